/*
 * Shows a modal overlay on top of the activity's own window: a full-screen dimmed layer holding a
 * centred, rounded panel with a title, a scrolling list of items and cancel/confirm buttons. The
 * overlay is added straight into the decor view, not into a separate dialog window. While it is
 * shown, the popup replaces the window's Window.Callback, so input first goes through the window's
 * normal view dispatch and only unconsumed events fall through to this class. show() attaches the
 * layer, scales the panel in and saves the previous callback. dismiss() restores that callback and
 * scales the panel out, and the layer is removed once the animation ends. The showing and
 * dismissing flags keep repeated show or dismiss calls from stacking up while the animations run.
 */
package com.melnodex.model_teach.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Outline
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
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_teach.R
import com.melnodex.model_teach.adapters.AuditionEndAdp
import com.melnodex.model_teach.models.HomeworkListStuModel
import com.zalrabex.billing.utils.CommonUtils

@SuppressLint("ClickableViewAccessibility")
class AuditionEndPopup constructor(mActivity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Callback the window had before show() swapped in this popup; dismiss() puts it back, or the
     * activity if it was null.
     */
    private var originalCallback: Window.Callback? = null
    /**
     * Receives the adapter's current items when the confirm button is tapped.
     */
    private var selectionListener: SelectionListener? = null
    private val activity: Activity
    /**
     * When true, a tap on the dimmed area around the panel dismisses the popup; the panel itself
     * is clickable, so taps on it never reach the root's listener.
     */
    private var cancelable = false
    /**
     * Gates handleBackPress: a tracked back or escape key-up dismisses only when this is true.
     */
    private var dismissOnBack = false
    private var dismissListener: DismissListener? = null
    /**
     * Set in show() and cleared only after the hide animation has removed the layer, so isShowing
     * stays true for the whole hide animation.
     */
    private var showing = false
    /**
     * True from dismiss() until the layer is removed; while it is set, further dismiss() calls
     * return at once.
     */
    private var dismissing = false
    private val layoutHelper: ParamsUtil
    private val window: Window
    private val decorView: ViewGroup
    private val rootLayout: RelativeLayout
    private val panel: LinearLayout
    private val adapter: AuditionEndAdp
    private val cancelButton: AppCompatTextView
    private val confirmButton: AppCompatTextView
    /**
     * Shrinks the panel to zero on both axes over 230 ms at a constant rate; the dimmed root stays
     * visible until the end listener detaches it.
     */
    private fun animateHide() {
        val set = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(
            panel,
            "scaleY",
            1f,
            0f
        )
        val scaleX = ObjectAnimator.ofFloat(
            panel,
            "scaleX",
            1f,
            0f
        )
        set.setDuration(230)
        set.setInterpolator(LinearInterpolator())
        set.play(scaleX).with(scaleY)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Removal is posted to the decor view's queue instead of running inside the
                // animator callback, and both flags are reset only after the layer is detached, so
                // a new show() can only re-add it once it has no parent.
                decorView.post {
                    decorView.removeView(rootLayout)
                    showing = false
                    dismissing = false
                }
            }
        })
        set.start()
    }


    private fun bindClickListeners() {
        // The root covers the whole screen, so only taps outside the panel land here.
        rootLayout.setOnClickListener(View.OnClickListener {
            if (cancelable) {
                dismiss()
                if (dismissListener != null) {
                    dismissListener!!.onDismiss()
                }
            }
        })
        cancelButton.setOnClickListener(View.OnClickListener {
            dismiss()
            if (dismissListener != null) {
                dismissListener!!.onDismiss()
            }
        })
        // Dismisses before notifying. The selection callback is skipped when
        // CommonUtils.isFastClickA(500) returns true, and a null adapter list is replaced by an
        // empty mutable list, so the listener never receives null.
        confirmButton.setOnClickListener(View.OnClickListener {
            dismiss()
            if (dismissListener != null) {
                dismissListener!!.onDismiss()
            }
            if (!CommonUtils.isFastClickA(500)) {
                if (selectionListener != null) {
                    selectionListener!!.onSelected(adapter.getItems() ?: mutableListOf())
                }
            }
        })
    }

    /**
     * True either while the layer is attached or while the showing flag is set; show() uses this
     * to avoid adding the layer twice.
     */
    private val isShowing: Boolean
        get() = rootLayout.parent != null || showing

    private fun handleBackPress() {
        if (dismissOnBack) {
            dismiss()
            if (dismissListener != null) {
                dismissListener!!.onDismiss()
            }
        }
    }

    /**
     * Fallbacks for events the window's views did not consume; returning false reports them as
     * unhandled.
     */
    private fun handleGenericMotion(): Boolean {
        return false
    }

    private fun handleShortcut(): Boolean {
        return false
    }

    /**
     * Any touch the overlay's views leave unconsumed dismisses the popup and counts as handled;
     * during a hide already in progress, dismiss() returns early.
     */
    private fun handleTouch(): Boolean {
        dismiss()
        return true
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    /**
     * Mirror of animateHide: the scale goes from 0 to 1 in 230 ms, and with the view's default
     * centre pivot the panel grows outward from its middle.
     */
    private fun animateShow() {
        val set = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(
            panel,
            "scaleY",
            0f,
            1f
        )
        val scaleX = ObjectAnimator.ofFloat(
            panel,
            "scaleX",
            0f,
            1f
        )
        set.setDuration(230)
        set.setInterpolator(LinearInterpolator())
        set.play(scaleX).with(scaleY)
        set.start()
    }

    /**
     * Each dispatch method first offers the event to the window's view tree through superDispatch.
     * That tree includes the overlay, because it sits in the decor view, so the popup's own views
     * get events before the fallback here.
     */
    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(ev)) {
            return true
        }
        return handleGenericMotion()
    }

    /**
     * Unconsumed keys go through KeyEvent.dispatch with this class as receiver, which calls
     * onKeyDown and onKeyUp. The decor view's dispatcher state carries the tracking flag from the
     * down to the matching up.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(ev: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(ev)) {
            return true
        }
        return handleShortcut()
    }

    /**
     * Describes the popup to accessibility services. It is reported as full screen only when the
     * window's attributes have MATCH_PARENT for both width and height. Returning false means no
     * event text is added here.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.setClassName(AuditionEndPopup::class.java.name)
        event.setPackageName(activity.getPackageName())
        val params = window.attributes
        val isFullScreen = (params.width == ViewGroup.LayoutParams.MATCH_PARENT
                && params.height == ViewGroup.LayoutParams.MATCH_PARENT)
        event.setFullScreen(isFullScreen)
        return false
    }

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


    /**
     * Callbacks go back to the previous owner right away, so during the 230 ms hide animation
     * input already reaches the activity again. The dismissing flag makes a second call during
     * that time a no-op.
     */
    fun dismiss() {
        if (dismissing) {
            return
        }
        animateHide()
        dismissing = true
        // Hand window callbacks back to the activity
        window.setCallback(originalCallback ?: activity)
    }

    override fun onAttachedToWindow() {}

    override fun onContentChanged() {}

    /**
     * Returning false or null from the panel, menu, search and action-mode hooks keeps the window
     * from creating any of them while this popup owns the callback.
     */
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {}

    /**
     * Back and escape downs are consumed and start tracking, so that onKeyUp can tell a full press
     * from a stray key-up; KeyEvent.dispatch passes the event in.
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

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Only a tracked, uncancelled back or escape key-up reaches handleBackPress. It then returns
     * true even when dismissOnBack is false, so the key never reaches the activity while the popup
     * is shown.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event!!.isTracking && !event.isCanceled) {
                handleBackPress()
                return true
            }
        }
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

    override fun onActionModeStarted(mode: ActionMode) {}

    override fun onActionModeFinished(mode: ActionMode) {}

    fun setSelectionListener(selectionListener: SelectionListener?) {
        this.selectionListener = selectionListener
    }

    /**
     * Called from the confirm button with the adapter's item list.
     */
    interface SelectionListener {
        fun onSelected(items: MutableList<HomeworkListStuModel.DataBean>)
    }

    interface DismissListener {
        fun onDismiss()
    }


    /**
     * Builds the whole view tree once, up front; nothing is attached to the screen until show().
     */
    init {
        activity = mActivity
        layoutHelper = ParamsUtil.getLazyInstance()
        val viewCreator = CreateViewUtil.getInstance()
        val rules: HashMap<Int, Int> = HashMap<Int, Int>()
        window = mActivity.getWindow()
        decorView =
            mActivity.getWindow().decorView as ViewGroup
        // Full-screen, clickable and focusable, so it absorbs touches meant for the content
        // underneath and can take focus for key events once shown.
        rootLayout = RelativeLayout(mActivity)
        rootLayout.setLayoutParams(
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        rootLayout.setBackgroundColor(-856953358)
        rootLayout.setClickable(true)
        rootLayout.setFocusable(true)
        panel = LinearLayout(mActivity)
        panel.setId(panel.hashCode())
        panel.setOrientation(LinearLayout.VERTICAL)
        panel.setFocusable(true)
        panel.setClickable(true)
        panel.setGravity(Gravity.CENTER_HORIZONTAL)
        // CENTER_IN_PARENT centres the panel in the root both ways; the panel's height wraps its
        // content.
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        layoutHelper.setRelativeRulesOnly(
            panel,
            layoutHelper.getWidthPx(636f), layoutHelper.getWrapContent(),
            rules
        )
        rootLayout.addView(panel)
        val drawable = GradientDrawable()
        drawable.setCornerRadius(layoutHelper.scaleHeight(8f).toFloat())
        drawable.setColor(-0x1)
        panel.setBackground(drawable)
        panel.setElevation(13.0f)
        // Clips children to the same 8-unit radius as the background, so the list and buttons
        // cannot draw over the rounded corners. The outline is recomputed from the view's current
        // size.
        panel.setClipToOutline(true)
        panel.setOutlineProvider(object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    0,
                    0,
                    view.getWidth(),
                    view.getHeight(),
                    layoutHelper.scaleHeight(8f).toFloat()
                )
            }
        })
        // The shadow colour setters exist only from API 28, so older devices keep the default
        // shadow colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            panel.setOutlineAmbientShadowColor(-872415232)
            panel.setOutlineSpotShadowColor(-872415232)
        }
        val headTextView: TextView = viewCreator.createSingleLineText(
            mActivity, ThemeColors.colorBlue, layoutHelper.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        layoutHelper.applyLayoutParams(
            layoutHelper.getTypeLinear(), headTextView, layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(), layoutHelper.getWidthPx(30f),
            layoutHelper.getHeightPx(60f), layoutHelper.getWidthPx(30f),
            layoutHelper.getHeightPx(30f)
        )
        headTextView.setText(mActivity.getString(R.string.os_audition_end))
        headTextView.setGravity(Gravity.CENTER)
        panel.addView(headTextView)
        // The list has a fixed height of getHeightPx(365f), so longer lists scroll inside the
        // panel instead of stretching it.
        val listView = RecyclerView(mActivity)
        layoutHelper.applyLayoutParams(
            layoutHelper.getTypeLinear(), listView, layoutHelper.getMatchParent(),
            layoutHelper.getHeightPx(365f), layoutHelper.getWidthPx(36f),
            layoutHelper.getUndefinedValue(), layoutHelper.getWidthPx(36f),
            layoutHelper.getUndefinedValue()
        )
        panel.addView(listView)
        listView.setLayoutManager(LinearLayoutManager(mActivity))
        // The adapter is the only store of items: setData writes to it and the confirm button
        // reads from it.
        adapter = AuditionEndAdp(mActivity)
        listView.setAdapter(adapter)
        listView.addItemDecoration(
            RvItemDividerVH(
                -921103, false, true, layoutHelper.getHeightPx(
                    1f
                ), false
            )
        )
        val btnContainer = LinearLayout(mActivity)
        btnContainer.setOrientation(LinearLayout.HORIZONTAL)
        btnContainer.setGravity(Gravity.CENTER)
        layoutHelper.setLinearLayoutParams(
            btnContainer, layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(), layoutHelper.getUndefinedValue(),
            layoutHelper.getHeightPx(30f),
            layoutHelper.getUndefinedValue(), layoutHelper.getHeightPx(60f)
        )
        panel.addView(btnContainer)
        // Horizontal padding shared by both buttons; it is applied through both setPadding and
        // setPaddingRelative.
        val defPadding = layoutHelper.getWidthPx(5f)
        cancelButton = AppCompatTextView(mActivity)
        cancelButton.setTextColor(-7958593)
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(34f))
        cancelButton.setLines(1)
        cancelButton.setGravity(Gravity.CENTER)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getTypeLinear(), cancelButton, layoutHelper.getWidthPx(180f),
            layoutHelper.getHeightPx(68f), layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue()
        )
        // Uniform auto-size lets the single line shrink in 1 px steps from getHeightPx(34f) down
        // to 9 px to fit the fixed button width.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            cancelButton, 9, layoutHelper.getHeightPx(34f), 1, TypedValue.COMPLEX_UNIT_PX
        )
        cancelButton.setPadding(defPadding, 0, defPadding, 0)
        cancelButton.setPaddingRelative(defPadding, 0, defPadding, 0)
        cancelButton.setText(mActivity.getString(R.string.cancel))
        cancelButton.setBackground(
            CommonUtils.createPressedDrawableWithStroke(
                -0x1, -0x1,
                layoutHelper.scaleWidth(8f), layoutHelper.getWidthPx(2f), -7958593, -7958593
            )
        )
        btnContainer.addView(cancelButton)
        confirmButton = AppCompatTextView(mActivity)
        confirmButton.setTextColor(-0x1)
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(34f))
        confirmButton.setLines(1)
        confirmButton.setGravity(Gravity.CENTER)
        // The confirm button is wider than cancel, and its start margin of getWidthPx(30f)
        // separates the two.
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getTypeLinear(), confirmButton, layoutHelper.getWidthPx(210f),
            layoutHelper.getHeightPx(68f), layoutHelper.getWidthPx(30f),
            layoutHelper.getUndefinedValue()
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            confirmButton, 9,
            layoutHelper.getHeightPx(34f), 1, TypedValue.COMPLEX_UNIT_PX
        )
        confirmButton.setPadding(defPadding, 0, defPadding, 0)
        confirmButton.setPaddingRelative(defPadding, 0, defPadding, 0)
        confirmButton.setText(mActivity.getString(R.string.os_audition_end_btn))
        confirmButton.setBackground(
            CommonUtils.createPressedDrawable(
                -7958593,
                -7958593,
                layoutHelper.scaleWidth(8f)
            )
        )
        btnContainer.addView(confirmButton)
        // Listeners are bound last, after every view field they use has been assigned.
        bindClickListeners()
    }

    /**
     * Replaces the list contents; it can be called before or after show().
     */
    fun setData(list: MutableList<HomeworkListStuModel.DataBean>?) {
        adapter.setItems(list)
    }

    /**
     * Returns the popup so calls can be chained.
     */
    fun setCancelable(cancelable: Boolean): AuditionEndPopup {
        this.cancelable = cancelable
        return this
    }

    /**
     * Steps run in order: set the flag, attach the layer, animate, focus the root, then swap the
     * callback. The current callback is saved before being replaced, so dismiss() can restore it.
     * The early return stops the layer being added to the decor view twice.
     */
    fun show() {
        if (isShowing) {
            return
        }
        showing = true
        decorView.addView(rootLayout)
        animateShow()
        rootLayout.requestFocus()
        // Route the window's input callbacks to this popup while it is shown
        originalCallback = window.callback
        window.setCallback(this)
    }
}
