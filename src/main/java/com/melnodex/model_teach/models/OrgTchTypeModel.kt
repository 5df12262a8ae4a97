/*
 * Serializable record of an id, name, two icon strings, the isSec flag and an integer status.
 */
package com.melnodex.model_teach.models

import java.io.Serializable

data class OrgTchTypeModel(
    var id : Int,
    var name : String,
    var nomalIcon : String,
    var secIcon : String,
    var isSec : Boolean,
    var status : Int
) : Serializable
