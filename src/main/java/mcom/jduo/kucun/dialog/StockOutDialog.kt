/*
 * Builds an in-window overlay that asks the user to confirm taking an item out of stock, entirely
 * in code, and attaches it to the activity's decor view instead of opening a separate dialog
 * window. The constructor lays out a centred white card with a title, a reason row that opens a
 * single-choice picker, a remark field and two buttons, then wires the clicks in initListener.
 * show() adds the overlay, runs a scale-in animation and makes this object the window callback, so
 * key, touch and accessibility events pass through it first. dismiss() puts back the saved
 * callback at once, but removes the overlay only after the scale-out animation ends. The isShowing
 * and isDismissing flags, together with the overlay's parent, keep repeated show and dismiss calls
 * from acting while an animation runs.
 */
package mcom.jduo.kucun.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import mcom.jduo.R

@SuppressLint("ClickableViewAccessibility")
class StockOutDialog(mActivity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Used for the reason picker, the package name in accessibility events, and as the fallback
     * window callback.
     */
    private val activity: Activity

    private var confirmListener: OnConfirmListener? = null
    private var cancelListener: OnCancelListener? = null

    private val sizer: ParamsUtil
    private lateinit var mWindow: Window
    /**
     * The callback that was in place before show(); dismiss() restores it.
     */
    private var originalCallback: Window.Callback? = null
    private lateinit var mDecorView: ViewGroup
    private lateinit var root: RelativeLayout //根布局，半透明背景

    private lateinit var ll_one: LinearLayout
    private lateinit var tv_reason: AppCompatTextView

    private lateinit var et_remark: ClearEditText

    private lateinit var body_ll: LinearLayout

    // 底部两个按钮
    private lateinit var btnLeft: AppCompatTextView
    private lateinit var btnRight: AppCompatTextView

    /**
     * Checked by the root click handler; when false, tapping the dimmed area does nothing.
     */
    private var isCanceledOnTouchOutside: Boolean = false
    /**
     * onBackPressed dismisses only when this is true.
     */
    private var isCancelable = false

    /**
     * Set in show() and cleared only after the overlay is removed, so it covers the whole
     * scale-out time.
     */
    private var isShowing = false

    /**
     * True from dismiss() until removal; it blocks a second dismiss and a confirm tap during the
     * animation.
     */
    private var isDismissing = false

    /**
     * @fun 创建出库提示框
     * */
    init {
        this.activity = mActivity
        this.sizer = ParamsUtil()
        val createViewMethod = CreateViewUtil.getInstance()
        // Layout rule map handed to sizer.applySize; CENTER_IN_PARENT centres the card in the
        // full-screen root.
        val map = HashMap<Int, Int>()
        this.mWindow = mActivity.window
        this.mDecorView = mActivity.window.decorView as ViewGroup
        this.root = RelativeLayout(mActivity)
        this.root.layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ) //填充全屏
        root.setBackgroundColor(0xCCEBEDF2.toInt())     //半透明灰色背景
        // A clickable root takes every tap outside the card, so views of the activity underneath
        // never receive them.
        root.isClickable = true //点击事件 拦截
        root.isFocusable = true
        val body_ll = LinearLayout(mActivity)
        body_ll.id = body_ll.hashCode()
        body_ll.orientation = LinearLayout.VERTICAL
        body_ll.isFocusable = true
        // A clickable card takes taps on its own empty areas, so they do not reach the root and
        // dismiss the overlay.
        body_ll.isClickable = true
        body_ll.gravity = Gravity.CENTER_HORIZONTAL

        //body居中布局
        map[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        val bodyWidth = sizer.dp(590F)
        sizer.applySize(body_ll, bodyWidth, sizer.wrapParam(), map)
        //背景色和圆角
        val rect = GradientDrawable()
        rect.setColor(-0x1)
        rect.cornerRadius = sizer.radiusPx(12f)
        body_ll.background = rect
        root.addView(body_ll)
        this.body_ll = body_ll

        //标题布局
        val tvTitle = createViewMethod.createSingleLineText(
            mActivity,
            -0xafafb0,
            sizer.sp(34f),
            TextUtils.TruncateAt.END
        )
        sizer.placeRelative(
            sizer.rootParam(), tvTitle,sizer.centerParam(),
            sizer.wrapParam(),
            sizer.zeroMargin(), sizer.dpSize(60f),
            sizer.zeroMargin(), sizer.zeroMargin()
        )
        tvTitle.text = "确定要将此商品出库么？"
        tvTitle.gravity = Gravity.CENTER
        body_ll.addView(tvTitle)

        //body布局
        val paddingDp = sizer.dp(20f)
        val body = LinearLayout(mActivity)
        body.orientation = LinearLayout.HORIZONTAL
        body.gravity = Gravity.CENTER_VERTICAL
        sizer.applyFullLayout(sizer.rootParam(), body,sizer.centerParam(), sizer.dpSize(80f), sizer.dp(30f), sizer.dpSize(40f), sizer.dp(30f))

        val rect_body = GradientDrawable()
        rect_body.setColor(-0x70708)
        rect_body.cornerRadius = sizer.radiusPx(8f)
        body.background = rect_body
        body_ll.addView(body)
        // The reason row; a click anywhere on it opens the picker.
        this.ll_one = body

        val tvInfo = createViewMethod.newTextView(
            mActivity,
            -0xafafb0,
            sizer.sp(26f), null
        )
        sizer.setLinearWeightLayoutParams(tvInfo,sizer.wrapParam(), sizer.centerParam(), sizer.dp(20f), 0, 0, 0, 1F)
        tvInfo.setHintTextColor(-0x646465)
        tvInfo.hint = "选择出库原因"
        tvInfo.gravity = Gravity.CENTER_VERTICAL
        body.addView(tvInfo)
        this.tv_reason = tvInfo

        // A decorative arrow with no listener of its own; taps on it are handled by the row. The
        // btnLeft field is set later to the cancel button.
        val btnLeft = AppCompatImageView(mActivity)
        btnLeft.scaleType = ImageView.ScaleType.FIT_CENTER
        btnLeft.setImageResource(R.drawable.xiala)
        sizer.applyFullLayout(sizer.rootParam(), btnLeft, sizer.dpSize(26f), sizer.dpSize(28f), sizer.dp(13f), sizer.zeroMargin(), sizer.dp(20f))
        body.addView(btnLeft)


        val etInfo = createViewMethod.createClearEditText(
            mActivity,
            -0xafafb0,  // color_505050
            sizer.sp(26f),  // 26px字体
            -0x646465,
            "可填写备注信息（最多20个字）",
            sizer.dp(23f),
            sizer.dp(9f), 5
        )

        sizer.applyFullLayout(
             sizer.rootParam(),etInfo,
            sizer.centerParam(),
           sizer.dpSize(80f),
             sizer.dp(30f), sizer.dpSize(30f),
            sizer.dp(30f)
        )
        val rect_etInfo = GradientDrawable()
        rect_etInfo.setColor(-0x70708)
        rect_etInfo.cornerRadius = sizer.radiusPx(8f)
        etInfo.background = rect_etInfo
        etInfo.setPadding(paddingDp, 0, paddingDp, 0)
        etInfo.setPaddingRelative(paddingDp, 0, paddingDp, 0)
        // Input length is limited only by LengthInputFilter(40); the hint text is not enforced.
        etInfo.filters = arrayOf<InputFilter>(LengthInputFilter(40))
        body_ll.addView(etInfo)
        this.et_remark = etInfo


        //button布局
        val buttonLl = LinearLayout(mActivity)
        buttonLl.orientation = LinearLayout.HORIZONTAL
        buttonLl.gravity = Gravity.CENTER

        sizer.placeRelative(sizer.rootParam(), buttonLl, sizer.centerParam(), sizer.dpSize(68f),sizer.zeroMargin(), sizer.dpSize(40f), sizer.zeroMargin(), sizer.dpSize(60f))
        body_ll.addView(buttonLl)


        val btnLeft1 = createViewMethod.createSingleLineText(
            mActivity,
            -0x797041,  // color_868FBF
            sizer.sp(28f),
            null
        ) // 28px
        btnLeft1.gravity = Gravity.CENTER
        sizer.applySizedLayout(sizer.rootParam(), btnLeft1, sizer.dp(245f),sizer.dpSize(68f))
        val img1 = CommonUtils.createPressedDrawableWithStroke(
            -0x1,
            -0x66000001,
            sizer.sp(34f),
            sizer.dp(2f),
            -0x797041,  // color_868FBF
            -0x797056
        )
        btnLeft1.background = img1
        btnLeft1.text = "取消"
        buttonLl.addView(btnLeft1)
        this.btnLeft = btnLeft1

        val btnRight1 = createViewMethod.createSingleLineText(
            mActivity,
            -0x1,
            sizer.sp(28f),
            null
        ) // 28px
        btnRight1.gravity = Gravity.CENTER
        sizer.placeWithGravity(sizer.rootParam(), btnRight1, sizer.dp(245f),sizer.dpSize(68f), sizer.dp(40f))

        val img2 =
            CommonUtils.createPressedDrawable(-0x797041, -0x797056, sizer.sp(34f))
        btnRight1.background = img2
        btnRight1.text = "确定出库"
        buttonLl.addView(btnRight1)
        this.btnRight = btnRight1
        // Must run last: every lateinit view it touches is assigned above, and reading one earlier
        // throws UninitializedPropertyAccessException.
        initListener()
    }


    private fun initListener() {
        root.setOnClickListener{
            if (isCanceledOnTouchOutside) {
                // Dismisses first and then notifies, so the listener runs while the scale-out
                // animation is still playing.
                dismiss()
                this.cancelListener?.onCancel()
            }
        }
        ll_one.setOnClickListener{
            // Opens the picker only when CommonUtils.isFastClickA(500) returns false.
            if (!CommonUtils.isFastClickA(500)) {
                showAppAlertDialog()
            }
        }
        btnLeft.setOnClickListener{
            this@StockOutDialog.dismiss()
            this.cancelListener?.onCancel()
        }
        btnRight.setOnClickListener {
            // Stops a second confirm while the first one's scale-out is still running.
            if (isDismissing) return@setOnClickListener
            val reason = tv_reason.text.toString()
            // The reason text comes only from the picker, so an empty text means no reason was
            // chosen yet. The remark may stay empty.
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.showToast("出库原因不能为空！")
                return@setOnClickListener
            }
            val remark = et_remark.text.toString()
            // The window callback is restored before onConfirm runs, so the listener already gets
            // the activity's normal event handling.
            this@StockOutDialog.dismiss()
            this.confirmListener?.onConfirm(reason, remark)
        }
    }

    /**
     * @fun 获取提示框是否显示
     */
    private val isDialogShowing: Boolean
        get() = root.parent != null || this.isShowing

    /**
     * @fun 返回键
     * */
    private fun onBackPressed() {
        if (this.isCancelable) {
            dismiss()
            this.cancelListener?.onCancel()
        }
    }

    /**
     * @fun 弹出提示框
     */
    fun show() {
        // Returning early prevents adding the root twice, which would throw because it already has
        // a parent.
        if (isDialogShowing) return
        this.isShowing = true
        mDecorView.addView(this.root)
        animateShow()
        root.requestFocus()
        //回调
        originalCallback = mWindow.callback
        mWindow.callback = this
    }

    /**
     * @fun 选择原因 弹窗
     * */
    private fun showAppAlertDialog() {
        // The current reason is passed in as the preselected item. tv_reason is handed over too,
        // and the confirm handler later reads the reason back from its text.
        val selectItem = tv_reason.text.toString()
        val actions: MutableList<String> = ArrayList()
        actions.add("销售")
        actions.add("报损")
        actions.add("借用")
        actions.add("赠送")
        actions.add("其他")
        CreateViewUtil.getInstance().showSingleSelectWithTextView(
            activity,
            actions,
            selectItem,
            tv_reason,
            "选择出库原因"
        )
    }

    /**
     * @fun 隐藏提示框 内部
     */
    private fun dismissOnTouch(): Boolean {
        // Returning true marks the touch as handled.
        this.dismiss()
        return true
    }

    private fun consumeGenericMotion(): Boolean {
        return false
    }

    private fun consumeKeyShortcut(): Boolean {
        return false
    }

    private fun consumeTrackball(): Boolean {
        return false
    }

    /**
     * @fun 隐藏提示框
     * */
    fun dismiss() {
        // Repeated calls during the scale-out do nothing, so the animation starts only once and
        // the saved callback is restored only once.
        if (this.isDismissing) return
        animateDismiss()
        this.isDismissing = true //正在隐藏
        // The Activity itself is a Window.Callback, so it serves as the fallback when nothing was
        // saved.
        this.mWindow.callback = this.originalCallback ?: this.activity //恢复回调
    }

    /**
     * @fun 显示时的缩放动画
     * */
    private fun animateShow() {
        val animatorSet = AnimatorSet()
        // Both scales run from 0 to 1 together over 230 ms, so the card grows from its centre.
        val animator1 = ObjectAnimator.ofFloat(this.body_ll, "scaleY", 0f, 1f)
        val animator2 = ObjectAnimator.ofFloat(this.body_ll, "scaleX", 0f, 1f)
        animatorSet.setDuration(230)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(animator2).with(animator1)
        animatorSet.start()
    }

    /**
     * @fun 隐藏时的缩放动画，结束后移除
     * */
    private fun animateDismiss() {
        val animatorSet = AnimatorSet()
        val animator1 = ObjectAnimator.ofFloat(this.body_ll, "scaleY", 1f, 0f)
        val animator2 = ObjectAnimator.ofFloat(this.body_ll, "scaleX", 1f, 0f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(animator2).with(animator1)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                // The view is removed in a posted task on the decor view's thread. The flags are
                // reset only after that, so show() cannot attach the root again while it is still
                // attached.
                mDecorView.post {
                    //主线程中执行删除操作
                    mDecorView.removeView(root)
                    isShowing = false
                    isDismissing = false
                }
            }
        })
        animatorSet.start()
    }


    override fun dispatchGenericMotionEvent(motionEvent: MotionEvent): Boolean {
        // Views in the window handle the event first; this object only gets what they leave
        // unhandled.
        if (this.mWindow.superDispatchGenericMotionEvent(motionEvent)) return true
        return this.consumeGenericMotion()
    }

    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        return if (mWindow.superDispatchKeyEvent(keyEvent)
        ) {
            true
        } else keyEvent.dispatch(
            this, this.mDecorView.getKeyDispatcherState(),
            this
        )
    }

    /**
     * @fun 键盘事件
     * */
    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        return if (mWindow.superDispatchKeyShortcutEvent(keyEvent)
        ) {
            true
        } else this.consumeKeyShortcut()
    }

    override fun dispatchPopulateAccessibilityEvent(accessibilityEvent: AccessibilityEvent): Boolean {
        // Reports this class and the activity's package. isFullScreen is true only when both
        // window dimensions equal -1, the MATCH_PARENT value.
        accessibilityEvent.className = StockOutDialog::class.java.name
        accessibilityEvent.packageName = this.activity.packageName
        val attributes = this.mWindow.attributes
        val isFullScreen = attributes.width == -1 && attributes.height == -1
        accessibilityEvent.isFullScreen = isFullScreen
        // Returning false lets the caller populate the event further.
        return false
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        if (this.mWindow.superDispatchTouchEvent(motionEvent)) return true
        // Any touch that no view in the window handled dismisses the overlay.
        return this.dismissOnTouch()
    }

    override fun dispatchTrackballEvent(motionEvent: MotionEvent): Boolean {
        if (this.mWindow.superDispatchTrackballEvent(motionEvent)) return true
        return this.consumeTrackball()
    }


    /**
     * The Window.Callback members below do nothing; their false and null results tell the platform
     * that nothing was handled or created.
     */
    override fun onActionModeFinished(actionMode: ActionMode) {
    }

    override fun onActionModeStarted(actionMode: ActionMode) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onContentChanged() {
    }

    override fun onCreatePanelMenu(n: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(n: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {
    }

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // startTracking lets onKeyUp recognise a full
        // press. A null event here throws.
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
            // Other keys return false and stay unhandled.
            return false
        }
        keyEvent!!.startTracking()
        return true
    }

    override fun onKeyLongPress(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, keyEvent: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Only a press that onKeyDown tracked and that was not cancelled counts as a back
            // press; a bare key-up is ignored.
            if (keyEvent!!.isTracking && !keyEvent.isCanceled) {
                this.onBackPressed()
                return true
            }
        }
        return false
    }

    override fun onMenuItemSelected(n: Int, menuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(n: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(n: Int, menu: Menu) {
    }

    override fun onPreparePanel(n: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(layoutParams: WindowManager.LayoutParams) {
    }

    override fun onWindowFocusChanged(b: Boolean) {
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, n: Int): ActionMode? {
        return null
    }

    interface OnConfirmListener {
        /**
         * Receives the chosen reason, which is non-empty, and the remark, which may be empty.
         */
        fun onConfirm(reason: String, remark: String)
    }

    /**
     * @fun 确定
     */
    fun setConfirmListener(confirmListener: OnConfirmListener?): StockOutDialog {
        this.confirmListener = confirmListener
        return this
    }

    interface OnCancelListener {
        fun onCancel()
    }
}
