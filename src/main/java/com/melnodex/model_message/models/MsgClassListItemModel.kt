package com.melnodex.model_message.models

import java.io.Serializable

// 班级列表Item
data class MsgClassListItemModel(
    var Id : String? = null, //班级课程 ID,
    var MechanismId : String? = null, // 机构 ID,
    var SchoolId : String? = null, //学校id
    var Name : String? = null, //班级名称,
    var CourseId : String = "", // 课程id
    var CourseName : String = "", // 课程名称
    var CoursewareId : String = "", // 课件id
    var Category : String? = null, //课程类型
    var QrCodeUrl : String? = null, //微信群二维码,
    var ClassMax : Int = 0, //班级总人数,
    var ClassCurrent : Int? = 0, //班级当前人数
    var IsCoursePrepare : Int? = 0, // 是否为课前准备
    var HeadImageUrl : String? = null, // 校区图像
    var SchoolName : String? = null, // 校区名称
    var StudentsNumber : Int = 0,
    var Consultant: MsgClassListItemTchModel? = null, // 辅导老师
    var Teacher: MsgClassListItemTchModel? = null, // 专属老师
    var MechanismNickName : String? = "", // 机构名称
    var Status: Int = 1,
) : Serializable
