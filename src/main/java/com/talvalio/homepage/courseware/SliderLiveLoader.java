/*
 * Fetches the two parts of the live page, the banner slider and the live list, and reports each
 * through its own callback. Both send the user token and the stored project id as mechanism_id.
 * Code 0 passes the data, a non-zero code passes the server message, and a null response passes
 * AppConfig.dataFailMessage. Volley errors become AppConfig.networkErrorMessage for a
 * NoConnectionError and AppConfig.dataErrorMessage otherwise. The two loads share no state, so
 * they can run in any order or together; a result whose callback is unset when it arrives is
 * dropped.
 */
package com.talvalio.homepage.courseware;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.ApiRequests;
import com.dorlelor.cm.models.MainFragLiveDataModel;
import com.dorlelor.cm.models.MainFragLiveSliderImageModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SliderLiveLoader {
    private SliderCallback sliderCallback;
    private LiveDataCallback liveCallback;

    public void setSliderCallback(SliderCallback callback) {
        sliderCallback = callback;
    }

    /**
     * Requests the live banner; success hands one DataBean to onSlidersLoaded.
     */
    public void loadSliders() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("mechanism_id", ProjectConfig.getInstance().getStoredProjectId());
        ApiRequests.getHomeLiveBanner(params, new Response.Listener<MainFragLiveSliderImageModel>() {
            @Override
            public void onResponse(MainFragLiveSliderImageModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (sliderCallback != null) {
                            sliderCallback.onSlidersLoaded(response.getData());
                        }
                    } else {
                        if (sliderCallback != null) {
                            sliderCallback.onSliderError(response.getMessage());
                        }
                    }
                } else {
                    if (sliderCallback != null) {
                        sliderCallback.onSliderError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.log("tag", "volleyError:" + error);
                // Only a missing connection gets its own message; every other failure shares the
                // generic data error text.
                if (error instanceof NoConnectionError) {
                    if (sliderCallback != null) {
                        sliderCallback.onSliderError(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (sliderCallback != null) {
                        sliderCallback.onSliderError(AppConfig.dataErrorMessage);
                    }
                }
            }
        });
    }

    public void setLiveCallback(LiveDataCallback callback) {
        liveCallback = callback;
    }

    /**
     * Requests the live list; success hands the list, as the response gives it, to onLiveLoaded.
     */
    public void loadLiveData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("mechanism_id", ProjectConfig.getInstance().getStoredProjectId());
        ApiRequests.getHomeLiveList(params, new Response.Listener<MainFragLiveDataModel>() {
            @Override
            public void onResponse(MainFragLiveDataModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (liveCallback != null) {
                            liveCallback.onLiveLoaded(response.getData());
                        }
                    } else {
                        if (liveCallback != null) {
                            liveCallback.onLiveError(response.getMessage());
                        }
                    }
                } else {
                    if (liveCallback != null) {
                        liveCallback.onLiveError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.log("tag", "volleyError:" + error);
                // Same split as the slider: NoConnectionError versus any other Volley error.
                if (error instanceof NoConnectionError) {
                    if (liveCallback != null) {
                        liveCallback.onLiveError(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (liveCallback != null) {
                        liveCallback.onLiveError(AppConfig.dataErrorMessage);
                    }
                }
            }
        });
    }

    public interface LiveDataCallback {
        void onLiveLoaded(List<MainFragLiveDataModel.DataBean> dataBeans);

        void onLiveError(String message);
    }

    /**
     * Answers loadSliders. onSlidersLoaded gets a single DataBean, while LiveDataCallback receives
     * a list.
     */
    public interface SliderCallback {
        void onSlidersLoaded(MainFragLiveSliderImageModel.DataBean dataBean);

        void onSliderError(String message);
    }
}
