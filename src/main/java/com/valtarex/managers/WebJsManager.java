/*
 * Receives JSON command messages from a web page through the WebView JavaScript bridge and turns
 * each one into a typed call on a host-supplied listener. postMessage reads the "method" field,
 * then either handles the exam message inline or parses the whole message into a method name and a
 * params map. It then hands the map to one private handler per command, each of which fills
 * defaults, reads known keys and forwards to WebJsManagerListener, while three container commands
 * go to WebJsExtraListener. The reverse direction is a set of builders that return "javascript:"
 * strings calling page functions prefixed wdmhtml_, with string arguments passed through escapeJs.
 * Every handler checks the listeners for null on each message, so commands that arrive before the
 * setters are called are dropped.
 */
package com.valtarex.managers;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.valtarex.UserSession;
import com.valtarex.model.AddressBean;
import com.valtarex.model.JSPostModel;
import com.melvolor.models.LibWXPay;
import com.valtarex.model.LocationBean;
import com.valtarex.net.CloudUrlBuilder;
import com.valtarex.utils.rightIcon;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only the shared Gson instance and two listener references; all per-message data lives in
 * locals, so one instance can serve every message of a page.
 */
@SuppressWarnings("ALL")
public class WebJsManager implements Serializable {
    /**
     * Log tag for the error paths in postMessage, the picker handlers and the Logger.logTag calls.
     */
    private final String TAG = "WebJsManager" ;

    /**
     * Built once in the constructor and used only for the non-exam branch of postMessage.
     */
    private Gson gson ;
    /**
     * Receives almost every command; may be null, in which case handlers skip the callback.
     */
    private WebJsManagerListener webJsManagerListener;
    /**
     * Receives only screenSnapshotShare, closeWebView and pushInviteCode, and is independent of
     * webJsManagerListener, so a host may set either one, both or neither.
     */
    private WebJsExtraListener extraListener;


    //方法名
    private final String methodTag = "" ;

    //J2S的常量
    private final String pushMoviePicker = "pushMoviePicker" ;
    /**
     * The keys from here on are matched exactly against the incoming "method" value or the keys of
     * its params map, so renaming a value breaks the page's contract, not just this class.
     */
    private final String pushMoviePickerParmsMin = "min" ;
    private final String pushMoviePickerParmsMax = "max" ;
    private final String pushImagePicker = "pushImagePicker" ;
    private final String pushImagePickerParmsWidth = "width" ;
    private final String pushImagePickerParmsHeight = "height" ;
    private final String navigationBarRightBtn = "navigationBarRightBtn" ;
    private final String navigationBarRightParmsBtns = "btns" ;
    /**
     * These three are public, unlike their neighbours, so other classes can read them; nothing in
     * this class compares against them.
     */
    public final String navigationBarRightParmsBtnsSearch = "search" ;
    public final String navigationBarRightParmsBtnsShare = "share" ;
    public final String navigationBarRightParmsBtnsBuild = "newbuild" ;
    private final String navigationBarRightParmsThumb = "thumb" ;
    private final String navigationBarRightParmsTitle = "title" ;
    private final String navigationBarRightParmsDes = "des" ;
    private final String navigationBarRightParmsContent = "content" ;
    private final String navigationAppPayTag = "channel" ;
    private final String showShareView = "showShareView" ;
    private final String matchDetailCtr = "matchDetailCtr";
    private final String matchDetailCtrParamsId = "id";
    private final String webViewJumpNativeView2 = "webViewJumpNativeView2";
    private final String webViewJumpNativeView2ParamsUrl = "url";
    private final String finishCurPage = "finishCurPage";
    private final String wdmAppPay = "wdmapp_pay";
    private final String navigationPhotoUrl = "navigationPhotoUrl";
    private final String createExamPhoto = "bestPhoto";
    private final String saveScreenShotToAlbum = "Save_to_album";
    private final String jsCmmHead = "javascript:";
    /**
     * Prefix of every page function called back from the builders below; webOnPageFinished,
     * webOnPageFinishedRefresh, getNavigationBarSearchClick and notifyResetSchoolAddress write the
     * same prefix inline instead.
     */
    private final String jsCmmSpcTag = "wdmhtml_";
    private final String examSendMsg = "examSendMsg";
    private final String msgContent = "msgContent";
    private final String BuyCourseWare = "Buy_courseware";
    private final String RenewCourseWare = "To_renew";
    private final String CourseWareSmallList = "Courseware_SmallList";
    private final String ClickCustomerService = "clickCustomerService";
    private final String campusShare = "shareCampus";
    private final String screenSnapshotShare = "screenSnapshotShare"; //截屏分享
    private final String closeWebView = "closeWebView"; //关闭当前容器
    private final String pushInviteCode = "pushInviteCode"; //推荐码
    private final String launchLoginPage = "wdmapp_launchLoginPage"; //launchLoginPage
    private final String toWebPage = "wdmapp_pushAppPage"; // 跳转App页面
    private final String setWebTile = "navigationWebTitle" ; //设置标题
    private final String webToLiveRoom = "pushAppLiveRoom" ; //直播间
    private final String webToGroupBuy = "generatePoster" ; //设置推荐人记录id和招生ID
    private final String changeSchoolAddress = "changeSchoolAddress" ; //地址
    private final String liftAppScan = "liftAppScan" ; //二维码扫一扫
    private final String downCurPage = "downCurPage" ; //网页跳下一个界面
    private final String webOpenSoftWare = "openSoftWare" ; //跳转软件下载
    private final String webOpenHardWare = "openHardWare" ; //跳转硬件商城



    /**
     * Registers the rightIcon adapter for the exact type Map<String, Object>, which is the type
     * JSPostModel's params is read as.
     */
    public WebJsManager(){
        // The handlers below cast numeric params to Double and text params to String; a value of
        // any other runtime type throws ClassCastException, which postMessage's catch absorbs.
        gson = new GsonBuilder().registerTypeAdapter(new TypeToken<Map<String, Object>>(){}.getType(), new rightIcon()).create() ;
    }

    /**
     * Exposed to page script through the JavaScript bridge; on Android such calls arrive on a
     * WebView background thread, so every listener callback fired from here runs off the UI
     * thread.
     */
    @JavascriptInterface
    public void postMessage(String title) {
        // Logs the raw message, including any payment fields it carries.
        Logger.log("title="+ title) ;
        try{
            // An empty or null message skips all parsing and only logs the error in the else
            // branch.
            if (!TextUtils.isEmpty(title)){
                // Parsed once with org.json to peek at the method name before deciding how to
                // deserialize the rest.
                JSONObject response = new JSONObject(title);
                String methodName = response.optString("method");
                // Compares against a literal equal to the examSendMsg field; this command is
                // handled with org.json and never reaches Gson.
                if (CommonUtils.isEqualOrBothEmpty("examSendMsg", methodName)){
                    // If "params" is absent, optJSONObject returns null and the following call
                    // throws, so control goes to the catch below and nothing is sent.
                    String msg = response.optJSONObject("params").optString("msgContent");
                    Logger.log("method"+ methodName + "jspmObj" + msg) ;
                    sendCommonMsgFromJs(msg);
                }else {
                    // Parses the same text a second time, now into JSPostModel, so params becomes
                    // a Map built through the adapter registered in the constructor.
                    JSPostModel jsPostModel = gson.fromJson(title,JSPostModel.class) ;
                    Logger.log("title="+ jsPostModel.toString()) ;
                    String method = jsPostModel.getMethod();
                    // params may be null when the message has no params object; each handler
                    // checks for that itself.
                    Map<String, Object> params = jsPostModel.getParams();

                    // Checks run in order and the first match wins; each method value appears only
                    // once, so the order does not change which handler runs.
                    if(CommonUtils.isEqualOrBothEmpty(pushMoviePicker, method)){
                        //推荐选择视频
                        pushMoviePickerMethod(params);
                    }else if(CommonUtils.isEqualOrBothEmpty(pushImagePicker, method)){
                        //推荐选择图片
                        pushImagePickerMethod(params);
                    }else if(CommonUtils.isEqualOrBothEmpty(navigationBarRightBtn, method)){
                        //设置导航按钮
                        navigationBarRightBtn(params);
                    }else if(CommonUtils.isEqualOrBothEmpty(showShareView, method)){
                        //显示分享按钮
                        showShareView();
                    }else if(CommonUtils.isEqualOrBothEmpty(matchDetailCtr, method)){
                        matchDetailCtr(params);
                    }else if(CommonUtils.isEqualOrBothEmpty(webViewJumpNativeView2, method)){
                        //webView跳到NativeView2
                        webViewJumpNativeView2(params);
                    }else if(CommonUtils.isEqualOrBothEmpty(finishCurPage, method)){
                        //返回上级页面
                        finishCurPage();
                    }else if(CommonUtils.isEqualOrBothEmpty(wdmAppPay, method)){
                        // Payment commands with a channel other than "wx" or "ali" are accepted
                        // here but produce no callback.
                        toWdmAppPay(params);
                    }else if (CommonUtils.isEqualOrBothEmpty(navigationPhotoUrl , method)){
                        getNavigationPhoto(params);
                    }else if (CommonUtils.isEqualOrBothEmpty(createExamPhoto , method)){
                        toCreateExamPhoto(params);
                    }else if (CommonUtils.isEqualOrBothEmpty(saveScreenShotToAlbum , method)){
                        saveAdmissionTicket(params);
                    }else if (CommonUtils.isEqualOrBothEmpty(BuyCourseWare , method) || CommonUtils.isEqualOrBothEmpty(RenewCourseWare , method)){
                        toBuyCourseWare(params);
                    }else if (CommonUtils.isEqualOrBothEmpty(CourseWareSmallList , method)){
                        //课件列表页
                        toLookCourseWareDetail(params);
                    }else if (CommonUtils.isEqualOrBothEmpty(ClickCustomerService , method)){
                        //点击客服
                        toCustomerService(params);
                    }else if (CommonUtils.isEqualOrBothEmpty(campusShare , method)){
                        //分享
                        toShareCampus(params);
                    }else if (CommonUtils.isEqualOrBothEmpty(screenSnapshotShare , method)){
                        //截屏分享
                        if (extraListener != null) extraListener.onScreenSnapshotShare();
                    }else if (CommonUtils.isEqualOrBothEmpty(closeWebView , method)){
                        //关闭容器
                        if (extraListener != null) extraListener.onCloseWebView();
                    }else if (CommonUtils.isEqualOrBothEmpty(pushInviteCode , method)){
                        //推荐码
                        if (extraListener != null) extraListener.onPushInviteCode();
                    }else if (CommonUtils.isEqualOrBothEmpty(launchLoginPage , method)){
                        //launchLoginPage
                        toLaunchLoginPage();
                    }else if (CommonUtils.isEqualOrBothEmpty(toWebPage , method)) {
                        //跳转App页面
                        toWebPage(params);
                    }else if (CommonUtils.isEqualOrBothEmpty(setWebTile , method)){
                        //设置WebView的标题
                        toSetWebTitle(params);
                    }else if (CommonUtils.isEqualOrBothEmpty(webToLiveRoom , method)){
                        //直播间
                        webToLiveRoom(params);
                    }else if (CommonUtils.isEqualOrBothEmpty(webToGroupBuy , method)){
                        //生成海报
                        webToGroupBuy(params);
                    }else if (CommonUtils.isEqualOrBothEmpty(changeSchoolAddress , method)){
                        resetSchoolAddress(params);
                    }else if (CommonUtils.isEqualOrBothEmpty(liftAppScan , method)){
                        openAppScan(params);
                    }else if (CommonUtils.isEqualOrBothEmpty(downCurPage , method)){
                        downCurPage(params);
                    }else if (CommonUtils.isEqualOrBothEmpty(webOpenSoftWare , method)){
                        //跳转软件下载
                        if (webJsManagerListener != null) webJsManagerListener.onOpenSoftWare();
                    }else if (CommonUtils.isEqualOrBothEmpty(webOpenHardWare , method)){
                        //跳转硬件商城
                        if (webJsManagerListener != null) webJsManagerListener.onOpenHardWare();
                    }else {
                        // Unrecognized method names are logged and ignored; no error is reported
                        // back to the page.
                        Log.e(TAG,method+"这是什么鬼，我怎么不知道");
                    }
                }
            }else {
                Log.e(TAG,"JS传值,不能解析。？？？！！！！");
            }

        }catch (Exception e){
            // Catches failures from both parsers and from every handler below, including bad casts
            // and number parsing, so a malformed message never propagates into the bridge.
            e.printStackTrace();
            Log.e(TAG,"JS传值异常");
        }
    }


    /**
     * 下一个页面
     */
    private void downCurPage(Map<String, Object> params){
        // Defaults stay empty when params is null or empty; a key present with a null value passes
        // null instead of the empty default, as in every handler that uses containsKey.
        String url = "";
        String JoinMechanismName = "";
        if (params != null && params.size() > 0){
            if (params.containsKey("JoinMechanismName")){
                JoinMechanismName = (String) params.get("JoinMechanismName");
            }

            if (params.containsKey("url")){
                url = (String) params.get("url");
            }
        }

        if (webJsManagerListener != null){
            webJsManagerListener.onDownCurPage(JoinMechanismName,url);
        }
    }

    /**
     * 跳转扫码
     */
    private void openAppScan(Map<String, Object> params) {
        // params is not read; the scan command carries no arguments to the listener.
        if (webJsManagerListener != null){
            webJsManagerListener.onOpenAppScan();
        }
    }

    /**
     * 地址变换
     */
    private void resetSchoolAddress(Map<String, Object> params){
        // A LocationBean is always created and attached to the address, even when the message has
        // no "Location" entry, so the listener never receives a null location from here.
        LocationBean locationBean = new LocationBean();
        String province = "";
        String city = "";
        String area = "";
        String address = "";
        if (params != null && params.size() > 0){
            if (params.containsKey("province")){
                province = (String) params.get("province");
            }
            if (params.containsKey("city")){
                city = (String) params.get("city");
            }
            if (params.containsKey("area")){
                area = (String) params.get("area");
            }
            if (params.containsKey("address")){
                address = (String) params.get("address");
            }
            if (params.containsKey("Location")){
                // The nested Location object arrives as another Map; if it is present but not a
                // Map the cast throws and the whole command is dropped by postMessage's catch.
                Map<String , Object> locationParams = (Map<String, Object>) params.get("Location");
                if (locationParams.containsKey("type")){
                    locationBean.setType((String) locationParams.get("type"));
                }
                if (locationParams.containsKey("coordinates")){
                    List<Double> coordinatesList = (List<Double>) locationParams.get("coordinates");
                    // Coordinates are kept only when exactly two values arrive; [116.4, 39.9] is
                    // stored, while a list of one or three values leaves the bean's coordinates
                    // unset.
                    if (coordinatesList != null && coordinatesList.size() == 2){
                        locationBean.setCoordinates(coordinatesList);
                    }
                }
            }
        }

        AddressBean addressBean = new AddressBean();
        addressBean.setProvince(province);
        addressBean.setCity(city);
        addressBean.setArea(area);
        addressBean.setAddress(address);
        addressBean.setLocation(locationBean);

        if (webJsManagerListener != null){
            webJsManagerListener.onChangeSchoolAddress(addressBean);
        }
    }

    /**
     * 直播间
     */
    private void webToLiveRoom(Map<String, Object> params){
        // 0 is passed when the page sends no id, so the listener must treat 0 as "no room given".
        int id = 0;
        if (params != null && params.size() > 0){
            if (params.containsKey("id")){
                // The cast truncates toward zero, so an id of 12.9 becomes 12; values past the int
                // range clamp to Integer.MAX_VALUE.
                id = (int) ((Double) params.get("id")).doubleValue() ;
            }
        }
        if (webJsManagerListener != null){
            webJsManagerListener.onLiveRoom(id);
        }
    }

    /**
     * 生成海报
     */
    private void webToGroupBuy(Map<String, Object> params){
        // Both identifiers are expected as JSON strings; a numeric value fails the String cast and
        // the poster callback is never made.
        String RecruitStudentsIdIn = "";
        String RecommendTeacherRecordId = "";
        if (params != null && params.size() > 0){
            if (params.containsKey("RecruitStudentsIdIn")){
                RecruitStudentsIdIn = (String) params.get("RecruitStudentsIdIn") ;
            }
            if (params.containsKey("RecommendTeacherRecordId")){
                RecommendTeacherRecordId = (String) params.get("RecommendTeacherRecordId") ;
            }
        }

        if (webJsManagerListener != null){
            webJsManagerListener.onGeneratePoster(RecruitStudentsIdIn,RecommendTeacherRecordId);
        }
    }

    /**
     * Always calls back when a listener is set, even with an empty title, so the host may clear
     * its title.
     */
    private void toSetWebTitle(Map<String, Object> params){
        String title = "";
        if (params != null && params.size() > 0 ){
            if (params.containsKey("title")){
                title = (String) params.get("title");
            }
        }

        if (webJsManagerListener != null){
            webJsManagerListener.onSetWebTitle(title);
        }
    }

    /**
     * Both way and id must arrive as strings; the listener receives empty strings for any missing
     * key.
     */
    private void toWebPage(Map<String, Object> params){
        String way = "";
        String id = "";
        if (params != null && params.size() > 0 ){
            if (params.containsKey("way")){
                way = (String) params.get("way");
            }
            if (params.containsKey("id")){
                id = (String) params.get("id");
            }
        }

        if (webJsManagerListener != null){
            webJsManagerListener.onPushAppPage(way,id);
        }
    }

    /**
     * Takes no params; the login command carries no data.
     */
    private void toLaunchLoginPage(){
        if (webJsManagerListener != null){
            webJsManagerListener.onLaunchLoginPage();
        }
    }
    /**
     * 跳转到分享
     */
    private void toShareCampus(Map<String, Object> params){
        // Forwards image, name and share URL in that order, with empty strings for any that are
        // missing.
        String SchoolImage = "";
        String SchoolName = "";
        String ShareUrl = "";
        if (params != null && params.size() > 0){
            if (params.containsKey("SchoolImage")){
                SchoolImage = (String) params.get("SchoolImage");
            }

            if (params.containsKey("SchoolName")){
                SchoolName = (String) params.get("SchoolName");
            }
            if (params.containsKey("ShareUrl")){
                ShareUrl = (String) params.get("ShareUrl");
            }
        }

        if (webJsManagerListener != null){
            webJsManagerListener.onShareCampus(SchoolImage, SchoolName, ShareUrl);
        }
    }
    /**
     * 跳转到客服
     */
    private void toCustomerService(Map<String, Object> params){
        // The single "CustomerService" value is handed to onCustomerService, whose parameter is
        // named url.
        String CustomerService = "";
        if (params != null && params.size() > 0){
            if (params.containsKey("CustomerService")){
                CustomerService = (String) params.get("CustomerService");
            }
        }

        if (webJsManagerListener != null){
            webJsManagerListener.onCustomerService(CustomerService);
        }

    }

    /**
     * 跳转到TA的课件列表详情
     */
    private void toLookCourseWareDetail(Map<String, Object> params){
        // ClassHour is the only numeric field; ClassHourArr must already be a string, not a JSON
        // array, or the cast fails.
        String PackId = "";
        int ClassHour = 0;
        String CpId = "" ;
        String ClassHourArr = "" ;

        if (params != null && params.size() > 0){
            if (params.containsKey("PackId")){
                PackId = (String) params.get("PackId");
            }
            if (params.containsKey("ClassHour")){
                // Truncated like the other int params, so 2.0 gives 2 and 2.7 also gives 2.
                ClassHour = (int) ((Double) params.get("ClassHour")).doubleValue() ;
            }
            if (params.containsKey("CpId")){
                CpId = (String) params.get("CpId");
            }
            if (params.containsKey("ClassHourArr")){
                ClassHourArr = (String) params.get("ClassHourArr");
            }
        }

        if (webJsManagerListener != null){
            webJsManagerListener.onCourseWareSmallList(PackId, ClassHour , CpId , ClassHourArr);
        }
    }

    /**
     * 跳转到下单页
     */
    private void toBuyCourseWare(Map<String, Object> params){
        // Same handler for Buy_courseware and To_renew; only PackId is read.
        String PackId = "";
        if (params != null && params.size() > 0){
            if (params.containsKey("PackId")){
                PackId = (String) params.get("PackId");
            }
        }

        if (webJsManagerListener != null){
            webJsManagerListener.onBuyCourseWare(PackId);
        }
    }
    /**
     * 保存准考证到相册
     */
    private void saveAdmissionTicket(Map<String, Object> params){
        // Every measurement defaults to 0 when absent, so a message with no params still triggers
        // the save with all-zero bounds.
        int contentH = 0;
        int top = 0 ;
        int left = 0 ;
        int right = 0 ;
        int bottom = 0 ;
        if (params != null && params.size() > 0){
            if (params.containsKey("contentH")){
                contentH = (int) ((Double) params.get("contentH")).doubleValue() ;
            }
            if (params.containsKey("top")){
                top = (int) ((Double) params.get("top")).doubleValue() ;
            }
            if (params.containsKey("left")){
                left = (int) ((Double) params.get("left")).doubleValue() ;
            }
            if (params.containsKey("bottom")){
                bottom = (int) ((Double) params.get("bottom")).doubleValue() ;
            }
            if (params.containsKey("right")){
                right = (int) ((Double) params.get("right")).doubleValue() ;
            }
        }
        if (webJsManagerListener != null){
            // Arguments are passed as height, left, top, right, bottom, which differs from the
            // order they are read above.
            webJsManagerListener.onSaveToAlbum(contentH,left,top,right,bottom);
        }
    }

    /**
     * 创建专业图片
     */
    private void toCreateExamPhoto(Map<String, Object> params){
        // The callback fires even when url is empty.
        String url = "";
        if (params != null && params.size() > 0){
            if (params.containsKey("url")){
                url = (String) params.get("url");
            }
        }

        if (webJsManagerListener != null){
            webJsManagerListener.onCreateExamPhoto(url);
        }
    }

    /**
     * 获取导航图片的宽高比
     */
    private void getNavigationPhoto(Map<String, Object> params){
        //需要返回图片的宽高比
        int side = -1 ;
        // side starts at -1 so the listener can tell "not given" from any side the page sends.
        float width = 0 ;
        float height = 0 ;
        if (params != null && params.size() > 0){
            if (params.containsKey("width")){
                width = (float) ((Double) params.get("width")).doubleValue() ;
            }
            if (params.containsKey("height")){
                height = (float) ((Double) params.get("height")).doubleValue() ;
            }
            if (params.containsKey("side")){
                side = (int) ((Double) params.get("side")).doubleValue() ;
            }
        }

        Logger.print("width:"+width + "  height:" + height);
        // The ratio falls back to 1 unless both sides are positive, which also prevents division
        // by zero; width 300 and height 200 give 1.5, while width 300 with height 0 gives 1.
        float whRatio = 1 ;
        if (width > 0 && height > 0){
            whRatio = width / height ;
        }
        Logger.print("whRatio:"+whRatio);

        if (webJsManagerListener != null){
            webJsManagerListener.onNavigationPhoto(whRatio , side);
        }
    }
    /**
     * The same string serves as the lookup key and the log label.
     */
    private void webViewJumpNativeView2(Map<String, Object> params) {
        String tag = "url";
        String url ="";
        if (params != null && params.size() > 0){
            if (params.containsKey(tag)){
                url = (String) params.get(tag);
            }
        }

        Logger.logTag(TAG,tag+"==="+url);
        // Unlike most handlers, an empty url suppresses the callback entirely.
        if (webJsManagerListener != null && !TextUtils.isEmpty(url)){
            webJsManagerListener.onJumpNativeView(url);
        }
    }

    /**
     * An empty or missing id suppresses the callback, as in webViewJumpNativeView2.
     */
    private void matchDetailCtr(Map<String, Object> params) {
        String id = "" ;
        if (params != null && params.size() > 0){
            if (params.containsKey(matchDetailCtrParamsId)){
                id = (String) params.get(matchDetailCtrParamsId);
            }
        }

        if (webJsManagerListener != null && !TextUtils.isEmpty(id)){
            webJsManagerListener.onMatchDetail(id);
        }
    }
    /**
     * No params are read; the page only signals that it wants to go back.
     */
    private void finishCurPage() {
        if (webJsManagerListener != null ){
            webJsManagerListener.onFinishCurPage();
        }
    }

    /**
     * Receives the message already extracted by postMessage's org.json branch; an empty message is
     * dropped without logging.
     */
    private void sendCommonMsgFromJs(String msg) {
        if (!TextUtils.isEmpty(msg)){
            if (webJsManagerListener != null) webJsManagerListener.onExamSendMsg(msg);
        }

    }
    /**
     * No arguments; the page only asks for the share view.
     */
    private void showShareView() {
        if (webJsManagerListener != null ){
            webJsManagerListener.onShowShareView();
        }
    }

    /**
     * Everything is optional; with no params the listener still gets an empty button list and
     * empty share strings.
     */
    private void navigationBarRightBtn(Map<String, Object> params) {
        ArrayList<String> btns = new ArrayList<>() ;
        String thumb = "" ;
        String title = "" ;
        String des = "" ;
        String content = "" ;
        if (params != null && params.size() > 0){
            if (params.containsKey(navigationBarRightParmsBtns)){
                // The value must be an ArrayList instance for this cast; its entries are copied so
                // the listener gets a list that this method's caller does not hold.
                ArrayList<String> list = (ArrayList<String>) params.get(navigationBarRightParmsBtns) ;
                if (list != null) btns.addAll(list);
            }

            if (params.containsKey(navigationBarRightParmsThumb)){
                thumb = (String) params.get(navigationBarRightParmsThumb) ;
            }

            if (params.containsKey(navigationBarRightParmsTitle)){
                title = (String) params.get(navigationBarRightParmsTitle) ;
            }

            if (params.containsKey(navigationBarRightParmsDes)){
                des = (String) params.get(navigationBarRightParmsDes) ;
            }

            if (params.containsKey(navigationBarRightParmsContent)){
                content = (String) params.get(navigationBarRightParmsContent) ;
            }
        }

        Logger.logTag(TAG,"type="+btns+"shareImage="+thumb+",shareTitle="+title+",shareDes="+des+",shareContent="+content);
        if (webJsManagerListener != null){
            webJsManagerListener.onNavigationBarRightBtn(btns,thumb,title,des,content);
        }

    }

    /**
     * Unlike most handlers, null or empty params produce no callback at all, only an error log.
     */
    private void pushImagePickerMethod( Map<String, Object> params) {
        if (params != null && params.size() > 0){
            // The 100 by 100 defaults apply only when params is non-empty but lacks width or
            // height.
            double width =  100 ;
            double height = 100 ;
            String source = "" ;

            if (params.containsKey(pushImagePickerParmsWidth)){
                // Auto-unboxing the Double means a key present with a null value throws
                // NullPointerException, which ends the command in postMessage's catch.
                width = (Double) params.get(pushImagePickerParmsWidth) ;
            }

            if (params.containsKey(pushImagePickerParmsHeight)){
                height = (Double) params.get(pushImagePickerParmsHeight) ;
            }
            if (params.containsKey("source")){
                source = (String) params.get("source") ;
            }

            if (webJsManagerListener != null){
                webJsManagerListener.onPushImagePicker(width,height,source);
            }
        }else {
            Log.e(TAG, "pushImagePickerMethod 说好的参数呢？？？");
        }
    }

    /**
     * As with the image picker, no params means no callback; the 0 and 360 defaults apply only to
     * a non-empty map missing those keys.
     */
    private void pushMoviePickerMethod(Map<String, Object> params) {
        if (params != null && params.size() > 0){
            long min = 0 ;
            long max = 360 ;
            int videoStatus = 0 ;

            if (params.containsKey(pushMoviePickerParmsMin)){
                // Math.round rounds half up to a long, so 15.4 gives 15 and 2.5 gives 3.
                min = Math.round((Double) params.get(pushMoviePickerParmsMin)) ;
            }

            if (params.containsKey(pushMoviePickerParmsMax)){
                max = Math.round((Double) params.get(pushMoviePickerParmsMax)) ;
            }

            if (params.containsKey("videoStatus")) {
                videoStatus = (int) ((Double) params.get("videoStatus")).doubleValue();
            }

            if (webJsManagerListener != null){
                webJsManagerListener.onPushMoviePicker(min,max,videoStatus);
            }
        }else {
            Log.e(TAG, "pushMoviePicker 说好的参数呢？？？");
        }
    }

    /**
     * Nothing happens when params is empty or has no "channel" key; only "wx" and "ali" channels
     * lead to a callback.
     */
    private void toWdmAppPay(Map<String, Object> params){
        if (params != null && params.size() > 0){
            Logger.log("params:"+params.toString());
            String payChannel = "" ;
            if (params.containsKey(navigationAppPayTag)){
                payChannel = (String) params.get(navigationAppPayTag) ;
                Logger.log("payChannel:"+payChannel);
                // The WeChat fields are copied one by one into a DataBean, each defaulting to an
                // empty string when its key is missing.
                if (CommonUtils.isEqualOrBothEmpty(payChannel,"wx")){
                    //微信
                    LibWXPay.DataBean dataBean = new LibWXPay.DataBean();
                    dataBean.setNonce_str(params.containsKey("nonce_str") ? (String) params.get("nonce_str") : "");
                    dataBean.setMch_id(params.containsKey("mch_id") ? (String) params.get("mch_id") : "");
                    dataBean.setPrepay_id(params.containsKey("prepay_id") ? (String) params.get("prepay_id") : "");
                    dataBean.setSign(params.containsKey("sign") ? (String) params.get("sign") : "");
                    // stuSubmitTime must arrive as a numeric string such as "1700000000"; a JSON
                    // number fails the String cast and non-digits fail parsing, and either way
                    // postMessage's catch drops the payment.
                    dataBean.setTime(params.containsKey("stuSubmitTime") ? Long.parseLong((String) params.get("stuSubmitTime") ): 0);
                    String WeChat_appId = params.containsKey("wx_appid")?(String) params.get("wx_appid"):"";
                    if (webJsManagerListener != null) webJsManagerListener.onWxPay(dataBean,WeChat_appId);
                }else if (CommonUtils.isEqualOrBothEmpty(payChannel , "ali")){
                    // For Alipay only the "sign" value is forwarded; no other field of the message
                    // is read.
                    String sign = params.containsKey("sign") ? (String) params.get("sign") : "" ;
                    // 阿里
                    if (webJsManagerListener != null) webJsManagerListener.onAliPay(sign);
                }
            }
        }
    }

    /**
     * 创建专业截图
     */
    public String returnBestPhotoCallback(String url){
        // The url is escaped and wrapped in single quotes, so the page function always receives it
        // as a string literal.
        return "javascript:"+jsCmmSpcTag+"bestPhotoCallback('" + escapeJs(url) + "')";
    }

    /**
     * Makes a value safe to place inside a single-quoted JavaScript string literal; a null value
     * is first turned into the text "null" by String.valueOf.
     */
    private static String escapeJs(String value) {
        // Capacity is the input length plus headroom, since most escapes add characters.
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c == '"') {
                sb.append("\\\"");
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '%' || c == '<' || c == '>') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 支付完成结果回调
     */
    public String getPayFinishResult(String url){
        // Same pattern as returnBestPhotoCallback, calling payFinish with one escaped string
        // argument.
        return "javascript:"+jsCmmSpcTag+"payFinish('" + escapeJs(url) + "')";
    }

    /**
     * 获取导航图片回调
     * @param state 状态
     * @param data 原样拼入脚本的数据
     * @param url 图片地址
     * @param side 图片面
     */
    public String returnNavigationPhoto(int state , String data , String url,int side){
        Logger.print("state:" +  state + " url:" + url + "  side:" + side);
        // state and side are quoted as strings, url is escaped, but data is inserted bare, so the
        // caller must pass a complete JavaScript expression such as a JSON object literal.
        return "javascript:"+jsCmmSpcTag+"basecallback('" + state + "'," + data + ",'" + escapeJs(url) + "','" + side + "')";
    }

    /**
     * 获取JS传过来的消息，并且回调JS给给回去
     */
    public String getToJsReceiveMsgMethod(String msg){
        // Used to return an exam message to the page, escaped like the other string arguments.
        return "javascript:"+jsCmmSpcTag+"receiveExamMsg('" + escapeJs(msg) + "')";
    }


    /**
     * 获取视频压缩过程
     */
    public String getMovieCompressingProgress(double total,double current){
        // Numbers are concatenated with Java's double formatting, so 1024 arrives at the page as
        // the string '1024.0'.
        return "javascript:"+jsCmmSpcTag+"movieCompressingProgress('" + total + "','" + current + "')";
    }
    /**
     * 获取视频上传状态
     */
    public String getMovieUploadingState(int state,String movieUrl){
        // state is an int and cannot break the quotes, so only movieUrl is escaped.
        return "javascript:"+jsCmmSpcTag+"movieUploadingState('" + state + "','" + escapeJs(movieUrl) + "')";
    }
    /**
     * 获取视频压缩状态
     */
    public String getMovieCompressingState(int state){
        // Only an int is inserted, so no escaping is needed.
        return "javascript:"+jsCmmSpcTag+"movieCompressingState('" + state + "')";
    }

    /**
     * 获取视频上传过程
     */
    public String getMovieUploadingProgress(double total,double current){
        // Same formatting as getMovieCompressingProgress: both doubles arrive as strings like
        // '50.0'.
        return "javascript:"+jsCmmSpcTag+"movieUploadingProgress('" + total + "','" + current + "')";
    }

    /**
     * 获取手机选择视频完成
     */
    public String getMoviePickerDidFinishPickingMovie(String videoPath){
        // The local video path is escaped before being quoted.
        return "javascript:"+jsCmmSpcTag+"moviePickerDidFinishPickingMovie('" + escapeJs(videoPath) + "')";
    }

    /**
     * 获取手机选择图片完成
     * @param imageUrl 图片地址
     */
    public String getImagePickerDidFinishPickering(String imageUrl,String key){
        // Both arguments are escaped; a null key becomes the text "null" in the page.
        return "javascript:"+jsCmmSpcTag+"imagePickerDidFinishPickering('" + escapeJs(imageUrl) + "','" + escapeJs(key) + "')";
    }

    /**
     * 获取手机选择图片状态
     */
    public String getImageUploadingState(int state,String key ,String showImgUrl){
        // state is inserted directly, key and showImgUrl are escaped.
        return "javascript:"+jsCmmSpcTag+"imageUploadingState('" + state + "','" + escapeJs(key) + "','" + escapeJs(showImgUrl) + "')";
    }


    /**
     * Implemented by the host; every method here is invoked from postMessage's thread, and all are
     * required because the interface has no default methods.
     */
    public interface WebJsManagerListener{
        //设置标题
        void onSetWebTitle(String title);
        //直播间
        void onLiveRoom(int id);
        //导航分享按钮设置
        void onNavigationBarRightBtn(ArrayList<String> type,
               String shareImage, String shareTitle, String shareDes, String shareContent);
        //显示分享按钮
        void onShowShareView();
        void onMatchDetail(String id);
        //webView跳到NativeView2
        void onJumpNativeView(String url);
        //返回上级页面
        void onFinishCurPage();
        //跳转硬件商城
        void onOpenHardWare();
        //跳转软件下载
        void onOpenSoftWare() ;

        void onPushImagePicker(double width ,double height , String source);
        void onPushMoviePicker(long min , long max , int videoStatus);
        //支付宝支付
        void onAliPay(String sign) ;
        //创建专业图片
        void onCreateExamPhoto(String url) ;
        //下单页面
        void onBuyCourseWare(String packId) ;
        //分享
        void onShareCampus(String SchoolImage , String SchoolName , String ShareUrl);
        //客服
        void onCustomerService(String url) ;
        //TA的课件
        void onCourseWareSmallList(String packId,int hour,String skuId ,String classHourArr) ;
        void onSaveToAlbum(int contentHeight , int left , int top , int right , int bottom) ;
        void onWxPay(LibWXPay.DataBean WPayParam , String WeChat_appId);
        void onNavigationPhoto(float zoom , int side) ;
        //进入登录页
        void onLaunchLoginPage();
        //生成海报
        void onGeneratePoster(String recruitStudentsIdIn , String recommendTeacherRecordId);
        //赋值地址
        void onChangeSchoolAddress(AddressBean addressBean);
        //扫码
        void onOpenAppScan();
        //下一页
        void onDownCurPage(String name,String url);
        //跳转App页面
        void onPushAppPage(String way, String id);
        //考试消息
        void onExamSendMsg(String smg);
    }

    /**
     * Separate, smaller interface for the three commands that concern the container itself rather
     * than the page content.
     */
    public interface WebJsExtraListener{
        void onPushInviteCode();
        void onScreenSnapshotShare();
        void onCloseWebView();
    }

    /**
     * Passing null turns off all WebJsManagerListener callbacks; handlers check the field on every
     * message.
     */
    public void setWebJsManagerListener(WebJsManagerListener webJsManagerListener) {
        this.webJsManagerListener = webJsManagerListener;
    }

    /**
     * May be set independently of the main listener; null disables only the three extra commands.
     */
    public void setWebJsManagerExtraListener(WebJsExtraListener l) {
        this.extraListener = l;
    }

    //H5页面加载完成   传token
    public String webOnPageFinished(){
        // Token, user id and base URL are read from their singletons at call time, so calling this
        // after login changes reflects the new session.
        String token = UserSession.Companion.getInstance().getToken();
        String userId = UserSession.Companion.getInstance().getUserId();
        String baseUrl = CloudUrlBuilder.getInstance().getBaseUrl();

        // Logs only whether a token exists, not its value.
        Logger.print("token:"+(TextUtils.isEmpty(token) ? "empty" : "present")) ;
        // All three values are escaped; a null token or user id reaches the page as the text
        // "null".
        String h5Uri = "javascript:wdmhtml_loginFinish('"+escapeJs(token)+"','"+escapeJs(userId)+"','"+escapeJs(baseUrl)+"')";
        Logger.print("h5Uri baseUrl:"+baseUrl) ;

        return  h5Uri;
    }
    //H5页面加载完成
    public String webOnPageFinishedRefresh(){
        // Takes no arguments; it only asks the page to refresh.
        String h5Uri = "javascript:wdmhtml_navigationRefresh()";
        return  h5Uri;
    }

    //H5点击搜索
    public String getNavigationBarSearchClick(){
        // Returns the script the host runs when its search button is tapped.
        String h5Uri = "javascript:wdmhtml_navigationBarSearchClick()";
        return  h5Uri;
    }

    //JS回调更改地址
    public String notifyResetSchoolAddress(AddressBean addressBean){
        // Defaults to an empty list so the page gets "[]" when the address has no location or
        // coordinates.
        List<Double> locationList = new ArrayList<>();
        String type = "" ;
        // addressBean itself must be non-null; only its location is checked.
        LocationBean locationBean = addressBean.getLocation();
        if (locationBean != null){
            type = locationBean.getType();
            List<Double> coordinatesList = locationBean.getCoordinates();
            if (coordinatesList != null) locationList = coordinatesList;
        }

        // Coordinates are sent as the list's string form, so [116.4, 39.9] reaches the page as the
        // text "[116.4, 39.9]" and the page must parse it; the whole script, address included, is
        // then logged.
        String h5Uri = "javascript:wdmhtml_giveSchoolAddressInfo('"+escapeJs(addressBean.getProvince())+"','"+escapeJs(addressBean.getCity())+"','"+escapeJs(addressBean.getArea())+"','"+escapeJs(addressBean.getAddress())+"','"+escapeJs(type)+"','"+escapeJs(locationList.toString())+"')";
        com.coloros.mcssdk.util.Logger.debug("Reset", "notifyResetSchoolAddress result:" + h5Uri);
        return  h5Uri;
    }
}
