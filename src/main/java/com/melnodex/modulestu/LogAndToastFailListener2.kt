/*
 * Singleton request failure callback with the same log-then-toast steps as
 * LogAndToastFailListener.
 */
package com.melnodex.modulestu

import com.valtarex.api.RequestClient
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.ToastUtil

/**
 * 请求失败的回调，打印日志，并且吐司
 */
object LogAndToastFailListener2 : RequestClient.FailCallback{
    override fun responseFail(errorCode: Int, errorMsg: String?) {
        // A null message is concatenated as "null", so code 404 logs as "404null".
        Logger.logError("", errorCode.toString() + "" + errorMsg)
        ToastUtil.show(errorMsg)
    }
}
