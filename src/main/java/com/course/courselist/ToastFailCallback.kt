/*
 * Shared failure callback that just shows the server's error message in a toast.
 */
package com.course.courselist

import com.valtarex.api.RequestClient
import com.zalrabex.bl.utils.ToastUtil

object ToastFailCallback : RequestClient.FailCallback {
    override fun responseFail(code: Int, message: String) {
        ToastUtil.showToast(message)
    }
}
