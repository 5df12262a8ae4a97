/*
 * Serializable data holder with non-null defaults; `time` is a `Long` that defaults to `0L`.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgRecentItemModel(
    var type: Int = 0,
    var groupId: String = "",
    var head: String = "",
    var name: String = "",
    var grade: String = "",
    var time: Long = 0L

) : Serializable
