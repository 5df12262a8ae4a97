/*
 * Wraps one payParam string as the BaseNetModel data payload.
 */
package mcom.jduo.mall.bean

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class PayInfoModel : BaseNetModel<PayInfoModel.DataBean>(), Serializable {
    data class DataBean(
        val payParam: String
    ) : Serializable
}
