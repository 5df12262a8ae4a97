/*
 * Defines a mutable, serializable message record whose equality and copies follow its field
 * values.
 */
package com.melnodex.model_main.models

import java.io.Serializable

/**
 * Every field has a default, so it can be built with no arguments.
 */
data class FMMAMsgModel(
    var imId: String = "",
    var imType: Int = 0,
    var head: String = "",
    var name: String = "",
    var msg: String = "",
    var time: String = "",
    var msgNum: Int = 0,
    var msgType: Int = 0,
    var timeSrc: Long = 0,
    var isNeedFlush: Boolean = false,
    var isNoticeSlef: Boolean = false,
        var userStatus:Int=-1
) : Serializable
