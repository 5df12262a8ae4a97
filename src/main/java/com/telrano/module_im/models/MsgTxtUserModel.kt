package com.telrano.module_im.models

import java.io.Serializable

/** 文字消息里 @ 到的成员：用户 id 与名字 */
data class MsgTxtUserModel(var nId: String = "", var nName: String = "") : Serializable
