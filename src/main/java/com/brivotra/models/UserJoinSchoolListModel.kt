/*
 * Describes a network response whose data is a list of DataBean entries, each naming a mechanism,
 * a role and a school plus an id, with every field defaulting to an empty string.
 */
package com.brivotra.models

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class UserJoinSchoolListModel : BaseNetModel<List<UserJoinSchoolListModel.DataBean>>(), Serializable {

    class DataBean(
        var MechanismId:String="",
        var MechanismName:String="",
        var MechanismNickName:String="",
        var RoleId:String="",
        var RoleName:String="",
        var SchoolId:String="",
        var SchoolName:String="",
        var id:String=""
    ) : Serializable
}
