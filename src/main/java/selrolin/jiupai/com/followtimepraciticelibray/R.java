package selrolin.jiupai.com.followtimepraciticelibray;

public final class R {
    /**
     * Holds one int constant per drawable resource name. Each value is an Android resource ID with the
     * layout 0xPPTTEEEE: the top byte is the package, the next byte is the type, and the low 16 bits
     * are the entry. Every value in this class shares the high half 0x7F07. The lowest value is
     * 2131165190 (0x7F070006) and the highest is 2131167616 (0x7F070980), so all entries fit well
     * inside one 16-bit entry range. Each field is a static final int with a constant initializer, so
     * Java copies the number into every class that reads it. If a value here changes, every reader
     * must be recompiled; otherwise it keeps using the old number and loads the wrong drawable.
     */
    public static final class drawable {
        /**
         * Worked example of the ID layout: 2131165190 = 0x7F070006, which is the high half 0x7F07 plus
         * entry 6. IDs rise in the string order of the field names, not in the order they are
         * declared.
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
        /**
         * The numbering has gaps. 2131165277 lies between this value (2131165276) and the next field
         * (2131165278), and no field here holds it. The ID of a neighbouring resource therefore can't
         * be derived by adding or subtracting one.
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
         * Names are ordered as strings, so audio10 gets the ID after audio1 and before audio2. For
         * example, audio1 = 2131165324, audio10 = 2131165325, and audio2 = 2131165326. Adding a frame
         * index to audio0 only works for indexes 0 and 1. Pick frames by field name instead.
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
         * The same string ordering applies to this series. ba_1 = 2131165336 is followed by ba_10
         * through ba_16 (2131165337 to 2131165343), and only then by ba_2 = 2131165344. ba_1 plus 1 is
         * ba_10, not ba_2.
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
        public static final int banzouyinliang_n = 2131165353;
        public static final int banzouyinliang_s = 2131165354;
        public static final int baocundaoxiangce = 2131165355;
        public static final int base_input_cursor = 2131165357;
        public static final int beizhu = 2131165359;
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
        public static final int biji = 2131165506;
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
        public static final int circle_adtime = 2131165560;
        public static final int circle_gray_a99 = 2131165563;
        public static final int circle_gray_r_a99 = 2131165564;
        public static final int circle_hslide_bg = 2131165565;
        public static final int circle_hslide_bg_over = 2131165566;
        public static final int circle_hslide_bg_touch = 2131165567;
        public static final int circle_red = 2131165568;
        public static final int circle_red_a99 = 2131165569;
        public static final int circle_red_r_a99 = 2131165570;
        public static final int circle_slide_bg = 2131165571;
        public static final int circle_slide_bg_over = 2131165572;
        public static final int circle_slide_bg_touch = 2131165573;
        public static final int circle_trans_black = 2131165574;
        public static final int circle_v = 2131165575;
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
        public static final int dd_dotv_baofang = 2131165649;
        public static final int dd_dotv_bofangqi = 2131165650;
        public static final int dd_dotv_bofangqi2 = 2131165651;
        public static final int dd_dotv_chongfu = 2131165652;
        public static final int dd_dotv_chongfu2 = 2131165653;
        public static final int dd_dotv_huabi = 2131165654;
        public static final int dd_dotv_huabi2 = 2131165655;
        public static final int dd_dotv_jiepai = 2131165656;
        public static final int dd_dotv_jiepai2 = 2131165657;
        public static final int dd_dotv_shanchu = 2131165658;
        public static final int dd_dotv_shipin = 2131165659;
        public static final int dd_dotv_shipin2 = 2131165660;
        public static final int dd_dotv_sudu = 2131165661;
        public static final int dd_dotv_sudu2 = 2131165662;
        public static final int dd_dotv_tuichu = 2131165663;
        public static final int dd_dotv_wuxianpu = 2131165664;
        public static final int dd_dotv_wuxianpu2 = 2131165665;
        public static final int dd_dotv_xiangpi = 2131165666;
        public static final int dd_dotv_xiangpi2 = 2131165667;
        public static final int dd_dotv_xiazai = 2131165668;
        public static final int dd_dotv_xinjian = 2131165669;
        public static final int dd_dotv_yinliang = 2131165670;
        public static final int dd_dotv_yinliang2 = 2131165671;
        public static final int dd_dotv_zanting = 2131165672;
        public static final int dd_dotv_zhou = 2131165673;
        /**
         * The two-digit members of this series sort before the one-digit ones. dd_fivestar_10 to
         * dd_fivestar_14 take 2131165674 to 2131165678, and dd_fivestar_3 to dd_fivestar_9 follow from
         * 2131165679. A loop from 3 upward can't step through these IDs by adding one.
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
        public static final int ddtv_c_icon = 2131165777;
        public static final int ddtv_c_waterbg = 2131165778;
        public static final int ddtv_fanhui_shipin_v = 2131165779;
        public static final int ddtv_shouqi = 2131165780;
        public static final int ddtv_zhankai = 2131165781;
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
        public static final int dontv_zhibo = 2131165813;
        public static final int dotv_bafen = 2131165814;
        public static final int dotv_bafen_xuanzhong = 2131165815;
        public static final int dotv_baiban = 2131165816;
        public static final int dotv_baijian = 2131165817;
        public static final int dotv_baijian_anxia = 2131165818;
        public static final int dotv_banshu_shanchu = 2131165819;
        public static final int dotv_banshu_shangye = 2131165820;
        public static final int dotv_banshu_shangye_anxia = 2131165821;
        public static final int dotv_banshu_xiaye = 2131165822;
        public static final int dotv_banshu_xiaye_anxia = 2131165823;
        public static final int dotv_banshu_xiazai = 2131165824;
        public static final int dotv_banshu_xinjian = 2131165825;
        public static final int dotv_banshu_xinjian_anxia = 2131165826;
        public static final int dotv_banzou = 2131165827;
        public static final int dotv_banzou_hui = 2131165828;
        public static final int dotv_baofang = 2131165829;
        public static final int dotv_bg2_cesu = 2131165830;
        public static final int dotv_bg_cesu = 2131165831;
        public static final int dotv_bg_duogui = 2131165832;
        public static final int dotv_bg_hezi = 2131165833;
        public static final int dotv_bg_hezi_show = 2131165834;
        public static final int dotv_bg_jiepai = 2131165835;
        public static final int dotv_bg_shang = 2131165836;
        public static final int dotv_bg_xia = 2131165837;
        public static final int dotv_biji = 2131165838;
        public static final int dotv_bofang = 2131165839;
        public static final int dotv_bofangliebiao = 2131165840;
        public static final int dotv_bofangliebiao_hui = 2131165841;
        public static final int dotv_bofangqi = 2131165842;
        public static final int dotv_c_jian = 2131165843;
        public static final int dotv_c_jian_anxia = 2131165844;
        public static final int dotv_cesu = 2131165845;
        public static final int dotv_cesu_xuanzhong = 2131165846;
        public static final int dotv_chongfu = 2131165847;
        public static final int dotv_chongfu_hui = 2131165848;
        public static final int dotv_cuxi = 2131165849;
        public static final int dotv_cuxi_xuanzhong = 2131165850;
        public static final int dotv_danquxunhuan = 2131165851;
        public static final int dotv_duogui = 2131165852;
        public static final int dotv_duogui_kaishi = 2131165853;
        public static final int dotv_duogui_xuanzhong = 2131165854;
        public static final int dotv_duogui_zanting = 2131165855;
        public static final int dotv_fanhui = 2131165856;
        public static final int dotv_fanhui_livelist = 2131165857;
        public static final int dotv_fanhui_shipin = 2131165858;
        public static final int dotv_guaibi_bai = 2131165859;
        public static final int dotv_guanbi = 2131165860;
        public static final int dotv_guanbi_huaban = 2131165861;
        public static final int dotv_guanbi_tanchuang = 2131165862;
        public static final int dotv_heijian = 2131165863;
        public static final int dotv_heijian_anxia = 2131165864;
        public static final int dotv_hezi_huakuai = 2131165865;
        public static final int dotv_huabi = 2131165866;
        public static final int dotv_huabi_hei = 2131165867;
        public static final int dotv_huabi_hei2 = 2131165868;
        public static final int dotv_huabi_hong = 2131165869;
        public static final int dotv_huabi_hong2 = 2131165870;
        public static final int dotv_huabi_hui = 2131165871;
        public static final int dotv_huabi_lan = 2131165872;
        public static final int dotv_huabi_lan2 = 2131165873;
        public static final int dotv_huabi_xuanzhong = 2131165874;
        public static final int dotv_jianpan = 2131165875;
        public static final int dotv_jianpan_xuanzhong = 2131165876;
        public static final int dotv_jiepai = 2131165877;
        public static final int dotv_jiepaiqi = 2131165878;
        public static final int dotv_jiepaiqi_hui = 2131165879;
        public static final int dotv_kaishi_tv = 2131165880;
        public static final int dotv_liebiao = 2131165881;
        public static final int dotv_liebiao_shipin = 2131165882;
        public static final int dotv_name_test = 2131165883;
        public static final int dotv_queding = 2131165885;
        public static final int dotv_s_pk_youjiantou = 2131165887;
        public static final int dotv_s_pk_zuojiantou = 2131165888;
        public static final int dotv_sanlianyin = 2131165889;
        public static final int dotv_sanlianyin_xuanzhong = 2131165890;
        public static final int dotv_shangfanye_shipin = 2131165891;
        public static final int dotv_shangyiqu = 2131165892;
        public static final int dotv_shangyiye = 2131165893;
        public static final int dotv_shangyiye_xiake = 2131165894;
        public static final int dotv_shengyinhuakuai = 2131165895;
        public static final int dotv_shiliufen = 2131165896;
        public static final int dotv_shiliufen_xuanzhong = 2131165897;
        public static final int dotv_shoushi = 2131165898;
        public static final int dotv_shunxu = 2131165899;
        public static final int dotv_sifen = 2131165900;
        public static final int dotv_sifen_pingmu = 2131165901;
        public static final int dotv_sifen_xuanzhong = 2131165902;
        public static final int dotv_simple_loading = 2131165903;
        public static final int dotv_sudu = 2131165904;
        public static final int dotv_tiaojie_cuxi = 2131165905;
        public static final int dotv_touxiangzhang = 2131165906;
        public static final int dotv_wangqi_fanhui = 2131165907;
        public static final int dotv_wuxianpu = 2131165908;
        public static final int dotv_wuxianpu_xuanzhong = 2131165909;
        public static final int dotv_xiafanye_shipin = 2131165910;
        public static final int dotv_xiake = 2131165911;
        public static final int dotv_xiangpi = 2131165912;
        public static final int dotv_xiangpi_hui = 2131165913;
        public static final int dotv_xiangpi_xuanzhong = 2131165914;
        public static final int dotv_xiayiqu = 2131165915;
        public static final int dotv_xiayiye = 2131165916;
        public static final int dotv_xuanzhuan_you = 2131165918;
        public static final int dotv_xuanzhuan_zuo = 2131165919;
        /**
         * This field is declared after dotv_xuanzhuan_zuo, but its value, 2131165917, falls between
         * dotv_xiayiye (2131165916) and dotv_xuanzhuan_you (2131165918). That matches the string order
         * of the names. The order in which the fields are declared has no effect on their values.
         */
        public static final int dotv_xingxing = 2131165917;
        public static final int dotv_xuhao = 2131165920;
        public static final int dotv_xuhao_hui = 2131165921;
        public static final int dotv_yinliang = 2131165922;
        public static final int dotv_yinliang_jianpan = 2131165923;
        public static final int dotv_yinliang_jianpan_xuanzhong = 2131165924;
        public static final int dotv_yinliangda = 2131165925;
        public static final int dotv_yinliangxiao = 2131165926;
        public static final int dotv_yuan = 2131165927;
        public static final int dotv_yuan_tiaojie = 2131165928;
        public static final int dotv_yue_guanbi = 2131165929;
        public static final int dotv_yue_yinliang = 2131165930;
        public static final int dotv_yue_zanting = 2131165931;
        public static final int dotv_yueqi = 2131165932;
        public static final int dotv_yueqi_hui = 2131165933;
        public static final int dotv_yunpan_guanbi = 2131165934;
        public static final int dotv_zanting = 2131165935;
        public static final int dotv_zanting_pl = 2131165936;
        public static final int dotv_zhengzaibofang = 2131165937;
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
        public static final int fanhui_nshipin = 2131165997;
        public static final int fanhuijiantou = 2131165998;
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
        public static final int ftp_fanfu = 2131166036;
        public static final int ftp_fanhui = 2131166037;
        public static final int ftp_icon_yueqi = 2131166038;
        public static final int ftp_jiepaiqi = 2131166039;
        public static final int ftp_play = 2131166040;
        public static final int ftp_stop = 2131166041;
        public static final int ftp_tiaosu = 2131166042;
        public static final int ftp_tiaoyin = 2131166043;
        public static final int fujian = 2131166044;
        public static final int gender_nan = 2131166045;
        public static final int gender_nv = 2131166046;
        public static final int gengduo = 2131166047;
        public static final int gengduo_bai = 2131166048;
        public static final int gengduo_cheng = 2131166049;
        public static final int gengduo_stulist = 2131166050;
        public static final int gold = 2131166052;
        public static final int gou_cheng = 2131166053;
        public static final int gray_radius = 2131166057;
        public static final int gu = 2131166058;
        public static final int guanbi = 2131166059;
        public static final int guanbi_baidi = 2131166060;
        public static final int guanbi_cirle_gray = 2131166063;
        public static final int guangbiaohong_icon = 2131166067;
        public static final int guomailiuliang = 2131166070;
        public static final int heise_n = 2131166071;
        public static final int heise_s = 2131166072;
        public static final int homework_tigao = 2131166075;
        public static final int hongse_n = 2131166076;
        public static final int hongse_s = 2131166077;
        public static final int hongseguanbi = 2131166078;
        public static final int huabi_n = 2131166084;
        public static final int huabi_s = 2131166085;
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
        public static final int ic_ticket_norl = 2131166224;
        public static final int ic_ticket_selected = 2131166225;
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
        public static final int jiepaiqitiaojie_n = 2131166292;
        public static final int jiepaiqitiaojie_s = 2131166293;
        public static final int jiezou = 2131166295;
        public static final int jiezou_bg = 2131166296;
        public static final int jiezou_moren = 2131166297;
        public static final int jigou_mark = 2131166298;
        public static final int jindutiao_duo = 2131166305;
        public static final int jplive_pra_guanbi = 2131166334;
        public static final int jptv_bishua = 2131166361;
        public static final int jptv_bishua_anxia = 2131166362;
        public static final int jptv_bishua_hui = 2131166363;
        public static final int jptv_bishua_lan = 2131166364;
        public static final int jptv_huadongqingping = 2131166366;
        public static final int jptv_huakuai = 2131166367;
        public static final int jptv_huakuai_qingping = 2131166368;
        public static final int jptv_jiantou = 2131166369;
        public static final int jubao_icon = 2131166371;
        public static final int kaishishangke_2 = 2131166372;
        public static final int kejian = 2131166375;
        public static final int kong_gouwuche = 2131166377;
        public static final int kong_kong = 2131166378;
        public static final int kong_sousuo = 2131166379;
        public static final int kong_wangluo = 2131166380;
        public static final int kong_wuneirong = 2131166381;
        public static final int kucun_weiluru = 2131166382;
        public static final int laba_icon = 2131166385;
        public static final int lanse_n = 2131166389;
        public static final int lanse_s = 2131166390;
        public static final int left_btn = 2131166393;
        public static final int lianjie = 2131166395;
        public static final int libv_chongpai = 2131166396;
        public static final int libv_fanzhuanjingtou = 2131166397;
        public static final int libv_fasong_shipin = 2131166398;
        public static final int libv_msg_guanbi = 2131166399;
        public static final int liebiao = 2131166400;
        public static final int liebiao_huidi = 2131166401;
        public static final int liebiao_shipin = 2131166402;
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
        public static final int mn_palyer_black_bg = 2131166571;
        public static final int mn_palyer_black_circle = 2131166572;
        public static final int mn_player_back = 2131166573;
        public static final int mn_player_backward = 2131166574;
        /**
         * The battery names are zero-padded, so their string order matches their numeric order.
         * battery_01 to battery_05 run from 2131166575 to 2131166579, and battery_01 plus (n - 1)
         * gives battery_0n.
         */
        public static final int mn_player_battery_01 = 2131166575;
        public static final int mn_player_battery_02 = 2131166576;
        public static final int mn_player_battery_03 = 2131166577;
        public static final int mn_player_battery_04 = 2131166578;
        public static final int mn_player_battery_05 = 2131166579;
        public static final int mn_player_center_play = 2131166580;
        public static final int mn_player_error = 2131166581;
        public static final int mn_player_forward = 2131166582;
        public static final int mn_player_ic_fullscreen = 2131166583;
        public static final int mn_player_ic_fullscreen_exit = 2131166584;
        public static final int mn_player_landscape_screen_lock_close = 2131166585;
        public static final int mn_player_landscape_screen_lock_open = 2131166586;
        public static final int mn_player_light = 2131166587;
        public static final int mn_player_pause = 2131166588;
        public static final int mn_player_play = 2131166589;
        public static final int mn_player_play_center = 2131166590;
        public static final int mn_player_progress_diy = 2131166591;
        public static final int mn_player_progress_no_net = 2131166592;
        public static final int mn_player_thumb = 2131166593;
        public static final int mn_player_volume_close = 2131166594;
        public static final int mn_player_volume_open = 2131166595;
        public static final int modification = 2131166596;
        public static final int ms_fanfu_s = 2131166600;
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
        public static final int nomal_huakuai = 2131166689;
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
        public static final int play = 2131166776;
        public static final int play_bofang = 2131166777;
        public static final int play_chongnbo = 2131166778;
        public static final int play_danqu = 2131166780;
        public static final int play_fanhui = 2131166781;
        public static final int play_xiayiqu = 2131166786;
        public static final int play_zanting = 2131166787;
        public static final int play_zhengtixunhuan = 2131166788;
        public static final int progressbar_rotate = 2131166795;
        public static final int qianbi = 2131166799;
        public static final int qianming_tip = 2131166800;
        public static final int qiehuan_lan = 2131166802;
        public static final int qitacaozuo = 2131166804;
        public static final int qitacaozuo_xiaodian = 2131166805;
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
        public static final int round_fill_bababa = 2131166890;
        public static final int round_fill_da6666 = 2131166891;
        public static final int round_fill_f2f5f9 = 2131166892;
        public static final int round_fill_test = 2131166893;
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
        public static final int select_button_left = 2131166920;
        public static final int select_button_right = 2131166921;
        public static final int select_jiepaiqi_start = 2131166924;
        public static final int select_radio_button = 2131166925;
        public static final int select_text_color = 2131166927;
        public static final int select_tv_no_data_btn = 2131166934;
        public static final int selector_pickerview_btn = 2131166935;
        public static final int shader_fill = 2131166936;
        public static final int shadow = 2131166937;
        public static final int shadow_view_b2t = 2131166939;
        public static final int shadow_view_t2b = 2131166940;
        public static final int shape_dialog_bg = 2131166952;
        public static final int shape_radiu_blue = 2131166956;
        public static final int shape_radiu_gary = 2131166957;
        public static final int shape_radiu_gary17 = 2131166958;
        public static final int shape_radiu_gray_top5 = 2131166959;
        public static final int shape_radiu_left_blue = 2131166960;
        public static final int shape_radiu_left_white = 2131166961;
        public static final int shape_radiu_right_blue = 2131166962;
        public static final int shape_radiu_right_white = 2131166963;
        public static final int shape_radiu_white = 2131166964;
        public static final int shape_radiu_whtite_left5 = 2131166965;
        public static final int shape_radiu_whtite_shade = 2131166966;
        public static final int shape_stroke1px_gary = 2131166967;
        public static final int shape_stroke_gary = 2131166968;
        public static final int shape_triangle_down = 2131166969;
        public static final int shape_triangle_up = 2131166970;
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
        public static final int stop = 2131167055;
        public static final int stu_xinzeng = 2131167062;
        public static final int sty1 = 2131167063;
        /**
         * sty10 to sty19 (2131167064 to 2131167073) come directly after sty1 (2131167063). sty2 is
         * 2131167074, sty20 to sty29 follow it, and sty3 is 2131167085. Index arithmetic from sty1
         * lands on the wrong style image.
         */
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
         * These six names share a prefix and differ only in two-digit suffixes of equal length. As a
         * result, time_bai_10 to time_bai_60 occupy the consecutive values 2131167210 to 2131167215,
         * and time_lan_10 to time_lan_60 follow at 2131167216 to 2131167221.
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
        public static final int tv_qiandaokong = 2131167236;
        public static final int tv_qiandaowuwang = 2131167237;
        public static final int tv_qinadao = 2131167238;
        public static final int tv_shijian_lan = 2131167239;
        public static final int tv_shuaxin = 2131167240;
        public static final int tv_slide_bg_3 = 2131167241;
        public static final int tv_slide_huakuai = 2131167242;
        public static final int tv_slide_qingping = 2131167243;
        public static final int tv_slide_xiala = 2131167244;
        public static final int tv_weittongguozhang = 2131167245;
        public static final int tv_xianpu_miss = 2131167246;
        public static final int tv_xianpu_show = 2131167247;
        public static final int vip_available = 2131167265;
        public static final int vip_invalid = 2131167266;
        public static final int vip_mark = 2131167268;
        public static final int vip_video = 2131167270;
        public static final int vip_video_list = 2131167271;
        public static final int vip_video_tag = 2131167272;
        public static final int wdmloading0 = 2131167299;
        public static final int wdmloading1 = 2131167300;
        /**
         * wdmloading10 (2131167301) directly follows wdmloading1 (2131167300), and wdmloading2 is
         * 2131167311. A frame animation built by adding i to wdmloading0 would play the frames in the
         * order 0, 1, 10, 11, and so on.
         */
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
        public static final int wheel_bg = 2131167353;
        public static final int wheel_date_bg = 2131167354;
        public static final int wheel_date_val = 2131167355;
        public static final int wheel_val = 2131167356;
        public static final int white_radius = 2131167357;
        public static final int wode_zhibo = 2131167361;
        public static final int wukejianbao = 2131167367;
        public static final int wuliu_kong = 2131167368;
        public static final int xiake = 2131167369;
        public static final int xiala = 2131167370;
        public static final int xiala_hei = 2131167371;
        public static final int xiala_hui = 2131167372;
        public static final int xialajiantou = 2131167373;
        public static final int xian_banyuan = 2131167374;
        public static final int xiangpi_n = 2131167376;
        public static final int xiangpi_s = 2131167377;
        public static final int xiangshangjiantou = 2131167378;
        public static final int xiaoqu_pifajia = 2131167383;
        public static final int xiaoxi_weixuan = 2131167385;
        public static final int xiaoxi_yixuan = 2131167386;
        public static final int xietiao = 2131167398;
        public static final int xing_weixuan = 2131167400;
        public static final int xing_xuanzhong = 2131167401;
        public static final int xml_fang = 2131167406;
        public static final int xunhuan = 2131167413;
        public static final int xunhuan_anxia = 2131167414;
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
        public static final int yinliangda = 2131167436;
        public static final int yinliangxiao = 2131167437;
        public static final int yitijiao_hui = 2131167440;
        public static final int yituifei = 2131167441;
        public static final int yiwen = 2131167443;
        public static final int yizanting = 2131167444;
        public static final int youjiantou = 2131167445;
        public static final int yuan_yixuan = 2131167448;
        public static final int yuejiezhuan_icon = 2131167449;
        public static final int yueqiyinliang_n = 2131167450;
        public static final int yueqiyinliang_s = 2131167451;
        public static final int yushou_fang = 2131167452;
        public static final int yushou_radius = 2131167453;
        public static final int zengke_icon = 2131167459;
        public static final int zgtc_player_progress_diy = 2131167558;
        public static final int zgtc_player_progress_ftp = 2131167559;
        public static final int zgtc_player_thumb = 2131167560;
        public static final int zgtc_player_thumb_ftp = 2131167561;
        public static final int zgtc_player_thumb_ftp_list = 2131167562;
        public static final int zgtc_player_thumb_ftp_n = 2131167563;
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
         * The private constructor means the class is never instantiated, and its fields are only read
         * statically.
         */
        private drawable() {
        }
    }

    /*
     * Holds integer identifiers for the string resources this module can look up, one public static
     * final int per string. The fields carry no text; a value is passed to Android calls such as
     * Context.getString(int), Resources.getText(int) or TextView.setText(int), and the platform
     * returns the string for the current configuration. The class has no state and no methods, so
     * every use is a plain static field read. Because each field is a compile-time constant, Java
     * copies its value into any class that reads it. Changing a value here therefore does not reach
     * readers until they are compiled again.
     */
    /**
     * A final class whose only constructor is private, so it can never be subclassed or instantiated
     * and serves purely as a namespace for the constants below. Names sort in ASCII order, so
     * uppercase letters, digits and '_' each fall where their character codes place them, and the
     * values rise in the same order as the names. Each value is distinct from every other value here.
     * Two fields whose names look alike, such as exit, btn_exit and base_exit, are still separate
     * resources and may hold different text.
     */
    public static final class string {
        /**
         * The lowest value in the class. Android packs a resource id as one byte of package, one byte
         * of type and a 16-bit entry index, so 2131755008 is hex 0x7F100000: package 0x7F, type 0x10,
         * entry 0. Every field below lies between this value and 0x7F100E6E, so all of them share the
         * 0x7F10 prefix and differ only in their low 16 bits. An id that no resource backs makes
         * Resources.getString throw Resources.NotFoundException rather than return null.
         */
        public static final int N_A = 2131755008;
        /**
         * Names beginning with an uppercase letter sort ahead of all lowercase names, because 'A' to
         * 'Z' have lower codes than 'a' to 'z'. That is why the StatusView_ entries come before
         * a_cache. Within this group, Btn sorts before MsgOne and MsgOne before MsgTwo, and the Empty,
         * Error and NetError suffixes follow the same order each time. The values rise in step, from
         * 2131755009 to 2131755017.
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
         * Six ids in a row, from 2131755018 to 2131755023, sorted by suffix. Being adjacent here does
         * not make them a range: code that needs one of these strings should name its field rather
         * than add an offset to TrackType_audio, because the values are not guaranteed to stay
         * adjacent.
         */
        public static final int TrackType_audio = 2131755018;
        public static final int TrackType_metadata = 2131755019;
        public static final int TrackType_subtitle = 2131755020;
        public static final int TrackType_timedtext = 2131755021;
        public static final int TrackType_unknown = 2131755022;
        public static final int TrackType_video = 2131755023;
        /**
         * Digits sort by character, not by number. The first differing character of 16_9 and 4_3 is
         * '1' against '4', so VideoView_ar_16_9_fit_parent gets 2131755024 and
         * VideoView_ar_4_3_fit_parent gets 2131755025. The suffixes after the digits follow the same
         * character order, so aspect_fill comes before aspect_fit.
         */
        public static final int VideoView_ar_16_9_fit_parent = 2131755024;
        public static final int VideoView_ar_4_3_fit_parent = 2131755025;
        public static final int VideoView_ar_aspect_fill_parent = 2131755026;
        public static final int VideoView_ar_aspect_fit_parent = 2131755027;
        public static final int VideoView_ar_aspect_wrap_content = 2131755028;
        public static final int VideoView_ar_match_parent = 2131755029;
        /**
         * Each error string has its own id. The button label and the two message texts can be looked
         * up on their own, and picking between the two texts is left to whatever code reads these
         * fields.
         */
        public static final int VideoView_error_button = 2131755030;
        public static final int VideoView_error_text_invalid_progressive_playback = 2131755031;
        public static final int VideoView_error_text_unknown = 2131755032;
        /**
         * These fields are constant expressions, so they may serve as case labels in a switch or as
         * values of other constants. The player names sort AndroidMediaPlayer, IjkExoMediaPlayer,
         * IjkMediaPlayer, none, because uppercase letters sort before lowercase and 'E' sorts before
         * 'M'.
         */
        public static final int VideoView_player_AndroidMediaPlayer = 2131755033;
        public static final int VideoView_player_IjkExoMediaPlayer = 2131755034;
        public static final int VideoView_player_IjkMediaPlayer = 2131755035;
        public static final int VideoView_player_none = 2131755036;
        /**
         * The render names follow the same ordering rule: none comes before surface_view, and
         * surface_view before texture_view.
         */
        public static final int VideoView_render_none = 2131755037;
        public static final int VideoView_render_surface_view = 2131755038;
        public static final int VideoView_render_texture_view = 2131755039;
        /**
         * The first lowercase name. It sorts after every uppercase-initial field above because 'a' has
         * a higher code than any uppercase letter.
         */
        public static final int a_cache = 2131755040;
        /**
         * The values are not contiguous. This field is 2131755041 and the next field is 2131755043, so
         * no id may be worked out by adding a count to another; each string must be reached through
         * its own field.
         */
        public static final int aatRhythmEmpty = 2131755041;
        /**
         * Words separated by underscores are still compared one character at a time.
         * abc_action_bar_home_description and abc_action_bar_up_description share the prefix
         * abc_action_bar_ and then differ at 'h' against 'u', which gives 2131755043 and 2131755044.
         */
        public static final int abc_action_bar_home_description = 2131755043;
        public static final int abc_action_bar_up_description = 2131755044;
        public static final int abc_action_menu_overflow_description = 2131755045;
        public static final int abc_action_mode_done = 2131755046;
        public static final int abc_activity_chooser_view_see_all = 2131755047;
        public static final int abc_activitychooserview_choose_application = 2131755048;
        /**
         * The pair is ordered by the letters after "o": 'f' comes before 'n', so abc_capital_off gets
         * the lower id, 2131755049, and abc_capital_on gets 2131755050.
         */
        public static final int abc_capital_off = 2131755049;
        public static final int abc_capital_on = 2131755050;
        /**
         * The nine shortcut-label fields differ only in the middle word, so they sort alt, ctrl,
         * delete, enter, function, meta, shift, space, sym. They take the consecutive values
         * 2131755051 to 2131755059 in that order.
         */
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
        /**
         * The search-view description entries run clear, query, search, submit, voice, in character
         * order after abc_searchview_description_.
         */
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
         * Ids may jump by more than one. This field is 2131755099, while the field before it is
         * 2131755069.
         */
        public static final int afford_str = 2131755099;
        /**
         * The album_ group spans 2131755140 to 2131755166. Names that extend a shorter one sort
         * directly after it, so album_all_images precedes album_all_images_videos, and album_title
         * precedes album_title_permission_failed.
         */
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
        /**
         * The three permission hints differ only in the media and capability word. They sort
         * camera_image, camera_video, storage because 'c' sorts before 's'.
         */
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
        /**
         * A one-word name. Here it sits between app and banner names in plain character order.
         */
        public static final int back = 2131755218;
        public static final int banner_adapter_null_error = 2131755220;
        /**
         * base_ sorts ahead of basetxt_ because '_' (0x5F) has a lower code than 't' (0x74). As a
         * result, the whole base_ block, 2131755221 to 2131755301, comes before the first basetxt_
         * value, 2131755322.
         */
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
        /**
         * base_colon and base_plus_sign are separate single-string resources. Code that needs the same
         * punctuation can read the string from these ids rather than writing a literal.
         */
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
        /**
         * A name that is a prefix of another sorts first. base_no_organization_info (2131755256)
         * precedes base_no_organization_info1 (2131755257), which precedes base_no_organization_info2
         * (2131755258), and base_no_organization_tip follows because 't' sorts after 'i'.
         */
        public static final int base_no_organization_info1 = 2131755257;
        public static final int base_no_organization_info2 = 2131755258;
        public static final int base_no_organization_tip = 2131755259;
        public static final int base_notice = 2131755260;
        /**
         * The base_pay_ suffixes sort ali, bank, cash, dazong, online, type, wx. base_pay_type sits
         * between online and wx by character order, not by what its text is about.
         */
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
        /**
         * Digit suffixes sort by character. base_teach_tab1 to base_teach_tab6 take the consecutive
         * values 2131755282 to 2131755287, and base_teach_tag1 to base_teach_tag3 follow after them
         * because "tab" sorts before "tag".
         */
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
        /**
         * Five distinct ids whose suffixes sort data_null, error, no_connection, no_data, time_out.
         * Each can be shown on its own, and choosing which one applies is up to the code that reads
         * them.
         */
        public static final int base_volley_data_null = 2131755296;
        public static final int base_volley_error = 2131755297;
        public static final int base_volley_no_connection = 2131755298;
        public static final int base_volley_no_data = 2131755299;
        public static final int base_volley_time_out = 2131755300;
        public static final int base_welcome_str = 2131755301;
        /**
         * The digits at the end of these names are part of the name only. They carry no index, and
         * their order does not match the values: basetxt_downloa_failed2927, 3630 and 4133 are
         * 2131755607, 2131755608 and 2131755609 because the suffixes compare as text.
         */
        public static final int basetxt_abnormay_again3125 = 2131755322;
        public static final int basetxt_accompa_volume2012 = 2131755326;
        public static final int basetxt_address76 = 2131755342;
        /**
         * Two fields with the same stem and different digit tails, basetxt_advertiaddress2519 and
         * basetxt_advertiaddress3225, are separate resources with ids 2131755346 and 2131755347.
         */
        public static final int basetxt_advertiaddress2519 = 2131755346;
        public static final int basetxt_advertiaddress3225 = 2131755347;
        public static final int basetxt_advertisement136 = 2131755348;
        public static final int basetxt_at_pres_status6237 = 2131755403;
        public static final int basetxt_audio_as_empty3424 = 2131755408;
        public static final int basetxt_beat_speed106 = 2131755424;
        public static final int basetxt_checkin_failed2827 = 2131755469;
        public static final int basetxt_complete6 = 2131755523;
        public static final int basetxt_content77 = 2131755531;
        public static final int basetxt_coursewailable3221 = 2131755546;
        public static final int basetxt_courseware_list1512 = 2131755547;
        public static final int basetxt_coursewreenter4034 = 2131755548;
        public static final int basetxt_currentrogress1613 = 2131755555;
        public static final int basetxt_data_cos_empty2118 = 2131755561;
        public static final int basetxt_data_error1012 = 2131755564;
        public static final int basetxt_data_is_empty1312 = 2131755567;
        /**
         * basetxt_decode_err1 and basetxt_decode_err2 are separate strings, and there is also a
         * one-word decode_fail further down. Each is reached by its own id.
         */
        public static final int basetxt_decode_err1 = 2131755579;
        public static final int basetxt_decode_err2 = 2131755580;
        /**
         * Character order decides the download names. basetxt_downloa_failed… comes before
         * basetxt_download_failed1513 because '_' (0x5F) sorts before 'd' (0x64).
         * basetxt_downloading11123 comes before basetxt_downloafailure1612 because, after "downloa",
         * 'd' sorts before 'f'.
         */
        public static final int basetxt_downloa_failed2927 = 2131755607;
        public static final int basetxt_downloa_failed3630 = 2131755608;
        public static final int basetxt_downloa_failed4133 = 2131755609;
        public static final int basetxt_download_failed1513 = 2131755610;
        public static final int basetxt_downloading11123 = 2131755613;
        public static final int basetxt_downloafailure1612 = 2131755614;
        /**
         * These two names differ only in their trailing digits, 3124 against 3524. '1' sorts before
         * '5', so they take 2131755615 and 2131755616.
         */
        public static final int basetxt_downloas_empty3124 = 2131755615;
        public static final int basetxt_downloas_empty3524 = 2131755616;
        public static final int basetxt_eight_points126 = 2131755626;
        public static final int basetxt_enterinng_page2321 = 2131755635;
        public static final int basetxt_failed_eo_data2927 = 2131755648;
        public static final int basetxt_failed_ercises6639 = 2131755649;
        public static final int basetxt_failed_ge_data2927 = 2131755651;
        public static final int basetxt_failed_ictures2324 = 2131755654;
        public static final int basetxt_failed_pectrum4636 = 2131755659;
        public static final int basetxt_failed_pectrum5636 = 2131755660;
        public static final int basetxt_failed_xercise5530 = 2131755663;
        public static final int basetxt_four_points116 = 2131755696;
        /**
         * The four basetxt_get_data_ ids sort empty, fail, no_connection, null. "no_" sorts before
         * "nu" because 'o' precedes 'u'.
         */
        public static final int basetxt_get_data_empty = 2131755712;
        public static final int basetxt_get_data_fail = 2131755713;
        public static final int basetxt_get_data_no_connection = 2131755715;
        public static final int basetxt_get_data_null = 2131755716;
        public static final int basetxt_gets_thle_name1819 = 2131755722;
        public static final int basetxt_gettinga_error2424 = 2131755723;
        public static final int basetxt_instrum_volume1712 = 2131755796;
        public static final int basetxt_lack_ofre_data2018 = 2131755823;
        public static final int basetxt_load_ans_empty5236 = 2131755849;
        public static final int basetxt_load_faal_data3124 = 2131755851;
        /**
         * A digit sorts before '_'. basetxt_loading712 (2131755854) therefore precedes
         * basetxt_loading_data1215 (2131755856) and basetxt_loading_data1224 (2131755858). Those two
         * differ only at '1' against '2' in their last digits.
         */
        public static final int basetxt_loading712 = 2131755854;
        public static final int basetxt_loading_data1215 = 2131755856;
        public static final int basetxt_loading_data1224 = 2131755858;
        public static final int basetxt_loadingty_data3427 = 2131755859;
        public static final int basetxt_local_ds_empty2724 = 2131755861;
        public static final int basetxt_login_o_phones2127 = 2131755866;
        public static final int basetxt_master_video129 = 2131755879;
        public static final int basetxt_metrono_volume1615 = 2131755885;
        public static final int basetxt_minute66 = 2131755887;
        public static final int basetxt_networks_empty2924 = 2131755929;
        public static final int basetxt_networkt_exist2724 = 2131755930;
        public static final int basetxt_no_courre_data1818 = 2131755957;
        public static final int basetxt_no_videoadable1718 = 2131755986;
        public static final int basetxt_pictures_empty2418 = 2131756057;
        public static final int basetxt_pictursfully3121 = 2131756059;
        public static final int basetxt_play_completion1512 = 2131756063;
        /**
         * basetxt_rhythm66 (2131756200) and basetxt_rhythm666 (2131756201) differ by one trailing
         * digit but are different resources. Reading the wrong one gives no error, only possibly
         * different text.
         */
        public static final int basetxt_return66 = 2131756198;
        public static final int basetxt_rhythm66 = 2131756200;
        public static final int basetxt_rhythm666 = 2131756201;
        public static final int basetxt_sixteen_points149 = 2131756266;
        /**
         * basetxt_success76, basetxt_sure46 and basetxt_suspend76 run in character order: "suc" sorts
         * before "sur" and "sur" before "sus". The digits play no part in that order.
         */
        public static final int basetxt_success76 = 2131756291;
        public static final int basetxt_sure46 = 2131756300;
        public static final int basetxt_suspend76 = 2131756302;
        public static final int basetxt_the_curt_exist3336 = 2131756340;
        /**
         * Two ids, 2131756344 and 2131756345, whose names differ only in the last digit, 1 against 2.
         */
        public static final int basetxt_the_dow_opened3521 = 2131756344;
        public static final int basetxt_the_dow_opened3522 = 2131756345;
        public static final int basetxt_the_locs_empty2618 = 2131756356;
        public static final int basetxt_the_netd_again4745 = 2131756362;
        public static final int basetxt_three_tone109 = 2131756407;
        public static final int basetxt_unable_album2021 = 2131756437;
        public static final int basetxt_upload_failed1315 = 2131756456;
        public static final int basetxt_uploadfailed2218 = 2131756462;
        public static final int basetxt_wrong_content1313 = 2131756533;
        /**
         * Ordinary single-string ids resume here, in plain character order.
         */
        public static final int begin_test_str = 2131756573;
        public static final int bind = 2131756578;
        public static final int bit_rate = 2131756579;
        public static final int bottom_sheet_behavior = 2131756580;
        /**
         * btn_agree sorts before btn_disable, btn_enable and btn_exit, then btn_no_agree and
         * btn_preview. base_disable_tip and base_enable_tip are separate resources from btn_disable
         * and btn_enable.
         */
        public static final int btn_agree = 2131756586;
        public static final int btn_disable = 2131756587;
        public static final int btn_enable = 2131756588;
        public static final int btn_exit = 2131756589;
        public static final int btn_no_agree = 2131756592;
        public static final int btn_preview = 2131756593;
        public static final int buy_success = 2131756600;
        public static final int campus_str = 2131756633;
        /**
         * cancel is an id of its own, apart from album_cancel, base_share_cancel, pickerview_cancel
         * and mtrl_picker_cancel, so each screen can read a different string.
         */
        public static final int cancel = 2131756637;
        public static final int capture_show_title = 2131756640;
        public static final int change_pitch = 2131756647;
        public static final int change_tone = 2131756648;
        /**
         * Three character_counter_ ids. The overflowed entry sorts between content_description and
         * pattern because "content" sorts before "overflowed" and "overflowed" before "pattern".
         */
        public static final int character_counter_content_description = 2131756649;
        public static final int character_counter_overflowed_content_description = 2131756650;
        public static final int character_counter_pattern = 2131756651;
        public static final int chat_btn_txt = 2131756655;
        public static final int check_sp = 2131756660;
        public static final int chip_text = 2131756661;
        public static final int class_type_str = 2131756667;
        public static final int clear_text_end_icon_content_description = 2131756670;
        public static final int close = 2131756672;
        public static final int clue_already_in = 2131756673;
        public static final int clue_no_select = 2131756674;
        public static final int clue_not_in = 2131756675;
        /**
         * The clue_status suffixes 1 to 4 are consecutive here, 2131756676 to 2131756679. They are
         * names, though, not an array: a status number from elsewhere must be mapped to a field
         * explicitly.
         */
        public static final int clue_status1 = 2131756676;
        public static final int clue_status2 = 2131756677;
        public static final int clue_status3 = 2131756678;
        public static final int clue_status4 = 2131756679;
        public static final int clue_tip1 = 2131756680;
        public static final int clue_tip2 = 2131756681;
        /**
         * The common_permission_ group, 2131756684 to 2131756733, sorts by character.
         * activity_recognition_api29 precedes api30 because '2' sorts before '3', and
         * background_default_option_label sorts before background_location_fail_hint because 'd'
         * precedes 'l'.
         */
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
        /**
         * common_permission_comma is a string id like every field here. Text that joins several
         * permission names can load the separator through it.
         */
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
        /**
         * common_permission_location precedes common_permission_location_background because a name
         * that is a prefix of another sorts first.
         */
        public static final int common_permission_location_background = 2131756716;
        /**
         * The manual_ hints run assign_fail_background_location, assign_fail_background_sensors,
         * assign_fail, fail. manual_assign_fail_background… sorts before manual_assign_fail_hint
         * because 'b' precedes 'h'.
         */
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
        /**
         * The dd_share_ suffixes sort duochat, qq, save_album, tab, wb, wxf, wxp. Separate share_to_
         * ids appear further down, and each set is distinct.
         */
        public static final int dd_share_duochat = 2131756854;
        public static final int dd_share_qq = 2131756855;
        public static final int dd_share_save_album = 2131756856;
        public static final int dd_share_tab = 2131756857;
        public static final int dd_share_wb = 2131756858;
        public static final int dd_share_wxf = 2131756859;
        public static final int dd_share_wxp = 2131756860;
        public static final int de_hetong_str = 2131756861;
        /**
         * decode_exception and decode_fail are two separate ids. They sit beside the
         * basetxt_decode_err fields above only in meaning, not in value.
         */
        public static final int decode_exception = 2131756862;
        public static final int decode_fail = 2131756863;
        public static final int delete = 2131756869;
        public static final int dialog_title = 2131756871;
        public static final int digits_id_card_code = 2131756872;
        public static final int do_loading = 2131756917;
        public static final int dotv_previous_course = 2131756918;
        public static final int edit = 2131756927;
        public static final int error_icon_content_description = 2131756937;
        public static final int exit = 2131756954;
        public static final int exposed_dropdown_menu_content_description = 2131756955;
        public static final int fab_transformation_scrim_behavior = 2131756956;
        public static final int fab_transformation_sheet_behavior = 2131756957;
        public static final int failed_to_crop_video = 2131756959;
        public static final int fps = 2131756987;
        /**
         * gender_man (2131757018) precedes gender_nv (2131757019) because 'm' sorts before 'n'.
         */
        public static final int gender_man = 2131757018;
        public static final int gender_nv = 2131757019;
        /**
         * The three genlian_ ids sort bfbf, qbybf, wbf by their first letter.
         */
        public static final int genlian_bfbf = 2131757021;
        public static final int genlian_qbybf = 2131757022;
        public static final int genlian_wbf = 2131757023;
        public static final int get_auth_code = 2131757024;
        public static final int get_pic_fail = 2131757025;
        public static final int gp_download_tips = 2131757028;
        /**
         * After "hd", uppercase 'C' sorts before 'R', so hdCanle and hdConfirm (2131757046,
         * 2131757047) come before every hdRhythm_ field. The names are used as they are spelled.
         */
        public static final int hdCanle = 2131757046;
        public static final int hdConfirm = 2131757047;
        /**
         * A digit sorts before any letter, so hdRhythm_2_low is the first hdRhythm_ id, 2131757048,
         * ahead of hdRhythm_Click.
         */
        public static final int hdRhythm_2_low = 2131757048;
        public static final int hdRhythm_Click = 2131757049;
        public static final int hdRhythm_CommonRhythmPattern = 2131757050;
        public static final int hdRhythm_Default = 2131757051;
        public static final int hdRhythm_DragNoteHint = 2131757052;
        public static final int hdRhythm_FootOpen = 2131757053;
        public static final int hdRhythm_FourTrack = 2131757054;
        /**
         * hdRhythm_Grade1 to hdRhythm_Grade3 are consecutive, 2131757055 to 2131757057. Code that
         * selects a grade still reads the matching field rather than computing an offset.
         */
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
        /**
         * hdRhythm_RighttFoot precedes hdRhythm_RighttHand, matching LeftFoot before LeftHand above.
         * The spelling must be kept exactly as written, or references will not compile.
         */
        public static final int hdRhythm_RighttFoot = 2131757065;
        public static final int hdRhythm_RighttHand = 2131757066;
        public static final int hdRhythm_SelecteNoteBylimb = 2131757067;
        /**
         * Within the Slelect names, digits sort before uppercase: Slelect2, Slelect3, then SlelectAll,
         * SlelectHigh, SlelectLow, SlelectMid, SlelectNote, SlelectNoteHint. They take 2131757068 to
         * 2131757075 in that order.
         */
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
        /**
         * hdRhythm_TrapHint02 follows hdRhythm_TrapHint because the shorter name is its prefix.
         * hdRhythm_TwoTrack follows because "Tw" sorts after "Tr".
         */
        public static final int hdRhythm_TrapHint02 = 2131757080;
        public static final int hdRhythm_TwoTrack = 2131757081;
        /**
         * Lowercase 'd' sorts after every uppercase letter, so hdRhythm_default_zone is the last
         * hdRhythm_ id, 2131757082, even though hdRhythm_Default sits much earlier.
         */
        public static final int hdRhythm_default_zone = 2131757082;
        public static final int hide_bottom_view_on_scroll_behavior = 2131757084;
        public static final int hint_course_name_str = 2131757086;
        public static final int hint_course_price_str = 2131757087;
        public static final int hint_course_time_str = 2131757088;
        public static final int hint_no_write = 2131757090;
        public static final int hint_please_write = 2131757091;
        public static final int hint_please_write_name = 2131757092;
        public static final int hint_write_input_code = 2131757094;
        /**
         * The hms_ ids sort apk_not_installed_hints, bindfaildlg_message, bindfaildlg_title, confirm,
         * is_spoof, push_channel, push_google, push_vmall, spoof_hints. They are read only through
         * these fields.
         */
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
        /**
         * hw_reform_tip1 and hw_reform_tip2, then hw_select_nopack before hw_select_pack because 'n'
         * sorts before 'p'. hw_select_pack_lesson1 and hw_select_pack_lesson2 follow their prefix
         * hw_select_pack.
         */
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
        /**
         * invite_refuse_reason precedes invite_refuse_reason_limit by the prefix rule. invite_you,
         * invite_you_group and invite_you_join follow the same rule at 2131757204 to 2131757206.
         */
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
        public static final int kb_bc_title = 2131757255;
        public static final int kb_bc_zp = 2131757256;
        /**
         * The kb_error_load_ suffixes 02 to 05 are zero-padded, so character order matches numeric
         * order and the values run 2131757257 to 2131757260.
         */
        public static final int kb_error_load_02 = 2131757257;
        public static final int kb_error_load_03 = 2131757258;
        public static final int kb_error_load_04 = 2131757259;
        public static final int kb_error_load_05 = 2131757260;
        public static final int kb_sp_info = 2131757261;
        public static final int kb_sp_tag = 2131757262;
        public static final int kb_sp_unit = 2131757263;
        public static final int load_cost = 2131757338;
        /**
         * load_err_001 to load_err_004 are zero-padded too, so their ids 2131757339 to 2131757342 rise
         * in numeric order.
         */
        public static final int load_err_001 = 2131757339;
        public static final int load_err_002 = 2131757340;
        public static final int load_err_003 = 2131757341;
        public static final int load_err_004 = 2131757342;
        public static final int loading = 2131757343;
        public static final int loading_go_auth = 2131757344;
        public static final int loading_go_pay = 2131757345;
        public static final int local_file_not_exist = 2131757346;
        /**
         * logoutTip sorts before look_other because 'g' precedes 'o'. Here the uppercase letter inside
         * the name comes after the point where the two names already differ, so it does not affect
         * their order.
         */
        public static final int logoutTip = 2131757380;
        public static final int look_other = 2131757382;
        public static final int material_slider_range_end = 2131757408;
        public static final int material_slider_range_start = 2131757409;
        public static final int media_information = 2131757428;
        public static final int meijin_str = 2131757430;
        /**
         * A double underscore sorts before an underscore and a letter. mi__selected_audio_track
         * (2131757443) therefore precedes mi_bit_rate (2131757446), because the third character '_'
         * (0x5F) is lower than 'b' (0x62).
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
        /**
         * mi_stream_fmt1 ends in a digit that is part of the name. mi_type follows because "t" sorts
         * after "s".
         */
        public static final int mi_stream_fmt1 = 2131757458;
        public static final int mi_type = 2131757459;
        /**
         * mnPlayer ids sort after every mi_ id because 'n' sorts after 'i'. Within the group, M, N, P
         * and U give MobileNet, NoNet, PlayFail, UrlEmpty.
         */
        public static final int mnPlayerMobileNetHint = 2131757573;
        public static final int mnPlayerNoNetHint = 2131757574;
        public static final int mnPlayerPlayFailHint = 2131757575;
        public static final int mnPlayerUrlEmptyHint = 2131757576;
        public static final int more_beats_btn = 2131757578;
        public static final int move_trag = 2131757579;
        public static final int msg_hw_to_cmmt = 2131757615;
        public static final int msg_hw_to_show = 2131757616;
        public static final int msg_hw_to_stu = 2131757617;
        /**
         * mtrl_exceed_max_badge_number_content_description precedes
         * mtrl_exceed_max_badge_number_suffix because 'c' sorts before 's'.
         */
        public static final int mtrl_badge_numberless_content_description = 2131757642;
        public static final int mtrl_chip_close_icon_content_description = 2131757643;
        public static final int mtrl_exceed_max_badge_number_content_description = 2131757644;
        public static final int mtrl_exceed_max_badge_number_suffix = 2131757645;
        /**
         * The mtrl_picker_ ids run 2131757646 to 2131757676 in character order. The a11y_ entries come
         * first because a digit inside "a11y" still follows 'a', which sorts before 'c'.
         */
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
        /**
         * The range_header_ entries sort only_end_selected, only_start_selected, selected, title,
         * unselected.
         */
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
        /**
         * need_register_str precedes newBindTip because 'e' sorts before 'w' at the third character.
         */
        public static final int need_register_str = 2131757692;
        public static final int newBindTip = 2131757695;
        /**
         * no, no_camera_permission and no_install_QQ show the prefix rule: the single word no is
         * 2131757698 and every longer no_ name follows it. Uppercase QQ sorts before wx at
         * no_install_.
         */
        public static final int no = 2131757698;
        public static final int no_camera_permission = 2131757699;
        public static final int no_install_QQ = 2131757702;
        public static final int no_install_wx = 2131757703;
        public static final int no_live = 2131757704;
        public static final int no_live_notice = 2131757705;
        public static final int no_location_permission = 2131757706;
        public static final int no_open_live = 2131757709;
        /**
         * no_permission1 and no_permission2 differ only in the final digit. no_practice_cur_week
         * precedes no_practice_last_week because 'c' sorts before 'l'.
         */
        public static final int no_permission1 = 2131757713;
        public static final int no_permission2 = 2131757714;
        public static final int no_practice_cur_week = 2131757716;
        public static final int no_practice_last_week = 2131757717;
        public static final int no_select_str = 2131757718;
        public static final int no_upload = 2131757721;
        public static final int not_required_str = 2131757723;
        public static final int organization_teach_category = 2131757748;
        /**
         * pack_down (2131757868) and pack_up (2131757888) are twenty apart, another sign that values
         * must not be computed from neighbours.
         */
        public static final int pack_down = 2131757868;
        public static final int pack_up = 2131757888;
        public static final int password_digits = 2131757889;
        public static final int password_toggle_content_description = 2131757894;
        /**
         * Four path_password_ ids, each a string resource like the rest. The field names alone do not
         * show how their text is used.
         */
        public static final int path_password_eye = 2131757895;
        public static final int path_password_eye_mask_strike_through = 2131757896;
        public static final int path_password_eye_mask_visible = 2131757897;
        public static final int path_password_strike_through = 2131757898;
        public static final int pdfvp_ready_to_download = 2131757901;
        /**
         * per_ sorts before permission_ because '_' (0x5F) is lower than 'm' (0x6D). The per_ ids run
         * 2131757902 to 2131757907, and the permission_ ids start at 2131757908.
         */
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
        /**
         * permission_no_need precedes every permission_no_need_ variant by the prefix rule. The
         * variants then sort calender, call, camera, contact, location, microphone, permission,
         * phone_status, sensor, sms, storage, with the names spelled as written.
         */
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
        /**
         * The permission_storage_ suffixes sort desc, need, reason, rhythm, upload.
         * permission_undefined closes the group at 2131757933.
         */
        public static final int permission_storage_desc = 2131757928;
        public static final int permission_storage_need = 2131757929;
        public static final int permission_storage_reason = 2131757930;
        public static final int permission_storage_rhythm = 2131757931;
        public static final int permission_storage_upload = 2131757932;
        public static final int permission_undefined = 2131757933;
        public static final int person_str = 2131757934;
        public static final int pic_clip = 2131757940;
        /**
         * The pickerview_ ids sort cancel, day, hours, minutes, month, seconds, submit, year. minutes
         * precedes month because 'i' sorts before 'o'.
         */
        public static final int pickerview_cancel = 2131757941;
        public static final int pickerview_day = 2131757942;
        public static final int pickerview_hours = 2131757943;
        public static final int pickerview_minutes = 2131757944;
        public static final int pickerview_month = 2131757945;
        public static final int pickerview_seconds = 2131757946;
        public static final int pickerview_submit = 2131757947;
        public static final int pickerview_year = 2131757948;
        /**
         * The please_input_ ids sort name, refused_cause, str, stu_account, valid_account,
         * valid_email, valid_phone. please_input_str precedes please_input_stu_account because 'r'
         * sorts before 'u'.
         */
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
        /**
         * re_test_str and re_upload_str sort before recent because '_' is lower than 'c'.
         */
        public static final int re_test_str = 2131757999;
        public static final int re_upload_str = 2131758000;
        public static final int recent = 2131758003;
        public static final int resend = 2131758014;
        public static final int reset = 2131758015;
        /**
         * An uppercase letter sorts before '_', so resetTip (2131758016) precedes reset_cover_str
         * (2131758017): 'T' is 0x54 and '_' is 0x5F.
         */
        public static final int resetTip = 2131758016;
        public static final int reset_cover_str = 2131758017;
        /**
         * rhythm_2series and rhythm_3series come before every letter-suffixed rhythm_ name because
         * digits sort before letters.
         */
        public static final int rhythm_2series = 2131758022;
        public static final int rhythm_3series = 2131758023;
        /**
         * The act suffixes compare as text, so rhythm_act1 (2131758024) is followed by rhythm_act10 to
         * rhythm_act19 before rhythm_act2 appears at 2131758035. The suffix numbers also skip: act27
         * is followed by act3 and act30, and act37 by act39. Code must not build these names or ids by
         * looping over a counter.
         */
        public static final int rhythm_act1 = 2131758024;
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
         * rhythm_act3 (2131758044) and rhythm_act30 (2131758045) are neighbours because "act3" is a
         * prefix of "act30". A digit index cannot be turned into a field by arithmetic on these
         * values.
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
        /**
         * After the act entries, the rhythm_ names resume in character order: beat, challenge,
         * challenge_btn, challenge_desc, challenge_list_title, dev_off_link, lian_xi, real_beat,
         * shark, should_beat, tip1 to tip4, train_stat, vag_grade.
         */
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
        /**
         * rhythm_train_stat precedes its _day, _total and _week variants by the prefix rule.
         * train_stat further down is a separate id, 2131758597.
         */
        public static final int rhythm_train_stat = 2131758088;
        public static final int rhythm_train_stat_day = 2131758089;
        public static final int rhythm_train_stat_total = 2131758090;
        public static final int rhythm_train_stat_week = 2131758091;
        public static final int rhythm_vag_grade = 2131758092;
        /**
         * The value jumps from 2131758092 to 2131758284 here, again showing that ids are assigned per
         * resource and not in an unbroken run.
         */
        public static final int sample = 2131758284;
        public static final int save_str = 2131758285;
        public static final int scan_album = 2131758299;
        public static final int scan_decoding = 2131758300;
        public static final int search_menu_title = 2131758308;
        public static final int search_str = 2131758309;
        public static final int see_more = 2131758310;
        /**
         * seek_cost and seek_load_cost are separate ids from load_cost above. Each can be formatted or
         * shown on its own.
         */
        public static final int seek_cost = 2131758311;
        public static final int seek_load_cost = 2131758312;
        public static final int select_all = 2131758315;
        public static final int select_campus_str = 2131758316;
        public static final int select_mechanism_str = 2131758323;
        public static final int select_organization_category = 2131758324;
        public static final int select_organization_category_desc = 2131758325;
        public static final int select_scan_pic = 2131758327;
        /**
         * setting (2131758338) and settings (2131758377) are two different resources, 39 apart. So are
         * base_setting and tutor_setting, and none of them can stand in for another without possibly
         * changing the text shown.
         */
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
        /**
         * srl_component_falsify and srl_content_empty come before the footer and header groups because
         * "co" sorts before "fo" and "he".
         */
        public static final int srl_component_falsify = 2131758414;
        public static final int srl_content_empty = 2131758415;
        /**
         * The srl_footer_ ids sort failed, finish, loading, nothing, pulling, refreshing, release.
         */
        public static final int srl_footer_failed = 2131758416;
        public static final int srl_footer_finish = 2131758417;
        public static final int srl_footer_loading = 2131758418;
        public static final int srl_footer_nothing = 2131758419;
        public static final int srl_footer_pulling = 2131758420;
        public static final int srl_footer_refreshing = 2131758421;
        public static final int srl_footer_release = 2131758422;
        /**
         * The srl_header_ ids sort failed, finish, loading, pulling, refreshing, release, secondary,
         * update. The footer and header sets share suffixes but never share ids.
         */
        public static final int srl_header_failed = 2131758423;
        public static final int srl_header_finish = 2131758424;
        public static final int srl_header_loading = 2131758425;
        public static final int srl_header_pulling = 2131758426;
        public static final int srl_header_refreshing = 2131758427;
        public static final int srl_header_release = 2131758428;
        public static final int srl_header_secondary = 2131758429;
        public static final int srl_header_update = 2131758430;
        public static final int status_bar_notification_info_overflow = 2131758433;
        /**
         * The string_ prefixed ids run 2131758435 to 2131758458 in character order. The words after
         * the prefix are used as written.
         */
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
         * string_week1 to string_week7 are seven consecutive ids, 2131758449 to 2131758455. Code that
         * indexes them by a number has to list the fields, for example in an int array, and must map
         * its own day numbering onto 1 to 7.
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
        /**
         * The stu_hetong_ ids sort confirm, name1, sign1 to sign7, type1 to type3.
         * stu_set_course_count precedes its _desc and _tab variants by the prefix rule.
         */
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
        /**
         * stu_syllabus_explain_tv1 to tv4 are consecutive, 2131758486 to 2131758489.
         */
        public static final int stu_syllabus_explain_tv1 = 2131758486;
        public static final int stu_syllabus_explain_tv2 = 2131758487;
        public static final int stu_syllabus_explain_tv3 = 2131758488;
        public static final int stu_syllabus_explain_tv4 = 2131758489;
        public static final int student_xy_str = 2131758490;
        public static final int tab_hetong_unsigned = 2131758510;
        public static final int tcp_speed = 2131758555;
        public static final int to_other = 2131758587;
        public static final int to_select_str = 2131758589;
        /**
         * The toggle_ ids sort player, ratio, render. "ra" sorts before "re".
         */
        public static final int toggle_player = 2131758593;
        public static final int toggle_ratio = 2131758594;
        public static final int toggle_render = 2131758595;
        public static final int tracks = 2131758596;
        public static final int train_stat = 2131758597;
        /**
         * tt_apply precedes tt_apply_unit by the prefix rule.
         */
        public static final int tt_apply = 2131758599;
        public static final int tt_apply_unit = 2131758600;
        public static final int tutor_setting = 2131758604;
        /**
         * The upload_ ids sort head_icon, hw_desc_hint, pic_album, pic_camera, pic_title, str,
         * video_album, video_camera, video_str, video_title. uploaded_not_str and uploaded_str follow
         * because '_' sorts before 'e'.
         */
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
        /**
         * v_cache and a_cache are separate ids, 2131758628 and 2131755040. vdec follows v_cache
         * because '_' is lower than 'd'.
         */
        public static final int v_cache = 2131758628;
        public static final int vdec = 2131758629;
        public static final int video_get_fail = 2131758635;
        public static final int vip_buy_success = 2131758641;
        public static final int wait_principal_confirm = 2131758645;
        public static final int wechat_invite_ta = 2131758691;
        public static final int wo_str = 2131758695;
        public static final int woshi_str = 2131758696;
        /**
         * yes (2131758698) and no (2131757698) are unrelated ids even though they look like a pair.
         * Code must reference each field directly.
         */
        public static final int yes = 2131758698;
        public static final int you_no_open_live = 2131758700;
        /**
         * The last and highest id, 2131758702, which is hex 0x7F100E6E and so entry index 3694 under
         * the 0x7F10 prefix.
         */
        public static final int yuan_str = 2131758702;

        /**
         * Being private, this constructor leaves the class with no way to create an instance from
         * outside it, so the fields can only be read statically.
         */
        private string() {}
    }

    public static final class color {
        private color() {
        }

        public static final int app_translate = 2131034184;
        public static final int app_white = 2131034132;
        public static final int black_5d5c66 = 2131034179;
        public static final int black_63 = 2131034185;
        public static final int blue_4a_color = 2131034186;
        public static final int blue_596980 = 2131034187;
        public static final int blue_8c8a99 = 2131034188;
        public static final int blue_d0e4fa_color = 2131034189;
        public static final int gray_63 = 2131034190;
        public static final int gray_9 = 2131034191;
        public static final int gray_d7 = 2131034192;
        public static final int gray_f2 = 2131034193;
        public static final int red_da6666 = 2131034194;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int dimen_164dp = 2131099695;
        public static final int dimen_170dp = 2131099696;
        public static final int dimen_177dp = 2131099697;
        public static final int dimen_26dp = 2131099698;
        public static final int dimen_27dp = 2131099699;
        public static final int dimen_48dp = 2131099700;
        public static final int dimen_6dp = 2131099701;
        public static final int jptv_hcs_bgh = 2131099702;
        public static final int jptv_hcs_bgw = 2131099703;
        public static final int jptv_hcs_thum_w = 2131099704;
    }

    public static final class style {
        private style() {
        }

        public static final int MyDialogbg = 2131821324;
    }

    public static final class id {
        private id() {
        }

        public static final int cnap = 2131232272;
        public static final int control_root = 2131232273;
        public static final int fl_bg = 2131232274;
        public static final int fl_bg_over = 2131232275;
        public static final int fl_over = 2131232276;
        public static final int ftpcl = 2131231193;
        public static final int ftpdpl = 2131231194;
        public static final int ftpjpqc = 2131231195;
        public static final int ftpl_id = 2131231196;
        public static final int ftpml = 2131232277;
        public static final int ftpsc = 2131231197;
        public static final int ftpvc = 2131231198;
        public static final int id_rhythm_bar = 2131232278;
        public static final int id_rhythm_name_tv = 2131232279;
        public static final int id_rhythm_sound_iv = 2131232280;
        public static final int id_rhythm_tag_iv = 2131232281;
        public static final int iv_back = 2131230962;
        public static final int iv_banzou = 2131231237;
        public static final int iv_bg = 2131231239;
        public static final int iv_center = 2131232282;
        public static final int iv_control_close = 2131232283;
        public static final int iv_control_ok = 2131232284;
        public static final int iv_cover = 2131231267;
        public static final int iv_epic = 2131231288;
        public static final int iv_img = 2131231299;
        public static final int iv_jiepaiqi = 2131231302;
        public static final int iv_jiepaiqi_banshu = 2131232285;
        public static final int iv_jpq_tool = 2131231303;
        public static final int iv_kb_back = 2131232286;
        public static final int iv_left = 2131230937;
        public static final int iv_left_banzou = 2131231308;
        public static final int iv_left_jiepaiqi = 2131231309;
        public static final int iv_left_yueqi = 2131231310;
        public static final int iv_menu = 2131231325;
        public static final int iv_more = 2131231327;
        public static final int iv_new_epic = 2131231333;
        public static final int iv_over = 2131232287;
        public static final int iv_play = 2131231351;
        public static final int iv_qiandao = 2131232288;
        public static final int iv_repeat = 2131231361;
        public static final int iv_right_banzou = 2131231363;
        public static final int iv_right_jiepaiqi = 2131231364;
        public static final int iv_right_yueqi = 2131231366;
        public static final int iv_speed = 2131231377;
        public static final int iv_tag = 2131231382;
        public static final int iv_volume = 2131231397;
        public static final int iv_yue_banshu = 2131232289;
        public static final int iv_yueqi = 2131231401;
        public static final int ll_btm_control = 2131231434;
        public static final int ll_c_jiepai = 2131232290;
        public static final int ll_c_jiezou = 2131232291;
        public static final int ll_c_paisu = 2131232292;
        public static final int ll_jiepaiqi = 2131232293;
        public static final int ll_root_report = 2131232294;
        public static final int mcvp_id = 2131231550;
        public static final int mpb = 2131231557;
        public static final int options1 = 2131232267;
        public static final int rl_banzou = 2131231592;
        public static final int rl_c_banzou = 2131232295;
        public static final int rl_c_jiepaiqi = 2131232296;
        public static final int rl_c_yueqi = 2131232297;
        public static final int rl_content = 2131230902;
        public static final int rl_jiepaiqi = 2131231638;
        public static final int rl_left = 2131232298;
        public static final int rl_move = 2131232299;
        public static final int rl_right = 2131232300;
        public static final int rl_tv_item_course = 2131232301;
        public static final int rl_yueqi = 2131231706;
        public static final int sb_music_banzou = 2131231787;
        public static final int sb_music_jiepaiqi = 2131231788;
        public static final int sb_music_yueqi = 2131231789;
        public static final int tempValue = 2131232302;
        public static final int tnl = 2131232303;
        public static final int tv_banzou = 2131231893;
        public static final int tv_c_jiepai = 2131232304;
        public static final int tv_c_jiezou = 2131232305;
        public static final int tv_c_paisu = 2131232306;
        public static final int tv_desc = 2131231017;
        public static final int tv_jiepaiqi = 2131232000;
        public static final int tv_jiepaiqi_pause = 2131232307;
        public static final int tv_jiepaiqi_start = 2131232308;
        public static final int tv_lefts = 2131232309;
        public static final int tv_msg_content = 2131232035;
        public static final int tv_msg_title = 2131232310;
        public static final int tv_name = 2131232047;
        public static final int tv_over_course = 2131232311;
        public static final int tv_over_course_pre = 2131232312;
        public static final int tv_pnum = 2131232108;
        public static final int tv_report_cancel = 2131232313;
        public static final int tv_report_sure = 2131232314;
        public static final int tv_rights = 2131232315;
        public static final int tv_test = 2131232164;
        public static final int tv_testInfo = 2131232316;
        public static final int tv_time = 2131232167;
        public static final int tv_yueqi = 2131232208;
        public static final int v_bg = 2131232317;
        public static final int v_bottom_split = 2131232318;
        public static final int v_click = 2131232319;
        public static final int v_item = 2131232320;
        public static final int v_line = 2131232226;
        public static final int v_move = 2131232321;
        public static final int vpf = 2131232322;
        public static final int vv_act = 2131232256;
        public static final int wheelv_jiepai = 2131232323;
        public static final int wheelv_jiezou = 2131232324;
        public static final int wheelv_paisu = 2131232325;
        public static final int wv_img = 2131232261;
    }

    public static final class layout {
        private layout() {
        }

        public static final int tvact_banbook = 2131427749;
        public static final int tvact_cover = 2131427750;
        public static final int tvact_followtimepractise_x = 2131427751;
        public static final int tvact_musicbook = 2131427752;
        public static final int tvact_videocourse = 2131427753;
        public static final int tvadp_ftp_music_select = 2131427754;
        public static final int tvadp_wheel_view_custom = 2131427755;
        public static final int tvadp_wheel_view_custom_n = 2131427756;
        public static final int tvdialog_show_toast = 2131427757;
        public static final int tvlayout_course_next_pre = 2131427758;
        public static final int tvlayout_ftp_x_control_tv = 2131427759;
        public static final int tvlayout_jiepaiqi_control = 2131427760;
        public static final int tvlayout_m_hcs = 2131427761;
        public static final int tvlayout_m_hsb = 2131427762;
        public static final int tvlayout_m_vcs = 2131427763;
        public static final int tvlayout_m_vsb = 2131427764;
        public static final int tvlayout_speed_control = 2131427765;
        public static final int tvlayout_volume_cotrol = 2131427766;
        public static final int tvtestlayout = 2131427767;
        public static final int tvtv_item_course_detail = 2131427768;
    }

    public static final class raw {
        private raw() {
        }

        public static final int high = 2131689481;
        public static final int low = 2131689482;
        public static final int wood1d = 2131689472;
        public static final int wood2d = 2131689473;
    }

    public static final class attr {
        private attr() { }

        public static final int rediusV = 0x7f010400;
        public static final int shaderW = 0x7f010401;
        public static final int startColor = 0x7f010402;
        public static final int endColor = 0x7f010403;
        public static final int xShaderOffset = 0x7f010404;
        public static final int yShaderOffset = 0x7f010405;
    }

    public static final class styleable {
        private styleable() { }

        public static final int[] ConnerShaderView = {
            0x7f010400, 0x7f010401, 0x7f010402, 0x7f010403, 0x7f010404, 0x7f010405
        };
        public static final int ConnerShaderView_rediusV = 0;
        public static final int ConnerShaderView_shaderW = 1;
        public static final int ConnerShaderView_startColor = 2;
        public static final int ConnerShaderView_endColor = 3;
        public static final int ConnerShaderView_xShaderOffset = 4;
        public static final int ConnerShaderView_yShaderOffset = 5;
    }
}
