package com.amap.api.map3d;

/**
 * View IDs used to look up widgets from layouts. The values run consecutively from 2131230837 to
 * 2131230865, so each name maps to a distinct int.
 */
public final class R$id {
    public static final int amap_map3d_city_header = 2131230837;
    public static final int amap_map3d_city_header_image = 2131230838;
    public static final int amap_map3d_city_listview = 2131230839;
    /**
     * The spelling "cancle" is part of the resource name. Renaming only this constant would break
     * its link to the layout.
     */
    public static final int amap_map3d_dialog_cancle = 2131230840;
    public static final int amap_map3d_dialog_delete = 2131230841;
    public static final int amap_map3d_dialog_status = 2131230842;
    public static final int amap_map3d_dialog_title = 2131230843;
    public static final int amap_map3d_divider1 = 2131230844;
    public static final int amap_map3d_download_header = 2131230845;
    public static final int amap_map3d_download_header_image = 2131230846;
    public static final int amap_map3d_download_header_text = 2131230847;
    public static final int amap_map3d_download_listview = 2131230848;
    public static final int amap_map3d_download_progress_status = 2131230849;
    public static final int amap_map3d_download_status_image = 2131230850;
    public static final int amap_map3d_download_status_layout = 2131230851;
    public static final int amap_map3d_download_title_back = 2131230852;
    public static final int amap_map3d_download_title_layout = 2131230853;
    public static final int amap_map3d_download_title_text = 2131230854;
    public static final int amap_map3d_footer = 2131230855;
    public static final int amap_map3d_group_image = 2131230856;
    public static final int amap_map3d_group_text = 2131230857;
    public static final int amap_map3d_header = 2131230858;
    public static final int amap_map3d_name = 2131230859;
    public static final int amap_map3d_name_size = 2131230860;
    public static final int amap_map3d_progress = 2131230861;
    public static final int amap_map3d_search_input = 2131230862;
    public static final int amap_map3d_search_input_clean = 2131230863;
    public static final int amap_map3d_search_input_searchimg = 2131230864;
    public static final int amap_map3d_search_listview = 2131230865;

    /**
     * Private so the constant holder is never instantiated.
     */
    private R$id() {
    }
}
