package com.melnodex.model_main.models

import java.io.Serializable

/**
 * 机构列表item
 */
data class MainMechanismListItemModel(
        var Id: String? = "",
        var MechanismId: String? = "",//机构id
        var MechanismName: String? = "",//机构名称
        var MechanismNickName: String? = "",//机构昵称
        var MechanismUserId: String? = "",//机构拥有者的userId
        var RoleId: String? = "",
        var IsUsMechanism: Int? = 0,
        var Schools: ArrayList<MainMechanismItemSchoolModel>? =null//学校(级联结构)
) : Serializable {
}
