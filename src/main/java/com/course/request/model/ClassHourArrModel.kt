/*
 * Serializable data holder pairing a numeric class-hour id with its name.
 */
package com.course.request.model

import java.io.Serializable

data class ClassHourArrModel(
    var hourId: Int = 0,  // 课时ID
    var hourName: String = ""  // 课时名称
) : Serializable
