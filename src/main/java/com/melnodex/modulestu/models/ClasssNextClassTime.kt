/*
 * Serializable record of a class's next session: room, week, date, text and Long start and end
 * times, all defaulting to null or 0.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class ClasssNextClassTime (
    var ClassRoomName: String? = null,
        var Week: String? = null,
        var Date: String? = null,

        var StartTime:Long=0,
        var  EndTime:Long=0,
        var  Text: String? = null
):Serializable
