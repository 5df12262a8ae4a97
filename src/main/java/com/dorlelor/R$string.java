/*
 * Maps every string resource name that the com.dorlelor package refers to onto its integer
 * resource ID, with one public static final int per name, so Java code can pass a typed constant
 * to Android resource lookups instead of a bare number. Most fields get their value from a literal
 * initializer and are therefore constant variables in the Java sense. A smaller set is declared
 * without an initializer and receives its value exactly once in the static initializer at the end
 * of the class, which changes how code elsewhere sees those values. Values grow as the names go
 * down in ASCII order, and the private constructor leaves the class usable only through static
 * field reads.
 */
package com.dorlelor;

import androidx.annotation.StringRes;

/**
 * Final and holding only static members, so nothing can extend it, and no instance can be built
 * because the only constructor is private. Every use is a static read such as R$string.app_name.
 * Because this is a top-level class whose name contains a dollar sign, code elsewhere must spell
 * it exactly as R$string.
 */
public final class R$string {
  /**
   * N_A holds 2131755008, the smallest value in the class, which is 0x7F100000 in hex. Every later
   * value keeps the same upper sixteen bits, 0x7F10, and differs only in the low sixteen bits.
   * Those low bits reach 0x0E77 at the last field, zuo_pin_list, since 2131758711 minus 2131755008
   * is 3703.
   */
  @StringRes
  public static final int N_A = 2131755008;

  /**
   * The androidx StringRes annotation marks the int as a string resource ID for static checks such
   * as Android lint, which can flag this value being passed where a different resource type is
   * expected. It does not wrap or change the number, so at run time the field is still a plain
   * int. Every field in the class carries the same annotation, and any field added here should
   * carry it too so the checks keep covering it.
   */
  @StringRes
  public static final int StatusView_Btn_Empty = 2131755009;

  /**
   * The StatusView names form three groups, Btn, MsgOne and MsgTwo, and each group has the
   * suffixes Empty, Error and NetError. They sort group by group, so StatusView_Btn_Error at
   * 2131755010 is three below StatusView_MsgOne_Error at 2131755013 and six below
   * StatusView_MsgTwo_Error at 2131755016. The same suffix in two groups is never the same ID.
   */
  @StringRes
  public static final int StatusView_Btn_Error = 2131755010;

  @StringRes
  public static final int StatusView_Btn_NetError = 2131755011;

  @StringRes
  public static final int StatusView_MsgOne_Empty = 2131755012;

  @StringRes
  public static final int StatusView_MsgOne_Error = 2131755013;

  @StringRes
  public static final int StatusView_MsgOne_NetError = 2131755014;

  @StringRes
  public static final int StatusView_MsgTwo_Empty = 2131755015;

  @StringRes
  public static final int StatusView_MsgTwo_Error = 2131755016;

  @StringRes
  public static final int StatusView_MsgTwo_NetError = 2131755017;

  /**
   * The TrackType IDs run 2131755018 to 2131755023 in name order: audio, metadata, subtitle,
   * timedtext, unknown, video. Their position reflects only the spelling of each name. Code that
   * maps some numeric track kind onto one of these needs an explicit table; adding an offset to
   * TrackType_audio gives the right field only by the accident of alphabetical order.
   */
  @StringRes
  public static final int TrackType_audio = 2131755018;

  @StringRes
  public static final int TrackType_metadata = 2131755019;

  @StringRes
  public static final int TrackType_subtitle = 2131755020;

  @StringRes
  public static final int TrackType_timedtext = 2131755021;

  @StringRes
  public static final int TrackType_unknown = 2131755022;

  @StringRes
  public static final int TrackType_video = 2131755023;

  /**
   * VideoView_ar_16_9_fit_parent at 2131755024 comes before VideoView_ar_4_3_fit_parent at
   * 2131755025 because the character 1 sorts below 4. Both digit-led names also come before the
   * letter-led ones such as VideoView_ar_aspect_fill_parent at 2131755026. The IDs therefore
   * follow text order, not any ratio or size order.
   */
  @StringRes
  public static final int VideoView_ar_16_9_fit_parent = 2131755024;

  @StringRes
  public static final int VideoView_ar_4_3_fit_parent = 2131755025;

  @StringRes
  public static final int VideoView_ar_aspect_fill_parent = 2131755026;

  @StringRes
  public static final int VideoView_ar_aspect_fit_parent = 2131755027;

  @StringRes
  public static final int VideoView_ar_aspect_wrap_content = 2131755028;

  @StringRes
  public static final int VideoView_ar_match_parent = 2131755029;

  @StringRes
  public static final int VideoView_error_button = 2131755030;

  @StringRes
  public static final int VideoView_error_text_invalid_progressive_playback = 2131755031;

  @StringRes
  public static final int VideoView_error_text_unknown = 2131755032;

  /**
   * The four VideoView_player names take 2131755033 to 2131755036.
   * VideoView_player_IjkExoMediaPlayer sorts before VideoView_player_IjkMediaPlayer because E
   * sorts below M. VideoView_player_none comes last because every uppercase letter sorts below
   * lowercase n.
   */
  @StringRes
  public static final int VideoView_player_AndroidMediaPlayer = 2131755033;

  @StringRes
  public static final int VideoView_player_IjkExoMediaPlayer = 2131755034;

  @StringRes
  public static final int VideoView_player_IjkMediaPlayer = 2131755035;

  @StringRes
  public static final int VideoView_player_none = 2131755036;

  /**
   * VideoView_render_none, VideoView_render_surface_view and VideoView_render_texture_view hold
   * 2131755037, 2131755038 and 2131755039. These three are adjacent only because no other name
   * sorts between them. Nothing in the class ties their numeric order to any other meaning.
   */
  @StringRes
  public static final int VideoView_render_none = 2131755037;

  @StringRes
  public static final int VideoView_render_surface_view = 2131755038;

  @StringRes
  public static final int VideoView_render_texture_view = 2131755039;

  /**
   * a_cache at 2131755040 comes before aatRhythmEmpty at 2131755041 because the underscore, code
   * 95, sorts below the letter a, code 97. The same rule puts every name that continues with an
   * underscore ahead of a name that continues with a lowercase letter after the same prefix.
   */
  @StringRes
  public static final int a_cache = 2131755040;

  @StringRes
  public static final int aatRhythmEmpty = 2131755041;

  /**
   * The value steps from 2131755041 on aatRhythmEmpty to 2131755043 here, and no field in this
   * class holds 2131755042. The IDs are therefore not a dense index from zero. Sizing an array by
   * the span of IDs, or walking from one ID to the next by adding one, would land on values that
   * no field here declares.
   */
  @StringRes
  public static final int abc_action_bar_home_description = 2131755043;

  @StringRes
  public static final int abc_action_bar_up_description = 2131755044;

  @StringRes
  public static final int abc_action_menu_overflow_description = 2131755045;

  @StringRes
  public static final int abc_action_mode_done = 2131755046;

  @StringRes
  public static final int abc_activity_chooser_view_see_all = 2131755047;

  @StringRes
  public static final int abc_activitychooserview_choose_application = 2131755048;

  @StringRes
  public static final int abc_capital_off = 2131755049;

  @StringRes
  public static final int abc_capital_on = 2131755050;

  @StringRes
  public static final int abc_menu_alt_shortcut_label = 2131755051;

  @StringRes
  public static final int abc_menu_ctrl_shortcut_label = 2131755052;

  @StringRes
  public static final int abc_menu_delete_shortcut_label = 2131755053;

  @StringRes
  public static final int abc_menu_enter_shortcut_label = 2131755054;

  @StringRes
  public static final int abc_menu_function_shortcut_label = 2131755055;

  @StringRes
  public static final int abc_menu_meta_shortcut_label = 2131755056;

  @StringRes
  public static final int abc_menu_shift_shortcut_label = 2131755057;

  @StringRes
  public static final int abc_menu_space_shortcut_label = 2131755058;

  @StringRes
  public static final int abc_menu_sym_shortcut_label = 2131755059;

  @StringRes
  public static final int abc_prepend_shortcut_label = 2131755060;

  @StringRes
  public static final int abc_search_hint = 2131755061;

  @StringRes
  public static final int abc_searchview_description_clear = 2131755062;

  @StringRes
  public static final int abc_searchview_description_query = 2131755063;

  @StringRes
  public static final int abc_searchview_description_search = 2131755064;

  @StringRes
  public static final int abc_searchview_description_submit = 2131755065;

  @StringRes
  public static final int abc_searchview_description_voice = 2131755066;

  @StringRes
  public static final int abc_shareactionprovider_share_with = 2131755067;

  @StringRes
  public static final int abc_shareactionprovider_share_with_application = 2131755068;

  @StringRes
  public static final int abc_toolbar_collapse_description = 2131755069;

  /**
   * add_desc at 2131755094 follows abc_toolbar_collapse_description at 2131755069, a step of 25
   * with no field here in between. Any lookup that treats these IDs as positions in a compact list
   * would need 25 empty slots at this point alone.
   */
  @StringRes
  public static final int add_desc = 2131755094;

  /**
   * affirm_fail at 2131755098 is four above add_desc, and after_day at 2131755100 is two above
   * affirm_fail. So even names that sit next to each other in this class can differ by more than
   * one.
   */
  @StringRes
  public static final int affirm_fail = 2131755098;

  @StringRes
  public static final int afford_str = 2131755099;

  @StringRes
  public static final int after_day = 2131755100;

  /**
   * album_all_audio at 2131755140 is forty above after_day at 2131755100. From here the album
   * names run without a break up to album_title_permission_failed at 2131755166. Within that run,
   * any one album ID minus 2131755140 gives its place among the album fields.
   */
  @StringRes
  public static final int album_all_audio = 2131755140;

  @StringRes
  public static final int album_all_images = 2131755141;

  @StringRes
  public static final int album_all_images_videos = 2131755142;

  @StringRes
  public static final int album_all_videos = 2131755143;

  @StringRes
  public static final int album_camera_image_capture = 2131755144;

  @StringRes
  public static final int album_camera_video_capture = 2131755145;

  @StringRes
  public static final int album_cancel = 2131755146;

  @StringRes
  public static final int album_check = 2131755147;

  @StringRes
  public static final int album_check_album_little = 2131755148;

  @StringRes
  public static final int album_check_image_little = 2131755149;

  @StringRes
  public static final int album_check_video_little = 2131755150;

  @StringRes
  public static final int album_confirm = 2131755151;

  @StringRes
  public static final int album_converting = 2131755152;

  @StringRes
  public static final int album_item_unavailable = 2131755153;

  @StringRes
  public static final int album_loading = 2131755154;

  @StringRes
  public static final int album_menu_finish = 2131755155;

  @StringRes
  public static final int album_not_found_album = 2131755156;

  @StringRes
  public static final int album_not_found_image = 2131755157;

  @StringRes
  public static final int album_not_found_video = 2131755158;

  @StringRes
  public static final int album_ok = 2131755159;

  /**
   * The three album permission hints hold 2131755160, 2131755161 and 2131755162. They sort as
   * camera_image, camera_video, storage, so the first two stay adjacent only while no new name is
   * spelled to land between them.
   */
  @StringRes
  public static final int album_permission_camera_image_failed_hint = 2131755160;

  @StringRes
  public static final int album_permission_camera_video_failed_hint = 2131755161;

  @StringRes
  public static final int album_permission_storage_failed_hint = 2131755162;

  @StringRes
  public static final int album_take_file_unavailable = 2131755163;

  @StringRes
  public static final int album_thumbnail = 2131755164;

  @StringRes
  public static final int album_title = 2131755165;

  @StringRes
  public static final int album_title_permission_failed = 2131755166;

  @StringRes
  public static final int all_nameinfo = 2131755167;

  @StringRes
  public static final int amap_map3d_app_name = 2131755168;

  @StringRes
  public static final int anchor_auth_time = 2131755169;

  @StringRes
  public static final int anonymous_evaluation = 2131755170;

  @StringRes
  public static final int anonymous_evaluation_success = 2131755171;

  @StringRes
  public static final int app_company_name = 2131755172;

  @StringRes
  public static final int app_company_web = 2131755173;

  @StringRes
  public static final int app_login_name = 2131755174;

  @StringRes
  public static final int app_login_welcome = 2131755175;

  /**
   * app_name holds 2131755176 and the next field, app_need_update_info, holds 2131755178, so no
   * field here holds 2131755177. A check that treats app_name plus one as the following app field
   * would get a value that no field in this class declares.
   */
  @StringRes
  public static final int app_name = 2131755176;

  @StringRes
  public static final int app_need_update_info = 2131755178;

  @StringRes
  public static final int app_statement = 2131755179;

  @StringRes
  public static final int app_use_agree = 2131755180;

  @StringRes
  public static final int app_use_pri = 2131755181;

  @StringRes
  public static final int app_use_ser = 2131755182;

  @StringRes
  public static final int app_use_yueding = 2131755183;

  @StringRes
  public static final int appbar_scrolling_view_behavior = 2131755184;

  @StringRes
  public static final int applied_to_join = 2131755185;

  /**
   * apply_str at 2131755188 is three above applied_to_join at 2131755185. The next field,
   * audio_download_fail_str, jumps twenty more to 2131755208. Ranges between named fields are
   * therefore not reliable counts of how many fields lie between them.
   */
  @StringRes
  public static final int apply_str = 2131755188;

  @StringRes
  public static final int audio_download_fail_str = 2131755208;

  @StringRes
  public static final int auth_application_committing = 2131755209;

  @StringRes
  public static final int auth_complete = 2131755210;

  @StringRes
  public static final int auth_corvidae = 2131755211;

  @StringRes
  public static final int auth_photo = 2131755212;

  @StringRes
  public static final int auth_refuse_cancel = 2131755213;

  /**
   * auth_refuse_cancel at 2131755213 and auth_refuse_sure1 to auth_refuse_sure4 at 2131755214 to
   * 2131755217 are consecutive. For example, auth_refuse_sure1 plus 3 is 2131755217, which is
   * auth_refuse_sure4. That arithmetic holds only because nothing else sorts between these names.
   */
  @StringRes
  public static final int auth_refuse_sure1 = 2131755214;

  @StringRes
  public static final int auth_refuse_sure2 = 2131755215;

  @StringRes
  public static final int auth_refuse_sure3 = 2131755216;

  @StringRes
  public static final int auth_refuse_sure4 = 2131755217;

  @StringRes
  public static final int back = 2131755218;

  @StringRes
  public static final int back_homepage = 2131755219;

  @StringRes
  public static final int banner_adapter_null_error = 2131755220;

  @StringRes
  public static final int base_add_remark = 2131755221;

  @StringRes
  public static final int base_and = 2131755222;

  @StringRes
  public static final int base_area = 2131755223;

  @StringRes
  public static final int base_birth = 2131755224;

  @StringRes
  public static final int base_btn_create_organization = 2131755225;

  @StringRes
  public static final int base_btn_join_campus = 2131755226;

  @StringRes
  public static final int base_btn_join_organization = 2131755227;

  @StringRes
  public static final int base_btn_to_jm = 2131755228;

  @StringRes
  public static final int base_campus_code_str = 2131755229;

  @StringRes
  public static final int base_class_str = 2131755230;

  @StringRes
  public static final int base_close = 2131755231;

  @StringRes
  public static final int base_colon = 2131755232;

  @StringRes
  public static final int base_complete = 2131755233;

  @StringRes
  public static final int base_currency_symbol = 2131755234;

  @StringRes
  public static final int base_disable_tip = 2131755235;

  @StringRes
  public static final int base_duo_name = 2131755236;

  @StringRes
  public static final int base_edit_remark = 2131755237;

  @StringRes
  public static final int base_edit_remark_hint = 2131755238;

  @StringRes
  public static final int base_enable_tip = 2131755239;

  @StringRes
  public static final int base_exit = 2131755240;

  @StringRes
  public static final int base_exit_tag = 2131755241;

  @StringRes
  public static final int base_gender = 2131755242;

  @StringRes
  public static final int base_get_verification_code = 2131755243;

  @StringRes
  public static final int base_getting_location = 2131755244;

  @StringRes
  public static final int base_head_icon = 2131755245;

  @StringRes
  public static final int base_input_verification_code = 2131755246;

  @StringRes
  public static final int base_invite_you_join = 2131755247;

  @StringRes
  public static final int base_jmtype_area = 2131755248;

  @StringRes
  public static final int base_jmtype_single = 2131755249;

  @StringRes
  public static final int base_location_cancel = 2131755250;

  @StringRes
  public static final int base_location_fail = 2131755251;

  @StringRes
  public static final int base_location_setting = 2131755252;

  @StringRes
  public static final int base_manager_str = 2131755253;

  @StringRes
  public static final int base_name = 2131755254;

  @StringRes
  public static final int base_next = 2131755255;

  /**
   * base_no_organization_info at 2131755256 comes before base_no_organization_info1 and
   * base_no_organization_info2 at 2131755257 and 2131755258. A name that is a prefix of another
   * always sorts first in this ordering, so the bare name precedes its numbered versions.
   */
  @StringRes
  public static final int base_no_organization_info = 2131755256;

  @StringRes
  public static final int base_no_organization_info1 = 2131755257;

  @StringRes
  public static final int base_no_organization_info2 = 2131755258;

  @StringRes
  public static final int base_no_organization_tip = 2131755259;

  @StringRes
  public static final int base_notice = 2131755260;

  /**
   * The base_pay names run from 2131755261 to 2131755267 as ali, bank, cash, dazong, online, type,
   * wx. base_pay_type at 2131755266 sits inside that run. A range test from base_pay_ali to
   * base_pay_wx would therefore also accept base_pay_type.
   */
  @StringRes
  public static final int base_pay_ali = 2131755261;

  @StringRes
  public static final int base_pay_bank = 2131755262;

  @StringRes
  public static final int base_pay_cash = 2131755263;

  @StringRes
  public static final int base_pay_dazong = 2131755264;

  @StringRes
  public static final int base_pay_online = 2131755265;

  @StringRes
  public static final int base_pay_type = 2131755266;

  @StringRes
  public static final int base_pay_wx = 2131755267;

  @StringRes
  public static final int base_phone = 2131755268;

  @StringRes
  public static final int base_plus_sign = 2131755269;

  @StringRes
  public static final int base_remark = 2131755270;

  @StringRes
  public static final int base_scan_str = 2131755271;

  @StringRes
  public static final int base_setting = 2131755272;

  @StringRes
  public static final int base_share_back = 2131755273;

  @StringRes
  public static final int base_share_cancel = 2131755274;

  @StringRes
  public static final int base_share_fail = 2131755275;

  @StringRes
  public static final int base_share_refuse = 2131755276;

  @StringRes
  public static final int base_share_success = 2131755277;

  @StringRes
  public static final int base_start_study_str = 2131755278;

  @StringRes
  public static final int base_sure = 2131755279;

  @StringRes
  public static final int base_sys_location_off = 2131755280;

  /**
   * base_teach_btn1 at 2131755281 is followed by base_teach_tab1 to base_teach_tab6 at 2131755282
   * to 2131755287, then base_teach_tag1 to base_teach_tag3 and base_teach_tip1 up to 2131755291.
   * For the tab run, base_teach_tab1 plus n minus 1 gives tab n; for example, 2131755282 plus 5 is
   * 2131755287, which is base_teach_tab6.
   */
  @StringRes
  public static final int base_teach_btn1 = 2131755281;

  @StringRes
  public static final int base_teach_tab1 = 2131755282;

  @StringRes
  public static final int base_teach_tab2 = 2131755283;

  @StringRes
  public static final int base_teach_tab3 = 2131755284;

  @StringRes
  public static final int base_teach_tab4 = 2131755285;

  @StringRes
  public static final int base_teach_tab5 = 2131755286;

  @StringRes
  public static final int base_teach_tab6 = 2131755287;

  @StringRes
  public static final int base_teach_tag1 = 2131755288;

  @StringRes
  public static final int base_teach_tag2 = 2131755289;

  @StringRes
  public static final int base_teach_tag3 = 2131755290;

  @StringRes
  public static final int base_teach_tip1 = 2131755291;

  @StringRes
  public static final int base_teacher_str = 2131755292;

  @StringRes
  public static final int base_teacher_tip = 2131755293;

  @StringRes
  public static final int base_to_setting = 2131755294;

  @StringRes
  public static final int base_tt_back_now = 2131755295;

  /**
   * The five base_volley names hold 2131755296 to 2131755300 in the order data_null, error,
   * no_connection, no_data, time_out. That order comes from spelling alone. Code that chooses
   * among them has to name each field; it cannot count from the first one.
   */
  @StringRes
  public static final int base_volley_data_null = 2131755296;

  @StringRes
  public static final int base_volley_error = 2131755297;

  @StringRes
  public static final int base_volley_no_connection = 2131755298;

  @StringRes
  public static final int base_volley_no_data = 2131755299;

  @StringRes
  public static final int base_volley_time_out = 2131755300;

  @StringRes
  public static final int base_welcome_str = 2131755301;

  /**
   * basetxt_03 at 2131755302, basetxt_033 at 2131755303, basetxt_05 at 2131755304 and
   * basetxt_1_to_165 at 2131755305 show two rules at once. A shorter name sorts before any longer
   * name that extends it, and digits, codes 48 to 57, sort below every letter and the underscore.
   */
  @StringRes
  public static final int basetxt_03 = 2131755302;

  @StringRes
  public static final int basetxt_033 = 2131755303;

  @StringRes
  public static final int basetxt_05 = 2131755304;

  @StringRes
  public static final int basetxt_1_to_165 = 2131755305;

  /**
   * Names with a capital letter after basetxt_, from basetxt_Cut_the_clip44 at 2131755306 to
   * basetxt_Video_is_bei37 at 2131755313, come before every lowercase continuation. Capitals,
   * codes 65 to 90, sort below lowercase letters. That is why basetxt_a_birthbe_seen2212 follows
   * at 2131755314.
   */
  @StringRes
  public static final int basetxt_Cut_the_clip44 = 2131755306;

  @StringRes
  public static final int basetxt_Edit_video = 2131755307;

  @StringRes
  public static final int basetxt_Please_selec28 = 2131755308;

  @StringRes
  public static final int basetxt_Please_wait_51 = 2131755309;

  @StringRes
  public static final int basetxt_Save_video_f17 = 2131755310;

  @StringRes
  public static final int basetxt_The_video_is28 = 2131755311;

  @StringRes
  public static final int basetxt_Video_end = 2131755312;

  @StringRes
  public static final int basetxt_Video_is_bei37 = 2131755313;

  @StringRes
  public static final int basetxt_a_birthbe_seen2212 = 2131755314;

  @StringRes
  public static final int basetxt_a_histoy_music4224 = 2131755315;

  /**
   * Declared without an initializer, so this is a blank final that the static initializer sets to
   * 2131755316, between 2131755315 above and 2131755317 below. Unlike the initialized fields it is
   * not a constant variable. It cannot be a switch case label or an annotation argument, and
   * reading it from another class triggers initialization of this class. Callers read its current
   * value when they run instead of keeping a copy of the literal from when they were compiled.
   */
  @StringRes
  public static final int basetxt_a_new_review1212;

  @StringRes
  public static final int basetxt_a_seconf_light3012 = 2131755317;

  @StringRes
  public static final int basetxt_a_tiny_bit106 = 2131755318;

  @StringRes
  public static final int basetxt_a_totaticles2113 = 2131755319;

  @StringRes
  public static final int basetxt_a_wonde_review1812 = 2131755320;

  @StringRes
  public static final int basetxt_a_workidrawals4933 = 2131755321;

  /**
   * Another blank final, set to 2131755323 in the static initializer. The field above,
   * basetxt_a_workidrawals4933, holds 2131755321, and no field here holds 2131755322.
   * basetxt_about56 below holds 2131755324. Because this field is not a constant variable, any
   * switch that must match it has to use if-else comparisons instead.
   */
  @StringRes
  public static final int basetxt_abolish_concern1512;

  @StringRes
  public static final int basetxt_about56 = 2131755324;

  /**
   * Blank final set to 2131755325 in the static initializer. It sits between basetxt_about56 at
   * 2131755324 and basetxt_accompa_volume2012 at 2131755326. In this ordering, access sorts before
   * accompa because the letter e sorts below o.
   */
  @StringRes
  public static final int basetxt_access_ng_room3215;

  @StringRes
  public static final int basetxt_accompa_volume2012 = 2131755326;

  /**
   * Blank final set to 2131755327. basetxt_accompa_volume2012 above comes first because p sorts
   * below u in accompa versus accountd. The two names that follow share the stem
   * basetxt_accountn_again.
   */
  @StringRes
  public static final int basetxt_accountdevices4033;

  /**
   * basetxt_accountn_again4837 and basetxt_accountn_again5949 differ only in their trailing digits
   * yet are separate resources. Both are blank finals, set to 2131755328 and 2131755329 in the
   * static initializer. Using one where the other is meant silently picks the other string.
   */
  @StringRes
  public static final int basetxt_accountn_again4837;

  @StringRes
  public static final int basetxt_accountn_again5949;

  @StringRes
  public static final int basetxt_accountprivacy1915 = 2131755330;

  @StringRes
  public static final int basetxt_accumulviewing2012 = 2131755331;

  @StringRes
  public static final int basetxt_activity_cost1312 = 2131755332;

  @StringRes
  public static final int basetxt_add_a_tsistant2412 = 2131755333;

  @StringRes
  public static final int basetxt_add_address1118 = 2131755334;

  @StringRes
  public static final int basetxt_add_hot_tags1218 = 2131755335;

  /**
   * Blank final set to 2131755336, between basetxt_add_hot_tags1218 at 2131755335 and
   * basetxt_add_merchandise1515 at 2131755337. In add_in versus add_merchandise, the letter i
   * sorts below m, which fixes its place.
   */
  @StringRes
  public static final int basetxt_add_in612;

  @StringRes
  public static final int basetxt_add_merchandise1515 = 2131755337;

  @StringRes
  public static final int basetxt_add_new_teacher1515 = 2131755338;

  @StringRes
  public static final int basetxt_add_new_time1215 = 2131755339;

  @StringRes
  public static final int basetxt_add_to_cart1115 = 2131755340;

  @StringRes
  public static final int basetxt_adding_ts_time2218 = 2131755341;

  @StringRes
  public static final int basetxt_address76 = 2131755342;

  @StringRes
  public static final int basetxt_address_editing1512 = 2131755343;

  @StringRes
  public static final int basetxt_adjust_rogress2418 = 2131755344;

  /**
   * basetxt_adopt56 holds 2131755345, and the next field, basetxt_advertiaddress3225, holds
   * 2131755347. No field here takes 2131755346, another point where consecutive fields differ by
   * two.
   */
  @StringRes
  public static final int basetxt_adopt56 = 2131755345;

  @StringRes
  public static final int basetxt_advertiaddress3225 = 2131755347;

  @StringRes
  public static final int basetxt_advertisement136 = 2131755348;

  @StringRes
  public static final int basetxt_advertssment2212 = 2131755349;

  @StringRes
  public static final int basetxt_after_lpayment6966 = 2131755350;

  @StringRes
  public static final int basetxt_after_red_over203153 = 2131755351;

  @StringRes
  public static final int basetxt_after_snywhere8242 = 2131755352;

  @StringRes
  public static final int basetxt_agree56 = 2131755353;

  /**
   * Blank final set to 2131755354 in the static initializer. It follows basetxt_agree56 at
   * 2131755353 because the bare stem agree sorts before agree_ with an underscore. It is read at
   * run time rather than copied into callers.
   */
  @StringRes
  public static final int basetxt_agree_t_failed2818;

  @StringRes
  public static final int basetxt_agreemereement4636 = 2131755355;

  @StringRes
  public static final int basetxt_album56 = 2131755356;

  @StringRes
  public static final int basetxt_album_content1312 = 2131755357;

  @StringRes
  public static final int basetxt_album_iduction1812 = 2131755358;

  @StringRes
  public static final int basetxt_alipay610 = 2131755359;

  @StringRes
  public static final int basetxt_alipay_payment1415 = 2131755360;

  @StringRes
  public static final int basetxt_alipay_rameter1615 = 2131755361;

  @StringRes
  public static final int basetxt_all_music912 = 2131755362;

  @StringRes
  public static final int basetxt_all_received1212 = 2131755363;

  @StringRes
  public static final int basetxt_alreadssages2112 = 2131755364;

  @StringRes
  public static final int basetxt_already_paid129 = 2131755365;

  @StringRes
  public static final int basetxt_alreadyistered189 = 2131755366;

  /**
   * Blank final set to 2131755367, between basetxt_alreadyistered189 at 2131755366 and
   * basetxt_alreadyxisting166 at 2131755368. Within the alreadyi, alreadyt and alreadyx names, the
   * letter after already decides the order.
   */
  @StringRes
  public static final int basetxt_alreadytion_to259;

  @StringRes
  public static final int basetxt_alreadyxisting166 = 2131755368;

  @StringRes
  public static final int basetxt_also46 = 2131755369;

  @StringRes
  public static final int basetxt_amount_of_cash1412 = 2131755370;

  @StringRes
  public static final int basetxt_an_excd_file4224 = 2131755371;

  @StringRes
  public static final int basetxt_an_exce_note4833 = 2131755372;

  @StringRes
  public static final int basetxt_analys_error3527 = 2131755373;

  @StringRes
  public static final int basetxt_analysailure3427 = 2131755374;

  @StringRes
  public static final int basetxt_analysailure5242 = 2131755375;

  @StringRes
  public static final int basetxt_analysatedly4430 = 2131755376;

  @StringRes
  public static final int basetxt_analysfailed3830 = 2131755377;

  @StringRes
  public static final int basetxt_analysummary4939 = 2131755378;

  @StringRes
  public static final int basetxt_analytfailed4230 = 2131755379;

  @StringRes
  public static final int basetxt_anchor_aoliang2118 = 2131755380;

  /**
   * Blank final set to 2131755381 in the static initializer, between basetxt_anchor_aoliang2118 at
   * 2131755380 and basetxt_anchor_rotocol2221 at 2131755382. Like other blank fields, it triggers
   * initialization of this class on first read from another class.
   */
  @StringRes
  public static final int basetxt_anchor_d_click1718;

  @StringRes
  public static final int basetxt_anchor_rotocol2221 = 2131755382;

  @StringRes
  public static final int basetxt_andrew_payment2018 = 2131755383;

  @StringRes
  public static final int basetxt_androidpayment2221 = 2131755384;

  /**
   * basetxt_anonymous912 at 2131755385 sorts before basetxt_anonymous96 at 2131755386. The
   * comparison stops at the first differing character, 1 against 6, so 912 comes first even though
   * it is the larger number. Trailing digits in these names are ordered as text, never as numbers.
   */
  @StringRes
  public static final int basetxt_anonymous912 = 2131755385;

  /**
   * Blank final set to 2131755386 in the static initializer, one above basetxt_anonymous912. The
   * two names differ only in their trailing digits and are different resources.
   */
  @StringRes
  public static final int basetxt_anonymous96;

  @StringRes
  public static final int basetxt_applicamission2618 = 2131755387;

  @StringRes
  public static final int basetxt_applican_later5139 = 2131755388;

  @StringRes
  public static final int basetxt_applicaproblem1912 = 2131755389;

  @StringRes
  public static final int basetxt_applicssions2312 = 2131755390;

  @StringRes
  public static final int basetxt_appointng_time2421 = 2131755391;

  /**
   * basetxt_appupdate_tag at 2131755392 and basetxt_appupdate_tag1 at 2131755393 are adjacent
   * because the bare name is a prefix of the numbered one. The same pattern holds for
   * basetxt_join_tag and basetxt_join_tag1 at 2131755814 and 2131755815.
   */
  @StringRes
  public static final int basetxt_appupdate_tag = 2131755392;

  @StringRes
  public static final int basetxt_appupdate_tag1 = 2131755393;

  @StringRes
  public static final int basetxt_are_youcashier4228 = 2131755394;

  @StringRes
  public static final int basetxt_are_youeleased13090 = 2131755395;

  @StringRes
  public static final int basetxt_are_youintment4727 = 2131755396;

  @StringRes
  public static final int basetxt_are_youoadcast4836 = 2131755397;

  @StringRes
  public static final int basetxt_are_youproduct4330 = 2131755398;

  @StringRes
  public static final int basetxt_area43 = 2131755399;

  @StringRes
  public static final int basetxt_area_of_campus1412 = 2131755400;

  @StringRes
  public static final int basetxt_article76 = 2131755401;

  /**
   * Blank final set to 2131755402. The next field, basetxt_at_prestatus6237, holds 2131755404, so
   * no field here holds 2131755403. Neighbouring fields again differ by more than one.
   */
  @StringRes
  public static final int basetxt_assistasuccess2518;

  @StringRes
  public static final int basetxt_at_prestatus6237 = 2131755404;

  @StringRes
  public static final int basetxt_attentiwelfare5040 = 2131755405;

  @StringRes
  public static final int basetxt_audio__again4445 = 2131755406;

  @StringRes
  public static final int basetxt_audio__wrong2324 = 2131755407;

  /**
   * basetxt_audio_book at 2131755409 follows basetxt_audio__wrong2324 at 2131755407, a step of
   * two. The double underscore in audio__ sorts before audio_b because the second underscore, code
   * 95, is below b.
   */
  @StringRes
  public static final int basetxt_audio_book = 2131755409;

  @StringRes
  public static final int basetxt_audio_d_failed2927 = 2131755410;

  @StringRes
  public static final int basetxt_audio_issing1821 = 2131755411;

  @StringRes
  public static final int basetxt_audit59 = 2131755412;

  @StringRes
  public static final int basetxt_audit_failed1215 = 2131755413;

  @StringRes
  public static final int basetxt_audit_progress1415 = 2131755414;

  @StringRes
  public static final int basetxt_back_tove_room2115 = 2131755415;

  @StringRes
  public static final int basetxt_balance79 = 2131755416;

  @StringRes
  public static final int basetxt_bank46 = 2131755417;

  @StringRes
  public static final int basetxt_bank_capayment1716 = 2131755418;

  @StringRes
  public static final int basetxt_basic__ratio2018 = 2131755419;

  @StringRes
  public static final int basetxt_basic_irmation1712 = 2131755420;

  @StringRes
  public static final int basetxt_batch_magement1612 = 2131755421;

  @StringRes
  public static final int basetxt_be21 = 2131755422;

  @StringRes
  public static final int basetxt_be_runcturer336 = 2131755423;

  @StringRes
  public static final int basetxt_beat_speed106 = 2131755424;

  @StringRes
  public static final int basetxt_become_diately3724 = 2131755425;

  @StringRes
  public static final int basetxt_beginne_guitar2318 = 2131755426;

  @StringRes
  public static final int basetxt_being_bst_live2012 = 2131755427;

  @StringRes
  public static final int basetxt_bindincampus2215 = 2131755428;

  @StringRes
  public static final int basetxt_binding76 = 2131755429;

  @StringRes
  public static final int basetxt_bindings89 = 2131755430;

  @StringRes
  public static final int basetxt_birthday86 = 2131755431;

  @StringRes
  public static final int basetxt_blackliagement2015 = 2131755432;

  @StringRes
  public static final int basetxt_boardinsistant1815 = 2131755433;

  /**
   * basetxt_book_audio_tag at 2131755434 and basetxt_book_video_tag at 2131755435 are adjacent.
   * Code that switches between them has to name each field, since nothing in the class ties the
   * audio and video variants together except spelling.
   */
  @StringRes
  public static final int basetxt_book_audio_tag = 2131755434;

  @StringRes
  public static final int basetxt_book_video_tag = 2131755435;

  @StringRes
  public static final int basetxt_bounty_awarded2315 = 2131755436;

  @StringRes
  public static final int basetxt_brief_iduction186 = 2131755437;

  @StringRes
  public static final int basetxt_britneyconcert2321 = 2131755438;

  @StringRes
  public static final int basetxt_businesservice3012 = 2131755439;

  @StringRes
  public static final int basetxt_buyer_paid1015 = 2131755440;

  @StringRes
  public static final int basetxt_buying_c_needs2318 = 2131755441;

  @StringRes
  public static final int basetxt_buying_m_needs2318 = 2131755442;

  @StringRes
  public static final int basetxt_campus6 = 2131755443;

  @StringRes
  public static final int basetxt_campus_address1412 = 2131755444;

  @StringRes
  public static final int basetxt_campus_details1412 = 2131755445;

  /**
   * basetxt_campus_empty2827 at 2131755446 and basetxt_campus_empty3127 at 2131755447 share every
   * character up to their trailing digits, yet they are distinct IDs. Code elsewhere must
   * reference the exact name it means.
   */
  @StringRes
  public static final int basetxt_campus_empty2827 = 2131755446;

  @StringRes
  public static final int basetxt_campus_empty3127 = 2131755447;

  @StringRes
  public static final int basetxt_campus_name1112 = 2131755448;

  @StringRes
  public static final int basetxt_campus_teacher1412 = 2131755449;

  @StringRes
  public static final int basetxt_cancel_downloading1112 = 2131755450;

  @StringRes
  public static final int basetxt_cancel_live = 2131755451;

  @StringRes
  public static final int basetxt_cancel_play1112 = 2131755452;

  /**
   * Blank final set to 2131755453 in the static initializer, between basetxt_cancel_play1112 at
   * 2131755452 and basetxt_cancelession2112 at 2131755454. cancel_ sorts before cancele because
   * the underscore sorts below lowercase e.
   */
  @StringRes
  public static final int basetxt_cancel_rvation1812;

  @StringRes
  public static final int basetxt_cancelession2112 = 2131755454;

  @StringRes
  public static final int basetxt_cancellf_order2112 = 2131755455;

  @StringRes
  public static final int basetxt_cancellpayment2312 = 2131755456;

  @StringRes
  public static final int basetxt_cancelreport1712 = 2131755457;

  @StringRes
  public static final int basetxt_cannot_get_location = 2131755458;

  @StringRes
  public static final int basetxt_card_number116 = 2131755459;

  @StringRes
  public static final int basetxt_cardholanation2315 = 2131755460;

  @StringRes
  public static final int basetxt_cardholder109 = 2131755461;

  @StringRes
  public static final int basetxt_cell_phbinding1812 = 2131755462;

  @StringRes
  public static final int basetxt_cellphnumber1612 = 2131755463;

  @StringRes
  public static final int basetxt_certifetails2112 = 2131755464;

  @StringRes
  public static final int basetxt_change_password1512 = 2131755465;

  @StringRes
  public static final int basetxt_change_picture5634 = 2131755466;

  @StringRes
  public static final int basetxt_chapterduction2012 = 2131755467;

  /**
   * Blank final set to 2131755468. basetxt_checkinrmation2012 below holds 2131755470, so no field
   * here holds 2131755469. The same name spelled as a literal constant elsewhere would not stay in
   * step if the static initializer changed.
   */
  @StringRes
  public static final int basetxt_check_tta_list1718;

  @StringRes
  public static final int basetxt_checkinrmation2012 = 2131755470;

  @StringRes
  public static final int basetxt_china_mts_bank2012 = 2131755471;

  @StringRes
  public static final int basetxt_choose__method2118 = 2131755472;

  @StringRes
  public static final int basetxt_choose_address2218 = 2131755473;

  @StringRes
  public static final int basetxt_choose_l_album2321 = 2131755474;

  @StringRes
  public static final int basetxt_choose_nk_card1615 = 2131755475;

  @StringRes
  public static final int basetxt_choosealbums1818 = 2131755476;

  @StringRes
  public static final int basetxt_choosincourses2218 = 2131755477;

  @StringRes
  public static final int basetxt_city43 = 2131755478;

  @StringRes
  public static final int basetxt_class6 = 2131755479;

  @StringRes
  public static final int basetxt_class_class1112 = 2131755480;

  @StringRes
  public static final int basetxt_class_head1012 = 2131755481;

  @StringRes
  public static final int basetxt_class_hour106 = 2131755482;

  @StringRes
  public static final int basetxt_class_length1212 = 2131755483;

  @StringRes
  public static final int basetxt_class_members_1415 = 2131755484;

  @StringRes
  public static final int basetxt_class_name1012 = 2131755485;

  @StringRes
  public static final int basetxt_class_news1012 = 2131755486;

  @StringRes
  public static final int basetxt_class_sle_card199 = 2131755487;

  /**
   * basetxt_class_time1012 at 2131755488 and basetxt_class_time1015 at 2131755489 come before
   * basetxt_class_time_week at 2131755490. Digits sort below the underscore, so every numbered
   * variant of a stem comes ahead of its underscore variants.
   */
  @StringRes
  public static final int basetxt_class_time1012 = 2131755488;

  @StringRes
  public static final int basetxt_class_time1015 = 2131755489;

  @StringRes
  public static final int basetxt_class_time_week = 2131755490;

  @StringRes
  public static final int basetxt_class_type106 = 2131755491;

  @StringRes
  public static final int basetxt_classrocontent1712 = 2131755492;

  @StringRes
  public static final int basetxt_clean_ucaching1612 = 2131755493;

  @StringRes
  public static final int basetxt_click_ohe_card1712 = 2131755494;

  @StringRes
  public static final int basetxt_click_t_photos2218 = 2131755495;

  /**
   * Blank final set to 2131755496 in the static initializer, between basetxt_click_t_photos2218 at
   * 2131755495 and basetxt_click_tlayback2218 at 2131755497. The characters after click_t decide
   * the order: underscore, then c, then l.
   */
  @StringRes
  public static final int basetxt_click_tck_type3536;

  @StringRes
  public static final int basetxt_click_tlayback2218 = 2131755497;

  @StringRes
  public static final int basetxt_click_treement9060 = 2131755498;

  @StringRes
  public static final int basetxt_click_ud_video1818 = 2131755499;

  @StringRes
  public static final int basetxt_clip46 = 2131755500;

  @StringRes
  public static final int basetxt_cluber_zone = 2131755501;

  @StringRes
  public static final int basetxt_collec_class169 = 2131755502;

  @StringRes
  public static final int basetxt_collect_folder179 = 2131755503;

  @StringRes
  public static final int basetxt_collecte_class169 = 2131755504;

  @StringRes
  public static final int basetxt_collection106 = 2131755505;

  @StringRes
  public static final int basetxt_commen_empty2521 = 2131755506;

  @StringRes
  public static final int basetxt_commen_empty3227 = 2131755507;

  @StringRes
  public static final int basetxt_commenmitted2818 = 2131755508;

  @StringRes
  public static final int basetxt_comment76 = 2131755509;

  @StringRes
  public static final int basetxt_commenteachers2018 = 2131755510;

  @StringRes
  public static final int basetxt_commentge_test2018 = 2131755511;

  @StringRes
  public static final int basetxt_commenthe_star196 = 2131755512;

  @StringRes
  public static final int basetxt_commodetails1712 = 2131755513;

  @StringRes
  public static final int basetxt_commodi_amount1612 = 2131755514;

  @StringRes
  public static final int basetxt_commodiication2312 = 2131755515;

  @StringRes
  public static final int basetxt_commodirmation2112 = 2131755516;

  @StringRes
  public static final int basetxt_commodity96 = 2131755517;

  @StringRes
  public static final int basetxt_commodity_name1412 = 2131755518;

  @StringRes
  public static final int basetxt_common63 = 2131755519;

  @StringRes
  public static final int basetxt_community96 = 2131755520;

  @StringRes
  public static final int basetxt_complemplete1712 = 2131755521;

  @StringRes
  public static final int basetxt_compleration1915 = 2131755522;

  @StringRes
  public static final int basetxt_complete6 = 2131755523;

  @StringRes
  public static final int basetxt_completed99 = 2131755524;

  @StringRes
  public static final int basetxt_confirmpayment1912 = 2131755525;

  @StringRes
  public static final int basetxt_confirmreceipt2312 = 2131755526;

  @StringRes
  public static final int basetxt_congratlocking4424 = 2131755527;

  @StringRes
  public static final int basetxt_consignee912 = 2131755528;

  @StringRes
  public static final int basetxt_consultnd_help2115 = 2131755529;

  @StringRes
  public static final int basetxt_contact_us1012 = 2131755530;

  @StringRes
  public static final int basetxt_content77 = 2131755531;

  @StringRes
  public static final int basetxt_contestant1012 = 2131755532;

  @StringRes
  public static final int basetxt_continmpress2012 = 2131755533;

  @StringRes
  public static final int basetxt_continoading2012 = 2131755534;

  @StringRes
  public static final int basetxt_continue_to_pay1512 = 2131755535;

  @StringRes
  public static final int basetxt_continuearning1912 = 2131755536;

  @StringRes
  public static final int basetxt_continuto_play1612 = 2131755537;

  @StringRes
  public static final int basetxt_copy46 = 2131755538;

  @StringRes
  public static final int basetxt_copyrigaration2112 = 2131755539;

  @StringRes
  public static final int basetxt_coupon69 = 2131755540;

  @StringRes
  public static final int basetxt_course63 = 2131755541;

  @StringRes
  public static final int basetxt_course66 = 2131755542;

  @StringRes
  public static final int basetxt_course_content1412 = 2131755543;

  @StringRes
  public static final int basetxt_course_details1412 = 2131755544;

  /**
   * basetxt_course_duction1912 holds 2131755545, the next field holds 2131755547, and
   * basetxt_creation_time1315 holds 2131755549. Three fields in a row are spaced by two, so
   * counting fields does not give the difference between IDs.
   */
  @StringRes
  public static final int basetxt_course_duction1912 = 2131755545;

  @StringRes
  public static final int basetxt_courseware_list1512 = 2131755547;

  @StringRes
  public static final int basetxt_creation_time1315 = 2131755549;

  @StringRes
  public static final int basetxt_cumulaeconds3324 = 2131755550;

  @StringRes
  public static final int basetxt_cumulaeconds3424 = 2131755551;

  @StringRes
  public static final int basetxt_currenonline3821 = 2131755552;

  @StringRes
  public static final int basetxt_current_learning = 2131755553;

  @StringRes
  public static final int basetxt_currentrogress1612 = 2131755554;

  /**
   * basetxt_curriculum106 holds 2131755556, two above basetxt_currentrogress1612 at 2131755554.
   * Here curri sorts after curre because i sorts after e.
   */
  @StringRes
  public static final int basetxt_curriculum106 = 2131755556;

  @StringRes
  public static final int basetxt_customeservice166 = 2131755557;

  @StringRes
  public static final int basetxt_cut_froanother2812 = 2131755558;

  @StringRes
  public static final int basetxt_data_aistent4530 = 2131755559;

  /**
   * Blank final set to 2131755560. basetxt_data_aistent4530 above holds 2131755559, and
   * basetxt_data_dselect3631 below holds 2131755562. Because a blank field lacks a compile-time
   * value, it cannot be a case label even next to constant neighbours.
   */
  @StringRes
  public static final int basetxt_data_asition1618;

  @StringRes
  public static final int basetxt_data_dselect3631 = 2131755562;

  /**
   * Blank final set to 2131755563, one above basetxt_data_dselect3631. Its first read from another
   * class runs the static initializer if that has not happened yet, so the value seen is always
   * the assigned one.
   */
  @StringRes
  public static final int basetxt_data_erepaired2825;

  @StringRes
  public static final int basetxt_data_error1012 = 2131755564;

  @StringRes
  public static final int basetxt_data_iecking3222 = 2131755565;

  @StringRes
  public static final int basetxt_data_in79 = 2131755566;

  @StringRes
  public static final int basetxt_data_is_empty1312 = 2131755567;

  @StringRes
  public static final int basetxt_data_lo_failed1921 = 2131755568;

  @StringRes
  public static final int basetxt_data_moication1718 = 2131755569;

  @StringRes
  public static final int basetxt_data_refresh1218 = 2131755570;

  @StringRes
  public static final int basetxt_date49 = 2131755571;

  @StringRes
  public static final int basetxt_date_of_shift1312 = 2131755572;

  @StringRes
  public static final int basetxt_date_oilding2312 = 2131755573;

  @StringRes
  public static final int basetxt_day33 = 2131755574;

  @StringRes
  public static final int basetxt_dcontent_tag1 = 2131755575;

  @StringRes
  public static final int basetxt_dcontent_tag2 = 2131755576;

  @StringRes
  public static final int basetxt_dear_usistered4236 = 2131755577;

  @StringRes
  public static final int basetxt_dear_usssfully5136 = 2131755578;

  /**
   * basetxt_default76 at 2131755581 is three above basetxt_dear_usssfully5136 at 2131755578. No
   * field in the class holds 2131755579 or 2131755580.
   */
  @StringRes
  public static final int basetxt_default76 = 2131755581;

  /**
   * basetxt_delete66 at 2131755582 comes before basetxt_delete_79 at 2131755583. In delete6
   * against delete_, the digit 6, code 54, sorts below the underscore, code 95.
   */
  @StringRes
  public static final int basetxt_delete66 = 2131755582;

  @StringRes
  public static final int basetxt_delete_79 = 2131755583;

  /**
   * basetxt_delete__failed2518 at 2131755584 sorts before basetxt_delete_in912 because the doubled
   * underscore compares below i. These two and basetxt_delete_order1212 at 2131755586 stay
   * adjacent only through spelling.
   */
  @StringRes
  public static final int basetxt_delete__failed2518 = 2131755584;

  /**
   * Blank final set to 2131755585, between basetxt_delete__failed2518 and
   * basetxt_delete_order1212. It keeps its place in the ascending order even though its value is
   * written in the static initializer rather than here.
   */
  @StringRes
  public static final int basetxt_delete_in912;

  @StringRes
  public static final int basetxt_delete_order1212 = 2131755586;

  @StringRes
  public static final int basetxt_delete_ress_in1718 = 2131755587;

  @StringRes
  public static final int basetxt_descri_empty2818 = 2131755588;

  @StringRes
  public static final int basetxt_detailcampus2618 = 2131755589;

  @StringRes
  public static final int basetxt_detaileaddress1613 = 2131755590;

  @StringRes
  public static final int basetxt_detailed86 = 2131755591;

  @StringRes
  public static final int basetxt_detailsproblem2212 = 2131755592;

  @StringRes
  public static final int basetxt_detailttings2015 = 2131755593;

  @StringRes
  public static final int basetxt_detailxtbook2312 = 2131755594;

  @StringRes
  public static final int basetxt_develoroblem4842 = 2131755595;

  @StringRes
  public static final int basetxt_direct_ddition2318 = 2131755596;

  /**
   * Blank final set to 2131755597, between basetxt_direct_ddition2318 at 2131755596 and
   * basetxt_direct_link1112 at 2131755598. The static initializer must assign it exactly once; a
   * second assignment, or none, stops the class from compiling.
   */
  @StringRes
  public static final int basetxt_direct_details2212;

  @StringRes
  public static final int basetxt_direct_link1112 = 2131755598;

  @StringRes
  public static final int basetxt_direct_upload1312 = 2131755599;

  @StringRes
  public static final int basetxt_distribon_mode1712 = 2131755600;

  @StringRes
  public static final int basetxt_do_it_again1112 = 2131755601;

  @StringRes
  public static final int basetxt_do_nott_mark3430 = 2131755602;

  @StringRes
  public static final int basetxt_dok_tag1 = 2131755603;

  /**
   * Blank final set to 2131755604 in the static initializer. It follows basetxt_dok_tag1 at
   * 2131755603, since dou sorts after dok because u is above k.
   */
  @StringRes
  public static final int basetxt_double_hit106;

  @StringRes
  public static final int basetxt_downlo_added2921 = 2131755605;

  @StringRes
  public static final int basetxt_downlo_empty2518 = 2131755606;

  /**
   * basetxt_download_failed1518 at 2131755611 is five above basetxt_downlo_empty2518 at
   * 2131755606. Next come basetxt_downloading1112 at 2131755612 and basetxt_downloeption3731 at
   * 2131755617. Neighbouring IDs around here step by one, five and one.
   */
  @StringRes
  public static final int basetxt_download_failed1518 = 2131755611;

  @StringRes
  public static final int basetxt_downloading1112 = 2131755612;

  @StringRes
  public static final int basetxt_downloeption3731 = 2131755617;

  @StringRes
  public static final int basetxt_downlofailed3630 = 2131755618;

  @StringRes
  public static final int basetxt_dtitle_tag1 = 2131755619;

  @StringRes
  public static final int basetxt_dynamic76 = 2131755620;

  @StringRes
  public static final int basetxt_earn_a_reward139 = 2131755621;

  @StringRes
  public static final int basetxt_edit46 = 2131755622;

  @StringRes
  public static final int basetxt_edit_peal_data1818 = 2131755623;

  @StringRes
  public static final int basetxt_editorsng_plan2112 = 2131755624;

  @StringRes
  public static final int basetxt_eggplant89 = 2131755625;

  @StringRes
  public static final int basetxt_eight_points126 = 2131755626;

  @StringRes
  public static final int basetxt_element73 = 2131755627;

  @StringRes
  public static final int basetxt_empty_ccaching2318 = 2131755628;

  @StringRes
  public static final int basetxt_empty_ce_cache1818 = 2131755629;

  @StringRes
  public static final int basetxt_empty_hecked3019 = 2131755630;

  @StringRes
  public static final int basetxt_empty_o_caches1818 = 2131755631;

  @StringRes
  public static final int basetxt_empty_ppears1815 = 2131755632;

  @StringRes
  public static final int basetxt_empty_tractice3218 = 2131755633;

  @StringRes
  public static final int basetxt_end36 = 2131755634;

  @StringRes
  public static final int basetxt_entertae_money5733 = 2131755636;

  @StringRes
  public static final int basetxt_entries715 = 2131755637;

  @StringRes
  public static final int basetxt_establish96 = 2131755638;

  @StringRes
  public static final int basetxt_etude_library = 2131755639;

  @StringRes
  public static final int basetxt_even43 = 2131755640;

  @StringRes
  public static final int basetxt_exceptimethods3930 = 2131755641;

  @StringRes
  public static final int basetxt_exclusias_gift2415 = 2131755642;

  @StringRes
  public static final int basetxt_exclusimembers1715 = 2131755643;

  @StringRes
  public static final int basetxt_exit_tag = 2131755644;

  @StringRes
  public static final int basetxt_expansvement2512 = 2131755645;

  @StringRes
  public static final int basetxt_explain76 = 2131755646;

  @StringRes
  public static final int basetxt_fabulous83 = 2131755647;

  /**
   * basetxt_failed_files2418 holds 2131755650, three above basetxt_fabulous83 at 2131755647. No
   * field in this class holds 2131755648 or 2131755649.
   */
  @StringRes
  public static final int basetxt_failed_files2418 = 2131755650;

  /**
   * Blank final set to 2131755652, two above basetxt_failed_files2418, with
   * basetxt_failed_ictures2318 at 2131755653 following. As a blank final it is read at run time
   * wherever it is used.
   */
  @StringRes
  public static final int basetxt_failed_he_room5446;

  @StringRes
  public static final int basetxt_failed_ictures2318 = 2131755653;

  @StringRes
  public static final int basetxt_failed_ictures2324 = 2131755654;

  @StringRes
  public static final int basetxt_failed_loading6041 = 2131755655;

  /**
   * Blank finals basetxt_failed_n_wheat2618, basetxt_failed_oadcast2918 and
   * basetxt_failed_omments2318 take 2131755656, 2131755657 and 2131755658 in the static
   * initializer. basetxt_failed_rmation3427 below keeps a literal 2131755661, so two constant and
   * non-constant kinds sit side by side in one run.
   */
  @StringRes
  public static final int basetxt_failed_n_wheat2618;

  @StringRes
  public static final int basetxt_failed_oadcast2918;

  @StringRes
  public static final int basetxt_failed_omments2318;

  @StringRes
  public static final int basetxt_failed_rmation3427 = 2131755661;

  @StringRes
  public static final int basetxt_failed_uantity2518 = 2131755662;

  /**
   * basetxt_failedctures2318 at 2131755664 is two above basetxt_failed_uantity2518 at 2131755662.
   * Every failed_ name sorts before every failedc name, since the underscore is below c.
   */
  @StringRes
  public static final int basetxt_failedctures2318 = 2131755664;

  @StringRes
  public static final int basetxt_failedetails3124 = 2131755665;

  @StringRes
  public static final int basetxt_failedeviews2524 = 2131755666;

  @StringRes
  public static final int basetxt_failedinates2921 = 2131755667;

  @StringRes
  public static final int basetxt_failedn_data2621 = 2131755668;

  @StringRes
  public static final int basetxt_failedn_data2827 = 2131755669;

  @StringRes
  public static final int basetxt_failur_audit2115 = 2131755670;

  @StringRes
  public static final int basetxt_failure_note3027 = 2131755671;

  @StringRes
  public static final int basetxt_failure_status3530 = 2131755672;

  @StringRes
  public static final int basetxt_failure_to_pay1412 = 2131755673;

  @StringRes
  public static final int basetxt_failurecoupons2521 = 2131755674;

  @StringRes
  public static final int basetxt_failurlution4633 = 2131755675;

  @StringRes
  public static final int basetxt_failurribute4639 = 2131755676;

  @StringRes
  public static final int basetxt_false_deception1512 = 2131755677;

  @StringRes
  public static final int basetxt_fans46 = 2131755678;

  @StringRes
  public static final int basetxt_fcluber_tag = 2131755679;

  @StringRes
  public static final int basetxt_feedbaceedback1712 = 2131755680;

  @StringRes
  public static final int basetxt_feedback812 = 2131755681;

  @StringRes
  public static final int basetxt_female63 = 2131755682;

  @StringRes
  public static final int basetxt_fhome_tag = 2131755683;

  @StringRes
  public static final int basetxt_finished89 = 2131755684;

  @StringRes
  public static final int basetxt_five_stars106 = 2131755685;

  /**
   * Blank final set to 2131755686 in the static initializer, between basetxt_five_stars106 at
   * 2131755685 and basetxt_flive_tag at 2131755687. In fli against flip, the longer name sorts
   * after the shorter common part as usual.
   */
  @StringRes
  public static final int basetxt_flipping86;

  @StringRes
  public static final int basetxt_flive_tag = 2131755687;

  @StringRes
  public static final int basetxt_floading_tag1 = 2131755688;

  @StringRes
  public static final int basetxt_fmall_tag = 2131755689;

  @StringRes
  public static final int basetxt_fmine_tag = 2131755690;

  /**
   * Blank final set to 2131755691, between basetxt_fmine_tag at 2131755690 and
   * basetxt_for_bacpicture6140 at 2131755692. The f names here order as fm, then fo.
   */
  @StringRes
  public static final int basetxt_follow66;

  @StringRes
  public static final int basetxt_for_bacpicture6140 = 2131755692;

  @StringRes
  public static final int basetxt_for_the_seller = 2131755693;

  @StringRes
  public static final int basetxt_for_thecomment5940 = 2131755694;

  @StringRes
  public static final int basetxt_forthcocasting2412 = 2131755695;

  @StringRes
  public static final int basetxt_four_points116 = 2131755696;

  @StringRes
  public static final int basetxt_four_stars106 = 2131755697;

  @StringRes
  public static final int basetxt_free_cluber_tag = 2131755698;

  @StringRes
  public static final int basetxt_free_end_tag = 2131755699;

  @StringRes
  public static final int basetxt_free_freight129 = 2131755700;

  @StringRes
  public static final int basetxt_free_of_freight1512 = 2131755701;

  @StringRes
  public static final int basetxt_freight76 = 2131755702;

  @StringRes
  public static final int basetxt_freight79 = 2131755703;

  @StringRes
  public static final int basetxt_freighthipping2118 = 2131755704;

  /**
   * The fields whose names end in a weekday spelling do not follow calendar order.
   * basetxt_friday69 is 2131755705, basetxt_monday69 is 2131755901, basetxt_saturday89 is
   * 2131756208, basetxt_sunday69 is 2131756297, basetxt_thursday89 is 2131756408,
   * basetxt_tuesday79 is 2131756432 and basetxt_wednesday99 is 2131756518. Anything that steps
   * through days must list them explicitly.
   */
  @StringRes
  public static final int basetxt_friday69 = 2131755705;

  @StringRes
  public static final int basetxt_friendsis_week2518 = 2131755706;

  @StringRes
  public static final int basetxt_full_name96 = 2131755707;

  @StringRes
  public static final int basetxt_full_name97 = 2131755708;

  @StringRes
  public static final int basetxt_further_details159 = 2131755709;

  @StringRes
  public static final int basetxt_garbagmation1912 = 2131755710;

  @StringRes
  public static final int basetxt_get_da_empty2224 = 2131755711;

  /**
   * basetxt_get_data_empty and basetxt_get_data_fail are blank finals set to 2131755712 and
   * 2131755713. basetxt_get_data_in1118 at 2131755714 keeps its literal.
   * basetxt_get_data_no_connection and basetxt_get_data_null are blank again at 2131755715 and
   * 2131755716. Only the middle one can be a case label among these five.
   */
  @StringRes
  public static final int basetxt_get_data_empty;

  @StringRes
  public static final int basetxt_get_data_fail;

  @StringRes
  public static final int basetxt_get_data_in1118 = 2131755714;

  @StringRes
  public static final int basetxt_get_data_no_connection;

  @StringRes
  public static final int basetxt_get_data_null;

  @StringRes
  public static final int basetxt_get_outthe_way1812 = 2131755717;

  @StringRes
  public static final int basetxt_get_rooa_blank1924 = 2131755718;

  @StringRes
  public static final int basetxt_get_rooception3030 = 2131755719;

  @StringRes
  public static final int basetxt_get_smson_code2521 = 2131755720;

  @StringRes
  public static final int basetxt_get_veron_code2115 = 2131755721;

  @StringRes
  public static final int basetxt_gets_thle_name1819 = 2131755722;

  @StringRes
  public static final int basetxt_gettinga_error2424 = 2131755723;

  @StringRes
  public static final int basetxt_gettingfailure2718 = 2131755724;

  @StringRes
  public static final int basetxt_give_thhumbsup176 = 2131755725;

  @StringRes
  public static final int basetxt_global_ivision4937 = 2131755726;

  @StringRes
  public static final int basetxt_go_intossmates5549 = 2131755727;

  @StringRes
  public static final int basetxt_go_to_buy99 = 2131755728;

  @StringRes
  public static final int basetxt_go_to_comment139 = 2131755729;

  @StringRes
  public static final int basetxt_gold_baecharge4433 = 2131755730;

  @StringRes
  public static final int basetxt_gold_co_number169 = 2131755731;

  @StringRes
  public static final int basetxt_gold_co_up_now2121 = 2131755732;

  @StringRes
  public static final int basetxt_gold_cobalance1712 = 2131755733;

  @StringRes
  public static final int basetxt_gold_coe_album2418 = 2131755734;

  @StringRes
  public static final int basetxt_gold_coe_music2418 = 2131755735;

  /**
   * Blank final set to 2131755736, between basetxt_gold_coe_music2418 at 2131755735 and
   * basetxt_gold_coins109 at 2131755737. Within the gold_co names the next letter decides order:
   * underscore, then b, then e, then i.
   */
  @StringRes
  public static final int basetxt_gold_coecharge4124;

  @StringRes
  public static final int basetxt_gold_coins109 = 2131755737;

  @StringRes
  public static final int basetxt_gold_courchase1812 = 2131755738;

  @StringRes
  public static final int basetxt_gold_end_tag = 2131755739;

  @StringRes
  public static final int basetxt_goods_teceived209 = 2131755740;

  @StringRes
  public static final int basetxt_group59 = 2131755741;

  @StringRes
  public static final int basetxt_group_messages1412 = 2131755742;

  @StringRes
  public static final int basetxt_guitar67 = 2131755743;

  @StringRes
  public static final int basetxt_guitar_eaching3724 = 2131755744;

  @StringRes
  public static final int basetxt_hand_over_work1412 = 2131755745;

  @StringRes
  public static final int basetxt_has_pa_audit2015 = 2131755746;

  @StringRes
  public static final int basetxt_have_bviewed189 = 2131755747;

  @StringRes
  public static final int basetxt_head_of_campus1415 = 2131755748;

  /**
   * Blank final set to 2131755749 in the static initializer, between basetxt_head_of_campus1415 at
   * 2131755748 and basetxt_headline86 at 2131755750, since head_ sorts before headl.
   */
  @StringRes
  public static final int basetxt_head_portrait136;

  @StringRes
  public static final int basetxt_headline86 = 2131755750;

  @StringRes
  public static final int basetxt_heel_practice1312 = 2131755751;

  @StringRes
  public static final int basetxt_help_aneedback1715 = 2131755752;

  @StringRes
  public static final int basetxt_homepage86 = 2131755753;

  @StringRes
  public static final int basetxt_homewo_class2018 = 2131755754;

  @StringRes
  public static final int basetxt_homewopleted1815 = 2131755755;

  @StringRes
  public static final int basetxt_homewormpleted1813 = 2131755756;

  @StringRes
  public static final int basetxt_horizon_screen176 = 2131755757;

  @StringRes
  public static final int basetxt_hot_comments1212 = 2131755758;

  @StringRes
  public static final int basetxt_hot_tagelected1724 = 2131755759;

  @StringRes
  public static final int basetxt_hours_robbed1215 = 2131755760;

  @StringRes
  public static final int basetxt_how_do_on_code3422 = 2131755761;

  @StringRes
  public static final int basetxt_how_to_cknames3227 = 2131755762;

  @StringRes
  public static final int basetxt_how_ton_code2821 = 2131755763;

  @StringRes
  public static final int basetxt_human_online129 = 2131755764;

  @StringRes
  public static final int basetxt_i_am_a_service2312 = 2131755765;

  @StringRes
  public static final int basetxt_i_havets_yet2924 = 2131755766;

  @StringRes
  public static final int basetxt_i_hopeg_hard170186 = 2131755767;

  @StringRes
  public static final int basetxt_i_want_the_fee2312 = 2131755768;

  @StringRes
  public static final int basetxt_i_want_ve_live1912 = 2131755769;

  @StringRes
  public static final int basetxt_id_car_empty3127 = 2131755770;

  /**
   * Blank final set to 2131755771, between basetxt_id_car_empty3127 at 2131755770 and
   * basetxt_identicharge4021 at 2131755772. id_ sorts before ide because of the underscore.
   */
  @StringRes
  public static final int basetxt_id_number912;

  @StringRes
  public static final int basetxt_identicharge4021 = 2131755772;

  @StringRes
  public static final int basetxt_identity86 = 2131755773;

  @StringRes
  public static final int basetxt_identity_ver_tag = 2131755774;

  @StringRes
  public static final int basetxt_if_you__campus14599 = 2131755775;

  @StringRes
  public static final int basetxt_image_ailure2418 = 2131755776;

  @StringRes
  public static final int basetxt_immediaecharge1812 = 2131755777;

  @StringRes
  public static final int basetxt_immediapayment1712 = 2131755778;

  @StringRes
  public static final int basetxt_immediarvation2112 = 2131755779;

  @StringRes
  public static final int basetxt_immediasharing1712 = 2131755780;

  @StringRes
  public static final int basetxt_immediasign_up1912 = 2131755781;

  @StringRes
  public static final int basetxt_in_play715 = 2131755782;

  @StringRes
  public static final int basetxt_in_the_binding1412 = 2131755783;

  @StringRes
  public static final int basetxt_in_the_class1212 = 2131755784;

  @StringRes
  public static final int basetxt_in_the_purchase1512 = 2131755785;

  @StringRes
  public static final int basetxt_in_the_second136 = 2131755786;

  @StringRes
  public static final int basetxt_in_the_tention5940 = 2131755787;

  @StringRes
  public static final int basetxt_income_treasure1512 = 2131755788;

  @StringRes
  public static final int basetxt_incorrontent3224 = 2131755789;

  @StringRes
  public static final int basetxt_increase86 = 2131755790;

  /**
   * Blank final set to 2131755791, one above basetxt_increase86 at 2131755790. Other classes that
   * read it see 2131755791 only after this class finishes static initialization, which the runtime
   * completes before the read returns.
   */
  @StringRes
  public static final int basetxt_individual103;

  @StringRes
  public static final int basetxt_informa_failed3121 = 2131755792;

  @StringRes
  public static final int basetxt_information116 = 2131755793;

  @StringRes
  public static final int basetxt_initialetion3321 = 2131755794;

  @StringRes
  public static final int basetxt_input_t_filter4433 = 2131755795;

  @StringRes
  public static final int basetxt_instrum_volume1712 = 2131755796;

  @StringRes
  public static final int basetxt_insuff_space2621 = 2131755797;

  /**
   * Blank final set to 2131755798, right after basetxt_insuff_space2621 at 2131755797. insuff_
   * sorts before insuffi because of the underscore.
   */
  @StringRes
  public static final int basetxt_insuffiecharge3624;

  @StringRes
  public static final int basetxt_into_t_place2024 = 2131755799;

  /**
   * Blank final set to 2131755800, one above basetxt_into_t_place2024 at 2131755799. Being blank,
   * it cannot appear in a constant expression such as a case label.
   */
  @StringRes
  public static final int basetxt_into_thve_room1816;

  @StringRes
  public static final int basetxt_invite_e_class2112 = 2131755801;

  @StringRes
  public static final int basetxt_is_thertell_us5145 = 2131755802;

  @StringRes
  public static final int basetxt_it23 = 2131755803;

  /**
   * Blank final set to 2131755804, between basetxt_it23 at 2131755803 and basetxt_its_wreck_it2916
   * at 2131755805. it_ sorts before its because the underscore is below s.
   */
  @StringRes
  public static final int basetxt_it_seem_normal4527;

  @StringRes
  public static final int basetxt_its_wreck_it2916 = 2131755805;

  @StringRes
  public static final int basetxt_jazz_drum99 = 2131755806;

  @StringRes
  public static final int basetxt_jazz_drutorial2521 = 2131755807;

  @StringRes
  public static final int basetxt_job_description1512 = 2131755808;

  @StringRes
  public static final int basetxt_job_nocation1612 = 2131755809;

  @StringRes
  public static final int basetxt_job_reviews1112 = 2131755810;

  @StringRes
  public static final int basetxt_job_supleted2418 = 2131755811;

  @StringRes
  public static final int basetxt_join46 = 2131755812;

  @StringRes
  public static final int basetxt_join_in76 = 2131755813;

  @StringRes
  public static final int basetxt_join_tag = 2131755814;

  @StringRes
  public static final int basetxt_join_tag1 = 2131755815;

  @StringRes
  public static final int basetxt_jump_teacher3124 = 2131755816;

  @StringRes
  public static final int basetxt_jump_to_othe2218 = 2131755817;

  @StringRes
  public static final int basetxt_just46 = 2131755818;

  /**
   * basetxt_kick_name and basetxt_kick_success2921 are both blank finals, set to 2131755819 and
   * 2131755820. Their names sort name before success, and their values follow suit.
   */
  @StringRes
  public static final int basetxt_kick_name;

  @StringRes
  public static final int basetxt_kick_success2921;

  @StringRes
  public static final int basetxt_lack_oddress2118 = 2131755821;

  @StringRes
  public static final int basetxt_lack_ofld_coin1712 = 2131755822;

  /**
   * basetxt_lack_ometers1812 holds 2131755824, two above basetxt_lack_ofld_coin1712 at 2131755822.
   * No field in this class holds 2131755823.
   */
  @StringRes
  public static final int basetxt_lack_ometers1812 = 2131755824;

  @StringRes
  public static final int basetxt_last_message_1319 = 2131755825;

  @StringRes
  public static final int basetxt_latest_work = 2131755826;

  @StringRes
  public static final int basetxt_learning_time1312 = 2131755827;

  @StringRes
  public static final int basetxt_learninrecords1612 = 2131755828;

  @StringRes
  public static final int basetxt_leave56 = 2131755829;

  @StringRes
  public static final int basetxt_leavingmessage176 = 2131755830;

  @StringRes
  public static final int basetxt_left03 = 2131755831;

  @StringRes
  public static final int basetxt_left_slsistant2718 = 2131755832;

  @StringRes
  public static final int basetxt_lesson_aration3412 = 2131755833;

  @StringRes
  public static final int basetxt_lesson_end = 2131755834;

  @StringRes
  public static final int basetxt_lets_comment1215 = 2131755835;

  @StringRes
  public static final int basetxt_li_si56 = 2131755836;

  @StringRes
  public static final int basetxt_list_ofstants_2815 = 2131755837;

  @StringRes
  public static final int basetxt_listen_ase_buy4942 = 2131755838;

  @StringRes
  public static final int basetxt_live_add_failed1521 = 2131755839;

  @StringRes
  public static final int basetxt_live_brg_class2918 = 2131755840;

  @StringRes
  public static final int basetxt_live_brt_opens2018 = 2131755841;

  @StringRes
  public static final int basetxt_live_coe_empty2727 = 2131755842;

  @StringRes
  public static final int basetxt_live_long_time1412 = 2131755843;

  /**
   * basetxt_live_online_num1 at 2131755844 and basetxt_live_online_num2 at 2131755845 differ by
   * one. The blank basetxt_live_preview_tag that follows takes 2131755846 from the static
   * initializer.
   */
  @StringRes
  public static final int basetxt_live_online_num1 = 2131755844;

  @StringRes
  public static final int basetxt_live_online_num2 = 2131755845;

  /**
   * Blank final set to 2131755846, one above basetxt_live_online_num2. It sorts after online
   * because p is above o.
   */
  @StringRes
  public static final int basetxt_live_preview_tag;

  @StringRes
  public static final int basetxt_live_teaching = 2131755847;

  @StringRes
  public static final int basetxt_live_tie_empty2727 = 2131755848;

  /**
   * basetxt_load_do_load2431 at 2131755850 is two above basetxt_live_tie_empty2727 at 2131755848.
   * basetxt_load_failure1212 then jumps to 2131755852, and basetxt_load_fl_data3124 is 2131755853.
   */
  @StringRes
  public static final int basetxt_load_do_load2431 = 2131755850;

  @StringRes
  public static final int basetxt_load_failure1212 = 2131755852;

  @StringRes
  public static final int basetxt_load_fl_data3124 = 2131755853;

  @StringRes
  public static final int basetxt_loading715 = 2131755855;

  @StringRes
  public static final int basetxt_loading_data1215 = 2131755856;

  @StringRes
  public static final int basetxt_loading_data1218 = 2131755857;

  /**
   * basetxt_local_cfailure5254 holds 2131755860, three above basetxt_loading_data1218 at
   * 2131755857. basetxt_local_music1112 then jumps by two to 2131755862.
   */
  @StringRes
  public static final int basetxt_local_cfailure5254 = 2131755860;

  @StringRes
  public static final int basetxt_local_music1112 = 2131755862;

  @StringRes
  public static final int basetxt_login_binding = 2131755863;

  @StringRes
  public static final int basetxt_login_cancel = 2131755864;

  @StringRes
  public static final int basetxt_login_fail = 2131755865;

  /**
   * basetxt_login_refuse at 2131755867 is two above basetxt_login_fail at 2131755865. No field in
   * this class holds 2131755866.
   */
  @StringRes
  public static final int basetxt_login_refuse = 2131755867;

  @StringRes
  public static final int basetxt_login_verify = 2131755868;

  @StringRes
  public static final int basetxt_long_time9 = 2131755869;

  @StringRes
  public static final int basetxt_look_at_more1212 = 2131755870;

  @StringRes
  public static final int basetxt_look_ate_point176 = 2131755871;

  /**
   * Blank final set to 2131755872, between basetxt_look_ate_point176 at 2131755871 and
   * basetxt_male43 at 2131755873. It is read from the static field at run time rather than copied
   * into callers.
   */
  @StringRes
  public static final int basetxt_make_anintment196;

  @StringRes
  public static final int basetxt_male43 = 2131755873;

  @StringRes
  public static final int basetxt_manual__upload3124 = 2131755874;

  @StringRes
  public static final int basetxt_master_channel1412 = 2131755875;

  @StringRes
  public static final int basetxt_master_class = 2131755876;

  @StringRes
  public static final int basetxt_master_column = 2131755877;

  @StringRes
  public static final int basetxt_master_course1312 = 2131755878;

  @StringRes
  public static final int basetxt_master_video129 = 2131755879;

  @StringRes
  public static final int basetxt_member_center1312 = 2131755880;

  @StringRes
  public static final int basetxt_member_reement2418 = 2131755881;

  @StringRes
  public static final int basetxt_member_vileges1712 = 2131755882;

  @StringRes
  public static final int basetxt_message_free1215 = 2131755883;

  @StringRes
  public static final int basetxt_messageminding1712 = 2131755884;

  @StringRes
  public static final int basetxt_metrono_volume1615 = 2131755885;

  @StringRes
  public static final int basetxt_mine_study = 2131755886;

  @StringRes
  public static final int basetxt_minute66 = 2131755887;

  @StringRes
  public static final int basetxt_minutes_robbed1915 = 2131755888;

  @StringRes
  public static final int basetxt_miss_liballads4731 = 2131755889;

  @StringRes
  public static final int basetxt_missinmeters2324 = 2131755890;

  @StringRes
  public static final int basetxt_mo_ni_tower119 = 2131755891;

  @StringRes
  public static final int basetxt_mobile_ication3221 = 2131755892;

  @StringRes
  public static final int basetxt_mobile_phone127 = 2131755893;

  @StringRes
  public static final int basetxt_mobile_success2821 = 2131755894;

  @StringRes
  public static final int basetxt_modify612 = 2131755895;

  @StringRes
  public static final int basetxt_modify66 = 2131755896;

  @StringRes
  public static final int basetxt_modify_address1418 = 2131755897;

  @StringRes
  public static final int basetxt_modify_address1812 = 2131755898;

  @StringRes
  public static final int basetxt_modify_cover1612 = 2131755899;

  @StringRes
  public static final int basetxt_modify_t_audit2527 = 2131755900;

  @StringRes
  public static final int basetxt_monday69 = 2131755901;

  @StringRes
  public static final int basetxt_more_rendation1912 = 2131755902;

  /**
   * Blank final set to 2131755903, between basetxt_more_rendation1912 at 2131755902 and
   * basetxt_music56 at 2131755904. It sorts as mov between mor and mu.
   */
  @StringRes
  public static final int basetxt_move_toacklist1715;

  @StringRes
  public static final int basetxt_music56 = 2131755904;

  @StringRes
  public static final int basetxt_music_learning1412 = 2131755905;

  @StringRes
  public static final int basetxt_music_length1212 = 2131755906;

  @StringRes
  public static final int basetxt_my_assiantship1612 = 2131755907;

  @StringRes
  public static final int basetxt_my_assistant1215 = 2131755908;

  /**
   * basetxt_my_campus912 at 2131755909 and basetxt_my_campus913 at 2131755910 differ only in their
   * final digit and are separate resources.
   */
  @StringRes
  public static final int basetxt_my_campus912 = 2131755909;

  @StringRes
  public static final int basetxt_my_campus913 = 2131755910;

  @StringRes
  public static final int basetxt_my_class812 = 2131755911;

  @StringRes
  public static final int basetxt_my_collection1312 = 2131755912;

  @StringRes
  public static final int basetxt_my_course912 = 2131755913;

  @StringRes
  public static final int basetxt_my_gold_coin1212 = 2131755914;

  @StringRes
  public static final int basetxt_my_homework1112 = 2131755915;

  @StringRes
  public static final int basetxt_my_liveoadcast1712 = 2131755916;

  @StringRes
  public static final int basetxt_my_liveoadcast1718 = 2131755917;

  @StringRes
  public static final int basetxt_my_order812 = 2131755918;

  @StringRes
  public static final int basetxt_my_reservation1412 = 2131755919;

  @StringRes
  public static final int basetxt_my_shopng_cart1615 = 2131755920;

  @StringRes
  public static final int basetxt_my_topic812 = 2131755921;

  @StringRes
  public static final int basetxt_my_wallet912 = 2131755922;

  @StringRes
  public static final int basetxt_my_work712 = 2131755923;

  @StringRes
  public static final int basetxt_name43 = 2131755924;

  @StringRes
  public static final int basetxt_name_c_empty2121 = 2131755925;

  @StringRes
  public static final int basetxt_name_ocharge2415 = 2131755926;

  /**
   * Blank final set to 2131755927. basetxt_networkn_later3633 below keeps a literal 2131755928,
   * and basetxt_new_address1112 after that jumps to 2131755931.
   */
  @StringRes
  public static final int basetxt_network_screen5139;

  @StringRes
  public static final int basetxt_networkn_later3633 = 2131755928;

  /**
   * basetxt_new_address1112 at 2131755931 is three above basetxt_networkn_later3633 at 2131755928.
   * new_ sorts before newo and all network names sort before it because new_ compares below netw
   * only after e then w against t, so it follows them.
   */
  @StringRes
  public static final int basetxt_new_address1112 = 2131755931;

  @StringRes
  public static final int basetxt_new_arrival = 2131755932;

  @StringRes
  public static final int basetxt_new_campus1012 = 2131755933;

  @StringRes
  public static final int basetxt_new_cele_empty3827 = 2131755934;

  @StringRes
  public static final int basetxt_new_livoadcast1812 = 2131755935;

  @StringRes
  public static final int basetxt_new_rcmm = 2131755936;

  @StringRes
  public static final int basetxt_new_recaddress1918 = 2131755937;

  @StringRes
  public static final int basetxt_news46 = 2131755938;

  @StringRes
  public static final int basetxt_next_doakakaka3133 = 2131755939;

  @StringRes
  public static final int basetxt_next_time912 = 2131755940;

  @StringRes
  public static final int basetxt_nickname86 = 2131755941;

  @StringRes
  public static final int basetxt_nickname89 = 2131755942;

  @StringRes
  public static final int basetxt_nickname_empty2621 = 2131755943;

  @StringRes
  public static final int basetxt_nine_caegister1815 = 2131755944;

  @StringRes
  public static final int basetxt_nine_paf_music1712 = 2131755945;

  @StringRes
  public static final int basetxt_nine_shots_o2312 = 2131755946;

  @StringRes
  public static final int basetxt_nine_taurchase5745 = 2131755947;

  @StringRes
  public static final int basetxt_no23 = 2131755948;

  @StringRes
  public static final int basetxt_no_advertising1415 = 2131755949;

  @StringRes
  public static final int basetxt_no_aud_wrong2522 = 2131755950;

  @StringRes
  public static final int basetxt_no_cameissions2121 = 2131755951;

  @StringRes
  public static final int basetxt_no_class_yet1215 = 2131755952;

  @StringRes
  public static final int basetxt_no_comment_yet1415 = 2131755953;

  @StringRes
  public static final int basetxt_no_commted_yet3721 = 2131755954;

  @StringRes
  public static final int basetxt_no_commty_data1715 = 2131755955;

  @StringRes
  public static final int basetxt_no_comomment3532 = 2131755956;

  @StringRes
  public static final int basetxt_no_data713 = 2131755958;

  /**
   * basetxt_no_data_tag1 to basetxt_no_data_tag4 hold 2131755959 to 2131755962. For example, tag1
   * at 2131755959 plus 3 is 2131755962, which is tag4. They sit just after basetxt_no_data713 at
   * 2131755958.
   */
  @StringRes
  public static final int basetxt_no_data_tag1 = 2131755959;

  @StringRes
  public static final int basetxt_no_data_tag2 = 2131755960;

  @StringRes
  public static final int basetxt_no_data_tag3 = 2131755961;

  @StringRes
  public static final int basetxt_no_data_tag4 = 2131755962;

  @StringRes
  public static final int basetxt_no_feek_list1615 = 2131755963;

  @StringRes
  public static final int basetxt_no_homnments2318 = 2131755964;

  /**
   * Blank final set to 2131755965, between basetxt_no_homnments2318 at 2131755964 and
   * basetxt_no_introduction1512 at 2131755966.
   */
  @StringRes
  public static final int basetxt_no_infon_again6243;

  @StringRes
  public static final int basetxt_no_introduction1512 = 2131755966;

  @StringRes
  public static final int basetxt_no_less_a_rest4849 = 2131755967;

  @StringRes
  public static final int basetxt_no_liveen_seen3524 = 2131755968;

  @StringRes
  public static final int basetxt_no_liveent_yet2324 = 2131755969;

  @StringRes
  public static final int basetxt_no_liveent_yet2421 = 2131755970;

  @StringRes
  public static final int basetxt_no_local_music1421 = 2131755971;

  @StringRes
  public static final int basetxt_no_logirmation2418 = 2131755972;

  @StringRes
  public static final int basetxt_no_more718 = 2131755973;

  /**
   * basetxt_no_netwn_later5633 holds the literal 2131755974. Its twin basetxt_no_netwn_later5634
   * below is a blank final set to 2131755975. Only the first can be a case label, though their
   * names differ by one digit.
   */
  @StringRes
  public static final int basetxt_no_netwn_later5633 = 2131755974;

  @StringRes
  public static final int basetxt_no_netwn_later5634;

  @StringRes
  public static final int basetxt_no_oh515 = 2131755976;

  @StringRes
  public static final int basetxt_no_order_yet1215 = 2131755977;

  @StringRes
  public static final int basetxt_no_relas_found2821 = 2131755978;

  @StringRes
  public static final int basetxt_no_spact_again8163 = 2131755979;

  @StringRes
  public static final int basetxt_no_stang_yet1821 = 2131755980;

  @StringRes
  public static final int basetxt_no_teacant_yet2515 = 2131755981;

  @StringRes
  public static final int basetxt_no_textoks_yet1615 = 2131755982;

  @StringRes
  public static final int basetxt_no_timeoadcast2618 = 2131755983;

  @StringRes
  public static final int basetxt_no_vidadable1718 = 2131755984;

  @StringRes
  public static final int basetxt_no_videbtained2924 = 2131755985;

  /**
   * basetxt_normal66 holds 2131755987, two above basetxt_no_videbtained2924 at 2131755985. The
   * jump marks the end of the no_ names.
   */
  @StringRes
  public static final int basetxt_normal66 = 2131755987;

  @StringRes
  public static final int basetxt_not_completed1312 = 2131755988;

  @StringRes
  public static final int basetxt_not_set_time1215 = 2131755989;

  @StringRes
  public static final int basetxt_note46 = 2131755990;

  @StringRes
  public static final int basetxt_note_empty_data1521 = 2131755991;

  @StringRes
  public static final int basetxt_note_imation1612 = 2131755992;

  @StringRes
  public static final int basetxt_note_inled_out3824 = 2131755993;

  @StringRes
  public static final int basetxt_nothing73 = 2131755994;

  @StringRes
  public static final int basetxt_notice66 = 2131755995;

  @StringRes
  public static final int basetxt_number69 = 2131755996;

  @StringRes
  public static final int basetxt_number_cipants2212 = 2131755997;

  @StringRes
  public static final int basetxt_offline_class1312 = 2131755998;

  @StringRes
  public static final int basetxt_oh_i_see812 = 2131755999;

  @StringRes
  public static final int basetxt_old_cel_number2115 = 2131756000;

  @StringRes
  public static final int basetxt_one_but_anchor2918 = 2131756001;

  /**
   * Blank final set to 2131756002, between basetxt_one_but_anchor2918 at 2131756001 and
   * basetxt_only_libership2612 at 2131756003.
   */
  @StringRes
  public static final int basetxt_one_mom_please1712;

  @StringRes
  public static final int basetxt_only_libership2612 = 2131756003;

  /**
   * basetxt_open46 at 2131756004, basetxt_open466 at 2131756005 and basetxt_open4666 at 2131756006
   * each extend the previous name by one digit, so each sorts right after it. The last of the
   * three is a blank final set in the static initializer.
   */
  @StringRes
  public static final int basetxt_open46 = 2131756004;

  @StringRes
  public static final int basetxt_open466 = 2131756005;

  /**
   * Blank final set to 2131756006, one above basetxt_open466. Unlike its two neighbours, it is not
   * a constant variable.
   */
  @StringRes
  public static final int basetxt_open4666;

  @StringRes
  public static final int basetxt_open_a_member1312 = 2131756007;

  @StringRes
  public static final int basetxt_open_agreement1412 = 2131756008;

  @StringRes
  public static final int basetxt_openingenefits3527 = 2131756009;

  @StringRes
  public static final int basetxt_operatetails1712 = 2131756010;

  @StringRes
  public static final int basetxt_order_number1215 = 2131756011;

  @StringRes
  public static final int basetxt_order_pmpleted3024 = 2131756012;

  @StringRes
  public static final int basetxt_order_ss_query1824 = 2131756013;

  @StringRes
  public static final int basetxt_order_sservice8881 = 2131756014;

  @StringRes
  public static final int basetxt_order_sunknown2018 = 2131756015;

  /**
   * basetxt_ordinary_user1312 at 2131756016, basetxt_ordinary_user1313 at 2131756017 and
   * basetxt_ordinary_users1415 at 2131756018 are three distinct IDs. user1 sorts before users
   * because the digit is below s.
   */
  @StringRes
  public static final int basetxt_ordinary_user1312 = 2131756016;

  @StringRes
  public static final int basetxt_ordinary_user1313 = 2131756017;

  @StringRes
  public static final int basetxt_ordinary_users1415 = 2131756018;

  @StringRes
  public static final int basetxt_origing_rate2215 = 2131756019;

  @StringRes
  public static final int basetxt_other56 = 2131756020;

  /**
   * Blank final set to 2131756021, between basetxt_other56 at 2131756020 and basetxt_page46 at
   * 2131756022.
   */
  @StringRes
  public static final int basetxt_out_of_live1112;

  @StringRes
  public static final int basetxt_page46 = 2131756022;

  @StringRes
  public static final int basetxt_particiomments2312 = 2131756023;

  @StringRes
  public static final int basetxt_passworssfully2921 = 2131756024;

  @StringRes
  public static final int basetxt_pay_att_to_you2012 = 2131756025;

  @StringRes
  public static final int basetxt_pay_attfailure2412 = 2131756026;

  @StringRes
  public static final int basetxt_pay_attsuccess2412 = 2131756027;

  @StringRes
  public static final int basetxt_pay_jump818 = 2131756028;

  @StringRes
  public static final int basetxt_payment710 = 2131756029;

  @StringRes
  public static final int basetxt_payment76 = 2131756030;

  @StringRes
  public static final int basetxt_payment_cancel = 2131756031;

  @StringRes
  public static final int basetxt_payment_fail = 2131756032;

  @StringRes
  public static final int basetxt_payment_method1412 = 2131756033;

  @StringRes
  public static final int basetxt_payment_success1512 = 2131756034;

  @StringRes
  public static final int basetxt_paymentenience150129 = 2131756035;

  @StringRes
  public static final int basetxt_pending_payment159 = 2131756036;

  @StringRes
  public static final int basetxt_people66 = 2131756037;

  @StringRes
  public static final int basetxt_people_check1912 = 2131756038;

  @StringRes
  public static final int basetxt_people_g_at_it2412 = 2131756039;

  @StringRes
  public static final int basetxt_people_gned_up2112 = 2131756040;

  @StringRes
  public static final int basetxt_person__charge169 = 2131756041;

  @StringRes
  public static final int basetxt_person_vations199 = 2131756042;

  @StringRes
  public static final int basetxt_personaduction8748 = 2131756043;

  @StringRes
  public static final int basetxt_personal_hom1718 = 2131756044;

  @StringRes
  public static final int basetxt_personcharge1612 = 2131756045;

  @StringRes
  public static final int basetxt_persont_mode2921 = 2131756046;

  @StringRes
  public static final int basetxt_photo_cutting1312 = 2131756047;

  @StringRes
  public static final int basetxt_photo_download1418 = 2131756048;

  @StringRes
  public static final int basetxt_photograph106 = 2131756049;

  @StringRes
  public static final int basetxt_pick_ofhe_week1612 = 2131756050;

  @StringRes
  public static final int basetxt_pictur_empty2418 = 2131756051;

  @StringRes
  public static final int basetxt_picture_loading1518 = 2131756052;

  @StringRes
  public static final int basetxt_picture_upload1418 = 2131756053;

  @StringRes
  public static final int basetxt_picturecessful2521 = 2131756054;

  @StringRes
  public static final int basetxt_picturempleted2418 = 2131756055;

  @StringRes
  public static final int basetxt_picturervation2018 = 2131756056;

  @StringRes
  public static final int basetxt_pictures_empty2421 = 2131756058;

  @StringRes
  public static final int basetxt_pictursfully3121 = 2131756059;

  @StringRes
  public static final int basetxt_place53 = 2131756060;

  @StringRes
  public static final int basetxt_place_order1112 = 2131756061;

  @StringRes
  public static final int basetxt_plannedss_size1818 = 2131756062;

  @StringRes
  public static final int basetxt_play_error1012 = 2131756064;

  @StringRes
  public static final int basetxt_playba_exist3122 = 2131756065;

  @StringRes
  public static final int basetxt_played_end_tag = 2131756066;

  @StringRes
  public static final int basetxt_player_exist2924 = 2131756067;

  @StringRes
  public static final int basetxt_player_number1315 = 2131756068;

  @StringRes
  public static final int basetxt_playerugging1615 = 2131756069;

  @StringRes
  public static final int basetxt_playing_end_tag = 2131756070;

  @StringRes
  public static final int basetxt_playingy_music6763 = 2131756071;

  @StringRes
  public static final int basetxt_please__amount3921 = 2131756072;

  @StringRes
  public static final int basetxt_please__campus3721 = 2131756073;

  @StringRes
  public static final int basetxt_please__campus4927 = 2131756074;

  @StringRes
  public static final int basetxt_please__charge4724 = 2131756075;

  @StringRes
  public static final int basetxt_please__charge6330 = 2131756076;

  @StringRes
  public static final int basetxt_please__course4127 = 2131756077;

  /**
   * Blank final set to 2131756078, between basetxt_please__course4127 at 2131756077 and
   * basetxt_please__search3836 at 2131756079. The please__ names with a double underscore all sort
   * before please_a names.
   */
  @StringRes
  public static final int basetxt_please__number3427;

  @StringRes
  public static final int basetxt_please__search3836 = 2131756079;

  @StringRes
  public static final int basetxt_please__upload4227 = 2131756080;

  @StringRes
  public static final int basetxt_please__upload4527 = 2131756081;

  @StringRes
  public static final int basetxt_please_address2821 = 2131756082;

  @StringRes
  public static final int basetxt_please_address3021 = 2131756083;

  @StringRes
  public static final int basetxt_please_again2924 = 2131756084;

  @StringRes
  public static final int basetxt_please_cations3221 = 2131756085;

  @StringRes
  public static final int basetxt_please_chedule2821 = 2131756086;

  @StringRes
  public static final int basetxt_please_echarge3621 = 2131756087;

  @StringRes
  public static final int basetxt_please_emester6975 = 2131756088;

  @StringRes
  public static final int basetxt_please_ication3130 = 2131756089;

  @StringRes
  public static final int basetxt_please_ing_day5339 = 2131756090;

  @StringRes
  public static final int basetxt_please_ishment5021 = 2131756091;

  @StringRes
  public static final int basetxt_please_n_audit10678 = 2131756092;

  @StringRes
  public static final int basetxt_please_n_audit8972 = 2131756093;

  @StringRes
  public static final int basetxt_please_na_only7954 = 2131756094;

  @StringRes
  public static final int basetxt_please_network2418 = 2131756095;

  @StringRes
  public static final int basetxt_please_nt_jump3230 = 2131756096;

  @StringRes
  public static final int basetxt_please_or_join4039 = 2131756097;

  @StringRes
  public static final int basetxt_please_picture3127 = 2131756098;

  @StringRes
  public static final int basetxt_please_playing8462 = 2131756099;

  @StringRes
  public static final int basetxt_please_product4530 = 2131756100;

  @StringRes
  public static final int basetxt_please_refully10987 = 2131756101;

  @StringRes
  public static final int basetxt_please_rmation4130 = 2131756102;

  @StringRes
  public static final int basetxt_please_s_hours10887 = 2131756103;

  @StringRes
  public static final int basetxt_please_se_wait4836 = 2131756104;

  @StringRes
  public static final int basetxt_please_ss_name2321 = 2131756105;

  @StringRes
  public static final int basetxt_please_ss_time3127 = 2131756106;

  @StringRes
  public static final int basetxt_please_state5140 = 2131756107;

  @StringRes
  public static final int basetxt_please_te_that169 = 2131756108;

  @StringRes
  public static final int basetxt_please_uration3324 = 2131756109;

  @StringRes
  public static final int basetxt_please_us_area3024 = 2131756110;

  @StringRes
  public static final int basetxt_please_us_type2521 = 2131756111;

  @StringRes
  public static final int basetxt_pleasecourse3221 = 2131756112;

  @StringRes
  public static final int basetxt_pleaseeceipt2215 = 2131756113;

  @StringRes
  public static final int basetxt_pleaseg_data4033 = 2131756114;

  @StringRes
  public static final int basetxt_pleasenumber3124 = 2131756115;

  @StringRes
  public static final int basetxt_pleaseourses2115 = 2131756116;

  @StringRes
  public static final int basetxt_pleases_time2121 = 2131756117;

  @StringRes
  public static final int basetxt_pleaset_type1815 = 2131756118;

  @StringRes
  public static final int basetxt_pleasetution5424 = 2131756119;

  @StringRes
  public static final int basetxt_pleasinnterest176 = 2131756120;

  @StringRes
  public static final int basetxt_point_te_point189 = 2131756121;

  @StringRes
  public static final int basetxt_point_uccess1615 = 2131756122;

  @StringRes
  public static final int basetxt_poor_network1212 = 2131756123;

  @StringRes
  public static final int basetxt_practice_data1312 = 2131756124;

  @StringRes
  public static final int basetxt_pre_order915 = 2131756125;

  @StringRes
  public static final int basetxt_prepare_lessons156 = 2131756126;

  @StringRes
  public static final int basetxt_presention_fee1615 = 2131756127;

  @StringRes
  public static final int basetxt_presentpletion1812 = 2131756128;

  @StringRes
  public static final int basetxt_presentreement1712 = 2131756129;

  @StringRes
  public static final int basetxt_preservation126 = 2131756130;

  @StringRes
  public static final int basetxt_preview76 = 2131756131;

  /**
   * basetxt_previewed_end_tag at 2131756132 comes before basetxt_previewed_tag at 2131756133 and
   * basetxt_previewed_unit at 2131756134. Here e sorts below t, so the end variant is declared
   * ahead of the plain tag.
   */
  @StringRes
  public static final int basetxt_previewed_end_tag = 2131756132;

  @StringRes
  public static final int basetxt_previewed_tag = 2131756133;

  @StringRes
  public static final int basetxt_previewed_unit = 2131756134;

  @StringRes
  public static final int basetxt_privacyreement1712 = 2131756135;

  @StringRes
  public static final int basetxt_private76 = 2131756136;

  @StringRes
  public static final int basetxt_priviled_price169 = 2131756137;

  @StringRes
  public static final int basetxt_probleg_time2624 = 2131756138;

  @StringRes
  public static final int basetxt_problem76 = 2131756139;

  @StringRes
  public static final int basetxt_problem_help1212 = 2131756140;

  @StringRes
  public static final int basetxt_problemeedback1612 = 2131756141;

  @StringRes
  public static final int basetxt_productroposal1612 = 2131756142;

  @StringRes
  public static final int basetxt_proportion106 = 2131756143;

  @StringRes
  public static final int basetxt_province83 = 2131756144;

  @StringRes
  public static final int basetxt_publish76 = 2131756145;

  @StringRes
  public static final int basetxt_purchasdiately2012 = 2131756146;

  @StringRes
  public static final int basetxt_purchasfailure1615 = 2131756147;

  @StringRes
  public static final int basetxt_purchassuccess1612 = 2131756148;

  @StringRes
  public static final int basetxt_purchassuccess1615 = 2131756149;

  @StringRes
  public static final int basetxt_purchasuantity1713 = 2131756150;

  @StringRes
  public static final int basetxt_purchasuantity3633 = 2131756151;

  @StringRes
  public static final int basetxt_put_forward116 = 2131756152;

  @StringRes
  public static final int basetxt_qr_code9 = 2131756153;

  @StringRes
  public static final int basetxt_quit_cuaccount2018 = 2131756154;

  @StringRes
  public static final int basetxt_rcmm_study = 2131756155;

  @StringRes
  public static final int basetxt_re__upload1012 = 2131756156;

  @StringRes
  public static final int basetxt_re_certication1612 = 2131756157;

  @StringRes
  public static final int basetxt_re_selection1212 = 2131756158;

  @StringRes
  public static final int basetxt_read_anervices5042 = 2131756159;

  @StringRes
  public static final int basetxt_read_anreement4542 = 2131756160;

  @StringRes
  public static final int basetxt_receipt_address1513 = 2131756161;

  @StringRes
  public static final int basetxt_receive_success1512 = 2131756162;

  @StringRes
  public static final int basetxt_received89 = 2131756163;

  @StringRes
  public static final int basetxt_receiviagement2818 = 2131756164;

  /**
   * basetxt_recharge86 is a blank final set to 2131756165, while basetxt_recharge89 just below
   * keeps the literal 2131756166. The two differ in their last digit and in whether they count as
   * constants.
   */
  @StringRes
  public static final int basetxt_recharge86;

  @StringRes
  public static final int basetxt_recharge89 = 2131756166;

  @StringRes
  public static final int basetxt_recomme_topics1812 = 2131756167;

  @StringRes
  public static final int basetxt_recommecourses1912 = 2131756168;

  @StringRes
  public static final int basetxt_recommeourtesy2112 = 2131756169;

  @StringRes
  public static final int basetxt_recompress1012 = 2131756170;

  @StringRes
  public static final int basetxt_redownload1012 = 2131756171;

  @StringRes
  public static final int basetxt_reduce66 = 2131756172;

  @StringRes
  public static final int basetxt_refresh76 = 2131756173;

  @StringRes
  public static final int basetxt_refuse66 = 2131756174;

  /**
   * basetxt_region66, basetxt_region67 and basetxt_region69 hold 2131756175, 2131756176 and
   * 2131756177. The values are consecutive even though the suffixes skip 68, because only declared
   * names take positions.
   */
  @StringRes
  public static final int basetxt_region66 = 2131756175;

  @StringRes
  public static final int basetxt_region67 = 2131756176;

  @StringRes
  public static final int basetxt_region69 = 2131756177;

  @StringRes
  public static final int basetxt_registentity1912 = 2131756178;

  @StringRes
  public static final int basetxt_registrion_fee1611 = 2131756179;

  @StringRes
  public static final int basetxt_registrion_fee1612 = 2131756180;

  @StringRes
  public static final int basetxt_registrivities2312 = 2131756181;

  @StringRes
  public static final int basetxt_release76 = 2131756182;

  @StringRes
  public static final int basetxt_remove66 = 2131756183;

  /**
   * basetxt_remove__campus3527 keeps a literal 2131756184. The three names after it,
   * basetxt_remove_acklist1615, basetxt_remove_antship3312 and basetxt_remove_success2921, are
   * blank finals set to 2131756185, 2131756186 and 2131756187. The double underscore sorts first.
   */
  @StringRes
  public static final int basetxt_remove__campus3527 = 2131756184;

  @StringRes
  public static final int basetxt_remove_acklist1615;

  @StringRes
  public static final int basetxt_remove_antship3312;

  @StringRes
  public static final int basetxt_remove_success2921;

  @StringRes
  public static final int basetxt_repeat_error2224 = 2131756188;

  @StringRes
  public static final int basetxt_replacee_cover1712 = 2131756189;

  @StringRes
  public static final int basetxt_report66 = 2131756190;

  @StringRes
  public static final int basetxt_reservaminding2112 = 2131756191;

  @StringRes
  public static final int basetxt_reservations1212 = 2131756192;

  @StringRes
  public static final int basetxt_resolvematic2921 = 2131756193;

  @StringRes
  public static final int basetxt_resourcsucceed2721 = 2131756194;

  @StringRes
  public static final int basetxt_resubmit812 = 2131756195;

  @StringRes
  public static final int basetxt_retrans_second2712 = 2131756196;

  @StringRes
  public static final int basetxt_retrospect1012 = 2131756197;

  @StringRes
  public static final int basetxt_return66 = 2131756198;

  @StringRes
  public static final int basetxt_review_area1112 = 2131756199;

  /**
   * basetxt_rhythm66 at 2131756200 and basetxt_rhythm666 at 2131756201 come before
   * basetxt_rhythmi_change2621 at 2131756202. Digits sort below lowercase letters.
   */
  @StringRes
  public static final int basetxt_rhythm66 = 2131756200;

  @StringRes
  public static final int basetxt_rhythm666 = 2131756201;

  @StringRes
  public static final int basetxt_rhythmi_change2621 = 2131756202;

  @StringRes
  public static final int basetxt_right03 = 2131756203;

  /**
   * basetxt_rmb32 at 2131756204 and basetxt_rmb33 at 2131756205 are distinct IDs that differ only
   * in their last digit.
   */
  @StringRes
  public static final int basetxt_rmb32 = 2131756204;

  @StringRes
  public static final int basetxt_rmb33 = 2131756205;

  @StringRes
  public static final int basetxt_sampling_rate139 = 2131756206;

  @StringRes
  public static final int basetxt_samsung76 = 2131756207;

  @StringRes
  public static final int basetxt_saturday89 = 2131756208;

  @StringRes
  public static final int basetxt_save_failed1115 = 2131756209;

  @StringRes
  public static final int basetxt_save_failure1212 = 2131756210;

  @StringRes
  public static final int basetxt_save_pictures1315 = 2131756211;

  @StringRes
  public static final int basetxt_save_success1212 = 2131756212;

  @StringRes
  public static final int basetxt_save_sussfully1715 = 2131756213;

  @StringRes
  public static final int basetxt_saving_pictures1524 = 2131756214;

  @StringRes
  public static final int basetxt_say_something1318 = 2131756215;

  @StringRes
  public static final int basetxt_scan49 = 2131756216;

  @StringRes
  public static final int basetxt_scan_in712 = 2131756217;

  @StringRes
  public static final int basetxt_schoolcation2521 = 2131756218;

  @StringRes
  public static final int basetxt_schoolt_type2012 = 2131756219;

  @StringRes
  public static final int basetxt_score56 = 2131756220;

  @StringRes
  public static final int basetxt_search_e_empty2921 = 2131756221;

  @StringRes
  public static final int basetxt_second_again3325 = 2131756222;

  @StringRes
  public static final int basetxt_see_momments1718 = 2131756223;

  @StringRes
  public static final int basetxt_see_moromments1724 = 2131756224;

  @StringRes
  public static final int basetxt_select_drop_box = 2131756225;

  @StringRes
  public static final int basetxt_select_image1818 = 2131756226;

  @StringRes
  public static final int basetxt_select_ss_type1718 = 2131756227;

  @StringRes
  public static final int basetxt_selecti_campus1912 = 2131756228;

  @StringRes
  public static final int basetxt_selection_score1512 = 2131756229;

  @StringRes
  public static final int basetxt_seller_shipped1815 = 2131756230;

  @StringRes
  public static final int basetxt_semester86 = 2131756231;

  @StringRes
  public static final int basetxt_send_message1212 = 2131756232;

  /**
   * basetxt_send_one812, basetxt_send_out86 and basetxt_send_out866 are blank finals set to
   * 2131756233, 2131756234 and 2131756235. send_out866 sorts after send_out86 because it extends
   * it.
   */
  @StringRes
  public static final int basetxt_send_one812;

  @StringRes
  public static final int basetxt_send_out86;

  @StringRes
  public static final int basetxt_send_out866;

  @StringRes
  public static final int basetxt_send_ssfully1715 = 2131756236;

  @StringRes
  public static final int basetxt_servicecharged3030 = 2131756237;

  @StringRes
  public static final int basetxt_session_list1212 = 2131756238;

  @StringRes
  public static final int basetxt_set_defaddress1921 = 2131756239;

  @StringRes
  public static final int basetxt_set_newassword1615 = 2131756240;

  @StringRes
  public static final int basetxt_set_nickname1212 = 2131756241;

  @StringRes
  public static final int basetxt_set_up66 = 2131756242;

  /**
   * basetxt_set_up_sistant2218 and basetxt_set_up_sistant3012 are blank finals set to 2131756243
   * and 2131756244. The names differ only in trailing digits, compared as text.
   */
  @StringRes
  public static final int basetxt_set_up_sistant2218;

  @StringRes
  public static final int basetxt_set_up_sistant3012;

  @StringRes
  public static final int basetxt_settlement106 = 2131756245;

  @StringRes
  public static final int basetxt_sex36 = 2131756246;

  @StringRes
  public static final int basetxt_shake_it_again1412 = 2131756247;

  /**
   * Blank final set to 2131756248, between basetxt_shake_it_again1412 at 2131756247 and
   * basetxt_share_a_notice1412 at 2131756249. share5 sorts before share_ because digits sort below
   * the underscore.
   */
  @StringRes
  public static final int basetxt_share56;

  @StringRes
  public static final int basetxt_share_a_notice1412 = 2131756249;

  @StringRes
  public static final int basetxt_share_cancel1812 = 2131756250;

  @StringRes
  public static final int basetxt_share_lcast_to2318 = 2131756251;

  @StringRes
  public static final int basetxt_share_pback_to1715 = 2131756252;

  @StringRes
  public static final int basetxt_shared69 = 2131756253;

  @StringRes
  public static final int basetxt_sharing_back = 2131756254;

  @StringRes
  public static final int basetxt_sharing_fail1512 = 2131756255;

  @StringRes
  public static final int basetxt_sharing_jump1218 = 2131756256;

  @StringRes
  public static final int basetxt_sharing_refuse = 2131756257;

  @StringRes
  public static final int basetxt_sharing_succ1512 = 2131756258;

  @StringRes
  public static final int basetxt_sharinglayback2012 = 2131756259;

  @StringRes
  public static final int basetxt_sharingpackets1915 = 2131756260;

  @StringRes
  public static final int basetxt_shop_main = 2131756261;

  @StringRes
  public static final int basetxt_shopping_cart139 = 2131756262;

  @StringRes
  public static final int basetxt_shoppinn_added2818 = 2131756263;

  @StringRes
  public static final int basetxt_sign_out86 = 2131756264;

  @StringRes
  public static final int basetxt_sina_microblog1412 = 2131756265;

  @StringRes
  public static final int basetxt_sixteen_points149 = 2131756266;

  @StringRes
  public static final int basetxt_skip46 = 2131756267;

  @StringRes
  public static final int basetxt_slow_speed106 = 2131756268;

  @StringRes
  public static final int basetxt_sorry_ufailure2021 = 2131756269;

  @StringRes
  public static final int basetxt_sorry_yook_yet4239 = 2131756270;

  @StringRes
  public static final int basetxt_sorry_ypproved4145 = 2131756271;

  @StringRes
  public static final int basetxt_sp_cluber_tag = 2131756272;

  @StringRes
  public static final int basetxt_stage53 = 2131756273;

  @StringRes
  public static final int basetxt_start56 = 2131756274;

  @StringRes
  public static final int basetxt_start_learning1412 = 2131756275;

  @StringRes
  public static final int basetxt_start_live1012 = 2131756276;

  @StringRes
  public static final int basetxt_start_live1013 = 2131756277;

  @StringRes
  public static final int basetxt_start_the_class1512 = 2131756278;

  @StringRes
  public static final int basetxt_start_toadcast2415 = 2131756279;

  @StringRes
  public static final int basetxt_state59 = 2131756280;

  @StringRes
  public static final int basetxt_stop_it76 = 2131756281;

  @StringRes
  public static final int basetxt_studenmework1712 = 2131756282;

  @StringRes
  public static final int basetxt_studenmework2524 = 2131756283;

  /**
   * Blank final set to 2131756284, between basetxt_studenmework2524 at 2131756283 and
   * basetxt_submissf_audit1912 at 2131756285.
   */
  @StringRes
  public static final int basetxt_student_list1212;

  @StringRes
  public static final int basetxt_submissf_audit1912 = 2131756285;

  @StringRes
  public static final int basetxt_submission1012 = 2131756286;

  @StringRes
  public static final int basetxt_submisuccess2112 = 2131756287;

  @StringRes
  public static final int basetxt_submit_er_form1718 = 2131756288;

  @StringRes
  public static final int basetxt_submit_ssfully3121 = 2131756289;

  @StringRes
  public static final int basetxt_submitsfully1915 = 2131756290;

  @StringRes
  public static final int basetxt_success76 = 2131756291;

  /**
   * Blank final set to 2131756292, between basetxt_success76 at 2131756291 and
   * basetxt_successtration2312 at 2131756293. successa sorts before successt.
   */
  @StringRes
  public static final int basetxt_successacklist3121;

  @StringRes
  public static final int basetxt_successtration2312 = 2131756293;

  @StringRes
  public static final int basetxt_summarailure3030 = 2131756294;

  @StringRes
  public static final int basetxt_summary76 = 2131756295;

  @StringRes
  public static final int basetxt_summary_data2121 = 2131756296;

  @StringRes
  public static final int basetxt_sunday69 = 2131756297;

  @StringRes
  public static final int basetxt_superb_ormance3542 = 2131756298;

  @StringRes
  public static final int basetxt_supplier812 = 2131756299;

  /**
   * Blank final set to 2131756301. basetxt_supplier812 above holds 2131756299, so no field here
   * holds 2131756300. basetxt_suspend76 below holds 2131756302.
   */
  @StringRes
  public static final int basetxt_sure_tag;

  @StringRes
  public static final int basetxt_suspend76 = 2131756302;

  @StringRes
  public static final int basetxt_system66 = 2131756303;

  @StringRes
  public static final int basetxt_system_ication1912 = 2131756304;

  @StringRes
  public static final int basetxt_take_pa_course2312 = 2131756305;

  @StringRes
  public static final int basetxt_task46 = 2131756306;

  @StringRes
  public static final int basetxt_teach_achievements = 2131756307;

  @StringRes
  public static final int basetxt_teachecation2112 = 2131756308;

  @StringRes
  public static final int basetxt_teachegement1812 = 2131756309;

  @StringRes
  public static final int basetxt_teacher76 = 2131756310;

  @StringRes
  public static final int basetxt_teachermenting1812 = 2131756311;

  @StringRes
  public static final int basetxt_teacheromments1618 = 2131756312;

  @StringRes
  public static final int basetxt_teachers_name1312 = 2131756313;

  /**
   * Blank final set to 2131756314, between basetxt_teachers_name1312 at 2131756313 and
   * basetxt_teaching_audio1412 at 2131756315. teachi sorts after teache.
   */
  @StringRes
  public static final int basetxt_teachinantship2212;

  @StringRes
  public static final int basetxt_teaching_audio1412 = 2131756315;

  @StringRes
  public static final int basetxt_teachinpinions1712 = 2131756316;

  @StringRes
  public static final int basetxt_teachinresults1612 = 2131756317;

  @StringRes
  public static final int basetxt_teachiterial176 = 2131756318;

  @StringRes
  public static final int basetxt_tell_mem_story2933 = 2131756319;

  @StringRes
  public static final int basetxt_temporaishment3830 = 2131756320;

  @StringRes
  public static final int basetxt_ten_thousand123 = 2131756321;

  @StringRes
  public static final int basetxt_terms_of_use1212 = 2131756322;

  @StringRes
  public static final int basetxt_test46 = 2131756323;

  @StringRes
  public static final int basetxt_test_article1215 = 2131756324;

  @StringRes
  public static final int basetxt_test_coity_bar4236 = 2131756325;

  @StringRes
  public static final int basetxt_test_coity_bar9078 = 2131756326;

  @StringRes
  public static final int basetxt_test_data912 = 2131756327;

  @StringRes
  public static final int basetxt_test_liaddress2725 = 2131756328;

  @StringRes
  public static final int basetxt_test_list912 = 2131756329;

  @StringRes
  public static final int basetxt_test_robot1015 = 2131756330;

  @StringRes
  public static final int basetxt_textbooractice1712 = 2131756331;

  @StringRes
  public static final int basetxt_thats_ok83 = 2131756332;

  /**
   * Blank final set to 2131756333, between basetxt_thats_ok83 at 2131756332 and
   * basetxt_the_adde_empty2918 at 2131756334.
   */
  @StringRes
  public static final int basetxt_the_accn_again7355;

  @StringRes
  public static final int basetxt_the_adde_empty2918 = 2131756334;

  @StringRes
  public static final int basetxt_the_aud_file6948 = 2131756335;

  @StringRes
  public static final int basetxt_the_broe_empty4436 = 2131756336;

  /**
   * Blank final set to 2131756337, between basetxt_the_broe_empty4436 at 2131756336 and
   * basetxt_the_cohecked5222 at 2131756338.
   */
  @StringRes
  public static final int basetxt_the_cam_opened5139;

  @StringRes
  public static final int basetxt_the_cohecked5222 = 2131756338;

  @StringRes
  public static final int basetxt_the_cur_opened4021 = 2131756339;

  /**
   * basetxt_the_de_empty4733 holds 2131756341, two above basetxt_the_cur_opened4021 at 2131756339.
   * basetxt_the_drum_story1415 later sits three above basetxt_the_doopened3521, at 2131756346
   * against 2131756343.
   */
  @StringRes
  public static final int basetxt_the_de_empty4733 = 2131756341;

  @StringRes
  public static final int basetxt_the_do_again6145 = 2131756342;

  @StringRes
  public static final int basetxt_the_doopened3521 = 2131756343;

  @StringRes
  public static final int basetxt_the_drum_story1415 = 2131756346;

  @StringRes
  public static final int basetxt_the_dynto_fuel6254 = 2131756347;

  @StringRes
  public static final int basetxt_the_expthe_day259 = 2131756348;

  @StringRes
  public static final int basetxt_the_fastest_18149 = 2131756349;

  @StringRes
  public static final int basetxt_the_first93 = 2131756350;

  @StringRes
  public static final int basetxt_the_hanis_slow1610 = 2131756351;

  @StringRes
  public static final int basetxt_the_host89 = 2131756352;

  @StringRes
  public static final int basetxt_the_id_empty6736 = 2131756353;

  @StringRes
  public static final int basetxt_the_livis_over2615 = 2131756354;

  @StringRes
  public static final int basetxt_the_lo_again11387 = 2131756355;

  @StringRes
  public static final int basetxt_the_locs_empty2618 = 2131756356;

  /**
   * Blank final set to 2131756357, between basetxt_the_locs_empty2618 at 2131756356 and
   * basetxt_the_me_empty3330 at 2131756358.
   */
  @StringRes
  public static final int basetxt_the_mais_empty3727;

  @StringRes
  public static final int basetxt_the_me_empty3330 = 2131756358;

  @StringRes
  public static final int basetxt_the_musad_file6948 = 2131756359;

  @StringRes
  public static final int basetxt_the_na_empty3927 = 2131756360;

  @StringRes
  public static final int basetxt_the_na_empty5030 = 2131756361;

  /**
   * basetxt_the_newe_empty3321 holds 2131756363, two above basetxt_the_na_empty5030 at 2131756361.
   * The two the_na_empty names before it differ only in trailing digits.
   */
  @StringRes
  public static final int basetxt_the_newe_empty3321 = 2131756363;

  @StringRes
  public static final int basetxt_the_nuenough4324 = 2131756364;

  @StringRes
  public static final int basetxt_the_olds_empty2924 = 2131756365;

  @StringRes
  public static final int basetxt_the_phoe_empty2718 = 2131756366;

  @StringRes
  public static final int basetxt_the_phoe_empty3324 = 2131756367;

  @StringRes
  public static final int basetxt_the_picloading2424 = 2131756368;

  @StringRes
  public static final int basetxt_the_picture_3024 = 2131756369;

  @StringRes
  public static final int basetxt_the_pl_empty2921 = 2131756370;

  @StringRes
  public static final int basetxt_the_re_short3121 = 2131756371;

  @StringRes
  public static final int basetxt_the_resoadcast7442 = 2131756372;

  /**
   * basetxt_the_rooo_close3527 and basetxt_the_rooopening1927 are blank finals set to 2131756373
   * and 2131756374. rooo_ sorts before roooo because the underscore is below o.
   */
  @StringRes
  public static final int basetxt_the_rooo_close3527;

  @StringRes
  public static final int basetxt_the_rooopening1927;

  @StringRes
  public static final int basetxt_the_sc_empty3227 = 2131756375;

  /**
   * Blank final set to 2131756376, between basetxt_the_sc_empty3227 at 2131756375 and
   * basetxt_the_selanceled3624 at 2131756377.
   */
  @StringRes
  public static final int basetxt_the_scrk_later4239;

  @StringRes
  public static final int basetxt_the_selanceled3624 = 2131756377;

  @StringRes
  public static final int basetxt_the_sere_wrong2521 = 2131756378;

  @StringRes
  public static final int basetxt_the_shaveloped3927 = 2131756379;

  @StringRes
  public static final int basetxt_the_shos_empty2618 = 2131756380;

  @StringRes
  public static final int basetxt_the_slowest_03149 = 2131756381;

  @StringRes
  public static final int basetxt_the_stage1 = 2131756382;

  @StringRes
  public static final int basetxt_the_sysupdated8260 = 2131756383;

  @StringRes
  public static final int basetxt_the_teow_how9787 = 2131756384;

  @StringRes
  public static final int basetxt_the_ve_empty3824 = 2131756385;

  @StringRes
  public static final int basetxt_the_vere_empty3821 = 2131756386;

  @StringRes
  public static final int basetxt_the_veren_sent3518 = 2131756387;

  @StringRes
  public static final int basetxt_the_vi_empty2618 = 2131756388;

  @StringRes
  public static final int basetxt_the_vidpatient4743 = 2131756389;

  @StringRes
  public static final int basetxt_the_vids_empty2621 = 2131756390;

  @StringRes
  public static final int basetxt_the_viressed2921 = 2131756391;

  @StringRes
  public static final int basetxt_the_votper_day5345 = 2131756392;

  @StringRes
  public static final int basetxt_there__files4340 = 2131756393;

  @StringRes
  public static final int basetxt_there_d_of_02922 = 2131756394;

  @StringRes
  public static final int basetxt_there_e_note6433 = 2131756395;

  @StringRes
  public static final int basetxt_there_iast_yet3236 = 2131756396;

  @StringRes
  public static final int basetxt_there_icture6733 = 2131756397;

  @StringRes
  public static final int basetxt_there_iloading12281 = 2131756398;

  @StringRes
  public static final int basetxt_third_lesson129 = 2131756399;

  @StringRes
  public static final int basetxt_third_phase119 = 2131756400;

  @StringRes
  public static final int basetxt_this_che_spent2821 = 2131756401;

  /**
   * Blank final set to 2131756402, between basetxt_this_che_spent2821 at 2131756401 and
   * basetxt_this_limembers4924 at 2131756403.
   */
  @StringRes
  public static final int basetxt_this_iscessing4030;

  @StringRes
  public static final int basetxt_this_limembers4924 = 2131756403;

  @StringRes
  public static final int basetxt_this_onhat_one2112 = 2131756404;

  @StringRes
  public static final int basetxt_this_wit_class154126 = 2131756405;

  @StringRes
  public static final int basetxt_three_o_play3632 = 2131756406;

  @StringRes
  public static final int basetxt_three_tone109 = 2131756407;

  @StringRes
  public static final int basetxt_thursday89 = 2131756408;

  @StringRes
  public static final int basetxt_ticket63 = 2131756409;

  @StringRes
  public static final int basetxt_ticket_price1215 = 2131756410;

  @StringRes
  public static final int basetxt_ticketsd_coins2221 = 2131756411;

  @StringRes
  public static final int basetxt_time49 = 2131756412;

  @StringRes
  public static final int basetxt_time_iderful3421 = 2131756413;

  @StringRes
  public static final int basetxt_time_ilicate2518 = 2131756414;

  @StringRes
  public static final int basetxt_time_isecond2518 = 2131756415;

  @StringRes
  public static final int basetxt_title56 = 2131756416;

  @StringRes
  public static final int basetxt_title_277 = 2131756417;

  @StringRes
  public static final int basetxt_to_be_audited139 = 2131756418;

  @StringRes
  public static final int basetxt_to_be_reviewed149 = 2131756419;

  @StringRes
  public static final int basetxt_to_makentation229 = 2131756420;

  @StringRes
  public static final int basetxt_to_resolve1012 = 2131756421;

  @StringRes
  public static final int basetxt_to_select = 2131756422;

  @StringRes
  public static final int basetxt_today_courese = 2131756423;

  /**
   * basetxt_total56 at 2131756424 and basetxt_total57 at 2131756425 differ only in the last digit.
   * Both sort before basetxt_total_num_end because digits are below the underscore.
   */
  @StringRes
  public static final int basetxt_total56 = 2131756424;

  @StringRes
  public static final int basetxt_total57 = 2131756425;

  /**
   * basetxt_total_num_end at 2131756426 is declared before basetxt_total_num_start at 2131756427
   * because e sorts below s. Declaration order here says nothing about which one is used first.
   */
  @StringRes
  public static final int basetxt_total_num_end = 2131756426;

  @StringRes
  public static final int basetxt_total_num_start = 2131756427;

  @StringRes
  public static final int basetxt_total_selection156 = 2131756428;

  /**
   * Blank final set to 2131756429, between basetxt_total_selection156 at 2131756428 and
   * basetxt_transacmpleted2115 at 2131756430.
   */
  @StringRes
  public static final int basetxt_tourist76;

  @StringRes
  public static final int basetxt_transacmpleted2115 = 2131756430;

  @StringRes
  public static final int basetxt_try_anoosition2021 = 2131756431;

  @StringRes
  public static final int basetxt_tuesday79 = 2131756432;

  @StringRes
  public static final int basetxt_tvlogin_tag = 2131756433;

  @StringRes
  public static final int basetxt_two_dimterials6427 = 2131756434;

  @StringRes
  public static final int basetxt_two_stars96 = 2131756435;

  @StringRes
  public static final int basetxt_unable__wechat6660 = 2131756436;

  @StringRes
  public static final int basetxt_unable_album2021 = 2131756437;

  @StringRes
  public static final int basetxt_unbind612 = 2131756438;

  @StringRes
  public static final int basetxt_unbind618 = 2131756439;

  @StringRes
  public static final int basetxt_unbound79 = 2131756440;

  @StringRes
  public static final int basetxt_unfinipeople1712 = 2131756441;

  @StringRes
  public static final int basetxt_unfrieontent1815 = 2131756442;

  @StringRes
  public static final int basetxt_unknown76 = 2131756443;

  @StringRes
  public static final int basetxt_unknownterface5339 = 2131756444;

  @StringRes
  public static final int basetxt_unlock_failure1412 = 2131756445;

  @StringRes
  public static final int basetxt_unlock_ok = 2131756446;

  @StringRes
  public static final int basetxt_unlock_ssfully1915 = 2131756447;

  @StringRes
  public static final int basetxt_unlock_success1412 = 2131756448;

  @StringRes
  public static final int basetxt_unlocki_course1612 = 2131756449;

  @StringRes
  public static final int basetxt_unpaid_work1112 = 2131756450;

  @StringRes
  public static final int basetxt_untie_success1312 = 2131756451;

  /**
   * Blank final set to 2131756452, between basetxt_untie_success1312 at 2131756451 and
   * basetxt_upload612 at 2131756453. update sorts before upload because d is below l.
   */
  @StringRes
  public static final int basetxt_update__failed3024;

  @StringRes
  public static final int basetxt_upload612 = 2131756453;

  @StringRes
  public static final int basetxt_upload66 = 2131756454;

  @StringRes
  public static final int basetxt_upload_e_cover1612 = 2131756455;

  @StringRes
  public static final int basetxt_upload_failed1315 = 2131756456;

  @StringRes
  public static final int basetxt_upload_job1012 = 2131756457;

  @StringRes
  public static final int basetxt_upload_pictures1518 = 2131756458;

  @StringRes
  public static final int basetxt_upload_run_time1518 = 2131756459;

  @StringRes
  public static final int basetxt_upload_uctions1915 = 2131756460;

  @StringRes
  public static final int basetxt_upload_video2115 = 2131756461;

  @StringRes
  public static final int basetxt_uploadfailed2218 = 2131756462;

  @StringRes
  public static final int basetxt_uploadmoment7252 = 2131756463;

  @StringRes
  public static final int basetxt_use_trato_play1918 = 2131756464;

  @StringRes
  public static final int basetxt_user_capayment2218 = 2131756465;

  @StringRes
  public static final int basetxt_user_imation1612 = 2131756466;

  @StringRes
  public static final int basetxt_user_nae_empty2624 = 2131756467;

  @StringRes
  public static final int basetxt_user_rerotocol2218 = 2131756468;

  @StringRes
  public static final int basetxt_verify_fail = 2131756469;

  @StringRes
  public static final int basetxt_vertical_screen156 = 2131756470;

  @StringRes
  public static final int basetxt_video_ailure2418 = 2131756471;

  @StringRes
  public static final int basetxt_video_begins2318 = 2131756472;

  @StringRes
  public static final int basetxt_video_book = 2131756473;

  @StringRes
  public static final int basetxt_video_callback3830 = 2131756474;

  @StringRes
  public static final int basetxt_video_callback4130 = 2131756475;

  @StringRes
  public static final int basetxt_video_caration3540 = 2131756476;

  /**
   * Blank final set to 2131756477, between basetxt_video_caration3540 at 2131756476 and
   * basetxt_video_cmpleted2718 at 2131756478. video_ch sorts after video_ca and before video_cm.
   */
  @StringRes
  public static final int basetxt_video_channel1312;

  @StringRes
  public static final int basetxt_video_cmpleted2718 = 2131756478;

  @StringRes
  public static final int basetxt_video_cression1715 = 2131756479;

  @StringRes
  public static final int basetxt_video_d_failed2927 = 2131756480;

  @StringRes
  public static final int basetxt_video_details1312 = 2131756481;

  @StringRes
  public static final int basetxt_video_e_wait5452 = 2131756482;

  @StringRes
  public static final int basetxt_video_essful2321 = 2131756483;

  @StringRes
  public static final int basetxt_video_ibmitted2724 = 2131756484;

  @StringRes
  public static final int basetxt_video_io_start5134 = 2131756485;

  @StringRes
  public static final int basetxt_video_loaded2121 = 2131756486;

  @StringRes
  public static final int basetxt_video_mression3324 = 2131756487;

  @StringRes
  public static final int basetxt_video_ogress2118 = 2131756488;

  @StringRes
  public static final int basetxt_video_pleted2618 = 2131756489;

  @StringRes
  public static final int basetxt_video_r_than3124 = 2131756490;

  @StringRes
  public static final int basetxt_video_sression2318 = 2131756491;

  @StringRes
  public static final int basetxt_video_u_starts2218 = 2131756492;

  @StringRes
  public static final int basetxt_video_ud_again4239 = 2131756493;

  @StringRes
  public static final int basetxt_video_umpleted2518 = 2131756494;

  @StringRes
  public static final int basetxt_video_uncelled3124 = 2131756495;

  @StringRes
  public static final int basetxt_video_uploading1518 = 2131756496;

  @StringRes
  public static final int basetxt_video_usuccess2318 = 2131756497;

  @StringRes
  public static final int basetxt_vip_audio = 2131756498;

  @StringRes
  public static final int basetxt_vip_course = 2131756499;

  @StringRes
  public static final int basetxt_vip_live = 2131756500;

  @StringRes
  public static final int basetxt_vip_s_courses = 2131756501;

  @StringRes
  public static final int basetxt_vip_s_library = 2131756502;

  @StringRes
  public static final int basetxt_vip_time_end_tag = 2131756503;

  @StringRes
  public static final int basetxt_virgo_boys1015 = 2131756504;

  @StringRes
  public static final int basetxt_voice__exist2821 = 2131756505;

  @StringRes
  public static final int basetxt_waiting_to_pay2518 = 2131756506;

  @StringRes
  public static final int basetxt_waitingo_check2821 = 2131756507;

  @StringRes
  public static final int basetxt_wang_tian_zhu139 = 2131756508;

  @StringRes
  public static final int basetxt_watchinhistory1612 = 2131756509;

  @StringRes
  public static final int basetxt_waybill_number1412 = 2131756510;

  /**
   * Blank final set to 2131756511, between basetxt_waybill_number1412 at 2131756510 and
   * basetxt_we_recoossible131111 at 2131756512. we_p sorts before we_r.
   */
  @StringRes
  public static final int basetxt_we_provmentary11593;

  @StringRes
  public static final int basetxt_we_recoossible131111 = 2131756512;

  @StringRes
  public static final int basetxt_wechat67 = 2131756513;

  @StringRes
  public static final int basetxt_wechat_binding1412 = 2131756514;

  @StringRes
  public static final int basetxt_wechat_friend1312 = 2131756515;

  @StringRes
  public static final int basetxt_wechat_paste1215 = 2131756516;

  @StringRes
  public static final int basetxt_wechat_payment1412 = 2131756517;

  @StringRes
  public static final int basetxt_wednesday99 = 2131756518;

  @StringRes
  public static final int basetxt_week46 = 2131756519;

  @StringRes
  public static final int basetxt_week_not_set1215 = 2131756520;

  @StringRes
  public static final int basetxt_week_star = 2131756521;

  @StringRes
  public static final int basetxt_welcome_to_the_1515 = 2131756522;

  @StringRes
  public static final int basetxt_well46 = 2131756523;

  @StringRes
  public static final int basetxt_what_arcknames4336 = 2131756524;

  @StringRes
  public static final int basetxt_what_w_there1815 = 2131756525;

  @StringRes
  public static final int basetxt_when_soication12996 = 2131756526;

  @StringRes
  public static final int basetxt_when_yosign_up2230 = 2131756527;

  @StringRes
  public static final int basetxt_who_wilonlight2615 = 2131756528;

  @StringRes
  public static final int basetxt_will_be76 = 2131756529;

  /**
   * Blank final set to 2131756530, between basetxt_will_be76 at 2131756529 and
   * basetxt_within_the_word159 at 2131756531.
   */
  @StringRes
  public static final int basetxt_withdraian_mai2212;

  @StringRes
  public static final int basetxt_within_the_word159 = 2131756531;

  @StringRes
  public static final int basetxt_womens_etition2321 = 2131756532;

  /**
   * basetxt_yes33 holds 2131756534, two above basetxt_womens_etition2321 at 2131756532. No field
   * in the class holds 2131756533.
   */
  @StringRes
  public static final int basetxt_yes33 = 2131756534;

  @StringRes
  public static final int basetxt_you_canopening6354 = 2131756535;

  @StringRes
  public static final int basetxt_you_cans_later5954 = 2131756536;

  @StringRes
  public static final int basetxt_you_haeating5442 = 2131756537;

  @StringRes
  public static final int basetxt_you_hatition6342 = 2131756538;

  /**
   * basetxt_you_hav_the_ta3327 and basetxt_you_havacklist9872 are blank finals set to 2131756539
   * and 2131756540. hav_ sorts before hava because the underscore is below a.
   */
  @StringRes
  public static final int basetxt_you_hav_the_ta3327;

  @StringRes
  public static final int basetxt_you_havacklist9872;

  @StringRes
  public static final int basetxt_you_havame_yet3430 = 2131756541;

  @StringRes
  public static final int basetxt_you_havber_yet4536 = 2131756542;

  @StringRes
  public static final int basetxt_you_havbox_yet3630 = 2131756543;

  @StringRes
  public static final int basetxt_you_havdeo_yet4236 = 2131756544;

  /**
   * Blank final set to 2131756545, between basetxt_you_havdeo_yet4236 at 2131756544 and
   * basetxt_you_havent_i4130 at 2131756546. havek sorts before haven.
   */
  @StringRes
  public static final int basetxt_you_havekicklive;

  @StringRes
  public static final int basetxt_you_havent_i4130 = 2131756546;

  @StringRes
  public static final int basetxt_you_havess_yet3330 = 2131756547;

  @StringRes
  public static final int basetxt_you_havf_birth3536 = 2131756548;

  @StringRes
  public static final int basetxt_you_havhdrawal3118 = 2131756549;

  @StringRes
  public static final int basetxt_you_havoadcast8251 = 2131756550;

  @StringRes
  public static final int basetxt_you_havory_yet4142 = 2131756551;

  @StringRes
  public static final int basetxt_you_havpported7857 = 2131756552;

  @StringRes
  public static final int basetxt_you_havpproval14584 = 2131756553;

  @StringRes
  public static final int basetxt_you_havrmation4727 = 2131756554;

  @StringRes
  public static final int basetxt_you_nee_rights10875 = 2131756555;

  @StringRes
  public static final int basetxt_you_nehority10684 = 2131756556;

  @StringRes
  public static final int basetxt_you_pla_is_not3954 = 2131756557;

  @StringRes
  public static final int basetxt_you_willatform7045 = 2131756558;

  @StringRes
  public static final int basetxt_your_cebmitted4927 = 2131756559;

  /**
   * Blank final set to 2131756560. It is the last blank field among the basetxt names;
   * basetxt_your_innerated4627 below keeps a literal 2131756561.
   */
  @StringRes
  public static final int basetxt_your_curonment6751;

  @StringRes
  public static final int basetxt_your_innerated4627 = 2131756561;

  @StringRes
  public static final int basetxt_your_steos_yet4039 = 2131756562;

  @StringRes
  public static final int basetxt_your_upd_again4145 = 2131756563;

  @StringRes
  public static final int basetxt_your_vipatient4754 = 2131756564;

  @StringRes
  public static final int basetxt_your_viress_it5051 = 2131756565;

  @StringRes
  public static final int basetxt_your_vit_again5045 = 2131756566;

  @StringRes
  public static final int basetxt_your_vit_again6260 = 2131756567;

  @StringRes
  public static final int basetxt_your_vo_quit5351 = 2131756568;

  @StringRes
  public static final int basetxt_your_vrectly9578 = 2131756569;

  @StringRes
  public static final int basetxt_zhang_de_devil2015 = 2131756570;

  @StringRes
  public static final int basetxt_zhou_xiaoping139 = 2131756571;

  @StringRes
  public static final int become_vip = 2131756572;

  @StringRes
  public static final int begin_test_str = 2131756573;

  /**
   * bind holds 2131756578, five above begin_test_str at 2131756573. bit_rate at 2131756579 follows
   * it directly.
   */
  @StringRes
  public static final int bind = 2131756578;

  @StringRes
  public static final int bit_rate = 2131756579;

  @StringRes
  public static final int bottom_sheet_behavior = 2131756580;

  /**
   * btn_agree holds 2131756586, six above bottom_sheet_behavior at 2131756580. The btn names then
   * run 2131756586 to 2131756589 before btn_learn_continue steps to 2131756591.
   */
  @StringRes
  public static final int btn_agree = 2131756586;

  @StringRes
  public static final int btn_disable = 2131756587;

  @StringRes
  public static final int btn_enable = 2131756588;

  @StringRes
  public static final int btn_exit = 2131756589;

  @StringRes
  public static final int btn_learn_continue = 2131756591;

  @StringRes
  public static final int btn_no_agree = 2131756592;

  @StringRes
  public static final int btn_preview = 2131756593;

  @StringRes
  public static final int buy = 2131756595;

  @StringRes
  public static final int buy_shop_maxinum = 2131756598;

  @StringRes
  public static final int buy_shop_mininum = 2131756599;

  @StringRes
  public static final int buy_success = 2131756600;

  @StringRes
  public static final int buy_virtual_shop = 2131756601;

  @StringRes
  public static final int campus_address = 2131756605;

  @StringRes
  public static final int campus_address_detail = 2131756606;

  @StringRes
  public static final int campus_area = 2131756609;

  @StringRes
  public static final int campus_create_date = 2131756616;

  @StringRes
  public static final int campus_name = 2131756621;

  @StringRes
  public static final int campus_str = 2131756633;

  @StringRes
  public static final int campus_tag = 2131756634;

  @StringRes
  public static final int campus_type = 2131756635;

  /**
   * Blank final set to 2131756637 in the static initializer. campus_type above holds 2131756635
   * and cannot_upload_hw below holds 2131756639. Like the basetxt blank fields, it is not a
   * constant variable, so it cannot be a switch case label or annotation argument.
   */
  @StringRes
  public static final int cancel;

  @StringRes
  public static final int cannot_upload_hw = 2131756639;

  @StringRes
  public static final int capture_show_title = 2131756640;

  @StringRes
  public static final int card_complete_time = 2131756641;

  @StringRes
  public static final int card_holder_desc = 2131756642;

  @StringRes
  public static final int card_holder_desc_c = 2131756643;

  @StringRes
  public static final int card_of_bank = 2131756644;

  @StringRes
  public static final int card_service_charge = 2131756645;

  @StringRes
  public static final int cardholder_explanation = 2131756646;

  @StringRes
  public static final int character_counter_content_description = 2131756649;

  @StringRes
  public static final int character_counter_overflowed_content_description = 2131756650;

  @StringRes
  public static final int character_counter_pattern = 2131756651;

  @StringRes
  public static final int character_limit = 2131756652;

  /**
   * charge_cp at 2131756653 precedes charge_cp_start at 2131756654 only because a name sorts
   * before its own extension. The same holds for tixian_wp and tixian_wp_start at 2131758584 and
   * 2131758585.
   */
  @StringRes
  public static final int charge_cp = 2131756653;

  @StringRes
  public static final int charge_cp_start = 2131756654;

  @StringRes
  public static final int chat_btn_txt = 2131756655;

  @StringRes
  public static final int chat_fun_edit1 = 2131756656;

  @StringRes
  public static final int chat_fun_edit2 = 2131756657;

  @StringRes
  public static final int chat_fun_edit3 = 2131756658;

  @StringRes
  public static final int chat_fun_edit4 = 2131756659;

  @StringRes
  public static final int chip_text = 2131756661;

  @StringRes
  public static final int city_str = 2131756662;

  @StringRes
  public static final int class_type_str = 2131756667;

  @StringRes
  public static final int clear_invalid_shop = 2131756669;

  @StringRes
  public static final int clear_text_end_icon_content_description = 2131756670;

  @StringRes
  public static final int click_light = 2131756671;

  @StringRes
  public static final int close = 2131756672;

  @StringRes
  public static final int clue_already_in = 2131756673;

  @StringRes
  public static final int clue_no_select = 2131756674;

  @StringRes
  public static final int clue_not_in = 2131756675;

  /**
   * clue_status1 to clue_status4 are consecutive at 2131756676 to 2131756679. For example,
   * clue_status1 plus 2 is 2131756678, which is clue_status3. No other name sorts among them.
   */
  @StringRes
  public static final int clue_status1 = 2131756676;

  @StringRes
  public static final int clue_status2 = 2131756677;

  @StringRes
  public static final int clue_status3 = 2131756678;

  @StringRes
  public static final int clue_status4 = 2131756679;

  @StringRes
  public static final int clue_tip1 = 2131756680;

  @StringRes
  public static final int clue_tip2 = 2131756681;

  @StringRes
  public static final int coin_to_unlock = 2131756682;

  @StringRes
  public static final int committing = 2131756683;

  /**
   * The common_permission names form one unbroken run of fifty IDs, from 2131756684 for
   * common_permission_access_media_location to 2131756733 for common_permission_vpn. Inside that
   * run the order is purely alphabetical by suffix.
   */
  @StringRes
  public static final int common_permission_access_media_location = 2131756684;

  /**
   * common_permission_activity_recognition_api29 at 2131756685 and
   * common_permission_activity_recognition_api30 at 2131756686 differ only in their trailing
   * number and are separate resources.
   */
  @StringRes
  public static final int common_permission_activity_recognition_api29 = 2131756685;

  @StringRes
  public static final int common_permission_activity_recognition_api30 = 2131756686;

  @StringRes
  public static final int common_permission_alarms_reminders = 2131756687;

  @StringRes
  public static final int common_permission_alert = 2131756688;

  @StringRes
  public static final int common_permission_all_file_access = 2131756689;

  @StringRes
  public static final int common_permission_allow_notifications = 2131756690;

  @StringRes
  public static final int common_permission_allow_notifications_access = 2131756691;

  @StringRes
  public static final int common_permission_apps_with_usage_access = 2131756692;

  @StringRes
  public static final int common_permission_background_default_option_label = 2131756693;

  @StringRes
  public static final int common_permission_background_location_fail_hint = 2131756694;

  @StringRes
  public static final int common_permission_background_sensors_fail_hint = 2131756695;

  @StringRes
  public static final int common_permission_body_sensors = 2131756696;

  @StringRes
  public static final int common_permission_body_sensors_background = 2131756697;

  @StringRes
  public static final int common_permission_calendar = 2131756698;

  @StringRes
  public static final int common_permission_call_logs = 2131756699;

  @StringRes
  public static final int common_permission_camera = 2131756700;

  @StringRes
  public static final int common_permission_comma = 2131756701;

  @StringRes
  public static final int common_permission_contacts = 2131756702;

  @StringRes
  public static final int common_permission_denied = 2131756703;

  @StringRes
  public static final int common_permission_description = 2131756704;

  @StringRes
  public static final int common_permission_display_over_other_apps = 2131756705;

  @StringRes
  public static final int common_permission_do_not_disturb_access = 2131756706;

  @StringRes
  public static final int common_permission_fail_assign_hint = 2131756707;

  @StringRes
  public static final int common_permission_fail_hint = 2131756708;

  @StringRes
  public static final int common_permission_get_installed_apps = 2131756709;

  @StringRes
  public static final int common_permission_goto_setting_page = 2131756710;

  @StringRes
  public static final int common_permission_granted = 2131756711;

  @StringRes
  public static final int common_permission_ignore_battery_optimize = 2131756712;

  @StringRes
  public static final int common_permission_image_and_video = 2131756713;

  @StringRes
  public static final int common_permission_install_unknown_apps = 2131756714;

  @StringRes
  public static final int common_permission_location = 2131756715;

  @StringRes
  public static final int common_permission_location_background = 2131756716;

  @StringRes
  public static final int common_permission_manual_assign_fail_background_location_hint = 2131756717;

  @StringRes
  public static final int common_permission_manual_assign_fail_background_sensors_hint = 2131756718;

  @StringRes
  public static final int common_permission_manual_assign_fail_hint = 2131756719;

  @StringRes
  public static final int common_permission_manual_fail_hint = 2131756720;

  @StringRes
  public static final int common_permission_media_location_hint_fail = 2131756721;

  @StringRes
  public static final int common_permission_message = 2131756722;

  @StringRes
  public static final int common_permission_microphone = 2131756723;

  @StringRes
  public static final int common_permission_modify_system_settings = 2131756724;

  @StringRes
  public static final int common_permission_music_and_audio = 2131756725;

  @StringRes
  public static final int common_permission_nearby_devices = 2131756726;

  @StringRes
  public static final int common_permission_phone = 2131756727;

  @StringRes
  public static final int common_permission_picture_in_picture = 2131756728;

  @StringRes
  public static final int common_permission_post_notifications = 2131756729;

  @StringRes
  public static final int common_permission_sms = 2131756730;

  @StringRes
  public static final int common_permission_storage = 2131756731;

  @StringRes
  public static final int common_permission_unknown = 2131756732;

  @StringRes
  public static final int common_permission_vpn = 2131756733;

  @StringRes
  public static final int compare_last_week = 2131756734;

  @StringRes
  public static final int confirm_order = 2131756735;

  @StringRes
  public static final int congratulations_to_pass = 2131756736;

  /**
   * course_audition holds 2131756776, forty above congratulations_to_pass at 2131756736. The
   * course names below are also spread out, for example course_category_str at 2131756779 and
   * course_group at 2131756786.
   */
  @StringRes
  public static final int course_audition = 2131756776;

  @StringRes
  public static final int course_category_str = 2131756779;

  @StringRes
  public static final int course_group = 2131756786;

  @StringRes
  public static final int course_name_str = 2131756793;

  @StringRes
  public static final int course_package_str = 2131756795;

  @StringRes
  public static final int course_selling_price_str = 2131756797;

  @StringRes
  public static final int course_single = 2131756810;

  @StringRes
  public static final int course_time_str = 2131756813;

  @StringRes
  public static final int create_account = 2131756825;

  @StringRes
  public static final int create_file_fail = 2131756826;

  @StringRes
  public static final int create_folder_fail = 2131756827;

  @StringRes
  public static final int create_record_fail = 2131756830;

  @StringRes
  public static final int credential_pic_price = 2131756831;

  @StringRes
  public static final int cur_class_no_hw = 2131756847;

  @StringRes
  public static final int cur_only_support_mp4 = 2131756848;

  @StringRes
  public static final int cursor_status = 2131756850;

  @StringRes
  public static final int customer_services_check_qrcode = 2131756851;

  @StringRes
  public static final int data_loading = 2131756853;

  @StringRes
  public static final int dd_share_duochat = 2131756854;

  @StringRes
  public static final int dd_share_qq = 2131756855;

  @StringRes
  public static final int dd_share_save_album = 2131756856;

  @StringRes
  public static final int dd_share_tab = 2131756857;

  @StringRes
  public static final int dd_share_wb = 2131756858;

  @StringRes
  public static final int dd_share_wxf = 2131756859;

  @StringRes
  public static final int dd_share_wxp = 2131756860;

  @StringRes
  public static final int de_hetong_str = 2131756861;

  @StringRes
  public static final int decode_exception = 2131756862;

  @StringRes
  public static final int decode_fail = 2131756863;

  @StringRes
  public static final int del_teacher = 2131756864;

  @StringRes
  public static final int del_teacher_permission = 2131756865;

  @StringRes
  public static final int del_teacher_permission1 = 2131756866;

  @StringRes
  public static final int del_teacher_permission2 = 2131756867;

  @StringRes
  public static final int del_teacher_permission3 = 2131756868;

  @StringRes
  public static final int delete = 2131756869;

  @StringRes
  public static final int dialog_title = 2131756871;

  @StringRes
  public static final int digits_id_card_code = 2131756872;

  @StringRes
  public static final int do_loading = 2131756917;

  @StringRes
  public static final int download_str = 2131756919;

  @StringRes
  public static final int downloading_audio = 2131756920;

  @StringRes
  public static final int downloading_nbm = 2131756921;

  @StringRes
  public static final int edit = 2131756927;

  @StringRes
  public static final int empty_campus_address = 2131756928;

  @StringRes
  public static final int empty_campus_address_detail = 2131756929;

  @StringRes
  public static final int empty_campus_area = 2131756930;

  @StringRes
  public static final int empty_campus_create_date = 2131756931;

  @StringRes
  public static final int empty_campus_name = 2131756932;

  @StringRes
  public static final int empty_campus_type = 2131756933;

  @StringRes
  public static final int empty_id_card = 2131756934;

  @StringRes
  public static final int empty_name = 2131756935;

  @StringRes
  public static final int empty_teach_category = 2131756936;

  @StringRes
  public static final int error_icon_content_description = 2131756937;

  @StringRes
  public static final int error_load_reload = 2131756938;

  @StringRes
  public static final int error_net_reload = 2131756939;

  @StringRes
  public static final int exam_discern_fail = 2131756940;

  /**
   * The exam_photo_str names sort as text, so exam_photo_str1 at 2131756941 is followed by str10,
   * str11 and str12 at 2131756942 to 2131756944, and only then by str2 at 2131756945.
   * exam_photo_str1 plus 1 is therefore str10, not str2.
   */
  @StringRes
  public static final int exam_photo_str1 = 2131756941;

  @StringRes
  public static final int exam_photo_str10 = 2131756942;

  @StringRes
  public static final int exam_photo_str11 = 2131756943;

  @StringRes
  public static final int exam_photo_str12 = 2131756944;

  @StringRes
  public static final int exam_photo_str2 = 2131756945;

  @StringRes
  public static final int exam_photo_str3 = 2131756946;

  @StringRes
  public static final int exam_photo_str4 = 2131756947;

  @StringRes
  public static final int exam_photo_str5 = 2131756948;

  @StringRes
  public static final int exam_photo_str6 = 2131756949;

  @StringRes
  public static final int exam_photo_str7 = 2131756950;

  @StringRes
  public static final int exam_photo_str8 = 2131756951;

  @StringRes
  public static final int exam_photo_str9 = 2131756952;

  @StringRes
  public static final int examiner_comment = 2131756953;

  @StringRes
  public static final int exit = 2131756954;

  @StringRes
  public static final int exposed_dropdown_menu_content_description = 2131756955;

  @StringRes
  public static final int fab_transformation_scrim_behavior = 2131756956;

  @StringRes
  public static final int fab_transformation_sheet_behavior = 2131756957;

  /**
   * face_discern_fail and failed_to_crop_video are blank finals set to 2131756958 and 2131756959
   * in the static initializer. exposed_dropdown-related and fab names before them keep their
   * literals.
   */
  @StringRes
  public static final int face_discern_fail;

  @StringRes
  public static final int failed_to_crop_video;

  @StringRes
  public static final int feed_back_content = 2131756960;

  @StringRes
  public static final int feed_back_pic_require = 2131756961;

  @StringRes
  public static final int feedback_commit_ok1 = 2131756962;

  @StringRes
  public static final int feedback_commit_ok2 = 2131756963;

  @StringRes
  public static final int feedback_contact_way = 2131756964;

  @StringRes
  public static final int feedback_content = 2131756965;

  @StringRes
  public static final int feedback_hot_question = 2131756966;

  @StringRes
  public static final int feedback_input_question = 2131756967;

  @StringRes
  public static final int feedback_input_word_require = 2131756968;

  @StringRes
  public static final int feedback_related_issues = 2131756969;

  @StringRes
  public static final int feedback_search_question = 2131756970;

  @StringRes
  public static final int feedback_type = 2131756971;

  @StringRes
  public static final int feedback_want_ask = 2131756972;

  @StringRes
  public static final int file_save_to = 2131756973;

  @StringRes
  public static final int flash_strong = 2131756985;

  @StringRes
  public static final int fms_information_from = 2131756986;

  @StringRes
  public static final int fps = 2131756987;

  @StringRes
  public static final int free_membership_registration = 2131757015;

  @StringRes
  public static final int gender_man = 2131757018;

  @StringRes
  public static final int gender_nv = 2131757019;

  /**
   * genlian_bfbf, genlian_qbybf and genlian_wbf hold 2131757021, 2131757022 and 2131757023,
   * ordered by their suffixes alone.
   */
  @StringRes
  public static final int genlian_bfbf = 2131757021;

  @StringRes
  public static final int genlian_qbybf = 2131757022;

  @StringRes
  public static final int genlian_wbf = 2131757023;

  @StringRes
  public static final int get_auth_code = 2131757024;

  @StringRes
  public static final int get_pic_fail = 2131757025;

  @StringRes
  public static final int gift_tag = 2131757026;

  @StringRes
  public static final int good_recommendation = 2131757027;

  @StringRes
  public static final int gp_download_tips = 2131757028;

  @StringRes
  public static final int granted_teacher_status = 2131757029;

  @StringRes
  public static final int hand_id_card = 2131757041;

  @StringRes
  public static final int have_check = 2131757043;

  @StringRes
  public static final int hdCanle = 2131757046;

  @StringRes
  public static final int hdConfirm = 2131757047;

  /**
   * hdRhythm_2_low at 2131757048 is the first hdRhythm name because the digit 2 sorts below every
   * letter. hdRhythm_default_zone at 2131757082 is the last, since its lowercase d sorts above
   * every capitalised suffix.
   */
  @StringRes
  public static final int hdRhythm_2_low = 2131757048;

  @StringRes
  public static final int hdRhythm_Click = 2131757049;

  @StringRes
  public static final int hdRhythm_CommonRhythmPattern = 2131757050;

  @StringRes
  public static final int hdRhythm_Default = 2131757051;

  @StringRes
  public static final int hdRhythm_DragNoteHint = 2131757052;

  @StringRes
  public static final int hdRhythm_FootOpen = 2131757053;

  @StringRes
  public static final int hdRhythm_FourTrack = 2131757054;

  /**
   * hdRhythm_Grade1 to hdRhythm_Grade3 are consecutive at 2131757055 to 2131757057. That holds
   * only because no other capitalised suffix sorts between them.
   */
  @StringRes
  public static final int hdRhythm_Grade1 = 2131757055;

  @StringRes
  public static final int hdRhythm_Grade2 = 2131757056;

  @StringRes
  public static final int hdRhythm_Grade3 = 2131757057;

  @StringRes
  public static final int hdRhythm_LeftFoot = 2131757058;

  @StringRes
  public static final int hdRhythm_LeftHand = 2131757059;

  @StringRes
  public static final int hdRhythm_NoSnareNote = 2131757060;

  @StringRes
  public static final int hdRhythm_NoteScolling = 2131757061;

  @StringRes
  public static final int hdRhythm_NoteTypeBtnTip = 2131757062;

  @StringRes
  public static final int hdRhythm_PresetSection = 2131757063;

  @StringRes
  public static final int hdRhythm_Random = 2131757064;

  @StringRes
  public static final int hdRhythm_RighttFoot = 2131757065;

  @StringRes
  public static final int hdRhythm_RighttHand = 2131757066;

  @StringRes
  public static final int hdRhythm_SelecteNoteBylimb = 2131757067;

  @StringRes
  public static final int hdRhythm_Slelect2 = 2131757068;

  @StringRes
  public static final int hdRhythm_Slelect3 = 2131757069;

  @StringRes
  public static final int hdRhythm_SlelectAll = 2131757070;

  @StringRes
  public static final int hdRhythm_SlelectHigh = 2131757071;

  @StringRes
  public static final int hdRhythm_SlelectLow = 2131757072;

  @StringRes
  public static final int hdRhythm_SlelectMid = 2131757073;

  @StringRes
  public static final int hdRhythm_SlelectNote = 2131757074;

  @StringRes
  public static final int hdRhythm_SlelectNoteHint = 2131757075;

  @StringRes
  public static final int hdRhythm_SnareOpen = 2131757076;

  @StringRes
  public static final int hdRhythm_StyleMusicRhythm = 2131757077;

  @StringRes
  public static final int hdRhythm_Trap = 2131757078;

  @StringRes
  public static final int hdRhythm_TrapHint = 2131757079;

  @StringRes
  public static final int hdRhythm_TrapHint02 = 2131757080;

  @StringRes
  public static final int hdRhythm_TwoTrack = 2131757081;

  @StringRes
  public static final int hdRhythm_default_zone = 2131757082;

  @StringRes
  public static final int hide_bottom_view_on_scroll_behavior = 2131757084;

  @StringRes
  public static final int highlight_replays = 2131757085;

  @StringRes
  public static final int hint_course_name_str = 2131757086;

  @StringRes
  public static final int hint_course_price_str = 2131757087;

  @StringRes
  public static final int hint_course_time_str = 2131757088;

  @StringRes
  public static final int hint_input = 2131757089;

  @StringRes
  public static final int hint_no_write = 2131757090;

  @StringRes
  public static final int hint_please_write = 2131757091;

  @StringRes
  public static final int hint_please_write_name = 2131757092;

  @StringRes
  public static final int hint_select = 2131757093;

  @StringRes
  public static final int hint_write_input_code = 2131757094;

  @StringRes
  public static final int hms_apk_not_installed_hints = 2131757095;

  @StringRes
  public static final int hms_bindfaildlg_message = 2131757096;

  @StringRes
  public static final int hms_bindfaildlg_title = 2131757097;

  @StringRes
  public static final int hms_confirm = 2131757098;

  @StringRes
  public static final int hms_is_spoof = 2131757099;

  @StringRes
  public static final int hms_push_channel = 2131757100;

  @StringRes
  public static final int hms_push_google = 2131757101;

  @StringRes
  public static final int hms_push_vmall = 2131757102;

  @StringRes
  public static final int hms_spoof_hints = 2131757103;

  @StringRes
  public static final int homework_tab_affix = 2131757104;

  @StringRes
  public static final int homework_tab_vip = 2131757105;

  @StringRes
  public static final int homework_title = 2131757106;

  @StringRes
  public static final int how_get_invite_code = 2131757107;

  /**
   * hw_comment_start3, hw_comment_start4 and hw_comment_start5 hold 2131757108 to 2131757110, and
   * hw_comment_start_nocehck follows at 2131757111 since digits sort below the underscore.
   */
  @StringRes
  public static final int hw_comment_start3 = 2131757108;

  @StringRes
  public static final int hw_comment_start4 = 2131757109;

  @StringRes
  public static final int hw_comment_start5 = 2131757110;

  @StringRes
  public static final int hw_comment_start_nocehck = 2131757111;

  @StringRes
  public static final int hw_committed = 2131757112;

  @StringRes
  public static final int hw_detail1 = 2131757113;

  @StringRes
  public static final int hw_detail2 = 2131757114;

  @StringRes
  public static final int hw_detail_tip1 = 2131757115;

  @StringRes
  public static final int hw_detail_tip2 = 2131757116;

  @StringRes
  public static final int hw_module_audio = 2131757118;

  @StringRes
  public static final int hw_module_video = 2131757119;

  @StringRes
  public static final int hw_no_comments = 2131757120;

  @StringRes
  public static final int hw_no_doing_str = 2131757121;

  @StringRes
  public static final int hw_play_str = 2131757122;

  @StringRes
  public static final int hw_question = 2131757123;

  @StringRes
  public static final int hw_re_upload = 2131757124;

  @StringRes
  public static final int hw_re_upload_str = 2131757125;

  @StringRes
  public static final int hw_reform_tip1 = 2131757126;

  @StringRes
  public static final int hw_reform_tip2 = 2131757127;

  @StringRes
  public static final int hw_resubmit = 2131757128;

  @StringRes
  public static final int hw_select_nopack = 2131757129;

  @StringRes
  public static final int hw_select_pack = 2131757130;

  @StringRes
  public static final int hw_select_pack_lesson1 = 2131757131;

  @StringRes
  public static final int hw_select_pack_lesson2 = 2131757132;

  @StringRes
  public static final int hw_submitted_str = 2131757133;

  @StringRes
  public static final int hw_teacher_comments = 2131757134;

  /**
   * The hw_type names run 2131757135 to 2131757142 as audio, bs, genlian, genlianvip, gp, video,
   * xzt, ypbs. genlianvip follows genlian directly because it extends that name.
   */
  @StringRes
  public static final int hw_type_audio = 2131757135;

  @StringRes
  public static final int hw_type_bs = 2131757136;

  @StringRes
  public static final int hw_type_genlian = 2131757137;

  @StringRes
  public static final int hw_type_genlianvip = 2131757138;

  @StringRes
  public static final int hw_type_gp = 2131757139;

  @StringRes
  public static final int hw_type_video = 2131757140;

  @StringRes
  public static final int hw_type_xzt = 2131757141;

  @StringRes
  public static final int hw_type_ypbs = 2131757142;

  @StringRes
  public static final int icon_content_description = 2131757144;

  @StringRes
  public static final int id_card_info = 2131757146;

  @StringRes
  public static final int id_card_info_completion = 2131757147;

  @StringRes
  public static final int id_card_photo = 2131757149;

  @StringRes
  public static final int id_card_pic_commit_to = 2131757150;

  @StringRes
  public static final int id_card_sign = 2131757151;

  @StringRes
  public static final int id_card_upload_requirements = 2131757152;

  @StringRes
  public static final int id_card_upload_requirements_desc = 2131757153;

  @StringRes
  public static final int ijkplayer_dummy = 2131757154;

  /**
   * The im_chat_type names sort as text: type0 at 2131757155, type1 at 2131757156, then type10 to
   * type16 at 2131757157 to 2131757163, then type2 to type9 at 2131757164 to 2131757171.
   * im_chat_type0 plus 2 gives 2131757157, which is type10, so the suffix number cannot be added
   * to type0.
   */
  @StringRes
  public static final int im_chat_type0 = 2131757155;

  @StringRes
  public static final int im_chat_type1 = 2131757156;

  @StringRes
  public static final int im_chat_type10 = 2131757157;

  @StringRes
  public static final int im_chat_type11 = 2131757158;

  @StringRes
  public static final int im_chat_type12 = 2131757159;

  @StringRes
  public static final int im_chat_type13 = 2131757160;

  @StringRes
  public static final int im_chat_type14 = 2131757161;

  @StringRes
  public static final int im_chat_type15 = 2131757162;

  @StringRes
  public static final int im_chat_type16 = 2131757163;

  @StringRes
  public static final int im_chat_type2 = 2131757164;

  @StringRes
  public static final int im_chat_type3 = 2131757165;

  @StringRes
  public static final int im_chat_type4 = 2131757166;

  @StringRes
  public static final int im_chat_type5 = 2131757167;

  @StringRes
  public static final int im_chat_type6 = 2131757168;

  @StringRes
  public static final int im_chat_type7 = 2131757169;

  @StringRes
  public static final int im_chat_type8 = 2131757170;

  @StringRes
  public static final int im_chat_type9 = 2131757171;

  @StringRes
  public static final int immediately_to_watch = 2131757172;

  @StringRes
  public static final int include_freight = 2131757175;

  @StringRes
  public static final int indicator_color_error = 2131757176;

  @StringRes
  public static final int input_address_detail_here = 2131757177;

  @StringRes
  public static final int input_auth_code = 2131757178;

  @StringRes
  public static final int input_card_name = 2131757179;

  @StringRes
  public static final int input_card_num = 2131757180;

  @StringRes
  public static final int input_live_password = 2131757181;

  @StringRes
  public static final int input_mechanism_code = 2131757182;

  @StringRes
  public static final int input_name_here = 2131757183;

  @StringRes
  public static final int input_open_live_title = 2131757186;

  @StringRes
  public static final int input_phone_here = 2131757187;

  @StringRes
  public static final int into_vip_zone = 2131757189;

  @StringRes
  public static final int invalid_shop = 2131757190;

  @StringRes
  public static final int invalid_shop_cannot_buy = 2131757191;

  @StringRes
  public static final int invite_join_campus_arcode = 2131757193;

  @StringRes
  public static final int invite_refuse_reason = 2131757199;

  @StringRes
  public static final int invite_refuse_reason_limit = 2131757200;

  @StringRes
  public static final int invite_tj_desc = 2131757201;

  @StringRes
  public static final int invite_type_qq = 2131757202;

  @StringRes
  public static final int invite_type_wx = 2131757203;

  @StringRes
  public static final int invite_you = 2131757204;

  @StringRes
  public static final int invite_you_group = 2131757205;

  @StringRes
  public static final int invite_you_join = 2131757206;

  @StringRes
  public static final int item_view_role_description = 2131757207;

  @StringRes
  public static final int jian_str = 2131757209;

  @StringRes
  public static final int jie_str = 2131757211;

  @StringRes
  public static final int join_success = 2131757251;

  /**
   * The kong_no names come in one and two pairs, for example kong_no_class_one at 2131757264 and
   * kong_no_class_two at 2131757265. kong_no_download_btn at 2131757266 sorts before its one and
   * two because b is below o.
   */
  @StringRes
  public static final int kong_no_class_one = 2131757264;

  @StringRes
  public static final int kong_no_class_two = 2131757265;

  @StringRes
  public static final int kong_no_download_btn = 2131757266;

  @StringRes
  public static final int kong_no_download_one = 2131757267;

  @StringRes
  public static final int kong_no_download_two = 2131757268;

  @StringRes
  public static final int kong_no_net_one = 2131757269;

  @StringRes
  public static final int kong_no_net_two = 2131757270;

  @StringRes
  public static final int kong_no_order_one = 2131757271;

  @StringRes
  public static final int kong_no_order_two = 2131757272;

  @StringRes
  public static final int kong_no_search_one = 2131757273;

  @StringRes
  public static final int kong_no_search_two = 2131757274;

  @StringRes
  public static final int kong_no_shop_one = 2131757275;

  @StringRes
  public static final int kong_no_shop_two = 2131757276;

  @StringRes
  public static final int kong_no_tutor_one = 2131757277;

  @StringRes
  public static final int kong_no_tutor_two = 2131757278;

  @StringRes
  public static final int live_main_no = 2131757299;

  /**
   * live_numb_price at 2131757301 and live_numb_price_end at 2131757302 are adjacent because the
   * second extends the first.
   */
  @StringRes
  public static final int live_numb_price = 2131757301;

  @StringRes
  public static final int live_numb_price_end = 2131757302;

  @StringRes
  public static final int live_password = 2131757320;

  @StringRes
  public static final int live_play_main = 2131757321;

  @StringRes
  public static final int live_practice_partner = 2131757322;

  @StringRes
  public static final int live_search_hint = 2131757325;

  @StringRes
  public static final int load_cost = 2131757338;

  @StringRes
  public static final int loading = 2131757343;

  @StringRes
  public static final int loading_go_auth = 2131757344;

  @StringRes
  public static final int loading_go_pay = 2131757345;

  /**
   * Blank final set to 2131757346 in the static initializer, between loading_go_pay at 2131757345
   * and logistics_information at 2131757379. The next field is thirty-three higher.
   */
  @StringRes
  public static final int local_file_not_exist;

  @StringRes
  public static final int logistics_information = 2131757379;

  @StringRes
  public static final int logoutTip = 2131757380;

  @StringRes
  public static final int look_my_privilege = 2131757381;

  @StringRes
  public static final int look_other = 2131757382;

  @StringRes
  public static final int m_post_hw_ok = 2131757383;

  @StringRes
  public static final int m_post_hw_title = 2131757384;

  @StringRes
  public static final int match_content_require = 2131757395;

  @StringRes
  public static final int match_desc = 2131757396;

  @StringRes
  public static final int match_desc_word = 2131757397;

  @StringRes
  public static final int match_detail_rank = 2131757398;

  @StringRes
  public static final int match_icon_require = 2131757399;

  @StringRes
  public static final int match_input_address = 2131757400;

  @StringRes
  public static final int match_input_address_detail = 2131757401;

  @StringRes
  public static final int match_input_birth = 2131757402;

  @StringRes
  public static final int match_input_mail = 2131757403;

  @StringRes
  public static final int match_input_name = 2131757404;

  @StringRes
  public static final int match_input_phone = 2131757405;

  @StringRes
  public static final int match_upload_time = 2131757406;

  @StringRes
  public static final int match_video_ask_for = 2131757407;

  @StringRes
  public static final int material_slider_range_end = 2131757408;

  @StringRes
  public static final int material_slider_range_start = 2131757409;

  @StringRes
  public static final int mayanjson_err01 = 2131757410;

  @StringRes
  public static final int media_information = 2131757428;

  @StringRes
  public static final int meijin_str = 2131757430;

  @StringRes
  public static final int member_cp = 2131757431;

  @StringRes
  public static final int membership_due = 2131757441;

  @StringRes
  public static final int membership_renewal = 2131757442;

  /**
   * mi__selected_audio_track at 2131757443 comes before mi_bit_rate at 2131757446 because the
   * second underscore sorts below b. The three mi__selected names take 2131757443 to 2131757445
   * before the single-underscore names begin.
   */
  @StringRes
  public static final int mi__selected_audio_track = 2131757443;

  @StringRes
  public static final int mi__selected_subtitle_track = 2131757444;

  @StringRes
  public static final int mi__selected_video_track = 2131757445;

  @StringRes
  public static final int mi_bit_rate = 2131757446;

  @StringRes
  public static final int mi_channels = 2131757447;

  @StringRes
  public static final int mi_codec = 2131757448;

  @StringRes
  public static final int mi_frame_rate = 2131757449;

  @StringRes
  public static final int mi_language = 2131757450;

  @StringRes
  public static final int mi_length = 2131757451;

  @StringRes
  public static final int mi_media = 2131757452;

  @StringRes
  public static final int mi_pixel_format = 2131757453;

  @StringRes
  public static final int mi_player = 2131757454;

  @StringRes
  public static final int mi_profile_level = 2131757455;

  @StringRes
  public static final int mi_resolution = 2131757456;

  @StringRes
  public static final int mi_sample_rate = 2131757457;

  @StringRes
  public static final int mi_stream_fmt1 = 2131757458;

  @StringRes
  public static final int mi_type = 2131757459;

  @StringRes
  public static final int mine_have_download = 2131757475;

  @StringRes
  public static final int mine_live = 2131757497;

  @StringRes
  public static final int mine_looked_course = 2131757503;

  @StringRes
  public static final int mine_my_campus = 2131757507;

  @StringRes
  public static final int mine_my_class = 2131757508;

  @StringRes
  public static final int mine_my_coin = 2131757509;

  @StringRes
  public static final int mine_my_collect = 2131757510;

  @StringRes
  public static final int mine_my_order = 2131757511;

  @StringRes
  public static final int mine_my_shopcart = 2131757512;

  @StringRes
  public static final int mine_my_walllet = 2131757513;

  @StringRes
  public static final int mine_stu_class_tab = 2131757522;

  @StringRes
  public static final int mine_stu_learn_first = 2131757523;

  @StringRes
  public static final int mine_stu_learning_tab = 2131757524;

  @StringRes
  public static final int mine_stu_live_tab = 2131757525;

  @StringRes
  public static final int missing_border = 2131757548;

  /**
   * mnPlayerMobileNetHint and mnPlayerNoNetHint are blank finals set to 2131757573 and 2131757574.
   * mnPlayerPlayFailHint keeps a literal 2131757575, and mnPlayerUrlEmptyHint is blank again at
   * 2131757576, so only one of the four is a constant variable.
   */
  @StringRes
  public static final int mnPlayerMobileNetHint;

  @StringRes
  public static final int mnPlayerNoNetHint;

  @StringRes
  public static final int mnPlayerPlayFailHint = 2131757575;

  @StringRes
  public static final int mnPlayerUrlEmptyHint;

  @StringRes
  public static final int move_trag = 2131757579;

  @StringRes
  public static final int ms_pla_btm_tip = 2131757580;

  @StringRes
  public static final int ms_pla_hw = 2131757581;

  @StringRes
  public static final int ms_pla_hw_hint = 2131757582;

  @StringRes
  public static final int ms_pla_tip_hint = 2131757583;

  @StringRes
  public static final int ms_prepare_lession_add_tip = 2131757584;

  @StringRes
  public static final int msg_cancel = 2131757585;

  @StringRes
  public static final int msg_chat_hw1 = 2131757586;

  @StringRes
  public static final int msg_chat_hw2 = 2131757587;

  @StringRes
  public static final int msg_chat_hw3 = 2131757588;

  @StringRes
  public static final int msg_chat_hw4 = 2131757589;

  @StringRes
  public static final int msg_chat_hw5 = 2131757590;

  @StringRes
  public static final int msg_ci_find_chat = 2131757591;

  @StringRes
  public static final int msg_ci_member_tag = 2131757592;

  @StringRes
  public static final int msg_ci_setting_progress = 2131757593;

  @StringRes
  public static final int msg_ci_stu_hw = 2131757594;

  @StringRes
  public static final int msg_club_info_title = 2131757595;

  @StringRes
  public static final int msg_cmmt_hw_hint = 2131757596;

  @StringRes
  public static final int msg_cmmt_hw_raward = 2131757597;

  @StringRes
  public static final int msg_cmmt_hw_raward_unit = 2131757598;

  @StringRes
  public static final int msg_cmmt_hw_scroing = 2131757599;

  @StringRes
  public static final int msg_cmmt_hw_tch = 2131757600;

  @StringRes
  public static final int msg_copy = 2131757601;

  @StringRes
  public static final int msg_grop_type_file = 2131757602;

  @StringRes
  public static final int msg_grop_type_grop = 2131757603;

  @StringRes
  public static final int msg_grop_type_hw = 2131757604;

  @StringRes
  public static final int msg_hw_all_finish = 2131757605;

  @StringRes
  public static final int msg_hw_cmted = 2131757606;

  @StringRes
  public static final int msg_hw_content_tag_name = 2131757607;

  @StringRes
  public static final int msg_hw_look_detail = 2131757608;

  @StringRes
  public static final int msg_hw_no = 2131757609;

  @StringRes
  public static final int msg_hw_no_btn = 2131757610;

  @StringRes
  public static final int msg_hw_no_btn_tip = 2131757611;

  @StringRes
  public static final int msg_hw_no_cmt = 2131757612;

  @StringRes
  public static final int msg_hw_no_course = 2131757613;

  @StringRes
  public static final int msg_hw_no_finish = 2131757614;

  @StringRes
  public static final int msg_hw_to_cmmt = 2131757615;

  @StringRes
  public static final int msg_hw_to_show = 2131757616;

  @StringRes
  public static final int msg_hw_to_stu = 2131757617;

  @StringRes
  public static final int msg_hw_yes = 2131757618;

  @StringRes
  public static final int msg_leavel_ok = 2131757619;

  @StringRes
  public static final int msg_leavel_refuse = 2131757620;

  @StringRes
  public static final int msg_leavel_status1 = 2131757621;

  @StringRes
  public static final int msg_leavel_status2 = 2131757622;

  @StringRes
  public static final int msg_leavel_status3 = 2131757623;

  @StringRes
  public static final int msg_no_hw = 2131757624;

  @StringRes
  public static final int msg_no_hw_stu = 2131757625;

  @StringRes
  public static final int msg_no_hw_stu1 = 2131757626;

  @StringRes
  public static final int msg_over_hw_list_title = 2131757627;

  @StringRes
  public static final int msg_pla_diag_tip = 2131757628;

  @StringRes
  public static final int msg_resend = 2131757629;

  @StringRes
  public static final int msg_search_back = 2131757630;

  @StringRes
  public static final int msg_search_chat_record = 2131757631;

  @StringRes
  public static final int msg_search_contact = 2131757632;

  @StringRes
  public static final int msg_search_hint = 2131757633;

  @StringRes
  public static final int msg_search_hint_group = 2131757634;

  @StringRes
  public static final int msg_send_ok = 2131757635;

  @StringRes
  public static final int mtrl_badge_numberless_content_description = 2131757642;

  @StringRes
  public static final int mtrl_chip_close_icon_content_description = 2131757643;

  @StringRes
  public static final int mtrl_exceed_max_badge_number_content_description = 2131757644;

  @StringRes
  public static final int mtrl_exceed_max_badge_number_suffix = 2131757645;

  /**
   * The mtrl_picker names run unbroken from 2131757646 to 2131757676. Inside the run, a11y sorts
   * first because digits sort below letters, and the toggle names come last.
   */
  @StringRes
  public static final int mtrl_picker_a11y_next_month = 2131757646;

  @StringRes
  public static final int mtrl_picker_a11y_prev_month = 2131757647;

  @StringRes
  public static final int mtrl_picker_announce_current_selection = 2131757648;

  @StringRes
  public static final int mtrl_picker_cancel = 2131757649;

  @StringRes
  public static final int mtrl_picker_confirm = 2131757650;

  @StringRes
  public static final int mtrl_picker_date_header_selected = 2131757651;

  @StringRes
  public static final int mtrl_picker_date_header_title = 2131757652;

  @StringRes
  public static final int mtrl_picker_date_header_unselected = 2131757653;

  @StringRes
  public static final int mtrl_picker_day_of_week_column_header = 2131757654;

  @StringRes
  public static final int mtrl_picker_invalid_format = 2131757655;

  @StringRes
  public static final int mtrl_picker_invalid_format_example = 2131757656;

  @StringRes
  public static final int mtrl_picker_invalid_format_use = 2131757657;

  @StringRes
  public static final int mtrl_picker_invalid_range = 2131757658;

  @StringRes
  public static final int mtrl_picker_navigate_to_year_description = 2131757659;

  @StringRes
  public static final int mtrl_picker_out_of_range = 2131757660;

  @StringRes
  public static final int mtrl_picker_range_header_only_end_selected = 2131757661;

  @StringRes
  public static final int mtrl_picker_range_header_only_start_selected = 2131757662;

  @StringRes
  public static final int mtrl_picker_range_header_selected = 2131757663;

  @StringRes
  public static final int mtrl_picker_range_header_title = 2131757664;

  @StringRes
  public static final int mtrl_picker_range_header_unselected = 2131757665;

  @StringRes
  public static final int mtrl_picker_save = 2131757666;

  @StringRes
  public static final int mtrl_picker_text_input_date_hint = 2131757667;

  @StringRes
  public static final int mtrl_picker_text_input_date_range_end_hint = 2131757668;

  @StringRes
  public static final int mtrl_picker_text_input_date_range_start_hint = 2131757669;

  @StringRes
  public static final int mtrl_picker_text_input_day_abbr = 2131757670;

  @StringRes
  public static final int mtrl_picker_text_input_month_abbr = 2131757671;

  @StringRes
  public static final int mtrl_picker_text_input_year_abbr = 2131757672;

  @StringRes
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131757673;

  @StringRes
  public static final int mtrl_picker_toggle_to_day_selection = 2131757674;

  @StringRes
  public static final int mtrl_picker_toggle_to_text_input_mode = 2131757675;

  @StringRes
  public static final int mtrl_picker_toggle_to_year_selection = 2131757676;

  @StringRes
  public static final int music_practice = 2131757677;

  @StringRes
  public static final int must_keep_space = 2131757678;

  @StringRes
  public static final int my_credential = 2131757679;

  @StringRes
  public static final int name_id = 2131757683;

  @StringRes
  public static final int name_invalid = 2131757684;

  @StringRes
  public static final int national_id_card_face = 2131757685;

  @StringRes
  public static final int nbm_buy_btn = 2131757686;

  @StringRes
  public static final int nbm_buy_coin = 2131757687;

  @StringRes
  public static final int need_register_str = 2131757692;

  @StringRes
  public static final int newBindTip = 2131757695;

  @StringRes
  public static final int newly_increased = 2131757696;

  @StringRes
  public static final int next_course_time = 2131757697;

  @StringRes
  public static final int no = 2131757698;

  @StringRes
  public static final int no_camera_permission = 2131757699;

  @StringRes
  public static final int no_install_QQ = 2131757702;

  @StringRes
  public static final int no_install_wx = 2131757703;

  @StringRes
  public static final int no_live = 2131757704;

  @StringRes
  public static final int no_live_notice = 2131757705;

  @StringRes
  public static final int no_location_permission = 2131757706;

  @StringRes
  public static final int no_open_live = 2131757709;

  @StringRes
  public static final int no_open_the_permissions = 2131757710;

  /**
   * no_permission1 at 2131757713 and no_permission2 at 2131757714 are adjacent.
   * no_open_the_permissions sits just before them at 2131757710.
   */
  @StringRes
  public static final int no_permission1 = 2131757713;

  @StringRes
  public static final int no_permission2 = 2131757714;

  @StringRes
  public static final int no_position_info = 2131757715;

  @StringRes
  public static final int no_practice_cur_week = 2131757716;

  @StringRes
  public static final int no_practice_last_week = 2131757717;

  @StringRes
  public static final int no_select_str = 2131757718;

  @StringRes
  public static final int no_upload = 2131757721;

  @StringRes
  public static final int norm = 2131757722;

  @StringRes
  public static final int not_required_str = 2131757723;

  @StringRes
  public static final int num_play_type_b = 2131757724;

  @StringRes
  public static final int num_play_type_y = 2131757725;

  @StringRes
  public static final int open_membership_now = 2131757726;

  @StringRes
  public static final int open_notification_desc = 2131757727;

  @StringRes
  public static final int open_position = 2131757728;

  @StringRes
  public static final int open_the_notification = 2131757729;

  @StringRes
  public static final int open_the_permissions = 2131757730;

  @StringRes
  public static final int open_vip = 2131757731;

  @StringRes
  public static final int order_invalid = 2131757732;

  @StringRes
  public static final int order_invalid_tab = 2131757733;

  @StringRes
  public static final int organization_teach_category = 2131757748;

  /**
   * pack_down holds 2131757868, 120 above organization_teach_category at 2131757748, and pack_up
   * follows at 2131757888, twenty further. These are the widest steps between neighbours before
   * the one at sample.
   */
  @StringRes
  public static final int pack_down = 2131757868;

  @StringRes
  public static final int pack_up = 2131757888;

  @StringRes
  public static final int password_digits = 2131757889;

  @StringRes
  public static final int password_hint = 2131757890;

  @StringRes
  public static final int password_toggle_content_description = 2131757894;

  @StringRes
  public static final int path_password_eye = 2131757895;

  @StringRes
  public static final int path_password_eye_mask_strike_through = 2131757896;

  @StringRes
  public static final int path_password_eye_mask_visible = 2131757897;

  @StringRes
  public static final int path_password_strike_through = 2131757898;

  @StringRes
  public static final int pay_from_wx = 2131757899;

  @StringRes
  public static final int pay_from_zfb = 2131757900;

  @StringRes
  public static final int pdfvp_ready_to_download = 2131757901;

  @StringRes
  public static final int per_function_need1 = 2131757902;

  @StringRes
  public static final int per_function_need2 = 2131757903;

  @StringRes
  public static final int per_need_audio = 2131757904;

  @StringRes
  public static final int per_need_camera = 2131757905;

  @StringRes
  public static final int per_need_storage = 2131757906;

  @StringRes
  public static final int per_request = 2131757907;

  @StringRes
  public static final int permission_audio_desc = 2131757908;

  @StringRes
  public static final int permission_callphone_desc = 2131757909;

  @StringRes
  public static final int permission_camera_desc = 2131757910;

  @StringRes
  public static final int permission_jump_failed = 2131757911;

  @StringRes
  public static final int permission_location_desc = 2131757914;

  @StringRes
  public static final int permission_manager_storage_desc = 2131757915;

  /**
   * The permission_no_need names run 2131757916 to 2131757927. The bare permission_no_need comes
   * first, followed by suffixes in alphabetical order from calender to storage.
   */
  @StringRes
  public static final int permission_no_need = 2131757916;

  @StringRes
  public static final int permission_no_need_calender = 2131757917;

  @StringRes
  public static final int permission_no_need_call = 2131757918;

  @StringRes
  public static final int permission_no_need_camera = 2131757919;

  @StringRes
  public static final int permission_no_need_contact = 2131757920;

  @StringRes
  public static final int permission_no_need_location = 2131757921;

  @StringRes
  public static final int permission_no_need_microphone = 2131757922;

  @StringRes
  public static final int permission_no_need_permission = 2131757923;

  @StringRes
  public static final int permission_no_need_phone_status = 2131757924;

  @StringRes
  public static final int permission_no_need_sensor = 2131757925;

  @StringRes
  public static final int permission_no_need_sms = 2131757926;

  @StringRes
  public static final int permission_no_need_storage = 2131757927;

  @StringRes
  public static final int permission_storage_desc = 2131757928;

  @StringRes
  public static final int permission_storage_need = 2131757929;

  @StringRes
  public static final int permission_storage_reason = 2131757930;

  @StringRes
  public static final int permission_storage_rhythm = 2131757931;

  @StringRes
  public static final int permission_storage_upload = 2131757932;

  @StringRes
  public static final int permission_undefined = 2131757933;

  @StringRes
  public static final int person_str = 2131757934;

  @StringRes
  public static final int personal_desc_hint = 2131757935;

  @StringRes
  public static final int phone = 2131757936;

  @StringRes
  public static final int photo_blur = 2131757939;

  @StringRes
  public static final int pic_clip = 2131757940;

  /**
   * The pickerview names hold 2131757941 to 2131757948 in alphabetical order: cancel, day, hours,
   * minutes, month, seconds, submit, year. Time units are therefore not in size order here.
   */
  @StringRes
  public static final int pickerview_cancel = 2131757941;

  @StringRes
  public static final int pickerview_day = 2131757942;

  @StringRes
  public static final int pickerview_hours = 2131757943;

  @StringRes
  public static final int pickerview_minutes = 2131757944;

  @StringRes
  public static final int pickerview_month = 2131757945;

  @StringRes
  public static final int pickerview_seconds = 2131757946;

  @StringRes
  public static final int pickerview_submit = 2131757947;

  @StringRes
  public static final int pickerview_year = 2131757948;

  @StringRes
  public static final int picture = 2131757949;

  /**
   * player_tip1, player_tip2 and player_tip3 are blank finals set to 2131757951, 2131757952 and
   * 2131757953. picture above holds 2131757949, and no field in this class holds 2131757950.
   */
  @StringRes
  public static final int player_tip1;

  @StringRes
  public static final int player_tip2;

  @StringRes
  public static final int player_tip3;

  @StringRes
  public static final int please_input_name = 2131757955;

  @StringRes
  public static final int please_input_refused_cause = 2131757956;

  @StringRes
  public static final int please_input_str = 2131757957;

  @StringRes
  public static final int please_input_stu_account = 2131757958;

  @StringRes
  public static final int please_input_valid_account = 2131757959;

  @StringRes
  public static final int please_input_valid_email = 2131757960;

  @StringRes
  public static final int please_input_valid_phone = 2131757961;

  @StringRes
  public static final int please_select_str = 2131757962;

  @StringRes
  public static final int please_sup_id_card_info = 2131757963;

  @StringRes
  public static final int please_upload_hand_id_card = 2131757964;

  @StringRes
  public static final int please_upload_id_card_national = 2131757965;

  @StringRes
  public static final int please_upload_id_card_photo = 2131757966;

  /**
   * post_homework1 to post_homework8 are consecutive at 2131757967 to 2131757974, so
   * post_homework1 plus n minus 1 gives name n. For example, 2131757967 plus 7 is 2131757974,
   * which is post_homework8.
   */
  @StringRes
  public static final int post_homework1 = 2131757967;

  @StringRes
  public static final int post_homework2 = 2131757968;

  @StringRes
  public static final int post_homework3 = 2131757969;

  @StringRes
  public static final int post_homework4 = 2131757970;

  @StringRes
  public static final int post_homework5 = 2131757971;

  @StringRes
  public static final int post_homework6 = 2131757972;

  @StringRes
  public static final int post_homework7 = 2131757973;

  @StringRes
  public static final int post_homework8 = 2131757974;

  @StringRes
  public static final int prepare_knock = 2131757975;

  @StringRes
  public static final int preview = 2131757977;

  @StringRes
  public static final int price_symbol_str = 2131757978;

  @StringRes
  public static final int privacy_term = 2131757980;

  @StringRes
  public static final int processing = 2131757981;

  @StringRes
  public static final int push_cat_body = 2131757982;

  @StringRes
  public static final int push_cat_head = 2131757983;

  @StringRes
  public static final int qq_friend = 2131757984;

  @StringRes
  public static final int qq_zone = 2131757985;

  @StringRes
  public static final int qrcode_info = 2131757986;

  @StringRes
  public static final int qrcode_info_fail_reason = 2131757987;

  @StringRes
  public static final int qrcode_info_get_fail = 2131757988;

  /**
   * Blank final set to 2131757998 in the static initializer. qrcode_info_get_fail above holds
   * 2131757988, and re_test_str below holds 2131757999.
   */
  @StringRes
  public static final int re_discern;

  @StringRes
  public static final int re_test_str = 2131757999;

  @StringRes
  public static final int re_upload_str = 2131758000;

  @StringRes
  public static final int ready_to_play_next_video = 2131758001;

  @StringRes
  public static final int recent = 2131758003;

  @StringRes
  public static final int recommend_to_qq = 2131758004;

  @StringRes
  public static final int record_doing = 2131758005;

  @StringRes
  public static final int regist_txt = 2131758006;

  @StringRes
  public static final int remark_on_hw = 2131758008;

  @StringRes
  public static final int report_comment = 2131758013;

  @StringRes
  public static final int resend = 2131758014;

  @StringRes
  public static final int reset = 2131758015;

  @StringRes
  public static final int resetTip = 2131758016;

  @StringRes
  public static final int reset_cover_str = 2131758017;

  @StringRes
  public static final int resolved = 2131758018;

  @StringRes
  public static final int retry_later = 2131758019;

  @StringRes
  public static final int revise_class_date = 2131758020;

  @StringRes
  public static final int revise_class_num = 2131758021;

  @StringRes
  public static final int rhythm_2series = 2131758022;

  @StringRes
  public static final int rhythm_3series = 2131758023;

  /**
   * The rhythm_act names sort as text, so rhythm_act1 at 2131758024 is followed by rhythm_act10 at
   * 2131758025, and rhythm_act2 comes only at 2131758035. The declared suffixes run from 1 to 53
   * but skip 28, 29 and 38, so rhythm_act27 at 2131758043 is followed by rhythm_act3 at
   * 2131758044.
   */
  @StringRes
  public static final int rhythm_act1 = 2131758024;

  @StringRes
  public static final int rhythm_act10 = 2131758025;

  @StringRes
  public static final int rhythm_act11 = 2131758026;

  @StringRes
  public static final int rhythm_act12 = 2131758027;

  @StringRes
  public static final int rhythm_act13 = 2131758028;

  @StringRes
  public static final int rhythm_act14 = 2131758029;

  @StringRes
  public static final int rhythm_act15 = 2131758030;

  @StringRes
  public static final int rhythm_act16 = 2131758031;

  @StringRes
  public static final int rhythm_act17 = 2131758032;

  @StringRes
  public static final int rhythm_act18 = 2131758033;

  @StringRes
  public static final int rhythm_act19 = 2131758034;

  @StringRes
  public static final int rhythm_act2 = 2131758035;

  @StringRes
  public static final int rhythm_act20 = 2131758036;

  @StringRes
  public static final int rhythm_act21 = 2131758037;

  @StringRes
  public static final int rhythm_act22 = 2131758038;

  @StringRes
  public static final int rhythm_act23 = 2131758039;

  @StringRes
  public static final int rhythm_act24 = 2131758040;

  @StringRes
  public static final int rhythm_act25 = 2131758041;

  @StringRes
  public static final int rhythm_act26 = 2131758042;

  @StringRes
  public static final int rhythm_act27 = 2131758043;

  @StringRes
  public static final int rhythm_act3 = 2131758044;

  @StringRes
  public static final int rhythm_act30 = 2131758045;

  @StringRes
  public static final int rhythm_act31 = 2131758046;

  @StringRes
  public static final int rhythm_act32 = 2131758047;

  @StringRes
  public static final int rhythm_act33 = 2131758048;

  @StringRes
  public static final int rhythm_act34 = 2131758049;

  @StringRes
  public static final int rhythm_act35 = 2131758050;

  @StringRes
  public static final int rhythm_act36 = 2131758051;

  @StringRes
  public static final int rhythm_act37 = 2131758052;

  @StringRes
  public static final int rhythm_act39 = 2131758053;

  @StringRes
  public static final int rhythm_act4 = 2131758054;

  @StringRes
  public static final int rhythm_act40 = 2131758055;

  @StringRes
  public static final int rhythm_act41 = 2131758056;

  @StringRes
  public static final int rhythm_act42 = 2131758057;

  @StringRes
  public static final int rhythm_act43 = 2131758058;

  @StringRes
  public static final int rhythm_act44 = 2131758059;

  @StringRes
  public static final int rhythm_act45 = 2131758060;

  @StringRes
  public static final int rhythm_act46 = 2131758061;

  @StringRes
  public static final int rhythm_act47 = 2131758062;

  @StringRes
  public static final int rhythm_act48 = 2131758063;

  @StringRes
  public static final int rhythm_act49 = 2131758064;

  @StringRes
  public static final int rhythm_act5 = 2131758065;

  @StringRes
  public static final int rhythm_act50 = 2131758066;

  @StringRes
  public static final int rhythm_act51 = 2131758067;

  @StringRes
  public static final int rhythm_act52 = 2131758068;

  @StringRes
  public static final int rhythm_act53 = 2131758069;

  @StringRes
  public static final int rhythm_act6 = 2131758070;

  @StringRes
  public static final int rhythm_act7 = 2131758071;

  @StringRes
  public static final int rhythm_act8 = 2131758072;

  @StringRes
  public static final int rhythm_act9 = 2131758073;

  @StringRes
  public static final int rhythm_beat = 2131758074;

  @StringRes
  public static final int rhythm_challenge = 2131758075;

  @StringRes
  public static final int rhythm_challenge_btn = 2131758076;

  @StringRes
  public static final int rhythm_challenge_desc = 2131758077;

  @StringRes
  public static final int rhythm_challenge_list_title = 2131758078;

  @StringRes
  public static final int rhythm_dev_off_link = 2131758079;

  @StringRes
  public static final int rhythm_lian_xi = 2131758080;

  @StringRes
  public static final int rhythm_real_beat = 2131758081;

  @StringRes
  public static final int rhythm_shark = 2131758082;

  @StringRes
  public static final int rhythm_should_beat = 2131758083;

  @StringRes
  public static final int rhythm_tip1 = 2131758084;

  @StringRes
  public static final int rhythm_tip2 = 2131758085;

  @StringRes
  public static final int rhythm_tip3 = 2131758086;

  @StringRes
  public static final int rhythm_tip4 = 2131758087;

  @StringRes
  public static final int rhythm_train_stat = 2131758088;

  @StringRes
  public static final int rhythm_train_stat_day = 2131758089;

  @StringRes
  public static final int rhythm_train_stat_total = 2131758090;

  @StringRes
  public static final int rhythm_train_stat_week = 2131758091;

  @StringRes
  public static final int rhythm_vag_grade = 2131758092;

  @StringRes
  public static final int right_more = 2131758093;

  /**
   * sample holds 2131758284, 191 above right_more at 2131758093, the widest step between
   * neighbouring fields in this class.
   */
  @StringRes
  public static final int sample = 2131758284;

  @StringRes
  public static final int save_str = 2131758285;

  @StringRes
  public static final int scan_album = 2131758299;

  @StringRes
  public static final int scan_decoding = 2131758300;

  @StringRes
  public static final int scan_sign_tips = 2131758301;

  @StringRes
  public static final int search_menu_title = 2131758308;

  @StringRes
  public static final int search_str = 2131758309;

  @StringRes
  public static final int see_more = 2131758310;

  @StringRes
  public static final int seek_cost = 2131758311;

  @StringRes
  public static final int seek_load_cost = 2131758312;

  @StringRes
  public static final int select = 2131758313;

  @StringRes
  public static final int select_address = 2131758314;

  @StringRes
  public static final int select_all = 2131758315;

  @StringRes
  public static final int select_campus_str = 2131758316;

  @StringRes
  public static final int select_icon_from = 2131758322;

  @StringRes
  public static final int select_mechanism_str = 2131758323;

  @StringRes
  public static final int select_organization_category = 2131758324;

  @StringRes
  public static final int select_organization_category_desc = 2131758325;

  @StringRes
  public static final int select_scan_pic = 2131758327;

  @StringRes
  public static final int select_shop_type = 2131758328;

  @StringRes
  public static final int select_sign_event = 2131758329;

  @StringRes
  public static final int send_homework_d1 = 2131758333;

  @StringRes
  public static final int send_homework_d2 = 2131758334;

  @StringRes
  public static final int service_term = 2131758335;

  @StringRes
  public static final int setting = 2131758338;

  @StringRes
  public static final int setting_input_id = 2131758349;

  @StringRes
  public static final int setting_input_new_phone = 2131758350;

  @StringRes
  public static final int setting_input_new_pw = 2131758351;

  @StringRes
  public static final int setting_input_old_phone = 2131758352;

  @StringRes
  public static final int setting_replace_id = 2131758367;

  @StringRes
  public static final int setting_reset_id_desc = 2131758368;

  @StringRes
  public static final int setting_reset_id_fail = 2131758369;

  @StringRes
  public static final int setting_v_code_desc = 2131758372;

  @StringRes
  public static final int settings = 2131758377;

  @StringRes
  public static final int share_app_name = 2131758378;

  @StringRes
  public static final int share_to = 2131758379;

  @StringRes
  public static final int share_to_pyq = 2131758380;

  @StringRes
  public static final int share_to_qq = 2131758381;

  @StringRes
  public static final int share_to_wb = 2131758382;

  @StringRes
  public static final int share_to_wbs = 2131758383;

  @StringRes
  public static final int share_to_wxf = 2131758384;

  @StringRes
  public static final int share_to_wxq = 2131758385;

  @StringRes
  public static final int shiting = 2131758386;

  @StringRes
  public static final int shop_num = 2131758387;

  @StringRes
  public static final int should_input_new_id = 2131758388;

  @StringRes
  public static final int should_upload_mp4 = 2131758389;

  @StringRes
  public static final int show_class_id = 2131758390;

  @StringRes
  public static final int show_info = 2131758391;

  @StringRes
  public static final int show_pay_fail_reason = 2131758392;

  @StringRes
  public static final int sigletosigle_nameinfo = 2131758393;

  @StringRes
  public static final int sign_complete = 2131758394;

  /**
   * sign_id_card, sign_id_card_fail and sign_id_card_input are blank finals set to 2131758395,
   * 2131758396 and 2131758397. They sit between sign_complete at 2131758394 and sign_list at
   * 2131758398.
   */
  @StringRes
  public static final int sign_id_card;

  @StringRes
  public static final int sign_id_card_fail;

  @StringRes
  public static final int sign_id_card_input;

  @StringRes
  public static final int sign_list = 2131758398;

  @StringRes
  public static final int sign_sure = 2131758399;

  @StringRes
  public static final int sign_time = 2131758400;

  @StringRes
  public static final int sms_invite_done = 2131758401;

  @StringRes
  public static final int sort_new_product = 2131758402;

  @StringRes
  public static final int sort_price = 2131758403;

  @StringRes
  public static final int sort_sales_volume = 2131758404;

  /**
   * The five sound names are blank finals set to 2131758405 to 2131758409 in the static
   * initializer: sound_btn_defult_txt, sound_btn_press_cancel_txt, sound_btn_press_txt,
   * sound_status_cancel_txt, sound_status_last_txt. None of them can be a switch case label.
   */
  @StringRes
  public static final int sound_btn_defult_txt;

  @StringRes
  public static final int sound_btn_press_cancel_txt;

  @StringRes
  public static final int sound_btn_press_txt;

  @StringRes
  public static final int sound_status_cancel_txt;

  @StringRes
  public static final int sound_status_last_txt;

  @StringRes
  public static final int speed_make_appointment = 2131758410;

  @StringRes
  public static final int split_huo = 2131758413;

  /**
   * The srl names run unbroken from 2131758414 to 2131758430. Each footer name sorts before every
   * header name, so srl_footer_failed at 2131758416 and srl_header_failed at 2131758423 are seven
   * apart.
   */
  @StringRes
  public static final int srl_component_falsify = 2131758414;

  @StringRes
  public static final int srl_content_empty = 2131758415;

  @StringRes
  public static final int srl_footer_failed = 2131758416;

  @StringRes
  public static final int srl_footer_finish = 2131758417;

  @StringRes
  public static final int srl_footer_loading = 2131758418;

  @StringRes
  public static final int srl_footer_nothing = 2131758419;

  @StringRes
  public static final int srl_footer_pulling = 2131758420;

  @StringRes
  public static final int srl_footer_refreshing = 2131758421;

  @StringRes
  public static final int srl_footer_release = 2131758422;

  @StringRes
  public static final int srl_header_failed = 2131758423;

  @StringRes
  public static final int srl_header_finish = 2131758424;

  @StringRes
  public static final int srl_header_loading = 2131758425;

  @StringRes
  public static final int srl_header_pulling = 2131758426;

  @StringRes
  public static final int srl_header_refreshing = 2131758427;

  @StringRes
  public static final int srl_header_release = 2131758428;

  @StringRes
  public static final int srl_header_secondary = 2131758429;

  @StringRes
  public static final int srl_header_update = 2131758430;

  @StringRes
  public static final int start_download = 2131758431;

  @StringRes
  public static final int start_record_fail = 2131758432;

  @StringRes
  public static final int status_bar_notification_info_overflow = 2131758433;

  @StringRes
  public static final int str_id_card = 2131758434;

  @StringRes
  public static final int string_ci = 2131758435;

  @StringRes
  public static final int string_daojishi = 2131758436;

  @StringRes
  public static final int string_fen = 2131758437;

  @StringRes
  public static final int string_fenzhong = 2131758438;

  @StringRes
  public static final int string_finish = 2131758439;

  @StringRes
  public static final int string_miao = 2131758440;

  @StringRes
  public static final int string_no_identity = 2131758441;

  @StringRes
  public static final int string_nothing = 2131758442;

  @StringRes
  public static final int string_num_tab = 2131758443;

  @StringRes
  public static final int string_rank_no_record = 2131758444;

  @StringRes
  public static final int string_rank_tab = 2131758445;

  @StringRes
  public static final int string_shangsheng = 2131758446;

  @StringRes
  public static final int string_tousu = 2131758447;

  @StringRes
  public static final int string_unregister = 2131758448;

  /**
   * string_week1 to string_week7 are consecutive at 2131758449 to 2131758455. Here adding an
   * offset works: string_week1 plus 6 is 2131758455, which is string_week7. The rhythm_act and
   * im_chat_type names show where it fails.
   */
  @StringRes
  public static final int string_week1 = 2131758449;

  @StringRes
  public static final int string_week2 = 2131758450;

  @StringRes
  public static final int string_week3 = 2131758451;

  @StringRes
  public static final int string_week4 = 2131758452;

  @StringRes
  public static final int string_week5 = 2131758453;

  @StringRes
  public static final int string_week6 = 2131758454;

  @StringRes
  public static final int string_week7 = 2131758455;

  @StringRes
  public static final int string_xiajiang = 2131758456;

  @StringRes
  public static final int string_xiaoshi = 2131758457;

  @StringRes
  public static final int string_yuan = 2131758458;

  @StringRes
  public static final int stu_hetong_confirm = 2131758460;

  @StringRes
  public static final int stu_hetong_name1 = 2131758461;

  @StringRes
  public static final int stu_hetong_sign1 = 2131758462;

  @StringRes
  public static final int stu_hetong_sign2 = 2131758463;

  @StringRes
  public static final int stu_hetong_sign3 = 2131758464;

  @StringRes
  public static final int stu_hetong_sign4 = 2131758465;

  @StringRes
  public static final int stu_hetong_sign5 = 2131758466;

  @StringRes
  public static final int stu_hetong_sign6 = 2131758467;

  @StringRes
  public static final int stu_hetong_sign7 = 2131758468;

  @StringRes
  public static final int stu_hetong_type1 = 2131758469;

  @StringRes
  public static final int stu_hetong_type2 = 2131758470;

  @StringRes
  public static final int stu_hetong_type3 = 2131758471;

  @StringRes
  public static final int stu_set_course_count = 2131758481;

  @StringRes
  public static final int stu_set_course_count_desc = 2131758482;

  @StringRes
  public static final int stu_set_course_count_tab = 2131758483;

  @StringRes
  public static final int stu_syllabus_explain_tv1 = 2131758486;

  @StringRes
  public static final int stu_syllabus_explain_tv2 = 2131758487;

  @StringRes
  public static final int stu_syllabus_explain_tv3 = 2131758488;

  @StringRes
  public static final int stu_syllabus_explain_tv4 = 2131758489;

  @StringRes
  public static final int student_xy_str = 2131758490;

  @StringRes
  public static final int sup_id_card_info_next = 2131758492;

  @StringRes
  public static final int sup_id_card_info_now = 2131758493;

  @StringRes
  public static final int tab_hetong_unsigned = 2131758510;

  @StringRes
  public static final int tab_hw_content = 2131758511;

  @StringRes
  public static final int tab_learn_content = 2131758512;

  @StringRes
  public static final int taken_the_sample = 2131758515;

  @StringRes
  public static final int tcp_speed = 2131758555;

  @StringRes
  public static final int teach_a_shou = 2131758556;

  @StringRes
  public static final int teacher_evaluation_hw = 2131758568;

  @StringRes
  public static final int teacher_manager_school = 2131758569;

  @StringRes
  public static final int teacher_training_act = 2131758571;

  @StringRes
  public static final int test_expand_text = 2131758572;

  @StringRes
  public static final int text_commit = 2131758573;

  @StringRes
  public static final int text_next = 2131758574;

  @StringRes
  public static final int thanks_support_teacher_work = 2131758575;

  @StringRes
  public static final int title_activity_course_detail = 2131758576;

  @StringRes
  public static final int title_auth_complete = 2131758577;

  @StringRes
  public static final int title_auth_id_card = 2131758578;

  @StringRes
  public static final int title_commit_complete = 2131758579;

  @StringRes
  public static final int title_principal_auth = 2131758580;

  @StringRes
  public static final int title_register_campus = 2131758581;

  @StringRes
  public static final int title_sup_info = 2131758582;

  @StringRes
  public static final int title_teacher_auth = 2131758583;

  @StringRes
  public static final int tixian_wp = 2131758584;

  @StringRes
  public static final int tixian_wp_start = 2131758585;

  @StringRes
  public static final int to_buy_tickets = 2131758586;

  @StringRes
  public static final int to_other = 2131758587;

  @StringRes
  public static final int to_qq_fail = 2131758588;

  @StringRes
  public static final int to_select_str = 2131758589;

  @StringRes
  public static final int to_study = 2131758590;

  @StringRes
  public static final int toggle_player = 2131758593;

  @StringRes
  public static final int toggle_ratio = 2131758594;

  @StringRes
  public static final int toggle_render = 2131758595;

  @StringRes
  public static final int tracks = 2131758596;

  @StringRes
  public static final int train_stat = 2131758597;

  @StringRes
  public static final int try_again = 2131758598;

  @StringRes
  public static final int tt_apply = 2131758599;

  @StringRes
  public static final int tt_apply_unit = 2131758600;

  @StringRes
  public static final int tutor_function = 2131758603;

  @StringRes
  public static final int tutor_setting = 2131758604;

  /**
   * Blank final set to 2131758605 in the static initializer, between tutor_setting at 2131758604
   * and unsolved at 2131758606.
   */
  @StringRes
  public static final int tv_test_click;

  @StringRes
  public static final int unsolved = 2131758606;

  @StringRes
  public static final int update = 2131758607;

  @StringRes
  public static final int upload_head_icon = 2131758608;

  @StringRes
  public static final int upload_hw_desc_hint = 2131758609;

  @StringRes
  public static final int upload_pic_album = 2131758610;

  @StringRes
  public static final int upload_pic_camera = 2131758611;

  @StringRes
  public static final int upload_pic_requirements = 2131758612;

  @StringRes
  public static final int upload_pic_title = 2131758613;

  @StringRes
  public static final int upload_str = 2131758614;

  @StringRes
  public static final int upload_video_album = 2131758615;

  @StringRes
  public static final int upload_video_camera = 2131758616;

  @StringRes
  public static final int upload_video_compress_need_time = 2131758617;

  @StringRes
  public static final int upload_video_need_time = 2131758618;

  @StringRes
  public static final int upload_video_str = 2131758619;

  @StringRes
  public static final int upload_video_time_requirements = 2131758620;

  @StringRes
  public static final int upload_video_title = 2131758621;

  @StringRes
  public static final int uploaded_not_str = 2131758622;

  @StringRes
  public static final int uploaded_str = 2131758623;

  @StringRes
  public static final int use_agree_title = 2131758624;

  @StringRes
  public static final int v_cache = 2131758628;

  @StringRes
  public static final int vdec = 2131758629;

  @StringRes
  public static final int version_update_prompt = 2131758630;

  @StringRes
  public static final int video_get_fail = 2131758635;

  @StringRes
  public static final int video_in_process = 2131758636;

  @StringRes
  public static final int video_num = 2131758637;

  @StringRes
  public static final int video_only_land = 2131758638;

  @StringRes
  public static final int video_only_portrait = 2131758639;

  @StringRes
  public static final int vip_apply_success = 2131758640;

  @StringRes
  public static final int vip_buy_success = 2131758641;

  @StringRes
  public static final int vip_out_of_date = 2131758642;

  @StringRes
  public static final int vip_renew = 2131758643;

  @StringRes
  public static final int vip_zone_vip_info0 = 2131758644;

  @StringRes
  public static final int wait_principal_confirm = 2131758645;

  @StringRes
  public static final int warn_auth_info_commit_completion = 2131758647;

  @StringRes
  public static final int warn_base_info_input = 2131758648;

  @StringRes
  public static final int warn_campus_address_detail_input = 2131758649;

  @StringRes
  public static final int warn_campus_address_input = 2131758650;

  @StringRes
  public static final int warn_campus_auth_result = 2131758651;

  @StringRes
  public static final int warn_campus_name_input = 2131758652;

  /**
   * The wdmtxt_login names run unbroken from 2131758653 to 2131758687. The numbered
   * create_password_tag1 and create_password_tag2 follow the bare create_password_tag because they
   * extend it.
   */
  @StringRes
  public static final int wdmtxt_login_account_tag = 2131758653;

  @StringRes
  public static final int wdmtxt_login_bind_phone = 2131758654;

  @StringRes
  public static final int wdmtxt_login_birthday_tag = 2131758655;

  @StringRes
  public static final int wdmtxt_login_boy = 2131758656;

  @StringRes
  public static final int wdmtxt_login_china_tag = 2131758657;

  @StringRes
  public static final int wdmtxt_login_code_null = 2131758658;

  @StringRes
  public static final int wdmtxt_login_code_sended_tag = 2131758659;

  @StringRes
  public static final int wdmtxt_login_create_info_tag = 2131758660;

  @StringRes
  public static final int wdmtxt_login_create_password_tag = 2131758661;

  @StringRes
  public static final int wdmtxt_login_create_password_tag1 = 2131758662;

  @StringRes
  public static final int wdmtxt_login_create_password_tag2 = 2131758663;

  @StringRes
  public static final int wdmtxt_login_edit_tag1 = 2131758664;

  @StringRes
  public static final int wdmtxt_login_forget_tag = 2131758665;

  @StringRes
  public static final int wdmtxt_login_get_verification = 2131758666;

  @StringRes
  public static final int wdmtxt_login_girl = 2131758667;

  @StringRes
  public static final int wdmtxt_login_input_phone_tag = 2131758668;

  @StringRes
  public static final int wdmtxt_login_input_verification = 2131758669;

  @StringRes
  public static final int wdmtxt_login_logining_tag = 2131758670;

  @StringRes
  public static final int wdmtxt_login_logining_tag1 = 2131758671;

  @StringRes
  public static final int wdmtxt_login_nickname_tag = 2131758672;

  @StringRes
  public static final int wdmtxt_login_password_null = 2131758673;

  @StringRes
  public static final int wdmtxt_login_password_tag = 2131758674;

  @StringRes
  public static final int wdmtxt_login_phone_load_tag = 2131758675;

  @StringRes
  public static final int wdmtxt_login_phone_null = 2131758676;

  @StringRes
  public static final int wdmtxt_login_phone_tag = 2131758677;

  @StringRes
  public static final int wdmtxt_login_resend = 2131758678;

  @StringRes
  public static final int wdmtxt_login_resend_flag = 2131758679;

  @StringRes
  public static final int wdmtxt_login_sex_tag = 2131758680;

  @StringRes
  public static final int wdmtxt_login_sign2 = 2131758681;

  @StringRes
  public static final int wdmtxt_login_sign_tag = 2131758682;

  @StringRes
  public static final int wdmtxt_login_signing_tag = 2131758683;

  @StringRes
  public static final int wdmtxt_login_skip_tag = 2131758684;

  @StringRes
  public static final int wdmtxt_login_tag = 2131758685;

  @StringRes
  public static final int wdmtxt_login_verification_code = 2131758686;

  @StringRes
  public static final int wdmtxt_login_verification_code_ing = 2131758687;

  @StringRes
  public static final int wechat_invite_ta = 2131758691;

  @StringRes
  public static final int wifi_auto_play = 2131758694;

  @StringRes
  public static final int wo_str = 2131758695;

  @StringRes
  public static final int woshi_str = 2131758696;

  @StringRes
  public static final int write_comment = 2131758697;

  @StringRes
  public static final int yes = 2131758698;

  @StringRes
  public static final int you_no_open_live = 2131758700;

  @StringRes
  public static final int yuan_str = 2131758702;

  @StringRes
  public static final int zuo_pin = 2131758709;

  @StringRes
  public static final int zuo_pin_desc = 2131758710;

  /**
   * zuo_pin_list holds 2131758711, the largest value in the class, 3703 above N_A. zuo_pin and
   * zuo_pin_desc precede it at 2131758709 and 2131758710.
   */
  @StringRes
  public static final int zuo_pin_list = 2131758711;

  static {
    // The static initializer gives every blank final field its only value. Java requires each of
    // them to be assigned exactly once here, and the runtime finishes this block before any other
    // class can observe the fields, even across threads. The assignments follow the same name
    // order as the declarations, though each stands alone and their order does not change the
    // result.
    basetxt_a_new_review1212 = 2131755316;
    basetxt_abolish_concern1512 = 2131755323;
    basetxt_access_ng_room3215 = 2131755325;
    basetxt_accountdevices4033 = 2131755327;
    basetxt_accountn_again4837 = 2131755328;
    basetxt_accountn_again5949 = 2131755329;
    basetxt_add_in612 = 2131755336;
    basetxt_agree_t_failed2818 = 2131755354;
    basetxt_alreadytion_to259 = 2131755367;
    basetxt_anchor_d_click1718 = 2131755381;
    basetxt_anonymous96 = 2131755386;
    basetxt_assistasuccess2518 = 2131755402;
    basetxt_cancel_rvation1812 = 2131755453;
    basetxt_check_tta_list1718 = 2131755468;
    basetxt_click_tck_type3536 = 2131755496;
    basetxt_data_asition1618 = 2131755560;
    basetxt_data_erepaired2825 = 2131755563;
    basetxt_delete_in912 = 2131755585;
    basetxt_direct_details2212 = 2131755597;
    basetxt_double_hit106 = 2131755604;
    basetxt_failed_he_room5446 = 2131755652;
    basetxt_failed_n_wheat2618 = 2131755656;
    basetxt_failed_oadcast2918 = 2131755657;
    basetxt_failed_omments2318 = 2131755658;
    basetxt_flipping86 = 2131755686;
    basetxt_follow66 = 2131755691;
    // These four blank get_data fields take 2131755712, 2131755713, 2131755715 and 2131755716. The
    // 2131755714 between them belongs to basetxt_get_data_in1118, which keeps its literal in its
    // declaration.
    basetxt_get_data_empty = 2131755712;
    basetxt_get_data_fail = 2131755713;
    basetxt_get_data_no_connection = 2131755715;
    basetxt_get_data_null = 2131755716;
    basetxt_gold_coecharge4124 = 2131755736;
    basetxt_head_portrait136 = 2131755749;
    basetxt_id_number912 = 2131755771;
    basetxt_individual103 = 2131755791;
    basetxt_insuffiecharge3624 = 2131755798;
    basetxt_into_thve_room1816 = 2131755800;
    basetxt_it_seem_normal4527 = 2131755804;
    basetxt_kick_name = 2131755819;
    basetxt_kick_success2921 = 2131755820;
    basetxt_live_preview_tag = 2131755846;
    basetxt_make_anintment196 = 2131755872;
    basetxt_move_toacklist1715 = 2131755903;
    basetxt_network_screen5139 = 2131755927;
    basetxt_no_infon_again6243 = 2131755965;
    basetxt_no_netwn_later5634 = 2131755975;
    basetxt_one_mom_please1712 = 2131756002;
    basetxt_open4666 = 2131756006;
    basetxt_out_of_live1112 = 2131756021;
    basetxt_please__number3427 = 2131756078;
    basetxt_recharge86 = 2131756165;
    basetxt_remove_acklist1615 = 2131756185;
    basetxt_remove_antship3312 = 2131756186;
    basetxt_remove_success2921 = 2131756187;
    basetxt_send_one812 = 2131756233;
    basetxt_send_out86 = 2131756234;
    basetxt_send_out866 = 2131756235;
    basetxt_set_up_sistant2218 = 2131756243;
    basetxt_set_up_sistant3012 = 2131756244;
    basetxt_share56 = 2131756248;
    basetxt_student_list1212 = 2131756284;
    basetxt_successacklist3121 = 2131756292;
    basetxt_sure_tag = 2131756301;
    basetxt_teachinantship2212 = 2131756314;
    basetxt_the_accn_again7355 = 2131756333;
    basetxt_the_cam_opened5139 = 2131756337;
    basetxt_the_mais_empty3727 = 2131756357;
    basetxt_the_rooo_close3527 = 2131756373;
    basetxt_the_rooopening1927 = 2131756374;
    basetxt_the_scrk_later4239 = 2131756376;
    basetxt_this_iscessing4030 = 2131756402;
    basetxt_tourist76 = 2131756429;
    basetxt_update__failed3024 = 2131756452;
    basetxt_video_channel1312 = 2131756477;
    basetxt_we_provmentary11593 = 2131756511;
    basetxt_withdraian_mai2212 = 2131756530;
    basetxt_you_hav_the_ta3327 = 2131756539;
    basetxt_you_havacklist9872 = 2131756540;
    basetxt_you_havekicklive = 2131756545;
    basetxt_your_curonment6751 = 2131756560;
    // After the last basetxt assignment, the block moves to cancel at 2131756637. The remaining
    // blank fields are assigned in name order through tv_test_click.
    cancel = 2131756637;
    face_discern_fail = 2131756958;
    failed_to_crop_video = 2131756959;
    local_file_not_exist = 2131757346;
    // These three mnPlayer assignments skip 2131757575, which belongs to mnPlayerPlayFailHint and
    // is set by its own initializer.
    mnPlayerMobileNetHint = 2131757573;
    mnPlayerNoNetHint = 2131757574;
    mnPlayerUrlEmptyHint = 2131757576;
    player_tip1 = 2131757951;
    player_tip2 = 2131757952;
    player_tip3 = 2131757953;
    re_discern = 2131757998;
    sign_id_card = 2131758395;
    sign_id_card_fail = 2131758396;
    sign_id_card_input = 2131758397;
    // The five sound assignments take consecutive values from 2131758405 to 2131758409, matching
    // the declaration order of those fields.
    sound_btn_defult_txt = 2131758405;
    sound_btn_press_cancel_txt = 2131758406;
    sound_btn_press_txt = 2131758407;
    sound_status_cancel_txt = 2131758408;
    sound_status_last_txt = 2131758409;
    // tv_test_click receives 2131758605, the largest value set in this block. After this
    // assignment every blank final field in the class holds its final value.
    tv_test_click = 2131758605;
  }

  /**
   * The private, empty constructor stops other classes from creating an instance. All members are
   * static, so an instance would have no use.
   */
  private R$string() {}
}
