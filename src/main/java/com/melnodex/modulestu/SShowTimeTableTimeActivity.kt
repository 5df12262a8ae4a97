/*
 * Shows one timetable slot: its room, its date with the weekday, and its start and end times as
 * hour:minute text. initView copies the Intent extras into fields and splits the minute counts
 * into hours and minutes. initData builds the whole view tree in code inside the RelativeLayout
 * made by createContentView. onReady then writes the stored values into the text views. The two
 * card builders, addHeadViews and addSchoolTimeViews, share one HashMap of RelativeLayout rules,
 * so every put changes the rules seen by views placed after it.
 */
package com.melnodex.modulestu

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.melnodex.modulestu.models.ClassTimeTableModel
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.bl.utils.CommonUtils
import com.quanebex.baselibray.views.ConnerShaderView

/**
 * Registered with ARouter under this path so the screen can be opened by path; the caller supplies
 * the Intent extras that initView reads.
 */
@Route(path = "/stu/SShowTimeTableTime")
class SShowTimeTableTimeActivity : BaseActivity() {


    /**
     * Returns 0 as no layout resource id; the root view is built in code by createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds the root RelativeLayout that fills the window and stores it in rootLayout before
     * returning it, because initData, addHeadViews and addSchoolTimeViews all add their views to
     * that field.
     */
    override fun createContentView(): View {
        this.rootLayout = RelativeLayout(activityContext)
        val rootLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(resources.getColor(R.color.color_f8))
        rootLayout.setLayoutParams(rootLayoutParams)
        return rootLayout
    }

    /**
     * Its id, set from hashCode in initData, is the anchor that the head card is placed below.
     */
    private lateinit var titleLayout: CommonTitleLayout

    /**
     * These views are built in initData and its helpers; the text views among them get their text
     * later, in onReady.
     */
    lateinit var rootLayout: RelativeLayout
    lateinit var headLayout: BaseRelativeLayout
    lateinit var userNameText: BaseTextView
    lateinit var userJoinText: BaseTextView
    lateinit var userSchoolText: BaseTextView
    lateinit var userStuText: BaseTextView
    lateinit var schoolTimeLayout: BaseRelativeLayout
    lateinit var roomText: BaseTextView
    lateinit var dateText: BaseTextView
    lateinit var skTimeText: BaseTextView
    lateinit var xkTimeText: BaseTextView

    /**
     * Set only when the serialized extra really is a ClassTimeTableModel; otherwise it keeps this
     * null default.
     */
    private var classTimeTable: ClassTimeTableModel? = null
    /**
     * Start and end of the slot as single minute counts, which initView splits into hour and
     * minute fields; each is 0 when its extra is missing.
     */
    private var startTime = 0
    private var endTime = 0
    private var weekPosition = 0
    private var dateMillis = 0L
    private var dealType = 0
    /**
     * Hour and minute parts of minTime and maxTime, computed in initView with the same division
     * and remainder.
     */
    private var minStartHour = 0
    private var minStartMinute = 0
    private var maxStartHour = 0
    private var maxStartMinute = 0

    /**
     * Hour and minute parts that fillTimes turns into the two displayed times.
     */
    private var startHour = 0
    private var startMinute = 0
    private var endHour = 0
    private var endMinute = 0

    private var spId = ""
    private var cellId = ""
    private var roomName = ""
    /**
     * Date text built in initView from dateMillis and weekPosition, and shown by applyFullscreen.
     */
    private var dateString = ""

    private var minTime = 0
    private var maxTime = 0
    /**
     * Reads every extra with a default of 0 or a null-checked string, so a missing extra leaves a
     * zero or a blank field instead of throwing. It then derives the date text and the hour/minute
     * fields that onReady displays.
     */
    override fun initView() {
        // 从 Intent 获取参数
        val obj = intent.getSerializableExtra("postCreatClass")
        // The is check keeps a missing extra, or one of another type, from being cast;
        // classTimeTable then stays null.
        if (obj != null && obj is ClassTimeTableModel) {
            classTimeTable = obj
        }
        startTime = intent.getIntExtra("startTime", 0)
        endTime = intent.getIntExtra("endTime", 0)
        weekPosition = intent.getIntExtra("weekP", 0)
        minTime = intent.getIntExtra("minTime", 0)
        maxTime = intent.getIntExtra("maxTime", 0)
        // getStringExtra can return null, so each value goes through nullToEmpty before it is
        // stored in these non-null String fields.
        spId = ParamsUtil.getInstance().nullToEmpty(intent.getStringExtra("spId"))
        cellId = ParamsUtil.getInstance().nullToEmpty(intent.getStringExtra("cellId"))
        dealType = intent.getIntExtra("dealType", 0)
        roomName = ParamsUtil.getInstance().nullToEmpty(intent.getStringExtra("roomName"))
        dateMillis = intent.getLongExtra("dateName", 0)
        // The pattern puts year, month and day into one string; a space and the full weekday name
        // for weekPosition are appended after it.
        val datePart = com.zalrabex.billing.utils.CommonUtils.formatTimeLocale("yyyy年MM月dd", dateMillis)
        val weekPart = CommonUtils.getWeekdayNameFull(weekPosition)
        dateString = datePart + " " + weekPart

        // 分钟数拆分为时和分
        startHour = startTime / 60
        // Integer division and remainder split a minute count: startTime 510 gives startHour 8 and
        // startMinute 30. Kotlin truncates toward zero, so a negative count such as -30 gives hour
        // 0 and minute -30.
        startMinute = startTime % 60
        endHour = endTime / 60
        endMinute = endTime % 60
        minStartHour = minTime / 60
        minStartMinute = minTime % 60
        maxStartHour = maxTime / 60
        maxStartMinute = maxTime % 60
    }



    /**
     * Builds the screen in drawing order: a colored block, the title bar, the head card and then
     * the time card. One rule map is created here and handed to both card builders, which add to
     * it rather than starting fresh.
     */
    override fun initData() {
        val paramsUtil = ParamsUtil.getInstance()
        val constraints = HashMap<Int, Int>()

        val statusBar = View(activityContext)
        // Added first, so the title bar added after it draws over it where the two overlap.
        paramsUtil.applyLayoutHeightScaled(paramsUtil.modeRelative, statusBar, paramsUtil.matchParent, 300, paramsUtil.noMargin, paramsUtil.noMargin)
        statusBar.setBackgroundColor(resources.getColor(R.color.color_868fbf))
        rootLayout.addView(statusBar)

        titleLayout = CommonTitleLayout(activityContext)

        // RelativeLayout anchors need a view id; hashCode supplies a per-object value, which
        // addHeadViews uses in its BELOW rule.
        titleLayout.id = titleLayout.hashCode()

        paramsUtil.applyLayout(paramsUtil.modeRelative, titleLayout, paramsUtil.matchParent, paramsUtil.scaleHeight(88f).toInt(), paramsUtil.noMargin, Dimens.colorBackground);

        rootLayout.addView(titleLayout)

        titleLayout.titleTv.setText("课表详情")
        titleLayout.titleTv.setTextColor(resources.getColor(R.color.color_white))
        titleLayout.backIv.setImageResource(R.drawable.dotv_s_pk_fanhui_bai)

        // Order matters: addHeadViews reads titleLayout.id and assigns headLayout, and
        // addSchoolTimeViews then reads headLayout.id for its own BELOW rule.
        addHeadViews(activityContext, paramsUtil, constraints)

        addSchoolTimeViews(activityContext, paramsUtil, constraints)
    }

    /**
     * Builds the first card. A wrapper below the title holds a 5-unit spacer line, a white rounded
     * vertical column of four text rows, another 5-unit line, and a shadow view stretched between
     * the two lines. The lines act as anchors, so the shadow can align its top and bottom to them
     * and leave room around the card.
     */
    fun addHeadViews(
        context: Context,
        paramsUtil: ParamsUtil,
        constraints: HashMap<Int, Int>
    ) {
        headLayout = BaseRelativeLayout(context)
        headLayout.id = headLayout.hashCode()
        // Keys are RelativeLayout rule verbs. Values are either an anchor view id, or
        // RelativeLayout.TRUE for rules that take no anchor.
        constraints.put(RelativeLayout.BELOW, titleLayout.id)
        paramsUtil.applyRelativeLayoutRules(
            headLayout,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.noMargin,
            paramsUtil.scaleHeight(30f).toInt(),
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            constraints
        )

        rootLayout.addView(headLayout)

        // Placed with the map as it stands; at this point the map holds only BELOW, pointing at
        // the title bar.
        var topLine = View(context)
        topLine.id = topLine.hashCode()
        paramsUtil.applyRelativeLayoutScaled(
            topLine,
            paramsUtil.matchParent,
            5,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            constraints
        )
        headLayout.addView(topLine)

        var headLayoutContent = BaseLinearLayout(context)
        headLayoutContent.orientation = LinearLayout.VERTICAL
        headLayoutContent.id = headLayoutContent.hashCode()
        // Overwrites the BELOW entry so the column follows the top line; the 30 left and right
        // margins inset the card from the screen edges.
        constraints.put(RelativeLayout.BELOW, topLine.id)
        paramsUtil.applyRelativeLayoutScaled(
            headLayoutContent,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            30,
            paramsUtil.noMargin,
            30,
            paramsUtil.noMargin,
            constraints
        )
        // The same scaled radius is passed for all four corners of the white background.
        var rd = paramsUtil.scaleHeight(8f)
        paramsUtil.setBackgroundCornerStyle(
            headLayoutContent,
            resources.getColor(R.color.color_white),
            0,
            rd,
            rd,
            rd,
            rd,
            0f,
            false
        )
        headLayoutContent.setPadding(
            paramsUtil.scaleWidth(20f).toInt(), paramsUtil.scaleHeight(30f).toInt(),
            paramsUtil.scaleWidth(20f).toInt(), paramsUtil.scaleHeight(30f).toInt()
        )
        headLayout.addView(headLayoutContent)

        var bottomLine = View(context)
        bottomLine.id = bottomLine.hashCode()
        constraints.put(RelativeLayout.BELOW, headLayoutContent.id)
        paramsUtil.applyRelativeLayoutScaled(
            bottomLine,
            paramsUtil.matchParent,
            5,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            constraints
        )
        headLayout.addView(bottomLine)

        // The first row uses text size 34 and a darker color. The three rows after it use size 28
        // and a grey color, separated by top margins of 14, 30 and 14.
        userNameText = BaseTextView(context)
        paramsUtil.applyLinearLayout(
            userNameText,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        userNameText.minHeight = paramsUtil.scaleHeight(34f).toInt()
        paramsUtil.setTextStyleScaled(
            userNameText,
            resources.getColor(com.valtarex.R.color.color_50),
            34f
        )
        userNameText.gravity = Gravity.CENTER_VERTICAL
        headLayoutContent.addView(userNameText)

        userJoinText = BaseTextView(context)
        paramsUtil.applyLinearLayout(
            userJoinText,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.noMargin,
            paramsUtil.scaleHeight(14f).toInt(),
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        userJoinText.minHeight = paramsUtil.scaleHeight(28f).toInt()
        paramsUtil.setTextStyleScaled(
            userJoinText,
            resources.getColor(com.valtarex.R.color.color_9b9ba5),
            28f
        )
        userJoinText.gravity = Gravity.CENTER_VERTICAL
        headLayoutContent.addView(userJoinText)

        userSchoolText = BaseTextView(context)
        paramsUtil.applyLinearLayout(
            userSchoolText,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.noMargin,
            paramsUtil.scaleHeight(30f).toInt(),
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        userSchoolText.minHeight = paramsUtil.scaleHeight(28f).toInt()
        paramsUtil.setTextStyleScaled(
            userSchoolText,
            resources.getColor(com.valtarex.R.color.color_9b9ba5),
            28f
        )
        userSchoolText.gravity = Gravity.CENTER_VERTICAL
        headLayoutContent.addView(userSchoolText)

        userStuText = BaseTextView(context)
        paramsUtil.applyLinearLayout(
            userStuText,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.noMargin,
            paramsUtil.scaleHeight(14f).toInt(),
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        userStuText.minHeight = paramsUtil.scaleHeight(28f).toInt()
        paramsUtil.setTextStyleScaled(
            userStuText,
            resources.getColor(com.valtarex.R.color.color_9b9ba5),
            28f
        )
        userStuText.gravity = Gravity.CENTER_VERTICAL
        headLayoutContent.addView(userStuText)

        val view = ConnerShaderView(
            context,
            paramsUtil.scaleHeight(8f),
            paramsUtil.scaleHeight(5f),
            Color.parseColor("#39000000"),
            0,
            0,
            0f,
            0f
        );

        // The map still holds BELOW pointing at the content column. ALIGN_TOP and ALIGN_BOTTOM
        // make the shadow span from the top line to the bottom line.
        constraints.put(RelativeLayout.ALIGN_TOP, topLine.id)
        constraints.put(RelativeLayout.ALIGN_BOTTOM, bottomLine.id)
        // Each side margin is the card's scaled 30 minus the scaled 5 passed as the shadow's third
        // argument. The shadow view therefore reaches 5 past each card edge, matching the 5 given
        // to the lines above and below.
        paramsUtil.applyRelativeLayoutRules(
            view,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            (paramsUtil.scaleWidth(30f) - paramsUtil.scaleHeight(5f)).toInt(),
            paramsUtil.noMargin,
            (paramsUtil.scaleWidth(30f) - paramsUtil.scaleHeight(5f)).toInt(),
            paramsUtil.noMargin,
            constraints
        )
        headLayout.addView(view)
    }


    /**
     * Builds the second card with the same wrapper, lines, rounded column and shadow as
     * addHeadViews, but with 1-unit lines and a 1-unit shadow. The column holds the room row, the
     * date row, and two rows 100 high; each of those has a label on the left and a time text
     * placed left of a hidden arrow icon.
     */
    fun addSchoolTimeViews(
        context: Context,
        paramsUtil: ParamsUtil,
        constraints: HashMap<Int, Int>
    ) {

        schoolTimeLayout = BaseRelativeLayout(context)
        // Overwrites BELOW so this card follows headLayout. The map still carries the ALIGN_TOP
        // and ALIGN_BOTTOM entries put by addHeadViews, which name views inside headLayout.
        constraints.put(RelativeLayout.BELOW, headLayout.id)
        paramsUtil.applyRelativeLayoutRules(
            schoolTimeLayout,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.noMargin,
            paramsUtil.scaleHeight(20f).toInt(),
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            constraints
        )

        rootLayout.addView(schoolTimeLayout)

        var topLine = View(context)
        topLine.id = topLine.hashCode()
        paramsUtil.applyRelativeLayoutScaled(
            topLine,
            paramsUtil.matchParent,
            1,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            constraints
        )
        schoolTimeLayout.addView(topLine)

        var timeLayoutContent = BaseLinearLayout(context)
        timeLayoutContent.orientation = LinearLayout.VERTICAL
        timeLayoutContent.id = timeLayoutContent.hashCode()
        // Moves BELOW to this card's top line; the column keeps the same 30 side insets as the
        // head card.
        constraints.put(RelativeLayout.BELOW, topLine.id)
        paramsUtil.applyRelativeLayoutScaled(
            timeLayoutContent,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            30,
            paramsUtil.noMargin,
            30,
            paramsUtil.noMargin,
            constraints
        )
        var rd = paramsUtil.scaleHeight(8f)
        paramsUtil.setBackgroundCornerStyle(
            timeLayoutContent,
            resources.getColor(R.color.color_white),
            0,
            rd,
            rd,
            rd,
            rd,
            0f,
            false
        )
        timeLayoutContent.setPadding(
            paramsUtil.scaleWidth(20f).toInt(), paramsUtil.scaleHeight(30f).toInt(),
            paramsUtil.scaleWidth(20f).toInt(), paramsUtil.scaleHeight(30f).toInt()
        )
        schoolTimeLayout.addView(timeLayoutContent)

        var bottomLine = View(context)
        bottomLine.id = bottomLine.hashCode()
        constraints.put(RelativeLayout.BELOW, timeLayoutContent.id)
        paramsUtil.applyRelativeLayoutScaled(
            bottomLine,
            paramsUtil.matchParent,
            1,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            constraints
        )
        schoolTimeLayout.addView(bottomLine)

        roomText = BaseTextView(context)
        paramsUtil.applyLinearLayout(
            roomText,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        roomText.minHeight = paramsUtil.scaleHeight(34f).toInt()
        paramsUtil.setTextStyleScaled(
            roomText,
            resources.getColor(com.valtarex.R.color.color_50),
            34f
        )
        roomText.gravity = Gravity.CENTER_VERTICAL
        timeLayoutContent.addView(roomText)


        dateText = BaseTextView(context)
        paramsUtil.applyLinearLayout(
            dateText,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        dateText.minHeight = paramsUtil.scaleHeight(28f).toInt()
        paramsUtil.setTextStyleScaled(
            dateText,
            resources.getColor(com.valtarex.R.color.color_9b9ba5),
            28f
        )
        dateText.gravity = Gravity.CENTER_VERTICAL
        timeLayoutContent.addView(dateText)


        // A fixed scaled height of 100 lets the label and the time, both match_parent high and
        // vertically centered, line up on one row.
        var timeLayout = BaseRelativeLayout(activityContext)
        paramsUtil.applyLinearLayout(
            timeLayout,
            paramsUtil.matchParent,
            paramsUtil.scaleHeight(100f).toInt(),
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        timeLayoutContent.addView(timeLayout)

        val skLabelText = BaseTextView(activityContext)
        paramsUtil.applyLayout(
            paramsUtil.modeLinear,
            skLabelText,
            paramsUtil.wrapContent,
            paramsUtil.matchParent,
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        paramsUtil.setTextStyleScaled(
            skLabelText,
            resources.getColor(com.valtarex.R.color.color_50),
            34f
        )
        skLabelText.text = resources.getString(R.string.s_slc_sktime) + "："
        skLabelText.gravity = Gravity.CENTER_VERTICAL
        timeLayout.addView(skLabelText)

        var nextView = BaseImageView(activityContext)
        nextView.id = nextView.hashCode()
        // These two rules persist in the map for every view placed after this one.
        constraints.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        constraints.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        paramsUtil.applyRelativeLayoutScaled(
            nextView,
            28,
            28,
            15,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            constraints
        )
        nextView.scaleType = ImageView.ScaleType.FIT_CENTER
        nextView.setImageResource(R.drawable.dd_s_pk_youjiantou_hui)
        timeLayout.addView(nextView)
        // INVISIBLE, unlike GONE, keeps the icon's 28-wide slot and its 15 left margin. The time
        // text placed LEFT_OF the icon therefore keeps the same gap from the right edge.
        nextView.visibility = View.INVISIBLE

        skTimeText = BaseTextView(context)
        // LEFT_OF is added alongside the CENTER_VERTICAL and ALIGN_PARENT_RIGHT entries already in
        // the map.
        constraints.put(RelativeLayout.LEFT_OF, nextView.id)
        paramsUtil.applyRelativeLayoutRules(
            skTimeText,
            paramsUtil.wrapContent,
            paramsUtil.matchParent,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            constraints
        )

        paramsUtil.setTextStyleScaled(
            skTimeText,
            resources.getColor(com.valtarex.R.color.color_9b9ba5),
            28f
        )
        skTimeText.gravity = Gravity.CENTER_VERTICAL
        timeLayout.addView(skTimeText)


        var timeLayout1 = BaseRelativeLayout(activityContext)
        paramsUtil.applyLinearLayout(
            timeLayout1,
            paramsUtil.matchParent,
            paramsUtil.scaleHeight(100f).toInt(),
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        timeLayoutContent.addView(timeLayout1)

        val xkLabelText = BaseTextView(activityContext)
        paramsUtil.applyLayout(
            paramsUtil.modeLinear,
            xkLabelText,
            paramsUtil.wrapContent,
            paramsUtil.matchParent,
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        paramsUtil.setTextStyleScaled(
            xkLabelText,
            resources.getColor(com.valtarex.R.color.color_50),
            34f
        )
        xkLabelText.text = resources.getString(R.string.s_slc_xktime) + "："
        xkLabelText.gravity = Gravity.CENTER_VERTICAL
        timeLayout1.addView(xkLabelText)

        var nextView1 = BaseImageView(activityContext)
        nextView1.id = nextView1.hashCode()
        // These keys already hold these same values, so the two puts leave the map unchanged.
        constraints.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        constraints.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        paramsUtil.applyRelativeLayoutScaled(
            nextView1,
            28,
            28,
            15,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            constraints
        )
        nextView1.scaleType = ImageView.ScaleType.FIT_CENTER
        nextView1.setImageResource(R.drawable.dd_s_pk_youjiantou_hui)
        timeLayout1.addView(nextView1)
        nextView1.visibility = View.INVISIBLE

        xkTimeText = BaseTextView(context)
        // Replaces the LEFT_OF anchor with this row's own icon.
        constraints.put(RelativeLayout.LEFT_OF, nextView1.id)
        paramsUtil.applyRelativeLayoutRules(
            xkTimeText,
            paramsUtil.wrapContent,
            paramsUtil.matchParent,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            constraints
        )

        paramsUtil.setTextStyleScaled(
            xkTimeText,
            resources.getColor(com.valtarex.R.color.color_9b9ba5),
            28f
        )
        xkTimeText.gravity = Gravity.CENTER_VERTICAL
        timeLayout1.addView(xkTimeText)


        val view = ConnerShaderView(
            context,
            paramsUtil.scaleHeight(8f),
            paramsUtil.scaleHeight(1f),
            Color.parseColor("#39000000"),
            0,
            0,
            0f,
            0f
        );

        // Replaces ALIGN_TOP and ALIGN_BOTTOM with this card's lines. The map still holds
        // CENTER_VERTICAL, ALIGN_PARENT_RIGHT and LEFT_OF from the rows above.
        constraints.put(RelativeLayout.ALIGN_TOP, topLine.id)
        constraints.put(RelativeLayout.ALIGN_BOTTOM, bottomLine.id)
        // The scaled 30 minus the scaled 1 gives the same overhang scheme as the head card, sized
        // to this card's 1-unit lines and shadow.
        paramsUtil.applyRelativeLayoutRules(
            view,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            (paramsUtil.scaleWidth(30f) - paramsUtil.scaleHeight(1f)).toInt(),
            paramsUtil.noMargin,
            (paramsUtil.scaleWidth(30f) - paramsUtil.scaleHeight(1f)).toInt(),
            paramsUtil.noMargin,
            constraints
        )
        schoolTimeLayout.addView(view)
    }

    /**
     * Both calls use lateinit text views, so they throw UninitializedPropertyAccessException if
     * initData has not built those views yet.
     */
    override fun onReady() {
        applyFullscreen()
        fillTimes()
    }

    /**
     * Sets the room and date rows from fields filled in initView; the empty-string prefix turns
     * each value into text.
     */
    fun applyFullscreen() {
        roomText.setText("" + roomName)
        dateText.setText("" + dateString)
    }

    fun fillTimes() {
        // Each part goes through padTwoDigits and the parts are joined with a colon; a startTime
        // of 510 supplies the parts 8 and 30. The end time on the next line is built the same way
        // from endHour and endMinute.
        skTimeText.setText(CommonUtils.padTwoDigits(startHour) + ":" + CommonUtils.padTwoDigits(startMinute))
        xkTimeText.setText(CommonUtils.padTwoDigits(endHour) + ":" + CommonUtils.padTwoDigits(endMinute))
    }

    private var mode = 2
}
