/*
 * Holds one serializable video play record: the user and their type, the video, start, end and
 * watch times, rate, status and play history string. Strings default to empty and numbers to zero.
 */
package com.valtarex.record

import java.io.Serializable

class VideoPlayBean: Serializable {
    var UserId: String = ""
    var UserName: String = ""
    var VideoId: String = ""
    var VideoName: String = ""
    var Date: String = ""
    var StartTime: Int = 0
    var EndTime: Int = 0
    var WatchTime: Int = 0
    var WatchRate: Int = 0
    var VideoTime: Int = 0
    var CreateTime: Long = 0
    var VideoType: String = ""
    // 用户身份
    var UserType: String = ""
    var PlayTimeArr: String = ""
    var LastPlayTime: String = ""
    var VideoFrom: String = ""
    var UserPhone: String = ""
    var PlayStatus: Int = 0
}
