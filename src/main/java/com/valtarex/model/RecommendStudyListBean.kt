package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 推荐学习列表。 */
class RecommendStudyListBean : BaseNetModel<List<RecommendStudyListBean.DataBean>>(), Serializable {

    class DataBean : Serializable {
        var id: String? = null
        var app_id: String? = null
        var school_info: String? = null
    }
}
