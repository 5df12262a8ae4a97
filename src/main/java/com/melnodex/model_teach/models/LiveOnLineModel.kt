/*
 * Describes a network response whose BaseNetModel payload is an ArrayList of DataBean entries,
 * each holding a user's name, head image, join and exit times and watch time, with nullable fields
 * defaulting to empty or zero.
 */
package com.melnodex.model_teach.models

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class LiveOnLineModel : BaseNetModel<ArrayList<LiveOnLineModel.DataBean>>(), Serializable {

    data class DataBean(var HeadImage: String? = "",
                        var DdUserId: String? = "",
                        var UserName: String? = "",
                        var JoinTime: String? = "",
                        var ExitTime: String? = "",
                        var WatchTime: Long? = 0) : Serializable
}
