/*
 * Shows the result screen of a rhythm practice: a card with a header, a score, should-hit and
 * actual-hit counts, and a staff of notes with the user's hits drawn over it. Intent extras seed
 * the fields, and createContentView builds the whole view tree in code. initView wires the
 * listeners, and initData asks PosterApi for the score record by AiRecordId. Drawing waits on two
 * flags: dataSetOver, set when the response arrives, and viewInitOver, set when the staff layout
 * reports event 119. renderIfReady checks both, so only the later of the two calls draws. Drawing
 * parses musicList into noteGroups for the staff, then, after a short delay, parses practiceData
 * into the user's hit records.
 */
package mcom.jduo.note.act

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.notes.PosterApi
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.view_dialog.LoadingDialog
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.JsonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.wqn.musicnotelibrary.MusicNoteArrayModel
import com.wqn.musicnotelibrary.MusicNoteConfig
import com.wqn.musicnotelibrary.MusicNoteLinkOutRecordModel
import com.wqn.musicnotelibrary.MusicNoteRootLayout
import mcom.jduo.R
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray

/**
 * ARouter registers the activity under this path, so callers open it by path and pass the From,
 * MusicName, AiRecordId and other extras read in initLoadingData.
 */
@Route(path = "/jduo/RhythmScoreStaffAct")
class RhythmScoreStaffAct : BaseActivity(), View.OnClickListener {

    private lateinit var rootView: LinearLayout
    private lateinit var musicNoteConfig: MusicNoteConfig
    /**
     * The two readiness flags are set by separate callbacks in no fixed order; renderIfReady draws
     * only once both are true.
     */
    private var viewInitOver: Boolean = false
    private var dataSetOver: Boolean = false
    private lateinit var closeButton: AppCompatImageView
    private lateinit var againButton: AppCompatTextView
    private lateinit var shouldBeatText: AppCompatTextView
    private lateinit var realBeatText: AppCompatTextView
    private lateinit var gradeText: AppCompatTextView
    private lateinit var titleText: AppCompatTextView
    private lateinit var musicNoteLayout: MusicNoteRootLayout
    private lateinit var loadingDialog: LoadingDialog

    /**
     * These start from the intent extras, and a successful score response overwrites score,
     * musicName, practiceData, musicList, speedNum and group.
     */
    private var score = 0
    private var testGrade01 = 0.0
    private var testGrade02 = 0.0
    private var fromSource = ""
    private var musicName = ""
    private var aiRecordId = ""
    private var practiceData = ""
    private var musicList = ""
    private var speedNum = 60
    private var group = 2

    /**
     * Holds one entry per track, each a list of note rows; parseMusicNotes clears and refills it
     * before it goes to setNoteData.
     */
    private val noteGroups: ArrayList<List<List<MusicNoteArrayModel>>> = ArrayList()

    /**
     * requestScore calls loadingDialog.showLoading, so initLoadingData must already have created
     * the dialog.
     */
    override fun initData() {
        requestScore()
    }

    /**
     * Builds a vertical root holding one card (layout_1); the card holds a header bar (layout_2),
     * a row of beat counts (layout_3) and the staff view, all sized through ParamsUtil scaling.
     */
    override fun createContentView(): View? {
        val paramsUtil = ParamsUtil.lazyInstance
        val createViewUtil: CreateViewUtil = CreateViewUtil.instance
        val relParams = HashMap<Int, Int>()
        rootView = createViewUtil.createVerticalLayout(activityContext)
        rootView.orientation = LinearLayout.VERTICAL
        rootView.gravity = Gravity.CENTER_HORIZONTAL
        rootView.setBackgroundResource(R.drawable.rhythm_score_bg)

        // The card fills the root, less the scaled margins, and gets a white pressed-state
        // background with rounded corners.
        val layout_1 = RelativeLayout(activityContext)
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, layout_1,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(92F),
            paramsUtil.getWidthPx(34F),
            paramsUtil.getHeightPx(92F),
            paramsUtil.getWidthPx(33F))
        layout_1.background = CommonUtils.createPressedDrawable(Color.WHITE, -1, paramsUtil.scaleWidth(24F))
        rootView.addView(layout_1)

        val layout_2 = RelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative, layout_2,
            paramsUtil.matchParent,
            paramsUtil.getWidthPx(86F),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue)
        layout_1.addView(layout_2)

        val r_background_layout_2 : Float = paramsUtil.scaleWidth(24F)
        val drawable2 = GradientDrawable()
        drawable2.setColor(-0xb91d1)
        // GradientDrawable reads the radii as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the header's top corners are rounded, in line with the card's
        // radius.
        drawable2.cornerRadii = floatArrayOf(r_background_layout_2, r_background_layout_2, r_background_layout_2, r_background_layout_2, 0f, 0f, 0f, 0f)
        layout_2.background = drawable2

        // titleView layout
        titleText = createViewUtil.createSingleLineText(activityContext, Color.WHITE, paramsUtil.scaleWidth(34F), null)
        // A view id is given so the relative-layout rules can refer to this view.
        titleText.id = titleText.hashCode()
        titleText.text = "智能比对评分"
        relParams[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRulesOnly(titleText,
            paramsUtil.wrapContent,
            paramsUtil.matchParent,
            relParams)
        titleText.gravity = Gravity.CENTER_VERTICAL
        titleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        layout_2.addView(titleText)

        // again Button
        againButton = createViewUtil.createTextView(activityContext, -0xb91d1, paramsUtil.scaleWidth(24F), Typeface.BOLD)
        relParams[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        relParams[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        relParams[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(againButton, paramsUtil.getHeightPx(140F), paramsUtil.getWidthPx(50F),
            paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.getHeightPx(91F), paramsUtil.undefinedValue, relParams)
        againButton.gravity = Gravity.CENTER
        againButton.background = CommonUtils.createPressedDrawable(-1, -0x66000001, paramsUtil.scaleWidth(25F))
        // The finish label shrinks in 1 px steps between 9 px and the scaled 24 px so the text
        // fits the fixed-size button.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(againButton,9, paramsUtil.getWidthPx(24F), 1, TypedValue.COMPLEX_UNIT_PX)
        againButton.text = getString(R.string.string_finish)
        layout_2.addView(againButton)

        // The close icon sits at the header's right edge; in onClick it only finishes the
        // activity.
        closeButton = AppCompatImageView(activityContext)
        closeButton.setImageResource(R.drawable.close_white)
        relParams[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        relParams[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        relParams[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(closeButton, paramsUtil.getWidthPx(50F), paramsUtil.getWidthPx(50F),
            paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.getHeightPx(24F), paramsUtil.undefinedValue, relParams)
        layout_2.addView(closeButton)

        // A horizontal row at the left of the header holds a second title and gradeText side by
        // side.
        val layout_4 = LinearLayout(activityContext)
        layout_4.orientation = LinearLayout.HORIZONTAL
        layout_4.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyLayoutParams(paramsUtil.typeRelative, layout_4,
            paramsUtil.wrapContent,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(39F),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue)
        layout_2.addView(layout_4)

        val title_text_2 = createViewUtil.createSingleLineText(activityContext, Color.WHITE, paramsUtil.scaleWidth(48F), null)
        title_text_2.id = title_text_2.hashCode()
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, title_text_2,
            paramsUtil.wrapContent,
            paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        title_text_2.gravity = Gravity.CENTER_VERTICAL
        layout_4.addView(title_text_2)
        val title_text2 = "智能比对评分"
        // The second title is drawn at half of its 48-unit text size across its full length.
        title_text_2.text = CommonUtils.applyRelativeSize(title_text2,0.5F, 0, title_text2.length)

        // Empty until showGrade fills it during rendering.
        gradeText = createViewUtil.createSingleLineText(activityContext, Color.WHITE, paramsUtil.scaleWidth(48F), null)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, gradeText,
            paramsUtil.wrapContent,
            paramsUtil.matchParent, paramsUtil.getHeightPx(12F), paramsUtil.undefinedValue)
        gradeText.gravity = Gravity.CENTER_VERTICAL
        layout_4.addView(gradeText)

        // 小节拍说明
        val layout_3 = LinearLayout(activityContext)
        layout_3.orientation = LinearLayout.HORIZONTAL
        layout_3.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative, layout_3,
            paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.getWidthPx(116F))
        layout_1.addView(layout_3)

        val layout_5 = LinearLayout(activityContext)
        layout_5.orientation = LinearLayout.HORIZONTAL
        layout_5.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, layout_5,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent, paramsUtil.getHeightPx(40F), paramsUtil.undefinedValue)
        layout_3.addView(layout_5)

        val title_text_4 = createViewUtil.createTextView(activityContext, -0xafafb0, paramsUtil.scaleWidth(24F), Typeface.BOLD)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, title_text_4,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        title_text_4.gravity = Gravity.CENTER_VERTICAL
        title_text_4.text = getString(R.string.rhythm_should_beat)
        layout_5.addView(title_text_4)

        shouldBeatText = createViewUtil.createTextView(activityContext, -0xb91d1, paramsUtil.scaleWidth(28F), Typeface.BOLD)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, shouldBeatText,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent, paramsUtil.getHeightPx(9F), paramsUtil.undefinedValue)
        shouldBeatText.gravity = Gravity.CENTER_VERTICAL
        layout_5.addView(shouldBeatText)

        val layout_6 = LinearLayout(activityContext)
        layout_6.orientation = LinearLayout.HORIZONTAL
        layout_6.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, layout_6,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent, paramsUtil.getHeightPx(50F), paramsUtil.undefinedValue)
        layout_3.addView(layout_6)

        val title_text_5 = createViewUtil.createTextView(activityContext, -0xafafb0, paramsUtil.scaleWidth(24F), Typeface.BOLD)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, title_text_5,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        title_text_5.gravity = Gravity.CENTER_VERTICAL
        title_text_5.text = getString(R.string.rhythm_real_beat)
        layout_6.addView(title_text_5)

        realBeatText = createViewUtil.createTextView(activityContext, -0xb91d1, paramsUtil.scaleWidth(28F), Typeface.BOLD)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, realBeatText,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent, paramsUtil.getHeightPx(9F), paramsUtil.undefinedValue)
        realBeatText.gravity = Gravity.CENTER_VERTICAL
        layout_6.addView(realBeatText)

        // 五线谱
        musicNoteLayout = MusicNoteRootLayout(activityContext, 4F)
        musicNoteLayout.setNeedClickBar(false)

        paramsUtil.applyLayoutParams(
            paramsUtil.typeRelative, musicNoteLayout,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(50F),
            paramsUtil.getWidthPx(146F),
            paramsUtil.getHeightPx(50F),
            paramsUtil.undefinedValue
        )
        layout_1.addView(musicNoteLayout)

        return rootView
    }

    /**
     * fromSource comes from initLoadingData, so that must have run before the finish button's
     * visibility is chosen here.
     */
    override fun initView() {
        if (fromSource == "Music") {
            againButton.visibility = View.VISIBLE
        } else {
            againButton.visibility = View.GONE
        }

        musicNoteConfig = MusicNoteConfig()
        musicNoteConfig.noteScale = 8.0
        // update() is called after noteScale is changed so the config applies the new scale.
        musicNoteConfig.update()
        // Shows zero counts until the score response replaces them.
        showBeatCounts(0, 0)
        bindListeners()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Each extra falls back to the same default as its field, so a missing extra leaves that field
     * unchanged.
     */
    override fun initLoadingData() {
        super.initLoadingData()

        loadingDialog = LoadingDialog(activityContext)

        if (intent != null) {
            fromSource = intent.getStringExtra("From") ?: ""
            musicName = intent.getStringExtra("MusicName") ?: ""
            aiRecordId = intent.getStringExtra("AiRecordId") ?: ""
            practiceData = intent.getStringExtra("PracticeData") ?: ""
            musicList = intent.getStringExtra("MusicList") ?: ""
            score = intent.getIntExtra("Score", 0)
            group = intent.getIntExtra("Group", 2)
            speedNum = intent.getIntExtra("SpeedNum", 60)
            testGrade01 = intent.getDoubleExtra("testGrade01", 0.0)
            testGrade02 = intent.getDoubleExtra("testGrade02", 0.0)
        }
    }

    /**
     * When CommonUtils.isFastClick(500) reports true, the click is dropped before either button is
     * handled.
     */
    override fun onClick(v: View) {
        if (CommonUtils.isFastClick(500)) {
            return
        }

        if (v == closeButton) {
            finish()
        } else if (v == againButton) {
            // Posts a plain String event on the default EventBus before closing, so any subscriber
            // to String events gets it.
            EventBus.getDefault().post("EB_RhythmMusicAgain")
            finish()
        }
    }

    /**
     * On success with data, fills the fields from the response, shows the counts, sets dataSetOver
     * and tries to render. A non-zero code, null data or a failure callback hides the loader and
     * only shows a toast, so nothing is drawn.
     */
    private fun requestScore() {
        loadingDialog.showLoading()
        val params: HashMap<String, String> = HashMap()
        params["AiRecordId"] = aiRecordId
        PosterApi.requestScoreGrade(params,{
            loadingDialog.hideLoading()
            if (it.code == 0) {
                val data = it.data
                if (data != null) {
                    musicName = data.musicName ?: ""
                    practiceData = data.practiceData ?: ""

                    musicList = data.musicList ?: ""

                    // A missing speed becomes 0 here, not the intent default of 60.
                    speedNum = data.speedNum ?: 0
                    score = data.score ?: 0
                    group = data.group ?: 0
                    // Zero falls back to 2; for example, a null group becomes 0 and then 2, which
                    // renderIfReady maps to beatType 1.
                    group = if (group != 0) {
                        group
                    } else {
                        2
                    }
                    // The counts arrive as nullable numbers and are widened to Long, with null
                    // shown as 0.
                    showBeatCounts((data.shouldHit ?: 0).toLong(), (data.actualHit ?: 0).toLong())

                    dataSetOver = true
                    renderIfReady()
                } else {
                    ToastUtils.show("data is empty")
                }
            } else {
                ToastUtils.show(it.message)
            }
        },{
                _, errorMessage -> run{
            loadingDialog.hideLoading()
            ToastUtils.show(errorMessage)
        }
        })
    }

    /**
     * Besides the click listeners, this hooks the staff's out listener that raises viewInitOver.
     */
    private fun bindListeners() {
        closeButton.setOnClickListener(this)
        againButton.setOnClickListener(this)

        musicNoteLayout.setOutListener {
            what, _, _ ->

            when (what) {
                // staff layout has finished initializing
                119 -> {
                    // runOnUiThread makes the flag change and the render, which touches views, run
                    // on the UI thread whatever thread calls the listener.
                    runOnUiThread {
                        viewInitOver = true
                        renderIfReady()
                    }
                }
            }
            // The listener returns true for every event code, not only 119.
            true
        }
    }

    /**
     * Called from both readiness callbacks, so whichever finishes second does the drawing.
     */
    private fun renderIfReady() {
        Logger.logWithTag("thy", "isViewInitOver:$viewInitOver" + "  isDataSetOver:" + dataSetOver)
        if (viewInitOver && dataSetOver) {
            showGrade(score)

            titleText.text = musicName

            // Group 2 gives beatType 1 and any other group gives 2; for example, group 3 sets
            // beatType 2.
            var beatType = 2
            if (group == 2) {
                beatType = 1
            }
            parseMusicNotes()

            // Notes, beat type and speed are all set before refresh so the staff redraws with the
            // complete data.
            musicNoteLayout.setNoteData(noteGroups)
            musicNoteLayout.setBeatType(beatType)
            musicNoteLayout.setSpeed(speedNum)

            musicNoteLayout.scrollLayout?.refresh()

            // The hit records are applied 230 ms after refresh, on the UI thread through the
            // view's handler.
            musicNoteLayout.postDelayed({

                if (practiceData.isNotEmpty()) {

                // 解析练习数据
                    var userRecordList1 = JsonUtils.parseList(practiceData, MusicNoteLinkOutRecordModel::class.java)
                    // First tries practiceData as a flat list of records, in which case only the
                    // first record's hits are used.
                    if (!userRecordList1.isNullOrEmpty()) {
                        musicNoteLayout.scrollLayout?.setUserRecords(userRecordList1[0].userRecordList)
                    } else {
                        // Otherwise it is read as one list of records per track, and the first
                        // record of each track is concatenated in track order; for two tracks with
                        // 5 and 3 hits, the staff receives 8 records.
                        val userRecordList3 = JsonUtils.parseNestedList(practiceData, MusicNoteLinkOutRecordModel::class.java)
                        if (!userRecordList3.isNullOrEmpty()) {
                            val size = userRecordList3.size
                            Logger.log("当前轨道数量：$size")
                            val userRecordList = arrayListOf<MusicNoteArrayModel>()
                            if (size > 0) {
                                for (i in 0 until size) {
                                    var firstRoundHitModelList = userRecordList3[i] as ArrayList<MusicNoteLinkOutRecordModel>
                                    val firstRecord = firstRoundHitModelList.firstOrNull()
                                    val firstRoundHitList = firstRecord?.userRecordList
                                    if (firstRoundHitList != null) {
                                        Logger.log("轨道：$i" + "第一轮敲击次数：" + firstRoundHitList.size)
                                        userRecordList.addAll(firstRoundHitList)
                                    }
                                }
                            }

                            noteGroups.size

                            musicNoteLayout.scrollLayout?.setUserRecords(userRecordList)
                        }
                    }
                }

            }, 230)
        }
    }

    /**
     * Turns musicList, a JSON array with one array per track, into noteGroups entries; empty input
     * shows a toast and leaves noteGroups empty.
     */
    private fun parseMusicNotes() {
        noteGroups.clear()
        if (musicList.isNotEmpty()) {
            // A malformed musicList makes the JSONArray constructor throw a JSONException, which
            // this method does not catch.
            val jsonArray = JSONArray(musicList)
            if (jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    var trackNotes = java.util.ArrayList<List<MusicNoteArrayModel>>()
                    val musicTrackListModels = jsonArray.optJSONArray(i)
                    // Elements that are not arrays, or are empty arrays, are skipped without a
                    // toast.
                    if (musicTrackListModels != null && musicTrackListModels.length() > 0) {
                        val musicTrackListText = musicTrackListModels.toString()
                        // A track is first read as one flat row of notes, which becomes a single
                        // entry.
                        var musicTrackList = JsonUtils.parseList(musicTrackListText, MusicNoteArrayModel::class.java)
                        if (!musicTrackList.isNullOrEmpty()) {
                            trackNotes.add(musicTrackList)
                        } else {
                            // Otherwise it is read as a list of rows, and each row becomes its own
                            // entry.
                            val musicTrackList3 =
                                JsonUtils.parseNestedList(musicTrackListText, MusicNoteArrayModel::class.java)
                            if (!musicTrackList3.isNullOrEmpty()) {
                                trackNotes.addAll(musicTrackList3)
                            }
                        }

                        if (!trackNotes.isEmpty()) {
                            noteGroups.add(trackNotes)
                        } else {
                            ToastUtils.show("音符数据为空001")
                        }
                    }
                }
            }
        } else {
            ToastUtils.show("音符数据为空002")
        }
    }

    /**
     * Each count is followed by the string_ci resource text.
     */
    private fun showBeatCounts(shouldCount : Long, realCount : Long) {
        shouldBeatText.text = shouldCount.toString() + getString(R.string.string_ci)

        realBeatText.text = realCount.toString() + getString(R.string.string_ci)
    }
    /**
     * For 85 the text is "85分"; index is 2, so the digits in [0, 2) are bold and the final
     * character from 2 to 3 is scaled by 0.45833334.
     */
    private fun showGrade(num : Int) {
        val grade = num.toString() + "分"
        val index = grade.indexOf("分")
        val sp = CommonUtils.applyRelativeSize(grade, 0.45833334F, index, grade.length)
        sp.setSpan(StyleSpan(Typeface.BOLD), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        gradeText.text = sp
    }

}
