/*
 * Builds, in code, a drum exam screen that shows a randomly chosen rudiment, runs a pre-beat
 * count-in and then a 15-second timed take, and records when each drum hit happens. prepareExam
 * resets the screen and picks the item. A tap on the start button starts PreBeatLayout, and its
 * finish callback calls startPlaying to start the countdown and clear the hit list. While playing
 * is true, recordBeat appends the seconds elapsed since startTime, and when the countdown ends the
 * teacher rating appears. submitScore then posts the hit times, item index and teacher stars,
 * while showResult shows a saved result read-only.
 */
package com.lormerex.soundexam.custom

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.android.volley.Response
import com.lormerex.soundexam.ApiRequests
import com.lormerex.soundexam.R
import com.lormerex.soundexam.base.BaseLinearLayout
import com.lormerex.soundexam.base.BaseRelativeLayout
import com.lormerex.soundexam.bean.ExamRecordBean
import com.lormerex.soundexam.util.CommonUtils
import com.lormerex.soundexam.util.ImageLoadUtil
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.ToastUtil
import com.lormerex.soundexam.util.ViewFactory
import com.lormerex.soundexam.util.ViewLayoutHelper
import com.lormerex.soundexam.view.DrumVolumeView
import com.lormerex.soundexam.view.SingRhythmAct
import com.google.gson.Gson
import kotlin.random.Random

class AccelerandoLayout(var mContext: AppCompatActivity) : RelativeLayout(mContext), View.OnClickListener {

    val pu = ViewLayoutHelper.getInstance()
    val cvu = ViewFactory.instance
    /**
     * One rule map is shared by every applyRelativeLayoutWithRules and applyRelativeRules call in
     * this class. Entries are only added and never removed, so each view laid out later receives
     * every rule put in before it. For example, ivExamImage gets CENTER_HORIZONTAL plus the three
     * alignment rules added for drumVoice.
     */
    val params = HashMap<Int, Int>()

    // 题目列表
    val mList = mutableListOf<ExamItem>()
    val gson = Gson()
    /**
     * Shown when submitScore sends its request, and dismissed in both the response and the error
     * listener.
     */
    var dlxLoadingD: LoadingOverlay = LoadingOverlay(mContext as AppCompatActivity)
    // UI 组件
    private var contentLayout: BaseRelativeLayout
    var drumVoice: DrumVolumeView
    var tvTopicsTitle: AppCompatTextView
    private var tvExamContent: AppCompatTextView
    private var ivExamImage: AppCompatImageView
    private var ivScore: AppCompatImageView
    var preBeatLayout: PreBeatLayout
    private lateinit var llCount: BaseLinearLayout
    private lateinit var tvNum: AppCompatTextView
    /**
     * Set by setDeviceConnected. While it is false, a tap on the start button only shows a toast
     * and does not begin.
     */
    private var deviceConnected = false
    /**
     * True from startPlaying until the countdown finishes or the take is stopped. recordBeat
     * stores hits only while it is true, so hits during the pre-beat count-in are not kept.
     */
    private var playing = false

    // 功能组件
    lateinit var tvStart: AppCompatTextView
    var curIndex = 0
    private var listener: SingRhythmAct.RecordCallback? = null
    lateinit var tvHint: AppCompatTextView
    lateinit var sysStarLayout: StarLayout
    lateinit var teacherStarLayout: StarLayout
    /**
     * Index into mList of the item on screen, set by setEaxmData and sent as ExamNum in
     * submitScore.
     */
    var examNum = 0
    /**
     * Wall-clock milliseconds taken in startPlaying; recordBeat measures each hit's offset from
     * it.
     */
    var startTime = 0L
    lateinit var timerUtils: CountdownTicker
    val mBeatList = mutableListOf<Double>()//打击节点集合
    // 参考敲击时间点（秒）
    val beatArr = doubleArrayOf(
        0.4, 1.0, 4.2,
        5.5, 6.9, 8.0,
        8.2, 8.4, 8.6, 8.8, 9.1, 9.3, 9.5,
        10.1, 10.3, 11.3,
        12.3, 13.5, 14.8, 15.0
    )

    /**
     * Order matters here. initCountLayout must run before initListeners, whose timer callbacks use
     * tvNum and llCount. initStartButton must run before initListeners and initExamItems, which
     * both touch the lateinit tvStart.
     */
    init {
        contentLayout = BaseRelativeLayout(mContext)
        params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        pu.applyRelativeLayoutWithRules(contentLayout,
            pu.scaleWidth(1636f),
            pu.scaleHeight(765f),
            pu.noMargin,
            pu.scaleHeight(137f),
            pu.noMargin,
            pu.noMargin,
            params)
        pu.setRoundBackground(contentLayout, 0xFFFFFFFF, pu.scaleWidthValue(20f), false)
        addView(contentLayout)

        // 左侧内容容器
        val llContent = BaseRelativeLayout(mContext)
        pu.applyRelativeLayoutWithRules(llContent,
            pu.getWrapContent(),
            pu.getWrapContent(),
            pu.scaleWidth(56f),
            pu.scaleHeight(222f),
            pu.noMargin,
            pu.noMargin,
            params)
        contentLayout.addView(llContent)

        // 鼓音量/音符视图
        drumVoice = DrumVolumeView(mContext)
        params[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
        params[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        pu.applyRelativeLayoutWithRules(drumVoice,
            pu.getWrapContent(),
            pu.getWrapContent(),
            pu.scaleWidth(80f),
            pu.noMargin,
            pu.noMargin,
            pu.noMargin,
            params)
        drumVoice.setDevType(2)
        contentLayout.addView(drumVoice)

        // 题目标题
        tvTopicsTitle = cvu.createSingleLineTextView(mContext, 0xFF131523L.toInt(), pu.scaleWidthValue(32f), TextUtils.TruncateAt.END)
        tvTopicsTitle.text = ""
        pu.applyRelativeLayout(tvTopicsTitle,
            pu.getWrapContent(),
            pu.getWrapContent(),
            pu.scaleWidth(53f),
            pu.scaleHeight(40f),
            pu.noMargin,
            pu.noMargin)
        contentLayout.addView(tvTopicsTitle)

        // 题目内容
        tvExamContent = cvu.createSingleLineTextView(mContext, 0xFF131523L.toInt(), pu.scaleWidthValue(28f), TextUtils.TruncateAt.END)
        tvExamContent.text = ""
        pu.applyRelativeLayout(tvExamContent,
            pu.getWrapContent(),
            pu.getWrapContent(),
            pu.scaleWidth(200f),
            pu.scaleHeight(157f))
        contentLayout.addView(tvExamContent)

        // 封面 ImageView
        ivExamImage = AppCompatImageView(mContext)
        pu.applyRelativeLayoutWithRules(ivExamImage,
            pu.scaleWidth(357f),
            pu.scaleHeight(160f),
            pu.scaleWidth(200f),
            pu.scaleHeight(237f),
            pu.noMargin,
            pu.noMargin,
            params)
        contentLayout.addView(ivExamImage)

        ivScore = AppCompatImageView(mContext)
        params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        pu.applyRelativeLayoutWithRules(ivScore,
            pu.scaleWidth(1186f),
            pu.scaleHeight(307f),
            pu.noMargin,
            pu.noMargin,
            pu.noMargin,
            pu.scaleHeight(37f),
            params)
        // Hidden until showResult has a score image to load into it.
        ivScore.visibility = GONE
        contentLayout.addView(ivScore)

        initScoreLayouts()
        initCountLayout()

        // 预备拍组件
        preBeatLayout = PreBeatLayout(mContext as AppCompatActivity)
        params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        pu.applyRelativeRules(preBeatLayout,
            pu.getWrapContent(),
            pu.getWrapContent(),
            params)
        addView(preBeatLayout)

        initStartButton()
        initListeners()

        initExamItems()
    }

    private fun initStartButton() {
        tvStart = cvu.createSingleLineTextView(mContext, 0xFFFFFFFFL.toInt(), pu.scaleWidthValue(34f), TextUtils.TruncateAt.END)
        tvStart.text = "开始演奏"
        tvStart.gravity = android.view.Gravity.CENTER
        params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        pu.applyRelativeLayoutWithRules(tvStart,
            pu.scaleWidth(286f),
            pu.scaleHeight(88f),
            pu.noMargin,
            pu.scaleHeight(952f),
            pu.noMargin,
            pu.noMargin,
            params)
        pu.setRoundBackground(tvStart, 0xFF5895FBL, pu.scaleWidthValue(44f), false)
        addView(tvStart)

        // Hidden button. A click calls recordBeat with an empty hex string, so no volume animation
        // plays, but a hit time is still stored if playing is true.
        val tvTest =  cvu.createSingleLineTextView(mContext, 0xFFFFFFFFL.toInt(), pu.scaleWidthValue(34f), TextUtils.TruncateAt.END)
        tvTest.text = "打鼓"
        tvTest.gravity = android.view.Gravity.CENTER
        tvTest.visibility = View.GONE
        pu.applyRelativeLayoutWithRules(tvTest,
            pu.scaleWidth(200f),
            pu.scaleHeight(60f),
            pu.scaleWidth(1100f),
            pu.scaleHeight(952f),
            pu.noMargin,
            pu.noMargin,
            params)
        pu.setRoundBackground(tvTest, 0xFF5895FBL, pu.scaleWidthValue(44f), false)
        addView(tvTest)
        tvTest.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                recordBeat("", "")
            }
        })

    }

    /**
     * Countdown readout made of the digits in tvNum and a seconds label. It stays hidden until
     * startPlaying and is hidden again when the countdown finishes or the take is stopped.
     */
    private fun initCountLayout() {
        llCount = BaseLinearLayout(mContext)
        llCount.setHorizontal()
        llCount.gravity = android.view.Gravity.BOTTOM
        params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        llCount.visibility = GONE
        pu.applyRelativeLayoutWithRules(llCount,
            pu.getWrapContent(),
            pu.getWrapContent(),
            pu.noMargin,
            pu.noMargin,
            pu.noMargin,
            pu.scaleHeight(54f),
            params)
        contentLayout.addView(llCount)

        tvNum = cvu.createTextView(mContext, 0xFFE8493EL.toInt(), pu.scaleWidthValue(100f), 3, TextUtils.TruncateAt.END)
        // The initial text matches the 15000 ms countdown length given to CountdownTicker.
        tvNum.text = "15"
        pu.applyLinearLayoutMargins(tvNum,
            pu.getWrapContent(),
            pu.getWrapContent())
        llCount.addView(tvNum)

        val tvSecond = cvu.createTextView(mContext, 0xFFE8493EL.toInt(), pu.scaleWidthValue(50f), 3, TextUtils.TruncateAt.END)
        tvSecond.text = "秒"
        pu.applyLinearLayoutMargins(tvSecond,
            pu.getWrapContent(),
            pu.getWrapContent())
        llCount.addView(tvSecond)
    }

    /**
     * Right-aligned column that holds the hint text, the system stars and the teacher stars; all
     * three start hidden.
     */
    private fun initScoreLayouts() {
        val llScore = BaseLinearLayout(mContext)
        llScore.setVertical()

        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        pu.applyRelativeLayoutWithRules(llScore,
            pu.scaleWidth(437f),
            pu.getWrapContent(),
            pu.noMargin,
            pu.scaleHeight(52f),
            pu.scaleWidth(52f),
            pu.noMargin,
            params)
        contentLayout.addView(llScore)

        tvHint = cvu.createTextView(mContext, 0xFFF8A24BL.toInt(), pu.scaleWidthValue(20f), 3, TextUtils.TruncateAt.END)
        tvHint.text = "系统仅可对敲击的渐快渐慢进行评分，全部测完后可查看系统评分。请老师对学生的敲击手法打分，平均后是本题的总分"
        tvHint.visibility = GONE
        pu.applyLinearLayoutMargins(tvHint, pu.scaleWidth(437f), pu.getWrapContent())
        llScore.addView(tvHint)

        sysStarLayout = StarLayout(mContext as AppCompatActivity)
        pu.setRoundBackground(sysStarLayout, 0xFFF8F9FDL, pu.scaleWidthValue(8f), false)
        sysStarLayout.setStar(0)
        sysStarLayout.setType("系统评分：")
        sysStarLayout.visibility = GONE
        pu.applyLinearLayoutMargins(sysStarLayout, pu.scaleWidth(437f), pu.scaleHeight(74f), pu.noMargin, pu.scaleHeight(15f), pu.noMargin, pu.noMargin)
        llScore.addView(sysStarLayout)

        teacherStarLayout = StarLayout(mContext as AppCompatActivity)
        pu.setRoundBackground(teacherStarLayout, 0xFFF8F9FDL, pu.scaleWidthValue(8f), false)
        teacherStarLayout.setStar(0)
        // Teacher stars take taps during a live exam. showResult turns this off and prepareExam
        // turns it back on.
        teacherStarLayout.setClickable(true)
        teacherStarLayout.setType("老师评分：")
        teacherStarLayout.visibility = GONE
        pu.applyLinearLayoutMargins(teacherStarLayout, pu.scaleWidth(437f), pu.scaleHeight(74f), pu.noMargin, pu.scaleHeight(15f), pu.noMargin, pu.noMargin)
        llScore.addView(teacherStarLayout)
    }

    private fun initListeners() {
        tvStart.setOnClickListener(this)

        drumVoice.setListener(object : DrumVolumeView.OnPhoneClickListener {
            override fun onPhoneClick() {
                // Ignores taps that CommonUtils.isRapidClick(500) flags and does nothing without a
                // listener; otherwise it reports the mic tap to the callback.
                if (!CommonUtils.isRapidClick(500) && listener != null) {
                    listener?.onMicState(true)
                }
            }
        })

        timerUtils = CountdownTicker(15000L, object : CountdownTicker.TickCallback {
            override fun onTick(remainingTime: Long) {
                // Integer division truncates, so 14999 ms remaining shows as 14.
                val seconds = remainingTime / 1000
                Logger.debug("onTick：" + seconds + "+1")
                tvNum.text = "" + seconds
            }

            // When the countdown ends, the button is reset for a retry and recording stops. The
            // hint and teacher stars then appear so the teacher can rate the take before
            // submitScore.
            override fun onFinish() {
                tvStart.text = "重新演奏"
                llCount.visibility = GONE
                tvStart.isSelected = false
                playing = false
                setHintVisible(VISIBLE)  // 显示评分UI
                listener?.onRecordState(3)
            }
        })

        preBeatLayout.setListener(object : PreBeatLayout.PreBeatListener {
            // The timed take begins only after the count-in finishes.
            override fun onPreBeatFinished() {
                startPlaying()
            }
        })
    }

    class ExamItem(val imageRes: Int, val name: String)

    /**
     * Fills the three items that prepareExam and showResult index into. setStartText here also
     * clears playing and the button's selected state.
     */
    private fun initExamItems() {
        setStartText("开始演奏")
        mList.add(ExamItem(R.drawable.ic_exam_a,  "单击与单跳"))
        mList.add(ExamItem(R.drawable.ic_exam_b,  "双击与双跳"))
        mList.add(ExamItem(R.drawable.ic_exam_c,  "Single Paradiddle"))
    }

    private fun setStartText(str: String) {
        tvStart.text = str
        setPlayState(false)
    }

    /**
     * index must be 0 to mList.size - 1 (0 to 2 here); any other value throws from mList[index].
     */
    private fun setEaxmData(index: Int) {
        examNum = index
        val item = mList[index]
        ivExamImage.setImageResource(item.imageRes)
        tvExamContent.text = item.name
    }

    /**
     * Keeps the button's selected state and playing in step. The stop path in onClick and the
     * timer's onFinish set both fields directly instead of calling this.
     */
    private fun setPlayState(playing: Boolean) {
        tvStart.isSelected = playing
        this.playing = playing
    }

    /**
     * Toggles only the hint and the teacher stars; sysStarLayout is shown only by showResult.
     */
    private fun setHintVisible(visibility: Int) {
        tvHint.visibility = visibility
        teacherStarLayout.visibility = visibility
    }

    /**
     * Clears the previous take's hits and resets the teacher rating to zero, so a restart discards
     * any earlier performance.
     */
    private fun startPlaying() {
        playing = true
        Logger.debug("演奏-开始")
        timerUtils.start()
        llCount.visibility = VISIBLE
        startTime = System.currentTimeMillis()
        mBeatList.clear()
        listener?.onStart()
        setHintVisible(GONE)
        teacherStarLayout.setStar(0)
    }

    /**
     * Only stores the flag and swaps the drum icon; the flag is read when the start button is
     * tapped.
     */
    fun setDeviceConnected(deviceConnect: Boolean) {
        this.deviceConnected =  deviceConnect
        if (deviceConnected) {
            drumVoice.setMicIcon()
        } else {
            drumVoice.setGrayIcon()
        }
    }

    fun hide() {
        visibility = GONE
    }

    /**
     * tvStart.isSelected covers the count-in phase, when the button already says stop but playing
     * is still false.
     */
    fun isExamRunning(): Boolean {
        return isShowing() && (playing || tvStart.isSelected)
    }

    override fun onClick(v: View) {
        // The button's selected state acts as the toggle. Selected means a count-in or take is
        // running, so a tap stops it; unselected means a tap tries to begin one.
        if (v == tvStart) {
            try {
                if (!CommonUtils.isRapidClick(500)) {
                    if (tvStart.isSelected) {
                        tvStart.isSelected = false
                        playing = false
                        tvStart.text = "开始演奏"
                        Logger.debug("演奏-停止")
                        timerUtils.cancel()
                        llCount.visibility = GONE
                        // Stopping cancels the timer and the count-in but leaves mBeatList, the
                        // hint and the stars as they were.
                        preBeatLayout.stop()
                    } else {
                        if (!deviceConnected) {
                            ToastUtil.showFailTip("未检测到电鼓连接")
                            return
                        }

                        // A null listener gives null, which is not false, so the check passes and
                        // the count-in starts.
                        if (listener?.isExamFinished() == false) {
                            ToastUtil.showNormalTip("midi加载中请稍等")
                            return
                        }
                        preBeatLayout.start()
                        tvStart.isSelected = true
                        tvStart.text = "停止"
                        Logger.debug("预备拍开始-开始")
                    }
                }
            } catch (e: Exception) {
                // Any exception in the handler becomes a failure toast with its message instead of
                // propagating.
                ToastUtil.showFailTip("程序异常：" + e.message)
            }
        }
    }

    fun isShowing(): Boolean {
        return visibility == VISIBLE
    }

    fun recordBeat(hexNum: String, extra: String) {
        // hexNum is read as base 16; for example "7F" gives 127 for the volume animation. A string
        // with non-hex characters throws NumberFormatException from toInt.
        if (!TextUtils.isEmpty(hexNum)) {
            val volume = hexNum.toInt(16)
            drumVoice.animateVolume(volume)
        }
        if (playing) {
            val currentTime = System.currentTimeMillis()
            // Offset in seconds from startTime; for example, a hit 2350 ms after the start is
            // stored as 2.35.
            val duration = (currentTime - startTime) / 1000.0
            mBeatList.add(duration)
        }
    }

    /**
     * The callback handles mic taps, start and record-state reports, student and exam lookup, and
     * the view change after a submit.
     */
    fun setListener(onExamCommonListener: SingRhythmAct.RecordCallback) {
        listener = onExamCommonListener
    }

    /**
     * Sets playing directly without touching tvStart's selected state.
     */
    fun setPlaying(playing: Boolean) {
        this.playing = playing
    }

    fun showResult(data: ExamRecordBean.DataBean) {
        val json = data.resultJson
        // Nothing changes when resultJson is empty. Otherwise the view becomes visible in
        // read-only mode, with both ratings and the score image shown and no start button.
        if (!TextUtils.isEmpty(json)) {
            val result = gson.fromJson(json, ExamRecordBean.ResultBean::class.java)
            visibility = VISIBLE
            tvHint.visibility = GONE
            teacherStarLayout.visibility = VISIBLE
            sysStarLayout.visibility = VISIBLE
            ivScore.visibility = VISIBLE
            teacherStarLayout.setStar(data.starNumTeacher)
            sysStarLayout.setStar(data.starNumSystem)
            teacherStarLayout.setClickable(false)
            sysStarLayout.setClickable(false)
            tvStart.visibility = GONE
            val imageUrl = result.scoreImgUrl
            // Posting defers the load until ivScore has been laid out, so its measured width is
            // what goes to ImageLoadUtil.
            ivScore.post { 
                val width = ivScore.width
                Logger.debug("展示图片：" + imageUrl + "width:" + width)
                ImageLoadUtil.loadSquareImage(mContext, ivScore, imageUrl, width)
            }
            // result.examNum must be a valid mList index, as setEaxmData requires.
            setEaxmData(result.examNum)
        }
    }

    fun setConnectState(state: Int) {
    }

    fun prepareExam(titleTxt: String, subjectName: String, deviceConnect: Boolean) {
        setDeviceConnected(deviceConnect)
        // nextInt(3) yields 0, 1 or 2, so any of the three items can be chosen; mList is filled in
        // init before this can run.
        val random = Random.nextInt(mList.size)
        setEaxmData(random)
        setHintVisible(GONE)
        teacherStarLayout.setStar(0)
        ivScore.visibility = GONE
        sysStarLayout.visibility = GONE
        teacherStarLayout.setClickable(true)
        tvStart.visibility = VISIBLE
        // The title suffix states the same 15 seconds as the countdown.
        tvTopicsTitle.text = titleTxt + subjectName + "(演奏15秒)"
        setStartText("开始演奏")
        visibility = VISIBLE
    }

    // 提交敲击节点结果进行评分
    fun submitScore() {
        // This value, sent as evalClassRecordId, and userId both come from getStudentId. Without a
        // listener, gstid is empty and userId is null.
        val gstid = listener?.getStudentId() ?: ""
        val userId = listener?.getStudentId()
        val exam = listener?.getCurExam()
        val evalProblemId = exam?.evalProblemId ?: ""
        val evaluationItem = exam?.evaluationItem ?: ""
        val problemTypes = exam?.problemTypes ?: 0
        val starNumTeacher = teacherStarLayout.getStar()
        // Checks run in this order: a student is chosen, at least one hit was recorded, and the
        // teacher rating is above zero. The first failure shows a toast and returns before the
        // loading overlay appears.
        if (TextUtils.isEmpty(userId)) {
            ToastUtil.showNormalTip("请选择学员")
            return
        }
        if (mBeatList.isEmpty()) {
            ToastUtil.showNormalTip("未检测到鼓敲击")
            return
        }
        if (starNumTeacher == 0) {
            ToastUtil.showNormalTip("请手动给学员打分")
            return
        }
        dlxLoadingD.show()
        // 将List转为数组进行传参
        val ds = mBeatList.toTypedArray()
        // TextUtils.isEmpty returns true for null, so userId is non-null by this point and !! does
        // not throw. IsLastProblem falls back to 0 when there is no current exam.
        val params = hashMapOf<String, Any>(
            "UserId" to userId!!,
            "BeatArr" to ds,
            "evalClassRecordId" to gstid,
            "evalProblemId" to evalProblemId,
            "evaluationItem" to evaluationItem,
            "problemTypes" to problemTypes,
            "ExamNum" to examNum,
            "starNumTeacher" to starNumTeacher,
            "IsLastProblem" to (exam?.isLast ?: 0)
        )
        ApiRequests.calculateDrumBeatScore(params, Response.Listener { response ->
            this.dlxLoadingD?.dismiss()
            // Code 0 means success: the layout hides and the callback is asked to show its scoring
            // views. Any other code shows the server's message.
            if (response.code == 0) {
                val msg = response.data
                visibility = GONE // 评分完成后隐藏考核布局
                clearExamEnd()
                listener?.showScoringViews()
            } else {
                ToastUtil.showFailTip(response.message)
            }
        }, Response.ErrorListener {
            // The overlay is also dismissed on a network error, so it does not stay up after
            // either outcome.
            this.dlxLoadingD?.dismiss()
            ToastUtil.showFailTip("网络请求异常，请联系管理员")
        })
    }

    private fun clearExamEnd() {

    }


}
