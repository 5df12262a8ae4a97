package com.brivotra;

/**
 * Drawable resource IDs, one int per name. Each value splits into package, type and entry parts.
 * For example, 2131165190 is 0x7F070006: package 0x7F, type 0x07, entry 0x0006. Every value in
 * this table has 0x7F and 0x07 as its top two bytes. So every ID is positive and non-zero, and
 * callers can keep 0 to mean "no drawable" without it clashing with a real entry. Fields appear in
 * ascending name order, and the IDs rise in that same order. Adding or removing a name would
 * therefore shift the number of every later name if the table were built the same way again. Store
 * or compare names across builds, never the raw numbers.
 */
public final class R$drawable {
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
  private R$drawable() {}
}
