/*
 * Reply model whose DataBean holds a Long watchTime and an Int watchCount, both defaulting to 0.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 直播回放的观看记录。 */
class LivePlaybackWatchInfo : BaseNetModel<LivePlaybackWatchInfo.DataBean>(), Serializable {

    class DataBean : Serializable {
        var watchTime: Long = 0
        var watchCount: Int = 0
    }
}
