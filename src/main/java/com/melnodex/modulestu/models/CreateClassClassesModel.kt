/*
 * Serializable record of String fields and Long times, empty or zero by default.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class CreateClassClassesModel(
    var ClassRoomId: String = "",
    var Date: String = "",
    var StartTime: Long = 0,
    var EndTime: Long = 0
) : Serializable
