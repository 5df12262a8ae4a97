/*
 * setData copies the create-class parameters into a PostCreateClassModel, flattening the two-level
 * ClassTimeTable map into pkList sorted by start time. It then fills the name, course and teacher
 * views, stores the model in postModel and calls bindData to draw it. saveClassTable only
 * delegates to saveScreenshot.
 */
package com.melnodex.modulestu.views

import android.content.Context
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.ClassTimeTableModel
import com.melnodex.modulestu.models.PostCreateClassModel
import com.melnodex.modulestu.models.SCreateClassParamModel

/**
 * 新建班级的课表图（班级创建完成页的"保存"）：StuTTAlumLayout 画出班级名、课程、老师与排好的课节，
 * saveClassTable 把它存成图片。
 */
class StuSaveClassesLayout(context: Context) : StuTTAlumLayout(context, null) {

    fun setData(param: SCreateClassParamModel?) {
        val model = PostCreateClassModel()
        model.className = param?.name ?: ""
        model.courseName = param?.CourseSubName ?: ""
        // A null param or table leaves pkList empty; a missing start or end time becomes 0L, so
        // such entries sort first.
        param?.ClassTimeTable?.values?.forEach { cells ->
            cells.values.forEach {
                model.pkList.add(ClassTimeTableModel(ClassRoomId = it.classRoomId, Date = it.date, StartTime = it.startTime ?: 0L,
                        EndTime = it.endTime ?: 0L, ClassRoomName = it.classRoomName))
            }
        }
        model.pkList.sortBy { it.StartTime }
        postModel = model
        nameTv.text = model.className
        courseTv.text = model.courseName
        tchTv.text = resources.getString(R.string.s_rcc_tch_name) + ": " + (param?.teacherNmae ?: "")
        bindData()
    }

    fun saveClassTable() = saveScreenshot()
}
