/*
 * Shared singleton that reacts to a failed RequestClient request by toasting its message.
 */
package com.brivotra.activity

import com.valtarex.api.RequestClient
import com.zalrabex.bl.utils.ToastUtil

object VerifyFailCallback : RequestClient.FailCallback {
        override fun responseFail(code: Int, message: String?) {
            // The message is forwarded as given, and code is discarded.
            ToastUtil.showMessage(message)
        }
    }
