/*
 * Handles a confirmed class code: an unchanged non-empty code is only shown in tvClassNum, while
 * any other value, empty included, goes to updateClassCode.
 */
package com.melnodex.modulestu

import com.valtarex.views.viewd.ClassCodeDialog

internal class ClassNumCallback
    (private val oldCode: String, private val mActivity: SClassSettingActivity) : ClassCodeDialog.CodeListener {
    override fun onCodeConfirmed(classNum: String) {
        if (oldCode.isNotEmpty() && classNum.isNotEmpty() && (oldCode == classNum)) {
            mActivity.tvClassNum.setText(classNum)
        } else {
            mActivity.updateClassCode(classNum)
        }
    }

}
