/*
 * Extends BaseNetModel with a list of nested DataBean entries, and both levels are Serializable.
 */
package com.melnodex.modulestu.models

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class ClassRoomListModel : BaseNetModel<List<ClassRoomListModel.DataBean>>(), Serializable {
    class DataBean : Serializable {
        /**
         * This is the only nullable field: the strings default to empty and the integers to zero.
         */
        var education_category: List<String>? = null
        var max_number: Int = 0
        var status: Int = 0
        var _id = ""
        var school_id = ""
        var mechanism_id = ""
        var name = ""
        var create_at = ""
    }
}
