package com.lormerex.soundexam.gp

import java.io.Serializable

/**
 * One downloaded exam: where its unpacked files lie and the page image size. Serializable, so the
 * list can be handed to the next screen in an intent. Every field starts empty or zero until
 * ExamResourceLoader fills it.
 */
class GpExamBean : Serializable {
    var examSort = -1
    var zipUrl = ""
    var picWidth = 0
    var picHeight = 0
    var picScale = 1.0f
    var picList: List<String> = ArrayList()
    var jsonFilePath = ""
    var banZouPath = ""
    var yueQiPath = ""
    var jiePaiPath = ""
    var yuBeiPaiPath = ""
    var resultJson = ""
    var resultBgJson = ""
}
