package com.valtarex.model

import java.io.Serializable

/**
 *  作业列表/学生作业
 */
data class HomeworkVideoListModel(
    val id: String = "",
    var time: Long = 0, // 发布时间戳
    var title: String = "", // 作业名称
    var content: String = "",
    var coverUrl: String = "",
    var videoUrl: String = "",
    var type: Int = 0, //0 录制作业  1考试作业
    var avatar: String = "",
    var name: String = "",
    var isPromote: Boolean=false
) : Serializable
