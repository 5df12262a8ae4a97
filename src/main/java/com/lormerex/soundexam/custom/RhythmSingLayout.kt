/*
 * Builds a rhythm-singing exam panel and runs it. The panel has a white card with a scrolling note
 * staff, a microphone level widget, a wave view and a title, plus a start/stop button and two
 * switches below the card. loadExam turns the exam's JSON list of note ids into a random sequence,
 * four ids per bar. buildNoteSections hands that sequence to the note layout. Playback events from
 * the note layout update the play flag and the button label, and report record states through the
 * RecordCallback. After a run, the getters export note positions, a screenshot path and play
 * timings. showResult rebuilds a stored sequence in read-only form with the user's recognised
 * responses.
 */
package com.lormerex.soundexam.custom

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lormerex.soundexam.R
import com.lormerex.soundexam.base.BaseLinearLayout
import com.lormerex.soundexam.base.BaseRelativeLayout
import com.lormerex.soundexam.bean.EaxmListModel
import com.lormerex.soundexam.bean.ExamBean
import com.lormerex.soundexam.bean.ExamRecordBean
import com.lormerex.soundexam.bean.NotePositionBean
import com.lormerex.soundexam.util.CommonUtils
import com.lormerex.soundexam.util.FileUtil
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.ToastUtil
import com.lormerex.soundexam.util.ViewFactory
import com.lormerex.soundexam.util.ViewLayoutHelper
import com.lormerex.soundexam.view.DrumVolumeView
import com.lormerex.soundexam.view.SingRhythmAct
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wqn.musicnotelibrary.MusicNoteArrayModel
import com.wqn.musicnotelibrary.MusicNoteRootLayout
import com.wqn.musicnotelibrary.MusicSoundModel
import com.wqn.musicnotelibrary.MusicSpeechRecognitionModel
import com.wqn.musicnotelibrary.NoteLinkOutModel
import com.wqn.musicnotelibrary.NoteManager
import com.wqn.musicnotelibrary.NotePlayer
import com.wqn.musicnotelibrary.util.ScreenshotUtil
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.random.Random

/**
 * The init block builds every view before any listener is bound, so callers must not reach the
 * lateinit views before construction finishes.
 */
class RhythmSingLayout(var mContext: AppCompatActivity) : RelativeLayout(mContext), View.OnClickListener {

    val pu = ViewLayoutHelper.getInstance()
    val cvu = ViewFactory.instance
    /**
     * One layout-rule map is shared by most views and is never cleared. Entries only accumulate,
     * so after ALIGN_PARENT_BOTTOM is added, every later call receives both that rule and
     * CENTER_HORIZONTAL.
     */
    val params = HashMap<Int, Int>()
    private lateinit var rlCenter: BaseRelativeLayout
    lateinit var tvTopicsTitle: AppCompatTextView
    /**
     * Set to true by note-layout events 112 (data 0) and 133, and by setPlayState. Set to false by
     * setPlayState. isPlayingAndVisible reads it.
     */
    private var playing = false
    private lateinit var ivTest: AppCompatImageView

    lateinit var waveView: WaveView
    private lateinit var noteLayout: MusicNoteRootLayout
    /**
     * One entry per bar, each holding a single track list of four note models, as filled by
     * buildNoteSections.
     */
    private val sectionList = ArrayList<ArrayList<ArrayList<MusicNoteArrayModel>>>()
    lateinit var drumVoice: DrumVolumeView
    lateinit var tvStart: AppCompatTextView
    lateinit var llBeat: BaseLinearLayout
    lateinit var llPre: BaseLinearLayout
    var curIndex = 0
    /**
     * Stamped when event 133 arrives. Event 106 uses it to log the elapsed play time in
     * milliseconds.
     */
    var starTime: Long = 0
    val gson = Gson()
    private var listener: SingRhythmAct.RecordCallback? = null
    /**
     * Time signature value. buildNoteSections passes 2 to the note factory when this is 1, and 3
     * otherwise. The init block sets it to 1.
     */
    var mNoteType = 0
    /**
     * Tempo handed to the note layout. loadExam and showResult replace zero or negative values
     * with 60.
     */
    var mSpeed = 0
    /**
     * Note ids for the current exam, laid out four per bar. The length must be a multiple of four,
     * or buildNoteSections indexes past the end.
     */
    var noteArr: ArrayList<String> = ArrayList()
    /**
     * When true, loadExam builds only two bars, turns on the adjacency rules and forces the fourth
     * note to "2_111".
     */
    private var test = false

    fun setPlaying(playing: Boolean) {
        this.playing = playing
    }

    fun setTest(test: Boolean) {
        this.test = test
    }

    fun setListener(onExamCommonListener: SingRhythmAct.RecordCallback) {
        this.listener = onExamCommonListener
    }

    /**
     * Returns "4" if the exam's note list offers it, otherwise "2_111". When "4" is absent, a
     * replaced note can therefore still be "2_111".
     */
    private fun pickFallbackNote(musicList: ArrayList<String>): String {
        return if (musicList.contains("4")) {
            "4"
        } else {
            "2_111"
        }
    }
    private fun initControls() {
        val mViewW = 1814f
        val mViewH = 765f
        val moveTop = 50f
        // This first rule keeps the white card horizontally centred. Because the map is reused,
        // the same rule also reaches the views added after it.
        this.params.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        this.rlCenter = BaseRelativeLayout(this@RhythmSingLayout.mContext)
        this.pu.applyRelativeLayoutWithRules(
            this.rlCenter,
            this.pu.scaleWidth(mViewW),
            this.pu.scaleHeight(mViewH),
            this.pu.noMargin,
            this.pu.scaleHeight(147f),
            this.pu.noMargin,
            this.pu.noMargin,
            this.params
        )
        this.pu.setRoundBackground(
            this.rlCenter,
            0xffffffff,
            this.pu.scaleWidthValue(20f),
            false
        )
        this@RhythmSingLayout.addView(this.rlCenter)
        this.noteLayout = MusicNoteRootLayout(this@RhythmSingLayout.mContext)
        this.pu.applyRelativeLayoutWithRules(
            this.noteLayout,
            this.pu.getMatchParent(),
            this.pu.getMatchParent(),
            this.pu.noMargin,
            this.pu.scaleHeight(moveTop)
        )
        // The staff starts with beat sound and pre-beat enabled and with bar clicking disabled.
        // setBeateSound and setPreSound later resync these flags with the switches.
        this.noteLayout.setNeedBeatSound(true)
        this.noteLayout.setNoDrumSound(true)
        this.noteLayout.setNeedPreBeat(true)
        this.noteLayout.setNeedClickBar(false)
        this.rlCenter.addView(this.noteLayout)
        this.drumVoice = DrumVolumeView(this@RhythmSingLayout.mContext)
        this.pu.applyRelativeLayoutWithRules(
            this.drumVoice,
            this.pu.getWrapContent(),
            this.pu.getWrapContent(),
            this.pu.scaleWidth(56f),
            this.pu.scaleHeight(222f),
            this.pu.noMargin,
            this.pu.noMargin,
            this.params
        )
        this.drumVoice.setDevType(1)
        this.rlCenter.addView(this.drumVoice)
        // Tapping the phone icon of the level widget reports the mic state as true to the
        // callback, if one is set.
        this.drumVoice.setListener(object : DrumVolumeView.OnPhoneClickListener {
            override fun onPhoneClick() {
                if (listener != null) {
                    listener!!.onMicState(true)
                }
            }
        })
        this.tvTopicsTitle = this.cvu.createSingleLineTextView(
            this@RhythmSingLayout.mContext,
            0xff131523.toInt(),
            this.pu.scaleWidthValue(32f),
            TextUtils.TruncateAt.END
        )
        this.tvTopicsTitle.text = ""
        this.pu.applyRelativeLayoutWithRules(
            this.tvTopicsTitle,
            this.pu.getWrapContent(),
            this.pu.getWrapContent(),
            this.pu.scaleWidth(53f),
            this.pu.scaleHeight(40f),
            this.pu.noMargin,
            this.pu.noMargin
        )
        this.rlCenter.addView(this.tvTopicsTitle)
        this.ivTest = AppCompatImageView(this@RhythmSingLayout.mContext)
        // From here on, the shared map carries ALIGN_PARENT_BOTTOM as well, so the image view, the
        // wave view and everything after them get that rule too.
        this.params.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        this.pu.applyRelativeLayoutWithRules(
            this.ivTest,
            this.pu.getMatchParent(),
            this.pu.scaleHeight(200f),
            this.pu.noMargin,
            this.pu.noMargin,
            this.pu.noMargin,
            this.pu.noMargin,
            this.params
        )
        this.rlCenter.addView(this.ivTest)
        this.waveView = WaveView(this@RhythmSingLayout.mContext)
        this.pu.applyRelativeLayoutWithRules(
            this.waveView,
            this.pu.getMatchParent(),
            this.pu.scaleHeight(400f),
            this.pu.noMargin,
            this.pu.scaleHeight(100f),
            this.pu.noMargin,
            this.pu.noMargin,
            this.params
        )
        this.rlCenter.addView(this.waveView)
        this.tvStart = this.cvu.createSingleLineTextView(
            this@RhythmSingLayout.mContext,
            0xffffffff.toInt(),
            this.pu.scaleWidthValue(34f),
            TextUtils.TruncateAt.END
        )
        this.tvStart.text = "开始唱谱"
        this.tvStart.gravity = Gravity.CENTER
        this.params.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        this.pu.applyRelativeLayoutWithRules(
            this.tvStart,
            this.pu.scaleWidth(286f),
            this.pu.scaleHeight(88f),
            this.pu.noMargin,
            this.pu.scaleHeight(952f),
            this.pu.noMargin,
            this.pu.noMargin,
            this.params
        )
        this.pu.setRoundBackground(this.tvStart, 0xff5895fb, this.pu.scaleWidthValue(44f), false)
        this@RhythmSingLayout.addView(this.tvStart)
        this.llBeat = this.createBeatSwitch("节拍器")
        // Must run after noteLayout and llBeat are both assigned, because it writes to both of
        // them.
        this.setBeateSound(true)
        this.pu.applyRelativeLayoutWithRules(
            this.llBeat,
            this.pu.getWrapContent(),
            this.pu.getWrapContent(),
            this.pu.scaleWidth(54f),
            this.pu.scaleHeight(974f),
            this.pu.noMargin,
            this.pu.noMargin,
            this.params
        )
        this@RhythmSingLayout.addView(this.llBeat)
        this.llPre = this.createBeatSwitch("预备拍")
        this.llPre.visibility = GONE
        // The pre-beat row is hidden, but its switch and the note layout's pre-beat flag are still
        // turned on here.
        this.setPreSound(true)
        this.pu.applyRelativeLayoutWithRules(
            this.llPre,
            this.pu.getWrapContent(),
            this.pu.getWrapContent(),
            this.pu.scaleWidth(300f),
            this.pu.scaleHeight(974f),
            this.pu.noMargin,
            this.pu.noMargin,
            this.params
        )
        this@RhythmSingLayout.addView(this.llPre)
        var tvTest = this.cvu.createSingleLineTextView(
            this@RhythmSingLayout.mContext,
            0xffffffff.toInt(),
            this.pu.scaleWidthValue(34f),
            TextUtils.TruncateAt.END
        )
        tvTest.text = "测试"
        tvTest.gravity = Gravity.CENTER
        this@RhythmSingLayout.pu.applyRelativeLayoutWithRules(
            tvTest,
            this@RhythmSingLayout.pu.scaleWidth(200f),
            this@RhythmSingLayout.pu.scaleHeight(60f),
            this@RhythmSingLayout.pu.scaleWidth(1100f),
            this@RhythmSingLayout.pu.scaleHeight(952f),
            this@RhythmSingLayout.pu.noMargin,
            this@RhythmSingLayout.pu.noMargin,
            this@RhythmSingLayout.params
        )
        this@RhythmSingLayout.pu.setRoundBackground(tvTest, 0xff5895fb, pu.scaleWidthValue(44f), false)

        // On a finger press, puts the shared NotePlayer into test mode and turns on the
        // recognition debug display. Returning true consumes every touch event on this view.
        tvTest.setOnTouchListener { v, event ->
            if (event != null) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    NotePlayer.getInstance().setTestMode(true)
                    enableDebug();//立刻显示一侧识别内容
                }
            }
            true
        }
    }

    /**
     * Builds a horizontal row with a text label and an image switch. The switch background is a
     * selector drawable, so its look follows the row's selected state once setBeateSound or
     * setPreSound dispatches it to the children.
     */
    private fun createBeatSwitch(label: String): BaseLinearLayout {
        val icon_switch_normal = R.drawable.ic_switch_normal
        val icon_switch_selected = R.drawable.ic_switch_selected
        val llFNVoice = BaseLinearLayout(this@RhythmSingLayout.mContext)
        llFNVoice.setHorizontal()
        llFNVoice.setGravity(Gravity.CENTER_VERTICAL)
        val tvFNVoice = this.cvu.createSingleLineTextView(
            this@RhythmSingLayout.mContext,
            0xff131523.toInt(),
            this.pu.scaleWidthValue(28f),
            TextUtils.TruncateAt.END
        )
        tvFNVoice.text = label
        this.pu.applyLinearLayoutMargins(
            tvFNVoice,
            this.pu.getWrapContent(),
            this.pu.getWrapContent(),
            this.pu.noMargin,
            this.pu.noMargin,
            this.pu.scaleWidth(15f),
            this.pu.noMargin
        )
        llFNVoice.addView(tvFNVoice)
        var ivFNVoiceSwitch= AppCompatImageView(mContext)
        ivFNVoiceSwitch.scaleType = ImageView.ScaleType.FIT_CENTER
        pu.applyLinearLayoutMargins(ivFNVoiceSwitch,pu.scaleWidth(80f),pu.scaleHeight(44f),pu.noMargin,pu.noMargin,pu.noMargin,pu.noMargin)
        llFNVoice.addView(ivFNVoiceSwitch)
        val selectorDrawable = CommonUtils.createSelectorDrawable(
            this@RhythmSingLayout.mContext,
            icon_switch_selected,
            icon_switch_normal
        )
        ivFNVoiceSwitch.background = selectorDrawable
        return llFNVoice
    }

    private fun bindListeners() {
        this.llBeat.setOnClickListener(this)
        this.llPre.setOnClickListener(this)
        this.tvStart.setOnClickListener(this)
        this.drumVoice.setOnClickListener(this)
        // Handles the playback event codes from the note layout. The handler always returns false.
        this.noteLayout.setOutListener { what, text, data ->
                when (what) {
                    112 -> if (data == 0) {
                        playing = true
                    }
                    // On event 102 the panel reports record state 4, resets the button label and
                    // clears the play state.
                    102 -> {
                        listener?.onRecordState(4)
                        tvStart.text = "开始唱谱"
                        setPlayState(false)
                    }
                    // Event 133 starts a run: it stamps the start time and clears the wave view.
                    // Record state 1 is reported here only when a listener exists and the phone
                    // mic is off. With the phone mic on, event 114 reports it instead, so exactly
                    // one of these two events sends state 1.
                    133 -> {
                        starTime = System.currentTimeMillis()
                        waveView.reset()
                        playing = true
                        if (listener == null || !listener!!.isPhoneMicEnabled()) {
                            listener?.onRecordState(1)
                        }
                    }
                    114 -> if (listener != null && listener!!.isPhoneMicEnabled()) {
                        listener!!.onRecordState(1)
                    }
                    // Event 106 is handled on the UI thread because it touches views. It switches
                    // the button to the restart label, clears the play state, reports record state
                    // 3 and rewinds the note view.
                    106 -> (mContext as AppCompatActivity).runOnUiThread(object : Runnable {
                        override fun run() {
                            showRestart(0)
                            setPlayState(false)
                            Logger.error("播放完成 累计播放了：" + (System.currentTimeMillis() - starTime))
                            listener?.onRecordState(3)
                            noteLayout.noteView.resetPlay()
                        }
                    })
                }
                false
            }
    }

    /**
     * Converts noteArr into bars of four notes and pushes them into the note layout. Speed and
     * beat type are set first. Example: 12 ids give outer loop starts 0, 4 and 8, so three bars of
     * four notes each.
     */
    private fun buildNoteSections() {
        // Cleared first so that a reload replaces the bars instead of appending to the old ones.
        sectionList.clear()
        noteLayout.setSpeed(mSpeed)
        noteLayout.setBeatType(mNoteType)
        val time = if (mNoteType == 1) 2 else 3
        for (i in noteArr.indices step 4) {
            Logger.error("款步：" + i)
            val temp = ArrayList<ArrayList<MusicNoteArrayModel>>()
            val list = ArrayList<MusicNoteArrayModel>()
            for (j in i until i+4) {
                var e = noteArr.get(j)
                Logger.error("创建一个音符：" + e+"序号："+j)
                list.add(NoteManager.getInstance().createNoteDataById(e, 0, time, 0x65))
            }
            temp.add(list)
            sectionList.add(temp)
        }
        Logger.error("mSectionListM：" + sectionList.size)
        noteLayout.setNoteData(sectionList, true)
        // Scrolls the staff back to the origin 600 ms after the data is set. The null check covers
        // the case where the note view does not exist yet.
        noteLayout.postDelayed(object : Runnable {
            override fun run() {
                if (noteLayout.noteView != null) noteLayout.noteView
                    .scrollTo(0, 0)
            }
        }, 600)
    }

    private fun showRestart(state: Int) {
        tvStart.text = "重新唱谱"
        tvStart.isSelected = false
    }

    /**
     * The button's selected state and the playing flag are kept in step here. onClick reads that
     * selected state to choose between stop and start.
     */
    private fun setPlayState(state: Boolean) {
        tvStart.isSelected = state
        playing = state
    }

    /**
     * Resets the panel, then builds noteLength × barCount random note ids from the exam's JSON
     * list and lays them out. If extraData is null or empty, the method returns after the reset
     * with noteArr empty, and the note layout keeps its previous bars.
     */
    fun loadExam(examBean: EaxmListModel.DataBean.ExamBean, titleTxt: String, subjectName: String) {
        visibility = VISIBLE
        val questionResource = examBean.extraData
        noteArr.clear()
        tvStart.text = "开始唱谱"
        tvStart.isSelected = false
        tvTopicsTitle.text = titleTxt + subjectName
        if (questionResource.isNullOrEmpty()) {
            return
        }
        mSpeed = examBean.speed ?: 0
        mSpeed = if (mSpeed > 0) mSpeed else 60
        mNoteType = examBean.timeSignature ?: 1
        val noteLength = 4
        val noteCount = examBean.barCount ?: 0
        var num = noteCount
        // A value of 1 turns on both adjacency rules below. Test mode forces it on and uses two
        // bars, which gives eight notes.
        var hasseries = examBean.isRandomAdjacent ?: 0
        if (test) {
            num = 2
            hasseries = 1
        }
        var musicList = ArrayList<String>()
        var music2List = ArrayList<String>()
        try {
            val listType = object : TypeToken<ArrayList<String>>() {}.type
            musicList = gson.fromJson(questionResource, listType)
            // The list is parsed a second time so that music2List can drop "2_111" without
            // changing musicList. remove drops only the first match.
            music2List = gson.fromJson(questionResource, listType)
            if (music2List.contains("2_111")) {
                music2List.remove("2_111")
            }
            Logger.error("音符数量：" + musicList.size)
            Logger.error("音符数量-不包含三连音：" + music2List.size)

        } catch (e: Exception) {
            // On failure musicList stays empty, so no notes are built.
            ToastUtil.showFailTip("题目资源解析失败")
            e.printStackTrace()
            return
        }
        // Example: barCount 3 gives m from 0 to 11. With the rules on, positions 0 and 11 are
        // drawn from music2List, and their index is looked up back in musicList.
        for (m in 0 until noteLength * num) {
            var noteIndex = Random.nextInt(musicList.size);//随机音符
            if (hasseries == 1) {//如果打开了这个开关 取连音
                // The first and last notes are drawn from music2List when it is not empty.
                if ((m == 0 || m == noteLength * num - 1) && music2List.isNotEmpty()) {//开头结尾 单轨音符其他随机
                    noteIndex = musicList.indexOf(music2List.get(Random.nextInt(music2List.size)));//随机音符
                }
            }
            var note = musicList.get(noteIndex)
            if (test && m == 3) {
                note = "2_111"
            }
            // First pass: any note that directly follows "2_111" is swapped for the fallback. In
            // test mode the forced "2_111" at m = 3 therefore makes the note at m = 4 the
            // fallback.
            if (hasseries == 1) {//不允许两个三连音连在一起
                val lastIndex = noteArr.lastIndex
                if (lastIndex != -1) {
                    val last = noteArr.get(lastIndex)
                    if (CommonUtils.equalsNullable(last, "2_111")) {
                        note = pickFallbackNote(musicList)
                    }
                }
            }
            noteArr.add(note)
        }
        //二次验证
        if (hasseries == 1) {//不允许两个三连音连在一起
            // This is the same list object as noteArr, so set() changes noteArr in place. Example:
            // ["8","2_111","4","8"] becomes ["4","2_111","4","8"] when "4" is available.
            var noteArrCopy: ArrayList<String> = noteArr
            for (i in noteArrCopy.indices) {
                if (CommonUtils.equalsNullable(noteArrCopy.get(i), "2_111")) {//如果是三个音合了 之前的音符就替换掉
                    var lastIndex = i - 1
                    if (lastIndex >= 0) {
                        val str = noteArrCopy.get(lastIndex)
                        // The note before a "2_111" is left alone only when it is already "2_111"
                        // or "4". Any other note is replaced with the fallback.
                        if (!(CommonUtils.equalsNullable(str, "2_111") || CommonUtils.equalsNullable(
                                str,
                                "4"
                            ))
                        ) {
                            noteArrCopy.set(lastIndex, pickFallbackNote(musicList))
                        }
                    }
                }
            }
        }
        buildNoteSections()
    }

    /**
     * Selects the beat row, propagates the selection to its switch image and sets the note
     * layout's beat sound to match. onClick flips it from the row's current state.
     */
    fun setBeateSound(open: Boolean) {
        this.llBeat.isSelected = open
        this.llBeat.dispatchSetSelected(open)
        noteLayout.setNeedBeatSound(open)
    }

    fun setKeyWord(dblist: List<MusicSpeechRecognitionModel>) {
        noteLayout.noteView.keyworkRecordShow(dblist)
    }

    fun setLevel(level: Int) {
        drumVoice.setLevel(level)
    }

    /**
     * A mode of 1 marks the phone option as selected. phoneState sets phone mode separately.
     */
    fun setPhoneMicMode(mode: Int, phoneState: Boolean) {
        Logger.error("设置是否为手机A" + phoneState)
        val hasPhone = mode == 1
        drumVoice.setPhoneSelected(hasPhone)
        drumVoice.setIsPhoneMode(phoneState)
    }

    /**
     * In phone mode the mic state is forced on. Otherwise it follows showDrum.
     */
    fun applyMicMode(showDrum: Boolean, phoneMode: Boolean) {
        Logger.error("设置是否为手机B" + phoneMode + "outMic:" + showDrum)
        drumVoice.setIsPhoneMode(phoneMode)
        if (phoneMode) {
            drumVoice.setMicState(true)
        } else {
            drumVoice.setMicState(showDrum)
        }
    }

    /**
     * Works like setBeateSound, but for the pre-beat row and the note layout's pre-beat flag.
     */
    fun setPreSound(open: Boolean) {
        this.llPre.isSelected = open
        this.llPre.dispatchSetSelected(open)
        noteLayout.setNeedPreBeat(open)
    }

    fun enableDebug() {
        this.noteLayout.noteView.recognitionView.setDebug(true)
    }

    override fun onClick(v: View?) {
        // The start button is blocked while the callback reports that the exam is not finished.
        // With no callback set, the click goes through. Taps less than 500 ms apart are ignored.
        if (v === this.tvStart) {
            if ((listener?.isExamFinished() == false)) {
                ToastUtil.showNormalTip("midi加载中请稍等")
                return  
            }
            if (CommonUtils.isRapidClick(500)) return
            // The button's selected state is the toggle: if selected, the click stops playback and
            // restores the start label; otherwise it clears the wave view, starts playback and
            // shows the stop label.
            if (this.tvStart.isSelected) {
                this.tvStart.text = "开始唱谱"
                noteLayout.stopPlay()
                Logger.error("音频-停止")
                this.tvStart.isSelected = false
            } else {
                waveView.reset()
                this.tvStart.text = "停止"
                noteLayout.startPlay()
                Logger.error("音频-开始")
                this.tvStart.isSelected = true
            }
        } else if (v === this.llBeat) {
            this.setBeateSound(!this.llBeat.isSelected)
        } else if (v === this.llPre) {
            this.setPreSound(!this.llPre.isSelected)
        } else {
            v === this.drumVoice
        }
    }

    fun hide() {
        this.visibility = GONE
    }

    fun isVisibleState(): Boolean {
        return this.visibility == VISIBLE
    }

    fun isPlayingAndVisible(): Boolean {
        return isVisibleState() && playing
    }

    val noteJsonData: ExamBean
        get() {
            val list: List<NoteLinkOutModel> = this.noteLayout.noteView.testNode()
            Logger.error("getNoteJsonData" + this.gson.toJson(list))
            val temp: MutableList<NotePositionBean?> =
                ArrayList<NotePositionBean?>()
            val df =
                DecimalFormat("#.00", DecimalFormatSymbols(Locale.US))
            for (noteModel in list) {
                if (!noteModel.isRowStart && !noteModel.isRowEnd) {
                    //只保存节奏音符
                    Logger.error("过滤了一个无效的节奏音符:" + this.gson.toJson(noteModel))
                    continue
                }
                val positionBean = NotePositionBean()
                positionBean.x = df.format(noteModel.getPx().toDouble()).toDouble()
                positionBean.y = (noteModel.getPy())
                positionBean.startTime = (noteModel.getTime())
                positionBean.duration = (noteModel.getDuration())
                positionBean.trackType = (noteModel.getTrackType())
                positionBean.lineMidH = df.format(noteModel.getLineMidH().toDouble()).toDouble()
                Logger.error("节奏音符：" + positionBean)
                temp.add(positionBean)
            }
            val result = this.gson.toJson(temp)
            val examBean = ExamBean()
            examBean.answer = result
            examBean.totalCount = mNoteType
            examBean.rightCount = mSpeed
            examBean.words = noteArr
            Logger.error("获取坐标：" + result)
            return examBean
        }
    /**
     * Renders the staff's content view to a bitmap, saves it under the name "testimg" in the
     * "noteCache" folder and returns the saved path.
     */
    val noteScreenshotPath: String
        get() {
            val bitmap: Bitmap = ScreenshotUtil.viewToBitmap(this.noteLayout.noteView.contentView)
            val cacheFile = FileUtil.createFolder("noteCache", false)
            val imagePath = ScreenshotUtil.getCachePathByName(cacheFile, "testimg")
            Log.i("createCache", "准备生成缓存文件b" + imagePath)
            ScreenshotUtil.saveBitmap(bitmap, imagePath)
            return imagePath
        }
    val notePlayTime: List<MusicSoundModel>
        get() = this.noteLayout.notePlayTime

    /**
     * The level drives the widget only when no callback is set or the phone mic is off. It is
     * divided by 6 and truncated, so 45.0 becomes 7.
     */
    fun onAudioLevel(pcm: ByteArray, level: Double) {
        if (listener == null || !listener!!.isPhoneMicEnabled()) {
            val le = (level / 6).toInt()
            drumVoice.setLevel(le)
        }
    }


    /**
     * Shows a stored attempt in read-only form by hiding the mic widget, the button and both
     * switches. noteIdArr and userResponse must not be null, or the !! throws. The note id count
     * must be a multiple of four. The recognised responses are drawn 1000 ms later, after the 600
     * ms scroll reset posted by buildNoteSections.
     */
    fun showResult(dateBean: ExamRecordBean.ResultBean, title: String?) {

        tvTopicsTitle.text = title+""
        drumVoice.visibility = GONE
        tvStart.visibility = GONE
        llBeat.visibility = GONE
        llPre.visibility = GONE
        visibility = VISIBLE

        noteArr = dateBean.noteIdArr!!
        mNoteType = dateBean.noteType
        mSpeed = dateBean.rhythmSpeed
        mSpeed = if (mSpeed > 0) mSpeed else 60
        buildNoteSections()
        val userResponse = dateBean.userResponse!!
        Logger.error("userResponse:" + userResponse.size)
        postDelayed({ setKeyWord(userResponse) }, 1000)
    }

    private fun initEmpty(){


    }
    /**
     * initControls must run before bindListeners, because the listeners are attached to views that
     * initControls assigns. Beat type 1 and speed 60 are the defaults until loadExam or showResult
     * replaces them.
     */
    init {
        initControls()
        bindListeners()
        initEmpty()
        mNoteType = 1
        mSpeed = 60
    }
}
