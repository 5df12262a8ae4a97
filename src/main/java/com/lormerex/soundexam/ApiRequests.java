/*
 * Turns each backend endpoint into one static call. The call picks one of two hosts, appends a
 * fixed query string, and posts the caller's map through the RequestManager singleton with the
 * caller's Volley listeners. Calls that pass a bean class use postRequestAs, so the success
 * listener receives that type; loginUser and the six calls that log their URL use postRequest with
 * an untyped listener. Most calls attach headers from buildHeaders, which pairs a timestamp and a
 * random nonce with a SHA-1 signature over them, while those six logging calls send null headers
 * instead. buildHeaders keeps nothing between calls, so every signed request gets a fresh nonce
 * and signature.
 */
package com.lormerex.soundexam;

import android.text.TextUtils;

import com.android.volley.Response;
import com.lormerex.soundexam.bean.ClassEvaluationBean;
import com.lormerex.soundexam.bean.ClassListModel;
import com.lormerex.soundexam.bean.EaxmListModel;
import com.lormerex.soundexam.bean.EvaluationAddModel;
import com.lormerex.soundexam.bean.EvaluationStageModel;
import com.lormerex.soundexam.bean.ExamRecordBean;
import com.lormerex.soundexam.bean.NewUserDataBean;
import com.lormerex.soundexam.bean.StudentReportListBean;
import com.lormerex.soundexam.bean.UnFinishBean;
import com.lormerex.soundexam.util.Logger;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * 全部 API 请求静态方法。
 */
public class ApiRequests {



    // ==================== 接口域名 ====================

    public static String intlBaseUrl() {
        // Host for the evaluation, report and login endpoints. buildIntlUrl joins it directly to a
        // path that starts with a slash, so it carries no trailing slash.
        return "https://test-api-intl.example";
    }

    /**
     * Host for the asrMusic, music, tool and class-list endpoints, joined to paths the same way as
     * intlBaseUrl.
     */
    public static String mainBaseUrl() {
        return "https://test-api-main.example";
    }

    /** 通用请求参数（sys/dev/la/appt） */
    public static String commonQueryParams() {
        // Appended to every URL built by buildIntlUrl and buildMainUrl. It has no leading
        // separator because appendCommonParams adds either ? or &.
        return "sys=android&dev=androidPhone&la=cn&appt=teacher";
    }

    /**
     * Picks the separator by looking at path rather than full, which gives the same answer while
     * the hosts contain no query string. Example: path /a gives full + ?sys=android&..., while
     * path /a?x=1 gives full + &sys=android&..., so the existing parameters are kept and the fixed
     * four follow them.
     */
    public static String appendCommonParams(String path, String full) {
        if (path.contains("?")) {
            return full + "&" + commonQueryParams();
        } else {
            return full + "?" + commonQueryParams();
        }
    }

    /**
     * Both builders join host and path as they are, then append the common parameters; path is
     * passed on alone so the separator check ignores the host.
     */
    public static String buildIntlUrl(String path) {
        return appendCommonParams(path, intlBaseUrl() + path);
    }

    public static String buildMainUrl(String path) {
        return appendCommonParams(path, mainBaseUrl() + path);
    }

    /**
     * Pattern shared by the typed calls below: build the URL, pass the body through wrapParams,
     * then hand postRequestAs a name string, the listeners, freshly signed headers and the bean
     * class the success listener expects. Here the name matches the last path segment, as it does
     * in most calls.
     */
    public static void fetchProblemRecordDetail(Map<String, Object> body,
                                                Response.Listener<ExamRecordBean> onSuccess,
                                                Response.ErrorListener onError) {
        String url = buildIntlUrl("/teach/evalRecord/getStuProblemRecordDetail");
        // params is the very map the caller passed, cast to the raw Map type that the
        // RequestManager methods take.
        Map params = wrapParams(body);
        RequestManager.getInstance().postRequestAs(
                "getStuProblemRecordDetail", url, params, onSuccess, onError,
                buildHeaders(),
                ExamRecordBean.class);
    }

    public static void fetchStudentEvalStatus(Map<String, Object> body,
                                                Response.Listener<NewUserDataBean> onSuccess,
                                                Response.ErrorListener onError) {
        String url = buildIntlUrl("/teach/evalRecord/getStudentEvalStatusList");
        Map params = wrapParams(body);
        RequestManager.getInstance().postRequestAs(
                "getStudentEvalStatusList", url, params, onSuccess, onError,
                buildHeaders(),
                NewUserDataBean.class);
    }

    public static void fetchUnfinishedClassEval(Map<String, Object> body,
                                                      Response.Listener<ClassEvaluationBean> onSuccess,
                                                      Response.ErrorListener onError) {
        String url = buildIntlUrl("/teach/evalRecord/getUnFinishClassEvalRecord");
        Map params = wrapParams(body);
        RequestManager.getInstance().postRequestAs(
                "getUnFinishClassEvalRecord", url, params, onSuccess, onError,
                buildHeaders(),
                ClassEvaluationBean.class);
    }

    /**
     * Uses postRequest without a bean class, so onSuccess is a raw listener and the caller handles
     * whatever RequestManager delivers; the headers are still signed.
     */
    public static void loginUser(Map<String, Object> body,
                           Response.Listener onSuccess,
                           Response.ErrorListener onError) {
        String url = buildIntlUrl("/user/newuserV2/LoginUser");
        Map params = wrapParams(body);
        RequestManager.getInstance().postRequest(
                "LoginUser", url, params, onSuccess, onError,
                buildHeaders());
    }

    public static void fetchStudentReportList(Map<String, Object> body,
                                       Response.Listener<StudentReportListBean> onSuccess,
                                       Response.ErrorListener onError) {
        String url = buildIntlUrl("/teach/evalRecord/stuGetEvalProblemRecordList");
        Map params = wrapParams(body);
        RequestManager.getInstance().postRequestAs(
                "stuGetEvalProblemRecordList", url, params, onSuccess, onError,
                buildHeaders(),
                StudentReportListBean.class);
    }

    /**
     * The only asrMusic call that sends signed headers and asks for a typed response;
     * SoundTaskModel carries a TaskId in its payload.
     */
    public static void createDiffPrmTask(Map<String, Object> body,
                                     Response.Listener<SoundTaskModel> onSuccess,
                                     Response.ErrorListener onError) {
        String url = buildMainUrl("/v1.0.0/public/asrMusic/CreateDiffPrmTask");
        Map params = wrapParams(body);
        RequestManager.getInstance().postRequestAs(
                "CreateDiffPrmTask", url, params, onSuccess, onError,
                buildHeaders(),
                SoundTaskModel.class);
    }

    /**
     * Like the five calls after it, this logs the full URL and passes null instead of headers, so
     * no timestamp, nonce or signature goes with the request.
     */
    public static void createTask(Map<String, Object> body,
                           Response.Listener onSuccess,
                           Response.ErrorListener onError) {
        String url = buildMainUrl("/v1.0.0/public/asrMusic/CreateTask");
        Map params = wrapParams(body);
        Logger.log("url"+url);
        RequestManager.getInstance().postRequest(
                "CreateTask", url, params, onSuccess, onError,
                null);
    }

    public static void fetchMusicInfo(Map<String, Object> body,
                         Response.Listener onSuccess,
                         Response.ErrorListener onError) {
        String url = buildMainUrl("/v1.0.0/teaching/music/GetMusicInfo");
        Map params = wrapParams(body);
        Logger.log("url"+url);
        RequestManager.getInstance().postRequest(
                "GetMusicInfo", url, params, onSuccess, onError,
                null);
    }

    public static void fetchMusicScoreList(Map<String, Object> body,
                               Response.Listener onSuccess,
                               Response.ErrorListener onError) {
        String url = buildMainUrl("/v1.0.0/teaching/music/GetMusicScoreList");
        Map params = wrapParams(body);
        Logger.log("url"+url);
        RequestManager.getInstance().postRequest(
                "GetMusicScoreList", url, params, onSuccess, onError,
                null);
    }


    public static void fetchMusicScore(Map<String, Object> body,
                               Response.Listener onSuccess,
                               Response.ErrorListener onError) {
        String url = buildMainUrl("/v1.0.0/public/asrMusic/MusicGetScore");
        Map params = wrapParams(body);
        Logger.log("url"+url);
        RequestManager.getInstance().postRequest(
                "MusicGetScore", url, params, onSuccess, onError,
                null);
    }

    public static void fetchMusicScoreTest(Map<String, Object> body,
                               Response.Listener onSuccess,
                               Response.ErrorListener onError) {
        String url = buildMainUrl("/v1.0.0/public/asrMusic/MusicGetScoreTest");
        Map params = wrapParams(body);
        Logger.log("url"+url);
        RequestManager.getInstance().postRequest(
                "MusicGetScoreTest", url, params, onSuccess, onError,
                null);
    }

    public static void queryTaskResult(Map<String, Object> body,
                                Response.Listener onSuccess,
                                Response.ErrorListener onError) {
        String url = buildMainUrl("/v1.0.0/public/asrMusic/QueryTaskResult");
        Map params = wrapParams(body);
        Logger.log("url"+url);
        RequestManager.getInstance().postRequest(
                "QueryTaskResult", url, params, onSuccess, onError,
                null);
    }


    /**
     * Hashes message.getBytes(), which uses the platform default charset, so non-ASCII input
     * hashes differently if that charset differs. SHA-1 yields 20 bytes, which toHexString turns
     * into 40 lowercase hex characters.
     */
    public static String sha1Hex(String message) {
        byte[] messageDigest;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(message.getBytes());
            messageDigest = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            messageDigest = null;
        }
        return toHexString(messageDigest);
    }

    /**
     * The mask widens each byte to 0..255, and one-digit hex values get a leading zero, so every
     * byte yields exactly two characters. Example: byte -1 masks to 255 and gives ff; byte 10
     * gives a, which is padded to 0a.
     */
    private static String toHexString(byte[] b) {
        String result = "";
        for (int i = 0; i < b.length; i++) {
            int unsignedByte = b[i] & 255;
            String s = Integer.toHexString(unsignedByte);
            if (s.length() == 1) {
                result = result + "0" + s;
            } else {
                result = result + s;
            }
        }
        return result;
    }

    /** 生成 18 位随机数字字符串 */
    private static String generateNonce() {
        // Builds the nonce one decimal digit at a time from SecureRandom. It can start with 0, so
        // it is kept as text; there are 10^18 possible values.
        SecureRandom random = new SecureRandom();
        String nonce = "";
        for (int i = 0; i < 18; i++) {
            nonce += String.valueOf(random.nextInt(10));
        }
        return nonce;
    }

    private static Map<String, String> buildHeaders() {
        // startTime is divided by 1000, so it is read as milliseconds and sent as whole seconds.
        // Any value from -999 to 999, including an unset 0, yields 0 and falls back to the current
        // clock. Example: startTime 5500 gives 5, while startTime 999 gives 0 and takes the
        // fallback.
        long timestamp = UserSession.startTime / 1000;
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis() / 1000;
        }
        // The same timestamp and nonce that go into the hash are sent in the headers below, so the
        // three headers belong together and must come from this one call.
        String nonce = generateNonce();
        String signature = sha1Hex("SIGNATURE_SALT_PLACEHOLDER" + timestamp + nonce);
        String loToken = "";
        if (!TextUtils.isEmpty(loToken)) {
            signature += "|";
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("timestamp", String.valueOf(timestamp));
        headers.put("Nonce", nonce);
        headers.put("Signature", signature);
        headers.put("LA", "zh-Hans");
        //登录token
        if (!TextUtils.isEmpty(loToken)) {
            headers.put("Authorization", "Bearer " + loToken);
        }
        // Logs the whole header map as JSON, nonce and signature included, on every signed
        // request.
        Logger.info("ApiManager", "IntlHeaderMap:" + new Gson().toJson(headers));

        return headers;
    }

    /** 添加班级评价 */
    public static void addClassEval(Map<String, Object> body,
                                        Response.Listener<EvaluationAddModel> onSuccess,
                                        Response.ErrorListener onError) {
        String url = buildIntlUrl("/teach/evalRecord/addClassEvalRecord");
        Map params = wrapParams(body);
        RequestManager.getInstance().postRequestAs(
                "addClassEvalRecord", url, params, onSuccess, onError,
                buildHeaders(),
                EvaluationAddModel.class);
    }

    /** 获取评价内容列表 */
    public static void fetchEvalContentList(Map<String, Object> body,
                                  Response.Listener<EvaluationStageModel> onSuccess,
                                  Response.ErrorListener onError) {
        String url = buildIntlUrl("/teach/evalContent/getEvalContentList");
        Map params = wrapParams(body);
        RequestManager.getInstance().postRequestAs(
                "getEvalContentList", url, params, onSuccess, onError,
                buildHeaders(),
                EvaluationStageModel.class);
    }

    /** 获取考题列表 */
    public static void fetchExamList(Map<String, Object> body,
                                    Response.Listener<EaxmListModel> onSuccess,
                                    Response.ErrorListener onError) {
        // The name passed is getExamList, although the path ends in getShowList.
        String url = buildIntlUrl("/teach/evalProblem/getShowList");
        Map params = wrapParams(body);
        RequestManager.getInstance().postRequestAs(
                "getExamList", url, params, onSuccess, onError,
                buildHeaders(),
                EaxmListModel.class);
    }

    /** 获取班级列表 */
    public static void fetchClassList(Map<String, Object> body,
                               Response.Listener<ClassListModel> onSuccess,
                               Response.ErrorListener onError) {
        // A main-host call that sends signed headers, unlike the six logging calls on that host.
        String url = buildMainUrl("/educational/v2/class/list");
        Map params = wrapParams(body);
        RequestManager.getInstance().postRequestAs(
                "getClassList", url, params, onSuccess, onError,
                buildHeaders(),
                ClassListModel.class);
    }

    /** 检测未完成的评价 */
    public static void checkUnfinishedClassEval(Map<String, Object> body,
                                         Response.Listener<UnFinishBean> onSuccess,
                                         Response.ErrorListener onError) {
        String url = buildIntlUrl("/teach/evalRecord/checkIsUnFinishClassEvalRecord");
        Map params = wrapParams(body);
        // Passes checkHasEvaluation as its name rather than the path segment.
        RequestManager.getInstance().postRequestAs(
                "checkHasEvaluation", url, params, onSuccess, onError,
                buildHeaders(),
                UnFinishBean.class);
    }

    /** 结束班级评价 */
    public static void endClassEvaluation(Map<String, Object> body,
                                        Response.Listener<BaseNetModel> onSuccess,
                                        Response.ErrorListener onError) {
        String url = buildIntlUrl("/teach/evalRecord/endClassEvaluation");
        Map params = wrapParams(body);
        RequestManager.getInstance().postRequestAs(
                "endClassEvaluation", url, params, onSuccess, onError,
                buildHeaders(),
                BaseNetModel.class);
    }

    /** 编辑星星数量设置 */
    public static void editStarNumSystem(Map<String, Object> body,
                                        Response.Listener<BaseNetModel> onSuccess,
                                        Response.ErrorListener onError) {
        String url = buildIntlUrl("/teach/evalRecord/editStarNumSystem");
        Map params = wrapParams(body);
        RequestManager.getInstance().postRequestAs(
                "editStarNumSystem", url, params, onSuccess, onError,
                buildHeaders(),
                BaseNetModel.class);
    }

    /** 放弃班级评价 */
    public static void abandonClassEval(Map<String, Object> body,
                                  Response.Listener<BaseNetModel> onSuccess,
                                  Response.ErrorListener onError) {
        String url = buildIntlUrl("/teach/evalRecord/abandonClassEvalRecord");
        Map params = wrapParams(body);
        RequestManager.getInstance().postRequestAs(
                "abandonClassEvalRecord", url, params, onSuccess, onError,
                buildHeaders(),
                BaseNetModel.class);
    }


    /** 计算鼓点分数 */
    public static void calculateDrumBeatScore(Map<String, Object> body,
                                 Response.Listener<BaseNetModel<String>> onSuccess,
                                 Response.ErrorListener onError) {
        String url = buildMainUrl("/v1.0.0/public/tool/CalculateDrumBeatScore");
        Map params = wrapParams(body);
        // The listener is typed BaseNetModel<String>, but a class literal cannot carry the String
        // argument, so only the raw BaseNetModel.class reaches postRequestAs.
        RequestManager.getInstance().postRequestAs(
                "CalculateDrumBeatScore", url, params, onSuccess, onError,
                buildHeaders(),
                BaseNetModel.class);
    }

    // 原样返回请求参数
    public static Map wrapParams(Map<String, Object> body) {
        // Identity: returns the caller's map unchanged, so each call posts exactly the keys the
        // caller put in, and no common fields are added here.
        return body;
    }
}
