/*
 * Holds one serializable watch record: user, video type, resource IDs, watch rate and URL name;
 * appt defaults to "teacher".
 */
package com.valtarex.record

import java.io.Serializable

class CommonRecordBean : Serializable {
    var UserId: String = ""
    var VideoType: String = ""
    // 记录用户身份
    var appt: String = "teacher"
    var VideoResId: Int = 0
    var TextBookResId: Int = 0
    var MusicAlbumResId: Int = 0
    var WatchRate: Int = 0
    var VideoResUrlName: String = ""
}
