package com.melnodex.model_message

import android.os.Bundle
import com.melnodex.model_message.fragments.MsgNGroupFragment

/**
 * The notice group screen's chat page: the group chat fragment on the class's group.
 */
class MsgChatRoomF(groupId: String = "", schoolId: String = "") : MsgNGroupFragment() {
    init {
        val args = Bundle()
        args.putString("groupId", groupId)
        args.putString("SchoolId", schoolId)
        arguments = args
    }
}
