/*
 * Builds a screen, entirely in code, where the user requests an invoice for a list of ids passed
 * in the intent: they pick a personal or enterprise header, enter a tax number when needed, and
 * give a mailing region, address and contact. initLoadingData reads the school id, a price in
 * hundredths and the selected ids from the intent. initView shows the price and sets the defaults,
 * and initData then asks MineApi for saved default invoice details to prefill the form. Every
 * click goes through onClick. submitApplication validates the views and copies their text into
 * fields, and submitInvoiceRequest sends those fields, guarded by a submitting flag, then shows a
 * dialog that finishes the activity on success.
 */
package com.brivotra.activity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.net_address.NetAddressDialog
import com.valtarex.views.viewd.ConfirmDialog
import com.brivotra.R
import com.brivotra.api.MineApi
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap

/**
 * Activity reached through the router path below, and also the single click listener for its five
 * interactive views. Form state lives in two places: the views hold what the user sees, and the
 * private fields hold what is actually sent. The fields are synced from the views only inside
 * submitApplication.
 */
@Route(path = "/mine/ApplyBillInfoAct")
class ApplyBillInfoAct : BaseActivity(), View.OnClickListener {

    /**
     * Read from the "SchoolId" extra and sent with both the default-info request and the
     * submission; it stays empty if the extra is missing.
     */
    private var schoolId: String = ""
    /**
     * Price from the "SelectPrice" extra, in hundredths; initView divides it by 100 for display,
     * and it stays 0 when the extra is absent.
     */
    private var priceNum = 0L
    /**
     * Set true while an addSchoolInvoice request is in flight and reset in both of its callbacks,
     * so repeated taps on submit cannot send duplicate requests.
     */
    private var submitting = false
    /**
     * Ids copied from the "SelectIds" extra; submitInvoiceRequest refuses to send when this list
     * is empty.
     */
    private val selectIds = ArrayList<String>()
    /**
     * Region parts are filled either from the saved default info or from the picker, and only when
     * the picker yields exactly three names, so they can lag behind the region text shown in
     * tvAddress.
     */
    private var province: String = ""
    private var city: String = ""
    private var area: String = ""

    /**
     * Its isSelected state is the only record of the save-as-default choice; it starts selected
     * and becomes IsDefault 1 or 0 in the request.
     */
    private lateinit var ivSetDefault: AppCompatImageView  // 默认选中状态指示
    private lateinit var btnSetDefault: LinearLayout       // 设为默认按钮
    private lateinit var btnToApply: AppCompatTextView     // 提交按钮

    // 数据字段
    private var billType = 1
    /**
     * Sent as LookUpTitle. For personal invoices submitApplication replaces an empty input with
     * this same default value.
     */
    private var billTitle: String = "个人"
    /**
     * Sent as EinNum. It is always reset to empty for personal invoices, so a tax number typed
     * before switching type is not sent.
     */
    private var einNum: String = ""
    /**
     * These three are overwritten from the inputs by submitApplication, but only once each of
     * their checks passes.
     */
    private var address: String = ""
    private var userPhone: String = ""
    private var userName: String = ""

    // 开票信息控件
    private lateinit var tvBillPrice: AppCompatTextView    // 开票金额
    /**
     * Display-only rows; initView fills them with fixed text and nothing here lets the user change
     * them.
     */
    private lateinit var tvBillType: AppCompatTextView     // 发票类型
    private lateinit var ivPersonally: AppCompatImageView  // 个人选项按钮
    private lateinit var btnPersonally: LinearLayout       // 个人选项布局
    private lateinit var ivEnterprise: AppCompatImageView  // 企业选项按钮
    private lateinit var btnEnterprise: LinearLayout       // 企业选项布局
    /**
     * Its hint is swapped by selectBillType, and its text is required only when billType is 2.
     */
    private lateinit var etBillTitle: ClearEditText        // 发票抬头输入
    /**
     * Kept as a field together with vBillNumSplit so selectBillType can hide or show the tax
     * number row and its divider as a pair.
     */
    private lateinit var llBillNum: LinearLayout           // 税号布局
    private lateinit var etBillNum: ClearEditText          // 税号输入
    private lateinit var vBillNumSplit: View               // 税号分割线
    private lateinit var tvBillContent: AppCompatTextView  // 发票内容

    // 收件人信息控件
    private lateinit var tvAddress: AppCompatTextView      // 收件地区选择
    /**
     * Its text is read only at submit time; loadDefaultInfo writes the view but not the address
     * field.
     */
    private lateinit var etAddress: ClearEditText          // 详细地址输入
    private lateinit var etPeople: ClearEditText           // 收件人输入
    private lateinit var etPhone: ClearEditText            // 联系电话输入

    /**
     * No layout resource is given; the whole view tree is assembled in createContentView.
     */
    override fun getLayoutId() = 0

    /**
     * Stacks three children in a vertical root: the title bar, a scroll view holding the form, and
     * a fixed bottom bar with the default toggle and submit button. Every lateinit view field is
     * assigned here, so initView and bindClickListeners can only run after this method.
     */
    override fun createContentView(): View {
        val lazyInstance = ParamsUtil.getInstance()
        val i = CreateViewUtil.getInstance()

        // 根布局容器
        val llRoot : LinearLayout = i.createVerticalLayout(activityContext)

        // 顶部导航栏
        i.createTitledLayoutWithText(activityContext, "申请开票").also {
            llRoot.addView(it)
        }

        // 滚动容器
        val scrollView: NestedScrollView = NestedScrollView(activityContext)
        // Weight 1 lets the scroll view take all height left after the title bar and the bottom
        // bar, which keeps the bottom bar pinned below the form.
        lazyInstance.setLinearWeightParams(scrollView, lazyInstance.matchParent, lazyInstance.wrapContent, 1.0f)
        llRoot.addView(scrollView)

        // 内容容器
        val llContent: LinearLayout = LinearLayout(activityContext).also {
            it.orientation = LinearLayout.VERTICAL
            it.setBackgroundColor(Color.WHITE)
            lazyInstance.applyDefaultLayoutParams(
                lazyInstance.typeFrame,
                it,
                lazyInstance.matchParent,
                lazyInstance.matchParent,
                lazyInstance.undefinedValue,
                lazyInstance.undefinedValue
            )
            scrollView.addView(it)
        }

        // 发票金额行
        tvBillPrice = AppCompatTextView(activityContext)
        // Empty hint and no arrow: the value is written later by showPrice from initView.
        llContent.addView(createTextRow("开票金额：", tvBillPrice, "", false))
        llContent.addView(createDivider())

        // 发票类型行
        tvBillType = AppCompatTextView(activityContext)
        llContent.addView(createTextRow("发票类型：", tvBillType, "", false))
        llContent.addView(createDivider())

        // 发票抬头类型选择
        val llBillHead = LinearLayout(activityContext).also {
            it.orientation = LinearLayout.HORIZONTAL
            it.gravity = Gravity.CENTER_VERTICAL
            // A row with the same height and side margins as the rows built by createTextRow,
            // holding the label and the two header-type options.
            lazyInstance.applyLayoutParams(
                lazyInstance.typeLinear,
                it,
                lazyInstance.matchParent,
                lazyInstance.getHeightPx(99f),
                lazyInstance.getWidthPx(30f),
                lazyInstance.undefinedValue,
                lazyInstance.getWidthPx(30f),
                lazyInstance.undefinedValue
            )
            llContent.addView(it)
        }

        // 发票抬头标签
        i.createTextView(
            activityContext,
            ThemeColors.colorBlue,
            lazyInstance.scaleHeight(34f),
            2,
            TextUtils.TruncateAt.END
        ).also {
            lazyInstance.applyDefaultLayoutParams(
                lazyInstance.typeLinear,
                it,
                lazyInstance.wrapContent,
                lazyInstance.matchParent,
                lazyInstance.undefinedValue,
                lazyInstance.undefinedValue
            )
            it.setPadding(0, 0, 0, 0)
            it.setPaddingRelative(0, 0, 0, 0)
            it.includeFontPadding = false
            it.gravity = Gravity.CENTER_VERTICAL
            it.text = "抬头类型："
            llBillHead.addView(it)
        }

        // 个人选项
        ivPersonally = AppCompatImageView(activityContext)
        // The image view is created first and passed in, so selectBillType can toggle its selected
        // state while the returned layout acts as the click target.
        btnPersonally = createOptionButton(ivPersonally, "个人或事业单位", -11513776, 28f, 20f)
        lazyInstance.applyDefaultLayoutParams(
            lazyInstance.typeLinear,
            btnPersonally,
            lazyInstance.wrapContent,
            lazyInstance.matchParent,
            lazyInstance.getWidthPx(36f),
            lazyInstance.undefinedValue
        )
        llBillHead.addView(btnPersonally)

        // 企业选项
        ivEnterprise = AppCompatImageView(activityContext)
        btnEnterprise = createOptionButton(ivEnterprise, "企业", -11513776, 28f, 20f)
        lazyInstance.applyDefaultLayoutParams(
            lazyInstance.typeLinear,
            btnEnterprise,
            lazyInstance.wrapContent,
            lazyInstance.matchParent,
            lazyInstance.getWidthPx(49f),
            lazyInstance.undefinedValue
        )
        llBillHead.addView(btnEnterprise)
        llContent.addView(createDivider())

        // 发票抬头输入
        etBillTitle = ClearEditText(activityContext)
        // This hint matches the one selectBillType sets for personal invoices, so the initial and
        // reselected states look alike.
        llContent.addView(createInputRow("发票抬头：", etBillTitle, "可不填发票抬头，默认为“个人”", InputType.TYPE_CLASS_TEXT))
        llContent.addView(createDivider())

        // 税号输入
        etBillNum = ClearEditText(activityContext)
        // Starts visible, but initView calls selectBillType(true), which hides it before the user
        // can see it.
        llBillNum = createInputRow("税号：", etBillNum, "纳税人识别号", InputType.TYPE_CLASS_TEXT)
        llContent.addView(llBillNum)
        vBillNumSplit = createDivider().also { llContent.addView(it) }

        // 发票内容显示
        tvBillContent = AppCompatTextView(activityContext)
        // The hint only shows until initView writes the same text into the view.
        llContent.addView(createTextRow("发票内容：", tvBillContent, "网课流量服务费", false))

        // 间隔区域
        View(activityContext).also {
            it.setBackgroundColor(ThemeColors.colorBgLight)
            lazyInstance.applyDefaultLayoutParams(
                lazyInstance.typeLinear,
                it,
                lazyInstance.matchParent,
                lazyInstance.getHeightPx(20f),
                lazyInstance.undefinedValue,
                lazyInstance.undefinedValue
            )
            llContent.addView(it)
        }

        // 收件人信息标题
        CreateViewUtil.getInstance().createSingleLineText(activityContext, -11513776, lazyInstance.scaleHeight(34f), null).also {
            lazyInstance.applyDefaultLayoutParams(
                lazyInstance.typeLinear,
                it,
                lazyInstance.matchParent,
                lazyInstance.getHeightPx(98f),
                lazyInstance.getWidthPx(30f),
                lazyInstance.undefinedValue
            )
            it.setPadding(0, 0, 0, 0)
            it.setPaddingRelative(0, 0, 0, 0)
            it.includeFontPadding = false
            it.text = "发票收件人信息"
            it.gravity = Gravity.CENTER_VERTICAL
            it.setTypeface(Typeface.DEFAULT_BOLD)
            llContent.addView(it)
        }
        llContent.addView(createDivider())

        // 收件地区选择
        tvAddress = AppCompatTextView(activityContext)
        // The only row with an arrow. tvAddress itself is clicked to open the region picker, and
        // its text must be non-empty before submitting.
        llContent.addView(createTextRow("收件地区：", tvAddress, "请选择", true))
        llContent.addView(createDivider())

        // 详细地址输入
        etAddress = ClearEditText(activityContext)
        // An empty title makes createInputRow hide the label, so this input spans the row under
        // the region row.
        llContent.addView(createInputRow("", etAddress, "请填写详细收货地址", InputType.TYPE_CLASS_TEXT))
        llContent.addView(createDivider())

        // 收件人姓名输入
        etPeople = ClearEditText(activityContext)
        llContent.addView(createInputRow("收件人：", etPeople, "请填写姓名", InputType.TYPE_CLASS_TEXT))
        llContent.addView(createDivider())

        // 联系电话输入
        etPhone = ClearEditText(activityContext)
        // TYPE_CLASS_NUMBER makes createInputRow add an 11-character length filter; this phone row
        // is the only number row on the screen.
        llContent.addView(createInputRow("联系电话：", etPhone, "请填写手机号", InputType.TYPE_CLASS_NUMBER))
        // The extra argument goes into the last margin slot of the divider, adding space after the
        // final row.
        llContent.addView(createDivider(lazyInstance.getHeightPx(30f)))

        // 底部操作区
        val rlBottom: RelativeLayout = RelativeLayout(activityContext).also {
            // Added to llRoot after the scroll view, not inside it, so it stays visible while the
            // form scrolls.
            lazyInstance.applyDefaultLayoutParams(
                lazyInstance.typeLinear, it, lazyInstance.matchParent,
                lazyInstance.getHeightPx(120f),
                lazyInstance.undefinedValue,
                lazyInstance.undefinedValue
            )
            it.setBackgroundColor(-197380)
            llRoot.addView(it)
        }

        // 设为默认选项
        ivSetDefault = AppCompatImageView(activityContext)
        // Same option-button structure as the header choices, with its own text color and size;
        // onClick toggles ivSetDefault instead of choosing between options.
        btnSetDefault = createOptionButton(ivSetDefault, "设为默认", -6579291, 34f, 16f)
        lazyInstance.applyDefaultLayoutParams(
            lazyInstance.typeRelative,
            btnSetDefault,
            lazyInstance.wrapContent,
            lazyInstance.matchParent,
            lazyInstance.getWidthPx(30f),
            lazyInstance.undefinedValue
        )
        rlBottom.addView(btnSetDefault)

        // 提交按钮
        btnToApply = i.createSingleLineText(activityContext, -1, lazyInstance.scaleHeight(34f), null)
        btnToApply.setPadding(0, 0, 0, 0)
        btnToApply.setPaddingRelative(0, 0, 0, 0)
        btnToApply.includeFontPadding = false
        // Fixed size, vertically centered and aligned to the parent's right edge with a right
        // margin, opposite the default toggle on the left.
        lazyInstance.setRelativeRules(
            btnToApply,
            lazyInstance.getWidthPx(200f), lazyInstance.getHeightPx(88f),
            lazyInstance.undefinedValue, lazyInstance.undefinedValue, lazyInstance.getWidthPx(30f), lazyInstance.undefinedValue,
            HashMap<Int, Int>().also { rules ->
                rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                // ALIGN_PARENT_END exists only from API 17, so it is added only there;
                // ALIGN_PARENT_RIGHT covers older devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                }
            }
        )
        btnToApply.text = "提交申请"
        btnToApply.gravity = Gravity.CENTER
        // Text colors and background each come in three states built by CommonUtils, so the button
        // changes appearance with its view state.
        btnToApply.setTextColor(
            CommonUtils.createColorStateList(
                -1,
                ThemeColors.colorMask,
                ThemeColors.colorTextGray
            )
        )
        btnToApply.background = CommonUtils.createThreeStateDrawable(
            ThemeColors.colorSlateLight,
            ThemeColors.colorSlate,
            ThemeColors.colorGrayLight,
            lazyInstance.scaleWidth(8f)
        )
        rlBottom.addView(btnToApply)

        return llRoot
    }

    /**
     * Relies on createContentView having assigned the views, and on initLoadingData having set
     * priceNum, otherwise the price shows as 0.00.
     */
    override fun initView() {
        ivSetDefault.isSelected = true // 默认选择设为默认项

        // 格式化显示开票金额
        val price = priceNum.toDouble() / 100
        // Example: priceNum 12345 gives 123.45 and "123.45"; priceNum 5 gives 0.05 and "0.05". The
        // pattern always keeps two decimals.
        val priceText = DecimalFormat("0.00").format(price)
        showPrice(priceText)

        tvBillType.text = "增值税普通发票"
        tvBillContent.text = "网课流量服务费"

        // Personal is the starting state; loadDefaultInfo may switch it once the saved defaults
        // arrive.
        selectBillType(true) // 默认选择个人发票

        bindClickListeners()
    }

    /**
     * The default info request runs after initView, so any saved values overwrite the initial
     * personal state and empty inputs.
     */
    override fun initData() {
        loadDefaultInfo() // 加载默认发票信息
    }

    /**
     * 显示开票金额
     * @param price 格式化后的金额字符串
     */
    private fun showPrice(price: String) {
        // 使用CommonUtils工具类显示带颜色和大小的价格
        val priceText = "$price 元"
        // The color and size spans cover only the number, not the trailing unit. For "123.45 元"
        // they span indices 0 to 6, leaving " 元" unstyled.
        val textLength = price.length
        // The color span is applied first and its result is then given the relative size, over the
        // same range.
        CommonUtils.applyRelativeSize(
            CommonUtils.applyColorSpan(priceText, -943802, 0, textLength),
            1.2142857f,
            0,
            textLength
        ).also {
            tvBillPrice.text = it
        }
    }

    /**
     * 选择发票类型（个人/企业）
     * @param isPersonal 是否选择个人发票
     */
    private fun selectBillType(isPersonal: Boolean) {
        // Keeps three things in step: billType (1 personal, 2 enterprise), which option image
        // shows selected, and whether the tax number row and its divider take space. Text already
        // typed into either input is left as it is.
        if (isPersonal) {
            billType = 1
            ivPersonally.isSelected = true
            ivEnterprise.isSelected = false
            llBillNum.visibility = View.GONE
            vBillNumSplit.visibility = View.GONE
            etBillTitle.hint = "可不填发票抬头，默认为“个人”"
        } else {
            billType = 2
            ivPersonally.isSelected = false
            ivEnterprise.isSelected = true
            llBillNum.visibility = View.VISIBLE
            vBillNumSplit.visibility = View.VISIBLE
            etBillTitle.hint = "填写需开具的抬头名称"
        }
    }

    /**
     * 提交发票申请
     */
    private fun submitInvoiceRequest() {
        // Checked before the in-flight flag, so an empty id list always produces a toast and never
        // shows progress.
        if (selectIds.isEmpty()) {
            ToastUtils.show("select id is empty")
            return
        }

        // Drops the call while a previous request has not yet answered; the flag is cleared only
        // in the callbacks below.
        if (submitting) {
            return
        }

        submitting = true
        showProgress(false)

        // The toggle's selected state is sent as 1 or 0.
        val isDefault = if (ivSetDefault.isSelected) 1 else 0
        val paramsMap = HashMap<String, Any>()
        // The whole id list is sent under one key, not one request per id.
        paramsMap["Id"] = selectIds
        // Always 1 here, while the header choice goes separately as LookUpType.
        paramsMap["InvoiceType"] = 1
        paramsMap["LookUpType"] = billType
        paramsMap["LookUpTitle"] = billTitle
        paramsMap["EinNum"] = einNum
        paramsMap["Province"] = province
        paramsMap["City"] = city
        paramsMap["Area"] = area
        paramsMap["Address"] = address
        paramsMap["UserPhone"] = userPhone
        paramsMap["UserName"] = userName
        paramsMap["IsDefault"] = isDefault
        paramsMap["SchoolId"] = schoolId

        // The first callback handles a response object, where code 0 means success and anything
        // else shows its message. The second handles a failure with a message. Both clear
        // submitting and cancel the progress so the user can try again.
        MineApi.addSchoolInvoice(paramsMap, {
            submitting = false
            cancelProgress()
            if (it.code == 0) {
                showSuccessDialog()
            } else {
                ToastUtils.show(it.message)
            }
        }, { _, msg ->
            submitting = false
            cancelProgress()
            ToastUtils.show(msg)
        })
    }

    /**
     * 显示提交成功对话框
     */
    private fun showSuccessDialog() {
        // 使用ConfirmDialog显示成功消息
        val confirmDialog = ConfirmDialog(activityContext)
        // Not cancelable, so the single button is the only way out, and its listener finishes the
        // activity.
        confirmDialog.setIcon(R.drawable.yuan_yixuan)
        confirmDialog.setTitle("发票申请成功")
        confirmDialog.setTypeface(Typeface.DEFAULT_BOLD)
        confirmDialog.setContent("发票会在近期快递给您，请您留意")
        confirmDialog.setButtons(listOf("确定"), listOf(0))
        confirmDialog.setCancelable(false)
        confirmDialog.setOnOptionClickListener(object : ConfirmDialog.OnOptionClickListener {
            override fun onOptionClick(
                view: View,
                optionText: String,
                dialog: ConfirmDialog
            ) {
                // Any option click closes the screen; the dialog offers only one option.
                finish()
            }
        })
        confirmDialog.show()
    }

    /**
     * 显示地址选择器
     */
    private fun showAddressPicker() {
        // 获取当前地址文本
        val currentAddress = tvAddress.text.toString()

        val addressParts = ArrayList<String>()

        // The current region text is split on single spaces to preset the picker. Example: "A B C"
        // becomes [A, B, C]. An empty text gives an empty preset list.
        if (currentAddress.isNotEmpty()) {
            // 分割并添加地址部分
            val splitAddress = currentAddress.split(" ")
            addressParts.addAll(splitAddress)
        }

        val addressPickerDialog = NetAddressDialog(activityContext)
        addressPickerDialog.setPresetNames(addressParts)
        // The shown text always takes the joined names, but province, city and area change only
        // when exactly three names come back; otherwise they keep their earlier values.
        addressPickerDialog.setOnAddressSelectedListener { addresses ->
            // 更新显示文本
            val selectedText = NetAddressDialog.joinNames(addresses, " ")
            tvAddress.text = selectedText

            val split = NetAddressDialog.takeThreeNames(addresses)
            if (split.size == 3) {
                province = split[0]
                city = split[1]
                area = split[2]
            }
        }
        addressPickerDialog.show()
    }

    /**
     * 加载默认发票信息
     */
    private fun loadDefaultInfo() {
        // Requests the saved invoice defaults for this school. On code 0 with non-null data it
        // prefills the form, on another code it shows the response message, and on failure it
        // shows the error message. Nothing here blocks the user from editing or submitting
        // meanwhile.
        val paramsMap = HashMap<String, Any>()
        paramsMap["SchoolId"] = schoolId

        MineApi.getDefaultInvoiceInfo(paramsMap, {
            if (it.code == 0) {
                val data = it.data
                if (data != null) {
                    val lookUpType = data.lookUpType
                    // Any lookUpType other than 1 switches to the enterprise layout.
                    selectBillType(lookUpType == 1)

                    etBillTitle.setText(data.lookUpTitle ?: "")

                    // 如果是企业发票，显示税号
                    if (lookUpType == 2) {
                        etBillNum.setText(data.einNum ?: "")
                    } else {
                        etBillNum.setText("")
                    }

                    province = data.province ?: ""
                    city = data.city ?: ""
                    area = data.area ?: ""
                    // Joined with single spaces so that showAddressPicker can split it back into
                    // parts. Example: "P", "C", "A" gives "P C A".
                    val address = province + " " + city + " " + area
                    tvAddress.text = address

                    // Only the view is set here; the address field is filled when
                    // submitApplication validates.
                    etAddress.setText(data.address ?: "")
                    // userName and userPhone are also stored as fields here, but submitApplication
                    // rereads both from their inputs before sending.
                    userName = data.userName ?: ""
                    etPeople.setText(userName)
                    userPhone = data.userPhone ?: ""
                    etPhone.setText(userPhone)
                }
            } else {
                // A non-zero code only shows a toast; the form keeps its initial values.
                ToastUtils.show(it.message)
            }
        }, { errCode, errMsg ->
            ToastUtils.show(errMsg)
        })
    }

    /**
     * 创建带文本的行布局
     * @param title 标题文本
     * @param contentView 内容视图
     * @param contentHint 内容提示
     * @param hasArrow 是否显示右箭头
     */
    private fun createTextRow(
        title: String,
        contentView: AppCompatTextView,
        contentHint: String,
        hasArrow: Boolean
    ): LinearLayout {
        // Builds a fixed-height horizontal row: an optional label, the given text view stretched
        // by weight 1 with its text at the end, and an optional right arrow. The caller keeps its
        // own reference to contentView to set the text later.
        val lazyInstance = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val linearLayout = LinearLayout(activityContext)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.gravity = Gravity.CENTER_VERTICAL
        lazyInstance.applyLayoutParams(
            lazyInstance.typeLinear, linearLayout,
            lazyInstance.matchParent, lazyInstance.getHeightPx(99f),
            lazyInstance.getWidthPx(30f), lazyInstance.undefinedValue,
            lazyInstance.getWidthPx(30f), lazyInstance.undefinedValue
        )

        // 标题标签
        createViewUtil.createTextView(
            activityContext,
            ThemeColors.colorBlue,
            lazyInstance.scaleHeight(34f),
            2,
            TextUtils.TruncateAt.END
        ).also {
            lazyInstance.applyDefaultLayoutParams(
                lazyInstance.typeLinear, it,
                lazyInstance.wrapContent,
                lazyInstance.matchParent,
                lazyInstance.undefinedValue,
                lazyInstance.undefinedValue
            )
            it.setPadding(0, 0, 0, 0)
            it.setPaddingRelative(0, 0, 0, 0)
            it.includeFontPadding = false
            it.gravity = Gravity.CENTER_VERTICAL
            // An empty title makes the label GONE, so the content takes the whole width.
            if (title.isNotEmpty()) {
                it.visibility = View.VISIBLE
                it.text = title
            } else {
                it.visibility = View.GONE
            }
            linearLayout.addView(it)
        }

        // 内容视图
        contentView.also {
            // The caller's view is styled and placed here, so it must not already have a parent.
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, lazyInstance.scaleHeight(28f))
            it.setTextColor(-6579291)
            it.setHintTextColor(-3355444)
            it.hint = contentHint
            it.setPadding(0, 0, 0, 0)
            it.setPaddingRelative(0, 0, 0, 0)
            it.includeFontPadding = false
            it.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            // Weight 1 on a wrap-content width makes the content absorb the free space between the
            // label and the arrow.
            lazyInstance.setLinearWeightParams(
                it,
                lazyInstance.wrapContent,
                lazyInstance.matchParent,
                1.0f
            )
            linearLayout.addView(it)
        }

        // 右侧箭头
        if (hasArrow) {
            // The arrow gets a fixed square size with a small margin, and FIT_END pins the image
            // to its end side.
            val arrowImage = AppCompatImageView(activityContext)
            lazyInstance.applyDefaultLayoutParams(
                lazyInstance.typeLinear, arrowImage,
                lazyInstance.getWidthPx(25f), lazyInstance.getWidthPx(25f), lazyInstance.getWidthPx(8f),
                lazyInstance.undefinedValue
            )
            arrowImage.scaleType = ImageView.ScaleType.FIT_END
            arrowImage.setImageResource(R.drawable.to_right_arrow)
            linearLayout.addView(arrowImage)
        }

        return linearLayout
    }

    /**
     * 创建输入行布局
     * @param title 标题文本
     * @param editText 输入框控件
     * @param hint 输入提示
     * @param inputType 输入类型
     */
    private fun createInputRow(
        title: String,
        editText: ClearEditText,
        hint: String,
        inputType: Int
    ): LinearLayout {
        // Same row frame and label as createTextRow, but the right side is the given
        // ClearEditText. It is made single-line, ends with IME action Done, and shows a clear
        // icon.
        val lazyInstance = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val linearLayout = LinearLayout(activityContext)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.gravity = Gravity.CENTER_VERTICAL
        lazyInstance.applyLayoutParams(
            lazyInstance.typeLinear, linearLayout,
            lazyInstance.matchParent, lazyInstance.getHeightPx(99f),
            lazyInstance.getWidthPx(30f), lazyInstance.undefinedValue,
            lazyInstance.getWidthPx(30f), lazyInstance.undefinedValue
        )

        // 标题标签
        createViewUtil.createTextView(
            activityContext,
            ThemeColors.colorBlue,
            lazyInstance.scaleHeight(34f),
            2,
            TextUtils.TruncateAt.END
        ).also {
            lazyInstance.applyDefaultLayoutParams(
                lazyInstance.typeLinear, it,
                lazyInstance.wrapContent,
                lazyInstance.matchParent,
                lazyInstance.undefinedValue,
                lazyInstance.undefinedValue
            )
            it.setPadding(0, 0, 0, 0)
            it.setPaddingRelative(0, 0, 0, 0)
            it.includeFontPadding = false
            it.gravity = Gravity.CENTER_VERTICAL
            if (title.isNotEmpty()) {
                it.visibility = View.VISIBLE
                it.text = title
            } else {
                it.visibility = View.GONE
            }
            linearLayout.addView(it)
        }

        // 输入框
        lazyInstance.setLinearWeightParams(
            editText,
            lazyInstance.wrapContent,
            lazyInstance.matchParent,
            1.0f
        )
        // The input's background is replaced with a plain color, dropping its default underline.
        editText.setBackgroundColor(-1)
        editText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lazyInstance.scaleHeight(28f))
        editText.setTextColor(-11513776)
        editText.setHintTextColor(-3355444)
        // Both single-line settings are applied, so the Done action finishes input instead of
        // inserting a line break.
        editText.maxLines = 1
        editText.isSingleLine = true
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        createViewUtil.setCursorDrawable(editText)
        editText.hint = hint
        // The clear icon's drawable, width and padding are set here; the behavior of ClearEditText
        // itself is defined elsewhere.
        editText.setClearDrawable(
            ContextCompat.getDrawable(
                activityContext,
                R.drawable.clear_input
            )
        )
        editText.setCloseIconWidth(lazyInstance.getWidthPx(23f))
        editText.compoundDrawablePadding = lazyInstance.getWidthPx(9f)
        editText.setPadding(0, 0, 0, 0)
        editText.setPaddingRelative(0, 0, 0, 0)
        editText.includeFontPadding = false
        // inputType is set after setting single line, so the caller's type is the one that stays.
        editText.inputType = inputType

        // 手机号输入限制11位
        if (inputType == InputType.TYPE_CLASS_NUMBER) {
            // Every number-class row gets this 11-character limit, which here means only the phone
            // row.
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        }

        linearLayout.addView(editText)
        return linearLayout
    }

    /**
     * 创建选项按钮
     * @param imageView 图标视图
     * @param text 选项文本
     * @param textColor 文本颜色
     * @param textSize 文本大小
     * @param textMargin 文本边距
     */
    private fun createOptionButton(
        imageView: AppCompatImageView,
        text: String,
        textColor: Int,
        textSize: Float,
        textMargin: Float
    ): LinearLayout {
        // Returns a horizontal layout with a square icon and a text. The icon gets a selector
        // drawable built from an unselected and a selected image, so setting imageView.isSelected
        // is all callers need to change its look.
        val lazyInstance = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val layout = LinearLayout(activityContext)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL

        // 选项图标
        imageView.also {
            it.scaleType = ImageView.ScaleType.FIT_CENTER
            lazyInstance.applyDefaultLayoutParams(
                lazyInstance.typeLinear,
                it,
                lazyInstance.getHeightPx(40f),
                lazyInstance.getHeightPx(40f),
                lazyInstance.undefinedValue,
                lazyInstance.undefinedValue
            )
            // Both option images come from the same pair of drawables for every option button.
            it.setImageDrawable(
                createViewUtil.createSelectorDrawable(
                    activityContext,
                    R.drawable.quan_weixuan,
                    R.drawable.yuan_yixuan
                )
            )
            layout.addView(it)
        }

        // 选项文本
        createViewUtil.createSingleLineText(activityContext, textColor, lazyInstance.scaleHeight(textSize), null).also {
            it.setPadding(0, 0, 0, 0)
            it.setPaddingRelative(0, 0, 0, 0)
            it.includeFontPadding = false
            it.text = text
            // textMargin becomes the text's leading margin, after being converted by getWidthPx.
            lazyInstance.applyLayoutParams(
                lazyInstance.typeLinear, it,
                lazyInstance.wrapContent, lazyInstance.matchParent, lazyInstance.getWidthPx(textMargin),
                lazyInstance.undefinedValue, lazyInstance.undefinedValue, lazyInstance.undefinedValue
            )
            it.gravity = Gravity.CENTER_VERTICAL
            layout.addView(it)
        }

        return layout
    }

    /**
     * 创建分割线
     * @param marginH 边距
     */
    private fun createDivider(marginH: Int = 0): View {
        // A one-pixel-high line with the standard left inset. marginH fills the last margin
        // argument and defaults to 0.
        val lazyInstance = ParamsUtil.getInstance()
        return View(activityContext).also { view ->
            view.setBackgroundColor(-921103)
            lazyInstance.applyLayoutParams(
                lazyInstance.typeLinear,
                view,
                lazyInstance.matchParent,
                lazyInstance.getHeightPx(1f),
                lazyInstance.getWidthPx(30f),
                lazyInstance.undefinedValue,
                lazyInstance.undefinedValue,
                marginH
            )
        }
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // Must run after createContentView has assigned these lateinit views; initView calls it
        // last for that reason.
        btnPersonally.setOnClickListener(this)
        btnEnterprise.setOnClickListener(this)
        tvAddress.setOnClickListener(this)
        btnSetDefault.setOnClickListener(this)
        btnToApply.setOnClickListener(this)
    }

    /**
     * One handler for the five views bound in bindClickListeners, told apart by reference
     * identity.
     */
    override fun onClick(view: View) {
        // When CommonUtils.isFastClickA(500) returns true the click is ignored completely, for
        // every view.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (view === btnPersonally) {
            selectBillType(true)
        } else if (view === btnEnterprise) {
            selectBillType(false)
        } else if (view === tvAddress) {
            showAddressPicker()
        } else if (view === btnSetDefault) {
            // Flips the flag that submitInvoiceRequest turns into IsDefault.
            ivSetDefault.isSelected = !ivSetDefault.isSelected
        } else if (view === btnToApply) {
            // Validation happens first; submitInvoiceRequest then sends only from fields.
            submitApplication()
        }
    }

    /**
     * 提交发票申请
     */
    private fun submitApplication() {
        // 根据发票类型验证
        val billTitleStr = etBillTitle.text.toString()
        // The tax input is read even for personal invoices, but it is used only when billType is
        // 2.
        val einNumStr = etBillNum.text.toString()

        // Checks run in screen order and stop at the first failure. Fields already assigned keep
        // their new values, which is harmless because sending reads them only after every check
        // passes.
        if (billType == 2) { // 企业发票
            if (billTitleStr.isEmpty()) {
                ToastUtils.show("请填写发票抬头")
                return
            }
            // billTitle is set before the tax check, so a missing tax number still leaves the new
            // title stored.
            billTitle = billTitleStr

            if (einNumStr.isEmpty()) {
                ToastUtils.show("请填写税号")
                return
            }
            einNum = einNumStr
        } else {
            // Personal invoices never fail on the title: an empty input is sent as "个人".
            if (billTitleStr.isEmpty()) {
                // 个人发票不填抬头时默认为"个人"
                billTitle = "个人"
            } else {
                billTitle = billTitleStr
            }
            // Cleared so a tax number typed earlier in enterprise mode, or loaded from defaults,
            // is not sent with a personal invoice.
            einNum = ""
        }
        // Checks only that tvAddress shows some text; province, city and area are not checked
        // separately.
        if (tvAddress.text.toString().isEmpty()) {
            ToastUtils.show("请选择收件地区")
            return
        }

        // 验证地址和收件人信息
        val addressStr = etAddress.text.toString()
        if (addressStr.isEmpty()) {
            ToastUtils.show("请填写详细收货地址")
            return
        }
        // The next three blocks follow the same pattern: reject empty input with a toast,
        // otherwise store the text for the request.
        address = addressStr

        val nameStr = etPeople.text.toString()
        if (nameStr.isEmpty()) {
            ToastUtils.show("请填写收件人")
            return
        }
        userName = nameStr

        val phoneStr = etPhone.text.toString()
        if (phoneStr.isEmpty()) {
            ToastUtils.show("请填写联系电话")
            return
        }
        // The phone is checked only for being non-empty; its length is limited by the input
        // filter, not checked here.
        userPhone = phoneStr

        // 提交申请
        submitInvoiceRequest()
    }

    /**
     * Must set these fields before initView uses priceNum and before submitting uses selectIds and
     * schoolId.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            // Missing extras leave safe defaults: an empty school id and a price of 0.
            schoolId = intent.getStringExtra("SchoolId") ?: ""
            priceNum = intent.getLongExtra("SelectPrice", 0)
            // 获取选中的ID列表
            val selectId = intent.getStringArrayListExtra("SelectIds")
            // A null or empty list leaves selectIds empty, which later blocks submission.
            if (selectId?.isNotEmpty() == true) {
                selectIds.addAll(selectId)
            }
        }
    }

}
