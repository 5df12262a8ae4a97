/*
 * Serializable holder of an event string, an optional directory entry and an integer disk type.
 */
package com.valtarex.model

import com.valtarex.views.net_dir.NetDirListItemModel

import java.io.Serializable

data class EBDropBoxDir(var event: String = "", var data: NetDirListItemModel.DataListBean? = null,var netDiskType:Int=0) :
    Serializable
