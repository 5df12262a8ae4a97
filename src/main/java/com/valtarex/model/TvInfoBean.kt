/*
 * Serializable network response: a month counter plus an optional list of service entries with
 * remaining time, fee and payment state.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class TvInfoBean : BaseNetModel<TvInfoBean.DataBean>(), Serializable {
    class DataBean : Serializable {
        var NowMonths = 0//当前显示课次
        var List: List<ListBean>? = null
    }

    class ListBean : Serializable {
        var Days = 0//剩余服务时天数
        var Months = 0//剩余服务时月数
        var Money = 0L//当前服务费用
        var ChargeOrNot = false//是否本月已交费
        var Id = ""
        var AssetsCode = ""//资产编号
        var OneBoundTime = ""// 你开始使用时间
        /**
         * The only nullable field in an entry, so callers must null-check it.
         */
        var EndTime: String? = ""//你结束使用时间
    }
}
