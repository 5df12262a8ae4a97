package com.valtarex.views.sign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pad to sign on with a finger: each stroke is drawn as it moves, thinner the faster the finger
 * goes (between the minimum and maximum width, the speed smoothed by the velocity filter weight).
 * The signing dialogs read the signature as a bitmap on white.
 */
public class SignatureView extends View {

    /** Told when a signature begins, when each stroke ends and when a stroke ends the signing for now. */
    public interface OnSignedListener {
        void onSignStroke();

        void onSignStart();

        void onSignEnd();
    }

    /** Told when a signature begins, when a stroke ends and when the pad is cleared. */
    public interface SignStateListener {
        void onSignStart();

        void onSignEnd();

        void onSignClear();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap strokes;
    private Canvas strokesCanvas;
    private boolean empty = true;
    private float minWidth = 3f;
    private float maxWidth = 7f;
    private float velocityFilterWeight = 0.9f;
    private int penColor = Color.BLACK;
    private float lastX, lastY, lastVelocity, lastWidth;
    private long lastTime;
    private OnSignedListener onSignedListener;
    private SignStateListener signStateListener;

    public SignatureView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public float getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }

    public float getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
    }

    public float getVelocityFilterWeight() {
        return velocityFilterWeight;
    }

    public void setVelocityFilterWeight(float velocityFilterWeight) {
        this.velocityFilterWeight = velocityFilterWeight;
    }

    public int getPenColor() {
        return penColor;
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
    }

    public void setOnSignedListener(OnSignedListener listener) {
        onSignedListener = listener;
    }

    public void setOnSignedListener(SignStateListener listener) {
        signStateListener = listener;
    }

    /** Whether nothing is signed since the pad was made or cleared. */
    public boolean isEmpty() {
        return empty;
    }

    public void clear() {
        strokes = null;
        strokesCanvas = null;
        empty = true;
        invalidate();
        if (signStateListener != null) signStateListener.onSignClear();
    }

    /** The signature on white, the pad's size; null while nothing is signed. */
    public Bitmap getSignatureBitmap() {
        if (empty || strokes == null) return null;
        Bitmap signature = Bitmap.createBitmap(strokes.getWidth(), strokes.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(signature);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(strokes, 0, 0, null);
        return signature;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0 || getHeight() == 0) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (strokes == null) {
                    strokes = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                    strokesCanvas = new Canvas(strokes);
                }
                if (empty) {
                    if (onSignedListener != null) onSignedListener.onSignStart();
                    if (signStateListener != null) signStateListener.onSignStart();
                }
                lastX = x;
                lastY = y;
                lastTime = event.getEventTime();
                lastVelocity = 0;
                lastWidth = (minWidth + maxWidth) / 2;
                paint.setColor(penColor);
                paint.setStyle(Paint.Style.FILL);
                strokesCanvas.drawCircle(x, y, lastWidth / 2, paint);
                empty = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                lineTo(x, y, event.getEventTime());
                return true;
            case MotionEvent.ACTION_UP:
                lineTo(x, y, event.getEventTime());
                if (onSignedListener != null) {
                    onSignedListener.onSignStroke();
                    onSignedListener.onSignEnd();
                }
                if (signStateListener != null) signStateListener.onSignEnd();
                return true;
            default:
                return false;
        }
    }

    /** Draws from the last point to this one, the width following the smoothed speed. */
    private void lineTo(float x, float y, long time) {
        float distance = (float) Math.hypot(x - lastX, y - lastY);
        long elapsed = Math.max(1, time - lastTime);
        float velocity = velocityFilterWeight * (distance / elapsed) + (1 - velocityFilterWeight) * lastVelocity;
        float width = Math.max(minWidth, maxWidth / (velocity + 1));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(penColor);
        paint.setStrokeWidth((width + lastWidth) / 2);
        strokesCanvas.drawLine(lastX, lastY, x, y, paint);
        lastX = x;
        lastY = y;
        lastTime = time;
        lastVelocity = velocity;
        lastWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokes != null) canvas.drawBitmap(strokes, 0, 0, null);
    }
}
