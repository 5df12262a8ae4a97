/*
 * Callback interface for message results: MessageDispatcher calls onSptDataMessage for type 4103
 * messages, and the other two methods deliver AppMessage and StopMessage results.
 */
package com.coloros.mcssdk.callback;

import android.content.Context;

import com.coloros.mcssdk.message.AppMessage;
import com.coloros.mcssdk.message.SptDataMessage;
import com.coloros.mcssdk.message.StopMessage;

public interface MessageCallback {
    void onSptDataMessage(Context context, SptDataMessage sptDataMessage);

    void onRegisterResult(Context mContext, AppMessage appMessage);

    void onUnregisterResult(Context context, StopMessage stopMessage);
}
