/*
 * Shows a recharge-success box as an overlay view added straight into the activity's decor view,
 * not in a separate dialog window. show() attaches a full-screen backdrop holding the box,
 * optionally scales the box in, and installs itself as the window's Window.Callback. Key and touch
 * events then reach the activity's view tree only through this object. dismiss() restores the
 * saved callback at once, then removes the backdrop on a later frame, after an optional scale-out
 * animation. The showing and dismissing flags block a second show or a repeated dismiss until
 * removal has finished. Setters return the instance so calls can be chained before show().
 */
package com.brivotra.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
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
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.brivotra.R
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils

@SuppressLint("ClickableViewAccessibility")
class RechargeSuccessDialog(mActivity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Window callback replaced in show() and put back in dismiss(); if it is null, the activity
     * itself, which also implements Window.Callback, is restored.
     */
    private var originalCallback: Window.Callback? = null

    interface OnConfirmListener {
        fun onConfirm()
    }

    private val activity: Activity
    private var confirmListener: OnConfirmListener? = null
    private lateinit var decorView: ViewGroup
    private lateinit var rootLayout: RelativeLayout
    private lateinit var window: Window
    /**
     * Set true only as the last step of init; the backdrop and back-key handlers do nothing while
     * it is false.
     */
    private var ready = false
    private val layoutHelper = ParamsUtil.getLazyInstance()
    private lateinit var dialogBox: BaseLinearLayout
    private lateinit var messageTv: AppCompatTextView
    private lateinit var confirmTv: AppCompatTextView

    /**
     * Chooses between scale animations and immediate add/remove. It is read on every show and
     * dismiss, so it can be changed between them.
     */
    private var animated = false
    /**
     * True from show() until the backdrop is actually removed; isShowing also checks the
     * backdrop's parent to cover the time before removal.
     */
    private var showing = false
    /**
     * Set by dismiss() and cleared only after removal, so a second dismiss during the hide
     * animation is ignored.
     */
    private var dismissing = false

    init {
        activity = mActivity

        window = mActivity.window
        decorView = mActivity.window.decorView as ViewGroup

        rootLayout = RelativeLayout(mActivity)
        rootLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        rootLayout.setBackgroundColor(Color.parseColor("#EBEDF2"))
        // A clickable full-screen backdrop takes taps that would otherwise reach the activity
        // content underneath and routes them to onRootClick.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        val rules = HashMap<Int, Int>()

        dialogBox = BaseLinearLayout(mActivity)
        dialogBox.id = dialogBox.hashCode()
        // The box consumes its own taps, so tapping inside it does not count as a backdrop tap and
        // does not dismiss.
        dialogBox.isFocusable = true
        dialogBox.isClickable = true
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        layoutHelper.setRelativeRulesOnly(
            dialogBox, layoutHelper.getWidthPx(590F), layoutHelper.getHeightPx(340F),
            rules
        )
        dialogBox.orientation = LinearLayout.VERTICAL
        dialogBox.gravity = Gravity.CENTER_HORIZONTAL

        val boxBg = GradientDrawable()
        boxBg.setColor(Color.WHITE)
        boxBg.cornerRadius = layoutHelper.scaleWidth(12F)
        dialogBox.background = boxBg
        rootLayout.addView(dialogBox)

        var layout = LinearLayout(mActivity)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, layout,
            layoutHelper.matchParent, layoutHelper.wrapContent,
            layoutHelper.undefinedValue, layoutHelper.getHeightPx(60F)
        )
        dialogBox.addView(layout)

        var iv = AppCompatImageView(mActivity)
        iv.setImageResource(R.drawable.yuan_yixuan)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, iv,
            layoutHelper.getHeightPx(45F), layoutHelper.getHeightPx(45F),
            layoutHelper.undefinedValue, layoutHelper.undefinedValue
        )
        layout.addView(iv)

        val tv = AppCompatTextView(mActivity)
        tv.text = "充值成功！"
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(34F))
        tv.setTextColor(Color.parseColor("#505050"))
        tv.setSingleLine(true)
        tv.maxLines = 1
        tv.setLines(1)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, tv,
            layoutHelper.wrapContent, layoutHelper.wrapContent,
            layoutHelper.getWidthPx(11F), layoutHelper.undefinedValue
        )
        // Padding and font padding are cleared so the text height matches the scaled sizes given
        // in the layout params; relative padding only exists from API 17.
        tv.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tv.setPaddingRelative(0, 0, 0, 0)
        }
        tv.includeFontPadding = false
        layout.addView(tv)

        messageTv = AppCompatTextView(mActivity)
        messageTv.text = "充值成功！"
        messageTv.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            layoutHelper.scaleHeight(26F)
        )
        messageTv.setTextColor(Color.parseColor("#9B9B9B"))
        messageTv.setSingleLine(true)
        messageTv.maxLines = 1
        messageTv.setLines(1)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, messageTv,
            layoutHelper.matchParent, layoutHelper.getHeightPx(50F),
            layoutHelper.undefinedValue, layoutHelper.getHeightPx(17F)
        )
        messageTv.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            messageTv.setPaddingRelative(0, 0, 0, 0)
        }
        messageTv.includeFontPadding = false
        messageTv.gravity = Gravity.CENTER
        // Single line ellipsized at the end, so a long amount from setRechargeAmount is cut rather
        // than wrapped.
        messageTv.ellipsize = TextUtils.TruncateAt.END
        dialogBox.addView(messageTv)

        confirmTv = AppCompatTextView(mActivity)
        confirmTv.text = "确定"
        confirmTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(34F))
        confirmTv.setTextColor(0XFF505050.toInt())
        confirmTv.setSingleLine(true)
        confirmTv.maxLines = 1
        confirmTv.setLines(1)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, confirmTv,
            layoutHelper.getWidthPx(300F), layoutHelper.getHeightPx(68F),
            layoutHelper.undefinedValue, layoutHelper.getHeightPx(40F)
        )
        confirmTv.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            confirmTv.setPaddingRelative(0, 0, 0, 0)
        }
        confirmTv.includeFontPadding = false
        confirmTv.gravity = Gravity.CENTER
        confirmTv.setTextColor(
            CommonUtils.createColorStateList(
                Color.WHITE, 0XCCFFFFFF.toInt(), Color.WHITE
            )
        )
        confirmTv.background = CommonUtils.createPressedDrawable(
            ThemeColors.colorSlateLight,
            ThemeColors.colorSlate, layoutHelper.scaleHeight(8F)
        )
        dialogBox.addView(confirmTv)

        // Listeners are attached after all views exist.
        setListeners()

        ready = true
    }

    /**
     * Shrinks the box on both axes from 1 to 0 over 230 ms. The backdrop is removed in a posted
     * task after the animation ends, and only then are the flags reset.
     */
    private fun animateHide() {
        val set = AnimatorSet()
        val scaleYAnim = ObjectAnimator.ofFloat(dialogBox, "scaleY", 1F, 0F)
        val scaleXAnim = ObjectAnimator.ofFloat(dialogBox, "scaleX", 1F, 0F)
        set.duration = 230
        set.interpolator = LinearInterpolator()
        set.play(scaleXAnim).with(scaleYAnim)
        set.addListener(object : AnimatorListenerAdapter() {
            private fun hideRoot(dialog: RechargeSuccessDialog) {
                dialog.decorView.removeView(dialog.rootLayout)
                dialog.showing = false
                dialog.dismissing = false
            }

            override fun onAnimationEnd(animation: Animator) {
                decorView.post { hideRoot(this@RechargeSuccessDialog) }
            }
        })
        set.start()
    }

    /**
     * Restores the window callback right away, so input goes back to the activity even while the
     * hide animation is still running. Removal itself is always deferred, by animation or by post,
     * so setting dismissing after scheduling still comes before the removal runs.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        // hide
        if (animated) {
            animateHide()
        } else {
            decorView.post { removeRootView(this) }
        }
        dismissing = true

        window.callback = originalCallback ?: activity
    }

    private fun removeRootView(dialog: RechargeSuccessDialog) {
        dialog.decorView.removeView(dialog.rootLayout)
        showing = false
        dismissing = false
    }

    /**
     * The backdrop click dismisses and notifies the listener; the confirm button only dismisses.
     */
    private fun setListeners() {
        rootLayout.setOnClickListener { onRootClick(this, it) }

        confirmTv.setOnClickListener { onConfirmClick(this, it) }
    }

    private fun onRootClick(dialog: RechargeSuccessDialog, view: View) {
        if (dialog.ready) {
            dialog.dismiss()
            if (dialog.confirmListener != null) {
                dialog.confirmListener!!.onConfirm()
            }
        }
    }

    private fun onConfirmClick(dialog: RechargeSuccessDialog, view: View) {
        dialog.dismiss()
    }

    fun setBackgroundColor(color: Int): RechargeSuccessDialog {
        rootLayout.setBackgroundColor(color)
        return this
    }

    fun setAnimated(animated: Boolean): RechargeSuccessDialog {
        this.animated = animated
        return this
    }

    /**
     * Called after a backdrop tap or a back/escape press dismisses. Returns this for chaining.
     */
    fun setOnConfirmListener(listener: OnConfirmListener?): RechargeSuccessDialog {
        this.confirmListener = listener
        return this
    }

    fun setRechargeAmount(amount: Long): RechargeSuccessDialog {
        val msg = "您已成功充值 ${CommonUtils.formatCents(amount)}元"
        messageTv.text = msg
        return this
    }

    /**
     * Stays true while a dismiss is pending, since the backdrop is still attached. For example,
     * show() called during the 230 ms hide does nothing.
     */
    private fun isShowing(): Boolean {
        return rootLayout.parent != null || showing
    }


    private fun handleTouchOutside(): Boolean {
        dismiss()
        return true
    }

    /**
     * The early return also keeps a second show from recording this object as originalCallback,
     * which would leave the window without a real callback after dismiss.
     */
    fun show() {
        if (isShowing()) {
            return
        }

        showing = true
        // show
        decorView.addView(rootLayout)
        if (animated) {
            animateShow()
        }

        // Focus on the backdrop lets the view tree handle key events before they reach onKeyDown
        // and onKeyUp here.
        rootLayout.requestFocus()
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Used by the back/escape path; has the same effect as a backdrop tap.
     */
    private fun dismissWithCallback() {
        if (ready) {
            dismiss()
            if (confirmListener != null) {
                confirmListener!!.onConfirm()
            }
        }
    }

    /**
     * Grows the box from scale 0 to 1 over 230 ms; the backdrop is already attached, so only the
     * box animates.
     */
    private fun animateShow() {
        val set = AnimatorSet()
        val scaleYAnim = ObjectAnimator.ofFloat(dialogBox, "scaleY", 0F, 1F)
        val scaleXAnim = ObjectAnimator.ofFloat(dialogBox, "scaleX", 0F, 1F)
        set.duration = 230
        set.interpolator = LinearInterpolator()
        set.play(scaleXAnim).with(scaleYAnim)
        set.start()
    }

    /**
     * While the overlay is shown, this and the other no-op overrides turn off panels, menus,
     * search and action modes. Window lifecycle notifications also go unhandled and are not passed
     * on to the saved callback.
     */
    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(
        pCallback: ActionMode.Callback,
        type: Int
    ): ActionMode? {
        return null
    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {

    }

    override fun onAttachedToWindow() {

    }

    override fun onDetachedFromWindow() {

    }

    override fun onContentChanged() {

    }

    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, pMenu: Menu) {

    }

    override fun onActionModeStarted(pActionMode: ActionMode) {

    }

    override fun onActionModeFinished(pActionMode: ActionMode) {

    }

    /**
     * Back and escape presses are consumed and tracked so the matching key-up can be checked; all
     * other keys are left unhandled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Dismisses only on a tracked, uncancelled release. A key-up whose key-down arrived before
     * show() did not go through onKeyDown here, so it is not tracked and is ignored.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event!!.isTracking && !event.isCanceled) {
                dismissWithCallback()
                return true
            }
        }
        return false
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Gives the window's view tree the event first. If nothing consumes it, KeyEvent.dispatch
     * calls onKeyDown/onKeyUp on this object using the decor view's dispatcher state, which is
     * what makes startTracking and isTracking work.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else
            event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            true
        } else consumeShortcut()
    }

    /**
     * A touch that no view consumes dismisses without notifying the listener; the clickable
     * backdrop consumes most touches, so this is rarely reached.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(pMotionEvent)) {
            true
        } else handleTouchOutside()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(pMotionEvent)) {
            true
        } else consumeTrackball()
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            true
        } else consumeGenericMotion()
    }

    /**
     * Reports this class, the app package, and whether the window is match-parent on both axes as
     * full screen; returns false.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = RechargeSuccessDialog::class.java.name
        pAccessibilityEvent.packageName = AppContext.instance.packageName
        val params = window.attributes
        pAccessibilityEvent.isFullScreen = params.width == MATCH_PARENT && params.height == MATCH_PARENT
        return false
    }

    private fun consumeShortcut(): Boolean {
        return false
    }

    private fun consumeTrackball(): Boolean {
        return false
    }

    private fun consumeGenericMotion(): Boolean {
        return false
    }

}
