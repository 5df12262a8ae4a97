/*
 * Extends BaseNetModel with DataBean as its payload. DataBean carries a class record id and an
 * unfinished-record indicator.
 */
package com.lormerex.soundexam.bean

import com.lormerex.soundexam.BaseNetModel
import java.io.Serializable

class UnFinishBean : BaseNetModel<UnFinishBean.DataBean>(), Serializable {


    /**
     * isExistsUnFinishRecord defaults to 0 when omitted and may also be set to null.
     */
    class DataBean
    constructor(
        evalClassRecordId: String,
        isExistsUnFinishRecord: Int? = 0
    ) :
        Serializable {
        var evalClassRecordId: String = evalClassRecordId
        var isExistsUnFinishRecord: Int? = isExistsUnFinishRecord
    }
}
