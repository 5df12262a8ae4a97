/*
 * Reply model whose payload wraps one page: list holds ListBean rows, and total is a non-null Int
 * starting at 0.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 学校里学员的合同，分页返回。 */
class SchoolStuContractBean : BaseNetModel<SchoolStuContractBean.DataBean>(), Serializable {

    class DataBean : Serializable {
        var list: List<ListBean>? = null
        var total: Int = 0
    }

    class ListBean : Serializable {
        var contractId: String? = null
        var contractName: String? = null
        var userName: String? = null
    }
}
