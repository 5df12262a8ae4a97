/*
 * The outer class has no fields; only the nested DataBean carries data, and neither extends
 * BaseNetModel.
 */
package com.valtarex.rhythm.bean

import java.io.Serializable

/** 节奏小节列表（RhythmSectionAdp 显示）：每一节的封面与是否为预置小节。 */
class SectionListBean : Serializable {

    class DataBean : Serializable {
        var url: String? = null
        /** 1 表示预置小节 */
        var isPreset: Int? = null
    }
}
