/*
 * Describes a network response carrying a list of course categories, each with a status, a name,
 * several image variants and create_at and update_at strings, all defaulting to zero or empty
 * strings.
 */
package com.brivotra.request.model

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class CourseCategoryList : BaseNetModel<List<CourseCategoryList.DataBean>>(), Serializable {

    class DataBean : Serializable {
        var status:Int=0
        var _id:String=""
        var name:String=""
        var blue_image:String=""
        var blue_x_image:String=""
        var yellow_image:String=""
        var web_yellow_image:String=""
        var gray_image:String=""
        var create_at:String=""
        var update_at:String=""

    }
}
