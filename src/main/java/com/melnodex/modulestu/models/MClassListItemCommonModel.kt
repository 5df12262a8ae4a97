package com.melnodex.modulestu.models

import java.io.Serializable

/**
 * 通用model
 */
data class MClassListItemCommonModel(
        var id: String? = null
        ,
        var name: String? = null
) : Serializable
