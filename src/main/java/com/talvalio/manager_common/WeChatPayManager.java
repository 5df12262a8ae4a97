/*
 * Connects WeChat payment to the BeeCloud SDK and turns its result into a message for the caller.
 * initWeChatPay uses reflection to write the app id into BCCache and to install this class's
 * callback into BCPay, so it has to run before a payment result is expected. startWeChatPay then
 * builds the order bean and hands it to WeChatPayUtils. When BeeCloud reports back, the result is
 * mapped to a localized string on the UI thread and passed to PayCallback, with an empty string
 * meaning success.
 */
package com.talvalio.manager_common;

import android.app.Activity;
import android.text.TextUtils;

import cn.beecloud.BCCache;
import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.WeChatPayUtils;
import com.dorlelor.utils.tools.CommonHelper;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.R;
import com.melvolor.models.LibWXPay;

import java.lang.reflect.Field;

/**
 * 微信支付管理类
 */
public class WeChatPayManager {

    private Activity activity;
    private PayCallback payCallback;

    public interface PayCallback {
        void onPayResult(String message);
    }

    public WeChatPayManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 初始化微信支付
     */
    public void initWeChatPay(String wxAppId) {
        BCPay bcPay = BCPay.getInstance(activity);

        BCCache bcCache = BCCache.getInstance();
        try {
            LogUtil.d("wxAppid:" + wxAppId + "  temp:" + CommonHelper.getInstance(activity).getString("app_id_wx", ProjectConfig.getInstance().getWechatAppId()));
            // A null or empty wxAppId falls back to the stored app_id_wx value, and that in turn
            // defaults to ProjectConfig's WeChat app id.
            setFieldByReflection(bcCache, "cn.beecloud.BCCache", "wxAppId", TextUtils.isEmpty(wxAppId) ?
                    CommonHelper.getInstance(activity).getString("app_id_wx", ProjectConfig.getInstance().getWechatAppId()) : wxAppId);
            // Writes BCPay's payCallback field directly, so BeeCloud's result dispatch lands in
            // beeCloudCallback below.
            setFieldByReflection(bcPay, "cn.beecloud.BCPay", "payCallback", beeCloudCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置字段
     */
    private static void setFieldByReflection(Object obj, String className,
                                             String filedName, Object filedVaule) throws SecurityException, IllegalArgumentException {
        // All failures, including a missing class or field, are caught and printed here, so
        // callers never see an exception and a failed write leaves the field unchanged.
        try {
            Class cls = Class.forName(className);
            Field field;

            field = cls.getDeclaredField(filedName);
            field.setAccessible(true);
            field.set(obj, filedVaule);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置支付回调
     */
    public void setPayCallback(PayCallback callback) {
        this.payCallback = callback;
    }

    /**
     * 开始微信支付
     */
    public void startWeChatPay(String wxAppId, String nonceStr, String mchId, String prepayId, String sign, String time) {
        LibWXPay.DataBean dataBean = new LibWXPay.DataBean();
        dataBean.setNonce_str(nonceStr);
        dataBean.setMch_id(mchId);
        dataBean.setPrepay_id(prepayId);
        dataBean.setSign(sign);
        // time must parse as a long, otherwise Long.parseLong throws NumberFormatException before
        // any payment starts.
        dataBean.setTime(Long.parseLong(time));
        WeChatPayUtils.getInstanceWithAppId(activity, wxAppId).pay(dataBean);
    }

    /**
     * BeeCloud响应回调
     */
    private BCCallback beeCloudCallback = new BCCallback() {
        // beeCloudCallback is an instance field initialised before the constructor body runs, so
        // it already exists when initWeChatPay installs it; activity is only read later, inside
        // done().
        @Override
        public void done(final BCResult bcResult) {
            LogUtil.log("tag", "微信支付回调");
            final BCPayResult bcPayResult =
                    (BCPayResult) bcResult;

            // Switches to the UI thread so the caller's callback may touch views; the message is
            // built there too.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String result = bcPayResult.getResult();
                    String message = "";
                    if (result.equals("SUCCESS")) {
                        // Success is signalled by an empty message, so callers must treat "" as
                        // paid.
                        message = "";
                    } else if (result.equals("CANCEL")) {
                        message = activity.getString(R.string.basetxt_cancellpayment2312);
                    } else if (result.equals("FAIL")) {
                        message = activity.getString(R.string.show_pay_fail_reason) + " " + bcPayResult.getErrCode() + " # "
                                + bcPayResult.getErrMsg() + " # " + bcPayResult.getDetailInfo();
                    } else if (result.equals("UNKNOWN")) {
                        message = activity.getString(R.string.basetxt_order_sunknown2018);
                    } else { // 不应该出现的情况
                        message = "invalid return";
                    }
                    LogUtil.e("log", "微信支付回调:" + message);

                    if (payCallback != null) {
                        payCallback.onPayResult(message);
                    }
                }
            });
        }
    };
}
