package com.zalrabex.duoteach;

/**
 * Resource identifiers for string entries.
 */
public final class R$string {
        /**
         * Each value packs three fields as 0xPPTTEEEE: package byte 0x7f, type byte 0x10, and a
         * 16-bit entry index. For example, 0x7f100b5d has entry index 0x0b5d, which is 2909.
         */
        public static final int permission_no_need_calender=0x7f100b5d;
        public static final int permission_no_need_call=0x7f100b5e;
        public static final int permission_no_need_camera=0x7f100b5f;
        public static final int permission_no_need_contact=0x7f100b60;
        public static final int permission_no_need_location=0x7f100b61;
        public static final int permission_no_need_microphone=0x7f100b62;
        /**
         * Entries are ordered by name and their ids rise by exactly one per line. Adding or
         * renaming a string therefore shifts the id of every entry that sorts after it.
         */
        public static final int permission_no_need_permission=0x7f100b63;
        public static final int permission_no_need_phone_status=0x7f100b64;
        public static final int permission_no_need_sensor=0x7f100b65;
        public static final int permission_no_need_sms=0x7f100b66;
        public static final int permission_no_need_storage=0x7f100b67;
        public static final int permission_storage_desc=0x7f100b68;
        public static final int permission_storage_need=0x7f100b69;
        public static final int permission_storage_reason=0x7f100b6a;
        public static final int permission_storage_rhythm=0x7f100b6b;
        public static final int permission_storage_upload=0x7f100b6c;
        public static final int permission_undefined=0x7f100b6d;
        public static final int person_str=0x7f100b6e;
        public static final int personal_desc_hint=0x7f100b6f;
        /**
         * A name that is a prefix of another sorts first. phone (0x7f100b70) comes before
         * phone_is_register_already (0x7f100b71).
         */
        public static final int phone=0x7f100b70;
        public static final int phone_is_register_already=0x7f100b71;
        public static final int phone_no_register=0x7f100b72;
        public static final int photo_blur=0x7f100b73;
        public static final int pic_clip=0x7f100b74;
        public static final int pickerview_cancel=0x7f100b75;
        public static final int pickerview_day=0x7f100b76;
        public static final int pickerview_hours=0x7f100b77;
        public static final int pickerview_minutes=0x7f100b78;
        public static final int pickerview_month=0x7f100b79;
        public static final int pickerview_seconds=0x7f100b7a;
        public static final int pickerview_submit=0x7f100b7b;
        public static final int pickerview_year=0x7f100b7c;
        public static final int picture=0x7f100b7d;
        public static final int pinlei_str=0x7f100b7e;
        public static final int player_tip1=0x7f100b7f;
        public static final int player_tip2=0x7f100b80;
        public static final int player_tip3=0x7f100b81;
        public static final int please_input_id_card=0x7f100b82;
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
        public static final int post_homework1=0x7f100b8f;
        public static final int post_homework2=0x7f100b90;
        public static final int post_homework3=0x7f100b91;
        public static final int post_homework4=0x7f100b92;
        public static final int post_homework5=0x7f100b93;
        public static final int post_homework6=0x7f100b94;
        public static final int post_homework7=0x7f100b95;
        public static final int post_homework8=0x7f100b96;
        public static final int prepare_knock=0x7f100b97;
        public static final int prepare_note=0x7f100b98;
        public static final int preview=0x7f100b99;
        public static final int price_symbol_str=0x7f100b9a;
        public static final int principal_str=0x7f100b9b;
        public static final int privacy_term=0x7f100b9c;
        public static final int processing=0x7f100b9d;
        public static final int push_cat_body=0x7f100b9e;
        public static final int push_cat_head=0x7f100b9f;
        public static final int qq_friend=0x7f100ba0;
        public static final int qq_zone=0x7f100ba1;
        public static final int qrcode_info=0x7f100ba2;
        public static final int qrcode_info_fail_reason=0x7f100ba3;
        public static final int qrcode_info_get_fail=0x7f100ba4;
        public static final int quit_app_sure=0x7f100ba5;
        public static final int r_add_campus=0x7f100ba6;
        public static final int r_add_campus_desc=0x7f100ba7;
        public static final int r_add_campus_info=0x7f100ba8;
        public static final int r_campus_address=0x7f100ba9;
        public static final int r_campus_address_detail=0x7f100baa;
        public static final int r_campus_city_tips=0x7f100bab;
        public static final int r_campus_name_str=0x7f100bac;
        public static final int r_campus_name_tips=0x7f100bad;
        public static final int re_discern=0x7f100bae;
        public static final int re_test_str=0x7f100baf;
        public static final int re_upload_str=0x7f100bb0;
        public static final int ready_to_play_next_video=0x7f100bb1;
        public static final int receive_course_price=0x7f100bb2;
        public static final int recent=0x7f100bb3;
        public static final int recommend_to_qq=0x7f100bb4;
        public static final int record_doing=0x7f100bb5;
        public static final int regist_txt=0x7f100bb6;
        public static final int register_invite=0x7f100bb7;
        public static final int remark_on_hw=0x7f100bb8;
        public static final int remission_add=0x7f100bb9;
        public static final int remission_delete_tip=0x7f100bba;
        public static final int remission_reset=0x7f100bbb;
        public static final int remove_stu_is_last=0x7f100bbc;
        public static final int report_comment=0x7f100bbd;
        public static final int resend=0x7f100bbe;
        public static final int reset=0x7f100bbf;
        /**
         * Ordering compares character codes, not words. 'T' (0x54) is lower than '_' (0x5f), so
         * resetTip (0x7f100bc0) sorts before reset_cover_str (0x7f100bc1).
         */
        public static final int resetTip=0x7f100bc0;
        public static final int reset_cover_str=0x7f100bc1;
        public static final int resolved=0x7f100bc2;
        public static final int retry_later=0x7f100bc3;
        public static final int revise_class_date=0x7f100bc4;
        public static final int revise_class_num=0x7f100bc5;
        public static final int rhythm_2series=0x7f100bc6;
        public static final int rhythm_3series=0x7f100bc7;
        /**
         * The numbered rhythm_act names sort as text, not as numbers. rhythm_act10 follows
         * rhythm_act1 directly, and rhythm_act2 only comes after rhythm_act19.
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
        /**
         * rhythm_act2 sits after rhythm_act19 and before rhythm_act20, which gives it 0x7f100bd3.
         * It does not follow rhythm_act1.
         */
        public static final int rhythm_act2=0x7f100bd3;
        public static final int rhythm_act20=0x7f100bd4;
        public static final int rhythm_act21=0x7f100bd5;
        public static final int rhythm_act22=0x7f100bd6;
        public static final int rhythm_act23=0x7f100bd7;
        public static final int rhythm_act24=0x7f100bd8;
        public static final int rhythm_act25=0x7f100bd9;
        public static final int rhythm_act26=0x7f100bda;
        public static final int rhythm_act27=0x7f100bdb;
        /**
         * rhythm_act3 is 0x7f100bdc and the next entry is rhythm_act30 at 0x7f100bdd. The suffix
         * jumps from 27 to 30 with no ids in between.
         */
        public static final int rhythm_act3=0x7f100bdc;
        public static final int rhythm_act30=0x7f100bdd;
        public static final int rhythm_act31=0x7f100bde;
        public static final int rhythm_act32=0x7f100bdf;
        public static final int rhythm_act33=0x7f100be0;
        public static final int rhythm_act34=0x7f100be1;
        public static final int rhythm_act35=0x7f100be2;
        public static final int rhythm_act36=0x7f100be3;
        public static final int rhythm_act37=0x7f100be4;
        /**
         * rhythm_act39 immediately follows rhythm_act37 at consecutive ids, 0x7f100be4 and
         * 0x7f100be5. There is no entry for suffix 38.
         */
        public static final int rhythm_act39=0x7f100be5;
        /**
         * rhythm_act4 (0x7f100be6) lands between rhythm_act39 and rhythm_act40 because of text
         * ordering.
         */
        public static final int rhythm_act4=0x7f100be6;
        public static final int rhythm_act40=0x7f100be7;
        public static final int rhythm_act41=0x7f100be8;
        public static final int rhythm_act42=0x7f100be9;
        public static final int rhythm_act43=0x7f100bea;
        public static final int rhythm_act44=0x7f100beb;
        public static final int rhythm_act45=0x7f100bec;
        public static final int rhythm_act46=0x7f100bed;
        public static final int rhythm_act47=0x7f100bee;
        public static final int rhythm_act48=0x7f100bef;
        public static final int rhythm_act49=0x7f100bf0;
        public static final int rhythm_act5=0x7f100bf1;
        public static final int rhythm_act50=0x7f100bf2;
        public static final int rhythm_act51=0x7f100bf3;
        public static final int rhythm_act52=0x7f100bf4;
        public static final int rhythm_act53=0x7f100bf5;
        public static final int rhythm_act6=0x7f100bf6;
        public static final int rhythm_act7=0x7f100bf7;
        public static final int rhythm_act8=0x7f100bf8;
        /**
         * rhythm_act9 is the last numbered rhythm_act entry at 0x7f100bf9. Single-digit suffixes
         * sort after all two-digit suffixes that start with the same digit.
         */
        public static final int rhythm_act9=0x7f100bf9;
        public static final int rhythm_beat=0x7f100bfa;
        public static final int rhythm_challenge=0x7f100bfb;
        public static final int rhythm_challenge_btn=0x7f100bfc;
        public static final int rhythm_challenge_desc=0x7f100bfd;
        public static final int rhythm_challenge_list_title=0x7f100bfe;
        public static final int rhythm_dev_off_link=0x7f100bff;
        public static final int rhythm_lian_xi=0x7f100c00;
        public static final int rhythm_real_beat=0x7f100c01;
        public static final int rhythm_shark=0x7f100c02;
        public static final int rhythm_should_beat=0x7f100c03;
        public static final int rhythm_tip1=0x7f100c04;
        public static final int rhythm_tip2=0x7f100c05;
        public static final int rhythm_tip3=0x7f100c06;
        public static final int rhythm_tip4=0x7f100c07;
        public static final int rhythm_train_stat=0x7f100c08;
        public static final int rhythm_train_stat_day=0x7f100c09;
        public static final int rhythm_train_stat_total=0x7f100c0a;
        public static final int rhythm_train_stat_week=0x7f100c0b;
        public static final int rhythm_vag_grade=0x7f100c0c;
        public static final int right_more=0x7f100c0d;
        /**
         * Names from ros_ through s_ continue the same single sequence. The prefix does not start
         * a new id range.
         */
        public static final int ros_invist_add_team=0x7f100c0e;
        public static final int ros_invist_cancel=0x7f100c0f;
        public static final int ros_invist_invist=0x7f100c10;
        public static final int ros_invist_is=0x7f100c11;
        public static final int ros_invist_join=0x7f100c12;
        public static final int ros_invist_joined=0x7f100c13;
        public static final int ros_invist_recive=0x7f100c14;
        public static final int ros_invist_refues=0x7f100c15;
        public static final int ros_invist_refuesed=0x7f100c16;
        public static final int ros_invist_wait=0x7f100c17;
        public static final int ros_invist_you_is=0x7f100c18;
        public static final int ros_invist_you_join=0x7f100c19;
        /**
         * The 's' sort key groups all s_ names together between ros_invist_you_join (0x7f100c19)
         * and sample (0x7f100ccc). '_' (0x5f) sorts before 'a' (0x61).
         */
        public static final int s_add_remark_str=0x7f100c1a;
        public static final int s_app_name_tag=0x7f100c1b;
        public static final int s_back_home_page=0x7f100c1c;
        public static final int s_back_stu_list=0x7f100c1d;
        public static final int s_btn_add_course_str=0x7f100c1e;
        public static final int s_btn_continue_reding=0x7f100c1f;
        public static final int s_btn_delete=0x7f100c20;
        public static final int s_btn_fenban=0x7f100c21;
        public static final int s_btn_out_class=0x7f100c22;
        public static final int s_btn_out_school=0x7f100c23;
        public static final int s_btn_shoufei=0x7f100c24;
        public static final int s_btn_st_nsf=0x7f100c25;
        public static final int s_btn_sxf=0x7f100c26;
        public static final int s_btn_tuifei=0x7f100c27;
        public static final int s_btn_tuifei_class=0x7f100c28;
        public static final int s_ccm_find=0x7f100c29;
        public static final int s_ccm_nomsg=0x7f100c2a;
        public static final int s_ccm_notic=0x7f100c2b;
        public static final int s_ccm_picorvideo=0x7f100c2c;
        public static final int s_ccm_to_msg=0x7f100c2d;
        public static final int s_ccm_tomsg_tip=0x7f100c2e;
        public static final int s_cco_back_home=0x7f100c2f;
        public static final int s_cco_save_info=0x7f100c30;
        public static final int s_ccs_ok=0x7f100c31;
        public static final int s_ccs_tip=0x7f100c32;
        public static final int s_cd_tc_edit=0x7f100c33;
        public static final int s_cd_tc_edit_title=0x7f100c34;
        public static final int s_cd_tc_show=0x7f100c35;
        public static final int s_cd_tc_show_hw=0x7f100c36;
        public static final int s_cd_tc_start=0x7f100c37;
        public static final int s_cd_tc_stats_in=0x7f100c38;
        public static final int s_cd_tc_stats_nll=0x7f100c39;
        public static final int s_cd_tc_stats_nll1=0x7f100c3a;
        public static final int s_cd_tc_stats_no=0x7f100c3b;
        public static final int s_cd_tc_user_tv=0x7f100c3c;
        public static final int s_charge_now=0x7f100c3d;
        public static final int s_charge_now_tip=0x7f100c3e;
        public static final int s_class_add=0x7f100c3f;
        public static final int s_class_add_member=0x7f100c40;
        public static final int s_class_audition_course_num=0x7f100c41;
        public static final int s_class_club_msg_title=0x7f100c42;
        public static final int s_class_create_over_title=0x7f100c43;
        public static final int s_class_detail_tc_title=0x7f100c44;
        public static final int s_class_list_title=0x7f100c45;
        public static final int s_class_member_adviser=0x7f100c46;
        public static final int s_class_member_consultant=0x7f100c47;
        public static final int s_class_member_fen=0x7f100c48;
        public static final int s_class_member_inclass=0x7f100c49;
        public static final int s_class_member_next=0x7f100c4a;
        public static final int s_class_member_noclass=0x7f100c4b;
        public static final int s_class_member_noclass_err=0x7f100c4c;
        public static final int s_class_member_noclass_tip=0x7f100c4d;
        public static final int s_class_member_progress=0x7f100c4e;
        public static final int s_class_member_qc_tip=0x7f100c4f;
        public static final int s_class_member_qc_title=0x7f100c50;
        public static final int s_class_member_slc=0x7f100c51;
        public static final int s_class_member_title=0x7f100c52;
        public static final int s_class_name_hint=0x7f100c53;
        public static final int s_class_new_course=0x7f100c54;
        public static final int s_class_new_course_num=0x7f100c55;
        public static final int s_class_new_fbx=0x7f100c56;
        public static final int s_class_no_stu=0x7f100c57;
        public static final int s_class_remove_class=0x7f100c58;
        public static final int s_class_resure_title=0x7f100c59;
        public static final int s_class_room_show_hw=0x7f100c5a;
        public static final int s_class_room_show_title=0x7f100c5b;
        public static final int s_class_tt=0x7f100c5c;
        public static final int s_class_tt_change_course=0x7f100c5d;
        public static final int s_class_tt_data=0x7f100c5e;
        public static final int s_class_tt_day_course=0x7f100c5f;
        public static final int s_class_tt_nocks=0x7f100c60;
        public static final int s_class_tt_now=0x7f100c61;
        public static final int s_class_tt_room=0x7f100c62;
        public static final int s_class_tt_showtt=0x7f100c63;
        public static final int s_class_tt_time=0x7f100c64;
        public static final int s_class_tt_title=0x7f100c65;
        public static final int s_course_price=0x7f100c66;
        public static final int s_next_sktime=0x7f100c67;
        public static final int s_no_payment_yet=0x7f100c68;
        public static final int s_now_need_price=0x7f100c69;
        public static final int s_pla_btm_tip=0x7f100c6a;
        public static final int s_pla_diag_coin_info=0x7f100c6b;
        public static final int s_pla_diag_coin_title=0x7f100c6c;
        public static final int s_pla_diag_know=0x7f100c6d;
        public static final int s_pla_diag_tip=0x7f100c6e;
        public static final int s_pla_hw=0x7f100c6f;
        public static final int s_pla_hw_hint=0x7f100c70;
        public static final int s_pla_tip_hint=0x7f100c71;
        public static final int s_prepare_lession_add_tip=0x7f100c72;
        public static final int s_private_chat=0x7f100c73;
        public static final int s_rcc_class_set=0x7f100c74;
        public static final int s_rcc_course_name=0x7f100c75;
        public static final int s_rcc_tch_name=0x7f100c76;
        public static final int s_rcc_tchcontent_name=0x7f100c77;
        public static final int s_school_no_classroom=0x7f100c78;
        public static final int s_sign_up_success=0x7f100c79;
        public static final int s_slc_class_course_tiltle=0x7f100c7a;
        public static final int s_slc_class_room=0x7f100c7b;
        /**
         * Case matters in the sort. s_slc_dateE (0x7f100c7c) precedes s_slc_dateS (0x7f100c7d)
         * because 'E' is lower than 'S'.
         */
        public static final int s_slc_dateE=0x7f100c7c;
        public static final int s_slc_dateS=0x7f100c7d;
        /**
         * s_slc_dayE follows both date entries because "day" sorts after "dat".
         */
        public static final int s_slc_dayE=0x7f100c7e;
        public static final int s_slc_del=0x7f100c7f;
        public static final int s_slc_del_all=0x7f100c80;
        public static final int s_slc_next=0x7f100c81;
        public static final int s_slc_no_pk=0x7f100c82;
        public static final int s_slc_ok=0x7f100c83;
        public static final int s_slc_only=0x7f100c84;
        public static final int s_slc_pked=0x7f100c85;
        public static final int s_slc_sktime=0x7f100c86;
        public static final int s_slc_time_title=0x7f100c87;
        public static final int s_slc_xktime=0x7f100c88;
        public static final int s_stu_add=0x7f100c89;
        public static final int s_stu_add_audition=0x7f100c8a;
        public static final int s_stu_add_new=0x7f100c8b;
        public static final int s_stu_add_new_tips=0x7f100c8c;
        public static final int s_stu_age_group=0x7f100c8d;
        public static final int s_stu_apply_str=0x7f100c8e;
        public static final int s_stu_apply_time=0x7f100c8f;
        /**
         * The tab and btn entries are numbered by single digits, so text order and numeric order
         * agree here. s_stu_category_tab0 to tab2 are 0x7f100c96 to 0x7f100c98.
         */
        public static final int s_stu_category_all=0x7f100c90;
        public static final int s_stu_category_btn1=0x7f100c91;
        public static final int s_stu_category_btn2=0x7f100c92;
        public static final int s_stu_category_hc=0x7f100c93;
        public static final int s_stu_category_nc=0x7f100c94;
        public static final int s_stu_category_oc=0x7f100c95;
        /**
         * Code that picks a tab label as s_stu_category_tab0 plus an offset depends on these three
         * ids staying adjacent. That holds only while no other name sorts between them.
         */
        public static final int s_stu_category_tab0=0x7f100c96;
        public static final int s_stu_category_tab1=0x7f100c97;
        public static final int s_stu_category_tab2=0x7f100c98;
        public static final int s_stu_category_wj=0x7f100c99;
        public static final int s_stu_category_yj=0x7f100c9a;
        public static final int s_stu_category_yt=0x7f100c9b;
        public static final int s_stu_class_coin=0x7f100c9c;
        public static final int s_stu_class_e_name=0x7f100c9d;
        public static final int s_stu_class_name=0x7f100c9e;
        public static final int s_stu_class_period=0x7f100c9f;
        public static final int s_stu_class_s_name=0x7f100ca0;
        public static final int s_stu_class_tch=0x7f100ca1;
        public static final int s_stu_course_schedule=0x7f100ca2;
        public static final int s_stu_data_str=0x7f100ca3;
        public static final int s_stu_di_str=0x7f100ca4;
        public static final int s_stu_edit_audition=0x7f100ca5;
        public static final int s_stu_history_class=0x7f100ca6;
        public static final int s_stu_hw_coin=0x7f100ca7;
        public static final int s_stu_iae_charges=0x7f100ca8;
        public static final int s_stu_iae_detail=0x7f100ca9;
        public static final int s_stu_iae_refund=0x7f100caa;
        public static final int s_stu_info_manually_str=0x7f100cab;
        public static final int s_stu_join_class_apply_tips=0x7f100cac;
        public static final int s_stu_ke_str=0x7f100cad;
        public static final int s_stu_learn_record=0x7f100cae;
        public static final int s_stu_list_str=0x7f100caf;
        public static final int s_stu_no_classtag=0x7f100cb0;
        public static final int s_stu_non_arrival=0x7f100cb1;
        public static final int s_stu_non_to_class=0x7f100cb2;
        public static final int s_stu_paike=0x7f100cb3;
        public static final int s_stu_record_jjjs=0x7f100cb4;
        public static final int s_stu_record_ktbx=0x7f100cb5;
        public static final int s_stu_record_no_hw=0x7f100cb6;
        public static final int s_stu_record_no_pass=0x7f100cb7;
        public static final int s_stu_record_yzsl=0x7f100cb8;
        public static final int s_stu_record_zscq=0x7f100cb9;
        public static final int s_stu_record_zsjl=0x7f100cba;
        public static final int s_stu_record_zydf=0x7f100cbb;
        public static final int s_stu_scan_btn_phone=0x7f100cbc;
        public static final int s_stu_scan_tv_code=0x7f100cbd;
        public static final int s_stu_search_hint_str=0x7f100cbe;
        public static final int s_stu_setting_progress=0x7f100cbf;
        public static final int s_stu_setting_stutag=0x7f100cc0;
        public static final int s_stu_setting_title=0x7f100cc1;
        public static final int s_stu_tt_name=0x7f100cc2;
        public static final int s_student_apple=0x7f100cc3;
        public static final int s_ta_class=0x7f100cc4;
        public static final int s_tch_class_info=0x7f100cc5;
        public static final int s_tch_class_tt=0x7f100cc6;
        public static final int s_tch_info_ordi=0x7f100cc7;
        public static final int s_tch_info_title=0x7f100cc8;
        public static final int s_tch_remove_tt=0x7f100cc9;
        public static final int s_tch_school_tt=0x7f100cca;
        public static final int s_tch_set_kejian=0x7f100ccb;
        /**
         * sample comes after every s_ name because '_' (0x5f) is lower than 'a' (0x61), the second
         * character of sample.
         */
        public static final int sample=0x7f100ccc;
        public static final int save_str=0x7f100ccd;
        public static final int sc_courseware_price=0x7f100cce;
        public static final int sc_enrollment_time=0x7f100ccf;
        public static final int sc_keshi=0x7f100cd0;
        public static final int sc_paytype_ali=0x7f100cd1;
        public static final int sc_paytype_bank=0x7f100cd2;
        public static final int sc_paytype_cash=0x7f100cd3;
        public static final int sc_paytype_dazong=0x7f100cd4;
        public static final int sc_paytype_online=0x7f100cd5;
        public static final int sc_paytype_str=0x7f100cd6;
        public static final int sc_paytype_wx=0x7f100cd7;
        public static final int sc_remark=0x7f100cd8;
        public static final int sc_stu_name=0x7f100cd9;
        public static final int sc_stu_phone=0x7f100cda;
        public static final int scan_album=0x7f100cdb;
        public static final int scan_decoding=0x7f100cdc;
        public static final int scan_sign_tips=0x7f100cdd;
        public static final int school_no_audition_please=0x7f100cde;
        public static final int school_no_classroom=0x7f100cdf;
        public static final int school_no_classroom_please=0x7f100ce0;
        public static final int school_str=0x7f100ce1;
        public static final int school_tv=0x7f100ce2;
        public static final int school_tv_notip=0x7f100ce3;
        public static final int search_menu_title=0x7f100ce4;
        public static final int search_str=0x7f100ce5;
        public static final int see_more=0x7f100ce6;
        public static final int seek_cost=0x7f100ce7;
        public static final int seek_load_cost=0x7f100ce8;
        public static final int select=0x7f100ce9;
        public static final int select_address=0x7f100cea;
        public static final int select_all=0x7f100ceb;
        public static final int select_campus_str=0x7f100cec;
        public static final int select_course_empty=0x7f100ced;
        public static final int select_course_empty_btn=0x7f100cee;
        public static final int select_course_no_add=0x7f100cef;
        public static final int select_course_to_create=0x7f100cf0;
        public static final int select_from_course_market=0x7f100cf1;
        /**
         * select_icon_from (0x7f100cf2) closes this run. From 0x0b5d to 0x0cf2 is 405 steps, which
         * gives 406 consecutive entries with no gap.
         */
        public static final int select_icon_from=0x7f100cf2;
    }
