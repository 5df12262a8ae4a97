package com.melnodex.model_main.models

import java.io.Serializable
import java.util.ArrayList

/**
 * 通讯录model
 */
data class MCCConstactItemModel(
        var id: String? = null,
        var isOpen: Boolean = false,
        var schoolAreaName: String? = null,
        var schoolInfo: String? = null,
        var leaderId: String? = null,
        var leaderHead: String? = null,
        var leaderName: String? = null,
        var leaderInfo: String? = null,
        var schoolList: ArrayList<MCCCSchoolItemModel>? = null
) : Serializable
