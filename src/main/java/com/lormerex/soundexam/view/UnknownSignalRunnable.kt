/*
 * Runnable that shows a normal toast naming the given unrecognised signal number.
 */
package com.lormerex.soundexam.view

import com.lormerex.soundexam.util.ToastUtil

// 未知信号任务
internal class UnknownSignalRunnable(private val signal: Int) : Runnable {
    override fun run() {
        ToastUtil.showNormalTip("未识别的信号$signal")
    }
}
