/*
 * Shows a modal list of audition students as an overlay added to the activity's decor view, and
 * lets the user remove one through a confirmation dialog and a delete request. show() attaches a
 * full-screen mask holding a scaling panel, then swaps the window's callback for this object, so
 * touch, key and accessibility dispatch runs through it until dismiss() restores the previous
 * callback and animates the panel out. Touches and keys go to the window's views first, and only
 * events they leave unhandled reach this popup. The showing and dismissing flags, together with
 * the mask's parent, stop show and dismiss from running twice while an animation is in flight.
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
import android.widget.TextView

import androidx.annotation.Nullable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.ThemeColors
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.OptionDialog3
import com.melnodex.model_teach.R
import com.melnodex.model_teach.adapters.AuditionStudentAdp
import com.melnodex.model_teach.models.HomeworkListStuModel
import com.zalrabex.billing.utils.ToastUtils

@SuppressLint("ClickableViewAccessibility")
class AuditionStudentPopup(private val activity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Window callback that was active before show(); dismiss() puts it back, or falls back to the
     * activity when it is null.
     */
    private var originalCallback: Window.Callback? = null

    private val hp = ParamsUtil.getLazyInstance()
    private val window = activity.window
    /**
     * The overlay is attached here directly rather than in a separate window, which is why the
     * window callback has to be swapped to see its events.
     */
    private val decorView = activity.window.decorView as ViewGroup

    /**
     * Full-screen root that covers the activity content; being clickable and focusable, it takes
     * touches and focus that would otherwise reach the views beneath.
     */
    private val maskLayout = RelativeLayout(activity)
    /**
     * Animated part of the popup, holding the rounded card and the close button below it;
     * animateIn and animateOut scale this view.
     */
    private val panel = LinearLayout(activity)
    private val adapter = AuditionStudentAdp(activity)
    private val closeButton = ImageView(activity)

    /**
     * Only decides whether a click on the mask closes the popup; set through setCancelable().
     */
    private var cancelable = false
    /**
     * Only decides whether a tracked back or escape release closes the popup, checked in
     * handleBackKey().
     */
    private var backCancelable = false
    private var closeListener: OnCloseListener? = null
    /**
     * Set in show() and cleared only after the exit animation removes the mask, so isShowing stays
     * true for the whole fade-out.
     */
    private var showing = false
    /**
     * Guards dismiss() against starting a second exit animation; reset together with showing once
     * the mask is removed.
     */
    private var dismissing = false
    private var onDeleteListener: OnDeleteListener? = null

    interface OnCloseListener {
        fun onDismissed()
    }

    interface OnDeleteListener {
        fun onDeleted()
    }

    init {
        val utils = CreateViewUtil.getInstance()
        val centerRules = hashMapOf(RelativeLayout.CENTER_IN_PARENT to RelativeLayout.TRUE)

        maskLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        maskLayout.setBackgroundColor(0xCCEBEDF2.toInt())
        maskLayout.isClickable = true
        maskLayout.isFocusable = true

        panel.id = panel.hashCode()
        panel.orientation = LinearLayout.VERTICAL
        panel.isFocusable = true
        panel.isClickable = true
        panel.gravity = Gravity.CENTER_HORIZONTAL

        // Centers the panel inside the mask, full width and as tall as its content.
        hp.setRelativeRulesOnly(panel, hp.matchParent, hp.wrapContent, centerRules)
        maskLayout.addView(panel)

        val container = LinearLayout(activity)
        container.orientation = LinearLayout.VERTICAL
        container.gravity = Gravity.CENTER_HORIZONTAL
        // White card holding the title and list, with equal start and end margins and a fixed
        // scaled height.
        hp.applyLayoutParams(hp.typeLinear, container, hp.matchParent,
            hp.getHeightPx(560f), hp.getWidthPx(95f), hp.undefinedValue,
            hp.getWidthPx(95f), hp.undefinedValue)

        val bg = GradientDrawable().apply {
            cornerRadius = hp.scaleHeight(8f).toFloat()
            setColor(Color.WHITE)
        }
        container.background = bg
        container.elevation = 13f
        container.clipToOutline = true

        // Rounds the outline with the same radius as the background, so clipToOutline clips the
        // list's content to the rounded corners and the elevation shadow follows that shape.
        container.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, hp.scaleHeight(8f).toFloat())
            }
        }
        // The outline shadow color setters exist only from API 28, so older devices keep the
        // default shadow color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            container.outlineAmbientShadowColor = 0xCC000000.toInt()
            container.outlineSpotShadowColor = 0xCC000000.toInt()
        }
        panel.addView(container)

        val title: TextView = utils.createSingleLineText(activity, ThemeColors.getColorBlue(),
            hp.scaleHeight(34f).toFloat(), TextUtils.TruncateAt.END)
        hp.applyLayoutParams(hp.typeLinear, title, hp.matchParent, hp.wrapContent,
            hp.undefinedValue, hp.getHeightPx(59f), hp.undefinedValue, hp.undefinedValue)
        title.text = activity.getString(R.string.os_audition_student)
        title.gravity = Gravity.CENTER
        container.addView(title)

        val list = RecyclerView(activity)
        hp.applyLayoutParams(hp.typeLinear, list, hp.matchParent, hp.matchParent,
            hp.undefinedValue, hp.getHeightPx(34f), hp.undefinedValue, hp.undefinedValue)
        container.addView(list)

        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        list.addItemDecoration(RvItemDividerVH(0, false, true, hp.getHeightPx(30f), false))

        closeButton.scaleType = ImageView.ScaleType.FIT_CENTER
        hp.applyDefaultLayoutParams(hp.typeLinear, closeButton, hp.getHeightPx(56f),
            hp.getHeightPx(56f), hp.undefinedValue, hp.getHeightPx(60f))
        closeButton.setImageResource(R.drawable.ic_cancle_up)
        panel.addView(closeButton)

        // Listeners are bound only after the adapter and close button exist.
        bindClickListeners()
    }

    /**
     * Grows the panel from nothing to full size on both axes together, over 230 ms at a constant
     * rate.
     */
    private fun animateIn() {
        val set = AnimatorSet()
        val yAnim = ObjectAnimator.ofFloat(panel, "scaleY", 0f, 1f)
        set.duration = 230
        val xAnim = ObjectAnimator.ofFloat(panel, "scaleX", 0f, 1f)
        set.interpolator = LinearInterpolator()
        set.play(xAnim).with(yAnim)
        set.start()
    }

    /**
     * Mirror of animateIn; only when the shrink ends is the mask detached and the state flags
     * cleared.
     */
    private fun animateOut() {
        val set = AnimatorSet()
        val yAnim = ObjectAnimator.ofFloat(panel, "scaleY", 1f, 0f)
        set.duration = 230
        val xAnim = ObjectAnimator.ofFloat(panel, "scaleX", 1f, 0f)
        set.interpolator = LinearInterpolator()
        set.play(xAnim).with(yAnim)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Posting moves the removal out of the animator's end callback to a later pass of
                // the main message loop.
                decorView.post {
                    decorView.removeView(maskLayout)
                    showing = false
                    dismissing = false
                }
            }
        })
        set.start()
    }

    private fun bindClickListeners() {
        // A mask click only counts when the popup is cancelable, while the close button below
        // always dismisses.
        maskLayout.setOnClickListener {
            if (cancelable) {
                dismiss()
                closeListener?.onDismissed()
            }
        }
        closeButton.setOnClickListener {
            dismiss()
            closeListener?.onDismissed()
        }
        // A click on a list item opens the removal confirmation for that item's clue id.
        adapter.setListener(object : AuditionStudentAdp.OnCourseClickListener {
            override fun onCourseClick(clueId: String) {
                showRemoveDialog(clueId)
            }
        })
    }

    /**
     * Builds a non-cancelable confirmation dialog whose option listener matches the clicked text
     * against the two option strings.
     */
    private fun showRemoveDialog(clueId: String) {
        val sure = activity.getString(R.string.base_sure)
        val cancel = activity.getString(R.string.cancel)
        val dialog = OptionDialog3(activity).apply {
            setCancelable(false)
            setMessage("移除线索学员后，会同时删除线索学员相关预约试听状态及试听课转化数据，确定要移除？")
            setOptions(mutableListOf(cancel, sure), mutableListOf(1, 0))
            setOptionClickListener(object : OptionDialog3.OptionClickListener {
                override fun onOptionClick(v: View, optionText: String, dialog: OptionDialog3) {
                    if (optionText == sure) {
                        sendRemoveRequest(clueId)
                    } else if (optionText == cancel) {
                        // After cancel, focus and the window callback are pointed back at this
                        // popup, so key and touch dispatch run through it again.
                        maskLayout.requestFocus()
                        this@AuditionStudentPopup.window.callback = this@AuditionStudentPopup
                    }
                }
            })
        }
        dialog.show()
    }

    /**
     * Sends the clue id under the key ClueAuditionCourseId; a reply with code 0 closes the popup
     * and notifies the delete listener, any other code shows the server's message, and a failed
     * request shows the error text.
     */
    private fun sendRemoveRequest(clueId: String) {
        val map = HashMap<String, Any>()
        map["ClueAuditionCourseId"] = clueId
        ApiClient.deleteAuditionUser(map,
            { model ->
                if (model.code == 0) {
                    dismiss()
                    onDeleteListener?.onDeleted()
                } else {
                    ToastUtils.showToast(model.message)
                }
            },
            { _, msg -> ToastUtils.showToast(msg) }
        )
    }

    fun setOnDeleteListener(listener: OnDeleteListener) {
        onDeleteListener = listener
    }

    /**
     * A null list reaches the adapter as null; otherwise the adapter gets a mutable copy along
     * with the class status.
     */
    fun setStudentList(data: List<HomeworkListStuModel.DataBean>?, classStatus: String) {
        adapter.setData(data?.toMutableList(), classStatus)
    }

    /**
     * Returns this so it can be chained; it only affects clicks on the mask.
     */
    fun setCancelable(value: Boolean): AuditionStudentPopup {
        cancelable = value
        return this
    }

    /**
     * Once attached, the mask takes focus and this popup replaces the window callback, saving the
     * current one for dismiss().
     */
    fun show() {
        // Returns early while the mask is still attached or the showing flag is set, including
        // during the exit animation.
        if (isShowing) return
        showing = true
        decorView.addView(maskLayout)
        animateIn()
        maskLayout.requestFocus()
        // Route window events through this popup while it is shown
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Generic motion the views leave unhandled is reported as unconsumed.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(event)) true else handleGenericMotionEvent()
    }

    /**
     * Keys the views leave unhandled go through KeyEvent.dispatch with the decor view's dispatcher
     * state, which calls this popup's onKeyDown and onKeyUp and lets a back press be tracked from
     * down to up.
     */
    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(keyEvent)) true
        else keyEvent.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(keyEvent)) true else handleShortcutEvent()
    }

    /**
     * Describes the event as coming from this popup and returns false, so the event is not treated
     * as fully populated here.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = AuditionStudentPopup::class.java.name
        event.packageName = activity.packageName
        val layoutParams = window.attributes
        // Reports full screen only when the window's attributes are match_parent in both width and
        // height.
        event.isFullScreen = layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    /**
     * Any touch the view hierarchy does not consume starts a dismiss and is reported as consumed.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(event)) true else handleTouchOutside()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(event)) true else handleTrackballEvent()
    }

    /**
     * The window callback is restored at once, before the exit animation ends, so later events
     * already go to the previous callback.
     */
    fun dismiss() {
        // A repeat call while dismissing returns here and starts no second animation.
        if (dismissing) return
        animateOut()
        dismissing = true
        window.callback = originalCallback ?: activity
    }

    override fun onActionModeFinished(mode: ActionMode) {}
    override fun onActionModeStarted(mode: ActionMode) {}
    override fun onAttachedToWindow() {}
    override fun onContentChanged() {}

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean = false

    @Nullable
    override fun onCreatePanelView(featureId: Int): View? = null

    override fun onDetachedFromWindow() {}

    /**
     * Starting to track the back or escape press marks it, so onKeyUp can tell a full press from a
     * stray release.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_BACK -> {
                event.startTracking()
                true
            }
            else -> false
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean = false

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent): Boolean = false

    /**
     * A back or escape release acts only if its down was tracked and not canceled; for example a
     * normal back press is tracked on down, and on up reaches handleBackKey and returns true.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_BACK -> {
                if (event.isTracking && !event.isCanceled) {
                    handleBackKey()
                    return true
                }
                false
            }
            else -> false
        }
    }

    /**
     * Dismisses and notifies the close listener only when backCancelable is true; otherwise the
     * key is still consumed and nothing happens.
     */
    private fun handleBackKey() {
        if (backCancelable) {
            dismiss()
            closeListener?.onDismissed()
        }
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean = false

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean = false

    override fun onPanelClosed(featureId: Int, menu: Menu) {}

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean = false

    override fun onSearchRequested(): Boolean = false

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean = false

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    @Nullable
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? = null

    @Nullable
    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? = null

    /**
     * Used for touches left unconsumed by the views, so any such touch closes the popup without a
     * cancelable check.
     */
    private fun handleTouchOutside(): Boolean {
        dismiss()
        return true
    }

    private fun handleTrackballEvent(): Boolean = false

    private fun handleGenericMotionEvent(): Boolean = false

    private fun handleShortcutEvent(): Boolean = false

    /**
     * True while the mask is attached or the showing flag is set, covering both the time it is
     * shown and the time its exit animation runs.
     */
    private val isShowing: Boolean
        get() = maskLayout.parent != null || showing
}
