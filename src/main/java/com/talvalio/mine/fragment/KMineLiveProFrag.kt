/*
 * Shows the signed-in user's own live sessions and playback recordings in a pull-to-refresh list,
 * and handles the per-item actions (share, delete, share or VIP switches, opening a room) and the
 * pre-start checks for going live. A refresh runs a chain of requests: anchor info, then the
 * user's live list, which is split by status_id, then the anchor's playback list; the adapter
 * receives the combined result. The views are built in code by createContentView, the two request
 * managers are created in initView, and setupListeners registers all callbacks, so these steps
 * must run in that order before any refresh starts. Switch and delete results are applied locally
 * to the adapter and view holder, with no reload.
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
import com.talvalio.mine.adapter.KMineLivePlaybackAdp.VH
import com.talvalio.mine.adapter.KMineLiveProAdp
import com.talvalio.model.LiveProductionPlayback
import com.talvalio.model.LiveProductionPlayback.DataBean
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valtarex.views.viewd.OptionDialog3
import com.valtarex.views.viewd.ShareDialog
import com.melnodex.model_message.models.MsgLiveShareModel
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.talletia.zgtclive.router.LiveRouter
import com.talletia.zgtclive.live.request.LiveRequestManager

class KMineLiveProFrag() : BaseFragment() {

    /**
     * Set in createContentView; autoRefresh on it starts the whole load chain through the refresh
     * listener, and finishRefresh is called at each end of that chain.
     */
    private lateinit var refreshRoot: SmartRefreshLayout
    /**
     * Wraps the RecyclerView and switches between the list and the no-data state.
     */
    private lateinit var refreshContent: DuoRefreshContent
    /**
     * Added after refreshRoot in the RelativeLayout, so it draws above the list while startAnim is
     * running during the API calls.
     */
    private lateinit var loadingLayout: LoadingLayout
    private lateinit var adapter: KMineLiveProAdp
    /**
     * Supplies anchor info for each pull-to-refresh; its AnchorCallback decides whether the live
     * lists are loaded at all.
     */
    private lateinit var liveStartDataManager: LiveRequestManager
    /**
     * Only used for the anchor auth status check before starting a live session; results arrive
     * through AnchorAuthCallback.
     */
    private lateinit var liveDataManager: LiveRoomPresenter

    /**
     * Despite the name, this triggers autoRefresh, which fires the refresh listener set in
     * setupListeners and so reloads the whole list.
     */
    private fun stopRefresh() {
        refreshRoot.autoRefresh()
    }

    /**
     * Asks for confirmation before turning the share switch off; on confirmation it calls
     * updateReplayState with typeOnOff 1 and onOff 0, and the row is updated only once the server
     * accepts.
     */
    private fun showCloseReplayDialog(bean: DataBean, vh: VH) {
        val dialog3 = OptionDialog3(baseActivity)
        dialog3.setMessage("\u5173\u95ed\u540e\uff0c\u4e4b\u524d\u5206\u4eab\u51fa\u53bb\u7684\u56de\u653e\u4e5f\u65e0\u6cd5\u89c2\u770b\uff0c\u662f\u5426\u8981\u5173\u95ed\u672c\u56de\u653e\uff1f")
        dialog3.setOptions(listOf("", ""), listOf(1, 0))
        dialog3.setOnOptionClickListener(object : OptionDialog3.OnOptionClickListener {
            override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
                if (optionText == "") {
                    updateReplayState(1, 0, bean, vh)
                }
            }
        })
        dialog3.show()
    }

    /**
     * Confirmation step before deleteReplay; the position is passed through so the adapter can
     * remove the row locally after success.
     */
    private fun showDeleteReplayDialog(bean: DataBean, position: Int) {
        val dialog3 = OptionDialog3(baseActivity)
        dialog3.setMessage("\u5220\u9664\u540e\uff0c\u5c06\u65e0\u6cd5\u518d\u6062\u590d\uff0c\u4e4b\u524d\u5206\u4eab\u51fa\u53bb\u7684\u56de\u653e\u4e5f\u65e0\u6cd5\u89c2\u770b\uff0c\u662f\u5426\u8981\u5220\u9664\u672c\u56de\u653e\uff1f")
        dialog3.setOptions(listOf("", ""), listOf(1, 0))
        dialog3.setOnOptionClickListener(object : OptionDialog3.OnOptionClickListener {
            override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
                if (optionText == "") {
                    deleteReplay(bean, position)
                }
            }
        })
        dialog3.show()
    }

    /**
     * Builds a MsgLiveShareModel from the item and the current session and opens the
     * recent-conversation picker with it as JSON. Null name, password and cover become empty
     * strings, so the serialized model never carries nulls for those fields.
     */
    private fun shareLiveToChat(bean: DataBean) {
        val userSession = UserSession.getInstance()
        val shareContent = MsgLiveShareModel()
        shareContent.setLiveId(bean.liveId.toString())
        shareContent.setCpId(userSession.cpId)
        shareContent.setTitle(if (bean.name != null) bean.name else "")
        // The description is the live password when it is present and non-empty, otherwise an
        // empty string.
        shareContent.setDesc(
            if (bean.livePassword != null)
                if (!TextUtils.isEmpty(bean.livePassword)) "" + bean.livePassword else ""
            else ""
        )
        shareContent.setType(2)
        shareContent.setIcon(userSession.avatarUrl)
        shareContent.setLiveCover(if (bean.coverUrl != null) bean.coverUrl else "")
        val valueStr = Gson().toJson(shareContent)
        // The JSON goes under MsgConTxt and the message type under MsgImType; the target page
        // reads both.
        ARouter.getInstance().build("/msg/RecentCon").withString("MsgConTxt", valueStr).withInt("MsgImType", 1007)
            .navigation(context)
    }

    //直播记录分发
    private fun dispatchPlaybackList(playbacks: List<LiveProductionPlayback.DataBean>?, type: Int) {
        // Splits the live list in one pass: items with status_id 1 go to playable, all others to
        // other. For example, statuses [1, 0, 1] give two playable items and one other item.
        val playable = ArrayList<LiveProductionPlayback.DataBean>()
        val other = ArrayList<LiveProductionPlayback.DataBean>()
        // A null or empty list passes null for both groups rather than empty lists. Either way the
        // chain continues to loadPlaybackList, which is what ends the refresh.
        if (playbacks != null && playbacks.isNotEmpty()) {
            for (playback in playbacks) {
                if (playback.status_id == 1) {
                    playable.add(playback)
                } else {
                    other.add(playback)
                }
            }
            loadPlaybackList(type, playable, other)
        } else {
            loadPlaybackList(type, null, null)
        }
    }

    /**
     * Sends one switch change for a replay. typeOnOff 1 is the share switch; any other value is
     * treated as the VIP switch. The loading overlay covers the request, and both callbacks stop
     * it.
     */
    private fun updateReplayState(typeOnOff: Int, onOff: Int, bean: DataBean, vh: VH) {
        val params = HashMap<String, Any>()
        params["LiveId"] = bean.liveId                  //主播开播keyId
        params["TypeOnOff"] = typeOnOff                 //类型 1:分享 ( 下架或上架) 2:VIP免费播放
        params["OnOff"] = onOff                         //操作类型 1:打开 0:关闭
        loadingLayout.startAnim()
        LivePlaybackApi.setPlaybackSwitch(params, {
            loadingLayout.stopAnim()
            // On success the view holder and the bean are changed in place, so the row matches the
            // server without refetching. On a non-zero code nothing changes locally.
            if (it.code == 0) {
                //UI逻辑不考虑去访问网络刷新，直接本地处理
                when (typeOnOff) {
                    1 -> {
                        //分享按钮切换
                        vh.updateReplayStatus()
                        // The bean keeps the new value so that later clicks read the updated
                        // state. For example, after a close, isShow becomes 0.
                        bean.isShow = onOff
                    }
                    else -> {
                        //会员按钮切换
                        vh.toggleCheckBox()
                        bean.isVipPlay = onOff
                    }
                }
            } else {
                Logger.info("tag", it.message)
                ToastUtils.show(it.message)
            }
        }, { failCode, failMsg ->
            loadingLayout.stopAnim()
            Logger.error("tag", "failCode:$failCode  failMsg:$failMsg")
            ToastUtils.show(failMsg)
        })
    }

    /**
     * Shown for audit status 2 or 3. When the user confirms, it routes to the page that completes
     * the missing anchor information. For status 2 the target depends on refuseStatus; a
     * refuseStatus outside 1 to 3 opens nothing.
     */
    private fun showRefuseDialog(message: String, refuseStatus: Int, auditStatus: Int) {
        val dialog3 = OptionDialog3(baseActivity)
        dialog3.setMessage(message)
        dialog3.setOptions(listOf("", ""), listOf(1, 0))
        dialog3.setOnOptionClickListener(object : OptionDialog3.OnOptionClickListener {
            override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
                if (optionText == "") {
                    if (auditStatus == 2) {
                        when (refuseStatus) {
                            1 -> ARouter.getInstance().build("/jduo/AFranchisePrincipalInfoActivity")
                                .withString("JumpType", "AnchorCompleteInfo").navigation()            //前往填写主要负责人信息
                            2 -> ARouter.getInstance().build("/jduo/AFranchiseUploadCertInfoActivity")
                                .withString("JumpType", "AnchorCompleteInfo")
                                .withString("InputName", "")
                                .withString("InputCertNum", "")
                                .navigation()                                                         //前往填写证件信息
                            // refuseStatus 3 opens the same principal-info page as 1.
                            3 -> ARouter.getInstance().build("/jduo/AFranchisePrincipalInfoActivity")
                                .withString("JumpType", "AnchorCompleteInfo").navigation()            //前往填写主要负责人信息
                        }
                    } else if (auditStatus == 3) {
                        // Audit status 3 always goes to certificate upload, whatever refuseStatus
                        // is, with empty InputName and InputCertNum extras.
                        ARouter.getInstance().build("/jduo/AFranchiseUploadCertInfoActivity")
                            .withString("JumpType", "AnchorCompleteInfo")
                            .withString("InputName", "")
                            .withString("InputCertNum", "").navigation()                              //直播审核不通过，前往填写证件信息
                    }
                }
            }
        })
        dialog3.show()
    }

    /**
     * Entry point for the start-live button. An empty mechanismId stops here with the
     * create-organization dialog. Otherwise the auth status request runs, and AnchorAuthCallback
     * stops the loading animation in both of its callbacks.
     */
    private fun checkLiveStart() {
        loadingLayout.startAnim()
        if (UserSession.getInstance().mechanismId.isEmpty()) {
            //没有机构信息，弹框提示去创建
            loadingLayout.stopAnim()
            showCreateOrgDialog()
        } else {
            //调用查询主播验证状态接口，验证主播主体信息
            liveDataManager.loadAnchorAuthStatus()
        }
    }

    /**
     * Share targets get the item's title, password text and share URL, with nulls replaced by
     * empty strings, plus the user's avatar as the icon. The timeline share takes no content text;
     * the in-app chat option builds its own message through shareLiveToChat.
     */
    private fun showShareDialog(bean: DataBean) {
        val shareDialog = ShareDialog(baseActivity)
        shareDialog.setCancelable(true)
        val shareTitle = if (bean.name != null) bean.name else ""
        // Every branch produces a non-null String, so the !! never throws here.
        val shareConT = (if (bean.livePassword != null)
            if (!TextUtils.isEmpty(bean.livePassword)) "" + bean.livePassword
            else ""
        else "")!!
        val shareUrl = if (bean.shareUrl != null) bean.shareUrl else ""
        val shareIcon = UserSession.getInstance().avatarUrl
        shareDialog.setShareListener(object : ShareDialog.OnShareListener {
            override fun onShare(shareType: String, dialog: ShareDialog) {
                when (shareType) {
                    "ShareToWeChatSession" -> dialog.shareToSession(shareTitle, shareConT, shareUrl, shareIcon)
                    "ShareToWeChatTimeline" -> dialog.shareToTimeline(shareTitle, shareUrl, shareIcon)
                    "ShareToDuoChat" -> shareLiveToChat(bean)
                }
            }
        })
        shareDialog.show()
    }

    /**
     * Deletes a replay on the server first; the adapter row is removed only after a zero code,
     * using the liveId captured before the call.
     */
    private fun deleteReplay(bean: DataBean, position: Int) {
        val liveId = bean.liveId
        val params = HashMap<String, Any>()
        params["LiveId"] = liveId//主播开播keyId

        loadingLayout.startAnim()
        LivePlaybackApi.deletePlayback(params, {
            loadingLayout.stopAnim()
            if (it.code == 0) {
                //调用接口后删除成功，本地删除，刷新UI
                adapter.removeReplay(liveId, position)
            } else {
                Logger.info("tag", it.message)
                ToastUtils.show(it.message)
            }
        }, { failCode, failMsg ->
            loadingLayout.stopAnim()
            Logger.error("tag", "failCode:$failCode  failMsg:$failMsg")
            ToastUtils.show(failMsg)
        })
    }

    /**
     * First network step of a refresh; the result, or null on any error, is always handed to
     * dispatchPlaybackList, so the playback request still runs and the refresh indicator still
     * finishes.
     */
    private fun loadLiveList(type: Int) {
        val params = HashMap<String, Any>()
        params["UserId"] = UserSession.getInstance().userId
        LivePlaybackApi.listMyLive(params, {
            if (it.code == 0) {
                dispatchPlaybackList(it.data, type)
            } else {
                dispatchPlaybackList(null, type)
                ToastUtils.show(it.message)
                Logger.info("tag", it.message)
            }
        }, { failCode, failMsg ->
            dispatchPlaybackList(null, type)
            ToastUtils.show(failMsg)
            Logger.error("tag", "failCode:$failCode  failMsg:$failMsg")
        })
    }

    /**
     * Last step of the refresh chain. Both callbacks finish the refresh and push the data to the
     * adapter. On a failure the live lists already fetched are still shown, with null replays.
     */
    private fun loadPlaybackList(
        type: Int, playable: List<LiveProductionPlayback.DataBean>?,
        other: List<LiveProductionPlayback.DataBean>?
    ) {
        val params = HashMap<String, Any>()
        params["UserId"] = UserSession.getInstance().userId

        LivePlaybackApi.listAnchorPlayback(params, {
            // Finishing the refresh first keeps the indicator from spinning even if the adapter
            // update throws.
            refreshRoot.finishRefresh()
            if (it.code == 0) {
                val replays = it.data
                // type is the anchor status from the AnchorCallback, which is 1 on this path.
                adapter.updatePlaybackData(type, playable, other, replays)
            } else {
                adapter.updatePlaybackData(type, playable, other, null)
                ToastUtils.show(it.message)
                Logger.info("tag", it.message)
            }
        }, { failCode, failMsg ->
            refreshRoot.finishRefresh()
            adapter.updatePlaybackData(type, playable, other, null)
            ToastUtils.show(failMsg)
            Logger.error("tag", "failCode:$failCode  failMsg:$failMsg")
        })
    }

    override fun getLayoutId(): Int {return 0}

    private fun stettingClickLisener() {

    }

    /**
     * Uses loadingLayout, so createContentView must already have assigned the lateinit views. The
     * managers are created before setupListeners because it registers callbacks on them.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {

        liveStartDataManager = LiveRequestManager()
        liveDataManager = LiveRoomPresenter()

        loadingLayout.visibility = View.GONE//隐藏Loading框
        setupListeners()

    }

    /**
     * Wires the three callback sources in one place: the refresh listener and anchor callback for
     * loading, the auth callback for starting live, and the adapter's item actions.
     */
    private fun setupListeners() {
        //下拉刷新监听
        refreshRoot.setOnRefreshListener {
            //获取主播开播所需数据
            liveStartDataManager.requestAnchorInfo()
        }
        liveStartDataManager.setAnchorListener(object: LiveRequestManager.AnchorCallback {
            override fun onSuccess(bean: UserIsAnchor.DataBean?) {
                if (bean != null) {
                    val status = bean.status
                    // Only status 1 continues to the live and playback requests. Any other status,
                    // a null bean or a failure finishes the refresh, shows the no-data state and
                    // resets the adapter with updatePlaybackData(0).
                    if (status == 1) {
                        //是主播，加载直播列表
                        refreshContent.showContent()
                        loadLiveList(status)
                    } else {
                        refreshRoot.finishRefresh()
                        refreshContent.showNoData()
                        adapter.updatePlaybackData(0)
                    }
                } else {
                    refreshRoot.finishRefresh()
                    refreshContent.showNoData()
                    adapter.updatePlaybackData(0)
                }
            }

            override fun onFailure(s1: String) {
                //展示错误页面
                refreshRoot.finishRefresh()
                refreshContent.showNoData()
                adapter.updatePlaybackData(0)
            }
        })


        //开始前置检查返回
        liveDataManager.setAnchorAuthCallback(object : LiveRoomPresenter.AnchorAuthCallback {
            // The animation is stopped before the bean check, so a null bean ends the check
            // silently with the overlay cleared.
            override fun onSuccess(bean: AnchorAuthStatusModel.DataBean?) {
                loadingLayout.stopAnim()
                if (bean != null) {
                    val status = bean.live_audit_status
                    // Status 1 opens the start-live page and finishes the host activity. Statuses
                    // 2 and 3 show the refuse dialog, 0 only shows the server message, and 5 goes
                    // straight to the principal-info page.
                    when (status) {
                        1 -> {//审核通过
                            ARouter.getInstance().build("/appsub/OpenLiveAct").navigation()
                            activity?.finish()
                        }
                        2 -> {//审核不通过
                            showRefuseDialog(bean.message, bean.refuse_reason_status, status)
                        }
                        0 -> {//审核中
                            ToastUtils.show(bean.message)
                        }
                        3 -> {//审核拒绝了
                            showRefuseDialog(bean.message, bean.refuse_reason_status, status)
                        }
                        5 -> {//缺少信息
                            ARouter.getInstance().build("/jduo/AFranchisePrincipalInfoActivity")
                                    .withString("JumpType", "AnchorCompleteInfo")
                                    .navigation()
                        }
                        else -> {
                            // Any other status shows the raw status values and message as a toast.
                            ToastUtils.show("liveStatus:$status  refuseStatus:${bean.refuse_reason_status}  message:${bean.message}")
                        }
                    }
                }
            }

            override fun onError(failMsg: String) {
                loadingLayout.stopAnim()
                ToastUtils.show(failMsg)
            }
        })


        adapter.setListener(object : KMineLiveProAdp.ActionListener {
            override fun onStartLiveClick() {
                LiveRouter.openCreatePrediction(baseActivity, 0, true)
            }

            override fun onCheckLiveStartClick() {
                checkLiveStart()
            }

            override fun onShareClick(itemData: DataBean) {
                showShareDialog(itemData)
            }

            override fun onDeleteClick(itemData: DataBean, position: Int) {
                showDeleteReplayDialog(itemData, position)
            }

            override fun onVipClick(
                itemData: DataBean,
                position: Int,
                isVipPlay: Boolean,
                vh: VH
            ) {
                // The VIP switch sends the opposite of its current state: a current true sends
                // onOff 0, and a current false sends 1.
                updateReplayState(2, if (isVipPlay) 0 else 1, itemData, vh)
            }

            override fun onSwitchClick(
                itemData: DataBean,
                position: Int,
                isOn: Boolean,
                vh: VH
            ) {
                // Turning sharing off needs confirmation through showCloseReplayDialog, while
                // turning it on calls updateReplayState directly with onOff 1.
                if (isOn) {
                    showCloseReplayDialog(itemData, vh)
                } else {
                    updateReplayState(1, 1, itemData, vh)
                }
            }

            override fun onPreviewClick(itemData: DataBean) {
                // Preview passes mode 1, while replay and watch both pass 2; a null coverUrl is
                // sent as an empty string.
                LiveRouter.openLiveAfterPermission(
                    baseActivity,
                    itemData.liveId,
                    1,
                    itemData.coverUrl ?: ""
                )
            }

            override fun onReplayClick(itemData: DataBean) {
                LiveRouter.openLiveAfterPermission(
                    baseActivity,
                    itemData.liveId,
                    2,
                    itemData.coverUrl ?: ""
                )
            }

            override fun onWatchClick(itemData: DataBean) {
                LiveRouter.openLiveAfterPermission(
                    baseActivity,
                    itemData.liveId,
                    2,
                    itemData.coverUrl ?: ""
                )
            }
        })
    }

    /**
     * Shown by checkLiveStart when the session has no mechanismId. The dialog has a single option,
     * which routes to the organization and school page with FromPage set to MainFind.
     */
    private fun showCreateOrgDialog() {
        // Characters 0 to 9 of the message are tinted with the given color; the rest keeps the
        // dialog's default color.
        val spannable = CommonUtils.applyColorSpan(
            "您还没有机构和校区\n请先创建机构和校区后，再开始直播 。",
            0xff9b9ba5.toInt(), 0, 9
        )
        val dialog = OptionDialog3(baseActivity)
        dialog.setGravity(Gravity.CENTER)
        dialog.setTextSize(28f)
        dialog.setLineSpacing(3f, 1.2f)
        dialog.setSpanMessage(spannable)
        dialog.setOptions(listOf(""), listOf(0))
        dialog.setOnOptionClickListener(object : OptionDialog3.OnOptionClickListener {
            override fun onOptionClick(view: View, optionText: String, dialog3: OptionDialog3) {
                if (optionText == "") {
                    ARouter.getInstance().build("/teach/orgschool").withString("FromPage", "MainFind").navigation()
                }
            }
        })
        dialog.show()
    }

    /**
     * Each time the fragment becomes visible the list is reloaded through autoRefresh.
     */
    override fun onVisible() {
        super.onVisible()
        stopRefresh()
    }

    /**
     * The first load uses the same autoRefresh path as a pull-down, so both go through the
     * anchor-info check.
     */
    override fun loadData() {
        stopRefresh()
    }

    /**
     * Builds the view tree in code. The RelativeLayout root holds refreshRoot, which wraps
     * refreshContent and the RecyclerView, followed by loadingLayout on top. Every lateinit view
     * field and the adapter is assigned here, before initView reads them.
     */
    override fun createContentView(): View? {

        val lp = ParamsUtil.getInstance()
        val creator = CreateViewUtil.getInstance()

        val rootLayout = creator.createRelativeLayout(baseActivity)

        val recyclerView = RecyclerView(baseActivity)
        refreshContent = creator.createRefreshContent(baseActivity, recyclerView)
        refreshRoot = creator.createRefreshLayout(baseActivity, refreshContent)
        lp.applyDefaultLayoutParams(lp.typeRelative, refreshRoot, lp.matchParent, lp.matchParent, lp.undefinedValue, lp.undefinedValue)
        rootLayout.addView(refreshRoot)

        loadingLayout = LoadingLayout(baseActivity)
        lp.applyDefaultLayoutParams(lp.typeRelative,loadingLayout, lp.matchParent, lp.matchParent, lp.undefinedValue, lp.undefinedValue)
        rootLayout.addView(loadingLayout)

        //刷新控件属性
        refreshRoot.setEnableRefresh(true)
        // Load-more is off because each refresh fetches the complete lists in one request each.
        refreshRoot.setEnableLoadMore(false)

        //刷新列表属性
        val layoutManager = LinearLayoutManager(baseActivity)
        recyclerView.layoutManager = layoutManager
        adapter = KMineLiveProAdp(baseActivity)
        recyclerView.adapter = adapter

        // Adds list spacing of 20 units converted to pixels by getHeightPx.
        val dividerDecoration =
            RvItemDividerVH(0, false, true, lp.getHeightPx(20f))
        recyclerView.addItemDecoration(dividerDecoration)

        // Starts in the content state; the anchor callback switches to no-data when the user is
        // not an anchor or the request fails.
        refreshContent.showContent()

        return rootLayout
    }
}
