/*
 * Models a network response whose BaseNetModel payload is a mutable list of DataBean rows.
 */
package com.valtarex.bean

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class ClueVisitFilterBean: BaseNetModel<MutableList<ClueVisitFilterBean.DataBean>>(), Serializable {

    /**
     * Each row pairs a person count with a visit time, starting at zero and an empty string.
     */
    class DataBean: Serializable{
        var PersonNum = 0
        var VisitTime = ""
    }
}
