/*
 * Stand-in for Toaster (com.hjq.toast), which no registry serves, written from the app's calls.
 * The app only sets it up at start (its own ToastUtils shows the toasts), so both calls have
 * nothing to do here.
 */
package com.hjq.toast;

import android.app.Application;

public final class Toaster {

    private Toaster() {
    }

    public static void init(Application application) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
