/*
 * Base class holding the shared request settings: it reads the token, user id, mechanism id and
 * language from UserSession, reads the app version from PackageManager, and turns them into query
 * strings and token maps. buildBaseQuery is the common tail for endpoint URLs, and
 * buildHeaderQuery adds app, identity, version and mechanism fields. appendAuthParams and
 * buildTokenQuery add the token and user id for any given URL. Values are read on every call and
 * never cached, so results follow the current session and device settings.
 */
package com.valtarex.net

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.valtarex.UserSession
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils
import java.util.Locale
import java.util.TimeZone

/**
 * 通用配置，聚合国际版（Intl）主机与通用默认参数。
 * ApiUrlBuilder 与 CloudUrlBuilder 均继承本类，统一 token、主机、版本等。
 */
open class ApiConfig {


    companion object {
    }

    //////////////////////////通用参数//////////////////////////

    private fun resolveLanguage(): String {
        // The session language wins; the device locale decides only when it is empty. Example: an
        // empty session value with device locale "zh" gives "cn", while a device locale of "fr"
        // gives "en".
        val lang = UserSession.getInstance().getLanguage()
        val lang2 = if (TextUtils.isEmpty(lang)) {
            val prefix = Locale.getDefault().language
            if (prefix.contains("zh")) {
                "cn"
            } else {
                "en"
            }
        } else {
            // The result is "cn" when CommonUtils.isEqualOrBothEmpty matches the session value to
            // "zh", and "en" for anything else.
            if (CommonUtils.isEqualOrBothEmpty(lang, "zh")) {
                "cn"
            } else {
                "en"
            }
        }
        return lang2
    }

    //    客户端版本号
    fun getAppVersionName(context: Context): String {
        val packageName = context.packageName
        val packInfo: PackageInfo
        try {
            packInfo = context.packageManager.getPackageInfo(packageName, 16384)
            // A null versionName is turned into "", the same value returned when the lookup
            // throws.
            return packInfo.versionName ?: ""
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 获取应用程序版本号
     *
     * @return 当前应用的版本号，获取失败时为 -1
     */
    fun getAppVersionCode(context: Context): Long {
        val packageName = context.packageName
        var packInfo: PackageInfo
        try {
            packInfo = context.packageManager.getPackageInfo(packageName, 16384)
            // longVersionCode exists from API 28 (P) onward; older devices fall back to the int
            // versionCode widened to Long.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packInfo.longVersionCode
            } else {
                packInfo.versionCode.toLong()
            }
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // On failure this -1 goes straight into appv in both query builders.
        return -1
    }

    fun getTokenParams(): MutableMap<String, Any> {
        return mutableMapOf<String, Any>().also {
            // The token is read on each call, so a token changed after login shows up in the next
            // request; the map holds only this key.
            val token = UserSession.getInstance().getToken()
            it["token"] = token

        }
    }


    /** 构造含 app/sys/dev/version/mechanism_id/appv/language/appt/timezone 的查询串 */
    fun buildHeaderQuery(): String {
        val mechanismId = UserSession.getInstance().getMechanismId()
        // AppContext supplies the Context, because this method takes none.
        val appv = getAppVersionCode(AppContext.getContext())
        val language = resolveLanguage()
        val appt = getClientType()
        // Fixed pairs come first, then the session and device values; timezone is the default
        // TimeZone id.
        return "app=android&identity=app&sys=android&dev=androidPhone&version=2.0&mechanism_id=$mechanismId&appv=$appv&language=$language&appt=$appt&timezone=${TimeZone.getDefault().id}"
    }

    fun buildBaseQuery(): String {
        val language = resolveLanguage()
        val appv = getAppVersionCode(AppContext.getContext())
        val appt = getClientType()
        // This holds no token or user id, so callers add those separately through getTokenParams
        // or appendAuthParams.
        return "sys=android&dev=androidPhone&language=$language&appv=$appv&appt=$appt&timezone=${TimeZone.getDefault().id}"
    }


    /** The token, base and user query that appendAuthParams appends to a URL */
    fun buildTokenQuery(): String =
        "token=" + UserSession.getInstance().getToken() + "&" + buildBaseQuery() + "&UserId=" + UserSession.getInstance().getUserId() + "&timezone=${TimeZone.getDefault().id}"

    fun appendAuthParams(html: String?): String {
        val rawUrl: String = html ?: ""
        var urlWithToken = ""
        // Null or empty input returns "" before any scheme or params are added.
        if (rawUrl.isEmpty()) {
            return urlWithToken
        }

        urlWithToken = rawUrl

        // 补充协议 //
        if (!urlWithToken.startsWith("http://") && !urlWithToken.startsWith("https://") && !urlWithToken.startsWith(
                "file:///"
            )
        ) {
            urlWithToken = "https://" + urlWithToken
        }
        // 拼接url
        if (urlWithToken.contains("?")) {
            urlWithToken =
                urlWithToken + "&token=" + UserSession.getInstance().getToken() + "&" + buildBaseQuery()+"&UserId=" + UserSession.getInstance().getUserId()+"&timezone=${TimeZone.getDefault().id}"
        } else {
            urlWithToken =
                urlWithToken + "?token=" + UserSession.getInstance().getToken() + "&" + buildBaseQuery()+"&UserId=" + UserSession.getInstance().getUserId()+"&timezone=${TimeZone.getDefault().id}"
        }
        return urlWithToken
    }

    // ========== 主机管理 ==========

    /** 获取 BGO 环境主机 */
    fun getBgoHost(): String = "https://api-bgo.example"

    /** 获取国际版本主机 */
    fun getIntlHost(): String = "https://api-intl.example"

    fun getWxHost(): String = "https://wx.example"

    /**
     * This is also sent as appt in both query strings.
     */
    fun getClientType(): String = "teacher"
}
