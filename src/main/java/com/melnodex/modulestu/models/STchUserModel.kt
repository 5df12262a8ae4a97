/*
 * Holds one user record; each field defaults to an empty string, allowing no-argument
 * construction.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class STchUserModel(
    var _id: String = "",
    var name: String = "",
    var header_image: String = "",
    var sex: String = "",
    var role_id: String = "",
    var role_name: String = ""
) : Serializable
