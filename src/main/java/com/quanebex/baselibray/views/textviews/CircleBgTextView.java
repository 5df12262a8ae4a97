/*
 * Paints a filled, anti-aliased circle behind the text of a text view. The paint is built once by
 * every constructor and recolored through setCircleColor. Each draw centers the circle and then
 * lets the superclass draw the text on top.
 */
package com.quanebex.baselibray.views.textviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircleBgTextView extends androidx.appcompat.widget.AppCompatTextView {
    private Paint paint;
    private int radius;
    private int color;

    public CircleBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // The constructors call this while color is still its default 0, so the paint starts red.
        if(color!=0){
            paint.setColor(color);
        }
        else {
            paint.setColor(Color.RED);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w=getWidth();
        // The radius is half the width, so a 60 px wide view gets a 30 px circle; the value is
        // also stored in radius.
        canvas.drawCircle(w/2f,getHeight()/2f,radius=(w/2),paint);
        super.onDraw(canvas);
    }

    public void setCircleColor(int color) {
        if (this.paint!=null){
            this.color=color;
            this.paint.setColor(color);
            invalidate();
        }
    }

    public CircleBgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CircleBgTextView(Context context) {
        super(context);
        init();
    }
}
