/*
 * Shows a contract-completion screen with a header, a cost card that has a description and a
 * total, one of three payment sections, and a button that closes the screen. initLoadingData
 * copies intent extras into fields. createContentView builds the whole view tree in code, with
 * helper builders that add to nsvRoot and llPayContent in sequence. initData then fills the cost
 * texts from authBean and picks the visible payment section from payStatus and payType. initData
 * reads lateinit views, so it must run after createContentView. The tvPayType and tvReadyTag
 * fields point at the WeChat row's views, so applyPayStyle and initData's text changes affect that
 * row only.
 */
package mcom.jduo.jm.act

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.JmAuthBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R

/**
 * Registered with ARouter under this path, so it can be opened by route string; the extras read in
 * initLoadingData are taken from the intent that opens it.
 */
@Route(path = "/jduo/ConfirmCompleteAct")
class ConfirmCompleteAct : BaseActivity(), View.OnClickListener {

    /**
     * Vertical child of the scroll view. The header card, the cost card and the confirm button are
     * appended to it in that order, so everything, including the button, scrolls together.
     */
    private lateinit var nsvRoot: LinearLayout
    private lateinit var btnConfirm: AppCompatTextView
    private lateinit var loadingView: LoadingDialog
    /**
     * Set in createContentView and read by applyPayStyle. A style applied before the content view
     * is built would get a zero radius and zero stroke.
     */
    private var cornerRadius=0f; private var strokeWidth=0
    private lateinit var llPayContent:LinearLayout
    private lateinit var tvCostDetail:AppCompatTextView
    private lateinit var tvCostPrice:AppCompatTextView
    private lateinit var rlPayWeChat:RelativeLayout
    private lateinit var tvPayType:AppCompatTextView
    /**
     * tvReadyTag holds the tag built in buildWeChatSection. The bank and other sections create
     * their own local tags with the same name, which this field never reaches.
     */
    private lateinit var tvReadyTag: AppCompatTextView; private lateinit var llPayBank:LinearLayout
    private lateinit var tvCompany:AppCompatTextView; private lateinit var tvBank:AppCompatTextView
    private lateinit var tvAccount:AppCompatTextView; private lateinit var tvBankTip:AppCompatTextView
    private lateinit var llPayOther:LinearLayout
    /**
     * Only the exact string "Success" in payStatus takes the paid branch in initData; any other
     * value, including the empty default, takes the pending branch.
     */
    private var fromPage="";    private var payStatus=""
    private var payType:Int=-1; private var companyName=""
    /**
     * companyName, bankName, bankAccount and bankTip reach the screen only when initData takes the
     * pending bank-transfer branch, which is payType 0.
     */
    private var bankName="";    private var bankAccount="";     private var bankTip=""
    /**
     * Null when the extra is absent; initData then leaves the cost detail and price texts
     * untouched.
     */
    private var authBean:JmAuthBean?=null
    /*****************************************************************************************************************
     * 初始加载数据
     */
    override fun initLoadingData() {
        // Calls the base implementation first, then creates the loading dialog and copies the
        // extras. Each string extra falls back to an empty string, so the fields are never null
        // when initData compares or displays them.
        super.initLoadingData()
        loadingView = LoadingDialog(activityContext)
        val intent: Intent? = this.intent
        if (intent != null) {
            fromPage = intent.getStringExtra("FromPage")?:""
            // A missing extra gives null here; an extra of another type makes the cast throw
            // ClassCastException.
            authBean = intent.getSerializableExtra("JmAuthBean") as JmAuthBean?
            payStatus=intent.getStringExtra("PayStatus")?:""
            // -1 marks a missing pay type and falls through to the else branches in
            // initData.
            payType=intent.getIntExtra("PayType", -1)
            companyName=intent.getStringExtra("CompanyName")?:""
            bankName=intent.getStringExtra("BankName")?:""
            bankAccount=intent.getStringExtra("BankAccount")?:""
            bankTip=intent.getStringExtra("BankTip")?:""
        }
    }
    /**
     * No layout resource is used; the view tree is built in code by createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }
    /***************************************************************************************************
     * 构建内容视图
     */
    override fun createContentView(): View {
        // Stores the scale values before anything else so applyPayStyle later matches the tags
        // built here. It then builds the title, scroll area, header, cost card and button in
        // order; buildHeaderView and buildPayContent both need nsvRoot assigned before they run.
        val utils = ParamsUtil.getInstance()
        val viewUtil= CreateViewUtil.getInstance()
        cornerRadius=utils.scaleWidth(4f); strokeWidth=utils.getWidthPx(1f)
        /******************************初始化布局控件*******************************/
        val llRoot = viewUtil.createVerticalLayout(activityContext)
        /******************************构建主体内容视图*****************************/
        //标题
        val commonTitleLayout = CommonTitleLayout(activityContext)
        commonTitleLayout.titleTv.setText(getString(R.string.contract_complete))
        llRoot.addView(viewUtil.createTitledLayout(activityContext, commonTitleLayout))
        //主体内容
        val nsvContent  = NestedScrollView(activityContext)
        // Height 0 with weight 1 lets the scroll view take all the vertical space left under the
        // title in the vertical root.
        utils.setLinearWeightParams(nsvContent, utils.matchParent, 0, 1.0f)
        llRoot.addView(nsvContent)
        nsvRoot = LinearLayout(activityContext)
        utils.applyDefaultLayoutParams(utils.typePlain, nsvRoot, utils.matchParent, utils.matchParent,utils.undefinedValue, utils.undefinedValue)
        nsvRoot.setBackgroundColor(ThemeColors.colorBgLight)
        nsvRoot.setOrientation(LinearLayout.VERTICAL)
        // nsvRoot becomes the scroll view's single direct child, as NestedScrollView allows only
        // one; all scrolling content goes inside it.
        nsvContent.addView(nsvRoot)
        /******************************构建标题区内容视图*****************************/
        this.buildHeaderView()
        /******************************构建支付内容区内容视图*****************************/
        this.buildPayContent()
        //完成按钮
        btnConfirm= viewUtil.createSingleLineText(activityContext, Color.WHITE, utils.scaleHeight(30f), null)
        // Full width with a fixed height and side and vertical margins. It is added last, so it
        // sits under the payment card inside the scrolling content rather than pinned to the
        // screen bottom.
        utils.applyLayoutParams(utils.typeLinear, btnConfirm, utils.matchParent, utils.getHeightPx(88f), utils.getWidthPx(30f), utils.getHeightPx(50f), utils.getWidthPx(30f), utils.getHeightPx(50f))
        btnConfirm.setGravity(Gravity.CENTER)
        btnConfirm.setBackground(CommonUtils.createPressedDrawable(-7958593, -7958614, utils.scaleWidth(8f)))
        btnConfirm.setText(getString(R.string.base_complete))
        nsvRoot.addView(btnConfirm)
        return llRoot
    }
    //构件标题区内容视图
    private fun buildHeaderView() {
        // Builds a white rounded card centred horizontally, holding a tinted check icon, a title
        // line and a tip line. The card is appended straight to nsvRoot, so it comes before the
        // cost card that buildPayContent adds next.
        val utils = ParamsUtil.getInstance(); val viewUtil= CreateViewUtil.getInstance()
        val llHeadRoot = LinearLayout(activityContext)
        llHeadRoot.setOrientation(LinearLayout.VERTICAL)
        llHeadRoot.setGravity(Gravity.CENTER_HORIZONTAL)
        utils.applyLayoutParams(utils.typeLinear, llHeadRoot, utils.matchParent, utils.wrapContent, utils.getWidthPx(30f), utils.getHeightPx(20f), utils.getWidthPx(30f), utils.undefinedValue)
        llHeadRoot.setBackground(CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, utils.scaleWidth(12f)))
        nsvRoot.addView(llHeadRoot)
        //徽章icon
        val icon = AppCompatImageView(activityContext)
        icon.setImageResource(R.drawable.duigou)
        // Tints the drawable with a solid colour, so the icon's colour comes from this call rather
        // than from the resource.
        icon.setColorFilter(-9521828)
        // Width and height both come from getWidthPx(68f), so the icon stays square whatever the
        // screen's aspect ratio.
        utils.applyDefaultLayoutParams(utils.typeLinear, icon, utils.getWidthPx(68f), utils.getWidthPx(68f), utils.undefinedValue, utils.getHeightPx(40f))
        llHeadRoot.addView(icon)
        //文案
        val tvFinish:AppCompatTextView = viewUtil.createTextView(activityContext, -11513776, utils.scaleHeight(34f))
        utils.applyLayoutParams(utils.typeLinear, tvFinish, utils.matchParent, utils.wrapContent, utils.getWidthPx(30f), utils.getHeightPx(24f), utils.getWidthPx(30f), utils.undefinedValue)
        tvFinish.setGravity(Gravity.CENTER_HORIZONTAL)
        tvFinish.setText(getString(R.string.contract_complete1))
        llHeadRoot.addView(tvFinish)
        // Single line with an end ellipsis, so a long tip is cut off rather than wrapped to a
        // second line.
        val tvTip:AppCompatTextView = viewUtil.createSingleLineText(activityContext, -6710887, utils.scaleHeight(28f), TextUtils.TruncateAt.END)
        utils.applyLayoutParams(utils.typeLinear, tvTip, utils.matchParent, utils.wrapContent, utils.getWidthPx(30f), utils.getHeightPx(20f), utils.getWidthPx(30f), utils.getHeightPx(40f))
        tvTip.setGravity(Gravity.CENTER_HORIZONTAL)
        tvTip.setText(getString(R.string.contract_complete2))
        llHeadRoot.addView(tvTip)
    }
    //构件支付内容区内容视图
    private fun buildPayContent() {
        // Builds the white cost card and fills it top to bottom: a cost-description row, a price
        // row, a dashed divider, then the three payment sections. All three sections start visible
        // until initData hides the ones not needed.
        val utils = ParamsUtil.getInstance(); val viewUtil= CreateViewUtil.getInstance()
        val llCostRoot = LinearLayout(activityContext)
        // Kept in the field so the three section builders called at the end of this method can
        // append to the same card.
        llPayContent=llCostRoot
        llCostRoot.setOrientation(LinearLayout.VERTICAL)
        utils.applyLayoutParams(utils.typeLinear, llCostRoot, utils.matchParent, utils.wrapContent, utils.getWidthPx(30f), utils.getHeightPx(20f), utils.getWidthPx(30f), utils.undefinedValue)
        llCostRoot.setBackground(CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, utils.scaleWidth(12f)))
        nsvRoot.addView(llCostRoot)
        //费用详情view
        val llCostDetail = LinearLayout(activityContext)
        llCostDetail.setOrientation(LinearLayout.HORIZONTAL)
        llCostDetail.setGravity(Gravity.CENTER_VERTICAL)
        utils.applyLayoutParams(utils.typeLinear, llCostDetail, utils.matchParent, utils.wrapContent, utils.getWidthPx(40f), utils.getHeightPx(43f), utils.getWidthPx(40f), utils.getHeightPx(30f))
        llCostRoot.addView(llCostDetail)
        val tagCostDetail = viewUtil.createSingleLineText(activityContext, -6710887, utils.scaleHeight(28f), TextUtils.TruncateAt.END)
        utils.applyLayoutParams(utils.typeLinear, tagCostDetail, utils.wrapContent, utils.wrapContent, utils.undefinedValue, utils.undefinedValue, utils.getWidthPx(9f), utils.undefinedValue)
        tagCostDetail.text=getString(R.string.contract_complete3)
        llCostDetail.addView(tagCostDetail)
        tvCostDetail = viewUtil.createTextView(activityContext, -11513776, utils.scaleHeight(28f))
        // Width 0 with weight 1 makes the value take the rest of the row after the label, and END
        // gravity pushes its text to the right edge. The price row below uses the same pattern.
        utils.setLinearWeightParams(tvCostDetail, 0, utils.wrapContent, 1F)
        tvCostDetail.setGravity(Gravity.END)
        llCostDetail.addView(tvCostDetail)
        //费用金额view
        val llCostMoney = LinearLayout(activityContext)
        llCostMoney.setOrientation(LinearLayout.HORIZONTAL)
        llCostMoney.setGravity(Gravity.CENTER_VERTICAL)
        utils.applyLayoutParams(utils.typeLinear, llCostMoney, utils.matchParent, utils.wrapContent, utils.getWidthPx(40f), utils.undefinedValue, utils.getWidthPx(40f), utils.getHeightPx(33f))
        llCostRoot.addView(llCostMoney)
        val tagCostMoney = viewUtil.createSingleLineText(activityContext, -6710887, utils.scaleHeight(28f),  TextUtils.TruncateAt.END)
        utils.applyDefaultLayoutParams(utils.typeLinear, tagCostMoney, utils.wrapContent, utils.wrapContent, utils.undefinedValue, utils.undefinedValue)
        tagCostMoney.text=getString(R.string.contract_complete4)
        llCostMoney.addView(tagCostMoney)
        // Single-line with an end ellipsis, so a long amount is cut rather than wrapped; it is the
        // only cost text drawn in this highlight colour.
        tvCostPrice = viewUtil.createSingleLineText(activityContext, -943802, utils.scaleHeight(28f),  TextUtils.TruncateAt.END)
        utils.setLinearWeightParams(tvCostPrice, 0, utils.wrapContent, 1F)
        tvCostPrice.setGravity(Gravity.END)
        llCostMoney.addView(tvCostPrice)
        //虚线
        val vDashedLine=View(activityContext)
        utils.applyLayoutParams(utils.typeLinear,vDashedLine,utils.matchParent,utils.getHeightPx(3f),utils.getWidthPx(40f),utils.undefinedValue,utils.getWidthPx(40f),utils.getHeightPx(30f))
        // Draws this view through a software layer, where the dashed stroke of the line-shaped
        // drawable is rendered with its dash pattern.
        vDashedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val linearGradient =  GradientDrawable()
        linearGradient.setShape(GradientDrawable.LINE)
        // The stroke width is scaled to the screen, but the 6 and 6 dash and gap lengths are raw
        // pixels and do not scale. The view is 3 scaled units tall to hold the 2-unit stroke.
        linearGradient.setStroke(utils.getHeightPx(2f), -2039584, 6f, 6f)
        vDashedLine.setBackground(linearGradient)
        llCostRoot.addView(vDashedLine)
        //微信支付视图
        this.buildWeChatSection()
        //银行转账视图
        this.buildBankSection()
        //其他线下支付
        this.buildOtherSection()
    }
    //构建微信支付视图
    private fun buildWeChatSection(){
        // Builds the row that initData shows for every paid result and for a pending WeChat
        // payment. It has a label on the left, the pay-type text pinned right, and the status tag
        // placed just before the pay-type text.
        val utils = ParamsUtil.getInstance(); val viewUtil= CreateViewUtil.getInstance()
        val payInfoMap = HashMap<Int, Int>()
        rlPayWeChat=RelativeLayout(activityContext)
        utils.applyLayoutParams(utils.typeLinear, rlPayWeChat, utils.matchParent, utils.wrapContent, utils.getWidthPx(40f), utils.undefinedValue, utils.getWidthPx(40f), utils.getHeightPx(30f))
        llPayContent.addView(rlPayWeChat)
        /********************支付方式文本view*****************************/
        val tvPay = viewUtil.createSingleLineText(activityContext, -6710887, utils.scaleHeight(28f), TextUtils.TruncateAt.END)
        // The map is never cleared, so later views
        // in this row receive every entry written so far, not only the ones added just before
        // them.
        payInfoMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        utils.setRelativeRulesOnly(tvPay, utils.wrapContent, utils.wrapContent, payInfoMap)
        tvPay.text=getString(R.string.contract_pay_tab)
        rlPayWeChat.addView(tvPay)
        //支付类型view
        tvPayType = viewUtil.createSingleLineText(activityContext, -11513776, utils.scaleHeight(28f), TextUtils.TruncateAt.END)
        // Gives the view an id derived from its hash code so the tag's LEFT_OF and START_OF rules
        // can refer to it. It must be set before those rules are written into the map.
        tvPayType.id = tvPayType.hashCode()
        // After these two puts, the shared map holds CENTER_VERTICAL and ALIGN_PARENT_RIGHT. The
        // tag below then receives those two plus LEFT_OF and START_OF, four rules in all, while
        // tvPay above got only one.
        payInfoMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        payInfoMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        utils.setRelativeRules(tvPayType, utils.wrapContent, utils.wrapContent, utils.getWidthPx(10f), utils.undefinedValue, utils.undefinedValue, utils.undefinedValue, payInfoMap)
        tvPayType.text=getString(R.string.pay_from_wx)
        rlPayWeChat.addView(tvPayType)
        //支付标签状态view
        tvReadyTag = viewUtil.createSingleLineText(activityContext, -10714699, utils.scaleHeight(22f), TextUtils.TruncateAt.END)
        tvReadyTag.setGravity(Gravity.CENTER)
        payInfoMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        payInfoMap[RelativeLayout.LEFT_OF] = tvPayType.id
        payInfoMap[RelativeLayout.START_OF] = tvPayType.id
        utils.setRelativeRulesOnly(tvReadyTag, utils.getWidthPx(86f), utils.getHeightPx(34f), payInfoMap)
        // This initial background matches style 0 in applyPayStyle, so the tag looks the same
        // before and after initData applies that style.
        tvReadyTag.setBackground(CommonUtils.createPressedDrawableWithStroke(-656897, -656897, utils.scaleWidth(4f), utils.getWidthPx(1f), -6771513, -6771513))
        tvReadyTag.text=getString(R.string.basetxt_already_paid129)
        rlPayWeChat.addView(tvReadyTag)
    }
    //构建银行转账视图
    private fun buildBankSection(){
        // Builds the bank-transfer section: a title row laid out like the WeChat row, then a pale
        // rounded block with a fixed label and four value texts. The title row's tvPayType and
        // tvReadyTag are locals, so the texts set here never change later.
        val utils = ParamsUtil.getInstance(); val viewUtil= CreateViewUtil.getInstance()
        val payInfoMap = HashMap<Int, Int>()
        llPayBank=LinearLayout(activityContext)
        llPayBank.setOrientation(LinearLayout.VERTICAL)
        utils.applyLayoutParams(utils.typeLinear, llPayBank, utils.matchParent, utils.wrapContent, utils.getWidthPx(40f), utils.undefinedValue, utils.getWidthPx(40f), utils.getHeightPx(30f))
        // Appended to llPayContent after the WeChat row, so the sections stack in WeChat, bank,
        // other order.
        llPayContent.addView(llPayBank)
        val rlPayTitle = RelativeLayout(activityContext)
        utils.applyDefaultLayoutParams(utils.typeLinear, rlPayTitle, utils.matchParent, utils.wrapContent, utils.undefinedValue, utils.undefinedValue)
        llPayBank.addView(rlPayTitle)
        /********************支付方式文本view*****************************/
        val tvPay = viewUtil.createSingleLineText(activityContext, -6710887, utils.scaleHeight(28f), TextUtils.TruncateAt.END)
        payInfoMap [RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        utils.setRelativeRulesOnly(tvPay, utils.wrapContent, utils.wrapContent, payInfoMap)
        tvPay.text=getString(R.string.contract_pay_tab)
        rlPayTitle.addView(tvPay)
        //支付类型view
        val tvPayType = viewUtil.createSingleLineText(activityContext, -11513776, utils.scaleHeight(28f), TextUtils.TruncateAt.END)
        tvPayType.id = tvPayType.hashCode()
        payInfoMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        payInfoMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        utils.setRelativeRules(tvPayType, utils.wrapContent, utils.wrapContent, utils.getWidthPx(10f), utils.undefinedValue, utils.undefinedValue, utils.undefinedValue, payInfoMap)
        tvPayType.text=getString(R.string.contract_pay_bank)
        rlPayTitle.addView(tvPayType)
        //支付标签状态view
        val tvReadyTag = viewUtil.createSingleLineText(activityContext, -5140121, utils.scaleHeight(22f), TextUtils.TruncateAt.END)
        tvReadyTag.setGravity(Gravity.CENTER)
        payInfoMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        payInfoMap[RelativeLayout.LEFT_OF] = tvPayType.id
        payInfoMap[RelativeLayout.START_OF] = tvPayType.id
        utils.setRelativeRulesOnly(tvReadyTag, utils.getWidthPx(86f), utils.getHeightPx(34f), payInfoMap)
        tvReadyTag.setBackground(CommonUtils.createPressedDrawableWithStroke(-1811, -1811, utils.scaleWidth(4f), utils.getWidthPx(1f), -1847108, -1847108))
        tvReadyTag.setText(getString(R.string.contract_complete5))
        rlPayTitle.addView(tvReadyTag)
        val llBankContent = LinearLayout(activityContext)
        llBankContent.setOrientation(LinearLayout.VERTICAL)
        utils.applyDefaultLayoutParams(utils.typeLinear, llBankContent, utils.matchParent, utils.wrapContent, utils.undefinedValue, utils.getHeightPx(25f))
        llBankContent.setBackground(CommonUtils.createPressedDrawable(-1036, -1036, utils.scaleWidth(4f)))
        llPayBank.addView(llBankContent)

        val tvCompanyTag = viewUtil.createTextView(activityContext, -6710887, utils.scaleHeight(28f))
        utils.applyLayoutParams(utils.typeLinear, tvCompanyTag, utils.matchParent, utils.wrapContent, utils.getWidthPx(40f), utils.getHeightPx(40f), utils.getWidthPx(25f), utils.undefinedValue)
        tvCompanyTag.text=activityContext.getString(R.string.contract_bank1)
        llBankContent.addView(tvCompanyTag)
        // tvCompany, tvBank and tvAccount start without text and are filled only from companyName,
        // bankName and bankAccount. The account line uses a larger text size than the others.
        tvCompany = viewUtil.createTextView(activityContext, -11513776, utils.scaleHeight(28f))
        utils.applyLayoutParams(utils.typeLinear, tvCompany, utils.matchParent, utils.wrapContent, utils.getWidthPx(40f), utils.getHeightPx(30f), utils.getWidthPx(25f), utils.undefinedValue)
        llBankContent.addView(tvCompany)
        tvBank = viewUtil.createTextView(activityContext, -11513776, utils.scaleHeight(28f))
        utils.applyLayoutParams(utils.typeLinear, tvBank, utils.matchParent, utils.wrapContent, utils.getWidthPx(40f), utils.getHeightPx(17f), utils.getWidthPx(25f), utils.undefinedValue)
        llBankContent.addView(tvBank)
        tvAccount = viewUtil.createTextView(activityContext, -11513776, utils.scaleHeight(34f))
        utils.applyLayoutParams(utils.typeLinear, tvAccount, utils.matchParent, utils.wrapContent, utils.getWidthPx(40f), utils.getHeightPx(17f), utils.getWidthPx(25f), utils.undefinedValue)
        llBankContent.addView(tvAccount)
        tvBankTip = viewUtil.createTextView(activityContext, -943802, utils.scaleHeight(28f))
        // Wraps its width, unlike the full-width lines above, and carries the bottom margin that
        // closes the block.
        utils.applyLayoutParams(utils.typeLinear, tvBankTip, utils.wrapContent, utils.wrapContent, utils.getWidthPx(40f), utils.getHeightPx(24f), utils.getWidthPx(25f), utils.getHeightPx(40f))
        // This default text stays only until initData shows the bank section, which always
        // overwrites it with bankTip.
        tvBankTip.setText(activityContext.getString(R.string.contract_bank2))
        llBankContent.addView(tvBankTip)
    }
    //构建其他线下支付
    private fun buildOtherSection(){
        // Builds the section shown for pending payType 2: a title row built with the same
        // shared-map rule pattern, then one fixed notice text on a pale rounded background.
        // Nothing in this section is changed after it is built.
        val utils = ParamsUtil.getInstance(); val viewUtil= CreateViewUtil.getInstance()
        val payInfoMap = HashMap<Int, Int>()
        llPayOther=LinearLayout(activityContext)
        llPayOther.setOrientation(LinearLayout.VERTICAL)
        utils.applyLayoutParams(utils.typeLinear, llPayOther, utils.matchParent, utils.wrapContent, utils.getWidthPx(40f), utils.undefinedValue, utils.getWidthPx(40f), utils.getHeightPx(30f))
        llPayContent.addView(llPayOther)
        val rlPayTitle = RelativeLayout(activityContext)
        utils.applyDefaultLayoutParams(utils.typeLinear, rlPayTitle, utils.matchParent, utils.wrapContent, utils.undefinedValue, utils.undefinedValue)
        llPayOther.addView(rlPayTitle)
        /********************支付方式文本view*****************************/
        val tvPay = viewUtil.createSingleLineText(activityContext, -6710887, utils.scaleHeight(28f), TextUtils.TruncateAt.END)
        payInfoMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        utils.setRelativeRulesOnly(tvPay, utils.wrapContent, utils.wrapContent, payInfoMap)
        tvPay.setText(getString(R.string.contract_pay_tab));
        rlPayTitle.addView(tvPay)
        //支付类型view
        val tvPayType = viewUtil.createSingleLineText(activityContext, -11513776, utils.scaleHeight(28f), TextUtils.TruncateAt.END)
        tvPayType.id = tvPayType.hashCode()
        payInfoMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        payInfoMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        utils.setRelativeRules(tvPayType, utils.wrapContent, utils.wrapContent, utils.getWidthPx(10f), utils.undefinedValue, utils.undefinedValue, utils.undefinedValue, payInfoMap)
        tvPayType.text=getString(R.string.contract_pay_other)
        rlPayTitle.addView(tvPayType)
        //支付标签状态view
        val tvReadyTag = viewUtil.createSingleLineText(activityContext, -3510441, utils.scaleHeight(22f), TextUtils.TruncateAt.END)
        tvReadyTag.gravity=Gravity.CENTER
        payInfoMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        payInfoMap[RelativeLayout.LEFT_OF] = tvPayType.id
        payInfoMap[RelativeLayout.START_OF] = tvPayType.id
        utils.setRelativeRulesOnly(tvReadyTag, utils.getWidthPx(86f), utils.getHeightPx(34f), payInfoMap)
        tvReadyTag.setBackground(CommonUtils.createPressedDrawableWithStroke(-2059, -2059, utils.scaleWidth(4f), utils.getWidthPx(1f), -863800, -863800))
        tvReadyTag.text=getString(R.string.contract_complete6)
        rlPayTitle.addView(tvReadyTag)
        //主体内容
        val paddingH = utils.getWidthPx(30f);    val paddingV = utils.getHeightPx(20f)
        val tvOtherCompany = viewUtil.createSingleLineText(activityContext, -943802, utils.scaleHeight(28f),  null)
        utils.applyLayoutParams(utils.typeLinear, tvOtherCompany, utils.matchParent, utils.wrapContent, utils.getWidthPx(40f), utils.getHeightPx(30f), utils.getWidthPx(40f), utils.undefinedValue)
        tvOtherCompany.text=activityContext.getString(R.string.contract_complete7)
        tvOtherCompany.setBackground(CommonUtils.createPressedDrawable(-1036, -1036,  utils.scaleWidth(4f)))
        tvOtherCompany.setPadding(paddingH, paddingV, paddingH, paddingV)
        // Repeats the same values as start and end padding; with equal left and right values the
        // result is the same in either layout direction.
        tvOtherCompany.setPaddingRelative(paddingH, paddingV, paddingH, paddingV)
        llPayOther.addView(tvOtherCompany)

    }
    //设置确认点击事件
    private fun setConfirmClickListener() {
        // Called only from the end of initData, so taps on the button do nothing before initData
        // has run.
        btnConfirm.setOnClickListener(this)
    }

    //按状态设置标签的文字、背景及边框颜色
    private fun applyPayStyle(i: Int) {
        // Restyles only the WeChat row's tag. Cases 0 to 3 each set a text colour plus fill and
        // stroke colours, using the radius and stroke width stored by createContentView; any other
        // value leaves the tag unchanged. Style 2 repeats the other-payment tag's fill and stroke
        // and style 3 repeats the bank tag's fill, while their text colours differ from those
        // tags.
        when (i) {
            0 -> {
                tvReadyTag.setTextColor(-10714699)
                tvReadyTag.setBackground(
                    CommonUtils.createPressedDrawableWithStroke(
                        -656897,
                        -656897,
                        cornerRadius,
                        strokeWidth,
                        -6771513,
                        -6771513
                    )
                )
            }
            1 -> {
                tvReadyTag.setTextColor(-9521007)
                tvReadyTag.setBackground(
                    CommonUtils.createPressedDrawableWithStroke(
                        -851976,
                        -851976,
                        cornerRadius,
                        strokeWidth,
                        -6171719,
                        -6171719
                    )
                )
            }
            2 -> {
                tvReadyTag.setTextColor(-3378597)
                tvReadyTag.setBackground(
                    CommonUtils.createPressedDrawableWithStroke(
                        -2059,
                        -2059,
                        cornerRadius,
                        strokeWidth,
                        -863800,
                        -863800
                    )
                )
            }
            3 -> {
                tvReadyTag.setTextColor(-4288153)
                tvReadyTag.setBackground(
                    CommonUtils.createPressedDrawableWithStroke(
                        -1811,
                        -1811,
                        cornerRadius,
                        strokeWidth,
                        -1780282,
                        -1780282
                    )
                )
            }
        }
    }
    /**
     * 刷新支付信息
     */
    override fun initData() {
        // Fills the cost texts from the contract info only when authBean was passed; otherwise
        // tvCostDetail and tvCostPrice are left as built.
        if(authBean!=null){
            // A null isBuyTv, ownTvNums or ownTvMoney counts as 0, and zero in both owned values
            // selects the shorter string of each pair.
            val orderInfo=authBean!!.contractInfo;     val isBuyTv=orderInfo.isBuyTv?:0
            val ownTvNums=orderInfo.ownTvNums?:0;      val ownTvMoney=orderInfo.ownTvMoney?:0L
            // With isBuyTv 1, ownTvNums 2 and ownTvMoney 5000, this picks the three-part string.
            // With ownTvNums 2 but ownTvMoney 0 it falls back to the two-part string, since both
            // values must be positive. Any isBuyTv other than 1 with both values zero gives the
            // one-part string.
            val costDetail=if(isBuyTv==1){
                if(ownTvNums>0 && ownTvMoney>0L){ "一体机采购费+云智学系统使用费+云智学系统开通费" } else "一体机采购费+云智学系统开通费"
            }else{
                if(ownTvNums>0 && ownTvMoney>0L){ "云智学系统使用费+云智学系统开通费" } else "云智学系统开通费"
            }
            tvCostDetail.text=costDetail
            val payMoney=orderInfo.totalAmount?:0L
            // A null totalAmount is passed to formatCents as 0L; the currency suffix is appended
            // after the formatted number.
            val payMoneyTxt=CommonUtils.formatCents(payMoney)+"元"
            tvCostPrice.text=payMoneyTxt
        }
        // In the paid branch, the WeChat row is always the one shown, whatever payType is, and the
        // bank and other sections are hidden. payType then only picks the texts and style of that
        // row.
        if(payStatus=="Success"){
            rlPayWeChat.visibility=View.VISIBLE; llPayBank.visibility=View.GONE; llPayOther.visibility=View.GONE
            // payType 0 and 2 both use style 1; only payType 1 uses style 0.
            when (payType) {
                1 -> {
                    tvPayType.setText("微信支付"); tvReadyTag.setText("已付款"); applyPayStyle(0)
                }
                0 -> {
                    tvPayType.setText("银行转账"); tvReadyTag.setText("已确认"); applyPayStyle(1)
                }
                2 -> {
                    tvPayType.setText("欠款审批"); tvReadyTag.setText("已同意"); applyPayStyle(1)
                }
                else -> {
                    // For an unknown payType, including the -1 default, the row stays visible but
                    // shows only its left label.
                    tvPayType.visibility=View.GONE; tvReadyTag.visibility=View.GONE
                }
            }
        }else{
            // In the pending branch, each known payType shows exactly one section and hides the
            // other two. The type and tag texts are still written to the WeChat row's views even
            // when that row is hidden.
            when (payType) {
                1 -> {
                    tvPayType.setText("微信支付"); tvReadyTag.setText("已付款")
                    rlPayWeChat.visibility=View.VISIBLE; llPayBank.visibility=View.GONE; llPayOther.visibility=View.GONE
                    applyPayStyle(0)
                }
                0 -> {
                    tvPayType.setText("银行转账"); tvReadyTag.setText("待确认")
                    rlPayWeChat.visibility=View.GONE; llPayBank.visibility=View.VISIBLE; llPayOther.visibility=View.GONE
                    // The bank values are copied only here, so in every other case the bank block
                    // keeps its build-time texts.
                    tvCompany.setText(companyName); tvBank.setText(bankName); tvAccount.setText(bankAccount); tvBankTip.setText(bankTip)
                    applyPayStyle(3)
                }
                2 -> {
                    tvPayType.setText("欠款审批"); tvReadyTag.setText("待审批")
                    rlPayWeChat.visibility=View.GONE; llPayBank.visibility=View.GONE; llPayOther.visibility=View.VISIBLE
                    applyPayStyle(2)
                }
                else -> {
                    // With an unknown payType nothing below the divider is shown, leaving only the
                    // two cost rows in the card.
                    rlPayWeChat.visibility=View.GONE; llPayBank.visibility=View.GONE; llPayOther.visibility=View.GONE
                }
            }
        }
        //设置确认按钮的点击事件
        this.setConfirmClickListener()
    }

    //点击响应
    override fun onClick(view: View) {
        // Returns without doing anything when CommonUtils.isFastClickA(500) reports true; this
        // check runs before the view test.
        if (CommonUtils.isFastClickA(500)) return
        // btnConfirm is the only view given this listener in this class; pressing it closes the
        // activity.
        if(view==btnConfirm){
            finish()
        }
    }
    /***************************************************************************
     * 初始化控件
     */
    override fun initViews() {

    }
}
