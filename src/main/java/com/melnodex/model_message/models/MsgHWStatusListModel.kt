/*
 * Records one student's Status and SubmitTime for a class entry and embeds that user's full
 * profile in UserInfo, which defaults to null.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgHWStatusListModel(
    var Id: String? = "",
    var StudentsId: String? = "",
    var ClassId: String? = "",
    var ClassTableId: String? = "",
    var Status: Int? = 0,
    var SubmitTime: String? = "",
    var UserInfo: MsgHWListItemUserModel? = null
) : Serializable
