/*
 * Builds a modal course-pack confirmation card from views created in code. It shows the card by
 * adding a full-screen overlay to the activity's decor view instead of opening a separate window.
 * While the card is shown, the object installs itself as the window's Window.Callback, so key,
 * touch and accessibility events pass through it first. Dismissal posts the overlay's removal and
 * hands the callback back to the previous one, or to the activity. The showing and dismissing
 * flags, together with the overlay's parent, guard against a second show or dismiss, because
 * removal only happens on a later pass of the decor view's message queue. Callers fill the texts,
 * attach listeners and then call show.
 */
package com.melnodex.model_main.views

import android.annotation.SuppressLint
import android.graphics.Typeface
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
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_main.R
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils

/**
 * Implements both callback interfaces so the instance can replace the activity as the window
 * callback and also be the KeyEvent.Callback receiver passed to KeyEvent.dispatch in
 * dispatchKeyEvent.
 */
@SuppressLint("ClickableViewAccessibility")
class CoursePackDialog(private val activity: AppCompatActivity) : KeyEvent.Callback,
    Window.Callback {

    /**
     * Defaults to false, so overlay taps and the key-up path in dismissIfCancelable do nothing
     * until setCancelable(true) is called.
     */
    private var cancelable = false
    private var confirmListener: ConfirmListener? = null
    /**
     * Set synchronously in show and cleared only inside the runnable that dismiss posts, so it
     * stays true while removal is pending.
     */
    private var showing = false
    /**
     * True from a dismiss call until its posted removal runs, so repeated dismiss calls in that
     * interval post no second removal.
     */
    private var dismissing = false

    private val dimens: ParamsUtil = ParamsUtil.lazyInstance
    private val viewUtil: CreateViewUtil
    private var dismissListener: DismissListener? = null
    private val window: Window
    /**
     * Captured in show just before this object replaces the window callback, and restored in
     * dismiss; when it is null, the activity is used instead.
     */
    private var previousCallback: Window.Callback? = null
    private val decorView: ViewGroup
    private val overlay: LinearLayout
    private val card: LinearLayout
    private val schoolName: AppCompatTextView
    private val courseName: AppCompatTextView
    private val expiryText: AppCompatTextView

    private val cancelButton: AppCompatTextView
    private val confirmButton: AppCompatTextView

    init {
        viewUtil = CreateViewUtil.getInstance()
        HashMap<String, Int>()

        window = activity.window
        decorView = activity.window.decorView as ViewGroup
        overlay = LinearLayout(activity)
        overlay.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        overlay.setBackgroundColor(-51646990)
        // A clickable overlay handles touches that fall outside the card, which go to its click
        // listener instead of reaching the activity content underneath; being focusable lets show
        // request focus on it.
        overlay.isClickable = true
        overlay.isFocusable = true
        overlay.gravity = Gravity.CENTER
        overlay.orientation = LinearLayout.VERTICAL

        val dialogRadiusPx = dimens.scaleWidth(8f)

        card = LinearLayout(activity)
        card.id = card.hashCode()
        card.isFocusable = true
        // The card is clickable so it consumes touches landing on it; otherwise those touches
        // would fall through to the overlay and trigger its dismiss handler.
        card.isClickable = true
        dimens.applyLayoutParams(
            dimens.typeLinear,
            card,
            dimens.matchParent,
            dimens.wrapContent,
            dimens.getWidthPx(80f),
            dimens.undefinedValue,
            dimens.getWidthPx(80f),
            dimens.undefinedValue,
        )
        card.orientation = LinearLayout.VERTICAL
        card.gravity = Gravity.CENTER_HORIZONTAL

        val drawable = GradientDrawable()
        drawable.setColor(-0x1)
        drawable.cornerRadius = dialogRadiusPx
        card.background = drawable
        overlay.addView(card)

        // Long school names are cut with an ellipsis at the end rather than wrapping, since the
        // text is single-line.
        schoolName = viewUtil.createSingleLineText(
            activity,
            ThemeColors.colorTextGray,
            dimens.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        schoolName.id = schoolName.hashCode()
        dimens.applyLayoutParams(
            dimens.typeLinear,
            schoolName, dimens.matchParent, dimens.wrapContent,
            dimens.getWidthPx(30f),
            dimens.getHeightPx(60f),
            dimens.getHeightPx(30f),
            dimens.undefinedValue
        )
        schoolName.gravity = Gravity.CENTER
        card.addView(schoolName)

        // The title has fixed text and no ellipsis setting, unlike the three text fields that
        // callers fill.
        val title = viewUtil.createSingleLineText(
            activity,
            ThemeColors.colorBlue,
            dimens.scaleHeight(36f),
            null
        )
        title.text = "将激活课件"
        dimens.applyDefaultLayoutParams(
            dimens.typeLinear,
            title,
            dimens.matchParent,
            dimens.wrapContent,
            dimens.undefinedValue,
            dimens.getHeightPx(33f)
        )
        title.gravity = Gravity.CENTER
        card.addView(title)

        // The course name is filled later by setCourseName; it is bold, centred and ellipsized at
        // the end.
        courseName = viewUtil.createSingleLineText(
            activity,
            ThemeColors.colorBlue,
            dimens.scaleHeight(36f),
            TextUtils.TruncateAt.END
        )
        courseName.id = courseName.hashCode()
        dimens.applyLayoutParams(
            dimens.typeLinear,
            courseName, dimens.matchParent, dimens.wrapContent,
            dimens.getWidthPx(30f),
            dimens.getHeightPx(5f),
            dimens.getWidthPx(30f),
            dimens.undefinedValue
        )
        courseName.typeface = Typeface.DEFAULT_BOLD
        courseName.gravity = Gravity.CENTER
        card.addView(courseName)

        // The expiry line is filled later by setExpiryTime, which adds a fixed prefix before the
        // caller's value.
        expiryText = viewUtil.createSingleLineText(
            activity,
            ThemeColors.colorTextGray,
            dimens.scaleHeight(26f),
            TextUtils.TruncateAt.END
        )
        expiryText.id = expiryText.hashCode()
        dimens.applyLayoutParams(
            dimens.typeLinear,
            expiryText,
            dimens.matchParent,
            dimens.wrapContent,
            dimens.getWidthPx(30f),
            dimens.getHeightPx(5f),
            dimens.getWidthPx(30f),
            dimens.undefinedValue,
        )
        expiryText.gravity = Gravity.CENTER
        card.addView(expiryText)

        // A rounded pill row that holds the tip icon followed by the fixed hint text; its corner
        // radius is derived from the same height scale as its height.
        val iconTextContainer = LinearLayout(activity)
        iconTextContainer.id = iconTextContainer.hashCode()
        iconTextContainer.orientation = LinearLayout.HORIZONTAL
        iconTextContainer.gravity = Gravity.CENTER_VERTICAL
        dimens.applyLayoutParams(
            dimens.typeLinear,
            iconTextContainer,
            dimens.matchParent,
            dimens.getHeightPx(50f),
            dimens.getWidthPx(30f),
            dimens.getHeightPx(55f),
            dimens.getWidthPx(30f),
            dimens.getHeightPx(67f)
        )
        val drawable2 = GradientDrawable()
        drawable2.setColor(-0x50506)
        drawable2.cornerRadius = dimens.scaleHeight(25f)
        iconTextContainer.background = drawable2
        card.addView(iconTextContainer)

        val icon = AppCompatImageView(activity)
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        icon.setImageResource(R.drawable.tishi_cheng)
        dimens.applyDefaultLayoutParams(
            dimens.typeLinear,
            icon,
            dimens.getHeightPx(23f),
            dimens.getHeightPx(30f),
            dimens.getWidthPx(23f),
            dimens.undefinedValue
        )
        iconTextContainer.addView(icon)

        val hintText = viewUtil.createSingleLineText(
            activity,
            ThemeColors.colorTextGray,
            dimens.scaleHeight(26f),
            null
        )
        hintText.text = "您在创建课程时，可以选择相关课件包"
        dimens.applyDefaultLayoutParams(
            dimens.typeLinear,
            hintText,
            dimens.wrapContent,
            dimens.wrapContent,
            dimens.getWidthPx(9f),
            dimens.undefinedValue
        )
        iconTextContainer.addView(hintText)

        val buttonRow = LinearLayout(activity)
        buttonRow.orientation = LinearLayout.HORIZONTAL
        buttonRow.gravity = Gravity.CENTER_VERTICAL
        dimens.applyLayoutParams(
            dimens.typeLinear,
            buttonRow,
            dimens.wrapContent,
            dimens.wrapContent,
            dimens.undefinedValue,
            dimens.undefinedValue,
            dimens.undefinedValue,
            dimens.getHeightPx(60f)
        )
        card.addView(buttonRow)

        val btnTextSize = dimens.safeDivide(
            dimens.scaleWidth(68f),
            dimens.scaleHeight(34f),
            dimens
                .scaleHeight(68f)
        )
        // Both buttons share btnTextSize so their labels render at the same size.
        cancelButton = viewUtil.createSingleLineText(AppContext.context, -1, btnTextSize, null)
        cancelButton.id = cancelButton.hashCode()
        cancelButton.text = activity.getString(R.string.cancel)
        dimens.applyDefaultLayoutParams(
            dimens.typeLinear,
            cancelButton,
            dimens.getWidthPx(180f),
            dimens.getWidthPx(68f),
            dimens.undefinedValue,
            dimens.undefinedValue
        )
        cancelButton.setTextColor(
            CommonUtils.createPressedColorList(
                ThemeColors.colorSlateLight,
                ThemeColors.colorSlate
            )
        )
        cancelButton.background = CommonUtils.createPressedDrawableWithStroke(
            -1,
            -1,
            dimens.scaleWidth(8f),
            dimens.getWidthPx(2f),
            ThemeColors.colorSlateLight,
            ThemeColors.colorSlate
        )
        cancelButton.gravity = Gravity.CENTER
        buttonRow.addView(cancelButton)

        confirmButton =
            viewUtil.createSingleLineText(AppContext.context, -1, btnTextSize, null)
        confirmButton.id = confirmButton.hashCode()
        confirmButton.text = activity.getString(R.string.base_sure)
        dimens.applyDefaultLayoutParams(
            dimens.typeLinear, confirmButton,
            dimens.getWidthPx(180f),
            dimens.getWidthPx(68f),
            dimens.getWidthPx(40f),
            dimens.undefinedValue
        )
        confirmButton.setTextColor(
            CommonUtils.createColorStateList(
                -1, ThemeColors.colorMask,
                ThemeColors.colorTextGray
            )
        )
        confirmButton.background = CommonUtils.createThreeStateDrawableAlt(
            -7958593, -7958614,
            -1118482, dimens.scaleWidth(8f)
        )
        confirmButton.gravity = Gravity.CENTER
        buttonRow.addView(confirmButton)
        // Enabled explicitly so the enabled-state colours from the state lists apply as soon as
        // the card is shown.
        confirmButton.isEnabled = true
        // Must run last, because the listeners it installs refer to the overlay and both buttons,
        // which are assigned above.
        bindClickListeners()
    }

    /**
     * The window callback is swapped back at once, while the view removal waits for the posted
     * runnable. Events that arrive after this call therefore already go to the previous handler,
     * even though the overlay is still attached. Example: two quick calls post one removal; the
     * second call sees dismissing true and returns, and both flags return to false once the
     * runnable runs.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        decorView.post {
            decorView.removeView(overlay)
            showing = false
            dismissing = false
        }
        dismissing = true
        // Hand window events back to the activity.
        window.callback = previousCallback ?: activity
    }

    private fun bindClickListeners() {
        // Overlay taps only close the card when cancelable is true, and then notify
        // dismissListener after starting the dismiss.
        overlay.setOnClickListener {
            if (cancelable) {
                dismiss()
                dismissListener?.onDismiss()
            }
        }

        cancelButton.setOnClickListener {
            // The handler acts only when CommonUtils.isFastClickA(500) returns false; in that case
            // it hides the soft keyboard and closes the card without calling any listener.
            if (!CommonUtils.isFastClickA(500)) {
                KeyboardUtils.hideSoftInput(activity)
                dismiss()
            }
        }
        // The confirm listener receives this dialog itself. The keyboard is hidden only when a
        // listener is set, but dismiss runs in either case.
        confirmButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                if (confirmListener != null) {
                    KeyboardUtils.hideSoftInput(activity)
                    confirmListener!!.onConfirm(this)
                }
                dismiss()
            }
        }
    }


    /**
     * True while the overlay is attached or a show has not yet been undone by the posted removal;
     * show uses it to refuse a second attach.
     */
    private val isShowing: Boolean
        get() = overlay.parent != null || showing

    /**
     * Claims only key codes 4 and 111 and starts tracking them, so onKeyUp can see isTracking on
     * the matching release; all other keys return false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != 4 && keyCode != 111) {
            return false
        }
        event.startTracking()
        return true
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Closes the card only on the release of a tracked, uncancelled press of the same two codes.
     * It returns true even when the card is not cancelable, so the key is still consumed.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == 4 || keyCode == 111) {
            if (event.isTracking && !event.isCanceled) {
                dismissIfCancelable()
                return true
            }
        }

        return false
    }

    override fun onKeyMultiple(
        keyCode: Int,
        count: Int,
        event: KeyEvent?
    ): Boolean {
        return false
    }

    /**
     * Views in the window get the key first. Only unconsumed keys reach KeyEvent.dispatch, which
     * calls this object's onKeyDown and onKeyUp and uses the decor view's dispatcher state to hold
     * the tracking.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else {
            event.dispatch(this, decorView.keyDispatcherState, this)
        }
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(event)) {

            true
        } else {
            handleKeyShortcut()
        }
    }

    /**
     * A touch that no view in the window consumes goes to dismissAndConsume, which closes the card
     * without checking cancelable.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(event)) {
            true
        } else {
            dismissAndConsume()
        }
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(event)) {
            true
        } else {
            handleTrackball()
        }
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(event)) {
            true
        } else {
            consumeGenericMotion()
        }
    }

    /**
     * Fills in the class name and package, and marks the event full-screen only when the window
     * attributes have both width and height equal to -1. It returns false, leaving the event
     * unhandled by this callback.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = CoursePackDialog::class.java.name
        event.packageName = AppContext.context.packageName
        val attributes = window.attributes
        event.isFullScreen =
            attributes.width == -1 && attributes.height == -1
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(
        featureId: Int,
        menu: Menu
    ): Boolean {
        return false
    }

    override fun onPreparePanel(
        featureId: Int,
        view: View?,
        menu: Menu
    ): Boolean {
        return false
    }

    override fun onMenuOpened(
        featureId: Int,
        menu: Menu
    ): Boolean {
        return false
    }

    override fun onMenuItemSelected(
        featureId: Int,
        item: MenuItem
    ): Boolean {
        return false
    }

    /**
     * Attribute changes are passed to the previous callback, or to the activity, so they still
     * reach the activity while this object is installed.
     */
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
        (previousCallback ?: activity).onWindowAttributesChanged(attrs)
    }


    /**
     * Window content, focus and attach notifications are dropped while this object is the
     * callback; they do not reach the activity.
     */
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

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode) {

    }

    override fun onActionModeFinished(mode: ActionMode) {

    }

    /**
     * Returns true so the touch counts as handled after the close has started.
     */
    private fun dismissAndConsume(): Boolean {
        dismiss()
        return true
    }

    private fun consumeGenericMotion(): Boolean {
        return false
    }

    private fun handleKeyShortcut(): Boolean {
        return false
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    /**
     * Shared by the key-up path; it behaves the same as the overlay tap, closing and notifying
     * only when cancelable.
     */
    private fun dismissIfCancelable() {
        if (cancelable) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    fun setCourseName(courseName: String) {
        this.courseName.text = courseName
    }

    fun setExpiryTime(expiryTime: String) {
        // The caller's value is inserted unchanged after a fixed prefix, for example "2030-01-01"
        // becomes the prefix followed by a space and that text.
        expiryText.text = "有效期至 $expiryTime"
    }

    /**
     * Returns this so it can be chained with setCancelable; the text setters return Unit and
     * cannot be part of that chain.
     */
    fun setConfirmListener(confirmListener: ConfirmListener): CoursePackDialog {
        this.confirmListener = confirmListener

        return this
    }

    fun setCancelable(cancelable: Boolean): CoursePackDialog {
        this.cancelable = cancelable
        return this
    }

    fun setSchoolName(showSchoolInfo: String) {
        schoolName.text = showSchoolInfo

    }

    /**
     * The order matters here. The overlay must be attached before requestFocus can give it focus,
     * and window.callback must be read before being replaced, or previousCallback would point back
     * at this object. The isShowing guard also stops a second call from overwriting
     * previousCallback in that way.
     */
    fun show() {
        if (isShowing) return
        showing = true

        decorView.addView(overlay)
        overlay.requestFocus()
        // Route window events through this dialog while it is shown.
        previousCallback = window.callback
        window.callback = this
    }

    /**
     * Called from the confirm button only after the fast-click check passes, before the card
     * closes.
     */
    interface ConfirmListener {
        fun onConfirm(dialog: CoursePackDialog)
    }

    /**
     * Called after a cancelable close from an overlay tap or the tracked key release, but not from
     * the buttons or from unconsumed touches.
     */
    interface DismissListener {
        fun onDismiss()
    }
}
