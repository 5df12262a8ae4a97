package com.melnodex.model_main.models

import com.valtarex.model.NewClassListModel

import java.io.Serializable
import java.util.ArrayList

/**
 * 学校Item Model
 */
data class MCCCSchoolItemModel(
    var id: String? = null,
    var name: String? = null,
    var roleId: String? = null,
    var isOpen: Boolean = false,
    var tchInfo: String? = null,
    var tchIsOpen: Boolean = false,
    var classInfo: String? = null,
    var classIsOpen: Boolean = false,
    var tchList: ArrayList<MCCCSTchItemModel>? = null,
    var claList: List<NewClassListModel.DataBean>? = null,
    //是否加载 教师
    var tchIsLoad: Int = 0,
    //是否加载 班级
    var classIsLoad: Int = 0
) : Serializable
