/*
 * Maps each string resource name to a fixed int id, so code can name a text by a field that the
 * compiler checks instead of a bare number, then pass that id to an Android lookup such as
 * Context.getString. No method or mutable state is shared here. Ids written with an initializer
 * are constants, and the rest are assigned once in the static block while the class is
 * initialized. In the fields shown, ids rise as names go in character order, which lets a reader
 * check a value against its neighbours. Gaps and digit ordering still mean that no id should be
 * worked out from another.
 */
package mcom.jduo;

/**
 * The class is final and has only static members, so it is never extended and an instance would
 * hold nothing; callers read the fields through the class name. A static final int with a constant
 * initializer is a compile-time constant, and javac copies its value into every class that reads
 * it. A changed id therefore reaches those callers only after they are compiled again.
 */
public final class R$string {

	/**
	 * This sorts first because names are compared character by character: both names start with
	 * 'a', then 'a' comes before the 'c' of account_login_other. The camel-case name is kept as it
	 * stands alongside the underscore names around it.
	 */
	public static final int aatRhythmEmpty = 2131755041;
	public static final int account_login_other = 2131755092;
	public static final int app_name_tile = 2131755177;
	public static final int approval_btn1 = 2131755189;
	public static final int approval_btn2 = 2131755190;
	public static final int approval_btn3 = 2131755191;
	public static final int approval_btn4 = 2131755192;
	public static final int approval_btn5 = 2131755193;
	/**
	 * No field here holds 2131755194, the value between approval_btn5 (2131755193) and
	 * approval_btn7 (2131755195). Adding an offset to approval_btn1 can therefore produce an id
	 * that no name in this class covers, so each button should be read through its own field.
	 */
	public static final int approval_btn7 = 2131755195;
	/**
	 * approval_tab1 through approval_tab9 are consecutive, 2131755197 to 2131755205, only because
	 * every suffix is a single digit. The jm_tab fields further down show that two-digit suffixes
	 * break such a run, so code that indexes tabs should keep using the named fields.
	 */
	public static final int approval_hint1 = 2131755196;
	public static final int approval_tab1 = 2131755197;
	public static final int approval_tab2 = 2131755198;
	public static final int approval_tab3 = 2131755199;
	public static final int approval_tab4 = 2131755200;
	public static final int approval_tab5 = 2131755201;
	public static final int approval_tab6 = 2131755202;
	public static final int approval_tab7 = 2131755203;
	public static final int approval_tab8 = 2131755204;
	public static final int approval_tab9 = 2131755205;
	public static final int approval_title = 2131755206;
	public static final int back_homepage = 2131755219;
	public static final int base_colon = 2131755232;
	public static final int base_complete = 2131755233;
	public static final int base_disable_tip = 2131755235;
	public static final int base_enable_tip = 2131755239;
	public static final int base_exit_tag = 2131755241;
	public static final int base_jmtype_area = 2131755248;
	public static final int base_jmtype_single = 2131755249;
	public static final int base_next = 2131755255;
	public static final int base_sure = 2131755279;
	public static final int base_volley_data_null = 2131755296;
	public static final int base_volley_no_data = 2131755299;
	/**
	 * The basetxt_ group comes after every base_ name because '_' (0x5f) sorts before 't' (0x74):
	 * base_volley_no_data is 2131755299 and basetxt_already_paid129 starts at 2131755365. Trailing
	 * digits such as 129 are simply part of the name, and nothing in this class reads them.
	 */
	public static final int basetxt_already_paid129 = 2131755365;
	public static final int basetxt_are_youproduct4330 = 2131755398;
	public static final int basetxt_buyer_paid1015 = 2131755440;
	public static final int basetxt_choose_l_album2321 = 2131755474;
	public static final int basetxt_cluber_zone = 2131755501;
	public static final int basetxt_complete6 = 2131755523;
	public static final int basetxt_consignee912 = 2131755528;
	public static final int basetxt_course66 = 2131755542;
	public static final int basetxt_creation_time1315 = 2131755549;
	public static final int basetxt_current_learning = 2131755553;
	public static final int basetxt_default76 = 2131755581;
	/**
	 * '6' (0x36) sorts before '_' (0x5f), so basetxt_delete66 (2131755582) comes before
	 * basetxt_delete__failed2518 (2131755584), even though a reader might expect the word form to
	 * come first.
	 */
	public static final int basetxt_delete66 = 2131755582;
	public static final int basetxt_delete__failed2518 = 2131755584;
	public static final int basetxt_dtitle_tag1 = 2131755619;
	public static final int basetxt_edit46 = 2131755622;
	public static final int basetxt_element73 = 2131755627;
	public static final int basetxt_etude_library = 2131755639;
	public static final int basetxt_failed_uantity2518 = 2131755662;
	public static final int basetxt_freight79 = 2131755703;
	public static final int basetxt_freighthipping2118 = 2131755704;
	public static final int basetxt_get_data_empty = 2131755712;
	public static final int basetxt_get_data_fail = 2131755713;
	public static final int basetxt_gold_co_up_now2121 = 2131755732;
	public static final int basetxt_gold_end_tag = 2131755739;
	public static final int basetxt_immediarvation2112 = 2131755779;
	public static final int basetxt_insuff_space2621 = 2131755797;
	public static final int basetxt_insuffiecharge3624 = 2131755798;
	public static final int basetxt_master_class = 2131755876;
	public static final int basetxt_master_column = 2131755877;
	public static final int basetxt_modify_address1812 = 2131755898;
	public static final int basetxt_music56 = 2131755904;
	public static final int basetxt_new_address1112 = 2131755931;
	public static final int basetxt_new_arrival = 2131755932;
	public static final int basetxt_new_rcmm = 2131755936;
	public static final int basetxt_no_commted_yet3721 = 2131755954;
	public static final int basetxt_no_commty_data1715 = 2131755955;
	public static final int basetxt_no_data_tag3 = 2131755961;
	public static final int basetxt_no_logirmation2418 = 2131755972;
	public static final int basetxt_no_timeoadcast2618 = 2131755983;
	public static final int basetxt_oh_i_see812 = 2131755999;
	public static final int basetxt_open_a_member1312 = 2131756007;
	public static final int basetxt_order_number1215 = 2131756011;
	public static final int basetxt_payment76 = 2131756030;
	public static final int basetxt_photograph106 = 2131756049;
	public static final int basetxt_played_end_tag = 2131756066;
	public static final int basetxt_playing_end_tag = 2131756070;
	public static final int basetxt_please__upload4527 = 2131756081;
	public static final int basetxt_please_address3021 = 2131756083;
	public static final int basetxt_please_cations3221 = 2131756085;
	public static final int basetxt_please_product4530 = 2131756100;
	public static final int basetxt_preservation126 = 2131756130;
	public static final int basetxt_previewed_end_tag = 2131756132;
	public static final int basetxt_purchasuantity3633 = 2131756151;
	public static final int basetxt_rcmm_study = 2131756155;
	public static final int basetxt_receipt_address1513 = 2131756161;
	public static final int basetxt_recharge86 = 2131756165;
	public static final int basetxt_refresh76 = 2131756173;
	public static final int basetxt_registrivities2312 = 2131756181;
	public static final int basetxt_reservations1212 = 2131756192;
	public static final int basetxt_rmb32 = 2131756204;
	public static final int basetxt_rmb33 = 2131756205;
	public static final int basetxt_save_failure1212 = 2131756210;
	public static final int basetxt_seller_shipped1815 = 2131756230;
	public static final int basetxt_shoppinn_added2818 = 2131756263;
	public static final int basetxt_start_live1012 = 2131756276;
	public static final int basetxt_supplier812 = 2131756299;
	public static final int basetxt_sure_tag = 2131756301;
	public static final int basetxt_teach_achievements = 2131756307;
	public static final int basetxt_temporaishment3830 = 2131756320;
	public static final int basetxt_the_adde_empty2918 = 2131756334;
	public static final int basetxt_the_phoe_empty2718 = 2131756366;
	public static final int basetxt_this_limembers4924 = 2131756403;
	public static final int basetxt_ticketsd_coins2221 = 2131756411;
	public static final int basetxt_total56 = 2131756424;
	public static final int basetxt_total57 = 2131756425;
	public static final int basetxt_transacmpleted2115 = 2131756430;
	public static final int basetxt_upload612 = 2131756453;
	public static final int basetxt_uploadfailed2218 = 2131756462;
	public static final int basetxt_user_nae_empty2624 = 2131756467;
	public static final int basetxt_video_book = 2131756473;
	public static final int basetxt_vip_audio = 2131756498;
	public static final int basetxt_vip_live = 2131756500;
	public static final int basetxt_vip_s_courses = 2131756501;
	public static final int basetxt_waiting_to_pay2518 = 2131756506;
	public static final int basetxt_waybill_number1412 = 2131756510;
	public static final int basetxt_week_star = 2131756521;
	public static final int basetxt_you_havrmation4727 = 2131756554;
	/**
	 * This is the last id set by a field initializer, 2131756574. The static block starts at
	 * 2131756575 with big_image_save_fail, so both parts together form one rising sequence.
	 */
	public static final int big_image_loading = 2131756574;

	// Ids of string resources whose fields are declared elsewhere in this class
	static {
		// These assignments run once, in the order written, when the class is initialized. Nothing
		// in this class writes the fields again afterward.
		big_image_save_fail = 2131756575;
		big_image_save_success = 2131756576;
		big_image_saving = 2131756577;
		btn_disable = 2131756587;
		btn_enable = 2131756588;
		buy_shop_maxinum = 2131756598;
		buy_shop_mininum = 2131756599;
		cancel = 2131756637;
		capture_show_title = 2131756640;
		compare_last_week = 2131756734;
		contract_address_tab = 2131756745;
		contract_agree_btn = 2131756746;
		contract_agree_btn_payready = 2131756747;
		// contract_bank1 to contract_bank5 run without a gap from 2131756748 to 2131756752.
		// contract_complete follows at 2131756753, ahead of contract_complete1, because a name
		// that ends sorts before any longer name that starts with it.
		contract_bank1 = 2131756748;
		contract_bank2 = 2131756749;
		contract_bank3 = 2131756750;
		contract_bank4 = 2131756751;
		contract_bank5 = 2131756752;
		contract_complete = 2131756753;
		contract_complete1 = 2131756754;
		contract_complete2 = 2131756755;
		contract_complete3 = 2131756756;
		contract_complete4 = 2131756757;
		contract_complete5 = 2131756758;
		contract_complete6 = 2131756759;
		contract_complete7 = 2131756760;
		contract_cost1 = 2131756761;
		contract_cost2 = 2131756762;
		contract_cost3 = 2131756763;
		contract_cost4 = 2131756764;
		contract_cost5 = 2131756765;
		contract_cost_title = 2131756766;
		contract_manager = 2131756767;
		contract_pay_bank = 2131756768;
		contract_pay_bank_desc = 2131756769;
		contract_pay_other = 2131756770;
		contract_pay_other_desc = 2131756771;
		contract_pay_tab = 2131756772;
		contract_title = 2131756773;
		contract_top_desc = 2131756774;
		course_btn_disable = 2131756777;
		course_btn_enable = 2131756778;
		course_category_str = 2131756779;
		course_create_new = 2131756780;
		course_disable_tip = 2131756781;
		course_edit_non_routin = 2131756782;
		course_edit_routine = 2131756783;
		course_enable_tip = 2131756784;
		course_every_time_num = 2131756785;
		course_group = 2131756786;
		course_in_category = 2131756787;
		course_keci = 2131756788;
		course_name = 2131756790;
		course_name_hint = 2131756792;
		course_num = 2131756794;
		course_set_no = 2131756798;
		course_set_qj1 = 2131756799;
		course_set_qj_tip = 2131756800;
		course_set_sq3 = 2131756801;
		course_set_sq4 = 2131756802;
		course_set_sq5 = 2131756803;
		course_set_sq_tip = 2131756804;
		course_set_tab_qj = 2131756805;
		course_set_tab_sq = 2131756806;
		course_set_yes = 2131756807;
		course_setting_add = 2131756808;
		course_setting_title = 2131756809;
		course_single = 2131756810;
		course_tips = 2131756814;
		course_to_edit = 2131756815;
		course_toast_min = 2131756816;
		course_toast_num_max = 2131756817;
		course_toast_num_min = 2131756818;
		course_toast_price_zero = 2131756819;
		course_total_price = 2131756820;
		course_unit_price = 2131756823;
		customer_services_check_qrcode = 2131756851;
		data_loading = 2131756853;
		decode_exception = 2131756862;
		decode_fail = 2131756863;
		delete = 2131756869;
		discount_add = 2131756873;
		discount_add_discount = 2131756874;
		discount_add_remission = 2131756876;
		discount_delete_sure = 2131756877;
		discount_delete_tip = 2131756878;
		discount_desc_hint = 2131756879;
		discount_desc_need = 2131756880;
		discount_manager = 2131756881;
		discount_name_hint = 2131756882;
		discount_name_need = 2131756883;
		discount_need_input = 2131756884;
		discount_reset = 2131756885;
		discount_shuoming = 2131756886;
		discount_tab1 = 2131756887;
		discount_tab2 = 2131756888;
		discount_tip = 2131756889;
		discount_zhe = 2131756890;
		diy_add_name = 2131756891;
		diy_banzou_name = 2131756892;
		diy_fst_info = 2131756893;
		diy_fst_name = 2131756894;
		diy_ftp_title = 2131756895;
		diy_jiepai_name = 2131756896;
		diy_music_fst_info = 2131756897;
		diy_music_pic_title = 2131756898;
		diy_music_slc_audio_info = 2131756899;
		diy_music_slc_audio_title = 2131756900;
		diy_music_slc_file_info = 2131756901;
		diy_music_slc_file_title = 2131756902;
		diy_sec_name = 2131756903;
		diy_slc_audio_file = 2131756904;
		diy_slc_file_info_end = 2131756905;
		diy_slc_file_info_start = 2131756906;
		diy_slc_file_name = 2131756907;
		diy_slc_file_title = 2131756908;
		diy_slc_preshow = 2131756909;
		diy_slc_saveftp = 2131756910;
		diy_slc_savemusic = 2131756911;
		diy_trd_name = 2131756912;
		diy_uplaod_nomal = 2131756913;
		diy_uplaod_select = 2131756914;
		diy_xml_name = 2131756915;
		diy_yueqi_name = 2131756916;
		dropbox_campus = 2131756922;
		dropbox_live_file_tip = 2131756923;
		dropbox_personal = 2131756924;
		dropbox_public = 2131756925;
		file_save_to = 2131756973;
		filtrate_str = 2131756974;
		find_mine = 2131756975;
		find_no_campus1 = 2131756976;
		find_no_campus2 = 2131756977;
		find_resource4 = 2131756981;
		find_resource5 = 2131756982;
		find_title = 2131756983;
		flash_strong = 2131756985;
		fms_information_from = 2131756986;
		franchise_area_input_hint = 2131756989;
		franchise_btn_detail = 2131756990;
		franchise_cert_num1 = 2131756992;
		franchise_cert_num1_hint = 2131756993;
		franchise_committed_tips_two = 2131756994;
		franchise_desc = 2131756995;
		franchise_name_str = 2131756996;
		franchise_org_acreage_str = 2131756998;
		franchise_org_area_str = 2131756999;
		franchise_org_area_tips = 2131757000;
		franchise_org_category_str = 2131757001;
		franchise_org_date_str = 2131757002;
		franchise_org_name_str = 2131757003;
		franchise_org_name_tips = 2131757004;
		franchise_org_phone_str = 2131757005;
		franchise_org_phone_tips = 2131757006;
		franchise_principal = 2131757007;
		franchise_principal_hint = 2131757008;
		franchise_principal_info_tips = 2131757009;
		franchise_title_four = 2131757010;
		franchise_title_one = 2131757011;
		franchise_title_three = 2131757012;
		franchise_title_to_join = 2131757013;
		franchise_title_two = 2131757014;
		free_membership_registration = 2131757015;
		get_pic_fail = 2131757025;
		hand_id_card = 2131757041;
		have_check = 2131757043;
		highlight_replays = 2131757085;
		hint_input = 2131757089;
		hint_select = 2131757093;
		hw_fujian_tip = 2131757117;
		id_card_info_completion = 2131757147;
		id_card_photo = 2131757149;
		id_card_upload_requirements = 2131757152;
		id_card_upload_requirements_desc = 2131757153;
		immediately_to_watch = 2131757172;
		include_freight = 2131757175;
		into_vip_zone = 2131757189;
		jd_mine_study = 2131757208;
		jian_str = 2131757209;
		jm_btn_agree = 2131757212;
		jm_btn_refuse = 2131757213;
		jm_detail_title = 2131757214;
		jm_expire_tip1 = 2131757217;
		jm_expire_tip2 = 2131757218;
		jm_expire_title = 2131757219;
		jm_hint_address = 2131757220;
		jm_hint_remark = 2131757221;
		jm_mine_debt = 2131757222;
		jm_reapply = 2131757223;
		// Ordering follows characters, not the number in the suffix. jm_tab1 is 2131757224 and
		// jm_tab10 is 2131757225, while jm_tab2 comes only at 2131757235, after jm_tab19. Code
		// that reached tab n by adding n - 1 to jm_tab1 would get jm_tab10 when n is 2, so each
		// tab must use its own field.
		jm_tab1 = 2131757224;
		jm_tab10 = 2131757225;
		jm_tab11 = 2131757226;
		jm_tab12 = 2131757227;
		jm_tab13 = 2131757228;
		jm_tab14 = 2131757229;
		jm_tab15 = 2131757230;
		jm_tab16 = 2131757231;
		jm_tab17 = 2131757232;
		jm_tab18 = 2131757233;
		jm_tab19 = 2131757234;
		jm_tab2 = 2131757235;
		jm_tab20 = 2131757236;
		jm_tab21 = 2131757237;
		jm_tab22 = 2131757238;
		// No jm_tab23 is declared, and jm_tab24 (2131757239) comes straight after jm_tab22
		// (2131757238). The ids stay contiguous here even though the numbered names skip one.
		jm_tab24 = 2131757239;
		jm_tab25 = 2131757240;
		jm_tab3 = 2131757241;
		jm_tab4 = 2131757242;
		jm_tab5 = 2131757243;
		jm_tab6 = 2131757244;
		jm_tab7 = 2131757245;
		jm_tab8 = 2131757246;
		jm_tab9 = 2131757247;
		kong_no_net_one = 2131757269;
		kong_no_net_two = 2131757270;
		kong_no_shop_one = 2131757275;
		kong_no_shop_two = 2131757276;
		license_hint1 = 2131757284;
		license_hint2 = 2131757285;
		license_hint3 = 2131757286;
		license_tab1 = 2131757287;
		license_tab2 = 2131757288;
		license_tab3 = 2131757289;
		license_tip = 2131757290;
		license_title = 2131757291;
		license_up_title = 2131757292;
		live_location1 = 2131757297;
		live_location2 = 2131757298;
		live_main_no = 2131757299;
		live_play_main = 2131757321;
		live_practice_partner = 2131757322;
		main_tab_find = 2131757390;
		main_tab_mine = 2131757391;
		main_tab_news = 2131757392;
		main_tab_teach = 2131757393;
		member_exchange_text1 = 2131757432;
		// member_exchange_text10 (2131757433) sits between text1 (2131757432) and text2
		// (2131757434) in the same way as jm_tab. No text9 exists, so text8 at 2131757440 closes
		// the run.
		member_exchange_text10 = 2131757433;
		member_exchange_text2 = 2131757434;
		member_exchange_text3 = 2131757435;
		member_exchange_text4 = 2131757436;
		member_exchange_text5 = 2131757437;
		member_exchange_text6 = 2131757438;
		member_exchange_text7 = 2131757439;
		member_exchange_text8 = 2131757440;
		mine_dorpbox_create_dir = 2131757469;
		mine_dorpbox_upload = 2131757470;
		mine_duo_music = 2131757473;
		mine_ftp_upload = 2131757474;
		mine_iamge_upload = 2131757484;
		mine_music_pic_upload = 2131757505;
		mine_music_upload = 2131757506;
		mine_pdf_upload = 2131757518;
		mine_rhythm = 2131757520;
		mine_tv_assetcode = 2131757528;
		mine_tv_authcode = 2131757529;
		mine_tv_binded = 2131757530;
		mine_tv_bindtime = 2131757531;
		mine_tv_classroom = 2131757532;
		mine_tv_classroomhint = 2131757533;
		mine_tv_clearbind = 2131757534;
		mine_tv_endtime = 2131757535;
		mine_tv_lastlogin = 2131757536;
		mine_tv_notip = 2131757537;
		mine_tv_renew = 2131757538;
		mine_tv_school = 2131757539;
		mine_tv_schoolauth = 2131757540;
		mine_tv_schoolhint = 2131757541;
		mine_tv_unbind = 2131757542;
		mine_tvrenew_day_tab = 2131757543;
		mine_tvrenew_dp_tab = 2131757544;
		mine_tvrenew_pay_tab = 2131757545;
		mine_video_upload = 2131757547;
		missing_border = 2131757548;
		mmine_tv = 2131757570;
		mmine_tv_renew_title = 2131757571;
		national_id_card_face = 2131757685;
		no_practice_cur_week = 2131757716;
		no_practice_last_week = 2131757717;
		norm = 2131757722;
		order_invalid = 2131757732;
		organization_str = 2131757747;
		pay_from_wx = 2131757899;
		permission_no_need_permission = 2131757923;
		permission_no_need_storage = 2131757927;
		photo_blur = 2131757939;
		pickerview_year = 2131757948;
		please_input_str = 2131757957;
		please_select_str = 2131757962;
		please_upload_hand_id_card = 2131757964;
		please_upload_id_card_national = 2131757965;
		please_upload_id_card_photo = 2131757966;
		prepare_knock = 2131757975;
		preview = 2131757977;
		qrcode_info = 2131757986;
		qrcode_info_fail_reason = 2131757987;
		qrcode_info_get_fail = 2131757988;
		remission_add = 2131758009;
		remission_delete_tip = 2131758010;
		remission_reset = 2131758011;
		// The rhythm_act run repeats the digit ordering and also has holes in its ids.
		// rhythm_act27 is 2131758043 and rhythm_act30 is 2131758045, and no field here holds
		// 2131758044; the same applies to the missing names 28, 29, 3, 38 to 40 and 44.
		rhythm_act1 = 2131758024;
		rhythm_act10 = 2131758025;
		rhythm_act11 = 2131758026;
		rhythm_act12 = 2131758027;
		rhythm_act13 = 2131758028;
		rhythm_act14 = 2131758029;
		rhythm_act15 = 2131758030;
		rhythm_act16 = 2131758031;
		rhythm_act17 = 2131758032;
		rhythm_act18 = 2131758033;
		rhythm_act19 = 2131758034;
		rhythm_act2 = 2131758035;
		rhythm_act20 = 2131758036;
		rhythm_act21 = 2131758037;
		rhythm_act22 = 2131758038;
		rhythm_act23 = 2131758039;
		rhythm_act24 = 2131758040;
		rhythm_act25 = 2131758041;
		rhythm_act26 = 2131758042;
		rhythm_act27 = 2131758043;
		rhythm_act30 = 2131758045;
		rhythm_act31 = 2131758046;
		rhythm_act32 = 2131758047;
		rhythm_act33 = 2131758048;
		rhythm_act34 = 2131758049;
		rhythm_act35 = 2131758050;
		rhythm_act36 = 2131758051;
		rhythm_act37 = 2131758052;
		rhythm_act4 = 2131758054;
		rhythm_act41 = 2131758056;
		rhythm_act42 = 2131758057;
		rhythm_act43 = 2131758058;
		rhythm_act45 = 2131758060;
		rhythm_act46 = 2131758061;
		rhythm_act47 = 2131758062;
		rhythm_act48 = 2131758063;
		rhythm_act49 = 2131758064;
		rhythm_act5 = 2131758065;
		// A wider hole appears here: rhythm_act5 is 2131758065 but rhythm_act6 is 2131758070, so
		// four values in between belong to no field of this class.
		rhythm_act6 = 2131758070;
		rhythm_act7 = 2131758071;
		rhythm_act8 = 2131758072;
		rhythm_act9 = 2131758073;
		rhythm_challenge = 2131758075;
		rhythm_challenge_desc = 2131758077;
		rhythm_dev_off_link = 2131758079;
		rhythm_real_beat = 2131758081;
		rhythm_should_beat = 2131758083;
		rhythm_train_stat = 2131758088;
		// The suffixes day, total and week are in alphabetical order, so their ids 2131758089 to
		// 2131758091 follow that order and not any ordering of time spans.
		rhythm_train_stat_day = 2131758089;
		rhythm_train_stat_total = 2131758090;
		rhythm_train_stat_week = 2131758091;
		rhythm_vag_grade = 2131758092;
		right_more = 2131758093;
		s_slc_next = 2131758209;
		save_str = 2131758285;
		scan_album = 2131758299;
		scan_decoding = 2131758300;
		school_tv = 2131758306;
		school_tv_notip = 2131758307;
		select_all = 2131758315;
		select_shop_type = 2131758328;
		set_kejian_ok = 2131758336;
		set_kejian_title = 2131758337;
		share_app_name = 2131758378;
		shop_num = 2131758387;
		string_ci = 2131758435;
		string_daojishi = 2131758436;
		string_fen = 2131758437;
		string_fenzhong = 2131758438;
		string_finish = 2131758439;
		string_miao = 2131758440;
		string_num_tab = 2131758443;
		string_rank_no_record = 2131758444;
		string_rank_tab = 2131758445;
		string_shangsheng = 2131758446;
		// string_week1 through string_week7 are seven consecutive ids, 2131758449 to 2131758455,
		// so for n from 1 to 7, string_week1 + (n - 1) equals the matching field. Single-digit
		// names are what keep this run in numeric order, unlike jm_tab.
		string_week1 = 2131758449;
		string_week2 = 2131758450;
		string_week3 = 2131758451;
		string_week4 = 2131758452;
		string_week5 = 2131758453;
		string_week6 = 2131758454;
		string_week7 = 2131758455;
		string_xiajiang = 2131758456;
		string_xiaoshi = 2131758457;
		stu_hetong_confirm = 2131758460;
		tab_discount = 2131758507;
		tab_discount_desc = 2131758508;
		tab_discount_name = 2131758509;
		tab_remission = 2131758514;
		taken_the_sample = 2131758515;
		tch_adp_sm_leads_name = 2131758532;
		teach_select_campus_pic = 2131758561;
		text_commit = 2131758573;
		to_buy_tickets = 2131758586;
		train_stat = 2131758597;
		try_again = 2131758598;
		// This is the highest id in the class, 2131758647, which is 15725000 below
		// Integer.MAX_VALUE (2147483647). Every id here is therefore a positive int, and comparing
		// two ids as signed values gives the same order as their names.
		warn_auth_info_commit_completion = 2131758647;
	}
}
