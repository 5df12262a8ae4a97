/*
 * Keeps one Context in a static field that is read and replaced through the single INSTANCE;
 * getContext returns null until setContext has been called.
 */
package com.dalnorel;

import android.content.Context;

public final class ContextHolder {
    private static Context appContext;

    private ContextHolder() {
    }

    public final static ContextHolder INSTANCE = new ContextHolder();

    public final Context getContext() {
        return appContext;
    }

    public final void setContext(Context context) {
        appContext = context;
    }
}
