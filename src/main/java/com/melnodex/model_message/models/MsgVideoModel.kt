/*
 * Video details; every field has a default, with dimensions as Double and duration as Long.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgVideoModel(var url: String = "", var videoW: Double = 0.0, var videoH: Double = 0.0, var duration: Long = 0,var cover: String= "") : Serializable
