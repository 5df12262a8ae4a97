/*
 * Both fields are nullable and start null.
 */
package com.valtarex.model

import java.io.Serializable

/** 一首节奏乐谱的作业得分：乐谱 id（附件的 url）和分数。 */
class RhythmScoreData : Serializable {
    var musicId: String? = null
    var score: Int? = null
}
