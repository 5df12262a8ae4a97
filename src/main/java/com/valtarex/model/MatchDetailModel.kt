/*
 * Reply model with one DataBean of nullable fields for a user's match entry, plus a nested
 * SharedData holding the share title and description. goodsCount is a nullable Long rather than an
 * Int.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 用户在比赛活动中的详情。 */
class MatchDetailModel : BaseNetModel<MatchDetailModel.DataBean>(), Serializable {

    class DataBean : Serializable {
        var matchId: String? = null
        var matchName: String? = null
        var groupName: String? = null
        var userName: String? = null
        var userPhoto: String? = null
        var userSerialNum: String? = null
        var province: String? = null
        var city: String? = null
        var area: String? = null
        var imageUrl: String? = null
        var videoName: String? = null
        var videoUrl: String? = null
        var goodsCount: Long? = null
        var sharedUrl: String? = null
        /**
         * Starts null; check it before reading the share texts.
         */
        var sharedData: SharedData? = null
    }

    /** What a share of the work says. */
    class SharedData : Serializable {
        var userSharedTitle: String? = null
        var userDescribe: String? = null
    }
}
