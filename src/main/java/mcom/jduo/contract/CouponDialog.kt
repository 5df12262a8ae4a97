/*
 * Shows a status picker as an overlay view inside the activity's own window rather than as a
 * separate dialog window. The constructor builds the whole view tree once: a full-window overlay,
 * a centered panel with three choice rows and a cancel/confirm button row. Callers may chain
 * setSelectListener and showTab, then call show. show attaches the overlay to the decor view and
 * makes this object the window callback, so key, touch and other window events pass through it
 * first. dismiss schedules the overlay's removal and hands the callback back to the activity, and
 * the status code held in selectedType is reported only when confirm is tapped.
 */
package mcom.jduo.contract

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R

/**
 * 优惠券状态选择弹窗
 */
@SuppressLint("ClickableViewAccessibility")
class CouponDialog(mActivity: Activity) : KeyEvent.Callback, Window.Callback {
    private var originalCallback: Window.Callback? = null
    /**
     * Called after a dismiss caused by tapping the overlay outside the panel or by a back/escape
     * key-up, and only while cancelable is true. The cancel and confirm buttons never call it.
     */
    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Receives the current selectedType code when the confirm button is tapped, just before the
     * overlay is dismissed.
     */
    interface StatusSelectListener {
        fun onStatusSelected(status: Int)
    }

    private val activity: Activity = mActivity
    /**
     * Starts false. When true, show and dismiss scale the panel in and out instead of attaching
     * and removing it instantly.
     */
    private var animated = false
    /**
     * Set in show before the overlay is attached and cleared only in the posted removal, so
     * isShowing stays true through the whole dismiss.
     */
    private var showing = false
    /**
     * Blocks a second dismiss while a removal is already scheduled or animating. It is reset in
     * the same posted block that removes the overlay.
     */
    private var dismissing = false
    private val paramsUtil = ParamsUtil.getLazyInstance()
    private lateinit var window: Window
    private lateinit var decorView: ViewGroup
    private lateinit var overlay: RelativeLayout
    private lateinit var panel: LinearLayout
    private lateinit var expiredTab: LinearLayout
    private lateinit var expiredIcon: AppCompatImageView
    private lateinit var pendingTab: LinearLayout
    private lateinit var pendingIcon: AppCompatImageView
    private lateinit var failedTab: LinearLayout
    private lateinit var failedIcon: AppCompatImageView
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var sureButton: AppCompatTextView
    // 6 = expired, 3 = pending review, 2 = not passed
    private var selectedType = 0
    /**
     * Gates the overlay tap and the back/escape dismiss. Button taps dismiss whatever its value.
     */
    private var cancelable = false

    private var dismissListener: DismissListener? = null
    private var selectListener: StatusSelectListener? = null


    /**
     * Builds the full view tree, then sets the initial state. All three rows stay visible until
     * showTab hides some of them.
     */
    init {
        val createViewUtil = CreateViewUtil.getInstance()
        window = activity.window
        // The decor view is cast to ViewGroup so the overlay can be added to it and removed from
        // it directly.
        decorView = window.decorView as ViewGroup

        overlay = RelativeLayout(activity)
        // The overlay covers the whole decor view.
        overlay.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        overlay.setBackgroundColor(-0x1114120e)
        // A clickable overlay consumes touches that miss the panel, which runs its click listener.
        // Focusable lets show move focus onto it.
        overlay.isClickable = true
        overlay.isFocusable = true

        panel = LinearLayout(activity)
        panel.id = panel.hashCode()
        // Because the panel is clickable, taps inside it stop there and never reach the overlay's
        // dismiss listener.
        panel.isFocusable = true
        panel.isClickable = true
        // 590 design px wide, wrapping its height, and centered through the CENTER_IN_PARENT rule.
        paramsUtil.setRelativeRules(
            panel,
            paramsUtil.getWidthPx(590f), paramsUtil.wrapContent,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue,
            HashMap<Int, Int>().apply { put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE) })
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER
        overlay.addView(panel)

        // Gives the panel a solid background whose corner radius is 12 units scaled by paramsUtil.
        panel.background = GradientDrawable().also {
            it.setColor(-0x1)
            it.cornerRadius = paramsUtil.scaleWidth(12f)
        }

        // Each choice row is a horizontal, centered pair of an icon and a label. The whole row
        // takes the click.
        expiredTab = LinearLayout(activity)
        expiredTab.orientation = LinearLayout.HORIZONTAL
        expiredTab.gravity = Gravity.CENTER
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, expiredTab,
            paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.undefinedValue, paramsUtil.getHeightPx(60f)
        )
        panel.addView(expiredTab)

        expiredIcon = AppCompatImageView(activity)
        // All three icons use the same two-drawable selector. The current choice is shown only
        // through each icon's isSelected flag.
        expiredIcon.setImageDrawable(
            createViewUtil.createSelectorDrawable(
                activity,
                R.drawable.quan_weixuan, R.drawable.quan_yixuan_dian
            )
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, expiredIcon,
            paramsUtil.getWidthPx(40f), paramsUtil.getWidthPx(40f),
            paramsUtil.undefinedValue, paramsUtil.undefinedValue
        )
        expiredTab.addView(expiredIcon)

        val expiredText = createViewUtil.createSingleLineText(
            activity, -0xafafb0,
            paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        expiredText.text = "已过期"
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, expiredText,
            paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.getWidthPx(26f), paramsUtil.undefinedValue
        )
        expiredTab.addView(expiredText)

        pendingTab = LinearLayout(activity)
        pendingTab.orientation = LinearLayout.HORIZONTAL
        pendingTab.gravity = Gravity.CENTER
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, pendingTab,
            paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.undefinedValue, paramsUtil.getHeightPx(60f)
        )
        panel.addView(pendingTab)

        pendingIcon = AppCompatImageView(activity)
        pendingIcon.setImageDrawable(
            createViewUtil.createSelectorDrawable(
                activity,
                R.drawable.quan_weixuan, R.drawable.quan_yixuan_dian
            )
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, pendingIcon,
            paramsUtil.getWidthPx(40f), paramsUtil.getWidthPx(40f),
            paramsUtil.undefinedValue, paramsUtil.undefinedValue
        )
        pendingTab.addView(pendingIcon)

        val pendingText = createViewUtil.createSingleLineText(
            activity, -0xafafb0,
            paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        pendingText.text = "待审核"
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, pendingText,
            paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.getWidthPx(26f), paramsUtil.undefinedValue
        )
        pendingTab.addView(pendingText)

        failedTab = LinearLayout(activity)
        failedTab.orientation = LinearLayout.HORIZONTAL
        failedTab.gravity = Gravity.CENTER
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, failedTab,
            paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.undefinedValue, paramsUtil.getHeightPx(44f)
        )
        panel.addView(failedTab)

        failedIcon = AppCompatImageView(activity)
        failedIcon.setImageDrawable(
            createViewUtil.createSelectorDrawable(
                activity,
                R.drawable.quan_weixuan, R.drawable.quan_yixuan_dian
            )
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, failedIcon,
            paramsUtil.getWidthPx(40f), paramsUtil.getWidthPx(40f),
            paramsUtil.undefinedValue, paramsUtil.undefinedValue
        )
        failedTab.addView(failedIcon)

        val failedText = createViewUtil.createSingleLineText(
            activity, -0xafafb0,
            paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        failedText.text = "未通过"
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, failedText,
            paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.getWidthPx(26f), paramsUtil.undefinedValue
        )
        failedTab.addView(failedText)

        // Button row below the choices, with cancel on the left and confirm on the right.
        val buttonRow = LinearLayout(activity)
        buttonRow.orientation = LinearLayout.HORIZONTAL
        buttonRow.gravity = Gravity.CENTER
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, buttonRow,
            paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.undefinedValue, paramsUtil.getHeightPx(60f),
            paramsUtil.undefinedValue, paramsUtil.getHeightPx(60f)
        )
        panel.addView(buttonRow)

        cancelButton = createViewUtil.createSingleLineText(
            activity, -0x799041,
            paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, cancelButton,
            paramsUtil.getWidthPx(180f), paramsUtil.getHeightPx(68f),
            paramsUtil.undefinedValue, paramsUtil.undefinedValue
        )
        cancelButton.gravity = Gravity.CENTER
        cancelButton.text = activity.getString(R.string.cancel)
        // Cancel is drawn with a stroke, while confirm gets a filled pressed-state background.
        cancelButton.background = CommonUtils.createPressedDrawableWithStroke(
            -0x1, -0x1, 8f.let { paramsUtil.scaleWidth(it) },
            paramsUtil.getWidthPx(2f), -0x799041, -0x799041
        )
        buttonRow.addView(cancelButton)

        sureButton = createViewUtil.createSingleLineText(
            activity, -0x1,
            paramsUtil.scaleHeight(34f), null
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, sureButton,
            paramsUtil.getWidthPx(180f), paramsUtil.getHeightPx(68f),
            paramsUtil.getWidthPx(40f), paramsUtil.undefinedValue
        )
        sureButton.background = CommonUtils.createPressedDrawable(
            -0x799041, -0x799056, paramsUtil.scaleWidth(8f)
        )
        sureButton.text = activity.getString(R.string.base_sure)
        sureButton.gravity = Gravity.CENTER
        buttonRow.addView(sureButton)

        // The pending row starts selected, which matches selectedType 3 set below.
        pendingIcon.isSelected = true
        failedIcon.isSelected = false

        // This must run after every lateinit view above is assigned. Touching any of them earlier
        // throws UninitializedPropertyAccessException.
        bindClickListeners()

        selectedType = 3
        cancelable = true
    }

    fun setSelectListener(listener: StatusSelectListener): CouponDialog {
        selectListener = listener
        return this
    }

    /**
     * Switches between two modes and resets any earlier choice. true leaves only the expired row
     * visible with code 6. false hides it, shows pending and failed, and preselects pending with
     * code 3. Call it before show so the first frame is right.
     */
    fun showTab(isExpired: Boolean): CouponDialog {
        if (isExpired) {
            expiredTab.visibility = View.VISIBLE
            pendingTab.visibility = View.GONE
            failedTab.visibility = View.GONE
            expiredIcon.isSelected = true
            pendingIcon.isSelected = false
            failedIcon.isSelected = false
            selectedType = 6
        } else {
            expiredTab.visibility = View.GONE
            pendingTab.visibility = View.VISIBLE
            failedTab.visibility = View.VISIBLE
            expiredIcon.isSelected = false
            pendingIcon.isSelected = true
            failedIcon.isSelected = false
            selectedType = 3
        }
        return this
    }

    /**
     * Reached only for touches that no view in the window consumed. It dismisses whatever
     * cancelable is, calls no listener, and reports the touch as handled.
     */
    private fun consumeTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * Grows the panel from 0 to full size on both axes together over 230 ms at constant speed.
     */
    private fun playShowAnimation() {
        val animatorSet = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(panel, "scaleY", 0f, 1f)
        val scaleX = ObjectAnimator.ofFloat(panel, "scaleX", 0f, 1f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.start()
    }

    /**
     * Reverse of the show animation. The overlay is detached only when the shrink ends.
     */
    private fun playDismissAnimation() {
        val animatorSet = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(panel, "scaleY", 1f, 0f)
        val scaleX = ObjectAnimator.ofFloat(panel, "scaleX", 1f, 0f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Posting moves the removal and flag reset out of the current callback and onto
                // the next message-loop pass.
                decorView.post {
                    decorView.removeView(overlay)
                    showing = false
                    dismissing = false
                }
            }
        })
        animatorSet.start()
    }

    /**
     * Flow: ignore repeat calls, schedule the removal (animated or posted), mark dismissing, then
     * restore the previous window callback. Events stop reaching this object at once, even
     * though the overlay stays attached until the posted block runs.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        if (animated) {
            playDismissAnimation()
        } else {
            decorView.post {
                decorView.removeView(overlay)
                showing = false
                dismissing = false
            }
        }
        // This is set after the removal is scheduled, but the posted block runs later, so its
        // reset to false still comes after this assignment.
        dismissing = true
        // hand window events back to the activity
        window.callback = originalCallback ?: activity
    }

    /**
     * Taps for which CommonUtils.isFastClickA(500) returns true are ignored by every listener
     * except the overlay's.
     */
    private fun bindClickListeners() {
        // Runs only for taps outside the panel.
        overlay.setOnClickListener {
            if (cancelable) {
                dismiss()
                if (dismissListener != null) {
                    dismissListener!!.onDismiss()
                }
            }
        }

        // Each row tap sets the icon flags and the code that confirm will report: 6, 3 or 2, as in
        // the field comment.
        expiredTab.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                expiredIcon.isSelected = true
                pendingIcon.isSelected = false
                failedIcon.isSelected = false
                selectedType = 6
            }
        }

        pendingTab.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                expiredIcon.isSelected = false
                pendingIcon.isSelected = true
                failedIcon.isSelected = false
                selectedType = 3
            }
        }

        failedTab.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                expiredIcon.isSelected = false
                pendingIcon.isSelected = false
                failedIcon.isSelected = true
                selectedType = 2
            }
        }

        // Closes without calling either listener, so the choice is discarded.
        cancelButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                dismiss()
            }
        }

        // The listener runs before dismiss with the code currently selected. A null listener is
        // skipped and the overlay still closes.
        sureButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                selectListener?.onStatusSelected(selectedType)
                dismiss()
            }
        }
    }

    /**
     * True from show until the posted removal runs. The parent check also catches an overlay that
     * is still attached to a view.
     */
    private fun isShowing(): Boolean {
        return overlay.parent != null || showing
    }

    /**
     * Returns early if already showing, so the overlay is never added twice. The overlay becomes
     * the decor view's last child and draws above the activity content. The callback is swapped
     * last, after the view is in place and focused.
     */
    fun show() {
        if (isShowing()) {
            return
        }
        showing = true
        decorView.addView(overlay)
        if (animated) {
            playShowAnimation()
        }
        overlay.requestFocus()
        // intercept window events (back key, touches) while shown
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Used by the back/escape key-up path. When cancelable is false the key is still consumed, but
     * nothing closes.
     */
    private fun dismissIfCancelable() {
        if (cancelable) {
            dismiss()
            if (dismissListener != null) {
                dismissListener!!.onDismiss()
            }
        }
    }

    /**
     * While this object is the window callback, these window notifications stop here and the
     * activity does not get them until dismiss restores it.
     */
    override fun onContentChanged() {

    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {

    }

    override fun onAttachedToWindow() {

    }

    override fun onDetachedFromWindow() {

    }

    override fun onPanelClosed(featureId: Int, pMenu: Menu) {

    }

    /**
     * Returning false or null here means no options panel, menu or action mode opens while the
     * picker is shown.
     */
    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    override fun onActionModeStarted(pActionMode: ActionMode) {

    }

    override fun onActionModeFinished(pActionMode: ActionMode) {

    }

    /**
     * Search requests are declined while shown.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    /**
     * Back and escape are claimed on key-down and tracked. Tracking lets onKeyUp confirm it saw
     * the whole press. Other keys return false and are not handled here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
            return false
        } else {
            event.startTracking()
            return true
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * Example: back pressed and released while shown, with cancelable true. Key-down was tracked,
     * the up event is neither canceled nor untracked, so the overlay closes and the dismiss
     * listener runs.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event.isTracking && !event.isCanceled) {
                dismissIfCancelable()
                return true
            }
        }
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * Like the other dispatch methods, this offers the event to the window's view tree first and
     * uses the local handler only when no view consumed it.
     */
    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            return true
        }
        return handleGenericMotion()
    }

    /**
     * An unconsumed key goes through KeyEvent.dispatch with the decor view's dispatcher state.
     * That routes it to this object's onKeyDown and onKeyUp and makes startTracking and isTracking
     * work, so back never reaches the activity while shown.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            return true
        }
        return handleShortcut()
    }

    /**
     * Fills class name, package and a full-screen flag, which is true only when the window's width
     * and height are both MATCH_PARENT. It returns false, so it adds no text of its own.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = CouponDialog::class.java.name
        pAccessibilityEvent.packageName = activity.packageName
        val attributes = window.attributes
        val isFullScreen =
            attributes.width == WindowManager.LayoutParams.MATCH_PARENT && attributes.height == WindowManager.LayoutParams.MATCH_PARENT
        pAccessibilityEvent.isFullScreen = isFullScreen
        return false
    }

    /**
     * Touches that the overlay, panel or buttons don't consume fall through to consumeTouch, which
     * closes the picker.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(pMotionEvent)) {
            return true
        }
        return consumeTouch()
    }

    /**
     * Trackball events the views ignore are left unhandled.
     */
    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(pMotionEvent)) {
            return true
        }
        return handleTrackball()
    }

    /**
     * Always false, so unconsumed trackball events are reported as unhandled.
     */
    private fun handleTrackball(): Boolean {
        return false
    }

    /**
     * Always false, so unconsumed generic motion events are reported as unhandled.
     */
    private fun handleGenericMotion(): Boolean {
        return false
    }

    /**
     * Always false, so key shortcuts the views don't take are reported as unhandled.
     */
    private fun handleShortcut(): Boolean {
        return false
    }
}
