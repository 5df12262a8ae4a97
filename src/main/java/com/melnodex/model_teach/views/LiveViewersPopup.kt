/*
 * Builds a full-screen overlay in code and attaches it to the activity's decor view. The overlay
 * holds a rounded white card with a title and a RecyclerView of viewers fed by LiveOnlineAdp, with
 * a close button below the card. show() adds the overlay, optionally scales the content in, and
 * installs this object as the window callback so key, touch and other window events pass through
 * it first. dismiss() restores the earlier callback, scales the content out, and removes the
 * overlay once the animation ends. The shown and dismissing flags refuse repeated show and dismiss
 * calls while an attach or removal is still pending.
 */
package com.melnodex.model_teach.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Outline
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
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_teach.R
import com.melnodex.model_teach.adapters.LiveOnlineAdp
import com.melnodex.model_teach.models.LiveOnLineModel

/**
 * Implements Window.Callback so it can replace the activity's callback while visible;
 * KeyEvent.Callback lets dispatchKeyEvent hand back and escape keys to onKeyDown and onKeyUp.
 */
@SuppressLint("ClickableViewAccessibility")
class LiveViewersPopup(private val activity: Activity): KeyEvent.Callback, Window.Callback {
    /**
     * Holds the window callback captured in show(); dismiss() puts it back, or the activity if it
     * is null.
     */
    private var originalCallback: Window.Callback? = null

    /**
     * Invoked after the outside-tap, close-button and back-key dismissals, but not after a direct
     * dismiss() call or an unhandled touch.
     */
    interface DismissCallback { fun onDismiss() }

    /**
     * Starts false, so taps on the backdrop do nothing until setCancelOnOutsideTap(true) is
     * called.
     */
    private var cancelOnOutsideTap = false
    /**
     * Starts false, so back and escape are swallowed without dismissing.
     */
    private var cancelOnBack = false
    private var dismissCallback: DismissCallback? = null
    /**
     * Cleared only in the runnable posted after the exit animation, so isShowing() stays true
     * while the content shrinks.
     */
    private var shown = false
    /**
     * True from dismiss() until the overlay is removed, which blocks a second exit animation.
     */
    private var dismissing = false

    /**
     * Fallback results for generic motion, shortcut and trackball events the window did not
     * consume; false leaves them unhandled.
     */
    private fun handleGenericMotion() = false

    private fun handleKeyShortcut() = false

    private fun handleTrackball() = false

    private val uiHelper = ParamsUtil.lazyInstance
    private val window = activity.window
    /**
     * Adding rootLayout to the window's top-level view group places it above the activity's
     * content.
     */
    private val decorView = activity.window.decorView as ViewGroup
    private val rootLayout = RelativeLayout(activity)
    private val contentLayout = LinearLayout(activity)
    private val viewerAdapter = LiveOnlineAdp(activity)
    private val closeButton = ImageView(activity)

    init {
        // FrameLayout params are used because the decor view, which becomes the parent, is a
        // FrameLayout.
        rootLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(0xCCEBEDF2.toInt())
        // Clickable so backdrop taps reach its click listener instead of the views beneath, and
        // focusable so show() can give it focus.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true
        contentLayout.id = contentLayout.hashCode()
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.isFocusable = true
        // Clickable so taps on the card or the gaps around it are consumed here and never reach
        // the backdrop's outside-tap handler.
        contentLayout.isClickable = true
        contentLayout.gravity = Gravity.CENTER_HORIZONTAL

        // Centres the column in the backdrop at full width and the height of its content.
        uiHelper.setRelativeRulesOnly(
            contentLayout,
            uiHelper.matchParent,
            uiHelper.wrapContent,
            hashMapOf(RelativeLayout.CENTER_IN_PARENT to RelativeLayout.TRUE)
        )
        rootLayout.addView(contentLayout)

        val contentListLayout = LinearLayout(activity)
        contentListLayout.orientation = LinearLayout.VERTICAL
        contentListLayout.gravity = Gravity.CENTER_HORIZONTAL
        uiHelper.applyFullLayoutParams(uiHelper.typeLinear, contentListLayout, uiHelper.matchParent, uiHelper.getHeightPx(
            754f
        ),
            uiHelper.getWidthPx(95f), uiHelper.undefinedValue,
            uiHelper.getWidthPx(95f),uiHelper.undefinedValue
        )

        // The drawable paints the white rounded card; on Lollipop and newer the outline below
        // clips children to the same radius and shapes the elevation shadow.
        val gradientDrawable = GradientDrawable()
        gradientDrawable.cornerRadius = uiHelper.scaleHeight(8f)
        gradientDrawable.setColor(Color.WHITE)
        contentListLayout.background = gradientDrawable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentListLayout.elevation = 13f
            contentListLayout.clipToOutline = true
            contentListLayout.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        outline.setRoundRect(0, 0, view.width, view.height, uiHelper.scaleHeight(8f))
                    }
                }
            }
            // Shadow colours can be set only from API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                contentListLayout.outlineAmbientShadowColor = 0xCC000000.toInt()
                contentListLayout.outlineSpotShadowColor = 0xCC000000.toInt()
            }
        }
        contentLayout.addView(contentListLayout)

        // Single-line title that ends in an ellipsis when it is too long.
        val title = CreateViewUtil.getInstance().createSingleLineText(
            activity,
            ThemeColors.getColorBlue(), uiHelper.scaleHeight(34f), TextUtils.TruncateAt.END)
        uiHelper.applyFullLayoutParams(uiHelper.typeLinear, title, uiHelper.matchParent, uiHelper.wrapContent, uiHelper.undefinedValue,
            uiHelper.getHeightPx(59f),uiHelper.undefinedValue, uiHelper.undefinedValue)
        title.text = "观看人"
        title.gravity = Gravity.CENTER
        contentListLayout.addView(title)

        val viewerList = RecyclerView(activity)
        // Matching the parent height ties the list to the card's fixed height, so a long list
        // scrolls inside the card rather than stretching it.
        uiHelper.applyFullLayoutParams(uiHelper.typeLinear, viewerList, uiHelper.matchParent, uiHelper.matchParent,uiHelper.undefinedValue,
            uiHelper.getHeightPx(34f),uiHelper.undefinedValue, uiHelper.undefinedValue)
        contentListLayout.addView(viewerList)

        viewerList.layoutManager = LinearLayoutManager(activity)
        viewerList.adapter = viewerAdapter
        viewerList.addItemDecoration(RvItemDividerVH(0, false, true, uiHelper.getHeightPx(30f), false))

        closeButton.scaleType = ImageView.ScaleType.FIT_CENTER
        uiHelper.applyDefaultLayoutParams(
            uiHelper.typeLinear,
            closeButton,
            uiHelper.getHeightPx(56f),  uiHelper.getHeightPx(56f),uiHelper.undefinedValue, uiHelper.getHeightPx(60f))
        // The close button sits in the same column as the card, so it grows and shrinks with it.
        closeButton.setImageResource(R.drawable.ic_cancle_up)
        contentLayout.addView(closeButton)

        // Listeners are bound once, so the same instance can be shown and dismissed repeatedly
        // without rebinding.
        bindClickListeners()
    }

    private var animated = true

    /** Whether the content grows in when shown. */
    fun setAnimated(animated: Boolean): LiveViewersPopup {
        this.animated = animated
        return this
    }

    /**
     * Hands the rows to the adapter; it can be called before or after show().
     */
    fun setViewerList(data: ArrayList<LiveOnLineModel.DataBean>) {
        viewerAdapter.setDataList(data)
    }

    fun setCancelOnOutsideTap(cancel: Boolean): LiveViewersPopup {
        cancelOnOutsideTap = cancel
        return this
    }

    private fun bindClickListeners() {
        // Fires only for taps outside the card, since contentLayout consumes its own clicks.
        rootLayout.setOnClickListener {
            if (cancelOnOutsideTap) {
                dismiss()
                dismissCallback?.onDismiss()
            }
        }
        closeButton.setOnClickListener {
            dismiss()
            dismissCallback?.onDismiss()
        }
    }

    /**
     * The shown flag covers the span in which the overlay is still attached but its removal is
     * queued.
     */
    private fun isShowing(): Boolean {
        return rootLayout.parent != null || shown
    }

    fun show() {
        // Returning early avoids adding rootLayout to the decor view while it already has a
        // parent, which would throw.
        if (isShowing()) return
        shown = true
        decorView.addView(rootLayout)
        // Without animation the scale is reset to 1, because an earlier exit animation leaves
        // contentLayout at scale 0.
        if (animated) animateIn() else { contentLayout.scaleX = 1f; contentLayout.scaleY = 1f }
        rootLayout.requestFocus()
        // Route the window's key and touch events to this popup while it is shown
        originalCallback = window.callback
        window.callback = this
    }

    private fun animateIn() {
        val animatorSet = AnimatorSet()
        // Both animators change scale, so the content grows from nothing to full size around its
        // centre at a constant rate over 230 ms.
        val translationYAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0f, 1f)
        val translationXAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0f, 1f)

        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(translationXAnimator).with(translationYAnimator)
        animatorSet.start()
    }

    fun dismiss() {
        // A second call during the exit animation is ignored.
        if (dismissing) return
        hideWithAnimation()
        dismissing = true
        // The callback is restored at once, so events reach the activity again while the content
        // is still shrinking; the activity itself serves as a Window.Callback.
        window.callback = originalCallback ?: activity
    }

    private fun hideWithAnimation() {
        val animatorSet = AnimatorSet()
        val translationYAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleY", 1f, 0f)
        val translationXAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleX", 1f, 0f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(translationXAnimator).with(translationYAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Removal is posted so the view tree is not changed inside the animator callback,
                // and the flags clear in the same runnable so show() is refused until the overlay
                // is gone.
                decorView.post {
                    decorView.removeView(rootLayout)
                    shown = false
                    dismissing = false
                }
            }
        })
        animatorSet.start()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Tracking the down event makes the matching up event report isTracking; returning true
        // keeps the key from the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking()
            return true
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Only a tracked press that was not canceled dismisses, so a stray up event or a
            // canceled press is ignored.
            if (event.isTracking && !event.isCanceled) {
                dismissOnBack()
                return true
            }
        }
        return false
    }

    private fun dismissOnBack() {
        // While cancelOnBack is false, the back key is consumed and nothing happens.
        if (cancelOnBack) {
            dismiss()
            dismissCallback?.onDismiss()
        }
    }

    /**
     * Returns true so the touch counts as handled.
     */
    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        // Each dispatch method first lets the window deliver the event to its views, now topped by
        // the overlay; only events no view consumed reach the fallback.
        if (window.superDispatchGenericMotionEvent(event)) return true
        return handleGenericMotion()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) return true
        // Calls this object's onKeyDown or onKeyUp with the decor view's dispatcher state, which
        // keeps the tracking begun in onKeyDown.
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) return true
        return handleKeyShortcut()
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = LiveViewersPopup::class.java.name
        event.packageName = activity.packageName
        val layoutParams = window.attributes
        // The event is marked full screen only when the window's width and height both match the
        // parent.
        event.setFullScreen(layoutParams.width == LinearLayout.LayoutParams.MATCH_PARENT &&
            layoutParams.height == LinearLayout.LayoutParams.MATCH_PARENT)
        return false
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(event)) return true
        // A touch no view consumed dismisses the popup without calling dismissCallback.
        return dismissOnTouch()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(event)) return true
        return handleTrackball()
    }

    /**
     * The remaining callbacks do nothing or return false or null, so menus, panels, search and
     * action modes go unhandled while the popup holds the window callback.
     */
    override fun onContentChanged() {
    }

    override fun onDetachedFromWindow() {
    }

    override fun onAttachedToWindow() {
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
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

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    override fun onActionModeFinished(mode: ActionMode) {

    }

    override fun onActionModeStarted(mode: ActionMode) {
    }

    /**
     * Long-press and repeated key events return false and stay unhandled.
     */
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean {
        return false
    }
}
