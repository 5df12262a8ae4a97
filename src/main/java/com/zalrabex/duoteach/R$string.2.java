package com.zalrabex.duoteach;

/**
 * String resource identifiers.
 */
public final class R$string {
    /**
     * Each field is a packaged Android resource id laid out as 0xPPTTEEEE: package byte 0x7f, type
     * byte 0x10, then a 16-bit entry index. For mine_stu_learning_tab that index is 0x09d4, which
     * is 2516. The top byte 0x7f is below 0x80, so every value here is a positive int and none of
     * them equals 0, the id Android uses for "no resource". Because the fields are static final
     * int constants, Java copies their values into every class that reads them when that class is
     * compiled, and they can also serve as switch case labels. Editing a value here therefore has
     * no effect on callers that are not recompiled, and those callers keep the old number.
     */
    public static final int mine_stu_learning_tab=0x7f1009d4;
    public static final int mine_stu_live_tab=0x7f1009d5;
    public static final int mine_study=0x7f1009d6;
    public static final int mine_timetable_tile=0x7f1009d7;
    public static final int mine_tv_assetcode=0x7f1009d8;
    public static final int mine_tv_authcode=0x7f1009d9;
    public static final int mine_tv_binded=0x7f1009da;
    public static final int mine_tv_bindtime=0x7f1009db;
    public static final int mine_tv_classroom=0x7f1009dc;
    public static final int mine_tv_classroomhint=0x7f1009dd;
    public static final int mine_tv_clearbind=0x7f1009de;
    public static final int mine_tv_endtime=0x7f1009df;
    public static final int mine_tv_lastlogin=0x7f1009e0;
    public static final int mine_tv_notip=0x7f1009e1;
    public static final int mine_tv_renew=0x7f1009e2;
    public static final int mine_tv_school=0x7f1009e3;
    public static final int mine_tv_schoolauth=0x7f1009e4;
    public static final int mine_tv_schoolhint=0x7f1009e5;
    public static final int mine_tv_unbind=0x7f1009e6;
    public static final int mine_tvrenew_day_tab=0x7f1009e7;
    public static final int mine_tvrenew_dp_tab=0x7f1009e8;
    public static final int mine_tvrenew_pay_tab=0x7f1009e9;
    public static final int mine_tvrenew_use_tab=0x7f1009ea;
    public static final int mine_video_upload=0x7f1009eb;
    public static final int missing_border=0x7f1009ec;
    public static final int mmine_buy_flow=0x7f1009ed;
    public static final int mmine_campus=0x7f1009ee;
    public static final int mmine_campus_account=0x7f1009ef;
    public static final int mmine_class=0x7f1009f0;
    public static final int mmine_coin=0x7f1009f1;
    public static final int mmine_contract=0x7f1009f2;
    public static final int mmine_convert_flow=0x7f1009f3;
    public static final int mmine_courseware=0x7f1009f4;
    public static final int mmine_debt=0x7f1009f5;
    public static final int mmine_dropbox=0x7f1009f6;
    public static final int mmine_help=0x7f1009f7;
    public static final int mmine_information=0x7f1009f8;
    public static final int mmine_invitation=0x7f1009f9;
    public static final int mmine_invite_code=0x7f1009fa;
    public static final int mmine_invite_desc=0x7f1009fb;
    public static final int mmine_jiameng=0x7f1009fc;
    public static final int mmine_live=0x7f1009fd;
    public static final int mmine_maturity_information=0x7f1009fe;
    /**
     * mmine_order is entry 0x09ff. The next field is 0x7f100a00, one higher, with the carry moving
     * into the upper hex digits. The ids stay strictly consecutive across this boundary, and entry
     * numbering is not grouped by the low byte.
     */
    public static final int mmine_order=0x7f1009ff;
    public static final int mmine_schedule=0x7f100a00;
    public static final int mmine_train=0x7f100a01;
    public static final int mmine_tv=0x7f100a02;
    public static final int mmine_tv_renew_title=0x7f100a03;
    public static final int mmine_vip=0x7f100a04;
    /**
     * mnPlayer names follow the mmine block because 'm' sorts before 'n' at the second character.
     * The values continue the single sequence without any gap: mmine_vip is 0x7f100a04 and
     * mnPlayerMobileNetHint is 0x7f100a05.
     */
    public static final int mnPlayerMobileNetHint=0x7f100a05;
    public static final int mnPlayerNoNetHint=0x7f100a06;
    public static final int mnPlayerPlayFailHint=0x7f100a07;
    public static final int mnPlayerUrlEmptyHint=0x7f100a08;
    public static final int modify_course_price=0x7f100a09;
    public static final int more_beats_btn=0x7f100a0a;
    public static final int move_trag=0x7f100a0b;
    public static final int ms_pla_btm_tip=0x7f100a0c;
    public static final int ms_pla_hw=0x7f100a0d;
    public static final int ms_pla_hw_hint=0x7f100a0e;
    public static final int ms_pla_tip_hint=0x7f100a0f;
    public static final int ms_prepare_lession_add_tip=0x7f100a10;
    public static final int msg_cancel=0x7f100a11;
    /**
     * msg_chat_hw1 through msg_chat_hw5 happen to sit on five consecutive ids, 0x7f100a12 to
     * 0x7f100a16. That adjacency comes only from name sorting. Any new name that sorts between
     * them moves the later ones, so reference each field directly instead of computing one from
     * another.
     */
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
    public static final int msg_title_msg_num=0x7f100a44;
    public static final int msg_title_msg_tag=0x7f100a45;
    public static final int msg_title_search_hint=0x7f100a46;
    public static final int mt_date=0x7f100a47;
    public static final int mt_list=0x7f100a48;
    public static final int mt_org=0x7f100a49;
    /**
     * The mtrl_ names carry the same package byte 0x7f and type byte 0x10 as the app's own names,
     * and they are interleaved in the same sorted sequence. Their ids shift with any insertion
     * earlier in the alphabet just like the rest of this table.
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
    /**
     * music_practice follows the last mtrl_ entry directly, moving from 0x7f100a6c to 0x7f100a6d.
     * This shows that no block of indices is reserved for a given name prefix.
     */
    public static final int music_practice=0x7f100a6d;
    public static final int must_keep_space=0x7f100a6e;
    public static final int my_credential=0x7f100a6f;
    public static final int my_receive_invite=0x7f100a70;
    /**
     * Short names such as name, no and norm are ordinary entries in the same sequence. Their ids
     * depend on their sorted position only, exactly as longer names do.
     */
    public static final int name=0x7f100a71;
    public static final int name_cannot_use=0x7f100a72;
    public static final int name_id=0x7f100a73;
    public static final int name_invalid=0x7f100a74;
    public static final int national_id_card_face=0x7f100a75;
    public static final int nbm_buy_btn=0x7f100a76;
    public static final int nbm_buy_coin=0x7f100a77;
    public static final int nbm_play_tip1=0x7f100a78;
    public static final int nbm_play_tip2=0x7f100a79;
    public static final int nbm_vip_buy1=0x7f100a7a;
    public static final int nbm_vip_buy2=0x7f100a7b;
    public static final int need_register_str=0x7f100a7c;
    public static final int net_tip1=0x7f100a7d;
    public static final int net_tip2=0x7f100a7e;
    /**
     * Ordering here is by character code, so uppercase sorts before lowercase. newBindTip, whose
     * 'B' is 0x42, gets 0x7f100a7f. newly_increased, whose 'l' is 0x6c, follows at 0x7f100a80.
     * Renaming a field with a different case can move it past its neighbours and shift every id in
     * between.
     */
    public static final int newBindTip=0x7f100a7f;
    public static final int newly_increased=0x7f100a80;
    public static final int next_course_time=0x7f100a81;
    public static final int no=0x7f100a82;
    public static final int no_camera_permission=0x7f100a83;
    public static final int no_class_str=0x7f100a84;
    public static final int no_course_str=0x7f100a85;
    /**
     * The same character ordering places no_install_QQ (0x7f100a86) before no_install_wx
     * (0x7f100a87), because 'Q' is 0x51 and 'w' is 0x77.
     */
    public static final int no_install_QQ=0x7f100a86;
    public static final int no_install_wx=0x7f100a87;
    public static final int no_live=0x7f100a88;
    public static final int no_live_notice=0x7f100a89;
    public static final int no_location_permission=0x7f100a8a;
    public static final int no_more_teach_category=0x7f100a8b;
    public static final int no_news=0x7f100a8c;
    public static final int no_open_live=0x7f100a8d;
    public static final int no_open_the_permissions=0x7f100a8e;
    public static final int no_organization_info_str=0x7f100a8f;
    public static final int no_pay=0x7f100a90;
    public static final int no_permission1=0x7f100a91;
    public static final int no_permission2=0x7f100a92;
    public static final int no_position_info=0x7f100a93;
    public static final int no_practice_cur_week=0x7f100a94;
    public static final int no_practice_last_week=0x7f100a95;
    public static final int no_select_str=0x7f100a96;
    public static final int no_student=0x7f100a97;
    public static final int no_tch_in_school_str=0x7f100a98;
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
    public static final int org_campus_qc=0x7f100aa6;
    public static final int org_school_btm_click=0x7f100aa7;
    public static final int org_school_btm_info=0x7f100aa8;
    public static final int org_school_btn_qh=0x7f100aa9;
    public static final int org_school_my_identity=0x7f100aaa;
    public static final int org_school_title=0x7f100aab;
    public static final int org_school_vister=0x7f100aac;
    public static final int organization_abbreviation=0x7f100aad;
    public static final int organization_abbreviation_hint=0x7f100aae;
    public static final int organization_create_achieve=0x7f100aaf;
    public static final int organization_name=0x7f100ab0;
    public static final int organization_name_hint=0x7f100ab1;
    public static final int organization_principal_can=0x7f100ab2;
    public static final int organization_str=0x7f100ab3;
    public static final int organization_teach_category=0x7f100ab4;
    public static final int os_add_s_area_hint=0x7f100ab5;
    public static final int os_add_s_area_tag=0x7f100ab6;
    public static final int os_add_s_city=0x7f100ab7;
    public static final int os_add_s_leader_name=0x7f100ab8;
    public static final int os_add_s_leader_name_hint=0x7f100ab9;
    public static final int os_add_s_leader_phone=0x7f100aba;
    public static final int os_add_s_leader_phone_hint=0x7f100abb;
    public static final int os_add_s_name_hint=0x7f100abc;
    public static final int os_add_s_name_tag=0x7f100abd;
    public static final int os_add_school_info=0x7f100abe;
    public static final int os_add_school_info_title=0x7f100abf;
    public static final int os_add_school_info_txt=0x7f100ac0;
    public static final int os_add_school_info_txt2=0x7f100ac1;
    public static final int os_add_school_leader_txt=0x7f100ac2;
    public static final int os_add_school_subInfo=0x7f100ac3;
    public static final int os_add_school_title=0x7f100ac4;
    public static final int os_addtype_info=0x7f100ac5;
    public static final int os_addtype_sel_title=0x7f100ac6;
    public static final int os_audition_add=0x7f100ac7;
    public static final int os_audition_end=0x7f100ac8;
    public static final int os_audition_end_btn=0x7f100ac9;
    public static final int os_audition_student=0x7f100aca;
    public static final int os_audition_title=0x7f100acb;
    public static final int os_check_info_area=0x7f100acc;
    public static final int os_check_info_city=0x7f100acd;
    public static final int os_check_info_l_name=0x7f100ace;
    public static final int os_check_info_l_phone=0x7f100acf;
    public static final int os_check_info_over=0x7f100ad0;
    public static final int os_check_info_s_name=0x7f100ad1;
    public static final int os_check_info_title=0x7f100ad2;
    public static final int os_cr_add_name=0x7f100ad3;
    public static final int os_cr_add_name_hint=0x7f100ad4;
    public static final int os_cr_add_person=0x7f100ad5;
    public static final int os_cr_add_person_hint=0x7f100ad6;
    public static final int os_cr_add_person_unit=0x7f100ad7;
    public static final int os_cr_add_type=0x7f100ad8;
    public static final int os_crm_add=0x7f100ad9;
    public static final int os_crm_add_title=0x7f100ada;
    public static final int os_crm_cancel=0x7f100adb;
    public static final int os_crm_del=0x7f100adc;
    public static final int os_crm_del_err=0x7f100add;
    public static final int os_crm_del_tip=0x7f100ade;
    public static final int os_crm_edit=0x7f100adf;
    public static final int os_crm_person_tag=0x7f100ae0;
    public static final int os_crm_person_unit=0x7f100ae1;
    public static final int os_crm_timetable=0x7f100ae2;
    public static final int os_crm_title=0x7f100ae3;
    public static final int os_detail_apply=0x7f100ae4;
    public static final int os_detail_create=0x7f100ae5;
    public static final int os_detail_create_school=0x7f100ae6;
    public static final int os_detail_mainpage=0x7f100ae7;
    public static final int os_detail_other=0x7f100ae8;
    public static final int os_detail_qc_btm=0x7f100ae9;
    public static final int os_detail_qc_show_title=0x7f100aea;
    public static final int os_detail_school=0x7f100aeb;
    public static final int os_detail_school_num_tag=0x7f100aec;
    public static final int os_detail_tch_type=0x7f100aed;
    public static final int os_export_table=0x7f100aee;
    public static final int os_invist_add_team=0x7f100aef;
    public static final int os_invist_apply_refuse=0x7f100af0;
    public static final int os_invist_bymsg=0x7f100af1;
    public static final int os_invist_bywc=0x7f100af2;
    public static final int os_invist_cancel=0x7f100af3;
    public static final int os_invist_invist=0x7f100af4;
    public static final int os_invist_is=0x7f100af5;
    public static final int os_invist_join=0x7f100af6;
    public static final int os_invist_joined=0x7f100af7;
    public static final int os_invist_mine=0x7f100af8;
    public static final int os_invist_receive=0x7f100af9;
    /**
     * os_invist_recive and os_invist_receive are two separate entries with separate ids,
     * 0x7f100afa and 0x7f100af9. Changing the text behind one leaves the other untouched.
     */
    public static final int os_invist_recive=0x7f100afa;
    public static final int os_invist_refues=0x7f100afb;
    public static final int os_invist_refuesed=0x7f100afc;
    public static final int os_invist_send=0x7f100afd;
    public static final int os_invist_title=0x7f100afe;
    public static final int os_invist_tomsg=0x7f100aff;
    public static final int os_invist_towc=0x7f100b00;
    public static final int os_invist_wait=0x7f100b01;
    public static final int os_invist_you_is=0x7f100b02;
    public static final int os_invist_you_join=0x7f100b03;
    public static final int os_ls_title=0x7f100b04;
    public static final int os_modify_add_tag=0x7f100b05;
    public static final int os_modify_add_title=0x7f100b06;
    public static final int os_modify_info=0x7f100b07;
    public static final int os_modify_info_hint=0x7f100b08;
    public static final int os_modify_name=0x7f100b09;
    public static final int os_modify_name_hint=0x7f100b0a;
    public static final int os_modify_next=0x7f100b0b;
    public static final int os_modify_ok=0x7f100b0c;
    public static final int os_modify_tag=0x7f100b0d;
    public static final int os_modify_title=0x7f100b0e;
    public static final int os_permission_title=0x7f100b0f;
    public static final int os_permissions=0x7f100b10;
    public static final int os_pm_manager_add=0x7f100b11;
    public static final int os_pm_manager_name=0x7f100b12;
    public static final int os_pm_slc_auth_name=0x7f100b13;
    public static final int os_scan_join=0x7f100b14;
    public static final int os_scan_tag=0x7f100b15;
    public static final int os_scan_title=0x7f100b16;
    public static final int os_school=0x7f100b17;
    public static final int os_school_intro_hint=0x7f100b18;
    public static final int os_school_p_set_phone_hint=0x7f100b19;
    public static final int os_school_p_set_tip=0x7f100b1a;
    public static final int os_school_phone_set_title=0x7f100b1b;
    public static final int os_select_org=0x7f100b1c;
    public static final int os_settype_info=0x7f100b1d;
    public static final int os_settype_now=0x7f100b1e;
    public static final int os_settype_title=0x7f100b1f;
    public static final int os_summary_phone=0x7f100b20;
    public static final int os_summary_phone_hint=0x7f100b21;
    public static final int os_summary_pic=0x7f100b22;
    public static final int os_summary_pic_hint=0x7f100b23;
    public static final int os_summary_set_title=0x7f100b24;
    public static final int os_summary_sum=0x7f100b25;
    public static final int os_summary_sum_hint=0x7f100b26;
    public static final int os_summary_title=0x7f100b27;
    public static final int os_type_select_cancel=0x7f100b28;
    public static final int os_type_select_complate=0x7f100b29;
    public static final int os_type_select_info=0x7f100b2a;
    public static final int os_type_select_title=0x7f100b2b;
    public static final int pack_down=0x7f100b2c;
    public static final int pack_homework_send=0x7f100b2d;
    public static final int pack_homework_tip1=0x7f100b2e;
    /**
     * The numeric suffixes do not follow id order. Names sort as text, so tip10 (0x7f100b2f) comes
     * after tip1 (0x7f100b2e) and before tip2 (0x7f100b30). Adding an offset to pack_homework_tip1
     * to reach "tip N" gives the wrong string from tip2 onward: tip1 + 1 lands on tip10, not tip2.
     */
    public static final int pack_homework_tip10=0x7f100b2f;
    public static final int pack_homework_tip2=0x7f100b30;
    public static final int pack_homework_tip3=0x7f100b31;
    public static final int pack_homework_tip4=0x7f100b32;
    public static final int pack_homework_tip5=0x7f100b33;
    public static final int pack_homework_tip6=0x7f100b34;
    public static final int pack_homework_tip7=0x7f100b35;
    public static final int pack_homework_tip8=0x7f100b36;
    public static final int pack_homework_tip9=0x7f100b37;
    public static final int pack_homework_type1=0x7f100b38;
    public static final int pack_homework_type2=0x7f100b39;
    public static final int pack_homework_type3=0x7f100b3a;
    public static final int pack_homework_type4=0x7f100b3b;
    public static final int pack_homework_type5=0x7f100b3c;
    public static final int pack_homework_type6=0x7f100b3d;
    public static final int pack_homework_type7=0x7f100b3e;
    public static final int pack_homework_type8=0x7f100b3f;
    public static final int pack_up=0x7f100b40;
    public static final int password_digits=0x7f100b41;
    public static final int password_hint=0x7f100b42;
    public static final int password_hint1=0x7f100b43;
    public static final int password_hint2=0x7f100b44;
    public static final int password_is_visible=0x7f100b45;
    public static final int password_toggle_content_description=0x7f100b46;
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
    public static final int permission_list_tab_enable=0x7f100b58;
    public static final int permission_list_tab_unable=0x7f100b59;
    public static final int permission_location_desc=0x7f100b5a;
    public static final int permission_manager_storage_desc=0x7f100b5b;
    /**
     * This is the highest entry in the table, at index 0x0b5c, which is 2908. The shown range runs
     * from index 2516 to 2908 with no gaps, which makes 2908 - 2516 + 1 = 393 fields. A name added
     * by hand must not reuse any number in that range, because each id has to be unique within the
     * type. Because every value is consecutive, adding a name in the middle by hand would collide
     * with its neighbour unless every later value also moved up by one.
     */
    public static final int permission_no_need=0x7f100b5c;
}
