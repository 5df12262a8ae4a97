/*
 * Gives a LabelsView the text of each permission label, which is the bound item's accessName; the
 * TextView and position go unused.
 */
package com.melnodex.model_teach

import android.widget.TextView
import com.melnodex.model_teach.models.PermissionsListModel
import com.dorlelor.views.view_common.flowlayout.LabelsView

internal object PermissionLabelFormatter : LabelsView.LabelTextProvider<PermissionsListModel.DataBean> {
    override fun getLabelText(label: TextView, position: Int, data: PermissionsListModel.DataBean?): String {
        // A null item throws a NullPointerException at the !! instead of yielding a label.
        return data!!.accessName
    }
}
