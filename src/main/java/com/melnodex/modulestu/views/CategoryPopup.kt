/*
 * Shows a full-screen overlay on the activity's decor view with two horizontal lists of three
 * status strings each and two buttons: one calls the no-argument setSelectedPosition on both
 * lists, the other reports the choice and closes the overlay. The init block builds every view and
 * fills both lists once. show adds the overlay, takes over the window's Window.Callback and
 * preselects one-based positions; dismiss queues the overlay's removal and hands the callback
 * back. While shown, input goes to the view tree first, and only what it leaves unhandled reaches
 * the handlers here.
 */
package com.melnodex.modulestu.views

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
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
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.valtarex.ColorPalette
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.melnodex.modulestu.R
import com.melnodex.modulestu.adpters.StatusAdapter
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.utils.CommonUtils

/**
 * Students category popup view.
 */
@SuppressLint("ClickableViewAccessibility")
class CategoryPopup(mActivity: AppCompatActivity): KeyEvent.Callback, Window.Callback {
    /**
     * Window callback that was installed before show replaced it with this popup; dismiss restores
     * it. Null until the first show.
     */
    private var originalCallback: Window.Callback? = null

    /**
     * Used by dismiss as the replacement window callback when no callback was saved.
     */
    private val activity = mActivity
    private lateinit var window: Window
    private lateinit var decorView: ViewGroup
    private lateinit var maskView: RelativeLayout
    private lateinit var categoryContainer: BaseLinearLayout
    private lateinit var firstRecycler: RecyclerView
    private lateinit var firstAdapter: StatusAdapter
    private lateinit var secondRecycler: RecyclerView
    private lateinit var secondAdapter: StatusAdapter
    private lateinit var firstButton: AppCompatTextView
    private lateinit var secondButton: AppCompatTextView
    /**
     * Set in show and cleared only inside the runnable that dismiss posts, so it stays true until
     * the overlay is really removed.
     */
    private var showing = false
    /**
     * True from a dismiss call until its posted removal runs, so repeated dismiss calls queue only
     * one removal.
     */
    private var dismissing = false
    /**
     * Receives the one-based positions chosen with the second button. If it is null, the choice is
     * dropped but the popup still closes.
     */
    var listener: SelectionListener? = null

    interface SelectionListener {

        /**
         * Inform user choose status.
         */
        fun onSelected(firstPosition: Int, secondPosition: Int)

    }

    /**
     * Builds the whole view tree once, so show and dismiss only attach and detach the same
     * maskView.
     */
    init {
        window = mActivity.window
        decorView = window.decorView as ViewGroup
        val paramsUtil = ParamsUtil.getModePlain()
        // Only CENTER_IN_PARENT is put here, so applyRelativeSizeRules centres the container
        // inside the mask.
        val sizeRules = HashMap<Int, Int>()

        // Mask view
        maskView = RelativeLayout(mActivity)
        maskView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        maskView.setBackgroundColor(0xFFEBEDF2.toInt())
        // A clickable mask consumes touches so they don't fall through to the activity content
        // underneath. Its click listener dismisses the popup on taps outside the container.
        maskView.isClickable = true
        maskView.isFocusable = true

        // Background container
        categoryContainer = BaseLinearLayout(BaseConfig.mContext)
        // Each created view gets its hashCode as its id, so none keeps the default no-id value.
        categoryContainer.id = categoryContainer.hashCode()
        categoryContainer.isFocusable = true
        // Clickable so that taps inside the card are consumed here and never trigger the mask's
        // dismiss listener.
        categoryContainer.isClickable = true
        categoryContainer.orientation = LinearLayout.VERTICAL
        sizeRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        // Width is scaled from 590 and height wraps the content, so the card grows with its rows.
        paramsUtil.applyRelativeSizeRules(
                categoryContainer,
                paramsUtil.scaleWidthInt(590f),
                paramsUtil.wrapContent,
                sizeRules
        )
        val shapeDrawable = GradientDrawable()
        shapeDrawable.setColor(Color.WHITE)
        shapeDrawable.cornerRadius = paramsUtil.scaleWidth(12f)
        categoryContainer.background = shapeDrawable
        maskView.addView(categoryContainer)

        // First tab text
        val firstTabText = AppCompatTextView(BaseConfig.mContext)
        firstTabText.id = firstTabText.hashCode()
        firstTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
        firstTabText.setTextColor(ColorPalette.colorBlueGray)
        firstTabText.setSingleLine()
        firstTabText.maxLines = 1
        firstTabText.ellipsize = TextUtils.TruncateAt.END
        firstTabText.text = BaseConfig.mContext.getString(R.string.s_stu_category_tab1)
        paramsUtil.applyLayout(
                paramsUtil.modeLinear,
                firstTabText,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(40f),
                paramsUtil.scaleHeightInt(55f))
        categoryContainer.addView(firstTabText)

        // First categories
        firstRecycler = RecyclerView(BaseConfig.mContext)
        firstRecycler.id = firstRecycler.hashCode()
        paramsUtil.applyLayoutWithMargins(
                paramsUtil.modeLinear,
                firstRecycler,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(10f),
                paramsUtil.scaleHeightInt(25f),
                paramsUtil.scaleWidthInt(10f),
                paramsUtil.noMargin
        )
        categoryContainer.addView(firstRecycler)
        // Horizontal layout puts the three statuses of each list side by side in one row.
        val firstLayoutManager = LinearLayoutManager(BaseConfig.mContext, LinearLayoutManager.HORIZONTAL, false)
        firstRecycler.layoutManager = firstLayoutManager
        firstAdapter = StatusAdapter(BaseConfig.mContext)
        firstRecycler.adapter = firstAdapter

        // Second tab text
        val secondTabText = AppCompatTextView(BaseConfig.mContext)
        secondTabText.id = secondTabText.hashCode()
        secondTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
        secondTabText.setTextColor(ColorPalette.colorBlueGray)
        secondTabText.setSingleLine()
        secondTabText.maxLines = 1
        secondTabText.ellipsize = TextUtils.TruncateAt.END
        secondTabText.text = BaseConfig.mContext.getString(R.string.s_stu_category_tab2)
        paramsUtil.applyLayout(
                paramsUtil.modeLinear,
                secondTabText,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(40f),
                paramsUtil.scaleHeightInt(45f))
        categoryContainer.addView(secondTabText)

        // Second categories
        secondRecycler = RecyclerView(BaseConfig.mContext)
        secondRecycler.id = secondRecycler.hashCode()
        paramsUtil.applyLayoutWithMargins(
                paramsUtil.modeLinear,
                secondRecycler,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(10f),
                paramsUtil.scaleHeightInt(25f),
                paramsUtil.scaleWidthInt(10f),
                paramsUtil.noMargin
        )
        categoryContainer.addView(secondRecycler)
        val secondLayoutManager =
                LinearLayoutManager(BaseConfig.mContext, LinearLayoutManager.HORIZONTAL, false)
        secondRecycler.layoutManager = secondLayoutManager
        secondAdapter = StatusAdapter(BaseConfig.mContext)
        secondRecycler.adapter = secondAdapter

        // Divider
        val divider = View(BaseConfig.mContext)
        divider.id = divider.hashCode()
        divider.setBackgroundColor(0xFFF1F1F1.toInt())
        paramsUtil.applyLayoutWithMargins(
                paramsUtil.modeLinear,
                divider,
                paramsUtil.matchParent,
                paramsUtil.scaleHeightInt(1f),
                paramsUtil.scaleWidthInt(30f),
                paramsUtil.scaleHeightInt(37f),
                paramsUtil.scaleWidthInt(30f),
                paramsUtil.noMargin
        )
        categoryContainer.addView(divider)

        // Button container
        val buttonContainer = BaseLinearLayout(BaseConfig.mContext)
        buttonContainer.id = buttonContainer.hashCode()
        buttonContainer.orientation = LinearLayout.HORIZONTAL
        buttonContainer.gravity = Gravity.CENTER
        paramsUtil.applyLayoutWithMargins(
                paramsUtil.modeLinear,
                buttonContainer,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.scaleHeightInt(60f),
                paramsUtil.noMargin,
                paramsUtil.scaleHeightInt(60f)
        )
        categoryContainer.addView(buttonContainer)

        // Button configs
        val buttonWidth = paramsUtil.scaleWidthInt(180f)
        val buttonHeight = paramsUtil.scaleWidthInt(68f)
        val buttonTextSize = paramsUtil.scaleWidth(34f)

        // First button
        firstButton = AppCompatTextView(BaseConfig.mContext)
        firstButton.id = firstButton.hashCode()
        paramsUtil.applyLayout(
                paramsUtil.modeLinear,
                firstButton,
                buttonWidth,
                buttonHeight,
                paramsUtil.noMargin,
                paramsUtil.noMargin
        )
        firstButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)
        firstButton.setTextColor(
                CommonUtils.createPressedColorStateList(ColorPalette.colorCyan, ColorPalette.colorGrayBlue)
        )
        firstButton.gravity = Gravity.CENTER
        firstButton.setSingleLine()
        firstButton.maxLines = 1
        firstButton.ellipsize = TextUtils.TruncateAt.END
        firstButton.text = BaseConfig.mContext.getString(R.string.s_stu_category_btn1)
        firstButton.background = CommonUtils.createPressedBackgroundWithStroke(
                Color.WHITE,
                ColorPalette.colorAlphaBlack,
                paramsUtil.scaleWidth(8f),
                paramsUtil.scaleWidthInt(2f),
                ColorPalette.colorCyan,
                ColorPalette.colorGrayBlue
        )
        buttonContainer.addView(firstButton)

        // Second button
        secondButton = AppCompatTextView(BaseConfig.mContext)
        secondButton.id = secondButton.hashCode()
        paramsUtil.applyLayout(
                paramsUtil.modeLinear,
                secondButton,
                buttonWidth,
                buttonHeight,
                paramsUtil.scaleWidthInt(40f),
                paramsUtil.noMargin
        )
        secondButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)
        secondButton.setTextColor(
                CommonUtils.createPressedColorStateList(Color.WHITE, ColorPalette.colorAlphaBlack)
        )
        secondButton.gravity = Gravity.CENTER
        secondButton.setSingleLine()
        secondButton.maxLines = 1
        secondButton.ellipsize = TextUtils.TruncateAt.END
        secondButton.text = BaseConfig.mContext.getString(R.string.s_stu_category_btn2)
        secondButton.background = CommonUtils.createPressedBackground(
                ColorPalette.colorCyan,
                ColorPalette.colorGrayBlue,
                paramsUtil.scaleHeight(8f)
        )
        buttonContainer.addView(secondButton)

        // value of first tab
        val firstData = mutableListOf<String>()
        val data1 = BaseConfig.mContext.getString(R.string.s_stu_category_wj)
        firstData.add(data1)
        val data2 = BaseConfig.mContext.getString(R.string.s_stu_category_yj)
        firstData.add(data2)
        val data3 = BaseConfig.mContext.getString(R.string.s_stu_category_yt)
        firstData.add(data3)
        firstAdapter.setStatuses(firstData)

        // value of second tab
        val secondData = mutableListOf<String>()
        val data4 = BaseConfig.mContext.getString(R.string.s_stu_category_nc)
        secondData.add(data4)
        val data5 = BaseConfig.mContext.getString(R.string.s_stu_category_hc)
        secondData.add(data5)
        val data6 = BaseConfig.mContext.getString(R.string.s_stu_category_oc)
        secondData.add(data6)
        secondAdapter.setStatuses(secondData)

        // Must run after every lateinit view and adapter above is assigned, because setupListeners
        // reads them.
        setupListeners()
    }

    private fun setupListeners() {

        // Clicked outside Category container
        maskView.setOnClickListener {
            dismiss()
        }

        // Selected listener for first list
        firstAdapter.listener = (object : StatusAdapter.OnItemClickListener {

            // Tapping the item that is already selected calls the no-argument setSelectedPosition.
            // Tapping any other item selects that one. Taps too close together are ignored.
            override fun onItemClick(position: Int) {
                if (CommonUtils.isClickTooFrequent(500)) {
                    return
                }
                if (firstAdapter.getSelectedPosition() == position) {
                    firstAdapter.setSelectedPosition()
                } else {
                    firstAdapter.setSelectedPosition(position)
                }
            }

        })

        // Selected listener for second list
        secondAdapter.listener = (object : StatusAdapter.OnItemClickListener {

            override fun onItemClick(position: Int) {
                if (CommonUtils.isClickTooFrequent(500)) {
                    return
                }
                if (secondAdapter.getSelectedPosition() == position) {
                    secondAdapter.setSelectedPosition()
                } else {
                    secondAdapter.setSelectedPosition(position)
                }
            }

        })

        // Calls the no-argument setSelectedPosition on both adapters, the same call used when a
        // selected item is tapped again. It doesn't close the popup or notify the listener.
        firstButton.setOnClickListener {
            if (CommonUtils.isClickTooFrequent(500)) {
                return@setOnClickListener
            }
            firstAdapter.setSelectedPosition()
            secondAdapter.setSelectedPosition()
        }

        // Always dismisses, even when the click is throttled
        secondButton.setOnClickListener {
            if (!CommonUtils.isClickTooFrequent(500)) {
                // Converts zero-based adapter positions back to one-based values. For example, a
                // selected position of 0 in the first list and 2 in the second reaches the
                // listener as (1, 3).
                val firstSelection = firstAdapter.getSelectedPosition() + 1
                val secondSelection = secondAdapter.getSelectedPosition() + 1
                listener?.onSelected(firstSelection, secondSelection)
            }
            dismiss()
        }

    }

    /**
     * Show students category view with default selected values.
     */
    fun show(firstSelection: Int, secondSelection: Int) {
        // Also covers the gap after dismiss, while the removal is still queued and maskView still
        // has a parent. A show call made in that gap does nothing.
        if (isShowing()) {
            return
        }
        showing = true
        // Added last in the decor view, so the mask covers the whole window above the activity
        // content.
        decorView.addView(maskView)
        maskView.requestFocus()
        // The current callback must be saved before this popup replaces it. Otherwise dismiss
        // would restore the popup as its own callback.
        originalCallback = window.callback
        window.callback = this
        // Callers pass one-based values. For example, show(2, 1) selects the second status in the
        // first list and the first status in the second list.
        firstAdapter.setSelectedPosition(firstSelection - 1)
        secondAdapter.setSelectedPosition(secondSelection - 1)
    }

    private fun isShowing(): Boolean {
        // Checks both the attached mask and the flag, because either one alone can be stale while
        // a removal is queued.
        return maskView.parent != null || showing
    }

    /**
     * The window callback is restored at once, but the view is removed only on the next pass of
     * the decor view's message queue.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        // Removal is posted rather than done at once, likely because dismiss can run inside the
        // mask's own click or touch dispatch.
        decorView.post {
            decorView.removeView(maskView)
            showing = false
            dismissing = false
        }
        dismissing = true
        // Falls back to the activity, which is itself a Window.Callback, when no earlier callback
        // was saved.
        window.callback = originalCallback ?: activity
    }

    private fun handleBack() {
        dismiss()
    }

    /**
     * Reached only when the view tree didn't consume a touch. Any such touch closes the popup and
     * is reported as handled.
     */
    private fun handleTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * The shortcut, trackball and generic-motion fallbacks report not handled once the view tree
     * has declined the event.
     */
    private fun handleShortcut(): Boolean {
        return false
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    private fun handleMotion(): Boolean {
        return false
    }

    /**
     * startTracking on key down is required for isTracking to be true on the matching key up, so
     * only a full press and release closes the popup.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                event!!.startTracking()
                true
            }
            else -> false
        }
    }

    /**
     * A back or escape release whose press was tracked and not cancelled dismisses the popup. Any
     * other release is left unhandled.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                if (event!!.isTracking && !event.isCanceled) {
                    handleBack()
                    return true
                } else {
                    false
                }
            }
            else -> false
        }
    }

    /**
     * This and the following Window.Callback members do nothing or return false or null. They
     * never forward to originalCallback, so while the popup is shown the activity's own versions
     * of these calls are not reached.
     */
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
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

    override fun onPanelClosed(featureId: Int, menu: Menu) {

    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, v: View, menu: Menu): Boolean {
        return false
    }

    override fun onActionModeStarted(mode: ActionMode) {

    }

    override fun onActionModeFinished(mode: ActionMode) {

    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    /**
     * The view tree gets the key first. Only if it declines does KeyEvent.dispatch route the event
     * to onKeyDown or onKeyUp here, using the decor view's dispatcher state for tracking.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(keyEvent)) {
            return true
        }
        return handleShortcut()
    }

    /**
     * The view tree gets the touch first. Because the mask is full-screen and clickable, most
     * touches end there.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(motionEvent)) {
            return true
        }
        return handleTouch()
    }

    override fun dispatchTrackballEvent(motionEvent: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(motionEvent)) {
            return true
        }
        return handleTrackball()
    }

    override fun dispatchGenericMotionEvent(motionEvent: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(motionEvent)) {
            return true
        }
        return handleMotion()
    }

    /**
     * Fills in the class name, package name and full-screen flag, the flag being true only when
     * both window dimensions are MATCH_PARENT. It returns false, so the event is not reported as
     * fully populated.
     */
    override fun dispatchPopulateAccessibilityEvent(accessibilityEvent: AccessibilityEvent): Boolean {
        accessibilityEvent.className = javaClass.name
        accessibilityEvent.packageName = BaseConfig.mContext.packageName
        val attr = window.attributes
        accessibilityEvent.isFullScreen =
                attr.width == ViewGroup.LayoutParams.MATCH_PARENT &&
                        attr.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

}
