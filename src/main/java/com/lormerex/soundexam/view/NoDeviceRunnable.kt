/*
 * Runnable that shows a failure toast telling the user no drum device was detected.
 */
package com.lormerex.soundexam.view

import com.lormerex.soundexam.util.ToastUtil

// 无设备提示任务
internal object NoDeviceRunnable : Runnable {
    override fun run() {
        ToastUtil.showFailTip("未检测到电鼓设备，请先把电鼓设备的连线插在一体机上")
    }
}
