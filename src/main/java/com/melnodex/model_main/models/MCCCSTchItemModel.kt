/*
 * Holds one record of id, name, header image, sex and role; strings default to empty and Status to
 * -1.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class MCCCSTchItemModel(
    var _id: String = "",
    var name: String = "",
    var header_image: String = "",
    var sex: String = "",
    var role_id: String = "",
    var role_name: String = "",
    var Status: Int? = -1,   //状态
) : Serializable
