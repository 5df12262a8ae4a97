/*
 * Models a network response whose BaseNetModel payload is a list of DataBean entries.
 */
package com.valtarex.bean

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class MecStuListBean : BaseNetModel<List<MecStuListBean.DataBean>>(), Serializable {
    /**
     * Each entry ties a user and a school to a mechanism. Every field starts as an empty string or
     * zero.
     */
    class DataBean : Serializable {
        var Status: Int = 0
        var Id: String = ""
        var SchoolId: String = ""
        var SchoolName: String = ""
        var UserId: String = ""
        var UserName: String = ""
        var MechanismId: String = ""
        var MechanismName: String = ""
        var MechanismNickName: String = ""
    }
}
