package com.talvalio.model

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

/**
 * Reply of the live lists (upcoming, living, playback, watch history): data is the list of lives.
 */
class LiveProductionPlayback : BaseNetModel<MutableList<LiveProductionPlayback.DataBean>>(), Serializable {

    class DataBean : Serializable {
        var liveId: Int = 0
        var name: String? = null
        var userName: String? = null
        var coverUrl: String? = null
        var livePassword: String? = null
        var branchName: String? = null
        var shareUrl: String? = null
        var clientNum: Int = 0 //观看人数
        var startTime: Long = 0 //开播时间
        var pre_time: Long = 0 //预约时间
        var duration: Int = 0 //时长，单位分钟
        var isShow: Int = 0 //1: 回放已开启
        var isVipPlay: Int = 0 //1: 仅VIP可看
        var mCpId: Int? = null //客户端类型
        var status_id: Int = 0
        /** Selection in the watch-history edit mode; local only. */
        @Transient
        var isSelect: Boolean = false
    }
}
