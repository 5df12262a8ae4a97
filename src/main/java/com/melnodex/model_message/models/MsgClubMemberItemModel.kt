/*
 * Holds one club member's display data as a Serializable record; every field defaults to an empty
 * string or zero.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgClubMemberItemModel(
    var id: String = "",
    var head: String = "",
    var name: String = "",
    var sex: Int = 0,
    var age: Int = 0,
    var pro: String = "",
    //0 待入班
    //1 学习中
    //2 结课暂离
    var status: Int = 0
) : Serializable
