/*
 * Shows a full-screen handwritten-signature panel as an overlay view added straight into the
 * activity's decor view. The constructor builds the whole view tree once: a tinted overlay holding
 * a centred white panel with a title, a bordered signing area with a SignatureView and a hint
 * image, and cancel and confirm buttons. show() attaches the overlay and installs this object as
 * the window's callback, so key, touch and accessibility dispatch pass through the overrides
 * below. dismiss() removes the overlay on a later main-thread pass and hands the callback back;
 * the showing and dismissing flags stop show and dismiss from running twice while that removal is
 * pending. Confirm turns the drawn signature into PNG bytes for the SignedListener, while cancel,
 * the back key and overlay taps notify the DismissListener.
 */
package mcom.jduo.costdetail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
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
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.sign.SignatureView
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import java.io.ByteArrayOutputStream
import mcom.jduo.R

@SuppressLint("ClickableViewAccessibility")
class SignatureDialog(private val activity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * The window callback that was in place when show() ran; dismiss() puts it back, or falls back
     * to the activity when it is null.
     */
    private var originalCallback: Window.Callback? = null

    /**
     * Told when the user backs out through an overlay tap, cancel or the back key; confirm and the
     * touch fallback in dispatchTouchEvent do not call it.
     */
    interface DismissListener {
        fun onDismiss()
    }
    /**
     * Receives the signature as PNG-encoded bytes when confirm succeeds in rendering a bitmap.
     */
    interface SignedListener {
        fun onSigned(image: ByteArray)
    }

    private var dismissListener: DismissListener? = null
    private var signedListener: SignedListener? = null


    /**
     * Shared sizing helper; every width, height, margin and text size below is scaled through it
     * rather than given in raw pixels.
     */
    private val params = ParamsUtil.getLazyInstance()
    private val window = activity.window
    /**
     * The overlay is added to and removed from this view, so the dialog lives inside the
     * activity's own view hierarchy instead of a separate window.
     */
    private val decorView = window.decorView as ViewGroup


    private val overlay: RelativeLayout
    private val panel: LinearLayout
    private val signatureView: SignatureView
    private val tipImage: AppCompatImageView
    private val cancelButton: AppCompatTextView
    private val confirmButton: AppCompatTextView

    /**
     * Set only as the last step of init; the overlay-click and back-key paths do nothing while it
     * is false.
     */
    private var ready: Boolean = false

    init {

        val viewCreator = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()

        overlay = RelativeLayout(activity)
        // MATCH_PARENT on both axes, so the overlay covers the whole decor view.
        overlay.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        overlay.setBackgroundColor(-286528014)
        // Clickable and focusable so taps outside the panel reach the overlay's own click listener
        // and do not fall through to the activity content underneath.
        overlay.isClickable = true
        overlay.isFocusable = true

        panel = LinearLayout(activity)
        panel.id = panel.hashCode()
        panel.isFocusable = true
        // The panel is also clickable, so taps inside it are consumed there and do not bubble up
        // to the overlay listener that dismisses.
        panel.isClickable = true
        // The rules map is filled before each relative-layout call; CENTER_IN_PARENT centres the
        // panel on both axes within the overlay.
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        params.setRelativeParamsWithMargins(panel,
            params.getWidthPx(658f), params.getWrapContent(),
            params.getDefaultMargin(), params.getDefaultMargin(),
            params.getDefaultMargin(), params.getDefaultMargin(), rules)
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER
        overlay.addView(panel)
        val panelBackground = GradientDrawable()
        panelBackground.setColor(-1)
        panelBackground.cornerRadius = params.scaleWidthSize(12f)
        panel.background = panelBackground

        val titleText = viewCreator.createTextView(activity,
            -11513776, params.scaleHeightSize(34f),
            ellipsize = TextUtils.TruncateAt.END)
        titleText.gravity = Gravity.CENTER
        params.applyLayoutWithMargins(params.getLinearType(),
            titleText, params.getMatchParent(), params.getWrapContent(),
            params.getWidthPx(30f),params.getHeightPx(60f),
            params.getWidthPx(30f),params.getDefaultMargin())
        val name = "同意合同，请签约人进行手写签名"
        // The span runs from the start of the found substring to that start plus 3, its character
        // length, so only that substring gets the second colour.
        val signPersonRange = name.indexOf("签约人")
        titleText.text = CommonUtils.applyColorSpan(name,
            -13421773,
            signPersonRange,
            signPersonRange + 3)
        panel.addView(titleText)

        val signAreaLayout = RelativeLayout(activity)
        // Fixed-height signing area with side margins; the SignatureView fills it and the hint
        // image sits centred on top of it.
        params.applyLayoutWithMargins(params.getLinearType(),
            signAreaLayout, params.getMatchParent(), params.getHeightPx(291f),
            params.getWidthPx(42f), params.getHeightPx(50f),
            params.getWidthPx(42f),params.getDefaultMargin())
        signAreaLayout.background = CommonUtils.createPressedDrawableWithStroke(
            -1, -1, params.scaleWidthSize(8f),
            params.getWidthPx(1f), -3750202, -3750202
        )
        panel.addView(signAreaLayout)



        signatureView = SignatureView(activity)
        params.applyDefaultLayoutParams(params.getRelativeType(),
            signatureView, params.getMatchParent(), params.getMatchParent(),
            params.getDefaultMargin(), params.getDefaultMargin())
        signatureView.apply {
            // Pen stroke width is bounded by these two scaled values, and the colour is set to
            // opaque black.
            setMinWidth(params.scaleHeightSize(2f))
            setMaxWidth(params.scaleHeightSize(3f))
            setVelocityFilterWeight(0.1f)
            setPenColor(-16777216)
        }
        signAreaLayout.addView(signatureView)

        // Hint shown over the empty signing area; it is hidden on the first stroke and stays
        // hidden for the life of this instance.
        tipImage = AppCompatImageView(activity)
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        params.setRelativeParams(tipImage,
            params.getWidthPx(266f),params.getWidthPx(57f), rules)
        tipImage.setImageResource(R.drawable.qianming_tip)
        signAreaLayout.addView(tipImage)

        val buttonConContainer = LinearLayout(activity)
        // Horizontal, so cancel and confirm sit side by side.
        buttonConContainer.orientation = LinearLayout.HORIZONTAL
        buttonConContainer.gravity = Gravity.CENTER
        params.applyLayoutWithMargins(params.getLinearType(),
            buttonConContainer, params.getMatchParent(), params.getWrapContent(),
            params.getDefaultMargin(), params.getHeightPx(60f),
            params.getDefaultMargin(),params.getHeightPx(60f))
        panel.addView(buttonConContainer)

        cancelButton = viewCreator.createTextView(activity,
            -7958593, params.scaleHeightSize(34f),
            ellipsize = TextUtils.TruncateAt.END)
        // Both buttons are 180 by 68 scaled units, and the confirm button below gets a left margin
        // of 40 to space them apart.
        params.applyDefaultLayoutParams(params.getLinearType(),
            cancelButton, params.getWidthPx(180f), params.getHeightPx(68f),
            params.getDefaultMargin(), params.getDefaultMargin())
        cancelButton.apply {
            gravity = Gravity.CENTER
            text = activity.getString(R.string.cancel)
            background = CommonUtils.createPressedDrawableWithStroke(
                -1, -1, params.scaleWidthSize(8f),
                params.getWidthPx(2f), -7958593, -7958593
            )
        }
        buttonConContainer.addView(cancelButton)

        confirmButton = viewCreator.createTextView(activity,
            -1, params.scaleHeightSize(34f), null)
        params.applyDefaultLayoutParams(params.getLinearType(),
            confirmButton, params.getWidthPx(180f), params.getHeightPx(68f),
            params.getWidthPx(40f), params.getDefaultMargin())
        confirmButton.apply {
            background = CommonUtils.createPressedDrawable(
                -7958593, -7958614,
                params.scaleWidthSize(8f))
            text = activity.getString(R.string.base_sure)
            gravity = Gravity.CENTER
        }
        buttonConContainer.addView(confirmButton)

        // Listeners are bound before ready is set, so handlers that check ready only act once
        // construction has fully finished.
        bindListeners()
        ready = true
    }

    /**
     * Shrinks the panel from full size to zero on both axes together over 230 ms, and only when
     * that finishes posts the overlay removal and flag reset.
     */
    private fun animateOut() {
        val out = AnimatorSet()
        val sy = ObjectAnimator.ofFloat(panel,"scaleY", 1.0f, 0.0f)
        val sx = ObjectAnimator.ofFloat(panel,"scaleX", 1.0f, 0.0f)
        out.apply {
            setDuration(230L)
            setInterpolator(LinearInterpolator())
            play(sx).with(sy)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    decorView.post{
                        decorView.removeView(overlay)
                        showing = false
                        dismissing = false
                    }
                }
            })
            start()
        }
    }

    /**
     * 关闭签名提示对话框
     */
    private fun dismiss() {
        //只准关闭一次
        if (dismissing) {
            return
        }
        // The animated flag picks between the shrink animation and an immediate posted removal;
        // both paths clear showing and dismissing only after the overlay is gone.
        if (animated) {
            //动画关闭
            animateOut()
        } else {
            // Posting defers removal to a later main-thread pass, so dismissing is already true by
            // the time it runs and isShowing() stays true until then.
            decorView.post {
                //移除视图
                decorView.removeView(overlay)
                //关闭动画完成变量重置
                showing = false
                dismissing = false
            }
        }
        //准备关闭
        dismissing = true
        //恢复Activity的窗口回调
        window.callback = originalCallback ?: activity
    }

    private fun bindListeners() {
        // An overlay tap dismisses first and then notifies the dismiss listener.
        overlay.setOnClickListener { v ->
            if (ready) {
                dismiss()
                dismissListener?.onDismiss()
            }
        }

        signatureView.setOnSignedListener(object :SignatureView.SignStateListener{
            override fun onSignEnd() {

            }

            // The hint image is removed on the first stroke; clearing the signature does not bring
            // it back.
            override fun onSignStart() {
                tipImage.visibility = View.GONE
            }

            override fun onSignClear() {

            }
        })

        // Taps that isFastClickA(500) rejects are ignored; otherwise cancel notifies the listener
        // before dismissing, the reverse of the overlay path.
        cancelButton.setOnClickListener { v ->
            if (!CommonUtils.isFastClickA(500)) {
                dismissListener?.onDismiss()
                dismiss()
            }
        }

        confirmButton.setOnClickListener { v ->
            if (!CommonUtils.isFastClickA(500)) {
                // A null bitmap leads to a toast instead of the callback, and the dialog closes
                // either way.
                val bitmap = signatureView.getSignatureBitmap()
                if (bitmap != null) {
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // PNG is lossless, so the quality argument of 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100,byteArrayOutputStream)
                    val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
                    signedListener?.onSigned(byteArray)
                }else{
                    ToastUtils.show("签名保存失败!")
                }
                dismiss()
            }

        }
    }

    /**
     * Returns this, so setDismissListener and setSignedListener can be chained before show().
     */
    fun setDismissListener(dismissListener: DismissListener?): SignatureDialog {
        //设置【关闭签名窗口】回调接口
        this.dismissListener = dismissListener
        //返回当前实例，支持方法链式调用
        return this
    }

    /**
     * Unlike setDismissListener, this setter accepts no null.
     */
    fun setSignedListener(signedListener: SignedListener): SignatureDialog {
        this.signedListener = signedListener
        return this
    }

    /**
     * showing is true from show() until the posted removal runs; dismissing is true from dismiss()
     * until then; animated selects the scale animations in show and dismiss.
     */
    private var showing = false
    private var dismissing = false
    private var animated = false

    /**
     * Checking the flag as well as the parent also covers the gap between dismiss() and the posted
     * removal, so a show() in that gap returns early.
     */
    private fun isShowing(): Boolean {
        //视图已添加到父容器，或正在显示过程中
        return overlay.parent != null || showing
    }

    /**
     * Reached from onKeyUp after a tracked, uncancelled back or escape press.
     */
    private fun onBackPressed() {
        if (ready) {
            //按回退键关闭
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    /**
     * Dismisses without notifying the dismiss listener, and returns true so the touch counts as
     * consumed.
     */
    private fun dismissOnTouch(): Boolean
    {
        dismiss()
        //true说明直接阻断事件分发
        return true
    }

    /**
     * Grows the panel from zero to full size on both axes at once over 230 ms; it does not touch
     * any flags.
     */
    private fun animateIn() {
        val `in` = AnimatorSet()
        val y = ObjectAnimator.ofFloat(panel,"scaleY",0.0f,1.0f)
        val x = ObjectAnimator.ofFloat(panel,"scaleX",0.0f,1.0f)
        //声明一个集合animatorSet，实现动画播放的管理
        `in`.apply {
            //set动画集合动画执行时长
            setDuration(230L)
            //插补器
            setInterpolator(LinearInterpolator())
            //播放先后顺序
            play(x).with(y)
            //启动动画
            start()
        }
    }

    /**
     * Each dispatch override first lets the window deliver the event to the view tree, which
     * includes the overlay, and only falls back to its own handling when nothing there consumes
     * it.
     */
    override fun dispatchGenericMotionEvent(motionEvent: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(motionEvent)) {
            //窗口已处理该事件
            return true
        }
        return unhandledMotion()
    }

    private fun unhandledMotion(): Boolean {
        return false
    }

    /**
     * KeyEvent.dispatch routes the event to onKeyDown and onKeyUp on this object, using the decor
     * view's dispatcher state to track the press from down to up.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        //交给自身的KeyEvent.Callback处理
        return event.dispatch(this, decorView.getKeyDispatcherState(), this)
    }

    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(keyEvent)) {
            //窗口已处理该事件
            return true
        }
        return unhandledShortcut()
    }

    //不处理
    private fun unhandledShortcut(): Boolean {
        return false
    }

    /**
     * Fills in class, package and full-screen status for accessibility services, then returns
     * false.
     */
    override fun dispatchPopulateAccessibilityEvent(accessibilityEvent: AccessibilityEvent): Boolean {
        //设置类名
        accessibilityEvent.setClassName(SignatureDialog::class.java.name)
        //设置包名
        accessibilityEvent.setPackageName(activity.packageName)
        val attrs = window.attributes
        // A width and height of -1 are the MATCH_PARENT value, so the event is marked full screen
        // only when the window fills both axes.
        accessibilityEvent.setFullScreen(attrs.width == -1 && attrs.height == -1)
        return false
    }

    /**
     * A touch that no view in the window consumes closes the dialog through dismissOnTouch.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(motionEvent)) {
            //窗口已处理该事件
            return true
        }
        return dismissOnTouch()
    }

    override fun dispatchTrackballEvent(motionEvent: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(motionEvent)) {
            //窗口已处理该事件
            return true
        }
        return unhandledTrackball()
    }

    //不处理
    private fun unhandledTrackball(): Boolean {
        return false
    }

    /**
     * The remaining Window.Callback members either do nothing or return false or null, so menus,
     * panels, search and action modes are not offered while the dialog holds the callback.
     */
    override fun onActionModeFinished(actionMode: ActionMode) {
    }

    override fun onActionModeStarted(actionMode: ActionMode) {
    }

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
     * Tracking has to start on the down event; without it, isTracking() is false on the matching
     * up event and the back press would be ignored.
     */
    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
            //其他消息继续下发
            return false
        }
        //处理按键事件
        keyEvent.startTracking()
        //说明事件已处理
        return true
    }

    override fun onKeyLongPress(keyCode: Int, keyEvent: KeyEvent): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, keyEvent: KeyEvent): Boolean {
        return false
    }

    /**
     * Only back and escape are handled here; other keys return false and keep travelling.
     */
    override fun onKeyUp(keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
            return false
        }
        // A cancelled or untracked release, such as one whose down event came before the dialog
        // was shown, does not close the dialog.
        if (keyEvent.isTracking() && !keyEvent.isCanceled()) {
            //不是取消动作说明是正常点击操作
            onBackPressed()
            return true
        }
        return false
    }

    override fun onMenuItemSelected(featureId: Int, menuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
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

    override fun onWindowAttributesChanged(layoutParams: WindowManager.LayoutParams) {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    /**
     * A call while already visible, or while a dismissal is still pending, returns without doing
     * anything.
     */
    fun show() {
        if (isShowing()) {
            return
        }
        // The flag is set before addView so the isShowing() guard holds at once, even before the
        // overlay has a parent.
        showing = true
        //添加到根视图
        decorView.addView(overlay)
        if (animated) {
            //动画窗口
            animateIn()
        }
        //视图获取到焦点
        overlay.requestFocus()
        //接管窗口事件回调
        originalCallback = window.callback
        // The current callback is saved before this object replaces it; because repeat calls
        // return early, originalCallback is never overwritten with this.
        window.callback = this
    }
}
