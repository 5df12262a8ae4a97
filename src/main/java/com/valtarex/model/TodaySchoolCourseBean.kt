package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class TodaySchoolCourseBean : BaseNetModel<List<TodaySchoolCourseBean.DataBean>>(),
    Serializable {

    /**
     * Implements Serializable so the list carried by the outer Serializable bean can be serialized
     * along with it.
     */
    class DataBean : Serializable {
        var Id = ""//id
        var ClassId = ""//班级id
        var ClassName = ""//教室号
        var ClassRoomId = ""//教室ID
        var ClassRoomName = ""//教室名
        var MechanismId = ""//机构id
        var SchoolId = ""//校区id
        var CpId = ""//上课手册id
        var Category = ""//上课手册名
        var CategoryE = ""//上课手册英文
        var CourseType = ""//课类型
        var CourseId = ""//课/上课手册内容id
        var Date = ""//上课日期
        /**
         * Stays 0 when no value is assigned.
         */
        var StartTime: Long = 0//上课时间
        var EndTime: Long = 0//下课时间
        var ClassCurrent = 0//当前节课
        var TeacherId = ""//当天老师ID
        var TeacherName = ""//当天老师
        var TeacherHeaderImage = ""//当天老师头像
        /**
         * Status is text, so compare it with "1" or "2", not with numbers.
         */
        var Status = ""//上课状态 1.开始上课,2.结束上课
    }
}
