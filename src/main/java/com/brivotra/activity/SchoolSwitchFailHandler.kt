/*
 * Shows the failure message as a warning toast when the main-school switch in
 * SettingActivity.switchSchool fails.
 */
package com.brivotra.activity

import com.valtarex.api.RequestClient
import com.zalrabex.bl.utils.ToastUtil

internal object SchoolSwitchFailHandler : RequestClient.FailCallback {
    override fun responseFail(code: Int, message: String?) {
        ToastUtil.showWarning(message)
    }
}
