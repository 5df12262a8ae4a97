package com.valtarex.wuliu

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 零售订单的物流信息。 */
class LogisticsRetailBean : BaseNetModel<LogisticsInfoBean>(), Serializable
