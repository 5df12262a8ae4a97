/*
 * Holds the layout and timing data for one bar of a score image: its coordinates, start time and
 * length, time signature, repeat marks, page and row placement, and the sign models it contains.
 * getClone copies every field into a new instance and gives the copy its own list. The sign
 * objects inside that list are still shared.
 */
package com.lormerex.soundexam.bean

import java.io.Serializable

class MusicSignIPBarModel : Serializable {
    var position = 0 //index
    var indexSrc = 0 //原始Index
    var width = 0f //小节宽
    var startX = 0f //真实开始X位置
    var startSignX = 0f //游标开始X位置
    var statSignTime = 0L //游标开始时间
    var startY = 0f
    var endX = 0f
    var endY = 0f
    var startTime = 0f
    var totalTime = 0f
    var beats = 0 //节拍
    var beatsType = 0 //节拍类型
    var speed = 0.0 //慢速缓存标识 0 正常速度 ，1 慢速
    var repeateType: String? = null
    var isStartReapte = false
    var isEndReapte = false
    var pauseTime = 0f //小节不弹的时长
    var pagePosition = 0 //第几页
    var rowPosition = 0 //一某行
    /**
     * The property is typed as a read-only List. Callers change a bar's signs by assigning a new
     * list, not by adding to this one.
     */
    var musicSignIPBSignModelList: List<MusicSignIPBSignModel> = ArrayList() //列表

    var isNewPage = false //bar 为新页
    var isNewRow = false //bar 为新行
    var isEndRow = false //bar 为新行结束
    var isEndPage = false //bar 为新页结束

    var divisions = 0 //四分音符/

    var totalBarQuePosition = 0

    var beat_unit = "" //气口 间隔数

    /**
     * The copy is shallow. Numbers, flags and strings are copied by value or reference. Adding or
     * removing signs on the clone leaves the original's list alone, but changing a sign object is
     * seen through both bars.
     */
    fun getClone(): MusicSignIPBarModel {
        val musicSignIPBarModel = MusicSignIPBarModel()
        musicSignIPBarModel.position = position
        musicSignIPBarModel.indexSrc = indexSrc
        musicSignIPBarModel.width = width
        musicSignIPBarModel.startX = startX
        musicSignIPBarModel.startSignX = startSignX
        musicSignIPBarModel.statSignTime = statSignTime
        musicSignIPBarModel.startY = startY
        musicSignIPBarModel.endX = endX
        musicSignIPBarModel.endY = endY
        musicSignIPBarModel.startTime = startTime
        musicSignIPBarModel.totalTime = totalTime
        musicSignIPBarModel.beats = beats
        musicSignIPBarModel.beatsType = beatsType
        musicSignIPBarModel.speed = speed
        musicSignIPBarModel.pauseTime = pauseTime
        musicSignIPBarModel.repeateType = repeateType
        musicSignIPBarModel.isStartReapte = isStartReapte
        musicSignIPBarModel.isEndReapte = isEndReapte
        musicSignIPBarModel.pagePosition = pagePosition
        musicSignIPBarModel.rowPosition = rowPosition
        musicSignIPBarModel.isNewPage = isNewPage
        musicSignIPBarModel.isNewRow = isNewRow
        musicSignIPBarModel.isEndRow = isEndRow
        musicSignIPBarModel.isEndPage = isEndPage
        musicSignIPBarModel.divisions = divisions
        musicSignIPBarModel.beat_unit = beat_unit
        musicSignIPBarModel.totalBarQuePosition = totalBarQuePosition
        // A fresh ArrayList is needed here. Assigning the same list would let the clone and the
        // original share one list instance.
        val beans: MutableList<MusicSignIPBSignModel> = ArrayList()
        beans.addAll(musicSignIPBSignModelList)
        musicSignIPBarModel.musicSignIPBSignModelList = beans
        return musicSignIPBarModel
    }
}
