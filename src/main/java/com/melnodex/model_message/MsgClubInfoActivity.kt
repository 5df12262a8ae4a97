/*
 * Builds an information page for an IM conversation entirely in code: an owner or peer row, action
 * rows, an optional member list and a complaint row. The conversation comes from the imGroupId and
 * imGroupType intent extras. initLoadingData must run before initViews, because the views built
 * there branch on isClub, which only type 2 sets. A club whose id passes the schoolPrefix check
 * lists people from MsgRequestService.getSchoolUserList, other clubs page through the Tencent IM
 * member list on worker threads, and non-club conversations only bind the cached or loaded peer
 * user. Two CallBackUtil keys registered in initViews let code elsewhere finish or redirect this
 * page, and clearCallbacks removes them.
 */
package com.melnodex.model_message

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.image.ImageLoader2
import com.valtarex.model.LocalDbUserModel
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.CommonUserItemLayout
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.viewd.UserInfoPopup
import com.melnodex.model_message.adapters.MsgClubInfoAdp
import com.melnodex.model_message.listener.UserLoadCallback
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.json.JsonParser
import com.melnodex.model_message.json.MsgRequestService
import com.melnodex.model_message.models.MsgClubMemberItemModel
import com.melnodex.model_message.models.MsgSTchModel
import com.melnodex.model_message.group_event.MsgGroupManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.zalrabex.bl.base.AppContext
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * 群聊信息页。
 */
@Route(path = "/msg/ClubInfo")
class MsgClubInfoActivity : BaseActivity() {

    /**
     * Root returned by createRootView; the title bar and the scroll view holding everything else
     * are attached to it.
     */
    lateinit var rootFl: RelativeLayout
    lateinit var lrv: RecyclerView
    lateinit var ladp: MsgClubInfoAdp
    lateinit var titleRl: CommonTitleLayout
    /**
     * Owner or peer row at the top. It is filled by bindUserInfo in non-club mode, by
     * bindTeacherItem for school clubs, or by the owner branch of handleMemberPage for other
     * clubs.
     */
    lateinit var tchCUIL: CommonUserItemLayout
    lateinit var clubMemberNumTv: BaseTextView
    /**
     * Created only when isClub is false, so every access must first check isInitialized.
     */
    lateinit var noMsgRl: BaseRelativeLayout
    lateinit var contentLL: BaseLinearLayout
    private lateinit var btnComplain: AppCompatTextView

    /**
     * Built in initLoadingData from finishGroupChatEventName and this instance's hashCode, so each
     * open page has its own key; firing it finishes this page.
     */
    var callbackKey = ""
        private set
    var fromPageTag = ""
        private set
    var imGroupId = ""
        private set
    var imGroupType = 0
        private set
    private var isClub = false
    /**
     * Assigned only in bindUserInfo, so in club mode it stays empty and tapping the owner avatar
     * does nothing.
     */
    private var peerUid = ""
    /**
     * In school-club mode this is set from the loaded user and used as the title prefix by
     * loadTeacherList.
     */
    var peerName = ""

    /**
     * Set by loadMembers and cleared when a member load ends, whether by the last page, an empty
     * page, a null result or an error; while it is true, loadMembers returns at once.
     */
    var isLoading = false
    /**
     * Collects non-owner members across all IM pages. Worker threads append to it, the last page
     * hands it to the adapter, and loadMembers clears it before each new load.
     */
    private val memberList = ArrayList<MsgClubMemberItemModel>()
    /**
     * Most recently started page worker; each new worker joins this one first, so pages are
     * appended in the order they were requested.
     */
    private var memberThread: Thread? = null

    /**
     * The views of this page are built in code in createRootView and initViews.
     */
    override fun getLayoutId(): Int = 0

    override fun initLoadingData() {
        super.initLoadingData()
        // For example, if the event name is E and hashCode() is 12345, the key is E_12345.
        callbackKey = MsgConstants.finishGroupChatEventName + "_" + hashCode()
        fromPageTag = ParamsUtil.lazyInstance.safeString(intent.getStringExtra("fromPageTag"))
        imGroupId = ParamsUtil.lazyInstance.safeString(intent.getStringExtra("imGroupId"))
        imGroupType = intent.getIntExtra("imGroupType", 0)
        // Only type 2 counts as a club; any other value, including the default 0 when the extra is
        // missing, is handled as a single peer.
        if (imGroupType == 2) isClub = true
    }

    override fun initData() {
    }

    override fun createRootView(): View {
        rootFl = RelativeLayout(activityContext)
        val rootViewParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootFl.setBackgroundColor(resources.getColor(R.color.color_white))
        rootFl.layoutParams = rootViewParams
        return rootFl
    }

    override fun initViews() {
        val pu = ParamsUtil.lazyInstance
        val ps = HashMap<Int, Int>()
        titleRl = CommonTitleLayout(activityContext)
        // The id is set from hashCode so that the scroll view's BELOW rule has something to refer
        // to; it must be set before ps stores it.
        titleRl.id = titleRl.hashCode()
        pu.applyDefaultLayoutParams(
            pu.typePlain,
            titleRl,
            pu.matchParent,
            pu.scaleHeight(88f).toInt(),
            pu.undefinedValue,
            pu.undefinedValue
        )
        rootFl.addView(titleRl)
        titleRl.titleTv.text = resources.getString(R.string.msg_club_info_title)

        val nSV = NestedScrollView(activityContext)
        // The scroll view sits under the title. These entries remain in ps, which is handed to the
        // section builders, and createItemRow adds more keys to the same map without clearing it.
        ps[RelativeLayout.BELOW] = titleRl.id
        ps[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        pu.setScaledRelativeRules(
            nSV,
            pu.matchParent,
            pu.matchParent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            ps
        )
        nSV.setBackgroundColor(resources.getColor(R.color.color_f8))
        rootFl.addView(nSV)

        contentLL = BaseLinearLayout(activityContext)
        contentLL.orientation = LinearLayout.VERTICAL
        pu.applyFrameLayout(
            contentLL,
            pu.matchParent,
            pu.matchParent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
        )
        contentLL.isFocusable = true
        contentLL.isFocusableInTouchMode = true
        nSV.addView(contentLL)

        // Sections appear in call order inside contentLL: owner row, action rows, then the member
        // list for clubs, with the complaint row appended last.
        addOwnerSection(pu, ps, contentLL)
        addActionRows(pu, ps, contentLL)

        if (isClub) {
            addMemberSection(pu, ps, contentLL)
            // School clubs take their name and people from the school user list; other clubs page
            // through IM group members.
            if (CommonUtils.startsWithSafe(MsgConstants.schoolPrefix, imGroupId)) {
                val cached = MsgLocalDbManager.instance.getCachedUser(imGroupId)
                // On a cache miss the user is loaded asynchronously, and the title and list are
                // filled only once the callback arrives.
                if (cached == null) {
                    MsgGroupManager.instanceLazy.loadUserInfo(
                        imGroupId,
                        CommonUtils.buildDateKey(imGroupId, imGroupType, 0, 0),
                        object : UserLoadCallback {
                            override fun onUserLoaded(key: String, m: LocalDbUserModel?) {
                                // The key is recomputed from the current imGroupId and
                                // imGroupType, and a result is used only when it matches the key
                                // the loader returns; otherwise it is logged and dropped.
                                val curKey = CommonUtils.buildDateKey(imGroupId, imGroupType, 0, 0)
                                if (CommonUtils.isEqualOrBothEmpty(curKey, key)) {
                                    peerName = m?.name ?: ""
                                    titleRl.titleTv.text = peerName
                                    // Called after peerName is set, because loadTeacherList builds
                                    // the title from it.
                                    loadTeacherList()
                                } else {
                                    Logger.d(
                                        "用户获取 当前回调的用户结果已过期 当前KEy" + curKey + " 返回KEY" + key
                                    )
                                }
                            }
                        },
                        true
                    )
                } else {
                    peerName = cached.name ?: ""
                    titleRl.titleTv.text = peerName
                    loadTeacherList()
                }
            } else {
                loadMembers()
            }
        } else {
            // A non-club conversation shows only the peer user, taken from the local cache or
            // loaded with the same stale-key check as above.
            val m = MsgLocalDbManager.instance.getCachedUser(imGroupId)
            Logger.i("测试类型 $m")
            if (m == null) {
                MsgGroupManager.instanceLazy.loadUserInfo(
                    imGroupId,
                    CommonUtils.buildDateKey(imGroupId, imGroupType, 0, 0),
                    object : UserLoadCallback {
                        override fun onUserLoaded(key: String, user: LocalDbUserModel?) {
                            val curKey = CommonUtils.buildDateKey(imGroupId, imGroupType, 0, 0)
                            if (CommonUtils.isEqualOrBothEmpty(curKey, key)) {
                                bindUserInfo(user)
                            } else {
                                Logger.d(
                                    "用户获取 当前回调的用户结果已过期 当前KEy$curKey 返回KEY$key"
                                )
                            }
                        }
                    },
                    true
                )
            } else {
                bindUserInfo(m)
            }
        }

        Logger.i("已创建清空回调接口 $callbackKey")
        // Firing this page's own key from elsewhere, for example from the search page it launches,
        // finishes this activity.
        CallBackUtil.instanceLazy.registerKey(callbackKey) { _ ->
            finish()
            false
        }
        // Registered under the shared open-chat type key. A message whose obj is a String is
        // treated as a group id and opens MsgGroupAct with type 1 and userStatus from arg1, after
        // which this page finishes. Messages are ignored when CommonUtils.isFastClickA(500)
        // reports a fast repeat.
        CallBackUtil.instanceLazy.registerKey(MsgTypes.getOpenChatType()) { msg ->
            if (!CommonUtils.isFastClickA(500)) {
                val obj = msg.obj
                if (obj != null && obj is String) {
                    // Clears callbacks tagged with the page this one was opened from before
                    // navigating away.
                    CallBackUtil.instanceLazy.clearTagCallbacks(fromPageTag, 1)
                    ARouter.getInstance().build("/msg/MsgGroupAct")
                        .withString("searchKey", "").withString("localMsgID", "")
                        .withString("imGroupId", obj).withInt("imGroupType", 1)
                        .withLong("localMsgTime", 0L).withInt("userStatus", msg.arg1)
                        .navigation()
                    finish()
                }
            }
            false
        }

        // Appended after every other section, so the complaint row sits at the bottom of the
        // scroll content.
        btnComplain = AppCompatTextView(this)
        btnComplain.setTextColor(-11513776)
        btnComplain.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            pu.scaleHeight(34f)
        )
        btnComplain.setBackgroundColor(Color.WHITE)
        pu.applyLayoutParams(
            pu.typeLinear,
            btnComplain,
            pu.matchParent,
            pu.getHeightPx(100f),
            pu.undefinedValue,
            pu.getHeightPx(20f),
            pu.undefinedValue,
            pu.getHeightPx(20f),
        )
        btnComplain.setPaddingRelative(pu.getWidthPx(30f), 0, 0, 0)
        btnComplain.setPadding(pu.getWidthPx(30f), 0, 0, 0)
        btnComplain.includeFontPadding = false
        btnComplain.gravity = Gravity.CENTER_VERTICAL
        btnComplain.text = getString(R.string.string_tousu)
        contentLL.addView(btnComplain)
        btnComplain.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                // The complaint URL is read when the row is tapped, not when the page is built.
                val u = UserInfoUtil.instance.complainUrl
                ARouter.getInstance().build("/main/SimpleShowWebAct")
                    .withString("WebUseUrl", u).navigation()
            }
        }
    }

    /**
     * Adds a white block holding the find-chat row and, in non-club mode, a homework row. Each row
     * is built by createItemRow with the shared params map.
     */
    fun addActionRows(
        pu: ParamsUtil,
        params: HashMap<Int, Int>,
        contentLL: BaseLinearLayout
    ) {
        val answerLL = BaseLinearLayout(activityContext)
        answerLL.orientation = LinearLayout.VERTICAL
        answerLL.gravity = Gravity.CENTER_VERTICAL
        pu.setLinearLayoutParams(
            answerLL,
            pu.matchParent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.scaleHeight(20f).toInt(),
            pu.undefinedValue,
            pu.undefinedValue,
        )
        answerLL.setBackgroundColor(resources.getColor(R.color.color_white))
        contentLL.addView(answerLL)

        // The heights of 100 and 0 are passed straight to applyMixedScaledLayout as newHeightPx
        // and newHeightDp.
        val allRl = createItemRow(
            activityContext,
            pu,
            params,
            answerLL,
            pu.scaleHeight(34f),
            ThemeColors.colorNavy,
            getStringById(R.string.msg_ci_find_chat),
            false,
            pu.scaleHeight(28f),
            ThemeColors.colorTextGray,
            "",
            100,
            0
        )
        allRl.findViewWithTag<BaseTextView>("content")

        // The homework row exists only for non-club pages and starts hidden; bindUserInfo shows it
        // unless the peer's grade is teacher.
        if (!isClub) {
            noMsgRl = createItemRow(
                activityContext,
                pu,
                params,
                answerLL,
                pu.scaleHeight(34f),
                ThemeColors.colorNavy,
                getStringById(R.string.msg_ci_stu_hw),
                false,
                pu.scaleHeight(28f),
                ThemeColors.colorTextGray,
                "",
                100,
                0
            )
            noMsgRl.findViewWithTag<BaseTextView>("content")
            noMsgRl.visibility = View.GONE
            // Opens the homework page for the peer, whose user id is imGroupId in non-club mode.
            noMsgRl.setNoDoubleClick {
                ARouter.getInstance().build("/mine/MineHwAct")
                    .withString("userID", imGroupId)
                    .navigation()
            }
        }

        allRl.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                // Passes this page's callbackKey with fromPageTag, joined by a comma. Firing that
                // key runs the finish() handler registered in initViews.
                val route = fromPageTag + "," + callbackKey
                ARouter.getInstance().build("/msg/search")
                    .withString("imGroupId", imGroupId)
                    .withString("fromPageTag", route)
                    .navigation()
            }
        }
    }

    /**
     * Builds the club member block: a count label, then a RecyclerView backed by MsgClubInfoAdp.
     * Both must exist before loadMembers or loadTeacherList runs, since those write to
     * clubMemberNumTv and ladp.
     */
    fun addMemberSection(
        pu: ParamsUtil,
        params: HashMap<Int, Int>,
        contentLL: BaseLinearLayout
    ) {
        val memberLL = LinearLayout(activityContext)
        memberLL.orientation = LinearLayout.VERTICAL
        pu.setLinearLayoutParams(
            memberLL,
            pu.matchParent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.getHeightPx(20f),
            pu.undefinedValue,
            pu.undefinedValue,
        )
        memberLL.setBackgroundColor(resources.getColor(R.color.color_white))
        contentLL.addView(memberLL)

        clubMemberNumTv = BaseTextView(activityContext)
        pu.setLinearLayoutParams(
            clubMemberNumTv,
            pu.wrapContent,
            pu.scaleHeight(100f).toInt(),
            pu.scaleWidth(30f).toInt(),
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
        )
        pu.setTextStyle(
            clubMemberNumTv,
            ThemeColors.colorBlue,
            pu.scaleHeight(34f)
        )
        clubMemberNumTv.gravity = Gravity.CENTER
        memberLL.addView(clubMemberNumTv)

        lrv = RecyclerView(activityContext)
        lrv.id = lrv.hashCode()
        // The list height is fixed at the screen's long side minus 200 scaled pixels, because it
        // sits inside a NestedScrollView.
        pu.setLinearLayoutParams(
            lrv,
            pu.matchParent,
            pu.gCurLongSide() - pu.getHeightPx(200f),
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.scaleHeight(20f).toInt(),
        )
        lrv.layoutManager = KLinearLayoutManager(
            activityContext,
            LinearLayoutManager.VERTICAL,
            false
        ).setScrollLocked(false)
        ladp = MsgClubInfoAdp(activityContext)
        lrv.adapter = ladp
        memberLL.addView(lrv)
    }

    /**
     * Adds the top user row: a club variant tagged as group owner, or the default layout for a
     * single peer. It starts with a placeholder avatar until data arrives.
     */
    fun addOwnerSection(
        pu: ParamsUtil,
        params: HashMap<Int, Int>,
        contentLL: BaseLinearLayout
    ) {
        val answerLL = BaseLinearLayout(activityContext)
        answerLL.orientation = LinearLayout.VERTICAL
        answerLL.gravity = Gravity.CENTER_VERTICAL
        pu.setLinearLayoutParams(
            answerLL,
            pu.matchParent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.scaleHeight(20f).toInt(),
            pu.undefinedValue,
            pu.undefinedValue,
        )
        answerLL.setBackgroundColor(resources.getColor(R.color.color_white))
        contentLL.addView(answerLL)

        if (isClub) {
            tchCUIL = CommonUserItemLayout(activityContext, 2)
            tchCUIL.setNameTagTxt("群主")
        } else {
            tchCUIL = CommonUserItemLayout(activityContext)
        }
        pu.setLinearLayoutParams(
            tchCUIL,
            pu.matchParent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
        )
        answerLL.addView(tchCUIL)
        tchCUIL.headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
        // peerUid is read at tap time, so the tap uses whatever bindUserInfo last stored.
        tchCUIL.headIv.setOnClickListener {
            showUserDialog(peerUid)
        }
    }

    /**
     * Opens the user popup for peer, passing imGroupId as the class id only when it passes the
     * classPrefix check, and an empty string otherwise. An empty peer id shows nothing.
     */
    private fun showUserDialog(peer: String) {
        Logger.dTag("IMUser", "peer:$peer")
        if (peer.isEmpty()) return
        // 仅当群号带班级前缀时才把它作为班级 id 传给弹窗
        val classId = if (CommonUtils.startsWithSafe(MsgConstants.classPrefix, imGroupId)) {
            imGroupId
        } else {
            ""
        }
        Logger.iTag("IMUser", "classId:$classId")
        val userDialog = UserInfoPopup(this)
        userDialog.showUser(peer, classId, false)
        // The action listener is set but takes no action.
        userDialog.setActionListener(object : UserInfoPopup.OnUserActionListener {
            override fun onUserAction(userId: String?, dialog: UserInfoPopup?) {
            }
        })
        userDialog.show()
    }

    /**
     * Callbacks are removed whenever the page finishes, including the navigation paths that call
     * finish().
     */
    override fun finish() {
        super.finish()
        clearCallbacks()
    }

    /**
     * callbackKey is unregistered here as well, so it is removed even when the activity is
     * destroyed without passing through finish(); the open-chat key is removed only in
     * clearCallbacks.
     */
    override fun onDestroy() {
        CallBackUtil.instanceLazy.unregisterKey(callbackKey)
        super.onDestroy()
    }

    /**
     * Handles one IM member page. onlyTag is the nextSeq the SDK returned for this page, so 0
     * marks the last page. An empty page resets the UI at once on the calling thread; otherwise a
     * worker thread converts the page and publishes the list after the last one.
     */
    fun handleMemberPage(
        infoList: List<V2TIMGroupMemberFullInfo?>,
        onlyTag: Long
    ) {
        // An empty page ends loading with an empty adapter and a count label without a number.
        if (infoList.isEmpty()) {
            this@MsgClubInfoActivity.isLoading = false
            cancelProgress()
            clubMemberNumTv.text = this@MsgClubInfoActivity.resources.getString(
                R.string.msg_ci_member_tag
            )
            ladp.setMembers(null)
            return
        }
        // Each new worker joins the previous one, so member models are appended in page order even
        // though each page runs on its own thread.
        val prevThread = memberThread
        memberThread = Thread {
            prevThread?.join()
            val count = infoList.size
            if (count > 0) {
                var i = 0
                do {
                    val infoFull = infoList[i]
                    val temp = MsgClubMemberItemModel()
                    infoFull?.let { info ->
                        temp.id = info.userID
                        // Name and avatar come only from the local user cache; members missing
                        // from it keep the model's default name and head.
                        val localUser = MsgLocalDbManager.instance.getCachedUser(info.userID)
                        localUser?.let { x ->
                            temp.name = x.name
                            temp.head = x.portrait
                        }
                        // The owner fills the top row on the UI thread and is not added to
                        // memberList.
                        if (info.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {
                            // 群主
                            this@MsgClubInfoActivity.runOnUiThread {
                                val head = temp.head
                                // The owner row shows a literal prefix followed by the user id,
                                // not a name.
                                tchCUIL.nameTv.text = "需要加载" + temp.id
                                if (head.isEmpty()) {
                                    tchCUIL.headIv.setImageResource(com.valtarex.R.drawable.zhanwei_yuan_duo)
                                } else {
                                    val ctx: Context = AppContext.getContext()
                                    ImageLoader2.instance.loadImage(ctx, tchCUIL.headIv, head)
                                }
                            }
                        } else {
                            // This append runs on the worker thread, while the UI thread reads the
                            // same list below.
                            this@MsgClubInfoActivity.memberList.add(temp)
                        }
                    }
                    i++
                } while (i < count)
            }
            this@MsgClubInfoActivity.runOnUiThread {
                // Only the last page publishes the list. For example, fetch(0) returns a page with
                // nextSeq 50, so the workers append that page and skip this step; fetch(50) then
                // returns nextSeq 0, and its worker joins the first, appends, and shows the total
                // count of both pages.
                if (onlyTag == 0L) {
                    isLoading = false
                    cancelProgress()
                    clubMemberNumTv.text = this@MsgClubInfoActivity.resources.getString(
                        R.string.msg_ci_member_tag
                    ) + " 共（" + this@MsgClubInfoActivity.memberList.size + "）人"
                    ladp.setMembers(this@MsgClubInfoActivity.memberList)
                }
            }
        }
        memberThread?.start()
    }

    /**
     * Requests one page of IM group members, with filter 0 and onlyTag as the paging cursor
     * starting from 0, and continues until the SDK returns nextSeq 0.
     */
    private fun fetchGroupMembers(onlyTag: Long) {
        V2TIMManager.getGroupManager().getGroupMemberList(
            imGroupId,
            0,
            onlyTag,
            object : V2TIMValueCallback<V2TIMGroupMemberInfoResult> {
                override fun onSuccess(v2TIMGroupMemberInfoResult: V2TIMGroupMemberInfoResult?) {
                    if (v2TIMGroupMemberInfoResult != null) {
                        val infoMList = v2TIMGroupMemberInfoResult.memberInfoList
                        val nextSeq = v2TIMGroupMemberInfoResult.nextSeq
                        handleMemberPage(infoMList, nextSeq)
                        // The next page is requested as soon as this one is handed off, so page
                        // workers may still be running while later requests are in flight.
                        if (nextSeq != 0L) {
                            fetchGroupMembers(nextSeq)
                        }
                        return
                    }

                    // A null result ends loading with an empty list, the same way onError does.
                    this@MsgClubInfoActivity.runOnUiThread {
                        isLoading = false
                        cancelProgress()
                        clubMemberNumTv.text = this@MsgClubInfoActivity.resources.getString(
                            R.string.msg_ci_member_tag
                        )
                        ladp.setMembers(null)
                    }
                }

                override fun onError(i: Int, s: String?) {
                    this@MsgClubInfoActivity.runOnUiThread {
                        isLoading = false
                        cancelProgress()
                        clubMemberNumTv.text = this@MsgClubInfoActivity.resources.getString(
                            R.string.msg_ci_member_tag
                        )
                        ladp.setMembers(null)
                    }
                }
            }
        )
    }

    /**
     * Builds one white row and appends it to contentLL: a left title, a right arrow icon, a
     * content text tagged "content" to the left of the arrow, and an optional bottom divider.
     * Every rule this method adds stays in params for later rows.
     */
    fun createItemRow(
        context: Context,
        pu: ParamsUtil,
        params: HashMap<Int, Int>,
        contentLL: BaseLinearLayout,
        newTitleTxtSize: Float,
        newTitleTxtColor: Int,
        nameTxt: String,
        noLine: Boolean,
        newContentTxtSize: Float,
        newContentTxtColor: Int,
        contentTxt: String,
        newHeightPx: Int,
        newHeightDp: Int
    ): BaseRelativeLayout {
        val itemRL = BaseRelativeLayout(context)
        // newHeightPx and newHeightDp are handed to applyMixedScaledLayout together; callers here
        // pass 100 and 0.
        pu.applyMixedScaledLayout(
            pu.typeLinear,
            itemRL,
            pu.matchParent,
            newHeightPx,
            pu.undefinedValue,
            newHeightDp,
        )
        itemRL.setBackgroundColor(resources.getColor(R.color.color_white))
        contentLL.addView(itemRL)

        val titleTv = BaseTextView(context)
        pu.setRelativeRules(
            titleTv,
            pu.wrapContent,
            pu.matchParent,
            pu.scaleWidth(30f).toInt(),
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            params,
        )
        pu.setTextStyle(titleTv, newTitleTxtColor, newTitleTxtSize)
        titleTv.text = nameTxt
        titleTv.gravity = Gravity.CENTER
        itemRL.addView(titleTv)

        val intoTv = BaseImageView(context)
        // These rules are written into the shared map, so the arrow also carries every rule stored
        // earlier, and later rows inherit these.
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        pu.setScaledRelativeRules(
            intoTv,
            28,
            28,
            15,
            pu.undefinedValue,
            30,
            pu.undefinedValue,
            params
        )
        intoTv.scaleType = ImageView.ScaleType.FIT_CENTER
        intoTv.setImageResource(R.drawable.dd_msg_youjiantou)
        itemRL.addView(intoTv)

        val contentTv = BaseTextView(context)
        contentTv.tag = "content"
        // The content text is laid out left of the arrow, using whatever id the arrow view has.
        params[RelativeLayout.LEFT_OF] = intoTv.id
        pu.setRelativeRules(
            contentTv,
            pu.wrapContent,
            pu.matchParent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.scaleWidth(30f).toInt(),
            pu.undefinedValue,
            params,
        )
        pu.setTextStyle(
            contentTv,
            newContentTxtColor,
            newContentTxtSize
        )
        contentTv.text = contentTxt
        contentTv.gravity = Gravity.CENTER
        itemRL.addView(contentTv)

        // The divider is added only when noLine is true, aligned to the row's bottom edge.
        if (noLine) {
            val lineV = View(context)
            params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            pu.setRelativeRules(
                lineV,
                pu.matchParent,
                pu.scaleHeight(1f).toInt(),
                pu.scaleWidth(30f).toInt(),
                pu.undefinedValue,
                pu.undefinedValue,
                pu.undefinedValue,
                params,
            )
            lineV.setBackgroundColor(resources.getColor(R.color.color_f1))
            itemRL.addView(lineV)
        }
        return itemRL
    }

    /**
     * Starts a full IM member load from the first page. A second call while one is running is
     * ignored, and members from an earlier load are cleared first.
     */
    fun loadMembers() {
        if (isLoading) return
        isLoading = true
        showProgress(true)
        if (memberList.isNotEmpty()) {
            memberList.clear()
        }
        fetchGroupMembers(0L)
    }

    /**
     * Loads the school user list for a school club. Rank-4 users go to the top row, everyone else
     * goes to the adapter, and the title becomes the peer name with the list size.
     */
    fun loadTeacherList() {
        clubMemberNumTv.text = resources.getString(R.string.msg_ci_member_tag)
        val teacherId = imGroupId
        // The group id is sent as SchoolId, with RoleType "0".
        val params = mutableMapOf<String, Any>("SchoolId" to teacherId, "RoleType" to "0")
        MsgRequestService.getSchoolUserList(params, { resp ->
            var list: ArrayList<MsgSTchModel>? = null
            if (resp.code == 0) {
                if (resp.data != null && resp.data is ArrayList<*>) {
                    val source = resp.data as ArrayList<*>
                    val parser = JsonParser<ArrayList<MsgSTchModel>>(object :
                            TypeToken<ArrayList<MsgSTchModel>>() {})
                    // The untyped response data is re-serialized with Gson and parsed back as a
                    // typed MsgSTchModel list; an empty result is treated as null.
                    list = parser.parse(Gson().toJson(source))
                    if (list!!.isEmpty()) list = null
                }
            } else {
                ToastUtils.show("${resp.message}")
            }

            // A failed, empty or non-list response leaves the adapter empty and the title
            // unchanged.
            if (list == null || list.isEmpty()) {
                ladp.setMembers(null)
                return@getSchoolUserList
            }

            // 标题栏可能尚未创建
            if (titleRl != null && this::titleRl.isInitialized) {
                titleRl.titleTv.text = "$peerName（${list.size}）"
            }

            // This local list shadows the memberList field, which the IM path uses, and starts
            // fresh on every response.
            val memberList = ArrayList<MsgClubMemberItemModel>()
            var i = 0
            val n = list.size
            if (n > 0) {
                do {
                    val item = list[i]
                    // Users with role rank 4 fill the top row; with several, the last one
                    // processed wins. For example, 5 users with one of rank 4 give the title
                    // name（5）, that user in the top row and 4 adapter items.
                    if (UserInfoUtil.instance.getRoleRank(item.role_id) == 4) {
                        bindTeacherItem(item._id, item.name, item.header_image, item.role_name)
                    } else {
                        val model = MsgClubMemberItemModel()
                        model.id = item._id
                        model.name = item.name
                        model.head = item.header_image
                        model.pro = item.role_name
                        memberList.add(model)
                    }
                    i++
                } while (i < n)
            }
            if (memberList.isNotEmpty()) {
                ladp.setMembers(memberList)
            } else {
                ladp.setMembers(null)
            }
        }, { errorCode, msg ->
            Logger.d("getMechanismDetail:" + errorCode + "  " + msg)
            // On request failure the message is shown and the list is cleared.
            ToastUtils.show(msg.toString())
            ladp.setMembers(null)
        })
    }

    /**
     * Fills the top row with a school user. For anyone other than the current user, it shows a
     * message icon that opens a type-2 chat with that id and finishes this page.
     */
    fun bindTeacherItem(
        id: String,
        name: String?,
        head: String?,
        proName: String?
    ) {
        ImageLoader2.instance.loadImage(activityContext, tchCUIL.headIv, head)
        tchCUIL.nameTv.text = name ?: ""
        tchCUIL.msgTv.text = proName
        // INVISIBLE hides the icon but keeps its space in the row layout.
        if (UserInfoUtil.instance.isCurrentUser(id)) {
            tchCUIL.msgTagIv.visibility = View.INVISIBLE
        } else {
            tchCUIL.msgTagIv.visibility = View.VISIBLE
            tchCUIL.msgTagIv.setNoDoubleClick {
                CallBackUtil.instanceLazy.clearTagCallbacks(fromPageTag, 1)
                ARouter.getInstance().build("/msg/MsgGroupAct")
                    .withString("searchKey", "")
                    .withString("localMsgID", "")
                    .withString("imGroupId", id)
                    .withInt("imGroupType", 2)
                    .withLong("localMsgTime", 0L)
                    .withInt("userStatus", 1)
                    .navigation()
                finish()
            }
        }
    }

    /**
     * Fills the top row with the peer and records peerUid for the avatar popup. The homework row
     * is shown only when the peer's grade is not teacher. A null user leaves the row unchanged.
     */
    fun bindUserInfo(user: LocalDbUserModel?) {
        if (user == null) return

        peerUid = user.uid
        tchCUIL.nameTv.text = user.name
        tchCUIL.msgTagIv.visibility = View.INVISIBLE
        // Tapping the message text simply closes this page.
        tchCUIL.msgTv.setOnClickListener {
            finish()
        }

        ImageLoader2.instance.loadImage(activityContext, tchCUIL.headIv, user.portrait)
        if (CommonUtils.isEqualOrBothEmpty(user.grade, "teacher")) {
            if (this::noMsgRl.isInitialized) {
                noMsgRl.visibility = View.GONE
            }
        } else {
            if (this::noMsgRl.isInitialized) {
                noMsgRl.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Removes both keys registered in initViews. Because the open-chat key is shared rather than
     * per instance, this removes whatever registration is currently stored under it.
     */
    fun clearCallbacks() {
        CallBackUtil.instanceLazy.unregisterKey(callbackKey)
        CallBackUtil.instanceLazy.unregisterKey(MsgTypes.getOpenChatType())
        Logger.i("$callbackKey 已完全清空回调接口啦")
    }
}
