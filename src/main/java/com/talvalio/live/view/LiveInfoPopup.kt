/*
 * Shows a full-screen overlay popup over an activity's decor view, with a card holding a stream
 * address and a stream key, a copy button for each, and a close icon. The constructor builds the
 * whole view tree once; `setLiveInfo` and `setAnimated` configure it; `show` attaches it;
 * `dismiss` detaches it. While the popup is shown, it replaces the window's `Window.Callback` so
 * key and touch events pass through it first, and `dismiss` restores the saved callback. The flags
 * `showing` and `dismissing` keep repeated `show` or `dismiss` calls from adding or removing the
 * overlay twice.
 */
package com.talvalio.live.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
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
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.talvalio.R
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ToastUtils

@SuppressLint("ClickableViewAccessibility")
class LiveInfoPopup(mActivity: AppCompatActivity) : KeyEvent.Callback, Window.Callback {
    /**
     * The callback the window had before `show` replaced it; `dismiss` restores it, or falls back
     * to the activity if it is null.
     */
    private var originalCallback: Window.Callback? = null
    private val activity: AppCompatActivity = mActivity
    private val dimenHelper = ParamsUtil.getLazyInstance()
    private val window: Window = mActivity.window
    private val decorView: ViewGroup = activity.window.decorView as ViewGroup
    private val overlay: RelativeLayout = RelativeLayout(activity)
    private val card: LinearLayout
    private val addressView: AppCompatTextView
    private val keyView: AppCompatTextView
    private val copyAddressButton: AppCompatTextView
    private val copyKeyButton: AppCompatTextView
    private val closeButton: AppCompatImageView
    /**
     * Read separately by `show` and `dismiss`, so changing it between the two calls decides each
     * transition on its own.
     */
    private var animated = false
    /**
     * Set in `show` and cleared only once the overlay has actually been removed, so `isShowing`
     * stays true during a dismiss animation.
     */
    private var showing = false
    /**
     * True from a `dismiss` call until the deferred removal runs; it makes further `dismiss` calls
     * return early.
     */
    private var dismissing = false
    /**
     * Gates the overlay-tap and back-key dismiss paths; nothing in this class sets it to true.
     */
    private var cancelable = false
    private var listener: DismissListener? = null

    /**
     * Builds the views in dependency order: overlay, card, white rounded content box, then titles,
     * texts and copy buttons, and finally the close icon below the box. Views are assigned to the
     * fields before `bindClickListeners` uses them.
     */
    init {
        val createViewUtil = CreateViewUtil.getInstance()
        val param = HashMap<Int, Int>()
        val relativeLayout = overlay
        relativeLayout.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // This solid colour is replaced by the gradient background set four lines below.
        relativeLayout.setBackgroundColor(-856953358)
        // Clickable and focusable, so taps on the dim area outside the card reach the overlay's
        // own click listener instead of the views underneath.
        relativeLayout.isClickable = true
        relativeLayout.isFocusable = true
        relativeLayout.gravity = Gravity.CENTER_HORIZONTAL
        relativeLayout.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(-856953358, -788743))
        val cornerRadiusPx = dimenHelper.scaleHeight(12.0f)
        val linearLayout = LinearLayout(activity)
        // Ids come from `hashCode` so that other views can refer to this one in relative layout
        // rules.
        linearLayout.id = linearLayout.hashCode()
        linearLayout.isFocusable = true
        linearLayout.isClickable = true
        // The same `param` map is passed to every later `setRelativeRules` call and is never
        // cleared, so each later call also receives every rule that was put before it.
        param.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        dimenHelper.setRelativeRules(linearLayout, dimenHelper.matchParent, dimenHelper.wrapContent, dimenHelper.getWidthPx(80.0f), dimenHelper.undefinedValue, dimenHelper.getWidthPx(80.0f), dimenHelper.undefinedValue, param)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.gravity = Gravity.CENTER
        relativeLayout.addView(linearLayout)
        card = linearLayout
        val contentLayout = RelativeLayout(activity)
        dimenHelper.applyDefaultLayoutParams(dimenHelper.typeLinear, contentLayout, dimenHelper.matchParent, dimenHelper.wrapContent, dimenHelper.undefinedValue, dimenHelper.undefinedValue)
        val drawable = GradientDrawable()
        drawable.setColor(Color.WHITE)
        drawable.cornerRadius = cornerRadiusPx
        contentLayout.background = drawable
        linearLayout.addView(contentLayout)
        val addressTitle = createViewUtil.createSingleLineText(activity, ThemeColors.getColorBlue(), dimenHelper.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        addressTitle.id = addressTitle.hashCode()
        // The address title has no explicit horizontal rule, so within the relative content box it
        // sits at the start, offset by the given margins.
        dimenHelper.applyDefaultLayoutParams(dimenHelper.typeRelative, addressTitle, dimenHelper.wrapContent, dimenHelper.wrapContent, dimenHelper.getWidthPx(30.0f), dimenHelper.getHeightPx(70.0f))
        addressTitle.typeface = Typeface.DEFAULT_BOLD
        addressTitle.text = "推流地址"
        contentLayout.addView(addressTitle)
        val addressText = createViewUtil.createTextView(activity, ThemeColors.getColorBlue(), dimenHelper.scaleHeight(28.0f))
        addressText.id = addressText.hashCode()
        dimenHelper.applyRelativeLayoutParams(dimenHelper.typeRelative, addressText, dimenHelper.matchParent, dimenHelper.wrapContent, dimenHelper.getWidthPx(30.0f), dimenHelper.getHeightPx(140.0f), dimenHelper.getWidthPx(30.0f), dimenHelper.undefinedValue)
        addressText.gravity = Gravity.START
        // `addressView` must be assigned here, because the key-section rules below read
        // `addressView.id`.
        this.addressView = addressText
        contentLayout.addView(addressText)
        // Unlike the other texts, both copy buttons are created with the application context.
        val copyAddress = createViewUtil.createSingleLineText(AppContext.mContext, Color.WHITE, dimenHelper.scaleHeight(28.0f), null)
        copyAddress.id = copyAddress.hashCode()
        copyAddress.text = "点击复制"
        param.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        // `ALIGN_PARENT_END` exists only from API 17, so it is added only on those versions, next
        // to `ALIGN_PARENT_RIGHT`.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            param.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }
        dimenHelper.setRelativeRules(copyAddress, dimenHelper.getWidthPx(150.0f), dimenHelper.getHeightPx(60.0f), dimenHelper.undefinedValue, dimenHelper.getHeightPx(60.0f), dimenHelper.getWidthPx(30.0f), dimenHelper.undefinedValue, param)
        // Pressed-state colour list and drawable, so the button shows visible touch feedback.
        copyAddress.setTextColor(CommonUtils.createPressedColorList(Color.WHITE, ThemeColors.getColorMask()))
        copyAddress.background = CommonUtils.createPressedDrawable(0xFF868FBF.toInt(), 0xFF868FAA.toInt(), dimenHelper.scaleHeight(30.0f))
        copyAddress.gravity = Gravity.CENTER
        copyAddressButton = copyAddress
        contentLayout.addView(copyAddress)
        val keyTitle = createViewUtil.createSingleLineText(activity, ThemeColors.getColorBlue(), dimenHelper.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        keyTitle.id = keyTitle.hashCode()
        // `BELOW` uses `addressView.id`, which was set from `hashCode` above; the same key is
        // overwritten with the same value for the next two views.
        param.put(RelativeLayout.BELOW, addressView.id)
        dimenHelper.setRelativeRules(keyTitle, dimenHelper.wrapContent, dimenHelper.wrapContent, dimenHelper.getWidthPx(30.0f), dimenHelper.getHeightPx(70.0f), dimenHelper.undefinedValue, dimenHelper.undefinedValue, param)
        keyTitle.typeface = Typeface.DEFAULT_BOLD
        keyTitle.text = "流密钥"
        contentLayout.addView(keyTitle)
        val keyText = createViewUtil.createTextView(activity, ThemeColors.getColorBlue(), dimenHelper.scaleHeight(28.0f))
        keyText.id = keyText.hashCode()
        param.put(RelativeLayout.BELOW, this.addressView.id)
        dimenHelper.setRelativeRules(keyText, dimenHelper.matchParent, dimenHelper.wrapContent, dimenHelper.getWidthPx(30.0f), dimenHelper.getHeightPx(140.0f), dimenHelper.getWidthPx(30.0f), dimenHelper.getHeightPx(60.0f), param)
        keyText.gravity = Gravity.START
        this.keyView = keyText
        contentLayout.addView(keyText)
        val copyKey = createViewUtil.createSingleLineText(AppContext.mContext, Color.WHITE, dimenHelper.scaleHeight(28.0f), null)
        copyKey.id = copyKey.hashCode()
        param.put(RelativeLayout.BELOW, this.addressView.id)
        param.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            param.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }
        copyKey.text = "点击复制"
        dimenHelper.setRelativeRules(copyKey, dimenHelper.getWidthPx(150.0f), dimenHelper.getHeightPx(60.0f), dimenHelper.undefinedValue, dimenHelper.getHeightPx(60.0f), dimenHelper.getWidthPx(30.0f), dimenHelper.undefinedValue, param)
        copyKey.setTextColor(CommonUtils.createPressedColorList(Color.WHITE, ThemeColors.getColorMask()))
        copyKey.background = CommonUtils.createPressedDrawable(0xFF868FBF.toInt(), 0xFF868FAA.toInt(), dimenHelper.scaleHeight(30.0f))
        copyKey.gravity = Gravity.CENTER
        copyKeyButton = copyKey
        contentLayout.addView(copyKey)
        val closeImage = AppCompatImageView(activity)
        closeImage.id = closeImage.hashCode()
        // The close icon is added to the vertical card layout rather than the content box, so it
        // sits under the white box.
        dimenHelper.applyDefaultLayoutParams(dimenHelper.typeLinear, closeImage, dimenHelper.getHeightPx(56.0f), dimenHelper.getHeightPx(56.0f), dimenHelper.undefinedValue, dimenHelper.getHeightPx(40.0f))
        closeImage.setImageResource(R.drawable.libv_msg_guanbi)
        linearLayout.addView(closeImage)
        this.closeButton = closeImage
        // Called last, once every view field it touches has been assigned.
        bindClickListeners()
    }

    /**
     * Grows the card from zero to full size on both axes together over 230 ms at a constant rate;
     * the overlay itself is not animated.
     */
    private fun animateShow() {
        val animatorSet = AnimatorSet()
        val scaleYAnim = ObjectAnimator.ofFloat(card, "scaleY", 0f, 1f)
        val scaleXAnim = ObjectAnimator.ofFloat(card, "scaleX", 0f, 1f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleXAnim).with(scaleYAnim)
        animatorSet.start()
    }

    /**
     * Mirror of `animateShow` (scale 1 to 0 over 230 ms). When the animation ends, it posts
     * removal of the overlay to the decor view and resets both flags in that same posted block.
     */
    private fun animateDismiss() {
        val animatorSet = AnimatorSet()
        val scaleYAnim = ObjectAnimator.ofFloat(card, "scaleY", 1f, 0f)
        val scaleXAnim = ObjectAnimator.ofFloat(card, "scaleX", 1f, 0f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleXAnim).with(scaleYAnim)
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
     * The copy and close buttons skip a click when `CommonUtils.isFastClickA(500)` returns true.
     * Only the overlay tap and the back key notify `listener`; the copy and close buttons dismiss
     * without calling it.
     */
    private fun bindClickListeners() {
        overlay.setOnClickListener {
            if (cancelable) {
                KeyboardUtils.hideSoftInput(activity)
                dismiss()
                listener?.onDismiss()
            }
        }
        copyAddressButton.setOnClickListener {
            // If the text view is empty, nothing is copied and the popup stays open.
            if (!CommonUtils.isFastClickA(500)) {
                val text = addressView.text.toString()
                if (TextUtils.isEmpty(text)) {
                    return@setOnClickListener
                }
                // Each button copies under its own clip label, "LiveAddress" or "LiveKey", and
                // shows a toast before dismissing.
                CommonUtils.copyToClipboard(activity, "LiveAddress", text)
                ToastUtils.show("已复制到剪贴板")
                dismiss()
            }
        }
        copyKeyButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                val text = keyView.text.toString()
                if (TextUtils.isEmpty(text)) {
                    return@setOnClickListener
                }
                CommonUtils.copyToClipboard(activity, "LiveKey", text)
                ToastUtils.show("已复制到剪贴板")
                dismiss()
            }
        }
        closeButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                dismiss()
            }
        }
    }

    /**
     * Returns `this` so it can be chained with `setAnimated` and `show`. Calling it again replaces
     * the shown texts.
     */
    fun setLiveInfo(address: String, key: String): LiveInfoPopup {
        addressView.text = address
        keyView.text = key
        return this
    }

    fun setAnimated(animated: Boolean): LiveInfoPopup {
        this.animated = animated
        return this
    }

    /**
     * Order matters: the overlay is added and focused before the window callback is swapped. The
     * current callback is saved first so `dismiss` can restore it.
     */
    fun show() {
        // `isShowing` also checks the overlay's parent, so a second `show` before removal has
        // finished does nothing.
        if (isShowing()) {
            return
        }
        showing = true
        decorView.addView(overlay)
        if (animated) {
            animateShow()
        }
        // Gives the focusable overlay focus, so key events are dispatched into the popup's view
        // tree.
        overlay.requestFocus()
        // Route the window's key and touch events through this popup while it is shown
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Removal is always deferred, either to the end of the animation or to a posted runnable,
     * while the window callback is restored at once. Input therefore stops reaching this popup
     * before the overlay has visibly gone.
     */
    fun dismiss() {
        if (dismissing) {
            return
        }
        if (animated) {
            animateDismiss()
        } else {
            decorView.post {
                decorView.removeView(overlay)
                showing = false
                dismissing = false
            }
        }
        // Set after scheduling is safe, because both removal paths reset it later on the UI
        // thread, never synchronously inside this call.
        dismissing = true
        window.callback = originalCallback ?: activity
    }

    /**
     * True if the overlay is still attached or `show` has run without the removal completing.
     */
    private fun isShowing(): Boolean {
        return overlay.parent != null || showing
    }

    private fun handleBack() {
        if (cancelable) {
            KeyboardUtils.hideSoftInput(activity)
            dismiss()
            listener?.onDismiss()
        }
    }

    /**
     * Reached only for touches that no view in the window consumed. Any such touch dismisses the
     * popup, whatever `cancelable` is.
     */
    private fun handleTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * Returning false from this and the next two helpers reports the event as unhandled to the
     * window.
     */
    private fun handleKeyShortcut(): Boolean {
        return false
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    private fun handleGenericMotion(): Boolean {
        return false
    }

    /**
     * The view hierarchy gets the event first. If no view handles it, `KeyEvent.dispatch` calls
     * this popup's `onKeyDown` or `onKeyUp`, using the decor view's dispatcher state so that
     * long-press tracking works.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) {
            return true
        }
        return handleKeyShortcut()
    }

    /**
     * Touches go to the views first; `handleTouch` runs only when none of them handled the event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        return handleTouch()
    }

    override fun dispatchTrackballEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(ev)) {
            return true
        }
        return handleTrackball()
    }

    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(ev)) {
            return true
        }
        return handleGenericMotion()
    }

    /**
     * Fills in class name, package name and whether the window's attributes are full-size on both
     * axes, then returns false so the event is not marked as fully populated here.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = LiveInfoPopup::class.java.name
        event.packageName = AppContext.mContext.packageName
        val attr = window.attributes
        event.isFullScreen = attr.width == MATCH_PARENT && attr.height == MATCH_PARENT
        return false
    }

    /**
     * While the popup is shown, panel, menu, window-state, search and action-mode callbacks are
     * not forwarded to the saved callback. They return null or false, or do nothing.
     */
    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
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
     * Starting tracking on back or escape down lets `onKeyUp` tell a real press from a cancelled
     * one. Returning true claims the down event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * Dismisses only when the up event belongs to a press tracked in `onKeyDown` and was not
     * cancelled. For example, a back press that the system cancels returns false and leaves the
     * popup open.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event.isTracking && !event.isCanceled) {
                handleBack()
                return true
            }
            return false
        }
        return false
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * Callback for the back-key and overlay-tap dismiss paths; it runs right after `dismiss` is
     * requested, before the overlay is removed.
     */
    interface DismissListener {
        fun onDismiss()
    }
}
