/*
 * Handles a button press in a RefuseDialog: the create option with a non-empty name dismisses the
 * dialog and posts folder creation onto the layout, an empty name only shows a toast, and other
 * options just dismiss.
 */
package com.valtarex.views.net_dir

import android.text.TextUtils
import android.view.View
import com.valtarex.views.viewd.RefuseDialog
import com.zalrabex.billing.utils.ToastUtils

class CreateFolderListener(
    private val createLabel: String,
    private val layout: NetDirLayout
) : RefuseDialog.OptionListener {

    override fun onOptionSelected(view: View, optionText: String, etText: String, dialog: RefuseDialog) {
        if (optionText == createLabel) {
            if (TextUtils.isEmpty(etText)) {
                ToastUtils.show("请输入文件夹名称")
            } else {
                dialog.dismiss()
                // Posting defers createFolderStatic until after this click handler and the
                // dismissal return.
                layout.post { NetDirLayout.createFolderStatic(layout, etText) }
            }
        } else {
            dialog.dismiss()
        }
    }
}
