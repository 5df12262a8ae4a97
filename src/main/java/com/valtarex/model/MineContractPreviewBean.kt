/*
 * Reply model holding one nullable String in its DataBean, null until filled.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 合同预览，data.pdfUrl 为预览文件地址。 */
class MineContractPreviewBean : BaseNetModel<MineContractPreviewBean.DataBean>(), Serializable {

    class DataBean : Serializable {
        var pdfUrl: String? = null
    }
}
