/*
 * Runs an animation without ValueAnimator by posting a runnable to a main-looper Handler every 10
 * ms. Each tick divides the elapsed time by the duration, caps the result at 1, applies the
 * interpolator and notifies the frame listener. The animation ends once the full duration has
 * passed. All state lives in plain fields, and every frame callback runs on the main looper.
 */
package com.dorlelor.views.x_tablayout;

import com.google.android.material.animation.AnimationUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

class HandlerAnimatorImpl extends AnimatorCompat.AnimatorImpl {
    /**
     * Shared by all instances, so frames run on the main looper whichever thread calls start.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private AnimatorCompat.AnimatorImpl.StateListener listener;
    private Interpolator interpolator;
    private AnimatorCompat.AnimatorImpl.FrameListener frameListener;
    private long startTime;

    private boolean running;
    private final int[] intValues = new int[2];
    private final float[] floatValues = new float[2];
    private float fraction;
    /**
     * Length in milliseconds until setDuration changes it.
     */
    private int duration = 200;
    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    HandlerAnimatorImpl() {
    }

    public void start() {
        // A second start while running is ignored, so startTime is not reset mid-animation.
        if (!this.running) {
            if (this.interpolator == null) {
                this.interpolator = new AccelerateDecelerateInterpolator();
            }
            this.startTime = SystemClock.uptimeMillis();
            this.running = true;
            if (this.listener != null) {
                this.listener.onStart();
            }
            // The first frame comes 10 ms after start, and tick then reschedules itself.
            HANDLER.postDelayed(this.frameRunnable, 10);
        }

    }

    public boolean isRunning() {
        return this.running;
    }

    public void setInterpolator(Interpolator value) {
        this.interpolator = value;
    }

    public void setListener(AnimatorCompat.AnimatorImpl.StateListener listener) {
        this.listener = listener;
    }

    public void setFrameListener(AnimatorCompat.AnimatorImpl.FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    public void setIntValues(int from, int to) {
        this.intValues[0] = from;
        this.intValues[1] = to;
    }

    public int getValue() {
        // Uses the eased fraction; for example, values 0 and 100 at fraction 0.25 give 25.
        return AnimationUtils.lerp(this.intValues[0], this.intValues[1], this.getFraction());
    }

    public void setFloatValues(float from, float to) {
        this.floatValues[0] = from;
        this.floatValues[1] = to;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Clears running and drops any pending frame; onCancel is sent even when the animation was not
     * running, and onEnd is not sent.
     */
    public void cancel() {
        this.running = false;
        HANDLER.removeCallbacks(this.frameRunnable);
        if (this.listener != null) {
            this.listener.onCancel();
        }

    }

    public float getFraction() {
        return this.fraction;
    }

    public long getDuration() {
        return this.duration;
    }

    private void tick() {
        if (this.running) {
            // For example, 100 ms elapsed with a duration of 200 gives t = 0.5; min keeps late
            // frames at 1.
            float t = (float) (SystemClock.uptimeMillis() - this.startTime) / (float) this.duration;
            t = Math.min(1f, t);
            this.fraction = this.interpolator != null ? this.interpolator.getInterpolation(t) : t;
            if (this.frameListener != null) {
                this.frameListener.onFrame();
            }

            // Reads the clock again, so the animation can end on a frame whose t was just below 1.
            if (SystemClock.uptimeMillis() >= this.startTime + (long) this.duration) {
                this.running = false;
                if (this.listener != null) {
                    this.listener.onEnd();
                }
            }
        }

        // Checked again after the end test, so no frame is posted once the animation has finished
        // or a callback has cancelled it.
        if (this.running) {
            HANDLER.postDelayed(this.frameRunnable, 10);
        }

    }
}
