package com.valtarex.wuliu

import java.io.Serializable

/** 一家快递公司：显示名称和查询物流用的编码。 */
class WuLiuBean(var companyName: String, var companyCode: String) : Serializable
