/*
 * Backs AnimatorCompat with the platform ValueAnimator, forwarding each call to it. Timing,
 * interpolation and frame scheduling are all left to the platform.
 */
package com.dorlelor.views.x_tablayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

class ValueAnimatorImpl extends AnimatorCompat.AnimatorImpl {
    final ValueAnimator animator = new ValueAnimator();

    ValueAnimatorImpl() {
    }

    public void start() {
        this.animator.start();
    }

    public boolean isRunning() {
        return this.animator.isRunning();
    }

    public void setInterpolator(Interpolator value) {
        this.animator.setInterpolator(value);
    }

    /**
     * Adds rather than replaces, so each call registers one more update listener on the animator.
     */
    public void setFrameListener(final AnimatorCompat.AnimatorImpl.FrameListener listener) {
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                listener.onFrame();
            }
        });
    }

    /**
     * Each call adds a further listener; because the platform animator sends end after cancel, a
     * cancel here produces onCancel followed by onEnd.
     */
    public void setListener(final AnimatorCompat.AnimatorImpl.StateListener listener) {
        this.animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                listener.onStart();
            }

            public void onAnimationEnd(Animator animation) {
                listener.onEnd();
            }

            public void onAnimationCancel(Animator animation) {
                listener.onCancel();
            }
        });
    }

    public void setIntValues(int from, int to) {
        this.animator.setIntValues(new int[]{from, to});
    }

    /**
     * The cast holds only after setIntValues; after setFloatValues the animated value is a Float.
     */
    public int getValue() {
        return (Integer) this.animator.getAnimatedValue();
    }

    public void setFloatValues(float from, float to) {
        this.animator.setFloatValues(new float[]{from, to});
    }

    public void setDuration(int duration) {
        this.animator.setDuration((long) duration);
    }

    public void cancel() {
        this.animator.cancel();
    }

    /**
     * The platform reports the fraction after its interpolator has been applied.
     */
    public float getFraction() {
        return this.animator.getAnimatedFraction();
    }

    public long getDuration() {
        return this.animator.getDuration();
    }
}
