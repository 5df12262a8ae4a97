/*
 * Holds one chat message with its sender, text, time and numeric status fields, each mutable and
 * given a default.
 */
package com.telrano.module_im.models

import java.io.Serializable

/**
 * Java serialization of this class relies on MsgUserModel also being Serializable; extraP is the
 * only field that defaults to -1.
 */
data class MsgChatItemModel(
    var user: MsgUserModel = MsgUserModel(),
    var content: String = "",
    var type: Int = 0,
    var version: Int = 0,
    var systemTxt: String = "",
    var dataTime: Long = 0,
    var isSelf: Int = 0,
    var id: String = "",
    var status: Int = 0,
    var progress: Int = 0,
    var playStatus: Int = 0,
    var extraP: Int = -1
):Serializable {
}
