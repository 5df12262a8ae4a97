/*
 * Holds a directory listing response: the model's payload is a DataBean with item and folder lists
 * plus counts, and each listed item is a DataListBean. Every class implements Serializable, so the
 * whole tree, nested lists included, can be serialized together.
 */
package com.valtarex.views.net_dir

import com.valtarex.baseview.BaseNetModel
import com.valtarex.model.DropBoxFolderListBean
import java.io.Serializable

/**
 * Passes the nullable DataBean as BaseNetModel's type argument, so the payload may be absent.
 */
class NetDirListItemModel : BaseNetModel<NetDirListItemModel.DataBean?>(), Serializable {


    /**
     * Both lists default to null rather than empty, so readers must handle a missing list as well
     * as an empty one.
     */
    class DataBean : Serializable {
        var List: ArrayList<DataListBean>? = null
        var FolderList: ArrayList<DropBoxFolderListBean>? = null
        var ImageUrl: String? = null
        var CountNum: Long = 0
        var TakeUpNum: Long = 0
        var IsPermissions = 0
    }

    class DataListBean : Serializable {
        var _id: String = ""
        var Name: String = ""
        var UserId: String = ""
        var Pid: String = ""
        var Url: String = ""
        var FileSize: Long = 0
        var IsDir = 0
        var CreateAt: String = ""
        /**
         * Along with curProgress and loadStatus, these lower-case fields start at false or 0 on
         * every new instance.
         */
        var isSelected = false
        var curProgress = 0
        var loadStatus =0
        var Status = 0
        var SchoolId: String = ""
        var Path: String = ""
        var Source = 0
        var From: String = ""
        var FromDirId: String = ""
        /**
         * Several String fields are declared nullable but start as empty strings, so they can hold
         * either.
         */
        var DeleteReason: String? = ""
        var CreateAtTimestamp: Long = 0
        var IsFav = 0
    var FavNumber = 0
        var UpdateTime: Long = 0
        var TopLevel: Int? = 0
        var FromName: String? = ""
        var isSyncPublic: String? = ""
        var FileType = 0
    }
}
