/*
 * Mutable holder of string ids, names and date, Long start and end times and Int counters,
 * serializable through java.io.Serializable.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

/**
 * Every property has a default, so unset strings stay null and numbers zero.
 */
data class PostTToServerModel(
    var ClassId:String? = null,
    var ClassRoomId:String? = null,
    var Date:String? = null,
    var StartTime:Long = 0L,
    var EndTime:Long = 0L,
    var ClassRoomName:String? = null,
    var Category:String? = null,
    var TeacherName:String? = null,
    var TeacherId: String? = null,
    var WeekP:Int = 0,
    var CurPage:Int = 0
):Serializable
