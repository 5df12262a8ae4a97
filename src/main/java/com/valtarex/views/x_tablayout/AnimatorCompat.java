/*
 * Hands out TabAnimator instances through one shared factory. The factory picks a ValueAnimator
 * backend on API 12 and above and a main-thread Handler loop below that. When the class loads, the
 * static block separately picks one of two empty CompatImpl classes by API 21.
 */
package com.valtarex.views.x_tablayout;

import android.os.Build;

class AnimatorCompat {

    private static CompatImpl impl;

    static final TabAnimator.AnimatorFactory factory = new TabAnimator.AnimatorFactory() {
        @Override
        public TabAnimator create() {
            return new TabAnimator(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? new ValueAnimatorImpl() : new HandlerAnimatorImpl());
        }
    };
    private interface CompatImpl {
    }

    static TabAnimator create(){
        return factory.create();

    }


    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            impl = new Api21Compat();
        } else {
            impl = new BaseCompat();
        }

    }

    private static class BaseCompat implements CompatImpl{

    }

    private static class Api21Compat implements  CompatImpl{

    }

}
