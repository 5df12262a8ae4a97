/*
 * Shows a weekly practice-time screen. It builds every view in code, then asks PosterApi for one
 * Monday-to-Sunday range and fills in the average, weekly and all-time totals, a comparison with
 * last week and seven day bars. Each bar can show a bubble with that day's exact time. The methods
 * share currentDate, weekLists and targetMillis, and their order matters: bindWeekData runs
 * updateTimeLineLabels first, which sets targetMillis. Then updateBarPercents scales each bar
 * against it, and onBarSelected reads the bar percents back to place and fill the bubble.
 */
package mcom.jduo.note.act

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.UserSession
import com.valtarex.notes.PosterApi
import com.valtarex.rhythm.bean.TrainStatBean
import com.valtarex.rhythm.view.RhythmTimeBar
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.DateUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.CommonUtils

import java.util.Calendar
import java.util.Date
import java.util.HashMap

import mcom.jduo.R

@Route(path = "/jduo/RhythmTrainStatAct")
class RhythmTrainStatAct : BaseActivity(), View.OnClickListener {

    /**
     * Used only by showTimeInfoAt to move the bubble; createContentView and the factory helpers
     * fetch their own instance.
     */
    private val viewHelper = ParamsUtil.getLazyInstance()
    /**
     * The practice time that the upper dashed guide line stands for, and the value
     * updateBarPercents scales every day against. It starts at 1800000 ms (30 minutes) and is
     * reset by updateTimeLineLabels on each bind.
     */
    private var targetMillis = 1800000L
    /**
     * Full bar height and the bars' shared offset. Both are set in createContentView before
     * createTimeBar reads them, so the bars must be created after these two assignments.
     */
    private var barMaxHeight = 0
    private var barBaseY = 0
    /**
     * Bubble size. showTimeInfoAt subtracts half the width and the whole height from the bar's
     * position so the bubble sits centred above the bar top.
     */
    private var bubbleWidth = 0
    private var bubbleHeight = 0

    private lateinit var rootLayout: LinearLayout
    private lateinit var backButton: AppCompatImageView
    private lateinit var contentLayout: RelativeLayout

    private lateinit var dayTimeLabel: AppCompatTextView
    private lateinit var referLastLabel: AppCompatTextView
    private lateinit var weekTimeLabel: AppCompatTextView
    private lateinit var totalTimeLabel: AppCompatTextView
    private lateinit var lastButton: AppCompatImageView
    private lateinit var nextButton: AppCompatImageView
    private lateinit var timeInfoView: AppCompatTextView
    private lateinit var timeLine1Label: AppCompatTextView
    private var timeLine1Text = ""
    private lateinit var timeLine2Label: AppCompatTextView
    private var timeLine2Text = ""

    private lateinit var timeBar1: RhythmTimeBar
    private lateinit var weekLayout1: LinearLayout
    private lateinit var weekLabel1: AppCompatTextView
    private lateinit var dateLabel1: AppCompatTextView
    private lateinit var timeBar2: RhythmTimeBar
    private lateinit var weekLayout2: LinearLayout
    private lateinit var weekLabel2: AppCompatTextView
    private lateinit var dateLabel2: AppCompatTextView
    private lateinit var timeBar3: RhythmTimeBar
    private lateinit var weekLayout3: LinearLayout
    private lateinit var weekLabel3: AppCompatTextView
    private lateinit var dateLabel3: AppCompatTextView
    private lateinit var timeBar4: RhythmTimeBar
    private lateinit var weekLayout4: LinearLayout
    private lateinit var weekLabel4: AppCompatTextView
    private lateinit var dateLabel4: AppCompatTextView
    private lateinit var timeBar5: RhythmTimeBar
    private lateinit var weekLayout5: LinearLayout
    private lateinit var weekLabel5: AppCompatTextView
    private lateinit var dateLabel5: AppCompatTextView
    private lateinit var timeBar6: RhythmTimeBar
    private lateinit var weekLayout6: LinearLayout
    private lateinit var weekLabel6: AppCompatTextView
    private lateinit var dateLabel6: AppCompatTextView
    private lateinit var timeBar7: RhythmTimeBar
    private lateinit var weekLayout7: LinearLayout
    private lateinit var weekLabel7: AppCompatTextView
    private lateinit var dateLabel7: AppCompatTextView
    /**
     * Filled in createContentView and indexed by onBarSelected as index - 1, so slot 0 is the
     * Monday bar.
     */
    private val dayPositions = IntArray(7)
    /**
     * Any day inside the week on screen. Paging moves it by 7 days, and loadWeekData derives the
     * Monday, the Sunday and all seven date labels from it.
     */
    private var currentDate = Date()
    private var targetMinutes = 60
    private var noteType = 2
    /**
     * Empty means the request uses the signed-in user's id; otherwise it uses this id from the
     * intent.
     */
    private var lookUserId = ""
    /**
     * yyyy-MM-dd bounds of the week, written by loadWeekData and read only by requestWeekStats.
     */
    private var startTime = ""
    private var endTime = ""
    /**
     * The server's per-day list. It is only drawn and looked up when it holds exactly 7 items,
     * with position 0 taken as Monday to match dateLabel1. It is null after a failed request.
     */
    private var weekLists: List<TrainStatBean.ListBean>? = null

    /**
     * Builds the whole view tree in code, assigns every lateinit view field and fills
     * dayPositions, barMaxHeight, barBaseY and the bubble size. initView, initData and every other
     * method read these, so none of them may run before this returns. Vertical positions use
     * getWidthPx and horizontal ones use getHeightPx throughout, and the values are chained
     * together: the solid base line at 518 equals barBaseY 168 plus barMaxHeight 350, and each
     * week column's offset plus half its 110 width equals the matching dayPositions entry.
     */
    override fun createContentView(): View? {
        val lph = ParamsUtil.getLazyInstance()
        val cvh = CreateViewUtil.getInstance()
        rootLayout = cvh.createVerticalLayout(activityContext)
        rootLayout.setBackgroundColor(0xfff7faff.toInt())

        val headerLayout = LinearLayout(activityContext)
        headerLayout.orientation = LinearLayout.HORIZONTAL
        headerLayout.gravity = Gravity.CENTER_VERTICAL
        lph.applyDefaultLayoutParams(lph.typeRelative, headerLayout, lph.matchParent, lph.getWidthPx(100f), lph.UNDEFINED, lph.UNDEFINED)
        headerLayout.setBackgroundColor(Color.WHITE)
        rootLayout.addView(headerLayout)

        backButton = AppCompatImageView(activityContext)
        backButton.scaleType = ImageView.ScaleType.FIT_CENTER
        lph.applyDefaultLayoutParams(lph.typeLinear, backButton, lph.getWidthPx(56f), lph.getWidthPx(56f), lph.getHeightPx(30f), lph.UNDEFINED)
        backButton.setImageResource(R.drawable.fanhui_c)
        headerLayout.addView(backButton)

        val titleLabel = cvh.createSingleLineText(this, 0xff505050.toInt(), lph.scaleWidth(36f), null)
        titleLabel.setPadding(0, 0, 0, 0)
        titleLabel.setPaddingRelative(0, 0, 0, 0)
        titleLabel.includeFontPadding = false
        lph.applyDefaultLayoutParams(lph.typeLinear, titleLabel, lph.wrapContent, lph.matchParent, lph.getHeightPx(14f), lph.UNDEFINED)
        titleLabel.gravity = Gravity.CENTER_VERTICAL
        titleLabel.text = getString(R.string.rhythm_train_stat)
        headerLayout.addView(titleLabel)

        contentLayout = RelativeLayout(activityContext)
        lph.applyScaledLayoutParams(lph.typeRelative, contentLayout, lph.matchParent, lph.matchParent, lph.UNDEFINED, lph.UNDEFINED, lph.UNDEFINED, lph.UNDEFINED)
        contentLayout.setBackgroundColor(Color.WHITE)
        rootLayout.addView(contentLayout)

        val weekStatLayout = RelativeLayout(activityContext)
        lph.applyDefaultLayoutParams(lph.typeRelative, weekStatLayout, lph.matchParent, lph.wrapContent, lph.UNDEFINED, lph.getWidthPx(26f))
        contentLayout.addView(weekStatLayout)

        val dayLayout = LinearLayout(activityContext)
        dayLayout.orientation = LinearLayout.VERTICAL
        dayLayout.gravity = Gravity.START
        lph.applyDefaultLayoutParams(lph.typeRelative, dayLayout, lph.getHeightPx(220f), lph.wrapContent, lph.getHeightPx(121f), lph.UNDEFINED)
        weekStatLayout.addView(dayLayout)

        dayTimeLabel = cvh.createTextView(activityContext, 0xff505050.toInt(), lph.scaleWidth(50f), 1)
        lph.applyDefaultLayoutParams(lph.typeLinear, dayTimeLabel, lph.matchParent, lph.getWidthPx(90f), lph.UNDEFINED, lph.UNDEFINED)
        dayTimeLabel.gravity = Gravity.CENTER_VERTICAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(dayTimeLabel, 9, lph.getWidthPx(50f), 1, TypedValue.COMPLEX_UNIT_PX)
        dayTimeLabel.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        dayLayout.addView(dayTimeLabel)

        val dayDescLabel = cvh.createTextView(activityContext, 0xffb5bac2.toInt(), lph.scaleWidth(24f), 1)
        lph.applyDefaultLayoutParams(lph.typeLinear, dayDescLabel, lph.matchParent, lph.getWidthPx(36f), lph.UNDEFINED, lph.getWidthPx(3f))
        dayDescLabel.gravity = Gravity.CENTER_VERTICAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(dayDescLabel, 9, lph.getWidthPx(24f), 1, TypedValue.COMPLEX_UNIT_PX)
        dayDescLabel.text = getString(R.string.rhythm_train_stat_day)
        dayLayout.addView(dayDescLabel)

        // Its text, colour and visibility are set only by bindWeekData, depending on how this
        // week's average compares with last week's.
        referLastLabel = cvh.createTextView(activityContext, 0xff32c89a.toInt(), lph.scaleWidth(24f), 1)
        lph.applyDefaultLayoutParams(lph.typeRelative, referLastLabel, lph.getHeightPx(260f), lph.getWidthPx(36f), lph.getHeightPx(343f), lph.getWidthPx(36f))
        referLastLabel.gravity = Gravity.CENTER_VERTICAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(referLastLabel, 9, lph.getWidthPx(24f), 1, TypedValue.COMPLEX_UNIT_PX)
        weekStatLayout.addView(referLastLabel)

        val weekLayout = LinearLayout(activityContext)
        weekLayout.orientation = LinearLayout.VERTICAL
        weekLayout.gravity = Gravity.START
        lph.applyDefaultLayoutParams(lph.typeRelative, weekLayout, lph.getHeightPx(230f), lph.wrapContent, lph.getHeightPx(613f), lph.UNDEFINED)
        weekStatLayout.addView(weekLayout)

        weekTimeLabel = cvh.createTextView(activityContext, 0xff505050.toInt(), lph.scaleWidth(50f), 1)
        lph.applyDefaultLayoutParams(lph.typeLinear, weekTimeLabel, lph.matchParent, lph.getWidthPx(90f), lph.UNDEFINED, lph.UNDEFINED)
        weekTimeLabel.gravity = Gravity.CENTER_VERTICAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(weekTimeLabel, 9, lph.getWidthPx(50f), 1, TypedValue.COMPLEX_UNIT_PX)
        weekTimeLabel.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        weekLayout.addView(weekTimeLabel)

        val weekDescLabel = cvh.createTextView(activityContext, 0xffb5bac2.toInt(), lph.scaleWidth(24f), 1)
        lph.applyDefaultLayoutParams(lph.typeLinear, weekDescLabel, lph.matchParent, lph.getWidthPx(36f), lph.UNDEFINED, lph.getWidthPx(3f))
        weekDescLabel.gravity = Gravity.CENTER_VERTICAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(weekDescLabel, 9, lph.getWidthPx(24f), 1, TypedValue.COMPLEX_UNIT_PX)
        weekDescLabel.text = getString(R.string.rhythm_train_stat_week)
        weekLayout.addView(weekDescLabel)

        val totalLayout = LinearLayout(activityContext)
        totalLayout.orientation = LinearLayout.VERTICAL
        totalLayout.gravity = Gravity.START
        lph.applyDefaultLayoutParams(lph.typeRelative, totalLayout, lph.getHeightPx(360f), lph.wrapContent, lph.getHeightPx(937f), lph.UNDEFINED)
        weekStatLayout.addView(totalLayout)

        totalTimeLabel = cvh.createTextView(activityContext, 0xff505050.toInt(), lph.scaleWidth(50f), 1)
        lph.applyDefaultLayoutParams(lph.typeLinear, totalTimeLabel, lph.matchParent, lph.getWidthPx(90f), lph.UNDEFINED, lph.UNDEFINED)
        totalTimeLabel.gravity = Gravity.CENTER_VERTICAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(totalTimeLabel, 9, lph.getWidthPx(50f), 1, TypedValue.COMPLEX_UNIT_PX)
        totalTimeLabel.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        totalLayout.addView(totalTimeLabel)

        val totalDescLabel = cvh.createTextView(activityContext, 0xffb5bac2.toInt(), lph.scaleWidth(24f), 1)
        lph.applyDefaultLayoutParams(lph.typeLinear, totalDescLabel, lph.matchParent, lph.getWidthPx(36f), lph.UNDEFINED, lph.getWidthPx(3f))
        totalDescLabel.gravity = Gravity.CENTER_VERTICAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(totalDescLabel, 9, lph.getWidthPx(24f), 1, TypedValue.COMPLEX_UNIT_PX)
        totalDescLabel.text = getString(R.string.rhythm_train_stat_total)
        totalLayout.addView(totalDescLabel)

        lastButton = AppCompatImageView(activityContext)
        // Previous-week button. nextButton below mirrors it on the end side through explicit
        // relative rules.
        lph.applyDefaultLayoutParams(lph.typeRelative, lastButton, lph.getWidthPx(58f), lph.getWidthPx(58f), lph.getHeightPx(32f), lph.getWidthPx(180f))
        lastButton.setImageResource(R.drawable.arrow_lan_last)
        contentLayout.addView(lastButton)

        nextButton = AppCompatImageView(activityContext)
        val nextRules = HashMap<Int, Int>()
        // Both rules are set so the button aligns to the right in
        // left-to-right and right-to-left layouts.
        nextRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        nextRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        lph.setRelativeRules(nextButton, lph.getWidthPx(58f), lph.getWidthPx(58f), lph.UNDEFINED, lph.getWidthPx(180f), lph.getHeightPx(32f), lph.UNDEFINED, nextRules)
        nextButton.setImageResource(R.drawable.arrow_lan_next)
        contentLayout.addView(nextButton)

        val timeLineView1 = View(activityContext)
        // Solid base line: 518 is barBaseY 168 plus barMaxHeight 350, so a bar at 0 percent ends
        // on this line.
        lph.applyScaledLayoutParams(lph.typeRelative, timeLineView1, lph.matchParent, lph.getWidthPx(1f), lph.getHeightPx(157f), lph.getWidthPx(518f), lph.getHeightPx(78f), lph.UNDEFINED)
        timeLineView1.setBackgroundColor(0xffc7d8f4.toInt())
        contentLayout.addView(timeLineView1)

        val timeLineView2 = View(activityContext)
        // Half-target dashed line: 428 is 90 above the 518 base, half of the 180 that
        // updateBarPercents maps targetMillis to.
        lph.applyScaledLayoutParams(lph.typeRelative, timeLineView2, lph.matchParent, lph.getWidthPx(1.5f), lph.getHeightPx(157f), lph.getWidthPx(428f), lph.getHeightPx(78f), lph.UNDEFINED)
        timeLineView2.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // The dashed drawable is paired with a software layer on this view; timeLineView3 repeats
        // the same pair.
        timeLineView2.background = createDashedBackground(lph)
        contentLayout.addView(timeLineView2)

        timeLine1Label = cvh.createTextView(activityContext, 0xffb5bac2.toInt(), lph.scaleWidth(22f), 1)
        // Labels the half-target line with timeLine1Text. Its 412 offset places it 16 above the
        // 428 line it names.
        lph.applyDefaultLayoutParams(lph.typeRelative, timeLine1Label, lph.getHeightPx(144f), lph.getWidthPx(32f), lph.UNDEFINED, lph.getWidthPx(412f))
        timeLine1Label.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(timeLine1Label, 9, lph.getWidthPx(22f), 1, TypedValue.COMPLEX_UNIT_PX)
        contentLayout.addView(timeLine1Label)

        val timeLineView3 = View(activityContext)
        // Full-target dashed line: 338 is 180 above the 518 base, so a day equal to targetMillis
        // reaches exactly this line.
        lph.applyScaledLayoutParams(lph.typeRelative, timeLineView3, lph.matchParent, lph.getWidthPx(1.5f), lph.getHeightPx(157f), lph.getWidthPx(338f), lph.getHeightPx(78f), lph.UNDEFINED)
        timeLineView3.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        timeLineView3.background = createDashedBackground(lph)
        contentLayout.addView(timeLineView3)

        timeLine2Label = cvh.createTextView(activityContext, 0xffb5bac2.toInt(), lph.scaleWidth(22f), 1)
        // Labels the full-target line with timeLine2Text, 16 above the 338 line.
        lph.applyDefaultLayoutParams(lph.typeRelative, timeLine2Label, lph.getHeightPx(144f), lph.getWidthPx(32f), lph.UNDEFINED, lph.getWidthPx(322f))
        timeLine2Label.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(timeLine2Label, 9, lph.getWidthPx(22f), 1, TypedValue.COMPLEX_UNIT_PX)
        contentLayout.addView(timeLine2Label)

        // Horizontal centres of the seven day bars, used to place the time bubble
        dayPositions[0] = lph.getHeightPx(216f)
        dayPositions[1] = lph.getHeightPx(380f)
        dayPositions[2] = lph.getHeightPx(543f)
        dayPositions[3] = lph.getHeightPx(707f)
        dayPositions[4] = lph.getHeightPx(871f)
        dayPositions[5] = lph.getHeightPx(1034f)
        dayPositions[6] = lph.getHeightPx(1198f)

        // 350 is also the divisor in updateBarPercents, so a percent of 1 fills this whole height.
        // Both values must be set before the createTimeBar calls below.
        barMaxHeight = lph.getWidthPx(350f)
        barBaseY = lph.getWidthPx(168f)

        // Bar offsets step by about 163–164. Each one plus 25, half the bar's 50 width, gives its
        // dayPositions entry: 191 + 25 = 216.
        timeBar1 = createTimeBar(lph.getHeightPx(191f))
        contentLayout.addView(timeBar1)
        timeBar2 = createTimeBar(lph.getHeightPx(355f))
        contentLayout.addView(timeBar2)
        timeBar3 = createTimeBar(lph.getHeightPx(518f))
        contentLayout.addView(timeBar3)
        timeBar4 = createTimeBar(lph.getHeightPx(682f))
        contentLayout.addView(timeBar4)
        timeBar5 = createTimeBar(lph.getHeightPx(846f))
        contentLayout.addView(timeBar5)
        timeBar6 = createTimeBar(lph.getHeightPx(1009f))
        contentLayout.addView(timeBar6)
        timeBar7 = createTimeBar(lph.getHeightPx(1173f))
        contentLayout.addView(timeBar7)

        // Day columns start 30 before each bar (161 versus 191). With a 110 width, their centre
        // 161 + 55 = 216 lines up with the bar. Each column holds a weekday name and a date that
        // loadWeekData fills in.
        weekLayout1 = createWeekColumn(lph, lph.getHeightPx(161f))
        weekLabel1 = createWeekLabel(lph, lph.getWidthPx(18f))
        weekLabel1.text = getString(R.string.string_week1)
        weekLayout1.addView(weekLabel1)
        dateLabel1 = createWeekLabel(lph, lph.getWidthPx(5f))
        weekLayout1.addView(dateLabel1)
        contentLayout.addView(weekLayout1)

        weekLayout2 = createWeekColumn(lph, lph.getHeightPx(325f))
        weekLabel2 = createWeekLabel(lph, lph.getWidthPx(18f))
        weekLabel2.text = getString(R.string.string_week2)
        weekLayout2.addView(weekLabel2)
        dateLabel2 = createWeekLabel(lph, lph.getWidthPx(5f))
        weekLayout2.addView(dateLabel2)
        contentLayout.addView(weekLayout2)

        weekLayout3 = createWeekColumn(lph, lph.getHeightPx(488f))
        weekLabel3 = createWeekLabel(lph, lph.getWidthPx(18f))
        weekLabel3.text = getString(R.string.string_week3)
        weekLayout3.addView(weekLabel3)
        dateLabel3 = createWeekLabel(lph, lph.getWidthPx(5f))
        weekLayout3.addView(dateLabel3)
        contentLayout.addView(weekLayout3)

        weekLayout4 = createWeekColumn(lph, lph.getHeightPx(652f))
        weekLabel4 = createWeekLabel(lph, lph.getWidthPx(18f))
        weekLabel4.text = getString(R.string.string_week4)
        weekLayout4.addView(weekLabel4)
        dateLabel4 = createWeekLabel(lph, lph.getWidthPx(5f))
        weekLayout4.addView(dateLabel4)
        contentLayout.addView(weekLayout4)

        weekLayout5 = createWeekColumn(lph, lph.getHeightPx(816f))
        weekLabel5 = createWeekLabel(lph, lph.getWidthPx(18f))
        weekLabel5.text = getString(R.string.string_week5)
        weekLayout5.addView(weekLabel5)
        dateLabel5 = createWeekLabel(lph, lph.getWidthPx(5f))
        weekLayout5.addView(dateLabel5)
        contentLayout.addView(weekLayout5)

        weekLayout6 = createWeekColumn(lph, lph.getHeightPx(979f))
        weekLabel6 = createWeekLabel(lph, lph.getWidthPx(18f))
        weekLabel6.text = getString(R.string.string_week6)
        weekLayout6.addView(weekLabel6)
        dateLabel6 = createWeekLabel(lph, lph.getWidthPx(5f))
        weekLayout6.addView(dateLabel6)
        contentLayout.addView(weekLayout6)

        weekLayout7 = createWeekColumn(lph, lph.getHeightPx(1143f))
        weekLabel7 = createWeekLabel(lph, lph.getWidthPx(18f))
        weekLabel7.text = getString(R.string.string_week7)
        weekLayout7.addView(weekLabel7)
        dateLabel7 = createWeekLabel(lph, lph.getWidthPx(5f))
        weekLayout7.addView(dateLabel7)
        contentLayout.addView(weekLayout7)

        // Set here before timeInfoView is sized with them. onBarSelected later reuses the same
        // values to centre the bubble.
        bubbleWidth = lph.getWidthPx(163f)
        bubbleHeight = lph.getWidthPx(70f)

        timeInfoView = AppCompatTextView(activityContext)
        timeInfoView.setBackgroundResource(R.drawable.orange_bg_bubble)
        lph.applyDefaultLayoutParams(lph.typeRelative, timeInfoView, bubbleWidth, bubbleHeight, lph.UNDEFINED, lph.UNDEFINED)
        // -1 is opaque white (0xffffffff) on the orange bubble background.
        timeInfoView.setTextColor(-1)
        timeInfoView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, lph.scaleWidth(20f))
        timeInfoView.includeFontPadding = false
        // The bottom padding of 30 is larger than the top padding of 11, keeping the text in the
        // body of the bubble shape rather than over its lower part.
        timeInfoView.setPadding(lph.getWidthPx(20f), lph.getWidthPx(11f), lph.getWidthPx(20f), lph.getWidthPx(30f))
        timeInfoView.setPaddingRelative(lph.getWidthPx(20f), lph.getWidthPx(11f), lph.getWidthPx(20f), lph.getWidthPx(30f))
        timeInfoView.gravity = Gravity.CENTER
        // The minimum size of 6 is lower than the 9 used elsewhere, because long texts such as
        // hours plus minutes must fit the fixed 163 by 70 bubble.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(timeInfoView, 6, lph.getWidthPx(20f), 1, TypedValue.COMPLEX_UNIT_PX)
        contentLayout.addView(timeInfoView)
        return rootLayout
    }

    /**
     * Resets to today so the first request covers the current week. bindWeekData then selects
     * today's bar.
     */
    override fun initData() {
        currentDate = Date()
        loadWeekData()
    }

    /**
     * Returns 0 because the screen comes from createContentView, not from a layout resource.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Starts with the bubble hidden and the guide labels at their 15/30-minute defaults, shown
     * before any data arrives. Then it wires every clickable view to onClick.
     */
    override fun initView() {
        timeInfoView.visibility = View.GONE
        updateTimeLineLabels(0L)
        bindClickListeners()
    }

    /**
     * Reads the launch extras and falls back to 60, 2 and an empty id when they are absent. An
     * empty LookUserId makes requests use the signed-in user.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            targetMinutes = intent.getIntExtra("MusicScoreSpeed", 60)
            noteType = intent.getIntExtra("NoteType", 2)
            lookUserId = intent.getStringExtra("LookUserId") ?: ""
        }
    }

    /**
     * One handler for all 17 listeners set in bindClickListeners. It compares the view by
     * identity, so each time bar and its day column select the same index.
     */
    override fun onClick(view: View?) {
        // Returns early whenever CommonUtils.isFastClickA(500) reports true, so rapid repeated
        // taps do not start overlapping week requests.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        when (view) {
            backButton -> {
                // Index 0 clears all selection and hides the bubble before leaving or paging, so
                // no stale bubble stays over bars that are about to change.
                onBarSelected(0)
                finish()
            }

            lastButton -> {
                onBarSelected(0)
                // Moves to the same weekday one week earlier. loadWeekData recomputes that week's
                // Monday and Sunday from the shifted date.
                currentDate = DateUtils.addToDate(currentDate, Calendar.DATE, -7)
                loadWeekData()
            }

            nextButton -> {
                onBarSelected(0)
                currentDate = DateUtils.addToDate(currentDate, Calendar.DATE, 7)
                loadWeekData()
            }

            timeBar1, weekLayout1 -> onBarSelected(1)
            timeBar2, weekLayout2 -> onBarSelected(2)
            timeBar3, weekLayout3 -> onBarSelected(3)
            timeBar4, weekLayout4 -> onBarSelected(4)
            timeBar5, weekLayout5 -> onBarSelected(5)
            timeBar6, weekLayout6 -> onBarSelected(6)
            timeBar7, weekLayout7 -> onBarSelected(7)
        }
    }

    /**
     * A line-shaped drawable stroked 1 unit wide in light grey, with dashes 6 px long and gaps of
     * 6 px.
     */
    private fun createDashedBackground(lph: ParamsUtil): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.LINE
        drawable.setStroke(lph.getWidthPx(1f), 0xffd2d8e2.toInt(), 6f, 6f)
        return drawable
    }

    /**
     * Sizes the bar 50 wide and barMaxHeight tall. The argument goes in the slot showTimeInfoAt
     * fills with the bubble's horizontal offset, and barBaseY goes in the slot it uses for the
     * vertical one.
     */
    private fun createTimeBar(topMargin: Int): RhythmTimeBar {
        val lph = ParamsUtil.getLazyInstance()
        val timeBar = RhythmTimeBar(activityContext)
        lph.applyDefaultLayoutParams(lph.typeRelative, timeBar, lph.getHeightPx(50f), barMaxHeight, topMargin, barBaseY)
        return timeBar
    }

    /**
     * A vertical column holding a weekday label and a date label. It is also clickable and selects
     * the same day as its bar.
     */
    private fun createWeekColumn(lph: ParamsUtil, topMargin: Int): LinearLayout {
        val layout = LinearLayout(activityContext)
        layout.orientation = LinearLayout.VERTICAL
        lph.applyDefaultLayoutParams(lph.typeRelative, layout, lph.getHeightPx(110f), lph.matchParent, topMargin, lph.getWidthPx(518f))
        return layout
    }

    /**
     * Both label kinds in a day column use this. The argument is the spacing above the label: 18
     * for the weekday name and 5 for the date under it.
     */
    private fun createWeekLabel(lph: ParamsUtil, topMargin: Int): AppCompatTextView {
        val label = CreateViewUtil.getInstance().createTextView(activityContext, 0xffb5bac2.toInt(), lph.scaleWidth(24f), 1)
        lph.applyDefaultLayoutParams(lph.typeLinear, label, lph.matchParent, lph.getWidthPx(36f), lph.UNDEFINED, topMargin)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(label, 9, lph.getWidthPx(24f), 1, TypedValue.COMPLEX_UNIT_PX)
        label.gravity = Gravity.CENTER
        // Gives the label a colour list keyed on state_selected with the grey and dark colours.
        // onBarSelected toggles isSelected on these labels to change their colour.
        label.setTextColor(CommonUtils.createDisabledColorList(android.R.attr.state_selected, 0xffb5bac2.toInt(), 0xff505050.toInt()))
        return label
    }

    private fun bindClickListeners() {
        backButton.setOnClickListener(this)
        lastButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)
        timeBar1.setOnClickListener(this)
        timeBar2.setOnClickListener(this)
        timeBar3.setOnClickListener(this)
        timeBar4.setOnClickListener(this)
        timeBar5.setOnClickListener(this)
        timeBar6.setOnClickListener(this)
        timeBar7.setOnClickListener(this)
        weekLayout1.setOnClickListener(this)
        weekLayout2.setOnClickListener(this)
        weekLayout3.setOnClickListener(this)
        weekLayout4.setOnClickListener(this)
        weekLayout5.setOnClickListener(this)
        weekLayout6.setOnClickListener(this)
        weekLayout7.setOnClickListener(this)
    }

    /**
     * Shows the loading dialog, computes the week bounds and the seven M.dd date labels from
     * currentDate, then starts the request. The dialog is dismissed in every callback path of
     * requestWeekStats.
     */
    private fun loadWeekData() {
        loadingData.show()
        startTime = CommonUtils.formatTimeLocale("yyyy-MM-dd", CommonUtils.getMondayOfWeek(currentDate).time)
        endTime = CommonUtils.formatTimeLocale("yyyy-MM-dd", CommonUtils.getSundayOfWeek(currentDate).time)
        // Each date label uses getWeekDayOfDate with a fixed weekday, from MONDAY for column 1
        // through SUNDAY for column 7, in the same Monday-first order that weekLists is read in.
        dateLabel1.text = CommonUtils.formatTimeLocale("M.dd", CommonUtils.getWeekDayOfDate(currentDate, Calendar.MONDAY).time)
        dateLabel2.text = CommonUtils.formatTimeLocale("M.dd", CommonUtils.getWeekDayOfDate(currentDate, Calendar.TUESDAY).time)
        dateLabel3.text = CommonUtils.formatTimeLocale("M.dd", CommonUtils.getWeekDayOfDate(currentDate, Calendar.WEDNESDAY).time)
        dateLabel4.text = CommonUtils.formatTimeLocale("M.dd", CommonUtils.getWeekDayOfDate(currentDate, Calendar.THURSDAY).time)
        dateLabel5.text = CommonUtils.formatTimeLocale("M.dd", CommonUtils.getWeekDayOfDate(currentDate, Calendar.FRIDAY).time)
        dateLabel6.text = CommonUtils.formatTimeLocale("M.dd", CommonUtils.getWeekDayOfDate(currentDate, Calendar.SATURDAY).time)
        dateLabel7.text = CommonUtils.formatTimeLocale("M.dd", CommonUtils.getWeekDayOfDate(currentDate, Calendar.SUNDAY).time)
        requestWeekStats()
    }

    /**
     * Sends the week bounds and a user id. Both the non-zero-code path and the error callback bind
     * null, so the screen falls back to zeros instead of keeping the previous week's bars.
     */
    private fun requestWeekStats() {
        val params = HashMap<String, String>()
        params["StartTime"] = startTime
        params["EndTime"] = endTime
        params["UserId"] = if (lookUserId.isEmpty()) UserSession.getInstance().userId else lookUserId
        PosterApi.requestData(params, { result ->
            if (result.code == 0) {
                bindWeekData(result.data)
            } else {
                bindWeekData(null)
                ToastUtils.show(result.message)
            }
            loadingData.dismiss()
        }, { _, message ->
                    bindWeekData(null)
                    loadingData.dismiss()
                    ToastUtils.show(message)
        })
    }

    /**
     * Fills the screen from one response, or clears it when data is null. updateTimeLineLabels
     * must run before updateBarPercents, because it sets the targetMillis that the bars are scaled
     * against.
     */
    private fun bindWeekData(data: TrainStatBean.DataBean?) {
        if (data != null) {
            weekLists = data.weekLists
            if (weekLists != null && !weekLists!!.isEmpty()) {
                // The day with the longest trainTime sets the guide lines; missing trainTime
                // counts as 0.
                val maxItem = weekLists?.maxByOrNull { it.trainTime ?: 0L }
                updateTimeLineLabels(maxItem?.trainTime ?: 0L)
            } else {
                updateTimeLineLabels(0L)
            }
            val lastWeekAvg = data.lastweekAvg ?: 0L
            val weekAvg = data.weekAvg ?: 0L
            dayTimeLabel.text = formatDuration(weekAvg)
            weekTimeLabel.text = formatDuration(data.weekTotal ?: 0L)
            totalTimeLabel.text = formatDuration(data.accTotal ?: 0L)
            var text: String
            // Four cases. Both averages positive gives a percent change; only this week gives the
            // no-practice-last-week text; only last week gives the no-practice-this-week text;
            // neither hides the label. Equal averages fall to the green branch as a 0 percent
            // drop.
            if (lastWeekAvg > 0 && weekAvg > 0) {
                referLastLabel.visibility = View.VISIBLE
                val color: Int
                if (weekAvg > lastWeekAvg) {
                    color = 0xffff752d.toInt()
                    // Integer percent, truncated and relative to last week. 45 minutes against 30
                    // gives (15 × 100 / 30) = 50.
                    val increase = ((weekAvg - lastWeekAvg) * 100f / lastWeekAvg).toInt()
                    text = getString(R.string.compare_last_week) + getString(R.string.string_shangsheng) + increase + "%"
                } else {
                    color = 0xff32c89a.toInt()
                    val decrease = ((lastWeekAvg - weekAvg) * 100f / lastWeekAvg).toInt()
                    text = getString(R.string.compare_last_week) + getString(R.string.string_xiajiang) + decrease + "%"
                }
                referLastLabel.setTextColor(color)
            } else if (lastWeekAvg <= 0 && weekAvg > 0) {
                referLastLabel.visibility = View.VISIBLE
                text = getString(R.string.no_practice_last_week)
            } else if (lastWeekAvg > 0) {
                referLastLabel.visibility = View.VISIBLE
                text = getString(R.string.no_practice_cur_week)
            } else {
                referLastLabel.visibility = View.GONE
                text = ""
            }
            referLastLabel.text = text
        } else {
            weekLists = null
            referLastLabel.visibility = View.GONE
            updateTimeLineLabels(0L)
            // Builds the zero text directly, the same result formatDuration(0) would produce.
            dayTimeLabel.text = formatDurationSpan(0, 0)
            weekTimeLabel.text = formatDurationSpan(0, 0)
            totalTimeLabel.text = formatDurationSpan(0, 0)
        }
        updateBarPercents()
        // Auto-selects today's bar only when the current time falls between this week's Monday and
        // Sunday values. Other weeks open with no bar selected.
        val start = CommonUtils.getMondayOfWeek(currentDate).time
        val end = CommonUtils.getSundayOfWeek(currentDate).time
        val now = System.currentTimeMillis()
        if (start <= now && now <= end) {
            onBarSelected(CommonUtils.getTodayWeekIndex())
        }
    }

    /**
     * Builds hours, unit, two-digit minutes, unit, and applies 0.6 relative size to both unit
     * texts. The offsets take the hour unit as two characters long. With 1 hour 5 minutes, the
     * ranges are [1, 3) and [5, end).
     */
    private fun formatDurationSpan(hours: Long, minutes: Long): SpannableStringBuilder {
        val minuteText = String.format("%02d", minutes)
        val fullText = hours.toString() + getString(R.string.string_xiaoshi) + minuteText + getString(R.string.string_fen)
        val span = CommonUtils.applyRelativeSize(fullText, 0.6f, hours.toString().length, hours.toString().length + 2)
        span.setSpan(RelativeSizeSpan(0.6f), hours.toString().length + 2 + minuteText.length, fullText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * Rounds any leftover seconds up to a whole minute, so the big labels never show less than was
     * practised. For example, 3599500 ms gives 0 hours, 59 minutes and 59 seconds, which becomes
     * 60 minutes and then 1 hour 00.
     */
    private fun formatDuration(millis: Long): SpannableStringBuilder {
        var hours = millis / 3600000L
        // A minute count that reaches 60 after rounding is carried into hours.
        var minutes = millis % 3600000L / 60000L
        val seconds = millis % 60000L / 1000L
        if (seconds > 0L) {
            minutes++
        }
        if (minutes >= 60L) {
            hours++
            minutes -= 60L
        }
        return formatDurationSpan(hours, minutes)
    }

    /**
     * Rounds the week's longest day to the nearest hour, with 30 minutes or more rounding up, and
     * uses it for the full-target line, halving it for the lower line. For example, 1 h 29 m gives
     * 1 and 0.5 hours, while 1 h 30 m gives 2 and 1. Under 30 minutes, hours is 0 and the lines
     * fall back to 30 and 15 minutes.
     */
    private fun updateTimeLineLabels(maxMillis: Long) {
        var hours = maxMillis / 3600000L + (if (maxMillis % 3600000L / 60000L >= 30L) 1 else 0)
        if (hours > 0L) {
            val secondLevel = hours.toString()
            timeLine2Text = CommonUtils.trimTrailingZeros(secondLevel) + getString(R.string.string_xiaoshi)
            // hours / 2.0f gives a float string such as 1.0 or 1.5; trimTrailingZeros receives
            // that text before the unit is appended.
            val firstLevel = (hours / 2.0f).toString()
            timeLine1Text = CommonUtils.trimTrailingZeros(firstLevel) + getString(R.string.string_xiaoshi)
            // Because the maximum rounds down by less than 30 minutes, the longest day is under
            // 1.5 × targetMillis. Its bar therefore stays below 270/350 of the full height, and in
            // the 30-minute case below 180/350.
            targetMillis = hours * 60L * 60L * 1000L
        } else {
            timeLine2Text = "30" + getString(R.string.string_fenzhong)
            timeLine1Text = "15" + getString(R.string.string_fenzhong)
            targetMillis = 1800000L
        }
        timeLine1Label.text = timeLine1Text
        timeLine2Label.text = timeLine2Text
    }

    /**
     * Zeroes all bars unless weekLists has exactly 7 items. This keeps the list position aligned
     * with the Monday-first bars and the date labels.
     */
    private fun updateBarPercents() {
        if (weekLists == null || weekLists!!.size != 7) {
            timeBar1.setBarPercent(0.0f)
            timeBar2.setBarPercent(0.0f)
            timeBar3.setBarPercent(0.0f)
            timeBar4.setBarPercent(0.0f)
            timeBar5.setBarPercent(0.0f)
            timeBar6.setBarPercent(0.0f)
            timeBar7.setBarPercent(0.0f)
            return
        }
        var index = 0
        for (item in weekLists!!) {
            val trainTime = item.trainTime ?: 0L
            // Maps targetMillis to 180 of the 350-unit bar, the height of the full-target dashed
            // line. With a 1-hour target, 30 minutes gives 180 × 0.5 / 350 ≈ 0.257.
            var percent = if (targetMillis > 0L) {
                180.0f * (trainTime.toFloat() / targetMillis)
            } else {
                0.0f
            }
            percent /= 350.0f
            if (index == 0) {
                timeBar1.setBarPercent(percent)
            } else if (index == 1) {
                timeBar2.setBarPercent(percent)
            } else if (index == 2) {
                timeBar3.setBarPercent(percent)
            } else if (index == 3) {
                timeBar4.setBarPercent(percent)
            } else if (index == 4) {
                timeBar5.setBarPercent(percent)
            } else if (index == 5) {
                timeBar6.setBarPercent(percent)
            } else if (index == 6) {
                timeBar7.setBarPercent(percent)
            }
            index++
        }
    }

    /**
     * Index 0 clears every selection and hides the bubble; 1 to 7 select that day's bar, weekday
     * label and date label together. The bubble's height comes from the bar's current percent, so
     * this must run after updateBarPercents.
     */
    private fun onBarSelected(index: Int) {
        Logger.e("bar", "dealBarClick  barNum:$index")
        val percent: Float = when (index) {
            1 -> timeBar1.mPercent
            2 -> timeBar2.mPercent
            3 -> timeBar3.mPercent
            4 -> timeBar4.mPercent
            5 -> timeBar5.mPercent
            6 -> timeBar6.mPercent
            7 -> timeBar7.mPercent
            else -> 0.0f
        }
        timeBar1.setSelected(index == 1)
        weekLabel1.isSelected = index == 1
        dateLabel1.isSelected = index == 1
        timeBar2.setSelected(index == 2)
        weekLabel2.isSelected = index == 2
        dateLabel2.isSelected = index == 2
        timeBar3.setSelected(index == 3)
        weekLabel3.isSelected = index == 3
        dateLabel3.isSelected = index == 3
        timeBar4.setSelected(index == 4)
        weekLabel4.isSelected = index == 4
        dateLabel4.isSelected = index == 4
        timeBar5.setSelected(index == 5)
        weekLabel5.isSelected = index == 5
        dateLabel5.isSelected = index == 5
        timeBar6.setSelected(index == 6)
        weekLabel6.isSelected = index == 6
        dateLabel6.isSelected = index == 6
        timeBar7.setSelected(index == 7)
        weekLabel7.isSelected = index == 7
        dateLabel7.isSelected = index == 7
        if (index > 0) {
            // Centres the bubble on the day and places its bottom at the bar top. At 0 percent the
            // bottom sits at barBaseY + barMaxHeight, the base line; at 1 it sits at barBaseY.
            showTimeInfoAt(
                    (dayPositions[index - 1] - bubbleWidth / 2.0f).toInt(),
                    (barBaseY + barMaxHeight * (1 - percent) - bubbleHeight).toInt()
            )
            timeInfoView.visibility = View.VISIBLE
            // A zero-height bar, or a list that is not 7 items long, shows 00:00 without reading
            // weekLists, so index - 1 is only used on a full week.
            if (percent <= 0.0f) {
                timeInfoView.text = "00:00"
                return
            }
            if (weekLists == null || weekLists!!.isEmpty() || weekLists!!.size != 7) {
                timeInfoView.text = "00:00"
                return
            }
            // This text truncates seconds and shows them only below one hour, unlike
            // formatDuration, which rounds up. For example, 3725000 ms shows 1 hour 02 minutes,
            // and 65000 ms shows 1 minute 05 seconds.
            val trainTimeValue = weekLists!![index - 1].trainTime ?: 0L
            val hours = trainTimeValue / 3600000L
            val minutes = trainTimeValue % 3600000L / 60000L
            val seconds = trainTimeValue % 60000L / 1000L
            val timeText = if (hours > 0L) {
                "%02d".format(minutes).let { minuteText ->
                    "$hours${getString(R.string.string_xiaoshi)}$minuteText${getString(R.string.string_fenzhong)}"
                }
            } else if (minutes > 0L) {
                val secondText = "%02d".format(seconds)
                "$minutes${getString(R.string.string_fenzhong)}$secondText${getString(R.string.string_miao)}"
            } else {
                "$seconds${getString(R.string.string_miao)}"
            }
            timeInfoView.text = timeText
        } else {
            timeInfoView.text = ""
            timeInfoView.visibility = View.GONE
        }
    }

    /**
     * Changes the bubble's layout params on the main thread. The post queues the change behind
     * pending view work so it applies to an attached, measured view.
     */
    private fun showTimeInfoAt(left: Int, top: Int) {
        runOnUiThread {
            timeInfoView.post {
                viewHelper.applyDefaultLayoutParams(viewHelper.typeRelative, timeInfoView, bubbleWidth, bubbleHeight, left, top)
            }
        }
    }
}
