/*
 * Shows the failure message through ToastUtil.showToast when SettingActivity.unbindWeChat's
 * request fails.
 */
package com.brivotra.activity

import com.valtarex.api.RequestClient
import com.zalrabex.bl.utils.ToastUtil

internal object UnbindFailHandler : RequestClient.FailCallback {
    override fun responseFail(code: Int, message: String?) {
        ToastUtil.showToast(message)
    }
}
