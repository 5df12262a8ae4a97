/*
 * Describes a network response whose BaseNetModel payload is a list of DataBean records, each with
 * nullable fields that default to zero or empty strings; ClassfyData groups such records under one
 * time string.
 */
package com.melnodex.model_teach.models

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class LiveHistoryModel : BaseNetModel<List<LiveHistoryModel.DataBean>>(), Serializable {

    data class DataBean(var LiveId: Int? = 0,
                        var UserName: String? = "",
                        var Duration: Long? = 0,
                        var StartTime: String? = "",
                        var EndTime: String? = "",
                        var ClientNum: Int? = 0,
                        var TotalWatchNum: Int? = 0,
                        var MixNum: Int? = 0,
                        var RealDate: String? = "") : Serializable

    /**
     * The list must be an ArrayList, so the parent's read-only List payload has to be converted
     * before it can be passed here.
     */
    data class ClassfyData(var list: ArrayList<DataBean>, var time: String? = "") : Serializable
}
