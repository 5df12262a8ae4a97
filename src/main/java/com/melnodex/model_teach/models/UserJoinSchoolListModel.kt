/*
 * Network response model whose payload, set through BaseNetModel's type argument, is a list of
 * DataBean entries.
 */
package com.melnodex.model_teach.models

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class UserJoinSchoolListModel : BaseNetModel<List<UserJoinSchoolListModel.DataBean>>(), Serializable {
    /**
     * One entry of mechanism, role and school ids and names; every field is a String defaulting to
     * empty.
     */
    data class DataBean(
        var MechanismId: String = "",
        var MechanismName: String = "",
        var MechanismNickName: String = "",
        var RoleId: String = "",
        var RoleName: String = "",
        var SchoolId: String = "",
        var SchoolName: String = "",
        var id: String = ""
    ) : Serializable
}
