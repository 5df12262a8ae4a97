package com.login;

/**
 * This file is one excerpt of the generated string resource-id class R.string for the
 * com.login package. It declares the string id constants for the login, sign-in, rhythm,
 * superplayer, upload and related screens, and assigns the unset ones in its static block.
 */
public final class R$string {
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
    public static final int cancel;
    public static final int create_account;
    public static final int have_account;
    public static final int join_organization_str;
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
    private R$string() {
    }
}
