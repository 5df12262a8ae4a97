package com.melnodex.modulestu.models

import com.valtarex.model.QueryClassTimeTableModel
import java.io.Serializable

/**
 * 文件：MDateTimeModel
 * 描述：日期模型
 */
data class MDateTimeModel(
        var id: Int = 0,
        var pt: Int = 0,//类型
        var isNow: Int = 0,//是否当天
        var isCourse: Int = 0,//是否有课
        var isSelec: Int = 0,//是否当前选中
        var name: String = "",//名称
        var year: Int = 0,//年份
        var month: Int = 0,//月份
        var day: Int = 0,//日期
        var weekP: Int = 0,//星期几
        var nList: List<QueryClassTimeTableModel.DataBean>? = null//课程表集合


) : Serializable
