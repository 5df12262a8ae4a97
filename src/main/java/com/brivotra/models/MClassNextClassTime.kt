/*
 * Holds a classroom name, week, date and start and end times as one serializable record.
 */
package com.brivotra.models

import java.io.Serializable

/**
 * Text fields default to empty strings but accept null, while both times default to zero.
 */
data class MClassNextClassTime(
    var ClassRoomName: String? = "",
    var Week: String? = "",
    var Date: String? = "",
    var StartTime: Long = 0L,
    var EndTime: Long = 0L
):Serializable
