/*
 * Searches locally stored chat data as the user types: each trimmed, non-empty edit records the
 * keyword in searchKey and starts a new thread that queries the local database and builds contact
 * and chat models, preferring cached user info over row columns. Contacts are searched only when
 * no imGroupId was passed in; messages are searched within that group when one was. The thread
 * posts results to the main thread only while its keyword still equals searchKey, and posts
 * clearResults when the field has been emptied. callbackKey and imGroupId are set by
 * initLoadingData and read in initViews, so the registered keys and the group hint depend on
 * initLoadingData having run first. Tapping a result opens the message screen and finishes this
 * one, and finish unregisters the callbacks registered in initViews.
 */
package com.melnodex.model_message

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.dao.MelnoDexUserDao
import com.valtarex.dao.MsgDetailDao
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.model.BaseChatInfoModel
import com.valtarex.model.BaseUserInfoModel
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.NoDataView
import com.melnodex.model_message.adapters.FragSearchAdp
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.models.MsgTxtModel
import com.melnodex.model_message.models.SearchMessageModel
import com.melnodex.model_message.views.SearchLayout
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.KeyboardUtils

/**
 * 消息搜索
 */
@Route(path = "/msg/search")
class MessageSearchAct : BaseActivity() {

    lateinit var noDataView: NoDataView
    private lateinit var rootLayout: RelativeLayout
    lateinit var recyclerView: RecyclerView
    private lateinit var adapter: FragSearchAdp
    /**
     * Empty until initLoadingData appends this instance's hashCode to the finish key, so each open
     * search screen listens on its own key.
     */
    private var callbackKey = ""
    /**
     * Read from the intent; when searching inside a group, it names the tag whose callbacks are
     * cleared before navigating.
     */
    var fromPageTag = ""
    /** 可选聊天组 */
    var imGroupId = ""
    /**
     * Used on the background thread to parse message content into MsgTxtModel.
     */
    val gson = Gson()
    /** 当前搜索关键字（volatile：写入在主线程 textChanged，读取在后台搜索线程） */
    @Volatile var searchKey = ""

    /**
     * 后台线程查询本地数据库；结果 post 到主线程刷新 UI。
     */
    private fun searchLocalMessages(skey: String) {
        Logger.log("查询到的数据为 $skey")
        // Filled at the end in a fixed order, contact section before chat section, and only for
        // sections that have rows.
        val resultTypes = ArrayList<String>()
        val contactList = ArrayList<BaseUserInfoModel>()
        // Contacts are matched only in global mode; a group-scoped search returns chat messages
        // alone.
        if (imGroupId.isEmpty()) {
            MsgLocalDbManager.instance.searchUsers(skey)?.forEach { obj ->
                if (null != obj) {
                    val userModel = BaseUserInfoModel()
                    // Rows are read by column name, so the DAO column-name getters must match the
                    // columns the query returns.
                    userModel.userId =
                        obj.getString(MelnoDexUserDao.instance.getUserIdColumnName())
                    val localUserInfo =
                        MsgLocalDbManager.instance.getCachedUser(userModel.userId)
                    // A cached user overrides the row's own head, name, status and remark columns;
                    // the row values are used only on a cache miss.
                    if (null != localUserInfo) {
                        userModel.headerUrl = localUserInfo.portrait
                        userModel.userName = localUserInfo.name
                        userModel.userStatus = localUserInfo.status
                        userModel.remarkName = localUserInfo.markName
                    } else {
                        userModel.headerUrl =
                            obj.getString(MsgDetailDao.instance.msgUserHead)
                        userModel.userName = obj.getString(MsgDetailDao.instance.msgUserName)
                        // -1 is passed as the fallback status for rows without a usable status
                        // value.
                        userModel.userStatus = obj.optInt(MsgDetailDao.instance.msgUserStatus, -1)
                        userModel.remarkName =
                            obj.getString(MsgDetailDao.instance.msgUserRemarkName)
                    }
                    // Contact rows carry no message text; extra holds the group type column
                    // instead.
                    userModel.userInfo = ""
                    userModel.extra =
                        obj.getString(MelnoDexUserDao.instance.getGroupTypeColumnName())
                    // Each model is tagged with the keyword it was found by, not the current
                    // searchKey, which may already have changed.
                    userModel.key = skey
                    contactList.add(userModel)
                }
            }
        }
        val chatList = ArrayList<BaseChatInfoModel>()
        // The same trailing arguments are passed to both queries; only the group id and the method
        // called differ.
        val messages =
            if (imGroupId.isNotEmpty()) {
                MsgLocalDbManager.instance.searchGroupMessages(imGroupId, skey, 0, 0L, 0)
            } else {
                MsgLocalDbManager.instance.searchMessages(skey, 0, 0L, 0)
            }
        messages?.forEach { obj ->
            if (null != obj) {
                val chatModel = BaseChatInfoModel()
                chatModel.key = skey
                chatModel.userId = obj.getString(MsgDetailDao.instance.msgUserId)
                val localUserInfo =
                    MsgLocalDbManager.instance.getCachedUser(chatModel.userId)
                if (null != localUserInfo) {
                    chatModel.headerUrl = localUserInfo.portrait
                    chatModel.userName = localUserInfo.name
                    chatModel.userStatus = localUserInfo.status
                    chatModel.remarkName = localUserInfo.markName
                } else {
                    chatModel.headerUrl =
                        obj.getString(MsgDetailDao.instance.msgUserHead)
                    chatModel.userName =
                        obj.getString(MsgDetailDao.instance.msgUserName)
                    chatModel.userStatus =
                        obj.optInt(MsgDetailDao.instance.msgUserStatus, -1)
                    chatModel.remarkName =
                        obj.getString(MsgDetailDao.instance.msgUserRemarkName)
                }
                val afterDecryptUserInfo =
                    MsgLocalDbManager.instance.getCachedUser(chatModel.userId)
                if (null != afterDecryptUserInfo) {
                    chatModel.headerUrl = afterDecryptUserInfo.portrait
                    chatModel.userName = afterDecryptUserInfo.name
                    chatModel.userStatus = afterDecryptUserInfo.status
                    chatModel.remarkName = afterDecryptUserInfo.markName
                }
                val content =
                    obj.getString(MsgDetailDao.instance.msgContent)
                // Content is expected to be JSON for a text message; any exception while parsing
                // or reading text leaves userInfo as the raw stored string.
                try {
                    val contentModel = gson.fromJson(content, MsgTxtModel::class.java)
                    chatModel.userInfo = contentModel.text
                } catch (e: Exception) {
                    e.printStackTrace()
                    chatModel.userInfo = content
                }
                chatModel.time =
                    obj.getLong(MsgDetailDao.instance.msgTime)
                chatModel.groupType =
                    obj.getString(MsgDetailDao.instance.groupType)
                chatModel.groupId =
                    obj.getString(MsgDetailDao.instance.groupId)
                chatList.add(chatModel)
            }
        }
        // Example: two matching contacts and no messages give resultTypes with only the contact
        // type, and the adapter receives an empty chatList.
        if (contactList.size > 0) {
            resultTypes.add(MsgTypes.keyTable.searchTypeContact())
        }
        if (chatList.size > 0) {
            resultTypes.add(MsgTypes.keyTable.searchTypeChat())
        }
        // searchKey 可能在查询期间被清空或改为其它关键字，与本次关键字一致时才刷新结果
        if (searchKey.isEmpty()) {
            // An emptied field wins over any result, so a slow query finishing after the user
            // cleared the box cannot repopulate the list.
            recyclerView.post { clearResults() }
        } else {
            val sm = SearchMessageModel(resultTypes, contactList, chatList)
            // Example: typing "ab" then "abc" starts two threads; if the "ab" thread finishes
            // after searchKey became "abc", its results are dropped and only the "abc" results are
            // shown.
            if (CommonUtils.isEqualOrBothEmpty(skey, searchKey)) {
                recyclerView.post {
                    adapter.updateResults(sm)
                    // A matching keyword with no contact and no chat rows still updates the
                    // adapter and then shows the empty-state view.
                    if (contactList.isEmpty() && chatList.isEmpty()) {
                        noDataView.visibility = View.VISIBLE
                    } else {
                        noDataView.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * 初始化UI时调用
     * @return rootView 所有UI的根节点
     */
    override fun createContentView(): View {
        // Holds every child added in initViews, so it must exist before initViews runs.
        rootLayout = RelativeLayout(this)
        val rootParam = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootLayout.layoutParams = rootParam
        rootLayout.setBackgroundColor(Color.WHITE)
        return rootLayout
    }

    override fun onReady() {
        afterInit()
    }

    override fun initViews() {
        val kUtils = ParamsUtil.instance
        val searchLayout = SearchLayout(activityContext)
        // The search bar is scaleHeight(140) tall at Dimens.topOffset; the empty-state view and
        // list are placed at topOffset plus the same height, so changing one height means changing
        // all three.
        kUtils.applyDefaultLayoutParams(
            kUtils.typeRelative, searchLayout,
            kUtils.matchParent, kUtils.scaleHeight(140.0f).toInt(),
            kUtils.undefinedValue, Dimens.topOffset
        )
        rootLayout.addView(searchLayout)
        if (imGroupId.isNotEmpty()) {
            searchLayout.searchET.hint = getStringById(R.string.msg_search_hint_group)
        }
        // 无数据提示
        noDataView = NoDataView(activityContext)
        kUtils.applyDefaultLayoutParams(
            kUtils.typeRelative, noDataView,
            kUtils.matchParent, kUtils.matchParent,
            kUtils.undefinedValue, Dimens.topOffset + kUtils.scaleHeight(140.0f).toInt()
        )
        noDataView.setNoDataOneText("什么都没有找到")
        noDataView.setBackgroundColor(ThemeColors.colorWhite)
        // Added before the RecyclerView, so the list is drawn above the empty-state view where
        // both are visible.
        rootLayout.addView(noDataView)

        recyclerView = RecyclerView(activityContext)
        kUtils.applyDefaultLayoutParams(
            kUtils.typeRelative, recyclerView,
            kUtils.matchParent, kUtils.matchParent,
            kUtils.undefinedValue, Dimens.topOffset + kUtils.scaleHeight(140.0f).toInt()
        )
        recyclerView.layoutManager =
            KLinearLayoutManager(activityContext, RecyclerView.VERTICAL, false)
        adapter = FragSearchAdp(activityContext)
        recyclerView.adapter = adapter
        rootLayout.addView(recyclerView)

        searchLayout.searchET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Every edit is trimmed first; an empty or null result clears searchKey synchronously,
            // which makes any thread still running post a clear instead of results.
            override fun afterTextChanged(s: Editable?) {
                if (null != s) {
                    val str = CommonUtils.trimString(s.toString())
                    if (!TextUtils.isEmpty(str)) {
                        Logger.log("测试数据$str")
                        search(str)
                    } else {
                        searchKey = ""
                        clearResults()
                    }
                } else {
                    searchKey = ""
                    clearResults()
                }
            }
        })
        searchLayout.searchET.setOnEditorActionListener { _, actionId, _ ->
            // 点击软键盘搜索键时收起键盘
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideKeyboard(this@MessageSearchAct)
            }
            // 返回 false：仍交给系统默认处理
            false
        }
        // Rows are reported through this callback key as a Bundle; isFastClickA(500) drops
        // repeated taps, and a null obj does nothing.
        CallBackUtil.instance.registerKey(MsgTypes.keyTable.keySearchItemClick()) {
            if (!CommonUtils.isFastClickA(500)) {
                if (it.obj != null) {
                    val bundle = it.obj as Bundle
                    val type = bundle.getInt("imGroupType")
                    val groupID = bundle.getString("imGroupId")
                    // This local value shadows the searchKey field; it is the keyword stored with
                    // the tapped row.
                    val searchKey = bundle.getString("searchKey")
                    val localMsgID = bundle.getString("localMsgID")
                    val localMsgTime = bundle.getLong("localMsgTime")
                    val userStatus = bundle.getInt("userStatus")
                    if (imGroupId.isNotEmpty()) {
                        // Only in group mode are callbacks under fromPageTag cleared, with the
                        // argument 2, before opening the message screen.
                        CallBackUtil.instance.clearTagCallbacks(fromPageTag, 2)
                    }
                    // 跳转前收起键盘
                    KeyboardUtils.hideKeyboard(this@MessageSearchAct)
                    ARouter.getInstance().build("/msg/MsgGroupAct")
                        .withString("searchKey", searchKey)
                        .withString("localMsgID", localMsgID)
                        .withString("imGroupId", groupID)
                        .withInt("imGroupType", type)
                        .withLong("localMsgTime", localMsgTime)
                        .withInt("userStatus", userStatus)
                        .navigation()
                    // Finishing here also runs unregisterCallbacks, so the click key stops firing
                    // for this screen.
                    finish()
                }
            }
            return@registerKey false
        }
        Logger.log("已创建清空回调接口 $callbackKey")
        // Any code that invokes this instance-specific key closes this search screen.
        CallBackUtil.instance.registerKey(callbackKey) {
            finish()
            return@registerKey false
        }
    }

    override fun getLayoutId(): Int {
        // No layout resource is used; the view tree comes from createContentView.
        return 0
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Example: a finish key "K" and hashCode 12345 give "K_12345".
        callbackKey = MsgTypes.keyTable.keySearchFinish() + "_" + hashCode().toString()
        val kUtils = ParamsUtil.instance
        fromPageTag = kUtils.nullToEmpty(intent.getStringExtra("fromPageTag"))
        imGroupId = kUtils.nullToEmpty(intent.getStringExtra("imGroupId"))
    }

    /**
     * 记录关键字并在子线程中执行本地搜索
     */
    fun search(skey: String) {
        // Set on the main thread before the thread starts, so a later keystroke overwrites it and
        // makes the older thread's result stale; earlier threads are not stopped.
        searchKey = skey
        // Each call starts a separate thread, so several queries may run at once and finish in any
        // order; the keyword check decides which result is shown.
        Thread { searchLocalMessages(skey) }.start()
    }

    /**
     * 清空本页注册的回调接口
     */
    fun unregisterCallbacks() {
        // Removes the item-click key, the shared finish key and this instance's finish key.
        CallBackUtil.instance.unregisterKey(MsgTypes.keyTable.keySearchItemClick())
        CallBackUtil.instance.unregisterKey(MsgTypes.keyTable.keySearchFinish())
        CallBackUtil.instance.unregisterKey(callbackKey)
        Logger.log("$callbackKey 已完全清空回调接口啦")
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so unregistering happens on every finish call, including the
        // one after navigation.
        unregisterCallbacks()
    }

    override fun onDestroy() {
        // Removes this instance's key when destruction does not pass through this class's finish.
        CallBackUtil.instance.unregisterKey(callbackKey)
        super.onDestroy()
    }

    fun clearResults() {
        // Touches views, so it must run on the main thread; the background search posts it instead
        // of calling it directly.
        adapter.clearList()
        noDataView.visibility = View.VISIBLE
    }

    fun afterInit() {
    }
}
