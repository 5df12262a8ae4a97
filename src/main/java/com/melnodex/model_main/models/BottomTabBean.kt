/*
 * Serializable holder of a tab's id, name and two resource ids.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class BottomTabBean(
    var id : String,
    var tabName : String,
    var iconNormalRes : Int,
    var iconStateRes: Int,
) : Serializable
