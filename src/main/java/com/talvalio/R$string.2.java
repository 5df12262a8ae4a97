package com.talvalio;

/**
 * Each field given a value here is a compile-time constant. javac copies that number into every
 * class that reads the field. A changed value therefore reaches those classes only when they are
 * recompiled, and classes built against the old number keep using it. The values shown are all
 * distinct, so each number maps back to exactly one name.
 */
public final class R$string {

    /**
     * This group runs one number per line with no gaps, starting at 2131756510. For example,
     * basetxt_week46 at 2131756519 is nine lines and nine numbers after this first entry.
     */
    public final static int basetxt_waybill_number1412 = 2131756510;
    public final static int basetxt_we_provmentary11593 = 2131756511;
    public final static int basetxt_we_recoossible131111 = 2131756512;
    public final static int basetxt_wechat67 = 2131756513;
    public final static int basetxt_wechat_binding1412 = 2131756514;
    public final static int basetxt_wechat_friend1312 = 2131756515;
    public final static int basetxt_wechat_paste1215;
    public final static int basetxt_wechat_payment1412 = 2131756517;
    public final static int basetxt_wednesday99 = 2131756518;
    public final static int basetxt_week46 = 2131756519;
    public final static int basetxt_week_not_set1215 = 2131756520;
    public final static int basetxt_week_star;
    public final static int basetxt_welcome_to_the_1515 = 2131756522;
    public final static int basetxt_well46 = 2131756523;
    public final static int basetxt_what_arcknames4336 = 2131756524;
    public final static int basetxt_what_w_there1815;
    public final static int basetxt_when_soication12996 = 2131756526;
    public final static int basetxt_when_yosign_up2230 = 2131756527;
    public final static int basetxt_who_wilonlight2615 = 2131756528;
    public final static int basetxt_will_be76 = 2131756529;
    public final static int basetxt_withdraian_mai2212 = 2131756530;
    public final static int basetxt_within_the_word159 = 2131756531;
    public final static int basetxt_womens_etition2321 = 2131756532;
    public final static int basetxt_wrong_content1313 = 2131756533;
    public final static int basetxt_yes33 = 2131756534;
    public final static int basetxt_you_canopening6354 = 2131756535;
    public final static int basetxt_you_cans_later5954 = 2131756536;
    public final static int basetxt_you_haeating5442;
    public final static int basetxt_you_hatition6342;
    public final static int basetxt_you_hav_the_ta3327 = 2131756539;
    public final static int basetxt_you_havacklist9872 = 2131756540;
    public final static int basetxt_you_havame_yet3430 = 2131756541;
    public final static int basetxt_you_havber_yet4536 = 2131756542;
    public final static int basetxt_you_havbox_yet3630 = 2131756543;
    public final static int basetxt_you_havdeo_yet4236 = 2131756544;
    public final static int basetxt_you_havekicklive = 2131756545;
    public final static int basetxt_you_havent_i4130 = 2131756546;
    public final static int basetxt_you_havess_yet3330 = 2131756547;
    public final static int basetxt_you_havf_birth3536 = 2131756548;
    public final static int basetxt_you_havhdrawal3118 = 2131756549;
    public final static int basetxt_you_havoadcast8251 = 2131756550;
    public final static int basetxt_you_havory_yet4142 = 2131756551;
    public final static int basetxt_you_havpported7857 = 2131756552;
    public final static int basetxt_you_havpproval14584 = 2131756553;
    public final static int basetxt_you_havrmation4727 = 2131756554;
    public final static int basetxt_you_nee_rights10875 = 2131756555;
    public final static int basetxt_you_nehority10684 = 2131756556;
    public final static int basetxt_you_pla_is_not3954 = 2131756557;
    public final static int basetxt_you_willatform7045 = 2131756558;
    public final static int basetxt_your_cebmitted4927 = 2131756559;
    public final static int basetxt_your_curonment6751 = 2131756560;
    public final static int basetxt_your_innerated4627;
    public final static int basetxt_your_steos_yet4039 = 2131756562;
    public final static int basetxt_your_upd_again4145;
    public final static int basetxt_your_vipatient4754 = 2131756564;
    public final static int basetxt_your_viress_it5051;
    public final static int basetxt_your_vit_again5045;
    public final static int basetxt_your_vit_again6260 = 2131756567;
    public final static int basetxt_your_vo_quit5351;
    public final static int basetxt_your_vrectly9578;
    /**
     * Names in this group are written exactly as they stand, including the trailing digit runs.
     * Any source that refers to a field must use the same spelling, so renaming one breaks every
     * reference to it.
     */
    public final static int basetxt_zhang_de_devil2015 = 2131756570;
    public final static int basetxt_zhou_xiaoping139 = 2131756571;
    /**
     * The numbering continues straight on from the previous group. become_vip is 2131756572, one
     * above basetxt_zhou_xiaoping139 at 2131756571.
     */
    public final static int become_vip = 2131756572;
    public final static int begin_test_str = 2131756573;
    /**
     * The ids are not contiguous across the whole class. bind is 2131756578 and the entry before
     * it is 2131756573, a jump of five. Code must therefore never compute one id from another by
     * adding or subtracting; each id has to be taken from its own named field.
     */
    public final static int bind = 2131756578;
    public final static int bit_rate = 2131756579;
    public final static int bottom_sheet_behavior = 2131756580;
    public final static int btn_agree = 2131756586;
    public final static int btn_disable = 2131756587;
    public final static int btn_enable = 2131756588;
    public final static int btn_exit = 2131756589;
    public final static int btn_learn_continue = 2131756591;
    public final static int btn_no_agree = 2131756592;
    public final static int btn_preview = 2131756593;
    public final static int buy;
    public final static int buy_shop_maxinum = 2131756598;
    public final static int buy_shop_mininum = 2131756599;
    public final static int buy_success = 2131756600;
    public final static int buy_virtual_shop = 2131756601;
    public final static int campus_address = 2131756605;
    public final static int campus_address_detail = 2131756606;
    public final static int campus_area = 2131756609;
    public final static int campus_create_date = 2131756616;
    public final static int campus_name = 2131756621;
    public final static int campus_str = 2131756633;
    public final static int campus_tag = 2131756634;
    public final static int campus_type = 2131756635;
    public final static int cancel;
    public final static int cannot_upload_hw = 2131756639;
    public final static int capture_show_title = 2131756640;
    public final static int card_complete_time = 2131756641;
    public final static int card_holder_desc = 2131756642;
    public final static int card_holder_desc_c = 2131756643;
    public final static int card_of_bank = 2131756644;
    public final static int card_service_charge = 2131756645;
    public final static int cardholder_explanation = 2131756646;
    public final static int change_pitch = 2131756647;
    public final static int change_tone = 2131756648;
    public final static int character_counter_content_description = 2131756649;
    public final static int character_counter_overflowed_content_description = 2131756650;
    public final static int character_counter_pattern = 2131756651;
    public final static int character_limit = 2131756652;
    public final static int charge_cp;
    public final static int charge_cp_start;
    public final static int chat_btn_txt = 2131756655;
    public final static int chat_fun_edit1 = 2131756656;
    public final static int chat_fun_edit2 = 2131756657;
    public final static int chat_fun_edit3 = 2131756658;
    public final static int chat_fun_edit4 = 2131756659;
    public final static int check_sp = 2131756660;
    public final static int chip_text = 2131756661;
    public final static int city_str;
    public final static int class_type_str = 2131756667;
    public final static int clear_invalid_shop = 2131756669;
    public final static int clear_text_end_icon_content_description = 2131756670;
    public final static int click_light = 2131756671;
    public final static int close = 2131756672;
    public final static int clue_already_in = 2131756673;
    public final static int clue_no_select = 2131756674;
    public final static int clue_not_in = 2131756675;
    public final static int clue_status1 = 2131756676;
    public final static int clue_status2 = 2131756677;
    public final static int clue_status3 = 2131756678;
    public final static int clue_status4 = 2131756679;
    public final static int clue_tip1 = 2131756680;
    public final static int clue_tip2 = 2131756681;
    public final static int coin_to_unlock;
    public final static int committing;
    /**
     * The common_permission entries hold 50 names on 50 consecutive numbers, from 2131756684 up to
     * 2131756733 (2131756733 − 2131756684 + 1 = 50). A new entry placed inside this run would
     * shift the numbering, and classes compiled earlier would still hold the old values.
     */
    public final static int common_permission_access_media_location = 2131756684;
    public final static int common_permission_activity_recognition_api29 = 2131756685;
    public final static int common_permission_activity_recognition_api30 = 2131756686;
    public final static int common_permission_alarms_reminders = 2131756687;
    public final static int common_permission_alert = 2131756688;
    public final static int common_permission_all_file_access = 2131756689;
    public final static int common_permission_allow_notifications = 2131756690;
    public final static int common_permission_allow_notifications_access = 2131756691;
    public final static int common_permission_apps_with_usage_access = 2131756692;
    public final static int common_permission_background_default_option_label = 2131756693;
    public final static int common_permission_background_location_fail_hint = 2131756694;
    public final static int common_permission_background_sensors_fail_hint = 2131756695;
    public final static int common_permission_body_sensors = 2131756696;
    public final static int common_permission_body_sensors_background = 2131756697;
    public final static int common_permission_calendar = 2131756698;
    public final static int common_permission_call_logs = 2131756699;
    public final static int common_permission_camera = 2131756700;
    public final static int common_permission_comma = 2131756701;
    public final static int common_permission_contacts = 2131756702;
    public final static int common_permission_denied = 2131756703;
    public final static int common_permission_description = 2131756704;
    public final static int common_permission_display_over_other_apps = 2131756705;
    public final static int common_permission_do_not_disturb_access = 2131756706;
    public final static int common_permission_fail_assign_hint = 2131756707;
    public final static int common_permission_fail_hint = 2131756708;
    public final static int common_permission_get_installed_apps = 2131756709;
    public final static int common_permission_goto_setting_page = 2131756710;
    public final static int common_permission_granted = 2131756711;
    public final static int common_permission_ignore_battery_optimize = 2131756712;
    public final static int common_permission_image_and_video = 2131756713;
    public final static int common_permission_install_unknown_apps = 2131756714;
    public final static int common_permission_location = 2131756715;
    public final static int common_permission_location_background = 2131756716;
    public final static int common_permission_manual_assign_fail_background_location_hint = 2131756717;
    public final static int common_permission_manual_assign_fail_background_sensors_hint = 2131756718;
    public final static int common_permission_manual_assign_fail_hint = 2131756719;
    public final static int common_permission_manual_fail_hint = 2131756720;
    public final static int common_permission_media_location_hint_fail = 2131756721;
    public final static int common_permission_message = 2131756722;
    public final static int common_permission_microphone = 2131756723;
    public final static int common_permission_modify_system_settings = 2131756724;
    public final static int common_permission_music_and_audio = 2131756725;
    public final static int common_permission_nearby_devices = 2131756726;
    public final static int common_permission_phone = 2131756727;
    public final static int common_permission_picture_in_picture = 2131756728;
    public final static int common_permission_post_notifications = 2131756729;
    public final static int common_permission_sms = 2131756730;
    public final static int common_permission_storage = 2131756731;
    public final static int common_permission_unknown = 2131756732;
    public final static int common_permission_vpn = 2131756733;
    public final static int compare_last_week = 2131756734;
    public final static int confirm_order = 2131756735;
    public final static int congratulations_to_pass = 2131756736;
    public final static int course_audition = 2131756776;
    public final static int course_category_str = 2131756779;
    public final static int course_group = 2131756786;
    public final static int course_name_str = 2131756793;
    public final static int course_package_str = 2131756795;
    public final static int course_selling_price_str = 2131756797;
    public final static int course_single = 2131756810;
    public final static int course_time_str = 2131756813;
    public final static int create_account = 2131756825;
    public final static int create_file_fail = 2131756826;
    public final static int create_folder_fail = 2131756827;
    public final static int create_record_fail = 2131756830;
    public final static int credential_pic_price;
    public final static int cur_class_no_hw = 2131756847;
    public final static int cur_only_support_mp4;
    public final static int cursor_status;
    public final static int customer_services_check_qrcode = 2131756851;
    public final static int data_loading = 2131756853;
    public final static int dd_share_duochat = 2131756854;
    public final static int dd_share_qq = 2131756855;
    public final static int dd_share_save_album = 2131756856;
    public final static int dd_share_tab = 2131756857;
    public final static int dd_share_wb = 2131756858;
    public final static int dd_share_wxf = 2131756859;
    public final static int dd_share_wxp = 2131756860;
    public final static int de_hetong_str = 2131756861;
    public final static int decode_exception = 2131756862;
    public final static int decode_fail = 2131756863;
    public final static int del_teacher = 2131756864;
    public final static int del_teacher_permission = 2131756865;
    public final static int del_teacher_permission1 = 2131756866;
    public final static int del_teacher_permission2 = 2131756867;
    public final static int del_teacher_permission3 = 2131756868;
    public final static int delete = 2131756869;
    public final static int dialog_title = 2131756871;
    public final static int digits_id_card_code = 2131756872;
    public final static int do_loading = 2131756917;
    public final static int dotv_previous_course = 2131756918;
    public final static int download_str;
    public final static int downloading_audio;
    public final static int downloading_nbm;
    public final static int edit = 2131756927;
    public final static int empty_campus_address = 2131756928;
    public final static int empty_campus_address_detail = 2131756929;
    public final static int empty_campus_area = 2131756930;
    public final static int empty_campus_create_date = 2131756931;
    public final static int empty_campus_name = 2131756932;
    public final static int empty_campus_type = 2131756933;
    public final static int empty_id_card = 2131756934;
    public final static int empty_name = 2131756935;
    public final static int empty_teach_category = 2131756936;
    public final static int error_icon_content_description = 2131756937;
    public final static int error_load_reload = 2131756938;
    public final static int error_net_reload = 2131756939;
    public final static int exam_discern_fail = 2131756940;
    public final static int exam_photo_str1;
    public final static int exam_photo_str10;
    public final static int exam_photo_str11;
    public final static int exam_photo_str12;
    public final static int exam_photo_str2;
    public final static int exam_photo_str3;
    public final static int exam_photo_str4;
    public final static int exam_photo_str5;
    public final static int exam_photo_str6;
    public final static int exam_photo_str7;
    public final static int exam_photo_str8;
    public final static int exam_photo_str9;
    public final static int examiner_comment;
    /**
     * exit is 2131756954 and exposed_dropdown_menu_content_description follows at 2131756955.
     * Neighbouring names are spaced by one only where the run is unbroken.
     */
    public final static int exit = 2131756954;
    public final static int exposed_dropdown_menu_content_description = 2131756955;
    public final static int fab_transformation_scrim_behavior = 2131756956;
    public final static int fab_transformation_sheet_behavior = 2131756957;
    public final static int face_discern_fail = 2131756958;
    public final static int failed_to_crop_video = 2131756959;
    public final static int feed_back_content = 2131756960;
    public final static int feed_back_pic_require = 2131756961;
    public final static int feedback_commit_ok1 = 2131756962;
    public final static int feedback_commit_ok2 = 2131756963;
    public final static int feedback_contact_way = 2131756964;
    public final static int feedback_content = 2131756965;
    public final static int feedback_hot_question = 2131756966;
    public final static int feedback_input_question = 2131756967;
    public final static int feedback_input_word_require = 2131756968;
    public final static int feedback_related_issues = 2131756969;
    public final static int feedback_search_question = 2131756970;
    public final static int feedback_type = 2131756971;
    public final static int feedback_want_ask = 2131756972;
    public final static int file_save_to;
    public final static int find_mine;
    public final static int find_resource1;
    public final static int find_resource2;
    public final static int find_resource3;
    public final static int find_resource4;
    public final static int find_resource5;
    public final static int find_title = 2131756983;
    public final static int flash_strong = 2131756985;
    public final static int fms_information_from = 2131756986;
    public final static int fps = 2131756987;
    public final static int free_membership_registration;
    /**
     * gender_man is 2131757018, two above free_membership_registration's neighbour find_title at
     * 2131756983 plus the intervening entries. Distances between named fields show nothing about
     * how many names lie between them.
     */
    public final static int gender_man = 2131757018;
    public final static int gender_nv = 2131757019;
    public final static int genlian_bfbf = 2131757021;
    public final static int genlian_qbybf = 2131757022;
    public final static int genlian_wbf = 2131757023;
    public final static int get_auth_code = 2131757024;
    public final static int get_pic_fail = 2131757025;
    public final static int gift_tag = 2131757026;
    public final static int good_recommendation = 2131757027;
    public final static int gp_download_tips = 2131757028;
    public final static int granted_teacher_status = 2131757029;
    public final static int hand_id_card = 2131757041;
    public final static int have_check = 2131757043;
    public final static int hdCanle = 2131757046;
    public final static int hdConfirm = 2131757047;
    /**
     * The hdRhythm entries hold 35 names on 35 consecutive numbers, from 2131757048 to 2131757082
     * (2131757082 − 2131757048 + 1 = 35). Spellings such as RighttFoot and Slelect are the field
     * names themselves and must be referenced as written.
     */
    public final static int hdRhythm_2_low = 2131757048;
    public final static int hdRhythm_Click = 2131757049;
    public final static int hdRhythm_CommonRhythmPattern = 2131757050;
    public final static int hdRhythm_Default = 2131757051;
    public final static int hdRhythm_DragNoteHint = 2131757052;
    public final static int hdRhythm_FootOpen = 2131757053;
    public final static int hdRhythm_FourTrack = 2131757054;
    public final static int hdRhythm_Grade1 = 2131757055;
    public final static int hdRhythm_Grade2 = 2131757056;
    public final static int hdRhythm_Grade3 = 2131757057;
    public final static int hdRhythm_LeftFoot = 2131757058;
    public final static int hdRhythm_LeftHand = 2131757059;
    public final static int hdRhythm_NoSnareNote = 2131757060;
    public final static int hdRhythm_NoteScolling = 2131757061;
    public final static int hdRhythm_NoteTypeBtnTip = 2131757062;
    public final static int hdRhythm_PresetSection = 2131757063;
    public final static int hdRhythm_Random = 2131757064;
    public final static int hdRhythm_RighttFoot = 2131757065;
    public final static int hdRhythm_RighttHand = 2131757066;
    public final static int hdRhythm_SelecteNoteBylimb = 2131757067;
    public final static int hdRhythm_Slelect2 = 2131757068;
    public final static int hdRhythm_Slelect3 = 2131757069;
    public final static int hdRhythm_SlelectAll = 2131757070;
    public final static int hdRhythm_SlelectHigh = 2131757071;
    public final static int hdRhythm_SlelectLow = 2131757072;
    public final static int hdRhythm_SlelectMid = 2131757073;
    public final static int hdRhythm_SlelectNote = 2131757074;
    public final static int hdRhythm_SlelectNoteHint = 2131757075;
    public final static int hdRhythm_SnareOpen = 2131757076;
    public final static int hdRhythm_StyleMusicRhythm = 2131757077;
    public final static int hdRhythm_Trap = 2131757078;
    public final static int hdRhythm_TrapHint = 2131757079;
    public final static int hdRhythm_TrapHint02 = 2131757080;
    public final static int hdRhythm_TwoTrack = 2131757081;
    public final static int hdRhythm_default_zone = 2131757082;
    public final static int hide_bottom_view_on_scroll_behavior = 2131757084;
    public final static int highlight_replays;
    public final static int hint_course_name_str = 2131757086;
    public final static int hint_course_price_str = 2131757087;
    public final static int hint_course_time_str = 2131757088;
    public final static int hint_input = 2131757089;
    public final static int hint_no_write = 2131757090;
    public final static int hint_please_write = 2131757091;
    public final static int hint_please_write_name = 2131757092;
    public final static int hint_select = 2131757093;
    public final static int hint_write_input_code = 2131757094;
    public final static int hms_apk_not_installed_hints = 2131757095;
    public final static int hms_bindfaildlg_message = 2131757096;
    public final static int hms_bindfaildlg_title = 2131757097;
    public final static int hms_confirm = 2131757098;
    public final static int hms_is_spoof = 2131757099;
    public final static int hms_push_channel = 2131757100;
    public final static int hms_push_google = 2131757101;
    public final static int hms_push_vmall = 2131757102;
    public final static int hms_spoof_hints = 2131757103;
    public final static int homework_tab_affix = 2131757104;
    public final static int homework_tab_vip = 2131757105;
    public final static int homework_title = 2131757106;
    public final static int how_get_invite_code = 2131757107;
    public final static int hw_comment_start3;
    public final static int hw_comment_start4;
    public final static int hw_comment_start5;
    public final static int hw_comment_start_nocehck;
    /**
     * hw_committed at 2131757112 begins a run that ends at hw_type_genlian with 2131757137.
     * hw_module_audio is 2131757118 while hw_detail_tip2 is 2131757116, so one number is skipped
     * inside this group as well.
     */
    public final static int hw_committed = 2131757112;
    public final static int hw_detail1 = 2131757113;
    public final static int hw_detail2 = 2131757114;
    public final static int hw_detail_tip1 = 2131757115;
    public final static int hw_detail_tip2 = 2131757116;
    public final static int hw_module_audio = 2131757118;
    public final static int hw_module_video = 2131757119;
    public final static int hw_no_comments = 2131757120;
    public final static int hw_no_doing_str = 2131757121;
    public final static int hw_play_str = 2131757122;
    public final static int hw_question = 2131757123;
    public final static int hw_re_upload = 2131757124;
    public final static int hw_re_upload_str = 2131757125;
    public final static int hw_reform_tip1 = 2131757126;
    public final static int hw_reform_tip2 = 2131757127;
    public final static int hw_resubmit = 2131757128;
    public final static int hw_select_nopack = 2131757129;
    public final static int hw_select_pack = 2131757130;
    public final static int hw_select_pack_lesson1 = 2131757131;
    public final static int hw_select_pack_lesson2 = 2131757132;
    public final static int hw_submitted_str = 2131757133;
    public final static int hw_teacher_comments = 2131757134;
    public final static int hw_type_audio = 2131757135;
    public final static int hw_type_bs = 2131757136;
    public final static int hw_type_genlian = 2131757137;
}
