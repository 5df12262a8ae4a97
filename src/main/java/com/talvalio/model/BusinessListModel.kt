/*
 * Holds a paged list of items with names, image and video URLs, typed as a BaseNetModel over a
 * list of page records; every nested class is also Serializable.
 */
package com.talvalio.model

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class BusinessListModel : BaseNetModel<List<BusinessListModel.DataBean>>(),
    Serializable {
    data class DataBean(
        val Limit: Int,
        val List: List<DataList>,
        val Nums: Int,
        val Page: Int,
        val Skip: Int,
        val TotalPage: Int
    ): Serializable

    /**
     * isSelect is the only var here, so it can be toggled after construction.
     */
    data class DataList(
        val CreateAt: Int,
        val ImageUrl: String,
        val IsShow: Int,
        val Level: Int,
        val Name: String,
        val PName: String,
        val Pid: String,
        val Remark: String,
        val Sort: Int,
        val UpdateAt: Int,
        val VideoUrl: String,
        val _id: String,
        var isSelect: Boolean
    ): Serializable
}
