/*
 * Setters that change colours only update the paints and call invalidateSelf. Setters that change
 * geometry also set dirty, and draw() rebuilds both paths when it next runs. The paths are built
 * lazily inside draw, and the fill is painted before the stroke so that the outline lies on top.
 * Pill mode applies once: the next draw sets every radius to half the canvas height and then
 * clears the flag.
 */
package com.dalnorel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Rounded-rect fill plus inset stroke, sized from the canvas rather than getBounds(). Paths are
 * rebuilt only when radii, stroke width, canvas size or pill mode change.
 */
public class RoundRectDrawable extends Drawable {

    private int fillColor = Color.RED;        // 填充颜色
    private int strokeColor = Color.BLUE;     // 描边颜色
    private float strokeWidth = 2f;      // 描边宽度
    private Paint fillPaint;
    private Paint strokePaint;
    /**
     * Eight values, an x and a y radius for each corner, in the order Path.addRoundRect reads
     * them: top-left, top-right, bottom-right, bottom-left. The constructor replaces the -1
     * entries with 0 for the top corners and 10 for the bottom corners.
     */
    final float[] cornerRadii =new float[]{-1.0F, -1.0F, -1.0F, -1.0F, -1.0F, -1.0F, -1.0F, -1.0F};

    //左上 右上   右下  左下
    float topLeftRadius;
    /**
     * These fields record the last setCornerRadii arguments, even negative ones; draw reads only
     * cornerRadii.
     */
    float topRightRadius;
    float bottomRightRadius;
    float  bottomLeftRadius;


    RectF bounds = new RectF();
    RectF strokeBounds = new RectF();
    /**
     * Set by setStrokeWidth and setCornerRadii and cleared by draw after it rebuilds the paths.
     */
    private boolean dirty;
    private Path fillPath;
    private Path strokePath;
    /**
     * Both start at 0, so the first draw on a canvas with a non-zero size always builds the paths.
     */
    int lastWidth;
    int lastHeight;
    boolean pillShape;


    public RoundRectDrawable(){

        cornerRadii[0]=0; cornerRadii[1]=0;    //左上角  x,y方向圆角半径
        cornerRadii[2]=0;cornerRadii[3]=0;    //右上角  x,y方向圆角半径
        cornerRadii[4]=10; cornerRadii[5]=10;    //右下角  x,y方向圆角半径
        cornerRadii[6]=10; cornerRadii[7]=10;    //左下角  x,y方向圆角半径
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

    public void setFillColor(int color) {
        this.fillColor = color;
        fillPaint.setColor(color);
        invalidateSelf();
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        strokePaint.setColor(color);
        invalidateSelf();
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        strokePaint.setStrokeWidth(width);
        dirty = true;
        invalidateSelf();
    }

    /**
     * The radii are applied only when all four are non-negative, each corner getting the same x
     * and y radius; a single negative value leaves cornerRadii, dirty and the drawing unchanged.
     */
    public void setCornerRadii(float topLeftRadius,float topRightRadius,float bottomRightRadius,float vottomLeftRadius) {
        this.topLeftRadius =topLeftRadius;
        this.topRightRadius =topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = vottomLeftRadius;
        if(topLeftRadius>=0F && topRightRadius>=0F && bottomRightRadius >=0F && vottomLeftRadius >=0F){
            cornerRadii[0] = topLeftRadius;
            cornerRadii[1] = topLeftRadius;
            cornerRadii[2] = topRightRadius;
            cornerRadii[3] = topRightRadius;
            cornerRadii[4] = bottomRightRadius;
            cornerRadii[5] = bottomRightRadius;
            cornerRadii[6] = vottomLeftRadius;
            cornerRadii[7] = vottomLeftRadius;
            dirty = true;
            invalidateSelf();
        }

    }

    /**
     * This does not set dirty; draw checks pillShape itself and rebuilds the paths when it is set.
     * Passing false does not restore the earlier radii.
     */
    public void setPillShape(boolean pillShape) {
        this.pillShape = pillShape;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        final int canvasWidth = canvas.getWidth();
        final int canvasHeight = canvas.getHeight();

        // && binds tighter than ||, so a size change counts only in a dimension that is now above
        // 0. Example: after 200x80, a 200x0 canvas keeps the old paths.
        if(pillShape || dirty || lastWidth!=canvasWidth && canvasWidth > 0|| lastHeight !=canvasHeight && canvasHeight > 0){
            if(pillShape){
                pillShape = false;
                if (cornerRadii != null && cornerRadii.length > 0) {
                    // 重新设置所有角半径为高度的一半
                    for (int i = 0; i < cornerRadii.length; i++) {
                        // Example: a canvas 80 high gives every radius 40, so the ends become
                        // semicircles whenever the width is at least 80. These radii stay after
                        // later size changes until setCornerRadii or setPillShape(true) replaces
                        // them.
                        cornerRadii[i] = canvasHeight / 2f;
                    }
                }
            }
            dirty = false;
            lastWidth = canvasWidth;
            lastHeight = canvasHeight;
            float x = 0f;
            float y = 0f;
            bounds.set(x, y, canvasWidth, canvasHeight);

            //旧的 路径变化，创建新的
            fillPath = new Path();
            fillPath.addRoundRect(
                    bounds,
                    cornerRadii,
                    Path.Direction.CW
            );

            // The stroke is centred on its path, so moving the path in by half the width keeps the
            // whole stroke inside the canvas. For example, a width of 2 gives an inset of 1, and
            // the stroke covers 0 to canvasWidth. The inset path reuses the same radii.
            float inset = strokeWidth / 2f;
            strokeBounds.set(//描边区域内缩半个描边宽度
                    x + inset, // left
                    y + inset, // top
                    canvasWidth - inset, // right
                    canvasHeight - inset // bottom
            );
            strokePath = new Path();
            strokePath.addRoundRect(
                    strokeBounds,
                    cornerRadii,
                    Path.Direction.CW
            );
        }



        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(strokePath, strokePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Not supported
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Not supported
    }

    @Override
    public int getOpacity() {
        // Always reports TRANSLUCENT, whatever the fill and stroke colours are.
        return PixelFormat.TRANSLUCENT;
    }
}
