/*
 * Shows a failed request's error message to the user as an error toast.
 */
package com.melnodex.modulestu

import com.valtarex.api.RequestClient
import com.zalrabex.bl.utils.ToastUtil

internal object ErrorToastCallback : RequestClient.FailCallback {
    /**
     * The numeric code goes unused; only the message is shown.
     */
    override fun responseFail(code: Int, errorMsg: String) {
        ToastUtil.showError(errorMsg)
    }
}
