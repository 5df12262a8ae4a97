/*
 * Serializable record of four required fields: an Int id and three Strings.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class SPrePareItemModel(
        var id: Int,
        var name: String,
        var type: String,
        var info: String
) : Serializable
