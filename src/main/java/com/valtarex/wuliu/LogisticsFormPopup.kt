/*
 * Shows a modal delivery-info form on top of the activity's decor view, where the user picks
 * courier delivery or self delivery. In courier mode the form takes a courier company and a
 * tracking number; in self-delivery mode it takes a deliverer's name and phone. The constructor
 * builds the whole view tree, then updateModeViews sets which inputs are visible and
 * setupListeners wires clicks, keyboard shifting and the EventBus subscription. show attaches the
 * overlay and installs this object as the window callback so back keys and unconsumed touches
 * reach it. dismiss removes the overlay on a posted runnable, unregisters from EventBus and
 * restores the saved callback. Confirm validates the visible fields and passes them to
 * OnSubmitListener.
 */
package com.valtarex.wuliu

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.valtarex.R
import com.valtarex.config.ExpressCompanyConfig
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardListener
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText

import com.alibaba.android.arouter.launcher.ARouter

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements both KeyEvent.Callback and Window.Callback so that, while shown, it stands in for the
 * activity's window callback. Keys no view consumes reach onKeyDown and onKeyUp here, and every
 * other window callback is answered by this class, mostly with no-ops.
 */
@SuppressLint("ClickableViewAccessibility")
class LogisticsFormPopup(private val activity: AppCompatActivity) : KeyEvent.Callback, Window.Callback {
    /**
     * Window callback that was in place when show ran. It is captured just before this object
     * replaces it, and put back in dismiss, which falls back to the activity when it is null.
     */
    private var originalCallback: Window.Callback? = null

    /**
     * Receives the form result only after confirm passes validation, and only after dismiss has
     * already been called. The meaning of the two strings depends on the mode flag.
     */
    interface OnSubmitListener {
        /**
         * 点击确定按钮
         * @param isSelfDelivery Boolean true收货方式为 自行配送
         * @param companyOrName String 配送公司编号 或 配送人姓名
         * @param logisticsOrPhone String 快递单号 或 配送人电话
         */
        fun onSubmit(isSelfDelivery: Boolean, companyOrName: String, logisticsOrPhone: String)
    }

    /**
     * Called after dismiss by the cancel button, and by back or background taps only when those
     * are enabled. A touch that no view consumes dismisses the popup without calling it.
     */
    interface OnCancelListener {
        fun onCancel()
    }

    /**
     * Full-screen overlay added to the decor view. It parents the centered panel and the loading
     * layer, and it is the view scrolled upward when the keyboard covers the panel.
     */
    private lateinit var rootLayout: RelativeLayout
    private lateinit var panelLayout: LinearLayout
    /**
     * expressOption and selfOption are the clickable rows of the delivery-mode choice. Their radio
     * images reflect selection only through isSelected, which only updateModeViews sets.
     */
    private lateinit var expressOption: LinearLayout
    private lateinit var expressRadio: AppCompatImageView
    private lateinit var selfOption: LinearLayout
    private lateinit var selfRadio: AppCompatImageView
    /**
     * companyRow and nameInput share one rounded slot, and trackingRow and phoneInput share the
     * other. updateModeViews shows exactly one view of each pair.
     */
    private lateinit var companyRow: LinearLayout
    /**
     * Holds the courier name shown to the user. Confirm reads this text, not an index, and
     * converts it with ExpressCompanyConfig.getCompanyCode.
     */
    private lateinit var companyText: AppCompatTextView
    private lateinit var nameInput: ClearEditText
    private lateinit var phoneInput: ClearEditText
    private lateinit var trackingInput: ClearEditText
    private lateinit var trackingRow: LinearLayout
    private lateinit var scanButton: AppCompatImageView
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var confirmButton: AppCompatTextView
    /**
     * Layer covering the whole overlay, added hidden at the end of init.
     */
    private lateinit var loadingView: LoadingLayout

    /* 取消监听 */
    private var cancelListener: OnCancelListener? = null
    /* 提交监听*/
    private var submitListener: OnSubmitListener? = null

    /* 是否显示中*/
    private var isShowing = false
    /* 是否取消显示中*/
    private var isDismissing = false
    /* 收货方式（快递/自行配送）*/
    private var isSelfDelivery = false
    /* 输入键盘是否已现示*/
    private var isKeyboardShowing = false
    /* 输入键盘现示时的Y*/
    private var keyboardShowY = 0

    /* 是否可以点击空白处取消*/
    private var emptyClickCancelable = false
      set(value) {
        field = value
    }
    /* 是否可以点击返回按钮*/
    private var backClickCancelable = false
      set(value) {
        field = value
    }

    /**
     * Supplies the dp, sp and radius values and the layout-param calls used for every view built
     * in init.
     */
    private val sizer = ParamsUtil()
    private val viewUtil = CreateViewUtil.getInstance()
    /**
     * window and decorView are taken once from the activity. show, dismiss and the Window.Callback
     * methods all act on these same instances.
     */
    private val window = activity.window
    private val decorView = activity.window.decorView as ViewGroup

    /**
     * Builds the tree top to bottom, and the order of addView calls decides stacking, so
     * loadingView, added last to rootLayout, draws above the panel. It ends with updateModeViews,
     * which needs every lateinit view assigned, and then setupListeners.
     */
    init {
        // Rule map for the panel's RelativeLayout params; only CENTER_IN_PARENT is set, which
        // centers the panel in the overlay.
        val rules = HashMap<Int, Int>()
        rootLayout = RelativeLayout(activity)
        rootLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        rootLayout.setBackgroundColor(0x66000000)
        // Clickable so taps on the dim area are consumed here and reach the background click
        // handler. Focusable so show can move focus to it.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        panelLayout = LinearLayout(activity)
        panelLayout.id = panelLayout.hashCode()
        panelLayout.orientation = LinearLayout.VERTICAL
        panelLayout.isFocusable = true
        // The clickable panel consumes taps inside the form, so they never reach rootLayout's
        // background handler.
        panelLayout.isClickable = true
        panelLayout.gravity = Gravity.CENTER_HORIZONTAL
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        sizer.applyLayoutRules(panelLayout, sizer.dp(590f), sizer.wrapContent(), rules)
        rootLayout.addView(panelLayout)

        val s = sizer.radius(12f)

        val contentLayout = LinearLayout(activity)
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.gravity = Gravity.CENTER_HORIZONTAL
        contentLayout.isFocusable = true
        contentLayout.isFocusableInTouchMode = true
        sizer.applyLayout(
            sizer.baseMode(),
            contentLayout,
            sizer.matchParent(),
            sizer.wrapContent()
        )
        // White card with corners rounded by the radius computed above; it holds every row of the
        // form.
        contentLayout.background = GradientDrawable().apply {
            setColor(-0x1)
            cornerRadius = s
        }
        panelLayout.addView(contentLayout)

        var textView = viewUtil.createStyledTextView(
            activity,
            -0xafafb0,
            sizer.sp(34f)
        )
        sizer.applyLayoutWithMargins(
            sizer.baseMode(),
            textView,
            sizer.matchParent(),
            sizer.wrapContent(),
            sizer.dp(40f),
            sizer.dpLength(60f),
            sizer.dp(40f)
        )
        // Header asking for courier or delivery details within 24 hours of accepting the order.
        textView.text = "请在接单后24小时内填写快递或配送信息"
        textView.gravity = Gravity.CENTER
        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        contentLayout.addView(textView)

        // Row holding the "配送方式:" label followed by the two mode options.
        val modeLayout = LinearLayout(activity)
        modeLayout.orientation = LinearLayout.HORIZONTAL
        modeLayout.gravity = Gravity.CENTER_VERTICAL
        sizer.applyLayout(
            sizer.baseMode(),
            modeLayout,
            sizer.matchParent(),
            sizer.dpLength(120f),
            sizer.noMargin(),
            sizer.dpLength(20f)
        )
        contentLayout.addView(modeLayout)

        textView = viewUtil.createStyledTextView(
            activity,
            -0xafafb0,
            sizer.sp(28f)
        )
        sizer.applyRelativeParams(
            sizer.baseMode(),
            textView,
            sizer.wrapContent(),
            sizer.matchParent(),
            sizer.dp(40f),
            sizer.noMargin(), sizer.noMargin(), sizer.noMargin()
        )
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.text = "配送方式:"
        modeLayout.addView(textView)

        // 快递
        expressOption = LinearLayout(activity)
        expressOption.orientation = LinearLayout.HORIZONTAL
        expressOption.gravity = Gravity.CENTER_VERTICAL
        sizer.applyLayout(
            sizer.baseMode(),
            expressOption,
            sizer.wrapContent(),
            sizer.matchParent(),
            sizer.dp(30f)
        )
        modeLayout.addView(expressOption)

        expressRadio = AppCompatImageView(activity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        // Both radios use the same selector pair, so which icon shows depends only on isSelected.
        val normalIcon = R.drawable.quan_weixuan
        val checkedIcon = R.drawable.yuan_yixuan
        expressRadio.setImageDrawable(
            viewUtil.createSelectorDrawable(
                activity,
                normalIcon,
                checkedIcon
            )
        )
        sizer.applyLayout(
            sizer.baseMode(),
            expressRadio,
            sizer.dp(40f),
            sizer.dp(40f)
        )
        expressOption.addView(expressRadio)

        textView = viewUtil.createSingleLineText(activity, -0x64645b, sizer.sp(28f), null).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        sizer.applyLayout(
            sizer.baseMode(),
            textView,
            sizer.wrapContent(),
            sizer.matchParent(),
            sizer.dp(10f)
        )
        textView.text = "快递"
        expressOption.addView(textView)

        // 自行配送
        selfOption = LinearLayout(activity)
        selfOption.orientation = LinearLayout.HORIZONTAL
        selfOption.gravity = Gravity.CENTER_VERTICAL
        sizer.applyLayout(
            sizer.baseMode(),
            selfOption,
            sizer.wrapContent(),
            sizer.matchParent(),
            sizer.dp(36f)
        )
        modeLayout.addView(selfOption)

        selfRadio = AppCompatImageView(activity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        selfRadio.setImageDrawable(
            viewUtil.createSelectorDrawable(
                activity,
                normalIcon,
                checkedIcon
            )
        )
        sizer.applyLayout(
            sizer.baseMode(),
            selfRadio,
            sizer.dp(40f),
            sizer.dp(40f)
        )
        selfOption.addView(selfRadio)

        textView = viewUtil.createSingleLineText(activity, -0x64645b, sizer.sp(28f), null).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        sizer.applyLayout(
            sizer.baseMode(),
            textView,
            sizer.wrapContent(),
            sizer.matchParent(),
            sizer.dp(10f)
        )
        textView.text = "自行联系配送"
        selfOption.addView(textView)

        /* 自行配送 -- 配送人姓名*/
        val nameBaseLayout = RelativeLayout(activity)
        sizer.applyRelativeParams(
            sizer.baseMode(),
            nameBaseLayout,
            sizer.matchParent(),
            sizer.dpLength(80f),
            sizer.dp(30f),
            sizer.noMargin(),
            sizer.dp(30f),
            sizer.noMargin()
        )
        nameBaseLayout.background = CommonUtils.createPressedDrawable(
            -0x70708,
            -0x70708,
            sizer.radius(8f)
        )
        contentLayout.addView(nameBaseLayout)

        nameInput = viewUtil.createClearEditText(
            activity,
            -0xafafb0,
            sizer.sp(26f),
            -0x646465,
            "请填写配送人姓名",
            sizer.dp(24f),
            sizer.dp(9f),
            5
        )
        sizer.applyLayoutWithMargins(
            sizer.baseModeAlt(),
            nameInput,
            sizer.matchParent(),
            sizer.matchParent(),
            sizer.dp(24f),
            sizer.noMargin(), sizer.dp(24f)
        )
        nameInput.gravity = Gravity.CENTER_VERTICAL
        nameBaseLayout.addView(nameInput)


        // 快递 -- 快递公司
        companyRow = LinearLayout(activity)
        companyRow.orientation = LinearLayout.HORIZONTAL
        companyRow.gravity = Gravity.CENTER_VERTICAL
        sizer.applyLayout(
            sizer.baseModeAlt(),
            companyRow,
            sizer.matchParent(),
            sizer.matchParent(),
            sizer.noMargin(), sizer.noMargin()
        )
        nameBaseLayout.addView(companyRow)

        companyText = viewUtil.createStyledTextView(
            activity,
            -0xafafb0,
            sizer.sp(26f)
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
            setHintTextColor(-0x646465)
            hint = "请选择快递公司"
        }
        sizer.applyWeightParams(
            companyText,
            sizer.wrapContent(),
            sizer.matchParent(),
            1f,
            sizer.dp(24f),
            sizer.noMargin(), sizer.noMargin(), sizer.noMargin()
        )
        companyRow.addView(companyText)

        val arrowView = AppCompatImageView(activity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        sizer.applyLayoutWithMargins(
            sizer.baseMode(),
            arrowView,
            sizer.dp(26f),
            sizer.dp(26f),
            sizer.dp(5f),
            sizer.noMargin(), sizer.dp(26f)
        )
        arrowView.setImageResource(R.drawable.xiala)
        arrowView.setColorFilter(-0x646465)
        companyRow.addView(arrowView)



        // 快递 -- 配送信息
        val infoBaseLayout = RelativeLayout(activity)
        sizer.applyLayoutWithMargins(
            sizer.baseMode(),
            infoBaseLayout,
            sizer.matchParent(),
            sizer.dpLength(80f),
            sizer.dpLength(30f),
            sizer.dpLength(30f),
            sizer.dp(30f)
        )
        infoBaseLayout.background = CommonUtils.createPressedDrawable(
            -0x70708,
            -0x70708,
            sizer.radius(8f)
        )
        contentLayout.addView(infoBaseLayout)

        phoneInput = viewUtil.createClearEditText(
            activity,
            -0xafafb0,
            sizer.sp(26f),
            -0x646465,
            "请填写联系电话",
            sizer.dp(24f),
            sizer.dp(9f),
            6
        )
        sizer.applyLayoutWithMargins(
            sizer.baseModeAlt(),
            phoneInput,
            sizer.matchParent(),
            sizer.matchParent(),
            sizer.dp(24f),
            sizer.noMargin(), sizer.dp(24f)
        )
        phoneInput.gravity = Gravity.CENTER_VERTICAL
        // Uses a number-only keyboard plus LengthInputFilter(11). Assigning filters replaces
        // whatever filter array the field had before.
        phoneInput.inputType = InputType.TYPE_CLASS_NUMBER
        phoneInput.filters = arrayOf<InputFilter>(LengthInputFilter(11))
        infoBaseLayout.addView(phoneInput)


        // 快递 -- 快递单号
        trackingRow = LinearLayout(activity)
        trackingRow.orientation = LinearLayout.HORIZONTAL
        trackingRow.gravity = Gravity.CENTER_VERTICAL
        sizer.applyLayout(
            sizer.baseModeAlt(),
            trackingRow,
            sizer.matchParent(),
            sizer.matchParent(),
            sizer.noMargin(), sizer.noMargin()
        )
        infoBaseLayout.addView(trackingRow)

        trackingInput = viewUtil.createClearEditText(
            activity,
            -0xafafb0,
            sizer.sp(26f),
            -0x646465,
            "请添加快递单号",
            sizer.dp(24f),
            sizer.dp(9f),
            6
        )
        sizer.applyWeightParams(
            trackingInput,
            sizer.wrapContent(),
            sizer.matchParent(),
            1f,
            sizer.dp(24f),
            sizer.noMargin(), sizer.noMargin(), sizer.noMargin()
        )
        trackingInput.gravity = Gravity.CENTER_VERTICAL
        trackingInput.inputType = InputType.TYPE_CLASS_TEXT
        trackingRow.addView(trackingInput)

        // Scan button beside the tracking field; its click opens the scan screen.
        scanButton = AppCompatImageView(activity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        sizer.applyLayoutWithMargins(
            sizer.baseMode(),
            scanButton,
            sizer.dp(26f),
            sizer.dp(26f),
            sizer.dp(5f),
            sizer.noMargin(), sizer.dp(26f)
        )
        scanButton.setImageResource(R.drawable.scan_fang)
        scanButton.setColorFilter(-0x646465)
        trackingRow.addView(scanButton)


        val buttonsLayout = LinearLayout(activity)
        buttonsLayout.orientation = LinearLayout.HORIZONTAL
        buttonsLayout.gravity = Gravity.CENTER
        sizer.applyRelativeParams(
            sizer.baseMode(),
            buttonsLayout,
            sizer.matchParent(),
            sizer.dpLength(68f),
            sizer.noMargin(), sizer.dpLength(40f), sizer.noMargin(), sizer.dpLength(60f)
        )
        contentLayout.addView(buttonsLayout)

        // Outlined cancel button; confirm below gets a filled background built from the same two
        // colors.
        cancelButton = viewUtil.createSingleLineText(
            activity,
            -0x1,
            sizer.sp(28f),
            null
        ).apply {
            gravity = Gravity.CENTER
        }
        cancelButton.text = "取消"
        cancelButton.setTextColor(
            CommonUtils.createPressedColorList(-0x797041, -0x797056)
        )
        sizer.applyLayout(
            sizer.baseMode(),
            cancelButton,
            sizer.dp(245f),
            sizer.dpLength(68f),
            sizer.noMargin()
        )
        cancelButton.background = CommonUtils.createPressedDrawableWithStroke(
            -0x1, -0x60607, sizer.radius(8f),
            sizer.dp(2f), -0x797041, -0x797056
        )
        buttonsLayout.addView(cancelButton)

        confirmButton = viewUtil.createSingleLineText(
            activity,
            -0x1,
            sizer.sp(28f),
            null
        ).apply {
            gravity = Gravity.CENTER
        }
        confirmButton.text = "确定"
        confirmButton.setTextColor(
            CommonUtils.createPressedColorList(-0x1, -0x60607)
        )
        sizer.applyLayout(
            sizer.baseMode(),
            confirmButton,
            sizer.dp(245f),
            sizer.dpLength(68f),
            sizer.dp(20f)
        )
        confirmButton.background = CommonUtils.createPressedDrawable(
            -0x797041,
            -0x797056,
            sizer.radius(8f)
        )
        buttonsLayout.addView(confirmButton)

        loadingView = LoadingLayout(activity)
        sizer.applyLayout(
            sizer.baseModeAlt(),
            loadingView,
            sizer.matchParent(), sizer.matchParent()
        )
        rootLayout.addView(loadingView)
        loadingView.visibility = View.GONE

        // Applies the initial courier mode, since isSelfDelivery starts false.
        updateModeViews()
        setupListeners()
    }

    /**
     * 设置可以点击空白处取消
     */
    fun setEmptyClickCancelable(
        cancelable: Boolean
    ): LogisticsFormPopup {
        // Background taps do nothing until this is called with true. Returns this so calls can be
        // chained.
        this.emptyClickCancelable = cancelable
        return this
    }

    /**
     * 点击取消按钮、返回键、空白处的监听
     */
    fun setOnCancelListener(
        listener: OnCancelListener?
    ): LogisticsFormPopup {
        // Replaces any earlier listener. With null, the cancel paths only dismiss.
        this.cancelListener = listener
        return this
    }

    /**
     * 点击确定按钮的监听
     */
    fun setOnSubmitListener(
        listener: OnSubmitListener?
    ): LogisticsFormPopup {
        // Replaces any earlier listener. With null, a valid confirm only dismisses.
        this.submitListener = listener
        return this
    }

    /**
     * Returns early if the overlay is already attached or flagged as showing. Otherwise it adds
     * the overlay above the decor view's children and focuses it. It saves the current callback
     * before installing this one; swapping those two steps would save this object as the original,
     * and dismiss could never give the activity its callback back.
     */
    fun show() {
        if (isShowing()) return
        isShowing = true
        decorView.addView(rootLayout)
        rootLayout.requestFocus()
        originalCallback = window.callback
        window.callback = this
    }

    /* 是否在显示中 */
    private fun isShowing(): Boolean {
        // True while the overlay is attached or the flag is set. The flag stays true from show
        // until the posted removal in dismiss runs, so a show call during that gap is ignored.
        return rootLayout.parent != null || isShowing
    }

    /**
     * The only place that maps isSelfDelivery onto the UI. For example, with isSelfDelivery true,
     * selfRadio is selected, nameInput and phoneInput are shown, and companyRow and trackingRow
     * are hidden.
     */
    private fun updateModeViews() {
        expressRadio.isSelected = !isSelfDelivery
        selfRadio.isSelected = isSelfDelivery

        if (isSelfDelivery) {
            companyRow.visibility = View.GONE
            nameInput.visibility = View.VISIBLE

            trackingRow.visibility = View.GONE
            phoneInput.visibility = View.VISIBLE
        } else {
            companyRow.visibility = View.VISIBLE
            nameInput.visibility = View.GONE

            trackingRow.visibility = View.VISIBLE
            phoneInput.visibility = View.GONE
        }
    }

    private fun setupListeners() {
        EventBus.getDefault().register(this)
        KeyboardListener.forActivity(activity)
            .addListener(object : KeyboardListener.OnKeyboardChangeListener {

                override fun onKeyboardChanged(softKeyBoardHeight: Int) {
                }

                // Scrolls the overlay up by how far the panel's bottom sits below the keyboard's
                // top edge. Example: screen height 2000, keyboard 800, panel bottom 1400 gives dis
                // = 1400 - (2000 - 800) = 200, so scrollY becomes 200. A panel bottom of 1100
                // gives -100, and nothing moves.
                override fun onKeyboardShown(softKeyBoardHeight: Int) {
                    isKeyboardShowing = true
                    val sh = ScreenUtils.getScreenHeight(activity)
                    val bottomY = panelLayout.bottom
                    val dis = bottomY - (sh - softKeyBoardHeight)
                    Logger.debug(
                        "Input",
                        "bottomY:$bottomY  " +
                                "softKeyBoardHeight:$softKeyBoardHeight  " +
                                "sh:$sh  " +
                                "dis:$dis"
                    )
                    if (dis > 0) {
                        keyboardShowY = dis
                        rootLayout.scrollY = keyboardShowY
                    }
                }

                // Undoes only a shift this listener made: it resets scrollY to 0 when a positive
                // offset was applied, then clears the flag.
                override fun onKeyboardHidden() {
                    if (isKeyboardShowing) {
                        if (keyboardShowY > 0) {
                            keyboardShowY = 0
                            rootLayout.scrollY = keyboardShowY
                        }
                        isKeyboardShowing = false
                    }
                }
            })

        // 空白处
        rootLayout.setOnClickListener {
            handleEmpty()
        }

        // 快递
        expressOption.setOnClickListener {
            // When CommonUtils.isFastClick(500) reports true, the tap is dropped. The same guard
            // fronts the other mode option, the picker, scan and confirm.
            if (CommonUtils.isFastClick(500)) return@setOnClickListener
            isSelfDelivery = false
            updateModeViews()
        }
        selfOption.setOnClickListener {
            if (CommonUtils.isFastClick(500)) return@setOnClickListener
            isSelfDelivery = true
            updateModeViews()
        }
        companyRow.setOnClickListener {
            if (CommonUtils.isFastClick(500)) return@setOnClickListener
            // Hides the keyboard before the picker opens.
            KeyboardUtils.hideSoftInput(activity)
            showCompanyPicker()
        }
        scanButton.setOnClickListener {
            if (CommonUtils.isFastClick(500)) return@setOnClickListener
            // Opens the scan route with ScanType LogisticsNum. The number comes back only through
            // onMessageEvent, not as a result of this call.
            ARouter.getInstance().build("/jduo/ShopScanAct")
                .withString("ScanType", "LogisticsNum")
                .navigation()
        }


        // There is no fast-click guard here. dismiss runs before the listener, so the form is
        // already leaving when onCancel is called.
        cancelButton.setOnClickListener {
            dismiss()
            cancelListener?.onCancel()
        }
        // Checks the two visible fields in order and shows a toast for the first empty one,
        // keeping the form open. Example in courier mode: a company chosen but an empty tracking
        // field shows "请添加快递单号". With both filled, the name is converted by getCompanyCode and
        // onSubmit(false, code, tracking) runs after dismiss.
        confirmButton.setOnClickListener {
            if (CommonUtils.isFastClick(500)) return@setOnClickListener
            KeyboardUtils.hideSoftInput(activity)
            // Fields are read by mode, so text left in hidden inputs after switching modes is
            // ignored.
            var normal = companyText.text.toString() // 配送公司 或 配送人姓名
            var canEmpty = "请选择快递公司"
            if (isSelfDelivery) {
                normal = nameInput.text.toString()
                canEmpty = "请填写配送人姓名"
            }
            // Only the empty string is rejected; input made only of spaces passes.
            if (normal.isEmpty()) {
                ToastUtils.showToast(canEmpty)
                return@setOnClickListener
            }
            if (!isSelfDelivery) {
                // 配送公司换成 编号
                normal = ExpressCompanyConfig.getCompanyCode(normal)
            }

            var phone = trackingInput.text.toString() // 快递单号 或 联系电话
            var phoneEmpty = "请添加快递单号"
            if (isSelfDelivery) {
                phone = phoneInput.text.toString()
                phoneEmpty = "请填写联系电话"
            }
            if (phone.isEmpty()) {
                ToastUtils.showToast(phoneEmpty)
                return@setOnClickListener
            }
            // dismiss comes first, so the listener runs with EventBus already unregistered and the
            // window callback already restored.
            dismiss()
            submitListener?.onSubmit(isSelfDelivery, normal, phone)
        }
    }

    /**
     * Collects companyName from every ExpressCompanyConfig entry in list order. It passes the
     * helper those names, the current text and companyText itself; confirm later reads the choice
     * back from companyText.
     */
    private fun showCompanyPicker() {
        val list = ExpressCompanyConfig.getCompanyList()
        val names = mutableListOf<String>()
        for (i in list) {
            names.add(i.companyName)
        }
        val current = companyText.text.toString()
        CreateViewUtil.getInstance().showSingleSelectWithTextView(
            activity,
            names,
            current,
            companyText,
            "选择快递公司"
        )
    }

    /**
     * Runs on the main thread while registered. It ignores any EBGetLogisticsNum whose event name
     * differs; otherwise it overwrites the tracking input, even while self-delivery mode is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(ev: EBGetLogisticsNum) {
        if (ev.event != "EB_GetLogisticsNum") return
        val num = ev.num
        trackingInput.setText(num)
    }

    /* ================= KeyEventCallback ================ */

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back and Escape are claimed on key down and tracked. Tracking is what lets onKeyUp tell
        // a full press from a release whose down went elsewhere. Other keys return false and stay
        // unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking()
            return true
        }

        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean {
        return false
    }


    /**
     * Acts only on a tracked, uncancelled release of Back or Escape. Whether that closes the form
     * is decided in handleBack.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event.isTracking && !event.isCanceled) {
                handleBack()
                return true
            }
        }
        return false
    }

    /* ================ Window.Callback ================ */

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Views get the first chance at the key. Only if none consumes it does event.dispatch call
        // this object's onKeyDown and onKeyUp, using the decor view's dispatcher state so tracking
        // links down and up.
        if (window.superDispatchKeyEvent(event)) return true
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        // Shortcuts no view handles are reported as unconsumed.
        if (window.superDispatchKeyShortcutEvent(pKeyEvent)) return true
        return consumeKeyShortcut()
    }

    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        // A touch the view hierarchy leaves unconsumed dismisses the popup without calling
        // cancelListener.
        if (window.superDispatchTouchEvent(pMotionEvent)) return true
        return consumeTouch()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        // Trackball and generic motion events no view handles are reported as unconsumed, with no
        // side effects.
        if (window.superDispatchTrackballEvent(pMotionEvent)) return true
        return consumeTrackball()
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(pMotionEvent)) return true
        return consumeGenericMotion()
    }

    private fun consumeKeyShortcut(): Boolean {
        return false
    }

    private fun consumeTouch(): Boolean {
        dismiss()
        return true
    }

    private fun consumeTrackball(): Boolean {
        return false
    }

    private fun consumeGenericMotion(): Boolean {
        return false
    }

    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        // Fills the accessibility event directly: class name, package, and a full-screen flag set
        // when both window dimensions are -1 (MATCH_PARENT). Returns false because no text is
        // added.
        pAccessibilityEvent.className = javaClass.name
        pAccessibilityEvent.packageName = activity.packageName

        val attrs = window.attributes
        pAccessibilityEvent.isFullScreen = attrs.width == -1 && attrs.height == -1

        return false
    }

    /* 返回键*/
    private fun handleBack() {
        // Back closes the form only when backClickCancelable is true, then reports a cancel.
        // Otherwise the key is still consumed by onKeyUp.
        if (backClickCancelable) {
            dismiss()
            cancelListener?.onCancel()
        }
    }

    /* 空白处*/
    private fun handleEmpty() {
        // Same rule for background taps, gated by emptyClickCancelable.
        if (emptyClickCancelable) {
            dismiss()
            cancelListener?.onCancel()
        }
    }

    fun dismiss() {
        // The isDismissing guard makes repeat calls do nothing until the posted removal has run.
        if (isDismissing) return
        if (KeyboardUtils.isSoftInputShown(activity)) {
            KeyboardUtils.hideSoftInput(activity)
        }
        // Removal is posted to the decor view's queue, so it runs after the current event
        // dispatch. Both flags reset only then; until that point isShowing() stays true.
        decorView.post {
            decorView.removeView(rootLayout)
            isShowing = false
            isDismissing = false
        }
        isDismissing = true
        // Unregistering and restoring the callback happen at once, before the overlay is removed.
        // The activity is used when no callback was saved.
        EventBus.getDefault().unregister(this)
        window.callback = originalCallback ?: activity
    }

    /**
     * This and the Window.Callback methods below do nothing and return false or null. While the
     * popup is installed, menus, panels, search requests, focus changes and action modes arriving
     * through the window are not forwarded to the activity's own callback.
     */
    override fun onActionModeFinished(mode: ActionMode) {
    }

    override fun onActionModeStarted(mode: ActionMode) {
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

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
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

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }
}
