/*
 * Holds a system notice's numeric kind, its name, its text and two target-user strings, all
 * mutable with defaults.
 */
package com.telrano.module_im.models

import java.io.Serializable

data class MsgSystemModel(
    var systemType: Int = 0,
    var systemName: String = "",
    var toUser: String = "",
    var text: String = "",
    var toUserName: String = "",
):Serializable{
}
