/*
 * One student row with every field required; sex and status are stored as integer codes.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class SStuInClassItemModel(
    var id: Int,
    var head: String,
    var name: String,
    var sex: Int,
    var age: Int,
    var pro: String,
    var status:Int) : Serializable
