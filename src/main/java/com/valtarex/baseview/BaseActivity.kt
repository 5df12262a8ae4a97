/*
 * Base page that fixes the order every screen built on it starts in. onCreate stores the saved
 * state, runs initBeforeCreate and reapplies the stored language. It then adds the page to the
 * activity stack, hides the action bar, makes the status bar transparent, sets the content view
 * and calls the setup hooks in turn. attachBaseContext swaps in a locale taken from the stored
 * language before resources load. A receiver registered in onResume and unregistered in onPause
 * forces a logout on a broadcast of type 0. One loading dialog is tracked by showProgress and
 * cancelProgress, and it is dismissed on finish or destroy.
 */
package com.valtarex.baseview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.config.DbConstants
import com.valtarex.config.ExpressCompanyConfig
import com.valtarex.managers.QrScanHandler
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.GDLocationUtil
import app.display.PrefsHelper
import com.valtarex.views.view_dialog.LoadingDialog
import com.zalrabex.bl.base.ActivityStack
import com.zalrabex.bl.base.BaseKtActivity
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.AppInitializer
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.bl.utils.statusbar.StatusBarHelper
import java.util.Locale

abstract class BaseActivity : BaseKtActivity() {

    /**
     * Kept from onCreate so subclasses can read it later through getSavedInstanceState.
     */
    private var savedInstanceState: Bundle? = null

    private var progressDialog: LoadingDialog? = null

    /**
     * showProgress sets this to true and cancelProgress sets it to false, whether or not a dialog
     * was actually shown or dismissed.
     */
    var progressVisible = false
        private set

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var listenedView: View? = null

    private var delayMillis = 200
    /**
     * Set to this in onCreate right after super.onCreate. Because it is lateinit, reading it or
     * any of the aliases below earlier throws.
     */
    lateinit var mContext: BaseActivity
    @get:JvmName("activityContextValue")
    val activityContext: BaseActivity get() = mContext

    /** The same page, under the getter name the callers use */
    fun getActivityContext(): BaseActivity = mContext

    /** The same page, under the name the room-course screen calls */
    val baseActivity: BaseActivity get() = mContext
    /**
     * Created in initSystem. onActivityResult passes every result to it, so an override of
     * initSystem that skips the super call leaves it unset and onActivityResult then throws.
     */
    lateinit var scanManager: QrScanHandler

    private var locationReceiver: LocationBroadcast? = null
    /**
     * Built by initLoadingData after the content view is set. It is a separate dialog from the one
     * showProgress manages.
     */
    protected lateinit var loadingData: LoadingDialog

    open fun initLoadingData() {
        loadingData = LoadingDialog(mContext)
    }

    open fun initSystem() {
        // Any exception from the scan handler, the status bar setup or the initializer is printed
        // and swallowed, so onCreate still goes on to set the content view.
        try {
            scanManager = QrScanHandler(mContext)

            /*隐藏标题栏*/
            try {
                if (supportActionBar != null) {
                    supportActionBar!!.hide()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            /*透明状态栏*/
            setupStatusBar()
            // The app-wide initializer runs only while Dimens.initState reads 0.
            if (Dimens.initState == 0) {
                Logger.info("系统初始化")
                AppInitializer.init(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getStringById(sid: Int): String {
        return mContext.getString(sid)
    }

    fun getColorCompat(id: Int): Int {
        return ContextCompat.getColor(mContext, id)
    }

    protected fun getSavedInstanceState(): Bundle? {
        return savedInstanceState
    }

    fun isProgressDialogShowing(): Boolean {
        return progressDialog != null && progressDialog!!.isShowing()
    }

    fun switchLanguage(language: String) {
        recreate()
    }

    fun showProgress(cancelable: Boolean) {
        Logger.debug("展示进度")
        progressVisible = true

        // Any dialog that is already showing is dismissed and dropped first, so only one loading
        // dialog is tracked, and a new one is built on every call.
        if (progressDialog != null && progressDialog!!.isShowing()) {
            progressDialog?.dismiss()
            progressDialog = null
        }

        progressDialog = LoadingDialog(mContext)
        progressDialog!!.setStyle(0)
        progressDialog!!.setCanceledOnTouchOutside(false)
        // cancelable is passed inverted, so showProgress(false) calls setBlocking(true).
        progressDialog!!.setBlocking(!cancelable)
        progressDialog!!.show()
    }

    fun cancelProgress(): Boolean {
        Logger.debug("展示进度被取消")
        progressVisible = false


        // Returns true only when a showing dialog was dismissed here. Unlike showProgress, it
        // keeps the reference.
        if (progressDialog != null && progressDialog!!.isShowing()) {
            progressDialog!!.dismiss()
            return true
        }

        return false
    }

    /**
     * Runs before onCreate, so the language is read from preferences through newBase, because
     * mContext is not set yet.
     */
    override fun attachBaseContext(newBase: Context?) {
        if (newBase != null) {
            val prefsSetting: PrefsHelper = PrefsHelper.getInstance(newBase)
            val language: String = prefsSetting.getString("SP_AppUseLanguage", "")
            // From API 25 a locale is forced onto the context. An empty stored value follows the
            // system language: a device set to zh-TW reports "zh" and gets Locale.CHINA, while one
            // set to fr gets Locale.ENGLISH. A stored value is checked against zh by
            // CommonUtils.isLanguage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                var newLocale: Locale
                if (TextUtils.isEmpty(language)) {
                    val lg: String = Locale.getDefault().language
                    if (lg.startsWith("zh")) newLocale = Locale.CHINA
                    else newLocale = Locale.ENGLISH

                } else {
                    if (CommonUtils.isLanguage(language, "zh")) {
                        newLocale = Locale.CHINA
                    } else {
                        newLocale = Locale.ENGLISH
                    }
                }
                val configuration: Configuration = newBase.resources.configuration
                configuration.setLocale(newLocale)
                // The returned context's resources use the new locale. Below API 25, newBase is
                // attached unchanged.
                val context: Context = newBase.createConfigurationContext(configuration)
                super.attachBaseContext(context)
            } else {
                super.attachBaseContext(newBase)
            }
            // Receives the raw stored value, even when it is empty, on every API level.
            CommonUtils.setLocale(newBase, language);
        } else {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * Reapplies the stored language to the running page after super.onCreate. onCreate is its only
     * caller.
     */
    private fun applyLanguagePref(context: Context) {
        val prefs = PrefsHelper.getInstance(context)
        val lang = prefs.getString("SP_AppUseLanguage", "")
        CommonUtils.setLocale(context, lang)
    }

    private fun setupStatusBar() {
        try {
            val window = getWindow()
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 23 the light status bar flag is added, so the icons draw dark over the
                // transparent bar. The two layout flags let content extend under the bar.
                val flags: Int =
                    if (sdkInt >= Build.VERSION_CODES.M) View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.getDecorView().setSystemUiVisibility(flags)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.setStatusBarColor(Color.TRANSPARENT)
                // API 28 and above let content use the cutout area through the window attributes,
                // and API 26 and 27 use StatusBarHelper instead. The attributes are assigned back
                // because changing lp alone does not update the window.
                if (sdkInt >= Build.VERSION_CODES.P) {
                    val lp = window.attributes
                    lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    window.attributes = lp
                } else if (sdkInt >= Build.VERSION_CODES.O) {
                    StatusBarHelper.getInstance().adaptCutout(this)
                }
            } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                // 4.4-4.4.X
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The progress dialog and the layout listener are cleared right after super.finish, before
     * onDestroy runs.
     */
    override fun finish() {
        super.finish()
        cancelProgress()
        removeLayoutListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Clears the awaiting-result flag, then hands the result to the location helper and the
        // scan handler. The superclass receives it last.
        Dimens.awaitingResult = false
        GDLocationUtil.instance.onActivityResult(requestCode, resultCode, data)
        scanManager.handleScanResult(requestCode, resultCode, data)

        Logger.debug("requestCode:" + requestCode + "resultCode:" + resultCode)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved before initBeforeCreate, so that hook can already read getSavedInstanceState.
        this.savedInstanceState = savedInstanceState
        this.initBeforeCreate()

        super.onCreate(savedInstanceState)

        applyLanguagePref(this)

        mContext = this

        // The bundle is non-null only when the system recreates the page. restoreState then runs
        // before any view exists.
        if (savedInstanceState != null) {
            Logger.debug("系统回收后重建了一个页面")
            restoreState(savedInstanceState)
        }

        ActivityStack.getInstance().addActivity(this)
        this.initSystem()

        val layoutId: Int = getLayoutId()
        // A layout id of 0 means the page supplies its own view through createContentView, which
        // by default returns createRootView.
        if (layoutId == 0)
            setContentView(createContentView())
        else
            setContentView(layoutId)

        // Hooks run once per onCreate in this order: loading dialog, initViews, initView,
        // initData, autoRefresh, onReady.
        initLoadingData()
        initViews()
        initView()
        initData()
        // Pages with a pull-to-refresh list start their first load here.
        autoRefresh()
        onReady()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The page leaves the activity stack after the superclass teardown. The progress dialog is
        // dismissed here as well, for the case where finish was never called.
        ActivityStack.getInstance().removeActivity(this)

        if (progressDialog != null && progressDialog!!.isShowing()) {
            progressDialog!!.dismiss()
        }

        removeLayoutListener()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume. Each resume creates a new receiver, so its
        // loggingOut flag starts as false again.
        unregisterReceiver(locationReceiver)
    }

    override fun onRestart() {
        Dimens.awaitingResult = false
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()

        locationReceiver = LocationBroadcast()
        val intentFilter = IntentFilter()
        // The filter holds only the discard-token action, and onReceive filters further by the
        // type extra.
        intentFilter.addAction(DbConstants.discardTokenAction)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(locationReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(locationReceiver, intentFilter)
        }
    }

    private fun removeLayoutListener() {
        try {
            // Does nothing unless both the listener and the view it was added to are held.
            // Failures are printed, not thrown.
            if (layoutListener != null && listenedView != null) {
                val observer = listenedView!!.viewTreeObserver
                observer.removeOnGlobalLayoutListener(layoutListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs before super.onCreate, so mContext is unassigned and no view exists yet.
     */
    open fun initBeforeCreate() {}

    open fun createContentView(): View? = createRootView()

    /** The page's root view under the other name pages give it; used when createContentView is not overridden */
    open fun createRootView(): View? = null

    open fun initViews() {}

    /** Page set-up under the other name pages give it; runs right after initViews */
    open fun initView() {}

    open fun initData() {}

    open fun autoRefresh() {}

    /** Runs last in onCreate, once the page is built and its data requested */
    open fun onReady() {}

    open fun restoreState(savedInstanceState: Bundle?) {
    }

    /**
     * 收到退出广播后强制退出登录并回到启动页。
     */
    inner class LocationBroadcast : BroadcastReceiver() {

        /**
         * Makes repeated broadcasts to one receiver instance run the logout only once.
         */
        private var loggingOut = false

        private fun forceLogout() {
            if (loggingOut) return
            loggingOut = true
            Logger.debug("即将退出登录")
            // Order matters here. User data is cleared and the logout message is dispatched before
            // the splash route opens. This page then finishes with no transition animation.
            UserSession.getInstance().clearUserData()
            ExpressCompanyConfig.loaded = true
            Logger.logTag("splash", "BaseAct 账号已在其他地方登陆，请重新登陆")
            CallBackUtil.getInstanceLazy().dispatchMessage(DbConstants.logoutAction, 0, 0, 0, "")
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the splash
            // page starts alone with from set to ToLogin.
            ARouter.getInstance().build("/jduo/splash").withString("from", "ToLogin").withFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            ).navigation(this@BaseActivity.mContext)
            finish()
            overridePendingTransition(0, 0)
        }

        override fun onReceive(cxt: Context?, intent: Intent?) {
            // A missing intent or a missing extra reads as 0 and triggers the logout. Any nonzero
            // type is ignored.
            val type = intent?.getIntExtra("type", 0) ?: 0
            if (type == 0) {
                Logger.debug("收到一条关于退出的网络的广播")
                forceLogout()
            }
        }
    }
}
