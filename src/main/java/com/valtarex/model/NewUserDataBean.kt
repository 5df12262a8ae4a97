/*
 * Reply model with one DataBean of nullable user fields, plus VipListBean, a standalone class
 * whose fields have non-null defaults.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 按 uid 查询到的用户资料；也用作会员列表元素的来源。 */
class NewUserDataBean : BaseNetModel<NewUserDataBean.DataBean>(), Serializable {

    class DataBean : Serializable {
        var id: String? = null
        var uid: String? = null
        var name: String? = null
        var headImage: String? = null
        var sex: String? = null
        var birthday: String? = null
        var phone: String? = null
        var email: String? = null
        /**
         * Typed Any?, so Gson fills it with whatever generic structure the JSON holds.
         */
        var userDataIdentity: Any? = null
    }

    /** 某个机构的会员信息 */
    class VipListBean : Serializable {
        var enterpriseId: String? = null
        var vipSurplus = 0
        var coin = 0
        var vipExpiryTime = ""
    }
}
