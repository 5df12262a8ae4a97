/*
 * Coordinates the main screen for JDMainActivity: it creates the user-info, chat and live
 * managers, registers their callbacks, and responds to lifecycle calls, scan results, menu actions
 * and page jumps. The activity must call init() before onResume() or any other method, because
 * init() sets the lateinit managers and attaches the listeners that later requests report back to.
 * Each onResume() refreshes payment config, requests the web config unless a request is still
 * pending, handles any pending ad or deep-link jump held in AppInit and AppState, sends device
 * info and checks for a saved exam. showPendingDialogs() requests anchor info, whose callback sets
 * isWdmLive; handleJump() then reads that flag to pick the foretell request or the anchor-auth
 * check. checkReviewDue() sets showActivityDialog, which showPendingDialogs() reads, and the
 * activity dialog's onShow chains the identity dialog.
 */
package mcom.jduo

import android.content.Context
import android.os.Handler
import android.renderscript.RenderScript
import androidx.fragment.app.FragmentManager
import androidx.appcompat.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.config.ProjectConfig
import com.dorlelor.helper.LoadingDialogHelper
import com.dorlelor.utils.AppState
import com.dorlelor.utils.ClickUtil
import com.dorlelor.utils.UiUtils
import com.valtarex.UserInfoUtil
import com.dorlelor.utils.tools.AppUtil
import com.dorlelor.utils.tools.CommonHelper
import com.dorlelor.utils.common.LogUtil
import com.dorlelor.utils.common.ToastUtils
import com.dorlelor.utils.common.UrlCodec
import com.dorlelor.views.view_dialog.ConfirmDialog
import com.dorlelor.views.view_dialog.TipDialog
import com.talvalio.AppInit
import com.talvalio.Navigator
import com.talvalio.R
import com.talvalio.ScanHandler
import com.talvalio.activity_common.ExamDialog
import com.talvalio.classinfo.presenter.ClassDetailPresenter
import com.talvalio.conversation.manager.ChatManager
import com.talvalio.homepage.composite.HomeFragment
import com.talvalio.identity_auth.IdCardInfoDialog
import com.talvalio.live.presenter.LiveRoomPresenter
import com.talvalio.malls.AddressNavigator
import com.talvalio.manager_common.UserAccountManager
import com.talvalio.manager_common.UserInfoManager
import com.talvalio.services.jpush.JPushAliasManager
import com.valtarex.GlobalInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.media.QrScanner
import com.valtarex.model.AndroidVersionBean
import com.valtarex.storage.StorageKeys
import com.valtarex.utils.CallBackUtil
import com.melnodex.model_main.TeacherApi
import com.melnodex.model_main.models.WebConfigModel
import com.google.gson.Gson
import com.melvolor.models.AnchorAuthStatusModel
import com.dorlelor.cm.models.LibWXData
import com.melvolor.models.TeacherSignInModel
import com.melvolor.models.UserIsAnchor
import com.zalrabex.bl.log.Logger
import com.talletia.zgtclive.models.StartLiveMyForetell
import com.talletia.zgtclive.room.LiveRootManager
import com.talletia.zgtclive.router.LiveRouter
import com.talletia.zgtclive.live.request.LiveRequestManager
import mcom.jduo.view.AppUpdateD
import org.json.JSONObject

/**
 * Keeps the activity for navigation and dialogs; rootView is used only to post the delayed exam
 * prompt in checkExamSignIn().
 */
class MainPresenter(val mainActivity: JDMainActivity, private val rootView: View) {

    //主页
    lateinit var mainFragmentFind: HomeFragment
    /**
     * Assigned in initManagers(); any use before init() throws
     * UninitializedPropertyAccessException, which includes onResume() and refreshData().
     */
    private lateinit var mainDataManager: UserInfoManager
    private var classInfoManager: ClassDetailPresenter? = null

    private var commonManager: UserAccountManager? = null

    //消息
    private lateinit var conversationDataManager: ChatManager

    //身份认证弹窗
    private var identityAuthDialog: IdCardInfoDialog? = null

    //活动弹窗
    private var activityDialog: ExamDialog? = null

    // 开播权限管理
    private var liveStartManager: LiveRequestManager? = null
    // 是否是新的直播
    private var isWdmLive: Boolean = false

    //直播管理
    private var liveManager: LiveRoomPresenter? = null

    private var loadingDialog: LoadingDialogHelper? = null

    // 是否显示实名认证
    private var showIdentityAuth: Boolean = false
    // 是否显示活动弹窗
    private var showActivityDialog: Boolean = false

    /**
     * Keeps the last evaluation dialog so that showEvaluationDialog() can dismiss it before it
     * builds a replacement.
     */
    private var evaluationDialog: TipDialog? = null

    /**
     * Set once in the init block from the activity and never reassigned, so every dialog and
     * navigation call here uses the activity's context.
     */
    var context: Context
        private set
    private var fragmentManager: FragmentManager

    init {
        context = mainActivity.activityContext
        fragmentManager = mainActivity.supportFragmentManager
    }

    /**
     * The order matters: registerListeners() dereferences conversationDataManager, mainDataManager
     * and the dialogs, which exist only after initManagers() has run.
     */
    fun init() {
        initManagers()
        initMainFragment()
        registerListeners()
    }

    /**
     * Reuses a HomeFragment that the FragmentManager already holds under the same tag, for example
     * after the activity is recreated, instead of creating a second one. If the tag matches a
     * fragment of another type, the property is left unassigned.
     */
    private fun initMainFragment() {
        if (!this::mainFragmentFind.isInitialized) {
            val fragment = fragmentManager.findFragmentByTag(CallBackUtil.getInstanceLazy().buildKey(context, StorageKeys.logoutAction))
            if (fragment == null) {
                mainFragmentFind = HomeFragment()
            } else if (fragment is HomeFragment) {
                mainFragmentFind = fragment
            }
        }
    }

    fun onResume() {
        //刷新一下微信支付配置
        mainDataManager.fetchWxData()
        requestConfigOnce()
        //广告跳转
        if (AppInit.adClicked) {
            AppInit.adClicked = false
            Navigator.openAdContent(context, AppInit.adContentType, AppInit.adContent, "")
        } else {
            handleJumpType(context)
        }
        //发送设备信息
        sendDeviceInfo(context)
        //检测当前保存的考试信息
        checkExamSignIn()
    }

    /**
     * 初始化管理类
     */
    private fun initManagers() {
        mainDataManager = UserInfoManager()
        classInfoManager = ClassDetailPresenter()
        commonManager = UserAccountManager()
        conversationDataManager = ChatManager()

        liveStartManager = LiveRequestManager()
        liveManager = LiveRoomPresenter()
        loadingDialog = LoadingDialogHelper(context!!)

        RenderScript.create(context)
        JPushAliasManager.getInstance().applyAlias(context)

        //初始化直播聊天
        LiveRootManager.getInstance().initChatController()

        conversationDataManager.initConversation()
        //初始化实名认证弹窗
        identityAuthDialog = IdCardInfoDialog(context)
        //初始化活动弹窗
        activityDialog = ExamDialog(context)
    }

    /**
     * Returns true only when the payload was recognised. Text starting with "http" opens as a URL.
     * Any other text is parsed as JSON and dispatched on its "type" field. A missing type, an
     * unlisted type or malformed JSON returns false. Example: {"type":"exam"} goes to
     * handleTeacherCode and returns true, while {"type":"other"} returns false. isHandle is set
     * only after a handler returns, so an exception from the parser or a handler is logged and
     * gives false.
     */
    fun handleScanResult(json: String, activity: AppCompatActivity): Boolean {
        LogUtil.debug("scan", "")
        val scanHandler = ScanHandler(activity)
        var isHandle = false
        if (!TextUtils.isEmpty(json)) {
            try {
                // 是否是网址 确定之后打开url
                if (json.startsWith("http")) {
                    scanHandler.openUrl(json)
                    isHandle = true
                } else {
                    val jsonObject = JSONObject(json)
                    // isNull is true both when the key is absent and when it holds JSON null, so
                    // either case falls through and returns false.
                    if (!jsonObject.isNull("type")) {
                        val scanType = jsonObject.getString("type")
                        LogUtil.debug("" + scanType)
                        LogUtil.debug("scan", "九拍二维码处理 当前类型:" + scanType)
                        if (ClickUtil.isEqual(scanType, "school")) {
                            ToastUtils.show("系统升级，请负责人下载哆来学APP后重新扫码")
                            isHandle = true
                        } else if (ClickUtil.isEqual(scanType, "")) {
                            scanHandler.handleTvCode(json)
                            isHandle = true
                        } else if (ClickUtil.isEqual(scanType, "textbook")) {
                            scanHandler.unlockDevice(json)
                            isHandle = true
                        } else if (ClickUtil.isEqual(scanType, "mechanism_code")) {
                            // The code is marked as handled without any action, so the caller
                            // treats it as consumed.
                            isHandle = true
                        } else if (ClickUtil.isEqual(scanType, "exam")) {
                            scanHandler.handleTeacherCode(json)
                            isHandle = true
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return isHandle
    }

    fun registerListeners() {
        /*二维码扫描*/
        mainActivity.qrScanner.setScanListener(object : QrScanner.ScanResultListener {
            override fun onScanned(scanJson: String): Boolean {
                // The scanner receives this method's boolean unchanged, so recognition is decided
                // entirely by handleScanResult().
                return handleScanResult(scanJson, mainActivity as AppCompatActivity)
            }
        })

        //用户的聊天人员状态的
        conversationDataManager.setAuthListener(ConversationStatusListener())
        mainDataManager.setDataListener(object : UserInfoManager.WxDataCallback {
            override fun onDataLoaded(data: LibWXData.DataBean) {
                // Fallback chain: a null app_id becomes empty, and an empty one is replaced by the
                // configured app id. Both null and empty server values therefore end up stored as
                // the ProjectConfig value.
                var appId = data.app_id
                if (appId == null)
                    appId = ""
                if (TextUtils.isEmpty(appId)) {
                    appId = ProjectConfig.getInstance().wechatAppId
                }
                CommonHelper.getInstance(context).put("app_id_wx", appId)
                val beecloudAppId = data.beecloud_app_id
                // This and the next two keys store an empty string when the server value is null
                // or empty, so the stored entries are never null.
                CommonHelper.getInstance(context).put("BeeCloud_app_key", if (TextUtils.isEmpty(beecloudAppId)) "" else beecloudAppId)
                val beecloudSc = data.beecloud_sc
                CommonHelper.getInstance(context).put("BeeCloud_app_secret", if (TextUtils.isEmpty(beecloudSc)) "" else beecloudSc)
                val beecloudTest = data.beecloud_test_sc
                CommonHelper.getInstance(context).put("BeeCloud_app_test_secret", if (TextUtils.isEmpty(beecloudTest)) "" else beecloudTest)
            }

            override fun onError(failMsg: String) {
                LogUtil.error("tag", "" + failMsg)
            }
        })
        //用户的聊天咨询记录
        conversationDataManager.setReplyListener(ConversationLogListener())
        //点击身份认证
        identityAuthDialog?.setNowClickListener(object : IdCardInfoDialog.NowClickListener {
            override fun onNowClick() {
                // 跳转到个人资料界面
                Navigator.openUserProfile(context, "MainOne", 0, true, false)
            }
        })
        //活动弹窗
        activityDialog?.setListener(object : ExamDialog.ExamListener {
            // On dismiss the notification settings open, the flag is cleared and the current time
            // is saved in whole seconds as a string. Example: 1700000000123 ms is saved as
            // "1700000000". checkReviewDue() measures its one-week interval from this value.
            override fun onDismiss() {
                ClickUtil.openNotificationSettings(context)
                showActivityDialog = false
                val curTime = System.currentTimeMillis()
                val l = curTime / 1000
                val manager = UserInfoUtil.getInstance()
                manager.notificationCheckTime = "" + l
            }

            // Shows the identity dialog on top of the activity dialog, but only when
            // showIdentityAuth is set and the identity dialog is not already visible.
            override fun onShow() {
                //身份认证弹窗检测
                val dialog = identityAuthDialog
                if (showIdentityAuth && dialog != null) {
                    if (!dialog.isShowing) {
                        dialog.showDialog()
                    }
                }
            }
        })

        // 主播开黑开播权限
        liveStartManager?.let {
            it.setAnchorListener(object : LiveRequestManager.AnchorCallback {
                // Only a non-null bean with status 1 enables the new live flow. A null bean, any
                // other status or a failed request leaves isWdmLive false, so handleJump() falls
                // back to the anchor-auth check.
                override fun onSuccess(bean: UserIsAnchor.DataBean?) {
                    this@MainPresenter.isWdmLive = false
                    if (bean != null && bean.status == 1) {
                        this@MainPresenter.isWdmLive = true
                    }
                }

                override fun onFailure(failMsg: String) {
                    isWdmLive = false
                }
            })
        }

        liveManager?.let {
            it.setAnchorAuthCallback(object : LiveRoomPresenter.AnchorAuthCallback {
                override fun onSuccess(bean: AnchorAuthStatusModel.DataBean?) {
                    loadingDialog?.dismiss()
                    bean?.let {
                        // Status 0 only shows the server message. Status 2 shows the refusal
                        // dialog. Status 1 opens the start-live page. Status 5 depends on
                        // refuse_reason_status. Every other status opens the live-auth page. A
                        // null bean does nothing beyond dismissing the loading dialog.
                        when (it.live_audit_status) {
                            0 -> { // 审核中
                                ToastUtils.show(it.message)
                            }

                            2 -> { // 审核失败
                                showLiveAuthDialog(it.message, it.refuse_reason_status, it.live_audit_status)
                            }

                            1 -> { // 审核通过
                                // 跳转到开播界面
                                Navigator.openStartLive(context, "MainLive", 0)
                            }

                            5 -> { // 暂停开播
                                // With status 5, a refusal reason of 0 shows the dialog, whose
                                // confirm opens certificate upload. Any other reason goes straight
                                // to the live-auth page.
                                if (it.refuse_reason_status == 0) {
                                    showLiveAuthDialog(it.message, it.refuse_reason_status, it.live_audit_status)
                                } else {
                                    Navigator.openLiveAuth(context, "MainLive", 0)
                                }
                            }

                            else -> {
                                // 其它直接可以跳过
                                Navigator.openLiveAuth(context, "MainLive", 0)
                            }
                        }
                    }
                }

                override fun onError(failMsg: String) {
                    loadingDialog?.dismiss()
                    ToastUtils.showFail(failMsg)
                }
            })
        }

        liveStartManager?.setForetellListener(object : LiveRequestManager.ForetellCallback {
            override fun onSuccess(bean: StartLiveMyForetell.DataBean?) {
                loadingDialog?.dismiss()
                if (bean != null) {
                    Navigator.openStartLiveWithForetell(context, "MainLive", 0, bean)
                } else {
                    Navigator.openStartLive(context, "MainLive", 0)
                }
            }

            override fun onFailure(failMsg: String) {
                loadingDialog?.dismiss()
                LogUtil.error("tag", failMsg)
                Navigator.openStartLive(context, "MainLive", 0)
            }
        })
    }

    /**
     * 显示认证失败的弹窗
     */
    private fun showLiveAuthDialog(message: String, refuseReasonStatus: Int, liveAuditStatus: Int) {
        // Called with audit status 2 or 5 in this class. Confirm label: sure3 by default, sure1 or
        // sure2 for status 2 with reason 1 or 2, and sure4 for status 5 with reason 0. The confirm
        // action follows the same split. Status 5 with reason 0 opens certificate upload, and
        // status 5 with another reason does nothing. For other statuses, reason 1 opens principal
        // info, reason 2 opens certificate upload, and any other reason opens live auth.
        val dialog = ConfirmDialog(context)
        dialog.setTitleText(context!!.getString(R.string.basetxt_dtitle_tag1) + "")
        dialog.setMessage(message)
        val cancelText = context!!.getString(R.string.auth_refuse_cancel)
        var confirmText = context!!.getString(R.string.auth_refuse_sure3)
        if (liveAuditStatus == 2) {
            when (refuseReasonStatus) {
                1 -> {
                    confirmText = context!!.getString(R.string.auth_refuse_sure1)
                }
                2 -> {
                    confirmText = context!!.getString(R.string.auth_refuse_sure2)
                }
            }
        } else if (liveAuditStatus == 5) {
            if (refuseReasonStatus == 0) {
                confirmText = context!!.getString(R.string.auth_refuse_sure4)
            }
        }
        dialog.setCancelText(cancelText)
        dialog.setConfirmText(confirmText)
        dialog.setListener(object : ConfirmDialog.ConfirmListener {
            override fun onConfirm() {
                if (liveAuditStatus == 5) {
                    if (refuseReasonStatus == 0) {
                        ARouter.getInstance().build("/jduo/AFranchiseUploadCertInfoActivity")
                            .withString("JumpType", "AnchorCompleteInfo")
                            .withString("InputName", "")
                            .withString("InputCertNum", "")
                            .navigation()
                    }
                } else {
                    when (refuseReasonStatus) {
                        1 -> {
                            ARouter.getInstance().build("/jduo/AFranchisePrincipalInfoActivity")
                                    .withString("JumpType", "AnchorCompleteInfo")
                                    .navigation()
                        }
                        2 -> {
                            ARouter.getInstance().build("/jduo/AFranchiseUploadCertInfoActivity")
                                    .withString("JumpType", "AnchorCompleteInfo")
                                    .withString("InputName", "")
                                    .withString("InputCertNum", "")
                                    .navigation()
                        }
                        else -> {
                            Navigator.openLiveAuth(context, "MainLive", 0)
                        }
                    }
                }
            }

            override fun onCancel() {

            }
        })
        dialog.showDialog()
    }

    // 检查是否需要显示活动或评价弹窗
    fun checkReviewDue() {
        // 只要上次弹窗时间超过一周 则需要检测
        if (!ClickUtil.isNotificationEnabled(context)) {
            // Runs only while app notifications are disabled. When they are enabled,
            // showActivityDialog keeps whatever value it had before. With no saved check time, the
            // dialog is due at once.
            val manager = UserInfoUtil.getInstance()
            val notifyCheckTime = manager.notificationCheckTime
            if (!TextUtils.isEmpty(notifyCheckTime)) {
                val checkTime = ClickUtil.parseLong(notifyCheckTime)
                val curTime = System.currentTimeMillis()
                val interval = curTime / 1000 - checkTime
                // 7*24*60*60 = 604800 seconds. Example: saved 1700000000 and now 1700604801 gives
                // an interval of 604801, so the dialog is due. An interval of exactly 604800 is
                // not.
                showActivityDialog = interval > 7 * 24 * 60 * 60
            } else {
                showActivityDialog = true
            }
        }
    }

    // 检测是否需要显示评价和身份认证问题
    fun showPendingDialogs() {
        UiUtils.isCommonUser()
        showIdentityAuth = false
        // At most one dialog is scheduled here, and the activity dialog takes priority. The
        // identity dialog can still appear afterwards through the activity dialog's onShow
        // callback.
        if (showActivityDialog) {
            showActivityDialogDelayed()
        } else if (showIdentityAuth) {
            showIdentityAuthDelayed()
        }
        // The anchor-info request runs on every call, whichever dialog was chosen, and its
        // callback refreshes isWdmLive for later handleJump() calls.
        liveStartManager?.requestAnchorInfo()
    }

    private fun showActivityDialogDelayed() {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, such as the main thread. isShowing is checked again when the 300
        // ms delay ends, so repeated calls do not stack dialogs.
        val handler = Handler()
        handler.postDelayed({
            val dialog = activityDialog
            if (dialog != null && !dialog.isShowing) {
                dialog.showDialog()
            }
        }, 300)
    }

    private fun showIdentityAuthDelayed() {
        val handler = Handler()
        handler.postDelayed({
            val dialog = identityAuthDialog
            if (dialog != null && !dialog.isShowing) {
                dialog.showDialog()
            }
        }, 300)
    }

    /**
     * 用户设备等信息 设备型号+版本号+系统版本+系统语言+是否获取root权限
     */
    private fun sendDeviceInfo(context: Context) {
        // Builds one text report and hands it to the chat manager on every resume. Manufacturer,
        // model, brand and app version come first on one line, followed by labelled lines for
        // system version, system language and the root check.
        val manufacturer = AppUtil.getManufacturer(context)
        val model = AppUtil.getModel()
        val brand = AppUtil.getBrand()
        val version = AppUtil.getVersion()
        val systemVersion = AppUtil.getSystemVersion(context)
        val systemLanuage = AppUtil.getSystemLanguage()
        val isRootSystem = AppUtil.isRoot()
        val sb = StringBuilder()
        sb.append("").append(manufacturer).append("").append(model)
                .append("").append(brand).append("").append(version)
                .append("\n手机系统版本：").append(systemVersion).append("\n手机系统语言：")
                .append(systemLanuage).append("\n是否有root权限：")
                .append(isRootSystem)
        //发送设备信息
        conversationDataManager.sendDeviceInfo(sb.toString())
    }

    /**
     * 检测是否处在考试的过程中
     */
    private fun checkExamSignIn() {
        // Parses the saved exam JSON. Gson returns null for null or empty input, which only logs.
        // Malformed JSON throws and is caught below. The prompt is scheduled only when the saved
        // url is non-empty and the saved tchId equals the logged-in userId.
        try {
            val manager = UserInfoUtil.getInstance()
            val examSaveInfo = manager.examSaveInfo
            LogUtil.debug("当前保存的考试信息" + examSaveInfo)
            val dataBean = Gson().fromJson<TeacherSignInModel.DataBean>(examSaveInfo, TeacherSignInModel.DataBean::class.java)
            if (dataBean != null) {
                val userId = manager.userId
                LogUtil.debug("当前保存的考试信息" + dataBean.tchId + "=" + userId)
                val url = dataBean.url
                if (!TextUtils.isEmpty(url)) {
                    // 只针对当前登录的用户显示考试消息提醒
                    if (ClickUtil.isEqual(userId, dataBean.tchId)) {
                        LogUtil.debug("弹出询问窗口 考试是否结束")
                        // Posting through rootView runs the prompt on the UI thread 1000 ms later.
                        // Each resume that passes the checks posts another prompt, and
                        // showEvaluationDialog() replaces any earlier one.
                        rootView.postDelayed(object : Runnable {
                            override fun run() {
                                LogUtil.debug("弹出询问窗口")
                                showEvaluationDialog(url, context!!)
                            }
                        }, 1000)
                    }
                }
            } else {
                LogUtil.debug("当前保存的考试信息 失败")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // 显示是否继续评价
    private fun showEvaluationDialog(examTag: String, context: Context) {
        // Dismisses and drops any previous evaluation dialog, then creates a new one and keeps it
        // in evaluationDialog. At most one stays referenced, and confirming it opens examTag as a
        // web page.
        var dialog: TipDialog? = evaluationDialog
        if (dialog != null) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            dialog = null
        }
        evaluationDialog = TipDialog(context)
        dialog = evaluationDialog
        dialog!!.setMessage("你的评测还在进行中，是否继续去评测")
        dialog.setConfirmText("")
        dialog.setCancelText("")
        dialog.setCancelable(true)
        dialog.showDialog()
        dialog.setListener(ExamTagDialogListener(context, examTag))
    }

    /**
     * 处理跳转类型
     *
     * @param context
     */
    private fun handleJumpType(context: Context) {
        // Dispatches the pending jump stored in AppState. Numeric targets go through
        // ClickUtil.parseInt. After any branch, or when no type matches, all six jump fields are
        // reset, so each stored jump is handled at most once.
        val url = AppState.jumpValue
        val secondeUrl = AppState.jumpSecondValue
        if (ClickUtil.isEqual(AppState.jumpType, "jump_live_advance")) {// 跳转到直播间 - 预告页面
            // The advance page and the live room call the same router with different mode
            // arguments, 2 and 1.
            LiveRouter.openLiveAfterPermission(context, ClickUtil.parseInt(url), 2, "")
        } else if (ClickUtil.isEqual(AppState.jumpType, "jump_live_room")) {//直播预览，但是不一定已经在直播
            LiveRouter.openLiveAfterPermission(context, ClickUtil.parseInt(url), 1, "")
        } else if (ClickUtil.isEqual(AppState.jumpType, "jump_store_goods")) {//商城商品详情
            AddressNavigator.openGoodsDetail(context, "outMain", url, 0)

        } else if (ClickUtil.isEqual(AppState.jumpType, "jump_movement_home")) {//九拍首页
            Navigator.openMovementHome(context, "outMain", 0, url)

        } else if (ClickUtil.isEqual(AppState.jumpType, "jump_videoCourse_home")) {//视频课首页
            Navigator.openVideoCourseHome(context, "outMain", 0, ClickUtil.parseInt(url))

        } else if (ClickUtil.isEqual(AppState.jumpType, "jump_videoCourse_video")) {//视频播放页
            Navigator.openVideoCourseVideo(context, "outMain", 0, url, secondeUrl)

        } else if (ClickUtil.isEqual(AppState.jumpType, "jump_hlag_favour2")) {//优惠活动
            Navigator.openFavourActivity(context, "outMain", 0, AppState.jumpValue)

        } else if (ClickUtil.isEqual(AppState.jumpType, "jump_vipCoin_card")) {//vip优惠卡
            // The decoded card URL gets the token and project id appended with "&", so the stored
            // URL must already include a query string. The student-test branch below builds its
            // URL the same way.
            val cardUrl = UrlCodec.decode(AppState.jumpUrl)
            val manager = UserInfoUtil.getInstance()
            val token = manager.token
            val config = ProjectConfig.getInstance()
            Navigator.openWebPage(context, "mainAct", 0, "", "${cardUrl}&token=${token}" +
                    "&mechanism_id=${config.storedProjectId}")
        } else if (ClickUtil.isEqual(AppState.jumpType, "jump_studentTest_info")) {//学生测试专用
            val manager = UserInfoUtil.getInstance()
            Navigator.openWebPage(context, "mainAct", 0, "", "${AppState.jumpUrl}" +
                    "&school_ids=${manager.schoolIds}" +
                    "&user_id=${manager.userId}")
        }

        //跳转之后 原始参数就需要清除
        AppState.jumpExtra = ""
        AppState.jumpTag = ""
        AppState.jumpValue = ""
        AppState.jumpType = ""
        AppState.jumpSecondValue = ""
        AppState.jumpUrl = ""
    }

    /**
     * True while a web-config request is in flight. Both callbacks reset it, so a resume during
     * the request skips the fetch, and a resume after a response or failure requests again.
     */
    private var configRequested = false

    private fun requestConfigOnce() {
        if (!configRequested) {
            configRequested = true
            fetchWebConfig()
        }
    }

    private fun fetchWebConfig() {
        // The request is sent with an empty parameter map.
        val urlRequestMap = LinkedHashMap<String, String>()
        TeacherApi.instance.getWebConfig(urlRequestMap, object : RequestClient.SuccessCallback {
            // A plain helper on the anonymous callback, reached only from responseSuccess(). That
            // cast throws ClassCastException if the response is not a WebConfigModel.
            fun onWebConfig(model: WebConfigModel) {
                configRequested = false
                if (model.code == 0) {
                    val data = model.data
                    if (data != null) {
                        // Every null URL or protocol field is stored as an empty string, so
                        // readers of GlobalInfoUtil get non-null values.
                        GlobalInfoUtil.getInstanceLazy().let {
                            it.webApplyUrl = data.getApplyUrl() ?: ""
                            it.webAgreementProtocol = data.getAgreementProtocol() ?: ""
                            it.webCourseWareUrl = data.getCoursewareUrl() ?: ""
                            it.webCourseWarePackageUrl = data.courseware_package ?: ""
                            it.webHomeworkUrl = data.getHomeworkUrl() ?: ""
                            it.webInvitedUrl = data.getInvitedUrl() ?: ""
                            it.webPrivacyProtocol = data.getPrivacyProtocol() ?: ""
                            it.webSchoolUrl = data.getSchoolUrl() ?: ""
                            it.webServiceProtocol = data.getServiceProtocol() ?: ""
                            it.webUploadVideoProtocol = data.getUploadVideoProtocol() ?: ""
                            it.webUserPayProtocol = data.getUserPayProtocol() ?: ""
                            it.webWithdrawalProtocol = data.getWithdrawalProtocol() ?: ""

                            it.nineBeatsPrivacyProtocol = data.getNineBeatsPrivacyProtocol() ?: ""
                            it.nineBeatsServiceProtocol = data.getNineBeatsServiceProtocol() ?: ""
                            it.nineBeatsUploadVideoProtocol = data.getNineBeatsUploadVideoProtocol() ?: ""
                            it.nineBeatsUserPayProtocol = data.getNineBeatsUserPayProtocol() ?: ""
                        }

                        // The version check runs only for code 0 with non-null data. A non-zero
                        // code is just logged.
                        val bean = data.getAndroidVersion()
                        checkAppVersion(bean)
                    }
                } else {
                    Logger.logDebug(model.code.toString() + " " + model.message)
                }
            }

            override fun responseSuccess(o: Any) {
                onWebConfig(o as WebConfigModel)
            }
        }, object : RequestClient.FailCallback {
            override fun responseFail(resultCode: Int, message: String) {
                configRequested = false
                Logger.logError(resultCode.toString() + "" + message)
            }
        })
    }

    /**
     * 检测数据版本和更新相关
     */
    private fun checkAppVersion(bean: AndroidVersionBean?) {
        // No dialog is shown when the bean is null, when the download URL is null or empty, or
        // when the version string is not an integer. Example: "105" against versionCode 104 shows
        // the dialog, "104" does not, and "1.0.5" makes toIntOrNull return null, which ends the
        // check.
        if (bean != null) {
            val curAppVersion = AppUtil.getVersionCode(context)
            val controlVersion = if (bean.version == null) "" else bean.version
            val controlImposedUpdate = bean.imposed_upddate
            val controlMessage = if (bean.message == null) "" else bean.message
            val controlDownloadUrl = if (bean.down_url == null) "" else bean.down_url
            Logger.logDebug("appUpdate", "curAppVersion:" + curAppVersion +
                    " controlVersion:" + controlVersion +
                    " controlImposedUpdate:" + controlImposedUpdate + " controlMessage:" + controlMessage +
                    " controlDownloadUrl:" + controlDownloadUrl
            )
            if (controlDownloadUrl.isEmpty()) {
                return
            }

            if ((controlVersion.toIntOrNull() ?: return) > curAppVersion) {
                // 更新提示 需要更新
                showAppUpdateDialog(controlMessage, controlImposedUpdate, controlDownloadUrl)
            }
        }
    }

    private fun showAppUpdateDialog(message: String, imposedUpdate: Int, downUrl: String) {
        // Skips the dialog while the activity is finishing, because its window is being torn down.
        if (mainActivity.isFinishing)
            return
        // Only imposed_upddate == 1 makes the update mandatory. Any other value shows an update
        // the user can skip.
        AppUpdateD(mainActivity as AppCompatActivity)
                .setDownloadUrl(downUrl)
                .setUpdateInfo(message)
                .setForceUpdate(imposedUpdate == 1).showDialog()
    }

    fun refreshData() {
        // Asks the user-info manager to fetch notices. The result goes to that manager's own
        // listeners.
        mainDataManager.fetchNotice()
    }

    fun onClick(view: View?) {

    }

    /**
     * flag and index are ignored. Actions other than camera_scan and msg_notice do nothing, and
     * camera_scan only requests permissions, leaving scanning to the scanner.
     */
    fun handleMenuAction(action: String?, flag: Boolean?, index: Int) {
        if (ClickUtil.isEqual(action, "camera_scan")) {
            mainActivity.qrScanner.requestScanPermissions()
        } else if (ClickUtil.isEqual(action, "msg_notice")) {
            Navigator.openMessageNotice(context, "main", 0)
        }
    }

    /**
     * When both page and jumpType are empty, the home fragment refreshes, which needs
     * mainFragmentFind to be assigned. MainLive and MainShop go through ARouter paths. Any other
     * page is ignored.
     */
    fun handleJump(jumpType: String?, page: String?) {
        if (ClickUtil.isEqual("", page)) {
            if (ClickUtil.isEqual("", jumpType)) {
                mainFragmentFind.refreshContent()
            }
        } else if (ClickUtil.isEqual("MainLive", page)) {
            val router = ARouter.getInstance()
            router.build("/jduo/MainLive").navigation()
        } else if (ClickUtil.isEqual("MainShop", page)) {
            val router = ARouter.getInstance()
            router.build("/jduo/MainShop").navigation()
        } else if (ClickUtil.isEqual("MainLivePlay", page)) {
            // 检测是否开启了开黑开播 如果开启之后就不用请求
            if (isWdmLive) {
                // isWdmLive stays false until requestAnchorInfo answers with status 1. Until then,
                // this always takes the anchor-auth path and its audit-status handling. When true,
                // the foretell callback opens start-live with or without a foretell.
                liveStartManager?.requestForetell()
            } else {
                liveManager?.loadAnchorAuthStatus()
            }
        }
    }

    fun onDestroy() {

    }

    /**
     * 客服状态
     */
    class ConversationStatusListener : ChatManager.ChatAuthListener {
        /**
         * Mirrors the customer-service flag into both UserInfoUtil and GlobalInfoUtil so that
         * readers of either see the same state. onDisable clears both.
         */
        override fun onEnable() {
            val manager = UserInfoUtil.getInstance()
            manager.isServer = true
            val infoUtil = GlobalInfoUtil.getInstanceLazy()
            infoUtil.isCustomerServiceExecutive = true
        }

        /**
         * Sets both flags back to false. A failure in onFailure only logs and changes neither
         * flag.
         */
        override fun onDisable() {
            val manager = UserInfoUtil.getInstance()
            manager.isServer = false
            val infoUtil = GlobalInfoUtil.getInstanceLazy()
            infoUtil.isCustomerServiceExecutive = false
        }

        override fun onFailure(failMsg: String) {
            LogUtil.error("tag", "" + failMsg)
        }
    }

    /**
     * 客服对话记录
     */
    class ConversationLogListener : ChatManager.ChatReplyListener {
        /**
         * The refresh signal is only logged, with an empty message, and no data is reloaded here.
         */
        override fun onRefresh() {
            LogUtil.error("tag", "")
        }

        override fun onFailure(failMsg: String) {
            LogUtil.error("tag", "" + failMsg)
        }
    }

    /**
     * 继续评价同意的操作
     */
    class ExamTagDialogListener(private val context: Context, private val examTag: String) : TipDialog.TipListener {

        /**
         * Opens the saved exam url as a web page. Cancel does nothing, so the saved exam info
         * stays and the prompt returns on a later resume.
         */
        override fun onConfirm() {
            Navigator.openWebPage(context, "toExamTag", 0, "", examTag)
        }

        override fun onCancel() {

        }
    }
}
