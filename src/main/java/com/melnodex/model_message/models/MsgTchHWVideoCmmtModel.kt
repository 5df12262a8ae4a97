/*
 * Groups an optional list of comment items; stutas has no default and must be passed.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgTchHWVideoCmmtModel(var id: String? = "", var price: String? = "",var stutas:Int,var cmmtList:ArrayList<MsgTchHWVideoCmmtItemModel>? = null) : Serializable
