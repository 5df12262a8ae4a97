/*
 * Maps string resource names to the integer IDs that Android lookups such as Context.getString and
 * Resources.getString accept. Every field is a public static final int, so another class that
 * reads one gets a compile-time constant copied into its own bytecode, and a changed value reaches
 * only callers that are recompiled. Each value follows the platform's 0xPPTTEEEE layout: 0x7f in
 * the top byte, the shared type byte 0x10, and a 16-bit entry index in the low half. Names appear
 * in code-point order, uppercase before lowercase, and the written values rise with them, so no
 * value repeats.
 */
package com.talletia.zgtclive;

/**
 * Holds constants only and is final, so it cannot be subclassed. Code reads a field by name, for
 * example getString with app_name passes 0x7f1000a8, and the platform returns the text stored
 * under that name for the current locale and configuration.
 */
public final class R$string
{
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
}
