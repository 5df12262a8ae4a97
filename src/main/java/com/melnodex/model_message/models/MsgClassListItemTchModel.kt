package com.melnodex.model_message.models

import java.io.Serializable

/**
 * 班课班级里的老师实体；
 */
data class MsgClassListItemTchModel(
    var Id: String? = null,
    var Name: String? = null,
    var HeaderImage: String? = null,
    var IdCard: String? = null,
    var Sex: String? = null,
    var Phone: String? = null
)
    : Serializable {
}
