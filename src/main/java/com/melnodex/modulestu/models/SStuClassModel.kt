/*
 * Describes one student as parsed by Gson, with property names matching the JSON keys; every
 * parameter has a default, so keys missing from the JSON keep empty strings or zero.
 */
package com.melnodex.modulestu.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SStuClassModel(
    var UserId: String = "",
    var CourseStudentsId: String = "",
    // the class's student lists (studentAccount/ListClass, ListSchoolCategory) give the name as UserName
    @field:SerializedName(value = "Name", alternate = ["UserName"])
    var Name: String = "",
    var HeaderImage: String = "",
    var Birthday: String = "",
    var Sex: String = "",
    var Age: Int = 0,
    var status: Int = 0,
    var type: Int = 0,
    var Max: Int = 0,
    var Current: Int = 0
) : Serializable
