/*
 * Shows a picker of recent conversations that can be filtered by name, and returns the chosen
 * entry to the caller as the "backData" extra with BaseConfig.requestCode as the result code. The
 * views are built in code: createContentView makes the root, and initData adds the title bar,
 * search box, heading, divider and RecyclerView, then registers two CallBackUtil keys. onReady
 * starts a background load from the IM SDK that fills recentList. Each search keystroke filters
 * recentList on a worker thread, and searchKeyword decides which result reaches the adapter. A
 * tapped row arrives through a CallBackUtil message; a student entry is checked on the server
 * before the page returns.
 */
package com.melnodex.model_message

import android.content.Intent
import android.os.Message
import androidx.recyclerview.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_message.adapters.MsgRecentConAdp
import com.melnodex.model_message.models.MsgRecentItemModel
import com.melnodex.model_message.utils.EducationApi
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.views.SearchLayout
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.tencent.imsdk.TIMManager
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.bl.utils.ToastUtil

/**
 * Registered with ARouter under the path "/msg/RecentCon", so callers open it by that path.
 */
@Route(path = "/msg/RecentCon")
class MessageRecentConActivity : BaseActivity() {

    // 根布局
    public lateinit var rootLayout: RelativeLayout

    // recyclerView
    lateinit var recyclerView: RecyclerView

    // 核心结构layout
    lateinit var contentLayout: BaseLinearLayout

    /**
     * Created in initData; touching it earlier throws because it is lateinit.
     */
    private lateinit var adapter: MsgRecentConAdp

    //  当前请求状态
    var isRequesting = false
    // 是否正在获取最近会话
    @Volatile
    var isLoading = false

    // 关闭页面的回调key
    private var callbackKey = ""
    // 上个页面的Key
    private var fromPageTag = ""

    private var gson = Gson()

    /**
     * Written on the UI thread by the text watcher and filterRecentList, and read in runnables
     * posted back from filter threads, so only the result for the newest keyword is applied.
     */
    @Volatile
    private var searchKeyword = ""

    /**
     * Stays empty until loadRecentConversations finds at least one conversation with a cached
     * user; the loader thread then replaces it with a new list rather than filling this one.
     */
    var recentList = ArrayList<MsgRecentItemModel>()

    /**
     * Returns no layout resource id; the view tree comes from createContentView instead.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * The root fills the window and uses fitsSystemWindows so its children sit clear of the system
     * bars; initData adds every child.
     */
    override fun createContentView(): View {
        rootLayout = RelativeLayout(getActivityContext())
        val rootLayoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootLayout.setBackgroundColor(resources.getColor(R.color.color_f8))
        rootLayout.layoutParams = rootLayoutParams
        rootLayout.fitsSystemWindows = true
        return rootLayout
    }


    override fun initView() {
        // Appending hashCode gives each instance its own key, for example name + "_" + 12345, so a
        // message sent to that key closes only this page.
        callbackKey = MsgConstants.finishMessageSearchEventName + "_" + this.hashCode()
        // A missing extra is stored as "" rather than null.
        fromPageTag = ParamsUtil.instanceLazy.nullToEmpty(this.intent.getStringExtra("fromPageTag"))
    }

    override fun initData() {
        val stylePro = ParamsUtil.instanceLazy
        val activity = this@MessageRecentConActivity

        // 根布局样式
        val rootLayoutStyle = HashMap<Int, Int>()

        // 1.返回栏
        val backLayout = CommonTitleLayout(getActivityContext())
        // The title bar needs a real view id so the RelativeLayout.BELOW rule at 120 can place
        // contentLayout under it.
        backLayout.setId(backLayout.hashCode())
        // Height is 88 scaled units, with a top offset of Dimens.topOffset.
        stylePro.applyLayout(
                stylePro.modeRelative, backLayout, stylePro.matchParent,
                stylePro.scaleHeight(88f).toInt(),
                stylePro.noMargin, Dimens.topOffset
        )
        rootLayout.addView(backLayout)

        backLayout.titleTv.text = "选择"
        backLayout.initTitleBar()

        // 2.内容布局
        contentLayout = BaseLinearLayout(getActivityContext())
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.gravity = Gravity.CENTER_HORIZONTAL
        // These rules go to applyRelativeLayoutScaled and put the content directly below the title
        // bar.
        rootLayoutStyle[RelativeLayout.BELOW] = backLayout.id
        rootLayoutStyle[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        contentLayout.setBackgroundColor(resources.getColor(R.color.color_white))

        stylePro.applyRelativeLayoutScaled(
                contentLayout,
                stylePro.matchParent, stylePro.matchParent,
                stylePro.noMargin, stylePro.noMargin, stylePro.noMargin, stylePro.noMargin,
                rootLayoutStyle
        )
        rootLayout.addView(contentLayout)

        // 3.搜索框
        val searchLayout = SearchLayout(getActivityContext())
        stylePro.applyLayout(
                stylePro.modeLinear, searchLayout, stylePro.matchParent,
                stylePro.scaleHeight(140f).toInt(),
                stylePro.noMargin, stylePro.noMargin
        )
        contentLayout.addView(searchLayout)
        // Hides the search layout's own back text on this screen.
        searchLayout.backTv.visibility = View.GONE

        // 4.最近联系人
        val titleText = BaseTextView(getActivityContext())
        stylePro.pLinearSpace(
                titleText, stylePro.matchParent, stylePro.scaleHeightInt(100f),
                stylePro.pageMargin, stylePro.noMargin, stylePro.noMargin, stylePro.noMargin, Gravity.CENTER_VERTICAL
        )
        stylePro.setTextStyle(titleText, resources.getColor(R.color.color_50), stylePro.scaleHeight(34f))
        titleText.setSingleLine()
        titleText.text = "最近联系人"
        titleText.setCenterVertical()
        contentLayout.addView(titleText)

        // 5.横线
        val centerLine = View(getActivityContext())
        stylePro.applyLinearLayout(
                centerLine, stylePro.matchParent, Dimens.lineHeight,
                stylePro.pageMargin, stylePro.noMargin, stylePro.noMargin, stylePro.noMargin
        )
        centerLine.setBackgroundColor(ColorPalette.colorPaleYellow)
        contentLayout.addView(centerLine)

        // 6.recyclerview
        recyclerView = RecyclerView(getActivityContext())
        stylePro.applyLayout(
                stylePro.modeRelative, recyclerView, stylePro.matchParent,
                stylePro.matchParent, stylePro.noMargin, stylePro.noMargin
        )

        // The list is vertical and not reversed, so rows keep adapter order; after a load that is
        // ascending last-message time, oldest first.
        recyclerView.setLayoutManager(
                KLinearLayoutManager(
                        getActivityContext(), RecyclerView.VERTICAL,
                        false
                )
        )

        adapter = MsgRecentConAdp(getActivityContext())
        recyclerView.setAdapter(adapter)
        contentLayout.addView(recyclerView)

        // Only afterTextChanged does any work; the text is trimmed first, so input made of spaces
        // counts as empty.
        searchLayout.searchET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val currentText = if (s != null) CommonUtils.trimToEmpty(s.toString()) else ""
                if (TextUtils.isEmpty(currentText)) {
                    // 显示全部结果
                    searchKeyword = ""
                    // Clearing searchKeyword also makes any filter thread still running drop its
                    // result, because its keyword no longer matches.
                    adapter.setItems(recentList)
                } else {
                    Logger.logInfo("测试数据" + currentText)
                    filterRecentList(currentText)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })


        // Row taps from MsgRecentConAdp arrive under this shared event name with the row model in
        // msg.obj; taps within 500 ms of the previous one, or with no obj, are ignored.
        CallBackUtil.instance.registerKey(
                MsgConstants.recentAdpItemClickEventName
        ) { msg: Message ->
            if (!CommonUtils.isClickTooFrequent(500) && msg.obj != null) {
                var model: MsgRecentItemModel = msg.obj as MsgRecentItemModel
                selectItem(model)
            }
            false
        }

        Logger.logInfo("已创建清空回调接口 " + callbackKey)
        // Any message sent to this instance's callbackKey closes the page.
        CallBackUtil.instance.registerKey(
                callbackKey
        ) { msg: Message ->
            activity.finish()
            false
        }


    }

    fun selectItem(data: MsgRecentItemModel) {
        // Only an entry whose grade matches "student" goes through the school check; every other
        // entry is returned at once.
        if (CommonUtils.isEqualOrBothEmpty(data.grade, "student")) {
            this.bindStudentToTeacher(UserInfoUtil.instance.userId, data.groupId, data)
        }else{
            var intent = Intent()
            // The whole model goes into the result Intent, so MsgRecentItemModel must be a type
            // putExtra accepts.
            intent.putExtra("backData", data)
            this@MessageRecentConActivity.setResult(BaseConfig.requestCode, intent)
            this.finish()
        }
    }


    /**
     * 把学生绑定到老师身上
     */
    fun bindStudentToTeacher(teachID: String, studId: String, data: MsgRecentItemModel) {
        // 正在请求网络中 避免多次请求
        if (isRequesting) return
        // The flag is set before the request and cleared in both callbacks, so extra taps while a
        // check is pending do nothing.
        isRequesting = true
        showProgress(true)

        // 请求
        val pM = HashMap<String, Any>()
        // The student id is the tapped item's groupId and the teacher id is the logged-in user's
        // id.
        pM["StudentId"] = studId
        pM["TeacherId"] = teachID

        EducationApi.checkTeacherStudentSameSchool(
                pM,
                RequestClient.SuccessCallback {
                    val model = it as BaseNetModel<*>
                    isRequesting = false
                    cancelProgress()
                    // Only code 0 counts as a successful reply; for any other code the server's
                    // message is shown and the page stays open.
                    if (model.code == 0) {
                        val hashMap = (model.data as LinkedTreeMap<*, *>)
                        // A missing or null "isOK" counts as true; only an explicit false shows
                        // the out-of-campus toast and keeps the page open.
                        val isOk: Boolean = hashMap["isOK"] as Boolean? ?: true;
                        if (isOk) {
                            var intent = Intent()
                            intent.putExtra("backData", data)
                            this@MessageRecentConActivity.setResult(BaseConfig.requestCode, intent)
                            this@MessageRecentConActivity.finish()
                        } else {
                            ToastUtil.showToast(MsgConstants.outOfCampusMessage)
                        }
                    } else {
                        Logger.logError("错误原因 " + model.message)
                        ToastUtil.showToast(model.message)
                    }
                },
                RequestClient.FailCallback { code, msg ->
                    Logger.logError("错误原因 " + code + " " + msg)
                    // The failure path also clears the flag and the progress view, so the user can
                    // tap again.
                    isRequesting = false
                    cancelProgress()
                    ToastUtil.showToast("异常")
                }
        )

    }

    /**
     * Removes both keys registered in initData; it runs from finish, so returning a result and
     * closing by callback both clean up.
     */
    fun unregisterCallbacks() {
        CallBackUtil.instance.unregisterKey(MsgConstants.recentAdpItemClickEventName)
        CallBackUtil.instance.unregisterKey(callbackKey)
        Logger.logInfo(callbackKey + " 已完全清空回调接口啦")
    }

    /**
     * Every close path goes through here, including selectItem, the server check and the
     * callbackKey message.
     */
    override fun finish() {
        super.finish()
        unregisterCallbacks()
    }

    /**
     * Only the per-instance key is removed here; the shared item-click key is removed in finish.
     */
    override fun onDestroy() {
        CallBackUtil.instance.unregisterKey(callbackKey)
        super.onDestroy()
    }


    /**
     * 按关键字过滤最近联系人
     */
    fun filterRecentList(keyWord: String) {
        // Before a load has produced contacts, typing does nothing and the adapter keeps what it
        // shows.
        if (recentList.isNullOrEmpty()) {
            Logger.logInfo("查询数据时 列表 " + recentList.size)
            return
        }
        // The keyword is recorded before the thread starts, so the check at 330 compares against
        // the newest keystroke.
        searchKeyword = keyWord
        if (keyWord.isEmpty()){
            adapter.setItems(recentList)
            return
        }
        // Each keystroke starts its own thread. Results are posted to the UI thread, and only
        // those for the latest keyword reach the adapter.
        Thread(object : Runnable {
            override fun run() {
                Logger.logInfo("查询到的数据为 " + keyWord)
                var filterList = ArrayList<MsgRecentItemModel>()
                for (index in 0 until recentList.size) {
                    val item = recentList.get(index)
                    if (item != null) {
                        var name = item.name
                        // Both the keyword and the name are lowercased, so matching ignores case.
                        if(CommonUtils.containsString(keyWord.toLowerCase(), name.toLowerCase())){
                            filterList.add(item)
                        }
                    }
                }

                Logger.logInfo("查询到的数据为 " + filterList.toString())
                if (recyclerView != null) {
                    recyclerView.post(Runnable {
                        // Example: typing "a" and then "ab" starts two threads; if the "a" result
                        // arrives last it is dropped, because searchKeyword is already "ab".
                        if (keyWord == searchKeyword) {
                            adapter.setItems(filterList)
                        }
                    })
                }
            }
        }).start()
    }


    /**
     * The conversation load starts here rather than in initData.
     */
    override fun onReady() {
        loadRecentConversations()
    }


    fun loadRecentConversations() {
        // The volatile flag stops overlapping loads; it is cleared in finally, so a failed load
        // does not block later ones.
        if (isLoading) return
        isLoading = true
        Thread(object : Runnable {
            override fun run() {
                try {
                    var tMRecentContacts = TIMManager.getInstance().conversationList

                    // An empty conversation list leaves recentList and the adapter unchanged.
                    if (tMRecentContacts.isNotEmpty()) {
                        Logger.logInfo("最近联系人" + tMRecentContacts.size)

                        var listData = ArrayList<MsgRecentItemModel>()

                        for (index in 0 until tMRecentContacts.size) {
                            val item = tMRecentContacts.get(index)
                            val timestamp = item.lastMsg.timestamp()
                            val type = item.type.value()
                            val name = item.groupName
                            val identify = item.peer
                            // Conversations whose peer has no cached user are skipped, so their
                            // rows never appear.
                            val cachedUser = MsgLocalDbManager.instance.getCachedUser(identify)
                            if (null != cachedUser) {
                                val dataItem = MsgRecentItemModel(
                                        type,
                                        identify,
                                        cachedUser.portrait,
                                        cachedUser.name,
                                        cachedUser.grade,
                                        timestamp
                                )

                                // 插入排序的插入位置
                                var vIndex = -1
                                // Insertion sort by ascending timestamp: each item goes before the
                                // first item with a later time. For times 30, 10, 20 the list
                                // becomes [30], then [10, 30], then [10, 20, 30]. Equal times go
                                // after the existing item, so they keep SDK order.
                                if (listData.size > 0) {
                                    for (bIndex in 0 until listData.size) {
                                        val bItem = listData.get(bIndex)
                                        if (timestamp < bItem.time) {
                                            vIndex = bIndex
                                            break
                                        }
                                    }
                                }
                                if (vIndex >= 0) {
                                    listData.add(vIndex, dataItem)
                                } else {
                                    listData.add(dataItem)
                                }
                            }
                        }

                        if (listData.isNullOrEmpty()) {
                            Logger.logInfo("获取的最近联系人 内容是空的")
                        } else {
                            // recentList is replaced on the worker thread, and the adapter update
                            // is posted to the UI thread.
                            recentList =  listData
                            if (recyclerView != null) {
                                recyclerView.post(Runnable {
                                    adapter.setItems(listData)
                                })
                            }
                        }
                    } else {
                        Logger.logInfo("获取的最近联系人列表为空")
                    }
                } catch (e: Exception) {
                    // Any exception is printed and leaves the previous list in place.
                    e.printStackTrace()
                } finally {
                    isLoading = false
                }
            }
        }).start()
    }

}
