package com.valtarex;

/**
 * Holds the integer ids of the app's string resources, one public constant per entry. They are for
 * any platform call that takes a string resource id, such as Context.getString(int). Every value
 * shares the upper 16 bits 0x7F10, so all ids here lie between 2131755008 (0x7F100000) and
 * 2131820543 (0x7F10FFFF), which caps this type at 65536 entries. Names are sorted ascending and
 * the ids rise with them, so an entry placed out of order would break the pattern every other line
 * follows.
 */
public final class R$string {
    /**
     * Each value follows the Android resource id layout 0xPPTTEEEE: a package byte, a type byte,
     * then a 16-bit entry index. Here 2131755008 is 0x7F100000, which is package 0x7F, type 0x10
     * and entry 0. None of these ids is 0, the value the platform treats as no resource. These are
     * static final int constants, so javac copies each number into every class that reads it.
     * Editing a value here changes nothing in classes compiled earlier until they are rebuilt.
     */
    public static final int N_A = 2131755008;
    /**
     * The StatusView entries form a grid of three roles (Btn, MsgOne, MsgTwo) by three states
     * (Empty, Error, NetError). Each role lists the states in the same order. For Empty, for
     * example, the ids are 2131755009, 2131755012 and 2131755015. Refer to them by name, because
     * that spacing holds only while no entry sorts in between.
     */
    public static final int StatusView_Btn_Empty = 2131755009;
    public static final int StatusView_Btn_Error = 2131755010;
    public static final int StatusView_Btn_NetError = 2131755011;
    public static final int StatusView_MsgOne_Empty = 2131755012;
    public static final int StatusView_MsgOne_Error = 2131755013;
    public static final int StatusView_MsgOne_NetError = 2131755014;
    public static final int StatusView_MsgTwo_Empty = 2131755015;
    public static final int StatusView_MsgTwo_Error = 2131755016;
    public static final int StatusView_MsgTwo_NetError = 2131755017;
    /**
     * These six ids run from 2131755018 to 2131755023 in alphabetical order of the suffix (audio,
     * metadata, subtitle, timedtext, unknown, video). An index computed from a track kind cannot
     * simply be added to TrackType_audio to reach the matching constant.
     */
    public static final int TrackType_audio = 2131755018;
    public static final int TrackType_metadata = 2131755019;
    public static final int TrackType_subtitle = 2131755020;
    public static final int TrackType_timedtext = 2131755021;
    public static final int TrackType_unknown = 2131755022;
    public static final int TrackType_video = 2131755023;
    public static final int VideoView_ar_16_9_fit_parent = 2131755024;
    public static final int VideoView_ar_4_3_fit_parent = 2131755025;
    public static final int VideoView_ar_aspect_fill_parent = 2131755026;
    public static final int VideoView_ar_aspect_fit_parent = 2131755027;
    public static final int VideoView_ar_aspect_wrap_content = 2131755028;
    public static final int VideoView_ar_match_parent = 2131755029;
    public static final int VideoView_error_button = 2131755030;
    public static final int VideoView_error_text_invalid_progressive_playback = 2131755031;
    public static final int VideoView_error_text_unknown = 2131755032;
    public static final int VideoView_player_AndroidMediaPlayer = 2131755033;
    public static final int VideoView_player_IjkExoMediaPlayer = 2131755034;
    public static final int VideoView_player_IjkMediaPlayer = 2131755035;
    public static final int VideoView_player_none = 2131755036;
    public static final int VideoView_render_none = 2131755037;
    public static final int VideoView_render_surface_view = 2131755038;
    public static final int VideoView_render_texture_view = 2131755039;
    /**
     * Lower-case names start here because the list is ordered by character code. Upper-case names
     * such as N_A, StatusView_, TrackType_ and VideoView_ all sort before any lower-case name such
     * as a_cache.
     */
    public static final int a_cache = 2131755040;
    public static final int aatRhythmEmpty = 2131755041;
    /**
     * The ids are not contiguous: aatRhythmEmpty is 2131755041 and the next constant here is
     * 2131755043. Never derive one id from a neighbour's value; always use the named constant.
     */
    public static final int abc_action_bar_home_description = 2131755043;
    public static final int abc_action_bar_up_description = 2131755044;
    public static final int abc_action_menu_overflow_description = 2131755045;
    public static final int abc_action_mode_done = 2131755046;
    public static final int abc_activity_chooser_view_see_all = 2131755047;
    public static final int abc_activitychooserview_choose_application = 2131755048;
    public static final int abc_capital_off = 2131755049;
    public static final int abc_capital_on = 2131755050;
    public static final int abc_menu_alt_shortcut_label = 2131755051;
    public static final int abc_menu_ctrl_shortcut_label = 2131755052;
    public static final int abc_menu_delete_shortcut_label = 2131755053;
    public static final int abc_menu_enter_shortcut_label = 2131755054;
    public static final int abc_menu_function_shortcut_label = 2131755055;
    public static final int abc_menu_meta_shortcut_label = 2131755056;
    public static final int abc_menu_shift_shortcut_label = 2131755057;
    public static final int abc_menu_space_shortcut_label = 2131755058;
    public static final int abc_menu_sym_shortcut_label = 2131755059;
    public static final int abc_prepend_shortcut_label = 2131755060;
    public static final int abc_search_hint = 2131755061;
    public static final int abc_searchview_description_clear = 2131755062;
    public static final int abc_searchview_description_query = 2131755063;
    public static final int abc_searchview_description_search = 2131755064;
    public static final int abc_searchview_description_submit = 2131755065;
    public static final int abc_searchview_description_voice = 2131755066;
    public static final int abc_shareactionprovider_share_with = 2131755067;
    public static final int abc_shareactionprovider_share_with_application = 2131755068;
    public static final int abc_toolbar_collapse_description = 2131755069;
    /**
     * afford_str is 2131755099, 30 past abc_toolbar_collapse_description at 2131755069. Each value
     * comes from its entry index, not from its position in this list.
     */
    public static final int afford_str = 2131755099;
    public static final int album_all_audio = 2131755140;
    public static final int album_all_images = 2131755141;
    public static final int album_all_images_videos = 2131755142;
    public static final int album_all_videos = 2131755143;
    public static final int album_camera_image_capture = 2131755144;
    public static final int album_camera_video_capture = 2131755145;
    public static final int album_cancel = 2131755146;
    public static final int album_check = 2131755147;
    public static final int album_check_album_little = 2131755148;
    public static final int album_check_image_little = 2131755149;
    public static final int album_check_video_little = 2131755150;
    public static final int album_confirm = 2131755151;
    public static final int album_converting = 2131755152;
    public static final int album_item_unavailable = 2131755153;
    public static final int album_loading = 2131755154;
    public static final int album_menu_finish = 2131755155;
    public static final int album_not_found_album = 2131755156;
    public static final int album_not_found_image = 2131755157;
    public static final int album_not_found_video = 2131755158;
    public static final int album_ok = 2131755159;
    public static final int album_permission_camera_image_failed_hint = 2131755160;
    public static final int album_permission_camera_video_failed_hint = 2131755161;
    public static final int album_permission_storage_failed_hint = 2131755162;
    public static final int album_take_file_unavailable = 2131755163;
    public static final int album_thumbnail = 2131755164;
    public static final int album_title = 2131755165;
    public static final int album_title_permission_failed = 2131755166;
    public static final int amap_map3d_app_name = 2131755168;
    public static final int app_login_name = 2131755174;
    public static final int app_login_welcome = 2131755175;
    public static final int app_name = 2131755176;
    public static final int app_use_agree = 2131755180;
    public static final int app_use_pri = 2131755181;
    public static final int app_use_ser = 2131755182;
    public static final int app_use_yueding = 2131755183;
    public static final int appbar_scrolling_view_behavior = 2131755184;
    public static final int applied_to_join = 2131755185;
    public static final int apply_str = 2131755188;
    public static final int back = 2131755218;
    public static final int banner_adapter_null_error = 2131755220;
    public static final int base_add_remark = 2131755221;
    public static final int base_and = 2131755222;
    public static final int base_area = 2131755223;
    public static final int base_birth = 2131755224;
    public static final int base_btn_create_organization = 2131755225;
    public static final int base_btn_join_campus = 2131755226;
    public static final int base_btn_join_organization = 2131755227;
    public static final int base_btn_to_jm = 2131755228;
    public static final int base_campus_code_str = 2131755229;
    public static final int base_class_str = 2131755230;
    public static final int base_close = 2131755231;
    public static final int base_colon = 2131755232;
    public static final int base_complete = 2131755233;
    public static final int base_currency_symbol = 2131755234;
    public static final int base_disable_tip = 2131755235;
    public static final int base_duo_name = 2131755236;
    public static final int base_edit_remark = 2131755237;
    public static final int base_edit_remark_hint = 2131755238;
    public static final int base_enable_tip = 2131755239;
    public static final int base_exit = 2131755240;
    public static final int base_exit_tag = 2131755241;
    public static final int base_gender = 2131755242;
    public static final int base_get_verification_code = 2131755243;
    public static final int base_getting_location = 2131755244;
    public static final int base_head_icon = 2131755245;
    public static final int base_input_verification_code = 2131755246;
    public static final int base_invite_you_join = 2131755247;
    public static final int base_jmtype_area = 2131755248;
    public static final int base_jmtype_single = 2131755249;
    public static final int base_location_cancel = 2131755250;
    public static final int base_location_fail = 2131755251;
    public static final int base_location_setting = 2131755252;
    public static final int base_manager_str = 2131755253;
    public static final int base_name = 2131755254;
    public static final int base_next = 2131755255;
    public static final int base_no_organization_info = 2131755256;
    public static final int base_no_organization_info1 = 2131755257;
    public static final int base_no_organization_info2 = 2131755258;
    public static final int base_no_organization_tip = 2131755259;
    public static final int base_notice = 2131755260;
    public static final int base_pay_ali = 2131755261;
    public static final int base_pay_bank = 2131755262;
    public static final int base_pay_cash = 2131755263;
    public static final int base_pay_dazong = 2131755264;
    public static final int base_pay_online = 2131755265;
    public static final int base_pay_type = 2131755266;
    public static final int base_pay_wx = 2131755267;
    public static final int base_phone = 2131755268;
    public static final int base_plus_sign = 2131755269;
    public static final int base_remark = 2131755270;
    public static final int base_scan_str = 2131755271;
    public static final int base_setting = 2131755272;
    public static final int base_share_back = 2131755273;
    public static final int base_share_cancel = 2131755274;
    public static final int base_share_fail = 2131755275;
    public static final int base_share_refuse = 2131755276;
    public static final int base_share_success = 2131755277;
    public static final int base_start_study_str = 2131755278;
    public static final int base_sure = 2131755279;
    public static final int base_sys_location_off = 2131755280;
    public static final int base_teach_btn1 = 2131755281;
    public static final int base_teach_tab1 = 2131755282;
    public static final int base_teach_tab2 = 2131755283;
    public static final int base_teach_tab3 = 2131755284;
    public static final int base_teach_tab4 = 2131755285;
    public static final int base_teach_tab5 = 2131755286;
    public static final int base_teach_tab6 = 2131755287;
    public static final int base_teach_tag1 = 2131755288;
    public static final int base_teach_tag2 = 2131755289;
    public static final int base_teach_tag3 = 2131755290;
    public static final int base_teach_tip1 = 2131755291;
    public static final int base_teacher_str = 2131755292;
    public static final int base_teacher_tip = 2131755293;
    public static final int base_to_setting = 2131755294;
    public static final int base_tt_back_now = 2131755295;
    public static final int base_volley_data_null = 2131755296;
    public static final int base_volley_error = 2131755297;
    public static final int base_volley_no_connection = 2131755298;
    public static final int base_volley_no_data = 2131755299;
    public static final int base_volley_time_out = 2131755300;
    public static final int base_welcome_str = 2131755301;
    /**
     * basetxt_complete6 is 2131755523, which is 222 past base_welcome_str (2131755301). The
     * following basetxt_ entries jump by hundreds more each, up to 2131756462.
     */
    public static final int basetxt_complete6 = 2131755523;
    public static final int basetxt_failed_ictures2324 = 2131755654;
    public static final int basetxt_pictursfully3121 = 2131756059;
    public static final int basetxt_unable_album2021 = 2131756437;
    public static final int basetxt_upload_failed1315 = 2131756456;
    public static final int basetxt_uploadfailed2218 = 2131756462;
    public static final int begin_test_str = 2131756573;
    public static final int bind = 2131756578;
    public static final int bit_rate = 2131756579;
    public static final int bottom_sheet_behavior = 2131756580;
    public static final int btn_agree = 2131756586;
    public static final int btn_disable = 2131756587;
    public static final int btn_enable = 2131756588;
    public static final int btn_exit = 2131756589;
    public static final int btn_no_agree = 2131756592;
    public static final int btn_preview = 2131756593;
    public static final int buy_success = 2131756600;
    public static final int campus_str = 2131756633;
    public static final int cancel = 2131756637;
    public static final int capture_show_title = 2131756640;
    public static final int character_counter_content_description = 2131756649;
    public static final int character_counter_overflowed_content_description = 2131756650;
    public static final int character_counter_pattern = 2131756651;
    public static final int chat_btn_txt = 2131756655;
    public static final int chip_text = 2131756661;
    public static final int class_type_str = 2131756667;
    public static final int clear_text_end_icon_content_description = 2131756670;
    /**
     * close and base_close (2131755231) are separate entries with separate ids. The same holds for
     * cancel and album_cancel; for exit, base_exit and btn_exit; for setting, settings and
     * base_setting; and for invite_you_join and base_invite_you_join. Swapping one for another
     * still compiles but shows whatever text the other entry holds.
     */
    public static final int close = 2131756672;
    public static final int clue_already_in = 2131756673;
    public static final int clue_no_select = 2131756674;
    public static final int clue_not_in = 2131756675;
    public static final int clue_status1 = 2131756676;
    public static final int clue_status2 = 2131756677;
    public static final int clue_status3 = 2131756678;
    public static final int clue_status4 = 2131756679;
    public static final int clue_tip1 = 2131756680;
    public static final int clue_tip2 = 2131756681;
    public static final int common_permission_access_media_location = 2131756684;
    public static final int common_permission_activity_recognition_api29 = 2131756685;
    public static final int common_permission_activity_recognition_api30 = 2131756686;
    public static final int common_permission_alarms_reminders = 2131756687;
    public static final int common_permission_alert = 2131756688;
    public static final int common_permission_all_file_access = 2131756689;
    public static final int common_permission_allow_notifications = 2131756690;
    public static final int common_permission_allow_notifications_access = 2131756691;
    public static final int common_permission_apps_with_usage_access = 2131756692;
    public static final int common_permission_background_default_option_label = 2131756693;
    public static final int common_permission_background_location_fail_hint = 2131756694;
    public static final int common_permission_background_sensors_fail_hint = 2131756695;
    public static final int common_permission_body_sensors = 2131756696;
    public static final int common_permission_body_sensors_background = 2131756697;
    public static final int common_permission_calendar = 2131756698;
    public static final int common_permission_call_logs = 2131756699;
    public static final int common_permission_camera = 2131756700;
    public static final int common_permission_comma = 2131756701;
    public static final int common_permission_contacts = 2131756702;
    public static final int common_permission_denied = 2131756703;
    public static final int common_permission_description = 2131756704;
    public static final int common_permission_display_over_other_apps = 2131756705;
    public static final int common_permission_do_not_disturb_access = 2131756706;
    public static final int common_permission_fail_assign_hint = 2131756707;
    public static final int common_permission_fail_hint = 2131756708;
    public static final int common_permission_get_installed_apps = 2131756709;
    public static final int common_permission_goto_setting_page = 2131756710;
    public static final int common_permission_granted = 2131756711;
    public static final int common_permission_ignore_battery_optimize = 2131756712;
    public static final int common_permission_image_and_video = 2131756713;
    public static final int common_permission_install_unknown_apps = 2131756714;
    public static final int common_permission_location = 2131756715;
    public static final int common_permission_location_background = 2131756716;
    public static final int common_permission_manual_assign_fail_background_location_hint = 2131756717;
    public static final int common_permission_manual_assign_fail_background_sensors_hint = 2131756718;
    public static final int common_permission_manual_assign_fail_hint = 2131756719;
    public static final int common_permission_manual_fail_hint = 2131756720;
    public static final int common_permission_media_location_hint_fail = 2131756721;
    public static final int common_permission_message = 2131756722;
    public static final int common_permission_microphone = 2131756723;
    public static final int common_permission_modify_system_settings = 2131756724;
    public static final int common_permission_music_and_audio = 2131756725;
    public static final int common_permission_nearby_devices = 2131756726;
    public static final int common_permission_phone = 2131756727;
    public static final int common_permission_picture_in_picture = 2131756728;
    public static final int common_permission_post_notifications = 2131756729;
    public static final int common_permission_sms = 2131756730;
    public static final int common_permission_storage = 2131756731;
    public static final int common_permission_unknown = 2131756732;
    public static final int common_permission_vpn = 2131756733;
    public static final int compare_last_week = 2131756734;
    public static final int congratulations_to_pass = 2131756736;
    public static final int course_audition = 2131756776;
    public static final int course_category_str = 2131756779;
    public static final int course_group = 2131756786;
    public static final int course_name_str = 2131756793;
    public static final int course_package_str = 2131756795;
    public static final int course_selling_price_str = 2131756797;
    public static final int course_single = 2131756810;
    public static final int course_time_str = 2131756813;
    public static final int create_account = 2131756825;
    public static final int cursor_status = 2131756850;
    public static final int customer_services_check_qrcode = 2131756851;
    public static final int data_loading = 2131756853;
    public static final int dd_share_duochat = 2131756854;
    public static final int dd_share_qq = 2131756855;
    public static final int dd_share_save_album = 2131756856;
    public static final int dd_share_tab = 2131756857;
    public static final int dd_share_wb = 2131756858;
    public static final int dd_share_wxf = 2131756859;
    public static final int dd_share_wxp = 2131756860;
    public static final int de_hetong_str = 2131756861;
    public static final int decode_exception = 2131756862;
    public static final int decode_fail = 2131756863;
    public static final int delete = 2131756869;
    public static final int dialog_title = 2131756871;
    public static final int digits_id_card_code = 2131756872;
    public static final int do_loading = 2131756917;
    public static final int edit = 2131756927;
    public static final int error_icon_content_description = 2131756937;
    public static final int exit = 2131756954;
    public static final int exposed_dropdown_menu_content_description = 2131756955;
    public static final int fab_transformation_scrim_behavior = 2131756956;
    public static final int fab_transformation_sheet_behavior = 2131756957;
    public static final int failed_to_crop_video = 2131756959;
    public static final int fps = 2131756987;
    public static final int gender_man = 2131757018;
    public static final int gender_nv = 2131757019;
    public static final int genlian_bfbf = 2131757021;
    public static final int genlian_qbybf = 2131757022;
    public static final int genlian_wbf = 2131757023;
    public static final int get_auth_code = 2131757024;
    public static final int get_pic_fail = 2131757025;
    public static final int gp_download_tips = 2131757028;
    public static final int hdCanle = 2131757046;
    public static final int hdConfirm = 2131757047;
    /**
     * hdRhythm_2_low comes first and hdRhythm_default_zone last because, in this ordering, digits
     * sort before upper-case letters and upper-case letters sort before lower-case ones. The ids
     * rise in the same order, from 2131757048 to 2131757082.
     */
    public static final int hdRhythm_2_low = 2131757048;
    public static final int hdRhythm_Click = 2131757049;
    public static final int hdRhythm_CommonRhythmPattern = 2131757050;
    public static final int hdRhythm_Default = 2131757051;
    public static final int hdRhythm_DragNoteHint = 2131757052;
    public static final int hdRhythm_FootOpen = 2131757053;
    public static final int hdRhythm_FourTrack = 2131757054;
    public static final int hdRhythm_Grade1 = 2131757055;
    public static final int hdRhythm_Grade2 = 2131757056;
    public static final int hdRhythm_Grade3 = 2131757057;
    public static final int hdRhythm_LeftFoot = 2131757058;
    public static final int hdRhythm_LeftHand = 2131757059;
    public static final int hdRhythm_NoSnareNote = 2131757060;
    public static final int hdRhythm_NoteScolling = 2131757061;
    public static final int hdRhythm_NoteTypeBtnTip = 2131757062;
    public static final int hdRhythm_PresetSection = 2131757063;
    public static final int hdRhythm_Random = 2131757064;
    public static final int hdRhythm_RighttFoot = 2131757065;
    public static final int hdRhythm_RighttHand = 2131757066;
    public static final int hdRhythm_SelecteNoteBylimb = 2131757067;
    public static final int hdRhythm_Slelect2 = 2131757068;
    public static final int hdRhythm_Slelect3 = 2131757069;
    public static final int hdRhythm_SlelectAll = 2131757070;
    public static final int hdRhythm_SlelectHigh = 2131757071;
    public static final int hdRhythm_SlelectLow = 2131757072;
    public static final int hdRhythm_SlelectMid = 2131757073;
    public static final int hdRhythm_SlelectNote = 2131757074;
    public static final int hdRhythm_SlelectNoteHint = 2131757075;
    public static final int hdRhythm_SnareOpen = 2131757076;
    public static final int hdRhythm_StyleMusicRhythm = 2131757077;
    public static final int hdRhythm_Trap = 2131757078;
    public static final int hdRhythm_TrapHint = 2131757079;
    public static final int hdRhythm_TrapHint02 = 2131757080;
    public static final int hdRhythm_TwoTrack = 2131757081;
    public static final int hdRhythm_default_zone = 2131757082;
    public static final int hide_bottom_view_on_scroll_behavior = 2131757084;
    public static final int hint_course_name_str = 2131757086;
    public static final int hint_course_price_str = 2131757087;
    public static final int hint_course_time_str = 2131757088;
    public static final int hint_no_write = 2131757090;
    public static final int hint_please_write = 2131757091;
    public static final int hint_please_write_name = 2131757092;
    public static final int hint_write_input_code = 2131757094;
    public static final int hms_apk_not_installed_hints = 2131757095;
    public static final int hms_bindfaildlg_message = 2131757096;
    public static final int hms_bindfaildlg_title = 2131757097;
    public static final int hms_confirm = 2131757098;
    public static final int hms_is_spoof = 2131757099;
    public static final int hms_push_channel = 2131757100;
    public static final int hms_push_google = 2131757101;
    public static final int hms_push_vmall = 2131757102;
    public static final int hms_spoof_hints = 2131757103;
    public static final int how_get_invite_code = 2131757107;
    public static final int hw_reform_tip1 = 2131757126;
    public static final int hw_reform_tip2 = 2131757127;
    public static final int hw_select_nopack = 2131757129;
    public static final int hw_select_pack = 2131757130;
    public static final int hw_select_pack_lesson1 = 2131757131;
    public static final int hw_select_pack_lesson2 = 2131757132;
    public static final int icon_content_description = 2131757144;
    public static final int ijkplayer_dummy = 2131757154;
    public static final int indicator_color_error = 2131757176;
    public static final int input_auth_code = 2131757178;
    public static final int invite_join_campus_arcode = 2131757193;
    public static final int invite_refuse_reason = 2131757199;
    public static final int invite_refuse_reason_limit = 2131757200;
    public static final int invite_tj_desc = 2131757201;
    public static final int invite_type_qq = 2131757202;
    public static final int invite_type_wx = 2131757203;
    public static final int invite_you = 2131757204;
    public static final int invite_you_group = 2131757205;
    public static final int invite_you_join = 2131757206;
    public static final int item_view_role_description = 2131757207;
    public static final int jian_str = 2131757209;
    public static final int jie_str = 2131757211;
    public static final int join_success = 2131757251;
    public static final int load_cost = 2131757338;
    public static final int loading = 2131757343;
    public static final int loading_go_auth = 2131757344;
    public static final int loading_go_pay = 2131757345;
    public static final int local_file_not_exist = 2131757346;
    public static final int logoutTip = 2131757380;
    public static final int look_other = 2131757382;
    public static final int material_slider_range_end = 2131757408;
    public static final int material_slider_range_start = 2131757409;
    public static final int media_information = 2131757428;
    public static final int meijin_str = 2131757430;
    /**
     * mi__selected_audio_track sorts before mi_bit_rate because '_' (0x5F) has a lower character
     * code than 'b' (0x62). The double underscore is part of the name and has to be written that
     * way when referenced.
     */
    public static final int mi__selected_audio_track = 2131757443;
    public static final int mi__selected_subtitle_track = 2131757444;
    public static final int mi__selected_video_track = 2131757445;
    public static final int mi_bit_rate = 2131757446;
    public static final int mi_channels = 2131757447;
    public static final int mi_codec = 2131757448;
    public static final int mi_frame_rate = 2131757449;
    public static final int mi_language = 2131757450;
    public static final int mi_length = 2131757451;
    public static final int mi_media = 2131757452;
    public static final int mi_pixel_format = 2131757453;
    public static final int mi_player = 2131757454;
    public static final int mi_profile_level = 2131757455;
    public static final int mi_resolution = 2131757456;
    public static final int mi_sample_rate = 2131757457;
    public static final int mi_stream_fmt1 = 2131757458;
    public static final int mi_type = 2131757459;
    public static final int move_trag = 2131757579;
    public static final int msg_hw_to_cmmt = 2131757615;
    public static final int msg_hw_to_show = 2131757616;
    public static final int msg_hw_to_stu = 2131757617;
    public static final int mtrl_badge_numberless_content_description = 2131757642;
    public static final int mtrl_chip_close_icon_content_description = 2131757643;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131757644;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131757645;
    public static final int mtrl_picker_a11y_next_month = 2131757646;
    public static final int mtrl_picker_a11y_prev_month = 2131757647;
    public static final int mtrl_picker_announce_current_selection = 2131757648;
    public static final int mtrl_picker_cancel = 2131757649;
    public static final int mtrl_picker_confirm = 2131757650;
    public static final int mtrl_picker_date_header_selected = 2131757651;
    public static final int mtrl_picker_date_header_title = 2131757652;
    public static final int mtrl_picker_date_header_unselected = 2131757653;
    public static final int mtrl_picker_day_of_week_column_header = 2131757654;
    public static final int mtrl_picker_invalid_format = 2131757655;
    public static final int mtrl_picker_invalid_format_example = 2131757656;
    public static final int mtrl_picker_invalid_format_use = 2131757657;
    public static final int mtrl_picker_invalid_range = 2131757658;
    public static final int mtrl_picker_navigate_to_year_description = 2131757659;
    public static final int mtrl_picker_out_of_range = 2131757660;
    public static final int mtrl_picker_range_header_only_end_selected = 2131757661;
    public static final int mtrl_picker_range_header_only_start_selected = 2131757662;
    public static final int mtrl_picker_range_header_selected = 2131757663;
    public static final int mtrl_picker_range_header_title = 2131757664;
    public static final int mtrl_picker_range_header_unselected = 2131757665;
    public static final int mtrl_picker_save = 2131757666;
    public static final int mtrl_picker_text_input_date_hint = 2131757667;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131757668;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131757669;
    public static final int mtrl_picker_text_input_day_abbr = 2131757670;
    public static final int mtrl_picker_text_input_month_abbr = 2131757671;
    public static final int mtrl_picker_text_input_year_abbr = 2131757672;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131757673;
    public static final int mtrl_picker_toggle_to_day_selection = 2131757674;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131757675;
    public static final int mtrl_picker_toggle_to_year_selection = 2131757676;
    public static final int need_register_str = 2131757692;
    public static final int newBindTip = 2131757695;
    public static final int no = 2131757698;
    public static final int no_camera_permission = 2131757699;
    public static final int no_install_QQ = 2131757702;
    public static final int no_install_wx = 2131757703;
    public static final int no_live = 2131757704;
    public static final int no_live_notice = 2131757705;
    public static final int no_location_permission = 2131757706;
    public static final int no_open_live = 2131757709;
    public static final int no_permission1 = 2131757713;
    public static final int no_permission2 = 2131757714;
    public static final int no_practice_cur_week = 2131757716;
    public static final int no_practice_last_week = 2131757717;
    public static final int no_select_str = 2131757718;
    public static final int no_upload = 2131757721;
    public static final int not_required_str = 2131757723;
    public static final int organization_teach_category = 2131757748;
    public static final int pack_down = 2131757868;
    public static final int pack_up = 2131757888;
    public static final int password_digits = 2131757889;
    public static final int password_toggle_content_description = 2131757894;
    public static final int path_password_eye = 2131757895;
    public static final int path_password_eye_mask_strike_through = 2131757896;
    public static final int path_password_eye_mask_visible = 2131757897;
    public static final int path_password_strike_through = 2131757898;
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
    public static final int pic_clip = 2131757940;
    public static final int pickerview_cancel = 2131757941;
    public static final int pickerview_day = 2131757942;
    public static final int pickerview_hours = 2131757943;
    public static final int pickerview_minutes = 2131757944;
    public static final int pickerview_month = 2131757945;
    public static final int pickerview_seconds = 2131757946;
    public static final int pickerview_submit = 2131757947;
    public static final int pickerview_year = 2131757948;
    public static final int please_input_name = 2131757955;
    public static final int please_input_refused_cause = 2131757956;
    public static final int please_input_str = 2131757957;
    public static final int please_input_stu_account = 2131757958;
    public static final int please_input_valid_account = 2131757959;
    public static final int please_input_valid_email = 2131757960;
    public static final int please_input_valid_phone = 2131757961;
    public static final int please_select_str = 2131757962;
    public static final int prepare_knock = 2131757975;
    public static final int price_symbol_str = 2131757978;
    public static final int processing = 2131757981;
    public static final int push_cat_body = 2131757982;
    public static final int push_cat_head = 2131757983;
    public static final int re_test_str = 2131757999;
    public static final int re_upload_str = 2131758000;
    public static final int recent = 2131758003;
    public static final int resend = 2131758014;
    public static final int reset = 2131758015;
    public static final int resetTip = 2131758016;
    public static final int reset_cover_str = 2131758017;
    public static final int rhythm_2series = 2131758022;
    public static final int rhythm_3series = 2131758023;
    public static final int rhythm_act1 = 2131758024;
    /**
     * Numeric suffixes sort as text, so rhythm_act10 (2131758025) comes right after rhythm_act1
     * (2131758024) and well before rhythm_act2 (2131758035). The size of an id therefore says
     * nothing about which numbered act it belongs to.
     */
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
     * The act suffixes present here are 1 to 27, 30 to 37 and 39 to 53. Any code that builds these
     * names from a counter, for example with Resources.getIdentifier, has to skip 28, 29 and 38,
     * or it gets 0 back for those.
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
    public static final int rhythm_tip1 = 2131758084;
    public static final int rhythm_tip2 = 2131758085;
    public static final int rhythm_tip3 = 2131758086;
    public static final int rhythm_tip4 = 2131758087;
    public static final int rhythm_train_stat = 2131758088;
    public static final int rhythm_train_stat_day = 2131758089;
    public static final int rhythm_train_stat_total = 2131758090;
    public static final int rhythm_train_stat_week = 2131758091;
    public static final int rhythm_vag_grade = 2131758092;
    public static final int sample = 2131758284;
    public static final int save_str = 2131758285;
    public static final int scan_album = 2131758299;
    public static final int scan_decoding = 2131758300;
    public static final int search_menu_title = 2131758308;
    public static final int search_str = 2131758309;
    public static final int see_more = 2131758310;
    public static final int seek_cost = 2131758311;
    public static final int seek_load_cost = 2131758312;
    public static final int select_all = 2131758315;
    public static final int select_campus_str = 2131758316;
    public static final int select_mechanism_str = 2131758323;
    public static final int select_organization_category = 2131758324;
    public static final int select_organization_category_desc = 2131758325;
    public static final int select_scan_pic = 2131758327;
    public static final int setting = 2131758338;
    public static final int settings = 2131758377;
    public static final int share_app_name = 2131758378;
    public static final int share_to = 2131758379;
    public static final int share_to_pyq = 2131758380;
    public static final int share_to_qq = 2131758381;
    public static final int share_to_wb = 2131758382;
    public static final int share_to_wbs = 2131758383;
    public static final int share_to_wxf = 2131758384;
    public static final int share_to_wxq = 2131758385;
    public static final int show_info = 2131758391;
    public static final int sms_invite_done = 2131758401;
    public static final int sound_status_cancel_txt = 2131758408;
    public static final int sound_status_last_txt = 2131758409;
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
    public static final int status_bar_notification_info_overflow = 2131758433;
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
     * string_week1 to string_week7 take the consecutive ids 2131758449 to 2131758455. Choosing one
     * by adding n to a base id only works for n from 1 to 7. Outside that range it lands on
     * string_unregister below or string_xiajiang above, with no error. An array of the seven
     * constants keeps the choice bounded.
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
    public static final int tab_hetong_unsigned = 2131758510;
    public static final int tcp_speed = 2131758555;
    public static final int to_other = 2131758587;
    public static final int to_select_str = 2131758589;
    public static final int toggle_player = 2131758593;
    public static final int toggle_ratio = 2131758594;
    public static final int toggle_render = 2131758595;
    public static final int tracks = 2131758596;
    public static final int train_stat = 2131758597;
    public static final int tt_apply = 2131758599;
    public static final int tt_apply_unit = 2131758600;
    public static final int tutor_setting = 2131758604;
    public static final int upload_head_icon = 2131758608;
    public static final int upload_hw_desc_hint = 2131758609;
    public static final int upload_pic_album = 2131758610;
    public static final int upload_pic_camera = 2131758611;
    public static final int upload_pic_title = 2131758613;
    public static final int upload_str = 2131758614;
    public static final int upload_video_album = 2131758615;
    public static final int upload_video_camera = 2131758616;
    public static final int upload_video_str = 2131758619;
    public static final int upload_video_title = 2131758621;
    public static final int uploaded_not_str = 2131758622;
    public static final int uploaded_str = 2131758623;
    public static final int use_agree_title = 2131758624;
    public static final int v_cache = 2131758628;
    public static final int vdec = 2131758629;
    public static final int video_get_fail = 2131758635;
    public static final int vip_buy_success = 2131758641;
    public static final int wait_principal_confirm = 2131758645;
    public static final int wechat_invite_ta = 2131758691;
    public static final int wo_str = 2131758695;
    public static final int woshi_str = 2131758696;
    public static final int yes = 2131758698;
    public static final int you_no_open_live = 2131758700;
    /**
     * This is the last and largest id: 2131758702 is 0x7F100E6E, which is entry index 3694
     * (0x0E6E). It is well below Integer.MAX_VALUE (2147483647). With 0x7F as the top byte, every
     * id in this class stays positive as a Java int.
     */
    public static final int yuan_str = 2131758702;

    /**
     * The constructor is private and empty so the class cannot be instantiated; it serves only as
     * a namespace for the constants above.
     */
    private R$string() {
    }
}
