/*
 * Implements the push SDK's MessageCallback so that each of its three events writes one fixed
 * debug log line. The context and message arguments are never read, and no state is kept between
 * calls.
 */
package com.telrano.module_im.push;

import android.content.Context;

import com.coloros.mcssdk.callback.MessageCallback;
import com.coloros.mcssdk.message.AppMessage;
import com.coloros.mcssdk.message.SptDataMessage;
import com.coloros.mcssdk.message.StopMessage;
import com.zalrabex.bl.log.Logger;

/**
 * OPPO 离线推送注册结果的回调，只记录日志
 */
public class OppoPushCallback implements MessageCallback {

    @Override
    public void onSptDataMessage(Context context, SptDataMessage sptDataMessage) {
        Logger.debug("oppo push message");
    }

    @Override
    public void onRegisterResult(Context mContext, AppMessage appMessage) {
        // Register success and failure are not told apart here; both log the same text.
        Logger.debug("oppo push register result");
    }

    @Override
    public void onUnregisterResult(Context context, StopMessage stopMessage) {
        Logger.debug("oppo push unregister result");
    }
}
