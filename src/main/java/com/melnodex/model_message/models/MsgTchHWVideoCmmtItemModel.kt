/*
 * Holds one entry of a comment list as a Serializable data class.
 */
package com.melnodex.model_message.models

import java.io.Serializable

/**
 * Every field has a default; nullable strings start empty, not null.
 */
data class MsgTchHWVideoCmmtItemModel(var id: String = "",
                                      var head: String? = "",
                                      var name: String? = "",
                                      var time: String? = "",
                                      var content: String? = "",
                                      var cord: Int = 0,
                                      var totalCord: Int = 0) : Serializable
