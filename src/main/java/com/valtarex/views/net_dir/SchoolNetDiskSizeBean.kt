/*
 * Holds a school disk's capacity reply in the shared response wrapper; both sizes start at 0 until
 * set.
 */
package com.valtarex.views.net_dir

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 学校云盘的容量：总量与已用（字节）。 */
class SchoolNetDiskSizeBean : BaseNetModel<SchoolNetDiskSizeBean.DataBean>(), Serializable {

    class DataBean : Serializable {
        var totalSize: Long = 0
        var usedSize: Long = 0
    }
}
