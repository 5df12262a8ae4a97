package com.melnodex.model_main.models

import java.io.Serializable

/**
 * 机构详情-机构基本信息
 */
data class MainOrgDetailItemModel(
        var _id:String = "",
        var name:String = "",
        var nickname:String = "",
        var teaching_category:ArrayList<String>? = null,//合作内容
        var joincode:String = "",//机构码
        var create_at:String = "",//创建日期
        var user_id:String = "",
        var cp_id:String = ""//机构id
) : Serializable {
}
