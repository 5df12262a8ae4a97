/*
 * Passes an incoming message to the callback. Only messages whose type is 4103 reach
 * onSptDataMessage; a null message, a null callback or any other type is dropped without a call.
 */
package com.coloros.mcssdk.dispatch;

import android.content.Context;

import com.coloros.mcssdk.callback.MessageCallback;
import com.coloros.mcssdk.message.BaseMessage;
import com.coloros.mcssdk.message.SptDataMessage;

public final class MessageDispatcher implements MessageHandler {

    @Override
    public final void dispatch(Context context, BaseMessage iMessage, MessageCallback messageCallback) {
        if (iMessage == null) return;
        // 4103: SptDataMessage 的类型
        if (iMessage.getType() == 4103) {
            // The cast works because SptDataMessage.getType returns 4103; any other class that
            // returned 4103 would throw ClassCastException here.
            SptDataMessage sptDataMessage = (SptDataMessage) iMessage;
            if (messageCallback != null) {
                messageCallback.onSptDataMessage(context, sptDataMessage);
            }
        }
    }
}
