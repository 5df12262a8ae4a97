/*
 * Shows a letter-style popup over an activity by adding its own view tree to the activity's decor
 * view. The popup has a letter background, a WebView for the letter page, a bar with a confirm
 * button and a recharge button, and a loading overlay that follows the page's start and finish.
 * The init block builds the views and wires the listeners. show attaches the root view and puts
 * this object in place of the window's callback, so key, touch and other input passes through the
 * dispatch overrides here first. dismiss undoes this: it removes the root, destroys the WebView,
 * drops the layout listener and restores the saved callback.
 */
package com.valtarex.views.viewd

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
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
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ScreenUtils
import java.util.HashMap

/**
 * Implements Window.Callback so it can replace the activity's window callback while visible.
 * Implements KeyEvent.Callback so KeyEvent.dispatch in dispatchKeyEvent can send Back and Escape
 * presses to onKeyDown and onKeyUp.
 */
@SuppressLint("ClickableViewAccessibility")
class LetterDialog(mActivity: AppCompatActivity) : Window.Callback,
    KeyEvent.Callback {
    /**
     * Holds whatever callback the window had when show ran. dismiss puts it back, or uses the
     * activity when this is null.
     */
    private var originalCallback: Window.Callback? = null
    private val layoutHelper = ParamsUtil.lazyInstance
    private val window: Window = mActivity.window
    /**
     * The root is added directly to this decor view, so the popup covers the whole activity
     * content.
     */
    private val decorView = mActivity.window.decorView as ViewGroup
    private val rootLayout = RelativeLayout(mActivity)
    private val contentLayout = RelativeLayout(mActivity)
    private val webView: WebView
    private val confirmButton: AppCompatTextView
    private val rechargeButton: AppCompatTextView
    private val loadingLayout: LoadingLayout
    private val activity = mActivity

    /**
     * Set in show before the root is added and cleared only once the removal actually runs. This
     * lets isShowing report true while a removal is still pending.
     */
    private var attached: Boolean = false
    /**
     * Set by dismiss so a second dismiss, for example a click followed by Back, returns early.
     * Both removal paths clear it again once the root is gone.
     */
    private var destroyed: Boolean = false
    /**
     * Stays false until init finishes. It gates outside-click and Back/Escape dismissal.
     */
    private var ready: Boolean = false
    /**
     * Last screen height seen. onLayoutChange compares against it so that it only re-applies the
     * layout when the height really changes.
     */
    private var lastScreenHeight = 0
    /**
     * Both show and dismiss branch on this flag. When true, they use the scale animations. When
     * false, the root is attached with no animation and removed through a posted call.
     */
    private var animated: Boolean = false

    /**
     * A single stored instance, so the exact same listener can be removed and added again in show
     * and dismiss.
     */
    private val layoutChangeListener =
        View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> onLayoutChange() }

    private var closeListener: OnCloseListener? = null
    private var rechargeListener: OnRechargeListener? = null

    fun setOnCloseListener(listener: OnCloseListener?) {
        this.closeListener = listener
    }

    /**
     * Returns this so calls can be chained. The WebView client set in setupWebView starts the
     * loading animation when the page begins.
     */
    fun loadUrl(webUrl: String): LetterDialog {
        Logger.log("letter", "webUrl:$webUrl")
        webView.loadUrl(webUrl)
        return this
    }

    fun setOnRechargeListener(listener: OnRechargeListener): LetterDialog {
        this.rechargeListener = listener
        return this
    }

    /**
     * The views must exist before setupListeners and setupWebView use them, and ready is set last
     * so clicks can't dismiss a half-built popup.
     */
    init {
        val createViewUtil = CreateViewUtil.getInstance()
        val tempViewIdList: HashMap<Int, Int> = HashMap()

        rootLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        rootLayout.setBackgroundColor(Color.TRANSPARENT)
        // Clickable and focusable so it can receive the outside click and take focus in show.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true
        rootLayout.gravity = Gravity.CENTER_HORIZONTAL

        contentLayout.isFocusable = true
        contentLayout.isClickable = true
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeRelative, contentLayout,
            layoutHelper.matchParent,
            layoutHelper.matchParent,
            layoutHelper.undefinedValue,
            layoutHelper.undefinedValue
        )

        rootLayout.addView(contentLayout)

        // Both heights are given in design units converted by getWidthPx, so they scale with
        // screen width. The letter art is 686 units tall, and 196 units is used as a negative
        // offset below.
        val letterImageHeight = layoutHelper.getWidthPx(686f)
        val placeholderHeight = layoutHelper.getWidthPx(196f)

        val letterImage = AppCompatImageView(mActivity)
        letterImage.setImageResource(R.drawable.flow_letter2)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeRelative, letterImage,
            layoutHelper.matchParent,
            layoutHelper.matchParent,
            layoutHelper.undefinedValue,
            layoutHelper.undefinedValue
        )

        letterImage.scaleType = ImageView.ScaleType.FIT_XY

        contentLayout.addView(letterImage)

        // Second letter layer is placed with letterImageHeight as its height and the negative
        // placeholderHeight as its last offset argument.
        val letterPlaceholder = AppCompatImageView(mActivity)
        letterPlaceholder.setImageResource(R.drawable.flow_letter1)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeRelative, letterPlaceholder,
            layoutHelper.matchParent,
            letterImageHeight,
            layoutHelper.undefinedValue,
            -placeholderHeight
        )
        contentLayout.addView(letterPlaceholder)


        // The WebView gets innerPadding (60 units) as its first and third margin arguments, and
        // 446 and 160 units as the other two, so the page sits inside the letter artwork.
        val innerPadding = layoutHelper.getWidthPx(60f)
        webView = WebView(mActivity)
        layoutHelper.setLayoutParamsWithMargins(
            layoutHelper.typeRelative, webView,
            layoutHelper.matchParent,
            layoutHelper.matchParent,
            innerPadding,
            layoutHelper.getWidthPx(446f),
            innerPadding,
            layoutHelper.getWidthPx(160f)
        )
        contentLayout.addView(webView)

        val btnContainer = LinearLayout(mActivity)
        btnContainer.orientation = LinearLayout.HORIZONTAL
        btnContainer.gravity = Gravity.CENTER_HORIZONTAL
        btnContainer.setBackgroundResource(R.drawable.flow_letter3)

        // The rule map pins the button bar to the bottom of contentLayout. Its height comes from
        // getHeightPx(152), unlike the other sizes, which are based on width.
        tempViewIdList[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        layoutHelper.setRelativeRulesOnly(
            btnContainer,
            layoutHelper.matchParent,
            layoutHelper.getHeightPx(152f),
            tempViewIdList
        )
        contentLayout.addView(btnContainer)

        // Both buttons share one size, 240 by 88 width units, with a 20-unit gap passed as their
        // second margin.
        val gap = layoutHelper.getWidthPx(20f)
        val buttonWidth = layoutHelper.getWidthPx(240f)
        val buttonHeight = layoutHelper.getWidthPx(88f)

        // The confirm button gets a stroked background in the same colour value as its text, while
        // the recharge button below gets a filled one.
        confirmButton = createViewUtil.createTextView(
            mActivity,
            -0xfe4c7e,
            layoutHelper.scaleWidth(34f).toFloat(), null
        )
        confirmButton.text = "知道了"
        layoutHelper.setLayoutParamsWithMargins(
            layoutHelper.typeLinear, confirmButton,
            buttonWidth, buttonHeight,
            layoutHelper.undefinedValue,
            gap,
            layoutHelper.undefinedValue,
            layoutHelper.undefinedValue
        )

        confirmButton.background = CommonUtils.createPressedDrawableWithStroke(
            -0x1, -0x1,
            layoutHelper.scaleWidth(8f).toFloat(),
            layoutHelper.getWidthPx(2f),
            -0xfe4c7e, -0xfe4c7e
        )
        confirmButton.gravity = Gravity.CENTER
        btnContainer.addView(confirmButton)

        rechargeButton = createViewUtil.createTextView(
            mActivity,
            -0x1,
            layoutHelper.scaleWidth(34f).toFloat(), null
        )
        rechargeButton.text = "去充值"
        // The extra 40-unit first margin sets the recharge button apart from the confirm button in
        // the horizontal bar.
        layoutHelper.setLayoutParamsWithMargins(
            layoutHelper.typeLinear, rechargeButton,
            buttonWidth, buttonHeight,
            layoutHelper.getWidthPx(40f),
            gap,
            layoutHelper.undefinedValue,
            layoutHelper.undefinedValue
        )
        rechargeButton.background =
            CommonUtils.createPressedDrawable(
                -0xfe4c7e, -0xfe4c7e,
                layoutHelper.scaleWidth(8f).toFloat()
            )
        rechargeButton.gravity = Gravity.CENTER
        btnContainer.addView(rechargeButton)

        // Added to rootLayout rather than contentLayout, so the scale animations don't shrink it.
        // It starts as GONE, and no code in this class changes its visibility.
        loadingLayout = LoadingLayout(mActivity)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeRelative, loadingLayout,
            layoutHelper.matchParent,
            layoutHelper.matchParent,
            layoutHelper.undefinedValue,
            layoutHelper.undefinedValue
        )

        rootLayout.addView(loadingLayout)
        loadingLayout.visibility = View.GONE

        setupListeners()
        setupWebView()
        ready = true
    }

    // 播放显示动画
    private fun playShowAnimation() {
        // Scales contentLayout from 0 to 1 on both axes together over 230 ms at a constant rate.
        val animatorSet = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0f, 1f)
        val scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0f, 1f)
        animatorSet.duration = 230L
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.start()
    }

    // 更新布局，根据导航栏高度调整内容区域的底部边距
    private fun updateLayout() {
        // The bottom margin becomes the navigation bar height, or 0 when there is no bar, so the
        // content ends above the bar. It is run on show and whenever the screen height changes.
        val navigationBarHeight = if (ScreenUtils.hasNavigationBar(activity)) {
            ScreenUtils.getNavigationBarHeight(activity)
        } else {
            0
        }
        layoutHelper.setLayoutParamsWithMargins(
            layoutHelper.typeRelative, contentLayout,
            layoutHelper.matchParent,
            layoutHelper.matchParent,
            layoutHelper.undefinedValue,
            layoutHelper.undefinedValue,
            layoutHelper.undefinedValue,
            navigationBarHeight
        )
    }

    // 播放隐藏动画，动画结束后移除视图
    private fun playHideAnimation() {
        val animatorSet = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 1f, 0f)
        val scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 1f, 0f)
        animatorSet.duration = 230L
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleX).with(scaleY)
        // Removal is posted to decorView, so it runs on a later main-loop pass after the animation
        // ends. Clearing attached and destroyed there lets show work again.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post {
                    decorView.removeView(rootLayout)
                    attached = false
                    destroyed = false
                }
            }
        })
        animatorSet.start()
    }

    // 设置点击和布局变化监听器
    private fun setupListeners() {
        // The baseline is recorded before the listener is added, so a layout pass at an unchanged
        // height does not call updateLayout.
        lastScreenHeight = ScreenUtils.getScreenHeight(activity)
        rootLayout.setOnClickListener { onOutsideClick(it) }
        confirmButton.setOnClickListener { onCloseClick(it) }
        rechargeButton.setOnClickListener { onRechargeClick(it) }
        // The listener is first added here. show removes and re-adds it, so after a dismiss it is
        // registered exactly once.
        decorView.addOnLayoutChangeListener(layoutChangeListener)
    }

    // 点击外部区域的处理逻辑
    private fun onOutsideClick(view: View) {
        // dismiss runs before onClose, so the close listener already sees the popup dismissed.
        if (ready) {
            dismiss()
            closeListener?.onClose()
        }
    }

    // 点击关闭按钮的处理逻辑
    private fun onCloseClick(view: View) {
        // Clicks that CommonUtils.isFastClick(500) flags are ignored, so a double tap can't
        // dismiss twice.
        if (!CommonUtils.isFastClick(500)) {
            dismiss()
            closeListener?.onClose()
        }
    }

    // 点击充值按钮的处理逻辑
    private fun onRechargeClick(view: View) {
        // The recharge listener gets the button, its text and this popup before dismiss runs. This
        // path does not call onClose.
        if (!CommonUtils.isFastClick(500)) {
            rechargeListener?.onButtonClick(rechargeButton, "去充值", this)
            dismiss()
        }
    }

    // 响应布局变化，当屏幕高度变化时更新布局
    private fun onLayoutChange() {
        // Fires on every decor-view layout pass, but it only does work when the height differs
        // from lastScreenHeight. For example, going from 2340 to 2214 calls updateLayout once and
        // stores 2214.
        val screenHeight = ScreenUtils.getScreenHeight(activity)
        if (screenHeight != lastScreenHeight) {
            updateLayout()
            lastScreenHeight = screenHeight
        }
    }

    // 设置WebView的基本配置
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val webSettings = webView.settings
        // Pages load with no cache, so each loadUrl fetches fresh content. Mixed-content
        // compatibility is only set on API 21 and above, where that setting exists.
        webSettings.allowFileAccess = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webSettings.blockNetworkImage = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.loadsImagesAutomatically = true
        webView.webViewClient = object : WebViewClient() {
            // The loading animation follows the page lifecycle: it starts in onPageStarted and
            // stops in onPageFinished.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                loadingLayout.stopAnim()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                loadingLayout.startAnim()
            }
        }
    }

    // 判断弹窗是否正在显示，根据父容器和attached状态
    private fun isShowing(): Boolean {
        // True either while the root has a parent or while attached is set. This covers the gap
        // between show's addView and a pending posted removal.
        return rootLayout.parent != null || attached
    }

    // 根据ready状态判断是否可以关闭弹窗
    private fun dismissIfReady() {
        // Used by Back/Escape. It hides the soft keyboard first, then dismisses, then notifies the
        // close listener.
        if (ready) {
            KeyboardUtils.hideKeyboard(activity)
            dismiss()
            closeListener?.onClose()
        }
    }

    // 处理触摸事件，点击后关闭弹窗
    private fun dismissOnTouch(): Boolean {
        // Returns true so a touch that the views did not handle counts as consumed once it has
        // closed the popup.
        dismiss()
        return true
    }

    /**
     * 显示弹窗，添加视图并播放动画
     */
    fun show() {
        // A repeated show while visible or still being removed does nothing. The layout is updated
        // before attaching, so the first frame already has the right bottom margin.
        if (isShowing()) return
        updateLayout()
        decorView.removeOnLayoutChangeListener(layoutChangeListener)
        decorView.addOnLayoutChangeListener(layoutChangeListener)
        attached = true
        decorView.addView(rootLayout)
        if (animated) playShowAnimation()
        rootLayout.requestFocus()
        // The current callback is saved before this object replaces it. From here on, the window's
        // input goes through the dispatch methods below until dismiss restores it.
        originalCallback = window.callback
        window.callback = this
    }

    // 事件先交给窗口自身分发，未消费时再处理
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        // superDispatch hands the event straight to the view hierarchy, skipping the activity.
        // Only events it leaves unhandled fall through to this class.
        return if (window.superDispatchGenericMotionEvent(event)) {
            true
        } else {
            consumeGenericMotion()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else {
            // Unhandled keys are routed to onKeyDown and onKeyUp on this object. The decor view's
            // dispatcher state lets startTracking and isTracking work across the down and up
            // events.
            event.dispatch(this, decorView.keyDispatcherState, this)
        }
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(event)) {
            true
        } else {
            consumeShortcut()
        }
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        // Fills in the class name, the package and whether the window is full screen. It returns
        // false, so no text is added for the event.
        event.className = LetterDialog::class.java.name
        event.packageName = activity.packageName
        val params = window.attributes
        event.setFullScreen(
            params.width == ViewGroup.LayoutParams.MATCH_PARENT
                    && params.height == ViewGroup.LayoutParams.MATCH_PARENT
        )
        return false
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // A touch that no view consumed closes the popup without calling onClose.
        return if (window.superDispatchTouchEvent(event)) {
            true
        } else {
            dismissOnTouch()
        }
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(event)) {
            true
        } else {
            consumeTrackball()
        }
    }

    /**
     * 关闭弹窗，根据动画状态选择移除视图方式
     */
    fun dismiss() {
        // The order of steps is: schedule the removal, destroy the WebView right away, drop the
        // layout listener, mark destroyed, then restore the window callback. Input goes back to
        // the activity even before the root is removed.
        if (destroyed) return
        if (animated) {
            playHideAnimation()
        } else {
            decorView.post { removeRootView() }
        }
        webView.removeAllViews()
        webView.destroy()
        decorView.removeOnLayoutChangeListener(layoutChangeListener)
        destroyed = true
        // The activity is a Window.Callback, so it serves as the fallback when no callback was
        // saved.
        window.callback = originalCallback ?: activity
    }

    // 处理按键按下事件，BACK或ESC键开始跟踪
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // startTracking is needed so the matching key-up sees isTracking. The event is non-null
        // when it comes through KeyEvent.dispatch in dispatchKeyEvent.
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                event!!.startTracking()
                true
            }

            else -> false
        }
    }

    // 处理按键抬起事件，BACK或ESC键触发关闭
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                // Only a tracked, non-canceled release closes the popup. A release whose press was
                // never tracked here returns false.
                if (event!!.isTracking && !event.isCanceled) {
                    dismissIfReady()
                    true
                } else {
                    false
                }
            }

            else -> false
        }
    }

    // 不处理长按事件
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false means long presses fall back to default handling.
        return false
    }

    // 不处理重复按键事件
    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    // 其他未实现的回调方法
    override fun onWindowAttributesChanged(params: WindowManager.LayoutParams) {
    }

    /**
     * While this object holds the window callback, none of these calls reach the activity. Menus,
     * search and action modes are declined, and focus and attach changes are ignored.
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

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(event: SearchEvent): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, mode: Int): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode) {
    }

    override fun onActionModeFinished(mode: ActionMode) {
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    // 不消费通用运动事件
    private fun consumeGenericMotion(): Boolean {
        // Returning false reports unhandled generic motion as not consumed.
        return false
    }

    // 不消费快捷键事件
    private fun consumeShortcut(): Boolean {
        return false
    }

    // 不消费轨迹球事件
    private fun consumeTrackball(): Boolean {
        return false
    }

    // 移除根视图并重置状态
    private fun removeRootView() {
        // The non-animated removal path. It resets the same flags as the hide animation's end, so
        // show can attach the root again.
        decorView.removeView(rootLayout)
        attached = false
        destroyed = false
    }

    /**
     * Receives the recharge button, its label and the popup, so the caller can act before the
     * popup closes itself.
     */
    interface OnRechargeListener {
        fun onButtonClick(button: View?, buttonText: String, mDialog: LetterDialog)
    }

    /**
     * Called after dismiss from an outside click, the confirm button or Back/Escape. It is not
     * called after a recharge click or an unconsumed touch.
     */
    interface OnCloseListener {
        fun onClose()
    }
}
