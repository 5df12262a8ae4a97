/*
 * Fills its whole area with a linear gradient whose end points are given as fractions of the
 * view's size. The setters store values and call invalidate, and onDraw rebuilds the shader every
 * time, so the gradient follows the current width and height.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * 线性渐变条：起止点按视图宽高的比例给出（0～1），颜色与位置同 LinearGradient。扫码页的扫描线。
 */
public class MGradientView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * By default the gradient runs from the left edge to the right edge along y 0, so it is
     * horizontal.
     */
    private float startX, startY, endX = 1f, endY;
    /**
     * Both default colors are 0, which is fully transparent, so nothing visible is drawn until
     * setGradientColors is called. LinearGradient needs at least two colors, and null positions
     * spread them evenly.
     */
    private int[] colors = {0, 0};
    private float[] positions;

    public MGradientView(Context context) {
        super(context);
    }

    public void setGradientPoints(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        invalidate();
    }

    public void setGradientColors(int[] colors, float[] positions) {
        this.colors = colors;
        this.positions = positions;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        // Points are scaled by the view's size: on a 200 by 10 view, (0, 0.5) to (1, 0.5) becomes
        // (0, 5) to (200, 5). CLAMP extends the end colors beyond those points.
        paint.setShader(new LinearGradient(startX * w, startY * h, endX * w, endY * h, colors, positions, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
    }
}
