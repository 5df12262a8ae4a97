/*
 * Puts one animator API in front of an interchangeable AnimatorImpl backend, and every public
 * method forwards straight to that backend. The listener setters wrap the caller's listener in an
 * adapter, so callbacks receive this wrapper rather than the backend. AnimatorImpl defines the
 * backend contract along with its frame and state listener interfaces. AnimatorUpdateListener and
 * AnimatorListener are the caller-facing forms, AnimatorFactory produces instances, and the
 * adapter class supplies empty defaults.
 */
package com.dorlelor.views.x_tablayout;

import android.view.animation.Interpolator;

class AnimatorCompat {
    /**
     * Fixed at construction, so one wrapper always drives the same backend.
     */
    private final AnimatorImpl impl;

    AnimatorCompat(AnimatorImpl impl) {
        this.impl = impl;
    }

    public void start() {
        this.impl.start();
    }

    public boolean isRunning() {
        return this.impl.isRunning();
    }

    public void setInterpolator(Interpolator value) {
        this.impl.setInterpolator(value);
    }

    /**
     * Each frame reaches the caller with this wrapper as its argument, so the callback can read
     * getValue or getFraction from it; a null listener is passed to the backend as null.
     */
    public void setUpdateListener(final AnimatorUpdateListener updateListener) {
        if (updateListener != null) {
            this.impl.setFrameListener(new AnimatorImpl.FrameListener() {
                @Override
                public void onFrame() {
                    updateListener.onUpdate(AnimatorCompat.this);
                }
            });
        } else {
            this.impl.setFrameListener(null);
        }
    }

    /**
     * Maps each of the backend's start, end and cancel signals to the matching caller callback,
     * passing this wrapper.
     */
    public void setListener(final AnimatorListener listener) {
        if (listener != null) {
            this.impl.setListener(new AnimatorImpl.StateListener() {
                @Override
                public void onStart() {
                    listener.onStart(AnimatorCompat.this);
                }

                @Override
                public void onEnd() {
                    listener.onEnd(AnimatorCompat.this);
                }

                @Override
                public void onCancel() {
                    listener.onCancel(AnimatorCompat.this);
                }
            });
        } else {
            this.impl.setListener(null);
        }
    }

    public void setIntValues(int from, int to) {
        this.impl.setIntValues(from, to);
    }

    public int getValue() {
        return this.impl.getValue();
    }

    public void setFloatValues(float from, float to) {
        this.impl.setFloatValues(from, to);
    }

    public void setDuration(int duration) {
        this.impl.setDuration(duration);
    }

    public void cancel() {
        this.impl.cancel();
    }

    public float getFraction() {
        return this.impl.getFraction();
    }

    public long getDuration() {
        return this.impl.getDuration();
    }

    /**
     * Backend contract; getValue interpolates the int range given to setIntValues, and getFraction
     * reports the current progress after the interpolator has been applied.
     */
    abstract static class AnimatorImpl {
        AnimatorImpl() {
        }

        abstract void start();

        abstract boolean isRunning();

        abstract void setInterpolator(Interpolator interpolator);

        abstract void setFrameListener(FrameListener frameListener);

        abstract void setListener(StateListener stateListener);

        abstract void setIntValues(int from, int to);

        abstract int getValue();

        abstract void setFloatValues(float from, float to);

        abstract void setDuration(int duration);

        abstract void cancel();

        abstract float getFraction();

        abstract long getDuration();

        interface FrameListener {
            void onFrame();
        }

        interface StateListener {
            void onStart();

            void onEnd();

            void onCancel();
        }
    }

    interface AnimatorUpdateListener {
        void onUpdate(AnimatorCompat animatorCompat);
    }

    interface AnimatorListener {
        void onStart(AnimatorCompat animatorCompat);

        void onEnd(AnimatorCompat animatorCompat);

        void onCancel(AnimatorCompat animatorCompat);
    }

    interface AnimatorFactory {
        AnimatorCompat create();
    }

    /**
     * Empty callbacks, so a caller can override only the events it needs.
     */
    static class AnimatorListenerAdapter2 implements AnimatorListener {
        public void onStart(AnimatorCompat animator) {
        }

        public void onEnd(AnimatorCompat animator) {
        }

        public void onCancel(AnimatorCompat animator) {
        }
    }

}
