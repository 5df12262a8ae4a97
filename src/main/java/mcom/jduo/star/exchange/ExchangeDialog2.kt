/*
 * Shows a full-screen overlay inside the activity's own decor view, where the user picks one goods
 * entry from a wheel picker and confirms it. The constructor builds the whole view tree once and
 * wires the listeners. setItems fills the picker, show attaches the overlay and takes over the
 * window callback, and dismiss detaches it and hands the callback back. While the overlay is
 * shown, this object receives the window's key, touch and other events. It passes each event to
 * the views first, and it closes the overlay on the back keys or on touches that no view consumes.
 * The wheel listener keeps the last settled index and entry, and the confirm button reports them
 * to the OnConfirmListener.
 */
package mcom.jduo.star.exchange

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils

import mcom.jduo.R
import mcom.jduo.star.bean.StarGoodsBean
import mcom.jduo.star.picker.PickerDecoration
import mcom.jduo.star.picker.StarGoodsPicker

@SuppressLint("ClickableViewAccessibility")
class ExchangeDialog2(private val activity: Activity) : KeyEvent.Callback,
    Window.Callback {
    /**
     * Holds the callback the window had before show replaced it. dismiss restores it, and falls
     * back to the activity when it is null.
     */
    private var originalCallback: Window.Callback? = null

    private val helper = ParamsUtil.getLazyInstance()

    interface OnConfirmListener {
        fun onConfirm(pos: Int, data: StarGoodsBean.DataBean?, dialog: ExchangeDialog2)
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * The last settled picker position and its entry, which are reported on confirm. They stay 0
     * and null until the wheel listener reports a stopped scroll with data.
     */
    private var selectedIndex = 0
    private var selectedBean: StarGoodsBean.DataBean? = null
    private var confirmListener: OnConfirmListener? = null
    private var dismissListener: OnDismissListener? = null
    /**
     * Chooses between the scale animations and an immediate removal in show and dismiss.
     */
    private var animated = false
    /**
     * showing is set as soon as show runs and is cleared only by the posted removal, so it also
     * covers the exit animation. dismissing stops a second dismiss from starting another removal
     * until that removal has run.
     */
    private var showing = false
    private var dismissing = false

    private val window: Window
    private val decorView: ViewGroup
    private val rootLayout: RelativeLayout
    private val panelLayout: LinearLayout
    private val picker: StarGoodsPicker
    private val buttonRow: LinearLayout
    private val confirmButton: AppCompatTextView
    /**
     * Set only at the end of init. The outside-tap and back-key handlers do nothing until it is
     * true.
     */
    private var ready = false

    init {
        val factory = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()

        window = activity.window
        decorView = activity.window.decorView as ViewGroup
        // Covers the whole decor view. Because it is clickable, it consumes taps outside the
        // panel, so they reach its own click listener instead of the activity views underneath.
        rootLayout = RelativeLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            setBackgroundColor(-286528014)
            isClickable = true
            isFocusable = true
        }

        // Clickable so that taps inside the panel are consumed here and are not handled by
        // rootLayout, whose click would close the overlay.
        panelLayout = LinearLayout(activity).apply {
            id = hashCode()
            isFocusable = true
            isClickable = true
        }

        // The panel is centred on screen.
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE

        helper.setRelativeRules(
            panelLayout,
            helper.getWidthPx(590.0f),
            helper.getWrapContent(),
            helper.getUndefinedValue(),
            helper.getUndefinedValue(),
            helper.getUndefinedValue(),
            helper.getUndefinedValue(),
            rules
        )

        panelLayout.orientation = LinearLayout.VERTICAL
        panelLayout.gravity = Gravity.CENTER
        panelLayout.background = GradientDrawable().apply {
            setColor(-1)
            cornerRadius = helper.scaleWidth(12.0f)
        }

        rootLayout.addView(panelLayout)

        val title = factory.createSingleLineText(
            activity,
            ThemeColors.getColorBlue(),
            helper.scaleWidth(34.0f),
            TextUtils.TruncateAt.END
        )

        helper.applyDefaultLayoutParams(
            helper.getTypeLinear(),
            title,
            helper.getMatchParent(),
            helper.getWrapContent(),
            helper.getUndefinedValue(),
            helper.getHeightPx(60.0f)
        )

        // Both paddings and the font padding are cleared so the text sits centred in the fixed
        // 60-high row set above, with no extra space.
        title.setPadding(0, 0, 0, 0)
        title.setPaddingRelative(0, 0, 0, 0)
        title.includeFontPadding = false
        title.text = "选择兑换品"
        title.gravity = Gravity.CENTER
        panelLayout.addView(title)

        val pickerWidth = helper.getWidthPx(530.0f)
        val pickerHeight = helper.getHeightPx(240.0f)
        val pickerContainer = LinearLayout(activity)
        pickerContainer.orientation = LinearLayout.HORIZONTAL

        helper.applyLayoutParamsWithMargins(
            helper.getTypeLinear(),
            pickerContainer,
            helper.getMatchParent(),
            helper.getWrapContent(),
            helper.getWidthPx(30.0f),
            helper.getHeightPx(40.0f),
            helper.getWidthPx(30.0f),
            helper.getHeightPx(40.0f)
        )

        panelLayout.addView(pickerContainer)

        // Two divider lines framing the selected row of the picker
        val decoration = PickerDecoration { _, c, _, paint ->
            if (paint != null) {
                paint.color = -921103
                paint.strokeWidth = helper.scaleHeight(1.0f)

                // With the picker 240 high, lines at 80 and 160 cut it into thirds, so the band
                // between them is the middle row. Both lines span the picker's full 530 width.
                val right = helper.scaleWidth(530.0f)
                val top = helper.scaleHeight(80.0f)
                c?.drawLine(0.0f, top, right, top, paint)

                val bottom = helper.scaleHeight(160.0f)
                c?.drawLine(0.0f, bottom, right, bottom, paint)
            }
        }

        picker = StarGoodsPicker(activity)

        helper.applyDefaultLayoutParams(
            helper.getTypeLinear(),
            picker,
            pickerWidth,
            pickerHeight,
            helper.getUndefinedValue(),
            helper.getUndefinedValue()
        )

        pickerContainer.addView(picker)
        picker.setDecorationSize(pickerHeight.toFloat())
        picker.setDecoration(decoration)

        buttonRow = LinearLayout(activity)
        buttonRow.orientation = LinearLayout.HORIZONTAL
        buttonRow.gravity = Gravity.CENTER

        helper.applyLayoutParamsWithMargins(
            helper.getTypeLinear(),
            buttonRow,
            helper.getMatchParent(),
            helper.getWrapContent(),
            helper.getUndefinedValue(),
            helper.getUndefinedValue(),
            helper.getUndefinedValue(),
            helper.getWidthPx(60.0f)
        )

        panelLayout.addView(buttonRow)

        confirmButton = factory.createSingleLineText(
            activity,
            ThemeColors.getColorSlateLight(),
            helper.scaleWidth(34.0f),
            null
        )

        helper.applyDefaultLayoutParams(
            helper.getTypeLinear(),
            confirmButton,
            helper.getHeightPx(300.0f),
            helper.getWidthPx(68.0f),
            helper.getUndefinedValue(),
            helper.getUndefinedValue()
        )

        confirmButton.setTextColor(
            CommonUtils.createPressedColorList(-1, ThemeColors.getColorMask())
        )

        confirmButton.background = CommonUtils.createPressedDrawable(
            -7958593,
            -7958614,
            helper.scaleWidth(8.0f)
        )

        confirmButton.text = activity.getString(R.string.base_sure)
        confirmButton.gravity = Gravity.CENTER
        buttonRow.addView(confirmButton)

        bindListeners()
        ready = true
    }

    /**
     * Grows the panel from zero to full size on both axes together, over 230 ms. Only show calls
     * it, and only when animated is set.
     */
    private fun playEnterAnimation() {
        val set = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(panelLayout, "scaleY", 0.0f, 1.0f)
        val scaleX = ObjectAnimator.ofFloat(panelLayout, "scaleX", 0.0f, 1.0f)
        set.setDuration(230L)
        set.interpolator = LinearInterpolator()
        set.play(scaleX).with(scaleY)
        set.start()
    }

    /**
     * Shrinks the panel back over 230 ms. When the animation ends, it posts the removal of the
     * overlay and the reset of both flags, so show can attach it again only after that removal has
     * run.
     */
    private fun playExitAnimation() {
        val set = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(panelLayout, "scaleY", 1.0f, 0.0f)
        val scaleX = ObjectAnimator.ofFloat(panelLayout, "scaleX", 1.0f, 0.0f)
        set.setDuration(230L)
        set.interpolator = LinearInterpolator()
        set.play(scaleX).with(scaleY)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post {
                    decorView.removeView(rootLayout)
                    showing = false
                    dismissing = false
                }
            }
        })
        set.start()
    }

    /**
     * Starts the removal only once per show: the dismissing flag makes later calls return at once
     * until the posted removal clears it. The window callback is restored right away, before the
     * view is actually removed. dismissListener is not notified here; callers that want that call
     * it themselves.
     */
    private fun dismiss() {
        if (dismissing) return
        if (animated) {
            playExitAnimation()
        } else {
            // Performs the same removal as the end of the exit animation, without the animation.
            decorView.post {
                decorView.removeView(rootLayout)
                showing = false
                dismissing = false
            }
        }
        dismissing = true
        picker.releaseSound()
        // Hand window events back to the activity
        window.callback = originalCallback ?: activity
    }

    private fun bindListeners() {
        // A tap outside the panel closes the overlay and notifies dismissListener.
        rootLayout.setOnClickListener {
            if (ready) {
                dismiss()
                dismissListener?.onDismiss()
            }
        }

        // Ignores reports made while isScrolling is true or with null data, so only a settled
        // position with an entry changes what confirm sends.
        picker.setOnWheelScrollListener { position, isScrolling, itemIndex, data ->
            if (!isScrolling && data != null) {
                selectedIndex = itemIndex
                selectedBean = data
            }
        }

        // Ignores clicks for which CommonUtils.isFastClickA(500) returns true. The listener is
        // called before dismiss and receives this dialog. dismissListener is not called on this
        // path.
        confirmButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                confirmListener?.onConfirm(selectedIndex, selectedBean, this)
                dismiss()
            }
        }
    }

    /**
     * True while the overlay is in the decor view or still marked showing, which includes the exit
     * animation and the posted removal. show uses it to refuse a second attach.
     */
    private fun isAttached(): Boolean {
        return (rootLayout.parent != null) || showing
    }

    private fun onBackKey() {
        if (ready) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    /**
     * Reached when no view consumed a touch. It closes the overlay and consumes the event, without
     * calling dismissListener.
     */
    private fun onTouchOutside(): Boolean {
        dismiss()
        return true
    }

    /**
     * Does nothing while isAttached is true. The current window callback is saved before this
     * object replaces it, so that dismiss can restore it.
     */
    fun show() {
        if (isAttached()) return
        showing = true
        decorView.addView(rootLayout)
        if (animated) playEnterAnimation()
        rootLayout.requestFocus()
        // Intercept window events so the back key closes this overlay
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Changes the passed list: when its first entry has a non-empty starGoodsId, a placeholder
     * with an empty id and zero money is inserted at index 0, which shifts every later index by
     * one. An empty list makes items[0] throw. Example: three goods with ids give four rows, and a
     * selected bean equal to the second good lands on index 2. A null selection, or one not in the
     * list, selects row 0.
     */
    fun setItems(items: MutableList<StarGoodsBean.DataBean>, selected: StarGoodsBean.DataBean?): ExchangeDialog2 {
        // Prepend a "none" entry unless the list already starts with one
        if (items[0].starGoodsId.orEmpty().isNotEmpty()) {
            val placeholder = StarGoodsBean.DataBean().apply {
                starGoodsName = "不选择"
                starGoodsMoney = 0
                starGoodsId = ""
            }
            items.add(0, placeholder)
        }

        picker.setData(items)
        val index = if (selected != null && items.contains(selected)) items.indexOf(selected) else 0
        picker.selectItem(index)
        return this
    }

    fun setConfirmListener(listener: OnConfirmListener): ExchangeDialog2 {
        confirmListener = listener
        return this
    }

    fun setDismissListener(listener: OnDismissListener?): ExchangeDialog2 {
        dismissListener = listener
        return this
    }

    /**
     * These Window.Callback methods are empty, or they decline menus, panels, search and action
     * modes by returning false or null.
     */
    override fun onContentChanged() {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onAttachedToWindow() {}

    override fun onDetachedFromWindow() {}

    override fun onPanelClosed(featureId: Int, menu: android.view.Menu) {}

    override fun onMenuItemSelected(featureId: Int, item: android.view.MenuItem): Boolean = false

    override fun onMenuOpened(featureId: Int, menu: android.view.Menu): Boolean = false

    override fun onPreparePanel(featureId: Int, view: android.view.View?, menu: android.view.Menu): Boolean = false

    override fun onCreatePanelMenu(featureId: Int, menu: android.view.Menu): Boolean = false

    override fun onCreatePanelView(featureId: Int): android.view.View? = null

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {}

    override fun onSearchRequested(): Boolean = false

    override fun onSearchRequested(event: android.view.SearchEvent): Boolean = false

    override fun onWindowStartingActionMode(callback: android.view.ActionMode.Callback): android.view.ActionMode? = null

    override fun onWindowStartingActionMode(callback: android.view.ActionMode.Callback, type: Int): android.view.ActionMode? = null

    override fun onActionModeStarted(mode: android.view.ActionMode) {}

    override fun onActionModeFinished(mode: android.view.ActionMode) {}

    /**
     * Views in the window get the key first. If none handles it, KeyEvent.dispatch sends it to
     * onKeyDown or onKeyUp here, using the decor view's dispatcher state so that tracking started
     * on key down carries over to key up.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return window.superDispatchKeyEvent(event) || event.dispatch(this, decorView.keyDispatcherState, this)
    }

    private fun consumeGenericMotion(): Boolean = false

    private fun consumeTrackball(): Boolean = false

    private fun consumeShortcut(): Boolean = false

    /**
     * This dispatcher and the two below pass the event to the window's views and report an event
     * the views did not handle as not consumed.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        return window.superDispatchGenericMotionEvent(event) || consumeGenericMotion()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return window.superDispatchTrackballEvent(event) || consumeTrackball()
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return window.superDispatchKeyShortcutEvent(event) || consumeShortcut()
    }

    /**
     * Fills the accessibility event with this class name, the activity's package name and whether
     * both window attribute dimensions are -1, then returns false.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = ExchangeDialog2::class.java.name
        event.packageName = activity.packageName
        val params = window.attributes
        val fullScreen = params.width == -1 && params.height == -1
        event.isFullScreen = fullScreen
        return false
    }

    /**
     * A touch that no view consumes closes the overlay through onTouchOutside.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return window.superDispatchTouchEvent(event) || onTouchOutside()
    }

    /**
     * Key codes 4 and 111 start tracking on key down, so onKeyUp can tell a completed press from a
     * cancelled one. The event must be non-null here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            4, 111 -> {
                event!!.startTracking()
                true
            }
            else -> false
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean = false

    /**
     * The overlay closes only on the up event of a tracked, uncancelled press of key 4 or 111, and
     * that path also calls dismissListener.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            4, 111 -> {
                if (event!!.isTracking && !event.isCanceled) {
                    onBackKey()
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean = false
}
