package com.melnodex.modulestu.models

import java.io.Serializable

/**
 * 文件：MarkPayBean
 * 描述：支付方式
 */
data class MarkPayBean(var Name: String = "",
                       var ReqVal: Int = 0,
                       var IsOnline: Int = 0,
                       var IsRegulation: Int = 0,
                       var ImageIcon: String = "",
                       var IsAppDisplay: Int = 0
) : Serializable
