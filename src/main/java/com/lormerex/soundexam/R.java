package com.lormerex.soundexam;

public final class R {
    /**
     * Holds one int resource identifier per drawable name. Pass these values to resource lookups
     * rather than storing or comparing them as data. They are compile-time constants, so javac copies
     * each value into every class that reads it. A changed value only takes effect in classes that are
     * recompiled against this one.
     */
    public static final class drawable {
        /**
         * Values rise with the alphabetical order of the names. For example, this one is 2131165190 and
         * the next name is 2131165191. The rise is not always by one, so code must not step from one
         * identifier to the next by adding 1.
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
         * There is a jump before this entry: abc_vector_test is 2131165275 and audio0 is 2131165323, a
         * difference of 48. Neighbouring names in this class are not neighbouring integers.
         */
        public static final int audio0 = 2131165323;

        public static final int audio1 = 2131165324;

        /**
         * Names sort as text, so audio10 (2131165325) falls between audio1 (2131165324) and audio2
         * (2131165326). Counting up from audio0 by +1 yields audio0, audio1, audio10, audio2, not the
         * numeric order 0 to 10. To walk the audio entries in numeric order, reference them by name in
         * an explicit list.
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

        public static final int bg = 2131165360;

        /**
         * Another jump: bg is 2131165360 and this entry is 2131165513. Range checks such as "between
         * audio0 and bg" only hold for the exact values listed here.
         */
        public static final int btn_checkbox_checked_mtrl = 2131165513;

        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165514;

        public static final int btn_checkbox_unchecked_mtrl = 2131165515;

        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165516;

        public static final int btn_radio_off_mtrl = 2131165522;

        public static final int btn_radio_off_to_on_mtrl_animation = 2131165523;

        public static final int btn_radio_on_mtrl = 2131165524;

        public static final int btn_radio_on_to_off_mtrl_animation = 2131165525;

        public static final int dd_stu_zhou = 2131165770;

        public static final int design_bottom_navigation_item_background = 2131165786;

        public static final int design_fab_background = 2131165787;

        public static final int design_ic_visibility = 2131165788;

        public static final int design_ic_visibility_off = 2131165789;

        public static final int design_password_eye = 2131165790;

        public static final int design_snackbar_background = 2131165791;

        public static final int dummy = 2131165964;

        public static final int gu = 2131166058;

        public static final int ic_add_section = 2131166101;

        public static final int ic_arrow_down = 2131166104;

        public static final int ic_arrow_girht_red = 2131166105;

        public static final int ic_back_blue = 2131166107;

        public static final int ic_check_normal_circle_gray = 2131166113;

        public static final int ic_check_yellow_circle = 2131166119;

        public static final int ic_close_white_blue = 2131166121;

        public static final int ic_delete_bar = 2131166122;

        public static final int ic_drum = 2131166131;

        public static final int ic_eaxm_bg = 2131166132;

        public static final int ic_edit_bar = 2131166133;

        public static final int ic_exam_a = 2131166135;

        public static final int ic_exam_b = 2131166136;

        public static final int ic_exam_bg = 2131166137;

        public static final int ic_exam_c = 2131166138;

        public static final int ic_fail_mic = 2131166140;

        public static final int ic_laba = 2131166149;

        public static final int ic_left_arrow = 2131166151;

        public static final int ic_mic_bg = 2131166155;

        public static final int ic_mic_blue = 2131166156;

        public static final int ic_mic_evaluate = 2131166157;

        public static final int ic_mic_up = 2131166158;

        public static final int ic_more_right = 2131166160;

        public static final int ic_mtrl_checked_circle = 2131166161;

        public static final int ic_mtrl_chip_checked_black = 2131166162;

        public static final int ic_mtrl_chip_checked_circle = 2131166163;

        public static final int ic_mtrl_chip_close_circle = 2131166164;

        public static final int ic_name_bg = 2131166176;

        public static final int ic_next_red = 2131166178;

        public static final int ic_phone_gray = 2131166182;

        public static final int ic_phone_yellow = 2131166183;

        public static final int ic_play_blue = 2131166184;

        public static final int ic_report_title = 2131166187;

        public static final int ic_star_kong = 2131166196;

        public static final int ic_star_y = 2131166199;

        public static final int ic_stop_blue = 2131166200;

        public static final int ic_success_mic = 2131166201;

        public static final int ic_switch_normal = 2131166203;

        public static final int ic_switch_selected = 2131166204;

        public static final int ic_tick_green = 2131166222;

        public static final int ic_tick_yellow = 2131166223;

        public static final int ic_voice = 2131166231;

        public static final int icon_jingshi_fail = 2131166245;

        public static final int icon_jingshi_success = 2131166246;

        public static final int icon_orange_arrow = 2131166249;

        public static final int icon_tixing_changgui_24 = 2131166256;

        public static final int icon_tixing_jinggao_16 = 2131166257;

        public static final int icon_xuanzhong = 2131166258;

        public static final int icon_xuanzhong_yuan = 2131166259;

        public static final int icon_yuyin = 2131166260;

        public static final int jiantou = 2131166286;

        public static final int jiaogu = 2131166290;

        public static final int material_ic_calendar_black_24dp = 2131166513;

        public static final int material_ic_clear_black_24dp = 2131166514;

        public static final int material_ic_edit_black_24dp = 2131166515;

        public static final int material_ic_keyboard_arrow_left_black_24dp = 2131166516;

        public static final int material_ic_keyboard_arrow_right_black_24dp = 2131166517;

        public static final int material_ic_menu_arrow_down_black_24dp = 2131166518;

        public static final int material_ic_menu_arrow_up_black_24dp = 2131166519;

        public static final int mtrl_dialog_background = 2131166611;

        public static final int mtrl_dropdown_arrow = 2131166612;

        public static final int mtrl_ic_arrow_drop_down = 2131166613;

        public static final int mtrl_ic_arrow_drop_up = 2131166614;

        public static final int mtrl_ic_cancel = 2131166615;

        public static final int mtrl_ic_error = 2131166616;

        public static final int mtrl_popupmenu_background = 2131166617;

        public static final int mtrl_popupmenu_background_dark = 2131166618;

        public static final int mtrl_tabs_default_indicator = 2131166619;

        public static final int musicnote_bianji = 2131166624;

        public static final int musicnote_shanchu = 2131166625;

        public static final int musicnote_tuozhuai = 2131166626;

        public static final int navigation_empty_icon = 2131166660;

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

        public static final int rhythm_yilianjie = 2131166875;

        public static final int se_page_next = 2131166917;

        public static final int se_page_pre = 2131166918;

        public static final int shou = 2131167006;

        public static final int tanhao_cheng = 2131167149;

        public static final int test_custom_background = 2131167195;

        public static final int tooltip_frame_dark = 2131167227;

        public static final int tooltip_frame_light = 2131167228;

        public static final int wdmloading1 = 2131167300;

        /**
         * Same text ordering as the audio entries. wdmloading1 is 2131167300, wdmloading10 is 2131167301
         * and wdmloading2 is 2131167311. A frame sequence built by adding 1 to wdmloading1 would play 1,
         * 10, 11 … 19, 2, 20 … instead of 1 to 28. Frame order has to come from the names, not from the
         * integer values.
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

        /**
         * wdmloading2 comes after wdmloading19 (2131167310) and before wdmloading20 (2131167312). That
         * is why it does not follow wdmloading1 directly.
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

        /**
         * wdmloading3 to wdmloading9 take the last seven values, 2131167321 to 2131167327. So the
         * highest identifier in the group belongs to frame 9, not frame 28.
         */
        public static final int wdmloading3 = 2131167321;

        public static final int wdmloading4 = 2131167322;

        public static final int wdmloading5 = 2131167323;

        public static final int wdmloading6 = 2131167324;

        public static final int wdmloading7 = 2131167325;

        public static final int wdmloading8 = 2131167326;

        public static final int wdmloading9 = 2131167327;

        /**
         * The private constructor keeps this a holder of constants only. It cannot be instantiated, and
         * all access goes through the static fields.
         */
        private drawable() {}
    }

    public static final class style {
        private style() {
        }

        public static final int XLRecyclerViewBarVertical = 2131821325;
        public static final int popupAnim = 2131821326;
    }

    public static final class raw {
        private raw() {
        }

        public static final int wood1d = 2131689472;
        public static final int wood2d = 2131689473;
    }
}
