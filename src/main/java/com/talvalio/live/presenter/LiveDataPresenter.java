/*
 * Loads the home live list and its banner images for the current user and project, each reported
 * through its own listener. Both loaders send the token, the stored project id as mechanism_id and
 * the user id, and the live list also sends the last saved coordinates. Replies follow one rule:
 * code 0 passes the data on, any other code passes the server message, and a null reply gives
 * AppConfig.dataFailMessage. A failed request gives networkErrorMessage when there is no
 * connection and dataErrorMessage otherwise. The two loads share no state and can run in either
 * order.
 */
package com.talvalio.live.presenter;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.cm.models.MainFragLiveDataModel;
import com.dorlelor.cm.models.MainFragLiveSliderImageModel;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.helper.UserInfoManager;
import com.dorlelor.utils.log.LogUtils2;
import com.talvalio.ApiRequests;
import com.valtarex.UserSession;
import com.zalrabex.bl.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveDataPresenter {
    /**
     * Both listener fields are read only inside the reply callbacks, so whichever listener is set
     * when the reply arrives is the one notified; a null field drops the result without notice.
     */
    private LiveSliderListener sliderListener;
    private LiveDataListener liveDataListener;

    public void setDataListener(LiveDataListener liveDataListener) {
        this.liveDataListener = liveDataListener;
    }

    public void setSliderListener(LiveSliderListener sliderListener) {
        this.sliderListener = sliderListener;
    }

    public void loadLiveData() {
        //获取经纬度
        Logger.log("LiveData", "GDLocationUtil() getLiveListData()");
        // Coordinates are the values the session last stored, not a fresh location fix; they are
        // parsed to double and turned back into text, so the server receives Java's double text
        // form, e.g. 116.4 goes out as "116.4".
        double longitude;
        double latitude;
        UserSession session = UserSession.Companion.getInstance();
        String recentLongitude = session.getLongitude();
        String recentLatitude = session.getLatitude();
        longitude = ClickUtils.parseDouble(recentLongitude);
        latitude = ClickUtils.parseDouble(recentLatitude);

        Map<String, String> map = new HashMap<>();
        // The token here comes from UserSession, whereas loadSliderImages takes it from
        // UserInfoManager.
        map.put("token", session.getToken());
        map.put("mechanism_id", ProjectConfig.getInstance().getStoredProjectId());
        map.put("dd_user_id", session.getUserId());
        map.put("longitude", String.valueOf(longitude));
        map.put("latitude", String.valueOf(latitude));
        ApiRequests.getHomeLiveList(map, new Response.Listener<MainFragLiveDataModel>() {
            @Override
            public void onResponse(MainFragLiveDataModel volleyBean) {
                if (volleyBean != null) {
                    if (volleyBean.getCode() == 0) {
                        if (liveDataListener != null) {
                            liveDataListener.onSuccess(volleyBean.getData());
                        }
                    } else {
                        if (liveDataListener != null) {
                            liveDataListener.onError(volleyBean.getMessage());
                        }
                    }
                } else {
                    if (liveDataListener != null) {
                        liveDataListener.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils2.e("tag", "volleyError:" + volleyError);
                // NoConnectionError is the only error type singled out; timeouts, server errors
                // and parse failures all fall to the generic data error message.
                if (volleyError instanceof NoConnectionError) {
                    if (liveDataListener != null) {
                        liveDataListener.onError(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (liveDataListener != null) {
                        liveDataListener.onError(AppConfig.dataErrorMessage);
                    }
                }
            }
        });
    }

    public void loadSliderImages() {
        Map<String, String> hashMap_params = new HashMap<>();
        hashMap_params.put("token", UserInfoManager.getInstance().getToken());
        hashMap_params.put("mechanism_id", ProjectConfig.getInstance().getStoredProjectId());
        // The banner request sends no coordinates, only the three identity fields.
        hashMap_params.put("dd_user_id", UserSession.Companion.getInstance().getUserId());
        ApiRequests.getHomeLiveBanner(hashMap_params, new Response.Listener<MainFragLiveSliderImageModel>() {
            @Override
            public void onResponse(MainFragLiveSliderImageModel volleyBean) {
                if (volleyBean != null) {
                    if (volleyBean.getCode() == 0) {
                        if (sliderListener != null) {
                            sliderListener.onSuccess(volleyBean.getData());
                        }
                    } else {
                        if (sliderListener != null) {
                            sliderListener.onError(volleyBean.getMessage());
                        }
                    }
                } else {
                    if (sliderListener != null) {
                        sliderListener.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils2.e("tag", "volleyError:" + volleyError);
                if (volleyError instanceof NoConnectionError) {
                    if (sliderListener != null) {
                        sliderListener.onError(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (sliderListener != null) {
                        sliderListener.onError(AppConfig.dataErrorMessage);
                    }
                }
            }
        });
    }

    public interface LiveDataListener {
        /**
         * Called only for a reply whose code is 0, with that reply's data list passed straight
         * through.
         */
        void onSuccess(List<MainFragLiveDataModel.DataBean> dataBeanList);

        void onError(String error);
    }


    public interface LiveSliderListener {
        /**
         * Unlike the live list, the banner data arrives as one DataBean rather than a list.
         */
        void onSuccess(MainFragLiveSliderImageModel.DataBean dataBean);

        void onError(String error);
    }
}
