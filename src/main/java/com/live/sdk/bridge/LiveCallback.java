/*
 * Host-side hooks that the live module calls through the single instance stored in
 * PaymentNavigator. AccountNotifier calls onLogout, and PaymentNavigator calls onShare and
 * onShareTo. None of these calls has any effect until an implementation is registered with
 * setCallback.
 */
package com.live.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.talletia.zgtclive.models.ZgTcShareOnLineBean;

/**
 * 直播模块需要宿主应用完成的动作（分享、退出登录、打开页面等）
 */
public interface LiveCallback {

    /**
     * When called from PaymentNavigator.share, this receives a null view.
     */
    void onShare(View v, Activity activity, ZgTcShareOnLineBean data);

    void onLogout(Context context);

    void onOpenMine(Context context);

    void onTradeSuccess(Context context, String value);

    void onTradeFailure(Context context, String value);

    void onLiveFinished(Context context);

    void onCountdownFinished(Context context);

    void onShareTo(Context context, String value, String btid, String type, String courseId, String tagStr);

    void onLiveStatusChanged(Context context, int onlineStatus, boolean isShareButtonEffective);

    void onPlayback(Context context, String value);
}
