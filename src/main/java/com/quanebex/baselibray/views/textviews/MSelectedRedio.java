/*
 * Draws a text view as a radio mark: a light outline circle, plus a smaller green dot while
 * selected. The selected flag lives in this class's own field. setSelected stores it and
 * invalidates, isSelected reads it back, and onDraw draws the dot only when it is set.
 */
package com.quanebex.baselibray.views.textviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalrabex.billing.utils.DensityUtils;

public class MSelectedRedio extends androidx.appcompat.widget.AppCompatTextView {
    private boolean selected;
    private Paint strokePaint;
    private Paint fillPaint;
    private int strokeColor;
    private int fillColor;
    private int strokeWidth;

    public MSelectedRedio(Context context) {
        super(context);
        init(context);
    }

    public MSelectedRedio(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        strokeColor=0xffefefef;
        fillColor=0xff4ea45d;
        // The ring stroke is 1 dp converted to whole pixels.
        strokeWidth= DensityUtils.dp2px(context,1.0F);
        strokePaint=new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        fillPaint=new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text draws first, so the circles are painted over it.
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float outr,fillR;
        // The sizes come from the shorter side with integer division: a 60x40 view gets a 20 px
        // ring and a 13 px dot, centered at (30, 20).
        if (width < height) {
            outr = width / 2;
            fillR = width / 3;
        } else {
            outr = height / 2;
            fillR = height / 3;
        }
        float cx = width / 2;
        float cy = height / 2;
        canvas.drawCircle(cx,cy,outr,strokePaint);
        if(selected){
            canvas.drawCircle(cx,cy,fillR,fillPaint);
        }

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setSelected(boolean selected) {
        // super.setSelected is not called, so the View's own selected state is left unchanged.
        this.selected = selected;
        invalidate();
    }
}
