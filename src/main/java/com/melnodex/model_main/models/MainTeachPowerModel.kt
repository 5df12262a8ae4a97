/*
 * Holds a named entry's icon resource, click type and new-message flag and count, all mutable and
 * defaulted so it can be built without arguments.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class MainTeachPowerModel(
    var name: String = "",
    var iconRes: Int = 0,
    var clickType: String = "",
    var haveNewMsg: Boolean = false,
    var newMsgNum: Int = 0
) : Serializable
