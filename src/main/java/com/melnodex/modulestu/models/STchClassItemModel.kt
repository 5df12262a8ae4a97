package com.melnodex.modulestu.models

import java.io.Serializable

//create a data class for Tch item of list views
data class STchClassItemModel(
    var id: String? = null,
    var mechanism_id: String? = null,
    var school_id: String? = null,
    var name: String? = null,
    var head_image_url: String? = null,
    var create_at: String? = null,
    var category: String? = null,
    var courseware_name: String? = null,
    var progress: String? = null,
    var next_course: String? = null,
    var remark: String? = null,
    var qr_code_url: String? = null,
    var student_num: Int? = 0,
    var consultant: ClassListItemTchModel? = null,
    var teacher: ClassListItemTchModel? = null,
    var course_id: ClassListItemCommonModel? = null,
    var classroom: ClassListItemCommonModel? = null,
    var students: ArrayList<ClassListItemStuModel>? = null
) : Serializable
