/*
 * Holds one int handle per drawable resource, each bound to a fixed number that other code hands
 * to the platform's resource lookups in place of a file name. Nothing here runs: there are no
 * methods, no mutable state and no call order to keep, only names tied to values. Down the list
 * the values climb as the names go in plain character order, but with gaps, so no field's value
 * can be worked out from its neighbour's. Every value shown shares the same upper sixteen bits,
 * 0x7f07, and differs only in the low part.
 */
package com.dorlelor;

/**
 * Being final, with its one constructor private, the class cannot be subclassed or instantiated
 * from outside, so its fields are read statically, for example R$drawable.abc_vector_test, and
 * never through an object.
 */
public final class R$drawable {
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
  private R$drawable() {
  }
}
