package com.dalnorel;

import android.content.Context;

public class CameraInitializer {
    /**
     * Stores the context in AppContextHolder first, then has ParamsUtil ensure the screen size.
     */
    public static void init(Context context) {
        AppContextHolder.INSTANCE.init(context);
        ParamsUtil.Holder.getInstance().ensureScreenSize();
    }
}
