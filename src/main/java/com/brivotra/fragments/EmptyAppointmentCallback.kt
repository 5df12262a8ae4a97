/*
 * Provides one shared, stateless LiveAppointmentAdapter click listener whose onItemClick ignores
 * every tapped appointment, so row taps cause nothing.
 */
package com.brivotra.fragments

import com.brivotra.adapter.LiveAppointmentAdapter
import com.dorlelor.cm.models.MyAppointmentLiveModel

/**
 * 空实现的 OnAppointmentClickListener
 */
internal object EmptyAppointmentCallback : LiveAppointmentAdapter.OnAppointmentClickListener {
    override fun onItemClick(bean: MyAppointmentLiveModel.DataBean) {
        // 不做任何跳转/逻辑
    }
}
