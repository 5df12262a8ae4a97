package com.melnodex.model_message.models

import java.io.Serializable

/**
 *@desc: 消息聊天--本地视频
 */
data class MsgLocalVideoModel(
    var picUrl: String = "",
    var picW: Int = 0,
    var picH: Int = 0,
    var picT: Int = 0,
    var picL: Int = 0,
    var picCX: Int = 0,
    var picCY: Int = 0,
    var parentCX: Int = 0,
    var parentCY: Int = 0,
    var videoUrl: String = "",//视频网络地址
): Serializable
