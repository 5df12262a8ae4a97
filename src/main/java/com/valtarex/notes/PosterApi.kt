/*
 * Each public function fixes a tag, a path and a response class, then hands the caller's map to
 * the private request. Results come back through plain Kotlin lambdas, so callers never touch
 * NetManager2's listener types.
 */
package com.valtarex.notes

import com.valtarex.baseview.BaseNetModel
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.net.NetManager2
import com.valtarex.rhythm.bean.MusicStoreListBean
import com.valtarex.rhythm.bean.ScoreGradeBean
import com.zalrabex.bl.log.Logger

/**
 * 节奏乐谱相关接口。每个调用：buildBgoUrl 构造路径，token 字段并入一份参数副本，
 * 交给 NetManager2.request；成功与失败分别回调 success 与 error。
 */
object PosterApi {

    /** 一次智能评分记录（参数 AiRecordId） */
    fun getAiRecord(params: Map<String, Any?>, success: (ScoreGradeBean) -> Unit, error: (Int, String) -> Unit) {
        request("getAiRecord", "/notes/GetAiRecord", params, ScoreGradeBean::class.java, success, error)
    }

    /** 评分结果（参数 AiRecordId），与 getAiRecord 同一接口 */
    fun requestScoreGrade(params: Map<String, Any?>, success: (ScoreGradeBean) -> Unit, error: (Int, String) -> Unit) {
        request("requestScoreGrade", "/notes/GetAiRecord", params, ScoreGradeBean::class.java, success, error)
    }

    /** 乐谱库列表（参数 UserId、Status） */
    fun requestMusicStore(params: Map<String, Any?>, success: (MusicStoreListBean) -> Unit, error: (Int, String) -> Unit) {
        request("requestMusicStore", "/notes/GetMusicStoreList", params, MusicStoreListBean::class.java, success, error)
    }

    private fun <T> request(tag: String, path: String, params: Map<String, Any?>, cls: Class<T>,
                            success: (T) -> Unit, error: (Int, String) -> Unit) {
        val url = CloudUrlBuilder.get().buildBgoUrl(path)
        // The unchecked cast only relabels the map type; any null values the caller put in still
        // reach addTokenParams.
        @Suppress("UNCHECKED_CAST")
        val realParams = CloudUrlBuilder.get().addTokenParams(HashMap(params as Map<String, Any>))
        // Logs the caller's params, not realParams, so the added token fields do not appear in
        // this line.
        Logger.log("log", "$tag:url:$url $params")
        NetManager2.getInstance().request(tag, realParams, url, cls,
            NetManager2.SuccessListener<T> { success(it) },
            NetManager2.ErrorListener { code, message -> error(code, message ?: "") })
    }

    /** 配置库中的一项（参数 Key），如拼团海报的模板 H5PosterImgList；data 为其文本 */
    fun getPosterImages(params: Map<String, Any?>, success: (BaseNetModel<*>) -> Unit, error: (Int, String) -> Unit) {
        // Parsed as the raw BaseNetModel class, so Gson has no type argument for the payload and
        // fills it with generic values such as a String or a map.
        request("getPosterImages", "/v1.0.0/public/configDb/Get", params, BaseNetModel::class.java, success, error)
    }

    /** 一份乐谱（参数 id、Status） */
    fun getMusicStore(params: Map<String, Any?>, success: (com.valtarex.rhythm.bean.MusicStoreBean) -> Unit, error: (Int, String) -> Unit) {
        request("getMusicStore", "/notes/GetMusicStore", params, com.valtarex.rhythm.bean.MusicStoreBean::class.java, success, error)
    }

    /** 提交一次智能比对的练习记录；data.aiRecordId 为记录号 */
    fun addRecord(params: Map<String, Any?>, success: (ScoreGradeBean) -> Unit, error: (Int, String) -> Unit) {
        request("addRecord", "/notes/AddAiRecord", params, ScoreGradeBean::class.java, success, error)
    }

    /** 一周的节奏练习时长统计（参数 StartTime、EndTime、UserId） */
    fun requestData(params: Map<String, Any?>, success: (com.valtarex.rhythm.bean.TrainStatBean) -> Unit, error: (Int, String) -> Unit) {
        request("requestData", "/notes/GetTrainStat", params, com.valtarex.rhythm.bean.TrainStatBean::class.java, success, error)
    }

    /** 新建一份乐谱（标题、图片、签名、速度、类型、内容） */
    fun addRhythmScore(params: Map<String, Any?>, success: (BaseNetModel<*>) -> Unit, error: (Int, String) -> Unit) {
        // Also raw BaseNetModel: the caller gets the common reply fields with an untyped payload.
        request("addRhythmScore", "/notes/AddMusicStore", params, BaseNetModel::class.java, success, error)
    }
}
