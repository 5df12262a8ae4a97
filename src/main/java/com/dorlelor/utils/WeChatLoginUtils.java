/*
 * Wraps the WeChat OpenSDK for login. The first getInstance call builds the API object, registers
 * the configured app id with WeChat, and keeps that context for the life of the singleton; later
 * calls ignore the context they pass. login sends an authorization request, and the outcome
 * arrives later through the SDK's response callback, not from this method.
 */
package com.dorlelor.utils;

import android.content.Context;

import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatLoginUtils {

    private Context context;
    private IWXAPI wxApi;
    private static WeChatLoginUtils instance;

    private WeChatLoginUtils(Context context) {
        this.context = context;
        registerWxApp();
    }

    public static WeChatLoginUtils getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatLoginUtils(context);
        }

        return instance;
    }

    private void registerWxApp() {
        wxApi = WXAPIFactory.createWXAPI(context, ProjectConfig.getInstance().getWechatAppId(), true);
        wxApi.registerApp(ProjectConfig.getInstance().getWechatAppId());
        LogUtil.info("msgWeixinUtils", "registerApp");
    }

    /**
     * 微信登录
     */
    public void login(String transaction) {
        LogUtil.info("tag", "微信登录");
        if (wxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for access to profile information. WeChat echoes state back in
            // the response, so the receiver can match it to this request.
            req.scope = "snsapi_userinfo";
            req.state = "WeTalvaLio_WeChat_Login";
            req.transaction = transaction;
            wxApi.sendReq(req);
        } else {
            ToastUtils.show("您还没有安装微信客户端");
        }
    }

}
