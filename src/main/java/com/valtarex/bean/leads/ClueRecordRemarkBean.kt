/*
 * Holds a network response whose payload is a mutable list of DataBean records, each Serializable
 * and pairing communication, remark and reply fields with their dates.
 */
package com.valtarex.bean.leads

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class ClueRecordRemarkBean : BaseNetModel<MutableList<ClueRecordRemarkBean.DataBean>>(), Serializable {

    class DataBean : Serializable {
        var CustomerSaid: String = ""
        /**
         * Both dates are Long and start at 0L, so a record whose date was never set reads as zero.
         */
        var RemarksDate: Long = 0L
        var CommDate: Long = 0L
        var Reply: String = ""
        var ReplyTeacher: String = ""
        var CommContent: String = ""
        var CommMode: Int = 0
        var Content: String = ""
        var RemarksTeacher: String = ""
    }
}
