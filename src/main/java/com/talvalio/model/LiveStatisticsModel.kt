/*
 * Holds live-streaming statistics: overall flux and live count plus per-user rows, all
 * Serializable, with nullable fields defaulting to empty or zero.
 */
package com.talvalio.model

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable
import java.util.ArrayList

class LiveStatisticsModel : BaseNetModel<LiveStatisticsModel.DataBean>(), Serializable {
    data class DataBean(
        var list: ArrayList<ListData>? = null,
        var total_flux: String? = "", //总流量
        var total_live_count: Int? = 0 //总直播次数
    ) : Serializable

    /**
     * minutes holds the duration again in minutes, and nothing here keeps the two in step.
     */
    data class ListData(
        var duration: Long? = 0,//持续时间
        var minutes: Long? = 0,//持续时间，单位分钟
        var live_count: Int? = 0,//直播次数
        var user_name: String? = "",//用户名
        var head_image: String? = "",//用户头像
        var user_total_flux: String? = ""//用户总流量
    ) : Serializable
}
