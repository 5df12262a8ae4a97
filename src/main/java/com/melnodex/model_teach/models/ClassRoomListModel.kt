/*
 * Models a network response whose payload is a list of classroom entries; each entry has ids, a
 * name, a capacity, status flags and optional education categories.
 */
package com.melnodex.model_teach.models

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class ClassRoomListModel : BaseNetModel<List<ClassRoomListModel.DataBean>>(), Serializable {
    class DataBean : Serializable {
        var _id = ""
        var school_id = ""
        var mechanism_id = ""
        var name = ""
        var status = 0
        var max_number = 0
        var IsEnable = 0
        var create_at = ""
        /**
         * Unlike the other fields, this defaults to null rather than empty, so readers must handle
         * a missing list.
         */
        var education_category: List<String>? = null
    }
}
