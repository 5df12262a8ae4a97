/*
 * Reports the outcome of sending sentMessage to MsgGroupManager.dispatchSendResult, together with
 * the LocalMsgModel given at construction, which may be null. Unlike SendCallback, the message is
 * held directly rather than through a reference filled in later.
 */
package com.melnodex.model_message.group_event

import com.melnodex.model_message.models.LocalMsgModel
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.zalrabex.bl.log.Logger

/**
 * IM发送返回
 */
internal class SendResultCallback(
    private val peer: String,
    private val manager: MsgGroupManager,
    private val groupType: Int,
    private val sentMessage: V2TIMMessage,
    private val model: LocalMsgModel?,
) : V2TIMSendCallback<V2TIMMessage?> {
    override fun onProgress(progress: Int) {
    }

    override fun onSuccess(message: V2TIMMessage?) {
        // A successful send with a null message reports status -1, the same value used for
        // failure, so the manager cannot tell these apart.
        val msgStatus = message?.status ?: -1
        Logger.info("send C2C " + peer + " ok" + msgStatus)
        manager.dispatchSendResult(
            groupType,
            peer,
            sentMessage,
            msgStatus,
            model
        )
    }

    override fun onError(erroCode: Int, errorMsg: String?) {
        Logger.error("send C2C message failed. code: $erroCode errmsg: $errorMsg")
        manager.dispatchSendResult(
            groupType,
            peer,
            sentMessage,
            -1,
            model
        )
    }
}
