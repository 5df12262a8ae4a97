package com.melnodex.modulestu.models

import java.io.Serializable

//学员信息
data class StuInfoCardModel(
    var stuId: String = "",
    var stuAccountId: String = "",
    var stuName: String = "",
    var stuGender: String = "",
    var stuHeadImage: String = "",
    var stuBirth: String = "",
    var studentNumber: String = "",
    var stuPhone: String = "",
    var stuAtCp: String = "",
    var stuJoinSchoolTime: String = "",
    var stuRegisterStatus: Int = 1,
    var stuSchoolStatus: Int = 0,
    var remark: String = "",
    var schoolId: String = "",
    var schoolName: String = "",
    var mechanismId: String = "",
    var mechanismName: String = "",
    var mechanismNickName: String = "",
    var jpUserId: String = "",
    var vipDay: Int = 0,
    var vipEndTime: String = "",
    var stuRemarkName: String = "",
    var stuPauseReason: String = "",
    var stuRemarkGender: String = "",
    var stuRemarkBirth: String = ""
) : Serializable
