package com.melnodex.model_message.models

import java.io.Serializable

/**
 * 已有的课件中心数据
 */
data class HaveCourseWareHwModel(var hwType: Int = -2,
                                 var hwId: String = "" /*课业ID*/,
                                 var hwTitle: String = "",
                                 var hwSubTitle: String = "",
                                 var hwJson: String = "" /*课业Json*/,
                                 var hwResource: String = "" /*课业自携资源Json*/,
                                 var hwUploadStatus: String = "" /*课业上传状态*/,
                                 var submitTime: Long = 0L,
                                 var hwFromCp: String = "" /*发送人*/,
                                 var multipleChoiceData: String = "",
                                 var stuSubmitStatus: Int = 0,
                                 var teacherTime: Long = 0,
                                 var is_vip: Int = 0) : Serializable
