/*
 * Holds one list entry's icon URL, name and ids; serializable.
 */
package com.valtarex.views.viewd

import java.io.Serializable

data class SelectCPModel (
    var iconUrl:String,
    var name:String,
    var cpId:String,
    var cpNumId:String = "10"
): Serializable
