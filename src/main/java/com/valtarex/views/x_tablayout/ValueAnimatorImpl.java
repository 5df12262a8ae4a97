/*
 * Backs TabAnimator with one android.animation.ValueAnimator per instance. Values, duration,
 * interpolator, start and cancel go straight to it, and getValue and getFraction read its current
 * animated value and fraction. Each listener setter keeps the adapter it installed so the next
 * call can remove it. As a result, at most one update listener and one animation listener are
 * registered through this class.
 */
package com.valtarex.views.x_tablayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

class ValueAnimatorImpl extends TabAnimator.AnimatorImpl {
    /**
     * One animator per instance, reused across every start call.
     */
    final ValueAnimator animator = new ValueAnimator();
    private ValueAnimator.AnimatorUpdateListener updateListener;
    private Animator.AnimatorListener animationListener;
    @Override
    public void start() {
        animator.start();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);

    }

    @Override
    public void setUpdateListener(final UpdateCallback listener) {
        // Each call replaces the listener set by the previous call. Null clears it.
        animator.removeUpdateListener(updateListener);
        updateListener = null;
        if (listener == null) {
            return;
        }
        updateListener = new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onUpdate();
            }
        };
        animator.addUpdateListener(updateListener);

    }

    @Override
    public void setAnimationListener(final AnimationListener listener) {
        // Replaces rather than adds, like setUpdateListener.
        animator.removeListener(animationListener);
        animationListener = null;
        if (listener == null) {
            return;
        }
        animationListener = new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                listener.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator also calls onAnimationEnd after onAnimationCancel, so a cancelled
                // run reaches both onCancel and onEnd here. HandlerAnimatorImpl reports only
                // onCancel.
                listener.onEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onCancel();
            }
        };
        animator.addListener(animationListener);
    }

    @Override
    public void setIntValues(int start, int end) {
        animator.setIntValues(start, end);
    }

    @Override
    public int getValue() {
        // getAnimatedValue returns an Object. After setIntValues it holds an Integer, which this
        // cast unboxes.
        return (int) animator.getAnimatedValue();
    }

    @Override
    public void setFloatValues(float start, float end) {
        animator.setFloatValues(start, end);
    }

    @Override
    public void setDuration(int duration) {
        animator.setDuration(duration);
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public float getFraction() {
        // The interpolated fraction of the latest frame, which is the same kind of value
        // HandlerAnimatorImpl stores.
        return animator.getAnimatedFraction();
    }

    @Override
    public long getDuration() {
        return animator.getDuration();
    }
}
