/*
 * Models a paged list response: BaseNetModel is typed with DataBean, which carries the total
 * count, page count, limit and a list of ListBean. Each ListBean is a flat record of strings and
 * integer codes, with field names matching the response keys as written.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class AllContractBean : BaseNetModel<AllContractBean.DataBean>(),
    Serializable {
    class DataBean : Serializable {
        var TotalNumber: Int = 0
        var TotalPage: Int = 0
        var Limit: String = ""
        /**
         * Null by default, so readers must handle a missing list as well as an empty one.
         */
        var List: List<ListBean>? = null
    }

    class ListBean : Serializable {
        var Id: String = ""
        var MechanismId: String = ""
        var IsSubInfo = 0
        var Number = 0
        var MechanismName: String = ""
        var UserId: String = ""
        var UserName: String = ""
        var JoinCode: String = ""
        var CreateAt: String = ""
        var Provice: String = ""
        var City: String = ""
        var Area: String = ""
        var Remark: String = ""
        var JoinTime: String = ""
        var DueToTime: String = ""
        var Type: Int = 0
        var JoinMoney: String = ""
        var DivisionName: String = ""
        var ContactPhone: String = ""
        var CpId: String = ""
        var TeachingCategory: List<String>? = null
        var Status: Int = 0
        var JoinType: String = ""
    }
}
