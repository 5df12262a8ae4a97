/*
 * Builds a course-activation card entirely in code and lays it over an activity's decor view,
 * without opening a separate dialog window. The constructor builds a full-screen clickable root
 * that holds a rounded white card with school, label, course title, expiry and close-button texts,
 * and the setters fill in those texts. show() attaches the root and swaps the activity window's
 * callback for this object, so key, touch and accessibility dispatch runs through the overrides
 * below. dismiss() puts the saved callback back at once and removes the root on a later frame.
 */
package com.melnodex.model_main.views

import android.annotation.SuppressLint
import android.graphics.Color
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
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_main.R
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils

@SuppressLint("ClickableViewAccessibility")
class CourseActivationPopup(mActivity: AppCompatActivity) : Window.Callback, KeyEvent.Callback {
    private val paramsUtil: ParamsUtil = ParamsUtil.lazyInstance
    private val window: Window
    private val decorView: ViewGroup
    private val activity: AppCompatActivity = mActivity
    /**
     * Whatever callback the window had when show() ran; dismiss() reinstalls it, or falls back to
     * the activity while it is null.
     */
    private var previousCallback: Window.Callback? = null
    private var dismissListener: OnDismissListener? = null
    private val rootView: LinearLayout
    private val integerViewHashMap = HashMap<Int, View>()
    private var closeListener: OnCloseClickListener? = null
    /**
     * Defaults to false. While false, Back, Escape and taps on the root area do nothing, but the
     * close button and unconsumed touches still dismiss.
     */
    private var cancelable = false
    /**
     * Stays true from show() until the posted removal in dismiss() has run, not just until
     * dismiss() is called.
     */
    private var shown = false
    /**
     * Set between a dismiss() call and its posted removal, so a repeated dismiss in that gap
     * returns early instead of posting a second removal.
     */
    private var removing = false
    private val card: LinearLayout
    private val schoolText: AppCompatTextView
    private val titleText: AppCompatTextView
    private val expiryText: AppCompatTextView
    private val closeButton: AppCompatTextView

    interface OnDismissListener {
        fun onDismiss()
    }

    interface OnCloseClickListener {
        fun onCloseClick(
            button: View,
            closeText: String,
            imagePath: String,
            audioPath: String,
            popup: CourseActivationPopup,
        )
    }

    init {
        val mCreateViewUtil = CreateViewUtil.instance

        // Window and decor view are captured once here. show() and dismiss() always act on this
        // activity's window, even if called later from elsewhere.
        window = mActivity.window
        decorView = (mActivity.window.decorView) as ViewGroup


        // 最大区域
        rootView = LinearLayout(mActivity).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(-51646990)
            // The clickable root fills its parent, so taps outside the card land on it and reach
            // the root click listener in bindClickListeners rather than the activity views
            // beneath.
            isClickable = true
            isFocusable = true
            gravity = Gravity.CENTER
            orientation = LinearLayout.VERTICAL
        }
        val cornerRadius = paramsUtil.scaleWidth(8f)

        // 卡片区域
        card = LinearLayout(mActivity).apply {
            this.id = this.hashCode()
            isFocusable = true
            // A clickable card consumes its own taps, so touching the card body does not fall
            // through to the root listener and close the popup.
            isClickable = true
            paramsUtil.applyLayoutParams(
                paramsUtil.getTypeLinear(),
                this,
                paramsUtil.getMatchParent(),
                paramsUtil.getWrapContent(),
                paramsUtil.getWidthPx(80.toFloat()),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getWidthPx(80.toFloat()),
                paramsUtil.getUndefinedValue()
            )
            this.orientation = LinearLayout.VERTICAL
            this.gravity = Gravity.CENTER_HORIZONTAL
            // 设置背景 白色  四周圆角
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                setCornerRadius(cornerRadius)
            }
        }
        // Child order is school, label, title, expiry, close button, and the vertical card stacks
        // them in that order.
        rootView.addView(card)
        // 学校名称
        schoolText = mCreateViewUtil.createSingleLineText(
            context = mActivity,
            textColor = ThemeColors.getColorTextGray(),
            textSize = paramsUtil.scaleHeight(28f),
            ellipsize = TextUtils.TruncateAt.END
        ).apply {
            this.id = this.hashCode()
            paramsUtil.applyLayoutParams(
                paramsUtil.getTypeLinear(),
                this,
                paramsUtil.getMatchParent(),
                paramsUtil.getWrapContent(),
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(60f),
                paramsUtil.getHeightPx(30f),
                paramsUtil.getUndefinedValue()

            )
            gravity = Gravity.CENTER
        }
        card.addView(schoolText)

        // 将激活课件文本
        card.addView(
            mCreateViewUtil.createSingleLineText(
                context = mActivity,
                textColor = ThemeColors.getColorBlue(),
                textSize = paramsUtil.scaleHeight(36f),
                ellipsize = null
            ).apply {
                // This label is fixed text; only the school, title and expiry views are changed
                // later by the setters.
                text = "将激活课件"
                paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.getTypeLinear(),
                    this,
                    paramsUtil.getMatchParent(),
                    paramsUtil.getWrapContent(),
                    paramsUtil.getUndefinedValue(),
                    paramsUtil.getHeightPx(33f)
                )
                gravity = Gravity.CENTER
            }
        )

        // 课件名称
        titleText = mCreateViewUtil.createSingleLineText(
            context = mActivity,
            textColor = ThemeColors.getColorBlue(),
            textSize = paramsUtil.scaleHeight(36f),
            ellipsize = TextUtils.TruncateAt.END
        ).apply {
            this.id = this.hashCode()
            paramsUtil.applyLayoutParams(
                paramsUtil.getTypeLinear(),
                this,
                paramsUtil.getMatchParent(),
                paramsUtil.getWrapContent(),
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(5f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.getUndefinedValue()
            )
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
        }
        card.addView(titleText)

        // 有效期至
        expiryText = mCreateViewUtil.createSingleLineText(
            context = mActivity,
            textColor = ThemeColors.getColorTextGray(),
            textSize = paramsUtil.scaleHeight(26f),
            ellipsize = TextUtils.TruncateAt.END
        ).apply {
            this.id = this.hashCode()
            paramsUtil.applyLayoutParams(
                paramsUtil.getTypeLinear(),
                this,
                paramsUtil.getMatchParent(),
                paramsUtil.getWrapContent(),
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(5f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.getUndefinedValue()

            )


            gravity = Gravity.CENTER

        }
        card.addView(expiryText)

        // 关闭按钮
        closeButton = mCreateViewUtil.createSingleLineText(
            context = mActivity,
            textColor = Color.WHITE,
            textSize = paramsUtil.safeDivide(
                paramsUtil.scaleWidth(68f),
                paramsUtil.scaleHeight(34f),
                paramsUtil.scaleHeight(68f)
            ),
            ellipsize = null,
        ).apply {
            this.id = this.hashCode()
            // Uses the same string resource that the close listener later receives as its
            // closeText argument.
            text = mActivity.getString(R.string.base_close)
            paramsUtil.applyLayoutParams(
                paramsUtil.getTypeLinear(),
                this,
                paramsUtil.getWidthPx(300f),
                paramsUtil.getWidthPx(68f),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getHeightPx(60f),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getHeightPx(60f)
            )
            setTextColor(
                CommonUtils.createColorStateList(
                    -0x1,
                    ThemeColors.getColorMask(),
                    ThemeColors.getColorTextGray(),
                )
            )
            background = CommonUtils.createThreeStateDrawableAlt(
                -7958593,
                -7958614,
                -1118482,
                paramsUtil.scaleWidth(8f)
            )
            gravity = Gravity.CENTER
        }
        card.addView(closeButton)
        closeButton.isEnabled = true




        // Must run last: the listeners capture rootView and closeButton, which are only assigned
        // above.
        bindClickListeners()
    }


    fun setExpiryTime(expiryTime: String) {
        // Prepends a fixed label, so setExpiryTime("X") shows "有效期至 X". The date text itself is
        // shown as given.
        expiryText.text = "有效期至 $expiryTime"
    }

    /**
     * Returns the popup so the call can be chained before show().
     */
    fun setCancelable(cancelable: Boolean): CourseActivationPopup {
        this.cancelable = cancelable
        return this
    }

    fun setTitleText(courseName: String) {
        titleText.text = courseName
    }

    fun setSchoolInfo(showSchoolInfo: String) {
        schoolText.text = showSchoolInfo
    }

    fun show() {
        // Uses isShown, which also checks the root's parent. After a dismiss whose removal is
        // still pending, show() returns here without re-adding the root or swapping the callback.
        if (this.isShown) return
        shown = true
        decorView.addView(rootView)
        rootView.requestFocus()
        // The previous callback is read before this object replaces it. Calling show() twice would
        // otherwise save this popup as its own previous callback, which is what the guard above
        // prevents.
        previousCallback = window.callback
        window.setCallback(this)
    }

    private fun dismiss() {
        // Only the first call between a dismiss and its posted removal does any work.
        if (this.removing) return
        // Removal is posted to the decor view's queue, while the callback below is restored at
        // once. Events arriving before the post runs already go back to the previous callback,
        // even though the root is still on screen.
        decorView.post {
            decorView.removeView(rootView)
            shown = false
            removing = false
        }
        removing = true
        window.setCallback(previousCallback ?: activity)
    }

    private fun bindClickListeners() {
        // Only dismissal by root tap or Back notifies dismissListener; the close button and
        // unconsumed touches dismiss without calling it.
        rootView.setOnClickListener {
            if (cancelable) {
                dismiss()
                // 通知窗口已被隐藏
                dismissListener?.onDismiss()
            }
        }
        closeButton.setOnClickListener {
            // When CommonUtils.isFastClickA(500) returns true, the tap is ignored entirely: no
            // listener call and no dismiss.
            if (!CommonUtils.isFastClickA(500)) {
                // Gets the button, the close string, two empty strings for imagePath and
                // audioPath, and this popup. The dismiss after it runs no matter what the listener
                // does.
                closeListener?.onCloseClick(
                    closeButton,
                    activity.getString(R.string.base_close),
                    "", "",
                    this
                )
                dismiss()
            }
        }
    }

    /**
     * True if either the root is attached anywhere or the shown flag is set, so both a pending
     * removal and a root added elsewhere count as shown.
     */
    private val isShown: Boolean
        get() = rootView.parent != null || this.shown

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        // Each dispatch override offers the event to the window's normal view hierarchy first and
        // only falls back to this popup's own handling when no view consumed it.
        return if (this.window.superDispatchGenericMotionEvent(pMotionEvent)) true else handleGenericMotion()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (this.window.superDispatchKeyEvent(event))
            return true
        // When no view took the key, KeyEvent.dispatch sends it to onKeyDown or onKeyUp here,
        // tracked by the decor view's dispatcher state so long-press and tracking flags work.
        return event.dispatch(this, this.decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return if (this.window.superDispatchKeyShortcutEvent(pKeyEvent)) true else handleKeyShortcut()
    }

    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        // Reports the popup class and the app package for the window's accessibility event.
        // isFullScreen is true only when the window's width and height are both MATCH_PARENT.
        pAccessibilityEvent.className = CourseActivationPopup::class.java.name
        pAccessibilityEvent.packageName = AppContext.context.packageName
        val attributes = this.window.attributes
        pAccessibilityEvent.isFullScreen =
            attributes.width == ViewGroup.LayoutParams.MATCH_PARENT && attributes.height == ViewGroup.LayoutParams.MATCH_PARENT
        // Returning false means no text was added to the event.
        return false
    }

    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        // A touch that no view consumed dismisses the popup whether or not it is cancelable.
        return if (this.window.superDispatchTouchEvent(pMotionEvent)) true else dismissOnTouch()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return if (this.window.superDispatchTrackballEvent(pMotionEvent)) true else handleTrackball()
    }

    /**
     * Shared by the Back and Escape key paths and mirrors the root click: dismiss and notify only
     * when cancelable.
     */
    private fun handleBack() {
        if (cancelable) {
            dismiss()
            // 通知窗口已被隐藏
            dismissListener?.onDismiss()
        }
    }

    /**
     * These fallbacks return false, so unconsumed generic motion, shortcut and trackball events
     * are dropped. They are not passed on to the saved callback.
     */
    private fun handleGenericMotion(): Boolean {
        return false
    }

    private fun handleKeyShortcut(): Boolean {
        return false
    }

    private fun dismissOnTouch(): Boolean {
        this.dismiss()
        return true
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    /**
     * While this object is the window callback, these lifecycle and action-mode notifications stop
     * here and the activity does not receive them.
     */
    override fun onActionModeFinished(pActionMode: ActionMode) {
    }

    override fun onActionModeStarted(pActionMode: ActionMode) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onContentChanged() {
    }

    /**
     * Returning false or null means no options panel or menu is created while the popup is
     * installed.
     */
    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {
    }

    override fun onKeyDown(pKeyCode: Int, pEvent: KeyEvent): Boolean {
        if (pKeyCode == KeyEvent.KEYCODE_BACK || pKeyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Tracking on key down is what makes isTracking true in onKeyUp. Returning true claims
            // the press so the activity does not see it.
            pEvent.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(pKeyCode: Int, pEvent: KeyEvent): Boolean {
        return false
    }

    override fun onKeyMultiple(pKeyCode: Int, pRepeatCount: Int, pEvent: KeyEvent): Boolean {
        return false
    }

    override fun onKeyUp(pKeyCode: Int, pEvent: KeyEvent): Boolean {
        return when {
            pKeyCode == KeyEvent.KEYCODE_BACK || pKeyCode == KeyEvent.KEYCODE_ESCAPE -> {
                // Acts only on a release that started as a tracked press here and was not
                // canceled. A key-up whose key-down went elsewhere is ignored and returns false.
                if (pEvent.isTracking && !pEvent.isCanceled) {
                    handleBack()
                    true
                } else {
                    false
                }
            }

            else -> {
                false
            }
        }
    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, pMenu: Menu) {
    }

    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    /**
     * Forwarded so the saved callback, or the activity, still learns of attribute changes made
     * while the popup holds the window callback.
     */
    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {
        (previousCallback ?: activity).onWindowAttributesChanged(pLayoutParams)
    }

    /**
     * Focus changes are swallowed here, so the activity's onWindowFocusChanged is not called while
     * the popup is installed.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    /**
     * Returning null refuses to start any action mode, such as text-selection menus, while the
     * popup is installed.
     */
    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }
}
