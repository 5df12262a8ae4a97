/*
 * Holds the shared message queues and the current IM group. Producers add to the pending-local,
 * backup and upload queues through synchronized enqueue methods. The queues are concurrent, so
 * other code can poll them without that lock. The group id and type change only through
 * setGroupInfo.
 */
package com.melnodex.model_message.group_event

import com.melnodex.model_message.models.LocalMsgModel
import com.melnodex.model_message.models.UpIMModel
import com.zalrabex.bl.log.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 消息队列及当前群信息
 */
class MsgQueueManager {
    var listener: MsgGroupManager.MsgListener? = null
    val upImQueue = ConcurrentLinkedQueue<UpIMModel>()
    val localMsgQueue = ConcurrentLinkedQueue<LocalMsgModel>()
    val localMsgBackup = ConcurrentLinkedQueue<LocalMsgModel>()
    val sendCounts = ConcurrentHashMap<String, Int>()
    var imGroupId = ""
        private set
    private var groupType = 0

    @Synchronized
    fun enqueueLocalMsg(model: LocalMsgModel) {
        localMsgQueue.add(model)
        // size walks the whole concurrent queue, so this log costs time linear in the queue
        // length.
        Logger.info("测试当前队列的个数${localMsgQueue.size}")
    }

    @Synchronized
    fun enqueueBackupMsg(model: LocalMsgModel) {
        localMsgBackup.add(model)
    }

    @Synchronized
    fun enqueueUpIMMsg(model: UpIMModel) {
        upImQueue.add(model)
    }

    fun setGroupInfo(groupType: Int, imGroupId: String) {
        this.imGroupId = imGroupId
        this.groupType = groupType
    }
}
