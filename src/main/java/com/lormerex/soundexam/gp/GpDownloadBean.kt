/*
 * Serializable holder for a zip URL, a sheet name and the image width and height.
 */
package com.lormerex.soundexam.gp

import java.io.Serializable

class GpDownloadBean:Serializable {
    var zipUrl = ""
    var DynamicSheetName = ""
    var imageWidth = 0
    var imageHeight = 0
}
