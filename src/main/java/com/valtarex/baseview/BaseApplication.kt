/*
 * Sets up the app process: before resources are used it applies the saved language to the base
 * context, and in onCreate it sets the WebView data directory suffix, initializes the global
 * context holders, logging, album picker and toasts, and fires one request for server web
 * configuration. The request's success callback copies the fields of the returned config into the
 * UserSession singleton, filling defaults for missing values, while failures are only logged. The
 * companion object exposes the application Context once onCreate has stored it, and onTrimMemory
 * marks the app as hidden and records the background time when the UI goes away.
 */
package com.valtarex.baseview

import android.annotation.SuppressLint
import android.content.ComponentCallbacks2
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import androidx.annotation.RequiresApi
import androidx.multidex.MultiDexApplication
import com.valtarex.GlideImageLoader
import com.valtarex.UserSession
import com.valtarex.model.WebConfigModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.DeviceUtils
import app.display.PrefsHelper
import com.hjq.toast.Toaster
import com.zalrabex.bl.base.AppContext
import com.zalrabex.bl.log.Logger
import com.talvalio.AppInit
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import java.util.LinkedHashMap
import java.util.Locale

/**
 * 应用入口：统一初始化全局上下文、日志、语言与网络配置。
 */
open class BaseApplication : MultiDexApplication() {

    /**
     * Reapplies the stored language preference to the given context through CommonUtils; onCreate
     * calls it on the application itself, after attachBaseContext has already done the same for
     * the base context.
     */
    private fun applyLanguage(context: Context) {
        CommonUtils.setLocale(context, PrefsHelper.getInstance(context).getString("SP_AppUseLanguage", ""))
    }

    private fun requestWebConfig() {
        // 应用启动后拉取服务端配置，结果写入 UserSession。
        val params: MutableMap<String, Any> = LinkedHashMap()
        // The request sends an empty parameter map; the first lambda receives the parsed
        // WebConfigModel, including responses whose business code signals an error, and the second
        // receives a failure code and message.
        ApiClient.getWebConfig(
            params,
            { data -> applyWebConfig(data) },
            { code, message -> logWebConfigFailure(code, message) }
        )
    }

    private fun applyWebConfig(data: WebConfigModel) {
        // 仅在业务成功时覆盖缓存，失败时只记录日志。
        if (data.code != 0) {
            Logger.error(data.code.toString() + " " + data.message)
            return
        }

        // A successful response without a data body leaves the session untouched.
        val webConfigBean = data.data ?: return
        // Each field below is overwritten, so a value absent from the response resets any earlier
        // value instead of keeping it; strings fall back to empty, while isCos and isInvoice fall
        // back to "1", locationUpdateTime to 86400, returnApplyTime to 0 and upgradeNums to 1.
        val session = UserSession.getInstance()
        session.applyUrl = webConfigBean.applyUrl ?: ""
        session.cloudUrl = webConfigBean.cloudUrl ?: ""
        session.setIsCos(webConfigBean.isCos ?: "1")
        session.agreement_protocol = webConfigBean.agreementProtocol ?: ""
        session.courseware_url = webConfigBean.coursewareUrl ?: ""
        session.courseware_package = webConfigBean.courseware_package ?: ""
        session.homework_url = webConfigBean.homeworkUrl ?: ""
        session.invited_url = webConfigBean.invitedUrl ?: ""
        session.privacy_protocol = webConfigBean.privacyProtocol ?: ""
        session.school_url = webConfigBean.schoolUrl ?: ""
        session.service_protocol = webConfigBean.serviceProtocol ?: ""
        session.uploadVideoProtocol = webConfigBean.uploadVideoProtocol ?: ""
        session.user_pay_protocol = webConfigBean.userPayProtocol ?: ""
        session.withdrawal_protocol = webConfigBean.withdrawalProtocol ?: ""
        session.fenRun = webConfigBean.fenRun ?: ""
        session.nineBeatsPrivacyProtocol = webConfigBean.nineBeatsPrivacyProtocol ?: ""
        session.nineBeatsServiceProtocol = webConfigBean.nineBeatsServiceProtocol ?: ""
        session.setNineBeatsUploadVideoProtocol(webConfigBean.nineBeatsUploadVideoProtocol ?: "")
        session.setNineBeatsUserPayProtocol(webConfigBean.nineBeatsUserPayProtocol ?: "")
        session.setNineBeatsVipProtocol(webConfigBean.nineBeatsVipProtocol ?: "")
        session.setCpAgreementProtocol(webConfigBean.cpAgreementProtocol ?: "")
        session.setCpCoinProtocol(webConfigBean.cpCoinProtocol ?: "")
        session.setCpCtServiceProtocol(webConfigBean.cpCtServiceProtocol ?: "")
        session.setCpPrivacyProtocol(webConfigBean.cpPrivacyProtocol ?: "")
        session.setCpServiceProtocol(webConfigBean.cpServiceProtocol ?: "")
        session.setCpTiXianProtocol(webConfigBean.cpTiXianProtocol ?: "")
        session.setCpUploadVideoProtocol(webConfigBean.cpUploadVideoProtocol ?: "")
        session.setCpUserPayProtocol(webConfigBean.cpUserPayProtocol ?: "")
        session.setCpVipCzProtocol(webConfigBean.cpVipCzProtocol ?: "")
        session.setCpVipProtocol(webConfigBean.cpVipProtocol ?: "")
        session.ctjt = webConfigBean.ctjt ?: "";
        session.dlx = webConfigBean.dlx ?: "";
        session.jp = webConfigBean.jp ?: "";
        session.lef = webConfigBean.lef ?: "";
        session.findUrl = webConfigBean.findUrl ?: "";
        session.liveChargeLetter = webConfigBean.liveChargeLetter ?: "";
        // Copied without a fallback value, unlike the neighbouring fields.
        session.isLiveChargeLetter = webConfigBean.isLiveChargeLetter;
        session.liveBillingHelp = webConfigBean.liveBillingHelp ?: "";
        session.isInvoice = (webConfigBean.isInvoice ?: "1")
        session.locationUpdateTime = webConfigBean.locationUpdateTime ?: 86400
        session.contactUs = webConfigBean.contactUs ?: ""
        session.returnApplyTime = webConfigBean.returnApplyTime ?: 0L
        session.upgradeNums = webConfigBean.upgradeNums ?: 1
    }

    /**
     * Failures of the request itself are logged at debug level, whereas business errors in
     * applyWebConfig go to the error log.
     */
    private fun logWebConfigFailure(code: Int, message: String?) {
        Logger.debug(code.toString() + " " + message)
    }

    /**
     * The annotation and the inner version check both guard the API 28 call; the check keeps the
     * method a no-op if it is ever reached on an older device.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private fun setWebViewDataSuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val dataSuffix = DeviceUtils.getDataSuffix()
            // An empty suffix leaves WebView on its default data directory;
            // WebView.setDataDirectorySuffix is only allowed before the process first uses
            // WebView.
            if ("" != dataSuffix) {
                WebView.setDataDirectorySuffix(dataSuffix)
            }
        }
    }

    /**
     * Runs before onCreate, so the language preference is read through the incoming base context;
     * a null base is passed to the superclass unchanged.
     */
    override fun attachBaseContext(base: Context?) {
        if (null == base) {
            super.attachBaseContext(base)
        } else {
            val language = PrefsHelper.getInstance(base).getString("SP_AppUseLanguage", "")
            // From API 25 the chosen locale is set on the base configuration and a configuration
            // context replaces the base, so resources resolve in that locale; older versions keep
            // the base and rely only on CommonUtils.setLocale below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                var locale: Locale
                locale = if (TextUtils.isEmpty(language)) {
                    val defaultLanguage = Locale.getDefault().language
                    if (defaultLanguage.startsWith("")) {
                        Locale.CHINA
                    } else {
                        Locale.ENGLISH
                    }
                } else if (CommonUtils.isEqualOrBothEmpty(language, "")) {
                    Locale.CHINA
                } else {
                    Locale.ENGLISH
                }
                val configuration = base.resources.configuration
                configuration.setLocale(locale)
                super.attachBaseContext(base.createConfigurationContext(configuration))
            } else {
                super.attachBaseContext(base)
            }
            //设置语言
            CommonUtils.setLocale(base, language)
        }
    }

    override fun onCreate() {
        // The WebView suffix is set before super.onCreate and before any library is initialized,
        // so nothing has touched WebView yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setWebViewDataSuffix()
        }
        super.onCreate()
        applyLanguage(this)

        // The companion's accessors throw UninitializedPropertyAccessException until this
        // assignment runs, so code that needs them must run after this point.
        instance = applicationContext
        AppContext.init(this)
        Logger.init(this)
        Logger.setDebug(false)
        AppInit.init(this)
        // Logger is initialized above because the request's callbacks write to it; UserSession
        // keeps its previous values until the success callback runs.
        requestWebConfig()
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(GlideImageLoader()).setLocale(Locale.getDefault()).build())

        Toaster.init(this)
        Toaster.setDebugMode(false)
    }


    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Logger.info("onBackground", "0---level："+level+"  "+Dimens.isInBackground)
        // Only TRIM_MEMORY_UI_HIDDEN changes state, setting both background flags and saving the
        // current time in UserSession; other levels are only logged, and nothing here clears the
        // flags.
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> {
                Dimens.isInBackground = true
                Dimens.isAppHidden = true
                UserSession.getInstance().setBackgroundTime(System.currentTimeMillis())
            }
        }
    }

    companion object {
        // 持有应用级Context
        @SuppressLint("StaticFieldLeak")
        private lateinit var instance: Context

        // 获取应用级Context
        @get:JvmName("contextValue")
        val context: Context get() = instance

        // The same context under the names the callers use.
        val appContext: Context get() = instance

        /**
         * getContext and getInstance return the same stored Context; the property getter above is
         * renamed to contextValue on the JVM because its default name getContext would clash with
         * this function.
         */
        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun getInstance(): Context = instance
    }
}
