package com.melnodex.model_teach.models

import java.io.Serializable
import java.util.ArrayList

/**
 * 机构基本信息模型
 */
data class OrgSchoolInfoModel(
    // 机构名称
    var name: String = "",
    // 所在国家
    var country: String = "",
    // 省/直辖市
    var province: String = "",
    // 市
    var city: String = "",
    // 区(县)
    var area: String = "",
    // 详细地址
    var address: String = "",
    // 负责人
    var leader: String = "",
    // 负责人联系方式
    var leader_phone: String = "",
    // 机构图片地址
    var images: ArrayList<String>? = null,
    // 简介
    var synopsis: String = "",
    // 机构咨询热线电话
    var hotline: String = "",
    // 机构状态
    var status: Int = 0,
    // 是否接受留言提问
    var is_message_invite: Int = 0,
    // 是否接收微信账号信息
    var is_wx_invite: Int = 0,
    // 用户id
    var user_id: String = ""
) : Serializable
