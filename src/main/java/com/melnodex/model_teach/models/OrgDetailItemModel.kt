/*
 * Holds one organization's record as a Serializable data class with defaults on every field.
 */
package com.melnodex.model_teach.models

import java.io.Serializable
import java.util.ArrayList

/**
 * Only teaching_category defaults to null rather than an empty value.
 */
data class OrgDetailItemModel(
    // 机构id
    var _id: String = "",
    var name: String = "",
    // 别名
    var nickname : String = "",
    // 教学类别
    var teaching_category : ArrayList<String>? = null,
    var joincode : String = "",
    var create_at : String = "",
    var user_id : String = "",
    var cp_id : String = ""
) : Serializable
