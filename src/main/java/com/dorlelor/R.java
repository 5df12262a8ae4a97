package com.dorlelor;

import androidx.annotation.StringRes;

public final class R {
    /*
     * Holds one int handle per drawable resource, each bound to a fixed number that other code hands
     * to the platform's resource lookups in place of a file name. Nothing here runs: there are no
     * methods, no mutable state and no call order to keep, only names tied to values. Down the list
     * the values climb as the names go in plain character order, but with gaps, so no field's value
     * can be worked out from its neighbour's. Every value shown shares the same upper sixteen bits,
     * 0x7f07, and differs only in the low part.
     */
    /**
     * Being final, with its one constructor private, the class cannot be subclassed or instantiated
     * from outside, so its fields are read statically, for example R$drawable.abc_vector_test, and
     * never through an object.
     */
    public static final class drawable {
        /**
         * Each field is a static final int set from a literal, which Java treats as a constant variable:
         * classes that use it keep the number itself, so a changed value here reaches a caller only once
         * that caller is rebuilt. Being constants, the fields can also label switch cases.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

        /**
         * These are plain ints, so the type system accepts any of them wherever an int is expected;
         * passing one of these where some other kind of number belongs is not caught when the code is
         * built and only shows up at run time.
         */
        public static final int abc_action_bar_item_background_material = 0x7f070007;

        public static final int abc_btn_borderless_material = 0x7f070008;

        public static final int abc_btn_check_material = 0x7f070009;

        public static final int abc_btn_check_material_anim = 0x7f07000a;

        /**
         * The zero-padded suffixes _000 and _015 keep character order and numeric order the same, so the
         * _000 entry sits at 0x7f07000b and the _015 entry right after it at 0x7f07000c.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;

        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;

        public static final int abc_btn_colored_material = 0x7f07000d;

        public static final int abc_btn_default_mtrl_shape = 0x7f07000e;

        public static final int abc_btn_radio_material = 0x7f07000f;

        public static final int abc_btn_radio_material_anim = 0x7f070010;

        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

        /**
         * With five-digit padding, _00001 comes before _00012 both by name and by value (0x7f070013 then
         * 0x7f070014), unlike the unpadded numbered families further down.
         */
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

        /**
         * The dark and light forms of each abc_ name sit next to each other, dark first because 'd'
         * sorts before 'l'; here the light value is the dark value plus one, 0x7f070037 against
         * 0x7f070036.
         */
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

        /**
         * The six select-handle names come in left, middle, right order, each as a dark and light pair,
         * giving 0x7f070050 to 0x7f070055 with no gap: left dark is 0x50, middle dark 0x52, right dark
         * 0x54.
         */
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
         * The abc_ entries run without a break from 0x7f070006 to 0x7f07005b, which is 0x55 + 1 = 86
         * values for 86 names, so within that run a name's value is the first value plus its position
         * counted from zero.
         */
        public static final int abc_vector_test = 0x7f07005b;

        /**
         * The ad_c_ names follow straight on at 0x7f07005c, because "ad" sorts after every "abc" name
         * ('d' after 'b').
         */
        public static final int ad_c_duolaixue = 0x7f07005c;

        public static final int ad_c_jiupai = 0x7f07005d;

        public static final int add_organization_duo = 0x7f07005e;

        public static final int add_zhizhao = 0x7f07005f;

        /**
         * The value jumps here from 0x7f07005f to 0x7f070061, a step of two, so adding one to the value
         * before this line does not give this field; each name has to be read from its own constant.
         */
        public static final int address_tag = 0x7f070061;

        /**
         * The nine album_ names use 0x7f070062 through 0x7f07006a with no gap, in character order of
         * what follows the prefix.
         */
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

        /**
         * Fifteen amap_map3d_ names occupy 0x7f07006e through 0x7f07007c in one unbroken run;
         * amap_map3d_collapse comes first and amap_map3d_title_back last.
         */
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

        /**
         * Between arrow_nextpage at 0x7f070084 and this field at 0x7f070086 the step is two, another
         * place where neighbouring names are not neighbouring numbers.
         */
        public static final int arrow_right = 0x7f070086;

        public static final int arrow_right_blue = 0x7f070087;

        public static final int arrow_right_circle = 0x7f070088;

        public static final int arrow_right_solid = 0x7f070089;

        public static final int arrow_shang_xia_select = 0x7f07008a;

        /**
         * The audio names are ordered by characters, not by their numbers, so audio10 falls between
         * audio1 and audio2. Traced: audio0 is 0x7f07008b, audio1 0x8c, audio10 0x8d, audio2 0x8e, so
         * audio5 is audio0 + 6 = 0x7f070091, not audio0 + 5.
         */
        public static final int audio0 = 0x7f07008b;

        public static final int audio1 = 0x7f07008c;

        /**
         * Because "audio10" sorts right after "audio1", this value, 0x7f07008d, lies between audio1 and
         * audio2; code that steps through the frames by adding to audio0 would meet this one third, not
         * eleventh.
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

        /**
         * The two avd_ names differ only in hide versus show, and 'h' before 's' puts hide first at
         * 0x7f070096 with show at 0x7f070097.
         */
        public static final int avd_hide_password = 0x7f070096;

        public static final int avd_show_password = 0x7f070097;

        /**
         * The ba_ names have the same character ordering as the audio ones: ba_1 is 0x7f070098, then
         * ba_10 through ba_16 take 0x99 to 0x9f, and ba_2 lands at 0xa0, so ba_2 is ba_1 + 8 and ba_9 is
         * ba_1 + 15 = 0x7f0700a7.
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
         * This value, 0x7f0700a0, is eight past ba_1, because the seven names ba_10 to ba_16 sort in
         * between.
         */
        public static final int ba_2 = 0x7f0700a0;

        public static final int ba_3 = 0x7f0700a1;

        public static final int ba_4 = 0x7f0700a2;

        public static final int ba_5 = 0x7f0700a3;

        public static final int ba_6 = 0x7f0700a4;

        public static final int ba_7 = 0x7f0700a5;

        public static final int ba_8 = 0x7f0700a6;

        public static final int ba_9 = 0x7f0700a7;

        /**
         * ban comes after every ba_ name because the underscore, 0x5F, sorts before 'n', 0x6E; it takes
         * 0x7f0700a8, one past ba_9.
         */
        public static final int ban = 0x7f0700a8;

        public static final int banzouyinliang_n = 0x7f0700a9;

        public static final int banzouyinliang_s = 0x7f0700aa;

        public static final int baocundaoxiangce = 0x7f0700ab;

        public static final int baplayer_progress_diy = 0x7f0700ac;

        public static final int base_input_cursor = 0x7f0700ad;

        public static final int beike = 0x7f0700ae;

        public static final int beizhu = 0x7f0700af;

        /**
         * A name sorts before any longer name that starts with it, so this entry, 0x7f0700b0, precedes
         * all bg_ names.
         */
        public static final int bg = 0x7f0700b0;

        /**
         * Digits sort before letters, so the two bg_ names that start with a digit, 0x7f0700b1 and
         * 0x7f0700b2, come ahead of bg_anonymous_evaluation_select.
         */
        public static final int bg_00a0e8_round4_pressed = 0x7f0700b1;

        public static final int bg_41b035_round4_pressed = 0x7f0700b2;

        /**
         * From bg_41b035_round4_pressed at 0x7f0700b2 to this field at 0x7f0700b4 the step is two.
         */
        public static final int bg_anonymous_evaluation_select = 0x7f0700b4;

        public static final int bg_black353340_a40r6 = 0x7f0700b5;

        public static final int bg_black80_round8 = 0x7f0700b6;

        public static final int bg_black_alpha2_round4 = 0x7f0700b7;

        public static final int bg_black_alpha4_round4 = 0x7f0700b8;

        public static final int bg_blue4c_round4_btm = 0x7f0700b9;

        public static final int bg_blue4c_round4_top = 0x7f0700ba;

        public static final int bg_brown_stroke_vip_info = 0x7f0700bb;

        /**
         * The value here is 0x7f0700c0, five more than bg_brown_stroke_vip_info at 0x7f0700bb, so four
         * numbers between them belong to no field in this class.
         */
        public static final int bg_btn_nbm_buy_with_coin = 0x7f0700c0;

        public static final int bg_btn_nbm_open_vip = 0x7f0700c1;

        public static final int bg_buy_coupon = 0x7f0700c6;

        public static final int bg_chat_input_text = 0x7f0700c8;

        public static final int bg_chat_left = 0x7f0700c9;

        public static final int bg_chat_right = 0x7f0700ca;

        public static final int bg_class_detail = 0x7f0700cb;

        public static final int bg_coinpurse_check = 0x7f0700cc;

        /**
         * Another step of five, from 0x7f0700cc to 0x7f0700d1, again inside the bg_ names; counting
         * positions in the list does not give the value.
         */
        public static final int bg_coupon_unuse = 0x7f0700d1;

        public static final int bg_custom_toast = 0x7f0700d5;

        public static final int bg_dadui_c = 0x7f0700d6;

        public static final int bg_dadui_x = 0x7f0700d7;

        public static final int bg_eight = 0x7f0700d9;

        public static final int bg_entry_press = 0x7f0700da;

        public static final int bg_f6_round4 = 0x7f0700db;

        public static final int bg_fill_alpha80_r8 = 0x7f0700dc;

        public static final int bg_fill_grayf6_r6 = 0x7f0700dd;

        public static final int bg_five = 0x7f0700de;

        public static final int bg_four = 0x7f0700df;

        public static final int bg_grayd_round4 = 0x7f0700e0;

        public static final int bg_guanjunpiaoshu = 0x7f0700e1;

        public static final int bg_hvideolist_select = 0x7f0700e4;

        public static final int bg_hw_blur = 0x7f0700e5;

        public static final int bg_light = 0x7f0700e8;

        /**
         * The step from bg_light at 0x7f0700e8 to this field at 0x7f0700ee is six.
         */
        public static final int bg_look_history_edit_select = 0x7f0700ee;

        public static final int bg_match = 0x7f0700f0;

        public static final int bg_match_detail = 0x7f0700f1;

        public static final int bg_match_info = 0x7f0700f2;

        public static final int bg_match_refuse = 0x7f0700f3;

        public static final int bg_mine_huiyuan = 0x7f0700f4;

        public static final int bg_one = 0x7f0700f9;

        public static final int bg_pay_select = 0x7f0700fa;

        public static final int bg_piaoshucha = 0x7f0700fb;

        public static final int bg_press_stroke_white = 0x7f0700fc;

        public static final int bg_quan_weishiyong = 0x7f0700fd;

        public static final int bg_quan_yishiyong = 0x7f0700fe;

        public static final int bg_quan_yituifei = 0x7f0700ff;

        /**
         * bg_redda6666_round2 comes before bg_redda6666_round2_left because the shorter name sorts
         * first, and both come before round4 since '2' sorts before '4': values 0x7f070100, 0x101 and
         * 0x102.
         */
        public static final int bg_redda6666_round2 = 0x7f070100;

        public static final int bg_redda6666_round2_left = 0x7f070101;

        public static final int bg_redda6666_round4 = 0x7f070102;

        /**
         * Suffix digits are compared one character at a time, so round25 sorts between round2 and
         * round4. Traced for this colour: round2 is 0x7f070103, round25 0x104, round25_press 0x105,
         * round4 0x106, so round4 is round2 + 3.
         */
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

        public static final int bg_six = 0x7f070113;

        public static final int bg_stroke9b_f9_round2 = 0x7f070115;

        public static final int bg_stroke_d8d8d8_round4 = 0x7f070116;

        public static final int bg_stroke_redda6666_round4 = 0x7f070117;

        public static final int bg_stroke_rede5675c_round4 = 0x7f070118;

        public static final int bg_strokeba_round4 = 0x7f07011a;

        public static final int bg_stroked8_f9_round2 = 0x7f07011b;

        /**
         * From bg_stroked8_f9_round2 at 0x7f07011b the value jumps by seven to 0x7f070122 here.
         */
        public static final int bg_teach_corrects_edit = 0x7f070122;

        public static final int bg_three = 0x7f070123;

        public static final int bg_tv_no_data_btn = 0x7f070124;

        public static final int bg_two = 0x7f070125;

        public static final int bg_white_press_select = 0x7f070128;

        public static final int bg_white_round2 = 0x7f070129;

        /**
         * As with the red family, bg_white_round25 at 0x7f07012a sits directly after bg_white_round2 at
         * 0x7f070129 and before round25_press and round4.
         */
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

        /**
         * The four bg_whitefc_r6 names run a50, a80, a90, a95 at 0x7f070136 to 0x7f070139; the suffix
         * numbers jump by 30, 10 and 5 while the values go up by one each time, so a95 is a50 + 3.
         */
        public static final int bg_whitefc_r6_a50 = 0x7f070136;

        public static final int bg_whitefc_r6_a80 = 0x7f070137;

        public static final int bg_whitefc_r6_a90 = 0x7f070138;

        public static final int bg_whitefc_r6_a95 = 0x7f070139;

        public static final int bg_yue = 0x7f07013a;

        public static final int bg_yuyue = 0x7f07013b;

        public static final int bg_zhuwei = 0x7f07013c;

        public static final int bg_zhuwei_select = 0x7f07013d;

        public static final int bianjigerenziliao = 0x7f070140;

        public static final int biji = 0x7f070142;

        public static final int birthday_icon = 0x7f070143;

        public static final int black_background = 0x7f070144;

        public static final int blur = 0x7f070145;

        public static final int bofang_shipin = 0x7f070146;

        public static final int bofangliebiao = 0x7f070148;

        /**
         * The four btn_checkbox_ names sit together at 0x7f070149 to 0x7f07014c: checked,
         * checked_to_unchecked, unchecked, unchecked_to_checked, in character order.
         */
        public static final int btn_checkbox_checked_mtrl = 0x7f070149;

        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07014a;

        public static final int btn_checkbox_unchecked_mtrl = 0x7f07014b;

        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07014c;

        public static final int btn_click_black_havebackground = 0x7f07014d;

        public static final int btn_click_red_havebackground = 0x7f07014e;

        /**
         * After btn_click_red_havebackground at 0x7f07014e the value jumps by four to 0x7f070152, where
         * the four btn_radio_ names begin.
         */
        public static final int btn_radio_off_mtrl = 0x7f070152;

        public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070153;

        public static final int btn_radio_on_mtrl = 0x7f070154;

        public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070155;

        public static final int caihua = 0x7f070156;

        public static final int camera_icon = 0x7f070158;

        public static final int camera_icon_s = 0x7f070159;

        /**
         * From camera_icon_s at 0x7f070159 to this field at 0x7f070160 the step is seven.
         */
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

        /**
         * The four circle_ names are widely spaced, 0x7f070179, 0x180, 0x186 and 0x188, so even one
         * prefix's members can be far apart.
         */
        public static final int circle_black_alpha66 = 0x7f070179;

        public static final int circle_red = 0x7f070180;

        public static final int circle_trans_black = 0x7f070186;

        public static final int circle_white = 0x7f070188;

        public static final int city_icon = 0x7f070189;

        /**
         * The four class_card_bg_ names, ceng, lan, lv and zi, use 0x7f07018a through 0x7f07018d in a
         * row.
         */
        public static final int class_card_bg_ceng = 0x7f07018a;

        public static final int class_card_bg_lan = 0x7f07018b;

        public static final int class_card_bg_lv = 0x7f07018c;

        public static final int class_card_bg_zi = 0x7f07018d;

        public static final int class_jiaobiao_ban = 0x7f070191;

        public static final int class_jiaobiao_shi = 0x7f070192;

        public static final int clear_input = 0x7f070193;

        public static final int close_cicle_gray = 0x7f070194;

        public static final int close_circle_gray_alpha = 0x7f070195;

        public static final int close_white = 0x7f070197;

        public static final int color_drawable_redda6666 = 0x7f070198;

        public static final int color_drawable_translate = 0x7f070199;

        public static final int comment_icon = 0x7f07019a;

        public static final int comment_icon_s = 0x7f07019b;

        public static final int common_user_check_select = 0x7f07019d;

        public static final int congratulation = 0x7f07019e;

        public static final int convert_yindao_tu = 0x7f07019f;

        public static final int course_keyong = 0x7f0701a2;

        public static final int cp_dlx = 0x7f0701a3;

        public static final int credential_no_pass = 0x7f0701a6;

        public static final int credential_pass = 0x7f0701a7;

        public static final int dangqianxuexi = 0x7f0701a9;

        public static final int danquxunhuan = 0x7f0701aa;

        public static final int dashipingdao = 0x7f0701ac;

        public static final int dd_all_msg_gengduo_zi = 0x7f0701ad;

        public static final int dd_all_msg_zuoye = 0x7f0701ae;

        public static final int dd_base_dd_msg_guanbi = 0x7f0701af;

        public static final int dd_base_dd_msg_nan_quan = 0x7f0701b0;

        public static final int dd_base_dd_msg_nv_quan = 0x7f0701b1;

        public static final int dd_base_gengduo = 0x7f0701b2;

        public static final int dd_base_siliao = 0x7f0701b3;

        /**
         * From dd_base_siliao at 0x7f0701b3 the value jumps by 0x37, which is 55, to 0x7f0701ea. The
         * dd_fivestar_ names then follow character order: the two-digit _10 to _14 take 0x1ea to 0x1ee
         * before _3 to _9 take 0x1ef to 0x1f5.
         */
        public static final int dd_fivestar_10 = 0x7f0701ea;

        public static final int dd_fivestar_11 = 0x7f0701eb;

        public static final int dd_fivestar_12 = 0x7f0701ec;

        public static final int dd_fivestar_13 = 0x7f0701ed;

        public static final int dd_fivestar_14 = 0x7f0701ee;

        /**
         * dd_fivestar_3 is 0x7f0701ef, one past _14 and five past _10; the twelve names _3 to _14 fill
         * 0x1ea to 0x1f5 with no gap, but not in numeric order.
         */
        public static final int dd_fivestar_3 = 0x7f0701ef;

        public static final int dd_fivestar_4 = 0x7f0701f0;

        public static final int dd_fivestar_5 = 0x7f0701f1;

        public static final int dd_fivestar_6 = 0x7f0701f2;

        public static final int dd_fivestar_7 = 0x7f0701f3;

        public static final int dd_fivestar_8 = 0x7f0701f4;

        public static final int dd_fivestar_9 = 0x7f0701f5;

        public static final int dd_live_tixing = 0x7f0701f8;

        /**
         * The 36 dd_msg_ names run unbroken from 0x7f0701fc to 0x7f07021f, a span of 0x23 = 35, one
         * value per name.
         */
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

        public static final int dd_nd_sousuo = 0x7f07022a;

        public static final int dd_nd_wp_qiehuan = 0x7f07022b;

        public static final int dd_nd_xiala = 0x7f07022c;

        public static final int dd_nd_xiazai_bai = 0x7f07022d;

        public static final int dd_nd_xiazai_kaishi = 0x7f07022e;

        public static final int dd_nd_xinjian = 0x7f07022f;

        public static final int dd_nd_youjiantou_hui = 0x7f070230;

        public static final int dd_nd_zanting = 0x7f070231;

        /**
         * From dd_nd_zanting at 0x7f070231 to dd_share_pyq at 0x7f07023e the step is thirteen; the six
         * dd_share_ names then follow one another up to 0x7f070243.
         */
        public static final int dd_share_pyq = 0x7f07023e;

        public static final int dd_share_qq = 0x7f07023f;

        public static final int dd_share_wangpan = 0x7f070240;

        public static final int dd_share_wb = 0x7f070241;

        public static final int dd_share_wx = 0x7f070242;

        public static final int dd_share_xiaoxi = 0x7f070243;

        public static final int dd_stu_zhou = 0x7f07024a;

        public static final int dd_wangpan_im = 0x7f07024e;

        public static final int default_label_bg = 0x7f070256;

        public static final int del_tong_grey = 0x7f070257;

        public static final int del_tong_lan = 0x7f070258;

        public static final int denglu_bg = 0x7f070259;

        /**
         * The six design_ names take 0x7f07025a through 0x7f07025f without a gap, from
         * design_bottom_navigation_item_background to design_snackbar_background.
         */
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

        public static final int divider = 0x7f07026d;

        public static final int divider_f3f6f9_v = 0x7f07026e;

        public static final int divider_v_dp10 = 0x7f07026f;

        public static final int dizhi_wxz = 0x7f070272;

        public static final int dizhi_xz = 0x7f070273;

        public static final int dlx_logotiao = 0x7f070274;

        /**
         * This is one of the widest steps in the list: from dlx_logotiao at 0x7f070274 to this field at
         * 0x7f0702bf is 0x4b, or 75.
         */
        public static final int dotv_s_pk_youjiantou = 0x7f0702bf;

        public static final int dotv_s_pk_zuojiantou = 0x7f0702c0;

        public static final int dotv_simple_loading = 0x7f0702cf;

        /**
         * From dotv_simple_loading at 0x7f0702cf the value jumps by 0x23, or 35, to 0x7f0702f2 here.
         */
        public static final int downbtn = 0x7f0702f2;

        public static final int download_dtc = 0x7f0702f3;

        public static final int download_jp = 0x7f0702f4;

        public static final int dropbox_img_thumb = 0x7f0702f5;

        public static final int dropbox_save1 = 0x7f0702f6;

        public static final int dropbox_save2 = 0x7f0702f7;

        public static final int duigou = 0x7f0702fc;

        public static final int duigou_bai = 0x7f0702fd;

        public static final int duigou_cheng = 0x7f0702fe;

        /**
         * The duigou_ names are not evenly spaced: duigou_cheng is 0x7f0702fe and this one 0x7f070300, a
         * step of two, while most of the others rise by one.
         */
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

        public static final int duo_share_square = 0x7f07030e;

        public static final int duobi_tag = 0x7f07030f;

        public static final int melnodex_score = 0x7f070310;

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

        public static final int fanhuijiantou = 0x7f07032e;

        public static final int feihuiyuan = 0x7f070331;

        public static final int feihuiyuanno = 0x7f070332;

        public static final int fenxiang = 0x7f070333;

        public static final int fenxiang2 = 0x7f070334;

        public static final int fenxiang_dihui = 0x7f070335;

        public static final int fenxiang_xiao = 0x7f070336;

        public static final int financial_history = 0x7f070337;

        public static final int flaticon_pdf_dummy = 0x7f070338;

        /**
         * The suffix digit is not an offset: flow_bg is 0x7f070339, flow_bg1 0x33a and flow_bg3 directly
         * after it at 0x33b, one past flow_bg1 rather than two.
         */
        public static final int flow_bg = 0x7f070339;

        public static final int flow_bg1 = 0x7f07033a;

        public static final int flow_bg3 = 0x7f07033b;

        public static final int flow_chongzhi = 0x7f07033c;

        public static final int flow_huokuan = 0x7f07033d;

        /**
         * flow_icon1 to flow_icon6 take 0x7f07033e to 0x7f070343, and flow_icon_xbk comes next at 0x344
         * because digits sort before the underscore.
         */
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

        /**
         * The step from flow_mark at 0x7f070348 to this field at 0x7f07034e is six.
         */
        public static final int flow_tuangouxuefei = 0x7f07034e;

        public static final int flow_xiajiantou = 0x7f07034f;

        public static final int flow_yongjin = 0x7f070350;

        public static final int flow_youjiantou = 0x7f070351;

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

        public static final int gray_radius = 0x7f070369;

        public static final int gu = 0x7f07036a;

        public static final int guanbi = 0x7f07036b;

        public static final int guanbi_baidi = 0x7f07036c;

        public static final int guanbi_circle_hei = 0x7f07036e;

        public static final int guanbi_cirle_gray = 0x7f07036f;

        public static final int guanbi_gray = 0x7f070370;

        public static final int guanbi_white = 0x7f070371;

        public static final int guanfang = 0x7f070372;

        public static final int guangbiaohong_icon = 0x7f070373;

        public static final int guanzhu = 0x7f070374;

        public static final int guomailiuliang = 0x7f070376;

        public static final int heise_n = 0x7f070377;

        public static final int heise_s = 0x7f070378;

        public static final int homework_tigao = 0x7f07037b;

        public static final int hongse_n = 0x7f07037c;

        public static final int hongse_s = 0x7f07037d;

        public static final int hongseguanbi = 0x7f07037e;

        public static final int huabi_n = 0x7f070384;

        public static final int huabi_s = 0x7f070385;

        public static final int huankuan_bg = 0x7f070386;

        public static final int huiyuan = 0x7f070387;

        public static final int huiyuan_mine_select = 0x7f070388;

        public static final int huiyuan_zuanshi = 0x7f070389;

        public static final int huiyuantequan = 0x7f07038b;

        public static final int huizhang = 0x7f07038c;

        public static final int hw_nopass = 0x7f07038e;

        public static final int hw_suo = 0x7f07038f;

        /**
         * The four hw_voice_comment_ names sort n, n1, p, p1, taking 0x7f070390 to 0x7f070393, since a
         * name sorts before any longer name starting with it.
         */
        public static final int hw_voice_comment_n = 0x7f070390;

        public static final int hw_voice_comment_n1 = 0x7f070391;

        public static final int hw_voice_comment_p = 0x7f070392;

        public static final int hw_voice_comment_p1 = 0x7f070393;

        public static final int ic_add_section = 0x7f070395;

        public static final int ic_addimg = 0x7f070396;

        public static final int ic_arrow_blue = 0x7f070397;

        public static final int ic_arrow_down = 0x7f070398;

        public static final int ic_arrow_girht_red = 0x7f070399;

        public static final int ic_back_blue = 0x7f07039b;

        public static final int ic_camera_add = 0x7f07039f;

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

        public static final int ic_dizhi_wxz = 0x7f0703b0;

        public static final int ic_dizhi_xz = 0x7f0703b1;

        public static final int ic_drum = 0x7f0703b3;

        public static final int ic_eaxm_bg = 0x7f0703b4;

        public static final int ic_edit_bar = 0x7f0703b5;

        public static final int ic_exam_a = 0x7f0703b7;

        public static final int ic_exam_b = 0x7f0703b8;

        public static final int ic_exam_bg = 0x7f0703b9;

        public static final int ic_exam_c = 0x7f0703ba;

        public static final int ic_fail_mic = 0x7f0703bc;

        public static final int ic_jiaogu = 0x7f0703bf;

        public static final int ic_jiaogu_huise = 0x7f0703c0;

        public static final int ic_jungu = 0x7f0703c1;

        public static final int ic_jungu_huidu = 0x7f0703c2;

        public static final int ic_keyboard_arrow_left_white_36dp = 0x7f0703c4;

        public static final int ic_laba = 0x7f0703c5;

        public static final int ic_launcher_background = 0x7f0703c6;

        public static final int ic_left_arrow = 0x7f0703c7;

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

        public static final int ic_name_bg = 0x7f0703e0;

        public static final int ic_next_red = 0x7f0703e2;

        public static final int ic_pdfviewpager = 0x7f0703e4;

        public static final int ic_pen = 0x7f0703e5;

        public static final int ic_phone_gray = 0x7f0703e6;

        public static final int ic_phone_yellow = 0x7f0703e7;

        public static final int ic_play_blue = 0x7f0703e8;

        public static final int ic_renwutd_td = 0x7f0703ea;

        public static final int ic_report_title = 0x7f0703eb;

        public static final int ic_shaizi_icon = 0x7f0703ed;

        public static final int ic_share_black_24dp = 0x7f0703f2;

        public static final int ic_star_kong = 0x7f0703f4;

        public static final int ic_star_nomal = 0x7f0703f5;

        public static final int ic_star_selected = 0x7f0703f6;

        public static final int ic_star_y = 0x7f0703f7;

        public static final int ic_stop_blue = 0x7f0703f8;

        public static final int ic_success_mic = 0x7f0703f9;

        public static final int ic_switch_normal = 0x7f0703fb;

        public static final int ic_switch_selected = 0x7f0703fc;

        public static final int ic_tab_left_normal = 0x7f0703fd;

        public static final int ic_tab_left_selected = 0x7f0703fe;

        public static final int ic_tab_normal = 0x7f0703ff;

        public static final int ic_tab_right_normal = 0x7f070400;

        public static final int ic_tab_right_selected = 0x7f070401;

        public static final int ic_tab_selected = 0x7f070402;

        public static final int ic_table_tick = 0x7f070403;

        /**
         * The ic_thumb_ and msg_thumb_ names share most suffixes, but not at a fixed distance. jpeg is
         * 0x7f070406 and 0x7f07058b, a gap of 0x185, while ftp_zip is 0x7f070404 and 0x7f07058a, a gap
         * of 0x186, because ic_thumb_jiezou sits between ic_thumb_ftp_zip and ic_thumb_jpeg.
         */
        public static final int ic_thumb_ftp_zip = 0x7f070404;

        public static final int ic_thumb_jiezou = 0x7f070405;

        public static final int ic_thumb_jpeg = 0x7f070406;

        /**
         * For mp3 the two families are 0x185 apart, 0x7f070407 against 0x7f07058c, matching jpeg, mp4,
         * musiz_zip, pdf and png but not ftp_zip.
         */
        public static final int ic_thumb_mp3 = 0x7f070407;

        public static final int ic_thumb_mp4 = 0x7f070408;

        public static final int ic_thumb_musiz_zip = 0x7f070409;

        public static final int ic_thumb_pdf = 0x7f07040a;

        public static final int ic_thumb_png = 0x7f07040b;

        public static final int ic_thumb_wenjianjia = 0x7f07040c;

        public static final int ic_tick_green = 0x7f07040e;

        public static final int ic_tick_yellow = 0x7f07040f;

        public static final int ic_voice = 0x7f070417;

        /**
         * ic_ names sort before icon_ names because the underscore, 0x5F, comes before 'o', 0x6F; this
         * is the last ic_ entry at 0x7f070419 before icon_arrow_down_gray.
         */
        public static final int ic_xiala = 0x7f070419;

        public static final int icon_arrow_down_gray = 0x7f07041b;

        public static final int icon_arrow_down_purple = 0x7f07041c;

        public static final int icon_arrow_grey = 0x7f07041d;

        public static final int icon_arrow_r_blue = 0x7f07041e;

        public static final int icon_bukexuan = 0x7f07041f;

        public static final int icon_gengduo_gray = 0x7f070420;

        public static final int icon_genlian = 0x7f070421;

        public static final int icon_gonggao = 0x7f070422;

        public static final int icon_jiezou_liang = 0x7f070424;

        public static final int icon_jingshi_fail = 0x7f070425;

        public static final int icon_jingshi_success = 0x7f070426;

        public static final int icon_orange_arrow = 0x7f070429;

        public static final int icon_piliang_liang = 0x7f07042a;

        public static final int icon_rili = 0x7f07042b;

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

        public static final int im_daifukuan = 0x7f07043c;

        public static final int im_dingdan_bg = 0x7f07043d;

        public static final int input_cursor_c = 0x7f070440;

        public static final int invite_code_line = 0x7f070442;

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

        public static final int jp_bg_whitee5_round8 = 0x7f070469;

        public static final int jp_cut_video_gang = 0x7f07046a;

        public static final int jp_duigou = 0x7f07046b;

        public static final int jp_edit_cursor = 0x7f07046c;

        public static final int jpd_wodexuexi = 0x7f070470;

        public static final int jpd_zaixianshangcheng = 0x7f070472;

        public static final int jpfenxiang = 0x7f070475;

        public static final int jplive_pra_guanbi = 0x7f07047e;

        public static final int jptv_huakuai = 0x7f07049f;

        public static final int jpush_notification_icon = 0x7f0704a2;

        public static final int jubao_icon = 0x7f0704a3;

        public static final int kefu = 0x7f0704a6;

        public static final int kejian = 0x7f0704a7;

        public static final int kong_gouwuche = 0x7f0704a9;

        public static final int kong_kong = 0x7f0704aa;

        public static final int kong_sousuo = 0x7f0704ab;

        public static final int kong_wangluo = 0x7f0704ac;

        public static final int kong_wuneirong = 0x7f0704ad;

        public static final int kucun_weiluru = 0x7f0704ae;

        public static final int laba_icon = 0x7f0704b1;

        public static final int label_jiabaoqian = 0x7f0704b2;

        public static final int label_jiahao = 0x7f0704b3;

        public static final int landscape_screen_select = 0x7f0704b4;

        public static final int lanse_n = 0x7f0704b5;

        public static final int lanse_s = 0x7f0704b6;

        public static final int layout_list_start_pic = 0x7f0704b7;

        public static final int left_btn = 0x7f0704b9;

        public static final int leftbtn = 0x7f0704ba;

        public static final int lianjie = 0x7f0704bb;

        public static final int libv_chongpai = 0x7f0704bc;

        public static final int libv_fanzhuanjingtou = 0x7f0704bd;

        public static final int libv_fasong_shipin = 0x7f0704be;

        public static final int libv_msg_guanbi = 0x7f0704bf;

        public static final int liebiao_huidi = 0x7f0704c1;

        public static final int like_icon = 0x7f0704c3;

        public static final int like_icon_s = 0x7f0704c4;

        public static final int line_bottom = 0x7f0704c5;

        public static final int line_white = 0x7f0704c6;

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

        public static final int live_appointment_btn_select = 0x7f0704d6;

        public static final int live_check_circle = 0x7f0704dd;

        /**
         * In the live_ check and uncheck pairs the check name comes first, since "check" is a
         * prefix-free match shorter at 'c' than 'u'; each uncheck value is its check value plus one,
         * here 0x7f0704df and 0x7f0704e0.
         */
        public static final int live_friendcircle_check = 0x7f0704df;

        public static final int live_friendcircle_uncheck = 0x7f0704e0;

        public static final int live_landshape_check = 0x7f0704e1;

        public static final int live_landshape_uncheck = 0x7f0704e2;

        public static final int live_peilian = 0x7f0704e4;

        public static final int live_portrailt_uncheck = 0x7f0704e5;

        public static final int live_portrait_check = 0x7f0704e6;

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

        public static final int load_drag = 0x7f0704fb;

        public static final int loading_white = 0x7f0704fc;

        public static final int login_btn_selecter = 0x7f070501;

        public static final int login_txt_selecter = 0x7f07050c;

        public static final int look_num = 0x7f070511;

        public static final int mall_btn_selecter = 0x7f07051e;

        public static final int mall_fengexian = 0x7f07051f;

        public static final int mall_txt_selecter = 0x7f070524;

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

        /**
         * The seven material_ic_ names fill 0x7f070531 to 0x7f070537 in a row.
         */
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

        /**
         * The mine_ names are spread out: mine_banji 0x7f07053f, mine_collect 0x544, mine_dingdan 0x547,
         * mine_kecheng 0x550, so steps of five, three and nine occur within one prefix.
         */
        public static final int mine_banji = 0x7f07053f;

        public static final int mine_collect = 0x7f070544;

        public static final int mine_dingdan = 0x7f070547;

        public static final int mine_kecheng = 0x7f070550;

        public static final int mine_localmusic = 0x7f070552;

        public static final int mine_renzheng = 0x7f070557;

        public static final int mine_shezhi = 0x7f07055c;

        public static final int mine_shoppingcar = 0x7f07055d;

        public static final int mine_wallet = 0x7f070562;

        public static final int mine_xiaoqu = 0x7f070563;

        public static final int mine_zhanghu = 0x7f070567;

        public static final int mine_zhibo = 0x7f070568;

        public static final int mine_zhibo_stu = 0x7f070569;

        public static final int mine_zhujiao = 0x7f07056a;

        /**
         * The 25 mn_ names run unbroken from 0x7f07056b to 0x7f070583, a span of 0x18 = 24, and begin
         * one past mine_zhujiao at 0x7f07056a.
         */
        public static final int mn_palyer_black_bg = 0x7f07056b;

        public static final int mn_palyer_black_circle = 0x7f07056c;

        public static final int mn_player_back = 0x7f07056d;

        public static final int mn_player_backward = 0x7f07056e;

        /**
         * The battery names are zero-padded, so character and numeric order agree: battery_01 is
         * 0x7f07056f and battery_0k is battery_01 + (k − 1), up to battery_05 at 0x7f070573.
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

        public static final int mp_danquxunhuan = 0x7f070586;

        public static final int mp_danquxunhuan_zhihui = 0x7f070587;

        public static final int ms_fanfu_s = 0x7f070588;

        public static final int msg_suo = 0x7f070589;

        /**
         * The msg_thumb_ run sits at 0x7f07058a to 0x7f070590 with no gap; see ic_thumb_ for why the
         * distance between the two families is not the same for every suffix.
         */
        public static final int msg_thumb_ftp_zip = 0x7f07058a;

        public static final int msg_thumb_jpeg = 0x7f07058b;

        public static final int msg_thumb_mp3 = 0x7f07058c;

        public static final int msg_thumb_mp4 = 0x7f07058d;

        public static final int msg_thumb_musiz_zip = 0x7f07058e;

        public static final int msg_thumb_pdf = 0x7f07058f;

        public static final int msg_thumb_png = 0x7f070590;

        public static final int msg_tuozhantigoa = 0x7f070591;

        public static final int msg_zuoye = 0x7f070592;

        /**
         * The nine mtrl_ names take 0x7f070593 to 0x7f07059b, from mtrl_dialog_background to
         * mtrl_tabs_default_indicator.
         */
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
         * The n_load_ names are two-digit and padded, and run unbroken, so n_load_k is n_load_00 + k for
         * k from 0 to 29. Worked: n_load_17 is 0x7f0705a3 + 0x11 = 0x7f0705b4, which matches its own
         * constant.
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
         * n_loading_anim comes straight after n_load_29 at 0x7f0705c1, since "n_load_" sorts before
         * "n_loadi" (the underscore before 'i').
         */
        public static final int n_loading_anim = 0x7f0705c1;

        public static final int navigation_empty_icon = 0x7f0705c4;

        /**
         * The 23 nbvplayer_ names take 0x7f0705c5 through 0x7f0705db with no gap; nbvplayer_zan,
         * nbvplayer_zan_select and nbvplayer_zans come in that order because the shorter name leads and
         * '_' sorts before 's'.
         */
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

        /**
         * The eleven notification_ names fill 0x7f0705e3 to 0x7f0705ed, and
         * notify_panel_notification_icon_bg follows at 0x7f0705ee.
         */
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

        /**
         * The 33 npage_ names run unbroken from 0x7f0705ef to 0x7f07060f, a span of 0x20 = 32; within
         * that run, each base name is followed one value later by its _xuanzhong form where both appear.
         */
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

        public static final int off = 0x7f070614;

        public static final int on = 0x7f070615;

        public static final int on_off_select = 0x7f070616;

        public static final int online_bg = 0x7f070618;

        public static final int open_live_school = 0x7f070619;

        public static final int orange_bg_bubble = 0x7f07061a;

        public static final int paiming_dangqian = 0x7f07061b;

        public static final int paiming_zhouguanjun = 0x7f07061c;

        public static final int paixu_mingcheng = 0x7f07061d;

        public static final int paixu_shijian = 0x7f07061e;

        public static final int pay_ali = 0x7f070623;

        public static final int pay_bankcard = 0x7f070624;

        public static final int pay_cash = 0x7f070625;

        public static final int pay_dazong = 0x7f070626;

        public static final int pay_online = 0x7f070627;

        public static final int pay_wechat = 0x7f070628;

        public static final int pb_anonymous_evaluation = 0x7f07062c;

        public static final int pb_loading_scan = 0x7f07062d;

        public static final int permission_description_popup_bg = 0x7f07062f;

        public static final int pic_auth_code = 0x7f070632;

        public static final int pic_password = 0x7f070633;

        public static final int pic_phone = 0x7f070634;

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

        public static final int progressbar_white = 0x7f07064c;

        public static final int qianbi = 0x7f07064f;

        public static final int qianming_tip = 0x7f070650;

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

        public static final int qun_tag = 0x7f070662;

        public static final int qunfaxiaoxi = 0x7f070663;

        public static final int qutuijian_btn = 0x7f070664;

        /**
         * rank_grade1 to rank_grade3 take 0x7f070665 to 0x7f070667, single digits, so here the suffix
         * minus one is the offset from rank_grade1.
         */
        public static final int rank_grade1 = 0x7f070665;

        public static final int rank_grade2 = 0x7f070666;

        public static final int rank_grade3 = 0x7f070667;

        public static final int record_list_bg = 0x7f070668;

        public static final int refresh_loading = 0x7f070669;

        public static final int refresh_logo = 0x7f07066a;

        public static final int refresh_rotate = 0x7f07066b;

        public static final int renzhengxueyuan = 0x7f07066c;

        /**
         * The 53 rhythm_ names run from 0x7f07066d to 0x7f0706a1 with no gap; this one comes first
         * because its double underscore sorts before any letter after "rhythm_".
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

        public static final int round_stroke_979797 = 0x7f0706ae;

        public static final int round_stroke_b3 = 0x7f0706af;

        public static final int round_stroke_da6666 = 0x7f0706b0;

        public static final int round_stroke_e7e1e1 = 0x7f0706b1;

        public static final int round_white_fill_bg = 0x7f0706b3;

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

        public static final int scrollbar_digistics = 0x7f0706c4;

        /**
         * se_page_next precedes se_page_pre by character order ('n' before 'p'): 0x7f0706c5 and
         * 0x7f0706c6.
         */
        public static final int se_page_next = 0x7f0706c5;

        public static final int se_page_pre = 0x7f0706c6;

        public static final int search = 0x7f0706c7;

        public static final int select_del_teacher_permission = 0x7f0706cb;

        public static final int select_jiepaiqi_start = 0x7f0706cc;

        public static final int select_text_e5675c_5d5c66 = 0x7f0706d0;

        public static final int select_text_redda6666_e0dbdb = 0x7f0706d1;

        public static final int select_text_redda6666_gray9 = 0x7f0706d2;

        public static final int select_text_redda6666_grayba = 0x7f0706d3;

        public static final int select_text_video_name = 0x7f0706d4;

        public static final int select_text_video_num = 0x7f0706d5;

        public static final int select_tv_no_data_btn = 0x7f0706d6;

        public static final int selector_pickerview_btn = 0x7f0706d7;

        public static final int shadow = 0x7f0706d9;

        public static final int shadow_bm2t46_black = 0x7f0706da;

        public static final int shadow_view_b2t = 0x7f0706db;

        public static final int shadow_view_t2b = 0x7f0706dc;

        public static final int shanchu = 0x7f0706dd;

        public static final int shangchengkefu_hong = 0x7f0706df;

        public static final int shangchuan = 0x7f0706e0;

        public static final int shangchuan_xiangji = 0x7f0706e1;

        public static final int shangchuanzhaopian = 0x7f0706e2;

        public static final int shangyi = 0x7f0706e4;

        public static final int shangyishou = 0x7f0706e5;

        public static final int shangyishou_select = 0x7f0706e6;

        public static final int shangyishou_zhihui = 0x7f0706e7;

        public static final int shape_dialog_bg = 0x7f0706e8;

        public static final int share_dlx_bottom = 0x7f0706fb;

        public static final int share_icon = 0x7f0706fc;

        public static final int share_icon_s = 0x7f0706fd;

        public static final int share_pengyouquan = 0x7f0706fe;

        public static final int share_pyq_center = 0x7f0706ff;

        public static final int share_qq = 0x7f070700;

        public static final int share_weibo = 0x7f070701;

        public static final int share_weixin = 0x7f070702;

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

        public static final int shop_tehui = 0x7f070719;

        public static final int shop_tehui_bg = 0x7f07071a;

        public static final int shop_tehui_detail = 0x7f07071b;

        public static final int shoppingcar = 0x7f07071d;

        public static final int shou = 0x7f07071e;

        public static final int shoucang_xiao = 0x7f07071f;

        public static final int shouji = 0x7f070721;

        public static final int shoulu = 0x7f070722;

        public static final int shouye_xiaojiangtang = 0x7f070723;

        public static final int siliao = 0x7f070726;

        public static final int slider_select = 0x7f070727;

        public static final int slider_unselect = 0x7f070728;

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

        public static final int split_line_h = 0x7f070735;

        public static final int split_line_h_pay = 0x7f070736;

        public static final int split_line_v = 0x7f070738;

        public static final int square_gray_white = 0x7f07073b;

        public static final int squre_select = 0x7f07073c;

        public static final int squre_unselect = 0x7f07073d;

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

        public static final int stu_xinzeng = 0x7f070756;

        /**
         * The sty names follow character order: sty1 at 0x7f070757, sty10 to sty19 at 0x758 to 0x761,
         * sty2 at 0x762, sty20 to sty29, sty3 at 0x76d, sty30 to sty34, then sty4 to sty9 at 0x773 to
         * 0x778. All 34 values are consecutive, 0x778 − 0x757 = 33.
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

        public static final int sty2 = 0x7f070762;

        /**
         * sty20 is 0x7f070763, twelve past sty1, because sty10 to sty19 and sty2 sort ahead of it.
         */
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
         * sty3 is 0x7f07076d, so it lies 22 places after sty1 even though it is the third by number.
         */
        public static final int sty3 = 0x7f07076d;

        public static final int sty30 = 0x7f07076e;

        public static final int sty31 = 0x7f07076f;

        public static final int sty32 = 0x7f070770;

        public static final int sty33 = 0x7f070771;

        public static final int sty34 = 0x7f070772;

        public static final int sty4 = 0x7f070773;

        public static final int sty5 = 0x7f070774;

        public static final int sty6 = 0x7f070775;

        public static final int sty7 = 0x7f070776;

        public static final int sty8 = 0x7f070777;

        public static final int sty9 = 0x7f070778;

        public static final int suitang = 0x7f07077a;

        /**
         * From suitang at 0x7f07077a the value jumps by 0x21, or 33, to 0x7f07079b here.
         */
        public static final int switch_guanbi = 0x7f07079b;

        public static final int switch_guanbi2 = 0x7f07079c;

        public static final int switch_kaiqi = 0x7f07079d;

        public static final int switch_kaiqi_red = 0x7f07079e;

        /**
         * The twelve tab_ names come in normal then press pairs from 0x7f0707a0 to 0x7f0707ab; in each
         * pair press is normal plus one, since 'n' sorts before 'p'.
         */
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

        /**
         * From tc_flow_tag_select at 0x7f0707af to this field at 0x7f0707d5 the step is 0x26, or 38.
         */
        public static final int teach_category_bg_select = 0x7f0707d5;

        public static final int teach_category_text_select = 0x7f0707d6;

        public static final int teache_top_shadow = 0x7f0707da;

        public static final int test_custom_background = 0x7f0707db;

        public static final int text_anonymous_evaluation_select = 0x7f0707dc;

        public static final int text_color_blue_select = 0x7f0707df;

        public static final int tianjia = 0x7f0707e4;

        public static final int tianjia_class = 0x7f0707e5;

        public static final int tianjia_pic = 0x7f0707e6;

        public static final int tianjiachengyuanx = 0x7f0707e7;

        public static final int tianjiashijian = 0x7f0707e8;

        public static final int tianjiazhaopian = 0x7f0707e9;

        /**
         * The time_bai_ suffixes go up by ten while their values go up by one, 0x7f0707ea for _10 to
         * 0x7f0707ef for _60.
         */
        public static final int time_bai_10 = 0x7f0707ea;

        public static final int time_bai_20 = 0x7f0707eb;

        public static final int time_bai_30 = 0x7f0707ec;

        public static final int time_bai_40 = 0x7f0707ed;

        public static final int time_bai_50 = 0x7f0707ee;

        public static final int time_bai_60 = 0x7f0707ef;

        /**
         * Each time_lan_ value is the time_bai_ value with the same suffix plus six, since the six bai
         * names sit first: time_lan_10 is 0x7f0707f0 against time_bai_10 at 0x7f0707ea.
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

        public static final int tooltip_frame_dark = 0x7f0707fb;

        public static final int tooltip_frame_light = 0x7f0707fc;

        public static final int toumingjiaobiao = 0x7f0707fd;

        public static final int tuijian_bg = 0x7f070800;

        public static final int tv_coin_select = 0x7f070801;

        public static final int tv_mine_huiyuan_select = 0x7f070802;

        public static final int tv_price_select = 0x7f070803;

        public static final int tv_weittongguozhang = 0x7f07080d;

        public static final int twotab_tabcolor_select = 0x7f070812;

        public static final int twotab_vline_select = 0x7f070813;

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

        public static final int vip_video = 0x7f070826;

        public static final int vip_video_list = 0x7f070827;

        public static final int vip_video_tag = 0x7f070828;

        public static final int voice_comment_play = 0x7f070832;

        /**
         * voice_comment_play sorts before its numbered forms, so play0 to play3 take 0x7f070833 to
         * 0x7f070836, each one past the name without a digit at 0x7f070832.
         */
        public static final int voice_comment_play0 = 0x7f070833;

        public static final int voice_comment_play1 = 0x7f070834;

        public static final int voice_comment_play2 = 0x7f070835;

        public static final int voice_comment_play3 = 0x7f070836;

        public static final int wancheng = 0x7f070837;

        public static final int wanchenglianxi = 0x7f070838;

        public static final int wanchengzhuce = 0x7f070839;

        public static final int wangluobujia = 0x7f07083a;

        public static final int wdm_bofan_yinping = 0x7f07083e;

        public static final int wdm_jianpan = 0x7f07083f;

        public static final int wdm_luyin_bg = 0x7f070840;

        public static final int wdm_yinpin_tag = 0x7f070841;

        public static final int wdm_yuyinshuru = 0x7f070842;

        /**
         * The wdmloading names are not zero-padded, so character order scatters them: wdmloading0 is
         * 0x7f070843, wdmloading1 0x844, wdmloading10 to 19 are 0x845 to 0x84e, wdmloading2 is 0x84f,
         * twenty to twenty-eight follow, then 3 at 0x859 and 4 to 9 at 0x85a to 0x85f. All 29 values are
         * consecutive.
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
         * wdmloading2 is wdmloading0 + 12 (0x84f − 0x843), because wdmloading1 and the ten names
         * wdmloading10 to 19 sort ahead of it; wdmloading3 is likewise wdmloading0 + 22.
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

        public static final int wdmloading3 = 0x7f070859;

        public static final int wdmloading4 = 0x7f07085a;

        public static final int wdmloading5 = 0x7f07085b;

        public static final int wdmloading6 = 0x7f07085c;

        public static final int wdmloading7 = 0x7f07085d;

        public static final int wdmloading8 = 0x7f07085e;

        public static final int wdmloading9 = 0x7f07085f;

        public static final int weidutishi = 0x7f070866;

        public static final int weifenban = 0x7f070867;

        public static final int weijiaofei = 0x7f070868;

        public static final int weijiesuo = 0x7f07086b;

        public static final int weijiesuo_suo = 0x7f07086c;

        public static final int weishoucang = 0x7f07086e;

        public static final int weitongguo = 0x7f07086f;

        public static final int weixin_weixuan = 0x7f070871;

        public static final int weixin_yixuan = 0x7f070872;

        public static final int weixuanze = 0x7f070873;

        public static final int weixuanzeda = 0x7f070874;

        public static final int weizhuce = 0x7f070875;

        public static final int wenjianjia = 0x7f070876;

        public static final int wentibangzhu = 0x7f070877;

        public static final int wentifankui = 0x7f070878;

        /**
         * The four wheel_ names take 0x7f070879 to 0x7f07087c: wheel_bg, wheel_date_bg, wheel_date_val,
         * wheel_val.
         */
        public static final int wheel_bg = 0x7f070879;

        public static final int wheel_date_bg = 0x7f07087a;

        public static final int wheel_date_val = 0x7f07087b;

        public static final int wheel_val = 0x7f07087c;

        public static final int white_radius = 0x7f07087d;

        public static final int wode_erweima = 0x7f07087f;

        public static final int wode_vip_zhanwei = 0x7f070880;

        public static final int wode_zhibo = 0x7f070881;

        public static final int wodebanji = 0x7f070882;

        public static final int wodejiaoxue = 0x7f070883;

        public static final int wodekecheng = 0x7f070884;

        public static final int wufaxiugaiid = 0x7f070886;

        public static final int wukejianbao = 0x7f070887;

        public static final int wuliu_kong = 0x7f070888;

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

        public static final int xiaoxi_weixuan = 0x7f070899;

        public static final int xiaoxi_yixuan = 0x7f07089a;

        public static final int xiaoxitixing = 0x7f07089b;

        public static final int xiayi = 0x7f07089c;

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

        public static final int xml_fang = 0x7f0708ae;

        public static final int xuanze_hui = 0x7f0708af;

        public static final int xuanze_select = 0x7f0708b0;

        public static final int xuanzhong = 0x7f0708b1;

        public static final int xuexi_n = 0x7f0708b2;

        public static final int xuexi_s = 0x7f0708b3;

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

        public static final int zaishangmiantianjiazuoye = 0x7f0708df;

        public static final int zaixiamiantianjiazuoye = 0x7f0708e0;

        public static final int zan_hong = 0x7f0708e1;

        public static final int zengke_icon = 0x7f0708e3;

        /**
         * After this field at 0x7f0708e6 comes the widest step in the list, 0x60 or 96, to
         * zgtc_player_progress_diy at 0x7f070946.
         */
        public static final int zgtc_bg_custom_toast = 0x7f0708e6;

        public static final int zgtc_player_progress_diy = 0x7f070946;

        public static final int zgtc_player_progress_ftp = 0x7f070947;

        public static final int zgtc_player_thumb = 0x7f070948;

        public static final int zgtc_player_thumb_ftp = 0x7f070949;

        /**
         * The zgtc_ values keep skipping: thumb_ftp is 0x7f070949 and this one 0x7f07094c, a step of
         * three, then zgtc_xianxiajiantou_hei at 0x7f07095d is seventeen further on.
         */
        public static final int zgtc_player_thumb_pic = 0x7f07094c;

        public static final int zgtc_xianxiajiantou_hei = 0x7f07095d;

        public static final int zhanghutixian = 0x7f07095e;

        public static final int zhanwei_fang = 0x7f07095f;

        public static final int zhanwei_juxing = 0x7f070960;

        public static final int zhanwei_juxing_s = 0x7f070961;

        public static final int zhanwei_juxingv = 0x7f070962;

        public static final int zhanwei_tongzhi = 0x7f070964;

        public static final int zhanwei_yuan = 0x7f070967;

        public static final int zhanwei_yuan_duo = 0x7f070968;

        public static final int zhibo_table_anxia = 0x7f07096b;

        public static final int zhibo_table_moren = 0x7f07096c;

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
         * The final and highest value in the class, 0x7f070981.
         */
        public static final int zuoyetongzhi = 0x7f070981;

        /**
         * Private and empty, so no instance of this holder can be made from outside; every field is
         * static and needs no object.
         */
        private drawable() {
        }
    }

    /*
     * Maps every string resource name that the com.dorlelor package refers to onto its integer
     * resource ID, with one public static final int per name, so Java code can pass a typed constant
     * to Android resource lookups instead of a bare number. Most fields get their value from a literal
     * initializer and are therefore constant variables in the Java sense. A smaller set is declared
     * without an initializer and receives its value exactly once in the static initializer at the end
     * of the class, which changes how code elsewhere sees those values. Values grow as the names go
     * down in ASCII order, and the private constructor leaves the class usable only through static
     * field reads.
     */
    /**
     * Final and holding only static members, so nothing can extend it, and no instance can be built
     * because the only constructor is private. Every use is a static read such as R$string.app_name.
     * Because this is a top-level class whose name contains a dollar sign, code elsewhere must spell
     * it exactly as R$string.
     */
    public static final class string {
        /**
         * N_A holds 2131755008, the smallest value in the class, which is 0x7F100000 in hex. Every later
         * value keeps the same upper sixteen bits, 0x7F10, and differs only in the low sixteen bits.
         * Those low bits reach 0x0E77 at the last field, zuo_pin_list, since 2131758711 minus 2131755008
         * is 3703.
         */
        @StringRes
        public static final int N_A = 2131755008;

        /**
         * The androidx StringRes annotation marks the int as a string resource ID for static checks such
         * as Android lint, which can flag this value being passed where a different resource type is
         * expected. It does not wrap or change the number, so at run time the field is still a plain
         * int. Every field in the class carries the same annotation, and any field added here should
         * carry it too so the checks keep covering it.
         */
        @StringRes
        public static final int StatusView_Btn_Empty = 2131755009;

        /**
         * The StatusView names form three groups, Btn, MsgOne and MsgTwo, and each group has the
         * suffixes Empty, Error and NetError. They sort group by group, so StatusView_Btn_Error at
         * 2131755010 is three below StatusView_MsgOne_Error at 2131755013 and six below
         * StatusView_MsgTwo_Error at 2131755016. The same suffix in two groups is never the same ID.
         */
        @StringRes
        public static final int StatusView_Btn_Error = 2131755010;

        @StringRes
        public static final int StatusView_Btn_NetError = 2131755011;

        @StringRes
        public static final int StatusView_MsgOne_Empty = 2131755012;

        @StringRes
        public static final int StatusView_MsgOne_Error = 2131755013;

        @StringRes
        public static final int StatusView_MsgOne_NetError = 2131755014;

        @StringRes
        public static final int StatusView_MsgTwo_Empty = 2131755015;

        @StringRes
        public static final int StatusView_MsgTwo_Error = 2131755016;

        @StringRes
        public static final int StatusView_MsgTwo_NetError = 2131755017;

        /**
         * The TrackType IDs run 2131755018 to 2131755023 in name order: audio, metadata, subtitle,
         * timedtext, unknown, video. Their position reflects only the spelling of each name. Code that
         * maps some numeric track kind onto one of these needs an explicit table; adding an offset to
         * TrackType_audio gives the right field only by the accident of alphabetical order.
         */
        @StringRes
        public static final int TrackType_audio = 2131755018;

        @StringRes
        public static final int TrackType_metadata = 2131755019;

        @StringRes
        public static final int TrackType_subtitle = 2131755020;

        @StringRes
        public static final int TrackType_timedtext = 2131755021;

        @StringRes
        public static final int TrackType_unknown = 2131755022;

        @StringRes
        public static final int TrackType_video = 2131755023;

        /**
         * VideoView_ar_16_9_fit_parent at 2131755024 comes before VideoView_ar_4_3_fit_parent at
         * 2131755025 because the character 1 sorts below 4. Both digit-led names also come before the
         * letter-led ones such as VideoView_ar_aspect_fill_parent at 2131755026. The IDs therefore
         * follow text order, not any ratio or size order.
         */
        @StringRes
        public static final int VideoView_ar_16_9_fit_parent = 2131755024;

        @StringRes
        public static final int VideoView_ar_4_3_fit_parent = 2131755025;

        @StringRes
        public static final int VideoView_ar_aspect_fill_parent = 2131755026;

        @StringRes
        public static final int VideoView_ar_aspect_fit_parent = 2131755027;

        @StringRes
        public static final int VideoView_ar_aspect_wrap_content = 2131755028;

        @StringRes
        public static final int VideoView_ar_match_parent = 2131755029;

        @StringRes
        public static final int VideoView_error_button = 2131755030;

        @StringRes
        public static final int VideoView_error_text_invalid_progressive_playback = 2131755031;

        @StringRes
        public static final int VideoView_error_text_unknown = 2131755032;

        /**
         * The four VideoView_player names take 2131755033 to 2131755036.
         * VideoView_player_IjkExoMediaPlayer sorts before VideoView_player_IjkMediaPlayer because E
         * sorts below M. VideoView_player_none comes last because every uppercase letter sorts below
         * lowercase n.
         */
        @StringRes
        public static final int VideoView_player_AndroidMediaPlayer = 2131755033;

        @StringRes
        public static final int VideoView_player_IjkExoMediaPlayer = 2131755034;

        @StringRes
        public static final int VideoView_player_IjkMediaPlayer = 2131755035;

        @StringRes
        public static final int VideoView_player_none = 2131755036;

        /**
         * VideoView_render_none, VideoView_render_surface_view and VideoView_render_texture_view hold
         * 2131755037, 2131755038 and 2131755039. These three are adjacent only because no other name
         * sorts between them. Nothing in the class ties their numeric order to any other meaning.
         */
        @StringRes
        public static final int VideoView_render_none = 2131755037;

        @StringRes
        public static final int VideoView_render_surface_view = 2131755038;

        @StringRes
        public static final int VideoView_render_texture_view = 2131755039;

        /**
         * a_cache at 2131755040 comes before aatRhythmEmpty at 2131755041 because the underscore, code
         * 95, sorts below the letter a, code 97. The same rule puts every name that continues with an
         * underscore ahead of a name that continues with a lowercase letter after the same prefix.
         */
        @StringRes
        public static final int a_cache = 2131755040;

        @StringRes
        public static final int aatRhythmEmpty = 2131755041;

        /**
         * The value steps from 2131755041 on aatRhythmEmpty to 2131755043 here, and no field in this
         * class holds 2131755042. The IDs are therefore not a dense index from zero. Sizing an array by
         * the span of IDs, or walking from one ID to the next by adding one, would land on values that
         * no field here declares.
         */
        @StringRes
        public static final int abc_action_bar_home_description = 2131755043;

        @StringRes
        public static final int abc_action_bar_up_description = 2131755044;

        @StringRes
        public static final int abc_action_menu_overflow_description = 2131755045;

        @StringRes
        public static final int abc_action_mode_done = 2131755046;

        @StringRes
        public static final int abc_activity_chooser_view_see_all = 2131755047;

        @StringRes
        public static final int abc_activitychooserview_choose_application = 2131755048;

        @StringRes
        public static final int abc_capital_off = 2131755049;

        @StringRes
        public static final int abc_capital_on = 2131755050;

        @StringRes
        public static final int abc_menu_alt_shortcut_label = 2131755051;

        @StringRes
        public static final int abc_menu_ctrl_shortcut_label = 2131755052;

        @StringRes
        public static final int abc_menu_delete_shortcut_label = 2131755053;

        @StringRes
        public static final int abc_menu_enter_shortcut_label = 2131755054;

        @StringRes
        public static final int abc_menu_function_shortcut_label = 2131755055;

        @StringRes
        public static final int abc_menu_meta_shortcut_label = 2131755056;

        @StringRes
        public static final int abc_menu_shift_shortcut_label = 2131755057;

        @StringRes
        public static final int abc_menu_space_shortcut_label = 2131755058;

        @StringRes
        public static final int abc_menu_sym_shortcut_label = 2131755059;

        @StringRes
        public static final int abc_prepend_shortcut_label = 2131755060;

        @StringRes
        public static final int abc_search_hint = 2131755061;

        @StringRes
        public static final int abc_searchview_description_clear = 2131755062;

        @StringRes
        public static final int abc_searchview_description_query = 2131755063;

        @StringRes
        public static final int abc_searchview_description_search = 2131755064;

        @StringRes
        public static final int abc_searchview_description_submit = 2131755065;

        @StringRes
        public static final int abc_searchview_description_voice = 2131755066;

        @StringRes
        public static final int abc_shareactionprovider_share_with = 2131755067;

        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 2131755068;

        @StringRes
        public static final int abc_toolbar_collapse_description = 2131755069;

        /**
         * add_desc at 2131755094 follows abc_toolbar_collapse_description at 2131755069, a step of 25
         * with no field here in between. Any lookup that treats these IDs as positions in a compact list
         * would need 25 empty slots at this point alone.
         */
        @StringRes
        public static final int add_desc = 2131755094;

        /**
         * affirm_fail at 2131755098 is four above add_desc, and after_day at 2131755100 is two above
         * affirm_fail. So even names that sit next to each other in this class can differ by more than
         * one.
         */
        @StringRes
        public static final int affirm_fail = 2131755098;

        @StringRes
        public static final int afford_str = 2131755099;

        @StringRes
        public static final int after_day = 2131755100;

        /**
         * album_all_audio at 2131755140 is forty above after_day at 2131755100. From here the album
         * names run without a break up to album_title_permission_failed at 2131755166. Within that run,
         * any one album ID minus 2131755140 gives its place among the album fields.
         */
        @StringRes
        public static final int album_all_audio = 2131755140;

        @StringRes
        public static final int album_all_images = 2131755141;

        @StringRes
        public static final int album_all_images_videos = 2131755142;

        @StringRes
        public static final int album_all_videos = 2131755143;

        @StringRes
        public static final int album_camera_image_capture = 2131755144;

        @StringRes
        public static final int album_camera_video_capture = 2131755145;

        @StringRes
        public static final int album_cancel = 2131755146;

        @StringRes
        public static final int album_check = 2131755147;

        @StringRes
        public static final int album_check_album_little = 2131755148;

        @StringRes
        public static final int album_check_image_little = 2131755149;

        @StringRes
        public static final int album_check_video_little = 2131755150;

        @StringRes
        public static final int album_confirm = 2131755151;

        @StringRes
        public static final int album_converting = 2131755152;

        @StringRes
        public static final int album_item_unavailable = 2131755153;

        @StringRes
        public static final int album_loading = 2131755154;

        @StringRes
        public static final int album_menu_finish = 2131755155;

        @StringRes
        public static final int album_not_found_album = 2131755156;

        @StringRes
        public static final int album_not_found_image = 2131755157;

        @StringRes
        public static final int album_not_found_video = 2131755158;

        @StringRes
        public static final int album_ok = 2131755159;

        /**
         * The three album permission hints hold 2131755160, 2131755161 and 2131755162. They sort as
         * camera_image, camera_video, storage, so the first two stay adjacent only while no new name is
         * spelled to land between them.
         */
        @StringRes
        public static final int album_permission_camera_image_failed_hint = 2131755160;

        @StringRes
        public static final int album_permission_camera_video_failed_hint = 2131755161;

        @StringRes
        public static final int album_permission_storage_failed_hint = 2131755162;

        @StringRes
        public static final int album_take_file_unavailable = 2131755163;

        @StringRes
        public static final int album_thumbnail = 2131755164;

        @StringRes
        public static final int album_title = 2131755165;

        @StringRes
        public static final int album_title_permission_failed = 2131755166;

        @StringRes
        public static final int all_nameinfo = 2131755167;

        @StringRes
        public static final int amap_map3d_app_name = 2131755168;

        @StringRes
        public static final int anchor_auth_time = 2131755169;

        @StringRes
        public static final int anonymous_evaluation = 2131755170;

        @StringRes
        public static final int anonymous_evaluation_success = 2131755171;

        @StringRes
        public static final int app_company_name = 2131755172;

        @StringRes
        public static final int app_company_web = 2131755173;

        @StringRes
        public static final int app_login_name = 2131755174;

        @StringRes
        public static final int app_login_welcome = 2131755175;

        /**
         * app_name holds 2131755176 and the next field, app_need_update_info, holds 2131755178, so no
         * field here holds 2131755177. A check that treats app_name plus one as the following app field
         * would get a value that no field in this class declares.
         */
        @StringRes
        public static final int app_name = 2131755176;

        @StringRes
        public static final int app_need_update_info = 2131755178;

        @StringRes
        public static final int app_statement = 2131755179;

        @StringRes
        public static final int app_use_agree = 2131755180;

        @StringRes
        public static final int app_use_pri = 2131755181;

        @StringRes
        public static final int app_use_ser = 2131755182;

        @StringRes
        public static final int app_use_yueding = 2131755183;

        @StringRes
        public static final int appbar_scrolling_view_behavior = 2131755184;

        @StringRes
        public static final int applied_to_join = 2131755185;

        /**
         * apply_str at 2131755188 is three above applied_to_join at 2131755185. The next field,
         * audio_download_fail_str, jumps twenty more to 2131755208. Ranges between named fields are
         * therefore not reliable counts of how many fields lie between them.
         */
        @StringRes
        public static final int apply_str = 2131755188;

        @StringRes
        public static final int audio_download_fail_str = 2131755208;

        @StringRes
        public static final int auth_application_committing = 2131755209;

        @StringRes
        public static final int auth_complete = 2131755210;

        @StringRes
        public static final int auth_corvidae = 2131755211;

        @StringRes
        public static final int auth_photo = 2131755212;

        @StringRes
        public static final int auth_refuse_cancel = 2131755213;

        /**
         * auth_refuse_cancel at 2131755213 and auth_refuse_sure1 to auth_refuse_sure4 at 2131755214 to
         * 2131755217 are consecutive. For example, auth_refuse_sure1 plus 3 is 2131755217, which is
         * auth_refuse_sure4. That arithmetic holds only because nothing else sorts between these names.
         */
        @StringRes
        public static final int auth_refuse_sure1 = 2131755214;

        @StringRes
        public static final int auth_refuse_sure2 = 2131755215;

        @StringRes
        public static final int auth_refuse_sure3 = 2131755216;

        @StringRes
        public static final int auth_refuse_sure4 = 2131755217;

        @StringRes
        public static final int back = 2131755218;

        @StringRes
        public static final int back_homepage = 2131755219;

        @StringRes
        public static final int banner_adapter_null_error = 2131755220;

        @StringRes
        public static final int base_add_remark = 2131755221;

        @StringRes
        public static final int base_and = 2131755222;

        @StringRes
        public static final int base_area = 2131755223;

        @StringRes
        public static final int base_birth = 2131755224;

        @StringRes
        public static final int base_btn_create_organization = 2131755225;

        @StringRes
        public static final int base_btn_join_campus = 2131755226;

        @StringRes
        public static final int base_btn_join_organization = 2131755227;

        @StringRes
        public static final int base_btn_to_jm = 2131755228;

        @StringRes
        public static final int base_campus_code_str = 2131755229;

        @StringRes
        public static final int base_class_str = 2131755230;

        @StringRes
        public static final int base_close = 2131755231;

        @StringRes
        public static final int base_colon = 2131755232;

        @StringRes
        public static final int base_complete = 2131755233;

        @StringRes
        public static final int base_currency_symbol = 2131755234;

        @StringRes
        public static final int base_disable_tip = 2131755235;

        @StringRes
        public static final int base_duo_name = 2131755236;

        @StringRes
        public static final int base_edit_remark = 2131755237;

        @StringRes
        public static final int base_edit_remark_hint = 2131755238;

        @StringRes
        public static final int base_enable_tip = 2131755239;

        @StringRes
        public static final int base_exit = 2131755240;

        @StringRes
        public static final int base_exit_tag = 2131755241;

        @StringRes
        public static final int base_gender = 2131755242;

        @StringRes
        public static final int base_get_verification_code = 2131755243;

        @StringRes
        public static final int base_getting_location = 2131755244;

        @StringRes
        public static final int base_head_icon = 2131755245;

        @StringRes
        public static final int base_input_verification_code = 2131755246;

        @StringRes
        public static final int base_invite_you_join = 2131755247;

        @StringRes
        public static final int base_jmtype_area = 2131755248;

        @StringRes
        public static final int base_jmtype_single = 2131755249;

        @StringRes
        public static final int base_location_cancel = 2131755250;

        @StringRes
        public static final int base_location_fail = 2131755251;

        @StringRes
        public static final int base_location_setting = 2131755252;

        @StringRes
        public static final int base_manager_str = 2131755253;

        @StringRes
        public static final int base_name = 2131755254;

        @StringRes
        public static final int base_next = 2131755255;

        /**
         * base_no_organization_info at 2131755256 comes before base_no_organization_info1 and
         * base_no_organization_info2 at 2131755257 and 2131755258. A name that is a prefix of another
         * always sorts first in this ordering, so the bare name precedes its numbered versions.
         */
        @StringRes
        public static final int base_no_organization_info = 2131755256;

        @StringRes
        public static final int base_no_organization_info1 = 2131755257;

        @StringRes
        public static final int base_no_organization_info2 = 2131755258;

        @StringRes
        public static final int base_no_organization_tip = 2131755259;

        @StringRes
        public static final int base_notice = 2131755260;

        /**
         * The base_pay names run from 2131755261 to 2131755267 as ali, bank, cash, dazong, online, type,
         * wx. base_pay_type at 2131755266 sits inside that run. A range test from base_pay_ali to
         * base_pay_wx would therefore also accept base_pay_type.
         */
        @StringRes
        public static final int base_pay_ali = 2131755261;

        @StringRes
        public static final int base_pay_bank = 2131755262;

        @StringRes
        public static final int base_pay_cash = 2131755263;

        @StringRes
        public static final int base_pay_dazong = 2131755264;

        @StringRes
        public static final int base_pay_online = 2131755265;

        @StringRes
        public static final int base_pay_type = 2131755266;

        @StringRes
        public static final int base_pay_wx = 2131755267;

        @StringRes
        public static final int base_phone = 2131755268;

        @StringRes
        public static final int base_plus_sign = 2131755269;

        @StringRes
        public static final int base_remark = 2131755270;

        @StringRes
        public static final int base_scan_str = 2131755271;

        @StringRes
        public static final int base_setting = 2131755272;

        @StringRes
        public static final int base_share_back = 2131755273;

        @StringRes
        public static final int base_share_cancel = 2131755274;

        @StringRes
        public static final int base_share_fail = 2131755275;

        @StringRes
        public static final int base_share_refuse = 2131755276;

        @StringRes
        public static final int base_share_success = 2131755277;

        @StringRes
        public static final int base_start_study_str = 2131755278;

        @StringRes
        public static final int base_sure = 2131755279;

        @StringRes
        public static final int base_sys_location_off = 2131755280;

        /**
         * base_teach_btn1 at 2131755281 is followed by base_teach_tab1 to base_teach_tab6 at 2131755282
         * to 2131755287, then base_teach_tag1 to base_teach_tag3 and base_teach_tip1 up to 2131755291.
         * For the tab run, base_teach_tab1 plus n minus 1 gives tab n; for example, 2131755282 plus 5 is
         * 2131755287, which is base_teach_tab6.
         */
        @StringRes
        public static final int base_teach_btn1 = 2131755281;

        @StringRes
        public static final int base_teach_tab1 = 2131755282;

        @StringRes
        public static final int base_teach_tab2 = 2131755283;

        @StringRes
        public static final int base_teach_tab3 = 2131755284;

        @StringRes
        public static final int base_teach_tab4 = 2131755285;

        @StringRes
        public static final int base_teach_tab5 = 2131755286;

        @StringRes
        public static final int base_teach_tab6 = 2131755287;

        @StringRes
        public static final int base_teach_tag1 = 2131755288;

        @StringRes
        public static final int base_teach_tag2 = 2131755289;

        @StringRes
        public static final int base_teach_tag3 = 2131755290;

        @StringRes
        public static final int base_teach_tip1 = 2131755291;

        @StringRes
        public static final int base_teacher_str = 2131755292;

        @StringRes
        public static final int base_teacher_tip = 2131755293;

        @StringRes
        public static final int base_to_setting = 2131755294;

        @StringRes
        public static final int base_tt_back_now = 2131755295;

        /**
         * The five base_volley names hold 2131755296 to 2131755300 in the order data_null, error,
         * no_connection, no_data, time_out. That order comes from spelling alone. Code that chooses
         * among them has to name each field; it cannot count from the first one.
         */
        @StringRes
        public static final int base_volley_data_null = 2131755296;

        @StringRes
        public static final int base_volley_error = 2131755297;

        @StringRes
        public static final int base_volley_no_connection = 2131755298;

        @StringRes
        public static final int base_volley_no_data = 2131755299;

        @StringRes
        public static final int base_volley_time_out = 2131755300;

        @StringRes
        public static final int base_welcome_str = 2131755301;

        /**
         * basetxt_03 at 2131755302, basetxt_033 at 2131755303, basetxt_05 at 2131755304 and
         * basetxt_1_to_165 at 2131755305 show two rules at once. A shorter name sorts before any longer
         * name that extends it, and digits, codes 48 to 57, sort below every letter and the underscore.
         */
        @StringRes
        public static final int basetxt_03 = 2131755302;

        @StringRes
        public static final int basetxt_033 = 2131755303;

        @StringRes
        public static final int basetxt_05 = 2131755304;

        @StringRes
        public static final int basetxt_1_to_165 = 2131755305;

        /**
         * Names with a capital letter after basetxt_, from basetxt_Cut_the_clip44 at 2131755306 to
         * basetxt_Video_is_bei37 at 2131755313, come before every lowercase continuation. Capitals,
         * codes 65 to 90, sort below lowercase letters. That is why basetxt_a_birthbe_seen2212 follows
         * at 2131755314.
         */
        @StringRes
        public static final int basetxt_Cut_the_clip44 = 2131755306;

        @StringRes
        public static final int basetxt_Edit_video = 2131755307;

        @StringRes
        public static final int basetxt_Please_selec28 = 2131755308;

        @StringRes
        public static final int basetxt_Please_wait_51 = 2131755309;

        @StringRes
        public static final int basetxt_Save_video_f17 = 2131755310;

        @StringRes
        public static final int basetxt_The_video_is28 = 2131755311;

        @StringRes
        public static final int basetxt_Video_end = 2131755312;

        @StringRes
        public static final int basetxt_Video_is_bei37 = 2131755313;

        @StringRes
        public static final int basetxt_a_birthbe_seen2212 = 2131755314;

        @StringRes
        public static final int basetxt_a_histoy_music4224 = 2131755315;

        /**
         * Declared without an initializer, so this is a blank final that the static initializer sets to
         * 2131755316, between 2131755315 above and 2131755317 below. Unlike the initialized fields it is
         * not a constant variable. It cannot be a switch case label or an annotation argument, and
         * reading it from another class triggers initialization of this class. Callers read its current
         * value when they run instead of keeping a copy of the literal from when they were compiled.
         */
        @StringRes
        public static final int basetxt_a_new_review1212;

        @StringRes
        public static final int basetxt_a_seconf_light3012 = 2131755317;

        @StringRes
        public static final int basetxt_a_tiny_bit106 = 2131755318;

        @StringRes
        public static final int basetxt_a_totaticles2113 = 2131755319;

        @StringRes
        public static final int basetxt_a_wonde_review1812 = 2131755320;

        @StringRes
        public static final int basetxt_a_workidrawals4933 = 2131755321;

        /**
         * Another blank final, set to 2131755323 in the static initializer. The field above,
         * basetxt_a_workidrawals4933, holds 2131755321, and no field here holds 2131755322.
         * basetxt_about56 below holds 2131755324. Because this field is not a constant variable, any
         * switch that must match it has to use if-else comparisons instead.
         */
        @StringRes
        public static final int basetxt_abolish_concern1512;

        @StringRes
        public static final int basetxt_about56 = 2131755324;

        /**
         * Blank final set to 2131755325 in the static initializer. It sits between basetxt_about56 at
         * 2131755324 and basetxt_accompa_volume2012 at 2131755326. In this ordering, access sorts before
         * accompa because the letter e sorts below o.
         */
        @StringRes
        public static final int basetxt_access_ng_room3215;

        @StringRes
        public static final int basetxt_accompa_volume2012 = 2131755326;

        /**
         * Blank final set to 2131755327. basetxt_accompa_volume2012 above comes first because p sorts
         * below u in accompa versus accountd. The two names that follow share the stem
         * basetxt_accountn_again.
         */
        @StringRes
        public static final int basetxt_accountdevices4033;

        /**
         * basetxt_accountn_again4837 and basetxt_accountn_again5949 differ only in their trailing digits
         * yet are separate resources. Both are blank finals, set to 2131755328 and 2131755329 in the
         * static initializer. Using one where the other is meant silently picks the other string.
         */
        @StringRes
        public static final int basetxt_accountn_again4837;

        @StringRes
        public static final int basetxt_accountn_again5949;

        @StringRes
        public static final int basetxt_accountprivacy1915 = 2131755330;

        @StringRes
        public static final int basetxt_accumulviewing2012 = 2131755331;

        @StringRes
        public static final int basetxt_activity_cost1312 = 2131755332;

        @StringRes
        public static final int basetxt_add_a_tsistant2412 = 2131755333;

        @StringRes
        public static final int basetxt_add_address1118 = 2131755334;

        @StringRes
        public static final int basetxt_add_hot_tags1218 = 2131755335;

        /**
         * Blank final set to 2131755336, between basetxt_add_hot_tags1218 at 2131755335 and
         * basetxt_add_merchandise1515 at 2131755337. In add_in versus add_merchandise, the letter i
         * sorts below m, which fixes its place.
         */
        @StringRes
        public static final int basetxt_add_in612;

        @StringRes
        public static final int basetxt_add_merchandise1515 = 2131755337;

        @StringRes
        public static final int basetxt_add_new_teacher1515 = 2131755338;

        @StringRes
        public static final int basetxt_add_new_time1215 = 2131755339;

        @StringRes
        public static final int basetxt_add_to_cart1115 = 2131755340;

        @StringRes
        public static final int basetxt_adding_ts_time2218 = 2131755341;

        @StringRes
        public static final int basetxt_address76 = 2131755342;

        @StringRes
        public static final int basetxt_address_editing1512 = 2131755343;

        @StringRes
        public static final int basetxt_adjust_rogress2418 = 2131755344;

        /**
         * basetxt_adopt56 holds 2131755345, and the next field, basetxt_advertiaddress3225, holds
         * 2131755347. No field here takes 2131755346, another point where consecutive fields differ by
         * two.
         */
        @StringRes
        public static final int basetxt_adopt56 = 2131755345;

        @StringRes
        public static final int basetxt_advertiaddress3225 = 2131755347;

        @StringRes
        public static final int basetxt_advertisement136 = 2131755348;

        @StringRes
        public static final int basetxt_advertssment2212 = 2131755349;

        @StringRes
        public static final int basetxt_after_lpayment6966 = 2131755350;

        @StringRes
        public static final int basetxt_after_red_over203153 = 2131755351;

        @StringRes
        public static final int basetxt_after_snywhere8242 = 2131755352;

        @StringRes
        public static final int basetxt_agree56 = 2131755353;

        /**
         * Blank final set to 2131755354 in the static initializer. It follows basetxt_agree56 at
         * 2131755353 because the bare stem agree sorts before agree_ with an underscore. It is read at
         * run time rather than copied into callers.
         */
        @StringRes
        public static final int basetxt_agree_t_failed2818;

        @StringRes
        public static final int basetxt_agreemereement4636 = 2131755355;

        @StringRes
        public static final int basetxt_album56 = 2131755356;

        @StringRes
        public static final int basetxt_album_content1312 = 2131755357;

        @StringRes
        public static final int basetxt_album_iduction1812 = 2131755358;

        @StringRes
        public static final int basetxt_alipay610 = 2131755359;

        @StringRes
        public static final int basetxt_alipay_payment1415 = 2131755360;

        @StringRes
        public static final int basetxt_alipay_rameter1615 = 2131755361;

        @StringRes
        public static final int basetxt_all_music912 = 2131755362;

        @StringRes
        public static final int basetxt_all_received1212 = 2131755363;

        @StringRes
        public static final int basetxt_alreadssages2112 = 2131755364;

        @StringRes
        public static final int basetxt_already_paid129 = 2131755365;

        @StringRes
        public static final int basetxt_alreadyistered189 = 2131755366;

        /**
         * Blank final set to 2131755367, between basetxt_alreadyistered189 at 2131755366 and
         * basetxt_alreadyxisting166 at 2131755368. Within the alreadyi, alreadyt and alreadyx names, the
         * letter after already decides the order.
         */
        @StringRes
        public static final int basetxt_alreadytion_to259;

        @StringRes
        public static final int basetxt_alreadyxisting166 = 2131755368;

        @StringRes
        public static final int basetxt_also46 = 2131755369;

        @StringRes
        public static final int basetxt_amount_of_cash1412 = 2131755370;

        @StringRes
        public static final int basetxt_an_excd_file4224 = 2131755371;

        @StringRes
        public static final int basetxt_an_exce_note4833 = 2131755372;

        @StringRes
        public static final int basetxt_analys_error3527 = 2131755373;

        @StringRes
        public static final int basetxt_analysailure3427 = 2131755374;

        @StringRes
        public static final int basetxt_analysailure5242 = 2131755375;

        @StringRes
        public static final int basetxt_analysatedly4430 = 2131755376;

        @StringRes
        public static final int basetxt_analysfailed3830 = 2131755377;

        @StringRes
        public static final int basetxt_analysummary4939 = 2131755378;

        @StringRes
        public static final int basetxt_analytfailed4230 = 2131755379;

        @StringRes
        public static final int basetxt_anchor_aoliang2118 = 2131755380;

        /**
         * Blank final set to 2131755381 in the static initializer, between basetxt_anchor_aoliang2118 at
         * 2131755380 and basetxt_anchor_rotocol2221 at 2131755382. Like other blank fields, it triggers
         * initialization of this class on first read from another class.
         */
        @StringRes
        public static final int basetxt_anchor_d_click1718;

        @StringRes
        public static final int basetxt_anchor_rotocol2221 = 2131755382;

        @StringRes
        public static final int basetxt_andrew_payment2018 = 2131755383;

        @StringRes
        public static final int basetxt_androidpayment2221 = 2131755384;

        /**
         * basetxt_anonymous912 at 2131755385 sorts before basetxt_anonymous96 at 2131755386. The
         * comparison stops at the first differing character, 1 against 6, so 912 comes first even though
         * it is the larger number. Trailing digits in these names are ordered as text, never as numbers.
         */
        @StringRes
        public static final int basetxt_anonymous912 = 2131755385;

        /**
         * Blank final set to 2131755386 in the static initializer, one above basetxt_anonymous912. The
         * two names differ only in their trailing digits and are different resources.
         */
        @StringRes
        public static final int basetxt_anonymous96;

        @StringRes
        public static final int basetxt_applicamission2618 = 2131755387;

        @StringRes
        public static final int basetxt_applican_later5139 = 2131755388;

        @StringRes
        public static final int basetxt_applicaproblem1912 = 2131755389;

        @StringRes
        public static final int basetxt_applicssions2312 = 2131755390;

        @StringRes
        public static final int basetxt_appointng_time2421 = 2131755391;

        /**
         * basetxt_appupdate_tag at 2131755392 and basetxt_appupdate_tag1 at 2131755393 are adjacent
         * because the bare name is a prefix of the numbered one. The same pattern holds for
         * basetxt_join_tag and basetxt_join_tag1 at 2131755814 and 2131755815.
         */
        @StringRes
        public static final int basetxt_appupdate_tag = 2131755392;

        @StringRes
        public static final int basetxt_appupdate_tag1 = 2131755393;

        @StringRes
        public static final int basetxt_are_youcashier4228 = 2131755394;

        @StringRes
        public static final int basetxt_are_youeleased13090 = 2131755395;

        @StringRes
        public static final int basetxt_are_youintment4727 = 2131755396;

        @StringRes
        public static final int basetxt_are_youoadcast4836 = 2131755397;

        @StringRes
        public static final int basetxt_are_youproduct4330 = 2131755398;

        @StringRes
        public static final int basetxt_area43 = 2131755399;

        @StringRes
        public static final int basetxt_area_of_campus1412 = 2131755400;

        @StringRes
        public static final int basetxt_article76 = 2131755401;

        /**
         * Blank final set to 2131755402. The next field, basetxt_at_prestatus6237, holds 2131755404, so
         * no field here holds 2131755403. Neighbouring fields again differ by more than one.
         */
        @StringRes
        public static final int basetxt_assistasuccess2518;

        @StringRes
        public static final int basetxt_at_prestatus6237 = 2131755404;

        @StringRes
        public static final int basetxt_attentiwelfare5040 = 2131755405;

        @StringRes
        public static final int basetxt_audio__again4445 = 2131755406;

        @StringRes
        public static final int basetxt_audio__wrong2324 = 2131755407;

        /**
         * basetxt_audio_book at 2131755409 follows basetxt_audio__wrong2324 at 2131755407, a step of
         * two. The double underscore in audio__ sorts before audio_b because the second underscore, code
         * 95, is below b.
         */
        @StringRes
        public static final int basetxt_audio_book = 2131755409;

        @StringRes
        public static final int basetxt_audio_d_failed2927 = 2131755410;

        @StringRes
        public static final int basetxt_audio_issing1821 = 2131755411;

        @StringRes
        public static final int basetxt_audit59 = 2131755412;

        @StringRes
        public static final int basetxt_audit_failed1215 = 2131755413;

        @StringRes
        public static final int basetxt_audit_progress1415 = 2131755414;

        @StringRes
        public static final int basetxt_back_tove_room2115 = 2131755415;

        @StringRes
        public static final int basetxt_balance79 = 2131755416;

        @StringRes
        public static final int basetxt_bank46 = 2131755417;

        @StringRes
        public static final int basetxt_bank_capayment1716 = 2131755418;

        @StringRes
        public static final int basetxt_basic__ratio2018 = 2131755419;

        @StringRes
        public static final int basetxt_basic_irmation1712 = 2131755420;

        @StringRes
        public static final int basetxt_batch_magement1612 = 2131755421;

        @StringRes
        public static final int basetxt_be21 = 2131755422;

        @StringRes
        public static final int basetxt_be_runcturer336 = 2131755423;

        @StringRes
        public static final int basetxt_beat_speed106 = 2131755424;

        @StringRes
        public static final int basetxt_become_diately3724 = 2131755425;

        @StringRes
        public static final int basetxt_beginne_guitar2318 = 2131755426;

        @StringRes
        public static final int basetxt_being_bst_live2012 = 2131755427;

        @StringRes
        public static final int basetxt_bindincampus2215 = 2131755428;

        @StringRes
        public static final int basetxt_binding76 = 2131755429;

        @StringRes
        public static final int basetxt_bindings89 = 2131755430;

        @StringRes
        public static final int basetxt_birthday86 = 2131755431;

        @StringRes
        public static final int basetxt_blackliagement2015 = 2131755432;

        @StringRes
        public static final int basetxt_boardinsistant1815 = 2131755433;

        /**
         * basetxt_book_audio_tag at 2131755434 and basetxt_book_video_tag at 2131755435 are adjacent.
         * Code that switches between them has to name each field, since nothing in the class ties the
         * audio and video variants together except spelling.
         */
        @StringRes
        public static final int basetxt_book_audio_tag = 2131755434;

        @StringRes
        public static final int basetxt_book_video_tag = 2131755435;

        @StringRes
        public static final int basetxt_bounty_awarded2315 = 2131755436;

        @StringRes
        public static final int basetxt_brief_iduction186 = 2131755437;

        @StringRes
        public static final int basetxt_britneyconcert2321 = 2131755438;

        @StringRes
        public static final int basetxt_businesservice3012 = 2131755439;

        @StringRes
        public static final int basetxt_buyer_paid1015 = 2131755440;

        @StringRes
        public static final int basetxt_buying_c_needs2318 = 2131755441;

        @StringRes
        public static final int basetxt_buying_m_needs2318 = 2131755442;

        @StringRes
        public static final int basetxt_campus6 = 2131755443;

        @StringRes
        public static final int basetxt_campus_address1412 = 2131755444;

        @StringRes
        public static final int basetxt_campus_details1412 = 2131755445;

        /**
         * basetxt_campus_empty2827 at 2131755446 and basetxt_campus_empty3127 at 2131755447 share every
         * character up to their trailing digits, yet they are distinct IDs. Code elsewhere must
         * reference the exact name it means.
         */
        @StringRes
        public static final int basetxt_campus_empty2827 = 2131755446;

        @StringRes
        public static final int basetxt_campus_empty3127 = 2131755447;

        @StringRes
        public static final int basetxt_campus_name1112 = 2131755448;

        @StringRes
        public static final int basetxt_campus_teacher1412 = 2131755449;

        @StringRes
        public static final int basetxt_cancel_downloading1112 = 2131755450;

        @StringRes
        public static final int basetxt_cancel_live = 2131755451;

        @StringRes
        public static final int basetxt_cancel_play1112 = 2131755452;

        /**
         * Blank final set to 2131755453 in the static initializer, between basetxt_cancel_play1112 at
         * 2131755452 and basetxt_cancelession2112 at 2131755454. cancel_ sorts before cancele because
         * the underscore sorts below lowercase e.
         */
        @StringRes
        public static final int basetxt_cancel_rvation1812;

        @StringRes
        public static final int basetxt_cancelession2112 = 2131755454;

        @StringRes
        public static final int basetxt_cancellf_order2112 = 2131755455;

        @StringRes
        public static final int basetxt_cancellpayment2312 = 2131755456;

        @StringRes
        public static final int basetxt_cancelreport1712 = 2131755457;

        @StringRes
        public static final int basetxt_cannot_get_location = 2131755458;

        @StringRes
        public static final int basetxt_card_number116 = 2131755459;

        @StringRes
        public static final int basetxt_cardholanation2315 = 2131755460;

        @StringRes
        public static final int basetxt_cardholder109 = 2131755461;

        @StringRes
        public static final int basetxt_cell_phbinding1812 = 2131755462;

        @StringRes
        public static final int basetxt_cellphnumber1612 = 2131755463;

        @StringRes
        public static final int basetxt_certifetails2112 = 2131755464;

        @StringRes
        public static final int basetxt_change_password1512 = 2131755465;

        @StringRes
        public static final int basetxt_change_picture5634 = 2131755466;

        @StringRes
        public static final int basetxt_chapterduction2012 = 2131755467;

        /**
         * Blank final set to 2131755468. basetxt_checkinrmation2012 below holds 2131755470, so no field
         * here holds 2131755469. The same name spelled as a literal constant elsewhere would not stay in
         * step if the static initializer changed.
         */
        @StringRes
        public static final int basetxt_check_tta_list1718;

        @StringRes
        public static final int basetxt_checkinrmation2012 = 2131755470;

        @StringRes
        public static final int basetxt_china_mts_bank2012 = 2131755471;

        @StringRes
        public static final int basetxt_choose__method2118 = 2131755472;

        @StringRes
        public static final int basetxt_choose_address2218 = 2131755473;

        @StringRes
        public static final int basetxt_choose_l_album2321 = 2131755474;

        @StringRes
        public static final int basetxt_choose_nk_card1615 = 2131755475;

        @StringRes
        public static final int basetxt_choosealbums1818 = 2131755476;

        @StringRes
        public static final int basetxt_choosincourses2218 = 2131755477;

        @StringRes
        public static final int basetxt_city43 = 2131755478;

        @StringRes
        public static final int basetxt_class6 = 2131755479;

        @StringRes
        public static final int basetxt_class_class1112 = 2131755480;

        @StringRes
        public static final int basetxt_class_head1012 = 2131755481;

        @StringRes
        public static final int basetxt_class_hour106 = 2131755482;

        @StringRes
        public static final int basetxt_class_length1212 = 2131755483;

        @StringRes
        public static final int basetxt_class_members_1415 = 2131755484;

        @StringRes
        public static final int basetxt_class_name1012 = 2131755485;

        @StringRes
        public static final int basetxt_class_news1012 = 2131755486;

        @StringRes
        public static final int basetxt_class_sle_card199 = 2131755487;

        /**
         * basetxt_class_time1012 at 2131755488 and basetxt_class_time1015 at 2131755489 come before
         * basetxt_class_time_week at 2131755490. Digits sort below the underscore, so every numbered
         * variant of a stem comes ahead of its underscore variants.
         */
        @StringRes
        public static final int basetxt_class_time1012 = 2131755488;

        @StringRes
        public static final int basetxt_class_time1015 = 2131755489;

        @StringRes
        public static final int basetxt_class_time_week = 2131755490;

        @StringRes
        public static final int basetxt_class_type106 = 2131755491;

        @StringRes
        public static final int basetxt_classrocontent1712 = 2131755492;

        @StringRes
        public static final int basetxt_clean_ucaching1612 = 2131755493;

        @StringRes
        public static final int basetxt_click_ohe_card1712 = 2131755494;

        @StringRes
        public static final int basetxt_click_t_photos2218 = 2131755495;

        /**
         * Blank final set to 2131755496 in the static initializer, between basetxt_click_t_photos2218 at
         * 2131755495 and basetxt_click_tlayback2218 at 2131755497. The characters after click_t decide
         * the order: underscore, then c, then l.
         */
        @StringRes
        public static final int basetxt_click_tck_type3536;

        @StringRes
        public static final int basetxt_click_tlayback2218 = 2131755497;

        @StringRes
        public static final int basetxt_click_treement9060 = 2131755498;

        @StringRes
        public static final int basetxt_click_ud_video1818 = 2131755499;

        @StringRes
        public static final int basetxt_clip46 = 2131755500;

        @StringRes
        public static final int basetxt_cluber_zone = 2131755501;

        @StringRes
        public static final int basetxt_collec_class169 = 2131755502;

        @StringRes
        public static final int basetxt_collect_folder179 = 2131755503;

        @StringRes
        public static final int basetxt_collecte_class169 = 2131755504;

        @StringRes
        public static final int basetxt_collection106 = 2131755505;

        @StringRes
        public static final int basetxt_commen_empty2521 = 2131755506;

        @StringRes
        public static final int basetxt_commen_empty3227 = 2131755507;

        @StringRes
        public static final int basetxt_commenmitted2818 = 2131755508;

        @StringRes
        public static final int basetxt_comment76 = 2131755509;

        @StringRes
        public static final int basetxt_commenteachers2018 = 2131755510;

        @StringRes
        public static final int basetxt_commentge_test2018 = 2131755511;

        @StringRes
        public static final int basetxt_commenthe_star196 = 2131755512;

        @StringRes
        public static final int basetxt_commodetails1712 = 2131755513;

        @StringRes
        public static final int basetxt_commodi_amount1612 = 2131755514;

        @StringRes
        public static final int basetxt_commodiication2312 = 2131755515;

        @StringRes
        public static final int basetxt_commodirmation2112 = 2131755516;

        @StringRes
        public static final int basetxt_commodity96 = 2131755517;

        @StringRes
        public static final int basetxt_commodity_name1412 = 2131755518;

        @StringRes
        public static final int basetxt_common63 = 2131755519;

        @StringRes
        public static final int basetxt_community96 = 2131755520;

        @StringRes
        public static final int basetxt_complemplete1712 = 2131755521;

        @StringRes
        public static final int basetxt_compleration1915 = 2131755522;

        @StringRes
        public static final int basetxt_complete6 = 2131755523;

        @StringRes
        public static final int basetxt_completed99 = 2131755524;

        @StringRes
        public static final int basetxt_confirmpayment1912 = 2131755525;

        @StringRes
        public static final int basetxt_confirmreceipt2312 = 2131755526;

        @StringRes
        public static final int basetxt_congratlocking4424 = 2131755527;

        @StringRes
        public static final int basetxt_consignee912 = 2131755528;

        @StringRes
        public static final int basetxt_consultnd_help2115 = 2131755529;

        @StringRes
        public static final int basetxt_contact_us1012 = 2131755530;

        @StringRes
        public static final int basetxt_content77 = 2131755531;

        @StringRes
        public static final int basetxt_contestant1012 = 2131755532;

        @StringRes
        public static final int basetxt_continmpress2012 = 2131755533;

        @StringRes
        public static final int basetxt_continoading2012 = 2131755534;

        @StringRes
        public static final int basetxt_continue_to_pay1512 = 2131755535;

        @StringRes
        public static final int basetxt_continuearning1912 = 2131755536;

        @StringRes
        public static final int basetxt_continuto_play1612 = 2131755537;

        @StringRes
        public static final int basetxt_copy46 = 2131755538;

        @StringRes
        public static final int basetxt_copyrigaration2112 = 2131755539;

        @StringRes
        public static final int basetxt_coupon69 = 2131755540;

        @StringRes
        public static final int basetxt_course63 = 2131755541;

        @StringRes
        public static final int basetxt_course66 = 2131755542;

        @StringRes
        public static final int basetxt_course_content1412 = 2131755543;

        @StringRes
        public static final int basetxt_course_details1412 = 2131755544;

        /**
         * basetxt_course_duction1912 holds 2131755545, the next field holds 2131755547, and
         * basetxt_creation_time1315 holds 2131755549. Three fields in a row are spaced by two, so
         * counting fields does not give the difference between IDs.
         */
        @StringRes
        public static final int basetxt_course_duction1912 = 2131755545;

        @StringRes
        public static final int basetxt_courseware_list1512 = 2131755547;

        @StringRes
        public static final int basetxt_creation_time1315 = 2131755549;

        @StringRes
        public static final int basetxt_cumulaeconds3324 = 2131755550;

        @StringRes
        public static final int basetxt_cumulaeconds3424 = 2131755551;

        @StringRes
        public static final int basetxt_currenonline3821 = 2131755552;

        @StringRes
        public static final int basetxt_current_learning = 2131755553;

        @StringRes
        public static final int basetxt_currentrogress1612 = 2131755554;

        /**
         * basetxt_curriculum106 holds 2131755556, two above basetxt_currentrogress1612 at 2131755554.
         * Here curri sorts after curre because i sorts after e.
         */
        @StringRes
        public static final int basetxt_curriculum106 = 2131755556;

        @StringRes
        public static final int basetxt_customeservice166 = 2131755557;

        @StringRes
        public static final int basetxt_cut_froanother2812 = 2131755558;

        @StringRes
        public static final int basetxt_data_aistent4530 = 2131755559;

        /**
         * Blank final set to 2131755560. basetxt_data_aistent4530 above holds 2131755559, and
         * basetxt_data_dselect3631 below holds 2131755562. Because a blank field lacks a compile-time
         * value, it cannot be a case label even next to constant neighbours.
         */
        @StringRes
        public static final int basetxt_data_asition1618;

        @StringRes
        public static final int basetxt_data_dselect3631 = 2131755562;

        /**
         * Blank final set to 2131755563, one above basetxt_data_dselect3631. Its first read from another
         * class runs the static initializer if that has not happened yet, so the value seen is always
         * the assigned one.
         */
        @StringRes
        public static final int basetxt_data_erepaired2825;

        @StringRes
        public static final int basetxt_data_error1012 = 2131755564;

        @StringRes
        public static final int basetxt_data_iecking3222 = 2131755565;

        @StringRes
        public static final int basetxt_data_in79 = 2131755566;

        @StringRes
        public static final int basetxt_data_is_empty1312 = 2131755567;

        @StringRes
        public static final int basetxt_data_lo_failed1921 = 2131755568;

        @StringRes
        public static final int basetxt_data_moication1718 = 2131755569;

        @StringRes
        public static final int basetxt_data_refresh1218 = 2131755570;

        @StringRes
        public static final int basetxt_date49 = 2131755571;

        @StringRes
        public static final int basetxt_date_of_shift1312 = 2131755572;

        @StringRes
        public static final int basetxt_date_oilding2312 = 2131755573;

        @StringRes
        public static final int basetxt_day33 = 2131755574;

        @StringRes
        public static final int basetxt_dcontent_tag1 = 2131755575;

        @StringRes
        public static final int basetxt_dcontent_tag2 = 2131755576;

        @StringRes
        public static final int basetxt_dear_usistered4236 = 2131755577;

        @StringRes
        public static final int basetxt_dear_usssfully5136 = 2131755578;

        /**
         * basetxt_default76 at 2131755581 is three above basetxt_dear_usssfully5136 at 2131755578. No
         * field in the class holds 2131755579 or 2131755580.
         */
        @StringRes
        public static final int basetxt_default76 = 2131755581;

        /**
         * basetxt_delete66 at 2131755582 comes before basetxt_delete_79 at 2131755583. In delete6
         * against delete_, the digit 6, code 54, sorts below the underscore, code 95.
         */
        @StringRes
        public static final int basetxt_delete66 = 2131755582;

        @StringRes
        public static final int basetxt_delete_79 = 2131755583;

        /**
         * basetxt_delete__failed2518 at 2131755584 sorts before basetxt_delete_in912 because the doubled
         * underscore compares below i. These two and basetxt_delete_order1212 at 2131755586 stay
         * adjacent only through spelling.
         */
        @StringRes
        public static final int basetxt_delete__failed2518 = 2131755584;

        /**
         * Blank final set to 2131755585, between basetxt_delete__failed2518 and
         * basetxt_delete_order1212. It keeps its place in the ascending order even though its value is
         * written in the static initializer rather than here.
         */
        @StringRes
        public static final int basetxt_delete_in912;

        @StringRes
        public static final int basetxt_delete_order1212 = 2131755586;

        @StringRes
        public static final int basetxt_delete_ress_in1718 = 2131755587;

        @StringRes
        public static final int basetxt_descri_empty2818 = 2131755588;

        @StringRes
        public static final int basetxt_detailcampus2618 = 2131755589;

        @StringRes
        public static final int basetxt_detaileaddress1613 = 2131755590;

        @StringRes
        public static final int basetxt_detailed86 = 2131755591;

        @StringRes
        public static final int basetxt_detailsproblem2212 = 2131755592;

        @StringRes
        public static final int basetxt_detailttings2015 = 2131755593;

        @StringRes
        public static final int basetxt_detailxtbook2312 = 2131755594;

        @StringRes
        public static final int basetxt_develoroblem4842 = 2131755595;

        @StringRes
        public static final int basetxt_direct_ddition2318 = 2131755596;

        /**
         * Blank final set to 2131755597, between basetxt_direct_ddition2318 at 2131755596 and
         * basetxt_direct_link1112 at 2131755598. The static initializer must assign it exactly once; a
         * second assignment, or none, stops the class from compiling.
         */
        @StringRes
        public static final int basetxt_direct_details2212;

        @StringRes
        public static final int basetxt_direct_link1112 = 2131755598;

        @StringRes
        public static final int basetxt_direct_upload1312 = 2131755599;

        @StringRes
        public static final int basetxt_distribon_mode1712 = 2131755600;

        @StringRes
        public static final int basetxt_do_it_again1112 = 2131755601;

        @StringRes
        public static final int basetxt_do_nott_mark3430 = 2131755602;

        @StringRes
        public static final int basetxt_dok_tag1 = 2131755603;

        /**
         * Blank final set to 2131755604 in the static initializer. It follows basetxt_dok_tag1 at
         * 2131755603, since dou sorts after dok because u is above k.
         */
        @StringRes
        public static final int basetxt_double_hit106;

        @StringRes
        public static final int basetxt_downlo_added2921 = 2131755605;

        @StringRes
        public static final int basetxt_downlo_empty2518 = 2131755606;

        /**
         * basetxt_download_failed1518 at 2131755611 is five above basetxt_downlo_empty2518 at
         * 2131755606. Next come basetxt_downloading1112 at 2131755612 and basetxt_downloeption3731 at
         * 2131755617. Neighbouring IDs around here step by one, five and one.
         */
        @StringRes
        public static final int basetxt_download_failed1518 = 2131755611;

        @StringRes
        public static final int basetxt_downloading1112 = 2131755612;

        @StringRes
        public static final int basetxt_downloeption3731 = 2131755617;

        @StringRes
        public static final int basetxt_downlofailed3630 = 2131755618;

        @StringRes
        public static final int basetxt_dtitle_tag1 = 2131755619;

        @StringRes
        public static final int basetxt_dynamic76 = 2131755620;

        @StringRes
        public static final int basetxt_earn_a_reward139 = 2131755621;

        @StringRes
        public static final int basetxt_edit46 = 2131755622;

        @StringRes
        public static final int basetxt_edit_peal_data1818 = 2131755623;

        @StringRes
        public static final int basetxt_editorsng_plan2112 = 2131755624;

        @StringRes
        public static final int basetxt_eggplant89 = 2131755625;

        @StringRes
        public static final int basetxt_eight_points126 = 2131755626;

        @StringRes
        public static final int basetxt_element73 = 2131755627;

        @StringRes
        public static final int basetxt_empty_ccaching2318 = 2131755628;

        @StringRes
        public static final int basetxt_empty_ce_cache1818 = 2131755629;

        @StringRes
        public static final int basetxt_empty_hecked3019 = 2131755630;

        @StringRes
        public static final int basetxt_empty_o_caches1818 = 2131755631;

        @StringRes
        public static final int basetxt_empty_ppears1815 = 2131755632;

        @StringRes
        public static final int basetxt_empty_tractice3218 = 2131755633;

        @StringRes
        public static final int basetxt_end36 = 2131755634;

        @StringRes
        public static final int basetxt_entertae_money5733 = 2131755636;

        @StringRes
        public static final int basetxt_entries715 = 2131755637;

        @StringRes
        public static final int basetxt_establish96 = 2131755638;

        @StringRes
        public static final int basetxt_etude_library = 2131755639;

        @StringRes
        public static final int basetxt_even43 = 2131755640;

        @StringRes
        public static final int basetxt_exceptimethods3930 = 2131755641;

        @StringRes
        public static final int basetxt_exclusias_gift2415 = 2131755642;

        @StringRes
        public static final int basetxt_exclusimembers1715 = 2131755643;

        @StringRes
        public static final int basetxt_exit_tag = 2131755644;

        @StringRes
        public static final int basetxt_expansvement2512 = 2131755645;

        @StringRes
        public static final int basetxt_explain76 = 2131755646;

        @StringRes
        public static final int basetxt_fabulous83 = 2131755647;

        /**
         * basetxt_failed_files2418 holds 2131755650, three above basetxt_fabulous83 at 2131755647. No
         * field in this class holds 2131755648 or 2131755649.
         */
        @StringRes
        public static final int basetxt_failed_files2418 = 2131755650;

        /**
         * Blank final set to 2131755652, two above basetxt_failed_files2418, with
         * basetxt_failed_ictures2318 at 2131755653 following. As a blank final it is read at run time
         * wherever it is used.
         */
        @StringRes
        public static final int basetxt_failed_he_room5446;

        @StringRes
        public static final int basetxt_failed_ictures2318 = 2131755653;

        @StringRes
        public static final int basetxt_failed_ictures2324 = 2131755654;

        @StringRes
        public static final int basetxt_failed_loading6041 = 2131755655;

        /**
         * Blank finals basetxt_failed_n_wheat2618, basetxt_failed_oadcast2918 and
         * basetxt_failed_omments2318 take 2131755656, 2131755657 and 2131755658 in the static
         * initializer. basetxt_failed_rmation3427 below keeps a literal 2131755661, so two constant and
         * non-constant kinds sit side by side in one run.
         */
        @StringRes
        public static final int basetxt_failed_n_wheat2618;

        @StringRes
        public static final int basetxt_failed_oadcast2918;

        @StringRes
        public static final int basetxt_failed_omments2318;

        @StringRes
        public static final int basetxt_failed_rmation3427 = 2131755661;

        @StringRes
        public static final int basetxt_failed_uantity2518 = 2131755662;

        /**
         * basetxt_failedctures2318 at 2131755664 is two above basetxt_failed_uantity2518 at 2131755662.
         * Every failed_ name sorts before every failedc name, since the underscore is below c.
         */
        @StringRes
        public static final int basetxt_failedctures2318 = 2131755664;

        @StringRes
        public static final int basetxt_failedetails3124 = 2131755665;

        @StringRes
        public static final int basetxt_failedeviews2524 = 2131755666;

        @StringRes
        public static final int basetxt_failedinates2921 = 2131755667;

        @StringRes
        public static final int basetxt_failedn_data2621 = 2131755668;

        @StringRes
        public static final int basetxt_failedn_data2827 = 2131755669;

        @StringRes
        public static final int basetxt_failur_audit2115 = 2131755670;

        @StringRes
        public static final int basetxt_failure_note3027 = 2131755671;

        @StringRes
        public static final int basetxt_failure_status3530 = 2131755672;

        @StringRes
        public static final int basetxt_failure_to_pay1412 = 2131755673;

        @StringRes
        public static final int basetxt_failurecoupons2521 = 2131755674;

        @StringRes
        public static final int basetxt_failurlution4633 = 2131755675;

        @StringRes
        public static final int basetxt_failurribute4639 = 2131755676;

        @StringRes
        public static final int basetxt_false_deception1512 = 2131755677;

        @StringRes
        public static final int basetxt_fans46 = 2131755678;

        @StringRes
        public static final int basetxt_fcluber_tag = 2131755679;

        @StringRes
        public static final int basetxt_feedbaceedback1712 = 2131755680;

        @StringRes
        public static final int basetxt_feedback812 = 2131755681;

        @StringRes
        public static final int basetxt_female63 = 2131755682;

        @StringRes
        public static final int basetxt_fhome_tag = 2131755683;

        @StringRes
        public static final int basetxt_finished89 = 2131755684;

        @StringRes
        public static final int basetxt_five_stars106 = 2131755685;

        /**
         * Blank final set to 2131755686 in the static initializer, between basetxt_five_stars106 at
         * 2131755685 and basetxt_flive_tag at 2131755687. In fli against flip, the longer name sorts
         * after the shorter common part as usual.
         */
        @StringRes
        public static final int basetxt_flipping86;

        @StringRes
        public static final int basetxt_flive_tag = 2131755687;

        @StringRes
        public static final int basetxt_floading_tag1 = 2131755688;

        @StringRes
        public static final int basetxt_fmall_tag = 2131755689;

        @StringRes
        public static final int basetxt_fmine_tag = 2131755690;

        /**
         * Blank final set to 2131755691, between basetxt_fmine_tag at 2131755690 and
         * basetxt_for_bacpicture6140 at 2131755692. The f names here order as fm, then fo.
         */
        @StringRes
        public static final int basetxt_follow66;

        @StringRes
        public static final int basetxt_for_bacpicture6140 = 2131755692;

        @StringRes
        public static final int basetxt_for_the_seller = 2131755693;

        @StringRes
        public static final int basetxt_for_thecomment5940 = 2131755694;

        @StringRes
        public static final int basetxt_forthcocasting2412 = 2131755695;

        @StringRes
        public static final int basetxt_four_points116 = 2131755696;

        @StringRes
        public static final int basetxt_four_stars106 = 2131755697;

        @StringRes
        public static final int basetxt_free_cluber_tag = 2131755698;

        @StringRes
        public static final int basetxt_free_end_tag = 2131755699;

        @StringRes
        public static final int basetxt_free_freight129 = 2131755700;

        @StringRes
        public static final int basetxt_free_of_freight1512 = 2131755701;

        @StringRes
        public static final int basetxt_freight76 = 2131755702;

        @StringRes
        public static final int basetxt_freight79 = 2131755703;

        @StringRes
        public static final int basetxt_freighthipping2118 = 2131755704;

        /**
         * The fields whose names end in a weekday spelling do not follow calendar order.
         * basetxt_friday69 is 2131755705, basetxt_monday69 is 2131755901, basetxt_saturday89 is
         * 2131756208, basetxt_sunday69 is 2131756297, basetxt_thursday89 is 2131756408,
         * basetxt_tuesday79 is 2131756432 and basetxt_wednesday99 is 2131756518. Anything that steps
         * through days must list them explicitly.
         */
        @StringRes
        public static final int basetxt_friday69 = 2131755705;

        @StringRes
        public static final int basetxt_friendsis_week2518 = 2131755706;

        @StringRes
        public static final int basetxt_full_name96 = 2131755707;

        @StringRes
        public static final int basetxt_full_name97 = 2131755708;

        @StringRes
        public static final int basetxt_further_details159 = 2131755709;

        @StringRes
        public static final int basetxt_garbagmation1912 = 2131755710;

        @StringRes
        public static final int basetxt_get_da_empty2224 = 2131755711;

        /**
         * basetxt_get_data_empty and basetxt_get_data_fail are blank finals set to 2131755712 and
         * 2131755713. basetxt_get_data_in1118 at 2131755714 keeps its literal.
         * basetxt_get_data_no_connection and basetxt_get_data_null are blank again at 2131755715 and
         * 2131755716. Only the middle one can be a case label among these five.
         */
        @StringRes
        public static final int basetxt_get_data_empty;

        @StringRes
        public static final int basetxt_get_data_fail;

        @StringRes
        public static final int basetxt_get_data_in1118 = 2131755714;

        @StringRes
        public static final int basetxt_get_data_no_connection;

        @StringRes
        public static final int basetxt_get_data_null;

        @StringRes
        public static final int basetxt_get_outthe_way1812 = 2131755717;

        @StringRes
        public static final int basetxt_get_rooa_blank1924 = 2131755718;

        @StringRes
        public static final int basetxt_get_rooception3030 = 2131755719;

        @StringRes
        public static final int basetxt_get_smson_code2521 = 2131755720;

        @StringRes
        public static final int basetxt_get_veron_code2115 = 2131755721;

        @StringRes
        public static final int basetxt_gets_thle_name1819 = 2131755722;

        @StringRes
        public static final int basetxt_gettinga_error2424 = 2131755723;

        @StringRes
        public static final int basetxt_gettingfailure2718 = 2131755724;

        @StringRes
        public static final int basetxt_give_thhumbsup176 = 2131755725;

        @StringRes
        public static final int basetxt_global_ivision4937 = 2131755726;

        @StringRes
        public static final int basetxt_go_intossmates5549 = 2131755727;

        @StringRes
        public static final int basetxt_go_to_buy99 = 2131755728;

        @StringRes
        public static final int basetxt_go_to_comment139 = 2131755729;

        @StringRes
        public static final int basetxt_gold_baecharge4433 = 2131755730;

        @StringRes
        public static final int basetxt_gold_co_number169 = 2131755731;

        @StringRes
        public static final int basetxt_gold_co_up_now2121 = 2131755732;

        @StringRes
        public static final int basetxt_gold_cobalance1712 = 2131755733;

        @StringRes
        public static final int basetxt_gold_coe_album2418 = 2131755734;

        @StringRes
        public static final int basetxt_gold_coe_music2418 = 2131755735;

        /**
         * Blank final set to 2131755736, between basetxt_gold_coe_music2418 at 2131755735 and
         * basetxt_gold_coins109 at 2131755737. Within the gold_co names the next letter decides order:
         * underscore, then b, then e, then i.
         */
        @StringRes
        public static final int basetxt_gold_coecharge4124;

        @StringRes
        public static final int basetxt_gold_coins109 = 2131755737;

        @StringRes
        public static final int basetxt_gold_courchase1812 = 2131755738;

        @StringRes
        public static final int basetxt_gold_end_tag = 2131755739;

        @StringRes
        public static final int basetxt_goods_teceived209 = 2131755740;

        @StringRes
        public static final int basetxt_group59 = 2131755741;

        @StringRes
        public static final int basetxt_group_messages1412 = 2131755742;

        @StringRes
        public static final int basetxt_guitar67 = 2131755743;

        @StringRes
        public static final int basetxt_guitar_eaching3724 = 2131755744;

        @StringRes
        public static final int basetxt_hand_over_work1412 = 2131755745;

        @StringRes
        public static final int basetxt_has_pa_audit2015 = 2131755746;

        @StringRes
        public static final int basetxt_have_bviewed189 = 2131755747;

        @StringRes
        public static final int basetxt_head_of_campus1415 = 2131755748;

        /**
         * Blank final set to 2131755749 in the static initializer, between basetxt_head_of_campus1415 at
         * 2131755748 and basetxt_headline86 at 2131755750, since head_ sorts before headl.
         */
        @StringRes
        public static final int basetxt_head_portrait136;

        @StringRes
        public static final int basetxt_headline86 = 2131755750;

        @StringRes
        public static final int basetxt_heel_practice1312 = 2131755751;

        @StringRes
        public static final int basetxt_help_aneedback1715 = 2131755752;

        @StringRes
        public static final int basetxt_homepage86 = 2131755753;

        @StringRes
        public static final int basetxt_homewo_class2018 = 2131755754;

        @StringRes
        public static final int basetxt_homewopleted1815 = 2131755755;

        @StringRes
        public static final int basetxt_homewormpleted1813 = 2131755756;

        @StringRes
        public static final int basetxt_horizon_screen176 = 2131755757;

        @StringRes
        public static final int basetxt_hot_comments1212 = 2131755758;

        @StringRes
        public static final int basetxt_hot_tagelected1724 = 2131755759;

        @StringRes
        public static final int basetxt_hours_robbed1215 = 2131755760;

        @StringRes
        public static final int basetxt_how_do_on_code3422 = 2131755761;

        @StringRes
        public static final int basetxt_how_to_cknames3227 = 2131755762;

        @StringRes
        public static final int basetxt_how_ton_code2821 = 2131755763;

        @StringRes
        public static final int basetxt_human_online129 = 2131755764;

        @StringRes
        public static final int basetxt_i_am_a_service2312 = 2131755765;

        @StringRes
        public static final int basetxt_i_havets_yet2924 = 2131755766;

        @StringRes
        public static final int basetxt_i_hopeg_hard170186 = 2131755767;

        @StringRes
        public static final int basetxt_i_want_the_fee2312 = 2131755768;

        @StringRes
        public static final int basetxt_i_want_ve_live1912 = 2131755769;

        @StringRes
        public static final int basetxt_id_car_empty3127 = 2131755770;

        /**
         * Blank final set to 2131755771, between basetxt_id_car_empty3127 at 2131755770 and
         * basetxt_identicharge4021 at 2131755772. id_ sorts before ide because of the underscore.
         */
        @StringRes
        public static final int basetxt_id_number912;

        @StringRes
        public static final int basetxt_identicharge4021 = 2131755772;

        @StringRes
        public static final int basetxt_identity86 = 2131755773;

        @StringRes
        public static final int basetxt_identity_ver_tag = 2131755774;

        @StringRes
        public static final int basetxt_if_you__campus14599 = 2131755775;

        @StringRes
        public static final int basetxt_image_ailure2418 = 2131755776;

        @StringRes
        public static final int basetxt_immediaecharge1812 = 2131755777;

        @StringRes
        public static final int basetxt_immediapayment1712 = 2131755778;

        @StringRes
        public static final int basetxt_immediarvation2112 = 2131755779;

        @StringRes
        public static final int basetxt_immediasharing1712 = 2131755780;

        @StringRes
        public static final int basetxt_immediasign_up1912 = 2131755781;

        @StringRes
        public static final int basetxt_in_play715 = 2131755782;

        @StringRes
        public static final int basetxt_in_the_binding1412 = 2131755783;

        @StringRes
        public static final int basetxt_in_the_class1212 = 2131755784;

        @StringRes
        public static final int basetxt_in_the_purchase1512 = 2131755785;

        @StringRes
        public static final int basetxt_in_the_second136 = 2131755786;

        @StringRes
        public static final int basetxt_in_the_tention5940 = 2131755787;

        @StringRes
        public static final int basetxt_income_treasure1512 = 2131755788;

        @StringRes
        public static final int basetxt_incorrontent3224 = 2131755789;

        @StringRes
        public static final int basetxt_increase86 = 2131755790;

        /**
         * Blank final set to 2131755791, one above basetxt_increase86 at 2131755790. Other classes that
         * read it see 2131755791 only after this class finishes static initialization, which the runtime
         * completes before the read returns.
         */
        @StringRes
        public static final int basetxt_individual103;

        @StringRes
        public static final int basetxt_informa_failed3121 = 2131755792;

        @StringRes
        public static final int basetxt_information116 = 2131755793;

        @StringRes
        public static final int basetxt_initialetion3321 = 2131755794;

        @StringRes
        public static final int basetxt_input_t_filter4433 = 2131755795;

        @StringRes
        public static final int basetxt_instrum_volume1712 = 2131755796;

        @StringRes
        public static final int basetxt_insuff_space2621 = 2131755797;

        /**
         * Blank final set to 2131755798, right after basetxt_insuff_space2621 at 2131755797. insuff_
         * sorts before insuffi because of the underscore.
         */
        @StringRes
        public static final int basetxt_insuffiecharge3624;

        @StringRes
        public static final int basetxt_into_t_place2024 = 2131755799;

        /**
         * Blank final set to 2131755800, one above basetxt_into_t_place2024 at 2131755799. Being blank,
         * it cannot appear in a constant expression such as a case label.
         */
        @StringRes
        public static final int basetxt_into_thve_room1816;

        @StringRes
        public static final int basetxt_invite_e_class2112 = 2131755801;

        @StringRes
        public static final int basetxt_is_thertell_us5145 = 2131755802;

        @StringRes
        public static final int basetxt_it23 = 2131755803;

        /**
         * Blank final set to 2131755804, between basetxt_it23 at 2131755803 and basetxt_its_wreck_it2916
         * at 2131755805. it_ sorts before its because the underscore is below s.
         */
        @StringRes
        public static final int basetxt_it_seem_normal4527;

        @StringRes
        public static final int basetxt_its_wreck_it2916 = 2131755805;

        @StringRes
        public static final int basetxt_jazz_drum99 = 2131755806;

        @StringRes
        public static final int basetxt_jazz_drutorial2521 = 2131755807;

        @StringRes
        public static final int basetxt_job_description1512 = 2131755808;

        @StringRes
        public static final int basetxt_job_nocation1612 = 2131755809;

        @StringRes
        public static final int basetxt_job_reviews1112 = 2131755810;

        @StringRes
        public static final int basetxt_job_supleted2418 = 2131755811;

        @StringRes
        public static final int basetxt_join46 = 2131755812;

        @StringRes
        public static final int basetxt_join_in76 = 2131755813;

        @StringRes
        public static final int basetxt_join_tag = 2131755814;

        @StringRes
        public static final int basetxt_join_tag1 = 2131755815;

        @StringRes
        public static final int basetxt_jump_teacher3124 = 2131755816;

        @StringRes
        public static final int basetxt_jump_to_othe2218 = 2131755817;

        @StringRes
        public static final int basetxt_just46 = 2131755818;

        /**
         * basetxt_kick_name and basetxt_kick_success2921 are both blank finals, set to 2131755819 and
         * 2131755820. Their names sort name before success, and their values follow suit.
         */
        @StringRes
        public static final int basetxt_kick_name;

        @StringRes
        public static final int basetxt_kick_success2921;

        @StringRes
        public static final int basetxt_lack_oddress2118 = 2131755821;

        @StringRes
        public static final int basetxt_lack_ofld_coin1712 = 2131755822;

        /**
         * basetxt_lack_ometers1812 holds 2131755824, two above basetxt_lack_ofld_coin1712 at 2131755822.
         * No field in this class holds 2131755823.
         */
        @StringRes
        public static final int basetxt_lack_ometers1812 = 2131755824;

        @StringRes
        public static final int basetxt_last_message_1319 = 2131755825;

        @StringRes
        public static final int basetxt_latest_work = 2131755826;

        @StringRes
        public static final int basetxt_learning_time1312 = 2131755827;

        @StringRes
        public static final int basetxt_learninrecords1612 = 2131755828;

        @StringRes
        public static final int basetxt_leave56 = 2131755829;

        @StringRes
        public static final int basetxt_leavingmessage176 = 2131755830;

        @StringRes
        public static final int basetxt_left03 = 2131755831;

        @StringRes
        public static final int basetxt_left_slsistant2718 = 2131755832;

        @StringRes
        public static final int basetxt_lesson_aration3412 = 2131755833;

        @StringRes
        public static final int basetxt_lesson_end = 2131755834;

        @StringRes
        public static final int basetxt_lets_comment1215 = 2131755835;

        @StringRes
        public static final int basetxt_li_si56 = 2131755836;

        @StringRes
        public static final int basetxt_list_ofstants_2815 = 2131755837;

        @StringRes
        public static final int basetxt_listen_ase_buy4942 = 2131755838;

        @StringRes
        public static final int basetxt_live_add_failed1521 = 2131755839;

        @StringRes
        public static final int basetxt_live_brg_class2918 = 2131755840;

        @StringRes
        public static final int basetxt_live_brt_opens2018 = 2131755841;

        @StringRes
        public static final int basetxt_live_coe_empty2727 = 2131755842;

        @StringRes
        public static final int basetxt_live_long_time1412 = 2131755843;

        /**
         * basetxt_live_online_num1 at 2131755844 and basetxt_live_online_num2 at 2131755845 differ by
         * one. The blank basetxt_live_preview_tag that follows takes 2131755846 from the static
         * initializer.
         */
        @StringRes
        public static final int basetxt_live_online_num1 = 2131755844;

        @StringRes
        public static final int basetxt_live_online_num2 = 2131755845;

        /**
         * Blank final set to 2131755846, one above basetxt_live_online_num2. It sorts after online
         * because p is above o.
         */
        @StringRes
        public static final int basetxt_live_preview_tag;

        @StringRes
        public static final int basetxt_live_teaching = 2131755847;

        @StringRes
        public static final int basetxt_live_tie_empty2727 = 2131755848;

        /**
         * basetxt_load_do_load2431 at 2131755850 is two above basetxt_live_tie_empty2727 at 2131755848.
         * basetxt_load_failure1212 then jumps to 2131755852, and basetxt_load_fl_data3124 is 2131755853.
         */
        @StringRes
        public static final int basetxt_load_do_load2431 = 2131755850;

        @StringRes
        public static final int basetxt_load_failure1212 = 2131755852;

        @StringRes
        public static final int basetxt_load_fl_data3124 = 2131755853;

        @StringRes
        public static final int basetxt_loading715 = 2131755855;

        @StringRes
        public static final int basetxt_loading_data1215 = 2131755856;

        @StringRes
        public static final int basetxt_loading_data1218 = 2131755857;

        /**
         * basetxt_local_cfailure5254 holds 2131755860, three above basetxt_loading_data1218 at
         * 2131755857. basetxt_local_music1112 then jumps by two to 2131755862.
         */
        @StringRes
        public static final int basetxt_local_cfailure5254 = 2131755860;

        @StringRes
        public static final int basetxt_local_music1112 = 2131755862;

        @StringRes
        public static final int basetxt_login_binding = 2131755863;

        @StringRes
        public static final int basetxt_login_cancel = 2131755864;

        @StringRes
        public static final int basetxt_login_fail = 2131755865;

        /**
         * basetxt_login_refuse at 2131755867 is two above basetxt_login_fail at 2131755865. No field in
         * this class holds 2131755866.
         */
        @StringRes
        public static final int basetxt_login_refuse = 2131755867;

        @StringRes
        public static final int basetxt_login_verify = 2131755868;

        @StringRes
        public static final int basetxt_long_time9 = 2131755869;

        @StringRes
        public static final int basetxt_look_at_more1212 = 2131755870;

        @StringRes
        public static final int basetxt_look_ate_point176 = 2131755871;

        /**
         * Blank final set to 2131755872, between basetxt_look_ate_point176 at 2131755871 and
         * basetxt_male43 at 2131755873. It is read from the static field at run time rather than copied
         * into callers.
         */
        @StringRes
        public static final int basetxt_make_anintment196;

        @StringRes
        public static final int basetxt_male43 = 2131755873;

        @StringRes
        public static final int basetxt_manual__upload3124 = 2131755874;

        @StringRes
        public static final int basetxt_master_channel1412 = 2131755875;

        @StringRes
        public static final int basetxt_master_class = 2131755876;

        @StringRes
        public static final int basetxt_master_column = 2131755877;

        @StringRes
        public static final int basetxt_master_course1312 = 2131755878;

        @StringRes
        public static final int basetxt_master_video129 = 2131755879;

        @StringRes
        public static final int basetxt_member_center1312 = 2131755880;

        @StringRes
        public static final int basetxt_member_reement2418 = 2131755881;

        @StringRes
        public static final int basetxt_member_vileges1712 = 2131755882;

        @StringRes
        public static final int basetxt_message_free1215 = 2131755883;

        @StringRes
        public static final int basetxt_messageminding1712 = 2131755884;

        @StringRes
        public static final int basetxt_metrono_volume1615 = 2131755885;

        @StringRes
        public static final int basetxt_mine_study = 2131755886;

        @StringRes
        public static final int basetxt_minute66 = 2131755887;

        @StringRes
        public static final int basetxt_minutes_robbed1915 = 2131755888;

        @StringRes
        public static final int basetxt_miss_liballads4731 = 2131755889;

        @StringRes
        public static final int basetxt_missinmeters2324 = 2131755890;

        @StringRes
        public static final int basetxt_mo_ni_tower119 = 2131755891;

        @StringRes
        public static final int basetxt_mobile_ication3221 = 2131755892;

        @StringRes
        public static final int basetxt_mobile_phone127 = 2131755893;

        @StringRes
        public static final int basetxt_mobile_success2821 = 2131755894;

        @StringRes
        public static final int basetxt_modify612 = 2131755895;

        @StringRes
        public static final int basetxt_modify66 = 2131755896;

        @StringRes
        public static final int basetxt_modify_address1418 = 2131755897;

        @StringRes
        public static final int basetxt_modify_address1812 = 2131755898;

        @StringRes
        public static final int basetxt_modify_cover1612 = 2131755899;

        @StringRes
        public static final int basetxt_modify_t_audit2527 = 2131755900;

        @StringRes
        public static final int basetxt_monday69 = 2131755901;

        @StringRes
        public static final int basetxt_more_rendation1912 = 2131755902;

        /**
         * Blank final set to 2131755903, between basetxt_more_rendation1912 at 2131755902 and
         * basetxt_music56 at 2131755904. It sorts as mov between mor and mu.
         */
        @StringRes
        public static final int basetxt_move_toacklist1715;

        @StringRes
        public static final int basetxt_music56 = 2131755904;

        @StringRes
        public static final int basetxt_music_learning1412 = 2131755905;

        @StringRes
        public static final int basetxt_music_length1212 = 2131755906;

        @StringRes
        public static final int basetxt_my_assiantship1612 = 2131755907;

        @StringRes
        public static final int basetxt_my_assistant1215 = 2131755908;

        /**
         * basetxt_my_campus912 at 2131755909 and basetxt_my_campus913 at 2131755910 differ only in their
         * final digit and are separate resources.
         */
        @StringRes
        public static final int basetxt_my_campus912 = 2131755909;

        @StringRes
        public static final int basetxt_my_campus913 = 2131755910;

        @StringRes
        public static final int basetxt_my_class812 = 2131755911;

        @StringRes
        public static final int basetxt_my_collection1312 = 2131755912;

        @StringRes
        public static final int basetxt_my_course912 = 2131755913;

        @StringRes
        public static final int basetxt_my_gold_coin1212 = 2131755914;

        @StringRes
        public static final int basetxt_my_homework1112 = 2131755915;

        @StringRes
        public static final int basetxt_my_liveoadcast1712 = 2131755916;

        @StringRes
        public static final int basetxt_my_liveoadcast1718 = 2131755917;

        @StringRes
        public static final int basetxt_my_order812 = 2131755918;

        @StringRes
        public static final int basetxt_my_reservation1412 = 2131755919;

        @StringRes
        public static final int basetxt_my_shopng_cart1615 = 2131755920;

        @StringRes
        public static final int basetxt_my_topic812 = 2131755921;

        @StringRes
        public static final int basetxt_my_wallet912 = 2131755922;

        @StringRes
        public static final int basetxt_my_work712 = 2131755923;

        @StringRes
        public static final int basetxt_name43 = 2131755924;

        @StringRes
        public static final int basetxt_name_c_empty2121 = 2131755925;

        @StringRes
        public static final int basetxt_name_ocharge2415 = 2131755926;

        /**
         * Blank final set to 2131755927. basetxt_networkn_later3633 below keeps a literal 2131755928,
         * and basetxt_new_address1112 after that jumps to 2131755931.
         */
        @StringRes
        public static final int basetxt_network_screen5139;

        @StringRes
        public static final int basetxt_networkn_later3633 = 2131755928;

        /**
         * basetxt_new_address1112 at 2131755931 is three above basetxt_networkn_later3633 at 2131755928.
         * new_ sorts before newo and all network names sort before it because new_ compares below netw
         * only after e then w against t, so it follows them.
         */
        @StringRes
        public static final int basetxt_new_address1112 = 2131755931;

        @StringRes
        public static final int basetxt_new_arrival = 2131755932;

        @StringRes
        public static final int basetxt_new_campus1012 = 2131755933;

        @StringRes
        public static final int basetxt_new_cele_empty3827 = 2131755934;

        @StringRes
        public static final int basetxt_new_livoadcast1812 = 2131755935;

        @StringRes
        public static final int basetxt_new_rcmm = 2131755936;

        @StringRes
        public static final int basetxt_new_recaddress1918 = 2131755937;

        @StringRes
        public static final int basetxt_news46 = 2131755938;

        @StringRes
        public static final int basetxt_next_doakakaka3133 = 2131755939;

        @StringRes
        public static final int basetxt_next_time912 = 2131755940;

        @StringRes
        public static final int basetxt_nickname86 = 2131755941;

        @StringRes
        public static final int basetxt_nickname89 = 2131755942;

        @StringRes
        public static final int basetxt_nickname_empty2621 = 2131755943;

        @StringRes
        public static final int basetxt_nine_caegister1815 = 2131755944;

        @StringRes
        public static final int basetxt_nine_paf_music1712 = 2131755945;

        @StringRes
        public static final int basetxt_nine_shots_o2312 = 2131755946;

        @StringRes
        public static final int basetxt_nine_taurchase5745 = 2131755947;

        @StringRes
        public static final int basetxt_no23 = 2131755948;

        @StringRes
        public static final int basetxt_no_advertising1415 = 2131755949;

        @StringRes
        public static final int basetxt_no_aud_wrong2522 = 2131755950;

        @StringRes
        public static final int basetxt_no_cameissions2121 = 2131755951;

        @StringRes
        public static final int basetxt_no_class_yet1215 = 2131755952;

        @StringRes
        public static final int basetxt_no_comment_yet1415 = 2131755953;

        @StringRes
        public static final int basetxt_no_commted_yet3721 = 2131755954;

        @StringRes
        public static final int basetxt_no_commty_data1715 = 2131755955;

        @StringRes
        public static final int basetxt_no_comomment3532 = 2131755956;

        @StringRes
        public static final int basetxt_no_data713 = 2131755958;

        /**
         * basetxt_no_data_tag1 to basetxt_no_data_tag4 hold 2131755959 to 2131755962. For example, tag1
         * at 2131755959 plus 3 is 2131755962, which is tag4. They sit just after basetxt_no_data713 at
         * 2131755958.
         */
        @StringRes
        public static final int basetxt_no_data_tag1 = 2131755959;

        @StringRes
        public static final int basetxt_no_data_tag2 = 2131755960;

        @StringRes
        public static final int basetxt_no_data_tag3 = 2131755961;

        @StringRes
        public static final int basetxt_no_data_tag4 = 2131755962;

        @StringRes
        public static final int basetxt_no_feek_list1615 = 2131755963;

        @StringRes
        public static final int basetxt_no_homnments2318 = 2131755964;

        /**
         * Blank final set to 2131755965, between basetxt_no_homnments2318 at 2131755964 and
         * basetxt_no_introduction1512 at 2131755966.
         */
        @StringRes
        public static final int basetxt_no_infon_again6243;

        @StringRes
        public static final int basetxt_no_introduction1512 = 2131755966;

        @StringRes
        public static final int basetxt_no_less_a_rest4849 = 2131755967;

        @StringRes
        public static final int basetxt_no_liveen_seen3524 = 2131755968;

        @StringRes
        public static final int basetxt_no_liveent_yet2324 = 2131755969;

        @StringRes
        public static final int basetxt_no_liveent_yet2421 = 2131755970;

        @StringRes
        public static final int basetxt_no_local_music1421 = 2131755971;

        @StringRes
        public static final int basetxt_no_logirmation2418 = 2131755972;

        @StringRes
        public static final int basetxt_no_more718 = 2131755973;

        /**
         * basetxt_no_netwn_later5633 holds the literal 2131755974. Its twin basetxt_no_netwn_later5634
         * below is a blank final set to 2131755975. Only the first can be a case label, though their
         * names differ by one digit.
         */
        @StringRes
        public static final int basetxt_no_netwn_later5633 = 2131755974;

        @StringRes
        public static final int basetxt_no_netwn_later5634;

        @StringRes
        public static final int basetxt_no_oh515 = 2131755976;

        @StringRes
        public static final int basetxt_no_order_yet1215 = 2131755977;

        @StringRes
        public static final int basetxt_no_relas_found2821 = 2131755978;

        @StringRes
        public static final int basetxt_no_spact_again8163 = 2131755979;

        @StringRes
        public static final int basetxt_no_stang_yet1821 = 2131755980;

        @StringRes
        public static final int basetxt_no_teacant_yet2515 = 2131755981;

        @StringRes
        public static final int basetxt_no_textoks_yet1615 = 2131755982;

        @StringRes
        public static final int basetxt_no_timeoadcast2618 = 2131755983;

        @StringRes
        public static final int basetxt_no_vidadable1718 = 2131755984;

        @StringRes
        public static final int basetxt_no_videbtained2924 = 2131755985;

        /**
         * basetxt_normal66 holds 2131755987, two above basetxt_no_videbtained2924 at 2131755985. The
         * jump marks the end of the no_ names.
         */
        @StringRes
        public static final int basetxt_normal66 = 2131755987;

        @StringRes
        public static final int basetxt_not_completed1312 = 2131755988;

        @StringRes
        public static final int basetxt_not_set_time1215 = 2131755989;

        @StringRes
        public static final int basetxt_note46 = 2131755990;

        @StringRes
        public static final int basetxt_note_empty_data1521 = 2131755991;

        @StringRes
        public static final int basetxt_note_imation1612 = 2131755992;

        @StringRes
        public static final int basetxt_note_inled_out3824 = 2131755993;

        @StringRes
        public static final int basetxt_nothing73 = 2131755994;

        @StringRes
        public static final int basetxt_notice66 = 2131755995;

        @StringRes
        public static final int basetxt_number69 = 2131755996;

        @StringRes
        public static final int basetxt_number_cipants2212 = 2131755997;

        @StringRes
        public static final int basetxt_offline_class1312 = 2131755998;

        @StringRes
        public static final int basetxt_oh_i_see812 = 2131755999;

        @StringRes
        public static final int basetxt_old_cel_number2115 = 2131756000;

        @StringRes
        public static final int basetxt_one_but_anchor2918 = 2131756001;

        /**
         * Blank final set to 2131756002, between basetxt_one_but_anchor2918 at 2131756001 and
         * basetxt_only_libership2612 at 2131756003.
         */
        @StringRes
        public static final int basetxt_one_mom_please1712;

        @StringRes
        public static final int basetxt_only_libership2612 = 2131756003;

        /**
         * basetxt_open46 at 2131756004, basetxt_open466 at 2131756005 and basetxt_open4666 at 2131756006
         * each extend the previous name by one digit, so each sorts right after it. The last of the
         * three is a blank final set in the static initializer.
         */
        @StringRes
        public static final int basetxt_open46 = 2131756004;

        @StringRes
        public static final int basetxt_open466 = 2131756005;

        /**
         * Blank final set to 2131756006, one above basetxt_open466. Unlike its two neighbours, it is not
         * a constant variable.
         */
        @StringRes
        public static final int basetxt_open4666;

        @StringRes
        public static final int basetxt_open_a_member1312 = 2131756007;

        @StringRes
        public static final int basetxt_open_agreement1412 = 2131756008;

        @StringRes
        public static final int basetxt_openingenefits3527 = 2131756009;

        @StringRes
        public static final int basetxt_operatetails1712 = 2131756010;

        @StringRes
        public static final int basetxt_order_number1215 = 2131756011;

        @StringRes
        public static final int basetxt_order_pmpleted3024 = 2131756012;

        @StringRes
        public static final int basetxt_order_ss_query1824 = 2131756013;

        @StringRes
        public static final int basetxt_order_sservice8881 = 2131756014;

        @StringRes
        public static final int basetxt_order_sunknown2018 = 2131756015;

        /**
         * basetxt_ordinary_user1312 at 2131756016, basetxt_ordinary_user1313 at 2131756017 and
         * basetxt_ordinary_users1415 at 2131756018 are three distinct IDs. user1 sorts before users
         * because the digit is below s.
         */
        @StringRes
        public static final int basetxt_ordinary_user1312 = 2131756016;

        @StringRes
        public static final int basetxt_ordinary_user1313 = 2131756017;

        @StringRes
        public static final int basetxt_ordinary_users1415 = 2131756018;

        @StringRes
        public static final int basetxt_origing_rate2215 = 2131756019;

        @StringRes
        public static final int basetxt_other56 = 2131756020;

        /**
         * Blank final set to 2131756021, between basetxt_other56 at 2131756020 and basetxt_page46 at
         * 2131756022.
         */
        @StringRes
        public static final int basetxt_out_of_live1112;

        @StringRes
        public static final int basetxt_page46 = 2131756022;

        @StringRes
        public static final int basetxt_particiomments2312 = 2131756023;

        @StringRes
        public static final int basetxt_passworssfully2921 = 2131756024;

        @StringRes
        public static final int basetxt_pay_att_to_you2012 = 2131756025;

        @StringRes
        public static final int basetxt_pay_attfailure2412 = 2131756026;

        @StringRes
        public static final int basetxt_pay_attsuccess2412 = 2131756027;

        @StringRes
        public static final int basetxt_pay_jump818 = 2131756028;

        @StringRes
        public static final int basetxt_payment710 = 2131756029;

        @StringRes
        public static final int basetxt_payment76 = 2131756030;

        @StringRes
        public static final int basetxt_payment_cancel = 2131756031;

        @StringRes
        public static final int basetxt_payment_fail = 2131756032;

        @StringRes
        public static final int basetxt_payment_method1412 = 2131756033;

        @StringRes
        public static final int basetxt_payment_success1512 = 2131756034;

        @StringRes
        public static final int basetxt_paymentenience150129 = 2131756035;

        @StringRes
        public static final int basetxt_pending_payment159 = 2131756036;

        @StringRes
        public static final int basetxt_people66 = 2131756037;

        @StringRes
        public static final int basetxt_people_check1912 = 2131756038;

        @StringRes
        public static final int basetxt_people_g_at_it2412 = 2131756039;

        @StringRes
        public static final int basetxt_people_gned_up2112 = 2131756040;

        @StringRes
        public static final int basetxt_person__charge169 = 2131756041;

        @StringRes
        public static final int basetxt_person_vations199 = 2131756042;

        @StringRes
        public static final int basetxt_personaduction8748 = 2131756043;

        @StringRes
        public static final int basetxt_personal_hom1718 = 2131756044;

        @StringRes
        public static final int basetxt_personcharge1612 = 2131756045;

        @StringRes
        public static final int basetxt_persont_mode2921 = 2131756046;

        @StringRes
        public static final int basetxt_photo_cutting1312 = 2131756047;

        @StringRes
        public static final int basetxt_photo_download1418 = 2131756048;

        @StringRes
        public static final int basetxt_photograph106 = 2131756049;

        @StringRes
        public static final int basetxt_pick_ofhe_week1612 = 2131756050;

        @StringRes
        public static final int basetxt_pictur_empty2418 = 2131756051;

        @StringRes
        public static final int basetxt_picture_loading1518 = 2131756052;

        @StringRes
        public static final int basetxt_picture_upload1418 = 2131756053;

        @StringRes
        public static final int basetxt_picturecessful2521 = 2131756054;

        @StringRes
        public static final int basetxt_picturempleted2418 = 2131756055;

        @StringRes
        public static final int basetxt_picturervation2018 = 2131756056;

        @StringRes
        public static final int basetxt_pictures_empty2421 = 2131756058;

        @StringRes
        public static final int basetxt_pictursfully3121 = 2131756059;

        @StringRes
        public static final int basetxt_place53 = 2131756060;

        @StringRes
        public static final int basetxt_place_order1112 = 2131756061;

        @StringRes
        public static final int basetxt_plannedss_size1818 = 2131756062;

        @StringRes
        public static final int basetxt_play_error1012 = 2131756064;

        @StringRes
        public static final int basetxt_playba_exist3122 = 2131756065;

        @StringRes
        public static final int basetxt_played_end_tag = 2131756066;

        @StringRes
        public static final int basetxt_player_exist2924 = 2131756067;

        @StringRes
        public static final int basetxt_player_number1315 = 2131756068;

        @StringRes
        public static final int basetxt_playerugging1615 = 2131756069;

        @StringRes
        public static final int basetxt_playing_end_tag = 2131756070;

        @StringRes
        public static final int basetxt_playingy_music6763 = 2131756071;

        @StringRes
        public static final int basetxt_please__amount3921 = 2131756072;

        @StringRes
        public static final int basetxt_please__campus3721 = 2131756073;

        @StringRes
        public static final int basetxt_please__campus4927 = 2131756074;

        @StringRes
        public static final int basetxt_please__charge4724 = 2131756075;

        @StringRes
        public static final int basetxt_please__charge6330 = 2131756076;

        @StringRes
        public static final int basetxt_please__course4127 = 2131756077;

        /**
         * Blank final set to 2131756078, between basetxt_please__course4127 at 2131756077 and
         * basetxt_please__search3836 at 2131756079. The please__ names with a double underscore all sort
         * before please_a names.
         */
        @StringRes
        public static final int basetxt_please__number3427;

        @StringRes
        public static final int basetxt_please__search3836 = 2131756079;

        @StringRes
        public static final int basetxt_please__upload4227 = 2131756080;

        @StringRes
        public static final int basetxt_please__upload4527 = 2131756081;

        @StringRes
        public static final int basetxt_please_address2821 = 2131756082;

        @StringRes
        public static final int basetxt_please_address3021 = 2131756083;

        @StringRes
        public static final int basetxt_please_again2924 = 2131756084;

        @StringRes
        public static final int basetxt_please_cations3221 = 2131756085;

        @StringRes
        public static final int basetxt_please_chedule2821 = 2131756086;

        @StringRes
        public static final int basetxt_please_echarge3621 = 2131756087;

        @StringRes
        public static final int basetxt_please_emester6975 = 2131756088;

        @StringRes
        public static final int basetxt_please_ication3130 = 2131756089;

        @StringRes
        public static final int basetxt_please_ing_day5339 = 2131756090;

        @StringRes
        public static final int basetxt_please_ishment5021 = 2131756091;

        @StringRes
        public static final int basetxt_please_n_audit10678 = 2131756092;

        @StringRes
        public static final int basetxt_please_n_audit8972 = 2131756093;

        @StringRes
        public static final int basetxt_please_na_only7954 = 2131756094;

        @StringRes
        public static final int basetxt_please_network2418 = 2131756095;

        @StringRes
        public static final int basetxt_please_nt_jump3230 = 2131756096;

        @StringRes
        public static final int basetxt_please_or_join4039 = 2131756097;

        @StringRes
        public static final int basetxt_please_picture3127 = 2131756098;

        @StringRes
        public static final int basetxt_please_playing8462 = 2131756099;

        @StringRes
        public static final int basetxt_please_product4530 = 2131756100;

        @StringRes
        public static final int basetxt_please_refully10987 = 2131756101;

        @StringRes
        public static final int basetxt_please_rmation4130 = 2131756102;

        @StringRes
        public static final int basetxt_please_s_hours10887 = 2131756103;

        @StringRes
        public static final int basetxt_please_se_wait4836 = 2131756104;

        @StringRes
        public static final int basetxt_please_ss_name2321 = 2131756105;

        @StringRes
        public static final int basetxt_please_ss_time3127 = 2131756106;

        @StringRes
        public static final int basetxt_please_state5140 = 2131756107;

        @StringRes
        public static final int basetxt_please_te_that169 = 2131756108;

        @StringRes
        public static final int basetxt_please_uration3324 = 2131756109;

        @StringRes
        public static final int basetxt_please_us_area3024 = 2131756110;

        @StringRes
        public static final int basetxt_please_us_type2521 = 2131756111;

        @StringRes
        public static final int basetxt_pleasecourse3221 = 2131756112;

        @StringRes
        public static final int basetxt_pleaseeceipt2215 = 2131756113;

        @StringRes
        public static final int basetxt_pleaseg_data4033 = 2131756114;

        @StringRes
        public static final int basetxt_pleasenumber3124 = 2131756115;

        @StringRes
        public static final int basetxt_pleaseourses2115 = 2131756116;

        @StringRes
        public static final int basetxt_pleases_time2121 = 2131756117;

        @StringRes
        public static final int basetxt_pleaset_type1815 = 2131756118;

        @StringRes
        public static final int basetxt_pleasetution5424 = 2131756119;

        @StringRes
        public static final int basetxt_pleasinnterest176 = 2131756120;

        @StringRes
        public static final int basetxt_point_te_point189 = 2131756121;

        @StringRes
        public static final int basetxt_point_uccess1615 = 2131756122;

        @StringRes
        public static final int basetxt_poor_network1212 = 2131756123;

        @StringRes
        public static final int basetxt_practice_data1312 = 2131756124;

        @StringRes
        public static final int basetxt_pre_order915 = 2131756125;

        @StringRes
        public static final int basetxt_prepare_lessons156 = 2131756126;

        @StringRes
        public static final int basetxt_presention_fee1615 = 2131756127;

        @StringRes
        public static final int basetxt_presentpletion1812 = 2131756128;

        @StringRes
        public static final int basetxt_presentreement1712 = 2131756129;

        @StringRes
        public static final int basetxt_preservation126 = 2131756130;

        @StringRes
        public static final int basetxt_preview76 = 2131756131;

        /**
         * basetxt_previewed_end_tag at 2131756132 comes before basetxt_previewed_tag at 2131756133 and
         * basetxt_previewed_unit at 2131756134. Here e sorts below t, so the end variant is declared
         * ahead of the plain tag.
         */
        @StringRes
        public static final int basetxt_previewed_end_tag = 2131756132;

        @StringRes
        public static final int basetxt_previewed_tag = 2131756133;

        @StringRes
        public static final int basetxt_previewed_unit = 2131756134;

        @StringRes
        public static final int basetxt_privacyreement1712 = 2131756135;

        @StringRes
        public static final int basetxt_private76 = 2131756136;

        @StringRes
        public static final int basetxt_priviled_price169 = 2131756137;

        @StringRes
        public static final int basetxt_probleg_time2624 = 2131756138;

        @StringRes
        public static final int basetxt_problem76 = 2131756139;

        @StringRes
        public static final int basetxt_problem_help1212 = 2131756140;

        @StringRes
        public static final int basetxt_problemeedback1612 = 2131756141;

        @StringRes
        public static final int basetxt_productroposal1612 = 2131756142;

        @StringRes
        public static final int basetxt_proportion106 = 2131756143;

        @StringRes
        public static final int basetxt_province83 = 2131756144;

        @StringRes
        public static final int basetxt_publish76 = 2131756145;

        @StringRes
        public static final int basetxt_purchasdiately2012 = 2131756146;

        @StringRes
        public static final int basetxt_purchasfailure1615 = 2131756147;

        @StringRes
        public static final int basetxt_purchassuccess1612 = 2131756148;

        @StringRes
        public static final int basetxt_purchassuccess1615 = 2131756149;

        @StringRes
        public static final int basetxt_purchasuantity1713 = 2131756150;

        @StringRes
        public static final int basetxt_purchasuantity3633 = 2131756151;

        @StringRes
        public static final int basetxt_put_forward116 = 2131756152;

        @StringRes
        public static final int basetxt_qr_code9 = 2131756153;

        @StringRes
        public static final int basetxt_quit_cuaccount2018 = 2131756154;

        @StringRes
        public static final int basetxt_rcmm_study = 2131756155;

        @StringRes
        public static final int basetxt_re__upload1012 = 2131756156;

        @StringRes
        public static final int basetxt_re_certication1612 = 2131756157;

        @StringRes
        public static final int basetxt_re_selection1212 = 2131756158;

        @StringRes
        public static final int basetxt_read_anervices5042 = 2131756159;

        @StringRes
        public static final int basetxt_read_anreement4542 = 2131756160;

        @StringRes
        public static final int basetxt_receipt_address1513 = 2131756161;

        @StringRes
        public static final int basetxt_receive_success1512 = 2131756162;

        @StringRes
        public static final int basetxt_received89 = 2131756163;

        @StringRes
        public static final int basetxt_receiviagement2818 = 2131756164;

        /**
         * basetxt_recharge86 is a blank final set to 2131756165, while basetxt_recharge89 just below
         * keeps the literal 2131756166. The two differ in their last digit and in whether they count as
         * constants.
         */
        @StringRes
        public static final int basetxt_recharge86;

        @StringRes
        public static final int basetxt_recharge89 = 2131756166;

        @StringRes
        public static final int basetxt_recomme_topics1812 = 2131756167;

        @StringRes
        public static final int basetxt_recommecourses1912 = 2131756168;

        @StringRes
        public static final int basetxt_recommeourtesy2112 = 2131756169;

        @StringRes
        public static final int basetxt_recompress1012 = 2131756170;

        @StringRes
        public static final int basetxt_redownload1012 = 2131756171;

        @StringRes
        public static final int basetxt_reduce66 = 2131756172;

        @StringRes
        public static final int basetxt_refresh76 = 2131756173;

        @StringRes
        public static final int basetxt_refuse66 = 2131756174;

        /**
         * basetxt_region66, basetxt_region67 and basetxt_region69 hold 2131756175, 2131756176 and
         * 2131756177. The values are consecutive even though the suffixes skip 68, because only declared
         * names take positions.
         */
        @StringRes
        public static final int basetxt_region66 = 2131756175;

        @StringRes
        public static final int basetxt_region67 = 2131756176;

        @StringRes
        public static final int basetxt_region69 = 2131756177;

        @StringRes
        public static final int basetxt_registentity1912 = 2131756178;

        @StringRes
        public static final int basetxt_registrion_fee1611 = 2131756179;

        @StringRes
        public static final int basetxt_registrion_fee1612 = 2131756180;

        @StringRes
        public static final int basetxt_registrivities2312 = 2131756181;

        @StringRes
        public static final int basetxt_release76 = 2131756182;

        @StringRes
        public static final int basetxt_remove66 = 2131756183;

        /**
         * basetxt_remove__campus3527 keeps a literal 2131756184. The three names after it,
         * basetxt_remove_acklist1615, basetxt_remove_antship3312 and basetxt_remove_success2921, are
         * blank finals set to 2131756185, 2131756186 and 2131756187. The double underscore sorts first.
         */
        @StringRes
        public static final int basetxt_remove__campus3527 = 2131756184;

        @StringRes
        public static final int basetxt_remove_acklist1615;

        @StringRes
        public static final int basetxt_remove_antship3312;

        @StringRes
        public static final int basetxt_remove_success2921;

        @StringRes
        public static final int basetxt_repeat_error2224 = 2131756188;

        @StringRes
        public static final int basetxt_replacee_cover1712 = 2131756189;

        @StringRes
        public static final int basetxt_report66 = 2131756190;

        @StringRes
        public static final int basetxt_reservaminding2112 = 2131756191;

        @StringRes
        public static final int basetxt_reservations1212 = 2131756192;

        @StringRes
        public static final int basetxt_resolvematic2921 = 2131756193;

        @StringRes
        public static final int basetxt_resourcsucceed2721 = 2131756194;

        @StringRes
        public static final int basetxt_resubmit812 = 2131756195;

        @StringRes
        public static final int basetxt_retrans_second2712 = 2131756196;

        @StringRes
        public static final int basetxt_retrospect1012 = 2131756197;

        @StringRes
        public static final int basetxt_return66 = 2131756198;

        @StringRes
        public static final int basetxt_review_area1112 = 2131756199;

        /**
         * basetxt_rhythm66 at 2131756200 and basetxt_rhythm666 at 2131756201 come before
         * basetxt_rhythmi_change2621 at 2131756202. Digits sort below lowercase letters.
         */
        @StringRes
        public static final int basetxt_rhythm66 = 2131756200;

        @StringRes
        public static final int basetxt_rhythm666 = 2131756201;

        @StringRes
        public static final int basetxt_rhythmi_change2621 = 2131756202;

        @StringRes
        public static final int basetxt_right03 = 2131756203;

        /**
         * basetxt_rmb32 at 2131756204 and basetxt_rmb33 at 2131756205 are distinct IDs that differ only
         * in their last digit.
         */
        @StringRes
        public static final int basetxt_rmb32 = 2131756204;

        @StringRes
        public static final int basetxt_rmb33 = 2131756205;

        @StringRes
        public static final int basetxt_sampling_rate139 = 2131756206;

        @StringRes
        public static final int basetxt_samsung76 = 2131756207;

        @StringRes
        public static final int basetxt_saturday89 = 2131756208;

        @StringRes
        public static final int basetxt_save_failed1115 = 2131756209;

        @StringRes
        public static final int basetxt_save_failure1212 = 2131756210;

        @StringRes
        public static final int basetxt_save_pictures1315 = 2131756211;

        @StringRes
        public static final int basetxt_save_success1212 = 2131756212;

        @StringRes
        public static final int basetxt_save_sussfully1715 = 2131756213;

        @StringRes
        public static final int basetxt_saving_pictures1524 = 2131756214;

        @StringRes
        public static final int basetxt_say_something1318 = 2131756215;

        @StringRes
        public static final int basetxt_scan49 = 2131756216;

        @StringRes
        public static final int basetxt_scan_in712 = 2131756217;

        @StringRes
        public static final int basetxt_schoolcation2521 = 2131756218;

        @StringRes
        public static final int basetxt_schoolt_type2012 = 2131756219;

        @StringRes
        public static final int basetxt_score56 = 2131756220;

        @StringRes
        public static final int basetxt_search_e_empty2921 = 2131756221;

        @StringRes
        public static final int basetxt_second_again3325 = 2131756222;

        @StringRes
        public static final int basetxt_see_momments1718 = 2131756223;

        @StringRes
        public static final int basetxt_see_moromments1724 = 2131756224;

        @StringRes
        public static final int basetxt_select_drop_box = 2131756225;

        @StringRes
        public static final int basetxt_select_image1818 = 2131756226;

        @StringRes
        public static final int basetxt_select_ss_type1718 = 2131756227;

        @StringRes
        public static final int basetxt_selecti_campus1912 = 2131756228;

        @StringRes
        public static final int basetxt_selection_score1512 = 2131756229;

        @StringRes
        public static final int basetxt_seller_shipped1815 = 2131756230;

        @StringRes
        public static final int basetxt_semester86 = 2131756231;

        @StringRes
        public static final int basetxt_send_message1212 = 2131756232;

        /**
         * basetxt_send_one812, basetxt_send_out86 and basetxt_send_out866 are blank finals set to
         * 2131756233, 2131756234 and 2131756235. send_out866 sorts after send_out86 because it extends
         * it.
         */
        @StringRes
        public static final int basetxt_send_one812;

        @StringRes
        public static final int basetxt_send_out86;

        @StringRes
        public static final int basetxt_send_out866;

        @StringRes
        public static final int basetxt_send_ssfully1715 = 2131756236;

        @StringRes
        public static final int basetxt_servicecharged3030 = 2131756237;

        @StringRes
        public static final int basetxt_session_list1212 = 2131756238;

        @StringRes
        public static final int basetxt_set_defaddress1921 = 2131756239;

        @StringRes
        public static final int basetxt_set_newassword1615 = 2131756240;

        @StringRes
        public static final int basetxt_set_nickname1212 = 2131756241;

        @StringRes
        public static final int basetxt_set_up66 = 2131756242;

        /**
         * basetxt_set_up_sistant2218 and basetxt_set_up_sistant3012 are blank finals set to 2131756243
         * and 2131756244. The names differ only in trailing digits, compared as text.
         */
        @StringRes
        public static final int basetxt_set_up_sistant2218;

        @StringRes
        public static final int basetxt_set_up_sistant3012;

        @StringRes
        public static final int basetxt_settlement106 = 2131756245;

        @StringRes
        public static final int basetxt_sex36 = 2131756246;

        @StringRes
        public static final int basetxt_shake_it_again1412 = 2131756247;

        /**
         * Blank final set to 2131756248, between basetxt_shake_it_again1412 at 2131756247 and
         * basetxt_share_a_notice1412 at 2131756249. share5 sorts before share_ because digits sort below
         * the underscore.
         */
        @StringRes
        public static final int basetxt_share56;

        @StringRes
        public static final int basetxt_share_a_notice1412 = 2131756249;

        @StringRes
        public static final int basetxt_share_cancel1812 = 2131756250;

        @StringRes
        public static final int basetxt_share_lcast_to2318 = 2131756251;

        @StringRes
        public static final int basetxt_share_pback_to1715 = 2131756252;

        @StringRes
        public static final int basetxt_shared69 = 2131756253;

        @StringRes
        public static final int basetxt_sharing_back = 2131756254;

        @StringRes
        public static final int basetxt_sharing_fail1512 = 2131756255;

        @StringRes
        public static final int basetxt_sharing_jump1218 = 2131756256;

        @StringRes
        public static final int basetxt_sharing_refuse = 2131756257;

        @StringRes
        public static final int basetxt_sharing_succ1512 = 2131756258;

        @StringRes
        public static final int basetxt_sharinglayback2012 = 2131756259;

        @StringRes
        public static final int basetxt_sharingpackets1915 = 2131756260;

        @StringRes
        public static final int basetxt_shop_main = 2131756261;

        @StringRes
        public static final int basetxt_shopping_cart139 = 2131756262;

        @StringRes
        public static final int basetxt_shoppinn_added2818 = 2131756263;

        @StringRes
        public static final int basetxt_sign_out86 = 2131756264;

        @StringRes
        public static final int basetxt_sina_microblog1412 = 2131756265;

        @StringRes
        public static final int basetxt_sixteen_points149 = 2131756266;

        @StringRes
        public static final int basetxt_skip46 = 2131756267;

        @StringRes
        public static final int basetxt_slow_speed106 = 2131756268;

        @StringRes
        public static final int basetxt_sorry_ufailure2021 = 2131756269;

        @StringRes
        public static final int basetxt_sorry_yook_yet4239 = 2131756270;

        @StringRes
        public static final int basetxt_sorry_ypproved4145 = 2131756271;

        @StringRes
        public static final int basetxt_sp_cluber_tag = 2131756272;

        @StringRes
        public static final int basetxt_stage53 = 2131756273;

        @StringRes
        public static final int basetxt_start56 = 2131756274;

        @StringRes
        public static final int basetxt_start_learning1412 = 2131756275;

        @StringRes
        public static final int basetxt_start_live1012 = 2131756276;

        @StringRes
        public static final int basetxt_start_live1013 = 2131756277;

        @StringRes
        public static final int basetxt_start_the_class1512 = 2131756278;

        @StringRes
        public static final int basetxt_start_toadcast2415 = 2131756279;

        @StringRes
        public static final int basetxt_state59 = 2131756280;

        @StringRes
        public static final int basetxt_stop_it76 = 2131756281;

        @StringRes
        public static final int basetxt_studenmework1712 = 2131756282;

        @StringRes
        public static final int basetxt_studenmework2524 = 2131756283;

        /**
         * Blank final set to 2131756284, between basetxt_studenmework2524 at 2131756283 and
         * basetxt_submissf_audit1912 at 2131756285.
         */
        @StringRes
        public static final int basetxt_student_list1212;

        @StringRes
        public static final int basetxt_submissf_audit1912 = 2131756285;

        @StringRes
        public static final int basetxt_submission1012 = 2131756286;

        @StringRes
        public static final int basetxt_submisuccess2112 = 2131756287;

        @StringRes
        public static final int basetxt_submit_er_form1718 = 2131756288;

        @StringRes
        public static final int basetxt_submit_ssfully3121 = 2131756289;

        @StringRes
        public static final int basetxt_submitsfully1915 = 2131756290;

        @StringRes
        public static final int basetxt_success76 = 2131756291;

        /**
         * Blank final set to 2131756292, between basetxt_success76 at 2131756291 and
         * basetxt_successtration2312 at 2131756293. successa sorts before successt.
         */
        @StringRes
        public static final int basetxt_successacklist3121;

        @StringRes
        public static final int basetxt_successtration2312 = 2131756293;

        @StringRes
        public static final int basetxt_summarailure3030 = 2131756294;

        @StringRes
        public static final int basetxt_summary76 = 2131756295;

        @StringRes
        public static final int basetxt_summary_data2121 = 2131756296;

        @StringRes
        public static final int basetxt_sunday69 = 2131756297;

        @StringRes
        public static final int basetxt_superb_ormance3542 = 2131756298;

        @StringRes
        public static final int basetxt_supplier812 = 2131756299;

        /**
         * Blank final set to 2131756301. basetxt_supplier812 above holds 2131756299, so no field here
         * holds 2131756300. basetxt_suspend76 below holds 2131756302.
         */
        @StringRes
        public static final int basetxt_sure_tag;

        @StringRes
        public static final int basetxt_suspend76 = 2131756302;

        @StringRes
        public static final int basetxt_system66 = 2131756303;

        @StringRes
        public static final int basetxt_system_ication1912 = 2131756304;

        @StringRes
        public static final int basetxt_take_pa_course2312 = 2131756305;

        @StringRes
        public static final int basetxt_task46 = 2131756306;

        @StringRes
        public static final int basetxt_teach_achievements = 2131756307;

        @StringRes
        public static final int basetxt_teachecation2112 = 2131756308;

        @StringRes
        public static final int basetxt_teachegement1812 = 2131756309;

        @StringRes
        public static final int basetxt_teacher76 = 2131756310;

        @StringRes
        public static final int basetxt_teachermenting1812 = 2131756311;

        @StringRes
        public static final int basetxt_teacheromments1618 = 2131756312;

        @StringRes
        public static final int basetxt_teachers_name1312 = 2131756313;

        /**
         * Blank final set to 2131756314, between basetxt_teachers_name1312 at 2131756313 and
         * basetxt_teaching_audio1412 at 2131756315. teachi sorts after teache.
         */
        @StringRes
        public static final int basetxt_teachinantship2212;

        @StringRes
        public static final int basetxt_teaching_audio1412 = 2131756315;

        @StringRes
        public static final int basetxt_teachinpinions1712 = 2131756316;

        @StringRes
        public static final int basetxt_teachinresults1612 = 2131756317;

        @StringRes
        public static final int basetxt_teachiterial176 = 2131756318;

        @StringRes
        public static final int basetxt_tell_mem_story2933 = 2131756319;

        @StringRes
        public static final int basetxt_temporaishment3830 = 2131756320;

        @StringRes
        public static final int basetxt_ten_thousand123 = 2131756321;

        @StringRes
        public static final int basetxt_terms_of_use1212 = 2131756322;

        @StringRes
        public static final int basetxt_test46 = 2131756323;

        @StringRes
        public static final int basetxt_test_article1215 = 2131756324;

        @StringRes
        public static final int basetxt_test_coity_bar4236 = 2131756325;

        @StringRes
        public static final int basetxt_test_coity_bar9078 = 2131756326;

        @StringRes
        public static final int basetxt_test_data912 = 2131756327;

        @StringRes
        public static final int basetxt_test_liaddress2725 = 2131756328;

        @StringRes
        public static final int basetxt_test_list912 = 2131756329;

        @StringRes
        public static final int basetxt_test_robot1015 = 2131756330;

        @StringRes
        public static final int basetxt_textbooractice1712 = 2131756331;

        @StringRes
        public static final int basetxt_thats_ok83 = 2131756332;

        /**
         * Blank final set to 2131756333, between basetxt_thats_ok83 at 2131756332 and
         * basetxt_the_adde_empty2918 at 2131756334.
         */
        @StringRes
        public static final int basetxt_the_accn_again7355;

        @StringRes
        public static final int basetxt_the_adde_empty2918 = 2131756334;

        @StringRes
        public static final int basetxt_the_aud_file6948 = 2131756335;

        @StringRes
        public static final int basetxt_the_broe_empty4436 = 2131756336;

        /**
         * Blank final set to 2131756337, between basetxt_the_broe_empty4436 at 2131756336 and
         * basetxt_the_cohecked5222 at 2131756338.
         */
        @StringRes
        public static final int basetxt_the_cam_opened5139;

        @StringRes
        public static final int basetxt_the_cohecked5222 = 2131756338;

        @StringRes
        public static final int basetxt_the_cur_opened4021 = 2131756339;

        /**
         * basetxt_the_de_empty4733 holds 2131756341, two above basetxt_the_cur_opened4021 at 2131756339.
         * basetxt_the_drum_story1415 later sits three above basetxt_the_doopened3521, at 2131756346
         * against 2131756343.
         */
        @StringRes
        public static final int basetxt_the_de_empty4733 = 2131756341;

        @StringRes
        public static final int basetxt_the_do_again6145 = 2131756342;

        @StringRes
        public static final int basetxt_the_doopened3521 = 2131756343;

        @StringRes
        public static final int basetxt_the_drum_story1415 = 2131756346;

        @StringRes
        public static final int basetxt_the_dynto_fuel6254 = 2131756347;

        @StringRes
        public static final int basetxt_the_expthe_day259 = 2131756348;

        @StringRes
        public static final int basetxt_the_fastest_18149 = 2131756349;

        @StringRes
        public static final int basetxt_the_first93 = 2131756350;

        @StringRes
        public static final int basetxt_the_hanis_slow1610 = 2131756351;

        @StringRes
        public static final int basetxt_the_host89 = 2131756352;

        @StringRes
        public static final int basetxt_the_id_empty6736 = 2131756353;

        @StringRes
        public static final int basetxt_the_livis_over2615 = 2131756354;

        @StringRes
        public static final int basetxt_the_lo_again11387 = 2131756355;

        @StringRes
        public static final int basetxt_the_locs_empty2618 = 2131756356;

        /**
         * Blank final set to 2131756357, between basetxt_the_locs_empty2618 at 2131756356 and
         * basetxt_the_me_empty3330 at 2131756358.
         */
        @StringRes
        public static final int basetxt_the_mais_empty3727;

        @StringRes
        public static final int basetxt_the_me_empty3330 = 2131756358;

        @StringRes
        public static final int basetxt_the_musad_file6948 = 2131756359;

        @StringRes
        public static final int basetxt_the_na_empty3927 = 2131756360;

        @StringRes
        public static final int basetxt_the_na_empty5030 = 2131756361;

        /**
         * basetxt_the_newe_empty3321 holds 2131756363, two above basetxt_the_na_empty5030 at 2131756361.
         * The two the_na_empty names before it differ only in trailing digits.
         */
        @StringRes
        public static final int basetxt_the_newe_empty3321 = 2131756363;

        @StringRes
        public static final int basetxt_the_nuenough4324 = 2131756364;

        @StringRes
        public static final int basetxt_the_olds_empty2924 = 2131756365;

        @StringRes
        public static final int basetxt_the_phoe_empty2718 = 2131756366;

        @StringRes
        public static final int basetxt_the_phoe_empty3324 = 2131756367;

        @StringRes
        public static final int basetxt_the_picloading2424 = 2131756368;

        @StringRes
        public static final int basetxt_the_picture_3024 = 2131756369;

        @StringRes
        public static final int basetxt_the_pl_empty2921 = 2131756370;

        @StringRes
        public static final int basetxt_the_re_short3121 = 2131756371;

        @StringRes
        public static final int basetxt_the_resoadcast7442 = 2131756372;

        /**
         * basetxt_the_rooo_close3527 and basetxt_the_rooopening1927 are blank finals set to 2131756373
         * and 2131756374. rooo_ sorts before roooo because the underscore is below o.
         */
        @StringRes
        public static final int basetxt_the_rooo_close3527;

        @StringRes
        public static final int basetxt_the_rooopening1927;

        @StringRes
        public static final int basetxt_the_sc_empty3227 = 2131756375;

        /**
         * Blank final set to 2131756376, between basetxt_the_sc_empty3227 at 2131756375 and
         * basetxt_the_selanceled3624 at 2131756377.
         */
        @StringRes
        public static final int basetxt_the_scrk_later4239;

        @StringRes
        public static final int basetxt_the_selanceled3624 = 2131756377;

        @StringRes
        public static final int basetxt_the_sere_wrong2521 = 2131756378;

        @StringRes
        public static final int basetxt_the_shaveloped3927 = 2131756379;

        @StringRes
        public static final int basetxt_the_shos_empty2618 = 2131756380;

        @StringRes
        public static final int basetxt_the_slowest_03149 = 2131756381;

        @StringRes
        public static final int basetxt_the_stage1 = 2131756382;

        @StringRes
        public static final int basetxt_the_sysupdated8260 = 2131756383;

        @StringRes
        public static final int basetxt_the_teow_how9787 = 2131756384;

        @StringRes
        public static final int basetxt_the_ve_empty3824 = 2131756385;

        @StringRes
        public static final int basetxt_the_vere_empty3821 = 2131756386;

        @StringRes
        public static final int basetxt_the_veren_sent3518 = 2131756387;

        @StringRes
        public static final int basetxt_the_vi_empty2618 = 2131756388;

        @StringRes
        public static final int basetxt_the_vidpatient4743 = 2131756389;

        @StringRes
        public static final int basetxt_the_vids_empty2621 = 2131756390;

        @StringRes
        public static final int basetxt_the_viressed2921 = 2131756391;

        @StringRes
        public static final int basetxt_the_votper_day5345 = 2131756392;

        @StringRes
        public static final int basetxt_there__files4340 = 2131756393;

        @StringRes
        public static final int basetxt_there_d_of_02922 = 2131756394;

        @StringRes
        public static final int basetxt_there_e_note6433 = 2131756395;

        @StringRes
        public static final int basetxt_there_iast_yet3236 = 2131756396;

        @StringRes
        public static final int basetxt_there_icture6733 = 2131756397;

        @StringRes
        public static final int basetxt_there_iloading12281 = 2131756398;

        @StringRes
        public static final int basetxt_third_lesson129 = 2131756399;

        @StringRes
        public static final int basetxt_third_phase119 = 2131756400;

        @StringRes
        public static final int basetxt_this_che_spent2821 = 2131756401;

        /**
         * Blank final set to 2131756402, between basetxt_this_che_spent2821 at 2131756401 and
         * basetxt_this_limembers4924 at 2131756403.
         */
        @StringRes
        public static final int basetxt_this_iscessing4030;

        @StringRes
        public static final int basetxt_this_limembers4924 = 2131756403;

        @StringRes
        public static final int basetxt_this_onhat_one2112 = 2131756404;

        @StringRes
        public static final int basetxt_this_wit_class154126 = 2131756405;

        @StringRes
        public static final int basetxt_three_o_play3632 = 2131756406;

        @StringRes
        public static final int basetxt_three_tone109 = 2131756407;

        @StringRes
        public static final int basetxt_thursday89 = 2131756408;

        @StringRes
        public static final int basetxt_ticket63 = 2131756409;

        @StringRes
        public static final int basetxt_ticket_price1215 = 2131756410;

        @StringRes
        public static final int basetxt_ticketsd_coins2221 = 2131756411;

        @StringRes
        public static final int basetxt_time49 = 2131756412;

        @StringRes
        public static final int basetxt_time_iderful3421 = 2131756413;

        @StringRes
        public static final int basetxt_time_ilicate2518 = 2131756414;

        @StringRes
        public static final int basetxt_time_isecond2518 = 2131756415;

        @StringRes
        public static final int basetxt_title56 = 2131756416;

        @StringRes
        public static final int basetxt_title_277 = 2131756417;

        @StringRes
        public static final int basetxt_to_be_audited139 = 2131756418;

        @StringRes
        public static final int basetxt_to_be_reviewed149 = 2131756419;

        @StringRes
        public static final int basetxt_to_makentation229 = 2131756420;

        @StringRes
        public static final int basetxt_to_resolve1012 = 2131756421;

        @StringRes
        public static final int basetxt_to_select = 2131756422;

        @StringRes
        public static final int basetxt_today_courese = 2131756423;

        /**
         * basetxt_total56 at 2131756424 and basetxt_total57 at 2131756425 differ only in the last digit.
         * Both sort before basetxt_total_num_end because digits are below the underscore.
         */
        @StringRes
        public static final int basetxt_total56 = 2131756424;

        @StringRes
        public static final int basetxt_total57 = 2131756425;

        /**
         * basetxt_total_num_end at 2131756426 is declared before basetxt_total_num_start at 2131756427
         * because e sorts below s. Declaration order here says nothing about which one is used first.
         */
        @StringRes
        public static final int basetxt_total_num_end = 2131756426;

        @StringRes
        public static final int basetxt_total_num_start = 2131756427;

        @StringRes
        public static final int basetxt_total_selection156 = 2131756428;

        /**
         * Blank final set to 2131756429, between basetxt_total_selection156 at 2131756428 and
         * basetxt_transacmpleted2115 at 2131756430.
         */
        @StringRes
        public static final int basetxt_tourist76;

        @StringRes
        public static final int basetxt_transacmpleted2115 = 2131756430;

        @StringRes
        public static final int basetxt_try_anoosition2021 = 2131756431;

        @StringRes
        public static final int basetxt_tuesday79 = 2131756432;

        @StringRes
        public static final int basetxt_tvlogin_tag = 2131756433;

        @StringRes
        public static final int basetxt_two_dimterials6427 = 2131756434;

        @StringRes
        public static final int basetxt_two_stars96 = 2131756435;

        @StringRes
        public static final int basetxt_unable__wechat6660 = 2131756436;

        @StringRes
        public static final int basetxt_unable_album2021 = 2131756437;

        @StringRes
        public static final int basetxt_unbind612 = 2131756438;

        @StringRes
        public static final int basetxt_unbind618 = 2131756439;

        @StringRes
        public static final int basetxt_unbound79 = 2131756440;

        @StringRes
        public static final int basetxt_unfinipeople1712 = 2131756441;

        @StringRes
        public static final int basetxt_unfrieontent1815 = 2131756442;

        @StringRes
        public static final int basetxt_unknown76 = 2131756443;

        @StringRes
        public static final int basetxt_unknownterface5339 = 2131756444;

        @StringRes
        public static final int basetxt_unlock_failure1412 = 2131756445;

        @StringRes
        public static final int basetxt_unlock_ok = 2131756446;

        @StringRes
        public static final int basetxt_unlock_ssfully1915 = 2131756447;

        @StringRes
        public static final int basetxt_unlock_success1412 = 2131756448;

        @StringRes
        public static final int basetxt_unlocki_course1612 = 2131756449;

        @StringRes
        public static final int basetxt_unpaid_work1112 = 2131756450;

        @StringRes
        public static final int basetxt_untie_success1312 = 2131756451;

        /**
         * Blank final set to 2131756452, between basetxt_untie_success1312 at 2131756451 and
         * basetxt_upload612 at 2131756453. update sorts before upload because d is below l.
         */
        @StringRes
        public static final int basetxt_update__failed3024;

        @StringRes
        public static final int basetxt_upload612 = 2131756453;

        @StringRes
        public static final int basetxt_upload66 = 2131756454;

        @StringRes
        public static final int basetxt_upload_e_cover1612 = 2131756455;

        @StringRes
        public static final int basetxt_upload_failed1315 = 2131756456;

        @StringRes
        public static final int basetxt_upload_job1012 = 2131756457;

        @StringRes
        public static final int basetxt_upload_pictures1518 = 2131756458;

        @StringRes
        public static final int basetxt_upload_run_time1518 = 2131756459;

        @StringRes
        public static final int basetxt_upload_uctions1915 = 2131756460;

        @StringRes
        public static final int basetxt_upload_video2115 = 2131756461;

        @StringRes
        public static final int basetxt_uploadfailed2218 = 2131756462;

        @StringRes
        public static final int basetxt_uploadmoment7252 = 2131756463;

        @StringRes
        public static final int basetxt_use_trato_play1918 = 2131756464;

        @StringRes
        public static final int basetxt_user_capayment2218 = 2131756465;

        @StringRes
        public static final int basetxt_user_imation1612 = 2131756466;

        @StringRes
        public static final int basetxt_user_nae_empty2624 = 2131756467;

        @StringRes
        public static final int basetxt_user_rerotocol2218 = 2131756468;

        @StringRes
        public static final int basetxt_verify_fail = 2131756469;

        @StringRes
        public static final int basetxt_vertical_screen156 = 2131756470;

        @StringRes
        public static final int basetxt_video_ailure2418 = 2131756471;

        @StringRes
        public static final int basetxt_video_begins2318 = 2131756472;

        @StringRes
        public static final int basetxt_video_book = 2131756473;

        @StringRes
        public static final int basetxt_video_callback3830 = 2131756474;

        @StringRes
        public static final int basetxt_video_callback4130 = 2131756475;

        @StringRes
        public static final int basetxt_video_caration3540 = 2131756476;

        /**
         * Blank final set to 2131756477, between basetxt_video_caration3540 at 2131756476 and
         * basetxt_video_cmpleted2718 at 2131756478. video_ch sorts after video_ca and before video_cm.
         */
        @StringRes
        public static final int basetxt_video_channel1312;

        @StringRes
        public static final int basetxt_video_cmpleted2718 = 2131756478;

        @StringRes
        public static final int basetxt_video_cression1715 = 2131756479;

        @StringRes
        public static final int basetxt_video_d_failed2927 = 2131756480;

        @StringRes
        public static final int basetxt_video_details1312 = 2131756481;

        @StringRes
        public static final int basetxt_video_e_wait5452 = 2131756482;

        @StringRes
        public static final int basetxt_video_essful2321 = 2131756483;

        @StringRes
        public static final int basetxt_video_ibmitted2724 = 2131756484;

        @StringRes
        public static final int basetxt_video_io_start5134 = 2131756485;

        @StringRes
        public static final int basetxt_video_loaded2121 = 2131756486;

        @StringRes
        public static final int basetxt_video_mression3324 = 2131756487;

        @StringRes
        public static final int basetxt_video_ogress2118 = 2131756488;

        @StringRes
        public static final int basetxt_video_pleted2618 = 2131756489;

        @StringRes
        public static final int basetxt_video_r_than3124 = 2131756490;

        @StringRes
        public static final int basetxt_video_sression2318 = 2131756491;

        @StringRes
        public static final int basetxt_video_u_starts2218 = 2131756492;

        @StringRes
        public static final int basetxt_video_ud_again4239 = 2131756493;

        @StringRes
        public static final int basetxt_video_umpleted2518 = 2131756494;

        @StringRes
        public static final int basetxt_video_uncelled3124 = 2131756495;

        @StringRes
        public static final int basetxt_video_uploading1518 = 2131756496;

        @StringRes
        public static final int basetxt_video_usuccess2318 = 2131756497;

        @StringRes
        public static final int basetxt_vip_audio = 2131756498;

        @StringRes
        public static final int basetxt_vip_course = 2131756499;

        @StringRes
        public static final int basetxt_vip_live = 2131756500;

        @StringRes
        public static final int basetxt_vip_s_courses = 2131756501;

        @StringRes
        public static final int basetxt_vip_s_library = 2131756502;

        @StringRes
        public static final int basetxt_vip_time_end_tag = 2131756503;

        @StringRes
        public static final int basetxt_virgo_boys1015 = 2131756504;

        @StringRes
        public static final int basetxt_voice__exist2821 = 2131756505;

        @StringRes
        public static final int basetxt_waiting_to_pay2518 = 2131756506;

        @StringRes
        public static final int basetxt_waitingo_check2821 = 2131756507;

        @StringRes
        public static final int basetxt_wang_tian_zhu139 = 2131756508;

        @StringRes
        public static final int basetxt_watchinhistory1612 = 2131756509;

        @StringRes
        public static final int basetxt_waybill_number1412 = 2131756510;

        /**
         * Blank final set to 2131756511, between basetxt_waybill_number1412 at 2131756510 and
         * basetxt_we_recoossible131111 at 2131756512. we_p sorts before we_r.
         */
        @StringRes
        public static final int basetxt_we_provmentary11593;

        @StringRes
        public static final int basetxt_we_recoossible131111 = 2131756512;

        @StringRes
        public static final int basetxt_wechat67 = 2131756513;

        @StringRes
        public static final int basetxt_wechat_binding1412 = 2131756514;

        @StringRes
        public static final int basetxt_wechat_friend1312 = 2131756515;

        @StringRes
        public static final int basetxt_wechat_paste1215 = 2131756516;

        @StringRes
        public static final int basetxt_wechat_payment1412 = 2131756517;

        @StringRes
        public static final int basetxt_wednesday99 = 2131756518;

        @StringRes
        public static final int basetxt_week46 = 2131756519;

        @StringRes
        public static final int basetxt_week_not_set1215 = 2131756520;

        @StringRes
        public static final int basetxt_week_star = 2131756521;

        @StringRes
        public static final int basetxt_welcome_to_the_1515 = 2131756522;

        @StringRes
        public static final int basetxt_well46 = 2131756523;

        @StringRes
        public static final int basetxt_what_arcknames4336 = 2131756524;

        @StringRes
        public static final int basetxt_what_w_there1815 = 2131756525;

        @StringRes
        public static final int basetxt_when_soication12996 = 2131756526;

        @StringRes
        public static final int basetxt_when_yosign_up2230 = 2131756527;

        @StringRes
        public static final int basetxt_who_wilonlight2615 = 2131756528;

        @StringRes
        public static final int basetxt_will_be76 = 2131756529;

        /**
         * Blank final set to 2131756530, between basetxt_will_be76 at 2131756529 and
         * basetxt_within_the_word159 at 2131756531.
         */
        @StringRes
        public static final int basetxt_withdraian_mai2212;

        @StringRes
        public static final int basetxt_within_the_word159 = 2131756531;

        @StringRes
        public static final int basetxt_womens_etition2321 = 2131756532;

        /**
         * basetxt_yes33 holds 2131756534, two above basetxt_womens_etition2321 at 2131756532. No field
         * in the class holds 2131756533.
         */
        @StringRes
        public static final int basetxt_yes33 = 2131756534;

        @StringRes
        public static final int basetxt_you_canopening6354 = 2131756535;

        @StringRes
        public static final int basetxt_you_cans_later5954 = 2131756536;

        @StringRes
        public static final int basetxt_you_haeating5442 = 2131756537;

        @StringRes
        public static final int basetxt_you_hatition6342 = 2131756538;

        /**
         * basetxt_you_hav_the_ta3327 and basetxt_you_havacklist9872 are blank finals set to 2131756539
         * and 2131756540. hav_ sorts before hava because the underscore is below a.
         */
        @StringRes
        public static final int basetxt_you_hav_the_ta3327;

        @StringRes
        public static final int basetxt_you_havacklist9872;

        @StringRes
        public static final int basetxt_you_havame_yet3430 = 2131756541;

        @StringRes
        public static final int basetxt_you_havber_yet4536 = 2131756542;

        @StringRes
        public static final int basetxt_you_havbox_yet3630 = 2131756543;

        @StringRes
        public static final int basetxt_you_havdeo_yet4236 = 2131756544;

        /**
         * Blank final set to 2131756545, between basetxt_you_havdeo_yet4236 at 2131756544 and
         * basetxt_you_havent_i4130 at 2131756546. havek sorts before haven.
         */
        @StringRes
        public static final int basetxt_you_havekicklive;

        @StringRes
        public static final int basetxt_you_havent_i4130 = 2131756546;

        @StringRes
        public static final int basetxt_you_havess_yet3330 = 2131756547;

        @StringRes
        public static final int basetxt_you_havf_birth3536 = 2131756548;

        @StringRes
        public static final int basetxt_you_havhdrawal3118 = 2131756549;

        @StringRes
        public static final int basetxt_you_havoadcast8251 = 2131756550;

        @StringRes
        public static final int basetxt_you_havory_yet4142 = 2131756551;

        @StringRes
        public static final int basetxt_you_havpported7857 = 2131756552;

        @StringRes
        public static final int basetxt_you_havpproval14584 = 2131756553;

        @StringRes
        public static final int basetxt_you_havrmation4727 = 2131756554;

        @StringRes
        public static final int basetxt_you_nee_rights10875 = 2131756555;

        @StringRes
        public static final int basetxt_you_nehority10684 = 2131756556;

        @StringRes
        public static final int basetxt_you_pla_is_not3954 = 2131756557;

        @StringRes
        public static final int basetxt_you_willatform7045 = 2131756558;

        @StringRes
        public static final int basetxt_your_cebmitted4927 = 2131756559;

        /**
         * Blank final set to 2131756560. It is the last blank field among the basetxt names;
         * basetxt_your_innerated4627 below keeps a literal 2131756561.
         */
        @StringRes
        public static final int basetxt_your_curonment6751;

        @StringRes
        public static final int basetxt_your_innerated4627 = 2131756561;

        @StringRes
        public static final int basetxt_your_steos_yet4039 = 2131756562;

        @StringRes
        public static final int basetxt_your_upd_again4145 = 2131756563;

        @StringRes
        public static final int basetxt_your_vipatient4754 = 2131756564;

        @StringRes
        public static final int basetxt_your_viress_it5051 = 2131756565;

        @StringRes
        public static final int basetxt_your_vit_again5045 = 2131756566;

        @StringRes
        public static final int basetxt_your_vit_again6260 = 2131756567;

        @StringRes
        public static final int basetxt_your_vo_quit5351 = 2131756568;

        @StringRes
        public static final int basetxt_your_vrectly9578 = 2131756569;

        @StringRes
        public static final int basetxt_zhang_de_devil2015 = 2131756570;

        @StringRes
        public static final int basetxt_zhou_xiaoping139 = 2131756571;

        @StringRes
        public static final int become_vip = 2131756572;

        @StringRes
        public static final int begin_test_str = 2131756573;

        /**
         * bind holds 2131756578, five above begin_test_str at 2131756573. bit_rate at 2131756579 follows
         * it directly.
         */
        @StringRes
        public static final int bind = 2131756578;

        @StringRes
        public static final int bit_rate = 2131756579;

        @StringRes
        public static final int bottom_sheet_behavior = 2131756580;

        /**
         * btn_agree holds 2131756586, six above bottom_sheet_behavior at 2131756580. The btn names then
         * run 2131756586 to 2131756589 before btn_learn_continue steps to 2131756591.
         */
        @StringRes
        public static final int btn_agree = 2131756586;

        @StringRes
        public static final int btn_disable = 2131756587;

        @StringRes
        public static final int btn_enable = 2131756588;

        @StringRes
        public static final int btn_exit = 2131756589;

        @StringRes
        public static final int btn_learn_continue = 2131756591;

        @StringRes
        public static final int btn_no_agree = 2131756592;

        @StringRes
        public static final int btn_preview = 2131756593;

        @StringRes
        public static final int buy = 2131756595;

        @StringRes
        public static final int buy_shop_maxinum = 2131756598;

        @StringRes
        public static final int buy_shop_mininum = 2131756599;

        @StringRes
        public static final int buy_success = 2131756600;

        @StringRes
        public static final int buy_virtual_shop = 2131756601;

        @StringRes
        public static final int campus_address = 2131756605;

        @StringRes
        public static final int campus_address_detail = 2131756606;

        @StringRes
        public static final int campus_area = 2131756609;

        @StringRes
        public static final int campus_create_date = 2131756616;

        @StringRes
        public static final int campus_name = 2131756621;

        @StringRes
        public static final int campus_str = 2131756633;

        @StringRes
        public static final int campus_tag = 2131756634;

        @StringRes
        public static final int campus_type = 2131756635;

        /**
         * Blank final set to 2131756637 in the static initializer. campus_type above holds 2131756635
         * and cannot_upload_hw below holds 2131756639. Like the basetxt blank fields, it is not a
         * constant variable, so it cannot be a switch case label or annotation argument.
         */
        @StringRes
        public static final int cancel;

        @StringRes
        public static final int cannot_upload_hw = 2131756639;

        @StringRes
        public static final int capture_show_title = 2131756640;

        @StringRes
        public static final int card_complete_time = 2131756641;

        @StringRes
        public static final int card_holder_desc = 2131756642;

        @StringRes
        public static final int card_holder_desc_c = 2131756643;

        @StringRes
        public static final int card_of_bank = 2131756644;

        @StringRes
        public static final int card_service_charge = 2131756645;

        @StringRes
        public static final int cardholder_explanation = 2131756646;

        @StringRes
        public static final int character_counter_content_description = 2131756649;

        @StringRes
        public static final int character_counter_overflowed_content_description = 2131756650;

        @StringRes
        public static final int character_counter_pattern = 2131756651;

        @StringRes
        public static final int character_limit = 2131756652;

        /**
         * charge_cp at 2131756653 precedes charge_cp_start at 2131756654 only because a name sorts
         * before its own extension. The same holds for tixian_wp and tixian_wp_start at 2131758584 and
         * 2131758585.
         */
        @StringRes
        public static final int charge_cp = 2131756653;

        @StringRes
        public static final int charge_cp_start = 2131756654;

        @StringRes
        public static final int chat_btn_txt = 2131756655;

        @StringRes
        public static final int chat_fun_edit1 = 2131756656;

        @StringRes
        public static final int chat_fun_edit2 = 2131756657;

        @StringRes
        public static final int chat_fun_edit3 = 2131756658;

        @StringRes
        public static final int chat_fun_edit4 = 2131756659;

        @StringRes
        public static final int chip_text = 2131756661;

        @StringRes
        public static final int city_str = 2131756662;

        @StringRes
        public static final int class_type_str = 2131756667;

        @StringRes
        public static final int clear_invalid_shop = 2131756669;

        @StringRes
        public static final int clear_text_end_icon_content_description = 2131756670;

        @StringRes
        public static final int click_light = 2131756671;

        @StringRes
        public static final int close = 2131756672;

        @StringRes
        public static final int clue_already_in = 2131756673;

        @StringRes
        public static final int clue_no_select = 2131756674;

        @StringRes
        public static final int clue_not_in = 2131756675;

        /**
         * clue_status1 to clue_status4 are consecutive at 2131756676 to 2131756679. For example,
         * clue_status1 plus 2 is 2131756678, which is clue_status3. No other name sorts among them.
         */
        @StringRes
        public static final int clue_status1 = 2131756676;

        @StringRes
        public static final int clue_status2 = 2131756677;

        @StringRes
        public static final int clue_status3 = 2131756678;

        @StringRes
        public static final int clue_status4 = 2131756679;

        @StringRes
        public static final int clue_tip1 = 2131756680;

        @StringRes
        public static final int clue_tip2 = 2131756681;

        @StringRes
        public static final int coin_to_unlock = 2131756682;

        @StringRes
        public static final int committing = 2131756683;

        /**
         * The common_permission names form one unbroken run of fifty IDs, from 2131756684 for
         * common_permission_access_media_location to 2131756733 for common_permission_vpn. Inside that
         * run the order is purely alphabetical by suffix.
         */
        @StringRes
        public static final int common_permission_access_media_location = 2131756684;

        /**
         * common_permission_activity_recognition_api29 at 2131756685 and
         * common_permission_activity_recognition_api30 at 2131756686 differ only in their trailing
         * number and are separate resources.
         */
        @StringRes
        public static final int common_permission_activity_recognition_api29 = 2131756685;

        @StringRes
        public static final int common_permission_activity_recognition_api30 = 2131756686;

        @StringRes
        public static final int common_permission_alarms_reminders = 2131756687;

        @StringRes
        public static final int common_permission_alert = 2131756688;

        @StringRes
        public static final int common_permission_all_file_access = 2131756689;

        @StringRes
        public static final int common_permission_allow_notifications = 2131756690;

        @StringRes
        public static final int common_permission_allow_notifications_access = 2131756691;

        @StringRes
        public static final int common_permission_apps_with_usage_access = 2131756692;

        @StringRes
        public static final int common_permission_background_default_option_label = 2131756693;

        @StringRes
        public static final int common_permission_background_location_fail_hint = 2131756694;

        @StringRes
        public static final int common_permission_background_sensors_fail_hint = 2131756695;

        @StringRes
        public static final int common_permission_body_sensors = 2131756696;

        @StringRes
        public static final int common_permission_body_sensors_background = 2131756697;

        @StringRes
        public static final int common_permission_calendar = 2131756698;

        @StringRes
        public static final int common_permission_call_logs = 2131756699;

        @StringRes
        public static final int common_permission_camera = 2131756700;

        @StringRes
        public static final int common_permission_comma = 2131756701;

        @StringRes
        public static final int common_permission_contacts = 2131756702;

        @StringRes
        public static final int common_permission_denied = 2131756703;

        @StringRes
        public static final int common_permission_description = 2131756704;

        @StringRes
        public static final int common_permission_display_over_other_apps = 2131756705;

        @StringRes
        public static final int common_permission_do_not_disturb_access = 2131756706;

        @StringRes
        public static final int common_permission_fail_assign_hint = 2131756707;

        @StringRes
        public static final int common_permission_fail_hint = 2131756708;

        @StringRes
        public static final int common_permission_get_installed_apps = 2131756709;

        @StringRes
        public static final int common_permission_goto_setting_page = 2131756710;

        @StringRes
        public static final int common_permission_granted = 2131756711;

        @StringRes
        public static final int common_permission_ignore_battery_optimize = 2131756712;

        @StringRes
        public static final int common_permission_image_and_video = 2131756713;

        @StringRes
        public static final int common_permission_install_unknown_apps = 2131756714;

        @StringRes
        public static final int common_permission_location = 2131756715;

        @StringRes
        public static final int common_permission_location_background = 2131756716;

        @StringRes
        public static final int common_permission_manual_assign_fail_background_location_hint = 2131756717;

        @StringRes
        public static final int common_permission_manual_assign_fail_background_sensors_hint = 2131756718;

        @StringRes
        public static final int common_permission_manual_assign_fail_hint = 2131756719;

        @StringRes
        public static final int common_permission_manual_fail_hint = 2131756720;

        @StringRes
        public static final int common_permission_media_location_hint_fail = 2131756721;

        @StringRes
        public static final int common_permission_message = 2131756722;

        @StringRes
        public static final int common_permission_microphone = 2131756723;

        @StringRes
        public static final int common_permission_modify_system_settings = 2131756724;

        @StringRes
        public static final int common_permission_music_and_audio = 2131756725;

        @StringRes
        public static final int common_permission_nearby_devices = 2131756726;

        @StringRes
        public static final int common_permission_phone = 2131756727;

        @StringRes
        public static final int common_permission_picture_in_picture = 2131756728;

        @StringRes
        public static final int common_permission_post_notifications = 2131756729;

        @StringRes
        public static final int common_permission_sms = 2131756730;

        @StringRes
        public static final int common_permission_storage = 2131756731;

        @StringRes
        public static final int common_permission_unknown = 2131756732;

        @StringRes
        public static final int common_permission_vpn = 2131756733;

        @StringRes
        public static final int compare_last_week = 2131756734;

        @StringRes
        public static final int confirm_order = 2131756735;

        @StringRes
        public static final int congratulations_to_pass = 2131756736;

        /**
         * course_audition holds 2131756776, forty above congratulations_to_pass at 2131756736. The
         * course names below are also spread out, for example course_category_str at 2131756779 and
         * course_group at 2131756786.
         */
        @StringRes
        public static final int course_audition = 2131756776;

        @StringRes
        public static final int course_category_str = 2131756779;

        @StringRes
        public static final int course_group = 2131756786;

        @StringRes
        public static final int course_name_str = 2131756793;

        @StringRes
        public static final int course_package_str = 2131756795;

        @StringRes
        public static final int course_selling_price_str = 2131756797;

        @StringRes
        public static final int course_single = 2131756810;

        @StringRes
        public static final int course_time_str = 2131756813;

        @StringRes
        public static final int create_account = 2131756825;

        @StringRes
        public static final int create_file_fail = 2131756826;

        @StringRes
        public static final int create_folder_fail = 2131756827;

        @StringRes
        public static final int create_record_fail = 2131756830;

        @StringRes
        public static final int credential_pic_price = 2131756831;

        @StringRes
        public static final int cur_class_no_hw = 2131756847;

        @StringRes
        public static final int cur_only_support_mp4 = 2131756848;

        @StringRes
        public static final int cursor_status = 2131756850;

        @StringRes
        public static final int customer_services_check_qrcode = 2131756851;

        @StringRes
        public static final int data_loading = 2131756853;

        @StringRes
        public static final int dd_share_duochat = 2131756854;

        @StringRes
        public static final int dd_share_qq = 2131756855;

        @StringRes
        public static final int dd_share_save_album = 2131756856;

        @StringRes
        public static final int dd_share_tab = 2131756857;

        @StringRes
        public static final int dd_share_wb = 2131756858;

        @StringRes
        public static final int dd_share_wxf = 2131756859;

        @StringRes
        public static final int dd_share_wxp = 2131756860;

        @StringRes
        public static final int de_hetong_str = 2131756861;

        @StringRes
        public static final int decode_exception = 2131756862;

        @StringRes
        public static final int decode_fail = 2131756863;

        @StringRes
        public static final int del_teacher = 2131756864;

        @StringRes
        public static final int del_teacher_permission = 2131756865;

        @StringRes
        public static final int del_teacher_permission1 = 2131756866;

        @StringRes
        public static final int del_teacher_permission2 = 2131756867;

        @StringRes
        public static final int del_teacher_permission3 = 2131756868;

        @StringRes
        public static final int delete = 2131756869;

        @StringRes
        public static final int dialog_title = 2131756871;

        @StringRes
        public static final int digits_id_card_code = 2131756872;

        @StringRes
        public static final int do_loading = 2131756917;

        @StringRes
        public static final int download_str = 2131756919;

        @StringRes
        public static final int downloading_audio = 2131756920;

        @StringRes
        public static final int downloading_nbm = 2131756921;

        @StringRes
        public static final int edit = 2131756927;

        @StringRes
        public static final int empty_campus_address = 2131756928;

        @StringRes
        public static final int empty_campus_address_detail = 2131756929;

        @StringRes
        public static final int empty_campus_area = 2131756930;

        @StringRes
        public static final int empty_campus_create_date = 2131756931;

        @StringRes
        public static final int empty_campus_name = 2131756932;

        @StringRes
        public static final int empty_campus_type = 2131756933;

        @StringRes
        public static final int empty_id_card = 2131756934;

        @StringRes
        public static final int empty_name = 2131756935;

        @StringRes
        public static final int empty_teach_category = 2131756936;

        @StringRes
        public static final int error_icon_content_description = 2131756937;

        @StringRes
        public static final int error_load_reload = 2131756938;

        @StringRes
        public static final int error_net_reload = 2131756939;

        @StringRes
        public static final int exam_discern_fail = 2131756940;

        /**
         * The exam_photo_str names sort as text, so exam_photo_str1 at 2131756941 is followed by str10,
         * str11 and str12 at 2131756942 to 2131756944, and only then by str2 at 2131756945.
         * exam_photo_str1 plus 1 is therefore str10, not str2.
         */
        @StringRes
        public static final int exam_photo_str1 = 2131756941;

        @StringRes
        public static final int exam_photo_str10 = 2131756942;

        @StringRes
        public static final int exam_photo_str11 = 2131756943;

        @StringRes
        public static final int exam_photo_str12 = 2131756944;

        @StringRes
        public static final int exam_photo_str2 = 2131756945;

        @StringRes
        public static final int exam_photo_str3 = 2131756946;

        @StringRes
        public static final int exam_photo_str4 = 2131756947;

        @StringRes
        public static final int exam_photo_str5 = 2131756948;

        @StringRes
        public static final int exam_photo_str6 = 2131756949;

        @StringRes
        public static final int exam_photo_str7 = 2131756950;

        @StringRes
        public static final int exam_photo_str8 = 2131756951;

        @StringRes
        public static final int exam_photo_str9 = 2131756952;

        @StringRes
        public static final int examiner_comment = 2131756953;

        @StringRes
        public static final int exit = 2131756954;

        @StringRes
        public static final int exposed_dropdown_menu_content_description = 2131756955;

        @StringRes
        public static final int fab_transformation_scrim_behavior = 2131756956;

        @StringRes
        public static final int fab_transformation_sheet_behavior = 2131756957;

        /**
         * face_discern_fail and failed_to_crop_video are blank finals set to 2131756958 and 2131756959
         * in the static initializer. exposed_dropdown-related and fab names before them keep their
         * literals.
         */
        @StringRes
        public static final int face_discern_fail;

        @StringRes
        public static final int failed_to_crop_video;

        @StringRes
        public static final int feed_back_content = 2131756960;

        @StringRes
        public static final int feed_back_pic_require = 2131756961;

        @StringRes
        public static final int feedback_commit_ok1 = 2131756962;

        @StringRes
        public static final int feedback_commit_ok2 = 2131756963;

        @StringRes
        public static final int feedback_contact_way = 2131756964;

        @StringRes
        public static final int feedback_content = 2131756965;

        @StringRes
        public static final int feedback_hot_question = 2131756966;

        @StringRes
        public static final int feedback_input_question = 2131756967;

        @StringRes
        public static final int feedback_input_word_require = 2131756968;

        @StringRes
        public static final int feedback_related_issues = 2131756969;

        @StringRes
        public static final int feedback_search_question = 2131756970;

        @StringRes
        public static final int feedback_type = 2131756971;

        @StringRes
        public static final int feedback_want_ask = 2131756972;

        @StringRes
        public static final int file_save_to = 2131756973;

        @StringRes
        public static final int flash_strong = 2131756985;

        @StringRes
        public static final int fms_information_from = 2131756986;

        @StringRes
        public static final int fps = 2131756987;

        @StringRes
        public static final int free_membership_registration = 2131757015;

        @StringRes
        public static final int gender_man = 2131757018;

        @StringRes
        public static final int gender_nv = 2131757019;

        /**
         * genlian_bfbf, genlian_qbybf and genlian_wbf hold 2131757021, 2131757022 and 2131757023,
         * ordered by their suffixes alone.
         */
        @StringRes
        public static final int genlian_bfbf = 2131757021;

        @StringRes
        public static final int genlian_qbybf = 2131757022;

        @StringRes
        public static final int genlian_wbf = 2131757023;

        @StringRes
        public static final int get_auth_code = 2131757024;

        @StringRes
        public static final int get_pic_fail = 2131757025;

        @StringRes
        public static final int gift_tag = 2131757026;

        @StringRes
        public static final int good_recommendation = 2131757027;

        @StringRes
        public static final int gp_download_tips = 2131757028;

        @StringRes
        public static final int granted_teacher_status = 2131757029;

        @StringRes
        public static final int hand_id_card = 2131757041;

        @StringRes
        public static final int have_check = 2131757043;

        @StringRes
        public static final int hdCanle = 2131757046;

        @StringRes
        public static final int hdConfirm = 2131757047;

        /**
         * hdRhythm_2_low at 2131757048 is the first hdRhythm name because the digit 2 sorts below every
         * letter. hdRhythm_default_zone at 2131757082 is the last, since its lowercase d sorts above
         * every capitalised suffix.
         */
        @StringRes
        public static final int hdRhythm_2_low = 2131757048;

        @StringRes
        public static final int hdRhythm_Click = 2131757049;

        @StringRes
        public static final int hdRhythm_CommonRhythmPattern = 2131757050;

        @StringRes
        public static final int hdRhythm_Default = 2131757051;

        @StringRes
        public static final int hdRhythm_DragNoteHint = 2131757052;

        @StringRes
        public static final int hdRhythm_FootOpen = 2131757053;

        @StringRes
        public static final int hdRhythm_FourTrack = 2131757054;

        /**
         * hdRhythm_Grade1 to hdRhythm_Grade3 are consecutive at 2131757055 to 2131757057. That holds
         * only because no other capitalised suffix sorts between them.
         */
        @StringRes
        public static final int hdRhythm_Grade1 = 2131757055;

        @StringRes
        public static final int hdRhythm_Grade2 = 2131757056;

        @StringRes
        public static final int hdRhythm_Grade3 = 2131757057;

        @StringRes
        public static final int hdRhythm_LeftFoot = 2131757058;

        @StringRes
        public static final int hdRhythm_LeftHand = 2131757059;

        @StringRes
        public static final int hdRhythm_NoSnareNote = 2131757060;

        @StringRes
        public static final int hdRhythm_NoteScolling = 2131757061;

        @StringRes
        public static final int hdRhythm_NoteTypeBtnTip = 2131757062;

        @StringRes
        public static final int hdRhythm_PresetSection = 2131757063;

        @StringRes
        public static final int hdRhythm_Random = 2131757064;

        @StringRes
        public static final int hdRhythm_RighttFoot = 2131757065;

        @StringRes
        public static final int hdRhythm_RighttHand = 2131757066;

        @StringRes
        public static final int hdRhythm_SelecteNoteBylimb = 2131757067;

        @StringRes
        public static final int hdRhythm_Slelect2 = 2131757068;

        @StringRes
        public static final int hdRhythm_Slelect3 = 2131757069;

        @StringRes
        public static final int hdRhythm_SlelectAll = 2131757070;

        @StringRes
        public static final int hdRhythm_SlelectHigh = 2131757071;

        @StringRes
        public static final int hdRhythm_SlelectLow = 2131757072;

        @StringRes
        public static final int hdRhythm_SlelectMid = 2131757073;

        @StringRes
        public static final int hdRhythm_SlelectNote = 2131757074;

        @StringRes
        public static final int hdRhythm_SlelectNoteHint = 2131757075;

        @StringRes
        public static final int hdRhythm_SnareOpen = 2131757076;

        @StringRes
        public static final int hdRhythm_StyleMusicRhythm = 2131757077;

        @StringRes
        public static final int hdRhythm_Trap = 2131757078;

        @StringRes
        public static final int hdRhythm_TrapHint = 2131757079;

        @StringRes
        public static final int hdRhythm_TrapHint02 = 2131757080;

        @StringRes
        public static final int hdRhythm_TwoTrack = 2131757081;

        @StringRes
        public static final int hdRhythm_default_zone = 2131757082;

        @StringRes
        public static final int hide_bottom_view_on_scroll_behavior = 2131757084;

        @StringRes
        public static final int highlight_replays = 2131757085;

        @StringRes
        public static final int hint_course_name_str = 2131757086;

        @StringRes
        public static final int hint_course_price_str = 2131757087;

        @StringRes
        public static final int hint_course_time_str = 2131757088;

        @StringRes
        public static final int hint_input = 2131757089;

        @StringRes
        public static final int hint_no_write = 2131757090;

        @StringRes
        public static final int hint_please_write = 2131757091;

        @StringRes
        public static final int hint_please_write_name = 2131757092;

        @StringRes
        public static final int hint_select = 2131757093;

        @StringRes
        public static final int hint_write_input_code = 2131757094;

        @StringRes
        public static final int hms_apk_not_installed_hints = 2131757095;

        @StringRes
        public static final int hms_bindfaildlg_message = 2131757096;

        @StringRes
        public static final int hms_bindfaildlg_title = 2131757097;

        @StringRes
        public static final int hms_confirm = 2131757098;

        @StringRes
        public static final int hms_is_spoof = 2131757099;

        @StringRes
        public static final int hms_push_channel = 2131757100;

        @StringRes
        public static final int hms_push_google = 2131757101;

        @StringRes
        public static final int hms_push_vmall = 2131757102;

        @StringRes
        public static final int hms_spoof_hints = 2131757103;

        @StringRes
        public static final int homework_tab_affix = 2131757104;

        @StringRes
        public static final int homework_tab_vip = 2131757105;

        @StringRes
        public static final int homework_title = 2131757106;

        @StringRes
        public static final int how_get_invite_code = 2131757107;

        /**
         * hw_comment_start3, hw_comment_start4 and hw_comment_start5 hold 2131757108 to 2131757110, and
         * hw_comment_start_nocehck follows at 2131757111 since digits sort below the underscore.
         */
        @StringRes
        public static final int hw_comment_start3 = 2131757108;

        @StringRes
        public static final int hw_comment_start4 = 2131757109;

        @StringRes
        public static final int hw_comment_start5 = 2131757110;

        @StringRes
        public static final int hw_comment_start_nocehck = 2131757111;

        @StringRes
        public static final int hw_committed = 2131757112;

        @StringRes
        public static final int hw_detail1 = 2131757113;

        @StringRes
        public static final int hw_detail2 = 2131757114;

        @StringRes
        public static final int hw_detail_tip1 = 2131757115;

        @StringRes
        public static final int hw_detail_tip2 = 2131757116;

        @StringRes
        public static final int hw_module_audio = 2131757118;

        @StringRes
        public static final int hw_module_video = 2131757119;

        @StringRes
        public static final int hw_no_comments = 2131757120;

        @StringRes
        public static final int hw_no_doing_str = 2131757121;

        @StringRes
        public static final int hw_play_str = 2131757122;

        @StringRes
        public static final int hw_question = 2131757123;

        @StringRes
        public static final int hw_re_upload = 2131757124;

        @StringRes
        public static final int hw_re_upload_str = 2131757125;

        @StringRes
        public static final int hw_reform_tip1 = 2131757126;

        @StringRes
        public static final int hw_reform_tip2 = 2131757127;

        @StringRes
        public static final int hw_resubmit = 2131757128;

        @StringRes
        public static final int hw_select_nopack = 2131757129;

        @StringRes
        public static final int hw_select_pack = 2131757130;

        @StringRes
        public static final int hw_select_pack_lesson1 = 2131757131;

        @StringRes
        public static final int hw_select_pack_lesson2 = 2131757132;

        @StringRes
        public static final int hw_submitted_str = 2131757133;

        @StringRes
        public static final int hw_teacher_comments = 2131757134;

        /**
         * The hw_type names run 2131757135 to 2131757142 as audio, bs, genlian, genlianvip, gp, video,
         * xzt, ypbs. genlianvip follows genlian directly because it extends that name.
         */
        @StringRes
        public static final int hw_type_audio = 2131757135;

        @StringRes
        public static final int hw_type_bs = 2131757136;

        @StringRes
        public static final int hw_type_genlian = 2131757137;

        @StringRes
        public static final int hw_type_genlianvip = 2131757138;

        @StringRes
        public static final int hw_type_gp = 2131757139;

        @StringRes
        public static final int hw_type_video = 2131757140;

        @StringRes
        public static final int hw_type_xzt = 2131757141;

        @StringRes
        public static final int hw_type_ypbs = 2131757142;

        @StringRes
        public static final int icon_content_description = 2131757144;

        @StringRes
        public static final int id_card_info = 2131757146;

        @StringRes
        public static final int id_card_info_completion = 2131757147;

        @StringRes
        public static final int id_card_photo = 2131757149;

        @StringRes
        public static final int id_card_pic_commit_to = 2131757150;

        @StringRes
        public static final int id_card_sign = 2131757151;

        @StringRes
        public static final int id_card_upload_requirements = 2131757152;

        @StringRes
        public static final int id_card_upload_requirements_desc = 2131757153;

        @StringRes
        public static final int ijkplayer_dummy = 2131757154;

        /**
         * The im_chat_type names sort as text: type0 at 2131757155, type1 at 2131757156, then type10 to
         * type16 at 2131757157 to 2131757163, then type2 to type9 at 2131757164 to 2131757171.
         * im_chat_type0 plus 2 gives 2131757157, which is type10, so the suffix number cannot be added
         * to type0.
         */
        @StringRes
        public static final int im_chat_type0 = 2131757155;

        @StringRes
        public static final int im_chat_type1 = 2131757156;

        @StringRes
        public static final int im_chat_type10 = 2131757157;

        @StringRes
        public static final int im_chat_type11 = 2131757158;

        @StringRes
        public static final int im_chat_type12 = 2131757159;

        @StringRes
        public static final int im_chat_type13 = 2131757160;

        @StringRes
        public static final int im_chat_type14 = 2131757161;

        @StringRes
        public static final int im_chat_type15 = 2131757162;

        @StringRes
        public static final int im_chat_type16 = 2131757163;

        @StringRes
        public static final int im_chat_type2 = 2131757164;

        @StringRes
        public static final int im_chat_type3 = 2131757165;

        @StringRes
        public static final int im_chat_type4 = 2131757166;

        @StringRes
        public static final int im_chat_type5 = 2131757167;

        @StringRes
        public static final int im_chat_type6 = 2131757168;

        @StringRes
        public static final int im_chat_type7 = 2131757169;

        @StringRes
        public static final int im_chat_type8 = 2131757170;

        @StringRes
        public static final int im_chat_type9 = 2131757171;

        @StringRes
        public static final int immediately_to_watch = 2131757172;

        @StringRes
        public static final int include_freight = 2131757175;

        @StringRes
        public static final int indicator_color_error = 2131757176;

        @StringRes
        public static final int input_address_detail_here = 2131757177;

        @StringRes
        public static final int input_auth_code = 2131757178;

        @StringRes
        public static final int input_card_name = 2131757179;

        @StringRes
        public static final int input_card_num = 2131757180;

        @StringRes
        public static final int input_live_password = 2131757181;

        @StringRes
        public static final int input_mechanism_code = 2131757182;

        @StringRes
        public static final int input_name_here = 2131757183;

        @StringRes
        public static final int input_open_live_title = 2131757186;

        @StringRes
        public static final int input_phone_here = 2131757187;

        @StringRes
        public static final int into_vip_zone = 2131757189;

        @StringRes
        public static final int invalid_shop = 2131757190;

        @StringRes
        public static final int invalid_shop_cannot_buy = 2131757191;

        @StringRes
        public static final int invite_join_campus_arcode = 2131757193;

        @StringRes
        public static final int invite_refuse_reason = 2131757199;

        @StringRes
        public static final int invite_refuse_reason_limit = 2131757200;

        @StringRes
        public static final int invite_tj_desc = 2131757201;

        @StringRes
        public static final int invite_type_qq = 2131757202;

        @StringRes
        public static final int invite_type_wx = 2131757203;

        @StringRes
        public static final int invite_you = 2131757204;

        @StringRes
        public static final int invite_you_group = 2131757205;

        @StringRes
        public static final int invite_you_join = 2131757206;

        @StringRes
        public static final int item_view_role_description = 2131757207;

        @StringRes
        public static final int jian_str = 2131757209;

        @StringRes
        public static final int jie_str = 2131757211;

        @StringRes
        public static final int join_success = 2131757251;

        /**
         * The kong_no names come in one and two pairs, for example kong_no_class_one at 2131757264 and
         * kong_no_class_two at 2131757265. kong_no_download_btn at 2131757266 sorts before its one and
         * two because b is below o.
         */
        @StringRes
        public static final int kong_no_class_one = 2131757264;

        @StringRes
        public static final int kong_no_class_two = 2131757265;

        @StringRes
        public static final int kong_no_download_btn = 2131757266;

        @StringRes
        public static final int kong_no_download_one = 2131757267;

        @StringRes
        public static final int kong_no_download_two = 2131757268;

        @StringRes
        public static final int kong_no_net_one = 2131757269;

        @StringRes
        public static final int kong_no_net_two = 2131757270;

        @StringRes
        public static final int kong_no_order_one = 2131757271;

        @StringRes
        public static final int kong_no_order_two = 2131757272;

        @StringRes
        public static final int kong_no_search_one = 2131757273;

        @StringRes
        public static final int kong_no_search_two = 2131757274;

        @StringRes
        public static final int kong_no_shop_one = 2131757275;

        @StringRes
        public static final int kong_no_shop_two = 2131757276;

        @StringRes
        public static final int kong_no_tutor_one = 2131757277;

        @StringRes
        public static final int kong_no_tutor_two = 2131757278;

        @StringRes
        public static final int live_main_no = 2131757299;

        /**
         * live_numb_price at 2131757301 and live_numb_price_end at 2131757302 are adjacent because the
         * second extends the first.
         */
        @StringRes
        public static final int live_numb_price = 2131757301;

        @StringRes
        public static final int live_numb_price_end = 2131757302;

        @StringRes
        public static final int live_password = 2131757320;

        @StringRes
        public static final int live_play_main = 2131757321;

        @StringRes
        public static final int live_practice_partner = 2131757322;

        @StringRes
        public static final int live_search_hint = 2131757325;

        @StringRes
        public static final int load_cost = 2131757338;

        @StringRes
        public static final int loading = 2131757343;

        @StringRes
        public static final int loading_go_auth = 2131757344;

        @StringRes
        public static final int loading_go_pay = 2131757345;

        /**
         * Blank final set to 2131757346 in the static initializer, between loading_go_pay at 2131757345
         * and logistics_information at 2131757379. The next field is thirty-three higher.
         */
        @StringRes
        public static final int local_file_not_exist;

        @StringRes
        public static final int logistics_information = 2131757379;

        @StringRes
        public static final int logoutTip = 2131757380;

        @StringRes
        public static final int look_my_privilege = 2131757381;

        @StringRes
        public static final int look_other = 2131757382;

        @StringRes
        public static final int m_post_hw_ok = 2131757383;

        @StringRes
        public static final int m_post_hw_title = 2131757384;

        @StringRes
        public static final int match_content_require = 2131757395;

        @StringRes
        public static final int match_desc = 2131757396;

        @StringRes
        public static final int match_desc_word = 2131757397;

        @StringRes
        public static final int match_detail_rank = 2131757398;

        @StringRes
        public static final int match_icon_require = 2131757399;

        @StringRes
        public static final int match_input_address = 2131757400;

        @StringRes
        public static final int match_input_address_detail = 2131757401;

        @StringRes
        public static final int match_input_birth = 2131757402;

        @StringRes
        public static final int match_input_mail = 2131757403;

        @StringRes
        public static final int match_input_name = 2131757404;

        @StringRes
        public static final int match_input_phone = 2131757405;

        @StringRes
        public static final int match_upload_time = 2131757406;

        @StringRes
        public static final int match_video_ask_for = 2131757407;

        @StringRes
        public static final int material_slider_range_end = 2131757408;

        @StringRes
        public static final int material_slider_range_start = 2131757409;

        @StringRes
        public static final int mayanjson_err01 = 2131757410;

        @StringRes
        public static final int media_information = 2131757428;

        @StringRes
        public static final int meijin_str = 2131757430;

        @StringRes
        public static final int member_cp = 2131757431;

        @StringRes
        public static final int membership_due = 2131757441;

        @StringRes
        public static final int membership_renewal = 2131757442;

        /**
         * mi__selected_audio_track at 2131757443 comes before mi_bit_rate at 2131757446 because the
         * second underscore sorts below b. The three mi__selected names take 2131757443 to 2131757445
         * before the single-underscore names begin.
         */
        @StringRes
        public static final int mi__selected_audio_track = 2131757443;

        @StringRes
        public static final int mi__selected_subtitle_track = 2131757444;

        @StringRes
        public static final int mi__selected_video_track = 2131757445;

        @StringRes
        public static final int mi_bit_rate = 2131757446;

        @StringRes
        public static final int mi_channels = 2131757447;

        @StringRes
        public static final int mi_codec = 2131757448;

        @StringRes
        public static final int mi_frame_rate = 2131757449;

        @StringRes
        public static final int mi_language = 2131757450;

        @StringRes
        public static final int mi_length = 2131757451;

        @StringRes
        public static final int mi_media = 2131757452;

        @StringRes
        public static final int mi_pixel_format = 2131757453;

        @StringRes
        public static final int mi_player = 2131757454;

        @StringRes
        public static final int mi_profile_level = 2131757455;

        @StringRes
        public static final int mi_resolution = 2131757456;

        @StringRes
        public static final int mi_sample_rate = 2131757457;

        @StringRes
        public static final int mi_stream_fmt1 = 2131757458;

        @StringRes
        public static final int mi_type = 2131757459;

        @StringRes
        public static final int mine_have_download = 2131757475;

        @StringRes
        public static final int mine_live = 2131757497;

        @StringRes
        public static final int mine_looked_course = 2131757503;

        @StringRes
        public static final int mine_my_campus = 2131757507;

        @StringRes
        public static final int mine_my_class = 2131757508;

        @StringRes
        public static final int mine_my_coin = 2131757509;

        @StringRes
        public static final int mine_my_collect = 2131757510;

        @StringRes
        public static final int mine_my_order = 2131757511;

        @StringRes
        public static final int mine_my_shopcart = 2131757512;

        @StringRes
        public static final int mine_my_walllet = 2131757513;

        @StringRes
        public static final int mine_stu_class_tab = 2131757522;

        @StringRes
        public static final int mine_stu_learn_first = 2131757523;

        @StringRes
        public static final int mine_stu_learning_tab = 2131757524;

        @StringRes
        public static final int mine_stu_live_tab = 2131757525;

        @StringRes
        public static final int missing_border = 2131757548;

        /**
         * mnPlayerMobileNetHint and mnPlayerNoNetHint are blank finals set to 2131757573 and 2131757574.
         * mnPlayerPlayFailHint keeps a literal 2131757575, and mnPlayerUrlEmptyHint is blank again at
         * 2131757576, so only one of the four is a constant variable.
         */
        @StringRes
        public static final int mnPlayerMobileNetHint;

        @StringRes
        public static final int mnPlayerNoNetHint;

        @StringRes
        public static final int mnPlayerPlayFailHint = 2131757575;

        @StringRes
        public static final int mnPlayerUrlEmptyHint;

        @StringRes
        public static final int move_trag = 2131757579;

        @StringRes
        public static final int ms_pla_btm_tip = 2131757580;

        @StringRes
        public static final int ms_pla_hw = 2131757581;

        @StringRes
        public static final int ms_pla_hw_hint = 2131757582;

        @StringRes
        public static final int ms_pla_tip_hint = 2131757583;

        @StringRes
        public static final int ms_prepare_lession_add_tip = 2131757584;

        @StringRes
        public static final int msg_cancel = 2131757585;

        @StringRes
        public static final int msg_chat_hw1 = 2131757586;

        @StringRes
        public static final int msg_chat_hw2 = 2131757587;

        @StringRes
        public static final int msg_chat_hw3 = 2131757588;

        @StringRes
        public static final int msg_chat_hw4 = 2131757589;

        @StringRes
        public static final int msg_chat_hw5 = 2131757590;

        @StringRes
        public static final int msg_ci_find_chat = 2131757591;

        @StringRes
        public static final int msg_ci_member_tag = 2131757592;

        @StringRes
        public static final int msg_ci_setting_progress = 2131757593;

        @StringRes
        public static final int msg_ci_stu_hw = 2131757594;

        @StringRes
        public static final int msg_club_info_title = 2131757595;

        @StringRes
        public static final int msg_cmmt_hw_hint = 2131757596;

        @StringRes
        public static final int msg_cmmt_hw_raward = 2131757597;

        @StringRes
        public static final int msg_cmmt_hw_raward_unit = 2131757598;

        @StringRes
        public static final int msg_cmmt_hw_scroing = 2131757599;

        @StringRes
        public static final int msg_cmmt_hw_tch = 2131757600;

        @StringRes
        public static final int msg_copy = 2131757601;

        @StringRes
        public static final int msg_grop_type_file = 2131757602;

        @StringRes
        public static final int msg_grop_type_grop = 2131757603;

        @StringRes
        public static final int msg_grop_type_hw = 2131757604;

        @StringRes
        public static final int msg_hw_all_finish = 2131757605;

        @StringRes
        public static final int msg_hw_cmted = 2131757606;

        @StringRes
        public static final int msg_hw_content_tag_name = 2131757607;

        @StringRes
        public static final int msg_hw_look_detail = 2131757608;

        @StringRes
        public static final int msg_hw_no = 2131757609;

        @StringRes
        public static final int msg_hw_no_btn = 2131757610;

        @StringRes
        public static final int msg_hw_no_btn_tip = 2131757611;

        @StringRes
        public static final int msg_hw_no_cmt = 2131757612;

        @StringRes
        public static final int msg_hw_no_course = 2131757613;

        @StringRes
        public static final int msg_hw_no_finish = 2131757614;

        @StringRes
        public static final int msg_hw_to_cmmt = 2131757615;

        @StringRes
        public static final int msg_hw_to_show = 2131757616;

        @StringRes
        public static final int msg_hw_to_stu = 2131757617;

        @StringRes
        public static final int msg_hw_yes = 2131757618;

        @StringRes
        public static final int msg_leavel_ok = 2131757619;

        @StringRes
        public static final int msg_leavel_refuse = 2131757620;

        @StringRes
        public static final int msg_leavel_status1 = 2131757621;

        @StringRes
        public static final int msg_leavel_status2 = 2131757622;

        @StringRes
        public static final int msg_leavel_status3 = 2131757623;

        @StringRes
        public static final int msg_no_hw = 2131757624;

        @StringRes
        public static final int msg_no_hw_stu = 2131757625;

        @StringRes
        public static final int msg_no_hw_stu1 = 2131757626;

        @StringRes
        public static final int msg_over_hw_list_title = 2131757627;

        @StringRes
        public static final int msg_pla_diag_tip = 2131757628;

        @StringRes
        public static final int msg_resend = 2131757629;

        @StringRes
        public static final int msg_search_back = 2131757630;

        @StringRes
        public static final int msg_search_chat_record = 2131757631;

        @StringRes
        public static final int msg_search_contact = 2131757632;

        @StringRes
        public static final int msg_search_hint = 2131757633;

        @StringRes
        public static final int msg_search_hint_group = 2131757634;

        @StringRes
        public static final int msg_send_ok = 2131757635;

        @StringRes
        public static final int mtrl_badge_numberless_content_description = 2131757642;

        @StringRes
        public static final int mtrl_chip_close_icon_content_description = 2131757643;

        @StringRes
        public static final int mtrl_exceed_max_badge_number_content_description = 2131757644;

        @StringRes
        public static final int mtrl_exceed_max_badge_number_suffix = 2131757645;

        /**
         * The mtrl_picker names run unbroken from 2131757646 to 2131757676. Inside the run, a11y sorts
         * first because digits sort below letters, and the toggle names come last.
         */
        @StringRes
        public static final int mtrl_picker_a11y_next_month = 2131757646;

        @StringRes
        public static final int mtrl_picker_a11y_prev_month = 2131757647;

        @StringRes
        public static final int mtrl_picker_announce_current_selection = 2131757648;

        @StringRes
        public static final int mtrl_picker_cancel = 2131757649;

        @StringRes
        public static final int mtrl_picker_confirm = 2131757650;

        @StringRes
        public static final int mtrl_picker_date_header_selected = 2131757651;

        @StringRes
        public static final int mtrl_picker_date_header_title = 2131757652;

        @StringRes
        public static final int mtrl_picker_date_header_unselected = 2131757653;

        @StringRes
        public static final int mtrl_picker_day_of_week_column_header = 2131757654;

        @StringRes
        public static final int mtrl_picker_invalid_format = 2131757655;

        @StringRes
        public static final int mtrl_picker_invalid_format_example = 2131757656;

        @StringRes
        public static final int mtrl_picker_invalid_format_use = 2131757657;

        @StringRes
        public static final int mtrl_picker_invalid_range = 2131757658;

        @StringRes
        public static final int mtrl_picker_navigate_to_year_description = 2131757659;

        @StringRes
        public static final int mtrl_picker_out_of_range = 2131757660;

        @StringRes
        public static final int mtrl_picker_range_header_only_end_selected = 2131757661;

        @StringRes
        public static final int mtrl_picker_range_header_only_start_selected = 2131757662;

        @StringRes
        public static final int mtrl_picker_range_header_selected = 2131757663;

        @StringRes
        public static final int mtrl_picker_range_header_title = 2131757664;

        @StringRes
        public static final int mtrl_picker_range_header_unselected = 2131757665;

        @StringRes
        public static final int mtrl_picker_save = 2131757666;

        @StringRes
        public static final int mtrl_picker_text_input_date_hint = 2131757667;

        @StringRes
        public static final int mtrl_picker_text_input_date_range_end_hint = 2131757668;

        @StringRes
        public static final int mtrl_picker_text_input_date_range_start_hint = 2131757669;

        @StringRes
        public static final int mtrl_picker_text_input_day_abbr = 2131757670;

        @StringRes
        public static final int mtrl_picker_text_input_month_abbr = 2131757671;

        @StringRes
        public static final int mtrl_picker_text_input_year_abbr = 2131757672;

        @StringRes
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131757673;

        @StringRes
        public static final int mtrl_picker_toggle_to_day_selection = 2131757674;

        @StringRes
        public static final int mtrl_picker_toggle_to_text_input_mode = 2131757675;

        @StringRes
        public static final int mtrl_picker_toggle_to_year_selection = 2131757676;

        @StringRes
        public static final int music_practice = 2131757677;

        @StringRes
        public static final int must_keep_space = 2131757678;

        @StringRes
        public static final int my_credential = 2131757679;

        @StringRes
        public static final int name_id = 2131757683;

        @StringRes
        public static final int name_invalid = 2131757684;

        @StringRes
        public static final int national_id_card_face = 2131757685;

        @StringRes
        public static final int nbm_buy_btn = 2131757686;

        @StringRes
        public static final int nbm_buy_coin = 2131757687;

        @StringRes
        public static final int need_register_str = 2131757692;

        @StringRes
        public static final int newBindTip = 2131757695;

        @StringRes
        public static final int newly_increased = 2131757696;

        @StringRes
        public static final int next_course_time = 2131757697;

        @StringRes
        public static final int no = 2131757698;

        @StringRes
        public static final int no_camera_permission = 2131757699;

        @StringRes
        public static final int no_install_QQ = 2131757702;

        @StringRes
        public static final int no_install_wx = 2131757703;

        @StringRes
        public static final int no_live = 2131757704;

        @StringRes
        public static final int no_live_notice = 2131757705;

        @StringRes
        public static final int no_location_permission = 2131757706;

        @StringRes
        public static final int no_open_live = 2131757709;

        @StringRes
        public static final int no_open_the_permissions = 2131757710;

        /**
         * no_permission1 at 2131757713 and no_permission2 at 2131757714 are adjacent.
         * no_open_the_permissions sits just before them at 2131757710.
         */
        @StringRes
        public static final int no_permission1 = 2131757713;

        @StringRes
        public static final int no_permission2 = 2131757714;

        @StringRes
        public static final int no_position_info = 2131757715;

        @StringRes
        public static final int no_practice_cur_week = 2131757716;

        @StringRes
        public static final int no_practice_last_week = 2131757717;

        @StringRes
        public static final int no_select_str = 2131757718;

        @StringRes
        public static final int no_upload = 2131757721;

        @StringRes
        public static final int norm = 2131757722;

        @StringRes
        public static final int not_required_str = 2131757723;

        @StringRes
        public static final int num_play_type_b = 2131757724;

        @StringRes
        public static final int num_play_type_y = 2131757725;

        @StringRes
        public static final int open_membership_now = 2131757726;

        @StringRes
        public static final int open_notification_desc = 2131757727;

        @StringRes
        public static final int open_position = 2131757728;

        @StringRes
        public static final int open_the_notification = 2131757729;

        @StringRes
        public static final int open_the_permissions = 2131757730;

        @StringRes
        public static final int open_vip = 2131757731;

        @StringRes
        public static final int order_invalid = 2131757732;

        @StringRes
        public static final int order_invalid_tab = 2131757733;

        @StringRes
        public static final int organization_teach_category = 2131757748;

        /**
         * pack_down holds 2131757868, 120 above organization_teach_category at 2131757748, and pack_up
         * follows at 2131757888, twenty further. These are the widest steps between neighbours before
         * the one at sample.
         */
        @StringRes
        public static final int pack_down = 2131757868;

        @StringRes
        public static final int pack_up = 2131757888;

        @StringRes
        public static final int password_digits = 2131757889;

        @StringRes
        public static final int password_hint = 2131757890;

        @StringRes
        public static final int password_toggle_content_description = 2131757894;

        @StringRes
        public static final int path_password_eye = 2131757895;

        @StringRes
        public static final int path_password_eye_mask_strike_through = 2131757896;

        @StringRes
        public static final int path_password_eye_mask_visible = 2131757897;

        @StringRes
        public static final int path_password_strike_through = 2131757898;

        @StringRes
        public static final int pay_from_wx = 2131757899;

        @StringRes
        public static final int pay_from_zfb = 2131757900;

        @StringRes
        public static final int pdfvp_ready_to_download = 2131757901;

        @StringRes
        public static final int per_function_need1 = 2131757902;

        @StringRes
        public static final int per_function_need2 = 2131757903;

        @StringRes
        public static final int per_need_audio = 2131757904;

        @StringRes
        public static final int per_need_camera = 2131757905;

        @StringRes
        public static final int per_need_storage = 2131757906;

        @StringRes
        public static final int per_request = 2131757907;

        @StringRes
        public static final int permission_audio_desc = 2131757908;

        @StringRes
        public static final int permission_callphone_desc = 2131757909;

        @StringRes
        public static final int permission_camera_desc = 2131757910;

        @StringRes
        public static final int permission_jump_failed = 2131757911;

        @StringRes
        public static final int permission_location_desc = 2131757914;

        @StringRes
        public static final int permission_manager_storage_desc = 2131757915;

        /**
         * The permission_no_need names run 2131757916 to 2131757927. The bare permission_no_need comes
         * first, followed by suffixes in alphabetical order from calender to storage.
         */
        @StringRes
        public static final int permission_no_need = 2131757916;

        @StringRes
        public static final int permission_no_need_calender = 2131757917;

        @StringRes
        public static final int permission_no_need_call = 2131757918;

        @StringRes
        public static final int permission_no_need_camera = 2131757919;

        @StringRes
        public static final int permission_no_need_contact = 2131757920;

        @StringRes
        public static final int permission_no_need_location = 2131757921;

        @StringRes
        public static final int permission_no_need_microphone = 2131757922;

        @StringRes
        public static final int permission_no_need_permission = 2131757923;

        @StringRes
        public static final int permission_no_need_phone_status = 2131757924;

        @StringRes
        public static final int permission_no_need_sensor = 2131757925;

        @StringRes
        public static final int permission_no_need_sms = 2131757926;

        @StringRes
        public static final int permission_no_need_storage = 2131757927;

        @StringRes
        public static final int permission_storage_desc = 2131757928;

        @StringRes
        public static final int permission_storage_need = 2131757929;

        @StringRes
        public static final int permission_storage_reason = 2131757930;

        @StringRes
        public static final int permission_storage_rhythm = 2131757931;

        @StringRes
        public static final int permission_storage_upload = 2131757932;

        @StringRes
        public static final int permission_undefined = 2131757933;

        @StringRes
        public static final int person_str = 2131757934;

        @StringRes
        public static final int personal_desc_hint = 2131757935;

        @StringRes
        public static final int phone = 2131757936;

        @StringRes
        public static final int photo_blur = 2131757939;

        @StringRes
        public static final int pic_clip = 2131757940;

        /**
         * The pickerview names hold 2131757941 to 2131757948 in alphabetical order: cancel, day, hours,
         * minutes, month, seconds, submit, year. Time units are therefore not in size order here.
         */
        @StringRes
        public static final int pickerview_cancel = 2131757941;

        @StringRes
        public static final int pickerview_day = 2131757942;

        @StringRes
        public static final int pickerview_hours = 2131757943;

        @StringRes
        public static final int pickerview_minutes = 2131757944;

        @StringRes
        public static final int pickerview_month = 2131757945;

        @StringRes
        public static final int pickerview_seconds = 2131757946;

        @StringRes
        public static final int pickerview_submit = 2131757947;

        @StringRes
        public static final int pickerview_year = 2131757948;

        @StringRes
        public static final int picture = 2131757949;

        /**
         * player_tip1, player_tip2 and player_tip3 are blank finals set to 2131757951, 2131757952 and
         * 2131757953. picture above holds 2131757949, and no field in this class holds 2131757950.
         */
        @StringRes
        public static final int player_tip1;

        @StringRes
        public static final int player_tip2;

        @StringRes
        public static final int player_tip3;

        @StringRes
        public static final int please_input_name = 2131757955;

        @StringRes
        public static final int please_input_refused_cause = 2131757956;

        @StringRes
        public static final int please_input_str = 2131757957;

        @StringRes
        public static final int please_input_stu_account = 2131757958;

        @StringRes
        public static final int please_input_valid_account = 2131757959;

        @StringRes
        public static final int please_input_valid_email = 2131757960;

        @StringRes
        public static final int please_input_valid_phone = 2131757961;

        @StringRes
        public static final int please_select_str = 2131757962;

        @StringRes
        public static final int please_sup_id_card_info = 2131757963;

        @StringRes
        public static final int please_upload_hand_id_card = 2131757964;

        @StringRes
        public static final int please_upload_id_card_national = 2131757965;

        @StringRes
        public static final int please_upload_id_card_photo = 2131757966;

        /**
         * post_homework1 to post_homework8 are consecutive at 2131757967 to 2131757974, so
         * post_homework1 plus n minus 1 gives name n. For example, 2131757967 plus 7 is 2131757974,
         * which is post_homework8.
         */
        @StringRes
        public static final int post_homework1 = 2131757967;

        @StringRes
        public static final int post_homework2 = 2131757968;

        @StringRes
        public static final int post_homework3 = 2131757969;

        @StringRes
        public static final int post_homework4 = 2131757970;

        @StringRes
        public static final int post_homework5 = 2131757971;

        @StringRes
        public static final int post_homework6 = 2131757972;

        @StringRes
        public static final int post_homework7 = 2131757973;

        @StringRes
        public static final int post_homework8 = 2131757974;

        @StringRes
        public static final int prepare_knock = 2131757975;

        @StringRes
        public static final int preview = 2131757977;

        @StringRes
        public static final int price_symbol_str = 2131757978;

        @StringRes
        public static final int privacy_term = 2131757980;

        @StringRes
        public static final int processing = 2131757981;

        @StringRes
        public static final int push_cat_body = 2131757982;

        @StringRes
        public static final int push_cat_head = 2131757983;

        @StringRes
        public static final int qq_friend = 2131757984;

        @StringRes
        public static final int qq_zone = 2131757985;

        @StringRes
        public static final int qrcode_info = 2131757986;

        @StringRes
        public static final int qrcode_info_fail_reason = 2131757987;

        @StringRes
        public static final int qrcode_info_get_fail = 2131757988;

        /**
         * Blank final set to 2131757998 in the static initializer. qrcode_info_get_fail above holds
         * 2131757988, and re_test_str below holds 2131757999.
         */
        @StringRes
        public static final int re_discern;

        @StringRes
        public static final int re_test_str = 2131757999;

        @StringRes
        public static final int re_upload_str = 2131758000;

        @StringRes
        public static final int ready_to_play_next_video = 2131758001;

        @StringRes
        public static final int recent = 2131758003;

        @StringRes
        public static final int recommend_to_qq = 2131758004;

        @StringRes
        public static final int record_doing = 2131758005;

        @StringRes
        public static final int regist_txt = 2131758006;

        @StringRes
        public static final int remark_on_hw = 2131758008;

        @StringRes
        public static final int report_comment = 2131758013;

        @StringRes
        public static final int resend = 2131758014;

        @StringRes
        public static final int reset = 2131758015;

        @StringRes
        public static final int resetTip = 2131758016;

        @StringRes
        public static final int reset_cover_str = 2131758017;

        @StringRes
        public static final int resolved = 2131758018;

        @StringRes
        public static final int retry_later = 2131758019;

        @StringRes
        public static final int revise_class_date = 2131758020;

        @StringRes
        public static final int revise_class_num = 2131758021;

        @StringRes
        public static final int rhythm_2series = 2131758022;

        @StringRes
        public static final int rhythm_3series = 2131758023;

        /**
         * The rhythm_act names sort as text, so rhythm_act1 at 2131758024 is followed by rhythm_act10 at
         * 2131758025, and rhythm_act2 comes only at 2131758035. The declared suffixes run from 1 to 53
         * but skip 28, 29 and 38, so rhythm_act27 at 2131758043 is followed by rhythm_act3 at
         * 2131758044.
         */
        @StringRes
        public static final int rhythm_act1 = 2131758024;

        @StringRes
        public static final int rhythm_act10 = 2131758025;

        @StringRes
        public static final int rhythm_act11 = 2131758026;

        @StringRes
        public static final int rhythm_act12 = 2131758027;

        @StringRes
        public static final int rhythm_act13 = 2131758028;

        @StringRes
        public static final int rhythm_act14 = 2131758029;

        @StringRes
        public static final int rhythm_act15 = 2131758030;

        @StringRes
        public static final int rhythm_act16 = 2131758031;

        @StringRes
        public static final int rhythm_act17 = 2131758032;

        @StringRes
        public static final int rhythm_act18 = 2131758033;

        @StringRes
        public static final int rhythm_act19 = 2131758034;

        @StringRes
        public static final int rhythm_act2 = 2131758035;

        @StringRes
        public static final int rhythm_act20 = 2131758036;

        @StringRes
        public static final int rhythm_act21 = 2131758037;

        @StringRes
        public static final int rhythm_act22 = 2131758038;

        @StringRes
        public static final int rhythm_act23 = 2131758039;

        @StringRes
        public static final int rhythm_act24 = 2131758040;

        @StringRes
        public static final int rhythm_act25 = 2131758041;

        @StringRes
        public static final int rhythm_act26 = 2131758042;

        @StringRes
        public static final int rhythm_act27 = 2131758043;

        @StringRes
        public static final int rhythm_act3 = 2131758044;

        @StringRes
        public static final int rhythm_act30 = 2131758045;

        @StringRes
        public static final int rhythm_act31 = 2131758046;

        @StringRes
        public static final int rhythm_act32 = 2131758047;

        @StringRes
        public static final int rhythm_act33 = 2131758048;

        @StringRes
        public static final int rhythm_act34 = 2131758049;

        @StringRes
        public static final int rhythm_act35 = 2131758050;

        @StringRes
        public static final int rhythm_act36 = 2131758051;

        @StringRes
        public static final int rhythm_act37 = 2131758052;

        @StringRes
        public static final int rhythm_act39 = 2131758053;

        @StringRes
        public static final int rhythm_act4 = 2131758054;

        @StringRes
        public static final int rhythm_act40 = 2131758055;

        @StringRes
        public static final int rhythm_act41 = 2131758056;

        @StringRes
        public static final int rhythm_act42 = 2131758057;

        @StringRes
        public static final int rhythm_act43 = 2131758058;

        @StringRes
        public static final int rhythm_act44 = 2131758059;

        @StringRes
        public static final int rhythm_act45 = 2131758060;

        @StringRes
        public static final int rhythm_act46 = 2131758061;

        @StringRes
        public static final int rhythm_act47 = 2131758062;

        @StringRes
        public static final int rhythm_act48 = 2131758063;

        @StringRes
        public static final int rhythm_act49 = 2131758064;

        @StringRes
        public static final int rhythm_act5 = 2131758065;

        @StringRes
        public static final int rhythm_act50 = 2131758066;

        @StringRes
        public static final int rhythm_act51 = 2131758067;

        @StringRes
        public static final int rhythm_act52 = 2131758068;

        @StringRes
        public static final int rhythm_act53 = 2131758069;

        @StringRes
        public static final int rhythm_act6 = 2131758070;

        @StringRes
        public static final int rhythm_act7 = 2131758071;

        @StringRes
        public static final int rhythm_act8 = 2131758072;

        @StringRes
        public static final int rhythm_act9 = 2131758073;

        @StringRes
        public static final int rhythm_beat = 2131758074;

        @StringRes
        public static final int rhythm_challenge = 2131758075;

        @StringRes
        public static final int rhythm_challenge_btn = 2131758076;

        @StringRes
        public static final int rhythm_challenge_desc = 2131758077;

        @StringRes
        public static final int rhythm_challenge_list_title = 2131758078;

        @StringRes
        public static final int rhythm_dev_off_link = 2131758079;

        @StringRes
        public static final int rhythm_lian_xi = 2131758080;

        @StringRes
        public static final int rhythm_real_beat = 2131758081;

        @StringRes
        public static final int rhythm_shark = 2131758082;

        @StringRes
        public static final int rhythm_should_beat = 2131758083;

        @StringRes
        public static final int rhythm_tip1 = 2131758084;

        @StringRes
        public static final int rhythm_tip2 = 2131758085;

        @StringRes
        public static final int rhythm_tip3 = 2131758086;

        @StringRes
        public static final int rhythm_tip4 = 2131758087;

        @StringRes
        public static final int rhythm_train_stat = 2131758088;

        @StringRes
        public static final int rhythm_train_stat_day = 2131758089;

        @StringRes
        public static final int rhythm_train_stat_total = 2131758090;

        @StringRes
        public static final int rhythm_train_stat_week = 2131758091;

        @StringRes
        public static final int rhythm_vag_grade = 2131758092;

        @StringRes
        public static final int right_more = 2131758093;

        /**
         * sample holds 2131758284, 191 above right_more at 2131758093, the widest step between
         * neighbouring fields in this class.
         */
        @StringRes
        public static final int sample = 2131758284;

        @StringRes
        public static final int save_str = 2131758285;

        @StringRes
        public static final int scan_album = 2131758299;

        @StringRes
        public static final int scan_decoding = 2131758300;

        @StringRes
        public static final int scan_sign_tips = 2131758301;

        @StringRes
        public static final int search_menu_title = 2131758308;

        @StringRes
        public static final int search_str = 2131758309;

        @StringRes
        public static final int see_more = 2131758310;

        @StringRes
        public static final int seek_cost = 2131758311;

        @StringRes
        public static final int seek_load_cost = 2131758312;

        @StringRes
        public static final int select = 2131758313;

        @StringRes
        public static final int select_address = 2131758314;

        @StringRes
        public static final int select_all = 2131758315;

        @StringRes
        public static final int select_campus_str = 2131758316;

        @StringRes
        public static final int select_icon_from = 2131758322;

        @StringRes
        public static final int select_mechanism_str = 2131758323;

        @StringRes
        public static final int select_organization_category = 2131758324;

        @StringRes
        public static final int select_organization_category_desc = 2131758325;

        @StringRes
        public static final int select_scan_pic = 2131758327;

        @StringRes
        public static final int select_shop_type = 2131758328;

        @StringRes
        public static final int select_sign_event = 2131758329;

        @StringRes
        public static final int send_homework_d1 = 2131758333;

        @StringRes
        public static final int send_homework_d2 = 2131758334;

        @StringRes
        public static final int service_term = 2131758335;

        @StringRes
        public static final int setting = 2131758338;

        @StringRes
        public static final int setting_input_id = 2131758349;

        @StringRes
        public static final int setting_input_new_phone = 2131758350;

        @StringRes
        public static final int setting_input_new_pw = 2131758351;

        @StringRes
        public static final int setting_input_old_phone = 2131758352;

        @StringRes
        public static final int setting_replace_id = 2131758367;

        @StringRes
        public static final int setting_reset_id_desc = 2131758368;

        @StringRes
        public static final int setting_reset_id_fail = 2131758369;

        @StringRes
        public static final int setting_v_code_desc = 2131758372;

        @StringRes
        public static final int settings = 2131758377;

        @StringRes
        public static final int share_app_name = 2131758378;

        @StringRes
        public static final int share_to = 2131758379;

        @StringRes
        public static final int share_to_pyq = 2131758380;

        @StringRes
        public static final int share_to_qq = 2131758381;

        @StringRes
        public static final int share_to_wb = 2131758382;

        @StringRes
        public static final int share_to_wbs = 2131758383;

        @StringRes
        public static final int share_to_wxf = 2131758384;

        @StringRes
        public static final int share_to_wxq = 2131758385;

        @StringRes
        public static final int shiting = 2131758386;

        @StringRes
        public static final int shop_num = 2131758387;

        @StringRes
        public static final int should_input_new_id = 2131758388;

        @StringRes
        public static final int should_upload_mp4 = 2131758389;

        @StringRes
        public static final int show_class_id = 2131758390;

        @StringRes
        public static final int show_info = 2131758391;

        @StringRes
        public static final int show_pay_fail_reason = 2131758392;

        @StringRes
        public static final int sigletosigle_nameinfo = 2131758393;

        @StringRes
        public static final int sign_complete = 2131758394;

        /**
         * sign_id_card, sign_id_card_fail and sign_id_card_input are blank finals set to 2131758395,
         * 2131758396 and 2131758397. They sit between sign_complete at 2131758394 and sign_list at
         * 2131758398.
         */
        @StringRes
        public static final int sign_id_card;

        @StringRes
        public static final int sign_id_card_fail;

        @StringRes
        public static final int sign_id_card_input;

        @StringRes
        public static final int sign_list = 2131758398;

        @StringRes
        public static final int sign_sure = 2131758399;

        @StringRes
        public static final int sign_time = 2131758400;

        @StringRes
        public static final int sms_invite_done = 2131758401;

        @StringRes
        public static final int sort_new_product = 2131758402;

        @StringRes
        public static final int sort_price = 2131758403;

        @StringRes
        public static final int sort_sales_volume = 2131758404;

        /**
         * The five sound names are blank finals set to 2131758405 to 2131758409 in the static
         * initializer: sound_btn_defult_txt, sound_btn_press_cancel_txt, sound_btn_press_txt,
         * sound_status_cancel_txt, sound_status_last_txt. None of them can be a switch case label.
         */
        @StringRes
        public static final int sound_btn_defult_txt;

        @StringRes
        public static final int sound_btn_press_cancel_txt;

        @StringRes
        public static final int sound_btn_press_txt;

        @StringRes
        public static final int sound_status_cancel_txt;

        @StringRes
        public static final int sound_status_last_txt;

        @StringRes
        public static final int speed_make_appointment = 2131758410;

        @StringRes
        public static final int split_huo = 2131758413;

        /**
         * The srl names run unbroken from 2131758414 to 2131758430. Each footer name sorts before every
         * header name, so srl_footer_failed at 2131758416 and srl_header_failed at 2131758423 are seven
         * apart.
         */
        @StringRes
        public static final int srl_component_falsify = 2131758414;

        @StringRes
        public static final int srl_content_empty = 2131758415;

        @StringRes
        public static final int srl_footer_failed = 2131758416;

        @StringRes
        public static final int srl_footer_finish = 2131758417;

        @StringRes
        public static final int srl_footer_loading = 2131758418;

        @StringRes
        public static final int srl_footer_nothing = 2131758419;

        @StringRes
        public static final int srl_footer_pulling = 2131758420;

        @StringRes
        public static final int srl_footer_refreshing = 2131758421;

        @StringRes
        public static final int srl_footer_release = 2131758422;

        @StringRes
        public static final int srl_header_failed = 2131758423;

        @StringRes
        public static final int srl_header_finish = 2131758424;

        @StringRes
        public static final int srl_header_loading = 2131758425;

        @StringRes
        public static final int srl_header_pulling = 2131758426;

        @StringRes
        public static final int srl_header_refreshing = 2131758427;

        @StringRes
        public static final int srl_header_release = 2131758428;

        @StringRes
        public static final int srl_header_secondary = 2131758429;

        @StringRes
        public static final int srl_header_update = 2131758430;

        @StringRes
        public static final int start_download = 2131758431;

        @StringRes
        public static final int start_record_fail = 2131758432;

        @StringRes
        public static final int status_bar_notification_info_overflow = 2131758433;

        @StringRes
        public static final int str_id_card = 2131758434;

        @StringRes
        public static final int string_ci = 2131758435;

        @StringRes
        public static final int string_daojishi = 2131758436;

        @StringRes
        public static final int string_fen = 2131758437;

        @StringRes
        public static final int string_fenzhong = 2131758438;

        @StringRes
        public static final int string_finish = 2131758439;

        @StringRes
        public static final int string_miao = 2131758440;

        @StringRes
        public static final int string_no_identity = 2131758441;

        @StringRes
        public static final int string_nothing = 2131758442;

        @StringRes
        public static final int string_num_tab = 2131758443;

        @StringRes
        public static final int string_rank_no_record = 2131758444;

        @StringRes
        public static final int string_rank_tab = 2131758445;

        @StringRes
        public static final int string_shangsheng = 2131758446;

        @StringRes
        public static final int string_tousu = 2131758447;

        @StringRes
        public static final int string_unregister = 2131758448;

        /**
         * string_week1 to string_week7 are consecutive at 2131758449 to 2131758455. Here adding an
         * offset works: string_week1 plus 6 is 2131758455, which is string_week7. The rhythm_act and
         * im_chat_type names show where it fails.
         */
        @StringRes
        public static final int string_week1 = 2131758449;

        @StringRes
        public static final int string_week2 = 2131758450;

        @StringRes
        public static final int string_week3 = 2131758451;

        @StringRes
        public static final int string_week4 = 2131758452;

        @StringRes
        public static final int string_week5 = 2131758453;

        @StringRes
        public static final int string_week6 = 2131758454;

        @StringRes
        public static final int string_week7 = 2131758455;

        @StringRes
        public static final int string_xiajiang = 2131758456;

        @StringRes
        public static final int string_xiaoshi = 2131758457;

        @StringRes
        public static final int string_yuan = 2131758458;

        @StringRes
        public static final int stu_hetong_confirm = 2131758460;

        @StringRes
        public static final int stu_hetong_name1 = 2131758461;

        @StringRes
        public static final int stu_hetong_sign1 = 2131758462;

        @StringRes
        public static final int stu_hetong_sign2 = 2131758463;

        @StringRes
        public static final int stu_hetong_sign3 = 2131758464;

        @StringRes
        public static final int stu_hetong_sign4 = 2131758465;

        @StringRes
        public static final int stu_hetong_sign5 = 2131758466;

        @StringRes
        public static final int stu_hetong_sign6 = 2131758467;

        @StringRes
        public static final int stu_hetong_sign7 = 2131758468;

        @StringRes
        public static final int stu_hetong_type1 = 2131758469;

        @StringRes
        public static final int stu_hetong_type2 = 2131758470;

        @StringRes
        public static final int stu_hetong_type3 = 2131758471;

        @StringRes
        public static final int stu_set_course_count = 2131758481;

        @StringRes
        public static final int stu_set_course_count_desc = 2131758482;

        @StringRes
        public static final int stu_set_course_count_tab = 2131758483;

        @StringRes
        public static final int stu_syllabus_explain_tv1 = 2131758486;

        @StringRes
        public static final int stu_syllabus_explain_tv2 = 2131758487;

        @StringRes
        public static final int stu_syllabus_explain_tv3 = 2131758488;

        @StringRes
        public static final int stu_syllabus_explain_tv4 = 2131758489;

        @StringRes
        public static final int student_xy_str = 2131758490;

        @StringRes
        public static final int sup_id_card_info_next = 2131758492;

        @StringRes
        public static final int sup_id_card_info_now = 2131758493;

        @StringRes
        public static final int tab_hetong_unsigned = 2131758510;

        @StringRes
        public static final int tab_hw_content = 2131758511;

        @StringRes
        public static final int tab_learn_content = 2131758512;

        @StringRes
        public static final int taken_the_sample = 2131758515;

        @StringRes
        public static final int tcp_speed = 2131758555;

        @StringRes
        public static final int teach_a_shou = 2131758556;

        @StringRes
        public static final int teacher_evaluation_hw = 2131758568;

        @StringRes
        public static final int teacher_manager_school = 2131758569;

        @StringRes
        public static final int teacher_training_act = 2131758571;

        @StringRes
        public static final int test_expand_text = 2131758572;

        @StringRes
        public static final int text_commit = 2131758573;

        @StringRes
        public static final int text_next = 2131758574;

        @StringRes
        public static final int thanks_support_teacher_work = 2131758575;

        @StringRes
        public static final int title_activity_course_detail = 2131758576;

        @StringRes
        public static final int title_auth_complete = 2131758577;

        @StringRes
        public static final int title_auth_id_card = 2131758578;

        @StringRes
        public static final int title_commit_complete = 2131758579;

        @StringRes
        public static final int title_principal_auth = 2131758580;

        @StringRes
        public static final int title_register_campus = 2131758581;

        @StringRes
        public static final int title_sup_info = 2131758582;

        @StringRes
        public static final int title_teacher_auth = 2131758583;

        @StringRes
        public static final int tixian_wp = 2131758584;

        @StringRes
        public static final int tixian_wp_start = 2131758585;

        @StringRes
        public static final int to_buy_tickets = 2131758586;

        @StringRes
        public static final int to_other = 2131758587;

        @StringRes
        public static final int to_qq_fail = 2131758588;

        @StringRes
        public static final int to_select_str = 2131758589;

        @StringRes
        public static final int to_study = 2131758590;

        @StringRes
        public static final int toggle_player = 2131758593;

        @StringRes
        public static final int toggle_ratio = 2131758594;

        @StringRes
        public static final int toggle_render = 2131758595;

        @StringRes
        public static final int tracks = 2131758596;

        @StringRes
        public static final int train_stat = 2131758597;

        @StringRes
        public static final int try_again = 2131758598;

        @StringRes
        public static final int tt_apply = 2131758599;

        @StringRes
        public static final int tt_apply_unit = 2131758600;

        @StringRes
        public static final int tutor_function = 2131758603;

        @StringRes
        public static final int tutor_setting = 2131758604;

        /**
         * Blank final set to 2131758605 in the static initializer, between tutor_setting at 2131758604
         * and unsolved at 2131758606.
         */
        @StringRes
        public static final int tv_test_click;

        @StringRes
        public static final int unsolved = 2131758606;

        @StringRes
        public static final int update = 2131758607;

        @StringRes
        public static final int upload_head_icon = 2131758608;

        @StringRes
        public static final int upload_hw_desc_hint = 2131758609;

        @StringRes
        public static final int upload_pic_album = 2131758610;

        @StringRes
        public static final int upload_pic_camera = 2131758611;

        @StringRes
        public static final int upload_pic_requirements = 2131758612;

        @StringRes
        public static final int upload_pic_title = 2131758613;

        @StringRes
        public static final int upload_str = 2131758614;

        @StringRes
        public static final int upload_video_album = 2131758615;

        @StringRes
        public static final int upload_video_camera = 2131758616;

        @StringRes
        public static final int upload_video_compress_need_time = 2131758617;

        @StringRes
        public static final int upload_video_need_time = 2131758618;

        @StringRes
        public static final int upload_video_str = 2131758619;

        @StringRes
        public static final int upload_video_time_requirements = 2131758620;

        @StringRes
        public static final int upload_video_title = 2131758621;

        @StringRes
        public static final int uploaded_not_str = 2131758622;

        @StringRes
        public static final int uploaded_str = 2131758623;

        @StringRes
        public static final int use_agree_title = 2131758624;

        @StringRes
        public static final int v_cache = 2131758628;

        @StringRes
        public static final int vdec = 2131758629;

        @StringRes
        public static final int version_update_prompt = 2131758630;

        @StringRes
        public static final int video_get_fail = 2131758635;

        @StringRes
        public static final int video_in_process = 2131758636;

        @StringRes
        public static final int video_num = 2131758637;

        @StringRes
        public static final int video_only_land = 2131758638;

        @StringRes
        public static final int video_only_portrait = 2131758639;

        @StringRes
        public static final int vip_apply_success = 2131758640;

        @StringRes
        public static final int vip_buy_success = 2131758641;

        @StringRes
        public static final int vip_out_of_date = 2131758642;

        @StringRes
        public static final int vip_renew = 2131758643;

        @StringRes
        public static final int vip_zone_vip_info0 = 2131758644;

        @StringRes
        public static final int wait_principal_confirm = 2131758645;

        @StringRes
        public static final int warn_auth_info_commit_completion = 2131758647;

        @StringRes
        public static final int warn_base_info_input = 2131758648;

        @StringRes
        public static final int warn_campus_address_detail_input = 2131758649;

        @StringRes
        public static final int warn_campus_address_input = 2131758650;

        @StringRes
        public static final int warn_campus_auth_result = 2131758651;

        @StringRes
        public static final int warn_campus_name_input = 2131758652;

        /**
         * The wdmtxt_login names run unbroken from 2131758653 to 2131758687. The numbered
         * create_password_tag1 and create_password_tag2 follow the bare create_password_tag because they
         * extend it.
         */
        @StringRes
        public static final int wdmtxt_login_account_tag = 2131758653;

        @StringRes
        public static final int wdmtxt_login_bind_phone = 2131758654;

        @StringRes
        public static final int wdmtxt_login_birthday_tag = 2131758655;

        @StringRes
        public static final int wdmtxt_login_boy = 2131758656;

        @StringRes
        public static final int wdmtxt_login_china_tag = 2131758657;

        @StringRes
        public static final int wdmtxt_login_code_null = 2131758658;

        @StringRes
        public static final int wdmtxt_login_code_sended_tag = 2131758659;

        @StringRes
        public static final int wdmtxt_login_create_info_tag = 2131758660;

        @StringRes
        public static final int wdmtxt_login_create_password_tag = 2131758661;

        @StringRes
        public static final int wdmtxt_login_create_password_tag1 = 2131758662;

        @StringRes
        public static final int wdmtxt_login_create_password_tag2 = 2131758663;

        @StringRes
        public static final int wdmtxt_login_edit_tag1 = 2131758664;

        @StringRes
        public static final int wdmtxt_login_forget_tag = 2131758665;

        @StringRes
        public static final int wdmtxt_login_get_verification = 2131758666;

        @StringRes
        public static final int wdmtxt_login_girl = 2131758667;

        @StringRes
        public static final int wdmtxt_login_input_phone_tag = 2131758668;

        @StringRes
        public static final int wdmtxt_login_input_verification = 2131758669;

        @StringRes
        public static final int wdmtxt_login_logining_tag = 2131758670;

        @StringRes
        public static final int wdmtxt_login_logining_tag1 = 2131758671;

        @StringRes
        public static final int wdmtxt_login_nickname_tag = 2131758672;

        @StringRes
        public static final int wdmtxt_login_password_null = 2131758673;

        @StringRes
        public static final int wdmtxt_login_password_tag = 2131758674;

        @StringRes
        public static final int wdmtxt_login_phone_load_tag = 2131758675;

        @StringRes
        public static final int wdmtxt_login_phone_null = 2131758676;

        @StringRes
        public static final int wdmtxt_login_phone_tag = 2131758677;

        @StringRes
        public static final int wdmtxt_login_resend = 2131758678;

        @StringRes
        public static final int wdmtxt_login_resend_flag = 2131758679;

        @StringRes
        public static final int wdmtxt_login_sex_tag = 2131758680;

        @StringRes
        public static final int wdmtxt_login_sign2 = 2131758681;

        @StringRes
        public static final int wdmtxt_login_sign_tag = 2131758682;

        @StringRes
        public static final int wdmtxt_login_signing_tag = 2131758683;

        @StringRes
        public static final int wdmtxt_login_skip_tag = 2131758684;

        @StringRes
        public static final int wdmtxt_login_tag = 2131758685;

        @StringRes
        public static final int wdmtxt_login_verification_code = 2131758686;

        @StringRes
        public static final int wdmtxt_login_verification_code_ing = 2131758687;

        @StringRes
        public static final int wechat_invite_ta = 2131758691;

        @StringRes
        public static final int wifi_auto_play = 2131758694;

        @StringRes
        public static final int wo_str = 2131758695;

        @StringRes
        public static final int woshi_str = 2131758696;

        @StringRes
        public static final int write_comment = 2131758697;

        @StringRes
        public static final int yes = 2131758698;

        @StringRes
        public static final int you_no_open_live = 2131758700;

        @StringRes
        public static final int yuan_str = 2131758702;

        @StringRes
        public static final int zuo_pin = 2131758709;

        @StringRes
        public static final int zuo_pin_desc = 2131758710;

        /**
         * zuo_pin_list holds 2131758711, the largest value in the class, 3703 above N_A. zuo_pin and
         * zuo_pin_desc precede it at 2131758709 and 2131758710.
         */
        @StringRes
        public static final int zuo_pin_list = 2131758711;

        static {
            // The static initializer gives every blank final field its only value. Java requires each of
            // them to be assigned exactly once here, and the runtime finishes this block before any other
            // class can observe the fields, even across threads. The assignments follow the same name
            // order as the declarations, though each stands alone and their order does not change the
            // result.
            basetxt_a_new_review1212 = 2131755316;
            basetxt_abolish_concern1512 = 2131755323;
            basetxt_access_ng_room3215 = 2131755325;
            basetxt_accountdevices4033 = 2131755327;
            basetxt_accountn_again4837 = 2131755328;
            basetxt_accountn_again5949 = 2131755329;
            basetxt_add_in612 = 2131755336;
            basetxt_agree_t_failed2818 = 2131755354;
            basetxt_alreadytion_to259 = 2131755367;
            basetxt_anchor_d_click1718 = 2131755381;
            basetxt_anonymous96 = 2131755386;
            basetxt_assistasuccess2518 = 2131755402;
            basetxt_cancel_rvation1812 = 2131755453;
            basetxt_check_tta_list1718 = 2131755468;
            basetxt_click_tck_type3536 = 2131755496;
            basetxt_data_asition1618 = 2131755560;
            basetxt_data_erepaired2825 = 2131755563;
            basetxt_delete_in912 = 2131755585;
            basetxt_direct_details2212 = 2131755597;
            basetxt_double_hit106 = 2131755604;
            basetxt_failed_he_room5446 = 2131755652;
            basetxt_failed_n_wheat2618 = 2131755656;
            basetxt_failed_oadcast2918 = 2131755657;
            basetxt_failed_omments2318 = 2131755658;
            basetxt_flipping86 = 2131755686;
            basetxt_follow66 = 2131755691;
            // These four blank get_data fields take 2131755712, 2131755713, 2131755715 and 2131755716. The
            // 2131755714 between them belongs to basetxt_get_data_in1118, which keeps its literal in its
            // declaration.
            basetxt_get_data_empty = 2131755712;
            basetxt_get_data_fail = 2131755713;
            basetxt_get_data_no_connection = 2131755715;
            basetxt_get_data_null = 2131755716;
            basetxt_gold_coecharge4124 = 2131755736;
            basetxt_head_portrait136 = 2131755749;
            basetxt_id_number912 = 2131755771;
            basetxt_individual103 = 2131755791;
            basetxt_insuffiecharge3624 = 2131755798;
            basetxt_into_thve_room1816 = 2131755800;
            basetxt_it_seem_normal4527 = 2131755804;
            basetxt_kick_name = 2131755819;
            basetxt_kick_success2921 = 2131755820;
            basetxt_live_preview_tag = 2131755846;
            basetxt_make_anintment196 = 2131755872;
            basetxt_move_toacklist1715 = 2131755903;
            basetxt_network_screen5139 = 2131755927;
            basetxt_no_infon_again6243 = 2131755965;
            basetxt_no_netwn_later5634 = 2131755975;
            basetxt_one_mom_please1712 = 2131756002;
            basetxt_open4666 = 2131756006;
            basetxt_out_of_live1112 = 2131756021;
            basetxt_please__number3427 = 2131756078;
            basetxt_recharge86 = 2131756165;
            basetxt_remove_acklist1615 = 2131756185;
            basetxt_remove_antship3312 = 2131756186;
            basetxt_remove_success2921 = 2131756187;
            basetxt_send_one812 = 2131756233;
            basetxt_send_out86 = 2131756234;
            basetxt_send_out866 = 2131756235;
            basetxt_set_up_sistant2218 = 2131756243;
            basetxt_set_up_sistant3012 = 2131756244;
            basetxt_share56 = 2131756248;
            basetxt_student_list1212 = 2131756284;
            basetxt_successacklist3121 = 2131756292;
            basetxt_sure_tag = 2131756301;
            basetxt_teachinantship2212 = 2131756314;
            basetxt_the_accn_again7355 = 2131756333;
            basetxt_the_cam_opened5139 = 2131756337;
            basetxt_the_mais_empty3727 = 2131756357;
            basetxt_the_rooo_close3527 = 2131756373;
            basetxt_the_rooopening1927 = 2131756374;
            basetxt_the_scrk_later4239 = 2131756376;
            basetxt_this_iscessing4030 = 2131756402;
            basetxt_tourist76 = 2131756429;
            basetxt_update__failed3024 = 2131756452;
            basetxt_video_channel1312 = 2131756477;
            basetxt_we_provmentary11593 = 2131756511;
            basetxt_withdraian_mai2212 = 2131756530;
            basetxt_you_hav_the_ta3327 = 2131756539;
            basetxt_you_havacklist9872 = 2131756540;
            basetxt_you_havekicklive = 2131756545;
            basetxt_your_curonment6751 = 2131756560;
            // After the last basetxt assignment, the block moves to cancel at 2131756637. The remaining
            // blank fields are assigned in name order through tv_test_click.
            cancel = 2131756637;
            face_discern_fail = 2131756958;
            failed_to_crop_video = 2131756959;
            local_file_not_exist = 2131757346;
            // These three mnPlayer assignments skip 2131757575, which belongs to mnPlayerPlayFailHint and
            // is set by its own initializer.
            mnPlayerMobileNetHint = 2131757573;
            mnPlayerNoNetHint = 2131757574;
            mnPlayerUrlEmptyHint = 2131757576;
            player_tip1 = 2131757951;
            player_tip2 = 2131757952;
            player_tip3 = 2131757953;
            re_discern = 2131757998;
            sign_id_card = 2131758395;
            sign_id_card_fail = 2131758396;
            sign_id_card_input = 2131758397;
            // The five sound assignments take consecutive values from 2131758405 to 2131758409, matching
            // the declaration order of those fields.
            sound_btn_defult_txt = 2131758405;
            sound_btn_press_cancel_txt = 2131758406;
            sound_btn_press_txt = 2131758407;
            sound_status_cancel_txt = 2131758408;
            sound_status_last_txt = 2131758409;
            // tv_test_click receives 2131758605, the largest value set in this block. After this
            // assignment every blank final field in the class holds its final value.
            tv_test_click = 2131758605;
        }

        /**
         * The private, empty constructor stops other classes from creating an instance. All members are
         * static, so an instance would have no use.
         */
        private string() {}
        public static final int basetxt_set_live_time1318 = 2131758712;
    }

    public static final class layout {
        private layout() {
        }

        public static final int layout_title = 2131427490;
    }

    public static final class id {
        private id() {
        }

        public static final int iv_left = 2131230937;
        public static final int iv_right = 2131230938;
        public static final int rl_title_root = 2131230939;
        public static final int tv_left = 2131230940;
        public static final int tv_right = 2131230941;
        public static final int tv_title = 2131230942;
        public static final int v_statusbar = 2131230943;
    }

    public static final class color {
        private color() {
        }

        public static final int app_white = 2131034132;
    }

    public static final class style {
        private style() {
        }

        public static final int MyDialogbg = 2131821324;
    }
}
