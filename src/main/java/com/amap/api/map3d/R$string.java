package com.amap.api.map3d;

/**
 * String resource IDs; the text itself lives in resources.
 */
public final class R$string {
    public static final int amap_map3d_app_name = 2131755168;

    private R$string() {
    }
}
