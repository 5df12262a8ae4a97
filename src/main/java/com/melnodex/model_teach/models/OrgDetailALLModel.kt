package com.melnodex.model_teach.models

import java.io.Serializable

/**
 * 首页点击组织最终请求返回的模型
 */
data class OrgDetailALLModel (
    var sortedList:ArrayList<String>,
    var detailData:OrgDetailItemModel,
    var schoolList:ArrayList<MineMechanismItemSchoolModel>,
    var otherList:ArrayList<OrgSchoolItemModel>
):Serializable
