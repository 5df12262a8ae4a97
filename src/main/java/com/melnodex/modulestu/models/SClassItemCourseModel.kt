/*
 * Plain Serializable record of six required constructor fields: the id and student count are Int,
 * and the rest are non-null strings.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class SClassItemCourseModel(
        var id: Int,
        var className: String,
        var classInfo: String,
        var classTime : String,
        var classTchName : String,
        var classStuNum : Int
) : Serializable
