/*
 * A flat Serializable record of one item's fields; every field is mutable and required, with no
 * defaults.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgHWCourseItemModel (
    var id: Int,
    var type: Int,
    var typeName: String,
    var contentTxt: String,
    var result: String,
    var bgUrl: String,
    var status : Int,

): Serializable
