/*
 * Models a user record as a network response: UserInfoModel specializes BaseNetModel with its
 * nested DataBean type, and both classes implement Serializable.
 */
package com.melnodex.model_teach.models

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class UserInfoModel : BaseNetModel<UserInfoModel.DataBean>(), Serializable {

    /**
     * Each property is a mutable var with a non-null default, an empty string or zero, so a newly
     * constructed DataBean has a value in every field before anything assigns one.
     */
    class DataBean : Serializable {

        var age: Int = 0
        var Birthday: String = ""
        var CreatedAt: String = ""
        var HeaderImage: String = ""
        var Id: String = ""
        var IdCard: String = ""
        var MechanismId: String = ""
        var MechanismName: String = ""
        var MechanismNickName: String = ""
        var Name: String = ""
        var Password: String = ""
        var Phone: String = ""
        var RoleId: String = ""
        var RoleName: String = ""
        var SchoolId: String = ""
        var SchoolName: String = ""
        var Sex: String = ""
        /**
         * Status and the counters below are Int, unlike the String fields, and start at 0.
         */
        var Status: Int = 0
        var UpdatedAt: String = ""
        var WxOpenId: String = ""
        var Province: String = ""
        var City: String = ""
        var District: String = ""
        var Identity: String = ""
        var JpUserId: String = ""
        var JpToken: String = ""
        var JpVipSurplus: Int = 0
        var JpCoin: Int = 0

    }
}
