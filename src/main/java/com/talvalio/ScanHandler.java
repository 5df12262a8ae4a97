/*
 * Turns a scanned code into an action for the current activity. startScan gets camera permission
 * and opens the scanner; handleScanResult then sends links to openUrl and JSON codes, by their
 * type field, to TV login, textbook unlock or teacher sign-in. TV login first gets location
 * permission, reuses saved coordinates or fetches fresh ones, and then posts the code with them,
 * broadcasting start, success and failure on EventBus. Sign-in and unlock post the code to the
 * server and either open a page or report through an optional callback. One loading dialog is
 * shared by the TV path: it is shown before each TV login request and dismissed by every reply.
 */
package com.talvalio;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.base.AppConfig;
import com.dorlelor.models.QCTvModel;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.tools.CommonHelper;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ThreadUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.valtarex.UserInfoUtil;
import com.valtarex.utils.GDLocationUtil;
import com.valtarex.views.dialog.DialogBuilder;
import com.valtarex.views.view_dialog.LoadingDialog;
import com.google.gson.Gson;
import com.quanebex.baselibray.models.BaseNetModel;
import com.melvolor.models.TeacherSignInModel;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 扫码处理类，处理扫码逻辑，包括启动扫码、处理扫码结果
 */
public class ScanHandler {
    // 扫码页面的请求码
    private static final int REQUEST_CODE_SCAN = 61680;

    /**
     * The host screen, used to launch pages, build dialogs, read strings and reach shared
     * preferences.
     */
    private AppCompatActivity activity;
    /**
     * Shown before each TV login request and dismissed by the reply or the error handler, or by
     * checkLocationPermission when it falls back to fetching a location.
     */
    private LoadingDialog loadingDialog;

    public ScanHandler(AppCompatActivity activity){
        this.activity = activity;

        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(activity.getString(R.string.basetxt_identity_ver_tag));
        loadingDialog.setBackgroundColor(0x33000000);

    }

    /**
     * 启动扫码
     */
    public void startScan() {

        // 授权相机权限
        SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
            @Override public void onPermissionOk(Permission permission) {
                // The scanner's result comes back to the host activity with this request code,
                // which handleScanResult checks before doing anything.
                PageNavigator.startScanActivity(activity, "Scan", REQUEST_CODE_SCAN);
            }
            @Override public void onPermissionDenied(Permission permission) {
                ToastUtils.showShort(activity.getString(R.string.basetxt_no_cameissions2121));
            }
        });

    }

    /**
     * 处理扫码结果
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 扫码结果数据
     */
    public void handleScanResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Results with any other request code are ignored, so the host may forward every activity
        // result here.
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                final String json = data.getStringExtra("SCAN_RESULT");
                LogUtil.debug("return josn:" + json);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        // Text starting with "http" is treated as a link. Anything else must be a
                        // JSON object, and text that is not one throws and reaches the catch
                        // below.
                        if(json.startsWith("http")){
                            openUrl(json);

                        }else{
                            JSONObject jo = new JSONObject(json);
                            // A missing or null type, or a type matching none of the branches,
                            // ends the scan with no message.
                            if (!jo.isNull("type")) {
                                String jsonType = jo.getString("type");
                                if (ClickUtil.isEqual(jsonType, "school")) {
                                    ToastUtils.showShort("系统升级，请负责人下载示例APP后重新扫码");
                                }
                                // 二维码类型：登录电视
                                else if (ClickUtil.isEqual(jsonType, "tv")) {
                                    // Each handler receives the whole scanned JSON text, which is
                                    // later sent to the server as the code.
                                    handleTvCode(json);

                                }
                                //教材解锁
                                else if (ClickUtil.isEqual(jsonType,"textbook")){
                                    unlockDevice(json);

                                }
                                //二维码类型：老师打卡签到
                                else if (ClickUtil.isEqual(jsonType,"exam")){
                                    handleTeacherCode(json);
                                }
                            }
                        }
                    }
                    catch (Exception e) {
                        // Covers JSON parsing and anything a handler throws before it returns,
                        // showing the generic failure text.
                        e.printStackTrace();
                        ToastUtils.show(AppConfig.dataFailMessage);
                    }
                }
            }
        }
    }


    public void openUrl(String url) {

        // The PDF check comes first, so a link ending in ".pdf" opens the PDF page on any host and
        // never gets the token appended.
        if (url.endsWith(".pdf")) {
            // 如果结尾是pdf后缀，打开阅读pdf页
            PageNavigator.startPdf(activity,"mainAct",0,url);
        }
        else {
            // 打开扫码结果
            if (!PageNavigator.isAppHost(url)) {
                // a link to another site opens as scanned, without the token and project id
            } else if (ClickUtil.containsText("?", url)) {
                // A link that already has a query gets the extra fields joined with "&"; for
                // example ".../page?id=1" becomes ".../page?id=1&token=T&mechanism_id=P", while
                // ".../page" becomes ".../page?token=T&mechanism_id=P".
                url += "&token=" + UserManager.getInstance().getToken() + "&mechanism_id=" + ProjectConfig.getInstance().getStoredProjectId();
            }
            else {
                url += "?token=" + UserManager.getInstance().getToken() + "&mechanism_id=" + ProjectConfig.getInstance().getStoredProjectId();
            }
            PageNavigator.startShowWeb(activity, "mainAct", 0,"", url);
        }

    }



    /**
     * 处理老师扫码逻辑
     */
    public void handleTeacherCode(String json){
        // Only users for whom isCommonUser is false go on to sign in; for others the scan ends
        // with no message.
        if(!UiUtils.isCommonUser()){
            teacherSignIn(json);
        }
    }

    /**
     * 处理电视扫码逻辑
     */
    public void handleTvCode(String json) {

        // The JSON is parsed again with Gson and its type checked again before location permission
        // is asked for.
        LogUtil.debugWithTag("scan", "scanResultLoginTV");

        // json => QCTvModel
        QCTvModel tvModel = new Gson().fromJson(json, QCTvModel.class);
        LogUtil.debug("tvModel" + tvModel);
        if (tvModel != null) {
            if (ClickUtil.isEqual(tvModel.getType(), "tv")) {
                // 授权位置权限，然后确定登录电视逻辑

                SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.ACCESS_FINE_LOCATION, new CheckRequestPermissionListener() {
                    @Override public void onPermissionOk(Permission permission) {
                        checkLocationPermission(json);
                    }

                    @Override public void onPermissionDenied(Permission permission) {
                        // 取消逻辑
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override public void run() {

                                // 创建对话框
                                DialogBuilder d = new DialogBuilder(activity);
                                d.setOverlayColor(0x60000000);

                                // 内容
                                d.setTitle(activity.getString(R.string.basetxt_cannot_get_location));

                                // 选项（只有一个）
                                String next = activity.getString(R.string.basetxt_oh_i_see812);
                                // The option list and the color list are parallel: entry i of the
                                // colors belongs to option i.
                                final ArrayList<String> optionList = new ArrayList<String>();
                                optionList.add(next);

                                final ArrayList<Integer> colorList = new ArrayList<>();
                                colorList.add(0);

                                d.setItems(optionList, colorList);

                                // 显示
                                d.show();
                            }
                        });
                    }
                });
            }
        }
    }



    /**
     * 授权位置权限，确定登录电视逻辑（app_teacher_login_tv）
     * @param code 扫码结果
     */
    private void checkLocationPermission(String code) {
        LogUtil.debugWithTag("scan","doGetLocationPermission");
        // Shown before the branch; the first branch leaves it for loginTv's handlers to dismiss,
        // the second dismisses it at once.
        loadingDialog.show();
        // 尝试取上一次的经纬度
        String lat = CommonHelper.getInstance(activity).getString("np_nb_latitude_sp", "");
        String lon = CommonHelper.getInstance(activity).getString("np_nb_longitude_sp", "");
        // A status of 0 logs in with the saved coordinates; any other value triggers a fresh
        // location request first.
        if (UiUtils.getLocationStatus(activity) == 0 ) {
            loginTv(code,lon,lat);
        }
        else {


            LogUtil.error("scan","CannotGetLocation");

            // 取消加载框
            loadingDialog.dismiss();

            // 尝试重新定位，以便后续
            fetchLocationThenLogin(code);
        }

    }


    /**
     * 尝试重新定位，以便后续逻辑
     * @param code 扫码结果
     */
    private void fetchLocationThenLogin(String code) {

        // A separate dialog just for the location request, shown in onStart and dismissed on
        // cancel or success.
        LoadingDialog ld = new LoadingDialog(activity);
        ld.setMessage(activity.getString(R.string.base_getting_location));
        ld.setBackgroundColor(0x33000000);


        GDLocationUtil.Companion.getInstance().requestLocation(activity, new GDLocationUtil.GDLocationCallback() {
            @Override
            public void onCancel() {
                ld.dismiss();
            }

            @Override
            public void onSuccess() {
                ld.dismiss();
                // 获取定位得到的经度和纬度
                UserInfoUtil userInfoUtil = UserInfoUtil.Companion.getInstance();
                final String longitude = userInfoUtil.getUserLocationLongitude();
                final String latitude = userInfoUtil.getUserLocationLatitude();
                // If either coordinate is empty, the user can pick "again", which calls this
                // method anew and starts another request, or the other option, which only closes
                // the dialog.
                if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 创建对话框
                            DialogBuilder d = new DialogBuilder(activity);
                            d.setOverlayColor(0x60000000);

                            // 内容
                            d.setTitle(activity.getString(R.string.no_position_info));

                            // 选项
                            String next = activity.getString(R.string.basetxt_next_time912);
                            String again = activity.getString(R.string.basetxt_do_it_again1112);
                            final String finalAgain = again; // 再来一次
                            final ArrayList<String> optionList = new ArrayList<>();
                            optionList.add(next);
                            optionList.add(finalAgain);

                            final ArrayList<Integer> colorList = new ArrayList<>();
                            // The two colors line up with "next time" and "again" in that order.
                            colorList.add(1);
                            colorList.add(0);

                            d.setItems(optionList, colorList);

                            d.setItemListener(new DialogBuilder.OnOptionClickListener() {
                                @Override
                                public void onItemClick(View view, String title, DialogBuilder dialogBuilder) {
                                    // The choice is found by comparing the tapped title text with
                                    // the retry label.
                                    if (ClickUtil.isEqual(title, finalAgain)) {
                                        // 再来一次
                                        fetchLocationThenLogin(code);
                                    }
                                }
                            });

                            // 显示
                            d.show();
                        }
                    });
                } else {
                    // The fresh coordinates are saved so that the next scan's
                    // checkLocationPermission can reuse them, then read back from the same keys
                    // before logging in.
                    CommonHelper.getInstance(activity).put("np_nb_latitude_sp", latitude);
                    CommonHelper.getInstance(activity).put("np_nb_longitude_sp", longitude);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String lat = CommonHelper.getInstance(activity).getString("np_nb_latitude_sp", "");
                            String lon = CommonHelper.getInstance(activity).getString("np_nb_longitude_sp", "");
                            // 显示加载框
                            loadingDialog.show();
                            loginTv(code,lon,lat);
                        }
                    });
                }
            }

            @Override
            public void onStart() {
                // 显示加载框
                ld.show();
            }
        });
    }



    private void teacherSignIn(final String code){

        //获取用户信息
        final UserManager userManager=UserManager.getInstance();
        // The request body nests the teacher's id, name and photo under "teacher", next to the
        // scanned code.
        Map<String,Object> texamMap=new HashMap<>();
        texamMap.put("id",userManager.getUserId());
        texamMap.put("name",userManager.getName());
        texamMap.put("photoUrl",userManager.getHeadImg());
        Map<String,Object> paramsMap=new HashMap<>();
        paramsMap.put("code",code);
        paramsMap.put("teacher",texamMap);

        ApiRequests.signInTeacher(paramsMap, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The listener casts the response to TeacherSignInModel, so the request must
                // deliver that type.
                handleSignInResponse((TeacherSignInModel) response);
            }

            private void handleSignInResponse(TeacherSignInModel response) {

                if (response!=null){
                    // This request treats code 200 as success, unlike the unlock and TV login
                    // requests, which use 0.
                    if (response.getCode()==200){

                        TeacherSignInModel.DataBean dataBean = response.getData();

                        if (dataBean!=null){

                            //存储数据
                            Gson gson=new Gson();
                            // The teacher id and scanned code are added to the returned data
                            // before it is saved as JSON, so later exam pages can read all of it
                            // from one stored string.
                            dataBean.setTchId(userManager.getUserId());
                            dataBean.setCode(code);
                            String json=gson.toJson(dataBean);
                            LogUtil.debug("需要保存的数据"+json);

                            UserManager.getInstance().setExamSaveInfo(json);

                            //跳转到考试打卡页
                            PageNavigator.startShowWeb(activity, "toExamTag",0,"", dataBean.getUrl());

                        }else{
                            ToastUtils.show(AppConfig.dataEmptyMessage);
                        }
                    }else{
                        ToastUtils.show(response.getMessage());
                    }
                }else{

                    ToastUtils.show(AppConfig.dataFailMessage);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.error("tag", ApiRequests.getErrorMessage(volleyError));
                ToastUtils.show(ApiRequests.getErrorMessage(volleyError));
            }
        });

    }

    /**
     * Optional; when set, unlock results go to it and the icon toasts are skipped. unlockDevice is
     * the only method that uses it.
     */
    private ResultCallback callback;

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public interface ResultCallback {
        void onSuccess();
        void onFailure(String errorMessage);
    }

    public void unlockDevice(String json) {

        Map<String,String> params=new HashMap<>();

        // The whole scanned JSON text is sent as the code together with the current token.
        params.put("token", UserManager.getInstance().getToken());
        params.put("code", json);

        ApiRequests.unlockTextbook(params, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleUnlockResponse((BaseNetModel)response);
            }

            private void handleUnlockResponse(BaseNetModel response) {

                if(response!=null){
                    // Code 0 means unlocked; any other code reports the server's message.
                    if(response.getCode()==0){
                        if(callback!=null) {
                            callback.onSuccess();
                        } else {
                            ClickUtil.showIconToast(activity, R.drawable.duigou_lan, activity.getString(R.string.basetxt_unlock_ok)+" ", null, 14);
                        }

                    }
                    else{
                        if(callback!=null) {
                            callback.onFailure(response.getMessage());
                        } else {
                            ClickUtil.showIconToast(activity, R.drawable.jiesuoshibai, response.getMessage(), null, 14);
                        }
                    }
                }
                else{
                    // A null response reports dataFailMessage, while a network error below reports
                    // dataErrorMessage.
                    if(callback!=null) {
                        callback.onFailure(AppConfig.dataFailMessage);
                    } else {
                        ClickUtil.showIconToast(activity, R.drawable.jiesuoshibai, AppConfig.dataFailMessage, null, 14);
                    }
                }
            }

        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(callback!=null) {
                    callback.onFailure(AppConfig.dataErrorMessage);
                } else {
                    ClickUtil.showIconToast(activity, R.drawable.jiesuoshibai, AppConfig.dataErrorMessage, null, 14);
                }
                LogUtil.error("tag", "解锁失败 volleyError:"+volleyError);
            }
        });
    }


    /**
     * The caller must already have shown loadingDialog; every reply path here dismisses it.
     * EB_TVLoginStart is posted before the request, and then either EB_TVLoginSuccess or
     * EB_TVLoginFail, so listeners always see the login end.
     */
    private void loginTv(String code, String lon, String lat) {

        LogUtil.info("scan","app_teacher_login_tv");

        // tv start login
        EventBus.getDefault().post("EB_TVLoginStart");

        Map<String, String> map = new HashMap<>();
        map.put("userid", UserManager.getInstance().getUserId());
        map.put("token", UserManager.getInstance().getToken());
        map.put("longitude", lon);
        map.put("latitude", lat);
        map.put("code", code);
        // dev_type carries the stored project id, and the dd_ fields come from UserInfoUtil rather
        // than UserManager.
        map.put("dev_type", ProjectConfig.getInstance().getStoredProjectId());
        map.put("dd_userid", UserInfoUtil.Companion.getInstance().getUserId());
        map.put("dd_token", UserInfoUtil.Companion.getInstance().getUserToken());

        ApiRequests.tvLogin(map, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleTvLoginResponse((BaseNetModel)response);
            }

            private void handleTvLoginResponse(BaseNetModel baseNetModel) {
                LogUtil.info("scan","电视扫码  onResponse");
                LogUtil.error("tag", "电视扫码："+baseNetModel);
                // 取消加载框
                loadingDialog.dismiss();

                if (baseNetModel != null) {
                    if (baseNetModel.getCode() == 0) {
                        // tv login success
                        EventBus.getDefault().post("EB_TVLoginSuccess");

                        ClickUtil.showIconToast(activity, R.drawable.duigou_lan, activity.getString(R.string.basetxt_tvlogin_tag),
                                null, 14);

                    }
                    else {
                        // tv login fail
                        EventBus.getDefault().post("EB_TVLoginFail");

                        LogUtil.error("tag", "" + baseNetModel.getMessage());
                        ClickUtil.showIconToast(activity, R.drawable.jiesuoshibai, baseNetModel.getMessage(), null, 14);
                    }
                }
                else {
                    // A null reply counts as a failure and posts the same fail event as a non-zero
                    // code.
                    EventBus.getDefault().post("EB_TVLoginFail");

                    ClickUtil.showIconToast(activity, R.drawable.jiesuoshibai, AppConfig.dataFailMessage, null, 14);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.info("scan","电视扫码  onErrorResponse");
                EventBus.getDefault().post("EB_TVLoginFail");
                // 取消加载框
                loadingDialog.dismiss();

                ClickUtil.showIconToast(activity, R.drawable.jiesuoshibai, AppConfig.dataErrorMessage, null, 14);
                LogUtil.error("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

}
