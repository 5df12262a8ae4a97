/*
 * Serializable holder of an event, a list of selected items (empty by default), an id and user ids
 * that may be null.
 */
package com.valtarex.model

import mcom.jduo.models.LiveDropBoxDataBean
import java.io.Serializable

data class EBLiveDropBoxFile(
    var event: String = "",
    var selectedData: ArrayList<LiveDropBoxDataBean>? = ArrayList()
    , var selecId: String = ""
    , var userIds: ArrayList<String>? = null
) :
    Serializable
