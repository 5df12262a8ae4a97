/*
 * Models one response whose data is a list of course categories. Each entry holds an id, a name, a
 * status, timestamps and several image strings, each starting at 0 or an empty string. Both
 * classes are Serializable.
 */
package com.course.request.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class CourseCategoryList : BaseNetModel<List<CourseCategoryList.DataBean>>(), Serializable {
    class DataBean : Serializable {
        var status: Int = 0
        var _id: String = ""
        var name: String = ""
        var blue_image: String = ""
        var blue_x_image: String = ""
        var yellow_image: String = ""
        var web_yellow_image: String = ""
        var gray_image: String = ""
        var create_at: String = ""
        var update_at: String = ""
    }
}
