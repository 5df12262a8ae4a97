package com.talletia.zgtclive;

public final class R {
    /**
     * Holds the int id of every drawable the app refers to by name. Each field is the key that
     * Resources.getDrawable and ContextCompat.getDrawable use to load that drawable, so each value
     * must match the same-named entry in the app's resource table. A number with no entry there makes
     * those calls throw Resources.NotFoundException. The values run from 2131165190 (0x7F070006) to
     * 2131167617 (0x7F070981), so every one shares the upper 16 bits 0x7F07 and differs only in the
     * low 16 bits. Subtracting 2131165184 (0x7F070000) gives the low part: 6 for the first field and
     * 2433 for the last. No field is 0, so callers can keep 0 to mean "no drawable"; that is also what
     * Resources.getIdentifier returns for an unknown name. The values rise strictly in the order
     * listed, and that order sorts names as text, not by any number inside a name. So an id must never
     * be derived from another id by adding an offset.
     */
    public static final class drawable {
        /**
         * This is the lowest id in the class, 0x7F070006. The low values 0x7F070000 to 0x7F070005 belong
         * to no field here, so a scan that starts at 0x7F070000 meets numbers this class cannot name.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

        public static final int abc_action_bar_item_background_material = 2131165191;

        public static final int abc_btn_borderless_material = 2131165192;

        public static final int abc_btn_check_material = 2131165193;

        public static final int abc_btn_check_material_anim = 2131165194;

        /**
         * The name suffixes 000 and 015 are fifteen apart, but their ids, 2131165195 and 2131165196, are
         * adjacent. A number in a name says nothing about the distance between ids.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;

        public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;

        public static final int abc_btn_colored_material = 2131165197;

        public static final int abc_btn_default_mtrl_shape = 2131165198;

        public static final int abc_btn_radio_material = 2131165199;

        public static final int abc_btn_radio_material_anim = 2131165200;

        /**
         * As with the check pair above, the 000 and 015 suffixes here map to adjacent ids, 2131165201
         * and 2131165202.
         */
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;

        public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;

        /**
         * The suffixes 00001 and 00012 map to adjacent ids, 2131165203 and 2131165204. There are no
         * fields for the suffixes between them.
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

        /**
         * _000 and _005 map to adjacent ids, 2131165250 and 2131165251. No fields exist for 001 to 004.
         */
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

        public static final int ad_c_jiupai = 2131165277;

        public static final int add_organization_duo = 2131165278;

        public static final int add_zhizhao = 2131165279;

        /**
         * 2131165280, between add_zhizhao (2131165279) and this field (2131165281), belongs to no field
         * here. Ids are not dense, so counting fields from the top does not give an id, and an id does
         * not give a position in this list.
         */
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

        /**
         * 2131165317, between arrow_nextpage and arrow_right, belongs to no field here. A lookup from id
         * back to name must search the fields and cannot use the position in this list.
         */
        public static final int arrow_right = 2131165318;

        public static final int arrow_right_blue = 2131165319;

        public static final int arrow_right_circle = 2131165320;

        public static final int arrow_right_solid = 2131165321;

        public static final int arrow_shang_xia_select = 2131165322;

        /**
         * The audio run sorts as text, not by number: audio0 is 2131165323, audio1 is 2131165324,
         * audio10 is 2131165325 and audio2 is 2131165326. audio0 + 2 therefore gives audio10, not
         * audio2. Any lookup of the k-th frame has to go through the field name, for k from 0 to 10. A
         * name built as "audio" + k finds no field for k above 10 or below 0.
         */
        public static final int audio0 = 2131165323;

        public static final int audio1 = 2131165324;

        /**
         * audio10 sorts between audio1 and audio2 because the character '0' comes before the end of
         * "audio2". It takes the id right after audio1, 2131165325, so audio3 through audio9 are each
         * one higher than plain counting from audio2 would suggest from audio0.
         */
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
         * The ba run covers ba_1 to ba_16 and sorts as text: ba_1 (2131165336), then ba_10 to ba_16
         * (2131165337 to 2131165343), then ba_2 to ba_9 (2131165344 to 2131165351). ba_1 + 1 is ba_10
         * and ba_1 + 8 is ba_2. There is no ba_0 and no ba_17 in this class.
         */
        public static final int ba_1 = 2131165336;

        public static final int ba_10 = 2131165337;

        public static final int ba_11 = 2131165338;

        public static final int ba_12 = 2131165339;

        public static final int ba_13 = 2131165340;

        public static final int ba_14 = 2131165341;

        public static final int ba_15 = 2131165342;

        public static final int ba_16 = 2131165343;

        /**
         * ba_2 is 2131165344, eight past ba_1, because ba_10 through ba_16 sit between them. Its
         * distance from ba_1 does not match the digit in its name.
         */
        public static final int ba_2 = 2131165344;

        public static final int ba_3 = 2131165345;

        public static final int ba_4 = 2131165346;

        public static final int ba_5 = 2131165347;

        public static final int ba_6 = 2131165348;

        public static final int ba_7 = 2131165349;

        public static final int ba_8 = 2131165350;

        public static final int ba_9 = 2131165351;

        public static final int ban = 2131165352;

        public static final int banzouyinliang_n = 2131165353;

        public static final int banzouyinliang_s = 2131165354;

        public static final int baocundaoxiangce = 2131165355;

        public static final int baplayer_progress_diy = 2131165356;

        public static final int base_input_cursor = 2131165357;

        public static final int beike = 2131165358;

        public static final int beizhu = 2131165359;

        /**
         * A name that is a prefix of another sorts first, so bg (2131165360) comes just before
         * bg_00a0e8_round4_pressed (2131165361). Digits sort before letters, so the bg_ names that start
         * with a digit lead the bg_ block.
         */
        public static final int bg = 2131165360;

        public static final int bg_00a0e8_round4_pressed = 2131165361;

        public static final int bg_41b035_round4_pressed = 2131165362;

        /**
         * 2131165363 is skipped between bg_41b035_round4_pressed (2131165362) and this field
         * (2131165364). It is another number inside the range with no name in this class.
         */
        public static final int bg_anonymous_evaluation_select = 2131165364;

        public static final int bg_black353340_a40r6 = 2131165365;

        public static final int bg_black80_round8 = 2131165366;

        public static final int bg_black_alpha2_round4 = 2131165367;

        public static final int bg_black_alpha4_round4 = 2131165368;

        public static final int bg_blue4c_round4_btm = 2131165369;

        public static final int bg_blue4c_round4_top = 2131165370;

        public static final int bg_brown_stroke_vip_info = 2131165371;

        public static final int bg_btn_add_tutor = 2131165372;

        /**
         * Three numbers, 2131165373 to 2131165375, sit between bg_btn_add_tutor (2131165372) and this
         * field (2131165376) and have no field here.
         */
        public static final int bg_btn_nbm_buy_with_coin = 2131165376;

        public static final int bg_btn_nbm_open_vip = 2131165377;

        public static final int bg_buy_coupon = 2131165382;

        public static final int bg_chat_input_text = 2131165384;

        public static final int bg_chat_left = 2131165385;

        public static final int bg_chat_right = 2131165386;

        public static final int bg_class_detail = 2131165387;

        public static final int bg_coinpurse_check = 2131165388;

        public static final int bg_coupon_unuse = 2131165393;

        public static final int bg_custom_toast = 2131165397;

        public static final int bg_dadui_c = 2131165398;

        public static final int bg_dadui_x = 2131165399;

        public static final int bg_del_tutor_toast = 2131165400;

        public static final int bg_eight = 2131165401;

        public static final int bg_entry_press = 2131165402;

        public static final int bg_f6_round4 = 2131165403;

        public static final int bg_fill_alpha80_r8 = 2131165404;

        public static final int bg_fill_grayf6_r6 = 2131165405;

        public static final int bg_five = 2131165406;

        public static final int bg_four = 2131165407;

        public static final int bg_grayd_round4 = 2131165408;

        public static final int bg_guanjunpiaoshu = 2131165409;

        public static final int bg_hvideolist_select = 2131165412;

        public static final int bg_hw_blur = 2131165413;

        public static final int bg_light = 2131165416;

        public static final int bg_look_history_edit_select = 2131165422;

        public static final int bg_match = 2131165424;

        public static final int bg_match_detail = 2131165425;

        public static final int bg_match_info = 2131165426;

        public static final int bg_match_refuse = 2131165427;

        public static final int bg_mine_huiyuan = 2131165428;

        public static final int bg_one = 2131165433;

        public static final int bg_pay_select = 2131165434;

        public static final int bg_piaoshucha = 2131165435;

        public static final int bg_press_stroke_white = 2131165436;

        public static final int bg_quan_weishiyong = 2131165437;

        public static final int bg_quan_yishiyong = 2131165438;

        public static final int bg_quan_yituifei = 2131165439;

        public static final int bg_redda6666_round2 = 2131165440;

        public static final int bg_redda6666_round2_left = 2131165441;

        public static final int bg_redda6666_round4 = 2131165442;

        public static final int bg_rede5675c_round2 = 2131165443;

        public static final int bg_rede5675c_round25 = 2131165444;

        public static final int bg_rede5675c_round25_press = 2131165445;

        public static final int bg_rede5675c_round4 = 2131165446;

        public static final int bg_rede5675c_round4_pressed = 2131165447;

        public static final int bg_rede5675c_round50_select = 2131165448;

        public static final int bg_reset_cover_btn = 2131165449;

        public static final int bg_round4_868fbf_press = 2131165450;

        public static final int bg_round4_white = 2131165451;

        public static final int bg_round4_white_press = 2131165452;

        public static final int bg_seven = 2131165453;

        public static final int bg_shadow_black_bt = 2131165454;

        public static final int bg_shadow_black_tb = 2131165455;

        public static final int bg_six = 2131165459;

        public static final int bg_stroke9b_f9_round2 = 2131165461;

        public static final int bg_stroke_d8d8d8_round4 = 2131165462;

        public static final int bg_stroke_redda6666_round4 = 2131165463;

        public static final int bg_stroke_rede5675c_round4 = 2131165464;

        public static final int bg_strokeba_round4 = 2131165466;

        public static final int bg_stroked8_f9_round2 = 2131165467;

        public static final int bg_teach_corrects_edit = 2131165474;

        public static final int bg_three = 2131165475;

        public static final int bg_tv_no_data_btn = 2131165476;

        public static final int bg_two = 2131165477;

        public static final int bg_white_press_select = 2131165480;

        public static final int bg_white_round2 = 2131165481;

        public static final int bg_white_round25 = 2131165482;

        public static final int bg_white_round25_press = 2131165483;

        public static final int bg_white_round4 = 2131165484;

        public static final int bg_white_round50_select = 2131165485;

        public static final int bg_white_round6 = 2131165486;

        public static final int bg_white_round6_select = 2131165487;

        public static final int bg_white_round8 = 2131165488;

        public static final int bg_white_round_btm_4 = 2131165489;

        public static final int bg_white_round_btm_8 = 2131165490;

        public static final int bg_white_round_top_8 = 2131165491;

        public static final int bg_whitee5_round8 = 2131165492;

        public static final int bg_whitef6_redda6666_round2 = 2131165493;

        public static final int bg_whitefc_r6_a50 = 2131165494;

        public static final int bg_whitefc_r6_a80 = 2131165495;

        public static final int bg_whitefc_r6_a90 = 2131165496;

        public static final int bg_whitefc_r6_a95 = 2131165497;

        public static final int bg_yue = 2131165498;

        public static final int bg_yuyue = 2131165499;

        public static final int bg_zhuwei = 2131165500;

        public static final int bg_zhuwei_select = 2131165501;

        public static final int bianjigerenziliao = 2131165504;

        public static final int biji = 2131165506;

        public static final int birthday_icon = 2131165507;

        public static final int black_background = 2131165508;

        public static final int blur = 2131165509;

        public static final int bofang_shipin = 2131165510;

        public static final int bofangliebiao = 2131165512;

        public static final int btn_checkbox_checked_mtrl = 2131165513;

        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165514;

        public static final int btn_checkbox_unchecked_mtrl = 2131165515;

        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165516;

        public static final int btn_click_black_havebackground = 2131165517;

        public static final int btn_click_red_havebackground = 2131165518;

        public static final int btn_live_playback = 2131165521;

        public static final int btn_radio_off_mtrl = 2131165522;

        public static final int btn_radio_off_to_on_mtrl_animation = 2131165523;

        public static final int btn_radio_on_mtrl = 2131165524;

        public static final int btn_radio_on_to_off_mtrl_animation = 2131165525;

        public static final int caihua = 2131165526;

        public static final int camera_icon = 2131165528;

        public static final int camera_icon_s = 2131165529;

        public static final int cha_bai = 2131165536;

        public static final int cha_bai_hui = 2131165537;

        public static final int cha_caw = 2131165538;

        public static final int cha_text = 2131165539;

        public static final int cha_zi = 2131165540;

        public static final int chakan = 2131165541;

        public static final int chargelist_item_bg_select = 2131165542;

        public static final int chat_input_add = 2131165543;

        public static final int chat_input_send = 2131165544;

        public static final int chat_left_anxia = 2131165545;

        public static final int chat_leftn = 2131165546;

        public static final int chat_pic_xiazai = 2131165547;

        public static final int chat_right_anxia = 2131165548;

        public static final int chat_rightn = 2131165549;

        public static final int chat_tianjia = 2131165550;

        public static final int chat_tianjia_anxia = 2131165551;

        public static final int check_num_text_select = 2131165552;

        public static final int chenggong = 2131165553;

        public static final int chenggong_lv = 2131165554;

        public static final int chenggong_recommend = 2131165555;

        public static final int chonglai_hui = 2131165556;

        public static final int circle_adtime = 2131165560;

        public static final int circle_black_alpha66 = 2131165561;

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

        public static final int circle_white = 2131165576;

        public static final int city_icon = 2131165577;

        public static final int class_card_bg_ceng = 2131165578;

        public static final int class_card_bg_lan = 2131165579;

        public static final int class_card_bg_lv = 2131165580;

        public static final int class_card_bg_zi = 2131165581;

        public static final int class_jiaobiao_ban = 2131165585;

        public static final int class_jiaobiao_shi = 2131165586;

        public static final int clear_input = 2131165587;

        public static final int close_cicle_gray = 2131165588;

        public static final int close_circle_gray_alpha = 2131165589;

        public static final int close_white = 2131165591;

        public static final int color_drawable_redda6666 = 2131165592;

        public static final int color_drawable_translate = 2131165593;

        public static final int comment_icon = 2131165594;

        public static final int comment_icon_s = 2131165595;

        public static final int common_user_check_select = 2131165597;

        public static final int congratulation = 2131165598;

        public static final int convert_yindao_tu = 2131165599;

        public static final int course_keyong = 2131165602;

        public static final int cp_dlx = 2131165603;

        public static final int credential_no_pass = 2131165606;

        public static final int credential_pass = 2131165607;

        public static final int dangqianxuexi = 2131165609;

        public static final int danquxunhuan = 2131165610;

        public static final int daobotai = 2131165611;

        public static final int dashipingdao = 2131165612;

        public static final int dd_all_msg_gengduo_zi = 2131165613;

        public static final int dd_all_msg_zuoye = 2131165614;

        public static final int dd_base_dd_msg_guanbi = 2131165615;

        public static final int dd_base_dd_msg_nan_quan = 2131165616;

        public static final int dd_base_dd_msg_nv_quan = 2131165617;

        public static final int dd_base_gengduo = 2131165618;

        public static final int dd_base_siliao = 2131165619;

        /**
         * 29 numbers, 2131165620 to 2131165648, lie between dd_base_siliao (2131165619) and this field
         * (2131165649) with no field in this class. Any range check of the form "between the first and
         * last id of this class" accepts such numbers. Passing one of them to Resources.getDrawable can
         * still fail.
         */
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
         * The dd_fivestar run has no _1 or _2; it covers 3 to 14 only. _10 to _14 come first (2131165674
         * to 2131165678) and _3 to _9 follow (2131165679 to 2131165685). A name built as "dd_fivestar_"
         * + n finds no field here for n below 3 or above 14. dd_fivestar_3 is five past dd_fivestar_10,
         * not seven below it.
         */
        public static final int dd_fivestar_10 = 2131165674;

        public static final int dd_fivestar_11 = 2131165675;

        public static final int dd_fivestar_12 = 2131165676;

        public static final int dd_fivestar_13 = 2131165677;

        public static final int dd_fivestar_14 = 2131165678;

        /**
         * dd_fivestar_3 is 2131165679, the first id after dd_fivestar_14. It is the lowest star number
         * but not the lowest id of the run.
         */
        public static final int dd_fivestar_3 = 2131165679;

        public static final int dd_fivestar_4 = 2131165680;

        public static final int dd_fivestar_5 = 2131165681;

        public static final int dd_fivestar_6 = 2131165682;

        public static final int dd_fivestar_7 = 2131165683;

        public static final int dd_fivestar_8 = 2131165684;

        public static final int dd_fivestar_9 = 2131165685;

        public static final int dd_live_guanmai = 2131165687;

        public static final int dd_live_tixing = 2131165688;

        public static final int dd_live_zhankai = 2131165689;

        public static final int dd_msg_banji = 2131165692;

        public static final int dd_msg_banjiguanli = 2131165693;

        public static final int dd_msg_banjiqiandao = 2131165694;

        public static final int dd_msg_banjishezhi = 2131165695;

        public static final int dd_msg_biaoqian_qingjia = 2131165696;

        public static final int dd_msg_bofang = 2131165697;

        public static final int dd_msg_bofang_bai = 2131165698;

        public static final int dd_msg_daikeshenqing = 2131165699;

        public static final int dd_msg_duobi = 2131165700;

        public static final int dd_msg_fasongchenggong = 2131165701;

        public static final int dd_msg_fazuoye = 2131165702;

        public static final int dd_msg_fenxiang = 2131165703;

        public static final int dd_msg_gengduo_zi = 2131165704;

        public static final int dd_msg_gerenshezhi = 2131165705;

        public static final int dd_msg_hhhh = 2131165706;

        public static final int dd_msg_jianpan = 2131165707;

        public static final int dd_msg_laoshi = 2131165708;

        public static final int dd_msg_msg_hundian = 2131165709;

        public static final int dd_msg_msg_tanhao = 2131165710;

        public static final int dd_msg_paishe = 2131165711;

        public static final int dd_msg_qun = 2131165712;

        public static final int dd_msg_qunzhuye = 2131165713;

        public static final int dd_msg_shangweidianping = 2131165714;

        public static final int dd_msg_siliao = 2131165715;

        public static final int dd_msg_sousuo = 2131165716;

        public static final int dd_msg_tianjiaqita = 2131165717;

        public static final int dd_msg_xiangce = 2131165718;

        public static final int dd_msg_xueyuanguanli = 2131165719;

        public static final int dd_msg_yitijiao = 2131165720;

        public static final int dd_msg_yitijiao_hui = 2131165721;

        public static final int dd_msg_yiwen_chne = 2131165722;

        public static final int dd_msg_yiyuedu = 2131165723;

        public static final int dd_msg_youjiantou = 2131165724;

        public static final int dd_msg_yuyin = 2131165725;

        public static final int dd_msg_zhibo = 2131165726;

        public static final int dd_msg_zuoye = 2131165727;

        public static final int dd_nd_bianji = 2131165728;

        public static final int dd_nd_duigou_cheng = 2131165729;

        public static final int dd_nd_duigou_lan = 2131165730;

        public static final int dd_nd_duigou_zi = 2131165731;

        public static final int dd_nd_gengduo = 2131165732;

        public static final int dd_nd_mbfq_bofang = 2131165733;

        public static final int dd_nd_mbfq_shang = 2131165734;

        public static final int dd_nd_mbfq_xia = 2131165735;

        public static final int dd_nd_mbfq_zanting = 2131165736;

        public static final int dd_nd_mcha_hui = 2131165737;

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

        public static final int dd_wangpan_im = 2131165774;

        public static final int ddlive_daobotai = 2131165775;

        public static final int ddlive_yunpan_guanbi = 2131165776;

        public static final int ddtv_c_icon = 2131165777;

        public static final int ddtv_c_waterbg = 2131165778;

        public static final int ddtv_fanhui_shipin_v = 2131165779;

        public static final int ddtv_shouqi = 2131165780;

        public static final int ddtv_zhankai = 2131165781;

        public static final int default_label_bg = 2131165782;

        public static final int del_tong_grey = 2131165783;

        public static final int del_tong_lan = 2131165784;

        public static final int denglu_bg = 2131165785;

        public static final int design_bottom_navigation_item_background = 2131165786;

        public static final int design_fab_background = 2131165787;

        public static final int design_ic_visibility = 2131165788;

        public static final int design_ic_visibility_off = 2131165789;

        public static final int design_password_eye = 2131165790;

        public static final int design_snackbar_background = 2131165791;

        public static final int dialog_add_tutor_tag = 2131165792;

        public static final int dianzan_bai = 2131165793;

        public static final int dianzan_hong = 2131165794;

        public static final int dianzan_n = 2131165795;

        public static final int dianzan_s = 2131165796;

        public static final int dingwei = 2131165797;

        public static final int dingwei_cheng = 2131165798;

        public static final int dingwei_ditu = 2131165799;

        public static final int dingwei_hei = 2131165800;

        public static final int dirctor_duigou_cheng = 2131165801;

        public static final int dirctor_guaduan = 2131165802;

        public static final int divider = 2131165805;

        public static final int divider_f3f6f9_v = 2131165806;

        public static final int divider_v_dp10 = 2131165807;

        public static final int diyongquan_zhibo = 2131165808;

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

        /**
         * A name sorts before the same name with a digit added, so dotv_huabi_hei (2131165867) comes
         * just before dotv_huabi_hei2 (2131165868). The same holds for the hong and lan pairs that
         * follow.
         */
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

        public static final int dotv_xingxing = 2131165917;

        public static final int dotv_xuanzhuan_you = 2131165918;

        public static final int dotv_xuanzhuan_zuo = 2131165919;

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

        public static final int downbtn = 2131165938;

        public static final int download_dtc = 2131165939;

        public static final int download_jp = 2131165940;

        public static final int dropbox_img_thumb = 2131165941;

        public static final int dropbox_save1 = 2131165942;

        public static final int dropbox_save2 = 2131165943;

        public static final int duigou = 2131165948;

        public static final int duigou_bai = 2131165949;

        public static final int duigou_cheng = 2131165950;

        public static final int duigou_hong = 2131165952;

        public static final int duigou_huang = 2131165953;

        public static final int duigou_lan = 2131165954;

        public static final int duigou_lan_select = 2131165955;

        public static final int duigou_lv = 2131165956;

        public static final int duigou_n = 2131165957;

        public static final int duigou_qiandao = 2131165958;

        public static final int duigou_quan = 2131165959;

        public static final int duigou_s = 2131165960;

        public static final int duigou_select = 2131165961;

        public static final int duigou_zi = 2131165962;

        public static final int duihuanliuliang = 2131165963;

        public static final int dummy = 2131165964;

        public static final int duo_share_square = 2131165966;

        public static final int duobi_tag = 2131165967;

        public static final int melnodex_score = 2131165968;

        public static final int editext_cursor = 2131165970;

        public static final int error_default = 2131165971;

        public static final int erweima = 2131165972;

        public static final int et_text_cursor = 2131165973;

        public static final int exam_bg = 2131165974;

        public static final int exam_bg2 = 2131165975;

        public static final int exam_dadui = 2131165976;

        public static final int exam_fanhui = 2131165977;

        public static final int exam_fanzhuan = 2131165978;

        public static final int exam_liebiao = 2131165979;

        public static final int exam_nuli = 2131165980;

        public static final int exam_qiandao = 2131165981;

        public static final int exam_quan_shibie = 2131165982;

        public static final int exam_sbcg = 2131165983;

        public static final int exam_start_btn = 2131165984;

        public static final int exam_tanhao = 2131165985;

        public static final int exam_tips = 2131165986;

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

        public static final int fanzhuan_xuesheng = 2131166000;

        public static final int feihuiyuan = 2131166001;

        public static final int feihuiyuanno = 2131166002;

        public static final int fenxiang = 2131166003;

        public static final int fenxiang2 = 2131166004;

        public static final int fenxiang_dihui = 2131166005;

        public static final int fenxiang_xiao = 2131166006;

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

        public static final int gengduozuopin = 2131166051;

        public static final int gold = 2131166052;

        public static final int gou_cheng = 2131166053;

        public static final int goumai_diyongquan = 2131166055;

        public static final int gray_radius = 2131166057;

        public static final int gu = 2131166058;

        public static final int guanbi = 2131166059;

        public static final int guanbi_baidi = 2131166060;

        public static final int guanbi_changkong = 2131166061;

        public static final int guanbi_circle_hei = 2131166062;

        public static final int guanbi_cirle_gray = 2131166063;

        public static final int guanbi_gray = 2131166064;

        public static final int guanbi_white = 2131166065;

        public static final int guanfang = 2131166066;

        public static final int guangbiaohong_icon = 2131166067;

        public static final int guanzhu = 2131166068;

        public static final int guomailiuliang = 2131166070;

        public static final int heise_n = 2131166071;

        public static final int heise_s = 2131166072;

        public static final int homework_tigao = 2131166075;

        public static final int hongse_n = 2131166076;

        public static final int hongse_s = 2131166077;

        public static final int hongseguanbi = 2131166078;

        /**
         * The _n and _s pairs sort with _n first, so huabi_n is 2131166084 and huabi_s is 2131166085. A
         * pair's two ids differ by one only because nothing else sorts between those two names.
         */
        public static final int huabi_n = 2131166084;

        public static final int huabi_s = 2131166085;

        public static final int huankuan_bg = 2131166086;

        public static final int huiyuan = 2131166087;

        public static final int huiyuan_mine_select = 2131166088;

        public static final int huiyuan_zuanshi = 2131166089;

        public static final int huiyuantequan = 2131166091;

        public static final int huizhang = 2131166092;

        public static final int hw_nopass = 2131166094;

        public static final int hw_suo = 2131166095;

        public static final int hw_voice_comment_n = 2131166096;

        public static final int hw_voice_comment_n1 = 2131166097;

        public static final int hw_voice_comment_p = 2131166098;

        public static final int hw_voice_comment_p1 = 2131166099;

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

        public static final int ic_expression = 2131166139;

        public static final int ic_fail_mic = 2131166140;

        public static final int ic_jiaogu = 2131166143;

        public static final int ic_jiaogu_huise = 2131166144;

        public static final int ic_jungu = 2131166145;

        public static final int ic_jungu_huidu = 2131166146;

        public static final int ic_keyboard_arrow_left_white_36dp = 2131166148;

        public static final int ic_laba = 2131166149;

        public static final int ic_launcher_background = 2131166150;

        public static final int ic_left_arrow = 2131166151;

        public static final int ic_live_bg = 2131166152;

        public static final int ic_luping = 2131166153;

        public static final int ic_luping_transparent = 2131166154;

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

        public static final int ic_toupin_hui = 2131166226;

        public static final int ic_touping_bai = 2131166227;

        public static final int ic_voice = 2131166231;

        public static final int ic_xiala = 2131166233;

        public static final int icon_arrow_down_gray = 2131166235;

        public static final int icon_arrow_down_purple = 2131166236;

        public static final int icon_arrow_grey = 2131166237;

        public static final int icon_arrow_r_blue = 2131166238;

        public static final int icon_bukexuan = 2131166239;

        public static final int icon_gengduo_gray = 2131166240;

        public static final int icon_genlian = 2131166241;

        public static final int icon_gonggao = 2131166242;

        public static final int icon_jiezou_liang = 2131166244;

        public static final int icon_jingshi_fail = 2131166245;

        public static final int icon_jingshi_success = 2131166246;

        public static final int icon_luping = 2131166247;

        public static final int icon_luping_jinzhi = 2131166248;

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

        public static final int icon_zimu = 2131166261;

        public static final int icon_zimu_en = 2131166262;

        public static final int icon_zimu_en_jin = 2131166263;

        public static final int icon_zimu_jin = 2131166264;

        public static final int im_daifukuan = 2131166268;

        public static final int im_dingdan_bg = 2131166269;

        public static final int input_cursor_c = 2131166272;

        public static final int invite_code_line = 2131166274;

        public static final int iv_back_n = 2131166281;

        public static final int iv_fenxiang_mall = 2131166282;

        public static final int jiaguanzhu = 2131166283;

        public static final int jian_gray = 2131166284;

        public static final int jiangfenshu_fenxiang = 2131166285;

        public static final int jiantou = 2131166286;

        public static final int jiantou_bai = 2131166287;

        public static final int jiantou_lan = 2131166288;

        public static final int jiantou_more = 2131166289;

        public static final int jiaogu = 2131166290;

        public static final int jibie_banji_bg = 2131166291;

        public static final int jiepaiqitiaojie_n = 2131166292;

        public static final int jiepaiqitiaojie_s = 2131166293;

        public static final int jiesuoshibai = 2131166294;

        public static final int jiezou = 2131166295;

        public static final int jiezou_bg = 2131166296;

        public static final int jiezou_moren = 2131166297;

        public static final int jigou_mark = 2131166298;

        public static final int jinbi = 2131166299;

        public static final int jinbi_bai = 2131166300;

        public static final int jinbi_xiao = 2131166301;

        public static final int jinbi_xuanzhong = 2131166302;

        public static final int jinbi_yue = 2131166303;

        public static final int jinduniu = 2131166304;

        public static final int jindutiao_duo = 2131166305;

        public static final int jishuzhichi = 2131166306;

        public static final int jp_bg_gz_round9 = 2131166309;

        public static final int jp_bg_liwu = 2131166310;

        public static final int jp_bg_redda6666_round4 = 2131166311;

        public static final int jp_bg_redda6666_round8 = 2131166312;

        public static final int jp_bg_whitee5_round8 = 2131166313;

        public static final int jp_cut_video_gang = 2131166314;

        public static final int jp_duigou = 2131166315;

        public static final int jp_edit_cursor = 2131166316;

        public static final int jp_liwu_gengduo = 2131166317;

        public static final int jp_play = 2131166318;

        public static final int jp_zhubolikai_ios = 2131166319;

        public static final int jpd_wodexuexi = 2131166320;

        public static final int jpd_zaixianshangcheng = 2131166322;

        public static final int jpfasong = 2131166323;

        public static final int jpfengxiang_zhiboliebiao = 2131166324;

        public static final int jpfenxiang = 2131166325;

        public static final int jpjinbi_liwu = 2131166326;

        public static final int jpjinbi_liwu2 = 2131166327;

        public static final int jplive_pra_biao_zhujiao = 2131166328;

        public static final int jplive_pra_fanhui_bai = 2131166329;

        public static final int jplive_pra_fanzhuan = 2131166330;

        public static final int jplive_pra_fenxiang = 2131166331;

        public static final int jplive_pra_fenxiang2 = 2131166332;

        public static final int jplive_pra_gengduo = 2131166333;

        public static final int jplive_pra_guanbi = 2131166334;

        public static final int jplive_pra_huabi = 2131166335;

        public static final int jplive_pra_jieshu = 2131166336;

        public static final int jplive_pra_jieshu_liebiao = 2131166337;

        public static final int jplive_pra_jinbi = 2131166338;

        public static final int jplive_pra_jushou = 2131166339;

        public static final int jplive_pra_jushou_liebiao = 2131166340;

        public static final int jplive_pra_jushou_xuesheng = 2131166341;

        public static final int jplive_pra_jushou_xuesheng2 = 2131166342;

        public static final int jplive_pra_jushoutishi_jiaoshi = 2131166343;

        public static final int jplive_pra_jushoutishi_xuesheng = 2131166344;

        public static final int jplive_pra_liebiao_xuesheng = 2131166345;

        public static final int jplive_pra_liwu = 2131166346;

        public static final int jplive_pra_nan = 2131166347;

        public static final int jplive_pra_nv = 2131166348;

        public static final int jplive_pra_pinglun = 2131166349;

        public static final int jplive_pra_qingping = 2131166350;

        public static final int jplive_pra_qupu = 2131166351;

        public static final int jplive_pra_shouqi = 2131166352;

        public static final int jplive_pra_shouqi_s = 2131166353;

        public static final int jplive_pra_touxiangmoren = 2131166354;

        public static final int jplive_pra_tuichu = 2131166355;

        public static final int jplive_pra_tuichulianmai = 2131166356;

        public static final int jplive_pra_xiangpi = 2131166357;

        public static final int jplive_pra_zaixian = 2131166358;

        public static final int jplive_pra_zhujiaoshezhi = 2131166359;

        public static final int jpliwu = 2131166360;

        public static final int jptv_bishua = 2131166361;

        public static final int jptv_bishua_anxia = 2131166362;

        public static final int jptv_bishua_hui = 2131166363;

        public static final int jptv_bishua_lan = 2131166364;

        public static final int jptv_chuangkouqiehuan = 2131166365;

        public static final int jptv_huadongqingping = 2131166366;

        public static final int jptv_huakuai = 2131166367;

        public static final int jptv_huakuai_qingping = 2131166368;

        public static final int jptv_jiantou = 2131166369;

        public static final int jpush_notification_icon = 2131166370;

        public static final int jubao_icon = 2131166371;

        public static final int kaishishangke_2 = 2131166372;

        public static final int kefu = 2131166374;

        public static final int kejian = 2131166375;

        public static final int kong_gouwuche = 2131166377;

        public static final int kong_kong = 2131166378;

        public static final int kong_sousuo = 2131166379;

        public static final int kong_wangluo = 2131166380;

        public static final int kong_wuneirong = 2131166381;

        public static final int kucun_weiluru = 2131166382;

        public static final int laba_icon = 2131166385;

        public static final int label_jiabaoqian = 2131166386;

        public static final int label_jiahao = 2131166387;

        public static final int landscape_screen_select = 2131166388;

        public static final int lanse_n = 2131166389;

        public static final int lanse_s = 2131166390;

        public static final int layout_list_start_pic = 2131166391;

        public static final int left_btn = 2131166393;

        public static final int leftbtn = 2131166394;

        public static final int lianjie = 2131166395;

        public static final int libv_chongpai = 2131166396;

        public static final int libv_fanzhuanjingtou = 2131166397;

        public static final int libv_fasong_shipin = 2131166398;

        public static final int libv_msg_guanbi = 2131166399;

        public static final int liebiao = 2131166400;

        public static final int liebiao_huidi = 2131166401;

        public static final int liebiao_shipin = 2131166402;

        public static final int like_icon = 2131166403;

        public static final int like_icon_s = 2131166404;

        public static final int line_bottom = 2131166405;

        public static final int line_white = 2131166406;

        public static final int linearlayout_diver_f3 = 2131166407;

        public static final int list_guanbi_dialog = 2131166408;

        public static final int list_huifang = 2131166409;

        public static final int list_kaishizhibo = 2131166410;

        public static final int list_kaishizhibo_dialog = 2131166411;

        public static final int list_peilian = 2131166412;

        public static final int list_shangkezhong = 2131166413;

        public static final int list_wodezhibo_dialog = 2131166414;

        public static final int list_woyaozhibo = 2131166415;

        public static final int list_yugao = 2131166416;

        public static final int list_yuyue = 2131166417;

        public static final int list_zhiboyugao_dialog = 2131166418;

        public static final int list_zhibozhong = 2131166419;

        public static final int liuyan = 2131166420;

        public static final int live_appointment_btn_select = 2131166422;

        /**
         * live_award_star1 to live_award_star4 are 2131166423 to 2131166426 in order. live_award_star_bg
         * follows at 2131166427 because '_' sorts after every digit. star1 + (k - 1) gives star k for k
         * from 1 to 4, and k = 5 lands on the background entry.
         */
        public static final int live_award_star1 = 2131166423;

        public static final int live_award_star2 = 2131166424;

        public static final int live_award_star3 = 2131166425;

        public static final int live_award_star4 = 2131166426;

        public static final int live_award_star_bg = 2131166427;

        public static final int live_biaozhu = 2131166428;

        public static final int live_check_circle = 2131166429;

        public static final int live_clock = 2131166430;

        public static final int live_friendcircle_check = 2131166431;

        public static final int live_friendcircle_uncheck = 2131166432;

        public static final int live_landshape_check = 2131166433;

        public static final int live_landshape_uncheck = 2131166434;

        public static final int live_peilian = 2131166436;

        public static final int live_portrailt_uncheck = 2131166437;

        public static final int live_portrait_check = 2131166438;

        public static final int live_ps_chenggong = 2131166439;

        public static final int live_ps_tongguan = 2131166440;

        public static final int live_qq_check = 2131166441;

        public static final int live_qq_uncheck = 2131166442;

        public static final int live_search_clear = 2131166443;

        public static final int live_shuangshi = 2131166444;

        public static final int live_suo = 2131166445;

        public static final int live_suo_bai = 2131166446;

        public static final int live_tutor_add = 2131166447;

        public static final int live_tutor_tag = 2131166448;

        public static final int live_uncheck_circle = 2131166449;

        public static final int live_wechat_check = 2131166450;

        public static final int live_wechat_uncheck = 2131166451;

        public static final int live_weibo_check = 2131166452;

        public static final int live_weibo_uncheck = 2131166453;

        public static final int live_xiaoxi_check = 2131166454;

        public static final int live_xiaoxi_uncheck = 2131166455;

        public static final int live_xuanzhuan_you = 2131166456;

        public static final int live_xuanzhuan_zuo = 2131166457;

        public static final int load_drag = 2131166459;

        public static final int loading_white = 2131166460;

        /**
         * Ten numbers, 2131166466 to 2131166475, lie between this field and login_txt_selecter
         * (2131166476) with no field here.
         */
        public static final int login_btn_selecter = 2131166465;

        public static final int login_txt_selecter = 2131166476;

        public static final int look_num = 2131166481;

        public static final int mall_btn_selecter = 2131166494;

        /**
         * This field sits between mall_btn_selecter (2131166494) and mall_txt_selecter (2131166500),
         * with 2131166496 to 2131166499 unnamed in between.
         */
        public static final int mall_fengexian = 2131166495;

        public static final int mall_txt_selecter = 2131166500;

        public static final int malltextbg_ba_stoke_round3 = 2131166502;

        public static final int malltextbg_red_stoke_round3 = 2131166503;

        public static final int mask_prediction_cover = 2131166504;

        public static final int mask_round4_black30 = 2131166505;

        public static final int mask_round4_black40 = 2131166506;

        public static final int mask_start_live_cover = 2131166507;

        public static final int match_ali_pay = 2131166508;

        public static final int match_dianzan = 2131166509;

        public static final int match_dianzan_anxia = 2131166510;

        public static final int match_progress = 2131166511;

        public static final int match_wechat_pay = 2131166512;

        public static final int material_ic_calendar_black_24dp = 2131166513;

        public static final int material_ic_clear_black_24dp = 2131166514;

        public static final int material_ic_edit_black_24dp = 2131166515;

        public static final int material_ic_keyboard_arrow_left_black_24dp = 2131166516;

        public static final int material_ic_keyboard_arrow_right_black_24dp = 2131166517;

        public static final int material_ic_menu_arrow_down_black_24dp = 2131166518;

        public static final int material_ic_menu_arrow_up_black_24dp = 2131166519;

        public static final int meiyougengduo = 2131166520;

        public static final int meizhouzhixing = 2131166521;

        public static final int mengceng = 2131166522;

        public static final int mianfei = 2131166523;

        public static final int middle_empty_40 = 2131166524;

        public static final int mifenxian_bg = 2131166525;

        /**
         * Four numbers, 2131166528 to 2131166531, lie between this field and mine_collect (2131166532)
         * with no field here.
         */
        public static final int mine_banji = 2131166527;

        public static final int mine_collect = 2131166532;

        public static final int mine_dingdan = 2131166535;

        public static final int mine_kecheng = 2131166544;

        public static final int mine_localmusic = 2131166546;

        public static final int mine_renzheng = 2131166551;

        public static final int mine_shezhi = 2131166556;

        public static final int mine_shoppingcar = 2131166557;

        public static final int mine_wallet = 2131166562;

        public static final int mine_xiaoqu = 2131166563;

        public static final int mine_zhanghu = 2131166567;

        public static final int mine_zhibo = 2131166568;

        public static final int mine_zhibo_stu = 2131166569;

        public static final int mine_zhujiao = 2131166570;

        public static final int mn_palyer_black_bg = 2131166571;

        public static final int mn_palyer_black_circle = 2131166572;

        public static final int mn_player_back = 2131166573;

        public static final int mn_player_backward = 2131166574;

        /**
         * The two-digit suffixes keep text order and numeric order the same, so battery_01 to battery_05
         * are the contiguous ids 2131166575 to 2131166579. battery_01 + (k - 1) gives battery_0k for k
         * from 1 to 5 in these values only because of that padding. There is no battery_00 and no
         * battery_06.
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

        public static final int mp_danquxunhuan = 2131166598;

        public static final int mp_danquxunhuan_zhihui = 2131166599;

        public static final int ms_fanfu_s = 2131166600;

        public static final int msg_suo = 2131166601;

        public static final int msg_thumb_ftp_zip = 2131166602;

        public static final int msg_thumb_jpeg = 2131166603;

        public static final int msg_thumb_mp3 = 2131166604;

        public static final int msg_thumb_mp4 = 2131166605;

        public static final int msg_thumb_musiz_zip = 2131166606;

        public static final int msg_thumb_pdf = 2131166607;

        public static final int msg_thumb_png = 2131166608;

        public static final int msg_tuozhantigoa = 2131166609;

        public static final int msg_zuoye = 2131166610;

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

        /**
         * n_load_00 to n_load_29 are thirty ids, 2131166627 through 2131166656, in numeric order because
         * every suffix has two digits. So n_load_00 + i equals n_load_i for i from 0 to 29 in these
         * values. n_loading_anim takes the next id, 2131166657, so i = 30 lands on it rather than on a
         * frame. Any loop over these frames must stop at 29.
         */
        public static final int n_load_00 = 2131166627;

        public static final int n_load_01 = 2131166628;

        public static final int n_load_02 = 2131166629;

        public static final int n_load_03 = 2131166630;

        public static final int n_load_04 = 2131166631;

        public static final int n_load_05 = 2131166632;

        public static final int n_load_06 = 2131166633;

        public static final int n_load_07 = 2131166634;

        public static final int n_load_08 = 2131166635;

        public static final int n_load_09 = 2131166636;

        public static final int n_load_10 = 2131166637;

        public static final int n_load_11 = 2131166638;

        public static final int n_load_12 = 2131166639;

        public static final int n_load_13 = 2131166640;

        public static final int n_load_14 = 2131166641;

        public static final int n_load_15 = 2131166642;

        public static final int n_load_16 = 2131166643;

        public static final int n_load_17 = 2131166644;

        public static final int n_load_18 = 2131166645;

        public static final int n_load_19 = 2131166646;

        public static final int n_load_20 = 2131166647;

        public static final int n_load_21 = 2131166648;

        public static final int n_load_22 = 2131166649;

        public static final int n_load_23 = 2131166650;

        public static final int n_load_24 = 2131166651;

        public static final int n_load_25 = 2131166652;

        public static final int n_load_26 = 2131166653;

        public static final int n_load_27 = 2131166654;

        public static final int n_load_28 = 2131166655;

        public static final int n_load_29 = 2131166656;

        /**
         * n_loading_anim sorts right after n_load_29 because "load_" is shorter than "loading_" at the
         * sixth character, where '_' comes before 'i'. Its id, 2131166657, is one past the last n_load
         * frame.
         */
        public static final int n_loading_anim = 2131166657;

        public static final int navigation_empty_icon = 2131166660;

        public static final int nbvplayer_gengduo = 2131166661;

        public static final int nbvplayer_guide1 = 2131166662;

        public static final int nbvplayer_guide2 = 2131166663;

        public static final int nbvplayer_kuaijin = 2131166664;

        public static final int nbvplayer_kuaitui = 2131166665;

        public static final int nbvplayer_liangdu = 2131166666;

        public static final int nbvplayer_loop_select = 2131166667;

        public static final int nbvplayer_play = 2131166668;

        public static final int nbvplayer_progressbar = 2131166669;

        public static final int nbvplayer_qipao = 2131166670;

        public static final int nbvplayer_quanping = 2131166671;

        public static final int nbvplayer_shunxubofang = 2131166672;

        public static final int nbvplayer_xiayige = 2131166673;

        public static final int nbvplayer_xiayige2 = 2131166674;

        public static final int nbvplayer_xunhuanbofang = 2131166675;

        public static final int nbvplayer_yincang = 2131166676;

        public static final int nbvplayer_yinliang = 2131166677;

        public static final int nbvplayer_yinliangguanbi = 2131166678;

        public static final int nbvplayer_zan = 2131166679;

        public static final int nbvplayer_zan_select = 2131166680;

        public static final int nbvplayer_zans = 2131166681;

        public static final int nbvplayer_zanting = 2131166682;

        public static final int nbvplayer_zhankai = 2131166683;

        public static final int newicon = 2131166684;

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

        public static final int npage_bofang = 2131166703;

        public static final int npage_dashipindao = 2131166704;

        public static final int npage_dian = 2131166705;

        public static final int npage_dianzan = 2131166706;

        public static final int npage_dianzan_xuanzhong = 2131166707;

        public static final int npage_fanhui = 2131166708;

        public static final int npage_faxian = 2131166709;

        public static final int npage_faxian_xuanzhong = 2131166710;

        public static final int npage_fenxiang = 2131166711;

        public static final int npage_gengduo = 2131166712;

        public static final int npage_gouwuche = 2131166713;

        public static final int npage_jiaocai = 2131166714;

        public static final int npage_lianxiquku = 2131166715;

        public static final int npage_pinglun = 2131166716;

        public static final int npage_saoma = 2131166717;

        public static final int npage_shangcheng = 2131166718;

        public static final int npage_shangcheng_xuanzhong = 2131166719;

        public static final int npage_shijian = 2131166720;

        public static final int npage_shipinkecheng = 2131166721;

        public static final int npage_shipinkecheng_2 = 2131166722;

        public static final int npage_shoucang = 2131166723;

        public static final int npage_shoucang_xuanzhong = 2131166724;

        public static final int npage_shouye = 2131166725;

        public static final int npage_shouye_xuanzhong = 2131166726;

        public static final int npage_toutiao_xian = 2131166727;

        public static final int npage_wode = 2131166728;

        public static final int npage_wode_xuanzhong = 2131166729;

        public static final int npage_xiaoxi = 2131166730;

        public static final int npage_xiaoxi_dian = 2131166731;

        public static final int npage_xuexiziliao = 2131166732;

        public static final int npage_yuedu = 2131166733;

        public static final int npage_yuequ = 2131166734;

        public static final int npage_zhibojiaoxue = 2131166735;

        public static final int num_add_bg = 2131166736;

        public static final int num_view_bg = 2131166737;

        public static final int off = 2131166740;

        public static final int on = 2131166741;

        public static final int on_off_select = 2131166742;

        public static final int online_bg = 2131166744;

        public static final int open_live_school = 2131166745;

        public static final int orange_bg_bubble = 2131166746;

        public static final int paiming_dangqian = 2131166747;

        public static final int paiming_zhouguanjun = 2131166748;

        public static final int paixu_mingcheng = 2131166749;

        public static final int paixu_shijian = 2131166750;

        public static final int pay_ali = 2131166755;

        public static final int pay_bankcard = 2131166756;

        public static final int pay_cash = 2131166757;

        public static final int pay_dazong = 2131166758;

        public static final int pay_online = 2131166759;

        public static final int pay_wechat = 2131166760;

        public static final int pb_anonymous_evaluation = 2131166764;

        public static final int pb_loading_scan = 2131166765;

        public static final int permission_description_popup_bg = 2131166767;

        public static final int pic_auth_code = 2131166770;

        public static final int pic_password = 2131166771;

        public static final int pic_phone = 2131166772;

        public static final int pinglun_close = 2131166773;

        public static final int pinglun_open = 2131166774;

        public static final int pinleizhanwei = 2131166775;

        public static final int play = 2131166776;

        public static final int play_bofang = 2131166777;

        public static final int play_chongnbo = 2131166778;

        public static final int play_clear_gray = 2131166779;

        public static final int play_danqu = 2131166780;

        public static final int play_fanhui = 2131166781;

        public static final int play_icon = 2131166782;

        public static final int play_icon_s = 2131166783;

        public static final int play_select = 2131166784;

        public static final int play_shipin = 2131166785;

        public static final int play_xiayiqu = 2131166786;

        public static final int play_zanting = 2131166787;

        public static final int play_zhengtixunhuan = 2131166788;

        public static final int playtag_item_select_bg = 2131166789;

        public static final int playtag_item_select_color = 2131166790;

        public static final int playxiao = 2131166791;

        public static final int portrait_screen_select = 2131166792;

        public static final int progressbar_add_login_info_h = 2131166793;

        public static final int progressbar_gray = 2131166794;

        public static final int progressbar_rotate = 2131166795;

        public static final int progressbar_white = 2131166796;

        public static final int qianbi = 2131166799;

        public static final int qianming_tip = 2131166800;

        public static final int qiehuan_lan = 2131166802;

        public static final int qiqiu = 2131166803;

        public static final int qitacaozuo = 2131166804;

        public static final int qitacaozuo_xiaodian = 2131166805;

        public static final int quan_dian_hui = 2131166806;

        public static final int quan_dian_ju = 2131166807;

        public static final int quan_gou_bai = 2131166808;

        public static final int quan_gray = 2131166809;

        public static final int quan_weixuan = 2131166810;

        public static final int quan_yixuan_dian = 2131166811;

        public static final int quanbukecheng = 2131166812;

        public static final int quanbuxunhuan = 2131166813;

        public static final int qun_tag = 2131166818;

        public static final int qunfaxiaoxi = 2131166819;

        public static final int qutuijian_btn = 2131166820;

        /**
         * rank_grade1 to rank_grade3 are 2131166821 to 2131166823 in order. record_list_bg follows at
         * 2131166824, so there is no fourth grade in this class.
         */
        public static final int rank_grade1 = 2131166821;

        public static final int rank_grade2 = 2131166822;

        public static final int rank_grade3 = 2131166823;

        public static final int record_list_bg = 2131166824;

        public static final int refresh_loading = 2131166825;

        public static final int refresh_logo = 2131166826;

        public static final int refresh_rotate = 2131166827;

        public static final int renzhengxueyuan = 2131166828;

        /**
         * The double underscore sorts before every other rhythm_ name because '_' (0x5F) comes before
         * the lowercase letters (0x61 onward). So rhythm__wangpan holds the first rhythm id, 2131166829,
         * ahead of rhythm_baocun at 2131166830.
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

        public static final int right_arrow_brown = 2131166883;

        public static final int right_arrow_tutor = 2131166884;

        public static final int right_arrow_white = 2131166885;

        public static final int rightbtn = 2131166886;

        public static final int round25_stroke_white = 2131166887;

        public static final int round4_black95_353340 = 2131166888;

        public static final int round4_stroke_white = 2131166889;

        public static final int round_fill_bababa = 2131166890;

        public static final int round_fill_da6666 = 2131166891;

        public static final int round_fill_f2f5f9 = 2131166892;

        public static final int round_fill_test = 2131166893;

        public static final int round_stroke_979797 = 2131166894;

        public static final int round_stroke_b3 = 2131166895;

        public static final int round_stroke_da6666 = 2131166896;

        public static final int round_stroke_e7e1e1 = 2131166897;

        public static final int round_white_fill_bg = 2131166899;

        public static final int sanjiao = 2131166902;

        public static final int saoma = 2131166903;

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

        public static final int scrollbar_digistics = 2131166916;

        public static final int se_page_next = 2131166917;

        public static final int se_page_pre = 2131166918;

        public static final int search = 2131166919;

        public static final int select_button_left = 2131166920;

        public static final int select_button_right = 2131166921;

        public static final int select_del_teacher_permission = 2131166923;

        public static final int select_jiepaiqi_start = 2131166924;

        public static final int select_radio_button = 2131166925;

        public static final int select_redda6666_grayd_select = 2131166926;

        public static final int select_text_color = 2131166927;

        public static final int select_text_e5675c_5d5c66 = 2131166928;

        public static final int select_text_redda6666_e0dbdb = 2131166929;

        public static final int select_text_redda6666_gray9 = 2131166930;

        public static final int select_text_redda6666_grayba = 2131166931;

        public static final int select_text_video_name = 2131166932;

        public static final int select_text_video_num = 2131166933;

        public static final int select_tv_no_data_btn = 2131166934;

        public static final int selector_pickerview_btn = 2131166935;

        public static final int shader_fill = 2131166936;

        public static final int shadow = 2131166937;

        public static final int shadow_bm2t46_black = 2131166938;

        public static final int shadow_view_b2t = 2131166939;

        public static final int shadow_view_t2b = 2131166940;

        public static final int shanchu = 2131166941;

        public static final int shangchengkefu_hong = 2131166943;

        public static final int shangchuan = 2131166944;

        public static final int shangchuan_xiangji = 2131166945;

        public static final int shangchuanzhaopian = 2131166946;

        public static final int shangyi = 2131166948;

        public static final int shangyishou = 2131166949;

        public static final int shangyishou_select = 2131166950;

        public static final int shangyishou_zhihui = 2131166951;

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

        public static final int share_icon = 2131166972;

        public static final int share_icon_s = 2131166973;

        public static final int share_pengyouquan = 2131166974;

        public static final int share_pyq_center = 2131166975;

        public static final int share_qq = 2131166976;

        public static final int share_weibo = 2131166977;

        public static final int share_weixin = 2131166978;

        public static final int shengyinguanbi = 2131166979;

        /**
         * shengyinkaiqi1 is 2131166980 and shengyinkaiqi10 is the next id, 2131166981. After them come
         * shengyinkaiqi2 to shengyinkaiqi9 (2131166982 to 2131166989). Adding k - 1 to shengyinkaiqi1
         * gives the right field only for k = 1 and k = 2 would land on shengyinkaiqi10. shengyinguanbi
         * sits one below, at 2131166979, so shengyinkaiqi1 - 1 is not a frame of this run.
         */
        public static final int shengyinkaiqi1 = 2131166980;

        /**
         * shengyinkaiqi10 takes the id right after shengyinkaiqi1 because text order puts "10" before
         * "2".
         */
        public static final int shengyinkaiqi10 = 2131166981;

        public static final int shengyinkaiqi2 = 2131166982;

        public static final int shengyinkaiqi3 = 2131166983;

        public static final int shengyinkaiqi4 = 2131166984;

        public static final int shengyinkaiqi5 = 2131166985;

        public static final int shengyinkaiqi6 = 2131166986;

        public static final int shengyinkaiqi7 = 2131166987;

        public static final int shengyinkaiqi8 = 2131166988;

        public static final int shengyinkaiqi9 = 2131166989;

        public static final int shezhi = 2131166990;

        public static final int shipin = 2131166991;

        public static final int shipin_bg = 2131166992;

        public static final int shipin_shangchuan = 2131166993;

        public static final int shiting = 2131166994;

        public static final int shizhong = 2131166995;

        public static final int shop_audio_pause = 2131166996;

        public static final int shop_audio_play = 2131166997;

        public static final int shop_num1 = 2131166998;

        public static final int shop_num2 = 2131166999;

        public static final int shop_tehui = 2131167001;

        public static final int shop_tehui_bg = 2131167002;

        public static final int shop_tehui_detail = 2131167003;

        public static final int shoppingcar = 2131167005;

        public static final int shou = 2131167006;

        public static final int shoucang_xiao = 2131167007;

        public static final int shouji = 2131167009;

        public static final int shoulu = 2131167010;

        public static final int shouye_xiaojiangtang = 2131167011;

        public static final int shuaxin = 2131167012;

        public static final int siliao = 2131167014;

        public static final int slider_select = 2131167015;

        public static final int slider_unselect = 2131167016;

        public static final int sort_price_di = 2131167018;

        public static final int sort_price_gao = 2131167019;

        public static final int sort_price_moren = 2131167020;

        public static final int sort_price_tag_select = 2131167021;

        public static final int sousuo = 2131167022;

        public static final int sousuo_class = 2131167023;

        public static final int sousuo_da = 2131167024;

        public static final int sousuo_feedback = 2131167025;

        public static final int sousuo_new = 2131167026;

        public static final int splash_start = 2131167027;

        public static final int split_line_h = 2131167029;

        public static final int split_line_h_pay = 2131167030;

        public static final int split_line_v = 2131167032;

        public static final int square_gray_white = 2131167035;

        public static final int squre_select = 2131167036;

        public static final int squre_unselect = 2131167037;

        public static final int start_live_pengyouquan_select = 2131167042;

        public static final int start_live_qq_select = 2131167043;

        public static final int start_live_wechat_select = 2131167044;

        public static final int start_live_weibo_select = 2131167045;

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

        public static final int stopxiao = 2131167056;

        public static final int stu_xinzeng = 2131167062;

        /**
         * sty1 to sty34 sort as text: sty1, sty10 to sty19, sty2, sty20 to sty29, sty3, sty30 to sty34,
         * then sty4 to sty9. So sty2 is 2131167074, eleven past sty1 (2131167063), and sty4 is
         * 2131167091, twenty-eight past it. The run has no sty0 and no sty35. Pick the k-th style by
         * field name, never by sty1 + (k - 1), which only holds for k = 1.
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

        /**
         * sty3 is 2131167085. The next five ids, up to 2131167090, are sty30 to sty34, and only then
         * does sty4 follow at 2131167091.
         */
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

        public static final int superplayer_biz_video_progressbar = 2131167099;

        public static final int superplayer_bottom_shadow = 2131167100;

        public static final int superplayer_btn_back_play = 2131167101;

        public static final int superplayer_gray_thumb = 2131167102;

        public static final int superplayer_gray_track = 2131167103;

        public static final int superplayer_green_thumb = 2131167104;

        public static final int superplayer_green_track = 2131167105;

        public static final int superplayer_ic_danmuku_off = 2131167106;

        public static final int superplayer_ic_danmuku_on = 2131167107;

        public static final int superplayer_ic_float_close = 2131167108;

        public static final int superplayer_ic_light_max = 2131167109;

        public static final int superplayer_ic_light_min = 2131167110;

        public static final int superplayer_ic_play = 2131167111;

        public static final int superplayer_ic_player_lock = 2131167112;

        public static final int superplayer_ic_player_unlock = 2131167113;

        public static final int superplayer_ic_replay = 2131167114;

        public static final int superplayer_ic_vod_cover_top = 2131167115;

        public static final int superplayer_ic_vod_fullscreen = 2131167116;

        public static final int superplayer_ic_vod_more_normal = 2131167117;

        public static final int superplayer_ic_vod_pause_normal = 2131167118;

        public static final int superplayer_ic_vod_play_normal = 2131167119;

        public static final int superplayer_ic_vod_snapshot_normal = 2131167120;

        public static final int superplayer_ic_vod_thumb = 2131167121;

        public static final int superplayer_ic_volume_max = 2131167122;

        public static final int superplayer_ic_volume_min = 2131167123;

        public static final int superplayer_layer_list_progress_bar = 2131167124;

        public static final int superplayer_laylist_vod_video_progress = 2131167125;

        public static final int superplayer_shape_round_bg = 2131167126;

        public static final int superplayer_shape_vtt_text_bg = 2131167127;

        public static final int superplayer_thumb = 2131167128;

        public static final int superplayer_top_shadow = 2131167129;

        public static final int superplayer_track = 2131167130;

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

        public static final int tc_flow_tag_select = 2131167151;

        /**
         * 37 numbers, 2131167152 to 2131167188, lie between tc_flow_tag_select (2131167151) and this
         * field (2131167189). This is the widest run of unnamed values in the class.
         */
        public static final int teach_category_bg_select = 2131167189;

        public static final int teach_category_text_select = 2131167190;

        public static final int teache_top_shadow = 2131167194;

        public static final int test_custom_background = 2131167195;

        public static final int text_anonymous_evaluation_select = 2131167196;

        public static final int text_color_blue_select = 2131167199;

        public static final int tianjia = 2131167204;

        public static final int tianjia_class = 2131167205;

        public static final int tianjia_pic = 2131167206;

        public static final int tianjiachengyuanx = 2131167207;

        public static final int tianjiashijian = 2131167208;

        public static final int tianjiazhaopian = 2131167209;

        /**
         * The numbers in these names step by 10 (10 to 60) while the ids step by 1. time_bai_10 is
         * 2131167210 and time_bai_60 is 2131167215. Reaching the field for a value v by index means (v /
         * 10) - 1, giving 0 to 5; for v = 40 that is index 3, id 2131167213. Values that are not a
         * multiple of 10, or lie outside 10 to 60, have no field. time_lan_10 follows directly at
         * 2131167216, so index 6 from time_bai_10 already lands in the time_lan run.
         */
        public static final int time_bai_10 = 2131167210;

        public static final int time_bai_20 = 2131167211;

        public static final int time_bai_30 = 2131167212;

        public static final int time_bai_40 = 2131167213;

        public static final int time_bai_50 = 2131167214;

        public static final int time_bai_60 = 2131167215;

        /**
         * time_lan_10 to time_lan_60 are 2131167216 to 2131167221, the same six steps as the time_bai
         * run and directly after it. time_lan_k is time_bai_k + 6 in these values for k in 10, 20, 30,
         * 40, 50, 60.
         */
        public static final int time_lan_10 = 2131167216;

        /**
         * In the time_lan run, as in time_bai, a value v maps to the field by (v / 10) - 1 from
         * time_lan_10. So time_lan_20 is 2131167217, one past time_lan_10.
         */
        public static final int time_lan_20 = 2131167217;

        public static final int time_lan_30 = 2131167218;

        public static final int time_lan_40 = 2131167219;

        public static final int time_lan_50 = 2131167220;

        public static final int time_lan_60 = 2131167221;

        public static final int time_line_mark = 2131167222;

        public static final int tishi_cheng = 2131167223;

        public static final int title_middle_icon = 2131167224;

        public static final int to_right_arrow = 2131167225;

        public static final int tooltip_frame_dark = 2131167227;

        public static final int tooltip_frame_light = 2131167228;

        public static final int toumingjiaobiao = 2131167229;

        public static final int tuijian_bg = 2131167232;

        public static final int tv_coin_select = 2131167233;

        public static final int tv_mine_huiyuan_select = 2131167234;

        public static final int tv_price_select = 2131167235;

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

        public static final int twotab_tabcolor_select = 2131167250;

        public static final int twotab_vline_select = 2131167251;

        public static final int vcut_huadongzhizhen = 2131167258;

        public static final int vcut_jianji = 2131167259;

        public static final int vcut_play = 2131167260;

        public static final int vcut_play_zhong = 2131167261;

        public static final int vcut_shijianxian = 2131167262;

        public static final int vcut_xiangji = 2131167263;

        public static final int vcut_zhizhen = 2131167264;

        public static final int vip_available = 2131167265;

        public static final int vip_invalid = 2131167266;

        public static final int vip_jiage = 2131167267;

        public static final int vip_mark = 2131167268;

        public static final int vip_video = 2131167270;

        public static final int vip_video_list = 2131167271;

        public static final int vip_video_tag = 2131167272;

        /**
         * The name without a suffix sorts first, so voice_comment_play (2131167282) sits just before
         * voice_comment_play0 to voice_comment_play3 (2131167283 to 2131167286). voice_comment_play0 is
         * the plain id plus one, not plus zero. The numbered run has four frames, 0 to 3.
         */
        public static final int voice_comment_play = 2131167282;

        public static final int voice_comment_play0 = 2131167283;

        public static final int voice_comment_play1 = 2131167284;

        public static final int voice_comment_play2 = 2131167285;

        public static final int voice_comment_play3 = 2131167286;

        public static final int wancheng = 2131167287;

        public static final int wanchenglianxi = 2131167288;

        public static final int wanchengzhuce = 2131167289;

        public static final int wangluobujia = 2131167290;

        public static final int wangpan_tishi = 2131167291;

        public static final int wangpan_zhibo = 2131167292;

        public static final int wdm_bofan_yinping = 2131167294;

        public static final int wdm_jianpan = 2131167295;

        public static final int wdm_luyin_bg = 2131167296;

        public static final int wdm_yinpin_tag = 2131167297;

        public static final int wdm_yuyinshuru = 2131167298;

        /**
         * wdmloading0 to wdmloading28 sort as text: 0, 1, 10 to 19, 2, 20 to 28, 3, then 4 to 9.
         * wdmloading2 is 2131167311, twelve past wdmloading0 (2131167299). The highest id of the run
         * belongs to wdmloading9 (2131167327), not wdmloading28 (2131167320). The run has 29 frames, 0
         * to 28, and no wdmloading29.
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

        /**
         * wdmloading2 is 2131167311. The ten ids before it, after wdmloading1, belong to wdmloading10
         * through wdmloading19.
         */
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

        public static final int weidutishi = 2131167334;

        public static final int weifenban = 2131167335;

        public static final int weijiaofei = 2131167336;

        public static final int weijiesuo = 2131167339;

        public static final int weijiesuo_suo = 2131167340;

        public static final int weishoucang = 2131167342;

        public static final int weitongguo = 2131167343;

        public static final int weixin_weixuan = 2131167345;

        public static final int weixin_yixuan = 2131167346;

        public static final int weixuanze = 2131167347;

        public static final int weixuanzeda = 2131167348;

        public static final int weizhuce = 2131167349;

        public static final int wenjianjia = 2131167350;

        public static final int wentibangzhu = 2131167351;

        public static final int wentifankui = 2131167352;

        public static final int wheel_bg = 2131167353;

        public static final int wheel_date_bg = 2131167354;

        public static final int wheel_date_val = 2131167355;

        public static final int wheel_val = 2131167356;

        public static final int white_radius = 2131167357;

        public static final int wode_erweima = 2131167359;

        public static final int wode_vip_zhanwei = 2131167360;

        public static final int wode_zhibo = 2131167361;

        public static final int wodebanji = 2131167362;

        public static final int wodejiaoxue = 2131167363;

        public static final int wodekecheng = 2131167364;

        public static final int wufaxiugaiid = 2131167366;

        public static final int wukejianbao = 2131167367;

        public static final int wuliu_kong = 2131167368;

        public static final int xiake = 2131167369;

        public static final int xiala = 2131167370;

        public static final int xiala_hei = 2131167371;

        public static final int xiala_hui = 2131167372;

        public static final int xialajiantou = 2131167373;

        public static final int xian_banyuan = 2131167374;

        public static final int xiangji = 2131167375;

        public static final int xiangpi_n = 2131167376;

        public static final int xiangpi_s = 2131167377;

        public static final int xiangshangjiantou = 2131167378;

        public static final int xiangxiajiantou_bai = 2131167379;

        public static final int xiangyoujiantou = 2131167380;

        public static final int xiaobanke_shangke = 2131167381;

        public static final int xiaoduo = 2131167382;

        public static final int xiaoqu_pifajia = 2131167383;

        public static final int xiaoxi_weixuan = 2131167385;

        public static final int xiaoxi_yixuan = 2131167386;

        public static final int xiaoxitixing = 2131167387;

        public static final int xiayi = 2131167388;

        public static final int xiayishou = 2131167392;

        public static final int xiayishou_select = 2131167393;

        public static final int xiayishou_zhihui = 2131167394;

        public static final int xiazai = 2131167395;

        public static final int xiazai_select = 2131167396;

        public static final int xiazaiwancheng = 2131167397;

        public static final int xietiao = 2131167398;

        public static final int xinfeng = 2131167399;

        public static final int xing_weixuan = 2131167400;

        public static final int xing_xuanzhong = 2131167401;

        public static final int xingxing_bai = 2131167402;

        public static final int xingxing_hong = 2131167403;

        public static final int xingzuo = 2131167404;

        public static final int xml_fang = 2131167406;

        public static final int xuanze_hui = 2131167407;

        public static final int xuanze_select = 2131167408;

        public static final int xuanzhong = 2131167409;

        public static final int xuexi_n = 2131167410;

        public static final int xuexi_s = 2131167411;

        public static final int xunhuan = 2131167413;

        public static final int xunhuan_anxia = 2131167414;

        public static final int xunhuan_select = 2131167415;

        public static final int xuxiank = 2131167416;

        public static final int yaoqingma = 2131167417;

        public static final int yaoyiyao = 2131167418;

        public static final int yaoyiyao_icon = 2131167419;

        public static final int year_jiantou = 2131167420;

        public static final int year_pengyouquan = 2131167421;

        public static final int year_save = 2131167422;

        public static final int year_weixin = 2131167423;

        public static final int yichu = 2131167424;

        public static final int yichuchengyuan = 2131167425;

        public static final int yidu = 2131167426;

        public static final int yifenban = 2131167427;

        public static final int yigoukejian = 2131167428;

        public static final int yiguanzhu = 2131167429;

        public static final int yijianfankui = 2131167430;

        public static final int yijieke = 2131167433;

        public static final int yijiesuo = 2131167434;

        public static final int yiliushi = 2131167435;

        public static final int yinliangda = 2131167436;

        public static final int yinliangxiao = 2131167437;

        public static final int yinyueku = 2131167438;

        public static final int yishoucang = 2131167439;

        public static final int yitijiao_hui = 2131167440;

        public static final int yituifei = 2131167441;

        public static final int yiwancheng = 2131167442;

        public static final int yiwen = 2131167443;

        public static final int yizanting = 2131167444;

        public static final int youjiantou = 2131167445;

        public static final int yuan = 2131167446;

        public static final int yuan_ban_select = 2131167447;

        public static final int yuan_yixuan = 2131167448;

        public static final int yuejiezhuan_icon = 2131167449;

        public static final int yueqiyinliang_n = 2131167450;

        public static final int yueqiyinliang_s = 2131167451;

        public static final int yushou_fang = 2131167452;

        public static final int yushou_radius = 2131167453;

        public static final int zaishangmiantianjiazuoye = 2131167455;

        public static final int zaixiamiantianjiazuoye = 2131167456;

        public static final int zan_hong = 2131167457;

        public static final int zanshilikai = 2131167458;

        public static final int zengke_icon = 2131167459;

        public static final int zgtc_ad_timebg = 2131167460;

        public static final int zgtc_bg_0250 = 2131167461;

        public static final int zgtc_bg_custom_toast = 2131167462;

        public static final int zgtc_bg_loading = 2131167463;

        public static final int zgtc_bg_loading_trans = 2131167464;

        public static final int zgtc_black_down = 2131167465;

        public static final int zgtc_black_up = 2131167466;

        public static final int zgtc_btn_disabled = 2131167467;

        public static final int zgtc_btn_normal = 2131167468;

        public static final int zgtc_button_add_disabled = 2131167469;

        public static final int zgtc_button_add_normal = 2131167470;

        public static final int zgtc_button_buy = 2131167471;

        public static final int zgtc_button_close = 2131167472;

        public static final int zgtc_button_fill_38_grayc = 2131167473;

        public static final int zgtc_button_fill_38_yellow = 2131167474;

        public static final int zgtc_button_fill_grayc = 2131167475;

        public static final int zgtc_button_fill_yellow = 2131167476;

        public static final int zgtc_button_fullscreen = 2131167477;

        public static final int zgtc_button_home = 2131167478;

        public static final int zgtc_button_home_order_disable = 2131167479;

        public static final int zgtc_button_home_order_normal = 2131167480;

        public static final int zgtc_button_minus_disable = 2131167481;

        public static final int zgtc_button_minus_normal = 2131167482;

        public static final int zgtc_button_pause = 2131167483;

        public static final int zgtc_button_play = 2131167484;

        public static final int zgtc_circle_white = 2131167485;

        public static final int zgtc_cmmt_info_fill_38_gray = 2131167486;

        public static final int zgtc_cmmt_info_fill_38_red = 2131167487;

        public static final int zgtc_cmmt_iv_gift_bg = 2131167488;

        public static final int zgtc_cmmt_iv_gift_cbg = 2131167489;

        public static final int zgtc_cmmt_iv_share_bg = 2131167490;

        public static final int zgtc_cmmt_iv_share_cbg = 2131167491;

        public static final int zgtc_cmmt_tv_send_bg = 2131167492;

        public static final int zgtc_cmmt_tv_send_untxt_bg = 2131167493;

        public static final int zgtc_d_asbg = 2131167494;

        public static final int zgtc_d_jushou_daobotai = 2131167495;

        public static final int zgtc_d_shangye = 2131167496;

        public static final int zgtc_d_shuaxin = 2131167497;

        public static final int zgtc_d_tuichu = 2131167498;

        public static final int zgtc_d_tuiliu_jieshu = 2131167499;

        public static final int zgtc_d_tuiliu_kaishi = 2131167500;

        public static final int zgtc_d_user_ing = 2131167501;

        public static final int zgtc_d_userbg = 2131167502;

        public static final int zgtc_d_wp = 2131167503;

        public static final int zgtc_d_wp_ing = 2131167504;

        public static final int zgtc_d_xiaye = 2131167505;

        public static final int zgtc_d_zhanwei_yitiji = 2131167506;

        public static final int zgtc_double_shadow = 2131167507;

        public static final int zgtc_double_timessign = 2131167508;

        public static final int zgtc_exchange_add_select = 2131167509;

        public static final int zgtc_exchange_input_bg = 2131167510;

        public static final int zgtc_exchange_minus_select = 2131167511;

        public static final int zgtc_floatcue_bg_stroke = 2131167512;

        public static final int zgtc_floatcue_c_stroke = 2131167513;

        public static final int zgtc_fround6_fill_32f = 2131167514;

        public static final int zgtc_fround6_fill_7f0 = 2131167515;

        public static final int zgtc_gift_chargelayout = 2131167516;

        public static final int zgtc_gift_item_bg = 2131167517;

        public static final int zgtc_gift_send_tag = 2131167518;

        public static final int zgtc_guanbi = 2131167519;

        public static final int zgtc_guanzhu = 2131167520;

        public static final int zgtc_hfround6_fill_32f = 2131167521;

        public static final int zgtc_huabi = 2131167522;

        public static final int zgtc_huabi_xz = 2131167523;

        public static final int zgtc_icon_back_white = 2131167524;

        /**
         * Single-digit suffixes 1 to 7 keep text and numeric order the same, so zgtc_icon_badge_1 to
         * zgtc_icon_badge_7 are 2131167525 to 2131167531 in order. Names with a suffix of 10 or more
         * would sort between _1 and _2 under the same rule. zgtc_icon_close_black follows at 2131167532,
         * so badge_1 + 7 is not a badge.
         */
        public static final int zgtc_icon_badge_1 = 2131167525;

        public static final int zgtc_icon_badge_2 = 2131167526;

        public static final int zgtc_icon_badge_3 = 2131167527;

        public static final int zgtc_icon_badge_4 = 2131167528;

        public static final int zgtc_icon_badge_5 = 2131167529;

        public static final int zgtc_icon_badge_6 = 2131167530;

        public static final int zgtc_icon_badge_7 = 2131167531;

        public static final int zgtc_icon_close_black = 2131167532;

        public static final int zgtc_icon_close_white = 2131167533;

        public static final int zgtc_icon_share_horizontal = 2131167534;

        public static final int zgtc_icon_share_qq = 2131167535;

        public static final int zgtc_icon_share_qzone = 2131167536;

        public static final int zgtc_icon_share_sina = 2131167537;

        public static final int zgtc_icon_share_wechat = 2131167538;

        public static final int zgtc_level_bg = 2131167539;

        public static final int zgtc_live_bg_shadow = 2131167540;

        public static final int zgtc_live_black_horizontal_left = 2131167541;

        public static final int zgtc_live_black_horizontal_right = 2131167542;

        public static final int zgtc_live_shangye = 2131167543;

        public static final int zgtc_live_xiaye = 2131167544;

        public static final int zgtc_loading_pb_bg = 2131167545;

        public static final int zgtc_loading_quan = 2131167546;

        public static final int zgtc_m_biaoqing = 2131167547;

        public static final int zgtc_m_gaoqing = 2131167548;

        public static final int zgtc_m_jiangzao_guanbi = 2131167549;

        public static final int zgtc_m_jiangzao_kaiqi = 2131167550;

        public static final int zgtc_m_jingxiang = 2131167551;

        public static final int zgtc_nbutton_conversion = 2131167552;

        public static final int zgtc_nbutton_follow = 2131167553;

        public static final int zgtc_net_info_black = 2131167554;

        public static final int zgtc_other_bg_shadow = 2131167555;

        public static final int zgtc_page_indicate_gray = 2131167556;

        public static final int zgtc_page_indicate_white = 2131167557;

        public static final int zgtc_player_progress_diy = 2131167558;

        public static final int zgtc_player_progress_ftp = 2131167559;

        public static final int zgtc_player_thumb = 2131167560;

        public static final int zgtc_player_thumb_ftp = 2131167561;

        public static final int zgtc_player_thumb_ftp_list = 2131167562;

        public static final int zgtc_player_thumb_ftp_n = 2131167563;

        public static final int zgtc_player_thumb_pic = 2131167564;

        public static final int zgtc_progressbar = 2131167565;

        public static final int zgtc_round13_bg_black50 = 2131167566;

        public static final int zgtc_round13_bg_trans = 2131167567;

        public static final int zgtc_round15_fill_white = 2131167568;

        public static final int zgtc_round3_fill_white = 2131167569;

        public static final int zgtc_round4_fill_white = 2131167570;

        public static final int zgtc_round6_bg_black50 = 2131167571;

        public static final int zgtc_round6_fill_e3b85b = 2131167572;

        public static final int zgtc_round6_fill_f1b31a = 2131167573;

        public static final int zgtc_round9_fill_white = 2131167574;

        public static final int zgtc_shop_icon_bg = 2131167575;

        public static final int zgtc_startlive_cover_bg = 2131167576;

        public static final int zgtc_translation = 2131167577;

        public static final int zgtc_xiangpi = 2131167578;

        public static final int zgtc_xiangpi_xz = 2131167579;

        public static final int zgtc_xianxiajiantou_bai = 2131167580;

        public static final int zgtc_xianxiajiantou_hei = 2131167581;

        public static final int zhanghutixian = 2131167582;

        public static final int zhanwei_fang = 2131167583;

        public static final int zhanwei_juxing = 2131167584;

        public static final int zhanwei_juxing_s = 2131167585;

        public static final int zhanwei_juxingv = 2131167586;

        public static final int zhanwei_lianmai = 2131167587;

        public static final int zhanwei_tongzhi = 2131167588;

        public static final int zhanwei_yitiji = 2131167590;

        public static final int zhanwei_yuan = 2131167591;

        public static final int zhanwei_yuan_duo = 2131167592;

        public static final int zhibo_table_anxia = 2131167595;

        public static final int zhibo_table_moren = 2131167596;

        public static final int zhibojian = 2131167598;

        public static final int zhifu_weixin = 2131167599;

        public static final int zhifu_zhifubao = 2131167600;

        public static final int zhifubao_tixian = 2131167601;

        public static final int zhifuchenggong = 2131167602;

        public static final int zhifuxuanze_select = 2131167603;

        public static final int zhinengbidui_dakai = 2131167604;

        public static final int zhinengbidui_duankai = 2131167605;

        public static final int zhu = 2131167606;

        public static final int zhu_gray = 2131167607;

        public static final int zhuanji = 2131167608;

        public static final int zhuankemu_icon = 2131167609;

        public static final int zhuanshuhuiyuan = 2131167610;

        public static final int zhuanzhang_bg = 2131167611;

        public static final int zhuanzhang_icon = 2131167612;

        public static final int zhucefanhui = 2131167613;

        public static final int zhuceguanbi = 2131167614;

        public static final int zhuwei = 2131167615;

        public static final int zuojiantou = 2131167616;

        /**
         * This is the highest value in the class, 2131167617 (0x7F070981). An id above it has no name
         * here.
         */
        public static final int zuoyetongzhi = 2131167617;

        /**
         * The private constructor and the final class together mean nobody can create or extend an
         * instance. Only the static fields are meant to be read. Every field is static final with a
         * constant initializer, so the Java compiler copies the number itself into each class that reads
         * it. A class compiled against one value keeps that value even after this file changes, so this
         * file and every class that reads it must be rebuilt together.
         */
        private drawable() {}
    }

    /*
     * Maps string resource names to the integer IDs that Android lookups such as Context.getString and
     * Resources.getString accept. Every field is a public static final int, so another class that
     * reads one gets a compile-time constant copied into its own bytecode, and a changed value reaches
     * only callers that are recompiled. Each value follows the platform's 0xPPTTEEEE layout: 0x7f in
     * the top byte, the shared type byte 0x10, and a 16-bit entry index in the low half. Names appear
     * in code-point order, uppercase before lowercase, and the written values rise with them, so no
     * value repeats.
     */
    /**
     * Holds constants only and is final, so it cannot be subclassed. Code reads a field by name, for
     * example getString with app_name passes 0x7f1000a8, and the platform returns the text stored
     * under that name for the current locale and configuration.
     */
    public static final class string {
        private string() { }

        /**
         * N_A is the lowest value, 0x7f100000, entry index 0. Subtracting 0x7f100000 from any ID gives
         * its index: VideoView_error_button, 0x7f100016, is index 22.
         */
        public static final int N_A = 0x7f100000;
        /**
         * The StatusView_ entries form a three-by-three grid. The Btn, MsgOne and MsgTwo prefixes each
         * come with Empty, Error and NetError suffixes, IDs 0x7f100001 to 0x7f100009. Text for one
         * state should take all three from the same suffix, for example Btn_NetError 0x7f100003,
         * MsgOne_NetError 0x7f100006 and MsgTwo_NetError 0x7f100009. Those sit three apart because
         * sorting groups by prefix first.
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
         * The TrackType_ labels run 0x7f10000a to 0x7f10000f in alphabetical order, audio first and
         * video last. These ints are resource handles, not track-type codes, so a type value must be
         * mapped to a field explicitly rather than compared with or added to these numbers.
         */
        public static final int TrackType_audio = 0x7f10000a;
        public static final int TrackType_metadata = 0x7f10000b;
        public static final int TrackType_subtitle = 0x7f10000c;
        public static final int TrackType_timedtext = 0x7f10000d;
        public static final int TrackType_unknown = 0x7f10000e;
        public static final int TrackType_video = 0x7f10000f;
        /**
         * The six ar_ aspect-ratio labels are contiguous, 0x7f100010 to 0x7f100015, but in
         * alphabetical order, with ar_16_9_fit_parent first because digits sort before letters. Adding
         * an option index to the first ID works only if the option list uses that same order.
         */
        public static final int VideoView_ar_16_9_fit_parent = 0x7f100010;
        public static final int VideoView_ar_4_3_fit_parent = 0x7f100011;
        public static final int VideoView_ar_aspect_fill_parent = 0x7f100012;
        public static final int VideoView_ar_aspect_fit_parent = 0x7f100013;
        public static final int VideoView_ar_aspect_wrap_content = 0x7f100014;
        public static final int VideoView_ar_match_parent = 0x7f100015;
        /**
         * error_button and the two error_text_ strings sit between the ratio and player runs only
         * because of sorting. They are separate strings, not part of either option run.
         */
        public static final int VideoView_error_button = 0x7f100016;
        public static final int VideoView_error_text_invalid_progressive_playback = 0x7f100017;
        public static final int VideoView_error_text_unknown = 0x7f100018;
        /**
         * The player_ run is 0x7f100019 to 0x7f10001c. AndroidMediaPlayer comes first, and
         * IjkExoMediaPlayer comes before IjkMediaPlayer because 'E' sorts before 'M'. player_none
         * comes last because lowercase 'n' sorts after every uppercase letter.
         */
        public static final int VideoView_player_AndroidMediaPlayer = 0x7f100019;
        public static final int VideoView_player_IjkExoMediaPlayer = 0x7f10001a;
        public static final int VideoView_player_IjkMediaPlayer = 0x7f10001b;
        public static final int VideoView_player_none = 0x7f10001c;
        /**
         * render_none, 0x7f10001d, leads the render_ run, ahead of surface_view and texture_view,
         * while player_none ends its run. Code that treats the first or last ID of a run as the off
         * choice must check each run separately.
         */
        public static final int VideoView_render_none = 0x7f10001d;
        public static final int VideoView_render_surface_view = 0x7f10001e;
        public static final int VideoView_render_texture_view = 0x7f10001f;
        /**
         * a_cache sorts before aatRhythmEmpty because '_' (0x5F) is lower than 'a' (0x61). After
         * aatRhythmEmpty at 0x7f100021 the next value is 0x7f100023, so index 0x22 belongs to no field
         * in this class, and arithmetic across neighbours would land on it.
         */
        public static final int a_cache = 0x7f100020;
        public static final int aatRhythmEmpty = 0x7f100021;
        /**
         * The abc_ entries are the strings the AppCompat library uses for its action bar, menus,
         * search view and share provider. They are looked up by these exact names, so the names have
         * to stay as they are.
         */
        public static final int abc_action_bar_home_description = 0x7f100023;
        public static final int abc_action_bar_up_description = 0x7f100024;
        public static final int abc_action_menu_overflow_description = 0x7f100025;
        public static final int abc_action_mode_done = 0x7f100026;
        public static final int abc_activity_chooser_view_see_all = 0x7f100027;
        public static final int abc_activitychooserview_choose_application = 0x7f100028;
        public static final int abc_capital_off = 0x7f100029;
        public static final int abc_capital_on = 0x7f10002a;
        /**
         * Nine abc_menu_*_shortcut_label entries, alt through sym, then abc_prepend_shortcut_label,
         * fill 0x7f10002b to 0x7f100034 without a break. They hold the modifier-key words shown beside
         * menu keyboard shortcuts.
         */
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
        /**
         * abc_search_hint and the five abc_searchview_description_ entries (clear, query, search,
         * submit, voice) cover the search widget's hint and its accessibility descriptions, IDs
         * 0x7f100035 to 0x7f10003a.
         */
        public static final int abc_search_hint = 0x7f100035;
        public static final int abc_searchview_description_clear = 0x7f100036;
        public static final int abc_searchview_description_query = 0x7f100037;
        public static final int abc_searchview_description_search = 0x7f100038;
        public static final int abc_searchview_description_submit = 0x7f100039;
        public static final int abc_searchview_description_voice = 0x7f10003a;
        public static final int abc_shareactionprovider_share_with = 0x7f10003b;
        public static final int abc_shareactionprovider_share_with_application = 0x7f10003c;
        public static final int abc_toolbar_collapse_description = 0x7f10003d;
        /**
         * add_desc jumps to 0x7f100056 from 0x7f10003d, a step of 0x19, which is 25 indexes. IDs
         * cannot be counted from their neighbours, so always reference a field by name.
         */
        public static final int add_desc = 0x7f100056;
        public static final int affirm_fail = 0x7f10005a;
        public static final int afford_str = 0x7f10005b;
        public static final int after_day = 0x7f10005c;
        /**
         * The album_ entries run without a break from 0x7f100084 to 0x7f10009e, 27 values. They cover
         * capture, check and confirm actions, loading and converting states, not-found messages, and
         * permission-failure hints.
         */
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
        /**
         * There are three permission-failure hints, one each for camera image, camera video and
         * storage. The hint shown should match the refused permission, because the texts are separate
         * resources.
         */
        public static final int album_permission_camera_image_failed_hint = 0x7f100098;
        public static final int album_permission_camera_video_failed_hint = 0x7f100099;
        public static final int album_permission_storage_failed_hint = 0x7f10009a;
        public static final int album_take_file_unavailable = 0x7f10009b;
        public static final int album_thumbnail = 0x7f10009c;
        public static final int album_title = 0x7f10009d;
        public static final int album_title_permission_failed = 0x7f10009e;
        public static final int all_nameinfo = 0x7f10009f;
        public static final int amap_map3d_app_name = 0x7f1000a0;
        public static final int anchor_auth_time = 0x7f1000a1;
        public static final int anonymous_evaluation = 0x7f1000a2;
        public static final int anonymous_evaluation_success = 0x7f1000a3;
        public static final int app_company_name = 0x7f1000a4;
        public static final int app_company_web = 0x7f1000a5;
        public static final int app_login_name = 0x7f1000a6;
        public static final int app_login_welcome = 0x7f1000a7;
        public static final int app_name = 0x7f1000a8;
        /**
         * app_need_update_info is 0x7f1000aa, two past app_name at 0x7f1000a8. Index 0xa9 matches no
         * field here.
         */
        public static final int app_need_update_info = 0x7f1000aa;
        public static final int app_statement = 0x7f1000ab;
        public static final int app_use_agree = 0x7f1000ac;
        public static final int app_use_pri = 0x7f1000ad;
        public static final int app_use_ser = 0x7f1000ae;
        public static final int app_use_yueding = 0x7f1000af;
        /**
         * appbar_scrolling_view_behavior is the string layouts usually reference in
         * app:layout_behavior. Its text names a Behavior class that is loaded by name, so translating
         * or editing that text would break layouts that use it.
         */
        public static final int appbar_scrolling_view_behavior = 0x7f1000b0;
        public static final int applied_to_join = 0x7f1000b1;
        public static final int apply_str = 0x7f1000b4;
        public static final int audio_download_fail_str = 0x7f1000c8;
        public static final int auth_application_committing = 0x7f1000c9;
        public static final int auth_complete = 0x7f1000ca;
        public static final int auth_corvidae = 0x7f1000cb;
        public static final int auth_photo = 0x7f1000cc;
        /**
         * auth_refuse_cancel and auth_refuse_sure1 to auth_refuse_sure4 are five separate entries,
         * 0x7f1000cd to 0x7f1000d1. Numbered names keep numeric order only while the numbers stay
         * single digits: a sure10 would sort between sure1 and sure2, because '0' sorts before '2'.
         */
        public static final int auth_refuse_cancel = 0x7f1000cd;
        public static final int auth_refuse_sure1 = 0x7f1000ce;
        public static final int auth_refuse_sure2 = 0x7f1000cf;
        public static final int auth_refuse_sure3 = 0x7f1000d0;
        public static final int auth_refuse_sure4 = 0x7f1000d1;
        public static final int back = 0x7f1000d2;
        public static final int back_homepage = 0x7f1000d3;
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
        /**
         * base_location_cancel, base_location_fail and base_location_setting are consecutive,
         * 0x7f1000f2 to 0x7f1000f4. base_getting_location, base_sys_location_off and base_to_setting
         * sit elsewhere because sorting uses the whole name, not the topic.
         */
        public static final int base_location_cancel = 0x7f1000f2;
        public static final int base_location_fail = 0x7f1000f3;
        public static final int base_location_setting = 0x7f1000f4;
        public static final int base_manager_str = 0x7f1000f5;
        public static final int base_name = 0x7f1000f6;
        public static final int base_next;
        public static final int base_no_organization_info = 0x7f1000f8;
        public static final int base_no_organization_info1 = 0x7f1000f9;
        public static final int base_no_organization_info2 = 0x7f1000fa;
        public static final int base_no_organization_tip = 0x7f1000fb;
        public static final int base_notice = 0x7f1000fc;
        /**
         * Six payment-type names and base_pay_type fill 0x7f1000fd to 0x7f100103. base_pay_type sorts
         * between online and wx instead of heading the group, so no ID in this run can serve as a base
         * for the others.
         */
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
        /**
         * Five share outcomes (back, cancel, fail, refuse, success) are consecutive, 0x7f100109 to
         * 0x7f10010d. Each outcome needs its own field reference.
         */
        public static final int base_share_back = 0x7f100109;
        public static final int base_share_cancel = 0x7f10010a;
        public static final int base_share_fail = 0x7f10010b;
        public static final int base_share_refuse = 0x7f10010c;
        public static final int base_share_success = 0x7f10010d;
        public static final int base_start_study_str = 0x7f10010e;
        public static final int base_sure;
        public static final int base_sys_location_off = 0x7f100110;
        /**
         * The base_teach_ tabs follow tabN = 0x7f100111 + N. For example, N = 1 gives tab1 at
         * 0x7f100112 and N = 6 gives tab6 at 0x7f100117. The formula holds only from 1 to 6: N = 7
         * gives 0x7f100118, which is base_teach_tag1.
         */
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
        public static final int base_volley_data_null;
        public static final int base_volley_error;
        public static final int base_volley_no_connection;
        public static final int base_volley_no_data = 0x7f100123;
        public static final int base_volley_time_out;
        public static final int base_welcome_str = 0x7f100125;
        /**
         * The basetxt_ entries begin at 0x7f100126 and run to the end of the class. The trailing
         * digits are part of each identifier, and several names differ only in those digits, so choose
         * the field by its exact full name.
         */
        public static final int basetxt_03 = 0x7f100126;
        public static final int basetxt_033 = 0x7f100127;
        /**
         * basetxt_033 sits between basetxt_03 and basetxt_05 because names are compared character by
         * character. Digit suffixes therefore do not sort as numbers.
         */
        public static final int basetxt_05 = 0x7f100128;
        public static final int basetxt_1_to_165 = 0x7f100129;
        /**
         * The basetxt_ names that start with uppercase letters, Cut through Video, come before all
         * lowercase ones, because uppercase code points are lower.
         */
        public static final int basetxt_Cut_the_clip44 = 0x7f10012a;
        public static final int basetxt_Edit_video = 0x7f10012b;
        public static final int basetxt_Please_selec28 = 0x7f10012c;
        public static final int basetxt_Please_wait_51 = 0x7f10012d;
        public static final int basetxt_Save_video_f17 = 0x7f10012e;
        public static final int basetxt_The_video_is28 = 0x7f10012f;
        public static final int basetxt_Video_end = 0x7f100130;
        public static final int basetxt_Video_is_bei37 = 0x7f100131;
        public static final int basetxt_a_birthbe_seen2212 = 0x7f100132;
        public static final int basetxt_a_histoy_music4224 = 0x7f100133;
        public static final int basetxt_a_new_review1212 = 0x7f100134;
        public static final int basetxt_a_seconf_light3012 = 0x7f100135;
        public static final int basetxt_a_tiny_bit106 = 0x7f100136;
        public static final int basetxt_a_totaticles2113 = 0x7f100137;
        public static final int basetxt_a_wonde_review1812 = 0x7f100138;
        public static final int basetxt_a_workidrawals4933 = 0x7f100139;
        public static final int basetxt_abnormay_again3125 = 0x7f10013a;
        public static final int basetxt_abolish_concern1512 = 0x7f10013b;
        public static final int basetxt_about56 = 0x7f10013c;
        public static final int basetxt_access_ng_room3215 = 0x7f10013d;
        public static final int basetxt_accompa_volume2012 = 0x7f10013e;
        public static final int basetxt_accountdevices4033 = 0x7f10013f;
        public static final int basetxt_accountn_again4837 = 0x7f100140;
        /**
         * basetxt_accountn_again4837 (0x7f100140) and basetxt_accountn_again5949 (0x7f100141) are
         * distinct resources that share a stem. Using one in place of the other still compiles but
         * shows the other string.
         */
        public static final int basetxt_accountn_again5949 = 0x7f100141;
        public static final int basetxt_accountprivacy1915 = 0x7f100142;
        public static final int basetxt_accumulviewing2012 = 0x7f100143;
        public static final int basetxt_activity_cost1312 = 0x7f100144;
        public static final int basetxt_add_a_tsistant2412;
        public static final int basetxt_add_address1118 = 0x7f100146;
        public static final int basetxt_add_hot_tags1218 = 0x7f100147;
        public static final int basetxt_add_in612 = 0x7f100148;
        public static final int basetxt_add_merchandise1515 = 0x7f100149;
        public static final int basetxt_add_new_teacher1515 = 0x7f10014a;
        public static final int basetxt_add_new_time1215 = 0x7f10014b;
        public static final int basetxt_add_to_cart1115 = 0x7f10014c;
        public static final int basetxt_adding_ts_time2218 = 0x7f10014d;
        public static final int basetxt_address76 = 0x7f10014e;
        public static final int basetxt_address_editing1512 = 0x7f10014f;
        public static final int basetxt_adjust_rogress2418 = 0x7f100150;
        public static final int basetxt_adopt56 = 0x7f100151;
        public static final int basetxt_advertiaddress2519 = 0x7f100152;
        public static final int basetxt_advertiaddress3225 = 0x7f100153;
        public static final int basetxt_advertisement136 = 0x7f100154;
        public static final int basetxt_advertssment2212 = 0x7f100155;
        public static final int basetxt_after_lpayment6966 = 0x7f100156;
        public static final int basetxt_after_red_over203153 = 0x7f100157;
        public static final int basetxt_after_snywhere8242 = 0x7f100158;
        public static final int basetxt_agree56 = 0x7f100159;
        public static final int basetxt_agree_t_failed2818 = 0x7f10015a;
        public static final int basetxt_agreemereement4636 = 0x7f10015b;
        public static final int basetxt_album56 = 0x7f10015c;
        public static final int basetxt_album_content1312 = 0x7f10015d;
        public static final int basetxt_album_iduction1812 = 0x7f10015e;
        public static final int basetxt_alipay610 = 0x7f10015f;
        public static final int basetxt_alipay_payment1415 = 0x7f100160;
        public static final int basetxt_alipay_rameter1615 = 0x7f100161;
        public static final int basetxt_all_music912 = 0x7f100162;
        public static final int basetxt_all_received1212 = 0x7f100163;
        public static final int basetxt_alreadssages2112 = 0x7f100164;
        public static final int basetxt_already_paid129 = 0x7f100165;
        public static final int basetxt_alreadyistered189 = 0x7f100166;
        public static final int basetxt_alreadytion_to259 = 0x7f100167;
        public static final int basetxt_alreadyxisting166 = 0x7f100168;
        public static final int basetxt_also46 = 0x7f100169;
        public static final int basetxt_amount_of_cash1412 = 0x7f10016a;
        public static final int basetxt_an_excd_file4224 = 0x7f10016b;
        public static final int basetxt_an_exce_note4833 = 0x7f10016c;
        public static final int basetxt_analys_error3527 = 0x7f10016d;
        public static final int basetxt_analysailure3427 = 0x7f10016e;
        public static final int basetxt_analysailure5242 = 0x7f10016f;
        public static final int basetxt_analysatedly4430 = 0x7f100170;
        public static final int basetxt_analysfailed3830 = 0x7f100171;
        public static final int basetxt_analysummary4939 = 0x7f100172;
        public static final int basetxt_analytfailed4230 = 0x7f100173;
        public static final int basetxt_anchor_aoliang2118 = 0x7f100174;
        public static final int basetxt_anchor_d_click1718 = 0x7f100175;
        public static final int basetxt_anchor_rotocol2221 = 0x7f100176;
        public static final int basetxt_andrew_payment2018 = 0x7f100177;
        public static final int basetxt_androidpayment2221 = 0x7f100178;
        /**
         * basetxt_anonymous912 (0x7f100179) comes before basetxt_anonymous96 (0x7f10017a) because '1'
         * sorts before '6', even though 912 is the larger number.
         */
        public static final int basetxt_anonymous912 = 0x7f100179;
        public static final int basetxt_anonymous96 = 0x7f10017a;
        public static final int basetxt_applicamission2618 = 0x7f10017b;
        public static final int basetxt_applican_later5139 = 0x7f10017c;
        public static final int basetxt_applicaproblem1912 = 0x7f10017d;
        public static final int basetxt_applicssions2312 = 0x7f10017e;
        public static final int basetxt_appointng_time2421 = 0x7f10017f;
        /**
         * basetxt_appupdate_tag sorts before basetxt_appupdate_tag1 because the shorter name is a
         * prefix of the longer one, giving 0x7f100180 and 0x7f100181.
         */
        public static final int basetxt_appupdate_tag = 0x7f100180;
        public static final int basetxt_appupdate_tag1 = 0x7f100181;
        public static final int basetxt_are_youcashier4228 = 0x7f100182;
        public static final int basetxt_are_youeleased13090 = 0x7f100183;
        public static final int basetxt_are_youintment4727 = 0x7f100184;
        public static final int basetxt_are_youoadcast4836 = 0x7f100185;
        public static final int basetxt_are_youproduct4330 = 0x7f100186;
        public static final int basetxt_area43 = 0x7f100187;
        public static final int basetxt_area_of_campus1412 = 0x7f100188;
        public static final int basetxt_article76 = 0x7f100189;
        public static final int basetxt_assistasuccess2518 = 0x7f10018a;
        /**
         * basetxt_at_pres_status6237 (0x7f10018b) and basetxt_at_prestatus6237 (0x7f10018c) differ
         * only in one underscore. At that position '_' (0x5F) meets 't' (0x74), so the underscored
         * name comes first. The two are separate strings.
         */
        public static final int basetxt_at_pres_status6237 = 0x7f10018b;
        public static final int basetxt_at_prestatus6237 = 0x7f10018c;
        public static final int basetxt_attentiwelfare5040 = 0x7f10018d;
        /**
         * basetxt_audio__again4445 and basetxt_audio__wrong2324 contain a doubled underscore, which
         * sorts them before basetxt_audio_as_empty3424. References must spell both underscores.
         */
        public static final int basetxt_audio__again4445 = 0x7f10018e;
        public static final int basetxt_audio__wrong2324 = 0x7f10018f;
        public static final int basetxt_audio_as_empty3424 = 0x7f100190;
        public static final int basetxt_audio_book = 0x7f100191;
        public static final int basetxt_audio_d_failed2927 = 0x7f100192;
        public static final int basetxt_audio_issing1821 = 0x7f100193;
        public static final int basetxt_audit59 = 0x7f100194;
        public static final int basetxt_audit_failed1215 = 0x7f100195;
        public static final int basetxt_audit_progress1415 = 0x7f100196;
        public static final int basetxt_back_tove_room2115 = 0x7f100197;
        public static final int basetxt_balance79 = 0x7f100198;
        public static final int basetxt_bank46 = 0x7f100199;
        public static final int basetxt_bank_capayment1716 = 0x7f10019a;
        public static final int basetxt_basic__ratio2018 = 0x7f10019b;
        public static final int basetxt_basic_irmation1712 = 0x7f10019c;
        public static final int basetxt_batch_magement1612 = 0x7f10019d;
        public static final int basetxt_be21 = 0x7f10019e;
        public static final int basetxt_be_runcturer336 = 0x7f10019f;
        public static final int basetxt_beat_speed106 = 0x7f1001a0;
        public static final int basetxt_become_diately3724 = 0x7f1001a1;
        public static final int basetxt_beginne_guitar2318 = 0x7f1001a2;
        public static final int basetxt_being_bst_live2012;
        public static final int basetxt_bindincampus2215 = 0x7f1001a4;
        public static final int basetxt_binding76 = 0x7f1001a5;
        public static final int basetxt_bindings89 = 0x7f1001a6;
        public static final int basetxt_birthday86 = 0x7f1001a7;
        public static final int basetxt_blackliagement2015 = 0x7f1001a8;
        public static final int basetxt_boardinsistant1815 = 0x7f1001a9;
        /**
         * basetxt_book_audio_tag and basetxt_book_video_tag are a pair at 0x7f1001aa and 0x7f1001ab.
         * Like basetxt_audio_book, they have no trailing digits.
         */
        public static final int basetxt_book_audio_tag = 0x7f1001aa;
        public static final int basetxt_book_video_tag = 0x7f1001ab;
        public static final int basetxt_bounty_awarded2315 = 0x7f1001ac;
        public static final int basetxt_brief_iduction186 = 0x7f1001ad;
        public static final int basetxt_britneyconcert2321 = 0x7f1001ae;
        public static final int basetxt_businesservice3012 = 0x7f1001af;
        public static final int basetxt_buyer_paid1015 = 0x7f1001b0;
        public static final int basetxt_buying_c_needs2318 = 0x7f1001b1;
        public static final int basetxt_buying_m_needs2318 = 0x7f1001b2;
        public static final int basetxt_campus6 = 0x7f1001b3;
        public static final int basetxt_campus_address1412 = 0x7f1001b4;
        public static final int basetxt_campus_details1412 = 0x7f1001b5;
        /**
         * basetxt_campus_empty2827 (0x7f1001b6) and basetxt_campus_empty3127 (0x7f1001b7) share a stem
         * but are different resources. Editing one text leaves the other unchanged.
         */
        public static final int basetxt_campus_empty2827 = 0x7f1001b6;
        public static final int basetxt_campus_empty3127 = 0x7f1001b7;
        public static final int basetxt_campus_name1112 = 0x7f1001b8;
        public static final int basetxt_campus_teacher1412 = 0x7f1001b9;
        public static final int basetxt_cancel_downloading1112 = 0x7f1001ba;
        public static final int basetxt_cancel_live = 0x7f1001bb;
        public static final int basetxt_cancel_play1112 = 0x7f1001bc;
        public static final int basetxt_cancel_rvation1812 = 0x7f1001bd;
        public static final int basetxt_cancelession2112 = 0x7f1001be;
        public static final int basetxt_cancellf_order2112 = 0x7f1001bf;
        public static final int basetxt_cancellpayment2312 = 0x7f1001c0;
        public static final int basetxt_cancelreport1712 = 0x7f1001c1;
        /**
         * basetxt_cannot_get_location (0x7f1001c2) is separate from base_location_fail (0x7f1000f3).
         * Each has its own text, and changing one does not affect screens that use the other.
         */
        public static final int basetxt_cannot_get_location = 0x7f1001c2;
        public static final int basetxt_card_number116 = 0x7f1001c3;
        public static final int basetxt_cardholanation2315 = 0x7f1001c4;
        public static final int basetxt_cardholder109 = 0x7f1001c5;
        public static final int basetxt_cell_phbinding1812 = 0x7f1001c6;
        public static final int basetxt_cellphnumber1612 = 0x7f1001c7;
        public static final int basetxt_certifetails2112 = 0x7f1001c8;
        public static final int basetxt_change_password1512 = 0x7f1001c9;
        public static final int basetxt_change_picture5634 = 0x7f1001ca;
        public static final int basetxt_chapterduction2012 = 0x7f1001cb;
        public static final int basetxt_check_tta_list1718;
        public static final int basetxt_checkin_failed2827 = 0x7f1001cd;
        /**
         * basetxt_checkinrmation2012, at 0x7f1001ce, has the highest ID here, entry index 0x1ce, which
         * is 462. Values follow name order, so they can shift whenever the set of string resources
         * changes. Callers holding inlined copies must be rebuilt together with this class.
         */
        public static final int basetxt_checkinrmation2012 = 0x7f1001ce;

        /*
         * Holds int constants that name the string resources of an Android app package, one public static
         * final field per string, each with its own value. The class keeps no text and no state; a field's
         * value is only a key, and it is the kind of id the platform's getString-style resource lookups
         * take. The values rise by exactly one from each field to the next, and that order matches the
         * order of the names by character code. This makes the class a flat, gap-free table from names to
         * numbers.
         */
        /**
         * Final with only static constants, so nothing here needs an instance. Because each field is a
         * static final int set to a literal, Java treats it as a compile-time constant and copies the
         * number into any class that reads it. If a value here changes and a reader is not recompiled,
         * that reader keeps the old number.
         */
        /**
         * The first value in the table is 2131755815, and every later field is one higher than the
         * field above it. A field k places below this one therefore holds 2131755815 + k. For example,
         * basetxt_just46 is three below and holds 2131755818.
         */
        public static final int basetxt_join_tag1 = 2131755815;
        public static final int basetxt_jump_teacher3124 = 2131755816;
        public static final int basetxt_jump_to_othe2218 = 2131755817;
        public static final int basetxt_just46 = 2131755818;
        /**
         * The two kick fields sit next to each other because "kick_n" sorts before "kick_s". They take
         * 2131755819 and 2131755820.
         */
        public static final int basetxt_kick_name = 2131755819;
        public static final int basetxt_kick_success2921 = 2131755820;
        /**
         * The three lack_ fields are ordered character by character after "lack_o". Since 'd' < 'f',
         * oddress comes first. Then "ofld" beats "ofre" because 'l' < 'r', and "om" comes last because
         * 'm' > 'f'. That gives ids 2131755821 through 2131755824 with no gap.
         */
        public static final int basetxt_lack_oddress2118 = 2131755821;
        public static final int basetxt_lack_ofld_coin1712 = 2131755822;
        public static final int basetxt_lack_ofre_data2018 = 2131755823;
        public static final int basetxt_lack_ometers1812 = 2131755824;
        public static final int basetxt_last_message_1319 = 2131755825;
        public static final int basetxt_latest_work = 2131755826;
        public static final int basetxt_learning_time1312 = 2131755827;
        public static final int basetxt_learninrecords1612 = 2131755828;
        /**
         * leave56 sorts ahead of leavingmessage176 because the fifth letters compare 'e' < 'i'. The
         * two ids are 2131755829 and 2131755830, one apart like every other neighbouring pair.
         */
        public static final int basetxt_leave56 = 2131755829;
        public static final int basetxt_leavingmessage176 = 2131755830;
        public static final int basetxt_left03 = 2131755831;
        public static final int basetxt_left_slsistant2718 = 2131755832;
        public static final int basetxt_lesson_aration3412 = 2131755833;
        public static final int basetxt_lesson_end = 2131755834;
        public static final int basetxt_lets_comment1215 = 2131755835;
        public static final int basetxt_li_si56 = 2131755836;
        public static final int basetxt_list_ofstants_2815 = 2131755837;
        public static final int basetxt_listen_ase_buy4942 = 2131755838;
        public static final int basetxt_live_add_failed1521 = 2131755839;
        public static final int basetxt_live_brg_class2918 = 2131755840;
        public static final int basetxt_live_brt_opens2018 = 2131755841;
        public static final int basetxt_live_coe_empty2727 = 2131755842;
        public static final int basetxt_live_long_time1412 = 2131755843;
        /**
         * online_num1 and online_num2 differ only in the last digit, yet they are separate entries
         * with ids 2131755844 and 2131755845. A lookup made with one never yields the other's text.
         */
        public static final int basetxt_live_online_num1 = 2131755844;
        public static final int basetxt_live_online_num2 = 2131755845;
        public static final int basetxt_live_preview_tag = 2131755846;
        public static final int basetxt_live_teaching = 2131755847;
        public static final int basetxt_live_tie_empty2727 = 2131755848;
        public static final int basetxt_load_ans_empty5236 = 2131755849;
        public static final int basetxt_load_do_load2431 = 2131755850;
        public static final int basetxt_load_faal_data3124 = 2131755851;
        /**
         * All load_ fields come before the loading fields because '_' has character code 0x5F and 'i'
         * has 0x69. load_failure1212 takes 2131755852, load_fl_data3124 takes 2131755853, and
         * loading712 follows at 2131755854.
         */
        public static final int basetxt_load_failure1212 = 2131755852;
        public static final int basetxt_load_fl_data3124 = 2131755853;
        /**
         * loading712 and loading715 share a stem but hold different ids, 2131755854 and 2131755855.
         * The same holds for the three loading_data fields below. Code must name the exact field it
         * means, since a near match resolves to a different entry.
         */
        public static final int basetxt_loading712 = 2131755854;
        public static final int basetxt_loading715 = 2131755855;
        public static final int basetxt_loading_data1215 = 2131755856;
        public static final int basetxt_loading_data1218 = 2131755857;
        public static final int basetxt_loading_data1224 = 2131755858;
        public static final int basetxt_loadingty_data3427 = 2131755859;
        public static final int basetxt_local_cfailure5254 = 2131755860;
        public static final int basetxt_local_ds_empty2724 = 2131755861;
        public static final int basetxt_local_music1112 = 2131755862;
        /**
         * The six login_ fields run from 2131755863 to 2131755868 in name order: binding, cancel,
         * fail, o_phones, refuse, verify. Inserting a new login_ name in the middle would need every
         * later value to move up by one to keep the one-step sequence.
         */
        public static final int basetxt_login_binding = 2131755863;
        public static final int basetxt_login_cancel = 2131755864;
        public static final int basetxt_login_fail = 2131755865;
        public static final int basetxt_login_o_phones2127 = 2131755866;
        public static final int basetxt_login_refuse = 2131755867;
        public static final int basetxt_login_verify = 2131755868;
        public static final int basetxt_long_time9 = 2131755869;
        public static final int basetxt_look_at_more1212 = 2131755870;
        public static final int basetxt_look_ate_point176 = 2131755871;
        public static final int basetxt_make_anintment196 = 2131755872;
        public static final int basetxt_male43 = 2131755873;
        public static final int basetxt_manual__upload3124 = 2131755874;
        public static final int basetxt_master_channel1412 = 2131755875;
        public static final int basetxt_master_class = 2131755876;
        public static final int basetxt_master_column = 2131755877;
        public static final int basetxt_master_course1312 = 2131755878;
        public static final int basetxt_master_video129 = 2131755879;
        public static final int basetxt_member_center1312 = 2131755880;
        public static final int basetxt_member_reement2418 = 2131755881;
        public static final int basetxt_member_vileges1712 = 2131755882;
        public static final int basetxt_message_free1215 = 2131755883;
        public static final int basetxt_messageminding1712 = 2131755884;
        public static final int basetxt_metrono_volume1615 = 2131755885;
        public static final int basetxt_mine_study = 2131755886;
        public static final int basetxt_minute66 = 2131755887;
        public static final int basetxt_minutes_robbed1915 = 2131755888;
        public static final int basetxt_miss_liballads4731 = 2131755889;
        public static final int basetxt_missinmeters2324 = 2131755890;
        public static final int basetxt_mo_ni_tower119 = 2131755891;
        public static final int basetxt_mobile_ication3221 = 2131755892;
        public static final int basetxt_mobile_phone127 = 2131755893;
        public static final int basetxt_mobile_success2821 = 2131755894;
        /**
         * Names are compared as text, not as numbers. modify612 precedes modify66 because the first
         * differing characters are '1' and '6', even though 612 is the larger number. They hold
         * 2131755895 and 2131755896.
         */
        public static final int basetxt_modify612 = 2131755895;
        public static final int basetxt_modify66 = 2131755896;
        /**
         * The two modify_address fields differ only in their digit suffix, 1418 versus 1812, and take
         * 2131755897 and 2131755898. Renaming either to match the other would give two fields with the
         * same name, which Java rejects within one class.
         */
        public static final int basetxt_modify_address1418 = 2131755897;
        public static final int basetxt_modify_address1812 = 2131755898;
        public static final int basetxt_modify_cover1612 = 2131755899;
        public static final int basetxt_modify_t_audit2527 = 2131755900;
        public static final int basetxt_monday69 = 2131755901;
        public static final int basetxt_more_rendation1912 = 2131755902;
        public static final int basetxt_move_toacklist1715 = 2131755903;
        public static final int basetxt_music56 = 2131755904;
        public static final int basetxt_music_learning1412 = 2131755905;
        public static final int basetxt_music_length1212 = 2131755906;
        public static final int basetxt_my_assiantship1612 = 2131755907;
        public static final int basetxt_my_assistant1215 = 2131755908;
        /**
         * my_campus912 and my_campus913 are neighbours with ids 2131755909 and 2131755910. Each is an
         * independent key even though the names differ by one digit.
         */
        public static final int basetxt_my_campus912 = 2131755909;
        public static final int basetxt_my_campus913 = 2131755910;
        public static final int basetxt_my_class812 = 2131755911;
        public static final int basetxt_my_collection1312 = 2131755912;
        public static final int basetxt_my_course912 = 2131755913;
        public static final int basetxt_my_gold_coin1212 = 2131755914;
        public static final int basetxt_my_homework1112 = 2131755915;
        /**
         * The two my_liveoadcast fields keep the odd spelling as it stands and differ only in their
         * suffix, 1712 and 1718. Their ids are 2131755916 and 2131755917.
         */
        public static final int basetxt_my_liveoadcast1712 = 2131755916;
        public static final int basetxt_my_liveoadcast1718 = 2131755917;
        public static final int basetxt_my_order812 = 2131755918;
        public static final int basetxt_my_reservation1412 = 2131755919;
        public static final int basetxt_my_shopng_cart1615 = 2131755920;
        public static final int basetxt_my_topic812 = 2131755921;
        public static final int basetxt_my_wallet912 = 2131755922;
        public static final int basetxt_my_work712 = 2131755923;
        public static final int basetxt_name43 = 2131755924;
        public static final int basetxt_name_c_empty2121 = 2131755925;
        public static final int basetxt_name_ocharge2415 = 2131755926;
        public static final int basetxt_network_screen5139 = 2131755927;
        public static final int basetxt_networkn_later3633 = 2131755928;
        public static final int basetxt_networks_empty2924 = 2131755929;
        public static final int basetxt_networkt_exist2724 = 2131755930;
        public static final int basetxt_new_address1112 = 2131755931;
        public static final int basetxt_new_arrival = 2131755932;
        public static final int basetxt_new_campus1012 = 2131755933;
        public static final int basetxt_new_cele_empty3827 = 2131755934;
        public static final int basetxt_new_livoadcast1812 = 2131755935;
        public static final int basetxt_new_rcmm = 2131755936;
        public static final int basetxt_new_recaddress1918 = 2131755937;
        public static final int basetxt_news46 = 2131755938;
        public static final int basetxt_next_doakakaka3133 = 2131755939;
        public static final int basetxt_next_time912 = 2131755940;
        public static final int basetxt_nickname86 = 2131755941;
        public static final int basetxt_nickname89 = 2131755942;
        public static final int basetxt_nickname_empty2621 = 2131755943;
        public static final int basetxt_nine_caegister1815 = 2131755944;
        public static final int basetxt_nine_paf_music1712 = 2131755945;
        public static final int basetxt_nine_shots_o2312 = 2131755946;
        public static final int basetxt_nine_taurchase5745 = 2131755947;
        /**
         * no23 comes before every no_ field because '2' (0x32) sorts below '_' (0x5F). It holds
         * 2131755948, and no_advertising1415 follows at 2131755949.
         */
        public static final int basetxt_no23 = 2131755948;
        public static final int basetxt_no_advertising1415 = 2131755949;
        public static final int basetxt_no_aud_wrong2522 = 2131755950;
        public static final int basetxt_no_cameissions2121 = 2131755951;
        public static final int basetxt_no_class_yet1215 = 2131755952;
        public static final int basetxt_no_comment_yet1415 = 2131755953;
        public static final int basetxt_no_commted_yet3721 = 2131755954;
        public static final int basetxt_no_commty_data1715 = 2131755955;
        public static final int basetxt_no_comomment3532 = 2131755956;
        public static final int basetxt_no_courre_data1818 = 2131755957;
        /**
         * no_data713 is followed by four no_data_tag fields numbered 1 to 4. Those take 2131755959 to
         * 2131755962, so tag n has the value 2131755958 + n.
         */
        public static final int basetxt_no_data713 = 2131755958;
        public static final int basetxt_no_data_tag1 = 2131755959;
        public static final int basetxt_no_data_tag2 = 2131755960;
        public static final int basetxt_no_data_tag3 = 2131755961;
        public static final int basetxt_no_data_tag4 = 2131755962;
        public static final int basetxt_no_feek_list1615 = 2131755963;
        public static final int basetxt_no_homnments2318 = 2131755964;
        public static final int basetxt_no_infon_again6243 = 2131755965;
        public static final int basetxt_no_introduction1512 = 2131755966;
        public static final int basetxt_no_less_a_rest4849 = 2131755967;
        public static final int basetxt_no_liveen_seen3524 = 2131755968;
        public static final int basetxt_no_liveent_yet2324 = 2131755969;
        public static final int basetxt_no_liveent_yet2421 = 2131755970;
        public static final int basetxt_no_local_music1421 = 2131755971;
        public static final int basetxt_no_logirmation2418 = 2131755972;
        public static final int basetxt_no_more718 = 2131755973;
        /**
         * The two no_netwn_later fields differ only in the final digit, 5633 versus 5634. They map to
         * 2131755974 and 2131755975.
         */
        public static final int basetxt_no_netwn_later5633 = 2131755974;
        public static final int basetxt_no_netwn_later5634 = 2131755975;
        public static final int basetxt_no_oh515 = 2131755976;
        public static final int basetxt_no_order_yet1215 = 2131755977;
        public static final int basetxt_no_relas_found2821 = 2131755978;
        public static final int basetxt_no_spact_again8163 = 2131755979;
        public static final int basetxt_no_stang_yet1821 = 2131755980;
        public static final int basetxt_no_teacant_yet2515 = 2131755981;
        public static final int basetxt_no_textoks_yet1615 = 2131755982;
        public static final int basetxt_no_timeoadcast2618 = 2131755983;
        public static final int basetxt_no_vidadable1718 = 2131755984;
        public static final int basetxt_no_videbtained2924 = 2131755985;
        public static final int basetxt_no_videoadable1718 = 2131755986;
        public static final int basetxt_normal66 = 2131755987;
        public static final int basetxt_not_completed1312 = 2131755988;
        public static final int basetxt_not_set_time1215 = 2131755989;
        public static final int basetxt_note46 = 2131755990;
        public static final int basetxt_note_empty_data1521 = 2131755991;
        public static final int basetxt_note_imation1612 = 2131755992;
        public static final int basetxt_note_inled_out3824 = 2131755993;
        public static final int basetxt_nothing73 = 2131755994;
        public static final int basetxt_notice66 = 2131755995;
        public static final int basetxt_number69 = 2131755996;
        public static final int basetxt_number_cipants2212 = 2131755997;
        public static final int basetxt_offline_class1312 = 2131755998;
        public static final int basetxt_oh_i_see812 = 2131755999;
        public static final int basetxt_old_cel_number2115 = 2131756000;
        public static final int basetxt_one_but_anchor2918 = 2131756001;
        public static final int basetxt_one_mom_please1712 = 2131756002;
        public static final int basetxt_only_libership2612 = 2131756003;
        /**
         * A name that is a prefix of another sorts first. That is why open46, open466 and open4666
         * appear in that order with ids 2131756004, 2131756005 and 2131756006. open_a_member comes
         * after them because '_' is above every digit.
         */
        public static final int basetxt_open46 = 2131756004;
        public static final int basetxt_open466 = 2131756005;
        public static final int basetxt_open4666 = 2131756006;
        public static final int basetxt_open_a_member1312 = 2131756007;
        public static final int basetxt_open_agreement1412 = 2131756008;
        public static final int basetxt_openingenefits3527 = 2131756009;
        public static final int basetxt_operatetails1712 = 2131756010;
        public static final int basetxt_order_number1215 = 2131756011;
        public static final int basetxt_order_pmpleted3024 = 2131756012;
        public static final int basetxt_order_ss_query1824 = 2131756013;
        public static final int basetxt_order_sservice8881 = 2131756014;
        public static final int basetxt_order_sunknown2018 = 2131756015;
        /**
         * ordinary_user1312, ordinary_user1313 and ordinary_users1415 are three distinct keys,
         * 2131756016 to 2131756018. The plural name comes last because '1' < 's'.
         */
        public static final int basetxt_ordinary_user1312 = 2131756016;
        public static final int basetxt_ordinary_user1313 = 2131756017;
        public static final int basetxt_ordinary_users1415 = 2131756018;
        public static final int basetxt_origing_rate2215 = 2131756019;
        public static final int basetxt_other56 = 2131756020;
        public static final int basetxt_out_of_live1112 = 2131756021;
        public static final int basetxt_page46 = 2131756022;
        public static final int basetxt_particiomments2312 = 2131756023;
        public static final int basetxt_passworssfully2921 = 2131756024;
        public static final int basetxt_pay_att_to_you2012 = 2131756025;
        public static final int basetxt_pay_attfailure2412 = 2131756026;
        public static final int basetxt_pay_attsuccess2412 = 2131756027;
        public static final int basetxt_pay_jump818 = 2131756028;
        /**
         * payment710 precedes payment76 for the same reason modify612 precedes modify66: '1' is below
         * '6'. The bare payment fields then give way to payment_ ones at 2131756031.
         */
        public static final int basetxt_payment710 = 2131756029;
        public static final int basetxt_payment76 = 2131756030;
        public static final int basetxt_payment_cancel = 2131756031;
        public static final int basetxt_payment_fail = 2131756032;
        public static final int basetxt_payment_method1412 = 2131756033;
        public static final int basetxt_payment_success1512 = 2131756034;
        /**
         * paymentenience150129 follows every payment_ field because '_' is below 'e'. Its id,
         * 2131756035, is one past payment_success1512.
         */
        public static final int basetxt_paymentenience150129 = 2131756035;
        public static final int basetxt_pending_payment159 = 2131756036;
        public static final int basetxt_people66 = 2131756037;
        public static final int basetxt_people_check1912 = 2131756038;
        public static final int basetxt_people_g_at_it2412 = 2131756039;
        public static final int basetxt_people_gned_up2112 = 2131756040;
        public static final int basetxt_person__charge169 = 2131756041;
        public static final int basetxt_person_vations199 = 2131756042;
        public static final int basetxt_personaduction8748 = 2131756043;
        public static final int basetxt_personal_hom1718 = 2131756044;
        public static final int basetxt_personcharge1612 = 2131756045;
        public static final int basetxt_persont_mode2921 = 2131756046;
        public static final int basetxt_photo_cutting1312 = 2131756047;
        public static final int basetxt_photo_download1418 = 2131756048;
        public static final int basetxt_photograph106 = 2131756049;
        public static final int basetxt_pick_ofhe_week1612 = 2131756050;
        public static final int basetxt_pictur_empty2418 = 2131756051;
        public static final int basetxt_picture_loading1518 = 2131756052;
        public static final int basetxt_picture_upload1418 = 2131756053;
        public static final int basetxt_picturecessful2521 = 2131756054;
        public static final int basetxt_picturempleted2418 = 2131756055;
        public static final int basetxt_picturervation2018 = 2131756056;
        public static final int basetxt_pictures_empty2418 = 2131756057;
        public static final int basetxt_pictures_empty2421 = 2131756058;
        public static final int basetxt_pictursfully3121 = 2131756059;
        public static final int basetxt_place53 = 2131756060;
        public static final int basetxt_place_order1112 = 2131756061;
        public static final int basetxt_plannedss_size1818 = 2131756062;
        public static final int basetxt_play_completion1512 = 2131756063;
        public static final int basetxt_play_error1012 = 2131756064;
        public static final int basetxt_playba_exist3122 = 2131756065;
        public static final int basetxt_played_end_tag = 2131756066;
        public static final int basetxt_player_exist2924 = 2131756067;
        public static final int basetxt_player_number1315 = 2131756068;
        public static final int basetxt_playerugging1615 = 2131756069;
        public static final int basetxt_playing_end_tag = 2131756070;
        public static final int basetxt_playingy_music6763 = 2131756071;
        /**
         * please__amount, with its double underscore, opens the please_ run at 2131756072, since
         * "please__" sorts ahead of "please_a". The other double-underscore fields follow it before
         * any single-underscore name.
         */
        public static final int basetxt_please__amount3921 = 2131756072;
        public static final int basetxt_please__campus3721 = 2131756073;
        public static final int basetxt_please__campus4927 = 2131756074;
        public static final int basetxt_please__charge4724 = 2131756075;
        public static final int basetxt_please__charge6330 = 2131756076;
        public static final int basetxt_please__course4127 = 2131756077;
        public static final int basetxt_please__number3427 = 2131756078;
        public static final int basetxt_please__search3836 = 2131756079;
        public static final int basetxt_please__upload4227 = 2131756080;
        public static final int basetxt_please__upload4527 = 2131756081;
        public static final int basetxt_please_address2821 = 2131756082;
        public static final int basetxt_please_address3021 = 2131756083;
        public static final int basetxt_please_again2924 = 2131756084;
        public static final int basetxt_please_cations3221 = 2131756085;
        public static final int basetxt_please_chedule2821 = 2131756086;
        public static final int basetxt_please_echarge3621 = 2131756087;
        public static final int basetxt_please_emester6975 = 2131756088;
        public static final int basetxt_please_ication3130 = 2131756089;
        public static final int basetxt_please_ing_day5339 = 2131756090;
        public static final int basetxt_please_ishment5021 = 2131756091;
        /**
         * please_n_audit10678 precedes please_n_audit8972 because '1' < '8' in the first differing
         * place. They take 2131756092 and 2131756093.
         */
        public static final int basetxt_please_n_audit10678 = 2131756092;
        public static final int basetxt_please_n_audit8972 = 2131756093;
        public static final int basetxt_please_na_only7954 = 2131756094;
        public static final int basetxt_please_network2418 = 2131756095;
        public static final int basetxt_please_nt_jump3230 = 2131756096;
        public static final int basetxt_please_or_join4039 = 2131756097;
        public static final int basetxt_please_picture3127 = 2131756098;
        public static final int basetxt_please_playing8462 = 2131756099;
        public static final int basetxt_please_product4530 = 2131756100;
        public static final int basetxt_please_refully10987 = 2131756101;
        public static final int basetxt_please_rmation4130 = 2131756102;
        public static final int basetxt_please_s_hours10887 = 2131756103;
        public static final int basetxt_please_se_wait4836 = 2131756104;
        public static final int basetxt_please_ss_name2321 = 2131756105;
        public static final int basetxt_please_ss_time3127 = 2131756106;
        public static final int basetxt_please_state5140 = 2131756107;
        public static final int basetxt_please_te_that169 = 2131756108;
        public static final int basetxt_please_uration3324 = 2131756109;
        public static final int basetxt_please_us_area3024 = 2131756110;
        public static final int basetxt_please_us_type2521 = 2131756111;
        /**
         * The fields whose names continue straight after "please" with a letter, with no underscore,
         * come after all please_ ones. They begin here at 2131756112 and run to pleasinnterest176 at
         * 2131756120.
         */
        public static final int basetxt_pleasecourse3221 = 2131756112;
        public static final int basetxt_pleaseeceipt2215 = 2131756113;
        public static final int basetxt_pleaseg_data4033 = 2131756114;
        public static final int basetxt_pleasenumber3124 = 2131756115;
        public static final int basetxt_pleaseourses2115 = 2131756116;
        public static final int basetxt_pleases_time2121 = 2131756117;
        public static final int basetxt_pleaset_type1815 = 2131756118;
        public static final int basetxt_pleasetution5424 = 2131756119;
        public static final int basetxt_pleasinnterest176 = 2131756120;
        public static final int basetxt_point_te_point189 = 2131756121;
        public static final int basetxt_point_uccess1615 = 2131756122;
        public static final int basetxt_poor_network1212 = 2131756123;
        public static final int basetxt_practice_data1312 = 2131756124;
        public static final int basetxt_pre_order915 = 2131756125;
        public static final int basetxt_prepare_lessons156 = 2131756126;
        public static final int basetxt_presention_fee1615 = 2131756127;
        public static final int basetxt_presentpletion1812 = 2131756128;
        public static final int basetxt_presentreement1712 = 2131756129;
        public static final int basetxt_preservation126 = 2131756130;
        public static final int basetxt_preview76 = 2131756131;
        public static final int basetxt_previewed_end_tag = 2131756132;
        public static final int basetxt_previewed_tag = 2131756133;
        public static final int basetxt_previewed_unit = 2131756134;
        public static final int basetxt_privacyreement1712 = 2131756135;
        public static final int basetxt_private76 = 2131756136;
        public static final int basetxt_priviled_price169 = 2131756137;
        public static final int basetxt_probleg_time2624 = 2131756138;
        public static final int basetxt_problem76 = 2131756139;
        public static final int basetxt_problem_help1212 = 2131756140;
        public static final int basetxt_problemeedback1612 = 2131756141;
        public static final int basetxt_productroposal1612 = 2131756142;
        public static final int basetxt_proportion106 = 2131756143;
        public static final int basetxt_province83 = 2131756144;
        public static final int basetxt_publish76 = 2131756145;
        public static final int basetxt_purchasdiately2012 = 2131756146;
        public static final int basetxt_purchasfailure1615 = 2131756147;
        /**
         * purchassuccess1612 and purchassuccess1615 are separate keys, 2131756148 and 2131756149. The
         * two purchasuantity fields below follow the same pattern with 2131756150 and 2131756151.
         */
        public static final int basetxt_purchassuccess1612 = 2131756148;
        public static final int basetxt_purchassuccess1615 = 2131756149;
        public static final int basetxt_purchasuantity1713 = 2131756150;
        public static final int basetxt_purchasuantity3633 = 2131756151;
        public static final int basetxt_put_forward116 = 2131756152;
        public static final int basetxt_qr_code9 = 2131756153;
        public static final int basetxt_quit_cuaccount2018 = 2131756154;
        public static final int basetxt_rcmm_study = 2131756155;
        /**
         * re__upload sorts before re_certication because the second '_' is below 'c'. It holds
         * 2131756156.
         */
        public static final int basetxt_re__upload1012 = 2131756156;
        public static final int basetxt_re_certication1612 = 2131756157;
        public static final int basetxt_re_selection1212 = 2131756158;
        public static final int basetxt_read_anervices5042 = 2131756159;
        /**
         * The last value is 2131756160. Since 2131756160 − 2131755815 = 345, the class holds 346
         * fields with no missing or repeated number. Every value stays well below Integer.MAX_VALUE
         * (2147483647), so all fit in an int.
         */
        public static final int basetxt_read_anreement4542 = 2131756160;

        /*
         * Maps string resource names to fixed int IDs, so code can refer to a string by a constant instead
         * of by its text. The class has only public static final int fields. It has no methods and no
         * instance state. In this listing the values rise as the names go up in character-by-character
         * order. Callers pass these IDs to whatever looks up the matching text. A field initialized with a
         * constant is a compile-time constant in Java, so classes compiled against it carry the number
         * itself, not a link back to this field.
         */
        /**
         * The class is final and declares no constructor, so code uses only its static fields. Because
         * each initialized field is a compile-time constant, it can serve as a switch case label. If a
         * value here changes, classes that were already compiled keep the old number until they are
         * compiled again.
         */
        /**
         * Each ID is a distinct 32-bit int, and every value in this class is written in hex with the
         * same leading bytes. Comparing two IDs with == tells whether they name the same resource.
         * Code should not treat the number as meaningful beyond that identity.
         */
        public static final int id_card_upload_requirements_desc=0x7f100861;
        public static final int ijkplayer_dummy=0x7f100862;
        /**
         * The numbered names are ordered as text, not as numbers. im_chat_type0 is 0x7f100863 and
         * im_chat_type1 is 0x7f100864. Then im_chat_type10 through im_chat_type16 take 0x7f100865 to
         * 0x7f10086b, and only after them does im_chat_type2 get 0x7f10086c. So im_chat_typeN plus one
         * is not always im_chat_type(N+1), and a lookup must go through the named field.
         */
        public static final int im_chat_type0=0x7f100863;
        public static final int im_chat_type1=0x7f100864;
        /**
         * im_chat_type10 comes straight after im_chat_type1 because "1" followed by "0" sorts before
         * "2". Any loop that picks these IDs by index must list the fields by name in the order the
         * caller means.
         */
        public static final int im_chat_type10=0x7f100865;
        public static final int im_chat_type11=0x7f100866;
        public static final int im_chat_type12=0x7f100867;
        public static final int im_chat_type13=0x7f100868;
        public static final int im_chat_type14=0x7f100869;
        public static final int im_chat_type15=0x7f10086a;
        public static final int im_chat_type16=0x7f10086b;
        public static final int im_chat_type2=0x7f10086c;
        public static final int im_chat_type3=0x7f10086d;
        public static final int im_chat_type4=0x7f10086e;
        public static final int im_chat_type5=0x7f10086f;
        public static final int im_chat_type6=0x7f100870;
        public static final int im_chat_type7=0x7f100871;
        public static final int im_chat_type8=0x7f100872;
        public static final int im_chat_type9=0x7f100873;
        public static final int immediately_to_watch=0x7f100874;
        /**
         * The values have gaps. immediately_to_watch is 0x7f100874, but include_freight is 0x7f100877,
         * so two numbers in between belong to no field here. Code must never step from one ID to the
         * next by adding 1 or try to guess a neighbour's ID.
         */
        public static final int include_freight=0x7f100877;
        public static final int indicator_color_error=0x7f100878;
        public static final int input_address_detail_here=0x7f100879;
        public static final int input_auth_code=0x7f10087a;
        public static final int input_card_name=0x7f10087b;
        public static final int input_card_num=0x7f10087c;
        public static final int input_live_password=0x7f10087d;
        public static final int input_mechanism_code=0x7f10087e;
        public static final int input_name_here=0x7f10087f;
        public static final int input_open_live_title=0x7f100882;
        public static final int input_phone_here=0x7f100883;
        /**
         * into_vip_zone (0x7f100885) and invalid_shop (0x7f100886) are adjacent, but the next gap
         * comes before invite_join_campus_arcode (0x7f100889). Another gap follows before
         * invite_refuse_reason (0x7f10088f). Range checks such as "between these two fields" take in
         * numbers that no field here uses.
         */
        public static final int into_vip_zone=0x7f100885;
        public static final int invalid_shop=0x7f100886;
        public static final int invalid_shop_cannot_buy=0x7f100887;
        public static final int invite_join_campus_arcode=0x7f100889;
        public static final int invite_refuse_reason=0x7f10088f;
        public static final int invite_refuse_reason_limit=0x7f100890;
        public static final int invite_tj_desc=0x7f100891;
        public static final int invite_type_qq=0x7f100892;
        public static final int invite_type_wx=0x7f100893;
        public static final int invite_you=0x7f100894;
        public static final int invite_you_group=0x7f100895;
        public static final int invite_you_join=0x7f100896;
        public static final int item_view_role_description=0x7f100897;
        public static final int jian_str=0x7f100899;
        public static final int jie_str=0x7f10089b;
        /**
         * The jump from jie_str (0x7f10089b) to join_success (0x7f1008c3) is larger still. Adjacent
         * fields in this listing can be far apart in value.
         */
        public static final int join_success=0x7f1008c3;
        public static final int jplive_enter_info=0x7f1008c4;
        public static final int jplive_pre_guide_exit;
        public static final int jplive_request_link_fail;
        public static final int kb_bc_title=0x7f1008c7;
        public static final int kb_bc_zp=0x7f1008c8;
        public static final int kb_error_load_02=0x7f1008c9;
        public static final int kb_error_load_03=0x7f1008ca;
        public static final int kb_error_load_04=0x7f1008cb;
        public static final int kb_error_load_05=0x7f1008cc;
        public static final int kb_sp_info=0x7f1008cd;
        public static final int kb_sp_tag=0x7f1008ce;
        public static final int kb_sp_unit=0x7f1008cf;
        public static final int kong_no_class_one=0x7f1008d0;
        public static final int kong_no_class_two=0x7f1008d1;
        public static final int kong_no_download_btn=0x7f1008d2;
        public static final int kong_no_download_one=0x7f1008d3;
        public static final int kong_no_download_two=0x7f1008d4;
        public static final int kong_no_net_one=0x7f1008d5;
        public static final int kong_no_net_two=0x7f1008d6;
        public static final int kong_no_order_one=0x7f1008d7;
        public static final int kong_no_order_two=0x7f1008d8;
        public static final int kong_no_search_one=0x7f1008d9;
        public static final int kong_no_search_two=0x7f1008da;
        public static final int kong_no_shop_one=0x7f1008db;
        public static final int kong_no_shop_two=0x7f1008dc;
        public static final int kong_no_tutor_one;
        public static final int kong_no_tutor_two;
        public static final int live_anchor_leave;
        public static final int live_main_no=0x7f1008f3;
        public static final int live_net_bad;
        public static final int live_numb_price=0x7f1008f5;
        public static final int live_numb_price_end=0x7f1008f6;
        public static final int live_password=0x7f100908;
        public static final int live_play_main=0x7f100909;
        public static final int live_practice_partner=0x7f10090a;
        public static final int live_search_hint=0x7f10090d;
        public static final int load_cost=0x7f10091a;
        public static final int load_err_001=0x7f10091b;
        public static final int load_err_002=0x7f10091c;
        public static final int load_err_003=0x7f10091d;
        public static final int load_err_004=0x7f10091e;
        /**
         * loading, loading_go_auth and loading_go_pay take three consecutive values. A shorter name
         * that is a prefix of a longer one sorts first, so loading comes before its longer variants.
         */
        public static final int loading=0x7f10091f;
        public static final int loading_go_auth=0x7f100920;
        public static final int loading_go_pay=0x7f100921;
        public static final int local_file_not_exist=0x7f100922;
        public static final int logistics_information=0x7f100943;
        /**
         * logoutTip follows logistics_information because "logi" sorts before "logo" when the fourth
         * characters are compared.
         */
        public static final int logoutTip=0x7f100944;
        public static final int look_my_privilege=0x7f100945;
        public static final int look_other=0x7f100946;
        public static final int m_post_hw_ok=0x7f100947;
        public static final int m_post_hw_title=0x7f100948;
        public static final int match_content_require=0x7f100953;
        public static final int match_desc=0x7f100954;
        public static final int match_desc_word=0x7f100955;
        public static final int match_detail_rank=0x7f100956;
        public static final int match_icon_require=0x7f100957;
        public static final int match_input_address=0x7f100958;
        public static final int match_input_address_detail=0x7f100959;
        public static final int match_input_birth=0x7f10095a;
        public static final int match_input_mail=0x7f10095b;
        public static final int match_input_name=0x7f10095c;
        public static final int match_input_phone=0x7f10095d;
        public static final int match_upload_time=0x7f10095e;
        public static final int match_video_ask_for=0x7f10095f;
        /**
         * material_slider_range_end (0x7f100960) gets a lower value than material_slider_range_start
         * (0x7f100961), because "end" sorts before "start". The order of the IDs says nothing about
         * the meaning of the names.
         */
        public static final int material_slider_range_end=0x7f100960;
        public static final int material_slider_range_start=0x7f100961;
        public static final int mayanjson_err01=0x7f100962;
        public static final int media_information=0x7f100974;
        public static final int meijin_str=0x7f100976;
        public static final int member_cp=0x7f100977;
        public static final int membership_due=0x7f100981;
        public static final int membership_renewal=0x7f100982;
        /**
         * mi__selected_audio_track, with its double underscore, sorts before mi_bit_rate. The
         * underscore character has code 95 and the letter b has code 98. That puts the three
         * mi__selected fields at 0x7f100983 to 0x7f100985, ahead of mi_bit_rate at 0x7f100986.
         */
        public static final int mi__selected_audio_track=0x7f100983;
        public static final int mi__selected_subtitle_track=0x7f100984;
        public static final int mi__selected_video_track=0x7f100985;
        public static final int mi_bit_rate=0x7f100986;
        public static final int mi_channels=0x7f100987;
        public static final int mi_codec=0x7f100988;
        public static final int mi_frame_rate=0x7f100989;
        public static final int mi_language=0x7f10098a;
        public static final int mi_length=0x7f10098b;
        public static final int mi_media=0x7f10098c;
        public static final int mi_pixel_format=0x7f10098d;
        public static final int mi_player=0x7f10098e;
        public static final int mi_profile_level=0x7f10098f;
        public static final int mi_resolution=0x7f100990;
        public static final int mi_sample_rate=0x7f100991;
        public static final int mi_stream_fmt1=0x7f100992;
        public static final int mi_type=0x7f100993;
        public static final int mine_have_download=0x7f1009a3;
        public static final int mine_live=0x7f1009b9;
        public static final int mine_looked_course=0x7f1009bf;
        public static final int mine_my_campus=0x7f1009c3;
        public static final int mine_my_class=0x7f1009c4;
        public static final int mine_my_coin=0x7f1009c5;
        public static final int mine_my_collect=0x7f1009c6;
        public static final int mine_my_order=0x7f1009c7;
        public static final int mine_my_shopcart=0x7f1009c8;
        public static final int mine_my_walllet=0x7f1009c9;
        public static final int mine_stu_class_tab=0x7f1009d2;
        public static final int mine_stu_learn_first=0x7f1009d3;
        public static final int mine_stu_learning_tab=0x7f1009d4;
        public static final int mine_stu_live_tab=0x7f1009d5;
        public static final int missing_border=0x7f1009ec;
        /**
         * Names mixing upper and lower case sort by character code as well. The mnPlayer fields sit
         * between missing_border (0x7f1009ec) and more_beats_btn (0x7f100a0a), because "mn" falls
         * between "mi" and "mo".
         */
        public static final int mnPlayerMobileNetHint=0x7f100a05;
        public static final int mnPlayerNoNetHint=0x7f100a06;
        public static final int mnPlayerPlayFailHint=0x7f100a07;
        public static final int mnPlayerUrlEmptyHint=0x7f100a08;
        public static final int more_beats_btn=0x7f100a0a;
        public static final int move_trag=0x7f100a0b;
        public static final int ms_pla_btm_tip=0x7f100a0c;
        public static final int ms_pla_hw=0x7f100a0d;
        public static final int ms_pla_hw_hint=0x7f100a0e;
        public static final int ms_pla_tip_hint=0x7f100a0f;
        public static final int ms_prepare_lession_add_tip=0x7f100a10;
        public static final int msg_cancel=0x7f100a11;
        public static final int msg_chat_hw1=0x7f100a12;
        public static final int msg_chat_hw2=0x7f100a13;
        public static final int msg_chat_hw3=0x7f100a14;
        public static final int msg_chat_hw4=0x7f100a15;
        public static final int msg_chat_hw5=0x7f100a16;
        public static final int msg_ci_find_chat=0x7f100a17;
        public static final int msg_ci_member_tag=0x7f100a18;
        public static final int msg_ci_setting_progress=0x7f100a19;
        public static final int msg_ci_stu_hw=0x7f100a1a;
        public static final int msg_club_info_title=0x7f100a1b;
        public static final int msg_cmmt_hw_hint=0x7f100a1c;
        public static final int msg_cmmt_hw_raward=0x7f100a1d;
        public static final int msg_cmmt_hw_raward_unit=0x7f100a1e;
        public static final int msg_cmmt_hw_scroing=0x7f100a1f;
        public static final int msg_cmmt_hw_tch=0x7f100a20;
        public static final int msg_copy=0x7f100a21;
        public static final int msg_grop_type_file=0x7f100a22;
        public static final int msg_grop_type_grop=0x7f100a23;
        public static final int msg_grop_type_hw=0x7f100a24;
        public static final int msg_hw_all_finish=0x7f100a25;
        public static final int msg_hw_cmted=0x7f100a26;
        public static final int msg_hw_content_tag_name=0x7f100a27;
        public static final int msg_hw_look_detail=0x7f100a28;
        public static final int msg_hw_no=0x7f100a29;
        public static final int msg_hw_no_btn=0x7f100a2a;
        public static final int msg_hw_no_btn_tip=0x7f100a2b;
        public static final int msg_hw_no_cmt=0x7f100a2c;
        public static final int msg_hw_no_course=0x7f100a2d;
        public static final int msg_hw_no_finish=0x7f100a2e;
        public static final int msg_hw_to_cmmt=0x7f100a2f;
        public static final int msg_hw_to_show=0x7f100a30;
        public static final int msg_hw_to_stu=0x7f100a31;
        public static final int msg_hw_yes=0x7f100a32;
        /**
         * The three numbered msg_leavel_status fields take consecutive values, 0x7f100a35 to
         * 0x7f100a37. Here single-digit suffixes sort the same as numeric order, unlike the
         * im_chat_type group.
         */
        public static final int msg_leavel_ok=0x7f100a33;
        public static final int msg_leavel_refuse=0x7f100a34;
        public static final int msg_leavel_status1=0x7f100a35;
        public static final int msg_leavel_status2=0x7f100a36;
        public static final int msg_leavel_status3=0x7f100a37;
        public static final int msg_no_hw=0x7f100a38;
        public static final int msg_no_hw_stu=0x7f100a39;
        public static final int msg_no_hw_stu1=0x7f100a3a;
        public static final int msg_over_hw_list_title=0x7f100a3b;
        public static final int msg_pla_diag_tip=0x7f100a3c;
        public static final int msg_resend=0x7f100a3d;
        public static final int msg_search_back=0x7f100a3e;
        public static final int msg_search_chat_record=0x7f100a3f;
        public static final int msg_search_contact=0x7f100a40;
        public static final int msg_search_hint=0x7f100a41;
        public static final int msg_search_hint_group=0x7f100a42;
        public static final int msg_send_ok=0x7f100a43;
        /**
         * The mtrl_ fields run from 0x7f100a4a to 0x7f100a6c, with no break in the hex from one field
         * to the next. They are still separate constants and should be read only by name.
         */
        public static final int mtrl_badge_numberless_content_description=0x7f100a4a;
        public static final int mtrl_chip_close_icon_content_description=0x7f100a4b;
        public static final int mtrl_exceed_max_badge_number_content_description=0x7f100a4c;
        public static final int mtrl_exceed_max_badge_number_suffix=0x7f100a4d;
        public static final int mtrl_picker_a11y_next_month=0x7f100a4e;
        public static final int mtrl_picker_a11y_prev_month=0x7f100a4f;
        public static final int mtrl_picker_announce_current_selection=0x7f100a50;
        public static final int mtrl_picker_cancel=0x7f100a51;
        public static final int mtrl_picker_confirm=0x7f100a52;
        public static final int mtrl_picker_date_header_selected=0x7f100a53;
        public static final int mtrl_picker_date_header_title=0x7f100a54;
        public static final int mtrl_picker_date_header_unselected=0x7f100a55;
        public static final int mtrl_picker_day_of_week_column_header=0x7f100a56;
        public static final int mtrl_picker_invalid_format=0x7f100a57;
        public static final int mtrl_picker_invalid_format_example=0x7f100a58;
        public static final int mtrl_picker_invalid_format_use=0x7f100a59;
        public static final int mtrl_picker_invalid_range=0x7f100a5a;
        public static final int mtrl_picker_navigate_to_year_description=0x7f100a5b;
        public static final int mtrl_picker_out_of_range=0x7f100a5c;
        public static final int mtrl_picker_range_header_only_end_selected=0x7f100a5d;
        public static final int mtrl_picker_range_header_only_start_selected=0x7f100a5e;
        public static final int mtrl_picker_range_header_selected=0x7f100a5f;
        public static final int mtrl_picker_range_header_title=0x7f100a60;
        public static final int mtrl_picker_range_header_unselected=0x7f100a61;
        public static final int mtrl_picker_save=0x7f100a62;
        public static final int mtrl_picker_text_input_date_hint=0x7f100a63;
        public static final int mtrl_picker_text_input_date_range_end_hint=0x7f100a64;
        public static final int mtrl_picker_text_input_date_range_start_hint=0x7f100a65;
        public static final int mtrl_picker_text_input_day_abbr=0x7f100a66;
        public static final int mtrl_picker_text_input_month_abbr=0x7f100a67;
        public static final int mtrl_picker_text_input_year_abbr=0x7f100a68;
        public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f100a69;
        public static final int mtrl_picker_toggle_to_day_selection=0x7f100a6a;
        public static final int mtrl_picker_toggle_to_text_input_mode=0x7f100a6b;
        public static final int mtrl_picker_toggle_to_year_selection=0x7f100a6c;
        public static final int music_practice=0x7f100a6d;
        public static final int must_keep_space=0x7f100a6e;
        public static final int my_credential=0x7f100a6f;
        public static final int name_id=0x7f100a73;
        public static final int name_invalid=0x7f100a74;
        public static final int national_id_card_face=0x7f100a75;
        public static final int nbm_buy_btn=0x7f100a76;
        public static final int nbm_buy_coin=0x7f100a77;
        public static final int need_register_str=0x7f100a7c;
        /**
         * newBindTip (0x7f100a7f) sorts before newly_increased (0x7f100a80). Upper-case B has code 66,
         * which is lower than lower-case l at 108.
         */
        public static final int newBindTip=0x7f100a7f;
        public static final int newly_increased=0x7f100a80;
        public static final int next_course_time=0x7f100a81;
        /**
         * The one-word name no is a prefix of every no_ field after it, so it takes the lowest value
         * of that group, 0x7f100a82.
         */
        public static final int no=0x7f100a82;
        public static final int no_camera_permission=0x7f100a83;
        public static final int no_install_QQ=0x7f100a86;
        public static final int no_install_wx=0x7f100a87;
        public static final int no_live=0x7f100a88;
        public static final int no_live_notice=0x7f100a89;
        public static final int no_location_permission=0x7f100a8a;
        public static final int no_open_live=0x7f100a8d;
        public static final int no_open_the_permissions=0x7f100a8e;
        public static final int no_permission1=0x7f100a91;
        public static final int no_permission2=0x7f100a92;
        public static final int no_position_info=0x7f100a93;
        public static final int no_practice_cur_week=0x7f100a94;
        public static final int no_practice_last_week=0x7f100a95;
        public static final int no_select_str=0x7f100a96;
        public static final int no_upload=0x7f100a99;
        public static final int norm=0x7f100a9a;
        public static final int not_required_str=0x7f100a9b;
        public static final int num_play_type_b=0x7f100a9c;
        public static final int num_play_type_y=0x7f100a9d;
        public static final int open_membership_now=0x7f100a9e;
        public static final int open_notification_desc=0x7f100a9f;
        public static final int open_position=0x7f100aa0;
        public static final int open_the_notification=0x7f100aa1;
        public static final int open_the_permissions=0x7f100aa2;
        public static final int open_vip=0x7f100aa3;
        public static final int order_invalid=0x7f100aa4;
        public static final int order_invalid_tab=0x7f100aa5;
        public static final int organization_teach_category=0x7f100ab4;
        /**
         * pack_down (0x7f100b2c) and pack_up (0x7f100b40) are far apart even though they sit on
         * adjacent lines. The values between them belong to no field here.
         */
        public static final int pack_down=0x7f100b2c;
        public static final int pack_up=0x7f100b40;
        public static final int password_digits=0x7f100b41;
        public static final int password_hint=0x7f100b42;
        public static final int password_toggle_content_description=0x7f100b46;
        /**
         * The path_password fields sort by their text after the shared prefix. path_password_eye is
         * followed by its two _mask_ variants before path_password_strike_through, giving values
         * 0x7f100b47 to 0x7f100b4a.
         */
        public static final int path_password_eye=0x7f100b47;
        public static final int path_password_eye_mask_strike_through=0x7f100b48;
        public static final int path_password_eye_mask_visible=0x7f100b49;
        public static final int path_password_strike_through=0x7f100b4a;
        public static final int pay_from_wx=0x7f100b4b;
        public static final int pay_from_zfb=0x7f100b4c;
        public static final int pdfvp_ready_to_download=0x7f100b4d;
        public static final int per_function_need1=0x7f100b4e;
        public static final int per_function_need2=0x7f100b4f;
        public static final int per_need_audio=0x7f100b50;
        public static final int per_need_camera=0x7f100b51;
        public static final int per_need_storage=0x7f100b52;
        public static final int per_request=0x7f100b53;
        public static final int permission_audio_desc=0x7f100b54;
        public static final int permission_callphone_desc=0x7f100b55;
        public static final int permission_camera_desc=0x7f100b56;
        public static final int permission_jump_failed=0x7f100b57;
        public static final int permission_location_desc=0x7f100b5a;
        public static final int permission_manager_storage_desc=0x7f100b5b;
        public static final int permission_no_need=0x7f100b5c;
        public static final int permission_no_need_calender=0x7f100b5d;
        public static final int permission_no_need_call=0x7f100b5e;
        public static final int permission_no_need_camera=0x7f100b5f;
        public static final int permission_no_need_contact=0x7f100b60;
        public static final int permission_no_need_location=0x7f100b61;
        public static final int permission_no_need_microphone=0x7f100b62;
        public static final int permission_no_need_permission=0x7f100b63;
        public static final int permission_no_need_phone_status=0x7f100b64;
        public static final int permission_no_need_sensor=0x7f100b65;
        public static final int permission_no_need_sms=0x7f100b66;
        public static final int permission_no_need_storage;
        public static final int permission_storage_desc=0x7f100b68;
        public static final int permission_storage_need=0x7f100b69;
        public static final int permission_storage_reason=0x7f100b6a;
        public static final int permission_storage_rhythm=0x7f100b6b;
        public static final int permission_storage_upload=0x7f100b6c;
        public static final int permission_undefined=0x7f100b6d;
        public static final int person_str=0x7f100b6e;
        public static final int personal_desc_hint=0x7f100b6f;
        public static final int phone=0x7f100b70;
        public static final int photo_blur=0x7f100b73;
        public static final int pic_clip=0x7f100b74;
        /**
         * The pickerview fields run in name order, not in the order of time units: cancel, day, hours,
         * minutes, month, seconds, submit, year, from 0x7f100b75 to 0x7f100b7c.
         */
        public static final int pickerview_cancel=0x7f100b75;
        public static final int pickerview_day=0x7f100b76;
        public static final int pickerview_hours=0x7f100b77;
        public static final int pickerview_minutes=0x7f100b78;
        public static final int pickerview_month=0x7f100b79;
        public static final int pickerview_seconds=0x7f100b7a;
        public static final int pickerview_submit=0x7f100b7b;
        public static final int pickerview_year=0x7f100b7c;
        public static final int picture=0x7f100b7d;
        public static final int player_tip1=0x7f100b7f;
        public static final int player_tip2=0x7f100b80;
        public static final int player_tip3=0x7f100b81;
        public static final int please_input_name=0x7f100b83;
        public static final int please_input_refused_cause=0x7f100b84;
        public static final int please_input_str=0x7f100b85;
        public static final int please_input_stu_account=0x7f100b86;
        public static final int please_input_valid_account=0x7f100b87;
        public static final int please_input_valid_email=0x7f100b88;
        public static final int please_input_valid_phone=0x7f100b89;
        public static final int please_select_str=0x7f100b8a;
        public static final int please_sup_id_card_info=0x7f100b8b;
        public static final int please_upload_hand_id_card=0x7f100b8c;
        public static final int please_upload_id_card_national=0x7f100b8d;
        public static final int please_upload_id_card_photo=0x7f100b8e;
        /**
         * The post_homework fields are numbered 1 to 8 with single digits, so text order and number
         * order agree. post_homework1 plus k gives post_homework(k+1) only inside this range.
         */
        public static final int post_homework1=0x7f100b8f;
        public static final int post_homework2=0x7f100b90;
        public static final int post_homework3=0x7f100b91;
        public static final int post_homework4=0x7f100b92;
        public static final int post_homework5=0x7f100b93;
        public static final int post_homework6=0x7f100b94;
        public static final int post_homework7=0x7f100b95;
        public static final int post_homework8=0x7f100b96;
        public static final int prepare_knock=0x7f100b97;
        public static final int preview=0x7f100b99;
        public static final int price_symbol_str=0x7f100b9a;
        public static final int privacy_term=0x7f100b9c;
        public static final int processing=0x7f100b9d;
        public static final int push_cat_body=0x7f100b9e;
        public static final int push_cat_head=0x7f100b9f;
        public static final int qq_friend=0x7f100ba0;
        public static final int qq_zone=0x7f100ba1;
        public static final int qrcode_info=0x7f100ba2;
        public static final int qrcode_info_fail_reason=0x7f100ba3;
        public static final int qrcode_info_get_fail=0x7f100ba4;
        public static final int re_discern=0x7f100bae;
        public static final int re_test_str=0x7f100baf;
        public static final int re_upload_str=0x7f100bb0;
        public static final int ready_to_play_next_video=0x7f100bb1;
        public static final int recent=0x7f100bb3;
        public static final int recommend_to_qq=0x7f100bb4;
        public static final int record_doing=0x7f100bb5;
        public static final int regist_txt=0x7f100bb6;
        public static final int remark_on_hw=0x7f100bb8;
        public static final int report_comment=0x7f100bbd;
        public static final int resend=0x7f100bbe;
        public static final int reset=0x7f100bbf;
        /**
         * resetTip (0x7f100bc0) comes before reset_cover_str (0x7f100bc1). Upper-case T has code 84,
         * which is below the underscore at 95.
         */
        public static final int resetTip=0x7f100bc0;
        public static final int reset_cover_str=0x7f100bc1;
        public static final int resolved=0x7f100bc2;
        public static final int retry_later=0x7f100bc3;
        public static final int revise_class_date=0x7f100bc4;
        public static final int revise_class_num=0x7f100bc5;
        /**
         * rhythm_2series and rhythm_3series come before every rhythm_act field, because digits sort
         * before letters.
         */
        public static final int rhythm_2series=0x7f100bc6;
        public static final int rhythm_3series=0x7f100bc7;
        /**
         * rhythm_act1 is 0x7f100bc8, then rhythm_act10 to rhythm_act19 fill 0x7f100bc9 to 0x7f100bd2.
         * rhythm_act2 only gets 0x7f100bd3, then rhythm_act20 follows at 0x7f100bd4, so these IDs
         * cannot be found from the act number by arithmetic.
         */
        public static final int rhythm_act1=0x7f100bc8;
        public static final int rhythm_act10=0x7f100bc9;
        public static final int rhythm_act11=0x7f100bca;
        public static final int rhythm_act12=0x7f100bcb;
        public static final int rhythm_act13=0x7f100bcc;
        public static final int rhythm_act14=0x7f100bcd;
        public static final int rhythm_act15=0x7f100bce;
        public static final int rhythm_act16=0x7f100bcf;
        public static final int rhythm_act17=0x7f100bd0;
        public static final int rhythm_act18=0x7f100bd1;
        public static final int rhythm_act19=0x7f100bd2;
        public static final int rhythm_act2=0x7f100bd3;
        public static final int rhythm_act20=0x7f100bd4;
        public static final int rhythm_act21=0x7f100bd5;
        public static final int rhythm_act22=0x7f100bd6;
        /**
         * rhythm_act23 has the highest value in this class, 0x7f100bd7. A new name that sorts after it
         * would be expected to take a higher value, but no rule here reserves any particular number.
         */
        public static final int rhythm_act23=0x7f100bd7;

        // No piece of this package assigns these blank finals; the numbers are those of the
        // same string names in the other packages' R, which share one resource table.
        static {
            base_next = 2131755255;
            base_sure = 2131755279;
            base_volley_data_null = 2131755296;
            base_volley_error = 2131755297;
            base_volley_no_connection = 2131755298;
            base_volley_time_out = 2131755300;
            basetxt_add_a_tsistant2412 = 2131755333;
            basetxt_being_bst_live2012 = 2131755427;
            basetxt_check_tta_list1718 = 2131755468;
            jplive_pre_guide_exit = 2131757253;
            jplive_request_link_fail = 2131757254;
            kong_no_tutor_one = 2131757277;
            kong_no_tutor_two = 2131757278;
            live_anchor_leave = 2131757295;
            live_net_bad = 2131757300;
            permission_no_need_storage = 2131757927;
        }
        public static final int basetxt_exceptimethods3930 = 2131755641;
        public static final int basetxt_get_data_empty = 2131755712;
        public static final int basetxt_get_data_fail = 2131755713;
        public static final int basetxt_get_data_no_connection = 2131755715;
        public static final int basetxt_get_data_null = 2131755716;
        public static final int basetxt_gold_co_up_now2121 = 2131755732;
        public static final int basetxt_gold_coins109 = 2131755737;
        public static final int basetxt_recharge86 = 2131756165;
        public static final int basetxt_registrivities2312 = 2131756181;
        public static final int basetxt_remove_acklist1615 = 2131756185;
        public static final int basetxt_remove_antship3312 = 2131756186;
        public static final int basetxt_send_out866 = 2131756235;
        public static final int basetxt_set_up_sistant3012 = 2131756244;
        public static final int basetxt_student_list1212 = 2131756284;
        public static final int basetxt_successtration2312 = 2131756293;
        public static final int basetxt_sure_tag = 2131756301;
        public static final int basetxt_ticketsd_coins2221 = 2131756411;
        public static final int cancel = 2131756637;
        public static final int click_light = 2131756671;
        public static final int data_loading = 2131756853;
        public static final int free_membership_registration = 2131757015;
        public static final int rhythm_real_beat = 2131758081;
        public static final int rhythm_should_beat = 2131758083;
        public static final int string_ci = 2131758435;
        public static final int string_finish = 2131758439;
        public static final int to_buy_tickets = 2131758586;
        public static final int vip_apply_success = 2131758640;
        public static final int zgtc_tv_send_txt = 2131758705;
        public static final int zgtclive_tv_cmmt_hint = 2131758708;
    }

    public static final class layout {
        private layout() {
        }

        public static final int act_create_prediction = 2131427500;
        public static final int activity_live_list_new = 2131427501;
        public static final int activity_my_tutor_list = 2131427502;
        public static final int activity_start_live_transition = 2131427503;
        public static final int item_create_live_tutor = 2131427504;
        public static final int item_live_tutor_list_h = 2131427505;
        public static final int item_live_tutor_list_v = 2131427506;
        public static final int item_my_tutor_list = 2131427507;
        public static final int jp_dialog_currency = 2131427508;
        public static final int jp_layout_livetrailer = 2131427509;
        public static final int zgtc_item_live_giftlist = 2131427510;
        public static final int zgtc_layout_enterlive = 2131427511;
        public static final int zgtc_layout_floatcue = 2131427512;
        public static final int zgtc_liv_adp_cmmt = 2131427513;
        public static final int zgtc_user_info_dialog = 2131427514;
    }

    public static final class id {
        private id() {
        }

        public static final int activity_live_list_new = 2131230956;
        public static final int btn_del = 2131230957;
        public static final int et_common_user_price = 2131230958;
        public static final int et_live_title = 2131230959;
        public static final int et_vip_price = 2131230960;
        public static final int iv_add_tutor = 2131230961;
        public static final int iv_back = 2131230962;
        public static final int iv_card = 2131230963;
        public static final int iv_check_common_user = 2131230964;
        public static final int iv_close_page = 2131230965;
        public static final int iv_close_select = 2131230966;
        public static final int iv_floatcue_qingping = 2131230967;
        public static final int iv_icon = 2131230968;
        public static final int iv_landscape_screen = 2131230969;
        public static final int iv_left = 2131230937;
        public static final int iv_list_back = 2131230970;
        public static final int iv_list_open_live = 2131230971;
        public static final int iv_live_cover = 2131230972;
        public static final int iv_live_cover_show = 2131230973;
        public static final int iv_no_data_new = 2131230878;
        public static final int iv_portrait_screen = 2131230974;
        public static final int iv_prediction_date = 2131230975;
        public static final int iv_prediction_time = 2131230976;
        public static final int iv_right = 2131230938;
        public static final int iv_share_pengyouquan = 2131230977;
        public static final int iv_share_qq = 2131230978;
        public static final int iv_share_wechat = 2131230979;
        public static final int iv_share_weibo = 2131230980;
        public static final int iv_title = 2131230981;
        public static final int iv_to_tutor_list = 2131230982;
        public static final int iv_user_icon = 2131230983;
        public static final int ll_add_prediction_info = 2131230984;
        public static final int ll_add_prediction_time = 2131230985;
        public static final int ll_btn = 2131230986;
        public static final int ll_c = 2131230987;
        public static final int ll_common_et = 2131230988;
        public static final int ll_common_user = 2131230989;
        public static final int ll_content = 2131230990;
        public static final int ll_list_root = 2131230991;
        public static final int ll_my_live = 2131230992;
        public static final int ll_no_data_new = 2131230880;
        public static final int ll_only_vip = 2131230993;
        public static final int ll_prediction_date = 2131230994;
        public static final int ll_prediction_time = 2131230995;
        public static final int ll_root = 2131230883;
        public static final int ll_share_info = 2131230996;
        public static final int ll_start_have_prediction = 2131230997;
        public static final int ll_start_live = 2131230998;
        public static final int ll_start_prediction = 2131230999;
        public static final int ll_start_select = 2131231000;
        public static final int ll_title_root = 2131231001;
        public static final int ll_top_c = 2131231002;
        public static final int ll_vip_et = 2131231003;
        public static final int rl_c = 2131231004;
        public static final int rl_live_info = 2131231005;
        public static final int rl_root = 2131231006;
        public static final int rl_title_root = 2131230939;
        public static final int rv_list = 2131231007;
        public static final int rv_my_tutor = 2131231008;
        public static final int sml_root = 2131231009;
        public static final int tv_bm_c = 2131231010;
        public static final int tv_c_one = 2131231011;
        public static final int tv_c_two = 2131231012;
        public static final int tv_cancel = 2131231013;
        public static final int tv_common_user = 2131231014;
        public static final int tv_date = 2131231015;
        public static final int tv_del = 2131231016;
        public static final int tv_desc = 2131231017;
        public static final int tv_left = 2131230940;
        public static final int tv_live_anchor = 2131231018;
        public static final int tv_live_name = 2131231019;
        public static final int tv_live_time = 2131230928;
        public static final int tv_live_title = 2131230929;
        public static final int tv_no_data_btn = 2131230931;
        public static final int tv_no_data_one = 2131230932;
        public static final int tv_no_data_two = 2131230933;
        public static final int tv_person_num = 2131231020;
        public static final int tv_prediction_author = 2131231021;
        public static final int tv_prediction_date = 2131231022;
        public static final int tv_prediction_time = 2131231023;
        public static final int tv_prediction_title = 2131231024;
        public static final int tv_price = 2131231025;
        public static final int tv_reset_cover = 2131231026;
        public static final int tv_right = 2131230941;
        public static final int tv_set_ok = 2131231027;
        public static final int tv_set_start_time = 2131231028;
        public static final int tv_start_new = 2131231029;
        public static final int tv_start_this = 2131231030;
        public static final int tv_sure = 2131231031;
        public static final int tv_title = 2131230942;
        public static final int tv_user_id = 2131231032;
        public static final int tv_user_name = 2131231033;
        public static final int tv_vip_price = 2131231034;
        public static final int v_status_bar = 2131231035;
        public static final int v_statusbar = 2131230943;
        public static final int zgtc_fans_num = 2131231036;
        public static final int zgtc_floatcue_root = 2131231037;
        public static final int zgtc_gift_icon = 2131231038;
        public static final int zgtc_gift_item_content = 2131231039;
        public static final int zgtc_gift_list_item_root = 2131231040;
        public static final int zgtc_gift_price_tag = 2131231041;
        public static final int zgtc_gift_send_tag = 2131231042;
        public static final int zgtc_info_content = 2131231043;
        public static final int zgtc_info_desc = 2131231044;
        public static final int zgtc_info_focus = 2131231045;
        public static final int zgtc_info_homepage = 2131231046;
        public static final int zgtc_info_name = 2131231047;
        public static final int zgtc_info_root = 2131231048;
        public static final int zgtc_iv_bg = 2131231049;
        public static final int zgtc_iv_close = 2131231050;
        public static final int zgtc_iv_icon = 2131231051;
        public static final int zgtc_live_num = 2131231052;
        public static final int zgtc_ll_gift_price = 2131231053;
        public static final int zgtc_ll_info = 2131231054;
        public static final int zgtc_ll_lv = 2131231055;
        public static final int zgtc_rl_lv = 2131231056;
        public static final int zgtc_tv_content = 2131231057;
        public static final int zgtc_tv_gift_name = 2131231058;
        public static final int zgtc_tv_gift_price = 2131231059;
        public static final int zgtc_tv_info = 2131231060;
        public static final int zgtc_tv_lv = 2131231061;
        public static final int zgtc_tv_no = 2131231062;
        public static final int zgtc_user_icon = 2131231063;
        public static final int zgtc_user_lv = 2131231064;
    }

    public static final class color {
        private color() {
        }

        public static final int app_white = 2131034132;
        public static final int jplive_cmt_btn_bg = 2131034166;
        public static final int zgtc_black_alpha40 = 2131034167;
        public static final int zgtc_cmmt_land_content = 2131034168;
        public static final int zgtc_cmmt_land_name = 2131034169;
        public static final int zgtc_cmmt_portrait_content = 2131034170;
        public static final int zgtc_cmmt_portrait_name = 2131034171;
        public static final int zgtc_cmmt_tvbtn_bound_bg = 2131034172;
        public static final int zgtc_white = 2131034173;
    }

    public static final class style {
        private style() {
        }

        public static final int MyDialogbg = 2131821324;
        public static final int ZgTcDialogbg = 2131821329;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int jplive_dimen_break_btn_b = 2131099648;
        public static final int jplive_dimen_break_btn_h = 2131099649;
        public static final int jplive_dimen_break_btn_r = 2131099650;
        public static final int jplive_dimen_break_btn_w = 2131099651;
        public static final int jplive_dimen_break_other_btn_b = 2131099652;
        public static final int jplive_dimen_break_other_btn_h = 2131099653;
        public static final int jplive_dimen_break_other_btn_r = 2131099654;
        public static final int jplive_dimen_break_other_btn_w = 2131099655;
        public static final int jplive_dimen_exit_btn_b = 2131099656;
        public static final int jplive_dimen_exit_btn_h = 2131099657;
        public static final int jplive_dimen_exit_btn_r = 2131099658;
        public static final int jplive_dimen_exit_btn_w = 2131099659;
        public static final int jplive_dimen_request_btn_b = 2131099660;
        public static final int jplive_dimen_request_btn_h = 2131099661;
        public static final int jplive_dimen_request_btn_r = 2131099662;
        public static final int jplive_dimen_request_btn_w = 2131099663;
        public static final int jplive_dimen_request_tv_b = 2131099664;
        public static final int jplive_dimen_request_tv_h = 2131099665;
        public static final int jplive_dimen_request_tv_r = 2131099666;
        public static final int jplive_dimen_request_tv_size = 2131099667;
        public static final int jplive_dimen_request_tv_w = 2131099668;
        public static final int jplive_dimen_stu_btn_b = 2131099669;
        public static final int jplive_dimen_stu_btn_h = 2131099670;
        public static final int jplive_dimen_stu_btn_r = 2131099671;
        public static final int jplive_dimen_stu_btn_w = 2131099672;
        public static final int zgtc_dimen_iv_close_h = 2131099673;
        public static final int zgtc_dimen_iv_share_v_h = 2131099674;
        public static final int zgtc_dimen_iv_share_v_w = 2131099675;
        public static final int zgtc_dimen_rl_playcontrol_h = 2131099676;
        public static final int zgtc_dimen_tv_change_v_right = 2131099677;
        public static final int zgtc_dimen_tv_cmmt_padding = 2131099678;
        public static final int zgtc_dimen_tv_cmmt_size = 2131099679;
        public static final int zgtc_dimen_tv_cmmt_v_bottom = 2131099680;
        public static final int zgtc_dimen_tv_cmmt_v_h = 2131099681;
        public static final int zgtc_dimen_tv_cmmt_v_left = 2131099682;
        public static final int zgtc_dimen_tv_cmmt_v_w_max = 2131099683;
        public static final int zgtc_dimen_tv_cmmt_v_w_rmax = 2131099684;
        public static final int zgtc_dimen_tv_cmmt_v_w_rvmax = 2131099685;
        public static final int zgtc_dimen_tv_cmmt_vv_w_max = 2131099686;
        public static final int zgtc_dimen_tv_cmmt_vv_w_rmax = 2131099687;
        public static final int zgtc_dimen_tv_expression_v_h = 2131099688;
        public static final int zgtc_dimen_tv_micchange_v_right = 2131099689;
        public static final int zgtc_dimen_tv_share_v_bottom = 2131099690;
        public static final int zgtc_dimen_tv_share_v_right = 2131099691;
        public static final int zgtc_dimen_v_btm_v_h = 2131099692;
        public static final int zgtc_dimen_v_shader_v_h = 2131099693;
    }
}
