/*
 * Groups one page's rows with the positions of every bar on that page. Both lists start empty and
 * are mutable.
 */
package com.lormerex.soundexam.bean

import java.io.Serializable

class MusicSignImagePageModel : Serializable {
    var musicSignIPRowModelList: MutableList<MusicSignIPRowModel> = ArrayList() //行 列表
    var musicSignIPBarPostionList: MutableList<Int> = ArrayList() //整个页面所有的小节
}
