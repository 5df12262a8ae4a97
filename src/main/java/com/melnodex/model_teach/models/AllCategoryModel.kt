/*
 * Models a network response whose payload, typed through BaseNetModel, is a list of category
 * entries; each entry carries a name, several image strings, status, sort order and timestamps.
 */
package com.melnodex.model_teach.models

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class AllCategoryModel : BaseNetModel<List<AllCategoryModel.DataBean>>(), Serializable {

    /**
     * As an inner class, each DataBean holds a reference to an enclosing AllCategoryModel, so
     * serializing an entry also serializes that outer object.
     */
    inner class DataBean : Serializable {
        var isSelected = false
        var _id = ""
        var name = ""
        var blue_image = ""
        var blue_x_image = ""
        var yellow_image = ""
        var web_yellow_image = ""
        var web_gray_image = ""
        var gray_image = ""
        var status = 0
        var sort = 0
        var create_at = ""
        var update_at = ""
    }
}
