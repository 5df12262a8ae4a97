/*
 * Extends BaseNetModel with a list of DataBean entries as its type argument; each entry holds an
 * id, a name, an is_have_course flag and several image path strings.
 */
package com.melnodex.modulestu.models

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/**
 * 机构分类列表
 */


class MechanismCategoryList :BaseNetModel<List<MechanismCategoryList.DataBean>>(), Serializable {

    class DataBean :Serializable {
        var is_have_course: Int = 0
        var _id: String = ""
        var name: String = ""
        var blue_x_image: String = ""
        var yellow_image: String = ""
        var web_yellow_image: String = ""
        var gray_image: String = ""
        var blue_image: String = ""
    }
}
