/*
 * Runs a tab animation without the framework animator by posting a callback to the main looper
 * about every 10 ms. start records the start time and schedules the first frame. Each tick
 * computes the elapsed fraction, passes it through the interpolator, notifies the update listener,
 * and then either reschedules itself or ends. getValue interpolates the stored int pair with the
 * fraction from the latest tick, so before the first tick it gives the start value.
 */
package com.valtarex.views.x_tablayout;

import com.google.android.material.animation.AnimationUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

class HandlerAnimatorImpl extends TabAnimator.AnimatorImpl {
    /**
     * Static, so every instance posts to the same main-thread handler. cancel still removes only
     * this instance's frameCallback, because removeCallbacks matches by Runnable.
     */
    private static final  Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean running;
    private Interpolator interpolator;
    private AnimationListener animationListener;
    private UpdateCallback updateListener;
    private long startTime;
    private float fraction;
    private final int[] intValues = new int[2];
    private final float[] floatValues = new float[2];
    private int duration = 200;


    @Override
    public void start() {
        // A second start while running is ignored and does not reset the clock.
        if (running){
            return;
        }
        // Default easing when none was set. If setInterpolator(null) is called after start, tick
        // falls back to the linear fraction.
        if (interpolator == null){
            interpolator = new AccelerateDecelerateInterpolator();
        }
        startTime = SystemClock.uptimeMillis();
        running = true;
        if (animationListener != null){
            animationListener.onStart();
        }
        // The first frame comes about 10 ms later, not at once, so onStart always comes before the
        // first update.
        mainHandler.postDelayed(frameCallback, 10);

    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;

    }

    @Override
    public void setUpdateListener(UpdateCallback updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public void setIntValues(int start, int end) {
        intValues[0] = start;
        intValues[1] = end;

    }

    @Override
    public int getValue() {
        return AnimationUtils.lerp(intValues[0], intValues[1], getFraction());

    }

    @Override
    public void setFloatValues(float start, float end) {
        floatValues[0] = start;
        floatValues[1] = end;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;

    }

    @Override
    public void cancel() {
        // Stops at the current fraction. Only onCancel fires, not onEnd.
        running = false;
        mainHandler.removeCallbacks(frameCallback);
        if (animationListener != null){
            animationListener.onCancel();
        }

    }

    @Override
    public float getFraction() {
        return fraction;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    private final Runnable frameCallback = new Runnable(){

        @Override
        public void run() {
            tick();
        }
    };

    private void tick(){
        if (running){
            // Clamped to 1. With the 200 ms default, a tick at 210 ms gives 1, not 1.05, before
            // interpolation.
            float linearFraction = (float) (SystemClock.uptimeMillis() - startTime) / duration;
            linearFraction = Math.min(1f, linearFraction);
            this.fraction = interpolator != null ? interpolator.getInterpolation(linearFraction) : linearFraction;
            if (updateListener != null){
                updateListener.onUpdate();
            }

            // Completion is judged by elapsed time, checked after the update so the listener sees
            // the last frame before onEnd.
            if(SystemClock.uptimeMillis() >= startTime + duration){
                running = false;
                if (animationListener != null){
                    animationListener.onEnd();
                }
            }
        }
        // Reschedules only while running, which covers both completion above and a cancel made
        // from a listener.
        if (running){
            mainHandler.postDelayed(frameCallback, 10);
        }
    }

}
