/*
 * Serializable per-bar model holding row, page and bar ids, start and end coordinates, timing
 * values, jump flags and speed. It also has a map of QueBarTimeModel keyed by Int.
 */
package com.lormerex.soundexam.bean

import java.io.Serializable

class MusicBarSigleModel : Serializable {

    var rowId: Int = 0
    var barId: Int = 0
    var barStrId: String? = null
    var spcType: Int = 0
    /**
     * JvmName pins the Java accessors to getsX and setsX; without it, Kotlin would generate getSX
     * and setSX for the property sX.
     */
    @get:JvmName("getsX") @set:JvmName("setsX")
    var sX: Float = 0.toFloat()
    @get:JvmName("getsY") @set:JvmName("setsY")
    var sY: Float = 0.toFloat()
    @get:JvmName("geteX") @set:JvmName("seteX")
    var eX: Float = 0.toFloat()
    @get:JvmName("geteY") @set:JvmName("seteY")
    var eY: Float = 0.toFloat()
    var bt: Int = 0
    var ft: Int = 0
    var isJumpePage: Boolean = false
    var jipType: Int = 0
    var isJumpeRow: Boolean = false
    var pageId: Int = 0
    /**
     * Starts as an empty map for every instance, never null.
     */
    var queBarTimes = HashMap<Int, QueBarTimeModel>()


    var dsDst: Float = 0.toFloat()
    @get:JvmName("getsTime") @set:JvmName("setsTime")
    var sTime: Long = 0
    @get:JvmName("gettTime") @set:JvmName("settTime")
    var tTime: Long = 0
    var pauseDs: Float = 0.toFloat()
    var startTime: Long = 0
    var endTime: Long = 0
    var fstQuePosition: Int = 0
    var extraEx: Float = 0.toFloat()
    /**
     * 速度
     */
    var speed: Int = 0
}
