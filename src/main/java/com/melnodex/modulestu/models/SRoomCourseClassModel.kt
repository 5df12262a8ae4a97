/*
 * Holds one class session's course, room, teacher and time details as nullable strings defaulting
 * to null, plus an Int id defaulting to zero.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class SRoomCourseClassModel(
    var id: Int = 0, var courseName: String? = null,
    var roomName: String? = null,
    var tchName: String? = null,
    var tchHead: String? = null,
    var sTime: String? = null,
    var eTime: String? = null,
    var dateTime: String? = null,
    var techContent: String? = null
) : Serializable
