/*
 * Reports a failed request by showing its error message as a toast, using one shared instance from
 * the companion.
 */
package com.melnodex.modulestu

import com.valtarex.api.RequestClient
import com.zalrabex.bl.utils.ToastUtil

internal class ToastFailCallback : RequestClient.FailCallback {
    override fun responseFail(code: Int, errMsg: String?) {
        ToastUtil.showMessage(errMsg)
    }

    companion object {
        val instance = ToastFailCallback()
    }
}
