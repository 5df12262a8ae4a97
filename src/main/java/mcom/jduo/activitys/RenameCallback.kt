/*
 * Rename dialog listener: on the confirm option it rejects empty input with a toast and keeps the
 * dialog open, otherwise it closes the dialog and asks the activity to rename the stored item to
 * the typed text; any other option just closes it.
 */
package mcom.jduo.activitys

import android.text.TextUtils
import android.view.View
import com.valtarex.views.net_dir.NetDirListItemModel
import com.valtarex.views.viewd.RefuseDialog
import com.zalrabex.billing.utils.ToastUtils

class RenameCallback internal constructor(private val confirmText: String, private val activity: MyDropBoxActivity, private val bean: NetDirListItemModel.DataListBean) : RefuseDialog.OptionListener {
    override fun onOptionSelected(view: View, optionText: String, etText: String, dialog: RefuseDialog) {
        if (optionText == confirmText) {
            if (TextUtils.isEmpty(etText)) {
                ToastUtils.show("请您输入新的文件名称")
                return
            }
            dialog.dismiss()
            activity.renameFile(etText, bean)
        } else {
            dialog.dismiss()
        }
    }
}
