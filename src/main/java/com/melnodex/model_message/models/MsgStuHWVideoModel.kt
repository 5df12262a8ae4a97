/*
 * Serializable data holder of eight nullable strings, each defaulting to empty; because every
 * field has a default, Kotlin also generates a no-argument constructor.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgStuHWVideoModel(
    var id: String? = "",
    var head: String? = "",
    var name: String? = "",
    var time: String? = "",
    var content: String? = "",
    var videoUrl: String? = "",
    var videoIcon: String? = "",
    var hwTitle: String? = ""
) : Serializable
