package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 当前 IP 是否在国内，data 为 1 表示国内。 */
class IpCheckModel : BaseNetModel<Int>(), Serializable
