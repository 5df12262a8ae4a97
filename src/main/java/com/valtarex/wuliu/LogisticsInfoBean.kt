/*
 * Plain holder whose fields may all be null; LogisticsDialog shows com, nu and each trace's time
 * and context through orEmpty.
 */
package com.valtarex.wuliu

import java.io.Serializable

/** 一个运单的物流信息：快递公司、单号、当前状态和轨迹。 */
class LogisticsInfoBean : Serializable {
    var com: String? = null
    var nu: String? = null
    var state: String? = null
    var data: List<TraceBean>? = null

    /** 一条轨迹：时间和描述 */
    class TraceBean : Serializable {
        var time: String? = null
        var context: String? = null
    }
}
