package com.telrano.module_im;

public final class R {
    /**
     * Holds the integer IDs of drawable resources that code in this module refers to by name. Every
     * field is a compile-time constant, so javac copies its value into each class that reads it.
     * Changing a value here has no effect on already-compiled callers until they are rebuilt too.
     * Because the fields are constants, they can also be used directly as case labels in a switch.
     */
    public static final class drawable {
        /**
         * Each ID follows the platform's resource ID layout, 0xPPTTEEEE: package byte, type byte, then
         * a 16-bit entry index. For this field, 0x7f070006 splits into package 0x7f, type 0x07 and
         * entry 0x0006, which is 2131165190 in decimal. The package byte 0x7f has its top bit clear,
         * so every value in this class is a positive int and none is 0. That leaves 0 free to mean "no
         * drawable" wherever the platform treats it that way.
         */
        public static final int abc_ab_share_pack_mtrl_alpha=0x7f070006;
        public static final int abc_action_bar_item_background_material=0x7f070007;
        public static final int abc_btn_borderless_material=0x7f070008;
        public static final int abc_btn_check_material=0x7f070009;
        public static final int abc_btn_check_material_anim=0x7f07000a;
        /**
         * Frame suffixes like _000 and _015 are zero-padded, so their name order and their numeric
         * order agree. The ID order here follows the name order: _000 is 0x7f07000b and _015 is
         * 0x7f07000c.
         */
        public static final int abc_btn_check_to_on_mtrl_000=0x7f07000b;
        public static final int abc_btn_check_to_on_mtrl_015=0x7f07000c;
        public static final int abc_btn_colored_material=0x7f07000d;
        public static final int abc_btn_default_mtrl_shape=0x7f07000e;
        public static final int abc_btn_radio_material=0x7f07000f;
        public static final int abc_btn_radio_material_anim=0x7f070010;
        public static final int abc_btn_radio_to_on_mtrl_000=0x7f070011;
        public static final int abc_btn_radio_to_on_mtrl_015=0x7f070012;
        public static final int abc_btn_switch_to_on_mtrl_00001=0x7f070013;
        public static final int abc_btn_switch_to_on_mtrl_00012=0x7f070014;
        public static final int abc_cab_background_internal_bg=0x7f070015;
        public static final int abc_cab_background_top_material=0x7f070016;
        public static final int abc_cab_background_top_mtrl_alpha=0x7f070017;
        public static final int abc_control_background_material=0x7f070018;
        public static final int abc_dialog_material_background=0x7f070019;
        public static final int abc_edit_text_material=0x7f07001a;
        public static final int abc_ic_ab_back_material=0x7f07001b;
        public static final int abc_ic_arrow_drop_right_black_24dp=0x7f07001c;
        public static final int abc_ic_clear_material=0x7f07001d;
        public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f07001e;
        public static final int abc_ic_go_search_api_material=0x7f07001f;
        public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f070020;
        public static final int abc_ic_menu_cut_mtrl_alpha=0x7f070021;
        public static final int abc_ic_menu_overflow_material=0x7f070022;
        public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f070023;
        public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f070024;
        public static final int abc_ic_menu_share_mtrl_alpha=0x7f070025;
        public static final int abc_ic_search_api_material=0x7f070026;
        public static final int abc_ic_star_black_16dp=0x7f070027;
        public static final int abc_ic_star_black_36dp=0x7f070028;
        public static final int abc_ic_star_black_48dp=0x7f070029;
        public static final int abc_ic_star_half_black_16dp=0x7f07002a;
        public static final int abc_ic_star_half_black_36dp=0x7f07002b;
        public static final int abc_ic_star_half_black_48dp=0x7f07002c;
        public static final int abc_ic_voice_search_api_material=0x7f07002d;
        public static final int abc_item_background_holo_dark=0x7f07002e;
        public static final int abc_item_background_holo_light=0x7f07002f;
        public static final int abc_list_divider_material=0x7f070030;
        public static final int abc_list_divider_mtrl_alpha=0x7f070031;
        public static final int abc_list_focused_holo=0x7f070032;
        public static final int abc_list_longpressed_holo=0x7f070033;
        public static final int abc_list_pressed_holo_dark=0x7f070034;
        public static final int abc_list_pressed_holo_light=0x7f070035;
        public static final int abc_list_selector_background_transition_holo_dark=0x7f070036;
        public static final int abc_list_selector_background_transition_holo_light=0x7f070037;
        public static final int abc_list_selector_disabled_holo_dark=0x7f070038;
        public static final int abc_list_selector_disabled_holo_light=0x7f070039;
        public static final int abc_list_selector_holo_dark=0x7f07003a;
        public static final int abc_list_selector_holo_light=0x7f07003b;
        public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f07003c;
        public static final int abc_popup_background_mtrl_mult=0x7f07003d;
        public static final int abc_ratingbar_indicator_material=0x7f07003e;
        public static final int abc_ratingbar_material=0x7f07003f;
        public static final int abc_ratingbar_small_material=0x7f070040;
        public static final int abc_scrubber_control_off_mtrl_alpha=0x7f070041;
        public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f070042;
        public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f070043;
        public static final int abc_scrubber_primary_mtrl_alpha=0x7f070044;
        public static final int abc_scrubber_track_mtrl_alpha=0x7f070045;
        public static final int abc_seekbar_thumb_material=0x7f070046;
        public static final int abc_seekbar_tick_mark_material=0x7f070047;
        public static final int abc_seekbar_track_material=0x7f070048;
        public static final int abc_spinner_mtrl_am_alpha=0x7f070049;
        public static final int abc_spinner_textfield_background_material=0x7f07004a;
        public static final int abc_switch_thumb_material=0x7f07004b;
        public static final int abc_switch_track_mtrl_alpha=0x7f07004c;
        public static final int abc_tab_indicator_material=0x7f07004d;
        public static final int abc_tab_indicator_mtrl_alpha=0x7f07004e;
        public static final int abc_text_cursor_material=0x7f07004f;
        public static final int abc_text_select_handle_left_mtrl_dark=0x7f070050;
        public static final int abc_text_select_handle_left_mtrl_light=0x7f070051;
        public static final int abc_text_select_handle_middle_mtrl_dark=0x7f070052;
        public static final int abc_text_select_handle_middle_mtrl_light=0x7f070053;
        public static final int abc_text_select_handle_right_mtrl_dark=0x7f070054;
        public static final int abc_text_select_handle_right_mtrl_light=0x7f070055;
        public static final int abc_textfield_activated_mtrl_alpha=0x7f070056;
        public static final int abc_textfield_default_mtrl_alpha=0x7f070057;
        public static final int abc_textfield_search_activated_mtrl_alpha=0x7f070058;
        public static final int abc_textfield_search_default_mtrl_alpha=0x7f070059;
        public static final int abc_textfield_search_material=0x7f07005a;
        public static final int abc_vector_test=0x7f07005b;
        /**
         * The values are not contiguous. This one is 0x7f07005c and the next field is 0x7f07005e. An
         * ID must not be worked out by adding an offset to another field; always read the named
         * constant.
         */
        public static final int ad_c_duolaixue=0x7f07005c;
        public static final int add_organization_duo=0x7f07005e;
        public static final int add_zhizhao=0x7f07005f;
        public static final int address_tag=0x7f070061;
        public static final int album_abc_spinner_white=0x7f070062;
        public static final int album_ic_add_photo_white=0x7f070063;
        public static final int album_ic_back_white=0x7f070064;
        public static final int album_ic_done_white=0x7f070065;
        public static final int album_ic_eye_white=0x7f070066;
        public static final int album_ic_image_camera_white=0x7f070067;
        public static final int album_ic_video_camera_white=0x7f070068;
        public static final int album_tag_video_white=0x7f070069;
        public static final int album_uncheck=0x7f07006a;
        public static final int allthumb_mp3=0x7f07006b;
        public static final int allthumb_pdf=0x7f07006c;
        public static final int alnum_check=0x7f07006d;
        public static final int amap_map3d_collapse=0x7f07006e;
        public static final int amap_map3d_divider_vertical_bright_opaque=0x7f07006f;
        public static final int amap_map3d_down=0x7f070070;
        public static final int amap_map3d_downarrow=0x7f070071;
        public static final int amap_map3d_expand=0x7f070072;
        public static final int amap_map3d_group_collapse=0x7f070073;
        public static final int amap_map3d_group_expand=0x7f070074;
        public static final int amap_map3d_offline_common_bar_bg=0x7f070075;
        public static final int amap_map3d_offlinearrow_start=0x7f070076;
        public static final int amap_map3d_offlinearrow_stop=0x7f070077;
        public static final int amap_map3d_rightarrow=0x7f070078;
        public static final int amap_map3d_route_history_close=0x7f070079;
        public static final int amap_map3d_shape=0x7f07007a;
        public static final int amap_map3d_sousuo=0x7f07007b;
        public static final int amap_map3d_title_back=0x7f07007c;
        public static final int app_lianxi=0x7f07007d;
        public static final int app_logo_square=0x7f07007e;
        public static final int app_start=0x7f07007f;
        public static final int arrow_fill=0x7f070080;
        public static final int arrow_lan_last=0x7f070081;
        public static final int arrow_lan_next=0x7f070082;
        public static final int arrow_lastpage=0x7f070083;
        public static final int arrow_nextpage=0x7f070084;
        /**
         * There is a gap before this value too. arrow_nextpage is 0x7f070084 and this one is
         * 0x7f070086, so neighbouring names are not one entry apart.
         */
        public static final int arrow_right=0x7f070086;
        public static final int arrow_right_blue=0x7f070087;
        public static final int arrow_right_circle=0x7f070088;
        public static final int arrow_right_solid=0x7f070089;
        /**
         * Fields are ordered by name as text, not by the number in the name, and the IDs rise in that
         * same order. So audio10 (0x7f07008d) sits between audio1 (0x7f07008c) and audio2
         * (0x7f07008e). Code that builds a frame sequence by stepping from audio0's ID would put
         * audio10 third. List the constants explicitly in the order wanted.
         */
        public static final int audio0=0x7f07008b;
        public static final int audio1=0x7f07008c;
        public static final int audio10=0x7f07008d;
        public static final int audio2=0x7f07008e;
        public static final int audio3=0x7f07008f;
        public static final int audio4=0x7f070090;
        public static final int audio5=0x7f070091;
        public static final int audio6=0x7f070092;
        public static final int audio7=0x7f070093;
        public static final int audio8=0x7f070094;
        public static final int audio9=0x7f070095;
        public static final int avd_hide_password=0x7f070096;
        public static final int avd_show_password=0x7f070097;
        /**
         * The same text ordering applies. ba_10 is 0x7f070099, directly after ba_1 at 0x7f070098,
         * while ba_2 is 0x7f0700a0. Numeric order must come from naming each field, not from the ID
         * values.
         */
        public static final int ba_1=0x7f070098;
        public static final int ba_10=0x7f070099;
        public static final int ba_11=0x7f07009a;
        public static final int ba_12=0x7f07009b;
        public static final int ba_13=0x7f07009c;
        public static final int ba_14=0x7f07009d;
        public static final int ba_15=0x7f07009e;
        public static final int ba_16=0x7f07009f;
        public static final int ba_2=0x7f0700a0;
        public static final int ba_3=0x7f0700a1;
        public static final int ba_4=0x7f0700a2;
        public static final int ba_5=0x7f0700a3;
        public static final int ba_6=0x7f0700a4;
        public static final int ba_7=0x7f0700a5;
        public static final int ba_8=0x7f0700a6;
        public static final int ba_9=0x7f0700a7;
        public static final int baocundaoxiangce=0x7f0700ab;
        public static final int base_input_cursor=0x7f0700ad;
        public static final int bg=0x7f0700b0;
        public static final int bg_black_alpha2_round4=0x7f0700b7;
        public static final int bg_black_alpha4_round4=0x7f0700b8;
        public static final int bg_buy_coupon=0x7f0700c6;
        public static final int bg_coupon_unuse=0x7f0700d1;
        public static final int bg_custom_toast=0x7f0700d5;
        public static final int bg_eight=0x7f0700d9;
        public static final int bg_entry_press=0x7f0700da;
        public static final int bg_five=0x7f0700de;
        public static final int bg_four=0x7f0700df;
        public static final int bg_light=0x7f0700e8;
        public static final int bg_look_history_edit_select=0x7f0700ee;
        public static final int bg_match_detail=0x7f0700f1;
        public static final int bg_one=0x7f0700f9;
        public static final int bg_quan_weishiyong=0x7f0700fd;
        public static final int bg_quan_yishiyong=0x7f0700fe;
        public static final int bg_quan_yituifei=0x7f0700ff;
        public static final int bg_round4_868fbf_press=0x7f07010a;
        public static final int bg_round4_white=0x7f07010b;
        public static final int bg_round4_white_press=0x7f07010c;
        public static final int bg_seven=0x7f07010d;
        public static final int bg_six=0x7f070113;
        public static final int bg_three=0x7f070123;
        public static final int bg_tv_no_data_btn=0x7f070124;
        public static final int bg_two=0x7f070125;
        public static final int bg_whitee5_round8=0x7f070134;
        public static final int bg_yuyue=0x7f07013b;
        public static final int black_background=0x7f070144;
        public static final int bofang_shipin=0x7f070146;
        public static final int btn_checkbox_checked_mtrl=0x7f070149;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f07014a;
        public static final int btn_checkbox_unchecked_mtrl=0x7f07014b;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f07014c;
        public static final int btn_radio_off_mtrl=0x7f070152;
        public static final int btn_radio_off_to_on_mtrl_animation=0x7f070153;
        public static final int btn_radio_on_mtrl=0x7f070154;
        public static final int btn_radio_on_to_off_mtrl_animation=0x7f070155;
        public static final int caihua=0x7f070156;
        public static final int cha_bai=0x7f070160;
        public static final int cha_bai_hui=0x7f070161;
        public static final int cha_caw=0x7f070162;
        public static final int cha_text=0x7f070163;
        public static final int cha_zi=0x7f070164;
        public static final int chenggong_lv=0x7f070172;
        public static final int circle_red=0x7f070180;
        public static final int circle_trans_black=0x7f070186;
        public static final int class_jiaobiao_ban=0x7f070191;
        public static final int class_jiaobiao_shi=0x7f070192;
        public static final int clear_input=0x7f070193;
        public static final int close_white=0x7f070197;
        public static final int convert_yindao_tu=0x7f07019f;
        public static final int course_keyong=0x7f0701a2;
        public static final int cp_dlx=0x7f0701a3;
        public static final int dd_all_msg_gengduo_zi=0x7f0701ad;
        public static final int dd_all_msg_zuoye=0x7f0701ae;
        public static final int dd_base_dd_msg_guanbi=0x7f0701af;
        public static final int dd_base_dd_msg_nan_quan=0x7f0701b0;
        public static final int dd_base_dd_msg_nv_quan=0x7f0701b1;
        public static final int dd_base_gengduo=0x7f0701b2;
        public static final int dd_base_siliao=0x7f0701b3;
        /**
         * This run starts at suffix 10, not 3. Sorted as text, 10 through 14 take 0x7f0701ea to
         * 0x7f0701ee, and only then does 3 follow at 0x7f0701ef. The lowest ID in the group is
         * therefore not the lowest-numbered name.
         */
        public static final int dd_fivestar_10=0x7f0701ea;
        public static final int dd_fivestar_11=0x7f0701eb;
        public static final int dd_fivestar_12=0x7f0701ec;
        public static final int dd_fivestar_13=0x7f0701ed;
        public static final int dd_fivestar_14=0x7f0701ee;
        /**
         * Suffix 3 comes after 14 here. An array indexed by star count has to be filled field by
         * field, not by ID arithmetic.
         */
        public static final int dd_fivestar_3=0x7f0701ef;
        public static final int dd_fivestar_4=0x7f0701f0;
        public static final int dd_fivestar_5=0x7f0701f1;
        public static final int dd_fivestar_6=0x7f0701f2;
        public static final int dd_fivestar_7=0x7f0701f3;
        public static final int dd_fivestar_8=0x7f0701f4;
        public static final int dd_fivestar_9=0x7f0701f5;
        public static final int dd_live_tixing=0x7f0701f8;
        public static final int dd_msg_biaoqian_qingjia=0x7f070200;
        public static final int dd_nd_bianji=0x7f070220;
        public static final int dd_nd_duigou_cheng=0x7f070221;
        public static final int dd_nd_duigou_lan=0x7f070222;
        public static final int dd_nd_duigou_zi=0x7f070223;
        public static final int dd_nd_gengduo=0x7f070224;
        public static final int dd_nd_sousuo=0x7f07022a;
        public static final int dd_nd_wp_qiehuan=0x7f07022b;
        public static final int dd_nd_xiala=0x7f07022c;
        public static final int dd_nd_xiazai_bai=0x7f07022d;
        public static final int dd_nd_xiazai_kaishi=0x7f07022e;
        public static final int dd_nd_xinjian=0x7f07022f;
        public static final int dd_nd_youjiantou_hui=0x7f070230;
        public static final int dd_nd_zanting=0x7f070231;
        public static final int dd_share_pyq=0x7f07023e;
        public static final int dd_share_qq=0x7f07023f;
        public static final int dd_share_wangpan=0x7f070240;
        public static final int dd_share_wb=0x7f070241;
        public static final int dd_share_wx=0x7f070242;
        public static final int dd_share_xiaoxi=0x7f070243;
        public static final int dd_stu_zhou=0x7f07024a;
        public static final int default_label_bg=0x7f070256;
        public static final int del_tong_grey=0x7f070257;
        public static final int del_tong_lan=0x7f070258;
        public static final int design_bottom_navigation_item_background=0x7f07025a;
        public static final int design_fab_background=0x7f07025b;
        public static final int design_ic_visibility=0x7f07025c;
        public static final int design_ic_visibility_off=0x7f07025d;
        public static final int design_password_eye=0x7f07025e;
        public static final int design_snackbar_background=0x7f07025f;
        public static final int dingwei_cheng=0x7f070266;
        public static final int dingwei_ditu=0x7f070267;
        public static final int dingwei_hei=0x7f070268;
        public static final int divider_v_dp10=0x7f07026f;
        public static final int dizhi_wxz=0x7f070272;
        public static final int dizhi_xz=0x7f070273;
        public static final int dlx_logotiao=0x7f070274;
        public static final int dotv_s_pk_youjiantou=0x7f0702bf;
        public static final int dotv_s_pk_zuojiantou=0x7f0702c0;
        public static final int dotv_simple_loading=0x7f0702cf;
        public static final int download_dtc=0x7f0702f3;
        public static final int download_jp=0x7f0702f4;
        public static final int dropbox_img_thumb=0x7f0702f5;
        public static final int dropbox_save1=0x7f0702f6;
        public static final int dropbox_save2=0x7f0702f7;
        public static final int duigou_bai=0x7f0702fd;
        public static final int duigou_cheng=0x7f0702fe;
        public static final int duigou_lan=0x7f070302;
        public static final int duigou_lv=0x7f070304;
        public static final int duigou_qiandao=0x7f070306;
        public static final int duigou_quan=0x7f070307;
        public static final int duigou_zi=0x7f07030a;
        public static final int duihuanliuliang=0x7f07030b;
        public static final int dummy=0x7f07030c;
        public static final int duo_share_square=0x7f07030e;
        public static final int duobi_tag=0x7f07030f;
        public static final int melnodex_score=0x7f070310;
        public static final int editext_cursor=0x7f070312;
        public static final int erweima=0x7f070314;
        public static final int fail_toast=0x7f070323;
        public static final int fang_weixuan=0x7f070324;
        public static final int fang_weixuan2=0x7f070325;
        public static final int fang_weixuan_kong=0x7f070326;
        public static final int fang_yixuan=0x7f070327;
        public static final int fang_yixuan2=0x7f070328;
        public static final int fang_yixuan_kong=0x7f070329;
        public static final int fangda=0x7f07032a;
        public static final int fanhui_bai=0x7f07032b;
        public static final int fanhui_c=0x7f07032c;
        public static final int fenxiang_dihui=0x7f070335;
        public static final int financial_history=0x7f070337;
        public static final int flaticon_pdf_dummy=0x7f070338;
        public static final int flow_bg=0x7f070339;
        public static final int flow_bg1=0x7f07033a;
        public static final int flow_bg3=0x7f07033b;
        public static final int flow_chongzhi=0x7f07033c;
        public static final int flow_huokuan=0x7f07033d;
        public static final int flow_icon1=0x7f07033e;
        public static final int flow_icon2=0x7f07033f;
        public static final int flow_icon3=0x7f070340;
        public static final int flow_icon4=0x7f070341;
        public static final int flow_icon5=0x7f070342;
        public static final int flow_icon6=0x7f070343;
        public static final int flow_icon_xbk=0x7f070344;
        public static final int flow_letter1=0x7f070345;
        public static final int flow_letter2=0x7f070346;
        public static final int flow_letter3=0x7f070347;
        public static final int flow_mark=0x7f070348;
        public static final int flow_tuangouxuefei=0x7f07034e;
        public static final int flow_xiajiantou=0x7f07034f;
        public static final int flow_yongjin=0x7f070350;
        public static final int flow_youjiantou=0x7f070351;
        public static final int fujian=0x7f07035c;
        public static final int gender_nan=0x7f07035d;
        public static final int gender_nv=0x7f07035e;
        public static final int gengduo_bai=0x7f070360;
        public static final int gengduo_cheng=0x7f070361;
        public static final int gengduo_stulist=0x7f070362;
        public static final int gold=0x7f070364;
        public static final int gou_cheng=0x7f070365;
        public static final int gray_radius=0x7f070369;
        public static final int gu=0x7f07036a;
        public static final int guanbi_baidi=0x7f07036c;
        public static final int guangbiaohong_icon=0x7f070373;
        public static final int guomailiuliang=0x7f070376;
        public static final int homework_tigao=0x7f07037b;
        public static final int huankuan_bg=0x7f070386;
        public static final int hw_nopass=0x7f07038e;
        public static final int ic_add_section=0x7f070395;
        public static final int ic_addimg=0x7f070396;
        public static final int ic_arrow_blue=0x7f070397;
        public static final int ic_arrow_down=0x7f070398;
        public static final int ic_arrow_girht_red=0x7f070399;
        public static final int ic_back_blue=0x7f07039b;
        public static final int ic_camera_add=0x7f07039f;
        public static final int ic_check_normal_circle_gray=0x7f0703a1;
        public static final int ic_check_note_normal=0x7f0703a2;
        public static final int ic_check_note_selected=0x7f0703a3;
        public static final int ic_check_rect_green=0x7f0703a4;
        public static final int ic_check_rect_normal=0x7f0703a5;
        public static final int ic_check_rect_selected=0x7f0703a6;
        public static final int ic_check_yellow_circle=0x7f0703a7;
        public static final int ic_close_common=0x7f0703a8;
        public static final int ic_close_white_blue=0x7f0703a9;
        public static final int ic_delete_bar=0x7f0703aa;
        public static final int ic_delete_img=0x7f0703ab;
        public static final int ic_dingwei_cheng=0x7f0703ac;
        public static final int ic_dingwei_ditu=0x7f0703ad;
        public static final int ic_dingwei_hei=0x7f0703ae;
        public static final int ic_dizhi_wxz=0x7f0703b0;
        public static final int ic_dizhi_xz=0x7f0703b1;
        public static final int ic_drum=0x7f0703b3;
        public static final int ic_eaxm_bg=0x7f0703b4;
        public static final int ic_edit_bar=0x7f0703b5;
        public static final int ic_exam_a=0x7f0703b7;
        public static final int ic_exam_b=0x7f0703b8;
        public static final int ic_exam_bg=0x7f0703b9;
        public static final int ic_exam_c=0x7f0703ba;
        public static final int ic_fail_mic=0x7f0703bc;
        public static final int ic_jiaogu=0x7f0703bf;
        public static final int ic_jiaogu_huise=0x7f0703c0;
        public static final int ic_jungu=0x7f0703c1;
        public static final int ic_jungu_huidu=0x7f0703c2;
        public static final int ic_keyboard_arrow_left_white_36dp=0x7f0703c4;
        public static final int ic_laba=0x7f0703c5;
        public static final int ic_launcher_background=0x7f0703c6;
        public static final int ic_left_arrow=0x7f0703c7;
        public static final int ic_mic_bg=0x7f0703cb;
        public static final int ic_mic_blue=0x7f0703cc;
        public static final int ic_mic_evaluate=0x7f0703cd;
        public static final int ic_mic_up=0x7f0703ce;
        public static final int ic_more_gray=0x7f0703cf;
        public static final int ic_more_right=0x7f0703d0;
        public static final int ic_mtrl_checked_circle=0x7f0703d1;
        public static final int ic_mtrl_chip_checked_black=0x7f0703d2;
        public static final int ic_mtrl_chip_checked_circle=0x7f0703d3;
        public static final int ic_mtrl_chip_close_circle=0x7f0703d4;
        public static final int ic_name_bg=0x7f0703e0;
        public static final int ic_next_red=0x7f0703e2;
        public static final int ic_pdfviewpager=0x7f0703e4;
        public static final int ic_pen=0x7f0703e5;
        public static final int ic_phone_gray=0x7f0703e6;
        public static final int ic_phone_yellow=0x7f0703e7;
        public static final int ic_play_blue=0x7f0703e8;
        public static final int ic_renwutd_td=0x7f0703ea;
        public static final int ic_report_title=0x7f0703eb;
        public static final int ic_shaizi_icon=0x7f0703ed;
        public static final int ic_share_black_24dp=0x7f0703f2;
        public static final int ic_star_kong=0x7f0703f4;
        public static final int ic_star_nomal=0x7f0703f5;
        public static final int ic_star_selected=0x7f0703f6;
        public static final int ic_star_y=0x7f0703f7;
        public static final int ic_stop_blue=0x7f0703f8;
        public static final int ic_success_mic=0x7f0703f9;
        public static final int ic_switch_normal=0x7f0703fb;
        public static final int ic_switch_selected=0x7f0703fc;
        public static final int ic_tab_left_normal=0x7f0703fd;
        public static final int ic_tab_left_selected=0x7f0703fe;
        public static final int ic_tab_normal=0x7f0703ff;
        public static final int ic_tab_right_normal=0x7f070400;
        public static final int ic_tab_right_selected=0x7f070401;
        public static final int ic_tab_selected=0x7f070402;
        public static final int ic_table_tick=0x7f070403;
        public static final int ic_thumb_ftp_zip=0x7f070404;
        public static final int ic_thumb_jiezou=0x7f070405;
        public static final int ic_thumb_jpeg=0x7f070406;
        public static final int ic_thumb_mp3=0x7f070407;
        public static final int ic_thumb_mp4=0x7f070408;
        public static final int ic_thumb_musiz_zip=0x7f070409;
        public static final int ic_thumb_pdf=0x7f07040a;
        public static final int ic_thumb_png=0x7f07040b;
        public static final int ic_thumb_wenjianjia=0x7f07040c;
        public static final int ic_tick_green=0x7f07040e;
        public static final int ic_tick_yellow=0x7f07040f;
        public static final int ic_voice=0x7f070417;
        public static final int ic_xiala=0x7f070419;
        public static final int icon_arrow_down_gray=0x7f07041b;
        public static final int icon_arrow_down_purple=0x7f07041c;
        public static final int icon_arrow_grey=0x7f07041d;
        public static final int icon_arrow_r_blue=0x7f07041e;
        public static final int icon_bukexuan=0x7f07041f;
        public static final int icon_gengduo_gray=0x7f070420;
        public static final int icon_gonggao=0x7f070422;
        public static final int icon_jiezou_liang=0x7f070424;
        public static final int icon_jingshi_fail=0x7f070425;
        public static final int icon_jingshi_success=0x7f070426;
        public static final int icon_orange_arrow=0x7f070429;
        public static final int icon_piliang_liang=0x7f07042a;
        public static final int icon_rili=0x7f07042b;
        public static final int icon_rili2=0x7f07042c;
        public static final int icon_shaixuan_liang=0x7f07042d;
        public static final int icon_shaixuan_select=0x7f07042e;
        public static final int icon_shijian2=0x7f07042f;
        public static final int icon_tixing_changgui_24=0x7f070430;
        public static final int icon_tixing_jinggao_16=0x7f070431;
        public static final int icon_xuanzhong=0x7f070432;
        public static final int icon_xuanzhong_yuan=0x7f070433;
        public static final int icon_yuyin=0x7f070434;
        public static final int input_cursor_c=0x7f070440;
        public static final int invite_code_line=0x7f070442;
        public static final int iv_back_n=0x7f070449;
        public static final int iv_fenxiang_mall=0x7f07044a;
        public static final int jian_gray=0x7f07044c;
        public static final int jiangfenshu_fenxiang=0x7f07044d;
        public static final int jiantou=0x7f07044e;
        public static final int jiaogu=0x7f070452;
        public static final int jibie_banji_bg=0x7f070453;
        public static final int jiezou=0x7f070457;
        public static final int jiezou_bg=0x7f070458;
        public static final int jiezou_moren=0x7f070459;
        public static final int jigou_mark=0x7f07045a;
        public static final int jindutiao_duo=0x7f070461;
        public static final int jplive_pra_guanbi=0x7f07047e;
        public static final int jubao_icon=0x7f0704a3;
        public static final int kejian=0x7f0704a7;
        public static final int kong_gouwuche=0x7f0704a9;
        public static final int kong_kong=0x7f0704aa;
        public static final int kong_sousuo=0x7f0704ab;
        public static final int kong_wangluo=0x7f0704ac;
        public static final int kong_wuneirong=0x7f0704ad;
        public static final int kucun_weiluru=0x7f0704ae;
        public static final int laba_icon=0x7f0704b1;
        public static final int lianjie=0x7f0704bb;
        public static final int libv_chongpai=0x7f0704bc;
        public static final int libv_fanzhuanjingtou=0x7f0704bd;
        public static final int libv_fasong_shipin=0x7f0704be;
        public static final int libv_msg_guanbi=0x7f0704bf;
        public static final int list_huifang=0x7f0704c9;
        public static final int list_kaishizhibo=0x7f0704ca;
        public static final int list_shangkezhong=0x7f0704cd;
        public static final int list_yugao=0x7f0704d0;
        public static final int list_yuyue=0x7f0704d1;
        public static final int list_zhibozhong=0x7f0704d3;
        public static final int live_suo=0x7f0704ed;
        public static final int live_suo_bai=0x7f0704ee;
        public static final int load_drag=0x7f0704fb;
        public static final int loading_white=0x7f0704fc;
        public static final int material_ic_calendar_black_24dp=0x7f070531;
        public static final int material_ic_clear_black_24dp=0x7f070532;
        public static final int material_ic_edit_black_24dp=0x7f070533;
        public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f070534;
        public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f070535;
        public static final int material_ic_menu_arrow_down_black_24dp=0x7f070536;
        public static final int material_ic_menu_arrow_up_black_24dp=0x7f070537;
        public static final int mine_zhanghu=0x7f070567;
        public static final int modification=0x7f070584;
        public static final int mtrl_dialog_background=0x7f070593;
        public static final int mtrl_dropdown_arrow=0x7f070594;
        public static final int mtrl_ic_arrow_drop_down=0x7f070595;
        public static final int mtrl_ic_arrow_drop_up=0x7f070596;
        public static final int mtrl_ic_cancel=0x7f070597;
        public static final int mtrl_ic_error=0x7f070598;
        public static final int mtrl_popupmenu_background=0x7f070599;
        public static final int mtrl_popupmenu_background_dark=0x7f07059a;
        public static final int mtrl_tabs_default_indicator=0x7f07059b;
        public static final int music_player_bg=0x7f07059c;
        public static final int music_player_bottom=0x7f07059d;
        public static final int music_player_pause=0x7f07059e;
        public static final int music_player_play=0x7f07059f;
        public static final int musicnote_bianji=0x7f0705a0;
        public static final int musicnote_shanchu=0x7f0705a1;
        public static final int musicnote_tuozhuai=0x7f0705a2;
        public static final int navigation_empty_icon=0x7f0705c4;
        public static final int no_banner=0x7f0705dd;
        public static final int no_school_saoma=0x7f0705de;
        public static final int no_school_top=0x7f0705df;
        public static final int no_school_yaoqing=0x7f0705e0;
        public static final int notification_action_background=0x7f0705e3;
        public static final int notification_bg=0x7f0705e4;
        public static final int notification_bg_low=0x7f0705e5;
        public static final int notification_bg_low_normal=0x7f0705e6;
        public static final int notification_bg_low_pressed=0x7f0705e7;
        public static final int notification_bg_normal=0x7f0705e8;
        public static final int notification_bg_normal_pressed=0x7f0705e9;
        public static final int notification_icon_background=0x7f0705ea;
        public static final int notification_template_icon_bg=0x7f0705eb;
        public static final int notification_template_icon_low_bg=0x7f0705ec;
        public static final int notification_tile_bg=0x7f0705ed;
        public static final int notify_panel_notification_icon_bg=0x7f0705ee;
        public static final int online_bg=0x7f070618;
        public static final int orange_bg_bubble=0x7f07061a;
        public static final int paixu_mingcheng=0x7f07061d;
        public static final int paixu_shijian=0x7f07061e;
        public static final int pay_ali=0x7f070623;
        public static final int pay_bankcard=0x7f070624;
        public static final int pay_cash=0x7f070625;
        public static final int pay_dazong=0x7f070626;
        public static final int pay_online=0x7f070627;
        public static final int pay_wechat=0x7f070628;
        public static final int pb_loading_scan=0x7f07062d;
        public static final int permission_description_popup_bg=0x7f07062f;
        public static final int pic_auth_code=0x7f070632;
        public static final int pic_password=0x7f070633;
        public static final int pic_phone=0x7f070634;
        public static final int pinleizhanwei=0x7f070637;
        public static final int play_bofang=0x7f070639;
        public static final int play_chongnbo=0x7f07063a;
        public static final int play_danqu=0x7f07063c;
        public static final int play_fanhui=0x7f07063d;
        public static final int play_xiayiqu=0x7f070642;
        public static final int play_zanting=0x7f070643;
        public static final int play_zhengtixunhuan=0x7f070644;
        public static final int qianming_tip=0x7f070650;
        public static final int qiehuan_lan=0x7f070652;
        public static final int quan_dian_hui=0x7f070656;
        public static final int quan_dian_ju=0x7f070657;
        public static final int quan_gou_bai=0x7f070658;
        public static final int quan_weixuan=0x7f07065a;
        public static final int quan_yixuan_dian=0x7f07065b;
        public static final int qun_tag=0x7f070662;
        public static final int qutuijian_btn=0x7f070664;
        public static final int rank_grade1=0x7f070665;
        public static final int rank_grade2=0x7f070666;
        public static final int rank_grade3=0x7f070667;
        public static final int record_list_bg=0x7f070668;
        public static final int refresh_loading=0x7f070669;
        public static final int refresh_logo=0x7f07066a;
        public static final int refresh_rotate=0x7f07066b;
        public static final int rhythm__wangpan=0x7f07066d;
        public static final int rhythm_baocun=0x7f07066e;
        public static final int rhythm_baocun_hui=0x7f07066f;
        public static final int rhythm_bg1=0x7f070670;
        public static final int rhythm_bg2=0x7f070671;
        public static final int rhythm_bg3=0x7f070672;
        public static final int rhythm_bofang=0x7f070673;
        public static final int rhythm_bofang_hui=0x7f070674;
        public static final int rhythm_bofang_lan=0x7f070675;
        public static final int rhythm_butten_qianming_bai=0x7f070676;
        public static final int rhythm_butten_qianming_zi=0x7f070677;
        public static final int rhythm_chakan_yuepu=0x7f070678;
        public static final int rhythm_challenge_off=0x7f070679;
        public static final int rhythm_challenge_on=0x7f07067a;
        public static final int rhythm_duigou=0x7f07067b;
        public static final int rhythm_fenxiang=0x7f07067c;
        public static final int rhythm_jiepaiqi=0x7f07067d;
        public static final int rhythm_jiepaiqi_dakai=0x7f07067e;
        public static final int rhythm_jiepaiqi_duankai=0x7f07067f;
        public static final int rhythm_jungu=0x7f070680;
        public static final int rhythm_logo=0x7f070681;
        public static final int rhythm_pengyouquan=0x7f070682;
        public static final int rhythm_qianming_banzi=0x7f070683;
        public static final int rhythm_score_bg=0x7f070684;
        public static final int rhythm_shengcheng_wxz=0x7f070685;
        public static final int rhythm_shengcheng_xz=0x7f070686;
        public static final int rhythm_shengcheng_yuepu=0x7f070687;
        public static final int rhythm_shou=0x7f070688;
        public static final int rhythm_sudu=0x7f070689;
        public static final int rhythm_tingzhi=0x7f07068a;
        public static final int rhythm_tishi_click=0x7f07068b;
        public static final int rhythm_tuichu=0x7f07068c;
        public static final int rhythm_wancheng=0x7f07068d;
        public static final int rhythm_wangpan_shi=0x7f07068e;
        public static final int rhythm_weixin=0x7f07068f;
        public static final int rhythm_wodexiaojie=0x7f070690;
        public static final int rhythm_xiala=0x7f070691;
        public static final int rhythm_xiangce=0x7f070692;
        public static final int rhythm_xiaoxi=0x7f070693;
        public static final int rhythm_xuanlianjilu=0x7f070694;
        public static final int rhythm_xunhuan=0x7f070695;
        public static final int rhythm_xunhuan_hui=0x7f070696;
        public static final int rhythm_xunhuanbofang_wxz=0x7f070697;
        public static final int rhythm_xunhuanbofang_xz=0x7f070698;
        public static final int rhythm_yagudian_duankai=0x7f070699;
        public static final int rhythm_yagudian_lianjie=0x7f07069a;
        public static final int rhythm_yilianjie=0x7f07069b;
        public static final int rhythm_yubeipai=0x7f07069c;
        public static final int rhythm_yubeipai_dakai=0x7f07069d;
        public static final int rhythm_yubeipai_duankai=0x7f07069e;
        public static final int rhythm_yuzhi=0x7f07069f;
        public static final int rhythm_zanting=0x7f0706a0;
        public static final int rhythm_zanting2=0x7f0706a1;
        public static final int right_arrow_blue=0x7f0706a2;
        public static final int save_pic=0x7f0706b8;
        public static final int scan_circle=0x7f0706b9;
        public static final int scan_duijiao=0x7f0706ba;
        public static final int scan_fang=0x7f0706bb;
        public static final int scanner_album=0x7f0706bc;
        public static final int scanner_back_img=0x7f0706bd;
        public static final int scanner_light=0x7f0706be;
        public static final int scollbar_orange_bg=0x7f0706bf;
        public static final int score_dangshe=0x7f0706c0;
        public static final int score_tiao_you=0x7f0706c1;
        public static final int score_tiao_zuo=0x7f0706c2;
        public static final int se_page_next=0x7f0706c5;
        public static final int se_page_pre=0x7f0706c6;
        public static final int select_tv_no_data_btn=0x7f0706d6;
        public static final int selector_pickerview_btn=0x7f0706d7;
        public static final int shadow=0x7f0706d9;
        public static final int shadow_view_b2t=0x7f0706db;
        public static final int shadow_view_t2b=0x7f0706dc;
        public static final int shape_dialog_bg=0x7f0706e8;
        public static final int share_dlx_bottom=0x7f0706fb;
        public static final int share_pengyouquan=0x7f0706fe;
        public static final int share_pyq_center=0x7f0706ff;
        public static final int share_qq=0x7f070700;
        public static final int share_weibo=0x7f070701;
        public static final int share_weixin=0x7f070702;
        public static final int shiting=0x7f070712;
        public static final int shizhong=0x7f070713;
        public static final int shop_audio_pause=0x7f070714;
        public static final int shop_audio_play=0x7f070715;
        public static final int shop_num1=0x7f070716;
        public static final int shop_num2=0x7f070717;
        public static final int shou=0x7f07071e;
        public static final int shouji=0x7f070721;
        public static final int shoulu=0x7f070722;
        public static final int siliao=0x7f070726;
        public static final int sousuo=0x7f07072e;
        public static final int sousuo_class=0x7f07072f;
        public static final int sousuo_new=0x7f070732;
        public static final int splash_start=0x7f070733;
        public static final int statistics_bg1=0x7f070746;
        public static final int statistics_daochu=0x7f070747;
        public static final int statistics_filtrate=0x7f070748;
        public static final int statistics_top_bg=0x7f070749;
        public static final int status_empty=0x7f07074a;
        public static final int status_error=0x7f07074b;
        public static final int status_net_error=0x7f07074c;
        public static final int step_arrow=0x7f07074d;
        public static final int step_arrow1=0x7f07074e;
        public static final int stu_xinzeng=0x7f070756;
        /**
         * The sty group follows text order as well. sty1 is 0x7f070757, then sty10 through sty19, and
         * sty2 only appears at 0x7f070762. A loop over 0x7f070757 + (n - 1) does not yield styN for n
         * of 2 or more.
         */
        public static final int sty1=0x7f070757;
        public static final int sty10=0x7f070758;
        public static final int sty11=0x7f070759;
        public static final int sty12=0x7f07075a;
        public static final int sty13=0x7f07075b;
        public static final int sty14=0x7f07075c;
        public static final int sty15=0x7f07075d;
        public static final int sty16=0x7f07075e;
        public static final int sty17=0x7f07075f;
        public static final int sty18=0x7f070760;
        public static final int sty19=0x7f070761;
        public static final int sty2=0x7f070762;
        public static final int sty20=0x7f070763;
        public static final int sty21=0x7f070764;
        public static final int sty22=0x7f070765;
        public static final int sty23=0x7f070766;
        public static final int sty24=0x7f070767;
        public static final int sty25=0x7f070768;
        public static final int sty26=0x7f070769;
        public static final int sty27=0x7f07076a;
        public static final int sty28=0x7f07076b;
        public static final int sty29=0x7f07076c;
        public static final int sty3=0x7f07076d;
        public static final int sty30=0x7f07076e;
        public static final int sty31=0x7f07076f;
        public static final int sty32=0x7f070770;
        public static final int sty33=0x7f070771;
        public static final int sty34=0x7f070772;
        public static final int sty4=0x7f070773;
        public static final int sty5=0x7f070774;
        public static final int sty6=0x7f070775;
        public static final int sty7=0x7f070776;
        public static final int sty8=0x7f070777;
        public static final int sty9=0x7f070778;
        public static final int suitang=0x7f07077a;
        public static final int switch_guanbi=0x7f07079b;
        public static final int switch_guanbi2=0x7f07079c;
        public static final int switch_kaiqi=0x7f07079d;
        public static final int switch_kaiqi_red=0x7f07079e;
        public static final int tab_faxian_normal=0x7f0707a0;
        public static final int tab_faxian_press=0x7f0707a1;
        public static final int tab_jiaoxue_normal=0x7f0707a2;
        public static final int tab_jiaoxue_press=0x7f0707a3;
        public static final int tab_shangcheng_normal=0x7f0707a4;
        public static final int tab_shangcheng_press=0x7f0707a5;
        public static final int tab_wangke_normal=0x7f0707a6;
        public static final int tab_wangke_press=0x7f0707a7;
        public static final int tab_wode_normal=0x7f0707a8;
        public static final int tab_wode_press=0x7f0707a9;
        public static final int tab_xiaoxi_normal=0x7f0707aa;
        public static final int tab_xiaoxi_press=0x7f0707ab;
        public static final int tanhao_bai=0x7f0707ac;
        public static final int tanhao_cheng=0x7f0707ad;
        public static final int task=0x7f0707ae;
        public static final int test_custom_background=0x7f0707db;
        public static final int tianjia_class=0x7f0707e5;
        public static final int tianjia_pic=0x7f0707e6;
        public static final int tianjiazhaopian=0x7f0707e9;
        /**
         * These six happen to line up numerically, 0x7f0707ea to 0x7f0707ef, because every suffix has
         * two digits. That holds only for the values shown. Referring to each field by name keeps
         * callers correct if the set of names changes.
         */
        public static final int time_bai_10=0x7f0707ea;
        public static final int time_bai_20=0x7f0707eb;
        public static final int time_bai_30=0x7f0707ec;
        public static final int time_bai_40=0x7f0707ed;
        public static final int time_bai_50=0x7f0707ee;
        public static final int time_bai_60=0x7f0707ef;
        /**
         * This run continues directly after time_bai_60 (0x7f0707ef), starting at 0x7f0707f0. The two
         * colour groups are adjacent, so walking past the end of one lands in the other rather than on
         * an invalid ID.
         */
        public static final int time_lan_10=0x7f0707f0;
        public static final int time_lan_20=0x7f0707f1;
        public static final int time_lan_30=0x7f0707f2;
        public static final int time_lan_40=0x7f0707f3;
        public static final int time_lan_50=0x7f0707f4;
        public static final int time_lan_60=0x7f0707f5;
        public static final int tishi_cheng=0x7f0707f7;
        public static final int to_right_arrow=0x7f0707f9;
        public static final int tooltip_frame_dark=0x7f0707fb;
        public static final int tooltip_frame_light=0x7f0707fc;
        public static final int toumingjiaobiao=0x7f0707fd;
        public static final int tuijian_bg=0x7f070800;
        public static final int tv_weittongguozhang=0x7f07080d;
        public static final int vip_available=0x7f070821;
        public static final int vip_invalid=0x7f070822;
        public static final int vip_mark=0x7f070824;
        public static final int vip_video=0x7f070826;
        public static final int vip_video_list=0x7f070827;
        public static final int vip_video_tag=0x7f070828;
        /**
         * wdmloading0 to wdmloading28 span 29 consecutive IDs, 0x7f070843 to 0x7f07085f. They are in
         * text order, though: wdmloading2 is 0x7f07084f, after wdmloading19, and wdmloading9 is the
         * last at 0x7f07085f. An animation that steps through the IDs by adding 1 plays frames 0, 1,
         * 10, 11, … rather than 0, 1, 2, ….
         */
        public static final int wdmloading0=0x7f070843;
        public static final int wdmloading1=0x7f070844;
        public static final int wdmloading10=0x7f070845;
        public static final int wdmloading11=0x7f070846;
        public static final int wdmloading12=0x7f070847;
        public static final int wdmloading13=0x7f070848;
        public static final int wdmloading14=0x7f070849;
        public static final int wdmloading15=0x7f07084a;
        public static final int wdmloading16=0x7f07084b;
        public static final int wdmloading17=0x7f07084c;
        public static final int wdmloading18=0x7f07084d;
        public static final int wdmloading19=0x7f07084e;
        public static final int wdmloading2=0x7f07084f;
        public static final int wdmloading20=0x7f070850;
        public static final int wdmloading21=0x7f070851;
        public static final int wdmloading22=0x7f070852;
        public static final int wdmloading23=0x7f070853;
        public static final int wdmloading24=0x7f070854;
        public static final int wdmloading25=0x7f070855;
        public static final int wdmloading26=0x7f070856;
        public static final int wdmloading27=0x7f070857;
        public static final int wdmloading28=0x7f070858;
        public static final int wdmloading3=0x7f070859;
        public static final int wdmloading4=0x7f07085a;
        public static final int wdmloading5=0x7f07085b;
        public static final int wdmloading6=0x7f07085c;
        public static final int wdmloading7=0x7f07085d;
        public static final int wdmloading8=0x7f07085e;
        /**
         * This is the highest ID in the wdmloading group, even though the group's highest suffix is
         * 28.
         */
        public static final int wdmloading9=0x7f07085f;
        public static final int weifenban=0x7f070867;
        public static final int weijiaofei=0x7f070868;
        public static final int weixin_weixuan=0x7f070871;
        public static final int weixin_yixuan=0x7f070872;
        public static final int weizhuce=0x7f070875;
        public static final int wenjianjia=0x7f070876;
        public static final int white_radius=0x7f07087d;
        public static final int wode_zhibo=0x7f070881;
        public static final int wukejianbao=0x7f070887;
        public static final int wuliu_kong=0x7f070888;
        public static final int xiala=0x7f07088a;
        public static final int xiala_hei=0x7f07088b;
        public static final int xiala_hui=0x7f07088c;
        public static final int xialajiantou=0x7f07088d;
        public static final int xian_banyuan=0x7f07088e;
        public static final int xiangshangjiantou=0x7f070892;
        public static final int xiaoqu_pifajia=0x7f070897;
        public static final int xiaoxi_weixuan=0x7f070899;
        public static final int xiaoxi_yixuan=0x7f07089a;
        public static final int xietiao=0x7f0708a6;
        public static final int xing_weixuan=0x7f0708a8;
        public static final int xing_xuanzhong=0x7f0708a9;
        public static final int xml_fang=0x7f0708ae;
        public static final int xuxiank=0x7f0708b8;
        public static final int yaoqingma=0x7f0708b9;
        public static final int yaoyiyao_icon=0x7f0708bb;
        public static final int year_jiantou=0x7f0708bc;
        public static final int year_pengyouquan=0x7f0708bd;
        public static final int year_save=0x7f0708be;
        public static final int year_weixin=0x7f0708bf;
        public static final int yifenban=0x7f0708c3;
        public static final int yigoukejian=0x7f0708c4;
        public static final int yijieke=0x7f0708c9;
        public static final int yiliushi=0x7f0708cb;
        public static final int yitijiao_hui=0x7f0708d0;
        public static final int yituifei=0x7f0708d1;
        public static final int yiwen=0x7f0708d3;
        public static final int yizanting=0x7f0708d4;
        public static final int youjiantou=0x7f0708d5;
        public static final int yuan_yixuan=0x7f0708d8;
        public static final int yuejiezhuan_icon=0x7f0708d9;
        public static final int yushou_fang=0x7f0708dc;
        public static final int yushou_radius=0x7f0708dd;
        public static final int zengke_icon=0x7f0708e3;
        /**
         * There is a large jump in entry index just before this field. 0x7f0708e3 is followed by
         * 0x7f07095d, so IDs here cannot be used to count or size the set of drawables.
         */
        public static final int zgtc_xianxiajiantou_hei=0x7f07095d;
        public static final int zhanghutixian=0x7f07095e;
        public static final int zhanwei_fang=0x7f07095f;
        public static final int zhanwei_juxing=0x7f070960;
        public static final int zhanwei_juxing_s=0x7f070961;
        public static final int zhanwei_juxingv=0x7f070962;
        public static final int zhanwei_tongzhi=0x7f070964;
        public static final int zhanwei_yuan=0x7f070967;
        public static final int zhanwei_yuan_duo=0x7f070968;
        public static final int zhifubao_tixian=0x7f070971;
        public static final int zhinengbidui_dakai=0x7f070974;
        public static final int zhinengbidui_duankai=0x7f070975;
        public static final int zhuankemu_icon=0x7f070979;
        public static final int zhuanzhang_bg=0x7f07097b;
        public static final int zhuanzhang_icon=0x7f07097c;
        /**
         * This is the largest entry index in this class, 0x0980 (2432), but it is not a count of the
         * fields. Many entry numbers below it belong to no field here.
         */
        public static final int zuojiantou=0x7f070980;

        /**
         * The class only holds constants; the private constructor keeps it from being instantiated or
         * subclassed from outside.
         */
        private drawable() {
        }
    }

    /**
     * Holds only int constants that map string resource names to ids, and nothing here creates or
     * changes them at run time. Each field is static final and set to a literal, which makes it a Java
     * compile-time constant. Classes compiled against this one copy the number into their own
     * bytecode. Changing a value here therefore reaches only code that is recompiled, and the fields
     * can be used as switch case labels.
     */
    public static final class string {
        /**
         * Entries ascend in step with their names in character-code order. Uppercase letters sort
         * before lowercase, so N_A, StatusView_*, TrackType_* and VideoView_* (2131755008 to
         * 2131755039) come before a_cache (2131755040). Keep that pairing in mind when reading or
         * merging the list: an entry out of name order would also be out of id order.
         */
        public static final int N_A = 2131755008;
        public static final int StatusView_Btn_Empty = 2131755009;
        public static final int StatusView_Btn_Error = 2131755010;
        public static final int StatusView_Btn_NetError = 2131755011;
        public static final int StatusView_MsgOne_Empty = 2131755012;
        public static final int StatusView_MsgOne_Error = 2131755013;
        public static final int StatusView_MsgOne_NetError = 2131755014;
        public static final int StatusView_MsgTwo_Empty = 2131755015;
        public static final int StatusView_MsgTwo_Error = 2131755016;
        public static final int StatusView_MsgTwo_NetError = 2131755017;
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
        public static final int a_cache = 2131755040;
        public static final int aatRhythmEmpty = 2131755041;
        /**
         * The ids are not contiguous. aatRhythmEmpty is 2131755041 and this entry is 2131755043, and
         * 2131755042 belongs to no field here. No id may be derived from another by adding an offset;
         * look each one up by its name.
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
         * This is a larger jump: abc_toolbar_collapse_description is 2131755069 and this entry is
         * 2131755099. Twenty-nine values in between belong to no field of this class.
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
         * '_' (95) sorts before 't' (116), so every base_ name precedes every basetxt_ name. That is
         * why this id (2131755523) follows base_welcome_str (2131755301) rather than sitting beside
         * the other base entries alphabetically by word.
         */
        public static final int basetxt_complete6 = 2131755523;
        public static final int basetxt_failed_ictures2324 = 2131755654;
        public static final int basetxt_pictursfully3121 = 2131756059;
        public static final int basetxt_unable_album2021 = 2131756437;
        public static final int basetxt_upload_failed1315 = 2131756456;
        /**
         * "uploadfailed" sorts after "upload_failed" because '_' (95) is below 'f' (102), so this id
         * (2131756462) is above basetxt_upload_failed1315 (2131756456).
         */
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
        public static final int close = 2131756672;
        public static final int clue_already_in = 2131756673;
        public static final int clue_no_select = 2131756674;
        public static final int clue_not_in = 2131756675;
        /**
         * clue_status1 to clue_status4 are also single-digit and contiguous (2131756676 to
         * 2131756679). The same caveat applies: the neighbouring clue_tip entries sort right after
         * them.
         */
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
         * Inside the hdRhythm_ group, names whose suffix starts with a digit or an uppercase letter
         * come first. hdRhythm_2_low (2131757048) leads, and hdRhythm_default_zone (line below the
         * TwoTrack entry, 2131757082) ends the group because lowercase 'd' sorts after every uppercase
         * letter.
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
        /**
         * The numbered im_chat_type names follow text order, not numeric order: type0, type1, type10
         * to type16, then type2 to type9. So type0 is 2131757155 and type1 is 2131757156, but type2 is
         * 2131757164, not 2131757157; 2131757157 is type10. An id for index N cannot be computed as
         * type0 plus N. Pick the field by name, for example through a switch or an explicit array.
         */
        public static final int im_chat_type0 = 2131757155;
        public static final int im_chat_type1 = 2131757156;
        public static final int im_chat_type10 = 2131757157;
        public static final int im_chat_type11 = 2131757158;
        public static final int im_chat_type12 = 2131757159;
        public static final int im_chat_type13 = 2131757160;
        public static final int im_chat_type14 = 2131757161;
        public static final int im_chat_type15 = 2131757162;
        public static final int im_chat_type16 = 2131757163;
        public static final int im_chat_type2 = 2131757164;
        public static final int im_chat_type3 = 2131757165;
        public static final int im_chat_type4 = 2131757166;
        public static final int im_chat_type5 = 2131757167;
        public static final int im_chat_type6 = 2131757168;
        public static final int im_chat_type7 = 2131757169;
        public static final int im_chat_type8 = 2131757170;
        public static final int im_chat_type9 = 2131757171;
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
         * The double underscore puts these three mi__selected_* entries (2131757443 to 2131757445)
         * ahead of mi_bit_rate (2131757446), since '_' sorts below 'b'.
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
        /**
         * no (2131757698) and yes (2131758698) are separate entries a thousand ids apart. Only their
         * names pair them.
         */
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
        /**
         * rhythm_2series and rhythm_3series sort before rhythm_act* because digits sort below letters.
         */
        public static final int rhythm_2series = 2131758022;
        public static final int rhythm_3series = 2131758023;
        /**
         * The rhythm_act numbers are not a full range. act28, act29 and act38 have no field here, and
         * the ids still run without a gap across those holes. act27 is 2131758043, then act3 is
         * 2131758044, and act30 is 2131758045. Text order also interleaves them: act1, act10 to act19,
         * act2, act20, and so on. A loop from 1 to 53 that builds a name or adds an offset would hit
         * missing names or the wrong strings. Refer to each entry by its field.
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
        public static final int rhythm_act30 = 2131758045;
        public static final int rhythm_act31 = 2131758046;
        public static final int rhythm_act32 = 2131758047;
        public static final int rhythm_act33 = 2131758048;
        public static final int rhythm_act34 = 2131758049;
        public static final int rhythm_act35 = 2131758050;
        public static final int rhythm_act36 = 2131758051;
        public static final int rhythm_act37 = 2131758052;
        /**
         * act39 follows act37 directly (2131758052, then 2131758053); there is no act38 field.
         */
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
        /**
         * setting (2131758338) precedes settings (2131758377) because a name that is a prefix of
         * another sorts first. The two ids are far apart, so the plural is not the singular plus one.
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
         * The seven string_week entries have one-digit suffixes, so text order and numeric order agree
         * here. The ids run 2131758449 to 2131758455 with no gap: week1 plus 6 gives week7. That holds
         * for the values listed in this class only. Adding a week8 or week10 name would sort between
         * existing entries and break the pattern.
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
        public static final int yuan_str = 2131758702;

        /**
         * The class carries only static constants. The private constructor keeps other code from
         * creating an instance, and final keeps it from being subclassed. Nothing in the class calls
         * the constructor.
         */
        private string() {
        }
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 2131558400;
    }
}
