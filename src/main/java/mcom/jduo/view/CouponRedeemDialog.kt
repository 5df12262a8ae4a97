/*
 * Shows a full-screen overlay inside the host activity's decor view that reports a redeemed coupon
 * amount, with a notice line and a confirm button, instead of opening a separate dialog window.
 * The constructor builds the whole view tree once, bindCoupon fills in the amount, and show()
 * attaches the overlay. show() also installs this object as the window's callback, so key, touch
 * and other window events pass through it. dismiss() restores the saved callback and removes the
 * overlay on a posted task, with the showing and dismissing flags guarding repeated calls.
 */
package mcom.jduo.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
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

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.valtarex.ThemeColors
import com.valtarex.model.CouponInfoModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils

import mcom.jduo.R

@SuppressLint("ClickableViewAccessibility")
class CouponRedeemDialog(mActivity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Holds the callback the window had when show() ran. dismiss() puts it back and falls back to
     * the activity when it is null.
     */
    private var originalCallback: Window.Callback? = null
    private val activity: Activity
    private val sizer: ParamsUtil
    /**
     * Chooses between the scale animations and plain attach and posted removal. Because it is a
     * constant false here, show() attaches without scaling and dismiss() takes the posted-removal
     * branch.
     */
    private val animateIn: Boolean = false

    private lateinit var window: Window
    private lateinit var decorView: ViewGroup
    private lateinit var overlay: RelativeLayout
    private lateinit var dialogContainer: LinearLayout

    private lateinit var amountText: AppCompatTextView
    private lateinit var confirmButton: AppCompatTextView

    /**
     * Set in show() before the overlay is attached and cleared only when the removal task runs.
     * This keeps isShowing() true between dismiss() and the actual removal.
     */
    private var showing: Boolean = false
    /**
     * True from dismiss() until the removal task runs, so repeat dismiss() calls in that gap
     * return early.
     */
    private var dismissing: Boolean = false
    /**
     * Read at click and key time, not captured, so setCancelable takes effect even while showing.
     * The constructor ends by setting it to true.
     */
    private var cancelable: Boolean = false

    private var confirmListener: ConfirmListener? = null
    private var cancelListener: CancelListener? = null

    /**
     * 取消监听
     */
    interface CancelListener {
        fun onCancel()
    }

    /**
     * 确认监听
     */
    interface ConfirmListener {
        fun onConfirm()
    }

    init {
        activity = mActivity
        sizer = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        // The same rule map is shared by the container and the confirm button
        val rules = HashMap<Int, Int>()

        window = mActivity.window
        decorView = mActivity.window.decorView as ViewGroup

        overlay = RelativeLayout(mActivity).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(-286528014)
            // Clickable so the overlay's click listener fires for taps outside the card. Focusable
            // so show() can move focus onto it.
            isClickable = true
            isFocusable = true
        }

        dialogContainer = LinearLayout(mActivity).apply {
            id = this.hashCode()
            isFocusable = true
            // Clickable so taps on the card itself are consumed by the container and never reach
            // the overlay's cancel-on-click listener.
            isClickable = true
        }
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        // The width is BASE_PADDING converted by sizer.getWidthPx and the height wraps content.
        // The CENTER_IN_PARENT rule centres the card in the overlay.
        sizer.setRelativeRules(
            dialogContainer,
            sizer.getWidthPx(BASE_PADDING.toFloat()),
            sizer.getWrapContent(),
            sizer.getUndefinedValue(),
            sizer.getUndefinedValue(),
            sizer.getUndefinedValue(),
            sizer.getUndefinedValue(),
            rules
        )
        dialogContainer.orientation = LinearLayout.VERTICAL
        dialogContainer.gravity = Gravity.CENTER
        overlay.addView(dialogContainer)
        dialogContainer.background = GradientDrawable().apply {
            setColor(-1)
            // The corner radius is BASE_CORNER passed through sizer.scaleWidth, so it scales with
            // the same width basis as the card.
            cornerRadius = sizer.scaleWidth(BASE_CORNER.toFloat())
        }

        val headerImage = AppCompatImageView(mActivity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.yuan_yixuan)
        }
        sizer.applyLinearLayoutParams(
            sizer.getTypeLinear(),
            headerImage,
            sizer.getHeightPx(HEAD_IMAGE_SIZE.toFloat()),
            sizer.getHeightPx(HEAD_IMAGE_SIZE.toFloat()),
            sizer.getUndefinedValue(),
            sizer.getHeightPx(HEAD_IMAGE_MARGIN_TOP.toFloat()),
            sizer.getUndefinedValue(),
            sizer.getUndefinedValue()
        )
        dialogContainer.addView(headerImage)

        // Zeroing both padding forms and turning off font padding leaves the layout margins as the
        // only spacing around the amount line.
        amountText = createViewUtil.createSingleLineText(mActivity, -11513776, sizer.scaleHeight(34.0f), null).apply {
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
        }
        sizer.applyLinearLayoutParams(
            sizer.getTypeLinear(),
            amountText,
            sizer.getMatchParent(),
            sizer.getWrapContent(),
            sizer.getWidthPx(BODY_HORIZONTAL_PADDING.toFloat()),
            sizer.getHeightPx(BODY_MARGIN_TWO.toFloat()),
            sizer.getWidthPx(BODY_HORIZONTAL_PADDING.toFloat()),
            sizer.getUndefinedValue()
        )
        amountText.typeface = Typeface.DEFAULT_BOLD
        amountText.gravity = Gravity.CENTER
        dialogContainer.addView(amountText)

        val noticeRow = LinearLayout(mActivity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }
        sizer.applyLinearLayoutParams(
            sizer.getTypeLinear(),
            noticeRow,
            sizer.getMatchParent(),
            sizer.getWrapContent(),
            sizer.getWidthPx(BODY_HORIZONTAL_PADDING.toFloat()),
            sizer.getHeightPx(NOTICE_MARGIN_TOP.toFloat()),
            sizer.getWidthPx(BODY_HORIZONTAL_PADDING.toFloat()),
            sizer.getUndefinedValue()
        )
        dialogContainer.addView(noticeRow)

        val noticeIcon = AppCompatImageView(mActivity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.tishi_cheng)
        }
        // The icon's width comes from NOTICE_ICON_SIZE and its height from NOTICE_HEIGHT, both
        // converted by getHeightPx, so the icon and the row scale with screen height.
        sizer.applyDefaultLayoutParams(
            sizer.getTypeLinear(),
            noticeIcon,
            sizer.getHeightPx(NOTICE_ICON_SIZE.toFloat()),
            sizer.getHeightPx(NOTICE_HEIGHT.toFloat()),
            sizer.getUndefinedValue(),
            sizer.getUndefinedValue()
        )
        noticeRow.addView(noticeIcon)

        val noticeText = createViewUtil.createSingleLineText(mActivity, -943802, sizer.scaleHeight(24.0f), null).apply {
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
        }
        sizer.applyDefaultLayoutParams(
            sizer.getTypeLinear(),
            noticeText,
            sizer.getWrapContent(),
            sizer.getWrapContent(),
            sizer.getWidthPx(NOTICE_TEXT_MARGIN_LEFT.toFloat()),
            sizer.getUndefinedValue()
        )
        noticeText.text = CONTENT_TEXT
        noticeRow.addView(noticeText)

        confirmButton = createViewUtil.createSingleLineText(mActivity, ThemeColors.getColorDark(), sizer.scaleHeight(34.0f), null)
        // These entries are added to the map that still holds CENTER_IN_PARENT from the container,
        // so the button's rule set carries all three entries.
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        sizer.setRelativeRules(
            confirmButton,
            sizer.getWidthPx(CONFIRM_BTN_WIDTH.toFloat()),
            sizer.getWidthPx(CONFIRM_BTN_HEIGHT.toFloat()),
            sizer.getUndefinedValue(),
            sizer.getHeightPx(CONFIRM_BTN_MARGIN_BOTTOM.toFloat()),
            sizer.getUndefinedValue(),
            sizer.getWidthPx(CONFIRM_BTN_MARGIN_RIGHT.toFloat()),
            rules
        )
        confirmButton.setTextColor(
            CommonUtils.createPressedColorList(
                -1,
                ThemeColors.getColorMask()
            )
        )
        confirmButton.background = CommonUtils.createPressedDrawable(-7958593, -7958614, sizer.scaleWidth(8.0f))
        confirmButton.text = BUTTON_TEXT
        confirmButton.gravity = Gravity.CENTER
        dialogContainer.addView(confirmButton)

        // Both listeners read cancelable when clicked, not when installed, so setting the field
        // afterwards still applies to them.
        setClickListeners()
        this.cancelable = true
    }

    /**
     * 设置优惠券信息
     */
    fun bindCoupon(bean: CouponInfoModel.DataBean?) : CouponRedeemDialog {
        // A null bean leaves the amount text as it was. A null couponsMoney is formatted as 0.
        bean?.let {
            amountText.text = "${CommonUtils.formatCents(bean.couponsMoney ?: 0L)}元抵用券 核销成功"
        }
        // Returns this so calls can chain, as in
        // CouponRedeemDialog(a).bindCoupon(b).setConfirmListener(l).show().
        return this
    }

    /**
     * 设置确定监听
     */
    fun setConfirmListener(listener: ConfirmListener) = apply {
        // Only one confirm listener is kept; a later call replaces the earlier one.
        this.confirmListener = listener
    }

    /**
     * 设置是否可取消
     */
    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    /**
     * 显示优惠券核销成功弹窗
     */
    fun show() {
        // Returns early while the overlay still has a parent or showing is set, including the gap
        // after dismiss() before the posted removal runs. Without this check, addView would throw
        // for a view that already has a parent.
        if (isShowing()) {
            return
        }

        showing = true
        decorView.addView(overlay)
        if (animateIn) {
            animateIn()
        }

        overlay.requestFocus()
        // Must be read before the next line replaces it; otherwise dismiss() would restore this
        // object as the window's callback.
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Scales the card from 0 to 1 on both axes together over 230 ms at a constant rate.
     */
    private fun animateIn() {
        val animatorSet = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(dialogContainer, "scaleY", 0f, 1f)
        val scaleX = ObjectAnimator.ofFloat(dialogContainer, "scaleX", 0f, 1f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.start()
    }

    /**
     * Runs the reverse scale. Only when it ends is the overlay removal posted and both flags
     * reset, so isShowing() stays true for the whole animation.
     */
    private fun animateDismiss() {
        val animatorSet = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(dialogContainer, "scaleY", 1f, 0f)
        val scaleX = ObjectAnimator.ofFloat(dialogContainer, "scaleX", 1f, 0f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post {
                    decorView.removeView(overlay)
                    showing = false
                    dismissing = false
                }
            }
        })
        animatorSet.start()
    }

    private fun setClickListeners() {
        overlay.setOnClickListener {
            // Runs the same path as cancel(): the dismissal is started first, then the cancel
            // listener is notified.
            if (cancelable) {
                dismiss()
                cancelListener?.onCancel()
            }
        }

        confirmButton.setOnClickListener {
            // The confirm listener runs before dismissing, and only when
            // CommonUtils.isFastClickA(500) returns false.
            if (!CommonUtils.isFastClickA(500)) {
                confirmListener?.onConfirm()
                dismiss()
            }
        }
    }

    private fun dismiss() {
        // Guards against a second dismiss() before the removal task has run. A second call would
        // otherwise post another removal and overwrite the window callback again.
        if (dismissing) {
            return
        }

        if (animateIn) {
            animateDismiss()
        } else {
            // Removal is posted rather than done inline, so it runs after the current click or key
            // dispatch returns. showing and dismissing are cleared in that same task.
            decorView.post {
                decorView.removeView(overlay)
                showing = false
                dismissing = false
            }
        }

        // Set after the removal is posted. The posted task runs later on the same thread, so it
        // always clears this flag after it has been set here.
        dismissing = true
        // Hands window events back to the callback found at show(). Without this, back presses
        // and touches would keep coming to this object after the overlay is gone.
        window.callback = originalCallback ?: activity
    }

    /**
     * 弹窗是否显示中
     */
    private fun isShowing(): Boolean {
        return overlay.parent != null || showing
    }

    /**
     * Used by Back and Escape in onKeyUp. It does nothing unless cancelable is true, and it
     * notifies the cancel listener after starting the dismissal.
     */
    private fun cancel() {
        if (cancelable) {
            dismiss()
            cancelListener?.onCancel()
        }
    }

    /**
     * Returning false reports an unconsumed shortcut as unhandled. The activity's own callback is
     * not consulted while this object is installed.
     */
    private fun consumeKeyShortcut(): Boolean = false

    private fun consumeTrackball(): Boolean = false

    private fun consumeGenericMotion(): Boolean = false

    /**
     * Dismisses without checking cancelable and without notifying the cancel listener. It returns
     * true so the touch counts as consumed.
     */
    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * The view hierarchy gets the key first. Any key it leaves unconsumed is dispatched to this
     * object's onKeyDown and onKeyUp using the decor view's dispatcher state, which is what makes
     * startTracking in onKeyDown take effect.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(event)) {
            true
        } else consumeKeyShortcut()
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(event)) {
            true
        } else consumeGenericMotion()
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = CouponRedeemDialog::class.java.name
        event.packageName = activity.packageName
        val params = window.getAttributes()
        // The window counts as full screen only when both its width and its height are
        // MATCH_PARENT in the window attributes.
        val isFullScreen = params.width == ViewGroup.LayoutParams.MATCH_PARENT
                && params.height == ViewGroup.LayoutParams.MATCH_PARENT
        event.isFullScreen = isFullScreen
        // Returning false means no text is added to the event beyond the fields set above.
        return false
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Because the overlay is a clickable full-screen view, most touches are consumed by the
        // hierarchy. Only a touch the hierarchy leaves unconsumed reaches dismissOnTouch.
        return window.superDispatchTouchEvent(event) || dismissOnTouch()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(event)) {
            true
        } else consumeTrackball()
    }

    /**
     * Back and Escape are always claimed on key down. Tracking is started so that onKeyUp can tell
     * a complete press from a canceled one.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK
            || keyCode == KeyEvent.KEYCODE_ESCAPE
        ) {
            event!!.startTracking()
            return true
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Back and Escape are consumed even when cancelable is false. In that case cancel() does
        // nothing, so the key closes nothing and the activity never sees it.
        if ((keyCode == KeyEvent.KEYCODE_BACK
                    || keyCode == KeyEvent.KEYCODE_ESCAPE)
            && event!!.isTracking && !event.isCanceled
        ) {
            cancel()
            return true
        }
        return false
    }

    /**
     * This method and the rest of the Window.Callback overrides do nothing or return false or
     * null. Because this object replaces the activity's callback while shown, menus, panels,
     * search, action modes and focus changes get no handling from the activity until dismiss()
     * restores the saved callback.
     */
    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {

    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, menuItem: MenuItem): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {

    }

    override fun onContentChanged() {

    }

    override fun onAttachedToWindow() {

    }

    override fun onDetachedFromWindow() {

    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode) {

    }

    override fun onActionModeFinished(mode: ActionMode) {

    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    companion object {
        /**
         * These are layout sizes in design units. Each one is converted by the sizer's width or
         * height scaling at the point of use, so the pixel result depends on the screen.
         */
        private const val BASE_PADDING = 590
        private const val BASE_CORNER = 12
        private const val HEAD_IMAGE_SIZE = 80
        private const val HEAD_IMAGE_MARGIN_TOP = 60
        private const val BODY_MARGIN_TWO = 30
        private const val BODY_HORIZONTAL_PADDING = 30
        private const val NOTICE_MARGIN_TOP = 20
        private const val NOTICE_ICON_SIZE = 24
        private const val NOTICE_HEIGHT = 30
        private const val NOTICE_TEXT_MARGIN_LEFT = 13
        private const val CONFIRM_BTN_WIDTH = 300
        private const val CONFIRM_BTN_HEIGHT = 68
        private const val CONFIRM_BTN_MARGIN_RIGHT = 60
        private const val CONFIRM_BTN_MARGIN_BOTTOM = 60

        private const val BUTTON_TEXT = "确定"
        private const val CONTENT_TEXT = "请在该学生缴费时给他相应的优惠"
    }
}
