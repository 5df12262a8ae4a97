/*
 * Network response model whose data is a nullable list of nullable category entries, each with an
 * id, a name, several image strings and an is_have_course integer.
 */
package com.course.request.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class MechanismCategoryList : BaseNetModel<List<MechanismCategoryList.DataBean?>?>(), Serializable {
    class DataBean : Serializable {
        var _id = ""
        var name = ""
        var blue_x_image = ""
        var yellow_image = ""
        var web_yellow_image = ""
        var gray_image = ""
        var blue_image = ""
        var is_have_course = 0
    }
}
