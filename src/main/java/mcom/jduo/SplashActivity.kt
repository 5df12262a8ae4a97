/*
 * Runs the launch screen. It checks a stored privacy consent flag, starts third-party SDKs and
 * local tables, then shows either the guide pages or a locally cached ad with a countdown before
 * routing to login or to the main page. The view tree is built in code by createContentView and
 * buildAdViews as three full-screen layers: splash image, ad area and guide. The show*Layout
 * methods switch between these layers. Control enters at initLoadingData, goes through startApp,
 * setupListeners and checkGuideStatus, and AdTvManager callbacks then pick an ad view and start a
 * CountdownTimer. The countdown's end, the skip label or an ad click sets the shared adSkipped
 * flag and calls navigateNext, which either opens login or verifies the token before opening the
 * main page.
 */
package mcom.jduo

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.prefs.UserPrefs
import app.sdk.SdkSwitch
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocationClient
import com.amap.api.services.core.ServiceSettings
import com.dorlelor.config.ProjectConfig
import com.dorlelor.utils.ClickUtils
import com.dorlelor.tools.TrackPlayer
import com.dorlelor.tools.common.CountdownTimer
import com.dorlelor.tools.common.ViewRecycler
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.dorlelor.views.mvideos.CommonVideoPlayer
import com.talvalio.manager_common.AdTvManager
import com.telrano.module_im.chat.IMManager
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.config.ExpressCompanyConfig
import com.valtarex.dao.BaoMingRecordDao
import com.valtarex.dao.LiveCoverRecordDao
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.dao.VideoPlayRecordDao
import com.talvalio.localcache.LocalMusicDao
import com.talvalio.localcache.LocalMusicDao2
import app.courseware.db.CourseWareLocalDao
import com.valtarex.net.AccountApi
import com.valtarex.utils.ParamsUtil
import app.display.PrefsHelper
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.viewd.PrivacyDialog
import com.google.gson.Gson
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.push.HmsMessaging
import com.daldavel.MGuideLayout
import com.umeng.commonsdk.UMConfigure
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.FileUtils
import com.zalrabex.billing.utils.ToastUtils
import com.talletia.zgtclive.api.LiveLocalStore
import com.talletia.zgtclive.router.LiveRouter
import com.talletia.zgtclive.util.LivePrefs
import java.io.File

/**
 * Registered with ARouter under this path, so it can be opened by route; a "from" extra on that
 * intent is read in initLoadingData.
 */
@Route(path = "/jduo/splash")
class SplashActivity : BaseActivity() {
    /**
     * The view fields below are assigned in createContentView and buildAdViews; reading any of
     * them earlier throws UninitializedPropertyAccessException, as with every lateinit property.
     */
    private lateinit var mSplashLayout: BaseImageView
    private lateinit var mAdLayout: RelativeLayout
    private lateinit var mGuidLayout: MGuideLayout
    private lateinit var adBtmLogo: ImageView
    private lateinit var adImage: ImageView
    private lateinit var adGif: ImageView
    private lateinit var adVideo: CommonVideoPlayer
    private lateinit var adCountdown: TextView
    private lateinit var tvThirdTip: AppCompatTextView
    /**
     * Assigned only in startApp, after consent is stored, and before setupListeners registers its
     * callback on it.
     */
    private lateinit var adTvManager: AdTvManager

    /**
     * The countdown's onFinish, the skip label and onAdClicked each check this first and set it.
     * Once any of them, or checkGuideStatus's direct route, has run, the others no longer call
     * navigateNext.
     */
    private var adSkipped = false
    /**
     * Replaced by startCountdown, which cancels the previous timer first. Set to null by
     * releaseAdResources.
     */
    private var countDownTimer: CountdownTimer? = null
    /**
     * Keeps verifyToken to one request at a time; both the success and the failure callback reset
     * it.
     */
    private var verifying = false
    /**
     * Taken from the "from" extra. Empty means a normal launch and adds NeedShowUpdate to the next
     * route. A non-empty value skips the ads, and "ToLogin" forces the login page.
     */
    private var fromPage = ""

    /** 初始化第三方SDK */
    private fun initSdks() {
        LiveRouter.init(applicationContext)
        // The three collection switches are set before UMConfigure.init, so the SDK is initialised
        // with them already off; the app key and channel come from ProjectConfig settings.
        UMConfigure.enableImeiCollection(false)
        UMConfigure.enableImsiCollection(false)
        UMConfigure.enableIccidCollection(false)
        val rt = ProjectConfig.getInstance().getSettings()
        UMConfigure.init(applicationContext, rt.getUmengAppKey(), rt.getChannel(), 1, null)

        // The AMap privacy show and agree calls, for the search and the location SDK each, are made
        // before any AMap service is used.
        ServiceSettings.updatePrivacyShow(this, true, true)
        ServiceSettings.updatePrivacyAgree(this, true)
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
        SdkSwitch.setEnabled(true)
        // Enables automatic HMS push initialisation with the application context, so it is not
        // tied to this activity.
        HmsMessaging.getInstance(applicationContext).setAutoInitEnabled(true)
        HmsInstanceId.getInstance(applicationContext)
    }

    /**
     * Any exception from the player is printed and swallowed. In the video branch the countdown is
     * started before this call, so it still ends and navigates.
     */
    private fun playLocalVideoFile(videoPath: String) {
        try {
            adVideo.visibility = View.VISIBLE
            adVideo.setVideoPath(videoPath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 显示广告内容区域，隐藏其它区域 */
    private fun showAdLayout() {
        // Every ad child is hidden here so that onAdDownloaded turns on only the one it needs. The
        // logo is INVISIBLE rather than GONE, so it keeps its height and the ad container laid out
        // ABOVE it keeps its size.
        mSplashLayout.visibility = View.GONE
        mAdLayout.visibility = View.VISIBLE
        mGuidLayout.visibility = View.GONE
        adCountdown.visibility = View.GONE
        adImage.visibility = View.GONE
        adGif.visibility = View.GONE
        adVideo.visibility = View.GONE
        adBtmLogo.visibility = View.INVISIBLE
    }

    /**
     * 设置广告logo区域的图片
     * copeyright：为"0"时隐藏logo
     * copyRightContent：logo图片地址
     */
    private fun setBottomLogo(copeyright: String, copyRightContent: String) {
        if (ClickUtils.isEqual("0", copeyright)) {
            adBtmLogo.visibility = View.GONE
        } else {
            adBtmLogo.visibility = View.VISIBLE
            // The width passed is the view's current laid-out width, which is 0 before the first
            // layout pass.
            ImageLoader2.loadImage(
                activityContext,
                adBtmLogo,
                copyRightContent,
                adBtmLogo.width,
                R.drawable.ad_c_duolaixue
            )
        }
    }

    /** 显示引导页区域，隐藏其它区域 */
    private fun showGuideLayout() {
        mSplashLayout.visibility = View.GONE
        mAdLayout.visibility = View.GONE
        mGuidLayout.visibility = View.VISIBLE
    }

    /** 显示开屏区域，隐藏其它区域 */
    private fun showSplashLayout() {
        mSplashLayout.visibility = View.VISIBLE
        mAdLayout.visibility = View.GONE
        mGuidLayout.visibility = View.GONE
    }

    /** 显示隐私政策弹框 */
    private fun showPrivacyDialog() {
        // On agree, the consent flag is stored and startApp runs again, now passing its check. On
        // disagree, the activity finishes without any SDK being started.
        val dialog = PrivacyDialog(activityContext)
        dialog.setListener(object : PrivacyDialog.Listener {
            override fun onAgree(dialog: PrivacyDialog) {
                dialog.dismiss()
                // This must be written before startApp, because startApp reads this key and would
                // reopen the dialog if it were still false.
                PrefsHelper.getInstance(activityContext).putValue("SP_UseAgree", true)
                startApp()
            }

            override fun onDisagree(dialog: PrivacyDialog) {
                finish()
            }
        })
        dialog.show()
    }

    /** 启动页倒计时 */
    private fun startCountdown(duration: Int, isShowSkip: Boolean) {
        // Cancelling first stops two timers from both reaching onFinish. For example, onLocalError
        // starts a 1000 ms timer and then calls showAds, which can lead to onAdDownloaded starting
        // another.
        countDownTimer?.cancel()
        // Every caller passes the duration in milliseconds (time * 1000 or 1000), with a tick
        // every 1000.
        countDownTimer = CountdownTimer(duration, 1000L)
        // Countdown is a nested, not inner, class that holds the activity explicitly; the timer is
        // cancelled in releaseAdResources when the activity is destroyed.
        countDownTimer?.setCallback(Countdown(isShowSkip, this@SplashActivity))
        countDownTimer?.start()
    }

    /** 正式启动APP */
    private fun startApp() {
        // Until consent is stored, startApp only shows the dialog, so no SDK, table or ad work
        // runs before the user agrees.
        val isUseAgree = PrefsHelper.getInstance(activityContext).getBoolean("SP_UseAgree", false)
        if (!isUseAgree) {
            showPrivacyDialog()
            return
        }
        initSdks()
        val expressConfig = ExpressCompanyConfig
        expressConfig.loaded = false
        // The local message store is emptied on every start that reaches this point.
        MsgLocalDbManager.instance.clearAll()
        BaoMingRecordDao.instance.createTable()
        LiveCoverRecordDao.instance.createTable()
        VideoPlayRecordDao.instance.createTable()
        // the downloads' tables (teaching materials, music), as the other version's splash makes them
        LocalMusicDao.getInstance(this).createTable()
        LocalMusicDao2.getInstance(this).createTable()
        CourseWareLocalDao.getInstance(this).createTable()
        // Reset on each start; onAdClicked sets it to true when the user taps the ad.
        expressConfig.updating = false
        // The order matters here. The manager must exist before setupListeners sets its callback,
        // and that callback must be in place before checkGuideStatus loads and shows ads, or the
        // ad results would go unheard.
        adTvManager = AdTvManager()
        setupListeners()
        checkGuideStatus()
    }

    /** 跳转登录页面 */
    private fun goToLogin(isShowLoginTip: Boolean) {
        // isLogin carries the caller's flag. The guide's register button passes false, and every
        // other path passes true.
        val router = ARouter.getInstance()
            .build("/login/userLogin")
            .withBoolean("isLogin", isShowLoginTip)
        // NeedShowUpdate is added only on a normal launch. A launch with any "from" value leaves
        // it out.
        if (TextUtils.isEmpty(fromPage)) {
            router.withBoolean("NeedShowUpdate", true)
        }
        // The splash finishes right after navigating, so back does not return to it.
        router.navigation()
        finish()
    }

    /** 跳转主页面 */
    private fun goToMain() {
        // Same NeedShowUpdate rule as goToLogin.
        val router = ARouter.getInstance().build("/jduo/main")
        if (TextUtils.isEmpty(fromPage)) {
            router.withBoolean("NeedShowUpdate", true)
        }
        router.navigation()
        finish()
    }

    /** 根据登录状态跳转登录页或校验token */
    private fun navigateNext() {
        // The checks run in this order: a "ToLogin" origin, then a missing token, then a missing
        // uid or IM token, each ending at login. Only when all are present is the token checked
        // with the server. For example, a token with an empty imToken goes straight to login
        // without a request.
        val session = UserSession.getInstance()
        val token = session.getUserToken()
        Logger.i("splash", "用户是否登录:${token.isNotEmpty()}  from:$fromPage")

        if (fromPage == "ToLogin") {
            // Caches are cleared only when a token exists, so a logged-out user reaching here with
            // "ToLogin" just sees login.
            if (token.isNotEmpty()) clearUserCaches()
            goToLogin(true)
            return
        }

        if (token.isEmpty()) {
            goToLogin(true)
            return
        }

        val uid = session.getUid()
        val imToken = session.getImToken()
        Logger.i("splash", "uid:$uid  imToken:${!TextUtils.isEmpty(imToken)}")

        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(imToken)) {
            goToLogin(true)
            return
        }

        verifyToken()
    }

    private fun verifyToken() {
        Logger.d("splash", "Splash to verifyToken")

        if (verifying) return
        verifying = true

        // The UI work in both callbacks is wrapped in runOnUiThread, which runs it at once when
        // already on the main thread and posts it otherwise.
        AccountApi.verifyToken(
            { response ->
                verifying = false
                // On code 200 the whole response is serialised with Gson and saved as the user
                // info before main opens. Any other code shows the server message, clears the user
                // info and goes to login.
                if (response.code == 200) {
                    val json = Gson().toJson(response)
                    UserSession.getInstance().saveUserInfo(json)
                    runOnUiThread { goToMain() }
                } else {
                    runOnUiThread {
                        ToastUtils.show(response.message)
                        UserSession.getInstance().clearUserInfo()
                        goToLogin(true)
                    }
                }
            },
            { _, err ->
                verifying = false
                runOnUiThread {
                    ToastUtils.show(err)
                    UserSession.getInstance().clearUserInfo()
                    goToLogin(true)
                }
            }
        )
    }

    /** 清除更新包缓存 */
    private fun clearUpdateCache() {
        try {
            // The deleted directory is <app cache dir>/DTCache/UpApk, and this runs on every
            // launch.
            val cachePath =
                FileUtils.getAppCacheDir(activityContext) + File.separator + "DTCache" + File.separator + "UpApk"
            if (cachePath.isNotEmpty()) FileUtils.deleteDir(cachePath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 释放广告相关资源 */
    private fun releaseAdResources() {
        // This runs from onDestroy. The timer is nulled after cancel so a second
        // call skips it. The catch also covers adTvManager not yet being set while the privacy
        // dialog is open.
        try {
            adVideo.release()
            // Destroying the activity cancels the countdown, so its onFinish does not navigate.
            countDownTimer?.let {
                it.cancel()
                countDownTimer = null
            }
            // Clearing the callback stops late ad results from touching the views of a destroyed
            // activity.
            adTvManager.setCallback(null)
            ViewRecycler.recycle(adImage)
            System.gc()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This resets the logged-in state: the session, audio playback, live-module state and session
     * id, user prefs, and the project id. It runs for a "ToLogin" launch with a token and whenever
     * the guide has not been finished.
     */
    private fun clearUserCaches() {
        UserSession.getInstance().clearSession()
        TrackPlayer.getInstance().stop()
        LiveLocalStore.clearLocalState()
        LivePrefs.saveSessId("")
        UserPrefs.getInstance().clearAll()
        ProjectConfig.getInstance().saveProjectId("10")
    }

    /**
     * This is the entry point. It reads the extras, clears the update cache, settles consent, and
     * then either finishes or calls startApp.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        intent?.let {
            fromPage = it.getStringExtra("from") ?: ""
            val liveExt = it.getStringExtra("liveExt") ?: ""
            // A non-empty liveExt is stored as a key/value pair in Dimens' static fields.
            if (liveExt.isNotEmpty()) {
                Logger.log("我能收到离线消息$liveExt")
                Dimens.liveExtKey = "liveExt"
                Dimens.liveExtValue = liveExt
            }
        }
        clearUpdateCache()

        // A stored token counts as earlier consent. For example, with a token present and the flag
        // false, the flag becomes true and startApp goes on without showing the dialog.
        val token = UserSession.getInstance().getUserToken()
        val isUseAgree = PrefsHelper.getInstance(activityContext).getBoolean("SP_UseAgree", false)
        if (!isUseAgree && token.isNotEmpty()) PrefsHelper.getInstance(activityContext)
            .putValue("SP_UseAgree", true)

        Logger.i("splash", "ZGTCAPP当前不是启动界面,结束掉他  isTaskRoot:$isTaskRoot")
        // isTaskRoot is false when this activity is not the first in its task. It then finishes
        // unless ExpressCompanyConfig.loaded is true.
        if (!isTaskRoot) {
            if (!ExpressCompanyConfig.loaded) {
                Logger.i("splash", "ZGTCAPP当前不是启动界面,结束掉他")
                finish()
            } else {
                Logger.i("splash", "ZGTCAPP正常启动")
                startApp()
            }
        } else {
            Logger.i("splash", "ZGTCAPP正常启动")
            startApp()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy, so the timer, video and ad callback are released last.
        releaseAdResources()
    }

    override fun onStart() {
        super.onStart()
        val session = UserSession.getInstance()
        val userIM2Login = System.currentTimeMillis() - session.getLastImLoginTime()
        Logger.w("ImLogin", "dealIMLogin()  dis:$userIM2Login")
        // The limit is 1000L * 60 * 60 * 24 * 90 = 7,776,000,000 ms, which fits only because the
        // 1000L makes it a Long; as an Int it would overflow past 2,147,483,647.
        if (userIM2Login > 1000L * 60 * 60 * 24 * 90) {
            // 超过90天未登录IM
            IMManager.getInstance().logoutIM2("")
            session.setImUserToken("")
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Timer listener. It shows and updates the skip label only when isShowCountdown is true, and
     * navigates when the time runs out unless the user already skipped.
     */
    private class Countdown(
        private val isShowCountdown: Boolean,
        private val activity: SplashActivity
    ) : CountdownTimer.Listener {
        override fun onTick(millisUntilFinished: Long) {
            if (isShowCountdown) {
                try {
                    // Integer division truncates. For example, 4999 ms left shows "跳过 4".
                    val strTime = "跳过 ${(millisUntilFinished / 1000L).toInt()}"
                    activity.adCountdown.text = strTime
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * The label becomes visible only here. onAdClicked needs it visible, so ad taps do nothing
         * on the no-label countdown started by onLocalError.
         */
        override fun onStart() {
            if (isShowCountdown) activity.adCountdown.visibility = View.VISIBLE
        }

        override fun onFinish() {
            if (!activity.adSkipped) {
                // The flag is set before navigating, so a skip tap arriving later does nothing.
                activity.adSkipped = true
                activity.navigateNext()
            }
        }
    }

    /** 已完成引导则加载广告（或直接跳转），否则显示引导页 */
    private fun checkGuideStatus() {
        val isFinishGuide = UserSession.getInstance().isGuideFinished()
        Logger.i("splash", "getGuideStatus： $isFinishGuide")
        if (isFinishGuide) {
            // A launch with any "from" value goes straight to navigateNext without loading ads.
            if (fromPage.isNotEmpty()) {
                adSkipped = true
                navigateNext()
                return
            }
            // 看本地广告
            Logger.i("splash", "开始获取本地广告")
            // Loading comes before showing. Results arrive through the callback set in
            // setupListeners, on onAdDownloaded or onLocalError.
            adTvManager.loadLocalAds()
            adTvManager.showAds()
        } else {
            clearUserCaches()
            showGuideLayout()
        }
    }

    private fun setupListeners() {
        // Both buttons mark the guide as shown; register opens login with isLogin false, and login
        // opens it with true.
        mGuidLayout.setListener(object : MGuideLayout.GuideListener {
            override fun onRegister() {
                UserSession.getInstance().markGuideShown()
                goToLogin(false)
            }

            override fun onLogin() {
                UserSession.getInstance().markGuideShown()
                goToLogin(true)
            }
        })

        // The ad area and the tip text share one handler. onAdDownloaded makes only one of them
        // clickable, depending on contentType.
        mAdLayout.setOnClickListener { onAdClicked() }
        tvThirdTip.setOnClickListener { onAdClicked() }

        adCountdown.setOnClickListener {
            // Taps that ClickUtils.isFastClick(500) reports as fast are ignored, as are taps after
            // the splash has already moved on.
            if (!ClickUtils.isFastClick(500) && !adSkipped) {
                adSkipped = true
                navigateNext()
            }
        }

        adTvManager.setCallback(object : AdTvManager.Callback {
            // This is only logged. The screen is left as it is, and no countdown is started here.
            override fun onNetError(code: Int, err: String) {
                Logger.e("splash", "广告下载 failNet${code}内容=:$err")
            }

            override fun onLocalError(code: Int, err: String) {
                Logger.e("splash", "广告下载 failLocal err=${err}code=${code}")
                // This falls back to the splash image with a 1000 ms countdown and no skip label,
                // then asks the manager to show ads again.
                runOnUiThread {
                    showSplashLayout()
                    startCountdown(1000, false)
                    adTvManager.showAds()
                }
            }

            override fun onAdDownloaded(
                time: Int,
                type: String,
                copeyright: String,
                copyRightContent: String,
                path: String,
                content: String,
                contentType: String,
                isShow: Boolean
            ) {
                runOnUiThread {
                    Logger.i("splash", "广告下载完成 path=$path type=$type time=$time content=$content contentType$contentType isShow$isShow")
                    showAdLayout()

                    // The ad's content and contentType are recorded in ExpressCompanyConfig's
                    // static fields.
                    val expressConfig = ExpressCompanyConfig
                    expressConfig.lastCompanyName = content
                    expressConfig.lastCompanyCode = contentType

                    // For "h5" ads only the tip text takes clicks. For any other contentType the
                    // whole ad area does, and the tip is hidden.
                    if (contentType == "h5") {
                        mAdLayout.isClickable = false
                        tvThirdTip.isClickable = true
                        tvThirdTip.visibility = View.VISIBLE
                    } else {
                        mAdLayout.isClickable = true
                        tvThirdTip.isClickable = false
                        tvThirdTip.visibility = View.GONE
                    }

                    when {
                        // A branch is taken only for a known type with time > 0. For example, type
                        // "image" with time 3 shows the image with a 3000 ms skip countdown. Time
                        // 0 or any other type falls to the splash image with a 1000 ms countdown.
                        ClickUtils.isEqual(type, "image") && time > 0 -> {
                            adImage.visibility = View.VISIBLE
                            setBottomLogo(copeyright, copyRightContent)
                            startCountdown(time * 1000, true)
                            ImageLoader2.loadFile(
                                activityContext,
                                adImage,
                                File(path),
                                com.talvalio.R.drawable.zhanwei_juxingv
                            )
                        }
                        ClickUtils.isEqual(type, "gif") && time > 0 -> {
                            adGif.visibility = View.VISIBLE
                            setBottomLogo(copeyright, copyRightContent)
                            startCountdown(time * 1000, true)
                            ImageLoader2.loadGif(activityContext, path, adGif)
                        }
                        // The video view is not shown here because playLocalVideoFile sets its
                        // visibility itself.
                        ClickUtils.isEqual(type, "video") && time > 0 -> {
                            setBottomLogo(copeyright, copyRightContent)
                            startCountdown(time * 1000, true)
                            playLocalVideoFile(path)
                        }
                        else -> {
                            mSplashLayout.visibility = View.VISIBLE
                            startCountdown(1000, true)
                        }
                    }
                }
            }
        })
    }

    override fun createContentView(): View {
        val UIUtil = ParamsUtil.getLazyInstance()
        // One map is passed to every layout call, and entries put into it are never removed, so
        // each later call receives every rule added before it.
        val rules = HashMap<Int, Int>()

        val rootLayout = BaseRelativeLayout(activityContext)
        rootLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootLayout.setBackgroundColor(Color.WHITE)

        mSplashLayout = BaseImageView(activityContext)
        // Ids come from hashCode so other views can refer to them, as the ABOVE rule in
        // buildAdViews does with adBtmLogo.id.
        mSplashLayout.id = mSplashLayout.hashCode()
        UIUtil.setRelativeRulesOnly(
            mSplashLayout, UIUtil.matchParent(), UIUtil.matchParent(), rules
        )
        mSplashLayout.scaleType = ImageView.ScaleType.CENTER_CROP
        mSplashLayout.setImageResource(R.drawable.splash_start)
        rootLayout.addView(mSplashLayout)

        mAdLayout = RelativeLayout(activityContext)
        mAdLayout.id = mAdLayout.hashCode()
        UIUtil.setRelativeRulesOnly(
            mAdLayout, UIUtil.matchParent(), UIUtil.matchParent(), rules
        )
        rootLayout.addView(mAdLayout)
        mAdLayout.visibility = View.GONE

        buildAdViews(UIUtil, rules)

        mGuidLayout = MGuideLayout(this)
        mGuidLayout.id = mGuidLayout.hashCode()
        UIUtil.setRelativeRulesOnly(
            mGuidLayout, UIUtil.matchParent(), UIUtil.matchParent(), rules
        )
        rootLayout.addView(mGuidLayout)
        mGuidLayout.visibility = View.GONE

        return rootLayout
    }

    private fun buildAdViews(
        UIUtil: ParamsUtil,
        rules: HashMap<Int, Int>
    ) {
        adBtmLogo = BaseImageView(activityContext)
        adBtmLogo.id = adBtmLogo.hashCode()
        // The logo is pinned to the bottom with a height of shortSide * 0.293; for example, a 1080
        // px short side gives 316 px.
        rules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        UIUtil.setRelativeRules(
            adBtmLogo, UIUtil.matchParent(),
            (UIUtil.shortSide * 0.293f).toInt(), UIUtil.undefinedValue(),
            UIUtil.undefinedValue(), UIUtil.undefinedValue(), UIUtil.undefinedValue(), rules
        )
        adBtmLogo.scaleType = ImageView.ScaleType.CENTER_CROP
        adBtmLogo.setImageResource(R.drawable.ad_c_duolaixue)
        mAdLayout.addView(adBtmLogo)
        adBtmLogo.visibility = View.INVISIBLE

        val adContainer = BaseRelativeLayout(activityContext)
        // The ad container fills the space above the logo, and the image, gif, video and skip
        // label are placed inside it.
        rules.put(RelativeLayout.ABOVE, adBtmLogo.id)
        UIUtil.setRelativeRules(
            adContainer, UIUtil.matchParent(), UIUtil.matchParent(), UIUtil.undefinedValue(),
            UIUtil.undefinedValue(), UIUtil.undefinedValue(), UIUtil.undefinedValue(), rules
        )
        mAdLayout.addView(adContainer)

        adImage = BaseImageView(activityContext)
        UIUtil.setRelativeRules(
            adImage, UIUtil.matchParent(), UIUtil.matchParent(), UIUtil.undefinedValue(),
            UIUtil.undefinedValue(), UIUtil.undefinedValue(), UIUtil.undefinedValue(), rules
        )
        adImage.scaleType = ImageView.ScaleType.CENTER_CROP
        adContainer.addView(adImage)
        adImage.visibility = View.GONE

        adGif = BaseImageView(activityContext)
        UIUtil.setRelativeRules(
            adGif, UIUtil.matchParent(), UIUtil.matchParent(), UIUtil.undefinedValue(),
            UIUtil.undefinedValue(), UIUtil.undefinedValue(), UIUtil.undefinedValue(), rules
        )
        adGif.scaleType = ImageView.ScaleType.CENTER_CROP
        adContainer.addView(adGif)
        adGif.visibility = View.GONE

        adVideo = CommonVideoPlayer(activityContext, true, false)
        UIUtil.setRelativeRules(
            adVideo, UIUtil.matchParent(), UIUtil.matchParent(),
            UIUtil.undefinedValue(), UIUtil.undefinedValue(),
            UIUtil.undefinedValue(), UIUtil.undefinedValue(), rules
        )
        adContainer.addView(adVideo)
        adVideo.setDoTimeTask(false)
        adVideo.visibility = View.GONE

        adCountdown = TextView(activityContext)
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        UIUtil.setRelativeRules(
            adCountdown, UIUtil.wrapContent(), UIUtil.getHeightPx(60f),
            UIUtil.undefinedValue(), UIUtil.getHeightPx(60f),
            UIUtil.getWidthPx(40f), UIUtil.undefinedValue(), rules
        )
        // Both the TextView minimum and the View minimum are set, so the skip label stays at least
        // this wide whatever the text.
        adCountdown.minWidth = UIUtil.getWidthPx(133f)
        adCountdown.minimumWidth = UIUtil.getWidthPx(133f)
        adCountdown.gravity = Gravity.CENTER
        adCountdown.setPadding(
            UIUtil.getWidthPx(30f),
            0,
            UIUtil.getWidthPx(30f),
            0
        )
        adCountdown.setTextColor(ThemeColors.getColorWhite())
        adCountdown.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtil.scaleHeight(28f))

        val drawable = CommonUtils.createPressedDrawable(
            0x80000000.toInt(),
            0xFF868FBF.toInt(),
            UIUtil.scaleHeight(4f)
        )
        adCountdown.background = drawable
        adContainer.addView(adCountdown)
        adCountdown.visibility = View.GONE

        val padding = UIUtil.getWidthPx(23f)
        val paddingHeight = UIUtil.getHeightPx(15f)
        val corners = UIUtil.scaleHeight(33f)
        tvThirdTip = AppCompatTextView(activityContext)
        tvThirdTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtil.scaleHeight(39f))
        tvThirdTip.setTextColor(Color.WHITE)
        rules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        rules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        UIUtil.setRelativeRules(
            tvThirdTip, UIUtil.wrapContent(), UIUtil.wrapContent(),
            UIUtil.undefinedValue(), UIUtil.undefinedValue(),
            UIUtil.undefinedValue(), (UIUtil.shortSide * 0.35f).toInt(), rules
        )
        tvThirdTip.setPadding(padding, paddingHeight, padding, paddingHeight)
        tvThirdTip.background = CommonUtils.createPressedDrawable(
            ThemeColors.getColorTransparent(),
            ThemeColors.getColorTransparent(),
            corners
        )
        // The tip is shown only for "h5" ads, where it is the only clickable part.
        tvThirdTip.text = "点击跳转至详情页或第三方应用"
        mAdLayout.addView(tvThirdTip)
        tvThirdTip.visibility = View.GONE
    }

    /** 倒计时显示时点击广告，跳过倒计时并进入下一步 */
    private fun onAdClicked() {
        val expressConfig = ExpressCompanyConfig
        // Taps count only while the skip label is visible and the splash has not moved on, so a
        // tap cannot navigate twice or during the no-label fallback.
        if (adCountdown.visibility == View.VISIBLE && !adSkipped) {
            adSkipped = true
            expressConfig.updating = true
            navigateNext()
        }
    }

    /**
     * Returns 0; this class builds its whole view tree in createContentView and leaves initViews
     * and initData empty.
     */
    override fun getLayoutId(): Int = 0
    override fun initViews() {}
    override fun initData() {}
}
