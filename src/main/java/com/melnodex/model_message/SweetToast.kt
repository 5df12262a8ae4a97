package com.melnodex.model_message

import com.zalrabex.billing.utils.ToastUtils

/**
 * The notice group screen's warning toast.
 */
object SweetToast {
    @JvmStatic
    fun warning(text: String) = ToastUtils.show(text)
}
