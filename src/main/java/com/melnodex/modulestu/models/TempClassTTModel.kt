/*
 * Holds one lesson's start time, end time and room id as a Serializable value.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

/**
 * Every field has a default, so it can be built with no arguments.
 */
data class TempClassTTModel(
        var EndTime: Long = 0,    //				上课结束时间
        var StartTime: Long = 0,    //			上课开始时间
        var ClassRoomId: String = ""    //			房间Id
) : Serializable
