/*
 * Course record with a numeric id, name and info; every field is required.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class SlcClassCourseModel(
    var id: Int,
    var courseName: String,
    var courseInfo: String) : Serializable
