/*
 * Holds one invitation or application record as a serializable data class, covering the invited
 * user, applicant, school, mechanism, operator, status, comment and timestamps.
 */
package com.melnodex.model_teach.models

import java.io.Serializable

/**
 * Every field has a default, so callers can set only the fields they have; as a data class,
 * equals, hashCode and copy cover all twenty constructor fields.
 */
data class InviteItemModel(
        var Id: String? = "",
        var InvitedUserId: String? = "",
        var InvitedUserName: String? = "",
        var InvitedHeaderImage: String? = "",
        var SchoolId: String? = "",
        var SchoolName: String? = "",
        var MechanismName: String? = "",
        var MechanismNickName: String? = "",
        var MechanismId: String? = "",
        var IsBoss: Int = 0,//是否是机构管理员
        var ApplyUserId: String? = "",
        var ApplyUserName: String? = "",
        var ApplyHeaderImage: String? = "",
        var ApplyPhone: String? = "",
        var Status: Int = 0,
        var Comment: String? = "",
        var OperationUserId: String? = "",
        var OperationUserName: String? = "",
        var CreatedAt: String? = "",
        var UpdatedAt: String? = "",

        ): Serializable
