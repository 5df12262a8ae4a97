/*
 * Stand-in for BeeCloud payments (cn.beecloud), which no registry serves, written from the app's
 * calls. Payments need BeeCloud's server, which is not here: reqPaymentAsync never charges and
 * never answers SUCCESS; it answers "FAIL" with a "not available here" message, posted to the
 * main thread. Whether WeChat can pay is asked of the WeChat SDK (served), set up by
 * initWechatPay.
 */
package cn.beecloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

public final class BCPay {

    /** The error code of every payment: no BeeCloud server here. */
    private static final int NOT_AVAILABLE = -1;

    private static BCPay instance;
    private static IWXAPI wxAPI;

    /** The app also sets this by reflection, to get the results of payments it starts itself. */
    private BCCallback payCallback;

    public static class PayParams {
        public BCReqParams.BCChannelTypes channelType;
        public String billTitle;
        public Integer billTotalFee;
        public String billNum;
    }

    private BCPay() {
    }

    public static synchronized BCPay getInstance(Context context) {
        if (instance == null) {
            instance = new BCPay();
        }
        return instance;
    }

    /** Answers null when WeChat payments are set up, else the reason. */
    public static String initWechatPay(Context context, String wxAppId) {
        if (wxAppId == null || wxAppId.isEmpty()) {
            return "no WeChat app id";
        }
        BCCache.getInstance().wxAppId = wxAppId;
        wxAPI = WXAPIFactory.createWXAPI(context.getApplicationContext(), wxAppId);
        return null;
    }

    public static boolean isWXAppInstalledAndSupported() {
        return wxAPI != null && wxAPI.isWXAppInstalled();
    }

    public static boolean isWXPaySupported() {
        return wxAPI != null && wxAPI.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    public void reqPaymentAsync(final PayParams params, BCCallback callback) {
        payCallback = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (payCallback != null) {
                    payCallback.done(new BCPayResult("FAIL", NOT_AVAILABLE, "NOT_AVAILABLE_HERE",
                            "BeeCloud payments are not available here; bill " + params.billNum + " was not paid"));
                }
            }
        });
    }

    public static void detachWechat() {
        if (wxAPI != null) {
            wxAPI.detach();
            wxAPI = null;
        }
    }

    public static synchronized void clear() {
        instance = null;
    }
}
