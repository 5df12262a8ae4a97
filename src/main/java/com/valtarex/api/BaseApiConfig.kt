/*
 * Supplies what every request shares: the server base URL, the current user token from
 * UserInfoUtil, and a common query string giving system, device, language, app version and app
 * type. ApiUrlBuilder extends this class and combines these pieces. Locale and package info are
 * read again on each call, so the values match the device at call time.
 */
package com.valtarex.api

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.LocaleList
import com.valtarex.UserInfoUtil
import com.zalrabex.bl.base.AppContext
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import java.util.Locale

open class BaseApiConfig {

    companion object VersionHolder {
        private var apiVersion = "1.0"

        val getApiVersion: String
            get() = apiVersion

    }

    /**--------------------token参数-----------------------------**/
    fun getTokenParams(): MutableMap<String, Any> {
        // A new map is built on each call and holds only the current token; callers merge it with
        // putAll, which replaces any token key they already had.
        val map = mutableMapOf<String, Any>()
        map.put("token", UserInfoUtil.getInstance().userToken)
        return map
    }

    private fun getLanguageCode(): String {
        val language: String

        val local = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.getDefault().get(0)
        } else {
            Locale.getDefault()
        }

        val languageCode = local.language + "-" + local.country
        val lowCaseString = languageCode.toLowerCase()

        Logger.logInfo("Lau=$lowCaseString")

        // Only zh or en is ever sent: zh when CommonUtils.containsString matches zh against the
        // lowercased tag, en otherwise.
        language = if (CommonUtils.containsString("zh", lowCaseString)) "zh" else "en"

        return language
    }

    //获取app版本号
    fun getAppVersionName(context: Context): String {
        val packageName = context.packageName
        var appVersionName: String = ""
        try {
            val packageInfo = context.packageManager
                .getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS)
            // A null versionName and any lookup exception both leave the empty string, so the
            // query then carries appv= with no value.
            appVersionName = packageInfo.versionName ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return appVersionName
    }

    fun buildCommonQueryString(): String {
        val languageCode = getLanguageCode()
        val context = AppContext.getContext()
        val appv = getAppVersionName(context)
        val sb = StringBuilder()
        sb.append("sys=")
        sb.append("android")
        sb.append("&dev=")
        sb.append("androidPhone")
        sb.append("&la=")
        sb.append(languageCode)
        sb.append("&appv=")
        sb.append(appv)
        sb.append("&appt=")
        sb.append("teacher")
        return sb.toString()
    }

    /**
     * A null or empty URL comes back empty with nothing added; otherwise the token and the common
     * query follow ? or &, so a?b=1 becomes a?b=1&token=...&sys=android...
     */
    fun appendAuthParams(url: String?): String {
        var url = url ?: ""
        if (url.isNotEmpty()) {
            if (url.contains("?"))
                url = url + "&token=" + UserInfoUtil.getInstance().userToken + "&" + buildCommonQueryString()
            else {
                url = url + "?token=" + UserInfoUtil.getInstance().userToken + "&" + buildCommonQueryString()
            }
        }
        return url
    }

    fun getBaseUrl(): String {
        var baseUrl = ""

        // the run level is fixed at build time
        when (111) {

            111 -> baseUrl = "https://api.app.example"
            112 -> baseUrl = "https://api.app.example"
            113 -> baseUrl = "http://test-api.app.example"

            else -> {
            }
        }

        return baseUrl
    }

}
