package com.melnodex.modulestu.models

import java.io.Serializable

//create a data class for Student item of list views
data class STTListItemModel(
    var id: Int,
    var className: String,
    var courseName: String,
    var time: String,
    var classRoom: String
) : Serializable
