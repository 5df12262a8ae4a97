package com.melnodex.model_message.models

import com.telrano.module_im.models.MsgChatItemModel
import java.io.Serializable

/**
 *@desc: 消息聊天-长按消息-需要传递的数据
 */
data class MsgLongClickModel(
    var msgChatItemModel: MsgChatItemModel = MsgChatItemModel(),
    var p: Int = 0,//位于第几个
    var top: Int = 0,//弹框出现的y轴坐标
    var left: Int = 0,//弹框出现的x轴坐标
    var width: Int = 0,//之前item的宽度
): Serializable
