/*
 * Runnable that shows the given message, unchanged, as a failure toast when run.
 */
package com.lormerex.soundexam.view

import com.lormerex.soundexam.util.ToastUtil

// 消息提示任务
internal class LogMessageRunnable(private val message: String) : Runnable {
    override fun run() {
        ToastUtil.showFailTip("$message")
    }
}
