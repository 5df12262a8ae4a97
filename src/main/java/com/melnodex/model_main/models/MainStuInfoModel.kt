/*
 * Carries one person's profile fields as a Serializable data class; each text field is nullable
 * but defaults to an empty string, and Status and age default to zero.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class MainStuInfoModel(
    var Id: String? = "",
    var Name: String? = "",
    var Phone: String? = "",
    var HeaderImage: String? = "",
    var Sex: String? = "",
    var IdCard: String? = "",
    var Birthday: String? = "",
    var Province: String? = "",
    var City: String? = "",
    var District: String? = "",
    var Status: Int = 0,
    var age: Int = 0
) : Serializable
