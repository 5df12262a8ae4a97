/*
 * Network response model whose payload is a list of DataBean entries, each holding mechanism, role
 * and school ids and names plus an id, all as strings.
 */
package com.melnodex.model_main.models

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class UserJoinSchoolListModel : BaseNetModel<List<UserJoinSchoolListModel.DataBean>>(), Serializable {
    class DataBean(
        var MechanismId: String="",
        var MechanismName: String="",
        var MechanismNickName: String="",
        var RoleId: String="",
        var RoleName: String="",
        var SchoolId: String="",
        var SchoolName: String="",
        var id: String=""):Serializable
}
