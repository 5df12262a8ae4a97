/*
 * Shows the signed-in user's live broadcasts and playbacks in a pull-to-refresh list and handles
 * the actions on each row. A refresh first asks LiveRequestManager for anchor info. Only an anchor
 * status of 1 goes on to loadPlaybacks, which splits the user's own lives into two groups and then
 * requests the first page of anchor playbacks. handleRefreshResult either replaces the adapter
 * data with all three lists or appends a further page, using the last liveId as the paging cursor.
 * Row callbacks lead to share, delete and switch requests, navigation, or an anchor qualification
 * check through LiveRoomPresenter.
 */
package com.talvalio.mine.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.melvolor.models.AnchorAuthStatusModel
import com.melvolor.models.UserIsAnchor
import com.talvalio.LivePlaybackApi
import com.talvalio.live.presenter.LiveRoomPresenter
import com.talvalio.mine.adapter.KMineLivePNewAdp
import com.talvalio.model.LiveProductionPlayback
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.valtarex.views.viewd.OptionDialog3
import com.valtarex.views.viewd.ShareDialog
import com.melnodex.model_message.models.MsgLiveShareModel
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.talletia.zgtclive.router.LiveRouter
import com.talletia.zgtclive.live.request.LiveRequestManager

/**
 * 描述:我的直播回放列表
 */
class KMineLiveProFNew : BaseFragment() {

    /**
     * Paging cursor sent as PageId. It is 0 for the first page and otherwise holds the liveId of
     * the last playback received.
     */
    private var pageId: Int = 0
    /**
     * Items from listMyLive whose status_id is not 1. They are kept until the next refresh and
     * passed to the adapter only on a refresh, never on load-more.
     */
    private var otherPlaybacks: List<LiveProductionPlayback.DataBean>? = null
    /**
     * Items from listMyLive whose status_id is 1, kept and used the same way as otherPlaybacks.
     */
    private var statusOnePlaybacks: List<LiveProductionPlayback.DataBean>? = null
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var dlxLoading: LoadingLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: KMineLivePNewAdp
    private lateinit var liveStartDataManager: LiveRequestManager
    private lateinit var liveDataManager: LiveRoomPresenter

    /**
     * No layout resource id is given here, because createContentView builds the view hierarchy in
     * code.
     */
    override fun getLayoutId(): Int = 0

    /**
     * The RecyclerView is created first because the refresh content wraps it, and the refresh
     * layout wraps that content. The loading overlay is added after the refresh layout, so the
     * RelativeLayout draws it on top at full size.
     */
    override fun createContentView(): View = with(CreateViewUtil.getInstance()) {
        val pu = ParamsUtil.lazyInstance

        createRelativeLayout(baseActivity).apply {

            recyclerView = RecyclerView(baseActivity)
            refreshC = createRefreshContent(baseActivity, recyclerView)
            refreshRoot = createRefreshLayout(baseActivity, refreshC)
            pu.applyDefaultLayoutParams(pu.typeRelative, refreshRoot, pu.matchParent, pu.matchParent, pu.undefinedValue, pu.undefinedValue)
            addView(refreshRoot)

            dlxLoading = LoadingLayout(baseActivity)
            pu.applyDefaultLayoutParams(pu.typeRelative, dlxLoading, pu.matchParent, pu.matchParent, pu.undefinedValue, pu.undefinedValue)
            addView(dlxLoading)
            refreshRoot.setEnableRefresh(true)
            refreshRoot.setEnableLoadMore(true)
            recyclerView.layoutManager = LinearLayoutManager(baseActivity)
            recyclerView.adapter = KMineLivePNewAdp(baseActivity).also {
                adapter = it
            }
            refreshC.showContent()
        }
    }

    /**
     * Both request managers are created before setupListeners, which registers callbacks on them;
     * the lateinit fields would throw if this order were reversed. The loading overlay starts
     * hidden.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        liveStartDataManager = LiveRequestManager()
        liveDataManager = LiveRoomPresenter()
        dlxLoading.visibility = View.GONE
        setupListeners()
    }

    /**
     * Nothing is requested at start-up; data arrives only once a refresh is triggered.
     */
    override fun initData() {}

    private fun setupListeners() {
        // A refresh does not load playbacks directly. It starts the anchor check, whose callback
        // decides whether the list is loaded.
        refreshRoot.setOnRefreshListener {
            liveStartDataManager.requestAnchorInfo()
        }

        // Load-more keeps the current pageId, so the next page starts after the last liveId
        // already shown.
        refreshRoot.setOnLoadMoreListener {
            requestPlaybackPage(true)
        }

        // Failure, a null result or any status other than 1 all end the refresh, show the no-data
        // state and empty the adapter.
        liveStartDataManager.setAnchorListener(object : LiveRequestManager.AnchorCallback {
            override fun onFailure(errorMsg: String?) {
                refreshRoot.finishRefresh()
                refreshC.showNoData()
                adapter.clearAll()
            }

            override fun onSuccess(res: UserIsAnchor.DataBean?) {
                if (res != null) {
                    if (res.status == 1) {
                        // The refresh is not finished here; the playback page callback finishes it
                        // once both list requests have returned.
                        refreshC.showContent()
                        loadPlaybacks()
                    } else {
                        refreshRoot.finishRefresh()
                        refreshC.showNoData()
                        adapter.clearAll()
                    }
                } else {
                    refreshRoot.finishRefresh()
                    refreshC.showNoData()
                    adapter.clearAll()
                }
            }
        })

        // Both branches stop the loading animation started by checkLiveQualification. A null
        // dataBean on success only stops the animation.
        liveDataManager.setAnchorAuthCallback(object : LiveRoomPresenter.AnchorAuthCallback {
            override fun onError(failMsg: String) {
                dlxLoading.stopAnim()
                ToastUtils.show(failMsg)
            }

            override fun onSuccess(dataBean: AnchorAuthStatusModel.DataBean?) {
                dlxLoading.stopAnim()
                if (dataBean != null) {
                    val liveStatus = dataBean.live_audit_status
                    // Status 1 opens the start-live screen and closes the host activity. Statuses
                    // 2 and 3 show the server message in a dialog whose confirm routing depends on
                    // both statuses. Status 5 opens the principal info screen, 0 shows the message
                    // as a toast, and any other value shows the raw fields.
                    when (liveStatus) {
                        1 -> {
                            ARouter.getInstance().build("/appsub/OpenLiveAct").navigation()
                            activity?.finish()
                        }

                        2, 3 -> {
                            val msg = dataBean.message
                            val refuseStatus = dataBean.refuse_reason_status
                            showAuditDialog(msg, refuseStatus, liveStatus)
                        }

                        5 -> ARouter.getInstance().build("/jduo/AFranchisePrincipalInfoActivity").withString("JumpType", "AnchorCompleteInfo").navigation()

                        0 -> {
                            ToastUtils.show(dataBean.message)
                        }

                        else -> ToastUtils.show("liveStatus:" + liveStatus + "  refuseStatus:" + dataBean.refuse_reason_status + "  message:" + dataBean.message)
                    }
                }
            }
        })

        // Maps each adapter row action onto dialogs, requests or routes in this fragment.
        adapter.setListener(object : KMineLivePNewAdp.ActionListener {

            override fun onShare(itemData: LiveProductionPlayback.DataBean) = showShareDialog(itemData)

            override fun onDelete(itemData: LiveProductionPlayback.DataBean, position: Int) = showDeleteReplayDialog(itemData, position)

            // About and playback rows open the room with mode 2 and live rows with mode 1. A null
            // cover URL is replaced before it is passed on.
            override fun onAboutClick(itemData: LiveProductionPlayback.DataBean) = LiveRouter.openLiveAfterPermission(baseActivity, itemData.liveId, 2, itemData.coverUrl ?: "")

            override fun onTutorClick() = LiveRouter.openTutorList(baseActivity, 0, true)

            override fun onLivingClick(itemData: LiveProductionPlayback.DataBean) = LiveRouter.openLiveAfterPermission(baseActivity, itemData.liveId, 1, itemData.coverUrl ?: "")

            override fun onPlayBackClick(itemData: LiveProductionPlayback.DataBean) = LiveRouter.openLiveAfterPermission(baseActivity, itemData.liveId, 2, itemData.coverUrl ?: "")

            override fun onNoAboutClick() = checkLiveQualification()

            // The VIP toggle sends TypeOnOff 2 with the opposite of the current state. For
            // example, isIn true sends OnOff 0 and isIn false sends OnOff 1.
            override fun onVipClick(itemData: LiveProductionPlayback.DataBean, position: Int, isIn: Boolean, vh: KMineLivePNewAdp.VHPlayBack) = changeReplayStatus(2, if (isIn.not()) 1 else 0, itemData, vh)

            // Turning a playback off needs confirmation, and that dialog then sends (1, 0).
            // Turning it on sends (1, 1) at once.
            override fun onSwitchClick(itemData: LiveProductionPlayback.DataBean, position: Int, currentSwitch: Boolean, vh: KMineLivePNewAdp.VHPlayBack) =
                    if (currentSwitch) showCloseReplayDialog(itemData, vh)
                    else changeReplayStatus(1, 1, itemData, vh)
        })
    }

    /**
     * Ends any refresh animation still running when the fragment becomes visible again.
     */
    override fun onVisible() {
        stopRefreshing()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopRefreshing()
    }

    private fun stopRefreshing() {
        refreshRoot.finishRefresh()
    }

    /**
     * Both a non-zero code and a transport failure pass null to setPlaybackLists. The grouped
     * lists are then cleared, and the page request still runs.
     */
    private fun loadPlaybacks() {
        val params = HashMap<String, Any>()
        params["UserId"] = UserSession.instance.userId
        LivePlaybackApi.listMyLive(params, { res ->
            if (res.code == 0) {
                setPlaybackLists(res.data)
            } else {
                setPlaybackLists(null)
                ToastUtils.show(res.message)
                Logger.debug("tag", res.message)
            }
        }, { code, msg ->
            setPlaybackLists(null)
            ToastUtils.show(msg)
            Logger.error("tag", "failCode:" + code + "  failMsg:" + msg)
        })
    }

    /**
     * A non-more request resets the cursor to 0, so a refresh always starts from the first page.
     * Success and failure both finish the refresh before the result is handled.
     */
    private fun requestPlaybackPage(isMore: Boolean) {
        if (!isMore) {
            pageId = 0
        }
        val params = HashMap<String, Any>()
        params["UserId"] = UserSession.instance.userId
        params["PageId"] = pageId
        LivePlaybackApi.listAnchorPlayback(params, { res ->
            refreshRoot.finishRefresh()
            if (res.code == 0) {
                handleRefreshResult(res.data)
            } else {
                handleRefreshResult(null)
                ToastUtils.show(res.message)
                Logger.debug("tag", res.message)
            }
        }, { code, msg ->
            refreshRoot.finishRefresh()
            handleRefreshResult(null)
            ToastUtils.show(msg)
            Logger.error("tag", "failCode:" + code + "  failMsg:" + msg)
        })
    }

    /**
     * Splits the user's lives by status_id. For example, statuses [1, 3, 1] give two items in
     * statusOnePlaybacks and one in otherPlaybacks. Null or empty input clears both groups. In
     * every case the first playback page is requested afterwards.
     */
    private fun setPlaybackLists(res: List<LiveProductionPlayback.DataBean>?) {
        if (res == null || res.isEmpty()) {
            otherPlaybacks = null
            statusOnePlaybacks = null
        } else {
            // status_id 为 1 的回放单独归为一组
            val statusOneItems = ArrayList<LiveProductionPlayback.DataBean>()
            val otherItems = ArrayList<LiveProductionPlayback.DataBean>()
            for (item in res) {
                if (item.status_id == 1) {
                    statusOneItems.add(item)
                } else {
                    otherItems.add(item)
                }
            }

            otherPlaybacks = otherItems
            statusOnePlaybacks = statusOneItems
        }

        requestPlaybackPage(false)
    }

    /**
     * The branch is chosen by the layout's current state, and the result is dropped in any other
     * state. During a refresh the no-more-data flag is reset and the adapter receives copies of
     * all three lists. During load-more a non-empty page is appended and an empty or null page
     * marks the end. For example, a page with liveIds 40, 37 and 35 sets pageId to 35.
     */
    private fun handleRefreshResult(res: List<LiveProductionPlayback.DataBean>?) {
        if (refreshRoot.state == RefreshState.Refreshing) {
            refreshRoot.finishRefresh()
            refreshRoot.resetNoMoreData()
            if (res != null && res.isNotEmpty()) {
                pageId = res.last().liveId
            }
            adapter.setData(otherPlaybacks?.toMutableList(), statusOnePlaybacks?.toMutableList(), res?.toMutableList())
        } else if (refreshRoot.state == RefreshState.Loading) {
            if (res != null && res.isNotEmpty()) {
                pageId = res.last().liveId
                refreshRoot.finishLoadMore()
                adapter.appendPlayBack(res.toMutableList())
            } else {
                refreshRoot.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * TypeOnOff 1 targets the show switch and updates isShow; any other value targets the VIP flag
     * and updates isVipPlay. The row view and the model change only after a response with code 0,
     * so on error both keep their old state.
     */
    private fun changeReplayStatus(typeOnOff: Int, onOff: Int, itemData: LiveProductionPlayback.DataBean, vh: KMineLivePNewAdp.VHPlayBack) {

        val liveId = itemData.liveId

        val params = HashMap<String, Any>()
        params["LiveId"] = liveId
        params["TypeOnOff"] = typeOnOff
        params["OnOff"] = onOff
        dlxLoading.startAnim()

        LivePlaybackApi.setPlaybackSwitch(params, { res ->
            dlxLoading.stopAnim()
            if (res.code == 0) {
                if (typeOnOff == 1) {
                    vh.updateSwitchState()
                    itemData.isShow = onOff
                } else {
                    vh.toggleSelectIcon()
                    itemData.isVipPlay = onOff
                }
            } else {
                Logger.debug("tag", res.message)
                ToastUtils.show(res.message)
            }
        }, { code, msg ->
            dlxLoading.stopAnim()
            Logger.error("tag", "failCode:" + code + "  failMsg:" + msg)
            ToastUtils.show(msg)
        })
    }

    /**
     * Deletes the playback on the server and, on code 0, removes the row by liveId and position.
     */
    private fun deleteReplay(itemData: LiveProductionPlayback.DataBean, position :Int) {
        val liveId = itemData.liveId

        val params = HashMap<String, Any>()
        params["LiveId"] = liveId
        dlxLoading.startAnim()

        LivePlaybackApi.deletePlayback(params, { res ->
            dlxLoading.stopAnim()
            if (res.code == 0) {
                // Changing adapter data while the RecyclerView is computing its layout raises an
                // exception, so in that case the removal is posted to run after the layout pass.
                if (recyclerView.isComputingLayout) {
                    recyclerView.post { adapter.removePlayBack(liveId, position) }
                } else {
                    adapter.removePlayBack(liveId, position)
                }

            } else {
                Logger.debug("tag", res.message)
                ToastUtils.show(res.message)
            }
        }, { code, msg ->
            dlxLoading.stopAnim()
            Logger.error("tag", "failCode:" + code + "  failMsg:" + msg)
            ToastUtils.show(msg)
        })
    }

    /**
     * The description is the live password when one is set and empty otherwise. The icon is the
     * signed-in user's avatar. The listener keeps this fragment so that the in-app share option
     * can call shareLive.
     */
    private fun showShareDialog(itemData: LiveProductionPlayback.DataBean) {
        val title = itemData.name ?: ""
        val password = itemData.livePassword ?: ""
        val desc = StringBuilder().apply {
            if (TextUtils.isEmpty(password).not()) {
                append(password)
            }
        }.toString()
        val url = itemData.shareUrl ?: ""
        val icon = UserSession.instance.avatarUrl
        ShareDialog(baseActivity).apply {
            setCancelable(true)
            setShareListener(ShareOptionListener(title, url, icon, desc, this@KMineLiveProFNew, itemData))
            show()
        }
    }

    /**
     * Confirming this dialog sends (1, 0), which turns the playback off and updates the row's
     * switch.
     */
    private fun showCloseReplayDialog(itemData: LiveProductionPlayback.DataBean, vh: KMineLivePNewAdp.VHPlayBack) {
        OptionDialog3(baseActivity).apply {
            setMessage("关闭后，之前分享出去的回放也无法观看，是否要关闭本回放？")
            setOptions(listOf("", ""), listOf(1, 0))
            setOptionClickListener(object : OptionDialog3.OptionClickListener {
                override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
                    if (optionText == "") changeReplayStatus(1, 0, itemData, vh)
                }
            })
            show()
        }
    }

    /**
     * Confirming this dialog calls deleteReplay with the row's item and adapter position.
     */
    private fun showDeleteReplayDialog(itemData: LiveProductionPlayback.DataBean, position: Int) {
        OptionDialog3(baseActivity).apply {
            setMessage("删除后，将无法再恢复，之前分享出去的回放也无法观看，是否要删除本回放？")
            setOptions(listOf("", ""), listOf(1, 0))
            setOptionClickListener(object : OptionDialog3.OptionClickListener {
                override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
                    if (optionText == "") deleteReplay(itemData, position)
                }
            })
            show()
        }
    }

    /**
     * Builds a share message for the recent-conversations screen. The message carries this
     * playback's id, title, password description and cover, plus the user's cpId and avatar. It is
     * serialized to JSON with Gson and routed with message type 1007.
     */
    private fun shareLive(itemData: LiveProductionPlayback.DataBean) {

        val loginUserModel = UserSession.instance

        val cpId = loginUserModel.cpId

        val msgLiveShareModel = MsgLiveShareModel()
        msgLiveShareModel.liveId = itemData.liveId.toString()
        msgLiveShareModel.cpId = cpId
        msgLiveShareModel.title = itemData.name ?: ""

        val tmpStr = itemData.livePassword ?: ""
        val descStr = StringBuilder().apply {
            if (TextUtils.isEmpty(tmpStr).not()) {
                append(tmpStr)
            }
        }.toString()
        msgLiveShareModel.desc = descStr

        msgLiveShareModel.type = 2
        msgLiveShareModel.icon = loginUserModel.avatarUrl
        msgLiveShareModel.liveCover = itemData.coverUrl ?: ""

        val msgLiveShareModelJson = Gson().toJson(msgLiveShareModel)
        ARouter.getInstance()
                .build("/msg/RecentCon")
                .withString("MsgConTxt", msgLiveShareModelJson)
                .withInt("MsgImType", 1007)
                .navigation(context)
    }

    /**
     * The loading animation starts at once. If mechanismId is empty, it stops immediately and the
     * no-organization dialog is shown. Otherwise the auth status request runs, and its callback
     * stops the animation.
     */
    private fun checkLiveQualification() {
        dlxLoading.startAnim()
        val orgId = UserSession.instance.mechanismId
        if (orgId.isEmpty()) {
            dlxLoading.stopAnim()
            showNoOrgDialog()
        } else {
            liveDataManager.loadAnchorAuthStatus()
        }
    }

    private fun showNoOrgDialog() {
        // The colour span covers the range from index 0 to 9 of the message.
        val sdsMsg = CommonUtils.applyColorSpan("您还没有机构和校区\n请先创建机构和校区后，再开始直播 。", 0xff9b9ba5.toInt(), 0, 9)
        OptionDialog3(baseActivity).apply {
            setGravity(Gravity.CENTER)
            setTextSize(28f)
            setLineSpacing(3f, 1.2f)
            setSpanMessage(sdsMsg)
            // The dialog has one option, handled by OrgSchoolOptionListener.
            setOptions(listOf<String>(""), listOf(0))
            setOptionClickListener(OrgSchoolOptionListener())
            show()
        }
    }

    /**
     * Passes the audit and refuse statuses to the listener so that the confirm action can choose
     * the follow-up screen.
     */
    private fun showAuditDialog(msg: String, refuseStatus: Int, auditStatus: Int) {
        OptionDialog3(baseActivity).apply {
            setMessage(msg)
            setOptions(listOf("", ""), listOf(1, 0))
            setOptionClickListener(AuthOptionListener(auditStatus, refuseStatus))
            show()
        }
    }

    /**
     * On its matching option, opens the organization and school screen with FromPage set to
     * MainFind.
     */
    private class OrgSchoolOptionListener : OptionDialog3.OptionClickListener {

        override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
            if (optionText == "") {
                ARouter
                        .getInstance()
                        .build("/teach/orgschool")
                        .withString("FromPage", "MainFind")
                        .navigation()
            }
        }
    }

    /**
     * Audit status 2 routes by refuse status: 1 or 3 open the principal info screen, 2 opens
     * certificate upload, and other values do nothing. Audit status 3 always opens certificate
     * upload with a blank name and certificate number.
     */
    private class AuthOptionListener(private val auditStatus: Int, private val refuseStatus: Int) : OptionDialog3.OptionClickListener {

        override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
            if (optionText == "") {
                when (auditStatus) {
                    2 ->
                        when (refuseStatus) {
                            1, 3 ->
                                ARouter.getInstance().build("/jduo/AFranchisePrincipalInfoActivity").withString("JumpType", "AnchorCompleteInfo").navigation()

                            2 ->
                                ARouter.getInstance().build("/jduo/AFranchiseUploadCertInfoActivity").withString("JumpType", "AnchorCompleteInfo").withString("InputName", "").withString("InputCertNum", "").navigation()
                        }

                    3 ->
                        ARouter.getInstance().build("/jduo/AFranchiseUploadCertInfoActivity").withString("JumpType", "AnchorCompleteInfo").withString("InputName", "").withString("InputCertNum", "").navigation()
                }
            }
        }
    }

    /**
     * Holds the share fields prepared in showShareDialog, plus the fragment and item needed for
     * the in-app share.
     */
    private class ShareOptionListener(
            private val title: String,
            private val url: String,
            private val icon: String,
            private val desc: String, private val fragment: KMineLiveProFNew, private val data: LiveProductionPlayback.DataBean) : ShareDialog.OnShareListener {

        override fun onShare(shareType: String, dialog: ShareDialog) {
            // The in-app option goes through shareLive. The WeChat session share includes the
            // description, but the timeline share leaves it out. Unknown share types are ignored.
            when (shareType) {
                "ShareToDuoChat" -> fragment.shareLive(data)

                "ShareToWeChatSession" -> dialog.shareToSession(title, desc, url, icon)

                "ShareToWeChatTimeline" -> dialog.shareToTimeline(title, url, icon)
            }
        }
    }
}
