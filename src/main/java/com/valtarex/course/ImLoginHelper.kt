/*
 * Gets an IM user signature for the current identifier and stores it, posts EventBus events, and
 * sends the user to the main page with the task stack cleared. loginTencentCloud is the one
 * chained flow: on response code 0 it saves a non-empty String signature, posts an event, then
 * calls requestCloudLogin.
 */
package com.valtarex.course

import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.applyfor.NetworkRequester
import com.valtarex.net.ApiClient
import com.zalrabex.bl.log.Logger
import org.greenrobot.eventbus.EventBus

/**
 * IM/腾讯云登录管理工具类
 */
object ImLoginHelper {

    /**
     * 登录腾讯云 IM
     */
    fun loginTencentCloud() {
        Logger.info("ImLogin", "loginTenCentCloud")
        val map = LinkedHashMap<String, Any>()
        map["identifier"] = UserSession.getInstance().getIdentifier()
        // A failed request is only logged, so no signature is saved, no event is posted and
        // requestCloudLogin is not called.
        NetworkRequester.getImUserSig(map, { responseData ->
            if (responseData.code == 0) {
                val usersigStr = responseData.data
                if (usersigStr is String) {
                    if (!TextUtils.isEmpty(usersigStr)) {
                        Logger.info("ImLogin", "tencentCloudLogin")
                        UserSession.getInstance().saveUserSig(usersigStr)
                        EventBus.getDefault().post("")
                    }
                }
                // This runs for any code 0, even when data was empty or not a String and nothing
                // was saved.
                requestCloudLogin()
            }
        }, { errorCode, errorMsg ->
            Logger.error("tag", "loginTenCentCloud failMsg:$errorMsg")
        })
    }

    /**
     * 登录后的附加请求，结果不做处理
     */
    private fun requestCloudLogin() {
        ApiClient.addPhoneInfo(
            { responseData -> },
            { errorCode, errorMsg -> })
    }

    /**
     * 通知登录完成
     */
    fun notifyLoginFinished() {
        EventBus.getDefault().post("EB_LoginFinish")
    }

    /**
     * 清空任务栈并跳转页面
     */
    fun navigateToHome() {
        // NEW_TASK together with CLEAR_TASK drops the existing activities, so Back cannot return
        // to the pages that were open before.
        ARouter
            .getInstance()
            .build("/jduo/main")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation()
    }
}
