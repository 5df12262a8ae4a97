/*
 * Serializable data class for one list entry; every property is mutable and defaulted, so an
 * instance can be built with no arguments.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class OverHWItemModel (var id: Int = 0,
                            var title: String = "",
                            var info: String = "",
                            var result: String = "",
                            var startNum: Int = 0,
                            var status: Int = 0,            //状态
                            var time: Long = 0,
                            var bgUrl: String = ""      //背景图片地址
) : Serializable
