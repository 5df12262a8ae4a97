/*
 * Serializable record of one teacher in a class list; every field is a nullable string that
 * defaults to empty.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class MClassListItemTchModel(
    var Id:String?="", var Name:String?="", var HeaderImage:String?="",
    var IdCard:String?="", var Sex:String?="", var Phone:String?=""
):Serializable
