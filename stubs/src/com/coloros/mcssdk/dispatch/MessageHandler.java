package com.coloros.mcssdk.dispatch;

import android.content.Context;

import com.coloros.mcssdk.callback.MessageCallback;
import com.coloros.mcssdk.message.BaseMessage;

/**
 * Stand-in part of the OPPO push SDK, which no registry serves: hands a received message to the
 * app's callback.
 */
public interface MessageHandler {
    void dispatch(Context context, BaseMessage message, MessageCallback callback);
}
