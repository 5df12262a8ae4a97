/*
 * Holds a leader's contact details as a Serializable data class with empty-string defaults.
 */
package com.melnodex.model_teach.models

import java.io.Serializable

data class OrgLeaderInfoModel(
    var user_id: String = "",
    var name: String = "",
    // 头像地址
    var avater_url: String = "",
    var phone: String = "",
    var school_id: String = ""
) : Serializable
