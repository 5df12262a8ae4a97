package com.melnodex.model_teach;

/**
 * Each field maps a name to the integer identifier of a string resource in the Android resource
 * table, which is what getString and setText look up. The values come from the resource build, so
 * a value edited by hand no longer points at the text its name suggests. Fields with an
 * initializer are compile-time constants, and Java copies them into every class that reads them. A
 * changed value only takes effect once those classes are compiled again. Compare identifiers by
 * name; their numbers follow no meaning of the text.
 */
public final class R$string {
    public static final int organization_name;
    public static final int organization_name_hint;
    /**
     * Identifiers rise in the alphabetical order of the field names, with gaps. One identifier
     * therefore cannot be worked out from another by adding an offset.
     */
    public static final int organization_principal_can = 2131757746;
    public static final int organization_teach_category;
    public static final int os_add_s_area_hint;
    public static final int os_add_s_area_tag;
    public static final int os_add_s_city;
    public static final int os_add_s_leader_name;
    public static final int os_add_s_leader_name_hint;
    public static final int os_add_s_leader_phone;
    public static final int os_add_s_leader_phone_hint;
    public static final int os_add_s_name_hint;
    public static final int os_add_s_name_tag;
    public static final int os_add_school_info;
    public static final int os_add_school_info_title;
    public static final int os_add_school_info_txt;
    public static final int os_add_school_info_txt2;
    public static final int os_add_school_leader_txt;
    public static final int os_add_school_subInfo;
    public static final int os_add_school_title;
    public static final int os_addtype_info;
    public static final int os_addtype_sel_title;
    public static final int os_audition_add;
    public static final int os_audition_end;
    public static final int os_audition_end_btn;
    public static final int os_audition_student;
    public static final int os_audition_title;
    public static final int os_check_info_area;
    public static final int os_check_info_city;
    public static final int os_check_info_l_name;
    public static final int os_check_info_l_phone;
    public static final int os_check_info_over;
    public static final int os_check_info_s_name;
    public static final int os_check_info_title;
    public static final int os_cr_add_name;
    public static final int os_cr_add_name_hint;
    public static final int os_cr_add_person;
    public static final int os_cr_add_person_hint = 2131757782;
    public static final int os_cr_add_person_unit;
    public static final int os_cr_add_type;
    public static final int os_crm_add;
    public static final int os_crm_add_title;
    public static final int os_crm_cancel = 2131757787;
    public static final int os_crm_del = 2131757788;
    public static final int os_crm_del_err = 2131757789;
    public static final int os_crm_del_tip = 2131757790;
    public static final int os_crm_edit = 2131757791;
    public static final int os_crm_person_tag;
    public static final int os_crm_person_unit = 2131757793;
    public static final int os_crm_timetable;
    public static final int os_crm_title;
    public static final int os_detail_apply;
    public static final int os_detail_create;
    public static final int os_detail_create_school;
    public static final int os_detail_mainpage;
    public static final int os_detail_other;
    public static final int os_detail_qc_btm;
    public static final int os_detail_qc_show_title;
    public static final int os_detail_school;
    public static final int os_detail_school_num_tag;
    public static final int os_detail_tch_type;
    public static final int os_export_table;
    public static final int os_invist_add_team = 2131757807;
    public static final int os_invist_apply_refuse;
    public static final int os_invist_bymsg;
    public static final int os_invist_bywc;
    public static final int os_invist_cancel;
    public static final int os_invist_invist;
    public static final int os_invist_is;
    public static final int os_invist_join;
    public static final int os_invist_joined;
    public static final int os_invist_mine;
    public static final int os_invist_receive;
    public static final int os_invist_recive;
    public static final int os_invist_refues;
    public static final int os_invist_refuesed;
    public static final int os_invist_send;
    public static final int os_invist_title;
    public static final int os_invist_tomsg;
    public static final int os_invist_towc;
    public static final int os_invist_wait;
    public static final int os_invist_you_is;
    public static final int os_invist_you_join;
    public static final int os_ls_title;
    public static final int os_modify_add_tag;
    public static final int os_modify_add_title;
    public static final int os_modify_info;
    public static final int os_modify_info_hint = 2131757832;
    public static final int os_modify_name = 2131757833;
    public static final int os_modify_name_hint = 2131757834;
    public static final int os_modify_next;
    public static final int os_modify_ok;
    public static final int os_modify_tag;
    public static final int os_modify_title;
    public static final int os_permission_title;
    public static final int os_permissions = 2131757840;
    public static final int os_pm_manager_add = 2131757841;
    public static final int os_pm_manager_name = 2131757842;
    public static final int os_pm_slc_auth_name;
    public static final int os_scan_join;
    public static final int os_scan_tag;
    public static final int os_scan_title;
    public static final int os_school;
    public static final int os_school_intro_hint;
    public static final int os_school_p_set_phone_hint = 2131757849;
    public static final int os_school_p_set_tip;
    public static final int os_school_phone_set_title;
    public static final int os_select_org = 2131757852;
    public static final int os_settype_info;
    public static final int os_settype_now;
    public static final int os_settype_title;
    public static final int os_summary_phone = 2131757856;
    public static final int os_summary_phone_hint = 2131757857;
    public static final int os_summary_pic = 2131757858;
    public static final int os_summary_pic_hint = 2131757859;
    public static final int os_summary_set_title;
    public static final int os_summary_sum = 2131757861;
    public static final int os_summary_sum_hint;
    public static final int os_summary_title;
    public static final int os_type_select_cancel = 2131757864;
    public static final int os_type_select_complate = 2131757865;
    public static final int os_type_select_info = 2131757866;
    public static final int os_type_select_title = 2131757867;
    /**
     * pack_down is 2131757868 and pack_up is 2131757888, 20 apart although nothing lies between
     * them here. Neighbouring names do not get neighbouring numbers.
     */
    public static final int pack_down = 2131757868;
    public static final int pack_up = 2131757888;
    /**
     * password_digits, password_hint and the four path_password_* names are separate entries whose
     * order comes only from their spelling. Their numbers carry no grouping.
     */
    public static final int password_digits = 2131757889;
    public static final int password_hint = 2131757890;
    public static final int password_toggle_content_description = 2131757894;
    public static final int path_password_eye = 2131757895;
    public static final int path_password_eye_mask_strike_through = 2131757896;
    public static final int path_password_eye_mask_visible = 2131757897;
    public static final int path_password_strike_through = 2131757898;
    /**
     * pay_from_wx and pay_from_zfb are adjacent only because of spelling. Their values say nothing
     * about which payment choice is the default or comes first.
     */
    public static final int pay_from_wx = 2131757899;
    public static final int pay_from_zfb = 2131757900;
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
    public static final int permission_list_tab_enable;
    public static final int permission_list_tab_unable;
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
    public static final int personal_desc_hint = 2131757935;
    public static final int phone = 2131757936;
    public static final int photo_blur = 2131757939;
    public static final int pic_clip = 2131757940;
    public static final int pickerview_cancel = 2131757941;
    public static final int pickerview_day = 2131757942;
    public static final int pickerview_hours = 2131757943;
    public static final int pickerview_minutes = 2131757944;
    public static final int pickerview_month = 2131757945;
    public static final int pickerview_seconds = 2131757946;
    public static final int pickerview_submit = 2131757947;
    public static final int pickerview_year = 2131757948;
    public static final int picture = 2131757949;
    /**
     * player_tip1 to player_tip3 follow one another (2131757951 to 2131757953), but an index
     * computed from them holds only while the sort order is unchanged.
     */
    public static final int player_tip1 = 2131757951;
    public static final int player_tip2 = 2131757952;
    public static final int player_tip3 = 2131757953;
    public static final int please_input_name = 2131757955;
    public static final int please_input_refused_cause = 2131757956;
    public static final int please_input_str = 2131757957;
    public static final int please_input_stu_account = 2131757958;
    public static final int please_input_valid_account = 2131757959;
    public static final int please_input_valid_email = 2131757960;
    public static final int please_input_valid_phone;
    public static final int please_select_str = 2131757962;
    public static final int please_sup_id_card_info = 2131757963;
    public static final int please_upload_hand_id_card = 2131757964;
    public static final int please_upload_id_card_national = 2131757965;
    public static final int please_upload_id_card_photo = 2131757966;
    /**
     * post_homework1 to post_homework8 happen to take the consecutive values 2131757967 to
     * 2131757974. That holds only while no new name sorts between them. Adding, for example,
     * post_homework10 would place it right after post_homework1 and shift every later value.
     */
    public static final int post_homework1 = 2131757967;
    public static final int post_homework2 = 2131757968;
    public static final int post_homework3 = 2131757969;
    public static final int post_homework4 = 2131757970;
    public static final int post_homework5 = 2131757971;
    public static final int post_homework6 = 2131757972;
    public static final int post_homework7 = 2131757973;
    public static final int post_homework8 = 2131757974;
    public static final int prepare_knock = 2131757975;
    public static final int preview = 2131757977;
    public static final int price_symbol_str = 2131757978;
    public static final int principal_str;
    public static final int privacy_term = 2131757980;
    public static final int processing = 2131757981;
    public static final int push_cat_body = 2131757982;
    public static final int push_cat_head = 2131757983;
    public static final int qq_friend = 2131757984;
    public static final int qq_zone = 2131757985;
    public static final int qrcode_info = 2131757986;
    public static final int qrcode_info_fail_reason = 2131757987;
    public static final int qrcode_info_get_fail = 2131757988;
    public static final int r_add_campus;
    public static final int r_add_campus_desc = 2131757991;
    public static final int r_add_campus_info;
    public static final int r_campus_address = 2131757993;
    public static final int r_campus_address_detail;
    public static final int r_campus_city_tips = 2131757995;
    public static final int r_campus_name_str;
    public static final int r_campus_name_tips;
    public static final int re_discern = 2131757998;
    public static final int re_test_str = 2131757999;
    public static final int re_upload_str = 2131758000;
    public static final int ready_to_play_next_video = 2131758001;
    public static final int recent = 2131758003;
    public static final int recommend_to_qq = 2131758004;
    public static final int record_doing = 2131758005;
    public static final int regist_txt = 2131758006;
    public static final int remark_on_hw = 2131758008;
    public static final int report_comment = 2131758013;
    public static final int resend = 2131758014;
    public static final int reset = 2131758015;
    public static final int resetTip = 2131758016;
    public static final int reset_cover_str = 2131758017;
    public static final int resolved = 2131758018;
    public static final int retry_later = 2131758019;
    public static final int revise_class_date = 2131758020;
    public static final int revise_class_num = 2131758021;
    /**
     * Names are sorted as text, so a digit sorts before a letter. rhythm_2series and
     * rhythm_3series therefore come before every rhythm_act entry.
     */
    public static final int rhythm_2series = 2131758022;
    public static final int rhythm_3series = 2131758023;
    /**
     * The numbered rhythm_act names are sorted as text, not as numbers. rhythm_act10 (2131758025)
     * comes right after rhythm_act1 (2131758024), and rhythm_act2 is 2131758035, 11 above
     * rhythm_act1. Any code that picks one of these by its number has to map each number to its
     * field explicitly. Arithmetic on the identifiers lands on the wrong text.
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
     * The numbering is not continuous: rhythm_act27 is followed by rhythm_act30, and rhythm_act37
     * by rhythm_act39. A loop over 1..53 would reach numbers that have no field.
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
    /**
     * rhythm_tip1 to rhythm_tip4 are consecutive, 2131758084 to 2131758087, under the same
     * sort-order condition as the other numbered runs.
     */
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

    public static final int save_str;

    public static final int sample = 2131758284;

    public static final int scan_album = 2131758299;
    public static final int scan_decoding = 2131758300;
    public static final int scan_sign_tips = 2131758301;
    public static final int school_no_audition_please;
    public static final int school_no_classroom = 2131758303;
    public static final int school_no_classroom_please;
    public static final int school_str;

    public static final int search_menu_title = 2131758308;
    public static final int search_str = 2131758309;
    public static final int see_more = 2131758310;
    public static final int seek_cost = 2131758311;
    public static final int seek_load_cost = 2131758312;
    public static final int select = 2131758313;
    public static final int select_address = 2131758314;
    public static final int select_all = 2131758315;
    public static final int select_campus_str;

    public static final int select_icon_from = 2131758322;
    public static final int select_mechanism_str;
    public static final int select_organization_category = 2131758324;
    public static final int select_organization_category_desc = 2131758325;
    public static final int select_scan_pic = 2131758327;
    public static final int select_shop_type = 2131758328;
    public static final int select_sign_event = 2131758329;
    public static final int send_homework_d1 = 2131758333;
    public static final int send_homework_d2 = 2131758334;
    /**
     * Between service_term (2131758335) and setting (2131758338) the values jump by 3. Later
     * blocks of setting_* names also skip values, so their positions here do not reflect any count
     * of entries.
     */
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
    public static final int sms_invite_done;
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
    /**
     * The srl_footer_* and srl_header_* names each form one contiguous, alphabetically ordered
     * block. Within a block the order is that of the suffix text (failed, finish, loading, and so
     * on), not the order the states occur in. Code must not step from one state to the next by
     * adding 1.
     */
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
    /**
     * string_week1 to string_week7 take the consecutive values 2131758449 to 2131758455. Indexing
     * by day (2131758449 + day - 1) works only while no other name sorts into this run. Looking
     * each one up by field name does not depend on that.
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
    /**
     * The stu_hetong_sign1 to stu_hetong_sign7 run (2131758462 to 2131758468) sits between
     * stu_hetong_name1 and stu_hetong_type1 in sort order. A name added with the same prefix would
     * break the run into two.
     */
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

    /**
     * stu_set_course_count starts at 2131758481, 10 above stu_hetong_type3 (2131758471). Code has
     * to use these constants by name instead of counting from the stu_hetong entries.
     */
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
}
