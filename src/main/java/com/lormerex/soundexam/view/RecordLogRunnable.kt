/*
 * Runnable that shows the given text as a warning toast, prefixed with a recording label.
 */
package com.lormerex.soundexam.view

import com.lormerex.soundexam.util.ToastUtil

// 录音提示任务
internal class RecordLogRunnable(private val text: String) : Runnable {
    override fun run() {
        ToastUtil.showWarningTip("录音：$text")
    }
}
