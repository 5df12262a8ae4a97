/*
 * Serializable file record with id, name, size, URL and type, all defaulted.
 */
package com.valtarex.model

import java.io.Serializable

data class CreateShareFileModel(

    var fileId: String = "",
    var fileName: String = "",
    var fileSize: Long = 0,
    var fileUrl: String = "",
    var fileType: Int = 0

) : Serializable
