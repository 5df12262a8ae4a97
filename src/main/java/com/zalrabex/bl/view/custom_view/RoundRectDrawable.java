/*
 * Draws its shape at the canvas size, not at getBounds(). The setters update the paints or the
 * shared radii array and set the dirty flag. draw() uses that flag, the circular request and any
 * size change to rebuild both paths from radii. It then paints the fill before the stroke, so the
 * outline sits on top.
 */
package com.zalrabex.bl.view.custom_view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Fills a rounded rectangle covering the whole canvas and strokes its outline. The paths are
 * rebuilt only when the radii, the stroke width, the circular flag or the canvas size change.
 */
public class RoundRectDrawable extends Drawable {

    /**
     * A one-shot request: draw() turns it into radii of half the canvas height and then clears it.
     */
    boolean circular;

    //圆角半径的像素尺寸，[0]左上，[1]右上，[2]右下，[3]左下
    float topLeftRadius;
    float topRightRadius;
    /**
     * These defaults match the bottom entries of radii (10), so copy() of an untouched drawable
     * reproduces the same corners.
     */
    float bottomRightRadius = 10;
    float bottomLeftRadius = 10;

    private int fillColor = 0xffff0000;
    private int strokeColor = 0xff0000ff;
    private float strokeWidth = 2;

    private Paint fillPaint, strokePaint;
    private Path fillPath, strokePath;

    //为其指定4个圆角的半径，例如：[5, 5, 10, 10, 5, 5, 10, 10]
    final float[] radii = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 10, 10, 10, 10};
    /**
     * The full canvas rectangle, used for the fill path.
     */
    RectF boundsRect = new RectF();
    RectF strokeRect = new RectF();

    //记录上次绘制区域的宽高，方便通过尺寸变化来确定是否需要重新为Path赋值
    int lastWidth, lastHeight;


    public RoundRectDrawable() {

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);

        fillPath = new Path();
        strokePath = new Path();
    }

    /**
     * 设置填充色
     */
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        fillPaint.setColor(fillColor);
        invalidateSelf();
    }

    /**
     * 设置边框颜色
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        strokePaint.setColor(strokeColor);
        invalidateSelf();
    }

    /**
     * 设置边框宽度
     */
    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        strokePaint.setStrokeWidth(width);
        // The stroke width sets how far strokeRect is inset, so both paths must be rebuilt.
        dirty = true;
        invalidateSelf();
    }

    /**
     * 设置圆角半径。circular 为true时，下次绘制会忽略该设置
     *
     * @param topLeft     左上角
     * @param topRight    右上角
     * @param bottomRight 右下角
     * @param bottomLeft  左下角
     */
    public void setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        topLeftRadius = topLeft;
        topRightRadius = topRight;
        bottomRightRadius = bottomRight;
        bottomLeftRadius = bottomLeft;
        // If any radius is negative, radii and the dirty flag stay unchanged, although the four
        // fields above already hold the new values.
        if (topLeft >= 0 && topRight >= 0 && bottomRight >= 0 && bottomLeft >= 0) {
            // Each corner gets the same x and y radius, so setRadii(5, 5, 10, 10) yields [5, 5, 5,
            // 5, 10, 10, 10, 10].
            radii[0] = topLeft;
            radii[1] = topLeft;
            radii[2] = topRight;
            radii[3] = topRight;
            radii[4] = bottomRight;
            radii[5] = bottomRight;
            radii[6] = bottomLeft;
            radii[7] = bottomLeft;
            dirty = true;
            invalidateSelf();
        }
    }

    /**
     * Set by setStrokeWidth and setRadii, and cleared by draw() once the paths are rebuilt.
     */
    private boolean dirty;

    /**
     * 设置是否为一个圆形
     */
    public void setCircular(boolean circular) {
        // No dirty flag is needed here, because draw() checks circular itself.
        this.circular = circular;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        int width = canvas.getWidth(), height = canvas.getHeight();
        //受圆角半径与尺寸影响
        if (circular || dirty || (lastWidth != width && width > 0) || (lastHeight != height && height > 0)) {
            // The circular radii overwrite the radii array and stay in effect until setRadii is
            // called, but the four radius fields are left unchanged.
            if (circular) {
                //所有圆角半径都设为高度的一半
                circular = false;
                if (radii != null && radii.length > 0) {
                    // For a canvas 60 high, all eight entries become 30, which gives a pill shape.
                    for (int index = 0; index < radii.length; index++)
                        radii[index] = height / 2f;
                }
            }
            dirty = false;
            lastWidth = width;
            lastHeight = height;
            boundsRect.set(0, 0, width, height);
            fillPath = new Path();
            fillPath.addRoundRect(boundsRect, radii, Path.Direction.CW);

            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // stroke inside the canvas. A 2px stroke on 100×40 uses the rect (1, 1, 99, 39).
            strokeRect.set(strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2);
            strokePath = new Path();
            strokePath.addRoundRect(strokeRect, radii, Path.Direction.CW);
        }
        // The fill goes first so that the stroke draws over its edge.
        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(strokePath, strokePaint);
    }

    public RoundRectDrawable copy() {
        // Going through the setters sets dirty on the new instance, so it builds its own paths on
        // its first draw. A pending circular request is carried over as well.
        RoundRectDrawable dd = new RoundRectDrawable();
        dd.setFillColor(fillColor);
        dd.setStrokeColor(strokeColor);
        dd.setRadii(topLeftRadius,topRightRadius,bottomRightRadius,bottomLeftRadius);
        dd.setStrokeWidth(strokeWidth);
        dd.setCircular(circular);
        return dd;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Translucent, because the area outside the rounded corners is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
