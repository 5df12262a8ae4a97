/*
 * Shows a RequestClient failure message as a short toast and ignores the code.
 */
package com.melnodex.model_teach

import com.valtarex.api.RequestClient
import com.zalrabex.bl.utils.ToastUtil

internal object CommentFailCallback : RequestClient.FailCallback {
     override fun responseFail(code: Int, message: String) {
        ToastUtil.showShort(message)
    }
}
