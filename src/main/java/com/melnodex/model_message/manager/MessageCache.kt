/*
 * Holds one message group's shared state: three concurrent queues for IM reports, locally received
 * messages and retries, a per-key counter map, a listener, and the group id and type. setGroupInfo
 * sets the id and type together. Producers append through the synchronized enqueue methods. The
 * queues are public, so callers can also read from them directly.
 */
package com.melnodex.model_message.manager

import com.melnodex.model_message.models.LocalMsgModel
import com.melnodex.model_message.models.UpIMModel
import com.zalrabex.bl.log.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

class MessageCache {
    private var imGroupType = 0 //IM组的类型
    var imGroupId = ""          //IM组的id
        private set

    //上报IM的消息队列
    val upIMQueue = ConcurrentLinkedQueue<UpIMModel>()

    //本地待接受消息队列
    val localQueue = ConcurrentLinkedQueue<LocalMsgModel>()

    //重传队列
    val retryQueue = ConcurrentLinkedQueue<LocalMsgModel>()

    @Synchronized
    fun enqueueUpIM(imModel: UpIMModel) {
        upIMQueue.add(imModel)
    }



    @Synchronized
    fun enqueueLocal(msgModel: LocalMsgModel) {
        localQueue.add(msgModel)
        // ConcurrentLinkedQueue.size walks the whole queue, so each local enqueue costs time in
        // proportion to the queue's length.
        Logger.logInfo("测试当前队列的个数" + localQueue.size)
    }


    @Synchronized
    fun enqueueRetry(msgModel: LocalMsgModel) {
        retryQueue.add(msgModel)
    }


    //记录收到的k的未确认个数数
    val counts = ConcurrentHashMap<String, Int>()

    //回调
    var callback: MsgGroupManager.MsgGroupListener? = null

    fun setGroupInfo(imGroupType: Int, groupId: String) {
        this.imGroupId = groupId
        this.imGroupType = imGroupType
    }
}
