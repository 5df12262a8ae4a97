/*
 * Holds one school's summary: optional school info plus integer counts, income and recruitment
 * figures per month and year, each defaulting to zero.
 */
package com.melnodex.model_teach.models

import java.io.Serializable

data class OrgSchoolItemModel(

    var school_info : OrgSchoolInfoModel? = null,

    var leader_is_register : Int = 0,

    var class_count : Int = 0,
    var teacher_count : Int = 0,
    var student_count : Int = 0,

    var income_month: Int = 0,
    var income_year: Int = 0,

    var recruit_month: Int = 0,
    var recruit_year: Int = 0

) : Serializable
