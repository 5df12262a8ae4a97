/*
 * Holds one class timetable entry as serializable data: room, teacher, course and date strings,
 * Long start and end times, and Int counters and page values.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

/**
 * Each property is a mutable var with a default, so an instance can be built with no arguments and
 * filled in later.
 */
data class ClassTimeTableModel(
        var Id: String? = "",
        var ClassId: String? = null,
        var ClassRoomId: String? = null,
        var Date: String? = null,
        var StartTime: Long = 0,
        var EndTime: Long = 0,
        var ClassRoomName: String? = null,
        var Category: String? = null,
        var TeacherName: String? = null,
        var TeacherId: String? = null,
        var TeacherHeaderImage: String? = "",
        var ClassName: String? = "",
        var ClassMax: Int = 0,
        var TableCurrent: Int = 0,
        var ClassCurrent: Int = 0,
        var IsCoursePrepare: Int = 0,
        var CourseName: String? = "",
        var Status: String? = "",
        var WeekP: Int = 0,
        var CurPage: Int = 0) : Serializable
