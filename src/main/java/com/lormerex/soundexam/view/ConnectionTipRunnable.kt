/*
 * Runnable that shows a failure toast asking the user to check the device connection.
 */
package com.lormerex.soundexam.view

import com.lormerex.soundexam.util.ToastUtil

// 连接提示任务
internal object ConnectionTipRunnable : Runnable {
    override fun run() {
        ToastUtil.showFailTip("请检查确认设备已连接")
    }
}
