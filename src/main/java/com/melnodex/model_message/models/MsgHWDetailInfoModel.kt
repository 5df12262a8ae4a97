/*
 * Holds the details of one homework record as a plain data class: class progress counters, the
 * student's submission, teacher feedback with score and coins, course and homework text, and the
 * linked user.
 */
package com.melnodex.model_message.models

import java.io.Serializable

/**
 * Text fields are nullable but default to empty strings, numbers default to 0 and UserInfo to
 * null; Java serialization fails unless a set UserInfo is itself Serializable.
 */
data class MsgHWDetailInfoModel(
    var CourseStudentsId: String? = "",
    var ClassId: String? = "",
    var ClassCurrent: Int = 0,
    var ClassMax: Int = 0,
    var StudentsId: String? = "",
    var Performance: String? = "",
    var Status: Int = 0,
    var PerformanceTime: String? = "",
    var PerformanceCoin: Int = 0,
    var StartClassTime: String? = "",//日期时间",上课时间
    var SubmitContent: String? = "",//作业内容",
    var SubmitTime: String? = "",//日期时间",
    var TeacherId: String? = "",
    var TeacherName: String? = "",
    var TeacherHeaderImage: String? = "",
    var TeacherContent: String? = "",
    var TeacherTime: String? = "",
    var TeacherScore: Int = 0,
    var TeacherCoin: Int = 0,
    var CourseName: String? = "",
    var CourseAudio: String? = "",
    var StudyContent: String? = "",
    var HomeworkContent: String? = "",
    var HomeworkJson: String? = "",
    var CpId: String? = "",
    var MechanismNickName: String? = "",
    var UserInfo: MsgHWListItemUserModel? = null
) : Serializable
