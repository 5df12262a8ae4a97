/*
 * Loads two things for the user's own page, a client configuration and an advertisement, each
 * reported through its own listener. Both requests carry only the current token. They judge
 * success differently: the config reply goes through NetManager2 and counts as good when its code
 * is 200, while the ad reply goes through Volley via ApiRequests and counts as good when its ret
 * field is 0. On both paths a null reply gives AppConfig.dataFailMessage.
 */
package com.talvalio.live.presenter;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.melvolor.models.MainMineAdModel;
import com.dorlelor.helper.UserInfoManager;
import com.dorlelor.utils.log.LogUtils2;
import com.valtarex.model.JPClientConfigBean;
import com.valtarex.net.AccountApi;
import com.valtarex.net.NetManager2;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.Map;

public class MineAdPresenter {
    /**
     * Read only inside the callbacks, so whichever listener is set when a reply lands receives it;
     * a null listener means the result is dropped.
     */
    private MineAdListener adListener;
    private ConfigListener configListener;

    public void setAdListener(MineAdListener adListener) {
        this.adListener = adListener;
    }

    public void setConfigListener(ConfigListener configListener) {
        this.configListener = configListener;
    }

    public void loadConfig(){
        // The config map holds Object values, whereas loadMineAd builds a String-only map for
        // ApiRequests.
        Map<String, Object> map = new HashMap<>();
        String token = UserInfoManager.getInstance().getToken();
        map.put("token", token);
        AccountApi.INSTANCE.fetchJpClientConfig(map, new NetManager2.SuccessListener<JPClientConfigBean>() {
            @Override
            public void onSuccess(JPClientConfigBean response) {
                if (response != null) {
                    // 200 is the success code on this path; a reply carrying code 0 would be
                    // reported as an error with its message.
                    if (response.getCode() == 200) {
                        if (configListener != null) {
                            configListener.onSuccess(response.getData());
                        }
                    } else {
                        if (configListener != null) {
                            configListener.onError(response.getMessage());
                        }
                    }

                } else {
                    if (configListener != null) {
                        configListener.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new NetManager2.ErrorListener() {
            @Override
            public void onError(int failCode, String failMsg) {
                LogUtils2.e("tag", "failMsg:" + failMsg);
                // failCode is not inspected. Every failure, including being offline, reaches the
                // listener as the raw failMsg rather than one of the AppConfig messages.
                if (configListener != null) {
                    configListener.onError(failMsg);
                }
            }
        });
    }

    public void loadMineAd() {
        Map<String, String> hashMap_params = new HashMap<>();
        hashMap_params.put("token", UserInfoManager.getInstance().getToken());
        ApiRequests.getLiveAdvertisement(hashMap_params, new Response.Listener<MainMineAdModel>() {
            @Override
            public void onResponse(MainMineAdModel volleyBean) {
                if (volleyBean != null) {
                    // Success here is decided by getRet rather than getCode; any non-zero ret
                    // passes the server message on.
                    if (volleyBean.getRet() == 0) {
                        if (adListener != null) {
                            adListener.onSuccess(volleyBean.getData());
                        }
                    } else {
                        if (adListener != null) {
                            adListener.onError(volleyBean.getMessage());
                        }
                    }
                } else {
                    if (adListener != null) {
                        adListener.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils2.e("tag", "volleyError:" + volleyError);
                // Failed ad requests are reduced to one of two fixed messages, the network one
                // when there is no connection and the data one otherwise, so the Volley detail
                // reaches only the log.
                if (volleyError instanceof NoConnectionError) {
                    if (adListener != null) {
                        adListener.onError(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (adListener != null) {
                        adListener.onError(AppConfig.dataErrorMessage);
                    }
                }
            }
        });
    }

    public interface MineAdListener {
        void onSuccess(MainMineAdModel.DataBean data);
        void onError(String error);
    }

    public interface ConfigListener {
        void onSuccess(JPClientConfigBean.DataBean dataBeanList);
        void onError(String error);
    }
}
