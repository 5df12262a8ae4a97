/*
 * Wraps the invitation and messaging-signature calls of a remote service. Each request method
 * builds an endpoint URL, adds token parameters to a copy of the caller's map and passes both to
 * NetManager2, which answers through the given success or error listener with a BaseNetModel body.
 * hasPendingInvite is separate and synchronous: it checks data a caller already holds.
 */
package com.valtarex.applyfor

import com.valtarex.baseview.BaseNetModel
import com.valtarex.bean.login.RInviteItemModel
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.net.NetManager2
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.JsonUtils

object NetworkRequester {

    /**
     * 接受邀请
     */
    fun joinTeam(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/applyFor/teacher/JoinTeam")
        // toMutableMap makes a new map, so the caller's map is not changed. The log line prints
        // that original map rather than params. The first argument to request differs per method:
        // a full path here and in getImUserSig, and a short name in refuse and receivingList.
        val params = CloudUrlBuilder.getInstance().addTokenParams(map.toMutableMap())
        Logger.debug("log", url + "  " + map)
        NetManager2.getInstance().request("/v1.0.0/applyFor/teacher/JoinTeam", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 拒绝邀请
     */
    fun refuse(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/applyFor/teacher/Refused")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map.toMutableMap())
        Logger.debug("log", url + "  " + map)
        NetManager2.getInstance().request("applyRefused", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 邀请列表
     */
    fun receivingList(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/applyFor/teacher/ReceivingList")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map.toMutableMap())
        Logger.debug("log", url + "  " + map)
        NetManager2.getInstance().request("teacherReceivingList", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Returns true only when data is an ArrayList with at least one item whose Status is 0;
     * statuses 1, 0, 2 stop at the second item. Any other type, an empty list or a parse error
     * caught below gives false.
     */
    fun hasPendingInvite(data: Any?): Boolean {
        var result = false
        try {
            var list: ArrayList<RInviteItemModel> = ArrayList<RInviteItemModel>()

            if (data is ArrayList<*>) {
                // Items are written back to JSON and read again as RInviteItemModel, since the raw
                // list elements need not already be that type.
                val gson = Gson()
                val json = gson.toJson(data)
                list = JsonUtils.jsonToArrayList(json, RInviteItemModel::class.java)
            }
            if (list.isNullOrEmpty()) {
            } else {
                Logger.print("" + list)
                for (item in list) {
                    if (item.Status == 0) {
                        result = true
                        break
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Logger.print("" + result)

        return result
    }

    /**
     * 获取imUserSig
     */
    fun getImUserSig(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/public/config/getImUserSig")
        val params = CloudUrlBuilder.getInstance().addTokenParams(map.toMutableMap())
        Logger.debug("log", url + "  " + map)
        NetManager2.getInstance().request("/v1.0.0/public/config/getImUserSig", params, url, BaseNetModel::class.java, successListener, errorListener)
    }
}
