package com.melnodex.model_message.models

import java.io.Serializable

/**
 * @description: message 数据model
 */
data class MsgHWListModel(
    var ClassId: String? = "",
    var ClassCurrent: Int = 0,
    var CourseName: String? = "",
    var CourseAudio: String? = "",
    var StudyContent: String? = "",
    var HomeworkContent: String? = "",
    var NoNumber: Int = 0,
    var CreateAt: String? = ""
) : Serializable
