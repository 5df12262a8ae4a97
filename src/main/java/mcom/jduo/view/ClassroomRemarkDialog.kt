/*
 * Shows a remark editor for one item as a full-screen overlay added to the activity's decor view,
 * inside the activity's own window. show() attaches the overlay, raises the keyboard and installs
 * this object as the window callback, so key and touch input pass through it. dismiss() puts the
 * previous callback back at once and removes the overlay in a later posted step. The confirm
 * button sends the typed text and the id from setContent() to EducationApi.updateTvRemarks. Only a
 * response with code 0 notifies the sure listener and closes the overlay; back, escape or a
 * backdrop tap cancels.
 */
package mcom.jduo.view

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.InputType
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
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.ThemeColors
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.api.EducationApi

@SuppressLint("ClickableViewAccessibility")
class ClassroomRemarkDialog(private val mActivity: AppCompatActivity) : KeyEvent.Callback, Window.Callback {
    /**
     * Set to true as show() begins and cleared only inside the removal step posted by dismiss(),
     * so it stays true while that removal is pending.
     */
    private var showing = false
    private val paramsUtil = ParamsUtil.getLazyInstance()
    private var sureListener: ClassroomRemarkDialog.OnSureListener? = null
    private var cancelListener: ClassroomRemarkDialog.OnCancelListener? = null
    /**
     * Guards dismiss() so that repeated calls before the posted removal runs queue only one
     * removeView and restore the callback once.
     */
    private var dismissing = false
    /**
     * Window callback that was in place before show(). dismiss() puts it back, and uses the
     * activity itself when it was null.
     */
    private var originalCallback: Window.Callback? = null
    private val window: Window = this.mActivity.window
    /**
     * The overlay is a child of the decor view, so it draws over the activity content in the same
     * window.
     */
    private val decorView: ViewGroup = this.mActivity.window.decorView as ViewGroup
    private val root: RelativeLayout
    private val panel: LinearLayout
    private val remarkInput: AppCompatEditText
    private val buttonRow: LinearLayout
    private val cancelButton: AppCompatTextView
    private val sureButton: AppCompatTextView
    private val loadingLayout: LoadingLayout
    /**
     * Id sent as the Id field on submit; set by setContent().
     */
    private var itemId = ""

    /**
     * Styles an existing view as a dialog button and returns it. buttonType 0 gets the filled
     * pressed drawable and text colour -1. Any other value gets the stroked variant and keeps the
     * default text colour. Height is 68 design units; width is the caller's value.
     */
    private fun styleButton(
        button: AppCompatTextView,
        text: String,
        buttonType: Int,
        width: Int
    ): AppCompatTextView {
        val pu = ParamsUtil.getLazyInstance()
        var textColor = -7958593
        val drawable: StateListDrawable
        if (buttonType == 0) {
            drawable = CommonUtils.createPressedDrawable(-7958593, -7958614, pu.getSizeByDesignW(8f))
            textColor = -1
        } else {
            drawable = CommonUtils.createPressedDrawableWithStroke(
                -1,
                -921103,
                pu.getSizeByDesignW(8f),
                pu.getIntSizeByDesignW(2f),
                -7958593,
                -7958614
            )
        }
        pu.applyDefaultLayoutParams(
            pu.typeLinear,
            button,
            width,
            pu.getHeightPxInt(68f),
            pu.undefinedValue,
            pu.undefinedValue
        )
        button.setSingleLine()
        button.maxLines = 1
        button.gravity = Gravity.CENTER
        button.setTextColor(textColor)
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(34f))
        button.text = text
        button.background = drawable
        // View.setForeground exists only from API 23 (M), so older devices get no ripple. The
        // ripple is tinted with the button's text colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            button.foreground = RippleDrawable(ColorStateList.valueOf(textColor), null, null)
        }
        return button
    }

    /**
     * Hides the keyboard, restores the saved window callback right away, and posts the view
     * removal to the decor view's queue. showing and dismissing are reset only inside that posted
     * step. A show() issued before it runs therefore sees isShowing as true and does nothing.
     */
    private fun dismiss() {
        if (!this.dismissing) {
            KeyboardUtils.hideKeyboard(this.remarkInput, this.mActivity)
            this.decorView.post{
                this@ClassroomRemarkDialog.decorView.removeView(this@ClassroomRemarkDialog.root)
                this@ClassroomRemarkDialog.showing = false
                this@ClassroomRemarkDialog.dismissing = false
            }
            this.dismissing = true
            // Hand window input back to the callback installed before show
            this.window.callback = this.originalCallback ?: this.mActivity
        }
    }

    /**
     * Replaces the backdrop colour set in init and returns this for chaining.
     */
    fun setBackdropColor(color: Int): ClassroomRemarkDialog {
        this.root.setBackgroundColor(color)
        return this
    }

    /**
     * True while the root is attached, or after show() has begun and before the posted removal
     * runs. show() relies on it so it never re-adds the root or saves itself as the original
     * callback.
     */
    private val isShowing: Boolean
        get() = this.root.parent != null || this.showing

    /**
     * Back and escape path: closes the overlay first, then notifies the cancel listener if one is
     * set.
     */
    private fun cancel() {
        this.dismiss()
        if (this.cancelListener != null) {
            this.cancelListener!!.onCancel()
        }
    }

    fun setSureListener(listener: ClassroomRemarkDialog.OnSureListener): ClassroomRemarkDialog {
        this.sureListener = listener
        return this
    }

    /**
     * Puts name into the input and records itemId for the next submit; returns this for chaining.
     */
    fun setContent(name: String, itemId: String): ClassroomRemarkDialog {
        this.remarkInput.setText(name)
        this.itemId = itemId
        return this
    }

    /**
     * Order matters. showing is set before addView, and the current window callback is saved
     * before this object replaces it. Saving after the swap would store this dialog, and dismiss()
     * could then never hand input back.
     */
    fun show() {
        if (!this.isShowing) {
            this.showing = true
            this.decorView.addView(this.root)
            this.root.requestFocus()
            KeyboardUtils.showKeyboard(this.remarkInput, this.mActivity)
            // The keyboard is requested for the input, and focus then moves from root to the input
            // so typing lands there.
            this.remarkInput.requestFocus()
            // Route window input through this dialog while it is shown
            this.originalCallback = this.window.callback
            this.window.callback = this
        }
    }

    private fun handleTouch(): Boolean {
        this.dismiss()
        return true
    }

    /**
     * A backdrop tap hides the soft input, dismisses and notifies the cancel listener. Taps on the
     * panel never reach this handler, because the panel is clickable and consumes them.
     */
    private fun bindClickListeners() {
        this.root.setOnClickListener {
            KeyboardUtils.hideSoftInput(this@ClassroomRemarkDialog.mActivity)
            this@ClassroomRemarkDialog.dismiss()
            if (this@ClassroomRemarkDialog.cancelListener != null) {
                this@ClassroomRemarkDialog.cancelListener!!.onCancel()
            }
        }
        // The cancel button closes without calling the cancel listener. Both buttons ignore a
        // click when CommonUtils.isFastClickA(500) returns true.
        this.cancelButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                KeyboardUtils.hideKeyboard(this@ClassroomRemarkDialog.remarkInput, this@ClassroomRemarkDialog.mActivity)
                this@ClassroomRemarkDialog.dismiss()
            }
        }
        // Confirm does not dismiss here. submitRemarks closes the overlay only after a successful
        // response.
        this.sureButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                KeyboardUtils.hideKeyboard(this@ClassroomRemarkDialog.remarkInput, this@ClassroomRemarkDialog.mActivity)
                this@ClassroomRemarkDialog.submitRemarks(this@ClassroomRemarkDialog.remarkInput.text.toString())
            }
        }
    }

    private fun unhandledKeyShortcut(): Boolean {
        return false
    }

    private fun unhandledGenericMotion(): Boolean {
        return false
    }

    private fun unhandledTrackball(): Boolean {
        return false
    }
    /**
     * Starts the loading animation, then sends Id and CampusRemarks. On success the animation
     * stops; for code 0 the sure button, the sure label, the text and this dialog go to the sure
     * listener before dismissing. Any other code toasts the server message and leaves the overlay
     * open for another try. On failure the animation stops and msg is toasted; the numeric
     * argument is ignored.
     */
    private fun submitRemarks(trim: String) {
            loadingLayout.startAnim()
            val data = HashMap<String, String>()
            data.put("Id", itemId)
            data.put("CampusRemarks", trim)
            EducationApi.updateTvRemarks(data,
                {
                    loadingLayout.stopAnim()
                    if (it.code == 0) {
                        if (sureListener != null) {
                            sureListener!!.onSure(sureButton, mActivity.getString(R.string.base_sure), trim, this)
                        }
                        dismiss()
                    } else {
                        ToastUtils.showToast(it.message)
                    }
                }, { i, msg ->
                    loadingLayout.stopAnim()
                    ToastUtils.showToast(msg)
                })

    }
    /**
     * Each dispatch override first offers the event to the window's normal view hierarchy. Only an
     * event nothing consumed reaches this dialog's own handling, which for generic motion reports
     * it unhandled.
     */
    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        return if (this.window.superDispatchGenericMotionEvent(ev)) {
            true
        } else {
            this.unhandledGenericMotion()
        }
    }

    /**
     * Unconsumed keys are dispatched back to this object as a KeyEvent.Callback, which is how
     * onKeyDown and onKeyUp receive back and escape. The decor view's dispatcher state keeps
     * tracking consistent between the down and up events.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (this.window.superDispatchKeyEvent(event)) {
            true
        } else {
            val dispatcherState = this.decorView.keyDispatcherState
            event.dispatch(this, dispatcherState, this)
        }
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return if (this.window.superDispatchKeyShortcutEvent(event)) {
            true
        } else {
            this.unhandledKeyShortcut()
        }
    }

    /**
     * Labels accessibility events with this class and the activity package. Full screen is
     * reported only when both window dimensions are -1, the value of MATCH_PARENT. Returning false
     * reports that no text was added.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = ClassroomRemarkDialog::class.java.name
        event.packageName = this.mActivity.packageName
        val params = this.window.attributes
        val isFullScreen = params.width == -1 && params.height == -1
        event.isFullScreen = isFullScreen
        return false
    }

    /**
     * A touch that no view in the window consumes dismisses the overlay without calling the cancel
     * listener.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (this.window.superDispatchTouchEvent(ev)) {
            true
        } else {
            this.handleTouch()
        }
    }

    override fun dispatchTrackballEvent(ev: MotionEvent): Boolean {
        return if (this.window.superDispatchTrackballEvent(ev)) {
            true
        } else {
            this.unhandledTrackball()
        }
    }

    /**
     * The remaining Window.Callback members do nothing or return false or null. Menus, panels,
     * search and action modes are therefore neither created nor handled while this object holds
     * the callback.
     */
    override fun onActionModeFinished(mode: ActionMode) {}

    override fun onActionModeStarted(mode: ActionMode) {}

    override fun onAttachedToWindow() {
    }

    override fun onContentChanged() {
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {
    }

    /**
     * Claims back and escape on key down. Every other key returns false and stays unhandled by
     * this dialog.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Back and escape start tracking on key down. onKeyUp then acts only on a
            // tracked press.
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                event!!.startTracking()
                true
            }
            else -> false
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Cancels only when the up event belongs to a press that onKeyDown tracked and that was not
     * cancelled. An untracked or cancelled up returns false.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> if (event!!.isTracking && !event.isCanceled) {
                this.cancel()
                true
            } else {
                false
            }
            else -> false
        }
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

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    /**
     * Builds the view tree once. The tree is a full-screen clickable root, then the centred panel
     * holding the input, a divider line and the button row. Last comes a full-size loading layout,
     * added to root after the panel so it draws above it. Each view takes its id from its own hash
     * code.
     */
    init {
        CreateViewUtil.getInstance()
        this.root = RelativeLayout(mActivity)
        this.root.setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        this.root.setBackgroundColor(-1728053248)
        this.root.isClickable = true
        this.root.isFocusable = true
        this.panel = LinearLayout(this.mActivity)
        this.panel.setId(this.panel.hashCode())
        this.panel.isFocusable = true
        this.panel.isClickable = true
        // CENTER_IN_PARENT centres the 590-wide panel.
        this.paramsUtil.setRelativeRulesOnly(
            this.panel,
            this.paramsUtil.getIntSizeByDesignW(590f),
            this.paramsUtil.getWrapContentInt(),
            hashMapOf(
                RelativeLayout.CENTER_IN_PARENT to RelativeLayout.TRUE
            )
        )
        this.panel.setOrientation(LinearLayout.VERTICAL)
        this.panel.setGravity(Gravity.CENTER_HORIZONTAL)
        val panelBackground = GradientDrawable()
        panelBackground.setColor(-1)
        panelBackground.setCornerRadius(this.paramsUtil.getSizeByDesignW(12f))
        this.panel.setBackground(panelBackground)
        this.panel.isFocusable = true
        this.panel.isFocusableInTouchMode = true
        this.root.addView(this.panel)
        this.remarkInput = AppCompatEditText(mActivity)
        this.remarkInput.setId(this.remarkInput.hashCode())
        this.paramsUtil.applyLayoutParams(
            this.paramsUtil.typeLinear,
            this.remarkInput,
            this.paramsUtil.matchParentInt,
            this.paramsUtil.getHeightPxInt(60f),
            this.paramsUtil.getIntSizeByDesignW(30f),
            this.paramsUtil.getHeightPxInt(60f),
            this.paramsUtil.getIntSizeByDesignW(30f),
            this.paramsUtil.undefinedValue
        )
        this.remarkInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.paramsUtil.scaleHeight(34f))
        this.remarkInput.maxLines = 1
        this.remarkInput.setHintTextColor(ThemeColors.getColorTextGray())
        this.remarkInput.setHint(mActivity.getString(R.string.mine_tv_classroomhint))
        this.remarkInput.gravity = Gravity.CENTER
        this.remarkInput.isFocusable = true
        this.remarkInput.setTextColor(ThemeColors.getColorBlue())
        // The input takes single-line text with a Done action. No editor action listener is set in
        // this class.
        this.remarkInput.imeOptions = EditorInfo.IME_ACTION_DONE
        this.remarkInput.setBackgroundColor(0)
        this.remarkInput.includeFontPadding = false
        this.remarkInput.setPadding(0, 0, 0, 0)
        this.remarkInput.inputType = InputType.TYPE_CLASS_TEXT
        CreateViewUtil.getInstance().setCursorDrawable(this.remarkInput)
        this.panel.addView(this.remarkInput)
        val paddingDivView = View(this.mActivity)
        paddingDivView.setBackgroundColor(ThemeColors.getColorCream())
        this.paramsUtil.applyLayoutParams(
            this.paramsUtil.typeLinear,
            paddingDivView,
            this.paramsUtil.matchParentInt,
            this.paramsUtil.getHeightPxInt(1f),
            this.paramsUtil.getIntSizeByDesignW(30f),
            this.paramsUtil.undefinedValue,
            this.paramsUtil.getIntSizeByDesignW(30f),
            this.paramsUtil.undefinedValue
        )
        this.panel.addView(paddingDivView)
        // Transparent drawable sized 40 design units wide by 68 high. With SHOW_DIVIDER_MIDDLE it
        // only puts space between the two buttons.
        val buttonsDivDrawable = GradientDrawable()
        buttonsDivDrawable.setColor(0)
        buttonsDivDrawable.setSize(this.paramsUtil.getIntSizeByDesignW(40f), this.paramsUtil.getHeightPxInt(68f))
        this.buttonRow = LinearLayout(this.mActivity)
        this.buttonRow.setId(this.buttonRow.hashCode())
        this.buttonRow.setOrientation(LinearLayout.HORIZONTAL)
        this.buttonRow.setGravity(Gravity.CENTER_HORIZONTAL)
        this.paramsUtil.applyLayoutParams(
            this.paramsUtil.typeLinear,
            this.buttonRow,
            this.paramsUtil.matchParentInt,
            this.paramsUtil.getHeightPxInt(68f),
            this.paramsUtil.undefinedValue,
            this.paramsUtil.getHeightPxInt(40f),
            this.paramsUtil.undefinedValue,
            this.paramsUtil.getHeightPxInt(60f)
        )
        this.buttonRow.setDividerDrawable(buttonsDivDrawable)
        this.buttonRow.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)
        this.panel.addView(this.buttonRow)
        this.cancelButton = AppCompatTextView(mActivity)
        this.cancelButton.setId(this.cancelButton.hashCode())
        val cancelButton = this.styleButton(
            this.cancelButton,
            this.mActivity.getString(R.string.cancel),
            1,
            this.paramsUtil.getIntSizeByDesignW(180f)
        )
        // The cancel button is added before the confirm button, so it sits on the left in the
        // horizontal row.
        this.buttonRow.addView(cancelButton)
        this.sureButton = AppCompatTextView(mActivity)
        this.sureButton.setId(this.sureButton.hashCode())
        val sureButton = this.styleButton(
            this.sureButton,
            this.mActivity.getString(R.string.base_sure),
            0,
            this.paramsUtil.getIntSizeByDesignW(180f)
        )
        this.buttonRow.addView(sureButton)
        // Replaces the text colour and background that styleButton gave the confirm button with
        // three-state versions from CommonUtils.
        this.sureButton.setTextColor(
            CommonUtils.createColorStateList(
                -1,
                ThemeColors.getColorMask(),
                ThemeColors.getColorTextGray()
            )
        )
        this.sureButton.setBackground(
            CommonUtils.createThreeStateDrawableAlt(
                -7958593,
                -7958614,
                -1118482,
                this.paramsUtil.getSizeByDesignW(8f)
            )
        )
        this.loadingLayout = LoadingLayout(this.mActivity)
        this.paramsUtil.applyDefaultLayoutParams(
            this.paramsUtil.typeRelative,
            this.loadingLayout,
            this.paramsUtil.matchParentInt,
            this.paramsUtil.matchParentInt,
            this.paramsUtil.undefinedValue,
            this.paramsUtil.undefinedValue
        )
        this.root.addView(this.loadingLayout)
        this.sureButton.isEnabled = true
        // The loading layout starts hidden; submitRemarks drives it through startAnim and
        // stopAnim.
        this.loadingLayout.visibility = View.GONE
        this.bindClickListeners()
    }

    /**
     * Receives the sure button, the sure label, the submitted text and the dialog after a
     * successful update.
     */
    interface OnSureListener {
        fun onSure(v: View?, key: String?, text: String, dialog: ClassroomRemarkDialog)
    }

    /**
     * Called after cancel() or a backdrop tap, once the overlay has begun to close.
     */
    interface OnCancelListener {
        fun onCancel()
    }
}
