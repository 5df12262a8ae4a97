/*
 * Shows a toast on the UI thread about a scheduling conflict: the date and classroom of the
 * conflicting entry when one is given, otherwise a generic conflict message.
 */
package com.melnodex.modulestu

import com.melnodex.modulestu.models.ClassTimeTableModel
import com.zalrabex.bl.utils.ToastUtil

class ConflictToastRunnable : Runnable {

    private var model: ClassTimeTableModel? = null

    constructor(model: ClassTimeTableModel?) {
        this.model = model
    }

    override fun run() {
        if (model != null) {
            ToastUtil.showToast("你已经在\n" + model!!.Date + " 这天的\n " + model!!.ClassRoomName + " 教室中 \n排过课了")
        } else {
            ToastUtil.showToast("你当前选择的排课时间中有冲突")
        }
    }
}
