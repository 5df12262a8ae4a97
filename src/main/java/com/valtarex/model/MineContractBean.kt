/*
 * Reply model whose payload is a list of DataBean, one per contract; contractStatus is a non-null
 * Int defaulting to 0, the rest nullable Strings.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 我的合同列表。 */
class MineContractBean : BaseNetModel<List<MineContractBean.DataBean>>(), Serializable {

    class DataBean : Serializable {
        var id: String? = null
        var contractName: String? = null
        var contractStatus: Int = 0
        var contractUrl: String? = null
    }
}
