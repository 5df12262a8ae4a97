/*
 * Serializable network response for a single user: phone, several tokens, personal details, school
 * and organisation membership, role, and two integer counters, all defaulting to empty or zero.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class UserInfoModel : BaseNetModel<UserInfoModel.DataBean>(), Serializable {

    class DataBean : Serializable {
        //手机号
        var phone = ""

        var regStatus = ""

        //用户Id
        var newUserId = ""

        //用户Id
        var uid = ""

        //微信的openId
        var wxOpenId = ""

        //php 的 accessToken
        var accessToken = ""

        //JavaPaas的TOken
        var jpToken = ""

        //EMChatToken
        var phpToken = ""

        /**
         * Kept separately from newUserId and uid, and nothing in this class ties the three
         * together.
         */
        var id = ""
        var name = ""
        var headerImage = ""
        var sex = ""
        var idCard = ""
        var birthday = ""
        var province = ""
        var city = ""
        var district = ""
        var schoolId = ""
        var schoolName = ""
        var mechanismId = ""
        var mechanismName = ""
        var mechanismNickName = ""
        var createdAt = ""
        var updatedAt = ""
        var roleName = ""
        var roleId = ""
        var jpUserId = ""
        /**
         * Integer fields start at 0, so an unset value cannot be told apart from a real zero.
         */
        var jpVipSurplus = 0
        var jpCoin = 0
        // 身份（teacher 为老师）与年龄: the user card reads them
        var identity = ""
        var age = ""
    }
}
