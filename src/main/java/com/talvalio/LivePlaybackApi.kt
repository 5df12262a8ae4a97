/*
 * Wraps six backend endpoints for live lists and playback management as stateless calls that share
 * one pattern. Each builds the request URL from a fixed path with CloudUrlBuilder, copies the
 * caller's params into a new mutable map, and passes that map through addTokenParams. It then logs
 * the call and hands the map, URL, request tag and response class to NetManager2. Results come
 * back only through the supplied success and error listeners, and the calls need no particular
 * order.
 */
package com.talvalio

import com.talvalio.model.LiveProductionPlayback
import com.valtarex.baseview.BaseNetModel
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.net.NetManager2
import com.zalrabex.bl.log.Logger

object LivePlaybackApi {

    // 直播-列表
    fun listMyLive(params: Map<String, Any>, successListener: NetManager2.SuccessListener<LiveProductionPlayback>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.get().buildBgoUrl("/live/live_ListMy")
        // toMutableMap makes a fresh map, so addTokenParams works on a copy rather than on the map
        // the caller passed in.
        val realParams = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())
        // The log prints the caller's params, not realParams, so anything addTokenParams adds does
        // not appear in this line.
        Logger.log("log", "主播-即将开始/正在直播:url:$url $params")
        // The first argument is a request tag that is distinct for each method here; the response
        // is parsed into LiveProductionPlayback, matching the listener's type.
        NetManager2.getInstance().request("liveListMy", realParams, url, LiveProductionPlayback::class.java, successListener, errorListener)
    }

    // 回放-开关
    fun setPlaybackSwitch(params: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.get().buildBgoUrl("/live/playback_NoOff")
        val realParams = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())
        Logger.log("log", "回放-开关:url:$url $params")
        // The switch and both delete calls parse into the generic BaseNetModel instead of
        // LiveProductionPlayback, so their listeners are typed BaseNetModel<*>.
        NetManager2.getInstance().request("livePlaybackSwitch", realParams, url, BaseNetModel::class.java, successListener, errorListener)
    }

    // 回放-列表-主播
    fun listAnchorPlayback(params: Map<String, Any>, successListener: NetManager2.SuccessListener<LiveProductionPlayback>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.get().buildBgoUrl("/live/playback_ListZb")
        val realParams = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())
        Logger.log("log", "回放-观看列表-主播:url:$url $params")
        NetManager2.getInstance().request("livePlaybackAnchor", realParams, url, LiveProductionPlayback::class.java, successListener, errorListener)
    }

    // 回放-列表-观众
    fun listViewerPlayback(params: Map<String, Any>, successListener: NetManager2.SuccessListener<LiveProductionPlayback>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.get().buildBgoUrl("/live/playback_ListGj")
        val realParams = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())
        Logger.log("log", "回放-观看列表-观众:url:$url $params")
        NetManager2.getInstance().request("livePlaybackLookHis", realParams, url, LiveProductionPlayback::class.java, successListener, errorListener)
    }

    // 回放-删除
    fun deletePlayback(params: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.get().buildBgoUrl("/live/playback_DelLive")
        val realParams = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())
        Logger.log("log", "回放-删除:url:$url $params")
        NetManager2.getInstance().request("delLivePlayback", realParams, url, BaseNetModel::class.java, successListener, errorListener)
    }

    // 回放-删除观看记录
    fun deleteLookHistory(params: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.get().buildBgoUrl("/live/playback_DelUserLive")
        val realParams = CloudUrlBuilder.get().addTokenParams(params.toMutableMap())
        Logger.log("log", "回放-删除观看记录:url:$url $params")
        NetManager2.getInstance().request("delLiveLookHis", realParams, url, BaseNetModel::class.java, successListener, errorListener)
    }
}
