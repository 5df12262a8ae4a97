package com.zalrabex.duoteach;

/**
 * Excerpt: a slice of the generated string-resource id class. This part declares
 * the constants from hms_push_vmall through mine_stu_learn_first. It uses no
 * members from the other parts of the class.
 */
public final class R$string {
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
}
