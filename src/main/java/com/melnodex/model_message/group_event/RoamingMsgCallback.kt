/*
 * Turns the result of a roaming-history fetch into a LocalMsgModel and hands it to
 * MsgGroupManager.dispatchReadHistory, carrying over the peer, group type, search key and search
 * time from the request. A failed fetch still dispatches a model, without a message list. A
 * success with an empty peer dispatches nothing.
 */
package com.melnodex.model_message.group_event

import com.melnodex.model_message.models.LocalMsgModel
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.zalrabex.bl.log.Logger

/**
 * 获取漫游消息回调
 */
internal class RoamingMsgCallback(
    private val peer: String,
    private val manager: MsgGroupManager,
    private val groupType: Int,
    private val searchKey: String,
    private val searchTime: Long,
) : V2TIMValueCallback<List<V2TIMMessage>> {
    override fun onSuccess(messages: List<V2TIMMessage>?) {
        if (peer.isNotEmpty()) {
            Logger.info("获取漫游消息 $peer 个数 ${(messages?.size ?: 0)}")
            Logger.info("imMsg","获取漫游消息 $peer 个数 ${(messages?.size ?: 0)}")
            val model = LocalMsgModel()
            // type is read from the manager when the reply arrives, while groupTye keeps the value
            // captured at request time; the two differ if the current group changed meanwhile.
            model.type = manager.currentGroupType
            model.noReadNum = messages?.size ?: 0
            model.noReadList = messages
            model.peer = peer
            model.groupTye = groupType
            model.searchKey = searchKey
            model.searchTime = searchTime
            manager.dispatchReadHistory(model)
        } else {
            Logger.info("获取漫游消息时 回话ID为空")
        }
    }

    override fun onError(code: Int, msg: String?) {
        Logger.info("获取漫游消息${code}具体错误$msg")
        Logger.info("imMsg","获取漫游消息${code}具体错误$msg")
        val model = LocalMsgModel()
        model.type = manager.currentGroupType
        model.peer = peer
        model.groupTye = groupType
        model.searchKey = searchKey
        model.searchTime = searchTime
        manager.dispatchReadHistory(model)
    }
}
