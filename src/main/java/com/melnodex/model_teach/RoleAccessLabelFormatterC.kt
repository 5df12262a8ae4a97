package com.melnodex.model_teach

import android.widget.TextView
import com.melnodex.model_teach.models.RoleListModel.DataBean.AccessArrBean
import com.zalrabex.bl.view.custom_view.LabelsView

internal object RoleAccessLabelFormatterC : LabelsView.a<AccessArrBean> {
    /**
     * The label shows accessName; a null item throws NullPointerException.
     */
    override fun a(label: TextView, position: Int, data: AccessArrBean?): String {
        return data!!.accessName
    }
}
