/*
 * Wraps one AnimatorImpl behind a fixed API, so tab code makes the same calls whichever backend
 * AnimatorCompat picks. Each method forwards to the impl. The two listener setters adapt the
 * impl's argument-free callbacks into ones that pass this TabAnimator, so a listener can read
 * getValue or getFraction from the animator it receives. EmptyAnimationListener lets callers
 * override only the callbacks they need.
 */
package com.valtarex.views.x_tablayout;

import android.view.animation.Interpolator;

class TabAnimator {
    private final AnimatorImpl impl;

    TabAnimator(AnimatorImpl impl) {
        this.impl = impl;
    }

    public void start() {
        impl.start();
    }

    public boolean isRunning() {
        return impl.isRunning();
    }

    public void setInterpolator(Interpolator interpolator) {
        impl.setInterpolator(interpolator);
    }

    /**
     * Null clears the impl's listener rather than wrapping it. A fresh wrapper is built on each
     * call, and both backends replace any previous listener with it.
     */
    public void setUpdateListener(final TabUpdateListener listener) {
        if (listener != null) {
            impl.setUpdateListener(new AnimatorImpl.UpdateCallback() {
                @Override
                public void onUpdate() {
                    listener.onUpdate(TabAnimator.this);
                }
            });
        } else {
            impl.setUpdateListener(null);
        }

    }

    /**
     * Uses the same wrapping as setUpdateListener, for start, end and cancel.
     */
    public void setAnimationListener(final TabAnimationListener listener) {
        if (listener != null) {
            impl.setAnimationListener(new AnimatorImpl.AnimationListener() {
                @Override
                public void onStart() {
                    listener.onStart(TabAnimator.this);
                }

                @Override
                public void onEnd() {
                    listener.onEnd(TabAnimator.this);
                }

                @Override
                public void onCancel() {
                    listener.onCancel(TabAnimator.this);
                }
            });
        } else {
            impl.setAnimationListener(null);
        }

    }

    public void setIntValues(int start, int end) {
        impl.setIntValues(start, end);
    }

    /**
     * Interpolated from the pair given to setIntValues.
     */
    public int getValue() {
        return impl.getValue();
    }

    public void setFloatValues(float start, float end){
        impl.setFloatValues(start, end);
    }

    public void setDuration(int duration){
        impl.setDuration(duration);
    }

    public void cancel(){
        impl.cancel();
    }

    public float getFraction() {
        return impl.getFraction();
    }

    public long getDuration() {
        return impl.getDuration();
    }


    static class EmptyAnimationListener implements TabAnimationListener{

        @Override
        public void onStart(TabAnimator animator) {
            // Empty implementation
        }

        @Override
        public void onEnd(TabAnimator animator) {
            // Empty implementation
        }

        @Override
        public void onCancel(TabAnimator animator) {
            // Empty implementation
        }
    }



    /**
     * Lets AnimatorCompat build animators through a single factory object.
     */
    interface  AnimatorFactory{
         TabAnimator create();

    }

    interface  TabAnimationListener{
        void onStart(TabAnimator animator);

        void onEnd(TabAnimator animator);

        void onCancel(TabAnimator animator);
    }

    interface TabUpdateListener{
        void onUpdate(TabAnimator animator);

    }

    /**
     * The contract each backend fills in. These methods are package-private here, and the two
     * backends widen them to public.
     */
    abstract static  class AnimatorImpl{
        interface UpdateCallback{
            void onUpdate();
        }

        interface AnimationListener{
            void onStart();

            void onEnd();

            void onCancel();
        }

        abstract void start();
        abstract boolean isRunning();
        abstract void setInterpolator(Interpolator interpolator);
        abstract void setUpdateListener(UpdateCallback callback);
        abstract void setAnimationListener(AnimationListener animationListener);
        abstract void setIntValues(int start, int end);
        abstract int getValue();
        abstract void setFloatValues(float start, float end);
        abstract void setDuration(int duration);
        abstract void cancel();
        abstract float getFraction();
        abstract long getDuration();

    }


}
