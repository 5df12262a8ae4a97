/*
 * Builds a withdrawal confirmation overlay in code and attaches it to the host activity's decor
 * view, so no separate window is opened. The constructor assembles a card with an icon, account,
 * amount and fee lines and two buttons; bindDetails fills in the text. show attaches the overlay
 * and installs this object as the window's callback, so key, touch and other input pass through
 * its dispatch methods first. Back or Escape, backdrop taps and both buttons lead to dismiss,
 * which restores the saved callback at once and removes the overlay later on the main thread.
 */
package com.brivotra.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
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
import android.view.ViewGroup.LayoutParams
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
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.R
import com.zalrabex.billing.utils.CommonUtils

/**
 * 提现确认弹窗
 */
@SuppressLint("ClickableViewAccessibility")
class WithdrawConfirmDialog(mActivity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Implemented by the host to hear that the user accepted; onConfirm runs before dismiss, while
     * the overlay is still attached.
     */
    interface ConfirmListener { fun onConfirm() }
    /**
     * Notified on backdrop taps and on Back or Escape; the two buttons do not call it.
     */
    interface CancelListener { fun onCancel() }

    private val activity = mActivity
    private val layoutHelper = ParamsUtil.lazyInstance
    private val viewUtil = CreateViewUtil.instance
    /**
     * Rule map handed to ParamsUtil.setRelativeRulesOnly when the panel is sized; it is filled
     * once in init.
     */
    private val tempId = HashMap<Int, Int>()

    private val window: Window = mActivity.window
    /**
     * The overlay is added straight into this view group, so the dialog shares the activity's
     * window.
     */
    private val decorView: ViewGroup = mActivity.window.decorView as ViewGroup
    /**
     * Gates the scale animations in show and dismiss; when false the overlay appears and
     * disappears without animation.
     */
    private var animated = false
    /**
     * showing and dismissing stay true from show or dismiss until the posted removal runs;
     * isShowing and dismiss read them to ignore repeat calls in that gap.
     */
    private var showing = false
    private var dismissing = false
    /**
     * Callback that was installed before show swapped in this object; dismiss puts it back, or the
     * activity if it is null.
     */
    private var originalCallback: Window.Callback? = null

    private var confirmListener: ConfirmListener? = null
    private var cancelListener: CancelListener? = null
    private val overlay: RelativeLayout
    private val panel: LinearLayout
    private val accountText: AppCompatTextView
    private val amountText: AppCompatTextView
    private val feeText: AppCompatTextView
    private val cancelButton: AppCompatTextView
    private val confirmButton: AppCompatTextView
    /**
     * Becomes true only at the end of init; the backdrop click and handleBack do nothing until
     * then.
     */
    private var ready = false

    init {
        // Backdrop that fills the decor view; being clickable and focusable, it takes taps outside
        // the panel and the focus requested in show.
        overlay = RelativeLayout(mActivity)
        overlay.layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        overlay.setBackgroundColor(0xFFEBEDF2.toInt())
        overlay.isClickable = true
        overlay.isFocusable = true

        panel = LinearLayout(mActivity)
        panel.id = panel.hashCode()
        panel.isFocusable = true
        panel.isClickable = true
        tempId[13] = -1
        // The panel is 690 units wide through getWidthPx and wraps its content in height; its
        // relative rules come from tempId, filled just above.
        layoutHelper.setRelativeRulesOnly(panel, layoutHelper.getWidthPx(690f), layoutHelper.WRAP_CONTENT, tempId)
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER_HORIZONTAL
        panel.background = GradientDrawable().apply {
            setColor(0xFFFFFFFF.toInt())
            cornerRadius = layoutHelper.scaleWidth(12f)
        }
        overlay.addView(panel)

        val iconImage = AppCompatImageView(mActivity)
        iconImage.scaleType = ImageView.ScaleType.FIT_CENTER
        // Both sides use getHeightPx(100f), so the icon stays square whatever the screen's aspect
        // ratio.
        layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, iconImage, layoutHelper.getHeightPx(100f), layoutHelper.getHeightPx(100f), layoutHelper.undefinedValue, layoutHelper.getHeightPx(60f))
        iconImage.setImageResource(R.drawable.zhifubao_tixian)
        panel.addView(iconImage)

        // TruncateAt.END cuts overflowing prompt text with an ellipsis at its end.
        val questionText = viewUtil.createSingleLineText(mActivity, 0xFF9B9BA5.toInt(), layoutHelper.scaleHeight(28f), TextUtils.TruncateAt.END)
        layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, questionText, layoutHelper.matchParent, layoutHelper.WRAP_CONTENT, layoutHelper.undefinedValue, layoutHelper.getHeightPx(40f))
        questionText.text = "您要申请提现到支付宝账户："
        questionText.setPadding(0, 0, 0, 0)
        // setPaddingRelative exists only from API 17 (JELLY_BEAN_MR1), hence the guard; the same
        // zeroing repeats for every text view below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            questionText.setPaddingRelative(0, 0, 0, 0)
        }
        // With font padding off and padding zeroed, the line height follows the glyphs, so the
        // scaled margins alone set the vertical spacing.
        questionText.includeFontPadding = false
        questionText.gravity = Gravity.CENTER
        panel.addView(questionText)

        // bindDetails writes the account and name into this line.
        accountText = viewUtil.createTextView(mActivity, 0xFF505050.toInt(), layoutHelper.scaleHeight(42f))
        layoutHelper.applyMarginLayoutParams(layoutHelper.typeLinear, accountText, layoutHelper.matchParent, layoutHelper.WRAP_CONTENT, layoutHelper.getWidthPx(10f), layoutHelper.getHeightPx(20f), layoutHelper.getWidthPx(10f), layoutHelper.undefinedValue)
        accountText.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            accountText.setPaddingRelative(0, 0, 0, 0)
        }
        accountText.includeFontPadding = false
        accountText.gravity = Gravity.CENTER
        panel.addView(accountText)

        amountText = viewUtil.createSingleLineText(mActivity, 0xFF505050.toInt(), layoutHelper.scaleHeight(34f), TextUtils.TruncateAt.END)
        layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, amountText, layoutHelper.matchParent, layoutHelper.WRAP_CONTENT, layoutHelper.undefinedValue, layoutHelper.getHeightPx(26f))
        amountText.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            amountText.setPaddingRelative(0, 0, 0, 0)
        }
        amountText.includeFontPadding = false
        amountText.gravity = Gravity.CENTER
        panel.addView(amountText)

        feeText = viewUtil.createSingleLineText(mActivity, 0xFF9B9BA5.toInt(), layoutHelper.scaleHeight(28f), TextUtils.TruncateAt.END)
        layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, feeText, layoutHelper.matchParent, layoutHelper.WRAP_CONTENT, layoutHelper.undefinedValue, layoutHelper.getHeightPx(20f))
        feeText.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            feeText.setPaddingRelative(0, 0, 0, 0)
        }
        feeText.includeFontPadding = false
        feeText.gravity = Gravity.CENTER
        panel.addView(feeText)

        // Horizontal row, 68 units tall, that centers the two buttons, each 180 by 68 units.
        val buttonRow = LinearLayout(mActivity)
        buttonRow.orientation = LinearLayout.HORIZONTAL
        buttonRow.gravity = Gravity.CENTER
        layoutHelper.applyMarginLayoutParams(layoutHelper.typeLinear, buttonRow, layoutHelper.matchParent, layoutHelper.getHeightPx(68f), layoutHelper.undefinedValue, layoutHelper.getHeightPx(60f), layoutHelper.undefinedValue, layoutHelper.getHeightPx(60f))
        panel.addView(buttonRow)

        cancelButton = viewUtil.createSingleLineText(mActivity, ThemeColors.colorSlateLight, layoutHelper.scaleHeight(34f), TextUtils.TruncateAt.END)
        layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, cancelButton, layoutHelper.getWidthPx(180f), layoutHelper.getHeightPx(68f), layoutHelper.undefinedValue, layoutHelper.undefinedValue)
        cancelButton.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            cancelButton.setPaddingRelative(0, 0, 0, 0)
        }
        cancelButton.includeFontPadding = false
        cancelButton.gravity = Gravity.CENTER
        cancelButton.setTextColor(CommonUtils.createPressedColorList(ThemeColors.colorSlateLight, ThemeColors.colorSlate))
        cancelButton.background = CommonUtils.createPressedDrawableWithStroke(0xFFFFFFFF.toInt(), 0xCCFFFFFF.toInt(), layoutHelper.scaleWidth(8f), layoutHelper.getWidthPx(2f), ThemeColors.colorSlateLight, ThemeColors.colorSlate)
        cancelButton.text = "取消"
        buttonRow.addView(cancelButton)

        confirmButton = viewUtil.createSingleLineText(mActivity, 0xFFFFFFFF.toInt(), layoutHelper.scaleHeight(34f), TextUtils.TruncateAt.END)
        layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, confirmButton, layoutHelper.getWidthPx(180f), layoutHelper.getHeightPx(68f), layoutHelper.getWidthPx(40f), layoutHelper.undefinedValue)
        confirmButton.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            confirmButton.setPaddingRelative(0, 0, 0, 0)
        }
        confirmButton.includeFontPadding = false
        confirmButton.gravity = Gravity.CENTER
        confirmButton.setTextColor(CommonUtils.createColorStateList(0xffffffff.toInt(), 0xCCFFFFFF.toInt(), 0xffffffff.toInt()))
        confirmButton.background = CommonUtils.createPressedDrawable(ThemeColors.colorSlateLight, ThemeColors.colorSlate, layoutHelper.scaleHeight(8f))
        confirmButton.text = "确定"
        buttonRow.addView(confirmButton)

        // The ready checks in the listeners pass only after the next line has run.
        bindListeners()
        ready = true
    }

    /**
     * The panel is clickable, so taps inside it are taken by the panel; only taps on the
     * surrounding backdrop reach the overlay's listener.
     */
    private fun bindListeners() {
        overlay.setOnClickListener {
            if (!ready) {
                return@setOnClickListener
            }
            dismiss()
            cancelListener?.onCancel()
        }
        // A tap is ignored when CommonUtils.isFastClick(500) returns true. Cancel only dismisses.
        cancelButton.setOnClickListener {
            if (!CommonUtils.isFastClick(500)) {
                dismiss()
            }
        }
        // If onConfirm throws, dismiss is skipped and the overlay stays attached.
        confirmButton.setOnClickListener {
            if (!CommonUtils.isFastClick(500)) {
                confirmListener?.onConfirm()
                dismiss()
            }
        }
    }

    /**
     * Returns this, so a call can be chained, as in dialog.setConfirmListener(l).show().
     */
    fun setConfirmListener(listener: ConfirmListener): WithdrawConfirmDialog {
        confirmListener = listener
        return this
    }

    /**
     * The fee is derived rather than passed. Example: totalAmount 10000 and actualAmount 9800 pass
     * 9800 to formatCents for the payout line and 200 for the fee line. If actualAmount exceeds
     * totalAmount, the fee value is negative. Only text is set, so this may be called before or
     * after show.
     */
    fun bindDetails(account: String, name: String, totalAmount: Long, actualAmount: Long) {
        accountText.text = "$account ($name)"
        amountText.text = "实际到账金额：${CommonUtils.formatCents(actualAmount)}元"
        feeText.text = "提现手续费 ${CommonUtils.formatCents(totalAmount - actualAmount)}元"
    }

    /**
     * Order matters: the overlay is attached and focused before the window callback is captured
     * and replaced. The early return keeps a second call from saving this object as
     * originalCallback, which would leave dismiss nothing real to restore.
     */
    fun show() {
        if (isShowing()) {
            return
        }
        showing = true
        // Appended as the decor view's last child, so it draws above the activity content.
        decorView.addView(overlay)
        if (animated) {
            animateIn()
        }
        // Focus moves to the overlay, so keys passed down by superDispatchKeyEvent reach the
        // dialog's views rather than a view underneath.
        overlay.requestFocus()
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Returns early while a removal is pending, so the backdrop, buttons, touch fallback and Back
     * key can all call it without removing the overlay twice.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        if (animated) {
            animateOut()
        } else {
            // The removal is posted, so it runs after the current click or key dispatch returns;
            // the flags clear only then, and show stays blocked until the overlay is gone.
            decorView.post {
                decorView.removeView(overlay)
                showing = false
                dismissing = false
            }
        }
        // Set after the removal is scheduled; the posted block runs later on the main thread, so
        // it still clears this flag afterward.
        dismissing = true
        // The original window callback is restored at once, so it receives keys even before the
        // overlay is removed.
        window.callback = originalCallback ?: activity
    }

    /**
     * Grows the panel from zero to full size on both axes together, over 230 ms at constant speed.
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
     * The removal is posted only when the animation ends, so the flags stay set and repeat show or
     * dismiss calls are ignored for the whole 230 ms.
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
     * True while the overlay is attached, or while a show has not yet been undone by a finished
     * removal.
     */
    private fun isShowing(): Boolean {
        return overlay.parent != null || showing
    }

    /**
     * Back or Escape acts like a backdrop tap: dismiss, then notify cancelListener.
     */
    private fun handleBack() {
        if (!ready) {
            return
        }
        dismiss()
        cancelListener?.onCancel()
    }

    /**
     * The view tree gets each key first; only unconsumed keys reach onKeyDown and onKeyUp here,
     * tracked through the decor view's dispatcher state.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    /**
     * Shortcut, trackball and generic motion events go to the view tree and are otherwise reported
     * as unhandled.
     */
    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(pKeyEvent)) true else fallbackKeyShortcut()
    }

    /**
     * This fallback covers only touches the overlay and panel leave unconsumed: it dismisses and
     * reports them handled.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(pMotionEvent)) {
            return true
        }
        return dismissOnTouch()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(pMotionEvent)) true else fallbackTrackball()
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(pMotionEvent)) true else fallbackGenericMotion()
    }

    /**
     * The full-screen flag is true only when the window's width and height are both MATCH_PARENT;
     * returning false reports the event as not fully populated.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = WithdrawConfirmDialog::class.java.name
        pAccessibilityEvent.packageName = activity.packageName
        val layoutParams = window.attributes
        val isFullScreen = layoutParams.width == LayoutParams.MATCH_PARENT && layoutParams.height == LayoutParams.MATCH_PARENT
        pAccessibilityEvent.isFullScreen = isFullScreen
        return false
    }

    /**
     * Tracking started here is what lets onKeyUp see isTracking; other keys return false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }

    /**
     * Acts on release only when the down press was tracked and not canceled, so a canceled press
     * leaves the dialog open.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && event!!.isTracking && !event.isCanceled) {
            handleBack()
            return true
        }
        return false
    }

    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    private fun fallbackKeyShortcut(): Boolean = false

    private fun fallbackTrackball(): Boolean = false

    private fun fallbackGenericMotion(): Boolean = false

    /**
     * Long-press and repeated-key callbacks return false, leaving those keys unhandled.
     */
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean = false

    /**
     * Window notifications arriving while this object is the callback are ignored and not
     * forwarded to originalCallback.
     */
    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {
    }

    override fun onContentChanged() {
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
     * Menu and search hooks return false, so options menus and search requests are declined while
     * this callback is installed.
     */
    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean = false

    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean = false

    override fun onSearchRequested(): Boolean = false

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean = false

    /**
     * Returning null lets the system present its standard action mode.
     */
    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? = null

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, type: Int): ActionMode? = null

    override fun onActionModeStarted(pActionMode: ActionMode) {
    }

    override fun onActionModeFinished(pActionMode: ActionMode) {
    }

    /**
     * Panel creation and preparation decline, so no panel menu or custom panel view is supplied.
     */
    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean = false

    override fun onCreatePanelView(featureId: Int): View? = null

    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean = false
}
