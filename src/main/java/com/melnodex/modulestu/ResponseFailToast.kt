/*
 * Shows a failed request's error info as an error toast, ignoring the code.
 */
package com.melnodex.modulestu

import com.valtarex.api.RequestClient
import com.zalrabex.bl.utils.ToastUtil

internal object ResponseFailToast : RequestClient.FailCallback {
    override fun responseFail(errorCode: Int, errorInfo: String?) {
        ToastUtil.showError(errorInfo)
    }
}
