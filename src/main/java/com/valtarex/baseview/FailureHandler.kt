/*
 * Singleton failure callback that only logs the error.
 */
package com.valtarex.baseview

import com.valtarex.api.RequestClient
import com.zalrabex.bl.log.Logger

object FailureHandler : RequestClient.FailCallback {

    override fun responseFail(code: Int, error: String) {
        // No separator is added: 404 and "x" log as "404x".
        Logger.logError(code.toString() + "" + error)
    }

}
