package com.melnodex.model_teach.models

import java.io.Serializable

/**
 * 校区管理员权限模型
 */
data class OSPMManagerAuthModel(
    var id: Int,
    var name: String,
    var pmList: ArrayList<OSPMMangerPerssionModel>
) : Serializable
