package com.valtarex.rhythm.bean

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 节奏乐谱库列表。 */
class MusicStoreListBean : BaseNetModel<MutableList<MusicStoreListBean.DataBean>>(), Serializable {

    class DataBean : Serializable {
        var musicId: String? = null
        var musicName: String? = null
        var musicImage: String? = null
    }
}
