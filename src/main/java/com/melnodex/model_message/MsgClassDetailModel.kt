package com.melnodex.model_message

import java.io.Serializable

/**
 * A class's detail as the notice group screen reads it (MsgNGroupActivity.handleClassInfo):
 * ClassType 0 is a one-to-one class, any other a group class.
 */
class MsgClassDetailModel : Serializable {
    var ClassNameDetail: String? = null
    var TeacherId: String? = null
    var TeacherName: String? = null
    var InNumber: String? = null
    var ClassType: Int = 0
    private var TeamLeaderId: String? = null

    fun readTeamLeaderId(): String? = TeamLeaderId
}
