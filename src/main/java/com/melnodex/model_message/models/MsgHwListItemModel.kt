/*
 * Holds one list entry's content fields as a Serializable value, with Vip-prefixed fields
 * alongside some of the plain ones.
 */
package com.melnodex.model_message.models

import java.io.Serializable

/**
 * CreateAt is the only Long and NoNumber the only Int, both defaulting to 0; every other field
 * defaults to an empty string.
 */
data class MsgHwListItemModel(
    var CoverUrl: String? = "",
    var CourseAudio: String? = "",
    var StudyContent: String? = "",
    var HomeworkContent: String? = "",
    var HomeworkJson: String? = "",
    var HomeWorkType: String? = "",
    var NoNumber: Int? = 0,
    var VipVideoUrls: String? = "",
    var VipStudyContent: String? = "",
    var VipHomeworkJson: String? = "",
    var CreateAt: Long? = 0,

) : Serializable
