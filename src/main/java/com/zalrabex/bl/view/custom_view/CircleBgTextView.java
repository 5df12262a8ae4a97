/*
 * A TextView that paints a filled anti-aliased circle behind its text, centered in the view with a
 * radius of half its width. The circle color starts red and can be changed with setCircleColor,
 * which redraws the view.
 */
package com.zalrabex.bl.view.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView") public class CircleBgTextView extends TextView {
    private int radius;
    private Paint paint;
    private int circleColor;

    public CircleBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleBgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public CircleBgTextView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // circleColor is still 0 whenever this runs from a constructor, so the paint always starts
        // red.
        if (circleColor != 0) paint.setColor(circleColor);
        else paint.setColor(Color.RED);
    }

    public void setCircleColor(int color) {
        if (paint != null) {
            circleColor = color;
            paint.setColor(color);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int with = getWidth();
        int height = getHeight();
        radius = with /2;
        // The circle is drawn before super.onDraw, so the text lands on top of it.
        canvas.drawCircle(with / 2F, height / 2F, radius, paint);
        super.onDraw(canvas);
    }
}
