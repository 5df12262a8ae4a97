/*
 * Drawable that fills and then strokes a rounded rectangle sized to the canvas it draws on. The
 * setters update the paints or the shared radii array and mark state dirty, and draw rebuilds both
 * paths from the current canvas size when needed. The radii are stored as the eight values that
 * Path.addRoundRect expects, two per corner, in the order top-left, top-right, bottom-right,
 * bottom-left.
 */
package com.lormerex.soundexam.custom;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Rounded rectangle drawn as a fill with a stroke on top. Paths are rebuilt only when the size,
 * radii, stroke width or circular flag change.
 */
public class RoundRectDrawable extends Drawable {
    /**
     * One-shot request: draw consumes it by setting every radius to half the canvas height, then
     * clears it.
     */
    boolean circular;
    private int fillColor = -65536;
    RectF fillBounds;
    private Paint fillPaint;
    private Path fillPath;
    /**
     * Canvas size that the current paths were built for; lastWidth below holds the width.
     */
    int lastHeight;
    int lastWidth;
    final float[] radii;
    /**
     * Set by setRadii and setStrokeWidth to force a path rebuild on the next draw.
     */
    private boolean radiiDirty;
    float radiusBottomLeft;
    float radiusBottomRight;
    float radiusTopLeft;
    float radiusTopRight;
    RectF strokeBounds;
    private int strokeColor = -16776961;
    private Paint strokePaint;
    private Path strokePath;
    private float strokeWidth = 2.0f;

    public RoundRectDrawable() {
        // Default radii leave the top corners square and round the bottom corners by 10 px.
        float[] initialRadii = {0.0f, 0.0f, 0.0f, 0.0f, 10.0f, 10.0f, 10.0f, 10.0f};
        this.radii = initialRadii;
        this.fillBounds = new RectF();
        this.strokeBounds = new RectF();
        Paint paint = new Paint();
        this.fillPaint = paint;
        paint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(this.fillColor);
        Paint outlinePaint = new Paint();
        this.strokePaint = outlinePaint;
        outlinePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.strokePaint.setColor(this.strokeColor);
        this.fillPath = new Path();
        this.strokePath = new Path();
    }

    public void setFillColor(int color) {
        this.fillColor = color;
        this.fillPaint.setColor(color);
        invalidateSelf();
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        this.strokePaint.setColor(color);
        invalidateSelf();
    }

    /**
     * Marks the paths dirty because the stroke path is inset by half of this width.
     */
    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        this.strokePaint.setStrokeWidth(width);
        this.radiiDirty = true;
        invalidateSelf();
    }

    public void setCircular(boolean isCircular) {
        this.circular = isCircular;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        int newWidth = canvas.getWidth();
        int newHeight = canvas.getHeight();
        // A size change triggers a rebuild only when the changed dimension is positive, so a
        // canvas that shrinks to zero in just one dimension keeps the old paths.
        if (this.circular || this.radiiDirty || ((this.lastWidth != newWidth && newWidth > 0) || (this.lastHeight != newHeight && newHeight > 0))) {
            // Example: a 200x60 canvas sets every radius to 30, which rounds both ends fully. The
            // radii stay at 30 after the flag clears, so a later height change keeps 30 until
            // setCircular(true) is called again.
            if (this.circular) {
                this.circular = false;
                float[] currentRadii = this.radii;
                if (currentRadii != null && currentRadii.length > 0) {
                    for (int i = 0; i < this.radii.length; i++) {
                        this.radii[i] = ((float) newHeight) / 2.0f;
                    }
                }
            }
            this.radiiDirty = false;
            this.lastWidth = newWidth;
            this.lastHeight = newHeight;
            RectF fillRect = this.fillBounds;
            float widthF = (float) newWidth;
            float heightF = (float) newHeight;
            fillRect.set(0.0f, 0.0f, widthF, heightF);
            Path newFillPath = new Path();
            this.fillPath = newFillPath;
            newFillPath.addRoundRect(this.fillBounds, this.radii, Path.Direction.CW);
            RectF strokeRect = this.strokeBounds;
            float stroke = this.strokeWidth;
            // inset by half the stroke so the outline stays inside the bounds
            strokeRect.set(stroke / 2.0f, stroke / 2.0f, widthF - (stroke / 2.0f), heightF - (stroke / 2.0f));
            Path newStrokePath = new Path();
            this.strokePath = newStrokePath;
            newStrokePath.addRoundRect(this.strokeBounds, this.radii, Path.Direction.CW);
        }
        canvas.drawPath(this.fillPath, this.fillPaint);
        canvas.drawPath(this.strokePath, this.strokePaint);
    }

    /**
     * If any corner is negative, the radii array stays unchanged and nothing is redrawn, although
     * the four radius fields still record the new values.
     */
    public void setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.radiusTopLeft = topLeft;
        this.radiusTopRight = topRight;
        this.radiusBottomRight = bottomRight;
        this.radiusBottomLeft = bottomLeft;
        if (topLeft >= 0.0f && topRight >= 0.0f && bottomRight >= 0.0f && bottomLeft >= 0.0f) {
            float[] currentRadii = this.radii;
            currentRadii[0] = topLeft;
            currentRadii[1] = topLeft;
            currentRadii[2] = topRight;
            currentRadii[3] = topRight;
            currentRadii[4] = bottomRight;
            currentRadii[5] = bottomRight;
            currentRadii[6] = bottomLeft;
            currentRadii[7] = bottomLeft;
            this.radiiDirty = true;
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return -3;
    }
}
