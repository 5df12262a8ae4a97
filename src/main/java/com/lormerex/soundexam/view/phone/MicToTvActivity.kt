/*
 * Turns the phone into a remote microphone for a stage assessment ("阶段测评") run on a paired device
 * over a WebSocket. createContentView builds the whole screen in code. initViews reads the socket
 * address and registers for EventBus. initData then wires the analysis listener, connects the
 * socket, creates the recorder, starts recording or asks for permission, and shows test mode.
 * Socket events arrive through onMessageEvent on the main thread, and handleSocketMessage turns
 * them into screen changes and recorder state changes. A finished recording is uploaded through
 * ExamSoundManager, and its status callback reports success or failure back over the socket.
 */
package com.lormerex.soundexam.view.phone

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.lormerex.soundexam.AudioCaptureRecorder
import com.lormerex.soundexam.R
import com.lormerex.soundexam.RecordCallback
import com.lormerex.soundexam.WebSocketManager
import com.lormerex.soundexam.WebSocketMessageModel
import com.lormerex.soundexam.base.BaseActivity
import com.lormerex.soundexam.base.BaseLinearLayout
import com.lormerex.soundexam.base.BaseRelativeLayout
import com.lormerex.soundexam.bean.CustomMsgModel
import com.lormerex.soundexam.bean.SocketMessageBean
import com.lormerex.soundexam.custom.WaveViewFFT
import com.lormerex.soundexam.manage.ExamSoundManager
import com.lormerex.soundexam.util.DeviceInfo
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.ScreenAdapter
import com.lormerex.soundexam.util.ToastUtil
import com.lormerex.soundexam.util.ViewFactory
import com.google.gson.Gson
import com.wqn.musicnotelibrary.MusicSoundModel
import com.wqn.musicnotelibrary.MusicSpeechRecognitionModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Desc 连接手机的麦克风页面--阶段测评
 */
class MicToTvActivity : BaseActivity(), View.OnClickListener {

    /** 录音分析管理 */
    lateinit var recordAnalyseMicManage: ExamSoundManager

    // region 布局组件
    private lateinit var rootV: RelativeLayout
    private lateinit var topTab: RelativeLayout
    private lateinit var btnBack: AppCompatImageView
    private lateinit var rlCenter: BaseRelativeLayout
    /**
     * Draws the live audio level; initAudioRecorder feeds it every chunk the recorder delivers.
     */
    private lateinit var waveView: WaveViewFFT

    // region 阶段测评组件
    lateinit var rlEvaluationLayout: BaseRelativeLayout
    /**
     * The three text views below stay empty until a socket_update_info message fills them in
     * handleSocketMessage.
     */
    lateinit var tvSubjectType: AppCompatTextView
    lateinit var tvSubjectName: AppCompatTextView
    lateinit var tvStudentName: AppCompatTextView
    lateinit var tvHintSing: AppCompatTextView
    lateinit var tvHintTop: AppCompatTextView
    lateinit var tvStopHint: AppCompatTextView
    lateinit var tvHintTesting: AppCompatTextView
    /**
     * Small status dot. updateStatusText replaces its background colour, and tapping it runs
     * checkSocketState again.
     */
    lateinit var vBall: View

    // endregion

    private val screenAdapter = ScreenAdapter.getInstance()
    private val textFactory = ViewFactory.instance
    /**
     * One map reused by every layout call in the build methods. Entries are only ever put, never
     * removed, so each later call receives every rule set for earlier views as well as its own
     * (for example, CENTER_VERTICAL from btnBack is still present when the title is laid out).
     */
    private val layoutRules = HashMap<Int, Int>()

    // endregion

    // region 通信相关
    private var gson = Gson()
    /**
     * Address handed to WebSocketManager.connect; it is an empty string when the intent has no
     * "socketIp" extra.
     */
    private var socketIp = ""
    /**
     * Mirrors the last value passed to setViewMode.
     */
    private var micState = 0//测试麦克风状态，0-测试，1-录音
    // endregion

    // region 录音相关
    /** 录音工具类 */
    lateinit var audioRecorderManager: AudioCaptureRecorder

    /**
     * Request code that onRequestPermissionsResult matches to recognise this permission request.
     */
    private val REQUEST_RECORD_AUDIO_PERMISSION = 200
    /**
     * All three are requested together. Only RECORD_AUDIO is checked beforehand, and only the
     * first grant result (RECORD_AUDIO, first in this array) decides whether recording starts.
     */
    private val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    // endregion

    override fun createContentView(): View {
        // Order matters: rootV must exist before both builders attach to it. layoutRules also
        // carries rules from buildTopTab into buildContentViews.
        rootV = ViewFactory.instance.createLayout(activityContext)
        buildTopTab()
        buildContentViews()
        return rootV
    }

    override fun initViews() {
        // Keeps the display awake while the phone acts as a microphone; onDestroy clears the flag
        // again.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Falls back to an empty string so socketIp is never null when connect is called.
        this.socketIp = this.intent.getStringExtra("socketIp") ?: ""
        // 订阅默认EventBus
        EventBus.getDefault().register(this)
    }

    /**
     * Runs after the views exist, since setViewMode and checkSocketState touch lateinit views.
     * initAudioRecorder must come before requestRecordPermission, because that call may start the
     * lateinit recorder immediately.
     */
    override fun initData() {
        recordAnalyseMicManage = ExamSoundManager(activityContext)
        recordAnalyseMicManage.setListener(object : ExamSoundManager.AnalysisListener {
            // Only statuses 100 and 101 produce a socket message; every other status is only
            // logged.
            override fun onStatus(status: Int, jsonResult: String) {
                Logger.error("录音状态：$status")
                // 100 means the upload analysis finished: the JSON result is forwarded as
                // socket_record_complete. The send happens on the callback's thread, and only the
                // dialog dismissal is posted to the UI thread.
                if (status == 100) {
                    //录音结束，获取结果
                    val customMsgModel = CustomMsgModel()
                    customMsgModel.msgType = CustomMsgModel.socket_record_complete
                    customMsgModel.msgData = jsonResult
                    WebSocketManager.getInstance().sendMessage(customMsgModel)
                    // Closes the loading dialog that onResult showed before the upload started.
                    runOnUiThread { loadingDialog.dismiss() }
                }else  if (status == 101) {
                    runOnUiThread {
                        val customMsgModel = CustomMsgModel()
                        customMsgModel.msgType = CustomMsgModel.socket_record_fail
                        customMsgModel.msgData = jsonResult
                        WebSocketManager.getInstance().sendMessage(customMsgModel)
                        loadingDialog.dismiss()
                    }
                }
            }

            // Scores, errors and keywords from the analysis are not used on this screen.
            override fun onScores(dblist: List<MusicSpeechRecognitionModel>) {
            }

            override fun onError(msg: String) {
            }

            override fun getKeyWords(): MutableList<MusicSoundModel>? {
                return null
            }
        })
        // 获取webSocket连接
        WebSocketManager.getInstance().connect(socketIp)
        // 初始化录音机
        initAudioRecorder()
        //开始动态申请权限
        requestRecordPermission()
        // Every session starts in microphone-test mode until the paired device sends
        // socket_update_info.
        setViewMode(0)
        //检查是否已经连接了
        checkSocketState()
    }

    override fun initListeners() {
        // Only btnBack has an effect in onClick; the other registered views fall through without
        // action.
        btnBack.setOnClickListener(this)
        tvHintTesting.setOnClickListener(this)
        tvHintSing.setOnClickListener(this)
        tvStopHint.setOnClickListener(this)
    }

    // region stateless 构建UI
    /**
     * 构建顶部Tab
     */
    private fun buildTopTab() {
        // Top bar, 96 height units tall. buildContentViews offsets its own background by the same
        // 96 so it starts below this bar.
        topTab = android.widget.RelativeLayout(activityContext)
        topTab.setBackgroundColor(0xFFFCFCFC.toInt())

        screenAdapter.setLayoutParamsByType(
            screenAdapter.getLayoutTypeRelative(),
            topTab,
            width = screenAdapter.getMatchParent(),
            height = screenAdapter.toHeightPx(96f),
            leftMargin = screenAdapter.getNoMargin(),
            topMargin = screenAdapter.getNoMargin()
        )
        // rootV must already exist here, which createContentView guarantees by creating it first.
        rootV.addView(topTab)

        //----返回键
        val size40 = screenAdapter.toMinPx(40f)
        btnBack = AppCompatImageView(activityContext)
        btnBack.scaleType = ImageView.ScaleType.FIT_CENTER
        // Set in the shared map before btnBack is laid out, and it stays there for every later
        // view.
        layoutRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        screenAdapter.setRelativeLayoutParamsWithRules(
            btnBack,
            width = size40,
            height = size40,
            leftMargin = screenAdapter.toWidthPx(32f),
            topMargin = screenAdapter.getNoMargin(),
            rightMargin = screenAdapter.getNoMargin(),
            bottomMargin = screenAdapter.getNoMargin(),
            rules = layoutRules
        )
        btnBack.setImageResource(R.drawable.ic_left_arrow)
        topTab.addView(btnBack)

        // 标题
        val tvTitle = textFactory.createSingleLineTextView(
            context = activityContext,
            color = 0xFF131523.toInt(),
            fontSizePx = screenAdapter.toWidthPxNoRefresh(36f),
            ellipsize = android.text.TextUtils.TruncateAt.END
        )
        tvTitle.text = "阶段测评"
        // Added to the same map, so the title is laid out with both CENTER_VERTICAL and
        // CENTER_IN_PARENT present.
        layoutRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        screenAdapter.setRelativeRules(
            tvTitle,
            width = screenAdapter.getWrapContent(),
            height = screenAdapter.getWrapContent(),
            rules = layoutRules
        )
        topTab.addView(tvTitle)
    }


    /**
     * 构建内容视图
     */
    private fun buildContentViews() {

        // 麦克风框 ic_mic_bg
        val rlMicBg = BaseRelativeLayout(activityContext)
        // Background panel filling the screen below the 96-unit top bar. The content card, the
        // title row and the evaluate image are all placed inside it.
        layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        rlMicBg.setBackgroundResource(R.drawable.ic_mic_bg)
        screenAdapter.setRelativeLayoutParamsWithRules(
            rlMicBg,
            width = screenAdapter.getMatchParent(),
            height = screenAdapter.getMatchParent(),
            leftMargin = screenAdapter.getNoMargin(),
            topMargin = screenAdapter.toHeightPx(96f),
            rightMargin = screenAdapter.getNoMargin(),
            bottomMargin = screenAdapter.getNoMargin(),
            rules = layoutRules
        )
        rootV.addView(rlMicBg)

        //----------阶段测评---------
        val margin32 = screenAdapter.toWidthPx(32f)
        //左侧立正文字
        val lineContentStartSence = BaseLinearLayout(activityContext)
        lineContentStartSence.setHorizontal()
        lineContentStartSence.setGravity(android.view.Gravity.CENTER_VERTICAL)
        screenAdapter.setRelativeLayoutParamsWithRules(
            lineContentStartSence,
            width = screenAdapter.getWrapContent(),
            height = screenAdapter.getWrapContent(),
            leftMargin = margin32,
            topMargin = screenAdapter.toHeightPx(63f),
            rightMargin = screenAdapter.getNoMargin(),
            bottomMargin = screenAdapter.getNoMargin(),
            rules = layoutRules
        )
        rlMicBg.addView(lineContentStartSence)

        // A height-based size is used for both width and height, which keeps the icon square
        // whatever the width scaling is.
        val height65 = screenAdapter.toHeightPx(65f)
        val ivUp = AppCompatImageView(activityContext)
        ivUp.scaleType = ImageView.ScaleType.FIT_CENTER
        screenAdapter.setLinearLayoutParams(
            ivUp,
            width = height65,
            height = height65,
            leftMargin = screenAdapter.getNoMargin(),
            topMargin = screenAdapter.getNoMargin(),
            rightMargin = screenAdapter.toWidthPx(12f),
            bottomMargin = screenAdapter.getNoMargin()
        )
        ivUp.setImageResource(R.drawable.ic_mic_up)
        lineContentStartSence.addView(ivUp)

        val tvStartContent = textFactory.createSingleLineTextView(
            context = activityContext,
            color = 0xFF333752.toInt(),
            fontSizePx = screenAdapter.toWidthPxNoRefresh(64f),
            ellipsize = android.text.TextUtils.TruncateAt.END
        )
        tvStartContent.text = "阶段测评"
        layoutRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        screenAdapter.setRelativeRules(
            tvStartContent,
            width = screenAdapter.getWrapContent(),
            height = screenAdapter.getWrapContent(),
            rules = layoutRules
        )
        lineContentStartSence.addView(tvStartContent)

        //右侧立正文字
        val width267 = screenAdapter.toWidthPx(267f)
        val height189 = screenAdapter.toHeightPx(189f)
        val ivEvaluate = AppCompatImageView(activityContext)
        ivEvaluate.scaleType = ImageView.ScaleType.FIT_CENTER
        // Pins the evaluate image to the right edge, mirroring the 32-unit left margin of the
        // title row.
        layoutRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        screenAdapter.setRelativeLayoutParamsWithRules(
            ivEvaluate,
            width = width267,
            height = height189,
            leftMargin = screenAdapter.getNoMargin(),
            topMargin = screenAdapter.getNoMargin(),
            rightMargin = margin32,
            bottomMargin = screenAdapter.getNoMargin(),
            rules = layoutRules
        )
        ivEvaluate.setImageResource(R.drawable.ic_mic_evaluate)
        rlMicBg.addView(ivEvaluate)


        //--------内容区域
        rlCenter = BaseRelativeLayout(activityContext)
        layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        screenAdapter.setRelativeLayoutParamsWithRules(
            rlCenter,
            width = screenAdapter.getMatchParent(),
            height = screenAdapter.getMatchParent(),
            leftMargin = margin32,
            topMargin = screenAdapter.toHeightPx(166f),
            rightMargin = margin32,
            bottomMargin = margin32,
            rules = layoutRules
        )
        screenAdapter.setCornerBackground(
            rlCenter,
            0xFFFFFFFF,
            screenAdapter.toWidthPxNoRefresh(14f),
            isCircular = false
        )
        rlMicBg.addView(rlCenter)
        // The corner radius of 10 is half of the 20-unit side.
        val sizeVball = screenAdapter.toWidthPx(20f)
        vBall = View(activityContext)
        screenAdapter.setRelativeRules(
            vBall, sizeVball, sizeVball, layoutRules
        )
        // Initial colour is passed as an Int widened to Long, the same way updateStatusText passes
        // its colours.
        screenAdapter.setCornerBackground(
            vBall,
            0xFFFFFF00.toInt().toLong(),
            screenAdapter.toWidthPxNoRefresh(10f),
            isCircular = false
        )
        rlCenter.addView(vBall)
        // 点击圆点重新检查连接状态
        vBall.setOnClickListener(View.OnClickListener { checkSocketState() })
        //正在使用您的手机。。。
        tvHintTop = textFactory.createSingleLineTextView(
            context = activityContext,
            color = 0xFF131523.toInt(),
            fontSizePx = screenAdapter.toWidthPxNoRefresh(30f),
            ellipsize = android.text.TextUtils.TruncateAt.END
        )
        // Vertical positions inside rlCenter, in card units: this hint at 68, stop hint at 141,
        // microphone at 221, wave at 443, testing hint at 611, evaluation block at 608 to 894, and
        // sing hint at 927.
        tvHintTop.text = "正在使用手机麦克风连接一体机进行测评"
        layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        screenAdapter.setRelativeLayoutParamsWithRules(
            tvHintTop,
            width = screenAdapter.getWrapContent(),
            height = screenAdapter.getWrapContent(),
            leftMargin = screenAdapter.getNoMargin(),
            topMargin = screenAdapter.toHeightPx(68f),
            rightMargin = screenAdapter.getNoMargin(),
            bottomMargin = screenAdapter.getNoMargin(),
            rules = layoutRules
        )
        rlCenter.addView(tvHintTop)
        //测试时手机请停留。。。
        tvStopHint = textFactory.createSingleLineTextView(
            context = activityContext,
            color = 0xFF7E84A3.toInt(),
            fontSizePx = screenAdapter.toWidthPxNoRefresh(28f),
            ellipsize = android.text.TextUtils.TruncateAt.END
        )
        // Hidden in test mode; setViewMode shows it only in recording mode.
        tvStopHint.text = "测试时手机请停留在本页"
        layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        screenAdapter.setRelativeLayoutParamsWithRules(
            tvStopHint,
            width = screenAdapter.getWrapContent(),
            height = screenAdapter.getWrapContent(),
            leftMargin = screenAdapter.getNoMargin(),
            topMargin = screenAdapter.toHeightPx(141f),
            rightMargin = screenAdapter.getNoMargin(),
            bottomMargin = screenAdapter.getNoMargin(),
            rules = layoutRules
        )
        rlCenter.addView(tvStopHint)
        //麦克风
        val height180 = screenAdapter.toHeightPx(180f)
        val ivBlueMic = AppCompatImageView(activityContext)
        ivBlueMic.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        screenAdapter.setRelativeLayoutParamsWithRules(
            ivBlueMic,
            width = height180,
            height = height180,
            leftMargin = screenAdapter.getNoMargin(),
            topMargin = screenAdapter.toHeightPx(221f),
            rightMargin = screenAdapter.getNoMargin(),
            bottomMargin = screenAdapter.getNoMargin(),
            rules = layoutRules
        )
        ivBlueMic.setImageResource(R.drawable.ic_mic_blue)
        // Tapping the microphone icon sends this phone's details to the paired device (see
        // sendPhoneInfo).
        rlCenter.addView(ivBlueMic)

        // 音波
        waveView = WaveViewFFT(activityContext)
        layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        screenAdapter.setRelativeLayoutParamsWithRules(
            waveView,
            width = screenAdapter.toWidthPx(460f),
            height = screenAdapter.toHeightPx(124f),
            leftMargin = screenAdapter.getNoMargin(),
            topMargin = screenAdapter.toHeightPx(443f),
            rightMargin = screenAdapter.getNoMargin(),
            bottomMargin = screenAdapter.getNoMargin(),
            rules = layoutRules
        )
        // Sits between the microphone icon and the hint area, so it stays visible in both view
        // modes.
        rlCenter.addView(waveView)

        //正在测试麦克风。。。
        tvHintTesting = textFactory.createSingleLineTextView(
            context = activityContext,
            color = 0xFFFF890E.toInt(),
            fontSizePx = screenAdapter.toWidthPxNoRefresh(30f),
            ellipsize = android.text.TextUtils.TruncateAt.END
        )
        // Occupies nearly the same spot as rlEvaluationLayout (611 versus 608), so setViewMode
        // always shows exactly one of the two.
        tvHintTesting.text = "正在进行麦克风检测…"
        layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        screenAdapter.setRelativeLayoutParamsWithRules(
            tvHintTesting,
            width = screenAdapter.getWrapContent(),
            height = screenAdapter.getWrapContent(),
            leftMargin = screenAdapter.getNoMargin(),
            topMargin = screenAdapter.toHeightPx(611f),
            rightMargin = screenAdapter.getNoMargin(),
            bottomMargin = screenAdapter.getNoMargin(),
            rules = layoutRules
        )
        // The evaluation block is built after this point, so it is added to rlCenter after the
        // testing hint.
        rlCenter.addView(tvHintTesting)

        //--------阶段测评区域
        buildEvaluationLayout()

        //----请学员对着手机唱谱
        tvHintSing = textFactory.createSingleLineTextView(
            context = activityContext,
            color = 0xFFFF890E.toInt(),
            fontSizePx = screenAdapter.toWidthPxNoRefresh(28f),
            ellipsize = android.text.TextUtils.TruncateAt.END
        )
        // Placed at 927, just below the evaluation block that ends at 608 + 286 = 894.
        tvHintSing.text = "请学员对着手机唱谱"
        layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        screenAdapter.setRelativeLayoutParamsWithRules(
            tvHintSing,
            width = screenAdapter.getWrapContent(),
            height = screenAdapter.getWrapContent(),
            leftMargin = screenAdapter.getNoMargin(),
            topMargin = screenAdapter.toHeightPx(927f),
            rightMargin = screenAdapter.getNoMargin(),
            bottomMargin = screenAdapter.getNoMargin(),
            rules = layoutRules
        )
        rlCenter.addView(tvHintSing)


        // 点击麦克风图标发送手机信息
        ivBlueMic.setOnClickListener(View.OnClickListener { sendPhoneInfo() })
    }


    /**
     * 构建阶段测评布局
     */
    private fun buildEvaluationLayout() {

        // Container for the piece title, score description and student name. It is hidden until
        // setViewMode switches to recording mode.
        val margin73 = screenAdapter.toWidthPx(73f)
        rlEvaluationLayout = BaseRelativeLayout(activityContext)
        layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        screenAdapter.setRelativeLayoutParamsWithRules(
            rlEvaluationLayout,
            width = screenAdapter.getMatchParent(),
            height = screenAdapter.toHeightPx(286f),
            leftMargin = margin73,
            topMargin = screenAdapter.toHeightPx(608f),
            rightMargin = margin73,
            bottomMargin = screenAdapter.getNoMargin(),
            rules = layoutRules
        )
        rlCenter.addView(rlEvaluationLayout)

        // Offset 7 units down inside its parent. rlName is added afterwards, so it draws on top of
        // this box.
        val rlSongContent = BaseRelativeLayout(activityContext)
        screenAdapter.setRelativeLayoutParamsWithRules(
            rlSongContent,
            width = screenAdapter.getMatchParent(),
            height = screenAdapter.getMatchParent(),
            leftMargin = screenAdapter.getNoMargin(),
            topMargin = screenAdapter.toHeightPx(7f),
            rightMargin = screenAdapter.getNoMargin(),
            bottomMargin = screenAdapter.getNoMargin(),
            rules = layoutRules
        )
        screenAdapter.setCustomBackgroundUniform(
            rlSongContent,
            fillColor = 0xFFFFFAF0,
            strokeColor = 0xFFFFA26D.toInt(),
            radius = screenAdapter.toWidthPxNoRefresh(8f),
            lineSize = screenAdapter.toWidthPxNoRefresh(1f),
            isCircular = false
        )
        rlEvaluationLayout.addView(rlSongContent)

        //1，曲名
        tvSubjectType = textFactory.createTextView(
            context = activityContext,
            color = 0xFF131523.toInt(),
            fontSizePx = screenAdapter.toWidthPxNoRefresh(32f),
            maxLines = 2,
            ellipsize = android.text.TextUtils.TruncateAt.END
        )
        // Empty until the first socket_update_info message arrives.
        tvSubjectType.text = ""//第1节 永恒的爱（二）
        layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        screenAdapter.setRelativeLayoutParamsWithRules(
            tvSubjectType,
            width = screenAdapter.getWrapContent(),
            height = screenAdapter.getWrapContent(),
            leftMargin = screenAdapter.getNoMargin(),
            topMargin = screenAdapter.toHeightPx(79f),
            rightMargin = screenAdapter.getNoMargin(),
            bottomMargin = screenAdapter.getNoMargin(),
            rules = layoutRules
        )
        rlSongContent.addView(tvSubjectType)
        //2，曲谱
        tvSubjectName = textFactory.createTextView(
            context = activityContext,
            color = 0xFF5A607F.toInt(),
            fontSizePx = screenAdapter.toWidthPxNoRefresh(28f),
            maxLines = 3,
            ellipsize = android.text.TextUtils.TruncateAt.END
        )
        tvSubjectName.text = ""//1=<b>E</b>，4/4
        layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        screenAdapter.setRelativeLayoutParamsWithRules(
            tvSubjectName,
            width = screenAdapter.getWrapContent(),
            height = screenAdapter.getWrapContent(),
            leftMargin = screenAdapter.getNoMargin(),
            topMargin = screenAdapter.toHeightPx(139f),
            rightMargin = screenAdapter.getNoMargin(),
            bottomMargin = screenAdapter.getNoMargin(),
            rules = layoutRules
        )
        rlSongContent.addView(tvSubjectName)
        //3，学生
        val rlName = BaseRelativeLayout(activityContext)
        rlName.setBackgroundResource(R.drawable.ic_name_bg)
        layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        val width240 = screenAdapter.toWidthPx(240f)
        val height56 = screenAdapter.toHeightPx(56f)
        // Uses the shorter setRelativeRules form, so no margins are set here, only the size and
        // the rules in the shared map.
        screenAdapter.setRelativeRules(rlName, width240, height56, layoutRules)
        rlEvaluationLayout.addView(rlName)

        tvStudentName = textFactory.createSingleLineTextView(
            context = activityContext,
            color = 0xFFFFFFFF.toInt(),
            fontSizePx = screenAdapter.toWidthPxNoRefresh(28f),
            ellipsize = android.text.TextUtils.TruncateAt.END
        )
        tvStudentName.text = ""
        layoutRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        screenAdapter.setRelativeRules(
            tvStudentName,
            width = screenAdapter.getWrapContent(),
            height = screenAdapter.getWrapContent(),
            rules = layoutRules
        )
        // Filled from studentName by socket_update_info.
        rlName.addView(tvStudentName)
    }

    /**
     * Sends this phone's WebSocket URL from DeviceInfo plus its device name as
     * socket_send_phone_info. It runs when the microphone icon is tapped or when the paired device
     * asks with socket_get_phone.
     */
    private fun sendPhoneInfo() {
        val url = DeviceInfo.getWebSocketUrl(activityContext)
        val customMsgModel = CustomMsgModel()
        customMsgModel.msgType = CustomMsgModel.socket_send_phone_info
        customMsgModel.msgData = url
        customMsgModel.phoneName = DeviceInfo.getDeviceName()
        WebSocketManager.getInstance().sendMessage(customMsgModel)
    }


    /**
     *根据状态更改UI
     * 1-连接成功，2-连接断开，3-连接异常
     *
     * @param state 状态码
     */
    private fun updateStatusText(state: Int) {
        // State 1 paints the dot green and restores the normal hints. States 2 and 3 paint it
        // orange or red and put the same warning in both hints. Any other value leaves the texts
        // unchanged and passes colour 0.
        val color: Int
        when (state) {
            1 -> {
                color = 0xFF32BF53.toInt()
                tvHintTesting.text = "正在进行麦克风检测…"
                tvHintSing.text = "请学员对着手机唱谱"
            }

            2 -> {
                color = 0xFFFF890E.toInt()
                tvHintTesting.text = "连接已断开，点击重连一体机"
                tvHintSing.text = "连接已断开，点击重连一体机"
            }

            3 -> {
                color = 0xFFE8493E.toInt()
                tvHintTesting.text = "连接一体机设备异常…请重连"
                tvHintSing.text = "连接一体机设备异常…请重连"
            }

            else -> {
                color = 0
            }
        }
        // 替换圆点的颜色
        screenAdapter.setCornerBackground(
            vBall,
            color.toLong(),
            screenAdapter.toWidthPxNoRefresh(10f),
            isCircular = false
        )
    }

    /**
     * 关闭当前页面
     */
    private fun exitActivity(code: Int) {
        // Finishing triggers onDestroy, which closes the socket client and unregisters from
        // EventBus.
        finish()
    }


    /**
     * 检查webSocket连接状态，1：已连接，2：连接断开
     */
    private fun checkSocketState() {
        // A synchronous flag read from the shared WebSocketManager: true maps to state 1, and
        // false maps to state 2.
        val connect = WebSocketManager.getInstance().isServiceConnected
        Logger.error("checkWebSocketState当前连接状态：" + connect)
        if (connect) {
            updateStatusText(1)
        } else {
            updateStatusText(2)
        }
    }

    /**
     * 初始化录音机
     */
    private fun initAudioRecorder() {
        // The recorder reports through this callback. Chunks feed the wave view, a finished file
        // is uploaded for analysis, and errors are shown as a toast.
        audioRecorderManager = AudioCaptureRecorder(activityContext)
        audioRecorderManager.setListener(object : RecordCallback {
            override fun onStart() {}
            override fun onAudioData(data: ByteArray, length: Int, decibels: Double) {
                // The decibel value is ignored; only the raw bytes and their length reach the wave
                // view.
                waveView.processSamples(data, length)
            }

            override fun onResult(fileName: String?, length: Int) {
                Logger.info("地址$fileName")
                // Shows the loading dialog while the upload runs; the ExamSoundManager listener
                // dismisses it on status 100 or 101.
                runOnUiThread { loadingDialog.show() }
                // Uploads the recorded file; the result comes back through the listener set in
                // initData.
                recordAnalyseMicManage.upload(fileName, false)
            }

            override fun error(msg: String?) {
                // Toasts are posted to the UI thread because this callback may arrive on another
                // thread.
                runOnUiThread {
                    ToastUtil.showWarningTip("录音：$msg")
                }
                Logger.error("录音异常$msg")
            }
        })
    }

    /**
     * 开始录音权限申请
     */
    private fun requestRecordPermission() {
        //先判断有没有权限 ，没有就在这里进行权限的申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only RECORD_AUDIO is checked. If it is missing, all three permissions are requested
            // and recording waits for onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(
                    activityContext,
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // 没有获得授权，申请授权
                ActivityCompat.requestPermissions(
                    activityContext!!,
                    permissions,
                    REQUEST_RECORD_AUDIO_PERMISSION
                )
            } else {
                // 有权限，开启录音组件
                audioRecorderManager.startRecording()
            }
        } else {
            // 版本低于Android 6.0，无需动态申请权限，直接进入录音
            audioRecorderManager.startRecording()
        }
    }

    /**
     * 处理一体机发送给本机的信息
     */
    private fun handleSocketMessage(message: WebSocketMessageModel) {
        // Dispatches commands from the paired device. Types not listed here are ignored.
        when (message.msgType) {
            CustomMsgModel.socket_update_info -> {
                //更新到列表信息
                setViewMode(1)
                val model: CustomMsgModel = message.customMsgModel
                tvSubjectType.text = model.subjectTitle
                tvSubjectName.text = model.subjectName
                tvStudentName.text = model.studentName
                Logger.error("fromJson:$model")
            }

            CustomMsgModel.socket_test_mic -> {
                setViewMode(0)
            }

            CustomMsgModel.socket_start_record -> {
                // The start time sent by the device minus messDsTime gives the remaining wait. For
                // example, intData 3000 and messDsTime 800 give a 2200 ms delay before state 1 is
                // set. A missing intData counts as 0, so recording starts at once.
                val time = message.customMsgModel?.intData ?: 0
                val time2 = message.messDsTime
                val delayed = time - time2
                if (delayed > 0) {
                    // postDelayed on the root view runs the state change on the main thread after
                    // the remaining delay.
                    rootV.postDelayed({ audioRecorderManager.state = 1 }, delayed)
                } else {
                    audioRecorderManager.state = 1
                }
                Logger.error("收到开始录音的指令-前置--前置时间" + time + "损耗时间" + time2 + "最终延时" + delayed)
            }

            CustomMsgModel.socket_end_record -> {
                // End and stop map to different recorder states (3 and 4). Their handling is left
                // to AudioCaptureRecorder.
                audioRecorderManager.state = 3
            }

            CustomMsgModel.socket_stop_record -> {
                audioRecorderManager.state = 4
            }

            CustomMsgModel.socket_get_phone -> {
                sendPhoneInfo()
            }
        }
    }

    /**
     * 显示测试状态
     * @param show 0-测试，1-录音
     */
    private fun setViewMode(show: Int) {
        // 0 shows only the testing hint. Any other value hides it and shows the stop hint, sing
        // hint and evaluation block.
        micState = show
        if (show == 0) {
            tvStopHint.visibility = View.GONE
            tvHintSing.visibility = View.GONE
            rlEvaluationLayout.visibility = View.GONE

            tvHintTesting.visibility = View.VISIBLE
        } else {
            tvStopHint.visibility = View.VISIBLE
            tvHintSing.visibility = View.VISIBLE
            rlEvaluationLayout.visibility = View.VISIBLE

            tvHintTesting.visibility = View.GONE
        }
    }

    /**
     * Recording starts only if the first result, RECORD_AUDIO, was granted. A denial or an empty
     * result leaves the recorder idle, with no message.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户已授权，开启录音组件
                audioRecorderManager.startRecording()
            }
        }
    }


    // region 生命周期

    override fun onClick(view: View?) {
        // Only the back button acts; tapping it finishes the activity.
        when (view) {
            tvHintTesting, tvHintSing -> {
            }

            btnBack -> {
                finish()
            }
        }
    }

    /**
     * Closes the shared socket client and unregisters the EventBus subscription made in initViews,
     * so no events reach a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        WebSocketManager.getInstance().closeClient()
        EventBus.getDefault().unregister(this)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    /**
     * Delivered on the main thread, so the UI can be updated directly. A disconnect (1001) or an
     * error (1003) updates the dot and then finishes the activity. 1002 carries a command for
     * handleSocketMessage, and 1004 only shows the text of a send result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SocketMessageBean) {
        if (event.type == SocketMessageBean.MSG_CODE_1000) {
            //webSocket链接成功了
            ToastUtil.showShort("连接成功了")
            updateStatusText(1)
        } else if (event.type == SocketMessageBean.MSG_CODE_1001) {
            //webSocket链接断开了
            ToastUtil.showShort("连接断开了")
            updateStatusText(2)
            exitActivity(2)

        } else if (event.type == SocketMessageBean.MSG_CODE_1003) {
            //webSocket链接异常了
            ToastUtil.showShort("连接异常了:" + event.text)
            updateStatusText(3)
            exitActivity(3)

        } else if (event.type == SocketMessageBean.MSG_CODE_1002) {
            //收到一条数据-客户端发送来的信息
            val socketMessageModel = event.model
            Logger.error("收到一条消息类型" + socketMessageModel.msgType)
            handleSocketMessage(socketMessageModel)
        } else if (event.type == SocketMessageBean.MSG_CODE_1004) {
            //发送一条消息结果
            ToastUtil.showShort("" + event.text)
        }
    }


    override fun onResume() {
        super.onResume()
    }


    override fun onPause() {
        super.onPause()
        // Recording stops whenever the activity is paused.
        audioRecorderManager.stopRecording()
    }


    override fun onRestart() {
        super.onRestart()
        // Recording resumes only in onRestart, which runs after onStop. A pause that never reaches
        // onStop leaves recording stopped when the activity returns.
        audioRecorderManager.startRecording()
    }

    /**
     * Returns 0; the view tree comes from createContentView.
     */
    override val layoutId: Int
        get() = 0
    // endregion

}
