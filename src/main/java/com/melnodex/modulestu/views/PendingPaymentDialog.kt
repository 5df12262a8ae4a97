/*
 * Builds a modal pending-payment card entirely in code and lays it over the host activity's decor
 * view, without opening a separate dialog window. The constructor creates the whole view tree
 * once. bindOrder fills in the order text, renders the payment QR bitmap and starts a countdown to
 * the deadline. show adds the scrim to the decor view and puts this object in place of the
 * activity window's callback, so key, touch and other events pass through this class first; they
 * go into the view hierarchy, and unhandled touches or back and escape close the card. dismiss
 * stops the countdown, restores the saved callback and removes the views on a later frame.
 */
package com.melnodex.modulestu.views

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.TextUtils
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
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import cn.bertsir.zbar.utils.QRUtils
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.SmsCountDown

/**
 * Implements Window.Callback so it can take the activity's place as the window callback while
 * shown. It implements KeyEvent.Callback so that KeyEvent.dispatch in dispatchKeyEvent can deliver
 * back and escape to onKeyDown and onKeyUp.
 */
@SuppressLint("ClickableViewAccessibility")
class PendingPaymentDialog(private val mActivity: AppCompatActivity) :
    KeyEvent.Callback,
    Window.Callback {
    /**
     * Callback that was on the window when show ran; dismiss puts it back, or the activity itself
     * when this is null.
     */
    private var originalCallback: Window.Callback? = null

    /**
     * Receives the two button taps. onPaid comes from the confirm button and leaves the card open.
     * onConfirm comes from the cancel button, after dismiss has already been called.
     */
    interface PaymentListener {
        fun onPaid(dialog: PendingPaymentDialog)
        fun onConfirm(dialog: PendingPaymentDialog)
    }

    /**
     * The lateinit views are all assigned in init, so every public method can touch them right
     * after construction.
     */
    private lateinit var qrImageView: AppCompatImageView
    private lateinit var countdownView: AppCompatTextView
    /**监听外部消失事件的接口 **/
    private var dismissListener: DismissListener? = null
    private lateinit var orderTimeView: AppCompatTextView
    private lateinit var courseView: AppCompatTextView
    private lateinit var durationView: AppCompatTextView
    private lateinit var studentView: AppCompatTextView
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var confirmButton: AppCompatTextView
    private lateinit var receivableView: AppCompatTextView
    private lateinit var deductionView: AppCompatTextView
    private lateinit var actualView: AppCompatTextView
    private lateinit var tipView: AppCompatTextView
    private lateinit var actionLayout: LinearLayout

    private val sizeAdapter: ParamsUtil = ParamsUtil.getLazyInstance()
    private val viewUtil: CreateViewUtil = CreateViewUtil.getInstance()
    private val decorView: ViewGroup
    private val rootLayout: RelativeLayout
    private val contentLayout: LinearLayout

    private var window: Window
    /**
     * isShowing becomes true in show and returns to false only inside the posted removal, so it
     * stays true for a frame after dismiss.
     */
    private var isShowing = false
    /**
     * Guards against a second dismiss while a removal is already posted; it is cleared in the same
     * posted block that removes the views.
     */
    private var isDismissing = false
    private var paymentListener: PaymentListener? = null
    /**
     * Controls only scrim taps and the back or escape key; the countdown finishing and unhandled
     * touches dismiss regardless of this flag.
     */
    private var dismissible = true
    /**
     * At most one timer runs: startCountdown cancels any previous one before it creates a new one,
     * and dismiss cancels and clears it.
     */
    private var countdownTimer: SmsCountDown? = null


    /**
     * Side of the QR code in pixels: 260 design units scaled by width. It is used both for the
     * image view and for the generated bitmap, so the bitmap is shown at its own size.
     */
    private var qrSize: Int

    /**
     * Builds the tree: a full-screen RelativeLayout scrim holds a centred vertical card with a
     * title, info panel, tip, QR code, countdown row and button row. Nothing is attached here;
     * show does that.
     */
    init {
        val ruleList: MutableMap<Int, Int> = HashMap()
        // The window and decor view are taken once, so the dialog stays tied to the activity it
        // was created with.
        window = mActivity.window

        decorView = mActivity.window.decorView as ViewGroup

        rootLayout = RelativeLayout(mActivity).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Black at alpha 0x99, about 60% opacity, dims the activity behind the card.
            setBackgroundColor(0x99000000.toInt())
            // The scrim is clickable so it absorbs taps meant for the activity, and its click
            // listener handles tap-outside dismissal.
            isClickable = true
            isFocusable = true

        }

        // The card is clickable too, so taps on its empty areas are consumed here and never reach
        // the scrim's dismiss listener.
        contentLayout = LinearLayout(mActivity).apply {
            id = hashCode()
            isFocusable = true
            isClickable = true
            // ruleList holds only CENTER_IN_PARENT, so the 692-unit-wide card is centred
            // horizontally and vertically in the scrim.
            ruleList[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            sizeAdapter.setRelativeRules(
                this,
                sizeAdapter.getWidthPx(692f),
                sizeAdapter.wrapContent,
                HashMap(ruleList)
            )
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            background = GradientDrawable().apply {
                setColor(0xFFFFFFFF.toInt())
                cornerRadius = sizeAdapter.scaleWidth(12f)
            }
            isFocusable = true
            isFocusableInTouchMode = true
        }
        rootLayout.addView(contentLayout)

        // qrSize is set here, before the QR image view below uses it.
        qrSize = sizeAdapter.getWidthPx(260f)

        // 标题
        val titleView = viewUtil.createSingleLineText(
            mActivity,
            0xFF505050.toInt(),
            sizeAdapter.scaleHeight(36f)
        )
        titleView.text = "待支付订单"
        sizeAdapter.setViewParamsWithMargins(
            sizeAdapter.typeLinear, titleView, sizeAdapter.matchParent, sizeAdapter.wrapContent,
            sizeAdapter.getWidthPx(28f),
            sizeAdapter.getHeightPx(60f),
            sizeAdapter.getWidthPx(28f),
            sizeAdapter.noMargin
        )
        titleView.gravity = Gravity.CENTER
        contentLayout.addView(titleView)

        // 订单信息容器
        val infoContainer = RelativeLayout(mActivity)
        // The info panel is a RelativeLayout whose children have no relative rules, so each row is
        // placed only by its vertical offset: 30, 82, 141, 200 and 203 design units. The rows
        // overlay the 301-unit-tall background image.
        sizeAdapter.setViewParamsWithMargins(
            sizeAdapter.typeLinear, infoContainer, sizeAdapter.matchParent, sizeAdapter.wrapContent,
            sizeAdapter.getWidthPx(28f),
            sizeAdapter.getHeightPx(40f),
            sizeAdapter.getWidthPx(28f),
            sizeAdapter.noMargin
        )
        contentLayout.addView(infoContainer)

        val onlineBg = AppCompatImageView(mActivity).apply {
            sizeAdapter.setViewParams(
                sizeAdapter.typeRelative,
                this,
                sizeAdapter.getWidthPx(636f),
                sizeAdapter.getWidthPx(301f),
                sizeAdapter.noMargin,
                sizeAdapter.noMargin
            )
            setImageResource(R.drawable.online_bg)
        }
        infoContainer.addView(onlineBg)

        orderTimeView = viewUtil.createSingleLineText(
            mActivity,
            0xFF999999.toInt(),
            sizeAdapter.scaleHeight(28f)
        )
        sizeAdapter.setViewParamsWithMargins(
            sizeAdapter.typeRelative, orderTimeView, sizeAdapter.matchParent,
            sizeAdapter.wrapContent,
            sizeAdapter.getWidthPx(18f),
            sizeAdapter.getHeightPx(30f),
            sizeAdapter.getWidthPx(18f),
            sizeAdapter.noMargin
        )
        infoContainer.addView(orderTimeView)

        // 第二行：课程信息 + 课时信息
        courseView = viewUtil.createSingleLineText(
            mActivity,
            0xFF505050.toInt(),
            sizeAdapter.scaleHeight(30f)
        )
        // The course line keeps 172 units free on its right side, and the duration view starts 460
        // units from the left, so both can share the same row at offset 82 without overlapping
        // much.
        sizeAdapter.setViewParamsWithMargins(
            sizeAdapter.typeRelative,
            courseView,
            sizeAdapter.matchParent,
            sizeAdapter.getHeightPx(50f),
            sizeAdapter.getWidthPx(18f),
            sizeAdapter.getHeightPx(82f),
            sizeAdapter.getWidthPx(172f),
            sizeAdapter.noMargin
        )
        courseView.gravity = Gravity.CENTER_VERTICAL
        // Auto-size shrinks the course text in 1px steps, from the 30-unit size down to 6px, so a
        // long course name fits the 50-unit-high slot instead of being clipped.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            courseView,
            6,
            sizeAdapter.getHeightPx(30f),
            1,
            0
        )
        infoContainer.addView(courseView)

        durationView = viewUtil.createSingleLineText(
            mActivity,
            0xFF505050.toInt(),
            sizeAdapter.scaleHeight(30f)
        )
        sizeAdapter.setViewParamsWithMargins(
            sizeAdapter.typeRelative,
            durationView,
            sizeAdapter.matchParent,
            sizeAdapter.getHeightPx(50f),
            sizeAdapter.getWidthPx(460f),
            sizeAdapter.getHeightPx(82f),
            sizeAdapter.getWidthPx(18f),
            sizeAdapter.noMargin
        )
        durationView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            durationView,
            6,
            sizeAdapter.getHeightPx(32f),
            1,
            0
        )
        infoContainer.addView(durationView)

        // 第三行：学生信息
        studentView = viewUtil.createSingleLineText(
            mActivity,
            0xFF505050.toInt(),
            sizeAdapter.scaleHeight(26f)
        )
        sizeAdapter.setViewParamsWithMargins(
            sizeAdapter.typeRelative,
            studentView,
            sizeAdapter.matchParent,
            sizeAdapter.wrapContent,
            sizeAdapter.getWidthPx(18f),
            sizeAdapter.getHeightPx(141f),
            sizeAdapter.getWidthPx(18f),
            sizeAdapter.noMargin
        )
        infoContainer.addView(studentView)
        val line = View(mActivity)
        sizeAdapter.setViewParamsWithMargins(
            sizeAdapter.typeRelative,
            line,
            sizeAdapter.matchParent,
            sizeAdapter.getHeightPx(3f),
            sizeAdapter.getWidthPx(18f),
            sizeAdapter.getHeightPx(200f),
            sizeAdapter.getWidthPx(18f),
            sizeAdapter.noMargin
        )
        // The view draws on a software layer so the 6px dash and 6px gap pattern of the stroke is
        // drawn as dashes rather than a solid line on hardware-accelerated canvases.
        line.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val dashedDrawable = GradientDrawable()
        dashedDrawable.shape = GradientDrawable.LINE
        dashedDrawable.setStroke(
            sizeAdapter.getHeightPx(2f), 0xFFCDD2D8.toInt(),
            6f, 6f
        )
        line.background = dashedDrawable
        infoContainer.addView(line)
        // 第四行：支付状态
        val payStatusRow = LinearLayout(mActivity)
        payStatusRow.orientation = LinearLayout.HORIZONTAL
        payStatusRow.gravity = Gravity.CENTER_VERTICAL
        // The status row is 128 units tall, with the height taken from the width scale, and sits
        // at offset 203, just below the dashed line at 200.
        sizeAdapter.setViewParams(
            sizeAdapter.typeRelative, payStatusRow,
            sizeAdapter.matchParent,
            sizeAdapter.getWidthPx(128f),
            sizeAdapter.noMargin,
            sizeAdapter.getHeightPx(203f)
        )
        infoContainer.addView(payStatusRow)
        val payStatusLabel = viewUtil.createSingleLineText(
            mActivity,
            0xFFF19946.toInt(),
            sizeAdapter.scaleHeight(24f)
        )
        sizeAdapter.setViewParamsWithMargins(
            sizeAdapter.typeLinear, payStatusLabel,
            sizeAdapter.getWidthPx(128f),
            sizeAdapter.getHeightPx(35f),
            sizeAdapter.getWidthPx(18f),
            sizeAdapter.noMargin,
            sizeAdapter.getWidthPx(18f),
            sizeAdapter.noMargin
        )
        payStatusLabel.gravity = Gravity.CENTER
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            payStatusLabel,
            6,
            sizeAdapter.getHeightPx(24f),
            1,
            0
        )
        payStatusLabel.text = "当前待支付"
        payStatusLabel.background = CommonUtils.createPressedDrawableWithStroke(
            0xFFFFF2E7.toInt(), 0xFFFFF2E7.toInt(),
            sizeAdapter.scaleWidth(4f),
            sizeAdapter.getWidthPx(1f),
            0xFFF5C99D.toInt(),
            0xFFF5C99D.toInt()
        )
        payStatusRow.addView(payStatusLabel)

        // 应收 / 抵扣 / 实收
        val amountContainer = LinearLayout(mActivity)
        amountContainer.orientation = LinearLayout.VERTICAL
        amountContainer.gravity = Gravity.CENTER_VERTICAL
        // Weight 1 with zero width lets the amounts column take all the width left over after the
        // fixed 128-unit status label.
        sizeAdapter.setLinearWeightParams(amountContainer, 0, sizeAdapter.matchParent, 1f)
        payStatusRow.addView(amountContainer)
        receivableView = viewUtil.createSingleLineText(
            mActivity,
            0xFF505050.toInt(),
            sizeAdapter.scaleHeight(28f)
        )
        sizeAdapter.setViewParamsWithMargins(
            sizeAdapter.typeLinear, receivableView, sizeAdapter.matchParent,
            sizeAdapter.wrapContent,
            sizeAdapter.noMargin,
            sizeAdapter.noMargin,
            sizeAdapter.getWidthPx(18f),
            sizeAdapter.noMargin
        )
        receivableView.gravity = Gravity.END
        amountContainer.addView(receivableView)

        deductionView = viewUtil.createSingleLineText(
            mActivity,
            0xFF505050.toInt(),
            sizeAdapter.scaleHeight(28f)
        )
        sizeAdapter.setViewParamsWithMargins(
            sizeAdapter.typeLinear, deductionView, sizeAdapter.matchParent,
            sizeAdapter.wrapContent,
            sizeAdapter.noMargin,
            sizeAdapter.getHeightPx(10f),
            sizeAdapter.getWidthPx(18f),
            sizeAdapter.noMargin
        )
        deductionView.gravity = Gravity.END
        amountContainer.addView(deductionView)

        actualView = viewUtil.createSingleLineText(
            mActivity,
            0xFF505050.toInt(),
            sizeAdapter.scaleHeight(28f)
        )
        sizeAdapter.setViewParamsWithMargins(
            sizeAdapter.typeLinear, actualView, sizeAdapter.matchParent,
            sizeAdapter.wrapContent,
            sizeAdapter.noMargin,
            sizeAdapter.getHeightPx(10f),
            sizeAdapter.getWidthPx(18f),
            sizeAdapter.noMargin
        )
        actualView.gravity = Gravity.END
        amountContainer.addView(actualView)
        // 附加提示
        tipView = viewUtil.createSingleLineText(
            mActivity,
            0xFFF19946.toInt(),
            sizeAdapter.scaleHeight(28f)
        )
        sizeAdapter.setViewParamsWithMargins(
            sizeAdapter.typeLinear,
            tipView,
            sizeAdapter.matchParent,
            sizeAdapter.wrapContent,
            sizeAdapter.getWidthPx(120f),
            sizeAdapter.getHeightPx(40f),
            sizeAdapter.getWidthPx(120f),
            sizeAdapter.noMargin
        )
        tipView.gravity = Gravity.CENTER
        tipView.text = "请家长用微信、支付宝扫描校区付款二维码，确认订单信息后进行支付"
        contentLayout.addView(tipView)
        // 二维码
        qrImageView = AppCompatImageView(mActivity).apply {

            // The QR view is a square of qrSize, matching the bitmap that bindOrder creates, with
            // 40 units of space above it.
            sizeAdapter.setViewParams(
                sizeAdapter.typeLinear, this, qrSize, qrSize,
                sizeAdapter.noMargin,
                sizeAdapter.getHeightPx(40f)

            )
        }
        contentLayout.addView(qrImageView)
        //倒计时
        val countdownRow = LinearLayout(mActivity)
        countdownRow.orientation = LinearLayout.HORIZONTAL
        countdownRow.gravity = Gravity.CENTER
        sizeAdapter.setViewParams(
            sizeAdapter.typeLinear, countdownRow,
            sizeAdapter.matchParent,
            sizeAdapter.wrapContent,
            sizeAdapter.noMargin,
            sizeAdapter.getHeightPx(40f)
        )
        contentLayout.addView(countdownRow)
        val deadlineIcon = AppCompatImageView(mActivity).apply {
            sizeAdapter.setViewParams(
                sizeAdapter.typeLinear, this, sizeAdapter.getWidthPx(28f),
                sizeAdapter.getWidthPx(28f),
                sizeAdapter.noMargin,
                sizeAdapter.noMargin
            )
            setImageResource(R.drawable.fail_toast)
        }
        countdownRow.addView(deadlineIcon)

        countdownView = viewUtil.createSingleLineText(
            mActivity,
            0xFFF16946.toInt(),
            sizeAdapter.scaleHeight(28f)
        )
        sizeAdapter.setViewParams(
            sizeAdapter.typeLinear,
            countdownView,
            sizeAdapter.wrapContent,
            sizeAdapter.wrapContent,
            sizeAdapter.getWidthPx(7f),
            sizeAdapter.noMargin
        )
        // Placeholder text until the countdown timer's first tick replaces it.
        countdownView.text = "请家长在10:00内支付"
        countdownRow.addView(countdownView)
        // A transparent 30x68 shape, used as the button row's divider, only opens a gap between
        // the two buttons.
        val actionDivider = GradientDrawable().apply {
            setColor(0x00000000)
            setSize(sizeAdapter.getWidthPx(30f), sizeAdapter.getHeightPx(68f))
        }

        // 按钮行
        actionLayout = LinearLayout(mActivity)
        actionLayout.id = actionLayout.hashCode()
        actionLayout.orientation = LinearLayout.HORIZONTAL
        actionLayout.gravity = Gravity.CENTER_HORIZONTAL
        sizeAdapter.setViewParamsWithMargins(
            sizeAdapter.typeLinear, actionLayout, sizeAdapter.matchParent,
            sizeAdapter.wrapContent,
            sizeAdapter.noMargin,
            sizeAdapter.getHeightPx(40f),
            sizeAdapter.noMargin,
            sizeAdapter.getHeightPx(60f)
        )
        actionLayout.dividerDrawable = actionDivider
        actionLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        contentLayout.addView(actionLayout)

        // The buttons get their ids before styling; createActionButton sets their size, text and
        // background and returns the same view.
        cancelButton = AppCompatTextView(mActivity).apply { id = hashCode() }
        actionLayout.addView(
            createActionButton(
                cancelButton,
                mActivity.getString(R.string.cancel),
                1,
                sizeAdapter.getWidthPx(210f)
            )
        )

        // Type 0 gives the filled style; the cancel button above used type 1 for the outlined
        // style.
        confirmButton = AppCompatTextView(mActivity).apply { id = hashCode() }
        actionLayout.addView(
            createActionButton(
                confirmButton,
                "已完成支付",
                0,
                sizeAdapter.getWidthPx(210f)
            )
        )
        // Replaces the text colour and background that createActionButton set with three-colour
        // variants from CommonUtils.
        confirmButton.setTextColor(
            CommonUtils.createColorStateList(
                0xFFFFFFFF.toInt(),
                ThemeColors.colorMask,
                ThemeColors.colorTextGray
            )
        )
        confirmButton.background = CommonUtils.createThreeStateDrawableAlt(
            0xFF868FBF.toInt(),
            0xFF868FAA.toInt(),
            0xFFEEEEEE.toInt(),
            sizeAdapter.scaleWidth(8f)
        )
        confirmButton.setEnabled(true)
        // Listeners are bound last, after every view they touch has been created.
        bindClickListeners()
        dismissible = true
    }

    /**
     * Restarts the countdown for the given number of seconds and ticks once a second. When it
     * finishes it calls dismiss, and no listener is told. Example: 600 seconds gives a 600000 ms
     * timer; a tick with 599400 ms left makes 599 seconds, which is 9 minutes and 59 seconds and
     * shows as 09:59.
     */
    private fun startCountdown(seconds: Long) {

        // Cancels the old timer first, so a second bindOrder does not leave two timers writing the
        // label and both calling dismiss.
        countdownTimer?.let {
            it.cancel()
            countdownTimer = null
        }
        countdownTimer = SmsCountDown(seconds * 1000, 1000).apply {
            setTickListener(object : SmsCountDown.TickListener {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division drops the partial second, so the label rounds down. %02d
                    // pads each part to two digits but does not cap minutes above 99.
                    val totalSeconds = millisUntilFinished / 1000
                    val minutes = (totalSeconds / 60).toInt()
                    val remainSeconds = (totalSeconds % 60).toInt()
                    countdownView.text =
                        String.format("请家长在%02d:%02d内支付", minutes, remainSeconds)
                }

                override fun onStart() {
                    countdownView.text = "请家长在10:00内支付"
                }

                override fun onFinish() {
                    dismiss()
                }
            })
        }
        // The timer is started after its tick listener is set, so no callback runs before the
        // listener exists.
        countdownTimer!!.start()
    }

    private fun cancelCountdown() {
        countdownTimer?.cancel()
        countdownTimer = null
    }

    /**
     * Styles a button in place and returns it. Type 0 gets a filled background with white text;
     * any other value gets a white background with a stroke and coloured text. The size is the
     * given width by 68 design units of height, with 34-unit single-line text.
     */
    private fun createActionButton(
        view: AppCompatTextView,
        label: String,
        type: Int,
        width: Int
    ): AppCompatTextView {

        val paramsUtil = ParamsUtil.getLazyInstance()
        val stateList: StateListDrawable
        val textColor: Int
        if (type == 0) {
            stateList = CommonUtils.createPressedDrawable(
                0xFF868FBF.toInt(),
                0xFF868FAA.toInt(),
                paramsUtil.scaleWidth(8f)
            )
            textColor = 0xFFFFFFFF.toInt()
        } else {
            stateList = CommonUtils.createPressedDrawableWithStroke(
                0xFFFFFFFF.toInt(),
                0xFFF1F1F1.toInt(),
                paramsUtil.scaleWidth(8f),
                paramsUtil.getWidthPx(2f),
                0xFF868FBF.toInt(),
                0xFF868FAA.toInt()
            )
            textColor = 0xFF868FBF.toInt()
        }
        paramsUtil.setViewParams(
            paramsUtil.typeLinear,
            view,
            width,
            paramsUtil.getHeightPx(68f),
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        view.setSingleLine()
        view.maxLines = 1
        view.gravity = Gravity.CENTER
        view.setTextColor(textColor)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
        view.text = label
        view.background = stateList
        // View.setForeground on a view that is not a FrameLayout exists only from API 23, so older
        // devices get no ripple, just the pressed state of the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.foreground = RippleDrawable(ColorStateList.valueOf(textColor), null, null)
        }
        return view
    }

    /**
     * Taps on the scrim and back presses both dismiss and then call onDismiss, and only when
     * dismissible is true. Each button ignores a click when CommonUtils.isFastClickA(500) reports
     * a fast repeat.
     */
    private fun bindClickListeners() {
        rootLayout.setOnClickListener { if (dismissible) {
            dismiss()
            dismissListener?.onDismiss()
        } }
        cancelButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                dismiss()
                paymentListener?.onConfirm(this)
            }
        }
        confirmButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500))
                paymentListener?.onPaid(this)
        }
    }

    /**
     * True while the scrim has a parent or while the posted removal has not run yet. show relies
     * on this to avoid adding the scrim twice, since adding a view that already has a parent
     * throws.
     */
    private fun isAttached(): Boolean {
        return rootLayout.parent != null || isShowing
    }

    private fun handleBack() {
        if (dismissible) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    /**
     * Dismisses on any touch the view hierarchy did not consume and reports it as handled. It
     * ignores dismissible and does not call the dismiss listener.
     */
    private fun consumeTouchDismiss(): Boolean {
        dismiss()
        return true
    }

    fun interface DismissListener {
        /**监听消失事件 **/
        fun onDismiss()
    }

    /**
     * Adds the scrim on top of the decor view's children, gives it focus, then records the current
     * window callback and puts this object in its place. A call during the frame after dismiss
     * returns early, because isShowing is still true.
     */
    fun show() {
        if (isAttached()) {
            return
        }
        isShowing = true
        decorView.addView(rootLayout)
        rootLayout.requestFocus()
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * The window callback is restored at once, but the views are removed on a later frame through
     * post. isShowing and isDismissing reset only when the removal runs, so calls to dismiss in
     * between do nothing.
     */
    fun dismiss() {
        if (isDismissing)
            return
        cancelCountdown()
        decorView.post {

            decorView.removeView(rootLayout)
            isShowing = false
            isDismissing = false
        }
        isDismissing = true
        window.callback = originalCallback ?: mActivity
    }

    /**
     * Each dispatch method first gives the event to the window's view hierarchy. The fallback runs
     * only when nothing there consumed it.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        return window.superDispatchGenericMotionEvent(event) || ignoreGenericMotion()
    }


    private fun ignoreGenericMotion(): Boolean = false
    /**
     * When no view consumed the key, KeyEvent.dispatch calls onKeyDown or onKeyUp on this object.
     * It uses the decor view's dispatcher state so that startTracking in onKeyDown is visible as
     * isTracking in onKeyUp.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return window.superDispatchKeyEvent(event) || event.dispatch(
            this,
            decorView.keyDispatcherState,
            this
        )
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return window.superDispatchKeyShortcutEvent(event) || ignoreShortcut()
    }

    private fun ignoreShortcut(): Boolean = false

    /**
     * Describes the event as coming from this class. It is marked full-screen only when the
     * window's attributes are MATCH_PARENT in both width and height. Returning false leaves the
     * text of the event unfilled.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.setClassName(PendingPaymentDialog::class.java.name)
        event.setPackageName(mActivity.packageName)
        val attributes = window.attributes
        event.setFullScreen(
            attributes.width == ViewGroup.LayoutParams.MATCH_PARENT &&
                attributes.height == ViewGroup.LayoutParams.MATCH_PARENT
        )
        return false
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return window.superDispatchTouchEvent(event) || consumeTouchDismiss()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return window.superDispatchTrackballEvent(event) || ignoreTrackball()
    }

    /**
     * The remaining Window.Callback hooks do nothing or return false or null. While this object is
     * installed, menus, panels, search and action-mode callbacks are not passed on to the
     * activity.
     */
    override fun onActionModeFinished(mode: ActionMode) {
        // 空实现
    }

    override fun onActionModeStarted(mode: ActionMode) {
        // 空实现
    }

    override fun onAttachedToWindow() {
        // 空实现
    }

    override fun onContentChanged() {
        // 空实现
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {
        // 空实现
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
        // 空实现
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
        // 空实现
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // 空实现
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    private fun ignoreTrackball(): Boolean = false

    /**
     * Back and escape are only tracked on key down; the dialog reacts on key up. Returning true
     * marks the press as this object's.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                event!!.startTracking()
                return true
            }

            else -> return false
        }

    }

    /**
     * Acts only on a tracked, non-canceled key up. A key up whose key down came before show, or a
     * canceled press, is ignored.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event!!.isTracking && !event.isCanceled) {
                handleBack()
                return true
            }
        }
        return false
    }

    fun setCancelText(cancelText: String): PendingPaymentDialog {
        cancelButton.text = cancelText
        return this
    }
    /**
     * Fills the card and starts the countdown, so it should run once per order and returns this
     * for chaining. An empty codeUrl leaves the previous QR image in place. The countdown length
     * is the deadline minus the current epoch second; for example, a deadline 300 seconds ahead
     * shows 05:00 ticking down.
     */
    fun bindOrder(
        codeUrl: String,
        orderTime: String,
        course: String,
        classHours: Int,
        receivable: Double,
        stu: String,
        deadlineEpochSeconds: Long,
        actualReceipt: Double,
        deduction: Double
    ): PendingPaymentDialog {


        if (!TextUtils.isEmpty(codeUrl)) {
            val encoder: QRUtils = QRUtils.getInstance()
            // Uses the lowest ZXing error-correction level, L, at qrSize by qrSize.
            val bitmap = encoder.createQRCode(
                codeUrl, qrSize,
                qrSize, ErrorCorrectionLevel.L
            )
            qrImageView.setImageBitmap(bitmap)
        }
        orderTimeView.text = "报课时间：$orderTime"
        courseView.text = "课程：$course"
        // For 12 class hours the text is 12课时 with length 4, so the range 2 to 4, the
        // two-character unit suffix, is passed to CommonUtils.applyRelativeSize with factor 0.75.
        val durationText = "${classHours}课时"
        durationView.text =
            CommonUtils.applyRelativeSize(durationText, 0.75f, durationText.length - 2, durationText.length)
        studentView.text = "学生：$stu"
        // All three amounts go through CommonUtils.formatTwoDecimals, so receivable, deduction and
        // actual receipt use the same format.
        receivableView.text = "应收：${CommonUtils.formatTwoDecimals(receivable)}"
        deductionView.text = "抵扣：${CommonUtils.formatTwoDecimals(deduction)}"
        actualView.text = "实收：${CommonUtils.formatTwoDecimals(actualReceipt)}"
        // Both values are whole epoch seconds, so the difference is a count of seconds, and
        // startCountdown turns it into milliseconds.
        val nowSeconds = System.currentTimeMillis()/1000
        val diff = deadlineEpochSeconds - nowSeconds
        startCountdown(diff)
        return this
    }

    fun setPaymentListener(listener: PaymentListener): PendingPaymentDialog {
        paymentListener = listener
        return this
    }

    /**
     * Affects only scrim taps and the back or escape key; see the dismissible field.
     */
    fun setDismissible(allow: Boolean): PendingPaymentDialog {
        dismissible = allow
        return this
    }

    /**
     * Puts this object back as the window callback without recording the current one, so dismiss
     * still restores whatever show recorded.
     */
    fun attachCallback() {
        window.setCallback(this)
    }
}
