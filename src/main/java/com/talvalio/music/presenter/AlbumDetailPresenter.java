package com.talvalio.music.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.quanebex.baselibray.models.BaseNetModel;
import com.talvalio.ApiRequests;
import com.melvolor.models.MusicAlbumInfoModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 专辑详情：加载专辑信息和购买整张专辑
 */
public class AlbumDetailPresenter {

    public interface AlbumDetailCallback {
        void onSuccess(MusicAlbumInfoModel.DataBean bean);

        void onFailure(String msg);

        void onBuySuccess();

        void onBuyFailure(String msg);
    }

    private AlbumDetailCallback callback;

    public void setCallback(AlbumDetailCallback callback) {
        this.callback = callback;
    }

    private Map<String, String> albumParams(String albumId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("album_id", albumId);
        return map;
    }

    public void loadAlbumInfo(String albumId) {
        ApiRequests.getMusicAlbumInfo(albumParams(albumId), new Response.Listener<MusicAlbumInfoModel>() {
            @Override
            public void onResponse(MusicAlbumInfoModel response) {
                if (callback == null) return;
                if (response == null) {
                    callback.onFailure(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFailure(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 用金币购买整张专辑
     */
    public void buyAlbum(String albumId) {
        ApiRequests.buyAlbum(albumParams(albumId), new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (callback == null) return;
                if (response == null) {
                    callback.onBuyFailure(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    callback.onBuySuccess();
                } else {
                    callback.onBuyFailure(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onBuyFailure(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }
}
