package com.coloros.mcssdk;

import android.content.Context;

import com.coloros.mcssdk.callback.MessageCallback;
import com.coloros.mcssdk.message.AppMessage;

/**
 * Stand-in for the OPPO push SDK's entry point, which no registry serves. Push registration is a
 * device and vendor service that is not here: no device supports it, and a registration is
 * answered at once with a failed result.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public void register(Context context, String appKey, String appSecret, MessageCallback callback) {
        if (callback != null) {
            callback.onRegisterResult(context, new AppMessage(AppMessage.RESULT_FAILED));
        }
    }
}
