/*
 * Serializable record whose fields are all nullable; age and sex default to zero rather than null.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class ClassListItemStuModel(
    var id: String?=null,
    var name: String?=null,
    var headerimage: String?=null,
    var meal: String?=null,
    var age: Int?=0,
    var sex: Int?=0
): Serializable
