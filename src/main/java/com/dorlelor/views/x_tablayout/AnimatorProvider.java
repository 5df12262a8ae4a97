/*
 * Hands out AnimatorCompat instances through a static factory that picks a backend by device API
 * level. Devices at HONEYCOMB_MR1 (API 12) or later get the ValueAnimator-backed implementation;
 * older ones get the Handler-driven one.
 */
package com.dorlelor.views.x_tablayout;

import android.os.Build;

class AnimatorProvider {
    private static AnimatorProvider.Impl impl;

    static AnimatorCompat create() {
        return factory.create();
    }

    static final AnimatorCompat.AnimatorFactory factory = new AnimatorCompat.AnimatorFactory() {
        @Override
        public AnimatorCompat create() {
            // The version test runs on every create call, and each call builds a new backend, so
            // no two wrappers share animation state.
            return new AnimatorCompat(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? new ValueAnimatorImpl() : new HandlerAnimatorImpl());
        }
    };
    private interface Impl {
    }

    private static class BaseImpl implements Impl {
        private BaseImpl() {
        }
    }

    private static class Api21Impl implements Impl {
        private Api21Impl() {
        }

    }

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            impl = new AnimatorProvider.Api21Impl();
        } else {
            impl = new AnimatorProvider.BaseImpl();
        }

    }
}
