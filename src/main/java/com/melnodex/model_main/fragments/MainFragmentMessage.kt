/*
 * Builds the message tab's conversation list from the IM SDK and keeps its unread totals up to
 * date. reloadConversations clears the collected conversations and asks for the first page; pages
 * are gathered into the same list until showConversations turns them into rows. Row names and
 * avatars come from the local user cache at once, or later from loadUser, which updates the row in
 * place. The loading flag keeps only one fetch running, and the companion functions expose the
 * private fields and the fetch-and-show steps to the page callback.
 */
package com.melnodex.model_main.fragments

import android.os.Bundle
import android.view.View
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.telrano.module_im.chat.IMManager
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.valtarex.baseview.BaseFragment
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.model.LocalDbUserModel
import com.valtarex.utils.CallBackUtil
import com.melnodex.model_main.common.RouteNavigator
import com.melnodex.model_main.constant.MainConstants
import com.melnodex.model_main.models.FMMAMsgModel
import com.melnodex.model_main.views.MainMsgFixLayout
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.group_event.MsgGroupManager
import com.melnodex.model_message.listener.UserLoadCallback
import com.melnodex.model_message.models.MsgTxtModel
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils

/**
 * 主页消息页：分页拉取当前用户的全部会话，按会话显示头像、名称、最后一条消息与未读数，
 * 未读总数写在标题和底部标签上，点击一行进入聊天页，长按由适配器交给主页弹出删除。
 */
class MainFragmentMessage : BaseFragment() {

    /**
     * Created in createContentView; reloadConversations checks isInitialized because a reload
     * request can arrive earlier.
     */
    private lateinit var msgLayout: MainMsgFixLayout

    /** 漫游消息 会话key -> 拉取到的消息 */
    private val comicMessages = HashMap<String, MutableList<V2TIMMessage>>()
    /**
     * Set only through setComicFetching.
     */
    private var comicFetching = false

    /** 本轮分页拉取到的会话 */
    private val conversations = ArrayList<V2TIMConversation>()
    /**
     * True from the start of a fetch until showConversations runs.
     */
    private var loading = false
    /**
     * Replaced with a new list on each completed fetch; refreshUserInfo and loadUser look rows up
     * in it.
     */
    private var messages = ArrayList<FMMAMsgModel>()

    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        msgLayout = MainMsgFixLayout(baseActivity)
        return msgLayout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        msgLayout.refreshRoot.setRefreshListener(OnRefreshListener { reloadConversations(0) })
        msgLayout.scanIv.setOnClickListener { scanManager.requestScanPermission() }
        // Row taps arrive under this key with the row model in obj; the handler opens the chat for
        // that id, type and user status, and returns false. The key is removed in onDestroyView.
        CallBackUtil.instance.registerKey(MainConstants.msgItemClickName) {
            val model = it.obj
            if (model is FMMAMsgModel) {
                RouteNavigator.openMsgGroup(model.imId, model.imType, model.userStatus)
            }
            false
        }
    }

    override fun onLazyLoad() {
        reloadConversations(0)
    }

    override fun onDestroyView() {
        CallBackUtil.instance.unregisterKey(MainConstants.msgItemClickName)
        super.onDestroyView()
    }

    /**
     * 会话有变化或回到本页时的刷新请求，页面尚未建好时由首次加载完成。
     */
    fun onReloadRequested(from: Int) {
        // Without a view the request is dropped; onLazyLoad loads the list once the page is shown.
        if (view != null) {
            reloadConversations(from)
        }
    }

    /**
     * 从第一页重新拉取会话列表，拉取中的请求被忽略。
     */
    fun reloadConversations(from: Int) {
        Logger.info("消息页 重新拉取会话 来自$from 拉取中$loading")
        // A second request during a fetch is ignored rather than queued, so changes made during it
        // show on the next reload.
        if (loading || !::msgLayout.isInitialized) return
        loading = true
        conversations.clear()
        // Starting from seq 0 with an empty list means the result holds only what this round
        // fetches.
        getConversationListOf(this, 0)
    }

    /**
     * 用户信息有更新时，从服务器重新读取该用户并刷新对应的行。
     */
    fun refreshUserInfo(userId: String) {
        for (model in messages) {
            if (model.imId == userId) {
                loadUser(model, true)
            }
        }
    }

    private fun loadUser(model: FMMAMsgModel, useNet: Boolean) {
        // Cache key of id, type and two zero fields, e.g. user "u1" of type 1 gives "u1-1-0-0".
        val key = model.imId + "-" + model.imType + "-0-0"
        MsgGroupManager.instance.loadUserInfo(model.imId, key, object : UserLoadCallback {
            override fun onUserLoaded(userId: String, user: LocalDbUserModel?) {
                if (user != null && view != null) {
                    // Posting through the layout runs the update on the UI thread. indexOf finds
                    // nothing once a reload has replaced the list, so an outdated reply updates no
                    // row.
                    msgLayout.post {
                        applyUser(model, user)
                        val index = messages.indexOf(model)
                        if (index >= 0) msgLayout.adp.notifyItemChanged(index)
                    }
                }
            }
        }, useNet)
    }

    /** 备注名优先于名称 */
    private fun applyUser(model: FMMAMsgModel, user: LocalDbUserModel) {
        model.name = if (user.markName.isNotEmpty()) user.markName else user.name
        model.head = user.portrait
        model.userStatus = user.status
    }

    /** 最后一条消息的摘要：文字消息取文字，其他类型取类型名 */
    private fun lastMessageText(message: V2TIMMessage?): String {
        // A message with no custom payload, or a null message, gives an empty summary.
        val data = IMManager.getInstance().getCustomString(message) ?: return ""
        val item = IMManager.getInstance().parseChatItem(data)
        if (item.type == MsgTypes.keyTable.typeText) {
            return try {
                // Content that fails to parse as a text message gives an empty summary instead of
                // an error.
                IMManager.getInstance().gson.fromJson(item.content, MsgTxtModel::class.java)?.text ?: ""
            } catch (e: Exception) {
                ""
            }
        }
        return IMManager.getInstance().getTypeText(item.type)
    }

    /**
     * 把拉取完的会话转成列表行，更新列表、标题和底部标签的未读数。
     */
    private fun showConversations() {
        val list = ArrayList<FMMAMsgModel>()
        var unread = 0
        for (conversation in conversations) {
            // Group conversations are keyed by group id and single chats by user id; a
            // conversation with neither is left out of the list and of the unread count.
            val isGroup = conversation.type == V2TIMConversation.V2TIM_GROUP
            val imId = (if (isGroup) conversation.groupID else conversation.userID) ?: ""
            if (imId.isEmpty()) continue
            val last = conversation.lastMessage
            // A conversation without a last message has time 0, which leaves the time text empty.
            val timeSrc = last?.timestamp ?: 0L
            val model = FMMAMsgModel(
                imId = imId,
                imType = if (isGroup) 2 else 1,
                head = conversation.faceUrl ?: "",
                name = conversation.showName ?: "",
                msg = lastMessageText(last),
                time = if (timeSrc > 0) CommonUtils.getTimeByYMDHM("" + timeSrc) else "",
                msgNum = conversation.unreadCount,
                timeSrc = timeSrc
            )
            val user = MsgLocalDbManager.instance.getCachedUser(imId)
            if (user != null) {
                applyUser(model, user)
            } else {
                // A user missing from the local cache is loaded without the network, and the row
                // fills in when loadUser's reply arrives.
                loadUser(model, false)
            }
            // Example: three conversations with 2, 0 and 5 unread give 7 for the title and the
            // bottom tab.
            unread += conversation.unreadCount
            list.add(model)
        }
        // The flag and the list are updated before the view check, so a later reload can still
        // start and refreshUserInfo still finds rows even if the view is gone.
        loading = false
        messages = list
        if (view == null) return
        msgLayout.refreshRoot.finishAll()
        msgLayout.adp.messages = list
        if (list.isEmpty()) msgLayout.refreshRoot.showNoData() else msgLayout.refreshRoot.showContent()
        msgLayout.setNoReadTv(unread)
        CallBackUtil.instance.sendMessage(
            baseActivity, MainConstants.messageFagEventName,
            MainConstants.messageFagEventCode, unread, 0, ""
        )
    }

    companion object {
        fun getComicMessages(f: MainFragmentMessage): HashMap<String, MutableList<V2TIMMessage>> = f.comicMessages

        fun setComicFetching(f: MainFragmentMessage, fetching: Boolean) {
            f.comicFetching = fetching
        }

        fun getConversations(f: MainFragmentMessage): ArrayList<V2TIMConversation> = f.conversations

        /** 拉取从 seq 开始的一页会话，结果由 ConversationListCallback 接着处理 */
        fun getConversationListOf(f: MainFragmentMessage, seq: Long) {
            // Asks for up to 100 conversations starting at seq.
            V2TIMManager.getConversationManager().getConversationList(seq, 100, ConversationListCallback(seq, f))
        }

        /**
         * Turns whatever has been gathered into conversations into the shown list.
         */
        fun dealConversationListOf(f: MainFragmentMessage) {
            f.showConversations()
        }
    }
}
