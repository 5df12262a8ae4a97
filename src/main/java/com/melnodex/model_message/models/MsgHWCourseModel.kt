package com.melnodex.model_message.models

import java.io.Serializable
import java.util.ArrayList

/**
 * 作业
 * id			作业ID
 * name			作业名字
 * status		状态(1默认 2批改 3订正 4完成)
 * statusName   状态名称
 * hwContentList	题列表
 */
data class MsgHWCourseModel(
        var id: String? = "",
        var name: String? = "",
        var studyContent: String? = "",
        var time: String? = "",
        var status: String? = "",           // 状态(1默认 2批改 3订正 4完成)
        var statusName: String? = "",       // 状态名称
        var extxaContent: String? = "",     // 作业老师评论
        var hwContentList: ArrayList<MsgHWCourseItemModel>? = null, // 文字内容
        var hwNContentList: ArrayList<HaveCourseWareHwModel>? = null // 课件类型
) : Serializable
