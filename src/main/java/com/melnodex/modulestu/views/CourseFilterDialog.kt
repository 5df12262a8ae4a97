/*
 * Shows a course-filter form as a full-screen overlay added straight into the activity's decor
 * view rather than as a platform dialog, and reports the chosen category, type, sub course and
 * date range to an OnConfirmListener. Callers build it, chain setCategories, setAnimated,
 * setConfirmListener and initData, then call show. While it is visible the object replaces the
 * window's callback, so key, touch and other input pass through it first, and dismiss hands the
 * callback back. Picking a category and type triggers a network load whose results fill the
 * sub-course list, and the chosen dates are checked and turned into day-start and day-end seconds
 * on confirm.
 */
package com.melnodex.modulestu.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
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
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.CourseSubBean
import com.valtarex.model.CourseSubListBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R as ModuleR
import com.library_picker_view.picker.view.TimePickerView
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DateUtils
import com.zalrabex.billing.utils.ToastUtils
import java.util.Calendar
import java.util.Date

/**
 * 课程筛选弹窗
 * 展示：课程组合（类别+类型）、子课程、开始/结束日期
 */
@SuppressLint("ClickableViewAccessibility")
class CourseFilterDialog(private val activity: Activity) :
    android.view.KeyEvent.Callback,
    android.view.Window.Callback {
    /**
     * Window callback that was installed before show; dismiss restores it, falling back to the
     * activity when it is null.
     */
    private var originalCallback: Window.Callback? = null

    private var layoutHelper: ParamsUtil
    private var createViewUtil: CreateViewUtil

    private val window: Window
    private val decorView: ViewGroup
    private lateinit var rootView: RelativeLayout
    private lateinit var panel: LinearLayout
    private lateinit var categoryView: AppCompatTextView
    private lateinit var subCourseView: AppCompatTextView
    private lateinit var subCourseRow: LinearLayout
    private lateinit var startTimeView: AppCompatTextView
    private lateinit var endTimeView: AppCompatTextView
    private lateinit var buttonRow: LinearLayout
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var confirmButton: AppCompatTextView
    private lateinit var loadingLayout: LoadingLayout
    /**
     * When true, show and dismiss scale the panel in and out instead of adding and removing it at
     * once.
     */
    private var animated = false
    /**
     * Set by show and cleared only once rootView is removed, so isShowing stays true during an
     * exit animation.
     */
    private var showing = false
    /**
     * Guards dismiss against running twice; reset in the same posted block that removes rootView.
     */
    private var dismissing = false
    /**
     * First-level entries for the category picker, set by setCategories; null or empty leaves only
     * the picker's fixed leading entry.
     */
    private var categories: List<String>? = null // 可选类别

    private var mSelectCategory = ""
    private var mSelectTypeName = ""
    /**
     * Both range ends are held in seconds, not milliseconds: initData multiplies by 1000 to format
     * them, and confirm divides by 1000 before reporting.
     */
    private var mStartTime: Long = 0
    private var mEndTime: Long = 0
    /**
     * Loaded sub courses, kept in step with mSubCourseNameList, which has one extra leading entry
     * at index 0.
     */
    private lateinit var mSubCourseList: MutableList<CourseSubBean>
    private lateinit var mSubCourseNameList: MutableList<String>
    /**
     * Id and name of the picked sub course; updateSubCourses clears both whenever the list comes
     * back empty or fails.
     */
    private var mSubCourseId = ""
    private var mSubCourseName = ""

    private var closeListener: OnCloseListener? = null

    /**
     * Called by handleBack after dismissing; the shown code has no setter for it.
     */
    interface OnCloseListener { fun onClose() }

    /**
     * Gates handleBack, so both outside taps and the back keys only close the overlay while this
     * is true.
     */
    private var cancelable = false
    private var confirmListener: OnConfirmListener? = null

    /**
     * Receives the final filter; times are seconds at day start and day end, and the dialog itself
     * is passed along.
     */
    interface OnConfirmListener {
        fun onConfirm(
            selectCategory: String,
            selectTypeName: String,
            startTime: Long,
            endTime: Long,
            subCourseId: String,
            subCourseName: String,
            dialog: CourseFilterDialog
        )
    }

    /**
     * Builds the whole view tree once, up front, so every lateinit view exists before any setter
     * or initData is called.
     */
    init {
        layoutHelper = ParamsUtil.getLazyInstance()
        createViewUtil = CreateViewUtil.getInstance()
        val rules = HashMap<Int,Int>()

        window = activity.getWindow()
        decorView = activity.getWindow().getDecorView() as ViewGroup

        rootView = RelativeLayout(activity)
        rootView.setLayoutParams(
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // rootView fills the decor view and takes clicks and focus, so taps outside the panel land
        // on it and close the overlay through handleBack.
        rootView.setBackgroundColor(-286528014) // 半透明浅色背景
        rootView.setClickable(true)
        rootView.setFocusable(true)

        panel = LinearLayout(activity)
        // Gives the panel a view id derived from its hash code.
        panel.setId(panel.hashCode())
        panel.setFocusable(true)
        panel.setClickable(true)
        // 居中显示
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        // Centers the panel with matching left and right margins from the layout helper, so its
        // width follows the screen width.
        layoutHelper.setRelativeRules(
            panel,
            layoutHelper.matchParent,
            layoutHelper.wrapContent,
            layoutHelper.getWidthPx(80f),
            layoutHelper.undefinedValue,
            layoutHelper.getWidthPx(80f),
            layoutHelper.undefinedValue,
            rules
        )
        panel.setOrientation(LinearLayout.VERTICAL)
        panel.setGravity(Gravity.CENTER)
        val panelBg = GradientDrawable()
        panelBg.setColor(Color.WHITE)
        panelBg.setCornerRadius(layoutHelper.scaleWidth(12f))
        panel.setBackground(panelBg)
        rootView.addView(panel)

        // 课程类别（类别+类型同级）
        categoryView = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.colorBlue,
            layoutHelper.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        // Only the first row gets a top offset; later rows default to 0 and sit directly below it.
        panel.addView(createFormRow("", categoryView, layoutHelper.getHeightPx(26f)))

        // 子课程选择
        subCourseView = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.colorBlue,
            layoutHelper.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        // The sub-course row is kept in a field because updateSubCourses shows or hides it
        // depending on whether any sub courses were loaded.
        subCourseRow = createFormRow("", subCourseView, 0)
        panel.addView(subCourseRow)

        // 开始日期
        startTimeView = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.colorBlue,
            layoutHelper.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        panel.addView(createFormRow("", startTimeView))

        // 结束日期
        endTimeView = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.colorBlue,
            layoutHelper.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        panel.addView(createFormRow("", endTimeView))

        // 按钮行
        buttonRow = LinearLayout(activity)
        buttonRow.setOrientation(LinearLayout.HORIZONTAL)
        buttonRow.setGravity(Gravity.CENTER_VERTICAL)
        // Margins above and below the button row separate it from the form rows and the panel's
        // bottom edge.
        layoutHelper.applyMarginLayoutParams(layoutHelper.typeLinear,buttonRow,layoutHelper.wrapContent,layoutHelper.wrapContent,layoutHelper.undefinedValue,layoutHelper.getHeightPx(30f),layoutHelper.undefinedValue,layoutHelper.getHeightPx(60f))
        panel.addView(buttonRow)

        cancelButton = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.colorDark,
            layoutHelper.scaleHeight(34f),
            null
        )
        layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear,cancelButton,layoutHelper.getWidthPx(180f),layoutHelper.getHeightPx(68f),layoutHelper.undefinedValue,layoutHelper.undefinedValue)
        cancelButton.setTextColor(
            CommonUtils.createPressedColorList(
                ThemeColors.colorDark, ThemeColors.colorSlate
            )
        )
        cancelButton.setBackground(
            CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE ,
                -921103,
                layoutHelper.scaleWidth(8f),
                layoutHelper.getWidthPx(2f),
                -7958593,
                -7958614
            )
        )
        cancelButton.setText(activity.getString(ModuleR.string.cancel))
        cancelButton.setGravity(Gravity.CENTER)
        buttonRow.addView(cancelButton)

        confirmButton = createViewUtil.createSingleLineText(
            activity,
            ThemeColors.colorDark,
            layoutHelper.scaleHeight(34f),
            null
        )
        // Same size as the cancel button, plus a leading margin that acts as the gap between the
        // two buttons.
        layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear,confirmButton,layoutHelper.getWidthPx(180f),layoutHelper.getHeightPx(68f),layoutHelper.getWidthPx(40f),layoutHelper.undefinedValue)

        confirmButton.setTextColor(
            CommonUtils.createPressedColorList(
                Color.WHITE,
                ThemeColors.colorMask
            )
        )
        confirmButton.setBackground(
            CommonUtils.createPressedDrawable(
                -7958593,
                -7958614,
                layoutHelper.scaleWidth(8f)
            )
        )
        confirmButton.setText(activity.getString(ModuleR.string.base_sure))
        confirmButton.setGravity(Gravity.CENTER)
        buttonRow.addView(confirmButton)

        // 加载提示
        loadingLayout = LoadingLayout(activity)
        layoutHelper.applyDefaultLayoutParams(layoutHelper.typeRelative,loadingLayout,layoutHelper.matchParent,layoutHelper.matchParent,layoutHelper.undefinedValue,layoutHelper.undefinedValue)
        rootView.addView(loadingLayout)
        loadingLayout.setVisibility(View.GONE)

        // 先隐藏子课程
        subCourseRow.setVisibility(View.GONE)

        bindListeners()

        // 初始化状态
        mSelectCategory = ""
        mSelectTypeName = ""
        mSubCourseId = ""
        mSubCourseName = ""
        // Lists start empty so the sub-course picker and updateSubCourses can clear and refill
        // them without null checks.
        mSubCourseList = arrayListOf()
        mSubCourseNameList = arrayListOf()

        cancelable = true
    }

    /**
     * Wires every interactive view; each handler is skipped when CommonUtils.isFastClickA(500)
     * reports a repeated click, which keeps pickers from opening twice.
     */
    private fun bindListeners() {
        // Because the panel is clickable it consumes its own taps, so only taps on the dimmed area
        // outside it reach this listener.
        rootView.setOnClickListener { handleBack() }

        categoryView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500))
            showCategoryPicker()
        }

        subCourseView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500))
            showSubCoursePicker()
        }

        startTimeView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500))
            showTimePicker(startTimeView, "")
        }

        endTimeView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500))
            showTimePicker(endTimeView, "")
        }

        cancelButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500))
            dismiss()
        }
        confirmButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500))
            confirm()
        }
    }

    /**
     * Key shortcuts the window does not consume are left unhandled.
     */
    private fun handleKeyShortcut(): Boolean {
        return false
    }

    /**
     * Shared close path for outside taps and the back keys; dismiss runs before the close listener
     * is notified.
     */
    private fun handleBack() {
        if (cancelable) {
            dismiss()
            if (closeListener != null) {
                closeListener!!.onClose()
            }
        }
    }

    private fun handleGenericMotion(): Boolean {
        return false
    }

    /**
     * Any touch the window's views do not consume closes the overlay and is reported as handled.
     */
    private fun handleTouch(): Boolean {
        dismiss()
        return true
    }

    private fun handleTrackballEvent(): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: android.view.Menu) {
    }

    /**
     * Builds one horizontal form row: a label, the content view stretched by weight 1 and aligned
     * to the end, then a right arrow icon.
     */
    private fun createFormRow(
        labelText: String,
        contentView: AppCompatTextView,
        topPadding: Int = 0
    ): LinearLayout {
        val row = LinearLayout(activity)

        row.setOrientation(LinearLayout.HORIZONTAL)
        row.setGravity(Gravity.CENTER_VERTICAL)
        // Rows are a fixed height with equal side margins; topPadding is applied as the top
        // margin.
        layoutHelper.applyMarginLayoutParams(layoutHelper.typeLinear, row,layoutHelper.matchParent, layoutHelper.getHeightPx(96f),layoutHelper.getWidthPx(30f), topPadding, layoutHelper.getWidthPx(30f), layoutHelper.undefinedValue)

        val label = createViewUtil.createSingleLineText(
            activity,
            -11513776,
            layoutHelper.scaleHeight(34f),
            null
        )
        layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear,label,layoutHelper.wrapContent,layoutHelper.matchParent,layoutHelper.undefinedValue,layoutHelper.undefinedValue)
        label.setGravity(Gravity.CENTER_VERTICAL)
        row.addView(label)
        label.setText(labelText)

        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Weight 1 with WRAP_CONTENT lets the content view take all width left between the label
        // and the arrow.
        params.weight = 1f
        contentView.setLayoutParams(params)

        contentView.setGravity(Gravity.CENTER_VERTICAL or Gravity.END)
        contentView.setHint("")
        contentView.setHintTextColor(-6579291)
        row.addView(contentView)

        // The arrow is square, sized from the height scale on both sides so it keeps its shape
        // across screens.
        val arrow = ImageView(activity)
        arrow.setScaleType(ImageView.ScaleType.FIT_END)
        layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear,arrow,layoutHelper.getHeightPx(26f),layoutHelper.getHeightPx(26f),layoutHelper.undefinedValue,layoutHelper.undefinedValue)
        arrow.setImageResource(ModuleR.drawable.arrow_right)
        row.addView(arrow)

        return row
    }

    /**
     * Grows the panel from zero to full size on both axes together over 230 ms.
     */
    private fun animateIn() {
        val animatorSet = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(panel, "scaleY", 0f, 1f)
        val scaleX = ObjectAnimator.ofFloat(panel, "scaleX", 0f, 1f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.start()
    }

    /**
     * Two-level options picker: first level is a fixed leading entry plus every entry in
     * categories, second level is the same three-item list repeated for each first-level entry.
     */
    private fun showCategoryPicker() {
        // 组合选项：课程类别为一级，type 为二级
        val optionItems = mutableListOf<String>()
        optionItems.add("")
        if (categories != null && categories!!.isNotEmpty()) {
            for (category in categories!!) optionItems.add(category)
        }

        // Every first-level entry shares the same secondItems list, so the second wheel never
        // changes with the first.
        val options2: MutableList<List<String>> = mutableListOf()
        val secondItems = arrayListOf<String>(
            "",
            "",
            ""
        )
        val size = optionItems.size
        if (size > 0) {
            for (i in 0 until size) options2.add(secondItems)
        }

        // Starts the wheels on the current selection when it is found in the lists, otherwise on
        // index 0.
        var firstIndex = 0
        if (mSelectCategory.isNotEmpty() && optionItems.contains(mSelectCategory)) firstIndex = optionItems.indexOf(mSelectCategory)
        var secondIndex = 0
        if (mSelectTypeName.isNotEmpty() && secondItems.contains(mSelectTypeName)) secondIndex = secondItems.indexOf(mSelectTypeName)

        // On select, stores both picked strings, shows them joined by a space, and either loads
        // matching sub courses or clears them.
        val pvOptions = com.library_picker_view.picker.builder.OptionsPickerBuilder(
            activity
        ) { options1: Int, options2: Int, _: Int, _: View? ->
            mSelectCategory = optionItems[options1]
            mSelectTypeName = secondItems[options2]
            categoryView.setText("$mSelectCategory $mSelectTypeName")
            // Sub courses are fetched only when both parts are non-empty; otherwise
            // updateSubCourses(null) hides the row and drops any earlier sub-course choice.
            if (mSelectCategory != "" &&  mSelectTypeName != "") {
                loadSubCourses()
            } else {
                updateSubCourses(null)
            }
        }
            .setTextColorCenter(Color.parseColor(""))
            .setTextColorOut(Color.parseColor(""))
            .setContentTextSize(18)
            .setCyclic(false)
            .setGravity(Gravity.CENTER)
            .setOutSideColor(Color.parseColor("#ccedebf2"))
            .setDividerColor(Color.parseColor(""))
            .setLineSpacingMultiplier(2.0F)
            .build<String>()

        // Restyles the library's custom layout: fixed width, rounded white card, a title inserted
        // at index 0 and a done button inserted at index 2.
        pvOptions.setLayoutRes(R.layout.pickerview_custom_single_simple) { v ->
            val llRoot = v.findViewById<LinearLayout>(R.id.ll_root)
            val rootParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            rootParams.width = layoutHelper.scaleWidth(590f).toInt()
            llRoot.setLayoutParams(rootParams)
            val rootBg = GradientDrawable()
            rootBg.setColor(Color.WHITE)
            rootBg.setCornerRadius(layoutHelper.scaleWidth(12f))
            llRoot.setBackground(rootBg)
            llRoot.setPadding(
                layoutHelper.scaleWidth(30f).toInt(),
                layoutHelper.scaleHeight(60f).toInt(),
                layoutHelper.scaleWidth(30f).toInt(),
                layoutHelper.scaleHeight(60f).toInt()
            )
            llRoot.setPaddingRelative(
                layoutHelper.scaleWidth(30f).toInt(),
                layoutHelper.scaleHeight(60f).toInt(),
                layoutHelper.scaleWidth(30f).toInt(),
                layoutHelper.scaleHeight(60f).toInt()
            )

            val title = AppCompatTextView(activity)
            layoutHelper.applyMarginLayoutParams(layoutHelper.typeLinear,title,layoutHelper.wrapContent,layoutHelper.wrapContent,layoutHelper.undefinedValue,layoutHelper.undefinedValue,layoutHelper.undefinedValue,layoutHelper.scaleHeight(23f).toInt())

            layoutHelper.setScaledTextStyle(title, Color.parseColor(""), 34f)
            title.setSingleLine(true)
            title.setMaxLines(1)
            title.setText("")
            title.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            llRoot.addView(title, 0)

            val done = AppCompatTextView(activity)
            layoutHelper.applyMarginLayoutParams(layoutHelper.typeLinear,done,layoutHelper.wrapContent,layoutHelper.wrapContent,layoutHelper.undefinedValue,layoutHelper.scaleHeight(23f).toInt(),layoutHelper.undefinedValue,layoutHelper.undefinedValue)
            layoutHelper.setScaledTextStyle(done, Color.WHITE, 36f)
            done.setSingleLine(true)
            done.setMaxLines(1)
            done.setText(activity.getString(R.string.base_complete))
            val doneBg = GradientDrawable()
            doneBg.setColor(Color.parseColor(""))
            val doneW = layoutHelper.scaleWidth(300f).toInt()
            // Keeps the done button's 300 by 68 proportion; a width of 600 px gives a height of
            // 600 * 68 / 300 = 136 px.
            doneBg.setSize(doneW, (doneW * 68f / 300f).toInt())
            doneBg.setCornerRadius(layoutHelper.scaleWidth(8f))
            done.setBackground(doneBg)
            done.setGravity(Gravity.CENTER)
            llRoot.addView(done, 2)
            // returnData fires the builder's select callback with the current wheel positions,
            // then the picker closes.
            done.setOnClickListener { pvOptions.returnData(); pvOptions.dismiss() }
        }
        // Pickers must get their data before setSelectOptions, which indexes into it.
        pvOptions.setPicker(optionItems, options2)
        pvOptions.setSelectOptions(firstIndex, secondIndex)
        pvOptions.show()
    }

    /**
     * Opens a date-only picker for one of the two date fields and writes the result back into that
     * field as yyyy-MM-dd.
     */
    private fun showTimePicker(target: AppCompatTextView, title: String) {
        val current = when {
            target.getText() != null && target.getText().toString().isNotEmpty() -> target.getText().toString()
            else -> ""
        }

        // The latest selectable moment is the end of today, so future days cannot be picked.
        val endCal = Calendar.getInstance()
        endCal.setTime(CommonUtils.getDayEnd(Date()))
        val startCal = Calendar.getInstance()
        // A fixed lower bound for the range; Calendar months are zero-based.
        startCal.set(2014, 5, 16)

        val selectedCal = Calendar.getInstance()
        // Opens on the date already in the field when it contains '-' and parses to a positive
        // value; otherwise it opens on now.
        if (current.isNotEmpty() && current.contains("-")) {
            val ts = CommonUtils.parseTimeMillis(current, "yyyy-MM-dd")
            if (ts > 0) {
                val date = Date()
                date.setTime(ts)
                selectedCal.setTime(date)
            } else selectedCal.setTime(Date())
        } else selectedCal.setTime(Date())

        val pvTime: TimePickerView = com.library_picker_view.picker.builder.TimePickerBuilder(
            activity
        ) { date1: Date, _: View? ->
            var saveDate = date1
            // A second guard against the future: a picked time later than now is replaced by now
            // before formatting.
            if (saveDate.getTime() > System.currentTimeMillis()) saveDate = Date()
            target.setText(
                CommonUtils.formatDateSafe(
                    saveDate,
                    "yyyy-MM-dd"
                )
            )
        }
            .setRangeDate(startCal, endCal)
            .setDate(selectedCal)
            .setOutSideCancelable(false)
            .setTextColorCenter(Color.parseColor(""))
            .setTextColorOut(Color.parseColor(""))
            .setContentTextSize(18)
            .setCyclic(false)
            .setGravity(Gravity.CENTER)
            .setOutSideColor(Color.parseColor("#ccedebf2"))
            .setDividerColor(Color.parseColor(""))
            .setLineSpacingMultiplier(2f)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .build()

        // Same card styling as the category picker, but the title shows the title argument.
        pvTime.setLayoutRes(R.layout.pickerview_custom_time) { v ->
            val llRoot = v.findViewById<LinearLayout>(R.id.ll_root)
            val rootParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            rootParams.width = layoutHelper.scaleWidth(590f).toInt()
            llRoot.setLayoutParams(rootParams)
            val rootBg = GradientDrawable()
            rootBg.setColor(Color.WHITE)
            rootBg.setCornerRadius(layoutHelper.scaleWidth(12f))
            llRoot.setBackground(rootBg)
            llRoot.setPadding(
                layoutHelper.scaleWidth(30f).toInt(),
                layoutHelper.scaleHeight(60f).toInt(),
                layoutHelper.scaleWidth(30f).toInt(),
                layoutHelper.scaleHeight(60f).toInt()
            )
            llRoot.setPaddingRelative(
                layoutHelper.scaleWidth(30f).toInt(),
                layoutHelper.scaleHeight(60f).toInt(),
                layoutHelper.scaleWidth(30f).toInt(),
                layoutHelper.scaleHeight(60f).toInt()
            )

            val titleView = AppCompatTextView(activity)
            layoutHelper.applyMarginLayoutParams(layoutHelper.typeLinear,titleView,layoutHelper.wrapContent,layoutHelper.wrapContent,layoutHelper.undefinedValue,layoutHelper.undefinedValue,layoutHelper.undefinedValue,layoutHelper.scaleHeight(23f).toInt())

            layoutHelper.setScaledTextStyle(titleView, Color.parseColor(""), 34f)
            titleView.setSingleLine(true)
            titleView.setMaxLines(1)
            titleView.setText(title)
            titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            llRoot.addView(titleView, 0)

            val btnDone = AppCompatTextView(activity)
            layoutHelper.applyMarginLayoutParams(layoutHelper.typeLinear,btnDone,layoutHelper.wrapContent,layoutHelper.wrapContent,layoutHelper.undefinedValue,layoutHelper.scaleHeight(23f).toInt(),layoutHelper.undefinedValue,layoutHelper.undefinedValue)
            layoutHelper.setScaledTextStyle(btnDone, Color.WHITE, 36f)
            btnDone.setSingleLine(true)
            btnDone.setMaxLines(1)
            btnDone.setText(activity.getString(R.string.base_complete))
            val doneBg = GradientDrawable()
            doneBg.setColor(Color.parseColor(""))
            val doneW = layoutHelper.scaleWidth(300f).toInt()
            doneBg.setSize(doneW, (doneW * 68f / 300f).toInt())
            doneBg.setCornerRadius(layoutHelper.scaleWidth(8f))
            btnDone.setBackground(doneBg)
            btnDone.setGravity(Gravity.CENTER)
            llRoot.addView(btnDone, 2)
            btnDone.setOnClickListener { pvTime.returnData(); pvTime.dismiss() }
        }

        // The result arrives later through the builder callback; nothing is returned here.
        pvTime.show()
    }

    /**
     * The setters return this so calls can be chained before show.
     */
    fun setCategories(categories: List<String>?): CourseFilterDialog {
        this.categories = categories
        return this
    }

    fun setAnimated(animated: Boolean): CourseFilterDialog {
        this.animated = animated
        return this
    }

    fun setConfirmListener(listener: OnConfirmListener): CourseFilterDialog {
        this.confirmListener = listener
        return this
    }

    /**
     * Seeds the form from an existing filter; startTime and endTime are seconds and values of 0 or
     * less leave the date fields untouched.
     */
    fun initData(
        category: String,
        typeName: String,
        startTime: Long,
        endTime: Long,
        subCourseId: String,
        subCourseName: String
    ): CourseFilterDialog {
        mSelectCategory = category
        mSelectTypeName = typeName
        mStartTime = startTime
        mEndTime = endTime
        mSubCourseId = subCourseId
        mSubCourseName = subCourseName

        // 合并显示类别+类型
        if (category.length > 0 && typeName.length > 0) categoryView.setText(category + " " + typeName)
        // Seconds are scaled to milliseconds for formatting, so a startTime of 1_700_000_000 is
        // passed as 1_700_000_000_000.
        if (startTime > 0) startTimeView.setText(CommonUtils.formatTimestamp(startTime * 1000, "yyyy-MM-dd"))
        if (endTime > 0) endTimeView.setText(CommonUtils.formatTimestamp(endTime * 1000, "yyyy-MM-dd"))
        // The sub-course name is shown right away, before the list that contains it is loaded.
        subCourseView.setText(subCourseName)
        // With both parts set, the sub-course list is fetched so the row becomes visible and the
        // picker has options.
        if (mSelectCategory.length > 0 && mSelectCategory != "" && mSelectTypeName.length > 0 && mSelectTypeName != "") {
            loadSubCourses()
        }
        return this
    }

    /**
     * Adds the overlay to the decor view and takes over the window callback so input is routed
     * through this object.
     */
    fun show() {
        if (isShowing()) return
        showing = true
        decorView.addView(rootView)
        if (animated) animateIn()
        rootView.requestFocus()
        // The existing callback must be saved before setCallback(this); swapping the order would
        // save this object and dismiss could not hand input back.
        originalCallback = window.callback
        window.setCallback(this)
    }

    /**
     * Starts removal and gives the window callback back at once, even while an exit animation is
     * still running.
     */
    private fun dismiss() {
        if (dismissing) return
        // Both paths remove rootView in a posted block, so removal and the flag resets run after
        // the current event finishes.
        if (animated) animateOut() else {
            decorView.post() {
                decorView.removeView(rootView)
                showing = false
                dismissing = false
            }
        }
        // Set after scheduling removal; the posted block runs later, so its reset to false is not
        // overwritten.
        dismissing = true
        // Falls back to the activity, which is itself a Window.Callback, when no earlier callback
        // was saved.
        window.setCallback(originalCallback ?: activity)
    }

    /**
     * Opens a single-choice list over mSubCourseNameList; index 0 is the leading entry added by
     * updateSubCourses, not a real sub course.
     */
    private fun showSubCoursePicker() {
        val inputContent = subCourseView.getText().toString()

        CreateViewUtil.getInstance().showSingleSelectPicker(
            activity,
            mSubCourseNameList,
            inputContent,
            ""
        ) { position: Int, _: Int, _: Int, _: View? ->
            if (position > 0) {
                // 确保position在有效范围内
                if (mSubCourseNameList.size == mSubCourseList.size + 1 && position <= mSubCourseList.size) {
                    // Name positions are shifted by one: with 3 sub courses the name list has 4
                    // entries, and position 2 maps to mSubCourseList[1].
                    val selectedSubCourse = mSubCourseList[position - 1]
                    mSubCourseId = selectedSubCourse.id ?: ""
                    mSubCourseName = selectedSubCourse.courseName ?: ""
                }else{
                    mSubCourseId = ""
                    mSubCourseName = ""
                }
            } else {
                // Picking the leading entry clears the id, so the check below leaves the field
                // text empty.
                mSubCourseId = ""
                mSubCourseName = mSubCourseNameList[0]
            }

            // The field shows a name only when a sub course with a non-empty id is selected.
            if (mSubCourseId.length > 0) {
                subCourseView.setText(mSubCourseName)
            } else {
                subCourseView.setText("")
            }
        }
    }

    /**
     * Reads both date fields, checks the range, converts it to whole-day bounds in seconds,
     * reports it and closes the overlay.
     */
    private fun confirm() {
        val sDate = if (startTimeView.getText() != null && startTimeView.getText().toString().isNotEmpty()) startTimeView.getText().toString() else ""
        val sTime = if (sDate.isNotEmpty()) CommonUtils.parseTimeMillis(sDate, "yyyy-MM-dd") else 0L

        val eDate = if (endTimeView.getText() != null && endTimeView.getText().toString().isNotEmpty()) endTimeView.getText().toString() else ""
        val eTime = if (eDate.isNotEmpty()) CommonUtils.parseTimeMillis(eDate, "yyyy-MM-dd") else 0L

        // Either date missing or failing to parse, or a start after the end, shows a toast and
        // keeps the dialog open.
        if (sTime <=  0 || eTime <= 0 || sTime > eTime) {
            ToastUtils.show("\u8bf7\u9009\u62e9\u6b63\u786e\u7684\u65f6\u95f4\u8303\u56f4")
            return
        }
        // A negative result from DateUtils.daysBetween also stops the confirm, as a second range
        // check.
        val dif = DateUtils.daysBetween(eTime , sTime)
        if(dif < 0){
            ToastUtils.show("\u8bf7\u9009\u62e9\u6b63\u786e\u7684\u65f6\u95f4\u8303\u56f4")
            return
        }

        var temp = Date()
        temp.setTime(sTime)
        // Start snaps to the start of its day and end to the end of its day, so picking the same
        // date for both covers that whole day; both are then divided to seconds.
        mStartTime = CommonUtils.getDayStart(temp).getTime() / 1000
        temp = Date()
        temp.setTime(eTime)
        mEndTime = CommonUtils.getDayEnd(temp).getTime() / 1000

        Logger.log("account","mSelectCategory:"+mSelectCategory +"  mSelectTypeName:"+mSelectTypeName +"  mStartTime:"+mStartTime +"  mEndTime:"+mEndTime)
        // The listener gets the values before dismiss starts, while the overlay is still attached.
        confirmListener?.onConfirm(mSelectCategory, mSelectTypeName, mStartTime, mEndTime, mSubCourseId, mSubCourseName, this)
        dismiss()
    }

    /**
     * Shrinks the panel to zero, then posts the removal and flag reset so they happen after the
     * animation finishes.
     */
    private fun animateOut() {
        val animatorSet = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(panel, "scaleY", 1f, 0f)
        val scaleX = ObjectAnimator.ofFloat(panel, "scaleX", 1f, 0f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post() {
                    decorView.removeView(rootView)
                    showing = false
                    dismissing = false
                }
            }
        })
        animatorSet.start()
    }

    /**
     * Requests sub courses for the current school, category and mapped course type, showing the
     * loading overlay until either callback runs.
     */
    private fun loadSubCourses() {
        loadingLayout.startAnim()
        val session = UserSession.getInstance()
        val _params = HashMap<String, Any>()
        _params["SchoolId"] = session.getSchoolId()
        _params["Category"] = mSelectCategory
        // The type name shown in the picker is mapped to the value the request needs through
        // UserSession.
        _params["CourseType"] = session.getCourseTypeOf(mSelectTypeName)
        _params["IsShowDel"] = 0
        // A response code of 0 counts as success; any other code, or the error callback, clears
        // the list and shows the server message as a toast.
        ApiClient.getCourseSubList(_params, { response: CourseSubListBean ->
            loadingLayout.stopAnim()
            if (response.code == 0) {
                updateSubCourses(response.data as List<CourseSubBean>?)
            } else {
                updateSubCourses(null)
                ToastUtils.show(response.message)
            }
        }, { _: Int, message: String? ->
            loadingLayout.stopAnim()
            updateSubCourses(null)
            ToastUtils.show(message)
        })
    }

    /**
     * Non-empty input shows the row and rebuilds both lists; null or empty hides the row and
     * clears the lists, the selection and the field text.
     */
    private fun updateSubCourses(subCourses: List<CourseSubBean>?) {
        if (subCourses != null && subCourses.isNotEmpty()) {
            subCourseRow.setVisibility(View.VISIBLE)
            // 清空原有数据
            if(!mSubCourseList.isEmpty()){
                mSubCourseList.clear()
            }
            if(!mSubCourseNameList.isEmpty()){
                mSubCourseNameList.clear()
            }
            mSubCourseList.addAll(subCourses)
            for (subCourse in subCourses) {
                mSubCourseNameList.add(subCourse.courseName ?: "")
            }
            // The leading entry is inserted after the names are added, so every name moves up by
            // one and the picker's position p maps to mSubCourseList[p - 1].
            mSubCourseNameList.add(0, "")
        } else {
            // Clearing id and name here also drops any sub course restored earlier by initData.
            subCourseRow.setVisibility(View.GONE)
            mSubCourseId=""
            mSubCourseName = ""
            if(!mSubCourseList.isEmpty()){
                mSubCourseList.clear()
            }
            if(!mSubCourseNameList.isEmpty()){
                mSubCourseNameList.clear()
            }
            subCourseView.setText("")
        }
    }

    /**
     * Counts as showing while rootView is attached, or while the show flag is set between show and
     * the end of removal.
     */
    private fun isShowing(): Boolean {
        return (rootView.getParent() != null || showing)
    }

    /**
     * Starts tracking a press of either of the two key codes so onKeyUp can tell a full press from
     * a canceled one.
     */
    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent?): Boolean {
        if (keyCode == 4 || keyCode == 111) {
            event!!.startTracking()
            return true
        }
        return false
    }

    /**
     * Closes only on the release of a tracked, uncanceled press, so a press that began before the
     * overlay was shown is ignored.
     */
    override fun onKeyUp(keyCode: Int, event: android.view.KeyEvent?): Boolean {
        if ((keyCode == 4 || keyCode == 111) && event!!.isTracking() && !event.isCanceled()) {
            handleBack()
            return true
        }
        return false
    }

    /**
     * Views get the key first; if none consume it, KeyEvent.dispatch routes it to this object's
     * onKeyDown and onKeyUp using the decor view's dispatcher state.
     */
    override fun dispatchKeyEvent(event: android.view.KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) return true
        return event.dispatch(this, decorView.getKeyDispatcherState(), this)
    }

    override fun onKeyLongPress(keyCode: Int, event: android.view.KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: android.view.KeyEvent?): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
    }

    override fun onContentChanged() {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onDetachedFromWindow() {
    }

    override fun onMenuItemSelected(featureId: Int, item: android.view.MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: android.view.Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: android.view.Menu): Boolean {
        return false
    }

    override fun onCreatePanelMenu(featureId: Int, menu: android.view.Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: android.view.SearchEvent): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode) {
    }

    override fun onActionModeFinished(mode: ActionMode) {
    }

    /**
     * Generic motion goes to the window's views and is otherwise left unhandled.
     */
    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(ev)) return true
        return handleGenericMotion()
    }

    /**
     * Shortcut keys go to the window's views first, then fall back to handleKeyShortcut.
     */
    override fun dispatchKeyShortcutEvent(event: android.view.KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) return true
        return handleKeyShortcut()
    }

    /**
     * Fills the accessibility event with this class name and the app package, marks it full screen
     * when the window's attributes match parent on both axes, and returns false.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.setClassName(CourseFilterDialog::class.java.getName())
        event.setPackageName(activity.getPackageName())

        val params =
            window.getAttributes()
        val isFullScreen = (params.width == ViewGroup.LayoutParams.MATCH_PARENT &&
                            params.height == ViewGroup.LayoutParams.MATCH_PARENT)
        event.setFullScreen(isFullScreen)

        return false
    }

    /**
     * Touches the window's views do not consume fall through to handleTouch, which closes the
     * overlay.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(ev)) return true
        return handleTouch()
    }

    /**
     * Trackball events go to the window's views and are otherwise left unhandled.
     */
    override fun dispatchTrackballEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(ev)) return true
        return handleTrackballEvent()
    }
}
