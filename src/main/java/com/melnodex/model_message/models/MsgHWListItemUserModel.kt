/*
 * Holds one user's profile as a Serializable value, and MsgHWStatusListModel embeds it as
 * UserInfo.
 */
package com.melnodex.model_message.models

import java.io.Serializable

/**
 * Every property is nullable and mutable, with empty-string or zero defaults, so a no-argument
 * instance can be built.
 */
data class MsgHWListItemUserModel(
    var Id: String? = "",
    var Name: String? = "",
    var Phone: String? = "",
    var WXOpenID: String? = "",
    var HeaderImage: String? = "",
    var Sex: String? = "",
    var IdCard: String? = "",
    var Birthday: String? = "",
    var Province: String? = "",
    var City: String? = "",
    var District: String? = "",
    var SchoolId: String? = "",
    var Status: Int? = 0,
    var Appt: String? = "",
    var age: Int? = 0,
) : Serializable
