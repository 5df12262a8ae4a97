/*
 * Holds one student's classroom display record: identity and profile strings, age, a status flag,
 * and a count alongside an optional list of HWPerformanceParaModel entries, marked Serializable.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

/**
 * String fields default to empty strings but may be set to null. Status defaults to 1 and cordList
 * to null. Nothing here keeps cordNum equal to cordList's size.
 */
data class StuClassRoomShowModel(var UserId: String? = "",
                                 var CourseStudentsId: String? = "",
                                 var Name: String? = "",
                                 var HeaderImage: String? = "",
                                 var Birthday: String? = "",
                                 var Sex: String? = "",
                                 var Age: Int = 0,
                                 var Status: Int = 1,
                                 var cordNum: Int = 0,
                                 var cordList: ArrayList<HWPerformanceParaModel>? = null):Serializable
