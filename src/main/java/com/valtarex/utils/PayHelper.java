/*
 * Runs one Alipay payment per call on a new thread, since payV2 blocks until the user finishes. It
 * then maps the status to text posted back on the activity's UI thread.
 */
package com.valtarex.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.valtarex.model.AliPayResult;

/**
 * 支付宝支付：在子线程用下单接口返回的 payParam 调起支付宝，结果回到主线程。
 * 回调的文字为空表示支付完成，否则是提示给用户的原因。
 */
public class PayHelper {

    public static final PayHelper instance = new PayHelper();

    public static PayHelper getInstance() {
        return instance;
    }

    public interface PayCallback {
        void onResult(String resultText);
    }

    public void pay(Activity activity, String payParam, PayCallback callback) {
        new Thread(() -> {
            AliPayResult result = new AliPayResult(new PayTask(activity).payV2(payParam, true));
            String text;
            // Status "9000" yields the empty success text and "6002" a network error. Any other
            // status shows the memo, or "支付未完成" when the memo is empty.
            if ("9000".equals(result.getResultStatus())) {
                text = "";
            } else if ("6002".equals(result.getResultStatus())) {
                text = "网络连接出错";
            } else {
                text = TextUtils.isEmpty(result.getMemo()) ? "支付未完成" : result.getMemo();
            }
            activity.runOnUiThread(() -> callback.onResult(text));
        }).start();
    }
}
