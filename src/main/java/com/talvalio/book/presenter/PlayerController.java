/*
 * Loads the detail of one textbook audio item for the player page and reports it through a single
 * Callback. load reads the login token first and stops with onLogout when there is none. Otherwise
 * it sends token, id and textbook_id, and the reply ends in onDetailLoaded, onError, or nothing
 * when no callback is set.
 */
package com.talvalio.book.presenter;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.cm.models.LibTeachTextBookAudioDetail;
import com.dorlelor.utils.UserManager;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.Map;

/**
 * 教材音频播放页的数据加载：按音频 id 获取音频详情
 */
public class PlayerController {

    public interface Callback {
        void onDetailLoaded(LibTeachTextBookAudioDetail detail, String url);

        void onError(String message);

        /**
         * 没有登录（无 token）时回调，由页面回到登录
         */
        void onLogout();
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 加载音频详情
     *
     * @param mediaId 音频 id
     * @param bookId  教材 id
     */
    public void load(String mediaId, String bookId) {
        // The token is read on every call, so a login or logout between calls takes effect on the
        // next load. An empty or null token sends no request at all.
        String token = UserManager.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onLogout();
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", mediaId);
        params.put("textbook_id", bookId);
        ApiRequests.getTextbookAudioDetail(params, new Response.Listener<LibTeachTextBookAudioDetail>() {
            @Override
            public void onResponse(LibTeachTextBookAudioDetail response) {
                if (callback == null) {
                    return;
                }
                if (response == null) {
                    callback.onError(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0 && response.getData() != null) {
                    callback.onDetailLoaded(response, response.getData().getRes_url());
                } else {
                    callback.onError(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callback != null) {
                    // Transport failures report the fixed dataErrorMessage, not text taken from
                    // the VolleyError.
                    callback.onError(AppConfig.dataErrorMessage);
                }
            }
        });
    }
}
