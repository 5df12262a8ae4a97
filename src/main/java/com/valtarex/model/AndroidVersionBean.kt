/*
 * Serializable version record; its nullable strings default to empty.
 */
package com.valtarex.model

import java.io.Serializable

data class AndroidVersionBean(
    var version: String? = "",
    var imposed_upddate: Int = 0,
    var message: String? = "",
    var down_url: String? = ""
) : Serializable
