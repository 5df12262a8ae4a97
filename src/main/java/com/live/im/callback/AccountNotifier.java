/*
 * Asks the host's registered LiveCallback to log out when the account is forced offline; if no
 * callback is registered, nothing happens.
 */
package com.live.im.callback;

import android.content.Context;

import com.live.sdk.bridge.LiveCallback;
import com.live.sdk.bridge.PaymentNavigator;

/**
 * 直播 IM 账号状态通知
 */
public class AccountNotifier {

    /**
     * 账号在其他地方登录被挤下线：交给宿主退出登录
     */
    public static void onForceOffline(Context context) {
        LiveCallback callback = PaymentNavigator.getCallback();
        if (callback != null) {
            callback.onLogout(context);
        }
    }
}
