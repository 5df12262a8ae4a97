/*
 * Sends one coin-order status query per call, with the token and the order number, and reports the
 * reply to a single callback. Separately, it manages a loading dialog that the caller shows and
 * hides. queryOrderStatus never touches the dialog, so the caller pairs showLoading with stop
 * around its queries.
 */
package com.talvalio.mine.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.UserManager;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibOrderStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询金币订单的支付状态。轮询由页面负责，stop 只关闭加载框。
 */
public class OrderStatusChecker {

    public interface StatusCallback {
        void onStatusLoaded(LibOrderStatus.DataBean statusBean);

        void onStatusFailed(String message);
    }

    private StatusCallback statusCallback;
    /**
     * Created lazily and then reused, so later showLoading calls with a different context still
     * show the dialog built from the first one.
     */
    private LoadingDialogHelper loadingDialog;

    public void setStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    /**
     * The dialog is made on the first call, so the context must be an Activity.
     */
    public void showLoading(Context context, String msg, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogHelper(context);
        }
        loadingDialog.showMessageCancelable(msg, cancelable);
    }

    /**
     * Keeps the dialog object for reuse and leaves statusCallback set, so a query still in flight
     * reports its result after stop.
     */
    public void stop() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void queryOrderStatus(String orderNo) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("order_no", orderNo);
        ApiRequests.getCoinOrderStatus(map, new Response.Listener<LibOrderStatus>() {
            @Override
            public void onResponse(LibOrderStatus response) {
                // Success is a non-null reply with code 0. A null reply gives
                // AppConfig.dataFailMessage, and any other code gives the server's message.
                if (statusCallback == null) return;
                if (response != null && response.getCode() == 0) {
                    statusCallback.onStatusLoaded(response.getData());
                } else {
                    statusCallback.onStatusFailed(response == null ? AppConfig.dataFailMessage : response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (statusCallback != null) {
                    statusCallback.onStatusFailed(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }
}
