/*
 * Holds six nullable string fields for one teacher entry, each defaulting to null, as a
 * Serializable data class.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class MCCClassListItemTchModel(
    var Id: String? = null,
    var Name: String? = null,
    var HeaderImage: String? = null,
    var IdCard: String? = null,
    var Sex: String? = null,
    var Phone: String? = null
)
    : Serializable
