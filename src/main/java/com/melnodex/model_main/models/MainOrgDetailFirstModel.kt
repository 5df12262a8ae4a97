package com.melnodex.model_main.models

import java.io.Serializable

/**
 * 机构详情头
 */
data class MainOrgDetailFirstModel(
        var mechanism_info:MainOrgDetailItemModel? = null, //机构基本信息
        var mechanism_leader_user_info:MainOrgLeaderInfoModel? = null //机构负责人信息
) : Serializable {
}
