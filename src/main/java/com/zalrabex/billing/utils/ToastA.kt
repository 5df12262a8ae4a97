package com.zalrabex.billing.utils

/** Shows this text as a toast (ToastUtils.show), called as `"…".ToastA()`. */
fun String?.ToastA() = ToastUtils.show(this)
