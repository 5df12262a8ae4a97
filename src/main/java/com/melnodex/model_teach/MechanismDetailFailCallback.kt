/*
 * Logs a failed request's code and message, then toasts the message.
 */
package com.melnodex.model_teach

import com.valtarex.api.RequestClient
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.ToastUtil

internal object MechanismDetailFailCallback : RequestClient.FailCallback {
    override fun responseFail(code: Int, msg: String?) {
        Logger.logError("getMechanismDetail:" + code + "  " + msg);
        // A null msg is shown as the text "null".
        ToastUtil.show(msg.toString())
    }
}
