/*
 * Wraps the BeeCloud payment SDK so a screen can charge an order through Alipay or WeChat and
 * receive the outcome. It also asks the app server to create a WeChat order. init must run first:
 * it stores the Activity, registers the BeeCloud app id, secret and WeChat app id, and builds the
 * dialog that showProgress and dismissProgress use. pay picks the channel from payType and hands
 * the shared bcCallback to the SDK. That callback maps the SDK's result string onto
 * PaymentListener calls on the UI thread. clearPay reads the payType saved by the last pay call,
 * and requestWxPay is separate from this flow, reporting through PayResultCallback.
 */
package com.talvalio.manager_common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.tools.CommonHelper;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.ApiRequests;
import com.talvalio.R;
import com.melvolor.models.LibWXPay;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付类
 */

public class PayManager {

    /**
     * Set only by init; pay, the SDK callback and every toast dereference it, so calling them
     * before init fails on a null Activity.
     */
    private Activity activity;
    private ProgressDialog progressDialog;

    /**
     * Channel of the most recent pay call, 0 for Alipay and 1 for WeChat; clearPay reads it
     * afterwards to decide whether to detach WeChat.
     */
    private int payType;  //支付类型
    /**
     * Optional; every notification checks it for null, so with no listener set the user only sees
     * the toasts.
     */
    private PaymentListener paymentListener;

    public void setPaymentListener(PaymentListener paymentListener) {
        this.paymentListener = paymentListener;
    }

    /**
     * 支付结果的监听
     */
    public interface PaymentListener {
        void onPaySuccess();

        void onPayFailed(String err);

        void onPayCancel();

        /**
         * Called first for every SDK result, before the success, cancel or failure branch, and
         * also alone when WeChat cannot pay, so it marks the end of any attempt.
         */
        void onPayDone();
    }





    /**
     * 必须传递Acitivity参数
     *
     * @param activity
     */
    public void init(Activity activity) {
        this.activity = activity;
        initBeeCloud(activity);

        //初始化提示消息对话框
        progressDialog = new ProgressDialog(activity);
        // The message comes from a string resource of the Activity, so init must be given a live
        // Activity, not a bare Context.
        progressDialog.setMessage(activity.getString(R.string.basetxt_please_nt_jump3230));
        progressDialog.setIndeterminate(true);
        // Cancelable lets the back key close the dialog while the SDK works; nothing in this class
        // links closing it to the payment request.
        progressDialog.setCancelable(true);
    }

    /**
     * 显示提示框
     */
    public void showProgress() {
        // Relies on init having built the dialog; dismissProgress, by contrast, accepts a null
        // dialog.
        progressDialog.show();
    }

    /**
     * 隐藏提示框
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 初始化BeeCloud的配置
     *
     * @param activity
     */
    private void initBeeCloud(Activity activity) {
        //支付环境
        String key = CommonHelper.getInstance(activity).getString("BeeCloud_app_key", "YOUR_BEECLOUD_APP_ID");
        // Credentials are read from stored key-value settings through CommonHelper, falling back
        // to the given defaults when a key is absent.
        String id = CommonHelper.getInstance(activity).getString("BeeCloud_app_secret", "YOUR_BEECLOUD_APP_SECRET");

        //测试的secret
        String testId = CommonHelper.getInstance(activity).getString("BeeCloud_app_test_secret", "YOUR_BEECLOUD_TEST_SECRET");

        // Sandbox off, so the SDK uses the app id and live secret passed on the next line.
        BeeCloud.setSandbox(false);
        BeeCloud.setAppIdAndSecret(key,id);

        //微信支付
        String err = BCPay.initWechatPay(activity, ProjectConfig.getInstance().getWechatAppId());
        // A non-null return from initWechatPay is an error text; it is only logged, and pay still
        // runs its own WeChat support checks later.
        if (err != null) {
            LogUtil.log("msgmsg", "微信初始化失败：" + err);
        }
    }

    /**
     * 支付方法
     *
     * @param billNo 订单的编号
     * @param price  支付的总钱数
     */
    public void pay(String billNo, int price, int payType) {
        //得到支付的方式
        this.payType = payType;

        LogUtil.log("amount" + price);
        // Only 0 (Alipay) and 1 (WeChat) have cases; any other payType sends nothing and fires no
        // listener method.
        switch (payType) {
            case 0:
                BCPay.PayParams payParams = new BCPay.PayParams();
                payParams.channelType = BCReqParams.BCChannelTypes.ALI_APP;
                payParams.billTitle = AppConfig.context.getResources().getString(R.string.basetxt_androidpayment2221);
                // price goes into billTotalFee unconverted, so the caller must pass it in the unit
                // the SDK expects.
                payParams.billTotalFee = price;
                payParams.billNum = billNo;

                // Asynchronous: the outcome arrives later through bcCallback, never as a return
                // value.
                BCPay.getInstance(activity).reqPaymentAsync(payParams, bcCallback);
                break;

            case 1:
                //检查是否支持微信支付
                if (BCPay.isWXAppInstalledAndSupported() &&
                        BCPay.isWXPaySupported()) {

                    // Reached only when the WeChat app is installed and supports payment, as
                    // checked just above.
                    BCPay.PayParams payParams1 = new BCPay.PayParams();
                    payParams1.channelType = BCReqParams.BCChannelTypes.WX_APP;
                    payParams1.billTitle = AppConfig.context.getResources().getString(R.string.basetxt_andrew_payment2018);
                    payParams1.billTotalFee = price;        //支付的钱数
                    payParams1.billNum = billNo;            //订单的编号

                    BCPay.getInstance(activity).reqPaymentAsync(payParams1, bcCallback);
                } else {
                    // When WeChat cannot pay, the user gets a toast and the listener gets
                    // onPayDone only, never onPayFailed.
                    Toast.makeText(activity, AppConfig.context.getResources().getString(R.string.basetxt_you_havpported7857), Toast.LENGTH_LONG)
                            .show();

                    if (paymentListener != null) {
                        paymentListener.onPayDone();
                    }
                }
                break;
        }
    }


    /**
     * One callback shared by both channels; its branching runs inside runOnUiThread so toasts and
     * listener calls happen on the main thread.
     */
    BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(final BCResult bcResult) {
            //获得支付结果
            final BCPayResult bcPayResult = (BCPayResult) bcResult;

            if (paymentListener != null) {
                // Runs on the thread that delivered the result, before the UI-thread work is
                // queued, so it always precedes the success, cancel or failure call.
                paymentListener.onPayDone();
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String result = bcPayResult.getResult();
                    // Exact string comparison: SUCCESS, CANCEL, FAIL and UNKNOWN each have a
                    // branch and any other value falls to the last one.
                    if (result.equals("SUCCESS")) {
                        //支付成功

                        Toast.makeText(activity, AppConfig.context.getResources().getString(R.string.basetxt_payment_success1512), Toast.LENGTH_LONG).show();

                        if (paymentListener != null) {
                            paymentListener.onPaySuccess();
                        }
                    } else if (result.equals("CANCEL")) {
                        //支付取消

                        if (paymentListener != null) {
                            paymentListener.onPayCancel();
                        }

                        Toast.makeText(activity, AppConfig.context.getResources().getString(R.string.basetxt_cancellpayment2312), Toast.LENGTH_LONG).show();

                    } else if (result.equals("FAIL")) {
                        //支付失败
                        String msgsmg = "支付失败, 原因: " + bcPayResult.getErrCode() +
                                " # " + bcPayResult.getErrMsg() +
                                " # " + bcPayResult.getDetailInfo();

                        // Default text is "code # message # detail"; e.g. code 7, message X and
                        // detail Y give the prefix followed by "7 # X # Y". It is replaced by a
                        // resource text when the message is PAY_FACTOR_NOT_SET and the detail
                        // starts with another resource string.
                        if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET") &&
                                bcPayResult.getDetailInfo().startsWith(AppConfig.context.getResources().getString(R.string.basetxt_alipay_rameter1615))) {
                            msgsmg = AppConfig.context.getResources().getString(R.string.basetxt_paymentenience150129);
                        }

                        // The toast stays generic; the detailed text reaches only the log and
                        // onPayFailed.
                        Toast.makeText(activity, AppConfig.context.getResources().getString(R.string.basetxt_failure_to_pay1412), Toast.LENGTH_LONG).show();

                        LogUtil.log("msgsmg", msgsmg);
                        if(bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED")){
                        }

                        if (paymentListener != null) {
                            paymentListener.onPayFailed(msgsmg);
                        }
                    } else if (result.equals("UNKNOWN")) {
                        //支付结果未知
                        Toast.makeText(activity, AppConfig.context.getResources().getString(R.string.basetxt_order_sunknown2018), Toast.LENGTH_LONG).show();

                        if (paymentListener != null) {
                            // Unknown and unexpected results both report failure with an empty
                            // message, so a listener cannot tell them apart by text.
                            paymentListener.onPayFailed("");
                        }
                    } else {
                        Toast.makeText(activity, "invalid return", Toast.LENGTH_LONG).show();

                        if (paymentListener != null) {
                            paymentListener.onPayFailed("");
                        }
                    }
                }
            });
        }
    };

    /**
     * 清除支付的结果
     */
    public void clearPay() {
        try {
            // Only a WeChat payment detaches WeChat, while clear runs for either channel; any
            // exception is printed and swallowed so cleanup never throws to the caller.
            if (payType == 1) {
                BCPay.detachWechat();
            }
            BCPay.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }










    /**
     * 微信支付订单的回调
     */
    private PayResultCallback payCallback;

    public void setPayCallback(PayResultCallback payCallback) {
        this.payCallback = payCallback;
    }

    public interface PayResultCallback {
        void onData(LibWXPay.DataBean model);

        void onError(String err);
    }

    /**
     * Asks the server to create a WeChat order for the current user, the given project and amount;
     * the outcome goes to payCallback, not through pay.
     */
    public void requestWxPay(String prj_id, String total_fee) {
        Map<String, String> params = new HashMap<>();
        // The logged-in user's id is sent under the key "open_id".
        params.put("open_id", UserManager.getInstance().getUserId());
        params.put("project_id", prj_id);   //项目的id
        params.put("price", total_fee);     //支付的钱数

        ApiRequests.createMatchOrder(params, new Response.Listener<LibWXPay>() {
            @Override
            public void onResponse(LibWXPay response) {
                if (response != null) {
                    // Code 0 with data calls onData. Code 0 without data, a non-zero code, a null
                    // response and a Volley error each call onError, with the empty-data text, the
                    // server message, the fail text and the error text respectively.
                    if (response.getCode() == 0) {
                        if (response.getData() != null) {
                            if (payCallback != null) {
                                payCallback.onData(response.getData());
                            }
                        } else {
                            if (payCallback != null) {
                                payCallback.onError(AppConfig.dataEmptyMessage);
                            }
                        }
                    } else {
                        if (payCallback != null) {
                            payCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (payCallback != null) {
                        payCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (payCallback != null) {
                    payCallback.onError(AppConfig.dataErrorMessage);
                }

                // Logged after the callback so the caller hears of the error first.
                LogUtil.log("tag", "volleyError:" + volleyError);
            }
        });
    }
}
