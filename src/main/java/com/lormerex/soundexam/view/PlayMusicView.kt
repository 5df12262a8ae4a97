/*
 * Builds a rhythm-exam panel in code. It has a rounded score area that holds GpContentView, a
 * drum-volume indicator and a title, plus a metronome switch, a start button, a page indicator and
 * a large countdown digit. A start press is accepted only once data has loaded and a drum is
 * connected. It clears earlier knocks and runs an AudioTrackManager count-in whose progress drives
 * the digit. When the count-in ends it starts the score and stamps the start time. Knocks then
 * arrive through onKnock and are stored as time-offset beans, which submitResult serializes with
 * Gson and posts through ApiRequests.
 */
package com.lormerex.soundexam.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.android.volley.VolleyError
import com.lormerex.soundexam.ApiRequests
import com.lormerex.soundexam.R
import com.lormerex.soundexam.SoundTaskModel
import com.lormerex.soundexam.bean.EaxmListModel
import com.lormerex.soundexam.custom.LoadingOverlay
import com.lormerex.soundexam.gp.AudioTrackListener
import com.lormerex.soundexam.gp.AudioTrackManager
import com.lormerex.soundexam.gp.GenPuKnockBean
import com.lormerex.soundexam.gp.GpExamBean
import com.lormerex.soundexam.util.CommonUtils
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.ToastUtil
import com.lormerex.soundexam.util.ViewLayoutHelper
import com.google.gson.Gson

/**
 * The only constructor takes an AppCompatActivity, so this view cannot be inflated from XML and
 * must be built in code.
 */
@SuppressLint("ViewConstructor")
class PlayMusicView(mContext: AppCompatActivity) : RelativeLayout(mContext) {

    private val activity: AppCompatActivity = mContext
    /**
     * Shown by submitResult and dismissed in each of its success, empty-response and error
     * callbacks.
     */
    private val loadingDialog = LoadingOverlay(mContext)
    /**
     * Stays null until setCommonListener is called; every use goes through ?., so events raised
     * before that are silently dropped.
     */
    private var commonListener: SingRhythmAct.RecordCallback? = null

    private val layoutHelper = ViewLayoutHelper.getInstance()
    private var examBean: GpExamBean? = null
    /**
     * Tracks only the metronome switch state, which the switch click handler flips and mirrors
     * into gpContent mute/unmute.
     */
    private var jiePaiEnabled: Boolean
    /**
     * Starts true; startPlayback, onProgress and onPlayStarted act on it, and only onPlayStarted
     * sets it to false, after which nothing in this class sets it back.
     */
    private var soundOn: Boolean
    /**
     * Wall-clock milliseconds at which the count-in ended; 0 means knocks are not being recorded.
     */
    private var lastKnockTime: Long = 0
    /**
     * Filled by initGpView with the scaled score-area size (not the measured size) and passed to
     * loadExam in setGenPuInfo.
     */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    /**
     * Number of pictures in the loaded exam; 0 before setGenPuInfo and after resetPlayer, which
     * setShowPageInfo renders as "0/0".
     */
    private var pageCount: Int = 0
    /**
     * Flipped by the start button, and cleared by onPlayFinished and resetPlayer.
     */
    private var playing: Boolean = false
    /**
     * Set to true only by gpContent's onPlayCleared callback and back to false by resetPlayer; the
     * start button refuses to play while it is false.
     */
    private var dataLoaded: Boolean = false

    /**
     * Updated only through setDrumState; the start button refuses to play while it is false.
     */
    private var drumConnected = false

    private lateinit var gpContent: GpContentView  // 乐谱显示内容
    private lateinit var drumVoice: DrumVolumeView // 电鼓音量动画

    private lateinit var tvTitle: AppCompatTextView     // 题目文本
    private lateinit var llJiePai: LinearLayout         // 节拍器视图
    private lateinit var ivJiePai: AppCompatImageView   // 节拍器是否开启
    private lateinit var btnPlay: AppCompatTextView     // 播放按钮
    private lateinit var tvPreNum: AppCompatTextView    // 倒数时的数字显示
    private lateinit var llPageNum: LinearLayout        // 页码布局
    private lateinit var ivPre: AppCompatImageView      // 上一页
    private lateinit var tvPage: AppCompatTextView      // 页码文本
    private lateinit var ivNext: AppCompatImageView     // 下一页

    /**
     * One entry per accepted knock, in arrival order; cleared on each new start and on
     * resetPlayer, and serialized by getKnockResultJson.
     */
    private lateinit var stuKnockResult: MutableList<GenPuKnockBean>


    init {
        // initViews runs before the assignments below; the click handlers it registers read
        // jiePaiEnabled, soundOn and stuKnockResult only when a click arrives, after this block
        // has finished.
        initViews()   // 初始化视图

        jiePaiEnabled = true
        stuKnockResult = ArrayList()
        soundOn = true
    }

    /**
     * 初始化控件（节拍器、播放按钮、页码等）
     */
    private fun initControls() {
        // 布局规则在各控件间累加使用
        val rules = hashMapOf<Int, Int>(
            RelativeLayout.ALIGN_PARENT_LEFT to RelativeLayout.TRUE,
            RelativeLayout.ALIGN_PARENT_START to RelativeLayout.TRUE,
            RelativeLayout.ALIGN_PARENT_BOTTOM to RelativeLayout.TRUE,
        )
        // 左下角节拍器切换
        llJiePai = LinearLayout(context)
        layoutHelper.applyRelativeLayoutWithRules(
            llJiePai,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.scaleWidth(54f),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.scaleHeight(62f),
            rules
        )
        llJiePai.orientation = LinearLayout.HORIZONTAL
        llJiePai.gravity = Gravity.CENTER_VERTICAL
        addView(llJiePai)

        val tvJiePai = AppCompatTextView(activity)
        layoutHelper.applyLinearLayoutMargins(
            tvJiePai,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin
        )
        tvJiePai.setTextColor(0xFF131523.toInt())
        tvJiePai.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleTextSize(28f))
        llJiePai.addView(tvJiePai)
        tvJiePai.text = "节拍器"

        val switchStart = layoutHelper.scaleWidth(17f)
        ivJiePai = AppCompatImageView(activity)
        layoutHelper.applyLinearLayoutMargins(
            ivJiePai,
            layoutHelper.scaleHeight(45f),
            layoutHelper.scaleHeight(79f),
            switchStart,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin
        )
        // 节拍器图标
        ivJiePai.setImageResource(R.drawable.ic_switch_selected)  // 节拍器开启
        llJiePai.addView(ivJiePai)

        /* 中间开始按钮 */
        btnPlay = AppCompatTextView(activity)
        // Because the map is shared, btnPlay receives the left, start and bottom alignment already
        // in it, together with CENTER_HORIZONTAL.
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(
            btnPlay,
            layoutHelper.scaleWidth(286f),
            layoutHelper.scaleHeight(88f),
            layoutHelper.noMargin,
            layoutHelper.scaleHeight(952f),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            rules
        )
        btnPlay.background = GradientDrawable().apply {
            setColor(0xFF4A90E2.toInt())
            cornerRadius = layoutHelper.scaleTextSize(44f)
        }
        btnPlay.setTextColor(0xFFFFFFFF.toInt())
        btnPlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleTextSize(34f))
        btnPlay.gravity = Gravity.CENTER
        addView(btnPlay)
        btnPlay.text = "开始唱谱"

        /* 页码切换 */
        val bg1 = GradientDrawable().apply {
            setColor(0xFFFFFFFF.toInt())
            cornerRadius = layoutHelper.scaleTextSize(30f)
        }
        val shortIcon = layoutHelper.scaleHeight(24f)
        val longIcon = layoutHelper.scaleWidth(24f)
        // At this call the map holds left and right, start and end, top and bottom, and
        // CENTER_HORIZONTAL all together, and every entry is passed for llPageNum.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_TOP] = RelativeLayout.TRUE
        llPageNum = LinearLayout(context)
        layoutHelper.applyRelativeLayoutWithRules(
            llPageNum,
            layoutHelper.scaleWidth(180f),
            layoutHelper.scaleHeight(60f),
            layoutHelper.noMargin,
            layoutHelper.scaleHeight(45f),
            layoutHelper.scaleWidth(142f),
            layoutHelper.noMargin,
            rules
        )
        llPageNum.orientation = LinearLayout.HORIZONTAL
        llPageNum.gravity = Gravity.CENTER
        addView(llPageNum)
        llPageNum.background = bg1
        // Same elevation as the score area (gpLayout.z = 6), so the pager is drawn at the score's
        // level instead of under it.
        llPageNum.z = 6F

        ivPre = AppCompatImageView(activity)
        layoutHelper.applyLinearLayoutMargins(
            ivPre,
            shortIcon,
            shortIcon,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            longIcon,
            layoutHelper.noMargin
        )
        ivPre.setImageResource(R.drawable.se_page_pre) // 图片
        ivPre.scaleType = ImageView.ScaleType.FIT_CENTER
        llPageNum.addView(ivPre)

        tvPage = AppCompatTextView(activity)
        layoutHelper.applyLinearLayoutMargins(
            tvPage,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin
        )
        tvPage.setTextColor(0xFF5A607F.toInt())
        tvPage.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleTextSize(28f))
        llPageNum.addView(tvPage)
        tvPage.text = "0/0"

        ivNext = AppCompatImageView(activity)
        layoutHelper.applyLinearLayoutMargins(
            ivNext,
            shortIcon,
            shortIcon,
            longIcon,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin
        )
        ivNext.setImageResource(R.drawable.se_page_next) // 图片
        ivNext.scaleType = ImageView.ScaleType.FIT_CENTER
        llPageNum.addView(ivNext)

        /* 中心区域倒数数字文本 */
        tvPreNum = AppCompatTextView(activity)
        // These keys are already present with TRUE, so tvPreNum receives the whole accumulated
        // rule set unchanged.
        rules[RelativeLayout.ALIGN_PARENT_TOP] = RelativeLayout.TRUE
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(
            tvPreNum,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.noMargin,
            layoutHelper.scaleHeight(351f),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            rules
        )
        tvPreNum.setTextColor(0xFFE8493E.toInt())
        tvPreNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleTextSize(220f))
        tvPreNum.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
        // Elevation 9 is above the score area and the pager (both 6), so the countdown digit is
        // drawn on top of the score.
        tvPreNum.z = 9F
        addView(tvPreNum)
        tvPreNum.text = ""
    }

    /**
     * 初始化各种交互的监听事件
     */
    private fun setupListeners() {
        // Tapping the drum indicator asks the host, through commonListener, to show its drum
        // dialog.
        drumVoice.setListener(object : DrumVolumeView.OnPhoneClickListener {
            override fun onPhoneClick() {
                if (CommonUtils.isRapidClick(500)) return
                commonListener?.showDrumDialog()
            }
        })
        // 节拍器
        llJiePai.setOnClickListener {
            if (CommonUtils.isRapidClick(500)) return@setOnClickListener
            // This switch and the soundOn handling in startPlayback and onPlayStarted both act on
            // the same gpContent mute state.
            if (jiePaiEnabled) {
                jiePaiEnabled = false
                ivJiePai.setImageResource(R.drawable.ic_switch_normal)
                gpContent.mute()
            } else {
                jiePaiEnabled = true
                ivJiePai.setImageResource(R.drawable.ic_switch_selected)
                gpContent.unmute()
            }
        }
        // 开始按钮
        btnPlay.setOnClickListener {
            if (CommonUtils.isRapidClick(500)) return@setOnClickListener
            // The checks run in order (data loaded, then drum connected), and each failure shows
            // its toast without changing playing.
            if (!dataLoaded) {
                ToastUtil.showWarningTip("数据还加载完成")
                return@setOnClickListener
            }
            if (!drumConnected) {
                ToastUtil.showFailTip("未检测到电鼓连接")
                return@setOnClickListener
            }
            // playing is flipped before branching, so a press while playing falls into the stop
            // branch and a press while stopped starts a new take.
            playing = !playing
            if (playing) {
                if (stuKnockResult.isNotEmpty()) {
                    stuKnockResult.clear()
                }
                // Resetting to 0 makes onKnock drop all input until onOverType stamps the end of
                // the count-in.
                lastKnockTime = 0
                activity.runOnUiThread {
                    commonListener?.onStart()
                }
                btnPlay.text = "停止"

                // The button stays hidden through the count-in; onOverType makes it visible again,
                // still labelled for stopping.
                activity.runOnUiThread { btnPlay.visibility = View.INVISIBLE }
                startPlayback()
            } else {
                btnPlay.text = "重新演奏"
                // Stopping leaves stuKnockResult intact, so submitResult can still send the knocks
                // of this take.
                gpContent.stop()
            }
        }
        // 上一页
        ivPre.setOnClickListener {
            if (CommonUtils.isRapidClick(500)) return@setOnClickListener
            gpContent.previousPage()
        }
        // 下一页
        ivNext.setOnClickListener {
            if (CommonUtils.isRapidClick(500)) return@setOnClickListener
            gpContent.nextPage()
        }
        // 内容区监听
        gpContent.setListener(object : GpContentView.PageListener {
            // Sent by gpContent when playback ends; this lets the next button press start a new
            // take.
            override fun onPlayFinished() {
                playing = false
                btnPlay.text = "重新演奏"

                activity.runOnUiThread { commonListener?.onRecordState(3) }
            }

            // Readiness comes only from this callback; until it fires, the start button only shows
            // a warning toast.
            override fun onPlayCleared() { // 数据加载完成回调
                dataLoaded = true
                ToastUtil.showSuccessTip("数据加载完成")
            }

            override fun onPageChanged(pageIndex: Int) { // 设置分页信息
                setShowPageInfo(pageIndex)
            }

            // On the first play start with soundOn still true, the content is unmuted and soundOn
            // is cleared, so later starts skip this branch.
            override fun onPlayStarted() {
                activity.runOnUiThread {
                    if (soundOn) {
                        gpContent.unmute()
                        soundOn = false
                    }
                }
            }
        })


    }

    private fun initViews() {
        // Order matters: initGpView creates gpContent and drumVoice, initControls creates the
        // buttons, and setupListeners dereferences both groups of lateinit fields, so moving it
        // earlier would throw UninitializedPropertyAccessException.
        initGpView()    // 初始化电鼓静音动画标题文本
        initControls()  // 初始化乐谱底部操作交互
        setupListeners()  // 交互的监听事件
    }

    /**
     * 开始演示
     */
    private fun startPlayback() {
        // While soundOn is true, the content player is muted and resumed before the count-in
        // starts; onProgress pauses it from the first counted beat on.
        if (soundOn) {
            gpContent.mute()
            gpContent.resumePlayer()
        }
        // The manager is a shared singleton, so reset and setListener here replace any listener
        // left from a previous start.
        AudioTrackManager.getInstance().run {
            reset() // 重置
            setListener(object : AudioTrackListener {
                override fun onStopped() {
                    activity.runOnUiThread {
                        tvPreNum.text = ""
                    }
                }

                override fun onOverType(overType: Int) {
                    activity.runOnUiThread {
                        tvPreNum.text = ""
                        btnPlay.visibility = View.VISIBLE
                        AudioTrackManager.getInstance().stopPlay(2)
                        gpContent.start()
                        lastKnockTime = System.currentTimeMillis()
                    }
                }

                // The digit shows current + 1 while current < total. For example, with total 4,
                // current 0 shows "1" and current 3 shows "4"; current 4 clears the text.
                override fun onProgress(total: Int, current: Int, step: Int, ratio: Double) {
                    activity.runOnUiThread {
                        if (current >= 1 && soundOn) {
                            gpContent.pausePlayer()
                        }

                        val N = if (current < total) {
                            ("${current + 1}")
                        } else {
                            ""
                        }
                        tvPreNum.text = N
                        Logger.error("AudioTrackJPManager  beatsType  numText:$N")
                    }
                }
            })
            // Starts the count-in; the callbacks above then drive the digit and, through
            // onOverType, the actual start of the score.
            startPlay("")
        }
        // Runs right after startPlay returns, before any count-in callback that arrives later
        // through runOnUiThread.
        gpContent.stopPlayer() // 停止演示
    }

    /**
     * 获取提交结果
     */
    private fun getKnockResultJson(): String {
        // Produces a JSON array with one object per GenPuKnockBean in stuKnockResult, or "[]" when
        // the list is empty.
        return Gson().toJson(stuKnockResult)
    }

    /**
     * 更新页码状态
     */
    private fun setShowPageInfo(pageIndex: Int) {
        activity.runOnUiThread {
            // With pageCount 3, index 0 shows "1/3" with the previous arrow hidden, and index 2
            // shows "3/3" with the next arrow hidden.
            val info = if (pageCount > 0) {
                ("${pageIndex + 1}/$pageCount")
            } else {
                ("0/0")
            }
            tvPage.text = info

            if (pageIndex == 0) {
                ivPre.visibility = INVISIBLE
            } else {
                ivPre.visibility = VISIBLE
            }
            // When pageCount is 0 both conditions fail, so the next arrow is hidden whatever the
            // index.
            if (pageCount != 0 && pageIndex != pageCount - 1) {
                ivNext.visibility = VISIBLE
            } else {
                ivNext.visibility = INVISIBLE
            }
        }

    }

    /**
     * 设置电鼓状态
     */
    fun setDrumState(connected: Boolean) {
        // This flag gates the start button; the icon change below only reflects it.
        this.drumConnected = connected
        // 图标变化
        if (connected) {
            drumVoice.setMicIcon()
        } else {
            drumVoice.setGrayIcon()
        }
    }

    /**
     * 当前是否开始演示
     */
    fun isShowingAndPlaying(): Boolean {
        // Only this view's own visibility is checked; a hidden parent still counts as visible
        // here.
        return this.isVisibleNow() && playing
    }

    /**
     * 当前界面是否可见
     */
    fun isVisibleNow(): Boolean {
        return this.visibility == VISIBLE
    }

    /**
     * 重置播放状态
     */
    fun resetPlayer(connected: Boolean) {
        // 隐藏页码布局
        llPageNum.visibility = GONE
        // Clears the previous take's knocks, so a later submitResult without new knocks stops at
        // its empty-list check.
        if (stuKnockResult.isNotEmpty()) {
            stuKnockResult.clear()
        }
        tvPreNum.text = ""
        playing = false
        btnPlay.text = "开始演奏"

        // Stays false until gpContent reports completion through onPlayCleared after the next
        // load.
        dataLoaded = false
        pageCount = 0
        // 页码显示
        setShowPageInfo(0)

        // 复位滚动
        gpContent.reset()

        // 电鼓连接状态
        setDrumState(connected)
    }

    fun setOverrideBeats(
        oldInstrument: Int,
        newInstrument: Int
    ) {
        // Passes the instrument override straight to gpContent; this class keeps no copy of it.
        gpContent.setOverrideBeats(oldInstrument, newInstrument)
    }

    /**
     * 获取敲击信息
     */
    fun onKnock(hexNum: String, extra: String) {
        // Knocks are recorded only while playing and after the countdown has finished.
        // lastKnockTime stays 0 until onOverType sets it, and each start and release() put it back
        // to 0, so input during the count-in or after release is dropped.
        if (playing && lastKnockTime > 0) {
            // The time is captured before forwarding, so any time spent inside gpContent does not
            // shift the recorded offset.
            val currentKnockTime = System.currentTimeMillis()
            // 传入敲击信息
            gpContent.onKnockInput(hexNum, extra)
            // hexNum must be a hexadecimal string, for example "7F" gives 127. Otherwise toInt(16)
            // throws NumberFormatException after gpContent has already received the input, and no
            // bean is stored.
            val knockPower = hexNum.toInt(16)
            // 统计敲击
            val bean = GenPuKnockBean()
            // Offset from the end of the count-in: a knock 1500 ms after onOverType is stored with
            // time 1500.
            bean.time = currentKnockTime - lastKnockTime
            bean.strength = knockPower
            bean.instrType = extra
            stuKnockResult.add(bean)
        }
    }


    /**
     * 设置标题文本
     */
    fun setTitle(titleTxt: String, subjectName: String) {
        // The two parts are joined with no separator.
        val txt = "$titleTxt$subjectName"
        tvTitle.text = txt
    }

    fun submitResult(
        evalClassRecordId: String,
        studentId: String,
        item: EaxmListModel.DataBean.ExamBean?
    ) {
        // An empty take sends no request and shows a failure toast instead.
        if (stuKnockResult.isEmpty()) {
            ToastUtil.showFailTip("未检测到敲击信号")
            return
        }
        loadingDialog.show()
        // Missing exam data falls back to "" or 0 per field; ExtraJson carries the serialized
        // knocks, and the image size and zip URL come from the bean passed to setGenPuInfo.
        val params = hashMapOf<String, Any>(
            "StudentId" to studentId,
            "MusicUrl" to "",
            "ProblemTypes" to (item?.problemTypes ?: ""),
            "AnswerWordList" to ArrayList<Any>(),
            "EvaluationItem" to (item?.evaluationItem ?: ""),
            "EvalClassRecordId" to evalClassRecordId,
            "EvalProblemId" to (item?.evalProblemId ?: ""),
            "MusicImgUrl" to "",
            "ExtraJson" to getKnockResultJson(),
            "ImageWidth" to (examBean?.picWidth ?: 0),
            "ImageHeight" to (examBean?.picHeight ?: 0),
            "MusicJsonUrl" to (examBean?.zipUrl ?: ""),
            "IsLastProblem" to (item?.isLast ?: 0)
        )

        // Both callbacks dismiss the loading overlay; only a non-null response with code 0 moves
        // the host on to its scoring views.
        ApiRequests.createDiffPrmTask(
            params,
            { response: SoundTaskModel? ->
                response?.let {
                    loadingDialog.dismiss()
                    if (it.code == 0) {
                        commonListener?.showScoringViews()
                    } else {
                        ToastUtil.showFailTip("${it.message}")
                    }
                } ?: run {
                    loadingDialog.dismiss()
                    ToastUtil.showFailTip("返回数据为空")
                }
            },
            { error: VolleyError ->
                error.printStackTrace()
                ToastUtil.showFailTip("数据请求异常${error.message}")
                loadingDialog.dismiss()
            }
        )
    }


    fun setCommonListener(onExamCommonListener: SingRhythmAct.RecordCallback) {
        this.commonListener = onExamCommonListener
    }

    fun setGenPuInfo(gpExamBean: GpExamBean) {
        this.examBean = gpExamBean
        // The page count equals the number of pictures; the pager is shown only for two or more
        // pages.
        pageCount = gpExamBean.picList.size
        if (pageCount > 1) {
            // 页码显示
            llPageNum.visibility = VISIBLE
        } else {
            llPageNum.visibility = GONE
        }
        // Uses the scaled dimensions stored by initGpView, so the exam is laid out for the
        // designed size of the score area.
        gpContent.loadExam(gpExamBean, viewWidth, viewHeight)
    }

    fun setKnockDynamics(dynamics: Int) {
        // Only animates the indicator; nothing is recorded here.
        drumVoice.animateVolume(dynamics)
    }

    /**
     * 乐谱区域、电鼓状态动画与标题
     */
    private fun initGpView() {
        val rules: HashMap<Int, Int> = HashMap<Int, Int>()

        val bg = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = layoutHelper.scaleWidthValue(20f)
        }
        val left = layoutHelper.scaleWidth(53f)
        val top = layoutHelper.scaleHeight(147f)
        val width = layoutHelper.scaleWidth(1814f)
        val height = layoutHelper.scaleHeight(765f)

        // Kept for setGenPuInfo, which passes them to loadExam.
        this.viewWidth = width
        this.viewHeight = height

        val padding = layoutHelper.scaleWidth(10f)
        val paddingH = layoutHelper.scaleHeight(10f)
        val gpLayout = RelativeLayout(activity)
        layoutHelper.applyRelativeLayout(
            gpLayout,
            width, height,
            left, top,
            layoutHelper.noMargin, layoutHelper.noMargin
        )
        addView(gpLayout)
        gpLayout.gravity = Gravity.CENTER_VERTICAL  // 电鼓动画文本垂直居中
        gpLayout.background = bg
        gpLayout.z = 6F
        // Clipping keeps score content from drawing outside the rounded white area.
        gpLayout.clipChildren = true
        gpLayout.setPaddingRelative(padding, paddingH, padding, paddingH)
        gpLayout.setPadding(padding, paddingH, padding, paddingH)

        gpContent = GpContentView(activity)
        layoutHelper.applyFrameLayout(
            gpContent,
            layoutHelper.getMatchParent(), layoutHelper.getMatchParent(),
        )
        gpLayout.addView(gpContent)

        /* 电鼓动画图标 + 标题 */
        drumVoice = DrumVolumeView(activity)
        rules[RelativeLayout.ALIGN_PARENT_LEFT] = TRUE
        rules[RelativeLayout.ALIGN_PARENT_START] = TRUE
        rules[RelativeLayout.CENTER_VERTICAL] = TRUE
        layoutHelper.applyRelativeLayoutWithRules(
            drumVoice,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.scaleWidth(80F),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            rules
        )
        gpLayout.addView(drumVoice)
        drumVoice.setDevType(2)

        tvTitle = AppCompatTextView(activity)
        tvTitle.setTextColor(0xFF131523.toInt())
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleTextSize(32f))
        tvTitle.gravity = Gravity.START
        // The map still holds CENTER_VERTICAL from drumVoice, so the title receives it along with
        // ALIGN_PARENT_TOP.
        rules[RelativeLayout.ALIGN_PARENT_LEFT] = TRUE
        rules[RelativeLayout.ALIGN_PARENT_START] = TRUE
        rules[RelativeLayout.ALIGN_PARENT_TOP] = TRUE
        layoutHelper.applyRelativeLayoutWithRules(
            tvTitle,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.scaleWidth(43f),
            layoutHelper.scaleHeight(32f),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            rules
        )
        gpLayout.addView(tvTitle)
        tvTitle.text = ""
    }

    /**
     * 释放乐谱内容
     */
    fun release() {
        // Resetting lastKnockTime together with releasing the content makes onKnock ignore any
        // knocks that arrive afterwards.
        gpContent.release()
        lastKnockTime = 0
    }

}
