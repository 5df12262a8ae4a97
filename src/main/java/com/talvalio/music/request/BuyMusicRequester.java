package com.talvalio.music.request;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.quanebex.baselibray.models.BaseNetModel;
import com.talvalio.ApiRequests;
import com.melvolor.models.BuyMusicModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 乐曲播放页：获取乐曲的播放信息（含用户是否已购买）和购买单首乐曲
 */
public class BuyMusicRequester {

    public interface BuyCallback {
        /**
         * 乐曲信息获取成功
         */
        void onSuccess(BuyMusicModel model);

        void onFail(String message);

        /**
         * 乐曲购买成功
         */
        void onPurchased();

        void onError(String error);

        /**
         * 没有登录（无 token）时回调，由页面退出登录
         */
        void onLogout();
    }

    private BuyCallback callback;

    public void setCallback(BuyCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns null, after telling the callback, when there is no token.
     */
    private Map<String, String> musicParams(String albumId, String musicId) {
        String token = UserManager.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onLogout();
            }
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("album_id", albumId);
        map.put("music_id", musicId);
        return map;
    }

    public void fetchMusicDetail(String albumId, String musicId) {
        Map<String, String> map = musicParams(albumId, musicId);
        if (map == null) return;
        ApiRequests.getUserMusicPurchaseInfo(map, new Response.Listener<BuyMusicModel>() {
            @Override
            public void onResponse(BuyMusicModel response) {
                if (callback == null) return;
                if (response == null) {
                    callback.onFail(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFail(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    public void buyMusic(String albumId, String musicId) {
        Map<String, String> map = musicParams(albumId, musicId);
        if (map == null) return;
        ApiRequests.buyAlbumMusic(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (callback == null) return;
                if (response == null) {
                    callback.onError(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    callback.onPurchased();
                } else {
                    callback.onError(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }
}
