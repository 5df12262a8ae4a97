/*
 * Wraps a network response whose payload is a read-only List of DataBean entries.
 */
package com.valtarex.bean.login

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class CategoryListModel : BaseNetModel<List<CategoryListModel.DataBean>>(),  Serializable{

    /**
     * Declared inner, so each DataBean holds a reference to an outer CategoryListModel and can
     * only be built through one.
     */
    inner class DataBean : Serializable {
        var _id = ""
        var name = ""
        var blue_image = ""
        var blue_x_image = ""
        var yellow_image = ""
        var web_yellow_image = ""
        var gray_image = ""
        var status = 0
        var create_at = ""
        var update_at = ""
        var isSelected = false
    }
}
