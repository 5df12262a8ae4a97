package com.melnodex.model_message.models

import java.io.Serializable

/**
 * @description: 学生提交作业得分参数 model
 */
data class MsgHWPerformanceParaModel(
    var Id: String? = null,
    var Name: String? = null,
    var MaxScore: Int = 1,
    var Score: Int = 0
) : Serializable
