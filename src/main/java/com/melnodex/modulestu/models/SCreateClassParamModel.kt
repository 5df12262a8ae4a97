/*
 * Collects mutable fields that are set one by one after no-argument construction. Being
 * Serializable, it only serializes if every value held in its lists and maps is Serializable too.
 */
package com.melnodex.modulestu.models

import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.model.SNoClassStuListModel
import java.io.Serializable

class SCreateClassParamModel : Serializable {
    var ClassHour: Int = 0

    var PackNumber: Int = 0

    /**
     * Unlike the other lists, this one starts as null rather than empty, so readers must check for
     * null.
     */
    var WeekArr: List<String>? = null

    var mechanism_id: String = ""

    var school_id: String = ""

    var name: String = ""

    var StudentsId: List<SCreateClassStuInfoBean>? = ArrayList()

    var StuInfoList : List<SNoClassStuListModel.DataBean>? = ArrayList()

    var teacher_id: String = ""

    var teacherNmae: String = ""

    var ConsultantIds: List<String>? = ArrayList()

    var ConsultantNames: List<String>? = ArrayList()

    var ClassDirectorId: String = ""

    var ClassDirectorName: String = ""

    var category: String = ""

    var CourseType: String = ""

    var CourseTypeName: String = ""

    /**
     * Nested map keyed by String at both levels, nullable even though it starts empty.
     */
    var ClassTimeTable: HashMap<String, HashMap<String, QueryClassTimeTableModel.DataBean>>? = HashMap()

    /**
     * Non-null, unlike ClassTimeTable, so it can be appended to without a null check.
     */
    var ClassScheduleTable : ArrayList<QueryClassTimeTableModel.DataBean> = ArrayList()

    var PackId: String = ""

    var PackName: String = ""

    var CourseId: String = ""

    var CourseSubName: String = ""

    var ClassCycle: String = ""

    var ClassCycleName: String = ""

    var classId: String = ""
    var AuditionAgeRange: String = ""
    var AgeRange: String = ""
}
