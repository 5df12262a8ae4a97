/*
 * Groups student, school and course details in one mutable Serializable data class so they can be
 * passed around together.
 */
package com.valtarex.bean

import java.io.Serializable

/**
 * Only the last three fields have defaults, so every other field must be given when an instance is
 * built.
 */
data class BaoMingBean(var fromType: String, var schoolId: String, var joinSchoolId: String, var stuId: String
, var stuAccountId: String, var stuName: String, var stuPhone: String
, var stuRemark: String, var category: String, var courseType: String, var courseSubId: String
, var courseSubName: String, var courseMin: Long, var courseNum: Int, var courseUnitPrice: Double
, var stuGenderNum: String = "", var stuBirth: String = "", var stuAddName: String = ""): Serializable
