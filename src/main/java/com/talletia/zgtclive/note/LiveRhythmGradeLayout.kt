/*
 * Shows a grading panel for one student's rhythm practice and replays that practice. It loads a
 * scored practice record from the server and shows its score, its expected and actual hit counts,
 * and its notes in a music-note view, drawn over the student's recorded hits. The host fills in
 * the student, live type, room id and listener before calling loadAiRecord. Playback needs two
 * things: the record must have arrived, and the note view must have sent its ready event. Either
 * can come first. The finish button asks the server whether the students are done, may ask for
 * confirmation, then sends the music again and reports the result through GradeListener.
 */
package com.talletia.zgtclive.note

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.LiveRhythmMusicRecordBean
import com.valtarex.model.RhythmPracticeBean
import com.valtarex.net.ApiClient
import com.valtarex.notes.PosterApi
import com.valtarex.rhythm.bean.ScoreGradeBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.OptionDialog3
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.JsonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.wqn.musicnotelibrary.MusicNoteArrayModel
import com.wqn.musicnotelibrary.MusicNoteConfig
import com.wqn.musicnotelibrary.MusicNoteLinkOutRecordModel
import com.wqn.musicnotelibrary.MusicNoteRootLayout
import com.talletia.zgtclive.R
import com.talletia.zgtclive.room.LiveDataManager
import org.json.JSONArray

/**
 * The whole view tree is built in code in init. Close and finish clicks come through this class's
 * own onClick. The stuData, liveType and liveRoomId fields must be set before the network calls
 * run, because every request reads them.
 */
class LiveRhythmGradeLayout(mContext: Context) : RelativeLayout(mContext), View.OnClickListener {
    private var listener: GradeListener? = null
    private var liveRoomId = ""
    private var liveType = 0
    private var musicName = ""
    private var practiceData = ""
    private var musicList = ""
    /**
     * Sent as MusicSpeed when the music is sent again and given to the note view at playback.
     * setInfo replaces it with the student's speed, or 60 when that is null.
     */
    private var musicSpeed = 60
    /**
     * Grouping read from the record. A null or 0 value becomes 2, and startPlayback turns it into
     * the beat type.
     */
    private var beatGroup = 2
    /**
     * setInfo sets this first, but onScoreGradeResult overwrites it with the record's score. That
     * record score is the value shown.
     */
    private var trainScore = 0
    private var stuData: LiveRhythmMusicRecordBean.StuListBean? = null
    private val context: Context
    private lateinit var titleView: AppCompatTextView
    private lateinit var finishButton: AppCompatTextView
    private lateinit var closeButton: AppCompatImageView
    private lateinit var scoreGradeView: AppCompatTextView
    private lateinit var shouldBeatView: AppCompatTextView
    private lateinit var realBeatView: AppCompatTextView
    private lateinit var noteRootLayout: MusicNoteRootLayout
    private lateinit var musicNoteConfig: MusicNoteConfig
    private lateinit var loadingLayout: LoadingLayout

    /**
     * This flag and playbackReady form a two-part gate. Each response sets one flag and calls
     * startPlayback, so the notes play only once both are true, whichever response came second.
     */
    private var dataLoaded = false
    private var playbackReady = false
    /**
     * One entry per JSON track from musicList, each holding lists of note models. parseNoteArrays
     * rebuilds it on every playback.
     */
    private var noteTracks: MutableList<MutableList<MutableList<MusicNoteArrayModel>>> = mutableListOf()
    val mContext: Context
        get() = context

    init {
        this.context = mContext
        val layoutUtils = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()
        val contentLayout = RelativeLayout(mContext)
        // A white card with rounded corners holds the header, the hit counts and the note view.
        // The root view keeps only this card and the loading overlay.
        layoutUtils.applyLayoutParamsWithMargins(
            layoutUtils.typeRelative,
            contentLayout,
            layoutUtils.matchParent,
            layoutUtils.heightPx(598f),
            layoutUtils.widthPx(92f),
            layoutUtils.heightPx(77f),
            layoutUtils.widthPx(92f),
            layoutUtils.undefinedValue
        )
        contentLayout.background = CommonUtils.createPressedDrawable(0xffffffff.toInt(), 0xffffffff.toInt(), layoutUtils.sizePx(24f))
        addView(contentLayout)
        val headerLayout = RelativeLayout(mContext)
        layoutUtils.applyDefaultLayoutParams(
            layoutUtils.typeRelative,
            headerLayout,
            layoutUtils.matchParent,
            layoutUtils.heightPx(86f),
            layoutUtils.undefinedValue,
            layoutUtils.undefinedValue
        )
        contentLayout.addView(headerLayout)
        val headerRadius = layoutUtils.sizePx(24f)
        // The four corner pairs go in the order top-left, top-right, bottom-right, bottom-left, so
        // only the first two pairs get the radius.
        headerLayout.background = GradientDrawable().apply {
            setColor(0xfff46e2f.toInt())
            // Only the top corners are rounded
            setCornerRadii(
                floatArrayOf(
                    headerRadius,
                    headerRadius,
                    headerRadius,
                    headerRadius,
                    0f,
                    0f,
                    0f,
                    0f
                )
            )
        }

        titleView = viewUtil.createSingleLineText(mContext, 0xffffffff.toInt(), layoutUtils.sizePx(34f), null).apply {
            id = hashCode()
            text = "智能比对评分"
        }

        // 0xffffffff.toInt() is -1, which is the RelativeLayout.TRUE value that switches a rule
        // on. The same rules map is reused for the views that follow.
        rules[RelativeLayout.CENTER_HORIZONTAL] = 0xffffffff.toInt()
        layoutUtils.setRelativeRulesOnly(
            titleView,
            layoutUtils.wrapContent,
            layoutUtils.matchParent,
            rules
        )
        titleView.gravity = Gravity.CENTER_VERTICAL
        titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        headerLayout.addView(titleView)


        // Orange text on a white pill. The pressed drawable fades to 0x99ffffff while the button
        // is held.
        finishButton = viewUtil.createTextView(mContext, 0xfff46e2f.toInt(), layoutUtils.sizePx(24f), Typeface.BOLD).apply {
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0xffffffff.toInt()
            rules[RelativeLayout.ALIGN_PARENT_END] = 0xffffffff.toInt()
            rules[RelativeLayout.CENTER_VERTICAL] = 0xffffffff.toInt()
            layoutUtils.setRelativeRules(
                this,
                layoutUtils.widthPx(140f),
                layoutUtils.heightPx(50f),
                layoutUtils.undefinedValue,
                layoutUtils.undefinedValue,
                layoutUtils.widthPx(91f),
                layoutUtils.undefinedValue,
                rules
            )
            gravity = Gravity.CENTER
            background = CommonUtils.createPressedDrawable(0xffffffff.toInt(), 0x99ffffff.toInt(), layoutUtils.sizePx(25f))
            // Text auto-sizes from 9 up to heightPx(24) in steps of 1. The unit 0 is
            // TypedValue.COMPLEX_UNIT_PX, so both bounds are pixels.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                this,
                9,
                layoutUtils.heightPx(24f),
                1,
                0
            )
            text = mContext.getString(R.string.string_finish)
        }
        headerLayout.addView(finishButton)

        // The close icon also aligns to the parent's right edge, with a smaller end margin than
        // the finish button.
        closeButton = AppCompatImageView(mContext).apply {
            setImageResource(R.drawable.close_white)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0xffffffff.toInt()
            rules[RelativeLayout.ALIGN_PARENT_END] = 0xffffffff.toInt()
            rules[RelativeLayout.CENTER_VERTICAL] = 0xffffffff.toInt()
            layoutUtils.setRelativeRules(
                this,
                layoutUtils.heightPx(50f),
                layoutUtils.heightPx(50f),
                layoutUtils.undefinedValue,
                layoutUtils.undefinedValue,
                layoutUtils.widthPx(24f),
                layoutUtils.undefinedValue,
                rules
            )
        }
        headerLayout.addView(closeButton)

        // Holds the label and the score number side by side at the left of the header.
        val scoreLayout = LinearLayout(mContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutUtils.applyLayoutParamsWithMargins(
                layoutUtils.typeRelative,
                this,
                layoutUtils.wrapContent,
                layoutUtils.matchParent,
                layoutUtils.widthPx(39f),
                layoutUtils.undefinedValue,
                layoutUtils.undefinedValue,
                layoutUtils.undefinedValue
            )
        }
        headerLayout.addView(scoreLayout)

        val scoreTitleView = viewUtil.createSingleLineText(mContext, 0xffffffff.toInt(), layoutUtils.sizePx(48f), null)
            .apply {
                id = hashCode()
                layoutUtils.applyDefaultLayoutParams(
                    layoutUtils.typeLinear,
                    this,
                    layoutUtils.wrapContent,
                    layoutUtils.matchParent,
                    layoutUtils.undefinedValue,
                    layoutUtils.undefinedValue,
                )
                gravity = Gravity.CENTER_VERTICAL
            }
        scoreLayout.addView(scoreTitleView)
        // The span covers characters 0 to 6, and this label has exactly six characters, so the
        // whole label is drawn at half of the 48-unit size.
        scoreTitleView.text = CommonUtils.applyRelativeSize("智能比对评分", 0.5f, 0, 6)

        scoreGradeView = viewUtil.createSingleLineText(mContext, 0xffffffff.toInt(), layoutUtils.sizePx(48f), null).apply {
            layoutUtils.applyDefaultLayoutParams(
                layoutUtils.typeLinear,
                this,
                layoutUtils.wrapContent,
                layoutUtils.matchParent,
                layoutUtils.widthPx(12f),
                layoutUtils.undefinedValue,
            )
            gravity = Gravity.CENTER_VERTICAL
        }
        scoreLayout.addView(scoreGradeView)

        // A row under the header that holds the expected-hit and actual-hit pairs. Each pair is a
        // bold grey label followed by an orange count.
        val beatCountLayout = LinearLayout(mContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutUtils.applyDefaultLayoutParams(
                layoutUtils.typeRelative,
                this,
                layoutUtils.matchParent,
                layoutUtils.wrapContent,
                layoutUtils.undefinedValue,
                layoutUtils.heightPx(116f),
            )
        }
        contentLayout.addView(beatCountLayout)

        val shouldBeatLayout = LinearLayout(mContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutUtils.applyDefaultLayoutParams(
                layoutUtils.typeLinear,
                this,
                layoutUtils.wrapContent,
                layoutUtils.wrapContent,
                layoutUtils.widthPx(40f),
                layoutUtils.undefinedValue,
            )
        }
        beatCountLayout.addView(shouldBeatLayout)

        val shouldHitTitle = viewUtil.createTextView(mContext, 0xff505050.toInt(), layoutUtils.sizePx(24f), Typeface.BOLD)
            .apply {
                layoutUtils.applyDefaultLayoutParams(
                    layoutUtils.typeLinear,
                    this,
                    layoutUtils.wrapContent,
                    layoutUtils.wrapContent,
                    layoutUtils.undefinedValue,
                    layoutUtils.undefinedValue,
                )
                gravity = Gravity.CENTER_VERTICAL
                text = mContext.getString(R.string.rhythm_should_beat)
            }
        shouldBeatLayout.addView(shouldHitTitle)

        shouldBeatView = viewUtil.createTextView(mContext, 0xfff46e2f.toInt(), layoutUtils.sizePx(28f), Typeface.BOLD)
            .apply {
                layoutUtils.applyDefaultLayoutParams(
                    layoutUtils.typeLinear,
                    this,
                    layoutUtils.wrapContent,
                    layoutUtils.wrapContent,
                    layoutUtils.widthPx(9f),
                    layoutUtils.undefinedValue,
                )
                gravity = Gravity.CENTER_VERTICAL
            }
        shouldBeatLayout.addView(shouldBeatView)

        val realBeatLayout = LinearLayout(mContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutUtils.applyDefaultLayoutParams(
                layoutUtils.typeLinear,
                this,
                layoutUtils.wrapContent,
                layoutUtils.wrapContent,
                layoutUtils.widthPx(50f),
                layoutUtils.undefinedValue,
            )
        }
        beatCountLayout.addView(realBeatLayout)

        val realHitTitle = viewUtil.createTextView(mContext, 0xff505050.toInt(), layoutUtils.sizePx(24f), Typeface.BOLD)
            .apply {
                layoutUtils.applyDefaultLayoutParams(
                    layoutUtils.typeLinear,
                    this,
                    layoutUtils.wrapContent,
                    layoutUtils.wrapContent,
                    layoutUtils.undefinedValue,
                    layoutUtils.undefinedValue,
                )
                gravity = Gravity.CENTER_VERTICAL
                text = mContext.getString(R.string.rhythm_real_beat)
            }
        realBeatLayout.addView(realHitTitle)

        realBeatView = viewUtil.createTextView(mContext, 0xfff46e2f.toInt(), layoutUtils.sizePx(28f), Typeface.BOLD)
            .apply {
                layoutUtils.applyDefaultLayoutParams(
                    layoutUtils.typeLinear,
                    this,
                    layoutUtils.wrapContent,
                    layoutUtils.wrapContent,
                    layoutUtils.widthPx(9f),
                    layoutUtils.undefinedValue,
                )
                gravity = Gravity.CENTER_VERTICAL
            }
        realBeatLayout.addView(realBeatView)

        // The note view fills the card below the header and the count row. Bar clicks are turned
        // off because this view only replays a performance.
        noteRootLayout = MusicNoteRootLayout(mContext).apply {
            setNeedClickBar(false)
            layoutUtils.applyLayoutParamsWithMargins(
                layoutUtils.typeRelative,
                this,
                layoutUtils.matchParent,
                layoutUtils.matchParent,
                layoutUtils.widthPx(50f),
                layoutUtils.heightPx(146f),
                layoutUtils.widthPx(50f),
                layoutUtils.undefinedValue,
            )
        }
        contentLayout.addView(noteRootLayout)


        // Added to the root last so it sits above the card. It starts hidden, and startAnim and
        // stopAnim bracket each request.
        loadingLayout = LoadingLayout(mContext).apply {
            layoutUtils.applyDefaultLayoutParams(
                layoutUtils.typeRelative,
                this,
                layoutUtils.matchParent,
                layoutUtils.matchParent,
                layoutUtils.undefinedValue,
                layoutUtils.undefinedValue,
            )
        }
        addView(loadingLayout)
        loadingLayout.visibility = View.GONE
        // Puts zero counts on the labels before any record arrives, and wires the clicks and the
        // note view's events.
        initNoteConfig()
        bindListeners()
    }

    private fun bindListeners() {
        closeButton.setOnClickListener(this)
        finishButton.setOnClickListener(this)
        // The note view's event callback returns true for every event code, not only the one it
        // handles.
        noteRootLayout.setOutListener { what, msg, obj ->
            when (what) {
                // Event 119 marks the note layout as ready for playback
                119 -> Dimens.post { onPlaybackReady() }
            }
            true
        }
    }

    override fun onClick(v: View?) {
        // A click is dropped when CommonUtils.isFastClickA(500) reports true, so fast double taps
        // don't start two requests.
        if (CommonUtils.isFastClickA(500)) return
        when {
            v === closeButton -> {
                listener?.onClose()
            }

            v === finishButton -> {
                checkFinish()
            }
        }
    }

    /**
     * Asks the server whether the student named in stuData has finished the current music. If the
     * server returns isAllFinish == 1, the music is sent again at once. Any other value, including
     * a missing one, opens a confirmation dialog first. A nonzero code or a request failure shows
     * the server message and goes no further.
     */
    private fun checkFinish() {
        loadingLayout.startAnim()
        val userIdList = mutableListOf(stuData?.studentId.orEmpty())
        val params = hashMapOf<String, Any>()
        // liveType 1 identifies the session by liveRoomId. Every other type uses the live id from
        // LiveDataManager.
        if (liveType==1) {
            params["RoomId"] = liveRoomId
        }else{
            params["LiveId"] = LiveDataManager.getInstance().getLiveId()
        }
        params["UserIds"] = userIdList
        params["MusicId"] = stuData?.musicId.orEmpty()
        ApiClient.judgeStudentFinished(params, { bean ->
            loadingLayout.stopAnim()
            if (bean.code == 0) {
                if ((bean.data?.isAllFinish ?: 0) == 1) {
                    sendPracticeRecord()
                } else {
                    showContinueDialog()
                }
            }else{
                ToastUtils.show(bean.message)
            }
        }) { errCode, errMsg ->
            run {
                loadingLayout.stopAnim()
                ToastUtils.show(errMsg)
            }
        }
    }

    /**
     * mContext must be an Activity, or the cast throws ClassCastException. Only the option whose
     * text matches the tested value sends the music. Any other choice just closes the dialog and
     * sends nothing.
     */
    private fun showContinueDialog() {
        val dialog = OptionDialog3(mContext as Activity)
        dialog.setMaskColor(0xcc000000.toInt())
        dialog.setGravity(Gravity.CENTER)
        dialog.setMessage("前面还有乐谱未完成演奏，是否要发送新的乐谱？")
        dialog.setOptions(listOf("", ""), listOf(1, 0))
        dialog.setOnOptionClickListener(object : OptionDialog3.OnOptionClickListener {
            override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
                when {
                    optionText == "" -> {
                        sendPracticeRecord()
                    }
                }
            }
        })
        dialog.showDialog()
    }

    /**
     * Sends the student's music again with the current speed and three flags. Each flag falls back
     * to 0 when stuData or the field is null. For liveType 1, a non-empty data list in the reply
     * goes to listener.onPracticeData. For any other type, a short toast is the only result.
     */
    private fun sendPracticeRecord() {
        loadingLayout.startAnim()
        val userIdList = mutableListOf(stuData?.studentId.orEmpty())
        val params = hashMapOf<String, Any>()
        if (liveType==1) {
            params["RoomId"] = liveRoomId
        }else{
            params["LiveId"] = LiveDataManager.getInstance().getLiveId()
        }
        params["MusicId"] = stuData?.musicId.orEmpty()
        params["MusicImage"] = stuData?.musicImage.orEmpty()
        params["UserIds"] = userIdList
        params["MusicSpeed"] = musicSpeed
        params["IsPreper"] = stuData?.isPreper ?: 0
        params["IsMetronome"] = stuData?.isMetronome ?: 0
        params["IsRingMetronome"] = stuData?.isRingMetronome ?: 0
        ApiClient.sendLiveMusic(params, { bean ->
            loadingLayout.stopAnim()
            if (bean.code == 0) {
                if (liveType==1) {
                    val practiceData = bean.data
                    if (practiceData?.isNotEmpty()==true) {
                        listener?.onPracticeData(practiceData)
                    }else{
                        ToastUtils.show("data is empty")
                    }
                }else{
                    ToastUtils.show("")
                }
            }else{
                ToastUtils.show(bean.message)
            }
        }) { errCode, errMsg ->
            run {
                loadingLayout.stopAnim()
                ToastUtils.show(errMsg)
            }
        }
    }

    /**
     * musicSpeed falls back to 60 and trainScore to 0 when the bean leaves them null. stuData also
     * supplies the ids used by loadAiRecord, checkFinish and sendPracticeRecord.
     */
    fun setInfo(stuData: LiveRhythmMusicRecordBean.StuListBean) {
        this.stuData = stuData
        this.musicSpeed = stuData.musicSpeed ?: 60
        this.trainScore = stuData.trainScore ?: 0
    }

    fun setListener(listener: GradeListener) {
        this.listener = listener
    }

    interface GradeListener {
        fun onClose()
        fun onPracticeData(data: List<RhythmPracticeBean>)
    }

    fun setLiveRoomId(liveRoomId: String) {
        this.liveRoomId = liveRoomId
    }

    fun setLiveType(liveType: Int) {
        this.liveType = liveType
    }

    /**
     * Fetches the scored practice record named by stuData's aiRecordId. If setInfo was not called
     * first, the orEmpty fallback is sent as the id. The loading overlay stays up until the result
     * or error handler stops it.
     */
    fun loadAiRecord() {
        loadingLayout.startAnim()
        val params = hashMapOf<String, Any?>()
        params["AiRecordId"] = stuData?.aiRecordId.orEmpty()
        PosterApi.getAiRecord(params, { bean ->
            onScoreGradeResult(bean)
        }) { errCode, errMsg -> onScoreGradeError(errMsg) }
    }

    /**
     * Copies the record into fields, shows the hit counts, sets dataLoaded and tries to start
     * playback. A null data field or a nonzero code shows a toast. In that case dataLoaded stays
     * false, so playback never starts.
     */
    private fun onScoreGradeResult(bean: ScoreGradeBean) {
        loadingLayout.stopAnim()
        if (bean.code == 0) {
            val data = bean.data
            if (data != null) {
                musicName = data.musicName.orEmpty()
                practiceData = data.practiceData.orEmpty()
                musicList = data.musicList.orEmpty()
                trainScore = data.score ?: 0
                beatGroup = data.group ?: 0
                // Example: a record with group 0 or null is treated as group 2, which
                // startPlayback maps to beat type 1.
                if (beatGroup == 0) beatGroup = 2
                showHitCounts(data.shouldHit ?: 0, data.actualHit ?: 0)
                dataLoaded = true
                startPlayback()
            }else{
                ToastUtils.show("data is empty")
            }
        }else{
            ToastUtils.show(bean.message)
        }
    }

    private fun onScoreGradeError(errMsg: String) {
        loadingLayout.stopAnim()
        ToastUtils.show(errMsg)
    }

    /**
     * Runs on the main thread through Dimens.post from the note view's event. It is the second way
     * into startPlayback.
     */
    private fun onPlaybackReady() {
        playbackReady = true
        startPlayback()
    }

    /**
     * Once both flags are true, each later call replays from the start. For example, calling
     * loadAiRecord again reloads the record and restarts playback. The knock view is stopped
     * first, so it doesn't keep running while new notes are loaded.
     */
    private fun startPlayback() {
        if (!playbackReady || !dataLoaded) return

        // Score grade
        setScoreGrade(trainScore)

        // Title
        titleView.text = musicName

        // Beat type
        val beatType = if (beatGroup == 2) 1 else 2

        // Reset and load notes
        noteRootLayout.scrollLayout?.beatKnockView?.setRunning(false)
        // Rebuilds noteTracks from musicList. The list is cleared each time, so a replay doesn't
        // add tracks on top of old ones.
        parseNoteArrays()
        // The cast only widens the declared element types to nullable ones, so the same list
        // object is passed in.
        noteRootLayout.setNoteData(noteTracks as MutableList<MutableList<MutableList<MusicNoteArrayModel?>?>?>, true)

        // Scroll to top
        noteRootLayout.scrollLayout.scrollTo(0, 0)
        // Example: beatGroup 2 gives beat type 1, and any other value, such as 3, gives beat type
        // 2.
        noteRootLayout.setBeatType(beatType)
        noteRootLayout.setSpeed(musicSpeed)

        // Start
        noteRootLayout.scrollLayout?.startPlay()

        // Restore recorded tracks after delay
        noteRootLayout.postDelayed({
            // The recorded hits are laid over the notes 230 ms after startPlay, through the note
            // view's own handler.
            restoreRecordedTracks()
        }, 230)
    }

    /**
     * musicList is a JSON array with one element per track. JSONArray throws JSONException if the
     * string is not a valid array. Elements that are not arrays, or are empty, are skipped without
     * a message.
     */
    private fun parseNoteArrays() {
        if (noteTracks.isNotEmpty()) noteTracks.clear()
        if (musicList.isNotEmpty()) {
            val jsonArray = JSONArray(musicList)
            if (jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    val subArray = ArrayList<MutableList<MusicNoteArrayModel>>()
                    val json = jsonArray.optJSONArray(i)
                    if (json != null && json.length() > 0) {
                        val list = JsonUtils.parseList(json.toString(), MusicNoteArrayModel::class.java)
                        // Each track element is first read as a flat list of note models. If that
                        // gives nothing, it is read again as a list of lists, and every inner list
                        // is added to the track.
                        if (list == null || list.isEmpty()) {
                            val objectList = JsonUtils.parseNestedList(json.toString(), MusicNoteArrayModel::class.java)
                            if (objectList != null && objectList.isNotEmpty()) {
                                @Suppress("UNCHECKED_CAST")
                                subArray.addAll(objectList as Collection<MutableList<MusicNoteArrayModel>>)
                            }
                        }else{
                            subArray.add(list)
                        }
                        // A track that yields no lists in either form is left out and reported
                        // with a toast. Other tracks are still added, so noteTracks can end up
                        // shorter than the JSON array.
                        if (subArray.isNotEmpty()) {
                            noteTracks.add(subArray)
                        }else{
                            ToastUtils.show("音符数据为空001")
                        }
                    }
                }
            }
        }else{
            ToastUtils.show("音符数据为空002")
        }
    }

    /**
     * Reads practiceData in the same two shapes as the notes. For a flat list, only the first
     * record's userRecordList is used. For a nested list, the first record of each track is used,
     * and the hit lists are joined in track order. An empty practiceData leaves the note view
     * without user records.
     */
    private fun restoreRecordedTracks() {
        if (practiceData.isNotEmpty()) {
            val practiceList: MutableList<MusicNoteLinkOutRecordModel?>? = JsonUtils.parseList<MusicNoteLinkOutRecordModel?>(
                practiceData,
                MusicNoteLinkOutRecordModel::class.java
            )
            if (practiceList != null && !practiceList.isEmpty()) {
                // The first element must be non-null, or the !! throws NullPointerException.
                noteRootLayout.scrollLayout?.setUserRecords(practiceList.get(0)!!.userRecordList)
            }else {
                val myPracticeList2: MutableList<*>? = JsonUtils.parseNestedList<MusicNoteLinkOutRecordModel?>(
                    practiceData,
                    MusicNoteLinkOutRecordModel::class.java
                )
                if (myPracticeList2 != null && !myPracticeList2.isEmpty()) {
                    val trackCount = myPracticeList2.size
                    Logger.d("当前轨道数量：$trackCount")
                    val userRecordList: MutableList<MusicNoteArrayModel?> = java.util.ArrayList<MusicNoteArrayModel?>()
                    if (trackCount > 0) {
                        for (i in 0..<trackCount) {
                            val myPracticeList: java.util.ArrayList<MusicNoteLinkOutRecordModel> =
                                myPracticeList2.get(i) as java.util.ArrayList<MusicNoteLinkOutRecordModel>
                            // A track with no records, or whose first record has a null hit list,
                            // is skipped by continue. The remaining tracks are still joined.
                            val userRecordList1: MutableList<MusicNoteArrayModel?> = myPracticeList.firstOrNull()?.userRecordList ?: continue
                            Logger.d("" + i + "第一轮敲击次数：" + userRecordList1.size)
                            userRecordList.addAll(userRecordList1)
                        }
                    }
                    val curTrackCount = noteTracks.size
                    // All tracks' hits go to the note view as one list. Example: tracks with 5 and
                    // 7 first-round hits give a list of 12 in that order.
                    noteRootLayout.scrollLayout?.setUserRecords(userRecordList)
                }
            }
        }
    }

    /**
     * The number part of the text is drawn at 0.45833334 of the view's size, from the unit's index
     * to the end, and everything before that index is bold. With an empty unit, no part is bold.
     */
    private fun setScoreGrade(score: Int) {
        val scoreText = score.toString()
        val scoreUnit = ""

        val scorePart = scoreText.indexOf(scoreUnit)
        val spannable = CommonUtils.applyRelativeSize(scoreText, 0.45833334f, scorePart, scoreText.length)

        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, scorePart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        scoreGradeView.text = spannable
    }

    @SuppressLint("SetTextI18n")
    private fun showHitCounts(shouldHits: Int, realHits: Int) {
        // Each count is followed by the string_ci resource, so a missing value in the record shows
        // as 0 followed by that unit.
        shouldBeatView.text = shouldHits.toString() + context.getString(R.string.string_ci)
        realBeatView.text = realHits.toString() + context.getString(R.string.string_ci)
    }
    /**
     * Builds a note config with scale 8.0 and applies it through update(). It then resets both hit
     * labels to zero.
     */
    private fun initNoteConfig() {
        musicNoteConfig = MusicNoteConfig()
        musicNoteConfig.noteScale = 8.0
        musicNoteConfig.update()
        showHitCounts(0, 0)
    }
}
