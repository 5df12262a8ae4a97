/*
 * Reply model with a single nullable Int in its DataBean, starting as null.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 当前 IP 是否在国内，data.isChina 为 1 表示国内。 */
class IpCheckModel : BaseNetModel<IpCheckModel.DataBean>(), Serializable {
    class DataBean : Serializable {
        var isChina: Int? = null
    }
}
