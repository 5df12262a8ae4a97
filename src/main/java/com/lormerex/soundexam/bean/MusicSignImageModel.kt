/*
 * Holds the settings for a whole score image: margins, row height, page size, source scale, totals
 * for beats, bars, rows, pages and time, and the source data string.
 */
package com.lormerex.soundexam.bean

import java.io.Serializable

class MusicSignImageModel : Serializable {
    var top_margin = 0f
    var bottom_margin = 0f
    var left_margin = 0f
    var right_margin = 0f
    var top_finale_magain = 0f
    var left_finale_magain = 0f
    var right_finale_magain = 0f
    var rowHight = 0f //行高
    var page_height = 0f
    var page_width = 0f
    var src_scale = 0f
    var totalDs = 0f //总拍
    var totalBarNum: Int = 0 //总小节数
    var totalRawNum: Int = 0 //总行数
    var totalPageNum: Int = 0
    var totalTime: Float = 0f // 总时间
    var sourseData: String = ""

}
