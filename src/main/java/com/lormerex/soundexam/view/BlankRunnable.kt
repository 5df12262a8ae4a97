/*
 * Runnable that does nothing when run, for places that require some task.
 */
package com.lormerex.soundexam.view

// 空任务
internal object BlankRunnable : Runnable {
    override fun run() {
        // 空实现
    }
}
