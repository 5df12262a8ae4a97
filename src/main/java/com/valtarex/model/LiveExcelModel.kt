/*
 * Reply model with a single nullable String in its DataBean, so callers must check it.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 导出表格的回复：data.excelUrl 为生成的表格下载地址。 */
class LiveExcelModel : BaseNetModel<LiveExcelModel.DataBean>(), Serializable {
    class DataBean : Serializable {
        var excelUrl: String? = null
    }
}
