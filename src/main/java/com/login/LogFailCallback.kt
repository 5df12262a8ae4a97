/*
 * Sends each failed request's code and message to the error log.
 */
package com.login

import com.valtarex.api.RequestClient
import com.zalrabex.bl.log.Logger

internal object LogFailCallback : RequestClient.FailCallback {
    override fun responseFail(code: Int, message: String?) {
        // For example, code 404 with message "x" logs "404x", and a null message logs as "null".
        Logger.logError(code.toString() + "" + message)
    }
}
