/*
 * Serializable data holder with no defaults, so callers must supply every field.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgPostHomeWorkItemModel(
    var id: Int,
    var name: String,
    var type: String,
    var info: String,
    var isSlc: Int
) : Serializable
