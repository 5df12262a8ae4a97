/*
 * Shows a full-screen course filter overlay on top of an Activity's decor view, where the user
 * picks a category and course type, an optional course and a start and end date, then confirms.
 * The constructor builds the whole view tree once; callers chain setCategories, setAnimated,
 * setListener and bind, then call show. While it is shown, the class replaces the window's
 * callback with itself, so key, touch and other input events pass through it, and dismiss restores
 * the previous callback. Picking a category and type fetches the matching courses through
 * ApiClient, which fills courseBeans and courseNames. confirm checks the date range and reports
 * all selections, with times in epoch seconds, to the OnConfirmListener.
 */
package mcom.jduo.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.ActionMode
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.CourseSubBean
import com.valtarex.model.CourseSubListBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DateUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import java.util.Calendar
import java.util.Date

@SuppressLint("ClickableViewAccessibility")
class CourseFilterView(private val activity: Activity) : KeyEvent.Callback,
    Window.Callback {
    /**
     * Window callback that was installed before show; dismiss puts it back, or the activity itself
     * if it was null.
     */
    private var originalCallback: Window.Callback? = null
    private lateinit var window: Window
    private lateinit var decorView: ViewGroup
    /**
     * Shared sizing helper; every scaled width, height, margin and text size in this class goes
     * through it.
     */
    private val sizer = ParamsUtil.getLazyInstance()

    interface OnConfirmListener {
        // Called only from confirm, after the date range has passed validation; startTime and
        // endTime are epoch seconds at the start and end of the chosen days.
        fun onConfirm(
            category: String,
            courseType: String,
            startTime: Long,
            endTime: Long,
            subId: String,
            subName: String,
            dialog: CourseFilterView
        )
    }

    interface OnCloseListener {
        fun onDismiss()
    }

    private var listener: OnConfirmListener? = null
    private var closeListener: OnCloseListener? = null
    /**
     * When true, show scales the panel in and dismiss scales it out before removing the overlay.
     */
    private var animated = false
    /**
     * Set as soon as show adds the overlay and cleared only by the posted removal, so isAttached
     * stays true during the close animation.
     */
    private var showing = false
    /**
     * Guards dismiss against running twice while a removal is still pending.
     */
    private var closing = false
    private var categories: List<String>? = null
    /**
     * Both range bounds are epoch seconds: bind multiplies them by 1000 to format them, and
     * confirm divides the millisecond day bounds by 1000.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0

    private lateinit var root: RelativeLayout
    private lateinit var panel: LinearLayout
    private lateinit var categoryView: AppCompatTextView
    private lateinit var courseView: AppCompatTextView
    private lateinit var courseRow: LinearLayout
    private lateinit var startDateView: AppCompatTextView
    private lateinit var endDateView: AppCompatTextView
    private lateinit var buttonRow: LinearLayout
    private lateinit var cancelView: AppCompatTextView
    private lateinit var confirmView: AppCompatTextView
    private lateinit var loadingLayout: LoadingLayout

    private var category = ""
    private var courseType = ""
    private var subId = ""
    private var subName = ""
    /**
     * Courses returned by the last successful load; courseNames holds one extra leading
     * placeholder, so a name at index i maps to courseBeans[i - 1].
     */
    private var courseBeans: MutableList<CourseSubBean> = mutableListOf()
    private var courseNames: MutableList<String> = mutableListOf()
    /**
     * Controls whether a tap on the backdrop or a Back key closes the overlay; init sets it to
     * true.
     */
    private var closable = false

    /**
     * Builds the overlay tree once: a full-screen root, a centered rounded panel, title and hint
     * lines, four selectable rows, the cancel and confirm buttons, and a loading layer that covers
     * everything.
     */
    init {
        val createViewUtil = CreateViewUtil.getInstance()
        val ruleList = HashMap<Int, Int>()
        window = activity.window
        decorView = activity.window.decorView as ViewGroup
        root = RelativeLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            setBackgroundColor(0xEEEBEDF2.toInt())
            // A clickable, focusable root takes every touch that the panel does not handle, so the
            // activity underneath gets none, and it can hold focus for key events.
            isClickable = true
            isFocusable = true
        }
        panel = LinearLayout(activity).apply {
            // Gives the panel an id, derived from its hash, for the relative-layout rules.
            id = hashCode()
            isFocusable = true
            isClickable = true
            // Centers the panel in the root; the 80-unit margins on both sides set its width.
            ruleList[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            sizer.setRelativeRules(
                this,
                sizer.matchParent,
                sizer.wrapContent,
                sizer.getWidthPx(80f),
                sizer.undefinedValue,
                sizer.getWidthPx(80f),
                sizer.undefinedValue,
                ruleList
            )
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setColor(-0x1)
            val radius = sizer.scaleWidth(12f)
            gradientDrawable.setCornerRadius(radius.toFloat())
            background = gradientDrawable
        }
        root.addView(panel)

        val titleView = createViewUtil.createSingleLineText(
            activity, 0xFF505050.toInt(), sizer.scaleHeight(
                34f
            ), null
        )
        sizer.applyScaledLayoutParams(
            sizer.typeLinear,
            titleView,
            sizer.matchParent,
            sizer.wrapContent,
            sizer.getWidthPx(30f),
            sizer.getHeightPx(60f),
            sizer.getWidthPx(30f),
            sizer.undefinedValue
        )
        titleView.setPadding(0, 0, 0, 0)
        titleView.setPaddingRelative(0, 0, 0, 0)
        titleView.setIncludeFontPadding(false)
        titleView.gravity = Gravity.CENTER
        titleView.text = ""
        panel.addView(titleView)

        val hintView = createViewUtil.createSingleLineText(
            activity,
            -0x64645b,
            sizer.scaleHeight(24f),
            null
        )
        sizer.applyScaledLayoutParams(
            sizer.typeLinear,
            hintView,
            sizer.matchParent,
            sizer.wrapContent,
            sizer.getWidthPx(30f),
            sizer.getHeightPx(20f),
            sizer.getWidthPx(30f),
            sizer.undefinedValue
        )
        hintView.setPadding(0, 0, 0, 0)
        hintView.setPaddingRelative(0, 0, 0, 0)
        hintView.setIncludeFontPadding(false)
        hintView.gravity = Gravity.CENTER
        hintView.text = "当天数据于次日查看"
        panel.addView(hintView)

        val line = View(activity)
        sizer.applyScaledLayoutParams(
            sizer.typeLinear,
            line,
            sizer.matchParent,
            sizer.getHeightPx(1f),
            sizer.getWidthPx(30f),
            sizer.getHeightPx(20f),
            sizer.getWidthPx(30f),
            sizer.undefinedValue
        )
        line.setBackgroundColor(0xFFF1F1F1.toInt())
        panel.addView(line)

        categoryView = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.getColorBlue(),
            sizer.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        panel.addView(createRow("", categoryView))

        courseView = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.getColorBlue(),
            sizer.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        // The course row is kept in a field because updateCourses shows or hides it depending on
        // whether any courses were loaded.
        courseRow = createRow("", courseView)
        panel.addView(courseRow)

        startDateView = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.getColorBlue(),
            sizer.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        panel.addView(createRow("", startDateView))

        endDateView = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.getColorBlue(),
            sizer.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        panel.addView(createRow("", endDateView))

        // The cancel and confirm buttons sit side by side; the 40-unit start margin on confirm
        // separates them.
        buttonRow = LinearLayout(activity)
        buttonRow.orientation = LinearLayout.HORIZONTAL
        buttonRow.gravity = Gravity.CENTER_VERTICAL
        sizer.applyScaledLayoutParams(
            sizer.typeLinear,
            buttonRow,
            sizer.wrapContent,
            sizer.wrapContent,
            sizer.undefinedValue,
            sizer.getHeightPx(30f),
            sizer.undefinedValue,
            sizer.getHeightPx(60f)
        )
        panel.addView(buttonRow)

        cancelView = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.getColorSlateLight(),
            sizer.scaleHeight(34f),
            null
        )
        sizer.applyDefaultLayoutParams(
            sizer.typeLinear,
            cancelView,
            sizer.getWidthPx(180f),
            sizer.getHeightPx(68f),
            sizer.undefinedValue,
            sizer.undefinedValue
        )
        cancelView.setTextColor(
            CommonUtils.createPressedColorList(
                ThemeColors.getColorSlateLight(),
                ThemeColors.getColorSlate()
            )
        )
        cancelView.setBackground(
            CommonUtils.createPressedDrawableWithStroke(
                -0x1,
                -0xe0e0f,
                sizer.scaleWidth(8f),
                sizer.getWidthPx(2f),
                -0x797041,
                -0x797056
            )
        )
        cancelView.text = activity.getString(R.string.cancel)
        cancelView.gravity = Gravity.CENTER
        buttonRow.addView(cancelView)

        confirmView = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.getColorSlateLight(),
            sizer.scaleHeight(34f),
            null
        )
        sizer.applyDefaultLayoutParams(
            sizer.typeLinear,
            confirmView,
            sizer.getWidthPx(180f),
            sizer.getHeightPx(68f),
            sizer.getWidthPx(40f),
            sizer.undefinedValue
        )
        confirmView.setTextColor(
            CommonUtils.createPressedColorList(
                -0x1,
                ThemeColors.getColorMask()
            )
        )
        confirmView.setBackground(
            CommonUtils.createPressedDrawable(
                -0x797041,
                -0x797056,
                sizer.scaleWidth(8f)
            )
        )
        confirmView.text = activity.getString(R.string.base_sure)
        confirmView.gravity = Gravity.CENTER
        buttonRow.addView(confirmView)

        // Added after the panel, so when it is visible it draws over the panel and covers the
        // whole root while a course request runs.
        loadingLayout = LoadingLayout(activity)
        sizer.applyDefaultLayoutParams(
            sizer.typeRelative,
            loadingLayout,
            sizer.matchParent,
            sizer.matchParent,
            sizer.undefinedValue,
            sizer.undefinedValue
        )
        root.addView(loadingLayout)
        loadingLayout.setVisibility(View.GONE)

        // The course row stays hidden until a category and type produce a non-empty course list.
        courseRow.setVisibility(View.GONE)
        bindClicks()

        // Resets the selection state after the views exist; closable is switched on only here, at
        // the end of construction.
        category = ""
        courseType = ""
        subId = ""
        subName = ""
        courseBeans = ArrayList()
        courseNames = ArrayList()
        closable = true
    }

    fun setCategories(categories: List<String>?): CourseFilterView {
        this.categories = categories
        return this
    }

    fun setAnimated(animated: Boolean): CourseFilterView {
        this.animated = animated
        return this
    }

    fun setListener(listener: OnConfirmListener): CourseFilterView {
        this.listener = listener
        return this
    }

    /**
     * Preloads a previous selection. Text is written only for a non-empty category and type and
     * for positive times, so a 0 time leaves the date row as it was. Example: startTime 86400
     * seconds becomes 86400000 ms before it is formatted as yyyy-MM-dd. subName is always copied
     * into the course view. The course list is fetched again only when both category and type are
     * non-empty.
     */
    fun bind(
        category: String,
        type: String,
        startTime: Long,
        endTime: Long,
        subId: String,
        subName: String
    ): CourseFilterView {
        this.category = category
        this.courseType = type
        this.startTime = startTime
        this.endTime = endTime
        this.subId = subId
        this.subName = subName
        if (category.isNotEmpty() && type.isNotEmpty()) {
            val value = "$category $type"
            categoryView.text = value
        }
        if (startTime > 0) {
            val value = CommonUtils.formatTimestamp(startTime * 1000, "yyyy-MM-dd")
            startDateView.text = value
        }
        if (endTime > 0) {
            val value = CommonUtils.formatTimestamp(endTime * 1000, "yyyy-MM-dd")
            endDateView.text = value
        }
        courseView.text = subName
        val value = this@CourseFilterView.category
        if (value.isNotEmpty() && value != "" && this@CourseFilterView.courseType.isNotEmpty() && this@CourseFilterView.courseType != "") {
            loadCourses()
        }
        return this
    }

    /**
     * Does nothing if the overlay is already attached or still closing. Otherwise it adds the root
     * to the decor view, runs the optional scale-in animation and requests focus so key events
     * reach the root.
     */
    fun show() {
        if (isAttached()) {
            return
        }
        showing = true
        decorView.addView(this.root)
        if (animated) {
            animateIn()
        }
        root.requestFocus()
        // Route the window's input events through this overlay while it is shown
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Opens a two-level picker: the first column lists a placeholder followed by the supplied
     * categories, and the second lists the course types for the chosen category.
     */
    private fun showCategoryPicker() {
        val categoryList: MutableList<String> = ArrayList()
        categoryList.add("")
        categories?.let {
            if (it.isNotEmpty()) {
                categoryList.addAll(it)
            }
        }

        // Every category entry gets the same typeList instance as its second-level options, so the
        // type choices do not depend on the category.
        val options2 = ArrayList<List<String>>()
        val typeList = ArrayList<String>()
        typeList.add("")
        typeList.add("")
        typeList.add("")
        val size = categoryList.size
        var i = 0
        // Adds exactly one typeList per category entry. Example: two supplied categories give a
        // categoryList of size 3, so three references are added.
        if (size > 0) {
            do {
                i++
                options2.add(typeList)
            } while (i < size)
        }

        // Starting positions fall back to index 0 when the current value is empty or not in the
        // list.
        val save: Int = if (category.isEmpty() || !categoryList.contains(category))
            0
        else
            categoryList.indexOf(category)
        val save1 = if (courseType.isEmpty() || !typeList.contains(courseType))
            0
        else
            typeList.indexOf(courseType)

        // Selection callback: it stores the chosen category and type and shows them together. If
        // either one is empty, it clears the course list and hides its row; otherwise it fetches
        // the courses for the new pair.
        val pvCustomOptions = com.library_picker_view.picker.builder.OptionsPickerBuilder(
            activity
        ) { options1: Int, options2: Int, _: Int, _: View? ->
            //返回的分别是三个级别的选中位置
            category = categoryList[options1]
            courseType = typeList[options2]
            val value = "$category $courseType"
            categoryView.text = value
            if (category == "" || courseType == "") {
                updateCourses(null)
            } else {
                loadCourses()
            }
        }.setTextColorCenter(Color.parseColor(""))
            .setTextColorOut(Color.parseColor(""))
            .setContentTextSize(18)
            .setCyclic(false)
            .setGravity(Gravity.CENTER)
            .setOutSideColor(Color.parseColor("#ccedebf2"))
            .setDividerColor(Color.parseColor(""))
            .setLineSpacingMultiplier(2f)
            .build<String>()

        // Customizes the picker's layout: a width of 590 scaled units, a white rounded background,
        // a title inserted above the wheels at index 0, and a completion button at index 2 below
        // them.
        pvCustomOptions.setLayoutRes(
            com.valtarex.R.layout.pickerview_custom_single_simple,
            { v ->
                val llRoot = v.findViewById<LinearLayout>(com.valtarex.R.id.ll_root)
                val paramsm = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
                paramsm.width = sizer.scaleWidth(590f).toInt()
                llRoot.layoutParams = paramsm
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setColor(-0x1)
                gradientDrawable.cornerRadius = sizer.scaleWidth(12f)
                llRoot.background = gradientDrawable
                llRoot.setPadding(
                    sizer.scaleWidth(30f).toInt(),
                    sizer.scaleHeight(60f).toInt(), sizer.scaleWidth(30f).toInt(),
                    sizer.scaleHeight(60f).toInt()
                )
                llRoot.setPaddingRelative(
                    sizer.scaleWidth(30f).toInt(),
                    sizer.scaleHeight(60f).toInt(), sizer.scaleWidth(30f).toInt(),
                    sizer.scaleHeight(60f).toInt()
                )

                val titleView = AppCompatTextView(activity)
                sizer.applyScaledLayoutParams(
                    sizer.typeLinear,
                    titleView,
                    sizer.wrapContent,
                    sizer.wrapContent,
                    sizer.undefinedValue,
                    sizer.undefinedValue,
                    sizer.undefinedValue,
                    sizer.scaleHeight(23f).toInt()
                )
                sizer.setScaledTextStyle(
                    titleView, Color.parseColor(""), 34f
                )
                titleView.setSingleLine(true)
                titleView.maxLines = 1
                titleView.text = ""
                titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                llRoot.addView(titleView, 0)

                val confirmText: TextView = AppCompatTextView(activity)
                sizer.applyScaledLayoutParams(
                    sizer.typeLinear,
                    confirmText,
                    sizer.wrapContent,
                    sizer.wrapContent,
                    sizer.undefinedValue,
                    sizer.scaleHeight(23f).toInt(),
                    sizer.undefinedValue,
                    sizer.undefinedValue
                )
                sizer.setScaledTextStyle(confirmText, -0x1, 36f)
                confirmText.setSingleLine(true)
                confirmText.maxLines = 1
                confirmText.text = activity.getString(com.valtarex.R.string.base_complete)
                val drawable = GradientDrawable()
                drawable.setColor(Color.parseColor(""))

                val buttonWidth = sizer.scaleWidth(300f).toInt()
                // Keeps the button's 300:68 proportions at any scale. Example: a scaled width of
                // 600 px gives a height of 600 × 68 / 300 = 136 px.
                val buttonHeight = buttonWidth * 68f / 300f
                drawable.setSize(buttonWidth, buttonHeight.toInt())
                drawable.cornerRadius = sizer.scaleWidth(8f)
                confirmText.background = drawable
                confirmText.gravity = Gravity.CENTER
                llRoot.addView(confirmText, 2)

                // returnData delivers the current wheel positions to the selection callback above,
                // and then the picker closes.
                confirmText.setOnClickListener {
                    pvCustomOptions.returnData()
                    pvCustomOptions.dismiss()
                }
            })
        pvCustomOptions.setPicker(categoryList, options2)
        pvCustomOptions.setSelectOptions(save, save1)
        pvCustomOptions.show()
    }

    /**
     * Scales the panel from zero to full size on both axes at the same time, over 230 ms, at a
     * linear rate.
     */
    private fun animateIn() {
        val animatorSet = AnimatorSet()
        val animatorY = ObjectAnimator.ofFloat(panel, "scaleY", 0.0f, 1.0f)
        val animatorX = ObjectAnimator.ofFloat(panel, "scaleX", 0.0f, 1.0f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(animatorX).with(animatorY)
        animatorSet.start()
    }

    /**
     * Opens a date picker for one of the two date rows. It starts at the date already in that row,
     * and at today if the row is empty or cannot be parsed. Any date can be chosen from a fixed
     * earliest day up to the end of today.
     */
    private fun showDatePicker(view: AppCompatTextView, title: String) {
        val startText = view.text
        val initText = if (startText == null || startText.isEmpty()) {
            ""
        } else {
            view.text.toString()
        }

        val endCal = Calendar.getInstance()
        val endDate = Date()
        endCal.time = CommonUtils.getDayEnd(endDate)
        val startCal = Calendar.getInstance()
        startCal.set(2014, 5, 16)
        val selectedDate = Calendar.getInstance()
        // A value without a dash cannot be a yyyy-MM-dd date, so it falls back to today without
        // trying to parse it.
        if (initText.isNotEmpty() && initText.contains("-")) {
            val initTime = CommonUtils.parseTimeMillis(initText, "yyyy-MM-dd")
            if (initTime > 0) {
                val date = Date()
                date.time = initTime
                selectedDate.time = date
            } else {
                selectedDate.time = endDate
            }
        } else {
            selectedDate.time = endDate
        }
        // The picker's callback writes the chosen date back into the same row that opened it.
        val pvTime = com.library_picker_view.picker.builder.TimePickerBuilder(
            activity
        ) { date: Date?, _: View? ->
            setDateText(
                date!!, view, title
            )
        }.setRangeDate(startCal, endCal).setDate(selectedDate).setOutSideCancelable(false).setTextColorCenter(Color.parseColor(""))
            .setTextColorOut(
                Color.parseColor("")
            ).setContentTextSize(18).setCyclic(false).setGravity(Gravity.CENTER).setOutSideColor(Color.parseColor("#ccedebf2"))
            .setDividerColor(Color.parseColor(""))
            .setLineSpacingMultiplier(2f)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .build()

        // Uses the same panel styling as the category picker; here the title slot shows the title
        // argument.
        pvTime.setLayoutRes(
            com.valtarex.R.layout.pickerview_custom_time
        ) { v ->
            val llRoot = v.findViewById<LinearLayout>(com.valtarex.R.id.ll_root)
            val paramsm = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            paramsm.width = sizer.scaleWidth(590f).toInt()
            llRoot.layoutParams = paramsm
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setColor(-0x1)
            gradientDrawable.cornerRadius = sizer.scaleWidth(12f)
            llRoot.background = gradientDrawable
            llRoot.setPadding(
                sizer.scaleWidth(30f).toInt(), sizer.scaleHeight(60f).toInt(),
                sizer.scaleWidth(30f).toInt(),
                sizer.scaleHeight(60f).toInt()
            )
            // setPaddingRelative exists only from API 17 onward, so it is called only there; the
            // plain setPadding above applies on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                llRoot.setPaddingRelative(
                    sizer.scaleWidth(30f).toInt(), sizer.scaleHeight(60f).toInt(),
                    sizer.scaleWidth(30f).toInt(),
                    sizer.scaleHeight(60f).toInt()
                )
            }

            val titleView = AppCompatTextView(activity)
            sizer.applyScaledLayoutParams(
                sizer.typeLinear,
                titleView,
                sizer.wrapContent,
                sizer.wrapContent,
                sizer.undefinedValue,
                sizer.undefinedValue,
                sizer.undefinedValue,
                sizer.scaleHeight(23f).toInt()
            )
            sizer.setScaledTextStyle(titleView, Color.parseColor(""), 34f)
            titleView.setSingleLine(true)
            titleView.maxLines = 1
            titleView.text = title
            titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            llRoot.addView(titleView, 0)

            val confirmText: TextView = AppCompatTextView(activity)
            sizer.applyScaledLayoutParams(
                sizer.typeLinear,
                confirmText,
                sizer.wrapContent,
                sizer.wrapContent,
                sizer.undefinedValue,
                sizer.scaleHeight(23f).toInt(),
                sizer.undefinedValue,
                sizer.undefinedValue
            )
            sizer.setScaledTextStyle(confirmText, -0x1, 36f)
            confirmText.setSingleLine(true)
            confirmText.maxLines = 1
            confirmText.text = activity.getString(com.valtarex.R.string.base_complete)
            val drawable = GradientDrawable()
            drawable.setColor(Color.parseColor(""))

            val buttonWidth = sizer.scaleWidth(300f).toInt()
            val buttonHeight = buttonWidth * 68f / 300f
            drawable.setSize(buttonWidth, buttonHeight.toInt())
            drawable.cornerRadius = sizer.scaleWidth(8f)
            confirmText.background = drawable
            confirmText.gravity = Gravity.CENTER
            llRoot.addView(confirmText, 2)

            // returnData delivers the chosen date to the builder's callback, which writes it
            // through setDateText before the picker closes.
            confirmText.setOnClickListener {
                pvTime.returnData()
                pvTime.dismiss()
            }
        }
        pvTime.show()
    }

    /**
     * Writes the chosen date into the row as yyyy-MM-dd; title is not used here.
     */
    private fun setDateText(date: Date, view: AppCompatTextView, title: String) {
        // Dates in the future are clamped to today
        view.text = CommonUtils.formatDateSafe(
            if (date.time > System.currentTimeMillis()) Date() else date,
            "yyyy-MM-dd"
        )
    }

    /**
     * Reads both date rows, validates the range and, only if it is valid, reports the selection
     * and closes the overlay; any failure shows a toast and leaves the overlay open.
     */
    private fun confirm() {
        val startText = startDateView.text
        val startValue = if (startText == null || startText.isEmpty()) {
            ""
        } else {
            startDateView.text.toString()
        }
        // An empty row leaves its bound at 0, which the range check below rejects.
        var start: Long = 0
        if (startValue.isNotEmpty()) {
            start = CommonUtils.parseTimeMillis(startValue, "yyyy-MM-dd")
        }
        val endText = endDateView.text
        val endValue = if (endText == null || endText.isEmpty()) {
            ""
        } else {
            endDateView.text.toString()
        }
        var end: Long = 0
        if (endValue.isNotEmpty()) {
            end = CommonUtils.parseTimeMillis(endValue, "yyyy-MM-dd")
        }
        // Rejects a missing or unparseable bound, and any start after the end, before counting
        // days.
        if (start <= 0 || end <= 0 || start > end) {
            ToastUtils.show("请选择正确的时间范围")
            return
        } else {
            // The span is measured with DateUtils.getDaysBetween; a negative result is rejected,
            // and so is any result above 31.
            val i = DateUtils.getDaysBetween(end, start)
            if (i < 0) {
                ToastUtils.show("请选择正确的时间范围")
                return
            } else if (i > 31) {
                ToastUtils.show("最大查询时间范围为31天")
                return
            } else {
                // Widens the range to whole days and converts it to seconds. Example: a day start
                // at 86400000 ms is stored as 86400, and the end becomes the last moment of its
                // day divided by 1000.
                val startDate = Date()
                startDate.time = start
                startTime = CommonUtils.getDayStart(startDate).time / 1000
                val endDate = Date()
                endDate.time = end
                endTime = CommonUtils.getDayEnd(endDate).time / 1000
                listener?.onConfirm(category, courseType, startTime, endTime, subId, subName, this)
                dismiss()
            }
        }
    }

    /**
     * Mirrors animateIn by shrinking the panel to zero. The overlay is removed only when the
     * animation ends, and the removal is posted to the decor view so it runs on a later UI pass.
     */
    private fun animateOut() {
        val animatorSet = AnimatorSet()
        val animatorY = ObjectAnimator.ofFloat(panel, "scaleY", 1.0f, 0.0f)
        val animatorX = ObjectAnimator.ofFloat(panel, "scaleX", 1.0f, 0.0f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(animatorX).with(animatorY)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                decorView.post {
                    decorView.removeView(root)
                    showing = false
                    closing = false
                }
            }
        })
        animatorSet.start()
    }

    /**
     * Order matters: closing is set after the removal is scheduled, and is reset only by that
     * posted removal, so a second call before then returns at once. The window callback is
     * restored right away, so input stops reaching this class even while the panel is still
     * animating out.
     */
    private fun dismiss() {
        if (closing) {
            return
        }
        if (animated) {
            animateOut()
        } else {
            decorView.post {
                decorView.removeView(root)
                showing = false
                closing = false
            }
        }
        closing = true
        window.callback = originalCallback ?: activity
    }

    /**
     * Starts the loading animation and asks for the course list of the current category and type.
     * The course type is sent as the value that UserSession maps it to. Both the success and the
     * error paths stop the animation; any non-zero code or error clears the list and shows the
     * server message.
     */
    private fun loadCourses() {
        loadingLayout.startAnim()
        val userSession = UserSession.getInstance()
        val map: MutableMap<String, Any> = HashMap()
        map["SchoolId"] = userSession.schoolId
        map["Category"] = category
        map["CourseType"] = userSession.getCourseTypeOf(courseType)
        map["IsShowDel"] = 0
        ApiClient.getCourseSubList(map, { body: CourseSubListBean ->
            loadingLayout.stopAnim()
            if (body.code == 0) {
                updateCourses(body.data)
            } else {
                updateCourses(null)
                ToastUtils.show(body.message)
            }
        }, { i: Int, str: String? ->
            loadingLayout.stopAnim()
            updateCourses(null)
            ToastUtils.show(str)
        })
    }

    /**
     * Builds one selectable row: a label that wraps its text, a value view with weight 1 that
     * takes all remaining width and aligns its text to the end, and a fixed-size arrow icon.
     */
    private fun createRow(title: String, value: AppCompatTextView): LinearLayout {
        val createViewUtil = CreateViewUtil.getInstance()
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL
        sizer.applyScaledLayoutParams(
            sizer.typeLinear,
            layout,
            sizer.matchParent,
            sizer.getHeightPx(96f),
            sizer.getWidthPx(30f),
            sizer.undefinedValue,
            sizer.getWidthPx(30f),
            sizer.undefinedValue
        )

        val labelView = createViewUtil.createSingleLineText(
            activity, 0xFF505050.toInt(), sizer.scaleHeight(
                34f
            ), null
        )
        sizer.applyDefaultLayoutParams(
            sizer.typeLinear,
            labelView,
            sizer.wrapContent,
            sizer.matchParent,
            sizer.undefinedValue,
            sizer.undefinedValue
        )
        labelView.gravity = Gravity.CENTER_VERTICAL
        layout.addView(labelView)
        labelView.text = title

        val valueParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        valueParams.weight = 1.0f
        value.layoutParams = valueParams
        value.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        value.setHint("")
        value.setHintTextColor(-0x64645b)
        layout.addView(value)

        val arrow = ImageView(activity)
        arrow.scaleType = ImageView.ScaleType.FIT_END
        sizer.applyDefaultLayoutParams(
            sizer.typeLinear,
            arrow,
            sizer.getHeightPx(26f),
            sizer.getHeightPx(26f),
            sizer.undefinedValue,
            sizer.undefinedValue
        )
        arrow.setImageResource(R.drawable.arrow_right)
        layout.addView(arrow)
        return layout
    }

    /**
     * Shows the loaded course names, starting with the placeholder, and maps the picked index back
     * to a course.
     */
    private fun showCourseSelector() {
        val valueStr = courseView.text.toString()
        CreateViewUtil.getInstance().showSingleSelectPicker(
            activity, courseNames, valueStr, ""
        ) { option: Int, _: Int, _: Int, _: View? ->
            if (option > 0) {
                // The first name is a placeholder entry, the rest map onto courseBeans
                if (courseNames.size == courseBeans.size + 1 && option <= courseBeans.size) {
                    // Example: with courseBeans [A, B], courseNames is [placeholder, A, B]; option
                    // 2 selects courseBeans[1], which is B.
                    val bean = courseBeans[option - 1]
                    subId = bean.id ?: ""
                    subName = bean.courseName ?: ""
                } else {
                    subId = ""
                    subName = ""
                }
            } else {
                // Picking the placeholder clears subId. subName takes the placeholder text, but
                // the row itself is cleared below, because only a non-empty subId shows a name.
                subId = ""
                subName = courseNames[0]
            }

            if (subId.isNotEmpty()) {
                courseView.text = subName
            } else {
                courseView.text = ""
            }
        }
    }

    /**
     * Replaces the course data. A null or empty list hides the course row and clears any selected
     * course. Otherwise the row is shown and the names are rebuilt in the same order as the beans,
     * with a placeholder at index 0.
     */
    private fun updateCourses(courseSubBeans: List<CourseSubBean>?) {
        if (courseSubBeans == null || courseSubBeans.isEmpty()) {
            courseRow.visibility = View.GONE
            subId = ""
            subName = ""
            if (courseBeans.isNotEmpty()) {
                courseBeans.clear()
            }
            if (courseNames.isNotEmpty()) {
                courseNames.clear()
            }
            courseView.text = ""
            return
        }
        courseRow.visibility = View.VISIBLE
        if (courseBeans.isNotEmpty()) {
            courseBeans.clear()
        }
        if (courseNames.isNotEmpty()) {
            courseNames.clear()
        }
        courseBeans.addAll(courseSubBeans)

        courseSubBeans.forEach {
            // A course with no name still gets an empty entry, so every name keeps the same
            // position as its bean.
            courseNames.add(it.courseName ?: "")
        }

        courseNames.add(0, "")
    }

    /**
     * Counts as attached while the root has a parent, and also while showing is still set during a
     * pending removal, so show cannot add the root twice.
     */
    private fun isAttached(): Boolean {
        return root.parent != null || showing
    }

    /**
     * Wires all click handling. A tap on the root outside the panel closes the overlay if
     * closable; the panel is clickable, so taps inside it never reach the root. Every other
     * handler skips clicks that CommonUtils.isFastClickA(500) reports as too quick.
     */
    private fun bindClicks() {
        root.setOnClickListener {
            if (closable) {
                dismiss()
                closeListener?.onDismiss()
            }
        }

        categoryView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                showCategoryPicker()
            }
        }

        courseView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                showCourseSelector()
            }
        }

        startDateView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                showDatePicker(startDateView, "")
            }
        }

        endDateView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                showDatePicker(endDateView, "")
            }
        }

        cancelView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                dismiss()
            }
        }

        confirmView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                confirm()
            }
        }
    }

    /**
     * Used for Back and Escape. It always returns true, so the key is consumed even when the
     * overlay is not closable and stays open.
     */
    private fun onBack(): Boolean {
        return if (closable) {
            dismiss()
            closeListener?.onDismiss()
            true
        } else {
            true
        }
    }

    /**
     * Touches that no view in the window handled close the overlay, and the event is reported as
     * consumed.
     */
    private fun defaultTouch(): Boolean {
        dismiss()
        return true
    }

    private fun defaultGenericMotion(): Boolean {
        return false
    }

    private fun defaultKeyShortcut(): Boolean {
        return false
    }

    private fun defaultTrackball(): Boolean {
        return false
    }

    /**
     * Each dispatch method offers the event to the window's view hierarchy first and uses its own
     * fallback only when no view handled it.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        return if (window.superDispatchGenericMotionEvent(event)) {
            true
        } else {
            defaultGenericMotion()
        }
    }

    /**
     * A key that no view handled is dispatched to this object's onKeyDown and onKeyUp, using the
     * decor view's key tracking state, so Back and Escape can close the overlay.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else {
            event?.dispatch(this, decorView.keyDispatcherState, this) ?: false
        }
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
        return if (window.superDispatchKeyShortcutEvent(event)) {
            true
        } else {
            defaultKeyShortcut()
        }
    }

    /**
     * Describes the window to accessibility services under this class's name. It is marked full
     * screen only when both window dimensions are MATCH_PARENT (-1). The return value false means
     * no text was added to the event.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = CourseFilterView::class.java.name
        event.packageName = activity.packageName
        val layoutParams = window.attributes
        if (layoutParams.width == -1 && layoutParams.height == -1) {
            event.isFullScreen = true
        } else {
            event.isFullScreen = false
        }
        return false
    }

    /**
     * Since the root covers the whole window and is clickable, this fallback runs mainly for
     * touches that the view hierarchy did not consume.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return if (window.superDispatchTouchEvent(event)) {
            true
        } else {
            defaultTouch()
        }
    }

    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
        return if (window.superDispatchTrackballEvent(event)) {
            true
        } else {
            defaultTrackball()
        }
    }

    /**
     * The remaining window callbacks do nothing or return false or null, so menus, panels, search
     * and action modes are not handled while the overlay is shown.
     */
    override fun onActionModeFinished(mode: ActionMode?) {}

    override fun onActionModeStarted(mode: ActionMode?) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onContentChanged() {
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu?): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {
    }

    /**
     * Only Back and Escape are claimed. startTracking marks the key press so that onKeyUp acts
     * only on a press that began here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
            return false
        }
        event?.startTracking()
        return true
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Closes the overlay only for a tracked, uncanceled Back or Escape release; all other keys
     * return false.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event?.isTracking == true && !event.isCanceled) {
                return onBack()
            }
        }
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem?): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu?): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu?) {
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu?): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(event: SearchEvent?): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        return null
    }
}
