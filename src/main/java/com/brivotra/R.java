package com.brivotra;

public final class R {
    /**
     * Drawable resource IDs, one int per name. Each value splits into package, type and entry parts.
     * For example, 2131165190 is 0x7F070006: package 0x7F, type 0x07, entry 0x0006. Every value in
     * this table has 0x7F and 0x07 as its top two bytes. So every ID is positive and non-zero, and
     * callers can keep 0 to mean "no drawable" without it clashing with a real entry. Fields appear in
     * ascending name order, and the IDs rise in that same order. Adding or removing a name would
     * therefore shift the number of every later name if the table were built the same way again. Store
     * or compare names across builds, never the raw numbers.
     */
    public static final class drawable {
        /**
         * This is the first field and already has entry index 6 (2131165190 minus 0x7F070000, which is
         * 2131165184). Entry indices 0 to 5 have no field here. Count from 0x7F070000, not from this
         * field, when reading an entry index.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

        public static final int abc_action_bar_item_background_material = 2131165191;

        public static final int abc_btn_borderless_material = 2131165192;

        public static final int abc_btn_check_material = 2131165193;

        public static final int abc_btn_check_material_anim = 2131165194;

        public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;

        public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;

        public static final int abc_btn_colored_material = 2131165197;

        public static final int abc_btn_default_mtrl_shape = 2131165198;

        public static final int abc_btn_radio_material = 2131165199;

        public static final int abc_btn_radio_material_anim = 2131165200;

        public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;

        public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;

        /**
         * These suffixes are zero-padded to the same width (00001, 00012). Here the text order and the
         * numeric order agree, unlike the audio, ba_, sty and wdmloading runs.
         */
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;

        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;

        public static final int abc_cab_background_internal_bg = 2131165205;

        public static final int abc_cab_background_top_material = 2131165206;

        public static final int abc_cab_background_top_mtrl_alpha = 2131165207;

        public static final int abc_control_background_material = 2131165208;

        public static final int abc_dialog_material_background = 2131165209;

        public static final int abc_edit_text_material = 2131165210;

        public static final int abc_ic_ab_back_material = 2131165211;

        public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;

        public static final int abc_ic_clear_material = 2131165213;

        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;

        public static final int abc_ic_go_search_api_material = 2131165215;

        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;

        public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;

        public static final int abc_ic_menu_overflow_material = 2131165218;

        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;

        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;

        public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;

        public static final int abc_ic_search_api_material = 2131165222;

        public static final int abc_ic_star_black_16dp = 2131165223;

        public static final int abc_ic_star_black_36dp = 2131165224;

        public static final int abc_ic_star_black_48dp = 2131165225;

        public static final int abc_ic_star_half_black_16dp = 2131165226;

        public static final int abc_ic_star_half_black_36dp = 2131165227;

        public static final int abc_ic_star_half_black_48dp = 2131165228;

        public static final int abc_ic_voice_search_api_material = 2131165229;

        public static final int abc_item_background_holo_dark = 2131165230;

        public static final int abc_item_background_holo_light = 2131165231;

        public static final int abc_list_divider_material = 2131165232;

        public static final int abc_list_divider_mtrl_alpha = 2131165233;

        public static final int abc_list_focused_holo = 2131165234;

        public static final int abc_list_longpressed_holo = 2131165235;

        public static final int abc_list_pressed_holo_dark = 2131165236;

        public static final int abc_list_pressed_holo_light = 2131165237;

        public static final int abc_list_selector_background_transition_holo_dark = 2131165238;

        public static final int abc_list_selector_background_transition_holo_light = 2131165239;

        public static final int abc_list_selector_disabled_holo_dark = 2131165240;

        public static final int abc_list_selector_disabled_holo_light = 2131165241;

        public static final int abc_list_selector_holo_dark = 2131165242;

        public static final int abc_list_selector_holo_light = 2131165243;

        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;

        public static final int abc_popup_background_mtrl_mult = 2131165245;

        public static final int abc_ratingbar_indicator_material = 2131165246;

        public static final int abc_ratingbar_material = 2131165247;

        public static final int abc_ratingbar_small_material = 2131165248;

        public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;

        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;

        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;

        public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;

        public static final int abc_scrubber_track_mtrl_alpha = 2131165253;

        public static final int abc_seekbar_thumb_material = 2131165254;

        public static final int abc_seekbar_tick_mark_material = 2131165255;

        public static final int abc_seekbar_track_material = 2131165256;

        public static final int abc_spinner_mtrl_am_alpha = 2131165257;

        public static final int abc_spinner_textfield_background_material = 2131165258;

        public static final int abc_switch_thumb_material = 2131165259;

        public static final int abc_switch_track_mtrl_alpha = 2131165260;

        public static final int abc_tab_indicator_material = 2131165261;

        public static final int abc_tab_indicator_mtrl_alpha = 2131165262;

        public static final int abc_text_cursor_material = 2131165263;

        public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;

        public static final int abc_text_select_handle_left_mtrl_light = 2131165265;

        public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;

        public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;

        public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;

        public static final int abc_text_select_handle_right_mtrl_light = 2131165269;

        public static final int abc_textfield_activated_mtrl_alpha = 2131165270;

        public static final int abc_textfield_default_mtrl_alpha = 2131165271;

        public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;

        public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;

        public static final int abc_textfield_search_material = 2131165274;

        public static final int abc_vector_test = 2131165275;

        /**
         * The IDs are not contiguous. This field is 2131165276 and the next is 2131165278, so 2131165277
         * has no name here. Likewise arrow_nextpage (2131165316) is followed by arrow_right
         * (2131165318). Never compute one drawable's ID by adding an offset to another's.
         */
        public static final int ad_c_duolaixue = 2131165276;

        public static final int add_organization_duo = 2131165278;

        public static final int add_zhizhao = 2131165279;

        public static final int address_tag = 2131165281;

        public static final int album_abc_spinner_white = 2131165282;

        public static final int album_ic_add_photo_white = 2131165283;

        public static final int album_ic_back_white = 2131165284;

        public static final int album_ic_done_white = 2131165285;

        public static final int album_ic_eye_white = 2131165286;

        public static final int album_ic_image_camera_white = 2131165287;

        public static final int album_ic_video_camera_white = 2131165288;

        public static final int album_tag_video_white = 2131165289;

        public static final int album_uncheck = 2131165290;

        public static final int allthumb_mp3 = 2131165291;

        public static final int allthumb_pdf = 2131165292;

        public static final int alnum_check = 2131165293;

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

        public static final int app_lianxi = 2131165309;

        public static final int app_logo_square = 2131165310;

        public static final int app_start = 2131165311;

        public static final int arrow_fill = 2131165312;

        public static final int arrow_lan_last = 2131165313;

        public static final int arrow_lan_next = 2131165314;

        public static final int arrow_lastpage = 2131165315;

        public static final int arrow_nextpage = 2131165316;

        public static final int arrow_right = 2131165318;

        public static final int arrow_right_blue = 2131165319;

        public static final int arrow_right_circle = 2131165320;

        public static final int arrow_right_solid = 2131165321;

        /**
         * The audio fields sort by name as text, not by their numeric suffix. audio0 is 2131165323,
         * audio1 is 2131165324, audio10 is 2131165325 and audio2 is 2131165326. Stepping from audio0 by
         * +1 therefore reaches audio10 before audio2. Map suffixes to fields explicitly when a sequence
         * from audio0 to audio10 is needed.
         */
        public static final int audio0 = 2131165323;

        public static final int audio1 = 2131165324;

        public static final int audio10 = 2131165325;

        public static final int audio2 = 2131165326;

        public static final int audio3 = 2131165327;

        public static final int audio4 = 2131165328;

        public static final int audio5 = 2131165329;

        public static final int audio6 = 2131165330;

        public static final int audio7 = 2131165331;

        public static final int audio8 = 2131165332;

        public static final int audio9 = 2131165333;

        public static final int avd_hide_password = 2131165334;

        public static final int avd_show_password = 2131165335;

        /**
         * The same text ordering applies here. ba_1 is 2131165336, and ba_10 to ba_16 follow as
         * 2131165337 to 2131165343. ba_2 only comes at 2131165344 and ba_9 at 2131165351. "ba_1 plus (n
         * minus 1)" gives the right field only for n equal to 1.
         */
        public static final int ba_1 = 2131165336;

        public static final int ba_10 = 2131165337;

        public static final int ba_11 = 2131165338;

        public static final int ba_12 = 2131165339;

        public static final int ba_13 = 2131165340;

        public static final int ba_14 = 2131165341;

        public static final int ba_15 = 2131165342;

        public static final int ba_16 = 2131165343;

        public static final int ba_2 = 2131165344;

        public static final int ba_3 = 2131165345;

        public static final int ba_4 = 2131165346;

        public static final int ba_5 = 2131165347;

        public static final int ba_6 = 2131165348;

        public static final int ba_7 = 2131165349;

        public static final int ba_8 = 2131165350;

        public static final int ba_9 = 2131165351;

        public static final int baocundaoxiangce = 2131165355;

        public static final int base_input_cursor = 2131165357;

        public static final int bg = 2131165360;

        public static final int bg_black_alpha2_round4 = 2131165367;

        public static final int bg_black_alpha4_round4 = 2131165368;

        public static final int bg_buy_coupon = 2131165382;

        public static final int bg_coupon_unuse = 2131165393;

        public static final int bg_custom_toast = 2131165397;

        public static final int bg_eight = 2131165401;

        public static final int bg_entry_press = 2131165402;

        public static final int bg_five = 2131165406;

        public static final int bg_four = 2131165407;

        public static final int bg_light = 2131165416;

        public static final int bg_look_history_edit_select = 2131165422;

        public static final int bg_match_detail = 2131165425;

        public static final int bg_one = 2131165433;

        public static final int bg_quan_weishiyong = 2131165437;

        public static final int bg_quan_yishiyong = 2131165438;

        public static final int bg_quan_yituifei = 2131165439;

        public static final int bg_round4_868fbf_press = 2131165450;

        public static final int bg_round4_white = 2131165451;

        public static final int bg_round4_white_press = 2131165452;

        public static final int bg_seven = 2131165453;

        public static final int bg_six = 2131165459;

        public static final int bg_switch_setting = 2131165471;

        public static final int bg_three = 2131165475;

        public static final int bg_tv_no_data_btn = 2131165476;

        public static final int bg_two = 2131165477;

        public static final int bg_whitee5_round8 = 2131165492;

        public static final int bg_yuyue = 2131165499;

        public static final int black_background = 2131165508;

        public static final int bofang_shipin = 2131165510;

        public static final int btn_checkbox_checked_mtrl = 2131165513;

        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165514;

        public static final int btn_checkbox_unchecked_mtrl = 2131165515;

        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165516;

        public static final int btn_radio_off_mtrl = 2131165522;

        public static final int btn_radio_off_to_on_mtrl_animation = 2131165523;

        public static final int btn_radio_on_mtrl = 2131165524;

        public static final int btn_radio_on_to_off_mtrl_animation = 2131165525;

        public static final int caihua = 2131165526;

        public static final int cha_bai = 2131165536;

        public static final int cha_bai_hui = 2131165537;

        public static final int cha_caw = 2131165538;

        public static final int cha_text = 2131165539;

        public static final int cha_zi = 2131165540;

        public static final int chenggong_lv = 2131165554;

        public static final int circle_red = 2131165568;

        public static final int circle_trans_black = 2131165574;

        public static final int class_jiaobiao_ban = 2131165585;

        public static final int class_jiaobiao_shi = 2131165586;

        public static final int clear_input = 2131165587;

        public static final int close_white = 2131165591;

        public static final int convert_yindao_tu = 2131165599;

        public static final int course_keyong = 2131165602;

        public static final int cp_dlx = 2131165603;

        public static final int dd_all_msg_gengduo_zi = 2131165613;

        public static final int dd_all_msg_zuoye = 2131165614;

        public static final int dd_base_dd_msg_guanbi = 2131165615;

        public static final int dd_base_dd_msg_nan_quan = 2131165616;

        public static final int dd_base_dd_msg_nv_quan = 2131165617;

        public static final int dd_base_gengduo = 2131165618;

        public static final int dd_base_siliao = 2131165619;

        /**
         * This run has no fields for suffixes 1 and 2. Because of text ordering it also starts at
         * dd_fivestar_10 (2131165674) and runs through dd_fivestar_14 (2131165678). Only then does
         * dd_fivestar_3 (2131165679) start, ending with dd_fivestar_9 (2131165685). A lookup by suffix
         * must cover exactly 3 to 14. It must not assume the lowest ID belongs to the lowest suffix.
         */
        public static final int dd_fivestar_10 = 2131165674;

        public static final int dd_fivestar_11 = 2131165675;

        public static final int dd_fivestar_12 = 2131165676;

        public static final int dd_fivestar_13 = 2131165677;

        public static final int dd_fivestar_14 = 2131165678;

        public static final int dd_fivestar_3 = 2131165679;

        public static final int dd_fivestar_4 = 2131165680;

        public static final int dd_fivestar_5 = 2131165681;

        public static final int dd_fivestar_6 = 2131165682;

        public static final int dd_fivestar_7 = 2131165683;

        public static final int dd_fivestar_8 = 2131165684;

        public static final int dd_fivestar_9 = 2131165685;

        public static final int dd_live_tixing = 2131165688;

        public static final int dd_msg_biaoqian_qingjia = 2131165696;

        public static final int dd_nd_bianji = 2131165728;

        public static final int dd_nd_duigou_cheng = 2131165729;

        public static final int dd_nd_duigou_lan = 2131165730;

        public static final int dd_nd_duigou_zi = 2131165731;

        public static final int dd_nd_gengduo = 2131165732;

        public static final int dd_nd_sousuo = 2131165738;

        public static final int dd_nd_wp_qiehuan = 2131165739;

        public static final int dd_nd_xiala = 2131165740;

        public static final int dd_nd_xiazai_bai = 2131165741;

        public static final int dd_nd_xiazai_kaishi = 2131165742;

        public static final int dd_nd_xinjian = 2131165743;

        public static final int dd_nd_youjiantou_hui = 2131165744;

        public static final int dd_nd_zanting = 2131165745;

        public static final int dd_share_pyq = 2131165758;

        public static final int dd_share_qq = 2131165759;

        public static final int dd_share_wangpan = 2131165760;

        public static final int dd_share_wb = 2131165761;

        public static final int dd_share_wx = 2131165762;

        public static final int dd_share_xiaoxi = 2131165763;

        public static final int dd_stu_zhou = 2131165770;

        public static final int default_label_bg = 2131165782;

        public static final int del_tong_grey = 2131165783;

        public static final int del_tong_lan = 2131165784;

        public static final int design_bottom_navigation_item_background = 2131165786;

        public static final int design_fab_background = 2131165787;

        public static final int design_ic_visibility = 2131165788;

        public static final int design_ic_visibility_off = 2131165789;

        public static final int design_password_eye = 2131165790;

        public static final int design_snackbar_background = 2131165791;

        public static final int dingwei_cheng = 2131165798;

        public static final int dingwei_ditu = 2131165799;

        public static final int dingwei_hei = 2131165800;

        public static final int divider_v_dp10 = 2131165807;

        public static final int dizhi_wxz = 2131165810;

        public static final int dizhi_xz = 2131165811;

        public static final int dlx_logotiao = 2131165812;

        public static final int dotv_s_pk_youjiantou = 2131165887;

        public static final int dotv_s_pk_zuojiantou = 2131165888;

        public static final int dotv_simple_loading = 2131165903;

        public static final int download_dtc = 2131165939;

        public static final int download_jp = 2131165940;

        public static final int dropbox_img_thumb = 2131165941;

        public static final int dropbox_save1 = 2131165942;

        public static final int dropbox_save2 = 2131165943;

        public static final int duigou_bai = 2131165949;

        public static final int duigou_cheng = 2131165950;

        public static final int duigou_lan = 2131165954;

        public static final int duigou_lv = 2131165956;

        public static final int duigou_qiandao = 2131165958;

        public static final int duigou_quan = 2131165959;

        public static final int duigou_zi = 2131165962;

        public static final int duihuanliuliang = 2131165963;

        public static final int dummy = 2131165964;

        public static final int duo_share_square = 2131165966;

        public static final int duobi_tag = 2131165967;

        public static final int melnodex_score = 2131165968;

        public static final int editext_cursor = 2131165970;

        public static final int erweima = 2131165972;

        public static final int fail_toast = 2131165987;

        public static final int fang_weixuan = 2131165988;

        public static final int fang_weixuan2 = 2131165989;

        public static final int fang_weixuan_kong = 2131165990;

        public static final int fang_yixuan = 2131165991;

        public static final int fang_yixuan2 = 2131165992;

        public static final int fang_yixuan_kong = 2131165993;

        public static final int fangda = 2131165994;

        public static final int fanhui_bai = 2131165995;

        public static final int fanhui_c = 2131165996;

        public static final int fenxiang_dihui = 2131166005;

        public static final int financial_history = 2131166007;

        public static final int flaticon_pdf_dummy = 2131166008;

        public static final int flow_bg = 2131166009;

        public static final int flow_bg1 = 2131166010;

        public static final int flow_bg3 = 2131166011;

        public static final int flow_chongzhi = 2131166012;

        public static final int flow_huokuan = 2131166013;

        public static final int flow_icon1 = 2131166014;

        public static final int flow_icon2 = 2131166015;

        public static final int flow_icon3 = 2131166016;

        public static final int flow_icon4 = 2131166017;

        public static final int flow_icon5 = 2131166018;

        public static final int flow_icon6 = 2131166019;

        public static final int flow_icon_xbk = 2131166020;

        public static final int flow_letter1 = 2131166021;

        public static final int flow_letter2 = 2131166022;

        public static final int flow_letter3 = 2131166023;

        public static final int flow_mark = 2131166024;

        public static final int flow_mark_card = 2131166025;

        public static final int flow_mark_coupon = 2131166026;

        public static final int flow_mark_money = 2131166027;

        public static final int flow_tag_card = 2131166028;

        public static final int flow_tag_money = 2131166029;

        public static final int flow_tuangouxuefei = 2131166030;

        public static final int flow_xiajiantou = 2131166031;

        public static final int flow_yongjin = 2131166032;

        public static final int flow_youjiantou = 2131166033;

        public static final int fujian = 2131166044;

        public static final int gender_nan = 2131166045;

        public static final int gender_nv = 2131166046;

        public static final int gengduo_bai = 2131166048;

        public static final int gengduo_cheng = 2131166049;

        public static final int gengduo_stulist = 2131166050;

        public static final int gold = 2131166052;

        public static final int gou_cheng = 2131166053;

        public static final int gou_huang = 2131166054;

        public static final int gray_radius = 2131166057;

        public static final int gu = 2131166058;

        public static final int guanbi_baidi = 2131166060;

        public static final int guangbiaohong_icon = 2131166067;

        public static final int guomailiuliang = 2131166070;

        public static final int homework_tigao = 2131166075;

        public static final int huankuan_bg = 2131166086;

        public static final int hw_nopass = 2131166094;

        public static final int hw_wsc = 2131166100;

        public static final int ic_add_section = 2131166101;

        public static final int ic_addimg = 2131166102;

        public static final int ic_arrow_blue = 2131166103;

        public static final int ic_arrow_down = 2131166104;

        public static final int ic_arrow_girht_red = 2131166105;

        public static final int ic_back_blue = 2131166107;

        public static final int ic_camera_add = 2131166111;

        public static final int ic_check_normal_circle_gray = 2131166113;

        public static final int ic_check_note_normal = 2131166114;

        public static final int ic_check_note_selected = 2131166115;

        public static final int ic_check_rect_green = 2131166116;

        public static final int ic_check_rect_normal = 2131166117;

        public static final int ic_check_rect_selected = 2131166118;

        public static final int ic_check_yellow_circle = 2131166119;

        public static final int ic_close_common = 2131166120;

        public static final int ic_close_white_blue = 2131166121;

        public static final int ic_delete_bar = 2131166122;

        public static final int ic_delete_img = 2131166123;

        public static final int ic_dingwei_cheng = 2131166124;

        public static final int ic_dingwei_ditu = 2131166125;

        public static final int ic_dingwei_hei = 2131166126;

        public static final int ic_dizhi_wxz = 2131166128;

        public static final int ic_dizhi_xz = 2131166129;

        public static final int ic_drum = 2131166131;

        public static final int ic_eaxm_bg = 2131166132;

        public static final int ic_edit_bar = 2131166133;

        public static final int ic_exam_a = 2131166135;

        public static final int ic_exam_b = 2131166136;

        public static final int ic_exam_bg = 2131166137;

        public static final int ic_exam_c = 2131166138;

        public static final int ic_fail_mic = 2131166140;

        public static final int ic_jiaogu = 2131166143;

        public static final int ic_jiaogu_huise = 2131166144;

        public static final int ic_jungu = 2131166145;

        public static final int ic_jungu_huidu = 2131166146;

        public static final int ic_keyboard_arrow_left_white_36dp = 2131166148;

        public static final int ic_laba = 2131166149;

        public static final int ic_launcher_background = 2131166150;

        public static final int ic_left_arrow = 2131166151;

        public static final int ic_mic_bg = 2131166155;

        public static final int ic_mic_blue = 2131166156;

        public static final int ic_mic_evaluate = 2131166157;

        public static final int ic_mic_up = 2131166158;

        public static final int ic_more_gray = 2131166159;

        public static final int ic_more_right = 2131166160;

        public static final int ic_mtrl_checked_circle = 2131166161;

        public static final int ic_mtrl_chip_checked_black = 2131166162;

        public static final int ic_mtrl_chip_checked_circle = 2131166163;

        public static final int ic_mtrl_chip_close_circle = 2131166164;

        public static final int ic_name_bg = 2131166176;

        public static final int ic_next_red = 2131166178;

        public static final int ic_pdfviewpager = 2131166180;

        public static final int ic_pen = 2131166181;

        public static final int ic_phone_gray = 2131166182;

        public static final int ic_phone_yellow = 2131166183;

        public static final int ic_play_blue = 2131166184;

        public static final int ic_renwutd_td = 2131166186;

        public static final int ic_report_title = 2131166187;

        public static final int ic_shaizi_icon = 2131166189;

        public static final int ic_share_black_24dp = 2131166194;

        public static final int ic_star_kong = 2131166196;

        public static final int ic_star_nomal = 2131166197;

        public static final int ic_star_selected = 2131166198;

        public static final int ic_star_y = 2131166199;

        public static final int ic_stop_blue = 2131166200;

        public static final int ic_success_mic = 2131166201;

        public static final int ic_switch_normal = 2131166203;

        public static final int ic_switch_selected = 2131166204;

        public static final int ic_tab_left_normal = 2131166205;

        public static final int ic_tab_left_selected = 2131166206;

        public static final int ic_tab_normal = 2131166207;

        public static final int ic_tab_right_normal = 2131166208;

        public static final int ic_tab_right_selected = 2131166209;

        public static final int ic_tab_selected = 2131166210;

        public static final int ic_table_tick = 2131166211;

        public static final int ic_thumb_ftp_zip = 2131166212;

        public static final int ic_thumb_jiezou = 2131166213;

        public static final int ic_thumb_jpeg = 2131166214;

        public static final int ic_thumb_mp3 = 2131166215;

        public static final int ic_thumb_mp4 = 2131166216;

        public static final int ic_thumb_musiz_zip = 2131166217;

        public static final int ic_thumb_pdf = 2131166218;

        public static final int ic_thumb_png = 2131166219;

        public static final int ic_thumb_wenjianjia = 2131166220;

        public static final int ic_tick_green = 2131166222;

        public static final int ic_tick_yellow = 2131166223;

        public static final int ic_voice = 2131166231;

        public static final int ic_xiala = 2131166233;

        public static final int icon_arrow_down_gray = 2131166235;

        public static final int icon_arrow_down_purple = 2131166236;

        public static final int icon_arrow_grey = 2131166237;

        public static final int icon_arrow_r_blue = 2131166238;

        public static final int icon_bukexuan = 2131166239;

        public static final int icon_gengduo_gray = 2131166240;

        public static final int icon_gonggao = 2131166242;

        public static final int icon_jiezou_liang = 2131166244;

        public static final int icon_jingshi_fail = 2131166245;

        public static final int icon_jingshi_success = 2131166246;

        public static final int icon_orange_arrow = 2131166249;

        public static final int icon_piliang_liang = 2131166250;

        public static final int icon_rili = 2131166251;

        public static final int icon_rili2 = 2131166252;

        public static final int icon_shaixuan_liang = 2131166253;

        public static final int icon_shaixuan_select = 2131166254;

        public static final int icon_shijian2 = 2131166255;

        public static final int icon_tixing_changgui_24 = 2131166256;

        public static final int icon_tixing_jinggao_16 = 2131166257;

        public static final int icon_xuanzhong = 2131166258;

        public static final int icon_xuanzhong_yuan = 2131166259;

        public static final int icon_yuyin = 2131166260;

        public static final int input_cursor_c = 2131166272;

        public static final int invite_code_line = 2131166274;

        public static final int invite_code_save = 2131166275;

        public static final int invite_code_tiao = 2131166276;

        public static final int iv_back_n = 2131166281;

        public static final int iv_fenxiang_mall = 2131166282;

        public static final int jian_gray = 2131166284;

        public static final int jiangfenshu_fenxiang = 2131166285;

        public static final int jiantou = 2131166286;

        public static final int jiaogu = 2131166290;

        public static final int jibie_banji_bg = 2131166291;

        public static final int jiezou = 2131166295;

        public static final int jiezou_bg = 2131166296;

        public static final int jiezou_moren = 2131166297;

        public static final int jigou_mark = 2131166298;

        public static final int jindutiao_duo = 2131166305;

        public static final int jplive_pra_guanbi = 2131166334;

        public static final int jubao_icon = 2131166371;

        public static final int kejian = 2131166375;

        public static final int kong_gouwuche = 2131166377;

        public static final int kong_kong = 2131166378;

        public static final int kong_sousuo = 2131166379;

        public static final int kong_wangluo = 2131166380;

        public static final int kong_wuneirong = 2131166381;

        public static final int kucun_weiluru = 2131166382;

        public static final int laba_icon = 2131166385;

        public static final int lianjie = 2131166395;

        public static final int libv_chongpai = 2131166396;

        public static final int libv_fanzhuanjingtou = 2131166397;

        public static final int libv_fasong_shipin = 2131166398;

        public static final int libv_msg_guanbi = 2131166399;

        public static final int list_huifang = 2131166409;

        public static final int list_kaishizhibo = 2131166410;

        public static final int list_shangkezhong = 2131166413;

        public static final int list_yugao = 2131166416;

        public static final int list_yuyue = 2131166417;

        public static final int list_zhibozhong = 2131166419;

        public static final int live_suo = 2131166445;

        public static final int live_suo_bai = 2131166446;

        public static final int load_drag = 2131166459;

        public static final int loading_white = 2131166460;

        public static final int material_ic_calendar_black_24dp = 2131166513;

        public static final int material_ic_clear_black_24dp = 2131166514;

        public static final int material_ic_edit_black_24dp = 2131166515;

        public static final int material_ic_keyboard_arrow_left_black_24dp = 2131166516;

        public static final int material_ic_keyboard_arrow_right_black_24dp = 2131166517;

        public static final int material_ic_menu_arrow_down_black_24dp = 2131166518;

        public static final int material_ic_menu_arrow_up_black_24dp = 2131166519;

        public static final int mine_campus = 2131166528;

        public static final int mine_chatwet = 2131166529;

        public static final int mine_class = 2131166530;

        public static final int mine_coin = 2131166531;

        public static final int mine_courseware = 2131166533;

        public static final int mine_information = 2131166539;

        public static final int mine_invitation = 2131166540;

        public static final int mine_jiantou = 2131166541;

        public static final int mine_live = 2131166545;

        public static final int mine_modification = 2131166547;

        public static final int mine_no_icon = 2131166548;

        public static final int mine_pay = 2131166549;

        public static final int mine_schedule = 2131166553;

        public static final int mine_select = 2131166554;

        public static final int mine_setting = 2131166555;

        public static final int mine_top_bg = 2131166560;

        public static final int mine_zhanghu = 2131166567;

        public static final int modification = 2131166596;

        public static final int mtrl_dialog_background = 2131166611;

        public static final int mtrl_dropdown_arrow = 2131166612;

        public static final int mtrl_ic_arrow_drop_down = 2131166613;

        public static final int mtrl_ic_arrow_drop_up = 2131166614;

        public static final int mtrl_ic_cancel = 2131166615;

        public static final int mtrl_ic_error = 2131166616;

        public static final int mtrl_popupmenu_background = 2131166617;

        public static final int mtrl_popupmenu_background_dark = 2131166618;

        public static final int mtrl_tabs_default_indicator = 2131166619;

        public static final int music_player_bg = 2131166620;

        public static final int music_player_bottom = 2131166621;

        public static final int music_player_pause = 2131166622;

        public static final int music_player_play = 2131166623;

        public static final int musicnote_bianji = 2131166624;

        public static final int musicnote_shanchu = 2131166625;

        public static final int musicnote_tuozhuai = 2131166626;

        public static final int navigation_empty_icon = 2131166660;

        public static final int no_banner = 2131166685;

        public static final int no_school_saoma = 2131166686;

        public static final int no_school_top = 2131166687;

        public static final int no_school_yaoqing = 2131166688;

        public static final int notification_action_background = 2131166691;

        public static final int notification_bg = 2131166692;

        public static final int notification_bg_low = 2131166693;

        public static final int notification_bg_low_normal = 2131166694;

        public static final int notification_bg_low_pressed = 2131166695;

        public static final int notification_bg_normal = 2131166696;

        public static final int notification_bg_normal_pressed = 2131166697;

        public static final int notification_icon_background = 2131166698;

        public static final int notification_template_icon_bg = 2131166699;

        public static final int notification_template_icon_low_bg = 2131166700;

        public static final int notification_tile_bg = 2131166701;

        public static final int notify_panel_notification_icon_bg = 2131166702;

        public static final int online_bg = 2131166744;

        public static final int orange_bg_bubble = 2131166746;

        public static final int paixu_mingcheng = 2131166749;

        public static final int paixu_shijian = 2131166750;

        public static final int password_is_visible_select = 2131166752;

        public static final int pay_ali = 2131166755;

        public static final int pay_bankcard = 2131166756;

        public static final int pay_cash = 2131166757;

        public static final int pay_dazong = 2131166758;

        public static final int pay_online = 2131166759;

        public static final int pay_wechat = 2131166760;

        public static final int pb_loading_scan = 2131166765;

        public static final int permission_description_popup_bg = 2131166767;

        public static final int pic_auth_code = 2131166770;

        public static final int pic_password = 2131166771;

        public static final int pic_phone = 2131166772;

        public static final int pinleizhanwei = 2131166775;

        public static final int play_bofang = 2131166777;

        public static final int play_chongnbo = 2131166778;

        public static final int play_danqu = 2131166780;

        public static final int play_fanhui = 2131166781;

        public static final int play_xiayiqu = 2131166786;

        public static final int play_zanting = 2131166787;

        public static final int play_zhengtixunhuan = 2131166788;

        public static final int pw_xianshi = 2131166797;

        public static final int pw_yincang = 2131166798;

        public static final int qianming_tip = 2131166800;

        public static final int qiehuan_lan = 2131166802;

        public static final int quan_dian_hui = 2131166806;

        public static final int quan_dian_ju = 2131166807;

        public static final int quan_gou_bai = 2131166808;

        public static final int quan_weixuan = 2131166810;

        public static final int quan_yixuan_dian = 2131166811;

        public static final int qun_tag = 2131166818;

        public static final int qutuijian_btn = 2131166820;

        public static final int rank_grade1 = 2131166821;

        public static final int rank_grade2 = 2131166822;

        public static final int rank_grade3 = 2131166823;

        public static final int record_list_bg = 2131166824;

        public static final int refresh_loading = 2131166825;

        public static final int refresh_logo = 2131166826;

        public static final int refresh_rotate = 2131166827;

        /**
         * The double underscore makes this name sort before rhythm_baocun. '_' (0x5F) is below 'b'
         * (0x62), so this field takes 2131166829 and rhythm_baocun takes 2131166830. It is a separate
         * name from any single-underscore spelling, and both can exist side by side.
         */
        public static final int rhythm__wangpan = 2131166829;

        public static final int rhythm_baocun = 2131166830;

        public static final int rhythm_baocun_hui = 2131166831;

        public static final int rhythm_bg1 = 2131166832;

        public static final int rhythm_bg2 = 2131166833;

        public static final int rhythm_bg3 = 2131166834;

        public static final int rhythm_bofang = 2131166835;

        public static final int rhythm_bofang_hui = 2131166836;

        public static final int rhythm_bofang_lan = 2131166837;

        public static final int rhythm_butten_qianming_bai = 2131166838;

        public static final int rhythm_butten_qianming_zi = 2131166839;

        public static final int rhythm_chakan_yuepu = 2131166840;

        public static final int rhythm_challenge_off = 2131166841;

        public static final int rhythm_challenge_on = 2131166842;

        public static final int rhythm_duigou = 2131166843;

        public static final int rhythm_fenxiang = 2131166844;

        public static final int rhythm_jiepaiqi = 2131166845;

        public static final int rhythm_jiepaiqi_dakai = 2131166846;

        public static final int rhythm_jiepaiqi_duankai = 2131166847;

        public static final int rhythm_jungu = 2131166848;

        public static final int rhythm_logo = 2131166849;

        public static final int rhythm_pengyouquan = 2131166850;

        public static final int rhythm_qianming_banzi = 2131166851;

        public static final int rhythm_score_bg = 2131166852;

        public static final int rhythm_shengcheng_wxz = 2131166853;

        public static final int rhythm_shengcheng_xz = 2131166854;

        public static final int rhythm_shengcheng_yuepu = 2131166855;

        public static final int rhythm_shou = 2131166856;

        public static final int rhythm_sudu = 2131166857;

        public static final int rhythm_tingzhi = 2131166858;

        public static final int rhythm_tishi_click = 2131166859;

        public static final int rhythm_tuichu = 2131166860;

        public static final int rhythm_wancheng = 2131166861;

        public static final int rhythm_wangpan_shi = 2131166862;

        public static final int rhythm_weixin = 2131166863;

        public static final int rhythm_wodexiaojie = 2131166864;

        public static final int rhythm_xiala = 2131166865;

        public static final int rhythm_xiangce = 2131166866;

        public static final int rhythm_xiaoxi = 2131166867;

        public static final int rhythm_xuanlianjilu = 2131166868;

        public static final int rhythm_xunhuan = 2131166869;

        public static final int rhythm_xunhuan_hui = 2131166870;

        public static final int rhythm_xunhuanbofang_wxz = 2131166871;

        public static final int rhythm_xunhuanbofang_xz = 2131166872;

        public static final int rhythm_yagudian_duankai = 2131166873;

        public static final int rhythm_yagudian_lianjie = 2131166874;

        public static final int rhythm_yilianjie = 2131166875;

        public static final int rhythm_yubeipai = 2131166876;

        public static final int rhythm_yubeipai_dakai = 2131166877;

        public static final int rhythm_yubeipai_duankai = 2131166878;

        public static final int rhythm_yuzhi = 2131166879;

        public static final int rhythm_zanting = 2131166880;

        public static final int rhythm_zanting2 = 2131166881;

        public static final int right_arrow_blue = 2131166882;

        public static final int save_pic = 2131166904;

        public static final int scan_circle = 2131166905;

        public static final int scan_duijiao = 2131166906;

        public static final int scan_fang = 2131166907;

        public static final int scanner_album = 2131166908;

        public static final int scanner_back_img = 2131166909;

        public static final int scanner_light = 2131166910;

        public static final int scollbar_orange_bg = 2131166911;

        public static final int score_dangshe = 2131166912;

        public static final int score_tiao_you = 2131166913;

        public static final int score_tiao_zuo = 2131166914;

        public static final int se_page_next = 2131166917;

        public static final int se_page_pre = 2131166918;

        public static final int select_tv_no_data_btn = 2131166934;

        public static final int selector_pickerview_btn = 2131166935;

        public static final int shadow = 2131166937;

        public static final int shadow_view_b2t = 2131166939;

        public static final int shadow_view_t2b = 2131166940;

        public static final int shape_dialog_bg = 2131166952;

        public static final int share_dlx_bottom = 2131166971;

        public static final int share_pengyouquan = 2131166974;

        public static final int share_pyq_center = 2131166975;

        public static final int share_qq = 2131166976;

        public static final int share_weibo = 2131166977;

        public static final int share_weixin = 2131166978;

        public static final int shiting = 2131166994;

        public static final int shizhong = 2131166995;

        public static final int shop_audio_pause = 2131166996;

        public static final int shop_audio_play = 2131166997;

        public static final int shop_num1 = 2131166998;

        public static final int shop_num2 = 2131166999;

        public static final int shou = 2131167006;

        public static final int shouji = 2131167009;

        public static final int shoulu = 2131167010;

        public static final int siliao = 2131167014;

        public static final int sousuo = 2131167022;

        public static final int sousuo_class = 2131167023;

        public static final int sousuo_new = 2131167026;

        public static final int splash_start = 2131167027;

        public static final int statistics_bg1 = 2131167046;

        public static final int statistics_daochu = 2131167047;

        public static final int statistics_filtrate = 2131167048;

        public static final int statistics_top_bg = 2131167049;

        public static final int status_empty = 2131167050;

        public static final int status_error = 2131167051;

        public static final int status_net_error = 2131167052;

        public static final int step_arrow = 2131167053;

        public static final int step_arrow1 = 2131167054;

        public static final int stu_xinzeng = 2131167062;

        /**
         * Suffixes 1 to 34 are ordered as text. sty1 is 2131167063, sty10 to sty19 are 2131167064 to
         * 2131167073, and sty2 is 2131167074. sty3 is 2131167085, after sty20 to sty29 at 2131167075 to
         * 2131167084. sty30 to sty34 are 2131167086 to 2131167090, and sty4 to sty9 are 2131167091 to
         * 2131167096. The run is contiguous from 2131167063 to 2131167096, 34 IDs in all. Only the
         * position inside it is scrambled relative to the suffix.
         */
        public static final int sty1 = 2131167063;

        public static final int sty10 = 2131167064;

        public static final int sty11 = 2131167065;

        public static final int sty12 = 2131167066;

        public static final int sty13 = 2131167067;

        public static final int sty14 = 2131167068;

        public static final int sty15 = 2131167069;

        public static final int sty16 = 2131167070;

        public static final int sty17 = 2131167071;

        public static final int sty18 = 2131167072;

        public static final int sty19 = 2131167073;

        public static final int sty2 = 2131167074;

        public static final int sty20 = 2131167075;

        public static final int sty21 = 2131167076;

        public static final int sty22 = 2131167077;

        public static final int sty23 = 2131167078;

        public static final int sty24 = 2131167079;

        public static final int sty25 = 2131167080;

        public static final int sty26 = 2131167081;

        public static final int sty27 = 2131167082;

        public static final int sty28 = 2131167083;

        public static final int sty29 = 2131167084;

        public static final int sty3 = 2131167085;

        public static final int sty30 = 2131167086;

        public static final int sty31 = 2131167087;

        public static final int sty32 = 2131167088;

        public static final int sty33 = 2131167089;

        public static final int sty34 = 2131167090;

        public static final int sty4 = 2131167091;

        public static final int sty5 = 2131167092;

        public static final int sty6 = 2131167093;

        public static final int sty7 = 2131167094;

        public static final int sty8 = 2131167095;

        public static final int sty9 = 2131167096;

        public static final int suitang = 2131167098;

        public static final int switch_guanbi = 2131167131;

        public static final int switch_guanbi2 = 2131167132;

        public static final int switch_kaiqi = 2131167133;

        public static final int switch_kaiqi_red = 2131167134;

        public static final int switch_thumb = 2131167135;

        public static final int tab_faxian_normal = 2131167136;

        public static final int tab_faxian_press = 2131167137;

        public static final int tab_jiaoxue_normal = 2131167138;

        public static final int tab_jiaoxue_press = 2131167139;

        public static final int tab_shangcheng_normal = 2131167140;

        public static final int tab_shangcheng_press = 2131167141;

        public static final int tab_wangke_normal = 2131167142;

        public static final int tab_wangke_press = 2131167143;

        public static final int tab_wode_normal = 2131167144;

        public static final int tab_wode_press = 2131167145;

        public static final int tab_xiaoxi_normal = 2131167146;

        public static final int tab_xiaoxi_press = 2131167147;

        public static final int tanhao_bai = 2131167148;

        public static final int tanhao_cheng = 2131167149;

        public static final int task = 2131167150;

        public static final int test_custom_background = 2131167195;

        public static final int tianjia_class = 2131167205;

        public static final int tianjia_pic = 2131167206;

        public static final int tianjiazhaopian = 2131167209;

        /**
         * These six are contiguous, 2131167210 to 2131167215. Their suffixes (10 to 60) all have two
         * digits, so text order matches numeric order. The time_lan_ run below has the same property
         * (2131167216 to 2131167221). Any offset arithmetic over either run still depends on this
         * particular table.
         */
        public static final int time_bai_10 = 2131167210;

        public static final int time_bai_20 = 2131167211;

        public static final int time_bai_30 = 2131167212;

        public static final int time_bai_40 = 2131167213;

        public static final int time_bai_50 = 2131167214;

        public static final int time_bai_60 = 2131167215;

        public static final int time_lan_10 = 2131167216;

        public static final int time_lan_20 = 2131167217;

        public static final int time_lan_30 = 2131167218;

        public static final int time_lan_40 = 2131167219;

        public static final int time_lan_50 = 2131167220;

        public static final int time_lan_60 = 2131167221;

        public static final int tishi_cheng = 2131167223;

        public static final int to_right_arrow = 2131167225;

        public static final int tooltip_frame_dark = 2131167227;

        public static final int tooltip_frame_light = 2131167228;

        public static final int toumingjiaobiao = 2131167229;

        public static final int tuijian_bg = 2131167232;

        public static final int tv_weittongguozhang = 2131167245;

        public static final int vip_available = 2131167265;

        public static final int vip_invalid = 2131167266;

        public static final int vip_mark = 2131167268;

        public static final int vip_video = 2131167270;

        public static final int vip_video_list = 2131167271;

        public static final int vip_video_tag = 2131167272;

        /**
         * Suffixes 0 to 28 are ordered as text, over 29 contiguous IDs from 2131167299 to 2131167327.
         * wdmloading0 is 2131167299 and wdmloading1 is 2131167300. wdmloading10 is 2131167301,
         * wdmloading2 is 2131167311 and wdmloading9 is 2131167327. Frames stepped through in numeric
         * order must be listed by field name, not derived from wdmloading0 plus the index.
         */
        public static final int wdmloading0 = 2131167299;

        public static final int wdmloading1 = 2131167300;

        public static final int wdmloading10 = 2131167301;

        public static final int wdmloading11 = 2131167302;

        public static final int wdmloading12 = 2131167303;

        public static final int wdmloading13 = 2131167304;

        public static final int wdmloading14 = 2131167305;

        public static final int wdmloading15 = 2131167306;

        public static final int wdmloading16 = 2131167307;

        public static final int wdmloading17 = 2131167308;

        public static final int wdmloading18 = 2131167309;

        public static final int wdmloading19 = 2131167310;

        public static final int wdmloading2 = 2131167311;

        public static final int wdmloading20 = 2131167312;

        public static final int wdmloading21 = 2131167313;

        public static final int wdmloading22 = 2131167314;

        public static final int wdmloading23 = 2131167315;

        public static final int wdmloading24 = 2131167316;

        public static final int wdmloading25 = 2131167317;

        public static final int wdmloading26 = 2131167318;

        public static final int wdmloading27 = 2131167319;

        public static final int wdmloading28 = 2131167320;

        public static final int wdmloading3 = 2131167321;

        public static final int wdmloading4 = 2131167322;

        public static final int wdmloading5 = 2131167323;

        public static final int wdmloading6 = 2131167324;

        public static final int wdmloading7 = 2131167325;

        public static final int wdmloading8 = 2131167326;

        public static final int wdmloading9 = 2131167327;

        public static final int weifenban = 2131167335;

        public static final int weijiaofei = 2131167336;

        public static final int weixin_weixuan = 2131167345;

        public static final int weixin_yixuan = 2131167346;

        public static final int weizhuce = 2131167349;

        public static final int wenjianjia = 2131167350;

        public static final int white_radius = 2131167357;

        public static final int wode_zhibo = 2131167361;

        public static final int wukejianbao = 2131167367;

        public static final int wuliu_kong = 2131167368;

        public static final int xiala = 2131167370;

        public static final int xiala_hei = 2131167371;

        public static final int xiala_hui = 2131167372;

        public static final int xialajiantou = 2131167373;

        public static final int xian_banyuan = 2131167374;

        public static final int xiangshangjiantou = 2131167378;

        public static final int xiaoqu_pifajia = 2131167383;

        public static final int xiaoxi_weixuan = 2131167385;

        public static final int xiaoxi_yixuan = 2131167386;

        public static final int xietiao = 2131167398;

        public static final int xing_weixuan = 2131167400;

        public static final int xing_xuanzhong = 2131167401;

        public static final int xml_fang = 2131167406;

        public static final int xuxiank = 2131167416;

        public static final int yaoqingma = 2131167417;

        public static final int yaoyiyao_icon = 2131167419;

        public static final int year_jiantou = 2131167420;

        public static final int year_pengyouquan = 2131167421;

        public static final int year_save = 2131167422;

        public static final int year_weixin = 2131167423;

        public static final int yifenban = 2131167427;

        public static final int yigoukejian = 2131167428;

        public static final int yijieke = 2131167433;

        public static final int yiliushi = 2131167435;

        public static final int yitijiao_hui = 2131167440;

        public static final int yituifei = 2131167441;

        public static final int yiwen = 2131167443;

        public static final int yizanting = 2131167444;

        public static final int youjiantou = 2131167445;

        public static final int yuan_yixuan = 2131167448;

        public static final int yuejiezhuan_icon = 2131167449;

        public static final int yushou_fang = 2131167452;

        public static final int yushou_radius = 2131167453;

        public static final int zengke_icon = 2131167459;

        public static final int zgtc_xianxiajiantou_hei = 2131167581;

        public static final int zhanghutixian = 2131167582;

        public static final int zhanwei_fang = 2131167583;

        public static final int zhanwei_juxing = 2131167584;

        public static final int zhanwei_juxing_s = 2131167585;

        public static final int zhanwei_juxingv = 2131167586;

        public static final int zhanwei_tongzhi = 2131167588;

        public static final int zhanwei_yuan = 2131167591;

        public static final int zhanwei_yuan_duo = 2131167592;

        public static final int zhifubao_tixian = 2131167601;

        public static final int zhinengbidui_dakai = 2131167604;

        public static final int zhinengbidui_duankai = 2131167605;

        public static final int zhuankemu_icon = 2131167609;

        public static final int zhuanzhang_bg = 2131167611;

        public static final int zhuanzhang_icon = 2131167612;

        public static final int zuojiantou = 2131167616;

        /**
         * The constructor is private and the class is final, so the class can be neither instantiated
         * nor subclassed. It only carries the static constants above.
         */
        private drawable() {}
        public static final int star_selected = 2131167618;
        public static final int star_unseleceted = 2131167619;
    }

    /**
     * Table of int IDs for string resources, one public static final int per name. The class holds
     * only these numbers, never the text itself. Every field has a constant initializer, so each is a
     * compile-time constant. javac copies the number into every class that reads it, so after
     * renumbering, every class that reads the field must be recompiled or it keeps the old value.
     * Because the fields are constants, they are also legal as switch case labels. Two fields with the
     * same value in one switch would fail to compile, so values must stay unique. Fields are listed in
     * plain ASCII name order, and each value is larger than the one above it. Keep both orders when
     * adding a name.
     */
    public static final class string {
        /**
         * ASCII puts uppercase letters before lowercase, which is why N_A, StatusView_, TrackType_ and
         * VideoView_ come ahead of a_cache. The first value, 0x7f100000, is 2131755008 in decimal. The
         * last, 0x7f100e6e, is 2131755008 + 3694 = 2131758702. The top bit is clear in every value, so
         * each ID is positive as a Java int.
         */
        public static final int N_A = 0x7f100000;
        /**
         * Sorting by full name groups these first by the middle part (Btn, MsgOne, MsgTwo) and then by
         * the suffix (Empty, Error, NetError). So the three IDs of one part are adjacent, while the
         * three Empty IDs are three apart: low digits 1, 4 and 7. Pick each ID by its exact name, not
         * by an offset from a neighbour.
         */
        public static final int StatusView_Btn_Empty = 0x7f100001;
        public static final int StatusView_Btn_Error = 0x7f100002;
        public static final int StatusView_Btn_NetError = 0x7f100003;
        public static final int StatusView_MsgOne_Empty = 0x7f100004;
        public static final int StatusView_MsgOne_Error = 0x7f100005;
        public static final int StatusView_MsgOne_NetError = 0x7f100006;
        public static final int StatusView_MsgTwo_Empty = 0x7f100007;
        public static final int StatusView_MsgTwo_Error = 0x7f100008;
        public static final int StatusView_MsgTwo_NetError = 0x7f100009;
        /**
         * The order of this run is alphabetical only: audio, metadata, subtitle, timedtext, unknown,
         * video. A name's position here, or its distance from TrackType_audio, carries no meaning
         * beyond sorting.
         */
        public static final int TrackType_audio = 0x7f10000a;
        public static final int TrackType_metadata = 0x7f10000b;
        public static final int TrackType_subtitle = 0x7f10000c;
        public static final int TrackType_timedtext = 0x7f10000d;
        public static final int TrackType_unknown = 0x7f10000e;
        public static final int TrackType_video = 0x7f10000f;
        /**
         * Digits sort before letters in ASCII, so 16_9 and 4_3 precede the aspect_ names, and '1'
         * precedes '4'. The six aspect-ratio IDs run 0x7f100010 to 0x7f100015 only because of this
         * name order.
         */
        public static final int VideoView_ar_16_9_fit_parent = 0x7f100010;
        public static final int VideoView_ar_4_3_fit_parent = 0x7f100011;
        public static final int VideoView_ar_aspect_fill_parent = 0x7f100012;
        public static final int VideoView_ar_aspect_fit_parent = 0x7f100013;
        public static final int VideoView_ar_aspect_wrap_content = 0x7f100014;
        public static final int VideoView_ar_match_parent = 0x7f100015;
        public static final int VideoView_error_button = 0x7f100016;
        public static final int VideoView_error_text_invalid_progressive_playback = 0x7f100017;
        public static final int VideoView_error_text_unknown = 0x7f100018;
        /**
         * Within a name, uppercase again sorts before lowercase. AndroidMediaPlayer, IjkExoMediaPlayer
         * and IjkMediaPlayer therefore come before none, and IjkExo comes before IjkMedia because 'E'
         * is below 'M'.
         */
        public static final int VideoView_player_AndroidMediaPlayer = 0x7f100019;
        public static final int VideoView_player_IjkExoMediaPlayer = 0x7f10001a;
        public static final int VideoView_player_IjkMediaPlayer = 0x7f10001b;
        public static final int VideoView_player_none = 0x7f10001c;
        public static final int VideoView_render_none = 0x7f10001d;
        public static final int VideoView_render_surface_view = 0x7f10001e;
        public static final int VideoView_render_texture_view = 0x7f10001f;
        /**
         * First lowercase name. Every name from here on sorts after all the capitalised ones above,
         * and its value is larger than all of theirs.
         */
        public static final int a_cache = 0x7f100020;
        /**
         * The next value is 0x7f100023, not 0x7f100022, so the IDs in this class are not contiguous.
         * Never derive one ID by adding a count to another. A neighbour's value plus one is not
         * guaranteed to be the next name.
         */
        public static final int aatRhythmEmpty = 0x7f100021;
        public static final int abc_action_bar_home_description = 0x7f100023;
        public static final int abc_action_bar_up_description = 0x7f100024;
        public static final int abc_action_menu_overflow_description = 0x7f100025;
        public static final int abc_action_mode_done = 0x7f100026;
        public static final int abc_activity_chooser_view_see_all = 0x7f100027;
        public static final int abc_activitychooserview_choose_application = 0x7f100028;
        public static final int abc_capital_off = 0x7f100029;
        public static final int abc_capital_on = 0x7f10002a;
        public static final int abc_menu_alt_shortcut_label = 0x7f10002b;
        public static final int abc_menu_ctrl_shortcut_label = 0x7f10002c;
        public static final int abc_menu_delete_shortcut_label = 0x7f10002d;
        public static final int abc_menu_enter_shortcut_label = 0x7f10002e;
        public static final int abc_menu_function_shortcut_label = 0x7f10002f;
        public static final int abc_menu_meta_shortcut_label = 0x7f100030;
        public static final int abc_menu_shift_shortcut_label = 0x7f100031;
        public static final int abc_menu_space_shortcut_label = 0x7f100032;
        public static final int abc_menu_sym_shortcut_label = 0x7f100033;
        public static final int abc_prepend_shortcut_label = 0x7f100034;
        public static final int abc_search_hint = 0x7f100035;
        public static final int abc_searchview_description_clear = 0x7f100036;
        public static final int abc_searchview_description_query = 0x7f100037;
        public static final int abc_searchview_description_search = 0x7f100038;
        public static final int abc_searchview_description_submit = 0x7f100039;
        public static final int abc_searchview_description_voice = 0x7f10003a;
        public static final int abc_shareactionprovider_share_with = 0x7f10003b;
        public static final int abc_shareactionprovider_share_with_application = 0x7f10003c;
        public static final int abc_toolbar_collapse_description = 0x7f10003d;
        public static final int about_permission_desc1 = 0x7f10003e;
        public static final int about_permission_desc2 = 0x7f10003f;
        public static final int about_permission_desc3 = 0x7f100040;
        public static final int about_permission_desc4 = 0x7f100041;
        public static final int about_permission_desc5 = 0x7f100042;
        public static final int about_permission_status1 = 0x7f100043;
        public static final int about_permission_status2 = 0x7f100044;
        public static final int about_permission_tab1 = 0x7f100045;
        public static final int about_permission_tab2 = 0x7f100046;
        public static final int about_permission_tab3 = 0x7f100047;
        public static final int about_permission_tab4 = 0x7f100048;
        public static final int about_permission_tab5 = 0x7f100049;
        public static final int about_privacy_policy_str = 0x7f10004a;
        public static final int about_tab_info = 0x7f10004b;
        public static final int about_tab_permission = 0x7f10004c;
        public static final int about_tab_recession = 0x7f10004d;
        public static final int about_tab_sdk = 0x7f10004e;
        public static final int about_tip1 = 0x7f10004f;
        public static final int about_tip2 = 0x7f100050;
        public static final int about_tip3 = 0x7f100051;
        public static final int about_tip_btn = 0x7f100052;
        public static final int about_use_terms_str = 0x7f100053;
        /**
         * Large jump here: afford_str is 0x7f10005b and album_all_audio is 0x7f100084. This is another
         * reason to look IDs up by name rather than by distance.
         */
        public static final int afford_str = 0x7f10005b;
        public static final int album_all_audio = 0x7f100084;
        public static final int album_all_images = 0x7f100085;
        public static final int album_all_images_videos = 0x7f100086;
        public static final int album_all_videos = 0x7f100087;
        public static final int album_camera_image_capture = 0x7f100088;
        public static final int album_camera_video_capture = 0x7f100089;
        public static final int album_cancel = 0x7f10008a;
        public static final int album_check = 0x7f10008b;
        public static final int album_check_album_little = 0x7f10008c;
        public static final int album_check_image_little = 0x7f10008d;
        public static final int album_check_video_little = 0x7f10008e;
        public static final int album_confirm = 0x7f10008f;
        public static final int album_converting = 0x7f100090;
        public static final int album_item_unavailable = 0x7f100091;
        public static final int album_loading = 0x7f100092;
        public static final int album_menu_finish = 0x7f100093;
        public static final int album_not_found_album = 0x7f100094;
        public static final int album_not_found_image = 0x7f100095;
        public static final int album_not_found_video = 0x7f100096;
        public static final int album_ok = 0x7f100097;
        public static final int album_permission_camera_image_failed_hint = 0x7f100098;
        public static final int album_permission_camera_video_failed_hint = 0x7f100099;
        public static final int album_permission_storage_failed_hint = 0x7f10009a;
        public static final int album_take_file_unavailable = 0x7f10009b;
        public static final int album_thumbnail = 0x7f10009c;
        public static final int album_title = 0x7f10009d;
        public static final int album_title_permission_failed = 0x7f10009e;
        public static final int amap_map3d_app_name = 0x7f1000a0;
        public static final int app_login_name = 0x7f1000a6;
        public static final int app_login_welcome = 0x7f1000a7;
        public static final int app_name = 0x7f1000a8;
        public static final int app_use_agree = 0x7f1000ac;
        public static final int app_use_pri = 0x7f1000ad;
        public static final int app_use_ser = 0x7f1000ae;
        public static final int app_use_yueding = 0x7f1000af;
        public static final int appbar_scrolling_view_behavior = 0x7f1000b0;
        public static final int applied_to_join = 0x7f1000b1;
        public static final int apply_str = 0x7f1000b4;
        public static final int back = 0x7f1000d2;
        public static final int banner_adapter_null_error = 0x7f1000d4;
        public static final int base_add_remark = 0x7f1000d5;
        public static final int base_and = 0x7f1000d6;
        public static final int base_area = 0x7f1000d7;
        public static final int base_birth = 0x7f1000d8;
        public static final int base_btn_create_organization = 0x7f1000d9;
        public static final int base_btn_join_campus = 0x7f1000da;
        public static final int base_btn_join_organization = 0x7f1000db;
        public static final int base_btn_to_jm = 0x7f1000dc;
        public static final int base_campus_code_str = 0x7f1000dd;
        public static final int base_class_str = 0x7f1000de;
        public static final int base_close = 0x7f1000df;
        public static final int base_colon = 0x7f1000e0;
        public static final int base_complete = 0x7f1000e1;
        public static final int base_currency_symbol = 0x7f1000e2;
        public static final int base_disable_tip = 0x7f1000e3;
        public static final int base_duo_name = 0x7f1000e4;
        public static final int base_edit_remark = 0x7f1000e5;
        public static final int base_edit_remark_hint = 0x7f1000e6;
        public static final int base_enable_tip = 0x7f1000e7;
        public static final int base_exit = 0x7f1000e8;
        public static final int base_exit_tag = 0x7f1000e9;
        public static final int base_gender = 0x7f1000ea;
        public static final int base_get_verification_code = 0x7f1000eb;
        public static final int base_getting_location = 0x7f1000ec;
        public static final int base_head_icon = 0x7f1000ed;
        public static final int base_input_verification_code = 0x7f1000ee;
        public static final int base_invite_you_join = 0x7f1000ef;
        public static final int base_jmtype_area = 0x7f1000f0;
        public static final int base_jmtype_single = 0x7f1000f1;
        public static final int base_location_cancel = 0x7f1000f2;
        public static final int base_location_fail = 0x7f1000f3;
        public static final int base_location_setting = 0x7f1000f4;
        public static final int base_manager_str = 0x7f1000f5;
        public static final int base_name = 0x7f1000f6;
        public static final int base_next = 0x7f1000f7;
        public static final int base_no_organization_info = 0x7f1000f8;
        public static final int base_no_organization_info1 = 0x7f1000f9;
        public static final int base_no_organization_info2 = 0x7f1000fa;
        public static final int base_no_organization_tip = 0x7f1000fb;
        public static final int base_notice = 0x7f1000fc;
        public static final int base_pay_ali = 0x7f1000fd;
        public static final int base_pay_bank = 0x7f1000fe;
        public static final int base_pay_cash = 0x7f1000ff;
        public static final int base_pay_dazong = 0x7f100100;
        public static final int base_pay_online = 0x7f100101;
        public static final int base_pay_type = 0x7f100102;
        public static final int base_pay_wx = 0x7f100103;
        public static final int base_phone = 0x7f100104;
        public static final int base_plus_sign = 0x7f100105;
        public static final int base_remark = 0x7f100106;
        public static final int base_scan_str = 0x7f100107;
        public static final int base_setting = 0x7f100108;
        public static final int base_share_back = 0x7f100109;
        public static final int base_share_cancel = 0x7f10010a;
        public static final int base_share_fail = 0x7f10010b;
        public static final int base_share_refuse = 0x7f10010c;
        public static final int base_share_success = 0x7f10010d;
        public static final int base_start_study_str = 0x7f10010e;
        public static final int base_sure = 0x7f10010f;
        public static final int base_sys_location_off = 0x7f100110;
        public static final int base_teach_btn1 = 0x7f100111;
        public static final int base_teach_tab1 = 0x7f100112;
        public static final int base_teach_tab2 = 0x7f100113;
        public static final int base_teach_tab3 = 0x7f100114;
        public static final int base_teach_tab4 = 0x7f100115;
        public static final int base_teach_tab5 = 0x7f100116;
        public static final int base_teach_tab6 = 0x7f100117;
        public static final int base_teach_tag1 = 0x7f100118;
        public static final int base_teach_tag2 = 0x7f100119;
        public static final int base_teach_tag3 = 0x7f10011a;
        public static final int base_teach_tip1 = 0x7f10011b;
        public static final int base_teacher_str = 0x7f10011c;
        public static final int base_teacher_tip = 0x7f10011d;
        public static final int base_to_setting = 0x7f10011e;
        public static final int base_tt_back_now = 0x7f10011f;
        public static final int base_volley_data_null = 0x7f100120;
        public static final int base_volley_error = 0x7f100121;
        public static final int base_volley_no_connection = 0x7f100122;
        public static final int base_volley_no_data = 0x7f100123;
        public static final int base_volley_time_out = 0x7f100124;
        public static final int base_welcome_str = 0x7f100125;
        /**
         * base_welcome_str sorts before basetxt_complete6 because '_' (0x5F) is below 't' (0x74). The
         * values in this run jump sharply, from 0x7f100125 to 0x7f100203 and then to 0x7f100286.
         * Adjacent names here are far apart in value.
         */
        public static final int basetxt_complete6 = 0x7f100203;
        public static final int basetxt_failed_ictures2324 = 0x7f100286;
        public static final int basetxt_pictursfully3121 = 0x7f10041b;
        public static final int basetxt_unable_album2021 = 0x7f100595;
        public static final int basetxt_upload_failed1315 = 0x7f1005a8;
        public static final int basetxt_uploadfailed2218 = 0x7f1005ae;
        public static final int begin_test_str = 0x7f10061d;
        public static final int bind = 0x7f100622;
        public static final int bit_rate = 0x7f100623;
        public static final int bottom_sheet_behavior = 0x7f100624;
        public static final int btn_agree = 0x7f10062a;
        public static final int btn_disable = 0x7f10062b;
        public static final int btn_enable = 0x7f10062c;
        public static final int btn_exit = 0x7f10062d;
        public static final int btn_no_agree = 0x7f100630;
        public static final int btn_preview = 0x7f100631;
        public static final int buy_success = 0x7f100638;
        public static final int campus_str = 0x7f100659;
        public static final int cancel = 0x7f10065d;
        public static final int capture_show_title = 0x7f100660;
        public static final int character_counter_content_description = 0x7f100669;
        public static final int character_counter_overflowed_content_description = 0x7f10066a;
        public static final int character_counter_pattern = 0x7f10066b;
        public static final int chat_btn_txt = 0x7f10066f;
        public static final int chip_text = 0x7f100675;
        public static final int class_type_str = 0x7f10067b;
        public static final int clear_text_end_icon_content_description = 0x7f10067e;
        public static final int close = 0x7f100680;
        public static final int clue_already_in = 0x7f100681;
        public static final int clue_no_select = 0x7f100682;
        public static final int clue_not_in = 0x7f100683;
        public static final int clue_status1 = 0x7f100684;
        public static final int clue_status2 = 0x7f100685;
        public static final int clue_status3 = 0x7f100686;
        public static final int clue_status4 = 0x7f100687;
        public static final int clue_tip1 = 0x7f100688;
        public static final int clue_tip2 = 0x7f100689;
        public static final int common_permission_access_media_location = 0x7f10068c;
        public static final int common_permission_activity_recognition_api29 = 0x7f10068d;
        public static final int common_permission_activity_recognition_api30 = 0x7f10068e;
        public static final int common_permission_alarms_reminders = 0x7f10068f;
        public static final int common_permission_alert = 0x7f100690;
        public static final int common_permission_all_file_access = 0x7f100691;
        public static final int common_permission_allow_notifications = 0x7f100692;
        public static final int common_permission_allow_notifications_access = 0x7f100693;
        public static final int common_permission_apps_with_usage_access = 0x7f100694;
        public static final int common_permission_background_default_option_label = 0x7f100695;
        public static final int common_permission_background_location_fail_hint = 0x7f100696;
        public static final int common_permission_background_sensors_fail_hint = 0x7f100697;
        public static final int common_permission_body_sensors = 0x7f100698;
        public static final int common_permission_body_sensors_background = 0x7f100699;
        public static final int common_permission_calendar = 0x7f10069a;
        public static final int common_permission_call_logs = 0x7f10069b;
        public static final int common_permission_camera = 0x7f10069c;
        public static final int common_permission_comma = 0x7f10069d;
        public static final int common_permission_contacts = 0x7f10069e;
        public static final int common_permission_denied = 0x7f10069f;
        public static final int common_permission_description = 0x7f1006a0;
        public static final int common_permission_display_over_other_apps = 0x7f1006a1;
        public static final int common_permission_do_not_disturb_access = 0x7f1006a2;
        public static final int common_permission_fail_assign_hint = 0x7f1006a3;
        public static final int common_permission_fail_hint = 0x7f1006a4;
        public static final int common_permission_get_installed_apps = 0x7f1006a5;
        public static final int common_permission_goto_setting_page = 0x7f1006a6;
        public static final int common_permission_granted = 0x7f1006a7;
        public static final int common_permission_ignore_battery_optimize = 0x7f1006a8;
        public static final int common_permission_image_and_video = 0x7f1006a9;
        public static final int common_permission_install_unknown_apps = 0x7f1006aa;
        public static final int common_permission_location = 0x7f1006ab;
        public static final int common_permission_location_background = 0x7f1006ac;
        public static final int common_permission_manual_assign_fail_background_location_hint = 0x7f1006ad;
        public static final int common_permission_manual_assign_fail_background_sensors_hint = 0x7f1006ae;
        public static final int common_permission_manual_assign_fail_hint = 0x7f1006af;
        public static final int common_permission_manual_fail_hint = 0x7f1006b0;
        public static final int common_permission_media_location_hint_fail = 0x7f1006b1;
        public static final int common_permission_message = 0x7f1006b2;
        public static final int common_permission_microphone = 0x7f1006b3;
        public static final int common_permission_modify_system_settings = 0x7f1006b4;
        public static final int common_permission_music_and_audio = 0x7f1006b5;
        public static final int common_permission_nearby_devices = 0x7f1006b6;
        public static final int common_permission_phone = 0x7f1006b7;
        public static final int common_permission_picture_in_picture = 0x7f1006b8;
        public static final int common_permission_post_notifications = 0x7f1006b9;
        public static final int common_permission_sms = 0x7f1006ba;
        public static final int common_permission_storage = 0x7f1006bb;
        public static final int common_permission_unknown = 0x7f1006bc;
        public static final int common_permission_vpn = 0x7f1006bd;
        public static final int compare_last_week = 0x7f1006be;
        public static final int congratulations_to_pass = 0x7f1006c0;
        public static final int course_audition = 0x7f1006e8;
        public static final int course_category_str = 0x7f1006eb;
        public static final int course_group = 0x7f1006f2;
        public static final int course_name_str = 0x7f1006f9;
        public static final int course_package_str = 0x7f1006fb;
        public static final int course_selling_price_str = 0x7f1006fd;
        public static final int course_single = 0x7f10070a;
        public static final int course_time_str = 0x7f10070d;
        public static final int create_account = 0x7f100719;
        public static final int cursor_status = 0x7f100732;
        public static final int customer_services_check_qrcode = 0x7f100733;
        public static final int data_loading = 0x7f100735;
        public static final int dd_share_duochat = 0x7f100736;
        public static final int dd_share_qq = 0x7f100737;
        public static final int dd_share_save_album = 0x7f100738;
        public static final int dd_share_tab = 0x7f100739;
        public static final int dd_share_wb = 0x7f10073a;
        public static final int dd_share_wxf = 0x7f10073b;
        public static final int dd_share_wxp = 0x7f10073c;
        public static final int de_hetong_str = 0x7f10073d;
        public static final int decode_exception = 0x7f10073e;
        public static final int decode_fail = 0x7f10073f;
        public static final int delete = 0x7f100745;
        public static final int dialog_title = 0x7f100747;
        public static final int digits_id_card_code = 0x7f100748;
        public static final int do_loading = 0x7f100775;
        public static final int edit = 0x7f10077f;
        public static final int error_icon_content_description = 0x7f100789;
        public static final int exit = 0x7f10079a;
        public static final int exposed_dropdown_menu_content_description = 0x7f10079b;
        public static final int fab_transformation_scrim_behavior = 0x7f10079c;
        public static final int fab_transformation_sheet_behavior = 0x7f10079d;
        public static final int failed_to_crop_video = 0x7f10079f;
        public static final int fps = 0x7f1007bb;
        public static final int gender = 0x7f1007d9;
        public static final int gender_man = 0x7f1007da;
        public static final int gender_nv = 0x7f1007db;
        public static final int genlian_bfbf = 0x7f1007dd;
        public static final int genlian_qbybf = 0x7f1007de;
        public static final int genlian_wbf = 0x7f1007df;
        public static final int get_auth_code = 0x7f1007e0;
        public static final int get_pic_fail = 0x7f1007e1;
        public static final int gp_download_tips = 0x7f1007e4;
        /**
         * hdCanle and hdConfirm precede the hdRhythm_ names because 'C' sorts before 'R'. All of them
         * precede head_icon because "hd" sorts before "he".
         */
        public static final int hdCanle = 0x7f1007f6;
        public static final int hdConfirm = 0x7f1007f7;
        /**
         * hdRhythm_2_low leads its run because a digit sorts before any letter that follows hdRhythm_.
         */
        public static final int hdRhythm_2_low = 0x7f1007f8;
        public static final int hdRhythm_Click = 0x7f1007f9;
        public static final int hdRhythm_CommonRhythmPattern = 0x7f1007fa;
        public static final int hdRhythm_Default = 0x7f1007fb;
        public static final int hdRhythm_DragNoteHint = 0x7f1007fc;
        public static final int hdRhythm_FootOpen = 0x7f1007fd;
        public static final int hdRhythm_FourTrack = 0x7f1007fe;
        public static final int hdRhythm_Grade1 = 0x7f1007ff;
        public static final int hdRhythm_Grade2 = 0x7f100800;
        public static final int hdRhythm_Grade3 = 0x7f100801;
        public static final int hdRhythm_LeftFoot = 0x7f100802;
        public static final int hdRhythm_LeftHand = 0x7f100803;
        public static final int hdRhythm_NoSnareNote = 0x7f100804;
        public static final int hdRhythm_NoteScolling = 0x7f100805;
        public static final int hdRhythm_NoteTypeBtnTip = 0x7f100806;
        public static final int hdRhythm_PresetSection = 0x7f100807;
        public static final int hdRhythm_Random = 0x7f100808;
        public static final int hdRhythm_RighttFoot = 0x7f100809;
        public static final int hdRhythm_RighttHand = 0x7f10080a;
        public static final int hdRhythm_SelecteNoteBylimb = 0x7f10080b;
        public static final int hdRhythm_Slelect2 = 0x7f10080c;
        public static final int hdRhythm_Slelect3 = 0x7f10080d;
        public static final int hdRhythm_SlelectAll = 0x7f10080e;
        public static final int hdRhythm_SlelectHigh = 0x7f10080f;
        public static final int hdRhythm_SlelectLow = 0x7f100810;
        public static final int hdRhythm_SlelectMid = 0x7f100811;
        public static final int hdRhythm_SlelectNote = 0x7f100812;
        public static final int hdRhythm_SlelectNoteHint = 0x7f100813;
        public static final int hdRhythm_SnareOpen = 0x7f100814;
        public static final int hdRhythm_StyleMusicRhythm = 0x7f100815;
        public static final int hdRhythm_Trap = 0x7f100816;
        public static final int hdRhythm_TrapHint = 0x7f100817;
        public static final int hdRhythm_TrapHint02 = 0x7f100818;
        public static final int hdRhythm_TwoTrack = 0x7f100819;
        public static final int hdRhythm_default_zone = 0x7f10081a;
        public static final int head_icon = 0x7f10081b;
        public static final int hide_bottom_view_on_scroll_behavior = 0x7f10081c;
        public static final int hint_course_name_str = 0x7f10081e;
        public static final int hint_course_price_str = 0x7f10081f;
        public static final int hint_course_time_str = 0x7f100820;
        public static final int hint_no_write = 0x7f100822;
        public static final int hint_please_write = 0x7f100823;
        public static final int hint_please_write_name = 0x7f100824;
        public static final int hint_write_input_code = 0x7f100826;
        public static final int hms_apk_not_installed_hints = 0x7f100827;
        public static final int hms_bindfaildlg_message = 0x7f100828;
        public static final int hms_bindfaildlg_title = 0x7f100829;
        public static final int hms_confirm = 0x7f10082a;
        public static final int hms_is_spoof = 0x7f10082b;
        public static final int hms_push_channel = 0x7f10082c;
        public static final int hms_push_google = 0x7f10082d;
        public static final int hms_push_vmall = 0x7f10082e;
        public static final int hms_spoof_hints = 0x7f10082f;
        public static final int how_get_invite_code = 0x7f100833;
        public static final int hw_reform_tip1 = 0x7f100846;
        public static final int hw_reform_tip2 = 0x7f100847;
        public static final int hw_select_nopack = 0x7f100849;
        public static final int hw_select_pack = 0x7f10084a;
        public static final int hw_select_pack_lesson1 = 0x7f10084b;
        public static final int hw_select_pack_lesson2 = 0x7f10084c;
        public static final int i_want_live = 0x7f100857;
        public static final int icon_content_description = 0x7f100858;
        public static final int id_card = 0x7f100859;
        public static final int id_card_invalid = 0x7f10085c;
        public static final int ijkplayer_dummy = 0x7f100862;
        public static final int indicator_color_error = 0x7f100878;
        public static final int input_auth_code = 0x7f10087a;
        public static final int input_new_email = 0x7f100880;
        public static final int input_new_phone = 0x7f100881;
        public static final int invite_join_campus_arcode = 0x7f100889;
        public static final int invite_refuse_reason = 0x7f10088f;
        public static final int invite_refuse_reason_limit = 0x7f100890;
        public static final int invite_tj_desc = 0x7f100891;
        public static final int invite_type_qq = 0x7f100892;
        public static final int invite_type_wx = 0x7f100893;
        public static final int invite_you = 0x7f100894;
        public static final int invite_you_group = 0x7f100895;
        public static final int invite_you_join = 0x7f100896;
        public static final int item_view_role_description = 0x7f100897;
        public static final int jian_str = 0x7f100899;
        public static final int jie_str = 0x7f10089b;
        public static final int join_success = 0x7f1008c3;
        public static final int lang_cn = 0x7f1008df;
        public static final int lang_en = 0x7f1008e0;
        public static final int lang_title = 0x7f1008e1;
        public static final int live_review = 0x7f10090c;
        public static final int live_soon_to = 0x7f10090f;
        public static final int load_cost = 0x7f10091a;
        public static final int loading = 0x7f10091f;
        public static final int loading_go_auth = 0x7f100920;
        public static final int loading_go_pay = 0x7f100921;
        public static final int local_file_not_exist = 0x7f100922;
        public static final int logoutTip = 0x7f100944;
        public static final int look_other = 0x7f100946;
        public static final int material_slider_range_end = 0x7f100960;
        public static final int material_slider_range_start = 0x7f100961;
        public static final int mc_charge_coin = 0x7f100963;
        public static final int mc_charge_now = 0x7f100964;
        public static final int mc_charge_sum = 0x7f100965;
        public static final int mc_coin_unit = 0x7f100966;
        public static final int mc_detail = 0x7f100967;
        public static final int mc_detail_title = 0x7f100968;
        public static final int mc_mission = 0x7f100969;
        public static final int mc_mission_completed = 0x7f10096a;
        public static final int mc_mission_day = 0x7f10096b;
        public static final int mc_mission_fesh = 0x7f10096c;
        public static final int mc_mission_go = 0x7f10096d;
        public static final int mc_mission_unit = 0x7f10096e;
        public static final int mc_pay_protocol = 0x7f10096f;
        public static final int mc_pay_protocol_click = 0x7f100970;
        public static final int mc_pay_type = 0x7f100971;
        public static final int media_information = 0x7f100974;
        public static final int meijin_str = 0x7f100976;
        public static final int member_exchange_text1 = 0x7f100978;
        /**
         * Names compare character by character, not as numbers, so text10 sits between text1 and
         * text2. The values follow the same order: text1 is 0x7f100978, text10 is 0x7f100979, text2 is
         * 0x7f10097a. Adding 1 to text1 gives text10, not text2. The suffixes in this run are also not
         * a full sequence: text8 is followed directly by mine_*.
         */
        public static final int member_exchange_text10 = 0x7f100979;
        public static final int member_exchange_text2 = 0x7f10097a;
        public static final int member_exchange_text3 = 0x7f10097b;
        public static final int member_exchange_text4 = 0x7f10097c;
        public static final int member_exchange_text5 = 0x7f10097d;
        public static final int member_exchange_text6 = 0x7f10097e;
        public static final int member_exchange_text7 = 0x7f10097f;
        public static final int member_exchange_text8 = 0x7f100980;
        /**
         * The double underscore after "mi" sorts before mi_bit_rate because '_' (0x5F) is below 'b'
         * (0x62). That is why the three mi__selected_ IDs come first in the mi_ run.
         */
        public static final int mi__selected_audio_track = 0x7f100983;
        public static final int mi__selected_subtitle_track = 0x7f100984;
        public static final int mi__selected_video_track = 0x7f100985;
        public static final int mi_bit_rate = 0x7f100986;
        public static final int mi_channels = 0x7f100987;
        public static final int mi_codec = 0x7f100988;
        public static final int mi_frame_rate = 0x7f100989;
        public static final int mi_language = 0x7f10098a;
        public static final int mi_length = 0x7f10098b;
        public static final int mi_media = 0x7f10098c;
        public static final int mi_pixel_format = 0x7f10098d;
        public static final int mi_player = 0x7f10098e;
        public static final int mi_profile_level = 0x7f10098f;
        public static final int mi_resolution = 0x7f100990;
        public static final int mi_sample_rate = 0x7f100991;
        public static final int mi_stream_fmt1 = 0x7f100992;
        public static final int mi_type = 0x7f100993;
        public static final int mine_campus = 0x7f100994;
        public static final int mine_class = 0x7f100995;
        public static final int mine_coin = 0x7f100996;
        public static final int mine_coin_title = 0x7f100997;
        public static final int mine_courseware = 0x7f10099a;
        public static final int mine_create_work = 0x7f10099b;
        public static final int mine_di_str = 0x7f10099c;
        public static final int mine_dorpbox_create_dir = 0x7f10099d;
        public static final int mine_dorpbox_upload = 0x7f10099e;
        public static final int mine_duo_dorpbox = 0x7f10099f;
        public static final int mine_duo_dorpbox_hint = 0x7f1009a0;
        public static final int mine_duo_music = 0x7f1009a1;
        public static final int mine_ftp_upload = 0x7f1009a2;
        public static final int mine_hw = 0x7f1009a4;
        public static final int mine_hw_no_pack = 0x7f1009a5;
        public static final int mine_hw_status1 = 0x7f1009a6;
        public static final int mine_hw_status2 = 0x7f1009a7;
        public static final int mine_hw_status3 = 0x7f1009a8;
        public static final int mine_hw_status4 = 0x7f1009a9;
        public static final int mine_hw_wdp = 0x7f1009aa;
        public static final int mine_hw_ydp = 0x7f1009ab;
        public static final int mine_iamge_upload = 0x7f1009ac;
        public static final int mine_information = 0x7f1009ad;
        public static final int mine_input_new_pw = 0x7f1009ae;
        public static final int mine_input_new_pw1 = 0x7f1009af;
        public static final int mine_invitation = 0x7f1009b0;
        public static final int mine_invite_code_title = 0x7f1009b1;
        public static final int mine_invite_code_tv1 = 0x7f1009b2;
        public static final int mine_invite_code_tv2 = 0x7f1009b3;
        public static final int mine_invite_code_tv3 = 0x7f1009b4;
        public static final int mine_invite_code_tv4 = 0x7f1009b5;
        public static final int mine_invite_code_tv5 = 0x7f1009b6;
        public static final int mine_invite_code_tv6 = 0x7f1009b7;
        public static final int mine_ke_str = 0x7f1009b8;
        public static final int mine_live = 0x7f1009b9;
        public static final int mine_live_history = 0x7f1009ba;
        public static final int mine_live_product = 0x7f1009bb;
        public static final int mine_live_subscribe = 0x7f1009bc;
        public static final int mine_look_hw_detail = 0x7f1009be;
        public static final int mine_maturity_information = 0x7f1009c0;
        public static final int mine_music_pic_upload = 0x7f1009c1;
        public static final int mine_music_upload = 0x7f1009c2;
        public static final int mine_no_class_str = 0x7f1009ca;
        public static final int mine_no_course_str = 0x7f1009cb;
        public static final int mine_no_work = 0x7f1009cc;
        public static final int mine_old_phone = 0x7f1009cd;
        public static final int mine_pdf_upload = 0x7f1009ce;
        public static final int mine_schedule = 0x7f1009d1;
        public static final int mine_timetable_tile = 0x7f1009d7;
        public static final int mine_video_upload = 0x7f1009eb;
        public static final int move_trag = 0x7f100a0b;
        public static final int msg_hw_to_cmmt = 0x7f100a2f;
        public static final int msg_hw_to_show = 0x7f100a30;
        public static final int msg_hw_to_stu = 0x7f100a31;
        public static final int mt_date = 0x7f100a47;
        public static final int mt_list = 0x7f100a48;
        public static final int mt_org = 0x7f100a49;
        public static final int mtrl_badge_numberless_content_description = 0x7f100a4a;
        public static final int mtrl_chip_close_icon_content_description = 0x7f100a4b;
        public static final int mtrl_exceed_max_badge_number_content_description = 0x7f100a4c;
        public static final int mtrl_exceed_max_badge_number_suffix = 0x7f100a4d;
        public static final int mtrl_picker_a11y_next_month = 0x7f100a4e;
        public static final int mtrl_picker_a11y_prev_month = 0x7f100a4f;
        public static final int mtrl_picker_announce_current_selection = 0x7f100a50;
        public static final int mtrl_picker_cancel = 0x7f100a51;
        public static final int mtrl_picker_confirm = 0x7f100a52;
        public static final int mtrl_picker_date_header_selected = 0x7f100a53;
        public static final int mtrl_picker_date_header_title = 0x7f100a54;
        public static final int mtrl_picker_date_header_unselected = 0x7f100a55;
        public static final int mtrl_picker_day_of_week_column_header = 0x7f100a56;
        public static final int mtrl_picker_invalid_format = 0x7f100a57;
        public static final int mtrl_picker_invalid_format_example = 0x7f100a58;
        public static final int mtrl_picker_invalid_format_use = 0x7f100a59;
        public static final int mtrl_picker_invalid_range = 0x7f100a5a;
        public static final int mtrl_picker_navigate_to_year_description = 0x7f100a5b;
        public static final int mtrl_picker_out_of_range = 0x7f100a5c;
        public static final int mtrl_picker_range_header_only_end_selected = 0x7f100a5d;
        public static final int mtrl_picker_range_header_only_start_selected = 0x7f100a5e;
        public static final int mtrl_picker_range_header_selected = 0x7f100a5f;
        public static final int mtrl_picker_range_header_title = 0x7f100a60;
        public static final int mtrl_picker_range_header_unselected = 0x7f100a61;
        public static final int mtrl_picker_save = 0x7f100a62;
        public static final int mtrl_picker_text_input_date_hint = 0x7f100a63;
        public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f100a64;
        public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f100a65;
        public static final int mtrl_picker_text_input_day_abbr = 0x7f100a66;
        public static final int mtrl_picker_text_input_month_abbr = 0x7f100a67;
        public static final int mtrl_picker_text_input_year_abbr = 0x7f100a68;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f100a69;
        public static final int mtrl_picker_toggle_to_day_selection = 0x7f100a6a;
        public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f100a6b;
        public static final int mtrl_picker_toggle_to_year_selection = 0x7f100a6c;
        public static final int name = 0x7f100a71;
        public static final int need_register_str = 0x7f100a7c;
        /**
         * newBindTip follows need_register_str because 'e' sorts before 'w' at the third character.
         * Mixed camelCase and snake_case names share one ASCII order.
         */
        public static final int newBindTip = 0x7f100a7f;
        public static final int no = 0x7f100a82;
        public static final int no_camera_permission = 0x7f100a83;
        public static final int no_install_QQ = 0x7f100a86;
        public static final int no_install_wx = 0x7f100a87;
        public static final int no_live = 0x7f100a88;
        public static final int no_live_notice = 0x7f100a89;
        public static final int no_location_permission = 0x7f100a8a;
        public static final int no_open_live = 0x7f100a8d;
        public static final int no_permission1 = 0x7f100a91;
        public static final int no_permission2 = 0x7f100a92;
        public static final int no_practice_cur_week = 0x7f100a94;
        public static final int no_practice_last_week = 0x7f100a95;
        public static final int no_select_str = 0x7f100a96;
        public static final int no_upload = 0x7f100a99;
        public static final int not_required_str = 0x7f100a9b;
        public static final int organization_teach_category = 0x7f100ab4;
        public static final int pack_down = 0x7f100b2c;
        public static final int pack_up = 0x7f100b40;
        public static final int password_digits = 0x7f100b41;
        public static final int password_is_visible = 0x7f100b45;
        public static final int password_toggle_content_description = 0x7f100b46;
        public static final int path_password_eye = 0x7f100b47;
        public static final int path_password_eye_mask_strike_through = 0x7f100b48;
        public static final int path_password_eye_mask_visible = 0x7f100b49;
        public static final int path_password_strike_through = 0x7f100b4a;
        public static final int pdfvp_ready_to_download = 0x7f100b4d;
        public static final int per_function_need1 = 0x7f100b4e;
        public static final int per_function_need2 = 0x7f100b4f;
        public static final int per_need_audio = 0x7f100b50;
        public static final int per_need_camera = 0x7f100b51;
        public static final int per_need_storage = 0x7f100b52;
        public static final int per_request = 0x7f100b53;
        public static final int permission_audio_desc = 0x7f100b54;
        public static final int permission_callphone_desc = 0x7f100b55;
        public static final int permission_camera_desc = 0x7f100b56;
        public static final int permission_jump_failed = 0x7f100b57;
        public static final int permission_location_desc = 0x7f100b5a;
        public static final int permission_manager_storage_desc = 0x7f100b5b;
        public static final int permission_no_need = 0x7f100b5c;
        public static final int permission_no_need_calender = 0x7f100b5d;
        public static final int permission_no_need_call = 0x7f100b5e;
        public static final int permission_no_need_camera = 0x7f100b5f;
        public static final int permission_no_need_contact = 0x7f100b60;
        public static final int permission_no_need_location = 0x7f100b61;
        public static final int permission_no_need_microphone = 0x7f100b62;
        public static final int permission_no_need_permission = 0x7f100b63;
        public static final int permission_no_need_phone_status = 0x7f100b64;
        public static final int permission_no_need_sensor = 0x7f100b65;
        public static final int permission_no_need_sms = 0x7f100b66;
        public static final int permission_no_need_storage = 0x7f100b67;
        public static final int permission_storage_desc = 0x7f100b68;
        public static final int permission_storage_need = 0x7f100b69;
        public static final int permission_storage_reason = 0x7f100b6a;
        public static final int permission_storage_rhythm = 0x7f100b6b;
        public static final int permission_storage_upload = 0x7f100b6c;
        public static final int permission_undefined = 0x7f100b6d;
        public static final int person_str = 0x7f100b6e;
        public static final int pic_clip = 0x7f100b74;
        public static final int pickerview_cancel = 0x7f100b75;
        public static final int pickerview_day = 0x7f100b76;
        public static final int pickerview_hours = 0x7f100b77;
        public static final int pickerview_minutes = 0x7f100b78;
        public static final int pickerview_month = 0x7f100b79;
        public static final int pickerview_seconds = 0x7f100b7a;
        public static final int pickerview_submit = 0x7f100b7b;
        public static final int pickerview_year = 0x7f100b7c;
        public static final int please_input_id_card = 0x7f100b82;
        public static final int please_input_name = 0x7f100b83;
        public static final int please_input_refused_cause = 0x7f100b84;
        public static final int please_input_str = 0x7f100b85;
        public static final int please_input_stu_account = 0x7f100b86;
        public static final int please_input_valid_account = 0x7f100b87;
        public static final int please_input_valid_email = 0x7f100b88;
        public static final int please_input_valid_phone = 0x7f100b89;
        public static final int please_select_str = 0x7f100b8a;
        public static final int prepare_knock = 0x7f100b97;
        public static final int price_symbol_str = 0x7f100b9a;
        public static final int processing = 0x7f100b9d;
        public static final int push_cat_body = 0x7f100b9e;
        public static final int push_cat_head = 0x7f100b9f;
        public static final int quit_app_sure = 0x7f100ba5;
        public static final int re_test_str = 0x7f100baf;
        public static final int re_upload_str = 0x7f100bb0;
        public static final int recent = 0x7f100bb3;
        public static final int resend = 0x7f100bbe;
        public static final int reset = 0x7f100bbf;
        public static final int resetTip = 0x7f100bc0;
        public static final int reset_cover_str = 0x7f100bc1;
        public static final int rhythm_2series = 0x7f100bc6;
        public static final int rhythm_3series = 0x7f100bc7;
        /**
         * Same character-by-character order as member_exchange_text: act1 is 0x7f100bc8, act10 to
         * act19 follow at 0x7f100bc9 to 0x7f100bd2, and act2 is 0x7f100bd3. So act2 is act1 + 11, not
         * act1 + 1. The suffixes are not dense either. act27 is followed by act3 and then act30, and
         * act37 is followed by act39. A loop that builds names or values from 1 to 53 would reach
         * numbers that have no field here.
         */
        public static final int rhythm_act1 = 0x7f100bc8;
        public static final int rhythm_act10 = 0x7f100bc9;
        public static final int rhythm_act11 = 0x7f100bca;
        public static final int rhythm_act12 = 0x7f100bcb;
        public static final int rhythm_act13 = 0x7f100bcc;
        public static final int rhythm_act14 = 0x7f100bcd;
        public static final int rhythm_act15 = 0x7f100bce;
        public static final int rhythm_act16 = 0x7f100bcf;
        public static final int rhythm_act17 = 0x7f100bd0;
        public static final int rhythm_act18 = 0x7f100bd1;
        public static final int rhythm_act19 = 0x7f100bd2;
        public static final int rhythm_act2 = 0x7f100bd3;
        public static final int rhythm_act20 = 0x7f100bd4;
        public static final int rhythm_act21 = 0x7f100bd5;
        public static final int rhythm_act22 = 0x7f100bd6;
        public static final int rhythm_act23 = 0x7f100bd7;
        public static final int rhythm_act24 = 0x7f100bd8;
        public static final int rhythm_act25 = 0x7f100bd9;
        public static final int rhythm_act26 = 0x7f100bda;
        public static final int rhythm_act27 = 0x7f100bdb;
        public static final int rhythm_act3 = 0x7f100bdc;
        /**
         * act30 directly follows act3 and comes before act31. This matches the lexical rule above: "3"
         * is a prefix of "30", and a shorter prefix sorts first.
         */
        public static final int rhythm_act30 = 0x7f100bdd;
        public static final int rhythm_act31 = 0x7f100bde;
        public static final int rhythm_act32 = 0x7f100bdf;
        public static final int rhythm_act33 = 0x7f100be0;
        public static final int rhythm_act34 = 0x7f100be1;
        public static final int rhythm_act35 = 0x7f100be2;
        public static final int rhythm_act36 = 0x7f100be3;
        public static final int rhythm_act37 = 0x7f100be4;
        /**
         * act39 follows act37 with the next value, 0x7f100be5. Value order tracks only the declared
         * names, not the numeric suffix.
         */
        public static final int rhythm_act39 = 0x7f100be5;
        public static final int rhythm_act4 = 0x7f100be6;
        public static final int rhythm_act40 = 0x7f100be7;
        public static final int rhythm_act41 = 0x7f100be8;
        public static final int rhythm_act42 = 0x7f100be9;
        public static final int rhythm_act43 = 0x7f100bea;
        public static final int rhythm_act44 = 0x7f100beb;
        public static final int rhythm_act45 = 0x7f100bec;
        public static final int rhythm_act46 = 0x7f100bed;
        public static final int rhythm_act47 = 0x7f100bee;
        public static final int rhythm_act48 = 0x7f100bef;
        public static final int rhythm_act49 = 0x7f100bf0;
        public static final int rhythm_act5 = 0x7f100bf1;
        public static final int rhythm_act50 = 0x7f100bf2;
        public static final int rhythm_act51 = 0x7f100bf3;
        public static final int rhythm_act52 = 0x7f100bf4;
        public static final int rhythm_act53 = 0x7f100bf5;
        public static final int rhythm_act6 = 0x7f100bf6;
        public static final int rhythm_act7 = 0x7f100bf7;
        public static final int rhythm_act8 = 0x7f100bf8;
        public static final int rhythm_act9 = 0x7f100bf9;
        public static final int rhythm_beat = 0x7f100bfa;
        public static final int rhythm_challenge = 0x7f100bfb;
        public static final int rhythm_challenge_btn = 0x7f100bfc;
        public static final int rhythm_challenge_desc = 0x7f100bfd;
        public static final int rhythm_challenge_list_title = 0x7f100bfe;
        public static final int rhythm_dev_off_link = 0x7f100bff;
        public static final int rhythm_lian_xi = 0x7f100c00;
        public static final int rhythm_real_beat = 0x7f100c01;
        public static final int rhythm_shark = 0x7f100c02;
        public static final int rhythm_should_beat = 0x7f100c03;
        public static final int rhythm_tip1 = 0x7f100c04;
        public static final int rhythm_tip2 = 0x7f100c05;
        public static final int rhythm_tip3 = 0x7f100c06;
        public static final int rhythm_tip4 = 0x7f100c07;
        public static final int rhythm_train_stat = 0x7f100c08;
        public static final int rhythm_train_stat_day = 0x7f100c09;
        public static final int rhythm_train_stat_total = 0x7f100c0a;
        public static final int rhythm_train_stat_week = 0x7f100c0b;
        public static final int rhythm_vag_grade = 0x7f100c0c;
        public static final int sample = 0x7f100ccc;
        public static final int save_str = 0x7f100ccd;
        public static final int scan_album = 0x7f100cdb;
        public static final int scan_decoding = 0x7f100cdc;
        public static final int search_menu_title = 0x7f100ce4;
        public static final int search_str = 0x7f100ce5;
        public static final int see_more = 0x7f100ce6;
        public static final int seek_cost = 0x7f100ce7;
        public static final int seek_load_cost = 0x7f100ce8;
        public static final int select_all = 0x7f100ceb;
        public static final int select_campus_str = 0x7f100cec;
        public static final int select_mechanism_str = 0x7f100cf3;
        public static final int select_organization_category = 0x7f100cf4;
        public static final int select_organization_category_desc = 0x7f100cf5;
        public static final int select_primary_campus = 0x7f100cf6;
        public static final int select_scan_pic = 0x7f100cf7;
        public static final int setting = 0x7f100d02;
        public static final int setting_about = 0x7f100d03;
        public static final int setting_account_bind = 0x7f100d04;
        public static final int setting_account_share = 0x7f100d05;
        public static final int setting_acncle_account = 0x7f100d06;
        public static final int setting_authenticate_franchise = 0x7f100d07;
        public static final int setting_bind_new_phone = 0x7f100d08;
        public static final int setting_campus_principal_auth = 0x7f100d09;
        public static final int setting_change_pw = 0x7f100d0a;
        public static final int setting_change_pw_title = 0x7f100d0b;
        public static final int setting_clear_cache = 0x7f100d0c;
        public static final int setting_lang = 0x7f100d11;
        public static final int setting_login_out = 0x7f100d12;
        public static final int setting_logout_tip1 = 0x7f100d13;
        public static final int setting_logout_tip2 = 0x7f100d14;
        public static final int setting_logout_tip3 = 0x7f100d15;
        public static final int setting_logout_tip4 = 0x7f100d16;
        public static final int setting_logout_tip5 = 0x7f100d17;
        public static final int setting_logout_tip6 = 0x7f100d18;
        public static final int setting_logout_tip7 = 0x7f100d19;
        public static final int setting_logout_tip8 = 0x7f100d1a;
        public static final int setting_logout_tip9 = 0x7f100d1b;
        public static final int setting_major_campus = 0x7f100d1c;
        public static final int setting_notice_status = 0x7f100d1d;
        public static final int setting_play_status = 0x7f100d1e;
        public static final int setting_switch_account = 0x7f100d22;
        public static final int setting_title = 0x7f100d23;
        public static final int setting_wx_bind = 0x7f100d25;
        public static final int setting_wx_status = 0x7f100d26;
        public static final int setting_wx_unbind = 0x7f100d27;
        public static final int setting_wx_unbind_tips = 0x7f100d28;
        /**
         * settings differs from setting only by the trailing s, yet they are unrelated IDs: setting is
         * 0x7f100d02, settings is 0x7f100d29. The same holds for cancel, album_cancel and
         * base_share_cancel, and for exit, base_exit and btn_exit. Similar names never share a value.
         */
        public static final int settings = 0x7f100d29;
        public static final int share_app_name = 0x7f100d2a;
        public static final int share_to = 0x7f100d2b;
        public static final int share_to_pyq = 0x7f100d2c;
        public static final int share_to_qq = 0x7f100d2d;
        public static final int share_to_wb = 0x7f100d2e;
        public static final int share_to_wbs = 0x7f100d2f;
        public static final int share_to_wxf = 0x7f100d30;
        public static final int share_to_wxq = 0x7f100d31;
        public static final int show_info = 0x7f100d37;
        public static final int sms_invite_done = 0x7f100d41;
        public static final int sound_status_cancel_txt = 0x7f100d48;
        public static final int sound_status_last_txt = 0x7f100d49;
        public static final int split_huo = 0x7f100d4d;
        public static final int srl_component_falsify = 0x7f100d4e;
        public static final int srl_content_empty = 0x7f100d4f;
        public static final int srl_footer_failed = 0x7f100d50;
        public static final int srl_footer_finish = 0x7f100d51;
        public static final int srl_footer_loading = 0x7f100d52;
        public static final int srl_footer_nothing = 0x7f100d53;
        public static final int srl_footer_pulling = 0x7f100d54;
        public static final int srl_footer_refreshing = 0x7f100d55;
        public static final int srl_footer_release = 0x7f100d56;
        public static final int srl_header_failed = 0x7f100d57;
        public static final int srl_header_finish = 0x7f100d58;
        public static final int srl_header_loading = 0x7f100d59;
        public static final int srl_header_pulling = 0x7f100d5a;
        public static final int srl_header_refreshing = 0x7f100d5b;
        public static final int srl_header_release = 0x7f100d5c;
        public static final int srl_header_secondary = 0x7f100d5d;
        public static final int srl_header_update = 0x7f100d5e;
        public static final int status_bar_notification_info_overflow = 0x7f100d61;
        public static final int string_ci = 0x7f100d63;
        public static final int string_daojishi = 0x7f100d64;
        public static final int string_fen = 0x7f100d65;
        public static final int string_fenzhong = 0x7f100d66;
        public static final int string_finish = 0x7f100d67;
        public static final int string_miao = 0x7f100d68;
        public static final int string_no_identity = 0x7f100d69;
        public static final int string_nothing = 0x7f100d6a;
        public static final int string_num_tab = 0x7f100d6b;
        public static final int string_rank_no_record = 0x7f100d6c;
        public static final int string_rank_tab = 0x7f100d6d;
        public static final int string_shangsheng = 0x7f100d6e;
        public static final int string_tousu = 0x7f100d6f;
        public static final int string_unregister = 0x7f100d70;
        /**
         * Here the suffixes are single digits 1 to 7, so numeric and lexical order agree. The values
         * are consecutive, 0x7f100d71 to 0x7f100d77. The earlier text1/text10 and act1/act10 runs show
         * why this holds only while every suffix is one digit.
         */
        public static final int string_week1 = 0x7f100d71;
        public static final int string_week2 = 0x7f100d72;
        public static final int string_week3 = 0x7f100d73;
        public static final int string_week4 = 0x7f100d74;
        public static final int string_week5 = 0x7f100d75;
        public static final int string_week6 = 0x7f100d76;
        public static final int string_week7 = 0x7f100d77;
        public static final int string_xiajiang = 0x7f100d78;
        public static final int string_xiaoshi = 0x7f100d79;
        public static final int string_yuan = 0x7f100d7a;
        public static final int stu_hetong_confirm = 0x7f100d7c;
        public static final int stu_hetong_name1 = 0x7f100d7d;
        public static final int stu_hetong_sign1 = 0x7f100d7e;
        public static final int stu_hetong_sign2 = 0x7f100d7f;
        public static final int stu_hetong_sign3 = 0x7f100d80;
        public static final int stu_hetong_sign4 = 0x7f100d81;
        public static final int stu_hetong_sign5 = 0x7f100d82;
        public static final int stu_hetong_sign6 = 0x7f100d83;
        public static final int stu_hetong_sign7 = 0x7f100d84;
        public static final int stu_hetong_type1 = 0x7f100d85;
        public static final int stu_hetong_type2 = 0x7f100d86;
        public static final int stu_hetong_type3 = 0x7f100d87;
        public static final int stu_set_course_count = 0x7f100d91;
        public static final int stu_set_course_count_desc = 0x7f100d92;
        public static final int stu_set_course_count_tab = 0x7f100d93;
        public static final int stu_syllabus_explain_tv1 = 0x7f100d96;
        public static final int stu_syllabus_explain_tv2 = 0x7f100d97;
        public static final int stu_syllabus_explain_tv3 = 0x7f100d98;
        public static final int stu_syllabus_explain_tv4 = 0x7f100d99;
        public static final int student_xy_str = 0x7f100d9a;
        public static final int tab_hetong_unsigned = 0x7f100dae;
        public static final int tab_phone = 0x7f100db1;
        public static final int tcp_speed = 0x7f100ddb;
        public static final int to_other = 0x7f100dfb;
        public static final int to_select_str = 0x7f100dfd;
        public static final int toggle_player = 0x7f100e01;
        public static final int toggle_ratio = 0x7f100e02;
        public static final int toggle_render = 0x7f100e03;
        public static final int tracks = 0x7f100e04;
        public static final int train_stat = 0x7f100e05;
        public static final int tt_apply = 0x7f100e07;
        public static final int tt_apply_unit = 0x7f100e08;
        public static final int tutor_function = 0x7f100e0b;
        public static final int tutor_setting = 0x7f100e0c;
        public static final int upload_head_icon = 0x7f100e10;
        public static final int upload_hw_desc_hint = 0x7f100e11;
        public static final int upload_pic_album = 0x7f100e12;
        public static final int upload_pic_camera = 0x7f100e13;
        public static final int upload_pic_title = 0x7f100e15;
        public static final int upload_str = 0x7f100e16;
        public static final int upload_video_album = 0x7f100e17;
        public static final int upload_video_camera = 0x7f100e18;
        public static final int upload_video_str = 0x7f100e1b;
        public static final int upload_video_title = 0x7f100e1d;
        public static final int uploaded_not_str = 0x7f100e1e;
        public static final int uploaded_str = 0x7f100e1f;
        public static final int use_agree_title = 0x7f100e20;
        public static final int use_privacy_title = 0x7f100e21;
        public static final int user_no_join_school = 0x7f100e23;
        public static final int v_cache = 0x7f100e24;
        public static final int vdec = 0x7f100e25;
        public static final int video_get_fail = 0x7f100e2b;
        public static final int vip_buy_success = 0x7f100e31;
        public static final int wait_principal_confirm = 0x7f100e35;
        public static final int wechat_bind_fail = 0x7f100e60;
        public static final int wechat_bind_success = 0x7f100e61;
        public static final int wechat_invite_ta = 0x7f100e63;
        public static final int wechat_unbind_success = 0x7f100e64;
        public static final int wo_str = 0x7f100e67;
        public static final int woshi_str = 0x7f100e68;
        public static final int yes = 0x7f100e6a;
        public static final int you_no_open_live = 0x7f100e6c;
        public static final int yuan_str = 0x7f100e6e;

        /**
         * Private constructor, so the class is never instantiated and only its static fields are read.
         * Together with the final modifier on the class, no subclass can add or shadow IDs.
         */
        private string() {}
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_bind_new_phone = 2131427474;
        public static final int activity_change_pw = 2131427475;
        public static final int activity_mine = 2131427476;
        public static final int activity_setting = 2131427477;
        public static final int frag_mine_live_look_history_duo = 2131427478;
        public static final int frag_mine_live_production_duo = 2131427479;
        public static final int frag_mine_live_sub_duo = 2131427480;
        public static final int item_mine_live_look_history = 2131427481;
        public static final int item_mine_live_production_history = 2131427482;
        public static final int item_mine_live_production_start = 2131427483;
        public static final int item_mine_live_sub = 2131427484;
        public static final int layout_no_data_new = 2131427485;
        public static final int mc_charge_fgmt = 2131427486;
        public static final int mc_mission_fgmt = 2131427487;
        public static final int mt_date_fgmt = 2131427488;
        public static final int mt_lits_fgmt = 2131427489;
    }

    public static final class id {
        private id() {
        }

        public static final int btnBind = 2131230866;
        public static final int btnLoginOut = 2131230867;
        public static final int btnReset = 2131230868;
        public static final int btn_add_tutor = 2131230869;
        public static final int btn_to_start_live = 2131230870;
        public static final int inputCode = 2131230871;
        public static final int inputNewPhone = 2131230872;
        public static final int inputNewPw = 2131230873;
        public static final int ivBack = 2131230874;
        public static final int ivSetting = 2131230875;
        public static final int ivUserIcon = 2131230876;
        public static final int iv_live_icon = 2131230877;
        public static final int iv_no_data_new = 2131230878;
        public static final int ll_edit_action = 2131230879;
        public static final int ll_no_data_new = 2131230880;
        public static final int ll_no_start_live = 2131230881;
        public static final int ll_production = 2131230882;
        public static final int ll_root = 2131230883;
        public static final int ll_start_live_history = 2131230884;
        public static final int nsv_production = 2131230885;
        public static final int pwdVisible = 2131230886;
        public static final int rlAbout = 2131230887;
        public static final int rlChangePW = 2131230888;
        public static final int rlClearCache = 2131230889;
        public static final int rlMajorCampus = 2131230890;
        public static final int rlMineCampus = 2131230891;
        public static final int rlMineClass = 2131230892;
        public static final int rlMineCoin = 2131230893;
        public static final int rlMineCourseWare = 2131230894;
        public static final int rlMineInformation = 2131230895;
        public static final int rlMineInvitation = 2131230896;
        public static final int rlMineLive = 2131230897;
        public static final int rlMineSchedule = 2131230898;
        public static final int rlPhoneBindStatus = 2131230899;
        public static final int rlWXBindStatus = 2131230900;
        public static final int rl_campus_head_auth = 2131230901;
        public static final int rl_content = 2131230902;
        public static final int rl_edit_select = 2131230903;
        public static final int rv_history = 2131230904;
        public static final int rv_list_duo = 2131230905;
        public static final int rv_start_live_history = 2131230906;
        public static final int rv_to_start_live = 2131230907;
        public static final int switchNotice = 2131230908;
        public static final int switchPlay = 2131230909;
        public static final int tutor_function = 2131230910;
        public static final int tvBindPhone = 2131230911;
        public static final int tvCacheNum = 2131230912;
        public static final int tvCampusName = 2131230913;
        public static final int tvCampusNum = 2131230914;
        public static final int tvClassNum = 2131230915;
        public static final int tvCourseWareNum = 2131230916;
        public static final int tvGetCode = 2131230917;
        public static final int tvInvitationTag = 2131230918;
        public static final int tvMineCoin = 2131230919;
        public static final int tvOldPhone = 2131230920;
        public static final int tvPerfectionInfo = 2131230921;
        public static final int tvPhone = 2131230922;
        public static final int tvUserDesc = 2131230923;
        public static final int tvUserName = 2131230924;
        public static final int tvWXBindStatus = 2131230925;
        public static final int tv_anchor = 2131230926;
        public static final int tv_del_item = 2131230927;
        public static final int tv_live_time = 2131230928;
        public static final int tv_live_title = 2131230929;
        public static final int tv_look_num = 2131230930;
        public static final int tv_no_data_btn = 2131230931;
        public static final int tv_no_data_one = 2131230932;
        public static final int tv_no_data_two = 2131230933;
        public static final int tv_select_all = 2131230934;
        public static final int tv_sub_num = 2131230935;
        public static final int vSysStatusBar = 2131230936;
        public static final int rl_root_mc_charge = 2131232327;
        public static final int rl_root_mc_mission = 2131232328;
        public static final int rl_root_mt_date = 2131232329;
        public static final int rl_root_mt_list = 2131232330;
    }

    public static final class color {
        private color() {
        }

        public static final int color_20 = 2131034112;
        public static final int color_50 = 2131034113;
        public static final int color_6 = 2131034114;
        public static final int color_838CBA = 2131034115;
        public static final int color_868fbf = 2131034116;
        public static final int color_9BA4CB = 2131034117;
        public static final int color_9b9ba5 = 2131034118;
        public static final int color_E8A15B = 2131034119;
        public static final int color_F0F5FA = 2131034120;
        public static final int color_FFAC39 = 2131034121;
        public static final int color_af = 2131034122;
        public static final int color_app_base = 2131034123;
        public static final int color_c = 2131034124;
        public static final int color_d8 = 2131034125;
        public static final int color_dfdfdf = 2131034126;
        public static final int color_f1 = 2131034127;
        public static final int color_f8 = 2131034128;
        public static final int color_fc = 2131034129;
        public static final int color_title_base = 2131034130;
        public static final int color_white = 2131034131;
    }
}
