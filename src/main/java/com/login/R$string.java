package com.login;

// Generated string resource identifiers.
public final class R$string {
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
}
