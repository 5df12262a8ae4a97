/*
 * Shows one image scaled to fit, lets the user pinch between 1x and 4x of that fit and drag while
 * zoomed, and can open with a grow animation from a thumbnail's rectangle. All zoom and pan live
 * in imageMatrix, while scale tracks zoom relative to the fitted size. fit() resets both when the
 * drawable, the view size or the origin changes. Each touch goes to the scale detector, then the
 * optional tap detector, then the drag logic, and every event is consumed.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放、拖动的大图控件：图片居中铺满控件，双指缩放（1 到 4 倍），放大后可拖动。
 * setOriginLocation 给出小图在屏幕上的位置，图片从那里放大到铺满。
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private int viewHeight;
    private int viewWidth;
    /** 小图的位置和大小，没有时为 null */
    private RectF origin;
    /**
     * Zoom relative to the fitted image; fit() sets it back to 1 and onScale keeps it between 1
     * and MAX_SCALE.
     */
    private float scale = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps each step so the product stays in range: at scale 3, a pinch factor of 2
                // is cut to 4/3 to reach 4; at scale 1.5, a factor of 0.5 is raised to 1/1.5 to
                // land on 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                // Scaling around the focus point keeps the spot between the fingers fixed on
                // screen.
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    /** 小图在屏幕上的位置 x、y 和高、宽 */
    public void setOriginLocation(int x, int y, int height, int width) {
        // A zero or negative size clears origin, so fit() then shows the image without the grow
        // animation.
        origin = width > 0 && height > 0 ? new RectF(x, y, x + width, y + height) : null;
        fit();
    }

    /** 控件的高、宽（布局后给出） */
    public void setViewSize(int height, int width) {
        // Returns early on an unchanged size, so a repeated measure does not reset the user's
        // zoom.
        if (height == viewHeight && width == viewWidth) return;
        viewHeight = height;
        viewWidth = width;
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    /** 图片居中铺满控件；有小图位置时从小图处放大过去 */
    private void fit() {
        Drawable drawable = getDrawable();
        // the constructor of ImageView may set a drawable before this class's fields exist
        if (imageMatrix == null || drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) return;
        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // CENTER keeps the aspect ratio: a 2000 by 1000 image in a 1080 by 1920 view becomes 1080
        // by 540, centered with 690 px above and below.
        imageMatrix.setRectToRect(image, new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        scale = 1f;
        setImageMatrix(imageMatrix);
        if (origin != null) {
            setPivotX(origin.centerX());
            setPivotY(origin.centerY());
            // Starts the view itself shrunk to the thumbnail's proportion and animates it to 1
            // over 250 ms around the thumbnail's center; a 270 px wide thumbnail on a 1080 px view
            // gives scaleX 0.25.
            setScaleX(origin.width() / viewWidth);
            setScaleY(origin.height() / viewHeight);
            animate().scaleX(1f).scaleY(1f).setDuration(250).start();
            // Cleared so that later fits, such as after a resize, do not replay the animation.
            origin = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (tapDetector != null) tapDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging applies only while zoomed in and not during a pinch. lastX and lastY
                // are still updated on every move, so the first drag after a pinch does not jump.
                if (scale > 1f && !scaleDetector.isInProgress()) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(imageMatrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    /** 单击（ShowImageViewActivity 单击关闭） */
    public interface OnSingleTapListener {
        void onSingleTap();
    }

    private GestureDetector tapDetector;

    public void setSingleTapListener(final OnSingleTapListener listener) {
        // A null listener removes tap detection; onSingleTapConfirmed fires only after the
        // double-tap timeout has passed.
        tapDetector = listener == null ? null : new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                listener.onSingleTap();
                return true;
            }
        });
    }

    /** 页面关闭时放开图片和监听 */
    public void release() {
        tapDetector = null;
        // Passing null goes through fit(), which returns early when there is no drawable and
        // leaves the matrix as it was.
        setImageDrawable(null);
    }

    /** 没有 setViewSize 的调用方：以布局后的大小铺满 */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sets a size only when none was given, so callers that use setViewSize keep control and
        // later layout changes do not refit here.
        if (viewWidth <= 0 || viewHeight <= 0) setViewSize(h, w);
    }
}
