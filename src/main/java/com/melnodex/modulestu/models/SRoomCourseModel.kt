/*
 * Pairs one class session with its students and a string list; all three fields are required and
 * non-null.
 */
package com.melnodex.modulestu.models

import java.io.Serializable
import java.util.ArrayList

data class SRoomCourseModel(
    var sortedList: ArrayList<String>,
    var classData: SRoomCourseClassModel,
    var stuData: SStuInClassModel
) : Serializable
