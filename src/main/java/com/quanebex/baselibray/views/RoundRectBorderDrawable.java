/*
 * Draws a filled rounded rectangle with a stroked rounded outline, and both use one per-corner
 * radii array. The setters change a paint or the radii and call invalidateSelf. draw rebuilds the
 * fill and stroke paths only when a flag or the size asks for it, and otherwise reuses the cached
 * paths. setPill is used up by the next draw, which sets every radius to half of that draw's
 * height.
 */
package com.quanebex.baselibray.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 自定义drawable：圆角描边Drawable
 */
public class RoundRectBorderDrawable extends Drawable{

    /**
     * true：下次绘制时将圆角全部设为高度的一半
     */
    boolean pill;

    /**
     * Size the cached paths were built for; draw compares it with the current bounds to decide
     * whether to rebuild.
     */
    int lastWidth;
    int lastHeight;

    /**
     * true：重新绘制边框
     */
    private boolean dirty;

    private Paint fillPaint;
    private Paint strokePaint;

    private int fillColor = Color.RED;
    private int strokeColor = Color.BLUE;

    private float strokeWidth = 2;

    private Path strokePath;
    private Path fillPath;

    /**
     * Eight values, an x and a y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left, as Path.addRoundRect reads them; the default rounds only the two
     * bottom corners by 10.
     */
    final float[] radii = new float[] {
            0, 0,
            0, 0,
            10, 10,
            10, 10,
    };

    /**
     * Copies of the last setCornerRadii arguments; draw reads radii, not these fields.
     */
    float topLeft;
    float topRight;
    float bottomRight;
    float bottomLeft;

    RectF bounds;
    RectF strokeBounds;

    public RoundRectBorderDrawable() {
        bounds = new RectF();

        strokeBounds = new RectF();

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

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        fillPaint.setColor(fillColor);
        invalidateSelf();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        strokePaint.setColor(strokeColor);
        invalidateSelf();
    }

    /**
     * Marks the paths dirty, so the next draw rebuilds them with the new stroke inset.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        strokePaint.setStrokeWidth(strokeWidth);
        dirty = true;
        invalidateSelf();
    }

    /**
     * Takes effect on the next draw only, where the flag is cleared, so later height changes keep
     * the radius computed at that draw.
     */
    public void setPill(boolean pill) {
        this.pill = pill;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        int w = r.width();
        int h = r.height();

        // Paths are rebuilt only on a pill request, a radii or stroke-width change, or a change to a
        // positive bounds size. Paths are built at the origin and drawn translated to getBounds().
        if (pill || dirty || (lastWidth != w && w > 0) || (lastHeight != h && h > 0)) {
            //如果需要使用圆角边框 将圆角全部改为高度的一半
            if (pill) {
                pill = false;
                if (radii != null && radii.length > 0) {
                    for (int i = 0; i < radii.length; i++) {
                        // Every value becomes h/2, e.g. a height of 40 gives radius 20 on every
                        // corner, so the short sides turn into semicircles.
                        radii[i] = h / (float) 2;
                    }
                }
            }

            dirty = false;
            lastWidth = w;
            lastHeight = h;

            bounds.set(0, 0, w, h);
            fillPath = new Path();
            fillPath.addRoundRect(bounds, radii, Path.Direction.CW);

            // Inset by half the stroke so the stroke lies fully inside the bounds. A width of 2
            // gives the rect (1, 1, w-1, h-1).
            strokeBounds.set(strokeWidth / 2, strokeWidth / 2, w - strokeWidth / 2, h - strokeWidth / 2);
            strokePath = new Path();
            strokePath.addRoundRect(strokeBounds, radii, Path.Direction.CW);
        }
        // save and restore keep the translation from reaching later drawing on the same canvas;
        // the fill goes first so the stroke lies on top of it.
        canvas.save();
        canvas.translate(r.left, r.top);
        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(strokePath, strokePaint);
        canvas.restore();
    }

    /**
     * 设置圆角边框的圆角值
     * @param topLeft
     * @param topRight
     * @param bottomRight
     * @param bottomLeft
     */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
        // Any negative argument, or NaN, which also fails the >= test, leaves radii and the paths
        // unchanged, while the four fields above still take the new values.
        if (!(topLeft >= 0 && topRight >= 0 && bottomRight >= 0 && bottomLeft >= 0)) {
            return;
        }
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

    /**
     * Alpha and colour filters have no effect on drawing; getOpacity reports TRANSLUCENT whatever
     * the colours, which matches the uncovered corner pixels.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
