/*
 * Describes a network response whose payload is a list of category items, each with an id, name,
 * image strings, timestamps and status; both levels are Serializable.
 */
package com.melnodex.model_teach.models

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class CategoryListModel : BaseNetModel<List<CategoryListModel.DataBean>>() , Serializable {


    /**
     * Nested: an item exists without an enclosing CategoryListModel and serializes on its own.
     */
    class DataBean : Serializable {
        /**
         * Every string field starts empty and status starts at 0, so these non-null properties
         * hold a value before anything is assigned.
         */
        var _id: String = ""
        var name: String = ""
        var blue_image: String = ""
        var blue_x_image: String = ""
        var yellow_image: String = ""
        var web_yellow_image: String = ""
        var gray_image: String = ""
        var create_at: String = ""
        var update_at: String = ""
        var status: Int = 0

        var isSelected = false
    }

}
