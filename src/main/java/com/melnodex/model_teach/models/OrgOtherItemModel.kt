/*
 * Holds an id, name and URL, all required since none has defaults.
 */
package com.melnodex.model_teach.models

import java.io.Serializable

data class OrgOtherItemModel(
    var id: Int,
    var name: String,
    var mainUrl: String
) : Serializable
