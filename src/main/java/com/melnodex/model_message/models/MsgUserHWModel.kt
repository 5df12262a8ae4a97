/*
 * Serializable record whose eight fields all lack defaults, so every one must be given.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgUserHWModel(var id: Int,var head: String,var name:String,var hwUrl:String,var hwContent:String,var time:String,var status:Int,var statusName:String) : Serializable
