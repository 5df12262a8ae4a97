/*
 * Maps string resource names to fixed int IDs, so code can refer to a string by a constant instead
 * of by its text. The class has only public static final int fields. It has no methods and no
 * instance state. In this listing the values rise as the names go up in character-by-character
 * order. Callers pass these IDs to whatever looks up the matching text. A field initialized with a
 * constant is a compile-time constant in Java, so classes compiled against it carry the number
 * itself, not a link back to this field.
 */
package com.talletia.zgtclive;

/**
 * The class is final and declares no constructor, so code uses only its static fields. Because
 * each initialized field is a compile-time constant, it can serve as a switch case label. If a
 * value here changes, classes that were already compiled keep the old number until they are
 * compiled again.
 */
public final class R$string {
    /**
     * Each ID is a distinct 32-bit int, and every value in this class is written in hex with the
     * same leading bytes. Comparing two IDs with == tells whether they name the same resource.
     * Code should not treat the number as meaningful beyond that identity.
     */
    public static final int id_card_upload_requirements_desc=0x7f100861;
    public static final int ijkplayer_dummy=0x7f100862;
    /**
     * The numbered names are ordered as text, not as numbers. im_chat_type0 is 0x7f100863 and
     * im_chat_type1 is 0x7f100864. Then im_chat_type10 through im_chat_type16 take 0x7f100865 to
     * 0x7f10086b, and only after them does im_chat_type2 get 0x7f10086c. So im_chat_typeN plus one
     * is not always im_chat_type(N+1), and a lookup must go through the named field.
     */
    public static final int im_chat_type0=0x7f100863;
    public static final int im_chat_type1=0x7f100864;
    /**
     * im_chat_type10 comes straight after im_chat_type1 because "1" followed by "0" sorts before
     * "2". Any loop that picks these IDs by index must list the fields by name in the order the
     * caller means.
     */
    public static final int im_chat_type10=0x7f100865;
    public static final int im_chat_type11=0x7f100866;
    public static final int im_chat_type12=0x7f100867;
    public static final int im_chat_type13=0x7f100868;
    public static final int im_chat_type14=0x7f100869;
    public static final int im_chat_type15=0x7f10086a;
    public static final int im_chat_type16=0x7f10086b;
    public static final int im_chat_type2=0x7f10086c;
    public static final int im_chat_type3=0x7f10086d;
    public static final int im_chat_type4=0x7f10086e;
    public static final int im_chat_type5=0x7f10086f;
    public static final int im_chat_type6=0x7f100870;
    public static final int im_chat_type7=0x7f100871;
    public static final int im_chat_type8=0x7f100872;
    public static final int im_chat_type9=0x7f100873;
    public static final int immediately_to_watch=0x7f100874;
    /**
     * The values have gaps. immediately_to_watch is 0x7f100874, but include_freight is 0x7f100877,
     * so two numbers in between belong to no field here. Code must never step from one ID to the
     * next by adding 1 or try to guess a neighbour's ID.
     */
    public static final int include_freight=0x7f100877;
    public static final int indicator_color_error=0x7f100878;
    public static final int input_address_detail_here=0x7f100879;
    public static final int input_auth_code=0x7f10087a;
    public static final int input_card_name=0x7f10087b;
    public static final int input_card_num=0x7f10087c;
    public static final int input_live_password=0x7f10087d;
    public static final int input_mechanism_code=0x7f10087e;
    public static final int input_name_here=0x7f10087f;
    public static final int input_open_live_title=0x7f100882;
    public static final int input_phone_here=0x7f100883;
    /**
     * into_vip_zone (0x7f100885) and invalid_shop (0x7f100886) are adjacent, but the next gap
     * comes before invite_join_campus_arcode (0x7f100889). Another gap follows before
     * invite_refuse_reason (0x7f10088f). Range checks such as "between these two fields" take in
     * numbers that no field here uses.
     */
    public static final int into_vip_zone=0x7f100885;
    public static final int invalid_shop=0x7f100886;
    public static final int invalid_shop_cannot_buy=0x7f100887;
    public static final int invite_join_campus_arcode=0x7f100889;
    public static final int invite_refuse_reason=0x7f10088f;
    public static final int invite_refuse_reason_limit=0x7f100890;
    public static final int invite_tj_desc=0x7f100891;
    public static final int invite_type_qq=0x7f100892;
    public static final int invite_type_wx=0x7f100893;
    public static final int invite_you=0x7f100894;
    public static final int invite_you_group=0x7f100895;
    public static final int invite_you_join=0x7f100896;
    public static final int item_view_role_description=0x7f100897;
    public static final int jian_str=0x7f100899;
    public static final int jie_str=0x7f10089b;
    /**
     * The jump from jie_str (0x7f10089b) to join_success (0x7f1008c3) is larger still. Adjacent
     * fields in this listing can be far apart in value.
     */
    public static final int join_success=0x7f1008c3;
    public static final int jplive_enter_info=0x7f1008c4;
    public static final int jplive_pre_guide_exit;
    public static final int jplive_request_link_fail;
    public static final int kb_bc_title=0x7f1008c7;
    public static final int kb_bc_zp=0x7f1008c8;
    public static final int kb_error_load_02=0x7f1008c9;
    public static final int kb_error_load_03=0x7f1008ca;
    public static final int kb_error_load_04=0x7f1008cb;
    public static final int kb_error_load_05=0x7f1008cc;
    public static final int kb_sp_info=0x7f1008cd;
    public static final int kb_sp_tag=0x7f1008ce;
    public static final int kb_sp_unit=0x7f1008cf;
    public static final int kong_no_class_one=0x7f1008d0;
    public static final int kong_no_class_two=0x7f1008d1;
    public static final int kong_no_download_btn=0x7f1008d2;
    public static final int kong_no_download_one=0x7f1008d3;
    public static final int kong_no_download_two=0x7f1008d4;
    public static final int kong_no_net_one=0x7f1008d5;
    public static final int kong_no_net_two=0x7f1008d6;
    public static final int kong_no_order_one=0x7f1008d7;
    public static final int kong_no_order_two=0x7f1008d8;
    public static final int kong_no_search_one=0x7f1008d9;
    public static final int kong_no_search_two=0x7f1008da;
    public static final int kong_no_shop_one=0x7f1008db;
    public static final int kong_no_shop_two=0x7f1008dc;
    public static final int kong_no_tutor_one;
    public static final int kong_no_tutor_two;
    public static final int live_anchor_leave;
    public static final int live_main_no=0x7f1008f3;
    public static final int live_net_bad;
    public static final int live_numb_price=0x7f1008f5;
    public static final int live_numb_price_end=0x7f1008f6;
    public static final int live_password=0x7f100908;
    public static final int live_play_main=0x7f100909;
    public static final int live_practice_partner=0x7f10090a;
    public static final int live_search_hint=0x7f10090d;
    public static final int load_cost=0x7f10091a;
    public static final int load_err_001=0x7f10091b;
    public static final int load_err_002=0x7f10091c;
    public static final int load_err_003=0x7f10091d;
    public static final int load_err_004=0x7f10091e;
    /**
     * loading, loading_go_auth and loading_go_pay take three consecutive values. A shorter name
     * that is a prefix of a longer one sorts first, so loading comes before its longer variants.
     */
    public static final int loading=0x7f10091f;
    public static final int loading_go_auth=0x7f100920;
    public static final int loading_go_pay=0x7f100921;
    public static final int local_file_not_exist=0x7f100922;
    public static final int logistics_information=0x7f100943;
    /**
     * logoutTip follows logistics_information because "logi" sorts before "logo" when the fourth
     * characters are compared.
     */
    public static final int logoutTip=0x7f100944;
    public static final int look_my_privilege=0x7f100945;
    public static final int look_other=0x7f100946;
    public static final int m_post_hw_ok=0x7f100947;
    public static final int m_post_hw_title=0x7f100948;
    public static final int match_content_require=0x7f100953;
    public static final int match_desc=0x7f100954;
    public static final int match_desc_word=0x7f100955;
    public static final int match_detail_rank=0x7f100956;
    public static final int match_icon_require=0x7f100957;
    public static final int match_input_address=0x7f100958;
    public static final int match_input_address_detail=0x7f100959;
    public static final int match_input_birth=0x7f10095a;
    public static final int match_input_mail=0x7f10095b;
    public static final int match_input_name=0x7f10095c;
    public static final int match_input_phone=0x7f10095d;
    public static final int match_upload_time=0x7f10095e;
    public static final int match_video_ask_for=0x7f10095f;
    /**
     * material_slider_range_end (0x7f100960) gets a lower value than material_slider_range_start
     * (0x7f100961), because "end" sorts before "start". The order of the IDs says nothing about
     * the meaning of the names.
     */
    public static final int material_slider_range_end=0x7f100960;
    public static final int material_slider_range_start=0x7f100961;
    public static final int mayanjson_err01=0x7f100962;
    public static final int media_information=0x7f100974;
    public static final int meijin_str=0x7f100976;
    public static final int member_cp=0x7f100977;
    public static final int membership_due=0x7f100981;
    public static final int membership_renewal=0x7f100982;
    /**
     * mi__selected_audio_track, with its double underscore, sorts before mi_bit_rate. The
     * underscore character has code 95 and the letter b has code 98. That puts the three
     * mi__selected fields at 0x7f100983 to 0x7f100985, ahead of mi_bit_rate at 0x7f100986.
     */
    public static final int mi__selected_audio_track=0x7f100983;
    public static final int mi__selected_subtitle_track=0x7f100984;
    public static final int mi__selected_video_track=0x7f100985;
    public static final int mi_bit_rate=0x7f100986;
    public static final int mi_channels=0x7f100987;
    public static final int mi_codec=0x7f100988;
    public static final int mi_frame_rate=0x7f100989;
    public static final int mi_language=0x7f10098a;
    public static final int mi_length=0x7f10098b;
    public static final int mi_media=0x7f10098c;
    public static final int mi_pixel_format=0x7f10098d;
    public static final int mi_player=0x7f10098e;
    public static final int mi_profile_level=0x7f10098f;
    public static final int mi_resolution=0x7f100990;
    public static final int mi_sample_rate=0x7f100991;
    public static final int mi_stream_fmt1=0x7f100992;
    public static final int mi_type=0x7f100993;
    public static final int mine_have_download=0x7f1009a3;
    public static final int mine_live=0x7f1009b9;
    public static final int mine_looked_course=0x7f1009bf;
    public static final int mine_my_campus=0x7f1009c3;
    public static final int mine_my_class=0x7f1009c4;
    public static final int mine_my_coin=0x7f1009c5;
    public static final int mine_my_collect=0x7f1009c6;
    public static final int mine_my_order=0x7f1009c7;
    public static final int mine_my_shopcart=0x7f1009c8;
    public static final int mine_my_walllet=0x7f1009c9;
    public static final int mine_stu_class_tab=0x7f1009d2;
    public static final int mine_stu_learn_first=0x7f1009d3;
    public static final int mine_stu_learning_tab=0x7f1009d4;
    public static final int mine_stu_live_tab=0x7f1009d5;
    public static final int missing_border=0x7f1009ec;
    /**
     * Names mixing upper and lower case sort by character code as well. The mnPlayer fields sit
     * between missing_border (0x7f1009ec) and more_beats_btn (0x7f100a0a), because "mn" falls
     * between "mi" and "mo".
     */
    public static final int mnPlayerMobileNetHint=0x7f100a05;
    public static final int mnPlayerNoNetHint=0x7f100a06;
    public static final int mnPlayerPlayFailHint=0x7f100a07;
    public static final int mnPlayerUrlEmptyHint=0x7f100a08;
    public static final int more_beats_btn=0x7f100a0a;
    public static final int move_trag=0x7f100a0b;
    public static final int ms_pla_btm_tip=0x7f100a0c;
    public static final int ms_pla_hw=0x7f100a0d;
    public static final int ms_pla_hw_hint=0x7f100a0e;
    public static final int ms_pla_tip_hint=0x7f100a0f;
    public static final int ms_prepare_lession_add_tip=0x7f100a10;
    public static final int msg_cancel=0x7f100a11;
    public static final int msg_chat_hw1=0x7f100a12;
    public static final int msg_chat_hw2=0x7f100a13;
    public static final int msg_chat_hw3=0x7f100a14;
    public static final int msg_chat_hw4=0x7f100a15;
    public static final int msg_chat_hw5=0x7f100a16;
    public static final int msg_ci_find_chat=0x7f100a17;
    public static final int msg_ci_member_tag=0x7f100a18;
    public static final int msg_ci_setting_progress=0x7f100a19;
    public static final int msg_ci_stu_hw=0x7f100a1a;
    public static final int msg_club_info_title=0x7f100a1b;
    public static final int msg_cmmt_hw_hint=0x7f100a1c;
    public static final int msg_cmmt_hw_raward=0x7f100a1d;
    public static final int msg_cmmt_hw_raward_unit=0x7f100a1e;
    public static final int msg_cmmt_hw_scroing=0x7f100a1f;
    public static final int msg_cmmt_hw_tch=0x7f100a20;
    public static final int msg_copy=0x7f100a21;
    public static final int msg_grop_type_file=0x7f100a22;
    public static final int msg_grop_type_grop=0x7f100a23;
    public static final int msg_grop_type_hw=0x7f100a24;
    public static final int msg_hw_all_finish=0x7f100a25;
    public static final int msg_hw_cmted=0x7f100a26;
    public static final int msg_hw_content_tag_name=0x7f100a27;
    public static final int msg_hw_look_detail=0x7f100a28;
    public static final int msg_hw_no=0x7f100a29;
    public static final int msg_hw_no_btn=0x7f100a2a;
    public static final int msg_hw_no_btn_tip=0x7f100a2b;
    public static final int msg_hw_no_cmt=0x7f100a2c;
    public static final int msg_hw_no_course=0x7f100a2d;
    public static final int msg_hw_no_finish=0x7f100a2e;
    public static final int msg_hw_to_cmmt=0x7f100a2f;
    public static final int msg_hw_to_show=0x7f100a30;
    public static final int msg_hw_to_stu=0x7f100a31;
    public static final int msg_hw_yes=0x7f100a32;
    /**
     * The three numbered msg_leavel_status fields take consecutive values, 0x7f100a35 to
     * 0x7f100a37. Here single-digit suffixes sort the same as numeric order, unlike the
     * im_chat_type group.
     */
    public static final int msg_leavel_ok=0x7f100a33;
    public static final int msg_leavel_refuse=0x7f100a34;
    public static final int msg_leavel_status1=0x7f100a35;
    public static final int msg_leavel_status2=0x7f100a36;
    public static final int msg_leavel_status3=0x7f100a37;
    public static final int msg_no_hw=0x7f100a38;
    public static final int msg_no_hw_stu=0x7f100a39;
    public static final int msg_no_hw_stu1=0x7f100a3a;
    public static final int msg_over_hw_list_title=0x7f100a3b;
    public static final int msg_pla_diag_tip=0x7f100a3c;
    public static final int msg_resend=0x7f100a3d;
    public static final int msg_search_back=0x7f100a3e;
    public static final int msg_search_chat_record=0x7f100a3f;
    public static final int msg_search_contact=0x7f100a40;
    public static final int msg_search_hint=0x7f100a41;
    public static final int msg_search_hint_group=0x7f100a42;
    public static final int msg_send_ok=0x7f100a43;
    /**
     * The mtrl_ fields run from 0x7f100a4a to 0x7f100a6c, with no break in the hex from one field
     * to the next. They are still separate constants and should be read only by name.
     */
    public static final int mtrl_badge_numberless_content_description=0x7f100a4a;
    public static final int mtrl_chip_close_icon_content_description=0x7f100a4b;
    public static final int mtrl_exceed_max_badge_number_content_description=0x7f100a4c;
    public static final int mtrl_exceed_max_badge_number_suffix=0x7f100a4d;
    public static final int mtrl_picker_a11y_next_month=0x7f100a4e;
    public static final int mtrl_picker_a11y_prev_month=0x7f100a4f;
    public static final int mtrl_picker_announce_current_selection=0x7f100a50;
    public static final int mtrl_picker_cancel=0x7f100a51;
    public static final int mtrl_picker_confirm=0x7f100a52;
    public static final int mtrl_picker_date_header_selected=0x7f100a53;
    public static final int mtrl_picker_date_header_title=0x7f100a54;
    public static final int mtrl_picker_date_header_unselected=0x7f100a55;
    public static final int mtrl_picker_day_of_week_column_header=0x7f100a56;
    public static final int mtrl_picker_invalid_format=0x7f100a57;
    public static final int mtrl_picker_invalid_format_example=0x7f100a58;
    public static final int mtrl_picker_invalid_format_use=0x7f100a59;
    public static final int mtrl_picker_invalid_range=0x7f100a5a;
    public static final int mtrl_picker_navigate_to_year_description=0x7f100a5b;
    public static final int mtrl_picker_out_of_range=0x7f100a5c;
    public static final int mtrl_picker_range_header_only_end_selected=0x7f100a5d;
    public static final int mtrl_picker_range_header_only_start_selected=0x7f100a5e;
    public static final int mtrl_picker_range_header_selected=0x7f100a5f;
    public static final int mtrl_picker_range_header_title=0x7f100a60;
    public static final int mtrl_picker_range_header_unselected=0x7f100a61;
    public static final int mtrl_picker_save=0x7f100a62;
    public static final int mtrl_picker_text_input_date_hint=0x7f100a63;
    public static final int mtrl_picker_text_input_date_range_end_hint=0x7f100a64;
    public static final int mtrl_picker_text_input_date_range_start_hint=0x7f100a65;
    public static final int mtrl_picker_text_input_day_abbr=0x7f100a66;
    public static final int mtrl_picker_text_input_month_abbr=0x7f100a67;
    public static final int mtrl_picker_text_input_year_abbr=0x7f100a68;
    public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f100a69;
    public static final int mtrl_picker_toggle_to_day_selection=0x7f100a6a;
    public static final int mtrl_picker_toggle_to_text_input_mode=0x7f100a6b;
    public static final int mtrl_picker_toggle_to_year_selection=0x7f100a6c;
    public static final int music_practice=0x7f100a6d;
    public static final int must_keep_space=0x7f100a6e;
    public static final int my_credential=0x7f100a6f;
    public static final int name_id=0x7f100a73;
    public static final int name_invalid=0x7f100a74;
    public static final int national_id_card_face=0x7f100a75;
    public static final int nbm_buy_btn=0x7f100a76;
    public static final int nbm_buy_coin=0x7f100a77;
    public static final int need_register_str=0x7f100a7c;
    /**
     * newBindTip (0x7f100a7f) sorts before newly_increased (0x7f100a80). Upper-case B has code 66,
     * which is lower than lower-case l at 108.
     */
    public static final int newBindTip=0x7f100a7f;
    public static final int newly_increased=0x7f100a80;
    public static final int next_course_time=0x7f100a81;
    /**
     * The one-word name no is a prefix of every no_ field after it, so it takes the lowest value
     * of that group, 0x7f100a82.
     */
    public static final int no=0x7f100a82;
    public static final int no_camera_permission=0x7f100a83;
    public static final int no_install_QQ=0x7f100a86;
    public static final int no_install_wx=0x7f100a87;
    public static final int no_live=0x7f100a88;
    public static final int no_live_notice=0x7f100a89;
    public static final int no_location_permission=0x7f100a8a;
    public static final int no_open_live=0x7f100a8d;
    public static final int no_open_the_permissions=0x7f100a8e;
    public static final int no_permission1=0x7f100a91;
    public static final int no_permission2=0x7f100a92;
    public static final int no_position_info=0x7f100a93;
    public static final int no_practice_cur_week=0x7f100a94;
    public static final int no_practice_last_week=0x7f100a95;
    public static final int no_select_str=0x7f100a96;
    public static final int no_upload=0x7f100a99;
    public static final int norm=0x7f100a9a;
    public static final int not_required_str=0x7f100a9b;
    public static final int num_play_type_b=0x7f100a9c;
    public static final int num_play_type_y=0x7f100a9d;
    public static final int open_membership_now=0x7f100a9e;
    public static final int open_notification_desc=0x7f100a9f;
    public static final int open_position=0x7f100aa0;
    public static final int open_the_notification=0x7f100aa1;
    public static final int open_the_permissions=0x7f100aa2;
    public static final int open_vip=0x7f100aa3;
    public static final int order_invalid=0x7f100aa4;
    public static final int order_invalid_tab=0x7f100aa5;
    public static final int organization_teach_category=0x7f100ab4;
    /**
     * pack_down (0x7f100b2c) and pack_up (0x7f100b40) are far apart even though they sit on
     * adjacent lines. The values between them belong to no field here.
     */
    public static final int pack_down=0x7f100b2c;
    public static final int pack_up=0x7f100b40;
    public static final int password_digits=0x7f100b41;
    public static final int password_hint=0x7f100b42;
    public static final int password_toggle_content_description=0x7f100b46;
    /**
     * The path_password fields sort by their text after the shared prefix. path_password_eye is
     * followed by its two _mask_ variants before path_password_strike_through, giving values
     * 0x7f100b47 to 0x7f100b4a.
     */
    public static final int path_password_eye=0x7f100b47;
    public static final int path_password_eye_mask_strike_through=0x7f100b48;
    public static final int path_password_eye_mask_visible=0x7f100b49;
    public static final int path_password_strike_through=0x7f100b4a;
    public static final int pay_from_wx=0x7f100b4b;
    public static final int pay_from_zfb=0x7f100b4c;
    public static final int pdfvp_ready_to_download=0x7f100b4d;
    public static final int per_function_need1=0x7f100b4e;
    public static final int per_function_need2=0x7f100b4f;
    public static final int per_need_audio=0x7f100b50;
    public static final int per_need_camera=0x7f100b51;
    public static final int per_need_storage=0x7f100b52;
    public static final int per_request=0x7f100b53;
    public static final int permission_audio_desc=0x7f100b54;
    public static final int permission_callphone_desc=0x7f100b55;
    public static final int permission_camera_desc=0x7f100b56;
    public static final int permission_jump_failed=0x7f100b57;
    public static final int permission_location_desc=0x7f100b5a;
    public static final int permission_manager_storage_desc=0x7f100b5b;
    public static final int permission_no_need=0x7f100b5c;
    public static final int permission_no_need_calender=0x7f100b5d;
    public static final int permission_no_need_call=0x7f100b5e;
    public static final int permission_no_need_camera=0x7f100b5f;
    public static final int permission_no_need_contact=0x7f100b60;
    public static final int permission_no_need_location=0x7f100b61;
    public static final int permission_no_need_microphone=0x7f100b62;
    public static final int permission_no_need_permission=0x7f100b63;
    public static final int permission_no_need_phone_status=0x7f100b64;
    public static final int permission_no_need_sensor=0x7f100b65;
    public static final int permission_no_need_sms=0x7f100b66;
    public static final int permission_no_need_storage;
    public static final int permission_storage_desc=0x7f100b68;
    public static final int permission_storage_need=0x7f100b69;
    public static final int permission_storage_reason=0x7f100b6a;
    public static final int permission_storage_rhythm=0x7f100b6b;
    public static final int permission_storage_upload=0x7f100b6c;
    public static final int permission_undefined=0x7f100b6d;
    public static final int person_str=0x7f100b6e;
    public static final int personal_desc_hint=0x7f100b6f;
    public static final int phone=0x7f100b70;
    public static final int photo_blur=0x7f100b73;
    public static final int pic_clip=0x7f100b74;
    /**
     * The pickerview fields run in name order, not in the order of time units: cancel, day, hours,
     * minutes, month, seconds, submit, year, from 0x7f100b75 to 0x7f100b7c.
     */
    public static final int pickerview_cancel=0x7f100b75;
    public static final int pickerview_day=0x7f100b76;
    public static final int pickerview_hours=0x7f100b77;
    public static final int pickerview_minutes=0x7f100b78;
    public static final int pickerview_month=0x7f100b79;
    public static final int pickerview_seconds=0x7f100b7a;
    public static final int pickerview_submit=0x7f100b7b;
    public static final int pickerview_year=0x7f100b7c;
    public static final int picture=0x7f100b7d;
    public static final int player_tip1=0x7f100b7f;
    public static final int player_tip2=0x7f100b80;
    public static final int player_tip3=0x7f100b81;
    public static final int please_input_name=0x7f100b83;
    public static final int please_input_refused_cause=0x7f100b84;
    public static final int please_input_str=0x7f100b85;
    public static final int please_input_stu_account=0x7f100b86;
    public static final int please_input_valid_account=0x7f100b87;
    public static final int please_input_valid_email=0x7f100b88;
    public static final int please_input_valid_phone=0x7f100b89;
    public static final int please_select_str=0x7f100b8a;
    public static final int please_sup_id_card_info=0x7f100b8b;
    public static final int please_upload_hand_id_card=0x7f100b8c;
    public static final int please_upload_id_card_national=0x7f100b8d;
    public static final int please_upload_id_card_photo=0x7f100b8e;
    /**
     * The post_homework fields are numbered 1 to 8 with single digits, so text order and number
     * order agree. post_homework1 plus k gives post_homework(k+1) only inside this range.
     */
    public static final int post_homework1=0x7f100b8f;
    public static final int post_homework2=0x7f100b90;
    public static final int post_homework3=0x7f100b91;
    public static final int post_homework4=0x7f100b92;
    public static final int post_homework5=0x7f100b93;
    public static final int post_homework6=0x7f100b94;
    public static final int post_homework7=0x7f100b95;
    public static final int post_homework8=0x7f100b96;
    public static final int prepare_knock=0x7f100b97;
    public static final int preview=0x7f100b99;
    public static final int price_symbol_str=0x7f100b9a;
    public static final int privacy_term=0x7f100b9c;
    public static final int processing=0x7f100b9d;
    public static final int push_cat_body=0x7f100b9e;
    public static final int push_cat_head=0x7f100b9f;
    public static final int qq_friend=0x7f100ba0;
    public static final int qq_zone=0x7f100ba1;
    public static final int qrcode_info=0x7f100ba2;
    public static final int qrcode_info_fail_reason=0x7f100ba3;
    public static final int qrcode_info_get_fail=0x7f100ba4;
    public static final int re_discern=0x7f100bae;
    public static final int re_test_str=0x7f100baf;
    public static final int re_upload_str=0x7f100bb0;
    public static final int ready_to_play_next_video=0x7f100bb1;
    public static final int recent=0x7f100bb3;
    public static final int recommend_to_qq=0x7f100bb4;
    public static final int record_doing=0x7f100bb5;
    public static final int regist_txt=0x7f100bb6;
    public static final int remark_on_hw=0x7f100bb8;
    public static final int report_comment=0x7f100bbd;
    public static final int resend=0x7f100bbe;
    public static final int reset=0x7f100bbf;
    /**
     * resetTip (0x7f100bc0) comes before reset_cover_str (0x7f100bc1). Upper-case T has code 84,
     * which is below the underscore at 95.
     */
    public static final int resetTip=0x7f100bc0;
    public static final int reset_cover_str=0x7f100bc1;
    public static final int resolved=0x7f100bc2;
    public static final int retry_later=0x7f100bc3;
    public static final int revise_class_date=0x7f100bc4;
    public static final int revise_class_num=0x7f100bc5;
    /**
     * rhythm_2series and rhythm_3series come before every rhythm_act field, because digits sort
     * before letters.
     */
    public static final int rhythm_2series=0x7f100bc6;
    public static final int rhythm_3series=0x7f100bc7;
    /**
     * rhythm_act1 is 0x7f100bc8, then rhythm_act10 to rhythm_act19 fill 0x7f100bc9 to 0x7f100bd2.
     * rhythm_act2 only gets 0x7f100bd3, then rhythm_act20 follows at 0x7f100bd4, so these IDs
     * cannot be found from the act number by arithmetic.
     */
    public static final int rhythm_act1=0x7f100bc8;
    public static final int rhythm_act10=0x7f100bc9;
    public static final int rhythm_act11=0x7f100bca;
    public static final int rhythm_act12=0x7f100bcb;
    public static final int rhythm_act13=0x7f100bcc;
    public static final int rhythm_act14=0x7f100bcd;
    public static final int rhythm_act15=0x7f100bce;
    public static final int rhythm_act16=0x7f100bcf;
    public static final int rhythm_act17=0x7f100bd0;
    public static final int rhythm_act18=0x7f100bd1;
    public static final int rhythm_act19=0x7f100bd2;
    public static final int rhythm_act2=0x7f100bd3;
    public static final int rhythm_act20=0x7f100bd4;
    public static final int rhythm_act21=0x7f100bd5;
    public static final int rhythm_act22=0x7f100bd6;
    /**
     * rhythm_act23 has the highest value in this class, 0x7f100bd7. A new name that sorts after it
     * would be expected to take a higher value, but no rule here reserves any particular number.
     */
    public static final int rhythm_act23=0x7f100bd7;
}
