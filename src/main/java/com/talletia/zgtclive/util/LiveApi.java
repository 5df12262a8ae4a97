/*
 * Wraps each live-room server call as a static method. Each method resolves an endpoint key
 * through ApiUrl.buildUrl, logs the URL and parameters at debug level, and posts the parameters
 * with RequestManager2, together with the model class for the reply and the two listeners. The
 * first three methods take the request tag from the caller, and the rest pass the endpoint key
 * itself as the tag. sendGift is the only method that changes the caller's map, adding the room id
 * and token before posting. Every method reads params for its log line, so params must not be
 * null.
 */
package com.talletia.zgtclive.util;

import com.android.volley.Response;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.network.RequestManager2;
import com.quanebex.baselibray.models.BaseNetModel;
import com.melvolor.models.UserIsAnchor;
import com.talletia.zgtclive.api.ApiUrl;
import com.talletia.zgtclive.models.AddLive;
import com.talletia.zgtclive.models.JPLivePraLinkMicModel;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.models.JPLivePreUserModel;
import com.talletia.zgtclive.models.JPLiveRequestLinkModel;
import com.talletia.zgtclive.models.MyTutorList;
import com.talletia.zgtclive.models.StartLiveMyForetell;
import com.talletia.zgtclive.models.WDMLiveAppointmentModel;
import com.talletia.zgtclive.models.WDMLiveListModel;
import com.talletia.zgtclive.models.WDMLiveUserInfoModel;
import com.talletia.zgtclive.models.ZgTcGetPointModel;
import com.talletia.zgtclive.room.LiveDataManager;

import java.util.HashMap;
import java.util.Map;

public class LiveApi {

    /**
     * 获取用户信息
     *
     * @param tag
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void getUserInfo(String tag, Map<String, String> params,
                                   Response.Listener<WDMLiveUserInfoModel> listener, Response.ErrorListener errorListener) {
        // Unlike most methods below, the tag comes from the caller instead of the endpoint key.
        // The reply class is WDMLiveUserInfoModel.
        String url = ApiUrl.buildUrl("app_live_get_live_user_info");
        // Logged under the literal tag "tag". toString is called on params here, so a null map
        // throws before anything is sent.
        LogUtil.debug("tag", "获取用户信息:" + url + "  map:" + params.toString());
        RequestManager2.getInstance().sendPost(tag, params, url, WDMLiveUserInfoModel.class, listener, errorListener);
    }

    /**
     * 关注用户
     *
     * @param tag
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void followUser(String tag, Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // Uses the caller's tag like getUserInfo, but the reply is read as the shared
        // BaseNetModel.
        String url = ApiUrl.buildUrl("app_follow");
        LogUtil.debug("tag", "关注:" + url + "  map:" + params.toString());
        RequestManager2.getInstance().sendPost(tag, params, url, BaseNetModel.class, listener, errorListener);
    }

    /**
     * 获取预告详情
     *
     * @param tag
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void getAppointment(String tag, Map<String, String> params, Response.Listener<WDMLiveAppointmentModel> listener, Response.ErrorListener errorListener) {
        // The caller's tag is passed on, and the reply is read as WDMLiveAppointmentModel.
        String url = ApiUrl.buildUrl("app_live_get_appointment");
        LogUtil.debug("tag", "获取预告详情:" + url + "  map:" + params.toString());
        RequestManager2.getInstance().sendPost(tag, params, url, WDMLiveAppointmentModel.class, listener, errorListener);
    }

    /**
     * 发送礼物
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void sendGift(Map<String, String> params, Response.Listener<ZgTcGetPointModel> listener, Response.ErrorListener errorListener) {
        // live_id and token are written into the caller's own map, so the map must be mutable, and
        // any values already held under those keys are replaced. Concatenating with "" turns a
        // null token into the text null.
        params.put("live_id",""+LiveDataManager.getInstance().getLiveId());
        params.put("token",""+LivePrefs.getTokenZgtc());
        String url = ApiUrl.buildUrl("app_live_send_gift");
        // 日志中不输出 token
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        LogUtil.debug("tag", "发送礼物:" + url + "  map:" + logParams.toString());
        // From here on, the endpoint key doubles as the request tag, so repeated calls of one
        // method share the same tag.
        RequestManager2.getInstance().sendPost("app_live_send_gift", params, url, ZgTcGetPointModel.class, listener, errorListener);
    }

    /**
     * 学生抢麦请求
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void robLinkRequest(Map<String, String> params, Response.Listener<JPLiveRequestLinkModel> listener, Response.ErrorListener errorListener) {
        // The reply is read as JPLiveRequestLinkModel, the same class that cancelLinkRequest uses
        // for its reply.
        String url = ApiUrl.buildUrl("app_live_rob_link_status");
        LogUtil.debug("tag", "学生抢麦:" + url + "  map:" + params.toString());
        RequestManager2.getInstance().sendPost("app_live_rob_link_status", params, url, JPLiveRequestLinkModel.class, listener, errorListener);
    }

    /**
     * 直播间的用户列表
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void getLiveUserList(Map<String, String> params, Response.Listener<JPLivePraStuModel> listener, Response.ErrorListener errorListener) {
        // The params map is posted as given, and the reply is read as JPLivePraStuModel.
        String url = ApiUrl.buildUrl("app_live_user_list");
        LogUtil.debug("tag", "直播间用户列表:" + url + "  map:" + params.toString());
        RequestManager2.getInstance().sendPost("app_live_user_list", params, url, JPLivePraStuModel.class, listener, errorListener);
    }

    /**
     * 同意连麦
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void passLinkMic(Map<String, String> params, Response.Listener<JPLivePraLinkMicModel> listener, Response.ErrorListener errorListener) {
        // The reply is read as JPLivePraLinkMicModel, a different class from the one the link
        // request calls use.
        String url = ApiUrl.buildUrl("app_live_pass_link_status");
        LogUtil.debug("tag", "同意用户连麦:" + url + "  map:" + params.toString());
        RequestManager2.getInstance().sendPost("app_live_pass_link_status", params, url, JPLivePraLinkMicModel.class, listener, errorListener);
    }

    /**
     * 取消抢麦
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void cancelLinkRequest(Map<String, String> params, Response.Listener<JPLiveRequestLinkModel> listener, Response.ErrorListener errorListener) {
        // Shares JPLiveRequestLinkModel with robLinkRequest, but posts to the down-link endpoint
        // key.
        String url = ApiUrl.buildUrl("app_live_down_link_status");
        LogUtil.debug("tag", "取消抢麦:" + url + "  map:" + params.toString());
        RequestManager2.getInstance().sendPost("app_live_down_link_status", params, url, JPLiveRequestLinkModel.class, listener, errorListener);
    }

    /**
     * 关闭连麦
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void closeLinkMic(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // Posts to the off-link endpoint key. The reply is read only as BaseNetModel.
        String url = ApiUrl.buildUrl("app_live_off_link_status");
        LogUtil.debug("tag", "关闭连麦:" + url + "  map:" + params.toString());
        RequestManager2.getInstance().sendPost("app_live_off_link_status", params, url, BaseNetModel.class, listener, errorListener);
    }

    /**
     * 获取首页直播列表
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void getLiveList(Map<String, String> params, Response.Listener<WDMLiveListModel> listener, Response.ErrorListener errorListener) {
        // The params map is posted unchanged, and the reply is read as WDMLiveListModel.
        String url = ApiUrl.buildUrl("app_get_live_list");
        LogUtil.debug("tag", "获取首页直播列表:" + url + "  map:" + params.toString());
        RequestManager2.getInstance().sendPost("app_get_live_list", params, url, WDMLiveListModel.class, listener, errorListener);
    }

    /**
     * 添加直播
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void addLive(Map<String, String> params, Response.Listener<AddLive> listener, Response.ErrorListener errorListener) {
        // The reply is read as AddLive. This method adds nothing to params, so every field the
        // server needs must come from the caller.
        String url = ApiUrl.buildUrl("app_live_add");
        LogUtil.debug("tag", "添加直播:" + url + "  map:" + params.toString());
        RequestManager2.getInstance().sendPost("app_live_add", params, url, AddLive.class, listener, errorListener);
    }

    /**
     * 获取直播助教
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void getAssistList(Map<String, String> params, Response.Listener<MyTutorList> listener, Response.ErrorListener errorListener) {
        // The reply is read as MyTutorList, with the endpoint key used as the tag.
        String url = ApiUrl.buildUrl("app_live_get_assist_list");
        LogUtil.debug("tag", "助教列表:" + url + "  map:" + params.toString());
        RequestManager2.getInstance().sendPost("app_live_get_assist_list", params, url, MyTutorList.class, listener, errorListener);
    }

    /**
     * 添加助教
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void addAssist(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // Same shape as deleteAssist, but with a different endpoint key. Both read the reply as
        // BaseNetModel.
        String url = ApiUrl.buildUrl("app_live_add_assist");
        LogUtil.debug("tag", "添加助教:" + url + "  map:" + params.toString());
        RequestManager2.getInstance().sendPost("app_live_add_assist", params, url, BaseNetModel.class, listener, errorListener);
    }

    /**
     * 删除助教
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void deleteAssist(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // Posts to the delete-assist endpoint key. The reply is read as BaseNetModel.
        String url = ApiUrl.buildUrl("app_live_del_assist");
        LogUtil.debug("tag", "删除助教:" + url + "  map:" + params.toString());
        RequestManager2.getInstance().sendPost("app_live_del_assist", params, url, BaseNetModel.class, listener, errorListener);
    }

    /**
     * 我的直播预告
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void getMyForetell(Map<String, String> params, Response.Listener<StartLiveMyForetell> listener, Response.ErrorListener errorListener) {
        // The reply is read as StartLiveMyForetell.
        String url = ApiUrl.buildUrl("app_live_get_my_foretell");
        LogUtil.debug("tag", "我的直播预告:" + url + "  map:" + params.toString());
        RequestManager2.getInstance().sendPost("app_live_get_my_foretell", params, url, StartLiveMyForetell.class, listener, errorListener);
    }

    /**
     * 查询当前用户是否是主播
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void queryIsAnchor(Map<String, String> params, Response.Listener<UserIsAnchor> listener, Response.ErrorListener errorListener) {
        // The endpoint key is app_live_query_white, and the reply is read as UserIsAnchor.
        String url = ApiUrl.buildUrl("app_live_query_white");
        LogUtil.debug("tag", "查询当前用户是否为主播:" + url + "  map:" + params.toString());
        RequestManager2.getInstance().sendPost("app_live_query_white", params, url, UserIsAnchor.class, listener, errorListener);
    }

    /**
     * 开始直播
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void startLive(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // The caller supplies every field, and the reply is read as BaseNetModel.
        String url = ApiUrl.buildUrl("app_live_start");
        LogUtil.debug("tag", "开始直播:" + url + "  map:" + params.toString());
        RequestManager2.getInstance().sendPost("app_live_start", params, url, BaseNetModel.class, listener, errorListener);
    }

    /**
     * 获取学生详情
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void getStudentInfo(Map<String, String> params, Response.Listener<JPLivePreUserModel> listener, Response.ErrorListener errorListener) {
        // The reply is read as JPLivePreUserModel. This endpoint key differs from the one
        // getUserInfo uses.
        String url = ApiUrl.buildUrl("app_live_get_user_info");
        LogUtil.debug("tag", "获取直播间内的学生详情:" + url +"map:" + params.toString());
        RequestManager2.getInstance().sendPost("app_live_get_user_info", params, url, JPLivePreUserModel.class, listener, errorListener);
    }

    /**
     * 拉黑名单
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void addBlackList(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // Pairs with deleteBlackList, which posts to its own endpoint key. Both read the reply as
        // BaseNetModel.
        String url = ApiUrl.buildUrl("app_live_add_black_list");
        LogUtil.debug("tag", "拉入黑名单:" + url +"map:" + params.toString());
        RequestManager2.getInstance().sendPost("app_live_add_black_list", params, url, BaseNetModel.class, listener, errorListener);
    }

    /**
     * 删除黑名单
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void deleteBlackList(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // The endpoint key is app_live_del_black, and the reply is read as BaseNetModel.
        String url = ApiUrl.buildUrl("app_live_del_black");
        LogUtil.debug("tag", "删除黑名单:" + url +"map:" + params.toString());
        RequestManager2.getInstance().sendPost("app_live_del_black", params, url, BaseNetModel.class, listener, errorListener);
    }


    /**
     * 进入房间
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void joinRoom(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // The params map is posted as given under the app_join_live key. The reply is read as
        // BaseNetModel.
        String url = ApiUrl.buildUrl("app_join_live");
        LogUtil.debug("tag", "进入房间:" + url +"map:" + params.toString());
        RequestManager2.getInstance().sendPost("app_join_live", params, url, BaseNetModel.class, listener, errorListener);
    }


    /**
     * 切换大小屏
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void switchCompere(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // The endpoint key is app_live_switch_compere, and the reply is read as BaseNetModel.
        String url = ApiUrl.buildUrl("app_live_switch_compere");
        LogUtil.debug("tag", "切换连麦大小屏:" + url +"map:" + params.toString());
        RequestManager2.getInstance().sendPost("app_live_switch_compere", params, url, BaseNetModel.class, listener, errorListener);
    }


    /**
     * 验证直播密码
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void checkPassword(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // The params map is posted as given, and any checking of the result is left to the
        // listener.
        String url = ApiUrl.buildUrl("app_live_check_password");
        LogUtil.debug("tag", "验证直播密码:" + url +"map:" + params.toString());
        RequestManager2.getInstance().sendPost("app_live_check_password", params, url, BaseNetModel.class, listener, errorListener);
    }

}
