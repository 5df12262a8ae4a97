/*
 * Shows a failed request's message to the user as a toast and ignores the code.
 */
package com.login

import com.valtarex.api.RequestClient
import com.zalrabex.bl.utils.ToastUtil

internal object ShowFailCallback : RequestClient.FailCallback {
    override fun responseFail(code: Int, message: String?) {
        ToastUtil.showToast(message)
    }
}
