/*
 * Loads data for a live preview page, namely its detail and the recommended lives, and books a
 * live for the user. Each request carries the user's token and turns the reply into a call on the
 * matching listener. Every reply is sorted the same way: a null reply gives
 * AppConfig.dataFailMessage, code 0 gives the data, other codes give the server's message, and
 * network errors give ApiRequests.getErrorMessage. Booking also singles out the recharge code.
 * Only loadDetail is guarded against repeats, through the loading flag that the caller clears with
 * stopLoading.
 */
package com.talvalio.data.live;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.cm.models.NoticeDetailModel;
import com.dorlelor.utils.UserManager;
import com.quanebex.baselibray.models.BaseNetModel;
import com.talvalio.ApiRequests;
import com.talvalio.live.adapter.NoticeDetailAdapter;
import com.melvolor.models.NoticeRecommendLiveModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播预告详情页的数据：预告详情、推荐直播和预约直播
 */
public class LiveDataManager {

    /**
     * The server answers an appointment with this code when the user's coins do not cover it.
     */
    private static final int CODE_NEED_RECHARGE = 2;

    public interface DetailListener {
        void onDetailLoaded(NoticeDetailModel.DataBean detail);

        void onDetailError(String error);
    }

    public interface RecommendListener {
        void onRecommendLoaded(List<NoticeRecommendLiveModel.DataBean> recommendList);

        void onRecommendError(String error);
    }

    /**
     * Results of appointLive: code 0 goes to onSubscribeSuccess and CODE_NEED_RECHARGE to
     * onNeedRecharge. Any other code, an empty reply or a network error goes to onSubscribeFail.
     */
    public interface SubscribeListener {
        void onNeedRecharge();

        /**
         * holder is the row given to appointLive, so its count can be raised.
         */
        void onSubscribeSuccess(NoticeDetailAdapter.VH holder);

        void onSubscribeFail(String msg);
    }

    public interface PasswordListener {
        void onPasswordVerified();

        void onPasswordFailed(String reason);
    }

    /**
     * 其它事件的监听，没有回调方法
     */
    public interface ExtraListener {
    }

    private DetailListener detailListener;
    private RecommendListener recommendListener;
    private SubscribeListener subscribeListener;
    private PasswordListener passwordListener;
    private ExtraListener extraListener;
    /**
     * Set while a detail request is out; stopLoading clears it. loadDetail is ignored meanwhile.
     */
    private boolean loading;

    public void setDetailListener(DetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public void setRecommendListener(RecommendListener recommendListener) {
        this.recommendListener = recommendListener;
    }

    public void setSubscribeListener(SubscribeListener subscribeListener) {
        this.subscribeListener = subscribeListener;
    }

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    public void setExtraListener(ExtraListener extraListener) {
        this.extraListener = extraListener;
    }

    /**
     * Builds a fresh map per call with the token and the live under the key id. appointLive builds
     * its own map because it sends live_id instead.
     */
    private Map<String, String> liveParams(String liveId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("id", liveId);
        return map;
    }

    /**
     * 获取直播预告详情
     */
    public void loadDetail(String liveId) {
        // A second call before the flag is cleared sends nothing.
        if (loading) return;
        loading = true;
        ApiRequests.getLiveAppointmentDetail(liveParams(liveId), new Response.Listener<NoticeDetailModel>() {
            @Override
            public void onResponse(NoticeDetailModel response) {
                // With no listener the result has nowhere to go, so the flag is cleared here. With
                // a listener the flag stays set after the reply, and loadDetail stays ignored
                // until the page calls stopLoading.
                if (detailListener == null) {
                    loading = false;
                    return;
                }
                if (response == null) {
                    detailListener.onDetailError(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    detailListener.onDetailLoaded(response.getData());
                } else {
                    detailListener.onDetailError(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (detailListener != null) {
                    detailListener.onDetailError(ApiRequests.getErrorMessage(error));
                } else {
                    // Network errors follow the same rule: only a missing listener clears the
                    // flag.
                    loading = false;
                }
            }
        });
    }

    /**
     * Must be called after a detail result is handled before loadDetail can send again.
     */
    public void stopLoading() {
        loading = false;
    }

    /**
     * 获取推荐直播
     */
    public void loadRecommend(String liveId) {
        ApiRequests.getLiveRecommendList(liveParams(liveId), new Response.Listener<NoticeRecommendLiveModel>() {
            @Override
            public void onResponse(NoticeRecommendLiveModel response) {
                // Recommendations have no in-flight guard, so each call sends a request.
                if (recommendListener == null) return;
                if (response == null) {
                    recommendListener.onRecommendError(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    recommendListener.onRecommendLoaded(response.getData());
                } else {
                    recommendListener.onRecommendError(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (recommendListener != null) {
                    recommendListener.onRecommendError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 预约直播
     */
    public void appointLive(String liveId, final NoticeDetailAdapter.VH holder) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("live_id", liveId);
        // holder is not sent to the server. It is kept in the closure and handed back only on
        // success, so the caller can update that row.
        ApiRequests.setLiveAppointment(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (subscribeListener == null) return;
                if (response == null) {
                    subscribeListener.onSubscribeFail(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    subscribeListener.onSubscribeSuccess(holder);
                } else if (response.getCode() == CODE_NEED_RECHARGE) {
                    subscribeListener.onNeedRecharge();
                } else {
                    subscribeListener.onSubscribeFail(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (subscribeListener != null) {
                    subscribeListener.onSubscribeFail(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }
}
