package com.valtarex.model

import java.io.Serializable

/** 上报给后台的接口错误：时间（秒）、HTTP 状态码、当前页面、接口地址、请求参数。 */
class PortErrorModel(
    var time: Long,
    var code: Int,
    var page: String,
    var url: String,
    var params: Map<String, Any>
) : Serializable
