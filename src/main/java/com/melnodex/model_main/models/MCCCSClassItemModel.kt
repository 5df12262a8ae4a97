/*
 * Holds one class entry with its institution, campus, course and lecture ids, seat limit and
 * current count, a preparation flag, a cover image and two nested person records; every property
 * is mutable and the whole object is Java-serializable.
 */
package com.melnodex.model_main.models

import java.io.Serializable

/**
 * Course and lecture fields default to empty strings and cannot be null, while the counts start at
 * 0 but can still be set to null.
 */
data class MCCCSClassItemModel(
    var Id: String? = null,
    var MechanismId: String? = null,    // 机构id
    var SchoolId: String? = null,       // 校区id
    var Name: String? = null,           // 班级名称
    var CourseId: String = "",        // 课程(体系)id
    var CourseName: String = "", // 体系名称
    var CoursewareId: String = "",     // 讲次id
    var Category: String? = null,       // 班级种类
    var QrCodeUrl: String? = null,      // 班级二维码
    var ClassMax: Int? = 0,             // 班级数量上限
    var ClassCurrent: Int? = 0,         // 班级实际数量
    var IsCoursePrepare: Int? = 0,      // 是否备课

    var HeadImageUrl: String? = null,   // 封面URL
    var SchoolName: String? = null,     // 校区名称
    var Consultant: MCCClassListItemTchModel? = null, // 班主任
    var Teacher: MCCClassListItemTchModel? = null,     // 主讲老师
    var StudentsNumber: Int? = 0        //学生总数
) : Serializable
