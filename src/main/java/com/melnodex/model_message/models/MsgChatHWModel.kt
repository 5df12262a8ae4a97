/*
 * Holds one homework chat message as a mutable, Java-serializable data class; every property has a
 * default, so it can be built with no arguments.
 */
package com.melnodex.model_message.models

import java.io.Serializable

/**
 * Nullable strings default to empty text, not null; packNumber is the only nullable number.
 */
data class MsgChatHWModel (
    var className :String? = "",
    var classCurrent:Int = 0,
    var classId :String? = "",
    var courseName:String? = "",
    var classMax:Int = 0,
    var studyContent :String? = "",
    var homeworkContent :String? = "",
    var videoCover:String? = "",
    var comment:String? = "",
    var starCount:Int = 0,
    var giftCount:Int = 0,
    var homeworkId :String? = "",
    var packId :String? = "",
    var packName :String? = "",
    var packNumber:Int? = 0,
    var classHour:Int = 0,
    var category :String? = "",
    var courseType :String? = ""
): Serializable
