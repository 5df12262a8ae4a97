package com.amap.api.map3d;

/**
 * Layout resource IDs for the offline-map screens, one int per layout.
 */
public final class R$layout {
    public static final int amap_map3d_expand_header = 2131427469;
    public static final int amap_map3d_mapdialog_layout = 2131427470;
    public static final int amap_map3d_offlinemap_child = 2131427471;
    public static final int amap_map3d_offlinemap_group = 2131427472;
    public static final int amap_map3d_service_offlinemap_layout = 2131427473;

    /**
     * Private so the constant holder is never instantiated.
     */
    private R$layout() {
    }
}
