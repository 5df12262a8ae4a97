/*
 * Handles the broadcast sent when a notification is tapped. It opens the main page at tab index 1
 * through ARouter and passes on any live-room info.
 */
package com.telrano.module_im.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalrabex.bl.log.Logger;

/**
 * 用户点击通知到首页时，发送的广播
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // liveInfo stays empty if the intent is null; getStringExtra returns null when the extra
        // is absent.
        String liveInfo="";
        if (intent!=null) {
            liveInfo=intent.getStringExtra("liveInfo");
            Logger.info("我收到消息推送 NotificationClickReceiver"+liveInfo);
        }
        // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP with
        // SINGLE_TOP reuses an existing main activity instead of stacking a new one.
        ARouter.getInstance().build("/jduo/main")
                .withString("ToJDMainPage", "notify")
                .withInt("index", 1)
                .withString("liveInfo", liveInfo)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);
    }
}
