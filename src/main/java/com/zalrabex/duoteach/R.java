package com.zalrabex.duoteach;

public final class R {
    /**
     * Excerpt: a slice of the generated string-resource id class. This part declares
     * the constants from hms_push_vmall through mine_stu_learn_first. It uses no
     * members from the other parts of the class.
     */
    public static final class string {
        private string() { }

        /**
         * Each value follows the standard Android resource-id layout: high byte 0x7f is the app package,
         * the next byte is the resource type shared by every constant in this class, and the low 16 bits
         * are the entry index. For example, 0x7f10082e gives package 0x7f, type 0x10 and entry 0x082e,
         * which is 2094.
         */
        public static final int hms_push_vmall=0x7f10082e;

        /**
         * Ids run consecutively in the same order as the names, with each entry one above the one
         * before. Adding or removing a string that sorts earlier can shift every later value. Never
         * store these numbers outside the running build, and never write them as literals elsewhere.
         */
        public static final int hms_spoof_hints=0x7f10082f;

        /**
         * These fields are compile-time constants, so Java copies their values into any class that reads
         * them. Code compiled against an older copy of this class keeps the old numbers until it is
         * recompiled too.
         */
        public static final int homework_tab_affix=0x7f100830;

        public static final int homework_tab_vip=0x7f100831;

        public static final int homework_title=0x7f100832;

        public static final int how_get_invite_code=0x7f100833;

        public static final int hw_comment_start3=0x7f100834;

        public static final int hw_comment_start4=0x7f100835;

        public static final int hw_comment_start5=0x7f100836;

        public static final int hw_comment_start_nocehck=0x7f100837;

        public static final int hw_committed=0x7f100838;

        public static final int hw_detail1=0x7f100839;

        public static final int hw_detail2=0x7f10083a;

        public static final int hw_detail_tip1=0x7f10083b;

        public static final int hw_detail_tip2=0x7f10083c;

        public static final int hw_fujian_tip=0x7f10083d;

        public static final int hw_module_audio=0x7f10083e;

        public static final int hw_module_video=0x7f10083f;

        public static final int hw_no_comments=0x7f100840;

        public static final int hw_no_doing_str=0x7f100841;

        public static final int hw_play_str=0x7f100842;

        public static final int hw_question=0x7f100843;

        public static final int hw_re_upload=0x7f100844;

        public static final int hw_re_upload_str=0x7f100845;

        public static final int hw_reform_tip1=0x7f100846;

        public static final int hw_reform_tip2=0x7f100847;

        public static final int hw_resubmit=0x7f100848;

        public static final int hw_select_nopack=0x7f100849;

        public static final int hw_select_pack=0x7f10084a;

        public static final int hw_select_pack_lesson1=0x7f10084b;

        public static final int hw_select_pack_lesson2=0x7f10084c;

        public static final int hw_submitted_str=0x7f10084d;

        public static final int hw_teacher_comments=0x7f10084e;

        public static final int hw_type_audio=0x7f10084f;

        public static final int hw_type_bs=0x7f100850;

        public static final int hw_type_genlian=0x7f100851;

        public static final int hw_type_genlianvip=0x7f100852;

        public static final int hw_type_gp=0x7f100853;

        public static final int hw_type_video=0x7f100854;

        public static final int hw_type_xzt=0x7f100855;

        public static final int hw_type_ypbs=0x7f100856;

        public static final int i_want_live=0x7f100857;

        public static final int icon_content_description=0x7f100858;

        public static final int id_card=0x7f100859;

        public static final int id_card_info=0x7f10085a;

        public static final int id_card_info_completion=0x7f10085b;

        public static final int id_card_invalid=0x7f10085c;

        public static final int id_card_photo=0x7f10085d;

        public static final int id_card_pic_commit_to=0x7f10085e;

        public static final int id_card_sign=0x7f10085f;

        public static final int id_card_upload_requirements=0x7f100860;

        public static final int id_card_upload_requirements_desc=0x7f100861;

        public static final int ijkplayer_dummy=0x7f100862;

        /**
         * Names are sorted character by character, not by numeric suffix. So im_chat_type1 is followed
         * by type10 through type16 before type2 appears. Do not derive an id from the suffix by adding
         * to im_chat_type0.
         */
        public static final int im_chat_type0=0x7f100863;

        public static final int im_chat_type1=0x7f100864;

        public static final int im_chat_type10=0x7f100865;

        public static final int im_chat_type11=0x7f100866;

        public static final int im_chat_type12=0x7f100867;

        public static final int im_chat_type13=0x7f100868;

        public static final int im_chat_type14=0x7f100869;

        public static final int im_chat_type15=0x7f10086a;

        public static final int im_chat_type16=0x7f10086b;

        /**
         * im_chat_type2 is one above im_chat_type16, not one above im_chat_type1: 0x7f10086c against
         * 0x7f10086b and 0x7f100864.
         */
        public static final int im_chat_type2=0x7f10086c;

        public static final int im_chat_type3=0x7f10086d;

        public static final int im_chat_type4=0x7f10086e;

        public static final int im_chat_type5=0x7f10086f;

        public static final int im_chat_type6=0x7f100870;

        public static final int im_chat_type7=0x7f100871;

        public static final int im_chat_type8=0x7f100872;

        public static final int im_chat_type9=0x7f100873;

        public static final int immediately_to_watch=0x7f100874;

        public static final int in_class=0x7f100875;

        public static final int in_class_with_tv=0x7f100876;

        public static final int include_freight=0x7f100877;

        public static final int indicator_color_error=0x7f100878;

        public static final int input_address_detail_here=0x7f100879;

        public static final int input_auth_code=0x7f10087a;

        public static final int input_card_name=0x7f10087b;

        public static final int input_card_num=0x7f10087c;

        public static final int input_live_password=0x7f10087d;

        public static final int input_mechanism_code=0x7f10087e;

        public static final int input_name_here=0x7f10087f;

        public static final int input_new_email=0x7f100880;

        public static final int input_new_phone=0x7f100881;

        public static final int input_open_live_title=0x7f100882;

        public static final int input_phone_here=0x7f100883;

        public static final int input_user_defined_identity=0x7f100884;

        public static final int into_vip_zone=0x7f100885;

        public static final int invalid_shop=0x7f100886;

        public static final int invalid_shop_cannot_buy=0x7f100887;

        public static final int invite_join=0x7f100888;

        public static final int invite_join_campus_arcode=0x7f100889;

        public static final int invite_members_group=0x7f10088a;

        public static final int invite_members_join=0x7f10088b;

        public static final int invite_members_step_three=0x7f10088c;

        public static final int invite_members_step_two=0x7f10088d;

        public static final int invite_refuse=0x7f10088e;

        public static final int invite_refuse_reason=0x7f10088f;

        public static final int invite_refuse_reason_limit=0x7f100890;

        public static final int invite_tj_desc=0x7f100891;

        public static final int invite_type_qq=0x7f100892;

        public static final int invite_type_wx=0x7f100893;

        public static final int invite_you=0x7f100894;

        public static final int invite_you_group=0x7f100895;

        public static final int invite_you_join=0x7f100896;

        public static final int item_view_role_description=0x7f100897;

        public static final int jd_mine_study=0x7f100898;

        public static final int jian_str=0x7f100899;

        public static final int jiaoshi_str=0x7f10089a;

        public static final int jie_str=0x7f10089b;

        public static final int jm_btn_agree=0x7f10089c;

        public static final int jm_btn_refuse=0x7f10089d;

        public static final int jm_detail_title=0x7f10089e;

        public static final int jm_expire_tab1=0x7f10089f;

        public static final int jm_expire_tab2=0x7f1008a0;

        public static final int jm_expire_tip1=0x7f1008a1;

        public static final int jm_expire_tip2=0x7f1008a2;

        public static final int jm_expire_title=0x7f1008a3;

        public static final int jm_hint_address=0x7f1008a4;

        public static final int jm_hint_remark=0x7f1008a5;

        public static final int jm_mine_debt=0x7f1008a6;

        public static final int jm_reapply=0x7f1008a7;

        public static final int jm_tab1=0x7f1008a8;

        /**
         * The same text ordering applies here: jm_tab10 through jm_tab19 come between jm_tab1 and
         * jm_tab2.
         */
        public static final int jm_tab10=0x7f1008a9;

        public static final int jm_tab11=0x7f1008aa;

        public static final int jm_tab12=0x7f1008ab;

        public static final int jm_tab13=0x7f1008ac;

        public static final int jm_tab14=0x7f1008ad;

        public static final int jm_tab15=0x7f1008ae;

        public static final int jm_tab16=0x7f1008af;

        public static final int jm_tab17=0x7f1008b0;

        public static final int jm_tab18=0x7f1008b1;

        public static final int jm_tab19=0x7f1008b2;

        public static final int jm_tab2=0x7f1008b3;

        public static final int jm_tab20=0x7f1008b4;

        public static final int jm_tab21=0x7f1008b5;

        public static final int jm_tab22=0x7f1008b6;

        /**
         * The id sequence has no hole where the names skip a number. jm_tab22 is 0x7f1008b6 and jm_tab24
         * is the very next value, 0x7f1008b7. Any lookup keyed on the tab number has to go by name, not
         * by arithmetic on ids.
         */
        public static final int jm_tab24=0x7f1008b7;

        public static final int jm_tab25=0x7f1008b8;

        public static final int jm_tab3=0x7f1008b9;

        public static final int jm_tab4=0x7f1008ba;

        public static final int jm_tab5=0x7f1008bb;

        public static final int jm_tab6=0x7f1008bc;

        public static final int jm_tab7=0x7f1008bd;

        public static final int jm_tab8=0x7f1008be;

        public static final int jm_tab9=0x7f1008bf;

        public static final int join_campus_str=0x7f1008c0;

        public static final int join_organization_str=0x7f1008c1;

        public static final int join_str=0x7f1008c2;

        public static final int join_success=0x7f1008c3;

        public static final int jplive_enter_info=0x7f1008c4;

        public static final int jplive_pre_guide_exit=0x7f1008c5;

        public static final int jplive_request_link_fail=0x7f1008c6;

        public static final int kb_bc_title=0x7f1008c7;

        public static final int kb_bc_zp=0x7f1008c8;

        /**
         * This group starts at _02. With two-digit padding, text order and numeric order agree, so _02
         * to _05 take 0x7f1008c9 to 0x7f1008cc in step.
         */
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

        public static final int kong_no_tutor_one=0x7f1008dd;

        public static final int kong_no_tutor_two=0x7f1008de;

        public static final int lang_cn=0x7f1008df;

        public static final int lang_en=0x7f1008e0;

        public static final int lang_title=0x7f1008e1;

        public static final int leave_str=0x7f1008e2;

        public static final int leave_str_new=0x7f1008e3;

        public static final int license_hint1=0x7f1008e4;

        public static final int license_hint2=0x7f1008e5;

        public static final int license_hint3=0x7f1008e6;

        public static final int license_tab1=0x7f1008e7;

        public static final int license_tab2=0x7f1008e8;

        public static final int license_tab3=0x7f1008e9;

        public static final int license_tip=0x7f1008ea;

        public static final int license_title=0x7f1008eb;

        public static final int license_up_title=0x7f1008ec;

        public static final int live_account_info=0x7f1008ed;

        public static final int live_account_recharge=0x7f1008ee;

        public static final int live_anchor_leave=0x7f1008ef;

        public static final int live_fore_show=0x7f1008f0;

        public static final int live_location1=0x7f1008f1;

        public static final int live_location2=0x7f1008f2;

        public static final int live_main_no=0x7f1008f3;

        public static final int live_net_bad=0x7f1008f4;

        public static final int live_numb_price=0x7f1008f5;

        public static final int live_numb_price_end=0x7f1008f6;

        public static final int live_open1=0x7f1008f7;

        public static final int live_open2=0x7f1008f8;

        public static final int live_open3=0x7f1008f9;

        public static final int live_open4=0x7f1008fa;

        public static final int live_open5=0x7f1008fb;

        public static final int live_open_time=0x7f1008fc;

        public static final int live_open_tip1=0x7f1008fd;

        /**
         * live_open_tip10 and live_open_tip11 sort right after live_open_tip1. That puts live_open_tip2
         * at 0x7f100900, three entries past tip1 at 0x7f1008fd.
         */
        public static final int live_open_tip10=0x7f1008fe;

        public static final int live_open_tip11=0x7f1008ff;

        public static final int live_open_tip2=0x7f100900;

        public static final int live_open_tip3=0x7f100901;

        public static final int live_open_tip4=0x7f100902;

        public static final int live_open_tip5=0x7f100903;

        public static final int live_open_tip6=0x7f100904;

        public static final int live_open_tip7=0x7f100905;

        public static final int live_open_tip8=0x7f100906;

        public static final int live_open_tip9=0x7f100907;

        public static final int live_password=0x7f100908;

        public static final int live_play_main=0x7f100909;

        public static final int live_practice_partner=0x7f10090a;

        public static final int live_quan_num=0x7f10090b;

        public static final int live_review=0x7f10090c;

        public static final int live_search_hint=0x7f10090d;

        public static final int live_selected=0x7f10090e;

        public static final int live_soon_to=0x7f10090f;

        public static final int live_title=0x7f100910;

        public static final int live_to_select=0x7f100911;

        public static final int live_to_settting=0x7f100912;

        public static final int live_type1=0x7f100913;

        public static final int live_type2=0x7f100914;

        public static final int live_type3=0x7f100915;

        public static final int live_type4=0x7f100916;

        public static final int live_type5=0x7f100917;

        public static final int live_type6=0x7f100918;

        public static final int live_yuan=0x7f100919;

        public static final int load_cost=0x7f10091a;

        /**
         * The three-digit padding keeps these in numeric order: load_err_001 to load_err_004 are
         * 0x7f10091b to 0x7f10091e.
         */
        public static final int load_err_001=0x7f10091b;

        public static final int load_err_002=0x7f10091c;

        public static final int load_err_003=0x7f10091d;

        public static final int load_err_004=0x7f10091e;

        public static final int loading=0x7f10091f;

        public static final int loading_go_auth=0x7f100920;

        public static final int loading_go_pay=0x7f100921;

        public static final int local_file_not_exist=0x7f100922;

        public static final int login_bind_account=0x7f100923;

        public static final int login_bind_phone=0x7f100924;

        public static final int login_btn_login=0x7f100925;

        public static final int login_btn_register=0x7f100926;

        public static final int login_create_account=0x7f100927;

        public static final int login_forget_password=0x7f100928;

        public static final int login_forget_password_title=0x7f100929;

        public static final int login_get_verification_code=0x7f10092a;

        public static final int login_info_tab=0x7f10092b;

        public static final int login_input_account_hint=0x7f10092c;

        public static final int login_input_email_hint=0x7f10092d;

        public static final int login_input_password_hint=0x7f10092e;

        public static final int login_input_password_visible=0x7f10092f;

        public static final int login_input_phone_hint=0x7f100930;

        public static final int login_input_phone_or_email_hint=0x7f100931;

        public static final int login_input_verification_code=0x7f100932;

        public static final int login_invite_btn_accept=0x7f100933;

        public static final int login_invite_btn_refuse=0x7f100934;

        public static final int login_other_method=0x7f100935;

        public static final int login_register_complete=0x7f100936;

        public static final int login_set_name_remind=0x7f100937;

        public static final int login_set_password=0x7f100938;

        public static final int login_set_password_remind=0x7f100939;

        public static final int login_set_password_rule=0x7f10093a;

        public static final int login_set_real_name=0x7f10093b;

        public static final int login_term_one=0x7f10093c;

        public static final int login_term_point=0x7f10093d;

        public static final int login_term_three=0x7f10093e;

        public static final int login_term_toast=0x7f10093f;

        public static final int login_term_two=0x7f100940;

        public static final int login_to_register=0x7f100941;

        public static final int login_wx=0x7f100942;

        public static final int logistics_information=0x7f100943;

        /**
         * The name is kept in its mixed case exactly as declared. Callers must reference it with the
         * same spelling, since Java identifiers are case-sensitive.
         */
        public static final int logoutTip=0x7f100944;

        public static final int look_my_privilege=0x7f100945;

        public static final int look_other=0x7f100946;

        public static final int m_post_hw_ok=0x7f100947;

        public static final int m_post_hw_title=0x7f100948;

        public static final int m_principal_str=0x7f100949;

        public static final int m_tab_more=0x7f10094a;

        public static final int main_create_organization_str=0x7f10094b;

        public static final int main_join_organization_str=0x7f10094c;

        public static final int main_no_organization_info_str=0x7f10094d;

        public static final int main_tab_find=0x7f10094e;

        public static final int main_tab_mine=0x7f10094f;

        public static final int main_tab_news=0x7f100950;

        public static final int main_tab_teach=0x7f100951;

        public static final int market_category_cannot_use=0x7f100952;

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

        public static final int material_slider_range_end=0x7f100960;

        public static final int material_slider_range_start=0x7f100961;

        public static final int mayanjson_err01=0x7f100962;

        public static final int mc_charge_coin=0x7f100963;

        public static final int mc_charge_now=0x7f100964;

        public static final int mc_charge_sum=0x7f100965;

        public static final int mc_coin_unit=0x7f100966;

        public static final int mc_detail=0x7f100967;

        public static final int mc_detail_title=0x7f100968;

        public static final int mc_mission=0x7f100969;

        public static final int mc_mission_completed=0x7f10096a;

        public static final int mc_mission_day=0x7f10096b;

        public static final int mc_mission_fesh=0x7f10096c;

        public static final int mc_mission_go=0x7f10096d;

        public static final int mc_mission_unit=0x7f10096e;

        public static final int mc_pay_protocol=0x7f10096f;

        public static final int mc_pay_protocol_click=0x7f100970;

        public static final int mc_pay_type=0x7f100971;

        public static final int me_is_mechanism_principal=0x7f100972;

        public static final int mechanism_principal_str=0x7f100973;

        public static final int media_information=0x7f100974;

        public static final int mei_str=0x7f100975;

        public static final int meijin_str=0x7f100976;

        public static final int member_cp=0x7f100977;

        public static final int member_exchange_text1=0x7f100978;

        /**
         * member_exchange_text10 sorts between text1 and text2, so its id is 0x7f100979 rather than the
         * highest in the group. There is no text9, and text8 at 0x7f100980 closes the run.
         */
        public static final int member_exchange_text10=0x7f100979;

        public static final int member_exchange_text2=0x7f10097a;

        public static final int member_exchange_text3=0x7f10097b;

        public static final int member_exchange_text4=0x7f10097c;

        public static final int member_exchange_text5=0x7f10097d;

        public static final int member_exchange_text6=0x7f10097e;

        public static final int member_exchange_text7=0x7f10097f;

        public static final int member_exchange_text8=0x7f100980;

        public static final int membership_due=0x7f100981;

        public static final int membership_renewal=0x7f100982;

        /**
         * The double underscore sorts before any letter, so the three mi__ entries come ahead of
         * mi_bit_rate. Renaming one to a single underscore would move it later and renumber its
         * neighbours.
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

        public static final int mine_campus=0x7f100994;

        public static final int mine_class=0x7f100995;

        public static final int mine_coin=0x7f100996;

        public static final int mine_coin_title=0x7f100997;

        public static final int mine_contact=0x7f100998;

        public static final int mine_course_studyed=0x7f100999;

        public static final int mine_courseware=0x7f10099a;

        public static final int mine_create_work=0x7f10099b;

        public static final int mine_di_str=0x7f10099c;

        public static final int mine_dorpbox_create_dir=0x7f10099d;

        public static final int mine_dorpbox_upload=0x7f10099e;

        public static final int mine_duo_dorpbox=0x7f10099f;

        public static final int mine_duo_dorpbox_hint=0x7f1009a0;

        public static final int mine_duo_music=0x7f1009a1;

        public static final int mine_ftp_upload=0x7f1009a2;

        public static final int mine_have_download=0x7f1009a3;

        public static final int mine_hw=0x7f1009a4;

        public static final int mine_hw_no_pack=0x7f1009a5;

        /**
         * mine_hw_status1 to mine_hw_status4 are adjacent, 0x7f1009a6 to 0x7f1009a9. That holds only
         * while no new name sorts between them.
         */
        public static final int mine_hw_status1=0x7f1009a6;

        public static final int mine_hw_status2=0x7f1009a7;

        public static final int mine_hw_status3=0x7f1009a8;

        public static final int mine_hw_status4=0x7f1009a9;

        public static final int mine_hw_wdp=0x7f1009aa;

        public static final int mine_hw_ydp=0x7f1009ab;

        public static final int mine_iamge_upload=0x7f1009ac;

        public static final int mine_information=0x7f1009ad;

        public static final int mine_input_new_pw=0x7f1009ae;

        public static final int mine_input_new_pw1=0x7f1009af;

        public static final int mine_invitation=0x7f1009b0;

        public static final int mine_invite_code_title=0x7f1009b1;

        public static final int mine_invite_code_tv1=0x7f1009b2;

        public static final int mine_invite_code_tv2=0x7f1009b3;

        public static final int mine_invite_code_tv3=0x7f1009b4;

        public static final int mine_invite_code_tv4=0x7f1009b5;

        public static final int mine_invite_code_tv5=0x7f1009b6;

        public static final int mine_invite_code_tv6=0x7f1009b7;

        public static final int mine_ke_str=0x7f1009b8;

        public static final int mine_live=0x7f1009b9;

        public static final int mine_live_history=0x7f1009ba;

        public static final int mine_live_product=0x7f1009bb;

        public static final int mine_live_subscribe=0x7f1009bc;

        public static final int mine_load=0x7f1009bd;

        public static final int mine_look_hw_detail=0x7f1009be;

        public static final int mine_looked_course=0x7f1009bf;

        public static final int mine_maturity_information=0x7f1009c0;

        public static final int mine_music_pic_upload=0x7f1009c1;

        public static final int mine_music_upload=0x7f1009c2;

        public static final int mine_my_campus=0x7f1009c3;

        public static final int mine_my_class=0x7f1009c4;

        public static final int mine_my_coin=0x7f1009c5;

        public static final int mine_my_collect=0x7f1009c6;

        public static final int mine_my_order=0x7f1009c7;

        public static final int mine_my_shopcart=0x7f1009c8;

        public static final int mine_my_walllet=0x7f1009c9;

        public static final int mine_no_class_str=0x7f1009ca;

        public static final int mine_no_course_str=0x7f1009cb;

        public static final int mine_no_work=0x7f1009cc;

        public static final int mine_old_phone=0x7f1009cd;

        public static final int mine_pdf_upload=0x7f1009ce;

        public static final int mine_report=0x7f1009cf;

        public static final int mine_rhythm=0x7f1009d0;

        public static final int mine_schedule=0x7f1009d1;

        public static final int mine_stu_class_tab=0x7f1009d2;

        /**
         * This is the last id in the excerpt. From 0x7f10082e to 0x7f1009d3 is 2094 to 2515, which is
         * 422 values for the 422 constants here, so the run is unbroken.
         */
        public static final int mine_stu_learn_first=0x7f1009d3;

        /**
         * String resource identifiers.
         */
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

        /**
         * Resource identifiers for string entries.
         */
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
        public static final int base_share_back = 0x7f100109;
        public static final int base_share_cancel = 0x7f10010a;
        public static final int base_share_refuse = 0x7f10010c;
        public static final int basetxt_login_cancel = 0x7f100358;
        public static final int basetxt_login_fail = 0x7f100359;
        public static final int basetxt_login_refuse = 0x7f10035b;
        public static final int basetxt_payment_cancel = 0x7f1003ff;
        public static final int basetxt_payment_fail = 0x7f100400;
        public static final int basetxt_payment_success1512 = 0x7f100402;
    }
}
