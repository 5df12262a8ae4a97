package com.melnodex.model_teach.models

import java.io.Serializable

/**
 * 组织详情返回的首级模型
 */
data class OrgDetailFirstModel(
    var self_identity_info: OrgSelfIdentityModel? = null,
    var mechanism_info: OrgDetailItemModel? = null,
    var mechanism_leader_user_info: OrgLeaderInfoModel? = null
) : Serializable
