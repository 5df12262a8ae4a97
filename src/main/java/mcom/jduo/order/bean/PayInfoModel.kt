/*
 * Network response whose data payload holds a single payParam string, made Serializable.
 */
package mcom.jduo.order.bean

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class PayInfoModel : BaseNetModel<PayInfoModel.DataBean>(),Serializable {
    data class DataBean(
        val payParam: String
    ) : Serializable
}
