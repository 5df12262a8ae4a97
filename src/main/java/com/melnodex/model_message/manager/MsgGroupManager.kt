/*
 * Runs chat work for instant-messaging conversations on one background worker thread, and also
 * handles audio playback and user-info fetching. Callers on any thread wrap a request in a
 * LocalMsgModel, such as a send, a send result, an online or roaming message, a pull refresh, an
 * upload, a download or a menu action. They queue it on the MessageCache that `sessions` holds for
 * that peer, then call `unlock` to wake the worker. Each pass of the worker's loop serves the
 * current page's cache first, then pending user-info results, then every other session. It saves
 * messages to the local database and reports list rows back through the MsgGroupListener that
 * `enterPage` attached. Each cache's `counts` map links message ids to list positions, so that
 * later status, progress, delete and resend events reach the right row. Events for a peer without
 * a session are silently skipped, so `enterPage` must have run for that peer first.
 */
package com.melnodex.model_message.manager

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.text.TextUtils
import com.telrano.module_im.manager.IMManager
import com.telrano.module_im.models.MsgChatItemModel
import com.telrano.module_im.models.MsgUserModel
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseNetModel
import com.valtarex.dao.MsgDetailDao
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.model.LocalDbUserModel
import com.valtarex.utils.UpdateHelper
import com.melnodex.model_message.callback.UserCallback
import com.melnodex.model_message.constants.MsgConstants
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
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.BitmapLoader
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.FileUtil
import com.zalrabex.bl.utils.ToastUtil
import com.zalrabex.bl.view.custom_view.MediaPlayerHelper
import org.json.JSONObject
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.Stack
import kotlin.LazyThreadSafetyMode

class MsgGroupManager {

    /**
     * The identity hash makes log lines and the worker thread's name distinct for each manager
     * instance.
     */
    val tag: String = "事务处理器代号_" + hashCode()

    /**
     * Conversation type of the page in front. Send requests built from `currentPeer` are stamped
     * with it, and `leavePage` resets it to 0.
     */
    private var groupType = 0

    /**
     * Id of the conversation whose page is open; an empty string means no page. The worker serves
     * this session before all others, and several callbacks fire only when an event's peer matches
     * it.
     */
    var currentPeer: String = ""
        private set

    var enabled = true

    /**
     * `signalled` records an `unlock` that arrived while the worker was not waiting, so the next
     * `awaitUnlock` returns at once instead of missing that wake-up.
     */
    private val lock = Object()
    private var signalled = false

    /**
     * Created once in `initWorkers`. `enterPage` pauses it, and `unlock` resumes it.
     */
    private var threadWorker: MsgQueueThread? = null
    /**
     * Fixed pool of three threads, created next to the worker in `initWorkers`.
     */
    private var threadPool: ExecutorService? = null

    /**
     * One MessageCache per peer id. Only `enterPage` adds entries, and `leavePage` keeps the entry
     * while clearing its listener and positions, so queued events survive leaving a page.
     */
    private val sessions: ConcurrentHashMap<String, MessageCache> = ConcurrentHashMap<String, MessageCache>()

    /**
     * Page-side callbacks. The worker calls them on its own thread, and every position it passes
     * comes from the session's `counts` map.
     */
    interface MsgGroupListener {
        // Returns the list index that the next added row will occupy. `sendAndRecord` stores it in
        // `counts` under the new message id.
        fun onSendPosition(): Int
        fun onSendStatusChanged(status: Int, msgId: String, position: Int)
        fun onSendMessage(groupType: Int, peer: String, msg: TIMMessage, lmm: LocalMsgModel)
        fun onMessageAdded(model: MsgChatItemModel)
        fun onMessageUpdated(model: MsgChatItemModel, position: Int)
        fun onDownloadProgress(model: NDownIMModel, position: Int)
        fun onUploadProgressById(msgId: String, model: UpIMModel)
        // Produced by `queryLocalMessages`: the merged list with its marker rows, the leading
        // count, the query direction, the times of the first and last real rows, and whether top
        // and bottom markers were added.
        fun onMessagesLoaded(list: ArrayList<MsgChatItemModel>?, count: Int, direction: Int, start: Long, end: Long, isStart: Boolean, isEnd: Boolean)
        // Rows the page shows now. `queryLocalMessages` appends them after a newly loaded page,
        // and sets a status of 101 on their last row when nothing more was found.
        fun getMessageList(): ArrayList<MsgChatItemModel>?
        fun onUploadProgress(progress: Int, msgId: String, position: Int)
        fun onMessageRemoved(model: MsgChatItemModel, position: Int)
        fun onDownloadCompleted(model: NDownIMModel, position: Int)
        fun onMessageSendChanged(model: MsgChatItemModel, position: Int)
    }

    /**
     * Queues an image send for the open page. On the worker, `sendImage` turns the upload model
     * into a chat item, saves it, and passes the model to the page through `onUploadProgressById`.
     */
    fun enqueueUploadImage(um: UpIMModel) {
        val serviceModel = LocalMsgModel()
        serviceModel.peer = currentPeer
        serviceModel.groupTye = groupType
        serviceModel.type = typeSend
        serviceModel.send_custom_type = MsgConstants.msgTypeImage
        serviceModel.um = um

        // 投递到 Worker
        val mm = getSession(currentPeer)
        mm?.enqueueLocal(serviceModel)
        // Called even when no session exists and nothing was queued, so the worker still wakes and
        // runs one pass.
        unlock()
    }
    /**
     * Same as the image path, but with the video type; the worker builds the payload in
     * `sendVideo`.
     */
    fun enqueueUploadVideo(um: UpIMModel) {
        val serviceModel = LocalMsgModel()
        serviceModel.peer = currentPeer
        serviceModel.groupTye = groupType
        serviceModel.type = typeSend
        serviceModel.send_custom_type = MsgConstants.msgTypeVideo
        serviceModel.um = um

        // 投递到 Worker
        val mm = getSession(currentPeer)
        mm?.enqueueLocal(serviceModel)
        unlock()
    }
    /**
     * Starts the upload service only when it has no running instance. The intent targets the app
     * context, but the service is started through the given context.
     */
    fun startUpService(context: Context){
        if(NUpServices.getInstance() == null){
            val intent = Intent(BaseConfig.appContext, NUpServices::class.java)
            context.startService(intent)
        }
    }
    /**
     * Same as the image path, but with the audio type; the worker builds the payload in
     * `sendAudio`.
     */
    fun enqueueUploadAudio(um: UpIMModel) {
        val serviceModel = LocalMsgModel()
        serviceModel.peer = currentPeer
        serviceModel.groupTye = groupType
        serviceModel.type = typeSend
        serviceModel.send_custom_type = MsgConstants.msgTypeAudio
        serviceModel.um = um

        // 投递到 Worker
        val mm = getSession(currentPeer)
        mm?.enqueueLocal(serviceModel)
        unlock()
    }
    /**
     * Queues a text send for the open page. The worker's `sendText` wraps the text in a chat item,
     * saves it with status 0, and asks the page to send it through `onSendMessage`.
     */
    fun sendTextMessage(objTxt: String) {
        Logger.logInfo("事物处理器 $tag 即将发出一个 发送文本消息的本地事务 ")
        val serviceModel = LocalMsgModel()
        serviceModel.peer = currentPeer
        serviceModel.groupTye = groupType
        serviceModel.type = typeSend
        serviceModel.send_custom_type = MsgConstants.msgTypeText
        serviceModel.send_text = objTxt
        val mm = getSession(serviceModel.peer)
        mm?.enqueueLocal(serviceModel)
        unlock()
    }
    /**
     * Routed by the upload's `groupId` rather than by `currentPeer`, so progress reaches the
     * session that started the upload even after the page changed. The worker drains `upIMQueue`
     * when `pickQueue` returns 2.
     */
    fun enqueueUploadProgress(um: UpIMModel){
        val t = um.groupId
        val mm = getSession(t)
        mm?.enqueueUpIM(um)
        unlock()
    }
    /**
     * 获取会话
     */
    @Synchronized
    fun getSession(key: String): MessageCache? {
        // An unknown key returns null. Every enqueue method then skips its event through the safe
        // call but still wakes the worker.
        if (sessions.containsKey(key)) {
            return sessions[key]
        }
        return null
    }

    /**
     * Turns an IM SDK send callback into a `typeSendResult` event for the sending peer's session.
     * `toPeer` and `toPeerType` are copied from the original request so that `handleSendResult`
     * can tell forwards to another conversation apart. A code of -1 marks failure.
     */
    fun onSendResult(groupType: Int,peer: String,m: TIMMessage,code: Int,mm: LocalMsgModel?){
        val serviceModel = LocalMsgModel()
        serviceModel.type = typeSendResult
        serviceModel.peer = peer
        serviceModel.groupTye = groupType
        serviceModel.send_result_code = code
        serviceModel.send_msg = m
        if (null != mm) {
            serviceModel.toPeer = mm.toPeer
            serviceModel.toPeerType = mm.toPeerType
        }

        // 投递到 Worker
        val mmli = getSession(serviceModel.peer)
        mmli?.enqueueLocal(serviceModel)
        unlock()
    }
    fun sendConversationMessage(groupType: Int,peer: String,m: TIMMessage,req: LocalMsgModel) {
        // An empty `toPeer` sends into `peer` with `groupType`. Otherwise the message goes to the
        // forward target with its own type, while both callbacks still report under the original
        // peer.
        val conversation:TIMConversation = if (req.toPeer.isNullOrEmpty()) {
            TIMManager.getInstance().getConversation(IMManager.getInstance().toConversationType(groupType), peer).also {
                Logger.logInfo("即将发送一个消息" + peer)
            }
        } else {
            TIMManager.getInstance().getConversation(IMManager.getInstance().toConversationType(req.toPeerType), req.toPeer).also {
                Logger.logInfo("即将发送一个转发消息 从" + peer + " 到" + req.toPeer)
            }
        }
        conversation.sendMessage(m, object : TIMValueCallBack<TIMMessage> {
            override fun onSuccess(msg: TIMMessage) {
                val status = msg.status()
                val code = status.status
                Logger.logInfo("send C2C $peer ok$code")
                onSendResult(groupType,peer,msg,code,req)
            }

            override fun onError(code: Int, desc: String) {
                Logger.logError("send C2C message failed. code: $code errmsg: $desc")
                // The SDK returns no message on error, so the message that was sent is passed on,
                // and `handleSendResult` can still read its local id from the custom data.
                onSendResult(groupType,peer,m,-1,req)
            }
        })
    }
    /**
     * Unlike the per-session upload queues, this queue is shared by all sessions. Whichever
     * session `processCache` is handling when `pickQueue` returns 1 polls it. An entry polled
     * while that session has no listener or no position for the id is consumed without any
     * callback.
     */
    private val downloadQueue: ConcurrentLinkedQueue<NDownIMModel> = ConcurrentLinkedQueue<NDownIMModel>()
    fun getDownloadQueue(): ConcurrentLinkedQueue<NDownIMModel> {
        return downloadQueue
    }
    /**
     * Wraps an upload status change as a `typeUpload` event for the upload's conversation.
     * `handleUploadStatus` then reports `um.mcim.status` at the recorded row and drops the
     * position.
     */
    fun onUploadUpdate(upIMModel: UpIMModel){
        val serviceModel = LocalMsgModel()
        serviceModel.type = typeUpload
        serviceModel.peer = upIMModel.groupId
        serviceModel.groupTye = upIMModel.groupType
        serviceModel.um = upIMModel

        // 投递到 Worker
        val mm = getSession(serviceModel.peer)
        mm?.enqueueLocal(serviceModel)
        unlock()
    }
    /**
     * Stores the row of a message being downloaded, so that later progress and completion events
     * can be matched by `msgId`. Does nothing when the peer has no session.
     */
    fun recordDownloadPosition(position:Int, model: NDownIMModel){
        val mm = getSession(model.peer)
        if(null != mm){
            val counts = mm.counts
            counts[model.msgId] = position
        }
    }

    /**
     * Goes to the shared queue rather than to a session queue, so the next `processCache` pass on
     * any session with a matching position can report it.
     */
    fun enqueueDownloadProgress(m: NDownIMModel) {
        Logger.logInfo("下载进度通知{$m}")
        downloadQueue.add(m)
        unlock()
    }
    /**
     * Pauses the worker before switching pages. Its loop then waits at the top of the next pass,
     * unless an unlock is already pending, until the next `unlock`. An existing cache is reused
     * with its queued events, and only the listener is replaced.
     */
    @Synchronized
    fun enterPage(groupType: Int, imGroupId: String, listener: MsgGroupListener) {
        Logger.logInfo("事物处理器 $tag 有新页面$imGroupId 进入")
        threadWorker?.pause()
        currentPeer = imGroupId
        this.groupType = groupType
        if (!sessions.containsKey(imGroupId)) {
            val mm = MessageCache()
            mm.setGroupInfo(groupType, imGroupId)
            sessions[imGroupId] = mm
        }
        val mm = sessions[imGroupId]
        mm?.callback = listener
    }
    /**
     * Queues completion of a download for its peer. The worker calls `onDownloadCompleted` only if
     * that session has a listener and a position recorded for `msgId`. `groupTye` is not set on
     * this event.
     */
    fun enqueueDownloadEvent(m: NDownIMModel) {
        val serviceModel = LocalMsgModel()
        serviceModel.type = typeDownload
        serviceModel.peer = m.peer
        serviceModel.down = m

        // 投递到 Worker
        val mm = getSession(serviceModel.peer)
        mm?.enqueueLocal(serviceModel)
        unlock()
    }
    /**
     * For delete and resend on the open page, the row position is recorded first, because
     * `handleMenuMessage` acts on those two only when a position exists. Forward needs no
     * position. Any exception is printed and the event is dropped.
     */
    fun enqueueMenuEvent(cm: LocalMsgModel) {
        try{
            cm.type = typeMenu

            if (CommonUtils.isEqualOrBothEmpty(cm.peer, currentPeer) && cm.munuType== MsgConstants.menuDelete) {
                // 记录删除数据
                val mm = getSession(cm.peer)
                if(null != mm){
                    val counts = mm.counts
                    counts[cm.mc.msgChatItemModel.id] = cm.fromPosition
                }
            } else if (CommonUtils.isEqualOrBothEmpty(cm.peer, currentPeer) && cm.munuType== MsgConstants.menuResend) {
                // 记录重发数据
                val mm = getSession(cm.peer)
                if(null != mm){
                    val counts = mm.counts
                    counts[cm.mc.msgChatItemModel.id] = cm.fromPosition
                }
            }
            // Every menu event is queued, even one for another peer. For delete or resend on
            // another peer, the worker then finds no position and does nothing.
            val mm = getSession(cm.peer)
            mm?.enqueueLocal(cm)
            unlock()
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
    /**
     * `topTime` is the time bound of the oldest row shown. The worker loads up to one page before
     * it with direction -1, but only if the session still has a listener.
     */
    fun enqueuePullRefresh(topTime: Long, peer: String, groupType: Int) {
        val serviceModel = LocalMsgModel()
        serviceModel.type = typePullRefresh
        serviceModel.peer = peer
        serviceModel.groupTye = groupType
        serviceModel.topTime = topTime

        // 投递到 Worker
        Logger.logInfo("事物处理器 $tag 即将发出 下拉刷新的事务 ")
        val mm = getSession(serviceModel.peer)
        mm?.enqueueLocal(serviceModel)
        unlock()
    }

    /**
     * Compares against the message last given to `playStart` or the download path. Because neither
     * `stopPlayback` nor completion clears `playingMessage`, this stays true after playback ends.
     */
    fun isPlayingMessage(msgId:String):Boolean{
        return if(null != playingMessage){
            CommonUtils.isEqualOrBothEmpty(msgId,playingMessage!!.id)
        }else{
            false
        }
    }
    /**
     * Set by `playStart`, and by the download branch before the file exists. Only `playStatus` is
     * reset afterwards, never the reference.
     */
    private var playingMessage: MsgChatItemModel? = null // 当前播放的消息
    private var playPosition: Int = 0
    /**
     * Captured at `playStart`, so completion and stop updates go to the page that started
     * playback.
     */
    private var playListener: MsgGroupListener? = null

    /**
     * Reuses `playingMessage`, so an earlier `playAudioInternal` must have set it, or the `!!`
     * throws.
     */
    fun playAudio(url: String,position:Int,peer:String) {
        playAudioInternal(url,playingMessage!!, position, peer, 1)
    }
    /**
     * Remote URLs map to a cached file under `commonAudioPath`. An existing file is played, and a
     * missing one is downloaded through `startDownloadService` without playing. Local paths play
     * directly. Other URLs only show a toast.
     */
    @Synchronized
    fun playAudioInternal(url: String,mic: MsgChatItemModel,position:Int,peer: String,type: Int) {
        Logger.logInfo( "即将播放 $url")
        val mm = getSession(peer)
        val callback = mm?.callback
        // Redraws the previously playing row before switching, using its old position. Its
        // `playStatus` is not reset here.
        if (playingMessage != null) {
            Logger.logInfo( "即将播放音频-1$url")
            // 如果当前有播放条目，则更新其状态
            if(null != callback){
                callback.onMessageUpdated(playingMessage!!,playPosition)
            }
            Logger.logInfo("即将播放音频-2$url")
        }
        Logger.logInfo("即将播放音频0$url")
        // An empty URL only shows the toast; the branch below then does nothing.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("播放地址不存在")
        }

        // 播放该条目，更改状态为播放中
        if (!TextUtils.isEmpty(url)) {
            Logger.logInfo("即将播放音频$url")
            if (CommonUtils.containsString("http", url)) {
                // 本地路径
                val name = FileUtil.getFileName(url, "")
                val path = FileUtil.buildPath(name, BaseConfig.commonAudioPath, BaseConfig.enabledFlag, null)
                if (BitmapLoader.fileExists(path)) {
                    // Both size-check outcomes play the same cached file; a mismatch is only
                    // logged.
                    if (FileUtil.checkSize(url, path) == 1) {
                        playAudioInternalHelper(position,mic,callback)
                        playStart(path,callback,mic,position)
                    } else {
                        Logger.logError("这要重复下载啦 这个确定不是自己传的么" + url)
                        playAudioInternalHelper(position,mic,callback)
                        playStart(path,callback,mic,position)
                    }
                } else {
                    Logger.logInfo("播放的音频不存在 即将要下下载")

                    // A download is started only when the page has a listener, because progress
                    // and completion can only reach a row through it.
                    val session = getSession(peer)
                    if (session?.callback != null) {
                        val dd = NDownIMModel()
                        dd.msgId = mic.id
                        dd.type = mic.type
                        dd.url = url
                        dd.peer = peer

                        // Records the message and row before the file exists, so `playAudio`,
                        // which reuses `playingMessage`, can play this message later. The position
                        // is recorded so that download events find the row.
                        playingMessage = mic
                        playPosition = position
                        recordDownloadPosition(position,dd)
                        startDownloadService(url,  dd)
                    }
                }
            } else if (CommonUtils.containsString(BaseConfig.commonAudioPath, url)) {
                ToastUtil.show("不应该出现这种情况")
            } else if (FileUtil.isLocalPath(url)) {
                playStart(url,callback,mic,position)
            } else {
                ToastUtil.show("这是啥情况呢 不应该出现这种情况")
            }
        }
    }
    /**
     * Runs when a cached audio file is played. Received audio is saved with status 0 by
     * `saveRoamingMessages`, so the first play moves a record with a status in 0..99 to 100, both
     * on the page and in the database. Only the first matching record is read, and rows with
     * `timSelf` equal to 1 are left as they are.
     */
    private fun playAudioInternalHelper(position: Int,model: MsgChatItemModel,callback: MsgGroupListener?){
        val records = MsgLocalDbManager.instance.queryByMessageId(model.id)
        if (records.isNotEmpty()) {
            val obj = records[0]

            if (null != obj) {
                val timStatus =
                    obj.optInt(MsgDetailDao.instance.timStatus, 0)
                val timSelf = obj.optInt(MsgDetailDao.instance.timSelf, 0)
                if (timStatus < 100 && timStatus >= 0) {
                    if (1 != timSelf) {                                         // 自己录的音频不予更新
                        Logger.logInfo("即将更新一个已下载但无任何数据记录的语音消息")
                        if (null != callback) {
                            callback.onSendStatusChanged(100, model.id, position)
                        }
                        MsgLocalDbManager.instance.updateMessageStatus(model.id, 100)
                    }
                }
            }
        }
    }
    /**
     * Marks the row as playing and notifies the page, then plays. The completion listener resets
     * `playStatus` to 0 and notifies the listener captured here, not the current page's.
     */
    private fun playStart(path:String,callback: MsgGroupListener?,mic:MsgChatItemModel,position: Int){
        playingMessage = mic
        playPosition = position
        playingMessage!!.playStatus = 1
        playListener = callback
        if(null != playListener){
            playListener!!.onMessageUpdated( playingMessage!!,playPosition)
        }
        MediaPlayerHelper.getInstance().play(path, MediaPlayer.OnCompletionListener {
            if(null != playingMessage){
                playingMessage!!.playStatus = 0
                if(null != playListener){
                    playListener!!.onMessageUpdated( playingMessage!!,playPosition)
                }
            }
        }, MediaPlayer.OnErrorListener { _, _, _ -> false })
    }


    /**
     * Stops the player and resets the row's flag, but keeps `playingMessage`, so
     * `isPlayingMessage` still matches it.
     */
    fun stopPlayback() {
        MediaPlayerHelper.getInstance().stop()
        if (playingMessage != null) {
            playingMessage!!.playStatus = 0
            if(null != playListener){
                playListener!!.onMessageUpdated( playingMessage!!,playPosition)
            }
        }
    }
    /**
     * A running download service gets the request directly. Otherwise the service is started with
     * the key and the model as extras, and the cast requires NDownIMModel to be Serializable.
     */
    fun startDownloadService(key: String, uimMoldel: NDownIMModel) {
        if (NDownServices.getInstance() != null) {
            NDownServices.getInstance().startDownload(key, uimMoldel)
        } else {
            val intent = Intent(BaseConfig.appContext, NDownServices::class.java)
            intent.putExtra("key", key)
            intent.putExtra("data", uimMoldel as Serializable)
            BaseConfig.getContext().startService(intent)
        }
    }
    /**
     * Deletes the SDK conversation and the local rows for the peer; an empty peer is ignored. The
     * peer's session and its queued events are kept.
     */
    fun clearPeerHistory(groupCode: Int,peer: String) {
        if (peer.isEmpty()) {
            return
        }
        IMManager.getInstance().deleteConversation(groupCode, peer)
        MsgLocalDbManager.instance.deleteByPeer(peer)
    }
    fun isTeacherMode(): Boolean {
        return CommonUtils.isEqualOrBothEmpty("teacher", "teacher")
    }
    /**
     * Sends on the caller's thread and bypasses the worker queue. The item is saved with status
     * 100 before the send result is known, and the result then comes back through `onSendResult`
     * with no request.
     */
    fun sendTextMessageLocal(type:Int,content: String,peer: String,groupType: Int) {
        // 构造消息体
        val conversation: TIMConversation = TIMManager.getInstance().getConversation(IMManager.getInstance().toConversationType(groupType), peer)
        val userModel = IMManager.getInstance().buildUserModel()
        val model = MsgChatItemModel()
        model.type = type
        model.content = content
        model.user = userModel
        model.version = 100
        // The nanoTime string becomes the local id that `handleSendResult` later reads back from
        // the custom data. No row position is recorded for it, so the result only updates the
        // database and logs a missing position.
        model.id = System.nanoTime().toString() + ""
        model.self = 1
        model.dataTime = System.currentTimeMillis()
        val jsonString = gson.toJson(model)
        val msgRef:TIMMessage = IMManager.getInstance().buildC2CCustomMessage(jsonString)

        // 先保存数据 再发送
        MsgLocalDbManager.instance.saveMessage(peer, "",
            "", "" + groupType, userModel.portrait, userModel.name, userModel.uid, userModel.grade, userModel.gender, 1,
            model.type, model.content, msgRef.timestamp(), jsonString, msgRef.seq, msgRef.rand, 100,model.id)

        // 开始发送
        conversation.sendMessage(msgRef, object : TIMValueCallBack<TIMMessage> {
            override fun onSuccess(m: TIMMessage) {
                val status = m.status()
                val relCode = status.status
                Logger.logInfo("send C2C $peer ok$relCode")
                onSendResult(groupType,peer,m,relCode,null)
            }

            override fun onError(code: Int, desc: String) {
                Logger.logError("send  message failed.$peer code: $code errmsg: $desc")
                onSendResult(groupType,peer,msgRef,-1,null)
            }
        })
    }
    /**
     * Clears the current page even when `peer` is not the current one. The cache stays in
     * `sessions`, so queued events still run and save data, but reach no page.
     */
    fun leavePage(peer: String){
        currentPeer = ""
        groupType = 0
        val mm = sessions[peer]
        if(null != mm){
            mm.callback = null
            mm.counts.clear()
        }
    }
    //-------------------- 事务类型 --------------------

    val typeUnread = 800                                 // 漫游/未读消息
    /**
     * Marks `pendingMessages` entries whose `response` or `infoList` the worker writes to the user
     * table. The other codes here are the values of `LocalMsgModel.type` that `processCache`
     * dispatches on.
     */
    val typeReceived = 801                               // 待写入的用户信息
    val typeOnline = 802                                 // 收到一条在线消息
    val typePullRefresh = 803                            // 下拉刷新
    private val typeLocalSend = 804
    val typeSend = 805                                   // 发送一条消息
    val typeSendResult = 806                             // 发送一条消息的状态
    val typeUpload = 807                                 // 上传状态
    val typeDownload = 808                               // 下载一个文件
    val typeMenu = 809                                   // 菜单事件

    //-------------------- 保存的数据 --------------------
    val pendingMessages: ConcurrentHashMap<String, LocalMsgModel> = ConcurrentHashMap<String, LocalMsgModel>()
    /**
     * Ids whose user or group info is waiting to be written. The worker handles index 0 on each
     * pass that is not busy with the current page, and `removeUserData` clears the id together
     * with its `pendingMessages` entry.
     */
    val loadingUsers = ArrayList<String>()
    /**
     * LIFO, so the most recently queued user fetch starts first when a slot frees.
     */
    private val waitingUsers = Stack<String>()
    /**
     * Callbacks of keys waiting in `waitingUsers`, keyed like the stack.
     */
    private val idleUsers = ConcurrentHashMap<String, UserCallback?>()
    /**
     * Fetches in flight. `startUserFetch` allows four, and `finishUserFetch` frees a slot.
     */
    private val workingUsers = ConcurrentHashMap<String, UserCallback?>()
    val gson: Gson = Gson()

    /**
     * The worker thread starts as soon as the instance is constructed, which is the first access
     * to `instance`.
     */
    init {
        Logger.logInfo("事物处理器 $tag 初始化中")
        initWorkers()
    }

    /**
     * The null checks keep repeated calls from starting a second worker or pool.
     */
    private fun initWorkers() {
        if (threadWorker == null) {
            Logger.logInfo("事物处理器 $tag 初始化线程")
            threadWorker = MsgQueueThread(tag)
            threadWorker!!.start()
        }
        if (threadPool == null) {
            threadPool = Executors.newFixedThreadPool(3)
        }
    }

    /**
     * 唤醒锁
     */
    @Synchronized
    private fun unlock() {
        // Resuming first clears `paused` and `idleRounds`, so the worker's pause and idle checks
        // do not put it straight back to sleep when it wakes.
        if (threadWorker != null) {
            threadWorker!!.resumeWork()
        }
        // Setting `signalled` under the monitor keeps the wake-up even when the worker is not yet
        // waiting. Several unlocks before one wait collapse into a single wake, which is enough
        // because the worker keeps draining queues until it is idle.
        synchronized(lock) {
            Logger.logInfo("事物处理器 $tag 开锁中 " + lock.hashCode())
            signalled = true
            lock.notify()
        }
    }

    /**
     * 等待锁
     */
    fun awaitUnlock() {
        // Returns at once if unlock ran since the last wait; otherwise blocks the calling thread
        // until another thread calls notify on lock. An interrupt is
        // only logged and is treated like a wake-up.
        synchronized(lock) {
            try {
                Logger.logInfo("事物处理器 $tag 即将关锁 " + lock.hashCode())
                if (!signalled) {
                    lock.wait()
                }
                // Consuming the flag means one signal releases at most one wait. The next wait
                // blocks unless another unlock has arrived.
                signalled = false
                Logger.logInfo("事物处理器 $tag 锁已打开 " + lock.hashCode())
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取漫游消息（有未读时取未读，否则取最后一条）
     */
    @Synchronized
    fun loadRoamingMessages(groupType: Int, imGroupId: String, searchKey: String, searchTime: Long) {
        // Every path queues exactly one `typeUnread` event, except a successful fetch with an
        // empty id. `processCache` turns that event into storing unread messages plus loading the
        // first page. `searchKey` and `searchTime` decide whether that page is anchored on a
        // search hit.
        Logger.logInfo("事物处理器 $tag 获取漫游消息 即将$imGroupId ")
        val conversation: TIMConversation = TIMManager.getInstance().getConversation(IMManager.getInstance().toConversationType(groupType), imGroupId)
        val unreadMessageNum = conversation.unreadMessageNum
        // With n unread messages, n messages are fetched asynchronously, and the event is queued
        // from the SDK callback thread.
        if (unreadMessageNum > 0L) {
            conversation.getMessage(unreadMessageNum.toInt(), null, object : TIMValueCallBack<List<TIMMessage>> {
                override fun onSuccess(list: List<TIMMessage>?) {
                    if (imGroupId.isNotEmpty()) {
                        Logger.logInfo("获取漫游消息 " + imGroupId + " 个数 " + (list?.size ?: 0))
                        val roamingModel = LocalMsgModel()
                        roamingModel.type = typeUnread
                        roamingModel.noReadNum = list?.size ?: 0
                        roamingModel.noReadList = list
                        roamingModel.peer = imGroupId
                        roamingModel.groupTye = groupType
                        roamingModel.searchKey = searchKey
                        roamingModel.searchTime = searchTime
                        enqueueRoamingEvent(roamingModel)
                    } else {
                        Logger.logInfo("获取漫游消息时 回话ID为空")
                    }
                }

                // On error an event is still queued without a list, so the page still loads its
                // local history.
                override fun onError(code: Int, desc: String) {
                    Logger.logInfo("获取漫游消息" + code + "具体错误" + desc)
                    val roamingModel = LocalMsgModel()
                    roamingModel.type = typeUnread
                    roamingModel.peer = imGroupId
                    roamingModel.groupTye = groupType
                    roamingModel.searchKey = searchKey
                    roamingModel.searchTime = searchTime
                    enqueueRoamingEvent(roamingModel)
                }
            })
        } else {
            // No unread messages: the last message is attached, but `noReadNum` keeps its default.
            // `handleUnreadMessages` stores messages only when `noReadNum` is above zero, so this
            // event effectively triggers only the page query.
            val lastMsg = conversation.lastMsg
            if (lastMsg != null) {
                val roamingModel = LocalMsgModel()
                roamingModel.type = typeUnread
                roamingModel.noReadList = listOf(lastMsg)
                roamingModel.peer = imGroupId
                roamingModel.groupTye = groupType
                roamingModel.searchKey = searchKey
                roamingModel.searchTime = searchTime
                enqueueRoamingEvent(roamingModel)
            } else {
                // An empty conversation still gets an event, so the page receives a load result.
                val roamingModel = LocalMsgModel()
                roamingModel.peer = imGroupId
                roamingModel.groupTye = groupType
                roamingModel.type = typeUnread
                roamingModel.searchKey = searchKey
                roamingModel.searchTime = searchTime
                enqueueRoamingEvent(roamingModel)
            }
        }
    }

    /**
     * 获取用户信息：本地有则直接回调，否则排队下载
     */
    fun fetchUser(userID: String, key: String?, callback: UserCallback?, forceRefresh: Boolean) {
        // A missing key or uid answers once with null, using the key or an empty string. With
        // `forceRefresh`, or on a local miss, the callback first gets null and the callback is
        // then passed on to the fetch. A local hit answers once with the stored model. Each
        // started fetch holds a slot until `finishUserFetch` is called for its key.
        if (!key.isNullOrEmpty() && userID.isNotEmpty()) {
            if (forceRefresh) {
                Logger.logInfo("用户获取 即将去下载刷新用户信息 " + key)
                callback?.onResult(key!!, null)
                startUserFetch(key, callback)
            } else {
                val userModel = MsgLocalDbManager.instance.queryByKeyword(userID)
                if (userModel != null) {
                    callback?.onResult(key!!, userModel)
                } else {
                    Logger.logInfo("用户获取 即将去下载用户信息 " + key)
                    callback?.onResult(key!!, null)
                    startUserFetch(key, callback)
                }
            }
            return
        }
        Logger.logInfo("用户获取 数据的关键数据缺失 key=" + key + " uid=" + userID)
        callback?.onResult(key ?: "", null)
    }

    /**
     * Frees the key's slot, then starts at most one waiting key. A key that was not in
     * `workingUsers` still triggers starting the next one.
     */
    @Synchronized
    fun finishUserFetch(key: String?) {
        if (workingUsers.containsKey(key)) {
            workingUsers.remove(key)
        }
        Logger.logInfo("用户获取 已移除一个key" + key + " 工作队列" + workingUsers.size + " 空闲队列" + idleUsers.size)
        fetchNextUser()
    }

    @Synchronized
    private fun fetchNextUser() {
        if (waitingUsers.isEmpty()) {
            return
        }
        // The newest waiting key runs first. A key pushed twice leaves an extra stack entry, and
        // once the first pop has removed its `idleUsers` entry, a later pop of the same key only
        // logs.
        val key = waitingUsers.pop()
        if (!key.isNullOrEmpty() && idleUsers.containsKey(key)) {
            val callback = idleUsers[key]
            idleUsers.remove(key)
            startUserFetch(key, callback)
        } else {
            Logger.logInfo("用户获取 检查下个用户数据时发现 " + key + " 值不对称 注意检查")
        }
    }

    /**
     * 同时最多处理 4 个用户下载，超出的进入等待栈
     */
    @Synchronized
    private fun startUserFetch(key: String?, callback: UserCallback?) {
        val size = workingUsers.size
        // More than three means four fetches are running. With four running, a fifth key is queued
        // with its callback, and a later call for a waiting key replaces that callback. A key
        // already running is not queued again.
        if (size > 3) {
            if (!workingUsers.containsKey(key)) {
                Logger.logInfo("用户获取 正在处理的数据较多，" + key + "开始排队获取")
                idleUsers[key!!] = callback
                waitingUsers.push(key)
            }
        } else {
            Logger.logInfo("用户获取 开始加载" + key + " 的数据 目前工作数量" + size)
            // Registered before the fetcher starts, so that `finishUserFetch` can find and remove
            // it.
            workingUsers[key!!] = callback
            UserInfoFetcher().load(key, callback).start()
        }
    }

    /**
     * 入队在线消息
     */
    fun enqueueOnlineMessage(m: TIMMessage, peer: String, groupType: Int) {
        // Handled by `handleReceive`, which saves the message, adds it to the page when the save
        // succeeds, and then marks the conversation as read.
        val that = LocalMsgModel()
        that.peer = peer
        that.groupTye = groupType
        that.type = typeOnline
        that.rev_msg = m
        Logger.logInfo("事物处理器 " + tag + " 即将发出 一条读取在线消息的事务 ")
        val mm = getSession(that.peer)
        // 投递到 Worker
        mm?.enqueueLocal(that)
        unlock()
    }

    /**
     * Goes to `retryQueue`, which `processCache` serves before the local queue. Opening a page
     * therefore stores unread messages and loads its first page ahead of pending sends.
     */
    fun enqueueRoamingEvent(lmm: LocalMsgModel) {
        Logger.logInfo("事物处理器 " + tag + " 即将发出 一条读取漫游消息的事务 ")
        val mm = getSession(lmm.peer)
        // 投递到 Worker
        mm?.enqueueRetry(lmm)
        unlock()
    }

    /**
     * Writes the first group detail as a Group-type user record, but only while its id is still in
     * `loadingUsers`. Every path ends in `removeUserData`, and the `finally` clears the group's id
     * even when the save throws.
     */
    private fun saveGroupInfo(list: List<TIMGroupDetailInfo>?, imGroupId: String) {
        if (list != null && list.size > 0) {
            Logger.logInfo("获取一个群组信息 \$peer 后的数量是" + list.size)
            val info = list[0]
            if (null != info) {
                val groupId = info.groupId
                try {
                    if (loadingUsers.contains(groupId)) {
                        val faceUrl = info.faceUrl
                        val groupName = info.groupName
                        val userModel = LocalDbUserModel()
                        userModel.uid = groupId
                        userModel.type = "" + TIMConversationType.Group.value()
                        userModel.portrait = faceUrl
                        userModel.name = groupName
                        MsgLocalDbManager.instance.saveUser(userModel)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    removeUserData(groupId)
                }
            } else {
                removeUserData(imGroupId)
            }
        } else {
            removeUserData(imGroupId)
        }
    }

    /**
     * Requires code 0 and a map body, which is how Gson deserializes untyped objects. The `Id`,
     * `Name`, `HeaderImage` and `Sex` entries fall back to an empty string when absent. A
     * non-string value makes the cast throw, which the catch logs, and nothing is saved.
     */
    private fun saveUserInfo(model: BaseNetModel<*>, imGroupId: String) {
        try {
            if (model.code == 0) {
                val info = model.data

                if (null != info && info is LinkedTreeMap<*, *>) {
                    val map = info
                    val userId = map["Id"] as String? ?: ""
                    val nickName = map["Name"] as String? ?: ""
                    val headImg = map["HeaderImage"] as String? ?: ""
                    val sex = map["Sex"] as String? ?: ""

                    val userModel = LocalDbUserModel()
                    userModel.uid = userId
                    userModel.type = "" + TIMConversationType.C2C.value()
                    userModel.portrait = headImg
                    userModel.name = nickName
                    userModel.gender = sex
                    MsgLocalDbManager.instance.saveUser(userModel)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs on every path, so a failed or empty response still leaves the loading list and
        // triggers the update event.
        removeUserData(imGroupId)
    }

    /**
     * Broadcasts `eventUserUpdated` for the id even when nothing was pending, so pages can refresh
     * names and avatars.
     */
    private fun removeUserData(imGroupId: String) {
        Logger.logInfo( "即将移除用户数据 $imGroupId")
        if (loadingUsers.contains(imGroupId)) {
            loadingUsers.remove(imGroupId)
        }
        if (pendingMessages.containsKey(imGroupId)) {
            pendingMessages.remove(imGroupId)
        }
        UpdateHelper.instance.notifyStatus(MsgConstants.eventUserUpdated, 0, 0, 0, imGroupId)
    }

    //------------------------ 事务线程 ------------------------
    inner class MsgQueueThread(tag: String) : Thread(tag) {
        private var running = true
        /**
         * Volatile because `pause` and `resumeWork` are called from other threads while the loop
         * reads the flag.
         */
        @Volatile private var paused = false
        /**
         * Counts consecutive passes that did no work. It grows only on the worker, and other
         * threads reset it through `resumeWork`.
         */
        @Volatile private var idleRounds = 0

        // ---------- 读数据库的分页大小
        private val pageSize = 30

        /**
         * Takes effect at the top of the next loop pass, not in the middle of one.
         */
        fun pause() {
            paused = true
        }

        fun resumeWork() {
            paused = false
            idleRounds = 0
        }

        // ---------- 控制从访问文件队列还是消息队列之间切换
        private var pickCounter: Int = 0

        /** 计数到 10000 后归零，再继续递增 */
        fun pickQueue(manger: MessageCache): Int {
            // Returns 1 to serve the shared download queue, 2 for this cache's upload queue, and 0
            // when both are empty. When both have items, parity alternates: a counter of 4 gives 1
            // and 5 gives 2. At the wrap, 10000 gives download, and the next call resets to 0,
            // which gives download again. The counter is shared across sessions.
            pickCounter++
            if (pickCounter > 10_000) pickCounter = 0

            return when {
                downloadQueue.isNotEmpty() && manger.upIMQueue.isNotEmpty() -> {
                    if (pickCounter % 2 == 0) 1 else 2                 // 偶数取 Download，奇数取 UpIM
                }

                downloadQueue.isNotEmpty() && manger.upIMQueue.isEmpty() -> 1
                downloadQueue.isEmpty() && manger.upIMQueue.isNotEmpty() -> 2
                else -> 0
            }
        }

        override fun run() {
            // Each pass may block in up to three checks, then handles at most one event per
            // session. The current page comes first; user info and other sessions run only if the
            // current page did nothing.
            while (running) {
                // ---------- 暂停休眠直到被唤醒 ----------
                if (paused) {
                    Logger.logInfo("事物处理器 $tag 即将暂停 来自外部要求")
                    awaitUnlock()
                }

                // Without pages or pending user info, the worker sleeps until an unlock. After
                // waking it still falls through to the checks below.
                if (sessions.isEmpty() && loadingUsers.isEmpty()) {
                    Logger.logInfo( "事物处理器 " + tag + " 即将暂停 没任何页面")
                    awaitUnlock()
                }

                // After four idle passes in a row, so `idleRounds` is 4, the worker sleeps before
                // the fifth. `unlock` resets the count.
                if (idleRounds > 3) {
                    Logger.logInfo("事物处理器 $tag 即将暂停 没任何任务已超过三次")
                    awaitUnlock()
                }
                // ---------- ① 当前页面 ----------
                val currentFlag = if (currentPeer.isNotEmpty()) {
                    val mm = getSession(currentPeer)
                    if (mm != null) {
                        val backUserState = processCache(mm)
                        Logger.logInfo( "还在处理主页数据$backUserState")
                        backUserState
                    } else {
                        Logger.logError("为啥会是空？？？？？")
                        false
                    }
                } else {
                    false
                }
                var userFlagF = false
                var userFlagS = false
                if (!currentFlag) {
                    // ---------- ② 用户信息补全 ----------
                    if (loadingUsers.isNotEmpty()) {
                        // Takes the oldest id. Whatever its entry holds, the id is removed on this
                        // pass, so every id leaves the list after one visit.
                        val imGroupId = loadingUsers[0]
                        if (pendingMessages.containsKey(imGroupId)) {
                            val that = pendingMessages[imGroupId]
                            if (null != that && that.type == typeReceived) {
                                Logger.logInfo( "即将获取插入用户 $imGroupId 数据到数据库中sss $that")
                                if (null != that.response) {
                                    saveUserInfo(that.response!!, that.peer)
                                }
                                if (null != that.infoList) {
                                    saveGroupInfo(that.infoList, that.peer)
                                }
                            }
                        }
                        removeUserData(imGroupId)
                        userFlagF = true
                    }
                    /* ---------- ③ 遍历其他会话 ---------- */
                    for ((key,other) in sessions) {
                        if (!CommonUtils.isEqualOrBothEmpty(key,currentPeer)) {
                            val backOtherState = processCache(other)
                            if (backOtherState) {
                                userFlagS = true
                            }
                        }
                    }
                }
                // Any handled work resets the idle count, so the sleep after four idle passes
                // needs four passes in a row with nothing to do.
                if (!userFlagF && !userFlagS && !currentFlag) {
                    idleRounds++         // 完全空闲；累积判定
                } else {
                    idleRounds = 0       // 有工作就立即归零
                }
            }
        }


        /**
         * 处理给定会话的各个队列；若处理了事务返回 true
         */
        private fun processCache(cache: MessageCache?): Boolean {
            if (cache == null) return false

            // ----------- 1. 进入事务（漫游消息 + 首屏） -----------
            if (cache.retryQueue.isNotEmpty()) {
                Logger.logInfo("事物处理器 $tag 即将处理一个 ${cache.imGroupId} 的进入事务")
                val that: LocalMsgModel = cache.retryQueue.poll()
                handleUnreadMessages(that)
                val limit: Int
                val start: Long
                val direction: Int
                if (that.searchKey.isNotEmpty()) {
                    start = that.searchTime
                    limit = 0
                    direction = 2
                } else {
                    start = 0L
                    limit = pageSize
                    direction = 0
                }
                dispatchQuery(that.peer, limit, start, direction, true, false, that.searchKey)
                return true
            }

            // ----------- 2. 检查本地消息队列 -----------
            if (cache.localQueue.isNotEmpty()) {
                val that: LocalMsgModel = cache.localQueue.poll()
                Logger.logInfo( "事物处理器 $tag 即将处理一个 ${cache.imGroupId} 的消息事务 ${that.type} ")
                when (that.type) {
                    typeOnline -> {
                        handleReceive(that)
                        return true
                    }

                    typeSend -> {
                        handleSendPrepared(that)
                        return true
                    }

                    typeSendResult -> {
                        handleSendResult(that)
                        return true
                    }

                    typeMenu -> {
                        handleMenuMessage(that)
                        return true
                    }

                    typeUpload -> {
                        handleUploadStatus(that)
                        return true
                    }

                    typePullRefresh -> {
                        val mm = sessions[that.peer]
                        if(mm?.callback != null){
                            dispatchQuery(that.peer, pageSize, that.topTime, -1, true, false, "")
                            return true
                        }else{
                            Logger.logInfo( "事物处理器 $tag 即将处理一个 ${cache.imGroupId} 的下拉刷新事务时 发现不存在")
                            return true
                        }
                    }
                    // ---------- 下载完成 ----------
                    typeDownload -> {
                        val mm = sessions[that.peer]
                        val callback = mm?.callback
                        if(null != callback){
                            val msgId = that.down.msgId
                            val counts = cache.counts
                            if (counts.containsKey(msgId)) {
                                val position = counts[msgId]!!
                                callback.onDownloadCompleted(that.down, position)
                            }
                            return true
                        }
                    }

                }
                return true
            }

            // ---------- 准备二选一 ----------
            val pick = pickQueue(cache)
            if (1 == pick) {
                //------------------- 处理下载的数据 -------------------
                val downIMModel = downloadQueue.poll()
                if (null != downIMModel) {
                    val callback = cache.callback
                    if(null != callback){
                        val msgId = downIMModel.msgId
                        val counts = cache.counts
                        if (counts.containsKey(msgId)) {
                            val position = counts[msgId]!!
                            callback.onDownloadProgress(downIMModel,  position)
                        }
                        return true
                    }
                }
                return true
            }else if(2 == pick){
                //------------------- 处理上传的数据 -------------------
                val mm = cache.upIMQueue.poll()
                if(null != mm){
                    val callback = cache.callback
                    if(null != callback){
                        val msgId = mm.mcim.id
                        val counts = cache.counts
                        if (counts.containsKey(msgId)) {
                            val position = counts[msgId]!!
                            callback.onUploadProgress(mm.progress,msgId,position)
                        }
                        return true
                    }
                }
                return true
            }
            return false
        }

        /**
         * 菜单
         * */
        private fun handleMenuMessage(that: LocalMsgModel){
            // Resend and delete act only when the page has a listener and `enqueueMenuEvent`
            // recorded a row. They then delete the local record, tell the page, and drop the
            // position; otherwise nothing changes, not even the database. Forward changes the
            // carried item in place, giving it the current user, a new nanoTime id and the current
            // time. It then saves and hands it over through `sendAndRecord`, which stores it under
            // `toPeer`.
            Logger.logInfo("事物处理器 $tag 处理一个菜单的消息${that.munuType} 数据为 $that")
            if (that.munuType == MsgConstants.menuResend) {                             // 重发一个消息
                val module = sessions[that.peer]
                val callback = module?.callback
                if (callback != null) {
                    val id = that.mc.msgChatItemModel.id
                    val mm = sessions[that.peer]
                    if(null != mm){
                        val position: Int? = mm.counts[id]
                        if (null != position) {
                            // 删除本地数据库消息
                            MsgLocalDbManager.instance.deleteMessage(that.mc.msgChatItemModel.id)
                            Logger.logInfo("事物处理器 $tag 处理一个重新发送的消息 $position")
                            callback.onMessageSendChanged(that.mc.msgChatItemModel, position)
                            mm.counts.remove(id)
                        }
                    }
                }
            } else if(that.munuType == MsgConstants.menuDelete){                         // 删除一个消息
                val module = sessions[that.peer]
                val callback = module?.callback
                if (callback != null) {
                    val id = that.mc.msgChatItemModel.id
                    val mm = sessions[that.peer]
                    if(null != mm){
                        val position: Int? = mm.counts[id]
                        if (null != position) {
                            // 删除本地数据库消息
                            MsgLocalDbManager.instance.deleteMessage(that.mc.msgChatItemModel.id)
                            Logger.logInfo("事物处理器 $tag 处理一个删除消息 $position")
                            callback.onMessageRemoved(that.mc.msgChatItemModel, position)
                            mm.counts.remove(id)
                        }
                    }
                }
            }else if(that.munuType == MsgConstants.menuForward){                         // 转发一个消息
                Logger.logInfo("事物处理器 $tag 处理一个转发消息 $that")
                // 定义消息的实际发送者
                val userModel = IMManager.getInstance().buildUserModel()
                // 构造本次消息的实体类
                val model = that.mc.msgChatItemModel
                model.user = userModel
                model.version = 100
                model.id = System.nanoTime().toString() + ""
                model.self = 1
                model.dataTime = System.currentTimeMillis()
                val jsonString = gson.toJson(model)
                val msgRef:TIMMessage = IMManager.getInstance().buildC2CCustomMessage(jsonString)
                sendAndRecord(jsonString,userModel,model,msgRef,that,null,false)
            }
        }

        /**
         * 上传状态
         * */
        private fun handleUploadStatus(that: LocalMsgModel){
            // Reports `um.mcim.status` at the recorded row and removes the position, so later
            // progress events for the same id are no longer shown. Without a listener, nothing is
            // reported and the position is kept.
            val mm = sessions[that.peer]
            val callback = mm?.callback
            val um = that.um.mcim
            if (null != callback) {
                val msgId = um.id
                val counts = sessions[that.peer]?.counts
                if (counts != null && counts.containsKey(msgId)) {
                    val position = counts[msgId]!!

                    callback.onSendStatusChanged(um.status,msgId,position)
                    counts.remove(msgId)
                } else {
                    Logger.logError("事物处理器 $tag 收到的消息中未找到 ${msgId} 消息的位置")
                }
            }
        }


        /**
         * One SDK message can parse into several items, and all of them get the same id built from
         * its seq and rand. Audio is stored with status 0, so the first play marks it complete;
         * other types are stored with 100. Items of type 999 or 1301 do not update the user table.
         */
        private fun saveRoamingMessages(peer: String, toPeerType: Int, rev_msg: TIMMessage?, isWorker: Boolean) {
            if (rev_msg == null) {
                return
            }
            val timestamp = rev_msg.timestamp()
            val _seq = rev_msg.seq
            val _rand = rev_msg.rand
            val datas = IMManager.getInstance().parseMessageList(rev_msg, 2)
            if (datas != null && datas.size > 0) {
                for (jsonString in datas) {
                    val chatItemModel = IMManager.getInstance().parseChatItem(jsonString)
                    chatItemModel.id = IMManager.getInstance().makeKey(_seq, _rand)
                    val userModel = chatItemModel.user
                    val status = if (chatItemModel.type == MsgConstants.msgTypeAudio) 0 else 100
                    chatItemModel.status = status
                    chatItemModel.dataTime = timestamp
                    // Sent by this account when the SDK says so, or when the item's uid matches
                    // the logged-in user.
                    if (rev_msg.isSelf) {
                        chatItemModel.self = 1
                    } else {
                        if (!chatItemModel.user.uid.isNullOrEmpty() && UserInfoUtil.instance.isCurrentUser(chatItemModel.user.uid)) {
                            chatItemModel.self = 1
                        } else {
                            chatItemModel.self = 0
                        }
                    }
                    if (chatItemModel.type != 999 && chatItemModel.type != 1301) {
                        saveUserData(userModel)
                    }
                    // 保存历史消息进本地数据库
                    val nowTime = System.currentTimeMillis()
                    val flag = MsgLocalDbManager.instance.saveMessage(
                        peer, "", "", "" + toPeerType, userModel.portrait, userModel.name, userModel.uid, userModel.grade, userModel.gender, 1, chatItemModel.type,
                        chatItemModel.content, timestamp,
                        jsonString, _seq, _rand, status, chatItemModel.id
                    )
                    Logger.logInfo("插入数据库时间消耗" + (System.currentTimeMillis() - nowTime) + "结果" + flag)
                    // Only the online path passes `isWorker` as true. Unread messages are not
                    // added row by row but show up in the page query that follows. The 50 ms pause
                    // spaces out additions when one message yields several items.
                    if (flag && isWorker) {
                        val mm = sessions[peer]
                        val callback = mm?.callback
                        callback?.onMessageAdded(chatItemModel)
                        if(datas.size > 1){
                            try{
                                Thread.sleep(50)
                            }
                            catch (e:Exception){
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

        /**
         * 处理漫游获取的未读消息：过滤本地已存在的消息后入库，并上报已读
         */
        private fun handleUnreadMessages(that: LocalMsgModel?) {
            // Stores unread messages unless a local row with the same timestamp in this peer
            // already matches. A match means its local id equals the roaming key, or its own seq
            // and rand key does. Requires `noReadNum` above zero. The read report follows the
            // loop, so an exception ends the batch and skips the report.
            Logger.logInfo("事物处理器 $tag 获取 未读消息")
            if (that != null) {
                val noReadList = that.noReadList
                if (noReadList != null) {
                    try {
                        if (noReadList.size > 0) {
                            if (that.noReadNum > 0 && noReadList.isNotEmpty()) {
                                val len = noReadList.size
                                for (i in 0 until len) {
                                    val message = noReadList[i]
                                    val datas = IMManager.getInstance().parseMessageList(message, 2)
                                    Logger.logInfo("获取的未读消息$datas")
                                    // Only the single row returned for that timestamp is compared,
                                    // so the check covers one local message per second.
                                    val local = MsgLocalDbManager.instance.queryByTimestamp(message.timestamp(), that.peer)
                                    if (local != null) {
                                        Logger.logError("未读消息中存在同一秒的时间 \n 本地数据" + local + " \n 漫游数据" + datas + " " + message.seq + " " + message.rand)
                                        val localId = local.optString(MsgDetailDao.instance.msgLocalId, "")
                                        val localSeq = local.optLong(MsgDetailDao.instance.timSeq, 0L)
                                        val localRand = local.optLong(MsgDetailDao.instance.timRand, 0L)
                                        val localKey = IMManager.getInstance().makeKey(localSeq, localRand)
                                        val roamingKey = IMManager.getInstance().makeKey(message.seq, message.rand)
                                        if (CommonUtils.isEqualOrBothEmpty(localId, roamingKey)) {
                                            Logger.logError("未读消息中存在相同消息 过滤 \n 本地数据" + local + " \n 漫游数据" + datas)
                                        } else if (CommonUtils.isEqualOrBothEmpty(localKey, roamingKey)) {
                                            Logger.logError("未读消息中存在二级相同消息 过滤 \n 本地数据" + local + " \n 漫游数据" + datas)
                                        } else {
                                            saveRoamingMessages(that.peer, that.groupTye, message, false)
                                        }
                                    } else {
                                        saveRoamingMessages(that.peer, that.groupTye, message, false)
                                    }
                                }
                                reportReadStatus(that.peer, that.groupTye)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * 处理一条在线消息
         */
        fun handleReceive(that: LocalMsgModel?) {
            // `rev_msg` is non-null for `typeOnline` events because `enqueueOnlineMessage` sets it
            // from a non-null argument. Every online message handled marks the conversation as
            // read, even when its page is closed.
            if (null == that) {
                Logger.logError( "事物处理器 $tag 收到一个空消息")
                return
            }
            val rev_msg = that.rev_msg!!
            Logger.logInfo("事物处理器 " + tag + " 即将处理一个 " + rev_msg + " 的消息事务")
            saveRoamingMessages(that.peer, that.groupTye, rev_msg, true)
            reportReadStatus(that.peer, that.groupTye)
        }

        /**
         * 发送前预处理（持久化&通知刷新）
         */
        fun handleSendPrepared(that: LocalMsgModel?) {
            // Dispatches on the payload type set by the enqueue methods; any other type is
            // ignored.
            if (null == that) {
                Logger.logError( "事物处理器 $tag 收到一个空的预备发出的消息")
                return
            }
            Logger.logInfo("事物处理器 " + tag + " 收到一个 预备发出的消息 " + that.send_custom_type + " ")
            when (that.send_custom_type) {
                MsgConstants.msgTypeText ->{
                    sendText(that)
                }
                MsgConstants.msgTypeVideo ->{
                    sendVideo(that)
                }
                MsgConstants.msgTypeAudio ->{
                    sendAudio(that)
                }
                MsgConstants.msgTypeImage ->{                    //发一个图片
                    sendImage(that)
                }
            }
        }
        /**
         * Used for forwards. Saves with status 0 under `toPeer` and `toPeerType`. When the save
         * succeeds and the sending page is open with a listener, a forward to another conversation
         * only triggers `onSendMessage`, with no row or position. Otherwise a row is added at
         * `onSendPosition`. The manager itself never sends here.
         */
        fun sendAndRecord(msgTxt:String,user: MsgUserModel,ddim:MsgChatItemModel,msg:TIMMessage,lmm:LocalMsgModel,model:UpIMModel?,isTop:Boolean){
            val flag =MsgLocalDbManager.instance.saveMessage(lmm.toPeer, "",
                "", "" + lmm.toPeerType, user.portrait, user.name, user.uid, user.grade, user.gender, 1,
                ddim.type, ddim.content, msg.timestamp(), msgTxt, msg.seq, msg.rand, 0,ddim.id)
            if (flag) {
                // 构造本地存储的条目（本地时间戳、自发）
                ddim.dataTime = msg.timestamp()
                ddim.self = 1
                model?.mcim = ddim
                val session = sessions[lmm.peer]
                val callback = session?.callback
                // A page not open gets nothing now; its rows come from the database the next time
                // it loads.
                if (null != callback && CommonUtils.isEqualOrBothEmpty(lmm.peer,currentPeer)) {                                    // 如果找不到 该页面 则无需加载数据 当以后进入该页面时 会重新加载数据
                    if(!lmm.toPeer.isNullOrEmpty() && !CommonUtils.isEqualOrBothEmpty( lmm.toPeer,lmm.peer)){
                        Logger.logInfo( "事物处理器 $tag 添加了一个转发消息${ddim.id} 无需修改的位置")
                        callback.onSendMessage(lmm.groupTye, lmm.peer, msg, lmm)
                        return
                    }
                    val position = callback.onSendPosition()

                    val mm = sessions[lmm.peer]
                    if(null != mm){
                        mm.counts[ddim.id] = position
                    }
                    Logger.logInfo("事物处理器 $tag 添加了一个消息${ddim.id} 修改的位置 $position ")
                    callback.onMessageAdded(ddim)
                    if(isTop){
                        if(null != model){
                            callback.onUploadProgressById(ddim.id,model)
                        }
                    }else{
                        callback.onSendMessage(lmm.groupTye, lmm.peer, msg, lmm)
                    }
                }
            }
        }
        /**
         * Same flow as `sendAndRecord`, but stored under `peer` and `groupTye`, and without the
         * forward branch. Media sends, where `isTop` is true, hand the listener the upload model
         * through `onUploadProgressById` instead of calling `onSendMessage`.
         */
        fun sendAndRecordNoPosition(msgTxt:String,user: MsgUserModel,ddim:MsgChatItemModel,msg:TIMMessage,lmm:LocalMsgModel,model:UpIMModel?,isTop:Boolean){
            val flag =MsgLocalDbManager.instance.saveMessage(lmm.peer, "",
                "", "" + lmm.groupTye, user.portrait, user.name, user.uid, user.grade, user.gender, 1,
                ddim.type, ddim.content, msg.timestamp(), msgTxt, msg.seq, msg.rand, 0,ddim.id)
            if (flag) {
                // 构造本地存储的条目（本地时间戳、自发）
                ddim.dataTime = msg.timestamp()
                ddim.self = 1
                // Linking the item to the upload model lets later upload events find the row
                // through `um.mcim.id`.
                model?.mcim = ddim
                val session = sessions[lmm.peer]
                val callback = session?.callback
                if (null != callback && CommonUtils.isEqualOrBothEmpty(lmm.peer,currentPeer)) {                                    // 如果找不到 该页面 则无需加载数据 当以后进入该页面时 会重新加载数据
                        val position = callback.onSendPosition()

                        val mm = sessions[lmm.peer]
                        if(null != mm){
                            mm.counts[ddim.id] = position
                        }
                        Logger.logInfo("事物处理器 $tag 添加了一个消息${ddim.id} 修改的位置 $position ")
                        callback.onMessageAdded(ddim)
                        if(isTop){
                            if(null != model){
                                callback.onUploadProgressById(ddim.id,model)
                            }
                        }else{
                            callback.onSendMessage(lmm.groupTye, lmm.peer, msg, lmm)
                        }

                }
            }
        }
        /**
         * The image payload carries the upload path and size. It is wrapped by `buildChatItem`,
         * and the whole item is serialized as the custom message body.
         */
        fun sendImage(lmm:LocalMsgModel){
            // 定义消息的实际发送者
            val userModel = IMManager.getInstance().buildUserModel()
            // 构造本次消息的实体类
            val um = lmm.um
            Logger.logError("事物处理器 $tag 即将要发一个 预上传的图片喽 " + um)
            val imageModel = MsgImageModel(um.upLoadPath, um.width, um.height)
            val dataString = gson.toJson(imageModel)
            val ddim = IMManager.getInstance().buildChatItem(dataString, MsgConstants.msgTypeImage, userModel)
            val jsonString = gson.toJson(ddim)
            val msgRef:TIMMessage = IMManager.getInstance().buildC2CCustomMessage(jsonString)
            sendAndRecordNoPosition(jsonString,userModel,ddim,msgRef,lmm,um,true)
        }
        /**
         * Like `sendImage`, with the upload path and duration as the audio payload.
         */
        fun sendAudio(lmm:LocalMsgModel){
            // 定义消息的实际发送者
            val userModel = IMManager.getInstance().buildUserModel()
            // 构造本次消息的实体类
            val um = lmm.um
            Logger.logError("事物处理器 $tag 即将要发一个 预上传的音频喽 " + um)
            val audioModel = MsgAudioModel(um.upLoadPath, um.durtion)
            val dataString = gson.toJson(audioModel)
            val ddim = IMManager.getInstance().buildChatItem(dataString, MsgConstants.msgTypeAudio, userModel)
            val jsonString = gson.toJson(ddim)
            val msgRef:TIMMessage = IMManager.getInstance().buildC2CCustomMessage(jsonString)
            sendAndRecordNoPosition(jsonString,userModel,ddim,msgRef,lmm,um,true)
        }
        /**
         * Like `sendImage`, with path, size, duration and cover as the video payload.
         */
        fun sendVideo(lmm:LocalMsgModel){
            // 定义消息的实际发送者
            val userModel = IMManager.getInstance().buildUserModel()
            // 构造本次消息的实体类
            val um = lmm.um
            Logger.logError("事物处理器 $tag 即将要发一个 预上传的视频喽 " + um)
            val videoModel = MsgVideoModel(um.upLoadPath,um.width,um.height,um.durtion,um.cover)
            val dataString = gson.toJson(videoModel)
            val ddim = IMManager.getInstance().buildChatItem(dataString, MsgConstants.msgTypeVideo, userModel)
            val jsonString = gson.toJson(ddim)
            val msgRef:TIMMessage = IMManager.getInstance().buildC2CCustomMessage(jsonString)
            sendAndRecordNoPosition(jsonString,userModel,ddim,msgRef,lmm,um,true)
        }
        /**
         * Text has no upload model, so `isTop` is false and the page is asked to send at once.
         */
        fun sendText(lmm:LocalMsgModel){
            // 定义消息的实际发送者
            val userModel = IMManager.getInstance().buildUserModel()
            // 构造本次消息的实体类
            val textModel = MsgTxtModel(lmm.send_text)
            val dataString = gson.toJson(textModel)
            val ddim = IMManager.getInstance().buildChatItem(dataString, MsgConstants.msgTypeText, userModel)
            val jsonString = gson.toJson(ddim)
            val msgRef:TIMMessage = IMManager.getInstance().buildC2CCustomMessage(jsonString)
            sendAndRecordNoPosition(jsonString,userModel,ddim,msgRef,lmm,null,false)
        }
        /**
         * 处理发送结果（更新状态）
         */
        fun handleSendResult(that: LocalMsgModel) {
            // The local id is read back from the message's custom data. Failure, code -1, is
            // stored as status -1; otherwise the SDK status is converted by `toStatusCode`. The
            // database always gets the final seq, rand, timestamp and status. The page is told
            // only when this is not a forward to another peer and a row is recorded, and that
            // position is then dropped.
            val m = that.send_msg
            val code = that.send_result_code
            if(null != m){
                val relCode = m.status().status
                Logger.logInfo("事物处理器 $tag 收到发出消息的状态")
                val jsonString = IMManager.getInstance().parseCustomData(m)
                val chatItemModel = IMManager.getInstance().parseChatItem(jsonString)
                chatItemModel.dataTime = m.timestamp()
                if(code == -1){
                    chatItemModel.status = code
                }else{
                    chatItemModel.status = IMManager.getInstance().toStatusCode(relCode)
                }
                val msgId = chatItemModel.id
                // 更新本地消息状态
                MsgLocalDbManager.instance.updateMessageTimes(msgId, m.seq, m.rand, m.timestamp(), chatItemModel.status)

                var isCurrentPage = true
                if(!that.toPeer.isNullOrEmpty() && !CommonUtils.isEqualOrBothEmpty(that.peer,that.toPeer)){
                    isCurrentPage = false
                }
                val session = sessions[that.peer]
                val callback = session?.callback
                if (null != callback && isCurrentPage) {
                    val counts = sessions[that.peer]?.counts
                    if (counts != null && counts.containsKey(msgId)) {
                        val position = counts[msgId]!!
                        callback.onSendStatusChanged(chatItemModel.status,msgId,position)
                        counts.remove(msgId)
                    } else {
                        Logger.logError("事物处理器 $tag 收到的消息中未找到 ${msgId} 消息的位置")
                    }
                }else{
                    Logger.logError( "事物处理器 $tag 收到的已转发的消息中 $isCurrentPage 来自${that.peer} 头 ${that.toPeer}")
                }
            }else{
                Logger.logError( "事物处理器 $tag 收到 异常情况 待查")
            }
        }

        private fun reportReadStatus(peer: String, groupType: Int) {
            Logger.logInfo("即将执行上报 $peer")
            // Both callbacks are empty, so a failed read report is neither logged nor retried.
            TIMManager.getInstance().getConversation(IMManager.getInstance().toConversationType(groupType), peer).setReadMessage(null, object : TIMCallBack {
                override fun onError(code: Int, desc: String) {
                }

                override fun onSuccess() {
                }
            })
        }

        /**
         * Marker rows are skipped, but the index counts them, so each stored position is the row's
         * index in the final list. Rows with a status in 0..99 get a recorded position. Names and
         * avatars are refreshed from the user table.
         */
        private fun fillMessageTimes(peer: String, list: ArrayList<MsgChatItemModel>?) {
            var initTime = 0L
            if (null == list || list.size <= 0) {
                return
            }
            val len = list.size
            var i = 0
            while (i < len) {
                val that = list[i]
                if(that.type == MsgConstants.itemTopMarker || that.type == MsgConstants.itemBottomMarker){
                    i++
                    continue
                }
                if (that.status >= 0 && that.status < 100) {
                    val mm = sessions[peer]
                    if(null != mm){
                        mm.counts[that.id] = i
                    }
                }
                val u = MsgLocalDbManager.instance.queryByKeyword(that.user.uid)
                if (null != u) {
                    that.user.name = u.name
                    that.user.portrait = u.portrait
                    that.user.gender = u.gender
                    that.user.grade = u.grade
                }
                // A time label is added when a row is more than 180 units after the last labelled
                // row. For rows at 1000, 1100 and 1200, the first is labelled (1000-0), the second
                // is not (100), and the third is (200 after 1000). A row that already has text
                // resets the reference.
                val new_step = that.dataTime - initTime
                if (that.systemTxt.isEmpty()) {
                    if (new_step > 60 * 3) {
                        initTime = that.dataTime
                        val txtTimes = CommonUtils.formatTimestamp("" + that.dataTime)
                        that.systemTxt = txtTimes
                    }
                } else {
                    initTime = that.dataTime
                }
                i++
            }
        }
        /**
         * Sentinel rows carry only type, version and status 100. The top one goes to index 0 and
         * the bottom one to the end.
         */
        private fun addTimeMarks(list: ArrayList<MsgChatItemModel>, prependStartMarker: Boolean, prependEndMarker: Boolean) {
            if (prependStartMarker) {
                val marker = MsgChatItemModel()
                marker.type = MsgConstants.itemTopMarker
                marker.version = 100
                marker.status = 100
                list.add(0, marker)
            }
            if (prependEndMarker) {
                val marker = MsgChatItemModel()
                marker.type = MsgConstants.itemBottomMarker
                marker.version = 100
                marker.status = 100
                list.add(marker)
            }
        }
        /**
         * Rows already on screen, minus old markers, follow the newly loaded rows, so a pull
         * refresh puts the older page above them.
         */
        private fun appendVisibleMessages(tempList: ArrayList<MsgChatItemModel>, previousList: ArrayList<MsgChatItemModel>?) {
            if (previousList != null && previousList.size > 0) {
                val len = previousList.size
                for (i in 0 until len) {
                    val that = previousList[i]
                    if (that.type != MsgConstants.itemTopMarker && that.type != MsgConstants.itemBottomMarker) {   // 上方 下方主动添加的项不要
                        tempList.add(that)
                    }
                }
            }
        }

        /**
         * Uses the `get` methods, so a missing column throws `JSONException` and aborts the whole
         * query. The item JSON comes from the `msgUserId` column, and the status, self flag and
         * local id from the database replace the values in the JSON.
         */
        private fun toChatItems(list: List<JSONObject>): ArrayList<MsgChatItemModel> {
            val outItems = ArrayList<MsgChatItemModel>()
            val len = list.size
            var i = 0
            while (i < len) {
                val obj = list[i]
                val jsonString = obj.getString(MsgDetailDao.instance.msgUserId)
                val dataTime = obj.getLong(MsgDetailDao.instance.msgTime)
                val status = obj.getInt(MsgDetailDao.instance.timStatus)
                val self = obj.getInt(MsgDetailDao.instance.timSelf)
                val uid1 = obj.getString(MsgDetailDao.instance.msgUserName)
                val id = obj.getString(MsgDetailDao.instance.msgLocalId)

                val chatItemModel = IMManager.getInstance().parseChatItem(jsonString)
                chatItemModel.dataTime = dataTime
                chatItemModel.status = status
                chatItemModel.self = self
                chatItemModel.id = id

                val model = LocalDbUserModel()
                model.uid = uid1
                outItems.add(chatItemModel)
                i++
            }
            return outItems
        }
        private fun queryLocalMessages(peer: String, limit: Int, start: Long, direction: Int, prependStartMarker: Boolean, prependEndMarker: Boolean, searchKey: String) {
            var ds: ArrayList<JSONObject> = ArrayList()
            var isStart = false
            var searchCount = 0
            // A search takes the rows from `start` with limit 0. If fewer than a page come back,
            // up to `pageSize` minus that number of later rows are fetched and placed first, and
            // `searchCount` is how many were added. No hits fall back to the newest rows.
            if (direction == 2) {
                ds = MsgLocalDbManager.instance.queryGroupMessages(peer, limit, start, direction)
                if (ds.isNotEmpty()) {
                    if (ds.size < pageSize) {
                        // 不足一页时 补充 start 时间之后的数据
                        val locLimit = pageSize - ds.size
                        val dds = MsgLocalDbManager.instance.queryGroupMessages(peer, locLimit, start, 0)
                        if (dds.isNotEmpty()) {
                            searchCount = dds.size
                            dds.addAll(ds)
                            ds = dds
                        }
                    }
                } else {
                    Logger.logError("查找关键词 {$searchKey} 的未找到数据 将查询所有数据")
                    ds = MsgLocalDbManager.instance.queryGroupMessages(peer, limit, 0L, 0)
                }
            } else {
                Logger.logInfo("当前获取多项数据数据 属于正常获取 指定数据之前的数据")
                ds = MsgLocalDbManager.instance.queryGroupMessages(peer, limit, start, direction)
            }
            if (ds.isNotEmpty()) {
                // The count passed to the page is the whole batch for a pull refresh, the number
                // of filled rows for a search, and 0 otherwise.
                var startDataCount = if (direction == -1) {
                    ds.size
                } else if (direction == 2) {
                    searchCount
                } else {
                    0
                }

                // A full page suggests more rows above, which adds a top marker. A pull refresh
                // returning 30 gets one, and one returning 12 does not.
                if (ds.size == limit) {
                    isStart = true
                } else {
                    // A search uses limit 0, so it is judged by size instead. For example, 25 hits
                    // plus 5 filled rows give 30: the count becomes 6 and a top marker is added.
                    if (direction == 2 && limit == 0 && ds.size >= pageSize) {
                        startDataCount = searchCount + 1
                        isStart = true
                    }
                }
                val tempList = toChatItems(ds)
                val mm = sessions[peer]
                val callback = mm?.callback
                // Only the open page receives results; otherwise the loaded rows are discarded.
                if (callback != null && CommonUtils.isEqualOrBothEmpty(peer,currentPeer)) {
                    appendVisibleMessages(tempList, callback.getMessageList())
                    addTimeMarks(tempList, isStart, prependEndMarker)
                    fillMessageTimes(peer, tempList)
                    var startTime = 0L
                    var endTime = 0L
                    // More than two rows means at least one real row besides a marker. With a top
                    // marker, the start time comes from the second row, and the end time skips the
                    // bottom marker when present.
                    if (tempList.size > 2) {                                                    // 首 尾 各有一条标记数据
                        if (isStart) {
                            startTime = tempList[1].dataTime
                        }
                        endTime = if (prependEndMarker) {
                            tempList[tempList.size - 2].dataTime
                        } else {
                            tempList[tempList.size - 1].dataTime
                        }
                    } else {
                        Logger.logInfo("事物处理器 $tag 获取 本地数据的 上方下方 已无任何数据")
                    }

                    callback.onMessagesLoaded(tempList, startDataCount, direction, startTime, endTime, isStart, prependEndMarker)
                }
            } else {
                // Nothing found: the page's existing list is returned with count 0 and no top
                // marker, and its last row gets status 101. That value lies outside 0..99, so
                // `fillMessageTimes` records no position for it.
                val mm = sessions[peer]
                val callback = mm?.callback
                Logger.logInfo("事物处理器 $tag 获取 本地数据的 上方已无任何数据")
                if (callback != null) {
                    val tempList = callback.getMessageList()
                    if(null != tempList && tempList.isNotEmpty()){
                        tempList[tempList.size - 1].status = 101
                    }
                    callback.onMessagesLoaded(tempList, 0, direction, start, 0L, false, prependEndMarker)
                }
            }
        }

        /**
         * Directions -1, 0 and 2 all query the local database. Direction 1 only logs, so the page
         * gets no callback for it.
         */
        private fun dispatchQuery(peer: String, limit: Int, start: Long, direction: Int, prependStartMarker: Boolean, prependEndMarker: Boolean, searchKey: String) {
            if (direction == -1) {
                queryLocalMessages(peer, limit, start, direction, prependStartMarker, prependEndMarker, searchKey)
            } else if (direction == 1) {
                Logger.logInfo("事物处理器 $tag 获取 本地数据的 下方数据 还未做 等待完成")
            } else if (direction == 2) {
                Logger.logInfo("事物处理器 $tag 获取 本地数据的 上方 下方数据 还未做 等待完成")
                queryLocalMessages(peer, limit, start, direction, prependStartMarker, prependEndMarker, searchKey)
            } else {
                queryLocalMessages(peer, limit, start, direction, prependStartMarker, prependEndMarker, searchKey)
            }
        }

        /**
         * Writes the sender to the user table only when the cached entry is missing or differs by
         * `mEquals`, which keeps each received message from causing a database write.
         */
        private fun saveUserData(model: MsgUserModel) {
            val oldTime = System.currentTimeMillis()
            val dao = MsgLocalDbManager.instance
            val item = LocalDbUserModel()
            item.uid = model.uid
            item.name = model.name
            item.grade = model.grade
            item.gender = model.gender
            item.portrait = model.portrait
            item.type = "1"
            if (dao.userCache != null && dao.userCache.containsKey(model.uid)) {
                if (!item.mEquals(dao.userCache[model.uid])) {
                    Logger.logInfo("事物处理器 $tag 当前用户" + item + " 与 " + dao.userCache[model.uid] + " 不同 需要更新")
                    dao.saveUser(item)
                }
            } else {
                Logger.logInfo("事物处理器 $tag  当前用户" + model.uid + "需要插入")
                dao.saveUser(item)
            }
            val nowTime = System.currentTimeMillis()
            Logger.logInfo("事物处理器 $tag  更新用户数据库时间消耗" + (nowTime - oldTime))
        }

    }

    /**
     * The synchronized lazy delegate builds one shared manager on first access, and that also
     * starts its worker thread.
     */
    companion object {
        val instance: MsgGroupManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MsgGroupManager() }
    }
}
