/*
 * Serializable event payload carrying a tag plus group, IM group and room ids.
 */
package com.valtarex.ebbean

import java.io.Serializable

data class EBOpenSmallLive(
    var eventTag: String,

    var GroupId: String,
    var ImGroupId: String,
    var RoomId: String
) : Serializable
