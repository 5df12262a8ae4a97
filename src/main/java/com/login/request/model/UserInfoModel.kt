package com.login.request.model

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

/**
 * The payload is one DataBean, not a list as in CategoryListModel.
 */
class UserInfoModel : BaseNetModel<UserInfoModel.DataBean>(), Serializable {


    /**
     * Nested rather than inner, so a DataBean serializes alone, without its enclosing
     * UserInfoModel.
     */
    class DataBean : Serializable {
        /**
         * Numbers default to 0 and strings to empty, so a newly built bean has no null fields.
         */
        var JpCoin = 0 //平台币数量
        var JpVipSurplus = 0 //会员额度剩余量
        var Status = 0 //登录账号的状态
        var age = 0  //年龄
        var Birthday = ""  //生日
        var CreatedAt = ""  //账户创建时间
        var HeaderImage = ""  //头像路径
        var Id = ""  //数据ID
        var IdCard = ""  //证件号码
        var MechanismId = ""  //机构ID
        var MechanismName = ""  //机构名称
        var MechanismNickName = ""  //机构的简称
        var Name = ""  //账户名称
        var Password = ""  //账户密码
        var Phone = ""  //手机号码
        var RoleId = ""  //登录账号的角色类型ID
        var RoleName = ""  //登录账号的角色类型
        var SchoolId = ""  //隶属的校区
        var SchoolName = ""  //隶属的校区名称
        var Sex = ""  //性别
        var UpdatedAt = ""  //账户信息最后更新的时间
        var WxOpenId = "" //微信的openid


        var Province = "" //省
        var City = "" // 市
        var District = "" // 区


        var Identity = "" //身份
        var JpToken = "" //平台的token
        var JpUserId = "" //平台的id
    }
}
