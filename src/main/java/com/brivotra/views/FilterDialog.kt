/*
 * Shows a filter panel as a full-screen overlay added straight onto the activity's decor view,
 * without using a Dialog. The panel has a category row and a month row, each of which opens a
 * wheel picker, plus cancel and confirm buttons. The pickers and setFilter write the shared
 * selectedType and selectedTimestamp, and the confirm button hands both to the confirm listener.
 * While the panel is visible, show installs this object as the window's callback so that key and
 * touch events pass through it, and dismiss hands the saved callback back. The expected order is
 * to construct, optionally call setFilter and setOnConfirmListener, then call show.
 */
package com.brivotra.views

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
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.library_picker_view.picker.view.TimePickerView
import com.brivotra.R.drawable
import com.brivotra.R.string
import com.zalrabex.billing.utils.CommonUtils
import java.util.Calendar

/**
 * The class acts as both window callback and key callback. Its dispatch methods first offer each
 * event to the window's normal view hierarchy and act only on what is left unhandled; the other
 * Window.Callback members do nothing and report nothing handled or created.
 */
@SuppressLint("ClickableViewAccessibility")
class FilterDialog(mActivity: Activity) : Window.Callback, KeyEvent.Callback {
    /**
     * The callback that was installed before show ran. dismiss puts it back, falling back to the
     * activity when it is null.
     */
    private var originalCallback: Window.Callback? = null
    /**
     * A full-screen, clickable scrim whose presence as a child of the decor view is one of the two
     * signals isShowing checks.
     */
    private val rootLayout: RelativeLayout
    /**
     * A centred white card holding the title, divider, rows and buttons. Both scale animations act
     * on it.
     */
    private val panelContainer: LinearLayout
    private val categoryView: AppCompatTextView
    private val monthView: AppCompatTextView
    private val buttonRow: LinearLayout
    private val cancelButton: AppCompatTextView
    private val confirmButton: AppCompatTextView
    private val activity: Activity
    private val layoutHelper= ParamsUtil.getLazyInstance()
    private val window: Window
    private val decorView: ViewGroup
    /**
     * Once a category is picked this holds the list item followed by the suffix 明细. It stays empty
     * from init until setFilter or a pick changes it.
     */
    private var selectedType: String


    /**
     * Stays 0 until setFilter or a month pick sets it, and is passed unchanged to onConfirm.
     */
    private var selectedTimestamp: Long = 0 //秒
    private var confirmListener: OnConfirmListener? =null
    private var cancelListener: OnCancelListener? =null
    /**
     * Chooses between the scale animations and immediate removal in show and dismiss.
     */
    private var animated = false
    /**
     * Set before the root is attached and cleared only in the posted removal, so a show call made
     * while a removal is still pending does nothing.
     */
    private var showing = false
    /**
     * Blocks repeated dismiss calls until the posted removal has run and cleared it.
     */
    private var dismissing = false
    /**
     * Gates cancelling by the back key and by a scrim tap. init sets it to true.
     */
    private var cancelable = false
    /**
     * Reached from onKeyUp. When cancelable is false the key is still reported as consumed but
     * nothing closes. The cancel button, by contrast, dismisses without notifying the cancel
     * listener.
     */
    private fun cancelOnBack() {
        if (!cancelable) {
            return
        }
        dismiss()
        if (cancelListener != null) {
            cancelListener!!.onCancel()
        }
    }

    /**
     * Reached only when no view in the window consumed a touch. It closes the overlay and reports
     * the event as consumed, so it never reaches the activity.
     */
    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * Scales the panel from 0 to 1 on both axes together over 230 ms with a linear curve; the
     * scale pivot defaults to the view's centre.
     */
    private fun animateIn() {
        val scaleY = ObjectAnimator.ofFloat(panelContainer, "scaleY", 0F, 1F)
        val scaleX = ObjectAnimator.ofFloat(panelContainer, "scaleX", 0F, 1F)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.start()
    }

    /**
     * The order matters: the picker reports the chosen index into this list, and
     * showCategoryPicker finds the current choice with indexOf.
     */
    private fun getCategoryList(): List<String> {
        val list: MutableList<String> = ArrayList()
        list.add("全部")
        list.add("直播")
        list.add("回放")
        list.add("充值")
        list.add("商城分销")
        list.add("在线购课核销")
        list.add("小班课")
        return list
    }

    /**
     * Strips the suffix so the stored text can be matched against the list. For example, the first
     * item plus 明细 becomes the first item, which gives index 0. Text that matches no item, such as
     * the initial empty string, gives -1, and that value is passed on to setSelectOptions.
     */
    private fun showCategoryPicker() {
        var selected:String
        // Only the text before the first occurrence of the suffix is kept.
        if(selectedType.contains("明细")){
            val index=selectedType.indexOf("明细")
            selected=selectedType.substring(0,index)
        }else{
            selected=selectedType
        }
        val categories = getCategoryList()
        val category = categories.indexOf(selected)
        // The callback's first index points into categories; the other two indices are unused by
        // this single-column picker. It appends the suffix again so that the next open can strip
        // it, and mirrors the result into categoryView.
        val builder = com.library_picker_view.picker.builder.OptionsPickerBuilder(
                activity,
                { options1: Int, options2: Int, options3: Int, v: View? ->
                    selectedType = categories[options1]+"明细"
                    categoryView.setText(selectedType)
                })
                .setTextColorCenter(Color.parseColor("#505050"))
                .setTextColorOut(Color.parseColor("#9b9ba5"))
                .setContentTextSize(18)
                .setCyclic(false)
                .setGravity(Gravity.CENTER)
                .setOutSideColor(Color.parseColor("#ccedebf2"))
                .setDividerColor(Color.parseColor("#f1f1f1"))
                .setLineSpacingMultiplier(2f)
        val optionPicker = builder.build<String>()

        // The layout hook restyles the picker's root view. It gets a scaled width of 590, a white
        // rounded background and padding, a title inserted at index 0, and a finish button
        // inserted at index 2, which places the button after whichever child sits at index 1 once
        // the title is in.
        val layoutRes = R.layout.pickerview_custom_single_simple
        optionPicker.setLayoutRes(layoutRes) { v ->
            val llRoot = v.findViewById<View>(R.id.ll_root) as LinearLayout
            val rootParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            rootParams.width = layoutHelper.scaleWidth(590f).toInt()
            llRoot.setLayoutParams(rootParams)
            val rootBackground = GradientDrawable()
            rootBackground.setColor(-0x1)
            rootBackground.setCornerRadius(layoutHelper.scaleWidth(12f))
            llRoot.setBackground(rootBackground)
            llRoot.setPadding(layoutHelper.scaleWidth(30f).toInt(), layoutHelper.scaleHeight(60f).toInt(), layoutHelper.scaleWidth(30f).toInt(), layoutHelper.scaleHeight(60f).toInt())
            // On API 17 and later the same values are reapplied as start and end padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                llRoot.setPaddingRelative(layoutHelper.scaleWidth(30f).toInt(), layoutHelper.scaleHeight(60f).toInt(), layoutHelper.scaleWidth(30f).toInt(), layoutHelper.scaleHeight(60f).toInt())
            }
            val titleView = AppCompatTextView(activity)
            layoutHelper.applyLayoutParams(layoutHelper.getTypeLinear(), titleView, layoutHelper.getWrapContent(), layoutHelper.getWrapContent(), layoutHelper.getUndefinedValue(), layoutHelper.getUndefinedValue(), layoutHelper.getUndefinedValue(), layoutHelper.scaleHeight(23f).toInt())
            layoutHelper.setScaledTextStyle(titleView, Color.parseColor("#505050"), 34f)
            titleView.isSingleLine = true
            titleView.maxLines = 1
            titleView.text = "类别"
            titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            llRoot.addView(titleView, 0)
            val confirmButton = AppCompatTextView(activity)
            layoutHelper.applyLayoutParams(layoutHelper.getTypeLinear(), confirmButton, layoutHelper.getWrapContent(), layoutHelper.getWrapContent(), layoutHelper.getUndefinedValue(), layoutHelper.scaleHeight(23f).toInt(), layoutHelper.getUndefinedValue(), layoutHelper.getUndefinedValue())
            layoutHelper.setScaledTextStyle(confirmButton, -0x1, 36f)
            confirmButton.isSingleLine = true
            confirmButton.maxLines = 1
            confirmButton.text = activity.getString(R.string.base_complete)
            val pressedDrawable = GradientDrawable()
            pressedDrawable.setColor(Color.parseColor("#868fbf"))
            val confirmWidth = layoutHelper.scaleWidth(300f).toInt()
            // The button's height follows a 300:68 ratio to its width. A scaled width of 300 px
            // gives 68 px, and 600 px gives 136 px.
            pressedDrawable.setSize(confirmWidth, (confirmWidth * 68f / 300f).toInt())
            pressedDrawable.setCornerRadius(layoutHelper.scaleWidth(8f))
            confirmButton.background = pressedDrawable
            confirmButton.gravity = Gravity.CENTER
            llRoot.addView(confirmButton, 2)
            // returnData runs before dismiss, so the selection is taken while the picker is still
            // open.
            confirmButton.setOnClickListener { v: View? ->
                optionPicker.returnData()
                optionPicker.dismiss()
            }
        }
        // The options are loaded first so that the initial index applies to that data.
        optionPicker.setPicker(categories)
        optionPicker.setSelectOptions(category)
        optionPicker.show()
    }

    /**
     * Seeds the wheel from monthView's text. It first parses the text with the year-month pattern.
     * If that fails and the text is exactly 7 characters, it takes characters 0–3 as the year and
     * 5–6 as the month. If neither works, or the text is empty, the wheel starts at today.
     */
    private fun showMonthPicker() {
        val currentMonth = if (monthView.text.isNullOrEmpty()) "" else monthView.text.toString()
        val endDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Lower bound of the wheel range. endDate, taken at the current time, is the upper bound.
        startDate.set(2020, 3, 1)

        val compareStartDate = if (currentMonth.isNotEmpty()) {
            val seleteTimeMillis = CommonUtils.parseTimeMillis(currentMonth, "yyyy年M月")
            var seleteYear: String? = null
            var seleteMonth: String? = null
            // Any positive millisecond value counts as a successful parse.
            if (seleteTimeMillis > 0) {
                seleteYear = CommonUtils.formatYear(seleteTimeMillis)
                seleteMonth = CommonUtils.formatMonth(seleteTimeMillis)
            } else if (currentMonth.length == 7) {
                seleteYear = currentMonth.substring(0, 4)
                seleteMonth = currentMonth.substring(5, 7)
            }
            if (!seleteYear.isNullOrEmpty() && !seleteMonth.isNullOrEmpty()) {
                val selectedDate = Calendar.getInstance()
                val compareYear = Integer.parseInt(seleteYear)
                val compareMonth = Integer.parseInt(seleteMonth)
                // Calendar months are zero-based, so a month of 5 from the text is stored as 4.
                selectedDate.set(compareYear, compareMonth - 1, 1)
                selectedDate
            } else endDate
        } else endDate

        val builder = com.library_picker_view.picker.builder.TimePickerBuilder(activity,
                { date, v ->
                    // A month in the future falls back to the current date
                    val finDate1 = if (date.time > System.currentTimeMillis()) {
                        java.util.Date()
                    } else date
                    // Stores the display text and the time in seconds. Integer division truncates,
                    // so 90,500 ms becomes 90 s.
                    monthView.text = CommonUtils.formatDateSafe(finDate1, "yyyy年M月")
                    selectedTimestamp=finDate1.time/1000
                }
        )
                .setRangeDate(startDate, endDate)
                .setDate(compareStartDate)
                .setOutSideCancelable(false)
                .setTextColorCenter(Color.parseColor("#505050"))
                .setTextColorOut(Color.parseColor("#9b9ba5"))
                .setContentTextSize(18)
                .setCyclic(false)
                .setGravity(Gravity.CENTER)
                .setOutSideColor(Color.parseColor("#ccedebf2"))
                .setDividerColor(Color.parseColor("#f1f1f1"))
                .setLineSpacingMultiplier(2f)
                .setType(booleanArrayOf(true, true, false, false, false, false)) // year and month only
        val paramsUtil = ParamsUtil.getLazyInstance()
        val pvTime: TimePickerView = builder.build()

        // Same restyling as the category picker, with the title 月份.
        pvTime.setLayoutRes(R.layout.pickerview_custom_time) { v ->
            val llRoot = v.findViewById<View>(R.id.ll_root) as LinearLayout
            val rootParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            rootParams.width = paramsUtil.scaleWidth(590f).toInt()
            llRoot.setLayoutParams(rootParams)
            val rootBackground = GradientDrawable()
            rootBackground.setColor(-0x1)
            rootBackground.setCornerRadius(paramsUtil.scaleWidth(12f))
            llRoot.setBackground(rootBackground)
            llRoot.setPadding(paramsUtil.scaleWidth(30f).toInt(), paramsUtil.scaleHeight(60f).toInt(), paramsUtil.scaleWidth(30f).toInt(), paramsUtil.scaleHeight(60f).toInt())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                llRoot.setPaddingRelative(paramsUtil.scaleWidth(30f).toInt(), paramsUtil.scaleHeight(60f).toInt(), paramsUtil.scaleWidth(30f).toInt(), paramsUtil.scaleHeight(60f).toInt())
            }
            val titleView = AppCompatTextView(activity)
            paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), titleView, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.scaleHeight(23f).toInt())
            paramsUtil.setScaledTextStyle(titleView, Color.parseColor("#505050"), 34f)
            titleView.isSingleLine = true
            titleView.maxLines = 1
            titleView.text = "月份"
            titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            llRoot.addView(titleView, 0)
            val confirmButton = AppCompatTextView(activity)
            paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), confirmButton, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.scaleHeight(23f).toInt(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
            paramsUtil.setScaledTextStyle(confirmButton, -0x1, 36f)
            confirmButton.isSingleLine = true
            confirmButton.maxLines = 1
            confirmButton.text = activity.getString(R.string.base_complete)
            val pressedDrawable = GradientDrawable()
            pressedDrawable.setColor(Color.parseColor("#868fbf"))
            val confirmWidth = paramsUtil.scaleWidth(300f).toInt()
            pressedDrawable.setSize(confirmWidth, (confirmWidth * 68f / 300f).toInt())
            pressedDrawable.setCornerRadius(paramsUtil.scaleWidth(8f))
            confirmButton.background = pressedDrawable
            confirmButton.gravity = Gravity.CENTER
            llRoot.addView(confirmButton, 2)
            confirmButton.setOnClickListener { v: View? ->
                pvTime.returnData()
                pvTime.dismiss()
            }
        }
        pvTime.show()
    }

    /**
     * Builds one row of height 96 holding a label, the value view and a right arrow. spacingPx is
     * passed into the row's layout parameters; both callers pass 0.
     */
    private fun addFilterRow(label: String, valueView: AppCompatTextView, spacingPx: Int) {
        val createViewUtil = CreateViewUtil.getInstance()
        val row = LinearLayout(activity)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.applyLayoutParams(layoutHelper.getTypeLinear(), row, layoutHelper.getMatchParent(), layoutHelper.getHeightPx(96f), layoutHelper.getWidthPx(30f), spacingPx, layoutHelper.getWidthPx(30f), layoutHelper.getUndefinedValue())
        panelContainer.addView(row)

        val labelView = createViewUtil.createSingleLineText(activity, 0xff505050.toInt(), layoutHelper.scaleHeight(34f), null)
        layoutHelper.applyDefaultLayoutParams(layoutHelper.getTypeLinear(), labelView, layoutHelper.getWrapContent(), layoutHelper.getMatchParent(), layoutHelper.getUndefinedValue(), layoutHelper.getUndefinedValue())
        labelView.gravity = Gravity.CENTER_VERTICAL
        row.addView(labelView)
        labelView.text = label

        // Weight 1 with a wrap-content width makes the value view fill the space between label and
        // arrow, with its text aligned to the end. The hint shows while the text is empty.
        val valueParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        valueParams.weight = 1f
        valueView.layoutParams = valueParams
        valueView.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        valueView.hint = "请选择"
        valueView.setHintTextColor(0xff9b9ba5.toInt())
        row.addView(valueView)

        val arrowView = ImageView(activity)
        arrowView.scaleType = ImageView.ScaleType.FIT_END
        layoutHelper.applyDefaultLayoutParams(layoutHelper.getTypeLinear(), arrowView, layoutHelper.getHeightPx(26f), layoutHelper.getHeightPx(26f), layoutHelper.getUndefinedValue(), layoutHelper.getUndefinedValue())
        arrowView.setImageResource(drawable.arrow_right)
        row.addView(arrowView)
    }

    /**
     * Runs the reverse scale. The removal and the flag reset wait until the animation ends and are
     * then posted to the decor view rather than run inside the listener.
     */
    private fun animateOut() {
        val scaleY = ObjectAnimator.ofFloat(panelContainer, "scaleY", 1F, 0F)
        val scaleX = ObjectAnimator.ofFloat(panelContainer, "scaleX", 1F, 0F)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post {
                    decorView.removeView(rootLayout)
                    showing = false
                    dismissing = false
                }
            }
        })
        animatorSet.start()
    }

    /**
     * Does nothing while a dismiss is already in progress. The removal is posted, so the view
     * stays attached until it runs, but the window callback is restored at once.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        if (animated) {
            animateOut()
        } else {
            decorView.post {
                decorView.removeView(rootLayout)
                showing = false
                dismissing = false
            }
        }
        // The posted runnable runs after this assignment, so it is the runnable that finally
        // leaves the flag false.
        dismissing = true
        // Hand window events back to the activity
        window.callback = originalCallback ?: activity
    }

    /**
     * The scrim tap cancels only when cancelable. Taps on the panel never reach the scrim because
     * the panel is clickable. The other four views ignore taps that come within 500 ms of the
     * previous one, as judged by isFastClickA.
     */
    private fun bindClickListeners() {
        rootLayout.setOnClickListener {
            if (!cancelable) {
                return@setOnClickListener
            }
            dismiss()
            if (cancelListener != null) {
                cancelListener!!.onCancel()
            }
        }
        categoryView.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) {
                return@setOnClickListener
            }
            showCategoryPicker()
        }
        monthView.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) {
                return@setOnClickListener
            }
            showMonthPicker()
        }
        cancelButton.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) {
                return@setOnClickListener
            }
            dismiss()
        }
        confirmButton.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) {
                return@setOnClickListener
            }
            if (confirmListener != null) {
                // Passes the current selectedType and selectedTimestamp; the timestamp is in
                // seconds.
                confirmListener!!.onConfirm(selectedType, selectedTimestamp, this@FilterDialog)
            }
            dismiss()
        }
    }

    /**
     * Covers the gaps on both sides: between show setting the flag and the view being attached,
     * and between dismiss and the posted removal.
     */
    private val isShowing: Boolean
        private get() = rootLayout.parent != null || showing

    /**
     * Writes both fields and both displayed texts. The type is shown exactly as given, so the
     * category picker preselects it only if it equals a list item, with or without the suffix.
     */
    fun setFilter(type: String, timestamp: Long): FilterDialog {
        selectedType = type
        selectedTimestamp = timestamp
        categoryView.text=type
        monthView.text=CommonUtils.formatTimestamp(selectedTimestamp,"yyyy年M月")
        return this
    }



    /**
     * Returns this so the calls can be chained after setFilter.
     */
    fun setOnConfirmListener(listener: OnConfirmListener): FilterDialog {
        confirmListener = listener
        return this
    }

    /**
     * Does nothing if the panel is already visible. addView places the root as the last child of
     * the decor view, above the content. The current callback is saved before it is replaced.
     */
    fun show() {
        if (isShowing) {
            return
        }
        showing = true
        decorView.addView(rootLayout)
        if (animated) {
            animateIn()
        }
        // Works because init makes the root focusable; the focus lets key events reach this
        // overlay.
        rootLayout.requestFocus()
        // Route window events through this dialog while it is shown
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * These no-op members keep the Window.Callback contract while showing no menus, panels or
     * action modes.
     */
    override fun onActionModeFinished(mode: ActionMode) {}
    override fun onActionModeStarted(mode: ActionMode) {}
    override fun onContentChanged() {}
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {}
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {}
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    /**
     * If the view hierarchy leaves the key unhandled, event.dispatch sends it to onKeyDown or
     * onKeyUp here. The decor view's dispatcher state is used so that startTracking and isTracking
     * work across the press and the release.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else event.dispatch(this, decorView.keyDispatcherState, this)
    }

    /**
     * An unhandled shortcut is reported as not consumed.
     */
    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(event)) {
            true
        } else consumeKeyShortcut()
    }

    /**
     * Any touch the view hierarchy leaves unconsumed dismisses the overlay.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(event)) {
            true
        } else dismissOnTouch()
    }

    /**
     * An unhandled trackball event is reported as not consumed.
     */
    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(event)) {
            true
        } else consumeTrackball()
    }

    /**
     * An unhandled generic motion event is reported as not consumed.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(event)) {
            true
        } else consumeGenericMotion()
    }

    /**
     * Labels the event with this class name and the activity's package. The event is marked full
     * screen only when the window's width and height are both MATCH_PARENT. It returns false, so
     * no text is added to the event.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = FilterDialog::class.java.name
        event.packageName = activity.packageName
        val params = window.attributes
        val isFullScreen = params.width == WindowManager.LayoutParams.MATCH_PARENT && params.height == WindowManager.LayoutParams.MATCH_PARENT
        event.isFullScreen = isFullScreen
        return false
    }

    override fun onAttachedToWindow() {}

    /**
     * Starting to track a back or escape press lets onKeyUp confirm that the release belongs to
     * the same press. Every other key is left unhandled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }

    /**
     * Only a tracked, uncancelled release of back or escape cancels the overlay. A release whose
     * press was cancelled falls through and returns false.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event!!.isTracking && !event.isCanceled) {
                cancelOnBack()
                return true
            }
        }
        return false
    }

    /**
     * The three helpers below report events as unhandled, so their dispatch methods return false.
     */
    private fun consumeKeyShortcut(): Boolean {
        return false
    }

    private fun consumeTrackball(): Boolean {
        return false
    }

    private fun consumeGenericMotion(): Boolean {
        return false
    }

    /**
     * Receives the chosen type, the timestamp in seconds, and this dialog.
     */
    interface OnConfirmListener {
        fun onConfirm(type: String, timestamp: Long, dialog: FilterDialog?)
    }

    /**
     * Called only from the back-key and scrim-tap paths, never from the cancel button.
     */
    interface OnCancelListener {
        fun onCancel()
    }

    /**
     * Builds the whole view tree once, in display order: scrim, panel, title, divider, two rows
     * and the button row. Every view field must be assigned before bindClickListeners runs.
     */
    init {
        val createViewUtil = CreateViewUtil.getInstance()
        activity = mActivity
        window = activity.window
        decorView = activity.window.decorView as ViewGroup
        rootLayout = RelativeLayout(activity)
        rootLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(-0x1114120e)
        // Being clickable makes taps outside the panel hit the scrim's listener instead of the
        // content beneath it.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true
        panelContainer = LinearLayout(activity)
        panelContainer.id = panelContainer.hashCode()
        panelContainer.isFocusable = true
        // Being clickable keeps taps inside the panel from falling through to the scrim's click
        // listener.
        panelContainer.isClickable = true
        val panelRule = HashMap<Int, Int>()
        panelRule[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        layoutHelper.setRelativeRules(panelContainer, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getWidthPx(80f), layoutHelper.getUndefinedValue(), layoutHelper.getWidthPx(80f), layoutHelper.getUndefinedValue(), panelRule)
        panelContainer.orientation = LinearLayout.VERTICAL
        panelContainer.gravity = Gravity.CENTER
        val panelDrawable = GradientDrawable()
        panelDrawable.setColor(-0x1)
        panelDrawable.cornerRadius = layoutHelper.scaleWidth(12f)
        panelContainer.background =panelDrawable
        rootLayout.addView(panelContainer)
        val titleView = createViewUtil.createSingleLineText(activity, 0xff505050.toInt(), layoutHelper.scaleHeight(34f), null)
        // Absolute and relative padding are both cleared, and font padding is turned off, so the
        // title's height is the text alone.
        titleView.setPadding(0, 0, 0, 0)
        titleView.setPaddingRelative(0, 0, 0, 0)
        titleView.includeFontPadding = false
        layoutHelper.applyDefaultLayoutParams(layoutHelper.getTypeLinear(), titleView, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getUndefinedValue(), layoutHelper.getHeightPx(58f))
        titleView.text = "筛选"
        titleView.gravity = Gravity.CENTER
        panelContainer.addView(titleView)

        val divider = View(activity)
        layoutHelper.applyLayoutParams(layoutHelper.getTypeLinear(), divider, layoutHelper.getMatchParent(), layoutHelper.getHeightPx(1f), layoutHelper.getWidthPx(30f), layoutHelper.getHeightPx(30f), layoutHelper.getWidthPx(30f), layoutHelper.getUndefinedValue())
        divider.setBackgroundColor(0xfff1f1f1.toInt())
        panelContainer.addView(divider)
        categoryView = createViewUtil.createSingleLineText(activity,  ThemeColors.colorBlue, layoutHelper.scaleHeight(28f), TextUtils.TruncateAt.END)
        // The category and month rows use the views kept in fields, so the pickers and setFilter
        // can update their text later.
        addFilterRow("类别：", categoryView, 0)
        monthView = createViewUtil.createSingleLineText(activity, ThemeColors.colorBlue, layoutHelper.scaleHeight(28f), TextUtils.TruncateAt.END)
        addFilterRow("月份：", monthView, 0)
        buttonRow = LinearLayout(activity)
        buttonRow.orientation = LinearLayout.HORIZONTAL
        buttonRow.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.applyLayoutParams(layoutHelper.getTypeLinear(), buttonRow, layoutHelper.getWrapContent(), layoutHelper.getWrapContent(), layoutHelper.getUndefinedValue(), layoutHelper.getHeightPx(30f), layoutHelper.getUndefinedValue(), layoutHelper.getHeightPx(60f))
        panelContainer.addView(buttonRow)
        cancelButton = createViewUtil.createSingleLineText(activity,  ThemeColors.colorSlateLight, layoutHelper.scaleHeight(34f), null)
        layoutHelper.applyDefaultLayoutParams(layoutHelper.getTypeLinear(), cancelButton, layoutHelper.getWidthPx(180f), layoutHelper.getHeightPx(68f), layoutHelper.getUndefinedValue(), layoutHelper.getUndefinedValue())
        val cancelStateList = CommonUtils.createPressedColorList( ThemeColors.colorSlateLight, ThemeColors.colorSlate)
        cancelButton.setTextColor(cancelStateList)
        // The cancel button gets a white background with a light stroke, in contrast to the filled
        // confirm button.
        cancelButton.background = CommonUtils.createPressedDrawableWithStroke(-0x1, 0xfff1f1f1.toInt(), layoutHelper.scaleWidth(8f),
                layoutHelper.getWidthPx(2f), 0xff868fbf.toInt(), 0xff868faa.toInt())
        cancelButton.text = mActivity.getString(string.cancel)
        cancelButton.gravity = Gravity.CENTER
        buttonRow.addView(cancelButton)
        confirmButton = createViewUtil.createSingleLineText(activity,  ThemeColors.colorSlateLight, layoutHelper.scaleHeight(34f), null)
        layoutHelper.applyDefaultLayoutParams(layoutHelper.getTypeLinear(), confirmButton, layoutHelper.getWidthPx(180f), layoutHelper.getHeightPx(68f), layoutHelper.getWidthPx(40f), layoutHelper.getUndefinedValue())
        val confirmStateList = CommonUtils.createPressedColorList(-0x1, ThemeColors.colorPressedText())
        confirmButton.setTextColor(confirmStateList)
        confirmButton.background = CommonUtils.createPressedDrawable(0xff868fbf.toInt(), 0xff868faa.toInt(), layoutHelper.scaleWidth(8f))
        confirmButton.setText(mActivity.getString(string.base_sure))
        confirmButton.gravity = Gravity.CENTER
        buttonRow.addView(confirmButton)
        // Called after every view field is assigned; calling it earlier would hand null views to
        // setOnClickListener.
        bindClickListeners()
        // Starts empty, so opening the category picker before setFilter looks up "" and gets index
        // -1.
        selectedType = ""
        // Enables cancelling by the back key and by a scrim tap.
        cancelable = true
    }
}
