package com.valtarex;

public final class R {
    /**
     * Holds one static final int per drawable name and nothing else. Every field is set from a
     * literal, so each is a compile-time constant. javac copies such values into every class that
     * reads them, so changing a number here does not reach an already compiled caller until that
     * caller is rebuilt too. Names appear in ASCII order, with '_' sorting before lower-case letters
     * and digits compared character by character rather than as numbers. Values rise with the names
     * but are not dense: ad_c_duolaixue is 2131165276 and add_organization_duo is 2131165278. Code
     * should look a value up by name and never derive one ID from another by adding or subtracting.
     */
    public static final class drawable {
        /**
         * The private constructor blocks instantiation. Fields are read through the class only, and no
         * instance ever exists.
         */
        private drawable() {}
        /**
         * Because these are constant expressions, they can serve as case labels in a switch. Dropping
         * final or computing a value at run time would stop any such switch from compiling.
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
         * Frames audio0 to audio10 are numbered by name but stored in string order: audio0 =
         * 2131165323, audio1 = 2131165324, audio10 = 2131165325, audio2 = 2131165326. So audio0 + 2 is
         * audio10, not audio2. A frame sequence built by offset would show the eleventh frame third.
         * Map an index to a field through an explicit array in frame order.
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
         * ba_1 to ba_16 follow the same string order: ba_1 = 2131165336, ba_10 to ba_16 = 2131165337
         * to 2131165343, then ba_2 = 2131165344. So ba_1 + n equals ba_(n+1) only for n = 0, and ba_2
         * is ba_1 + 8.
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
         * dd_fivestar_10 to dd_fivestar_14 (2131165674 to 2131165678) come before dd_fivestar_3 to
         * dd_fivestar_9 (2131165679 to 2131165685), since "1" sorts before "3". dd_fivestar_3 is
         * dd_fivestar_10 + 5. A loop from 3 upward by offset runs into unrelated IDs after _9, not
         * into _10.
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
        public static final int gray_radius = 2131166057;
        public static final int gu = 2131166058;
        public static final int guanbi_baidi = 2131166060;
        public static final int guangbiaohong_icon = 2131166067;
        public static final int guomailiuliang = 2131166070;
        public static final int homework_tigao = 2131166075;
        public static final int huankuan_bg = 2131166086;
        public static final int hw_nopass = 2131166094;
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

        public static final int qianming_tip = 2131166800;

        public static final int qiehuan_lan = 2131166802;

        public static final int quan_dian_hui = 2131166806;
        public static final int quan_dian_ju = 2131166807;

        public static final int quan_gou_bai = 2131166808;

        public static final int quan_weixuan = 2131166810;

        public static final int quan_yixuan_dian = 2131166811;
        public static final int qun_tag = 2131166818;

        public static final int qutuijian_btn = 2131166820;

        /**
         * rank_grade1 to rank_grade3 are consecutive (2131166821 to 2131166823) only because all three
         * suffixes are single digits. A fourth name like rank_grade10 would sort between 1 and 2 and
         * break any offset from rank_grade1.
         */
        public static final int rank_grade1 = 2131166821;
        public static final int rank_grade2 = 2131166822;
        public static final int rank_grade3 = 2131166823;

        public static final int record_list_bg = 2131166824;
        public static final int refresh_loading = 2131166825;

        public static final int refresh_logo = 2131166826;
        public static final int refresh_rotate = 2131166827;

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
         * sty1 to sty34 sit in string order: sty1 = 2131167063, sty10 to sty19 = 2131167064 to
         * 2131167073, sty2 = 2131167074, sty20 to sty29 follow, then sty3 = 2131167085. So sty2 is
         * sty1 + 11 and sty3 is sty1 + 22. Numeric position and ID offset differ for every entry past
         * sty1.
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
         * time_bai_10 to time_bai_60 happen to be consecutive in numeric order (2131167210 to
         * 2131167215), because every suffix has two digits. time_bai_10 + k gives the entry for 10 *
         * (k + 1) for k from 0 to 5. time_lan_10 starts right after, at 2131167216. The next field in
         * this list jumps to 2131167223, so no such offset holds outside these twelve.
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
         * wdmloading0 to wdmloading28 are ordered as strings: 0 = 2131167299, 1 = 2131167300, 10 to 19
         * = 2131167301 to 2131167310, 2 = 2131167311, 20 to 28 = 2131167312 to 2131167320, 3 =
         * 2131167321, and so on up to 9 = 2131167327. So wdmloading2 is wdmloading0 + 12. An animation
         * stepping by offset from wdmloading0 would play frames 0, 1, 10, 11 and onward in the wrong
         * order.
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
    }

    /**
     * Holds the integer ids of the app's string resources, one public constant per entry. They are for
     * any platform call that takes a string resource id, such as Context.getString(int). Every value
     * shares the upper 16 bits 0x7F10, so all ids here lie between 2131755008 (0x7F100000) and
     * 2131820543 (0x7F10FFFF), which caps this type at 65536 entries. Names are sorted ascending and
     * the ids rise with them, so an entry placed out of order would break the pattern every other line
     * follows.
     */
    public static final class string {
        /**
         * Each value follows the Android resource id layout 0xPPTTEEEE: a package byte, a type byte,
         * then a 16-bit entry index. Here 2131755008 is 0x7F100000, which is package 0x7F, type 0x10
         * and entry 0. None of these ids is 0, the value the platform treats as no resource. These are
         * static final int constants, so javac copies each number into every class that reads it.
         * Editing a value here changes nothing in classes compiled earlier until they are rebuilt.
         */
        public static final int N_A = 2131755008;
        /**
         * The StatusView entries form a grid of three roles (Btn, MsgOne, MsgTwo) by three states
         * (Empty, Error, NetError). Each role lists the states in the same order. For Empty, for
         * example, the ids are 2131755009, 2131755012 and 2131755015. Refer to them by name, because
         * that spacing holds only while no entry sorts in between.
         */
        public static final int StatusView_Btn_Empty = 2131755009;
        public static final int StatusView_Btn_Error = 2131755010;
        public static final int StatusView_Btn_NetError = 2131755011;
        public static final int StatusView_MsgOne_Empty = 2131755012;
        public static final int StatusView_MsgOne_Error = 2131755013;
        public static final int StatusView_MsgOne_NetError = 2131755014;
        public static final int StatusView_MsgTwo_Empty = 2131755015;
        public static final int StatusView_MsgTwo_Error = 2131755016;
        public static final int StatusView_MsgTwo_NetError = 2131755017;
        /**
         * These six ids run from 2131755018 to 2131755023 in alphabetical order of the suffix (audio,
         * metadata, subtitle, timedtext, unknown, video). An index computed from a track kind cannot
         * simply be added to TrackType_audio to reach the matching constant.
         */
        public static final int TrackType_audio = 2131755018;
        public static final int TrackType_metadata = 2131755019;
        public static final int TrackType_subtitle = 2131755020;
        public static final int TrackType_timedtext = 2131755021;
        public static final int TrackType_unknown = 2131755022;
        public static final int TrackType_video = 2131755023;
        public static final int VideoView_ar_16_9_fit_parent = 2131755024;
        public static final int VideoView_ar_4_3_fit_parent = 2131755025;
        public static final int VideoView_ar_aspect_fill_parent = 2131755026;
        public static final int VideoView_ar_aspect_fit_parent = 2131755027;
        public static final int VideoView_ar_aspect_wrap_content = 2131755028;
        public static final int VideoView_ar_match_parent = 2131755029;
        public static final int VideoView_error_button = 2131755030;
        public static final int VideoView_error_text_invalid_progressive_playback = 2131755031;
        public static final int VideoView_error_text_unknown = 2131755032;
        public static final int VideoView_player_AndroidMediaPlayer = 2131755033;
        public static final int VideoView_player_IjkExoMediaPlayer = 2131755034;
        public static final int VideoView_player_IjkMediaPlayer = 2131755035;
        public static final int VideoView_player_none = 2131755036;
        public static final int VideoView_render_none = 2131755037;
        public static final int VideoView_render_surface_view = 2131755038;
        public static final int VideoView_render_texture_view = 2131755039;
        /**
         * Lower-case names start here because the list is ordered by character code. Upper-case names
         * such as N_A, StatusView_, TrackType_ and VideoView_ all sort before any lower-case name such
         * as a_cache.
         */
        public static final int a_cache = 2131755040;
        public static final int aatRhythmEmpty = 2131755041;
        /**
         * The ids are not contiguous: aatRhythmEmpty is 2131755041 and the next constant here is
         * 2131755043. Never derive one id from a neighbour's value; always use the named constant.
         */
        public static final int abc_action_bar_home_description = 2131755043;
        public static final int abc_action_bar_up_description = 2131755044;
        public static final int abc_action_menu_overflow_description = 2131755045;
        public static final int abc_action_mode_done = 2131755046;
        public static final int abc_activity_chooser_view_see_all = 2131755047;
        public static final int abc_activitychooserview_choose_application = 2131755048;
        public static final int abc_capital_off = 2131755049;
        public static final int abc_capital_on = 2131755050;
        public static final int abc_menu_alt_shortcut_label = 2131755051;
        public static final int abc_menu_ctrl_shortcut_label = 2131755052;
        public static final int abc_menu_delete_shortcut_label = 2131755053;
        public static final int abc_menu_enter_shortcut_label = 2131755054;
        public static final int abc_menu_function_shortcut_label = 2131755055;
        public static final int abc_menu_meta_shortcut_label = 2131755056;
        public static final int abc_menu_shift_shortcut_label = 2131755057;
        public static final int abc_menu_space_shortcut_label = 2131755058;
        public static final int abc_menu_sym_shortcut_label = 2131755059;
        public static final int abc_prepend_shortcut_label = 2131755060;
        public static final int abc_search_hint = 2131755061;
        public static final int abc_searchview_description_clear = 2131755062;
        public static final int abc_searchview_description_query = 2131755063;
        public static final int abc_searchview_description_search = 2131755064;
        public static final int abc_searchview_description_submit = 2131755065;
        public static final int abc_searchview_description_voice = 2131755066;
        public static final int abc_shareactionprovider_share_with = 2131755067;
        public static final int abc_shareactionprovider_share_with_application = 2131755068;
        public static final int abc_toolbar_collapse_description = 2131755069;
        /**
         * afford_str is 2131755099, 30 past abc_toolbar_collapse_description at 2131755069. Each value
         * comes from its entry index, not from its position in this list.
         */
        public static final int afford_str = 2131755099;
        public static final int album_all_audio = 2131755140;
        public static final int album_all_images = 2131755141;
        public static final int album_all_images_videos = 2131755142;
        public static final int album_all_videos = 2131755143;
        public static final int album_camera_image_capture = 2131755144;
        public static final int album_camera_video_capture = 2131755145;
        public static final int album_cancel = 2131755146;
        public static final int album_check = 2131755147;
        public static final int album_check_album_little = 2131755148;
        public static final int album_check_image_little = 2131755149;
        public static final int album_check_video_little = 2131755150;
        public static final int album_confirm = 2131755151;
        public static final int album_converting = 2131755152;
        public static final int album_item_unavailable = 2131755153;
        public static final int album_loading = 2131755154;
        public static final int album_menu_finish = 2131755155;
        public static final int album_not_found_album = 2131755156;
        public static final int album_not_found_image = 2131755157;
        public static final int album_not_found_video = 2131755158;
        public static final int album_ok = 2131755159;
        public static final int album_permission_camera_image_failed_hint = 2131755160;
        public static final int album_permission_camera_video_failed_hint = 2131755161;
        public static final int album_permission_storage_failed_hint = 2131755162;
        public static final int album_take_file_unavailable = 2131755163;
        public static final int album_thumbnail = 2131755164;
        public static final int album_title = 2131755165;
        public static final int album_title_permission_failed = 2131755166;
        public static final int amap_map3d_app_name = 2131755168;
        public static final int app_login_name = 2131755174;
        public static final int app_login_welcome = 2131755175;
        public static final int app_name = 2131755176;
        public static final int app_use_agree = 2131755180;
        public static final int app_use_pri = 2131755181;
        public static final int app_use_ser = 2131755182;
        public static final int app_use_yueding = 2131755183;
        public static final int appbar_scrolling_view_behavior = 2131755184;
        public static final int applied_to_join = 2131755185;
        public static final int apply_str = 2131755188;
        public static final int back = 2131755218;
        public static final int banner_adapter_null_error = 2131755220;
        public static final int base_add_remark = 2131755221;
        public static final int base_and = 2131755222;
        public static final int base_area = 2131755223;
        public static final int base_birth = 2131755224;
        public static final int base_btn_create_organization = 2131755225;
        public static final int base_btn_join_campus = 2131755226;
        public static final int base_btn_join_organization = 2131755227;
        public static final int base_btn_to_jm = 2131755228;
        public static final int base_campus_code_str = 2131755229;
        public static final int base_class_str = 2131755230;
        public static final int base_close = 2131755231;
        public static final int base_colon = 2131755232;
        public static final int base_complete = 2131755233;
        public static final int base_currency_symbol = 2131755234;
        public static final int base_disable_tip = 2131755235;
        public static final int base_duo_name = 2131755236;
        public static final int base_edit_remark = 2131755237;
        public static final int base_edit_remark_hint = 2131755238;
        public static final int base_enable_tip = 2131755239;
        public static final int base_exit = 2131755240;
        public static final int base_exit_tag = 2131755241;
        public static final int base_gender = 2131755242;
        public static final int base_get_verification_code = 2131755243;
        public static final int base_getting_location = 2131755244;
        public static final int base_head_icon = 2131755245;
        public static final int base_input_verification_code = 2131755246;
        public static final int base_invite_you_join = 2131755247;
        public static final int base_jmtype_area = 2131755248;
        public static final int base_jmtype_single = 2131755249;
        public static final int base_location_cancel = 2131755250;
        public static final int base_location_fail = 2131755251;
        public static final int base_location_setting = 2131755252;
        public static final int base_manager_str = 2131755253;
        public static final int base_name = 2131755254;
        public static final int base_next = 2131755255;
        public static final int base_no_organization_info = 2131755256;
        public static final int base_no_organization_info1 = 2131755257;
        public static final int base_no_organization_info2 = 2131755258;
        public static final int base_no_organization_tip = 2131755259;
        public static final int base_notice = 2131755260;
        public static final int base_pay_ali = 2131755261;
        public static final int base_pay_bank = 2131755262;
        public static final int base_pay_cash = 2131755263;
        public static final int base_pay_dazong = 2131755264;
        public static final int base_pay_online = 2131755265;
        public static final int base_pay_type = 2131755266;
        public static final int base_pay_wx = 2131755267;
        public static final int base_phone = 2131755268;
        public static final int base_plus_sign = 2131755269;
        public static final int base_remark = 2131755270;
        public static final int base_scan_str = 2131755271;
        public static final int base_setting = 2131755272;
        public static final int base_share_back = 2131755273;
        public static final int base_share_cancel = 2131755274;
        public static final int base_share_fail = 2131755275;
        public static final int base_share_refuse = 2131755276;
        public static final int base_share_success = 2131755277;
        public static final int base_start_study_str = 2131755278;
        public static final int base_sure = 2131755279;
        public static final int base_sys_location_off = 2131755280;
        public static final int base_teach_btn1 = 2131755281;
        public static final int base_teach_tab1 = 2131755282;
        public static final int base_teach_tab2 = 2131755283;
        public static final int base_teach_tab3 = 2131755284;
        public static final int base_teach_tab4 = 2131755285;
        public static final int base_teach_tab5 = 2131755286;
        public static final int base_teach_tab6 = 2131755287;
        public static final int base_teach_tag1 = 2131755288;
        public static final int base_teach_tag2 = 2131755289;
        public static final int base_teach_tag3 = 2131755290;
        public static final int base_teach_tip1 = 2131755291;
        public static final int base_teacher_str = 2131755292;
        public static final int base_teacher_tip = 2131755293;
        public static final int base_to_setting = 2131755294;
        public static final int base_tt_back_now = 2131755295;
        public static final int base_volley_data_null = 2131755296;
        public static final int base_volley_error = 2131755297;
        public static final int base_volley_no_connection = 2131755298;
        public static final int base_volley_no_data = 2131755299;
        public static final int base_volley_time_out = 2131755300;
        public static final int base_welcome_str = 2131755301;
        /**
         * basetxt_complete6 is 2131755523, which is 222 past base_welcome_str (2131755301). The
         * following basetxt_ entries jump by hundreds more each, up to 2131756462.
         */
        public static final int basetxt_complete6 = 2131755523;
        public static final int basetxt_failed_ictures2324 = 2131755654;
        public static final int basetxt_pictursfully3121 = 2131756059;
        public static final int basetxt_unable_album2021 = 2131756437;
        public static final int basetxt_upload_failed1315 = 2131756456;
        public static final int basetxt_uploadfailed2218 = 2131756462;
        public static final int begin_test_str = 2131756573;
        public static final int bind = 2131756578;
        public static final int bit_rate = 2131756579;
        public static final int bottom_sheet_behavior = 2131756580;
        public static final int btn_agree = 2131756586;
        public static final int btn_disable = 2131756587;
        public static final int btn_enable = 2131756588;
        public static final int btn_exit = 2131756589;
        public static final int btn_no_agree = 2131756592;
        public static final int btn_preview = 2131756593;
        public static final int buy_success = 2131756600;
        public static final int campus_str = 2131756633;
        public static final int cancel = 2131756637;
        public static final int capture_show_title = 2131756640;
        public static final int character_counter_content_description = 2131756649;
        public static final int character_counter_overflowed_content_description = 2131756650;
        public static final int character_counter_pattern = 2131756651;
        public static final int chat_btn_txt = 2131756655;
        public static final int chip_text = 2131756661;
        public static final int class_type_str = 2131756667;
        public static final int clear_text_end_icon_content_description = 2131756670;
        /**
         * close and base_close (2131755231) are separate entries with separate ids. The same holds for
         * cancel and album_cancel; for exit, base_exit and btn_exit; for setting, settings and
         * base_setting; and for invite_you_join and base_invite_you_join. Swapping one for another
         * still compiles but shows whatever text the other entry holds.
         */
        public static final int close = 2131756672;
        public static final int clue_already_in = 2131756673;
        public static final int clue_no_select = 2131756674;
        public static final int clue_not_in = 2131756675;
        public static final int clue_status1 = 2131756676;
        public static final int clue_status2 = 2131756677;
        public static final int clue_status3 = 2131756678;
        public static final int clue_status4 = 2131756679;
        public static final int clue_tip1 = 2131756680;
        public static final int clue_tip2 = 2131756681;
        public static final int common_permission_access_media_location = 2131756684;
        public static final int common_permission_activity_recognition_api29 = 2131756685;
        public static final int common_permission_activity_recognition_api30 = 2131756686;
        public static final int common_permission_alarms_reminders = 2131756687;
        public static final int common_permission_alert = 2131756688;
        public static final int common_permission_all_file_access = 2131756689;
        public static final int common_permission_allow_notifications = 2131756690;
        public static final int common_permission_allow_notifications_access = 2131756691;
        public static final int common_permission_apps_with_usage_access = 2131756692;
        public static final int common_permission_background_default_option_label = 2131756693;
        public static final int common_permission_background_location_fail_hint = 2131756694;
        public static final int common_permission_background_sensors_fail_hint = 2131756695;
        public static final int common_permission_body_sensors = 2131756696;
        public static final int common_permission_body_sensors_background = 2131756697;
        public static final int common_permission_calendar = 2131756698;
        public static final int common_permission_call_logs = 2131756699;
        public static final int common_permission_camera = 2131756700;
        public static final int common_permission_comma = 2131756701;
        public static final int common_permission_contacts = 2131756702;
        public static final int common_permission_denied = 2131756703;
        public static final int common_permission_description = 2131756704;
        public static final int common_permission_display_over_other_apps = 2131756705;
        public static final int common_permission_do_not_disturb_access = 2131756706;
        public static final int common_permission_fail_assign_hint = 2131756707;
        public static final int common_permission_fail_hint = 2131756708;
        public static final int common_permission_get_installed_apps = 2131756709;
        public static final int common_permission_goto_setting_page = 2131756710;
        public static final int common_permission_granted = 2131756711;
        public static final int common_permission_ignore_battery_optimize = 2131756712;
        public static final int common_permission_image_and_video = 2131756713;
        public static final int common_permission_install_unknown_apps = 2131756714;
        public static final int common_permission_location = 2131756715;
        public static final int common_permission_location_background = 2131756716;
        public static final int common_permission_manual_assign_fail_background_location_hint = 2131756717;
        public static final int common_permission_manual_assign_fail_background_sensors_hint = 2131756718;
        public static final int common_permission_manual_assign_fail_hint = 2131756719;
        public static final int common_permission_manual_fail_hint = 2131756720;
        public static final int common_permission_media_location_hint_fail = 2131756721;
        public static final int common_permission_message = 2131756722;
        public static final int common_permission_microphone = 2131756723;
        public static final int common_permission_modify_system_settings = 2131756724;
        public static final int common_permission_music_and_audio = 2131756725;
        public static final int common_permission_nearby_devices = 2131756726;
        public static final int common_permission_phone = 2131756727;
        public static final int common_permission_picture_in_picture = 2131756728;
        public static final int common_permission_post_notifications = 2131756729;
        public static final int common_permission_sms = 2131756730;
        public static final int common_permission_storage = 2131756731;
        public static final int common_permission_unknown = 2131756732;
        public static final int common_permission_vpn = 2131756733;
        public static final int compare_last_week = 2131756734;
        public static final int congratulations_to_pass = 2131756736;
        public static final int course_audition = 2131756776;
        public static final int course_category_str = 2131756779;
        public static final int course_group = 2131756786;
        public static final int course_name_str = 2131756793;
        public static final int course_package_str = 2131756795;
        public static final int course_selling_price_str = 2131756797;
        public static final int course_single = 2131756810;
        public static final int course_time_str = 2131756813;
        public static final int create_account = 2131756825;
        public static final int cursor_status = 2131756850;
        public static final int customer_services_check_qrcode = 2131756851;
        public static final int data_loading = 2131756853;
        public static final int dd_share_duochat = 2131756854;
        public static final int dd_share_qq = 2131756855;
        public static final int dd_share_save_album = 2131756856;
        public static final int dd_share_tab = 2131756857;
        public static final int dd_share_wb = 2131756858;
        public static final int dd_share_wxf = 2131756859;
        public static final int dd_share_wxp = 2131756860;
        public static final int de_hetong_str = 2131756861;
        public static final int decode_exception = 2131756862;
        public static final int decode_fail = 2131756863;
        public static final int delete = 2131756869;
        public static final int dialog_title = 2131756871;
        public static final int digits_id_card_code = 2131756872;
        public static final int do_loading = 2131756917;
        public static final int edit = 2131756927;
        public static final int error_icon_content_description = 2131756937;
        public static final int exit = 2131756954;
        public static final int exposed_dropdown_menu_content_description = 2131756955;
        public static final int fab_transformation_scrim_behavior = 2131756956;
        public static final int fab_transformation_sheet_behavior = 2131756957;
        public static final int failed_to_crop_video = 2131756959;
        public static final int fps = 2131756987;
        public static final int gender_man = 2131757018;
        public static final int gender_nv = 2131757019;
        public static final int genlian_bfbf = 2131757021;
        public static final int genlian_qbybf = 2131757022;
        public static final int genlian_wbf = 2131757023;
        public static final int get_auth_code = 2131757024;
        public static final int get_pic_fail = 2131757025;
        public static final int gp_download_tips = 2131757028;
        public static final int hdCanle = 2131757046;
        public static final int hdConfirm = 2131757047;
        /**
         * hdRhythm_2_low comes first and hdRhythm_default_zone last because, in this ordering, digits
         * sort before upper-case letters and upper-case letters sort before lower-case ones. The ids
         * rise in the same order, from 2131757048 to 2131757082.
         */
        public static final int hdRhythm_2_low = 2131757048;
        public static final int hdRhythm_Click = 2131757049;
        public static final int hdRhythm_CommonRhythmPattern = 2131757050;
        public static final int hdRhythm_Default = 2131757051;
        public static final int hdRhythm_DragNoteHint = 2131757052;
        public static final int hdRhythm_FootOpen = 2131757053;
        public static final int hdRhythm_FourTrack = 2131757054;
        public static final int hdRhythm_Grade1 = 2131757055;
        public static final int hdRhythm_Grade2 = 2131757056;
        public static final int hdRhythm_Grade3 = 2131757057;
        public static final int hdRhythm_LeftFoot = 2131757058;
        public static final int hdRhythm_LeftHand = 2131757059;
        public static final int hdRhythm_NoSnareNote = 2131757060;
        public static final int hdRhythm_NoteScolling = 2131757061;
        public static final int hdRhythm_NoteTypeBtnTip = 2131757062;
        public static final int hdRhythm_PresetSection = 2131757063;
        public static final int hdRhythm_Random = 2131757064;
        public static final int hdRhythm_RighttFoot = 2131757065;
        public static final int hdRhythm_RighttHand = 2131757066;
        public static final int hdRhythm_SelecteNoteBylimb = 2131757067;
        public static final int hdRhythm_Slelect2 = 2131757068;
        public static final int hdRhythm_Slelect3 = 2131757069;
        public static final int hdRhythm_SlelectAll = 2131757070;
        public static final int hdRhythm_SlelectHigh = 2131757071;
        public static final int hdRhythm_SlelectLow = 2131757072;
        public static final int hdRhythm_SlelectMid = 2131757073;
        public static final int hdRhythm_SlelectNote = 2131757074;
        public static final int hdRhythm_SlelectNoteHint = 2131757075;
        public static final int hdRhythm_SnareOpen = 2131757076;
        public static final int hdRhythm_StyleMusicRhythm = 2131757077;
        public static final int hdRhythm_Trap = 2131757078;
        public static final int hdRhythm_TrapHint = 2131757079;
        public static final int hdRhythm_TrapHint02 = 2131757080;
        public static final int hdRhythm_TwoTrack = 2131757081;
        public static final int hdRhythm_default_zone = 2131757082;
        public static final int hide_bottom_view_on_scroll_behavior = 2131757084;
        public static final int hint_course_name_str = 2131757086;
        public static final int hint_course_price_str = 2131757087;
        public static final int hint_course_time_str = 2131757088;
        public static final int hint_no_write = 2131757090;
        public static final int hint_please_write = 2131757091;
        public static final int hint_please_write_name = 2131757092;
        public static final int hint_write_input_code = 2131757094;
        public static final int hms_apk_not_installed_hints = 2131757095;
        public static final int hms_bindfaildlg_message = 2131757096;
        public static final int hms_bindfaildlg_title = 2131757097;
        public static final int hms_confirm = 2131757098;
        public static final int hms_is_spoof = 2131757099;
        public static final int hms_push_channel = 2131757100;
        public static final int hms_push_google = 2131757101;
        public static final int hms_push_vmall = 2131757102;
        public static final int hms_spoof_hints = 2131757103;
        public static final int how_get_invite_code = 2131757107;
        public static final int hw_reform_tip1 = 2131757126;
        public static final int hw_reform_tip2 = 2131757127;
        public static final int hw_select_nopack = 2131757129;
        public static final int hw_select_pack = 2131757130;
        public static final int hw_select_pack_lesson1 = 2131757131;
        public static final int hw_select_pack_lesson2 = 2131757132;
        public static final int icon_content_description = 2131757144;
        public static final int ijkplayer_dummy = 2131757154;
        public static final int indicator_color_error = 2131757176;
        public static final int input_auth_code = 2131757178;
        public static final int invite_join_campus_arcode = 2131757193;
        public static final int invite_refuse_reason = 2131757199;
        public static final int invite_refuse_reason_limit = 2131757200;
        public static final int invite_tj_desc = 2131757201;
        public static final int invite_type_qq = 2131757202;
        public static final int invite_type_wx = 2131757203;
        public static final int invite_you = 2131757204;
        public static final int invite_you_group = 2131757205;
        public static final int invite_you_join = 2131757206;
        public static final int item_view_role_description = 2131757207;
        public static final int jian_str = 2131757209;
        public static final int jie_str = 2131757211;
        public static final int join_success = 2131757251;
        public static final int load_cost = 2131757338;
        public static final int loading = 2131757343;
        public static final int loading_go_auth = 2131757344;
        public static final int loading_go_pay = 2131757345;
        public static final int local_file_not_exist = 2131757346;
        public static final int logoutTip = 2131757380;
        public static final int look_other = 2131757382;
        public static final int material_slider_range_end = 2131757408;
        public static final int material_slider_range_start = 2131757409;
        public static final int media_information = 2131757428;
        public static final int meijin_str = 2131757430;
        /**
         * mi__selected_audio_track sorts before mi_bit_rate because '_' (0x5F) has a lower character
         * code than 'b' (0x62). The double underscore is part of the name and has to be written that
         * way when referenced.
         */
        public static final int mi__selected_audio_track = 2131757443;
        public static final int mi__selected_subtitle_track = 2131757444;
        public static final int mi__selected_video_track = 2131757445;
        public static final int mi_bit_rate = 2131757446;
        public static final int mi_channels = 2131757447;
        public static final int mi_codec = 2131757448;
        public static final int mi_frame_rate = 2131757449;
        public static final int mi_language = 2131757450;
        public static final int mi_length = 2131757451;
        public static final int mi_media = 2131757452;
        public static final int mi_pixel_format = 2131757453;
        public static final int mi_player = 2131757454;
        public static final int mi_profile_level = 2131757455;
        public static final int mi_resolution = 2131757456;
        public static final int mi_sample_rate = 2131757457;
        public static final int mi_stream_fmt1 = 2131757458;
        public static final int mi_type = 2131757459;
        public static final int move_trag = 2131757579;
        public static final int msg_hw_to_cmmt = 2131757615;
        public static final int msg_hw_to_show = 2131757616;
        public static final int msg_hw_to_stu = 2131757617;
        public static final int mtrl_badge_numberless_content_description = 2131757642;
        public static final int mtrl_chip_close_icon_content_description = 2131757643;
        public static final int mtrl_exceed_max_badge_number_content_description = 2131757644;
        public static final int mtrl_exceed_max_badge_number_suffix = 2131757645;
        public static final int mtrl_picker_a11y_next_month = 2131757646;
        public static final int mtrl_picker_a11y_prev_month = 2131757647;
        public static final int mtrl_picker_announce_current_selection = 2131757648;
        public static final int mtrl_picker_cancel = 2131757649;
        public static final int mtrl_picker_confirm = 2131757650;
        public static final int mtrl_picker_date_header_selected = 2131757651;
        public static final int mtrl_picker_date_header_title = 2131757652;
        public static final int mtrl_picker_date_header_unselected = 2131757653;
        public static final int mtrl_picker_day_of_week_column_header = 2131757654;
        public static final int mtrl_picker_invalid_format = 2131757655;
        public static final int mtrl_picker_invalid_format_example = 2131757656;
        public static final int mtrl_picker_invalid_format_use = 2131757657;
        public static final int mtrl_picker_invalid_range = 2131757658;
        public static final int mtrl_picker_navigate_to_year_description = 2131757659;
        public static final int mtrl_picker_out_of_range = 2131757660;
        public static final int mtrl_picker_range_header_only_end_selected = 2131757661;
        public static final int mtrl_picker_range_header_only_start_selected = 2131757662;
        public static final int mtrl_picker_range_header_selected = 2131757663;
        public static final int mtrl_picker_range_header_title = 2131757664;
        public static final int mtrl_picker_range_header_unselected = 2131757665;
        public static final int mtrl_picker_save = 2131757666;
        public static final int mtrl_picker_text_input_date_hint = 2131757667;
        public static final int mtrl_picker_text_input_date_range_end_hint = 2131757668;
        public static final int mtrl_picker_text_input_date_range_start_hint = 2131757669;
        public static final int mtrl_picker_text_input_day_abbr = 2131757670;
        public static final int mtrl_picker_text_input_month_abbr = 2131757671;
        public static final int mtrl_picker_text_input_year_abbr = 2131757672;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131757673;
        public static final int mtrl_picker_toggle_to_day_selection = 2131757674;
        public static final int mtrl_picker_toggle_to_text_input_mode = 2131757675;
        public static final int mtrl_picker_toggle_to_year_selection = 2131757676;
        public static final int need_register_str = 2131757692;
        public static final int newBindTip = 2131757695;
        public static final int no = 2131757698;
        public static final int no_camera_permission = 2131757699;
        public static final int no_install_QQ = 2131757702;
        public static final int no_install_wx = 2131757703;
        public static final int no_live = 2131757704;
        public static final int no_live_notice = 2131757705;
        public static final int no_location_permission = 2131757706;
        public static final int no_open_live = 2131757709;
        public static final int no_permission1 = 2131757713;
        public static final int no_permission2 = 2131757714;
        public static final int no_practice_cur_week = 2131757716;
        public static final int no_practice_last_week = 2131757717;
        public static final int no_select_str = 2131757718;
        public static final int no_upload = 2131757721;
        public static final int not_required_str = 2131757723;
        public static final int organization_teach_category = 2131757748;
        public static final int pack_down = 2131757868;
        public static final int pack_up = 2131757888;
        public static final int password_digits = 2131757889;
        public static final int password_toggle_content_description = 2131757894;
        public static final int path_password_eye = 2131757895;
        public static final int path_password_eye_mask_strike_through = 2131757896;
        public static final int path_password_eye_mask_visible = 2131757897;
        public static final int path_password_strike_through = 2131757898;
        public static final int pdfvp_ready_to_download = 2131757901;
        public static final int per_function_need1 = 2131757902;
        public static final int per_function_need2 = 2131757903;
        public static final int per_need_audio = 2131757904;
        public static final int per_need_camera = 2131757905;
        public static final int per_need_storage = 2131757906;
        public static final int per_request = 2131757907;
        public static final int permission_audio_desc = 2131757908;
        public static final int permission_callphone_desc = 2131757909;
        public static final int permission_camera_desc = 2131757910;
        public static final int permission_jump_failed = 2131757911;
        public static final int permission_location_desc = 2131757914;
        public static final int permission_manager_storage_desc = 2131757915;
        public static final int permission_no_need = 2131757916;
        public static final int permission_no_need_calender = 2131757917;
        public static final int permission_no_need_call = 2131757918;
        public static final int permission_no_need_camera = 2131757919;
        public static final int permission_no_need_contact = 2131757920;
        public static final int permission_no_need_location = 2131757921;
        public static final int permission_no_need_microphone = 2131757922;
        public static final int permission_no_need_permission = 2131757923;
        public static final int permission_no_need_phone_status = 2131757924;
        public static final int permission_no_need_sensor = 2131757925;
        public static final int permission_no_need_sms = 2131757926;
        public static final int permission_no_need_storage = 2131757927;
        public static final int permission_storage_desc = 2131757928;
        public static final int permission_storage_need = 2131757929;
        public static final int permission_storage_reason = 2131757930;
        public static final int permission_storage_rhythm = 2131757931;
        public static final int permission_storage_upload = 2131757932;
        public static final int permission_undefined = 2131757933;
        public static final int person_str = 2131757934;
        public static final int pic_clip = 2131757940;
        public static final int pickerview_cancel = 2131757941;
        public static final int pickerview_day = 2131757942;
        public static final int pickerview_hours = 2131757943;
        public static final int pickerview_minutes = 2131757944;
        public static final int pickerview_month = 2131757945;
        public static final int pickerview_seconds = 2131757946;
        public static final int pickerview_submit = 2131757947;
        public static final int pickerview_year = 2131757948;
        public static final int please_input_name = 2131757955;
        public static final int please_input_refused_cause = 2131757956;
        public static final int please_input_str = 2131757957;
        public static final int please_input_stu_account = 2131757958;
        public static final int please_input_valid_account = 2131757959;
        public static final int please_input_valid_email = 2131757960;
        public static final int please_input_valid_phone = 2131757961;
        public static final int please_select_str = 2131757962;
        public static final int prepare_knock = 2131757975;
        public static final int price_symbol_str = 2131757978;
        public static final int processing = 2131757981;
        public static final int push_cat_body = 2131757982;
        public static final int push_cat_head = 2131757983;
        public static final int re_test_str = 2131757999;
        public static final int re_upload_str = 2131758000;
        public static final int recent = 2131758003;
        public static final int resend = 2131758014;
        public static final int reset = 2131758015;
        public static final int resetTip = 2131758016;
        public static final int reset_cover_str = 2131758017;
        public static final int rhythm_2series = 2131758022;
        public static final int rhythm_3series = 2131758023;
        public static final int rhythm_act1 = 2131758024;
        /**
         * Numeric suffixes sort as text, so rhythm_act10 (2131758025) comes right after rhythm_act1
         * (2131758024) and well before rhythm_act2 (2131758035). The size of an id therefore says
         * nothing about which numbered act it belongs to.
         */
        public static final int rhythm_act10 = 2131758025;
        public static final int rhythm_act11 = 2131758026;
        public static final int rhythm_act12 = 2131758027;
        public static final int rhythm_act13 = 2131758028;
        public static final int rhythm_act14 = 2131758029;
        public static final int rhythm_act15 = 2131758030;
        public static final int rhythm_act16 = 2131758031;
        public static final int rhythm_act17 = 2131758032;
        public static final int rhythm_act18 = 2131758033;
        public static final int rhythm_act19 = 2131758034;
        public static final int rhythm_act2 = 2131758035;
        public static final int rhythm_act20 = 2131758036;
        public static final int rhythm_act21 = 2131758037;
        public static final int rhythm_act22 = 2131758038;
        public static final int rhythm_act23 = 2131758039;
        public static final int rhythm_act24 = 2131758040;
        public static final int rhythm_act25 = 2131758041;
        public static final int rhythm_act26 = 2131758042;
        public static final int rhythm_act27 = 2131758043;
        public static final int rhythm_act3 = 2131758044;
        /**
         * The act suffixes present here are 1 to 27, 30 to 37 and 39 to 53. Any code that builds these
         * names from a counter, for example with Resources.getIdentifier, has to skip 28, 29 and 38,
         * or it gets 0 back for those.
         */
        public static final int rhythm_act30 = 2131758045;
        public static final int rhythm_act31 = 2131758046;
        public static final int rhythm_act32 = 2131758047;
        public static final int rhythm_act33 = 2131758048;
        public static final int rhythm_act34 = 2131758049;
        public static final int rhythm_act35 = 2131758050;
        public static final int rhythm_act36 = 2131758051;
        public static final int rhythm_act37 = 2131758052;
        public static final int rhythm_act39 = 2131758053;
        public static final int rhythm_act4 = 2131758054;
        public static final int rhythm_act40 = 2131758055;
        public static final int rhythm_act41 = 2131758056;
        public static final int rhythm_act42 = 2131758057;
        public static final int rhythm_act43 = 2131758058;
        public static final int rhythm_act44 = 2131758059;
        public static final int rhythm_act45 = 2131758060;
        public static final int rhythm_act46 = 2131758061;
        public static final int rhythm_act47 = 2131758062;
        public static final int rhythm_act48 = 2131758063;
        public static final int rhythm_act49 = 2131758064;
        public static final int rhythm_act5 = 2131758065;
        public static final int rhythm_act50 = 2131758066;
        public static final int rhythm_act51 = 2131758067;
        public static final int rhythm_act52 = 2131758068;
        public static final int rhythm_act53 = 2131758069;
        public static final int rhythm_act6 = 2131758070;
        public static final int rhythm_act7 = 2131758071;
        public static final int rhythm_act8 = 2131758072;
        public static final int rhythm_act9 = 2131758073;
        public static final int rhythm_beat = 2131758074;
        public static final int rhythm_challenge = 2131758075;
        public static final int rhythm_challenge_btn = 2131758076;
        public static final int rhythm_challenge_desc = 2131758077;
        public static final int rhythm_challenge_list_title = 2131758078;
        public static final int rhythm_dev_off_link = 2131758079;
        public static final int rhythm_lian_xi = 2131758080;
        public static final int rhythm_real_beat = 2131758081;
        public static final int rhythm_shark = 2131758082;
        public static final int rhythm_should_beat = 2131758083;
        public static final int rhythm_tip1 = 2131758084;
        public static final int rhythm_tip2 = 2131758085;
        public static final int rhythm_tip3 = 2131758086;
        public static final int rhythm_tip4 = 2131758087;
        public static final int rhythm_train_stat = 2131758088;
        public static final int rhythm_train_stat_day = 2131758089;
        public static final int rhythm_train_stat_total = 2131758090;
        public static final int rhythm_train_stat_week = 2131758091;
        public static final int rhythm_vag_grade = 2131758092;
        public static final int sample = 2131758284;
        public static final int save_str = 2131758285;
        public static final int scan_album = 2131758299;
        public static final int scan_decoding = 2131758300;
        public static final int search_menu_title = 2131758308;
        public static final int search_str = 2131758309;
        public static final int see_more = 2131758310;
        public static final int seek_cost = 2131758311;
        public static final int seek_load_cost = 2131758312;
        public static final int select_all = 2131758315;
        public static final int select_campus_str = 2131758316;
        public static final int select_mechanism_str = 2131758323;
        public static final int select_organization_category = 2131758324;
        public static final int select_organization_category_desc = 2131758325;
        public static final int select_scan_pic = 2131758327;
        public static final int setting = 2131758338;
        public static final int settings = 2131758377;
        public static final int share_app_name = 2131758378;
        public static final int share_to = 2131758379;
        public static final int share_to_pyq = 2131758380;
        public static final int share_to_qq = 2131758381;
        public static final int share_to_wb = 2131758382;
        public static final int share_to_wbs = 2131758383;
        public static final int share_to_wxf = 2131758384;
        public static final int share_to_wxq = 2131758385;
        public static final int show_info = 2131758391;
        public static final int sms_invite_done = 2131758401;
        public static final int sound_status_cancel_txt = 2131758408;
        public static final int sound_status_last_txt = 2131758409;
        public static final int split_huo = 2131758413;
        public static final int srl_component_falsify = 2131758414;
        public static final int srl_content_empty = 2131758415;
        public static final int srl_footer_failed = 2131758416;
        public static final int srl_footer_finish = 2131758417;
        public static final int srl_footer_loading = 2131758418;
        public static final int srl_footer_nothing = 2131758419;
        public static final int srl_footer_pulling = 2131758420;
        public static final int srl_footer_refreshing = 2131758421;
        public static final int srl_footer_release = 2131758422;
        public static final int srl_header_failed = 2131758423;
        public static final int srl_header_finish = 2131758424;
        public static final int srl_header_loading = 2131758425;
        public static final int srl_header_pulling = 2131758426;
        public static final int srl_header_refreshing = 2131758427;
        public static final int srl_header_release = 2131758428;
        public static final int srl_header_secondary = 2131758429;
        public static final int srl_header_update = 2131758430;
        public static final int status_bar_notification_info_overflow = 2131758433;
        public static final int string_ci = 2131758435;
        public static final int string_daojishi = 2131758436;
        public static final int string_fen = 2131758437;
        public static final int string_fenzhong = 2131758438;
        public static final int string_finish = 2131758439;
        public static final int string_miao = 2131758440;
        public static final int string_no_identity = 2131758441;
        public static final int string_nothing = 2131758442;
        public static final int string_num_tab = 2131758443;
        public static final int string_rank_no_record = 2131758444;
        public static final int string_rank_tab = 2131758445;
        public static final int string_shangsheng = 2131758446;
        public static final int string_tousu = 2131758447;
        public static final int string_unregister = 2131758448;
        /**
         * string_week1 to string_week7 take the consecutive ids 2131758449 to 2131758455. Choosing one
         * by adding n to a base id only works for n from 1 to 7. Outside that range it lands on
         * string_unregister below or string_xiajiang above, with no error. An array of the seven
         * constants keeps the choice bounded.
         */
        public static final int string_week1 = 2131758449;
        public static final int string_week2 = 2131758450;
        public static final int string_week3 = 2131758451;
        public static final int string_week4 = 2131758452;
        public static final int string_week5 = 2131758453;
        public static final int string_week6 = 2131758454;
        public static final int string_week7 = 2131758455;
        public static final int string_xiajiang = 2131758456;
        public static final int string_xiaoshi = 2131758457;
        public static final int string_yuan = 2131758458;
        public static final int stu_hetong_confirm = 2131758460;
        public static final int stu_hetong_name1 = 2131758461;
        public static final int stu_hetong_sign1 = 2131758462;
        public static final int stu_hetong_sign2 = 2131758463;
        public static final int stu_hetong_sign3 = 2131758464;
        public static final int stu_hetong_sign4 = 2131758465;
        public static final int stu_hetong_sign5 = 2131758466;
        public static final int stu_hetong_sign6 = 2131758467;
        public static final int stu_hetong_sign7 = 2131758468;
        public static final int stu_hetong_type1 = 2131758469;
        public static final int stu_hetong_type2 = 2131758470;
        public static final int stu_hetong_type3 = 2131758471;
        public static final int stu_set_course_count = 2131758481;
        public static final int stu_set_course_count_desc = 2131758482;
        public static final int stu_set_course_count_tab = 2131758483;
        public static final int stu_syllabus_explain_tv1 = 2131758486;
        public static final int stu_syllabus_explain_tv2 = 2131758487;
        public static final int stu_syllabus_explain_tv3 = 2131758488;
        public static final int stu_syllabus_explain_tv4 = 2131758489;
        public static final int student_xy_str = 2131758490;
        public static final int tab_hetong_unsigned = 2131758510;
        public static final int tcp_speed = 2131758555;
        public static final int to_other = 2131758587;
        public static final int to_select_str = 2131758589;
        public static final int toggle_player = 2131758593;
        public static final int toggle_ratio = 2131758594;
        public static final int toggle_render = 2131758595;
        public static final int tracks = 2131758596;
        public static final int train_stat = 2131758597;
        public static final int tt_apply = 2131758599;
        public static final int tt_apply_unit = 2131758600;
        public static final int tutor_setting = 2131758604;
        public static final int upload_head_icon = 2131758608;
        public static final int upload_hw_desc_hint = 2131758609;
        public static final int upload_pic_album = 2131758610;
        public static final int upload_pic_camera = 2131758611;
        public static final int upload_pic_title = 2131758613;
        public static final int upload_str = 2131758614;
        public static final int upload_video_album = 2131758615;
        public static final int upload_video_camera = 2131758616;
        public static final int upload_video_str = 2131758619;
        public static final int upload_video_title = 2131758621;
        public static final int uploaded_not_str = 2131758622;
        public static final int uploaded_str = 2131758623;
        public static final int use_agree_title = 2131758624;
        public static final int v_cache = 2131758628;
        public static final int vdec = 2131758629;
        public static final int video_get_fail = 2131758635;
        public static final int vip_buy_success = 2131758641;
        public static final int wait_principal_confirm = 2131758645;
        public static final int wechat_invite_ta = 2131758691;
        public static final int wo_str = 2131758695;
        public static final int woshi_str = 2131758696;
        public static final int yes = 2131758698;
        public static final int you_no_open_live = 2131758700;
        /**
         * This is the last and largest id: 2131758702 is 0x7F100E6E, which is entry index 3694
         * (0x0E6E). It is well below Integer.MAX_VALUE (2147483647). With 0x7F as the top byte, every
         * id in this class stays positive as a Java int.
         */
        public static final int yuan_str = 2131758702;

        /**
         * The constructor is private and empty so the class cannot be instantiated; it serves only as
         * a namespace for the constants above.
         */
        private string() {
        }
    }

    public static final class layout {
        private layout() {
        }

        public static final int dialog_simple_net_address_duo = 2131427747;
        public static final int pickerview_custom_single_simple = 2131427499;
        public static final int pickerview_custom_time = 2131427748;
    }

    public static final class id {
        private id() {
        }

        public static final int lData = 2131231405;
        public static final int ll_root = 2131230883;
        public static final int options1 = 2131232267;
        public static final int options2 = 2131232268;
        public static final int options3 = 2131232269;
        public static final int optionspicker = 2131232270;
        public static final int pbLoading = 2131231565;
        public static final int tabTL = 2131231824;
        public static final int tvCancel = 2131231859;
        public static final int tvSure = 2131231875;
        public static final int vpData = 2131232250;
        public static final int timepicker = 2131232326;
    }

    public static final class color {
        private color() {
        }

        public static final int color_50 = 2131034113;
        public static final int color_868faa = 2131034151;
        public static final int color_868fbf = 2131034116;
        public static final int color_9b9ba5 = 2131034118;
        public static final int color_F0F5FA = 2131034120;
        public static final int color_F19946 = 2131034152;
        public static final int color_c = 2131034124;
        public static final int color_f1 = 2131034127;
        public static final int color_transparent = 2131034153;
        public static final int color_white = 2131034131;
    }

    public static final class raw {
        private raw() {
        }

        public static final int dd_mc_l_bai = 2131689475;
        public static final int dd_mc_r_bai = 2131689476;
        public static final int dd_mc_r_lan = 2131689477;
        public static final int qrcode = 2131689478;
        public static final int wheelpickerkeypress = 2131689479;
    }

    public static final class style {
        private style() {
        }

        public static final int NetAddressAnim = 2131821331;
        public static final int NetAddressDialog = 2131821332;
    }
}
