/*
 * Runs the main screen: a four-tab bottom bar over a fragment container, plus a full-screen web
 * overlay, all built in code. createContentView builds rootV, mFragRoot, mBottomLayout and
 * transWb. initViews needs rootV and creates the two page controllers, the fragment map and the
 * listeners. initData then builds tab data and tab views and shows the first fragment, which needs
 * that map. curSelectedTab, bottomTabs, mBottomLayout's children and the fragments map stay in
 * step through shared indexes and keys from CallBackUtil.buildKey. Intent extras, EventBus events
 * and the clipboard can route to a tab, a live room, IM login or another page.
 */
package mcom.jduo

import android.app.NotificationManager
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.interfaces.listener.PageEventListener
import com.dorlelor.utils.ClickUtils
import com.dorlelor.utils.NoticePrefs
import com.dorlelor.utils.tools.DecodeUtil
import com.dorlelor.utils.tools.LogFile
import com.dorlelor.utils.tools.ViewShotUtils
import com.talvalio.PageNavigator
import com.talvalio.activity_common.OpenNotificationDialog
import com.telrano.module_im.chat.IMManager
import com.telrano.module_im.token.PushTokenManager
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.net.ApiClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.channel.AppChannel
import com.valtarex.config.DbConstants
import com.valtarex.course.ImLoginHelper
import com.valtarex.managers.AudioRecordManager
import com.valtarex.managers.WebJsManager
import com.valtarex.model.EBDealJPScanResult
import com.valtarex.model.IpCheckModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.WeChatShareUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CallBackUtil
import com.dorlelor.views.view_dialog.ShareDialog
import com.melnodex.model_main.models.BottomTabBean
import com.melnodex.model_main.views.MainBottomTabLayout
import com.quanebex.baselibray.baseui.AppContext
import com.vivo.push.PushClient
import com.zalrabex.bl.base.BaseKtFragment
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.FileUtils
import com.zalrabex.billing.utils.ToastUtils
import com.talletia.zgtclive.router.LiveRouter
import lib.sdk.app.init.task.SdkInitializer
import lib.sdk.app.init.task.SdkPreloader
import mcom.jduo.api.EducationApi
import mcom.jduo.main.MainPageController
import mcom.jduo.main.MainPresenter
import mcom.jduo.receiver.ScreenBroadcastReceiver
import mcom.jduo.request.model.TransWebModel
import mcom.jduo.view.TransWebShowLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

@Route(path = "/jduo/main")
class JDMainActivity : BaseActivity(), PageEventListener {
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * finishes the activity.
     */
    private var lastBackTime: Long = 0
    private var active = false
    /**
     * True only after a back press is accepted as exit; onDestroy reads it to decide whether to
     * end the process.
     */
    private var mExit = false
    private lateinit var melnodexManager: MainPageController
    private lateinit var jpManager: MainPresenter
    /**
     * Value of the "ToJDMainPage" extra; it picks the starting tab in initTabData and the target
     * tab in onNewIntent, and empty means tab 0.
     */
    private var mToMainPage = ""
    /**
     * JSON text from the "liveInfo" extra or from Dimens.liveExtValue; handleLiveInfo consumes it
     * and clears it so it is acted on once.
     */
    private var liveInfo = ""
    /**
     * Index into both bottomTabs and mBottomLayout's children, which are built in the same order,
     * so one index addresses the bean and its tab view.
     */
    var curSelectedTab = 0
        private set

    /**
     * Reassigned on every show or hide and committed at once, so it carries nothing from one call
     * to the next.
     */
    private lateinit var fragmentTransaction: FragmentTransaction

    private lateinit var rootV: RelativeLayout

    /**
     * Container for the tab fragments; showFragment adds into its id, which createContentView sets
     * from its hashCode.
     */
    private lateinit var mFragRoot: RelativeLayout
    private lateinit var mBottomLayout: LinearLayout

    /**
     * Overlay web layer above everything in rootV; kept GONE until a URL has loaded, and a back
     * press hides it before anything else.
     */
    lateinit var transWb: TransWebShowLayout

    /**
     * Keeps loadTransWeb to one hasInviteSurprise request at a time; both the success and failure
     * callbacks reset it.
     */
    private var mRequesting = false
    /**
     * Set in onStart when notifications are off and the last prompt is missing or over a week old;
     * onResume then shows the popup, and either dialog action clears it.
     */
    private var showNotice = false
    private var popupDialog: OpenNotificationDialog? = null
    private var screenReceiver: ScreenBroadcastReceiver? = null

    /**
     * Tab key to fragment, filled by registerFragments with the same keys as the BottomTabBean
     * ids, so showSelectedFragment can pair a tab with its fragment.
     */
    private val fragments: HashMap<String, Fragment> =
        HashMap()
    private val bottomTabs: MutableList<BottomTabBean> = ArrayList()

    /**
     * Screenshots rootV, appends the footer image, saves it as "SS" plus the current millis ".png"
     * under DTCache/Picture in the app root, then opens the share dialog with that path. The web
     * JS listener calls it without switching threads, so the work is posted to the UI thread,
     * where view drawing must happen.
     */
    private fun triggerCapture() {
        runOnUiThread {
            var path = ""
            try {
                val bitmap: Bitmap? = appendShareFooter(ViewShotUtils.getViewBitmap(rootV))
                if (bitmap == null) {
                    ToastUtils.show("图片保存失败")
                } else {
                    //内部分享保存目录
                    val dirName = "DTCache" + File.separator + "Picture"
                    val fileName = "SS" + System.currentTimeMillis() + ".png"
                    path = LogFile.saveBitmapToLocal(bitmap, FileUtils.getRootPath(mContext), dirName, fileName)
                    try {
                        // A gallery-indexing failure is caught on its own so the saved file can
                        // still be shared.
                        LogFile.notifyGallery(mContext, path)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: java.lang.Exception) {
                // Any exception while drawing or saving clears the path, so the failure toast
                // shows instead of the share dialog.
                path = ""
                e.printStackTrace()
            }
            // An empty path, from a null bitmap or a caught exception, ends in the failure toast.
            if (path.length > 0) {
                this.showShareDialog(path)
            } else {
                ToastUtils.show("截图失败")
            }
        }
    }

    /**
     * Hides the fragment with this tag only if it is in the manager and visible; an unknown tag or
     * an already hidden fragment costs no transaction.
     */
    private fun hideFragment(key: String) {
        var cFragment = supportFragmentManager.findFragmentByTag(key)
        if (cFragment != null) {
            Logger.verbose("msgmsg", "cFragment$key")
            if (!cFragment.isHidden) {
                fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.hide(cFragment)
                fragmentTransaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * A fragment already found by tag is shown; otherwise it is added to mFragRoot under the tag,
     * unless it is already added elsewhere. commitAllowingStateLoss lets a switch after state
     * saving go through instead of throwing, at the cost of that change possibly being lost.
     */
    private fun showFragment(fragment: Fragment, key: String) {
        try {
            var cFragment = supportFragmentManager.findFragmentByTag(key)
            fragmentTransaction = supportFragmentManager.beginTransaction()
            if (cFragment != null) {
                Logger.info("msgmsg", "展示$key")
                fragmentTransaction.show(cFragment)
            } else if (!fragment.isAdded) {
                Logger.info("msgmsg", "新增$key")
                fragmentTransaction.add(mFragRoot.id, fragment, key)
                // A BaseKtFragment is told it is visible when first added, since no show call
                // follows for it.
                if (fragment is BaseKtFragment) {
                    fragment.setVisibleOnAdd(true)
                }
            }
            fragmentTransaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts to the current thread's looper with a 300 ms delay. The isShowing check keeps repeated
     * resumes from opening the dialog twice.
     */
    private fun showPopup() {
        Handler().postDelayed({
            if (popupDialog != null) {
                if (!popupDialog!!.isShowing) {
                    popupDialog!!.showDialog()
                }
            }
        }, 300)
    }

    /**
     * Returns early when the overlay is not built, is already visible, or the url is empty. The JS
     * listener is set before loading, and the overlay is made visible from the load callback, not
     * here.
     */
    private fun showTransWeb(url: String?) {
        if (!this::transWb.isInitialized) {
            return
        }
        if (transWb.getVisibility() == View.VISIBLE) {
            return
        }
        if (TextUtils.isEmpty(url)) {
            return
        }
        transWb.setListener(object : WebJsManager.WebJsExtraListener {
            override fun onPushInviteCode() {
                runOnUiThread {
                    // Repeated taps are filtered by ClickUtils.isFastClick before navigating.
                    if (!ClickUtils.isFastClick(300)) {
                        ARouter.getInstance().build("/mine/MineInviteCodeAct").navigation()
                    }
                }
            }

            override fun onScreenSnapshotShare() {

                if (!ClickUtils.isFastClick(300)) {
                    triggerCapture()
                }
            }

            // Closing from the page only hides the overlay; the loaded page stays in transWb until
            // release.
            override fun onCloseWebView() {
                runOnUiThread {
                    if (this@JDMainActivity::transWb.isInitialized) {
                        transWb.visibility = View.GONE
                    }
                }
            }

        })
        transWb.loadUrl(url, Handler.Callback { msg ->
            runOnUiThread {
                if (this::transWb.isInitialized) {
                    transWb.visibility = View.VISIBLE
                }
            }
            false
        })
    }

    /**
     * Stores the region flag in UserSession: data.isChina when code is 0 and data exists, else 1.
     * A null isChina and a failed request also give 1. Runs on every onStart.
     */
    private fun checkIpRegion() {
        ApiClient.getWebConfigIp({ ipCheckModel: IpCheckModel ->
            val data = ipCheckModel.data
            if (ipCheckModel.code == 0 && data != null) {
                val i = data.isChina ?: 1
                UserSession.instance.setIsChina(i)
            } else {
                UserSession.instance.setIsChina(1)
            }
        }, { failCode: Int, failMsg: String? ->
            Logger.error("failCode:$failCode  failMsg:$failMsg")
            UserSession.instance.setIsChina(1)
        })
    }

    /**
     * No layout resource is used; the view tree comes from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Reads the launch extras that initTabData and initData use later. Registering with EventBus
     * here lets sticky events reach the subscribers below; onDestroy unregisters.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        Logger.debug("splash", "JDMainAct initData mToMainPage:$mToMainPage")
        EventBus.getDefault().register(this)
        if (intent != null) {
            mToMainPage = intent.getStringExtra("ToJDMainPage") ?: ""
            liveInfo = intent.getStringExtra("liveInfo") ?: ""
            // When the "liveExt" marker is set, the stored value replaces the liveInfo extra, and
            // both Dimens fields are cleared so it is used once.
            if (Dimens.liveExtKey == "liveExt") {
                Dimens.liveExtKey = ""
                liveInfo = Dimens.liveExtValue
                Dimens.liveExtValue = ""
            }
            Logger.print("我收到消息推送 JDMainAct INIT:$liveInfo")
        }
        SdkInitializer.getInstance(AppContext.appContext).init()
        SdkPreloader.with(AppContext.appContext).start()
    }

    /**
     * Runs from initData and on every tab tap. It sends the user id and shows the overlay only on
     * code 0 with data; showTransWeb ignores an empty url.
     */
    private fun loadTransWeb() {
        if (mRequesting) {
            return
        }
        mRequesting = true
        val obj: MutableMap<String?, Any?> = LinkedHashMap()
        obj["UserId"] = UserSession.instance.getUserId()
        EducationApi.hasInviteSurprise(obj, { model: TransWebModel? ->
            mRequesting = false
            val data = model?.data
            if (model?.code == 0 && data != null) {
                showTransWeb(data.url)
            }
        }, { failCode: Int, failMsg: String? -> mRequesting = false })
    }

    /**
     * Runs from both finish and onDestroy, so it can run twice for one activity.
     */
    private fun releaseResources() {
        melnodexManager.unregisterCallbacks()
        if (::transWb.isInitialized) {
            transWb.release()
        }
    }

    /**
     * rootV holds a vertical LinearLayout with the weighted fragment area, a 1 dp divider and a
     * 100 dp tab bar. transWb is added last so it draws above them.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.instance
        rootV = CreateViewUtil.instance.createRelativeLayout(this)
        val contLayout = LinearLayout(this)
        paramsUtil.setParams(paramsUtil.relativeType(), contLayout, paramsUtil.matchParent(), paramsUtil.matchParent(), paramsUtil.undefinedValue(), paramsUtil.undefinedValue())
        contLayout.orientation = LinearLayout.VERTICAL
        rootV.addView(contLayout)
        mFragRoot = RelativeLayout(this)
        // FragmentTransaction.add needs a container id that can be found in the view tree, so one
        // is set from the hashCode.
        mFragRoot.id = mFragRoot.hashCode()
        // Height 0 with weight 1 makes the fragment area take whatever the divider and tab bar
        // leave.
        paramsUtil.setWeightParams(mFragRoot, paramsUtil.matchParent(), 0, 1f)
        mFragRoot.setBackgroundColor(-1)
        contLayout.addView(mFragRoot)
        val divider = View(mContext)
        divider.setBackgroundColor(-0xe0e0f)
        paramsUtil.setParams(paramsUtil.linearType(), divider, paramsUtil.matchParent(), paramsUtil.dp(1f), paramsUtil.undefinedValue(), paramsUtil.undefinedValue())
        contLayout.addView(divider)
        mBottomLayout = LinearLayout(mContext)
        mBottomLayout.id = mBottomLayout.hashCode()
        paramsUtil.setParams(paramsUtil.linearType(), mBottomLayout, paramsUtil.matchParent(), paramsUtil.dp(100f), paramsUtil.undefinedValue(), paramsUtil.undefinedValue())
        mBottomLayout.orientation = LinearLayout.HORIZONTAL
        mBottomLayout.setBackgroundColor(ThemeColors.getColorWhite())
        contLayout.addView(mBottomLayout)
        // Must run after contLayout is added so the overlay is the last child, drawn on top.
        initTransWeb()
        return rootV
    }

    /**
     * Fragments that FragmentManager restores after recreation are removed first, with commitNow
     * so it happens at once. Otherwise showFragment would find old fragments under the same tags
     * instead of the controllers' new ones.
     */
    override fun initViews() {
        val fragments = supportFragmentManager.fragments
        if (!fragments.isEmpty()) {
            val trans = supportFragmentManager.beginTransaction()
            for (fragment in fragments) {
                trans.remove(fragment)
            }
            trans.commitNowAllowingStateLoss()
        }
        melnodexManager = MainPageController(this, rootV, supportFragmentManager)
        jpManager = MainPresenter(this, rootV, supportFragmentManager)

        // Keys are built from these values, so they are set before registerFragments and
        // initTabData. The find tab uses valueThree ("2") and the mine tab valueTwo ("3") in both
        // places, so keys still match.
        DbConstants.valueZero = "0"
        DbConstants.valueOne = "1"
        DbConstants.valueThree = "2"
        DbConstants.valueTwo = "3"

        // Order matters: registerFragments reads fragments from both controllers, and
        // setupListeners uses popupDialog created in initPushAndReceiver.
        jpManager.init()
        melnodexManager.registerCallbacks()
        initPushAndReceiver()
        registerFragments()
        setupListeners()
    }

    /**
     * Creates the notification prompt, clears this app's shown notifications, turns on push for
     * channels that enable it, and listens for screen on, off and unlock.
     */
    private fun initPushAndReceiver() {
        popupDialog = OpenNotificationDialog(mContext)
        val manager = mContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()

        if (AppChannel.isVivoPushEnabled()) {
            // State 0 counts as success; only then is the reg id stored and registered as the push
            // token. Other states are only logged.
            PushClient.getInstance(applicationContext).turnOnPush { state ->
                if (state == 0) {
                    val regId = PushClient.getInstance(applicationContext).regId
                    Logger.print("vivopush open vivo push success regId = $regId")
                    PushTokenManager.getInstance().setToken(regId)
                    PushTokenManager.getInstance().registerPushToken()
                } else {
                    Logger.print("vivopush open vivo push fail state = $state")
                }
            }
        }
        val receiver = ScreenBroadcastReceiver()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        // Registered on the application context and unregistered in onDestroy.
        applicationContext.registerReceiver(receiver, filter)
        screenReceiver = receiver
    }

    /**
     * Four entries in tab order: news, teach and mine from melnodexManager, find from jpManager.
     */
    private fun registerFragments() {
        fragments.put(CallBackUtil.instance.buildKey(mContext, DbConstants.valueZero), melnodexManager.getNewsFragment())
        fragments.put(CallBackUtil.instance.buildKey(mContext, DbConstants.valueOne), melnodexManager.getTeachFragment())
        fragments.put(CallBackUtil.instance.buildKey(mContext, DbConstants.valueThree), jpManager.mainFragmentFind)

        fragments.put(CallBackUtil.instance.buildKey(mContext, DbConstants.valueTwo), melnodexManager.getMineFragment())
    }

    private fun setupListeners() {
        jpManager.bindListeners()
        melnodexManager.initListeners()

        // Both actions store the current time in seconds as a string; onStart compares against it
        // to space out prompts.
        popupDialog!!.setListener(object : OpenNotificationDialog.OnNotificationActionListener {
            override fun onConfirm() {
                ClickUtils.openNotificationSetting(mContext)
                showNotice = false
                val timeMillis = System.currentTimeMillis() / 1000
                NoticePrefs.getInstance().setNoticeTime(timeMillis.toString())
            }

            override fun onCancel() {
                showNotice = false
                val timeMillis = System.currentTimeMillis() / 1000
                NoticePrefs.getInstance().setNoticeTime(timeMillis.toString())
            }
        })
    }

    /**
     * Tab data comes before the tab views, which read curSelectedTab, and both come before the
     * first fragment is shown. liveInfo is handled last because handleLiveInfo may call selectTab,
     * which needs the tab views.
     */
    override fun initData() {
        initTabData()
        buildBottomTabs()
        showSelectedFragment()
        active = true
        melnodexManager.initData()
        jpManager.loadData()
        loadTransWeb()
        if (!TextUtils.isEmpty(liveInfo)) {
            handleLiveInfo()
        }
        AudioRecordManager.instance.startMonitoring(this)
    }

    /**
     * Clears the list so a repeated call does not duplicate tabs. The route maps to a tab:
     * "MainFind" gives 2, "MainMine" 3, "MainTeach" 1, and "notify", empty or unknown values give
     * 0.
     */
    private fun initTabData() {
        bottomTabs.clear()
        curSelectedTab = 0
        if (mToMainPage.isNotEmpty()) {
            when (mToMainPage) {
                "notify" -> curSelectedTab = 0
                "MainFind" -> {
                    //跳转到发现页
                    curSelectedTab = 2
                }
                "MainMine" -> {
                    curSelectedTab = 3
                }
                "MainTeach" -> curSelectedTab = 1
            }
        }

        bottomTabs.add(
            BottomTabBean(
                CallBackUtil.instance.buildKey(mContext, DbConstants.valueZero),
                getString(R.string.main_tab_news), R.drawable.tab_xiaoxi_normal, R.drawable.tab_xiaoxi_press
            )
        )
        bottomTabs.add(
            BottomTabBean(
                CallBackUtil.instance.buildKey(mContext, DbConstants.valueOne),
                getString(R.string.main_tab_teach), R.drawable.tab_jiaoxue_normal, R.drawable.tab_jiaoxue_press
            )
        )
        bottomTabs.add(
            BottomTabBean(
                CallBackUtil.instance.buildKey(mContext, DbConstants.valueThree),
                getString(R.string.main_tab_find), R.drawable.tab_faxian_normal, R.drawable.tab_faxian_press
            )
        )
        bottomTabs.add(
            BottomTabBean(
                CallBackUtil.instance.buildKey(mContext, DbConstants.valueTwo),
                getString(R.string.main_tab_mine), R.drawable.tab_wode_normal, R.drawable.tab_wode_press
            )
        )
    }

    /**
     * One equal-width tab per bean, so child index i matches bean index i; selectTab and
     * setTabBadge rely on that. A tap selects the tab and retries loadTransWeb.
     */
    private fun buildBottomTabs() {
        mBottomLayout.removeAllViews()
        val params = ParamsUtil.instance
        for (i in bottomTabs.indices) {
            val bean = bottomTabs[i]
            val tabLayout = MainBottomTabLayout(mContext)
            params.setWeightParams(tabLayout, 0, params.matchParent(), 1f)
            mBottomLayout.addView(tabLayout)
            Logger.print("bbm:$i")
            tabLayout.setTabData(bean)
            tabLayout.setTabStatus(curSelectedTab == i)
            tabLayout.setOnClickListener { v: View? ->
                selectTab(i)
                loadTransWeb()
            }
        }
    }

    /**
     * A new index turns the old tab off, the new one on, and swaps fragments. Tapping the current
     * tab does nothing, except on tab 2, which asks jpManager to refresh. A bad index makes
     * getChildAt return null, the cast throws, and the catch swallows it.
     */
    private fun selectTab(index: Int) {
        try {
            if (curSelectedTab != index) {
                (mBottomLayout.getChildAt(curSelectedTab) as MainBottomTabLayout).setTabStatus(false)
                curSelectedTab = index
                (mBottomLayout.getChildAt(curSelectedTab) as MainBottomTabLayout).setTabStatus(true)
                showSelectedFragment()
            } else {
                if (curSelectedTab == 2)
                    jpManager.refreshFragment()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the fragment whose key matches the selected bean's id and hides the rest. For example,
     * curSelectedTab 1 shows the teach fragment and hides the other three.
     */
    private fun showSelectedFragment() {
        try {
            val pair = bottomTabs[curSelectedTab]
            for ((key, value) in fragments) {
                if (ClickUtils.isEquals(key, pair.id)) {
                    showFragment(value, pair.id)
                } else {
                    hideFragment(key)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With no IM token, IM is logged out. Otherwise a sticky "EB_ToLoginIM" is posted, which
     * onMessageEvent handles on the main thread. The clipboard is checked on every resume.
     */
    override fun onResume() {
        super.onResume()
        Logger.debug("splash", "JDMainAct onResume")
        melnodexManager.onResume()
        jpManager.onResume()
        if (showNotice) {
            showPopup()
        }
        if (UserSession.instance.getImToken().isEmpty()) {
            IMManager.getInstance().logoutIM2("")
        } else {
            EventBus.getDefault().postSticky("EB_ToLoginIM")
        }
        checkClipboard()
    }

    /**
     * Decides whether onResume should prompt for notifications, then refreshes the region flag. If
     * notifications are enabled, showNotice keeps its previous value.
     */
    override fun onStart() {
        super.onStart()
        melnodexManager.onStart()
        jpManager.onStart()

        if (!ClickUtils.isNotificationEnabled(mContext)) {
            val timeStr = NoticePrefs.getInstance().getNoticeTime()
            if (TextUtils.isEmpty(timeStr)) {
                showNotice = true
            } else {
                val longTime = ClickUtils.toLong(timeStr)
                val timeMillis = System.currentTimeMillis() / 1000
                val dv = timeMillis - longTime
                Logger.verbose("notice", "longTime:$longTime  timeMillis:$timeMillis  dv:$dv")
                // 604,800 seconds is one week. For example, a stored time of 1,000,000 and a
                // current time of 1,700,000 give dv 700,000, so the prompt shows.
                showNotice = dv > 7 * 24 * 60 * 60
            }
        }
        checkIpRegion()
    }

    override fun onPause() {
        super.onPause()
        melnodexManager.onPause()
        jpManager.onPause()
        active = false
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Logger.print("系统回收后重建的一个主页")
    }

    /**
     * Unlike the first launch, switches tabs directly. "notify" with liveInfo opens the live route
     * instead of tab 0, and unknown values leave the tab as it is.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.print("初始化 有新的跳转哦")
        mToMainPage = intent?.getStringExtra("ToJDMainPage") ?: ""
        liveInfo = intent?.getStringExtra("liveInfo") ?: ""
        Logger.print("我收到消息推送 JDMainAct:$liveInfo")
        //判断item属性进行页面跳转
        if (mToMainPage.isNotEmpty()) {
            when (mToMainPage) {
                "notify" -> {
                    //跳转到消息页
                    if (TextUtils.isEmpty(liveInfo)) {
                        selectTab(0)
                    } else {
                        handleLiveInfo()
                    }

                }
                "MainTeach" -> {
                    selectTab(1)

                }
                "MainFind" -> {
                    //跳转到发现页
                    selectTab(2)
                }
                "MainMine" -> {
                    selectTab(3)
                }
            }
        }
    }

    /**
     * A "live" type with a non-empty id opens the live room by that id as an int. Any other
     * content, or a JSON parse error, selects tab 0. liveInfo is cleared on every path so it is
     * not replayed.
     */
    private fun handleLiveInfo() {
        try {
            val jsonObject = JSONObject(liveInfo)
            liveInfo = ""
            val id = jsonObject.optString("id") ?: ""
            val type = jsonObject.optString("type") ?: ""
            if (!TextUtils.isEmpty(id) && ClickUtils.isEquals(type, "live")) {
                LiveRouter.openLiveAfterPermission(
                    mContext,
                    ClickUtils.toInt(id),
                    1,
                    ""
                )
            } else {
                selectTab(0)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            selectTab(0)
        }
        liveInfo = ""
    }

    /**
     * Unregisters the bus, stops audio monitoring, unregisters the screen receiver and releases
     * resources. After an accepted exit, the process ends with System.exit(0) unless needExit is
     * false and all four service checks pass.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        Logger.info("splash", "JDMainAct onDestroy")
        AudioRecordManager.instance.stopMonitoring()
        screenReceiver?.let { applicationContext.unregisterReceiver(it) }
        screenReceiver = null
        releaseResources()
        //如果是退出   直接System.exit(0)
        if (mExit) {
            if (!AppChannel.needExit() && AppChannel.hasPushService() && AppChannel.hasLiveService() && AppChannel.isVivoPushEnabled() && AppChannel.hasImService()) {
                return
            }
            Logger.info("splash", "JDMainAct  System.exit")
            System.exit(0)
        }
    }

    /**
     * Releases resources as soon as the activity finishes; onDestroy calls releaseResources again.
     */
    override fun finish() {
        super.finish()
        Logger.info("splash", "JDMainAct finish")
        releaseResources()
    }

    /**
     * A visible overlay takes the back press first. For example, a press at 10,000 ms shows the
     * toast; another at 11,500 ms is 1,500 apart and exits, while one at 12,500 ms toasts again.
     */
    override fun onBackPressed() {
        if (transWb.getVisibility() == View.VISIBLE) {
            transWb.setVisibility(View.GONE)
            return
        }
        val curTime = System.currentTimeMillis()
        if (curTime - lastBackTime > 2000) {
            mExit = false
            ToastUtils.show(getString(R.string.base_exit_tag) + getString(R.string.share_app_name))
            lastBackTime = curTime
        } else {
            mExit = true
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 222 with result 333 opens the anchor auth page; other results are left to
        // the base class.
        if (requestCode == 222 && resultCode == 333) {
            PageNavigator.startAnchorAuth(mContext, "MainLive", 0, "", "")
        }
    }

    /**
     * Draws the screenshot at the top and the footer image below, scaled to the screenshot's width
     * and overlapping its bottom. For example, a 1080x1920 shot and a 750x300 footer give ratio
     * 0.4, footHeight 432, overlap 160 and total height 2192. The footer then spans y 1760 to
     * 2192. A null input returns null, which triggerCapture reports as failure.
     */
    private fun appendShareFooter(mCurrBitmap: Bitmap?): Bitmap? {
        if (mCurrBitmap == null) {
            return null
        }
        //画背景图
        val mWidth = mCurrBitmap.width
        val mHeight = mCurrBitmap.height
        val footerBitmap = BitmapFactory.decodeResource(mContext.resources, R.drawable.share_dlx_bottom)
        // The copy gives a mutable ARGB_8888 footer; only its size and pixels are used below.
        val immutable = footerBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val mFootWidth = immutable.width
        val mFootHeight = immutable.height
        //计算一个底图
        var footHeight = mFootHeight
        //画分享截图
        if (mWidth != mFootWidth) {
            // Keeps the footer's aspect ratio when the widths differ; with equal widths, the
            // decoded height is used as is.
            val ratio = mFootHeight / mFootWidth.toFloat()
            footHeight = (mWidth * ratio).toInt()
        }
        val overlapHeight = (footHeight * 0.37209302f).toInt()
        val mAllHeight = footHeight + mHeight - overlapHeight
        val bitmap = Bitmap.createBitmap(mWidth, mAllHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        //画背景图
        //创建Rect对象来表示原图Bitmap中的矩形区域
        val src = Rect()
        src.set(0, 0, mWidth, mHeight)

        val dst = RectF()
        dst.set(0f, 0f, mWidth.toFloat(), mHeight.toFloat())
        canvas.drawBitmap(mCurrBitmap, src, dst, null)
        canvas.drawColor(0)

        //创建rect对象来表示画布上的一个矩形区域
        val destRect = Rect()
        // The source rectangle is the whole footer bitmap, stretched into blowUpDst below.
        destRect.set(0, 0, mFootWidth, mFootHeight)

        //画一个底图
        //创建RectF对象来表示画布上的一个矩形区域
        val blowUpDst = RectF()
        blowUpDst.set(0f, (mHeight - overlapHeight).toFloat(), mWidth.toFloat(), mAllHeight.toFloat())

        canvas.drawBitmap(immutable, destRect, blowUpDst, null)

        canvas.save()
        canvas.restore()
        return bitmap
    }

    /**
     * Full-size overlay with a translucent background, added to rootV and hidden until
     * showTransWeb loads a page.
     */
    private fun initTransWeb() {
        val paramsUtil = ParamsUtil.instance
        val rule: HashMap<Int, Int> = HashMap()
        transWb = TransWebShowLayout(mContext)
        paramsUtil.setRelativeParams(transWb, paramsUtil.matchParent(), paramsUtil.matchParent(), rule)
        transWb.setBackgroundColor(ThemeColors.getColorTranslucent())
        rootV.addView(transWb)
        transWb.visibility = View.GONE
    }

    /**
     * Sets the badge count on tab i; an index past the last tab, or a child that is not a tab
     * view, is ignored.
     */
    fun setTabBadge(i: Int, count: Int) {
        try {
            if (i < mBottomLayout.childCount) {
                val ct = mBottomLayout.getChildAt(i)
                if (ct is MainBottomTabLayout) {
                    (ct as MainBottomTabLayout).setBadgeCount(count)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * PageEventListener callback, passed on to jpManager with the fragment's content view.
     */
    override fun fragmentOnStart(msgContLayout: View) {
        jpManager.onFragmentStart(msgContLayout)
    }

    /**
     * Sticky, so an "EB_ToLoginIM" posted before registration still arrives; it is removed after
     * login so later registrations do not repeat it. "EB_ChangeLanguage" switches the language and
     * is not removed here, and other strings are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event == "EB_ToLoginIM") {
            //登录IM
            val imAccount = UserSession.instance.getImToken()
            IMManager.getInstance().loginIM(imAccount)
            EventBus.getDefault().removeStickyEvent(event)
        } else {
            if (event == "EB_ChangeLanguage") {
                switchLanguage(UserSession.instance.getLanguage())
            }
        }
    }

    /**
     * 接收本地扫码结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EBDealJPScanResult) {
        // Passes the scan JSON and the activity that scanned it to jpManager.
        val qrCode = event.scanResultJson
        jpManager.handleScanResult(qrCode, event.activity)
    }

    /**
     * Shares the saved screenshot for the two known share types; other types do nothing. Taps
     * within 500 ms of each other are filtered.
     */
    private fun showShareDialog(imgPath: String) {

        val shareDialog = ShareDialog(mContext)
        shareDialog.setOnShareListener(object : ShareDialog.OnShareListener { override fun onShare(type: String) {
            if (!ClickUtils.isFastClick(500)) {
                if (ClickUtils.isEquals("share_weixin", type)) {
                    //文件分享
                    WeChatShareUtil.instance.shareImage(mContext, imgPath)
                } else if (ClickUtils.isEquals("share_pengyouquan", type)) {
                    //图片分享到朋友圈
                    WeChatShareUtil.instance.shareImageToTimeline(
                        mContext,
                        imgPath
                    )
                }

            }
        } })
        shareDialog.showDialog()
    }

    /**
     * Takes the text after the first ':' and up to the next ','. It decodes that with DecodeUtil
     * and parses the result as JSON. For example, "abc:XYZ,rest" yields "XYZ". If its Phone equals
     * the session phone, it opens JMManagerAct with CpMechanismId as ContractId. Any decode or
     * parse error is caught and nothing happens.
     */
    private fun checkClipboard() {
        val data = ClickUtils.getClipboardText(this)
        try {
            if (!TextUtils.isEmpty(data)) {
                Logger.debug("Clipboard", "data:$data")
                if (data!!.contains(":")) {
                    val cutText1 = data.substring(data.indexOf(":") + 1)
                    Logger.debug("Clipboard", "cutText1:$cutText1")
                    if (cutText1.isNotEmpty() && cutText1.contains(",")) {
                        val cutText = cutText1.substring(0, cutText1.indexOf(","))
                        Logger.debug("Clipboard", "cutText:$cutText")
                        if (!TextUtils.isEmpty(cutText)) {
                            val json_data = DecodeUtil.decode(cutText)
                            Logger.debug("Clipboard", "json:$json_data")
                            val jsonObject = JSONObject(json_data)
                            val phone = jsonObject.optString("Phone", "")
                            val cpMechanismId = jsonObject.optString("CpMechanismId", "")
                            if (phone.isNotEmpty() && ClickUtils.isEquals(phone, UserSession.instance.getPhone())) {
                                ARouter.getInstance().build("/jduo/JMManagerAct")
                                    .withString("ContractId", cpMechanismId).navigation()
                                // Overwrites the clipboard with empty text so the next onResume
                                // does not route again.
                                CommonUtils.copyToClipboard(this, "", "")
                            }

                        }
                    }
                }

            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }
}
