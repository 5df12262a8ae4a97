/*
 * Builds a contact search screen: a title bar holding a search field, with a result list and an
 * empty-state view below it. On start it runs three MainTeachApi requests in a fixed chain
 * (groups, then teachers, then students). Each success callback stores its parsed list and starts
 * the next request, and a failure callback ends the chain with the empty view shown. A background
 * thread then turns the stored lists into BaseUserInfoModel entries and appends them to
 * contactAllList on the UI thread. Each text change afterwards runs a name match on a new thread,
 * and its results are posted only while searchKey still equals the key that thread searched for.
 */
package com.melnodex.model_main

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.model.BaseUserInfoModel
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.NCommonTitleLayout
import com.valtarex.views.NoDataView
import com.melnodex.model_main.common.GsonParser
import com.melnodex.model_main.models.MCCCSTchItemModel
import com.melnodex.model_main.models.MCCTchItemModel
import com.melnodex.model_main.models.MainStuInfoModel
import com.melnodex.model_main.views.SearchLayout
import com.melnodex.model_message.adapters.FragSearchAdp
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.models.SearchMessageModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils

/**
 * ARouter opens this screen by this path, and initLoadingData reads an org_id string extra from
 * the launching route.
 */
@Route(path = "/main/MainSearchConstactActivity")
class MainSearchConstactActivity : BaseActivity() {
    private lateinit var rootLayout: BaseRelativeLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: FragSearchAdp
    private lateinit var noDataView: NoDataView
    /**
     * These hold the parsed request results; each stays null unless its request returned code 0
     * with a non-empty list, and loadContactsAsync skips any that are null or empty.
     */
    private var groupList: ArrayList<MCCTchItemModel>? = null
    private var tchList: ArrayList<MCCCSTchItemModel>? = null
    private var stuList: ArrayList<MainStuInfoModel>? = null
    /**
     * Taken from the org_id extra, or an empty string when the extra is absent, and sent with all
     * three requests.
     */
    private var mechanismId = ""
    /**
     * Written on the UI thread by the text watcher and searchContacts, and read by search threads
     * to detect that a newer key replaced theirs; volatile so those threads see the latest write.
     */
    @Volatile
    private var searchKey = ""

    /**
     * Stays empty until the request chain and loadContactsAsync finish, and the text watcher
     * ignores input while it is empty.
     */
    private val contactAllList = ArrayList<BaseUserInfoModel>()

    /**
     * The root view is built in code rather than inflated, and initView adds every child view to
     * it.
     */
    override fun createContentView(): View {
        rootLayout = BaseRelativeLayout(activityContext)
        rootLayout.setBackgroundColor(ThemeColors.colorBgLight)
        rootLayout.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return rootLayout
    }

    override fun getLayoutId(): Int = 0

    /**
     * Starts the request chain, which sends mechanismId as set by initLoadingData.
     */
    override fun initData() {
        loadData()
    }

    override fun initView() {
        val paramU = ParamsUtil.getInstanceLazy()
        CallBackUtil.getInstanceLazy()

        // One rule map is shared by every setRelativeRulesOnly call below; it is empty for the
        // title and the search bar, and the BELOW entry added later stays in it for both the list
        // and the empty view.
        val marginsSafePadding = HashMap<Int, Int>()

        val titleLayout = NCommonTitleLayout(activityContext)
        paramU.setRelativeRulesOnly(
            titleLayout,
            paramU.matchParent,
            paramU.wrapContent,
            marginsSafePadding
        )
        rootLayout.addView(titleLayout)
        titleLayout.titleRl.backIv.visibility = View.GONE
        titleLayout.refreshTitleStyle()
        titleLayout.applyThemeBackground()
        titleLayout.setTitleRlTop(paramU.getHeightPx(140f))


        val seachLayout = SearchLayout(activityContext)
        paramU.setRelativeRulesOnly(
            seachLayout,
            paramU.matchParent,
            paramU.matchParent,
            marginsSafePadding
        )
        // The search bar goes inside the title row, so the search field sits in the title area
        // instead of below it.
        titleLayout.titleRl.addView(seachLayout)


        setRecyclerView(RecyclerView(activityContext))
        // Anchors the list below the title layout through the title's view id.
        marginsSafePadding[RelativeLayout.BELOW] = titleLayout.id
        paramU.setRelativeRulesOnly(
            recyclerView,
            paramU.matchParent,
            paramU.matchParent,
            marginsSafePadding
        )
        recyclerView.layoutManager = KLinearLayoutManager(
            activityContext,
            LinearLayoutManager.VERTICAL,
            false
        )
        adapter = FragSearchAdp(activityContext, 1)
        recyclerView.adapter = adapter
        rootLayout.addView(recyclerView)

        // ===================NoDataView 初始化 ======================================
        setNoDataView(NoDataView(activityContext))
        marginsSafePadding[RelativeLayout.BELOW] = titleLayout.id
        paramU.setRelativeRulesOnly(
            noDataView,
            paramU.matchParent,
            paramU.matchParent,
            marginsSafePadding
        )
        noDataView.setNoDataOneText(getStringById(R.string.string_nothing))
        noDataView.setImageResource(R.drawable.kong_wuneirong)
        rootLayout.addView(noDataView)
        // Starts hidden; showEmptyState makes it visible once loading ends and for empty or
        // unmatched searches, and only a search with matches hides it again.
        noDataView.visibility = View.GONE

        seachLayout.searchET.addTextChangedListener(object : TextWatcher {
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

            override fun afterTextChanged(s: Editable?) {
                // Text typed before contacts finish loading is dropped here and not searched
                // later, so an early key takes effect only once the text changes again.
                if (getContactAllList().isEmpty()) {
                    return
                }
                // A null Editable is handled like an empty key, except that searchKey is left as
                // it is.
                if (null == s) {
                    adapter.clearList()
                    showEmptyState()
                    return
                }

                val key = CommonUtils.trimString(s.toString())

                // 搜索关键词为空
                if (TextUtils.isEmpty(key)) {
                    // Clearing searchKey makes a search thread that is still running either take
                    // its empty-key branch or drop its results.
                    searchKey = ""
                    adapter.clearList()
                    showEmptyState()
                    return
                }

                Logger.log("测试数据" + key)
                searchContacts(key)
            }
        })
    }


    /**
     * 加载数据
     */
    fun loadData() {
        // Progress stays visible until a failure callback or loadContactsAsync calls
        // cancelProgress.
        showProgress(false)
        requestTeachers()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        mechanismId = intent.getStringExtra("org_id") ?: ""
    }


    /**
     * First step of the chain, sending the user id and mechanism id; any success response moves on
     * to requestClasses, even one with a non-zero code or no list.
     */
    private fun requestTeachers() {
        val paramMap = mutableMapOf<String, String>()
        paramMap["TeacherId"] = UserSession.getInstance().userId
        paramMap["MechanismId"] = mechanismId

        MainTeachApi.fetchGroupList(paramMap, {
            // The data arrives as an untyped list, so it is serialised back to JSON and parsed
            // into a typed list through a TypeToken, which keeps the element type that generic
            // erasure would lose.
            if (it.code == 0 && it.data != null && it.data is ArrayList<*>) {
                val json = Gson().toJson(it.data)
                val parser = GsonParser<java.util.ArrayList<MCCTchItemModel>>(object :
                    TypeToken<java.util.ArrayList<MCCTchItemModel>>() {})
                val retLi = parser.parseJson(json)
                // A null or empty parse leaves groupList as it was, so it is null on a first load.
                if (retLi != null && !retLi.isEmpty()) {
                    setGroupList(retLi)
                }
            }
            requestClasses()
        }, { code, message ->
            Logger.d("loadGroupData:" + code + "  " + message)
            // Failure ends the chain here: requestClasses and the later steps are not reached, and
            // contactAllList stays empty.
            cancelProgress()
            showEmptyState()
        })
    }


    /**
     * 获取班级列表
     */
    private fun requestClasses() {
        // Second step; this request sends the mechanism id under the mechanism_id key, while the
        // other two use MechanismId.
        val paramMap = mutableMapOf<String, String>("mechanism_id" to mechanismId)
        MainTeachApi.fetchTeacherList(paramMap, {
            if (it.code == 0 && it.data != null && it.data is ArrayList<*>) {
                val json = Gson().toJson(it.data)
                val parser = GsonParser<java.util.ArrayList<MCCCSTchItemModel>>(object :
                    TypeToken<java.util.ArrayList<MCCCSTchItemModel>>() {})
                val retLi = parser.parseJson(json)
                if (retLi != null && !retLi.isEmpty()) {
                    setTchList(retLi)
                }
            }
            requestStudents()
        }, { code, message ->
            Logger.d("getClassList:" + code + "  " + message)
            cancelProgress()
            showEmptyState()
        })

    }


    /**
     * Last request; success always proceeds to loadContactsAsync, which builds contacts from
     * whichever lists were stored.
     */
    private fun requestStudents() {
        val paramMap = mutableMapOf<String, String>(
            "TeacherId" to UserSession.getInstance().userId,
            "MechanismId" to mechanismId
        )
        MainTeachApi.fetchStudentsByMechanism(paramMap, {
            if (it.code == 0 && it.data != null && it.data is ArrayList<*>) {
                val json = Gson().toJson(it.data)
                val parser = GsonParser<java.util.ArrayList<MainStuInfoModel>>(object :
                    TypeToken<java.util.ArrayList<MainStuInfoModel>>() {})
                val retLi = parser.parseJson(json)
                if (retLi != null && !retLi.isEmpty()) {
                    setStuList(retLi)
                }
            }
            loadContactsAsync()
        }, { code, message ->
            Logger.d("loadGroupData:" + code + "  " + message)
            cancelProgress()
            showEmptyState()
        })
    }


    /**
     * Posted through runOnUiThread so that network callbacks and search threads can call it
     * directly.
     */
    fun showEmptyState() {
        runOnUiThread {
            getNoDataView().visibility = View.VISIBLE
        }
    }


    fun hideEmptyState() {
        runOnUiThread {
            getNoDataView().visibility = View.GONE
        }
    }


    /**
     * Converts groups, then teachers, then students into one list off the UI thread, with key
     * empty on every entry and extra set to "2" for groups and "1" for the others. For example, 3
     * groups, 5 teachers and no students give 8 entries with the groups first.
     */
    private fun loadContactsAsync() {
        Thread {
            val loaded = ArrayList<BaseUserInfoModel>()
            if (!getGroupList().isNullOrEmpty()) {
                getGroupList()!!.let { gList ->
                    val len = gList.size
                    for (i in 0 until len) {
                        val gItem = gList[i]
                        val baseUser = BaseUserInfoModel()
                        baseUser.headerUrl = gItem.HeadImageUrl ?: ""
                        baseUser.userId = gItem.Id ?: ""
                        baseUser.userName = gItem.Name ?: ""
                        baseUser.key = ""
                        baseUser.extra = "2"
                        // Groups get a fixed status of -1, teachers fall back to -1 when Status is
                        // null, and students copy Status directly.
                        baseUser.userStatus = -1
                        loaded.add(baseUser)
                    }
                }
            }

            if (!getTchList().isNullOrEmpty()) {
                getTchList()!!.let { tList ->
                    val len = tList.size
                    for (i in 0 until len) {
                        val tItem = tList[i]
                        val baseUser = BaseUserInfoModel()
                        baseUser.headerUrl = tItem.header_image ?: ""
                        baseUser.userId = tItem._id ?: ""
                        baseUser.userName = tItem.name ?: ""
                        baseUser.key = ""
                        baseUser.extra = "1"
                        baseUser.userStatus = tItem.Status ?: -1
                        loaded.add(baseUser)
                    }
                }
            }

            if (!getStuList().isNullOrEmpty()) {
                getStuList()!!.let { gList ->
                    val len = gList.size
                    for (i in 0 until len) {
                        val sItem = gList[i]
                        val baseUser = BaseUserInfoModel()
                        baseUser.headerUrl = sItem.HeaderImage ?: ""
                        baseUser.userId = sItem.Id ?: ""
                        baseUser.userName = sItem.Name ?: ""
                        baseUser.key = ""
                        baseUser.extra = "1"
                        baseUser.userStatus = sItem.Status
                        loaded.add(baseUser)
                    }
                }
            }

            // contactAllList is changed only on the UI thread, and addAll appends to whatever it
            // already holds. The empty view is shown even after a good load, because no query has
            // been typed yet.
            runOnUiThread {
                contactAllList.addAll(loaded)
                cancelProgress()
                showEmptyState()
            }
        }.start()
    }

    /**
     * searchKey is set on the calling thread before the worker starts, so a later call replaces it
     * and older workers see the mismatch.
     */
    fun searchContacts(skey: String) {
        this.searchKey = skey
        Thread {
            Logger.log("查询到的数据为 " + skey + " " + getContactAllList())
            val possibleMsgTypes = arrayListOf<String>()
            // Results are wrapped with a single contact search type, which travels with them to
            // the adapter in SearchMessageModel.
            possibleMsgTypes.add(MsgTypes.keyTable.searchTypeContact())

            val retShow = arrayListOf<BaseUserInfoModel>()
            getContactAllList()?.let { tmpList ->
                var len = getContactAllList().size
                if (len > 0) {
                    for (j in 0 until len) {
                        // Entries are read by index from the live list, not from a snapshot.
                        val baseUser = getContactAllList()[j]
                        // Matching is done on userName only. A match is copied with the key set,
                        // and the copy goes out with the results.
                        if (CommonUtils.containsSafe(skey, baseUser.userName)) {
                            retShow.add(baseUser.copy(key = skey))
                        }

                    }
                }
            }

            // 先清空 已搜索到的文案
            if (getSearchKey().isEmpty()) {
                getRecyclerView()?.post {
                    adapter.clearList()
                }

                showEmptyState()
                return@Thread
            }

            // Example: typing "a" and then "an" starts two threads, and the "a" thread finds
            // searchKey is now "an" and returns without touching the views.
            if (!CommonUtils.isEqualOrBothEmpty(skey, getSearchKey())) {
                return@Thread
            }

            var isShowon = false
            if (retShow.isNotEmpty()) {
                // This runs before the key is checked a second time just below.
                hideEmptyState()
                Logger.log(" 筛选后的 " + retShow)
                val searchMsgModel = SearchMessageModel(possibleMsgTypes, retShow, null)
                // only show results if the key has not changed meanwhile
                if (CommonUtils.isEqualOrBothEmpty(skey, getSearchKey())) {
                    getRecyclerView()?.post {
                        adapter.updateResults(searchMsgModel)
                    }
                }
                // Set whenever matches exist, so the empty view is not shown again even when the
                // post is skipped.
                isShowon = true
            }

            if (isShowon.not()) {
                showEmptyState()
            }
        }.start()
    }

    override fun onPause() {
        super.onPause()
        // The search callback is registered only between onResume and onPause.
        CallBackUtil.getInstanceLazy().unregisterKey(MsgTypes.searchCallbackKey())
    }

    override fun onResume() {
        super.onResume()
        CallBackUtil.getInstanceLazy().registerKey(
            MsgTypes.searchCallbackKey(), Handler.Callback { msg ->
                val args = msg.obj
                // Calls for which isFastClickA(500) returns true are ignored.
                if (!CommonUtils.isFastClickA(500)) {
                    if (args != null) {
                        // msg.obj must be a Bundle; a non-null object of another type would throw
                        // ClassCastException.
                        val msgData = args as Bundle
                        val imGroupType = msgData.getInt("imGroupType")
                        val imGroupId = msgData.getString("imGroupId")
                        // This local searchKey comes from the Bundle and shadows the field, so the
                        // value forwarded is the sender's key, not the one typed on this screen.
                        val searchKey = msgData.getString("searchKey")
                        val localMsgId = msgData.getString("localMsgID")
                        val localMsgTime = msgData.getLong("localMsgTime")
                        val luserStatus = msgData.getInt("userStatus")

                        // The Bundle values are forwarded as route extras, and this screen
                        // finishes so that back navigation skips it.
                        ARouter.getInstance().build("/msg/MsgGroupAct")
                            .withString("searchKey", searchKey)
                            .withString("localMsgID", localMsgId)
                            .withString("imGroupId", imGroupId)
                            .withInt("imGroupType", imGroupType)
                            .withLong("localMsgTime", localMsgTime)
                            .withInt("userStatus", luserStatus)
                            .navigation()

                        this@MainSearchConstactActivity.finish()
                    }
                }
                // Returns false in every case, including when the message is ignored.
                return@Callback false
            })
    }

    /**
     * The worker threads read this list directly; it is filled on the UI thread once loading ends.
     */
    fun getContactAllList(): ArrayList<BaseUserInfoModel>  = contactAllList

    /**
     * Read by search threads to compare against the key they searched with.
     */
    fun getSearchKey() = searchKey

    fun getGroupList(): ArrayList<MCCTchItemModel>?  = groupList

    /**
     * Called only from the request callbacks, before loadContactsAsync reads the list.
     */
    fun setGroupList(groupList: ArrayList<MCCTchItemModel>?) {
        this.groupList = groupList
    }

    fun getStuList(): ArrayList<MainStuInfoModel>?  = stuList

    fun setStuList(stuList: ArrayList<MainStuInfoModel>?) {
        this.stuList = stuList
    }

    fun getTchList(): ArrayList<MCCCSTchItemModel>?  = tchList

    fun setTchList(tchList: ArrayList<MCCCSTchItemModel>?) {
        this.tchList = tchList
    }

    /**
     * Both views are lateinit, so reading them before initView sets them throws
     * UninitializedPropertyAccessException.
     */
    fun getNoDataView(): NoDataView  = noDataView

    fun setNoDataView(noDataView: NoDataView) {
        this.noDataView = noDataView
    }

    fun getRecyclerView(): RecyclerView  = recyclerView

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }


}
