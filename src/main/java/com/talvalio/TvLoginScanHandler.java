/*
 * Dispatches a scanned QR result from the activity's result callback to one of four actions:
 * opening a link, logging a TV in, unlocking a textbook or signing in for an exam; results without
 * a type go to QrScanHandler. TV login needs a location. handleTvScan checks permission, then
 * checkLocationAndLogin either uses coordinates saved in preferences or calls fetchLocation, whose
 * helper classes store fresh coordinates and call loginTvWithLocation. The package-private
 * activity and loadingDialog fields are shared with those helpers. Outcomes are reported through
 * toasts, EventBus string events and, for unlocking, an optional listener.
 */
package com.talvalio;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.config.ProjectConfig;
import com.quanebex.baselibray.models.BaseNetModel;
import com.dorlelor.base.AppConfig;
import com.dorlelor.models.QCTvModel;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.TitleBarUtils;
import com.dorlelor.helper.UserInfoManager;
import com.dorlelor.utils.log.LogUtils2;
import com.valtarex.UserSession;
import com.valtarex.managers.QrScanHandler;
import com.valtarex.utils.GDLocationUtil;
import com.valtarex.net.NetManager2;
import app.display.PrefsHelper;
import com.valtarex.views.view_dialog.LoadingDialog;
import com.valtarex.views.loading.LoadingOverlay;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalrabex.bl.permission.PermissionHelper;
import com.zalrabex.billing.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 扫码结果处理：电视登录、教材解锁、考试签到、打开网址
 */
public class TvLoginScanHandler {

    /**
     * Package-private so the location helper classes can post to its UI thread and read its
     * strings and preferences.
     */
    AppCompatActivity activity;
    /** 扫码管理器 */
    private QrScanHandler loginManager;
    /** 加载中对话框 */
    LoadingDialog loadingDialog;

    public TvLoginScanHandler(AppCompatActivity activity) {
        this.activity = activity;
        loginManager = new QrScanHandler(activity);
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setBackgroundColor(0x33000000);
    }

    /**
     * 带经纬度登录电视
     */
    final void loginTvWithLocation(String code, String longitude, String latitude) {
        // Callers show loadingDialog first, and both the success and the error callbacks dismiss
        // it. After the EB_TVLoginStart event posted here, each outcome posts either
        // EB_TVLoginSuccess or EB_TVLoginFail.
        LogUtils2.debug("scan", "app_teacher_login_tv");
        EventBus.getDefault().post("EB_TVLoginStart");
        Map<String, Object> params = new HashMap<>();
        params.put("userid", UserInfoManager.getInstance().getUserId());
        params.put("token", UserInfoManager.getInstance().getToken());
        // Empty or unparsable coordinate strings become 0.0, so the request is still sent; for
        // example, "" from empty preferences gives a longitude of 0.0.
        double longitude_d = parseDoubleOrDefault(longitude, 0.0);
        double latitude_d = parseDoubleOrDefault(latitude, 0.0);
        params.put("longitude", longitude_d);
        params.put("latitude", latitude_d);
        params.put("code", code);
        //设备类型
        params.put("dev_type", ProjectConfig.getInstance().getStoredProjectId());

        // These three values come from UserSession, while userid and token above come from
        // UserInfoManager; IntlToken repeats the dd_token value.
        params.put("dd_userid", UserSession.Companion.getInstance().getUserId());
        params.put("dd_token", UserSession.Companion.getInstance().getToken());
        params.put("IntlToken", UserSession.Companion.getInstance().getToken());
        ApiRequests.tvLoginByTeacherScan(params, new NetManager2.SuccessListener<BaseNetModel>() {
            @Override
            public void onSuccess(BaseNetModel baseNetModel) {
                LogUtils2.debug("scan", "电视扫码  onResponse");
                LogUtils2.error("tag", "电视扫码：" + baseNetModel);
                loadingDialog.dismiss();
                // A null model and a nonzero code both count as failure; only code 0 is success.
                if (baseNetModel != null) {
                    if (baseNetModel.getCode() == 0) {
                        EventBus.getDefault().post("EB_TVLoginSuccess");
                        ToastUtils.showWithIcon(activity.getString(R.string.basetxt_tvlogin_tag), R.drawable.duigou_lan);
                    } else {
                        EventBus.getDefault().post("EB_TVLoginFail");
                        LogUtils2.error("tag", baseNetModel.getMessage() + "");
                        ToastUtils.showWithIcon(baseNetModel.getMessage(), R.drawable.jiesuoshibai);
                    }
                } else {
                    EventBus.getDefault().post("EB_TVLoginFail");
                    ToastUtils.showWithIcon(AppConfig.dataFailMessage, R.drawable.jiesuoshibai);
                }
            }
        }, new NetManager2.ErrorListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils2.debug("scan", "电视扫码  onErrorResponse");
                EventBus.getDefault().post("EB_TVLoginFail");
                loadingDialog.dismiss();
                ToastUtils.showWithIcon(AppConfig.networkErrorMessage, R.drawable.jiesuoshibai);
                LogUtils2.error("tag", "volleyError:" + s);
            }
        });
    }

    /**
     * Returns defaultValue for null or empty input and for any text that Double.parseDouble
     * rejects. For example, "116.4" gives 116.4, while "abc" throws NumberFormatException, which
     * is caught here and gives defaultValue.
     */
    public static double parseDoubleOrDefault(String s, double defaultValue) {
        if (TextUtils.isEmpty(s)) {
            return defaultValue; // 如果字符串为空或为null，返回默认值
        }
        try {
            return Double.parseDouble(s); // 尝试解析字符串
        } catch (Exception e) { // 捕获任何可能的异常
            return defaultValue; // 如果解析失败，返回默认值
        }
    }

    /**
     * Each call builds a new overlay owned by the LocationFetchCallback, which shows it on start
     * and hides it on success or cancel. On success that callback either logs in or offers a
     * retry, and the retry calls back into this method with the same code.
     */
    final void fetchLocation(String code) {
        LoadingOverlay loadingOverlay = new LoadingOverlay(activity);
        loadingOverlay.setMessage(activity.getString(R.string.base_getting_location));
        loadingOverlay.setOverlayColor(0x33000000);
        GDLocationUtil.Companion.getInstance().requestLocation(activity, new LocationFetchCallback(this, loadingOverlay, code));
    }

    /**
     * 检查位置信息，然后登录
     */
    private void checkLocationAndLogin(String code) {
        LogUtils2.info("scan", "doGetLocationPermission");
        // Shown before the branch. On the login path, loginTvWithLocation's callbacks dismiss it.
        // The other path dismisses it at once, because fetchLocation shows its own overlay and
        // SavedLocationRunnable shows this dialog again later.
        loadingDialog.show();

        //开始登录
        String str_nb_latitude_sp = PrefsHelper.getInstance(activity).getString("np_nb_latitude_sp", "");
        String str_nb_longitude_sp = PrefsHelper.getInstance(activity).getString("np_nb_longitude_sp", "");
        int locationState = TitleBarUtils.getLocationState(activity);
        // Only state 0 reuses the stored coordinates, which may still be empty and so be sent as
        // 0.0; any other state fetches a fresh location.
        if (locationState == 0) {
            loginTvWithLocation(code, str_nb_longitude_sp, str_nb_latitude_sp);
        } else {
            LogUtils2.error("scan", "CannotGetLocation");
            loadingDialog.dismiss();
            fetchLocation(code);
        }
    }

    /**
     * 提交教师签到信息
     */
    private void submitTeacherSignIn(String code) {
        // 获取UserSession单例
        UserSession session = UserSession.Companion.getInstance();

        // 构建 teacher 对象
        Map<String, Object> teacher = new HashMap<>();
        teacher.put("id", session.getUserId());       // 教师ID
        teacher.put("name", session.getUserName());      // 教师姓名
        teacher.put("photoUrl", session.getHeadImage()); // 教师头像URL

        // 构建请求的 body
        Map<String, Object> body = new HashMap<>();
        // Via handleExamScan this is the whole scanned JSON text, not a field taken from it.
        body.put("code", code);                    // 来自二维码
        body.put("teacher", teacher);              // 教师信息

        Response.Listener<com.melvolor.models.TeacherSignInModel> responseListener = new Response.Listener<com.melvolor.models.TeacherSignInModel>() {
            @Override
            public void onResponse(com.melvolor.models.TeacherSignInModel response) {
                if (response != null) {
                    // Sign-in success is code 200, unlike the code 0 used by TV login and
                    // unlocking.
                    if (response.getCode() == 200) {
                        com.melvolor.models.TeacherSignInModel.DataBean data = response.getData();
                        if (data != null) {
                            Gson gson = new Gson();
                            // The stored JSON carries the teacher id and the scanned code in
                            // addition to the server's fields.
                            data.setTchId(session.getUserId());
                            data.setCode(code);

                            String data_json = gson.toJson(data);
                            LogUtils2.print("需要保存的数据" + data_json);
                            UserInfoManager.getInstance().saveSignInData(data_json);
                            // 成功：跳转到指定URL
                            PageNavigator.startShowWeb(activity, "toExamTag", 0, "", data.getUrl());
                        } else {
                            ToastUtils.show(AppConfig.dataEmptyMessage);
                        }
                    } else {
                        ToastUtils.show(response.getMessage());
                    }
                } else {
                    ToastUtils.show(AppConfig.dataFailMessage);
                }
            }
        };

        // 错误监听器
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only log and toast the message; unlike TV login, nothing is posted to
                // EventBus.
                LogUtils2.error("tag", ApiRequests.getErrorMessage(error));
                ToastUtils.show(ApiRequests.getErrorMessage(error));
            }
        };

        ApiRequests.signInTeacher(body, responseListener, errorListener);
    }

    /**
     * 处理扫码结果
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 61680 为扫码请求码
        if (requestCode == 61680 && resultCode == Activity.RESULT_OK && data != null) {
            // Reached only for the scan request code with RESULT_OK and non-null data; an empty
            // result is ignored without a toast.
            String result = data.getStringExtra("SCAN_RESULT");
            LogUtils2.print("return josn:" + result);
            if (!TextUtils.isEmpty(result)) {
                try {
                    //http开头的字符串是网址，优先处理
                    if (result.startsWith("http")) {
                        openScanUrl(result);
                        return;
                    }
                    // Any other text must be JSON. Plain text throws JSONException, which the
                    // catch below turns into a dataFailMessage toast, so the http check has to
                    // come first.
                    JSONObject json = new JSONObject(result);
                    // A missing or JSON-null type sends the original intent to QrScanHandler; a
                    // type not matched below is ignored.
                    if (!json.isNull("type")) {
                        // Each branch below passes the whole result string, not the parsed object,
                        // to its handler.
                        String type = json.getString("type");
                        if (ClickUtils.isEqual(type, "school")) {
                            //type为school时提示下载教师APP
                            ToastUtils.showToast("系统升级，请负责人下载星音老师APP后重新扫码");
                        } else if (ClickUtils.isEqual(type, "tv")) {
                            //电视扫码登录
                            handleTvScan(result);
                        } else if (ClickUtils.isEqual(type, "textbook")) {
                            //教材解锁
                            unlockByCode(result);
                        } else if (ClickUtils.isEqual(type, "exam")) {
                            //考试签到
                            handleExamScan(result);
                        }
                    } else {
                        loginManager.handleScanResult(requestCode, resultCode, data);
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                    ToastUtils.show(AppConfig.dataFailMessage);
                }
            }
        }
    }

    /**
     * 打开扫描得到的链接
     */
    public void openScanUrl(String url) {
        // PDF links open in the PDF viewer unchanged; the token and project id are added only to
        // non-PDF links on the app's own host.
        if (url.endsWith(".pdf")) {
            PageNavigator.startPdf(activity, "mainAct", 0, url);
        } else {
            //需要加上token和mechanism_id参数
            if (!PageNavigator.isAppHost(url)) {
                // a link to another site opens as scanned, without the token and project id
            } else if (ClickUtils.contains("?", url)) {
                // Chooses "&" or "?" by whether the URL already has a query string: for example,
                // ".../page?a=1" gets "&token=...", while ".../page" gets "?token=...".
                url += "&token=" + UserInfoManager.getInstance().getToken() + "&mechanism_id=" + ProjectConfig.getInstance().getStoredProjectId() + "&appt=teacher";
            } else {
                url += "?token=" + UserInfoManager.getInstance().getToken() + "&mechanism_id=" + ProjectConfig.getInstance().getStoredProjectId() + "&appt=teacher";
            }
            PageNavigator.startShowWeb(activity, "mainAct", 0, "", url);
        }
    }


    /**
     * Forwards the whole scanned JSON text as the sign-in code.
     */
    public void handleExamScan(String result) {
        // 用户扫描签到二维码后，执行签到操作
        submitTeacherSignIn(result);
    }

    /**
     * 处理电视扫码登录
     *
     * @param scanResult 扫码结果字符串
     */
    public void handleTvScan(String scanResult) {
        LogUtils2.info("scan", "scanResultLoginTV");
        Gson gson = new Gson();
        // Parses the same JSON again into QCTvModel and checks its type once more; if the model is
        // null or its type is not tv, nothing happens.
        QCTvModel tvModel = gson.fromJson(scanResult, QCTvModel.class);
        LogUtils2.print("tvModel" + tvModel);
        if (tvModel != null && ClickUtils.isEqual(tvModel.getType(), "tv")) {
            // 检查位置权限
            boolean locationPermission = PermissionHelper.instance.hasLocationPermission(activity);
            // Without permission, login continues only from onGranted, and only when every
            // requested permission was granted; partial grants and denials just show a toast.
            if (!locationPermission) {
                PermissionHelper.instance.requestLocationPermission(activity, new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        //获取定位权限失败
                        ToastUtils.show(activity.getString(R.string.basetxt_cannot_get_location));
                        // never means the user has blocked further prompts, so the settings page
                        // for these permissions is opened instead.
                        if (never) {
                            XXPermissions.startPermissionActivity(activity, permissions);
                        }
                    }

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (all) {
                            // 继续获取位置信息并登录
                            checkLocationAndLogin(scanResult);
                        } else {
                            //获取定位权限失败
                            ToastUtils.show(activity.getString(R.string.basetxt_cannot_get_location));
                        }
                    }
                });
            } else {
                // 继续获取位置信息并登录
                checkLocationAndLogin(scanResult);
            }
        }
    }

    /**
     * 用于在其它页面接收解锁结果
     */
    private TvLoginScanHandler.UnlockResultListener unlockListener;

    /**
     * Lets a page receive unlock outcomes instead of toasts; onUnlockFailed gets either the server
     * message or a fixed failure text.
     */
    public interface UnlockResultListener {
        void onUnlockSuccess();

        void onUnlockFailed(String msg);
    }

    /**
     * Replaces any earlier listener; passing null brings back the toast behaviour.
     */
    public void setUnlockResultListener(UnlockResultListener listener) {
        this.unlockListener = listener;
    }

    /**
     * Only asks QrScanHandler to request its scanning permission.
     */
    public void stopLocating() {
        loginManager.requestScanPermission();
    }

    /**
     * 扫码后的解锁操作
     */
    public void unlockByCode(String code) {
        // The whole scanned JSON text goes in as code, together with the token from
        // UserInfoManager.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoManager.getInstance().getToken());
        params.put("code", code);
        ApiRequests.unlockTextbook(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        // When a listener is set it receives every outcome and no toast is shown;
                        // otherwise each outcome shows a toast.
                        if (unlockListener != null) {
                            unlockListener.onUnlockSuccess();
                        } else {
                            ToastUtils.showWithIcon(activity.getString(R.string.basetxt_unlock_ok), R.drawable.duigou_lan);
                        }
                    } else {
                        if (unlockListener != null) {
                            unlockListener.onUnlockFailed(response.getMessage());
                        } else {
                            ToastUtils.showWithIcon(response.getMessage(), R.drawable.jiesuoshibai);
                        }
                    }
                } else {
                    if (unlockListener != null) {
                        unlockListener.onUnlockFailed(AppConfig.dataFailMessage);
                    } else {
                        ToastUtils.showWithIcon(AppConfig.dataFailMessage, R.drawable.jiesuoshibai);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (unlockListener != null) {
                    unlockListener.onUnlockFailed(AppConfig.networkErrorMessage);
                } else {
                    ToastUtils.showWithIcon(AppConfig.networkErrorMessage, R.drawable.jiesuoshibai);
                }
                LogUtils2.error("tag", "解锁失败 volleyError:" + volleyError);
            }
        });
    }
}
