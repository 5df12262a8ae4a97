/*
 * Shows an inbound remark form as an overlay added straight onto the activity's decor view, not in
 * a separate dialog window: a dimmed full-screen mask with a centred white panel holding a title,
 * an optional code line, remark, shelf and allocation fields, and cancel/confirm buttons. The init
 * block builds every view once, and setHeader and setFormData fill it. show() then attaches the
 * mask, plays a scale-in and puts this object in place of the activity window's callback, so keys
 * and unhandled touches reach it first. dismiss() restores that callback at once and detaches the
 * mask only after the scale-out ends. Confirm passes the three field texts plus the stored goodsId
 * to the ConfirmListener.
 */
package mcom.jduo.kucun.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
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

import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.bl.view.custom_view.ClearEditText

/**
 * 背景遮罩弹窗组件
 * 用于填写商品备注、货架和货位信息
 */
@SuppressLint("ClickableViewAccessibility")
class InboundRemarkDialog(private val activity: Activity) : Window.Callback, KeyEvent.Callback {
    /**
     * Window callback that was installed before show(); dismiss() puts it back, or the activity
     * itself when it is null.
     */
    private var originalCallback: Window.Callback? = null
    private val sizer = ParamsUtil()
    /**
     * Set by show() before the mask is attached and cleared only after the scale-out removes it,
     * so a second show is blocked during either animation.
     */
    private var showing = false
    /**
     * True from dismiss() until the post-animation removal; it turns repeated dismiss calls into
     * no-ops and stops confirm from firing twice while the panel shrinks.
     */
    private var dismissing = false
    private val window: Window = activity.window
    private val decorView: ViewGroup = activity.window.decorView as ViewGroup

    private val rootLayout: RelativeLayout
    private val panelLayout: LinearLayout
    private val titleView: AppCompatTextView
    private val shopCodeView: AppCompatTextView
    private val remarkEdit: ClearEditText
    private val shelfEdit: ClearEditText
    private val allocationEdit: ClearEditText
    private val cancelButton: AppCompatTextView
    private val confirmButton: AppCompatTextView
    private val loadingLayout: LoadingLayout

    /**
     * Set only through setFormData and handed back untouched in onConfirm; the form never displays
     * it.
     */
    private var goodsId: String = ""
    /**
     * These flags gate handleBackKey and handleOutsideTouch; while they are false, back/escape and
     * taps on the mask are consumed without closing the overlay.
     */
    private var cancelable = false
    private var cancelOnOutsideTouch = false
    private var dismissListener:DismissListener? = null
    private var confirmListener: ConfirmListener? = null

    init {
        // 构建UI
        val creator = CreateViewUtil.getInstance()
        val gravityCenter = HashMap<Int, Int>()

        // 创建根布局
        rootLayout = RelativeLayout(activity)
        rootLayout.setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        rootLayout.setBackgroundColor(0xccebedf2.toInt())
        // The mask is clickable and focusable, so it swallows taps and focus meant for the
        // activity content underneath, and its click listener acts as the outside-touch handler.
        rootLayout.setClickable(true)
        rootLayout.setFocusable(true)

        // 创建面板
        panelLayout = LinearLayout(activity)
        // The view id comes from the hash code. The panel is clickable, so taps inside it are
        // consumed there and never reach the mask's outside-touch listener.
        panelLayout.setId(panelLayout.hashCode())
        panelLayout.setOrientation(LinearLayout.VERTICAL)
        panelLayout.setFocusable(true)
        panelLayout.setClickable(true)
        panelLayout.setGravity(Gravity.CENTER_HORIZONTAL)
        // This centres the panel both horizontally and vertically.
        gravityCenter.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        sizer.applySize(panelLayout, sizer.dp(590.0f), sizer.wrapContent(), gravityCenter)
        val panelBg = GradientDrawable()
        panelBg.setColor(-1)
        panelBg.setCornerRadius(sizer.radius(12.0f))
        panelLayout.setBackground(panelBg)
        rootLayout.addView(panelLayout)

        // 标题
        titleView = creator.createSingleLineText(
            activity,
            -11513776,
            sizer.sp(34.0f),
            TextUtils.TruncateAt.END
        )
        sizer.placeRelative(
            sizer.parentLayout(), titleView, sizer.matchParent(), sizer.wrapContent(),
            sizer.zero(), sizer.dpHeight(60.0f), sizer.zero(), sizer.zero()
        )
        titleView.setText("商品备注")
        titleView.setGravity(Gravity.CENTER)
        panelLayout.addView(titleView)

        // 商品编码
        shopCodeView = creator.createTextView(
            activity,
            -9211011,
            sizer.sp(28.0f)
        )
        sizer.placeRelative(
            sizer.parentLayout(), shopCodeView, sizer.matchParent(), sizer.wrapContent(),
            sizer.dp(15.0f), sizer.dpHeight(20.0f), sizer.dp(15.0f), sizer.zero()
        )
        shopCodeView.setText("唯一码")
        shopCodeView.setGravity(Gravity.CENTER)
        panelLayout.addView(shopCodeView)

        // Shared horizontal inset for all three edit fields.
        val paddingLeft = sizer.dp(20.0f)

        // 备注输入框
        remarkEdit = creator.createClearEditText(
            activity,
            -11513776,
            sizer.sp(26.0f),
            -6579301,
            "可填写备注信息",
            sizer.dp(23.0f),
            sizer.dp(9.0f),
            5
        )
        sizer.placeWithMargins(
            sizer.parentLayout(),
            remarkEdit,
            sizer.matchParent(),
            sizer.dpHeight(80.0f),
            sizer.dp(30.0f),
            sizer.dpHeight(40.0f),
            sizer.dp(30.0f)
        )
        remarkEdit.setBackground(createRoundedBackground())
        // Absolute and relative padding get the same values, so the text inset is equal in
        // left-to-right and right-to-left layouts.
        remarkEdit.setPadding(paddingLeft, 0, paddingLeft, 0)
        remarkEdit.setPaddingRelative(paddingLeft, 0, paddingLeft, 0)
        // Remark input goes through LengthInputFilter with 40; the shelf and allocation fields
        // below use 20.
        remarkEdit.setFilters(arrayOf(LengthInputFilter(40)))
        panelLayout.addView(remarkEdit)

        // 货架和货位输入
        val inputRow = LinearLayout(activity)
        inputRow.setOrientation(LinearLayout.HORIZONTAL)
        inputRow.setGravity(Gravity.CENTER_VERTICAL)
        sizer.placeAt(
            sizer.parentLayout(), inputRow, sizer.matchParent(),
            sizer.dpHeight(80.0f), sizer.zero(), sizer.dpHeight(30.0f)
        )
        panelLayout.addView(inputRow)

        shelfEdit = creator.createClearEditText(
            activity,
            -11513776,
            sizer.sp(26.0f),
            -6579301,
            "填写货架",
            sizer.dp(23.0f),
            sizer.dp(9.0f),
            5
        )
        sizer.placeWithMargins(
            sizer.parentLayout(),
            shelfEdit,
            sizer.dp(255.0f),
            sizer.dpHeight(80.0f),
            sizer.dp(30.0f),
            sizer.zero(),
            sizer.zero()
        )
        shelfEdit.setBackground(createRoundedBackground())
        shelfEdit.setPadding(paddingLeft, 0, paddingLeft, 0)
        shelfEdit.setPaddingRelative(paddingLeft, 0, paddingLeft, 0)
        shelfEdit.setFilters(arrayOf(LengthInputFilter(20)))
        inputRow.addView(shelfEdit)

        allocationEdit = creator.createClearEditText(
            activity,
            -11513776,
            sizer.sp(26.0f),
            -6579301,
            "填写货位",
            sizer.dp(23.0f),
            sizer.dp(9.0f),
            5
        )
        sizer.placeAt(
            sizer.parentLayout(),
            allocationEdit,
            sizer.dp(255.0f),
            sizer.dpHeight(80.0f),
            sizer.dp(20.0f),
            sizer.zero()
        )
        allocationEdit.setBackground(createRoundedBackground())
        allocationEdit.setPadding(paddingLeft, 0, paddingLeft, 0)
        allocationEdit.setPaddingRelative(paddingLeft, 0, paddingLeft, 0)
        allocationEdit.setFilters(arrayOf(LengthInputFilter(20)))
        inputRow.addView(allocationEdit)

        // 按钮
        val buttonLayout = LinearLayout(activity)
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL)
        buttonLayout.setGravity(Gravity.CENTER)
        sizer.placeRelative(
            sizer.parentLayout(), buttonLayout, sizer.matchParent(),
            sizer.dpHeight(68.0f), sizer.zero(), sizer.dpHeight(40.0f), sizer.zero(),
            sizer.dpHeight(60.0f)
        )
        panelLayout.addView(buttonLayout)

        cancelButton = creator.createSingleLineText(
            activity,
            -7958593,
            sizer.sp(28.0f),
            null
        )
        cancelButton.setGravity(Gravity.CENTER)
        sizer.placeWithGravity(
            sizer.parentLayout(), cancelButton, sizer.dp(245.0f), sizer.dpHeight(68.0f)
        )
        cancelButton.setBackground(
            CommonUtils.createPressedDrawableWithStroke(
                -1, -1711276033, sizer.sp(34.0f),
                sizer.dp(2.0f), -7958593, -7958614
            )
        )
        cancelButton.setText("取消")
        buttonLayout.addView(cancelButton)

        confirmButton = creator.createSingleLineText(
            activity,
            -1,
            sizer.sp(28.0f),
            null
        )
        confirmButton.setGravity(Gravity.CENTER)
        sizer.placeWithGravity(
            sizer.parentLayout(), confirmButton, sizer.dp(245.0f), sizer.dpHeight(68.0f),
            sizer.dp(40.0f)
        )
        confirmButton.setBackground(
            CommonUtils.createPressedDrawable(
                -7958593, -7958614,
                sizer.sp(34.0f)
            )
        )
        confirmButton.setText("确定入库")
        buttonLayout.addView(confirmButton)

        // Added last to the mask, so inside the RelativeLayout it draws above the panel whenever
        // it is visible; it starts as GONE.
        loadingLayout = LoadingLayout(activity)
        sizer.placeAt(
            sizer.rootParent(), loadingLayout, sizer.matchParent(), sizer.matchParent(),
            sizer.zero(), sizer.zero()
        )
        rootLayout.addView(loadingLayout)
        loadingLayout.setVisibility(View.GONE)

        // 设置监听器
        setupClickListeners()
        goodsId = ""
    }

    /**
     * Builds a new drawable on each call, so each edit field owns its background and a state
     * change on one does not show on the others.
     */
    private fun createRoundedBackground(): GradientDrawable {
        val bg = GradientDrawable()
        bg.setColor(-460552)
        bg.setCornerRadius(sizer.radius(8.0f))
        return bg
    }

    private fun setupClickListeners() {
        rootLayout.setOnClickListener { v: View? -> handleOutsideTouch(v) }
        cancelButton.setOnClickListener { v: View? -> onCancelClick(v) }
        confirmButton.setOnClickListener { v: View? -> onConfirmClick(v) }
    }

    /**
     * Runs on a tap that reaches the mask itself, outside the panel. It dismisses and notifies
     * dismissListener only when cancelOnOutsideTouch is set.
     */
    private fun handleOutsideTouch(v: View?) {
        if (cancelOnOutsideTouch) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    /**
     * Cancel always dismisses and then notifies dismissListener, unlike back or mask taps, which
     * depend on flags.
     */
    private fun onCancelClick(v: View?) {
        dismiss()
        dismissListener?.onDismiss()
    }

    /**
     * The dismissing guard drops taps made during the scale-out, so onConfirm fires once per show.
     * The texts are read before dismiss() starts the animation. Confirm does not notify
     * dismissListener.
     */
    private fun onConfirmClick(v: View?) {
        if (dismissing) return
        val remark = remarkEdit.text.toString()
        val shelf = shelfEdit.text.toString()
        val allocation = allocationEdit.text.toString()
        dismiss()
        confirmListener?.onConfirm(remark, shelf, allocation, goodsId)
    }

    /**
     * True from the moment show() runs until the removal posted after the scale-out, covering both
     * animations.
     */
    private val isShowing: Boolean
        // 是否已显示或正在显示
        get() = rootLayout.getParent() != null || showing


    // 设置表单数据
    fun setFormData(
        remark: String,
        shelf: String,
        allocation: String,
        goodsId: String
    ): InboundRemarkDialog {
        // Returns this so calls can be chained before show(). Field values persist until
        // overwritten, so a reused instance still holds the previous entry unless they are set
        // again here.
        this.goodsId = goodsId
        remarkEdit.setText(remark)
        shelfEdit.setText(shelf)
        allocationEdit.setText(allocation)
        return this
    }

    // 设置确认监听器
    fun setConfirmListener(listener: ConfirmListener?): InboundRemarkDialog {
        this.confirmListener = listener
        return this
    }

    // 设置标题和商品编码
    fun setHeader(title: String, shopCode: String): InboundRemarkDialog {
        titleView.setText(title)
        // An empty shopCode hides the code line with GONE, so it takes no space in the panel; any
        // non-empty value shows it.
        if (shopCode.length > 0) {
            shopCodeView.setVisibility(View.VISIBLE)
            shopCodeView.setText(shopCode)
        } else {
            shopCodeView.setVisibility(View.GONE)
        }
        return this
    }

    fun show() {
        // Returns at once while the mask is attached or mid-animation, so a double call adds no
        // second mask.
        if (this.isShowing) {
            return
        }
        showing = true
        decorView.addView(rootLayout)
        this.animateIn()
        // Focus goes to the mask so key events target the overlay rather than a view underneath.
        rootLayout.requestFocus()
        // The current callback must be captured before setCallback; otherwise this object would be
        // saved as its own original and dismiss() could not hand events back.
        originalCallback = window.callback
        window.setCallback(this)
    }

    fun dismiss() {
        if (dismissing) {
            return
        }
        // The callback is restored immediately, so keys and touches go back to the activity during
        // the 230 ms scale-out while the mask is still on screen. The view itself is removed in
        // animateOut's end listener.
        this.animateOut()
        dismissing = true
        window.setCallback(originalCallback ?: activity)
    }

    /**
     * 显示动画
     */
    private fun animateIn() {
        // Scales the panel from 0 to 1 on both axes together over 230 ms at constant speed; with
        // the default pivot at the view centre, it grows from its middle.
        val animatorSet = AnimatorSet()
        val yAnimator = ObjectAnimator.ofFloat(panelLayout, "scaleY", 0.0f, 1.0f)
        val xAnimator = ObjectAnimator.ofFloat(panelLayout, "scaleX", 0.0f, 1.0f)
        animatorSet.setDuration(230L)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(xAnimator).with(yAnimator)
        animatorSet.start()
    }

    private fun animateOut() {
        // Mirror of animateIn that shrinks from 1 to 0; when it ends it removes the mask and
        // clears both flags.
        val animatorSet = AnimatorSet()
        val yAnimator = ObjectAnimator.ofFloat(panelLayout, "scaleY", 1.0f, 0.0f)
        val xAnimator = ObjectAnimator.ofFloat(panelLayout, "scaleX", 1.0f, 0.0f)
        animatorSet.setDuration(230L)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(xAnimator).with(yAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                val dv = decorView
                // Removal is posted to the decor view, so it runs after the animation callback
                // returns rather than changing the hierarchy inside it. Only after this can show()
                // attach the mask again.
                dv.post {
                    dv.removeView(rootLayout)
                    showing = false
                    dismissing = false
                }
            }
        })
        animatorSet.start()
    }

    /*接口定义*/
    interface ConfirmListener {
        /**
         * Receives the raw texts of the three fields, which may be empty, plus the goodsId from
         * setFormData.
         */
        fun onConfirm(remark: String, shelf: String, allocation: String, goodsId: String)
    }

    interface DismissListener {
        /**
         * Called after cancel, and after back or mask taps when their flags allow closing; it is
         * not called on confirm.
         */
        fun onDismiss()
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        // Each dispatch first hands the event to the window's view hierarchy through
        // superDispatch; only events no view handled fall through to the local fallback.
        return if (this.window.superDispatchGenericMotionEvent(pMotionEvent)) true else this.onGenericMotionFallback()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // When no view handles the key, KeyEvent.dispatch routes it to this object's
        // onKeyDown/onKeyUp. It uses the decor view's dispatcher state so that startTracking and
        // isTracking carry over from down to up.
        return if (this.window.superDispatchKeyEvent(event)) true else event.dispatch(
            this, this.decorView
                .getKeyDispatcherState(), this
        )
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return if (this.window.superDispatchKeyShortcutEvent(pKeyEvent)) true else this.onKeyShortcutFallback()
    }

    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        // Reports this class and the activity package as the event source. Full screen is flagged
        // when both window dimensions equal -1, the MATCH_PARENT value. It returns false and adds
        // no text of its own.
        pAccessibilityEvent.setClassName(InboundRemarkDialog::class.java.getName())
        pAccessibilityEvent.setPackageName(this.activity.getPackageName())


        val params = this.window.getAttributes()
        val isFullScreen: Boolean = params.width == -1 && params.height == -1
        pAccessibilityEvent.setFullScreen(isFullScreen)

        return false
    }

    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        // A touch that no view consumed dismisses the overlay through onTouchFallback, without
        // notifying dismissListener.
        return if (this.window.superDispatchTouchEvent(pMotionEvent)) true else this.onTouchFallback()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return if (this.window.superDispatchTrackballEvent(pMotionEvent)) true else this.onTrackballFallback()
    }

    /**
     * The Window.Callback hooks from here on do nothing or return false or null, so while this
     * object is installed it opens no menus or panels and declines search requests.
     */
    override fun onActionModeFinished(pActionMode: ActionMode) {
    }

    override fun onActionModeStarted(pActionMode: ActionMode) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onContentChanged() {
    }

    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {
    }

    /**
     * Back and escape key-downs start tracking and are consumed, so the activity never sees them;
     * onKeyUp then acts only on a tracked release that was not canceled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_ESCAPE -> {
                event!!.startTracking()
                return true
            }
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_ESCAPE -> {
                // A canceled or untracked key-up is ignored. A valid one is consumed even when
                // handleBackKey does nothing.
                if (event!!.isTracking() && !event.isCanceled()) {
                    this.handleBackKey()
                    return true
                }
            }
        }
        return false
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

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }


    /**
     * Unhandled generic motion, key shortcut and trackball events are reported as not handled;
     * touch is the only kind with a fallback that acts.
     */
    private fun onGenericMotionFallback(): Boolean {
        return false
    }

    private fun onKeyShortcutFallback(): Boolean {
        return false
    }

    private fun onTouchFallback(): Boolean {
        this.dismiss()
        return true
    }

    private fun onTrackballFallback(): Boolean {
        return false
    }

    private fun handleBackKey() {
        // Closes only when cancelable is set; otherwise the back press is simply swallowed.
        if (this.cancelable) {
            this.dismiss()
            dismissListener?.onDismiss()
        }
    }
}
