/*
 * Reply model with one DataBean whose fields are all nullable, with practiceData and musicList
 * kept as Strings.
 */
package com.valtarex.rhythm.bean

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 一次节奏练习的智能评分结果。 */
class ScoreGradeBean : BaseNetModel<ScoreGradeBean.DataBean>(), Serializable {

    class DataBean : Serializable {
        var musicName: String? = null
        /** 练习记录（JSON 文字） */
        var practiceData: String? = null
        /** 乐谱（JSON 文字） */
        var musicList: String? = null
        var score: Int? = null
        var group: Int? = null
        /**
         * shouldHit and actualHit are separate nullable Ints; nothing here derives score from
         * them.
         */
        var shouldHit: Int? = null
        var actualHit: Int? = null
        var speedNum: Int? = null
        /** 1 表示全部学生都已完成 */
        var isAllFinish: Int? = null
        /** 提交后的记录号 */
        var aiRecordId: String? = null
    }
}
