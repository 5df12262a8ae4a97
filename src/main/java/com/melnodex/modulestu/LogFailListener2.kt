/*
 * Singleton failure callback that writes the error to the log only.
 */
package com.melnodex.modulestu

import com.valtarex.api.RequestClient
import com.zalrabex.bl.log.Logger

/**
 * 请求失败的回调，会打印错误日志
 */
object LogFailListener2 : RequestClient.FailCallback{
    override fun responseFail(errorCode: Int, errorMsg: String?) {
        // With a null message, code 404 logs as "404null".
        Logger.logError("", errorCode.toString() + "" + errorMsg)
    }
}
