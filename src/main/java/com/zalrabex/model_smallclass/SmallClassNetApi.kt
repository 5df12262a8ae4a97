/*
 * Wraps each small-class backend endpoint in one method, and every method takes the same four
 * steps: build the full URL from a path with CloudUrlBuilder.buildBgoUrl, pass the caller's map
 * through addTokenParams, log the URL with the map, and hand both to NetManager2.request with a
 * tag and the class the reply is parsed into. Results reach the caller only through the success or
 * error listener it supplies, so nothing is returned. The object has no fields, so it keeps no
 * state between calls.
 */
package com.zalrabex.model_smallclass

import com.quanebex.baselibray.models.BaseNetModel
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.net.NetManager2
import com.zalrabex.bl.log.Logger
import com.zalrabex.model_smallclass.bean.EndTrtcModel
import com.zalrabex.model_smallclass.bean.RtcSignModel
import com.zalrabex.model_smallclass.bean.SmallClassInfoModel
import com.valtarex.model.TvLineStatusModel
import com.zalrabex.model_smallclass.bean.UserListModel

object SmallClassNetApi {

	/**
	 * Sends the caller's fields to the imMsg QueryState path and delivers the reply to
	 * successListener as a TvLineStatusModel.
	 */
	fun queryTvLineStatus(
		map: Map<String, Any?>,
		successListener: NetManager2.SuccessListener<TvLineStatusModel>,
		errorListener: NetManager2.ErrorListener
	) {
		// The path string also serves as the request tag, the first argument to
		// NetManager2.request, while every other method passes a separate short name as its tag.
		var link = "/v1.0.0/public/imMsg/QueryState"
		var url = CloudUrlBuilder.get().buildBgoUrl(link)
		val putParams = CloudUrlBuilder.get().addTokenParams(map)
		// The log line shows map as the caller passed it, not putParams.
		Logger.log("log", "检查电视否在线:$url  $map")
		NetManager2.get().request(link, putParams, url, TvLineStatusModel::class.java, successListener, errorListener)
	}

	fun queryClassUserList(
		map: Map<String, Any?>,
		successListener: NetManager2.SuccessListener<UserListModel>,
		errorListener: NetManager2.ErrorListener
	) {
		// This path sits under /educational/v4, unlike the /live/rtcClass_ paths used by the
		// remaining methods, and its reply is parsed into UserListModel.
		var url = CloudUrlBuilder.get().buildBgoUrl("/educational/v4/studentAccount/ClassUserList")
		val putParams = CloudUrlBuilder.get().addTokenParams(map)
		Logger.log("log", "班级用户列表:$url  $map")
		NetManager2.get().request("classUserList", putParams, url, UserListModel::class.java, successListener, errorListener)
	}

	fun closeRtcRoom(
		map: Map<String, Any?>,
		successListener: NetManager2.SuccessListener<EndTrtcModel>,
		errorListener: NetManager2.ErrorListener
	) {
		// Ends the RTC class room on the server, and the reply is parsed into EndTrtcModel.
		var url = CloudUrlBuilder.get().buildBgoUrl("/live/rtcClass_End")
		val putParams = CloudUrlBuilder.get().addTokenParams(map)
		Logger.log("log", "关闭房间:$url  $map")
		NetManager2.get().request("liveRtcClassEnd", putParams, url, EndTrtcModel::class.java, successListener, errorListener)
	}


	fun queryRtcBaseInfo(
		map: Map<String, Any?>,
		successListener: NetManager2.SuccessListener<SmallClassInfoModel>,
		errorListener: NetManager2.ErrorListener
	) {
		// The reply is parsed into SmallClassInfoModel.
		var url = CloudUrlBuilder.get().buildBgoUrl("/live/rtcClass_BaseInfo")
		val putParams = CloudUrlBuilder.get().addTokenParams(map)
		Logger.log("log", "请求主屏信息:$url  $map")
		NetManager2.get().request("rtcClassBaseInfo", putParams, url, SmallClassInfoModel::class.java, successListener, errorListener)
	}

	fun queryUserSig(
		map: Map<String, Any?>,
		successListener: NetManager2.SuccessListener<RtcSignModel>,
		errorListener: NetManager2.ErrorListener
	) {
		// The reply is parsed into RtcSignModel.
		var url = CloudUrlBuilder.get().buildBgoUrl("/live/rtcClass_GetUserSig")
		val putParams = CloudUrlBuilder.get().addTokenParams(map)
		Logger.log("log", "获取APPid:$url  $map")
		NetManager2.get().request("rtcClassGetUserSig", putParams, url, RtcSignModel::class.java, successListener, errorListener)
	}

	fun mixJoinMainScreen(
		map: Map<String, Any?>,
		successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
		errorListener: NetManager2.ErrorListener
	) {
		var url = CloudUrlBuilder.get().buildBgoUrl("/live/rtcClass_MixJoin")
		val putParams = CloudUrlBuilder.get().addTokenParams(map)
		Logger.log("log", "加入主屏:$url  $map")
		// BaseNetModel::class.java is the raw class, so the listener receives a BaseNetModel<*>
		// with no typed payload; setMuteState and inviteUserJoin parse their replies the same way.
		NetManager2.get().request("rtcClassMixJoin", putParams, url, BaseNetModel::class.java, successListener, errorListener)
	}

	fun setMuteState(
		map: Map<String, Any?>,
		successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
		errorListener: NetManager2.ErrorListener
	) {
		var url = CloudUrlBuilder.get().buildBgoUrl("/live/rtcClass_SetMute")
		val putParams = CloudUrlBuilder.get().addTokenParams(map)
		Logger.log("log", "设置静音:$url  $map")
		NetManager2.get().request("rtcClassSetMute", putParams, url, BaseNetModel::class.java, successListener, errorListener)
	}

	fun inviteUserJoin(
		map: Map<String, Any?>,
		successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
		errorListener: NetManager2.ErrorListener
	) {
		var url = CloudUrlBuilder.get().buildBgoUrl("/live/rtcClass_UserJoinInvite")
		val putParams = CloudUrlBuilder.get().addTokenParams(map)
		Logger.log("log", "邀请同学加入:$url  $map")
		NetManager2.get().request("userJoinInvite", putParams, url, BaseNetModel::class.java, successListener, errorListener)
	}
}
