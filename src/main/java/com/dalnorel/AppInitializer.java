/*
 * Stores the given context in ContextHolder first, then calls ParamsUtil's initScreenSize.
 */
package com.dalnorel;

import android.content.Context;

public class AppInitializer {
    public static void init(Context context) {

        ContextHolder.INSTANCE.setContext(context);

        ParamsUtil.Companion.getInstance14().initScreenSize();
    }
}
