/*
 * Serializable holder for score page, image and bar models. It also keeps a private map from
 * String keys to Int division counts and a list of multi-bar rest models. Counts are stored with
 * addChildToDivisionsMap and read with getChildFromDivisionsMap.
 */
package com.lormerex.soundexam.bean

import android.util.Log
import java.io.Serializable

class FollowTimePractiseXModel : Serializable {
    var softwareName: String? = null
    var musicSignImagePageModels: List<MusicSignImagePageModel> = ArrayList()
    var musicSignImageModel: MusicSignImageModel? = null

    private val musicSignIPBarRepeats: List<String> = ArrayList()

    private val divisionsMap = HashMap<String, Int>()
    var mutliRestList: MutableList<FTPMutliRestModel>? = ArrayList() // 多小节休止符列表
    var musicSignIPBarModelList: List<MusicSignIPBarModel> = ArrayList()

    /**
     * A duplicate key replaces the earlier count.
     */
    fun addChildToDivisionsMap(key: String, count: Int) {
        divisionsMap.put(key, count)
    }

    /**
     * Null models are ignored, and the list is recreated first if it was set to null.
     */
    fun addItemToMutliRestList(model: FTPMutliRestModel?) {
        if (model != null) {
            if (mutliRestList == null) {
                mutliRestList = ArrayList()
            }
            mutliRestList!!.add(model)
        }
    }

    /**
     * A missing key logs an error and returns 1 rather than failing, so a lookup of an unknown key
     * yields 1.
     */
    fun getChildFromDivisionsMap(key: String): Int {
        if (divisionsMap.containsKey(key)) {
            return divisionsMap[key]!!
        }
        Log.e("TAG", "获取音轨的DIV失败 注意" + key)
        return 1
    }

    /**
     * Replaces the list with a new empty one, so references to the old list keep its items.
     */
    fun resetMutliRestList() {
        mutliRestList = ArrayList()
    }
}
