/*
 * Serializable entry with a timestamp, title, text and cover and video URLs; every field is
 * nullable but defaults to zero or an empty string.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgHWCListItemSubModel(
    var time: Long? = 0,
    var id: String? = "",
    var title: String? = "",
    var coverUrl: String? = "",
    var videoUrl: String? = "",
    var type: Int? = 0,
    var content: String? = "",
) : Serializable
