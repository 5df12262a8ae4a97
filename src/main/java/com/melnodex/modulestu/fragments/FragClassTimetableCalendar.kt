/*
 * A fragment that shows a class's month calendar with a list of the lessons for the day the
 * calendar reports. createContentView builds the whole view tree in code: a date bar with previous
 * and next month controls, the calendar, a legend with a back-to-today button, and a detail panel.
 * initView reads the arguments and points the calendar at the class. The calendar's load and
 * update callbacks feed updateSchedule, which fills the list or shows the empty view. monthOffset
 * counts months away from the current one, and every month change goes through
 * classDateLayout.offsetMonth with that offset.
 */
package com.melnodex.modulestu.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDivider
import com.valtarex.model.QueryClassTimeTableModel.DataBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.modulestu.R
import com.melnodex.modulestu.adpters.SClassTableDetailAdp
import com.melnodex.modulestu.views.SClassDateLayout
import com.zalrabex.bl.base.BaseKtActivity
import com.zalrabex.billing.utils.CommonUtils

class FragClassTimetableCalendar : BaseFragment(), View.OnClickListener {

    /**
     * Builds the fragment with its arguments in a Bundle; initView reads them back under these
     * same keys, so a key renamed on one side alone arrives as an empty string or 0.
     */
    companion object Factory {
        fun newInstance(
            classId: String, className: String, teacherId: String, teacherName: String, schoolId: String,
            category: String, courseType: String, surNum: Int
        ): FragClassTimetableCalendar {
            val frag = FragClassTimetableCalendar()
            frag.arguments = Bundle().also {
                it.putString("ClassId", classId)
                it.putString("ClassName", className)
                it.putString("TeacherId", teacherId)
                it.putString("TeacherName", teacherName)
                it.putString("SchoolId", schoolId)
                it.putString("Category", category)
                it.putString("CourseType", courseType)
                it.putInt("SurNum", surNum)
            }
            return frag
        }
    }

    //是否处于编辑状态
    private var editable = false
    //获取上月或下月的时间
    private var monthOffset = 0

    /**
     * Year and month from the calendar's latest onDataLoaded or onDataUpdated callback, written by
     * the listener set in setListeners.
     */
    private var year: Int = 0
    private var month: Int = 0

    //控件定义
    private lateinit var rootLayout: LinearLayout

    /**
     * Fixed-height holder for the calendar; its height adds a width-scaled 640 to a height-scaled
     * 40.
     */
    private lateinit var dateLayout: BaseRelativeLayout
    //日历
    private lateinit var classDateLayout: SClassDateLayout
    //回到今日
    private lateinit var todayButton: AppCompatTextView
    /**
     * Tapping it decrements monthOffset; nextButton increments it.
     */
    private lateinit var previousButton: LinearLayout
    /**
     * Shows the "year.month" label written by showYearMonth.
     */
    private lateinit var dateText: AppCompatTextView
    private lateinit var nextButton: LinearLayout

    /**
     * Heading above the list, built from the first item's date, or emptied when there are no
     * items.
     */
    private lateinit var detailTitle: AppCompatTextView
    //课表详情
    private lateinit var detailList: RecyclerView
    private lateinit var detailAdapter: SClassTableDetailAdp
    //无课提示
    private lateinit var emptyView: LinearLayout

    /**
     * Argument copies filled in initView; a missing string becomes empty and a missing SurNum
     * becomes 0.
     */
    private var classId = ""
    private var className = ""
    private var teacherId = ""
    private var teacherName = ""
    private var schoolId = ""
    private var category = ""
    private var courseType = ""
    private var surNum = 0

    override fun getLayoutId(): Int = 0

    /**
     * Stacks a vertical root, a NestedScrollView and rootLayout, then appends a divider, the
     * header and the detail panel. The order of addView calls sets their order on screen, and
     * rootLayout must be assigned before buildHeader and buildDetailPanel run, because both add to
     * it.
     */
    override fun createContentView(): View {
        val parmsUtil = ParamsUtil.getLazyInstance()

        val rootView = CreateViewUtil.getInstance().createVerticalLayout(baseActivity)
        val mainScroll = NestedScrollView(baseActivity)
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeLinear(), mainScroll,
            parmsUtil.getMatchParent(), parmsUtil.getMatchParent(),
            parmsUtil.getNoMargin(), parmsUtil.getNoMargin()
        )
        rootView.addView(mainScroll)
        rootLayout = LinearLayout(baseActivity)
        rootLayout.orientation = LinearLayout.VERTICAL
        rootLayout.gravity = Gravity.CENTER_HORIZONTAL
        // NestedScrollView is a FrameLayout, so its child gets frame-type params; its height is
        // wrap-content so the scroll view can measure the full content.
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeFrame(), rootLayout,
            parmsUtil.getMatchParent(), parmsUtil.getWrapContent(),
            parmsUtil.getNoMargin(), parmsUtil.getNoMargin()
        )
        rootLayout.setBackgroundColor(Color.WHITE)
        mainScroll.addView(rootLayout)
        val lineView = View(baseActivity)
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeLinear(), lineView,
            parmsUtil.getMatchParent(), parmsUtil.getHeightPx(1f),
            parmsUtil.getNoMargin(), parmsUtil.getNoMargin()
        )
        lineView.setBackgroundColor(ThemeColors.getColorCream())
        rootLayout.addView(lineView)

        buildHeader()
        buildDetailPanel()
        return rootView
    }

    /**
     * Adds the date bar, the calendar holder, the legend row with the today button, and a bottom
     * spacer to a vertical header, in that order.
     */
    private fun buildHeader() {
        val parmsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        // One map is shared by the relative placements below. It is still empty when the calendar
        // is placed, so the calendar gets no rules; the alignment rules are added only afterwards,
        // for the legend row.
        val ruleMap = HashMap<Int, Int>()

        val headerLayout = LinearLayout(baseActivity)
        headerLayout.orientation = LinearLayout.VERTICAL
        headerLayout.setBackgroundColor(0xFFF0F5FA.toInt())
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeLinear(), headerLayout,
            parmsUtil.getMatchParent(), parmsUtil.getWrapContent(),
            parmsUtil.getNoMargin(), parmsUtil.getNoMargin()
        )
        rootLayout.addView(headerLayout)

        val dateBar = buildDateBar()
        headerLayout.addView(dateBar)

        dateLayout = BaseRelativeLayout(baseActivity)
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeLinear(), dateLayout,
            parmsUtil.getMatchParent(), parmsUtil.scaleWidth(640f).toInt() + parmsUtil.scaleHeight(40f).toInt(),
            parmsUtil.getNoMargin(), parmsUtil.getNoMargin()
        )
        dateLayout.setBackgroundColor(0xFFF0F5FA.toInt())
        headerLayout.addView(dateLayout)

        classDateLayout = SClassDateLayout(baseActivity)
        parmsUtil.setRelativeRulesOnly(
            classDateLayout, parmsUtil.getMatchParent(), parmsUtil.getMatchParent(), ruleMap
        )
        dateLayout.addView(classDateLayout)

        val legendBg = RelativeLayout(baseActivity)
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeLinear(), legendBg,
            parmsUtil.getMatchParent(), parmsUtil.getHeightPx(80f),
            parmsUtil.getNoMargin(), parmsUtil.getNoMargin()
        )
        legendBg.setBackgroundColor(Color.WHITE)
        headerLayout.addView(legendBg)

        val legendContent = LinearLayout(baseActivity)
        legendContent.orientation = LinearLayout.HORIZONTAL
        // ALIGN_PARENT_RIGHT covers all API levels, and on API 17 and later ALIGN_PARENT_END also
        // respects layout direction, so the legend sits at the far edge from todayButton.
        ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ruleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        parmsUtil.setRelativeRulesOnly(
            legendContent, parmsUtil.getWrapContent(), parmsUtil.getMatchParent(), ruleMap
        )
        legendContent.gravity = Gravity.CENTER_VERTICAL
        legendBg.addView(legendContent)

        // Index 0 gets the first palette and index 1 the second. Both calls pass status 0, so
        // neither swatch draws the tick image.
        val checkBox1 = buildLegendItem(parmsUtil.getWidthPx(40f), 0, 0, "有课状态")
        legendContent.addView(checkBox1)
        val checkBox2 = buildLegendItem(parmsUtil.getWidthPx(30f), 1, 0, "选中状态")
        legendContent.addView(checkBox2)

        todayButton = viewUtil.createSingleLineText(
            baseActivity,
            ThemeColors.getColorSlateLight(), parmsUtil.scaleHeight(24f), null
        )
        // The view gets an id taken from its hash code, because views built in code have none.
        todayButton.id = todayButton.hashCode()
        // Relative params with a left margin of 30 scaled pixels and no rule keep it at the start
        // edge, opposite the right-aligned legend.
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeRelative(), todayButton,
            parmsUtil.getWrapContent(), parmsUtil.getMatchParent(),
            parmsUtil.getWidthPx(30f), parmsUtil.getNoMargin()
        )
        todayButton.setGravity(Gravity.CENTER_VERTICAL)
        todayButton.text = "回今日"
        legendBg.addView(todayButton)

        val lineView = View(baseActivity)
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeLinear(), lineView,
            parmsUtil.getMatchParent(), parmsUtil.getHeightPx(10f),
            parmsUtil.getNoMargin(), parmsUtil.getNoMargin()
        )
        lineView.setBackgroundColor(ThemeColors.getColorBgLight())
        headerLayout.addView(lineView)
    }

    /**
     * Builds one legend entry: a 30-by-30 rounded swatch followed by its caption. marginLeftPx
     * spaces the entry from the one before it, index chooses between two fill and stroke colours,
     * and a non-zero status adds the tick image.
     */
    private fun buildLegendItem(marginLeftPx: Int, index: Int, status: Int, text: String): LinearLayout {
        val parmsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()

        val statusLayout = LinearLayout(baseActivity)
        statusLayout.orientation = LinearLayout.HORIZONTAL
        statusLayout.gravity = Gravity.CENTER_VERTICAL
        parmsUtil.applyLinearGravityParams(
            parmsUtil.getTypeLinear(), statusLayout,
            parmsUtil.getWrapContent(), parmsUtil.getMatchParent(),
            parmsUtil.getNoMargin(), parmsUtil.getNoMargin(),
            marginLeftPx, parmsUtil.getNoMargin()
        )

        val spaceView = ImageView(baseActivity)
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeLinear(), spaceView,
            parmsUtil.getHeightPx(30f), parmsUtil.getHeightPx(30f),
            parmsUtil.getNoMargin(), parmsUtil.getNoMargin()
        )
        spaceView.scaleType = ImageView.ScaleType.FIT_CENTER
        // setPadding sets left and right on every API level; setPaddingRelative on API 17 and
        // later then sets the same values as start and end.
        spaceView.setPadding(
            parmsUtil.getHeightPx(5f),
            parmsUtil.getHeightPx(6f),
            parmsUtil.getHeightPx(5f),
            parmsUtil.getHeightPx(6f)
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            spaceView.setPaddingRelative(
                parmsUtil.getHeightPx(5f),
                parmsUtil.getHeightPx(6f),
                parmsUtil.getHeightPx(5f),
                parmsUtil.getHeightPx(6f)
            )
        }
        if (status != 0) {
            spaceView.setImageResource(R.drawable.ic_table_tick)
        }
        val spaceBg = GradientDrawable()
        if (index == 1) {
            spaceBg.setColor(0xFFFBEEE0.toInt())
            spaceBg.setStroke(parmsUtil.getHeightPx(2f), 0xFFF19946.toInt())
        } else {
            spaceBg.setColor(0xFFF5F5FA.toInt())
            spaceBg.setStroke(parmsUtil.getHeightPx(2f), 0xFFCAD1EE.toInt())
        }
        // The stroke width and corner radius scale with screen height, so the swatch shape stays
        // in proportion on different screens.
        spaceBg.cornerRadius = parmsUtil.scaleHeight(6f)
        spaceView.background = spaceBg
        statusLayout.addView(spaceView)

        val statusText = viewUtil.createSingleLineText(
            baseActivity, ThemeColors.getColorTextGray(), parmsUtil.scaleHeight(24f), null
        )
        statusText.text = text
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeLinear(), statusText,
            parmsUtil.getWrapContent(), parmsUtil.getMatchParent(),
            parmsUtil.getWidthPx(14f), parmsUtil.getNoMargin()
        )
        statusText.gravity = Gravity.CENTER_VERTICAL
        // Removing font padding and all padding lets the caption centre vertically against the
        // swatch without extra space above the text.
        statusText.includeFontPadding = false
        statusText.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            statusText.setPaddingRelative(0, 0, 0, 0)
        }
        statusLayout.addView(statusText)
        return statusLayout
    }

    /**
     * Builds the 120-high month bar: a centred date label with the previous control placed to its
     * left and the next control to its right. Both controls are positioned from dateText's id, so
     * the label must be created and given that id first.
     */
    private fun buildDateBar(): RelativeLayout {
        val parmsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val ruleMap = HashMap<Int, Int>()

        val dateBar = RelativeLayout(baseActivity)
        parmsUtil.setRelativeRulesOnly(
            dateBar, parmsUtil.getMatchParent(), parmsUtil.getHeightPx(120f), ruleMap
        )
        dateBar.setBackgroundColor(0xFFF0F5FA.toInt())

        dateText = viewUtil.createSingleLineText(
            baseActivity,
            0xFF868FBF.toInt(), parmsUtil.scaleHeight(60f), null
        )
        // An id is required here because LEFT_OF/START_OF and RIGHT_OF/END_OF below refer to this
        // view.
        dateText.id = dateText.hashCode()
        ruleMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        dateText.typeface = Typeface.DEFAULT_BOLD
        parmsUtil.setRelativeRulesOnly(
            dateText, parmsUtil.getWrapContent(), parmsUtil.getWrapContent(), ruleMap
        )
        // Both the TextView minimum and the View minimum are set to 250 scaled pixels, so the
        // arrows do not move when a one-digit month label becomes a two-digit one.
        dateText.minWidth = parmsUtil.getWidthPx(250f)
        dateText.minimumWidth = parmsUtil.getWidthPx(250f)
        dateText.gravity = Gravity.CENTER
        // Squeezes the bold label to 80% of its width without changing its height.
        dateText.scaleX = 0.8f
        dateBar.addView(dateText)

        previousButton = LinearLayout(baseActivity)
        previousButton.id = previousButton.hashCode()
        previousButton.orientation = LinearLayout.HORIZONTAL
        previousButton.gravity = Gravity.CENTER_VERTICAL
        // ruleMap is not cleared between views, so CENTER_IN_PARENT from dateText is still in the
        // map passed for this view, next to LEFT_OF, START_OF and CENTER_VERTICAL.
        ruleMap[RelativeLayout.LEFT_OF] = dateText.id
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ruleMap[RelativeLayout.START_OF] = dateText.id
        }
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // The 43-pixel value is a right margin here and a left margin for nextButton, so the two
        // controls keep the same gap from the label.
        parmsUtil.setRelativeRules(
            previousButton, parmsUtil.getWrapContent(), parmsUtil.getMatchParent(),
            parmsUtil.getNoMargin(), parmsUtil.getNoMargin(),
            parmsUtil.getWidthPx(43f), parmsUtil.getNoMargin(),
            ruleMap
        )
        dateBar.addView(previousButton)

        // The icon comes before the text here, while nextButton puts the text first and the icon
        // last, so each arrow is on the outer side.
        val prevIcon = ImageView(baseActivity)
        prevIcon.scaleType = ImageView.ScaleType.FIT_XY
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeLinear(), prevIcon,
            parmsUtil.getHeightPx(12f), parmsUtil.getHeightPx(21f),
            parmsUtil.getNoMargin(), parmsUtil.getHeightPx(2f)
        )
        prevIcon.setImageResource(com.valtarex.R.drawable.dotv_s_pk_zuojiantou)
        previousButton.addView(prevIcon)

        val prevText = viewUtil.createSingleLineText(
            baseActivity, 0xFF868FBF.toInt(), parmsUtil.scaleHeight(28f), null
        )
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeLinear(), prevText,
            parmsUtil.getWrapContent(), parmsUtil.getWrapContent(),
            parmsUtil.getWidthPx(18f), parmsUtil.getNoMargin()
        )
        prevText.text = "上一月"
        previousButton.addView(prevText)

        nextButton = LinearLayout(baseActivity)
        nextButton.id = nextButton.hashCode()
        nextButton.orientation = LinearLayout.HORIZONTAL
        nextButton.gravity = Gravity.CENTER_VERTICAL
        ruleMap[RelativeLayout.RIGHT_OF] = dateText.id
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ruleMap[RelativeLayout.END_OF] = dateText.id
        }
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // This map now also holds the previous button's LEFT_OF and START_OF, with RIGHT_OF and
        // END_OF added on top.
        parmsUtil.setRelativeRules(
            nextButton, parmsUtil.getWrapContent(), parmsUtil.getMatchParent(),
            parmsUtil.getWidthPx(43f), parmsUtil.getNoMargin(),
            parmsUtil.getNoMargin(), parmsUtil.getNoMargin(),
            ruleMap
        )
        dateBar.addView(nextButton)

        val nextText = viewUtil.createSingleLineText(
            baseActivity, 0xFF868FBF.toInt(), parmsUtil.scaleHeight(28f), null
        )
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeLinear(), nextText,
            parmsUtil.getWrapContent(), parmsUtil.getWrapContent(),
            parmsUtil.getNoMargin(), parmsUtil.getNoMargin()
        )
        nextText.text = "下一月"
        nextButton.addView(nextText)

        val nextIcon = ImageView(baseActivity)
        nextIcon.scaleType = ImageView.ScaleType.FIT_XY
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeLinear(), nextIcon,
            parmsUtil.getHeightPx(12f), parmsUtil.getHeightPx(21f),
            parmsUtil.getWidthPx(18f), parmsUtil.getHeightPx(2f)
        )
        nextIcon.setImageResource(com.valtarex.R.drawable.dotv_s_pk_youjiantou)
        nextButton.addView(nextIcon)
        return dateBar
    }

    /**
     * Stacks the title, the divider and the list in one RelativeLayout using top margins of 0, 100
     * and 101, not relative rules. The 250-high empty view goes on last at top 0, so when it is
     * visible it is drawn over the title and the first rows.
     */
    private fun buildDetailPanel() {
        val parmsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()

        val detailLayout = RelativeLayout(baseActivity)
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeLinear(), detailLayout,
            parmsUtil.getMatchParent(), parmsUtil.getWrapContent(),
            parmsUtil.getNoMargin(), parmsUtil.getNoMargin()
        )
        detailLayout.setBackgroundColor(Color.WHITE)
        rootLayout.addView(detailLayout)

        detailTitle = viewUtil.createSingleLineText(
            baseActivity,
            ThemeColors.getColorBlue(), parmsUtil.scaleHeight(28f), null
        )
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeRelative(), detailTitle,
            parmsUtil.getMatchParent(), parmsUtil.getHeightPx(100f),
            parmsUtil.getNoMargin(), parmsUtil.getNoMargin()
        )
        detailTitle.setPadding(parmsUtil.getWidthPx(30f), 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            detailTitle.setPaddingRelative(parmsUtil.getWidthPx(30f), 0, 0, 0)
        }
        detailTitle.gravity = Gravity.CENTER_VERTICAL
        detailLayout.addView(detailTitle)

        val lineView = View(baseActivity)
        lineView.setBackgroundColor(ThemeColors.getColorCream())
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeRelative(), lineView,
            parmsUtil.getMatchParent(), parmsUtil.getHeightPx(1f),
            parmsUtil.getNoMargin(), parmsUtil.getHeightPx(100f)
        )
        detailLayout.addView(lineView)

        detailList = RecyclerView(baseActivity)
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeRelative(), detailList,
            parmsUtil.getMatchParent(), parmsUtil.getWrapContent(),
            parmsUtil.getNoMargin(), parmsUtil.getHeightPx(101f)
        )
        detailLayout.addView(detailList)

        // This manager never scrolls, so the wrap-content list shows all of its rows and the outer
        // NestedScrollView does the scrolling.
        detailList.layoutManager = DetailLayoutManager(baseActivity)
        detailAdapter = SClassTableDetailAdp(baseActivity)
        detailList.adapter = detailAdapter
        detailList.addItemDecoration(
            RvItemDivider(
                0xFFF1F1F1.toInt(), false, false, false, true,
                parmsUtil.getHeightPx(1f), false, true, parmsUtil.getWidthPx(30f)
            )
        )

        emptyView = LinearLayout(baseActivity)
        emptyView.orientation = LinearLayout.VERTICAL
        emptyView.gravity = Gravity.CENTER
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeRelative(), emptyView,
            parmsUtil.getMatchParent(), parmsUtil.getHeightPx(250f),
            parmsUtil.getNoMargin(), parmsUtil.getNoMargin()
        )
        emptyView.setBackgroundColor(Color.WHITE)
        detailLayout.addView(emptyView)

        val emptyIcon = ImageView(baseActivity)
        emptyIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeLinear(), emptyIcon,
            parmsUtil.getHeightPx(100f), parmsUtil.getHeightPx(100f),
            parmsUtil.getNoMargin(), parmsUtil.getNoMargin()
        )
        emptyIcon.setImageResource(R.drawable.dd_stu_meipaike)
        emptyView.addView(emptyIcon)

        val emptyText = viewUtil.createSingleLineText(
            baseActivity,
            ThemeColors.getColorHint(), parmsUtil.scaleHeight(28f), null
        )
        emptyText.text = "还未添加排课~"
        parmsUtil.applyDefaultLayoutParams(
            parmsUtil.getTypeLinear(), emptyText,
            parmsUtil.getWrapContent(), parmsUtil.getWrapContent(),
            parmsUtil.getNoMargin(), parmsUtil.getHeightPx(23f)
        )
        emptyView.addView(emptyText)
    }

    /**
     * Loads the arguments, gives the calendar the class id and builds the current month with today
     * selected, because monthOffset is still 0 here. Listeners are attached only after the first
     * build.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            classId = it.getString("ClassId")?:""
            className = it.getString("ClassName")?:""
            teacherId = it.getString("TeacherId")?:""
            teacherName = it.getString("TeacherName")?:""
            schoolId = it.getString("SchoolId")?:""
            category = it.getString("Category")?:""
            courseType = it.getString("CourseType")?:""
            surNum = it.getInt("SurNum",0)
        }

        // The calendar must get the class id before buildMonthDays, since that build is what loads
        // the month's data.
        classDateLayout.classID = classId
        classDateLayout.setSlcNow(true)
        classDateLayout.buildMonthDays(classDateLayout.currentYear, classDateLayout.currentMonth)
        val cyear = classDateLayout.currentYear
        val cmonth = classDateLayout.currentMonth
        showYearMonth(cyear, cmonth)
        if (monthOffset == 0) {
            todayButton.visibility = View.VISIBLE
        } else {
            todayButton.visibility = View.VISIBLE
        }
        setListeners()
    }


    override fun initData() {}

    private fun setListeners() {
        previousButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)
        todayButton.setOnClickListener(this)
        // The load and update callbacks do the same work: they record the month and pass the day's
        // list to updateSchedule.
        classDateLayout.setSClassDateListener(object : SClassDateLayout.OnClassDateListener {
            override fun onDataLoaded(year: Int, month: Int, dataList: List<DataBean>?) {
                this@FragClassTimetableCalendar.year = year
                this@FragClassTimetableCalendar.month = month
                updateSchedule(dataList)
            }

            override fun onDataUpdated(year: Int, month: Int, dataList: List<DataBean>?) {
                this@FragClassTimetableCalendar.year = year
                this@FragClassTimetableCalendar.month = month
                updateSchedule(dataList)
            }
        })
        detailAdapter.setOnItemClickListener(object : SClassTableDetailAdp.TableClickListener {
            override fun onItemClick(itemData: DataBean) {
                // Opens the schedule-change screen with the item's school id, or an empty string
                // if it is null, and the whole DataBean, which withSerializable requires to be
                // Serializable.
                ARouter.getInstance().build("/stu/ChangeCourseSchedule")
                    .withString("SchoolId",itemData.schoolId?:"")
                    .withSerializable("ClassTableData", itemData)
                    .navigation()
            }
        })
    }
    /**
     * Each branch changes monthOffset, sets today selection only when the offset is 0, asks the
     * calendar to move to that offset, and shows the year and month it returns.
     */
    override fun onClick(v: View?) {
        // A click that isFastClickA(500) reports as too fast is dropped before any offset changes.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        when (v) {
            previousButton -> {
                var yearMonth: IntArray
                // Example: from the current month, two taps give -1, then -2. setSlcNow(false) is
                // set both times, and the label shows the pair offsetMonth(-2) returns.
                monthOffset--
                if (monthOffset == 0) {
                    classDateLayout.setSlcNow(true)
                } else {
                    classDateLayout.setSlcNow(false)
                }
                // offsetMonth takes the total offset from the current month, not a one-step move,
                // and returns year at index 0 and month at index 1.
                yearMonth = classDateLayout.offsetMonth(monthOffset)
                showYearMonth(yearMonth[0], yearMonth[1])
            }
            nextButton -> {
                var yearMonth: IntArray
                // A tap that brings the offset back to 0 turns today selection on again, just as
                // the today button does.
                monthOffset++
                if (monthOffset == 0) {
                    classDateLayout.setSlcNow(true)
                } else {
                    classDateLayout.setSlcNow(false)
                }
                yearMonth = classDateLayout.offsetMonth(monthOffset)
                showYearMonth(yearMonth[0], yearMonth[1])
            }
            todayButton -> {
                var yearMonth: IntArray
                // The reset skips the fast-click rule for counting but still goes through
                // offsetMonth, so the current month is reloaded and not only relabelled.
                monthOffset = 0
                classDateLayout.setSlcNow(true)
                yearMonth = classDateLayout.offsetMonth(monthOffset)
                showYearMonth(yearMonth[0], yearMonth[1])
                todayButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The month is not zero-padded: month 3 shows as ".3", not ".03".
     */
    private fun showYearMonth(year: Int, month: Int) {
        dateText.text = year.toString() + "." + month
    }


    /**
     * Runs its view changes through runOnUiThread, which runs them at once on the UI thread or
     * posts them from any other thread, because the callback thread is not fixed here. A null or
     * empty list shows the empty view, clears the title and hands the adapter null.
     */
    private fun updateSchedule(list: List<DataBean>?) {
        if (list.isNullOrEmpty()) {
            baseActivity.runOnUiThread {
                emptyView.visibility = View.VISIBLE
                detailTitle.text = ""
                detailAdapter.setItems(null)
            }
            return
        }
        baseActivity.runOnUiThread {
            emptyView.visibility = View.GONE
            // The title uses only the first item's date and assumes it is in yyyy-MM-dd form,
            // since it is parsed with that pattern.
            val timeStr = list[0].date
            // Dividing by 1000 and multiplying back at formatTimeLocale drops any milliseconds
            // below a whole second, for example 1500 becomes 1000.
            val time = CommonUtils.parseTimeMillis(timeStr, "yyyy-MM-dd") / 1000
            val week = CommonUtils.getWeekdayOfString(timeStr)
            val weekStr = CommonUtils.getWeekdayNameCn(week)
            val date = CommonUtils.formatTimeLocale("yyyy年MM月dd日", time * 1000)
            detailTitle.text = "$date($weekStr)课程安排"
            detailAdapter.setItems(list)
        }
    }

    /**
     * Reloads the shown month on resume. The isInitialized check keeps a resume before the view is
     * built from throwing on the lateinit field.
     */
    override fun onResume() {
        super.onResume()
        if (isVisible && this::classDateLayout.isInitialized) classDateLayout.offsetMonth(monthOffset)
    }

    /**
     * The flag is stored even if the adapter does not exist yet, so onVisible can apply it once
     * the view is built.
     */
    fun setEditable(enable: Boolean) {
        editable = enable
        if (this::detailAdapter.isInitialized) detailAdapter.setChangeMode(enable)
    }

    /**
     * Applies the stored edit mode and reloads the month at the current offset. Both lateinit
     * fields must already be set when this runs, because there is no isInitialized check here.
     */
    override fun onVisible() {
        detailAdapter.setChangeMode(editable)
        classDateLayout.offsetMonth(monthOffset)
    }

    /**
     * Linear manager with both scroll directions disabled, so the list is never scrolled by itself
     * inside the outer scroll view.
     */
    private class DetailLayoutManager(activity: BaseKtActivity) : LinearLayoutManager(activity) {
        override fun canScrollVertically(): Boolean { // 禁止滚动
            return false
        }

        override fun canScrollHorizontally(): Boolean { // 禁止滚动
            return false
        }
    }

}
