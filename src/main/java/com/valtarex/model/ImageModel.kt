package com.valtarex.model

import java.io.Serializable

/**
 * @ClassName:        ImageModel
 */
data class ImageModel(val Name: String, var Url: String, val FileType: Int, val FileSize: Long) :
    Serializable
