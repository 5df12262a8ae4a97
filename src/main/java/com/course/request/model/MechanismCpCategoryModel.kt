/*
 * Network response model whose data is a nullable list of nullable entries, each holding an
 * integer Status and a Name.
 */
package com.course.request.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class MechanismCpCategoryModel : BaseNetModel<List<MechanismCpCategoryModel.DataBean?>?>(), Serializable {
    class DataBean : Serializable {
        var Status = 0
        var Name = ""
    }
}
