/*
 * Uploads an exam's recorded files to cloud storage and then submits the exam result through
 * ApiRequests.createDiffPrmTask. uploadRecording has to run first, because its per-file callback
 * stores each uploaded file's network address. A .wav address goes into musicUrl and a .png
 * address goes into musicImgUrl, and the submit methods return early until the URLs they need are
 * non-empty. Progress reaches the registered RecordCallback as onStatus codes 98 (audio uploaded),
 * 99 (note image uploaded), 100 (batch done) and 101 (failure). A successful submission calls
 * showScoringViews. One LoadingOverlay covers each upload or request and is dismissed when it
 * ends.
 */
package com.lormerex.soundexam.manage

import android.os.Handler
import android.text.TextUtils
import com.android.volley.Response
import com.lormerex.soundexam.ApiRequests
import com.lormerex.soundexam.CloudConfig
import com.lormerex.soundexam.CosUploader
import com.lormerex.soundexam.base.BaseKtActivity
import com.lormerex.soundexam.bean.EaxmListModel
import com.lormerex.soundexam.bean.ExamBean
import com.lormerex.soundexam.custom.LoadingOverlay
import com.lormerex.soundexam.gp.GpExamBean
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.ToastUtil
import com.lormerex.soundexam.view.SingRhythmAct
import com.wqn.musicnotelibrary.MusicSoundModel

/**
 * The constructor binds the uploader and the loading overlay to the given activity.
 */
class ExamSubmitter(mContext:BaseKtActivity) {

    /**
     * Upload callbacks are posted to the UI thread through this activity; while it is null, upload
     * results are not delivered and the overlay is not dismissed by them.
     */
    var activity: BaseKtActivity? = null
    /**
     * Receives status codes, note timing data and the scoring-view request; it can be set only
     * through setAnalyListener.
     */
    var listener: SingRhythmAct.RecordCallback? = null
        private set
    val loadingDialog: LoadingOverlay
    /**
     * Created and initialised with CloudConfig.bucket in init, before any upload can start.
     */
    private var fileUploader: CosUploader?

    // 防重复提交：上传中不会再次触发上传
    private var uploading = false
    /**
     * Sent as the "Client" field of both submissions; the .wav upload callback sets it back to
     * "TV".
     */
    var clientType = "TV"
    /**
     * Filled by the upload callback with the address of an uploaded .wav file. Both submit methods
     * require it.
     */
    var musicUrl = ""
    /**
     * Filled by the upload callback with the address of an uploaded .png file. Only the rhythm
     * submission requires it.
     */
    var musicImgUrl = ""

    private val handler = Handler()

    init {
        activity = mContext
        fileUploader = CosUploader(activity!!)
        fileUploader!!.init(mContext, CloudConfig.bucket)
        loadingDialog=LoadingOverlay(mContext)
    }

    fun setAnalyListener(analyListener: SingRhythmAct.RecordCallback) {
        listener = analyListener
    }

    /**
     * Uploads every path in the list as one batch under the remote path built from "exam". Results
     * arrive through the listener below, so musicUrl and musicImgUrl are only set after this call
     * returns.
     */
    fun uploadRecording(pathList: ArrayList<String>) {
        // 防重复：上传中收到二次触发直接返回
        if (uploading) return
        // Set before the upload starts, so a second call made while this batch runs returns at the
        // guard.
        uploading = true
        loadingDialog.show()
        fileUploader?.uploadFileList(pathList, fileUploader?.buildRemotePath("exam"), null, object : CosUploader.BatchUploadListener {
            override fun onAllDone() {
                // Cleared on the uploader's callback thread before posting to the UI, so a new
                // upload can begin before the overlay is dismissed.
                uploading = false
                if (activity != null) {
                    activity!!.runOnUiThread(Runnable {
                        // 成功
                        if (listener != null) {
                            listener!!.onStatus(100, "文件上传成功")
                        }
                        loadingDialog.dismiss()
                    })
                }
            }

            override fun onFailure(failMsg: String, fileLocalPath: String, errorCode: Int) {
                Logger.info("上传异常" + fileLocalPath + "failmag" + failMsg)
                // Failure also clears the flag, so the user can retry; URLs saved by earlier
                // successful files in the batch are kept.
                uploading = false
                if (activity != null) {
                    activity!!.runOnUiThread(Runnable {
                        if (listener != null) {
                            listener!!.onStatus(101, "上传音频异常")
                        }
                        loadingDialog.dismiss()
                    })
                }
            }

            override fun onFileUploaded(fileNetAddress: String, fileLocalPath: String, index: Int, fileSize: Long) {
                Logger.info("上传完毕 路径:$fileNetAddress")
                if (activity != null) {
                    activity!!.runOnUiThread(Runnable {
                        // Files are classified by substring. For example, an address ending
                        // "rec1.wav" sets musicUrl and reports 98, "notes.png" sets musicImgUrl
                        // and reports 99, and an address containing neither is ignored without a
                        // status.
                        if (fileNetAddress.contains(".wav")) {
                            //是音频
                                clientType = "TV"
                                musicUrl = fileNetAddress
                                if (listener != null) {
                                    listener!!.onStatus(98, "上传音频成功")
                                }
                        } else if (fileNetAddress.contains(".png")) {
                            musicImgUrl = fileNetAddress
                            if(listener!=null){
                                listener!!.onStatus(99,"上传音符成功")
                            }
                        }
                    })
                }
            }
        }, null)
    }

    /**
     * 提交节奏评测数据
     * @param evalClassRecordId 评测课堂记录ID
     * @param studentId 学生ID
     * @param bean 题目信息
     * @param rhythmData 节奏数据
     */
    fun submitRhythmExam(evalClassRecordId: String,
                         studentId: String,
                         bean: EaxmListModel.DataBean.ExamBean?,
                         rhythmData: ExamBean?) {
        // Both URLs must be present. If only the audio uploaded, the user sees the "note
        // screenshot empty" toast and no request is sent.
        if (TextUtils.isEmpty(musicUrl)) {
            ToastUtil.showFailTip("录音数据为空")
            return
        }
        if (TextUtils.isEmpty(musicImgUrl)) {
            ToastUtil.showFailTip("音符截图数据为空")
            return
        }
        loadingDialog.show()
        val params: MutableMap<String, Any> = HashMap()
        params["StudentId"] = studentId
        params["MusicUrl"] = musicUrl
        params["ProblemTypes"] = bean?.problemTypes ?: ""
        // The note timing list comes from the listener, and the !! requires setAnalyListener to
        // have been called before this method.
        params["AnswerWordList"] = listener?.notePlayTime()!!
        params["EvaluationItem"] = bean?.evaluationItem ?: ""
        params["EvalClassRecordId"] = evalClassRecordId
        params["EvalProblemId"] = bean?.evalProblemId ?: ""
        params["MusicImgUrl"] = musicImgUrl
        // When the question bean is null, text fields fall back to "" and IsLastProblem to 0.
        params["IsLastProblem"] = bean?.isLast ?: 0
        params["Client"] = clientType
        // 音乐评测额外参数
        if (rhythmData != null) {
            params["ExtraJson"] = rhythmData.answer
            params["NoteIdArr"] = rhythmData.words
            params["RhythmSpeed"] = rhythmData.rightCount
            params["NoteType"] = rhythmData.totalCount
        }
        // A non-null response dismisses the overlay. A code of 0 opens the scoring views, and any
        // other code shows the server message as a toast; a null message is shown as the text
        // "null".
        ApiRequests.createDiffPrmTask(params, Response.Listener { response ->
            if (response != null) {
                loadingDialog.dismiss()
                if(response.code == 0){
                    if (listener != null) {
                        listener!!.showScoringViews()
                    }
                }else{
                    ToastUtil.showFailTip("" + response.message)
                }
            } else {
                loadingDialog.dismiss()
                ToastUtil.showFailTip("返回数据为空")
            }
        }, Response.ErrorListener { error ->
            error.printStackTrace()
            // A network or parse error shows the error text, then dismisses the overlay.
            ToastUtil.showFailTip("数据请求异常" + error.message)
            loadingDialog.dismiss()
        })
    }

    /**
     * 提交GP评测数据
     * @param evalClassRecordId 评测课堂记录ID
     * @param studentId 学生ID
     * @param bean 题目信息
     * @param gpExamInfo GP题目信息
     */
    fun submitGpExam(evalClassRecordId: String,
                     studentId: String,
                     bean: EaxmListModel.DataBean.ExamBean?,
                     gpExamInfo: GpExamBean) {
        // The GP submission needs only the audio URL. The image URL, ExtraJson and the answer word
        // list are sent empty.
        if (TextUtils.isEmpty(musicUrl)) {
            ToastUtil.showFailTip("录音数据为空")
            return
        }
        loadingDialog.show()
        val params: MutableMap<String, Any> = HashMap()
        params["StudentId"] = studentId
        params["MusicUrl"] = musicUrl
        params["ProblemTypes"] = bean?.problemTypes ?: ""
        params["AnswerWordList"] = ArrayList<MusicSoundModel>()
        params["EvaluationItem"] = bean?.evaluationItem ?: ""
        params["EvalClassRecordId"] = evalClassRecordId
        params["EvalProblemId"] = bean?.evalProblemId ?: ""
        params["MusicImgUrl"] = ""
        params["ExtraJson"] = ""
        // The picture size and the zip URL come from the GP question info.
        params["ImageWidth"] = gpExamInfo.picWidth
        params["ImageHeight"] = gpExamInfo.picHeight
        params["MusicJsonUrl"] = gpExamInfo.zipUrl
        params["IsLastProblem"] = bean?.isLast ?: 0
        params["Client"] = clientType
        ApiRequests.createDiffPrmTask(params, Response.Listener { response ->
            if (response != null) {
                loadingDialog.dismiss()
                if(response.code == 0){
                    if (listener != null) {
                        listener!!.showScoringViews()
                    }
                }else{
                    ToastUtil.showFailTip("" + response.message)
                }
            } else {
                loadingDialog.dismiss()
                ToastUtil.showFailTip("返回数据为空")
            }
        }, Response.ErrorListener { error ->
            error.printStackTrace()
            ToastUtil.showFailTip("数据请求异常" + error.message)
            loadingDialog.dismiss()
        })
    }
}
