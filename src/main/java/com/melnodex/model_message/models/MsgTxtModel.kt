/*
 * Carries a text string (empty by default) and an optional title, and is Serializable.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgTxtModel(var text: String = "") : Serializable {
    var title: String = ""
    /** 跳转类消息的去处（网址或 JSON），及文字里要高亮的部分 */
    var jumpDetail: String = ""
    var highText: String = ""
    /** 文字里 @ 到的成员 */
    var userList: ArrayList<com.telrano.module_im.models.MsgTxtUserModel?>? = null
    /** 发给一体机的消息的种类（小班课推流为 "trtc"） */
    var textType: String = ""
}
