package com.melnodex.model_message.models

import java.io.Serializable

/**
 *@desc 广播消息--图片
 */
data class MsgImageModel (
    var url: String = "",//图片网络地址
    var imgW: Double = 0.0,//图片宽
    var imgH: Double = 0.0,//图片高
): Serializable
