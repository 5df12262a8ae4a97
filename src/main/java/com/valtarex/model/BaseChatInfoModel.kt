/*
 * Serializable chat info holder; every field has a default, with userStatus starting at -1 and
 * time at 0.
 */
package com.valtarex.model

import java.io.Serializable

class BaseChatInfoModel(
    var userId: String = "",
    var headerUrl: String = "",
    var userName: String = "",

    var userInfo: String = "",
    var time: Long = 0,
    var groupId: String = "",
    var groupType: String = "",

    var key: String = "",
    var userStatus: Int = -1,
    var remarkName: String = ""
) : Serializable
