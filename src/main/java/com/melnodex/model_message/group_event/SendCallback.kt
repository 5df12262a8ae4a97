/*
 * Forwards a send outcome to MsgGroupManager.dispatchSendResult with no local model. On success it
 * reports the returned message status, or -1 if the SDK passes null; on failure it reports -1.
 */
package com.melnodex.model_message.group_event

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.zalrabex.bl.log.Logger
import kotlin.jvm.internal.Ref

/**
 * 消息发送回调，消息取自 msgRef
 */
internal class SendCallback(
    private val peer: String,
    private val manager: MsgGroupManager,
    private val groupType: Int,
    private val msgRef: Ref.ObjectRef<V2TIMMessage>,
) : V2TIMSendCallback<V2TIMMessage> {
    override fun onProgress(progress: Int) {
    }

    /**
     * Both branches pass msgRef.element, not the message the SDK hands back.
     */
    override fun onSuccess(message: V2TIMMessage?) {
        val msgStatus = message?.status ?: -1
        Logger.info("send C2C " + peer + " ok" + msgStatus)
        Logger.debug("imMsg", "sendMessage onSuccess nickName:${message?.nickName ?: ""}")
        manager.dispatchSendResult(
            groupType,
            peer,
            msgRef.element!!,
            msgStatus,
            null
        )
    }

    override fun onError(erroCode: Int, errorMsg: String?) {
        Logger.error("send  message failed.$peer code: $erroCode errmsg: $errorMsg")
        manager.dispatchSendResult(
            groupType,
            peer,
            msgRef.element!!,
            -1,
            null
        )
    }
}
