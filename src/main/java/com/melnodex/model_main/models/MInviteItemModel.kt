/*
 * Serializable record linking an invited user and an applying user to a school and mechanism, with
 * a status, comment and timestamps.
 */
package com.melnodex.model_main.models

import java.io.Serializable

/**
 * Every string defaults to empty but may be set to null; IsBoss and Status default to 0.
 */
data class MInviteItemModel(
    var Id: String? = "",
    var InvitedUserId: String? = "",
    var InvitedUserName: String? = "",
    var InvitedHeaderImage: String? = "",
    var SchoolId: String? = "",
    var SchoolName: String? = "",
    var MechanismName: String? = "",
    var MechanismId: String? = "",
    var IsBoss: Int = 0,
    var ApplyUserId: String? = "",
    var ApplyUserName: String? = "",
    var ApplyHeaderImage: String? = "",
    var ApplyPhone: String? = "",
    var Status: Int = 0,
    var Comment: String? = "",
    var CreatedAt: String? = "",
    var UpdatedAt: String? = ""
) : Serializable
