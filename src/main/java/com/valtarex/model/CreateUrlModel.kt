/*
 * Reply model whose DataBean keeps url private with only a getter, so it is filled by
 * deserialization.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 生成的分享链接，data 里是链接地址。 */
class CreateUrlModel : BaseNetModel<CreateUrlModel.DataBean>(), Serializable {

    class DataBean : Serializable {
        private var url: String? = null

        fun getUrl(): String? = url
    }
}
