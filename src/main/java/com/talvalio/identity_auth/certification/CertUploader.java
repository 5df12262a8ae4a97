/*
 * Sends a user's identity-certification data (category ids, name, document number and three
 * document images) to the server in one request and reports the outcome through one
 * CertUploadListener. The caller sets the listener, then calls uploadCertification. The Volley
 * success callback goes to handleResult, which passes the returned login data to LoginSaver before
 * choosing success or failure. The error callback turns transport errors into fixed messages.
 */
package com.talvalio.identity_auth.certification;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.ApiRequests;
import com.talvalio.LoginSaver;
import com.melvolor.models.LibLoginModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 认证资料上传器
 */
public class CertUploader {
    /**
     * Optional; every callback checks it for null, so an upload started without a listener still
     * runs and still saves login data, but its outcome is dropped.
     */
    private CertUploadListener uploadListener;

    public void setUploadListener(CertUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * 发送认证资料
     * @param category_ids  认证类别id列表
     * @param name  姓名
     * @param cert_number   证件号码
     * @param fc_image  证件正面照
     * @param bc_image_b64  证件背面照
     * @param fp_image_b64  手持证件照
     */
    public void uploadCertification(String category_ids, String name, String cert_number,String fc_image, String bc_image_b64, String fp_image_b64) {
        // All seven values are sent as string fields, and the image arguments go in exactly as
        // given, with no encoding done here.
        Map<String, String> data = new HashMap<>();
        data.put("token", UserManager.getInstance().getToken());
        data.put("name", name);
        data.put("cert_number", cert_number);
        data.put("category_ids", category_ids);
        data.put("cert_images", fc_image);
        data.put("cert_image_back", bc_image_b64);
        data.put("hold_cert_image", fp_image_b64);

        ApiRequests.upgradeToTeacherNew(data, new Response.Listener<LibLoginModel>() {
            @Override
            public void onResponse(LibLoginModel response) {
                handleResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
                // Only a NoConnectionError gets the network message; every other VolleyError, such
                // as a timeout or a server error, gets the data-error message.
                if (volleyError instanceof NoConnectionError) {
                    if (uploadListener != null)
                        uploadListener.onFailure(AppConfig.networkErrorMessage);
                } else {
                    if (uploadListener != null)
                        uploadListener.onFailure(AppConfig.dataErrorMessage);
                }
            }
        });
    }

    private void handleResult(LibLoginModel response) {
        if (response != null) {
            // Any non-null response reaches saveLoginData before the code check, so a rejected
            // upload passes its login data on too.
            LoginSaver.getInstance().saveLoginData(response);
            // Code 0 means success, and any other code forwards the server's own message; a null
            // response gives dataFailMessage instead.
            if (response.getCode() == 0) {
                if (uploadListener != null)
                    uploadListener.onSuccess();
            } else {
                if (uploadListener != null)
                    uploadListener.onFailure(response.getMessage());
            }
        } else {
            if (uploadListener != null)
                uploadListener.onFailure(AppConfig.dataFailMessage);
        }
    }


    public interface CertUploadListener {
        void onSuccess();

        void onFailure(String errorMsg);
    }
}
