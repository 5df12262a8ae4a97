/*
 * Serializable record of one timetable entry: class, room, teacher, category, date and start and
 * end times, all nullable, with defaults allowing no-argument construction.
 */
package com.brivotra.models

import java.io.Serializable

data class ClassTimeTableModel(
    var Id: String? = "",
    var ClassId: String? = null,
    var ClassRoomId: String? = null,
    var Date: String? = null,
    var StartTime: Long? = 0L,
    var EndTime: Long? = 0L,
    var ClassRoomName: String? = null,
    var Category: String? = null,
    var TeacherName: String? = null,
    var TeacherId: String? = null
) : Serializable
