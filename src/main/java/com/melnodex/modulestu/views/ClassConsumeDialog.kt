/*
 * Shows a lesson-consumption prompt inside the host activity's own window rather than as a
 * separate dialog window. The constructor builds a full-screen overlay holding a centered card,
 * and show() adds it to the decor view and makes this object the window's callback. While it is
 * shown, key, touch, trackball, generic-motion and shortcut events go through the window's normal
 * view dispatch first and only fall back to this class when no view consumes them. That fallback
 * is how Back, Escape and unconsumed touches close it. dismiss() restores the previous callback at
 * once but removes the overlay later, and setters return this so calls can be chained before
 * show().
 */
package com.melnodex.modulestu.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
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
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils

/**
 * Implements Window.Callback so that it can stand in for the activity as the window's callback
 * between show() and dismiss(); the KeyEvent.Callback methods are what KeyEvent.dispatch calls
 * back into from dispatchKeyEvent.
 */
@SuppressLint("ClickableViewAccessibility")
class ClassConsumeDialog(private val activity: Activity) : KeyEvent.Callback,
    Window.Callback {
    /**
     * The callback the window had when show() ran; dismiss() puts it back, or the activity when
     * this is null.
     */
    private var originalCallback: Window.Callback? = null
    private val mF = ParamsUtil.getInstance()
    private lateinit var mWindow: Window
    private lateinit var mDecorView: ViewGroup
    /**
     * Full-screen overlay that is added to and removed from the decor view as a whole.
     */
    private lateinit var mRoot: RelativeLayout
    /**
     * Card centered in mRoot; the enter and exit animations scale this view, not the overlay.
     */
    private lateinit var mContainer: BaseLinearLayout
    private lateinit var mTitle: AppCompatTextView
    private lateinit var mSubTitle: AppCompatTextView
    private lateinit var mContent: AppCompatTextView
    private lateinit var mButtonGroup: BaseLinearLayout
    private lateinit var mChargeBtn: AppCompatTextView
    private lateinit var mCancelBtn: AppCompatTextView

    /**
     * Stays false until the constructor finishes, so onRootClicked and onBack do nothing before
     * then.
     */
    private var mInited = false
    private var mShowing = false
    /**
     * Chosen by setAnimated; when false, show() resets the card scale to 1 and dismiss() skips the
     * exit animation.
     */
    private var mAnim = false

    /**
     * Notified after dismiss() when the dialog is closed by a root click or by Back; the Cancel
     * button and unconsumed touches close it without this call.
     */
    private var mCloseListener: DismissListener? = null
    /**
     * Set by setChargeListener and called from the charge button, which does not close the dialog
     * itself.
     */
    private var mChargeListener: ChargeListener? = null

    /**
     * Order matters: setListeners attaches to views that initView creates, and mInited is set
     * last.
     */
    init {
        // 初始化设置
        initConfig()
        // 初始化View
        initView()
        // 设置监听事件
        setListeners()
        // 初始化完成后
        mInited = true
    }

    /**
     * Only reads the activity's window and decor view; show() later adds the overlay to that decor
     * view, so the dialog lives in the activity's own view tree.
     */
    private fun initConfig() {
        // 【3】获取Activity的Window对象
        mWindow = activity.window
        // 【4】获取Activity的顶层View
        mDecorView = mWindow.decorView as ViewGroup
    }

    private fun initView() {
        val viewUtil = CreateViewUtil.getInstance()

        // 【1】Root视图, 占满全屏
        mRoot = RelativeLayout(activity)
        // The root covers the whole decor view.
        mRoot.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Default overlay color; setOverlayColor replaces it.
        mRoot.setBackgroundColor(0xFFEBEDF2.toInt())
        // Clickable, so a tap anywhere outside the card is consumed here and routed to
        // onRootClicked.
        mRoot.isClickable = true
        mRoot.isFocusable = true

        // 【2】内容区
        mContainer = BaseLinearLayout(activity).apply {
            // 设置点击拦截，避免点击事件穿透
            id = hashCode()
            // The clickable card consumes taps on its own area, so they never reach mRoot's click
            // listener and close the dialog.
            isFocusable = true
            isClickable = true
            mF.setRelativeRulesOnly(
                this,
                mF.getWidthPx(590f),
                mF.WRAP_CONTENT,
                hashMapOf(RelativeLayout.CENTER_IN_PARENT to RelativeLayout.TRUE)
            )
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            background =
                GradientDrawable().apply {
                    setColor(Color.WHITE)
                    cornerRadius = mF.scaleWidth(12f)
                }
        }
        mRoot.addView(mContainer)

        // 标题
        mContainer.addView(viewUtil.createTextView(activity, ThemeColors.colorBlue, mF.scaleHeight(28f)).also {
            mF.applyLayoutParams(
                mF.typeLinear, it, mF.MATCH_PARENT, mF.WRAP_CONTENT,
                mF.getWidthPx(15f),
                mF.getHeightPx(60f),
                mF.getWidthPx(15f), mF.undefinedValue
            )
            it.gravity = Gravity.CENTER
            it.text = activity.getString(R.string.stu_applied_title)
        })

        // 标题
        mTitle = viewUtil.createSingleLineText(activity, ThemeColors.colorBlue, mF.scaleHeight(34f), TextUtils.TruncateAt.END)
            .apply {
                id = hashCode()
                mF.applyLayoutParams(
                    mF.typeLinear, this, mF.MATCH_PARENT, mF.WRAP_CONTENT,
                    mF.getWidthPx(15f),
                    mF.getHeightPx(23f),
                    mF.getWidthPx(15f), mF.undefinedValue
                )
                gravity = Gravity.CENTER
                typeface = Typeface.DEFAULT_BOLD
            }
        mContainer.addView(mTitle)

        // 描述——当前课消
        mSubTitle = viewUtil.createSingleLineText(activity, ThemeColors.colorTextGray, mF.scaleHeight(28f), TextUtils.TruncateAt.END)
            .apply {
                id = hashCode()
                mF.applyLayoutParams(
                    mF.typeLinear, this, mF.MATCH_PARENT, mF.WRAP_CONTENT,
                    mF.getWidthPx(15f),
                    mF.getHeightPx(23f),
                    mF.getWidthPx(15f), mF.undefinedValue
                )
                gravity = Gravity.CENTER
            }
        mContainer.addView(mSubTitle)

        // 内容
        mContent = viewUtil.createSingleLineText(activity, ThemeColors.colorBlue, mF.scaleHeight(34f), TextUtils.TruncateAt.END)
            .apply {
                id = hashCode()
                mF.applyLayoutParams(
                    mF.typeLinear, this, mF.MATCH_PARENT, mF.WRAP_CONTENT,
                    mF.getWidthPx(15f),
                    mF.getHeightPx(36f),
                    mF.getWidthPx(15f), mF.undefinedValue
                )
                gravity = Gravity.CENTER
            }
        mContainer.addView(mContent)

        // 按钮行
        val divider = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setSize(mF.getWidthPx(40f), mF.getHeightPx(68f))
        }
        // Wraps its content, so the container's CENTER gravity centers the two buttons and the gap
        // horizontally.
        mButtonGroup = BaseLinearLayout(activity).apply {
            id = hashCode()
            orientation = LinearLayout.HORIZONTAL
            mF.applyLayoutParams(
                mF.typeLinear, this, mF.WRAP_CONTENT, mF.WRAP_CONTENT,
                mF.undefinedValue,
                mF.getHeightPx(39f),
                mF.undefinedValue, mF.getHeightPx(60f)
            )
            dividerDrawable = divider
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        }
        mContainer.addView(mButtonGroup)

        // Shared size, corner radius and stroke width for both buttons so they match.
        val wb = mF.getWidthPx(180f)
        val hb = mF.getHeightPx(68f)
        val rcb = mF.scaleWidth(8f)
        val strokeb = mF.getWidthPx(2f)

        // 按钮——取消
        mCancelBtn = viewUtil.createSingleLineText(activity, ThemeColors.colorSlateLight, mF.scaleHeight(34f), null)
            .apply {
                id = hashCode()
                mF.applyDefaultLayoutParams(mF.typeLinear, this, wb, hb, mF.undefinedValue, mF.undefinedValue)
                setTextColor(
                    CommonUtils.createPressedColorList(
                        ThemeColors.colorSlateLight,
                        ThemeColors.colorSlate
                    )
                )
                background = CommonUtils.createPressedDrawableWithStroke(
                    Color.WHITE,
                    0xFFF1F1F1.toInt(),
                    rcb,
                    strokeb,
                    0xFF868FBF.toInt(),
                    0xFF868FAA.toInt()
                )
                text = activity.getString(R.string.cancel)
                gravity = Gravity.CENTER
            }
        mButtonGroup.addView(mCancelBtn)

        // 按钮——现在收费
        mChargeBtn = viewUtil.createSingleLineText(activity, ThemeColors.colorSlateLight, mF.scaleHeight(34f), null)
            .apply {
                id = hashCode()
                mF.applyDefaultLayoutParams(mF.typeLinear, this, wb, hb, mF.undefinedValue, mF.undefinedValue)
                setTextColor(
                    CommonUtils.createPressedColorList(
                        Color.WHITE,
                        ThemeColors.colorMask
                    )
                )
                background = CommonUtils.createPressedDrawable(
                    0xFF868FBF.toInt(),
                    0xFF868FAA.toInt(),
                    rcb
                )
                text = "现在收费"
                gravity = Gravity.CENTER
            }
        mButtonGroup.addView(mChargeBtn)

    }

    /**
     * Scales the card from 0 to 1 on both axes together over 230 ms at constant speed; the overlay
     * itself appears at once.
     */
    private fun playEnterAnimation() {
        val animatorSet = AnimatorSet()
        val yAnim = ObjectAnimator.ofFloat(mContainer, "scaleY", 0f, 1f)
        val xAnim = ObjectAnimator.ofFloat(mContainer, "scaleX", 0f, 1f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(xAnim).with(yAnim)
        animatorSet.start()
    }

    /**
     * Reverse of the enter animation. The overlay is removed only when the animation ends, through
     * a post to the decor view, so the removal runs after the animator callback returns.
     */
    private fun playExitAnimation() {
        val animatorSet = AnimatorSet()
        val yAnim = ObjectAnimator.ofFloat(mContainer, "scaleY", 1f, 0f)
        val xAnim = ObjectAnimator.ofFloat(mContainer, "scaleX", 1f, 0f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(xAnim).with(yAnim)
        animatorSet.addListener(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mDecorView.post {
                    finishDismiss(this@ClassConsumeDialog)
                }
            }
        })
        animatorSet.start()
    }

    /**
     * mAttached is true from show() until finishDismiss, including while the exit animation runs,
     * so isShowing() stays true and show() does nothing during that time.
     */
    private var mAttached = false
    /**
     * Set by dismiss() and cleared by finishDismiss, so repeated dismiss calls during the delay
     * schedule only one removal.
     */
    private var mDismissing = false

    /**
     * Restores the window callback right away, so events during the exit animation already go to
     * the previous callback, while the view removal waits for the post or the animation end.
     */
    private fun dismiss() {
        if (mDismissing) return
        // 退出动画
        if (mAnim) {
            playExitAnimation()
        } else {
            mDecorView.post {
                finishDismiss(this)
            }
        }
        // 最后标记销毁
        mDismissing = true
        // 恢复窗口回调
        mWindow.callback = originalCallback ?: activity
    }

    /**
     * 关闭监听
     */
    interface DismissListener {
        fun onDismiss()
    }

    companion object {
        /**
         * 彻底销毁操作
         */
        private fun finishDismiss(dialog: ClassConsumeDialog) {
            dialog.mDecorView.removeView(dialog.mRoot)
            dialog.mAttached = false
            dialog.mDismissing = false
        }
    }

    /**
     * 弹窗背后的View点击、按钮点击监听
     */
    private fun setListeners() {
        mRoot.setOnClickListener {
            onRootClicked()
        }
        mCancelBtn.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                dismiss()
            }
        }
        mChargeBtn.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                // Passes the clicked view, the button's current text and this dialog.
                mChargeListener?.onCharge(it, mChargeBtn.text.toString(), this)
            }
        }
    }

    private fun onRootClicked() {
        if (mInited) {
            dismiss()
            mCloseListener?.onDismiss()
        }
    }

    /**
     * Builds the subtitle and colors only the progress/total part. It uses one color below total,
     * another when equal and a third above. Example: total 10 and progress 12 give 当前课消：12/10. The
     * span runs from index 5, where 12/10 starts, to the end at 10, in the above-total color.
     * indexOf is reliable here because the fixed prefix holds no digits.
     */
    fun setLessonProgress(total: Int, progress: Int): ClassConsumeDialog {
        var subtitleColorValue = 0xFF9B9BA5.toInt()
        if (progress > total) {
            subtitleColorValue = 0xFFF2556F.toInt()
        } else if (progress == total) {
            subtitleColorValue = 0xFFF19946.toInt()
        }
        val progressS = "$progress"
        val totalS = "$total"
        val progressText = "$progressS/$totalS"
        val subtitle = "当前课消：$progressText"
        mSubTitle.text = CommonUtils.applyColorSpan(
            subtitle, subtitleColorValue,
            subtitle.indexOf(progressText), subtitle.length
        )
        return this
    }

    fun setContent(content: String): ClassConsumeDialog {
        mContent.text = content
        return this
    }

    /**
     * Does nothing while the dialog is shown or still closing. Without animation the scale is
     * reset to 1, because an earlier exit animation leaves the card at scale 0.
     */
    fun show() {
        if (!isShowing()) {
            mAttached = true
            mDecorView.addView(mRoot)
            if (mAnim) {
                playEnterAnimation()
            } else {
                mContainer.scaleX = 1f
                mContainer.scaleY = 1f
            }
            mRoot.requestFocus()
            // Takes over the activity window's callback so key, touch and trackball events reach
            // this dialog first; dismiss() hands back the callback that was there before.
            originalCallback = mWindow.callback
            mWindow.callback = this
        }
    }

    /**
     * 【通用方法】判断是否显示弹窗
     */
    private fun isShowing(): Boolean {
        // True from show() until finishDismiss removes the overlay; either condition stops show()
        // from adding mRoot twice.
        return mRoot.parent != null || mAttached
    }

    /**
     * 收费按钮点击监听
     */
    interface ChargeListener {
        fun onCharge(view: View, message: String, dialog: ClassConsumeDialog)
    }

    /**
     * Reached only through dispatchKeyEvent when no view consumed the key. Tracking the Back or
     * Escape press is what lets onKeyUp see isTracking; other keys return false.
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
     * Closes only on a tracked, uncanceled release, so an up without its down, or a canceled
     * press, does nothing.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event!!.isTracking && !event.isCanceled) {
                onBack()
                return true
            }
        }
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * While this object is the window callback the activity does not receive these window calls,
     * so action modes, menus, panels and search are refused and the other notifications are
     * ignored.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    override fun onDetachedFromWindow() {

    }

    override fun onContentChanged() {

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {

    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onAttachedToWindow() {

    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {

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

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {

    }

    override fun onActionModeFinished(mode: ActionMode) {

    }

    override fun onActionModeStarted(mode: ActionMode) {

    }

    /**
     * Views get the touch first. Since mRoot covers the decor view and is clickable, only touches
     * that no view consumes fall through to onTouch, which closes the dialog without notifying
     * mCloseListener.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (mWindow.superDispatchTouchEvent(event)) {
            return true
        }
        return onTouch(event)
    }

    private fun onBack() {
        if (mInited) {
            dismiss()
            mCloseListener?.onDismiss()
        }
    }

    private fun onTouch(event: MotionEvent?): Boolean {
        dismiss()
        return true
    }

    /**
     * Same pattern as touch: the view tree first, then a fallback that reports the event as
     * unhandled.
     */
    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        if (mWindow.superDispatchTrackballEvent(event)) {
            return true
        }
        return onTrackballEvent()
    }

    private fun onTrackballEvent(): Boolean {
        return false
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (mWindow.superDispatchGenericMotionEvent(event)) {
            return true
        }
        return onGenericMotionEvent()
    }

    private fun onGenericMotionEvent(): Boolean {
        return false
    }

    /**
     * Unconsumed keys are dispatched to this object's onKeyDown and onKeyUp, using the decor
     * view's dispatcher state so the tracking set in onKeyDown is seen in onKeyUp.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (mWindow.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, mDecorView.keyDispatcherState, this)
    }

    /**
     * Labels window accessibility events with this class name and the activity package, and marks
     * them full-screen only when the window is MATCH_PARENT in both directions; returning false
     * adds no text.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = ClassConsumeDialog::class.java.name
        event.packageName = activity.packageName

        val params = mWindow.attributes
        val isFullScreen =
            params.width == ViewGroup.LayoutParams.MATCH_PARENT && params.height == ViewGroup.LayoutParams.MATCH_PARENT
        event.isFullScreen = isFullScreen

        return false
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (mWindow.superDispatchKeyShortcutEvent(event)) {
            return true
        }
        return onKeyShortcut()
    }

    private fun onKeyShortcut(): Boolean {
        return false
    }

    fun setOverlayColor(color: Int): ClassConsumeDialog {
        mRoot.setBackgroundColor(color)
        return this
    }

    fun setConfirmText(content: String): ClassConsumeDialog {
        mChargeBtn.text = content
        return this
    }

    fun setTitle(content: String): ClassConsumeDialog {
        mTitle.text = content
        return this
    }

    /**
     * Read when show() and dismiss() run, so changing it between them affects only the later step.
     */
    fun setAnimated(isAnimated: Boolean): ClassConsumeDialog {
        mAnim = isAnimated
        return this
    }

    fun setChargeListener(chargeListener: ChargeListener): ClassConsumeDialog {
        this.mChargeListener = chargeListener
        return this
    }


}
