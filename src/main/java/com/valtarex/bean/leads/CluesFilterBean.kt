/*
 * Carries lead filter criteria as plain Serializable fields. Multi-select criteria are mutable
 * lists that start empty. Ranges are start and end pairs, either Int ages or Long times, and start
 * at zero.
 */
package com.valtarex.bean.leads

import java.io.Serializable

class CluesFilterBean : Serializable {
    /**
     * 来源
     */
    var SourceCluesId: MutableList<String> = mutableListOf()

    /**
     * 意向等级
     */
    var ClueStatus: MutableList<Int> = mutableListOf()

    /**
     * 空闲
     */
    var WeekList: MutableList<Int> = mutableListOf()

    /**
     * 意向跟进人
     */
    var FollowTeacherId: MutableList<String> = mutableListOf()

    /**
     * Holds Long values in a mutable list that starts empty, so callers can add entries without a
     * null check.
     */
    var VisitTime: MutableList<Long> = mutableListOf()

    /**
     * 最小数岁
     */
    var AgeStart: Int = 0

    /**
     * 最大岁数
     */
    var AgeEnd: Int = 0

    /**
     * 申请开始时间
     */
    var ApplyStartTime: Long = 0L

    /**
     * 申请结束时间
     */
    var ApplyEndTime: Long = 0L

    /**
     * 申请人
     */
    var PromotionPersonId: MutableList<String> = mutableListOf()

    /**
     * 推广方式
     */
    var PromotionMethodsId: MutableList<String> = mutableListOf()

    /**
     * 意向开始时间
     */
    var InStartTime: Long = 0L

    /**
     * 意向结束时间
     */
    var InEndTime: Long = 0L

}
