package com.amap.api.map3d;

/**
 * Style resource IDs; AppTheme and AppBaseTheme get adjacent values.
 */
public final class R$style {
    public static final int amap_map3d_AppBaseTheme = 2131821322;
    public static final int amap_map3d_AppTheme = 2131821323;

    private R$style() {
    }
}
