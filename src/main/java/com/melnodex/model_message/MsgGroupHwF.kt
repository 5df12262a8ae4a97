package com.melnodex.model_message

import android.os.Bundle
import com.melnodex.model_message.fragments.MsgHomeWorkFragment

/**
 * The notice group screen's homework page: the class homework list of the class's group.
 */
class MsgGroupHwF(groupType: Int = 0, isEndClass: Boolean = false, groupId: String = "", schoolId: String = "") : MsgHomeWorkFragment() {
    init {
        val args = Bundle()
        args.putInt("groupType", groupType)
        args.putBoolean("IsEndClass", isEndClass)
        args.putString("groupId", groupId)
        args.putString("SchoolId", schoolId)
        arguments = args
    }
}
