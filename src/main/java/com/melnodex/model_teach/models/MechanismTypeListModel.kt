/*
 * Serializable data class for one type record whose fields are all non-null with defaults, so a
 * bare constructor call gives empty strings, zero status and isSec false.
 */
package com.melnodex.model_teach.models

import java.io.Serializable

data class MechanismTypeListModel (
    var _id:String="",
    var name:String="",
    var status:Int=0,
    var blue_image:String="",
    var blue_x_image:String="",
    var yellow_image:String="",
    var web_yellow_image:String="",
    var gray_image:String="",
    var create_at:String="",
    var update_at:String="",
    var isSec:Boolean=false):Serializable
