/*
 * Pairs two required integers with a required list of OSPMManagerAuthModel entries.
 */
package com.melnodex.model_teach.models

import java.io.Serializable

data class OSPMItemModel(
    var slcId: Int,//id
    var slcPosition: Int,//index位置
    var authList: ArrayList<OSPMManagerAuthModel>//列表数据
) : Serializable
