/*
 * Describes one row of a page: its start and end coordinates, the page margins around it, whether
 * it is the last row, and which bars it holds.
 */
package com.lormerex.soundexam.bean

import java.io.Serializable

class MusicSignIPRowModel : Serializable {
    var startRowX = 0f
    var startRowY = 0f
    var endRowX = 0f
    var endRowY = 0f
    var top_margin_page = 0f
    var bottom_margin_page = 0f
    var left_margin_page = 0f
    var right_margin_page = 0f
    var isLastRow = false //是否是最后一行
    /**
     * Stores bar indexes, not bar objects.
     */
    var musicSignIPRBarPostionList: MutableList<Int> = ArrayList() //列表具体下标
}
