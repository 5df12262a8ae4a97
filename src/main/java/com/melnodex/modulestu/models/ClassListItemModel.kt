package com.melnodex.modulestu.models

import java.io.Serializable

/**
 * 班级实体
 */
data class ClassListItemModel(
        var Id: String? = null,
        var MechanismId: String? = null,
        var SchoolId: String? = null,
        var Name: String? = null,
        var CourseId: String = "",
        var CourseName: String = "",
        var CoursewareId: String="",
        //班级信息
        var Category: String? = null,
        var QrCodeUrl: String? = null,
        var ClassMax: Int = 0,
        var ClassCurrent: Int = 0,
        var IsCoursePrepare: Int?=0,
        //校区情况
        var HeadImageUrl: String? = null,
        var SchoolName: String? = null,
        var StudentsNumber: Int? = 0,
        //顾问情况
        var Consultant: ClassListItemTchModel? = null,
        var Teacher:ClassListItemTchModel?=null,
        var NextClassTime: ClasssNextClassTime? = null,
        var MechanismNickName: String? = "",
        var CpId: String? = ""
): Serializable {

}
