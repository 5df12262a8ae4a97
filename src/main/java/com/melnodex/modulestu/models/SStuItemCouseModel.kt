package com.melnodex.modulestu.models

import java.io.Serializable

//create a model for course
data class SStuItemCouseModel(
    var id: Int = 0,
    var name: String? = "",
    var time: String? = ""
) : Serializable
