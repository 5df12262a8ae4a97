/*
 * Fetches the URL of a join QR code for either a class or a school and reports it through one
 * settable QrCodeCallback. requestJoinQrCode maps qr_type onto a request tag and an id parameter,
 * sends the user's token, and turns the reply into onSuccess with the URL or onError with a
 * message. The two cancel methods drop pending requests by the same tag strings set here, so those
 * strings must stay in step.
 */
package com.talvalio.manager_common;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.network.RequestManager2;
import com.talvalio.ApiRequests;
import com.talvalio.R;
import com.melvolor.models.LibGetQRCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取二维码的监听
 */

public class QrCodeManager {

    /**
     * 获取各种二维码的监听
     */
    public interface QrCodeCallback {
        void onSuccess(String url);

        void onError(String err);
    }

    /**
     * One field serves every request; the reply listeners read it when the reply arrives, so
     * replacing it redirects answers to requests already in flight.
     */
    private QrCodeCallback callback;

    public void setCallback(QrCodeCallback callback) {
        this.callback = callback;
    }

    /**
     * @param qr_type   获取二维码的类型
     * @param object_Id 学校的id或者班级的id
     */
    public void requestJoinQrCode(String qr_type, String object_Id) {
        // Stays null for any qr_type other than the two known ones; such a call sends nothing,
        // shows a toast and never calls the callback.
        String tag = null;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        // qr_type must not be null, since equals is called on it directly.
        if (qr_type.equals("join_class")) {
            params.put("class_id", object_Id);  //班级的Id

            // The tag names the server action and is also what cancelJoinClassQrCode cancels by.
            tag = "app_get_join_class_qrcode";
        } else if (qr_type.equals("join_campus")) {
            params.put("school_id", object_Id);  //学校的Id

            tag = "app_get_join_school_qrcode";
        }

        if (!TextUtils.isEmpty(tag)) {
            ApiRequests.requestQrCode(tag, params, new Response.Listener<LibGetQRCode>() {
                @Override
                public void onResponse(LibGetQRCode response) {
                    if (response != null) {
                        // Code 0 with data calls onSuccess with the URL. Code 0 without data,
                        // another code, a null reply and a Volley error call onError with the
                        // empty-data text, the server message, the fail text and the error text
                        // respectively.
                        if (response.getCode() == 0) {
                            LibGetQRCode.DataBean data = response.getData();
                            if (data != null) {
                                if (callback != null) {
                                    callback.onSuccess(data.getUrl());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(AppConfig.dataEmptyMessage);
                                }
                            }

                        } else {
                            if (callback != null) {
                                callback.onError(response.getMessage());
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(AppConfig.dataFailMessage);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (callback != null) {
                        callback.onError(AppConfig.dataErrorMessage);
                    }

                    LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
                }
            });
        } else {
            ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_unknownterface5339));
        }
    }

    /**
     * 取消加入班级获取二维码
     */
    public void cancelJoinClassQrCode() {
        // Matches only the tag set for "join_class", so a pending school request is left running.
        RequestManager2.getInstance().cancelRequests("app_get_join_class_qrcode");
    }

    /**
     * 取消加入校园获取二维码
     */
    public void cancelJoinCampusQrCode() {
        // Matches only the tag set for "join_campus".
        RequestManager2.getInstance().cancelRequests("app_get_join_school_qrcode");
    }
}
