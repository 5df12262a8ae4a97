/*
 * Reply model with one DataBean in which every field is nullable, speed, group and imgSize
 * included, so the numbers need null checks.
 */
package com.valtarex.rhythm.bean

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 一份节奏乐谱（RhythmMusicScoreDetailAct 显示）。 */
class MusicStoreBean : BaseNetModel<MusicStoreBean.DataBean>(), Serializable {

    class DataBean : Serializable {
        var _id: String? = null
        var title: String? = null
        /** 乐谱（JSON 文字：各组，每组一轨或几轨音符） */
        var content: String? = null
        var speed: Int? = null
        /** 2 或 3：拍的细分 */
        var group: Int? = null
        var autograph: String? = null
        var musicImgUrl: String? = null
        var imgSize: Long? = null
    }
}
