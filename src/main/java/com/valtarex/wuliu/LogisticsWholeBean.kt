package com.valtarex.wuliu

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 批发订单的物流信息，一个订单可能有多个运单。 */
class LogisticsWholeBean : BaseNetModel<List<LogisticsInfoBean>>(), Serializable
