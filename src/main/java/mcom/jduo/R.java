package mcom.jduo;

public final class R {
    /**
     * Holds the drawable resource IDs for this package as int constants, one per drawable name. The
     * class is final and its only constructor is private, so it is never subclassed or instantiated
     * and only carries the values. Each field name must stay unique, because Java allows only one
     * field per name in a class. Renaming a field breaks every reference to it by name. These are
     * compile-time constants, so Java copies the literal value into each class that reads them. A
     * class compiled against an older copy of this table keeps the old number until it is recompiled
     * too.
     */
    public static final class drawable {
        /**
         * Every value has the form 0xPPTTEEEE: PP is the package byte, TT the resource type byte, and
         * EEEE a 16-bit entry index. Here PP is 0x7f, TT is 0x07 and the entry is 6, so 0x7f070006 is
         * 2131165190 in decimal. That decimal form is what a log or debugger prints for an int. From
         * here down, each value is exactly one more than the one above, with no gaps. Because the top
         * byte is 0x7f, every value is a positive int and none is 0, so 0 can still mean "no drawable"
         * in code that uses these IDs.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
        public static final int abc_action_bar_item_background_material = 0x7f070007;
        public static final int abc_btn_borderless_material = 0x7f070008;
        public static final int abc_btn_check_material = 0x7f070009;
        public static final int abc_btn_check_material_anim = 0x7f07000a;
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
        public static final int abc_btn_colored_material = 0x7f07000d;
        public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
        public static final int abc_btn_radio_material = 0x7f07000f;
        public static final int abc_btn_radio_material_anim = 0x7f070010;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
        public static final int abc_cab_background_internal_bg = 0x7f070015;
        public static final int abc_cab_background_top_material = 0x7f070016;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
        public static final int abc_control_background_material = 0x7f070018;
        public static final int abc_dialog_material_background = 0x7f070019;
        public static final int abc_edit_text_material = 0x7f07001a;
        public static final int abc_ic_ab_back_material = 0x7f07001b;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
        public static final int abc_ic_clear_material = 0x7f07001d;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
        public static final int abc_ic_go_search_api_material = 0x7f07001f;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
        public static final int abc_ic_menu_overflow_material = 0x7f070022;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
        public static final int abc_ic_search_api_material = 0x7f070026;
        public static final int abc_ic_star_black_16dp = 0x7f070027;
        public static final int abc_ic_star_black_36dp = 0x7f070028;
        public static final int abc_ic_star_black_48dp = 0x7f070029;
        public static final int abc_ic_star_half_black_16dp = 0x7f07002a;
        public static final int abc_ic_star_half_black_36dp = 0x7f07002b;
        public static final int abc_ic_star_half_black_48dp = 0x7f07002c;
        public static final int abc_ic_voice_search_api_material = 0x7f07002d;
        public static final int abc_item_background_holo_dark = 0x7f07002e;
        public static final int abc_item_background_holo_light = 0x7f07002f;
        public static final int abc_list_divider_material = 0x7f070030;
        public static final int abc_list_divider_mtrl_alpha = 0x7f070031;
        public static final int abc_list_focused_holo = 0x7f070032;
        public static final int abc_list_longpressed_holo = 0x7f070033;
        public static final int abc_list_pressed_holo_dark = 0x7f070034;
        public static final int abc_list_pressed_holo_light = 0x7f070035;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;
        public static final int abc_list_selector_disabled_holo_light = 0x7f070039;
        public static final int abc_list_selector_holo_dark = 0x7f07003a;
        public static final int abc_list_selector_holo_light = 0x7f07003b;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;
        public static final int abc_popup_background_mtrl_mult = 0x7f07003d;
        public static final int abc_ratingbar_indicator_material = 0x7f07003e;
        public static final int abc_ratingbar_material = 0x7f07003f;
        public static final int abc_ratingbar_small_material = 0x7f070040;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;
        public static final int abc_seekbar_thumb_material = 0x7f070046;
        public static final int abc_seekbar_tick_mark_material = 0x7f070047;
        public static final int abc_seekbar_track_material = 0x7f070048;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;
        public static final int abc_spinner_textfield_background_material = 0x7f07004a;
        public static final int abc_switch_thumb_material = 0x7f07004b;
        public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;
        public static final int abc_tab_indicator_material = 0x7f07004d;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;
        public static final int abc_text_cursor_material = 0x7f07004f;
        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;
        public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;
        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;
        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;
        public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;
        public static final int abc_textfield_search_material = 0x7f07005a;
        /**
         * The entry index follows each name's position in the list, not any meaning of the name.
         * Adding or removing a name earlier in the sorted order would shift every later value by one.
         * Any value stored outside the running app, such as in a file, a preference or a server
         * record, can then point at a different drawable. Store the name instead when it has to
         * outlive the build.
         */
        public static final int abc_vector_test = 0x7f07005b;
        public static final int ad_c_duolaixue = 0x7f07005c;
        public static final int ad_c_jiupai = 0x7f07005d;
        public static final int add_organization_duo = 0x7f07005e;
        public static final int add_zhizhao = 0x7f07005f;
        public static final int address_edit = 0x7f070060;
        public static final int address_tag = 0x7f070061;
        public static final int album_abc_spinner_white = 0x7f070062;
        public static final int album_ic_add_photo_white = 0x7f070063;
        public static final int album_ic_back_white = 0x7f070064;
        public static final int album_ic_done_white = 0x7f070065;
        public static final int album_ic_eye_white = 0x7f070066;
        public static final int album_ic_image_camera_white = 0x7f070067;
        public static final int album_ic_video_camera_white = 0x7f070068;
        public static final int album_tag_video_white = 0x7f070069;
        public static final int album_uncheck = 0x7f07006a;
        public static final int allthumb_mp3 = 0x7f07006b;
        public static final int allthumb_pdf = 0x7f07006c;
        public static final int alnum_check = 0x7f07006d;
        public static final int amap_map3d_collapse = 0x7f07006e;
        public static final int amap_map3d_divider_vertical_bright_opaque = 0x7f07006f;
        public static final int amap_map3d_down = 0x7f070070;
        public static final int amap_map3d_downarrow = 0x7f070071;
        public static final int amap_map3d_expand = 0x7f070072;
        public static final int amap_map3d_group_collapse = 0x7f070073;
        public static final int amap_map3d_group_expand = 0x7f070074;
        public static final int amap_map3d_offline_common_bar_bg = 0x7f070075;
        public static final int amap_map3d_offlinearrow_start = 0x7f070076;
        public static final int amap_map3d_offlinearrow_stop = 0x7f070077;
        public static final int amap_map3d_rightarrow = 0x7f070078;
        public static final int amap_map3d_route_history_close = 0x7f070079;
        public static final int amap_map3d_shape = 0x7f07007a;
        public static final int amap_map3d_sousuo = 0x7f07007b;
        public static final int amap_map3d_title_back = 0x7f07007c;
        public static final int app_lianxi = 0x7f07007d;
        public static final int app_logo_square = 0x7f07007e;
        public static final int app_start = 0x7f07007f;
        public static final int arrow_fill = 0x7f070080;
        public static final int arrow_lan_last = 0x7f070081;
        public static final int arrow_lan_next = 0x7f070082;
        public static final int arrow_lastpage = 0x7f070083;
        public static final int arrow_nextpage = 0x7f070084;
        public static final int arrow_reset = 0x7f070085;
        public static final int arrow_right = 0x7f070086;
        public static final int arrow_right_blue = 0x7f070087;
        public static final int arrow_right_circle = 0x7f070088;
        public static final int arrow_right_solid = 0x7f070089;
        public static final int arrow_shang_xia_select = 0x7f07008a;
        /**
         * Names are in plain character order, so digit suffixes sort as text, not as numbers. Here
         * audio0 = 0x7f07008b, audio1 = 0x7f07008c, audio10 = 0x7f07008d and audio2 = 0x7f07008e.
         * audio0 + 2 therefore gives audio10, not audio2. To step through these frames, list the
         * constants by name in an array rather than adding an offset to audio0.
         */
        public static final int audio0 = 0x7f07008b;
        public static final int audio1 = 0x7f07008c;
        /**
         * audio10 sits between audio1 and audio2 because "audio1" is a prefix of "audio10", and a
         * shorter prefix sorts first.
         */
        public static final int audio10 = 0x7f07008d;
        public static final int audio2 = 0x7f07008e;
        public static final int audio3 = 0x7f07008f;
        public static final int audio4 = 0x7f070090;
        public static final int audio5 = 0x7f070091;
        public static final int audio6 = 0x7f070092;
        public static final int audio7 = 0x7f070093;
        public static final int audio8 = 0x7f070094;
        public static final int audio9 = 0x7f070095;
        public static final int avd_hide_password = 0x7f070096;
        public static final int avd_show_password = 0x7f070097;
        /**
         * Same text ordering as the audio frames. ba_1 is 0x7f070098, ba_10 through ba_16 take
         * 0x7f070099 to 0x7f07009f, and ba_2 only comes at 0x7f0700a0. The sixteen ba_ values fill one
         * unbroken run, 0x98 to 0xa7, but not in numeric order of their suffix.
         */
        public static final int ba_1 = 0x7f070098;
        public static final int ba_10 = 0x7f070099;
        public static final int ba_11 = 0x7f07009a;
        public static final int ba_12 = 0x7f07009b;
        public static final int ba_13 = 0x7f07009c;
        public static final int ba_14 = 0x7f07009d;
        public static final int ba_15 = 0x7f07009e;
        public static final int ba_16 = 0x7f07009f;
        /**
         * ba_2 is eight entries after ba_1, not one, because the seven two-digit names ba_10 to ba_16
         * sort in between.
         */
        public static final int ba_2 = 0x7f0700a0;
        public static final int ba_3 = 0x7f0700a1;
        public static final int ba_4 = 0x7f0700a2;
        public static final int ba_5 = 0x7f0700a3;
        public static final int ba_6 = 0x7f0700a4;
        public static final int ba_7 = 0x7f0700a5;
        public static final int ba_8 = 0x7f0700a6;
        public static final int ba_9 = 0x7f0700a7;
        public static final int ban = 0x7f0700a8;
        public static final int banzouyinliang_n = 0x7f0700a9;
        public static final int banzouyinliang_s = 0x7f0700aa;
        public static final int baocundaoxiangce = 0x7f0700ab;
        public static final int baplayer_progress_diy = 0x7f0700ac;
        public static final int base_input_cursor = 0x7f0700ad;
        public static final int beike = 0x7f0700ae;
        public static final int beizhu = 0x7f0700af;
        public static final int bg = 0x7f0700b0;
        /**
         * Digits sort before letters, so names whose part after "bg_" starts with a digit come first
         * in the bg_ group. This is why bg_00a0e8_round4_pressed and bg_41b035_round4_pressed come
         * before bg_add_logoin_info.
         */
        public static final int bg_00a0e8_round4_pressed = 0x7f0700b1;
        public static final int bg_41b035_round4_pressed = 0x7f0700b2;
        public static final int bg_add_logoin_info = 0x7f0700b3;
        public static final int bg_anonymous_evaluation_select = 0x7f0700b4;
        public static final int bg_black353340_a40r6 = 0x7f0700b5;
        public static final int bg_black80_round8 = 0x7f0700b6;
        public static final int bg_black_alpha2_round4 = 0x7f0700b7;
        public static final int bg_black_alpha4_round4 = 0x7f0700b8;
        public static final int bg_blue4c_round4_btm = 0x7f0700b9;
        public static final int bg_blue4c_round4_top = 0x7f0700ba;
        public static final int bg_brown_stroke_vip_info = 0x7f0700bb;
        public static final int bg_btn_add_tutor = 0x7f0700bc;
        public static final int bg_btn_become_to_anchor = 0x7f0700bd;
        public static final int bg_btn_del_teacher = 0x7f0700be;
        public static final int bg_btn_mine_stu_learn = 0x7f0700bf;
        public static final int bg_btn_nbm_buy_with_coin = 0x7f0700c0;
        public static final int bg_btn_nbm_open_vip = 0x7f0700c1;
        public static final int bg_btn_notice_appointment = 0x7f0700c2;
        public static final int bg_btn_overturn = 0x7f0700c3;
        public static final int bg_btn_vip_zone = 0x7f0700c4;
        public static final int bg_btn_voice_input = 0x7f0700c5;
        public static final int bg_buy_coupon = 0x7f0700c6;
        public static final int bg_card_pic_info = 0x7f0700c7;
        public static final int bg_chat_input_text = 0x7f0700c8;
        public static final int bg_chat_left = 0x7f0700c9;
        public static final int bg_chat_right = 0x7f0700ca;
        public static final int bg_class_detail = 0x7f0700cb;
        public static final int bg_coinpurse_check = 0x7f0700cc;
        public static final int bg_comment_input_btn = 0x7f0700cd;
        public static final int bg_comment_input_edit = 0x7f0700ce;
        public static final int bg_convert_init = 0x7f0700cf;
        public static final int bg_coupon_applied = 0x7f0700d0;
        public static final int bg_coupon_unuse = 0x7f0700d1;
        public static final int bg_course_type_select = 0x7f0700d2;
        public static final int bg_courseconvert = 0x7f0700d3;
        public static final int bg_create_live_label_select = 0x7f0700d4;
        public static final int bg_custom_toast = 0x7f0700d5;
        public static final int bg_dadui_c = 0x7f0700d6;
        public static final int bg_dadui_x = 0x7f0700d7;
        public static final int bg_del_tutor_toast = 0x7f0700d8;
        public static final int bg_eight = 0x7f0700d9;
        public static final int bg_entry_press = 0x7f0700da;
        public static final int bg_f6_round4 = 0x7f0700db;
        public static final int bg_fill_alpha80_r8 = 0x7f0700dc;
        public static final int bg_fill_grayf6_r6 = 0x7f0700dd;
        public static final int bg_five = 0x7f0700de;
        public static final int bg_four = 0x7f0700df;
        public static final int bg_grayd_round4 = 0x7f0700e0;
        public static final int bg_guanjunpiaoshu = 0x7f0700e1;
        public static final int bg_guanzhu_notice_detail = 0x7f0700e2;
        public static final int bg_heng = 0x7f0700e3;
        public static final int bg_hvideolist_select = 0x7f0700e4;
        public static final int bg_hw_blur = 0x7f0700e5;
        public static final int bg_hw_voice_comment = 0x7f0700e6;
        public static final int bg_identity_page_ordinal = 0x7f0700e7;
        public static final int bg_light = 0x7f0700e8;
        public static final int bg_live_poster = 0x7f0700e9;
        public static final int bg_live_search = 0x7f0700ea;
        public static final int bg_live_search_label = 0x7f0700eb;
        public static final int bg_login = 0x7f0700ec;
        public static final int bg_login_et_line = 0x7f0700ed;
        public static final int bg_look_history_edit_select = 0x7f0700ee;
        public static final int bg_main_master_name = 0x7f0700ef;
        public static final int bg_match = 0x7f0700f0;
        public static final int bg_match_detail = 0x7f0700f1;
        public static final int bg_match_info = 0x7f0700f2;
        public static final int bg_match_refuse = 0x7f0700f3;
        public static final int bg_mine_huiyuan = 0x7f0700f4;
        public static final int bg_mine_stu_tab = 0x7f0700f5;
        public static final int bg_nbm_ll_play_type = 0x7f0700f6;
        public static final int bg_num_play_type_b_select = 0x7f0700f7;
        public static final int bg_num_play_type_y_select = 0x7f0700f8;
        public static final int bg_one = 0x7f0700f9;
        public static final int bg_pay_select = 0x7f0700fa;
        public static final int bg_piaoshucha = 0x7f0700fb;
        public static final int bg_press_stroke_white = 0x7f0700fc;
        public static final int bg_quan_weishiyong = 0x7f0700fd;
        public static final int bg_quan_yishiyong = 0x7f0700fe;
        public static final int bg_quan_yituifei = 0x7f0700ff;
        public static final int bg_redda6666_round2 = 0x7f070100;
        public static final int bg_redda6666_round2_left = 0x7f070101;
        public static final int bg_redda6666_round4 = 0x7f070102;
        public static final int bg_rede5675c_round2 = 0x7f070103;
        public static final int bg_rede5675c_round25 = 0x7f070104;
        public static final int bg_rede5675c_round25_press = 0x7f070105;
        public static final int bg_rede5675c_round4 = 0x7f070106;
        public static final int bg_rede5675c_round4_pressed = 0x7f070107;
        public static final int bg_rede5675c_round50_select = 0x7f070108;
        public static final int bg_reset_cover_btn = 0x7f070109;
        public static final int bg_round4_868fbf_press = 0x7f07010a;
        public static final int bg_round4_white = 0x7f07010b;
        public static final int bg_round4_white_press = 0x7f07010c;
        public static final int bg_seven = 0x7f07010d;
        public static final int bg_shadow_black_bt = 0x7f07010e;
        public static final int bg_shadow_black_tb = 0x7f07010f;
        public static final int bg_shop_invalid_tag = 0x7f070110;
        public static final int bg_shop_product_select = 0x7f070111;
        public static final int bg_shu = 0x7f070112;
        public static final int bg_six = 0x7f070113;
        public static final int bg_sousuo_feedback = 0x7f070114;
        public static final int bg_stroke9b_f9_round2 = 0x7f070115;
        public static final int bg_stroke_d8d8d8_round4 = 0x7f070116;
        public static final int bg_stroke_redda6666_round4 = 0x7f070117;
        public static final int bg_stroke_rede5675c_round4 = 0x7f070118;
        public static final int bg_stroke_white_r2 = 0x7f070119;
        public static final int bg_strokeba_round4 = 0x7f07011a;
        public static final int bg_stroked8_f9_round2 = 0x7f07011b;
        public static final int bg_submit_feedback_type_select = 0x7f07011c;
        public static final int bg_subscribe_tag = 0x7f07011d;
        public static final int bg_sup_id_card_info_next = 0x7f07011e;
        public static final int bg_switch_setting = 0x7f07011f;
        public static final int bg_sys_msg_content = 0x7f070120;
        public static final int bg_tanchuang = 0x7f070121;
        public static final int bg_teach_corrects_edit = 0x7f070122;
        public static final int bg_three = 0x7f070123;
        public static final int bg_tv_no_data_btn = 0x7f070124;
        public static final int bg_two = 0x7f070125;
        public static final int bg_upload_id_card_loading = 0x7f070126;
        public static final int bg_vipzone = 0x7f070127;
        public static final int bg_white_press_select = 0x7f070128;
        public static final int bg_white_round2 = 0x7f070129;
        public static final int bg_white_round25 = 0x7f07012a;
        public static final int bg_white_round25_press = 0x7f07012b;
        public static final int bg_white_round4 = 0x7f07012c;
        public static final int bg_white_round50_select = 0x7f07012d;
        public static final int bg_white_round6 = 0x7f07012e;
        public static final int bg_white_round6_select = 0x7f07012f;
        public static final int bg_white_round8 = 0x7f070130;
        public static final int bg_white_round_btm_4 = 0x7f070131;
        public static final int bg_white_round_btm_8 = 0x7f070132;
        public static final int bg_white_round_top_8 = 0x7f070133;
        public static final int bg_whitee5_round8 = 0x7f070134;
        public static final int bg_whitef6_redda6666_round2 = 0x7f070135;
        public static final int bg_whitefc_r6_a50 = 0x7f070136;
        public static final int bg_whitefc_r6_a80 = 0x7f070137;
        public static final int bg_whitefc_r6_a90 = 0x7f070138;
        public static final int bg_whitefc_r6_a95 = 0x7f070139;
        public static final int bg_yue = 0x7f07013a;
        public static final int bg_yuyue = 0x7f07013b;
        public static final int bg_zhuwei = 0x7f07013c;
        public static final int bg_zhuwei_select = 0x7f07013d;
        public static final int bg_ziliao = 0x7f07013e;
        public static final int bi = 0x7f07013f;
        public static final int bianjigerenziliao = 0x7f070140;
        public static final int biaozhun = 0x7f070141;
        public static final int biji = 0x7f070142;
        public static final int birthday_icon = 0x7f070143;
        public static final int black_background = 0x7f070144;
        public static final int blur = 0x7f070145;
        public static final int bofang_shipin = 0x7f070146;
        public static final int bofang_shop_video = 0x7f070147;
        public static final int bofangliebiao = 0x7f070148;
        public static final int btn_checkbox_checked_mtrl = 0x7f070149;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07014a;
        public static final int btn_checkbox_unchecked_mtrl = 0x7f07014b;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07014c;
        public static final int btn_click_black_havebackground = 0x7f07014d;
        public static final int btn_click_red_havebackground = 0x7f07014e;
        public static final int btn_convert_init = 0x7f07014f;
        public static final int btn_filtrate_img = 0x7f070150;
        public static final int btn_live_playback = 0x7f070151;
        public static final int btn_radio_off_mtrl = 0x7f070152;
        public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070153;
        public static final int btn_radio_on_mtrl = 0x7f070154;
        public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070155;
        public static final int caihua = 0x7f070156;
        public static final int camera_fanzhuan = 0x7f070157;
        public static final int camera_icon = 0x7f070158;
        public static final int camera_icon_s = 0x7f070159;
        public static final int ccd_bujiezhuan = 0x7f07015a;
        public static final int ccd_kexiaojiezhuan = 0x7f07015b;
        public static final int ccd_shengyu = 0x7f07015c;
        public static final int ccd_tuifei = 0x7f07015d;
        public static final int ccd_tuifeichae = 0x7f07015e;
        public static final int ccd_xinshouxuefei = 0x7f07015f;
        public static final int cha_bai = 0x7f070160;
        public static final int cha_bai_hui = 0x7f070161;
        public static final int cha_caw = 0x7f070162;
        public static final int cha_text = 0x7f070163;
        public static final int cha_zi = 0x7f070164;
        public static final int chakan = 0x7f070165;
        public static final int chargelist_item_bg_select = 0x7f070166;
        public static final int chat_input_add = 0x7f070167;
        public static final int chat_input_send = 0x7f070168;
        public static final int chat_left_anxia = 0x7f070169;
        public static final int chat_leftn = 0x7f07016a;
        public static final int chat_pic_xiazai = 0x7f07016b;
        public static final int chat_right_anxia = 0x7f07016c;
        public static final int chat_rightn = 0x7f07016d;
        public static final int chat_tianjia = 0x7f07016e;
        public static final int chat_tianjia_anxia = 0x7f07016f;
        public static final int check_num_text_select = 0x7f070170;
        public static final int chenggong = 0x7f070171;
        public static final int chenggong_lv = 0x7f070172;
        public static final int chenggong_recommend = 0x7f070173;
        public static final int chonglai_hui = 0x7f070174;
        public static final int chongxin = 0x7f070175;
        public static final int chuku_hui = 0x7f070176;
        public static final int chuku_zise = 0x7f070177;
        public static final int circle_adtime = 0x7f070178;
        public static final int circle_black_alpha66 = 0x7f070179;
        /**
         * circle_gray_8b87a2 comes before circle_gray_a99 for the same reason: '8' sorts before 'a'.
         */
        public static final int circle_gray_8b87a2 = 0x7f07017a;
        public static final int circle_gray_a99 = 0x7f07017b;
        public static final int circle_gray_r_a99 = 0x7f07017c;
        public static final int circle_hslide_bg = 0x7f07017d;
        public static final int circle_hslide_bg_over = 0x7f07017e;
        public static final int circle_hslide_bg_touch = 0x7f07017f;
        public static final int circle_red = 0x7f070180;
        public static final int circle_red_a99 = 0x7f070181;
        public static final int circle_red_r_a99 = 0x7f070182;
        public static final int circle_slide_bg = 0x7f070183;
        public static final int circle_slide_bg_over = 0x7f070184;
        public static final int circle_slide_bg_touch = 0x7f070185;
        public static final int circle_trans_black = 0x7f070186;
        public static final int circle_v = 0x7f070187;
        public static final int circle_white = 0x7f070188;
        public static final int city_icon = 0x7f070189;
        public static final int class_card_bg_ceng = 0x7f07018a;
        public static final int class_card_bg_lan = 0x7f07018b;
        public static final int class_card_bg_lv = 0x7f07018c;
        public static final int class_card_bg_zi = 0x7f07018d;
        public static final int class_icbell = 0x7f07018e;
        public static final int class_jiaoan_you = 0x7f07018f;
        public static final int class_jiaoan_zuo = 0x7f070190;
        public static final int class_jiaobiao_ban = 0x7f070191;
        public static final int class_jiaobiao_shi = 0x7f070192;
        public static final int clear_input = 0x7f070193;
        public static final int close_cicle_gray = 0x7f070194;
        public static final int close_circle_gray_alpha = 0x7f070195;
        public static final int close_login = 0x7f070196;
        public static final int close_white = 0x7f070197;
        public static final int color_drawable_redda6666 = 0x7f070198;
        public static final int color_drawable_translate = 0x7f070199;
        public static final int comment_icon = 0x7f07019a;
        public static final int comment_icon_s = 0x7f07019b;
        public static final int comment_input_top_shadow = 0x7f07019c;
        public static final int common_user_check_select = 0x7f07019d;
        public static final int congratulation = 0x7f07019e;
        public static final int convert_yindao_tu = 0x7f07019f;
        public static final int coupon_unused = 0x7f0701a0;
        public static final int coupon_used = 0x7f0701a1;
        public static final int course_keyong = 0x7f0701a2;
        public static final int cp_dlx = 0x7f0701a3;
        public static final int create_dir = 0x7f0701a4;
        public static final int create_yuyue = 0x7f0701a5;
        public static final int credential_no_pass = 0x7f0701a6;
        public static final int credential_pass = 0x7f0701a7;
        public static final int daifu_zhuangtai = 0x7f0701a8;
        public static final int dangqianxuexi = 0x7f0701a9;
        public static final int danquxunhuan = 0x7f0701aa;
        public static final int daobotai = 0x7f0701ab;
        public static final int dashipingdao = 0x7f0701ac;
        public static final int dd_all_msg_gengduo_zi = 0x7f0701ad;
        public static final int dd_all_msg_zuoye = 0x7f0701ae;
        public static final int dd_base_dd_msg_guanbi = 0x7f0701af;
        public static final int dd_base_dd_msg_nan_quan = 0x7f0701b0;
        public static final int dd_base_dd_msg_nv_quan = 0x7f0701b1;
        public static final int dd_base_gengduo = 0x7f0701b2;
        public static final int dd_base_siliao = 0x7f0701b3;
        public static final int dd_c_tt_bianji = 0x7f0701b4;
        public static final int dd_c_tt_duigou_paike_cheng = 0x7f0701b5;
        public static final int dd_c_tt_duigou_paike_zi = 0x7f0701b6;
        public static final int dd_c_tt_jiahao = 0x7f0701b7;
        public static final int dd_c_tt_jianyuan = 0x7f0701b8;
        public static final int dd_c_tt_paikebiao = 0x7f0701b9;
        public static final int dd_c_tt_shanchu = 0x7f0701ba;
        public static final int dd_c_tt_shanchuzi = 0x7f0701bb;
        public static final int dd_c_tt_tiaozheng = 0x7f0701bc;
        public static final int dd_c_zhanwei_weifenzu = 0x7f0701bd;
        public static final int dd_cc_kebiaotu_di = 0x7f0701be;
        public static final int dd_cc_kebiaotu_tou = 0x7f0701bf;
        public static final int dd_ccs_youjiantou = 0x7f0701c0;
        public static final int dd_class_create_xiazai = 0x7f0701c1;
        public static final int dd_class_setting = 0x7f0701c2;
        public static final int dd_diy_audio_icon = 0x7f0701c3;
        public static final int dd_diy_audio_play = 0x7f0701c4;
        public static final int dd_diy_chuantu = 0x7f0701c5;
        public static final int dd_diy_full_quan = 0x7f0701c6;
        public static final int dd_diy_quan = 0x7f0701c7;
        public static final int dd_diy_quan_xuanzhong = 0x7f0701c8;
        public static final int dd_diy_sc_banzou = 0x7f0701c9;
        public static final int dd_diy_sc_jiepaiqi = 0x7f0701ca;
        public static final int dd_diy_sc_yueqi = 0x7f0701cb;
        public static final int dd_diy_shanchu = 0x7f0701cc;
        public static final int dd_diy_shangchuan = 0x7f0701cd;
        public static final int dd_diy_wenhao = 0x7f0701ce;
        public static final int dd_diy_xml = 0x7f0701cf;
        public static final int dd_diy_yishangchuan = 0x7f0701d0;
        public static final int dd_dotv_baofang = 0x7f0701d1;
        public static final int dd_dotv_bofangqi = 0x7f0701d2;
        public static final int dd_dotv_bofangqi2 = 0x7f0701d3;
        public static final int dd_dotv_chongfu = 0x7f0701d4;
        public static final int dd_dotv_chongfu2 = 0x7f0701d5;
        public static final int dd_dotv_huabi = 0x7f0701d6;
        public static final int dd_dotv_huabi2 = 0x7f0701d7;
        public static final int dd_dotv_jiepai = 0x7f0701d8;
        public static final int dd_dotv_jiepai2 = 0x7f0701d9;
        public static final int dd_dotv_shanchu = 0x7f0701da;
        public static final int dd_dotv_shipin = 0x7f0701db;
        public static final int dd_dotv_shipin2 = 0x7f0701dc;
        public static final int dd_dotv_sudu = 0x7f0701dd;
        public static final int dd_dotv_sudu2 = 0x7f0701de;
        public static final int dd_dotv_tuichu = 0x7f0701df;
        public static final int dd_dotv_wuxianpu = 0x7f0701e0;
        public static final int dd_dotv_wuxianpu2 = 0x7f0701e1;
        public static final int dd_dotv_xiangpi = 0x7f0701e2;
        public static final int dd_dotv_xiangpi2 = 0x7f0701e3;
        public static final int dd_dotv_xiazai = 0x7f0701e4;
        public static final int dd_dotv_xinjian = 0x7f0701e5;
        public static final int dd_dotv_yinliang = 0x7f0701e6;
        public static final int dd_dotv_yinliang2 = 0x7f0701e7;
        public static final int dd_dotv_zanting = 0x7f0701e8;
        public static final int dd_dotv_zhou = 0x7f0701e9;
        /**
         * The suffixes used here run from 3 to 14. Text ordering puts dd_fivestar_10 to dd_fivestar_14
         * (0x7f0701ea to 0x7f0701ee) ahead of dd_fivestar_3 to dd_fivestar_9 (0x7f0701ef to
         * 0x7f0701f5). Computing dd_fivestar_3 + n does not give suffix 3 + n.
         */
        public static final int dd_fivestar_10 = 0x7f0701ea;
        public static final int dd_fivestar_11 = 0x7f0701eb;
        public static final int dd_fivestar_12 = 0x7f0701ec;
        public static final int dd_fivestar_13 = 0x7f0701ed;
        public static final int dd_fivestar_14 = 0x7f0701ee;
        /**
         * dd_fivestar_3 is five entries after dd_fivestar_10. Any index math over this set has to map
         * suffix to constant explicitly.
         */
        public static final int dd_fivestar_3 = 0x7f0701ef;
        public static final int dd_fivestar_4 = 0x7f0701f0;
        public static final int dd_fivestar_5 = 0x7f0701f1;
        public static final int dd_fivestar_6 = 0x7f0701f2;
        public static final int dd_fivestar_7 = 0x7f0701f3;
        public static final int dd_fivestar_8 = 0x7f0701f4;
        public static final int dd_fivestar_9 = 0x7f0701f5;
        public static final int dd_jiahao_chen = 0x7f0701f6;
        public static final int dd_live_guanmai = 0x7f0701f7;
        public static final int dd_live_tixing = 0x7f0701f8;
        public static final int dd_live_zhankai = 0x7f0701f9;
        public static final int dd_main_sousuo = 0x7f0701fa;
        public static final int dd_main_wode = 0x7f0701fb;
        public static final int dd_msg_banji = 0x7f0701fc;
        public static final int dd_msg_banjiguanli = 0x7f0701fd;
        public static final int dd_msg_banjiqiandao = 0x7f0701fe;
        public static final int dd_msg_banjishezhi = 0x7f0701ff;
        public static final int dd_msg_biaoqian_qingjia = 0x7f070200;
        public static final int dd_msg_bofang = 0x7f070201;
        public static final int dd_msg_bofang_bai = 0x7f070202;
        public static final int dd_msg_daikeshenqing = 0x7f070203;
        public static final int dd_msg_duobi = 0x7f070204;
        public static final int dd_msg_fasongchenggong = 0x7f070205;
        public static final int dd_msg_fazuoye = 0x7f070206;
        public static final int dd_msg_fenxiang = 0x7f070207;
        public static final int dd_msg_gengduo_zi = 0x7f070208;
        public static final int dd_msg_gerenshezhi = 0x7f070209;
        public static final int dd_msg_hhhh = 0x7f07020a;
        public static final int dd_msg_jianpan = 0x7f07020b;
        public static final int dd_msg_laoshi = 0x7f07020c;
        public static final int dd_msg_msg_hundian = 0x7f07020d;
        public static final int dd_msg_msg_tanhao = 0x7f07020e;
        public static final int dd_msg_paishe = 0x7f07020f;
        public static final int dd_msg_qun = 0x7f070210;
        public static final int dd_msg_qunzhuye = 0x7f070211;
        public static final int dd_msg_shangweidianping = 0x7f070212;
        public static final int dd_msg_siliao = 0x7f070213;
        public static final int dd_msg_sousuo = 0x7f070214;
        public static final int dd_msg_tianjiaqita = 0x7f070215;
        public static final int dd_msg_xiangce = 0x7f070216;
        public static final int dd_msg_xueyuanguanli = 0x7f070217;
        public static final int dd_msg_yitijiao = 0x7f070218;
        public static final int dd_msg_yitijiao_hui = 0x7f070219;
        public static final int dd_msg_yiwen_chne = 0x7f07021a;
        public static final int dd_msg_yiyuedu = 0x7f07021b;
        public static final int dd_msg_youjiantou = 0x7f07021c;
        public static final int dd_msg_yuyin = 0x7f07021d;
        public static final int dd_msg_zhibo = 0x7f07021e;
        public static final int dd_msg_zuoye = 0x7f07021f;
        public static final int dd_nd_bianji = 0x7f070220;
        public static final int dd_nd_duigou_cheng = 0x7f070221;
        public static final int dd_nd_duigou_lan = 0x7f070222;
        public static final int dd_nd_duigou_zi = 0x7f070223;
        public static final int dd_nd_gengduo = 0x7f070224;
        public static final int dd_nd_mbfq_bofang = 0x7f070225;
        public static final int dd_nd_mbfq_shang = 0x7f070226;
        public static final int dd_nd_mbfq_xia = 0x7f070227;
        public static final int dd_nd_mbfq_zanting = 0x7f070228;
        public static final int dd_nd_mcha_hui = 0x7f070229;
        public static final int dd_nd_sousuo = 0x7f07022a;
        public static final int dd_nd_wp_qiehuan = 0x7f07022b;
        public static final int dd_nd_xiala = 0x7f07022c;
        public static final int dd_nd_xiazai_bai = 0x7f07022d;
        public static final int dd_nd_xiazai_kaishi = 0x7f07022e;
        public static final int dd_nd_xinjian = 0x7f07022f;
        public static final int dd_nd_youjiantou_hui = 0x7f070230;
        public static final int dd_nd_zanting = 0x7f070231;
        public static final int dd_np_share_xinjian = 0x7f070232;
        public static final int dd_os_bianji = 0x7f070233;
        public static final int dd_os_dizhi = 0x7f070234;
        public static final int dd_os_fanhuibai = 0x7f070235;
        public static final int dd_os_tianjia = 0x7f070236;
        public static final int dd_os_wancheng = 0x7f070237;
        public static final int dd_os_youjiantou = 0x7f070238;
        public static final int dd_ostype_cha = 0x7f070239;
        public static final int dd_s_pk_youjiantou_hui = 0x7f07023a;
        public static final int dd_s_shanchu_lan = 0x7f07023b;
        public static final int dd_s_shanchu_red = 0x7f07023c;
        public static final int dd_scm_tianjiaxueyuan = 0x7f07023d;
        public static final int dd_share_pyq = 0x7f07023e;
        public static final int dd_share_qq = 0x7f07023f;
        public static final int dd_share_wangpan = 0x7f070240;
        public static final int dd_share_wb = 0x7f070241;
        public static final int dd_share_wx = 0x7f070242;
        public static final int dd_share_xiaoxi = 0x7f070243;
        public static final int dd_stu_duobi = 0x7f070244;
        public static final int dd_stu_erweima = 0x7f070245;
        public static final int dd_stu_meibanji = 0x7f070246;
        public static final int dd_stu_meipaike = 0x7f070247;
        public static final int dd_stu_siliao = 0x7f070248;
        public static final int dd_stu_yiwen = 0x7f070249;
        public static final int dd_stu_zhou = 0x7f07024a;
        public static final int dd_tch_erweima = 0x7f07024b;
        public static final int dd_tch_mine_jiaru = 0x7f07024c;
        public static final int dd_tch_mine_xiaoduo = 0x7f07024d;
        public static final int dd_wangpan_im = 0x7f07024e;
        public static final int ddlive_daobotai = 0x7f07024f;
        public static final int ddlive_yunpan_guanbi = 0x7f070250;
        public static final int ddtv_c_icon = 0x7f070251;
        public static final int ddtv_c_waterbg = 0x7f070252;
        public static final int ddtv_fanhui_shipin_v = 0x7f070253;
        public static final int ddtv_shouqi = 0x7f070254;
        public static final int ddtv_zhankai = 0x7f070255;
        public static final int default_label_bg = 0x7f070256;
        public static final int del_tong_grey = 0x7f070257;
        public static final int del_tong_lan = 0x7f070258;
        public static final int denglu_bg = 0x7f070259;
        public static final int design_bottom_navigation_item_background = 0x7f07025a;
        public static final int design_fab_background = 0x7f07025b;
        public static final int design_ic_visibility = 0x7f07025c;
        public static final int design_ic_visibility_off = 0x7f07025d;
        public static final int design_password_eye = 0x7f07025e;
        public static final int design_snackbar_background = 0x7f07025f;
        public static final int dialog_add_tutor_tag = 0x7f070260;
        public static final int dianzan_bai = 0x7f070261;
        public static final int dianzan_hong = 0x7f070262;
        public static final int dianzan_n = 0x7f070263;
        public static final int dianzan_s = 0x7f070264;
        public static final int dingwei = 0x7f070265;
        public static final int dingwei_cheng = 0x7f070266;
        public static final int dingwei_ditu = 0x7f070267;
        public static final int dingwei_hei = 0x7f070268;
        public static final int dirctor_duigou_cheng = 0x7f070269;
        public static final int dirctor_guaduan = 0x7f07026a;
        public static final int disanfang = 0x7f07026b;
        public static final int discount_tip = 0x7f07026c;
        public static final int divider = 0x7f07026d;
        public static final int divider_f3f6f9_v = 0x7f07026e;
        public static final int divider_v_dp10 = 0x7f07026f;
        public static final int diyongquan_zhibo = 0x7f070270;
        public static final int dizhi = 0x7f070271;
        public static final int dizhi_wxz = 0x7f070272;
        public static final int dizhi_xz = 0x7f070273;
        public static final int dlx_logotiao = 0x7f070274;
        public static final int dontv_zhibo = 0x7f070275;
        public static final int dotv_bafen = 0x7f070276;
        public static final int dotv_bafen_xuanzhong = 0x7f070277;
        public static final int dotv_baiban = 0x7f070278;
        public static final int dotv_baijian = 0x7f070279;
        public static final int dotv_baijian_anxia = 0x7f07027a;
        public static final int dotv_banshu_shanchu = 0x7f07027b;
        public static final int dotv_banshu_shangye = 0x7f07027c;
        public static final int dotv_banshu_shangye_anxia = 0x7f07027d;
        public static final int dotv_banshu_xiaye = 0x7f07027e;
        public static final int dotv_banshu_xiaye_anxia = 0x7f07027f;
        public static final int dotv_banshu_xiazai = 0x7f070280;
        public static final int dotv_banshu_xinjian = 0x7f070281;
        public static final int dotv_banshu_xinjian_anxia = 0x7f070282;
        public static final int dotv_banzou = 0x7f070283;
        public static final int dotv_banzou_hui = 0x7f070284;
        public static final int dotv_baofang = 0x7f070285;
        /**
         * '2' (0x32) sorts before '_' (0x5F), so dotv_bg2_cesu takes the entry just before
         * dotv_bg_cesu even though it reads like a later variant.
         */
        public static final int dotv_bg2_cesu = 0x7f070286;
        public static final int dotv_bg_cesu = 0x7f070287;
        public static final int dotv_bg_duogui = 0x7f070288;
        public static final int dotv_bg_hezi = 0x7f070289;
        public static final int dotv_bg_hezi_show = 0x7f07028a;
        public static final int dotv_bg_jiepai = 0x7f07028b;
        public static final int dotv_bg_shang = 0x7f07028c;
        public static final int dotv_bg_xia = 0x7f07028d;
        public static final int dotv_biji = 0x7f07028e;
        public static final int dotv_bofang = 0x7f07028f;
        public static final int dotv_bofangliebiao = 0x7f070290;
        public static final int dotv_bofangliebiao_hui = 0x7f070291;
        public static final int dotv_bofangqi = 0x7f070292;
        public static final int dotv_c_jian = 0x7f070293;
        public static final int dotv_c_jian_anxia = 0x7f070294;
        public static final int dotv_cesu = 0x7f070295;
        public static final int dotv_cesu_xuanzhong = 0x7f070296;
        public static final int dotv_chongfu = 0x7f070297;
        public static final int dotv_chongfu_hui = 0x7f070298;
        public static final int dotv_cuxi = 0x7f070299;
        public static final int dotv_cuxi_xuanzhong = 0x7f07029a;
        public static final int dotv_danquxunhuan = 0x7f07029b;
        public static final int dotv_duogui = 0x7f07029c;
        public static final int dotv_duogui_kaishi = 0x7f07029d;
        public static final int dotv_duogui_xuanzhong = 0x7f07029e;
        public static final int dotv_duogui_zanting = 0x7f07029f;
        public static final int dotv_fanhui = 0x7f0702a0;
        public static final int dotv_fanhui_livelist = 0x7f0702a1;
        public static final int dotv_fanhui_shipin = 0x7f0702a2;
        public static final int dotv_guaibi_bai = 0x7f0702a3;
        public static final int dotv_guanbi = 0x7f0702a4;
        public static final int dotv_guanbi_huaban = 0x7f0702a5;
        public static final int dotv_guanbi_tanchuang = 0x7f0702a6;
        public static final int dotv_heijian = 0x7f0702a7;
        public static final int dotv_heijian_anxia = 0x7f0702a8;
        public static final int dotv_hezi_huakuai = 0x7f0702a9;
        public static final int dotv_huabi = 0x7f0702aa;
        public static final int dotv_huabi_hei = 0x7f0702ab;
        public static final int dotv_huabi_hei2 = 0x7f0702ac;
        public static final int dotv_huabi_hong = 0x7f0702ad;
        public static final int dotv_huabi_hong2 = 0x7f0702ae;
        public static final int dotv_huabi_hui = 0x7f0702af;
        public static final int dotv_huabi_lan = 0x7f0702b0;
        public static final int dotv_huabi_lan2 = 0x7f0702b1;
        public static final int dotv_huabi_xuanzhong = 0x7f0702b2;
        public static final int dotv_jianpan = 0x7f0702b3;
        public static final int dotv_jianpan_xuanzhong = 0x7f0702b4;
        public static final int dotv_jiepai = 0x7f0702b5;
        public static final int dotv_jiepaiqi = 0x7f0702b6;
        public static final int dotv_jiepaiqi_hui = 0x7f0702b7;
        public static final int dotv_kaishi_tv = 0x7f0702b8;
        public static final int dotv_liebiao = 0x7f0702b9;
        public static final int dotv_liebiao_shipin = 0x7f0702ba;
        public static final int dotv_name_test = 0x7f0702bb;
        public static final int dotv_os_type_notice = 0x7f0702bc;
        public static final int dotv_queding = 0x7f0702bd;
        public static final int dotv_s_pk_fanhui_bai = 0x7f0702be;
        public static final int dotv_s_pk_youjiantou = 0x7f0702bf;
        public static final int dotv_s_pk_zuojiantou = 0x7f0702c0;
        public static final int dotv_sanlianyin = 0x7f0702c1;
        public static final int dotv_sanlianyin_xuanzhong = 0x7f0702c2;
        public static final int dotv_shangfanye_shipin = 0x7f0702c3;
        public static final int dotv_shangyiqu = 0x7f0702c4;
        public static final int dotv_shangyiye = 0x7f0702c5;
        public static final int dotv_shangyiye_xiake = 0x7f0702c6;
        public static final int dotv_shengyinhuakuai = 0x7f0702c7;
        public static final int dotv_shiliufen = 0x7f0702c8;
        public static final int dotv_shiliufen_xuanzhong = 0x7f0702c9;
        public static final int dotv_shoushi = 0x7f0702ca;
        public static final int dotv_shunxu = 0x7f0702cb;
        public static final int dotv_sifen = 0x7f0702cc;
        public static final int dotv_sifen_pingmu = 0x7f0702cd;
        public static final int dotv_sifen_xuanzhong = 0x7f0702ce;
        public static final int dotv_simple_loading = 0x7f0702cf;
        public static final int dotv_sudu = 0x7f0702d0;
        public static final int dotv_tiaojie_cuxi = 0x7f0702d1;
        public static final int dotv_touxiangzhang = 0x7f0702d2;
        public static final int dotv_wangqi_fanhui = 0x7f0702d3;
        public static final int dotv_wuxianpu = 0x7f0702d4;
        public static final int dotv_wuxianpu_xuanzhong = 0x7f0702d5;
        public static final int dotv_xiafanye_shipin = 0x7f0702d6;
        public static final int dotv_xiake = 0x7f0702d7;
        public static final int dotv_xiangpi = 0x7f0702d8;
        public static final int dotv_xiangpi_hui = 0x7f0702d9;
        public static final int dotv_xiangpi_xuanzhong = 0x7f0702da;
        public static final int dotv_xiayiqu = 0x7f0702db;
        public static final int dotv_xiayiye = 0x7f0702dc;
        public static final int dotv_xingxing = 0x7f0702dd;
        public static final int dotv_xuanzhuan_you = 0x7f0702de;
        public static final int dotv_xuanzhuan_zuo = 0x7f0702df;
        public static final int dotv_xuhao = 0x7f0702e0;
        public static final int dotv_xuhao_hui = 0x7f0702e1;
        public static final int dotv_yinliang = 0x7f0702e2;
        public static final int dotv_yinliang_jianpan = 0x7f0702e3;
        public static final int dotv_yinliang_jianpan_xuanzhong = 0x7f0702e4;
        public static final int dotv_yinliangda = 0x7f0702e5;
        public static final int dotv_yinliangxiao = 0x7f0702e6;
        public static final int dotv_yuan = 0x7f0702e7;
        public static final int dotv_yuan_tiaojie = 0x7f0702e8;
        public static final int dotv_yue_guanbi = 0x7f0702e9;
        public static final int dotv_yue_yinliang = 0x7f0702ea;
        public static final int dotv_yue_zanting = 0x7f0702eb;
        public static final int dotv_yueqi = 0x7f0702ec;
        public static final int dotv_yueqi_hui = 0x7f0702ed;
        public static final int dotv_yunpan_guanbi = 0x7f0702ee;
        public static final int dotv_zanting = 0x7f0702ef;
        public static final int dotv_zanting_pl = 0x7f0702f0;
        public static final int dotv_zhengzaibofang = 0x7f0702f1;
        public static final int downbtn = 0x7f0702f2;
        public static final int download_dtc = 0x7f0702f3;
        public static final int download_jp = 0x7f0702f4;
        public static final int dropbox_img_thumb = 0x7f0702f5;
        public static final int dropbox_save1 = 0x7f0702f6;
        public static final int dropbox_save2 = 0x7f0702f7;
        public static final int drum_prepare_knock = 0x7f0702f8;
        public static final int dspl_yin1 = 0x7f0702f9;
        public static final int dspl_yin2 = 0x7f0702fa;
        public static final int dspl_yin3 = 0x7f0702fb;
        public static final int duigou = 0x7f0702fc;
        public static final int duigou_bai = 0x7f0702fd;
        public static final int duigou_cheng = 0x7f0702fe;
        public static final int duigou_gray = 0x7f0702ff;
        public static final int duigou_hong = 0x7f070300;
        public static final int duigou_huang = 0x7f070301;
        public static final int duigou_lan = 0x7f070302;
        public static final int duigou_lan_select = 0x7f070303;
        public static final int duigou_lv = 0x7f070304;
        public static final int duigou_n = 0x7f070305;
        public static final int duigou_qiandao = 0x7f070306;
        public static final int duigou_quan = 0x7f070307;
        public static final int duigou_s = 0x7f070308;
        public static final int duigou_select = 0x7f070309;
        public static final int duigou_zi = 0x7f07030a;
        public static final int duihuanliuliang = 0x7f07030b;
        public static final int dummy = 0x7f07030c;
        public static final int duo_knock_challenge = 0x7f07030d;
        public static final int duo_share_square = 0x7f07030e;
        public static final int duobi_tag = 0x7f07030f;
        public static final int melnodex_score = 0x7f070310;
        public static final int edit_schedule = 0x7f070311;
        public static final int editext_cursor = 0x7f070312;
        public static final int error_default = 0x7f070313;
        public static final int erweima = 0x7f070314;
        public static final int et_text_cursor = 0x7f070315;
        public static final int exam_bg = 0x7f070316;
        public static final int exam_bg2 = 0x7f070317;
        public static final int exam_dadui = 0x7f070318;
        public static final int exam_fanhui = 0x7f070319;
        public static final int exam_fanzhuan = 0x7f07031a;
        public static final int exam_liebiao = 0x7f07031b;
        public static final int exam_nuli = 0x7f07031c;
        public static final int exam_qiandao = 0x7f07031d;
        public static final int exam_quan_shibie = 0x7f07031e;
        public static final int exam_sbcg = 0x7f07031f;
        public static final int exam_start_btn = 0x7f070320;
        public static final int exam_tanhao = 0x7f070321;
        public static final int exam_tips = 0x7f070322;
        public static final int fail_toast = 0x7f070323;
        public static final int fang_weixuan = 0x7f070324;
        public static final int fang_weixuan2 = 0x7f070325;
        public static final int fang_weixuan_kong = 0x7f070326;
        public static final int fang_yixuan = 0x7f070327;
        public static final int fang_yixuan2 = 0x7f070328;
        public static final int fang_yixuan_kong = 0x7f070329;
        public static final int fangda = 0x7f07032a;
        public static final int fanhui_bai = 0x7f07032b;
        public static final int fanhui_c = 0x7f07032c;
        public static final int fanhui_nshipin = 0x7f07032d;
        public static final int fanhuijiantou = 0x7f07032e;
        public static final int fankui = 0x7f07032f;
        public static final int fanzhuan_xuesheng = 0x7f070330;
        public static final int feihuiyuan = 0x7f070331;
        public static final int feihuiyuanno = 0x7f070332;
        public static final int fenxiang = 0x7f070333;
        public static final int fenxiang2 = 0x7f070334;
        public static final int fenxiang_dihui = 0x7f070335;
        public static final int fenxiang_xiao = 0x7f070336;
        public static final int financial_history = 0x7f070337;
        public static final int flaticon_pdf_dummy = 0x7f070338;
        public static final int flow_bg = 0x7f070339;
        public static final int flow_bg1 = 0x7f07033a;
        public static final int flow_bg3 = 0x7f07033b;
        public static final int flow_chongzhi = 0x7f07033c;
        public static final int flow_huokuan = 0x7f07033d;
        public static final int flow_icon1 = 0x7f07033e;
        public static final int flow_icon2 = 0x7f07033f;
        public static final int flow_icon3 = 0x7f070340;
        public static final int flow_icon4 = 0x7f070341;
        public static final int flow_icon5 = 0x7f070342;
        public static final int flow_icon6 = 0x7f070343;
        public static final int flow_icon_xbk = 0x7f070344;
        public static final int flow_letter1 = 0x7f070345;
        public static final int flow_letter2 = 0x7f070346;
        public static final int flow_letter3 = 0x7f070347;
        public static final int flow_mark = 0x7f070348;
        public static final int flow_mark_card = 0x7f070349;
        public static final int flow_mark_coupon = 0x7f07034a;
        public static final int flow_mark_money = 0x7f07034b;
        public static final int flow_tag_card = 0x7f07034c;
        public static final int flow_tag_money = 0x7f07034d;
        public static final int flow_tuangouxuefei = 0x7f07034e;
        public static final int flow_xiajiantou = 0x7f07034f;
        public static final int flow_yongjin = 0x7f070350;
        public static final int flow_youjiantou = 0x7f070351;
        public static final int franchise_list_bg = 0x7f070352;
        public static final int franchise_list_kapian_bg = 0x7f070353;
        public static final int ftp_fanfu = 0x7f070354;
        public static final int ftp_fanhui = 0x7f070355;
        public static final int ftp_icon_yueqi = 0x7f070356;
        public static final int ftp_jiepaiqi = 0x7f070357;
        public static final int ftp_play = 0x7f070358;
        public static final int ftp_stop = 0x7f070359;
        public static final int ftp_tiaosu = 0x7f07035a;
        public static final int ftp_tiaoyin = 0x7f07035b;
        public static final int fujian = 0x7f07035c;
        public static final int gender_nan = 0x7f07035d;
        public static final int gender_nv = 0x7f07035e;
        public static final int gengduo = 0x7f07035f;
        public static final int gengduo_bai = 0x7f070360;
        public static final int gengduo_cheng = 0x7f070361;
        public static final int gengduo_stulist = 0x7f070362;
        public static final int gengduozuopin = 0x7f070363;
        public static final int gold = 0x7f070364;
        public static final int gou_cheng = 0x7f070365;
        public static final int gou_huang = 0x7f070366;
        public static final int goumai_diyongquan = 0x7f070367;
        public static final int gouwuchebai = 0x7f070368;
        public static final int gray_radius = 0x7f070369;
        public static final int gu = 0x7f07036a;
        public static final int guanbi = 0x7f07036b;
        public static final int guanbi_baidi = 0x7f07036c;
        public static final int guanbi_changkong = 0x7f07036d;
        public static final int guanbi_circle_hei = 0x7f07036e;
        public static final int guanbi_cirle_gray = 0x7f07036f;
        public static final int guanbi_gray = 0x7f070370;
        public static final int guanbi_white = 0x7f070371;
        public static final int guanfang = 0x7f070372;
        public static final int guangbiaohong_icon = 0x7f070373;
        public static final int guanzhu = 0x7f070374;
        public static final int guohuimian = 0x7f070375;
        public static final int guomailiuliang = 0x7f070376;
        public static final int heise_n = 0x7f070377;
        public static final int heise_s = 0x7f070378;
        public static final int hengping = 0x7f070379;
        public static final int home_news = 0x7f07037a;
        public static final int homework_tigao = 0x7f07037b;
        public static final int hongse_n = 0x7f07037c;
        public static final int hongse_s = 0x7f07037d;
        public static final int hongseguanbi = 0x7f07037e;
        public static final int hp_bg_beijing = 0x7f07037f;
        public static final int hp_gengduo_huiyuan = 0x7f070380;
        public static final int hp_touxiang_huiyuan = 0x7f070381;
        public static final int hp_vip_hui = 0x7f070382;
        public static final int hp_vip_xuanzhong = 0x7f070383;
        public static final int huabi_n = 0x7f070384;
        public static final int huabi_s = 0x7f070385;
        public static final int huankuan_bg = 0x7f070386;
        public static final int huiyuan = 0x7f070387;
        public static final int huiyuan_mine_select = 0x7f070388;
        public static final int huiyuan_zuanshi = 0x7f070389;
        public static final int huiyuanjia = 0x7f07038a;
        public static final int huiyuantequan = 0x7f07038b;
        public static final int huizhang = 0x7f07038c;
        public static final int huodong = 0x7f07038d;
        public static final int hw_nopass = 0x7f07038e;
        public static final int hw_suo = 0x7f07038f;
        public static final int hw_voice_comment_n = 0x7f070390;
        public static final int hw_voice_comment_n1 = 0x7f070391;
        public static final int hw_voice_comment_p = 0x7f070392;
        public static final int hw_voice_comment_p1 = 0x7f070393;
        public static final int hw_wsc = 0x7f070394;
        public static final int ic_add_section = 0x7f070395;
        public static final int ic_addimg = 0x7f070396;
        public static final int ic_arrow_blue = 0x7f070397;
        public static final int ic_arrow_down = 0x7f070398;
        public static final int ic_arrow_girht_red = 0x7f070399;
        public static final int ic_audio_up = 0x7f07039a;
        public static final int ic_back_blue = 0x7f07039b;
        public static final int ic_banner_title = 0x7f07039c;
        public static final int ic_botton_left = 0x7f07039d;
        public static final int ic_botton_right = 0x7f07039e;
        public static final int ic_camera_add = 0x7f07039f;
        public static final int ic_cancle_up = 0x7f0703a0;
        public static final int ic_check_normal_circle_gray = 0x7f0703a1;
        public static final int ic_check_note_normal = 0x7f0703a2;
        public static final int ic_check_note_selected = 0x7f0703a3;
        public static final int ic_check_rect_green = 0x7f0703a4;
        public static final int ic_check_rect_normal = 0x7f0703a5;
        public static final int ic_check_rect_selected = 0x7f0703a6;
        public static final int ic_check_yellow_circle = 0x7f0703a7;
        public static final int ic_close_common = 0x7f0703a8;
        public static final int ic_close_white_blue = 0x7f0703a9;
        public static final int ic_delete_bar = 0x7f0703aa;
        public static final int ic_delete_img = 0x7f0703ab;
        public static final int ic_dingwei_cheng = 0x7f0703ac;
        public static final int ic_dingwei_ditu = 0x7f0703ad;
        public static final int ic_dingwei_hei = 0x7f0703ae;
        public static final int ic_diy_ftp = 0x7f0703af;
        public static final int ic_dizhi_wxz = 0x7f0703b0;
        public static final int ic_dizhi_xz = 0x7f0703b1;
        public static final int ic_dorbox = 0x7f0703b2;
        public static final int ic_drum = 0x7f0703b3;
        public static final int ic_eaxm_bg = 0x7f0703b4;
        public static final int ic_edit_bar = 0x7f0703b5;
        public static final int ic_enlarge = 0x7f0703b6;
        public static final int ic_exam_a = 0x7f0703b7;
        public static final int ic_exam_b = 0x7f0703b8;
        public static final int ic_exam_bg = 0x7f0703b9;
        public static final int ic_exam_c = 0x7f0703ba;
        public static final int ic_expression = 0x7f0703bb;
        public static final int ic_fail_mic = 0x7f0703bc;
        public static final int ic_fanzhuan_xbk = 0x7f0703bd;
        public static final int ic_image_up = 0x7f0703be;
        public static final int ic_jiaogu = 0x7f0703bf;
        public static final int ic_jiaogu_huise = 0x7f0703c0;
        public static final int ic_jungu = 0x7f0703c1;
        public static final int ic_jungu_huidu = 0x7f0703c2;
        public static final int ic_kexuan_icon_xiaobanke = 0x7f0703c3;
        public static final int ic_keyboard_arrow_left_white_36dp = 0x7f0703c4;
        public static final int ic_laba = 0x7f0703c5;
        public static final int ic_launcher_background = 0x7f0703c6;
        public static final int ic_left_arrow = 0x7f0703c7;
        public static final int ic_live_bg = 0x7f0703c8;
        public static final int ic_luping = 0x7f0703c9;
        public static final int ic_luping_transparent = 0x7f0703ca;
        public static final int ic_mic_bg = 0x7f0703cb;
        public static final int ic_mic_blue = 0x7f0703cc;
        public static final int ic_mic_evaluate = 0x7f0703cd;
        public static final int ic_mic_up = 0x7f0703ce;
        public static final int ic_more_gray = 0x7f0703cf;
        public static final int ic_more_right = 0x7f0703d0;
        public static final int ic_mtrl_checked_circle = 0x7f0703d1;
        public static final int ic_mtrl_chip_checked_black = 0x7f0703d2;
        public static final int ic_mtrl_chip_checked_circle = 0x7f0703d3;
        public static final int ic_mtrl_chip_close_circle = 0x7f0703d4;
        public static final int ic_musci_paush = 0x7f0703d5;
        public static final int ic_musci_start = 0x7f0703d6;
        public static final int ic_music_banshu = 0x7f0703d7;
        public static final int ic_music_bottombg = 0x7f0703d8;
        public static final int ic_music_list = 0x7f0703d9;
        public static final int ic_music_mode = 0x7f0703da;
        public static final int ic_music_player = 0x7f0703db;
        public static final int ic_music_thumb = 0x7f0703dc;
        public static final int ic_music_volume = 0x7f0703dd;
        public static final int ic_mute_gray = 0x7f0703de;
        public static final int ic_mute_orange = 0x7f0703df;
        public static final int ic_name_bg = 0x7f0703e0;
        public static final int ic_next = 0x7f0703e1;
        public static final int ic_next_red = 0x7f0703e2;
        public static final int ic_pdf_up = 0x7f0703e3;
        public static final int ic_pdfviewpager = 0x7f0703e4;
        public static final int ic_pen = 0x7f0703e5;
        public static final int ic_phone_gray = 0x7f0703e6;
        public static final int ic_phone_yellow = 0x7f0703e7;
        public static final int ic_play_blue = 0x7f0703e8;
        public static final int ic_prev = 0x7f0703e9;
        public static final int ic_renwutd_td = 0x7f0703ea;
        public static final int ic_report_title = 0x7f0703eb;
        public static final int ic_right_photo_weidao = 0x7f0703ec;
        public static final int ic_shaizi_icon = 0x7f0703ed;
        public static final int ic_shangxueyuan_four = 0x7f0703ee;
        public static final int ic_shangxueyuan_one = 0x7f0703ef;
        public static final int ic_shangxueyuan_three = 0x7f0703f0;
        public static final int ic_shangxueyuan_two = 0x7f0703f1;
        public static final int ic_share_black_24dp = 0x7f0703f2;
        public static final int ic_shiizi = 0x7f0703f3;
        public static final int ic_star_kong = 0x7f0703f4;
        public static final int ic_star_nomal = 0x7f0703f5;
        public static final int ic_star_selected = 0x7f0703f6;
        public static final int ic_star_y = 0x7f0703f7;
        public static final int ic_stop_blue = 0x7f0703f8;
        public static final int ic_success_mic = 0x7f0703f9;
        public static final int ic_suoxiao_xbk = 0x7f0703fa;
        public static final int ic_switch_normal = 0x7f0703fb;
        public static final int ic_switch_selected = 0x7f0703fc;
        public static final int ic_tab_left_normal = 0x7f0703fd;
        public static final int ic_tab_left_selected = 0x7f0703fe;
        public static final int ic_tab_normal = 0x7f0703ff;
        public static final int ic_tab_right_normal = 0x7f070400;
        public static final int ic_tab_right_selected = 0x7f070401;
        public static final int ic_tab_selected = 0x7f070402;
        public static final int ic_table_tick = 0x7f070403;
        public static final int ic_thumb_ftp_zip = 0x7f070404;
        public static final int ic_thumb_jiezou = 0x7f070405;
        public static final int ic_thumb_jpeg = 0x7f070406;
        public static final int ic_thumb_mp3 = 0x7f070407;
        public static final int ic_thumb_mp4 = 0x7f070408;
        public static final int ic_thumb_musiz_zip = 0x7f070409;
        public static final int ic_thumb_pdf = 0x7f07040a;
        public static final int ic_thumb_png = 0x7f07040b;
        public static final int ic_thumb_wenjianjia = 0x7f07040c;
        public static final int ic_tianjia_xiaobanke = 0x7f07040d;
        public static final int ic_tick_green = 0x7f07040e;
        public static final int ic_tick_yellow = 0x7f07040f;
        public static final int ic_ticket_norl = 0x7f070410;
        public static final int ic_ticket_selected = 0x7f070411;
        public static final int ic_toupin_hui = 0x7f070412;
        public static final int ic_touping_bai = 0x7f070413;
        public static final int ic_tuichu_xbk = 0x7f070414;
        public static final int ic_tvplayer_bg = 0x7f070415;
        public static final int ic_video_up = 0x7f070416;
        public static final int ic_voice = 0x7f070417;
        public static final int ic_wangpan_xbk = 0x7f070418;
        public static final int ic_xiala = 0x7f070419;
        public static final int ic_yixuan_icon_xiaobanke = 0x7f07041a;
        public static final int icon_arrow_down_gray = 0x7f07041b;
        public static final int icon_arrow_down_purple = 0x7f07041c;
        public static final int icon_arrow_grey = 0x7f07041d;
        public static final int icon_arrow_r_blue = 0x7f07041e;
        public static final int icon_bukexuan = 0x7f07041f;
        public static final int icon_gengduo_gray = 0x7f070420;
        public static final int icon_genlian = 0x7f070421;
        public static final int icon_gonggao = 0x7f070422;
        public static final int icon_jiameng = 0x7f070423;
        public static final int icon_jiezou_liang = 0x7f070424;
        public static final int icon_jingshi_fail = 0x7f070425;
        public static final int icon_jingshi_success = 0x7f070426;
        public static final int icon_luping = 0x7f070427;
        public static final int icon_luping_jinzhi = 0x7f070428;
        public static final int icon_orange_arrow = 0x7f070429;
        public static final int icon_piliang_liang = 0x7f07042a;
        public static final int icon_rili = 0x7f07042b;
        /**
         * A name that is a prefix of another sorts first. icon_rili is 0x7f07042b and icon_rili2
         * follows at 0x7f07042c.
         */
        public static final int icon_rili2 = 0x7f07042c;
        public static final int icon_shaixuan_liang = 0x7f07042d;
        public static final int icon_shaixuan_select = 0x7f07042e;
        public static final int icon_shijian2 = 0x7f07042f;
        public static final int icon_tixing_changgui_24 = 0x7f070430;
        public static final int icon_tixing_jinggao_16 = 0x7f070431;
        public static final int icon_xuanzhong = 0x7f070432;
        public static final int icon_xuanzhong_yuan = 0x7f070433;
        public static final int icon_yuyin = 0x7f070434;
        public static final int icon_zimu = 0x7f070435;
        public static final int icon_zimu_en = 0x7f070436;
        public static final int icon_zimu_en_jin = 0x7f070437;
        public static final int icon_zimu_jin = 0x7f070438;
        public static final int identity_page_ordinal_one = 0x7f070439;
        public static final int identity_page_ordinal_third = 0x7f07043a;
        public static final int identity_page_ordinal_two = 0x7f07043b;
        public static final int im_daifukuan = 0x7f07043c;
        public static final int im_dingdan_bg = 0x7f07043d;
        public static final int indicator_shop_detail_selected = 0x7f07043e;
        public static final int indicator_shop_detail_unselected = 0x7f07043f;
        public static final int input_cursor_c = 0x7f070440;
        public static final int invite_card_bg = 0x7f070441;
        public static final int invite_code_line = 0x7f070442;
        public static final int invite_code_save = 0x7f070443;
        public static final int invite_code_tiao = 0x7f070444;
        public static final int invite_erweima = 0x7f070445;
        public static final int invite_page_bg = 0x7f070446;
        public static final int invite_qq = 0x7f070447;
        public static final int invite_weixin = 0x7f070448;
        public static final int iv_back_n = 0x7f070449;
        public static final int iv_fenxiang_mall = 0x7f07044a;
        public static final int jiaguanzhu = 0x7f07044b;
        public static final int jian_gray = 0x7f07044c;
        public static final int jiangfenshu_fenxiang = 0x7f07044d;
        public static final int jiantou = 0x7f07044e;
        public static final int jiantou_bai = 0x7f07044f;
        public static final int jiantou_lan = 0x7f070450;
        public static final int jiantou_more = 0x7f070451;
        public static final int jiaogu = 0x7f070452;
        public static final int jibie_banji_bg = 0x7f070453;
        public static final int jiepaiqitiaojie_n = 0x7f070454;
        public static final int jiepaiqitiaojie_s = 0x7f070455;
        public static final int jiesuoshibai = 0x7f070456;
        public static final int jiezou = 0x7f070457;
        public static final int jiezou_bg = 0x7f070458;
        public static final int jiezou_moren = 0x7f070459;
        public static final int jigou_mark = 0x7f07045a;
        public static final int jinbi = 0x7f07045b;
        public static final int jinbi_bai = 0x7f07045c;
        public static final int jinbi_xiao = 0x7f07045d;
        public static final int jinbi_xuanzhong = 0x7f07045e;
        public static final int jinbi_yue = 0x7f07045f;
        public static final int jinduniu = 0x7f070460;
        public static final int jindutiao_duo = 0x7f070461;
        public static final int jishuzhichi = 0x7f070462;
        public static final int join_fenrun_chenggong = 0x7f070463;
        public static final int join_method_tips = 0x7f070464;
        public static final int jp_bg_gz_round9 = 0x7f070465;
        public static final int jp_bg_liwu = 0x7f070466;
        public static final int jp_bg_redda6666_round4 = 0x7f070467;
        public static final int jp_bg_redda6666_round8 = 0x7f070468;
        public static final int jp_bg_whitee5_round8 = 0x7f070469;
        public static final int jp_cut_video_gang = 0x7f07046a;
        public static final int jp_duigou = 0x7f07046b;
        public static final int jp_edit_cursor = 0x7f07046c;
        public static final int jp_liwu_gengduo = 0x7f07046d;
        public static final int jp_play = 0x7f07046e;
        public static final int jp_zhubolikai_ios = 0x7f07046f;
        public static final int jpd_wodexuexi = 0x7f070470;
        public static final int jpd_woyaokaibo = 0x7f070471;
        public static final int jpd_zaixianshangcheng = 0x7f070472;
        public static final int jpfasong = 0x7f070473;
        public static final int jpfengxiang_zhiboliebiao = 0x7f070474;
        public static final int jpfenxiang = 0x7f070475;
        public static final int jpjinbi_liwu = 0x7f070476;
        public static final int jpjinbi_liwu2 = 0x7f070477;
        public static final int jplive_pra_biao_zhujiao = 0x7f070478;
        public static final int jplive_pra_fanhui_bai = 0x7f070479;
        public static final int jplive_pra_fanzhuan = 0x7f07047a;
        public static final int jplive_pra_fenxiang = 0x7f07047b;
        public static final int jplive_pra_fenxiang2 = 0x7f07047c;
        public static final int jplive_pra_gengduo = 0x7f07047d;
        public static final int jplive_pra_guanbi = 0x7f07047e;
        public static final int jplive_pra_huabi = 0x7f07047f;
        public static final int jplive_pra_jieshu = 0x7f070480;
        public static final int jplive_pra_jieshu_liebiao = 0x7f070481;
        public static final int jplive_pra_jinbi = 0x7f070482;
        public static final int jplive_pra_jushou = 0x7f070483;
        public static final int jplive_pra_jushou_liebiao = 0x7f070484;
        public static final int jplive_pra_jushou_xuesheng = 0x7f070485;
        public static final int jplive_pra_jushou_xuesheng2 = 0x7f070486;
        public static final int jplive_pra_jushoutishi_jiaoshi = 0x7f070487;
        public static final int jplive_pra_jushoutishi_xuesheng = 0x7f070488;
        public static final int jplive_pra_liebiao_xuesheng = 0x7f070489;
        public static final int jplive_pra_liwu = 0x7f07048a;
        public static final int jplive_pra_nan = 0x7f07048b;
        public static final int jplive_pra_nv = 0x7f07048c;
        public static final int jplive_pra_pinglun = 0x7f07048d;
        public static final int jplive_pra_qingping = 0x7f07048e;
        public static final int jplive_pra_qupu = 0x7f07048f;
        public static final int jplive_pra_shouqi = 0x7f070490;
        public static final int jplive_pra_shouqi_s = 0x7f070491;
        public static final int jplive_pra_touxiangmoren = 0x7f070492;
        public static final int jplive_pra_tuichu = 0x7f070493;
        public static final int jplive_pra_tuichulianmai = 0x7f070494;
        public static final int jplive_pra_xiangpi = 0x7f070495;
        public static final int jplive_pra_zaixian = 0x7f070496;
        public static final int jplive_pra_zhujiaoshezhi = 0x7f070497;
        public static final int jpliwu = 0x7f070498;
        public static final int jptv_bishua = 0x7f070499;
        public static final int jptv_bishua_anxia = 0x7f07049a;
        public static final int jptv_bishua_hui = 0x7f07049b;
        public static final int jptv_bishua_lan = 0x7f07049c;
        public static final int jptv_chuangkouqiehuan = 0x7f07049d;
        public static final int jptv_huadongqingping = 0x7f07049e;
        public static final int jptv_huakuai = 0x7f07049f;
        public static final int jptv_huakuai_qingping = 0x7f0704a0;
        public static final int jptv_jiantou = 0x7f0704a1;
        public static final int jpush_notification_icon = 0x7f0704a2;
        public static final int jubao_icon = 0x7f0704a3;
        public static final int kaishishangke_2 = 0x7f0704a4;
        public static final int kecheng = 0x7f0704a5;
        public static final int kefu = 0x7f0704a6;
        public static final int kejian = 0x7f0704a7;
        public static final int kejiandaijihuo = 0x7f0704a8;
        public static final int kong_gouwuche = 0x7f0704a9;
        public static final int kong_kong = 0x7f0704aa;
        public static final int kong_sousuo = 0x7f0704ab;
        public static final int kong_wangluo = 0x7f0704ac;
        public static final int kong_wuneirong = 0x7f0704ad;
        public static final int kucun_weiluru = 0x7f0704ae;
        public static final int kucun_weizai = 0x7f0704af;
        public static final int kucun_yizai = 0x7f0704b0;
        public static final int laba_icon = 0x7f0704b1;
        public static final int label_jiabaoqian = 0x7f0704b2;
        public static final int label_jiahao = 0x7f0704b3;
        public static final int landscape_screen_select = 0x7f0704b4;
        public static final int lanse_n = 0x7f0704b5;
        public static final int lanse_s = 0x7f0704b6;
        public static final int layout_list_start_pic = 0x7f0704b7;
        public static final int learn_lishi = 0x7f0704b8;
        public static final int left_btn = 0x7f0704b9;
        public static final int leftbtn = 0x7f0704ba;
        public static final int lianjie = 0x7f0704bb;
        public static final int libv_chongpai = 0x7f0704bc;
        public static final int libv_fanzhuanjingtou = 0x7f0704bd;
        public static final int libv_fasong_shipin = 0x7f0704be;
        public static final int libv_msg_guanbi = 0x7f0704bf;
        public static final int liebiao = 0x7f0704c0;
        public static final int liebiao_huidi = 0x7f0704c1;
        public static final int liebiao_shipin = 0x7f0704c2;
        public static final int like_icon = 0x7f0704c3;
        public static final int like_icon_s = 0x7f0704c4;
        public static final int line_bottom = 0x7f0704c5;
        public static final int line_white = 0x7f0704c6;
        public static final int linearlayout_diver_f3 = 0x7f0704c7;
        public static final int list_guanbi_dialog = 0x7f0704c8;
        public static final int list_huifang = 0x7f0704c9;
        public static final int list_kaishizhibo = 0x7f0704ca;
        public static final int list_kaishizhibo_dialog = 0x7f0704cb;
        public static final int list_peilian = 0x7f0704cc;
        public static final int list_shangkezhong = 0x7f0704cd;
        public static final int list_wodezhibo_dialog = 0x7f0704ce;
        public static final int list_woyaozhibo = 0x7f0704cf;
        public static final int list_yugao = 0x7f0704d0;
        public static final int list_yuyue = 0x7f0704d1;
        public static final int list_zhiboyugao_dialog = 0x7f0704d2;
        public static final int list_zhibozhong = 0x7f0704d3;
        public static final int liuyan = 0x7f0704d4;
        public static final int live_appointment_btn_bg_select = 0x7f0704d5;
        public static final int live_appointment_btn_select = 0x7f0704d6;
        public static final int live_award_star1 = 0x7f0704d7;
        public static final int live_award_star2 = 0x7f0704d8;
        public static final int live_award_star3 = 0x7f0704d9;
        public static final int live_award_star4 = 0x7f0704da;
        public static final int live_award_star_bg = 0x7f0704db;
        public static final int live_biaozhu = 0x7f0704dc;
        public static final int live_check_circle = 0x7f0704dd;
        public static final int live_clock = 0x7f0704de;
        public static final int live_friendcircle_check = 0x7f0704df;
        public static final int live_friendcircle_uncheck = 0x7f0704e0;
        public static final int live_landshape_check = 0x7f0704e1;
        public static final int live_landshape_uncheck = 0x7f0704e2;
        public static final int live_mengceng = 0x7f0704e3;
        public static final int live_peilian = 0x7f0704e4;
        public static final int live_portrailt_uncheck = 0x7f0704e5;
        public static final int live_portrait_check = 0x7f0704e6;
        public static final int live_ps_chenggong = 0x7f0704e7;
        public static final int live_ps_tongguan = 0x7f0704e8;
        public static final int live_qq_check = 0x7f0704e9;
        public static final int live_qq_uncheck = 0x7f0704ea;
        public static final int live_search_clear = 0x7f0704eb;
        public static final int live_shuangshi = 0x7f0704ec;
        public static final int live_suo = 0x7f0704ed;
        public static final int live_suo_bai = 0x7f0704ee;
        public static final int live_tutor_add = 0x7f0704ef;
        public static final int live_tutor_tag = 0x7f0704f0;
        public static final int live_uncheck_circle = 0x7f0704f1;
        public static final int live_wechat_check = 0x7f0704f2;
        public static final int live_wechat_uncheck = 0x7f0704f3;
        public static final int live_weibo_check = 0x7f0704f4;
        public static final int live_weibo_uncheck = 0x7f0704f5;
        public static final int live_xiaoxi_check = 0x7f0704f6;
        public static final int live_xiaoxi_uncheck = 0x7f0704f7;
        public static final int live_xuanzhuan_you = 0x7f0704f8;
        public static final int live_xuanzhuan_zuo = 0x7f0704f9;
        public static final int load_big_image = 0x7f0704fa;
        public static final int load_drag = 0x7f0704fb;
        public static final int loading_white = 0x7f0704fc;
        public static final int login_auth_code = 0x7f0704fd;
        public static final int login_bg = 0x7f0704fe;
        public static final int login_btn = 0x7f0704ff;
        public static final int login_btn_bg_enable = 0x7f070500;
        public static final int login_btn_selecter = 0x7f070501;
        public static final int login_clear_input = 0x7f070502;
        public static final int login_fanhui = 0x7f070503;
        public static final int login_gender_nan_select = 0x7f070504;
        public static final int login_gender_nv_select = 0x7f070505;
        public static final int login_input_cursor = 0x7f070506;
        public static final int login_mima = 0x7f070507;
        public static final int login_name = 0x7f070508;
        public static final int login_password = 0x7f070509;
        public static final int login_phone = 0x7f07050a;
        public static final int login_shoujihao = 0x7f07050b;
        public static final int login_txt_selecter = 0x7f07050c;
        public static final int login_weixin = 0x7f07050d;
        public static final int login_xianshi = 0x7f07050e;
        public static final int login_yincang = 0x7f07050f;
        public static final int logo_duolaixue = 0x7f070510;
        public static final int look_num = 0x7f070511;
        public static final int main_btn_pic_four = 0x7f070512;
        public static final int main_btn_pic_one = 0x7f070513;
        public static final int main_btn_pic_third = 0x7f070514;
        public static final int main_btn_pic_two = 0x7f070515;
        public static final int main_btn_pic_vip = 0x7f070516;
        public static final int main_btn_pic_zhibo = 0x7f070517;
        public static final int main_btn_textcolor_common = 0x7f070518;
        public static final int main_btn_textcolor_vip = 0x7f070519;
        public static final int main_mine_campus = 0x7f07051a;
        public static final int main_mine_chatwet = 0x7f07051b;
        public static final int main_switch = 0x7f07051c;
        public static final int main_tongxunlu = 0x7f07051d;
        public static final int mall_btn_selecter = 0x7f07051e;
        public static final int mall_fengexian = 0x7f07051f;
        public static final int mall_gouwuche = 0x7f070520;
        public static final int mall_meiyougengduo = 0x7f070521;
        public static final int mall_shoppingcart = 0x7f070522;
        public static final int mall_tianjiadizhi = 0x7f070523;
        public static final int mall_txt_selecter = 0x7f070524;
        public static final int mall_zuobiao = 0x7f070525;
        public static final int malltextbg_ba_stoke_round3 = 0x7f070526;
        public static final int malltextbg_red_stoke_round3 = 0x7f070527;
        public static final int mask_prediction_cover = 0x7f070528;
        public static final int mask_round4_black30 = 0x7f070529;
        public static final int mask_round4_black40 = 0x7f07052a;
        public static final int mask_start_live_cover = 0x7f07052b;
        public static final int match_ali_pay = 0x7f07052c;
        public static final int match_dianzan = 0x7f07052d;
        public static final int match_dianzan_anxia = 0x7f07052e;
        public static final int match_progress = 0x7f07052f;
        public static final int match_wechat_pay = 0x7f070530;
        public static final int material_ic_calendar_black_24dp = 0x7f070531;
        public static final int material_ic_clear_black_24dp = 0x7f070532;
        public static final int material_ic_edit_black_24dp = 0x7f070533;
        public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070534;
        public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070535;
        public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070536;
        public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070537;
        public static final int meiyougengduo = 0x7f070538;
        public static final int meizhouzhixing = 0x7f070539;
        public static final int mengceng = 0x7f07053a;
        public static final int mianfei = 0x7f07053b;
        public static final int middle_empty_40 = 0x7f07053c;
        public static final int mifenxian_bg = 0x7f07053d;
        public static final int mine_bangzhushipin = 0x7f07053e;
        public static final int mine_banji = 0x7f07053f;
        public static final int mine_campus = 0x7f070540;
        public static final int mine_chatwet = 0x7f070541;
        public static final int mine_class = 0x7f070542;
        public static final int mine_coin = 0x7f070543;
        public static final int mine_collect = 0x7f070544;
        public static final int mine_courseware = 0x7f070545;
        public static final int mine_debt_icon = 0x7f070546;
        public static final int mine_dingdan = 0x7f070547;
        public static final int mine_head_bg = 0x7f070548;
        public static final int mine_huiyuan = 0x7f070549;
        public static final int mine_huiyuanka = 0x7f07054a;
        public static final int mine_information = 0x7f07054b;
        public static final int mine_invitation = 0x7f07054c;
        public static final int mine_jiantou = 0x7f07054d;
        public static final int mine_jiezou = 0x7f07054e;
        public static final int mine_jinbi = 0x7f07054f;
        public static final int mine_kecheng = 0x7f070550;
        public static final int mine_live = 0x7f070551;
        public static final int mine_localmusic = 0x7f070552;
        public static final int mine_modification = 0x7f070553;
        public static final int mine_no_icon = 0x7f070554;
        public static final int mine_pay = 0x7f070555;
        public static final int mine_qianbao = 0x7f070556;
        public static final int mine_renzheng = 0x7f070557;
        public static final int mine_renzhengv = 0x7f070558;
        public static final int mine_schedule = 0x7f070559;
        public static final int mine_select = 0x7f07055a;
        public static final int mine_setting = 0x7f07055b;
        public static final int mine_shezhi = 0x7f07055c;
        public static final int mine_shoppingcar = 0x7f07055d;
        public static final int mine_shoucang = 0x7f07055e;
        public static final int mine_stu_banji = 0x7f07055f;
        public static final int mine_top_bg = 0x7f070560;
        public static final int mine_vip = 0x7f070561;
        public static final int mine_wallet = 0x7f070562;
        public static final int mine_xiaoqu = 0x7f070563;
        public static final int mine_yaoqingma = 0x7f070564;
        public static final int mine_yitiji = 0x7f070565;
        public static final int mine_yixiazai = 0x7f070566;
        public static final int mine_zhanghu = 0x7f070567;
        public static final int mine_zhibo = 0x7f070568;
        public static final int mine_zhibo_stu = 0x7f070569;
        public static final int mine_zhujiao = 0x7f07056a;
        public static final int mn_palyer_black_bg = 0x7f07056b;
        public static final int mn_palyer_black_circle = 0x7f07056c;
        public static final int mn_player_back = 0x7f07056d;
        public static final int mn_player_backward = 0x7f07056e;
        /**
         * The two-digit, zero-padded suffixes keep text order equal to numeric order here. So
         * mn_player_battery_0k = mn_player_battery_01 + (k - 1) for k from 1 to 5, that is 0x7f07056f
         * to 0x7f070573. This only holds while no other name sorts inside the run.
         */
        public static final int mn_player_battery_01 = 0x7f07056f;
        public static final int mn_player_battery_02 = 0x7f070570;
        public static final int mn_player_battery_03 = 0x7f070571;
        public static final int mn_player_battery_04 = 0x7f070572;
        public static final int mn_player_battery_05 = 0x7f070573;
        public static final int mn_player_center_play = 0x7f070574;
        public static final int mn_player_error = 0x7f070575;
        public static final int mn_player_forward = 0x7f070576;
        public static final int mn_player_ic_fullscreen = 0x7f070577;
        public static final int mn_player_ic_fullscreen_exit = 0x7f070578;
        public static final int mn_player_landscape_screen_lock_close = 0x7f070579;
        public static final int mn_player_landscape_screen_lock_open = 0x7f07057a;
        public static final int mn_player_light = 0x7f07057b;
        public static final int mn_player_pause = 0x7f07057c;
        public static final int mn_player_play = 0x7f07057d;
        public static final int mn_player_play_center = 0x7f07057e;
        public static final int mn_player_progress_diy = 0x7f07057f;
        public static final int mn_player_progress_no_net = 0x7f070580;
        public static final int mn_player_thumb = 0x7f070581;
        public static final int mn_player_volume_close = 0x7f070582;
        public static final int mn_player_volume_open = 0x7f070583;
        public static final int modification = 0x7f070584;
        public static final int mohu = 0x7f070585;
        public static final int mp_danquxunhuan = 0x7f070586;
        public static final int mp_danquxunhuan_zhihui = 0x7f070587;
        public static final int ms_fanfu_s = 0x7f070588;
        public static final int msg_suo = 0x7f070589;
        public static final int msg_thumb_ftp_zip = 0x7f07058a;
        public static final int msg_thumb_jpeg = 0x7f07058b;
        public static final int msg_thumb_mp3 = 0x7f07058c;
        public static final int msg_thumb_mp4 = 0x7f07058d;
        public static final int msg_thumb_musiz_zip = 0x7f07058e;
        public static final int msg_thumb_pdf = 0x7f07058f;
        public static final int msg_thumb_png = 0x7f070590;
        public static final int msg_tuozhantigoa = 0x7f070591;
        public static final int msg_zuoye = 0x7f070592;
        public static final int mtrl_dialog_background = 0x7f070593;
        public static final int mtrl_dropdown_arrow = 0x7f070594;
        public static final int mtrl_ic_arrow_drop_down = 0x7f070595;
        public static final int mtrl_ic_arrow_drop_up = 0x7f070596;
        public static final int mtrl_ic_cancel = 0x7f070597;
        public static final int mtrl_ic_error = 0x7f070598;
        public static final int mtrl_popupmenu_background = 0x7f070599;
        public static final int mtrl_popupmenu_background_dark = 0x7f07059a;
        public static final int mtrl_tabs_default_indicator = 0x7f07059b;
        public static final int music_player_bg = 0x7f07059c;
        public static final int music_player_bottom = 0x7f07059d;
        public static final int music_player_pause = 0x7f07059e;
        public static final int music_player_play = 0x7f07059f;
        public static final int musicnote_bianji = 0x7f0705a0;
        public static final int musicnote_shanchu = 0x7f0705a1;
        public static final int musicnote_tuozhuai = 0x7f0705a2;
        /**
         * Zero padding makes n_load_00 to n_load_29 one contiguous, numerically ordered run. n_load_00
         * + 29 = 0x7f0705a3 + 0x1d = 0x7f0705c0, which is n_load_29. A name that sorted between
         * "n_load_00" and "n_load_29" would break this offset arithmetic.
         */
        public static final int n_load_00 = 0x7f0705a3;
        public static final int n_load_01 = 0x7f0705a4;
        public static final int n_load_02 = 0x7f0705a5;
        public static final int n_load_03 = 0x7f0705a6;
        public static final int n_load_04 = 0x7f0705a7;
        public static final int n_load_05 = 0x7f0705a8;
        public static final int n_load_06 = 0x7f0705a9;
        public static final int n_load_07 = 0x7f0705aa;
        public static final int n_load_08 = 0x7f0705ab;
        public static final int n_load_09 = 0x7f0705ac;
        public static final int n_load_10 = 0x7f0705ad;
        public static final int n_load_11 = 0x7f0705ae;
        public static final int n_load_12 = 0x7f0705af;
        public static final int n_load_13 = 0x7f0705b0;
        public static final int n_load_14 = 0x7f0705b1;
        public static final int n_load_15 = 0x7f0705b2;
        public static final int n_load_16 = 0x7f0705b3;
        public static final int n_load_17 = 0x7f0705b4;
        public static final int n_load_18 = 0x7f0705b5;
        public static final int n_load_19 = 0x7f0705b6;
        public static final int n_load_20 = 0x7f0705b7;
        public static final int n_load_21 = 0x7f0705b8;
        public static final int n_load_22 = 0x7f0705b9;
        public static final int n_load_23 = 0x7f0705ba;
        public static final int n_load_24 = 0x7f0705bb;
        public static final int n_load_25 = 0x7f0705bc;
        public static final int n_load_26 = 0x7f0705bd;
        public static final int n_load_27 = 0x7f0705be;
        public static final int n_load_28 = 0x7f0705bf;
        public static final int n_load_29 = 0x7f0705c0;
        /**
         * n_loading_anim follows straight after n_load_29 because '_' (0x5F) sorts before 'i' (0x69)
         * at the seventh character. It is not part of the numbered frame run, even though its value is
         * n_load_00 + 30.
         */
        public static final int n_loading_anim = 0x7f0705c1;
        public static final int nan = 0x7f0705c2;
        public static final int nan_moren = 0x7f0705c3;
        public static final int navigation_empty_icon = 0x7f0705c4;
        public static final int nbvplayer_gengduo = 0x7f0705c5;
        public static final int nbvplayer_guide1 = 0x7f0705c6;
        public static final int nbvplayer_guide2 = 0x7f0705c7;
        public static final int nbvplayer_kuaijin = 0x7f0705c8;
        public static final int nbvplayer_kuaitui = 0x7f0705c9;
        public static final int nbvplayer_liangdu = 0x7f0705ca;
        public static final int nbvplayer_loop_select = 0x7f0705cb;
        public static final int nbvplayer_play = 0x7f0705cc;
        public static final int nbvplayer_progressbar = 0x7f0705cd;
        public static final int nbvplayer_qipao = 0x7f0705ce;
        public static final int nbvplayer_quanping = 0x7f0705cf;
        public static final int nbvplayer_shunxubofang = 0x7f0705d0;
        public static final int nbvplayer_xiayige = 0x7f0705d1;
        public static final int nbvplayer_xiayige2 = 0x7f0705d2;
        public static final int nbvplayer_xunhuanbofang = 0x7f0705d3;
        public static final int nbvplayer_yincang = 0x7f0705d4;
        public static final int nbvplayer_yinliang = 0x7f0705d5;
        public static final int nbvplayer_yinliangguanbi = 0x7f0705d6;
        public static final int nbvplayer_zan = 0x7f0705d7;
        public static final int nbvplayer_zan_select = 0x7f0705d8;
        public static final int nbvplayer_zans = 0x7f0705d9;
        public static final int nbvplayer_zanting = 0x7f0705da;
        public static final int nbvplayer_zhankai = 0x7f0705db;
        public static final int newicon = 0x7f0705dc;
        public static final int no_banner = 0x7f0705dd;
        public static final int no_school_saoma = 0x7f0705de;
        public static final int no_school_top = 0x7f0705df;
        public static final int no_school_yaoqing = 0x7f0705e0;
        public static final int nomal_huakuai = 0x7f0705e1;
        public static final int notice_mengban = 0x7f0705e2;
        public static final int notification_action_background = 0x7f0705e3;
        public static final int notification_bg = 0x7f0705e4;
        public static final int notification_bg_low = 0x7f0705e5;
        public static final int notification_bg_low_normal = 0x7f0705e6;
        public static final int notification_bg_low_pressed = 0x7f0705e7;
        public static final int notification_bg_normal = 0x7f0705e8;
        public static final int notification_bg_normal_pressed = 0x7f0705e9;
        public static final int notification_icon_background = 0x7f0705ea;
        public static final int notification_template_icon_bg = 0x7f0705eb;
        public static final int notification_template_icon_low_bg = 0x7f0705ec;
        public static final int notification_tile_bg = 0x7f0705ed;
        public static final int notify_panel_notification_icon_bg = 0x7f0705ee;
        public static final int npage_bofang = 0x7f0705ef;
        public static final int npage_dashipindao = 0x7f0705f0;
        public static final int npage_dian = 0x7f0705f1;
        public static final int npage_dianzan = 0x7f0705f2;
        public static final int npage_dianzan_xuanzhong = 0x7f0705f3;
        public static final int npage_fanhui = 0x7f0705f4;
        public static final int npage_faxian = 0x7f0705f5;
        public static final int npage_faxian_xuanzhong = 0x7f0705f6;
        public static final int npage_fenxiang = 0x7f0705f7;
        public static final int npage_gengduo = 0x7f0705f8;
        public static final int npage_gouwuche = 0x7f0705f9;
        public static final int npage_jiaocai = 0x7f0705fa;
        public static final int npage_lianxiquku = 0x7f0705fb;
        public static final int npage_pinglun = 0x7f0705fc;
        public static final int npage_saoma = 0x7f0705fd;
        public static final int npage_shangcheng = 0x7f0705fe;
        public static final int npage_shangcheng_xuanzhong = 0x7f0705ff;
        public static final int npage_shijian = 0x7f070600;
        public static final int npage_shipinkecheng = 0x7f070601;
        public static final int npage_shipinkecheng_2 = 0x7f070602;
        public static final int npage_shoucang = 0x7f070603;
        public static final int npage_shoucang_xuanzhong = 0x7f070604;
        public static final int npage_shouye = 0x7f070605;
        public static final int npage_shouye_xuanzhong = 0x7f070606;
        public static final int npage_toutiao_xian = 0x7f070607;
        public static final int npage_wode = 0x7f070608;
        public static final int npage_wode_xuanzhong = 0x7f070609;
        public static final int npage_xiaoxi = 0x7f07060a;
        public static final int npage_xiaoxi_dian = 0x7f07060b;
        public static final int npage_xuexiziliao = 0x7f07060c;
        public static final int npage_yuedu = 0x7f07060d;
        public static final int npage_yuequ = 0x7f07060e;
        public static final int npage_zhibojiaoxue = 0x7f07060f;
        public static final int num_add_bg = 0x7f070610;
        public static final int num_view_bg = 0x7f070611;
        public static final int nv = 0x7f070612;
        public static final int nv_moren = 0x7f070613;
        public static final int off = 0x7f070614;
        public static final int on = 0x7f070615;
        public static final int on_off_select = 0x7f070616;
        public static final int one_hong = 0x7f070617;
        public static final int online_bg = 0x7f070618;
        public static final int open_live_school = 0x7f070619;
        public static final int orange_bg_bubble = 0x7f07061a;
        public static final int paiming_dangqian = 0x7f07061b;
        public static final int paiming_zhouguanjun = 0x7f07061c;
        public static final int paixu_mingcheng = 0x7f07061d;
        public static final int paixu_shijian = 0x7f07061e;
        public static final int password_invisible = 0x7f07061f;
        public static final int password_is_visible_select = 0x7f070620;
        public static final int password_visible = 0x7f070621;
        public static final int password_visible_select = 0x7f070622;
        public static final int pay_ali = 0x7f070623;
        public static final int pay_bankcard = 0x7f070624;
        public static final int pay_cash = 0x7f070625;
        public static final int pay_dazong = 0x7f070626;
        public static final int pay_online = 0x7f070627;
        public static final int pay_wechat = 0x7f070628;
        public static final int pay_weixin = 0x7f070629;
        public static final int pay_yinlian = 0x7f07062a;
        public static final int pay_zhifubao = 0x7f07062b;
        public static final int pb_anonymous_evaluation = 0x7f07062c;
        public static final int pb_loading_scan = 0x7f07062d;
        public static final int pb_upload_id_card = 0x7f07062e;
        public static final int permission_description_popup_bg = 0x7f07062f;
        public static final int permission_enable_reset = 0x7f070630;
        public static final int permission_unable_reset = 0x7f070631;
        public static final int pic_auth_code = 0x7f070632;
        public static final int pic_password = 0x7f070633;
        public static final int pic_phone = 0x7f070634;
        public static final int pinglun_close = 0x7f070635;
        public static final int pinglun_open = 0x7f070636;
        public static final int pinleizhanwei = 0x7f070637;
        public static final int play = 0x7f070638;
        public static final int play_bofang = 0x7f070639;
        public static final int play_chongnbo = 0x7f07063a;
        public static final int play_clear_gray = 0x7f07063b;
        public static final int play_danqu = 0x7f07063c;
        public static final int play_fanhui = 0x7f07063d;
        public static final int play_icon = 0x7f07063e;
        public static final int play_icon_s = 0x7f07063f;
        public static final int play_select = 0x7f070640;
        public static final int play_shipin = 0x7f070641;
        public static final int play_xiayiqu = 0x7f070642;
        public static final int play_zanting = 0x7f070643;
        public static final int play_zhengtixunhuan = 0x7f070644;
        public static final int playtag_item_select_bg = 0x7f070645;
        public static final int playtag_item_select_color = 0x7f070646;
        public static final int playxiao = 0x7f070647;
        public static final int portrait_screen_select = 0x7f070648;
        public static final int progressbar_add_login_info_h = 0x7f070649;
        public static final int progressbar_gray = 0x7f07064a;
        public static final int progressbar_rotate = 0x7f07064b;
        public static final int progressbar_white = 0x7f07064c;
        public static final int pw_xianshi = 0x7f07064d;
        public static final int pw_yincang = 0x7f07064e;
        public static final int qianbi = 0x7f07064f;
        public static final int qianming_tip = 0x7f070650;
        public static final int qianyue = 0x7f070651;
        public static final int qiehuan_lan = 0x7f070652;
        public static final int qiqiu = 0x7f070653;
        public static final int qitacaozuo = 0x7f070654;
        public static final int qitacaozuo_xiaodian = 0x7f070655;
        public static final int quan_dian_hui = 0x7f070656;
        public static final int quan_dian_ju = 0x7f070657;
        public static final int quan_gou_bai = 0x7f070658;
        public static final int quan_gray = 0x7f070659;
        public static final int quan_weixuan = 0x7f07065a;
        public static final int quan_yixuan_dian = 0x7f07065b;
        public static final int quanbukecheng = 0x7f07065c;
        public static final int quanbuxunhuan = 0x7f07065d;
        public static final int queshi = 0x7f07065e;
        public static final int question_no_solve_img_select = 0x7f07065f;
        public static final int question_solve_img_select = 0x7f070660;
        public static final int question_solve_status_text_select = 0x7f070661;
        public static final int qun_tag = 0x7f070662;
        public static final int qunfaxiaoxi = 0x7f070663;
        public static final int qutuijian_btn = 0x7f070664;
        public static final int rank_grade1 = 0x7f070665;
        public static final int rank_grade2 = 0x7f070666;
        public static final int rank_grade3 = 0x7f070667;
        public static final int record_list_bg = 0x7f070668;
        public static final int refresh_loading = 0x7f070669;
        public static final int refresh_logo = 0x7f07066a;
        public static final int refresh_rotate = 0x7f07066b;
        public static final int renzhengxueyuan = 0x7f07066c;
        /**
         * The double underscore in rhythm__wangpan puts it before every other rhythm_ name, since '_'
         * sorts before any lowercase letter. Removing one underscore would move it into the w-names
         * and shift the IDs of all rhythm_ entries from rhythm_baocun up to rhythm_wangpan_shi down by
         * one.
         */
        public static final int rhythm__wangpan = 0x7f07066d;
        public static final int rhythm_baocun = 0x7f07066e;
        public static final int rhythm_baocun_hui = 0x7f07066f;
        public static final int rhythm_bg1 = 0x7f070670;
        public static final int rhythm_bg2 = 0x7f070671;
        public static final int rhythm_bg3 = 0x7f070672;
        public static final int rhythm_bofang = 0x7f070673;
        public static final int rhythm_bofang_hui = 0x7f070674;
        public static final int rhythm_bofang_lan = 0x7f070675;
        public static final int rhythm_butten_qianming_bai = 0x7f070676;
        public static final int rhythm_butten_qianming_zi = 0x7f070677;
        public static final int rhythm_chakan_yuepu = 0x7f070678;
        public static final int rhythm_challenge_off = 0x7f070679;
        public static final int rhythm_challenge_on = 0x7f07067a;
        public static final int rhythm_duigou = 0x7f07067b;
        public static final int rhythm_fenxiang = 0x7f07067c;
        public static final int rhythm_jiepaiqi = 0x7f07067d;
        public static final int rhythm_jiepaiqi_dakai = 0x7f07067e;
        public static final int rhythm_jiepaiqi_duankai = 0x7f07067f;
        public static final int rhythm_jungu = 0x7f070680;
        public static final int rhythm_logo = 0x7f070681;
        public static final int rhythm_pengyouquan = 0x7f070682;
        public static final int rhythm_qianming_banzi = 0x7f070683;
        public static final int rhythm_score_bg = 0x7f070684;
        public static final int rhythm_shengcheng_wxz = 0x7f070685;
        public static final int rhythm_shengcheng_xz = 0x7f070686;
        public static final int rhythm_shengcheng_yuepu = 0x7f070687;
        public static final int rhythm_shou = 0x7f070688;
        public static final int rhythm_sudu = 0x7f070689;
        public static final int rhythm_tingzhi = 0x7f07068a;
        public static final int rhythm_tishi_click = 0x7f07068b;
        public static final int rhythm_tuichu = 0x7f07068c;
        public static final int rhythm_wancheng = 0x7f07068d;
        public static final int rhythm_wangpan_shi = 0x7f07068e;
        public static final int rhythm_weixin = 0x7f07068f;
        public static final int rhythm_wodexiaojie = 0x7f070690;
        public static final int rhythm_xiala = 0x7f070691;
        public static final int rhythm_xiangce = 0x7f070692;
        public static final int rhythm_xiaoxi = 0x7f070693;
        public static final int rhythm_xuanlianjilu = 0x7f070694;
        public static final int rhythm_xunhuan = 0x7f070695;
        public static final int rhythm_xunhuan_hui = 0x7f070696;
        public static final int rhythm_xunhuanbofang_wxz = 0x7f070697;
        public static final int rhythm_xunhuanbofang_xz = 0x7f070698;
        public static final int rhythm_yagudian_duankai = 0x7f070699;
        public static final int rhythm_yagudian_lianjie = 0x7f07069a;
        public static final int rhythm_yilianjie = 0x7f07069b;
        public static final int rhythm_yubeipai = 0x7f07069c;
        public static final int rhythm_yubeipai_dakai = 0x7f07069d;
        public static final int rhythm_yubeipai_duankai = 0x7f07069e;
        public static final int rhythm_yuzhi = 0x7f07069f;
        public static final int rhythm_zanting = 0x7f0706a0;
        public static final int rhythm_zanting2 = 0x7f0706a1;
        public static final int right_arrow_blue = 0x7f0706a2;
        public static final int right_arrow_brown = 0x7f0706a3;
        public static final int right_arrow_tutor = 0x7f0706a4;
        public static final int right_arrow_white = 0x7f0706a5;
        public static final int rightbtn = 0x7f0706a6;
        public static final int round25_stroke_white = 0x7f0706a7;
        public static final int round4_black95_353340 = 0x7f0706a8;
        public static final int round4_stroke_white = 0x7f0706a9;
        public static final int round_fill_bababa = 0x7f0706aa;
        public static final int round_fill_da6666 = 0x7f0706ab;
        public static final int round_fill_f2f5f9 = 0x7f0706ac;
        public static final int round_fill_test = 0x7f0706ad;
        public static final int round_stroke_979797 = 0x7f0706ae;
        public static final int round_stroke_b3 = 0x7f0706af;
        public static final int round_stroke_da6666 = 0x7f0706b0;
        public static final int round_stroke_e7e1e1 = 0x7f0706b1;
        public static final int round_vip_bg = 0x7f0706b2;
        public static final int round_white_fill_bg = 0x7f0706b3;
        public static final int ruku_hui = 0x7f0706b4;
        public static final int ruku_zise = 0x7f0706b5;
        public static final int sanjiao = 0x7f0706b6;
        public static final int saoma = 0x7f0706b7;
        public static final int save_pic = 0x7f0706b8;
        public static final int scan_circle = 0x7f0706b9;
        public static final int scan_duijiao = 0x7f0706ba;
        public static final int scan_fang = 0x7f0706bb;
        public static final int scanner_album = 0x7f0706bc;
        public static final int scanner_back_img = 0x7f0706bd;
        public static final int scanner_light = 0x7f0706be;
        public static final int scollbar_orange_bg = 0x7f0706bf;
        public static final int score_dangshe = 0x7f0706c0;
        public static final int score_tiao_you = 0x7f0706c1;
        public static final int score_tiao_zuo = 0x7f0706c2;
        public static final int screen_orientation_select = 0x7f0706c3;
        public static final int scrollbar_digistics = 0x7f0706c4;
        public static final int se_page_next = 0x7f0706c5;
        public static final int se_page_pre = 0x7f0706c6;
        public static final int search = 0x7f0706c7;
        public static final int select_button_left = 0x7f0706c8;
        public static final int select_button_right = 0x7f0706c9;
        public static final int select_corlor_mine_stu_tab = 0x7f0706ca;
        public static final int select_del_teacher_permission = 0x7f0706cb;
        public static final int select_jiepaiqi_start = 0x7f0706cc;
        public static final int select_radio_button = 0x7f0706cd;
        public static final int select_redda6666_grayd_select = 0x7f0706ce;
        public static final int select_text_color = 0x7f0706cf;
        public static final int select_text_e5675c_5d5c66 = 0x7f0706d0;
        public static final int select_text_redda6666_e0dbdb = 0x7f0706d1;
        public static final int select_text_redda6666_gray9 = 0x7f0706d2;
        public static final int select_text_redda6666_grayba = 0x7f0706d3;
        public static final int select_text_video_name = 0x7f0706d4;
        public static final int select_text_video_num = 0x7f0706d5;
        public static final int select_tv_no_data_btn = 0x7f0706d6;
        public static final int selector_pickerview_btn = 0x7f0706d7;
        public static final int shader_fill = 0x7f0706d8;
        public static final int shadow = 0x7f0706d9;
        public static final int shadow_bm2t46_black = 0x7f0706da;
        public static final int shadow_view_b2t = 0x7f0706db;
        public static final int shadow_view_t2b = 0x7f0706dc;
        public static final int shanchu = 0x7f0706dd;
        public static final int shangcheng = 0x7f0706de;
        public static final int shangchengkefu_hong = 0x7f0706df;
        public static final int shangchuan = 0x7f0706e0;
        public static final int shangchuan_xiangji = 0x7f0706e1;
        public static final int shangchuanzhaopian = 0x7f0706e2;
        public static final int shanguang = 0x7f0706e3;
        public static final int shangyi = 0x7f0706e4;
        public static final int shangyishou = 0x7f0706e5;
        public static final int shangyishou_select = 0x7f0706e6;
        public static final int shangyishou_zhihui = 0x7f0706e7;
        public static final int shape_dialog_bg = 0x7f0706e8;
        public static final int shape_progressbar = 0x7f0706e9;
        public static final int shape_progressbg_blue = 0x7f0706ea;
        public static final int shape_progressbg_gary = 0x7f0706eb;
        public static final int shape_radiu_blue = 0x7f0706ec;
        public static final int shape_radiu_gary = 0x7f0706ed;
        public static final int shape_radiu_gary17 = 0x7f0706ee;
        public static final int shape_radiu_gray_top5 = 0x7f0706ef;
        public static final int shape_radiu_left_blue = 0x7f0706f0;
        public static final int shape_radiu_left_white = 0x7f0706f1;
        public static final int shape_radiu_right_blue = 0x7f0706f2;
        public static final int shape_radiu_right_white = 0x7f0706f3;
        public static final int shape_radiu_white = 0x7f0706f4;
        public static final int shape_radiu_whtite_left5 = 0x7f0706f5;
        public static final int shape_radiu_whtite_shade = 0x7f0706f6;
        public static final int shape_stroke1px_gary = 0x7f0706f7;
        public static final int shape_stroke_gary = 0x7f0706f8;
        public static final int shape_triangle_down = 0x7f0706f9;
        public static final int shape_triangle_up = 0x7f0706fa;
        public static final int share_dlx_bottom = 0x7f0706fb;
        public static final int share_icon = 0x7f0706fc;
        public static final int share_icon_s = 0x7f0706fd;
        public static final int share_pengyouquan = 0x7f0706fe;
        public static final int share_pyq_center = 0x7f0706ff;
        public static final int share_qq = 0x7f070700;
        public static final int share_weibo = 0x7f070701;
        public static final int share_weixin = 0x7f070702;
        public static final int shengyinguanbi = 0x7f070703;
        /**
         * Text ordering again. shengyinkaiqi1 is 0x7f070704, shengyinkaiqi10 is 0x7f070705, and
         * shengyinkaiqi2 to shengyinkaiqi9 follow at 0x7f070706 to 0x7f07070d. The ten values are
         * contiguous, but suffix 10 sits second.
         */
        public static final int shengyinkaiqi1 = 0x7f070704;
        /**
         * Because "shengyinkaiqi1" is a prefix of "shengyinkaiqi10", suffix 10 lands between 1 and 2,
         * not after 9.
         */
        public static final int shengyinkaiqi10 = 0x7f070705;
        public static final int shengyinkaiqi2 = 0x7f070706;
        public static final int shengyinkaiqi3 = 0x7f070707;
        public static final int shengyinkaiqi4 = 0x7f070708;
        public static final int shengyinkaiqi5 = 0x7f070709;
        public static final int shengyinkaiqi6 = 0x7f07070a;
        public static final int shengyinkaiqi7 = 0x7f07070b;
        public static final int shengyinkaiqi8 = 0x7f07070c;
        public static final int shengyinkaiqi9 = 0x7f07070d;
        public static final int shezhi = 0x7f07070e;
        public static final int shipin = 0x7f07070f;
        public static final int shipin_bg = 0x7f070710;
        public static final int shipin_shangchuan = 0x7f070711;
        public static final int shiting = 0x7f070712;
        public static final int shizhong = 0x7f070713;
        public static final int shop_audio_pause = 0x7f070714;
        public static final int shop_audio_play = 0x7f070715;
        public static final int shop_num1 = 0x7f070716;
        public static final int shop_num2 = 0x7f070717;
        public static final int shop_shijian = 0x7f070718;
        public static final int shop_tehui = 0x7f070719;
        public static final int shop_tehui_bg = 0x7f07071a;
        public static final int shop_tehui_detail = 0x7f07071b;
        public static final int shop_yiruku = 0x7f07071c;
        public static final int shoppingcar = 0x7f07071d;
        public static final int shou = 0x7f07071e;
        public static final int shoucang_xiao = 0x7f07071f;
        public static final int shouchi = 0x7f070720;
        public static final int shouji = 0x7f070721;
        public static final int shoulu = 0x7f070722;
        public static final int shouye_xiaojiangtang = 0x7f070723;
        public static final int shuaxin = 0x7f070724;
        public static final int shuping = 0x7f070725;
        public static final int siliao = 0x7f070726;
        public static final int slider_select = 0x7f070727;
        public static final int slider_unselect = 0x7f070728;
        public static final int slider_yuyue = 0x7f070729;
        public static final int sort_price_di = 0x7f07072a;
        public static final int sort_price_gao = 0x7f07072b;
        public static final int sort_price_moren = 0x7f07072c;
        public static final int sort_price_tag_select = 0x7f07072d;
        public static final int sousuo = 0x7f07072e;
        public static final int sousuo_class = 0x7f07072f;
        public static final int sousuo_da = 0x7f070730;
        public static final int sousuo_feedback = 0x7f070731;
        public static final int sousuo_new = 0x7f070732;
        public static final int splash_start = 0x7f070733;
        public static final int split_edit_personal_info = 0x7f070734;
        public static final int split_line_h = 0x7f070735;
        public static final int split_line_h_pay = 0x7f070736;
        public static final int split_line_teacher_detail = 0x7f070737;
        public static final int split_line_v = 0x7f070738;
        public static final int split_mine_stu_tab = 0x7f070739;
        public static final int split_mine_teach = 0x7f07073a;
        public static final int square_gray_white = 0x7f07073b;
        public static final int squre_select = 0x7f07073c;
        public static final int squre_unselect = 0x7f07073d;
        public static final int stars_statistics_icon = 0x7f07073e;
        public static final int stars_statistics_ordinal1 = 0x7f07073f;
        public static final int stars_statistics_ordinal2 = 0x7f070740;
        public static final int stars_statistics_ordinal3 = 0x7f070741;
        public static final int start_live_pengyouquan_select = 0x7f070742;
        public static final int start_live_qq_select = 0x7f070743;
        public static final int start_live_wechat_select = 0x7f070744;
        public static final int start_live_weibo_select = 0x7f070745;
        public static final int statistics_bg1 = 0x7f070746;
        public static final int statistics_daochu = 0x7f070747;
        public static final int statistics_filtrate = 0x7f070748;
        public static final int statistics_top_bg = 0x7f070749;
        public static final int status_empty = 0x7f07074a;
        public static final int status_error = 0x7f07074b;
        public static final int status_net_error = 0x7f07074c;
        public static final int step_arrow = 0x7f07074d;
        public static final int step_arrow1 = 0x7f07074e;
        public static final int stop = 0x7f07074f;
        public static final int stopxiao = 0x7f070750;
        public static final int stu_kangukecheng = 0x7f070751;
        public static final int stu_mine_bg = 0x7f070752;
        public static final int stu_remark_edit = 0x7f070753;
        public static final int stu_wodedingdan = 0x7f070754;
        public static final int stu_wodexiazai = 0x7f070755;
        public static final int stu_xinzeng = 0x7f070756;
        /**
         * The 34 sty names fill 0x7f070757 to 0x7f070778 in text order: 1, 10 to 19, 2, 20 to 29, 3,
         * 30 to 34, then 4 to 9. For example, sty2 is 0x7f070762, eleven entries after sty1, and sty9
         * is the last value in the run. Pick these by name; an offset from sty1 does not match the
         * suffix.
         */
        public static final int sty1 = 0x7f070757;
        public static final int sty10 = 0x7f070758;
        public static final int sty11 = 0x7f070759;
        public static final int sty12 = 0x7f07075a;
        public static final int sty13 = 0x7f07075b;
        public static final int sty14 = 0x7f07075c;
        public static final int sty15 = 0x7f07075d;
        public static final int sty16 = 0x7f07075e;
        public static final int sty17 = 0x7f07075f;
        public static final int sty18 = 0x7f070760;
        public static final int sty19 = 0x7f070761;
        /**
         * sty2 lands after sty19 because '2' sorts after '1' at the fourth character, whatever
         * follows.
         */
        public static final int sty2 = 0x7f070762;
        public static final int sty20 = 0x7f070763;
        public static final int sty21 = 0x7f070764;
        public static final int sty22 = 0x7f070765;
        public static final int sty23 = 0x7f070766;
        public static final int sty24 = 0x7f070767;
        public static final int sty25 = 0x7f070768;
        public static final int sty26 = 0x7f070769;
        public static final int sty27 = 0x7f07076a;
        public static final int sty28 = 0x7f07076b;
        public static final int sty29 = 0x7f07076c;
        /**
         * sty3 follows sty29, and sty30 to sty34 follow sty3 for the same prefix reason.
         */
        public static final int sty3 = 0x7f07076d;
        public static final int sty30 = 0x7f07076e;
        public static final int sty31 = 0x7f07076f;
        public static final int sty32 = 0x7f070770;
        public static final int sty33 = 0x7f070771;
        public static final int sty34 = 0x7f070772;
        /**
         * sty4 to sty9 close the run because no two-digit suffix starts with 4 to 9.
         */
        public static final int sty4 = 0x7f070773;
        public static final int sty5 = 0x7f070774;
        public static final int sty6 = 0x7f070775;
        public static final int sty7 = 0x7f070776;
        public static final int sty8 = 0x7f070777;
        public static final int sty9 = 0x7f070778;
        public static final int submit_feedback_text_select = 0x7f070779;
        public static final int suitang = 0x7f07077a;
        public static final int superplayer_biz_video_progressbar = 0x7f07077b;
        public static final int superplayer_bottom_shadow = 0x7f07077c;
        public static final int superplayer_btn_back_play = 0x7f07077d;
        public static final int superplayer_gray_thumb = 0x7f07077e;
        public static final int superplayer_gray_track = 0x7f07077f;
        public static final int superplayer_green_thumb = 0x7f070780;
        public static final int superplayer_green_track = 0x7f070781;
        public static final int superplayer_ic_danmuku_off = 0x7f070782;
        public static final int superplayer_ic_danmuku_on = 0x7f070783;
        public static final int superplayer_ic_float_close = 0x7f070784;
        public static final int superplayer_ic_light_max = 0x7f070785;
        public static final int superplayer_ic_light_min = 0x7f070786;
        public static final int superplayer_ic_play = 0x7f070787;
        public static final int superplayer_ic_player_lock = 0x7f070788;
        public static final int superplayer_ic_player_unlock = 0x7f070789;
        public static final int superplayer_ic_replay = 0x7f07078a;
        public static final int superplayer_ic_vod_cover_top = 0x7f07078b;
        public static final int superplayer_ic_vod_fullscreen = 0x7f07078c;
        public static final int superplayer_ic_vod_more_normal = 0x7f07078d;
        public static final int superplayer_ic_vod_pause_normal = 0x7f07078e;
        public static final int superplayer_ic_vod_play_normal = 0x7f07078f;
        public static final int superplayer_ic_vod_snapshot_normal = 0x7f070790;
        public static final int superplayer_ic_vod_thumb = 0x7f070791;
        public static final int superplayer_ic_volume_max = 0x7f070792;
        public static final int superplayer_ic_volume_min = 0x7f070793;
        public static final int superplayer_layer_list_progress_bar = 0x7f070794;
        public static final int superplayer_laylist_vod_video_progress = 0x7f070795;
        public static final int superplayer_shape_round_bg = 0x7f070796;
        public static final int superplayer_shape_vtt_text_bg = 0x7f070797;
        public static final int superplayer_thumb = 0x7f070798;
        public static final int superplayer_top_shadow = 0x7f070799;
        public static final int superplayer_track = 0x7f07079a;
        public static final int switch_guanbi = 0x7f07079b;
        public static final int switch_guanbi2 = 0x7f07079c;
        public static final int switch_kaiqi = 0x7f07079d;
        public static final int switch_kaiqi_red = 0x7f07079e;
        public static final int switch_thumb = 0x7f07079f;
        public static final int tab_faxian_normal = 0x7f0707a0;
        public static final int tab_faxian_press = 0x7f0707a1;
        public static final int tab_jiaoxue_normal = 0x7f0707a2;
        public static final int tab_jiaoxue_press = 0x7f0707a3;
        public static final int tab_shangcheng_normal = 0x7f0707a4;
        public static final int tab_shangcheng_press = 0x7f0707a5;
        public static final int tab_wangke_normal = 0x7f0707a6;
        public static final int tab_wangke_press = 0x7f0707a7;
        public static final int tab_wode_normal = 0x7f0707a8;
        public static final int tab_wode_press = 0x7f0707a9;
        public static final int tab_xiaoxi_normal = 0x7f0707aa;
        public static final int tab_xiaoxi_press = 0x7f0707ab;
        public static final int tanhao_bai = 0x7f0707ac;
        public static final int tanhao_cheng = 0x7f0707ad;
        public static final int task = 0x7f0707ae;
        public static final int tc_flow_tag_select = 0x7f0707af;
        public static final int tc_num_play_type = 0x7f0707b0;
        public static final int tc_shop_product_select = 0x7f0707b1;
        public static final int tch_banjiguanli = 0x7f0707b2;
        public static final int tch_daiqianhetong = 0x7f0707b3;
        public static final int tch_jiantou = 0x7f0707b4;
        public static final int tch_jiaoshiguanli = 0x7f0707b5;
        public static final int tch_jiaoxuepinlei = 0x7f0707b6;
        public static final int tch_kechengshezhi = 0x7f0707b7;
        public static final int tch_kejianshichang = 0x7f0707b8;
        public static final int tch_kexiaojiezhuan = 0x7f0707b9;
        public static final int tch_kucunguanli = 0x7f0707ba;
        public static final int tch_sanjiao = 0x7f0707bb;
        public static final int tch_saoyisao = 0x7f0707bc;
        public static final int tch_shiting = 0x7f0707bd;
        public static final int tch_shizhong1_hong = 0x7f0707be;
        public static final int tch_shizhong2_lan = 0x7f0707bf;
        public static final int tch_shizhong3_huang = 0x7f0707c0;
        public static final int tch_shizhong4_lv = 0x7f0707c1;
        public static final int tch_shizhong5_cheng = 0x7f0707c2;
        public static final int tch_shizhong6_zi = 0x7f0707c3;
        public static final int tch_tongji = 0x7f0707c4;
        public static final int tch_wodebanji = 0x7f0707c5;
        public static final int tch_wodepaike = 0x7f0707c6;
        public static final int tch_xiansuoku = 0x7f0707c7;
        public static final int tch_xiaoqudingdan = 0x7f0707c8;
        public static final int tch_xiaoqujianjie = 0x7f0707c9;
        public static final int tch_xiaoqupaike = 0x7f0707ca;
        public static final int tch_xiaoquzhanghu = 0x7f0707cb;
        public static final int tch_xiaoquzhanghu_teacher = 0x7f0707cc;
        public static final int tch_xingxingdongji = 0x7f0707cd;
        public static final int tch_xueyuanbaoming = 0x7f0707ce;
        public static final int tch_xueyuanbuke = 0x7f0707cf;
        public static final int tch_xueyuanguanli = 0x7f0707d0;
        public static final int tch_yifakaquan = 0x7f0707d1;
        public static final int tch_yitiji = 0x7f0707d2;
        public static final int tch_zaixianzhaosheng = 0x7f0707d3;
        public static final int tch_zhekouyouhui = 0x7f0707d4;
        public static final int teach_category_bg_select = 0x7f0707d5;
        public static final int teach_category_text_select = 0x7f0707d6;
        public static final int teach_shenqingshenpi = 0x7f0707d7;
        public static final int teach_yaoqingchengyuan = 0x7f0707d8;
        public static final int teach_zuzhijiagou = 0x7f0707d9;
        public static final int teache_top_shadow = 0x7f0707da;
        public static final int test_custom_background = 0x7f0707db;
        public static final int text_anonymous_evaluation_select = 0x7f0707dc;
        public static final int text_btn_notice_appointment = 0x7f0707dd;
        public static final int text_color_become_to_anchor = 0x7f0707de;
        public static final int text_color_blue_select = 0x7f0707df;
        public static final int text_course_type_select = 0x7f0707e0;
        public static final int text_identity_page_name = 0x7f0707e1;
        public static final int third_hong = 0x7f0707e2;
        public static final int third_hui = 0x7f0707e3;
        public static final int tianjia = 0x7f0707e4;
        public static final int tianjia_class = 0x7f0707e5;
        public static final int tianjia_pic = 0x7f0707e6;
        public static final int tianjiachengyuanx = 0x7f0707e7;
        public static final int tianjiashijian = 0x7f0707e8;
        public static final int tianjiazhaopian = 0x7f0707e9;
        /**
         * All time_bai_ suffixes have two digits, so text order matches numeric order. time_bai_10 to
         * time_bai_60 are 0x7f0707ea to 0x7f0707ef, one apart per step of 10. time_lan_10 starts right
         * after at 0x7f0707f0 because 'b' sorts before 'l'.
         */
        public static final int time_bai_10 = 0x7f0707ea;
        public static final int time_bai_20 = 0x7f0707eb;
        public static final int time_bai_30 = 0x7f0707ec;
        public static final int time_bai_40 = 0x7f0707ed;
        public static final int time_bai_50 = 0x7f0707ee;
        public static final int time_bai_60 = 0x7f0707ef;
        /**
         * The time_lan_ run mirrors time_bai_. For each suffix, time_lan_N = time_bai_N + 6, for
         * example 0x7f0707ea + 6 = 0x7f0707f0 for N = 10. This holds only while both runs keep the
         * same six suffixes.
         */
        public static final int time_lan_10 = 0x7f0707f0;
        public static final int time_lan_20 = 0x7f0707f1;
        public static final int time_lan_30 = 0x7f0707f2;
        public static final int time_lan_40 = 0x7f0707f3;
        public static final int time_lan_50 = 0x7f0707f4;
        public static final int time_lan_60 = 0x7f0707f5;
        public static final int time_line_mark = 0x7f0707f6;
        public static final int tishi_cheng = 0x7f0707f7;
        public static final int title_middle_icon = 0x7f0707f8;
        public static final int to_right_arrow = 0x7f0707f9;
        public static final int today_no_course = 0x7f0707fa;
        public static final int tooltip_frame_dark = 0x7f0707fb;
        public static final int tooltip_frame_light = 0x7f0707fc;
        public static final int toumingjiaobiao = 0x7f0707fd;
        public static final int touxiang_moren = 0x7f0707fe;
        public static final int tuiguang = 0x7f0707ff;
        public static final int tuijian_bg = 0x7f070800;
        public static final int tv_coin_select = 0x7f070801;
        public static final int tv_mine_huiyuan_select = 0x7f070802;
        public static final int tv_price_select = 0x7f070803;
        public static final int tv_qiandaokong = 0x7f070804;
        public static final int tv_qiandaowuwang = 0x7f070805;
        public static final int tv_qinadao = 0x7f070806;
        public static final int tv_shijian_lan = 0x7f070807;
        public static final int tv_shuaxin = 0x7f070808;
        public static final int tv_slide_bg_3 = 0x7f070809;
        public static final int tv_slide_huakuai = 0x7f07080a;
        public static final int tv_slide_qingping = 0x7f07080b;
        public static final int tv_slide_xiala = 0x7f07080c;
        public static final int tv_weittongguozhang = 0x7f07080d;
        public static final int tv_xianpu_miss = 0x7f07080e;
        public static final int tv_xianpu_show = 0x7f07080f;
        public static final int two_hong = 0x7f070810;
        public static final int two_hui = 0x7f070811;
        public static final int twotab_tabcolor_select = 0x7f070812;
        public static final int twotab_vline_select = 0x7f070813;
        public static final int up_pic_duigou = 0x7f070814;
        public static final int up_pic_one_select = 0x7f070815;
        public static final int up_pic_third_select = 0x7f070816;
        public static final int up_pic_third_unselect = 0x7f070817;
        public static final int up_pic_two_select = 0x7f070818;
        public static final int up_pic_two_unselect = 0x7f070819;
        public static final int vcut_huadongzhizhen = 0x7f07081a;
        public static final int vcut_jianji = 0x7f07081b;
        public static final int vcut_play = 0x7f07081c;
        public static final int vcut_play_zhong = 0x7f07081d;
        public static final int vcut_shijianxian = 0x7f07081e;
        public static final int vcut_xiangji = 0x7f07081f;
        public static final int vcut_zhizhen = 0x7f070820;
        public static final int vip_available = 0x7f070821;
        public static final int vip_invalid = 0x7f070822;
        public static final int vip_jiage = 0x7f070823;
        public static final int vip_mark = 0x7f070824;
        public static final int vip_piece = 0x7f070825;
        public static final int vip_video = 0x7f070826;
        public static final int vip_video_list = 0x7f070827;
        public static final int vip_video_tag = 0x7f070828;
        public static final int vip_zone_live_btn_bg = 0x7f070829;
        public static final int vip_zone_live_btn_text_color = 0x7f07082a;
        public static final int vipzone_neiye = 0x7f07082b;
        public static final int vipzone_tehui = 0x7f07082c;
        public static final int vipzone_tehuikecheng = 0x7f07082d;
        public static final int vipzone_touxiang = 0x7f07082e;
        public static final int vipzone_tuozhantigao = 0x7f07082f;
        public static final int vipzone_zhekoushangpin = 0x7f070830;
        public static final int vipzone_zhibopeilian = 0x7f070831;
        /**
         * The bare name voice_comment_play sorts before voice_comment_play0 to voice_comment_play3,
         * since a prefix comes first. The numbered frames take 0x7f070833 to 0x7f070836, so
         * voice_comment_play0 + k gives frame k for k from 0 to 3.
         */
        public static final int voice_comment_play = 0x7f070832;
        public static final int voice_comment_play0 = 0x7f070833;
        public static final int voice_comment_play1 = 0x7f070834;
        public static final int voice_comment_play2 = 0x7f070835;
        public static final int voice_comment_play3 = 0x7f070836;
        public static final int wancheng = 0x7f070837;
        public static final int wanchenglianxi = 0x7f070838;
        public static final int wanchengzhuce = 0x7f070839;
        public static final int wangluobujia = 0x7f07083a;
        public static final int wangpan_tishi = 0x7f07083b;
        public static final int wangpan_zhibo = 0x7f07083c;
        public static final int wanshan = 0x7f07083d;
        public static final int wdm_bofan_yinping = 0x7f07083e;
        public static final int wdm_jianpan = 0x7f07083f;
        public static final int wdm_luyin_bg = 0x7f070840;
        public static final int wdm_yinpin_tag = 0x7f070841;
        public static final int wdm_yuyinshuru = 0x7f070842;
        /**
         * The wdmloading frames 0 to 28 fill 0x7f070843 to 0x7f07085f in text order: 0, 1, 10 to 19,
         * 2, 20 to 28, 3, then 4 to 9. wdmloading2 is 0x7f07084f, twelve entries after wdmloading0. An
         * animation built from these has to list them by name to play in numeric order.
         */
        public static final int wdmloading0 = 0x7f070843;
        public static final int wdmloading1 = 0x7f070844;
        public static final int wdmloading10 = 0x7f070845;
        public static final int wdmloading11 = 0x7f070846;
        public static final int wdmloading12 = 0x7f070847;
        public static final int wdmloading13 = 0x7f070848;
        public static final int wdmloading14 = 0x7f070849;
        public static final int wdmloading15 = 0x7f07084a;
        public static final int wdmloading16 = 0x7f07084b;
        public static final int wdmloading17 = 0x7f07084c;
        public static final int wdmloading18 = 0x7f07084d;
        public static final int wdmloading19 = 0x7f07084e;
        /**
         * wdmloading2 comes only after all of wdmloading10 to wdmloading19.
         */
        public static final int wdmloading2 = 0x7f07084f;
        public static final int wdmloading20 = 0x7f070850;
        public static final int wdmloading21 = 0x7f070851;
        public static final int wdmloading22 = 0x7f070852;
        public static final int wdmloading23 = 0x7f070853;
        public static final int wdmloading24 = 0x7f070854;
        public static final int wdmloading25 = 0x7f070855;
        public static final int wdmloading26 = 0x7f070856;
        public static final int wdmloading27 = 0x7f070857;
        public static final int wdmloading28 = 0x7f070858;
        /**
         * wdmloading3 follows wdmloading28. The single-digit frames 3 to 9 then run to the end of the
         * set.
         */
        public static final int wdmloading3 = 0x7f070859;
        public static final int wdmloading4 = 0x7f07085a;
        public static final int wdmloading5 = 0x7f07085b;
        public static final int wdmloading6 = 0x7f07085c;
        public static final int wdmloading7 = 0x7f07085d;
        public static final int wdmloading8 = 0x7f07085e;
        public static final int wdmloading9 = 0x7f07085f;
        public static final int weibeike1 = 0x7f070860;
        public static final int weibeike2 = 0x7f070861;
        public static final int weibeike3 = 0x7f070862;
        public static final int weibeike4 = 0x7f070863;
        public static final int weibeike5 = 0x7f070864;
        public static final int weibeike6 = 0x7f070865;
        public static final int weidutishi = 0x7f070866;
        public static final int weifenban = 0x7f070867;
        public static final int weijiaofei = 0x7f070868;
        public static final int weijiejue_n = 0x7f070869;
        public static final int weijiejue_s = 0x7f07086a;
        public static final int weijiesuo = 0x7f07086b;
        public static final int weijiesuo_suo = 0x7f07086c;
        public static final int weipaike = 0x7f07086d;
        public static final int weishoucang = 0x7f07086e;
        public static final int weitongguo = 0x7f07086f;
        public static final int weixin_login = 0x7f070870;
        public static final int weixin_weixuan = 0x7f070871;
        public static final int weixin_yixuan = 0x7f070872;
        public static final int weixuanze = 0x7f070873;
        public static final int weixuanzeda = 0x7f070874;
        public static final int weizhuce = 0x7f070875;
        public static final int wenjianjia = 0x7f070876;
        public static final int wentibangzhu = 0x7f070877;
        public static final int wentifankui = 0x7f070878;
        public static final int wheel_bg = 0x7f070879;
        public static final int wheel_date_bg = 0x7f07087a;
        public static final int wheel_date_val = 0x7f07087b;
        public static final int wheel_val = 0x7f07087c;
        public static final int white_radius = 0x7f07087d;
        public static final int white_whitea8_select = 0x7f07087e;
        public static final int wode_erweima = 0x7f07087f;
        public static final int wode_vip_zhanwei = 0x7f070880;
        public static final int wode_zhibo = 0x7f070881;
        public static final int wodebanji = 0x7f070882;
        public static final int wodejiaoxue = 0x7f070883;
        public static final int wodekecheng = 0x7f070884;
        public static final int woyaozhibo = 0x7f070885;
        public static final int wufaxiugaiid = 0x7f070886;
        public static final int wukejianbao = 0x7f070887;
        public static final int wuliu_kong = 0x7f070888;
        public static final int xiake = 0x7f070889;
        public static final int xiala = 0x7f07088a;
        public static final int xiala_hei = 0x7f07088b;
        public static final int xiala_hui = 0x7f07088c;
        public static final int xialajiantou = 0x7f07088d;
        public static final int xian_banyuan = 0x7f07088e;
        public static final int xiangji = 0x7f07088f;
        public static final int xiangpi_n = 0x7f070890;
        public static final int xiangpi_s = 0x7f070891;
        public static final int xiangshangjiantou = 0x7f070892;
        public static final int xiangxiajiantou_bai = 0x7f070893;
        public static final int xiangyoujiantou = 0x7f070894;
        public static final int xiaobanke_shangke = 0x7f070895;
        public static final int xiaoduo = 0x7f070896;
        public static final int xiaoqu_pifajia = 0x7f070897;
        public static final int xiaoxi_select = 0x7f070898;
        public static final int xiaoxi_weixuan = 0x7f070899;
        public static final int xiaoxi_yixuan = 0x7f07089a;
        public static final int xiaoxitixing = 0x7f07089b;
        public static final int xiayi = 0x7f07089c;
        public static final int xiayibu_select = 0x7f07089d;
        public static final int xiayibu_wancheng = 0x7f07089e;
        public static final int xiayibu_weiwancheng = 0x7f07089f;
        public static final int xiayishou = 0x7f0708a0;
        public static final int xiayishou_select = 0x7f0708a1;
        public static final int xiayishou_zhihui = 0x7f0708a2;
        public static final int xiazai = 0x7f0708a3;
        public static final int xiazai_select = 0x7f0708a4;
        public static final int xiazaiwancheng = 0x7f0708a5;
        public static final int xietiao = 0x7f0708a6;
        public static final int xinfeng = 0x7f0708a7;
        public static final int xing_weixuan = 0x7f0708a8;
        public static final int xing_xuanzhong = 0x7f0708a9;
        public static final int xingxing_bai = 0x7f0708aa;
        public static final int xingxing_hong = 0x7f0708ab;
        public static final int xingzuo = 0x7f0708ac;
        public static final int xinpin = 0x7f0708ad;
        public static final int xml_fang = 0x7f0708ae;
        public static final int xuanze_hui = 0x7f0708af;
        public static final int xuanze_select = 0x7f0708b0;
        public static final int xuanzhong = 0x7f0708b1;
        public static final int xuexi_n = 0x7f0708b2;
        public static final int xuexi_s = 0x7f0708b3;
        public static final int xueyuanguanli = 0x7f0708b4;
        public static final int xunhuan = 0x7f0708b5;
        public static final int xunhuan_anxia = 0x7f0708b6;
        public static final int xunhuan_select = 0x7f0708b7;
        public static final int xuxiank = 0x7f0708b8;
        public static final int yaoqingma = 0x7f0708b9;
        public static final int yaoyiyao = 0x7f0708ba;
        public static final int yaoyiyao_icon = 0x7f0708bb;
        public static final int year_jiantou = 0x7f0708bc;
        public static final int year_pengyouquan = 0x7f0708bd;
        public static final int year_save = 0x7f0708be;
        public static final int year_weixin = 0x7f0708bf;
        public static final int yichu = 0x7f0708c0;
        public static final int yichuchengyuan = 0x7f0708c1;
        public static final int yidu = 0x7f0708c2;
        public static final int yifenban = 0x7f0708c3;
        public static final int yigoukejian = 0x7f0708c4;
        public static final int yiguanzhu = 0x7f0708c5;
        public static final int yijianfankui = 0x7f0708c6;
        public static final int yijiejue_n = 0x7f0708c7;
        public static final int yijiejue_s = 0x7f0708c8;
        public static final int yijieke = 0x7f0708c9;
        public static final int yijiesuo = 0x7f0708ca;
        public static final int yiliushi = 0x7f0708cb;
        public static final int yinliangda = 0x7f0708cc;
        public static final int yinliangxiao = 0x7f0708cd;
        public static final int yinyueku = 0x7f0708ce;
        public static final int yishoucang = 0x7f0708cf;
        public static final int yitijiao_hui = 0x7f0708d0;
        public static final int yituifei = 0x7f0708d1;
        public static final int yiwancheng = 0x7f0708d2;
        public static final int yiwen = 0x7f0708d3;
        public static final int yizanting = 0x7f0708d4;
        public static final int youjiantou = 0x7f0708d5;
        public static final int yuan = 0x7f0708d6;
        public static final int yuan_ban_select = 0x7f0708d7;
        public static final int yuan_yixuan = 0x7f0708d8;
        public static final int yuejiezhuan_icon = 0x7f0708d9;
        public static final int yueqiyinliang_n = 0x7f0708da;
        public static final int yueqiyinliang_s = 0x7f0708db;
        public static final int yushou_fang = 0x7f0708dc;
        public static final int yushou_radius = 0x7f0708dd;
        public static final int yw_1222_0670 = 0x7f0708de;
        public static final int zaishangmiantianjiazuoye = 0x7f0708df;
        public static final int zaixiamiantianjiazuoye = 0x7f0708e0;
        public static final int zan_hong = 0x7f0708e1;
        public static final int zanshilikai = 0x7f0708e2;
        public static final int zengke_icon = 0x7f0708e3;
        public static final int zgtc_ad_timebg = 0x7f0708e4;
        public static final int zgtc_bg_0250 = 0x7f0708e5;
        public static final int zgtc_bg_custom_toast = 0x7f0708e6;
        public static final int zgtc_bg_loading = 0x7f0708e7;
        public static final int zgtc_bg_loading_trans = 0x7f0708e8;
        public static final int zgtc_black_down = 0x7f0708e9;
        public static final int zgtc_black_up = 0x7f0708ea;
        public static final int zgtc_btn_disabled = 0x7f0708eb;
        public static final int zgtc_btn_normal = 0x7f0708ec;
        public static final int zgtc_button_add_disabled = 0x7f0708ed;
        public static final int zgtc_button_add_normal = 0x7f0708ee;
        public static final int zgtc_button_buy = 0x7f0708ef;
        public static final int zgtc_button_close = 0x7f0708f0;
        public static final int zgtc_button_fill_38_grayc = 0x7f0708f1;
        public static final int zgtc_button_fill_38_yellow = 0x7f0708f2;
        public static final int zgtc_button_fill_grayc = 0x7f0708f3;
        public static final int zgtc_button_fill_yellow = 0x7f0708f4;
        public static final int zgtc_button_fullscreen = 0x7f0708f5;
        public static final int zgtc_button_home = 0x7f0708f6;
        public static final int zgtc_button_home_order_disable = 0x7f0708f7;
        public static final int zgtc_button_home_order_normal = 0x7f0708f8;
        public static final int zgtc_button_minus_disable = 0x7f0708f9;
        public static final int zgtc_button_minus_normal = 0x7f0708fa;
        public static final int zgtc_button_pause = 0x7f0708fb;
        public static final int zgtc_button_play = 0x7f0708fc;
        public static final int zgtc_circle_white = 0x7f0708fd;
        public static final int zgtc_cmmt_info_fill_38_gray = 0x7f0708fe;
        public static final int zgtc_cmmt_info_fill_38_red = 0x7f0708ff;
        public static final int zgtc_cmmt_iv_gift_bg = 0x7f070900;
        public static final int zgtc_cmmt_iv_gift_cbg = 0x7f070901;
        public static final int zgtc_cmmt_iv_share_bg = 0x7f070902;
        public static final int zgtc_cmmt_iv_share_cbg = 0x7f070903;
        public static final int zgtc_cmmt_tv_send_bg = 0x7f070904;
        public static final int zgtc_cmmt_tv_send_untxt_bg = 0x7f070905;
        public static final int zgtc_d_asbg = 0x7f070906;
        public static final int zgtc_d_jushou_daobotai = 0x7f070907;
        public static final int zgtc_d_shangye = 0x7f070908;
        public static final int zgtc_d_shuaxin = 0x7f070909;
        public static final int zgtc_d_tuichu = 0x7f07090a;
        public static final int zgtc_d_tuiliu_jieshu = 0x7f07090b;
        public static final int zgtc_d_tuiliu_kaishi = 0x7f07090c;
        public static final int zgtc_d_user_ing = 0x7f07090d;
        public static final int zgtc_d_userbg = 0x7f07090e;
        public static final int zgtc_d_wp = 0x7f07090f;
        public static final int zgtc_d_wp_ing = 0x7f070910;
        public static final int zgtc_d_xiaye = 0x7f070911;
        public static final int zgtc_d_zhanwei_yitiji = 0x7f070912;
        public static final int zgtc_double_shadow = 0x7f070913;
        public static final int zgtc_double_timessign = 0x7f070914;
        public static final int zgtc_exchange_add_select = 0x7f070915;
        public static final int zgtc_exchange_input_bg = 0x7f070916;
        public static final int zgtc_exchange_minus_select = 0x7f070917;
        public static final int zgtc_floatcue_bg_stroke = 0x7f070918;
        public static final int zgtc_floatcue_c_stroke = 0x7f070919;
        public static final int zgtc_fround6_fill_32f = 0x7f07091a;
        public static final int zgtc_fround6_fill_7f0 = 0x7f07091b;
        public static final int zgtc_gift_chargelayout = 0x7f07091c;
        public static final int zgtc_gift_item_bg = 0x7f07091d;
        public static final int zgtc_gift_send_tag = 0x7f07091e;
        public static final int zgtc_guanbi = 0x7f07091f;
        public static final int zgtc_guanzhu = 0x7f070920;
        public static final int zgtc_hfround6_fill_32f = 0x7f070921;
        public static final int zgtc_huabi = 0x7f070922;
        public static final int zgtc_huabi_xz = 0x7f070923;
        public static final int zgtc_icon_back_white = 0x7f070924;
        public static final int zgtc_icon_badge_1 = 0x7f070925;
        public static final int zgtc_icon_badge_2 = 0x7f070926;
        public static final int zgtc_icon_badge_3 = 0x7f070927;
        public static final int zgtc_icon_badge_4 = 0x7f070928;
        public static final int zgtc_icon_badge_5 = 0x7f070929;
        public static final int zgtc_icon_badge_6 = 0x7f07092a;
        public static final int zgtc_icon_badge_7 = 0x7f07092b;
        public static final int zgtc_icon_close_black = 0x7f07092c;
        public static final int zgtc_icon_close_white = 0x7f07092d;
        public static final int zgtc_icon_share_horizontal = 0x7f07092e;
        public static final int zgtc_icon_share_qq = 0x7f07092f;
        public static final int zgtc_icon_share_qzone = 0x7f070930;
        public static final int zgtc_icon_share_sina = 0x7f070931;
        public static final int zgtc_icon_share_wechat = 0x7f070932;
        public static final int zgtc_level_bg = 0x7f070933;
        public static final int zgtc_live_bg_shadow = 0x7f070934;
        public static final int zgtc_live_black_horizontal_left = 0x7f070935;
        public static final int zgtc_live_black_horizontal_right = 0x7f070936;
        public static final int zgtc_live_shangye = 0x7f070937;
        public static final int zgtc_live_xiaye = 0x7f070938;
        public static final int zgtc_loading_pb_bg = 0x7f070939;
        public static final int zgtc_loading_quan = 0x7f07093a;
        public static final int zgtc_m_biaoqing = 0x7f07093b;
        public static final int zgtc_m_gaoqing = 0x7f07093c;
        public static final int zgtc_m_jiangzao_guanbi = 0x7f07093d;
        public static final int zgtc_m_jiangzao_kaiqi = 0x7f07093e;
        public static final int zgtc_m_jingxiang = 0x7f07093f;
        public static final int zgtc_nbutton_conversion = 0x7f070940;
        public static final int zgtc_nbutton_follow = 0x7f070941;
        public static final int zgtc_net_info_black = 0x7f070942;
        public static final int zgtc_other_bg_shadow = 0x7f070943;
        public static final int zgtc_page_indicate_gray = 0x7f070944;
        public static final int zgtc_page_indicate_white = 0x7f070945;
        public static final int zgtc_player_progress_diy = 0x7f070946;
        public static final int zgtc_player_progress_ftp = 0x7f070947;
        public static final int zgtc_player_thumb = 0x7f070948;
        public static final int zgtc_player_thumb_ftp = 0x7f070949;
        public static final int zgtc_player_thumb_ftp_list = 0x7f07094a;
        public static final int zgtc_player_thumb_ftp_n = 0x7f07094b;
        public static final int zgtc_player_thumb_pic = 0x7f07094c;
        public static final int zgtc_progressbar = 0x7f07094d;
        public static final int zgtc_round13_bg_black50 = 0x7f07094e;
        public static final int zgtc_round13_bg_trans = 0x7f07094f;
        public static final int zgtc_round15_fill_white = 0x7f070950;
        public static final int zgtc_round3_fill_white = 0x7f070951;
        public static final int zgtc_round4_fill_white = 0x7f070952;
        public static final int zgtc_round6_bg_black50 = 0x7f070953;
        public static final int zgtc_round6_fill_e3b85b = 0x7f070954;
        public static final int zgtc_round6_fill_f1b31a = 0x7f070955;
        public static final int zgtc_round9_fill_white = 0x7f070956;
        public static final int zgtc_shop_icon_bg = 0x7f070957;
        public static final int zgtc_startlive_cover_bg = 0x7f070958;
        public static final int zgtc_translation = 0x7f070959;
        public static final int zgtc_xiangpi = 0x7f07095a;
        public static final int zgtc_xiangpi_xz = 0x7f07095b;
        public static final int zgtc_xianxiajiantou_bai = 0x7f07095c;
        public static final int zgtc_xianxiajiantou_hei = 0x7f07095d;
        public static final int zhanghutixian = 0x7f07095e;
        public static final int zhanwei_fang = 0x7f07095f;
        public static final int zhanwei_juxing = 0x7f070960;
        public static final int zhanwei_juxing_s = 0x7f070961;
        public static final int zhanwei_juxingv = 0x7f070962;
        public static final int zhanwei_lianmai = 0x7f070963;
        public static final int zhanwei_tongzhi = 0x7f070964;
        public static final int zhanwei_xuexijindu = 0x7f070965;
        public static final int zhanwei_yitiji = 0x7f070966;
        public static final int zhanwei_yuan = 0x7f070967;
        public static final int zhanwei_yuan_duo = 0x7f070968;
        public static final int zhaopianmian = 0x7f070969;
        public static final int zhibo = 0x7f07096a;
        public static final int zhibo_table_anxia = 0x7f07096b;
        public static final int zhibo_table_moren = 0x7f07096c;
        public static final int zhibo_taojian = 0x7f07096d;
        public static final int zhibojian = 0x7f07096e;
        public static final int zhifu_weixin = 0x7f07096f;
        public static final int zhifu_zhifubao = 0x7f070970;
        public static final int zhifubao_tixian = 0x7f070971;
        public static final int zhifuchenggong = 0x7f070972;
        public static final int zhifuxuanze_select = 0x7f070973;
        public static final int zhinengbidui_dakai = 0x7f070974;
        public static final int zhinengbidui_duankai = 0x7f070975;
        public static final int zhu = 0x7f070976;
        public static final int zhu_gray = 0x7f070977;
        public static final int zhuanji = 0x7f070978;
        public static final int zhuankemu_icon = 0x7f070979;
        public static final int zhuanshuhuiyuan = 0x7f07097a;
        public static final int zhuanzhang_bg = 0x7f07097b;
        public static final int zhuanzhang_icon = 0x7f07097c;
        public static final int zhucefanhui = 0x7f07097d;
        public static final int zhuceguanbi = 0x7f07097e;
        public static final int zhuwei = 0x7f07097f;
        public static final int zuojiantou = 0x7f070980;
        /**
         * This is the last entry: 0x981, which is 2433. So the table uses entries 6 through 2433,
         * which is 2428 constants. That is far below the 0xFFFF limit of the 16-bit entry field. In
         * decimal, this value is 2131167617.
         */
        public static final int zuoyetongzhi = 0x7f070981;

        /**
         * Private so the class cannot be instantiated. Nothing here has instance state, and all access
         * goes through the static constants.
         */
        private drawable()
        {
        }
    }

    /*
     * Maps string resource names to the 32-bit IDs that Android resource calls such as
     * Context.getString or TextView.setText accept, so code can pick a localized text by a named
     * constant instead of a bare number. The class has no methods and no state that changes; every
     * member is a static final int that callers read by name. In the entries shown, the values rise as
     * the names advance in character-code order, so neighbouring names in this list have neighbouring
     * IDs. The value only identifies an entry in the packaged resource table, and the text itself is
     * looked up at run time from the current configuration.
     */
    /**
     * Every field is a compile-time constant, so javac copies its value into each class that reads it.
     * If a value here changes, callers compiled against the old one keep the old number until they are
     * rebuilt. Because the fields are constants, they can also serve as switch case labels.
     */
    public static final class string {
        private string() { }

        /**
         * IDs follow the Android 0xPPTTEEEE layout: package byte, type byte, then a 16-bit entry index.
         * Here 0x7f100317 and the next line's 0x7f100318 share the 0x7f10 prefix and differ only in the
         * entry index, 0x0317 then 0x0318.
         */
        public static final int basetxt_into_t_place2024=0x7f100317;
        public static final int basetxt_into_thve_room1816=0x7f100318;
        public static final int basetxt_invite_e_class2112=0x7f100319;
        public static final int basetxt_is_thertell_us5145=0x7f10031a;
        public static final int basetxt_it23=0x7f10031b;
        public static final int basetxt_it_seem_normal4527=0x7f10031c;
        public static final int basetxt_its_wreck_it2916=0x7f10031d;
        /**
         * The trailing digits are part of the name only and have no arithmetic link to the value:
         * jazz_drum99 maps to 0x7f10031e, and jazz_drutorial2521 on the next line maps to 0x7f10031f.
         */
        public static final int basetxt_jazz_drum99=0x7f10031e;
        public static final int basetxt_jazz_drutorial2521=0x7f10031f;
        public static final int basetxt_job_description1512=0x7f100320;
        public static final int basetxt_job_nocation1612=0x7f100321;
        public static final int basetxt_job_reviews1112=0x7f100322;
        public static final int basetxt_job_supleted2418=0x7f100323;
        public static final int basetxt_join46=0x7f100324;
        public static final int basetxt_join_in76=0x7f100325;
        /**
         * join_tag and join_tag1 are separate entries, 0x7f100326 and 0x7f100327. The shorter name
         * sorts first because it is a prefix of the longer one. Passing one where the other is meant
         * compiles fine and only shows the wrong text at run time.
         */
        public static final int basetxt_join_tag=0x7f100326;
        public static final int basetxt_join_tag1=0x7f100327;
        public static final int basetxt_jump_teacher3124=0x7f100328;
        public static final int basetxt_jump_to_othe2218=0x7f100329;
        public static final int basetxt_just46=0x7f10032a;
        public static final int basetxt_kick_name=0x7f10032b;
        public static final int basetxt_kick_success2921=0x7f10032c;
        public static final int basetxt_lack_oddress2118=0x7f10032d;
        public static final int basetxt_lack_ofld_coin1712=0x7f10032e;
        public static final int basetxt_lack_ofre_data2018=0x7f10032f;
        public static final int basetxt_lack_ometers1812=0x7f100330;
        public static final int basetxt_last_message_1319=0x7f100331;
        public static final int basetxt_latest_work=0x7f100332;
        public static final int basetxt_learning_time1312=0x7f100333;
        public static final int basetxt_learninrecords1612=0x7f100334;
        public static final int basetxt_leave56=0x7f100335;
        public static final int basetxt_leavingmessage176=0x7f100336;
        public static final int basetxt_left03=0x7f100337;
        public static final int basetxt_left_slsistant2718=0x7f100338;
        public static final int basetxt_lesson_aration3412=0x7f100339;
        /**
         * Not every name carries a numeric suffix, and the ordering does not depend on one.
         * lesson_aration3412 sorts before lesson_end because 'a' precedes 'e', giving 0x7f100339 then
         * 0x7f10033a.
         */
        public static final int basetxt_lesson_end=0x7f10033a;
        public static final int basetxt_lets_comment1215=0x7f10033b;
        public static final int basetxt_li_si56=0x7f10033c;
        public static final int basetxt_list_ofstants_2815=0x7f10033d;
        public static final int basetxt_listen_ase_buy4942=0x7f10033e;
        public static final int basetxt_live_add_failed1521=0x7f10033f;
        public static final int basetxt_live_brg_class2918=0x7f100340;
        public static final int basetxt_live_brt_opens2018=0x7f100341;
        public static final int basetxt_live_coe_empty2727=0x7f100342;
        public static final int basetxt_live_long_time1412=0x7f100343;
        /**
         * live_online_num1 and live_online_num2 take consecutive IDs, 0x7f100344 and 0x7f100345. They
         * are two distinct resources, so code that builds the name from a number at run time would need
         * getIdentifier rather than these constants.
         */
        public static final int basetxt_live_online_num1=0x7f100344;
        public static final int basetxt_live_online_num2=0x7f100345;
        public static final int basetxt_live_preview_tag=0x7f100346;
        public static final int basetxt_live_teaching=0x7f100347;
        public static final int basetxt_live_tie_empty2727=0x7f100348;
        /**
         * load_faal_data3124 and load_fl_data3124 end in the same digits yet hold different IDs,
         * 0x7f10034b and 0x7f10034d. The suffix never makes two names share a value.
         */
        public static final int basetxt_load_ans_empty5236=0x7f100349;
        public static final int basetxt_load_do_load2431=0x7f10034a;
        public static final int basetxt_load_faal_data3124=0x7f10034b;
        public static final int basetxt_load_failure1212=0x7f10034c;
        public static final int basetxt_load_fl_data3124=0x7f10034d;
        /**
         * loading712, loading715 and the three loading_data entries below are five separate IDs,
         * 0x7f10034e through 0x7f100352. loading715 precedes loading_data1215 because the character '7'
         * sorts before '_'.
         */
        public static final int basetxt_loading712=0x7f10034e;
        public static final int basetxt_loading715=0x7f10034f;
        public static final int basetxt_loading_data1215=0x7f100350;
        public static final int basetxt_loading_data1218=0x7f100351;
        public static final int basetxt_loading_data1224=0x7f100352;
        public static final int basetxt_loadingty_data3427=0x7f100353;
        public static final int basetxt_local_cfailure5254=0x7f100354;
        public static final int basetxt_local_ds_empty2724=0x7f100355;
        public static final int basetxt_local_music1112=0x7f100356;
        /**
         * The login_ entries run from 0x7f100357 to 0x7f10035c in name order: binding, cancel, fail,
         * o_phones2127, refuse, verify. Reordering these lines by hand would not change any value,
         * since each value is written out in full.
         */
        public static final int basetxt_login_binding=0x7f100357;
        public static final int basetxt_login_cancel=0x7f100358;
        public static final int basetxt_login_fail=0x7f100359;
        public static final int basetxt_login_o_phones2127=0x7f10035a;
        public static final int basetxt_login_refuse=0x7f10035b;
        public static final int basetxt_login_verify=0x7f10035c;
        public static final int basetxt_long_time9=0x7f10035d;
        public static final int basetxt_look_at_more1212=0x7f10035e;
        public static final int basetxt_look_ate_point176=0x7f10035f;
        public static final int basetxt_make_anintment196=0x7f100360;
        public static final int basetxt_male43=0x7f100361;
        public static final int basetxt_manual__upload3124=0x7f100362;
        public static final int basetxt_master_channel1412=0x7f100363;
        public static final int basetxt_master_course1312=0x7f100366;
        public static final int basetxt_master_video129=0x7f100367;
        public static final int basetxt_member_center1312=0x7f100368;
        public static final int basetxt_member_reement2418=0x7f100369;
        public static final int basetxt_member_vileges1712=0x7f10036a;
        public static final int basetxt_message_free1215=0x7f10036b;
        public static final int basetxt_messageminding1712=0x7f10036c;
        public static final int basetxt_metrono_volume1615=0x7f10036d;
        public static final int basetxt_mine_study=0x7f10036e;
        public static final int basetxt_minute66=0x7f10036f;
        public static final int basetxt_minutes_robbed1915=0x7f100370;
        public static final int basetxt_miss_liballads4731=0x7f100371;
        public static final int basetxt_missinmeters2324=0x7f100372;
        public static final int basetxt_mo_ni_tower119=0x7f100373;
        public static final int basetxt_mobile_ication3221=0x7f100374;
        public static final int basetxt_mobile_phone127=0x7f100375;
        public static final int basetxt_mobile_success2821=0x7f100376;
        /**
         * modify612 sorts before modify66 because comparison goes character by character and '1' comes
         * before '6', not by the numeric size of the suffix. The IDs are 0x7f100377 and 0x7f100378.
         */
        public static final int basetxt_modify612=0x7f100377;
        public static final int basetxt_modify66=0x7f100378;
        /**
         * modify_address1418 holds 0x7f100379. Any second name that starts the same way is a separate
         * field and must be referenced by its full name.
         */
        public static final int basetxt_modify_address1418=0x7f100379;
        public static final int basetxt_modify_cover1612=0x7f10037b;
        public static final int basetxt_modify_t_audit2527=0x7f10037c;
        public static final int basetxt_monday69=0x7f10037d;
        public static final int basetxt_more_rendation1912=0x7f10037e;
        public static final int basetxt_move_toacklist1715=0x7f10037f;
        public static final int basetxt_music_learning1412=0x7f100381;
        public static final int basetxt_music_length1212=0x7f100382;
        public static final int basetxt_my_assiantship1612=0x7f100383;
        public static final int basetxt_my_assistant1215=0x7f100384;
        /**
         * my_campus912 and my_campus913 differ only in their last digit and map to 0x7f100385 and
         * 0x7f100386. The compiler treats them as unrelated constants.
         */
        public static final int basetxt_my_campus912=0x7f100385;
        public static final int basetxt_my_campus913=0x7f100386;
        public static final int basetxt_my_class812=0x7f100387;
        public static final int basetxt_my_collection1312=0x7f100388;
        public static final int basetxt_my_course912=0x7f100389;
        public static final int basetxt_my_gold_coin1212=0x7f10038a;
        public static final int basetxt_my_homework1112=0x7f10038b;
        /**
         * my_liveoadcast1712 and my_liveoadcast1718 share everything but the last two digits, and their
         * values step by one from 0x7f10038c to 0x7f10038d.
         */
        public static final int basetxt_my_liveoadcast1712=0x7f10038c;
        public static final int basetxt_my_liveoadcast1718=0x7f10038d;
        public static final int basetxt_my_order812=0x7f10038e;
        public static final int basetxt_my_reservation1412=0x7f10038f;
        public static final int basetxt_my_shopng_cart1615=0x7f100390;
        public static final int basetxt_my_topic812=0x7f100391;
        public static final int basetxt_my_wallet912=0x7f100392;
        public static final int basetxt_my_work712=0x7f100393;
        public static final int basetxt_name43=0x7f100394;
        public static final int basetxt_name_c_empty2121=0x7f100395;
        public static final int basetxt_name_ocharge2415=0x7f100396;
        /**
         * network_screen5139 sorts before networkn_later3633 because '_' (0x5F) is lower than 'n'
         * (0x6E), even though the rest of the second name would place it later. That gives 0x7f100397
         * then 0x7f100398.
         */
        public static final int basetxt_network_screen5139=0x7f100397;
        public static final int basetxt_networkn_later3633=0x7f100398;
        public static final int basetxt_networks_empty2924=0x7f100399;
        public static final int basetxt_networkt_exist2724=0x7f10039a;
        public static final int basetxt_new_campus1012=0x7f10039d;
        public static final int basetxt_new_cele_empty3827=0x7f10039e;
        public static final int basetxt_new_livoadcast1812=0x7f10039f;
        public static final int basetxt_new_recaddress1918=0x7f1003a1;
        public static final int basetxt_news46=0x7f1003a2;
        public static final int basetxt_next_doakakaka3133=0x7f1003a3;
        public static final int basetxt_next_time912=0x7f1003a4;
        public static final int basetxt_nickname86=0x7f1003a5;
        public static final int basetxt_nickname89=0x7f1003a6;
        public static final int basetxt_nickname_empty2621=0x7f1003a7;
        public static final int basetxt_nine_caegister1815=0x7f1003a8;
        public static final int basetxt_nine_paf_music1712=0x7f1003a9;
        public static final int basetxt_nine_shots_o2312=0x7f1003aa;
        public static final int basetxt_nine_taurchase5745=0x7f1003ab;
        /**
         * no23 starts the no_ run at 0x7f1003ac. It comes first because the digit '2' is lower than
         * '_', so every no_ name follows it.
         */
        public static final int basetxt_no23=0x7f1003ac;
        public static final int basetxt_no_advertising1415=0x7f1003ad;
        public static final int basetxt_no_aud_wrong2522=0x7f1003ae;
        public static final int basetxt_no_cameissions2121=0x7f1003af;
        public static final int basetxt_no_class_yet1215=0x7f1003b0;
        public static final int basetxt_no_comment_yet1415=0x7f1003b1;
        public static final int basetxt_no_comomment3532=0x7f1003b4;
        public static final int basetxt_no_courre_data1818=0x7f1003b5;
        public static final int basetxt_no_data713=0x7f1003b6;
        /**
         * no_data_tag1 through no_data_tag4 form a numbered family that ends at 0x7f1003ba. Code
         * looping over them cannot add an offset to the first ID; it has to list each constant by name.
         */
        public static final int basetxt_no_data_tag1=0x7f1003b7;
        public static final int basetxt_no_data_tag2=0x7f1003b8;
        public static final int basetxt_no_data_tag4=0x7f1003ba;
        public static final int basetxt_no_feek_list1615=0x7f1003bb;
        public static final int basetxt_no_homnments2318=0x7f1003bc;
        public static final int basetxt_no_infon_again6243=0x7f1003bd;
        public static final int basetxt_no_introduction1512=0x7f1003be;
        public static final int basetxt_no_less_a_rest4849=0x7f1003bf;
        public static final int basetxt_no_liveen_seen3524=0x7f1003c0;
        public static final int basetxt_no_liveent_yet2324=0x7f1003c1;
        public static final int basetxt_no_liveent_yet2421=0x7f1003c2;
        public static final int basetxt_no_local_music1421=0x7f1003c3;
        public static final int basetxt_no_more718=0x7f1003c5;
        public static final int basetxt_no_netwn_later5633=0x7f1003c6;
        public static final int basetxt_no_netwn_later5634=0x7f1003c7;
        public static final int basetxt_no_oh515=0x7f1003c8;
        public static final int basetxt_no_order_yet1215=0x7f1003c9;
        public static final int basetxt_no_relas_found2821=0x7f1003ca;
        public static final int basetxt_no_spact_again8163=0x7f1003cb;
        public static final int basetxt_no_stang_yet1821=0x7f1003cc;
        public static final int basetxt_no_teacant_yet2515=0x7f1003cd;
        public static final int basetxt_no_textoks_yet1615=0x7f1003ce;
        /**
         * no_vidadable1718 and no_videoadable1718 share a suffix but hold 0x7f1003d0 and 0x7f1003d2.
         * Between them, no_videbtained2924 takes 0x7f1003d1, because "vide" + 'b' sorts before "vide" +
         * 'o'.
         */
        public static final int basetxt_no_vidadable1718=0x7f1003d0;
        public static final int basetxt_no_videbtained2924=0x7f1003d1;
        public static final int basetxt_no_videoadable1718=0x7f1003d2;
        public static final int basetxt_normal66=0x7f1003d3;
        public static final int basetxt_not_completed1312=0x7f1003d4;
        public static final int basetxt_not_set_time1215=0x7f1003d5;
        public static final int basetxt_note46=0x7f1003d6;
        public static final int basetxt_note_empty_data1521=0x7f1003d7;
        public static final int basetxt_note_imation1612=0x7f1003d8;
        public static final int basetxt_note_inled_out3824=0x7f1003d9;
        public static final int basetxt_nothing73=0x7f1003da;
        public static final int basetxt_notice66=0x7f1003db;
        public static final int basetxt_number69=0x7f1003dc;
        public static final int basetxt_number_cipants2212=0x7f1003dd;
        public static final int basetxt_offline_class1312=0x7f1003de;
        public static final int basetxt_old_cel_number2115=0x7f1003e0;
        public static final int basetxt_one_but_anchor2918=0x7f1003e1;
        public static final int basetxt_one_mom_please1712=0x7f1003e2;
        public static final int basetxt_only_libership2612=0x7f1003e3;
        /**
         * open46, open466 and open4666 nest as prefixes, so each shorter name sorts first: 0x7f1003e4,
         * 0x7f1003e5, 0x7f1003e6.
         */
        public static final int basetxt_open46=0x7f1003e4;
        public static final int basetxt_open466=0x7f1003e5;
        public static final int basetxt_open4666=0x7f1003e6;
        public static final int basetxt_open_agreement1412=0x7f1003e8;
        public static final int basetxt_openingenefits3527=0x7f1003e9;
        public static final int basetxt_operatetails1712=0x7f1003ea;
        public static final int basetxt_order_pmpleted3024=0x7f1003ec;
        public static final int basetxt_order_ss_query1824=0x7f1003ed;
        public static final int basetxt_order_sservice8881=0x7f1003ee;
        public static final int basetxt_order_sunknown2018=0x7f1003ef;
        /**
         * ordinary_user1312 and ordinary_user1313 precede ordinary_users1415 because the digit '1' is
         * lower than 's'. The three IDs are 0x7f1003f0 to 0x7f1003f2.
         */
        public static final int basetxt_ordinary_user1312=0x7f1003f0;
        public static final int basetxt_ordinary_user1313=0x7f1003f1;
        public static final int basetxt_ordinary_users1415=0x7f1003f2;
        public static final int basetxt_origing_rate2215=0x7f1003f3;
        public static final int basetxt_other56=0x7f1003f4;
        public static final int basetxt_out_of_live1112=0x7f1003f5;
        public static final int basetxt_page46=0x7f1003f6;
        public static final int basetxt_particiomments2312=0x7f1003f7;
        public static final int basetxt_passworssfully2921=0x7f1003f8;
        public static final int basetxt_pay_att_to_you2012=0x7f1003f9;
        public static final int basetxt_pay_attfailure2412=0x7f1003fa;
        public static final int basetxt_pay_attsuccess2412=0x7f1003fb;
        public static final int basetxt_pay_jump818=0x7f1003fc;
        /**
         * payment710 precedes payment76 because '1' is lower than '6' at the eighth character of the
         * suffix.
         */
        public static final int basetxt_payment710=0x7f1003fd;
        /**
         * payment_cancel and payment_fail hold 0x7f1003ff and 0x7f100400. The step between them carries
         * into the third hex digit of the entry index, from 0x03ff to 0x0400, but the prefix 0x7f10
         * stays the same.
         */
        public static final int basetxt_payment_cancel=0x7f1003ff;
        public static final int basetxt_payment_fail=0x7f100400;
        public static final int basetxt_payment_method1412=0x7f100401;
        public static final int basetxt_payment_success1512=0x7f100402;
        public static final int basetxt_paymentenience150129=0x7f100403;
        public static final int basetxt_pending_payment159=0x7f100404;
        public static final int basetxt_people66=0x7f100405;
        public static final int basetxt_people_check1912=0x7f100406;
        public static final int basetxt_people_g_at_it2412=0x7f100407;
        public static final int basetxt_people_gned_up2112=0x7f100408;
        public static final int basetxt_person__charge169=0x7f100409;
        public static final int basetxt_person_vations199=0x7f10040a;
        public static final int basetxt_personaduction8748=0x7f10040b;
        public static final int basetxt_personal_hom1718=0x7f10040c;
        public static final int basetxt_personcharge1612=0x7f10040d;
        public static final int basetxt_persont_mode2921=0x7f10040e;
        public static final int basetxt_photo_cutting1312=0x7f10040f;
        public static final int basetxt_photo_download1418=0x7f100410;
        public static final int basetxt_pick_ofhe_week1612=0x7f100412;
        public static final int basetxt_pictur_empty2418=0x7f100413;
        public static final int basetxt_picture_loading1518=0x7f100414;
        public static final int basetxt_picture_upload1418=0x7f100415;
        public static final int basetxt_picturecessful2521=0x7f100416;
        public static final int basetxt_picturempleted2418=0x7f100417;
        public static final int basetxt_picturervation2018=0x7f100418;
        /**
         * pictures_empty2418 and pictures_empty2421 are consecutive, 0x7f100419 and 0x7f10041a. The
         * earlier pictur_empty2418 at 0x7f100413 is a third, separate entry despite the similar name.
         */
        public static final int basetxt_pictures_empty2418=0x7f100419;
        public static final int basetxt_pictures_empty2421=0x7f10041a;
        public static final int basetxt_pictursfully3121=0x7f10041b;
        public static final int basetxt_place53=0x7f10041c;
        public static final int basetxt_place_order1112=0x7f10041d;
        public static final int basetxt_plannedss_size1818=0x7f10041e;
        public static final int basetxt_play_completion1512=0x7f10041f;
        public static final int basetxt_play_error1012=0x7f100420;
        public static final int basetxt_playba_exist3122=0x7f100421;
        public static final int basetxt_player_exist2924=0x7f100423;
        public static final int basetxt_player_number1315=0x7f100424;
        public static final int basetxt_playerugging1615=0x7f100425;
        public static final int basetxt_playingy_music6763=0x7f100427;
        /**
         * The please_ block starts here at 0x7f100428. please__amount3921, with a doubled underscore,
         * sorts before please_address2821 because '_' (0x5F) is lower than 'a' (0x61).
         */
        public static final int basetxt_please__amount3921=0x7f100428;
        public static final int basetxt_please__campus3721=0x7f100429;
        public static final int basetxt_please__campus4927=0x7f10042a;
        public static final int basetxt_please__charge4724=0x7f10042b;
        public static final int basetxt_please__charge6330=0x7f10042c;
        public static final int basetxt_please__course4127=0x7f10042d;
        public static final int basetxt_please__number3427=0x7f10042e;
        public static final int basetxt_please__search3836=0x7f10042f;
        public static final int basetxt_please__upload4227=0x7f100430;
        public static final int basetxt_please_address2821=0x7f100432;
        public static final int basetxt_please_again2924=0x7f100434;
        public static final int basetxt_please_chedule2821=0x7f100436;
        public static final int basetxt_please_echarge3621=0x7f100437;
        public static final int basetxt_please_emester6975=0x7f100438;
        public static final int basetxt_please_ication3130=0x7f100439;
        public static final int basetxt_please_ing_day5339=0x7f10043a;
        public static final int basetxt_please_ishment5021=0x7f10043b;
        /**
         * please_n_audit10678 (0x7f10043c) precedes please_n_audit8972 (0x7f10043d). The comparison is
         * by characters, so '1' beats '8', whatever the numeric size of the suffix.
         */
        public static final int basetxt_please_n_audit10678=0x7f10043c;
        public static final int basetxt_please_n_audit8972=0x7f10043d;
        public static final int basetxt_please_na_only7954=0x7f10043e;
        public static final int basetxt_please_network2418=0x7f10043f;
        public static final int basetxt_please_nt_jump3230=0x7f100440;
        public static final int basetxt_please_or_join4039=0x7f100441;
        public static final int basetxt_please_picture3127=0x7f100442;
        public static final int basetxt_please_playing8462=0x7f100443;
        /**
         * please_refully10987 holds 0x7f100445. Likewise please_s_hours10887 two lines below sorts
         * after please_rmation4130 by its letter 's', not by its digits.
         */
        public static final int basetxt_please_refully10987=0x7f100445;
        public static final int basetxt_please_rmation4130=0x7f100446;
        public static final int basetxt_please_s_hours10887=0x7f100447;
        public static final int basetxt_please_se_wait4836=0x7f100448;
        public static final int basetxt_please_ss_name2321=0x7f100449;
        public static final int basetxt_please_ss_time3127=0x7f10044a;
        public static final int basetxt_please_state5140=0x7f10044b;
        public static final int basetxt_please_te_that169=0x7f10044c;
        public static final int basetxt_please_uration3324=0x7f10044d;
        public static final int basetxt_please_us_area3024=0x7f10044e;
        public static final int basetxt_please_us_type2521=0x7f10044f;
        /**
         * pleasecourse3221 comes right after the whole please_ block at 0x7f100450, since '_' (0x5F) is
         * lower than 'c' (0x63). The run of names starting "please" followed by a letter continues from
         * here.
         */
        public static final int basetxt_pleasecourse3221=0x7f100450;
        public static final int basetxt_pleaseeceipt2215=0x7f100451;
        public static final int basetxt_pleaseg_data4033=0x7f100452;
        public static final int basetxt_pleasenumber3124=0x7f100453;
        public static final int basetxt_pleaseourses2115=0x7f100454;
        public static final int basetxt_pleases_time2121=0x7f100455;
        public static final int basetxt_pleaset_type1815=0x7f100456;
        public static final int basetxt_pleasetution5424=0x7f100457;
        /**
         * pleasinnterest176 follows pleasetution5424 because at the sixth character 'i' comes after
         * 'e'. The IDs are 0x7f100457 then 0x7f100458.
         */
        public static final int basetxt_pleasinnterest176=0x7f100458;
        public static final int basetxt_point_te_point189=0x7f100459;
        public static final int basetxt_point_uccess1615=0x7f10045a;
        public static final int basetxt_poor_network1212=0x7f10045b;
        public static final int basetxt_practice_data1312=0x7f10045c;
        public static final int basetxt_pre_order915=0x7f10045d;
        public static final int basetxt_prepare_lessons156=0x7f10045e;
        public static final int basetxt_presention_fee1615=0x7f10045f;
        public static final int basetxt_presentpletion1812=0x7f100460;
        public static final int basetxt_presentreement1712=0x7f100461;
        public static final int basetxt_preview76=0x7f100463;
        public static final int basetxt_previewed_tag=0x7f100465;
        public static final int basetxt_previewed_unit=0x7f100466;
        public static final int basetxt_privacyreement1712=0x7f100467;
        public static final int basetxt_private76=0x7f100468;
        public static final int basetxt_priviled_price169=0x7f100469;
        public static final int basetxt_probleg_time2624=0x7f10046a;
        public static final int basetxt_problem76=0x7f10046b;
        public static final int basetxt_problem_help1212=0x7f10046c;
        public static final int basetxt_problemeedback1612=0x7f10046d;
        public static final int basetxt_productroposal1612=0x7f10046e;
        public static final int basetxt_proportion106=0x7f10046f;
        public static final int basetxt_province83=0x7f100470;
        public static final int basetxt_publish76=0x7f100471;
        public static final int basetxt_purchasdiately2012=0x7f100472;
        public static final int basetxt_purchasfailure1615=0x7f100473;
        /**
         * purchassuccess1612 and purchassuccess1615 are two IDs, 0x7f100474 and 0x7f100475. A caller
         * must pick the exact constant, because resolving either one returns only that entry's text.
         */
        public static final int basetxt_purchassuccess1612=0x7f100474;
        public static final int basetxt_purchassuccess1615=0x7f100475;
        /**
         * purchasuantity1713 holds 0x7f100476. It sorts after purchassuccess because 'u' is higher than
         * 's' at the eighth character.
         */
        public static final int basetxt_purchasuantity1713=0x7f100476;
        public static final int basetxt_put_forward116=0x7f100478;
        /**
         * qr_code9 maps to 0x7f100479. Passing an int that matches no entry in the packaged table makes
         * Resources.getString throw Resources.NotFoundException, so only these constants, or IDs from
         * the same table, should be handed to it.
         */
        public static final int basetxt_qr_code9=0x7f100479;
        /**
         * quit_cuaccount2018 holds 0x7f10047a, the highest value in this list. A name inserted after it
         * in character order would get a later entry index.
         */
        public static final int basetxt_quit_cuaccount2018=0x7f10047a;

        /*
         * Maps each string resource name to a fixed int id, so code can name a text by a field that the
         * compiler checks instead of a bare number, then pass that id to an Android lookup such as
         * Context.getString. No method or mutable state is shared here. Ids written with an initializer
         * are constants, and the rest are assigned once in the static block while the class is
         * initialized. In the fields shown, ids rise as names go in character order, which lets a reader
         * check a value against its neighbours. Gaps and digit ordering still mean that no id should be
         * worked out from another.
         */
        /**
         * The class is final and has only static members, so it is never extended and an instance would
         * hold nothing; callers read the fields through the class name. A static final int with a constant
         * initializer is a compile-time constant, and javac copies its value into every class that reads
         * it. A changed id therefore reaches those callers only after they are compiled again.
         */
        /**
         * This sorts first because names are compared character by character: both names start with
         * 'a', then 'a' comes before the 'c' of account_login_other. The camel-case name is kept as it
         * stands alongside the underscore names around it.
         */
        public static final int aatRhythmEmpty = 2131755041;
        public static final int account_login_other = 2131755092;
        public static final int app_name_tile = 2131755177;
        public static final int approval_btn1 = 2131755189;
        public static final int approval_btn2 = 2131755190;
        public static final int approval_btn3 = 2131755191;
        public static final int approval_btn4 = 2131755192;
        public static final int approval_btn5 = 2131755193;
        /**
         * No field here holds 2131755194, the value between approval_btn5 (2131755193) and
         * approval_btn7 (2131755195). Adding an offset to approval_btn1 can therefore produce an id
         * that no name in this class covers, so each button should be read through its own field.
         */
        public static final int approval_btn7 = 2131755195;
        /**
         * approval_tab1 through approval_tab9 are consecutive, 2131755197 to 2131755205, only because
         * every suffix is a single digit. The jm_tab fields further down show that two-digit suffixes
         * break such a run, so code that indexes tabs should keep using the named fields.
         */
        public static final int approval_hint1 = 2131755196;
        public static final int approval_tab1 = 2131755197;
        public static final int approval_tab2 = 2131755198;
        public static final int approval_tab3 = 2131755199;
        public static final int approval_tab4 = 2131755200;
        public static final int approval_tab5 = 2131755201;
        public static final int approval_tab6 = 2131755202;
        public static final int approval_tab7 = 2131755203;
        public static final int approval_tab8 = 2131755204;
        public static final int approval_tab9 = 2131755205;
        public static final int approval_title = 2131755206;
        public static final int back_homepage = 2131755219;
        public static final int base_colon = 2131755232;
        public static final int base_complete = 2131755233;
        public static final int base_disable_tip = 2131755235;
        public static final int base_enable_tip = 2131755239;
        public static final int base_exit_tag = 2131755241;
        public static final int base_jmtype_area = 2131755248;
        public static final int base_jmtype_single = 2131755249;
        public static final int base_next = 2131755255;
        public static final int base_sure = 2131755279;
        public static final int base_volley_data_null = 2131755296;
        public static final int base_volley_no_data = 2131755299;
        /**
         * The basetxt_ group comes after every base_ name because '_' (0x5f) sorts before 't' (0x74):
         * base_volley_no_data is 2131755299 and basetxt_already_paid129 starts at 2131755365. Trailing
         * digits such as 129 are simply part of the name, and nothing in this class reads them.
         */
        public static final int basetxt_already_paid129 = 2131755365;
        public static final int basetxt_are_youproduct4330 = 2131755398;
        public static final int basetxt_buyer_paid1015 = 2131755440;
        public static final int basetxt_choose_l_album2321 = 2131755474;
        public static final int basetxt_cluber_zone = 2131755501;
        public static final int basetxt_complete6 = 2131755523;
        public static final int basetxt_consignee912 = 2131755528;
        public static final int basetxt_course66 = 2131755542;
        public static final int basetxt_creation_time1315 = 2131755549;
        public static final int basetxt_current_learning = 2131755553;
        public static final int basetxt_default76 = 2131755581;
        /**
         * '6' (0x36) sorts before '_' (0x5f), so basetxt_delete66 (2131755582) comes before
         * basetxt_delete__failed2518 (2131755584), even though a reader might expect the word form to
         * come first.
         */
        public static final int basetxt_delete66 = 2131755582;
        public static final int basetxt_delete__failed2518 = 2131755584;
        public static final int basetxt_dtitle_tag1 = 2131755619;
        public static final int basetxt_edit46 = 2131755622;
        public static final int basetxt_element73 = 2131755627;
        public static final int basetxt_etude_library = 2131755639;
        public static final int basetxt_failed_uantity2518 = 2131755662;
        public static final int basetxt_freight79 = 2131755703;
        public static final int basetxt_freighthipping2118 = 2131755704;
        public static final int basetxt_get_data_empty = 2131755712;
        public static final int basetxt_get_data_fail = 2131755713;
        public static final int basetxt_gold_co_up_now2121 = 2131755732;
        public static final int basetxt_gold_end_tag = 2131755739;
        public static final int basetxt_immediarvation2112 = 2131755779;
        public static final int basetxt_insuff_space2621 = 2131755797;
        public static final int basetxt_insuffiecharge3624 = 2131755798;
        public static final int basetxt_master_class = 2131755876;
        public static final int basetxt_master_column = 2131755877;
        public static final int basetxt_modify_address1812 = 2131755898;
        public static final int basetxt_music56 = 2131755904;
        public static final int basetxt_new_address1112 = 2131755931;
        public static final int basetxt_new_arrival = 2131755932;
        public static final int basetxt_new_rcmm = 2131755936;
        public static final int basetxt_no_commted_yet3721 = 2131755954;
        public static final int basetxt_no_commty_data1715 = 2131755955;
        public static final int basetxt_no_data_tag3 = 2131755961;
        public static final int basetxt_no_logirmation2418 = 2131755972;
        public static final int basetxt_no_timeoadcast2618 = 2131755983;
        public static final int basetxt_oh_i_see812 = 2131755999;
        public static final int basetxt_open_a_member1312 = 2131756007;
        public static final int basetxt_order_number1215 = 2131756011;
        public static final int basetxt_payment76 = 2131756030;
        public static final int basetxt_photograph106 = 2131756049;
        public static final int basetxt_played_end_tag = 2131756066;
        public static final int basetxt_playing_end_tag = 2131756070;
        public static final int basetxt_please__upload4527 = 2131756081;
        public static final int basetxt_please_address3021 = 2131756083;
        public static final int basetxt_please_cations3221 = 2131756085;
        public static final int basetxt_please_product4530 = 2131756100;
        public static final int basetxt_preservation126 = 2131756130;
        public static final int basetxt_previewed_end_tag = 2131756132;
        public static final int basetxt_purchasuantity3633 = 2131756151;
        public static final int basetxt_rcmm_study = 2131756155;
        public static final int basetxt_receipt_address1513 = 2131756161;
        public static final int basetxt_recharge86 = 2131756165;
        public static final int basetxt_refresh76 = 2131756173;
        public static final int basetxt_registrivities2312 = 2131756181;
        public static final int basetxt_reservations1212 = 2131756192;
        public static final int basetxt_rmb32 = 2131756204;
        public static final int basetxt_rmb33 = 2131756205;
        public static final int basetxt_save_failure1212 = 2131756210;
        public static final int basetxt_seller_shipped1815 = 2131756230;
        public static final int basetxt_shoppinn_added2818 = 2131756263;
        public static final int basetxt_start_live1012 = 2131756276;
        public static final int basetxt_supplier812 = 2131756299;
        public static final int basetxt_sure_tag = 2131756301;
        public static final int basetxt_teach_achievements = 2131756307;
        public static final int basetxt_temporaishment3830 = 2131756320;
        public static final int basetxt_the_adde_empty2918 = 2131756334;
        public static final int basetxt_the_phoe_empty2718 = 2131756366;
        public static final int basetxt_this_limembers4924 = 2131756403;
        public static final int basetxt_ticketsd_coins2221 = 2131756411;
        public static final int basetxt_total56 = 2131756424;
        public static final int basetxt_total57 = 2131756425;
        public static final int basetxt_transacmpleted2115 = 2131756430;
        public static final int basetxt_upload612 = 2131756453;
        public static final int basetxt_uploadfailed2218 = 2131756462;
        public static final int basetxt_user_nae_empty2624 = 2131756467;
        public static final int basetxt_video_book = 2131756473;
        public static final int basetxt_vip_audio = 2131756498;
        public static final int basetxt_vip_live = 2131756500;
        public static final int basetxt_vip_s_courses = 2131756501;
        public static final int basetxt_waiting_to_pay2518 = 2131756506;
        public static final int basetxt_waybill_number1412 = 2131756510;
        public static final int basetxt_week_star = 2131756521;
        public static final int basetxt_you_havrmation4727 = 2131756554;
        /**
         * This is the last id set by a field initializer, 2131756574. The static block starts at
         * 2131756575 with big_image_save_fail, so both parts together form one rising sequence.
         */
        public static final int big_image_loading = 2131756574;
        // Declared here for the static block below, which assigns them.
        public static final int big_image_save_fail;
        public static final int big_image_save_success;
        public static final int big_image_saving;
        public static final int btn_disable;
        public static final int btn_enable;
        public static final int buy_shop_maxinum;
        public static final int buy_shop_mininum;
        public static final int cancel;
        public static final int capture_show_title;
        public static final int compare_last_week;
        public static final int contract_address_tab;
        public static final int contract_agree_btn;
        public static final int contract_agree_btn_payready;
        public static final int contract_bank1;
        public static final int contract_bank2;
        public static final int contract_bank3;
        public static final int contract_bank4;
        public static final int contract_bank5;
        public static final int contract_complete;
        public static final int contract_complete1;
        public static final int contract_complete2;
        public static final int contract_complete3;
        public static final int contract_complete4;
        public static final int contract_complete5;
        public static final int contract_complete6;
        public static final int contract_complete7;
        public static final int contract_cost1;
        public static final int contract_cost2;
        public static final int contract_cost3;
        public static final int contract_cost4;
        public static final int contract_cost5;
        public static final int contract_cost_title;
        public static final int contract_manager;
        public static final int contract_pay_bank;
        public static final int contract_pay_bank_desc;
        public static final int contract_pay_other;
        public static final int contract_pay_other_desc;
        public static final int contract_pay_tab;
        public static final int contract_title;
        public static final int contract_top_desc;
        public static final int course_btn_disable;
        public static final int course_btn_enable;
        public static final int course_category_str;
        public static final int course_create_new;
        public static final int course_disable_tip;
        public static final int course_edit_non_routin;
        public static final int course_edit_routine;
        public static final int course_enable_tip;
        public static final int course_every_time_num;
        public static final int course_group;
        public static final int course_in_category;
        public static final int course_keci;
        public static final int course_name;
        public static final int course_name_hint;
        public static final int course_num;
        public static final int course_set_no;
        public static final int course_set_qj1;
        public static final int course_set_qj_tip;
        public static final int course_set_sq3;
        public static final int course_set_sq4;
        public static final int course_set_sq5;
        public static final int course_set_sq_tip;
        public static final int course_set_tab_qj;
        public static final int course_set_tab_sq;
        public static final int course_set_yes;
        public static final int course_setting_add;
        public static final int course_setting_title;
        public static final int course_single;
        public static final int course_tips;
        public static final int course_to_edit;
        public static final int course_toast_min;
        public static final int course_toast_num_max;
        public static final int course_toast_num_min;
        public static final int course_toast_price_zero;
        public static final int course_total_price;
        public static final int course_unit_price;
        public static final int customer_services_check_qrcode;
        public static final int data_loading;
        public static final int decode_exception;
        public static final int decode_fail;
        public static final int delete;
        public static final int discount_add;
        public static final int discount_add_discount;
        public static final int discount_add_remission;
        public static final int discount_delete_sure;
        public static final int discount_delete_tip;
        public static final int discount_desc_hint;
        public static final int discount_desc_need;
        public static final int discount_manager;
        public static final int discount_name_hint;
        public static final int discount_name_need;
        public static final int discount_need_input;
        public static final int discount_reset;
        public static final int discount_shuoming;
        public static final int discount_tab1;
        public static final int discount_tab2;
        public static final int discount_tip;
        public static final int discount_zhe;
        public static final int diy_add_name;
        public static final int diy_banzou_name;
        public static final int diy_fst_info;
        public static final int diy_fst_name;
        public static final int diy_ftp_title;
        public static final int diy_jiepai_name;
        public static final int diy_music_fst_info;
        public static final int diy_music_pic_title;
        public static final int diy_music_slc_audio_info;
        public static final int diy_music_slc_audio_title;
        public static final int diy_music_slc_file_info;
        public static final int diy_music_slc_file_title;
        public static final int diy_sec_name;
        public static final int diy_slc_audio_file;
        public static final int diy_slc_file_info_end;
        public static final int diy_slc_file_info_start;
        public static final int diy_slc_file_name;
        public static final int diy_slc_file_title;
        public static final int diy_slc_preshow;
        public static final int diy_slc_saveftp;
        public static final int diy_slc_savemusic;
        public static final int diy_trd_name;
        public static final int diy_uplaod_nomal;
        public static final int diy_uplaod_select;
        public static final int diy_xml_name;
        public static final int diy_yueqi_name;
        public static final int dropbox_campus;
        public static final int dropbox_live_file_tip;
        public static final int dropbox_personal;
        public static final int dropbox_public;
        public static final int file_save_to;
        public static final int filtrate_str;
        public static final int find_mine;
        public static final int find_no_campus1;
        public static final int find_no_campus2;
        public static final int find_resource4;
        public static final int find_resource5;
        public static final int find_title;
        public static final int flash_strong;
        public static final int fms_information_from;
        public static final int franchise_area_input_hint;
        public static final int franchise_btn_detail;
        public static final int franchise_cert_num1;
        public static final int franchise_cert_num1_hint;
        public static final int franchise_committed_tips_two;
        public static final int franchise_desc;
        public static final int franchise_name_str;
        public static final int franchise_org_acreage_str;
        public static final int franchise_org_area_str;
        public static final int franchise_org_area_tips;
        public static final int franchise_org_category_str;
        public static final int franchise_org_date_str;
        public static final int franchise_org_name_str;
        public static final int franchise_org_name_tips;
        public static final int franchise_org_phone_str;
        public static final int franchise_org_phone_tips;
        public static final int franchise_principal;
        public static final int franchise_principal_hint;
        public static final int franchise_principal_info_tips;
        public static final int franchise_title_four;
        public static final int franchise_title_one;
        public static final int franchise_title_three;
        public static final int franchise_title_to_join;
        public static final int franchise_title_two;
        public static final int free_membership_registration;
        public static final int get_pic_fail;
        public static final int hand_id_card;
        public static final int have_check;
        public static final int highlight_replays;
        public static final int hint_input;
        public static final int hint_select;
        public static final int hw_fujian_tip;
        public static final int id_card_info_completion;
        public static final int id_card_photo;
        public static final int id_card_upload_requirements;
        public static final int id_card_upload_requirements_desc;
        public static final int immediately_to_watch;
        public static final int include_freight;
        public static final int into_vip_zone;
        public static final int jd_mine_study;
        public static final int jian_str;
        public static final int jm_btn_agree;
        public static final int jm_btn_refuse;
        public static final int jm_detail_title;
        public static final int jm_expire_tip1;
        public static final int jm_expire_tip2;
        public static final int jm_expire_title;
        public static final int jm_hint_address;
        public static final int jm_hint_remark;
        public static final int jm_mine_debt;
        public static final int jm_reapply;
        public static final int jm_tab1;
        public static final int jm_tab10;
        public static final int jm_tab11;
        public static final int jm_tab12;
        public static final int jm_tab13;
        public static final int jm_tab14;
        public static final int jm_tab15;
        public static final int jm_tab16;
        public static final int jm_tab17;
        public static final int jm_tab18;
        public static final int jm_tab19;
        public static final int jm_tab2;
        public static final int jm_tab20;
        public static final int jm_tab21;
        public static final int jm_tab22;
        public static final int jm_tab24;
        public static final int jm_tab25;
        public static final int jm_tab3;
        public static final int jm_tab4;
        public static final int jm_tab5;
        public static final int jm_tab6;
        public static final int jm_tab7;
        public static final int jm_tab8;
        public static final int jm_tab9;
        public static final int kong_no_net_one;
        public static final int kong_no_net_two;
        public static final int kong_no_shop_one;
        public static final int kong_no_shop_two;
        public static final int license_hint1;
        public static final int license_hint2;
        public static final int license_hint3;
        public static final int license_tab1;
        public static final int license_tab2;
        public static final int license_tab3;
        public static final int license_tip;
        public static final int license_title;
        public static final int license_up_title;
        public static final int live_location1;
        public static final int live_location2;
        public static final int live_main_no;
        public static final int live_play_main;
        public static final int live_practice_partner;
        public static final int main_tab_find;
        public static final int main_tab_mine;
        public static final int main_tab_news;
        public static final int main_tab_teach;
        public static final int member_exchange_text1;
        public static final int member_exchange_text10;
        public static final int member_exchange_text2;
        public static final int member_exchange_text3;
        public static final int member_exchange_text4;
        public static final int member_exchange_text5;
        public static final int member_exchange_text6;
        public static final int member_exchange_text7;
        public static final int member_exchange_text8;
        public static final int mine_dorpbox_create_dir;
        public static final int mine_dorpbox_upload;
        public static final int mine_duo_music;
        public static final int mine_ftp_upload;
        public static final int mine_iamge_upload;
        public static final int mine_music_pic_upload;
        public static final int mine_music_upload;
        public static final int mine_pdf_upload;
        public static final int mine_rhythm;
        public static final int mine_tv_assetcode;
        public static final int mine_tv_authcode;
        public static final int mine_tv_binded;
        public static final int mine_tv_bindtime;
        public static final int mine_tv_classroom;
        public static final int mine_tv_classroomhint;
        public static final int mine_tv_clearbind;
        public static final int mine_tv_endtime;
        public static final int mine_tv_lastlogin;
        public static final int mine_tv_notip;
        public static final int mine_tv_renew;
        public static final int mine_tv_school;
        public static final int mine_tv_schoolauth;
        public static final int mine_tv_schoolhint;
        public static final int mine_tv_unbind;
        public static final int mine_tvrenew_day_tab;
        public static final int mine_tvrenew_dp_tab;
        public static final int mine_tvrenew_pay_tab;
        public static final int mine_video_upload;
        public static final int missing_border;
        public static final int mmine_tv;
        public static final int mmine_tv_renew_title;
        public static final int national_id_card_face;
        public static final int no_practice_cur_week;
        public static final int no_practice_last_week;
        public static final int norm;
        public static final int order_invalid;
        public static final int organization_str;
        public static final int pay_from_wx;
        public static final int permission_no_need_permission;
        public static final int permission_no_need_storage;
        public static final int photo_blur;
        public static final int pickerview_year;
        public static final int please_input_str;
        public static final int please_select_str;
        public static final int please_upload_hand_id_card;
        public static final int please_upload_id_card_national;
        public static final int please_upload_id_card_photo;
        public static final int prepare_knock;
        public static final int preview;
        public static final int qrcode_info;
        public static final int qrcode_info_fail_reason;
        public static final int qrcode_info_get_fail;
        public static final int remission_add;
        public static final int remission_delete_tip;
        public static final int remission_reset;
        public static final int rhythm_act1;
        public static final int rhythm_act10;
        public static final int rhythm_act11;
        public static final int rhythm_act12;
        public static final int rhythm_act13;
        public static final int rhythm_act14;
        public static final int rhythm_act15;
        public static final int rhythm_act16;
        public static final int rhythm_act17;
        public static final int rhythm_act18;
        public static final int rhythm_act19;
        public static final int rhythm_act2;
        public static final int rhythm_act20;
        public static final int rhythm_act21;
        public static final int rhythm_act22;
        public static final int rhythm_act23;
        public static final int rhythm_act24;
        public static final int rhythm_act25;
        public static final int rhythm_act26;
        public static final int rhythm_act27;
        public static final int rhythm_act30;
        public static final int rhythm_act31;
        public static final int rhythm_act32;
        public static final int rhythm_act33;
        public static final int rhythm_act34;
        public static final int rhythm_act35;
        public static final int rhythm_act36;
        public static final int rhythm_act37;
        public static final int rhythm_act4;
        public static final int rhythm_act41;
        public static final int rhythm_act42;
        public static final int rhythm_act43;
        public static final int rhythm_act45;
        public static final int rhythm_act46;
        public static final int rhythm_act47;
        public static final int rhythm_act48;
        public static final int rhythm_act49;
        public static final int rhythm_act5;
        public static final int rhythm_act6;
        public static final int rhythm_act7;
        public static final int rhythm_act8;
        public static final int rhythm_act9;
        public static final int rhythm_challenge;
        public static final int rhythm_challenge_desc;
        public static final int rhythm_dev_off_link;
        public static final int rhythm_real_beat;
        public static final int rhythm_should_beat;
        public static final int rhythm_train_stat;
        public static final int rhythm_train_stat_day;
        public static final int rhythm_train_stat_total;
        public static final int rhythm_train_stat_week;
        public static final int rhythm_vag_grade;
        public static final int right_more;
        public static final int s_slc_next;
        public static final int save_str;
        public static final int scan_album;
        public static final int scan_decoding;
        public static final int school_tv;
        public static final int school_tv_notip;
        public static final int select_all;
        public static final int select_shop_type;
        public static final int set_kejian_ok;
        public static final int set_kejian_title;
        public static final int share_app_name;
        public static final int shop_num;
        public static final int string_ci;
        public static final int string_daojishi;
        public static final int string_fen;
        public static final int string_fenzhong;
        public static final int string_finish;
        public static final int string_miao;
        public static final int string_num_tab;
        public static final int string_rank_no_record;
        public static final int string_rank_tab;
        public static final int string_shangsheng;
        public static final int string_week1;
        public static final int string_week2;
        public static final int string_week3;
        public static final int string_week4;
        public static final int string_week5;
        public static final int string_week6;
        public static final int string_week7;
        public static final int string_xiajiang;
        public static final int string_xiaoshi;
        public static final int stu_hetong_confirm;
        public static final int tab_discount;
        public static final int tab_discount_desc;
        public static final int tab_discount_name;
        public static final int tab_remission;
        public static final int taken_the_sample;
        public static final int tch_adp_sm_leads_name;
        public static final int teach_select_campus_pic;
        public static final int text_commit;
        public static final int to_buy_tickets;
        public static final int train_stat;
        public static final int try_again;
        public static final int warn_auth_info_commit_completion;

        // Ids of string resources whose fields are declared elsewhere in this class
        static {
            // These assignments run once, in the order written, when the class is initialized. Nothing
            // in this class writes the fields again afterward.
            big_image_save_fail = 2131756575;
            big_image_save_success = 2131756576;
            big_image_saving = 2131756577;
            btn_disable = 2131756587;
            btn_enable = 2131756588;
            buy_shop_maxinum = 2131756598;
            buy_shop_mininum = 2131756599;
            cancel = 2131756637;
            capture_show_title = 2131756640;
            compare_last_week = 2131756734;
            contract_address_tab = 2131756745;
            contract_agree_btn = 2131756746;
            contract_agree_btn_payready = 2131756747;
            // contract_bank1 to contract_bank5 run without a gap from 2131756748 to 2131756752.
            // contract_complete follows at 2131756753, ahead of contract_complete1, because a name
            // that ends sorts before any longer name that starts with it.
            contract_bank1 = 2131756748;
            contract_bank2 = 2131756749;
            contract_bank3 = 2131756750;
            contract_bank4 = 2131756751;
            contract_bank5 = 2131756752;
            contract_complete = 2131756753;
            contract_complete1 = 2131756754;
            contract_complete2 = 2131756755;
            contract_complete3 = 2131756756;
            contract_complete4 = 2131756757;
            contract_complete5 = 2131756758;
            contract_complete6 = 2131756759;
            contract_complete7 = 2131756760;
            contract_cost1 = 2131756761;
            contract_cost2 = 2131756762;
            contract_cost3 = 2131756763;
            contract_cost4 = 2131756764;
            contract_cost5 = 2131756765;
            contract_cost_title = 2131756766;
            contract_manager = 2131756767;
            contract_pay_bank = 2131756768;
            contract_pay_bank_desc = 2131756769;
            contract_pay_other = 2131756770;
            contract_pay_other_desc = 2131756771;
            contract_pay_tab = 2131756772;
            contract_title = 2131756773;
            contract_top_desc = 2131756774;
            course_btn_disable = 2131756777;
            course_btn_enable = 2131756778;
            course_category_str = 2131756779;
            course_create_new = 2131756780;
            course_disable_tip = 2131756781;
            course_edit_non_routin = 2131756782;
            course_edit_routine = 2131756783;
            course_enable_tip = 2131756784;
            course_every_time_num = 2131756785;
            course_group = 2131756786;
            course_in_category = 2131756787;
            course_keci = 2131756788;
            course_name = 2131756790;
            course_name_hint = 2131756792;
            course_num = 2131756794;
            course_set_no = 2131756798;
            course_set_qj1 = 2131756799;
            course_set_qj_tip = 2131756800;
            course_set_sq3 = 2131756801;
            course_set_sq4 = 2131756802;
            course_set_sq5 = 2131756803;
            course_set_sq_tip = 2131756804;
            course_set_tab_qj = 2131756805;
            course_set_tab_sq = 2131756806;
            course_set_yes = 2131756807;
            course_setting_add = 2131756808;
            course_setting_title = 2131756809;
            course_single = 2131756810;
            course_tips = 2131756814;
            course_to_edit = 2131756815;
            course_toast_min = 2131756816;
            course_toast_num_max = 2131756817;
            course_toast_num_min = 2131756818;
            course_toast_price_zero = 2131756819;
            course_total_price = 2131756820;
            course_unit_price = 2131756823;
            customer_services_check_qrcode = 2131756851;
            data_loading = 2131756853;
            decode_exception = 2131756862;
            decode_fail = 2131756863;
            delete = 2131756869;
            discount_add = 2131756873;
            discount_add_discount = 2131756874;
            discount_add_remission = 2131756876;
            discount_delete_sure = 2131756877;
            discount_delete_tip = 2131756878;
            discount_desc_hint = 2131756879;
            discount_desc_need = 2131756880;
            discount_manager = 2131756881;
            discount_name_hint = 2131756882;
            discount_name_need = 2131756883;
            discount_need_input = 2131756884;
            discount_reset = 2131756885;
            discount_shuoming = 2131756886;
            discount_tab1 = 2131756887;
            discount_tab2 = 2131756888;
            discount_tip = 2131756889;
            discount_zhe = 2131756890;
            diy_add_name = 2131756891;
            diy_banzou_name = 2131756892;
            diy_fst_info = 2131756893;
            diy_fst_name = 2131756894;
            diy_ftp_title = 2131756895;
            diy_jiepai_name = 2131756896;
            diy_music_fst_info = 2131756897;
            diy_music_pic_title = 2131756898;
            diy_music_slc_audio_info = 2131756899;
            diy_music_slc_audio_title = 2131756900;
            diy_music_slc_file_info = 2131756901;
            diy_music_slc_file_title = 2131756902;
            diy_sec_name = 2131756903;
            diy_slc_audio_file = 2131756904;
            diy_slc_file_info_end = 2131756905;
            diy_slc_file_info_start = 2131756906;
            diy_slc_file_name = 2131756907;
            diy_slc_file_title = 2131756908;
            diy_slc_preshow = 2131756909;
            diy_slc_saveftp = 2131756910;
            diy_slc_savemusic = 2131756911;
            diy_trd_name = 2131756912;
            diy_uplaod_nomal = 2131756913;
            diy_uplaod_select = 2131756914;
            diy_xml_name = 2131756915;
            diy_yueqi_name = 2131756916;
            dropbox_campus = 2131756922;
            dropbox_live_file_tip = 2131756923;
            dropbox_personal = 2131756924;
            dropbox_public = 2131756925;
            file_save_to = 2131756973;
            filtrate_str = 2131756974;
            find_mine = 2131756975;
            find_no_campus1 = 2131756976;
            find_no_campus2 = 2131756977;
            find_resource4 = 2131756981;
            find_resource5 = 2131756982;
            find_title = 2131756983;
            flash_strong = 2131756985;
            fms_information_from = 2131756986;
            franchise_area_input_hint = 2131756989;
            franchise_btn_detail = 2131756990;
            franchise_cert_num1 = 2131756992;
            franchise_cert_num1_hint = 2131756993;
            franchise_committed_tips_two = 2131756994;
            franchise_desc = 2131756995;
            franchise_name_str = 2131756996;
            franchise_org_acreage_str = 2131756998;
            franchise_org_area_str = 2131756999;
            franchise_org_area_tips = 2131757000;
            franchise_org_category_str = 2131757001;
            franchise_org_date_str = 2131757002;
            franchise_org_name_str = 2131757003;
            franchise_org_name_tips = 2131757004;
            franchise_org_phone_str = 2131757005;
            franchise_org_phone_tips = 2131757006;
            franchise_principal = 2131757007;
            franchise_principal_hint = 2131757008;
            franchise_principal_info_tips = 2131757009;
            franchise_title_four = 2131757010;
            franchise_title_one = 2131757011;
            franchise_title_three = 2131757012;
            franchise_title_to_join = 2131757013;
            franchise_title_two = 2131757014;
            free_membership_registration = 2131757015;
            get_pic_fail = 2131757025;
            hand_id_card = 2131757041;
            have_check = 2131757043;
            highlight_replays = 2131757085;
            hint_input = 2131757089;
            hint_select = 2131757093;
            hw_fujian_tip = 2131757117;
            id_card_info_completion = 2131757147;
            id_card_photo = 2131757149;
            id_card_upload_requirements = 2131757152;
            id_card_upload_requirements_desc = 2131757153;
            immediately_to_watch = 2131757172;
            include_freight = 2131757175;
            into_vip_zone = 2131757189;
            jd_mine_study = 2131757208;
            jian_str = 2131757209;
            jm_btn_agree = 2131757212;
            jm_btn_refuse = 2131757213;
            jm_detail_title = 2131757214;
            jm_expire_tip1 = 2131757217;
            jm_expire_tip2 = 2131757218;
            jm_expire_title = 2131757219;
            jm_hint_address = 2131757220;
            jm_hint_remark = 2131757221;
            jm_mine_debt = 2131757222;
            jm_reapply = 2131757223;
            // Ordering follows characters, not the number in the suffix. jm_tab1 is 2131757224 and
            // jm_tab10 is 2131757225, while jm_tab2 comes only at 2131757235, after jm_tab19. Code
            // that reached tab n by adding n - 1 to jm_tab1 would get jm_tab10 when n is 2, so each
            // tab must use its own field.
            jm_tab1 = 2131757224;
            jm_tab10 = 2131757225;
            jm_tab11 = 2131757226;
            jm_tab12 = 2131757227;
            jm_tab13 = 2131757228;
            jm_tab14 = 2131757229;
            jm_tab15 = 2131757230;
            jm_tab16 = 2131757231;
            jm_tab17 = 2131757232;
            jm_tab18 = 2131757233;
            jm_tab19 = 2131757234;
            jm_tab2 = 2131757235;
            jm_tab20 = 2131757236;
            jm_tab21 = 2131757237;
            jm_tab22 = 2131757238;
            // No jm_tab23 is declared, and jm_tab24 (2131757239) comes straight after jm_tab22
            // (2131757238). The ids stay contiguous here even though the numbered names skip one.
            jm_tab24 = 2131757239;
            jm_tab25 = 2131757240;
            jm_tab3 = 2131757241;
            jm_tab4 = 2131757242;
            jm_tab5 = 2131757243;
            jm_tab6 = 2131757244;
            jm_tab7 = 2131757245;
            jm_tab8 = 2131757246;
            jm_tab9 = 2131757247;
            kong_no_net_one = 2131757269;
            kong_no_net_two = 2131757270;
            kong_no_shop_one = 2131757275;
            kong_no_shop_two = 2131757276;
            license_hint1 = 2131757284;
            license_hint2 = 2131757285;
            license_hint3 = 2131757286;
            license_tab1 = 2131757287;
            license_tab2 = 2131757288;
            license_tab3 = 2131757289;
            license_tip = 2131757290;
            license_title = 2131757291;
            license_up_title = 2131757292;
            live_location1 = 2131757297;
            live_location2 = 2131757298;
            live_main_no = 2131757299;
            live_play_main = 2131757321;
            live_practice_partner = 2131757322;
            main_tab_find = 2131757390;
            main_tab_mine = 2131757391;
            main_tab_news = 2131757392;
            main_tab_teach = 2131757393;
            member_exchange_text1 = 2131757432;
            // member_exchange_text10 (2131757433) sits between text1 (2131757432) and text2
            // (2131757434) in the same way as jm_tab. No text9 exists, so text8 at 2131757440 closes
            // the run.
            member_exchange_text10 = 2131757433;
            member_exchange_text2 = 2131757434;
            member_exchange_text3 = 2131757435;
            member_exchange_text4 = 2131757436;
            member_exchange_text5 = 2131757437;
            member_exchange_text6 = 2131757438;
            member_exchange_text7 = 2131757439;
            member_exchange_text8 = 2131757440;
            mine_dorpbox_create_dir = 2131757469;
            mine_dorpbox_upload = 2131757470;
            mine_duo_music = 2131757473;
            mine_ftp_upload = 2131757474;
            mine_iamge_upload = 2131757484;
            mine_music_pic_upload = 2131757505;
            mine_music_upload = 2131757506;
            mine_pdf_upload = 2131757518;
            mine_rhythm = 2131757520;
            mine_tv_assetcode = 2131757528;
            mine_tv_authcode = 2131757529;
            mine_tv_binded = 2131757530;
            mine_tv_bindtime = 2131757531;
            mine_tv_classroom = 2131757532;
            mine_tv_classroomhint = 2131757533;
            mine_tv_clearbind = 2131757534;
            mine_tv_endtime = 2131757535;
            mine_tv_lastlogin = 2131757536;
            mine_tv_notip = 2131757537;
            mine_tv_renew = 2131757538;
            mine_tv_school = 2131757539;
            mine_tv_schoolauth = 2131757540;
            mine_tv_schoolhint = 2131757541;
            mine_tv_unbind = 2131757542;
            mine_tvrenew_day_tab = 2131757543;
            mine_tvrenew_dp_tab = 2131757544;
            mine_tvrenew_pay_tab = 2131757545;
            mine_video_upload = 2131757547;
            missing_border = 2131757548;
            mmine_tv = 2131757570;
            mmine_tv_renew_title = 2131757571;
            national_id_card_face = 2131757685;
            no_practice_cur_week = 2131757716;
            no_practice_last_week = 2131757717;
            norm = 2131757722;
            order_invalid = 2131757732;
            organization_str = 2131757747;
            pay_from_wx = 2131757899;
            permission_no_need_permission = 2131757923;
            permission_no_need_storage = 2131757927;
            photo_blur = 2131757939;
            pickerview_year = 2131757948;
            please_input_str = 2131757957;
            please_select_str = 2131757962;
            please_upload_hand_id_card = 2131757964;
            please_upload_id_card_national = 2131757965;
            please_upload_id_card_photo = 2131757966;
            prepare_knock = 2131757975;
            preview = 2131757977;
            qrcode_info = 2131757986;
            qrcode_info_fail_reason = 2131757987;
            qrcode_info_get_fail = 2131757988;
            remission_add = 2131758009;
            remission_delete_tip = 2131758010;
            remission_reset = 2131758011;
            // The rhythm_act run repeats the digit ordering and also has holes in its ids.
            // rhythm_act27 is 2131758043 and rhythm_act30 is 2131758045, and no field here holds
            // 2131758044; the same applies to the missing names 28, 29, 3, 38 to 40 and 44.
            rhythm_act1 = 2131758024;
            rhythm_act10 = 2131758025;
            rhythm_act11 = 2131758026;
            rhythm_act12 = 2131758027;
            rhythm_act13 = 2131758028;
            rhythm_act14 = 2131758029;
            rhythm_act15 = 2131758030;
            rhythm_act16 = 2131758031;
            rhythm_act17 = 2131758032;
            rhythm_act18 = 2131758033;
            rhythm_act19 = 2131758034;
            rhythm_act2 = 2131758035;
            rhythm_act20 = 2131758036;
            rhythm_act21 = 2131758037;
            rhythm_act22 = 2131758038;
            rhythm_act23 = 2131758039;
            rhythm_act24 = 2131758040;
            rhythm_act25 = 2131758041;
            rhythm_act26 = 2131758042;
            rhythm_act27 = 2131758043;
            rhythm_act30 = 2131758045;
            rhythm_act31 = 2131758046;
            rhythm_act32 = 2131758047;
            rhythm_act33 = 2131758048;
            rhythm_act34 = 2131758049;
            rhythm_act35 = 2131758050;
            rhythm_act36 = 2131758051;
            rhythm_act37 = 2131758052;
            rhythm_act4 = 2131758054;
            rhythm_act41 = 2131758056;
            rhythm_act42 = 2131758057;
            rhythm_act43 = 2131758058;
            rhythm_act45 = 2131758060;
            rhythm_act46 = 2131758061;
            rhythm_act47 = 2131758062;
            rhythm_act48 = 2131758063;
            rhythm_act49 = 2131758064;
            rhythm_act5 = 2131758065;
            // A wider hole appears here: rhythm_act5 is 2131758065 but rhythm_act6 is 2131758070, so
            // four values in between belong to no field of this class.
            rhythm_act6 = 2131758070;
            rhythm_act7 = 2131758071;
            rhythm_act8 = 2131758072;
            rhythm_act9 = 2131758073;
            rhythm_challenge = 2131758075;
            rhythm_challenge_desc = 2131758077;
            rhythm_dev_off_link = 2131758079;
            rhythm_real_beat = 2131758081;
            rhythm_should_beat = 2131758083;
            rhythm_train_stat = 2131758088;
            // The suffixes day, total and week are in alphabetical order, so their ids 2131758089 to
            // 2131758091 follow that order and not any ordering of time spans.
            rhythm_train_stat_day = 2131758089;
            rhythm_train_stat_total = 2131758090;
            rhythm_train_stat_week = 2131758091;
            rhythm_vag_grade = 2131758092;
            right_more = 2131758093;
            s_slc_next = 2131758209;
            save_str = 2131758285;
            scan_album = 2131758299;
            scan_decoding = 2131758300;
            school_tv = 2131758306;
            school_tv_notip = 2131758307;
            select_all = 2131758315;
            select_shop_type = 2131758328;
            set_kejian_ok = 2131758336;
            set_kejian_title = 2131758337;
            share_app_name = 2131758378;
            shop_num = 2131758387;
            string_ci = 2131758435;
            string_daojishi = 2131758436;
            string_fen = 2131758437;
            string_fenzhong = 2131758438;
            string_finish = 2131758439;
            string_miao = 2131758440;
            string_num_tab = 2131758443;
            string_rank_no_record = 2131758444;
            string_rank_tab = 2131758445;
            string_shangsheng = 2131758446;
            // string_week1 through string_week7 are seven consecutive ids, 2131758449 to 2131758455,
            // so for n from 1 to 7, string_week1 + (n - 1) equals the matching field. Single-digit
            // names are what keep this run in numeric order, unlike jm_tab.
            string_week1 = 2131758449;
            string_week2 = 2131758450;
            string_week3 = 2131758451;
            string_week4 = 2131758452;
            string_week5 = 2131758453;
            string_week6 = 2131758454;
            string_week7 = 2131758455;
            string_xiajiang = 2131758456;
            string_xiaoshi = 2131758457;
            stu_hetong_confirm = 2131758460;
            tab_discount = 2131758507;
            tab_discount_desc = 2131758508;
            tab_discount_name = 2131758509;
            tab_remission = 2131758514;
            taken_the_sample = 2131758515;
            tch_adp_sm_leads_name = 2131758532;
            teach_select_campus_pic = 2131758561;
            text_commit = 2131758573;
            to_buy_tickets = 2131758586;
            train_stat = 2131758597;
            try_again = 2131758598;
            // This is the highest id in the class, 2131758647, which is 15725000 below
            // Integer.MAX_VALUE (2147483647). Every id here is therefore a positive int, and comparing
            // two ids as signed values gives the same order as their names.
            warn_auth_info_commit_completion = 2131758647;
        }
        public static final int app_need_update_info = 2131755178;
        public static final int basetxt_appupdate_tag = 2131755392;
        public static final int basetxt_appupdate_tag1 = 2131755393;
        public static final int btn_franchise = 2131758733;
        public static final int btn_to_franchise = 2131758734;
        public static final int franchise_area = 2131758735;
        public static final int franchise_cert_num = 2131758736;
        public static final int version_update_prompt = 2131758630;
    }

    public static final class raw {
        private raw() {
        }

        public static final int shakeogg = 2131689480;
    }

    public static final class layout {
        private layout() {
        }

        public static final int item_goods_simple = 2131427688;
        public static final int pickerview_custom_single_simple = 2131427499;
    }

    public static final class id {
        private id() {
        }

        public static final int goods_csnv = 2131231199;
        public static final int iv_check_tag = 2131231256;
        public static final int iv_goods_icon = 2131231291;
        public static final int ll_root = 2131230883;
        public static final int rl_check_tag = 2131231610;
        public static final int rl_item = 2131232271;
        public static final int tv_del = 2131231016;
        public static final int tv_goods_num = 2131231981;
        public static final int tv_goods_price = 2131231982;
        public static final int tv_goods_skuv = 2131231983;
        public static final int tv_goods_title = 2131231984;
    }

    public static final class style {
        private style() {
        }

        public static final int popupArrowUpAnim = 2131821327;
        public static final int popupDelAnim = 2131821328;
    }
}
