/*
 * Holds one class entry in a class list: identifiers, course and school names, capacity and
 * enrolment counts, opening state and time, plus nested teacher and next-class details; being a
 * Serializable data class, it gets value equality and copy, and serialization carries the nested
 * objects along.
 */
package com.melnodex.modulestu.models

import com.brivotra.models.MClassNextClassTime
import java.io.Serializable

/**
 * Every field has a default, so an empty instance is possible; CourseId, CourseName and
 * CoursewareId are non-null and start as empty strings, while the rest may also be null.
 */
data class MClassListItemModel(
    var Id: String? = ""
    , var MechanismId: String? = ""
    , var SchoolId: String? = ""
    , var Name: String? = "" //班级名称
    , var CourseId: String = ""
    , var CourseName: String = ""
    , var CoursewareId: String = ""
    , var Category: String? = ""
    , var QrCodeUrl: String? = ""
    , var ClassMax: Int? = 0  //班级总容量
    , var ClassCurrent: Int? = 0   //当前上课人数
    , var IsCoursePrepare: Int? = 0  //是否课程准备
    , var HeadImageUrl: String? = ""  //大班封面
    , var SchoolName: String? = ""  //校区名称
    , var StudentsNumber: Int? = 0  //班级所有学生个数
    , var IsStartClass: String? = ""  //是否开班：未开班："No" 已开班："Yes"
    , var StartClassTime: Long? = 0  //开班时间
    , var Consultant: MClassListItemTchModel? = null  //咨询老师详情
    , var Teacher: MClassListItemTchModel? = null  //上课老师详情
    ,var NextClassTime:MClassNextClassTime?=null //下次上课时间
) : Serializable
