package com.melnodex.modulestu.models

import java.io.Serializable

/**
 * All properties have defaults, so Kotlin also emits a no-argument constructor. No
 * serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing or
 * retyping a field makes previously serialized copies fail to deserialize.
 */
data class TeachUserInfoModel(
        var Birthday: String = "",    //生日
        var CreatedAt: String = "",    //创建时间
        var HeaderImage: String = "",    //头像
        var Id: String = "",    //Id
        var IdCard: String = "",    //身份证
        var MechanismId: String = "",    //机构id
        var MechanismName: String = "",    //机构名称
        var MechanismNickName: String = "",    //机构别名
        var Name: String = "",    //姓名
        var Password: String = "",    //密码
        var Phone: String = "",    //电话号码
        var RoleId: String = "",    //角色id
        var RoleName: String = "",    //角色名
        var SchoolId: String = "",    //学校Id
        var SchoolName: String = "",    //学校名称
        var Sex: String = "",    //性别
        var Status: Int = 0,    //状态
        var UpdatedAt: String = "",    //更新时间
        var WxOpenId: String = "",    //微信OpenId
        var Province: String = "",    //省
        var City: String = "",    //市
        var District: String = "",    //区
        var age:Int =0,
        var Identity: String = "",//角色标识
        var JpToken: String = "",//Token
        var JpCoin: Int = 0,
        var JpVipSurplus: Int = 0,
        var JpUserId: String = ""
) : Serializable
