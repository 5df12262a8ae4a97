/*
 * Coordinates the main screen's background work for JDMainActivity. init creates the data loaders,
 * the live-stream request helpers and the JDMainFragmentFind reference, then registers all
 * callbacks; loadData then starts loading, an update check, a pending page jump, a device report
 * and a check for an unfinished evaluation. Scan results reach handleScanResult through the
 * activity's scan interceptor and are dispatched by URL prefix or by a JSON type field. Live entry
 * runs as a chain: the anchor audit result either requests foretell data or routes to info pages,
 * and the foretell result then picks between an existing room, an options dialog and a new live.
 * Because the managers are lateinit, init must run before loadData or stopConversation, and jump
 * parameters are read from the shared Dimens object and cleared after use.
 */
package mcom.jduo.main

import android.content.Context
import android.renderscript.RenderScript
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.config.ProjectConfig
import com.melvolor.models.AnchorAuthStatusModel
import com.dorlelor.cm.models.LibWXData
import com.melvolor.models.TeacherSignInModel
import com.dorlelor.helper.LoadingDialogHelper
import com.dorlelor.utils.UserManager
import com.dorlelor.utils.ClickUtils
import com.dorlelor.tools.TrackPlayer
import com.dorlelor.utils.log.LogUtils2
import com.dorlelor.utils.tools.NetworkUtils
import com.dorlelor.utils.common.UrlUtils
import com.dorlelor.views.view_dialog.CommonDialog
import com.talvalio.PageNavigator
import com.talvalio.TvLoginScanHandler
import com.talvalio.conversation.data.ExclusiveDataLoader
import com.talvalio.live.presenter.LiveRoomPresenter
import com.talvalio.manager_common.CommonManager
import com.valtarex.UserSession
import com.valtarex.config.DbConstants
import com.valtarex.config.ExpressCompanyConfig
import com.valtarex.managers.QrScanHandler
import com.valtarex.utils.CallBackUtil
import app.display.PrefsHelper
import com.valtarex.views.viewd.OptionDialog
import com.valtarex.views.viewd.OptionDialog3
import com.google.gson.Gson
import com.login.AppUpdateManager
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils
import com.talletia.zgtclive.router.LiveRouter
import com.talletia.zgtclive.live.request.LiveRequestManager
import com.talletia.zgtclive.manager.LiveManager2
import com.talletia.zgtclive.models.StartLiveMyForetell
import mcom.jduo.JDMainActivity
import mcom.jduo.fragments.JDMainFragmentFind
import org.json.JSONObject

/**
 * JDMainActivity 的 Presenter
 *
 * 职责：
 *   - 数据加载（MainDataManager / ConversationDataManager）
 *   - 扫码结果处理
 *   - 考试评估查询
 *   - 回调监听绑定
 */
class MainPresenter(
    val activity: JDMainActivity,
    private val rootView: View,
    private val fragmentManager: FragmentManager
) {
    // ==================== 核心管理器 ====================
    private lateinit var mainDataManager: CommonManager
    /**
     * Assigned in initManagers; any access before init throws
     * UninitializedPropertyAccessException, which also applies to stopConversation.
     */
    private lateinit var conversationDataManager: ExclusiveDataLoader
    /**
     * Public so the activity can reach the same checker; it is created at the start of init,
     * before the other managers.
     */
    lateinit var appUpdateManager: AppUpdateManager

    // ==================== 子页面引用 ====================
    lateinit var mainFragmentFind: JDMainFragmentFind

    // ==================== 直播相关 ====================
    private var liveManager: LiveRequestManager? = null
    /**
     * Nullable and only assigned in initManagers, so the safe-call in bindListeners skips the
     * callback registration if initManagers has not run.
     */
    private var anchorAuthManager: LiveRoomPresenter? = null

    // ==================== 临时UI ====================
    private var loadingDialog: LoadingDialogHelper? = null

    // ==================== 生命周期 ====================

    /**
     * 初始化：创建管理器、查找 Fragment、绑定回调
     */
    fun init() {
        // Order matters here: initManagers must precede bindListeners, because bindListeners reads
        // conversationDataManager and mainDataManager through their lateinit fields.
        appUpdateManager = AppUpdateManager(activity)
        initManagers()
        initMainFragment()
        bindListeners()
    }

    /**
     * 停止对话数据加载
     */
    fun stopConversation() {
        conversationDataManager.stop()
    }

    /**
     * 启动数据加载 & 后续流程
     */
    fun loadData() {
        // Starts loading and the update check before deciding on a navigation target, so both run
        // even when the code below opens another page.
        mainDataManager.load()
        appUpdateManager.check()

        // The updating flag is consumed here so the company page opens only once; in this branch
        // handleJumpTarget is not called, so any saved jump parameters stay in Dimens for a later
        // call.
        if (ExpressCompanyConfig.updating) {
            ExpressCompanyConfig.updating = false
            PageNavigator.routeAdPage(
                activity,
                ExpressCompanyConfig.lastCompanyCode,
                ExpressCompanyConfig.lastCompanyName,
                ""
            )
        } else {
            handleJumpTarget(activity)
        }

        // Runs on every loadData call, after the navigation decision, so each load sends a fresh
        // device report through the conversation loader.
        reportDeviceInfo(activity)
        // The evaluation prompt is itself delayed by a second inside checkPendingExam, so it
        // appears after any navigation started above.
        checkPendingExam()
    }

    fun refreshFragment() {
        // Guards against calls made before initMainFragment, or when the tagged fragment had
        // another type and the field was never assigned.
        if (::mainFragmentFind.isInitialized) {
            mainFragmentFind.scrollToTop()
        }
    }

    fun onStart() {}

    fun onResume() {}

    /**
     * 子页面启动时交来的内容视图
     */
    fun onFragmentStart(view: View) {}

    fun onPause() {}

    fun onStop() {}

    fun onViewClick(view: View) {
    }

    /**
     * 处理扫码结果
     */
    fun handleScanResult(result: String, activity: AppCompatActivity): Boolean {
        LogUtils2.info("scan", "")
        val tvHandler = TvLoginScanHandler(activity)

        // Empty input skips all parsing and returns false, so the scan is not treated as handled.
        if (!TextUtils.isEmpty(result)) {
            try {
                // Any string beginning with http is opened as a URL without JSON parsing; for
                // example a scanned https link returns true here.
                if (result.startsWith("http")) {
                    tvHandler.openScanUrl(result)
                    return true
                }

                // A string that is neither a URL nor JSON makes the JSONObject constructor throw,
                // which the catch below turns into a false result.
                val json = JSONObject(result)
                // A JSON object without a type key, or with a null type, falls through to return
                // false.
                if (!json.isNull("type")) {
                    val codeType = json.getString("type")
                    LogUtils2.debug(codeType)
                    LogUtils2.info("scan", "九拍二维码处理 当前类型:$codeType")

                    // Each recognised type returns true; a type that matches no branch leaves the
                    // when without a return and ends in false, letting the interceptor caller
                    // handle it.
                    when {
                        ClickUtils.isEqual(codeType, "school") -> {
                            ToastUtils.show("系统升级，请负责人下载九拍教师APP后重新扫码")
                            return true
                        }

                        ClickUtils.isEqual(codeType, "") -> {
                            tvHandler.handleTvScan(result)
                            return true
                        }

                        ClickUtils.isEqual(codeType, "textbook") -> {
                            tvHandler.unlockByCode(result)
                            return true
                        }

                        // This type is accepted as handled without any further action.
                        ClickUtils.isEqual(codeType, "mechanism_code") -> {
                            return true
                        }

                        ClickUtils.isEqual(codeType, "exam") -> {
                            tvHandler.handleExamScan(result)
                            return true
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Reached for empty input, parse failures, a missing type or an unknown type.
        return false
    }

    // ==================== 内部方法 ====================

    /**
     * 初始化各管理器
     */
    private fun initManagers() {
        // Every manager is built fresh, so calling init twice replaces the earlier instances and
        // the callbacks bound to them.
        mainDataManager = CommonManager()
        conversationDataManager = ExclusiveDataLoader()
        liveManager = LiveRequestManager()
        anchorAuthManager = LiveRoomPresenter()
        loadingDialog = LoadingDialogHelper(activity)

        // 创建 RenderScript（返回值未使用）
        RenderScript.create(activity)

        // 初始化直播管理器
        LiveManager2.getInstance()
    }

    /**
     * 初始化 Fragment 引用
     */
    private fun initMainFragment() {
        // Skips the lookup once the field holds a fragment, so repeated init calls keep the same
        // instance.
        if (!::mainFragmentFind.isInitialized) {
            // Reuses a fragment the FragmentManager already holds under this built tag instead of
            // creating a second one.
            val existing = fragmentManager.findFragmentByTag(
                CallBackUtil.getInstanceLazy().buildKey(activity, DbConstants.valueThree)
            )
            // If the tag maps to a fragment of a different type, neither branch assigns the field
            // and it stays uninitialized.
            if (existing == null) {
                mainFragmentFind = JDMainFragmentFind()
            } else if (existing is JDMainFragmentFind) {
                mainFragmentFind = existing
            }
        }
    }

    /**
     * 绑定各种回调监听
     */
    fun bindListeners() {
        // 扫码拦截（所有处理委托到本类 handleScanResult）
        activity.scanManager.setScanInterceptor(object : QrScanHandler.ScanInterceptor {
            // Delegates every intercepted scan to handleScanResult; its Boolean tells the scan
            // manager whether the result was consumed.
            override fun intercept(result: String): Boolean {
                return handleScanResult(result, activity)
            }
        })

        // 数据通道消息
        conversationDataManager.setConversationListener(ConversationListener())

        // 微信信息
        mainDataManager.requestWxAppId(object : CommonManager.WxAppIdCallback {
            override fun onSuccess(dataBean: LibWXData.DataBean) {
                val appId = dataBean.app_id ?: ""
                // A null or empty app_id from the server falls back to the configured WeChat app
                // id, so a value is always stored.
                val finalId: String = if (TextUtils.isEmpty(appId)) {
                    ProjectConfig.getInstance().wechatAppId
                } else appId
                // Persists the chosen id under app_id_wx in the app's preferences for later reads.
                PrefsHelper.getInstance(activity).putValue("app_id_wx", finalId)
            }

            override fun onError(failMsg: String) {
                LogUtils2.error("tag", "" + failMsg)
            }
        })

        // 错误回调
        conversationDataManager.setErrorListener(ConversationErrorListener())

        // 直播授权
        anchorAuthManager?.setAnchorAuthCallback(object : LiveRoomPresenter.AnchorAuthCallback {
            // The loading dialog is dismissed first on both success and error, so it never
            // outlives the request.
            override fun onSuccess(bean: AnchorAuthStatusModel.DataBean?) {
                loadingDialog?.dismiss()
                bean?.let {
                    // Dispatch by audit status: 1 moves on to the foretell request, 5 opens the
                    // principal info page, 2 and 3 show the audit dialog, 0 shows the server
                    // message, and anything else shows the raw status values.
                    when (it.live_audit_status) {
                        // The result of this request arrives in the foretell callback registered
                        // below, which carries the flow on to a live page.
                        1 -> { liveManager!!.requestForetell() }
                        5 -> {
                            ARouter.getInstance()
                                .build("/jduo/AFranchisePrincipalInfoActivity")
                                .withString("JumpType", "AnchorCompleteInfo")
                                .navigation()
                        }
                        // Passes the message, refuse status and audit status on so the dialog can
                        // pick a target page per case.
                        2, 3 -> { showAuthDialog(it.message, it.refuse_reason_status, it.live_audit_status) }
                        0 -> { ToastUtils.show(it.message) }
                        else -> { ToastUtils.show("liveStatus:${it.live_audit_status}  refuseStatus:${it.refuse_reason_status}  message:${it.message}") }
                    }
                }
            }
            override fun onError(failMsg: String) {
                loadingDialog?.dismiss()
                ToastUtils.show(failMsg)
            }
        })

        // 直播预约
        liveManager?.setForetellListener(object : LiveRequestManager.ForetellCallback {
            // A null bean falls back to opening a new live, the same as a failure.
            override fun onSuccess(bean: StartLiveMyForetell.DataBean?) {
                loadingDialog?.dismiss()
                if (bean != null) {
                    // live_id 0 means there is no room to rejoin; list equal to 1 then shows the
                    // options dialog, any other list value opens a new live directly.
                    if (bean.live_id == 0) {
                        if (bean.list == 1) buildLiveOptionsDialog()
                        else PageNavigator.startOpenLive(activity, "MainLive", 0)
                    } else {
                        // A non-zero live_id opens that room with mode 1, the same mode
                        // handleJumpTarget uses for the live room jump.
                        LiveRouter.openLiveAfterPermission(activity, bean.live_id, 1, "")
                    }
                } else {
                    PageNavigator.startOpenLive(activity, "MainLive", 0)
                }
            }
            // A failed request is logged and still leads to the new-live page, so the user is
            // never left without a next step.
            override fun onFailure(failMsg: String) {
                loadingDialog?.dismiss()
                LogUtils2.error("tag", failMsg)
                PageNavigator.startOpenLive(activity, "MainLive", 0)
            }
        })
    }

    /**
     * 直播选项弹窗
     */
    private fun buildLiveOptionsDialog() {
        // Two option entries share the same colour, and the single cancel entry uses a darker one;
        // each colour is an ARGB value converted to Int.
        val dialogMain = OptionDialog(activity)
        dialogMain.setOptions(
            listOf("", ""),
            listOf(0xFF868FBF.toInt(), 0xFF868FBF.toInt())
        )
        dialogMain.setCancelOptions(
            listOf(""),
            listOf(0xFF505050.toInt())
        )
        dialogMain.setOptionSelectListener(object : OptionDialog.OptionSelectListener {
            override fun onOptionSelected(view: View, title: String, dialog: OptionDialog) {
                if (title == "") {
                    ARouter.getInstance().build("/app/mine/MineLive").navigation()
                } else if (title == "") {
                    PageNavigator.startOpenLive(activity, "MainLive", 0)
                }
            }
        })
        dialogMain.show()
    }

    /**
     * 直播授权审核弹窗
     */
    private fun showAuthDialog(msg: String, refuseStatus: Int, liveStatus: Int) {
        // The second list passed to setOptions holds one int per option, in the same order as the
        // titles.
        val dialog = OptionDialog3(activity)
        dialog.setTitle(msg)
        dialog.setOptions(listOf("", ""), listOf(1, 0))
        dialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(view: View, title: String, dialog: OptionDialog3) {
                if (title == "") {
                    // Routing depends first on liveStatus and then on refuseStatus: status 2 with
                    // refuse 1 or 3 opens the principal info page, status 2 with refuse 2 or
                    // status 3 opens the certificate upload page, and other refuse values do
                    // nothing.
                    when (liveStatus) {
                        2 -> {
                            when (refuseStatus) {
                                1 -> {
                                    ARouter.getInstance()
                                        .build("/jduo/AFranchisePrincipalInfoActivity")
                                        .withString("JumpType", "AnchorCompleteInfo")
                                        .navigation()
                                }
                                2 -> {
                                    ARouter.getInstance()
                                        .build("/jduo/AFranchiseUploadCertInfoActivity")
                                        .withString("JumpType", "AnchorCompleteInfo")
                                        .withString("InputName", "")
                                        .withString("InputCertNum", "")
                                        .navigation()
                                }
                                3 -> {
                                    ARouter.getInstance()
                                        .build("/jduo/AFranchisePrincipalInfoActivity")
                                        .withString("JumpType", "AnchorCompleteInfo")
                                        .navigation()
                                }
                            }
                        }
                        3 -> {
                            ARouter.getInstance()
                                .build("/jduo/AFranchiseUploadCertInfoActivity")
                                .withString("JumpType", "AnchorCompleteInfo")
                                .withString("InputName", "")
                                .withString("InputCertNum", "")
                                .navigation()
                        }
                    }
                }
            }
        })
        dialog.show()
    }

    /**
     * 上传设备信息到数据通道
     */
    private fun reportDeviceInfo(context: Context) {
        // Collects network type, IP address, MAC address, device id, OS version, language and root
        // state through NetworkUtils before building the report.
        val netType = NetworkUtils.getNetworkType(context)
        val ip = NetworkUtils.getIpAddress()
        val mac = NetworkUtils.getMacAddress()
        val deviceId = NetworkUtils.getDeviceId()
        val osVersion = NetworkUtils.getOsVersion(context)
        val lang = NetworkUtils.getSystemLanguage()
        val isRoot = NetworkUtils.isRooted()

        // The first four values run together on one line, and OS version, language and root state
        // each go on a new labelled line.
        val builder = StringBuilder()
        builder.append("").append(netType).append("")
        builder.append(ip).append("").append(mac).append("").append(deviceId)
        builder.append("\n").append("手机系统版本：").append(osVersion)
        builder.append("\n").append("手机系统语言：").append(lang)
        builder.append("\n").append("是否有root权限：").append(isRoot)

        // Sends the whole report as one text message through the conversation loader.
        conversationDataManager.sendMessage(builder.toString())
    }

    /**
     * 检查是否有未完成的考试评估
     */
    private fun checkPendingExam() {
        // Any failure while reading or parsing the saved evaluation is caught and only printed, so
        // loadData continues.
        try {
            val savedExamInfo = TrackPlayer.getInstance().getExamInfo()
            LogUtils2.debug("当前保存的考试信息$savedExamInfo")
            // Gson returns null for a null or empty saved string, which leads to the failure log
            // in the else branch; malformed JSON throws and ends in the catch.
            val model = Gson().fromJson(savedExamInfo, TeacherSignInModel.DataBean::class.java)
            if (model != null) {
                val currentUserId = TrackPlayer.getInstance().getUserId()
                LogUtils2.debug("当前保存的考试信息${model.tchId}=$currentUserId")
                // A saved record without a URL has nothing to resume, so no dialog is shown.
                if (!TextUtils.isEmpty(model.url)) {
                    // The prompt only appears when the saved teacher id equals the current user
                    // id, so another user's unfinished evaluation is ignored.
                    if (ClickUtils.isEqual(currentUserId, model.tchId)) {
                        LogUtils2.debug("弹出询问窗口 考试是否结束")
                        // Posting on rootView with a 1000 ms delay runs the dialog on the UI
                        // thread once the screen has settled.
                        rootView.postDelayed({
                            LogUtils2.debug("弹出询问窗口")
                            showContinueEvaluationDialog(model.url, activity)
                        }, 1000)
                    }
                }
            } else {
                LogUtils2.debug("当前保存的考试信息 失败")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 处理跳转目标（根据保存的跳转参数跳转）
     */
    private fun handleJumpTarget(context: Context) {
        // jumpId and jumpSubId are captured before the dispatch, and the fields are cleared at the
        // end regardless of which branch ran.
        val domain = Dimens.jumpId
        val secDomain = Dimens.jumpSubId

        // Only the first matching jump type acts; an empty or unknown type matches no branch and
        // just clears the parameters.
        when {
            ClickUtils.isEqual(Dimens.jumpType, "jump_netNiskShare") -> {
                ARouter.getInstance().build("/jduo/DropBoxShareFileAct")
                    .withString("FromPage", "OutWeb")
                    .withString("ShareId", domain)
                    .navigation()
            }
            ClickUtils.isEqual(Dimens.jumpType, "jump_live_advance") -> {
                // The id is converted with ClickUtils.toIntId, and this type opens the live with
                // mode 2, while jump_live_room uses mode 1.
                LiveRouter.openLiveAfterPermission(context, ClickUtils.toIntId(domain), 2, "")
            }
            ClickUtils.isEqual(Dimens.jumpType, "jump_live_room") -> {
                LiveRouter.openLiveAfterPermission(context, ClickUtils.toIntId(domain), 1, "")
            }
            ClickUtils.isEqual(Dimens.jumpType, "jump_new_store_goods") -> {
                ARouter.getInstance().build("/jduo/CommodityDetailActivity")
                    .withString("", domain).withString("from", "outMain").navigation()
            }
            ClickUtils.isEqual(Dimens.jumpType, "jump_movement_home") -> {
                PageNavigator.startNBMDetail(context, "outMain", 0, domain)
            }
            ClickUtils.isEqual(Dimens.jumpType, "jump_videoCourse_home") -> {
                PageNavigator.startVideoCourseDetail(context, "outMain", 0, ClickUtils.toIntId(domain))
            }
            ClickUtils.isEqual(Dimens.jumpType, "jump_videoCourse_video") -> {
                PageNavigator.startVideoCoursePlay(context, "outMain", 0, domain, secDomain)
            }
            ClickUtils.isEqual(Dimens.jumpType, "jump_hlag_favour2") -> {
                PageNavigator.openCommonMatchDetail(context, "outMain", 0, domain)
            }
            ClickUtils.isEqual(Dimens.jumpType, "jump_vipCoin_card") -> {
                val mainUrl = UrlUtils.formatUrl(Dimens.jumpUrl)
                val userToken = TrackPlayer.getInstance().getToken()
                val mechId = ProjectConfig.getInstance().getStoredProjectId()
                // Appends token and institution id as extra query parameters; for a formatted URL
                // X, token t and id 7 this gives X&token=t&mechanism_id=7.
                val fullUrl = mainUrl + "&token=" + userToken + "&mechanism_id=" + mechId
                PageNavigator.startMatchWebCommon(context, "mainAct", 0, "", fullUrl)
            }
            ClickUtils.isEqual(Dimens.jumpType, "jump_studentTest_info") -> {
                val schoolIds = TrackPlayer.getInstance().getSchoolIds()
                val userId = TrackPlayer.getInstance().getUserId()
                // The raw jumpUrl, not the formatted one, receives the school ids and user id, for
                // example X&school_ids=1,2&user_id=9.
                val extra = "&school_ids=$schoolIds&user_id=$userId"
                PageNavigator.startMatchWebCommon(context, "mainAct", 0, "", Dimens.jumpUrl + extra)
            }
        }

        // 清空跳转参数
        Dimens.jumpExtra2 = ""
        // Clearing the shared jump fields keeps a later loadData call from routing to the same
        // target again.
        Dimens.jumpExtra1 = ""
        Dimens.jumpId = ""
        Dimens.jumpType = ""
        Dimens.jumpSubId = ""
        Dimens.jumpUrl = ""
    }

    /**
     * 弹出继续评估对话框
     */
    private fun showContinueEvaluationDialog(url: String, context: Context) {
        // Dismisses and drops any earlier confirmation dialog, so repeated checks never stack two
        // prompts.
        confirmDialog?.let {
            if (it.isShowing) it.dismiss()
            confirmDialog = null
        }
        // The new dialog is stored in confirmDialog so the next call can close it.
        val dialog = CommonDialog(context).also { confirmDialog = it }
        dialog.setMessage("你的评测还在进行中，是否继续去评测")
        dialog.setTitle("")
        dialog.setConfirmText("")
        dialog.setCancelable(true)
        dialog.show()

        // The listener is attached after show; confirming opens the saved evaluation URL, and
        // cancelling does nothing.
        dialog.setDialogListener(object : CommonDialog.DialogClickListener {
            override fun onConfirm() {
                PageNavigator.startMatchWebCommon(context, "toExamTag", 0, "", url)
            }
            override fun onCancel() {}
        })
    }

    // ==================== 回调 ====================

    private var confirmDialog: CommonDialog? = null

    /**
     * 对话数据加载回调
     */
    private class ConversationListener : ExclusiveDataLoader.ConversationCallback {
        /**
         * Mirrors the loader's connection state into the shared UserManager flag, so other code
         * can read whether the link is up.
         */
        override fun onConnected() {
            UserManager.getInstance().isServer = true
        }

        override fun onDisconnected() {
            UserManager.getInstance().isServer = false
        }

        override fun onError(msg: String) {
            LogUtils2.error("tag", "" + msg)
        }
    }

    /**
     * 对话数据加载错误回调
     */
    private class ConversationErrorListener : ExclusiveDataLoader.ErrorCallback {
        /**
         * Both error paths only log; neither retries nor changes the connection flag set by
         * ConversationListener.
         */
        override fun onError(msg: String) {
            LogUtils2.error("tag", "" + msg)
        }
        override fun onReset() {
            LogUtils2.error("tag", "")
        }
    }
}
