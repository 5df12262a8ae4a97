package com.melnodex.model_teach

import android.widget.TextView
import com.melnodex.model_teach.models.PermissionsListModel
import com.zalrabex.bl.view.custom_view.LabelsView

internal object PermissionLabelFormatter : LabelsView.a<PermissionsListModel.DataBean> {
    /**
     * The label text is accessName; a null item throws NullPointerException here.
     */
    override fun a(label: TextView, position: Int, data: PermissionsListModel.DataBean?): String {
        return data!!.accessName
    }
}
