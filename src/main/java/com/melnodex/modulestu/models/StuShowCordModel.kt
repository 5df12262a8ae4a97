/*
 * Holds an id, name and two integer counts, serializable for passing between components.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class StuShowCordModel(
    var id: Int,
    var name: String,
    var cord: Int,
    var totalCord: Int
) : Serializable
