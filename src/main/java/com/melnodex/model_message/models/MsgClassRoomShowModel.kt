package com.melnodex.model_message.models

import java.io.Serializable
import java.util.ArrayList

/**
 * 班课班级里的学生实体；
 */
data class MsgClassRoomShowModel(
    /**
     * 用户ID
     */
    var UserId: String? = "",
    /**
     * 课程学生关联表ID
     */
    var CourseStudentsId: String? = "",
    /**
     * 姓名
     */
    var Name: String? = "",
    /**
     * 头像
     */
    var HeaderImage: String? = "",
    /**
     * 出生日期
     */
    var Birthday: String? = "",
    /**
     * 性别：0未知1男2女
     */
    var Sex: String? = "",
    /**
     * 年龄
     */
    var Age: Int = 0,
    /**
     * 1审核中，2正常，3放弃
     */
    var Status: Int = 1,
    /**
     * 必做个数
     */
    var cordNum: Int = 0,

    var cordList: ArrayList<MsgHWPerformanceParaModel>? = null,
) : Serializable {
}
