/*
 * Serializable network model whose DataBean holds a class evaluation record's string fields, each
 * starting as an empty string.
 */
package com.lormerex.soundexam.bean

import com.lormerex.soundexam.BaseNetModel
import java.io.Serializable

class ClassEvaluationBean : BaseNetModel<ClassEvaluationBean.DataBean>(), Serializable {

    class DataBean : Serializable {
        var evalClassRecordId = ""
        var classId = ""
        var schoolId = ""
        var evalContentId = ""
        var stageName = ""
        var evalProblemJson = ""
        var className = ""
    }
}
