/*
 * Loads three independent parts of the user's own page: an advertisement, learning progress, and
 * the live classes for the current user. Each method sends the user token (loadLive also the user
 * id) through ApiRequests and reports to its own callback; a result is dropped if that callback is
 * unset when the response arrives. Success is judged by getRet() == 0. Otherwise the server
 * message is passed on, and a null response gives AppConfig.dataFailMessage. Volley errors differ
 * by method: loadAd maps them to fixed messages, while loadLearn and loadLive use
 * ApiRequests.getErrorMessage.
 */
package com.talvalio.homepage.courseware;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.ApiRequests;
import com.melvolor.models.MainMineAdModel;
import com.melvolor.models.MineStuLearnModel;
import com.melvolor.models.MineStuLiveModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineLoader {
    private AdCallback adCallback;
    private LearnCallback learnCallback;
    private LiveCallback liveCallback;

    public void setAdCallback(AdCallback callback) {
        adCallback = callback;
    }

    public void loadAd() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        ApiRequests.getLiveAdvertisement(params, new Response.Listener<MainMineAdModel>() {
            @Override
            public void onResponse(MainMineAdModel response) {
                if (response != null) {
                    // This response type signals success through ret rather than code.
                    if (response.getRet() == 0) {
                        if (adCallback != null) {
                            adCallback.onAdLoaded(response.getData());
                        }
                    } else {
                        if (adCallback != null) {
                            adCallback.onAdError(response.getMessage());
                        }
                    }
                } else {
                    if (adCallback != null) {
                        adCallback.onAdError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.log("tag", "volleyError:" + error);
                // A NoConnectionError gets AppConfig.networkErrorMessage. Any other Volley error,
                // such as a timeout or server error, gets AppConfig.dataErrorMessage.
                if (error instanceof NoConnectionError) {
                    if (adCallback != null) {
                        adCallback.onAdError(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (adCallback != null) {
                        adCallback.onAdError(AppConfig.dataErrorMessage);
                    }
                }
            }
        });
    }

    public void setLearnCallback(LearnCallback callback) {
        learnCallback = callback;
    }

    public void loadLearn() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        // Fetches learning progress with only the token; the callback receives a list.
        ApiRequests.getMyLearningProgress(params, new Response.Listener<MineStuLearnModel>() {
            @Override
            public void onResponse(MineStuLearnModel response) {
                if (response != null) {
                    if (response.getRet() == 0) {
                        if (learnCallback != null) {
                            learnCallback.onLearnLoaded(response.getData());
                        }
                    } else {
                        if (learnCallback != null) {
                            learnCallback.onLearnError(response.getMessage());
                        }
                    }
                } else {
                    if (learnCallback != null) {
                        learnCallback.onLearnError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.log("tag", "volleyError:" + error);
                if (learnCallback != null) {
                    // Unlike loadAd, the message comes from ApiRequests.getErrorMessage, which
                    // turns the Volley error into text for the user.
                    learnCallback.onLearnError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    public void setLiveCallback(LiveCallback callback) {
        liveCallback = callback;
    }

    public void loadLive() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        // The only request in this class that also sends the user id.
        params.put("user_id", UserManager.getInstance().getUserId());
        ApiRequests.getMyLiveStudent(params, new Response.Listener<MineStuLiveModel>() {
            @Override
            public void onResponse(MineStuLiveModel response) {
                if (response != null) {
                    if (response.getRet() == 0) {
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
                if (liveCallback != null) {
                    liveCallback.onLiveError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * Answers loadLive; onLiveLoaded receives the list as the response gives it, which may be
     * null.
     */
    public interface LiveCallback {
        void onLiveLoaded(List<MineStuLiveModel.DataBean> data);

        void onLiveError(String message);
    }

    public interface LearnCallback {
        void onLearnLoaded(List<MineStuLearnModel.DataBean> data);

        void onLearnError(String message);
    }

    /**
     * Answers loadAd. Unlike the other two callbacks, it receives one DataBean rather than a list.
     */
    public interface AdCallback {
        void onAdLoaded(MainMineAdModel.DataBean dataBean);

        void onAdError(String message);
    }
}
