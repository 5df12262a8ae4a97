/*
 * Serializable friend entry whose fields default to empty strings and Status -1.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class ConstactFriendModel (
    var UserId: String = "",
    var HeaderImage: String = "",
    var Name: String = "",
    var Status: Int? = -1
    ) : Serializable {

}
