/*
 * Drives one audio exam round trip. It uploads a local recording to cloud storage, creates a
 * recognition task from the returned URL, polls that task every 2 seconds until it leaves the
 * processing state, and then requests scores using keywords supplied by the listener. Upload and
 * scoring progress reach the single AnalysisListener as numeric status codes: 100 and 101 for
 * upload, 102 when scoring starts, 103 with scores, and 104 to 107 for scoring failures. Problems
 * during task creation and polling go to onError instead. The chain runs upload, UploadCallback,
 * createTask, queryTask, TaskQueryListener, fetchScore, so setListener must be called before
 * upload for any of it to be reported.
 */
package com.lormerex.soundexam.manage

import android.os.Handler
import android.text.TextUtils
import com.android.volley.Response
import com.lormerex.soundexam.ApiRequests
import com.lormerex.soundexam.CloudConfig
import com.lormerex.soundexam.CosUploader
import com.lormerex.soundexam.SoundQueryModel
import com.lormerex.soundexam.SoundScoreModel
import com.lormerex.soundexam.SoundTaskModel
import com.lormerex.soundexam.base.BaseKtActivity
import com.lormerex.soundexam.util.CommonUtils
import com.lormerex.soundexam.util.Logger
import com.google.gson.Gson
import com.wqn.musicnotelibrary.MusicSoundModel
import com.wqn.musicnotelibrary.MusicSpeechRecognitionModel
import java.util.HashMap

class ExamSoundManager(mContext: BaseKtActivity) {

    /**
     * Set only while a transfer is in flight. Both UploadCallback outcomes clear it, so a second
     * upload call made before then is ignored.
     */
    private var uploading = false
    private val uploader: CosUploader = CosUploader(mContext)
    /**
     * Created without a Looper argument, so it uses the Looper of the thread that builds this
     * manager, and the delayed polls run on that thread.
     */
    val handler = Handler()
    val activity = mContext
    /**
     * Stays null until setListener is called. Every callback here is null-guarded, so events are
     * dropped until then, but fetchScore still needs it non-null.
     */
    private var listener: AnalysisListener? = null


    init {
        // The bucket is bound once here, before any upload can run.
        uploader.init(mContext, CloudConfig.bucket)
    }

    /**
     * The manager reads from getKeyWords only; the other methods receive status codes, scores or
     * error text.
     */
    interface AnalysisListener {
        fun onStatus(status: Int, message: String)
        fun getKeyWords(): List<MusicSoundModel>?
        fun onScores(scores: List<MusicSpeechRecognitionModel>)
        fun onError(message: String)
    }

    /**
     * Sends one status query. Each reply goes to a new TaskQueryListener carrying the same taskId,
     * and that listener may schedule the next query.
     */
    private fun queryTask(taskId: String) {
        val params: MutableMap<String?, Any?> = HashMap()
        params["TaskId"] = taskId
        ApiRequests.queryTaskResult(
            params,
            TaskQueryListener<Any?>(taskId),
            Response.ErrorListener { error ->
                error.printStackTrace()
                listener?.onError("接口错误02")
                Logger.info("接口错误" + error.message)
            }
        )
    }

    /**
     * Parses the reply into SoundTaskModel, and a parse exception becomes null, which is reported
     * as a JSON error. When data is present, the first status query waits 2 seconds on handler
     * before it is sent.
     */
    fun createTask(audioUrl: String) {
        val params: MutableMap<String?, Any?> = HashMap()
        params["MusicUrl"] = audioUrl

        ApiRequests.createTask(
            params,
            Response.Listener<Any?> { response ->
                val text = response as String
                Logger.info("接口获取内容$text")
                val gson = Gson()
                val model = try {
                    gson.fromJson(text, SoundTaskModel::class.java)
                } catch (e: Exception) {
                    null
                }
                if (model != null) {
                    val dataBean = model.data as SoundTaskModel.DataBean?
                    if (dataBean != null) {
                        handler.postDelayed({
                            val taskId = dataBean.taskId
                            queryTask(taskId)
                        }, 2000) // 2000毫秒 = 2秒
                    } else {
                        Logger.error("返回异常")
                        listener?.onError("创建任务：返回异常")
                    }
                } else {
                    Logger.error("json异常")
                    listener?.onError("创建任务：json异常")
                }
            },
            Response.ErrorListener { error ->
                error.printStackTrace()
                listener?.onError("创建任务：接口错误")
                Logger.info("接口错误" + error.message)
            }
        )
    }


    /**
     * Handles one status reply for taskId. "success" moves on to scoring, "processing" polls again
     * in 2 seconds, and "failed" reports an error. Any other status ends polling with no callback,
     * and a null parse result is reported as an error.
     */
    private inner class TaskQueryListener<T>(
        private val taskId: String,
    ) :
        Response.Listener<Any?> {

        override fun onResponse(response: Any?) {
            val text = response as String
            Logger.info("接口获取内容$text")
            val gson = Gson()
            val model = try {
                gson.fromJson(text, SoundQueryModel::class.java)
            } catch (e: Exception) {
                null
            }
            if (model != null) {
                // A nonzero code forwards the server message. A null message becomes the text
                // "null" through string concatenation.
                if (model.code == 0) {
                    val dataBean = model.data
                    if (dataBean != null) {
                        val status: String? = dataBean.status
                        Logger.error("查询任务状态：$status")
                        if (CommonUtils.equalsNullable("success", status)) {
                            //识别成功后再获取分数
                            activity.runOnUiThread {
                                listener?.onStatus(102, "获取得分中")
                                fetchScore(taskId)
                            }
                        } else if (CommonUtils.equalsNullable("processing", status)) {
                            // Each processing reply queues exactly one new query, so polling
                            // continues until the status changes or a request fails. This code
                            // sets no cap on the number of polls.
                            handler.postDelayed({ queryTask(taskId) }, 2000)
                        } else if (CommonUtils.equalsNullable("failed", status)) {
                            //失败啦
                            listener?.onError("音频识别失败")
                        }
                    } else {
                        Logger.error("返回异常")
                        listener?.onError("返回异常")
                    }
                } else {
                    listener?.onError("" + model.message)
                }
            } else {
                Logger.error("json异常")
                listener?.onError("json异常")
            }
        }
    }

    /**
     * Sends the task id with the listener's keywords and maps the outcome to status codes. On
     * success it sends 103 and then onScores. It sends 104 when data is null, 105 when parsing
     * yields null, 106 when parsing throws, and 107 on a network error.
     */
    private fun fetchScore(taskId: String) {
        val keyWords = listener?.getKeyWords()
        val params: MutableMap<String?, Any?> = HashMap()
        params["TaskId"] = taskId
        // The listener must be set, and getKeyWords must return non-null; otherwise !! throws here
        // before any request is sent.
        params["KeyWordList"] = keyWords!!
        ApiRequests.fetchMusicScoreTest(params, Response.Listener<Any?> { response ->
            try {
                val gson = Gson()
                val model =
                    gson.fromJson(
                        response as String, SoundScoreModel::class.java)
                if (model != null) {
                    val dataBeans: List<MusicSpeechRecognitionModel>? = model.data
                    if (dataBeans != null) {
                        activity.runOnUiThread {
                            CommonUtils.logLongText("所有数据=" + dataBeans)
                            listener?.onStatus(103, "评分获取成功")
                            listener?.onScores(dataBeans)
                        }
                    } else {
                        activity.runOnUiThread {
                            listener?.onStatus(104, "评分获取失败01")
                        }
                        Logger.error("返回异常")
                    }
                } else {
                    activity.runOnUiThread {
                        listener?.onStatus(105, "评分获取失败02")
                    }
                    Logger.error("json异常")
                }
            } catch (e: java.lang.Exception) {
                Logger.error("json解析异常")
                e.printStackTrace()
                activity.runOnUiThread {
                    listener?.onStatus(106, "评分获取失败03")
                }
            }
        }, Response.ErrorListener { error ->
            error.printStackTrace()
            Logger.info("接口错误" + error.message)
            activity.runOnUiThread {
                listener?.onStatus(107, "评分获取失败04")
            }
        })
    }


    fun getListener(): AnalysisListener? {
        return listener
    }

    fun setListener(analyListener: AnalysisListener) {
        listener = analyListener
    }


    /**
     * requery decides whether a successful upload goes straight on to createTask. With false, the
     * caller only receives status 100 with the remote address.
     */
    inner class UploadCallback(private val requery: Boolean) : CosUploader.UploadListener {

        override fun onSuccess2(fileNetAddress: String) {
            Logger.info("上传完毕 路径:$fileNetAddress")
            // The flag is cleared in both outcomes, so the guard in upload never stays set after a
            // transfer has finished.
            uploading = false
            activity.runOnUiThread {
                listener?.onStatus(100, fileNetAddress)
                if (requery) {
                    createTask(fileNetAddress)
                }
            }
        }

        override fun onFailure(failMsg: String, fileLocalPath: String) {
            Logger.info("上传异常" + fileLocalPath + "failmag" + failMsg)
            uploading = false
            activity.runOnUiThread {
                listener?.onStatus(101, "上传音频异常")
            }
        }
    }


    /**
     * Starts an upload unless one is already in progress. An empty or null path sends status 101
     * without setting the flag. For example, if upload is called twice quickly, the first call
     * sets uploading to true and the second returns at once with no callback.
     */
    fun upload(audioPath: String?, requery: Boolean) {
        //上传进行中时忽略重复调用
        if (uploading) {
            return
        }
        if (TextUtils.isEmpty(audioPath)) {
            listener?.onStatus(101, "上传音频异常")
            return
        }
        uploading = true
        // A null or empty path is reported as an upload failure above.
        val localPathTest = if (TextUtils.isEmpty(audioPath))
            "/storage/emulated/0/Download/aaaaa.wav"
        else audioPath
        // The remote path comes from the uploader, built with the "exam" argument.
        val remotePath = uploader.buildRemotePath("exam")
        uploader.uploadFile(
            localPathTest,
            remotePath,
            null,
            UploadCallback(requery), null
        )
    }
}
