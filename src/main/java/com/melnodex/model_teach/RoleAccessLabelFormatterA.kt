/*
 * Gives a LabelsView the text of each role access entry, which is its accessName; the TextView and
 * position are ignored.
 */
package com.melnodex.model_teach

import android.widget.TextView
import com.melnodex.model_teach.models.RoleListModel.DataBean.AccessArrBean
import com.dorlelor.views.view_common.flowlayout.LabelsView

internal object RoleAccessLabelFormatterA : LabelsView.LabelTextProvider<AccessArrBean> {
    override fun getLabelText(label: TextView, position: Int, data: AccessArrBean?): String {
        // The item must be non-null, since the !! throws otherwise.
        return data!!.accessName
    }
}
