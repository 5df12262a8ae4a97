package com.amap.api.map3d;

/**
 * Drawable resource IDs, fixed when the app is built. Each value lies in the 0x7F app-package
 * range, so the same name can map to a different number in another build.
 */
public final class R$drawable {
    public static final int amap_map3d_collapse = 2131165294;
    public static final int amap_map3d_divider_vertical_bright_opaque = 2131165295;
    public static final int amap_map3d_down = 2131165296;
    public static final int amap_map3d_downarrow = 2131165297;
    public static final int amap_map3d_expand = 2131165298;
    public static final int amap_map3d_group_collapse = 2131165299;
    public static final int amap_map3d_group_expand = 2131165300;
    public static final int amap_map3d_offline_common_bar_bg = 2131165301;
    public static final int amap_map3d_offlinearrow_start = 2131165302;
    public static final int amap_map3d_offlinearrow_stop = 2131165303;
    public static final int amap_map3d_rightarrow = 2131165304;
    public static final int amap_map3d_route_history_close = 2131165305;
    public static final int amap_map3d_shape = 2131165306;
    public static final int amap_map3d_sousuo = 2131165307;
    public static final int amap_map3d_title_back = 2131165308;

    /**
     * Private so the constant holder is never instantiated.
     */
    private R$drawable() {
    }
}
