package com.talvalio.mine.presenter;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.cm.models.MyAppointmentLiveModel;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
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
                LogUtil.log("tag", "volleyError:" + error);
                if (appointmentListener != null) {
                    appointmentListener.onFail(error instanceof NoConnectionError
                            ? AppConfig.networkErrorMessage : AppConfig.dataErrorMessage);
                }
            }
        });
    }
}
