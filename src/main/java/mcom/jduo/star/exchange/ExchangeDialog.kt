/*
 * Builds a full-screen overlay by hand and attaches it to the activity's decor view. The overlay
 * lets the user enter either a counter amount or a chosen goods item, a remark and, when required,
 * an SMS code. The init block creates every view and wires the clicks. bind picks the mode and,
 * outside goods mode, asks the server whether a code is needed. show and dismiss add and remove
 * rootLayout and swap the window callback between this object and the activity, so keys and stray
 * touches reach this class only while it is visible. Confirm gathers values into ConfirmListener
 * but never dismisses; callers use the passed dialog. Expected order: construct,
 * setGoods/setOnConfirmListener/setCancelable, bind, then show.
 */
package mcom.jduo.star.exchange

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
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
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.loading.LoadingLayout
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.amount.SetAmountControlV
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.SmsCountDown
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText

import mcom.jduo.R
import mcom.jduo.api.EducationApi
import mcom.jduo.star.bean.StarGoodsBean

/**
 * Implements Window.Callback so it can replace the activity as the window's callback while
 * visible, and KeyEvent.Callback so KeyEvent.dispatch can call onKeyDown/onKeyUp on it directly;
 * all views are built eagerly in init, so a new instance is needed per activity.
 */
@SuppressLint("ClickableViewAccessibility")
class ExchangeDialog(private val activity: AppCompatActivity) : KeyEvent.Callback, Window.Callback {

    // ==================== 视图字段 ====================
    private var window: Window
    private var container: ViewGroup       // decorView，用于动态添加/移除 rootLayout
    /**
     * Clickable and full-size, so a tap anywhere outside the panel lands on its click listener,
     * which dismisses only when cancelable is true.
     */
    private var rootLayout: RelativeLayout // 全屏背景层

    // 面板根布局和内部卡片
    private var panelLayout: LinearLayout  // 居中面板容器
    private lateinit var titleText: AppCompatTextView   // 标题文本

    // --- 数量设置区域 ---
    private lateinit var amountControl: SetAmountControlV  // 数量加减控件（允许手动输入）
    private lateinit var priceText:AppCompatTextView        // 选择商品后的单价显示文字

    // --- 验证码提示/账号/短信验证码行 ---
    private lateinit var smsRow: LinearLayout           // 验证码提示行容器
    private lateinit var accountText: AppCompatTextView  // 显示"账号：xxxx"文本

    private lateinit var codeRow: LinearLayout          // 验证码输入行容器
    private lateinit var codeInput: ClearEditText          // 验证码输入框
    private lateinit var sendCodeButton: AppCompatTextView // 发送验证码/倒计时按钮

    // --- 备注 ---
    private lateinit var remarkInput: ClearEditText        // 备注输入框

    // --- 商品选择区域 ---
    private lateinit var goodsRow: LinearLayout         // 商品选择行容器（可点击）
    private lateinit var goodsNameText: AppCompatTextView // 显示已选商品名称

    // --- 底部操作区 ---
    private lateinit var confirmButton: AppCompatTextView  // 确认按钮
    private lateinit var closeButton: AppCompatImageView   // 关闭按钮
    private lateinit var loadingLayout: LoadingLayout  // 加载动画覆盖层

    // 验证码行下方分隔线（随验证码区域一起显示/隐藏）
    private lateinit var dividerBelowSms: View

    // 尺寸计算工具
    private val sizer = ParamsUtil.getLazyInstance()

    // ==================== 业务状态字段 ====================
    private var smsRequired = 1             // 是否需要验证码（1=需要，其他=不需要）
    /**
     * Read only by the rootLayout click and onBackKey; the close button and consumeTouch dismiss
     * without looking at it.
     */
    private var cancelable = true           // 是否可通过返回键/点击外部关闭
    /**
     * Written only by bind; when true the confirm click skips the code check and always sends an
     * empty code.
     */
    private var isGoodsExchange = false     // 当前是否为商品兑换模式（true=商品模式，false=积分模式）
    private var confirmListener: ConfirmListener? = null // 确认/关闭按钮回调
    private var dismissListener: DismissListener? = null // 关闭回调
    /**
     * Set by show and cleared only inside the removal posted by dismiss; isAttached also reads it,
     * so a second show before that post runs is ignored.
     */
    private var showing = false             // 对话框是否正在显示
    /**
     * Set true at once in dismiss and back to false in the posted removal, so repeated dismiss
     * calls in the same frame post only one removal and a later show/dismiss cycle works again.
     */
    private var dismissed = false           // 对话框是否已关闭
    private var originalCallback: Window.Callback? = null
    /**
     * Filled only by bind outside goods mode; requestVerifyCode sends whatever is stored here, so
     * it stays empty if bind never ran in that mode.
     */
    private var phone: String = ""          // 学生手机号（用于发送验证码）
    /**
     * At most one countdown lives here; startCountdown and resetSendButton both cancel and null
     * the previous one before anything else.
     */
    private var countDownTimer: SmsCountDown? = null // 验证码倒计时
    /**
     * A null or empty list makes the goods row show a toast instead of opening the picker.
     */
    private var goodsList: MutableList<StarGoodsBean.DataBean>? = null // 商品列表
    /**
     * Drives both the display and the confirm payload: a non-blank id shows priceText instead of
     * the counter and makes confirm send the goods price and id.
     */
    private var selectedGoods: StarGoodsBean.DataBean? = null          // 已选中的商品

    // ==================== init：UI 构建 ====================
    init {
        // Shared view factory for the single-line texts; every text it builds here is then given
        // layout params through sizer.
        val viewUtil = CreateViewUtil.getInstance()
        // 同一个规则表依次用于面板和数量控件
        val rules = HashMap<Int, Int>()
        // 获取 Window 和 decorView，用于动态添加视图
        window = activity.getWindow()
        // The decor view is the parent for rootLayout, so the overlay covers the whole window
        // including the area behind system bars the decor spans.
        container = activity.getWindow().getDecorView() as ViewGroup
        // --- 创建根布局（全屏背景层） ---
        rootLayout = RelativeLayout(activity)
        // Both dimensions are match-parent, so the dimmed layer fills the decor view and can catch
        // every tap outside the panel.
        rootLayout.setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        rootLayout.setBackgroundColor(-34869774)
        // Focusable so rootLayout.requestFocus() in show and after the picker can pull key focus
        // off the activity's views.
        rootLayout.setClickable(true)
        rootLayout.setFocusable(true)

        // --- 创建居中面板容器 ---
        panelLayout = LinearLayout(activity)
        panelLayout.setId(panelLayout.hashCode())
        panelLayout.setFocusable(true)
        // Clickable so taps on the panel's empty area are consumed here and never bubble to
        // rootLayout, which would dismiss.
        panelLayout.setClickable(true)
        rules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        // The panel is 690 design units wide, converted by sizer, and centred by the rule just
        // added; its height wraps the card and close button.
        sizer.setRelativeRulesOnly(panelLayout, sizer.getWidthPx(690.0F), sizer.getWrapContent(), rules)
        panelLayout.setOrientation(LinearLayout.VERTICAL)
        panelLayout.setGravity(Gravity.CENTER_HORIZONTAL)
        rootLayout.addView(panelLayout)

        // --- 创建内部卡片（白色圆角背景） ---
        val cardLayout = LinearLayout(activity)
        cardLayout.setOrientation(LinearLayout.VERTICAL)
        cardLayout.setGravity(Gravity.CENTER_HORIZONTAL)
        sizer.applyDefaultLayoutParams(sizer.getTypeLinear(), cardLayout, sizer.getMatchParent(), sizer.getWrapContent(), sizer.getUndefinedValue(), sizer.getUndefinedValue())
        val cardBackground = GradientDrawable()
        cardBackground.setColor(-1)
        // Rounded white card; the radius scales with screen width like the other sizes.
        cardBackground.setCornerRadius(sizer.scaleWidth(8.0F))
        cardLayout.setBackground(cardBackground)
        panelLayout.addView(cardLayout)

        // --- 标题文本 ---
        titleText = viewUtil.createSingleLineText(activity, -11513776, sizer.scaleHeight(34.0F), null)
        sizer.applyDefaultLayoutParams(sizer.getTypeLinear(), titleText, sizer.getMatchParent(), sizer.getWrapContent(), sizer.getUndefinedValue(), sizer.getHeightPx(60.0F))
        titleText.setGravity(Gravity.CENTER)
        titleText.setPadding(0, 0, 0, 0)
        titleText.setPaddingRelative(0, 0, 0, 0)
        titleText.setIncludeFontPadding(false)
        cardLayout.addView(titleText)

        // --- 数量设置区域（加减控件 + 商品单价文字） ---
        val amountLayout = RelativeLayout(activity)
        // Fixed-height row with equal top and bottom margins; the counter and priceText are
        // stacked inside it and shown one at a time.
        sizer.applyLayoutParams(sizer.getTypeLinear(), amountLayout, sizer.getMatchParent(), sizer.getHeightPx(80.0F), sizer.getUndefinedValue(), sizer.getHeightPx(40.0F), sizer.getUndefinedValue(), sizer.getHeightPx(40.0F))
        amountLayout.setBackgroundColor(-1)
        cardLayout.addView(amountLayout)

        // --- 数量加减控件 ---
        amountControl = SetAmountControlV(activity)
        // The map still holds the centre-in-parent rule from the panel, so the counter receives
        // both rules; adding this one only matters if that set changes.
        rules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        sizer.setRelativeRulesOnly(amountControl, sizer.getWrapContent(), sizer.getWrapContent(), rules)
        amountControl.setCanInputNum(true)
        // Together with setMinValue(1) the counter is kept between 1 and 999999, and typed input
        // is allowed.
        amountControl.setMaxValue(999999)
        amountControl.setMinValue(1)
        amountControl.setColors(-7958593, -1907998)
        amountControl.layoutChildren(sizer.getWidthPx(417.0F), sizer.getHeightPx(80.0F), sizer.getWidthPx(73.0F), sizer.getWidthPx(270.0F))
        amountControl.setNumSize(sizer.scaleHeight(52.0F))
        amountLayout.addView(amountControl)

        // --- 单价显示文字（默认隐藏，选择商品后显示） ---
        priceText =
            viewUtil.createSingleLineText(activity, -11513776, sizer.scaleHeight(52.0F), null)
        priceText.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        priceText.setGravity(Gravity.CENTER)
        // Fills the whole amount row on top of the counter, which is why the counter is hidden
        // whenever the price is shown.
        sizer.applyDefaultLayoutParams(sizer.getTypeRelative(), priceText, sizer.getMatchParent(), sizer.getMatchParent(), sizer.getUndefinedValue(), sizer.getUndefinedValue())
        // Clickable, so taps on the price are taken by the text itself and do not reach the
        // counter or panel beneath it.
        priceText.setClickable(true)
        amountLayout.addView(priceText)

        // --- 验证码提示行（水平线性容器） ---
        smsRow = LinearLayout(activity)
        smsRow.setOrientation(LinearLayout.HORIZONTAL)
        sizer.applyDefaultLayoutParams(
            sizer.getTypeLinear(),
            smsRow,
            sizer.getMatchParent(),
            sizer.getWrapContent(),
            sizer.getUndefinedValue(),
            sizer.getUndefinedValue()
        )
        // This row, accountText, codeRow and dividerBelowSms are always shown or hidden as a set,
        // by bind and by requestSmsStatus.
        cardLayout.addView(smsRow)

        // --- 提示图标 ---
        val tipIcon = AppCompatImageView(activity)
        tipIcon.setImageResource(R.drawable.tishi_cheng)
        sizer.applyDefaultLayoutParams(sizer.getTypeLinear(), tipIcon, sizer.getHeightPx(24.0F), sizer.getHeightPx(30.0F), sizer.getWidthPx(36.0F), sizer.getUndefinedValue())
        tipIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        smsRow.addView(tipIcon)

        // --- 验证码提示文字 ---
        val tipText = viewUtil.createTextView(activity, ThemeColors.getColorRed(), sizer.scaleHeight(24.0F))
        // Match-parent width inside a horizontal row means the tip text takes the space left after
        // the icon and its margin.
        sizer.applyLayoutParams(sizer.getTypeLinear(), tipText, sizer.getMatchParent(), sizer.getWrapContent(), sizer.getWidthPx(21.0F), sizer.getUndefinedValue(), sizer.getWidthPx(30.0F), sizer.getUndefinedValue())
        tipText.setPadding(0, 0, 0, 0)
        tipText.setPaddingRelative(0, 0, 0, 0)
        tipText.setIncludeFontPadding(false)
        tipText.setText("手动减少评分时，需获取学生手机短信验证码，确保学生家长没有疑问")
        tipText.setLineSpacing(1.0F, 1.1F)
        smsRow.addView(tipText)

        // --- 账号显示文字 ---
        accountText = viewUtil.createSingleLineText(activity, -6579291, sizer.scaleHeight(26.0F), TextUtils.TruncateAt.END)
        sizer.applyLayoutParams(sizer.getTypeLinear(), accountText, sizer.getMatchParent(), sizer.getWrapContent(), sizer.getWidthPx(37.0F), sizer.getHeightPx(40.0F), sizer.getWidthPx(30.0F), sizer.getHeightPx(20.0F))
        accountText.setPadding(0, 0, 0, 0)
        accountText.setPaddingRelative(0, 0, 0, 0)
        accountText.setIncludeFontPadding(false)
        cardLayout.addView(accountText)

        // --- 分隔线（账号文字与 codeRow 之间） ---
        val accountDivider = View(activity)
        // This divider is not in the toggled set, so it stays visible in goods mode while the rows
        // around it are hidden.
        accountDivider.setBackgroundColor(-921103)
        sizer.applyLayoutParams(sizer.getTypeLinear(), accountDivider, sizer.getMatchParent(), sizer.getHeightPx(1.0F), sizer.getWidthPx(30.0F), sizer.getUndefinedValue(), sizer.getWidthPx(30.0F), sizer.getUndefinedValue())
        cardLayout.addView(accountDivider)

        // --- "验证码"输入行（水平线性容器） ---
        codeRow = LinearLayout(activity)
        codeRow.setOrientation(LinearLayout.HORIZONTAL)
        sizer.applyDefaultLayoutParams(
            sizer.getTypeLinear(),
            codeRow,
            sizer.getMatchParent(),
            sizer.getHeightPx(88.0F),
            sizer.getUndefinedValue(),
            sizer.getHeightPx(40.0F)
        )
        cardLayout.addView(codeRow)

        // --- "验证码"标签文字 ---
        val codeLabel = viewUtil.createSingleLineText(activity, -11513776, sizer.scaleHeight(34.0F), null)
        sizer.applyLayoutParams(sizer.getTypeLinear(), codeLabel, sizer.getWrapContent(), sizer.getMatchParent(), sizer.getWidthPx(36.0F), sizer.getUndefinedValue(), sizer.getWidthPx(30.0F), sizer.getUndefinedValue())
        codeLabel.setGravity(Gravity.CENTER_VERTICAL)
        codeLabel.setPadding(0, 0, 0, 0)
        codeLabel.setPaddingRelative(0, 0, 0, 0)
        codeLabel.setIncludeFontPadding(false)
        codeLabel.setText("验证码")
        codeRow.addView(codeLabel)

        // --- 验证码输入框 ---
        codeInput = ClearEditText(activity)
        // Zero width with weight 1 lets the input take whatever width remains between the label
        // and the fixed-width send button.
        sizer.setLinearWeightParams(codeInput, 0, sizer.getMatchParent(), 1.0F)
        codeInput.setGravity(Gravity.CENTER_VERTICAL)
        codeInput.setPadding(0, 0, sizer.getWidthPx(9.0F), 0)
        codeInput.setPaddingRelative(0, 0, sizer.getWidthPx(9.0F), 0)
        codeInput.setIncludeFontPadding(false)
        codeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(26.0F))
        codeInput.setMaxLines(1)
        codeInput.setSingleLine()
        codeInput.setHintTextColor(ThemeColors.getColorTextGray())
        codeInput.setTextColor(ThemeColors.getColorBlue())
        codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE)
        codeInput.setBackgroundColor(0)
        // LengthInputFilter(12) bounds what can be typed; how it counts length lives in that
        // class.
        codeInput.setFilters(arrayOf<InputFilter>(LengthInputFilter(12)))
        codeInput.setClearDrawable(ContextCompat.getDrawable(activity, R.drawable.clear_input))
        codeInput.setCloseIconWidth(sizer.getHeightPx(23.0F))
        codeInput.setCompoundDrawablePadding(sizer.getWidthPx(9.0F))
        // Number input class, so the soft keyboard opens on digits for the code.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER)
        CreateViewUtil.getInstance().setCursorDrawable(codeInput)
        codeInput.setHint("请输入")
        codeRow.addView(codeInput)

        // --- "获取验证码"按钮 ---
        sendCodeButton =
            viewUtil.createSingleLineText(activity, -943802, sizer.scaleHeight(34.0F), null)
        // A fixed 200-unit width keeps the row from shifting when the text changes between the
        // label and the countdown seconds.
        sizer.applyLayoutParams(sizer.getTypeLinear(), sendCodeButton, sizer.getWidthPx(200.0F), sizer.getMatchParent(), sizer.getWidthPx(13.0F), sizer.getUndefinedValue(), sizer.getWidthPx(30.0F), sizer.getUndefinedValue())
        sendCodeButton.setGravity(Gravity.CENTER)
        sendCodeButton.setPadding(0, 0, 0, 0)
        sendCodeButton.setPaddingRelative(0, 0, 0, 0)
        sendCodeButton.setIncludeFontPadding(false)
        // resetSendButton and the countdown's start and finish handlers set the same text, so this
        // label is the button's resting state.
        sendCodeButton.setText("获取验证码")
        codeRow.addView(sendCodeButton)

        // --- 分隔线（codeRow 下方，备注行上方） ---
        dividerBelowSms = View(activity)
        dividerBelowSms.setBackgroundColor(-921103)
        sizer.applyLayoutParams(sizer.getTypeLinear(), dividerBelowSms, sizer.getMatchParent(), sizer.getHeightPx(1.0F), sizer.getWidthPx(30.0F), sizer.getUndefinedValue(), sizer.getWidthPx(30.0F), sizer.getUndefinedValue())
        cardLayout.addView(dividerBelowSms)

        // --- "备注"输入行 ---
        val remarkRow = LinearLayout(activity)
        remarkRow.setOrientation(LinearLayout.HORIZONTAL)
        sizer.applyDefaultLayoutParams(
            sizer.getTypeLinear(),
            remarkRow,
            sizer.getMatchParent(),
            sizer.getHeightPx(88.0F),
            sizer.getUndefinedValue(),
            sizer.getUndefinedValue()
        )
        cardLayout.addView(remarkRow)

        // --- "备注"标签 ---
        val remarkLabel =
            viewUtil.createSingleLineText(activity, -11513776, sizer.scaleHeight(34.0F), null)
        sizer.applyDefaultLayoutParams(
            sizer.getTypeLinear(),
            remarkLabel,
            sizer.getWrapContent(),
            sizer.getMatchParent(),
            sizer.getWidthPx(36.0F),
            sizer.getUndefinedValue()
        )
        remarkLabel.setGravity(Gravity.CENTER_VERTICAL)
        remarkLabel.setPadding(0, 0, 0, 0)
        remarkLabel.setPaddingRelative(0, 0, 0, 0)
        remarkLabel.setIncludeFontPadding(false)
        remarkLabel.setText("备注")
        remarkRow.addView(remarkLabel)

        // --- 备注输入框 ---
        remarkInput = ClearEditText(activity)
        sizer.applyLayoutParams(
            sizer.getTypeLinear(),
            remarkInput,
            sizer.getMatchParent(),
            sizer.getMatchParent(),
            sizer.getWidthPx(13.0F),
            sizer.getUndefinedValue(),
            sizer.getWidthPx(36.0F),
            sizer.getUndefinedValue()
        )
        remarkInput.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
        remarkInput.setPadding(0, 0, sizer.getWidthPx(9.0F), 0)
        remarkInput.setPaddingRelative(0, 0, sizer.getWidthPx(9.0F), 0)
        remarkInput.setIncludeFontPadding(false)
        remarkInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(26.0F))
        remarkInput.setMaxLines(1)
        remarkInput.setSingleLine()
        remarkInput.setHint("请备注修改原因（20字以内）")
        remarkInput.setHintTextColor(ThemeColors.getColorTextGray())
        remarkInput.setTextColor(ThemeColors.getColorBlue())
        remarkInput.setImeOptions(EditorInfo.IME_ACTION_DONE)
        remarkInput.setBackgroundColor(0)
        // Remark length is bounded by LengthInputFilter(40); confirm separately rejects an empty
        // remark.
        remarkInput.setFilters(arrayOf<InputFilter>(LengthInputFilter(40)))
        remarkInput.setClearDrawable(ContextCompat.getDrawable(activity, R.drawable.clear_input))
        remarkInput.setCloseIconWidth(sizer.getHeightPx(23.0F))
        remarkInput.setCompoundDrawablePadding(sizer.scaleWidth(9.0F).toInt())
        CreateViewUtil.getInstance().setCursorDrawable(remarkInput)
        remarkRow.addView(remarkInput)

        // --- 分隔线（备注行下方，兑换行上方） ---
        val remarkDivider = View(activity)
        remarkDivider.setBackgroundColor(-921103)
        sizer.applyLayoutParams(sizer.getTypeLinear(), remarkDivider, sizer.getMatchParent(), sizer.getHeightPx(1.0F), sizer.getWidthPx(30.0F), sizer.getUndefinedValue(), sizer.getWidthPx(30.0F), sizer.getUndefinedValue())
        cardLayout.addView(remarkDivider)

        // --- 商品选择行"兑换品"（可点击，打开商品列表选择对话框） ---
        goodsRow = LinearLayout(activity)
        // Clicking anywhere in this row opens the goods picker, so the label, name and arrow need
        // no listeners of their own.
        goodsRow.setOrientation(LinearLayout.HORIZONTAL)
        goodsRow.setGravity(Gravity.CENTER_VERTICAL)
        sizer.applyDefaultLayoutParams(
            sizer.getTypeLinear(),
            goodsRow,
            sizer.getMatchParent(),
            sizer.getHeightPx(88.0F),
            sizer.getUndefinedValue(),
            sizer.getUndefinedValue()
        )
        cardLayout.addView(goodsRow)

        // "兑换品"标签
        val goodsLabel =
            viewUtil.createSingleLineText(activity, -11513776, sizer.scaleHeight(34.0F), null)
        sizer.applyDefaultLayoutParams(
            sizer.getTypeLinear(),
            goodsLabel,
            sizer.getWrapContent(),
            sizer.getMatchParent(),
            sizer.getWidthPx(36.0F),
            sizer.getUndefinedValue()
        )
        goodsLabel.setGravity(Gravity.CENTER_VERTICAL)
        goodsLabel.setPadding(0, 0, 0, 0)
        goodsLabel.setPaddingRelative(0, 0, 0, 0)
        goodsLabel.setIncludeFontPadding(false)
        goodsLabel.setText("兑换品")
        goodsRow.addView(goodsLabel)

        // --- 已选商品名称文字 ---
        goodsNameText =
            viewUtil.createSingleLineText(activity, -11513776, sizer.scaleHeight(28.0F), null)
        goodsNameText.setHintTextColor(-6579291)
        goodsNameText.setHint("请选择")
        goodsNameText.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
        // Weighted to take the remaining width, with end gravity so the chosen name sits next to
        // the arrow.
        sizer.setLinearWeightParams(goodsNameText, 0, sizer.getMatchParent(), 1.0F)
        goodsRow.addView(goodsNameText)

        // --- 向右箭头图标 ---
        val arrowIcon = AppCompatImageView(activity)
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        sizer.applyLayoutParams(sizer.getTypeLinear(), arrowIcon, sizer.getHeightPx(26.0F), sizer.getHeightPx(26.0F), sizer.getUndefinedValue(), sizer.getUndefinedValue(), sizer.getWidthPx(36.0F), sizer.getUndefinedValue())
        arrowIcon.setImageResource(R.drawable.arrow_right)
        arrowIcon.setColorFilter(-5263441)
        goodsRow.addView(arrowIcon)

        // --- 分隔线（兑换行下方） ---
        val goodsDivider = View(activity)
        goodsDivider.setBackgroundColor(-921103)
        sizer.applyLayoutParams(sizer.getTypeLinear(), goodsDivider, sizer.getMatchParent(), sizer.getHeightPx(1.0F), sizer.getWidthPx(30.0F), sizer.getUndefinedValue(), sizer.getWidthPx(30.0F), sizer.getUndefinedValue())
        cardLayout.addView(goodsDivider)

        // --- 确认按钮 ---
        confirmButton = viewUtil.createSingleLineText(activity, -1, sizer.scaleHeight(28.0F), null)
        // Full-width button with side margins; top and bottom margins separate it from the goods
        // row and the card's bottom edge.
        sizer.applyLayoutParams(sizer.getTypeLinear(), confirmButton, sizer.getMatchParent(), sizer.getHeightPx(68.0F), sizer.getWidthPx(65.0F), sizer.getHeightPx(40.0F), sizer.getWidthPx(65.0F), sizer.getHeightPx(60.0F))
        confirmButton.setGravity(Gravity.CENTER)
        confirmButton.setText(activity.getString(R.string.base_sure))
        confirmButton.setBackground(CommonUtils.createPressedDrawable(
            ThemeColors.getColorSlateLight(),
            ThemeColors.getColorSlate(),
            sizer.scaleWidth(8.0f)
        )      )
        cardLayout.addView(confirmButton)

        // --- 关闭（X）按钮，位于卡片下方居中 ---
        closeButton = AppCompatImageView(activity)
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER)
        sizer.applyDefaultLayoutParams(
            sizer.getTypeLinear(),
            closeButton,
            sizer.getHeightPx(56.0F),
            sizer.getHeightPx(56.0F),
            sizer.getUndefinedValue(),
            sizer.getHeightPx(60.0F)
        )
        closeButton.setImageResource(R.drawable.ic_cancle_up)
        // Added to the panel after the card, so the close button sits centred below the white card
        // rather than inside it.
        panelLayout.addView(closeButton)

        // --- 加载动画层（默认隐藏） ---
        loadingLayout = LoadingLayout(activity)
        sizer.applyDefaultLayoutParams(
            sizer.getTypeRelative(),
            loadingLayout,
            sizer.getMatchParent(),
            sizer.getMatchParent(),
            sizer.getUndefinedValue(),
            sizer.getUndefinedValue()
        )
        // Added last to rootLayout, so it draws above the panel and covers the whole overlay;
        // requestSmsStatus drives it with startAnim and stopAnim.
        rootLayout.addView(loadingLayout)
        loadingLayout.setVisibility(View.GONE)

        // --- 初始状态：显示数量加减控件，隐藏单价文字 ---
        amountControl.setVisibility(View.VISIBLE)
        priceText.setVisibility(View.GONE)
        // Must run after every lateinit view above is assigned, because it sets listeners on those
        // fields immediately.
        bindClickListeners()
        // Code entry is assumed required until requestSmsStatus reports otherwise.
        smsRequired = 1
        this.cancelable = true
        phone = ""
    }

    // ==================== 点击逻辑（bindClickListeners） ====================

    /**
     * 绑定所有点击事件
     *
     * 包括：
     * - 根布局点击 → 可关闭时关闭对话框
     * - 发送验证码按钮 → 请求验证码
     * - 商品选择行 → 打开商品选择对话框
     * - 确认按钮 → 校验并回调 ConfirmListener
     * - 关闭按钮 → 回调 ConfirmListener.onClose + 关闭
     */
    private fun bindClickListeners() {
        // Outside taps dismiss only when cancelable, then notify DismissListener;
        // ConfirmListener.onClose is not called on this path.
        rootLayout.setOnClickListener {
            if (this.cancelable) {
                this.dismiss()
                val listener: DismissListener? = this.dismissListener
                if (listener != null) {
                    listener.onDismiss()
                }
            }
        }

        // ===== 发送验证码按钮点击 =====
        sendCodeButton.setOnClickListener {
            // isFastClickA(500) gates repeated taps so one burst of taps sends at most one code
            // request.
            if (!CommonUtils.isFastClickA(500)) {
                requestVerifyCode()
            }
        }

        // ===== 商品选择行点击 =====
        goodsRow.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                // The list must be non-null and non-empty; otherwise the else branch shows a toast
                // and no picker opens.
                if (goodsList != null && !goodsList!!.isEmpty()) {
                    val goodsDialog = ExchangeDialog2(this.activity)
                    val list: MutableList<StarGoodsBean.DataBean>? = goodsList
                    // The current selection is passed in so the picker can mark it; the list is
                    // passed as stored, not copied.
                    goodsDialog.setItems(list!!, this.selectedGoods)
                        .setConfirmListener(object : ExchangeDialog2.OnConfirmListener {
                            override fun onConfirm(index: Int, bean: StarGoodsBean.DataBean?, dialog: ExchangeDialog2) {
                                // Stored even when null; a null bean clears selectedGoods without
                                // touching the views.
                                this@ExchangeDialog.selectedGoods = bean
                                if (this@ExchangeDialog.selectedGoods != null) {
                                    val defaultName: String = ""
                                    val goodsId = selectedGoods!!.getStarGoodsId() ?: ""
                                    // Example: a bean with id "7" and money 30 hides the counter,
                                    // shows "30" and writes the goods name; a blank id falls to
                                    // the else branch and restores counter mode.
                                    if (goodsId.length > 0) {
                                        amountControl.setVisibility(View.GONE)
                                        priceText.setVisibility(View.VISIBLE)
                                        // A null price shows and later sends 0.
                                        val money = selectedGoods!!.getStarGoodsMoney() ?: 0
                                        priceText.setText(money.toString())
                                        goodsNameText.setText(selectedGoods!!.getStarGoodsName() ?: defaultName)
                                    } else {
                                        // Back to counter mode: the counter reappears and the
                                        // price and name texts are emptied.
                                        amountControl.setVisibility(View.VISIBLE)
                                        priceText.setVisibility(View.GONE)
                                        priceText.setText("")
                                        goodsNameText.setText("")
                                    }
                                }

                                // Focus and the window callback are set back to this dialog after
                                // a pick, so back keys and stray touches route here again.
                                rootLayout.requestFocus()
                                window.setCallback(this@ExchangeDialog)
                            }
                        }
                    ).setDismissListener(object : ExchangeDialog2.OnDismissListener {
                        override fun onDismiss() {
                            // Same restore when the picker closes without a pick, so the overlay
                            // keeps receiving key and touch events.
                            rootLayout.requestFocus()
                            window.setCallback(this@ExchangeDialog)
                        }
                    }
                    ).show()
                } else {
                    // Shown when setGoods was never called or got an empty list.
                    ToastUtils.show("暂无兑换品")
                }
            }
        }

        // ===== 确认按钮点击 =====
        confirmButton.setOnClickListener {
            // Same 500 ms gate as the other buttons, so a double tap cannot deliver two onConfirm
            // calls.
            if (!CommonUtils.isFastClickA(500)) {
                var code: String = codeInput.getText().toString()

                // Goods mode, or any smsRequired other than 1, sends an empty code even if digits
                // were typed; e.g. after the server reports 0 the typed code is dropped.
                if (isGoodsExchange || smsRequired != 1) {
                    code = ""
                } else {
                    // Only in code mode is an empty code rejected; the toast replaces the callback
                    // and the dialog stays open.
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.show("验证码不能为空")
                        return@setOnClickListener
                    }
                }

                val remark: String = remarkInput.getText().toString()
                // The remark is required in every mode; an empty one blocks confirm with a toast.
                if (TextUtils.isEmpty(remark)) {
                    ToastUtils.show("修改原因不能为空")
                    return@setOnClickListener
                } else {
                    // Empty string when nothing is selected or the selected bean has a null id, so
                    // listeners never receive null here.
                    val goodsId: String =
                        if (this.selectedGoods != null) selectedGoods!!.getStarGoodsId()
                            ?: "" else ""
                    val money: Int

                    // The goods price wins over the counter only for a non-blank id; e.g. counter
                    // at 5 with no selection sends money 5.
                    if (this.selectedGoods != null && goodsId.length > 0) {
                        money = this.selectedGoods!!.getStarGoodsMoney() ?: 0
                    } else {
                        money = this.amountControl.getValue()
                    }

                    val listener: ConfirmListener? = this.confirmListener
                    if (listener != null) {
                        // The dialog itself is passed so the listener can dismiss it after its
                        // request; confirm never closes the overlay on its own.
                        listener.onConfirm(this.isGoodsExchange, money, remark, code, goodsId, this)
                    }
                }
            }
        }

        // ===== 关闭按钮点击 =====
        closeButton.setOnClickListener {
            // onClose fires before dismiss, regardless of cancelable, and DismissListener is not
            // notified on this path.
            if (!CommonUtils.isFastClickA(500)) {
                val listener: ConfirmListener? = this.confirmListener
                if (listener != null) {
                    listener.onClose(this)
                }

                this.dismiss()
            }
        }

    }

    // ==================== 公共方法 ====================

    /**
     * 设置兑换品列表
     *
     * @param list 商品列表
     * @return this，支持链式调用
     */
    fun setGoods(list: MutableList<StarGoodsBean.DataBean>?): ExchangeDialog {
        // Stores the caller's list reference, so changes the caller makes later show up the next
        // time the picker opens.
        this.goodsList = list
        return this
    }

    /**
     * 设置确认监听器
     *
     * @param listener 确认监听器
     * @return this，支持链式调用
     */
    fun setOnConfirmListener(listener: ExchangeDialog.ConfirmListener): ExchangeDialog {
        this.confirmListener = listener
        return this
    }

    /**
     * 设置是否可关闭（返回键/点击外部）
     *
     * @param cancelable 是否可关闭
     * @return this，支持链式调用
     */
    fun setCancelable(cancelable: Boolean): ExchangeDialog {
        // Only the rootLayout tap and the back/escape key read this flag.
        this.cancelable = cancelable
        return this
    }

    /**
     * 绑定数据到对话框
     *
     * 根据 isGoods 参数切换积分模式或商品模式：
     * - 商品模式：隐藏验证码提示行、账号、验证码行及其分隔线，数量重置为 1
     * - 积分模式：显示验证码提示行、账号、验证码行及其分隔线，数量重置为 1，请求短信配置状态
     *
     * @param title 标题文字
     * @param isGoods 是否为商品兑换模式
     * @param stuPhone 学生手机号
     * @return this，支持链式调用
     */
    fun bind(title: String, isGoods: Boolean, stuPhone: String): ExchangeDialog {
        // Safe to call before show because all views exist from init; the title and mode change
        // immediately.
        isGoodsExchange = isGoods
        titleText.setText(title)

        if (isGoodsExchange) {
            smsRow.setVisibility(View.GONE)
            accountText.setVisibility(View.GONE)
            dividerBelowSms.setVisibility(View.GONE)
            codeRow.setVisibility(View.GONE)
            // Goods mode hides the code rows and resets the counter; phone is left unchanged.
            amountControl.setValue(1)
        } else {
            smsRow.setVisibility(View.VISIBLE)
            accountText.setVisibility(View.VISIBLE)
            dividerBelowSms.setVisibility(View.VISIBLE)
            codeRow.setVisibility(View.VISIBLE)
            // Stored for requestVerifyCode, which sends it as the Phone parameter.
            this.phone = stuPhone
            val accountLabel: String = "账号：$stuPhone"
            accountText.setText(accountLabel)
            amountControl.setValue(1)
            // The code rows are shown right away and may be hidden again when the status response
            // arrives, which also updates smsRequired.
            requestSmsStatus()
        }

        return this
    }

    /**
     * 显示对话框
     *
     * - 检查是否已显示（幂等）
     * - 将 rootLayout 添加到 decorView
     * - 设置 window 的 callback（以便拦截按键和触摸事件）
     */
    fun show() {
        // Ignores a second show while rootLayout still has a parent or showing is set, including
        // the gap before a posted removal runs.
        if (!this.isAttached()) {
            this.showing = true
            // Added as the last child of the decor view, so it draws above the activity content.
            this.container.addView(this.rootLayout)
            this.rootLayout.requestFocus()
            // From here on the window delivers key, touch and other callbacks to this object
            // instead of the activity, until dismiss restores the callback it replaced.
            this.originalCallback = this.window.callback
            this.window.setCallback(this)
        }
    }

    /**
     * 关闭对话框
     *
     * - 检查是否已关闭（幂等）
     * - 通过 decorView.post 移除 rootLayout
     * - 重置发送验证码按钮状态
     * - 恢复 window 原先的 callback
     */
    fun dismiss() {
        if (!this.dismissed) {
            // Removal and the flag reset run on a later main-thread pass, after the current click
            // or touch dispatch has returned.
            container.post {
                container.removeView(rootLayout)
                showing = false
                dismissed = false
            }
            this.dismissed = true
            // Cancels any running countdown so it no longer updates the button after the overlay
            // is gone.
            this.resetSendButton()
            // Restored synchronously, so the activity gets events again even before the posted
            // removal runs.
            this.window.setCallback(this.originalCallback ?: this.activity)
        }
    }

    // ==================== 数据请求方法 ====================

    /**
     * 请求短信配置状态
     *
     * 调用接口：EducationApi.getStarSmsStatus
     * 根据返回的 isStarSms 字段决定是否显示验证码相关区域：
     * - isStarSms = 1：显示验证码提示行、账号、验证码行及其分隔线
     * - 其他：隐藏验证码提示行、账号、验证码行及其分隔线
     */
    private fun requestSmsStatus() {
        // The overlay covers the panel while the status request is pending; both result callbacks
        // stop it.
        loadingLayout.startAnim()
        val session = UserSession.getInstance()
        val params = HashMap<String, String>()
        // The request is keyed by the school id from UserSession; the student phone is not sent
        // here.
        params["SchoolId"] = session.schoolId
        EducationApi
            .getStarSmsStatus(params, { bean ->
        loadingLayout.stopAnim()
            if (bean.code == 0) {
                // Missing data counts as 0, which hides the code rows and makes confirm send an
                // empty code.
                val isStarSms = if (bean.data == null) 0 else bean.data!!.isStarSms
                // Any value other than 1, including 0 from missing data, turns the code
                // requirement off.
                smsRequired = isStarSms
                if (isStarSms == 1) {
                    smsRow.setVisibility(View.VISIBLE)
                    accountText.setVisibility(View.VISIBLE)
                    dividerBelowSms.setVisibility(View.VISIBLE)
                    codeRow.setVisibility(View.VISIBLE)
                } else {
                    smsRow.setVisibility(View.GONE)
                    accountText.setVisibility(View.GONE)
                    dividerBelowSms.setVisibility(View.GONE)
                    codeRow.setVisibility(View.GONE)
                }
            } else {
                // On a non-zero response code smsRequired keeps its previous value, 1 unless an
                // earlier response changed it.
                ToastUtils.show(bean.message)
            }
        }, { _, message ->
        ToastUtils.show(message)
            // The failure path also stops the loading animation, so the overlay never stays
            // covered after an error.
            loadingLayout.stopAnim()
        })
    }

    /**
     * 重置发送验证码按钮到初始状态
     *
     * - 取消倒计时计时器
     * - 按钮可点击
     * - 文字恢复为"获取验证码"
     */
    private fun resetSendButton() {
        // Cancel before clearing the field so the old timer cannot fire onFinish or onTick later.
        if (this.countDownTimer != null) {
            this.countDownTimer!!.cancel()
            this.countDownTimer = null
        }

        // Leaves the button enabled with its resting text, matching the state after the
        // countdown's onFinish.
        sendCodeButton.setEnabled(true)
        sendCodeButton.setText("获取验证码")
    }

    /**
     * 启动验证码倒计时（60秒）
     *
     * 开始时禁用按钮，每秒更新一次按钮文字显示剩余秒数（如"45s"），
     * 倒计时结束后恢复按钮可点击并显示"获取验证码"
     */
    private fun startCountdown() {
        // A second successful send restarts the countdown from 60 seconds instead of running two
        // timers.
        if (this.countDownTimer != null) {
            this.countDownTimer!!.cancel()
            this.countDownTimer = null
        }

        // 60000 ms total with a tick every 1000 ms, giving about sixty updates to the button.
        this.countDownTimer = SmsCountDown(60000L, 1000L)
        countDownTimer!!.setTickListener(object : SmsCountDown.TickListener {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds by integer division, e.g. 45300 ms left shows "45s".
                val remaining = (millisUntilFinished / 1000L).toString() + "s"
                sendCodeButton.setText(remaining)
            }
            override fun onStart() {
                // Disables the button for the countdown, so taps cannot send another code until
                // onFinish or resetSendButton.
                sendCodeButton.setEnabled(false)
                sendCodeButton.setText("获取验证码")
            }
            override fun onFinish() {
                sendCodeButton.setEnabled(true)
                sendCodeButton.setText("获取验证码")
            }
        })
        // start triggers the listener's onStart, so the button is disabled as soon as the
        // countdown begins.
        this.countDownTimer!!.start()
    }

    /**
     * 请求发送短信验证码
     *
     * 调用接口：ApiClient.reduceStarSms
     * 参数：Phone = 学生手机号
     * 成功后启动 60 秒倒计时
     */
    private fun requestVerifyCode() {
        val params = HashMap<String, Any>()
        // Sends the phone stored by bind; an empty value is sent as is.
        params["Phone"] = phone
        ApiClient
            .reduceStarSms(params, { baseNetModel ->
                if (baseNetModel.code == 0) {
                    // The countdown starts only on response code 0; on failure the button stays
                    // enabled, so the user can retry after the 500 ms gate.
                    startCountdown()
                } else {
                    ToastUtils.show(baseNetModel.message)
                }
            }, { _, message ->
                ToastUtils.show(message)
            })
    }

    // ==================== Window.Callback 实现（拦截触摸/按键事件） ====================

    /**
     * 拦截触摸事件 — 未被窗口消费的触摸会关闭对话框
     *
     * @param pMotionEvent 触摸事件
     * @return 始终返回 true
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        // The view tree gets the touch first; rootLayout is clickable and fills the decor view, so
        // most touches are consumed there and consumeTouch runs only for the rest.
        if (window.superDispatchTouchEvent(pMotionEvent)) {
            return true
        } else {
            return this.consumeTouch()
        }
    }
    /**
     * Dismisses without checking cancelable and always reports the touch as handled.
     */
    private fun consumeTouch(): Boolean {
        this.dismiss()
        return true
    }
    /**
     * 拦截物理按键事件 — 支持返回键关闭
     *
     * @param event 按键事件
     * @return true=消耗事件
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Focused views such as the inputs get keys first; the rest go through KeyEvent.dispatch
        // to onKeyDown/onKeyUp here, with the decor view's dispatcher state so startTracking and
        // isTracking work.
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else {
            event.dispatch(this, container.getKeyDispatcherState(), this)
        }
    }

    /**
     * Shortcut keys reach views first; anything they leave is reported as not handled by this
     * dialog.
     */
    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            true
        } else {
            this.consumeKey()
        }
    }
    /**
     * Always false, so unhandled key shortcuts are not consumed.
     */
    private fun consumeKey(): Boolean {
        return false
    }
    /**
     * Same pattern for trackball events: views first, otherwise reported as not handled.
     */
    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(pMotionEvent)) {
            true
        } else {
            this.consumeTrackball()
        }
    }
    /**
     * Always false, so unhandled trackball events are not consumed.
     */
    private fun consumeTrackball(): Boolean {
        return false
    }

    /**
     * Same pattern for generic motion such as mouse or joystick input.
     */
    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            true
        } else {
            this.consumeGenericMotion()
        }
    }
    /**
     * Always false, so unhandled generic motion is not consumed.
     */
    private fun consumeGenericMotion(): Boolean {
        return false
    }

    /**
     * Tags accessibility events with this class and the activity's package, and marks them
     * full-screen when both window dimensions are match-parent; returning false adds no text of
     * its own.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.setClassName(ExchangeDialog::class.java.getName())
        pAccessibilityEvent.setPackageName(activity.getPackageName())
        val attributes: WindowManager.LayoutParams = this.window.getAttributes()
        pAccessibilityEvent.setFullScreen(attributes.width == -1 && attributes.height == -1)
        return false
    }

    /**
     * While this object is the window callback, panels and menus are never created and the
     * activity's own menu callbacks are not reached.
     */
    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    /**
     * Window attribute, content, focus and attach changes are dropped while the dialog is showing,
     * because the window delivers them here instead of to the activity.
     */
    override fun onWindowAttributesChanged(pLayoutParams: android.view.WindowManager.LayoutParams) {
    }

    override fun onContentChanged() {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onDetachedFromWindow() {
    }

    override fun onPanelClosed(featureId: Int, pMenu: Menu) {
    }

    /**
     * Search requests are declined while the overlay is showing.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    /**
     * Returning null leaves starting any action mode to the window's own handling.
     */
    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    /**
     * Action mode start and finish notifications are ignored while this dialog is the callback.
     */
    override fun onActionModeStarted(pActionMode: ActionMode) {
    }

    override fun onActionModeFinished(pActionMode: ActionMode) {
    }

    // ==================== KeyEvent.Callback 实现 ====================

    /**
     * 处理按键按下事件 — 返回键/ESCAPE 键开始追踪
     *
     * @param keyCode 按键码
     * @param event 按键事件
     * @return true=已消耗事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only back and escape are handled; other keys return false and continue normal handling.
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
            return false
        } else {
            // startTracking makes the matching key-up report isTracking, which onKeyUp requires
            // before closing.
            event!!.startTracking()
            return true
        }
    }

    /**
     * 处理按键释放事件 — 返回键/ESCAPE 键执行关闭
     *
     * @param keyCode 按键码
     * @param event 按键事件
     * @return true=已消耗事件
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
            return false
        } else if (event!!.isTracking() && !event.isCanceled()) {
            this.onBackKey()
            return true
        } else {
            return false
        }
    }

    // ==================== 辅助方法 ====================
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        // Long presses of back or escape are not handled specially; the release still goes through
        // onKeyUp.
        return false
    }
    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * 处理返回键按下 — 如果 cancelable 为 true 则关闭对话框
     */
    private fun onBackKey() {
        // Same effect as tapping outside: closes and notifies DismissListener only when
        // cancelable.
        if (cancelable) {
            this.dismiss()
            val listener: DismissListener? = dismissListener
            if (listener != null) {
                listener.onDismiss()
            }
        }
    }

    /**
     * 检查对话框当前是否已显示
     *
     * @return true=已显示或rootLayout已有父视图
     */
    private fun isAttached(): Boolean {
        // The parent check covers the gap after dismiss, when rootLayout is still attached until
        // the posted removal runs.
        return rootLayout.getParent() != null || showing
    }

    // ==================== 回调接口定义 ====================

    /**
     * 确认回调接口
     * 用户点击"确认"按钮或关闭按钮时触发
     */
    interface ConfirmListener {
        /**
         * 确认回调
         *
         * @param isGoods 是否为商品兑换模式
         * @param money 数值（已选商品时为商品的积分值，否则为数量加减控件的值）
         * @param remark 备注内容
         * @param code 手机验证码（无需验证码时为空字符串）
         * @param goodsId 已选商品ID（未选商品时为空字符串）
         * @param dialog 对话框实例
         */
        fun onConfirm(isGoods: Boolean, money: Int, remark: String, code: String, goodsId: String, dialog: ExchangeDialog)

        /**
         * 关闭按钮回调
         *
         * @param dialog 对话框实例
         */
        fun onClose(dialog: ExchangeDialog)
    }

    /**
     * 关闭回调接口
     * 用户点击遮罩层或返回键关闭对话框时触发
     */
    interface DismissListener {
        /** 对话框关闭时触发 */
        fun onDismiss()
    }
}
