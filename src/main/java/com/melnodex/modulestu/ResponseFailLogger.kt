/*
 * Sends each failed request's error code and info to the error log.
 */
package com.melnodex.modulestu

import com.valtarex.api.RequestClient
import com.zalrabex.bl.log.Logger

internal object ResponseFailLogger : RequestClient.FailCallback {
    override fun responseFail(errorCode: Int, errorInfo: String?) {
        // No separator; a null errorInfo appears as "null".
        Logger.logError("", "$errorCode$errorInfo")
    }
}
