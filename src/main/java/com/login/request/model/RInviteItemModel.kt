/*
 * Holds one invite record linking an invited user and an applying user to a school and a
 * mechanism, along with status, comment, operator and timestamps. As a data class whose parameters
 * all have defaults, it can be built with no arguments, and equals, hashCode and copy use every
 * listed property.
 */
package com.login.request.model

import java.io.Serializable

data class RInviteItemModel(
        var Id: String? = "",
        var InvitedUserId: String? = "",
        var InvitedUserName: String? = "",
        var InvitedHeaderImage: String? = "",
        var SchoolId: String? = "",
        var SchoolName: String? = "",
        var MechanismName: String? = "",
        var MechanismNickName: String? = "",
        var MechanismId: String? = "",
        var IsBoss: Int = 0,
        var ApplyUserId: String? = "",
        var ApplyUserName: String? = "",
        var ApplyHeaderImage: String? = "",
        var ApplyPhone: String? = "",
        var Status: Int = 0,
        var Comment: String? = "",
        var OperationUserId: String? = "",
        var OperationUserName: String? = "",
        var CreatedAt: String? = "",
        var UpdatedAt: String? = ""
) : Serializable
