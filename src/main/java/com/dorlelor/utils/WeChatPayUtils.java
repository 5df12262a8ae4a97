/*
 * Wraps WeChat OpenSDK payment behind one shared instance. Construction resolves an app id, then
 * creates and registers the API object with it. pay turns server-issued prepay data into a PayReq
 * and sends it to the WeChat app. Whichever getInstance method runs first fixes the context and
 * the app id, and later calls to either method return that instance and ignore their arguments.
 */
package com.dorlelor.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dorlelor.R;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.tools.CommonHelper;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.melvolor.models.LibWXPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPayUtils {

    private Context context;
    private IWXAPI wxApi;
    private static WeChatPayUtils instance;
    private String appId;

    private WeChatPayUtils(Context context) {
        this.context = context;
        registerWxApp();
    }

    private WeChatPayUtils(Context context, String wxAppId) {
        this.context = context;
        registerWxAppWithId(wxAppId);
    }

    public static WeChatPayUtils getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatPayUtils(context);
        }
        return instance;
    }

    public static WeChatPayUtils getInstanceWithAppId(Context context, String wxAppId) {
        if (instance == null) {
            instance = new WeChatPayUtils(context, wxAppId);
        }
        return instance;
    }

    private void registerWxApp() {
        // A stored app_id_wx value wins over the configured id, which is used only as the default
        // when that key is absent.
        appId = CommonHelper.getInstance(context).getString("app_id_wx", ProjectConfig.getInstance().getWechatAppId());
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        wxApi.registerApp(appId);
        LogUtil.info("msgWeixinUtils", "registerApp");

        LogUtil.info("tag", "WeChatAppId:" + appId);
    }

    private void registerWxAppWithId(String wxAppId) {
        // An explicit non-empty id takes priority, while null or empty falls back to the same
        // lookup as registerWxApp.
        if (TextUtils.isEmpty(wxAppId)) {
            this.appId = CommonHelper.getInstance(context).getString("app_id_wx", ProjectConfig.getInstance().getWechatAppId());
        } else {
            this.appId = wxAppId;
        }
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        wxApi.registerApp(appId);
        LogUtil.info("msgWeixinUtils", "registerApp");
        LogUtil.info("tag", "WeChatAppId:" + appId);
    }

    /**
     * 调起微信支付
     */
    public void pay(LibWXPay.DataBean wxPayBean) {
        if (wxApi.isWXAppInstalled()) {
            LogUtil.print("跳转微信支付");
            PayReq payReq = new PayReq();
            // The app id comes from this instance, not from wxPayBean, so it must be the id the
            // server used when it created and signed the order.
            payReq.appId = appId;
            payReq.partnerId = wxPayBean.getMch_id();
            payReq.prepayId = wxPayBean.getPrepay_id();
            // Sign=WXPay is the fixed package value WeChat expects for in-app payments.
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = wxPayBean.getNonce_str();
            // The bean's time becomes a decimal string because PayReq takes the timestamp as a
            // string.
            payReq.timeStamp = String.valueOf(wxPayBean.getTime());
            payReq.sign = wxPayBean.getSign();
            wxApi.sendReq(payReq);

        } else {
            ToastUtils.show(context.getString(R.string.no_install_wx));
        }
    }

}
