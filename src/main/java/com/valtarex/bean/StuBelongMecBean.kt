/*
 * Models a network response whose BaseNetModel payload is a single DataBean of student details,
 * not a list.
 */
package com.valtarex.bean

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class StuBelongMecBean : BaseNetModel<StuBelongMecBean.DataBean>(), Serializable {
    /**
     * Sex and Birthday are plain strings, so this class enforces no format on them.
     */
    class DataBean : Serializable {
        var Status: Int = 0
        var Id: String = ""
        var StudentNumber: String = ""
        var StudentCode: String = ""
        var Name: String = ""
        var Phone: String = ""
        var HeaderImage: String = ""
        var Sex: String = ""
        var Birthday: String = ""
    }

}
