/*
 * Serializable data holder grouping MTTListItemModel items under an id, a Long time and a name.
 */
package com.brivotra.models

import java.io.Serializable

data class MineTimeTableListModel  (
    var dateId: String? = null,
    var time: Long = 0,
    var name: String? = null,
    var itmeList: ArrayList<MTTListItemModel>? = null
):Serializable
