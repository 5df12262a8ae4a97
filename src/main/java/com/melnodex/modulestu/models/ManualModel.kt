package com.melnodex.modulestu.models

import java.io.Serializable

//手动签到课信息
data class ManualModel(
        var Number: Int = 0,
        var OldCurrent: Int = 0,
        var Remark: String,
        var EditTeacherId: String,
        var ClassName: String
) : Serializable
