/*
 * Models a network response whose payload, as declared by the BaseNetModel type argument, is a
 * list of category entries with names, status, timestamps and several image paths.
 */
package com.login.request.model

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class CategoryListModel : BaseNetModel<List<CategoryListModel.DataBean>>(), Serializable {


    /**
     * Because this class is inner, each entry holds a reference to an enclosing CategoryListModel,
     * must be built from one, and is serialized together with it.
     */
    inner class DataBean : Serializable {
        var isSelected: Boolean = false
        var status = 0
        var _id = ""
        var name = ""
        var blue_image = ""
        var blue_x_image = ""
        var yellow_image = ""
        var web_yellow_image = ""
        var gray_image = ""
        var create_at = ""
        var update_at = ""

    }
}
