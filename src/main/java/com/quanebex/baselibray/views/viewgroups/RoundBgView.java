/*
 * Plain view that fills its whole area with a rounded rectangle in bgColor, each corner with its
 * own radius. onLayout builds the path from the measured size. setCornerRadii and setBgColor
 * change the path or the paint and invalidate, and onDraw only fills the stored path.
 */
package com.quanebex.baselibray.views.viewgroups;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带圆角背景的View
 */
public class RoundBgView extends View {
    /**
     * Path.addRoundRect takes x and y radius pairs for top-left, top-right, bottom-right and
     * bottom-left, so by default the top corners are square and the bottom ones 10 pixels.
     */
    final float[] cornerRadii = new float[]{0, 0,0,0,10, 10,10,10};
    private int viewWidth;
    private int viewHeight;
    RectF boundsRect = new RectF();
    Path clipPath = new Path();
    Paint paint = new Paint();

    int bgColor = 0xFFF2F5F9;



    public RoundBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


    public RoundBgView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
    }
    /**
     * Stores values, rebuilds the path if the view has already been laid out, and invalidates;
     * otherwise the path is built in onLayout, when the measured height changes.
     */
    public void setCornerRadii(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        // Arguments arrive as left-top, right-top, left-bottom, right-bottom, so the last two swap
        // places to fit the array's clockwise order.
        cornerRadii[0] = leftTop;
        cornerRadii[1] = leftTop;
        cornerRadii[2] = rightTop;
        cornerRadii[3] = rightTop;

        cornerRadii[4] = rightBottom;
        cornerRadii[5] = rightBottom;
        cornerRadii[6] = leftBottom;
        cornerRadii[7] = leftBottom;
        if (viewHeight > 0) {
            clipPath.reset();
            clipPath.addRoundRect(boundsRect, cornerRadii, Path.Direction.CW);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until onLayout has recorded a positive size.
        if (viewWidth > 0 && viewHeight > 0 && boundsRect != null && clipPath != null) {
            canvas.drawPath(clipPath, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Only a change in measured height rebuilds; a width change with the same height keeps the
        // earlier bounds.
        if (height > 0 && this.viewHeight != height) {
            viewWidth = width;
            viewHeight = height;



            boundsRect.set(0, 0, viewWidth, viewHeight);
            clipPath.reset();
            clipPath.addRoundRect(boundsRect, cornerRadii, Path.Direction.CW);
        }
    }

    public void setBgColor(int color) {
        this.bgColor = color;
        paint.setColor(bgColor);
        invalidate();
    }
}
