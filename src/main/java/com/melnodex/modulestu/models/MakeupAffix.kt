package com.melnodex.modulestu.models

import java.io.Serializable

//附件
data class MakeupAffix(var Url: String = "",//路径
                       var FileType: Int = 0,
                       var Time: Long = 0//时长
):Serializable
