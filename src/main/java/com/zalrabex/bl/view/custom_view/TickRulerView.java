/*
 * Draws a callout marker onto a supplied canvas, sized from that canvas on every call. A rounded
 * body fills the canvas above a pointer strip, a triangular pointer hangs from the bottom centre,
 * and vertical tick lines are drawn over the body. Body and pointer use the fill paint (black by
 * default), and the ticks use the stroke paint (white by default).
 */
package com.zalrabex.bl.view.custom_view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.zalrabex.bl.log.Logger;

public final class TickRulerView {

    private int strokeColor = 0xFFFFFFFF;
    private int fillColor = 0xFF000000;

    private float strokeWidth = 1;

    private Paint fillPaint;
    private Paint strokePaint;

    private Path path;
    private RectF rect;

    private float pointerWidth;
    private float pointerHeight;


    private float cornerRadius;

    private int tickCount;
    private float tickLength;
    private float tickTop;
    private float tickSpacing;

    public TickRulerView() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);


        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        path = new Path();
        rect = new RectF();


        pointerWidth = pointerHeight = 10;
        cornerRadius = 5;
    }

    /**
     * None of the setters redraws anything; the new values apply on the next drawIndicator call.
     */
    public final void setTickCount(int tickCount) {
        this.tickCount = tickCount;
    }

    public final void setTickSize(float length, float top, float spacing) {
        this.tickLength = length;
        this.tickTop = top;
        this.tickSpacing = spacing;
    }

    public final void setPointerSize(float width, float height, float cornerRadius) {
        this.pointerHeight = height;
        this.pointerWidth = width;
        this.cornerRadius = cornerRadius;
    }


    public final void drawIndicator(Canvas canvas) {
        if (null == canvas || null == fillPaint)
            return;

        int toolWidth = canvas.getWidth(), toolHeight = canvas.getHeight();

        // For a 200×60 canvas with a 10×10 pointer, the triangle runs (95, 50) → (100, 60) → (105,
        // 50).
        float start_x = toolWidth / 2 - pointerWidth / 2;
        float start_y = toolHeight - pointerHeight;

        float mid_x = toolWidth / 2f;
        float mid_y = toolHeight;

        float end_x = toolWidth / 2 + pointerWidth / 2;
        float end_y = toolHeight - pointerHeight;


        // The body stops at the top of the pointer, so the triangle hangs below it and shares the
        // same fill colour.
        rect.set(0, 0, toolWidth, toolHeight - pointerHeight);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);

        path.reset();
        path.moveTo(start_x, start_y);
        path.lineTo(mid_x, mid_y);
        path.lineTo(end_x, end_y);
        //就是为了画出一个封闭的三角。
        path.close();
        canvas.drawPath(path, fillPaint);

        // A tick count of zero or less draws no ticks and only logs a message.
        if (tickCount > 0) {
            for (int index = 0; index < tickCount; index++) {
                // Tick x positions start one spacing from the left edge. A count of 3 with spacing
                // 20 gives lines at x = 20, 40 and 60, each running from tickTop down by
                // tickLength.
                canvas.drawLine(tickSpacing * (index + 1), tickTop, tickSpacing * (1 + index), tickTop + tickLength, strokePaint);
            }
        } else {
            Logger.logInfo("无任何参数");
        }
    }
}
