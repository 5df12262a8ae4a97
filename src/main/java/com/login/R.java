package com.login;

public final class R {
    /*
     * Holds the integer resource IDs of the drawables as public static final int constants, one per
     * name, in a final class that cannot be instantiated. Nothing happens at run time: there are no
     * methods, no mutable state and no call order, and readers use the fields directly. Values rise
     * strictly from the first field to the last and follow the character order of the names, not any
     * number inside a name, so two neighbouring values are related only by sorting. Every value lies
     * between 2131165190 and 2131167617 and has the hex prefix 0x7F07, so values differ only in the
     * low 16 bits, and some neighbours are more than one apart.
     */
    /**
     * Declared final with a private constructor, so the class can be neither subclassed nor
     * instantiated, and its only members are the static constants below. Each field is a constant
     * variable in the Java sense, a static final int set from a literal. javac therefore copies the
     * number into every class that reads it instead of reading this class at run time. A changed value
     * here reaches such a class only after that class is recompiled too.
     */
    public static final class drawable {
        /**
         * Lowest value in the class. In hex, 2131165190 is 0x7F070006: subtracting 0x7F070000
         * (2131165184) leaves 6. Android resource IDs have the layout package byte, type byte, 16-bit
         * entry index. Every field here shares 0x7F and 0x07 and differs only in the entry index, which
         * is 6 for this first field.
         */
        public static final int abc_ab_share_pack_mtrl_alpha=2131165190;

        /**
         * One above the previous field. Across the whole class values rise strictly from top to bottom,
         * so no two names share a number. The fields are constant expressions, so they can serve as case
         * labels in a switch over an int. A switch is rejected only for two equal labels, and these
         * values are all distinct.
         */
        public static final int abc_action_bar_item_background_material=2131165191;

        public static final int abc_btn_borderless_material=2131165192;

        /**
         * abc_btn_check_material (2131165193) comes directly before abc_btn_check_material_anim
         * (2131165194). Throughout the class, a name that is a prefix of a longer name sorts first and
         * so gets the smaller value.
         */
        public static final int abc_btn_check_material=2131165193;

        public static final int abc_btn_check_material_anim=2131165194;

        /**
         * The suffixes _000 and _015 are zero-padded, so their character order matches their numeric
         * order, and the values 2131165195 and 2131165196 follow it. Unpadded numbered names later in
         * the class do not behave this way.
         */
        public static final int abc_btn_check_to_on_mtrl_000=2131165195;

        public static final int abc_btn_check_to_on_mtrl_015=2131165196;

        public static final int abc_btn_colored_material=2131165197;

        public static final int abc_btn_default_mtrl_shape=2131165198;

        public static final int abc_btn_radio_material=2131165199;

        public static final int abc_btn_radio_material_anim=2131165200;

        public static final int abc_btn_radio_to_on_mtrl_000=2131165201;

        public static final int abc_btn_radio_to_on_mtrl_015=2131165202;

        /**
         * The padded suffixes _00001 and _00012 also keep character and numeric order aligned, giving
         * 2131165203 and then 2131165204.
         */
        public static final int abc_btn_switch_to_on_mtrl_00001=2131165203;

        public static final int abc_btn_switch_to_on_mtrl_00012=2131165204;

        public static final int abc_cab_background_internal_bg=2131165205;

        public static final int abc_cab_background_top_material=2131165206;

        public static final int abc_cab_background_top_mtrl_alpha=2131165207;

        public static final int abc_control_background_material=2131165208;

        public static final int abc_dialog_material_background=2131165209;

        public static final int abc_edit_text_material=2131165210;

        public static final int abc_ic_ab_back_material=2131165211;

        public static final int abc_ic_arrow_drop_right_black_24dp=2131165212;

        public static final int abc_ic_clear_material=2131165213;

        public static final int abc_ic_commit_search_api_mtrl_alpha=2131165214;

        public static final int abc_ic_go_search_api_material=2131165215;

        public static final int abc_ic_menu_copy_mtrl_am_alpha=2131165216;

        public static final int abc_ic_menu_cut_mtrl_alpha=2131165217;

        public static final int abc_ic_menu_overflow_material=2131165218;

        public static final int abc_ic_menu_paste_mtrl_am_alpha=2131165219;

        public static final int abc_ic_menu_selectall_mtrl_alpha=2131165220;

        public static final int abc_ic_menu_share_mtrl_alpha=2131165221;

        public static final int abc_ic_search_api_material=2131165222;

        public static final int abc_ic_star_black_16dp=2131165223;

        public static final int abc_ic_star_black_36dp=2131165224;

        public static final int abc_ic_star_black_48dp=2131165225;

        public static final int abc_ic_star_half_black_16dp=2131165226;

        public static final int abc_ic_star_half_black_36dp=2131165227;

        public static final int abc_ic_star_half_black_48dp=2131165228;

        public static final int abc_ic_voice_search_api_material=2131165229;

        public static final int abc_item_background_holo_dark=2131165230;

        public static final int abc_item_background_holo_light=2131165231;

        public static final int abc_list_divider_material=2131165232;

        public static final int abc_list_divider_mtrl_alpha=2131165233;

        public static final int abc_list_focused_holo=2131165234;

        public static final int abc_list_longpressed_holo=2131165235;

        public static final int abc_list_pressed_holo_dark=2131165236;

        public static final int abc_list_pressed_holo_light=2131165237;

        public static final int abc_list_selector_background_transition_holo_dark=2131165238;

        public static final int abc_list_selector_background_transition_holo_light=2131165239;

        public static final int abc_list_selector_disabled_holo_dark=2131165240;

        public static final int abc_list_selector_disabled_holo_light=2131165241;

        public static final int abc_list_selector_holo_dark=2131165242;

        public static final int abc_list_selector_holo_light=2131165243;

        public static final int abc_menu_hardkey_panel_mtrl_mult=2131165244;

        public static final int abc_popup_background_mtrl_mult=2131165245;

        public static final int abc_ratingbar_indicator_material=2131165246;

        public static final int abc_ratingbar_material=2131165247;

        public static final int abc_ratingbar_small_material=2131165248;

        public static final int abc_scrubber_control_off_mtrl_alpha=2131165249;

        public static final int abc_scrubber_control_to_pressed_mtrl_000=2131165250;

        public static final int abc_scrubber_control_to_pressed_mtrl_005=2131165251;

        public static final int abc_scrubber_primary_mtrl_alpha=2131165252;

        public static final int abc_scrubber_track_mtrl_alpha=2131165253;

        public static final int abc_seekbar_thumb_material=2131165254;

        public static final int abc_seekbar_tick_mark_material=2131165255;

        public static final int abc_seekbar_track_material=2131165256;

        public static final int abc_spinner_mtrl_am_alpha=2131165257;

        public static final int abc_spinner_textfield_background_material=2131165258;

        public static final int abc_switch_thumb_material=2131165259;

        public static final int abc_switch_track_mtrl_alpha=2131165260;

        public static final int abc_tab_indicator_material=2131165261;

        public static final int abc_tab_indicator_mtrl_alpha=2131165262;

        public static final int abc_text_cursor_material=2131165263;

        /**
         * The six text_select_handle entries take 2131165264 through 2131165269 in the order left,
         * middle, right, with dark before light each time. That is only the alphabetical order of the
         * full names, so working out a side or variant from a value offset would tie code to that sort.
         */
        public static final int abc_text_select_handle_left_mtrl_dark=2131165264;

        public static final int abc_text_select_handle_left_mtrl_light=2131165265;

        public static final int abc_text_select_handle_middle_mtrl_dark=2131165266;

        public static final int abc_text_select_handle_middle_mtrl_light=2131165267;

        public static final int abc_text_select_handle_right_mtrl_dark=2131165268;

        public static final int abc_text_select_handle_right_mtrl_light=2131165269;

        public static final int abc_textfield_activated_mtrl_alpha=2131165270;

        public static final int abc_textfield_default_mtrl_alpha=2131165271;

        public static final int abc_textfield_search_activated_mtrl_alpha=2131165272;

        public static final int abc_textfield_search_default_mtrl_alpha=2131165273;

        public static final int abc_textfield_search_material=2131165274;

        /**
         * Last entry with the abc_ prefix. The 86 fields from abc_ab_share_pack_mtrl_alpha to here fill
         * 2131165190 through 2131165275 with no gap. So this block alone satisfies start plus count
         * minus one: 2131165190 + 86 - 1 = 2131165275.
         */
        public static final int abc_vector_test=2131165275;

        /**
         * ad_c_ names sort after every abc_ name because their third character, d, follows b. Numbering
         * therefore continues at 2131165276 without a break.
         */
        public static final int ad_c_duolaixue=2131165276;

        public static final int ad_c_jiupai=2131165277;

        public static final int add_organization_duo=2131165278;

        public static final int add_zhizhao=2131165279;

        public static final int address_edit=2131165280;

        public static final int address_tag=2131165281;

        public static final int album_abc_spinner_white=2131165282;

        public static final int album_ic_add_photo_white=2131165283;

        public static final int album_ic_back_white=2131165284;

        public static final int album_ic_done_white=2131165285;

        public static final int album_ic_eye_white=2131165286;

        public static final int album_ic_image_camera_white=2131165287;

        public static final int album_ic_video_camera_white=2131165288;

        public static final int album_tag_video_white=2131165289;

        public static final int album_uncheck=2131165290;

        public static final int allthumb_mp3=2131165291;

        public static final int allthumb_pdf=2131165292;

        public static final int alnum_check=2131165293;

        /**
         * The fifteen entries sharing this prefix fill 2131165294 through 2131165308 with no break:
         * 2131165294 + 15 - 1 = 2131165308, the value of the last one below.
         */
        public static final int amap_map3d_collapse=2131165294;

        public static final int amap_map3d_divider_vertical_bright_opaque=2131165295;

        public static final int amap_map3d_down=2131165296;

        public static final int amap_map3d_downarrow=2131165297;

        public static final int amap_map3d_expand=2131165298;

        public static final int amap_map3d_group_collapse=2131165299;

        public static final int amap_map3d_group_expand=2131165300;

        public static final int amap_map3d_offline_common_bar_bg=2131165301;

        public static final int amap_map3d_offlinearrow_start=2131165302;

        public static final int amap_map3d_offlinearrow_stop=2131165303;

        public static final int amap_map3d_rightarrow=2131165304;

        public static final int amap_map3d_route_history_close=2131165305;

        public static final int amap_map3d_shape=2131165306;

        public static final int amap_map3d_sousuo=2131165307;

        public static final int amap_map3d_title_back=2131165308;

        public static final int app_lianxi=2131165309;

        public static final int app_logo_square=2131165310;

        public static final int app_start=2131165311;

        public static final int arrow_fill=2131165312;

        public static final int arrow_lan_last=2131165313;

        public static final int arrow_lan_next=2131165314;

        public static final int arrow_lastpage=2131165315;

        public static final int arrow_nextpage=2131165316;

        /**
         * The value jumps from 2131165316 (arrow_nextpage) to 2131165318 here, so 2131165317 belongs to
         * no field in this class. Code must not find a neighbouring entry by adding one across a step
         * like this.
         */
        public static final int arrow_right=2131165318;

        public static final int arrow_right_blue=2131165319;

        public static final int arrow_right_circle=2131165320;

        public static final int arrow_right_solid=2131165321;

        public static final int arrow_shang_xia_select=2131165322;

        /**
         * The audio entries follow character order, not the number in the name: audio0 = 2131165323,
         * audio1 = 2131165324, then audio10 = 2131165325 before audio2 = 2131165326. Building audioN as
         * audio0 + N gives audio10 for N = 2 and audio9 for N = 10. An index-to-resource table must
         * therefore list the fields by name.
         */
        public static final int audio0=2131165323;

        public static final int audio1=2131165324;

        public static final int audio10=2131165325;

        public static final int audio2=2131165326;

        public static final int audio3=2131165327;

        public static final int audio4=2131165328;

        public static final int audio5=2131165329;

        public static final int audio6=2131165330;

        public static final int audio7=2131165331;

        public static final int audio8=2131165332;

        /**
         * audio9 = 2131165333 closes the group. The eleven audio entries fill 2131165323 to 2131165333
         * with no gap, so only their order differs from the numeric suffixes, not their range.
         */
        public static final int audio9=2131165333;

        public static final int avd_hide_password=2131165334;

        public static final int avd_show_password=2131165335;

        /**
         * Same character ordering as the audio group. ba_1 = 2131165336, ba_10 through ba_16 take
         * 2131165337 to 2131165343, and ba_2 comes only at 2131165344. For a suffix n, ba_1 + (n - 1) is
         * right only for n = 1; for n = 2 it yields ba_10.
         */
        public static final int ba_1=2131165336;

        public static final int ba_10=2131165337;

        public static final int ba_11=2131165338;

        public static final int ba_12=2131165339;

        public static final int ba_13=2131165340;

        public static final int ba_14=2131165341;

        public static final int ba_15=2131165342;

        public static final int ba_16=2131165343;

        public static final int ba_2=2131165344;

        public static final int ba_3=2131165345;

        public static final int ba_4=2131165346;

        public static final int ba_5=2131165347;

        public static final int ba_6=2131165348;

        public static final int ba_7=2131165349;

        public static final int ba_8=2131165350;

        public static final int ba_9=2131165351;

        /**
         * ban (2131165352) follows every ba_ name because, after the shared ba, '_' (0x5F) sorts before
         * 'n' (0x6E).
         */
        public static final int ban=2131165352;

        public static final int banzouyinliang_n=2131165353;

        public static final int banzouyinliang_s=2131165354;

        public static final int baocundaoxiangce=2131165355;

        public static final int baplayer_progress_diy=2131165356;

        public static final int base_input_cursor=2131165357;

        public static final int beike=2131165358;

        public static final int beizhu=2131165359;

        /**
         * bg is a prefix of every bg_ name below, so it takes the smallest value of the group,
         * 2131165360. Within bg_, names whose next character is a digit, such as
         * bg_00a0e8_round4_pressed and bg_41b035_round4_pressed, come before names that start with a
         * letter, because digits precede lowercase letters in character order.
         */
        public static final int bg=2131165360;

        public static final int bg_00a0e8_round4_pressed=2131165361;

        public static final int bg_41b035_round4_pressed=2131165362;

        public static final int bg_add_logoin_info=2131165363;

        public static final int bg_anonymous_evaluation_select=2131165364;

        public static final int bg_black353340_a40r6=2131165365;

        public static final int bg_black80_round8=2131165366;

        public static final int bg_black_alpha2_round4=2131165367;

        public static final int bg_black_alpha4_round4=2131165368;

        public static final int bg_blue4c_round4_btm=2131165369;

        public static final int bg_blue4c_round4_top=2131165370;

        public static final int bg_brown_stroke_vip_info=2131165371;

        public static final int bg_btn_add_tutor=2131165372;

        public static final int bg_btn_become_to_anchor=2131165373;

        public static final int bg_btn_del_teacher=2131165374;

        public static final int bg_btn_mine_stu_learn=2131165375;

        public static final int bg_btn_nbm_buy_with_coin=2131165376;

        public static final int bg_btn_nbm_open_vip=2131165377;

        public static final int bg_btn_notice_appointment=2131165378;

        public static final int bg_btn_overturn=2131165379;

        public static final int bg_btn_vip_zone=2131165380;

        public static final int bg_btn_voice_input=2131165381;

        public static final int bg_buy_coupon=2131165382;

        public static final int bg_card_pic_info=2131165383;

        public static final int bg_chat_input_text=2131165384;

        public static final int bg_chat_left=2131165385;

        public static final int bg_chat_right=2131165386;

        public static final int bg_class_detail=2131165387;

        public static final int bg_coinpurse_check=2131165388;

        public static final int bg_comment_input_btn=2131165389;

        public static final int bg_comment_input_edit=2131165390;

        /**
         * The value steps by three from bg_comment_input_edit (2131165390) to bg_coupon_unuse
         * (2131165393). 2131165391 and 2131165392 belong to no field here, so the difference between two
         * neighbouring values says nothing reliable about their distance in the list.
         */
        public static final int bg_coupon_unuse=2131165393;

        public static final int bg_course_type_select=2131165394;

        /**
         * Another gap, from 2131165394 to 2131165396, right after the previous one. Counting positions
         * to find a value fails twice within three entries here.
         */
        public static final int bg_create_live_label_select=2131165396;

        public static final int bg_custom_toast=2131165397;

        public static final int bg_dadui_c=2131165398;

        public static final int bg_dadui_x=2131165399;

        public static final int bg_del_tutor_toast=2131165400;

        public static final int bg_eight=2131165401;

        public static final int bg_entry_press=2131165402;

        public static final int bg_f6_round4=2131165403;

        public static final int bg_fill_alpha80_r8=2131165404;

        public static final int bg_fill_grayf6_r6=2131165405;

        public static final int bg_five=2131165406;

        public static final int bg_four=2131165407;

        public static final int bg_grayd_round4=2131165408;

        public static final int bg_guanjunpiaoshu=2131165409;

        public static final int bg_guanzhu_notice_detail=2131165410;

        public static final int bg_heng=2131165411;

        public static final int bg_hvideolist_select=2131165412;

        public static final int bg_hw_blur=2131165413;

        public static final int bg_hw_voice_comment=2131165414;

        public static final int bg_identity_page_ordinal=2131165415;

        public static final int bg_light=2131165416;

        /**
         * The value steps by two, from 2131165416 for bg_light to 2131165418.
         */
        public static final int bg_live_search=2131165418;

        public static final int bg_live_search_label=2131165419;

        public static final int bg_login=2131165420;

        public static final int bg_login_et_line=2131165421;

        public static final int bg_look_history_edit_select=2131165422;

        public static final int bg_main_master_name=2131165423;

        public static final int bg_match=2131165424;

        public static final int bg_match_detail=2131165425;

        public static final int bg_match_info=2131165426;

        public static final int bg_match_refuse=2131165427;

        public static final int bg_mine_huiyuan=2131165428;

        public static final int bg_mine_stu_tab=2131165429;

        public static final int bg_nbm_ll_play_type=2131165430;

        public static final int bg_num_play_type_b_select=2131165431;

        public static final int bg_num_play_type_y_select=2131165432;

        /**
         * bg_one through bg_eight are spelled out, so they are scattered through the bg_ block in letter
         * order: bg_eight = 2131165401, bg_five = 2131165406, bg_one = 2131165433, bg_two = 2131165477.
         * Their values are not linked by any arithmetic, so a lookup by count needs an explicit array of
         * these fields.
         */
        public static final int bg_one=2131165433;

        public static final int bg_pay_select=2131165434;

        public static final int bg_piaoshucha=2131165435;

        public static final int bg_press_stroke_white=2131165436;

        public static final int bg_quan_weishiyong=2131165437;

        public static final int bg_quan_yishiyong=2131165438;

        public static final int bg_quan_yituifei=2131165439;

        public static final int bg_redda6666_round2=2131165440;

        public static final int bg_redda6666_round2_left=2131165441;

        public static final int bg_redda6666_round4=2131165442;

        /**
         * round2, round25 and round4 are compared character by character, so round2 comes before
         * round25, which comes before round4. The values 2131165443, 2131165444 and 2131165446 follow
         * that order, not the numeric size of the suffix.
         */
        public static final int bg_rede5675c_round2=2131165443;

        public static final int bg_rede5675c_round25=2131165444;

        public static final int bg_rede5675c_round25_press=2131165445;

        public static final int bg_rede5675c_round4=2131165446;

        public static final int bg_rede5675c_round4_pressed=2131165447;

        public static final int bg_rede5675c_round50_select=2131165448;

        public static final int bg_reset_cover_btn=2131165449;

        public static final int bg_round4_868fbf_press=2131165450;

        public static final int bg_round4_white=2131165451;

        public static final int bg_round4_white_press=2131165452;

        public static final int bg_seven=2131165453;

        public static final int bg_shadow_black_bt=2131165454;

        public static final int bg_shadow_black_tb=2131165455;

        public static final int bg_shop_invalid_tag=2131165456;

        public static final int bg_shop_product_select=2131165457;

        public static final int bg_shu=2131165458;

        public static final int bg_six=2131165459;

        public static final int bg_sousuo_feedback=2131165460;

        public static final int bg_stroke9b_f9_round2=2131165461;

        public static final int bg_stroke_d8d8d8_round4=2131165462;

        public static final int bg_stroke_redda6666_round4=2131165463;

        public static final int bg_stroke_rede5675c_round4=2131165464;

        public static final int bg_stroke_white_r2=2131165465;

        public static final int bg_strokeba_round4=2131165466;

        public static final int bg_stroked8_f9_round2=2131165467;

        public static final int bg_submit_feedback_type_select=2131165468;

        public static final int bg_subscribe_tag=2131165469;

        public static final int bg_sup_id_card_info_next=2131165470;

        /**
         * A step of two, from 2131165470 for bg_sup_id_card_info_next to 2131165472.
         */
        public static final int bg_sys_msg_content=2131165472;

        public static final int bg_tanchuang=2131165473;

        public static final int bg_teach_corrects_edit=2131165474;

        public static final int bg_three=2131165475;

        public static final int bg_tv_no_data_btn=2131165476;

        public static final int bg_two=2131165477;

        public static final int bg_upload_id_card_loading=2131165478;

        public static final int bg_vipzone=2131165479;

        public static final int bg_white_press_select=2131165480;

        public static final int bg_white_round2=2131165481;

        public static final int bg_white_round25=2131165482;

        public static final int bg_white_round25_press=2131165483;

        public static final int bg_white_round4=2131165484;

        public static final int bg_white_round50_select=2131165485;

        public static final int bg_white_round6=2131165486;

        public static final int bg_white_round6_select=2131165487;

        public static final int bg_white_round8=2131165488;

        public static final int bg_white_round_btm_4=2131165489;

        public static final int bg_white_round_btm_8=2131165490;

        public static final int bg_white_round_top_8=2131165491;

        public static final int bg_whitee5_round8=2131165492;

        public static final int bg_whitef6_redda6666_round2=2131165493;

        /**
         * The four entries a50, a80, a90 and a95 are in numeric order only because every suffix has two
         * digits. Their values, 2131165494 to 2131165497, are consecutive.
         */
        public static final int bg_whitefc_r6_a50=2131165494;

        public static final int bg_whitefc_r6_a80=2131165495;

        public static final int bg_whitefc_r6_a90=2131165496;

        public static final int bg_whitefc_r6_a95=2131165497;

        public static final int bg_yue=2131165498;

        public static final int bg_yuyue=2131165499;

        public static final int bg_zhuwei=2131165500;

        public static final int bg_zhuwei_select=2131165501;

        public static final int bg_ziliao=2131165502;

        /**
         * bianjigerenziliao follows bg_ziliao because the second letters compare g before i. A gap also
         * separates them: 2131165502, then 2131165504.
         */
        public static final int bianjigerenziliao=2131165504;

        public static final int biaozhun=2131165505;

        public static final int biji=2131165506;

        public static final int birthday_icon=2131165507;

        public static final int black_background=2131165508;

        public static final int blur=2131165509;

        public static final int bofang_shipin=2131165510;

        public static final int bofang_shop_video=2131165511;

        public static final int bofangliebiao=2131165512;

        public static final int btn_checkbox_checked_mtrl=2131165513;

        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=2131165514;

        public static final int btn_checkbox_unchecked_mtrl=2131165515;

        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=2131165516;

        public static final int btn_click_black_havebackground=2131165517;

        public static final int btn_click_red_havebackground=2131165518;

        /**
         * The value steps by three, from 2131165518 for btn_click_red_havebackground to 2131165521.
         */
        public static final int btn_live_playback=2131165521;

        public static final int btn_radio_off_mtrl=2131165522;

        public static final int btn_radio_off_to_on_mtrl_animation=2131165523;

        public static final int btn_radio_on_mtrl=2131165524;

        public static final int btn_radio_on_to_off_mtrl_animation=2131165525;

        public static final int caihua=2131165526;

        public static final int camera_fanzhuan=2131165527;

        public static final int camera_icon=2131165528;

        public static final int camera_icon_s=2131165529;

        /**
         * A step of seven, from 2131165529 for camera_icon_s to 2131165536. Any table that assumes the c
         * names are packed together breaks here.
         */
        public static final int cha_bai=2131165536;

        public static final int cha_bai_hui=2131165537;

        public static final int cha_caw=2131165538;

        public static final int cha_text=2131165539;

        public static final int cha_zi=2131165540;

        public static final int chakan=2131165541;

        public static final int chargelist_item_bg_select=2131165542;

        public static final int chat_input_add=2131165543;

        public static final int chat_input_send=2131165544;

        public static final int chat_left_anxia=2131165545;

        public static final int chat_leftn=2131165546;

        public static final int chat_pic_xiazai=2131165547;

        public static final int chat_right_anxia=2131165548;

        public static final int chat_rightn=2131165549;

        public static final int chat_tianjia=2131165550;

        public static final int chat_tianjia_anxia=2131165551;

        public static final int check_num_text_select=2131165552;

        public static final int chenggong=2131165553;

        public static final int chenggong_lv=2131165554;

        public static final int chenggong_recommend=2131165555;

        public static final int chonglai_hui=2131165556;

        /**
         * The value steps by four, from 2131165556 to 2131165560.
         */
        public static final int circle_adtime=2131165560;

        public static final int circle_black_alpha66=2131165561;

        public static final int circle_gray_8b87a2=2131165562;

        public static final int circle_gray_a99=2131165563;

        public static final int circle_gray_r_a99=2131165564;

        public static final int circle_hslide_bg=2131165565;

        public static final int circle_hslide_bg_over=2131165566;

        public static final int circle_hslide_bg_touch=2131165567;

        /**
         * circle_red_a99 sorts before circle_red_r_a99 because a precedes r at the first differing
         * character, giving 2131165569 and 2131165570. Both follow circle_red at 2131165568, since it is
         * their shared prefix.
         */
        public static final int circle_red=2131165568;

        public static final int circle_red_a99=2131165569;

        public static final int circle_red_r_a99=2131165570;

        public static final int circle_slide_bg=2131165571;

        public static final int circle_slide_bg_over=2131165572;

        public static final int circle_slide_bg_touch=2131165573;

        public static final int circle_trans_black=2131165574;

        public static final int circle_v=2131165575;

        public static final int circle_white=2131165576;

        public static final int city_icon=2131165577;

        public static final int class_card_bg_ceng=2131165578;

        public static final int class_card_bg_lan=2131165579;

        public static final int class_card_bg_lv=2131165580;

        public static final int class_card_bg_zi=2131165581;

        /**
         * The value steps by four, from 2131165581 for class_card_bg_zi to 2131165585.
         */
        public static final int class_jiaobiao_ban=2131165585;

        public static final int class_jiaobiao_shi=2131165586;

        public static final int clear_input=2131165587;

        public static final int close_cicle_gray=2131165588;

        public static final int close_circle_gray_alpha=2131165589;

        public static final int close_login=2131165590;

        public static final int close_white=2131165591;

        public static final int color_drawable_redda6666=2131165592;

        public static final int color_drawable_translate=2131165593;

        public static final int comment_icon=2131165594;

        public static final int comment_icon_s=2131165595;

        public static final int comment_input_top_shadow=2131165596;

        public static final int common_user_check_select=2131165597;

        public static final int congratulation=2131165598;

        public static final int convert_yindao_tu=2131165599;

        /**
         * The values go 2131165599, 2131165602, 2131165603, 2131165605 across four entries, so
         * neighbours here are one, two or three apart.
         */
        public static final int course_keyong=2131165602;

        public static final int cp_dlx=2131165603;

        public static final int create_yuyue=2131165605;

        public static final int credential_no_pass=2131165606;

        public static final int credential_pass=2131165607;

        /**
         * A step of two, from 2131165607 to 2131165609.
         */
        public static final int dangqianxuexi=2131165609;

        public static final int danquxunhuan=2131165610;

        public static final int daobotai=2131165611;

        public static final int dashipingdao=2131165612;

        public static final int dd_all_msg_gengduo_zi=2131165613;

        public static final int dd_all_msg_zuoye=2131165614;

        public static final int dd_base_dd_msg_guanbi=2131165615;

        public static final int dd_base_dd_msg_nan_quan=2131165616;

        public static final int dd_base_dd_msg_nv_quan=2131165617;

        public static final int dd_base_gengduo=2131165618;

        public static final int dd_base_siliao=2131165619;

        /**
         * dd_base_siliao is 2131165619 and dd_dotv_baofang is 2131165649, thirty apart. Any mapping that
         * treats the dd_ entries as one unbroken run breaks here.
         */
        public static final int dd_dotv_baofang=2131165649;

        public static final int dd_dotv_bofangqi=2131165650;

        public static final int dd_dotv_bofangqi2=2131165651;

        public static final int dd_dotv_chongfu=2131165652;

        public static final int dd_dotv_chongfu2=2131165653;

        public static final int dd_dotv_huabi=2131165654;

        public static final int dd_dotv_huabi2=2131165655;

        public static final int dd_dotv_jiepai=2131165656;

        public static final int dd_dotv_jiepai2=2131165657;

        public static final int dd_dotv_shanchu=2131165658;

        public static final int dd_dotv_shipin=2131165659;

        public static final int dd_dotv_shipin2=2131165660;

        public static final int dd_dotv_sudu=2131165661;

        public static final int dd_dotv_sudu2=2131165662;

        public static final int dd_dotv_tuichu=2131165663;

        public static final int dd_dotv_wuxianpu=2131165664;

        public static final int dd_dotv_wuxianpu2=2131165665;

        public static final int dd_dotv_xiangpi=2131165666;

        public static final int dd_dotv_xiangpi2=2131165667;

        public static final int dd_dotv_xiazai=2131165668;

        public static final int dd_dotv_xinjian=2131165669;

        public static final int dd_dotv_yinliang=2131165670;

        public static final int dd_dotv_yinliang2=2131165671;

        public static final int dd_dotv_zanting=2131165672;

        public static final int dd_dotv_zhou=2131165673;

        /**
         * dd_fivestar_10 = 2131165674 comes first, and dd_fivestar_3 = 2131165679 comes after
         * dd_fivestar_14 = 2131165678, because names are compared digit by digit. The suffixes here run
         * from 3 to 14. Turning a suffix into a value needs a table keyed by name, not 2131165674 plus
         * an offset.
         */
        public static final int dd_fivestar_10=2131165674;

        public static final int dd_fivestar_11=2131165675;

        public static final int dd_fivestar_12=2131165676;

        public static final int dd_fivestar_13=2131165677;

        public static final int dd_fivestar_14=2131165678;

        public static final int dd_fivestar_3=2131165679;

        public static final int dd_fivestar_4=2131165680;

        public static final int dd_fivestar_5=2131165681;

        public static final int dd_fivestar_6=2131165682;

        public static final int dd_fivestar_7=2131165683;

        public static final int dd_fivestar_8=2131165684;

        public static final int dd_fivestar_9=2131165685;

        /**
         * A step of two, from 2131165685 for dd_fivestar_9 to 2131165687.
         */
        public static final int dd_live_guanmai=2131165687;

        public static final int dd_live_tixing=2131165688;

        public static final int dd_live_zhankai=2131165689;

        /**
         * The value steps by three, from 2131165689. The dd_msg_ entries that start here then fill
         * 2131165692 to 2131165727, 36 names on 36 consecutive numbers.
         */
        public static final int dd_msg_banji=2131165692;

        public static final int dd_msg_banjiguanli=2131165693;

        public static final int dd_msg_banjiqiandao=2131165694;

        public static final int dd_msg_banjishezhi=2131165695;

        public static final int dd_msg_biaoqian_qingjia=2131165696;

        public static final int dd_msg_bofang=2131165697;

        public static final int dd_msg_bofang_bai=2131165698;

        public static final int dd_msg_daikeshenqing=2131165699;

        public static final int dd_msg_duobi=2131165700;

        public static final int dd_msg_fasongchenggong=2131165701;

        public static final int dd_msg_fazuoye=2131165702;

        public static final int dd_msg_fenxiang=2131165703;

        public static final int dd_msg_gengduo_zi=2131165704;

        public static final int dd_msg_gerenshezhi=2131165705;

        public static final int dd_msg_hhhh=2131165706;

        public static final int dd_msg_jianpan=2131165707;

        public static final int dd_msg_laoshi=2131165708;

        public static final int dd_msg_msg_hundian=2131165709;

        public static final int dd_msg_msg_tanhao=2131165710;

        public static final int dd_msg_paishe=2131165711;

        public static final int dd_msg_qun=2131165712;

        public static final int dd_msg_qunzhuye=2131165713;

        public static final int dd_msg_shangweidianping=2131165714;

        public static final int dd_msg_siliao=2131165715;

        public static final int dd_msg_sousuo=2131165716;

        public static final int dd_msg_tianjiaqita=2131165717;

        public static final int dd_msg_xiangce=2131165718;

        public static final int dd_msg_xueyuanguanli=2131165719;

        public static final int dd_msg_yitijiao=2131165720;

        public static final int dd_msg_yitijiao_hui=2131165721;

        public static final int dd_msg_yiwen_chne=2131165722;

        public static final int dd_msg_yiyuedu=2131165723;

        public static final int dd_msg_youjiantou=2131165724;

        public static final int dd_msg_yuyin=2131165725;

        public static final int dd_msg_zhibo=2131165726;

        public static final int dd_msg_zuoye=2131165727;

        /**
         * The eighteen dd_nd_ entries fill 2131165728 through 2131165745 with no gap: 2131165728 + 18 -
         * 1 = 2131165745.
         */
        public static final int dd_nd_bianji=2131165728;

        public static final int dd_nd_duigou_cheng=2131165729;

        public static final int dd_nd_duigou_lan=2131165730;

        public static final int dd_nd_duigou_zi=2131165731;

        public static final int dd_nd_gengduo=2131165732;

        public static final int dd_nd_mbfq_bofang=2131165733;

        public static final int dd_nd_mbfq_shang=2131165734;

        public static final int dd_nd_mbfq_xia=2131165735;

        public static final int dd_nd_mbfq_zanting=2131165736;

        public static final int dd_nd_mcha_hui=2131165737;

        public static final int dd_nd_sousuo=2131165738;

        public static final int dd_nd_wp_qiehuan=2131165739;

        public static final int dd_nd_xiala=2131165740;

        public static final int dd_nd_xiazai_bai=2131165741;

        public static final int dd_nd_xiazai_kaishi=2131165742;

        public static final int dd_nd_xinjian=2131165743;

        public static final int dd_nd_youjiantou_hui=2131165744;

        public static final int dd_nd_zanting=2131165745;

        /**
         * A step of thirteen, from 2131165745 for dd_nd_zanting to 2131165758.
         */
        public static final int dd_share_pyq=2131165758;

        public static final int dd_share_qq=2131165759;

        public static final int dd_share_wangpan=2131165760;

        public static final int dd_share_wb=2131165761;

        public static final int dd_share_wx=2131165762;

        public static final int dd_share_xiaoxi=2131165763;

        /**
         * A step of seven, from 2131165763 to 2131165770.
         */
        public static final int dd_stu_zhou=2131165770;

        public static final int dd_wangpan_im=2131165774;

        /**
         * dd_wangpan_im (2131165774) comes before ddlive_daobotai (2131165775) because '_' (0x5F) sorts
         * before every lowercase letter. So every dd_ name comes before the ddlive and ddtv names, even
         * the longer ones.
         */
        public static final int ddlive_daobotai=2131165775;

        public static final int ddlive_yunpan_guanbi=2131165776;

        public static final int ddtv_c_icon=2131165777;

        public static final int ddtv_c_waterbg=2131165778;

        public static final int ddtv_fanhui_shipin_v=2131165779;

        public static final int ddtv_shouqi=2131165780;

        public static final int ddtv_zhankai=2131165781;

        public static final int default_label_bg=2131165782;

        public static final int del_tong_grey=2131165783;

        public static final int del_tong_lan=2131165784;

        public static final int denglu_bg=2131165785;

        /**
         * The six design_ entries fill 2131165786 to 2131165791 without a gap, directly after denglu_bg
         * at 2131165785.
         */
        public static final int design_bottom_navigation_item_background=2131165786;

        public static final int design_fab_background=2131165787;

        public static final int design_ic_visibility=2131165788;

        public static final int design_ic_visibility_off=2131165789;

        public static final int design_password_eye=2131165790;

        public static final int design_snackbar_background=2131165791;

        public static final int dialog_add_tutor_tag=2131165792;

        public static final int dianzan_bai=2131165793;

        public static final int dianzan_hong=2131165794;

        public static final int dianzan_n=2131165795;

        public static final int dianzan_s=2131165796;

        public static final int dingwei=2131165797;

        public static final int dingwei_cheng=2131165798;

        public static final int dingwei_ditu=2131165799;

        public static final int dingwei_hei=2131165800;

        public static final int dirctor_duigou_cheng=2131165801;

        public static final int dirctor_guaduan=2131165802;

        public static final int disanfang=2131165803;

        /**
         * A step of two, from 2131165803 to 2131165805.
         */
        public static final int divider=2131165805;

        public static final int divider_f3f6f9_v=2131165806;

        public static final int divider_v_dp10=2131165807;

        public static final int diyongquan_zhibo=2131165808;

        /**
         * A step of two, from 2131165808 to 2131165810.
         */
        public static final int dizhi_wxz=2131165810;

        public static final int dizhi_xz=2131165811;

        public static final int dlx_logotiao=2131165812;

        public static final int dontv_zhibo=2131165813;

        /**
         * The dotv_ entries run from 2131165814 to 2131165937 but skip 2131165884 and 2131165886. So 122
         * names spread over 124 numbers, and an offset from dotv_bafen is correct only up to
         * dotv_name_test.
         */
        public static final int dotv_bafen=2131165814;

        public static final int dotv_bafen_xuanzhong=2131165815;

        public static final int dotv_baiban=2131165816;

        public static final int dotv_baijian=2131165817;

        public static final int dotv_baijian_anxia=2131165818;

        public static final int dotv_banshu_shanchu=2131165819;

        public static final int dotv_banshu_shangye=2131165820;

        public static final int dotv_banshu_shangye_anxia=2131165821;

        public static final int dotv_banshu_xiaye=2131165822;

        public static final int dotv_banshu_xiaye_anxia=2131165823;

        public static final int dotv_banshu_xiazai=2131165824;

        public static final int dotv_banshu_xinjian=2131165825;

        public static final int dotv_banshu_xinjian_anxia=2131165826;

        public static final int dotv_banzou=2131165827;

        public static final int dotv_banzou_hui=2131165828;

        public static final int dotv_baofang=2131165829;

        public static final int dotv_bg2_cesu=2131165830;

        public static final int dotv_bg_cesu=2131165831;

        public static final int dotv_bg_duogui=2131165832;

        public static final int dotv_bg_hezi=2131165833;

        public static final int dotv_bg_hezi_show=2131165834;

        public static final int dotv_bg_jiepai=2131165835;

        public static final int dotv_bg_shang=2131165836;

        public static final int dotv_bg_xia=2131165837;

        public static final int dotv_biji=2131165838;

        public static final int dotv_bofang=2131165839;

        public static final int dotv_bofangliebiao=2131165840;

        public static final int dotv_bofangliebiao_hui=2131165841;

        public static final int dotv_bofangqi=2131165842;

        public static final int dotv_c_jian=2131165843;

        public static final int dotv_c_jian_anxia=2131165844;

        public static final int dotv_cesu=2131165845;

        public static final int dotv_cesu_xuanzhong=2131165846;

        public static final int dotv_chongfu=2131165847;

        public static final int dotv_chongfu_hui=2131165848;

        public static final int dotv_cuxi=2131165849;

        public static final int dotv_cuxi_xuanzhong=2131165850;

        public static final int dotv_danquxunhuan=2131165851;

        public static final int dotv_duogui=2131165852;

        public static final int dotv_duogui_kaishi=2131165853;

        public static final int dotv_duogui_xuanzhong=2131165854;

        public static final int dotv_duogui_zanting=2131165855;

        public static final int dotv_fanhui=2131165856;

        public static final int dotv_fanhui_livelist=2131165857;

        public static final int dotv_fanhui_shipin=2131165858;

        public static final int dotv_guaibi_bai=2131165859;

        public static final int dotv_guanbi=2131165860;

        public static final int dotv_guanbi_huaban=2131165861;

        public static final int dotv_guanbi_tanchuang=2131165862;

        public static final int dotv_heijian=2131165863;

        public static final int dotv_heijian_anxia=2131165864;

        public static final int dotv_hezi_huakuai=2131165865;

        public static final int dotv_huabi=2131165866;

        /**
         * A trailing 2 makes a name longer than its base, so dotv_huabi_hei2 sorts right after
         * dotv_huabi_hei and gets the next value, 2131165868. The hong and lan pairs below behave the
         * same way. The two values are adjacent only because of how the names sort.
         */
        public static final int dotv_huabi_hei=2131165867;

        public static final int dotv_huabi_hei2=2131165868;

        public static final int dotv_huabi_hong=2131165869;

        public static final int dotv_huabi_hong2=2131165870;

        public static final int dotv_huabi_hui=2131165871;

        public static final int dotv_huabi_lan=2131165872;

        public static final int dotv_huabi_lan2=2131165873;

        public static final int dotv_huabi_xuanzhong=2131165874;

        public static final int dotv_jianpan=2131165875;

        public static final int dotv_jianpan_xuanzhong=2131165876;

        public static final int dotv_jiepai=2131165877;

        public static final int dotv_jiepaiqi=2131165878;

        public static final int dotv_jiepaiqi_hui=2131165879;

        public static final int dotv_kaishi_tv=2131165880;

        public static final int dotv_liebiao=2131165881;

        public static final int dotv_liebiao_shipin=2131165882;

        public static final int dotv_name_test=2131165883;

        /**
         * The value steps by two here and again at the next entry: 2131165883, 2131165885, 2131165887.
         */
        public static final int dotv_queding=2131165885;

        public static final int dotv_s_pk_youjiantou=2131165887;

        public static final int dotv_s_pk_zuojiantou=2131165888;

        public static final int dotv_sanlianyin=2131165889;

        public static final int dotv_sanlianyin_xuanzhong=2131165890;

        public static final int dotv_shangfanye_shipin=2131165891;

        public static final int dotv_shangyiqu=2131165892;

        public static final int dotv_shangyiye=2131165893;

        public static final int dotv_shangyiye_xiake=2131165894;

        public static final int dotv_shengyinhuakuai=2131165895;

        public static final int dotv_shiliufen=2131165896;

        public static final int dotv_shiliufen_xuanzhong=2131165897;

        public static final int dotv_shoushi=2131165898;

        public static final int dotv_shunxu=2131165899;

        public static final int dotv_sifen=2131165900;

        public static final int dotv_sifen_pingmu=2131165901;

        public static final int dotv_sifen_xuanzhong=2131165902;

        public static final int dotv_simple_loading=2131165903;

        public static final int dotv_sudu=2131165904;

        public static final int dotv_tiaojie_cuxi=2131165905;

        public static final int dotv_touxiangzhang=2131165906;

        public static final int dotv_wangqi_fanhui=2131165907;

        public static final int dotv_wuxianpu=2131165908;

        public static final int dotv_wuxianpu_xuanzhong=2131165909;

        public static final int dotv_xiafanye_shipin=2131165910;

        public static final int dotv_xiake=2131165911;

        public static final int dotv_xiangpi=2131165912;

        public static final int dotv_xiangpi_hui=2131165913;

        public static final int dotv_xiangpi_xuanzhong=2131165914;

        public static final int dotv_xiayiqu=2131165915;

        public static final int dotv_xiayiye=2131165916;

        public static final int dotv_xingxing=2131165917;

        public static final int dotv_xuanzhuan_you=2131165918;

        public static final int dotv_xuanzhuan_zuo=2131165919;

        public static final int dotv_xuhao=2131165920;

        public static final int dotv_xuhao_hui=2131165921;

        public static final int dotv_yinliang=2131165922;

        public static final int dotv_yinliang_jianpan=2131165923;

        public static final int dotv_yinliang_jianpan_xuanzhong=2131165924;

        public static final int dotv_yinliangda=2131165925;

        public static final int dotv_yinliangxiao=2131165926;

        public static final int dotv_yuan=2131165927;

        public static final int dotv_yuan_tiaojie=2131165928;

        public static final int dotv_yue_guanbi=2131165929;

        public static final int dotv_yue_yinliang=2131165930;

        public static final int dotv_yue_zanting=2131165931;

        public static final int dotv_yueqi=2131165932;

        public static final int dotv_yueqi_hui=2131165933;

        public static final int dotv_yunpan_guanbi=2131165934;

        public static final int dotv_zanting=2131165935;

        public static final int dotv_zanting_pl=2131165936;

        public static final int dotv_zhengzaibofang=2131165937;

        public static final int downbtn=2131165938;

        public static final int download_dtc=2131165939;

        public static final int download_jp=2131165940;

        public static final int dropbox_img_thumb=2131165941;

        public static final int dropbox_save1=2131165942;

        public static final int dropbox_save2=2131165943;

        /**
         * A step of five, from 2131165943 for dropbox_save2 to 2131165948.
         */
        public static final int duigou=2131165948;

        public static final int duigou_bai=2131165949;

        public static final int duigou_cheng=2131165950;

        public static final int duigou_gray=2131165951;

        public static final int duigou_hong=2131165952;

        public static final int duigou_huang=2131165953;

        public static final int duigou_lan=2131165954;

        public static final int duigou_lan_select=2131165955;

        public static final int duigou_lv=2131165956;

        public static final int duigou_n=2131165957;

        public static final int duigou_qiandao=2131165958;

        public static final int duigou_quan=2131165959;

        public static final int duigou_s=2131165960;

        public static final int duigou_select=2131165961;

        public static final int duigou_zi=2131165962;

        public static final int duihuanliuliang=2131165963;

        public static final int dummy=2131165964;

        /**
         * Steps of two in a row: 2131165964, 2131165966, and then 2131165968 to 2131165970 just below.
         */
        public static final int duo_share_square=2131165966;

        public static final int duobi_tag=2131165967;

        public static final int melnodex_score=2131165968;

        public static final int editext_cursor=2131165970;

        public static final int error_default=2131165971;

        public static final int erweima=2131165972;

        public static final int et_text_cursor=2131165973;

        public static final int exam_bg=2131165974;

        public static final int exam_bg2=2131165975;

        public static final int exam_dadui=2131165976;

        public static final int exam_fanhui=2131165977;

        public static final int exam_fanzhuan=2131165978;

        public static final int exam_liebiao=2131165979;

        public static final int exam_nuli=2131165980;

        public static final int exam_qiandao=2131165981;

        public static final int exam_quan_shibie=2131165982;

        public static final int exam_sbcg=2131165983;

        public static final int exam_start_btn=2131165984;

        public static final int exam_tanhao=2131165985;

        public static final int exam_tips=2131165986;

        public static final int fail_toast=2131165987;

        public static final int fang_weixuan=2131165988;

        public static final int fang_weixuan2=2131165989;

        public static final int fang_weixuan_kong=2131165990;

        public static final int fang_yixuan=2131165991;

        public static final int fang_yixuan2=2131165992;

        public static final int fang_yixuan_kong=2131165993;

        public static final int fangda=2131165994;

        public static final int fanhui_bai=2131165995;

        public static final int fanhui_c=2131165996;

        public static final int fanhui_nshipin=2131165997;

        public static final int fanhuijiantou=2131165998;

        public static final int fankui=2131165999;

        public static final int fanzhuan_xuesheng=2131166000;

        public static final int feihuiyuan=2131166001;

        public static final int feihuiyuanno=2131166002;

        public static final int fenxiang=2131166003;

        public static final int fenxiang2=2131166004;

        public static final int fenxiang_dihui=2131166005;

        public static final int fenxiang_xiao=2131166006;

        public static final int financial_history=2131166007;

        public static final int flaticon_pdf_dummy=2131166008;

        public static final int flow_bg=2131166009;

        public static final int flow_bg1=2131166010;

        public static final int flow_bg3=2131166011;

        public static final int flow_chongzhi=2131166012;

        public static final int flow_huokuan=2131166013;

        public static final int flow_icon1=2131166014;

        public static final int flow_icon2=2131166015;

        public static final int flow_icon3=2131166016;

        public static final int flow_icon4=2131166017;

        public static final int flow_icon5=2131166018;

        public static final int flow_icon6=2131166019;

        /**
         * flow_icon1 to flow_icon6 take 2131166014 to 2131166019, so flow_iconN = 2131166013 + N for N
         * from 1 to 6. flow_icon_xbk follows at 2131166020 because '_' sorts after every digit.
         */
        public static final int flow_icon_xbk=2131166020;

        public static final int flow_letter1=2131166021;

        public static final int flow_letter2=2131166022;

        public static final int flow_letter3=2131166023;

        public static final int flow_mark=2131166024;

        /**
         * A step of six, from 2131166024 for flow_mark to 2131166030.
         */
        public static final int flow_tuangouxuefei=2131166030;

        public static final int flow_xiajiantou=2131166031;

        public static final int flow_yongjin=2131166032;

        public static final int flow_youjiantou=2131166033;

        /**
         * A step of three, from 2131166033 to 2131166036.
         */
        public static final int ftp_fanfu=2131166036;

        public static final int ftp_fanhui=2131166037;

        public static final int ftp_icon_yueqi=2131166038;

        public static final int ftp_jiepaiqi=2131166039;

        public static final int ftp_play=2131166040;

        public static final int ftp_stop=2131166041;

        public static final int ftp_tiaosu=2131166042;

        public static final int ftp_tiaoyin=2131166043;

        public static final int fujian=2131166044;

        public static final int gender_nan=2131166045;

        public static final int gender_nv=2131166046;

        public static final int gengduo=2131166047;

        public static final int gengduo_bai=2131166048;

        public static final int gengduo_cheng=2131166049;

        public static final int gengduo_stulist=2131166050;

        public static final int gengduozuopin=2131166051;

        public static final int gold=2131166052;

        public static final int gou_cheng=2131166053;

        public static final int goumai_diyongquan=2131166055;

        public static final int gouwuchebai=2131166056;

        public static final int gray_radius=2131166057;

        public static final int gu=2131166058;

        public static final int guanbi=2131166059;

        public static final int guanbi_baidi=2131166060;

        public static final int guanbi_changkong=2131166061;

        public static final int guanbi_circle_hei=2131166062;

        public static final int guanbi_cirle_gray=2131166063;

        public static final int guanbi_gray=2131166064;

        public static final int guanbi_white=2131166065;

        public static final int guanfang=2131166066;

        public static final int guangbiaohong_icon=2131166067;

        public static final int guanzhu=2131166068;

        public static final int guohuimian=2131166069;

        public static final int guomailiuliang=2131166070;

        public static final int heise_n=2131166071;

        public static final int heise_s=2131166072;

        public static final int hengping=2131166073;

        public static final int home_news=2131166074;

        public static final int homework_tigao=2131166075;

        public static final int hongse_n=2131166076;

        public static final int hongse_s=2131166077;

        public static final int hongseguanbi=2131166078;

        public static final int hp_bg_beijing=2131166079;

        public static final int hp_gengduo_huiyuan=2131166080;

        public static final int hp_touxiang_huiyuan=2131166081;

        public static final int hp_vip_hui=2131166082;

        public static final int hp_vip_xuanzhong=2131166083;

        public static final int huabi_n=2131166084;

        public static final int huabi_s=2131166085;

        public static final int huankuan_bg=2131166086;

        public static final int huiyuan=2131166087;

        public static final int huiyuan_mine_select=2131166088;

        public static final int huiyuan_zuanshi=2131166089;

        public static final int huiyuanjia=2131166090;

        public static final int huiyuantequan=2131166091;

        public static final int huizhang=2131166092;

        public static final int huodong=2131166093;

        public static final int hw_nopass=2131166094;

        public static final int hw_suo=2131166095;

        public static final int hw_voice_comment_n=2131166096;

        public static final int hw_voice_comment_n1=2131166097;

        public static final int hw_voice_comment_p=2131166098;

        public static final int hw_voice_comment_p1=2131166099;

        /**
         * The ic_ group begins after a step of two (2131166099 to 2131166101). Steps of two to twelve
         * recur inside it, so its values cannot be counted from the first one.
         */
        public static final int ic_add_section=2131166101;

        public static final int ic_addimg=2131166102;

        public static final int ic_arrow_blue=2131166103;

        public static final int ic_arrow_down=2131166104;

        public static final int ic_arrow_girht_red=2131166105;

        public static final int ic_back_blue=2131166107;

        public static final int ic_banner_title=2131166108;

        public static final int ic_camera_add=2131166111;

        public static final int ic_check_normal_circle_gray=2131166113;

        public static final int ic_check_note_normal=2131166114;

        public static final int ic_check_note_selected=2131166115;

        public static final int ic_check_rect_green=2131166116;

        public static final int ic_check_rect_normal=2131166117;

        public static final int ic_check_rect_selected=2131166118;

        public static final int ic_check_yellow_circle=2131166119;

        public static final int ic_close_common=2131166120;

        public static final int ic_close_white_blue=2131166121;

        public static final int ic_delete_bar=2131166122;

        public static final int ic_delete_img=2131166123;

        public static final int ic_dingwei_cheng=2131166124;

        public static final int ic_dingwei_ditu=2131166125;

        public static final int ic_dingwei_hei=2131166126;

        public static final int ic_dizhi_wxz=2131166128;

        public static final int ic_dizhi_xz=2131166129;

        public static final int ic_drum=2131166131;

        public static final int ic_eaxm_bg=2131166132;

        public static final int ic_edit_bar=2131166133;

        public static final int ic_exam_a=2131166135;

        public static final int ic_exam_b=2131166136;

        public static final int ic_exam_bg=2131166137;

        public static final int ic_exam_c=2131166138;

        public static final int ic_expression=2131166139;

        public static final int ic_fail_mic=2131166140;

        public static final int ic_jiaogu=2131166143;

        public static final int ic_jiaogu_huise=2131166144;

        public static final int ic_jungu=2131166145;

        public static final int ic_jungu_huidu=2131166146;

        public static final int ic_keyboard_arrow_left_white_36dp=2131166148;

        public static final int ic_laba=2131166149;

        public static final int ic_launcher_background=2131166150;

        public static final int ic_left_arrow=2131166151;

        public static final int ic_live_bg=2131166152;

        public static final int ic_luping=2131166153;

        public static final int ic_luping_transparent=2131166154;

        public static final int ic_mic_bg=2131166155;

        public static final int ic_mic_blue=2131166156;

        public static final int ic_mic_evaluate=2131166157;

        public static final int ic_mic_up=2131166158;

        public static final int ic_more_gray=2131166159;

        public static final int ic_more_right=2131166160;

        public static final int ic_mtrl_checked_circle=2131166161;

        public static final int ic_mtrl_chip_checked_black=2131166162;

        public static final int ic_mtrl_chip_checked_circle=2131166163;

        public static final int ic_mtrl_chip_close_circle=2131166164;

        /**
         * A step of twelve, from 2131166164 for ic_mtrl_chip_close_circle to 2131166176.
         */
        public static final int ic_name_bg=2131166176;

        public static final int ic_next_red=2131166178;

        public static final int ic_pdfviewpager=2131166180;

        public static final int ic_pen=2131166181;

        public static final int ic_phone_gray=2131166182;

        public static final int ic_phone_yellow=2131166183;

        public static final int ic_play_blue=2131166184;

        public static final int ic_renwutd_td=2131166186;

        public static final int ic_report_title=2131166187;

        public static final int ic_shaizi_icon=2131166189;

        public static final int ic_shangxueyuan_four=2131166190;

        public static final int ic_shangxueyuan_one=2131166191;

        public static final int ic_shangxueyuan_three=2131166192;

        public static final int ic_shangxueyuan_two=2131166193;

        public static final int ic_share_black_24dp=2131166194;

        public static final int ic_star_kong=2131166196;

        public static final int ic_star_nomal=2131166197;

        public static final int ic_star_selected=2131166198;

        public static final int ic_star_y=2131166199;

        public static final int ic_stop_blue=2131166200;

        public static final int ic_success_mic=2131166201;

        public static final int ic_switch_normal=2131166203;

        public static final int ic_switch_selected=2131166204;

        /**
         * ic_tab_left_normal = 2131166205 and ic_tab_left_selected = 2131166206 sit together.
         * ic_tab_normal = 2131166207 and ic_tab_selected = 2131166210 are three apart, because the two
         * ic_tab_right_ names sort between them ('n' < 'r' < 's'). Adding one to a normal entry gives
         * the selected entry for left and right but not for the plain pair.
         */
        public static final int ic_tab_left_normal=2131166205;

        public static final int ic_tab_left_selected=2131166206;

        public static final int ic_tab_normal=2131166207;

        public static final int ic_tab_right_normal=2131166208;

        public static final int ic_tab_right_selected=2131166209;

        public static final int ic_tab_selected=2131166210;

        public static final int ic_table_tick=2131166211;

        public static final int ic_thumb_ftp_zip=2131166212;

        public static final int ic_thumb_jiezou=2131166213;

        public static final int ic_thumb_jpeg=2131166214;

        public static final int ic_thumb_mp3=2131166215;

        public static final int ic_thumb_mp4=2131166216;

        public static final int ic_thumb_musiz_zip=2131166217;

        public static final int ic_thumb_pdf=2131166218;

        public static final int ic_thumb_png=2131166219;

        public static final int ic_thumb_wenjianjia=2131166220;

        public static final int ic_tick_green=2131166222;

        public static final int ic_tick_yellow=2131166223;

        public static final int ic_ticket_norl=2131166224;

        public static final int ic_ticket_selected=2131166225;

        public static final int ic_toupin_hui=2131166226;

        public static final int ic_touping_bai=2131166227;

        /**
         * A step of four, from 2131166227 to 2131166231.
         */
        public static final int ic_voice=2131166231;

        public static final int ic_xiala=2131166233;

        /**
         * ic_xiala (2131166233) is the last ic_ entry and icon_arrow_down_gray (2131166235) the first
         * icon_ entry. At the third character '_' (0x5F) comes before 'o' (0x6F), so every ic_ name
         * sorts before every icon_ name, whatever follows.
         */
        public static final int icon_arrow_down_gray=2131166235;

        public static final int icon_arrow_down_purple=2131166236;

        public static final int icon_arrow_grey=2131166237;

        public static final int icon_arrow_r_blue=2131166238;

        public static final int icon_bukexuan=2131166239;

        public static final int icon_gengduo_gray=2131166240;

        public static final int icon_genlian=2131166241;

        public static final int icon_gonggao=2131166242;

        public static final int icon_jiezou_liang=2131166244;

        public static final int icon_jingshi_fail=2131166245;

        public static final int icon_jingshi_success=2131166246;

        public static final int icon_luping=2131166247;

        public static final int icon_luping_jinzhi=2131166248;

        public static final int icon_orange_arrow=2131166249;

        public static final int icon_piliang_liang=2131166250;

        public static final int icon_rili=2131166251;

        public static final int icon_rili2=2131166252;

        public static final int icon_shaixuan_liang=2131166253;

        public static final int icon_shaixuan_select=2131166254;

        public static final int icon_shijian2=2131166255;

        public static final int icon_tixing_changgui_24=2131166256;

        public static final int icon_tixing_jinggao_16=2131166257;

        public static final int icon_xuanzhong=2131166258;

        public static final int icon_xuanzhong_yuan=2131166259;

        public static final int icon_yuyin=2131166260;

        public static final int icon_zimu=2131166261;

        public static final int icon_zimu_en=2131166262;

        public static final int icon_zimu_en_jin=2131166263;

        public static final int icon_zimu_jin=2131166264;

        public static final int identity_page_ordinal_one=2131166265;

        public static final int identity_page_ordinal_third=2131166266;

        public static final int identity_page_ordinal_two=2131166267;

        public static final int im_daifukuan=2131166268;

        public static final int im_dingdan_bg=2131166269;

        public static final int indicator_shop_detail_selected=2131166270;

        public static final int indicator_shop_detail_unselected=2131166271;

        public static final int input_cursor_c=2131166272;

        public static final int invite_code_line=2131166274;

        /**
         * A step of seven, from 2131166274 for invite_code_line to 2131166281.
         */
        public static final int iv_back_n=2131166281;

        public static final int iv_fenxiang_mall=2131166282;

        public static final int jiaguanzhu=2131166283;

        public static final int jian_gray=2131166284;

        public static final int jiangfenshu_fenxiang=2131166285;

        public static final int jiantou=2131166286;

        public static final int jiantou_bai=2131166287;

        public static final int jiantou_lan=2131166288;

        public static final int jiantou_more=2131166289;

        public static final int jiaogu=2131166290;

        public static final int jibie_banji_bg=2131166291;

        public static final int jiepaiqitiaojie_n=2131166292;

        public static final int jiepaiqitiaojie_s=2131166293;

        public static final int jiesuoshibai=2131166294;

        public static final int jiezou=2131166295;

        public static final int jiezou_bg=2131166296;

        public static final int jiezou_moren=2131166297;

        public static final int jigou_mark=2131166298;

        public static final int jinbi=2131166299;

        public static final int jinbi_bai=2131166300;

        public static final int jinbi_xiao=2131166301;

        public static final int jinbi_xuanzhong=2131166302;

        public static final int jinbi_yue=2131166303;

        public static final int jinduniu=2131166304;

        public static final int jindutiao_duo=2131166305;

        public static final int jishuzhichi=2131166306;

        public static final int join_method_tips=2131166308;

        public static final int jp_bg_gz_round9=2131166309;

        public static final int jp_bg_liwu=2131166310;

        public static final int jp_bg_redda6666_round4=2131166311;

        public static final int jp_bg_redda6666_round8=2131166312;

        public static final int jp_bg_whitee5_round8=2131166313;

        public static final int jp_cut_video_gang=2131166314;

        public static final int jp_duigou=2131166315;

        public static final int jp_edit_cursor=2131166316;

        public static final int jp_liwu_gengduo=2131166317;

        public static final int jp_play=2131166318;

        public static final int jp_zhubolikai_ios=2131166319;

        public static final int jpd_wodexuexi=2131166320;

        public static final int jpd_woyaokaibo=2131166321;

        public static final int jpd_zaixianshangcheng=2131166322;

        public static final int jpfasong=2131166323;

        public static final int jpfengxiang_zhiboliebiao=2131166324;

        public static final int jpfenxiang=2131166325;

        public static final int jpjinbi_liwu=2131166326;

        public static final int jpjinbi_liwu2=2131166327;

        public static final int jplive_pra_biao_zhujiao=2131166328;

        public static final int jplive_pra_fanhui_bai=2131166329;

        public static final int jplive_pra_fanzhuan=2131166330;

        public static final int jplive_pra_fenxiang=2131166331;

        public static final int jplive_pra_fenxiang2=2131166332;

        public static final int jplive_pra_gengduo=2131166333;

        public static final int jplive_pra_guanbi=2131166334;

        public static final int jplive_pra_huabi=2131166335;

        public static final int jplive_pra_jieshu=2131166336;

        public static final int jplive_pra_jieshu_liebiao=2131166337;

        public static final int jplive_pra_jinbi=2131166338;

        public static final int jplive_pra_jushou=2131166339;

        /**
         * jplive_pra_jushou_liebiao, _jushou_xuesheng and _jushou_xuesheng2 (2131166340 to 2131166342)
         * all sort before jplive_pra_jushoutishi_jiaoshi (2131166343). After the shared jushou, '_'
         * compares lower than 't'.
         */
        public static final int jplive_pra_jushou_liebiao=2131166340;

        public static final int jplive_pra_jushou_xuesheng=2131166341;

        public static final int jplive_pra_jushou_xuesheng2=2131166342;

        public static final int jplive_pra_jushoutishi_jiaoshi=2131166343;

        public static final int jplive_pra_jushoutishi_xuesheng=2131166344;

        public static final int jplive_pra_liebiao_xuesheng=2131166345;

        public static final int jplive_pra_liwu=2131166346;

        public static final int jplive_pra_nan=2131166347;

        public static final int jplive_pra_nv=2131166348;

        public static final int jplive_pra_pinglun=2131166349;

        public static final int jplive_pra_qingping=2131166350;

        public static final int jplive_pra_qupu=2131166351;

        public static final int jplive_pra_shouqi=2131166352;

        public static final int jplive_pra_shouqi_s=2131166353;

        public static final int jplive_pra_touxiangmoren=2131166354;

        public static final int jplive_pra_tuichu=2131166355;

        public static final int jplive_pra_tuichulianmai=2131166356;

        public static final int jplive_pra_xiangpi=2131166357;

        public static final int jplive_pra_zaixian=2131166358;

        public static final int jplive_pra_zhujiaoshezhi=2131166359;

        public static final int jpliwu=2131166360;

        public static final int jptv_bishua=2131166361;

        public static final int jptv_bishua_anxia=2131166362;

        public static final int jptv_bishua_hui=2131166363;

        public static final int jptv_bishua_lan=2131166364;

        public static final int jptv_chuangkouqiehuan=2131166365;

        public static final int jptv_huadongqingping=2131166366;

        public static final int jptv_huakuai=2131166367;

        public static final int jptv_huakuai_qingping=2131166368;

        public static final int jptv_jiantou=2131166369;

        public static final int jpush_notification_icon=2131166370;

        public static final int jubao_icon=2131166371;

        public static final int kaishishangke_2=2131166372;

        public static final int kecheng=2131166373;

        public static final int kefu=2131166374;

        public static final int kejian=2131166375;

        public static final int kong_gouwuche=2131166377;

        public static final int kong_kong=2131166378;

        public static final int kong_sousuo=2131166379;

        public static final int kong_wangluo=2131166380;

        public static final int kong_wuneirong=2131166381;

        public static final int kucun_weiluru=2131166382;

        /**
         * A step of three, from 2131166382 to 2131166385.
         */
        public static final int laba_icon=2131166385;

        public static final int label_jiabaoqian=2131166386;

        public static final int label_jiahao=2131166387;

        public static final int landscape_screen_select=2131166388;

        public static final int lanse_n=2131166389;

        public static final int lanse_s=2131166390;

        public static final int layout_list_start_pic=2131166391;

        public static final int left_btn=2131166393;

        public static final int leftbtn=2131166394;

        public static final int lianjie=2131166395;

        public static final int libv_chongpai=2131166396;

        public static final int libv_fanzhuanjingtou=2131166397;

        public static final int libv_fasong_shipin=2131166398;

        public static final int libv_msg_guanbi=2131166399;

        public static final int liebiao=2131166400;

        public static final int liebiao_huidi=2131166401;

        public static final int liebiao_shipin=2131166402;

        public static final int like_icon=2131166403;

        public static final int like_icon_s=2131166404;

        public static final int line_bottom=2131166405;

        public static final int line_white=2131166406;

        public static final int linearlayout_diver_f3=2131166407;

        public static final int list_guanbi_dialog=2131166408;

        public static final int list_huifang=2131166409;

        public static final int list_kaishizhibo=2131166410;

        public static final int list_kaishizhibo_dialog=2131166411;

        public static final int list_peilian=2131166412;

        public static final int list_shangkezhong=2131166413;

        public static final int list_wodezhibo_dialog=2131166414;

        public static final int list_woyaozhibo=2131166415;

        public static final int list_yugao=2131166416;

        public static final int list_yuyue=2131166417;

        public static final int list_zhiboyugao_dialog=2131166418;

        public static final int list_zhibozhong=2131166419;

        public static final int liuyan=2131166420;

        public static final int live_appointment_btn_bg_select=2131166421;

        public static final int live_appointment_btn_select=2131166422;

        /**
         * live_award_star1 to live_award_star4 take 2131166423 to 2131166426, so starN = 2131166422 + N.
         * live_award_star_bg follows at 2131166427 because '_' sorts after the digits.
         */
        public static final int live_award_star1=2131166423;

        public static final int live_award_star2=2131166424;

        public static final int live_award_star3=2131166425;

        public static final int live_award_star4=2131166426;

        public static final int live_award_star_bg=2131166427;

        public static final int live_biaozhu=2131166428;

        public static final int live_check_circle=2131166429;

        public static final int live_clock=2131166430;

        public static final int live_friendcircle_check=2131166431;

        public static final int live_friendcircle_uncheck=2131166432;

        public static final int live_landshape_check=2131166433;

        public static final int live_landshape_uncheck=2131166434;

        public static final int live_mengceng=2131166435;

        public static final int live_peilian=2131166436;

        public static final int live_portrailt_uncheck=2131166437;

        public static final int live_portrait_check=2131166438;

        public static final int live_ps_chenggong=2131166439;

        public static final int live_ps_tongguan=2131166440;

        public static final int live_qq_check=2131166441;

        public static final int live_qq_uncheck=2131166442;

        public static final int live_search_clear=2131166443;

        public static final int live_shuangshi=2131166444;

        public static final int live_suo=2131166445;

        public static final int live_suo_bai=2131166446;

        public static final int live_tutor_add=2131166447;

        public static final int live_tutor_tag=2131166448;

        public static final int live_uncheck_circle=2131166449;

        public static final int live_wechat_check=2131166450;

        public static final int live_wechat_uncheck=2131166451;

        public static final int live_weibo_check=2131166452;

        public static final int live_weibo_uncheck=2131166453;

        public static final int live_xiaoxi_check=2131166454;

        public static final int live_xiaoxi_uncheck=2131166455;

        public static final int live_xuanzhuan_you=2131166456;

        public static final int live_xuanzhuan_zuo=2131166457;

        public static final int load_drag=2131166459;

        public static final int loading_white=2131166460;

        public static final int login_auth_code=2131166461;

        public static final int login_bg=2131166462;

        public static final int login_btn=2131166463;

        public static final int login_btn_bg_enable=2131166464;

        public static final int login_btn_selecter=2131166465;

        public static final int login_clear_input=2131166466;

        public static final int login_fanhui=2131166467;

        public static final int login_gender_nan_select=2131166468;

        public static final int login_gender_nv_select=2131166469;

        public static final int login_input_cursor=2131166470;

        public static final int login_mima=2131166471;

        public static final int login_name=2131166472;

        public static final int login_password=2131166473;

        public static final int login_phone=2131166474;

        public static final int login_shoujihao=2131166475;

        public static final int login_txt_selecter=2131166476;

        public static final int login_weixin=2131166477;

        public static final int login_xianshi=2131166478;

        public static final int login_yincang=2131166479;

        public static final int logo_duolaixue=2131166480;

        public static final int look_num=2131166481;

        public static final int main_btn_pic_four=2131166482;

        public static final int main_btn_pic_one=2131166483;

        public static final int main_btn_pic_third=2131166484;

        public static final int main_btn_pic_two=2131166485;

        public static final int main_btn_pic_vip=2131166486;

        public static final int main_btn_pic_zhibo=2131166487;

        public static final int main_btn_textcolor_common=2131166488;

        public static final int main_btn_textcolor_vip=2131166489;

        /**
         * A step of five, from 2131166489 for main_btn_textcolor_vip to 2131166494.
         */
        public static final int mall_btn_selecter=2131166494;

        public static final int mall_fengexian=2131166495;

        public static final int mall_gouwuche=2131166496;

        public static final int mall_meiyougengduo=2131166497;

        public static final int mall_shoppingcart=2131166498;

        public static final int mall_tianjiadizhi=2131166499;

        public static final int mall_txt_selecter=2131166500;

        public static final int mall_zuobiao=2131166501;

        public static final int malltextbg_ba_stoke_round3=2131166502;

        public static final int malltextbg_red_stoke_round3=2131166503;

        public static final int mask_prediction_cover=2131166504;

        public static final int mask_round4_black30=2131166505;

        public static final int mask_round4_black40=2131166506;

        public static final int mask_start_live_cover=2131166507;

        public static final int match_ali_pay=2131166508;

        public static final int match_dianzan=2131166509;

        public static final int match_dianzan_anxia=2131166510;

        public static final int match_progress=2131166511;

        public static final int match_wechat_pay=2131166512;

        public static final int material_ic_calendar_black_24dp=2131166513;

        public static final int material_ic_clear_black_24dp=2131166514;

        public static final int material_ic_edit_black_24dp=2131166515;

        public static final int material_ic_keyboard_arrow_left_black_24dp=2131166516;

        public static final int material_ic_keyboard_arrow_right_black_24dp=2131166517;

        public static final int material_ic_menu_arrow_down_black_24dp=2131166518;

        public static final int material_ic_menu_arrow_up_black_24dp=2131166519;

        public static final int meiyougengduo=2131166520;

        public static final int meizhouzhixing=2131166521;

        public static final int mengceng=2131166522;

        public static final int mianfei=2131166523;

        public static final int middle_empty_40=2131166524;

        public static final int mifenxian_bg=2131166525;

        /**
         * The mine_ entries are spaced irregularly: mine_banji 2131166527, mine_collect 2131166532,
         * mine_dingdan 2131166535. Their values cannot be worked out from one another, so each must be
         * referenced by its own name.
         */
        public static final int mine_banji=2131166527;

        public static final int mine_collect=2131166532;

        public static final int mine_dingdan=2131166535;

        public static final int mine_head_bg=2131166536;

        public static final int mine_huiyuan=2131166537;

        public static final int mine_huiyuanka=2131166538;

        public static final int mine_jinbi=2131166543;

        public static final int mine_kecheng=2131166544;

        public static final int mine_localmusic=2131166546;

        public static final int mine_qianbao=2131166550;

        public static final int mine_renzheng=2131166551;

        public static final int mine_shezhi=2131166556;

        public static final int mine_shoppingcar=2131166557;

        public static final int mine_shoucang=2131166558;

        public static final int mine_stu_banji=2131166559;

        public static final int mine_top_bg=2131166560;

        public static final int mine_wallet=2131166562;

        public static final int mine_xiaoqu=2131166563;

        public static final int mine_yixiazai=2131166566;

        public static final int mine_zhanghu=2131166567;

        public static final int mine_zhibo=2131166568;

        public static final int mine_zhibo_stu=2131166569;

        public static final int mine_zhujiao=2131166570;

        /**
         * mn_palyer_ names come before mn_player_ names because 'a' precedes 'l' at the second letter
         * after mn_. Both spellings are separate entries with different values.
         */
        public static final int mn_palyer_black_bg=2131166571;

        public static final int mn_palyer_black_circle=2131166572;

        public static final int mn_player_back=2131166573;

        public static final int mn_player_backward=2131166574;

        /**
         * mn_player_battery_01 through _05 are zero-padded, so they take 2131166575 to 2131166579 in
         * numeric order, and battery_0k = 2131166574 + k for k from 1 to 5.
         */
        public static final int mn_player_battery_01=2131166575;

        public static final int mn_player_battery_02=2131166576;

        public static final int mn_player_battery_03=2131166577;

        public static final int mn_player_battery_04=2131166578;

        public static final int mn_player_battery_05=2131166579;

        public static final int mn_player_center_play=2131166580;

        public static final int mn_player_error=2131166581;

        public static final int mn_player_forward=2131166582;

        public static final int mn_player_ic_fullscreen=2131166583;

        public static final int mn_player_ic_fullscreen_exit=2131166584;

        public static final int mn_player_landscape_screen_lock_close=2131166585;

        public static final int mn_player_landscape_screen_lock_open=2131166586;

        public static final int mn_player_light=2131166587;

        public static final int mn_player_pause=2131166588;

        public static final int mn_player_play=2131166589;

        public static final int mn_player_play_center=2131166590;

        public static final int mn_player_progress_diy=2131166591;

        public static final int mn_player_progress_no_net=2131166592;

        public static final int mn_player_thumb=2131166593;

        public static final int mn_player_volume_close=2131166594;

        public static final int mn_player_volume_open=2131166595;

        public static final int modification=2131166596;

        public static final int mohu=2131166597;

        public static final int mp_danquxunhuan=2131166598;

        public static final int mp_danquxunhuan_zhihui=2131166599;

        public static final int ms_fanfu_s=2131166600;

        public static final int msg_suo=2131166601;

        public static final int msg_thumb_ftp_zip=2131166602;

        public static final int msg_thumb_jpeg=2131166603;

        public static final int msg_thumb_mp3=2131166604;

        public static final int msg_thumb_mp4=2131166605;

        public static final int msg_thumb_musiz_zip=2131166606;

        public static final int msg_thumb_pdf=2131166607;

        public static final int msg_thumb_png=2131166608;

        public static final int msg_tuozhantigoa=2131166609;

        public static final int msg_zuoye=2131166610;

        public static final int mtrl_dialog_background=2131166611;

        public static final int mtrl_dropdown_arrow=2131166612;

        public static final int mtrl_ic_arrow_drop_down=2131166613;

        public static final int mtrl_ic_arrow_drop_up=2131166614;

        public static final int mtrl_ic_cancel=2131166615;

        public static final int mtrl_ic_error=2131166616;

        public static final int mtrl_popupmenu_background=2131166617;

        public static final int mtrl_popupmenu_background_dark=2131166618;

        public static final int mtrl_tabs_default_indicator=2131166619;

        public static final int music_player_bg=2131166620;

        public static final int music_player_bottom=2131166621;

        public static final int music_player_pause=2131166622;

        public static final int music_player_play=2131166623;

        public static final int musicnote_bianji=2131166624;

        public static final int musicnote_shanchu=2131166625;

        public static final int musicnote_tuozhuai=2131166626;

        /**
         * n_load_00 through n_load_29 have two-digit suffixes, so character order equals numeric order
         * and each value is 2131166627 plus the suffix. For example, n_load_15 = 2131166627 + 15 =
         * 2131166642, as declared below. This is a run where an offset calculation holds.
         */
        public static final int n_load_00=2131166627;

        public static final int n_load_01=2131166628;

        public static final int n_load_02=2131166629;

        public static final int n_load_03=2131166630;

        public static final int n_load_04=2131166631;

        public static final int n_load_05=2131166632;

        public static final int n_load_06=2131166633;

        public static final int n_load_07=2131166634;

        public static final int n_load_08=2131166635;

        public static final int n_load_09=2131166636;

        public static final int n_load_10=2131166637;

        public static final int n_load_11=2131166638;

        public static final int n_load_12=2131166639;

        public static final int n_load_13=2131166640;

        public static final int n_load_14=2131166641;

        public static final int n_load_15=2131166642;

        public static final int n_load_16=2131166643;

        public static final int n_load_17=2131166644;

        public static final int n_load_18=2131166645;

        public static final int n_load_19=2131166646;

        public static final int n_load_20=2131166647;

        public static final int n_load_21=2131166648;

        public static final int n_load_22=2131166649;

        public static final int n_load_23=2131166650;

        public static final int n_load_24=2131166651;

        public static final int n_load_25=2131166652;

        public static final int n_load_26=2131166653;

        public static final int n_load_27=2131166654;

        public static final int n_load_28=2131166655;

        public static final int n_load_29=2131166656;

        /**
         * n_loading_anim = 2131166657 follows n_load_29 = 2131166656 because, after the shared n_load,
         * '_' sorts before 'i'. In hex the value is 0x7F0705C1, since 2131166657 - 2131165184 = 1473 =
         * 0x5C1.
         */
        public static final int n_loading_anim=2131166657;

        public static final int nan=2131166658;

        public static final int nan_moren=2131166659;

        public static final int navigation_empty_icon=2131166660;

        /**
         * The 23 nbvplayer_ entries fill 2131166661 through 2131166683 with no gap: 2131166661 + 23 - 1
         * = 2131166683.
         */
        public static final int nbvplayer_gengduo=2131166661;

        public static final int nbvplayer_guide1=2131166662;

        public static final int nbvplayer_guide2=2131166663;

        public static final int nbvplayer_kuaijin=2131166664;

        public static final int nbvplayer_kuaitui=2131166665;

        public static final int nbvplayer_liangdu=2131166666;

        public static final int nbvplayer_loop_select=2131166667;

        public static final int nbvplayer_play=2131166668;

        public static final int nbvplayer_progressbar=2131166669;

        public static final int nbvplayer_qipao=2131166670;

        public static final int nbvplayer_quanping=2131166671;

        public static final int nbvplayer_shunxubofang=2131166672;

        public static final int nbvplayer_xiayige=2131166673;

        public static final int nbvplayer_xiayige2=2131166674;

        public static final int nbvplayer_xunhuanbofang=2131166675;

        public static final int nbvplayer_yincang=2131166676;

        public static final int nbvplayer_yinliang=2131166677;

        public static final int nbvplayer_yinliangguanbi=2131166678;

        public static final int nbvplayer_zan=2131166679;

        public static final int nbvplayer_zan_select=2131166680;

        public static final int nbvplayer_zans=2131166681;

        public static final int nbvplayer_zanting=2131166682;

        public static final int nbvplayer_zhankai=2131166683;

        public static final int newicon=2131166684;

        public static final int no_banner=2131166685;

        public static final int no_school_saoma=2131166686;

        public static final int no_school_top=2131166687;

        public static final int no_school_yaoqing=2131166688;

        public static final int nomal_huakuai=2131166689;

        public static final int notice_mengban=2131166690;

        public static final int notification_action_background=2131166691;

        public static final int notification_bg=2131166692;

        public static final int notification_bg_low=2131166693;

        public static final int notification_bg_low_normal=2131166694;

        public static final int notification_bg_low_pressed=2131166695;

        public static final int notification_bg_normal=2131166696;

        public static final int notification_bg_normal_pressed=2131166697;

        public static final int notification_icon_background=2131166698;

        public static final int notification_template_icon_bg=2131166699;

        public static final int notification_template_icon_low_bg=2131166700;

        public static final int notification_tile_bg=2131166701;

        public static final int notify_panel_notification_icon_bg=2131166702;

        public static final int npage_bofang=2131166703;

        public static final int npage_dashipindao=2131166704;

        public static final int npage_dian=2131166705;

        public static final int npage_dianzan=2131166706;

        public static final int npage_dianzan_xuanzhong=2131166707;

        public static final int npage_fanhui=2131166708;

        public static final int npage_faxian=2131166709;

        public static final int npage_faxian_xuanzhong=2131166710;

        public static final int npage_fenxiang=2131166711;

        public static final int npage_gengduo=2131166712;

        public static final int npage_gouwuche=2131166713;

        public static final int npage_jiaocai=2131166714;

        public static final int npage_lianxiquku=2131166715;

        public static final int npage_pinglun=2131166716;

        public static final int npage_saoma=2131166717;

        public static final int npage_shangcheng=2131166718;

        public static final int npage_shangcheng_xuanzhong=2131166719;

        public static final int npage_shijian=2131166720;

        public static final int npage_shipinkecheng=2131166721;

        public static final int npage_shipinkecheng_2=2131166722;

        public static final int npage_shoucang=2131166723;

        public static final int npage_shoucang_xuanzhong=2131166724;

        public static final int npage_shouye=2131166725;

        public static final int npage_shouye_xuanzhong=2131166726;

        public static final int npage_toutiao_xian=2131166727;

        public static final int npage_wode=2131166728;

        public static final int npage_wode_xuanzhong=2131166729;

        public static final int npage_xiaoxi=2131166730;

        public static final int npage_xiaoxi_dian=2131166731;

        public static final int npage_xuexiziliao=2131166732;

        public static final int npage_yuedu=2131166733;

        public static final int npage_yuequ=2131166734;

        public static final int npage_zhibojiaoxue=2131166735;

        public static final int num_add_bg=2131166736;

        public static final int num_view_bg=2131166737;

        public static final int nv=2131166738;

        public static final int nv_moren=2131166739;

        /**
         * off, on and on_off_select take 2131166740, 2131166741 and 2131166742. on comes before
         * on_off_select because it is that name's prefix.
         */
        public static final int off=2131166740;

        public static final int on=2131166741;

        public static final int on_off_select=2131166742;

        public static final int one_hong=2131166743;

        public static final int online_bg=2131166744;

        public static final int open_live_school=2131166745;

        public static final int orange_bg_bubble=2131166746;

        public static final int paiming_dangqian=2131166747;

        public static final int paiming_zhouguanjun=2131166748;

        public static final int paixu_mingcheng=2131166749;

        public static final int paixu_shijian=2131166750;

        public static final int password_invisible=2131166751;

        /**
         * password_invisible and password_visible are two apart (2131166751 and 2131166753), and
         * password_visible_select follows at 2131166754. The numbers say nothing about any relation
         * between the three.
         */
        public static final int password_visible=2131166753;

        public static final int password_visible_select=2131166754;

        public static final int pay_ali=2131166755;

        public static final int pay_bankcard=2131166756;

        public static final int pay_cash=2131166757;

        public static final int pay_dazong=2131166758;

        public static final int pay_online=2131166759;

        public static final int pay_wechat=2131166760;

        public static final int pay_weixin=2131166761;

        public static final int pay_yinlian=2131166762;

        public static final int pay_zhifubao=2131166763;

        public static final int pb_anonymous_evaluation=2131166764;

        public static final int pb_loading_scan=2131166765;

        public static final int pb_upload_id_card=2131166766;

        public static final int permission_description_popup_bg=2131166767;

        /**
         * A step of three, from 2131166767 to 2131166770.
         */
        public static final int pic_auth_code=2131166770;

        public static final int pic_password=2131166771;

        public static final int pic_phone=2131166772;

        public static final int pinglun_close=2131166773;

        public static final int pinglun_open=2131166774;

        public static final int pinleizhanwei=2131166775;

        public static final int play=2131166776;

        public static final int play_bofang=2131166777;

        public static final int play_chongnbo=2131166778;

        public static final int play_clear_gray=2131166779;

        public static final int play_danqu=2131166780;

        public static final int play_fanhui=2131166781;

        public static final int play_icon=2131166782;

        public static final int play_icon_s=2131166783;

        public static final int play_select=2131166784;

        public static final int play_shipin=2131166785;

        public static final int play_xiayiqu=2131166786;

        public static final int play_zanting=2131166787;

        public static final int play_zhengtixunhuan=2131166788;

        public static final int playtag_item_select_bg=2131166789;

        public static final int playtag_item_select_color=2131166790;

        public static final int playxiao=2131166791;

        public static final int portrait_screen_select=2131166792;

        public static final int progressbar_add_login_info_h=2131166793;

        public static final int progressbar_gray=2131166794;

        public static final int progressbar_rotate=2131166795;

        public static final int progressbar_white=2131166796;

        /**
         * A step of three, from 2131166796 for progressbar_white to 2131166799.
         */
        public static final int qianbi=2131166799;

        public static final int qianming_tip=2131166800;

        public static final int qianyue=2131166801;

        public static final int qiehuan_lan=2131166802;

        public static final int qiqiu=2131166803;

        public static final int qitacaozuo=2131166804;

        public static final int qitacaozuo_xiaodian=2131166805;

        public static final int quan_dian_hui=2131166806;

        public static final int quan_dian_ju=2131166807;

        public static final int quan_gou_bai=2131166808;

        public static final int quan_gray=2131166809;

        public static final int quan_weixuan=2131166810;

        public static final int quan_yixuan_dian=2131166811;

        public static final int quanbukecheng=2131166812;

        public static final int quanbuxunhuan=2131166813;

        public static final int queshi=2131166814;

        public static final int question_no_solve_img_select=2131166815;

        public static final int question_solve_img_select=2131166816;

        public static final int question_solve_status_text_select=2131166817;

        public static final int qun_tag=2131166818;

        public static final int qunfaxiaoxi=2131166819;

        public static final int qutuijian_btn=2131166820;

        /**
         * rank_grade1 to rank_grade3 take 2131166821 to 2131166823, so gradeN = 2131166820 + N. This
         * holds only while the suffix stays a single digit.
         */
        public static final int rank_grade1=2131166821;

        public static final int rank_grade2=2131166822;

        public static final int rank_grade3=2131166823;

        public static final int record_list_bg=2131166824;

        public static final int refresh_loading=2131166825;

        public static final int refresh_logo=2131166826;

        public static final int refresh_rotate=2131166827;

        public static final int renzhengxueyuan=2131166828;

        /**
         * rhythm__wangpan, with a doubled underscore, is the first rhythm_ entry at 2131166829. At the
         * character after rhythm_, '_' (0x5F) sorts before 'b' (0x62) of rhythm_baocun, so this name
         * comes ahead of every rhythm_ name that continues with a letter.
         */
        public static final int rhythm__wangpan=2131166829;

        public static final int rhythm_baocun=2131166830;

        public static final int rhythm_baocun_hui=2131166831;

        public static final int rhythm_bg1=2131166832;

        public static final int rhythm_bg2=2131166833;

        public static final int rhythm_bg3=2131166834;

        public static final int rhythm_bofang=2131166835;

        public static final int rhythm_bofang_hui=2131166836;

        public static final int rhythm_bofang_lan=2131166837;

        public static final int rhythm_butten_qianming_bai=2131166838;

        public static final int rhythm_butten_qianming_zi=2131166839;

        public static final int rhythm_chakan_yuepu=2131166840;

        public static final int rhythm_challenge_off=2131166841;

        public static final int rhythm_challenge_on=2131166842;

        public static final int rhythm_duigou=2131166843;

        public static final int rhythm_fenxiang=2131166844;

        public static final int rhythm_jiepaiqi=2131166845;

        public static final int rhythm_jiepaiqi_dakai=2131166846;

        public static final int rhythm_jiepaiqi_duankai=2131166847;

        public static final int rhythm_jungu=2131166848;

        public static final int rhythm_logo=2131166849;

        public static final int rhythm_pengyouquan=2131166850;

        public static final int rhythm_qianming_banzi=2131166851;

        public static final int rhythm_score_bg=2131166852;

        public static final int rhythm_shengcheng_wxz=2131166853;

        public static final int rhythm_shengcheng_xz=2131166854;

        public static final int rhythm_shengcheng_yuepu=2131166855;

        public static final int rhythm_shou=2131166856;

        public static final int rhythm_sudu=2131166857;

        public static final int rhythm_tingzhi=2131166858;

        public static final int rhythm_tishi_click=2131166859;

        public static final int rhythm_tuichu=2131166860;

        public static final int rhythm_wancheng=2131166861;

        public static final int rhythm_wangpan_shi=2131166862;

        public static final int rhythm_weixin=2131166863;

        public static final int rhythm_wodexiaojie=2131166864;

        public static final int rhythm_xiala=2131166865;

        public static final int rhythm_xiangce=2131166866;

        public static final int rhythm_xiaoxi=2131166867;

        public static final int rhythm_xuanlianjilu=2131166868;

        /**
         * rhythm_xunhuan (2131166869) and rhythm_xunhuan_hui (2131166870) come before
         * rhythm_xunhuanbofang_wxz (2131166871), since '_' compares lower than 'b' after the shared
         * stem.
         */
        public static final int rhythm_xunhuan=2131166869;

        public static final int rhythm_xunhuan_hui=2131166870;

        public static final int rhythm_xunhuanbofang_wxz=2131166871;

        public static final int rhythm_xunhuanbofang_xz=2131166872;

        public static final int rhythm_yagudian_duankai=2131166873;

        public static final int rhythm_yagudian_lianjie=2131166874;

        public static final int rhythm_yilianjie=2131166875;

        public static final int rhythm_yubeipai=2131166876;

        public static final int rhythm_yubeipai_dakai=2131166877;

        public static final int rhythm_yubeipai_duankai=2131166878;

        public static final int rhythm_yuzhi=2131166879;

        public static final int rhythm_zanting=2131166880;

        public static final int rhythm_zanting2=2131166881;

        public static final int right_arrow_blue=2131166882;

        public static final int right_arrow_brown=2131166883;

        public static final int right_arrow_tutor=2131166884;

        public static final int right_arrow_white=2131166885;

        public static final int rightbtn=2131166886;

        public static final int round25_stroke_white=2131166887;

        public static final int round4_black95_353340=2131166888;

        public static final int round4_stroke_white=2131166889;

        public static final int round_fill_bababa=2131166890;

        public static final int round_fill_da6666=2131166891;

        public static final int round_fill_f2f5f9=2131166892;

        public static final int round_fill_test=2131166893;

        public static final int round_stroke_979797=2131166894;

        public static final int round_stroke_b3=2131166895;

        public static final int round_stroke_da6666=2131166896;

        public static final int round_stroke_e7e1e1=2131166897;

        public static final int round_vip_bg=2131166898;

        public static final int round_white_fill_bg=2131166899;

        /**
         * A step of three, from 2131166899 to 2131166902.
         */
        public static final int sanjiao=2131166902;

        public static final int saoma=2131166903;

        public static final int save_pic=2131166904;

        public static final int scan_circle=2131166905;

        public static final int scan_duijiao=2131166906;

        public static final int scan_fang=2131166907;

        public static final int scanner_album=2131166908;

        public static final int scanner_back_img=2131166909;

        public static final int scanner_light=2131166910;

        public static final int scollbar_orange_bg=2131166911;

        public static final int score_dangshe=2131166912;

        public static final int score_tiao_you=2131166913;

        public static final int score_tiao_zuo=2131166914;

        public static final int screen_orientation_select=2131166915;

        public static final int scrollbar_digistics=2131166916;

        public static final int se_page_next=2131166917;

        public static final int se_page_pre=2131166918;

        public static final int search=2131166919;

        public static final int select_button_left=2131166920;

        public static final int select_button_right=2131166921;

        public static final int select_corlor_mine_stu_tab=2131166922;

        public static final int select_del_teacher_permission=2131166923;

        public static final int select_jiepaiqi_start=2131166924;

        public static final int select_radio_button=2131166925;

        public static final int select_redda6666_grayd_select=2131166926;

        public static final int select_text_color=2131166927;

        public static final int select_text_e5675c_5d5c66=2131166928;

        public static final int select_text_redda6666_e0dbdb=2131166929;

        public static final int select_text_redda6666_gray9=2131166930;

        public static final int select_text_redda6666_grayba=2131166931;

        public static final int select_text_video_name=2131166932;

        public static final int select_text_video_num=2131166933;

        public static final int select_tv_no_data_btn=2131166934;

        public static final int selector_pickerview_btn=2131166935;

        public static final int shader_fill=2131166936;

        public static final int shadow=2131166937;

        public static final int shadow_bm2t46_black=2131166938;

        public static final int shadow_view_b2t=2131166939;

        public static final int shadow_view_t2b=2131166940;

        public static final int shanchu=2131166941;

        public static final int shangchengkefu_hong=2131166943;

        public static final int shangchuan=2131166944;

        public static final int shangchuan_xiangji=2131166945;

        public static final int shangchuanzhaopian=2131166946;

        public static final int shanguang=2131166947;

        public static final int shangyi=2131166948;

        public static final int shangyishou=2131166949;

        public static final int shangyishou_select=2131166950;

        public static final int shangyishou_zhihui=2131166951;

        public static final int shape_dialog_bg=2131166952;

        /**
         * A step of four, from 2131166952 for shape_dialog_bg to 2131166956.
         */
        public static final int shape_radiu_blue=2131166956;

        public static final int shape_radiu_gary=2131166957;

        public static final int shape_radiu_gary17=2131166958;

        public static final int shape_radiu_gray_top5=2131166959;

        public static final int shape_radiu_left_blue=2131166960;

        public static final int shape_radiu_left_white=2131166961;

        public static final int shape_radiu_right_blue=2131166962;

        public static final int shape_radiu_right_white=2131166963;

        public static final int shape_radiu_white=2131166964;

        public static final int shape_radiu_whtite_left5=2131166965;

        public static final int shape_radiu_whtite_shade=2131166966;

        public static final int shape_stroke1px_gary=2131166967;

        public static final int shape_stroke_gary=2131166968;

        public static final int shape_triangle_down=2131166969;

        public static final int shape_triangle_up=2131166970;

        public static final int share_dlx_bottom=2131166971;

        public static final int share_icon=2131166972;

        public static final int share_icon_s=2131166973;

        public static final int share_pengyouquan=2131166974;

        public static final int share_pyq_center=2131166975;

        public static final int share_qq=2131166976;

        public static final int share_weibo=2131166977;

        public static final int share_weixin=2131166978;

        /**
         * shengyinkaiqi1 = 2131166980 is followed by shengyinkaiqi10 = 2131166981, and shengyinkaiqi2
         * comes at 2131166982. From 2 to 9 the value is 2131166980 + n, but 1 and 10 break that rule, so
         * a numbered lookup needs explicit entries.
         */
        public static final int shengyinguanbi=2131166979;

        public static final int shengyinkaiqi1=2131166980;

        public static final int shengyinkaiqi10=2131166981;

        public static final int shengyinkaiqi2=2131166982;

        public static final int shengyinkaiqi3=2131166983;

        public static final int shengyinkaiqi4=2131166984;

        public static final int shengyinkaiqi5=2131166985;

        public static final int shengyinkaiqi6=2131166986;

        public static final int shengyinkaiqi7=2131166987;

        public static final int shengyinkaiqi8=2131166988;

        public static final int shengyinkaiqi9=2131166989;

        public static final int shezhi=2131166990;

        public static final int shipin=2131166991;

        public static final int shipin_bg=2131166992;

        public static final int shipin_shangchuan=2131166993;

        public static final int shiting=2131166994;

        public static final int shizhong=2131166995;

        public static final int shop_audio_pause=2131166996;

        public static final int shop_audio_play=2131166997;

        public static final int shop_num1=2131166998;

        public static final int shop_num2=2131166999;

        /**
         * A step of two, from 2131166999 for shop_num2 to 2131167001.
         */
        public static final int shop_tehui=2131167001;

        public static final int shop_tehui_bg=2131167002;

        public static final int shop_tehui_detail=2131167003;

        public static final int shoppingcar=2131167005;

        public static final int shou=2131167006;

        public static final int shoucang_xiao=2131167007;

        public static final int shouchi=2131167008;

        public static final int shouji=2131167009;

        public static final int shoulu=2131167010;

        public static final int shouye_xiaojiangtang=2131167011;

        public static final int shuaxin=2131167012;

        public static final int shuping=2131167013;

        public static final int siliao=2131167014;

        public static final int slider_select=2131167015;

        public static final int slider_unselect=2131167016;

        /**
         * A step of two, from 2131167016 to 2131167018.
         */
        public static final int sort_price_di=2131167018;

        public static final int sort_price_gao=2131167019;

        public static final int sort_price_moren=2131167020;

        public static final int sort_price_tag_select=2131167021;

        public static final int sousuo=2131167022;

        public static final int sousuo_class=2131167023;

        public static final int sousuo_da=2131167024;

        public static final int sousuo_feedback=2131167025;

        public static final int sousuo_new=2131167026;

        public static final int splash_start=2131167027;

        public static final int split_edit_personal_info=2131167028;

        public static final int split_line_h=2131167029;

        public static final int split_line_h_pay=2131167030;

        public static final int split_line_teacher_detail=2131167031;

        public static final int split_line_v=2131167032;

        public static final int split_mine_stu_tab=2131167033;

        public static final int split_mine_teach=2131167034;

        public static final int square_gray_white=2131167035;

        public static final int squre_select=2131167036;

        public static final int squre_unselect=2131167037;

        /**
         * A step of five, from 2131167037 for squre_unselect to 2131167042.
         */
        public static final int start_live_pengyouquan_select=2131167042;

        public static final int start_live_qq_select=2131167043;

        public static final int start_live_wechat_select=2131167044;

        public static final int start_live_weibo_select=2131167045;

        public static final int statistics_bg1=2131167046;

        public static final int statistics_daochu=2131167047;

        public static final int statistics_filtrate=2131167048;

        public static final int statistics_top_bg=2131167049;

        public static final int status_empty=2131167050;

        public static final int status_error=2131167051;

        public static final int status_net_error=2131167052;

        public static final int step_arrow=2131167053;

        public static final int step_arrow1=2131167054;

        public static final int stop=2131167055;

        public static final int stopxiao=2131167056;

        /**
         * A step of six, from 2131167056 for stopxiao to 2131167062.
         */
        public static final int stu_xinzeng=2131167062;

        /**
         * The sty entries follow character order. sty1 = 2131167063 is followed by sty10 to sty19
         * (2131167064 to 2131167073), then sty2 = 2131167074 with sty20 to sty29. Next come sty3 =
         * 2131167085 with sty30 to sty34, and finally sty4 to sty9 at 2131167091 to 2131167096. Only
         * those last six follow a simple offset, styN = 2131167087 + N; every other index must be mapped
         * name by name.
         */
        public static final int sty1=2131167063;

        public static final int sty10=2131167064;

        public static final int sty11=2131167065;

        public static final int sty12=2131167066;

        public static final int sty13=2131167067;

        public static final int sty14=2131167068;

        public static final int sty15=2131167069;

        public static final int sty16=2131167070;

        public static final int sty17=2131167071;

        public static final int sty18=2131167072;

        public static final int sty19=2131167073;

        public static final int sty2=2131167074;

        public static final int sty20=2131167075;

        public static final int sty21=2131167076;

        public static final int sty22=2131167077;

        public static final int sty23=2131167078;

        public static final int sty24=2131167079;

        public static final int sty25=2131167080;

        public static final int sty26=2131167081;

        public static final int sty27=2131167082;

        public static final int sty28=2131167083;

        public static final int sty29=2131167084;

        public static final int sty3=2131167085;

        public static final int sty30=2131167086;

        public static final int sty31=2131167087;

        public static final int sty32=2131167088;

        public static final int sty33=2131167089;

        public static final int sty34=2131167090;

        public static final int sty4=2131167091;

        public static final int sty5=2131167092;

        public static final int sty6=2131167093;

        public static final int sty7=2131167094;

        public static final int sty8=2131167095;

        /**
         * The 34 sty entries fill 2131167063 through 2131167096 with no gap (2131167063 + 34 - 1 =
         * 2131167096). The block's range is unbroken even though its order is not numeric.
         */
        public static final int sty9=2131167096;

        public static final int submit_feedback_text_select=2131167097;

        public static final int suitang=2131167098;

        /**
         * The 32 entries sharing this prefix fill 2131167099 through 2131167130 with no gap: 2131167099
         * + 32 - 1 = 2131167130.
         */
        public static final int superplayer_biz_video_progressbar=2131167099;

        public static final int superplayer_bottom_shadow=2131167100;

        public static final int superplayer_btn_back_play=2131167101;

        public static final int superplayer_gray_thumb=2131167102;

        public static final int superplayer_gray_track=2131167103;

        public static final int superplayer_green_thumb=2131167104;

        public static final int superplayer_green_track=2131167105;

        public static final int superplayer_ic_danmuku_off=2131167106;

        public static final int superplayer_ic_danmuku_on=2131167107;

        public static final int superplayer_ic_float_close=2131167108;

        public static final int superplayer_ic_light_max=2131167109;

        public static final int superplayer_ic_light_min=2131167110;

        public static final int superplayer_ic_play=2131167111;

        public static final int superplayer_ic_player_lock=2131167112;

        public static final int superplayer_ic_player_unlock=2131167113;

        public static final int superplayer_ic_replay=2131167114;

        public static final int superplayer_ic_vod_cover_top=2131167115;

        public static final int superplayer_ic_vod_fullscreen=2131167116;

        public static final int superplayer_ic_vod_more_normal=2131167117;

        public static final int superplayer_ic_vod_pause_normal=2131167118;

        public static final int superplayer_ic_vod_play_normal=2131167119;

        public static final int superplayer_ic_vod_snapshot_normal=2131167120;

        public static final int superplayer_ic_vod_thumb=2131167121;

        public static final int superplayer_ic_volume_max=2131167122;

        public static final int superplayer_ic_volume_min=2131167123;

        public static final int superplayer_layer_list_progress_bar=2131167124;

        public static final int superplayer_laylist_vod_video_progress=2131167125;

        public static final int superplayer_shape_round_bg=2131167126;

        public static final int superplayer_shape_vtt_text_bg=2131167127;

        public static final int superplayer_thumb=2131167128;

        public static final int superplayer_top_shadow=2131167129;

        public static final int superplayer_track=2131167130;

        public static final int switch_guanbi=2131167131;

        public static final int switch_guanbi2=2131167132;

        public static final int switch_kaiqi=2131167133;

        public static final int switch_kaiqi_red=2131167134;

        /**
         * Each tab_*_normal is followed by its tab_*_press one higher, from tab_faxian_normal =
         * 2131167136 to tab_xiaoxi_press = 2131167147. 'normal' sorts before 'press' and no other name
         * falls between them. A step of two (2131167134 to 2131167136) comes before the group.
         */
        public static final int tab_faxian_normal=2131167136;

        public static final int tab_faxian_press=2131167137;

        public static final int tab_jiaoxue_normal=2131167138;

        public static final int tab_jiaoxue_press=2131167139;

        public static final int tab_shangcheng_normal=2131167140;

        public static final int tab_shangcheng_press=2131167141;

        public static final int tab_wangke_normal=2131167142;

        public static final int tab_wangke_press=2131167143;

        public static final int tab_wode_normal=2131167144;

        public static final int tab_wode_press=2131167145;

        public static final int tab_xiaoxi_normal=2131167146;

        public static final int tab_xiaoxi_press=2131167147;

        public static final int tanhao_bai=2131167148;

        public static final int tanhao_cheng=2131167149;

        public static final int task=2131167150;

        public static final int tc_flow_tag_select=2131167151;

        public static final int tc_num_play_type=2131167152;

        public static final int tc_shop_product_select=2131167153;

        /**
         * From tc_shop_product_select (2131167153) to teach_category_bg_select (2131167189) the value
         * jumps by 36. 2131167154 through 2131167188 belong to no field here.
         */
        public static final int teach_category_bg_select=2131167189;

        public static final int teach_category_text_select=2131167190;

        /**
         * A step of four, from 2131167190 to 2131167194.
         */
        public static final int teache_top_shadow=2131167194;

        public static final int test_custom_background=2131167195;

        public static final int text_anonymous_evaluation_select=2131167196;

        public static final int text_btn_notice_appointment=2131167197;

        public static final int text_color_become_to_anchor=2131167198;

        public static final int text_color_blue_select=2131167199;

        public static final int text_course_type_select=2131167200;

        public static final int text_identity_page_name=2131167201;

        public static final int third_hong=2131167202;

        public static final int third_hui=2131167203;

        public static final int tianjia=2131167204;

        public static final int tianjia_class=2131167205;

        public static final int tianjia_pic=2131167206;

        public static final int tianjiachengyuanx=2131167207;

        public static final int tianjiashijian=2131167208;

        public static final int tianjiazhaopian=2131167209;

        /**
         * The time_bai_ suffixes grow by 10 while the values grow by 1: time_bai_10 = 2131167210 and
         * time_bai_30 = 2131167212. So the value for suffix s is 2131167210 + s / 10 - 1, which holds
         * only because all six suffixes have two digits.
         */
        public static final int time_bai_10=2131167210;

        public static final int time_bai_20=2131167211;

        public static final int time_bai_30=2131167212;

        public static final int time_bai_40=2131167213;

        public static final int time_bai_50=2131167214;

        public static final int time_bai_60=2131167215;

        /**
         * time_lan_ follows the same pattern one block later: time_lan_s = 2131167216 + s / 10 - 1, so
         * time_lan_60 = 2131167221. Each lan value is exactly 6 above the bai value with the same
         * suffix.
         */
        public static final int time_lan_10=2131167216;

        public static final int time_lan_20=2131167217;

        public static final int time_lan_30=2131167218;

        public static final int time_lan_40=2131167219;

        public static final int time_lan_50=2131167220;

        public static final int time_lan_60=2131167221;

        public static final int time_line_mark=2131167222;

        public static final int tishi_cheng=2131167223;

        public static final int title_middle_icon=2131167224;

        public static final int to_right_arrow=2131167225;

        /**
         * A step of two, from 2131167225 to 2131167227.
         */
        public static final int tooltip_frame_dark=2131167227;

        public static final int tooltip_frame_light=2131167228;

        public static final int toumingjiaobiao=2131167229;

        public static final int touxiang_moren=2131167230;

        public static final int tuiguang=2131167231;

        public static final int tuijian_bg=2131167232;

        public static final int tv_coin_select=2131167233;

        public static final int tv_mine_huiyuan_select=2131167234;

        public static final int tv_price_select=2131167235;

        public static final int tv_qiandaokong=2131167236;

        public static final int tv_qiandaowuwang=2131167237;

        public static final int tv_qinadao=2131167238;

        public static final int tv_shijian_lan=2131167239;

        public static final int tv_shuaxin=2131167240;

        public static final int tv_slide_bg_3=2131167241;

        public static final int tv_slide_huakuai=2131167242;

        public static final int tv_slide_qingping=2131167243;

        public static final int tv_slide_xiala=2131167244;

        public static final int tv_weittongguozhang=2131167245;

        public static final int tv_xianpu_miss=2131167246;

        public static final int tv_xianpu_show=2131167247;

        public static final int two_hong=2131167248;

        public static final int two_hui=2131167249;

        public static final int twotab_tabcolor_select=2131167250;

        public static final int twotab_vline_select=2131167251;

        /**
         * A step of seven, from 2131167251 for twotab_vline_select to 2131167258.
         */
        public static final int vcut_huadongzhizhen=2131167258;

        public static final int vcut_jianji=2131167259;

        public static final int vcut_play=2131167260;

        public static final int vcut_play_zhong=2131167261;

        public static final int vcut_shijianxian=2131167262;

        public static final int vcut_xiangji=2131167263;

        public static final int vcut_zhizhen=2131167264;

        public static final int vip_available=2131167265;

        public static final int vip_invalid=2131167266;

        public static final int vip_jiage=2131167267;

        public static final int vip_mark=2131167268;

        public static final int vip_piece=2131167269;

        public static final int vip_video=2131167270;

        public static final int vip_video_list=2131167271;

        public static final int vip_video_tag=2131167272;

        public static final int vip_zone_live_btn_bg=2131167273;

        public static final int vip_zone_live_btn_text_color=2131167274;

        public static final int vipzone_neiye=2131167275;

        public static final int vipzone_tehui=2131167276;

        public static final int vipzone_tehuikecheng=2131167277;

        public static final int vipzone_touxiang=2131167278;

        public static final int vipzone_tuozhantigao=2131167279;

        public static final int vipzone_zhekoushangpin=2131167280;

        public static final int vipzone_zhibopeilian=2131167281;

        /**
         * voice_comment_play is the prefix of the numbered names, so it sorts first at 2131167282, and
         * voice_comment_playN = 2131167283 + N for N from 0 to 3. That is one more than the unnumbered
         * entry plus N.
         */
        public static final int voice_comment_play=2131167282;

        public static final int voice_comment_play0=2131167283;

        public static final int voice_comment_play1=2131167284;

        public static final int voice_comment_play2=2131167285;

        public static final int voice_comment_play3=2131167286;

        public static final int wancheng=2131167287;

        public static final int wanchenglianxi=2131167288;

        public static final int wanchengzhuce=2131167289;

        public static final int wangluobujia=2131167290;

        public static final int wangpan_tishi=2131167291;

        public static final int wangpan_zhibo=2131167292;

        public static final int wanshan=2131167293;

        public static final int wdm_bofan_yinping=2131167294;

        public static final int wdm_jianpan=2131167295;

        public static final int wdm_luyin_bg=2131167296;

        public static final int wdm_yinpin_tag=2131167297;

        public static final int wdm_yuyinshuru=2131167298;

        /**
         * wdmloading0 = 2131167299 and wdmloading1 = 2131167300 are followed by wdmloading10 to
         * wdmloading19, then wdmloading2 = 2131167311 with wdmloading20 to wdmloading28, then
         * wdmloading3 = 2131167321. Only wdmloading3 to wdmloading9 follow one formula, 2131167318 + N.
         */
        public static final int wdmloading0=2131167299;

        public static final int wdmloading1=2131167300;

        public static final int wdmloading10=2131167301;

        public static final int wdmloading11=2131167302;

        public static final int wdmloading12=2131167303;

        public static final int wdmloading13=2131167304;

        public static final int wdmloading14=2131167305;

        public static final int wdmloading15=2131167306;

        public static final int wdmloading16=2131167307;

        public static final int wdmloading17=2131167308;

        public static final int wdmloading18=2131167309;

        public static final int wdmloading19=2131167310;

        public static final int wdmloading2=2131167311;

        public static final int wdmloading20=2131167312;

        public static final int wdmloading21=2131167313;

        public static final int wdmloading22=2131167314;

        public static final int wdmloading23=2131167315;

        public static final int wdmloading24=2131167316;

        public static final int wdmloading25=2131167317;

        public static final int wdmloading26=2131167318;

        public static final int wdmloading27=2131167319;

        public static final int wdmloading28=2131167320;

        public static final int wdmloading3=2131167321;

        public static final int wdmloading4=2131167322;

        public static final int wdmloading5=2131167323;

        public static final int wdmloading6=2131167324;

        public static final int wdmloading7=2131167325;

        public static final int wdmloading8=2131167326;

        /**
         * The 29 wdmloading entries, suffixes 0 to 28, fill 2131167299 through 2131167327 with no gap:
         * 2131167299 + 29 - 1 = 2131167327.
         */
        public static final int wdmloading9=2131167327;

        /**
         * A step of seven, from 2131167327 for wdmloading9 to 2131167334.
         */
        public static final int weidutishi=2131167334;

        public static final int weifenban=2131167335;

        public static final int weijiaofei=2131167336;

        public static final int weijiejue_n=2131167337;

        public static final int weijiejue_s=2131167338;

        public static final int weijiesuo=2131167339;

        public static final int weijiesuo_suo=2131167340;

        public static final int weishoucang=2131167342;

        public static final int weitongguo=2131167343;

        public static final int weixin_login=2131167344;

        public static final int weixin_weixuan=2131167345;

        public static final int weixin_yixuan=2131167346;

        public static final int weixuanze=2131167347;

        public static final int weixuanzeda=2131167348;

        public static final int weizhuce=2131167349;

        public static final int wenjianjia=2131167350;

        public static final int wentibangzhu=2131167351;

        public static final int wentifankui=2131167352;

        public static final int wheel_bg=2131167353;

        public static final int wheel_date_bg=2131167354;

        public static final int wheel_date_val=2131167355;

        public static final int wheel_val=2131167356;

        public static final int white_radius=2131167357;

        public static final int white_whitea8_select=2131167358;

        public static final int wode_erweima=2131167359;

        public static final int wode_vip_zhanwei=2131167360;

        public static final int wode_zhibo=2131167361;

        public static final int wodebanji=2131167362;

        public static final int wodejiaoxue=2131167363;

        public static final int wodekecheng=2131167364;

        public static final int woyaozhibo=2131167365;

        public static final int wufaxiugaiid=2131167366;

        public static final int wukejianbao=2131167367;

        public static final int wuliu_kong=2131167368;

        public static final int xiake=2131167369;

        public static final int xiala=2131167370;

        public static final int xiala_hei=2131167371;

        public static final int xiala_hui=2131167372;

        public static final int xialajiantou=2131167373;

        public static final int xian_banyuan=2131167374;

        public static final int xiangji=2131167375;

        public static final int xiangpi_n=2131167376;

        public static final int xiangpi_s=2131167377;

        public static final int xiangshangjiantou=2131167378;

        public static final int xiangxiajiantou_bai=2131167379;

        public static final int xiangyoujiantou=2131167380;

        public static final int xiaobanke_shangke=2131167381;

        public static final int xiaoduo=2131167382;

        public static final int xiaoqu_pifajia=2131167383;

        public static final int xiaoxi_select=2131167384;

        public static final int xiaoxi_weixuan=2131167385;

        public static final int xiaoxi_yixuan=2131167386;

        public static final int xiaoxitixing=2131167387;

        public static final int xiayi=2131167388;

        public static final int xiayibu_select=2131167389;

        public static final int xiayibu_wancheng=2131167390;

        public static final int xiayibu_weiwancheng=2131167391;

        public static final int xiayishou=2131167392;

        public static final int xiayishou_select=2131167393;

        public static final int xiayishou_zhihui=2131167394;

        public static final int xiazai=2131167395;

        public static final int xiazai_select=2131167396;

        public static final int xiazaiwancheng=2131167397;

        public static final int xietiao=2131167398;

        public static final int xinfeng=2131167399;

        public static final int xing_weixuan=2131167400;

        public static final int xing_xuanzhong=2131167401;

        public static final int xingxing_bai=2131167402;

        public static final int xingxing_hong=2131167403;

        public static final int xingzuo=2131167404;

        public static final int xinpin=2131167405;

        public static final int xml_fang=2131167406;

        public static final int xuanze_hui=2131167407;

        public static final int xuanze_select=2131167408;

        public static final int xuanzhong=2131167409;

        public static final int xuexi_n=2131167410;

        public static final int xuexi_s=2131167411;

        /**
         * A step of two, from 2131167411 to 2131167413.
         */
        public static final int xunhuan=2131167413;

        public static final int xunhuan_anxia=2131167414;

        public static final int xunhuan_select=2131167415;

        public static final int xuxiank=2131167416;

        public static final int yaoqingma=2131167417;

        public static final int yaoyiyao=2131167418;

        public static final int yaoyiyao_icon=2131167419;

        public static final int year_jiantou=2131167420;

        public static final int year_pengyouquan=2131167421;

        public static final int year_save=2131167422;

        public static final int year_weixin=2131167423;

        public static final int yichu=2131167424;

        public static final int yichuchengyuan=2131167425;

        public static final int yidu=2131167426;

        public static final int yifenban=2131167427;

        public static final int yigoukejian=2131167428;

        public static final int yiguanzhu=2131167429;

        public static final int yijianfankui=2131167430;

        public static final int yijiejue_n=2131167431;

        public static final int yijiejue_s=2131167432;

        public static final int yijieke=2131167433;

        public static final int yijiesuo=2131167434;

        public static final int yiliushi=2131167435;

        public static final int yinliangda=2131167436;

        public static final int yinliangxiao=2131167437;

        public static final int yinyueku=2131167438;

        public static final int yishoucang=2131167439;

        public static final int yitijiao_hui=2131167440;

        public static final int yituifei=2131167441;

        public static final int yiwancheng=2131167442;

        public static final int yiwen=2131167443;

        public static final int yizanting=2131167444;

        public static final int youjiantou=2131167445;

        public static final int yuan=2131167446;

        public static final int yuan_ban_select=2131167447;

        public static final int yuan_yixuan=2131167448;

        public static final int yuejiezhuan_icon=2131167449;

        public static final int yueqiyinliang_n=2131167450;

        public static final int yueqiyinliang_s=2131167451;

        public static final int yushou_fang=2131167452;

        public static final int yushou_radius=2131167453;

        public static final int yw_1222_0670=2131167454;

        public static final int zaishangmiantianjiazuoye=2131167455;

        public static final int zaixiamiantianjiazuoye=2131167456;

        public static final int zan_hong=2131167457;

        public static final int zanshilikai=2131167458;

        public static final int zengke_icon=2131167459;

        /**
         * zengke_icon sorts before zgtc_ because 'e' precedes 'g' at the second character. The 122 zgtc_
         * names from here fill 2131167460 through 2131167581 with no gap.
         */
        public static final int zgtc_ad_timebg=2131167460;

        public static final int zgtc_bg_0250=2131167461;

        public static final int zgtc_bg_custom_toast=2131167462;

        public static final int zgtc_bg_loading=2131167463;

        public static final int zgtc_bg_loading_trans=2131167464;

        public static final int zgtc_black_down=2131167465;

        public static final int zgtc_black_up=2131167466;

        public static final int zgtc_btn_disabled=2131167467;

        public static final int zgtc_btn_normal=2131167468;

        public static final int zgtc_button_add_disabled=2131167469;

        public static final int zgtc_button_add_normal=2131167470;

        public static final int zgtc_button_buy=2131167471;

        public static final int zgtc_button_close=2131167472;

        public static final int zgtc_button_fill_38_grayc=2131167473;

        public static final int zgtc_button_fill_38_yellow=2131167474;

        public static final int zgtc_button_fill_grayc=2131167475;

        public static final int zgtc_button_fill_yellow=2131167476;

        public static final int zgtc_button_fullscreen=2131167477;

        public static final int zgtc_button_home=2131167478;

        public static final int zgtc_button_home_order_disable=2131167479;

        public static final int zgtc_button_home_order_normal=2131167480;

        public static final int zgtc_button_minus_disable=2131167481;

        public static final int zgtc_button_minus_normal=2131167482;

        public static final int zgtc_button_pause=2131167483;

        public static final int zgtc_button_play=2131167484;

        public static final int zgtc_circle_white=2131167485;

        public static final int zgtc_cmmt_info_fill_38_gray=2131167486;

        public static final int zgtc_cmmt_info_fill_38_red=2131167487;

        public static final int zgtc_cmmt_iv_gift_bg=2131167488;

        public static final int zgtc_cmmt_iv_gift_cbg=2131167489;

        public static final int zgtc_cmmt_iv_share_bg=2131167490;

        public static final int zgtc_cmmt_iv_share_cbg=2131167491;

        public static final int zgtc_cmmt_tv_send_bg=2131167492;

        public static final int zgtc_cmmt_tv_send_untxt_bg=2131167493;

        public static final int zgtc_d_asbg=2131167494;

        public static final int zgtc_d_jushou_daobotai=2131167495;

        public static final int zgtc_d_shangye=2131167496;

        public static final int zgtc_d_shuaxin=2131167497;

        public static final int zgtc_d_tuichu=2131167498;

        public static final int zgtc_d_tuiliu_jieshu=2131167499;

        public static final int zgtc_d_tuiliu_kaishi=2131167500;

        public static final int zgtc_d_user_ing=2131167501;

        public static final int zgtc_d_userbg=2131167502;

        public static final int zgtc_d_wp=2131167503;

        public static final int zgtc_d_wp_ing=2131167504;

        public static final int zgtc_d_xiaye=2131167505;

        public static final int zgtc_d_zhanwei_yitiji=2131167506;

        public static final int zgtc_double_shadow=2131167507;

        public static final int zgtc_double_timessign=2131167508;

        public static final int zgtc_exchange_add_select=2131167509;

        public static final int zgtc_exchange_input_bg=2131167510;

        public static final int zgtc_exchange_minus_select=2131167511;

        public static final int zgtc_floatcue_bg_stroke=2131167512;

        public static final int zgtc_floatcue_c_stroke=2131167513;

        public static final int zgtc_fround6_fill_32f=2131167514;

        public static final int zgtc_fround6_fill_7f0=2131167515;

        public static final int zgtc_gift_chargelayout=2131167516;

        public static final int zgtc_gift_item_bg=2131167517;

        public static final int zgtc_gift_send_tag=2131167518;

        public static final int zgtc_guanbi=2131167519;

        public static final int zgtc_guanzhu=2131167520;

        public static final int zgtc_hfround6_fill_32f=2131167521;

        public static final int zgtc_huabi=2131167522;

        public static final int zgtc_huabi_xz=2131167523;

        public static final int zgtc_icon_back_white=2131167524;

        /**
         * zgtc_icon_badge_1 to _7 take 2131167525 to 2131167531, so badge_k = 2131167524 + k. This works
         * because all seven suffixes are single digits.
         */
        public static final int zgtc_icon_badge_1=2131167525;

        public static final int zgtc_icon_badge_2=2131167526;

        public static final int zgtc_icon_badge_3=2131167527;

        public static final int zgtc_icon_badge_4=2131167528;

        public static final int zgtc_icon_badge_5=2131167529;

        public static final int zgtc_icon_badge_6=2131167530;

        public static final int zgtc_icon_badge_7=2131167531;

        public static final int zgtc_icon_close_black=2131167532;

        public static final int zgtc_icon_close_white=2131167533;

        public static final int zgtc_icon_share_horizontal=2131167534;

        public static final int zgtc_icon_share_qq=2131167535;

        public static final int zgtc_icon_share_qzone=2131167536;

        public static final int zgtc_icon_share_sina=2131167537;

        public static final int zgtc_icon_share_wechat=2131167538;

        public static final int zgtc_level_bg=2131167539;

        public static final int zgtc_live_bg_shadow=2131167540;

        public static final int zgtc_live_black_horizontal_left=2131167541;

        public static final int zgtc_live_black_horizontal_right=2131167542;

        public static final int zgtc_live_shangye=2131167543;

        public static final int zgtc_live_xiaye=2131167544;

        public static final int zgtc_loading_pb_bg=2131167545;

        public static final int zgtc_loading_quan=2131167546;

        public static final int zgtc_m_biaoqing=2131167547;

        public static final int zgtc_m_gaoqing=2131167548;

        public static final int zgtc_m_jiangzao_guanbi=2131167549;

        public static final int zgtc_m_jiangzao_kaiqi=2131167550;

        public static final int zgtc_m_jingxiang=2131167551;

        public static final int zgtc_nbutton_conversion=2131167552;

        public static final int zgtc_nbutton_follow=2131167553;

        public static final int zgtc_net_info_black=2131167554;

        public static final int zgtc_other_bg_shadow=2131167555;

        public static final int zgtc_page_indicate_gray=2131167556;

        public static final int zgtc_page_indicate_white=2131167557;

        public static final int zgtc_player_progress_diy=2131167558;

        public static final int zgtc_player_progress_ftp=2131167559;

        public static final int zgtc_player_thumb=2131167560;

        public static final int zgtc_player_thumb_ftp=2131167561;

        public static final int zgtc_player_thumb_ftp_list=2131167562;

        public static final int zgtc_player_thumb_ftp_n=2131167563;

        public static final int zgtc_player_thumb_pic=2131167564;

        public static final int zgtc_progressbar=2131167565;

        /**
         * round13 and round15 sort before round3 and round4, so the values 2131167566 to 2131167574
         * follow the character order of the digits, not their numeric size.
         */
        public static final int zgtc_round13_bg_black50=2131167566;

        public static final int zgtc_round13_bg_trans=2131167567;

        public static final int zgtc_round15_fill_white=2131167568;

        public static final int zgtc_round3_fill_white=2131167569;

        public static final int zgtc_round4_fill_white=2131167570;

        public static final int zgtc_round6_bg_black50=2131167571;

        public static final int zgtc_round6_fill_e3b85b=2131167572;

        public static final int zgtc_round6_fill_f1b31a=2131167573;

        public static final int zgtc_round9_fill_white=2131167574;

        public static final int zgtc_shop_icon_bg=2131167575;

        public static final int zgtc_startlive_cover_bg=2131167576;

        public static final int zgtc_translation=2131167577;

        public static final int zgtc_xiangpi=2131167578;

        public static final int zgtc_xiangpi_xz=2131167579;

        public static final int zgtc_xianxiajiantou_bai=2131167580;

        public static final int zgtc_xianxiajiantou_hei=2131167581;

        /**
         * 'zh' sorts after 'zg', so the zh names resume one above the last zgtc_ value, at 2131167582.
         */
        public static final int zhanghutixian=2131167582;

        public static final int zhanwei_fang=2131167583;

        public static final int zhanwei_juxing=2131167584;

        public static final int zhanwei_juxing_s=2131167585;

        public static final int zhanwei_juxingv=2131167586;

        public static final int zhanwei_lianmai=2131167587;

        public static final int zhanwei_tongzhi=2131167588;

        public static final int zhanwei_xuexijindu=2131167589;

        public static final int zhanwei_yitiji=2131167590;

        public static final int zhanwei_yuan=2131167591;

        public static final int zhanwei_yuan_duo=2131167592;

        public static final int zhaopianmian=2131167593;

        public static final int zhibo=2131167594;

        public static final int zhibo_table_anxia=2131167595;

        public static final int zhibo_table_moren=2131167596;

        /**
         * A step of two, from 2131167596 to 2131167598.
         */
        public static final int zhibojian=2131167598;

        public static final int zhifu_weixin=2131167599;

        public static final int zhifu_zhifubao=2131167600;

        public static final int zhifubao_tixian=2131167601;

        public static final int zhifuchenggong=2131167602;

        public static final int zhifuxuanze_select=2131167603;

        public static final int zhinengbidui_dakai=2131167604;

        public static final int zhinengbidui_duankai=2131167605;

        public static final int zhu=2131167606;

        public static final int zhu_gray=2131167607;

        public static final int zhuanji=2131167608;

        public static final int zhuankemu_icon=2131167609;

        public static final int zhuanshuhuiyuan=2131167610;

        public static final int zhuanzhang_bg=2131167611;

        public static final int zhuanzhang_icon=2131167612;

        public static final int zhucefanhui=2131167613;

        public static final int zhuceguanbi=2131167614;

        public static final int zhuwei=2131167615;

        public static final int zuojiantou=2131167616;

        /**
         * Highest value in the class, 2131167617, which is 0x7F070981 because 2131167617 - 2131165184 =
         * 2433 = 0x981. It is 16316030 below Integer.MAX_VALUE (2147483647), so every value here is a
         * positive int and adding small offsets cannot overflow. The 2180 fields span the 2428 numbers
         * from 2131165190 to here, so 248 numbers in that span belong to no field.
         */
        public static final int zuoyetongzhi=2131167617;

        /**
         * The private constructor stops other classes from creating instances. Every member is static,
         * so an instance would hold nothing, and all access goes through the class itself.
         */
        private drawable() {}
    }

    // Generated string resource identifiers.
    public static final class string {
        /**
         * Each value has the layout 0xPPTTEEEE: 0x7f is the package byte, 0x10 is the type byte shared
         * by every entry here, and the low 16 bits are the entry index, so 0x7f100611 is entry 0x0611.
         * These are compile-time constants that get inlined into every class that reads them. A
         * changed value only takes effect after those callers are recompiled, and the numbers may
         * shift whenever the resource set changes, so they must never be persisted or sent elsewhere.
         */
        public static final int basetxt_your_innerated4627 = 0x7f100611;

        public static final int basetxt_your_steos_yet4039 = 0x7f100612;

        public static final int basetxt_your_upd_again4145 = 0x7f100613;

        public static final int basetxt_your_vipatient4754 = 0x7f100614;

        public static final int basetxt_your_viress_it5051 = 0x7f100615;

        public static final int basetxt_your_vit_again5045 = 0x7f100616;

        /**
         * These two names differ only in the trailing number and name separate resources with separate
         * IDs. The suffixes compare as text ('5' before '6'), so 5045 gets 0x7f100616 and 6260 gets
         * 0x7f100617.
         */
        public static final int basetxt_your_vit_again6260 = 0x7f100617;

        public static final int basetxt_your_vo_quit5351 = 0x7f100618;

        public static final int basetxt_your_vrectly9578 = 0x7f100619;

        public static final int basetxt_zhang_de_devil2015 = 0x7f10061a;

        public static final int basetxt_zhou_xiaoping139 = 0x7f10061b;

        public static final int become_vip = 0x7f10061c;

        public static final int begin_test_str = 0x7f10061d;

        /**
         * IDs are not consecutive: 0x7f10061d is followed here by 0x7f100622. Never derive one ID from
         * another by adding an offset, and never treat a range of values as a list of strings.
         */
        public static final int bind = 0x7f100622;

        public static final int bit_rate = 0x7f100623;

        public static final int bottom_sheet_behavior = 0x7f100624;

        public static final int btn_agree = 0x7f10062a;

        public static final int btn_disable = 0x7f10062b;

        public static final int btn_enable = 0x7f10062c;

        public static final int btn_exit = 0x7f10062d;

        public static final int btn_learn_continue = 0x7f10062f;

        public static final int btn_no_agree = 0x7f100630;

        public static final int btn_preview = 0x7f100631;

        public static final int buy = 0x7f100633;

        public static final int buy_shop_maxinum = 0x7f100636;

        public static final int buy_shop_mininum = 0x7f100637;

        public static final int buy_success = 0x7f100638;

        public static final int buy_virtual_shop = 0x7f100639;

        public static final int campus_add_achieve = 0x7f10063c;

        public static final int campus_address = 0x7f10063d;

        /**
         * A name that is a prefix of another sorts first: campus_address (0x7f10063d) comes before
         * campus_address_detail (0x7f10063e), which comes before campus_address_detail_hint
         * (0x7f10063f).
         */
        public static final int campus_address_detail = 0x7f10063e;

        public static final int campus_address_detail_hint = 0x7f10063f;

        public static final int campus_area = 0x7f100641;

        public static final int campus_confirm_tab_address = 0x7f100642;

        public static final int campus_confirm_tab_city = 0x7f100643;

        public static final int campus_confirm_tab_name = 0x7f100644;

        public static final int campus_confirm_tab_phone = 0x7f100645;

        public static final int campus_confirm_tab_principal = 0x7f100646;

        public static final int campus_create_achieve = 0x7f100647;

        public static final int campus_create_date = 0x7f100648;

        public static final int campus_info_confirm = 0x7f100649;

        public static final int campus_name = 0x7f10064d;

        public static final int campus_name_hint = 0x7f10064e;

        public static final int campus_principal_info_tips = 0x7f100653;

        public static final int campus_principal_name = 0x7f100654;

        public static final int campus_principal_name_hint = 0x7f100655;

        public static final int campus_principal_phone = 0x7f100656;

        public static final int campus_principal_phone_hint = 0x7f100657;

        public static final int campus_str = 0x7f100659;

        public static final int campus_tag = 0x7f10065a;

        public static final int campus_type = 0x7f10065b;

        public static final int cancel;

        public static final int cannot_upload_hw = 0x7f10065f;

        public static final int capture_show_title = 0x7f100660;

        public static final int card_complete_time = 0x7f100661;

        public static final int card_holder_desc = 0x7f100662;

        public static final int card_holder_desc_c = 0x7f100663;

        public static final int card_of_bank = 0x7f100664;

        public static final int card_service_charge = 0x7f100665;

        public static final int cardholder_explanation = 0x7f100666;

        public static final int change_pitch = 0x7f100667;

        public static final int change_tone = 0x7f100668;

        public static final int character_counter_content_description = 0x7f100669;

        public static final int character_counter_overflowed_content_description = 0x7f10066a;

        public static final int character_counter_pattern = 0x7f10066b;

        public static final int character_limit = 0x7f10066c;

        public static final int charge_cp = 0x7f10066d;

        public static final int charge_cp_start = 0x7f10066e;

        public static final int chat_btn_txt = 0x7f10066f;

        public static final int chat_fun_edit1 = 0x7f100670;

        public static final int chat_fun_edit2 = 0x7f100671;

        public static final int chat_fun_edit3 = 0x7f100672;

        public static final int chat_fun_edit4 = 0x7f100673;

        public static final int check_sp = 0x7f100674;

        public static final int chip_text = 0x7f100675;

        public static final int city_str = 0x7f100676;

        public static final int class_type_str = 0x7f10067b;

        public static final int clear_invalid_shop = 0x7f10067d;

        public static final int clear_text_end_icon_content_description = 0x7f10067e;

        public static final int click_light = 0x7f10067f;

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

        public static final int coin_to_unlock = 0x7f10068a;

        public static final int committing = 0x7f10068b;

        public static final int common_permission_access_media_location = 0x7f10068c;

        /**
         * The api29 and api30 variants are separate entries. They sort by their two-digit suffix only
         * because both suffixes have the same length.
         */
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

        public static final int confirm_order = 0x7f1006bf;

        public static final int congratulations_to_pass = 0x7f1006c0;

        public static final int course_audition = 0x7f1006e8;

        public static final int course_category_str = 0x7f1006eb;

        public static final int course_group = 0x7f1006f2;

        public static final int course_name_str = 0x7f1006f9;

        public static final int course_package_str = 0x7f1006fb;

        public static final int course_selling_price_str = 0x7f1006fd;

        public static final int course_single = 0x7f10070a;

        public static final int course_time_str = 0x7f10070d;

        public static final int create_account;

        public static final int create_file_fail = 0x7f10071a;

        public static final int create_folder_fail = 0x7f10071b;

        public static final int create_organization_str = 0x7f10071c;

        public static final int create_organization_tips = 0x7f10071d;

        public static final int create_record_fail = 0x7f10071e;

        public static final int credential_pic_price = 0x7f10071f;

        public static final int cur_class_no_hw = 0x7f10072f;

        public static final int cur_only_support_mp4 = 0x7f100730;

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

        public static final int del_teacher = 0x7f100740;

        /**
         * The unsuffixed name comes first (0x7f100741), followed by the numbered variants 1 to 3 in
         * single-digit order up to 0x7f100744.
         */
        public static final int del_teacher_permission = 0x7f100741;

        public static final int del_teacher_permission1 = 0x7f100742;

        public static final int del_teacher_permission2 = 0x7f100743;

        public static final int del_teacher_permission3 = 0x7f100744;

        public static final int delete = 0x7f100745;

        public static final int dialog_title = 0x7f100747;

        public static final int digits_id_card_code = 0x7f100748;

        public static final int do_loading = 0x7f100775;

        public static final int dotv_previous_course = 0x7f100776;

        public static final int download_str = 0x7f100777;

        public static final int downloading_audio = 0x7f100778;

        public static final int downloading_nbm = 0x7f100779;

        public static final int edit = 0x7f10077f;

        public static final int empty_campus_address = 0x7f100780;

        public static final int empty_campus_address_detail = 0x7f100781;

        public static final int empty_campus_area = 0x7f100782;

        public static final int empty_campus_create_date = 0x7f100783;

        public static final int empty_campus_name = 0x7f100784;

        public static final int empty_campus_type = 0x7f100785;

        public static final int empty_id_card = 0x7f100786;

        public static final int empty_name = 0x7f100787;

        public static final int empty_teach_category = 0x7f100788;

        public static final int error_icon_content_description = 0x7f100789;

        public static final int error_load_reload = 0x7f10078a;

        public static final int error_net_reload = 0x7f10078b;

        public static final int exam_discern_fail = 0x7f10078c;

        public static final int exam_photo_str1 = 0x7f10078d;

        /**
         * exam_photo_str10 (0x7f10078e) directly follows exam_photo_str1 (0x7f10078d), and
         * exam_photo_str2 only comes after str12, at 0x7f100791. The number in the name says nothing
         * about the ID's position.
         */
        public static final int exam_photo_str10 = 0x7f10078e;

        public static final int exam_photo_str11 = 0x7f10078f;

        public static final int exam_photo_str12 = 0x7f100790;

        public static final int exam_photo_str2 = 0x7f100791;

        public static final int exam_photo_str3 = 0x7f100792;

        public static final int exam_photo_str4 = 0x7f100793;

        public static final int exam_photo_str5 = 0x7f100794;

        public static final int exam_photo_str6 = 0x7f100795;

        public static final int exam_photo_str7 = 0x7f100796;

        public static final int exam_photo_str8 = 0x7f100797;

        public static final int exam_photo_str9 = 0x7f100798;

        public static final int examiner_comment = 0x7f100799;

        public static final int exit = 0x7f10079a;

        public static final int exposed_dropdown_menu_content_description = 0x7f10079b;

        public static final int fab_transformation_scrim_behavior = 0x7f10079c;

        public static final int fab_transformation_sheet_behavior = 0x7f10079d;

        public static final int face_discern_fail = 0x7f10079e;

        public static final int failed_to_crop_video = 0x7f10079f;

        public static final int feed_back_content = 0x7f1007a0;

        public static final int feed_back_pic_require = 0x7f1007a1;

        public static final int feedback_commit_ok1 = 0x7f1007a2;

        public static final int feedback_commit_ok2 = 0x7f1007a3;

        public static final int feedback_contact_way = 0x7f1007a4;

        public static final int feedback_content = 0x7f1007a5;

        public static final int feedback_hot_question = 0x7f1007a6;

        public static final int feedback_input_question = 0x7f1007a7;

        public static final int feedback_input_word_require = 0x7f1007a8;

        public static final int feedback_related_issues = 0x7f1007a9;

        public static final int feedback_search_question = 0x7f1007aa;

        public static final int feedback_type = 0x7f1007ab;

        public static final int feedback_want_ask = 0x7f1007ac;

        public static final int file_save_to = 0x7f1007ad;

        public static final int find_mine = 0x7f1007af;

        public static final int find_resource1 = 0x7f1007b2;

        public static final int find_resource2 = 0x7f1007b3;

        public static final int find_resource3 = 0x7f1007b4;

        public static final int find_resource4 = 0x7f1007b5;

        public static final int find_resource5 = 0x7f1007b6;

        public static final int find_title = 0x7f1007b7;

        public static final int flash_strong = 0x7f1007b9;

        public static final int fms_information_from = 0x7f1007ba;

        public static final int fps = 0x7f1007bb;

        public static final int free_membership_registration = 0x7f1007d7;

        public static final int ge_str = 0x7f1007d8;

        public static final int gender_man = 0x7f1007da;

        public static final int gender_nv = 0x7f1007db;

        public static final int genlian_bfbf = 0x7f1007dd;

        public static final int genlian_qbybf = 0x7f1007de;

        public static final int genlian_wbf = 0x7f1007df;

        public static final int get_auth_code = 0x7f1007e0;

        public static final int get_pic_fail = 0x7f1007e1;

        public static final int gift_tag = 0x7f1007e2;

        public static final int good_recommendation = 0x7f1007e3;

        public static final int gp_download_tips = 0x7f1007e4;

        public static final int granted_teacher_status = 0x7f1007e5;

        public static final int hand_id_card = 0x7f1007f1;

        public static final int have_account;

        public static final int have_check = 0x7f1007f3;

        /**
         * Sorting is by character code, so uppercase comes before lowercase. hdCanle ('C' is 0x43)
         * precedes hdConfirm and every hdRhythm_ entry ('R' is 0x52).
         */
        public static final int hdCanle = 0x7f1007f6;

        public static final int hdConfirm = 0x7f1007f7;

        /**
         * The digit '2' (0x32) sorts before any letter, so hdRhythm_2_low gets the lowest index of its
         * group, 0x7f1007f8.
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

        /**
         * Digits sort before uppercase letters: hdRhythm_Slelect2 and hdRhythm_Slelect3 (0x7f10080c,
         * 0x7f10080d) precede hdRhythm_SlelectAll (0x7f10080e).
         */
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

        /**
         * Lowercase 'd' (0x64) sorts after every uppercase letter, so hdRhythm_default_zone comes
         * after hdRhythm_TwoTrack, at 0x7f10081a, and is last in the group.
         */
        public static final int hdRhythm_default_zone = 0x7f10081a;

        public static final int hide_bottom_view_on_scroll_behavior = 0x7f10081c;

        public static final int highlight_replays = 0x7f10081d;

        public static final int hint_course_name_str = 0x7f10081e;

        public static final int hint_course_price_str = 0x7f10081f;

        public static final int hint_course_time_str = 0x7f100820;

        public static final int hint_input = 0x7f100821;

        public static final int hint_no_write = 0x7f100822;

        public static final int hint_please_write = 0x7f100823;

        public static final int hint_please_write_name = 0x7f100824;

        public static final int hint_select = 0x7f100825;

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

        public static final int homework_tab_affix = 0x7f100830;

        public static final int homework_tab_vip = 0x7f100831;

        public static final int homework_title = 0x7f100832;

        public static final int how_get_invite_code = 0x7f100833;

        public static final int hw_comment_start3 = 0x7f100834;

        public static final int hw_comment_start4 = 0x7f100835;

        public static final int hw_comment_start5 = 0x7f100836;

        /**
         * The underscore (0x5f) sorts after digits, so hw_comment_start_nocehck (0x7f100837) follows
         * hw_comment_start5 (0x7f100836).
         */
        public static final int hw_comment_start_nocehck = 0x7f100837;

        public static final int hw_committed = 0x7f100838;

        public static final int hw_detail1 = 0x7f100839;

        public static final int hw_detail2 = 0x7f10083a;

        public static final int hw_detail_tip1 = 0x7f10083b;

        public static final int hw_detail_tip2 = 0x7f10083c;

        public static final int hw_module_audio = 0x7f10083e;

        public static final int hw_module_video = 0x7f10083f;

        public static final int hw_no_comments = 0x7f100840;

        public static final int hw_no_doing_str = 0x7f100841;

        public static final int hw_play_str = 0x7f100842;

        public static final int hw_question = 0x7f100843;

        public static final int hw_re_upload = 0x7f100844;

        public static final int hw_re_upload_str = 0x7f100845;

        public static final int hw_reform_tip1 = 0x7f100846;

        public static final int hw_reform_tip2 = 0x7f100847;

        public static final int hw_resubmit = 0x7f100848;

        public static final int hw_select_nopack = 0x7f100849;

        public static final int hw_select_pack = 0x7f10084a;

        public static final int hw_select_pack_lesson1 = 0x7f10084b;

        public static final int hw_select_pack_lesson2 = 0x7f10084c;

        public static final int hw_submitted_str = 0x7f10084d;

        public static final int hw_teacher_comments = 0x7f10084e;

        public static final int hw_type_audio = 0x7f10084f;

        public static final int hw_type_bs = 0x7f100850;

        /**
         * hw_type_genlian (0x7f100851) precedes hw_type_genlianvip (0x7f100852) because a name that is
         * a prefix of another sorts first.
         */
        public static final int hw_type_genlian = 0x7f100851;

        public static final int hw_type_genlianvip = 0x7f100852;

        public static final int hw_type_gp = 0x7f100853;

        public static final int hw_type_video = 0x7f100854;

        public static final int hw_type_xzt = 0x7f100855;

        public static final int hw_type_ypbs = 0x7f100856;

        public static final int icon_content_description = 0x7f100858;

        public static final int id_card_info = 0x7f10085a;

        public static final int id_card_info_completion = 0x7f10085b;

        public static final int id_card_photo = 0x7f10085d;

        public static final int id_card_pic_commit_to = 0x7f10085e;

        public static final int id_card_sign = 0x7f10085f;

        public static final int id_card_upload_requirements = 0x7f100860;

        public static final int id_card_upload_requirements_desc = 0x7f100861;

        public static final int ijkplayer_dummy = 0x7f100862;

        public static final int im_chat_type0 = 0x7f100863;

        public static final int im_chat_type1 = 0x7f100864;

        /**
         * Entry indices rise with the names in character order, not numeric order. So im_chat_type10
         * through im_chat_type16 (0x7f100865 to 0x7f10086b) sit between im_chat_type1 (0x7f100864) and
         * im_chat_type2 (0x7f10086c). Code that maps a chat type number to a string has to name each
         * field rather than step through IDs.
         */
        public static final int im_chat_type10 = 0x7f100865;

        public static final int im_chat_type11 = 0x7f100866;

        public static final int im_chat_type12 = 0x7f100867;

        public static final int im_chat_type13 = 0x7f100868;

        public static final int im_chat_type14 = 0x7f100869;

        public static final int im_chat_type15 = 0x7f10086a;

        public static final int im_chat_type16 = 0x7f10086b;

        public static final int im_chat_type2 = 0x7f10086c;

        public static final int im_chat_type3 = 0x7f10086d;

        public static final int im_chat_type4 = 0x7f10086e;

        public static final int im_chat_type5 = 0x7f10086f;

        public static final int im_chat_type6 = 0x7f100870;

        public static final int im_chat_type7 = 0x7f100871;

        public static final int im_chat_type8 = 0x7f100872;

        public static final int im_chat_type9 = 0x7f100873;

        public static final int immediately_to_watch = 0x7f100874;

        public static final int include_freight = 0x7f100877;

        public static final int indicator_color_error = 0x7f100878;

        public static final int input_address_detail_here = 0x7f100879;

        public static final int input_auth_code = 0x7f10087a;

        public static final int input_card_name = 0x7f10087b;

        public static final int input_card_num = 0x7f10087c;

        public static final int input_live_password = 0x7f10087d;

        public static final int input_mechanism_code = 0x7f10087e;

        public static final int input_name_here = 0x7f10087f;

        public static final int input_open_live_title = 0x7f100882;

        public static final int input_phone_here = 0x7f100883;

        public static final int into_vip_zone = 0x7f100885;

        public static final int invalid_shop = 0x7f100886;

        public static final int invalid_shop_cannot_buy = 0x7f100887;

        public static final int invite_join = 0x7f100888;

        public static final int invite_join_campus_arcode = 0x7f100889;

        public static final int invite_refuse = 0x7f10088e;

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

        public static final int join_campus_str = 0x7f1008c0;

        public static final int join_organization_str;

        public static final int join_success = 0x7f1008c3;

        public static final int jplive_enter_info = 0x7f1008c4;

        public static final int jplive_pre_guide_exit = 0x7f1008c5;

        public static final int jplive_request_link_fail = 0x7f1008c6;

        public static final int kb_bc_title = 0x7f1008c7;

        public static final int kb_bc_zp = 0x7f1008c8;

        public static final int kb_error_load_02 = 0x7f1008c9;

        public static final int kb_error_load_03 = 0x7f1008ca;

        public static final int kb_error_load_04 = 0x7f1008cb;

        public static final int kb_error_load_05 = 0x7f1008cc;

        public static final int kb_sp_info = 0x7f1008cd;

        public static final int kb_sp_tag = 0x7f1008ce;

        public static final int kb_sp_unit = 0x7f1008cf;

        public static final int kong_no_class_one = 0x7f1008d0;

        public static final int kong_no_class_two = 0x7f1008d1;

        public static final int kong_no_download_btn = 0x7f1008d2;

        /**
         * This is the highest ID in this table (0x7f1008d3). Entry indices are 16 bits wide, so one
         * type can hold at most 0x10000 entries before the index would spill into the type byte.
         */
        public static final int kong_no_download_one = 0x7f1008d3;

        /**
         * This file is one excerpt of the generated string resource-id class R.string for the
         * com.login package. It declares the string id constants for the login, sign-in, rhythm,
         * superplayer, upload and related screens, and assigns the unset ones in its static block.
         */
        /**
         * Each value is an Android resource id in the package, type, entry layout. For example,
         * 2131755012 is 0x7F100004, which means package 0x7F, type 0x10 and entry 0x0004. Every id in
         * this class has the same upper half, 0x7F10, so strings differ only in the low 16 bits. An id
         * with any other upper half would name a different resource type. This is the lowest id here.
         * Its name sorts first because ASCII orders uppercase letters before lowercase ones.
         */
        public static final int StatusView_MsgOne_Empty = 2131755012;
        /**
         * From here on, a field with no initializer is a blank final that the static block assigns. It
         * is not a compile-time constant. Callers read it at run time, which triggers initialization
         * of this class, and it cannot be used as a switch case label or an annotation value. A field
         * with an inline value is a constant, and the compiler copies it into each calling class.
         * Changing one of those numbers therefore has no effect on a caller until that caller is
         * recompiled.
         */
        public static final int add_account_ok;
        public static final int app_login_name;
        public static final int app_login_welcome;
        public static final int app_need_update_info;
        public static final int base_btn_join_campus;
        public static final int base_colon;
        public static final int base_name;
        public static final int base_next;
        public static final int base_no_organization_info2;
        public static final int base_no_organization_tip;
        public static final int base_sure;
        public static final int basetxt_appupdate_tag;
        public static final int basetxt_appupdate_tag1;
        public static final int login_bind_account;
        public static final int login_btn_login;
        public static final int login_btn_register;
        public static final int login_create_account;
        public static final int login_forget_password;
        public static final int login_forget_password_title;
        public static final int login_get_verification_code;
        public static final int login_input_account_hint;
        public static final int login_input_email_hint;
        public static final int login_input_password_hint;
        public static final int login_input_phone_hint;
        public static final int login_input_verification_code;
        public static final int login_invite_btn_accept;
        public static final int login_invite_btn_refuse;
        public static final int login_other_method;
        public static final int login_set_password;
        public static final int login_set_password_remind;
        public static final int login_set_password_rule;
        public static final int login_term_one;
        public static final int login_term_point;
        public static final int login_term_three;
        public static final int login_term_toast;
        public static final int login_term_two;
        public static final int login_to_register;
        public static final int my_receive_invite;
        public static final int organization_str;
        public static final int password_hint1;
        public static final int password_hint2;
        public static final int phone;
        public static final int please_input_valid_account;
        public static final int please_input_valid_email;
        public static final int please_input_valid_phone;
        public static final int principal_str;
        public static final int register_invite;
        /**
         * Across the class, ids increase in the same order as the names sort as strings, not as
         * numbers. For example, rhythm_act27 is 2131758043, rhythm_act3 is 2131758044 and rhythm_act30
         * is 2131758045, because "3" sorts before "30". The step from register_invite (2131758007) to
         * here (2131758041) also shows that ids are unique but not contiguous. An id must never be
         * computed by adding an offset to another id.
         */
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
        public static final int right_more = 2131758093;
        public static final int ros_invist_add_team = 2131758094;
        public static final int ros_invist_cancel = 2131758095;
        public static final int ros_invist_invist = 2131758096;
        public static final int ros_invist_is = 2131758097;
        public static final int ros_invist_join = 2131758098;
        /**
         * The blank finals share one numbering with the inline constants. ros_invist_join is
         * 2131758098, this field gets 2131758099 in the static block, ros_invist_recive gets
         * 2131758100, and ros_invist_refues is back inline at 2131758101. Both groups resolve against
         * the same resource table, so a number used in one group must never appear in the other.
         */
        public static final int ros_invist_joined;
        public static final int ros_invist_recive;
        public static final int ros_invist_refues = 2131758101;
        /**
         * Assigned 2131758102, directly after ros_invist_refues (2131758101). The next three fields
         * continue with 2131758103 to 2131758105.
         */
        public static final int ros_invist_refuesed;
        public static final int ros_invist_wait;
        public static final int ros_invist_you_is;
        public static final int ros_invist_you_join;
        /**
         * The numbering jumps here from 2131758105 to 2131758284. Ids between those two are not
         * declared in this class, so no field may take a value in that range on the assumption that it
         * is free.
         */
        public static final int sample = 2131758284;
        public static final int save_str = 2131758285;
        public static final int scan_album = 2131758299;
        public static final int scan_decoding = 2131758300;
        public static final int scan_sign_tips = 2131758301;
        public static final int school_str = 2131758305;
        public static final int search_menu_title = 2131758308;
        public static final int search_str = 2131758309;
        public static final int see_more = 2131758310;
        public static final int seek_cost = 2131758311;
        public static final int seek_load_cost = 2131758312;
        public static final int select = 2131758313;
        public static final int select_address = 2131758314;
        public static final int select_all = 2131758315;
        public static final int select_campus_str = 2131758316;
        public static final int select_icon_from = 2131758322;
        public static final int select_mechanism_str = 2131758323;
        public static final int select_organization_category = 2131758324;
        public static final int select_organization_category_desc = 2131758325;
        public static final int select_scan_pic = 2131758327;
        public static final int select_shop_type = 2131758328;
        public static final int select_sign_event = 2131758329;
        public static final int select_zone_america = 2131758330;
        public static final int select_zone_china = 2131758331;
        /**
         * Assigned 2131758332, which places it between select_zone_china (2131758331) and
         * send_homework_d1 (2131758333), matching its sorted name.
         */
        public static final int select_zone_title;
        public static final int send_homework_d1 = 2131758333;
        public static final int send_homework_d2 = 2131758334;
        public static final int service_term = 2131758335;
        public static final int setting = 2131758338;
        public static final int setting_input_id = 2131758349;
        public static final int setting_input_new_phone = 2131758350;
        public static final int setting_input_new_pw = 2131758351;
        public static final int setting_input_old_phone = 2131758352;
        public static final int setting_replace_id = 2131758367;
        public static final int setting_reset_id_desc = 2131758368;
        public static final int setting_reset_id_fail = 2131758369;
        public static final int setting_v_code_desc = 2131758372;
        public static final int settings = 2131758377;
        public static final int share_app_name = 2131758378;
        public static final int share_to = 2131758379;
        public static final int share_to_pyq = 2131758380;
        public static final int share_to_qq = 2131758381;
        public static final int share_to_wb = 2131758382;
        public static final int share_to_wbs = 2131758383;
        public static final int share_to_wxf = 2131758384;
        public static final int share_to_wxq = 2131758385;
        public static final int shiting = 2131758386;
        public static final int shop_num = 2131758387;
        public static final int should_input_new_id = 2131758388;
        public static final int should_upload_mp4 = 2131758389;
        public static final int show_class_id = 2131758390;
        public static final int show_info = 2131758391;
        public static final int show_pay_fail_reason = 2131758392;
        public static final int sigletosigle_nameinfo = 2131758393;
        public static final int sign_complete = 2131758394;
        public static final int sign_id_card = 2131758395;
        public static final int sign_id_card_fail = 2131758396;
        public static final int sign_id_card_input = 2131758397;
        public static final int sign_list = 2131758398;
        public static final int sign_sure = 2131758399;
        public static final int sign_time = 2131758400;
        public static final int sms_invite_done = 2131758401;
        public static final int sort_new_product = 2131758402;
        public static final int sort_price = 2131758403;
        public static final int sort_sales_volume = 2131758404;
        public static final int sound_btn_defult_txt = 2131758405;
        public static final int sound_btn_press_cancel_txt = 2131758406;
        public static final int sound_btn_press_txt = 2131758407;
        public static final int sound_status_cancel_txt = 2131758408;
        public static final int sound_status_last_txt = 2131758409;
        public static final int speed_make_appointment = 2131758410;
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
        public static final int start_download = 2131758431;
        public static final int start_record_fail = 2131758432;
        public static final int status_bar_notification_info_overflow = 2131758433;
        public static final int str_id_card = 2131758434;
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
        public static final int sup_id_card_info_next = 2131758492;
        public static final int sup_id_card_info_now = 2131758493;
        public static final int superplayer_back_live = 2131758494;
        public static final int superplayer_brightness = 2131758495;
        public static final int superplayer_enter_setting_fail = 2131758496;
        public static final int superplayer_float_play_fail = 2131758497;
        public static final int superplayer_hardware_Acceleration = 2131758498;
        public static final int superplayer_mirror = 2131758499;
        public static final int superplayer_multi_speed_playback = 2131758500;
        public static final int superplayer_original_picture = 2131758501;
        public static final int superplayer_screenshot_fail = 2131758502;
        public static final int superplayer_sharpness = 2131758503;
        public static final int superplayer_small_video_special_effects_editing = 2131758504;
        public static final int superplayer_sound = 2131758505;
        public static final int superplayer_test_video = 2131758506;
        public static final int tab_hetong_unsigned = 2131758510;
        public static final int tab_hw_content = 2131758511;
        public static final int tab_learn_content = 2131758512;
        public static final int taken_the_sample = 2131758515;
        public static final int tcp_speed = 2131758555;
        public static final int teach_a_shou = 2131758556;
        public static final int teacher_evaluation_hw = 2131758568;
        public static final int teacher_manager_school = 2131758569;
        /**
         * Assigned 2131758570, between teacher_manager_school (2131758569) and teacher_training_act
         * (2131758571).
         */
        public static final int teacher_str;
        public static final int teacher_training_act = 2131758571;
        public static final int test_expand_text = 2131758572;
        public static final int text_commit = 2131758573;
        public static final int text_next = 2131758574;
        public static final int thanks_support_teacher_work = 2131758575;
        public static final int title_activity_course_detail = 2131758576;
        public static final int title_auth_complete = 2131758577;
        public static final int title_auth_id_card = 2131758578;
        public static final int title_commit_complete = 2131758579;
        public static final int title_principal_auth = 2131758580;
        public static final int title_register_campus = 2131758581;
        public static final int title_sup_info = 2131758582;
        public static final int title_teacher_auth = 2131758583;
        public static final int tixian_wp = 2131758584;
        public static final int tixian_wp_start = 2131758585;
        public static final int to_buy_tickets = 2131758586;
        public static final int to_other = 2131758587;
        public static final int to_qq_fail = 2131758588;
        public static final int to_select_str = 2131758589;
        public static final int to_study = 2131758590;
        public static final int toggle_player = 2131758593;
        public static final int toggle_ratio = 2131758594;
        public static final int toggle_render = 2131758595;
        public static final int tracks = 2131758596;
        public static final int train_stat = 2131758597;
        public static final int try_again = 2131758598;
        public static final int tt_apply = 2131758599;
        public static final int tt_apply_unit = 2131758600;
        public static final int tutor_function = 2131758603;
        public static final int tutor_setting = 2131758604;
        public static final int tv_test_click = 2131758605;
        public static final int unsolved = 2131758606;
        public static final int update = 2131758607;
        public static final int upload_head_icon = 2131758608;
        public static final int upload_hw_desc_hint = 2131758609;
        public static final int upload_pic_album = 2131758610;
        public static final int upload_pic_camera = 2131758611;
        public static final int upload_pic_requirements = 2131758612;
        public static final int upload_pic_title = 2131758613;
        public static final int upload_str = 2131758614;
        public static final int upload_video_album = 2131758615;
        public static final int upload_video_camera = 2131758616;
        public static final int upload_video_compress_need_time = 2131758617;
        public static final int upload_video_need_time = 2131758618;
        public static final int upload_video_str = 2131758619;
        public static final int upload_video_time_requirements = 2131758620;
        public static final int upload_video_title = 2131758621;
        public static final int uploaded_not_str = 2131758622;
        public static final int uploaded_str = 2131758623;
        public static final int use_agree_title = 2131758624;
        public static final int v_cache = 2131758628;
        public static final int vdec = 2131758629;
        /**
         * Assigned 2131758630, between vdec (2131758629) and video_course_di (2131758631).
         */
        public static final int version_update_prompt;
        public static final int video_course_di = 2131758631;
        public static final int video_course_gong = 2131758632;
        public static final int video_course_ke = 2131758633;
        public static final int video_course_tip = 2131758634;
        public static final int video_get_fail = 2131758635;
        public static final int video_in_process = 2131758636;
        public static final int video_num = 2131758637;
        public static final int video_only_land = 2131758638;
        public static final int video_only_portrait = 2131758639;
        public static final int vip_apply_success = 2131758640;
        public static final int vip_buy_success = 2131758641;
        public static final int vip_out_of_date = 2131758642;
        public static final int vip_renew = 2131758643;
        public static final int vip_zone_vip_info0 = 2131758644;
        public static final int wait_principal_confirm = 2131758645;
        public static final int warn_auth_info_commit_completion = 2131758647;
        public static final int warn_base_info_input = 2131758648;
        public static final int warn_campus_address_detail_input = 2131758649;
        public static final int warn_campus_address_input = 2131758650;
        public static final int warn_campus_auth_result = 2131758651;
        public static final int warn_campus_name_input = 2131758652;
        public static final int wdmtxt_login_account_tag = 2131758653;
        public static final int wdmtxt_login_bind_phone = 2131758654;
        public static final int wdmtxt_login_birthday_tag = 2131758655;
        public static final int wdmtxt_login_boy = 2131758656;
        public static final int wdmtxt_login_china_tag = 2131758657;
        public static final int wdmtxt_login_code_null = 2131758658;
        public static final int wdmtxt_login_code_sended_tag = 2131758659;
        public static final int wdmtxt_login_create_info_tag = 2131758660;
        public static final int wdmtxt_login_create_password_tag = 2131758661;
        public static final int wdmtxt_login_create_password_tag1 = 2131758662;
        public static final int wdmtxt_login_create_password_tag2 = 2131758663;
        public static final int wdmtxt_login_edit_tag1 = 2131758664;
        public static final int wdmtxt_login_forget_tag = 2131758665;
        public static final int wdmtxt_login_get_verification = 2131758666;
        public static final int wdmtxt_login_girl = 2131758667;
        public static final int wdmtxt_login_input_phone_tag = 2131758668;
        public static final int wdmtxt_login_input_verification = 2131758669;
        public static final int wdmtxt_login_logining_tag = 2131758670;
        public static final int wdmtxt_login_logining_tag1 = 2131758671;
        public static final int wdmtxt_login_nickname_tag = 2131758672;
        public static final int wdmtxt_login_password_null = 2131758673;
        public static final int wdmtxt_login_password_tag = 2131758674;
        public static final int wdmtxt_login_phone_load_tag = 2131758675;
        public static final int wdmtxt_login_phone_null = 2131758676;
        public static final int wdmtxt_login_phone_tag = 2131758677;
        public static final int wdmtxt_login_resend = 2131758678;
        public static final int wdmtxt_login_resend_flag = 2131758679;
        public static final int wdmtxt_login_sex_tag = 2131758680;
        public static final int wdmtxt_login_sign2 = 2131758681;
        public static final int wdmtxt_login_sign_tag = 2131758682;
        public static final int wdmtxt_login_signing_tag = 2131758683;
        public static final int wdmtxt_login_skip_tag = 2131758684;
        public static final int wdmtxt_login_tag = 2131758685;
        public static final int wdmtxt_login_verification_code = 2131758686;
        public static final int wdmtxt_login_verification_code_ing = 2131758687;
        /**
         * wechat_invite_ta, welcome_str and wo_str are assigned 2131758691, 2131758693 and 2131758695.
         * They alternate with wifi_auto_play (2131758694) and woshi_str (2131758696), so the inline
         * and static values must be read together to see the sequence.
         */
        public static final int wechat_invite_ta;
        public static final int welcome_str;
        public static final int wifi_auto_play = 2131758694;
        public static final int wo_str;
        public static final int woshi_str = 2131758696;
        public static final int write_comment = 2131758697;
        public static final int yes = 2131758698;
        public static final int you_no_open_live = 2131758700;
        public static final int yuan_str = 2131758702;
        public static final int zgtc_tv_enterlive = 2131758703;
        public static final int zgtc_tv_gift_before_tag = 2131758704;
        public static final int zgtc_tv_send_txt = 2131758705;
        public static final int zgtclive_cmmt_actionbar_tv_cmmt_txt = 2131758706;
        public static final int zgtclive_cmmt_actionbar_tv_shop_txt = 2131758707;
        public static final int zgtclive_tv_cmmt_hint = 2131758708;
        public static final int zuo_pin = 2131758709;
        public static final int zuo_pin_desc = 2131758710;
        public static final int zuo_pin_list = 2131758711;

        static {
            // This block runs once, during class initialization, before any blank final can be read.
            // Java requires each blank final to be assigned exactly once here. Leaving one out or
            // assigning it twice fails compilation. The assignments follow the sorted field order, so
            // each value lands between its inline neighbours. For example, add_account_ok at
            // 2131755093 sits above StatusView_MsgOne_Empty at 2131755012 and below cancel at
            // 2131756637.
            add_account_ok = 2131755093;
            app_login_name = 2131755174;
            app_login_welcome = 2131755175;
            app_need_update_info = 2131755178;
            base_btn_join_campus = 2131755226;
            base_colon = 2131755232;
            base_name = 2131755254;
            base_next = 2131755255;
            base_no_organization_info2 = 2131755258;
            base_no_organization_tip = 2131755259;
            base_sure = 2131755279;
            basetxt_appupdate_tag = 2131755392;
            basetxt_appupdate_tag1 = 2131755393;
            // 2131756637 is entry 0x0A5D under the shared 0x7F10 prefix. The jump from base-prefixed
            // names at 0x0181 shows how many ids fall between them without appearing in this class.
            cancel = 2131756637;
            create_account = 2131756825;
            have_account = 2131757042;
            join_organization_str = 2131757249;
            // The login_ block runs from 2131757347 to 2131757377 with single skips, such as
            // 2131757348 and 2131757355. Ids are not a dense run even within one name prefix.
            login_bind_account = 2131757347;
            login_btn_login = 2131757349;
            login_btn_register = 2131757350;
            login_create_account = 2131757351;
            login_forget_password = 2131757352;
            login_forget_password_title = 2131757353;
            login_get_verification_code = 2131757354;
            login_input_account_hint = 2131757356;
            login_input_email_hint = 2131757357;
            login_input_password_hint = 2131757358;
            login_input_phone_hint = 2131757360;
            login_input_verification_code = 2131757362;
            login_invite_btn_accept = 2131757363;
            login_invite_btn_refuse = 2131757364;
            login_other_method = 2131757365;
            login_set_password = 2131757368;
            login_set_password_remind = 2131757369;
            login_set_password_rule = 2131757370;
            login_term_one = 2131757372;
            login_term_point = 2131757373;
            login_term_three = 2131757374;
            login_term_toast = 2131757375;
            login_term_two = 2131757376;
            login_to_register = 2131757377;
            my_receive_invite = 2131757680;
            organization_str = 2131757747;
            password_hint1 = 2131757891;
            password_hint2 = 2131757892;
            phone = 2131757936;
            please_input_valid_account = 2131757959;
            please_input_valid_email = 2131757960;
            please_input_valid_phone = 2131757961;
            principal_str = 2131757979;
            register_invite = 2131758007;
            // These six values, 2131758099 to 2131758105 with 2131758101 left out, fill the places the
            // inline ros_invist_ constants leave open. A change to either group has to keep the
            // combined sequence free of duplicates.
            ros_invist_joined = 2131758099;
            ros_invist_recive = 2131758100;
            ros_invist_refuesed = 2131758102;
            ros_invist_wait = 2131758103;
            ros_invist_you_is = 2131758104;
            ros_invist_you_join = 2131758105;
            select_zone_title = 2131758332;
            teacher_str = 2131758570;
            version_update_prompt = 2131758630;
            wechat_invite_ta = 2131758691;
            welcome_str = 2131758693;
            wo_str = 2131758695;
        }

        /**
         * The constructor is private, so the class is never instantiated. It exists only to hold
         * static ids.
         */
        private string() {
        }
        public static final int abbreviation_cannot_use = 2131758713;
        public static final int applied_to_join = 2131755185;
        public static final int base_complete = 2131755233;
        public static final int base_getting_location = 2131755244;
        public static final int base_volley_data_null = 2131755296;
        public static final int name_cannot_use = 2131757682;
        public static final int need_register_str = 2131757692;
        public static final int organization_abbreviation = 2131757741;
        public static final int organization_abbreviation_hint = 2131757742;
        public static final int organization_name = 2131757744;
        public static final int organization_name_hint = 2131757745;
        public static final int organization_teach_category = 2131757748;
        public static final int phone_is_register_already = 2131757937;
        public static final int please_select_str = 2131757962;
        public static final int r_add_campus = 2131757990;
        public static final int r_add_campus_info = 2131757992;
        public static final int r_campus_address = 2131757993;
        public static final int r_campus_address_detail = 2131757994;
        public static final int r_campus_city_tips = 2131757995;
        public static final int r_campus_name_str = 2131757996;
        public static final int r_campus_name_tips = 2131757997;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_register_info = 2131427492;
    }

    public static final class id {
        private id() {
        }

        public static final int appTitleRoot = 2131230944;
        public static final int btnBack = 2131230945;
        public static final int btnRegisterComplete = 2131230946;
        public static final int inputSetName = 2131230947;
        public static final int registerCompleteView = 2131230948;
        public static final int sysStatusBar = 2131230949;
        public static final int viewTitle = 2131230950;
    }
}
