/*
 * Packs three required, non-null values into one Serializable object; none of them has a default
 * value.
 */
package com.melnodex.model_teach.models

import java.io.Serializable

data class OSPMAdpModel(
    var sortedList: ArrayList<String>,//排序列表
    var userData: OSPMUserItemModel,//用户数据
    var managerData: OSPMItemModel//用于盛放上层的数据
) : Serializable
