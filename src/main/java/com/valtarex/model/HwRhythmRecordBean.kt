/*
 * Reply model whose DataBean holds a String score and a nullable list of RhythmScoreData entries.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 某次节奏作业的最高得分记录。 */
class HwRhythmRecordBean : BaseNetModel<HwRhythmRecordBean.DataBean>(), Serializable {

    class DataBean : Serializable {
        var score: String? = null
        var scoreData: List<RhythmScoreData>? = null
    }
}
