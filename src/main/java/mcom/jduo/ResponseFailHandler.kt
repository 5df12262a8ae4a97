/*
 * Shows the message of each failed request to the user as a toast.
 */
package mcom.jduo

import com.valtarex.api.RequestClient
import com.zalrabex.bl.utils.ToastUtil

internal object ResponseFailHandler : RequestClient.FailCallback {
    override fun responseFail(stateCode: Int, msg: String?) {
        // The stateCode is not used; only the message is shown.
        ToastUtil.show(msg)
    }
}
