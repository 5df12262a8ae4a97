/*
 * Serializable record of five nullable Strings that default to empty, so null appears only if
 * assigned.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class SMsgStuInSchoolModel(
    var studentId: String? = "",
    var schoolId: String? = "",
    var classId: String? = "",
    var studentName: String? = "",
    var error: String? = ""
) : Serializable
