/*
 * Gathers the app's HTTP calls into static methods that each take one route: turn a relative path
 * constant into a full URL, log it, then hand RequestManager.getInstance().request the path
 * constant as its first argument, the parameter map, the URL, the model class and the caller's two
 * listeners. Most methods build the URL with buildApiUrl, which joins the api host, the path and
 * the common query from CloudUrlBuilder. The Exam, Photo and Iai calls use buildExtendUrl and fold
 * the caller's map into one JSON field, through encodeParams or, in signInTeacher, the same steps
 * written inline. tvLoginByTeacherScan alone goes through CloudUrlBuilder.buildIntlUrl and
 * NetManager2, and the two sub-category lists alone use ApiUrl.buildUrl. The class keeps no
 * mutable state and rebuilds the common query on every call, so its calls need no order among
 * themselves.
 */
package com.talvalio;

import android.text.TextUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.quanebex.baselibray.models.BaseNetModel;
import com.dorlelor.cm.models.ActivationVipCardModel;
import com.dorlelor.cm.models.ActivationVipCardResultModel;
import com.melvolor.models.AddressDefaultModel;
import com.melvolor.models.AddressEditModel;
import com.melvolor.models.AddressModel;
import com.melvolor.models.AnchorAuthStatusModel;
import com.melvolor.models.AnonymousEvaluationQuestionModel;
import com.melvolor.models.BindCardListModel;
import com.melvolor.models.BuyMusicModel;
import com.melvolor.models.CartsNumModel;
import com.melvolor.models.CardOfBankModel;
import com.melvolor.models.CheckBuyGoodsModel;
import com.melvolor.models.ClassTeachCategoryModel;
import com.melvolor.models.CompleteHWModel;
import com.melvolor.models.CreateExamPhotoModel;
import com.melvolor.models.CreateExamPhotoMoney;
import com.melvolor.models.CreateExamPhotoOrder;
import com.melvolor.models.CreateExamPhotoWithoutWaterMark;
import com.melvolor.models.DeleteTeacherModel;
import com.dorlelor.cm.models.CurrentLearnMusic;
import com.dorlelor.cm.models.CurrentLearnTextBook;
import com.dorlelor.cm.models.CurrentLearnVideoCourse;
import com.melvolor.models.ExamActList;
import com.melvolor.models.ExamInfoCard;
import com.melvolor.models.ExamSearchFaceModel;
import com.melvolor.models.ExamStudentList;
import com.melvolor.models.IsSignTeacherModel;
import com.melvolor.models.LastUseCardModel;
import com.melvolor.models.LibClassNoticeNoRead;
import com.melvolor.models.LibCoinGoods;
import com.melvolor.models.LibColumnCommentList;
import com.melvolor.models.LibColumnDetail;
import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.cm.models.LibFragMainThird;
import com.dorlelor.cm.models.LibGetColumnId;
import com.melvolor.models.LibAddShopOrder;
import com.melvolor.models.LibGetQRCode;
import com.melvolor.models.LibGoodsSku;
import com.dorlelor.cm.models.LibGetRandomNum;
import com.dorlelor.cm.models.LiveMyProduceModel;
import com.dorlelor.cm.models.MyLookLiveHistory;
import com.melvolor.models.LibHomeWorkComment;
import com.melvolor.models.LibLoginModel;
import com.melvolor.models.LibMasterChannelList;
import com.melvolor.models.LibMessageList;
import com.melvolor.models.LibOrderStatus;
import com.melvolor.models.LibRecharge;
import com.melvolor.models.LibScheduleData;
import com.melvolor.models.LibShopDetail;
import com.melvolor.models.LibShoppingCarList;
import com.melvolor.models.LibTeachADetail;
import com.melvolor.models.LibTeachAItemList;
import com.melvolor.models.LibTeachAList;
import com.melvolor.models.LibTeachCategoryList;
import com.melvolor.models.LibTeachMsgList;
import com.dorlelor.cm.models.LibTeachTextBookAudioDetail;
import com.melvolor.models.LibTeachTextBookAudioList;
import com.melvolor.models.LibTeachTextBookDetail;
import com.melvolor.models.LibTeachTextBookList;
import com.melvolor.models.LibTeachTextBookSubList;
import com.melvolor.models.LibTeachTextBookThirdList;
import com.melvolor.models.LibTeachTextBookTrainList;
import com.melvolor.models.LibTeacherClassDetail;
import com.melvolor.models.LibTeacherClassList;
import com.melvolor.models.LibUserCoin;
import com.dorlelor.cm.models.LibVIPGoods;
import com.melvolor.models.LibVideoCourseDetail;
import com.melvolor.models.LibVideoCourseList;
import com.melvolor.models.LibVideoCourseResource;
import com.melvolor.models.LibVideoSubCategoryList;
import com.dorlelor.cm.models.LibWXData;
import com.melvolor.models.LivePreviewModel;
import com.melvolor.models.LivePriceNumb;
import com.melvolor.models.LiveSearchResultModel;
import com.melvolor.models.LogisticsModel;
import com.dorlelor.cm.models.MainFragLiveDataModel;
import com.dorlelor.cm.models.MainFragLiveSliderImageModel;
import com.melvolor.models.MainMineAdModel;
import com.melvolor.models.MineStuLearnModel;
import com.melvolor.models.MineStuLiveModel;
import com.melvolor.models.MallHomeListModel;
import com.melvolor.models.MasterDetailModel;
import com.melvolor.models.MusicAlbumInfoModel;
import com.melvolor.models.MyOrderModel;
import com.dorlelor.cm.models.MusicAlbumListModel;
import com.dorlelor.cm.models.MyAppointmentLiveModel;
import com.dorlelor.cm.models.NoticeDetailModel;
import com.melvolor.models.NoticeRecommendLiveModel;
import com.melvolor.models.RecommendLabelModel;
import com.melvolor.models.SubmitHWModel;
import com.melvolor.models.TeachCorrectsHWModel;
import com.melvolor.models.TeacherSignInModel;
import com.melvolor.models.TranscationRecordModel;
import com.melvolor.models.UserCanWithdrawalsModel;
import com.melvolor.models.UserServerLastChat;
import com.melvolor.models.VipSurplusModel;
import com.melvolor.models.WithdrawalsDescModel;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.utils.util_request.RequestManager;
import com.talvalio.live.view.AppointmentPersonModel;
import com.talvalio.model.LiveStatisticsModel;
import com.melvolor.models.LibWXPay;
import com.valtarex.model.RecommendStudyListBean;
import com.valtarex.net.CloudUrlBuilder;
import com.valtarex.net.NetManager2;
import com.valtarex.views.net_address.NetAddressModel;
import com.google.gson.Gson;
import com.talletia.zgtclive.api.ApiUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and the only fields are path constants, so callers never create an
 * instance and no call leaves anything behind that a later call reads; each request method stands
 * alone and can be moved or removed without touching the others.
 */
public class ApiRequests {

    /**
     * 校验会员卡
     *
     * @param param
     * @param success
     * @param error
     */
    public static void checkVipCard(Map<String, String> param, Response.Listener<ActivationVipCardModel> success, Response.ErrorListener error) {
        // The common query goes only into the URL; the bare path constant is what RequestManager
        // gets as its first argument, so the same string names the request in both places and
        // renaming a constant changes both at once.
        String url = buildApiUrl(URL_VIP_CHECK);
        // param.toString() is called directly, so a null map throws NullPointerException here and
        // no request is queued; the methods that log with "map:" + param instead print null and
        // carry on to RequestManager.
        LogUtils2.i("tag","校验会员卡:" + url + "  param:" + param.toString());
        // The check answers as ActivationVipCardModel, while activateVipCard answers as
        // ActivationVipCardResultModel at another path, so a listener typed for one cannot be
        // passed to the other.
        RequestManager.getInstance().request(URL_VIP_CHECK, param, url, ActivationVipCardModel.class, success, error);
    }

    /**
     * xml转json
     *
     * @param param
     * @param success
     * @param error
     */
    public static void xmlToJson(Map<String, String> param, Response.Listener<XmlToJsonModle> success, Response.ErrorListener error) {
        // XmlToJsonModle has no import, so it is resolved from the com.talvalio package.
        String url = buildApiUrl(URL_XMLTOJSON);
        LogUtils2.i("tag","xml换json:" + url + "  param:" + param.toString());
        // The success listener receives an XmlToJsonModle, the class given here; the map goes out
        // unchanged, with no JSON wrapping, because this call uses the api host.
        RequestManager.getInstance().request(URL_XMLTOJSON, param, url, XmlToJsonModle.class, success, error);
    }

    /**
     * 我的广告位推荐
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getLiveAdvertisement(Map<String, String> param, Response.Listener<MainMineAdModel> success, Response.ErrorListener error) {
        // The request path is the string in URL_MINE_AD, get_live_advertisement; the method name
        // and the constant name differ, and renaming either one leaves the path as it is.
        String url = buildApiUrl(URL_MINE_AD);
        LogUtils2.i("tag","我的广告位推荐:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_MINE_AD, param, url, MainMineAdModel.class, success, error);
    }

    /**
     * The student's learning progress on the mine page.
     */
    public static void getMyLearningProgress(Map<String, String> param, Response.Listener<MineStuLearnModel> success, Response.ErrorListener error) {
        // Nothing in these mine-page calls adds keys to the caller's map, so every key the path
        // needs must already be in it when the method is called.
        String url = buildApiUrl(URL_MY_LEARNING_PROGRESS);
        LogUtils2.i("tag","my learning progress:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_MY_LEARNING_PROGRESS, param, url, MineStuLearnModel.class, success, error);
    }

    /**
     * The student's lives on the mine page.
     */
    public static void getMyLiveStudent(Map<String, String> param, Response.Listener<MineStuLiveModel> success, Response.ErrorListener error) {
        // The answer arrives as MineStuLiveModel, a different class from getMyLearningProgress's
        // MineStuLearnModel, so each needs its own typed listener.
        String url = buildApiUrl(URL_MY_LIVE_STUDENT);
        LogUtils2.i("tag","my lives as student:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_MY_LIVE_STUDENT, param, url, MineStuLiveModel.class, success, error);
    }

//===================================================================主页请求数据======================================================================

    public static void getHomePage(Map<String, String> param, Response.Listener<LibFragMainOne> success, Response.ErrorListener error) {
        // The log concatenates the map itself, so a null map prints null here instead of throwing
        // before the request, unlike the methods that call param.toString().
        String url = buildApiUrl(URL_GET_HOME_PAGE);
        LogUtils2.i("TAG","获取首页:" + url + "  map:" + param);
        // getVipHome answers with the same LibFragMainOne, so one handler typed on that class can
        // take both the home page and the VIP area.
        RequestManager.getInstance().request(URL_GET_HOME_PAGE, param, url, LibFragMainOne.class, success, error);
    }

    /**
     * 获取会员专区数据
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getVipHome(Map<String, String> param, Response.Listener<LibFragMainOne> success, Response.ErrorListener error) {
        // Only the path differs from getHomePage, get_vip_home instead of get_home; the map passes
        // through and the model class is the same.
        String url = buildApiUrl(URL_VIP_HOME);
        LogUtils2.i("TAG","获取会员专区数据:" + url + "  map:" + param);
        RequestManager.getInstance().request(URL_VIP_HOME, param, url, LibFragMainOne.class, success, error);
    }

    /**
     * 直播列表
     */
    public static void getHomeLiveList(Map<String, String> param, Response.Listener<MainFragLiveDataModel> success, Response.ErrorListener error) {
        // The path constant holds app_live_home_list_2; the list and the banner below are separate
        // requests with different models, so a screen that shows both must issue two calls.
        String url = buildApiUrl(URL_HOME_LIVE_LIST);
        LogUtils2.i("tag","首页直播列表:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_HOME_LIVE_LIST, param, url, MainFragLiveDataModel.class, success, error);
    }

    /**
     * 直播轮播
     * @param param
     * @param success
     * @param error
     */
    public static void getHomeLiveBanner(Map<String, String> param, Response.Listener<MainFragLiveSliderImageModel> success, Response.ErrorListener error) {
        // The path is app_live_home_page, and the answer is parsed into
        // MainFragLiveSliderImageModel; trace this call by the constant name, since the path
        // string does not mention a banner.
        String url = buildApiUrl(URL_HOME_LIVE_BANNER);
        LogUtils2.i("tag","首页直播轮播:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_HOME_LIVE_BANNER, param, url, MainFragLiveSliderImageModel.class, success, error);
    }


    /**
     * 获取商城数据
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getShopHome(Map<String, String> param, Response.Listener<LibFragMainThird> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_GET_SHOP_HOME);
        LogUtils2.i("TAG","获取商城页信息:" + url + "  map:" + param);
        // The shop home answer is LibFragMainThird; getGoodsCategory and getShopContentList near
        // the end of the class fetch categories and paged content through their own paths.
        RequestManager.getInstance().request(URL_GET_SHOP_HOME, param, url, LibFragMainThird.class, success, error);

    }

    /**
     * 获取当前学习乐曲数据
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getCurrentLearnMusic(Map<String, String> param, Response.Listener<CurrentLearnMusic> success, Response.ErrorListener error) {
        // URL_GET_LEARN_MUSIC holds app_get_best_new_album, so this call reads that path even
        // though the method name speaks of current learning.
        String url = buildApiUrl(URL_GET_LEARN_MUSIC);
        LogUtils2.i("TAG","当前学习---乐曲:" + url + "  map:" + param);
        RequestManager.getInstance().request(URL_GET_LEARN_MUSIC, param, url, CurrentLearnMusic.class, success, error);
    }

    /**
     * 获取当前学习视频课程数据
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getCurrentLearnVideoCourse(Map<String, String> param, Response.Listener<CurrentLearnVideoCourse> success, Response.ErrorListener error) {
        // The three current-learning calls each read their own log path and share nothing but the
        // shape of the call, so each must be sent the keys its own path needs.
        String url = buildApiUrl(URL_GET_LEARN_VIDEO_COURSE);
        LogUtils2.i("TAG"," 当前学习---视频课程:" + url + "  map:" + param);
        RequestManager.getInstance().request(URL_GET_LEARN_VIDEO_COURSE, param, url, CurrentLearnVideoCourse.class, success, error);
    }

    /**
     * 获取当前学习教材数据
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getTextbookLearnLog(Map<String, String> param, Response.Listener<CurrentLearnTextBook> success, Response.ErrorListener error) {
        // The method name says learn log and the constant says textbook; both lead to
        // app_get_textbook_log, whose answer is parsed into CurrentLearnTextBook.
        String url = buildApiUrl(URL_GET_LEARN_TEXT_BOOK);
        LogUtils2.i("TAG","当前学习---教材 参数:" + url + "  map:" + param);
        RequestManager.getInstance().request(URL_GET_LEARN_TEXT_BOOK, param, url, CurrentLearnTextBook.class, success, error);
    }

    /**
     * 更新客服回溯信息
     *
     * @param param
     * @param success
     * @param error
     */
    public static void updateServiceBackInfo(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        // This write answers only with BaseNetModel, so its success listener sees nothing beyond
        // the fields that base model carries.
        String url = buildApiUrl(URL_UPDATE_SERVICE_BACK_INFO);
        LogUtils2.i("tag","更新客服回溯信息:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_UPDATE_SERVICE_BACK_INFO, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 校验是否为客服
     *
     * @param param
     * @param success
     * @param error
     */
    public static void checkIsService(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        // The customer-service check also yields only BaseNetModel; whatever tells service staff
        // from other users has to be read from those base fields.
        String url = buildApiUrl(URL_CHECK_IS_SERVICE);
        LogUtils2.i("tag","验证用户是否是客服:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_CHECK_IS_SERVICE, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 获取用户与客服的最后一条消息
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getUserServerLastChat(Map<String, String> param, Response.Listener<UserServerLastChat> success, Response.ErrorListener error) {
        // Unlike the two service calls above, this one has its own model, UserServerLastChat, to
        // carry the message it returns.
        String url = buildApiUrl(URL_SERVER_LAST_CHAT);
        LogUtils2.i("tag","获取客服最后一条消息:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_SERVER_LAST_CHAT, param, url, UserServerLastChat.class, success, error);
    }

    /**
     * 手机号密码登录
     *
     * @param param
     * @param success
     * @param error
     */
    public static void userLogin(Map<String, String> param, Response.Listener<LibLoginModel> success, Response.ErrorListener error) {
        // phoneLogin, userRegister, getUserInfo, uploadUserCard and upgradeToTeacherNew all answer
        // with LibLoginModel as well, so one success handler type can serve every one of them.
        String url = buildApiUrl(URL_USER_LOGIN);
        // 参数中含有密码，不写入日志
        LogUtils2.i("tag","手机号密码登录:" + url);
        RequestManager.getInstance().request(URL_USER_LOGIN, param, url, LibLoginModel.class, success, error);
    }

    /**
     * 验证码校验后的手机号登录
     *
     * @param param
     * @param success
     * @param error
     */
    public static void phoneLogin(Map<String, String> param, Response.Listener<LibLoginModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_PHONE_LOGIN);
        // Unlike userLogin and userRegister, this call writes the whole map to the log.
        LogUtils2.i("tag","手机号登录:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_PHONE_LOGIN, param, url, LibLoginModel.class, success, error);
    }

    /**
     * 注册
     *
     * @param param
     * @param success
     * @param error
     */
    public static void userRegister(Map<String, String> param, Response.Listener<LibLoginModel> success, Response.ErrorListener error) {
        // The result has the same LibLoginModel shape as a login answer, so registration and login
        // can share the code that reads it.
        String url = buildApiUrl(URL_USER_REGISTER);
        // 参数中含有密码，不写入日志
        LogUtils2.i("tag","注册:" + url);
        RequestManager.getInstance().request(URL_USER_REGISTER, param, url, LibLoginModel.class, success, error);
    }

    /**
     * 验证直播密码
     *
     * @param param
     * @param success
     * @param error
     */
    public static void verifyLivePassword(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_LIVE_PWD_VERIFY);
        // 参数中含有密码，不写入日志
        LogUtils2.i("tag","验证直播密码:" + url);
        // The answer is only a BaseNetModel; whether the password passed has to be read from its
        // base fields, since no dedicated model is used.
        RequestManager.getInstance().request(URL_LIVE_PWD_VERIFY, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 是否为直播助理
     *
     * @param param
     * @param success
     * @param error
     */
    public static void checkIsLiveAssistant(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_LIVE_IS_ASSISTANT);
        // This call writes the whole map to the log and reads app_live_is_assistant; its log label
        // is shared with verifyLivePassword, so the URL in the line tells the two apart.
        LogUtils2.i("tag","验证直播密码:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_LIVE_IS_ASSISTANT, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 主播申请状态
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getAnchorApplyStatus(Map<String, String> param, Response.Listener<AnchorAuthStatusModel> success, Response.ErrorListener error) {
        // The application status comes back as AnchorAuthStatusModel; becomeLiveHost below is the
        // write that submits an application.
        String url = buildApiUrl(URL_GET_LIVE_ANCHOR);
        LogUtils2.i("tag","主播申请状态:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_GET_LIVE_ANCHOR, param, url, AnchorAuthStatusModel.class, success, error);
    }

    /**
     * 成为主播申请
     *
     * @param param
     * @param success
     * @param error
     */
    public static void becomeLiveHost(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        // Path get_live_to_host answers only with BaseNetModel, so a fresh application status
        // comes from calling getAnchorApplyStatus again.
        String url = buildApiUrl(URL_BECOME_LIVE_HOST);
        LogUtils2.i("tag","成为主播:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_BECOME_LIVE_HOST, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 我的直播预约
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getMyLiveAppointments(Map<String, String> param, Response.Listener<MyAppointmentLiveModel> success, Response.ErrorListener error) {
        // Reads app_live_announce into MyAppointmentLiveModel; setLiveAppointment is the separate
        // call that sets an appointment.
        String url = buildApiUrl(URL_MY_LIVE_APPOINTMENT);
        LogUtils2.i("tag","我的直播预约:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_MY_LIVE_APPOINTMENT, param, url, MyAppointmentLiveModel.class, success, error);
    }

    /**
     * The lives the user watched; the path is named after this method, as it appears nowhere.
     */
    public static void getMyLookHistory(Map<String, String> param, Response.Listener<MyLookLiveHistory> success, Response.ErrorListener error) {
        // None of the three watch-history and produce calls writes a log line, unlike most
        // requests in this class, so they leave no trace in the logs when traced.
        String url = buildApiUrl(URL_MY_LOOK_HISTORY);
        RequestManager.getInstance().request(URL_MY_LOOK_HISTORY, param, url, MyLookLiveHistory.class, success, error);
    }

    /**
     * Takes the given lives out of the user's watch history.
     */
    public static void deleteMyLookHistory(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        // The answer is only a BaseNetModel, so the remaining history comes from calling
        // getMyLookHistory again.
        String url = buildApiUrl(URL_DELETE_LOOK_HISTORY);
        RequestManager.getInstance().request(URL_DELETE_LOOK_HISTORY, param, url, BaseNetModel.class, success, error);
    }

    /**
     * The user's own lives: those to come and those given.
     */
    public static void getMyLiveProduce(Map<String, String> param, Response.Listener<LiveMyProduceModel> success, Response.ErrorListener error) {
        // No log line here either; the map goes out exactly as passed, and the answer is parsed
        // into LiveMyProduceModel.
        String url = buildApiUrl(URL_MY_LIVE_PRODUCE);
        RequestManager.getInstance().request(URL_MY_LIVE_PRODUCE, param, url, LiveMyProduceModel.class, success, error);
    }

    /**
     * 该直播所有的预约用户
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getAppointmentUsers(Map<String, String> param, Response.Listener<AppointmentPersonModel> success, Response.ErrorListener error) {
        // AppointmentPersonModel sits in the live.view package rather than among the model
        // libraries, but it is handed over as the class to parse into in the same way.
        String url = buildApiUrl(URL_APPOINTMENT_USER);
        LogUtils2.i("tag","该直播所有的预约用户:" + url + "  param:" + param.toString());
        RequestManager.getInstance().request(URL_APPOINTMENT_USER, param, url, AppointmentPersonModel.class, success, error);
    }

    /**
     * 直播推荐列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getLiveRecommendList(Map<String, String> param, Response.Listener<NoticeRecommendLiveModel> success, Response.ErrorListener error) {
        // Reads get_live_recommend into NoticeRecommendLiveModel; the log label matches
        // getHomeLiveList's, so only the URL in the line tells the two calls apart.
        String url = buildApiUrl(URL_GET_LIVE_RECOMMEND);
        LogUtils2.i("tag","首页直播列表:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_GET_LIVE_RECOMMEND, param, url, NoticeRecommendLiveModel.class, success, error);
    }

    /**
     * 直播预告列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getLivePreviewList(Map<String, String> param, Response.Listener<LivePreviewModel> success, Response.ErrorListener error) {
        // Preview list and preview detail are separate calls: this one returns LivePreviewModel
        // for many entries, getLiveAppointmentDetail returns NoticeDetailModel for one.
        String url = buildApiUrl(URL_LIVE_PREVIEW);
        LogUtils2.i("tag","直播预告列表:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_LIVE_PREVIEW, param, url, LivePreviewModel.class, success, error);
    }

    /**
     * 进入直播校验：code 35 表示需要密码
     *
     * @param param
     * @param success
     * @param error
     */
    public static void checkEnterLive(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_CHECK_ENTER_LIVE);
        LogUtils2.i("tag","进入直播校验:" + url + "  map:" + param);
        // Only the code inside the returned BaseNetModel tells the caller whether entry is
        // allowed; nothing in this method looks at it or branches on it.
        RequestManager.getInstance().request(URL_CHECK_ENTER_LIVE, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 设置直播预约
     *
     * @param param
     * @param success
     * @param error
     */
    public static void setLiveAppointment(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_SET_LIVE_APPOINTMENT);
        LogUtils2.i("TAG","直播预约 参数:" + url + "  map:" + param);
        // Setting an appointment and cancelCancelLiveFollow's app_cancel_live are separate paths,
        // and both answer only with BaseNetModel.
        RequestManager.getInstance().request(URL_SET_LIVE_APPOINTMENT, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 取消直播关注
     *
     * @param param
     * @param success
     * @param error
     */
    public static void cancelLiveFollow(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_CANCEL_LIVE_FOLLOW);
        // This line logs under the tag log and puts the map before the URL, while neighbours log
        // under tag or TAG; a log filter needs all three tags to catch every request from this
        // class.
        LogUtils2.i("log","用户取消关注:" + param.toString() + " url；" + url);
        RequestManager.getInstance().request(URL_CANCEL_LIVE_FOLLOW, param, url, BaseNetModel.class, success, error);
    }


    /**
     * 获取直播预告的详细信息
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getLiveAppointmentDetail(Map<String, String> param, Response.Listener<NoticeDetailModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_GET_LIVE_APPOINTMENT);
        LogUtils2.i("tag","获取直播预告详情:" + url + "  map:" + param.toString());
        // The detail for one preview entry is parsed into NoticeDetailModel from
        // com.dorlelor.cm.models, not from the package that holds LivePreviewModel.
        RequestManager.getInstance().request(URL_GET_LIVE_APPOINTMENT, param, url, NoticeDetailModel.class, success, error);
    }

    /**
     * 搜索-标签搜索
     *
     * @param param
     * @param success
     * @param error
     */
    public static void searchLiveByLabel(Map<String, String> param, Response.Listener<LiveSearchResultModel> success, Response.ErrorListener error) {
        // Label search and keyword search both answer with LiveSearchResultModel, so one result
        // handler can take either; only the path and the keys the caller puts in the map differ.
        String url = buildApiUrl(URL_SEARCH_BY_LABEL);
        LogUtils2.i("tag","标签搜索:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_SEARCH_BY_LABEL, param, url, LiveSearchResultModel.class, success, error);
    }


    /**
     * 搜索-关键字搜索
     *
     * @param param
     * @param success
     * @param error
     */
    public static void searchLiveByKeyword(Map<String, String> param, Response.Listener<LiveSearchResultModel> success, Response.ErrorListener error) {
        // The path app_live_search_keywords reads the same result model as the label search above.
        String url = buildApiUrl(URL_SEARCH_BY_KEYWORD);
        LogUtils2.i("tag","内容主播搜索:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_SEARCH_BY_KEYWORD, param, url, LiveSearchResultModel.class, success, error);
    }

    /**
     * 标签推荐列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getRecommendLabels(Map<String, String> param, Response.Listener<RecommendLabelModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_LABEL_RECOMMEND);
        LogUtils2.i("tag","标签推荐列表:" + url + "  map:" + param.toString());
        // The recommended labels arrive as RecommendLabelModel, a model separate from the search
        // results.
        RequestManager.getInstance().request(URL_LABEL_RECOMMEND, param, url, RecommendLabelModel.class, success, error);
    }

    /**
     * 获取该校区的直播统计
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getSchoolLiveStatistics(Map<String, String> param, Response.Listener<LiveStatisticsModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_GET_SCHOOL_LIVE_STATISTICS);
        LogUtils2.i("TAG","获取该校区的直播统计数据:" + url + "  map:" + param);
        // LiveStatisticsModel comes from the com.talvalio.model package rather than the shared
        // model libraries imported for most other calls.
        RequestManager.getInstance().request(URL_GET_SCHOOL_LIVE_STATISTICS, param, url, LiveStatisticsModel.class, success, error);
    }

    /**
     * 点评用户提交作业
     *
     * @param param
     * @param success
     * @param error
     */
    public static void commentHomework(Map<String, String> param, Response.Listener<TeachCorrectsHWModel> success, Response.ErrorListener error) {
        // Path app_comment_homework_new returns TeachCorrectsHWModel, whereas setHomeworkComments
        // further down posts to app_set_homework_comments and answers only with BaseNetModel.
        String url = buildApiUrl(URL_TEACHER_COMMENTS_STUDENT_HW);
        LogUtils2.i("TAG","老师点评学生作业 参数:" + url + "  map:" + param);
        RequestManager.getInstance().request(URL_TEACHER_COMMENTS_STUDENT_HW, param, url, TeachCorrectsHWModel.class, success, error);
    }

    /**
     * 上传作业
     *
     * @param param
     * @param success
     * @param error
     */
    public static void submitHomeworkVideo(Map<String, String> param, Response.Listener<SubmitHWModel> success, Response.ErrorListener error) {
        // The map holds only strings, so the homework video is referred to by a value in it; this
        // method sends no file bytes itself.
        String url = buildApiUrl(URL_STUDENT_COMMIT_HW);
        LogUtils2.i("TAG","学生上传作业 参数:" + url + "  map:" + param);
        RequestManager.getInstance().request(URL_STUDENT_COMMIT_HW, param, url, SubmitHWModel.class, success, error);
    }

    /**
     * 提交匿名评价问题答案
     *
     * @param param
     * @param success
     * @param error
     */
    public static void submitAnonymousAnswer(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_SUBMIT_ANONYMOUS_ANSWER);
        LogUtils2.i("tag","app提交问题答案:" + url + "  map:" + param.toString());
        // Answers are acknowledged only with BaseNetModel; getAnonymousQuestions below is the call
        // that fetches the questions being answered.
        RequestManager.getInstance().request(URL_SUBMIT_ANONYMOUS_ANSWER, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 获取匿名评价问题
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getAnonymousQuestions(Map<String, String> param, Response.Listener<AnonymousEvaluationQuestionModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_GET_ANONYMOUS_QUESTION);
        LogUtils2.i("tag","app获取问题:" + url + "  map:" + param.toString());
        // The questions come back as AnonymousEvaluationQuestionModel, read from
        // app_get_anonymous_assess_question.
        RequestManager.getInstance().request(URL_GET_ANONYMOUS_QUESTION, param, url, AnonymousEvaluationQuestionModel.class, success, error);
    }

    /**
     * 直播陪练金币限定
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getLivePriceNumb(Map<String, String> param, Response.Listener<LivePriceNumb> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_LIVE_PRICE_LIMIT);
        LogUtils2.i("tag","直播陪练金币限定:" + url + "  map:" + param.toString());
        // The limit is parsed into LivePriceNumb, read from app_get_live_price_numb on the api
        // host.
        RequestManager.getInstance().request(URL_LIVE_PRICE_LIMIT, param, url, LivePriceNumb.class, success, error);
    }

    /**
     * （人脸搜索）
     *
     * @param map
     * @param success
     * @param error
     */
    public static void searchFaces(Map<String, String> map, Response.Listener<ExamSearchFaceModel> success, Response.ErrorListener error) {
        // From here to getExamStudentList the calls differ from the rest in two ways: the URL
        // comes from buildExtendUrl, and the caller's map is not sent as it is but wrapped into
        // JSON.
        String url = buildExtendUrl(URL_SEARCH_FACES_LIB);
        // Example: a map {uid=7} goes out as param={"uid":"7"} plus sign; the logged map is this
        // wrapped one, so the log shows a JSON string rather than separate keys.
        Map<String, String> params = encodeParams(map);
        LogUtils2.i("tag","人脸搜索:" + url + "  param:" + params.toString());
        // The wrapped map, not the caller's, reaches RequestManager, and the JSON string is
        // already fixed, so changing the caller's map after this line changes nothing in the
        // request.
        RequestManager.getInstance().request(URL_SEARCH_FACES_LIB, params, url, ExamSearchFaceModel.class, success, error);
    }

    /**
     * （制作证件照）
     *
     * @param map
     * @param success
     * @param error
     */
    public static void makeCertificatePhoto(Map<String, String> map, Response.Listener<CreateExamPhotoModel> success, Response.ErrorListener error) {
        // Photo/cut_pic holds no question mark, so buildExtendUrl appends ?prefix=jp& and then the
        // common query.
        String url = buildExtendUrl(URL_CREATE_EXAM_PHOTO);
        Map<String, String> params = encodeParams(map);
        LogUtils2.i("tag","制作证件照:" + url + "  param:" + params.toString());
        RequestManager.getInstance().request(URL_CREATE_EXAM_PHOTO, params, url, CreateExamPhotoModel.class, success, error);
    }

    /**
     * （创建订单）
     *
     * @param map
     * @param success
     * @param error
     */
    public static void createPhotoOrder(Map<String, String> map, Response.Listener<CreateExamPhotoOrder> success, Response.ErrorListener error) {
        // This photo order lives on the extend host with a JSON-wrapped map, unlike addOrder, the
        // shop order, which uses the api host and sends the map's keys as they are.
        String url = buildExtendUrl(URL_CREATE_ORDER_APP);
        Map<String, String> params = encodeParams(map);
        LogUtils2.i("tag","创建订单:" + url + "  param:" + params.toString());
        RequestManager.getInstance().request(URL_CREATE_ORDER_APP, params, url, CreateExamPhotoOrder.class, success, error);
    }

    /**
     * （获取照片价钱）
     *
     * @param map
     * @param success
     * @param error
     */
    public static void getPhotoPrice(Map<String, String> map, Response.Listener<CreateExamPhotoMoney> success, Response.ErrorListener error) {
        // The price comes back as CreateExamPhotoMoney from a call of its own; nothing in this
        // class links it to createPhotoOrder.
        String url = buildExtendUrl(URL_GET_MONEY_PHOTO);
        Map<String, String> params = encodeParams(map);
        LogUtils2.i("tag","照片价钱:" + url + "  param:" + params.toString());
        RequestManager.getInstance().request(URL_GET_MONEY_PHOTO, params, url, CreateExamPhotoMoney.class, success, error);
    }

    /**
     * （获取无水印照片）
     *
     * @param map
     * @param success
     * @param error
     */
    public static void getWatermarkFreePhoto(Map<String, String> map, Response.Listener<CreateExamPhotoWithoutWaterMark> success, Response.ErrorListener error) {
        // The result is parsed into CreateExamPhotoWithoutWaterMark from Photo/take_cut_pic, a
        // separate path from the Photo/cut_pic call that makes the photo.
        String url = buildExtendUrl(URL_GET_WATERMARK_FREE_PHOTO);
        Map<String, String> params = encodeParams(map);
        LogUtils2.i("tag","获取无水印照片:" + url + "  param:" + params.toString());
        RequestManager.getInstance().request(URL_GET_WATERMARK_FREE_PHOTO, params, url, CreateExamPhotoWithoutWaterMark.class, success, error);
    }

    /**
     * （学生签到）
     *
     * @param map
     * @param success
     * @param error
     */
    public static void signInStudent(Map<String, String> map, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        // Student sign-in answers with plain BaseNetModel, while signInTeacher below returns
        // TeacherSignInModel.
        String url = buildExtendUrl(URL_STUDENT_SIGN);
        Map<String, String> params = encodeParams(map);
        LogUtils2.i("tag","学生签到:" + url + "  param:" + params.toString());
        RequestManager.getInstance().request(URL_STUDENT_SIGN, params, url, BaseNetModel.class, success, error);
    }

    /**
     * （教师签到）
     *
     * @param map
     * @param success
     * @param error
     */
    public static void signInTeacher(Map<String, Object> map, Response.Listener<TeacherSignInModel> success, Response.ErrorListener error) {
        // encodeParams takes only Map<String, String>, so this Map<String, Object> gets the same
        // two puts inline.
        String url = buildExtendUrl(URL_TEACHER_SIGN);
        Map<String, String> params = new HashMap<>();
        // Gson writes each value by its runtime type, so numbers, booleans and nested maps become
        // JSON values: {count=2} becomes {"count":2}, not {"count":"2"}.
        params.put("param", new Gson().toJson(map));
        // The sign field is filled just as encodeParams fills it, so both routes to the extend
        // host send the same two keys.
        params.put("sign", "");
        LogUtils2.i("tag","老师签到:" + url + "  param:" + params.toString());
        RequestManager.getInstance().request(URL_TEACHER_SIGN, params, url, TeacherSignInModel.class, success, error);
    }

    /**
     * 教师扫码登录电视接口
     *
     * @param map
     * @param success
     * @param error
     */
    public static void tvLoginByTeacherScan(Map<String, Object> map, NetManager2.SuccessListener<BaseNetModel> success, NetManager2.ErrorListener error) {
        // This call alone uses CloudUrlBuilder.buildIntlUrl and NetManager2, whose listener types
        // differ from Volley's, so callers pass NetManager2.SuccessListener and
        // NetManager2.ErrorListener here.
        String url = CloudUrlBuilder.Companion.getInstance().buildIntlUrl(URL_TV_LOGIN_BY_TEACHER_SCAN);
        // The path constant itself serves as the log tag, and map.toString() throws on a null map
        // before the request is made.
        LogUtils2.i(URL_TV_LOGIN_BY_TEACHER_SCAN,"教师扫码登录电视接口:" + map.toString() + " url；" + url);
        // The Map<String, Object> goes to NetManager2 as is, without the JSON wrapping used on the
        // extend host.
        NetManager2.getInstance().request(URL_TV_LOGIN_BY_TEACHER_SCAN, map, url, BaseNetModel.class, success, error);
    }

    /**
     * Logs the scanned TV in for the teacher (the older Volley route, app_teacher_login_tv).
     */
    public static void tvLogin(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        // tvLogin and tvLoginByTeacherScan differ in URL builder, map type and listener types, so
        // one cannot stand in for the other by changing the path alone.
        String url = buildApiUrl(URL_TV_LOGIN);
        LogUtils2.i("tag","tvLogin:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_TV_LOGIN, param, url, BaseNetModel.class, success, error);
    }

    /**
     * （是否为签到老师）
     *
     * @param map
     * @param success
     * @param error
     */
    public static void isSignInTeacher(Map<String, String> map, Response.Listener<IsSignTeacherModel> success, Response.ErrorListener error) {
        String url = buildExtendUrl(URL_IS_SIGN_TEACHER);
        // Answers with IsSignTeacherModel; this check and signInTeacher share the Exam folder on
        // the extend host and the JSON-wrapped map.
        Map<String, String> params = encodeParams(map);
        LogUtils2.i("tag","是否为签到老师:" + url + "  param:" + params.toString());
        RequestManager.getInstance().request(URL_IS_SIGN_TEACHER, params, url, IsSignTeacherModel.class, success, error);
    }

    /**
     * （签到活动列表）
     *
     * @param map
     * @param success
     * @param error
     */
    public static void getSignActivityList(Map<String, String> map, Response.Listener<ExamActList> success, Response.ErrorListener error) {
        // Exam/listApp takes no question mark, so the prefix parameter is added before the common
        // query, as for every extend path in this class.
        String url = buildExtendUrl(URL_SIGN_ACT_LIST);
        Map<String, String> params = encodeParams(map);
        LogUtils2.i("tag","签到活动列表:" + url + "  param:" + params.toString());
        RequestManager.getInstance().request(URL_SIGN_ACT_LIST, params, url, ExamActList.class, success, error);
    }

    /**
     * （准考证信息）
     *
     * @param map
     * @param success
     * @param error
     */
    public static void getExamCard(Map<String, String> map, Response.Listener<ExamInfoCard> success, Response.ErrorListener error) {
        // The admission card comes back as ExamInfoCard; the caller's keys reach the server only
        // inside the param JSON.
        String url = buildExtendUrl(URL_EXAM_INFO);
        Map<String, String> params = encodeParams(map);
        LogUtils2.i("tag","获取准考证信息:" + url + "  param:" + params.toString());
        RequestManager.getInstance().request(URL_EXAM_INFO, params, url, ExamInfoCard.class, success, error);
    }

    /**
     * （学生列表）
     *
     * @param map
     * @param success
     * @param error
     */
    public static void getExamStudentList(Map<String, String> map, Response.Listener<ExamStudentList> success, Response.ErrorListener error) {
        // URL_EXAM_STUDENT_LIdT holds Exam/studentList; as with every Exam call, the map is
        // wrapped by encodeParams before sending.
        String url = buildExtendUrl(URL_EXAM_STUDENT_LIdT);
        Map<String, String> params = encodeParams(map);
        LogUtils2.i("tag","学生列表:" + url + "  param:" + params.toString());
        RequestManager.getInstance().request(URL_EXAM_STUDENT_LIdT, params, url, ExamStudentList.class, success, error);
    }


    // ==========================================================================课程请求数据=====================================================================


    /**
     * 获取推荐学习列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getRecommendStudyList(Map<String, String> param, Response.Listener<RecommendStudyListBean> success, Response.ErrorListener error) {
        // The answer is RecommendStudyListBean from com.valtarex.model; the log label is the one
        // getHomePage uses, so the URL in the line tells the two calls apart.
        String url = buildApiUrl(URL_RECOMMEND_STUDY_LIST);
        LogUtils2.i("TAG","获取首页:" + url + "  map:" + param);
        RequestManager.getInstance().request(URL_RECOMMEND_STUDY_LIST, param, url, RecommendStudyListBean.class, success, error);
    }

    /**
     * 获取课件数据
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getCoursewareResourceEdit(Map<String, String> param, Response.Listener<LibScheduleData> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_COURSEWARE);
        LogUtils2.i("TAG","获取课件数据:" + url + "  map:" + param);
        // Path app_get_courseware_resource_edit is parsed into LibScheduleData, a model whose name
        // does not follow the path.
        RequestManager.getInstance().request(URL_COURSEWARE, param, url, LibScheduleData.class, success, error);
    }

    /**
     * 获取教材列表数据
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getTextbookList(Map<String, String> param, Response.Listener<LibTeachTextBookList> success, Response.ErrorListener error) {
        // The textbook calls that follow all use the api host with the caller's map unchanged;
        // list, audio list, audio detail, detail and train list each have a model class of their
        // own.
        String url = buildApiUrl(URL_TEXTBOOK_LIST);
        LogUtils2.i("log","获取教材列表:" + param.toString() + " url；" + url);
        RequestManager.getInstance().request(URL_TEXTBOOK_LIST, param, url, LibTeachTextBookList.class, success, error);
    }

    /**
     * 获取教材音频列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getTextbookAudioList(Map<String, String> param, Response.Listener<LibTeachTextBookAudioList> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_TEXTBOOK_AUDIO_LIST);
        LogUtils2.i("log","获取教材音频列表:" + param.toString() + " url；" + url);
        // The audio list model comes from com.melvolor.models, while the audio detail below uses
        // LibTeachTextBookAudioDetail from com.dorlelor.cm.models.
        RequestManager.getInstance().request(URL_TEXTBOOK_AUDIO_LIST, param, url, LibTeachTextBookAudioList.class, success, error);
    }

    /**
     * 获取教材音频资源详情
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getTextbookAudioDetail(Map<String, String> param, Response.Listener<LibTeachTextBookAudioDetail> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_TEXTBOOK_AUDIO_DETAIL);
        LogUtils2.i("tag","获取教材音频资源详情:" + url + "  map:" + param.toString());
        // Unlike its neighbours, this line logs under tag with the URL first; the map is still
        // logged in full.
        RequestManager.getInstance().request(URL_TEXTBOOK_AUDIO_DETAIL, param, url, LibTeachTextBookAudioDetail.class, success, error);
    }

    /**
     * 获取教材详情
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getTextbookDetail(Map<String, String> param, Response.Listener<LibTeachTextBookDetail> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_TEXTBOOK_DETAIL);
        // The log joins the URL and the map with no separator, so the map's text follows straight
        // after the query string in the line.
        LogUtils2.i("log","获取教材详情: url：" + url + param.toString());
        RequestManager.getInstance().request(URL_TEXTBOOK_DETAIL, param, url, LibTeachTextBookDetail.class, success, error);
    }

    /**
     * 获取教材跟谱列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getTextbookTrainList(Map<String, String> param, Response.Listener<LibTeachTextBookTrainList> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_TEXTBOOK_TRAIN_LIST);
        LogUtils2.i("log","获取教材跟谱列表:" + param.toString() + " url；" + url);
        // Train lists come from app_get_textbook_train_list as LibTeachTextBookTrainList.
        RequestManager.getInstance().request(URL_TEXTBOOK_TRAIN_LIST, param, url, LibTeachTextBookTrainList.class, success, error);
    }

    /**
     * 教材解锁
     *
     * @param param
     * @param success
     * @param error
     */
    public static void unlockTextbook(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_TEXTBOOK_UNLOCK);
        LogUtils2.i("log","教材解锁:" + param.toString() + " url；" + url);
        // Unlocking answers only with BaseNetModel, so the updated textbook state must be fetched
        // again with getTextbookDetail or getTextbookList.
        RequestManager.getInstance().request(URL_TEXTBOOK_UNLOCK, param, url, BaseNetModel.class, success, error);
    }


    /**
     * 获取教学分类
     *
     * @param param
     */
    public static void getTeachCategories(Map<String, String> param, Response.Listener<LibTeachCategoryList> success, Response.ErrorListener error) {
        // Of the three category levels, only this first one goes through buildApiUrl.
        String url = buildApiUrl(URL_TEACH_CATEGORY);
        LogUtils2.i("log","获取教学分类:" + param.toString() + " url；" + url);
        RequestManager.getInstance().request(URL_TEACH_CATEGORY, param, url, LibTeachCategoryList.class, success, error);
    }

    /**
     * 获取二级教学列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getSubCategoryList(Map<String, String> param, Response.Listener<LibTeachTextBookSubList> success, Response.ErrorListener error) {
        // Built by ApiUrl.buildUrl, not buildApiUrl, so neither the api host nor buildApiUrl's
        // common-parameter rule is applied in this class. Editing buildApiUrl leaves this and
        // getSubSubCategoryList unaffected.
        String url = ApiUrl.buildUrl(URL_GET_SUB_CATEGORY_LIST);
        LogUtils2.i("tag","获取二级教学列表:" + url + "map:" + param.toString());
        RequestManager.getInstance().request(URL_GET_SUB_CATEGORY_LIST, param, url, LibTeachTextBookSubList.class, success, error);
    }

    /**
     * 获取三级教学列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getSubSubCategoryList(Map<String, String> param, Response.Listener<LibTeachTextBookThirdList> success, Response.ErrorListener error) {
        String url = ApiUrl.buildUrl(URL_GET_SUB_SUB_CATEGORY_LIST);
        LogUtils2.i("tag","获取三级教学列表:" + url + "map:" + param.toString());
        // The third level is parsed into LibTeachTextBookThirdList, just as the second level is
        // parsed into LibTeachTextBookSubList.
        RequestManager.getInstance().request(URL_GET_SUB_SUB_CATEGORY_LIST, param, url, LibTeachTextBookThirdList.class, success, error);
    }

    /**
     * 获取加盟合约协议地址
     */
    public static void getContractProtocolUrl(Map<String, String> map, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        // URL_GET_HETONG starts with a slash and the host in buildApiUrl already ends with one, so
        // substring(1) drops it: /hetong_get becomes hetong_get and the URL has one slash before
        // the path.
        String url = buildApiUrl(URL_GET_HETONG.substring(1));
        LogUtils2.i("tag","获取加盟合约协议地址:" + url + "  param:" + map.toString());
        // The first argument keeps the full constant with its slash, so here the identifying
        // string and the path inside the URL differ by that one character.
        RequestManager.getInstance().request(URL_GET_HETONG, map, url, BaseNetModel.class, success, error);
    }
    
    /**
     * 获取教学成果列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getTeachingList(Map<String, String> param, Response.Listener<LibTeachAList> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_TEACHING_A_LIST);
        LogUtils2.i("TAG","教学成果列表:" + url + "  map:" + param);
        // The teaching results list, its song list and its detail are three paths with three
        // models; none of them passes data to another inside this class.
        RequestManager.getInstance().request(URL_TEACHING_A_LIST, param, url, LibTeachAList.class, success, error);
    }

    /**
     * 获取教学成果视频曲目列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getTeachingSongList(Map<String, String> param, Response.Listener<LibTeachAItemList> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_TEACHING_A_ITEM_LIST);
        LogUtils2.i("TAG","教学成果视频曲目列表:" + url + "  map:" + param);
        // Song lists come from app_get_teaching_song_list into LibTeachAItemList.
        RequestManager.getInstance().request(URL_TEACHING_A_ITEM_LIST, param, url, LibTeachAItemList.class, success, error);
    }

    /**
     * 获取教学成果详情
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getTeachingDetail(Map<String, String> param, Response.Listener<LibTeachADetail> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_TEACHING_A_DETAIL);
        LogUtils2.i("TAG","教学成果详情:" + url + "  map:" + param);
        // The detail for one teaching result is parsed into LibTeachADetail.
        RequestManager.getInstance().request(URL_TEACHING_A_DETAIL, param, url, LibTeachADetail.class, success, error);
    }


    /**
     * 获取视频课程列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getVideoCourseList(Map<String, String> param, Response.Listener<LibVideoCourseList> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_VIDEO_COURSE_LIST);
        LogUtils2.i("TAG","获取视频课程列表:" + url + "  map:" + param);
        // The video course calls below share the api host and log under TAG with the URL first.
        RequestManager.getInstance().request(URL_VIDEO_COURSE_LIST, param, url, LibVideoCourseList.class, success, error);
    }

    /**
     * 获取视频课程详情
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getVideoCourseDetail(Map<String, String> param, Response.Listener<LibVideoCourseDetail> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_VIDEO_COURSE_DETAIL);
        LogUtils2.i("TAG","获取视频课程详情:" + url + "  map:" + param);
        // The course detail is parsed into LibVideoCourseDetail, separate from the resource list
        // fetched below.
        RequestManager.getInstance().request(URL_VIDEO_COURSE_DETAIL, param, url, LibVideoCourseDetail.class, success, error);
    }

    /**
     * 获取视频课程资源列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getVideoCourseResourceList(Map<String, String> param, Response.Listener<LibVideoCourseResource> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_VIDEO_COURSE_RESOURCE);
        LogUtils2.i("TAG","获取视频课程资源列表根据资源ID:" + url + "  map:" + param);
        // The log label says the list is fetched by resource id, so the caller's map is expected
        // to hold that id.
        RequestManager.getInstance().request(URL_VIDEO_COURSE_RESOURCE, param, url, LibVideoCourseResource.class, success, error);
    }

    /**
     * 获取视频子分类
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getVideoSubCategoryList(Map<String, String> param, Response.Listener<LibVideoSubCategoryList> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_VIDEO_SUB_CATEGORY);
        LogUtils2.i("log","获取视频子分类:" + param.toString() + " url；" + url);
        // Video sub-categories come from app_get_video_sub_category_list, a path apart from the
        // teaching category calls above.
        RequestManager.getInstance().request(URL_VIDEO_SUB_CATEGORY, param, url, LibVideoSubCategoryList.class, success, error);
    }

    /**
     * 购买视频课程
     *
     * @param param
     * @param success
     * @param error
     */
    public static void buyVideoCourse(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_BUY_VIDEO_COURSE);
        LogUtils2.i("TAG","购买视频课程:" + url + "  map:" + param);
        // Buying answers only with BaseNetModel, unlike the list and detail calls around it that
        // return their own models.
        RequestManager.getInstance().request(URL_BUY_VIDEO_COURSE, param, url, BaseNetModel.class, success, error);
    }

    /***
     * 教师获取 学生作业详情新
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getHomeworkVideoNew(Map<String, String> param, Response.Listener<CompleteHWModel> success, Response.ErrorListener error) {
        // getHomeworkDetail near the end of the class sends this same path as first argument and
        // in the URL, but parses the answer as LibCompleteHWDetail rather than CompleteHWModel.
        String url = buildApiUrl(URL_GET_HOMEWORK_VIDEO_NEW);
        LogUtils2.i("TAG","教师获取 学生作业详情新:" + url + "  map:" + param);
        RequestManager.getInstance().request(URL_GET_HOMEWORK_VIDEO_NEW, param, url, CompleteHWModel.class, success, error);
    }


    // ==========================================================================我的请求数据=====================================================================

    /**
     * 获取大师详情
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getMasterDetail(Map<String, String> param, Response.Listener<MasterDetailModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_MASTER_DETAIL);
        LogUtils2.i("TAG","获取大师详情:" + url + "  map:" + param);
        // The master detail comes back as MasterDetailModel, while the list below uses
        // LibMasterChannelList.
        RequestManager.getInstance().request(URL_MASTER_DETAIL, param, url, MasterDetailModel.class, success, error);
    }

    /**
     * 获取大师列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getMasterList(Map<String, String> param, Response.Listener<LibMasterChannelList> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_MASTER_LIST);
        LogUtils2.i("TAG","大师列表:" + url + "  map:" + param);
        // Path app_get_master_list answers with LibMasterChannelList.
        RequestManager.getInstance().request(URL_MASTER_LIST, param, url, LibMasterChannelList.class, success, error);
    }

    /**
     * 激活会员卡
     *
     * @param param
     * @param success
     * @param error
     */
    public static void activateVipCard(Map<String, String> param, Response.Listener<ActivationVipCardResultModel> success, Response.ErrorListener error) {
        // Activation reads activation_vip_card, while checkVipCard reads get_checkout_vip_card;
        // the two calls use different paths and models.
        String url = buildApiUrl(URL_VIP_ACTIVATION);
        LogUtils2.i("tag","App激活会员卡:" + url + "  param:" + param.toString());
        RequestManager.getInstance().request(URL_VIP_ACTIVATION, param, url, ActivationVipCardResultModel.class, success, error);
    }

    /**
     * 获取音频专辑详情
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getMusicAlbumInfo(Map<String, String> param, Response.Listener<MusicAlbumInfoModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_MUSIC_ALBUM_INFO);
        LogUtils2.i("TAG","获取专辑详情:" + url + "  map:" + param);
        // Album detail is parsed into MusicAlbumInfoModel; the album list below uses
        // MusicAlbumListModel from another package.
        RequestManager.getInstance().request(URL_MUSIC_ALBUM_INFO, param, url, MusicAlbumInfoModel.class, success, error);
    }

    /**
     * 专辑购买
     *
     * @param param
     * @param success
     * @param error
     */
    public static void buyAlbum(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_ALBUM_BUY);
        LogUtils2.i("TAG","专辑购买:" + url + "  map:" + param);
        // Album purchase and single-piece purchase go to different paths but both answer only with
        // BaseNetModel; getUserMusicPurchaseInfo is the call that reports what was bought.
        RequestManager.getInstance().request(URL_ALBUM_BUY, param, url, BaseNetModel.class, success, error);
    }


    /**
     * 购买单个乐曲
     *
     * @param param
     * @param success
     * @param error
     */
    public static void buyAlbumMusic(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_ALBUM_MUSIC_BUY);
        LogUtils2.i("TAG","购买乐曲:" + url + "  map:" + param);
        // Path app_buy_album_music buys one piece rather than the whole album.
        RequestManager.getInstance().request(URL_ALBUM_MUSIC_BUY, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 获取音频专辑列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getMusicAlbumList(Map<String, String> param, Response.Listener<MusicAlbumListModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_MUSIC_ALBUM_LIST);
        LogUtils2.i("TAG","获取乐曲专辑列表:" + url + "  map:" + param);
        // MusicAlbumListModel comes from com.dorlelor.cm.models, not from the package of the album
        // detail model.
        RequestManager.getInstance().request(URL_MUSIC_ALBUM_LIST, param, url, MusicAlbumListModel.class, success, error);
    }

    /**
     * 获取用户是否购买该乐曲
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getUserMusicPurchaseInfo(Map<String, String> param, Response.Listener<BuyMusicModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_MUSIC_BUY_INFO);
        LogUtils2.i("TAG","获取用户是否购买该乐曲:" + url + "  map:" + param);
        // The purchase state is parsed into BuyMusicModel from app_get_user_music_info.
        RequestManager.getInstance().request(URL_MUSIC_BUY_INFO, param, url, BuyMusicModel.class, success, error);
    }

    /**
     * 获取金币商品列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getCoinGoods(Map<String, String> param, Response.Listener<LibCoinGoods> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_COIN_GOODS);
        LogUtils2.i("log","获取金币商品:" + param.toString() + " url；" + url);
        // Coin goods come back as LibCoinGoods; createCoinWxOrder and coinRecharge are the
        // separate calls that pay for them.
        RequestManager.getInstance().request(URL_COIN_GOODS, param, url, LibCoinGoods.class, success, error);
    }

    /**
     * 获取个人金币明细
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getCoinDetail(Map<String, String> param, Response.Listener<TranscationRecordModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_COIN_DETAIL);
        LogUtils2.i("TAG","获取个人金币明细:" + url + "  map:" + param);
        // The coin detail is parsed into TranscationRecordModel, the class name as it stands.
        RequestManager.getInstance().request(URL_COIN_DETAIL, param, url, TranscationRecordModel.class, success, error);
    }

    /**
     * 获取最后提现银行卡
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getLastWithdrawalCard(Map<String, String> param, Response.Listener<LastUseCardModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_LAST_WITHDRAWAL_CARD);
        LogUtils2.i("TAG","获取最后提现银行卡:" + url + "  map:" + param);
        // The most recently used card comes from app_get_recently_withdrawals_card as
        // LastUseCardModel.
        RequestManager.getInstance().request(URL_LAST_WITHDRAWAL_CARD, param, url, LastUseCardModel.class, success, error);
    }

    /**
     * 根据卡号查询所属银行
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getCardOfBank(Map<String, String> param, Response.Listener<CardOfBankModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_CARD_OF_BANK);
        LogUtils2.i("TAG","查询卡号所属银行:" + url + "  map:" + param);
        // The card number to look up travels inside the caller's map; the result is
        // CardOfBankModel.
        RequestManager.getInstance().request(URL_CARD_OF_BANK, param, url, CardOfBankModel.class, success, error);
    }

    /**
     * 绑定提现银行卡，返回绑定的卡
     *
     * @param param
     * @param success
     * @param error
     */
    public static void bindWithdrawalsCard(Map<String, String> param, Response.Listener<BindCardListModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_BIND_WITHDRAWALS_CARD);
        LogUtils2.i("TAG","绑定提现银行卡:" + url + "  map:" + param);
        // Binding answers with the same BindCardListModel as getBindCardList, so the list view can
        // be refreshed from either answer.
        RequestManager.getInstance().request(URL_BIND_WITHDRAWALS_CARD, param, url, BindCardListModel.class, success, error);
    }

    /**
     * 获取已绑定的银行卡列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getBindCardList(Map<String, String> param, Response.Listener<BindCardListModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_BIND_CARD_LIST);
        LogUtils2.i("TAG","获取已绑定银行卡:" + url + "  map:" + param);
        // Path app_get_bind_card_list shares its model with bindWithdrawalsCard.
        RequestManager.getInstance().request(URL_BIND_CARD_LIST, param, url, BindCardListModel.class, success, error);
    }

    /**
     * 金币提现
     *
     * @param param
     * @param success
     * @param error
     */
    public static void withdrawals(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_WITHDRAWALS);
        LogUtils2.i("TAG","金币提现:" + url + "  map:" + param);
        // The withdrawal itself answers only with BaseNetModel; amounts and fees come from
        // getUserCanWithdrawals, a separate call.
        RequestManager.getInstance().request(URL_WITHDRAWALS, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 获取可提现金额、手续费和最低提现金额
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getUserCanWithdrawals(Map<String, String> param, Response.Listener<UserCanWithdrawalsModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_USER_CAN_WITHDRAWALS);
        LogUtils2.i("TAG","获取可提现金额:" + url + "  map:" + param);
        // The amount, fee and minimum arrive together in UserCanWithdrawalsModel from one request.
        RequestManager.getInstance().request(URL_USER_CAN_WITHDRAWALS, param, url, UserCanWithdrawalsModel.class, success, error);
    }

    /**
     * 获取提现说明
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getWithdrawalsDesc(Map<String, String> param, Response.Listener<WithdrawalsDescModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_WITHDRAWALS_DESC);
        LogUtils2.i("TAG","获取提现说明:" + url + "  map:" + param);
        // The description text is parsed into WithdrawalsDescModel.
        RequestManager.getInstance().request(URL_WITHDRAWALS_DESC, param, url, WithdrawalsDescModel.class, success, error);
    }

    /**
     * 获取商品列表（分页）
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getGoodsList(Map<String, String> param, Response.Listener<MallHomeListModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_GOODS_LIST);
        LogUtils2.i("tag","商品列表:" + url + "  map:" + param);
        // The shop calls from here to queryLogistics all use the api host with the caller's map
        // unchanged and log under tag with the URL first.
        RequestManager.getInstance().request(URL_GOODS_LIST, param, url, MallHomeListModel.class, success, error);
    }

    /**
     * 获取商品详情
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getGoodsDetail(Map<String, String> param, Response.Listener<LibShopDetail> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_GOODS_DETAIL);
        LogUtils2.i("tag","商品详情:" + url + "  map:" + param);
        // Detail and SKU are separate requests, LibShopDetail and LibGoodsSku, so a detail screen
        // that needs both issues two calls.
        RequestManager.getInstance().request(URL_GOODS_DETAIL, param, url, LibShopDetail.class, success, error);
    }

    /**
     * 获取商品规格
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getGoodsSku(Map<String, String> param, Response.Listener<LibGoodsSku> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_GOODS_SKU);
        LogUtils2.i("tag","商品规格:" + url + "  map:" + param);
        // The SKU answer comes from app_get_goods_sku.
        RequestManager.getInstance().request(URL_GOODS_SKU, param, url, LibGoodsSku.class, success, error);
    }

    /**
     * 检查商品能否购买，返回终端价格与运费
     *
     * @param param
     * @param success
     * @param error
     */
    public static void checkBuyGoods(Map<String, String> param, Response.Listener<CheckBuyGoodsModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_CHECK_BUY_GOODS);
        LogUtils2.i("tag","检查能否购买:" + url + "  map:" + param);
        // The price and freight come back in CheckBuyGoodsModel; addOrder is the separate call
        // that places the order.
        RequestManager.getInstance().request(URL_CHECK_BUY_GOODS, param, url, CheckBuyGoodsModel.class, success, error);
    }

    /**
     * 获取购物车商品数量
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getCartAmount(Map<String, String> param, Response.Listener<CartsNumModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_CART_AMOUNT);
        LogUtils2.i("tag","购物车数量:" + url + "  map:" + param);
        // getCartAmount and changeCartAmount both answer with CartsNumModel, so one listener type
        // can update the count after either call.
        RequestManager.getInstance().request(URL_CART_AMOUNT, param, url, CartsNumModel.class, success, error);
    }

    /**
     * 获取购物车列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getCartList(Map<String, String> param, Response.Listener<LibShoppingCarList> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_CART_LIST);
        LogUtils2.i("tag","购物车列表:" + url + "  map:" + param);
        // The cart list is parsed into LibShoppingCarList.
        RequestManager.getInstance().request(URL_CART_LIST, param, url, LibShoppingCarList.class, success, error);
    }

    /**
     * 加入购物车
     *
     * @param param
     * @param success
     * @param error
     */
    public static void addCart(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_ADD_CART);
        LogUtils2.i("tag","加入购物车:" + url + "  map:" + param);
        // Adding to the cart answers only with BaseNetModel, so a new count comes from
        // getCartAmount.
        RequestManager.getInstance().request(URL_ADD_CART, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 修改购物车商品数量，返回修改后的数量
     *
     * @param param
     * @param success
     * @param error
     */
    public static void changeCartAmount(Map<String, String> param, Response.Listener<CartsNumModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_CHANGE_CART_AMOUNT);
        LogUtils2.i("tag","修改购物车数量:" + url + "  map:" + param);
        // The changed amount comes back in the same CartsNumModel that getCartAmount returns.
        RequestManager.getInstance().request(URL_CHANGE_CART_AMOUNT, param, url, CartsNumModel.class, success, error);
    }

    /**
     * 获取收货地址列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getAddressList(Map<String, String> param, Response.Listener<AddressModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_ADDRESS_LIST);
        LogUtils2.i("tag","收货地址列表:" + url + "  map:" + param);
        // Address list, default address and address edit use three different models: AddressModel,
        // AddressDefaultModel and AddressEditModel.
        RequestManager.getInstance().request(URL_ADDRESS_LIST, param, url, AddressModel.class, success, error);
    }

    /**
     * 获取默认收货地址
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getDefaultAddress(Map<String, String> param, Response.Listener<AddressDefaultModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_DEFAULT_ADDRESS);
        LogUtils2.i("tag","默认收货地址:" + url + "  map:" + param);
        // The default address comes from a path of its own, not by filtering the list above.
        RequestManager.getInstance().request(URL_DEFAULT_ADDRESS, param, url, AddressDefaultModel.class, success, error);
    }

    /**
     * 新增或修改收货地址，返回地址id
     *
     * @param param
     * @param success
     * @param error
     */
    public static void handleAddress(Map<String, String> param, Response.Listener<AddressEditModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_HANDLE_ADDRESS);
        LogUtils2.i("tag","编辑收货地址:" + url + "  map:" + param);
        // One path serves both adding and changing an address; which of the two happens depends
        // only on the keys in the caller's map.
        RequestManager.getInstance().request(URL_HANDLE_ADDRESS, param, url, AddressEditModel.class, success, error);
    }

    /**
     * 删除收货地址
     *
     * @param param
     * @param success
     * @param error
     */
    public static void deleteAddress(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_DELETE_ADDRESS);
        LogUtils2.i("tag","删除收货地址:" + url + "  map:" + param);
        // Deleting answers only with BaseNetModel.
        RequestManager.getInstance().request(URL_DELETE_ADDRESS, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 设置默认收货地址
     *
     * @param param
     * @param success
     * @param error
     */
    public static void changeDefaultAddress(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_CHANGE_DEFAULT_ADDRESS);
        LogUtils2.i("tag","设置默认地址:" + url + "  map:" + param);
        // Setting the default answers only with BaseNetModel, so a new default is read back with
        // getDefaultAddress.
        RequestManager.getInstance().request(URL_CHANGE_DEFAULT_ADDRESS, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 商城下单
     *
     * @param param
     * @param success
     * @param error
     */
    public static void addOrder(Map<String, String> param, Response.Listener<LibAddShopOrder> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_ADD_ORDER);
        LogUtils2.i("tag","商城下单:" + url + "  map:" + param);
        // The placed order comes back as LibAddShopOrder from app_add_order.
        RequestManager.getInstance().request(URL_ADD_ORDER, param, url, LibAddShopOrder.class, success, error);
    }

    /**
     * 获取我的订单列表（分页）
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getOrderList(Map<String, String> param, Response.Listener<MyOrderModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_ORDER_LIST);
        LogUtils2.i("tag","订单列表:" + url + "  map:" + param);
        // The order list is parsed into MyOrderModel; paging keys travel in the caller's map.
        RequestManager.getInstance().request(URL_ORDER_LIST, param, url, MyOrderModel.class, success, error);
    }

    /**
     * 取消订单
     *
     * @param param
     * @param success
     * @param error
     */
    public static void finishOrder(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_FINISH_ORDER);
        LogUtils2.i("tag","取消订单:" + url + "  map:" + param);
        // Path app_finish_order answers only with BaseNetModel.
        RequestManager.getInstance().request(URL_FINISH_ORDER, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 校验订单能否支付
     *
     * @param param
     * @param success
     * @param error
     */
    public static void checkOrderPay(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_CHECK_ORDER_PAY);
        LogUtils2.i("tag","校验订单:" + url + "  map:" + param);
        // The pay check answers only with BaseNetModel, whose base fields tell whether the order
        // can be paid.
        RequestManager.getInstance().request(URL_CHECK_ORDER_PAY, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 查询物流信息
     *
     * @param param
     * @param success
     * @param error
     */
    public static void queryLogistics(Map<String, String> param, Response.Listener<LogisticsModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_QUERY_LOGISTICS);
        LogUtils2.i("tag","查询物流:" + url + "  map:" + param);
        // The logistics answer is parsed into LogisticsModel.
        RequestManager.getInstance().request(URL_QUERY_LOGISTICS, param, url, LogisticsModel.class, success, error);
    }

    /**
     * 获取省市区地址列表，pid 为上级地区id
     *
     * @param pid
     * @param success
     * @param error
     */
    public static void getNetAddress(int pid, Response.Listener<NetAddressModel> success, Response.ErrorListener error) {
        // This method alone builds its own map, so callers pass the parent id as an int instead of
        // a map.
        Map<String, String> param = new HashMap<>();
        // String.valueOf writes the int in decimal, for example pid 12 becomes the string 12, and
        // negative ids keep their minus sign.
        param.put("pid", String.valueOf(pid));
        String url = buildApiUrl(URL_NET_ADDRESS);
        LogUtils2.i("tag","获取地址列表:" + url + "  map:" + param);
        // The answer is NetAddressModel from com.valtarex.views.net_address, the one model taken
        // from a views package.
        RequestManager.getInstance().request(URL_NET_ADDRESS, param, url, NetAddressModel.class, success, error);
    }

    /**
     * 获取VIP商品列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getVipGoodsList(Map<String, String> param, Response.Listener<LibVIPGoods> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_VIP_GOODS);
        LogUtils2.i("log","获取VIP商品:" + param.toString() + " url；" + url);
        // VIP goods come back as LibVIPGoods; vipRecharge and createVipWxOrder are the separate
        // calls that pay for them.
        RequestManager.getInstance().request(URL_VIP_GOODS, param, url, LibVIPGoods.class, success, error);
    }

    /**
     * 获取用户剩余会员时间
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getVipSurplusTime(Map<String, String> param, Response.Listener<VipSurplusModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_VIP_SURPLUS);
        LogUtils2.i("TAG","获取用户剩余会员时间:" + url + "  map:" + param);
        // The remaining VIP time is parsed into VipSurplusModel.
        RequestManager.getInstance().request(URL_VIP_SURPLUS, param, url, VipSurplusModel.class, success, error);
    }

    /**
     * 获取微信APP_ID
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getWechatAppId(Map<String, String> param, Response.Listener<LibWXData> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_WECHAT_APP_ID);
        LogUtils2.i("log","获取微信APP_ID: url；" + url + param.toString());
        // The app id comes back inside LibWXData; the log joins URL and map with no separator.
        RequestManager.getInstance().request(URL_WECHAT_APP_ID, param, url, LibWXData.class, success, error);
    }

    /**
     * 获取金币订单状态
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getCoinOrderStatus(Map<String, String> param, Response.Listener<LibOrderStatus> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_COIN_ORDER_STATUS);
        LogUtils2.i("log","获取金币订单状态: url：" + url + param.toString());
        // getCoinOrderStatus and getVipOrderStatus answer with the same LibOrderStatus, so one
        // listener type can read either status.
        RequestManager.getInstance().request(URL_COIN_ORDER_STATUS, param, url, LibOrderStatus.class, success, error);
    }

    /**
     * 获取VIP订单状态
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getVipOrderStatus(Map<String, String> param, Response.Listener<LibOrderStatus> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_VIP_ORDER_STATUS);
        LogUtils2.i("log","获取VIP订单状态: url：" + url + param.toString());
        // Path app_get_vip_order_status differs from the coin status path only in its word vip.
        RequestManager.getInstance().request(URL_VIP_ORDER_STATUS, param, url, LibOrderStatus.class, success, error);
    }

    /**
     * 金币充值
     *
     * @param param
     * @param success
     * @param error
     */
    public static void coinRecharge(Map<String, String> param, Response.Listener<LibRecharge> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_COIN_RECHARGE);
        LogUtils2.i("log","金币充值:" + param.toString() + " url；" + url);
        // coinRecharge and vipRecharge both answer with LibRecharge.
        RequestManager.getInstance().request(URL_COIN_RECHARGE, param, url, LibRecharge.class, success, error);
    }

    /**
     * VIP充值
     *
     * @param param
     * @param success
     * @param error
     */
    public static void vipRecharge(Map<String, String> param, Response.Listener<LibRecharge> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_VIP_RECHARGE);
        LogUtils2.i("log","会员充值: url：" + url + param.toString());
        // Path app_vip_recharge answers with the same LibRecharge as coinRecharge.
        RequestManager.getInstance().request(URL_VIP_RECHARGE, param, url, LibRecharge.class, success, error);
    }

    /**
     * 获取用户金币余额
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getUserCoinBalance(Map<String, String> param, Response.Listener<LibUserCoin> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_USER_COIN_BALANCE);
        LogUtils2.i("log","获取用户金币余额:" + param.toString() + " url；" + url);
        // The balance is parsed into LibUserCoin from app_get_user_coin.
        RequestManager.getInstance().request(URL_USER_COIN_BALANCE, param, url, LibUserCoin.class, success, error);
    }

    /**
     * 获取班级消息阅读状态
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getClassMessageReadStatus(Map<String, String> param, Response.Listener<LibClassNoticeNoRead> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_CLASS_MESSAGE_READ_STATUS);
        LogUtils2.i("TAG","获取消息的学生阅读情况 参数:" + url + "  map:" + param);
        // Read status for class messages arrives as LibClassNoticeNoRead.
        RequestManager.getInstance().request(URL_CLASS_MESSAGE_READ_STATUS, param, url, LibClassNoticeNoRead.class, success, error);
    }

    /***
     * 教师获取 全部学生的已交作业，未回复的
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getTeacherWorkList(Map<String, String> param, Response.Listener<LibTeachMsgList> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_CLASS_MESSAGE_NO_COMMENT);
        LogUtils2.i("TAG","教师获取全部学生的已交作业，未回复的 参数:" + url + "  map:" + param);
        // URL_CLASS_MESSAGE_NO_COMMENT holds app_get_teacherWorkList, which this method reads into
        // LibTeachMsgList.
        RequestManager.getInstance().request(URL_CLASS_MESSAGE_NO_COMMENT, param, url, LibTeachMsgList.class, success, error);
    }

    /**
     * 班级列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getClassList(Map<String, String> param, Response.Listener<LibTeacherClassList> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_GET_CLASSES);
        LogUtils2.i("log","获取班级列表:" + param.toString() + " url；" + url);
        // The class list is parsed into LibTeacherClassList; getClassDetail below reads one class.
        RequestManager.getInstance().request(URL_GET_CLASSES, param, url, LibTeacherClassList.class, success, error);
    }

    /**
     * 班级消息列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getClassMessages(Map<String, String> param, Response.Listener<LibMessageList> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_CLASS_MESSAGE_LIST);
        LogUtils2.i("TAG","获取班级消息 参数:" + url + "  map:" + param);
        // Class messages come back as LibMessageList; sendClassNotice posts new ones through a
        // separate path.
        RequestManager.getInstance().request(URL_CLASS_MESSAGE_LIST, param, url, LibMessageList.class, success, error);
    }

    /**
     * 班级详情接口
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getClassDetail(Map<String, String> param, Response.Listener<LibTeacherClassDetail> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_GET_CLASS_DETAIL);
        LogUtils2.i("log","获取班级详情:" + param.toString() + " url；" + url);
        // The class detail is parsed into LibTeacherClassDetail.
        RequestManager.getInstance().request(URL_GET_CLASS_DETAIL, param, url, LibTeacherClassDetail.class, success, error);
    }

    /**
     * 删除班级学生
     *
     * @param param
     * @param success
     * @param error
     */
    public static void deleteClassStudent(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_DELETE_CLASS_STUDENT);
        LogUtils2.i("log","删除学生:" + param.toString() + " url；" + url);
        // Deleting a student answers only with BaseNetModel, so the class detail has to be fetched
        // again to show the change.
        RequestManager.getInstance().request(URL_DELETE_CLASS_STUDENT, param, url, BaseNetModel.class, success, error);
    }

    /**
     * Removes a teacher from a campus, or changes the teacher's powers.
     */
    public static void deleteTeacher(Map<String, String> param, Response.Listener<DeleteTeacherModel> success, Response.ErrorListener error) {
        // Unlike deleteClassStudent, this call has its own model, DeleteTeacherModel, and reads
        // the path deleteTeacher.
        String url = buildApiUrl(URL_DELETE_TEACHER);
        LogUtils2.i("log","delete teacher:" + param.toString() + " url:" + url);
        RequestManager.getInstance().request(URL_DELETE_TEACHER, param, url, DeleteTeacherModel.class, success, error);
    }

    /**
     * The user's own account data.
     */
    public static void getUserInfo(Map<String, String> param, Response.Listener<LibLoginModel> success, Response.ErrorListener error) {
        // The account data is parsed into the same LibLoginModel a login returns.
        String url = buildApiUrl(URL_GET_USER_INFO);
        LogUtils2.i("tag","getUserInfo:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_GET_USER_INFO, param, url, LibLoginModel.class, success, error);
    }

    /**
     * Uploads the user's identity card data.
     */
    public static void uploadUserCard(Map<String, String> param, Response.Listener<LibLoginModel> success, Response.ErrorListener error) {
        // The upload answers with LibLoginModel, so the updated account comes back in the answer
        // itself.
        String url = buildApiUrl(URL_UPLOAD_USER_CARD);
        LogUtils2.i("tag","uploadUserCard:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_UPLOAD_USER_CARD, param, url, LibLoginModel.class, success, error);
    }

    /**
     * Updates the user's own live profile data.
     */
    public static void updateLiveMyData(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        // This update answers only with BaseNetModel.
        String url = buildApiUrl(URL_UPDATE_LIVE_MY_DATA);
        LogUtils2.i("tag","updateLiveMyData:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_UPDATE_LIVE_MY_DATA, param, url, BaseNetModel.class, success, error);
    }

    /**
     * The number of classes of a teacher.
     */
    public static void getTeacherClassCount(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        // The class count is read from the base fields of BaseNetModel, since no dedicated model
        // is used.
        String url = buildApiUrl(URL_GET_TEACHER_CLASS_COUNT);
        LogUtils2.i("tag","getTeacherClassCount:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_GET_TEACHER_CLASS_COUNT, param, url, BaseNetModel.class, success, error);
    }

    /**
     * Unbinds the WeChat account from the user.
     */
    public static void unbindWx(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        // Unbinding answers only with BaseNetModel.
        String url = buildApiUrl(URL_UNBIND_WX);
        LogUtils2.i("tag","unbindWx:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_UNBIND_WX, param, url, BaseNetModel.class, success, error);
    }

    /**
     * Sends an SMS verification code to a phone.
     */
    public static void sendSms(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        // sendSms and verifySms both log the full map, including the phone number and the code.
        String url = buildApiUrl(URL_SEND_SMS);
        LogUtils2.i("tag","sendSms:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_SEND_SMS, param, url, BaseNetModel.class, success, error);
    }

    /**
     * Checks an SMS verification code.
     */
    public static void verifySms(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        // Verification answers only with BaseNetModel; phoneLogin is the separate call that logs
        // in after a code passes.
        String url = buildApiUrl(URL_VERIFY_SMS);
        LogUtils2.i("tag","verifySms:" + url + "  map:" + param.toString());
        RequestManager.getInstance().request(URL_VERIFY_SMS, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 获取班级教学分类列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getClassTeachCategories(Map<String, String> param, Response.Listener<ClassTeachCategoryModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_CLASS_TEACH_CATEGORIES);
        LogUtils2.i("tag","获取班级教学分类:" + url + "  map:" + param.toString());
        // Class teaching categories come from app_get_class_education as ClassTeachCategoryModel,
        // separate from the course category calls.
        RequestManager.getInstance().request(URL_CLASS_TEACH_CATEGORIES, param, url, ClassTeachCategoryModel.class, success, error);
    }

    /**
     * 发送班级通知
     *
     * @param param
     * @param success
     * @param error
     */
    public static void sendClassNotice(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_POST_CLASS_NOTICE);
        LogUtils2.i("TAG","发送班级通知 参数:" + url + "  map:" + param);
        // Posting a notice answers only with BaseNetModel; getClassMessages reads the notices
        // back.
        RequestManager.getInstance().request(URL_POST_CLASS_NOTICE, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 教师获取学生作业的评论
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getHomeworkComments(Map<String, String> param, Response.Listener<LibHomeWorkComment> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_GET_HOMEWORK_COMMENTS);
        LogUtils2.i("TAG","老师点评学生作业 参数:" + url + "  map:" + param);
        // The comments are parsed into LibHomeWorkComment; this line shares its log label with
        // commentHomework, so the URL tells the two apart.
        RequestManager.getInstance().request(URL_GET_HOMEWORK_COMMENTS, param, url, LibHomeWorkComment.class, success, error);
    }

    /***
     * 设置已交作业的评论
     *
     * @param param
     * @param success
     * @param error
     */
    public static void setHomeworkComments(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_POST_HOMEWORK_COMMENTS);
        LogUtils2.i("TAG","设置已交作业的评论 参数:" + url + "  map:" + param);
        // Setting comments answers only with BaseNetModel.
        RequestManager.getInstance().request(URL_POST_HOMEWORK_COMMENTS, param, url, BaseNetModel.class, success, error);
    }


    /**
     * 获取文章评论列表
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getColumnCommentList(Map<String, String> param, Response.Listener<LibColumnCommentList> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_GET_COLUMN_COMMENT_LIST);
        LogUtils2.i("TAG","获取文章评论列表 参数:" + url + "  map:" + param);
        // Article comments come back as LibColumnCommentList; commentArticle posts new ones.
        RequestManager.getInstance().request(URL_GET_COLUMN_COMMENT_LIST, param, url, LibColumnCommentList.class, success, error);
    }

    /**
     * 获取专栏文章内容
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getColumnDetail(Map<String, String> param, Response.Listener<LibColumnDetail> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_GET_COLUNN_CONTENT_DETAIL);
        LogUtils2.i("TAG","获取专栏文章内容 参数:" + url + "  map:" + param);
        // URL_GET_COLUNN_CONTENT_DETAIL holds app_get_column_content_detail, read into
        // LibColumnDetail.
        RequestManager.getInstance().request(URL_GET_COLUNN_CONTENT_DETAIL, param, url, LibColumnDetail.class, success, error);
    }

    /**
     * 根据文章ID获取专栏ID
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getColumnIdByArticle(Map<String, String> param, Response.Listener<LibGetColumnId> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_GET_COLUMN_ID);
        LogUtils2.i("TAG","根据文章ID获取专栏ID 参数:" + url + "  map:" + param);
        // The column id comes back inside LibGetColumnId, from com.dorlelor.cm.models.
        RequestManager.getInstance().request(URL_GET_COLUMN_ID, param, url, LibGetColumnId.class, success, error);
    }

    /**
     * 评论文章
     *
     * @param param
     * @param success
     * @param error
     */
    public static void commentArticle(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_POST_COLUMN_COMMENT);
        LogUtils2.i("TAG","评论文章 参数:" + url + "  map:" + param);
        // Commenting answers only with BaseNetModel.
        RequestManager.getInstance().request(URL_POST_COLUMN_COMMENT, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 给评论点赞
     *
     * @param param
     * @param success
     * @param error
     */
    public static void likeComment(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_POST_COLUMN_COMMENT_LIKE);
        LogUtils2.i("TAG","给评论点赞 参数:" + url + "  map:" + param);
        // Comment likes and article likes use separate paths, and both answer only with
        // BaseNetModel.
        RequestManager.getInstance().request(URL_POST_COLUMN_COMMENT_LIKE, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 文章点赞
     *
     * @param param
     * @param success
     * @param error
     */
    public static void likeArticle(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_POST_COLUMN_CONTENT_LIKE);
        LogUtils2.i("TAG","文章点赞 参数:" + url + "  map:" + param);
        // Path app_column_good_content is the article like.
        RequestManager.getInstance().request(URL_POST_COLUMN_CONTENT_LIKE, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 金币微信订单
     *
     * @param param
     * @param success
     * @param error
     */
    public static void createCoinWxOrder(Map<String, String> param, Response.Listener<LibWXPay> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_COIN_WXORDER);
        LogUtils2.i("TAG","金币微信订单 参数:" + url + "  map:" + param);
        // createCoinWxOrder, createVipWxOrder and createMatchOrder all answer with LibWXPay, so
        // one payment handler type can take any of the three orders.
        RequestManager.getInstance().request(URL_COIN_WXORDER, param, url, LibWXPay.class, success, error);
    }

    /**
     * VIP微信订单
     *
     * @param param
     * @param success
     * @param error
     */
    public static void createVipWxOrder(Map<String, String> param, Response.Listener<LibWXPay> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_VIP_WXORDER);
        LogUtils2.i("TAG","VIP微信订单 参数:" + url + "  map:" + param);
        // Path app_vip_wxOrder differs from the coin order path only in its word vip.
        RequestManager.getInstance().request(URL_VIP_WXORDER, param, url, LibWXPay.class, success, error);
    }

    /**
     * 生成点赞订单
     *
     * @param param
     * @param success
     * @param error
     */
    public static void createMatchOrder(Map<String, String> param, Response.Listener<LibWXPay> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_CREATE_MATCH_ORDER);
        LogUtils2.i("TAG","点赞订单生成 参数:" + url + "  map:" + param);
        // The match order returns the same LibWXPay as the coin and VIP orders.
        RequestManager.getInstance().request(URL_CREATE_MATCH_ORDER, param, url, LibWXPay.class, success, error);
    }

    /**
     * 获取比赛助威随机金额
     *
     * @param param
     * @param success
     * @param error
     */
    public static void getMatchRandomAmount(Map<String, String> param, Response.Listener<LibGetRandomNum> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_GET_MATCH_RANDOM);
        LogUtils2.i("TAG","获取比赛助威随机金额 参数:" + url + "  map:" + param);
        // The random amount is parsed into LibGetRandomNum from app_match_get_random.
        RequestManager.getInstance().request(URL_GET_MATCH_RANDOM, param, url, LibGetRandomNum.class, success, error);
    }

    // =======================================================================请求二维码==============================================================================//

    /**
     * 获取二维码
     *
     * @param path     功能接口路径
     * @param param
     * @param response
     * @param error
     */
    public static void requestQrCode(String path, Map<String, String> param, Response.Listener<LibGetQRCode> response, Response.ErrorListener error) {
        // The path comes from the caller, so buildApiUrl puts it straight after the host's slash;
        // a leading slash would double it, which getContractProtocolUrl avoids with substring(1),
        // and a null path becomes the text null in the URL.
        String url = buildApiUrl(path);
        LogUtils2.i("log","获取二维码:" + param.toString() + " url；" + url);
        // The caller's path is also the first argument, so each QR path is identified separately
        // in RequestManager.
        RequestManager.getInstance().request(path, param, url, LibGetQRCode.class, response, error);
    }

    /**
     * 根据网络异常类型返回提示文字
     */
    public static String getErrorMessage(VolleyError e) {
        // Volley raises NoConnectionError when no connection could be made; every other
        // VolleyError, such as a timeout, an error status or an unparsable body, falls to the data
        // message.
        if (e instanceof NoConnectionError) {
            return AppConfig.networkErrorMessage;
        }
        // A null argument also fails instanceof, so it too yields the data message.
        return AppConfig.dataErrorMessage;
    }

    /**
     * 根据网络异常类型返回错误码，与 getErrorMessage 的分法一致
     */
    public static int getErrorCode(VolleyError e) {
        // The split matches getErrorMessage exactly, so a message and a code taken for the same
        // error always belong to the same case.
        if (e instanceof NoConnectionError) {
            return AppConfig.errorCodeNetwork;
        }
        // Timeouts, server errors, parse errors and a null argument all return the remote error
        // code.
        return AppConfig.errorCodeRemote;
    }

    //================================================================获取连接==================================================================


    public static String buildApiUrl(String path) {
        // The path is joined right after the host's trailing slash, so it must be relative, as
        // every api-host constant here is except URL_GET_HETONG, which its caller trims.
        String url = "https://api-php-intl.music-app.example/" + path;
        // The host literal keeps the URL from being empty, so the common query is appended on
        // every call.
        if (!TextUtils.isEmpty(url)) {
            // 拼接公共请求参数
            if (url.endsWith("?")) {
                // A path already ending with ? gets the common query straight after it, so no
                // second ? is added.
                url = url + CloudUrlBuilder.Companion.getInstance().buildBaseQuery();
            } else {
                // Example: get_home becomes the api host, then get_home, then ?, then the common
                // query; CloudUrlBuilder builds that query again on each call.
                url = url + "?" + CloudUrlBuilder.Companion.getInstance().buildBaseQuery();
            }
        }
        // The full URL goes back to the caller; public, unlike buildExtendUrl, so other classes
        // can build api-host URLs the same way.
        return url;
    }

    private static String buildExtendUrl(String path) {
        // The extend host is joined to the path the same way, and each extend path constant here
        // has the form Folder/method.
        String url = "https://extend.api.music-app.example/" + path;
        // The host literal keeps this URL from being empty too, so one of the two branches below
        // always runs.
        if (!TextUtils.isEmpty(url)) {
            // 拼接公共请求参数
            if (url.contains("?")) {
                // A path that already has a query keeps it and gets & plus the common query, with
                // no prefix parameter.
                url = url + "&" + CloudUrlBuilder.Companion.getInstance().buildBaseQuery();
            } else {
                // No path constant used here holds ?, so every extend call takes this branch:
                // Exam/listApp becomes the extend host, Exam/listApp?prefix=jp&, then the common
                // query.
                url = url + "?prefix=jp&" + CloudUrlBuilder.Companion.getInstance().buildBaseQuery();
            }
        }
        // Like buildApiUrl, this returns the joined string without checking the path, so a null
        // path ends up as the text null in the URL.
        return url;
    }

    /**
     * 将参数整体转为json放入param字段
     */
    private static Map<String, String> encodeParams(Map<String, String> map) {
        // A fresh map is made for each call, so the caller's map is neither changed nor sent
        // itself.
        Map<String, String> params = new HashMap<>();
        // Example: {id=5, page=1} becomes the one string {"id":"5","page":"1"}; the key order
        // follows the caller map's iteration order.
        params.put("param", new Gson().toJson(map));
        // Every wrapped request carries both keys, param and sign, and nothing else.
        params.put("sign", "");
        // The caller's keys survive only inside the JSON string, so logging this map shows that
        // string.
        return params;
    }


    /**
     * The only api-host constant with a leading slash; getContractProtocolUrl trims it for the URL
     * but passes it whole as the first argument.
     */
    private static final String URL_GET_HETONG = "/hetong_get";   //获取加盟合约协议地址

    /**
     * Read by xmlToJson through buildApiUrl.
     */
    private static final String URL_XMLTOJSON = "tool_xmlToJson";//xml转json

    /**
     * Starts with a slash and is the only path handed to buildIntlUrl; tvLoginByTeacherScan also
     * uses it as the log tag.
     */
    private static final String URL_TV_LOGIN_BY_TEACHER_SCAN = "/tv/login/index";//教师扫码登录电视
    /**
     * This and the Photo and Exam constants below go only to buildExtendUrl; giving one to
     * buildApiUrl would send it to the api host.
     */
    private static final String URL_SEARCH_FACES_LIB = "Iai/SearchFaces";//人脸搜索
    private static final String URL_CREATE_EXAM_PHOTO = "Photo/cut_pic";//制作证件照
    private static final String URL_CREATE_ORDER_APP = "Photo/payApp";//创建订单
    private static final String URL_GET_MONEY_PHOTO = "Photo/getMoney";//获取照片价格
    private static final String URL_GET_WATERMARK_FREE_PHOTO = "Photo/take_cut_pic";//获取无水印照片

    private static final String URL_STUDENT_SIGN = "Exam/signInStudent";//学生签到
    private static final String URL_TEACHER_SIGN = "Exam/signInTeacher";//老师签到
    private static final String URL_IS_SIGN_TEACHER = "Exam/isSignInTeacher";//是否为签到老师
    private static final String URL_SIGN_ACT_LIST = "Exam/listApp";//签到活动列表
    private static final String URL_EXAM_INFO = "Exam/getExamCard";//准考证信息
    /**
     * Used as it stands by getExamStudentList, both as first argument and in the URL.
     */
    private static final String URL_EXAM_STUDENT_LIdT = "Exam/studentList";//学生列表

    /**
     * get_live_advertisement, read by getLiveAdvertisement.
     */
    private static final String URL_MINE_AD = "get_live_advertisement";//我的广告位推荐
    /**
     * These path strings equal their method names, so the constant and the method can be found by
     * the same text.
     */
    private static final String URL_MY_LEARNING_PROGRESS = "getMyLearningProgress";//named after its request method: the path appears nowhere
    private static final String URL_MY_LIVE_STUDENT = "getMyLiveStudent";//named after its request method: the path appears nowhere
    private static final String URL_MY_LOOK_HISTORY = "getMyLookHistory";//named after its request method: the path appears nowhere
    private static final String URL_DELETE_LOOK_HISTORY = "deleteMyLookHistory";//named after its request method: the path appears nowhere
    private static final String URL_MY_LIVE_PRODUCE = "getMyLiveProduce";//named after its request method: the path appears nowhere
    private static final String URL_UPDATE_SERVICE_BACK_INFO = "app_server_add_back";//更新客服回溯信息
    private static final String URL_CHECK_IS_SERVICE = "app_server_validate";//判断是否为客服
    private static final String URL_SERVER_LAST_CHAT = "app_server_last_chat";//用户与客服的最后一条消息
    /**
     * The two login paths and the register path below are the ones whose callers keep the map out
     * of the log or log it, as each method shows.
     */
    private static final String URL_USER_LOGIN = "app_user_login";//手机号密码登录
    private static final String URL_PHONE_LOGIN = "app_user_phone_login";//验证码校验后的手机号登录
    private static final String URL_USER_REGISTER = "app_user_register";//注册
    private static final String URL_LIVE_PWD_VERIFY = "app_live_check_password";//验证直播密码
    private static final String URL_LIVE_IS_ASSISTANT = "app_live_is_assistant";//是否为直播助理
    private static final String URL_GET_LIVE_ANCHOR = "get_live_is_anchor";//主播申请状态
    private static final String URL_BECOME_LIVE_HOST = "get_live_to_host";//成为主播
    private static final String URL_MY_LIVE_APPOINTMENT = "app_live_announce";//我的直播预约
    private static final String URL_APPOINTMENT_USER = "app_get_appointment_user";//该直播所有的预约用户
    private static final String URL_GET_LIVE_RECOMMEND = "get_live_recommend";//推荐列表
    private static final String URL_LIVE_PREVIEW = "app_live_get_preview";//直播预告列表
    private static final String URL_SET_LIVE_APPOINTMENT = "app_live_set_appointment";//直播预约
    private static final String URL_CANCEL_LIVE_FOLLOW = "app_cancel_live";//取消关注
    private static final String URL_GET_LIVE_APPOINTMENT = "app_live_get_appointment";//获取直播预告的详细信息
    private static final String URL_SEARCH_BY_LABEL = "app_live_search_label";//搜索-标签搜索
    private static final String URL_SEARCH_BY_KEYWORD = "app_live_search_keywords";//搜索-关键字搜索
    private static final String URL_LABEL_RECOMMEND = "app_live_label_recommend";//标签推荐
    private static final String URL_GET_SCHOOL_LIVE_STATISTICS = "app_live_get_school_count";//获取该校区的直播统计
    private static final String URL_LIVE_PRICE_LIMIT = "app_get_live_price_numb";//直播陪练金币限定
    /**
     * Read by checkEnterLive; the code meaning in its answer is set by the server, not by this
     * class.
     */
    private static final String URL_CHECK_ENTER_LIVE = "app_live_check_enter";//进入直播校验

    private static final String URL_TEACHER_COMMENTS_STUDENT_HW = "app_comment_homework_new";//点评用户的作业
    private static final String URL_STUDENT_COMMIT_HW = "app_sub_homework_video";//用户上传作业的接口
    private static final String URL_SUBMIT_ANONYMOUS_ANSWER = "app_commit_anonymous_assess_answer";//提交问题答案
    private static final String URL_GET_ANONYMOUS_QUESTION = "app_get_anonymous_assess_question";//获取问题列表
    private static final String URL_WECHAT_APP_ID = "wx_get_app_id";//获取微信应用ID
    /**
     * get_home and get_vip_home below are read by getHomePage and getVipHome, which share one
     * model.
     */
    private static final String URL_GET_HOME_PAGE = "get_home";
    private static final String URL_VIP_HOME = "get_vip_home";//会员专区
    private static final String URL_GET_SHOP_HOME = "get_goods_home";
    private static final String URL_GOODS_LIST = "app_get_goods_list";//获取商品列表（分页）
    private static final String URL_GOODS_DETAIL = "app_get_goods_detail";//获取商品详情
    private static final String URL_GOODS_SKU = "app_get_goods_sku";//获取商品规格
    private static final String URL_CHECK_BUY_GOODS = "app_check_buy_goods";//检查商品能否购买
    private static final String URL_CART_AMOUNT = "app_get_cart_amount";//获取购物车商品数量
    private static final String URL_CART_LIST = "app_get_cart_list";//获取购物车列表
    private static final String URL_ADD_CART = "app_add_cart";//加入购物车
    private static final String URL_CHANGE_CART_AMOUNT = "app_change_cart_amount";//修改购物车商品数量
    private static final String URL_ADDRESS_LIST = "app_get_address_list";//获取收货地址列表
    private static final String URL_DEFAULT_ADDRESS = "app_get_default_address";//获取默认收货地址
    private static final String URL_HANDLE_ADDRESS = "app_handle_address";//新增或修改收货地址
    private static final String URL_DELETE_ADDRESS = "app_delete_address";//删除收货地址
    private static final String URL_CHANGE_DEFAULT_ADDRESS = "app_change_default_address";//设置默认收货地址
    private static final String URL_ADD_ORDER = "app_add_order";//商城下单
    private static final String URL_ORDER_LIST = "app_get_order_list";//获取我的订单列表（分页）
    private static final String URL_FINISH_ORDER = "app_finish_order";//取消订单
    private static final String URL_CHECK_ORDER_PAY = "app_check_order_pay";//校验订单能否支付
    private static final String URL_QUERY_LOGISTICS = "app_query_logistics";//查询物流信息
    private static final String URL_NET_ADDRESS = "config_addr";//省市区地址列表
    /**
     * This constant, read by getCurrentLearnMusic, names best new albums in its path, not a learn
     * log.
     */
    private static final String URL_GET_LEARN_MUSIC = "app_get_best_new_album";
    private static final String URL_GET_LEARN_VIDEO_COURSE = "app_get_video_course_log";//当前学习-视频课程
    private static final String URL_GET_LEARN_TEXT_BOOK = "app_get_textbook_log";//当前学习-教材
    private static final String URL_COIN_GOODS = "app_get_coin_goods";//获取金币商品
    private static final String URL_COIN_DETAIL = "app_get_coin_detail";//获取个人金币明细
    private static final String URL_LAST_WITHDRAWAL_CARD = "app_get_recently_withdrawals_card";//获取最后提现银行卡
    private static final String URL_CARD_OF_BANK = "app_get_card_of_bank";//查询卡号所属银行
    private static final String URL_BIND_WITHDRAWALS_CARD = "app_bind_withdrawals_card";//绑定提现银行卡
    private static final String URL_BIND_CARD_LIST = "app_get_bind_card_list";//已绑定的银行卡
    private static final String URL_WITHDRAWALS = "app_withdrawals";//金币提现
    private static final String URL_USER_CAN_WITHDRAWALS = "app_get_user_can_withdrawals";//可提现金额
    private static final String URL_WITHDRAWALS_DESC = "app_get_withdrawals_desc";//提现说明
    private static final String URL_VIP_GOODS = "app_get_vip_goods_list";//获取VIP商品
    private static final String URL_VIP_SURPLUS = "app_get_user_vip_surplus";//获取用户剩余会员时间
    private static final String URL_COIN_ORDER_STATUS = "app_get_coin_order_status";//获取金币订单状态
    private static final String URL_VIP_ORDER_STATUS = "app_get_vip_order_status";//获取VIP订单状态
    private static final String URL_COIN_RECHARGE = "app_coin_recharge";//金币充值
    private static final String URL_VIP_RECHARGE = "app_vip_recharge";//VIP充值
    private static final String URL_USER_COIN_BALANCE = "app_get_user_coin";//获取用户金币余额
    private static final String URL_CLASS_MESSAGE_LIST = "app_message_list";//获取班级消息
    private static final String URL_CLASS_MESSAGE_READ_STATUS = "app_class_message_read";//获取消息的学生阅读情况
    /**
     * The constant name says no comment, the path says teacher work list; getTeacherWorkList reads
     * it.
     */
    private static final String URL_CLASS_MESSAGE_NO_COMMENT = "app_get_teacherWorkList";//教师获取全部学生的已交作业，未回复的
    private static final String URL_POST_CLASS_NOTICE = "app_send_class_notice";//发送班级通知
    private static final String URL_GET_HOMEWORK_COMMENTS = "app_get_homework_comments";//获取作业评论
    private static final String URL_POST_HOMEWORK_COMMENTS = "app_set_homework_comments"; //设置已交作业的评论
    private static final String URL_GET_CLASSES = "app_get_class_list";//获取班级列表
    private static final String URL_GET_CLASS_DETAIL = "app_get_class_detail";//获取班级详情
    private static final String URL_DELETE_CLASS_STUDENT = "app_delete_class_user";//删除学生
    /**
     * Read by deleteTeacher only.
     */
    private static final String URL_DELETE_TEACHER = "deleteTeacher";//named after its request method: the path appears nowhere
    /**
     * Read by tvLogin through buildApiUrl, unlike the scan path above, which goes to buildIntlUrl.
     */
    private static final String URL_TV_LOGIN = "app_teacher_login_tv";//电视扫码登录 (the path named in ScanHandler)
    private static final String URL_GET_USER_INFO = "getUserInfo";//named after its request method: the path appears nowhere
    private static final String URL_UPLOAD_USER_CARD = "uploadUserCard";//named after its request method: the path appears nowhere
    private static final String URL_UPDATE_LIVE_MY_DATA = "updateLiveMyData";//named after its request method: the path appears nowhere
    private static final String URL_GET_TEACHER_CLASS_COUNT = "getTeacherClassCount";//named after its request method: the path appears nowhere
    private static final String URL_UNBIND_WX = "unbindWx";//named after its request method: the path appears nowhere
    private static final String URL_SEND_SMS = "sendSms";//named after its request method: the path appears nowhere
    private static final String URL_VERIFY_SMS = "verifySms";//named after its request method: the path appears nowhere
    /**
     * Read by getClassTeachCategories.
     */
    private static final String URL_CLASS_TEACH_CATEGORIES = "app_get_class_education";//获取班级教学分类

    /**
     * Read by createMatchOrder, which answers with LibWXPay like the two WeChat order paths below.
     */
    private static final String URL_CREATE_MATCH_ORDER = "app_match_create_order";  //点赞订单生成
    private static final String URL_GET_MATCH_RANDOM = "app_match_get_random";  //获取比赛助威随机金额

    /**
     * The coin and VIP WeChat order paths differ only in their first word.
     */
    private static final String URL_COIN_WXORDER = "app_coin_wxOrder";//微信支付购买金币生成订单
    private static final String URL_VIP_WXORDER = "app_vip_wxOrder";//微信支付购买VIP生成订单
    private static final String URL_GET_COLUMN_COMMENT_LIST = "app_get_column_comment_list";//获取文章评论列表
    /**
     * The constant name is spelled COLUNN; the path itself spells column.
     */
    private static final String URL_GET_COLUNN_CONTENT_DETAIL = "app_get_column_content_detail";//获取专栏文章内容
    private static final String URL_GET_COLUMN_ID = "app_get_column_id";//根据文章id获取专栏id
    private static final String URL_POST_COLUMN_COMMENT = "app_column_comment_content";//评论文章
    private static final String URL_POST_COLUMN_COMMENT_LIKE = "app_column_comment_good";//给评论点赞
    private static final String URL_POST_COLUMN_CONTENT_LIKE = "app_column_good_content";//文章点赞

    private static final String URL_TEXTBOOK_LIST = "app_get_textbook_list";//获取教材列表
    private static final String URL_TEXTBOOK_AUDIO_LIST = "app_get_textbook_audio_list";//获取教材音频资源列表
    private static final String URL_TEXTBOOK_AUDIO_DETAIL = "app_get_textbook_audio_detail";//获取教材音频资源详情
    private static final String URL_TEXTBOOK_DETAIL = "app_get_textbook_detail";//获取教材详情
    private static final String URL_TEXTBOOK_TRAIN_LIST = "app_get_textbook_train_list";//获取教材跟谱列表
    private static final String URL_TEXTBOOK_UNLOCK = "app_unlock_textbook";//教材解锁
    private static final String URL_TEACHING_A_LIST = "app_get_teaching_list";//获取教学成果列表
    private static final String URL_TEACHING_A_ITEM_LIST = "app_get_teaching_song_list";   //获取教学成果视频曲目列表
    private static final String URL_TEACHING_A_DETAIL = "app_get_teaching_detail";  //获取教学成果详情
    /**
     * The first category level; levels two and three follow below and use another URL builder.
     */
    private static final String URL_TEACH_CATEGORY = "app_get_category_list";   //获取教学分类


    /**
     * These two are used with ApiUrl.buildUrl, not buildApiUrl.
     */
    private static final String URL_GET_SUB_CATEGORY_LIST = "app_get_sub_category_list";  //获取二级教学列表
    /**
     * The third level, read only by getSubSubCategoryList.
     */
    private static final String URL_GET_SUB_SUB_CATEGORY_LIST = "app_get_sub_sub_category_list";  //获取三级教学列表

    private static final String URL_VIDEO_COURSE_LIST = "app_get_video_course_list";  //获取视频课程列表
    private static final String URL_VIDEO_COURSE_DETAIL = "app_get_video_course_detail";    //获取视频课程详情
    private static final String URL_VIDEO_COURSE_RESOURCE = "app_get_video_course_resource_list"; //获取视频课程资源列表
    private static final String URL_VIDEO_SUB_CATEGORY = "app_get_video_sub_category_list"; //获取视频二级分类列表
    private static final String URL_BUY_VIDEO_COURSE = "app_buy_video_course"; //购买视频课程

    private static final String URL_ALBUM_BUY = "app_buy_album";   //专辑购买
    private static final String URL_MUSIC_ALBUM_INFO = "app_get_music_album_info";   //获取专辑信息
    private static final String URL_MUSIC_ALBUM_LIST = "app_get_music_album_list"; //获取乐曲专辑列表
    private static final String URL_MUSIC_BUY_INFO = "app_get_user_music_info"; //获取用户购买乐曲信息
    private static final String URL_ALBUM_MUSIC_BUY = "app_buy_album_music";   //购买乐曲
    /**
     * Shared by getHomeworkVideoNew and getHomeworkDetail, so changing it moves both calls at
     * once.
     */
    private static final String URL_GET_HOMEWORK_VIDEO_NEW = "app_get_homework_video_new"; //教师获取 学生作业详情

    /**
     * Read by activateVipCard; URL_VIP_CHECK below is its check counterpart.
     */
    private static final String URL_VIP_ACTIVATION = "activation_vip_card";

    private static final String URL_MASTER_DETAIL = "app_get_master_detail";
    private static final String URL_MASTER_LIST = "app_get_master_list"; //获取大师列表

    /**
     * Read by getRecommendStudyList.
     */
    private static final String URL_RECOMMEND_STUDY_LIST = "app_get_getRecommendStudyList";

    /**
     * Read by getHomeLiveList.
     */
    private static final String URL_HOME_LIVE_LIST = "app_live_home_list_2";

    private static final String URL_HOME_LIVE_BANNER = "app_live_home_page";
    /**
     * Read by checkVipCard.
     */
    private static final String URL_VIP_CHECK = "get_checkout_vip_card";//校验会员卡
    private static final String URL_COURSEWARE = "app_get_courseware_resource_edit";


    /**
     * 获取商城的商品分类（一级分类及其二级分类）
     */
    public static void getGoodsCategory(Map<String, String> param, Response.Listener<com.melvolor.models.MainGoodsCategoryModel> success, Response.ErrorListener error) {
        // Categories come back as MainGoodsCategoryModel, named in full since it is not imported;
        // nothing is logged for this call.
        String url = buildApiUrl(URL_GOODS_CATEGORY);
        RequestManager.getInstance().request(URL_GOODS_CATEGORY, param, url, com.melvolor.models.MainGoodsCategoryModel.class, success, error);
    }

    /**
     * 获取商城某分类的商品（分页、排序）
     */
    public static void getShopContentList(Map<String, String> param, Response.Listener<com.melvolor.models.MainShopContentListModel> success, Response.ErrorListener error) {
        // The content list is parsed into MainShopContentListModel; paging and sort keys travel in
        // the caller's map, and nothing is logged.
        String url = buildApiUrl(URL_SHOP_CONTENT_LIST);
        RequestManager.getInstance().request(URL_SHOP_CONTENT_LIST, param, url, com.melvolor.models.MainShopContentListModel.class, success, error);
    }

    /**
     * Declared after the methods that read them; static final String constants are fixed at
     * compile time, so their place in the class does not matter.
     */
    private static final String URL_GOODS_CATEGORY = "app_get_goods_category";
    private static final String URL_SHOP_CONTENT_LIST = "app_get_shop_content_list";

    /**
     * 学生获取进行中的作业（班级消息里的作业）
     */
    public static void getDoingHomeWork(Map<String, String> param, Response.Listener<com.melvolor.models.LibDoingHomeWork> success, Response.ErrorListener error) {
        // Students' open homework is parsed into LibDoingHomeWork, with no log line.
        String url = buildApiUrl(URL_GET_DOING_HOMEWORK);
        RequestManager.getInstance().request(URL_GET_DOING_HOMEWORK, param, url, com.melvolor.models.LibDoingHomeWork.class, success, error);
    }

    /**
     * Read by getDoingHomeWork only.
     */
    private static final String URL_GET_DOING_HOMEWORK = "getDoingHomeWork";//named after its request method: the path appears nowhere
    /**
     * 修改手机号码（AccountSecurityPresenter）
     */
    public static void updatePhone(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        // Phone and password updates answer only with BaseNetModel and write no log line, so the
        // new number or password never reaches the log from here.
        String url = buildApiUrl(URL_UPDATE_PHONE);
        RequestManager.getInstance().request(URL_UPDATE_PHONE, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 修改密码（AccountSecurityPresenter）
     */
    public static void updatePassword(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        // Path app_update_password, answered with BaseNetModel.
        String url = buildApiUrl(URL_UPDATE_PASSWORD);
        RequestManager.getInstance().request(URL_UPDATE_PASSWORD, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 教师认证（CertUploader）
     */
    public static void upgradeToTeacherNew(Map<String, String> param, Response.Listener<LibLoginModel> success, Response.ErrorListener error) {
        // The teacher upgrade answers with LibLoginModel, the same shape as a login, so the
        // upgraded account comes back in the answer.
        String url = buildApiUrl(URL_UPGRADE_TO_TEACHER_NEW);
        RequestManager.getInstance().request(URL_UPGRADE_TO_TEACHER_NEW, param, url, LibLoginModel.class, success, error);
    }

    /**
     * 注册机构（CertificationManager）
     */
    public static void registerSchool(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        // Registering a school answers only with BaseNetModel.
        String url = buildApiUrl(URL_REGISTER_SCHOOL);
        RequestManager.getInstance().request(URL_REGISTER_SCHOOL, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 验证机构码（CertificationManager）
     */
    public static void checkSchoolCode(Map<String, String> param, Response.Listener<BaseNetModel> success, Response.ErrorListener error) {
        // The code check answers only with BaseNetModel, whose base fields tell whether the code
        // was accepted.
        String url = buildApiUrl(URL_CHECK_SCHOOL_CODE);
        RequestManager.getInstance().request(URL_CHECK_SCHOOL_CODE, param, url, BaseNetModel.class, success, error);
    }

    /**
     * 机构邀请码提示、我的校区、校区详情、校区老师（CampusRequest）
     */
    public static void getJoinSchoolNotice(Map<String, String> param, Response.Listener<com.melvolor.models.LibJoinSchoolNotice> success, Response.ErrorListener error) {
        // The notice is parsed into LibJoinSchoolNotice, named in full since it is not imported.
        String url = buildApiUrl(URL_JOIN_SCHOOL_NOTICE);
        RequestManager.getInstance().request(URL_JOIN_SCHOOL_NOTICE, param, url, com.melvolor.models.LibJoinSchoolNotice.class, success, error);
    }

    /**
     * The four campus calls write no log line and each has its own model class.
     */
    public static void getMySchoolList(Map<String, String> param, Response.Listener<com.melvolor.models.LibMyCampusList> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_MY_SCHOOL_LIST);
        RequestManager.getInstance().request(URL_MY_SCHOOL_LIST, param, url, com.melvolor.models.LibMyCampusList.class, success, error);
    }

    /**
     * One campus's detail comes back as LibCampusDetail.
     */
    public static void getSchoolInfo(Map<String, String> param, Response.Listener<com.melvolor.models.LibCampusDetail> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_SCHOOL_INFO);
        RequestManager.getInstance().request(URL_SCHOOL_INFO, param, url, com.melvolor.models.LibCampusDetail.class, success, error);
    }

    /**
     * The campus teacher list is parsed into LibCampusTeacherList; deleteTeacher is the call that
     * removes one of them.
     */
    public static void getSchoolTeacherList(Map<String, String> param, Response.Listener<com.melvolor.models.LibCampusTeacherList> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_SCHOOL_TEACHER_LIST);
        RequestManager.getInstance().request(URL_SCHOOL_TEACHER_LIST, param, url, com.melvolor.models.LibCampusTeacherList.class, success, error);
    }

    // the tags AccountSecurityPresenter and CampusRequest cancel; the others are named after their request methods: the paths appear nowhere
    private static final String URL_UPDATE_PHONE = "app_update_phone";
    /**
     * The campus and account constants below are declared after their methods, which changes
     * nothing for static final String constants.
     */
    private static final String URL_UPDATE_PASSWORD = "app_update_password";
    private static final String URL_MY_SCHOOL_LIST = "app_get_my_school_list";
    private static final String URL_SCHOOL_TEACHER_LIST = "app_get_school_teacher_list";
    private static final String URL_UPGRADE_TO_TEACHER_NEW = "upgradeToTeacherNew";
    private static final String URL_REGISTER_SCHOOL = "registerSchool";
    private static final String URL_CHECK_SCHOOL_CODE = "checkSchoolCode";
    private static final String URL_JOIN_SCHOOL_NOTICE = "getJoinSchoolNotice";
    private static final String URL_SCHOOL_INFO = "getSchoolInfo";

    // another version's done-homework screen (HomeWorkDoneActivity): its detail is read at the same path as getHomeworkVideoNew; the likes' tags are named after their request methods: the paths appear nowhere
    public static void getHomeworkDetail(Map<String, String> param, Response.Listener<com.melvolor.models.LibCompleteHWDetail> success, Response.ErrorListener error) {
        // Same path and same first argument as getHomeworkVideoNew; only the model class differs,
        // so the same answer is read as LibCompleteHWDetail here.
        String url = buildApiUrl(URL_GET_HOMEWORK_VIDEO_NEW);
        RequestManager.getInstance().request(URL_GET_HOMEWORK_VIDEO_NEW, param, url, com.melvolor.models.LibCompleteHWDetail.class, success, error);
    }

    /**
     * A like on a comment answers with LibHWCommentPraiseOrNo, while a like on the homework itself
     * uses LibHWPraiseOrNo below.
     */
    public static void praiseHomeworkComment(Map<String, String> param, Response.Listener<com.melvolor.models.LibHWCommentPraiseOrNo> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_PRAISE_HOMEWORK_COMMENT);
        RequestManager.getInstance().request(URL_PRAISE_HOMEWORK_COMMENT, param, url, com.melvolor.models.LibHWCommentPraiseOrNo.class, success, error);
    }

    /**
     * Path praiseHomework, parsed into LibHWPraiseOrNo.
     */
    public static void praiseHomework(Map<String, String> param, Response.Listener<com.melvolor.models.LibHWPraiseOrNo> success, Response.ErrorListener error) {
        String url = buildApiUrl(URL_PRAISE_HOMEWORK);
        RequestManager.getInstance().request(URL_PRAISE_HOMEWORK, param, url, com.melvolor.models.LibHWPraiseOrNo.class, success, error);
    }

    /**
     * Both like paths go through buildApiUrl and write no log line.
     */
    private static final String URL_PRAISE_HOMEWORK_COMMENT = "praiseHomeworkComment";
    private static final String URL_PRAISE_HOMEWORK = "praiseHomework";

    // a match work's detail (MatchRequestManager.loadMatchDetail): its tag is named after the request method, the path appears nowhere
    public static void getRoyalMatchDetail(Map<String, String> param, Response.Listener<com.melvolor.models.LibRoyalMatchDetail> success, Response.ErrorListener error) {
        // The match detail is parsed into LibRoyalMatchDetail; like the other calls declared near
        // the end, it writes no log line.
        String url = buildApiUrl(URL_GET_ROYAL_MATCH_DETAIL);
        RequestManager.getInstance().request(URL_GET_ROYAL_MATCH_DETAIL, param, url, com.melvolor.models.LibRoyalMatchDetail.class, success, error);
    }

    /**
     * Read by getRoyalMatchDetail only.
     */
    private static final String URL_GET_ROYAL_MATCH_DETAIL = "getRoyalMatchDetail";
}
