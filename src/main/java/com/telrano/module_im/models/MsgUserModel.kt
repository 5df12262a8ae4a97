/*
 * Holds a chat user's profile strings and a numeric status, with every field given a default.
 */
package com.telrano.module_im.models

import java.io.Serializable

data class MsgUserModel @JvmOverloads constructor(
    var uid: String = "",
    var name: String = "",
    var portrait: String = "",
    var grade: String = "",
    var gender: String = "",
    var status: Int = 0,
    var markName: String = ""
): Serializable{
}
