/*
 * Holds one scheduled class session: class, classroom, teacher and course details, a date string
 * with integer start and end times, and class capacity counts.
 */
package com.brivotra.models

import java.io.Serializable

/**
 * IsCoursePrepare alone among the Int fields is nullable.
 */
data class MTTListItemModel(
        var Id: String? = "",
        var ClassId: String? = "",
        var ClassRoomId: String? = "",
        var Date: String? = "",
        var StartTime: Int = 0,
        var EndTime: Int = 0,
        var ClassRoomName: String? = "",
        var Category: String? = "",
        var TeacherName: String? = "",
        var TeacherHeaderImage: String? = "",
        var TeacherId: String? = "",
        var ClassName: String? = "",
        var ClassMax: Int = 0,
        var ClassCurrent: Int = 0,
        var IsCoursePrepare: Int? = 0,
        var CourseName: String? = ""

) : Serializable
