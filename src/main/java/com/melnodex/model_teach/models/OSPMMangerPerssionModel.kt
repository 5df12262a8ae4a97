/*
 * Holds one permission's id and name; OSPMManagerAuthModel keeps these in pmList.
 */
package com.melnodex.model_teach.models

import java.io.Serializable

data class OSPMMangerPerssionModel(
    var id: Int,
    var name: String
) : Serializable
