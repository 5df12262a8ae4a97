/*
 * Serializable holder of an id, image URL, name and message text.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class MCCTchItemModel(
    var Id: String? = "",
    var HeadImageUrl: String? = "",
    var Name: String? = "",
    var Msg: String? = "",
): Serializable
