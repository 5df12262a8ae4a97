/*
 * Shows a read-only confirmation screen for an all-in-one machine purchase order, with the whole
 * view tree built in code. createContentView assembles a title bar and a scrollable column of
 * white cards: a success banner, order info, shipping info and payment info, followed by a finish
 * button. It stores every view that later needs data in a lateinit field. initLoadingData copies
 * intent extras into plain fields, falling back to empty strings, -1 or 0 when an extra is absent.
 * initData writes those fields into the views and uses the pay type to choose the visible payment
 * sub-panel and the order tag style, so both earlier steps must have run first.
 */
package mcom.jduo.tv.act

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R

/**
 * (描述)：一体机 采购信息页
 */
@Route(path = "/jduo/TvBuyCompleteAct")
class TvBuyCompleteAct : BaseActivity(), View.OnClickListener {

    private lateinit var loadingView: LoadingDialog
    
    private var fromPage: String=""
    private var payStatus: String=""
    
    /**
     * Shipping contact values from the intent, shown in initData after fixed label prefixes.
     */
    private var personName: String=""
    private var personPhone: String=""
    private var address: String=""
    /**
     * Stays -1 when the PayType extra is absent. initData's when has no branch for -1, so neither
     * payment sub-panel is hidden, no tag style is applied, and the pay type and tag texts are set
     * to empty strings.
     */
    private var payType: Int = -1
    private var buyNum: Int = 0
    private var buyMonth: Long = 0
    /**
     * Kept as the extra's raw text, so initData shows it as given with 元 appended; it is never
     * parsed or formatted as a number.
     */
    private var realCost: String=""

    /**
     * Bank transfer details, written into the bank block only when payType is 0.
     */
    private var companyName: String=""
    private var bankName: String=""
    private var bankAccount: String=""
    private var bankTip: String=""
    private var orderNum: String=""
    /**
     * Read from the TvOrderTime extra and multiplied by 1000 before formatting in initData, so it
     * is treated as a count of seconds; it is 0 when the extra is absent.
     */
    private var orderTime: Long = 0

    /**
     * Corner radius and stroke width of the order tag, captured at the start of createContentView.
     * applyOrderTagStyle reuses them so a restyled tag keeps the shape built in buildOrderInfo.
     * Both stay 0 until createContentView runs.
     */
    private var cornerRadius = 0f
    private var strokeWidth = 0

    /**
     * Vertical column inside the scroll view. Each build helper appends its card here, so the call
     * order in createContentView fixes the top-to-bottom order of the cards.
     */
    private lateinit var nsvRoot: LinearLayout

    //基础信息
    private lateinit var tvPerson: AppCompatTextView
    private lateinit var tvPhone: AppCompatTextView
    private lateinit var tvAddress: AppCompatTextView

    //订单信息
    private lateinit var tvCreateTime: AppCompatTextView
    /**
     * Status tag beside the order time. Its text comes from the pay type in initData, and its
     * colours come from applyOrderTagStyle.
     */
    private lateinit var tvOrderTag: AppCompatTextView
    private lateinit var tvOrderNum: AppCompatTextView
    private lateinit var tvPayType: AppCompatTextView

    //付款信息
    private lateinit var llPayContent: LinearLayout
    private lateinit var tvCostDetail: AppCompatTextView
    private lateinit var tvBuyNum: AppCompatTextView

    /**
     * Bank block, left visible only when payType is 0.
     */
    private lateinit var llBankInfo: LinearLayout
    private lateinit var tvCompany: AppCompatTextView
    private lateinit var tvBank: AppCompatTextView
    private lateinit var tvAccount: AppCompatTextView
    private lateinit var tvBankTip: AppCompatTextView

    /**
     * Tip block, left visible only when payType is 2.
     */
    private lateinit var llOtherTip: LinearLayout
    private lateinit var tvCostPrice: AppCompatTextView

    /**
     * Returns 0 because the content is produced by createContentView instead of a layout resource.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun onReady() {}

    /**
     * First stores the shared tag radius and stroke width, then stacks a title bar and a scroll
     * view that fills the remaining height. The scroll content is filled through the build
     * helpers. Every lateinit view that initData later touches, including btnConfirm, is assigned
     * during this call.
     */
    override fun createContentView(): View {
        // Each builder fetches these helpers itself instead of keeping them in fields.
        val pmUtil = ParamsUtil.getLazyInstance()
        val cvUtil = CreateViewUtil.getInstance()

        val cornerRdp = pmUtil.size(4f)
        cornerRadius = cornerRdp.toFloat()

        val strokeWdp = pmUtil.width(1f)
        strokeWidth = strokeWdp

        val llRoot = cvUtil.createVerticalLayout(activityContext)

        run {
            //标题
            val titleLayout = CommonTitleLayout(activityContext)
            titleLayout.titleTv.text = getString(R.string.contract_complete)
            val titledLayout = cvUtil.createTitledLayout(activityContext, titleLayout)
            llRoot.addView(titledLayout)
        }

        run {
            //滚动框架
            val scrollView = NestedScrollView(activityContext)
            // Height 0 with weight 1 makes the scroll view take whatever vertical space the title
            // layout leaves in llRoot.
            pmUtil.setWeightParams(scrollView, pmUtil.MATCH_PARENT, 0, 1f)
            llRoot.addView(scrollView)

            //主ll
            nsvRoot = LinearLayout(activityContext)
            // Uses TYPE_FRAME because NestedScrollView is a FrameLayout, so its single child needs
            // frame layout params.
            pmUtil.setLeftTopParams(pmUtil.TYPE_FRAME, nsvRoot,
                pmUtil.MATCH_PARENT,
                pmUtil.MATCH_PARENT,
                pmUtil.UNDEFINED,
                pmUtil.UNDEFINED)
            nsvRoot.setBackgroundColor(ThemeColors.colorBgLight)
            nsvRoot.orientation = LinearLayout.VERTICAL
            // nsvRoot must be attached and assigned before the build helpers run, since each of
            // them adds its card to it.
            scrollView.addView(nsvRoot)

            //一体机下单成功
            buildSuccessBanner()

            //订单信息
            buildOrderInfo()

            //寄送信息
            buildAddressCard()

            //付款信息
            buildPayContent()

            //底部完成
            btnConfirm = cvUtil.createSingleLineText(activityContext, Color.WHITE, pmUtil.sizeStext(30f), null)
            // The button is the last child of the scrolled column, so it scrolls with the cards
            // instead of staying pinned at the bottom. Its 50 top and bottom margins separate it
            // from the payment card and the end of the content.
            pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, btnConfirm,
                pmUtil.MATCH_PARENT, pmUtil.height(88f),
                pmUtil.width(30f), pmUtil.height(50f), pmUtil.width(30f), pmUtil.height(50f))
            btnConfirm.gravity = Gravity.CENTER
            // Unlike the white cards, which pass the same colour twice, this passes two different
            // colours.
            btnConfirm.background = CommonUtils.createPressedDrawable(0xFF868FBF.toInt(), 0xFF868FAA.toInt(), pmUtil.size(8f))
            btnConfirm.text = getString(R.string.base_complete)
            nsvRoot.addView(btnConfirm)
        }

        return llRoot
    }

    /**
     * Reads every display value from the launching intent. Missing string extras become empty
     * strings through ?:, so the string templates in initData never print null.
     */
    override fun initLoadingData() {
        super.initLoadingData()

        loadingView = LoadingDialog(activityContext)

        // When there is no intent, every field keeps its declared default.
        if (intent != null) {
            fromPage = intent.getStringExtra("FromPage") ?: ""
            payStatus = intent.getStringExtra("PayStatus") ?: ""

            personName = intent.getStringExtra("PersonName") ?: ""
            personPhone = intent.getStringExtra("PersonPhone") ?: ""
            address =  intent.getStringExtra("Address") ?: ""
            payType = intent.getIntExtra("PayType", -1)
            buyNum = intent.getIntExtra("BuyNum", 0)
            buyMonth = intent.getLongExtra("BuyMonth", 0)
            realCost = intent.getStringExtra("RealCost") ?: ""

            companyName = intent.getStringExtra("CompanyName") ?: ""
            bankName = intent.getStringExtra("BankName") ?: ""
            bankAccount = intent.getStringExtra("BankAccount") ?: ""
            bankTip = intent.getStringExtra("BankTip") ?: ""

            // The order number and time are read from Tv-prefixed extra keys, unlike the other
            // fields.
            orderNum = intent.getStringExtra("TvOrderNum") ?: ""
            orderTime = intent.getLongExtra("TvOrderTime", 0)
        }
    }

    /**
     * Must run after createContentView and initLoadingData, because it writes the loaded fields
     * into the lateinit views. It binds the finish button last.
     */
    override fun initData() {
        run {
            //基础信息
            val aNamestr = "姓名：$personName"
            // The 0 to 3 range passed to applyColorSpan matches the three characters of the 姓名：
            // prefix, and the phone prefix 手机： is also three. The address prefix 收货地址： is five
            // characters, which is why the address line passes 0 to 5.
            tvPerson.text = CommonUtils.applyColorSpan(aNamestr, 0xFF505050.toInt(), 0, 3)

            val aPhonestr = "手机：$personPhone"
            tvPhone.text = CommonUtils.applyColorSpan(aPhonestr, 0xFF505050.toInt(), 0, 3)

            val aAddressstr = "收货地址：$address"
            tvAddress.text = CommonUtils.applyColorSpan(aAddressstr, 0xFF505050.toInt(), 0, 5)
        }

        //付款信息
        tvCostDetail.text = "一体机采购费"
        // The count is converted to text directly, so a missing BuyNum extra shows 0.
        tvBuyNum.text = buyNum.toString()//当前购买数量
        // Example: a RealCost of "1280" becomes "1280元", while an absent extra shows only 元.
        val realCoststr = "${realCost}元"//购买信息
        tvCostPrice.text = realCoststr

        // Both start empty, so for any payType outside 0 to 2 the pay type and tag views receive
        // empty text.
        var strPayType = ""
        var strOderTag = ""
        // payType numbers do not match applyOrderTagStyle states. Bank transfer (0) uses state 1,
        // WeChat Pay (1) uses state 0, and arrears approval (2) uses state 2.
        when(payType) {
            0 -> {
                applyOrderTagStyle(1)

                //转账显示银行信息
                llOtherTip.visibility = View.GONE
                llBankInfo.visibility = View.VISIBLE

                tvCompany.text = companyName
                tvBank.text = bankName
                tvAccount.text = bankAccount
                tvBankTip.text = bankTip

                strPayType = "银行转账"
                strOderTag = "转账-待确认"
            }
            1 -> {
                applyOrderTagStyle(0)

                // Both are hidden, so WeChat Pay shows no extra payment details.
                llOtherTip.visibility = View.GONE
                llBankInfo.visibility = View.GONE

                strPayType = "微信支付"
                strOderTag = "待发货"
            }
            2 -> {
                // Arrears approval shows the fixed tip block instead of the bank block.
                applyOrderTagStyle(2)
                //显示说明
                llOtherTip.visibility = View.VISIBLE
                llBankInfo.visibility = View.GONE

                strPayType = "欠款审批"
                strOderTag = "欠款-待审批"
            }
        }

        //订单信息
        val orderTimestr = CommonUtils.formatTimeLocale("yyyy年MM月dd日", orderTime*1000)
        // orderTime was multiplied by 1000 above, so 1000 seconds reaches formatTimeLocale as
        // 1000000. A missing extra passes 0, which is still formatted and shown.
        tvCreateTime.text = orderTimestr
        tvOrderNum.text = orderNum
        tvPayType.text = strPayType
        // Always replaces the placeholder tag text set in buildOrderInfo.
        tvOrderTag.text = strOderTag

        // The listener is attached here instead of where the button is built, so the button only
        // reacts once the data has been bound.
        bindConfirmClick()
    }
    
    /**
     * Builds the shipping card as a RelativeLayout with fixed offsets. Name and phone share the
     * top row, and the address sits below them at a fixed top margin.
     */
    private fun buildAddressCard() {
        val pmUtil = ParamsUtil.getLazyInstance()
        val cvUtil = CreateViewUtil.getInstance()

        val rlBaseInfo = RelativeLayout(activityContext)
        pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, rlBaseInfo, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
            pmUtil.width(30f), pmUtil.height(20f), pmUtil.width(30f), pmUtil.UNDEFINED)
        rlBaseInfo.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, pmUtil.size(12f).toFloat())
        nsvRoot.addView(rlBaseInfo)
        run {
            // Name and phone each get a fixed 310 by 42 box. Autosize shrinks their text in 1 px
            // steps, from the pmUtil.height(28f) size down to 6 px, so long values fit the box.
            tvPerson = cvUtil.createTextView(activityContext, 0xFF999999.toInt(), pmUtil.sizeStext(28f), 1)
            pmUtil.setLeftTopParams(pmUtil.TYPE_RELATIVE, tvPerson, pmUtil.width(310f), pmUtil.height(42f),
                pmUtil.width(30f), pmUtil.height(33f))
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvPerson, 6, pmUtil.height(28f), 1, TypedValue.COMPLEX_UNIT_PX)
            tvPerson.gravity = Gravity.START
            rlBaseInfo.addView(tvPerson)

            tvPhone = cvUtil.createTextView(activityContext, 0xFF999999.toInt(), pmUtil.sizeStext(28f), 1)
            // A left margin of 350 places the phone box just right of the name box, which spans 30
            // to 340. END gravity then aligns the number to the card's right side.
            pmUtil.setMarginParams(pmUtil.TYPE_RELATIVE, tvPhone, pmUtil.width(310f), pmUtil.height(42f),
                pmUtil.width(350f), pmUtil.height(33f), pmUtil.width(30f), pmUtil.UNDEFINED)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvPhone, 6, pmUtil.height(28f), 1, TypedValue.COMPLEX_UNIT_PX)
            tvPhone.gravity = Gravity.END
            rlBaseInfo.addView(tvPhone)

            tvAddress = cvUtil.createTextView(activityContext, 0xFF999999.toInt(), pmUtil.sizeStext(28f))
            // A top margin of 91 clears the row above, which ends at 33 + 42 = 75, leaving a gap
            // of 16. The address height follows its content, with a 40 bottom margin closing the
            // card.
            pmUtil.setMarginParams(pmUtil.TYPE_RELATIVE, tvAddress, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
                pmUtil.width(30f), pmUtil.height(91f), pmUtil.width(30f), pmUtil.height(40f))
            rlBaseInfo.addView(tvAddress)
        }
    }

    /**
     * Adds a static card with a tinted check icon and a fixed message; initData never updates
     * anything in it.
     */
    private fun buildSuccessBanner() {
        val pmUtil = ParamsUtil.getLazyInstance()
        val cvUtil = CreateViewUtil.getInstance()

        val llSuccess = LinearLayout(activityContext)
        llSuccess.orientation = LinearLayout.VERTICAL
        llSuccess.gravity = Gravity.CENTER_HORIZONTAL
        pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, llSuccess, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
            pmUtil.width(30f), pmUtil.height(20f), pmUtil.width(30f), pmUtil.UNDEFINED)
        llSuccess.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, pmUtil.size(12f).toFloat())
        nsvRoot.addView(llSuccess)
        run {
            //成功
            val ivSuccess = AppCompatImageView(activityContext)
            ivSuccess.setImageResource(R.drawable.duigou)
            ivSuccess.setColorFilter(0xFF6EB55C.toInt())
            // Both sides come from pmUtil.width(68f), so the icon stays square even if width and
            // height scale differently.
            pmUtil.setLeftTopParams(pmUtil.TYPE_LINEAR, ivSuccess, pmUtil.width(68f), pmUtil.width(68f),
                pmUtil.UNDEFINED, pmUtil.height(40f))
            llSuccess.addView(ivSuccess)

            val tvSuccess = cvUtil.createTextView(activityContext, 0xFF505050.toInt(), pmUtil.sizeStext(34f))
            pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, tvSuccess, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
                pmUtil.width(30f), pmUtil.height(24f), pmUtil.width(30f), pmUtil.height(40f))
            tvSuccess.gravity = Gravity.CENTER_HORIZONTAL
            tvSuccess.text = "一体机下单成功"
            llSuccess.addView(tvSuccess)
        }
    }

    /**
     * Creates the order card with two rows: the order time with the status tag, and the order
     * number. It assigns tvCreateTime, tvOrderTag and tvOrderNum, which initData fills.
     */
    private fun buildOrderInfo() {
        val pmUtil = ParamsUtil.getLazyInstance()
        val cvUtil = CreateViewUtil.getInstance()

        //订单信息
        val llOrderInfo = LinearLayout(activityContext)
        llOrderInfo.orientation = LinearLayout.VERTICAL
        llOrderInfo.gravity = Gravity.CENTER_HORIZONTAL
        pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, llOrderInfo, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
            pmUtil.width(30f), pmUtil.height(20f), pmUtil.width(30f), pmUtil.UNDEFINED)
        llOrderInfo.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, pmUtil.size(12f).toFloat())
        nsvRoot.addView(llOrderInfo)
        run {
            //下单时间
            val llInfoHead = LinearLayout(activityContext)
            llInfoHead.orientation = LinearLayout.HORIZONTAL
            llInfoHead.gravity = Gravity.CENTER_VERTICAL
            pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, llInfoHead, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
                pmUtil.width(30f), pmUtil.height(34f), pmUtil.width(30f), pmUtil.UNDEFINED)
            llOrderInfo.addView(llInfoHead)
            run {
                val tvLabelTime = cvUtil.createSingleLineText(activityContext, 0xFF505050.toInt(), pmUtil.sizeStext(28f), TextUtils.TruncateAt.END)
                pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, tvLabelTime, pmUtil.WRAP_CONTENT, pmUtil.WRAP_CONTENT,
                    pmUtil.UNDEFINED, pmUtil.UNDEFINED, pmUtil.UNDEFINED, pmUtil.UNDEFINED)
                tvLabelTime.text = "下单时间："
                llInfoHead.addView(tvLabelTime)

                tvCreateTime = cvUtil.createTextView(activityContext, 0xFF999999.toInt(), pmUtil.sizeStext(28f), 1)
                // Width 0 with weight 1 lets the time take the space between its label and the
                // tag, which pushes the tag to the end of the row.
                pmUtil.setWeightParams(tvCreateTime, 0, pmUtil.WRAP_CONTENT, 1f)
                llInfoHead.addView(tvCreateTime)

                tvOrderTag = cvUtil.createSingleLineText(activityContext, 0xFF5C81B5.toInt(), pmUtil.sizeStext(28f), TextUtils.TruncateAt.END)
                tvOrderTag.gravity = Gravity.CENTER
                tvOrderTag.setPaddingRelative(pmUtil.width(11f), 0, pmUtil.width(11f), 0)
                tvOrderTag.setPadding(pmUtil.width(11f), 0, pmUtil.width(11f), 0)
                pmUtil.setLeftTopParams(pmUtil.TYPE_LINEAR, tvOrderTag, pmUtil.WRAP_CONTENT, pmUtil.height(40f),
                    pmUtil.width(9f), pmUtil.UNDEFINED)
                // The starting tag shape uses the same size(4f) radius and width(1f) stroke that
                // createContentView stores in cornerRadius and strokeWidth. As a result,
                // applyOrderTagStyle changes only the colours.
                tvOrderTag.background = CommonUtils.createPressedDrawableWithStroke(0xFFF5F9FF.toInt(), 0xFFF5F9FF.toInt(),
                    pmUtil.size(4f).toFloat(), pmUtil.width(1f),
                    0xFF98ACC7.toInt(), 0xFF98ACC7.toInt())
                // Placeholder text only; initData overwrites it with the pay-type tag text.
                tvOrderTag.text = getString(R.string.basetxt_already_paid129)
                llInfoHead.addView(tvOrderTag)
            }

            //订单号
            val llInfoOrderNum = LinearLayout(activityContext)
            llInfoOrderNum.orientation = LinearLayout.HORIZONTAL
            llInfoOrderNum.gravity = Gravity.CENTER_VERTICAL
            // The 40 bottom margin on the last row is the card's bottom padding.
            pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, llInfoOrderNum, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
                pmUtil.width(30f), pmUtil.height(30f), pmUtil.width(30f), pmUtil.height(40f))
            llOrderInfo.addView(llInfoOrderNum)
            run {
                val tvLabelOrderNum = cvUtil.createSingleLineText(activityContext, 0xFF505050.toInt(), pmUtil.sizeStext(28f), TextUtils.TruncateAt.END)
                pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, tvLabelOrderNum, pmUtil.WRAP_CONTENT, pmUtil.WRAP_CONTENT,
                    pmUtil.UNDEFINED, pmUtil.UNDEFINED, pmUtil.UNDEFINED, pmUtil.UNDEFINED)
                tvLabelOrderNum.text = "订单号："
                llInfoOrderNum.addView(tvLabelOrderNum)

                tvOrderNum = cvUtil.createTextView(activityContext, 0xFF999999.toInt(), pmUtil.sizeStext(28f))
                // MATCH_PARENT lets a long order number use the rest of the row after its label.
                pmUtil.setLeftTopParams(pmUtil.TYPE_LINEAR, tvOrderNum, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
                    pmUtil.UNDEFINED, pmUtil.UNDEFINED)
                llInfoOrderNum.addView(tvOrderNum)
            }
        }
    }

    /**
     * Builds the payment card from top to bottom: cost item, quantity, a dashed divider, pay type,
     * bank block, tip block and amount. Both the bank and tip blocks are added visible, and
     * initData decides which to hide.
     */
    private fun buildPayContent() {
        val pmUtil = ParamsUtil.getLazyInstance()
        val cvUtil = CreateViewUtil.getInstance()

        //付款信息
        llPayContent = LinearLayout(activityContext)
        llPayContent.orientation = LinearLayout.VERTICAL
        pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, llPayContent, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
            pmUtil.width(30f), pmUtil.height(20f), pmUtil.width(30f), pmUtil.UNDEFINED)
        llPayContent.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, pmUtil.size(12f).toFloat())
        nsvRoot.addView(llPayContent)

        run {
            //费用项目
            val llPayBase = LinearLayout(activityContext)
            llPayBase.orientation = LinearLayout.HORIZONTAL
            llPayBase.gravity = Gravity.CENTER_VERTICAL
            pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, llPayBase, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
                pmUtil.width(30f), pmUtil.height(40f), pmUtil.width(30f), pmUtil.height(30f))
            llPayContent.addView(llPayBase)
            run {
                val tvLabelPayBase = cvUtil.createSingleLineText(activityContext, 0xFF999999.toInt(), pmUtil.sizeStext(28f), TextUtils.TruncateAt.END)
                pmUtil.setLeftTopParams(pmUtil.TYPE_LINEAR, tvLabelPayBase, pmUtil.WRAP_CONTENT, pmUtil.WRAP_CONTENT,
                    pmUtil.UNDEFINED, pmUtil.UNDEFINED)
                tvLabelPayBase.text = getString(R.string.contract_complete3)
                llPayBase.addView(tvLabelPayBase)

                tvCostDetail = cvUtil.createSingleLineText(activityContext, 0xFF505050.toInt(), pmUtil.sizeStext(28f), TextUtils.TruncateAt.END)
                // Each value view uses width 0 with weight 1 and END gravity, so the value sits
                // flush with the row's right side opposite its label.
                pmUtil.setWeightParams(tvCostDetail, 0, pmUtil.WRAP_CONTENT, 1f)
                tvCostDetail.gravity = Gravity.END
                llPayBase.addView(tvCostDetail)
            }

            //数量
            val llPayNum = LinearLayout(activityContext)
            llPayNum.orientation = LinearLayout.HORIZONTAL
            llPayNum.gravity = Gravity.CENTER_VERTICAL
            pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, llPayNum, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
                pmUtil.width(30f), pmUtil.UNDEFINED, pmUtil.width(30f), pmUtil.height(30f))
            llPayContent.addView(llPayNum)
            run {
                val tvLabelNum = cvUtil.createSingleLineText(activityContext, 0xFF999999.toInt(), pmUtil.sizeStext(28f), TextUtils.TruncateAt.END)
                pmUtil.setLeftTopParams(pmUtil.TYPE_LINEAR, tvLabelNum, pmUtil.WRAP_CONTENT, pmUtil.WRAP_CONTENT,
                    pmUtil.UNDEFINED, pmUtil.UNDEFINED)
                tvLabelNum.text = "数量"
                llPayNum.addView(tvLabelNum)

                tvBuyNum = cvUtil.createSingleLineText(activityContext, 0xFFF19946.toInt(), pmUtil.sizeStext(28f), TextUtils.TruncateAt.END)
                pmUtil.setWeightParams(tvBuyNum, 0, pmUtil.WRAP_CONTENT, 1f)
                tvBuyNum.gravity = Gravity.END
                llPayNum.addView(tvBuyNum)
            }

            //划线
            val viewDutte = View(activityContext)
            // The divider view is 3 tall while the stroke is 2, which gives the LINE shape room
            // because it draws along the vertical centre.
            pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, viewDutte, pmUtil.MATCH_PARENT, pmUtil.height(3f),
                pmUtil.width(30f), pmUtil.UNDEFINED, pmUtil.width(30f), pmUtil.height(30f))
            // A software layer is used so the dashed stroke of the LINE drawable is drawn with its
            // gaps.
            viewDutte.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            val dashedLine = GradientDrawable()
            dashedLine.shape = GradientDrawable.LINE
            // The dash and gap lengths of 6 are raw pixel values, unlike the stroke width, which
            // goes through pmUtil.
            dashedLine.setStroke(pmUtil.height(2f), 0xFFE0E0E0.toInt(), 6f, 6f)
            viewDutte.background = dashedLine
            llPayContent.addView(viewDutte)

            //支付方式
            val llPayType = LinearLayout(activityContext)
            llPayType.orientation = LinearLayout.HORIZONTAL
            llPayType.gravity = Gravity.CENTER_VERTICAL
            pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, llPayType, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
                pmUtil.width(30f), pmUtil.UNDEFINED, pmUtil.width(30f), pmUtil.UNDEFINED)
            llPayContent.addView(llPayType)
            run {
                val tvPayLabel = cvUtil.createSingleLineText(activityContext, 0xFF999999.toInt(), pmUtil.sizeStext(28f), TextUtils.TruncateAt.END)
                pmUtil.setLeftTopParams(pmUtil.TYPE_LINEAR, tvPayLabel, pmUtil.WRAP_CONTENT, pmUtil.WRAP_CONTENT,
                    pmUtil.UNDEFINED, pmUtil.UNDEFINED)
                tvPayLabel.text = "支付方式"
                llPayType.addView(tvPayLabel)

                tvPayType = cvUtil.createSingleLineText(activityContext, 0xFF505050.toInt(), pmUtil.sizeStext(28f), TextUtils.TruncateAt.END)
                pmUtil.setWeightParams(tvPayType, 0, pmUtil.WRAP_CONTENT, 1f)
                tvPayType.gravity = Gravity.END
                llPayType.addView(tvPayType)
            }

            //线下付款 银行信息
            llBankInfo = LinearLayout(activityContext)
            llBankInfo.orientation = LinearLayout.VERTICAL
            // The bank block holds a label, then company, bank and account, with the account in
            // larger 34 text, and finally the tip. Its 40 side margins inset it more deeply than
            // the 30 used by the rows.
            pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, llBankInfo, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
                pmUtil.width(40f), pmUtil.UNDEFINED, pmUtil.width(40f), pmUtil.height(40f))
            llBankInfo.background = CommonUtils.createPressedDrawable(0xFFFFFBF4.toInt(), 0xFFFFFBF4.toInt(), pmUtil.size(4f).toFloat())
            llPayContent.addView(llBankInfo)
            run {
                val tvLabelPay = cvUtil.createSingleLineText(activityContext, 0xFF999999.toInt(), pmUtil.sizeStext(28f), null)
                pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, tvLabelPay, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
                    pmUtil.width(30f), pmUtil.height(40f), pmUtil.width(25f), pmUtil.UNDEFINED)
                tvLabelPay.text = activityContext.getString(R.string.contract_bank1)
                llBankInfo.addView(tvLabelPay)

                tvCompany = cvUtil.createTextView(activityContext, 0xFF505050.toInt(), pmUtil.sizeStext(28f))
                pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, tvCompany, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
                    pmUtil.width(30f), pmUtil.height(30f), pmUtil.width(25f), pmUtil.UNDEFINED)
                llBankInfo.addView(tvCompany)

                tvBank = cvUtil.createTextView(activityContext, 0xFF505050.toInt(), pmUtil.sizeStext(28f))
                pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, tvBank, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
                    pmUtil.width(30f), pmUtil.height(17f), pmUtil.width(25f), pmUtil.UNDEFINED)
                llBankInfo.addView(tvBank)

                tvAccount = cvUtil.createTextView(activityContext, 0xFF505050.toInt(), pmUtil.sizeStext(34f))
                pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, tvAccount, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
                    pmUtil.width(30f), pmUtil.height(17f), pmUtil.width(25f), pmUtil.UNDEFINED)
                llBankInfo.addView(tvAccount)

                tvBankTip = cvUtil.createTextView(activityContext, 0xFFF19946.toInt(), pmUtil.sizeStext(28f))
                pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, tvBankTip, pmUtil.WRAP_CONTENT, pmUtil.WRAP_CONTENT,
                    pmUtil.width(30f), pmUtil.height(24f), pmUtil.width(25f), pmUtil.height(40f))
                llBankInfo.addView(tvBankTip)
            }
            //提示说明
            llOtherTip = LinearLayout(activityContext)
            // The tip block pairs an icon with a fixed string resource. Its text never depends on
            // data; only its visibility changes in initData.
            llOtherTip.orientation = LinearLayout.HORIZONTAL
            pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, llOtherTip, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
                pmUtil.width(30f), pmUtil.height(30f), pmUtil.width(30f), pmUtil.UNDEFINED)
            llOtherTip.background = CommonUtils.createPressedDrawable(0xFFFFFBF4.toInt(), 0xFFFFFBF4.toInt(), pmUtil.size(4f).toFloat())
            llPayContent.addView(llOtherTip)
            run {
                val ivTip = AppCompatImageView(activityContext)
                ivTip.setImageResource(R.drawable.tishi_cheng)
                pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, ivTip, pmUtil.width(24f), pmUtil.width(30f),
                    pmUtil.width(30f), pmUtil.height(25f), pmUtil.UNDEFINED, pmUtil.height(26f))
                llOtherTip.addView(ivTip)

                val tvTip = cvUtil.createSingleLineText(activityContext, 0xFFF19946.toInt(), pmUtil.sizeStext(28f), null)
                pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, tvTip, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
                    pmUtil.width(20f), pmUtil.height(20f), pmUtil.width(12f), pmUtil.height(20f))
                tvTip.text = activityContext.getString(R.string.contract_complete7)
                llOtherTip.addView(tvTip)
            }

            //金额
            val llPayPrice = LinearLayout(activityContext)
            llPayPrice.orientation = LinearLayout.HORIZONTAL
            llPayPrice.gravity = Gravity.CENTER_VERTICAL
            pmUtil.setMarginParams(pmUtil.TYPE_LINEAR, llPayPrice, pmUtil.MATCH_PARENT, pmUtil.WRAP_CONTENT,
                pmUtil.width(30f), pmUtil.height(30f), pmUtil.width(30f), pmUtil.height(40f))
            llPayContent.addView(llPayPrice)
            run {
                val tvLabelPrice = cvUtil.createSingleLineText(activityContext, 0xFF999999.toInt(), pmUtil.sizeStext(28f), TextUtils.TruncateAt.END)
                pmUtil.setLeftTopParams(pmUtil.TYPE_LINEAR, tvLabelPrice, pmUtil.WRAP_CONTENT, pmUtil.WRAP_CONTENT,
                    pmUtil.UNDEFINED, pmUtil.UNDEFINED)
                tvLabelPrice.text = "金额"
                llPayPrice.addView(tvLabelPrice)

                tvCostPrice = cvUtil.createSingleLineText(activityContext, 0xFFF19946.toInt(), pmUtil.sizeStext(28f), TextUtils.TruncateAt.END)
                pmUtil.setWeightParams(tvCostPrice, 0, pmUtil.WRAP_CONTENT, 1f)
                tvCostPrice.gravity = Gravity.END
                llPayPrice.addView(tvCostPrice)
            }
        }
    }

    /**
     * Assigned in createContentView and declared here next to its click handling.
     */
    private lateinit var btnConfirm: AppCompatTextView
    private fun bindConfirmClick() {
        btnConfirm.setOnClickListener(this)
    }
    override fun onClick(v: View) {
        // Clicks for which CommonUtils.isFastClickA(500) returns true are ignored.
        if (!CommonUtils.isFastClickA(500)) {
            // The when compares the clicked view with btnConfirm, so any other view given this
            // listener does nothing.
            when (v) {
                btnConfirm -> {
                    finish()
                }
            }
        }
    }

    /**
     * Rebuilds the tag background from cornerRadius and strokeWidth, so it must run after
     * createContentView. Only the colours depend on state. Example: initData passes 1 for payType
     * 0, which selects the finish branch.
     */
    private fun applyOrderTagStyle(state: Int) {
        // state 值：0=待发货, 1=转账待确认, 2=欠款待审批，其他按待发货处理
        val normal = 0x00
        val finish = 0x01
        val arrears = 0x02
        
        // The Triple holds text, fill and stroke colours. Fill and stroke are each passed twice to
        // createPressedDrawableWithStroke, so both arguments of each colour pair are equal.
        val (textColor, fillColor, strokeColor) = when (state) {
            finish -> {
                // 转账待确认
                Triple(0xFFF19946.toInt(), 0xFFFFF7F0.toInt(), 0xFFFADABC.toInt())
            }
            arrears -> {
                // 欠款待审批
                Triple(0xFF5C81B5.toInt(), 0xFFF5F9FF.toInt(), 0xFF98ACC7.toInt())
            }
            // The normal branch and the else branch produce identical triples, so any unknown
            // state gets the same look as state 0.
            normal -> {
                // 待发货
                Triple(0xFF5F72D1.toInt(), 0xFFEAEEFF.toInt(), 0xFF5F72D1.toInt())
            }
            else -> {
                // 兜底逻辑
                Triple(0xFF5F72D1.toInt(), 0xFFEAEEFF.toInt(), 0xFF5F72D1.toInt())
            }
        }

        tvOrderTag.setTextColor(textColor)
        tvOrderTag.background = CommonUtils.createPressedDrawableWithStroke(fillColor, fillColor, cornerRadius, strokeWidth, strokeColor, strokeColor)
    }

}
