/*
 * Serializable network response holding a list of entries, each naming an organisation, a school
 * and a role, plus an integer flag.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class UserJoinSchoolListModel : BaseNetModel<List<UserJoinSchoolListModel.DataBean>>(), Serializable {
    /**
     * Every constructor parameter has a default, so the class can be built with no arguments.
     */
    class DataBean(

        var MechanismId: String = "",

        var MechanismName: String = "",
        var MechanismNickName: String = "",
        var RoleId: String = "",
        var RoleName: String = "",
        var SchoolId: String = "",
        var SchoolName: String = "",
        var id: String = "",
        var isUsMechanism: Int = 0
    ) : Serializable
}
