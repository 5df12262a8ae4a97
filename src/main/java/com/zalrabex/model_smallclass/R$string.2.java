package com.zalrabex.model_smallclass;

/**
 * String resource constants, each mapping a resource name to its numeric id.
 */
public final class R$string {
	/**
	 * Ids follow the Android 0xPPTTEEEE layout. 0x7f is the application package, 0x10 is the type
	 * byte every id in this class shares, and the low 16 bits are the entry index. This first
	 * entry is 0x01cb, which is index 459.
	 */
	public static final int basetxt_chapterduction2012 = 0x7f1001cb;
	/**
	 * Each constant is exactly one more than the one above it, and the order matches the names
	 * sorted by character code. Two names with the same number would resolve to the same string,
	 * so the run must stay one-to-one and gap-free.
	 */
	public static final int basetxt_check_tta_list1718 = 0x7f1001cc;
	/**
	 * These are static final int constants with constant initializers, so Java copies their values
	 * into every class that reads them. Changing a number here does not change classes already
	 * compiled against the old value.
	 */
	public static final int basetxt_checkin_failed2827 = 0x7f1001cd;
	public static final int basetxt_checkinrmation2012 = 0x7f1001ce;
	public static final int basetxt_china_mts_bank2012 = 0x7f1001cf;
	public static final int basetxt_choose__method2118 = 0x7f1001d0;
	public static final int basetxt_choose_address2218 = 0x7f1001d1;
	public static final int basetxt_choose_l_album2321 = 0x7f1001d2;
	public static final int basetxt_choose_nk_card1615 = 0x7f1001d3;
	/**
	 * An underscore (0x5F) sorts before any lowercase letter, which is why choose_nk_card1615
	 * comes before choosealbums1818.
	 */
	public static final int basetxt_choosealbums1818 = 0x7f1001d4;
	public static final int basetxt_choosincourses2218 = 0x7f1001d5;
	public static final int basetxt_city43 = 0x7f1001d6;
	/**
	 * A digit sorts before an underscore, so class6 comes before class_class1112 and takes the
	 * lower id.
	 */
	public static final int basetxt_class6 = 0x7f1001d7;
	public static final int basetxt_class_class1112 = 0x7f1001d8;
	public static final int basetxt_class_head1012 = 0x7f1001d9;
	public static final int basetxt_class_hour106 = 0x7f1001da;
	public static final int basetxt_class_length1212 = 0x7f1001db;
	public static final int basetxt_class_members_1415 = 0x7f1001dc;
	public static final int basetxt_class_name1012 = 0x7f1001dd;
	public static final int basetxt_class_news1012 = 0x7f1001de;
	public static final int basetxt_class_sle_card199 = 0x7f1001df;
	/**
	 * Names that differ only in their trailing digits are separate entries. class_time1012
	 * resolves to 0x7f1001e0 and class_time1015 to 0x7f1001e1, so they are not interchangeable.
	 */
	public static final int basetxt_class_time1012 = 0x7f1001e0;
	/**
	 * '1' (0x31) sorts before '_' (0x5F), so class_time1015 comes before class_time_week.
	 */
	public static final int basetxt_class_time1015 = 0x7f1001e1;
	public static final int basetxt_class_time_week = 0x7f1001e2;
	public static final int basetxt_class_type106 = 0x7f1001e3;
	public static final int basetxt_classrocontent1712 = 0x7f1001e4;
	public static final int basetxt_clean_ucaching1612 = 0x7f1001e5;
	public static final int basetxt_click_ohe_card1712 = 0x7f1001e6;
	public static final int basetxt_click_t_photos2218 = 0x7f1001e7;
	public static final int basetxt_click_tck_type3536 = 0x7f1001e8;
	public static final int basetxt_click_tlayback2218 = 0x7f1001e9;
	public static final int basetxt_click_treement9060 = 0x7f1001ea;
	public static final int basetxt_click_ud_video1818 = 0x7f1001eb;
	public static final int basetxt_clip46 = 0x7f1001ec;
	public static final int basetxt_cluber_zone = 0x7f1001ed;
	public static final int basetxt_collec_class169 = 0x7f1001ee;
	public static final int basetxt_collect_folder179 = 0x7f1001ef;
	public static final int basetxt_collecte_class169 = 0x7f1001f0;
	public static final int basetxt_collection106 = 0x7f1001f1;
	public static final int basetxt_commen_empty2521 = 0x7f1001f2;
	public static final int basetxt_commen_empty3227 = 0x7f1001f3;
	public static final int basetxt_commenmitted2818 = 0x7f1001f4;
	public static final int basetxt_comment76 = 0x7f1001f5;
	public static final int basetxt_commenteachers2018 = 0x7f1001f6;
	public static final int basetxt_commentge_test2018 = 0x7f1001f7;
	public static final int basetxt_commenthe_star196 = 0x7f1001f8;
	public static final int basetxt_commodetails1712 = 0x7f1001f9;
	public static final int basetxt_commodi_amount1612 = 0x7f1001fa;
	public static final int basetxt_commodiication2312 = 0x7f1001fb;
	public static final int basetxt_commodirmation2112 = 0x7f1001fc;
	public static final int basetxt_commodity96 = 0x7f1001fd;
	public static final int basetxt_commodity_name1412 = 0x7f1001fe;
	public static final int basetxt_common63 = 0x7f1001ff;
	public static final int basetxt_community96 = 0x7f100200;
	public static final int basetxt_complemplete1712 = 0x7f100201;
	public static final int basetxt_compleration1915 = 0x7f100202;
	public static final int basetxt_complete6 = 0x7f100203;
	public static final int basetxt_completed99 = 0x7f100204;
	public static final int basetxt_confirmpayment1912 = 0x7f100205;
	public static final int basetxt_confirmreceipt2312 = 0x7f100206;
	public static final int basetxt_congratlocking4424 = 0x7f100207;
	public static final int basetxt_consignee912 = 0x7f100208;
	public static final int basetxt_consultnd_help2115 = 0x7f100209;
	public static final int basetxt_contact_us1012 = 0x7f10020a;
	public static final int basetxt_content77 = 0x7f10020b;
	public static final int basetxt_contestant1012 = 0x7f10020c;
	public static final int basetxt_continmpress2012 = 0x7f10020d;
	public static final int basetxt_continoading2012 = 0x7f10020e;
	public static final int basetxt_continue_to_pay1512 = 0x7f10020f;
	public static final int basetxt_continuearning1912 = 0x7f100210;
	public static final int basetxt_continuto_play1612 = 0x7f100211;
	public static final int basetxt_copy46 = 0x7f100212;
	public static final int basetxt_copyrigaration2112 = 0x7f100213;
	public static final int basetxt_coupon69 = 0x7f100214;
	public static final int basetxt_course63 = 0x7f100215;
	public static final int basetxt_course66 = 0x7f100216;
	public static final int basetxt_course_content1412 = 0x7f100217;
	public static final int basetxt_course_details1412 = 0x7f100218;
	public static final int basetxt_course_duction1912 = 0x7f100219;
	public static final int basetxt_coursewailable3221 = 0x7f10021a;
	public static final int basetxt_courseware_list1512 = 0x7f10021b;
	public static final int basetxt_coursewreenter4034 = 0x7f10021c;
	public static final int basetxt_creation_time1315 = 0x7f10021d;
	public static final int basetxt_cumulaeconds3324 = 0x7f10021e;
	public static final int basetxt_cumulaeconds3424 = 0x7f10021f;
	public static final int basetxt_currenonline3821 = 0x7f100220;
	public static final int basetxt_current_learning = 0x7f100221;
	public static final int basetxt_currentrogress1612 = 0x7f100222;
	public static final int basetxt_currentrogress1613 = 0x7f100223;
	public static final int basetxt_curriculum106 = 0x7f100224;
	public static final int basetxt_customeservice166 = 0x7f100225;
	public static final int basetxt_cut_froanother2812 = 0x7f100226;
	public static final int basetxt_data_aistent4530 = 0x7f100227;
	public static final int basetxt_data_asition1618 = 0x7f100228;
	public static final int basetxt_data_cos_empty2118 = 0x7f100229;
	public static final int basetxt_data_dselect3631 = 0x7f10022a;
	public static final int basetxt_data_erepaired2825 = 0x7f10022b;
	public static final int basetxt_data_error1012 = 0x7f10022c;
	public static final int basetxt_data_iecking3222 = 0x7f10022d;
	public static final int basetxt_data_in79 = 0x7f10022e;
	public static final int basetxt_data_is_empty1312 = 0x7f10022f;
	public static final int basetxt_data_lo_failed1921 = 0x7f100230;
	public static final int basetxt_data_moication1718 = 0x7f100231;
	public static final int basetxt_data_refresh1218 = 0x7f100232;
	public static final int basetxt_date49 = 0x7f100233;
	public static final int basetxt_date_of_shift1312 = 0x7f100234;
	public static final int basetxt_date_oilding2312 = 0x7f100235;
	public static final int basetxt_day33 = 0x7f100236;
	public static final int basetxt_dcontent_tag1 = 0x7f100237;
	public static final int basetxt_dcontent_tag2 = 0x7f100238;
	public static final int basetxt_dear_usistered4236 = 0x7f100239;
	public static final int basetxt_dear_usssfully5136 = 0x7f10023a;
	public static final int basetxt_decode_err1 = 0x7f10023b;
	public static final int basetxt_decode_err2 = 0x7f10023c;
	public static final int basetxt_default76 = 0x7f10023d;
	public static final int basetxt_delete66 = 0x7f10023e;
	/**
	 * delete_79 comes before delete__failed2518 because '7' sorts before the second underscore.
	 */
	public static final int basetxt_delete_79 = 0x7f10023f;
	public static final int basetxt_delete__failed2518 = 0x7f100240;
	public static final int basetxt_delete_in912 = 0x7f100241;
	public static final int basetxt_delete_order1212 = 0x7f100242;
	public static final int basetxt_delete_ress_in1718 = 0x7f100243;
	public static final int basetxt_descri_empty2818 = 0x7f100244;
	public static final int basetxt_detailcampus2618 = 0x7f100245;
	public static final int basetxt_detaileaddress1613 = 0x7f100246;
	public static final int basetxt_detailed86 = 0x7f100247;
	public static final int basetxt_detailsproblem2212 = 0x7f100248;
	public static final int basetxt_detailttings2015 = 0x7f100249;
	public static final int basetxt_detailxtbook2312 = 0x7f10024a;
	public static final int basetxt_develoroblem4842 = 0x7f10024b;
	public static final int basetxt_direct_ddition2318 = 0x7f10024c;
	public static final int basetxt_direct_details2212 = 0x7f10024d;
	public static final int basetxt_direct_link1112 = 0x7f10024e;
	public static final int basetxt_direct_upload1312 = 0x7f10024f;
	public static final int basetxt_distribon_mode1712 = 0x7f100250;
	public static final int basetxt_do_it_again1112 = 0x7f100251;
	public static final int basetxt_do_nott_mark3430 = 0x7f100252;
	public static final int basetxt_dok_tag1 = 0x7f100253;
	public static final int basetxt_double_hit106 = 0x7f100254;
	public static final int basetxt_downlo_added2921 = 0x7f100255;
	public static final int basetxt_downlo_empty2518 = 0x7f100256;
	public static final int basetxt_downloa_failed2927 = 0x7f100257;
	public static final int basetxt_downloa_failed3630 = 0x7f100258;
	public static final int basetxt_downloa_failed4133 = 0x7f100259;
	public static final int basetxt_download_failed1513 = 0x7f10025a;
	public static final int basetxt_download_failed1518 = 0x7f10025b;
	public static final int basetxt_downloading1112 = 0x7f10025c;
	/**
	 * A name that is a prefix of another sorts first, so downloading1112 (0x7f10025c) comes right
	 * before downloading11123 (0x7f10025d).
	 */
	public static final int basetxt_downloading11123 = 0x7f10025d;
	public static final int basetxt_downloafailure1612 = 0x7f10025e;
	public static final int basetxt_downloas_empty3124 = 0x7f10025f;
	public static final int basetxt_downloas_empty3524 = 0x7f100260;
	public static final int basetxt_downloeption3731 = 0x7f100261;
	public static final int basetxt_downlofailed3630 = 0x7f100262;
	public static final int basetxt_dtitle_tag1 = 0x7f100263;
	public static final int basetxt_dynamic76 = 0x7f100264;
	public static final int basetxt_earn_a_reward139 = 0x7f100265;
	public static final int basetxt_edit46 = 0x7f100266;
	public static final int basetxt_edit_peal_data1818 = 0x7f100267;
	public static final int basetxt_editorsng_plan2112 = 0x7f100268;
	public static final int basetxt_eggplant89 = 0x7f100269;
	public static final int basetxt_eight_points126 = 0x7f10026a;
	public static final int basetxt_element73 = 0x7f10026b;
	public static final int basetxt_empty_ccaching2318 = 0x7f10026c;
	public static final int basetxt_empty_ce_cache1818 = 0x7f10026d;
	public static final int basetxt_empty_hecked3019 = 0x7f10026e;
	public static final int basetxt_empty_o_caches1818 = 0x7f10026f;
	public static final int basetxt_empty_ppears1815 = 0x7f100270;
	public static final int basetxt_empty_tractice3218 = 0x7f100271;
	public static final int basetxt_end36 = 0x7f100272;
	public static final int basetxt_enterinng_page2321 = 0x7f100273;
	public static final int basetxt_entertae_money5733 = 0x7f100274;
	public static final int basetxt_entries715 = 0x7f100275;
	public static final int basetxt_establish96 = 0x7f100276;
	public static final int basetxt_etude_library = 0x7f100277;
	public static final int basetxt_even43 = 0x7f100278;
	public static final int basetxt_exceptimethods3930 = 0x7f100279;
	public static final int basetxt_exclusias_gift2415 = 0x7f10027a;
	public static final int basetxt_exclusimembers1715 = 0x7f10027b;
	public static final int basetxt_exit_tag = 0x7f10027c;
	public static final int basetxt_expansvement2512 = 0x7f10027d;
	public static final int basetxt_explain76 = 0x7f10027e;
	public static final int basetxt_fabulous83 = 0x7f10027f;
	public static final int basetxt_failed_eo_data2927 = 0x7f100280;
	public static final int basetxt_failed_ercises6639 = 0x7f100281;
	public static final int basetxt_failed_files2418 = 0x7f100282;
	public static final int basetxt_failed_ge_data2927 = 0x7f100283;
	public static final int basetxt_failed_he_room5446 = 0x7f100284;
	public static final int basetxt_failed_ictures2318 = 0x7f100285;
	public static final int basetxt_failed_ictures2324 = 0x7f100286;
	public static final int basetxt_failed_loading6041 = 0x7f100287;
	public static final int basetxt_failed_n_wheat2618 = 0x7f100288;
	public static final int basetxt_failed_oadcast2918 = 0x7f100289;
	public static final int basetxt_failed_omments2318 = 0x7f10028a;
	public static final int basetxt_failed_pectrum4636 = 0x7f10028b;
	public static final int basetxt_failed_pectrum5636 = 0x7f10028c;
	public static final int basetxt_failed_rmation3427 = 0x7f10028d;
	public static final int basetxt_failed_uantity2518 = 0x7f10028e;
	public static final int basetxt_failed_xercise5530 = 0x7f10028f;
	public static final int basetxt_failedctures2318 = 0x7f100290;
	public static final int basetxt_failedetails3124 = 0x7f100291;
	public static final int basetxt_failedeviews2524 = 0x7f100292;
	public static final int basetxt_failedinates2921 = 0x7f100293;
	public static final int basetxt_failedn_data2621 = 0x7f100294;
	public static final int basetxt_failedn_data2827 = 0x7f100295;
	public static final int basetxt_failur_audit2115 = 0x7f100296;
	public static final int basetxt_failure_note3027 = 0x7f100297;
	public static final int basetxt_failure_status3530 = 0x7f100298;
	public static final int basetxt_failure_to_pay1412 = 0x7f100299;
	public static final int basetxt_failurecoupons2521 = 0x7f10029a;
	public static final int basetxt_failurlution4633 = 0x7f10029b;
	public static final int basetxt_failurribute4639 = 0x7f10029c;
	public static final int basetxt_false_deception1512 = 0x7f10029d;
	public static final int basetxt_fans46 = 0x7f10029e;
	public static final int basetxt_fcluber_tag = 0x7f10029f;
	public static final int basetxt_feedbaceedback1712 = 0x7f1002a0;
	public static final int basetxt_feedback812 = 0x7f1002a1;
	public static final int basetxt_female63 = 0x7f1002a2;
	public static final int basetxt_fhome_tag = 0x7f1002a3;
	public static final int basetxt_finished89 = 0x7f1002a4;
	public static final int basetxt_five_stars106 = 0x7f1002a5;
	public static final int basetxt_flipping86 = 0x7f1002a6;
	public static final int basetxt_flive_tag = 0x7f1002a7;
	public static final int basetxt_floading_tag1 = 0x7f1002a8;
	public static final int basetxt_fmall_tag = 0x7f1002a9;
	public static final int basetxt_fmine_tag = 0x7f1002aa;
	public static final int basetxt_follow66 = 0x7f1002ab;
	public static final int basetxt_for_bacpicture6140 = 0x7f1002ac;
	public static final int basetxt_for_the_seller = 0x7f1002ad;
	public static final int basetxt_for_thecomment5940 = 0x7f1002ae;
	public static final int basetxt_forthcocasting2412 = 0x7f1002af;
	public static final int basetxt_four_points116 = 0x7f1002b0;
	public static final int basetxt_four_stars106 = 0x7f1002b1;
	public static final int basetxt_free_cluber_tag = 0x7f1002b2;
	public static final int basetxt_free_end_tag = 0x7f1002b3;
	public static final int basetxt_free_freight129 = 0x7f1002b4;
	public static final int basetxt_free_of_freight1512 = 0x7f1002b5;
	public static final int basetxt_freight76 = 0x7f1002b6;
	public static final int basetxt_freight79 = 0x7f1002b7;
	public static final int basetxt_freighthipping2118 = 0x7f1002b8;
	public static final int basetxt_friday69 = 0x7f1002b9;
	public static final int basetxt_friendsis_week2518 = 0x7f1002ba;
	public static final int basetxt_full_name96 = 0x7f1002bb;
	public static final int basetxt_full_name97 = 0x7f1002bc;
	public static final int basetxt_further_details159 = 0x7f1002bd;
	public static final int basetxt_garbagmation1912 = 0x7f1002be;
	public static final int basetxt_get_da_empty2224 = 0x7f1002bf;
	/**
	 * Names without a numeric suffix sort by the same character rule as the rest. get_data_empty
	 * falls between get_da_empty2224 ('_' before 't') and get_data_fail ('e' before 'f').
	 */
	public static final int basetxt_get_data_empty = 0x7f1002c0;
	public static final int basetxt_get_data_fail = 0x7f1002c1;
	public static final int basetxt_get_data_in1118 = 0x7f1002c2;
	public static final int basetxt_get_data_no_connection = 0x7f1002c3;
	public static final int basetxt_get_data_null = 0x7f1002c4;
	public static final int basetxt_get_outthe_way1812 = 0x7f1002c5;
	public static final int basetxt_get_rooa_blank1924 = 0x7f1002c6;
	public static final int basetxt_get_rooception3030 = 0x7f1002c7;
	public static final int basetxt_get_smson_code2521 = 0x7f1002c8;
	public static final int basetxt_get_veron_code2115 = 0x7f1002c9;
	public static final int basetxt_gets_thle_name1819 = 0x7f1002ca;
	public static final int basetxt_gettinga_error2424 = 0x7f1002cb;
	public static final int basetxt_gettingfailure2718 = 0x7f1002cc;
	public static final int basetxt_give_thhumbsup176 = 0x7f1002cd;
	public static final int basetxt_global_ivision4937 = 0x7f1002ce;
	public static final int basetxt_go_intossmates5549 = 0x7f1002cf;
	public static final int basetxt_go_to_buy99 = 0x7f1002d0;
	public static final int basetxt_go_to_comment139 = 0x7f1002d1;
	public static final int basetxt_gold_baecharge4433 = 0x7f1002d2;
	public static final int basetxt_gold_co_number169 = 0x7f1002d3;
	public static final int basetxt_gold_co_up_now2121 = 0x7f1002d4;
	public static final int basetxt_gold_cobalance1712 = 0x7f1002d5;
	public static final int basetxt_gold_coe_album2418 = 0x7f1002d6;
	public static final int basetxt_gold_coe_music2418 = 0x7f1002d7;
	public static final int basetxt_gold_coecharge4124 = 0x7f1002d8;
	public static final int basetxt_gold_coins109 = 0x7f1002d9;
	public static final int basetxt_gold_courchase1812 = 0x7f1002da;
	public static final int basetxt_gold_end_tag = 0x7f1002db;
	public static final int basetxt_goods_teceived209 = 0x7f1002dc;
	public static final int basetxt_group59 = 0x7f1002dd;
	public static final int basetxt_group_messages1412 = 0x7f1002de;
	public static final int basetxt_guitar67 = 0x7f1002df;
	public static final int basetxt_guitar_eaching3724 = 0x7f1002e0;
	public static final int basetxt_hand_over_work1412 = 0x7f1002e1;
	public static final int basetxt_has_pa_audit2015 = 0x7f1002e2;
	public static final int basetxt_have_bviewed189 = 0x7f1002e3;
	public static final int basetxt_head_of_campus1415 = 0x7f1002e4;
	public static final int basetxt_head_portrait136 = 0x7f1002e5;
	public static final int basetxt_headline86 = 0x7f1002e6;
	public static final int basetxt_heel_practice1312 = 0x7f1002e7;
	public static final int basetxt_help_aneedback1715 = 0x7f1002e8;
	public static final int basetxt_homepage86 = 0x7f1002e9;
	public static final int basetxt_homewo_class2018 = 0x7f1002ea;
	public static final int basetxt_homewopleted1815 = 0x7f1002eb;
	public static final int basetxt_homewormpleted1813 = 0x7f1002ec;
	public static final int basetxt_horizon_screen176 = 0x7f1002ed;
	public static final int basetxt_hot_comments1212 = 0x7f1002ee;
	public static final int basetxt_hot_tagelected1724 = 0x7f1002ef;
	public static final int basetxt_hours_robbed1215 = 0x7f1002f0;
	public static final int basetxt_how_do_on_code3422 = 0x7f1002f1;
	public static final int basetxt_how_to_cknames3227 = 0x7f1002f2;
	public static final int basetxt_how_ton_code2821 = 0x7f1002f3;
	public static final int basetxt_human_online129 = 0x7f1002f4;
	public static final int basetxt_i_am_a_service2312 = 0x7f1002f5;
	public static final int basetxt_i_havets_yet2924 = 0x7f1002f6;
	public static final int basetxt_i_hopeg_hard170186 = 0x7f1002f7;
	public static final int basetxt_i_want_the_fee2312 = 0x7f1002f8;
	public static final int basetxt_i_want_ve_live1912 = 0x7f1002f9;
	public static final int basetxt_id_car_empty3127 = 0x7f1002fa;
	public static final int basetxt_id_number912 = 0x7f1002fb;
	public static final int basetxt_identicharge4021 = 0x7f1002fc;
	public static final int basetxt_identity86 = 0x7f1002fd;
	public static final int basetxt_identity_ver_tag = 0x7f1002fe;
	public static final int basetxt_if_you__campus14599 = 0x7f1002ff;
	public static final int basetxt_image_ailure2418 = 0x7f100300;
	public static final int basetxt_immediaecharge1812 = 0x7f100301;
	public static final int basetxt_immediapayment1712 = 0x7f100302;
	public static final int basetxt_immediarvation2112 = 0x7f100303;
	public static final int basetxt_immediasharing1712 = 0x7f100304;
	public static final int basetxt_immediasign_up1912 = 0x7f100305;
	public static final int basetxt_in_play715 = 0x7f100306;
	public static final int basetxt_in_the_binding1412 = 0x7f100307;
	public static final int basetxt_in_the_class1212 = 0x7f100308;
	public static final int basetxt_in_the_purchase1512 = 0x7f100309;
	public static final int basetxt_in_the_second136 = 0x7f10030a;
	public static final int basetxt_in_the_tention5940 = 0x7f10030b;
	public static final int basetxt_income_treasure1512 = 0x7f10030c;
	public static final int basetxt_incorrontent3224 = 0x7f10030d;
	public static final int basetxt_increase86 = 0x7f10030e;
	public static final int basetxt_individual103 = 0x7f10030f;
	public static final int basetxt_informa_failed3121 = 0x7f100310;
	public static final int basetxt_information116 = 0x7f100311;
	public static final int basetxt_initialetion3321 = 0x7f100312;
	public static final int basetxt_input_t_filter4433 = 0x7f100313;
	public static final int basetxt_instrum_volume1712 = 0x7f100314;
	public static final int basetxt_insuff_space2621 = 0x7f100315;
	public static final int basetxt_insuffiecharge3624 = 0x7f100316;
	public static final int basetxt_into_t_place2024 = 0x7f100317;
	public static final int basetxt_into_thve_room1816 = 0x7f100318;
	public static final int basetxt_invite_e_class2112 = 0x7f100319;
	public static final int basetxt_is_thertell_us5145 = 0x7f10031a;
	public static final int basetxt_it23 = 0x7f10031b;
	public static final int basetxt_it_seem_normal4527 = 0x7f10031c;
	/**
	 * This last entry is 0x031d, index 797, so the class spans 797 − 459 + 1 = 339 consecutive
	 * ids. A name inserted at its sort position shifts every later id up by one if the run is to
	 * stay gap-free.
	 */
	public static final int basetxt_its_wreck_it2916 = 0x7f10031d;
}
