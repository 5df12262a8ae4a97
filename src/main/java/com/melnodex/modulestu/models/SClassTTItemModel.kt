/*
 * Serializable record of six String fields that each default to empty, so it can be built with no
 * arguments.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class SClassTTItemModel(
    var class_id: String = "",
    var classroom_id: String = "",
    var status: String = "",
    var date: String = "",
    var start_time: String = "",
    var end_time: String = ""
) : Serializable
