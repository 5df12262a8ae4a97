/*
 * Serializable data holder whose integers default to zero and whose string defaults to empty.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgReLeaveModel(
    var id: Int = 0,
    var info: String = "",
    var isSlc: Int = 0
):Serializable
