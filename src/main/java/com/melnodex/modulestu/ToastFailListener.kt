/*
 * Singleton failure callback that toasts the message and ignores the error code.
 */
package com.melnodex.modulestu

import com.valtarex.api.RequestClient
import com.zalrabex.bl.utils.ToastUtil

/**
 * 请求失败的回调，会弹吐司
 */
object ToastFailListener : RequestClient.FailCallback{
    override fun responseFail(errorCode: Int, errorMsg: String?) {
        ToastUtil.show(errorMsg)
    }
}
