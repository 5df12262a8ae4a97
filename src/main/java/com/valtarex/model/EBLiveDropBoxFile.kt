package com.valtarex.model

import java.io.Serializable

/**
 * selectedData starts as an empty list but may be set to null; userIds starts null.
 */
data class EBLiveDropBoxFile(
    var event: String = "",
    var selectedData: ArrayList<LiveDropBoxFileModel>? = ArrayList()
    , var selecId: String = ""
    , var userIds: ArrayList<String>? = null
) :
    Serializable
