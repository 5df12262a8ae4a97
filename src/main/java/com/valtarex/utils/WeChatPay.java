/*
 * Builds a WeChat API client for one app id and sends a payment request from the fields returned
 * by the order call. Every factory method creates and registers a fresh instance; none caches one.
 */
package com.valtarex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.melvolor.models.LibWXPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtarex.R;
import com.zalrabex.billing.utils.ToastUtils;

import app.display.PrefsHelper;

/**
 * 调起微信支付。appId 为空时使用本地保存的 app_id_wx。没有安装微信时只提示，不发请求。
 */
public class WeChatPay {

    private final Context context;
    private final String appId;
    private final IWXAPI wxApi;

    private WeChatPay(Context context, String appId) {
        this.context = context;
        // An empty or null appId falls back to the saved value, read once here. The client and
        // every later request use the resolved id.
        this.appId = TextUtils.isEmpty(appId)
                ? PrefsHelper.getInstance(context).getString("app_id_wx", "") : appId;
        wxApi = WXAPIFactory.createWXAPI(context, this.appId, true);
        wxApi.registerApp(this.appId);
    }

    public static WeChatPay create(Context context, String appId) {
        return new WeChatPay(context, appId);
    }

    public static WeChatPay getInstance(Context context, String appId) {
        return new WeChatPay(context, appId);
    }

    public static WeChatPay getInstance(Context context) {
        return new WeChatPay(context, "");
    }

    public void pay(LibWXPay.DataBean bean) {
        pay(bean.getNonce_str(), bean.getMch_id(), bean.getPrepay_id(), bean.getSign(), String.valueOf(bean.getTime()));
    }

    /** 按下单接口返回的参数发起支付 */
    public void pay(String nonceStr, String partnerId, String prepayId, String sign, String timeStamp) {
        // Without WeChat installed, only a toast is shown and no request is built. In either case
        // this method reports nothing back.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show(context.getString(R.string.no_install_wx));
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        // The package value is the same fixed string for every request; the other fields come
        // straight from the caller.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        wxApi.sendReq(req);
    }
}
