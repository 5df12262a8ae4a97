/*
 * Reply model whose DataBean has a nullable id and an Int number that defaults to 0.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 直播间优惠券信息。 */
class LiveCouponInfoModel : BaseNetModel<LiveCouponInfoModel.DataBean>(), Serializable {

    class DataBean : Serializable {
        var id: String? = null
        var number: Int = 0
    }
}
