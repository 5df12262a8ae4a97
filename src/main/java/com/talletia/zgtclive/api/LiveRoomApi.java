/*
 * Wraps the live-room server endpoints as static calls that all follow the same three steps. Each
 * turns an endpoint name into a URL with ApiUrl.buildUrl, logs the URL with the parameters, and
 * hands everything to the RequestUtil singleton together with the class the reply is parsed into.
 * Results come back only through the Volley Response.Listener and ErrorListener the caller passes,
 * since every method returns void. sendGift is the one method that adds parameters itself, taking
 * the live id from LiveDataManager and the token from LiveLocalStore. No state is kept between
 * calls.
 */
package com.talletia.zgtclive.api;

import com.android.volley.Response;
import com.quanebex.baselibray.models.BaseNetModel;
import com.melvolor.models.UserIsAnchor;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.utils.util_request.RequestUtil;
import com.talletia.zgtclive.room.LiveDataManager;
import com.talletia.zgtclive.models.AddLive;
import com.talletia.zgtclive.models.JPLivePraLinkMicModel;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.models.JPLivePreUserModel;
import com.talletia.zgtclive.models.JPLiveRequestLinkModel;
import com.talletia.zgtclive.models.MyTutorList;
import com.talletia.zgtclive.models.NewLiveRequestLinkModel;
import com.talletia.zgtclive.models.StartLiveMyForetell;
import com.talletia.zgtclive.models.VideoLiveMorePersonModel;
import com.talletia.zgtclive.models.WDMLiveUserInfoModel;
import com.talletia.zgtclive.models.ZFBVerifyModel;
import com.talletia.zgtclive.models.ZgTcGetPointModel;

import java.util.HashMap;
import java.util.Map;

/**直播教室Api**/
public class LiveRoomApi {

    /*** 直播教室用户列表*/
    public static void getLiveUserList(Map<String, String> map,
                                       Response.Listener<JPLivePraStuModel> callback,
                                       Response.ErrorListener errListener) {
        // The endpoint name feeds both ApiUrl.buildUrl and the first argument of request, and
        // every method repeats the literal. Editing only one copy makes the URL and that argument
        // name different endpoints.
        String url = ApiUrl.buildUrl("app_live_user_list_2");
        // map.toString() runs before the request is made, so a null map throws
        // NullPointerException here and nothing is sent. Each method in this class dereferences
        // map in the same way.
        LogUtils2.info("tag","直播教室用户列表:"+url+"  map:"+map.toString());
        // The class argument decides what the reply is parsed into, so callback receives a
        // JPLivePraStuModel.
        RequestUtil.getInstance().request("app_live_user_list_2",map,url,
                JPLivePraStuModel.class,callback,errListener);
    }

    public static void getLiveUserInfo(String tag, Map<String, String> map,
                                       Response.Listener<WDMLiveUserInfoModel> callback,
                                       Response.ErrorListener errListener) {
        String url = ApiUrl.buildUrl("app_live_get_live_user_info");
        LogUtils2.info("tag","获取用户信息:"+url+"  map:"+map.toString());
        // Unlike the other methods, the first argument here is the caller's tag rather than the
        // endpoint name, so this request carries whatever label the caller supplies.
        RequestUtil.getInstance().request(tag,map,url,
                WDMLiveUserInfoModel.class,callback,errListener);
    }

    /*** 我的直播预告*/
    public static void getMyLiveForetell(Map<String, String> map,
                                  Response.Listener<StartLiveMyForetell> callback,
                                  Response.ErrorListener errListener){
        // The caller's map is sent exactly as given, as in every method except sendGift, so all
        // required parameters must already be in it.
        String url = ApiUrl.buildUrl("app_live_get_my");
        LogUtils2.info("tag","我的直播预告:"+url+"  map:"+map.toString());
        RequestUtil.getInstance().request("app_live_get_my",map,url,
                StartLiveMyForetell.class,callback,errListener);
    }

    /*** 发送礼物*/
    public static void sendGift(Map<String, String> map,
                         Response.Listener<ZgTcGetPointModel> callback,
                         Response.ErrorListener errListener) {
        // Writes straight into the caller's map, replacing any live_id it already held, and fails
        // if that map cannot be modified. The concatenation turns the returned id into text; for
        // example, 42 becomes "42".
        map.put("live_id", "" + LiveDataManager.getInstance().getLiveId());
        // The token is read from LiveLocalStore at call time, so after clearLocalState it is sent
        // as an empty string.
        map.put("token", "" + LiveLocalStore.getToken());
        String url = ApiUrl.buildUrl("app_live_send_gift");
        // 日志中不输出token
        Map<String, String> logMap = new HashMap<>(map);
        // The mask goes into a copy, so map still holds the real token that is sent. Putting "***"
        // into map itself would send the mask to the server.
        logMap.put("token", "***");
        LogUtils2.info("tag","发送礼物:"+url+"  map:"+logMap.toString());
        RequestUtil.getInstance().request("app_live_send_gift",map,url,
                ZgTcGetPointModel.class,callback,errListener);
    }

    /*** 对某个人禁言*/
    public static void setSingleMute(Map<String, String> map,
                                     Response.Listener<BaseNetModel> callback,
                                     Response.ErrorListener errListener){
        // The reply parses into BaseNetModel, the type that sixteen of the methods here use;
        // methods whose replies need their own model name it instead.
        String url = ApiUrl.buildUrl("app_live_setBlackList_2");
        LogUtils2.info("tag","设置单人禁言:"+url+"map:"+map.toString());
        RequestUtil.getInstance().request("app_live_setBlackList_2",map,url,
                BaseNetModel.class,callback,errListener);
    }

    /*** 是否禁止观众评论*/
    public static void setCommentStatus(Map<String, String> map,
                                        Response.Listener<BaseNetModel> callback,
                                        Response.ErrorListener errListener) {
        String url = ApiUrl.buildUrl("app_live_setCommentStatus_2");
        LogUtils2.info("tag", "直播间禁止观众评论:" + url + "  map:" + map.toString());
        RequestUtil.getInstance().request("app_live_setCommentStatus_2", map, url,
                BaseNetModel.class, callback, errListener);
    }

    /*** 进入房间**/
    public static void enterRoom(Map<String, String> map,
                                 Response.Listener<BaseNetModel> callback,
                                 Response.ErrorListener errListener) {
        // enterRoom reports only through callback or errListener, so code that must run after
        // joining belongs in the listener, not after this call.
        String url = ApiUrl.buildUrl("app_join_live_2");
        LogUtils2.info("tag","进入房间:"+url+"map:"+map.toString());
        RequestUtil.getInstance().request("app_join_live_2",map,url,
                BaseNetModel.class,callback,errListener);
    }

    /*** app端添加一个直播*/
    public static void addLive(Map<String, String> map,
                        Response.Listener<AddLive> callback,
                        Response.ErrorListener errListener){
        // The reply parses into AddLive rather than BaseNetModel, so callback must accept that
        // model.
        String url = ApiUrl.buildUrl("app_live_add");
        LogUtils2.info("tag","添加直播:"+url+"  map:"+map.toString());
        RequestUtil.getInstance().request("app_live_add",map,url,
                AddLive.class,callback,errListener);
    }

    /*** 添加助教*/
    public static void addAssistant(Map<String, String> map,
                                    Response.Listener<BaseNetModel> callback,
                                    Response.ErrorListener errListener) {
        String url = ApiUrl.buildUrl("app_live_add_assist");
        LogUtils2.info("tag","添加助教:"+url+"  map:"+map.toString());
        RequestUtil.getInstance().request("app_live_add_assist",map,url,
                BaseNetModel.class,callback,errListener);
    }

    /*** 直播黑名单添加*/
    public static void addToBlackList(Map<String, String> map,
                                      Response.Listener<BaseNetModel> callback,
                                      Response.ErrorListener errListener) {
        // This endpoint differs from app_live_setBlackList_2, which setSingleMute uses, and from
        // app_live_del_black, which deleteBlack uses. Each call reaches only the route named by
        // its own literal.
        String url = ApiUrl.buildUrl("app_live_add_black_list");
        LogUtils2.info("tag","拉入禁言:"+url+"map:"+map.toString());
        RequestUtil.getInstance().request("app_live_add_black_list",map,url,
                BaseNetModel.class,callback,errListener);
    }

    /*** App用户退入后台*/
    public static void exitToBackstage(Map<String, String> map,
                                Response.Listener<BaseNetModel> callback,
                                Response.ErrorListener errListener ){
        String url = ApiUrl.buildUrl("app_live_backstage");
        LogUtils2.info("tag","app退入后台:"+url+"map:"+map.toString());
        RequestUtil.getInstance().request("app_live_backstage",map,url,
                BaseNetModel.class,callback,errListener);
    }

    /*** 判断直播密码*/
    public static void checkLivePassword(Map<String, String> map,
                                         Response.Listener<BaseNetModel> callback,
                                         Response.ErrorListener errListener) {
        String url = ApiUrl.buildUrl("app_live_check_password");
        // 日志中不输出密码，只输出参数名
        LogUtils2.info("tag","验证直播密码:"+url+"map keys:"+map.keySet().toString());
        // The full map, password included, still goes into the request; only the log line is cut
        // down to key names.
        RequestUtil.getInstance().request("app_live_check_password",map,url,
                BaseNetModel.class,callback,errListener);
    }

    /*** 删除助教*/
    public static void deleteAssistant(Map<String, String> map,
                                       Response.Listener<BaseNetModel> callback,
                                       Response.ErrorListener errListener) {
        String url = ApiUrl.buildUrl("app_live_del_assist");
        LogUtils2.info("tag","删除助教:"+url+"  map:"+map.toString());
        RequestUtil.getInstance().request("app_live_del_assist",map,url,
                BaseNetModel.class,callback,errListener);
    }

    /*** 直播黑名删除*/
    public static void deleteBlack(Map<String, String> map,
                                   Response.Listener<BaseNetModel> callback,
                                   Response.ErrorListener errListener){
        String url = ApiUrl.buildUrl("app_live_del_black");
        LogUtils2.info("tag","删除禁言:"+url+"map:"+map.toString());
        RequestUtil.getInstance().request("app_live_del_black",map,url,
                BaseNetModel.class,callback,errListener);
    }

    /*** 取消抢麦**/
    public static void cancelRequestLink(Map<String, String> map,
                                  Response.Listener<JPLiveRequestLinkModel> callback,
                                  Response.ErrorListener errListener ) {
        // The cancel reply parses into JPLiveRequestLinkModel, while robLinkRequest parses into
        // NewLiveRequestLinkModel, so a listener for one cannot be reused for the other.
        String url = ApiUrl.buildUrl("app_live_down_link_status_2");
        LogUtils2.info("tag","取消抢麦:"+url+"  map:"+map.toString());
        RequestUtil.getInstance().request("app_live_down_link_status_2",map,url,
                JPLiveRequestLinkModel.class,callback,errListener);
    }

    /*** 支付宝人脸识别订单添加 */
    public static void addFaceVerifyOrder(Map<String, String> map,
                                   Response.Listener<ZFBVerifyModel> callback,
                                   Response.ErrorListener errListener){
        // The reply is a ZFBVerifyModel. validateFaceVerifyOrder below goes to
        // app_live_face_validation and parses only a BaseNetModel.
        String url = ApiUrl.buildUrl("app_live_face_add");
        // The whole map is logged here, so any identity parameters the caller includes appear in
        // the log in full.
        LogUtils2.info("tag","支付宝人脸识别订单添加:"+url+"  map:"+map.toString());
        RequestUtil.getInstance().request("app_live_face_add",map,url,
                ZFBVerifyModel.class,callback,errListener);
    }

    /*** 跟支付宝验证人脸识别结果*/
    public static void validateFaceVerifyOrder(Map<String, String> map,
                                               Response.Listener<BaseNetModel> callback,
                                               Response.ErrorListener errListener){
        String url = ApiUrl.buildUrl("app_live_face_validation");
        LogUtils2.info("tag","验证支付宝人脸识别订单:"+url+"  map:"+map.toString());
        RequestUtil.getInstance().request("app_live_face_validation",map,url,
                BaseNetModel.class,callback,errListener);
    }

    /*** 获得助教列表*/
    public static void getAssistList(Map<String, String> map,
                                     Response.Listener<MyTutorList> callback,
                                     Response.ErrorListener errListener) {
        String url = ApiUrl.buildUrl("app_live_get_assist_list");
        LogUtils2.info("tag","助教列表:"+url+"  map:"+map.toString());
        RequestUtil.getInstance().request("app_live_get_assist_list",map,url,
                MyTutorList.class,callback,errListener);
    }

    /*** 获取直播教室内的学生详情*/
    public static void getStudentDetail(Map<String, String> map,
                                        Response.Listener<JPLivePreUserModel> callback,
                                        Response.ErrorListener errListener){
        String url = ApiUrl.buildUrl("app_live_get_user_info_2");
        LogUtils2.info("tag","获取直播教室内的学生详情:"+url+"map:"+map.toString());
        RequestUtil.getInstance().request("app_live_get_user_info_2",map,url,
                JPLivePreUserModel.class,callback,errListener);
    }

    /**获取导播列表*/
    public static void getGuideList(Map<String, String> map,
                                    Response.Listener<VideoLiveMorePersonModel> callback,
                                    Response.ErrorListener errListener) {
        // Parses into the same VideoLiveMorePersonModel as getMixUsers, so one listener type
        // serves both calls.
        String url = ApiUrl.buildUrl("app_live_guideList_2");
        LogUtils2.info("tag","获取导播列表:"+url+"map:"+map.toString());
        RequestUtil.getInstance().request("app_live_guideList_2",map,url,
                VideoLiveMorePersonModel.class,callback,errListener);
    }

    /*** 踢人*/
    public static void kickUser(Map<String, String> map,
                                Response.Listener<BaseNetModel> callback,
                                Response.ErrorListener errListener) {
        String url = ApiUrl.buildUrl("app_live_kick");
        LogUtils2.info("tag","踢人:"+url+"map:"+map.toString());
        // Like the other state-changing calls, the outcome is only a BaseNetModel, so a caller
        // that needs an updated user list has to fetch it separately, for example with
        // getLiveUserList.
        RequestUtil.getInstance().request("app_live_kick",map,url,
                BaseNetModel.class,callback,errListener);
    }

    /*** 获得合流中的用户*/
    public static void getMixUsers(Map<String, String> map,
                                   Response.Listener<VideoLiveMorePersonModel> callback,
                                   Response.ErrorListener errListener){
        String url = ApiUrl.buildUrl("app_live_listMix_2");
        LogUtils2.info("tag","获取合流中的用户:"+url+"map:"+map.toString());
        RequestUtil.getInstance().request("app_live_listMix_2",map,url,
                VideoLiveMorePersonModel.class,callback,errListener);
    }

    /*** 云端合流*/
    public static void cloudMixStream(Map<String, String> map,
                                      Response.Listener<BaseNetModel> callback,
                                      Response.ErrorListener errListener){
        // Posts to app_live_mixStream_2, while getMixUsers reads from app_live_listMix_2; the two
        // routes are separate literals and share no code here.
        String url = ApiUrl.buildUrl("app_live_mixStream_2");
        LogUtils2.info("tag","云端合流:"+url+"map:"+map.toString());
        RequestUtil.getInstance().request("app_live_mixStream_2",map,url,
                BaseNetModel.class,callback,errListener);
    }

    /*** 关闭连麦*/
    public static void closeLink(Map<String, String> map,
                                 Response.Listener<BaseNetModel> callback,
                                 Response.ErrorListener errListener ) {
        // closeLink parses into BaseNetModel, while approveUserLink parses into
        // JPLivePraLinkMicModel, so their listeners take different types.
        String url = ApiUrl.buildUrl("app_live_off_link_status_2");
        LogUtils2.info("tag","关闭连麦:"+url+"  map:"+map.toString());
        RequestUtil.getInstance().request("app_live_off_link_status_2",map,url,
                BaseNetModel.class,callback,errListener);
    }

    /*** 同意用户连麦*/
    public static void approveUserLink(Map<String, String> map,
                                       Response.Listener<JPLivePraLinkMicModel> callback,
                                       Response.ErrorListener errListener) {
        String url = ApiUrl.buildUrl("app_live_pass_link_status_2");
        LogUtils2.info("tag","同意用户连麦:"+url+"  map:"+map.toString());
        RequestUtil.getInstance().request("app_live_pass_link_status_2",map,url,
                JPLivePraLinkMicModel.class,callback,errListener);
    }

    /**查询当前用户是否为主播*/
    public static void queryIsAnchor(Map<String, String> map,
                                     Response.Listener<UserIsAnchor> callback,
                                     Response.ErrorListener errListener){
        String url = ApiUrl.buildUrl("app_live_query_white");
        LogUtils2.info("tag","查询当前用户是否为主播:"+url+"  map:"+map.toString());
        RequestUtil.getInstance().request("app_live_query_white",map,url,
                UserIsAnchor.class,callback,errListener);
    }

    /**学生抢麦**/
    public static void robLinkRequest(Map<String, String> map,
                               Response.Listener<NewLiveRequestLinkModel> callback,
                               Response.ErrorListener errListener){

        // Parses into NewLiveRequestLinkModel, the only method here that uses that model.
        String url = ApiUrl.buildUrl("app_live_rob_link_status_2");
        LogUtils2.info("tag","学生抢麦:"+url+"  map:"+map.toString());
        RequestUtil.getInstance().request("app_live_rob_link_status_2",map,url,
                NewLiveRequestLinkModel.class,callback,errListener);
    }

    /*** 设置直播是否可以连麦**/
    public static void setLiveCanLink(Map<String, String> map,
                                      Response.Listener<BaseNetModel> callback,
                                      Response.ErrorListener errListener){

        // The route is fixed by the literal app_live_setLiveScreen alone, not by the method's
        // name, so a rename of the method does not change what is called.
        String url = ApiUrl.buildUrl("app_live_setLiveScreen");
        LogUtils2.info("tag","设置直播是否可以连麦:"+url+"map:"+map.toString());
        RequestUtil.getInstance().request("app_live_setLiveScreen",map,url,
                BaseNetModel.class,callback,errListener);
    }

    /*** 开始直播**/
    public static void startLive(Map<String, String> map, Response.Listener<BaseNetModel> callback,
                          Response.ErrorListener errListener ) {
        String url = ApiUrl.buildUrl("app_live_start_2");
        LogUtils2.info("tag","开始直播:"+url+"  map:"+map.toString());
        // The same URL and map are logged a second time under the "log" tag, so this call appears
        // under both tags.
        LogUtils2.info("log","ZgTcRequestUtils 开始直播:"+url+"  map:"+map.toString());
        RequestUtil.getInstance().request("app_live_start_2",map,url,
                BaseNetModel.class,callback,errListener);
    }

    /*** 推流声音开关**/
    public static void setVoiceSwitch(Map<String, String> map,
                               Response.Listener<BaseNetModel> callback,
                               Response.ErrorListener errListener ){
        // As in the other methods, the full map goes to the log before the request, so every value
        // a caller adds is printed.
        String url = ApiUrl.buildUrl("app_live_stopVoice_2");
        LogUtils2.info("tag","推流声音开关:"+url+"map:"+map.toString());
        RequestUtil.getInstance().request("app_live_stopVoice_2",map,url,
                BaseNetModel.class,callback,errListener);
    }
}
