/*
 * Bridges an H5 page in a WebView and the native app in both directions. The page calls
 * postMessage with a JSON string holding a method name and params; the matching private handler
 * reads typed values from the params, fills in defaults, and forwards them to the single
 * WebJsListener. The other direction is a set of public builders that return javascript: URLs
 * calling page functions prefixed with wdmhtml_, with string arguments escaped by escapeJs so they
 * fit inside single quotes. The listener must be set before messages arrive; while it is null,
 * each handler still parses its input but drops the result.
 */
package com.talvalio.match.manager;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.tool.MapTypeAdapter;
import com.talvalio.match.model.JSPostModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.melvolor.models.LibWXPay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Desc 用于管理原生混合H5
 */
public class WebJsManager implements Serializable {
    private final String TAG = "WebJsManager";
    private final String methodTag = "";

    /**
     * Method names and parameter keys that the page sends in postMessage JSON; the names must
     * match the page's strings exactly.
     */
    private final String pushMoviePicker = "pushMoviePicker";//拍照跳视频选择
    private final String pushMoviePickerParmsMin = "min";//左滑线
    private final String pushMoviePickerParmsMax = "max";//右滑线

    private final String pushImagePicker = "pushImagePicker";//截取图片
    private final String pushImagePickerParmsWidth = "width";//宽度
    private final String pushImagePickerParmsHeight = "height";//高度

    private final String navigationBarRightBtn = "navigationBarRightBtn";//显示导航栏按钮
    private final String navigationBarRightParmsBtns = "btns";//显示导航栏按钮类型
    /**
     * The only two button names navigationBarRightBtn recognises; the values are concatenated into
     * the type string passed to onNavigationBarRight.
     */
    public final String navigationBarRightParmsBtnsSearch = "search";//搜索
    public final String navigationBarRightParmsBtnsShare = "share";//分享
    private final String navigationBarRightParmsThumb = "thumb";
    private final String navigationBarRightParmsTitle = "title";
    private final String navigationBarRightParmsDes = "des";
    private final String navigationBarRightParmsContent = "content";
    /**
     * Key in the pay params whose value selects the branch: "wx" or "ali"; any other value does
     * nothing.
     */
    private final String navigationAppPayTag = "channel";//支付方式CHANNEL
    private final String showShareView = "showShareView";

    private final String matchDetailCtr = "matchDetailCtr";//比赛详情
    private final String matchDetailCtrParamsId = "id";//id
    private final String webViewJumpNativeView2 = "webViewJumpNativeView2";//h5跳转原生H5新页面
    private final String webViewJumpNativeView2ParamsUrl = "url";//h5跳转原生H5新页面

    private final String finishCurPage = "finishCurPage";//结束页面

    private final String wdmAppPay = "wdmapp_pay";
    private final String navigationPhotoUrl = "navigationPhotoUrl";//生成头像
    private final String createExamPhoto = "bestPhoto";//生成考级头像照片
    private final String saveScreenShotToAlbum = "Save_to_album";

    /******************JS->NET******************/
    private final String jsCmmHead = "javascript:";//js方法的前缀
    private final String jsCmmSpcTag = "wdmhtml_";//js方法的自定义前缀
    private Gson gson;//解析对象
    private final String examSendMsg = "examSendMsg";
    private final String msgContent = "msgContent";

    public WebJsManager() {
        // Gson uses MapTypeAdapter for every Map<String, Object>, so the params of JSPostModel are
        // produced by that adapter; the handlers below then cast its number values to double and
        // its list values to ArrayList.
        gson = new GsonBuilder().registerTypeAdapter(new TypeToken<Map<String, Object>>() {
        }.getType(), new MapTypeAdapter()).create();
    }

    /**
     * The single receiver of every decoded page request; setting a new one replaces the old one.
     */
    private WebJsListener webJsManagerListener;

    public void setWebJsManagerListener(WebJsListener webJsManagerListener) {
        this.webJsManagerListener = webJsManagerListener;
    }

    /**
     * Exposed to page JavaScript; Android runs such methods on a WebView background thread, not
     * the UI thread, so listener methods reached from here run on that thread too.
     */
    @JavascriptInterface
    public void postMessage(String json) {
        LogUtil.info("title=" + json);
        try {
            // An empty or null string is only logged; no handler is called.
            if (!TextUtils.isEmpty(json)) {
                JSONObject jspmObj = new JSONObject(json);
                String method = jspmObj.optString("method");
                // examSendMsg is read with org.json instead of Gson and only its msgContent string
                // is forwarded; a missing params object makes optJSONObject return null and the
                // next line throws into the catch below.
                if (ClickUtil.isEqual(examSendMsg, method)) {
                    JSONObject paramsObj = jspmObj.optJSONObject("params");
                    String mContentStr = paramsObj.optString(msgContent);
                    LogUtil.info("method" + method + "jspmObj" + mContentStr);
                    sendCommonMsgFromJs(mContentStr);
                } else {
                    // All other messages go through Gson into JSPostModel so that params become a
                    // Map the handlers can query by key.
                    JSPostModel jsPostModel = gson.fromJson(json, JSPostModel.class);
                    LogUtil.info("title=" + jsPostModel.toString());
                    if (null != jsPostModel) {
                        String callBackFun = jsPostModel.getMethod();
                        Map<String, Object> parms = jsPostModel.getParams();
                        // Dispatch compares the method name against each constant in order; the
                        // first match runs and the rest are skipped.
                        if (ClickUtil.isEqual(pushMoviePicker, callBackFun)) {//拍照跳视频选择
                            pushMoviePickerMethod(parms);
                        } else if (ClickUtil.isEqual(pushImagePicker, callBackFun)) {//截取图片
                            pushImagePickerMethod(parms);
                        } else if (ClickUtil.isEqual(navigationBarRightBtn, callBackFun)) {//显示导航栏按钮
                            navigationBarRightBtn(parms);
                        } else if (ClickUtil.isEqual(showShareView, callBackFun)) {//分享
                            showShareView();
                        } else if (ClickUtil.isEqual(matchDetailCtr, callBackFun)) {//比赛详情
                            matchDetailCtr(parms);
                        } else if (ClickUtil.isEqual(webViewJumpNativeView2, callBackFun)) {//h5跳转原生H5新页面
                            webViewJumpNativeView2(parms);
                        } else if (ClickUtil.isEqual(finishCurPage, callBackFun)) {//结束页面
                            finishCurPage();
                        } else if (ClickUtil.isEqual(wdmAppPay, callBackFun)) {//APP支付
                            toWdmAppPay(parms);
                        } else if (ClickUtil.isEqual(navigationPhotoUrl, callBackFun)) {//生成头像
                            getNavigationPhoto(parms);
                        } else if (ClickUtil.isEqual(createExamPhoto, callBackFun)) {//生成考级照片
                            toCreateExamPhoto(parms);
                        } else if (ClickUtil.isEqual(saveScreenShotToAlbum, callBackFun)) {//截屏保存到相册
                            saveAdmissionTicket(parms);
                        } else {
                            // Unknown method names are logged and ignored, so the page gets no
                            // reply for them.
                            Log.e(TAG, callBackFun + "这是什么鬼，我怎么不知道");
                        }
                    } else {
                        Log.e(TAG, "JS传值为空");
                    }
                }
            } else {
                Log.e(TAG, "JS传值,不能解析。？？？！！！！");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "JS传值异常");
        }
    }

    /**
     * 保存截屏图片到本地
     */
    private void saveAdmissionTicket(Map<String, Object> parms) {
        // Each edge defaults to 0 when its key is absent, and the listener is called even with no
        // params, then receiving all zeros.
        int contentH = 0;
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        if (null != parms && parms.size() > 0) {
            if (parms.containsKey("contentH")) {
                // Fractions are truncated toward zero, so a contentH of 812.7 becomes 812.
                contentH = (int) ((double) parms.get("contentH"));
            }
            if (parms.containsKey("top")) {
                top = (int) ((double) parms.get("top"));
            }
            if (parms.containsKey("left")) {
                left = (int) ((double) parms.get("left"));
            }

            if (parms.containsKey("bottom")) {
                bottom = (int) ((double) parms.get("bottom"));
            }

            if (parms.containsKey("right")) {
                right = (int) ((double) parms.get("right"));
            }
        }
        if (null != webJsManagerListener) {
            webJsManagerListener.onAdmissionTicket(contentH, left, top, right, bottom);
        }
    }

    /**
     * 生成考级照片
     */
    private void toCreateExamPhoto(Map<String, Object> parms) {
        // The url stays empty when absent, and unlike matchDetailCtr the listener is still called
        // with the empty string.
        String url = "";
        if (null != parms && parms.size() > 0) {
            if (parms.containsKey("url")) {
                url = (String) parms.get("url");
            }
        }
        if (null != webJsManagerListener) {
            webJsManagerListener.onBestPhoto(url);
        }
    }

    /**
     * 从JS获得通信信息
     *
     * @param mContentStr 通信信息
     */
    private void sendCommonMsgFromJs(String mContentStr) {
        // Empty content, or no listener, means the message is dropped without logging.
        if (!TextUtils.isEmpty(mContentStr) && null != webJsManagerListener) {
            webJsManagerListener.onCommonMsg(mContentStr);
        }
    }

    /**
     * 生成头像 获取头像裁剪尺寸参数中的width和height
     */
    private void getNavigationPhoto(Map<String, Object> parms) {
        // Width and height default to 0 and side to -1, so the listener can tell a missing side
        // from any side the page sends.
        float width = 0;
        float height = 0;
        int side = -1;// -1:未传side

        if (null != parms && parms.size() > 0) {
            if (parms.containsKey("width")) {
                width = (float) ((double) parms.get("width"));
            }
            if (parms.containsKey("height")) {
                height = (float) ((double) parms.get("height"));
            }
            if (parms.containsKey("side")) {
                side = (int) ((double) parms.get("side"));
            }
        }
        LogUtil.debug("width:" + width + "  height:" + height);
        float whRatio = 1;
        // The ratio is used only when both sides are positive; otherwise it stays 1, e.g. width
        // 300 with height 400 gives 0.75, but width 300 with height 0 gives 1.
        if (width > 0 && height > 0) {
            whRatio = width / height;
        }

        LogUtil.debug("whRatio:" + whRatio);
        if (null != webJsManagerListener) {
            webJsManagerListener.onNavigationPhoto(whRatio, side);
        }
    }

    /**
     * 分享
     */
    private void showShareView() {
        if (null != webJsManagerListener) {
            webJsManagerListener.onShareView();
        }
    }

    /**
     * 关闭页面
     */
    private void finishCurPage() {
        if (null != webJsManagerListener) {
            webJsManagerListener.onFinishPage();
        }
    }

    /**
     * 跳转比赛详情
     */
    private void matchDetailCtr(Map<String, Object> parms) {
        // The id must arrive as a JSON string; a numeric id would be a Double and fail the cast.
        String id = "";
        if (null != parms && parms.size() > 0) {
            if (parms.containsKey(matchDetailCtrParamsId)) {
                id = ((String) parms.get(matchDetailCtrParamsId));
            }

        }

        // An empty or missing id skips the listener, so no detail page opens.
        if (null != webJsManagerListener && !TextUtils.isEmpty(id)) {
            webJsManagerListener.onMatchDetail(id);
        }
    }

    /**
     * H5跳转原生页面
     */
    private void webViewJumpNativeView2(Map<String, Object> parms) {
        // The url is logged and forwarded only when non-empty.
        String url = "";
        if (null != parms && parms.size() > 0) {
            if (parms.containsKey(webViewJumpNativeView2ParamsUrl)) {
                url = ((String) parms.get(webViewJumpNativeView2ParamsUrl));
            }
        }
        LogUtil.info(TAG, "url===" + url);
        if (null != webJsManagerListener && !TextUtils.isEmpty(url)) {
            webJsManagerListener.onWebViewJump(url);
        }
    }

    /**
     * 显示导航栏按钮
     */
    private void navigationBarRightBtn(Map<String, Object> parms) {
        // Every value defaults to an empty string, and onNavigationBarRight is called even when no
        // params arrive.
        String type = "";
        String shareImage = "";
        String shareTitle = "";
        String shareDes = "";
        String shareContent = "";

        if (null != parms && parms.size() > 0) {
            if (parms.containsKey(navigationBarRightParmsBtns)) {
                // The btns value is cast to ArrayList, so it must be a JSON array.
                List<String> list = ((ArrayList<String>) parms.get(navigationBarRightParmsBtns));
                if (null != list) {
                    LogUtil.info(TAG, "listsize" + list.size());
                    for (int i = 0; i < list.size(); i++) {
                        // Names are appended in list order and unknown names are skipped, e.g.
                        // ["share","x","search"] gives "sharesearch"; a name listed twice is
                        // appended twice.
                        if (ClickUtil.isEqual(list.get(i), navigationBarRightParmsBtnsSearch)) {//搜索
                            type = type + navigationBarRightParmsBtnsSearch;
                        }
                        if (ClickUtil.isEqual(list.get(i), navigationBarRightParmsBtnsShare)) {//分享
                            type = type + navigationBarRightParmsBtnsShare;
                        }
                    }
                } else {
                    LogUtil.info(TAG, "listsize null");
                }
            }
            if (parms.containsKey(navigationBarRightParmsThumb)) {
                shareImage = ((String) parms.get(navigationBarRightParmsThumb));
            }

            if (parms.containsKey(navigationBarRightParmsTitle)) {
                shareTitle = ((String) parms.get(navigationBarRightParmsTitle));
            }

            if (parms.containsKey(navigationBarRightParmsDes)) {
                shareDes = ((String) parms.get(navigationBarRightParmsDes));
            }

            if (parms.containsKey(navigationBarRightParmsContent)) {
                shareContent = ((String) parms.get(navigationBarRightParmsContent));
            }
        }
        LogUtil.info(TAG, "type=" + type + "shareImage=" + shareImage + ",shareTitle=" + shareTitle + ",shareDes=" + shareDes + ",shareContent=" + shareContent);
        if (null != webJsManagerListener) {
            webJsManagerListener.onNavigationBarRight(type, shareImage, shareTitle, shareDes, shareContent);
        }
    }

    /**
     * APP支付
     */
    private void toWdmAppPay(Map<String, Object> parms) {
        // With null or empty params nothing is logged or forwarded.
        if (null != parms && parms.size() > 0) {
            LogUtil.info("params:" + parms.toString());
            if (parms.containsKey(navigationAppPayTag)) {
                String payChannel = (String) parms.get(navigationAppPayTag);
                LogUtil.info("payChannel:" + payChannel);
                if (ClickUtil.isEqual(payChannel, "wx")) {//微信支付
                    LibWXPay.DataBean mWXPayBean = new LibWXPay.DataBean();

                    // Each WeChat field defaults to an empty string when absent.
                    mWXPayBean.setNonce_str(parms.containsKey("nonce_str") ? (String) parms.get("nonce_str") : "");
                    mWXPayBean.setMch_id(parms.containsKey("mch_id") ? (String) parms.get("mch_id") : "");
                    mWXPayBean.setPrepay_id(parms.containsKey("prepay_id") ? (String) parms.get("prepay_id") : "");
                    mWXPayBean.setSign(parms.containsKey("sign") ? (String) parms.get("sign") : "");
                    // The time must arrive as a numeric string; it is parsed with Long.parseLong,
                    // and a missing key gives 0.
                    mWXPayBean.setTime(parms.containsKey("time") ? Long.parseLong((String) parms.get("time")) : 0l);

                    String appId = parms.containsKey("wx_appid") ? (String) parms.get("wx_appid") : "";
                    if (null != webJsManagerListener) {
                        webJsManagerListener.onWxPay(mWXPayBean, appId);
                    }
                } else if (ClickUtil.isEqual(payChannel, "ali")) {//支付宝支付
                    String aliInfo = "";
                    if (parms.containsKey("sign")) {
                        aliInfo = (String) parms.get("sign");
                    }
                    if (null != webJsManagerListener) {
                        webJsManagerListener.onAliPay(aliInfo);
                    }
                }
            }
        }
    }

    /**
     * 拍视频
     */
    private void pushMoviePickerMethod(Map<String, Object> parms) {
        // Unlike most handlers, empty params skip the listener entirely instead of applying
        // defaults.
        if (null != parms && parms.size() > 0) {
            long min = 0;
            // Defaults apply per key, so sending only min=5 yields the range 5 to 360.
            long max = 360;
            if (parms.containsKey(pushMoviePickerParmsMin)) {
                // Values are rounded rather than truncated, e.g. 2.5 becomes 3 and 2.4 becomes 2.
                min = Math.round((double) parms.get(pushMoviePickerParmsMin));
            }
            if (parms.containsKey(pushMoviePickerParmsMax)) {
                max = Math.round((double) parms.get(pushMoviePickerParmsMax));
            }
            if (null != webJsManagerListener) {
                webJsManagerListener.onMoviePicker(min, max);
            }
        } else {
            Log.e(TAG, "pushMoviePicker 说好的参数呢？？？");
        }
    }


    /**
     * 截取照片
     */
    private void pushImagePickerMethod(Map<String, Object> parms) {
        if (null != parms && parms.size() > 0) {
            // Each dimension defaults to 100 when its key is missing, and values are passed on
            // unrounded.
            double width = 100;
            double height = 100;
            if (parms.containsKey(pushImagePickerParmsWidth)) {
                width = ((double) parms.get(pushImagePickerParmsWidth));
            }
            if (parms.containsKey(pushImagePickerParmsHeight)) {
                height = (double) parms.get(pushImagePickerParmsHeight);
            }
            if (null != webJsManagerListener) {
                webJsManagerListener.onImagePicker(width, height);
            }

        } else {
            Log.e(TAG, "pushImagePickerMethod 说好的参数呢？？？");
        }
    }

    /**
     * 监听APP端的选择视频的方法,在native处理后调用,并传参回去
     *
     * @param path 获得本地文件path
     */
    public String getMoviePickerDidFinishPickingMovie(String path) {
        // The path is escaped so a quote or backslash in it cannot end the single-quoted
        // JavaScript argument early.
        return jsCmmHead + jsCmmSpcTag + "moviePickerDidFinishPickingMovie('" + escapeJs(path) + "')";
    }

    /**
     * 将字符串转义为可放入JS单引号字符串中的形式
     */
    private static String escapeJs(String value) {
        // A null input becomes the text "null" through String.valueOf rather than throwing.
        String str = String.valueOf(value);
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only ASCII letters and digits and the characters in this list pass through
            // unchanged; everything else, including quotes, backslashes and all non-ASCII text, is
            // rewritten.
            if ((c < 128 && Character.isLetterOrDigit(c)) || "._-/:,=@ ".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }


    /**
     * 视频压缩进度
     *
     * @param current 当前压缩进度
     * @param total   总进度
     * @return 视频当前压缩进度,给H5
     */
    public String getMovieCompressingProgress(double current, double total) {
        // Numbers are inserted through Java's double-to-string conversion and quoted, so 50 and
        // 100 arrive at the page as the strings '50.0' and '100.0'.
        return jsCmmHead + jsCmmSpcTag + "movieCompressingProgress('" + current + "','" + total + "')";
    }

    /**
     * 视频压缩结果返回
     */
    public String getMovieCompressingState(int state) {
        // The int state is passed as a quoted string, so the page receives e.g. '1' rather than 1.
        return jsCmmHead + jsCmmSpcTag + "movieCompressingState('" + state + "')";
    }

    /**
     * 视频上传的进度
     *
     * @param current 当前上传进度
     * @param total   总进度
     * @return 视频当前上传进度，给H5
     */
    public String getMovieUploadingProgress(double current, double total) {
        return jsCmmHead + jsCmmSpcTag + "movieUploadingProgress('" + current + "','" + total + "')";
    }

    /**
     * 视频上传结果返回
     */
    public String getMovieUploadingState(int state, String tag) {
        // The state is not escaped because an int's text holds only digits and a minus sign; the
        // tag string is escaped.
        return jsCmmHead + jsCmmSpcTag + "movieUploadingState('" + state + "','" + escapeJs(tag) + "')";
    }

    /**
     * 监听APP端的图片拍照操作的完成方法,在native处理后调用,并回传地址
     *
     * @param path 获得本地文件path
     * @return 裁剪后的图片的地址
     */
    public String getImagePickerDidFinishPickering(String path) {
        return jsCmmHead + jsCmmSpcTag + "imagePickerDidFinishPickering('" + escapeJs(path) + "')";
    }

    /**
     * 图片上传的结果
     *
     * @param state 上传状态
     * @param url   图片的url
     * @return 上传完成地址，给H5
     */
    public String getImageUploadingState(int state, String url) {
        return jsCmmHead + jsCmmSpcTag + "imageUploadingState('" + state + "','" + escapeJs(url) + "')";
    }

    /**
     * 获取生成考级照片
     */
    public String returnBestPhotoCallback(String url) {
        return jsCmmHead + jsCmmSpcTag + "bestPhotoCallback('" + escapeJs(url) + "')";
    }

    /**
     * 支付结果给H5
     */
    public String getPayFinishResult(String state) {
        return jsCmmHead + jsCmmSpcTag + "payFinish('" + escapeJs(state) + "')";
    }

    /**
     * 生成头像的结果给H5
     */
    public String returnNavigationPhoto(int state, String data, String url, int side) {
        LogUtil.debug("state:" + state + " url:" + url + "  side:" + side);

        // data is inserted unquoted and unescaped, so callers must pass a complete JavaScript
        // expression such as a JSON object literal, or the generated call will not parse.
        return jsCmmHead + jsCmmSpcTag + "basecallback('" + state + "'," + data + ",'" + escapeJs(url) + "','" + side + "')";
    }

    //以下为给JS方法
    //发送消息给H5
    public String getToJsReceiveMsgMethod(String msg) {
        return jsCmmHead + jsCmmSpcTag + "receiveExamMsg('" + escapeJs(msg) + "')";
    }

    // 页面加载完成后把本地Token传给H5
    public String webOnPageFinished() {
        // Reads the token from UserManager at call time, so it reflects the current login when the
        // page finishes loading.
        return jsCmmHead + jsCmmSpcTag + "loginFinish('" + escapeJs(UserManager.getInstance().getToken()) + "')";//返回本地的Token
    }

    //搜索按钮被点击
    public String getNavigationBarSearchClick() {
        // Takes no arguments, so nothing needs escaping.
        return jsCmmHead + jsCmmSpcTag + "navigationBarSearchClick()";
    }

    /**
     * Implemented by the host screen; each method matches one page method handled in postMessage,
     * and the outgoing builders above carry the results back.
     */
    public interface WebJsListener {
        /**
         * 选择视频,并获得起始和结束时间
         *
         * @param minLimit 开始时间
         * @param maxLimit 结束时间
         */
        void onMoviePicker(long minLimit, long maxLimit);

        /**
         * 选择图片
         */
        void onImagePicker(double width, double height);

        /**
         * 显示导航栏的按钮
         *
         * @param type         设置类型
         * @param thumb        图片地址
         * @param title        标题
         * @param des          摘要
         * @param shareContent 内容
         */
        void onNavigationBarRight(String type, String thumb, String title, String des, String shareContent);

        /**
         * 分享
         */
        void onShareView();

        /**
         * 比赛详情
         */
        void onMatchDetail(String id);

        /**
         * H5跳转原生页面
         *
         * @param url 跳转到新页面的地址
         */
        void onWebViewJump(String url);

        /**
         * 生成头像
         */
        void onNavigationPhoto(float whRatio, int side);

        /**
         * 关闭页面
         */
        void onFinishPage();

        /**
         * 微信支付
         */
        void onWxPay(LibWXPay.DataBean wxPayBean, String appId);

        /**
         * 支付宝支付
         */
        void onAliPay(String aliInfo);

        /**
         * 生成考级照片
         */
        void onBestPhoto(String url);

        /**
         * 保存截屏图片到本地
         */
        void onAdmissionTicket(int contentH, int left, int top, int right, int bottom);

        /**
         * 从H5获得通信信息
         */
        void onCommonMsg(String msgContent);
    }
}
