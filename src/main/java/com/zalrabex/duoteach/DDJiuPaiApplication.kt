/*
 * Sets up the app. attachBaseContext picks the UI locale from a saved language and records whether
 * this is the main process. onCreate runs module setup only when that flag is set. After setup,
 * saves and clears in UserInfoUtil are forwarded to syncUserInfo and onUserLogout, which copy
 * UserSession data into TrackManager, LiveLocalStore and UserPrefs, or wipe all of them. A
 * lifecycle listener registered in onCreate reports resumes and pauses to MobclickAgent. On each
 * resume it also runs dealIMLogin2, which decides whether the Tencent IM login must be redone.
 */
package com.zalrabex.duoteach

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.StrictMode
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.config.ProjectConfig
import com.dorlelor.utils.ClickUtils
import com.dorlelor.utils.TrackManager
import com.dorlelor.utils.tools.ActivityHelper
import com.talvalio.AppInitializer
import com.talvalio.monitor.NetworkMonitor
import com.talvalio.monitor.PowerMonitor
import com.lormerex.soundexam.AppContextHolder
import com.lormerex.soundexam.CloudConfig
import com.telrano.module_im.chat.IMManager
import com.valtarex.UserInfoUtil
import com.valtarex.UserSession
import com.valtarex.baseview.BaseApplication
import com.valtarex.course.ImLoginHelper
import com.valtarex.utils.ActivityLifecycleManager
import com.valtarex.utils.DeviceUtils
import app.display.PrefsHelper
import com.quanebex.baselibray.baseui.AppConfig
import com.quanebex.baselibray.baseui.AppContext
import com.dalnorel.CameraInitializer
import com.tencent.imsdk.v2.V2TIMManager
import com.umeng.analytics.MobclickAgent
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.talletia.zgtclive.api.LiveLocalStore
import com.talletia.zgtclive.util.LivePrefs
import app.prefs.UserPrefs
import java.util.Locale
import ninebeats.ken.com.basejarlibrary.AppStateListener
import ninebeats.ken.com.basejarlibrary.UserInfoChangeListener

/**
 * 应用入口，仅在主进程中初始化各模块，并同步三个用户体系的数据。
 */
class DDJiuPaiApplication : BaseApplication(), AppStateListener {
    /**
     * Set to true in attachBaseContext only when the process name equals the package name.
     * onCreate reads it to skip all setup in other processes, then sets it back to false.
     */
    private var isMainProcess = false

    override fun attachBaseContext(base: Context?) {
        val language : String
        if (base != null) {
            // Holds the saved language code, or an empty string when nothing was saved or the
            // stored value is null.
            language = PrefsHelper.getInstance(base).getString("SP_AppUseLanguage", "")?:""
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
                // An empty language follows the system: a default such as zh-TW has language zh
                // and gives Locale.CHINA, while fr gives ENGLISH. A saved value that matches zh
                // gives CHINA, and any other saved value gives ENGLISH.
                val locale = when {
                    TextUtils.isEmpty(language) -> {
                        if (Locale.getDefault().language.startsWith("zh")) Locale.CHINA else Locale.ENGLISH
                    }
                    CommonUtils.isSameLanguage(language, "zh") -> {
                        Locale.CHINA
                    }
                    else -> {
                        Locale.ENGLISH
                    }
                }
                val config = base.resources.configuration
                config.setLocale(locale)
                // The base context is swapped for one built with the chosen locale, so this
                // application's resources resolve in that language.
                val context = base.createConfigurationContext(config)
                super.attachBaseContext(context)
            }else {
                // Below API 25 the base context is attached unchanged.
                super.attachBaseContext(base)
            }
            // Runs on every API level and passes the raw saved string, which may be empty.
            CommonUtils.setLocale(base, language)
        }else {
            super.attachBaseContext(base)
        }
        val currentProcessName = DeviceUtils.getProcessName()
        val pkgName = this.packageName
        Logger.info("当前进程是$currentProcessName 我的工程 $pkgName")
        // Only the process whose name equals the package name is marked for setup; any other
        // process of the app leaves the flag false.
        if (ClickUtils.isSameProcess(pkgName, currentProcessName)) {
            Logger.info("attachBaseContext 我要初始化了")
            isMainProcess = true
        }
    }

    /**
     * Reapplies the saved language in onCreate. Unlike attachBaseContext, it passes the stored
     * value exactly as returned, with no empty-string fallback.
     */
    private fun applyLanguage(context: Context) {
        val language = PrefsHelper.getInstance(context).getString("SP_AppUseLanguage", "")
        CommonUtils.setLocale(context,language)
    }

    /**
     * Called when UserInfoUtil reports a change. It copies the user id, token, coin and VIP values
     * from UserSession into TrackManager, LiveLocalStore and UserPrefs, so all three user stores
     * hold the same account.
     */
    override fun syncUserInfo() {
        val instanceTrack = TrackManager.getInstance()
        val userInfo = UserSession.getInstance()
        instanceTrack.setUserId(userInfo.userId)
        val token = userInfo.token
        instanceTrack.setToken(token)
        LiveLocalStore.setLiveIdFlag(true)
        LiveLocalStore.setToken(userInfo.token)
        LiveLocalStore.setUserId(userInfo.userId)
        LiveLocalStore.setUserCoin(userInfo.coin)
        LiveLocalStore.setUserVipSurplus(userInfo.vipSurplus)
        val instance2 = UserPrefs.getInstance()
        instance2.setCpUserId(userInfo.cpUserId)
        instance2.cpUserToken = userInfo.cpUserToken
        instance2.userId = userInfo.userId
        instance2.token = userInfo.token
        Logger.info("哆哆用户发生了变化 注意更新其他两个用户体系相关数据 有人在设置九拍的名称${userInfo.nickName}")
    }

    /**
     * Called when UserInfoUtil reports a clear. It resets tracking, wipes the live store and its
     * saved token, clears UserSession and UserPrefs, and stores project id "10".
     */
    override fun onUserLogout() {
        Logger.info("用户要退出了 注意制空数据 start")
        TrackManager.getInstance().reset()
        LiveLocalStore.clearLocalState()
        LivePrefs.saveUserToken("")
        UserSession.getInstance().clearSession()
        UserPrefs.getInstance().clearAll()
        ProjectConfig.getInstance().saveProjectId("10")
        Logger.info("用户要退出了 注意制空数据 end")
        // Read after clearSession, so the log shows whether the clear took effect.
        val cleared = UserSession.getInstance().isCleared
        Logger.warn("splash", "用户信息是否已经清除：$cleared")
    }

    override fun onCreate() {
        super.onCreate()
        // Every module setup below runs only in the main process.
        if (isMainProcess) {
            applyLanguage(this)
            // Reset here so that any later read of the flag sees false.
            isMainProcess = false
            // The debug switches are set before ARouter.init so that they apply when routing
            // starts.
            if (Logger.isDebug) {
                //打开路由调试日志
                ARouter.openLog()
                ARouter.openDebug()
            }
            //阿里的路由
            ARouter.init(this)
            //重新设置 VmPolicy
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
            builder.detectFileUriExposure()
            AppInitializer.init(this)
            CameraInitializer.init(this)
            //Base框架设置进去
            AppContext.setAppContext(this)
            AppConfig.setAppContext(this)
            AppContextHolder.appContext = this
            CloudConfig.appContext = this
            TrackManager.getInstance().init(this)
            LiveLocalStore.appContext = this
            UserSession.getInstance().init(this)
            // the other user stores follow UserInfoUtil's saves and clears
            UserInfoUtil.getInstance().setUserInfoChangeListener(object : UserInfoChangeListener {
                override fun onUserInfoChanged() = syncUserInfo()
                override fun onUserInfoCleared() = onUserLogout()
            })
            NetworkMonitor.getInstance(this).start()
            PowerMonitor.getInstance(this).start()
            ActivityLifecycleManager.getInstance().register(object :
                ActivityLifecycleManager.Listener {
                override fun onActivityStopped(activity: Activity?) {

                }

                override fun onActivityDestroyed(activity: Activity?) {

                }

                // Saving state, starting and resuming all clear Dimens.isFromBackground.
                override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
                    Dimens.isFromBackground = false
                }

                override fun onActivityResumed(activity: Activity?) {
                    Dimens.isFromBackground = false
                    MobclickAgent.onResume(activity)
                    // Every resume of any activity runs the IM login check.
                    dealIMLoginFor(this@DDJiuPaiApplication)
                }

                override fun onActivityPaused(activity: Activity?) {
                    MobclickAgent.onPause(activity)
                }

                override fun onActivityStarted(activity: Activity?) {
                    Dimens.isFromBackground = false
                }

                override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
                    //还没有 Activity 计数时初始化
                    if (activity != null  && Dimens.activityCount == 0) {
                        ActivityHelper.init(activity)
                    }
                }
            })
        }
    }

    companion object{
        /**
         * Lets the anonymous lifecycle listener, inside which this refers to the listener, reach
         * the application's private dealIMLogin2.
         */
        private fun dealIMLoginFor(application: DDJiuPaiApplication){
            application.dealIMLogin2()
        }
    }

    private fun dealIMLogin2() {
        val userSession = UserSession.getInstance()
        val cpToken = userSession.cpUserId
        val imToken = userSession.imToken
        // When both cpUserId and imToken are empty, the user counts as not logged in, so nothing
        // is checked and no check time is recorded.
        if (cpToken.isEmpty() && imToken.isEmpty()) {//未登录的情况啥都不要干
            return
        }
        Logger.debug("ImLogin", "dealIMLogin()  check:" + Dimens.imLoginCheck)
        if (Dimens.imLoginCheck) {
            // For example, with loginTime 1_000, a current time of 601_000 and imLoginMaxIdleMs
            // 300_000, subTime is 600_000, which exceeds the limit and triggers a fresh IM login.
            val subTime = System.currentTimeMillis() - userSession.loginTime//大于这个时间就IM登录
            Logger.debug("ImLogin", "dealIMLogin()  dis:" + subTime)
            if (subTime > Dimens.imLoginMaxIdleMs) {
                // Any existing session is logged out and its signature cleared before
                // loginTencentCloud is called.
                if (V2TIMManager.getInstance().loginStatus == 1) {
                    IMManager.getInstance().logoutIM2("")
                    userSession.imUserSig=""
                }
                ImLoginHelper.loginTencentCloud()
            }
            // Cleared after each check, so later resumes skip the idle test until something sets
            // Dimens.imLoginCheck again.
            Dimens.imLoginCheck = false
        }
        // Recorded on every call that passes the login test, whether or not a relogin happened.
        userSession.setLastImCheckTime(System.currentTimeMillis())//记录本次检查的时间
    }
}
