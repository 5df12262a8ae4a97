/*
 * Shows one franchise contract to a manager-level reviewer. The reviewer can edit its branch name,
 * remark and field teacher, and can approve, reject or change its review status. createContentView
 * builds the whole view tree in code and stores the widgets in lateinit fields. initLoadingData
 * reads ContractId and From from the launching intent and creates the loading dialog, and initData
 * then calls loadContractDetail, whose result bindContractInfo writes into the widgets and cached
 * URL fields. Clicks go through onClick to RefuseDialog, CouponDialog, a picker or an ARouter
 * route, and each edit or status change that returns code 0 reloads the detail so the screen is
 * redrawn from the server's copy.
 */
package mcom.jduo.jm.act

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.valtarex.baseview.BaseActivity
import com.valtarex.image.GlideOptions
import com.valtarex.model.ContractInfoBean
import com.valtarex.model.FollowTeacherListBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.viewd.RefuseDialog
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.contract.CouponDialog

/**
 * 加盟案件 管理者级
 */
@Route(path = "/jduo/JMManagerAct")
class JMManagerAct : BaseActivity(), View.OnClickListener {

    // 控件
    private lateinit var llBranchName: LinearLayout // 分部名称的点击控件
    private lateinit var tvBranchName: AppCompatTextView // 分部名称
    private lateinit var tvBranchCode: AppCompatTextView // 分部代码
    private lateinit var llStatus: LinearLayout // 状态的点击控件
    private lateinit var ivStatus: AppCompatImageView // 状态图标
    private lateinit var tvStatus: AppCompatTextView // 状态
    private lateinit var ivStatusArrow: AppCompatImageView // 状态的展开图标
    private lateinit var tvName: AppCompatTextView // 加盟者姓名
    private lateinit var tvNickName: AppCompatTextView // 加盟者昵称
    private lateinit var tvJoinType: AppCompatTextView // 加盟类型
    private lateinit var tvJoinZone: AppCompatTextView // 加盟区域
    private lateinit var tvJoinStart: AppCompatTextView// 开始时间
    private lateinit var tvJoinEnd: AppCompatTextView // 结束时间
    private lateinit var tvJoinPrice: AppCompatTextView// 总费用
    private lateinit var tvJoinPay: AppCompatTextView // 支付类型
    private lateinit var tvPayTag: AppCompatTextView// 交费类型标识和状态
    private lateinit var tvCreateDate: AppCompatTextView // 创建日期
    private lateinit var tvArea: AppCompatTextView // 商圈
    private lateinit var tvAddress: AppCompatTextView // 地址
    private lateinit var tvSignPerson: AppCompatTextView // 签约人
    private lateinit var tvNum: AppCompatTextView // 证件号码
    private lateinit var ivCard1: AppCompatImageView // 证件正面
    private lateinit var ivCard2: AppCompatImageView // 证件反面
    private lateinit var ivCard3: AppCompatImageView // 手持证件
    private lateinit var tvPrincipal: AppCompatTextView // 姓名
    private lateinit var tvPhone: AppCompatTextView // 电话
    private lateinit var ivCompanyIcon: AppCompatImageView // 运营主体
    private lateinit var tvCompanyName: AppCompatTextView // 运营主体
    private lateinit var tvCompanyType: AppCompatTextView // 运营主体
    private lateinit var tvCompanyAddress: AppCompatTextView // 运营主体
    private lateinit var llRemark: LinearLayout // 备注的点击控件
    private lateinit var tvRemark: AppCompatTextView // 备注
    private lateinit var llTeacher: LinearLayout // 老师的点击控件
    private lateinit var tvTeacher: AppCompatTextView // 老师
    private lateinit var llLookDetail: LinearLayout // 查看详情
    /**
     * Starts visible after createContentView, but bindContractInfo hides it on every bind and
     * shows it again only for status 3. The agree and refuse buttons are therefore reachable only
     * while the contract waits for review.
     */
    private lateinit var llBtn: LinearLayout // 按钮布局容器
    private lateinit var btnRefuse: AppCompatTextView // 拒绝按钮
    private lateinit var btnAgree: AppCompatTextView // 同意按钮

    /**
     * Set in createContentView from parser.scaleWidth(4f) and getWidthPx(1f). setPayTagStyle reads
     * both fields, so a style applied before the view tree exists would get a 0 radius and 0
     * border.
     */
    private var cornerRadius: Float = 0f
    private var strokeWidth: Int = 0
    /**
     * Created in initLoadingData. loadContractDetail, loadFollowTeachers and submitReviewStatus
     * show it before a request and dismiss it in both the success and the error callbacks, so
     * every path closes it.
     */
    private lateinit var loadingV: LoadingDialog

    // 传参
    private var contractId = "" // ID
    /**
     * Taken from the intent's "From" extra. It is read only by showStatusMenu, where the value
     * "ReNew" switches the CouponDialog tab mode.
     */
    private var fromPage = "" // 来源页面

    /**
     * These four URLs are refreshed on every bindContractInfo, so onClick can pass the image
     * currently shown to previewImage. Before the first bind they hold "".
     */
    private var licenseImageUrl = ""
    private var idCardFaceUrl = ""
    private var idCardRearUrl = ""
    private var idCardInHandUrl = ""
    private var divisionName = "" // 分部名称
    private var remark = "" // 备注
    private var followTeacherId = "" // 老师Id
    /**
     * Passed to the single-select picker as the current choice. It is refreshed from
     * bean.followTeacherName after each reload.
     */
    private var followTeacherName = "" // 老师名称

    /**
     * 编辑分部名字
     */
    private fun showBranchNameDialog() {
        // The dialog's buttons are matched by their visible text in the listener. If the "确定"
        // label in setOptions is renamed, the comparison below must be renamed with it, or the
        // confirm path can no longer be reached.
        val dialog = RefuseDialog(this).apply {
            setTitle("分部名称")
            setHint("请输入分部名称")
            setOptions(listOf("取消", "确定"), listOf(1, 0))
            setOptionListener(object : RefuseDialog.OptionListener {
                override fun onOptionSelected(
                    view: View, optionText: String, etText: String, dialog: RefuseDialog,
                ) {
                    if (optionText == "确定") {
                        // On empty input the method returns before dismiss(), so the dialog stays
                        // open with the toast and the user can type again.
                        if (TextUtils.isEmpty(etText)) {
                            ToastUtils.showToast("请输入分部名称!")
                            return
                        }
                        // Type 0 makes updateContractInfo send the text as DivisionName. The
                        // dialog closes at once, and the new name appears only after the reload
                        // that follows a code 0 reply.
                        updateContractInfo(0, etText)
                        dialog.dismiss()
                    } else {
                        dialog.dismiss()
                    }
                }
            })
        }
        dialog.show()
    }

    /**
     * 备注
     */
    private fun showRemarkDialog() {
        // Works the same way as the branch-name dialog: cancel only dismisses, and confirm with
        // empty text shows a toast and keeps the dialog open.
        val dialog = RefuseDialog(this).apply {
            setTitle("备注")
            setHint("备注，最多50个字")
            setMaxLength(100)
            setOptions(listOf("取消", "确定"), listOf(1, 0))
            setOptionListener(object : RefuseDialog.OptionListener {
                override fun onOptionSelected(
                    view: View, optionText: String, etText: String, dialog: RefuseDialog,
                ) {
                    if (optionText == "确定") {
                        if (TextUtils.isEmpty(etText)) {
                            ToastUtils.showToast("请输入备注!")
                            return
                        }
                        // Type 1 routes the text into the Remark parameter of updateContractInfo.
                        updateContractInfo(1, etText)
                        dialog.dismiss()
                    } else {
                        dialog.dismiss()
                    }
                }
            })
        }
        dialog.show()
    }

    //----------------------------------------------------------------------
    // type: 0-变更分部名称，1-变更备注，2-变更外勤老师
    //----------------------------------------------------------------------
    private fun updateContractInfo(type: Int, content: String) {

        // Exactly one of the three fields gets the content, and the other two are sent as "". For
        // example, type 1 with content "abc" sends Remark="abc", FollowTeacherId="" and
        // DivisionName="". A type outside 0..2 sends all three empty.
        val tempDivisionName = if (type == 0) content else ""
        val tempRemark = if (type == 1) content else ""
        val tempFollowTeacherId = if (type == 2) content else ""

        // All four keys go into every request, whatever the type. CpMechanismId carries the
        // contractId from the intent.
        val params = HashMap<String, Any>()
        params["CpMechanismId"] = contractId
        params["Remark"] = tempRemark
        params["FollowTeacherId"] = tempFollowTeacherId
        params["DivisionName"] = tempDivisionName

        // On code 0 the detail is fetched again, so the edited field, and any other server-side
        // change, is redrawn by bindContractInfo. Any other code, or a transport error, only shows
        // a toast.
        ApiClient.updateContractsData(params, { result ->
            if (result.code == 0) {
                loadContractDetail()
            } else ToastUtils.showToast(result.message)
        }, { _, error ->
            ToastUtils.showToast(error)
        })
    }

    /**
     * 选择老师
     */
    private fun loadFollowTeachers() {
        // The request is sent with an empty parameter map. The picker opens only after the list
        // arrives, so every click on the teacher row costs one network call.
        loadingV.show()
        val params = HashMap<String, Any>()
        ApiClient.getFollowTeacherList(params, { result ->
            loadingV.dismiss()
            if (result.code == 0) {
                val tempData = result.data
                // A null list and an empty list both end in the same toast, and no picker is
                // shown.
                if (tempData.isNullOrEmpty()) {
                    ToastUtils.showToast("data is empty")
                } else {
                    showTeacherDialog(tempData)
                }
            } else {
                ToastUtils.showToast(result.message)
            }
        }, { _, error ->
            loadingV.dismiss()
            ToastUtils.showToast(error)
        })
    }

    /**
     * 缴费状态的样式
     */
    private fun setPayTagStyle(type: Int) {
        // Maps a style number to a text colour, a fill colour and a border colour for the pay tag.
        // Cases 1, 2 and 3 have their own triples, and any other value, including the 0 passed for
        // "wechat", falls to the else branch.
        var tempText = 0
        var tempFillColor = 0
        var tempStrokeColor = 0
        when (type) {
            1 -> {
                tempText = -9521007
                tempFillColor = -851976
                tempStrokeColor = -6171719
            }

            2 -> {
                tempText = -3378597
                tempFillColor = -2059
                tempStrokeColor = -863800
            }

            3 -> {
                tempText = -4288153
                tempFillColor = -1811
                tempStrokeColor = -1780282
            }

            else -> {
                // This else triple is the same one createContentView gives tvPayTag at build time.
                // A pay tag shown before any bind therefore looks like one styled with this
                // default.
                tempText = -10714699
                tempFillColor = -656897
                tempStrokeColor = -6771513
            }
        }
        tvPayTag.setTextColor(tempText)
        // Fill and border are each passed twice, once for the normal state and once for the
        // pressed state, so the tag does not change look when pressed.
        tvPayTag.background = CommonUtils.createPressedDrawableWithStroke(
            tempFillColor, tempFillColor,  // 正常状态和按下状态使用相同颜色
            cornerRadius, strokeWidth, // 统一的圆角和边框宽度
            tempStrokeColor, tempStrokeColor  // 正常状态和按下状态使用相同边框颜色
        )
    }

    /**
     * 预览大图
     */
    private fun previewImage(url: String) {
        // Opens the single-image viewer through ARouter. The URL goes in ShowImageUrl, and
        // IsUseSave is set to false.
        ARouter.getInstance().build("/teach/SingleShowBigImageAct")
            .withString("ShowImageUrl", url)
            .withBoolean("IsUseSave", false)
            .navigation()
    }

    /**
     * Sends a review status for this contract and reloads it on code 0. Status 1 comes from the
     * agree button, status 2 from the reject dialog, and other values come straight from the
     * CouponDialog selection.
     */
    private fun submitReviewStatus(status: Int, content: String) {
        loadingV.show()
        val params = HashMap<String, Any>()
        params["CpMechanismId"] = contractId
        params["Status"] = status
        // Content is "" for every caller except the reject path, which sends the reason the user
        // typed.
        params["Content"] = content
        ApiClient.updateContractStatus(params, { result ->
            loadingV.dismiss()
            if (result.code == 0) {
                loadContractDetail()
            } else {
                ToastUtils.showToast(result.message)
            }
        }, { _, error ->
            loadingV.dismiss()
            ToastUtils.showToast(error)
        })
    }

    /**
     * 显示老师选择框
     */
    private fun showTeacherDialog(data: List<FollowTeacherListBean.DataBean>) {
        // The name list is built in the same order as data. The picker position therefore indexes
        // data directly, and the TeacherId at that index is the one sent.
        val teachersName = ArrayList<String>().apply {
            data.forEach { item ->
                add(item.TeacherName)
            }
        }
        // followTeacherName from the last bind is passed along with the names under the title
        // "选择外勤老师".
        CreateViewUtil.getInstance().createSingleSelectPicker(getActivityContext(), teachersName,
            followTeacherName, "选择外勤老师", { position, _, _, _ ->
                val item: FollowTeacherListBean.DataBean = data[position]
                // Type 2 puts the chosen TeacherId into FollowTeacherId. The displayed name is
                // refreshed only by the reload that follows success.
                updateContractInfo(2, item.TeacherId)
            })
    }

    /**
     * 加载数据
     */
    private fun loadContractDetail() {
        // Used for the first load and again after every successful edit or status change. Each
        // call rebinds every field of the screen.
        loadingV.show()
        val params = HashMap<String, Any>()
        params["CpMechanismId"] = contractId
        ApiClient.checkContractsDetail(params, { result ->
            loadingV.dismiss()
            if (result.code == 0) {
                val data = result.data
                // A code 0 reply with no data only shows a toast, and the widgets keep whatever
                // the previous bind left in them.
                if (data == null) ToastUtils.showToast("data is empty")
                else bindContractInfo(data)
            } else {
                ToastUtils.showToast(result.message)
            }
        }, { _, error ->
            loadingV.dismiss()
            ToastUtils.showToast(error)
        })
    }

    /**
     * 绑定数据
     */
    private fun bindContractInfo(bean: ContractInfoBean) {
        // Every nullable bean field is turned into "" or 0 before use, so a missing field clears
        // its widget instead of leaving an older value behind.
        val tempDivisionName = bean.divisionName ?: ""
        divisionName = tempDivisionName
        tvBranchName.text = tempDivisionName // 分部名称
        tvBranchCode.text = bean.joinCode ?: "" // 分部代码
        // 状态
        val tempStatus = bean.status ?: 0
        // A status outside 1..6, including a null status mapped to 0, leaves this text empty and
        // keeps the warning icon set just below.
        var tempStatusStr = ""
        // The icon, colour filter, arrow and button bar are reset before the when block. Without
        // this reset, a reload after a status change would keep the tick or the buttons from the
        // previous status.
        ivStatus.setImageResource(R.drawable.exam_tanhao)
        ivStatus.setColorFilter(-1288885)
        ivStatusArrow.visibility = View.GONE
        llBtn.visibility = View.GONE
        // Only status 1 changes the icon and shows the arrow, and only status 3 shows llBtn.
        // Statuses 2, 4, 5 and 6 change the text alone.
        when (tempStatus) {
            1 -> {
                tempStatusStr = "已通过"
                ivStatus.setImageResource(R.drawable.duigou)
                ivStatus.setColorFilter(-11223194) // 绿色
                // onClick opens the status menu only while this arrow is visible. Status 1 is
                // therefore the only state in which the status row responds to a tap.
                ivStatusArrow.visibility = View.VISIBLE
            }

            2 -> tempStatusStr = "未通过"
            3 -> {
                tempStatusStr = "待审核"
                // This shows the agree and refuse buttons for a pending contract.
                llBtn.visibility = View.VISIBLE
            }

            4 -> tempStatusStr = "待交费"
            5 -> tempStatusStr = "已发起"
            6 -> tempStatusStr = "已过期"
        }
        tvStatus.text = tempStatusStr
        tvName.text = bean.mechanismName ?: "" // 姓名
        tvNickName.text = bean.mechanismNickName ?: "" // 昵称
        // 加盟区域
        val tempProvince = bean.provice ?: ""
        val tempCity = bean.city ?: ""
        val tempArea = bean.area ?: ""
        // 加盟类型
        val tempType = bean.joinType ?: ""
        // Only "area" and "single" have labels, and any other join type shows an empty cell.
        val tempTypeName = if (tempType == "area") {
            "区域加盟"
        } else if (tempType == "single") {
            "单店加盟"
        } else ""
        tvJoinType.text = tempTypeName
        // 加盟区域
        val tempArea2 = "$tempProvince $tempCity $tempArea"
        // The three parts are always joined with single spaces. Province "A", city "B" and area
        // "C" give "A B C", and missing parts still leave their separating spaces.
        tvJoinZone.text = tempArea2
        tvJoinStart.text = bean.joinTime ?: "" // 开始时间
        tvJoinEnd.text = bean.dueToTime ?: "" // 结束时间
        val tempJoinType = bean.payType ?: ""
        var tempJoinPayTag = ""
        var tempJoinPay = ""
        // Only "bank", "wechat" and "arrears" set text and style, with bank and arrears sharing
        // style 1. An unknown pay type blanks both labels but keeps the tag colours from the last
        // style applied.
        when (tempJoinType) {
            "bank" -> {
                tempJoinPayTag = "已确认"
                tempJoinPay = "银行转账"
                setPayTagStyle(1)
            }

            "wechat" -> {
                tempJoinPayTag = "已付款"
                tempJoinPay = "微信支付"
                setPayTagStyle(0)
            }

            "arrears" -> {
                tempJoinPayTag = "已同意"
                tempJoinPay = "欠款审批"
                setPayTagStyle(1)
            }
        }
        // This overwrites the contract_complete6 text set at build time, including with "" when
        // the pay type is unknown.
        tvPayTag.text = tempJoinPayTag
        tvJoinPay.text = tempJoinPay // 支付类型
        // A null totalAmount is formatted as 0L, then the "元" unit is appended to
        // CommonUtils.formatCents's result.
        val tempTotal =
            CommonUtils.formatCents(bean.totalAmount ?: 0L) + "元"
        tvJoinPrice.text = tempTotal
        tvCreateDate.text = bean.createTime ?: "" // 创建时间
        tvArea.text = bean.schoolArea ?: "" // 商圈
        tvAddress.text = bean.address ?: "" // 地址
        // 执照
        licenseImageUrl = bean.licenseImage ?: ""
        // Each image load uses a placeholder drawable from GlideOptions. The hand-held card uses
        // zhanwei_juxingv, while the other three images use zhanwei_juxing.
        Glide.with(this).load(licenseImageUrl)
            .apply(GlideOptions.placeholderOptions(R.drawable.zhanwei_juxing)).into(ivCompanyIcon)
        tvCompanyName.text = bean.operateEntity ?: "" // 主体名称
        tvCompanyType.text = bean.operateEntityType ?: ""
        tvCompanyAddress.text = bean.operateEntityAddr ?: ""
        // 签约人
        tvSignPerson.text = bean.signName ?: ""
        tvNum.text = bean.idCard ?: "" // 证件号
        // 正面
        idCardFaceUrl = bean.idCardFace ?: ""
        Glide.with(this).load(idCardFaceUrl)
            .apply(GlideOptions.placeholderOptions(R.drawable.zhanwei_juxing)).into(ivCard1)
        // 反面
        idCardRearUrl = bean.idCardRear ?: ""
        Glide.with(this).load(idCardRearUrl)
            .apply(GlideOptions.placeholderOptions(R.drawable.zhanwei_juxing)).into(ivCard2)
        // 手持
        idCardInHandUrl = bean.idCardInHand ?: ""
        Glide.with(this).load(idCardInHandUrl)
            .apply(GlideOptions.placeholderOptions(R.drawable.zhanwei_juxingv)).into(ivCard3)

        // 负责人
        tvPrincipal.text = bean.userName ?: ""
        tvPhone.text = bean.contactPhone ?: ""
        // 备注
        val tempRemark = bean.remark ?: ""
        remark = tempRemark
        tvRemark.text = tempRemark
        // 外勤老师
        followTeacherId = bean.followTeacherId ?: ""
        // Cached here because showTeacherDialog passes it to the picker as the current selection.
        followTeacherName = bean.followTeacherName ?: ""
        tvTeacher.text = followTeacherName
    }

    // 横向文本样式统一处理
    private fun createLabeledRow(
        parser: ParamsUtil, creator: CreateViewUtil, labelText: String, valueView: AppCompatTextView,
    ): LinearLayout {

        // Builds a fixed-height row (getHeightPx(100f)) with getWidthPx(30f) insets on both sides.
        // It holds a wrap-content dark label on the left and the caller's value view on the right.
        // The caller keeps its reference to valueView, and bindContractInfo later writes into it.
        val row = LinearLayout(getActivityContext())
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL

        // 布局参数
        parser.applyLayoutParams(
            parser.getTypeLinear(), row, parser.getMatchParent(),
            parser.getHeightPx(100f), parser.getWidthPx(30f),
            parser.getUndefinedValue(), parser.getWidthPx(30f),
            parser.getUndefinedValue()
        )

        // 左侧标签
        val label = creator.createSingleLineText(
            getActivityContext(), 0xFF353340.toInt(), parser.scaleHeight(34f),
            null
        )
        // The label takes only its text's width and the row's full height, so the vertical-centre
        // gravity set next lines it up with the value.
        parser.applyLayoutParams(
            parser.getTypeLinear(), label, parser.getWrapContent(),
            parser.getMatchParent(), parser.getUndefinedValue(),
            parser.getUndefinedValue(), parser.getUndefinedValue(),
            parser.getUndefinedValue()
        )
        label.gravity = Gravity.CENTER_VERTICAL
        // 移除内边距
        label.setPadding(0, 0, 0, 0)
        // Both the absolute and the relative padding are zeroed, so neither a left/right nor a
        // start/end default padding survives in either layout direction.
        label.setPaddingRelative(0, 0, 0, 0)
        // 去掉字体额外的上下留白
        label.includeFontPadding = false

        label.text = labelText
        row.addView(label)

        // 右侧值
        parser.applyDefaultLayoutParams(
            parser.getTypeLinear(), valueView,
            parser.getMatchParent(), parser.getMatchParent(),
            parser.getWidthPx(13f), parser.getUndefinedValue()
        )

        // 样式
        valueView.setBackgroundColor(-1)
        // The value stays at the end edge and is vertically centred, which right-aligns the values
        // of all labelled rows.
        valueView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parser.scaleHeight(28f))
        valueView.setTextColor(0xFF999999.toInt())
        row.addView(valueView)

        return row
    }

    /**
     * 创建放大镜视图
     */
    private fun createZoomIcon(iv: AppCompatImageView): AppCompatImageView {
        // Builds a magnifier icon pinned to the right, end and bottom edges of iv through
        // RelativeLayout rules keyed by iv.id. The target's id must be set before this call, and
        // the icon must be added to the same RelativeLayout after iv so it is drawn on top.
        val parser = ParamsUtil.getLazyInstance()
        val tempRules: HashMap<Int, Int> = HashMap<Int, Int>()
        val rivZoom = AppCompatImageView(getActivityContext())
        // The rules take a view id, not a view. An image without an assigned id would give the
        // rule nothing valid to align to.
        tempRules[RelativeLayout.ALIGN_RIGHT] = iv.id
        tempRules[RelativeLayout.ALIGN_END] = iv.id
        tempRules[RelativeLayout.ALIGN_BOTTOM] = iv.id
        parser.setRelativeRules(
            rivZoom, parser.getWidthPx(34f), parser.getWidthPx(34f),
            parser.getUndefinedValue(),
            parser.getUndefinedValue(),
            parser.getWidthPx(10f),
            parser.getWidthPx(10f), tempRules
        )
        // The icon is 34 by 34 scaled px, with 10 px from the aligned edges taken from the two
        // getWidthPx(10f) arguments.
        rivZoom.setImageResource(R.drawable.fangda)
        return rivZoom
    }

    // 横向（带箭头）文本样式统一处理
    private fun createEditableRow(
        parser: ParamsUtil, creator: CreateViewUtil, labelText: String, valueView: AppCompatTextView,
    ): LinearLayout {

        // Like createLabeledRow but tappable-looking. The value view gets the remaining width, and
        // a tinted right arrow follows it. The returned row is what the caller stores and
        // registers as the click target.
        val row = LinearLayout(getActivityContext())
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL

        // 布局参数
        parser.applyLayoutParams(
            parser.getTypeLinear(), row, parser.getMatchParent(),
            parser.getHeightPx(100f), parser.getWidthPx(30f),
            parser.getUndefinedValue(), parser.getWidthPx(30f),
            parser.getUndefinedValue()
        )

        // 左侧标签
        val label = creator.createSingleLineText(
            getActivityContext(), 0xFF353340.toInt(), parser.scaleHeight(34f),
            null
        )
        parser.applyLayoutParams(
            parser.getTypeLinear(), label, parser.getWrapContent(),
            parser.getMatchParent(), parser.getUndefinedValue(),
            parser.getUndefinedValue(), parser.getWidthPx(6f),
            parser.getUndefinedValue()
        )
        label.gravity = Gravity.CENTER_VERTICAL
        // 移除内边距
        label.setPadding(0, 0, 0, 0)
        label.setPaddingRelative(0, 0, 0, 0)
        // 去掉字体额外的上下留白
        label.includeFontPadding = false

        label.text = labelText
        // The value view is given width 0 and weight 1. It absorbs the leftover space so the arrow
        // added afterwards keeps its 26-px slot at the far end.
        row.addView(label)

        // 右侧值：占满剩余
        parser.setLinearWeightParams(
            valueView, 0,
            parser.getMatchParent(), 1f
        )
        // 样式
        valueView.setBackgroundColor(-1)
        valueView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parser.scaleHeight(28f))
        valueView.setTextColor(0xFF868FBF.toInt())
        valueView.setHintTextColor(0xFF868FBF.toInt())
        row.addView(valueView)

        // The arrow shares the 0xFF868FBF tint with the value text and hint, so the three parts of
        // the row look like one control.
        val iv = AppCompatImageView(getActivityContext())
        iv.setImageResource(R.drawable.xiangyoujiantou)
        iv.setColorFilter(0xFF868FBF.toInt())
        parser.applyDefaultLayoutParams(
            parser.getTypeLinear(), iv, parser.getHeightPx(26f),
            parser.getHeightPx(26f), parser.getUndefinedValue(),
            parser.getUndefinedValue()
        )
        row.addView(iv)
        return row
    }

    /**
     * A one-pixel-high 0xFFF1F1F1 line, with the same getWidthPx(30f) argument the rows use for
     * their inset.
     */
    private fun createDivider(parser: ParamsUtil): View {
        val v = View(getActivityContext())
        v.setBackgroundColor(0xFFF1F1F1.toInt())
        parser.applyDefaultLayoutParams(
            parser.getTypeLinear(),
            v,
            parser.getMatchParent(),
            parser.getHeightPx(1f),
            parser.getWidthPx(30f),
            parser.getUndefinedValue()
        )
        return v
    }

    /**
     * Builds the screen top to bottom. The title bar comes first, then a scroll view filling the
     * remaining height, then the button bar fixed below it. Every widget bindContractInfo and
     * onClick use is created and assigned to its lateinit field here.
     */
    override fun createContentView(): View? {
        val parser = ParamsUtil.getLazyInstance()
        val creator = CreateViewUtil.getInstance()

        val tempRules: HashMap<Int, Int> = HashMap<Int, Int>()

        // These two values are computed once and stored, so the styles set later by setPayTagStyle
        // keep the radius and border the pay tag received at build time.
        cornerRadius = parser.scaleWidth(4f)
        strokeWidth = parser.getWidthPx(1f)

        val llRoot: LinearLayout = creator.createVerticalLayout(getActivityContext())

        // Title
        val ctl = CommonTitleLayout(getActivityContext())
        val tempTitleText = getString(R.string.license_title)
        ctl.titleTv.text = tempTitleText
        val titleContainer: View = creator.createTitledLayout(getActivityContext(), ctl)
        llRoot.addView(titleContainer)

        // ScrollView
        val svTitle = NestedScrollView(getActivityContext())
        // Height 0 with weight 1 lets the scroll area take whatever the title and llBtn leave.
        // llBtn is added to llRoot after it, so the buttons stay outside the scroll.
        parser.setLinearWeightParams(
            svTitle, parser.getMatchParent(), 0, 1f
        )
        llRoot.addView(svTitle)

        // 滚动内容容器
        val llContent = LinearLayout(getActivityContext())
        parser.applyDefaultLayoutParams(
            parser.getTypePlain(), llContent, parser.getMatchParent(),
            parser.getMatchParent(), parser.getUndefinedValue(), parser.getUndefinedValue()
        )
        llContent.setBackgroundColor(0xffffffff.toInt())
        llContent.orientation = LinearLayout.VERTICAL
        // A NestedScrollView holds a single child, so every row below is added to llContent rather
        // than to the scroll view.
        svTitle.addView(llContent)

        // 分部名称
        llBranchName = LinearLayout(getActivityContext())
        llBranchName.orientation = LinearLayout.HORIZONTAL
        llBranchName.gravity = Gravity.CENTER_VERTICAL
        val tempTypeLinear = parser.getTypeLinear()
        // The branch-name row is built inline instead of with createEditableRow. Its value is grey
        // (0xFF999999), and its arrow uses the 0xFFAFAFAF tint.
        parser.applyLayoutParams(
            tempTypeLinear,
            llBranchName,
            parser.getMatchParent(),
            parser.getHeightPx(100f),
            parser.getWidthPx(30f),
            parser.getUndefinedValue(),
            parser.getWidthPx(30f),
            parser.getUndefinedValue()
        )
        llContent.addView(llBranchName)
        // 左侧标签：自适应宽度
        val tvBName = creator.createSingleLineText(
            getActivityContext(), 0xFF353340.toInt(), parser.scaleHeight(34f),
            null
        )
        parser.applyLayoutParams(
            parser.getTypeLinear(), tvBName, parser.getWrapContent(),
            parser.getMatchParent(), parser.getUndefinedValue(),
            parser.getUndefinedValue(), parser.getUndefinedValue(),
            parser.getUndefinedValue()
        )
        tvBName.gravity = Gravity.CENTER_VERTICAL
        tvBName.text = getString(R.string.jm_tab19)
        llBranchName.addView(tvBName)
        // 右侧值：占满剩余
        tvBranchName = AppCompatTextView(getActivityContext())
        // Weight 1 with width 0 makes the name take the middle of the row and pushes the arrow to
        // the end.
        parser.setLinearWeightParams(
            tvBranchName, 0,
            parser.getMatchParent(), 1f
        )
        // 样式
        tvBranchName.setBackgroundColor(-1)
        tvBranchName.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        tvBranchName.setTextSize(TypedValue.COMPLEX_UNIT_PX, parser.scaleHeight(28f))
        tvBranchName.setTextColor(0xFF999999.toInt())
        llBranchName.addView(tvBranchName)
        // 箭头
        val ivBranchArrow = AppCompatImageView(getActivityContext())
        ivBranchArrow.setImageResource(R.drawable.xiangyoujiantou)
        parser.applyDefaultLayoutParams(
            parser.getTypeLinear(), ivBranchArrow, parser.getHeightPx(26f),
            parser.getHeightPx(26f), parser.getUndefinedValue(),
            parser.getUndefinedValue()
        )
        ivBranchArrow.setColorFilter(0xFFAFAFAF.toInt())
        llBranchName.addView(ivBranchArrow)
        // One var is reused for every divider. Each createDivider call makes a new view, so no
        // view is added twice.
        var tempDivider = createDivider(parser)
        llContent.addView(tempDivider)


        // 分部代码
        tvBranchCode = AppCompatTextView(getActivityContext())
        // Branch code is display only: this row is not stored in a field, and no click is
        // registered on it.
        val tempLayout4 = createLabeledRow(parser, creator, getString(R.string.jm_tab20), tvBranchCode)
        llContent.addView(tempLayout4)

        // 间距
        val sb = View(getActivityContext())
        // A 20-px 0xfff8f8f8 band separates groups of rows. The same spacer is built again before
        // the signer, licence and remark groups.
        sb.setBackgroundColor(0xfff8f8f8.toInt())
        parser.applyDefaultLayoutParams(
            parser.getTypeLinear(), sb, parser.getMatchParent(),
            parser.getHeightPx(20f), parser.getUndefinedValue(),
            parser.getUndefinedValue()
        )
        llContent.addView(sb)

        // 状态
        llStatus = LinearLayout(getActivityContext())
        llStatus.orientation = LinearLayout.HORIZONTAL
        llStatus.gravity = Gravity.CENTER_VERTICAL
        parser.applyLayoutParams(
            parser.getTypeLinear(), llStatus, parser.getMatchParent(),
            parser.getHeightPx(100f), parser.getWidthPx(30f),
            parser.getUndefinedValue(), parser.getWidthPx(30f),
            parser.getUndefinedValue()
        )
        llContent.addView(llStatus)
        // 左侧标签：占满剩余
        val tvStatusLabel = creator.createSingleLineText(
            getActivityContext(), 0xFF505050.toInt(), parser.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        tvStatusLabel.text = getString(R.string.jm_tab11)
        // Here the label, not the value, takes the weight, so the status icon, text and arrow pack
        // together at the end of the row.
        parser.setLinearWeightParams(
            tvStatusLabel, 0, parser.getMatchParent(),
            1f
        )
        tvStatusLabel.gravity = Gravity.CENTER_VERTICAL
        llStatus.addView(tvStatusLabel)
        // 状态图标
        ivStatus = AppCompatImageView(getActivityContext())
        // These values are the same ones bindContractInfo resets to, so the unbound screen matches
        // the display for an unknown status.
        ivStatus.setImageResource(R.drawable.exam_tanhao)
        ivStatus.setColorFilter(-1288885)
        parser.applyDefaultLayoutParams(
            parser.getTypeLinear(), ivStatus, parser.getWidthPx(32f),
            parser.getWidthPx(32f), parser.getUndefinedValue(),
            parser.getUndefinedValue()
        )
        llStatus.addView(ivStatus)
        tvStatus = creator.createSingleLineText(
            getActivityContext(), 0xFF505050.toInt(), parser.scaleHeight(28f),
            null
        )
        parser.applyDefaultLayoutParams(
            parser.getTypeLinear(), tvStatus, parser.getWrapContent(),
            parser.getWrapContent(), parser.getWidthPx(10f),
            parser.getUndefinedValue()
        )
        tvStatus.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        llStatus.addView(tvStatus)
        // 箭头
        ivStatusArrow = AppCompatImageView(getActivityContext())
        // FIT_END keeps the arrow drawable against the end of its 26-by-26 box.
        ivStatusArrow.scaleType = ImageView.ScaleType.FIT_END
        ivStatusArrow.setImageResource(R.drawable.xiangyoujiantou)
        ivStatusArrow.setColorFilter(0xFFAFAFAF.toInt())
        parser.applyDefaultLayoutParams(
            parser.getTypeLinear(), ivStatusArrow,
            parser.getWidthPx(26f), parser.getWidthPx(26f),
            parser.getUndefinedValue(), parser.getUndefinedValue()
        )
        llStatus.addView(ivStatusArrow)

        // 加盟者姓名
        tvName = AppCompatTextView(getActivityContext())
        val tempLayout5 = createLabeledRow(parser, creator, getString(R.string.jm_tab1), tvName)
        llContent.addView(tempLayout5)
        tempDivider = createDivider(parser)
        llContent.addView(tempDivider)

        // 加盟者昵称
        tvNickName = AppCompatTextView(getActivityContext())
        val tempLayout6 = createLabeledRow(parser, creator, getString(R.string.jm_tab2), tvNickName)
        llContent.addView(tempLayout6)
        tempDivider = createDivider(parser)
        llContent.addView(tempDivider)

        // 加盟类型
        tvJoinType = AppCompatTextView(getActivityContext())
        val tempLayout7 = createLabeledRow(parser, creator, getString(R.string.jm_tab3), tvJoinType)
        llContent.addView(tempLayout7)
        tempDivider = createDivider(parser)
        llContent.addView(tempDivider)

        // 加盟区域
        tvJoinZone = AppCompatTextView(getActivityContext())
        val tempLayout9 = createLabeledRow(parser, creator, getString(R.string.jm_tab4), tvJoinZone)
        llContent.addView(tempLayout9)
        tempDivider = createDivider(parser)
        llContent.addView(tempDivider)

        // 开始时间
        tvJoinStart = AppCompatTextView(getActivityContext())
        val tempLayout10 = createLabeledRow(parser, creator, getString(R.string.jm_tab6), tvJoinStart)
        llContent.addView(tempLayout10)
        tempDivider = createDivider(parser)
        llContent.addView(tempDivider)

        // 结束时间
        tvJoinEnd = AppCompatTextView(getActivityContext())
        val tempLayout11 = createLabeledRow(parser, creator, getString(R.string.jm_tab7), tvJoinEnd)
        llContent.addView(tempLayout11)
        tempDivider = createDivider(parser)
        llContent.addView(tempDivider)

        // 总费用
        tvJoinPrice = AppCompatTextView(getActivityContext())
        val tempLayout12 = createLabeledRow(parser, creator, getString(R.string.jm_tab24), tvJoinPrice)
        llContent.addView(tempLayout12)
        tempDivider = createDivider(parser)
        llContent.addView(tempDivider)

        // 支付类型
        var newPayTag = LinearLayout(getActivityContext())
        // The pay row is built inline because it holds three parts: a weighted label, the coloured
        // tag and the pay-type text.
        newPayTag.orientation = LinearLayout.HORIZONTAL
        newPayTag.gravity = Gravity.CENTER_VERTICAL
        parser.applyLayoutParams(
            parser.getTypeLinear(), newPayTag, parser.getMatchParent(),
            parser.getHeightPx(100f), parser.getWidthPx(30f),
            parser.getUndefinedValue(), parser.getWidthPx(30f),
            parser.getUndefinedValue()
        )
        llContent.addView(newPayTag)
        val tvCD = creator.createSingleLineText(
            getActivityContext(), 0xFF505050.toInt(), parser.scaleHeight(34f),
            null
        )
        parser.setLinearWeightParams(
            tvCD, 0, parser.getMatchParent(),
            1f
        )
        tvCD.text = getString(R.string.contract_pay_tab)
        tvCD.gravity = Gravity.CENTER_VERTICAL
        newPayTag.addView(tvCD)
        // 缴费标识
        tvPayTag = creator.createSingleLineText(
            getActivityContext(), -10714699, parser.scaleHeight(22f),
            null
        )
        // The tag has a fixed height of getHeightPx(34f), and its width wraps the text. Horizontal
        // padding of getWidthPx(10f) is then set on both sides.
        parser.applyDefaultLayoutParams(
            parser.getTypeLinear(), tvPayTag, parser.getWrapContent(),
            parser.getHeightPx(34f), parser.getWidthPx(6f),
            parser.getUndefinedValue()
        )
        tvPayTag.setPadding(parser.getWidthPx(10f), 0, parser.getWidthPx(10f), 0)
        tvPayTag.setPaddingRelative(parser.getWidthPx(10f), 0, parser.getWidthPx(10f), 0)
        // These three colours are the same as the else branch of setPayTagStyle.
        tvPayTag.background = CommonUtils.createPressedDrawableWithStroke(
            -656897, -656897,  // 正常状态和按下状态使用相同颜色
            parser.scaleWidth(4f), parser.getWidthPx(1f), // 统一的圆角和边框宽度
            -6771513, -6771513 // 正常状态和按下状态使用相同边框颜色
        )
        // This is placeholder text that bindContractInfo replaces on the first successful load.
        tvPayTag.text = getString(R.string.contract_complete6)
        tvPayTag.gravity = Gravity.CENTER
        newPayTag.addView(tvPayTag)
        tvJoinPay = creator.createSingleLineText(
            getActivityContext(), 0xFF505050.toInt(), parser.scaleHeight(28f),
            null
        )
        parser.applyDefaultLayoutParams(
            parser.getTypeLinear(), tvJoinPay, parser.getWrapContent(),
            parser.getMatchParent(), parser.getWidthPx(10f),
            parser.getUndefinedValue()
        )
        tvJoinPay.gravity = Gravity.CENTER_VERTICAL
        newPayTag.addView(tvJoinPay)

        tempDivider = createDivider(parser)
        llContent.addView(tempDivider)

        // 创建日期
        tvCreateDate = AppCompatTextView(getActivityContext())
        val tempLayout14 = createLabeledRow(parser, creator, getString(R.string.jm_tab8), tvCreateDate)
        llContent.addView(tempLayout14)
        tempDivider = createDivider(parser)
        llContent.addView(tempDivider)

        // 商圈
        tvArea = AppCompatTextView(getActivityContext())
        val tempLayout15 = createLabeledRow(parser, creator, getString(R.string.jm_tab9), tvArea)
        llContent.addView(tempLayout15)
        tempDivider = createDivider(parser)
        llContent.addView(tempDivider)

        // address
        val addressRow = LinearLayout(getActivityContext())
        // The row height is wrap-content, unlike the fixed 100-px rows, so it can grow with the
        // address. The getHeightPx(30f) values on label and value keep some space above and below.
        addressRow.orientation = LinearLayout.HORIZONTAL
        parser.applyLayoutParams(
            parser.getTypeLinear(), addressRow, parser.getMatchParent(),
            parser.getWrapContent(), parser.getWidthPx(30f),
            parser.getUndefinedValue(), parser.getWidthPx(30f),
            parser.getUndefinedValue()
        )
        llContent.addView(addressRow)
        // 左侧标签
        val addressLabel = creator.createSingleLineText(
            getActivityContext(), 0xFF505050.toInt(), parser.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        parser.applyLayoutParams(
            parser.getTypeLinear(), addressLabel, parser.getWrapContent(),
            parser.getWrapContent(), parser.getUndefinedValue(),
            parser.getHeightPx(30f), parser.getUndefinedValue(),
            parser.getHeightPx(30f)
        )
        addressLabel.gravity = Gravity.CENTER_VERTICAL
        addressLabel.text = getString(R.string.jm_tab10)
        addressRow.addView(addressLabel)
        // 右侧值
        tvAddress = creator.createTextView(getActivityContext(), 0xFF999999.toInt(), parser.scaleHeight(28f))
        // The value fills the row after a getWidthPx(9f) gap from the label, and its END gravity
        // keeps the address text right-aligned.
        parser.applyLayoutParams(
            parser.getTypeLinear(), tvAddress,
            parser.getMatchParent(), parser.getWrapContent(),
            parser.getWidthPx(9f), parser.getHeightPx(30f),
            parser.getUndefinedValue(), parser.getHeightPx(30f)
        )
        tvAddress.gravity = Gravity.END
        addressRow.addView(tvAddress)

        // 间距
        val addressSpacer = View(getActivityContext())
        parser.applyDefaultLayoutParams(
            parser.getTypeLinear(), addressSpacer, parser.getMatchParent(),
            parser.getHeightPx(20f), parser.getUndefinedValue(),
            parser.getUndefinedValue()
        )
        addressSpacer.setBackgroundColor(0xfff8f8f8.toInt())
        llContent.addView(addressSpacer)

        // 签约人
        tvSignPerson = AppCompatTextView(getActivityContext())
        val tempLayout31 = createLabeledRow(parser, creator, getString(R.string.jm_tab25), tvSignPerson)
        llContent.addView(tempLayout31)

        tempDivider = createDivider(parser)
        llContent.addView(tempDivider)
        // 证件号码
        tvNum = AppCompatTextView(getActivityContext())
        val tempLayout16 = createLabeledRow(parser, creator, getString(R.string.jm_tab17), tvNum)
        llContent.addView(tempLayout16)
        // A RelativeLayout holds the three ID-card images side by side. Each image has a magnifier
        // overlay aligned to it.
        val cardRow = RelativeLayout(getActivityContext())
        parser.applyDefaultLayoutParams(
            parser.getTypeLinear(), cardRow, parser.getMatchParent(),
            parser.getWrapContent(), parser.getUndefinedValue(),
            parser.getUndefinedValue()
        )
        llContent.addView(cardRow)
        ivCard1 = AppCompatImageView(getActivityContext())
        // An id is required here because createZoomIcon aligns the magnifier by this id.
        ivCard1.id = ivCard1.hashCode()
        var tempTypeRelative = parser.getTypeRelative()
        // The images are 200 wide, placed at offsets 67, 293 and 519. That gives gaps of 26, since
        // 67 + 200 + 26 = 293 and 293 + 200 + 26 = 519.
        parser.applyDefaultLayoutParams(
            tempTypeRelative, ivCard1, parser.getWidthPx(200f),
            parser.getWidthPx(100f), parser.getWidthPx(67f),
            parser.getHeightPx(4f)
        )
        ivCard1.background = CommonUtils.createPressedDrawableWithStroke(
            -1, -1,  // 正常状态和按下状态使用相同颜色
            0f, parser.getWidthPx(1.5f), // 统一的圆角和边框宽度
            -5263441, -5263441// 正常状态和按下状态使用相同边框颜色
        )
        cardRow.addView(ivCard1)
        // 放大镜
        val zoomIcon1 = createZoomIcon(ivCard1)
        // The magnifier is added after its image so RelativeLayout draws it over the image's
        // corner.
        cardRow.addView(zoomIcon1)

        ivCard2 = AppCompatImageView(getActivityContext())
        ivCard2.id = ivCard2.hashCode()
        parser.applyDefaultLayoutParams(
            parser.getTypeRelative(), ivCard2, parser.getWidthPx(200f),
            parser.getWidthPx(100f), parser.getWidthPx(293f),
            parser.getHeightPx(4f)
        )
        ivCard2.background = CommonUtils.createPressedDrawableWithStroke(
            -1, -1,  // 正常状态和按下状态使用相同颜色
            0f, parser.getWidthPx(1.5f), // 统一的圆角和边框宽度
            -5263441, -5263441// 正常状态和按下状态使用相同边框颜色
        )
        cardRow.addView(ivCard2)
        // 放大镜
        val zoomIcon2 = createZoomIcon(ivCard2)
        cardRow.addView(zoomIcon2)

        ivCard3 = AppCompatImageView(getActivityContext())
        ivCard3.id = ivCard3.hashCode()
        // The third image is 206 high, while the first two are 100. It also carries a
        // getHeightPx(30f) value in the last argument, which the first two lack.
        parser.applyLayoutParams(
            parser.getTypeRelative(), ivCard3, parser.getWidthPx(200f),
            parser.getWidthPx(206f), parser.getWidthPx(519f),
            parser.getHeightPx(4f), parser.getUndefinedValue(),
            parser.getHeightPx(30f)
        )
        ivCard3.background = CommonUtils.createPressedDrawableWithStroke(
            -1, -1,  // 正常状态和按下状态使用相同颜色
            0f, parser.getWidthPx(1.5f), // 统一的圆角和边框宽度
            -5263441, -5263441// 正常状态和按下状态使用相同边框颜色
        )
        cardRow.addView(ivCard3)
        // 放大镜
        val zoomIcon3 = createZoomIcon(ivCard3)
        cardRow.addView(zoomIcon3)

        // 负责人
        tvPrincipal = AppCompatTextView(getActivityContext())
        val tempLayout3 = createLabeledRow(parser, creator, getString(R.string.jm_tab16), tvPrincipal)
        llContent.addView(tempLayout3)
        tempDivider = createDivider(parser)
        llContent.addView(tempDivider)
        // 负责人联系方式
        tvPhone = AppCompatTextView(getActivityContext())
        val tempLayout17 = createLabeledRow(parser, creator, getString(R.string.jm_tab18), tvPhone)
        llContent.addView(tempLayout17)

        // 间距
        val phoneSpacer = View(getActivityContext())
        parser.applyDefaultLayoutParams(
            parser.getTypeLinear(), phoneSpacer, parser.getMatchParent(),
            parser.getHeightPx(20f), parser.getUndefinedValue(),
            parser.getUndefinedValue()
        )
        phoneSpacer.setBackgroundColor(0xfff8f8f8.toInt())
        llContent.addView(phoneSpacer)

        // A RelativeLayout is used here so the label can be centred vertically against the much
        // taller licence image.
        val licenseRow = RelativeLayout(getActivityContext())
        parser.applyDefaultLayoutParams(
            parser.getTypeLinear(), licenseRow, parser.getMatchParent(),
            parser.getWrapContent(), parser.getUndefinedValue(),
            parser.getUndefinedValue()
        )
        llContent.addView(licenseRow)
        // 左侧标签：垂直居中
        val licenseLabel = creator.createSingleLineText(
            getActivityContext(), 0xFF505050.toInt(), parser.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        // RelativeLayout.TRUE is -1, so this rule turns CENTER_VERTICAL on for the label.
        // tempRules is used only for licenseLabel in this method.
        tempRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        parser.setRelativeRules(
            licenseLabel,
            parser.getWrapContent(),
            parser.getWrapContent(),
            parser.getWidthPx(30f),
            parser.getUndefinedValue(),
            parser.getUndefinedValue(),
            parser.getUndefinedValue(), tempRules
        )
        licenseLabel.gravity = Gravity.CENTER_VERTICAL
        licenseLabel.text = getString(R.string.jm_tab12)
        licenseRow.addView(licenseLabel)
        // 执照
        ivCompanyIcon = AppCompatImageView(getActivityContext())
        // Like the card images, the licence image needs an id before createZoomIcon pins the
        // magnifier to it.
        ivCompanyIcon.id = ivCompanyIcon.hashCode()
        // The image is 386 wide by 235 high, starting at offset 332, with getHeightPx(30f) values
        // that give the row its top and bottom space.
        parser.applyLayoutParams(
            parser.getTypeRelative(), ivCompanyIcon, parser.getWidthPx(386f),
            parser.getWidthPx(235f), parser.getWidthPx(332f),
            parser.getHeightPx(30f), parser.getUndefinedValue(),
            parser.getHeightPx(30f)
        )
        ivCompanyIcon.background = CommonUtils.createPressedDrawableWithStroke(
            -1, -1,  // 正常状态和按下状态使用相同颜色
            0f, parser.getWidthPx(1.5f), // 统一的圆角和边框宽度
            -5263441, -5263441// 正常状态和按下状态使用相同边框颜色
        )
        licenseRow.addView(ivCompanyIcon)
        // 放大镜
        val iv = createZoomIcon(ivCompanyIcon)
        licenseRow.addView(iv)

        tempDivider = createDivider(parser)
        llContent.addView(tempDivider)

        // 主体名称
        tvCompanyName = AppCompatTextView(getActivityContext())
        val tempLayout21 = createLabeledRow(parser, creator, getString(R.string.jm_tab13), tvCompanyName)
        llContent.addView(tempLayout21)
        tempDivider = createDivider(parser)
        llContent.addView(tempDivider)
        // 主体类型
        tvCompanyType = AppCompatTextView(getActivityContext())
        val tempLayout6_1 = createLabeledRow(parser, creator, getString(R.string.jm_tab14), tvCompanyType)
        llContent.addView(tempLayout6_1)
        tempDivider = createDivider(parser)
        llContent.addView(tempDivider)

        // 注册地址
        val llTempAddr = LinearLayout(getActivityContext())
        llTempAddr.orientation = LinearLayout.HORIZONTAL
        parser.applyLayoutParams(
            parser.getTypeLinear(), llTempAddr, parser.getMatchParent(),
            parser.getWrapContent(), parser.getWidthPx(30f),
            parser.getUndefinedValue(), parser.getWidthPx(30f),
            parser.getUndefinedValue()
        )
        llContent.addView(llTempAddr)
        // 左侧标签
        val tvWR5 = creator.createSingleLineText(
            getActivityContext(), 0xFF505050.toInt(), parser.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        parser.applyLayoutParams(
            parser.getTypeLinear(), tvWR5, parser.getWrapContent(),
            parser.getWrapContent(), parser.getUndefinedValue(),
            parser.getHeightPx(30f), parser.getUndefinedValue(),
            parser.getHeightPx(30f)
        )
        tvWR5.gravity = Gravity.CENTER_VERTICAL
        tvWR5.text = getString(R.string.jm_tab15)
        llTempAddr.addView(tvWR5)
        // 右侧值
        tvCompanyAddress = creator.createTextView(getActivityContext(), 0xFF999999.toInt(), parser.scaleHeight(28f))
        parser.applyLayoutParams(
            parser.getTypeLinear(), tvCompanyAddress,
            parser.getMatchParent(), parser.getWrapContent(),
            parser.getWidthPx(9f), parser.getHeightPx(30f),
            parser.getUndefinedValue(), parser.getHeightPx(30f)
        )
        tvCompanyAddress.gravity = Gravity.END
        llTempAddr.addView(tvCompanyAddress)

        // 间距
        val companyAddressSpacer = View(getActivityContext())
        parser.applyDefaultLayoutParams(
            parser.getTypeLinear(), companyAddressSpacer, parser.getMatchParent(),
            parser.getHeightPx(20f), parser.getUndefinedValue(),
            parser.getUndefinedValue()
        )
        companyAddressSpacer.setBackgroundColor(0xfff8f8f8.toInt())
        llContent.addView(companyAddressSpacer)

        // 备注
        tvRemark = AppCompatTextView(getActivityContext())
        val tempLayout8 = createEditableRow(parser, creator, getString(R.string.approval_tab8), tvRemark)
        // The row returned by createEditableRow is kept as the click target. Taps anywhere on the
        // row, not only on the text, open the remark dialog.
        llRemark = tempLayout8
        tvRemark.hint = getString(R.string.jm_hint_remark)
        llContent.addView(llRemark)
        tempDivider = createDivider(parser)
        llContent.addView(tempDivider)

        // 外勤老师
        tvTeacher = AppCompatTextView(getActivityContext())
        val tempLayout13 = createEditableRow(parser, creator, getString(R.string.jm_tab21), tvTeacher)
        llTeacher = tempLayout13
        tvTeacher.hint = getString(R.string.please_select_str)
        llContent.addView(llTeacher)
        tempDivider = createDivider(parser)
        llContent.addView(tempDivider)

        // 查看详情
        val tempTv = AppCompatTextView(getActivityContext())
        // The value text is fixed here and never bound. The row exists only to open the detail
        // route in onClick.
        val tempLayout = createEditableRow(parser, creator, getString(R.string.jm_tab22), tempTv)
        llLookDetail = tempLayout
        tempTv.text = "查看详情"
        llContent.addView(llLookDetail)
        tempDivider = createDivider(parser)
        llContent.addView(tempDivider)

        // 按钮
        llBtn = LinearLayout(getActivityContext())
        // Added to llRoot outside the scroll view, so the buttons stay pinned at the bottom.
        // bindContractInfo hides the bar unless the status is 3.
        llBtn.orientation = LinearLayout.HORIZONTAL
        llBtn.gravity = Gravity.CENTER
        parser.applyDefaultLayoutParams(
            parser.getTypeLinear(), llBtn,
            parser.getMatchParent(), parser.getHeightPx(140f),
            parser.getUndefinedValue(), parser.getHeightPx(10f)
        )
        llBtn.setBackgroundColor(-1)
        llRoot.addView(llBtn)

        // 拒绝
        btnRefuse = creator.createSingleLineText(
            getActivityContext(), 0xFF868FBF.toInt(),
            parser.scaleHeight(34f), null
        )
        parser.applyDefaultLayoutParams(
            parser.getTypeLinear(), btnRefuse, parser.getWidthPx(280f),
            parser.getHeightPx(88f), parser.getUndefinedValue(),
            parser.getUndefinedValue()
        )
        btnRefuse.gravity = Gravity.CENTER
        // An outlined button with a 0xFF868FBF border. The border changes to 0xFF868FAA when
        // pressed.
        btnRefuse.background = CommonUtils.createPressedDrawableWithStroke(
            -1, -1,  // 正常状态和按下状态使用相同颜色
            parser.scaleWidth(8f), parser.getWidthPx(2f), // 统一的圆角和边框宽度
            0xFF868FBF.toInt(), 0xFF868FAA.toInt() // 正常状态和按下状态的边框颜色
        )
        btnRefuse.text = getString(R.string.jm_btn_refuse)
        llBtn.addView(btnRefuse)

        btnAgree = creator.createSingleLineText(
            getActivityContext(), -1, parser.scaleHeight(34f),
            null
        )
        parser.applyDefaultLayoutParams(
            parser.getTypeLinear(), btnAgree,
            parser.getWidthPx(280f), parser.getHeightPx(88f),
            parser.getWidthPx(30f), parser.getUndefinedValue()
        )
        btnAgree.gravity = Gravity.CENTER
        // A filled button using the same two colours as the refuse border for its normal and
        // pressed states.
        btnAgree.background = CommonUtils.createPressedDrawable(
            0xFF868FBF.toInt(),
            0xFF868FAA.toInt(),
            parser.scaleWidth(8f)
        )
        btnAgree.text = getString(R.string.jm_btn_agree)
        llBtn.addView(btnAgree)

        return llRoot
    }

    /**
     * No layout resource is used in this class; every view comes from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
        // Needs loadingV and contractId, so it depends on initLoadingData having run first.
        loadContractDetail()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // loadingV must exist before any request method runs, because each one calls show() on it
        // first.
        loadingV = LoadingDialog(getActivityContext())
        getIntent()?.let {
            // A missing extra becomes "", and that value is still sent as CpMechanismId in every
            // request.
            contractId = it.getStringExtra("ContractId") ?: ""
            fromPage = it.getStringExtra("From") ?: ""
        }
    }

    override fun initView() {
        // Every target view is a lateinit field assigned in createContentView. Calling this method
        // before that build would throw.
        llBranchName.setOnClickListener(this@JMManagerAct)
        llStatus.setOnClickListener(this@JMManagerAct)
        ivCompanyIcon.setOnClickListener(this@JMManagerAct)
        ivCard1.setOnClickListener(this@JMManagerAct)
        ivCard2.setOnClickListener(this@JMManagerAct)
        ivCard3.setOnClickListener(this@JMManagerAct)
        llRemark.setOnClickListener(this@JMManagerAct)
        llTeacher.setOnClickListener(this@JMManagerAct)
        llLookDetail.setOnClickListener(this@JMManagerAct)
        btnRefuse.setOnClickListener(this@JMManagerAct)
        btnAgree.setOnClickListener(this@JMManagerAct)
    }

    override fun onClick(v: View?) {
        // When CommonUtils.isFastClickA(500) returns true the click is dropped, so no dialog or
        // request is started for it.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (v == llBranchName) {
            showBranchNameDialog()
        } else if (v == llStatus) {
            // The status row opens its menu only while the arrow is visible, which
            // bindContractInfo allows only for status 1.
            if (ivStatusArrow.visibility == View.VISIBLE) showStatusMenu()
        } else if (v == ivCompanyIcon) {
            previewImage(licenseImageUrl)
        } else if (v == ivCard1) {
            previewImage(idCardFaceUrl)
        } else if (v == ivCard2) {
            previewImage(idCardRearUrl)
        } else if (v == ivCard3) {
            previewImage(idCardInHandUrl)
        } else if (v == llRemark) {
            showRemarkDialog()
        } else if (v == llTeacher) {
            loadFollowTeachers()
        } else if (v == llLookDetail) {
            // Opens the detail screen through ARouter with the same ContractId this screen was
            // opened with.
            ARouter.getInstance().build("/jduo/JiaMDetailAct").withString("ContractId", contractId)
                .navigation()
        } else if (v == btnRefuse) {
            showRejectDialog()
        } else if (v == btnAgree) {
            // Agree sends status 1 with no content, then reloads on success.
            submitReviewStatus(1, "")
        }
    }

    /**
     * 展示状态选择
     */
    private fun showStatusMenu() {
        val dialog = CouponDialog(this).apply {
            // The tab mode depends only on whether the screen was opened with From equal to
            // "ReNew".
            showTab(fromPage == "ReNew")
            setSelectListener(object : CouponDialog.StatusSelectListener {
                override fun onStatusSelected(type: Int) {
                    // Type 2 needs a reason, so it goes through the reject dialog instead of being
                    // submitted directly. Any other type is sent as the new status with empty
                    // content.
                    if (type == 2) showRejectDialog()
                    else submitReviewStatus(type, "")
                }
            })
        }
        dialog.show()
    }

    private fun showRejectDialog() {
        // Reached from the refuse button and from choosing type 2 in the status menu. Both paths
        // end in submitReviewStatus(2, reason).
        val dialog = RefuseDialog(this).apply {
            setTitle("不通过原因")
            setHint("请输入不通过原因，最多50个字")
            // The input is capped at 50 characters, matching the limit stated in the hint.
            setMaxLength(50)
            setOptions(
                listOf(
                    "取消",
                    "确认不通过"
                ), listOf(1, 0)
            )
            setOptionListener(object : RefuseDialog.OptionListener {
                override fun onOptionSelected(
                    view: View, optionText: String, etText: String, dialog: RefuseDialog,
                ) {
                    // The listener matches the option's visible text. Changing "确认不通过" in
                    // setOptions without changing it here would make confirm behave like cancel.
                    if (optionText == "确认不通过") {
                        if (TextUtils.isEmpty(etText)) {
                            ToastUtils.showToast("请输入不通过原因!")
                            return
                        }
                        // The dialog is dismissed right after the request starts, so a failed
                        // request is shown only as a toast, and the typed reason is not kept.
                        submitReviewStatus(2, etText)
                        dialog.dismiss()
                    } else {
                        dialog.dismiss()
                    }
                }
            })
        }
        dialog.show()
    }
}
