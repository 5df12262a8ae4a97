/*
 * Serializable record where every field has a default: VideoId is zero and the five strings are
 * empty.
 */
package com.valtarex.model

import java.io.Serializable

data class GenLianRecordBean(
    var VideoId: Int = 0,
    var VideoName: String = "",
    var Speed: String = "",
    var Appt: String = "",
    var UserId: String = "",
    var HomeworkId: String = ""
) : Serializable
