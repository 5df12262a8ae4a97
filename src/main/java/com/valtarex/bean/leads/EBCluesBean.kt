/*
 * Bundles an event name and tag with an optional CluesFilterBean, a screen type code, string
 * results and a tagged text input. The nested filter is Serializable too, so the whole object can
 * be serialized.
 */
package com.valtarex.bean.leads

import java.io.Serializable

class EBCluesBean : Serializable {
    /**
     * 送去的数据
     */
    var filterBean: CluesFilterBean? = null

    /**
     * 打开的界面
     */
    var fragType: Int = 0

    /**
     * 事件
     */
    var event: String = ""

    /**
     * 事件tag
     */
    var infoTag: String = ""

    /**
     * 筛选出来的结果
     */
    var infoResult: MutableList<String> = mutableListOf()

    /**
     * 哪里
     */
    var from: String = ""

    /**
     * 输入内容tag
     */
    var inputTag: String = ""

    /**
     * 输入内容
     */
    var inputResult: String = ""

    /**
     * 常规内容1
     */
    var content1: String = ""
}
