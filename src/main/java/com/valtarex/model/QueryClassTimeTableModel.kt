/*
 * Reply model whose payload is a list of DataBean, each naming a lesson's school, class, room,
 * course and pack, its times, its status and its teacher.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 课表查询结果：一节课一条。 */
class QueryClassTimeTableModel : BaseNetModel<List<QueryClassTimeTableModel.DataBean>>(), Serializable {

    class DataBean : Serializable {
        var id: String? = null
        var schoolId: String? = null
        var classId: String? = null
        var className: String? = null
        var classRoomId: String? = null
        var classRoomName: String? = null
        var category: String? = null
        var courseType: String? = null
        var courseName: String? = null
        var packId: String? = null
        var packName: String? = null
        var packNumber: String? = null
        var classHour: String? = null
        var date: String? = null
        /**
         * startTime and endTime are nullable Longs, while startClassTime and endClassTime below
         * are non-null and start at 0.
         */
        var startTime: Long? = null
        var endTime: Long? = null
        var startClassTime: Long = 0
        var endClassTime: Long = 0
        var status: String? = null
        var teacherName: String? = null
        var teacherHeaderImage: String? = null
        /** A lesson being placed (the class's new timetable): which repeat it is and its weekday, 1 Monday … 7 Sunday */
        var curPage: Int = 0
        /**
         * Starts at 0, outside the Monday-to-Sunday range, until it is set.
         */
        var weekP: Int = 0
    }
}
