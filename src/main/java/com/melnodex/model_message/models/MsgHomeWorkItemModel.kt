package com.melnodex.model_message.models

import java.io.Serializable

/**
 * @description: message 数据model
 */
data class MsgHomeWorkItemModel(
    var id: Int,
    var name: String,
    var content: String,
    var time: String,
    var status: Int,
    var statusName: String
) : Serializable
