/*
 * Holds one invitation record linking an invited user and an applying user to a school and
 * mechanism, with integer status and boss fields and string timestamps.
 */
package com.brivotra.models

import java.io.Serializable

/**
 * All parameters have defaults, so a no-argument constructor exists.
 */
data class MInviteItemModel (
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
        var UpdatedAt: String? = ""): Serializable
