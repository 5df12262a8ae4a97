package com.talvalio;

/**
 * Each constant is the id of one string resource, to be passed to calls that take a string
 * resource id (for example getString). In this listing the names run in ascending character-code
 * order and each id is exactly one more than the one before. So the id of an entry depends on how
 * many names sort before it. Adding or removing a string shifts the ids of every later entry,
 * which is why an id here should not be stored or sent anywhere that outlives a build.
 */
public final class R$string {
    /**
     * These are static final int fields with constant initialisers, so javac copies the numbers
     * straight into any class that reads them. A class built against a different copy of this file
     * keeps the old numbers until it is recompiled. The first entry is 2131755808 and the last is
     * 2131756158: 351 entries, 350 apart.
     */
    public static final int basetxt_job_description1512 = 2131755808;
    public static final int basetxt_job_nocation1612 = 2131755809;
    public static final int basetxt_job_reviews1112 = 2131755810;
    public static final int basetxt_job_supleted2418 = 2131755811;
    public static final int basetxt_join46 = 2131755812;
    public static final int basetxt_join_in76 = 2131755813;
    public static final int basetxt_join_tag = 2131755814;
    public static final int basetxt_join_tag1 = 2131755815;
    public static final int basetxt_jump_teacher3124 = 2131755816;
    public static final int basetxt_jump_to_othe2218 = 2131755817;
    public static final int basetxt_just46 = 2131755818;
    public static final int basetxt_kick_name = 2131755819;
    public static final int basetxt_kick_success2921 = 2131755820;
    public static final int basetxt_lack_oddress2118 = 2131755821;
    public static final int basetxt_lack_ofld_coin1712 = 2131755822;
    public static final int basetxt_lack_ofre_data2018 = 2131755823;
    public static final int basetxt_lack_ometers1812 = 2131755824;
    public static final int basetxt_last_message_1319 = 2131755825;
    public static final int basetxt_latest_work = 2131755826;
    public static final int basetxt_learning_time1312 = 2131755827;
    public static final int basetxt_learninrecords1612 = 2131755828;
    public static final int basetxt_leave56 = 2131755829;
    public static final int basetxt_leavingmessage176 = 2131755830;
    public static final int basetxt_left03 = 2131755831;
    public static final int basetxt_left_slsistant2718 = 2131755832;
    public static final int basetxt_lesson_aration3412 = 2131755833;
    public static final int basetxt_lesson_end = 2131755834;
    public static final int basetxt_lets_comment1215 = 2131755835;
    public static final int basetxt_li_si56 = 2131755836;
    public static final int basetxt_list_ofstants_2815 = 2131755837;
    public static final int basetxt_listen_ase_buy4942 = 2131755838;
    public static final int basetxt_live_add_failed1521 = 2131755839;
    public static final int basetxt_live_brg_class2918 = 2131755840;
    public static final int basetxt_live_brt_opens2018 = 2131755841;
    public static final int basetxt_live_coe_empty2727 = 2131755842;
    public static final int basetxt_live_long_time1412 = 2131755843;
    public static final int basetxt_live_online_num1 = 2131755844;
    public static final int basetxt_live_online_num2 = 2131755845;
    public static final int basetxt_live_preview_tag = 2131755846;
    public static final int basetxt_live_teaching = 2131755847;
    public static final int basetxt_live_tie_empty2727 = 2131755848;
    public static final int basetxt_load_ans_empty5236 = 2131755849;
    public static final int basetxt_load_do_load2431 = 2131755850;
    public static final int basetxt_load_faal_data3124 = 2131755851;
    public static final int basetxt_load_failure1212 = 2131755852;
    public static final int basetxt_load_fl_data3124 = 2131755853;
    /**
     * Names that differ only in a trailing number, such as these two loading entries, are separate
     * resources with separate ids (2131755854 and 2131755855). Picking the wrong one compiles
     * without error and shows whatever text the other resource holds.
     */
    public static final int basetxt_loading712 = 2131755854;
    public static final int basetxt_loading715 = 2131755855;
    public static final int basetxt_loading_data1215 = 2131755856;
    public static final int basetxt_loading_data1218 = 2131755857;
    public static final int basetxt_loading_data1224 = 2131755858;
    public static final int basetxt_loadingty_data3427 = 2131755859;
    public static final int basetxt_local_cfailure5254 = 2131755860;
    public static final int basetxt_local_ds_empty2724 = 2131755861;
    public static final int basetxt_local_music1112 = 2131755862;
    public static final int basetxt_login_binding = 2131755863;
    public static final int basetxt_login_cancel = 2131755864;
    public static final int basetxt_login_fail = 2131755865;
    public static final int basetxt_login_o_phones2127 = 2131755866;
    public static final int basetxt_login_refuse = 2131755867;
    public static final int basetxt_login_verify = 2131755868;
    public static final int basetxt_long_time9 = 2131755869;
    public static final int basetxt_look_at_more1212 = 2131755870;
    public static final int basetxt_look_ate_point176 = 2131755871;
    public static final int basetxt_make_anintment196 = 2131755872;
    public static final int basetxt_male43 = 2131755873;
    public static final int basetxt_manual__upload3124 = 2131755874;
    public static final int basetxt_master_channel1412 = 2131755875;
    public static final int basetxt_master_class = 2131755876;
    public static final int basetxt_master_column = 2131755877;
    public static final int basetxt_master_course1312 = 2131755878;
    public static final int basetxt_master_video129 = 2131755879;
    public static final int basetxt_member_center1312 = 2131755880;
    public static final int basetxt_member_reement2418 = 2131755881;
    public static final int basetxt_member_vileges1712 = 2131755882;
    public static final int basetxt_message_free1215 = 2131755883;
    public static final int basetxt_messageminding1712 = 2131755884;
    public static final int basetxt_metrono_volume1615 = 2131755885;
    public static final int basetxt_mine_study = 2131755886;
    public static final int basetxt_minute66 = 2131755887;
    public static final int basetxt_minutes_robbed1915 = 2131755888;
    public static final int basetxt_miss_liballads4731 = 2131755889;
    public static final int basetxt_missinmeters2324 = 2131755890;
    public static final int basetxt_mo_ni_tower119 = 2131755891;
    public static final int basetxt_mobile_ication3221 = 2131755892;
    public static final int basetxt_mobile_phone127 = 2131755893;
    public static final int basetxt_mobile_success2821 = 2131755894;
    public static final int basetxt_modify612 = 2131755895;
    public static final int basetxt_modify66 = 2131755896;
    public static final int basetxt_modify_address1418 = 2131755897;
    public static final int basetxt_modify_address1812 = 2131755898;
    public static final int basetxt_modify_cover1612 = 2131755899;
    public static final int basetxt_modify_t_audit2527 = 2131755900;
    public static final int basetxt_monday69 = 2131755901;
    public static final int basetxt_more_rendation1912 = 2131755902;
    public static final int basetxt_move_toacklist1715 = 2131755903;
    public static final int basetxt_music56 = 2131755904;
    public static final int basetxt_music_learning1412 = 2131755905;
    public static final int basetxt_music_length1212 = 2131755906;
    public static final int basetxt_my_assiantship1612 = 2131755907;
    public static final int basetxt_my_assistant1215 = 2131755908;
    public static final int basetxt_my_campus912 = 2131755909;
    public static final int basetxt_my_campus913 = 2131755910;
    public static final int basetxt_my_class812 = 2131755911;
    public static final int basetxt_my_collection1312 = 2131755912;
    public static final int basetxt_my_course912 = 2131755913;
    public static final int basetxt_my_gold_coin1212 = 2131755914;
    public static final int basetxt_my_homework1112 = 2131755915;
    public static final int basetxt_my_liveoadcast1712 = 2131755916;
    public static final int basetxt_my_liveoadcast1718 = 2131755917;
    public static final int basetxt_my_order812 = 2131755918;
    public static final int basetxt_my_reservation1412 = 2131755919;
    public static final int basetxt_my_shopng_cart1615 = 2131755920;
    public static final int basetxt_my_topic812 = 2131755921;
    public static final int basetxt_my_wallet912 = 2131755922;
    public static final int basetxt_my_work712 = 2131755923;
    public static final int basetxt_name43 = 2131755924;
    public static final int basetxt_name_c_empty2121 = 2131755925;
    public static final int basetxt_name_ocharge2415 = 2131755926;
    public static final int basetxt_network_screen5139 = 2131755927;
    public static final int basetxt_networkn_later3633 = 2131755928;
    public static final int basetxt_networks_empty2924 = 2131755929;
    public static final int basetxt_networkt_exist2724 = 2131755930;
    public static final int basetxt_new_address1112 = 2131755931;
    public static final int basetxt_new_arrival = 2131755932;
    public static final int basetxt_new_campus1012 = 2131755933;
    public static final int basetxt_new_cele_empty3827 = 2131755934;
    public static final int basetxt_new_livoadcast1812 = 2131755935;
    public static final int basetxt_new_rcmm = 2131755936;
    public static final int basetxt_new_recaddress1918 = 2131755937;
    public static final int basetxt_news46 = 2131755938;
    public static final int basetxt_next_doakakaka3133 = 2131755939;
    public static final int basetxt_next_time912 = 2131755940;
    public static final int basetxt_nickname86 = 2131755941;
    public static final int basetxt_nickname89 = 2131755942;
    public static final int basetxt_nickname_empty2621 = 2131755943;
    public static final int basetxt_nine_caegister1815 = 2131755944;
    public static final int basetxt_nine_paf_music1712 = 2131755945;
    public static final int basetxt_nine_shots_o2312 = 2131755946;
    public static final int basetxt_nine_taurchase5745 = 2131755947;
    public static final int basetxt_no23 = 2131755948;
    public static final int basetxt_no_advertising1415 = 2131755949;
    public static final int basetxt_no_aud_wrong2522 = 2131755950;
    public static final int basetxt_no_cameissions2121 = 2131755951;
    public static final int basetxt_no_class_yet1215 = 2131755952;
    public static final int basetxt_no_comment_yet1415 = 2131755953;
    public static final int basetxt_no_commted_yet3721 = 2131755954;
    public static final int basetxt_no_commty_data1715 = 2131755955;
    public static final int basetxt_no_comomment3532 = 2131755956;
    public static final int basetxt_no_courre_data1818 = 2131755957;
    public static final int basetxt_no_data713 = 2131755958;
    public static final int basetxt_no_data_tag1 = 2131755959;
    public static final int basetxt_no_data_tag2 = 2131755960;
    public static final int basetxt_no_data_tag3 = 2131755961;
    public static final int basetxt_no_data_tag4 = 2131755962;
    public static final int basetxt_no_feek_list1615 = 2131755963;
    public static final int basetxt_no_homnments2318 = 2131755964;
    public static final int basetxt_no_infon_again6243 = 2131755965;
    public static final int basetxt_no_introduction1512 = 2131755966;
    public static final int basetxt_no_less_a_rest4849 = 2131755967;
    public static final int basetxt_no_liveen_seen3524 = 2131755968;
    public static final int basetxt_no_liveent_yet2324 = 2131755969;
    public static final int basetxt_no_liveent_yet2421 = 2131755970;
    public static final int basetxt_no_local_music1421 = 2131755971;
    public static final int basetxt_no_logirmation2418 = 2131755972;
    public static final int basetxt_no_more718 = 2131755973;
    public static final int basetxt_no_netwn_later5633 = 2131755974;
    public static final int basetxt_no_netwn_later5634 = 2131755975;
    public static final int basetxt_no_oh515 = 2131755976;
    public static final int basetxt_no_order_yet1215 = 2131755977;
    public static final int basetxt_no_relas_found2821 = 2131755978;
    public static final int basetxt_no_spact_again8163 = 2131755979;
    public static final int basetxt_no_stang_yet1821 = 2131755980;
    public static final int basetxt_no_teacant_yet2515 = 2131755981;
    public static final int basetxt_no_textoks_yet1615 = 2131755982;
    public static final int basetxt_no_timeoadcast2618 = 2131755983;
    public static final int basetxt_no_vidadable1718 = 2131755984;
    public static final int basetxt_no_videbtained2924 = 2131755985;
    public static final int basetxt_no_videoadable1718 = 2131755986;
    public static final int basetxt_normal66 = 2131755987;
    public static final int basetxt_not_completed1312 = 2131755988;
    public static final int basetxt_not_set_time1215 = 2131755989;
    public static final int basetxt_note46 = 2131755990;
    public static final int basetxt_note_empty_data1521 = 2131755991;
    public static final int basetxt_note_imation1612 = 2131755992;
    public static final int basetxt_note_inled_out3824 = 2131755993;
    public static final int basetxt_nothing73 = 2131755994;
    public static final int basetxt_notice66 = 2131755995;
    public static final int basetxt_number69 = 2131755996;
    public static final int basetxt_number_cipants2212 = 2131755997;
    public static final int basetxt_offline_class1312 = 2131755998;
    public static final int basetxt_oh_i_see812 = 2131755999;
    public static final int basetxt_old_cel_number2115 = 2131756000;
    public static final int basetxt_one_but_anchor2918 = 2131756001;
    public static final int basetxt_one_mom_please1712 = 2131756002;
    public static final int basetxt_only_libership2612 = 2131756003;
    /**
     * A name that is a prefix of another sorts first, so open46, open466 and open4666 take
     * consecutive ids in that order.
     */
    public static final int basetxt_open46 = 2131756004;
    public static final int basetxt_open466 = 2131756005;
    public static final int basetxt_open4666 = 2131756006;
    public static final int basetxt_open_a_member1312 = 2131756007;
    public static final int basetxt_open_agreement1412 = 2131756008;
    public static final int basetxt_openingenefits3527 = 2131756009;
    public static final int basetxt_operatetails1712 = 2131756010;
    public static final int basetxt_order_number1215 = 2131756011;
    public static final int basetxt_order_pmpleted3024 = 2131756012;
    public static final int basetxt_order_ss_query1824 = 2131756013;
    public static final int basetxt_order_sservice8881 = 2131756014;
    public static final int basetxt_order_sunknown2018 = 2131756015;
    public static final int basetxt_ordinary_user1312 = 2131756016;
    public static final int basetxt_ordinary_user1313 = 2131756017;
    public static final int basetxt_ordinary_users1415 = 2131756018;
    public static final int basetxt_origing_rate2215 = 2131756019;
    public static final int basetxt_other56 = 2131756020;
    public static final int basetxt_out_of_live1112 = 2131756021;
    public static final int basetxt_page46 = 2131756022;
    public static final int basetxt_particiomments2312 = 2131756023;
    public static final int basetxt_passworssfully2921 = 2131756024;
    public static final int basetxt_pay_att_to_you2012 = 2131756025;
    public static final int basetxt_pay_attfailure2412 = 2131756026;
    public static final int basetxt_pay_attsuccess2412 = 2131756027;
    public static final int basetxt_pay_jump818 = 2131756028;
    public static final int basetxt_payment710 = 2131756029;
    public static final int basetxt_payment76 = 2131756030;
    public static final int basetxt_payment_cancel = 2131756031;
    public static final int basetxt_payment_fail = 2131756032;
    public static final int basetxt_payment_method1412 = 2131756033;
    public static final int basetxt_payment_success1512 = 2131756034;
    public static final int basetxt_paymentenience150129 = 2131756035;
    public static final int basetxt_pending_payment159 = 2131756036;
    public static final int basetxt_people66 = 2131756037;
    public static final int basetxt_people_check1912 = 2131756038;
    public static final int basetxt_people_g_at_it2412 = 2131756039;
    public static final int basetxt_people_gned_up2112 = 2131756040;
    public static final int basetxt_person__charge169 = 2131756041;
    public static final int basetxt_person_vations199 = 2131756042;
    public static final int basetxt_personaduction8748 = 2131756043;
    public static final int basetxt_personal_hom1718 = 2131756044;
    public static final int basetxt_personcharge1612 = 2131756045;
    public static final int basetxt_persont_mode2921 = 2131756046;
    public static final int basetxt_photo_cutting1312 = 2131756047;
    public static final int basetxt_photo_download1418 = 2131756048;
    public static final int basetxt_photograph106 = 2131756049;
    public static final int basetxt_pick_ofhe_week1612 = 2131756050;
    public static final int basetxt_pictur_empty2418 = 2131756051;
    public static final int basetxt_picture_loading1518 = 2131756052;
    public static final int basetxt_picture_upload1418 = 2131756053;
    public static final int basetxt_picturecessful2521 = 2131756054;
    public static final int basetxt_picturempleted2418 = 2131756055;
    public static final int basetxt_picturervation2018 = 2131756056;
    public static final int basetxt_pictures_empty2418 = 2131756057;
    public static final int basetxt_pictures_empty2421 = 2131756058;
    public static final int basetxt_pictursfully3121 = 2131756059;
    public static final int basetxt_place53 = 2131756060;
    public static final int basetxt_place_order1112 = 2131756061;
    public static final int basetxt_plannedss_size1818 = 2131756062;
    public static final int basetxt_play_completion1512 = 2131756063;
    public static final int basetxt_play_error1012 = 2131756064;
    public static final int basetxt_playba_exist3122 = 2131756065;
    public static final int basetxt_played_end_tag = 2131756066;
    public static final int basetxt_player_exist2924 = 2131756067;
    public static final int basetxt_player_number1315 = 2131756068;
    public static final int basetxt_playerugging1615 = 2131756069;
    public static final int basetxt_playing_end_tag = 2131756070;
    public static final int basetxt_playingy_music6763 = 2131756071;
    /**
     * The double underscore sorts before any lowercase letter, because '_' (0x5F) is below 'a'
     * (0x61). That is why the please__ names sit ahead of please_address, and why please_... as a
     * whole comes before pleasecourse further down.
     */
    public static final int basetxt_please__amount3921 = 2131756072;
    public static final int basetxt_please__campus3721 = 2131756073;
    public static final int basetxt_please__campus4927 = 2131756074;
    public static final int basetxt_please__charge4724 = 2131756075;
    public static final int basetxt_please__charge6330 = 2131756076;
    public static final int basetxt_please__course4127 = 2131756077;
    public static final int basetxt_please__number3427 = 2131756078;
    public static final int basetxt_please__search3836 = 2131756079;
    public static final int basetxt_please__upload4227 = 2131756080;
    public static final int basetxt_please__upload4527 = 2131756081;
    public static final int basetxt_please_address2821 = 2131756082;
    public static final int basetxt_please_address3021 = 2131756083;
    public static final int basetxt_please_again2924 = 2131756084;
    public static final int basetxt_please_cations3221 = 2131756085;
    public static final int basetxt_please_chedule2821 = 2131756086;
    public static final int basetxt_please_echarge3621 = 2131756087;
    public static final int basetxt_please_emester6975 = 2131756088;
    public static final int basetxt_please_ication3130 = 2131756089;
    public static final int basetxt_please_ing_day5339 = 2131756090;
    public static final int basetxt_please_ishment5021 = 2131756091;
    /**
     * Ordering is by characters, not by numeric value. "10678" sorts before "8972" because '1' is
     * below '8', so the larger-looking suffix gets the lower id (2131756092 against 2131756093).
     * Do not reorder these by number expecting the ids to follow.
     */
    public static final int basetxt_please_n_audit10678 = 2131756092;
    public static final int basetxt_please_n_audit8972 = 2131756093;
    public static final int basetxt_please_na_only7954 = 2131756094;
    public static final int basetxt_please_network2418 = 2131756095;
    public static final int basetxt_please_nt_jump3230 = 2131756096;
    public static final int basetxt_please_or_join4039 = 2131756097;
    public static final int basetxt_please_picture3127 = 2131756098;
    public static final int basetxt_please_playing8462 = 2131756099;
    public static final int basetxt_please_product4530 = 2131756100;
    /**
     * The same character ordering puts please_refully10987 ahead of please_rmation4130: after
     * "please_r" the next characters compare as 'e' against 'm', and the digits never come into
     * play.
     */
    public static final int basetxt_please_refully10987 = 2131756101;
    public static final int basetxt_please_rmation4130 = 2131756102;
    public static final int basetxt_please_s_hours10887 = 2131756103;
    public static final int basetxt_please_se_wait4836 = 2131756104;
    public static final int basetxt_please_ss_name2321 = 2131756105;
    public static final int basetxt_please_ss_time3127 = 2131756106;
    public static final int basetxt_please_state5140 = 2131756107;
    public static final int basetxt_please_te_that169 = 2131756108;
    public static final int basetxt_please_uration3324 = 2131756109;
    public static final int basetxt_please_us_area3024 = 2131756110;
    public static final int basetxt_please_us_type2521 = 2131756111;
    public static final int basetxt_pleasecourse3221 = 2131756112;
    public static final int basetxt_pleaseeceipt2215 = 2131756113;
    public static final int basetxt_pleaseg_data4033 = 2131756114;
    public static final int basetxt_pleasenumber3124 = 2131756115;
    public static final int basetxt_pleaseourses2115 = 2131756116;
    public static final int basetxt_pleases_time2121 = 2131756117;
    public static final int basetxt_pleaset_type1815 = 2131756118;
    public static final int basetxt_pleasetution5424 = 2131756119;
    /**
     * Here "pleasi" follows "pleaset" because the sixth character is compared first ('e' below
     * 'i'). A name without the underscore can therefore land well after all the please_ entries,
     * even when it reads as part of the same group.
     */
    public static final int basetxt_pleasinnterest176 = 2131756120;
    public static final int basetxt_point_te_point189 = 2131756121;
    public static final int basetxt_point_uccess1615 = 2131756122;
    public static final int basetxt_poor_network1212 = 2131756123;
    public static final int basetxt_practice_data1312 = 2131756124;
    public static final int basetxt_pre_order915 = 2131756125;
    public static final int basetxt_prepare_lessons156 = 2131756126;
    public static final int basetxt_presention_fee1615 = 2131756127;
    public static final int basetxt_presentpletion1812 = 2131756128;
    public static final int basetxt_presentreement1712 = 2131756129;
    public static final int basetxt_preservation126 = 2131756130;
    public static final int basetxt_preview76 = 2131756131;
    public static final int basetxt_previewed_end_tag = 2131756132;
    public static final int basetxt_previewed_tag = 2131756133;
    public static final int basetxt_previewed_unit = 2131756134;
    public static final int basetxt_privacyreement1712 = 2131756135;
    public static final int basetxt_private76 = 2131756136;
    public static final int basetxt_priviled_price169 = 2131756137;
    public static final int basetxt_probleg_time2624 = 2131756138;
    public static final int basetxt_problem76 = 2131756139;
    public static final int basetxt_problem_help1212 = 2131756140;
    public static final int basetxt_problemeedback1612 = 2131756141;
    public static final int basetxt_productroposal1612 = 2131756142;
    public static final int basetxt_proportion106 = 2131756143;
    public static final int basetxt_province83 = 2131756144;
    public static final int basetxt_publish76 = 2131756145;
    public static final int basetxt_purchasdiately2012 = 2131756146;
    public static final int basetxt_purchasfailure1615 = 2131756147;
    public static final int basetxt_purchassuccess1612 = 2131756148;
    public static final int basetxt_purchassuccess1615 = 2131756149;
    public static final int basetxt_purchasuantity1713 = 2131756150;
    public static final int basetxt_purchasuantity3633 = 2131756151;
    public static final int basetxt_put_forward116 = 2131756152;
    public static final int basetxt_qr_code9 = 2131756153;
    public static final int basetxt_quit_cuaccount2018 = 2131756154;
    public static final int basetxt_rcmm_study = 2131756155;
    /**
     * re__upload gets a lower id than re_certication for the same reason as the please__ names:
     * the second underscore sorts before 'c'.
     */
    public static final int basetxt_re__upload1012 = 2131756156;
    public static final int basetxt_re_certication1612 = 2131756157;
    /**
     * This is the highest id in the listing. Code that assumes the string ids form one unbroken
     * run can rely on that only within this range, 2131755808 to 2131756158.
     */
    public static final int basetxt_re_selection1212 = 2131756158;
}
