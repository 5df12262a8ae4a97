/*
 * Holds the same kinds of file references as plain path strings, plus jsonContent and whscale,
 * which defaults to 1f.
 */
package com.valtarex.model

import java.io.Serializable

data class DiyFtpPostModel(
    var picList: ArrayList<String>? = null,
    var banzouPath: String? = "",
    var yueqiPath: String? = "",
    var jiepaiPath: String? = "",
    var whscale: Float? = 1f,
    var jsonContent: String? = "",
    ): Serializable
