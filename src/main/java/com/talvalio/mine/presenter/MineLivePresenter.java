/*
 * Loads the user's live appointments, watch history and own live works, and deletes watch-history
 * entries. Each request carries the current login token and reports through its own listener. A
 * reply falls into one of three cases: a null reply gives AppConfig.dataFailMessage, code 0 hands
 * over the data, and any other code passes the server's message. Transport errors become one of
 * two messages: AppConfig.networkErrorMessage when Volley reports NoConnectionError, and
 * AppConfig.dataErrorMessage for every other error. Listeners are read when the reply arrives, and
 * there is no release method, so a page stops results by setting a listener to null.
 */
package com.talvalio.mine.presenter;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.cm.models.LiveMyProduceModel;
import com.dorlelor.cm.models.MyAppointmentLiveModel;
import com.dorlelor.cm.models.MyLookLiveHistory;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.quanebex.baselibray.models.BaseNetModel;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心-我的直播Presenter
 */
public class MineLivePresenter {

    /**
     * 直播预约列表回调
     */
    public interface OnAppointmentListener {
        void onSuccess(List<MyAppointmentLiveModel.DataBean> list);

        void onFail(String msg);
    }

    /**
     * Nullable; when it is null, both reply paths of loadAppointments return without reporting
     * anything.
     */
    private OnAppointmentListener appointmentListener;

    public void setOnAppointmentListener(OnAppointmentListener listener) {
        this.appointmentListener = listener;
    }

    /**
     * 我的直播预约
     */
    public void loadAppointments() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        ApiRequests.getMyLiveAppointments(map, new Response.Listener<MyAppointmentLiveModel>() {
            @Override
            public void onResponse(MyAppointmentLiveModel response) {
                // Checked before the reply, so a page that has cleared its listener gets nothing,
                // not even a failure.
                if (appointmentListener == null) {
                    return;
                }
                if (response == null) {
                    appointmentListener.onFail(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    appointmentListener.onSuccess(response.getData());
                } else {
                    appointmentListener.onFail(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This log line runs even when no listener is set. The other three requests
                // differ: they log inside failMessage, which is called only after their listener
                // check passes.
                LogUtil.log("tag", "volleyError:" + error);
                if (appointmentListener != null) {
                    // For example, with the device offline Volley raises NoConnectionError and the
                    // listener gets the network message; a timeout or a server error gets the
                    // data-error message instead.
                    appointmentListener.onFail(error instanceof NoConnectionError
                            ? AppConfig.networkErrorMessage : AppConfig.dataErrorMessage);
                }
            }
        });
    }

    /**
     * 观看记录回调
     */
    public interface OnLookHistoryListener {
        void onSuccess(List<MyLookLiveHistory.DataBean> list);

        void onFail(String msg);
    }

    /**
     * 删除观看记录回调
     */
    public interface OnDeleteHistoryListener {
        void onSuccess();

        void onFail(String msg);
    }

    /**
     * 我的直播作品回调
     */
    public interface OnMyProduceListener {
        void onSuccess(LiveMyProduceModel.DataBean data);

        void onFail(String msg);
    }

    /**
     * All three are nullable and read at reply time, so replacing one while its request is in
     * flight sends that reply to the new listener.
     */
    private OnLookHistoryListener lookHistoryListener;
    private OnDeleteHistoryListener deleteHistoryListener;
    private OnMyProduceListener myProduceListener;

    public void setOnLookHistoryListener(OnLookHistoryListener listener) {
        this.lookHistoryListener = listener;
    }

    public void setOnDeleteHistoryListener(OnDeleteHistoryListener listener) {
        this.deleteHistoryListener = listener;
    }

    public void setOnMyProduceListener(OnMyProduceListener listener) {
        this.myProduceListener = listener;
    }

    /**
     * 观看记录
     */
    public void loadLookHistory() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        ApiRequests.getMyLookHistory(map, new Response.Listener<MyLookLiveHistory>() {
            @Override
            public void onResponse(MyLookLiveHistory response) {
                if (lookHistoryListener == null) {
                    return;
                }
                if (response == null) {
                    lookHistoryListener.onFail(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    lookHistoryListener.onSuccess(response.getData());
                } else {
                    lookHistoryListener.onFail(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (lookHistoryListener != null) {
                    lookHistoryListener.onFail(failMessage(error));
                }
            }
        });
    }

    /**
     * 删除观看记录，liveIds 为直播 id 的 JSON 数组
     */
    public void deleteLookHistory(String liveIds) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        // liveIds is sent unchanged as live_ids and its format is not checked here, so a malformed
        // list shows up only as the server's failure message.
        map.put("live_ids", liveIds);
        ApiRequests.deleteMyLookHistory(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (deleteHistoryListener == null) {
                    return;
                }
                if (response == null) {
                    deleteHistoryListener.onFail(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    // Apart from its code, the reply's content is not read; success carries no
                    // data back to the page.
                    deleteHistoryListener.onSuccess();
                } else {
                    deleteHistoryListener.onFail(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (deleteHistoryListener != null) {
                    deleteHistoryListener.onFail(failMessage(error));
                }
            }
        });
    }

    /**
     * 我的直播作品
     */
    public void loadMyProduce() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        ApiRequests.getMyLiveProduce(map, new Response.Listener<LiveMyProduceModel>() {
            @Override
            public void onResponse(LiveMyProduceModel response) {
                if (myProduceListener == null) {
                    return;
                }
                if (response == null) {
                    myProduceListener.onFail(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    myProduceListener.onSuccess(response.getData());
                } else {
                    myProduceListener.onFail(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (myProduceListener != null) {
                    myProduceListener.onFail(failMessage(error));
                }
            }
        });
    }

    /**
     * Shared by the watch-history, delete and works requests. It logs the raw error before mapping
     * it, so the log keeps the detail that the user-facing message drops.
     */
    private static String failMessage(VolleyError error) {
        LogUtil.log("tag", "volleyError:" + error);
        return error instanceof NoConnectionError ? AppConfig.networkErrorMessage : AppConfig.dataErrorMessage;
    }
}
