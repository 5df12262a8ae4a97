package com.melnodex.model_main.models

import java.io.Serializable

/**
 *机构详情-机构负责人信息
 */
data class MainOrgLeaderInfoModel(
        var id:String = "",//userId
        var name:String = "",//负责人
        var headerimage:String = "",
        var phone:String = "",
        var school_id:String = ""//校区id
) : Serializable {
}
