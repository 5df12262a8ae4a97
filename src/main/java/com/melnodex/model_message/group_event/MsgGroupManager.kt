/*
 * Coordinates the chat pages of an instant-messaging client. Callers hand events to per-page
 * queues through the dispatch methods, and one background worker thread takes them off, stores
 * messages in the local database and reports changes to the page's MsgListener. A page must be
 * registered with enterPeer first, because every dispatch looks up that page's MsgQueueManager and
 * drops the event when none exists. The worker serves the page on screen first, then pending user
 * and group records, then every other registered page, and it sleeps on a shared lock until
 * notifyWorker wakes it. List positions recorded in each queue's sendCounts tie later send,
 * upload, download and menu events back to the row they change, while outgoing messages go through
 * IMManager with callbacks that feed their results back in as events.
 */
package com.melnodex.model_message.group_event

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.text.TextUtils
import android.util.Log
import com.telrano.module_im.chat.IMManager
import com.telrano.module_im.models.MsgChatItemModel
import com.telrano.module_im.models.MsgUserModel
import com.valtarex.UserSession
import com.valtarex.baseview.BaseNetModel
import com.valtarex.dao.MsgDetailDao
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.model.LocalDbUserModel
import com.valtarex.utils.CallBackUtil
import com.melnodex.model_message.listener.UserLoadCallback
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.json.JsonParser
import com.melnodex.model_message.models.LocalMsgModel
import com.melnodex.model_message.models.MsgAudioModel
import com.melnodex.model_message.models.MsgImageModel
import com.melnodex.model_message.models.MsgTxtModel
import com.melnodex.model_message.models.MsgVideoModel
import com.melnodex.model_message.models.NDownIMModel
import com.melnodex.model_message.models.UpIMModel
import com.melnodex.model_message.services.NDownServices
import com.melnodex.model_message.services.NUpServices
import com.melnodex.model_message.views.UserInfoFetcher
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.zalrabex.bl.base.AppContext
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.utils.BitmapLoader
import app.display.FileDownloadUtil
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.FileUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.MediaPlayerHelper as AudioPlayer
import org.json.JSONObject
import java.util.ArrayList
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.LazyThreadSafetyMode

/**
 * All mutable state here is shared between the threads that call the public methods and the worker
 * thread, which is an inner class and reads these fields directly. Constructing an instance runs
 * init, which starts a worker thread of its own, so each construction adds another running worker;
 * the companion holds one lazily built instance.
 */
class MsgGroupManager {

    // 事务类型的定义
    val typeLoadHistory = 800 // 进入页面读取消息
    /**
     * Codes in this group go into LocalMsgModel.type. Page-entry events (800) travel on the backup
     * queue and are recognized by that queue, not by their code. run() saves a localMsgMap entry's
     * user response or group list only when the entry carries 801; entries with any other type are
     * released without saving when their uid comes up.
     */
    val typeReceive = 801 // 用户及群组信息入库
    /**
     * Set by dispatchReadOnline; dealQueue sends such events to dealReceiveMsg, which stores the
     * message, adds it to an open page and reports the conversation as read.
     */
    val typeRevokeMsg = 802 // 收到在线消息
    /**
     * Set by dispatchPullRefresh; the worker then loads the page of local rows that
     * queryGroupMessages returns for topTime with direction -1, but only while the page still has
     * a listener.
     */
    val typeTopRefresh = 803 // 顶部下拉刷新数据
    private val typeUnused = 804 // 未使用
    /**
     * Set by the four dispatchLocal methods; send_custom_type then picks which sendLocal method
     * builds the outgoing message.
     */
    val typeSendLocal = 805 // 发送本地消息
    /**
     * Set by dispatchSendResult from the send callbacks; dealSendResult writes the result to the
     * database and to the sending row.
     */
    val typeSendResult = 806 // 消息发送结果

    /**
     * Set by dispatchUpload; dealUploadDone reports the finished item's status to the row recorded
     * for it.
     */
    val typeUpload = 807 // 上传完成
    /**
     * Set by dispatchDownload; the worker calls onDownloadDone only when the message id has a
     * recorded position in that page's sendCounts.
     */
    var typeDownload = 808 // 下载完成
        private set
    /**
     * dispatchReceive overwrites the event's own type with this code before queuing, and
     * dealMenuMsg then branches on munuType for resend, delete or forward.
     */
    var typeLocalUpdate = 809 // 菜单操作 删除 重发 转发
        private set
    /**
     * Handled by dealRoamingMsg, which stores and shows the message like a live one but takes the
     * group type from toPeerType and does not report the conversation as read.
     */
    var typeRoamingSync = 810 // 收到消息 不上报已读
        private set

    // 事务管理的本地变量
    var managerName = "" // 事务处理器的代号
        private set
    /**
     * Id of the page on screen, empty when none. The worker serves this page first, the
     * dispatchLocal methods send to it, and most listener callbacks fire only when the event's
     * peer equals it; the comparison uses isEqualOrBothEmpty, so two empty ids count as equal.
     */
    var currentPeer = "" // 当前页面的标识
        private set
    var isEnabled = true // 是否启用

    // 队列相关内容
    val downloadQueue = ConcurrentLinkedQueue<NDownIMModel>() // 下载进度队列
    /**
     * A plain ArrayList read by the worker and changed through removeUserData; while it is
     * non-empty run() does not pause for lack of pages, and it handles the element at index 0 once
     * per pass.
     */
    val needLoadUsers = ArrayList<String>() // 需要加载的用户信息
    /**
     * Keyed by uid; an entry of type typeReceive carries either a network user response or a group
     * info list for run() to save.
     */
    val localMsgMap = ConcurrentHashMap<String, LocalMsgModel>() // 待入库的用户数据
    /**
     * Last in, first out: loadNextPendingUser pops the uid queued most recently, so under a
     * backlog the newest request loads first. A uid queued twice appears twice here but only once
     * in waitingUsers, so the second pop finds no callback and is only logged.
     */
    private val pendingUserStack = Stack<String>() // 排队等待加载的用户
    /**
     * Callback of each queued uid; queuing the same uid again replaces the earlier callback.
     */
    private val waitingUsers = ConcurrentHashMap<String, UserLoadCallback?>() // 排队用户的回调
    /**
     * Uids whose fetch is running. Its size caps concurrent fetches in loadUserData, and entries
     * leave only through removeWaitingUser.
     */
    private val loadingUsers = ConcurrentHashMap<String, UserLoadCallback?>() // 正在加载的用户
    /**
     * One MsgQueueManager per page id. enterPeer creates entries and leavePeer keeps them, so a
     * page entered once keeps receiving queued events after it is left, though without a listener
     * to show them.
     */
    private val peerQueues = ConcurrentHashMap<String, MsgQueueManager>() // 页面对应的事务

    // 线程管理与数据缓存区域
    private val lock = Object() // 线程等待用的锁
    /**
     * Read and written only inside synchronized(lock). Several wake-ups that arrive before the
     * next wait collapse into one: the flag makes that wait return at once and is then cleared.
     */
    private var wakePending = false // 已唤醒但线程尚未进入等待
    /**
     * Started once by initWorker; its loop takes work from every queue in peerQueues.
     */
    private var workerThread: MsgWorkerThread? = null // 事务处理线程
    /**
     * Set by playAudio and by the download branch of playAudioUrl. playCurrentAudio dereferences
     * it with !!, so it must be set before that call; stopAudio and the completion callback reset
     * its playStatus.
     */
    private var currentMessage: MsgChatItemModel? = null // 当前播放中的音频消息
    /**
     * Listener captured at playback start; the completion callback and stopAudio report through
     * it, not through the page's current queue listener.
     */
    private var currentListener: MsgListener? = null // 当前播放音频的监听
    /**
     * Set together with currentPeer by enterPeer and reset to 0 by leavePeer; the dispatchLocal
     * methods copy it into the event as the group type.
     */
    internal var currentGroupType = 0 // 当前群组类型
    /**
     * Row index of currentMessage, passed with it to onMessageUpdate.
     */
    private var currentIndex = 0 // 当前播放中的位置
    private var threadPool: ExecutorService? = null
    /**
     * Serializes chat items and their payload models for outgoing messages; shared by the manager
     * and the worker.
     */
    val gson = Gson()

    init {
        // The name must exist before initWorker runs, because it becomes the worker thread's name;
        // it also prefixes the log lines so that several instances can be told apart.
        this.managerName = "事务处理器代号_" + hashCode()
        Logger.info("事物处理器 $managerName 初始化中")
        // The worker starts running here; with no pages and no pending users its first pass sleeps
        // in pauseWorker until a dispatch calls notifyWorker.
        initWorker()
    }

    /**
     * 初始化后台线程处理事务
     */
    private fun initWorker() {
        // The null check means repeated calls start no second thread.
        if (workerThread == null) {
            Logger.info("事物处理器 $managerName 初始化线程")
            workerThread = MsgWorkerThread(managerName)
            workerThread!!.start()
        }
        if (threadPool == null) {
            threadPool = Executors.newFixedThreadPool(3)
        }
    }

    /**
     * 唤醒线程
     */
    @Synchronized
    private fun notifyWorker() {
        // resumeRunning clears the worker's pause request and idle count first, so once woken it
        // does not go straight back to sleep on the checks at the top of its loop. Every dispatch
        // method ends with this call.
        workerThread?.resumeRunning()
        synchronized(lock) {
            Logger.info("事物处理器 $managerName 开锁中 " + lock.hashCode())
            // notify only wakes a thread already in lock.wait(); wakePending carries the wake-up
            // to a wait that starts later.
            wakePending = true
            lock.notify()
        }
    }

    /**
     * 播放音频
     */
    private fun playAudio(audioPath: String, msgListener: MsgListener?, model: MsgChatItemModel, i: Int) {
        // Marks the row as playing (playStatus 1) and refreshes it before playback starts; the
        // completion callback sets it back to 0.
        currentMessage = model
        currentIndex = i
        model.playStatus = 1
        currentListener = msgListener
        if (msgListener != null) {
            msgListener.onMessageUpdate(currentMessage!!, currentIndex)
        }
        // The completion lambda reads currentMessage, currentIndex and currentListener when
        // playback ends rather than the arguments, so it resets whichever message is current at
        // that moment.
        AudioPlayer.getInstance().play(audioPath, MediaPlayer.OnCompletionListener {
            if (currentMessage != null) {
                currentMessage!!.playStatus = 0
                if (currentListener != null) {
                    currentListener!!.onMessageUpdate(
                        currentMessage!!,
                        currentIndex
                    )
                }
            }
        }, PlayerErrorListener())
    }

    /**
     * 用户数据获取完毕 进行数据释放
     */
    private fun removeUserData(uid: String) {
        // Called once a uid's record is saved or given up on, from saveUserInfo, saveGroupInfo and
        // run(). The removals are guarded, but each call broadcasts typeRemoveUser with the uid
        // again. needLoadUsers.remove with a String removes the first equal element, not an index.
        Logger.info("即将移除用户数据 $uid")
        if (needLoadUsers.contains(uid)) {
            needLoadUsers.remove(uid)
        }
        if (localMsgMap.containsKey(uid)) {
            localMsgMap.remove(uid)
        }
        CallBackUtil.getInstanceLazy().dispatchMessage(MsgTypes.keyTable.typeRemoveUser, 0, 0, 0, uid)
    }

    /**
     * 语音已下载但本地状态未更新时 修正状态
     */
    private fun checkDownloadedVoice(position: Int, audio: MsgChatItemModel, msgListener: MsgListener?) {
        // Only the first database row matching the message id is checked. A row from someone else
        // with a status from 0 to 99 is raised to 100 and the page gets onSendProgress(100) for
        // it; for example, a voice message stored with status 0 by saveReceivedMessage becomes 100
        // the first time its file is found and played. Own messages (self 1) are left alone.
        val list = MsgLocalDbManager.instance
            .queryByKeyword(audio.id)
        if (list.isNotEmpty()) {
            val item = list[0]
            if (item != null) {
                val status =
                    item.optInt(MsgDetailDao.instance.timStatus, 0)
                val self = item.optInt(MsgDetailDao.instance.timSelf, 0)
                if (status < 100 && status >= 0 && self != 1) {
                    Logger.info("即将更新一个已下载但无任何数据记录的语音消息")
                    msgListener?.onSendProgress(100, audio.id, position)
                    MsgLocalDbManager.instance
                        .updateMessageStatus(audio.id, 100)
                }
            }
        }
    }

    /**
     * 加载用户数据 同时加载过多时排队
     */
    @Synchronized
    private fun loadUserData(uid: String, callback: UserLoadCallback?) {
        // At most four fetches run at once: with 0 to 3 in flight the uid is fetched, and with 4
        // or more it is queued. A uid already in flight is not queued again and its new callback
        // is dropped, while below the limit a uid already loading is fetched again with the new
        // callback. Queued uids wait until removeWaitingUser frees a slot.
        val currentWorkers = loadingUsers.size
        if (currentWorkers > 3) {
            if (!loadingUsers.containsKey(uid)) {
                Logger.info("用户获取 正在处理的数据较多，" + uid + "开始排队获取")
                waitingUsers[uid] = callback
                pendingUserStack.push(uid)
            }
        } else {
            Logger.info("用户获取 开始加载" + uid + " 的数据 目前工作数量" + currentWorkers)
            loadingUsers[uid] = callback
            UserInfoFetcher().configure(uid, callback).fetchUserInfo()
        }
    }

    /**
     * 加载排队中的下一个用户
     */
    @Synchronized
    private fun loadNextPendingUser() {
        // Called after each finished fetch. The popped uid goes back through loadUserData, which
        // checks the limit again and may queue it once more.
        if (pendingUserStack.isEmpty()) return
        val key = pendingUserStack.pop()
        if (!key.isNullOrEmpty() && waitingUsers.containsKey(key)) {
            val undeal = waitingUsers[key]
            waitingUsers.remove(key)
            loadUserData(key, undeal)
        } else {
            Logger.info("用户获取 检查下个用户数据时发现 $key 值不对称 注意检查")
        }
    }

    /**
     * 拉取云端历史消息
     */
    private fun loadHistoryMessages(
        unreadCount: Int,
        peer: String,
        groupType: Int,
        searchKey: String,
        searchTime: Long
    ) {
        // Asks the cloud for older messages of the conversation, as many as are unread. groupType
        // 1 addresses a user id and 2 a group id; any other value sets neither. The result, or an
        // error, comes back through RoamingMsgCallback, which queues a page-entry event.
        val option = V2TIMMessageListGetOption()
        option.getType = V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
        if (groupType == 1) {
            option.userID = peer
        } else if (groupType == 2) {
            option.groupID = peer
        }
        option.count = unreadCount
        V2TIMManager.getMessageManager()
            .getHistoryMessageList(option, RoamingMsgCallback(peer, this, groupType, searchKey, searchTime))
    }

    /**
     * 保存接口返回的用户信息
     */
    private fun saveUserInfo(model: BaseNetModel<*>, key: String) {
        // Only a response with code 0 whose data Gson left as a LinkedTreeMap is saved. Missing
        // string fields become empty and a missing Status becomes -1; Gson reads untyped JSON
        // numbers as Double, hence the cast, so Status 1 is stored as 1. A field of another type
        // throws, the exception is printed and nothing is saved. removeUserData runs after the try
        // either way, so the key is released whether or not saving worked.
        try {
            if (model.code == 0) {
                val data = model.data
                if (data is LinkedTreeMap<*, *>) {
                    val tree = data as LinkedTreeMap<String, Any?>
                    val uid = if (tree["Id"] != null) tree["Id"] as String else ""
                    val name = if (tree["Name"] != null) tree["Name"] as String else ""
                    val pic = if (tree["HeaderImage"] != null) tree["HeaderImage"] as String else ""
                    val gender = if (tree["Sex"] != null) tree["Sex"] as String else ""
                    val status = if (tree.containsKey("Status")) tree["Status"] as Double else -1.0
                    val enable = status.toInt()
                    val userModel = LocalDbUserModel()
                    userModel.uid = uid
                    userModel.type = "1"
                    userModel.portrait = pic
                    userModel.name = name
                    userModel.gender = gender
                    userModel.status = enable
                    userModel.markName = ""
                    MsgLocalDbManager.instance.saveUser(userModel)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        removeUserData(key)
    }

    /**
     * 保存群组信息
     */
    private fun saveGroupInfo(list: List<V2TIMGroupInfo>?, key: String) {
        // Only the first group of the list is used, and it is saved only while its id is still in
        // needLoadUsers, as type 2 with status -2. The finally releases the group id even when
        // saving throws; when the list is null or empty, or its first entry is null, the passed
        // key is released instead.
        if (list != null && list.size > 0) {
            Logger.info("获取一个群组信息 \$peer 后的数量是" + list.size)
            val groupInfo = list[0]
            if (groupInfo != null) {
                val groupId = groupInfo.groupID
                try {
                    if (needLoadUsers.contains(groupId)) {
                        val face = groupInfo.faceUrl
                        val name = groupInfo.groupName
                        val userModel = LocalDbUserModel()
                        userModel.uid = groupId
                        userModel.type = "2"
                        userModel.portrait = face
                        userModel.name = name
                        userModel.status = -2
                        userModel.markName = ""
                        MsgLocalDbManager.instance.saveUser(userModel)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    removeUserData(groupId)
                }
            } else {
                removeUserData(key)
            }
        } else {
            removeUserData(key)
        }
    }

    fun isTeacher(): Boolean {
        if (CommonUtils.isEqualOrBothEmpty("teacher", "teacher")) {
            return true
        }
        return false
    }

    /**
     * 读取会话 有未读时拉取云端消息 否则读取最后一条
     */
    @Synchronized
    fun loadMYList(imGroupType: Int, imGroupId: String, searchKey: String, searchTime: Long) {
        Logger.debug(
            "imMsg",
            "MsgGroupManager   loadMYList事物处理器:" + managerName
                    + " 获取漫游消息 imGroupId:" + imGroupId + " imGroupType:" + imGroupType
        )
        Logger.info("事物处理器 " + managerName + " 获取漫游消息 即将" + imGroupId + " ")
        // The conversation id is built by IMManager from the same id and type the page was entered
        // with.
        V2TIMManager.getConversationManager().getConversation(
            IMManager.getInstance().buildConversationId(imGroupId, imGroupType),
            object : V2TIMValueCallback<V2TIMConversation> {
                override fun onSuccess(v2TIMConversation: V2TIMConversation) {
                    val unreadCount = v2TIMConversation.unreadCount
                    Logger.debug("imMsg", "getConversation   onSuccess noNum:" + unreadCount)
                    // With unread messages that many are pulled from the cloud; otherwise only the
                    // last message, or nothing, is passed on. Every path, an error included,
                    // queues a page-entry event so the page gets its local load.
                    if (unreadCount > 0) {
                        loadHistoryMessages(unreadCount, imGroupId, imGroupType, searchKey, searchTime)
                    } else {
                        val lastMessage = v2TIMConversation.lastMessage
                        if (lastMessage != null) {
                            // The last message goes in as the unread list with noReadNum 0;
                            // dealPageIn then counts it as 1 and stores it unless a row with the
                            // same timestamp and key is already in the database.
                            val lmm = LocalMsgModel()
                            lmm.type = typeLoadHistory
                            lmm.noReadList = listOf(lastMessage)
                            lmm.peer = imGroupId
                            lmm.groupTye = imGroupType
                            lmm.searchKey = searchKey
                            lmm.searchTime = searchTime
                            dispatchReadHistory(lmm)
                        } else {
                            val lmm = LocalMsgModel()
                            lmm.peer = imGroupId
                            lmm.groupTye = imGroupType
                            lmm.type = typeLoadHistory
                            lmm.searchKey = searchKey
                            lmm.searchTime = searchTime
                            dispatchReadHistory(lmm)
                        }
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    val lmm = LocalMsgModel()
                    lmm.peer = imGroupId
                    lmm.groupTye = imGroupType
                    lmm.type = typeLoadHistory
                    lmm.searchKey = searchKey
                    lmm.searchTime = searchTime
                    dispatchReadHistory(lmm)
                }
            })
    }

    /**
     * 用户信息加载请求
     */
    fun loadUserInfo(userID: String, key: String?, callback: UserLoadCallback?, useNet: Boolean) {
        // An empty key or user id answers onUserLoaded with the key (or an empty string) and null
        // at once, and loads nothing. Otherwise the callback always gets a first answer right
        // away: the cached user when one exists and useNet is false, else null, followed by a
        // fetch keyed by key rather than userID.
        if (key.isNullOrEmpty() || userID.isEmpty()) {
            Logger.info("用户获取 数据的关键数据缺失 key=$key uid=$userID")
            callback?.onUserLoaded(key.orEmpty(), null)
            return
        }
        if (useNet) {
            Logger.info("用户获取 即将去下载刷新用户信息 $key")
            callback?.onUserLoaded(key, null)
            loadUserData(key, callback)
        } else {
            val model = MsgLocalDbManager.instance.getCachedUser(userID)
            if (model != null) {
                callback?.onUserLoaded(key, model)
            } else {
                Logger.info("用户获取 即将去下载用户信息 $key")
                callback?.onUserLoaded(key, null)
                loadUserData(key, callback)
            }
        }
    }

    /**
     * 发送消息 当前页面时加入列表
     */
    fun sendText(imType: Int, content: String, toPeer: String, groupType: Int) {
        // The row is added to the open list only when the target is the page on screen; the
        // message is stored and sent in either case.
        sendMessage(
            imType,
            content,
            toPeer,
            groupType,
            CommonUtils.isEqualOrBothEmpty(toPeer, currentPeer)
        )
    }

    /**
     * 发送消息
     */
    fun sendMessage(
        typeArg: Int,
        content: String,
        toPeer: String,
        groupType: Int,
        addToUI: Boolean
    ) {
        // Builds the chat item as the current user, with a nanoTime id and version 100, then
        // serializes it. The id is set before serialization, so the payload carries it and
        // dealSendResult can parse it back to find the row.
        val user = IMManager.getInstance().buildCurrentUser()
        val chatItem = MsgChatItemModel()
        chatItem.type = typeArg
        chatItem.content = content
        chatItem.user = user
        chatItem.version = 100
        chatItem.id = "" + System.nanoTime()
        chatItem.isSelf = 1
        chatItem.dataTime = System.currentTimeMillis()
        val jsonString = gson.toJson(chatItem)
        Log.e("msgTxt", "msgTxt:$jsonString")
        val message = IMManager.getInstance().createCustomMessage2(jsonString)
        // The row is stored with status 100 before the send is attempted; the send result later
        // overwrites that status through updateMessageTimes.
        MsgLocalDbManager.instance
            .insertMessage(
                toPeer, "", "", "" + groupType,
                user.portrait, user.name, user.uid,
                user.grade, user.gender, user.markName,
                user.status, 1, chatItem.type,
                chatItem.content, message.timestamp, jsonString, message.seq,
                message.random, 100, chatItem.id
            )
        // The new row's position is read from getCurrentPosition before onMessageAdded and kept in
        // sendCounts under the item id, so the later send result can update that exact row.
        if (addToUI) {
            val queue = peerQueues[toPeer]
            val msgListener = queue?.listener
            if (msgListener != null && CommonUtils.isEqualOrBothEmpty(toPeer, currentPeer)) {
                val currentPosition = msgListener.getCurrentPosition()
                val peerQueue = peerQueues[toPeer]
                peerQueue?.sendCounts?.put(chatItem.id, currentPosition)
                Logger.info(
                    "事物处理器 " + managerName + " 添加了一个消息"
                            + chatItem.id + " 修改的位置 " + currentPosition + " "
                )
                msgListener.onMessageAdded(chatItem)
            }
        }
        // SendCallback turns the outcome into a send-result event without an original event, so
        // dealSendResult treats it as a message to the same page.
        IMManager.getInstance().sendMessage2(
            message,
            toPeer, groupType, SendCallback(toPeer, this, groupType, message)
        )
    }

    /**
     * 进入一个聊天页面
     */
    @Synchronized
    fun enterPeer(type: Int, imGroupId: String, listener: MsgListener) {
        // The worker is asked to pause and does so at the top of its next pass, sleeping until the
        // next dispatch calls notifyWorker; the page-entry event queued by loadMYList is such a
        // dispatch.
        Logger.info("事物处理器 $managerName 有新页面" + imGroupId + " 进入")
        workerThread?.pauseRunning()
        currentPeer = imGroupId
        currentGroupType = type
        // A queue is made on the first entry only; later entries reuse it, together with whatever
        // events it still holds, and just replace its listener.
        if (!peerQueues.containsKey(imGroupId)) {
            val queueManager = MsgQueueManager()
            queueManager.setGroupInfo(type, imGroupId)
            peerQueues[imGroupId] = queueManager
        }
        val queue = peerQueues[imGroupId]
        queue?.listener = listener
    }

    /**
     * 离开一个聊天页面
     */
    fun leavePeer(peer: String) {
        // currentPeer and the group type are reset whatever peer is passed. The queue stays
        // registered, but with its listener cleared and its recorded positions dropped, later
        // events for it reach no page, and results for rows sent before leaving find no position.
        currentPeer = ""
        currentGroupType = 0
        val queue = peerQueues[peer]
        if (queue != null) {
            queue.listener = null
            queue.sendCounts.clear()
        }
    }

    /**
     * 播放语音 本地不存在时先下载
     */
    @Synchronized
    fun playAudioUrl(
        url: String,
        mic: MsgChatItemModel,
        index: Int,
        peer: String,
        groupType: Int
    ) {
        // The row of the previously playing message is refreshed through the page listener first;
        // then the url picks the path: an http url is looked for as a file in the common audio
        // folder, and an existing local path is played directly.
        Logger.info("即将播放 $url")
        val queue = getQueueManager(peer)
        val msgListener = queue?.listener
        if (currentMessage != null) {
            Logger.info("即将播放音频-1$url")
            if (msgListener != null) {
                msgListener.onMessageUpdate(currentMessage!!, currentIndex)
            }
            Logger.info("即将播放音频-2$url")
        }
        Logger.info("即将播放音频0$url")
        if (url.isEmpty()) {
            ToastUtils.show("播放地址不存在")
        }
        if (url.isNotEmpty()) {
            Logger.info("即将播放音频$url")
            if (CommonUtils.containsSafe("http", url)) {
                // 服务器音频
                val localPath = FileDownloadUtil
                    .buildLocalPath(
                        BitmapLoader.getFileName(url),
                        BaseConfig.commonAudioPath, BaseConfig.enabledFlag, null
                    )
                // An existing file is played whatever queryDownloadState reports;
                // checkDownloadedVoice first raises a received voice row to status 100.
                if (FileUtils.exists(localPath)) {
                    if (FileDownloadUtil.queryDownloadState(localPath, url) == 1) {
                        checkDownloadedVoice(index, mic, msgListener)
                        playAudio(localPath, msgListener, mic, index)
                    } else {
                        Logger.warn("这要重复下载啦 这个确定不是自己传的么$url")
                        checkDownloadedVoice(index, mic, msgListener)
                        playAudio(localPath, msgListener, mic, index)
                    }
                } else {
                    // A missing file is downloaded only while the page has a listener.
                    // currentMessage and currentIndex are set and the row position recorded under
                    // the message id, so progress and completion events can find the row; playback
                    // itself is not started here.
                    Logger.info("播放的音频不存在 即将要下下载")
                    val sendUse = getQueueManager(peer)
                    if (sendUse?.listener != null) {
                        val down = NDownIMModel()
                        down.msgId = mic.id
                        down.type = mic.type
                        down.url = url
                        down.peer = peer
                        currentMessage = mic
                        currentIndex = index
                        recordPosition(index, down)
                        startDownloadService(url, down)
                    }
                }
            } else if (CommonUtils.containsSafe(BaseConfig.commonAudioPath, url)) {
                ToastUtils.show("不应该出现这种情况")
            } else if (BitmapLoader.fileExists(url)) {
                // 本地音频
                playAudio(url, msgListener, mic, index)
            } else {
                ToastUtils.show("这是啥情况呢 不应该出现这种情况")
            }
        }
    }

    fun playCurrentAudio(url: String, position: Int, peer: String) {
        // Replays currentMessage at the given position with group type 1; currentMessage must have
        // been set by an earlier play or download, or the !! throws.
        playAudioUrl(
            url,
            currentMessage!!,
            position, peer, 1
        )
    }

    /**
     * 启动上传服务
     */
    fun startUploadService(context: Context) {
        // The service is started only when NUpServices.getInstance() returns null; the intent
        // targets the application context, while the given context starts it.
        if (NUpServices.getInstance() == null) {
            val startIntent = Intent(AppContext.appContext, NUpServices::class.java)
            context.startService(startIntent)
        }
    }

    /**
     * 用户加载完成 移出工作队列并加载下一个
     */
    @Synchronized
    fun removeWaitingUser(key: String?) {
        // Frees the fetch slot of a finished uid and then starts the next queued uid, if any. This
        // method and loadUserData are both synchronized on the manager, so a slot is freed and
        // refilled without another loadUserData call in between.
        if ((loadingUsers as Map<String?, *>).containsKey(key)) {
            (loadingUsers as MutableMap<String?, *>).remove(key)
        }
        Logger.info(
            "用户获取 已移除一个key" + key + " 工作队列"
                    + loadingUsers.size + " 空闲队列" + waitingUsers.size
        )
        loadNextPendingUser()
    }

    /**
     * 发送一条已构建的消息
     */
    fun dispatchSendMsg(imType: Int, imId: String, msg: V2TIMMessage, lmm: LocalMsgModel) {
        // The target is toPeer when the event has one, else imId. Type 1 sends to that id as a
        // user and type 2 as a group; any other type clears both ids. For example, type 2 with an
        // empty toPeer and imId g1 sends to group g1.
        Logger.debug("SendMsg", "imtype:$imType  imId:$imId  msg:${msg.elemType}  lmm:$lmm")
        var userId: String? = if (lmm.toPeer.isEmpty()) imId else lmm.toPeer
        var groupId: String? = null
        if (imType != 1) {
            if (imType != 2) {
                userId = null
            } else {
                groupId = userId
                userId = null
            }
        }
        // SendResultCallback keeps imId and the event, so the result is queued on imId's page with
        // toPeer copied over, which lets dealSendResult leave the rows of forwarded messages
        // alone.
        IMManager.getInstance().sendMessageWithIds(msg, userId, groupId, SendResultCallback(imId, this, imType, msg, lmm))
    }

    /**
     * 下载完成的事务
     */
    fun dispatchDownload(downIMModel: NDownIMModel) {
        // Queued on the download's own peer, not on the page on screen, so completion reaches the
        // page that started it while that page is still registered.
        val lmm = LocalMsgModel()
        lmm.type = typeDownload
        lmm.peer = downIMModel.peer
        lmm.down = downIMModel
        val queue = getQueueManager(lmm.peer)
        queue?.enqueueLocalMsg(lmm)
        notifyWorker()
    }

    /**
     * 顶部下拉刷新的事务
     */
    fun dispatchPullRefresh(time: Long, peer: String, groupType: Int) {
        // topTime is the time the older rows are read from; the event does nothing unless the page
        // still has a listener when the worker reaches it.
        val lmm = LocalMsgModel()
        lmm.type = typeTopRefresh
        lmm.peer = peer
        lmm.groupTye = groupType
        lmm.topTime = time
        Logger.info("事物处理器 $managerName 即将发出 下拉刷新的事务 ")
        val queue = getQueueManager(lmm.peer)
        queue?.enqueueLocalMsg(lmm)
        notifyWorker()
    }

    /**
     * 下载进度更新
     */
    fun dispatchDownloadProgress(downIMModel: NDownIMModel) {
        // Progress goes into the single shared downloadQueue instead of a page queue; the next
        // page whose dealQueue picks download progress delivers it.
        Logger.info("下载进度通知{$downIMModel}")
        downloadQueue.add(downIMModel)
        notifyWorker()
    }

    /**
     * 上传完成的事务
     */
    fun dispatchUpload(upIMModel: UpIMModel) {
        // An upload's groupId and groupType name its page; the UpIMModel travels in um, and its
        // mcim supplies the row id and status.
        val lmm = LocalMsgModel()
        lmm.type = typeUpload
        lmm.peer = upIMModel.groupId
        lmm.groupTye = upIMModel.groupType
        lmm.um = upIMModel
        val queue = getQueueManager(lmm.peer)
        queue?.enqueueLocalMsg(lmm)
        notifyWorker()
    }

    /**
     * 发送结果反馈
     */
    fun dispatchSendResult(
        peerType: Int,
        imId: String,
        msg: V2TIMMessage,
        result: Int,
        originalLmm: LocalMsgModel?
    ) {
        // result is 0 on success and -1 on failure. Copying toPeer and toPeerType from the
        // original event lets dealSendResult tell a message sent to this page from one forwarded
        // elsewhere; without an original event they stay as LocalMsgModel sets them.
        val lmm = LocalMsgModel()
        lmm.type = typeSendResult
        lmm.peer = imId
        lmm.groupTye = peerType
        lmm.send_result_code = result
        lmm.send_msg = msg
        if (originalLmm != null) {
            lmm.toPeer = originalLmm.toPeer
            lmm.toPeerType = originalLmm.toPeerType
        }
        val queue = getQueueManager(lmm.peer)
        queue?.enqueueLocalMsg(lmm)
        notifyWorker()
    }

    /**
     * 进入页面读取消息的事务
     */
    fun dispatchReadHistory(lmm: LocalMsgModel) {
        // Page-entry events use the backup queue, which dealQueue serves before all other events
        // of the page, so the unread messages are stored and the first local page is loaded before
        // live events are applied.
        Logger.info("事物处理器 $managerName 即将发出 一条读取漫游消息的事务 ")
        val queue = getQueueManager(lmm.peer)
        queue?.enqueueBackupMsg(lmm)
        notifyWorker()
    }

    /**
     * 收到在线消息的事务
     */
    fun dispatchReadOnline(m: V2TIMMessage, peer: String, groupType: Int) {
        // A live message for the peer; it is queued whenever the peer has a queue, and the worker
        // stores it even when that page is no longer on screen.
        val lmm = LocalMsgModel()
        lmm.peer = peer
        lmm.groupTye = groupType
        lmm.type = typeRevokeMsg
        lmm.rev_msg = m
        Logger.info("事物处理器 $managerName 即将发出 一条读取在线消息的事务 ")
        val queue = getQueueManager(lmm.peer)
        queue?.enqueueLocalMsg(lmm)
        notifyWorker()
    }

    /**
     * 菜单操作的事务 删除或重发时记录消息位置
     */
    fun dispatchReceive(cm: LocalMsgModel) {
        try {
            // For delete and resend on the page on screen, the row's fromPosition is recorded
            // under the message id before queuing; dealMenuMsg acts only on ids it finds there, so
            // such an event raised for another page finds no position unless one was recorded
            // earlier. Any exception here, for example from a missing mc, is printed and the event
            // is not queued.
            cm.type = typeLocalUpdate
            if (CommonUtils.isEqualOrBothEmpty(cm.peer, currentPeer)) {
                val type = cm.munuType
                val key = MsgTypes.keyTable
                if (type == key.menuDelete || type == key.menuResend) {
                    val queue = getQueueManager(cm.peer)
                    queue?.sendCounts?.put(cm.mc.msgChatItemModel.id, cm.fromPosition)
                }
            }
            val queue = getQueueManager(cm.peer)
            queue?.enqueueLocalMsg(cm)
            notifyWorker()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 发送本地图片
     */
    fun dispatchLocalTextUpload(um: UpIMModel) {
        // Queues an image send for the page on screen, with the uploaded file described by um.
        // When no page is open currentPeer is empty, and the event is dropped unless a queue
        // exists for the empty id.
        val lmm = LocalMsgModel()
        lmm.peer = currentPeer
        lmm.groupTye = currentGroupType
        lmm.type = typeSendLocal
        lmm.send_custom_type = MsgTypes.keyTable.typeImage
        lmm.um = um
        val queue = getQueueManager(lmm.peer)
        queue?.enqueueLocalMsg(lmm)
        notifyWorker()
    }

    /**
     * 发送本地文本
     */
    fun dispatchLocalText(objTxt: String) {
        // The raw text goes in send_text; sendLocalText later decides whether it is plain text or
        // a serialized text object.
        Logger.info("事物处理器 $managerName 即将发出一个 发送文本消息的本地事务 ")
        val lmm = LocalMsgModel()
        lmm.peer = currentPeer
        lmm.groupTye = currentGroupType
        lmm.type = typeSendLocal
        lmm.send_custom_type = MsgTypes.keyTable.typeText
        lmm.send_text = objTxt
        val queue = getQueueManager(lmm.peer)
        queue?.enqueueLocalMsg(lmm)
        notifyWorker()
    }

    /**
     * 发送本地视频
     */
    fun dispatchLocalVideo(um: UpIMModel) {
        // Queues a video send for the page on screen; um supplies path, size, duration and cover.
        val lmm = LocalMsgModel()
        lmm.peer = currentPeer
        lmm.groupTye = currentGroupType
        lmm.type = typeSendLocal
        lmm.send_custom_type = MsgTypes.keyTable.typeVideo
        lmm.um = um
        val queue = getQueueManager(lmm.peer)
        queue?.enqueueLocalMsg(lmm)
        notifyWorker()
    }

    /**
     * 发送本地音频
     */
    fun dispatchLocalImage(um: UpIMModel) {
        // Queues an audio send for the page on screen, which sendLocalAudio builds from um's
        // upload path and duration.
        val lmm = LocalMsgModel()
        lmm.peer = currentPeer
        lmm.groupTye = currentGroupType
        lmm.type = typeSendLocal
        lmm.send_custom_type = MsgTypes.keyTable.typeAudio
        lmm.um = um
        val queue = getQueueManager(lmm.peer)
        queue?.enqueueLocalMsg(lmm)
        notifyWorker()
    }

    /**
     * 上传进度通知
     */
    fun dispatchGroupUpdate(upIMModel: UpIMModel) {
        // Upload progress goes to the upload's own page queue, where it waits behind that page's
        // events and alternates with download progress.
        val peer = upIMModel.groupId
        val queue = getQueueManager(peer)
        queue?.enqueueUpIMMsg(upIMModel)
        notifyWorker()
    }

    /**
     * 线程等待 直到被唤醒
     */
    fun pauseWorker() {
        // Called by the worker thread from run(). It waits only when no wake-up is pending, so a
        // notify that came before the wait is not lost; with a single wait and no loop, an early
        // return simply sends run() through another pass. An interrupt is printed and treated as a
        // wake-up.
        synchronized(lock) {
            try {
                Logger.info("事物处理器 " + managerName + " 即将关锁 " + lock.hashCode())
                if (!wakePending) {
                    lock.wait()
                }
                wakePending = false
                Logger.info("事物处理器 " + managerName + " 锁已打开 " + lock.hashCode())
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 启动下载请求
     */
    fun startDownloadService(key: String, uimMoldel: NDownIMModel) {
        // A running service gets the request directly; otherwise the service is started with the
        // key and the model as the extras "key" and "data".
        if (NDownServices.getInstance() != null) {
            NDownServices.getInstance().startDownload(key, uimMoldel)
            return
        }
        val intent = Intent(AppContext.appContext, NDownServices::class.java)
        intent.putExtra("key", key)
        intent.putExtra("data", uimMoldel)
        AppContext.getContext().startService(intent)
    }

    /**
     * 删除会话及本地消息
     */
    fun removePeerPlay(imType: Int, peer: String) {
        // Deletes the conversation in the IM SDK and all local rows of the peer; an empty peer
        // returns before any deletion.
        if (peer.isEmpty()) return
        IMManager.getInstance().deleteConversation2(imType, peer)
        MsgLocalDbManager.instance.deleteByPeer(peer)
    }

    /**
     * 停止播放音频
     */
    fun stopAudio() {
        // Stops the shared player and reports the current row as not playing through the listener
        // captured at playback start.
        AudioPlayer.getInstance().stop()
        if (currentMessage != null) {
            currentMessage!!.playStatus = 0
            if (currentListener != null) {
                currentListener!!.onMessageUpdate(currentMessage!!, currentIndex)
            }
        }
    }

    /**
     * 记录下载消息的位置
     */
    fun recordPosition(i: Int, downIMModel: NDownIMModel) {
        // Does nothing for a peer without a queue; a later entry for the same id replaces the
        // earlier position.
        val queue = getQueueManager(downIMModel.peer)
        if (queue != null) {
            val map = queue.sendCounts
            map?.put(downIMModel.msgId, i)
        }
    }

    /**
     * 获取页面对应的事务管理
     */
    @Synchronized
    fun getQueueManager(key: String): MsgQueueManager? {
        // Null means the peer was never entered; every dispatch treats that as a reason to drop
        // its event.
        if (peerQueues.containsKey(key)) {
            return peerQueues[key]
        }
        return null
    }

    /**
     * False before anything has played; ids are compared with isEqualOrBothEmpty, so an empty id
     * matches a current message whose id is also empty.
     */
    fun isMsgCurrent(msgId: String): Boolean {
        if (currentMessage == null) return false
        return CommonUtils.isEqualOrBothEmpty(msgId, currentMessage!!.id)
    }

    /**
     * 保存一条收到的消息 同时更新发送者信息
     */
    fun saveReceivedMessage(m: V2TIMMessage, peer: String, groupType: Int) {
        // Stores one received message without touching any page. Nothing happens when the message
        // has no custom payload.
        val timestamp = m.timestamp
        val seq = m.seq
        val random = m.random
        val objString = IMManager.getInstance().getCustomString(m)
        if (objString != null) {
            val chatItem = IMManager.getInstance().parseChatItem(objString)
            // The id is built from seq and random, so storing the same cloud message twice yields
            // the same id. Voice messages start at status 0 and everything else at 100;
            // checkDownloadedVoice later raises a voice row once its file is found.
            val key = IMManager.getInstance().buildKey(seq, random)
            chatItem.id = key
            val user = chatItem.user
            val status = if (chatItem.type == MsgTypes.keyTable.typeAudio) 0 else 100
            chatItem.status = status
            chatItem.dataTime = timestamp
            // A message counts as own when the SDK flags it as self or when its sender uid matches
            // the logged-in user.
            if (m.isSelf) {
                chatItem.isSelf = 1
            } else {
                val uid = chatItem.user.uid
                if (!uid.isNullOrEmpty() && UserSession
                        .getInstance().isCurrentUser(chatItem.user.uid)
                ) {
                    chatItem.isSelf = 1
                } else {
                    chatItem.isSelf = 0
                }
            }
            // Messages of types 999 and 1301 skip the sender update; for the others the sender is
            // written only when the cache lacks the uid or mEquals reports a difference.
            if (chatItem.type != 999 && chatItem.type != 1301) {
                // 发送者信息入库
                val localDbManager =
                    MsgLocalDbManager.instance
                val userModel = LocalDbUserModel()
                userModel.uid = user.uid
                userModel.name = user.name
                userModel.grade = user.grade
                userModel.gender = user.gender
                userModel.portrait = user.portrait
                userModel.type = "1"
                userModel.status = user.status
                userModel.markName = user.markName
                val userCache = localDbManager.userCache
                if (userCache != null && userCache.containsKey(user.uid)) {
                    if (!userModel.mEquals(userCache[user.uid] as LocalDbUserModel?)) {
                        Logger.info(
                            "事物处理器 " + managerName + " 当前用户" + userModel + " 与 "
                                    + userCache[user.uid] + " 不同 需要更新"
                        )
                        localDbManager.saveUser(userModel)
                    }
                } else {
                    Logger.info(
                        "事物处理器 " + managerName + "  当前用户" + user.uid
                                + "需要插入"
                    )
                    localDbManager.saveUser(userModel)
                }
            }
            val startTime = System.currentTimeMillis()
            val i = MsgLocalDbManager.instance
                .insertMessage(
                    peer, "", "", "" + groupType,
                    user.portrait, user.name, user.uid,
                    user.grade, user.gender, user.markName,
                    user.status, 1, chatItem.type,
                    chatItem.content, timestamp, objString, seq,
                    random, status, chatItem.id
                )
            Logger.info(
                "插入数据库时间消耗:" + (System.currentTimeMillis() - startTime)
                        + "  结果:" + i + "  content:" + chatItem.content
            )
        }
    }

    /**
     * 后台处理各页面事务的线程
     */
    inner class MsgWorkerThread(tag: String) : Thread(tag) {
        /**
         * Set by pauseRunning from enterPeer and cleared by resumeRunning from notifyWorker.
         */
        private var pauseRequested = false // 外部要求暂停
        /**
         * Grows on every pickProgressType call and wraps to 0 after 10000; its parity picks
         * download or upload progress when both wait.
         */
        private var switchCount = 0 // 下载与上传进度交替处理的计数
        /**
         * Counts passes that handled nothing; past 3 the loop sleeps, and resumeRunning resets it.
         */
        private var idleCount = 0 // 连续无任务的次数
        private var running = true
        /**
         * Rows per local page load, and the target size when a keyword search is padded with
         * earlier rows.
         */
        private val pageSize = 30

        /**
         * Only the shape is checked: after trimming, the text must start and end with matching
         * braces or brackets. "{bad}" passes, and sendLocalText then falls back to plain text when
         * parsing fails.
         */
        private fun isJsonText(text: String): Boolean {
            if (!text.isBlank()) {
                val trimmed = text.trim()
                if (trimmed.startsWith("{") && trimmed.endsWith("}")
                    || trimmed.startsWith("[") && trimmed.endsWith("]")
                ) {
                    return true
                }
            }
            return false
        }

        /**
         * 把页面已有的消息接在新消息后面 去掉头尾占位
         */
        private fun appendOldItems(target: ArrayList<MsgChatItemModel>, oldList: ArrayList<MsgChatItemModel>?) {
            // Puts the rows already on the page after the newly read ones, dropping their header
            // and footer rows; for example, new [a, b] with page [header, c, d, footer] gives [a,
            // b, c, d].
            if (oldList != null && oldList.size > 0) {
                for (i in 0 until oldList.size) {
                    val item = oldList[i]
                    val keyTable = MsgTypes.keyTable
                    if (item.type != keyTable.typeListHeader && item.type != keyTable.typeListFooter) {
                        target.add(item)
                    }
                }
            }
        }

        /**
         * 添加列表头尾的占位项
         */
        private fun addEdgeItems(list: ArrayList<MsgChatItemModel>, hasHeader: Boolean, hasFooter: Boolean) {
            // The header goes at index 0 and the footer at the end; both are built with version
            // 100 and status 100.
            if (hasHeader) {
                val item = MsgChatItemModel()
                item.type = MsgTypes.keyTable.typeListHeader
                item.version = 100
                item.status = 100
                list.add(0, item)
            }
            if (hasFooter) {
                val item = MsgChatItemModel()
                item.type = MsgTypes.keyTable.typeListFooter
                item.version = 100
                item.status = 100
                list.add(item)
            }
        }

        /**
         * 用户信息有变化时更新数据库
         */
        private fun updateUserCache(user: MsgUserModel) {
            // Keeps the user table in step with the sender data carried by each message: a user
            // the cache lacks is inserted, and a cached one is rewritten only when mEquals reports
            // a difference. The time taken is logged.
            val startTime = System.currentTimeMillis()
            val localDbManager = MsgLocalDbManager.instance
            val userModel = LocalDbUserModel()
            userModel.uid = user.uid
            userModel.name = user.name
            userModel.grade = user.grade
            userModel.gender = user.gender
            userModel.portrait = user.portrait
            userModel.type = "1"
            userModel.status = user.status
            userModel.markName = user.markName
            val userCache = localDbManager.userCache
            if (userCache != null && userCache.containsKey(user.uid)) {
                if (!userModel.mEquals(userCache[user.uid] as LocalDbUserModel?)) {
                    Logger.info(
                        "事物处理器 " + managerName + " 当前用户" + userModel + " 与 "
                                + userCache[user.uid] + " 不同 需要更新"
                    )
                    localDbManager.saveUser(userModel)
                }
            } else {
                Logger.info("事物处理器 " + managerName + "  当前用户" + user.uid + "需要插入")
                localDbManager.saveUser(userModel)
            }
            val endTime = System.currentTimeMillis()
            Logger.info("事物处理器 " + managerName + "  更新用户数据库时间消耗" + (endTime - startTime))
        }

        /**
         * 补全用户信息 记录发送中消息的位置 插入时间标签
         */
        private fun fillItemInfo(peer: String, list: ArrayList<MsgChatItemModel>?) {
            // Positions recorded here are indexes in the final list, header included, so a row at
            // index 5 is found again at 5 by later progress or result events.
            if (list != null && list.size > 0) {
                var lastTime = 0L
                for (i in 0 until list.size) {
                    val item = list[i]
                    val keyTable = MsgTypes.keyTable
                    if (item.type != keyTable.typeListHeader && item.type != keyTable.typeListFooter) {
                        // A status from 0 to 99 marks a row still sending or downloading; its
                        // index is recorded so later events can update it.
                        if (item.status >= 0 && item.status < 100) {
                            peerQueues[peer]?.sendCounts?.put(item.id, i)
                        }
                        // Cached user data, when present, overrides the name, portrait, gender and
                        // grade carried inside the message.
                        val dbUser = MsgLocalDbManager.instance.getCachedUser(item.user.uid)
                        if (dbUser != null) {
                            item.user.name = dbUser.name
                            item.user.portrait = dbUser.portrait
                            item.user.gender = dbUser.gender
                            item.user.grade = dbUser.grade
                        }
                        // A time label is added when a row is more than 180 dataTime units after
                        // the last labelled row; a row that already has systemTxt resets that
                        // baseline without a new label. With times 1000, 1100 and 1300 the first
                        // and third get labels: 1100 is only 100 after 1000, while 1300 is 300
                        // after it.
                        val interval = item.dataTime - lastTime
                        if (item.systemTxt.isEmpty()) {
                            if (interval > 180L) {
                                lastTime = item.dataTime
                                item.systemTxt = CommonUtils.getTimeByYMDHM("" + item.dataTime)
                            }
                        } else {
                            lastTime = item.dataTime
                        }
                    }
                }
            }
        }

        /**
         * 上传完成 更新消息状态
         */
        private fun dealUploadDone(lmm: LocalMsgModel) {
            // The finished upload's status goes to the row recorded under its id, and the position
            // is then forgotten. With no listener nothing happens and the position stays; with a
            // listener but no position only a warning is logged.
            val msgListener = peerQueues[lmm.peer]?.listener
            val mcim = lmm.um.mcim
            if (msgListener != null) {
                val id = mcim.id
                val map = peerQueues[lmm.peer]?.sendCounts
                if (map != null && map.containsKey(id)) {
                    val position = map[id]!!
                    msgListener.onSendProgress(mcim.status, id, position)
                    map.remove(id)
                } else {
                    Logger.warn("事物处理器 " + managerName + " 收到的消息中未找到 " + id + " 消息的位置")
                }
            }
        }

        /**
         * Directions -1 (pull refresh), 0 (page entry) and 2 (keyword search), the values
         * dealQueue passes, all reach queryLocalMessages with the arguments unchanged.
         */
        private fun loadLocalMessages(
            peer: String,
            count: Int,
            time: Long,
            direction: Int,
            isFirst: Boolean,
            hasFooter: Boolean,
            searchKey: String
        ) {
            if (direction == -1) {
                queryLocalMessages(peer, count, time, direction, isFirst, hasFooter, searchKey)
            } else if (direction == 1) {
                Logger.info("事物处理器 " + managerName + " 获取 本地数据的 下方数据 还未做 等待完成")
            } else if (direction == 2) {
                Logger.info("事物处理器 " + managerName + " 获取 本地数据的 上方 下方数据 还未做 等待完成")
                queryLocalMessages(peer, count, time, direction, isFirst, hasFooter, searchKey)
            } else {
                queryLocalMessages(peer, count, time, direction, isFirst, hasFooter, searchKey)
            }
        }

        /**
         * 处理一个页面的事务 有处理时返回true
         */
        private fun dealQueue(manager: MsgQueueManager?): Boolean {
            // Handles one item of the given page and returns whether anything was taken. The order
            // of preference is a page-entry event, then a queued event, then one progress item of
            // the kind pickProgressType chooses. The result is false only for a null manager or
            // when pickProgressType finds no progress waiting after both event queues were empty.
            var handled = false
            if (manager != null) {
                // pickProgressType runs on every call, even when an event wins, so the alternation
                // counter also moves on passes that handle events.
                val progressType = pickProgressType(manager)
                if (!manager.localMsgBackup.isEmpty()) {
                    Logger.info("事物处理器 " + managerName + " 即将处理一个 " + manager.imGroupId + " 的进入事务")
                    val lmm = manager.localMsgBackup.poll()
                    // Unread messages are stored before the local load, so the rows read next
                    // include them.
                    dealPageIn(lmm)
                    var time = 0L
                    var count = pageSize
                    val direction: Int
                    // A search opens at searchTime with direction 2 and count 0; a plain entry
                    // reads pageSize rows with time 0 and direction 0.
                    if (lmm.searchKey.isNotEmpty()) {
                        time = lmm.searchTime
                        direction = 2
                        count = 0
                    } else {
                        direction = 0
                    }
                    loadLocalMessages(lmm.peer, count, time, direction, true, false, lmm.searchKey)
                } else if (!manager.localMsgQueue.isEmpty()) {
                    val lmm = manager.localMsgQueue.poll()
                    Logger.info(
                        "事物处理器 " + managerName + " 即将处理一个 " + manager.imGroupId + " 的消息事务 "
                                + lmm.type + " "
                    )
                    val type = lmm.type
                    if (type == typeRevokeMsg) {
                        dealReceiveMsg(lmm)
                    } else if (type == typeRoamingSync) {
                        dealRoamingMsg(lmm)
                    } else if (type == typeSendLocal) {
                        dealSendLocal(lmm)
                    } else if (type == typeSendResult) {
                        dealSendResult(lmm)
                    } else if (type == typeLocalUpdate) {
                        dealMenuMsg(lmm)
                    } else if (type == typeUpload) {
                        dealUploadDone(lmm)
                    } else if (type == typeTopRefresh) {
                        // Pull refresh reads pageSize rows at topTime with direction -1.
                        if (peerQueues[lmm.peer]?.listener != null) {
                            loadLocalMessages(lmm.peer, pageSize, lmm.topTime, -1, true, false, "")
                        } else {
                            Logger.info(
                                "事物处理器 " + managerName + " 即将处理一个 " + manager.imGroupId
                                        + " 的下拉刷新事务时 发现不存在"
                            )
                        }
                    } else if (type == typeDownload) {
                        val msgListener = peerQueues[lmm.peer]?.listener
                        if (msgListener != null) {
                            val msgId = lmm.down.msgId
                            val map = manager.sendCounts
                            // A completed download is reported only when its message id has a
                            // recorded position; the position is kept for later events.
                            if (map != null && map.containsKey(msgId)) {
                                val position = map[msgId]!!
                                msgListener.onDownloadDone(lmm.down, position)
                            }
                        }
                    }
                } else if (progressType == 1) {
                    // The download item comes from the single downloadQueue shared by every page,
                    // but this page's listener and positions are used, so an item for another
                    // page's message is taken and dropped without being reported.
                    val down = downloadQueue.poll()
                    if (down != null) {
                        val msgListener = manager.listener
                        if (msgListener != null) {
                            val msgId = down.msgId
                            val map = manager.sendCounts
                            if (map != null && map.containsKey(msgId)) {
                                msgListener.onDownloadProgress(down, map[msgId]!!)
                            }
                        }
                    }
                } else {
                    // Type 0 means no progress waits, and the page counts as idle for this pass.
                    if (progressType != 2) {
                        return handled
                    }
                    // One upload progress item of this page, reported with up.progress to the row
                    // recorded under its message id.
                    val up = manager.upImQueue.poll()
                    if (up != null) {
                        val msgListener = manager.listener
                        if (msgListener != null) {
                            val id = up.mcim.id
                            val map = manager.sendCounts
                            if (map != null && map.containsKey(id)) {
                                val position = map[id]!!
                                msgListener.onUploadProgress(up.progress, id, position)
                            }
                        }
                    }
                }
                handled = true
            }
            return handled
        }

        /**
         * 进入页面时保存未读消息 过滤本地已有的消息
         */
        private fun dealPageIn(lmm: LocalMsgModel?) {
            // Stores the cloud messages of a page-entry event with notify off, because the local
            // load that follows reads them back; a null list, as on the error paths, stores
            // nothing.
            Logger.verbose("imMsg", "dealPageIn")
            Logger.info("事物处理器 " + managerName + " 获取 未读消息")
            if (lmm != null) {
                val noReadList = lmm.noReadList
                if (noReadList != null) {
                    try {
                        if (noReadList.size > 0) {
                            Logger.verbose("imMsg", "lmm.noReadNum:" + lmm.noReadNum + "  p0.size:" + noReadList.size)
                            if (lmm.noReadNum == 0) {
                                lmm.noReadNum = noReadList.size
                            }
                            // Every row of a non-empty list is saved (a list that comes without a
                            // count counts its own rows).
                            if (lmm.noReadNum > 0 && !noReadList.isEmpty()) {
                                for (i in 0 until noReadList.size) {
                                    val message = noReadList[i]
                                    val list = IMManager.getInstance().getCustomDataList(message, 2)
                                    Logger.info("获取的未读消息" + list)
                                    // Duplicate check: a stored row with the same timestamp for
                                    // the peer is compared, first by its local id and then by its
                                    // seq and random key, with the key of the cloud message. A
                                    // match on either skips the message, and any other row in that
                                    // second lets it be stored.
                                    val local = MsgLocalDbManager.instance.getGroupMessage(message.timestamp, lmm.peer)
                                    if (local != null) {
                                        Logger.warn(
                                            "未读消息中存在同一秒的时间 \n 本地数据" + local + " \n 漫游数据" + list + " "
                                                    + message.seq + " " + message.random
                                        )
                                        val detailDao = MsgDetailDao.instance
                                        val localId = local.optString(detailDao.msgLocalId, "")
                                        val localSeq = local.optLong(detailDao.timSeq, 0L)
                                        val localRandom = local.optLong(detailDao.timRand, 0L)
                                        val localKey = IMManager.getInstance().buildKey(localSeq, localRandom)
                                        val remoteKey = IMManager.getInstance().buildKey(message.seq, message.random)
                                        if (CommonUtils.isEqualOrBothEmpty(localId, remoteKey)) {
                                            Logger.warn("未读消息中存在相同消息 过滤 \n 本地数据" + local + " \n 漫游数据" + list)
                                        } else if (CommonUtils.isEqualOrBothEmpty(localKey, remoteKey)) {
                                            Logger.warn("未读消息中存在二级相同消息 过滤 \n 本地数据" + local + " \n 漫游数据" + list)
                                        } else {
                                            insertRemoteMessage(lmm.peer, lmm.groupTye, message, false)
                                        }
                                    } else {
                                        insertRemoteMessage(lmm.peer, lmm.groupTye, message, false)
                                    }
                                }
                                // The conversation is reported as read once, after all rows are
                                // handled; an exception inside the loop skips the report but keeps
                                // the rows already stored.
                                reportRead(lmm.peer, lmm.groupTye)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * 保存一条云端消息 需要时加入页面列表
         */
        private fun insertRemoteMessage(peer: String, groupType: Int, message: V2TIMMessage?, notify: Boolean) {
            // A V2TIM message can carry several chat items, and each is stored as its own row; all
            // of them get the same id built from the message's seq and random.
            if (message != null) {
                val timestamp = message.timestamp
                val seq = message.seq
                val random = message.random
                val list = IMManager.getInstance().getCustomDataList(message, 2)
                if (list != null && list.size > 0) {
                    val size = list.size
                    for (i in 0 until size) {
                        val content = list[i]
                        val chatItem = IMManager.getInstance().parseChatItem(content)
                        val key = IMManager.getInstance().buildKey(seq, random)
                        chatItem.id = key
                        val user = chatItem.user
                        val status = if (chatItem.type == MsgTypes.keyTable.typeAudio) 0 else 100
                        chatItem.status = status
                        chatItem.dataTime = timestamp
                        if (message.isSelf) {
                            chatItem.isSelf = 1
                        } else {
                            val uid = chatItem.user.uid
                            if (!uid.isNullOrEmpty() && UserSession.getInstance().isCurrentUser(chatItem.user.uid)) {
                                chatItem.isSelf = 1
                            } else {
                                chatItem.isSelf = 0
                            }
                        }
                        if (chatItem.type != 999 && chatItem.type != 1301) {
                            updateUserCache(user)
                        }
                        val startTime = System.currentTimeMillis()
                        val inserted = MsgLocalDbManager.instance
                            .insertMessage(
                                peer, "", "", "" + groupType, user.portrait, user.name, user.uid,
                                user.grade, user.gender, user.markName, user.status, 1,
                                chatItem.type, chatItem.content, timestamp, content, seq, random, status, chatItem.id
                            )
                        Logger.info(
                            "插入数据库时间消耗:" + (System.currentTimeMillis() - startTime) + "  结果:" + inserted
                                    + "  content:" + chatItem.content
                        )
                        // The page is told only when the insert succeeded and notify is set; with
                        // several items, a 50 ms sleep on the worker thread separates the
                        // additions.
                        if (inserted && notify) {
                            val msgListener = peerQueues[peer]?.listener
                            if (msgListener != null) {
                                msgListener.onMessageAdded(chatItem)
                            }
                            if (size > 1) {
                                try {
                                    sleep(50L)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * 读取本地消息并交给页面
         * direction为2时是关键词定位 会补足前面的消息
         */
        private fun queryLocalMessages(
            peer: String,
            count: Int,
            time: Long,
            direction: Int,
            isFirst: Boolean,
            hasFooter: Boolean,
            searchKey: String
        ) {
            ArrayList<JSONObject>()
            // Reads rows, works out how far the page should shift and whether more rows may exist,
            // merges them with the rows already shown and hands the result to the page through
            // onMessagesLoaded.
            var hasHeader = false
            var list: ArrayList<JSONObject>?
            val searchSize: Int
            if (direction == 2) {
                val dbManager = MsgLocalDbManager.instance
                list = dbManager.queryGroupMessages(peer, count, time, direction)
                if (list != null && list.size > 0) {
                    // A keyword match with fewer than pageSize rows is padded with earlier rows so
                    // the screen is filled: with 10 matches, up to 20 rows before searchTime are
                    // read with direction 0 and placed in front, and searchSize records how many
                    // were added.
                    if (list.size < pageSize) {
                        val fillCount = pageSize - list.size
                        val before = dbManager.queryGroupMessages(peer, fillCount, time, 0)
                        if (before != null && before.size > 0) {
                            searchSize = before.size
                            before.addAll(list)
                            list = before
                        } else {
                            searchSize = 0
                        }
                    } else {
                        searchSize = 0
                    }
                } else {
                    // No match: the page falls back to a plain read from time 0 with the same
                    // count.
                    Logger.warn("查找关键词 {" + searchKey + "} 的未找到数据 将查询所有数据")
                    list = dbManager.queryGroupMessages(peer, count, 0L, 0)
                    searchSize = 0
                }
            } else {
                Logger.info("当前获取多项数据数据 属于正常获取 指定数据之前的数据")
                list = MsgLocalDbManager.instance.queryGroupMessages(peer, count, time, direction)
                searchSize = 0
            }
            // offset tells the page how far the new rows shift the view: for a pull refresh the
            // number of rows read, for a search the number of padding rows, and 0 otherwise.
            var offset = 0
            if (!list!!.isEmpty()) {
                if (direction != -1) {
                    if (direction == 2) {
                        offset = searchSize
                    }
                } else {
                    offset = list.size
                }
                // A read that returned exactly count rows may have more behind it, so a header row
                // is added. A search has count 0, so it gets a header once the list reaches
                // pageSize, and offset grows by 1 for that header. Example: 20 padding rows plus
                // 10 matches give 30 rows, offset 21 and a header; a pull refresh returning 12 of
                // 30 rows gets offset 12 and no header.
                if (list.size != count) {
                    if (direction == 2 && count == 0 && list.size >= pageSize) {
                        offset = searchSize + 1
                        hasHeader = true
                    }
                } else {
                    hasHeader = true
                }
                val items = parseLocalMessages(list)
                val msgListener = peerQueues[peer]?.listener
                // Rows reach the page only while it is on screen; the merge puts the new rows
                // before the ones already shown, then adds the edge rows and fills in user data
                // and positions.
                if (msgListener != null && CommonUtils.isEqualOrBothEmpty(peer, currentPeer)) {
                    appendOldItems(items, msgListener.getMessageList())
                    addEdgeItems(items, hasHeader, hasFooter)
                    fillItemInfo(peer, items)
                    val size = items.size
                    var endTime = 0L
                    val startTime: Long
                    // With more than two rows, startTime is the first real row's time when there
                    // is a header and 0 otherwise, and endTime is the last real row's time,
                    // skipping the footer.
                    if (size > 2) {
                        if (hasHeader) {
                            endTime = items[1].dataTime
                        }
                        val last = if (hasFooter) items[items.size - 2].dataTime
                        else items[items.size - 1].dataTime
                        startTime = endTime
                        endTime = last
                    } else {
                        Logger.info("事物处理器 " + managerName + " 获取 本地数据的 上方下方 已无任何数据")
                        startTime = 0L
                    }
                    // Arguments by position: offset as currentSize, direction as totalNum,
                    // startTime as loadTime, endTime as nextSeq, hasHeader as isFinished and
                    // hasFooter as isNeedScroll.
                    msgListener.onMessagesLoaded(items, offset, direction, startTime, endTime, hasHeader, hasFooter)
                }
            } else {
                // Nothing read: the rows already shown are sent back unchanged except that the
                // last one gets status 101, with offset 0, time as loadTime and no header.
                val msgListener = peerQueues[peer]?.listener
                Logger.info("事物处理器 " + managerName + " 获取 本地数据的 上方已无任何数据")
                if (msgListener != null) {
                    val items = msgListener.getMessageList()
                    if (items != null && !items.isEmpty()) {
                        items.last().status = 101
                        items.size
                    }
                    msgListener.onMessagesLoaded(items, 0, direction, time, 0L, false, hasFooter)
                }
            }
        }

        /**
         * Turns database rows into chat items from the stored JSON, then overrides time, status,
         * self flag and id with the row's columns. These JSONObject getters throw when a column is
         * missing, unlike the opt reads used elsewhere in this class.
         */
        private fun parseLocalMessages(list: List<JSONObject>): ArrayList<MsgChatItemModel> {
            val items = ArrayList<MsgChatItemModel>()
            for (i in 0 until list.size) {
                val obj = list[i]
                val detailDao = MsgDetailDao.instance
                val content = obj.getString(detailDao.json)
                val time = obj.getLong(detailDao.msgTime)
                val status = obj.getInt(detailDao.timStatus)
                val self = obj.getInt(detailDao.timSelf)
                val msgUid = obj.getString(detailDao.msgUserId)
                val localId = obj.getString(detailDao.msgLocalId)
                val item = IMManager.getInstance().parseChatItem(content)
                item.dataTime = time
                item.status = status
                item.isSelf = self
                item.id = localId
                val userModel = LocalDbUserModel()
                userModel.uid = msgUid
                items.add(item)
            }
            return items
        }

        /**
         * 上报已读
         */
        private fun reportRead(peer: String, groupType: Int) {
            // Type 1 marks a one-to-one conversation read and type 2 a group; other types report
            // nothing, and the outcome is ignored either way.
            Logger.debug("imMsg", "即将执行上报 " + peer)
            Logger.info("即将执行上报 " + peer)
            val messageManager = V2TIMManager.getMessageManager()
            val callback = object : V2TIMCallback {
                override fun onSuccess() {}

                override fun onError(code: Int, desc: String?) {}
            }
            if (groupType == 1) {
                messageManager.markC2CMessageAsRead(peer, callback)
            } else if (groupType == 2) {
                messageManager.markGroupMessageAsRead(peer, callback)
            }
        }

        /**
         * 处理菜单操作 重发 删除 转发
         */
        private fun dealMenuMsg(lmm: LocalMsgModel) {
            // Resend and delete act only when the page has a listener and a position was recorded
            // for the message id, for example by dispatchReceive; the row is then removed from the
            // database, the page is told and the position forgotten. Without a position nothing
            // happens, not even the database delete.
            Logger.info("事物处理器 " + managerName + " 处理一个菜单的消息" + lmm.munuType + " 数据为 " + lmm)
            val munuType = lmm.munuType
            val keyTable = MsgTypes.keyTable
            if (munuType == keyTable.menuResend) {
                val msgListener = peerQueues[lmm.peer]?.listener
                if (msgListener != null) {
                    val id = lmm.mc.msgChatItemModel.id
                    val queue = peerQueues[lmm.peer]
                    if (queue != null) {
                        val position = queue.sendCounts[id]
                        if (position != null) {
                            MsgLocalDbManager.instance.deleteMessage(lmm.mc.msgChatItemModel.id)
                            Logger.info("事物处理器 " + managerName + " 处理一个重新发送的消息 " + position)
                            msgListener.onMessageResend(lmm.mc.msgChatItemModel, position)
                            queue.sendCounts.remove(id)
                        }
                    }
                }
            } else if (munuType == keyTable.menuDelete) {
                val msgListener = peerQueues[lmm.peer]?.listener
                if (msgListener != null) {
                    val id = lmm.mc.msgChatItemModel.id
                    val queue = peerQueues[lmm.peer]
                    if (queue != null) {
                        val position = queue.sendCounts[id]
                        if (position != null) {
                            MsgLocalDbManager.instance.deleteMessage(lmm.mc.msgChatItemModel.id)
                            Logger.info("事物处理器 " + managerName + " 处理一个删除消息 " + position)
                            msgListener.onMessageDelete(lmm.mc.msgChatItemModel, position)
                            queue.sendCounts.remove(id)
                        }
                    }
                }
            } else if (munuType == keyTable.menuForward) {
                Logger.info("事物处理器 " + managerName + " 处理一个转发消息 " + lmm)
                // Forwarding re-stamps the same item object as the current user's, with a new
                // nanoTime id and the current time, and stores it through insertForwardMsg under
                // the event's toPeer.
                val user = IMManager.getInstance().buildCurrentUser()
                val chatItem = lmm.mc.msgChatItemModel
                chatItem.user = user
                chatItem.version = 100
                chatItem.id = "" + System.nanoTime()
                chatItem.isSelf = 1
                chatItem.dataTime = System.currentTimeMillis()
                val msgTxt = gson.toJson(chatItem)
                val msg = IMManager.getInstance().createCustomMessage2(msgTxt)
                insertForwardMsg(msgTxt, user, chatItem, msg, lmm, null, false)
            }
        }

        /**
         * Wraps the uploaded path and duration in a MsgAudioModel and stores it as an own message;
         * isUpload true makes the page receive onUploadAttach with the UpIMModel instead of
         * onForward.
         */
        fun sendLocalAudio(lmm: LocalMsgModel) {
            val user = IMManager.getInstance().buildCurrentUser()
            val um = lmm.um
            Logger.warn("事物处理器 " + managerName + " 即将要发一个 预上传的音频喽 " + um)
            val audio = MsgAudioModel(um.upLoadPath, um.durtion.toLong())
            val json = gson.toJson(audio)
            val chatItem = IMManager.getInstance().buildChatItem(json, MsgTypes.keyTable.typeAudio, user)
            val msgTxt = gson.toJson(chatItem)
            val msg = IMManager.getInstance().createCustomMessage2(msgTxt)
            insertSendMsg(msgTxt, user, chatItem, msg, lmm, um, true)
        }

        /**
         * Called by notifyWorker, so a woken worker neither honours an old pause request nor
         * counts earlier idle passes.
         */
        fun resumeRunning() {
            pauseRequested = false
            idleCount = 0
        }

        /**
         * 处理收到的消息 不上报已读
         */
        fun dealRoamingMsg(lmm: LocalMsgModel?) {
            // Same path as dealReceiveMsg minus the read report; rev_msg must be set, since the !!
            // throws otherwise.
            Logger.verbose("imMsg", "dealReciveMsg")
            if (lmm == null) {
                Logger.warn("事物处理器 " + managerName + " 收到一个空消息")
                return
            }
            Logger.verbose("imMsg", "lmm.peer:" + lmm.peer + "  lmm.groupTye:" + lmm.groupTye)
            val revMsg = lmm.rev_msg!!
            Logger.info("事物处理器 " + managerName + " 即将处理一个 " + revMsg + " 的消息事务")
            insertRemoteMessage(lmm.peer, lmm.toPeerType, revMsg, true)
        }

        /**
         * 保存转发的消息 转发到其他会话时不加入当前列表
         */
        fun insertForwardMsg(
            msgTxt: String,
            user: MsgUserModel,
            ddim: MsgChatItemModel,
            msg: V2TIMMessage,
            lmm: LocalMsgModel,
            model: UpIMModel?,
            isUpload: Boolean
        ) {
            // The row is stored under toPeer and toPeerType with status 0. On the page on screen,
            // a target other than this page only triggers onForward and adds no row, while a
            // target equal to this page, or none, adds the row at getCurrentPosition and records
            // that position. Example: on page A, forwarding to B stores under B and calls
            // onForward; forwarding to A adds the row to A's list first.
            if (MsgLocalDbManager.instance
                    .insertMessage(
                        lmm.toPeer, "", "", "" + lmm.toPeerType, user.portrait, user.name,
                        user.uid, user.grade, user.gender, user.markName, user.status, 1,
                        ddim.type, ddim.content, msg.timestamp, msgTxt, msg.seq, msg.random, 0,
                        ddim.id
                    )
            ) {
                ddim.dataTime = msg.timestamp
                ddim.isSelf = 1
                // Linking the stored item into the UpIMModel lets the finished upload, which reads
                // um.mcim, be matched to its row.
                model?.mcim = ddim
                val msgListener = peerQueues[lmm.peer]?.listener
                if (msgListener != null && CommonUtils.isEqualOrBothEmpty(lmm.peer, currentPeer)) {
                    if (!lmm.toPeer.isNullOrEmpty()) {
                        if (lmm.toPeer.isNullOrEmpty() || !CommonUtils.isEqualOrBothEmpty(lmm.toPeer, lmm.peer)) {
                            Logger.info("事物处理器 " + managerName + " 添加了一个转发消息" + ddim.id + " 无需修改的位置")
                            msgListener.onForward(lmm.groupTye, lmm.peer, msg, lmm)
                            return
                        }
                    }
                    val position = msgListener.getCurrentPosition()
                    peerQueues[lmm.peer]?.sendCounts?.put(ddim.id, position)
                    Logger.info("事物处理器 " + managerName + " 添加了一个消息" + ddim.id + " 修改的位置 " + position + " ")
                    msgListener.onMessageAdded(ddim)
                    if (isUpload) {
                        if (model != null) {
                            msgListener.onUploadAttach(ddim.id, model)
                        }
                    } else {
                        msgListener.onForward(lmm.groupTye, lmm.peer, msg, lmm)
                    }
                }
            }
        }

        /**
         * 处理收到的在线消息 并上报已读
         */
        fun dealReceiveMsg(lmm: LocalMsgModel?) {
            // rev_msg must be set, since the !! throws otherwise; after storing, the conversation
            // is reported as read even when the page is not on screen.
            Logger.verbose("imMsg", "dealReciveMsg")
            if (lmm == null) {
                Logger.warn("事物处理器 " + managerName + " 收到一个空消息")
                return
            }
            Logger.verbose("imMsg", "lmm.peer:" + lmm.peer + "  lmm.groupTye:" + lmm.groupTye)
            val revMsg = lmm.rev_msg!!
            Logger.info("事物处理器 " + managerName + " 即将处理一个 " + revMsg + " 的消息事务")
            insertRemoteMessage(lmm.peer, lmm.groupTye, revMsg, true)
            reportRead(lmm.peer, lmm.groupTye)
        }

        /**
         * 保存自己发出的消息并加入当前列表
         */
        fun insertSendMsg(
            msgTxt: String,
            user: MsgUserModel,
            ddim: MsgChatItemModel,
            msg: V2TIMMessage,
            lmm: LocalMsgModel,
            model: UpIMModel?,
            isUpload: Boolean
        ) {
            // Stores an own outgoing message under the page's peer with status 0, which keeps it
            // in fillItemInfo's 0 to 99 range so a reload records its position again. On the page
            // on screen the row is added and its position recorded; media sends then pass the row
            // id and UpIMModel to onUploadAttach, and text passes the built message to onForward.
            if (MsgLocalDbManager.instance
                    .insertMessage(
                        lmm.peer, "", "", "" + lmm.groupTye, user.portrait, user.name,
                        user.uid, user.grade, user.gender, user.markName, user.status, 1,
                        ddim.type, ddim.content, msg.timestamp, msgTxt, msg.seq, msg.random, 0,
                        ddim.id
                    )
            ) {
                ddim.dataTime = msg.timestamp
                ddim.isSelf = 1
                model?.mcim = ddim
                val msgListener = peerQueues[lmm.peer]?.listener
                if (msgListener != null && CommonUtils.isEqualOrBothEmpty(lmm.peer, currentPeer)) {
                    val position = msgListener.getCurrentPosition()
                    peerQueues[lmm.peer]?.sendCounts?.put(ddim.id, position)
                    Logger.info("事物处理器 " + managerName + " 添加了一个消息" + ddim.id + " 修改的位置 " + position + " ")
                    msgListener.onMessageAdded(ddim)
                    if (isUpload) {
                        if (model != null) {
                            msgListener.onUploadAttach(ddim.id, model)
                        }
                    } else {
                        msgListener.onForward(lmm.groupTye, lmm.peer, msg, lmm)
                    }
                }
            }
        }

        /**
         * 按自定义类型发送本地消息
         */
        fun dealSendLocal(lmm: LocalMsgModel?) {
            // Unknown send_custom_type values are ignored.
            if (lmm == null) {
                Logger.warn("事物处理器 " + managerName + " 收到一个空的预备发出的消息")
                return
            }
            Logger.info("事物处理器 " + managerName + " 收到一个 预备发出的消息 " + lmm.send_custom_type + " ")
            val customType = lmm.send_custom_type
            val keyTable = MsgTypes.keyTable
            if (customType == keyTable.typeText) {
                sendLocalText(lmm)
            } else if (customType == keyTable.typeVideo) {
                sendLocalVideo(lmm)
            } else if (customType == keyTable.typeAudio) {
                sendLocalAudio(lmm)
            } else if (customType == keyTable.typeImage) {
                sendLocalImage(lmm)
            }
        }

        /**
         * Each pass sleeps if a pause was requested, if no page and no pending user exist, or
         * after more than three idle passes, and then handles one item of the page on screen. Only
         * when that page had nothing does the pass save one pending user record and give one item
         * to each other page. A pass that handled nothing raises idleCount, so after four empty
         * passes in a row the fifth sleeps.
         */
        override fun run() {
            while (running) {
                if (pauseRequested) {
                    Logger.info("事物处理器 " + managerName + " 即将暂停 来自外部要求")
                    pauseWorker()
                }
                if (peerQueues.isEmpty() && needLoadUsers.isEmpty()) {
                    Logger.info("事物处理器 " + managerName + " 即将暂停 没任何页面")
                    pauseWorker()
                }
                if (idleCount > 3) {
                    Logger.info("事物处理器 " + managerName + " 即将暂停 没任何任务已超过三次")
                    pauseWorker()
                }
                // 优先处理当前页面
                val mainHandled: Boolean
                if (currentPeer.isNotEmpty()) {
                    val queue = getQueueManager(currentPeer)
                    if (queue != null) {
                        mainHandled = dealQueue(queue)
                        Logger.info("还在处理主页数据" + mainHandled)
                    } else {
                        Logger.warn("为啥会是空？？？？？")
                        mainHandled = false
                    }
                } else {
                    mainHandled = false
                }
                var userHandled: Boolean
                var otherHandled: Boolean
                if (!mainHandled) {
                    if (!needLoadUsers.isEmpty()) {
                        // The first pending uid is taken; its record is saved only when
                        // localMsgMap holds a typeReceive entry for it, and the uid is released
                        // either way.
                        val uid = needLoadUsers[0]
                        if (localMsgMap.containsKey(uid)) {
                            val lmm = localMsgMap[uid]
                            if (lmm != null && lmm.type == typeReceive) {
                                Logger.info("即将获取插入用户 " + uid + " 数据到数据库中sss " + lmm)
                                if (lmm.response != null) {
                                    saveUserInfo(lmm.response!!, lmm.peer)
                                }
                                if (lmm.infoList != null) {
                                    saveGroupInfo(lmm.infoList!!, lmm.peer)
                                }
                            }
                        }
                        removeUserData(uid)
                        userHandled = true
                    } else {
                        userHandled = false
                    }
                    otherHandled = false
                    // Every other page gets one dealQueue call per pass, so a busy page on screen
                    // holds all others back until its queues are empty.
                    for ((key, value) in peerQueues) {
                        if (!CommonUtils.isEqualOrBothEmpty(key, currentPeer) && dealQueue(value)) {
                            otherHandled = true
                        }
                    }
                } else {
                    userHandled = false
                    otherHandled = false
                }
                if (!userHandled && !otherHandled && !mainHandled) {
                    idleCount++
                    continue
                }
                idleCount = 0
            }
        }

        /**
         * 选择处理下载进度(1)或上传进度(2) 都有时交替处理 都没有时为0
         */
        fun pickProgressType(manger: MsgQueueManager): Int {
            // Returns 1 for download and 2 for upload progress. The download queue is shared by
            // all pages, while the upload queue belongs to this page. When both wait, parity
            // decides: the call that makes the counter 7 returns 2, and the next, making it 8,
            // returns 1. With neither waiting the result is 0.
            if (++switchCount > 10000) {
                switchCount = 0
            }
            if (!downloadQueue.isEmpty() && !manger.upImQueue.isEmpty()) {
                if (switchCount % 2 == 0) {
                    return 1
                }
                return 2
            }
            if (!downloadQueue.isEmpty() && manger.upImQueue.isEmpty()) {
                return 1
            }
            if (downloadQueue.isEmpty() && !manger.upImQueue.isEmpty()) {
                return 2
            }
            return 0
        }

        /**
         * Only raises a flag; the worker sleeps at the top of its next pass, not in the middle of
         * one.
         */
        fun pauseRunning() {
            pauseRequested = true
        }

        /**
         * Builds a MsgVideoModel from um's path, size, duration and cover and stores it as an own
         * upload message, as sendLocalAudio does.
         */
        fun sendLocalVideo(lmm: LocalMsgModel) {
            val user = IMManager.getInstance().buildCurrentUser()
            val um = lmm.um
            Logger.warn("事物处理器 " + managerName + " 即将要发一个 预上传的视频喽 " + um)
            val video = MsgVideoModel(um.upLoadPath, um.width, um.height, um.durtion.toLong(), um.cover)
            val json = gson.toJson(video)
            val chatItem = IMManager.getInstance().buildChatItem(json, MsgTypes.keyTable.typeVideo, user)
            val msgTxt = gson.toJson(chatItem)
            val msg = IMManager.getInstance().createCustomMessage2(msgTxt)
            insertSendMsg(msgTxt, user, chatItem, msg, lmm, um, true)
        }

        /**
         * 处理发送结果 更新数据库及页面状态
         */
        fun dealSendResult(lmm: LocalMsgModel) {
            // A failed send stores status -1, and a successful one maps the SDK message status
            // through IMManager.mapChannel. The database row found by the item id parsed from the
            // payload gets the seq, random and timestamp the SDK assigned, so later duplicate
            // checks by key can match it.
            val sendMsg = lmm.send_msg
            val resultCode = lmm.send_result_code
            if (sendMsg != null) {
                val status = sendMsg.status
                Logger.info("事物处理器 " + managerName + " 收到发出消息的状态")
                val content = IMManager.getInstance().getCustomData(sendMsg)
                val item = IMManager.getInstance().parseChatItem(content)
                item.dataTime = sendMsg.timestamp
                if (resultCode == -1) {
                    item.status = resultCode
                } else {
                    item.status = IMManager.getInstance().mapChannel(status)
                }
                val id = item.id
                item.type
                MsgLocalDbManager.instance
                    .updateMessageTimes(id, sendMsg.seq, sendMsg.random, sendMsg.timestamp, item.status)
                // A result for this page, with toPeer empty or equal to peer, updates the recorded
                // row and forgets its position; a message forwarded elsewhere only updates the
                // database.
                val isSamePeer = lmm.toPeer.isNullOrEmpty() || CommonUtils.isEqualOrBothEmpty(lmm.peer, lmm.toPeer)
                val msgListener = peerQueues[lmm.peer]?.listener
                if (msgListener != null && isSamePeer) {
                    val map = peerQueues[lmm.peer]?.sendCounts
                    if (map != null && map.containsKey(id)) {
                        val position = map[id]!!
                        msgListener.onSendProgress(item.status, id, position)
                        map.remove(id)
                    } else {
                        Logger.warn("事物处理器 " + managerName + " 收到的消息中未找到 " + id + " 消息的位置")
                    }
                } else {
                    Logger.warn(
                        "事物处理器 " + managerName + " 收到的已转发的消息中 " + isSamePeer + " 来自"
                                + lmm.peer + " 头 " + lmm.toPeer
                    )
                }
            } else {
                Logger.warn("事物处理器 " + managerName + " 收到 异常情况 待查")
            }
        }

        /**
         * Builds a MsgImageModel from um's path and size and stores it as an own upload message.
         */
        fun sendLocalImage(lmm: LocalMsgModel) {
            val user = IMManager.getInstance().buildCurrentUser()
            val um = lmm.um
            Logger.warn("事物处理器 " + managerName + " 即将要发一个 预上传的图片喽 " + um)
            val image = MsgImageModel(um.upLoadPath, um.width, um.height)
            val json = gson.toJson(image)
            val chatItem = IMManager.getInstance().buildChatItem(json, MsgTypes.keyTable.typeImage, user)
            val msgTxt = gson.toJson(chatItem)
            val msg = IMManager.getInstance().createCustomMessage2(msgTxt)
            insertSendMsg(msgTxt, user, chatItem, msg, lmm, um, true)
        }

        /**
         * 发送文本 内容本身是json时按文本对象解析
         */
        fun sendLocalText(lmm: LocalMsgModel) {
            // If parsing fails, the raw text becomes the text, and empty or null text sends an
            // empty string. For example "{bad}" passes isJsonText, fails to parse and is sent as
            // the text {bad}.
            val user = IMManager.getInstance().buildCurrentUser()
            var txt = MsgTxtModel()
            if (!TextUtils.isEmpty(lmm.send_text)) {
                if (isJsonText(lmm.send_text)) {
                    try {
                        val preObj = JsonParser(MsgTxtModel::class.java).parse(lmm.send_text) as MsgTxtModel
                        txt = preObj
                    } catch (e: Exception) {
                        txt.text = lmm.send_text
                    }
                } else {
                    txt.text = lmm.send_text
                }
            } else {
                txt.text = ""
            }
            val json = gson.toJson(txt)
            val chatItem = IMManager.getInstance().buildChatItem(json, MsgTypes.keyTable.typeText, user)
            val msgTxt = gson.toJson(chatItem)
            val msg = IMManager.getInstance().createCustomMessage2(msgTxt)
            insertSendMsg(msgTxt, user, chatItem, msg, lmm, null, false)
        }
    }

    /**
     * Page callbacks. Most come from the worker thread, but onMessageUpdate, onMessageAdded and
     * onSendProgress are also called on the caller's thread by the play, send and voice-check
     * code, and playback completion calls onMessageUpdate as well. Most position arguments are
     * indexes recorded in the queue's sendCounts.
     */
    interface MsgListener {
        fun onSendProgress(progress: Int, id: String, currentIndex: Int)
        fun onForward(type: Int, peer: String, message: V2TIMMessage, lmm: LocalMsgModel)
        fun onMessageResend(msgModel: MsgChatItemModel, position: Int)
        fun onMessageUpdate(msg: MsgChatItemModel, position: Int)
        fun onMessageDelete(msg: MsgChatItemModel, position: Int)
        /**
         * Read by the worker to merge the rows already shown with newly read ones; null is
         * accepted.
         */
        fun getMessageList(): ArrayList<MsgChatItemModel>?
        fun onMessagesLoaded(
            list: ArrayList<MsgChatItemModel>?,
            currentSize: Int,
            totalNum: Int,
            loadTime: Long,
            nextSeq: Long,
            isFinished: Boolean,
            isNeedScroll: Boolean
        )

        fun onMessageAdded(msg: MsgChatItemModel)
        fun onDownloadProgress(model: NDownIMModel, currentIndex: Int)
        /**
         * Read just before a new row is added; the value is stored as that row's position for
         * later updates.
         */
        fun getCurrentPosition(): Int
        fun onUploadAttach(attachKey: String, model: UpIMModel)
        fun onDownloadDone(model: NDownIMModel, currentIndex: Int)
        fun onUploadProgress(progress: Int, id: String, nCurrentIndex: Int)
    }

    /**
     * Used by dispatchSendMsg. Progress is ignored; success and failure become a send-result event
     * for imId with result 0 or -1, the message captured at send time and the original event, and
     * the SDK's error code is not passed on.
     */
    private class SendResultCallback : V2TIMSendCallback<V2TIMMessage> {
        private val imId: String
        private val msg: V2TIMMessage
        private val manager: MsgGroupManager
        private val lmm: LocalMsgModel
        private val imType: Int

        constructor(
            imId: String,
            manager: MsgGroupManager,
            imType: Int,
            msg: V2TIMMessage,
            lmm: LocalMsgModel
        ) {
            this.imId = imId
            this.manager = manager
            this.imType = imType
            this.msg = msg
            this.lmm = lmm
        }

        override fun onProgress(progress: Int) {}

        override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
            manager.dispatchSendResult(imType, imId, msg, 0, lmm)
        }

        override fun onError(code: Int, desc: String?) {
            manager.dispatchSendResult(imType, imId, msg, -1, lmm)
        }
    }

    /**
     * Used by sendMessage; it passes no original event, so dealSendResult treats the result as
     * belonging to toPeer's own page.
     */
    private class SendCallback : V2TIMSendCallback<V2TIMMessage> {
        private val toPeer: String
        private val manager: MsgGroupManager
        private val groupType: Int
        private val message: V2TIMMessage

        constructor(toPeer: String, manager: MsgGroupManager, groupType: Int, message: V2TIMMessage) {
            this.toPeer = toPeer
            this.manager = manager
            this.groupType = groupType
            this.message = message
        }

        override fun onProgress(progress: Int) {}

        override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
            manager.dispatchSendResult(groupType, toPeer, message, 0, null)
        }

        override fun onError(code: Int, desc: String?) {
            manager.dispatchSendResult(groupType, toPeer, message, -1, null)
        }
    }

    private class PlayerErrorListener : MediaPlayer.OnErrorListener {
        /**
         * Under MediaPlayer's contract, returning false from onError makes the player call its
         * completion listener, so when this listener and the completion one are on the same
         * player, a failed play also resets the row's playStatus.
         */
        override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
            return false
        }
    }

    /**
     * Carries the page context from loadHistoryMessages, so both outcomes can rebuild the same
     * page-entry event.
     */
    private class RoamingMsgCallback : V2TIMValueCallback<List<V2TIMMessage>> {
        private val peer: String
        private val manager: MsgGroupManager
        private val groupType: Int
        private val searchKey: String
        private val searchTime: Long

        constructor(peer: String, manager: MsgGroupManager, groupType: Int, searchKey: String, searchTime: Long) {
            this.peer = peer
            this.manager = manager
            this.groupType = groupType
            this.searchKey = searchKey
            this.searchTime = searchTime
        }

        override fun onSuccess(messages: List<V2TIMMessage>) {
            // The messages are copied into a new ArrayList before queuing. On error the page-entry
            // event is queued without cloud messages.
            val msg: ArrayList<V2TIMMessage> = ArrayList()
            msg.addAll(messages)
            val lmm = LocalMsgModel()
            lmm.peer = peer
            lmm.groupTye = groupType
            lmm.noReadList = msg
            lmm.type = manager.typeLoadHistory
            lmm.searchKey = searchKey
            lmm.searchTime = searchTime
            manager.dispatchReadHistory(lmm)
        }

        override fun onError(code: Int, desc: String?) {
            val lmm = LocalMsgModel()
            lmm.peer = peer
            lmm.groupTye = groupType
            lmm.type = manager.typeLoadHistory
            lmm.searchKey = searchKey
            lmm.searchTime = searchTime
            manager.dispatchReadHistory(lmm)
        }
    }

    companion object {
        /**
         * The JvmName renames the generated getter, which would otherwise be getInstance and clash
         * with the function of that name below. The lazy block runs at most once under a lock, so
         * concurrent first callers share one instance.
         */
        @get:JvmName("instanceValue")
        val instance: MsgGroupManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MsgGroupManager()
        }

        // The same instance under the names the callers use.
        @JvmStatic fun getInstance(): MsgGroupManager = instance
        @JvmStatic fun getInstanceLazy(): MsgGroupManager = instance
        /**
         * Renamed for the same reason: its default getter, getInstanceLazy, would clash with the
         * function above.
         */
        @get:JvmName("instanceLazyValue") val instanceLazy: MsgGroupManager get() = instance
    }
}
