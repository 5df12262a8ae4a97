/*
 * Registers the app's id with the WeChat open SDK each time this receiver gets a broadcast: it
 * logs the id, creates an IWXAPI for the context and calls registerApp.
 */
package com.zalrabex.duoteach.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrabex.bl.log.Logger;

public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String WeChatAppId = "YOUR_WECHAT_APP_ID";
		Logger.debug("tag", "WeChatAppId:" + WeChatAppId);

		IWXAPI msgApi = WXAPIFactory.createWXAPI(context, WeChatAppId, false);
		msgApi.registerApp(WeChatAppId);

	}
}
