/*
 * Serializable data holder whose nullable string fields default to empty and whose integer fields
 * default to zero.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgPostHWStuModel(
    var CourseStudentsId: String? = "",
    var ClassCurrent: Int = 0,
    var StudentsId: String? = "",
    var Performance: String? = "",
    var Status: Int = 0
) : Serializable
