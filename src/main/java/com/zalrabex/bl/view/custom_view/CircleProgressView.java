/*
 * Draws a ring, a pie-shaped fill that grows clockwise from the top, and centered text for a
 * progress value. The paints are created with zero sizes and colors. setRingParams must run before
 * anything is drawn, because it also creates the arc rectangle that onDraw checks for.
 * setTextParams sets how the text looks, and setScaleProgress or setText sets its content. The
 * ring radius comes from setRingParams, not from the view size.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class CircleProgressView extends View {
    // 文本
    private Paint textPaint;
    // 进度颜色
    private Paint progressPaint;
    // 外环
    private Paint ringPaint;
    // 颜色
    private int textColor, fillColor, strokeColor;
    // 文本大小
    private float textSize;
    private String text = "";

    private RectF arcRect;
    private float progress;

    // 宽度
    private float strokeWidth;
    // 半径
    private int radius;

    public CircleProgressView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(fillColor);
        progressPaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(strokeColor);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    public void setRingParams(int fillColor, float strokeWidth, int strokeColor, int radius) {
        this.fillColor = fillColor;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.radius = radius;
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(strokeColor);
        progressPaint.setColor(fillColor);
        arcRect = new RectF();
        invalidate();
    }

    public void setTextParams(int textColor, float textSize) {
        this.textColor = textColor;
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * Takes a percentage: 50 becomes progress 0.5 and the text "50". Values outside 0 to 100 are
     * not clamped.
     */
    public void setScaleProgress(int p) {
        text = p + "";
        progress = (float) p / 100;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);//父类方法
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        try {
            if (textPaint != null && ringPaint != null && progressPaint != null && arcRect != null) {
                float circleX = width / 2F;
                float circleY = height / 2F;
                //画大圆
                canvas.drawCircle(circleX, circleY, radius, ringPaint);

                //画弧形
                arcRect.set(circleX - radius, circleY - radius, circleX + radius, circleY + radius);
                // The arc starts at 270 degrees, the top, and sweeps clockwise; with useCenter
                // true it is filled as a wedge. Progress 0.5 gives 179.5 degrees and 1.0 gives
                // 359.
                canvas.drawArc(arcRect, 270, progress * 359 % 360, true, progressPaint);

                // Shifting the baseline down by half the text size places the text roughly on the
                // vertical middle.
                canvas.drawText(text, width / 2, (height / 2) + (textSize / 2), textPaint);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
