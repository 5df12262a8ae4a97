/*
 * Network response model whose payload is a list of course categories, each with an id, name,
 * course flag and several image fields.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class CourseCategoryList : BaseNetModel<List<CourseCategoryList.DataBean>>(), Serializable {

    class DataBean : Serializable {
        var _id: String = ""
        var name: String = ""
        var is_have_course: Int = 0
        var blue_image: String = ""
        var blue_x_image: String = ""
        var yellow_image: String = ""
        var web_yellow_image: String = ""
        var gray_image: String = ""
        /**
         * isExpand defaults to false on every new item.
         */
        var isExpand: Boolean = false
    }

}
