/*
 * Extends BaseNetModel with ListBean as its type argument. ListBean wraps a nullable list of
 * students.
 */
package com.lormerex.soundexam.bean

import com.lormerex.soundexam.BaseNetModel
import java.io.Serializable

class NewUserDataBean : BaseNetModel<NewUserDataBean.ListBean>(), Serializable {

    class ListBean : Serializable {
        var list: List<DataBean>? = null
    }

    /**
     * The constructor arguments seed mutable properties. evalStatus defaults to 0 but may be null,
     * and studentId starts empty until it is set.
     */
    class DataBean constructor(
        studentName: String,
        evalStatus: Int? = 0
    ) :
        Serializable {
        var studentName: String = studentName
        var studentId: String = ""
        var evalStatus: Int? = evalStatus
    }

}
