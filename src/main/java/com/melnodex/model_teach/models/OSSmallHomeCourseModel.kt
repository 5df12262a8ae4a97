package com.melnodex.model_teach.models

import java.io.Serializable

/**
 *首页预览课程展示类
 */
data class OSSmallHomeCourseModel(
    var id: Int,
    var name: String,
    var type: String,
    var count: Int,
    var price: String

) : Serializable
