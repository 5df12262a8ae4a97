/*
 * Keeps a static application context, set through setAppContext, and builds an AppCacheManager
 * from it; getAppCacheManager throws a NullPointerException until a context is set.
 */
package com.quanebex.baselibray.baseui;

import android.app.Application;
import android.content.Context;

import app.display.AppCacheManager;

public class AppContext {
    public static Context appContext;
    public static AppCacheManager getAppCacheManager() {
        return AppCacheManager.getInstance(appContext.getApplicationContext());
    }

    public static void setAppContext(final Application application) {
        try {
            appContext = application;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
