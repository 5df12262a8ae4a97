/*
 * Serializable holder pairing a background image id and URL with a list of BtmBarModel items.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class BtmBarAllModel(
    var bgImgId:Int,
    var bgImgUrl:String,
    var btmBarList:ArrayList<BtmBarModel>
):Serializable
