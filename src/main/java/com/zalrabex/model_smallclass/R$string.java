package com.zalrabex.model_smallclass;

/**
 * Holds only static final int fields with constant initializers, so javac copies each value into
 * every class that reads it. A class compiled against an older copy of this table keeps the older
 * number until it is rebuilt too. The class is final and has no instance state, so it is never
 * constructed.
 */
public final class R$string {

    /**
     * Every value here is an Android resource ID in the 0xPPTTEEEE layout. 0x7f is the package
     * byte, 0x10 is the type byte shared by all fields in this class, and the low 16 bits are the
     * entry, so 0x7f10000f has entry 15. The 0x7f high byte keeps each value a positive int. None
     * is 0, the value the platform treats as "no resource", so a 0 held elsewhere can never be
     * mistaken for one of these strings.
     */
    public static final int N_A=0x7f100000;
    /**
     * Each of the three StatusView states has a Btn, a MsgOne and a MsgTwo string. Name order
     * groups the IDs by part, not by state, so Empty holds 0x01, 0x04 and 0x07. To pick a string
     * for a state, map the state explicitly rather than adding a state index to one base ID.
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
     * The six TrackType IDs run 0x0a to 0x0f in alphabetical order: audio, metadata, subtitle,
     * timedtext, unknown, video. That order is only the name order, so a numeric track type cannot
     * be turned into one of these IDs by adding it to TrackType_audio.
     */
    public static final int TrackType_audio = 0x7f10000a;
    public static final int TrackType_metadata = 0x7f10000b;
    public static final int TrackType_subtitle = 0x7f10000c;
    public static final int TrackType_timedtext = 0x7f10000d;
    public static final int TrackType_unknown = 0x7f10000e;
    public static final int TrackType_video = 0x7f10000f;
    /**
     * The six aspect-ratio IDs run 0x10 to 0x15 in name order, not in any order of the modes they
     * label.
     */
    public static final int VideoView_ar_16_9_fit_parent = 0x7f100010;
    public static final int VideoView_ar_4_3_fit_parent = 0x7f100011;
    public static final int VideoView_ar_aspect_fill_parent = 0x7f100012;
    public static final int VideoView_ar_aspect_fit_parent = 0x7f100013;
    public static final int VideoView_ar_aspect_wrap_content = 0x7f100014;
    public static final int VideoView_ar_match_parent = 0x7f100015;
    public static final int VideoView_error_button = 0x7f100016;
    public static final int VideoView_error_text_invalid_progressive_playback = 0x7f100017;
    public static final int VideoView_error_text_unknown = 0x7f100018;
    /**
     * Uppercase sorts before lowercase, so VideoView_player_none (0x1c) lands after the three
     * capitalised player names. VideoView_render_none (0x1d) comes first among the render entries
     * because "n" sorts before "s" and "t". A "none" entry is therefore not at a fixed position
     * within its group.
     */
    public static final int VideoView_player_AndroidMediaPlayer = 0x7f100019;
    public static final int VideoView_player_IjkExoMediaPlayer = 0x7f10001a;
    public static final int VideoView_player_IjkMediaPlayer = 0x7f10001b;
    public static final int VideoView_player_none = 0x7f10001c;
    public static final int VideoView_render_none = 0x7f10001d;
    public static final int VideoView_render_surface_view = 0x7f10001e;
    public static final int VideoView_render_texture_view = 0x7f10001f;
    public static final int a_cache=0x7f100020;
    /**
     * Entry numbers are not contiguous. aatRhythmEmpty is 0x7f100021 but the next field is
     * 0x7f100023, and add_desc jumps to 0x56 from 0x3d on the line before. Code must never step
     * from one ID to another by adding an offset.
     */
    public static final int aatRhythmEmpty = 0x7f100021;
    public static final int abc_action_bar_home_description = 0x7f100023;
    public static final int abc_action_bar_up_description = 0x7f100024;
    public static final int abc_action_menu_overflow_description = 0x7f100025;
    public static final int abc_action_mode_done = 0x7f100026;
    public static final int abc_activity_chooser_view_see_all = 0x7f100027;
    public static final int abc_activitychooserview_choose_application = 0x7f100028;
    public static final int abc_capital_off = 0x7f100029;
    public static final int abc_capital_on = 0x7f10002a;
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
    public static final int abc_search_hint = 0x7f100035;
    public static final int abc_searchview_description_clear = 0x7f100036;
    public static final int abc_searchview_description_query = 0x7f100037;
    public static final int abc_searchview_description_search = 0x7f100038;
    public static final int abc_searchview_description_submit = 0x7f100039;
    public static final int abc_searchview_description_voice = 0x7f10003a;
    public static final int abc_shareactionprovider_share_with = 0x7f10003b;
    public static final int abc_shareactionprovider_share_with_application = 0x7f10003c;
    public static final int abc_toolbar_collapse_description = 0x7f10003d;
    public static final int add_desc=0x7f100056;
    public static final int affirm_fail=0x7f10005a;
    public static final int afford_str=0x7f10005b;
    public static final int after_day=0x7f10005c;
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
    public static final int album_permission_camera_image_failed_hint = 0x7f100098;
    public static final int album_permission_camera_video_failed_hint = 0x7f100099;
    public static final int album_permission_storage_failed_hint = 0x7f10009a;
    public static final int album_take_file_unavailable = 0x7f10009b;
    public static final int album_thumbnail = 0x7f10009c;
    public static final int album_title = 0x7f10009d;
    public static final int album_title_permission_failed = 0x7f10009e;
    public static final int all_nameinfo=0x7f10009f;
    public static final int amap_map3d_app_name=0x7f1000a0;
    public static final int anchor_auth_time=0x7f1000a1;
    public static final int anonymous_evaluation=0x7f1000a2;
    public static final int anonymous_evaluation_success=0x7f1000a3;
    public static final int app_company_name=0x7f1000a4;
    public static final int app_company_web=0x7f1000a5;
    public static final int app_login_name=0x7f1000a6;
    public static final int app_login_welcome=0x7f1000a7;
    public static final int app_name=0x7f1000a8;
    public static final int app_need_update_info=0x7f1000aa;
    public static final int app_statement=0x7f1000ab;
    public static final int app_use_agree=0x7f1000ac;
    public static final int app_use_pri=0x7f1000ad;
    public static final int app_use_ser=0x7f1000ae;
    public static final int app_use_yueding=0x7f1000af;
    public static final int appbar_scrolling_view_behavior=0x7f1000b0;
    public static final int applied_to_join=0x7f1000b1;
    public static final int apply_str=0x7f1000b4;
    public static final int audio_download_fail_str=0x7f1000c8;
    public static final int auth_application_committing=0x7f1000c9;
    public static final int auth_complete=0x7f1000ca;
    public static final int auth_corvidae=0x7f1000cb;
    public static final int auth_photo=0x7f1000cc;
    public static final int auth_refuse_cancel=0x7f1000cd;
    public static final int auth_refuse_sure1=0x7f1000ce;
    public static final int auth_refuse_sure2=0x7f1000cf;
    public static final int auth_refuse_sure3=0x7f1000d0;
    public static final int auth_refuse_sure4=0x7f1000d1;
    public static final int back=0x7f1000d2;
    public static final int back_homepage=0x7f1000d3;
    public static final int banner_adapter_null_error=0x7f1000d4;
    public static final int base_add_remark=0x7f1000d5;
    public static final int base_and=0x7f1000d6;
    public static final int base_area=0x7f1000d7;
    public static final int base_birth=0x7f1000d8;
    public static final int base_btn_create_organization=0x7f1000d9;
    public static final int base_btn_join_campus=0x7f1000da;
    public static final int base_btn_join_organization=0x7f1000db;
    public static final int base_btn_to_jm=0x7f1000dc;
    public static final int base_campus_code_str=0x7f1000dd;
    public static final int base_class_str=0x7f1000de;
    public static final int base_close=0x7f1000df;
    public static final int base_colon=0x7f1000e0;
    public static final int base_complete=0x7f1000e1;
    public static final int base_currency_symbol=0x7f1000e2;
    public static final int base_disable_tip=0x7f1000e3;
    public static final int base_duo_name=0x7f1000e4;
    public static final int base_edit_remark=0x7f1000e5;
    public static final int base_edit_remark_hint=0x7f1000e6;
    public static final int base_enable_tip=0x7f1000e7;
    public static final int base_exit=0x7f1000e8;
    public static final int base_exit_tag=0x7f1000e9;
    public static final int base_gender=0x7f1000ea;
    public static final int base_get_verification_code=0x7f1000eb;
    public static final int base_getting_location=0x7f1000ec;
    public static final int base_head_icon=0x7f1000ed;
    public static final int base_input_verification_code=0x7f1000ee;
    public static final int base_invite_you_join=0x7f1000ef;
    public static final int base_jmtype_area=0x7f1000f0;
    public static final int base_jmtype_single=0x7f1000f1;
    public static final int base_location_cancel=0x7f1000f2;
    public static final int base_location_fail=0x7f1000f3;
    public static final int base_location_setting=0x7f1000f4;
    public static final int base_manager_str=0x7f1000f5;
    public static final int base_name=0x7f1000f6;
    public static final int base_next=0x7f1000f7;
    public static final int base_no_organization_info=0x7f1000f8;
    public static final int base_no_organization_info1=0x7f1000f9;
    public static final int base_no_organization_info2=0x7f1000fa;
    public static final int base_no_organization_tip=0x7f1000fb;
    public static final int base_notice=0x7f1000fc;
    public static final int base_pay_ali=0x7f1000fd;
    public static final int base_pay_bank=0x7f1000fe;
    public static final int base_pay_cash=0x7f1000ff;
    public static final int base_pay_dazong=0x7f100100;
    public static final int base_pay_online=0x7f100101;
    public static final int base_pay_type=0x7f100102;
    public static final int base_pay_wx=0x7f100103;
    public static final int base_phone=0x7f100104;
    public static final int base_plus_sign=0x7f100105;
    public static final int base_remark=0x7f100106;
    public static final int base_scan_str=0x7f100107;
    public static final int base_setting=0x7f100108;
    public static final int base_share_back=0x7f100109;
    public static final int base_share_cancel=0x7f10010a;
    public static final int base_share_fail=0x7f10010b;
    public static final int base_share_refuse=0x7f10010c;
    public static final int base_share_success=0x7f10010d;
    public static final int base_start_study_str=0x7f10010e;
    public static final int base_sure=0x7f10010f;
    public static final int base_sys_location_off=0x7f100110;
    public static final int base_teach_btn1=0x7f100111;
    public static final int base_teach_tab1=0x7f100112;
    public static final int base_teach_tab2=0x7f100113;
    public static final int base_teach_tab3=0x7f100114;
    public static final int base_teach_tab4=0x7f100115;
    public static final int base_teach_tab5=0x7f100116;
    public static final int base_teach_tab6=0x7f100117;
    public static final int base_teach_tag1=0x7f100118;
    public static final int base_teach_tag2=0x7f100119;
    public static final int base_teach_tag3=0x7f10011a;
    public static final int base_teach_tip1=0x7f10011b;
    public static final int base_teacher_str=0x7f10011c;
    public static final int base_teacher_tip=0x7f10011d;
    public static final int base_to_setting=0x7f10011e;
    public static final int base_tt_back_now=0x7f10011f;
    public static final int base_volley_data_null=0x7f100120;
    public static final int base_volley_error=0x7f100121;
    public static final int base_volley_no_connection=0x7f100122;
    public static final int base_volley_no_data=0x7f100123;
    public static final int base_volley_time_out=0x7f100124;
    public static final int base_welcome_str=0x7f100125;
    /**
     * Names are compared as text, not as numbers. basetxt_03 (0x126) sorts before basetxt_033
     * (0x127), which sorts before basetxt_05 (0x128), and basetxt_1_to_165 only follows after
     * those.
     */
    public static final int basetxt_03=0x7f100126;
    public static final int basetxt_033=0x7f100127;
    public static final int basetxt_05=0x7f100128;
    public static final int basetxt_1_to_165=0x7f100129;
    public static final int basetxt_Cut_the_clip44=0x7f10012a;
    public static final int basetxt_Edit_video=0x7f10012b;
    public static final int basetxt_Please_selec28=0x7f10012c;
    public static final int basetxt_Please_wait_51=0x7f10012d;
    public static final int basetxt_Save_video_f17=0x7f10012e;
    public static final int basetxt_The_video_is28=0x7f10012f;
    public static final int basetxt_Video_end=0x7f100130;
    public static final int basetxt_Video_is_bei37=0x7f100131;
    public static final int basetxt_a_birthbe_seen2212=0x7f100132;
    public static final int basetxt_a_histoy_music4224=0x7f100133;
    public static final int basetxt_a_new_review1212=0x7f100134;
    public static final int basetxt_a_seconf_light3012=0x7f100135;
    public static final int basetxt_a_tiny_bit106=0x7f100136;
    public static final int basetxt_a_totaticles2113=0x7f100137;
    public static final int basetxt_a_wonde_review1812=0x7f100138;
    public static final int basetxt_a_workidrawals4933=0x7f100139;
    public static final int basetxt_abnormay_again3125=0x7f10013a;
    public static final int basetxt_abolish_concern1512=0x7f10013b;
    public static final int basetxt_about56=0x7f10013c;
    public static final int basetxt_access_ng_room3215=0x7f10013d;
    public static final int basetxt_accompa_volume2012=0x7f10013e;
    public static final int basetxt_accountdevices4033=0x7f10013f;
    /**
     * These two fields share a stem but are distinct IDs (0x140 and 0x141), not aliases for one
     * string. The same holds for the other stem pairs below, such as the two analysailure and the
     * two campus_empty entries.
     */
    public static final int basetxt_accountn_again4837=0x7f100140;
    public static final int basetxt_accountn_again5949=0x7f100141;
    public static final int basetxt_accountprivacy1915=0x7f100142;
    public static final int basetxt_accumulviewing2012=0x7f100143;
    public static final int basetxt_activity_cost1312=0x7f100144;
    public static final int basetxt_add_a_tsistant2412=0x7f100145;
    public static final int basetxt_add_address1118=0x7f100146;
    public static final int basetxt_add_hot_tags1218=0x7f100147;
    public static final int basetxt_add_in612=0x7f100148;
    public static final int basetxt_add_merchandise1515=0x7f100149;
    public static final int basetxt_add_new_teacher1515=0x7f10014a;
    public static final int basetxt_add_new_time1215=0x7f10014b;
    public static final int basetxt_add_to_cart1115=0x7f10014c;
    public static final int basetxt_adding_ts_time2218=0x7f10014d;
    public static final int basetxt_address76=0x7f10014e;
    public static final int basetxt_address_editing1512=0x7f10014f;
    public static final int basetxt_adjust_rogress2418=0x7f100150;
    public static final int basetxt_adopt56=0x7f100151;
    public static final int basetxt_advertiaddress2519=0x7f100152;
    public static final int basetxt_advertiaddress3225=0x7f100153;
    public static final int basetxt_advertisement136=0x7f100154;
    public static final int basetxt_advertssment2212=0x7f100155;
    public static final int basetxt_after_lpayment6966=0x7f100156;
    public static final int basetxt_after_red_over203153=0x7f100157;
    public static final int basetxt_after_snywhere8242=0x7f100158;
    public static final int basetxt_agree56=0x7f100159;
    public static final int basetxt_agree_t_failed2818=0x7f10015a;
    public static final int basetxt_agreemereement4636=0x7f10015b;
    public static final int basetxt_album56=0x7f10015c;
    public static final int basetxt_album_content1312=0x7f10015d;
    public static final int basetxt_album_iduction1812=0x7f10015e;
    public static final int basetxt_alipay610=0x7f10015f;
    public static final int basetxt_alipay_payment1415=0x7f100160;
    public static final int basetxt_alipay_rameter1615=0x7f100161;
    public static final int basetxt_all_music912=0x7f100162;
    public static final int basetxt_all_received1212=0x7f100163;
    public static final int basetxt_alreadssages2112=0x7f100164;
    public static final int basetxt_already_paid129=0x7f100165;
    public static final int basetxt_alreadyistered189=0x7f100166;
    public static final int basetxt_alreadytion_to259=0x7f100167;
    public static final int basetxt_alreadyxisting166=0x7f100168;
    public static final int basetxt_also46=0x7f100169;
    public static final int basetxt_amount_of_cash1412=0x7f10016a;
    public static final int basetxt_an_excd_file4224=0x7f10016b;
    public static final int basetxt_an_exce_note4833=0x7f10016c;
    public static final int basetxt_analys_error3527=0x7f10016d;
    public static final int basetxt_analysailure3427=0x7f10016e;
    public static final int basetxt_analysailure5242=0x7f10016f;
    public static final int basetxt_analysatedly4430=0x7f100170;
    public static final int basetxt_analysfailed3830=0x7f100171;
    public static final int basetxt_analysummary4939=0x7f100172;
    public static final int basetxt_analytfailed4230=0x7f100173;
    public static final int basetxt_anchor_aoliang2118=0x7f100174;
    public static final int basetxt_anchor_d_click1718=0x7f100175;
    public static final int basetxt_anchor_rotocol2221=0x7f100176;
    public static final int basetxt_andrew_payment2018=0x7f100177;
    public static final int basetxt_androidpayment2221=0x7f100178;
    /**
     * Again this is text order: the "1" in 912 sorts before the "6" in 96. So basetxt_anonymous912
     * is 0x179 and basetxt_anonymous96 is 0x17a, even though 96 is the smaller number.
     */
    public static final int basetxt_anonymous912=0x7f100179;
    public static final int basetxt_anonymous96=0x7f10017a;
    public static final int basetxt_applicamission2618=0x7f10017b;
    public static final int basetxt_applican_later5139=0x7f10017c;
    public static final int basetxt_applicaproblem1912=0x7f10017d;
    public static final int basetxt_applicssions2312=0x7f10017e;
    public static final int basetxt_appointng_time2421=0x7f10017f;
    public static final int basetxt_appupdate_tag=0x7f100180;
    public static final int basetxt_appupdate_tag1=0x7f100181;
    public static final int basetxt_are_youcashier4228=0x7f100182;
    public static final int basetxt_are_youeleased13090=0x7f100183;
    public static final int basetxt_are_youintment4727=0x7f100184;
    public static final int basetxt_are_youoadcast4836=0x7f100185;
    public static final int basetxt_are_youproduct4330=0x7f100186;
    public static final int basetxt_area43=0x7f100187;
    public static final int basetxt_area_of_campus1412=0x7f100188;
    public static final int basetxt_article76=0x7f100189;
    public static final int basetxt_assistasuccess2518=0x7f10018a;
    /**
     * "_" (0x5f) sorts before "t" (0x74). So basetxt_at_pres_status6237 gets 0x18b, ahead of
     * basetxt_at_prestatus6237 at 0x18c, even though the two names differ by one character.
     */
    public static final int basetxt_at_pres_status6237=0x7f10018b;
    public static final int basetxt_at_prestatus6237=0x7f10018c;
    public static final int basetxt_attentiwelfare5040=0x7f10018d;
    public static final int basetxt_audio__again4445=0x7f10018e;
    public static final int basetxt_audio__wrong2324=0x7f10018f;
    public static final int basetxt_audio_as_empty3424=0x7f100190;
    public static final int basetxt_audio_book=0x7f100191;
    public static final int basetxt_audio_d_failed2927=0x7f100192;
    public static final int basetxt_audio_issing1821=0x7f100193;
    public static final int basetxt_audit59=0x7f100194;
    public static final int basetxt_audit_failed1215=0x7f100195;
    public static final int basetxt_audit_progress1415=0x7f100196;
    public static final int basetxt_back_tove_room2115=0x7f100197;
    public static final int basetxt_balance79=0x7f100198;
    public static final int basetxt_bank46=0x7f100199;
    public static final int basetxt_bank_capayment1716=0x7f10019a;
    public static final int basetxt_basic__ratio2018=0x7f10019b;
    public static final int basetxt_basic_irmation1712=0x7f10019c;
    public static final int basetxt_batch_magement1612=0x7f10019d;
    public static final int basetxt_be21=0x7f10019e;
    public static final int basetxt_be_runcturer336=0x7f10019f;
    public static final int basetxt_beat_speed106=0x7f1001a0;
    public static final int basetxt_become_diately3724=0x7f1001a1;
    public static final int basetxt_beginne_guitar2318=0x7f1001a2;
    public static final int basetxt_being_bst_live2012=0x7f1001a3;
    public static final int basetxt_bindincampus2215=0x7f1001a4;
    public static final int basetxt_binding76=0x7f1001a5;
    public static final int basetxt_bindings89=0x7f1001a6;
    public static final int basetxt_birthday86=0x7f1001a7;
    public static final int basetxt_blackliagement2015=0x7f1001a8;
    public static final int basetxt_boardinsistant1815=0x7f1001a9;
    public static final int basetxt_book_audio_tag=0x7f1001aa;
    public static final int basetxt_book_video_tag=0x7f1001ab;
    public static final int basetxt_bounty_awarded2315=0x7f1001ac;
    public static final int basetxt_brief_iduction186=0x7f1001ad;
    public static final int basetxt_britneyconcert2321=0x7f1001ae;
    public static final int basetxt_businesservice3012=0x7f1001af;
    public static final int basetxt_buyer_paid1015=0x7f1001b0;
    public static final int basetxt_buying_c_needs2318=0x7f1001b1;
    public static final int basetxt_buying_m_needs2318=0x7f1001b2;
    public static final int basetxt_campus6=0x7f1001b3;
    public static final int basetxt_campus_address1412=0x7f1001b4;
    public static final int basetxt_campus_details1412=0x7f1001b5;
    public static final int basetxt_campus_empty2827=0x7f1001b6;
    public static final int basetxt_campus_empty3127=0x7f1001b7;
    public static final int basetxt_campus_name1112=0x7f1001b8;
    public static final int basetxt_campus_teacher1412=0x7f1001b9;
    public static final int basetxt_cancel_downloading1112=0x7f1001ba;
    public static final int basetxt_cancel_live=0x7f1001bb;
    public static final int basetxt_cancel_play1112=0x7f1001bc;
    public static final int basetxt_cancel_rvation1812=0x7f1001bd;
    public static final int basetxt_cancelession2112=0x7f1001be;
    public static final int basetxt_cancellf_order2112=0x7f1001bf;
    public static final int basetxt_cancellpayment2312=0x7f1001c0;
    public static final int basetxt_cancelreport1712=0x7f1001c1;
    public static final int basetxt_cannot_get_location=0x7f1001c2;
    public static final int basetxt_card_number116=0x7f1001c3;
    public static final int basetxt_cardholanation2315=0x7f1001c4;
    public static final int basetxt_cardholder109=0x7f1001c5;
    public static final int basetxt_cell_phbinding1812=0x7f1001c6;
    public static final int basetxt_cellphnumber1612=0x7f1001c7;
    public static final int basetxt_certifetails2112=0x7f1001c8;
    public static final int basetxt_change_password1512=0x7f1001c9;
    public static final int basetxt_change_picture5634=0x7f1001ca;

}
