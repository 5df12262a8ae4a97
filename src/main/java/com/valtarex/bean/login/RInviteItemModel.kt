/*
 * Holds one invite record as a mutable, serializable value whose fields all have defaults, so it
 * can be created empty and filled in later.
 */
package com.valtarex.bean.login

import java.io.Serializable

/**
 * Since every parameter has a default, Kotlin also generates a no-argument constructor. Strings
 * start empty but still accept null, and equals compares all twenty fields.
 */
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
    var ApplyUserName: String? ="",
    var ApplyHeaderImage : String? = "",
    var ApplyPhone: String? = "",
    var Status: Int = 0,
    var Comment:String? = "",
    var OperationUserId: String? = "",
    var OperationUserName: String? = "",
    var CreatedAt: String? = "",
    var UpdatedAt: String? = ""
) : Serializable
