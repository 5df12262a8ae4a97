/*
 * Mutable serializable user record; every field has a default, so it builds with no arguments.
 */
package com.valtarex.model

import java.io.Serializable

data class BaseUserInfoModel(
    var userId: String = "",
    var headerUrl: String = "",
    var userName: String = "",
    var userInfo: String = "",
    var extra: String = "",
    var key: String = "",
    var userStatus: Int = -1,
    var remarkName: String = ""
) : Serializable
