package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class UserQueryBean : BaseNetModel<UserQueryBean.DataBean>(), Serializable {
    class DataBean : Serializable {
        /**
         * Stays 0 when no value is assigned, which cannot be told apart from a real age of 0.
         */
        var age = 0//年龄
        var MechanismId = ""//机构id
        var RoleId = ""//角色id
        var Name = ""//姓名
        var Birthday = ""//生日
        var IdCard = ""//身份证
        var Sex = ""//性别
        var CreatedAt = ""//创建时间
        var Id = ""//用户id
        var MechanismName = ""//机构名
        var MechanismNickName = ""//机构昵称
        var SchoolId = ""//校区ID
        var SchoolName = ""//校区名
        var RoleName = "" //角色名称
        var HeaderImage = ""//用户头像
        var Identity = ""//环信的token
        /**
         * -1 lies outside the listed codes 1 to 9, so it marks a status that was never assigned.
         */
        var Status = -1//状态 转换:1正常 2:手机号未提交审核 3:手机号审核为拒绝 4:手机号审核已通过 5:个人信息未提交 6:个人信息已提交未审核 7:个人信息已审核通过 8:个人信息审核未通过 9:初始值null
        var JpToken = ""//javapaas的token
        var JpUserId = ""//javapaas的userId
        var Phone = ""//电话号码
    }
}
