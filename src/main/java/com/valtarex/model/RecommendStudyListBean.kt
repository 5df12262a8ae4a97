/*
 * Reply model whose payload is a list of DataBean with nullable String fields named in snake_case,
 * such as app_id.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 推荐学习列表。 */
class RecommendStudyListBean : BaseNetModel<List<RecommendStudyListBean.DataBean>>(), Serializable {

    class DataBean : Serializable {
        var id: String? = null
        var app_id: String? = null
        var school_info: String? = null
        /** 课程名称与列表封面，发现页推荐学习列表显示 */
        var name: String? = null
        var list_cover_url: String? = null
    }
}
