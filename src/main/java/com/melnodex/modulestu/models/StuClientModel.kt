/*
 * Client record of five required string fields, serializable through Java object serialization.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class StuClientModel(
    var CpId: String,
    var CpNumId: String,
    var Name: String,
    var CpXzImage: String,
    var CpWxImage: String
) : Serializable
