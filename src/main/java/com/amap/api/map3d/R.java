package com.amap.api.map3d;

public final class R {
    /**
     * Drawable resource IDs, fixed when the app is built. Each value lies in the 0x7F app-package
     * range, so the same name can map to a different number in another build.
     */
    public static final class drawable {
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
        private drawable() {
        }
    }

    /**
     * View IDs used to look up widgets from layouts. The values run consecutively from 2131230837 to
     * 2131230865, so each name maps to a distinct int.
     */
    public static final class id {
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
        private id() {
        }
    }

    /**
     * Layout resource IDs for the offline-map screens, one int per layout.
     */
    public static final class layout {
        public static final int amap_map3d_expand_header = 2131427469;
        public static final int amap_map3d_mapdialog_layout = 2131427470;
        public static final int amap_map3d_offlinemap_child = 2131427471;
        public static final int amap_map3d_offlinemap_group = 2131427472;
        public static final int amap_map3d_service_offlinemap_layout = 2131427473;

        /**
         * Private so the constant holder is never instantiated.
         */
        private layout() {
        }
    }

    /**
     * String resource IDs; the text itself lives in resources.
     */
    public static final class string {
        public static final int amap_map3d_app_name = 2131755168;

        private string() {
        }
    }

    /**
     * Style resource IDs; AppTheme and AppBaseTheme get adjacent values.
     */
    public static final class style {
        public static final int amap_map3d_AppBaseTheme = 2131821322;
        public static final int amap_map3d_AppTheme = 2131821323;

        private style() {
        }
    }
}
