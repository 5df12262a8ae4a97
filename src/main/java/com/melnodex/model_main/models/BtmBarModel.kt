package com.melnodex.model_main.models

import java.io.Serializable

/**
 * Holds both normal and selected text, color and icon; slcStatus picks which set applies.
 */
data class BtmBarModel(
    // id
    var id:String,
    // normal_text
    var nameN:String,
    // select_text
    var nameS:String,
    // normal_text_color
    var nameNC:Int,
    // select_text_color
    var nameSC:Int,
    // normal_icon
    var imgNId:Int,
    // select_icon
    var imgSId:Int,
    // normal_icon
    var imgNUrl:String,
    // select_icon
    var imgSUrl:String,
    // select_status
    var slcStatus:Boolean,

    var tostNum:Int
):Serializable
