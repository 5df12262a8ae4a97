/*
 * Shows a modal panel for editing a class code by attaching a full-screen overlay straight to the
 * activity's decor view rather than opening a separate dialog window. While it is shown, the
 * object replaces the window's callback with itself. Touches the view tree leaves unhandled
 * dismiss the panel, and a tracked Back or Escape release closes it; dismiss puts the saved
 * callback back. Confirming checks the length, uppercases the text, and either reports it straight
 * to the listener when it matches the code given to setOldCode or sends it to the server first. An
 * empty starting code asks the server for a code to prefill, and keyboard events scroll the
 * overlay so the panel stays above the keyboard.
 */
package com.valtarex.views.viewd

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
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
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.net.ApiClient
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.CreateClassCodeModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardListener
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.UpperUtil
import com.zalrabex.bl.view.custom_view.ClearEditText

import java.util.Locale

/**
 * 编辑班级编码
 */
@SuppressLint("ClickableViewAccessibility")
class ClassCodeDialog(private val activity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Window callback that was in place when show ran; dismiss restores it, or the activity itself
     * if it is null.
     */
    private var originalCallback: Window.Callback? = null

    /**
     * Receives the final uppercased code, either after the server accepts it or at once when it
     * equals originalCode.
     */
    private var listener: CodeListener? = null
    private var dismissListener: DismissListener? = null

    /**
     * Shared sizing helper; every pixel size and layout rule in this class goes through it.
     */
    private val params = ParamsUtil.getLazyInstance()
    private val window: Window = activity.window
    /**
     * Overlay host: show adds root here and dismiss removes it, so the panel draws over the
     * activity's own content.
     */
    private val decorView: ViewGroup = window.decorView as ViewGroup
    private val root: RelativeLayout
    private val panel: LinearLayout
    private val codeInput: ClearEditText
    private val cancelButton: AppCompatTextView
    private val confirmButton: AppCompatTextView
    private val loadingLayout: LoadingLayout

    /**
     * Chooses between the scale animations and immediate removal; nothing in this class sets it to
     * true, so the plain path runs unless that changes.
     */
    private var animated = false
    /**
     * Set from the moment dismiss starts until the posted removal finishes, so repeated dismiss
     * calls in that gap do nothing.
     */
    private var dismissing = false
    /**
     * Set before addView in show and cleared only after removal, so isShowing is already true
     * while the root is being attached.
     */
    private var attached = false
    /**
     * Becomes true only at the end of init, after the listeners are installed; root clicks and the
     * Back path check it before dismissing.
     */
    private var ready = false
    /**
     * Code passed to setOldCode; a non-empty value lets submitCode skip the request when the user
     * confirms it unchanged.
     */
    private var originalCode: String

    init {
        val createViewUtil = CreateViewUtil.getLazyInstance()

        //最外层容器
        root = RelativeLayout(activity)
        root.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        //绘制遮罩层
        root.setBackgroundColor(-0x67000000) //半透明黑色背景
        // A clickable full-screen root takes every tap outside the panel and routes it to the
        // dismiss click listener set in setupListeners.
        root.isClickable = true
        root.isFocusable = true

        //弹窗区域
        panel = LinearLayout(activity)
        panel.id = panel.hashCode()
        // The panel is clickable too, so taps inside it stop there and do not reach root's dismiss
        // listener.
        panel.isFocusable = true
        panel.isClickable = true
        params.setRelativeRulesOnly(
            panel,
            params.getWidthPx(690f),
            params.wrapContent,
            hashMapOf(
                RelativeLayout.CENTER_IN_PARENT to RelativeLayout.TRUE
            )
        )
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER_HORIZONTAL
        val tempDrawable = GradientDrawable()
        tempDrawable.setColor(-0x1)
        tempDrawable.cornerRadius = params.scaleWidth(12f)
        panel.background = tempDrawable
        root.addView(panel)

        //标题
        val titleTextView = createViewUtil.createSingleLineText(
            activity, -0xafafb0, params.scaleHeight(34f), null
        )
        params.applyDefaultLayoutParams(
            params.typeLinear,
            titleTextView,
            params.matchParent,
            params.wrapContent,
            params.undefinedValue, params.getHeightPx(60f)
        )
        titleTextView.setPadding(0, 0, 0, 0)
        titleTextView.setPaddingRelative(0, 0, 0, 0)
        titleTextView.includeFontPadding = false
        titleTextView.gravity = Gravity.CENTER
        titleTextView.text = "班级编号"
        panel.addView(titleTextView)

        //说明文字
        val tipsTextView = createViewUtil.createAppCompatTextView(
            activity, -0x64645b, params.scaleHeight(34f), null
        )
        params.applyMarginLayoutParams(
            params.typeLinear, tipsTextView,
            params.matchParent, params.wrapContent,
            params.getWidthPx(60f), params.getHeightPx(40f),
            params.getWidthPx(60f), params.undefinedValue
        )
        tipsTextView.setPadding(0, 0, 0, 0)
        tipsTextView.setPaddingRelative(0, 0, 0, 0)
        tipsTextView.includeFontPadding = false
        panel.addView(tipsTextView)

        val text =
            "为了您方便管理，可给班级生成一个3-11位的机构内唯一编码。手动编辑班级编码也建议按照格式：校区首字母+班级创建年份4位+月份2位+序列号3位"
        // Passes the index just after the "格式：" marker and the fixed end index 71 as the span
        // range. Editing the tip text moves both positions.
        tipsTextView.text = CommonUtils.applyColorSpan(
            text, -0xafafb0, text.indexOf("格式：") + (3), 71
        )

        //班级编号
        codeInput = ClearEditText(activity)
        params.applyMarginLayoutParams(
            params.typeLinear, codeInput,
            params.matchParent, params.getHeightPx(92f),
            params.getWidthPx(60f), params.getHeightPx(48f),
            params.getWidthPx(60f), params.undefinedValue
        )
        codeInput.setBackgroundColor(Color.TRANSPARENT)
        codeInput.gravity = Gravity.CENTER
        codeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(64f))
        codeInput.setTextColor(-0xafafb0)
        codeInput.setHintTextColor(-0x64645b)
        codeInput.maxLines = 1
        codeInput.isSingleLine = true
        codeInput.imeOptions = EditorInfo.IME_ACTION_DONE
        createViewUtil.setCursorDrawable(codeInput)
        codeInput.setClearDrawable(ContextCompat.getDrawable(activity, R.drawable.clear_input))
        codeInput.setCloseIconWidth(params.getWidthPx(30f))
        codeInput.compoundDrawablePadding = params.getWidthPx(9f)
        codeInput.setPadding(0, 0, 0, 0)
        codeInput.setPaddingRelative(0, 0, 0, 0)
        codeInput.includeFontPadding = false
        codeInput.inputType = InputType.TYPE_CLASS_TEXT
        // Typing is capped at 11 characters, the same upper bound the confirm handler checks.
        codeInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        // Only ASCII digits and letters can be entered, so a code never holds spaces or symbols.
        codeInput.keyListener =
            DigitsKeyListener.getInstance("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz")
        // A transformation method changes only what is displayed. The Editable keeps the typed
        // case, which is why the confirm handler uppercases the code itself.
        codeInput.transformationMethod = UpperUtil()
        codeInput.imeOptions = EditorInfo.IME_ACTION_DONE
        panel.addView(codeInput)

        //分割线
        val lineView = View(activity)
        lineView.setBackgroundColor(-0x202021)
        params.applyMarginLayoutParams(
            params.typeLinear, lineView,
            params.matchParent, params.getHeightPx(1.0f),
            params.getWidthPx(60f), params.undefinedValue,
            params.getWidthPx(60f), params.undefinedValue
        )
        panel.addView(lineView)

        //底部按钮区域
        val buttonsLayout = LinearLayout(activity)
        buttonsLayout.orientation = LinearLayout.HORIZONTAL
        buttonsLayout.gravity = Gravity.CENTER_HORIZONTAL
        params.applyMarginLayoutParams(
            params.typeLinear, buttonsLayout,
            params.matchParent, params.getHeightPx(68f),
            params.undefinedValue, params.getHeightPx(59f),
            params.undefinedValue, params.getHeightPx(60f)
        )
        panel.addView(buttonsLayout)

        //取消按钮
        cancelButton = createViewUtil.createSingleLineText(
            activity, -0x797041, params.scaleHeight(34f), null
        )
        cancelButton.id = cancelButton.hashCode()
        val textColorList = CommonUtils.createPressedColorList(-0x797041, -0x797056)
        cancelButton.setTextColor(textColorList)
        val pressDrawable = CommonUtils.createPressedDrawableWithStroke(
            -0x1,
            -0xe0e0f,
            params.scaleWidth(8f),
            params.getWidthPx(2f),
            -0x797041,
            -0x797056
        )
        cancelButton.background = pressDrawable
        params.applyDefaultLayoutParams(
            params.typeLinear, cancelButton,
            params.getWidthPx(180f), params.getHeightPx(68f),
            params.undefinedValue, params.undefinedValue
        )
        cancelButton.text = "取消"
        cancelButton.gravity = Gravity.CENTER
        buttonsLayout.addView(cancelButton)

        //确定按钮
        confirmButton = createViewUtil.createSingleLineText(
            activity, -0x797041, params.scaleHeight(34f), null
        )
        confirmButton.id = confirmButton.hashCode()
        val textColorList2 = CommonUtils.createPressedColorList(-0x1, ThemeColors.colorMask)
        confirmButton.setTextColor(textColorList2)
        val pressDrawable2 = CommonUtils.createPressedDrawable(
            -0x797041, -0x797056, params.scaleWidth(8f)
        )
        confirmButton.background = pressDrawable2
        params.applyDefaultLayoutParams(
            params.typeLinear, confirmButton,
            params.getWidthPx(180f), params.getHeightPx(68f),
            params.getWidthPx(40f), params.undefinedValue
        )
        confirmButton.text = "确定"
        confirmButton.gravity = Gravity.CENTER
        buttonsLayout.addView(confirmButton)

        //绘制加载状态层
        loadingLayout = LoadingLayout(activity)
        params.applyDefaultLayoutParams(
            params.typeRelative, loadingLayout,
            params.matchParent, params.matchParent,
            params.undefinedValue, params.undefinedValue
        )
        // Added to root after the panel, so it is drawn above the panel while a request is
        // running.
        root.addView(loadingLayout)
        loadingLayout.visibility = View.GONE

        // Listeners go in before ready is set, so the ready guard cannot pass while handlers are
        // still unwired.
        setupListeners()
        ready = true
        originalCode = ""
    }

    /**
     * Counts as showing either while root has a parent or during the gap between the attached flag
     * and the actual addView/removeView.
     */
    private val isShowing: Boolean
        get() = root.parent != null || attached

    /**
     * 动画进入
     */
    private fun animateIn() {
        // Scales the panel from 0 to 1 on both axes together over 230 ms at a constant rate.
        val set = AnimatorSet()

        val scaleY = ObjectAnimator.ofFloat(panel, "scaleY", 0f, 1f)
        val scaleX = ObjectAnimator.ofFloat(panel, "scaleX", 0f, 1f)

        set.duration = 230
        set.interpolator = LinearInterpolator()
        set.play(scaleX).with(scaleY)
        set.start()
    }

    /**
     * 动画结束
     */
    private fun animateOut() {
        val set = AnimatorSet()

        val scaleY = ObjectAnimator.ofFloat(panel, "scaleY", 1f, 0f)
        val scaleX = ObjectAnimator.ofFloat(panel, "scaleX", 1f, 0f)

        set.duration = 230
        set.interpolator = LinearInterpolator()
        set.play(scaleX).with(scaleY)
        // Removal is posted to the decor view after the scale-out ends. The flags reset only once
        // root is gone, so show cannot re-add it too early.
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post {
                    decorView.removeView(root)
                    attached = false
                    dismissing = false
                }
            }
        })
        set.start()
    }

    /**
     * 关闭弹窗
     */
    private fun dismiss() {
        // A second call during a pending removal returns here, before another removal or callback
        // restore can happen.
        if (this.dismissing) {
            return
        }
        if (animated) {
            animateOut()
        } else {
            // The removal is posted rather than run inline, so a dismiss triggered from an input
            // event never changes the decor's children while that event is being dispatched.
            decorView.post {
                decorView.removeView(root)
                attached = false
                dismissing = false
            }
        }
        this.dismissing = true
        // The window callback goes back at once, not when removal finishes, so events already stop
        // coming here while root is still attached.
        window.callback = originalCallback ?: activity
    }

    /**
     * 提交编码
     */
    private fun submitCode(code: String) {
        // Example: setOldCode("A202401001") followed by confirming "a202401001" uppercases to the
        // same string. The listener gets it with no request and no loading state.
        if (originalCode.isNotEmpty() && code.isNotEmpty() && originalCode == code) {
            listener?.onCodeConfirmed(code)
            dismiss()
            return
        }

        loadingLayout.startAnim()
        val session = UserSession.getInstance()
        // The request carries the session's mechanism, school and name fields plus the candidate
        // code; an empty ClassCode comes from setOldCode("").
        val params = hashMapOf<String, Any>(
            "MechanismId" to session.getMechanismId(),
            "SchoolId" to session.getSchoolId(),
            "Name" to session.getName(),
            "ClassCode" to code,
        )
        ApiClient.getClassCode(params,
            { result: CreateClassCodeModel ->
                loadingLayout.stopAnim()
                // A zero result code is success. With a null data payload nothing further happens,
                // and the panel stays open with loading stopped.
                if (result.code == 0) {
                    val data = result.data
                    if (data != null) {
                        // An empty code means this was the prefill request: the server's code
                        // fills the input and the cursor goes to its end, and nothing is
                        // confirmed.
                        if (code.isEmpty()) {
                            val classCode = data.code ?: ""
                            codeInput.setText(classCode)
                            if (classCode.isNotEmpty()) {
                                codeInput.setSelection(classCode.length)
                            }
                        } else {
                            // A non-empty code accepted by the server is passed on and the panel
                            // closes.
                            listener?.onCodeConfirmed(code)
                            dismiss()
                        }
                    }
                } else {
                    ToastUtils.showToast(result.message)
                }
            }) { _, desc ->
            loadingLayout.stopAnim()
            ToastUtils.showToast(desc)
        }
    }

    /**
     * 消耗触摸事件
     */
    private fun consumeTouch(): Boolean {
        // Any touch that reaches here closes the panel and reports the event as consumed.
        dismiss()
        return true
    }

    /**
     * Touches first go through the window's normal view dispatch. Because root is clickable and
     * fills the decor, only touches no view consumed fall through to dismiss.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(pMotionEvent)) {
            true
        } else {
            consumeTouch()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else {
            // Keys the view tree ignored are dispatched to this object's KeyEvent.Callback
            // methods, which is how Back and Escape reach onKeyDown and onKeyUp.
            event.dispatch(this, decorView.keyDispatcherState, this)
        }
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(event)) {
            true
        } else {
            false
        }
    }

    /**
     * Back handling closes the panel and also notifies dismissListener, unlike a successful
     * confirm, which does not.
     */
    private fun handleBack() {
        if (ready) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                // Acts only on a release whose press was tracked in onKeyDown and not cancelled,
                // so a release without a matching press does not close the panel.
                if (event!!.isTracking && !event.isCanceled) {
                    handleBack()
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                // Tracking the press is needed for isTracking to be true on the matching release.
                event!!.startTracking()
                true
            }
            else -> false
        }
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(event)) {
            true
        } else {
            false
        }
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(event)) {
            true
        } else {
            false
        }
    }

    /**
     * Marks accessibility events as coming from this class and flags them full screen only when
     * the window fills the screen both ways. Returning false lets normal population continue.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = ClassCodeDialog::class.java.name
        event.packageName = activity.packageName
        val paramsA: WindowManager.LayoutParams = window.attributes
        event.isFullScreen =
            paramsA.width == WindowManager.LayoutParams.MATCH_PARENT && paramsA.height == WindowManager.LayoutParams.MATCH_PARENT
        return false
    }

    /**
     * Both search overloads return false, so no search starts while this object is the window's
     * callback.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    /**
     * Window lifecycle notifications are ignored while this object holds the window callback.
     */
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {}

    override fun onContentChanged() {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onAttachedToWindow() {}

    override fun onDetachedFromWindow() {}

    override fun onPanelClosed(featureId: Int, menu: Menu) {}

    /**
     * Menu and panel hooks all decline (false or null), so no options menu or feature panel is
     * built while the overlay is active.
     */
    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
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

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Returning null from this hook leaves creating the action mode to the system's default
     * handling.
     */
    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(
        pCallback: ActionMode.Callback,
        type: Int
    ): ActionMode? {
        return null
    }

    override fun onActionModeStarted(pActionMode: ActionMode) {

    }

    override fun onActionModeFinished(pActionMode: ActionMode) {

    }

    /**
     * 设置监听
     */
    private fun setupListeners() {
        KeyboardListener.with(activity).setOnKeyboardChangeListener(object : KeyboardListener.OnKeyboardChangeListener {
            override fun onKeyboardShown(keyboardHeight: Int) {
                // Example: screen 2000, panel 600, keyboard 800 gives offset 700 and visible 600,
                // so diff2 is 100 and the content scrolls up 100 px.
                val panelHeight = panel.height
                val screenHeight = ScreenUtils.getScreenHeight(activity)
                val screenHeightOffset = (screenHeight - panelHeight) / 2
                val visible = screenHeight - keyboardHeight - panelHeight
                var diff2 = screenHeightOffset - visible
                // When the keyboard would not overlap the centred panel, the difference is zero or
                // negative. A fixed scaled 100 px shift is used instead.
                if (diff2 <= 0) {
                    diff2 = params.getHeightPx(100f)
                }
                val finalDiff = diff2
                // Posted so the scroll runs on a later pass of the UI thread, after the layout
                // change that came with the keyboard.
                root.post { root.scrollTo(0, finalDiff) }
            }

            override fun onKeyboardHeightChanged(keyboardHeight: Int) {

            }

            // Scrolling back to 0 undoes whatever offset onKeyboardShown applied.
            override fun onKeyboardHidden() {
                root.post { root.scrollTo(0, 0) }
            }
        })

        root.setOnClickListener {
            // A click for which CommonUtils.isFastClickA(500) reports true is dropped; the same
            // guard sits on both buttons.
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            if (!ready) return@setOnClickListener
            dismiss()
            dismissListener?.onDismiss()
        }

        cancelButton.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            // The keyboard is hidden before dismiss, so the onKeyboardHidden scroll reset and the
            // removal both follow.
            KeyboardUtils.hideKeyboard(codeInput, activity)
            dismiss()
            dismissListener?.onDismiss()
        }

        confirmButton.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            // The raw Editable text is read here; the uppercase shown on screen comes only from
            // the transformation method.
            val code = codeInput.text.toString()
            // Checked in order: empty, longer than 11, shorter than 3. Each failure shows a toast
            // and keeps the panel open.
            if (code.isEmpty()) {
                ToastUtils.showToast("班级编号不能为空！")
                return@setOnClickListener
            } else if (code.length > 11) {
                ToastUtils.showToast("班级编号最多11位")
                return@setOnClickListener
            } else if (code.length < 3) {
                ToastUtils.showToast("班级编号最少3位")
                return@setOnClickListener
            }
            KeyboardUtils.hideKeyboard(codeInput, activity)
            // Uppercasing uses the root locale. This gives the string sent to the server and
            // passed to the listener.
            val uci = code.uppercase(Locale.ROOT)
            submitCode(uci)
        }
    }

    /**
     * 显示弹窗
     */
    fun show() {
        // Calling show twice, or while a removal is still pending, does nothing.
        if (this.isShowing) {
            return
        }
        attached = true
        decorView.addView(root)
        if (animated) {
            animateIn()
        }
        // Root takes focus so key events go through this window's dispatch to the overlay.
        root.requestFocus()
        // The existing callback must be saved before this object replaces it. Otherwise dismiss
        // would restore this object instead of the previous callback.
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Must be called after show if the prefill's loading state should be visible. An empty value
     * starts a server request for a generated code.
     */
    fun setOldCode(oldNum: String) {
        this.originalCode = oldNum
        codeInput.setText(oldNum)
        if (oldNum.isEmpty()) {
            submitCode("")
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    fun setListener(listener: CodeListener): ClassCodeDialog {
        this.listener = listener
        return this
    }

    /**
     * Notified when the panel is closed by the root tap, the cancel button or Back/Escape; a
     * successful confirm does not notify it.
     */
    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Receives the uppercased code that passed the length checks and was accepted, or matched the
     * original unchanged.
     */
    interface CodeListener {
        fun onCodeConfirmed(code: String)
    }
}
