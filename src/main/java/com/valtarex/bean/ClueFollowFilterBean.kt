/*
 * Models a network response whose BaseNetModel payload is a mutable list of DataBean rows.
 */
package com.valtarex.bean

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class ClueFollowFilterBean: BaseNetModel<MutableList<ClueFollowFilterBean.DataBean>>(), Serializable {

    /**
     * Each row pairs a person count with a follow teacher's id and name, starting at zero and
     * empty strings.
     */
    class DataBean: Serializable{
        var PersonNum = 0
        var FollowTeacherId = ""
        var FollowTeacher = ""
    }
}
