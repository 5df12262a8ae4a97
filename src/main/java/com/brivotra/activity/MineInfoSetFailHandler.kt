/*
 * Handles failed requests by showing the failure message as a toast and ignoring the code.
 */
package com.brivotra.activity

import com.valtarex.api.RequestClient
import com.zalrabex.bl.utils.ToastUtil

internal object MineInfoSetFailHandler : RequestClient.FailCallback {

    override fun responseFail(code: Int, msg: String?) {
        ToastUtil.showToast(msg)
    }

}
