/*
 * Builds a payment-method chooser entirely in code and attaches it as an overlay on the activity's
 * decor view, not as a separate window. init lays out a centered panel with a bank-transfer option
 * and a receipt upload row, a WeChat option, an amount row, a confirm button and a loading cover,
 * then setupCosAndListeners wires the clicks. show() adds the overlay and makes this object the
 * window callback, so key and touch events reach it first. dismiss() removes the overlay on a
 * later frame and gives the callback back to the activity. For bank transfer, confirm requires
 * imgUrl to hold the URL of an image uploaded through CosManager; confirm then sends type and
 * imgUrl to the PaymentSelectListener.
 */
package mcom.jduo.contract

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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.valtarex.upload.CosManager
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.api.widget.Widget

import mcom.jduo.R

/**
 * Implements both KeyEvent.Callback and Window.Callback so that, while installed as the window
 * callback, it can handle back and escape keys and touches that no view consumed.
 */
@SuppressLint("ClickableViewAccessibility")
class PaymentDialog(private val activity: Activity) : KeyEvent.Callback, Window.Callback {
    private var originalCallback: Window.Callback? = null

    // 视图相关
    private val window: Window
    /**
     * The overlay is added as a child of this view so it covers the activity content, and its key
     * dispatcher state is used for back-key tracking in dispatchKeyEvent.
     */
    private val decorView: ViewGroup
    /**
     * Full-screen container that holds the panel and the loading cover; while it has a parent,
     * isShowing reports true.
     */
    private val rootLayout: RelativeLayout
    private val panelLayout: LinearLayout
    private val bankLayout: LinearLayout
    private val bankCheckIv: AppCompatImageView
    /**
     * Clicking this opens the image picker; it shows a hint until an upload succeeds, then a
     * different string resource.
     */
    private val bankInput: AppCompatTextView
    private val wechatLayout: LinearLayout
    private val wechatCheckIv: AppCompatImageView

    // 应还款金额
    private val amountText: AppCompatTextView
    /**
     * Sends the selection to the listener only after the bank-transfer upload check passes.
     */
    private val confirmTv: AppCompatTextView

    // 状态相关
    private val loadingView: LoadingLayout
    /**
     * When true, show and dismiss run the scale animations; when false, the overlay appears and
     * disappears at once.
     */
    private var animated = false
    /**
     * Set in show and cleared only when the posted removal runs, so isShowing stays true until the
     * view is actually gone.
     */
    private var shown = false
    /**
     * Set by dismiss and cleared by the posted removal; it stops a second dismiss from scheduling
     * a second removal.
     */
    private var dismissing = false
    private val params = ParamsUtil.getLazyInstance()
    /**
     * URL returned by a successful upload; empty means no receipt, which blocks confirm while bank
     * transfer is chosen.
     */
    private var imgUrl = ""
    /**
     * 1 means bank transfer and 2 means WeChat; it always matches whichever check icon is
     * selected.
     */
    private var type = 0
    /**
     * Gates back-key and background-tap dismissal; init sets it to true.
     */
    private var cancel = false
    /**
     * Assigned in setupCosAndListeners, which init calls, so it is ready before any upload can
     * start.
     */
    private lateinit var cosManager: CosManager
    private var listener: PaymentSelectListener? = null
    /**
     * Notified only when the back key or a background tap closes the dialog, not after confirm.
     */
    private var dismissListener: DismissListener? = null

    /**
     * 支付方式选择监听器
     */
    interface PaymentSelectListener {
        /**
         * type is 1 or 2; imgUrl is the last uploaded URL and may be empty when type is 2.
         */
        fun onMethodSelected(type: Int, imgUrl: String)
    }

    /**
     * 取消对话框时的监听器
     */
    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Views are created top-down and added to the vertical panel in display order, so the order of
     * addView calls is the on-screen order.
     */
    init {
        val createViewUtil = CreateViewUtil.getInstance()
        window = activity.window
        // Casting the decor view to ViewGroup assumes the window's decor is a view group, which
        // allows the overlay to be added to it.
        decorView = activity.window.decorView as ViewGroup
        rootLayout = RelativeLayout(activity)
        rootLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // Dims the screen behind the panel; being clickable and focusable lets rootLayout take
        // taps meant for the activity underneath and route them to its own dismissing click
        // listener.
        rootLayout.setBackgroundColor(-0x1114120e)
        rootLayout.isClickable = true
        rootLayout.isFocusable = true
        
        // 创建面板
        panelLayout = LinearLayout(activity)
        panelLayout.id = panelLayout.hashCode()
        // The panel is clickable so taps inside it stop there and do not reach rootLayout's
        // listener, which would close the dialog.
        panelLayout.isFocusable = true
        panelLayout.isClickable = true
        // RelativeLayout rules keyed by verb; CENTER_IN_PARENT set to TRUE centers the panel both
        // ways in rootLayout.
        val layoutRules = HashMap<Int, Int>()
        layoutRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        // Width comes from the 630 design-unit value scaled by ParamsUtil; height wraps the
        // panel's rows.
        params.setRelativeParams(
            panelLayout,
            params.widthPx(630f),
            params.wrapContent(),
            params.noMargin(),
            params.noMargin(),
            params.noMargin(),
            params.noMargin(),
            layoutRules
        )
        panelLayout.orientation = LinearLayout.VERTICAL
        panelLayout.gravity = Gravity.CENTER
        rootLayout.addView(panelLayout)
        // White rounded-corner background for the panel; the radius is scaled the same way as the
        // sizes.
        val drawable = GradientDrawable()
        drawable.setColor(-0x1)
        drawable.setCornerRadius(params.scaleRadius(12f))
        panelLayout.background = drawable

        // 创建标题
        val titleView = createViewUtil.createTextView(
            activity,
            -0xafafb0,
            params.scaleTextSize(34f),
            null
        )
        titleView.text = "选择支付方式"
        params.setParamsWithMargins(
            params.linearLayoutType(),
            titleView,
            params.matchParent(),
            params.wrapContent(),
            params.noMargin(),
            params.heightPx(60f),
            params.noMargin(),
            params.noMargin()
        )
        titleView.gravity = Gravity.CENTER
        panelLayout.addView(titleView)
        
        // 创建线下付款布局
        bankLayout = LinearLayout(activity)
        bankLayout.orientation = LinearLayout.HORIZONTAL
        bankLayout.gravity = Gravity.CENTER_VERTICAL
        params.setParamsWithMargins(
            params.linearLayoutType(),
            bankLayout,
            params.matchParent(),
            params.wrapContent(),
            params.widthPx(50f),
            params.heightPx(40f),
            params.widthPx(50f),
            params.noMargin()
        )
        panelLayout.addView(bankLayout)
        // A selector drawable that switches images on the selected state, so setting isSelected is
        // all that is needed to mark a choice.
        bankCheckIv = AppCompatImageView(activity)
        bankCheckIv.setImageDrawable(
            createViewUtil.createSelectorDrawable(activity, R.drawable.quan_weixuan, R.drawable.quan_yixuan_dian)
        )
        params.setParams(
            params.linearLayoutType(),
            bankCheckIv,
            params.widthPx(40f),
            params.widthPx(40f),
            params.noMargin(),
            params.noMargin()
        )
        bankLayout.addView(bankCheckIv)
        val bankTv = createViewUtil.createTextView(
            activity,
            -0xafafb0,
            params.scaleTextSize(34f),
            ellipsize = TextUtils.TruncateAt.END
        )
        bankTv.text = "银行转账"
        params.setParams(
            params.linearLayoutType(),
            bankTv,
            params.wrapContent(),
            params.wrapContent(),
            params.widthPx(15f),
            params.noMargin()
        )
        bankLayout.addView(bankTv)
        val spTv = createViewUtil.createTextView(
            activity,
            -0x666667,
            params.scaleTextSize(26f),
            ellipsize = TextUtils.TruncateAt.END
        )
        // Added to the panel, not to bankLayout, so it wraps as its own line under the bank row,
        // indented 75 units to sit under the label text.
        spTv.text = "( 线下给总部银行账户转账，可选此项 )"
        params.setParams(
            params.linearLayoutType(),
            spTv,
            params.matchParent(),
            params.wrapContent(),
            params.widthPx(75f),
            params.heightPx(25f)
        )
        panelLayout.addView(spTv)
        
        // 创建图片上传行
        val inputLayout = LinearLayout(activity)
        inputLayout.orientation = LinearLayout.HORIZONTAL
        inputLayout.gravity = Gravity.CENTER
        params.setParamsWithMargins(
            params.linearLayoutType(),
            inputLayout,
            params.matchParent(),
            params.wrapContent(),
            params.widthPx(103f),
            params.heightPx(40f),
            params.widthPx(57f),
            params.heightPx(40f)
        )
        panelLayout.addView(inputLayout)
        val bankKeyView = createViewUtil.createTextView(activity, -0xafafb0, params.scaleTextSize(28f))
        params.setParams(
            params.linearLayoutType(),
            bankKeyView,
            params.wrapContent(),
            params.wrapContent(),
            params.noMargin(),
            params.noMargin()
        )
        bankKeyView.text = activity.getString(R.string.contract_bank3)
        inputLayout.addView(bankKeyView)

        bankInput = createViewUtil.createTextView(activity, -0x797041, params.scaleTextSize(28f))
        // Zero width with weight 1 makes this text take all the space between the label and the
        // arrow; END gravity pushes its text next to the arrow.
        params.setWeightParams(bankInput, 0, params.wrapContent(), 1f)
        bankInput.gravity = Gravity.END
        bankInput.hint = activity.getString(R.string.contract_bank4)
        inputLayout.addView(bankInput)
        val arrowIv = AppCompatImageView(activity)
        params.setParams(
            params.linearLayoutType(),
            arrowIv,
            params.widthPx(26f),
            params.widthPx(26f),
            params.noMargin(),
            params.noMargin()
        )
        arrowIv.scaleType = ImageView.ScaleType.FIT_END
        arrowIv.setImageResource(R.drawable.xiangyoujiantou)
        arrowIv.setColorFilter(-0x797041)
        inputLayout.addView(arrowIv)
        
        // 创建微信支付布局
        wechatLayout = LinearLayout(activity)
        wechatLayout.orientation = LinearLayout.HORIZONTAL
        wechatLayout.gravity = Gravity.CENTER_VERTICAL
        params.setParamsWithMargins(
            params.linearLayoutType(),
            wechatLayout,
            params.matchParent(),
            params.wrapContent(),
            params.widthPx(50f),
            params.heightPx(40f),
            params.widthPx(50f),
            params.noMargin()
        )
        panelLayout.addView(wechatLayout)
        wechatCheckIv = AppCompatImageView(activity)
        wechatCheckIv.setImageDrawable(
            createViewUtil.createSelectorDrawable(activity, R.drawable.quan_weixuan, R.drawable.quan_yixuan_dian)
        )
        params.setParams(
            params.linearLayoutType(),
            wechatCheckIv,
            params.widthPx(40f),
            params.widthPx(40f),
            params.noMargin(),
            params.noMargin()
        )
        wechatLayout.addView(wechatCheckIv)
        val wechatTv = createViewUtil.createTextView(
            activity,
            -0xafafb0,
            params.scaleTextSize(34f),
            ellipsize = TextUtils.TruncateAt.END
        )
        wechatTv.text = "微信支付"
        params.setParams(
            params.linearLayoutType(),
            wechatTv,
            params.wrapContent(),
            params.wrapContent(),
            params.widthPx(26f),
            params.noMargin()
        )
        wechatLayout.addView(wechatTv)

        // 分割线
        val lineView = View(activity)
        lineView.setBackgroundColor(-0x222223)
        params.setParamsWithMargins(
            params.linearLayoutType(),
            lineView,
            params.matchParent(),
            params.heightPx(1f),
            params.widthPx(60f),
            params.heightPx(40f),
            params.widthPx(60f),
            params.heightPx(30f)
        )
        panelLayout.addView(lineView)
        
        //应还款
        val amountRow = LinearLayout(activity)
        amountRow.orientation = LinearLayout.HORIZONTAL
        amountRow.gravity = Gravity.CENTER_VERTICAL
        params.setParamsWithMargins(
            params.linearLayoutType(),
            amountRow,
            params.matchParent(),
            params.wrapContent(),
            params.widthPx(50f),
            params.noMargin(),
            params.widthPx(50f),
            params.noMargin()
        )
        panelLayout.addView(amountRow)

        val amountLabel = createViewUtil.createTextView(
            activity,
            -0x666667,
            params.scaleTextSize(28f)
        )
        amountLabel.text = "应还款："
        params.setParams(
            params.linearLayoutType(),
            amountLabel,
            params.wrapContent(),
            params.wrapContent(),
            params.noMargin(),
            params.noMargin()
        )
        amountRow.addView(amountLabel)

        // Filled by setAmount; weight 1 and END gravity keep the amount right-aligned against the
        // label.
        amountText = createViewUtil.createTextView(
            activity,
            -0xe66ba,
            params.scaleTextSize(28f)
        )
        params.setWeightParams(amountText, 0, params.wrapContent(), 1f)
        amountText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        amountRow.addView(amountText)
        
        // 创建确认按钮
        confirmTv = createViewUtil.createTextView(
            activity,
            -0x1,
            params.scaleTextSize(34f),
            null
        )
        params.setParamsWithMargins(
            params.linearLayoutType(),
            confirmTv,
            params.widthPx(300f),
            params.heightPx(68f),
            params.noMargin(),
            params.heightPx(60f),
            params.noMargin(),
            params.heightPx(60f)
        )
        // Pressed-state background built from two colors and a scaled corner radius.
        confirmTv.background = CommonUtils.createPressedDrawable(-0x797041, -0x797056, params.scaleRadius(8f))
        confirmTv.text = "确定还款"
        confirmTv.gravity = Gravity.CENTER
        panelLayout.addView(confirmTv)
        
        // 创建加载视图
        loadingView = LoadingLayout(activity)
        params.setParams(
            params.relativeLayoutType(),
            loadingView,
            params.matchParent(),
            params.matchParent(),
            params.noMargin(),
            params.noMargin()
        )
        rootLayout.addView(loadingView)
        loadingView.visibility = View.GONE

        // 初始化状态
        bankCheckIv.isSelected = true
        wechatCheckIv.isSelected = false
        setupCosAndListeners()
        type = 1
        imgUrl = ""
        cancel = true
    }

    /**
     * Runs only when cancel is true; it removes the overlay first and then notifies
     * dismissListener if one is set.
     */
    private fun onBackDismiss() {
        if (cancel) {
            dismiss()
            if (dismissListener != null) {
                dismissListener!!.onDismiss()
            }
        }
    }

    /**
     * Reached only for touches the window's views did not consume; it closes the dialog without
     * checking cancel.
     */
    private fun handleTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * 设置支付方式选择监听器
     */
    fun setListener(listener: PaymentSelectListener): PaymentDialog {
        this.listener = listener
        return this
    }

    /**
     * 设置应还款金额
     */
    fun setAmount(amount: Long): PaymentDialog {
        amountText.text = CommonUtils.formatCents(amount) + "元"
        return this
    }

    /**
     * 显示对话框
     */
    fun show() {
        if (!isShowing()) {
            shown = true
            decorView.addView(rootLayout)
            if (animated) {
                animateShow()
            }
            rootLayout.requestFocus()
            // From here until dismiss, the window sends key, touch and other callbacks to this
            // object instead of the activity.
            originalCallback = window.callback
            window.setCallback(this)
        }
    }

    /**
     * Either check is enough; shown also covers the time before the post in dismiss actually
     * removes rootLayout.
     */
    private fun isShowing(): Boolean {
        return rootLayout.parent != null || shown
    }

    /**
     * 执行显示动画
     */
    private fun animateShow() {
        val set = AnimatorSet()
        set.duration = 230L
        set.interpolator = LinearInterpolator()
        val scaleY = ObjectAnimator.ofFloat(panelLayout, "scaleY", 0f, 1f)
        val scaleX = ObjectAnimator.ofFloat(panelLayout, "scaleX", 0f, 1f)
        set.play(scaleX).with(scaleY)
        set.start()
    }

    /**
     * 执行隐藏动画
     */
    private fun animateHide() {
        val set = AnimatorSet()
        set.duration = 230L
        set.interpolator = LinearInterpolator()
        val scaleY = ObjectAnimator.ofFloat(panelLayout, "scaleY", 1f, 0f)
        val scaleX = ObjectAnimator.ofFloat(panelLayout, "scaleX", 1f, 0f)

        set.play(scaleX).with(scaleY)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post {
                    decorView.removeView(rootLayout)
                    shown = false
                    dismissing = false
                }
            }
        })
        set.start()
    }

    /**
     * Returns early if a removal is already pending. Otherwise it schedules the removal and gives
     * the window callback back to the activity right away, so the activity gets input again even
     * while the overlay is still attached or animating.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        if (animated) {
            animateHide()
        } else {
            decorView.post {
                decorView.removeView(rootLayout)
                shown = false
                dismissing = false
            }
        }
        // Setting the flag after scheduling is fine because the posted block runs on a later
        // main-thread pass and clears it there.
        dismissing = true
        window.setCallback(originalCallback ?: activity)
    }

    /**
     * 设置COS和监听器
     */
    private fun setupCosAndListeners() {
        // Creates the upload client and initializes its service with the given identifier before
        // any upload can start.
        cosManager = CosManager(activity)
        cosManager.init(activity, "package-example-APPID")

        // 背景点击事件
        rootLayout.setOnClickListener {
            if (cancel) {
                dismiss()
                if (dismissListener != null) {
                    dismissListener!!.onDismiss()
                }
            }
        }

        // 选择并上传图片
        bankInput.setOnClickListener {
            showUploadPicker()
        }
        
        // 银行转账选择
        bankLayout.setOnClickListener {
            if (CommonUtils.isFastClick(500)) {
                return@setOnClickListener
            }
            bankCheckIv.isSelected = true
            wechatCheckIv.isSelected = false
            type = 1
        }
        
        // 微信支付选择
        wechatLayout.setOnClickListener {
            if (CommonUtils.isFastClick(500)) {
                return@setOnClickListener
            }
            bankCheckIv.isSelected = false
            wechatCheckIv.isSelected = true
            type = 2
        }

        // 确认按钮
        confirmTv.setOnClickListener {
            if (CommonUtils.isFastClick(500)) {
                return@setOnClickListener
            }
            if (type == 1 && imgUrl.isEmpty()) {
                ToastUtils.show(activity.getString(R.string.contract_bank4))
                return@setOnClickListener
            }
            if (listener != null) {
                listener!!.onMethodSelected(type, imgUrl)
            }
            dismiss()
        }
    }

    // 从相册选择一张图片并上传
    private fun showUploadPicker() {
        Album.image(activity)
            .singleChoice()
            .camera(true)
            .columnCount(2)
            .widget(
                com.yanzhenjie.album.api.widget.Widget.newLightBuilder(
                    activity
                )
                    .title("选择照片")
                    .mediaItemCheckSelector(-0x1, -0xe66ba)
                    .bucketItemCheckSelector(-0x1, -0xe66ba)
                    .build()
            )
            .onResult { result ->
                val filePath = result[0].path
                uploadImage(filePath)
            }
            .start()
    }

    /**
     * Shows the loading cover, then uploads the file under a key CosManager builds from the "Bank"
     * prefix. Both results switch back to the UI thread before touching views or imgUrl.
     */
    private fun uploadImage(path: String) {
        loadingView.startAnim()
        cosManager.uploadFile(
            path,
            cosManager.buildKey("Bank"),
            null,
            object : CosManager.CosCallback {
                override fun onSuccess(url: String?) {
                    activity.runOnUiThread {
                        loadingView.stopAnim()
                        // A null URL becomes empty, so confirm stays blocked even though the row
                        // text switches to the uploaded-state string.
                        imgUrl = url ?: ""
                        bankInput.text = activity.getString(R.string.contract_bank5)
                    }
                }

                // On failure, imgUrl and the row text stay as they were, so any earlier successful
                // upload remains usable.
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    activity.runOnUiThread {
                        loadingView.stopAnim()
                        ToastUtils.show("上传失败")
                    }
                }
            }
        )
    }

    // KeyEvent.Callback 方法实现
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                event!!.startTracking()
                true
            }
            else -> false
        }
    }

    /**
     * Only a tracked, non-canceled back or escape release closes the dialog, so a key-down that
     * began before show, or a canceled press, is ignored.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                if (event!!.isTracking && !event.isCanceled) {
                    onBackDismiss()
                    return true
                }
                false
            }
            else -> false
        }
    }

    /**
     * Returning false leaves long presses and repeated key events unhandled here.
     */
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    // Window.Callback 方法实现
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    /**
     * Shortcut keys not taken by the window's views fall through to handleShortcut, which reports
     * them as not handled.
     */
    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) {
            return true
        }
        return handleShortcut()
    }

    /**
     * Views get the touch first; because rootLayout is clickable it usually consumes taps itself,
     * so handleTouch mainly sees touches every view declined.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        return handleTouch()
    }

    /**
     * Trackball and generic motion events follow the same pattern and are reported as unhandled
     * when views do not take them.
     */
    override fun dispatchTrackballEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(ev)) {
            return true
        }
        return handleTrackball()
    }

    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(ev)) {
            return true
        }
        return handleGenericMotion()
    }

    /**
     * Describes the overlay to accessibility services as this class and the activity's package. It
     * is full screen only when the window attributes match the parent in both width and height;
     * returning false adds no text.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = PaymentDialog::class.java.name
        event.packageName = activity.packageName
        val params = window.attributes
        val isFullScreen = params.width == WindowManager.LayoutParams.MATCH_PARENT &&
                params.height == WindowManager.LayoutParams.MATCH_PARENT
        event.isFullScreen = isFullScreen
        return false
    }

    /**
     * While this object is the window callback, panel, menu, search and action-mode requests get
     * these fixed answers, and the activity's own handlers do not run.
     */
    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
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

    /**
     * Window attribute, content, focus and attach changes are ignored while installed, so the
     * activity does not receive them until dismiss restores it as the callback.
     */
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {}

    override fun onContentChanged() {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onAttachedToWindow() {}

    override fun onDetachedFromWindow() {}

    override fun onPanelClosed(featureId: Int, menu: Menu) {}

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode) {}

    override fun onActionModeFinished(mode: ActionMode) {}

    // 预留的handle方法
    private fun handleShortcut(): Boolean {
        return false
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    private fun handleGenericMotion(): Boolean {
        return false
    }
}
