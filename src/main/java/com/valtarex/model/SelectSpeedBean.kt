package com.valtarex.model

/** 跟练播放速度选项。 */
class SelectSpeedBean(var name: String = "", var speed: Float = 1f, var isSelected: Boolean = false, var number: Int = 0)
