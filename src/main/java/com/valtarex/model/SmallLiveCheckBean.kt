/*
 * Reply model whose DataBean gives a nullable liveId and an Int status defaulting to 0.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 小班课检查结果。 */
class SmallLiveCheckBean : BaseNetModel<SmallLiveCheckBean.DataBean>(), Serializable {

    class DataBean : Serializable {
        var liveId: String? = null
        var status: Int = 0
    }
}
