/*
 * Describes a network response whose BaseNetModel payload is a list of DataBean categories, each
 * with an id, a name, several image strings and an integer course flag, all non-null with
 * defaults.
 */
package com.melnodex.model_teach.models

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class MechanismCategoryList : BaseNetModel<List<MechanismCategoryList.DataBean>>(), Serializable {
    class DataBean : Serializable {
        var isSelect = false
        var is_have_course = 0
        var _id = ""
        var name = ""
        var blue_image = ""
        var blue_x_image = ""
        var yellow_image = ""
        var web_yellow_image = ""
        var gray_image = ""
    }
}
