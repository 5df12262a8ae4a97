/*
 * Reply model whose payload is a MutableList of DataBean, so callers can change the list; each row
 * has three nullable fields.
 */
package com.valtarex.rhythm.bean

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 节奏乐谱库列表。 */
class MusicStoreListBean : BaseNetModel<MutableList<MusicStoreListBean.DataBean>>(), Serializable {

    class DataBean : Serializable {
        var _id: String? = null
        var musicImgUrl: String? = null
        var speed: Int? = null
    }
}
