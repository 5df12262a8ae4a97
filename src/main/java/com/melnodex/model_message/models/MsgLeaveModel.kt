package com.melnodex.model_message.models

import java.io.Serializable

/**
 *@desc: 请假记录-返回模型
 */
data class MsgLeaveModel(
    var classname: String,//班级名称
    var teachingProgress: String,//选课名称
    var time: String,//请假时间
    var status: Int//审核状态
): Serializable
