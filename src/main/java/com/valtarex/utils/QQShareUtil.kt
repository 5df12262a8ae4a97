/*
 * Shares local images or web links to QQ through the Tencent SDK, from one singleton that is
 * created lazily under a lock. The SDK handle is created with the application context when the
 * singleton is built, and each share call recreates it only if it is null. Each share then checks
 * that QQ is installed, fills a Bundle and passes it to shareToQQ together with one shared
 * listener. The calling Activity must forward its onActivityResult here so that results reach that
 * same listener. If QQ is missing, a toast is shown instead, and exceptions inside the share are
 * printed and swallowed.
 */
package com.valtarex.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valtarex.R
import com.valtarex.baseview.BaseApplication
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.utils.ToastUtil

/**
 * QQ 分享工具类
 *
 */
class QQShareUtil {
    //QQ分享
    private var tencent: Tencent? = Tencent.createInstance("", BaseApplication.context.applicationContext)
    /**
     * One listener instance is passed both to every share call and to result forwarding, so every
     * outcome ends up in QQShareListener.
     */
    private val listener = QQShareListener()


    companion object {

        // 懒加载单例
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { QQShareUtil() }
    }

    /**
     * Uses the application context rather than the Activity, so the long-lived singleton keeps no
     * reference to a screen; when the field is already set, the caller's context is ignored.
     */
    private fun initTencent(context: Context) {
        if (tencent == null)
            tencent = Tencent.createInstance("", context.applicationContext)
    }


    /**
     * 处理onActivityResult返回值
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request code is handed to the SDK; results with any other code are ignored
        // here.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener)
        }
    }


    fun sharePhotoToQQ(activity: Activity, photoLocalPath: String) {
        Logger.logDebug("TAG","")
        initTencent(activity)
        try {
            if (tencent!!.isQQInstalled(activity)) {
                val bundle = Bundle()
                bundle.putString("imageLocalUrl", photoLocalPath)
                bundle.putString("appName", activity.getString(R.string.share_app_name))
                // Type 5 pairs with imageLocalUrl, a path to a file on the device, rather than a
                // remote image URL.
                bundle.putInt("req_type", 5)
                tencent!!.shareToQQ(activity, bundle, listener)
            } else {
                ToastUtil.show(BaseConfig.appContext.getString(R.string.no_install_QQ))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * 分享网页到好友
     */
    fun shareWebToQQ(activity: Activity,
                     shareTitle:String,
                     shareSummary:String,
                     shareTargetUrl: String,
                     shareImageUrl: String
    ) {
        initTencent(activity)
        // This installed check runs before the try block, so anything it throws is not caught by
        // the catch below.
        Logger.logError("", "" + tencent!!.isQQInstalled(activity))
        try {
            //判断本机是否安装了QQ
            if (tencent!!.isQQInstalled(activity)) {
                //创建Bundle对象，和map的用法类似，里面用来存储分享的参数
                val bundle = Bundle()
                //1 代表图文分享    5 代表分享纯图片
                bundle.putInt("req_type", 1)
                bundle.putString("title", shareTitle)
                bundle.putString("summary", shareSummary)
                bundle.putString("targetUrl", shareTargetUrl)
                // An empty image URL is replaced by a fixed default icon, so "" becomes the
                // default, while any non-empty value is passed through unchanged.
                bundle.putString("imageUrl", shareImageUrl.ifEmpty { "https://cdn.media-share.example/qq_share_icon/share_icon.png" })
                bundle.putString("appName", activity.getString(R.string.share_app_name))

                //分享后无论成功与否都会有弹窗反馈给用户，结果通过回调监听对象告知
                tencent!!.shareToQQ(activity, bundle, listener)
            } else {
                ToastUtil.show(BaseConfig.appContext.getString(R.string.no_install_QQ))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * QQ分享回调
     */
    class QQShareListener : IUiListener {
        /**
         * Success is only logged and gives the user no toast.
         */
        override fun onComplete(response: Any) {
            Logger.logInfo("TAG","")
        }

        /**
         * Errors and cancellations both log and show a toast.
         */
        override fun onError(uiError: UiError) {
            Logger.logError("", "" + uiError + "" + uiError.errorMessage)
            ToastUtil.show("")
        }

        override fun onCancel() {
            Logger.logError("", "")
            ToastUtil.show("")
        }
    }
}
