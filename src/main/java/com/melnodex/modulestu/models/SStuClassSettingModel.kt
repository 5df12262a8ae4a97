/*
 * Holds a string list, class data and two student data models together as one Serializable value.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class SStuClassSettingModel(
    var sortedList: ArrayList<String>,
    var classData: SStuItemClassModel,
    var stuData: SStuInClassModel,
    var stuNoClassData: SStuInClassModel
) : Serializable
