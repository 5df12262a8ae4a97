/*
 * Runs one student's exam session as a sequence of questions. It fetches the class's students and
 * that student's report list, and uses the answered count to choose which entry of `examList` to
 * show. Each question goes to one of four full-screen views chosen by `problemTypes`. A single
 * `recordCallback` object links those views and `ExamSubmitter` back to the activity's shared
 * state and to the next, scoring and playback controls. Recording uses either the local USB
 * microphone recorder or, when `isPhoneMic` is set, state messages broadcast over
 * `WebSocketManager`. Socket events arrive through EventBus, and a USB drum device reports through
 * `GuDevControl`.
 */
package com.lormerex.soundexam.view

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.hardware.usb.UsbDevice
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.android.volley.Response
import com.android.volley.VolleyError
import com.lormerex.soundexam.ApiRequests
import com.lormerex.soundexam.AudioCaptureRecorder
import com.lormerex.soundexam.R
import com.lormerex.soundexam.WebSocketManager
import com.lormerex.soundexam.base.BaseActivity
import com.lormerex.soundexam.base.BaseLinearLayout
import com.lormerex.soundexam.base.BaseRelativeLayout
import com.lormerex.soundexam.bean.CustomMsgModel
import com.lormerex.soundexam.bean.EaxmListModel
import com.lormerex.soundexam.bean.NewUserDataBean
import com.lormerex.soundexam.bean.SocketMessageBean
import com.lormerex.soundexam.bean.StudentReportListBean
import com.lormerex.soundexam.connect.GuDevControl
import com.lormerex.soundexam.connect.SocketListener
import com.lormerex.soundexam.custom.AccelerandoLayout
import com.lormerex.soundexam.custom.ConfirmDialog
import com.lormerex.soundexam.custom.RhythmSingLayout
import com.lormerex.soundexam.custom.SocketStateLayout
import com.lormerex.soundexam.gp.DrumStatusD
import com.lormerex.soundexam.gp.GpExamBean
import com.lormerex.soundexam.manage.ExamSubmitter
import com.lormerex.soundexam.manage.UsbMicManager
import com.lormerex.soundexam.popup.EvaluationStudentListPopup
import com.lormerex.soundexam.util.AudioPlayer
import com.lormerex.soundexam.util.CommonUtils
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.ToastUtil
import com.lormerex.soundexam.util.ViewFactory
import com.lormerex.soundexam.util.ViewLayoutHelper
import com.google.gson.Gson
import com.wqn.musicnotelibrary.MusicSoundModel
import com.wqn.musicnotelibrary.NoteOutListener
import com.wqn.musicnotelibrary.NotePlayer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Views are built in `createContentView`, and `initData` then creates the managers, which read
 * those views, so the view fields must exist before `initData` runs.
 */
class SingRhythmAct : BaseActivity(), View.OnClickListener {

    /**
     * Taken from the "examList" intent extra, and its entries are indexed by `curPosition`;
     * `initViews` marks its final entry with `setLast(1)`.
     */
    var examList: ArrayList<EaxmListModel.DataBean.ExamBean>? = null
        private set
    /**
     * Index into `examList` of the question on screen. `loadStudentReport` sets it to the answered
     * count, `onNext` increments it, and socket message 1006 sets it directly.
     */
    var curPosition = 0
    /**
     * Read from the intent and sent with both network requests, each submission and the report
     * screen launch.
     */
    var evalClassRecordId = ""
        private set
    private var phoneIp = ""
    /**
     * Chooses the recording path: true broadcasts record states over the WebSocket, false drives
     * `audioRecorderManager`. It can be changed later by the `MicDebugActivity` result.
     */
    var isPhoneMic = false
        private set
    /**
     * Optional list from the "gpExamDownload" extra, matched to question types 2 and 3 by
     * comparing `examSort` with the exam's `sort`.
     */
    private var gpExamList: ArrayList<GpExamBean>? = null
    private lateinit var singMusicView: SingMusicView
    private lateinit var playMusicView: PlayMusicView
    /**
     * Stays null until `showDrumDialog` finds at least one USB device; `refreshDrumDevice` does
     * nothing while it is null.
     */
    private var drumStatusDialog: DrumStatusD? = null
    /**
     * An empty id means "choose the first student whose evalStatus is not 2" when the student list
     * loads.
     */
    var studentId = ""
    lateinit var scoreHintText: AppCompatTextView
    /**
     * True only after the note library reports state 108 or 1081 and until `onStop` unregisters
     * it; views read it through `isExamFinished()`.
     */
    var examFinished = false
    /**
     * Submits answers and uploads files; its `musicUrl` is also the source for recording playback.
     */
    lateinit var commonSingManager: ExamSubmitter
    var studentList: List<NewUserDataBean.DataBean>? = null
    lateinit var audioPlayer: AudioPlayer
    lateinit var audioRecorderManager: AudioCaptureRecorder
    /**
     * Path of the most recent local recording, assigned in the recorder's `onResult`.
     */
    var audioPath = ""
    lateinit var usbMicManager: UsbMicManager
    /**
     * Created on first use and then reconfigured on every `showExitHint` call.
     */
    private var exitHintDialog: ConfirmDialog? = null
    private lateinit var guDevControl: GuDevControl


    private lateinit var rootView: RelativeLayout
    private lateinit var topTab: RelativeLayout
    private lateinit var ivBack: AppCompatImageView
    private lateinit var ivFinish: AppCompatImageView
    lateinit var llScoring: BaseLinearLayout
    lateinit var llPlayBack: BaseLinearLayout
    lateinit var tvNext: AppCompatTextView
    lateinit var tvStudentName: AppCompatTextView
    private lateinit var accelerandoLayout: AccelerandoLayout
    private lateinit var rhythmSingLayout: RhythmSingLayout



    private lateinit var socketStateLayout: SocketStateLayout



    var curExam: EaxmListModel.DataBean.ExamBean? = null
        private set
    private var ballSize = 0f
    lateinit var vBall: View
    lateinit var rlMicHintRoot: BaseRelativeLayout
    lateinit var socketStateText: AppCompatTextView
    lateinit var deviceNameText: AppCompatTextView


    private val layoutHelper = ViewLayoutHelper.getInstance()
    private val viewFactory = ViewFactory.instance
    /**
     * Rule map passed to each relative-layout helper call; each builder puts its rules into it
     * just before the call that should use them.
     */
    private val layoutRules = HashMap<Int, Int>()
    private var gson = Gson()


    /**
     * One callback object shared by `rhythmSingLayout`, `accelerandoLayout`, `singMusicView`,
     * `playMusicView` and `commonSingManager`. Through it they read activity state (student,
     * record id, current exam, mic mode) and drive the shared controls.
     */
    private val recordCallback = object : RecordCallback {
        override fun onStatus(code: Int, message: String) {
            // Code 100 shows scoring, playback and next controls. Code 101 shows the message as a
            // tip, posted to the UI thread. Other codes are ignored.
            if (code == 100) {
                Logger.error("准备展示aaaaa")
                setControlsVisibility(View.VISIBLE)
            } else if (code == 101) {
                runOnUiThread { ToastUtil.showNormalTip(message) }
            }
        }

        // Hides the next button and scoring hint while a question is being performed, so nothing
        // can be submitted mid-question.
        override fun onStart() {
            tvNext.visibility = View.GONE
            llScoring.visibility = View.GONE
        }

        override fun isPhoneMicEnabled(): Boolean = isPhoneMic

        // `tvNext.isSelected` is set by socket message 1006 (retaking one question), so after a
        // retake the next step opens the report and clears the flag. Otherwise it advances when a
        // later question exists. With 5 exams, curPosition 3 passes 5 > 4 and becomes 4; at 4 the
        // check 5 > 5 fails and the report opens.
        override fun onNext() {
            if (tvNext.isSelected) {
                openEvaluationReport()
                tvNext.isSelected = false
            } else {
                if ((examList?.size ?: 0) > curPosition + 1) {
                    curPosition++
                    refreshNextButton()
                    // This reload keeps the current student. Through loadStudentReport, it resets
                    // curPosition to that student's answered count, so the increment above can be
                    // replaced once the response arrives.
                    loadStudentList(studentId)
                } else {
                    openEvaluationReport()
                }
            }
        }

        override fun onMicState(visible: Boolean) = setMicHintVisible(visible)
        // Restores the next button and scoring hint hidden by `onStart`.
        override fun showScoringViews() {
            tvNext.visibility = View.VISIBLE
            llScoring.visibility = View.VISIBLE
        }

        override fun getStudentId(): String = studentId
        override fun getEvalClassRecordId(): String = evalClassRecordId
        override fun getCurExam(): EaxmListModel.DataBean.ExamBean? = curExam
        override fun isExamFinished(): Boolean = examFinished

        override fun notePlayTime(): List<MusicSoundModel> = rhythmSingLayout.notePlayTime


        // 设置录音状态
        override fun onRecordState(state: Int) {
            Logger.error("设置录音状态：" + state)
            if (state == 1) {
                Logger.error("开始录音隐藏部分文件")
                setControlsVisibility(View.GONE)
            }
            if (isPhoneMic) {
                sendRecordStateToSocket(state)
            } else {
                audioRecorderManager.setState(state)
            }
        }

        // Posts to the UI thread before building the dialog, because the caller's thread is not
        // fixed by this callback.
        override fun showDrumDialog() {
            runOnUiThread {
                this@SingRhythmAct.showDrumDialog()
            }
        }

    }


    /**
     * Builds a new status dialog on every call, filled with the linked device, the running flag
     * and the current USB list; with no devices it only shows a tip. "Detect" opens
     * `DrumConnectAct` with request 222, which `onActivityResult` handles. Device actions are
     * matched by their label text.
     */
    private fun showDrumDialog() {
        val usbDevices = guDevControl.listUsbDevices()
        if (usbDevices.isNotEmpty()) {
            val linkedDevice = guDevControl.currentDevice
            drumStatusDialog = DrumStatusD(this)
            drumStatusDialog?.setDetectVisible(true)
            drumStatusDialog?.setPanelBackgroundColor(0xcc000000.toInt())
            drumStatusDialog?.setDeviceState(
                linkedDevice,
                guDevControl.isRunning,
                usbDevices
            )
            drumStatusDialog?.setDetectListener { dialog ->
                val intent = Intent(this, DrumConnectAct::class.java)
                startActivityForResult(intent, 222)

            }
            drumStatusDialog?.setDeviceListener { action, dialog, dataBean ->
                when (action) {
                    "连接" -> {
                        // The device is stored both as the linked device and as the saved
                        // vendor/product/name before linking. The dialog refresh afterwards
                        // reflects the new state.
                        guDevControl.saveLinkedDevice(dataBean)
                        guDevControl.setSavedDevice(
                            dataBean.vendorId,
                            dataBean.productId,
                            dataBean.productName
                        )
                        guDevControl.linkDevice(dataBean)
                        refreshDrumDevice()
                    }

                    "断开" -> {
                        // Auto-link is switched off before disconnecting, and the dialog is
                        // refreshed to show the disconnected state.
                        guDevControl.setAutoLink(false)
                        guDevControl.disconnect()
                        refreshDrumDevice()
                    }
                }
            }
            drumStatusDialog?.attach()
        } else {
            runOnUiThread { ToastUtil.showNormalTip("未检测到设备") }
        }
    }

    /**
     * The receiver registered here is unregistered in `onDestroy`. A ready microphone updates the
     * mic text and then asks for the record permission, which starts recording only if it is
     * already granted.
     */
    private fun initUsbMic() {
        usbMicManager = UsbMicManager(this)
        usbMicManager.registerReceiver()
        usbMicManager.listener = object : UsbMicManager.UsbMicListener {
            override fun onMicReady() {
                updateMicState(true)
                //连接麦克风的时候尝试获取录音权限
                requestRecordPermission()
            }

            // Besides stopping the recorder, it drops the level meter to 0 so the visible view
            // stops showing input.
            override fun onRecordingStopped() {
                updateMicState(false)
                audioRecorderManager.stopRecording()
                setLevelIndicator(0)
            }


            override fun onMicFound(device: UsbDevice) {
                ToastUtil.showNormalTip("USB 麦克风已连接: ${device.deviceName}")

            }

            override fun onPermissionDenied() {
                ToastUtil.showNormalTip("权限拒绝")
            }

            override fun onMicDetached() {
                ToastUtil.showNormalTip("USB 麦克风断开")
            }

            override fun onOpenFailed() {
                ToastUtil.showNormalTip("麦克风初始化失败")
            }
        }
    }

    /**
     * All three permissions are requested together, but only RECORD_AUDIO is checked before
     * deciding.
     */
    private val requestCode = 200
    private val permissions = arrayOf(
        "android.permission.RECORD_AUDIO",
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
    )

    /**
     * Below Android M permissions are granted at install, so recording starts at once. On M and
     * above, recording starts here only when RECORD_AUDIO is already granted; otherwise the
     * runtime request is shown and nothing starts in this call.
     */
    private fun requestRecordPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    activityContext,
                    "android.permission.RECORD_AUDIO"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(activityContext, permissions, requestCode)
            } else {
                audioRecorderManager.startRecording()
            }
        } else {
            audioRecorderManager.startRecording()
        }

    }

    /**
     * Confirming stops the WebSocket server and closes the screen; cancelling leaves everything as
     * it was.
     */
    private fun showExitHint() {
        if (exitHintDialog == null) {
            exitHintDialog = ConfirmDialog(activityContext)
        }
        exitHintDialog?.setTitle("本学生测试还未结束，确定要返回吗？")
        exitHintDialog?.setMessage("")
        exitHintDialog?.setCancelText("取消")
        exitHintDialog?.setConfirmText("确定")
        exitHintDialog?.setCallback(object : ConfirmDialog.ConfirmCallback {
            override fun onConfirm() {
                finishAndStopSocket()
            }

            override fun onCancel() {

            }

        })
        exitHintDialog?.showDialog()
    }

    /**
     * The server is stopped before `finish`, so connected phones are dropped even when the
     * activity is not yet destroyed.
     */
    private fun finishAndStopSocket() {
        WebSocketManager.getInstance().stopServer()
        finish()
    }

    /**
     * Returns the first student whose evalStatus is not 2, or null when the list is empty or every
     * entry has status 2.
     */
    private fun findUnevaluatedStudent(students: List<NewUserDataBean.DataBean>): NewUserDataBean.DataBean? =
        students.firstOrNull { it.evalStatus != 2 }

    /**
     * Returns null when the student list has not loaded yet or no entry's id matches; the
     * comparison tolerates null ids.
     */
    private fun findStudentById(id: String?): NewUserDataBean.DataBean? =
        studentList?.firstOrNull { CommonUtils.equalsNullable(it.studentId, id) }


    /**
     * Only used in phone-mic mode: connected maps to state 1 (green ball), anything else to state
     * 2 (yellow).
     */
    private fun checkWebSocketState() {
        if (isPhoneMic) {
            Logger.error("checkWebSocketState当前连接状态：" + WebSocketManager.getInstance().isClientConnected)
            if (WebSocketManager.getInstance().isClientConnected) {
                updateConnectionState(1)
            } else {
                updateConnectionState(2)
            }

        }
    }

    /**
     * On code 200 the list replaces `studentList`. A given id selects that student; an empty id
     * selects the first one not at evalStatus 2. A found student is shown and their report is
     * loaded, which then sets `curPosition`. If none is found, a tip is shown and the report
     * opens. A null data or list does nothing.
     */
    private fun loadStudentList(studentId: String?) {
        val map = HashMap<String, Any>()
        map["classId"] = ""
        map["evalClassRecordId"] = evalClassRecordId
        ApiRequests.fetchStudentEvalStatus(
            map,
            Response.Listener { bean: NewUserDataBean ->

                if (bean.code == 200) {
                    val data = bean.data
                    data?.list?.let { students ->
                        this@SingRhythmAct.studentList = students
                        val student =
                            if (studentId.isNullOrEmpty()) findUnevaluatedStudent(students) else findStudentById(
                                studentId
                            )
                        student?.let {
                            showStudentName(it, true)
                        }
                            ?: ToastUtil.showNormalTip("所有学员都测评完成")
                        // Opens the report only when no student matched, alongside the tip from
                        // the elvis branch above.
                        if (student == null) {
                            openEvaluationReport()
                        }
                    }
                } else {
                    ToastUtil.showFailTip(bean.message)
                }
            },
            Response.ErrorListener { ToastUtil.showFailTip("网络请求异常，请联系管理员") }
        )
    }

    /**
     * Needs `examList` to be non-null. The number of answered reports becomes the question index.
     * With 2 of 5 answered, `curPosition` becomes 2 and the third question shows. With 5 of 5, the
     * report opens instead.
     */
    private fun loadStudentReport(studentId: String) {
        val map = HashMap<String, Any>()
        map["studentId"] = studentId
        map["evalClassRecordId"] = evalClassRecordId
        ApiRequests.fetchStudentReportList(map, Response.Listener { bean: StudentReportListBean ->
            if (bean.code == 200) {
                val data = bean.data
                val list: List<StudentReportListBean.DataBean>? = data?.list
                Logger.error("该学生做题数量" + (list?.size ?: 0))
                if ((list?.size ?: 0) < examList!!.size) {
                    //数量没完成的话，就展示当前题目
                    curPosition = list?.size ?: 0
                    refreshNextButton()
                } else {
                    ToastUtil.showNormalTip("当前学生已完成所有题目")
                    openEvaluationReport()
                }
            } else {
                ToastUtil.showFailTip(bean.message)
            }
        }, object : Response.ErrorListener {
            // On a network failure the session falls back to the first question rather than
            // keeping a stale index.
            override fun onErrorResponse(error: VolleyError) {
                curPosition = 0
                refreshNextButton()
                ToastUtil.showFailTip("网络请求异常，请联系管理员")
            }

        })
    }

    /**
     * Releases the sing and play views before launching the report. With no current student id it
     * falls back to `getFirstStudentId`. The activity itself stays open.
     */
    private fun openEvaluationReport() {
        Logger.error("准备查询报告")
        singMusicView.release()
        playMusicView.release()
        val intent = Intent(this, EvaluationReportAct::class.java)
        intent.putExtra("evalClassRecordId", evalClassRecordId)
        if (TextUtils.isEmpty(studentId)) {
            val firstStudentId: String = getFirstStudentId()
            Logger.error("学生id:$firstStudentId")
            intent.putExtra("studentId", firstStudentId)
        } else {
            intent.putExtra("studentId", studentId)
        }
        startActivity(intent)
    }

    /**
     * Returns the id of the last entry of `studentList`, or an empty string when the list is null
     * or empty.
     */
    private fun getFirstStudentId(): String {
        Logger.error("学生数量：" + studentList?.size)
        if (!studentList.isNullOrEmpty()) {
            return studentList!![studentList!!.lastIndex].studentId
        }
        return ""
    }

    /**
     * Only visible views receive the level, so hidden views are never updated.
     */
    private fun setLevelIndicator(level: Int) {
        if (rhythmSingLayout.visibility == View.VISIBLE) {
            rhythmSingLayout.setLevel(level)
        }
        if (singMusicView.visibility == View.VISIBLE) {
            singMusicView.setLevel(level)
        }
    }

    /**
     * Runs on the UI thread because USB callbacks may not. Besides the status text, both the
     * rhythm and sing views get the enabled flag together with the current `isPhoneMic` mode.
     */
    private fun updateMicState(enabled: Boolean) {
        runOnUiThread {
            if (enabled) {
                socketStateText.text = "一体机外接麦克风"
            } else {
                socketStateText.text = "未检测到一体机麦克风"
            }
            rhythmSingLayout.applyMicMode(enabled, isPhoneMic)
            singMusicView.setMicState(enabled, isPhoneMic)
        }
    }

    /**
     * Maps 1 to green, 2 to yellow and 3 to red, and any other value to transparent. Connect,
     * disconnect and error events pass 1, 2 and 3. Every state other than 1 also clears the device
     * name.
     */
    private fun updateConnectionState(state: Int) {
        val ballColor = when (state) {
            1 -> Color.GREEN
            2 -> Color.YELLOW
            3 -> Color.RED
            else -> Color.TRANSPARENT
        }
        layoutHelper.setRoundBackground(vBall, ballColor.toLong(), layoutHelper.scaleWidthValue(10f), false)
        rhythmSingLayout.setPhoneMicMode(state, isPhoneMic)
        singMusicView.setPhoneSelected(state, isPhoneMic)
        if (state == 1) {
            socketStateText.text = "已连接手机麦克风"
        } else {
            socketStateText.text = "麦克风连接失败或断开"
            showDeviceName("")
        }
    }

    /**
     * Shows the exam at `curPosition`, or clears all views with a tip when the index is past the
     * end. The label reads "查看成绩" when a retake is flagged or the last question is shown. With 5
     * exams, index 4 meets 4 >= 4 and shows that label; index 3 shows "下一题". A null list only
     * shows a tip.
     */
    private fun refreshNextButton() {
        Logger.error("切换题目啦：" + curPosition)
        examList?.let {
            if (curPosition < it.size) {
                showExamContent(it[curPosition])
            } else {
                ToastUtil.showNormalTip("超出题号：" + curPosition)
                showExamContent(null)
            }
            if (tvNext.isSelected) {
                tvNext.text = "查看成绩"
            } else {
                if (curPosition >= it.size - 1) {
                    tvNext.text = "查看成绩"
                } else {
                    tvNext.text = "下一题"
                }
            }
        }
            ?: ToastUtil.showNormalTip("未查询到考题")
    }

    /**
     * `curExam` is set first because `sendExamInfoToSocket` reads it. All four views are reset so
     * only the chosen one ends up visible. Types 0 to 3 each select a view; any other type leaves
     * them all hidden.
     */
    private fun showExamContent(exam: EaxmListModel.DataBean.ExamBean?) {
        curExam = exam
        setControlsVisibility(View.GONE)
        if (exam != null) {
            val examSize = examList?.size ?: 0
            val problemTypes = exam.problemTypes
            Logger.error("展示题目：" + problemTypes)
            resetMusicViews()
            val evaluationItem = exam.evaluationItem ?: 0
            // For curPosition 2, five exams and evaluationItem 1, this gives "3/5【音符视唱】".
            val hint = "" + (curPosition + 1) + "/" + examSize + "【" + getScoreLabel(evaluationItem) + "】"
            val title = exam.title ?: ""
            sendExamInfoToSocket()
            when (problemTypes) {
                0 -> accelerandoLayout.prepareExam(hint, title, guDevControl.isRunning)
                1 -> rhythmSingLayout.loadExam(exam, hint, title)
                2 -> {
                    Logger.warn("2、乐曲视唱 examBean:" + gson.toJson(exam))
                    singMusicView.visibility = View.VISIBLE
                    singMusicView.reset()
                    singMusicView.setTitle(hint, title)
                    // Missing metronome fields are passed as -1.
                    singMusicView.setBeatOverride(exam.metronomeCount ?: -1, exam.metronomeCountDenom ?: -1)
                    if (!gpExamList.isNullOrEmpty()) {
                        val sort = exam.sort
                        // An exam with a null sort never matches any downloaded entry, so no info
                        // is set.
                        val info = gpExamList!!.firstOrNull { sort != null && it.examSort == sort }
                        if (info != null) {
                            singMusicView.setGenPuInfo(info)
                        }
                    }
                }

                3 -> {
                    Logger.warn("3、演奏题 examBean:" + gson.toJson(exam))
                    playMusicView.visibility = View.VISIBLE
                    playMusicView.resetPlayer(guDevControl.isRunning)
                    playMusicView.setTitle(hint, title)
                    playMusicView.setOverrideBeats(exam.metronomeCount ?: -1, exam.metronomeCountDenom ?: -1)
                    if (!gpExamList.isNullOrEmpty()) {
                        val sort = exam.sort
                        val info = gpExamList!!.firstOrNull { sort != null && it.examSort == sort }
                        if (info != null) {
                            playMusicView.setGenPuInfo(info)
                        }
                    }
                }
            }
        } else {
            resetMusicViews()
        }
    }

    /**
     * Posted to the UI thread so it can be called from recording or network callbacks; all three
     * controls always change together.
     */
    private fun setControlsVisibility(visibility: Int) {
        Logger.error("准备展示录音回放：$visibility")
        runOnUiThread(
            Runnable {
                llScoring.visibility = visibility
                llPlayBack.visibility = visibility
                tvNext.visibility = visibility
            })
    }

    /**
     * Phone mode checks the socket client, and local mode asks the USB manager whether an external
     * mic is present; it therefore needs `usbMicManager` already created.
     */
    private fun checkMicState() {
        if (isPhoneMic) {
            checkWebSocketState()
        } else {
            updateMicState(usbMicManager.hasExternalMic())
        }
    }

    /**
     * Sends only in phone-mic mode with a current exam, using the same "n/total【label】" text as
     * the on-screen hint. The student name is copied from the label text, so it includes the
     * "测评人：" prefix.
     */
    private fun sendExamInfoToSocket() {
        if (isPhoneMic && curExam != null) {
            val examSize = examList?.size ?: 0
            val scoreLabel = curExam!!.getEvaluationItem() ?: 0
            val msg = "" + (curPosition + 1) + "/" + examSize + "【" + getScoreLabel(
                scoreLabel
            ) + "】"
            val title = curExam!!.title
            val bean = CustomMsgModel()
            bean.msgType = CustomMsgModel.socket_update_info
            bean.subjectTitle = msg
            bean.subjectName = title
            bean.problemTypes = curExam!!.problemTypes ?: 0
            bean.studentName = (tvStudentName.text).toString()
            WebSocketManager.getInstance().broadcastMessage(bean)
        }
    }

    /**
     * Maps evaluationItem 0 to 5 to its label; any other value gives an empty string.
     */
    private fun getScoreLabel(item: Int): String {
        var str = ""
        when (item) {
            0 -> {
                str = "技法"
            }

            1 -> {
                str = "音符视唱"
            }

            2 -> {
                str = "乐曲片段视唱"
            }

            3 -> {
                str = "双手槌法"
            }

            4 -> {
                str = "四肢协调"
            }

            5 -> {
                str = "乐曲演奏"
            }
        }
        return str
    }

    /**
     * States 1, 3 and 4 map to the start, end and stop message types. Any other state shows a
     * failure tip and still broadcasts with msgType 0. While the rhythm layout is visible, the
     * current NotePlayer tempo travels in `intData`.
     */
    private fun sendRecordStateToSocket(state: Int) {
        val signal = when (state) {
            1 -> CustomMsgModel.socket_start_record
            3 -> CustomMsgModel.socket_end_record
            4 -> CustomMsgModel.socket_stop_record
            else -> {
                runOnUiThread { ToastUtil.showFailTip("未知录音状态：$state") }
                0
            }
        }
        val socketBean = CustomMsgModel()
        socketBean.msgType = signal
        // 节奏谱子回调节奏谱乐谱
        if (rhythmSingLayout.isVisibleState()) {
            socketBean.intData = NotePlayer.getInstance().currentTempo
        }
        WebSocketManager.getInstance().broadcastMessage(socketBean)
    }

    /**
     * Showing the overlay first broadcasts a phone query and then re-checks the mic state, so the
     * card text is fresh. `initMicHintLayout` calls it with false before the overlay's children
     * exist.
     */
    private fun setMicHintVisible(visible: Boolean) {
        if (visible) {
            //发送询问消息
            val bean = CustomMsgModel()
            bean.msgType = CustomMsgModel.socket_get_phone
            WebSocketManager.getInstance().broadcastMessage(bean)
            rlMicHintRoot.visibility = View.VISIBLE
            checkMicState()
        } else {
            rlMicHintRoot.visibility = View.GONE
        }
    }

    /**
     * A null or empty name both hides the label and clears its text.
     */
    private fun showDeviceName(deviceName: String?) {
        if (!TextUtils.isEmpty(deviceName)) {
            deviceNameText.visibility = View.VISIBLE
            deviceNameText.text = deviceName
        } else {
            deviceNameText.visibility = View.GONE
            deviceNameText.text = ""
        }
    }

    /**
     * `recordCallback` becomes the submitter's listener, giving it the same view of activity state
     * as the exam views.
     */
    private fun initCommonSingManager() {
        commonSingManager = ExamSubmitter(activityContext)
        commonSingManager.setAnalyListener(recordCallback)
    }

    /**
     * Level data goes only to the visible rhythm or sing view. On a result the path is kept, and
     * the upload list holds the recording plus, for rhythm questions, the note screenshot. It is
     * built on the UI thread and assumes a non-null path.
     */
    private fun initAudioRecorder() {
        audioRecorderManager = AudioCaptureRecorder(activityContext)
        audioRecorderManager.setListener(object : com.lormerex.soundexam.RecordCallback {
            override fun onAudioData(pcmData: ByteArray, length: Int, dbLevel: Double) {
                if (rhythmSingLayout.visibility == View.VISIBLE) {
                    rhythmSingLayout.onAudioLevel(pcmData, dbLevel)
                }
                if (singMusicView.visibility == View.VISIBLE) {
                    singMusicView.onAudioData(pcmData, dbLevel)
                }
            }

            override fun onResult(path: String?, wavDuration: Int) {
                runOnUiThread(Runnable {
                    audioPath = path!!
                    Logger.info("地址" + path)
                    val paths = ArrayList<String>()
                    paths.add(path)
                    if (rhythmSingLayout.isVisibleState()) {
                        paths.add(rhythmSingLayout.noteScreenshotPath)
                    }
                    commonSingManager.uploadRecording(paths)
                })
            }

            override fun error(error: String?) {
                runOnUiThread { ToastUtil.showFailTip("录音异常" + error) }
                Logger.error("录音异常" + error)
            }

            override fun onStart() {

            }

        })
    }

    /**
     * Playback counts as finished once fewer than 200 units remain. With duration 30000 and
     * position 29850 the gap is 150, so the button flips back to its play state.
     */
    private fun initAudioPlayer() {
        audioPlayer = AudioPlayer(this)
        audioPlayer.setProgressListener(object : AudioPlayer.ProgressListener {
            override fun onProgress(currentPosition: Int, duration: Int) {
                Logger.error("currentPosition:$currentPosition===duration:$duration")
                if (duration - currentPosition < 200) {
                    setPlayBackSelected(false)
                }
            }

        })
    }

    /**
     * Guards student switching: any running accelerando exam or playing visible view blocks it.
     */
    private fun isAnyViewPlaying(): Boolean {
        return accelerandoLayout.isExamRunning() ||
            rhythmSingLayout.isPlayingAndVisible() ||
            singMusicView.isPlayingVisible() ||
            playMusicView.isShowingAndPlaying()
    }

    /**
     * Plays the submitter's `musicUrl`, which the socket record-complete handler assigns, rather
     * than the local `audioPath`.
     */
    private fun playRecordBack() {
        val path: String = commonSingManager.musicUrl
        Logger.error("准备播放文件：" + path)
        audioPlayer.play(path)
        audioPlayer.start()
    }

    /**
     * Taps within 500 of the last one are rejected with a tip. The next button submits for the
     * first showing view in this order: accelerando, rhythm, sing, play. A sing question without
     * GP info submits nothing. The playback control toggles between stop and play by its selected
     * state.
     */
    override fun onClick(v: View) {
        if (CommonUtils.isRapidClick(500)) {
            ToastUtil.showNormalTip("点击太频繁了")
            return
        }
        if (v === this.tvNext) {
            if (accelerandoLayout.isShowing()) {
                accelerandoLayout.submitScore()
            } else {
                if (rhythmSingLayout.isVisibleState()) {
                    val jsonData = rhythmSingLayout.noteJsonData
                    commonSingManager.submitRhythmExam(evalClassRecordId, studentId, curExam, jsonData)
                } else {
                    if (singMusicView.visibility == View.VISIBLE) {
                        val info = singMusicView.gpExamInfo
                        if (info != null) {
                            commonSingManager.submitGpExam(evalClassRecordId, studentId, curExam, info)
                        }
                    } else if (playMusicView.visibility == View.VISIBLE) {
                        playMusicView.submitResult(evalClassRecordId, studentId, curExam)
                    }
                }
            }
        } else if (v === this.llPlayBack) {
            if (llPlayBack.isSelected) {
                audioPlayer.stop()
                setPlayBackSelected(false)
            } else {
                playRecordBack()
                setPlayBackSelected(true)
            }
        } else if (v === this.ivBack || v === this.ivFinish) {
            showExitHint()
        }
    }

    /**
     * `dispatchSetSelected` reaches the icon child so its state list swaps to the stop image, and
     * selecting the container itself is what the next click checks.
     */
    private fun setPlayBackSelected(selected: Boolean) {
        llPlayBack.dispatchSetSelected(selected)
        llPlayBack.setSelected(selected)
    }

    /**
     * The top bar is built first because it creates `tvStudentName`, `llScoring` and `llPlayBack`,
     * which later code uses. Children are added in stacking order, with the ball on top.
     * `guDevControl` exists before any exam view needs its running flag. The empty root click
     * listener consumes taps that reach the background.
     */
    override fun createContentView(): View {
        guDevControl = GuDevControl(this)
        guDevControl.setAutoLink(false)
        val factory = ViewFactory.instance
        ballSize = layoutHelper.scaleWidthValue(226f)
        rootView = factory.createLayout(activityContext)
        rootView.setBackgroundResource(R.drawable.ic_eaxm_bg)
        initTopBar()
        initSingViews()
        initNextButton()
        initMicHintLayout()
        socketStateLayout = SocketStateLayout(activityContext)
        layoutHelper.applyRelativeRules(
            socketStateLayout,
            layoutHelper.getMatchParent(),
            layoutHelper.getMatchParent(),
            layoutRules
        )
        socketStateLayout.hide()
        rootView.addView(socketStateLayout)
        initBallView()
        rootView.setOnClickListener { }
        return rootView
    }

    override val layoutId: Int
        get() = 0

    /**
     * Registers for EventBus, which `onDestroy` undoes, and reads the session extras; a missing
     * "examList" leaves the list null.
     */
    override fun initViews() {
        EventBus.getDefault().register(this)
        studentId = intent.getStringExtra("studentId") ?: ""
        evalClassRecordId = intent.getStringExtra("evalClassRecordId") ?: ""
        @Suppress("UNCHECKED_CAST")
        examList =
            intent.getSerializableExtra("examList") as? ArrayList<EaxmListModel.DataBean.ExamBean>
        isPhoneMic = intent.getBooleanExtra("isPhoneMic", false)
        Logger.error("传递进来的题目数量：" + examList?.size)
        @Suppress("UNCHECKED_CAST")
        gpExamList = intent.getSerializableExtra("gpExamDownload") as ArrayList<GpExamBean>?
        if (examList!=null){
            if (examList!!.lastIndex>=0){
                examList!![examList!!.lastIndex].setLast(1)
            }else{
                examList!!.lastOrNull()?.setLast(0)
            }
        }
    }

    /**
     * The submitter is created before the recorder because recorder results upload through it. The
     * USB manager must exist before `checkMicState`. Controls are hidden and views reset before
     * the student list request decides which question to show.
     */
    override fun initData() {
        initCommonSingManager()
        setControlsVisibility(View.GONE)
        initAudioRecorder()
        initUsbMic()
        initAudioPlayer()
        resetMusicViews()
        loadStudentList(studentId)
        checkMicState()
    }

    /**
     * Hides all four exam views and releases the sing and play views, so a previous question's
     * players do not carry over.
     */
    private fun resetMusicViews() {
        accelerandoLayout.hide()
        rhythmSingLayout.hide()
        singMusicView.visibility = View.GONE
        singMusicView.release()
        playMusicView.visibility = View.GONE
        playMusicView.release()
    }

    override fun initListeners() {
        bindClickListeners()
    }

    /**
     * The drum callbacks are registered here as well, so drum events only arrive after listeners
     * are bound.
     */
    private fun bindClickListeners() {
        ivBack.setOnClickListener(this)
        ivFinish.setOnClickListener(this)
        tvNext.setOnClickListener(this)
        llPlayBack.setOnClickListener(this)
        registerDrumCallbacks()
    }

    /**
     * Four full-screen views are stacked on the root in order, and each is given the shared
     * `recordCallback`. The sing and play views start hidden and become visible only through
     * `showExamContent`.
     */
    private fun initSingViews() {
        rhythmSingLayout = RhythmSingLayout(activityContext)
        layoutHelper.applyRelativeRules(
            rhythmSingLayout, layoutHelper.getMatchParent(),
            layoutHelper.getMatchParent(), layoutRules
        )
        rhythmSingLayout.setListener(this.recordCallback)
        rootView.addView(rhythmSingLayout)
        accelerandoLayout = AccelerandoLayout(activityContext)
        accelerandoLayout.setListener(this.recordCallback)
        layoutHelper.applyRelativeRules(
            accelerandoLayout, layoutHelper.getMatchParent(),
            layoutHelper.getMatchParent(), layoutRules
        )
        rootView.addView(accelerandoLayout)
        singMusicView = SingMusicView(activityContext)

        layoutHelper.applyFrameLayout(
            singMusicView, layoutHelper.getMatchParent(),
            layoutHelper.getMatchParent()
        )
        rootView.addView(singMusicView)
        singMusicView.setCommonListener(recordCallback)
        singMusicView.visibility = View.GONE

        playMusicView = PlayMusicView(activityContext)
        layoutHelper.applyFrameLayout(
            playMusicView, layoutHelper.getMatchParent(),
            layoutHelper.getMatchParent()
        )
        rootView.addView(playMusicView)

        playMusicView.setCommonListener(recordCallback)
        playMusicView.visibility = View.GONE

        val btStart = viewFactory.createSingleLineTextView(
            activityContext,
            Color.WHITE,
            layoutHelper.scaleWidthValue(34f),
            TextUtils.TruncateAt.END
        )
        btStart.text = "测试"
        btStart.gravity = Gravity.CENTER
        layoutHelper.applyRelativeLayoutWithRules(
            btStart,
            layoutHelper.scaleWidth(200f),
            layoutHelper.scaleHeight(60f),
            layoutHelper.scaleWidth(1100f),
            layoutHelper.scaleHeight(952f),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutRules
        )
        layoutHelper.setRoundBackground(btStart, 0xff5895fbL, layoutHelper.scaleWidthValue(44f), false)
        btStart.setOnClickListener {
            accelerandoLayout.recordBeat("","")
        }
    }

    /**
     * The label text changes in `refreshNextButton`; this only builds the right-aligned button
     * with a white fill and blue border.
     */
    private fun initNextButton() {
        tvNext = viewFactory.createSingleLineTextView(
            activityContext,
            0xff4a90e2L.toInt(),
            layoutHelper.scaleWidthValue(34f),
            TextUtils.TruncateAt.END
        )
        tvNext.text = "下一题"
        tvNext.gravity = Gravity.CENTER
        layoutRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(
            tvNext,
            layoutHelper.scaleWidth(286f),
            layoutHelper.scaleHeight(88f),
            layoutHelper.noMargin,
            layoutHelper.scaleHeight(952f),
            layoutHelper.scaleWidth(54f),
            layoutHelper.noMargin,
            layoutRules
        )
        layoutHelper.applyUniformRoundBackground(
            tvNext,
            0xffffffffL,
            0xff5895fbL.toInt(),
            layoutHelper.scaleWidthValue(44f),
            layoutHelper.scaleWidthValue(3f),
            false
        )
        rootView.addView(tvNext)
    }

    /**
     * A centered hint inside the top bar with a tick icon. It is shown or hidden through
     * `showScoringViews` and `setControlsVisibility`.
     */
    private fun initScoringLayout() {
        llScoring = BaseLinearLayout(activityContext)
        llScoring.setHorizontal()
        llScoring.gravity = Gravity.CENTER_VERTICAL
        layoutRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        val padding = layoutHelper.scaleWidth(30f)
        llScoring.setPadding(padding, 0, padding, 0)
        layoutHelper.applyRelativeRules(
            llScoring,
            layoutHelper.getWrapContent(),
            layoutHelper.scaleHeight(74f),
            layoutRules
        )
        layoutHelper.applyUniformRoundBackground(
            llScoring,
            0xfffff2ddL,
            0xfffff2ddL.toInt(),
            layoutHelper.scaleWidthValue(8f),
            layoutHelper.scaleWidthValue(0f), false
        )
        topTab.addView(llScoring)
        val iconSize = layoutHelper.scaleWidth(50f)
        val ivIcon = AppCompatImageView(activityContext)
        ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        layoutHelper.applyLinearLayoutMargins(
            ivIcon,
            iconSize,
            iconSize,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin
        )
        ivIcon.setImageResource(R.drawable.ic_tick_yellow)
        llScoring.addView(ivIcon)
        scoreHintText = viewFactory.createSingleLineTextView(
            activityContext,
            0xfff05f28L.toInt(),
            layoutHelper.scaleWidthValue(30f),
            TextUtils.TruncateAt.END
        )
        scoreHintText.text = "全部测完可查看评分"
        layoutHelper.applyLinearLayoutMargins(
            scoreHintText,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.scaleWidth(10f),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin
        )
        llScoring.addView(scoreHintText)
    }

    /**
     * The selected state shows the stop icon and any other state the play icon. The selected entry
     * is added first because a state list uses the first match, and the empty state set matches
     * everything.
     */
    private fun initPlayBackLayout() {
        llPlayBack = BaseLinearLayout(activityContext)
        llPlayBack.setHorizontal()
        llPlayBack.gravity = Gravity.CENTER
        layoutRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        layoutRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(
            llPlayBack,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.scaleWidth(162f),
            layoutHelper.noMargin,
            layoutRules
        )
        topTab.addView(llPlayBack)
        val tvHint = viewFactory.createSingleLineTextView(
            activityContext,
            0xff333752L.toInt(),
            layoutHelper.scaleWidthValue(34f),
            TextUtils.TruncateAt.END
        )
        tvHint.text = "录音回放"
        layoutHelper.applyLinearLayoutMargins(
            tvHint,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.scaleWidth(8f),
            layoutHelper.noMargin
        )
        llPlayBack.addView(tvHint)
        val iconSize = layoutHelper.scaleWidth(44f)
        val ivIcon = AppCompatImageView(activityContext)
        ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        layoutHelper.applyLinearLayoutMargins(
            ivIcon,
            iconSize,
            iconSize,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin
        )
        val selectedDrawable: Drawable? = ContextCompat.getDrawable(activityContext, R.drawable.ic_stop_blue)
        val normalDrawable: Drawable? = ContextCompat.getDrawable(activityContext, R.drawable.ic_play_blue)
        val stateDrawable = StateListDrawable()
        stateDrawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        stateDrawable.addState(intArrayOf(), normalDrawable)
        ivIcon.background = stateDrawable
        llPlayBack.addView(ivIcon)
    }

    /**
     * Holds back, title, close and the student selector, then the scoring and playback groups that
     * `initScoringLayout` and `initPlayBackLayout` add into `topTab`. The selector refuses to open
     * while any exam view is playing.
     */
    private fun initTopBar() {
        topTab = RelativeLayout(activityContext)
        val rootLayout = layoutHelper.getRelativeType()
        layoutHelper.applyLayoutByTypeDefault(
            rootLayout,
            topTab,
            layoutHelper.getMatchParent(),
            layoutHelper.scaleHeight(140f),
            layoutHelper.noMargin,
            layoutHelper.noMargin
        )
        rootView.addView(topTab)
        val iconSize = layoutHelper.getMinScaledSize(60f)
        ivBack = AppCompatImageView(activityContext)
        ivBack.setScaleType(ImageView.ScaleType.FIT_CENTER)
        layoutRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(
            ivBack,
            iconSize,
            iconSize,
            layoutHelper.scaleWidth(54f),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutRules
        )
        ivBack.setImageResource(R.drawable.ic_back_blue)
        topTab.addView(ivBack)
        val tvTitle = viewFactory.createSingleLineTextView(
            activityContext,
            0xff131523L.toInt(),
            layoutHelper.scaleWidthValue(36f),
            TextUtils.TruncateAt.END
        )
        tvTitle.text = "测评"
        layoutRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(
            tvTitle,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.scaleWidth(150f),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutRules
        )
        topTab.addView(tvTitle)
        ivFinish = AppCompatImageView(activityContext)
        ivFinish.setScaleType(ImageView.ScaleType.FIT_CENTER)
        layoutRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        layoutRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(
            ivFinish,
            iconSize,
            iconSize,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.scaleWidth(52f),
            layoutHelper.noMargin,
            layoutRules
        )
        ivFinish.setImageResource(R.drawable.ic_close_white_blue)
        topTab.addView(ivFinish)
        val selector = createStudentSelector("请选择学员")
        layoutRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(
            selector,
            layoutHelper.scaleWidth(350f),
            layoutHelper.scaleHeight(74f),
            layoutHelper.scaleWidth(300f),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutRules
        )
        topTab.addView(selector)
        selector.setOnClickListener {
            if(isAnyViewPlaying()){
                ToastUtil.showNormalTip("播放中不可切换学生")
                return@setOnClickListener
            }
            showStudentPopup(selector)
        }
        initScoringLayout()
        initPlayBackLayout()
        // A long press refreshes the socket state layout. Returning false leaves the press
        // unconsumed, so the release can still deliver the normal close click.
        ivFinish.setOnLongClickListener {
            socketStateLayout.refresh()
            false
        }
    }

    /**
     * Does nothing until the student list has loaded. Picking a student reloads their report,
     * which resets `curPosition` to their answered count.
     */
    private fun showStudentPopup(anchorView: BaseRelativeLayout) {
        studentList?.let { students ->
            val popup = EvaluationStudentListPopup(activityContext)
            popup.setItems(students)
                .setStudentId(studentId)
                .setListener(object : EvaluationStudentListPopup.StudentSelectListener {
                    override fun onItemSelected(label: String, position: Int, bean: NewUserDataBean.DataBean) {
                        showStudentName(bean, true)
                    }
                })
                .showAtAnchor(anchorView, EvaluationStudentListPopup.Orientation.BOTTOM)
        }

    }

    /**
     * Creating the selector also assigns the `tvStudentName` field, which `showStudentName` and
     * `sendExamInfoToSocket` use later.
     */
    private fun createStudentSelector(hint: String): BaseRelativeLayout {
        val container = BaseRelativeLayout(activityContext)
        layoutHelper.setRoundBackground(container, 0xffffffffL, layoutHelper.scaleWidthValue(8f), false)
        tvStudentName = viewFactory.createSingleLineTextView(
            activityContext,
            0xff131523L.toInt(),
            layoutHelper.scaleWidthValue(30f),
            TextUtils.TruncateAt.END
        )
        tvStudentName.hint = hint
        tvStudentName.setHintTextColor(0xff7e84a3L.toInt())
        layoutRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(
            tvStudentName,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.scaleWidth(28f),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutRules
        )
        container.addView(tvStudentName)
        val ivArrow = AppCompatImageView(activityContext)
        ivArrow.setScaleType(ImageView.ScaleType.FIT_CENTER)
        val iconSize = layoutHelper.scaleWidth(30f)
        layoutRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        layoutRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(
            ivArrow,
            iconSize,
            iconSize,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.scaleWidth(25f),
            layoutHelper.noMargin,
            layoutRules
        )
        ivArrow.setImageResource(R.drawable.ic_arrow_down)
        container.addView(ivArrow)
        return container
    }

    /**
     * A null id becomes empty. `loadReport` is false only on the retake path, where `curPosition`
     * is already set by the message and must not be overwritten.
     */
    private fun showStudentName(bean: NewUserDataBean.DataBean, loadReport: Boolean) {
        studentId = bean.studentId ?: ""
        val name = bean.studentName
        tvStudentName.text = "测评人：$name"
        if (loadReport) {
            loadStudentReport(studentId)
        }
        Logger.error("最新测评人：$name")
    }

    /**
     * Tapping the ball re-checks the mic state; `updateConnectionState` sets its color.
     */
    private fun initBallView() {
        vBall = View(activityContext)
        val ballSize = layoutHelper.scaleWidth(20f)
        layoutHelper.applyRelativeLayoutWithRules(
            vBall,
            ballSize,
            ballSize,
            layoutHelper.scaleWidth(20f),
            layoutHelper.scaleHeight(35f),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutRules
        )
        rootView.addView(vBall)
        vBall.setOnClickListener {
            checkMicState()
        }

    }


    /**
     * A translucent full-screen overlay with a card showing connection text and device name.
     * Tapping outside the card hides it. The settings link opens `MicDebugActivity` with request
     * 111, which `onActivityResult` reads.
     */
    private fun initMicHintLayout() {
        rlMicHintRoot = BaseRelativeLayout(activityContext)
        rlMicHintRoot.setBackgroundColor(0x32042347)
        layoutHelper.applyRelativeRules(
            rlMicHintRoot,
            layoutHelper.getMatchParent(),
            layoutHelper.getMatchParent(),
            layoutRules
        )
        rootView.addView(rlMicHintRoot)
        setMicHintVisible(false)
        val llContainer = BaseLinearLayout(activityContext)
        llContainer.setVertical()
        llContainer.gravity = Gravity.CENTER_HORIZONTAL
        layoutRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        layoutHelper.applyRelativeRules(
            llContainer,
            layoutHelper.scaleWidth(530f),
            layoutHelper.getWrapContent(),
            layoutRules
        )
        layoutHelper.setRoundBackground(llContainer, 0xffffffffL, layoutHelper.scaleWidthValue(20f), false)
        rlMicHintRoot.addView(llContainer)
        // 拦截点击，避免点到卡片时关闭提示层
        llContainer.setOnClickListener { }
        socketStateText = viewFactory.createSingleLineTextView(
            activityContext,
            0xff505050L.toInt(),
            layoutHelper.scaleWidthValue(40f),
            TextUtils.TruncateAt.END
        )
        socketStateText.text = ""
        layoutHelper.applyLinearLayoutMargins(
            socketStateText,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.noMargin,
            layoutHelper.scaleHeight(76f),
            layoutHelper.noMargin,
            layoutHelper.noMargin
        )
        llContainer.addView(socketStateText)
        deviceNameText = viewFactory.createSingleLineTextView(
            activityContext,
            0xff32bf53L.toInt(),
            layoutHelper.scaleWidthValue(32f),
            TextUtils.TruncateAt.END
        )
        deviceNameText.text = ""
        layoutHelper.applyLinearLayoutMargins(
            deviceNameText,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.noMargin,
            layoutHelper.scaleHeight(39f),
            layoutHelper.noMargin,
            layoutHelper.noMargin
        )
        llContainer.addView(deviceNameText)
        val tvSettings = viewFactory.createSingleLineTextView(
            activityContext,
            0xff4a90e2L.toInt(),
            layoutHelper.scaleWidthValue(40f),
            TextUtils.TruncateAt.END
        )
        tvSettings.text = "设置和检测麦克风 >"
        tvSettings.setPadding(0, layoutHelper.scaleHeight(39f), 0, 0)
        layoutHelper.applyLinearLayoutMargins(
            tvSettings,
            layoutHelper.getWrapContent(),
            layoutHelper.getMatchParent(),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.scaleHeight(79f)
        )
        llContainer.addView(tvSettings)

        rlMicHintRoot.setOnClickListener {
            setMicHintVisible(false)
        }
        tvSettings.setOnClickListener {
            val intent = Intent(this, MicDebugActivity::class.java)
            intent.putExtra("isPhoneMic", isPhoneMic)
            startActivityForResult(intent, 111)
        }
        deviceNameText.setOnClickListener { }
    }


    /**
     * Request 111 takes the phone IP and mic mode from the debug screen and re-checks the mic.
     * Request 222 restores the saved drum link when one exists. Results other than RESULT_OK, or
     * without data, are ignored.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 111) {
                data.getIntExtra("state", 0)
                phoneIp = data.getStringExtra("phoneIp") ?: ""
                isPhoneMic = data.getBooleanExtra("isPhoneMic", false)
                checkMicState()
            } else if (requestCode == 222) {
                if (guDevControl.savedLinkInfo.isNotEmpty()) {
                    guDevControl.restoreSavedLink()
                }
            }
        }
    }

    /**
     * Delivered on the main thread. 1005 reloads the list for a student, 1007 and 1008 close the
     * screen, and 1000, 1001 and 1003 set connection states 1, 2 and 3. 1002 carries custom phone
     * messages, and 1004 shows its text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SocketMessageBean) {
        val what = event.getType()
        if (what == SocketMessageBean.MSG_CODE_1005) {
            val studentId = event.getText()
            loadStudentList(studentId)
        } else if (what == SocketMessageBean.MSG_CODE_1007) {
            finishAndStopSocket()
        } else if (what == SocketMessageBean.MSG_CODE_1008) {
            finishAndStopSocket()
        } else if (what == SocketMessageBean.MSG_CODE_1006) {//跳转至请求题
            val index = event.getValue()
            val studentId = event.getText()
            // Sets the index directly and shows the student without loading their report, so the
            // requested question is kept. The selected flag makes the following next step open the
            // report.
            curPosition = index
            Logger.error("重新考试啦：" + curPosition + "学生：" + studentId)
            val student = findStudentById(studentId)
            student?.let {
                showStudentName(it, false)
            } ?: ToastUtil.showFailTip("未找到当前学生")
            tvNext.isSelected = true
            refreshNextButton()
        } else if (what == SocketMessageBean.MSG_CODE_1000) {
            ToastUtil.showNormalTip("新的设备连接")
            updateConnectionState(1)
        } else if (what == SocketMessageBean.MSG_CODE_1001) {
            ToastUtil.showWarningTip("连接断开了")
            updateConnectionState(2)
        } else if (what == SocketMessageBean.MSG_CODE_1003) {
            ToastUtil.showFailTip("连接异常了:" + event.getText())
            updateConnectionState(3)
        } else if (what == SocketMessageBean.MSG_CODE_1002) {
            val model = event.getModel()
            val msgType = model.msgType
            if (msgType == CustomMsgModel.socket_send_phone_info) {
                phoneIp = model.message
                val name = model.customMsgModel.phoneName
                showDeviceName(name)
                socketStateLayout.setPhoneName(name)
                ToastUtil.showNormalTip("收到了一条消息:$name")
            } else if (msgType == CustomMsgModel.socket_record_complete) {//录音文件回调
                val url = model.message
                val client = model.client
                Logger.error(client + "端传来了录音的url:" + url)
                commonSingManager.musicUrl = url
                commonSingManager.clientType = client
                if (rhythmSingLayout.isVisibleState()) {
                    val paths = ArrayList<String>()
                    paths.add(rhythmSingLayout.noteScreenshotPath)
                    commonSingManager.uploadRecording(paths)
                }else{
                    recordCallback.onStatus(100,"文件上传成功")
                }

            } else if (msgType == CustomMsgModel.socket_volume_leave) {//音量大小回调
                // A missing nested model gives level 0.
                val customMsgModel = model.customMsgModel
                setLevelIndicator(customMsgModel?.intData ?: 0)
            }
        } else if (what == SocketMessageBean.MSG_CODE_1004) {
            ToastUtil.showFailTip("" + event.getText())
        }
    }

    /**
     * Stops recording and playback whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        audioRecorderManager.stopRecording()
        audioPlayer.stop()
    }

    /**
     * Re-links the saved drum device each time the screen returns, but only when saved link info
     * exists.
     */
    override fun onResume() {
        super.onResume()
        if (guDevControl.savedLinkInfo.isNotEmpty()) {
            guDevControl.autoLinkSaved()
        }
    }

    /**
     * Opens the USB mic and registers with the note library. States 108 and 1081 set
     * `examFinished` and dismiss the loading dialog, and 109 only dismisses it, posted to the UI
     * thread. Other states are ignored.
     */
    override fun onStart() {
        super.onStart()
        usbMicManager.findAndOpenMic()
        Logger.error("执行到了onStart")
        registerMusicLibraryListener(NoteOutListener { state, _, _ ->
            when (state) {
                108, 1081 -> {
                    Logger.error("音频库加载成功")
                    examFinished = true
                    loadingDialog.dismiss()
                }

                109 -> runOnUiThread {
                    loadingDialog.dismiss()
                }

                else -> {}
            }
            true
        })
    }

    /**
     * Unregistering also clears `examFinished`, so it must be set again by the next load after
     * `onStart`.
     */
    override fun onStop() {
        super.onStop()
        unregisterMusicLibrary()
        Logger.error("执行到了onStop")
    }

    /**
     * Contract through which exam views and the submitter read activity state and ask it to change
     * controls, recording state or dialogs; `recordCallback` implements it.
     */
    interface RecordCallback {
        fun onStatus(code: Int, message: String)
        fun isPhoneMicEnabled(): Boolean
        fun onNext()
        fun onMicState(visible: Boolean)
        fun showScoringViews()
        fun getStudentId(): String
        fun onRecordState(state: Int)
        fun showDrumDialog()
        fun getEvalClassRecordId(): String
        fun getCurExam(): EaxmListModel.DataBean.ExamBean?
        fun isExamFinished(): Boolean
        fun notePlayTime() : List<MusicSoundModel>
        fun onStart()
    }

    /**
     * Releases the player, the sing and play views, the socket server, the USB receiver, the drum
     * device and the EventBus registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        audioPlayer.release()
        singMusicView.release()
        playMusicView.release()
        WebSocketManager.getInstance().stopServer()
        usbMicManager.unregisterReceiver()
        guDevControl.disconnect()
        guDevControl.release()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Registration is keyed by the activity's class name, so this must use the same key as
     * `registerMusicLibraryListener`.
     */
    fun unregisterMusicLibrary() {
        NotePlayer.getInstance().unregister(activityContext.javaClass.name)
        examFinished = false
    }

    fun registerMusicLibraryListener(listener: NoteOutListener) {
        NotePlayer.getInstance().register(activityContext, activityContext.javaClass.name, listener)
    }

    /**
     * Each drum callback posts to the UI thread before touching views. Connect and close events
     * refresh the dialog and tell the play and accelerando views the device state.
     */
    private fun registerDrumCallbacks() {
        guDevControl.setListener(object : SocketListener {

            override fun onConnected() {
                runOnUiThread {
                    refreshDrumDevice()
                    playMusicView.setDrumState(true)
                    accelerandoLayout.setDeviceConnected(true)
                }
            }

            override fun onClosed() {
                runOnUiThread {
                    refreshDrumDevice()
                    playMusicView.setDrumState(false)
                    accelerandoLayout.setDeviceConnected(false)
                }
            }

            override fun onProgress(
                progressNum: Int,
                xhNum: Int,
                productName: String
            ) {
                runOnUiThread { }
            }

            // Expects `hexNum` to be a hexadecimal string: "7F" is parsed as 127 and passed as
            // knock dynamics. Hits go only to the play or accelerando view that is currently
            // visible.
            override fun onMessage(hexNum: String, extra: String) {
                runOnUiThread {
                    Logger.warn("knockResult", "knockResult  hexNum:$hexNum  extra:$extra")

                    if (playMusicView.visibility == View.VISIBLE) {
                        val i = Integer.valueOf(hexNum, 16)
                        playMusicView.setKnockDynamics(i)
                        playMusicView.onKnock(hexNum, extra)
                    }
                    if (accelerandoLayout.visibility == View.VISIBLE){
                        accelerandoLayout.recordBeat(hexNum,extra)
                    }
                }
            }

            override fun onStart() {
                runOnUiThread { refreshDrumDevice() }
            }

            override fun onError(
                message: String,
                extra: String
            ) {
                runOnUiThread { ToastUtil.showFailTip("设备异常：$extra") }
            }

            override fun onStop() {
                runOnUiThread { ToastUtil.showNormalTip("设备已断开") }
            }

            override fun onComplete() {
                runOnUiThread { refreshDrumDevice() }
            }
        })
    }

    /**
     * Updates the dialog only after `showDrumDialog` has created one, re-reading the linked
     * device, running flag and USB list each time.
     */
    private fun refreshDrumDevice() {
        if (drumStatusDialog != null) {
            val linkedDevice = guDevControl.currentDevice
            val devices = guDevControl.listUsbDevices()
            drumStatusDialog?.setDeviceState(linkedDevice, guDevControl.isRunning, devices)
        }
    }


}
