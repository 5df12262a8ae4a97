/*
 * Bundles a string list and three model records into one Serializable data class; only tchData
 * must be non-null, and cseData defaults to null.
 */
package com.melnodex.model_message.models


import java.io.Serializable
import java.util.ArrayList

data class MsgHWCmmtModel (
    var sortedList: ArrayList<String>,
    var stuDataList: ArrayList<MsgStuHWVideoModel>?,
    var tchData: MsgTchHWVideoCmmtModel,
    var cseData: MsgHWCourseModel?=null,
): Serializable
