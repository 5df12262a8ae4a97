package com.melnodex.model_teach.models

import java.io.Serializable

/**
 * 管理端的用户展示模型
 */
data class OSPMUserItemModel(
    var id: Int,
    var name: String,
    var phone: String,
    var time: String,
    var school: String
) : Serializable
