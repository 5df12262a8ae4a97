package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 生成的分享链接，data 为链接地址。 */
class CreateUrlModel : BaseNetModel<String>(), Serializable
