/*
 * Reply model; weekLists holds ListBean rows with one nullable trainTime each, and every summary
 * Long is nullable too.
 */
package com.valtarex.rhythm.bean

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 一周的节奏练习时长统计（毫秒）：周一到周日各一项，本周与上周的日均、本周合计、累计。 */
class TrainStatBean : BaseNetModel<TrainStatBean.DataBean>(), Serializable {

    class DataBean : Serializable {
        var weekLists: List<ListBean>? = null
        var lastweekAvg: Long? = null
        var weekAvg: Long? = null
        var weekTotal: Long? = null
        var accTotal: Long? = null
    }

    class ListBean : Serializable {
        var trainTime: Long? = null
    }
}
