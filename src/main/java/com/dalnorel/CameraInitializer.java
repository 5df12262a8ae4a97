package com.dalnorel;

import android.content.Context;

public class CameraInitializer {
    /**
     * Stores the context in ContextHolder first, then has ParamsUtil ensure the screen size.
     */
    public static void init(Context context) {
        ContextHolder.INSTANCE.setContext(context);
        ParamsUtil.Companion.getInstance().ensureScreenSize();
    }
}
