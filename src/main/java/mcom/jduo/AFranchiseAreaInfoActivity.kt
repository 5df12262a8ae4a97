/*
 * Collects a franchise applicant's campus details on a form built entirely in code, then sends
 * them together with identity data received from the launching screen. createContentView and
 * buildFormViews create every view and assign the lateinit fields, so every other method must run
 * after them. The launch parameters are read from the intent extras, the category labels are
 * fetched from the server, and the area and date values come from picker dialogs. Each field
 * change calls updateCommitButton, which keeps the commit button disabled until every field has a
 * value. A successful submit posts an event, opens the committed screen and finishes this
 * activity.
 */
package mcom.jduo

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.library_picker_view.picker.builder.TimePickerBuilder
import com.library_picker_view.picker.view.TimePickerView
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.StatusBarUtils
import com.zalrabex.billing.utils.ToastUtils
import com.dorlelor.views.view_common.flowlayout.LabelsView
import mcom.jduo.api.EducationApi
import mcom.jduo.request.model.CpTeachCategoryListModel
import com.valtarex.views.net_address.NetAddressDialog
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.Date

/**
 * 加盟商资料填写：区域、加盟时间、校区面积、联系电话、教学类别
 */
@Route(path = "/jduo/AFranchiseAreaInfoActivity")
class AFranchiseAreaInfoActivity : BaseActivity(), View.OnClickListener {

    /**
     * All view fields are lateinit and are assigned while the layout is built; reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView
    /**
     * Lives in the title bar instead of the form; its enabled state is owned by
     * updateCommitButton, and onClick only submits through it.
     */
    private lateinit var btnCommit: AppCompatTextView
    /**
     * Holds the single form column as its only child; the NestedScrollView hosts it so the form
     * can scroll when the keyboard resizes the window.
     */
    private lateinit var nsv: NestedScrollView

    // 注册所在地
    private lateinit var tvArea: AppCompatTextView
    /**
     * Free text beside the area picker; its content is what submitFranchise sends as "Area", while
     * the picker text itself is never sent.
     */
    private lateinit var etArea: AppCompatEditText

    // 加盟时间、校区面积
    private lateinit var tvDate: AppCompatTextView
    /**
     * Accepts decimal digits only; the text is sent to the server as entered, without parsing.
     */
    private lateinit var etAcreage: AppCompatEditText

    // 联系电话
    private lateinit var etPhone: AppCompatEditText

    // 教学类别
    private lateinit var lvTeachCategory: LabelsView

    // 校区机构名称
    private lateinit var tvOrgName: AppCompatTextView

    // ================================================================== //
    //  启动参数
    // ================================================================== //

    private var jumpType = "JoinFranchise"
    /**
     * Launch parameters filled from intent extras in initLoadingData; when an intent exists, each
     * missing extra becomes an empty string, which also replaces the cpId initializer.
     */
    private var curMineMechanismName = ""
    /**
     * Sent unchanged as "mechanismId" in the submit request.
     */
    private var mechanismId = ""
    /**
     * Used twice: as the filter for loadTeachCategories and as "CpId" in the submit request.
     */
    private var cpId = "jp"
    /**
     * The name and the four identity values below are not shown or edited here; submitFranchise
     * forwards them exactly as received.
     */
    private var userName = ""
    private var idCard = ""
    private var idCardFace = ""
    private var idCardRear = ""
    private var idCardInHand = ""

    // 省市级别，由地区选择回调填入
    private var province = ""
    /**
     * Stay empty until the area picker returns at least two names; a shorter selection keeps the
     * previous values.
     */
    private var city = ""

    // ================================================================== //
    //  UI 创建
    // ================================================================== //

    override fun createContentView(): View {
        // Both helpers are singletons that convert design sizes into pixels and create styled
        // views; each builder method fetches them again instead of storing them.
        val paramsUtil = ParamsUtil.getInstance()
        val util = CreateViewUtil.getInstance()
        // Rule map for the commit button inside the RelativeLayout title bar: centered vertically
        // and pinned to the parent's right or end edge.
        val rules = HashMap<Int, Int>()

        // 根 layout（纵向）
        val rootLayout = util.createVerticalLayout(activityContext)

        // 标题栏
        val titleLayout = CommonTitleLayout(activityContext)
        // The title layout is wrapped by the helper before it joins the root, and its own title
        // and back views are then reused as fields.
        rootLayout.addView(util.createTitledLayout(activityContext, titleLayout))
        tvTitle = titleLayout.titleTv
        // Views get their hash code as an id, so each one has an id without an XML resource; the
        // same pattern repeats for the other fields.
        tvTitle.setId(tvTitle.hashCode())
        tvTitle.setText(getString(R.string.franchise_title_one))

        ivBack = titleLayout.backIv
        ivBack.setId(ivBack.hashCode())

        // 提交按钮（标题栏右侧）
        btnCommit = util.createSingleLineText(activityContext, Color.WHITE, paramsUtil.scaleHeight(26f), null)
        // Needs an id before the RelativeLayout rules are applied, because relative layout params
        // refer to views by id.
        btnCommit.setId(btnCommit.hashCode())
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // ALIGN_PARENT_END exists only from API 17, so older devices rely on ALIGN_PARENT_RIGHT
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        // Applies the size, the margins and the rule map above in one call, which yields
        // RelativeLayout params for the title bar.
        paramsUtil.setRelativeRules(
            btnCommit,
            paramsUtil.wrapContent(),
            paramsUtil.getHeightPx(54f),
            paramsUtil.defaultMargin(),
            paramsUtil.defaultMargin(),
            paramsUtil.getWidthPx(30f),
            paramsUtil.defaultMargin(),
            rules
        )
        // Sets both the TextView minimum and the View minimum, so the button keeps at least this
        // width whichever of the two the layout reads.
        btnCommit.setMinWidth(paramsUtil.getWidthPx(120f))
        btnCommit.setMinimumWidth(paramsUtil.getWidthPx(120f))
        // Horizontal padding only; the vertical size comes from the fixed height set above.
        val btnPad = paramsUtil.getWidthPx(15f)
        btnCommit.setPadding(btnPad, 0, btnPad, 0)
        // Relative padding is only available from API 17; on those devices it mirrors the plain
        // padding for right-to-left layouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            btnCommit.setPaddingRelative(btnPad, 0, btnPad, 0)
        }
        // Text and background colors depend on view state, so the disabled look appears
        // automatically whenever updateCommitButton turns the button off.
        btnCommit.setTextColor(
            CommonUtils.createColorStateList(Color.WHITE, ThemeColors.colorMask, ThemeColors.colorTextGray)
        )
        btnCommit.setBackground(
            CommonUtils.createThreeStateDrawable(
                ThemeColors.colorSlateLight,
                ThemeColors.colorSlate,
                ThemeColors.colorGrayLight,
                paramsUtil.scaleWidth(4f)
            )
        )
        btnCommit.setText(getString(R.string.text_commit))
        btnCommit.setGravity(Gravity.CENTER)
        // Added to the title layout, not to rootLayout, so it sits inside the title bar using the
        // rules above.
        titleLayout.addView(btnCommit)

        // 内容区域（NestedScrollView）
        nsv = NestedScrollView(activityContext)
        nsv.setId(nsv.hashCode())
        // Fills the space left under the title bar in the vertical root.
        paramsUtil.applyLayoutWithMargins(
            paramsUtil.typeLinear(), nsv,
            paramsUtil.matchParent(), paramsUtil.matchParent(),
            paramsUtil.defaultMargin(), paramsUtil.defaultMargin(),
            paramsUtil.defaultMargin(), paramsUtil.defaultMargin()
        )
        nsv.setBackgroundColor(ThemeColors.colorBgLight)
        rootLayout.addView(nsv)

        // Must follow the creation of nsv, because buildFormViews adds its form into nsv.
        buildFormViews()
        return rootLayout
    }

    /** 动态构建表单视图，填入 nsv */
    private fun buildFormViews() {
        // Stacks, in order: the read-only name row, a tip, the area block, a tip, the
        // date/acreage/phone block, a tip, and the category block.
        val paramsUtil = ParamsUtil.getInstance()
        val util = CreateViewUtil.getInstance()

        // 内层垂直 LinearLayout
        val formLayout = BaseLinearLayout(activityContext)
        // Vertical column holding all form sections; it is the only child that nsv receives.
        formLayout.setOrientation(LinearLayout.VERTICAL)
        // Uses frame params because NestedScrollView lays out its child as a FrameLayout; the
        // height wraps so the content can scroll.
        paramsUtil.applyLayoutParams(
            paramsUtil.typeFrame(), formLayout,
            paramsUtil.matchParent(), paramsUtil.wrapContent(),
            paramsUtil.defaultMargin(), paramsUtil.defaultMargin()
        )
        // A focusable container can hold focus on start, so focus is not moved into the first
        // EditText; this works with the hidden keyboard mode set in initSystem.
        formLayout.setFocusable(true)
        formLayout.setFocusableInTouchMode(true)
        nsv.addView(formLayout)

        // === 校区机构名称（只读） ===
        formLayout.addView(createOrgNameRow())

        // 层1说明
        val layer1Desc = util.createTextView(activityContext, ThemeColors.colorTextGray, paramsUtil.scaleHeight(26f), null, null)
        // Tip text spans the full width, with a minimum height and padding so the grey text reads
        // as a gap between the white blocks.
        paramsUtil.applyLayoutParams(
            paramsUtil.typeLinear(), layer1Desc,
            paramsUtil.matchParent(), paramsUtil.wrapContent(),
            paramsUtil.defaultMargin(), paramsUtil.defaultMargin()
        )
        layer1Desc.setMinHeight(paramsUtil.getHeightPx(126f))
        layer1Desc.setPadding(
            paramsUtil.getWidthPx(26f), paramsUtil.getHeightPx(20f),
            paramsUtil.getWidthPx(26f), paramsUtil.getHeightPx(20f)
        )
        // Repeats the padding in relative form on API 17 and up; the values are symmetric, so the
        // layout direction does not change the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layer1Desc.setPaddingRelative(
                paramsUtil.getWidthPx(26f), paramsUtil.getHeightPx(20f),
                paramsUtil.getWidthPx(26f), paramsUtil.getHeightPx(20f)
            )
        }
        layer1Desc.setText(getString(R.string.franchise_org_name_tips))
        formLayout.addView(layer1Desc)

        // === 层1：注册所在地 + 城市描述
        val layer1 = LinearLayout(activityContext)
        layer1.setOrientation(LinearLayout.VERTICAL)
        layer1.setBackgroundColor(Color.WHITE)
        // Fixed height equals the rows it contains: two 100-unit rows plus one 1-unit divider
        // gives 201.
        paramsUtil.applyLayoutParams(
            paramsUtil.typeLinear(), layer1,
            paramsUtil.matchParent(), paramsUtil.getHeightPx(201f),
            paramsUtil.defaultMargin(), paramsUtil.defaultMargin()
        )
        formLayout.addView(layer1)

        // 层1 行1：注册所在地
        tvArea = AppCompatTextView(activityContext)
        // Shows the picker result as space-joined names; the picker parses the same format back
        // when it is reopened.
        tvArea.setId(tvArea.hashCode())
        val areaLabel = getString(R.string.franchise_org_area_str) + getString(R.string.base_colon)
        // Styled as a picker row: a label, a hint-filled value and an arrow; the click comes from
        // onClick through bindListeners.
        layer1.addView(createArrowRow(areaLabel, tvArea))
        layer1.addView(createDivider())

        // 层1 行2：城市描述
        etArea = AppCompatEditText(activityContext)
        etArea.setId(etArea.hashCode())
        etArea.setImeOptions(EditorInfo.IME_ACTION_NEXT)
        etArea.setFocusable(true)
        // An empty label makes createInputRow hide the label view, so the EditText takes the whole
        // row.
        layer1.addView(createInputRow("", etArea))
        // Set after createInputRow, because that builder assigns the generic input hint and would
        // replace this one.
        etArea.setHint(getString(R.string.franchise_area_input_hint))

        // 层1说明
        val layer1Desc2 = util.createTextView(activityContext, ThemeColors.colorTextGray, paramsUtil.scaleHeight(26f), null, null)
        paramsUtil.applyLayoutParams(
            paramsUtil.typeLinear(), layer1Desc2,
            paramsUtil.matchParent(), paramsUtil.wrapContent(),
            paramsUtil.defaultMargin(), paramsUtil.defaultMargin()
        )
        layer1Desc2.setMinHeight(paramsUtil.getHeightPx(126f))
        layer1Desc2.setPadding(
            paramsUtil.getWidthPx(26f), paramsUtil.getHeightPx(20f),
            paramsUtil.getWidthPx(26f), paramsUtil.getHeightPx(20f)
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layer1Desc2.setPaddingRelative(
                paramsUtil.getWidthPx(26f), paramsUtil.getHeightPx(20f),
                paramsUtil.getWidthPx(26f), paramsUtil.getHeightPx(20f)
            )
        }
        layer1Desc2.setText(getString(R.string.franchise_org_area_tips))
        formLayout.addView(layer1Desc2)

        // === 层2：加盟时间、校区面积、联系电话 ===
        val layer2 = LinearLayout(activityContext)
        layer2.setOrientation(LinearLayout.VERTICAL)
        layer2.setBackgroundColor(Color.WHITE)
        // Three 100-unit rows and two 1-unit dividers give the fixed 302.
        paramsUtil.applyLayoutParams(
            paramsUtil.typeLinear(), layer2,
            paramsUtil.matchParent(), paramsUtil.getHeightPx(302f),
            paramsUtil.defaultMargin(), paramsUtil.defaultMargin()
        )
        formLayout.addView(layer2)

        // 层2 行1：加盟时间
        tvDate = AppCompatTextView(activityContext)
        tvDate.setId(tvDate.hashCode())
        // Same picker row style as the area row; the text is written only by the date picker
        // callback, in the form yyyy-MM-dd.
        layer2.addView(createArrowRow(getString(R.string.franchise_org_date_str) + getString(R.string.base_colon), tvDate))
        layer2.addView(createDivider())

        // 层2 行2：校区面积
        etAcreage = AppCompatEditText(activityContext)
        etAcreage.setId(etAcreage.hashCode())
        // The keyboard's Next action moves on to the phone field; the phone field's Done action
        // ends input.
        etAcreage.setImeOptions(EditorInfo.IME_ACTION_NEXT)
        layer2.addView(
            createInputRow(
                getString(R.string.franchise_org_acreage_str) + getString(R.string.base_colon),
                etAcreage
            )
        )
        // Digits with an optional decimal point, applied after the row builder has set the shared
        // single-line styling.
        etAcreage.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        etAcreage.setFocusable(true)
        layer2.addView(createDivider())

        // 层2 行3：联系电话
        etPhone = AppCompatEditText(activityContext)
        etPhone.setId(etPhone.hashCode())
        etPhone.setImeOptions(EditorInfo.IME_ACTION_DONE)
        etPhone.setFocusable(true)
        etPhone.setFocusableInTouchMode(true)
        layer2.addView(
            createInputRow(
                getString(R.string.franchise_org_phone_str) + getString(R.string.base_colon),
                etPhone
            )
        )
        // Digits only; nothing checks the length, and initViews pre-fills this field with the
        // session phone.
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER)

        // 层2说明
        val layer2Desc = util.createTextView(activityContext, ThemeColors.colorTextGray, paramsUtil.scaleHeight(26f), null, null)
        paramsUtil.applyLayoutParams(
            paramsUtil.typeLinear(), layer2Desc,
            paramsUtil.matchParent(), paramsUtil.wrapContent(),
            paramsUtil.defaultMargin(), paramsUtil.defaultMargin()
        )
        layer2Desc.setMinHeight(paramsUtil.getHeightPx(102f))
        layer2Desc.setPadding(
            paramsUtil.getWidthPx(26f), paramsUtil.getHeightPx(20f),
            paramsUtil.getWidthPx(26f), paramsUtil.getHeightPx(20f)
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layer2Desc.setPaddingRelative(
                paramsUtil.getWidthPx(26f), paramsUtil.getHeightPx(20f),
                paramsUtil.getWidthPx(26f), paramsUtil.getHeightPx(20f)
            )
        }
        layer2Desc.setText(getString(R.string.franchise_org_phone_tips))
        formLayout.addView(layer2Desc)

        // === 层3：教学类别标签 ===
        val layer3 = LinearLayout(activityContext)
        layer3.setOrientation(LinearLayout.VERTICAL)
        layer3.setBackgroundColor(Color.WHITE)
        // Height wraps because the number of category labels depends on the server response.
        paramsUtil.applyLayoutWithMargins(
            paramsUtil.typeLinear(), layer3,
            paramsUtil.matchParent(), paramsUtil.wrapContent(),
            paramsUtil.defaultMargin(), paramsUtil.defaultMargin(),
            paramsUtil.defaultMargin(), paramsUtil.defaultMargin()
        )
        formLayout.addView(layer3)

        // 教学类别标题
        val typeLabel = util.createSingleLineText(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        typeLabel.setText(getString(R.string.franchise_org_category_str))
        paramsUtil.applyLayoutParams(
            paramsUtil.typeLinear(), typeLabel,
            paramsUtil.wrapContent(), paramsUtil.wrapContent(),
            paramsUtil.getWidthPx(27f), paramsUtil.getHeightPx(30f)
        )
        layer3.addView(typeLabel)

        // 教学类别 LabelsView（多选）
        lvTeachCategory = LabelsView(activityContext)
        lvTeachCategory.setId(lvTeachCategory.hashCode())
        // Multiple categories may be selected; the selection is read by updateCommitButton and
        // submitFranchise.
        lvTeachCategory.setSelectType(LabelsView.SelectType.MULTI)
        // Label text color changes with the selected state, so selected labels stand out from
        // unselected ones.
        lvTeachCategory.setLabelTextColor(
            CommonUtils.createDisabledColorList(
                android.R.attr.state_selected,
                0xff8f8f95.toInt(),
                ThemeColors.colorSlateLight
            )
        )
        lvTeachCategory.setLabelTextSize(paramsUtil.scaleHeight(28f))
        lvTeachCategory.setLabelTextPadding(
            paramsUtil.getWidthPx(35f), paramsUtil.getHeightPx(15f),
            paramsUtil.getWidthPx(35f), paramsUtil.getHeightPx(15f)
        )
        lvTeachCategory.setLineMargin(paramsUtil.getHeightPx(20f))
        lvTeachCategory.setWordMargin(paramsUtil.getWidthPx(30f))
        // Background drawable with a stroke that changes on the selected state, together with the
        // text colors above.
        lvTeachCategory.setLabelBackgroundDrawable(
            CommonUtils.createCustomStateDrawableWithStroke(
                android.R.attr.state_selected,
                Color.WHITE,
                Color.WHITE,
                paramsUtil.scaleHeight(30f),
                paramsUtil.getHeightPx(2f),
                0xffdfdfdf.toInt(),
                ThemeColors.colorSlateLight
            )
        )
        paramsUtil.applyLayoutWithMargins(
            paramsUtil.typeLinear(), lvTeachCategory,
            paramsUtil.matchParent(), paramsUtil.wrapContent(),
            paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(23f),
            paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(40f)
        )
        layer3.addView(lvTeachCategory)
    }

    /** 构建标签+箭头行（点击选择器） */
    private fun createArrowRow(label: String, valueView: AppCompatTextView): LinearLayout {
        // Builds one fixed-height horizontal row with a label, a weighted value view and a
        // trailing arrow; the caller keeps valueView to read and write its text.
        val paramsUtil = ParamsUtil.getInstance()
        val util = CreateViewUtil.getInstance()
        val row = LinearLayout(activityContext)
        row.setOrientation(LinearLayout.HORIZONTAL)
        row.setGravity(Gravity.CENTER_VERTICAL)
        row.setBackgroundColor(Color.WHITE)
        paramsUtil.applyLayoutParams(
            paramsUtil.typeLinear(), row,
            paramsUtil.matchParent(), paramsUtil.getHeightPx(100f),
            paramsUtil.defaultMargin(), paramsUtil.defaultMargin()
        )

        val labelView = util.createSingleLineText(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        labelView.setText(label)
        paramsUtil.applyLayoutParams(
            paramsUtil.typeLinear(), labelView,
            paramsUtil.wrapContent(), paramsUtil.wrapContent(),
            paramsUtil.getWidthPx(27f), paramsUtil.defaultMargin()
        )
        row.addView(labelView)

        // Right-aligned value text, vertically centered within the full row height.
        valueView.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
        valueView.setBackgroundColor(Color.TRANSPARENT)
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
        // Zero width with weight 1 lets the value take all the space left between the label and
        // the arrow.
        valueView.setLayoutParams(LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        // A hint shows while empty, but updateCommitButton reads only getText, so a row that shows
        // just the hint still counts as unfilled.
        valueView.setHint(getString(R.string.hint_select))
        valueView.setHintTextColor(ThemeColors.colorGrayMid)
        valueView.setTextColor(ThemeColors.colorTextGray)
        valueView.setSingleLine()
        valueView.setMaxLines(1)
        row.addView(valueView)

        // Decorative only: no listener is attached to the arrow or the row, so only a tap on the
        // value view opens a picker.
        val arrow = AppCompatImageView(activityContext)
        arrow.setScaleType(ImageView.ScaleType.FIT_END)
        arrow.setImageResource(R.drawable.arrow_right)
        paramsUtil.applyLayoutWithMargins(
            paramsUtil.typeLinear(), arrow,
            paramsUtil.getHeightPx(26f), paramsUtil.getHeightPx(26f),
            paramsUtil.getWidthPx(5f), paramsUtil.defaultMargin(),
            paramsUtil.getWidthPx(30f), paramsUtil.defaultMargin()
        )
        row.addView(arrow)
        return row
    }

    /** 构建标签+输入框行；标签为空时隐藏标签 */
    private fun createInputRow(label: String, editText: AppCompatEditText): LinearLayout {
        // Same row shape as createArrowRow, but with an EditText and no arrow; the EditText gets
        // extra end margin instead.
        val paramsUtil = ParamsUtil.getInstance()
        val util = CreateViewUtil.getInstance()
        val row = LinearLayout(activityContext)
        row.setOrientation(LinearLayout.HORIZONTAL)
        row.setGravity(Gravity.CENTER_VERTICAL)
        row.setBackgroundColor(Color.WHITE)
        paramsUtil.applyLayoutParams(
            paramsUtil.typeLinear(), row,
            paramsUtil.matchParent(), paramsUtil.getHeightPx(100f),
            paramsUtil.defaultMargin(), paramsUtil.defaultMargin()
        )

        val labelView = util.createSingleLineText(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        labelView.setText(label)
        paramsUtil.applyLayoutParams(
            paramsUtil.typeLinear(), labelView,
            paramsUtil.wrapContent(), paramsUtil.wrapContent(),
            paramsUtil.getWidthPx(27f), paramsUtil.defaultMargin()
        )
        row.addView(labelView)
        // The label is still added but marked GONE, which removes its space, so the EditText
        // becomes the only visible child.
        if (label.isEmpty()) {
            labelView.setVisibility(View.GONE)
        }

        editText.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
        editText.setBackgroundColor(Color.TRANSPARENT)
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
        // Weight 1 over zero width fills the row; both the right margin and the end margin are set
        // for right-to-left support.
        val etParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        etParams.rightMargin = paramsUtil.getWidthPx(30f)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            etParams.setMarginEnd(paramsUtil.getWidthPx(30f))
        }
        editText.setLayoutParams(etParams)
        editText.setHint(getString(R.string.hint_input))
        editText.setHintTextColor(ThemeColors.colorGrayMid)
        editText.setTextColor(ThemeColors.colorTextGray)
        editText.setSingleLine()
        editText.setMaxLines(1)
        // Gives the EditText the shared cursor drawable, because its background was made
        // transparent above.
        util.setCursorDrawable(editText)
        row.addView(editText)
        return row
    }

    /** 校区机构名称行（只读展示） */
    private fun createOrgNameRow(): LinearLayout {
        // Read-only row: tvOrgName is a plain TextView that initViews fills with
        // curMineMechanismName, and the user cannot change it.
        val paramsUtil = ParamsUtil.getInstance()
        val util = CreateViewUtil.getInstance()
        val row = LinearLayout(activityContext)
        row.setOrientation(LinearLayout.HORIZONTAL)
        row.setGravity(Gravity.CENTER_VERTICAL)
        row.setBackgroundColor(Color.WHITE)
        paramsUtil.applyLayoutParams(
            paramsUtil.typeLinear(), row,
            paramsUtil.matchParent(), paramsUtil.getHeightPx(100f),
            paramsUtil.defaultMargin(), paramsUtil.defaultMargin()
        )

        val labelView = util.createSingleLineText(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        labelView.setText(getString(R.string.franchise_org_name_str))
        paramsUtil.applyLayoutParams(
            paramsUtil.typeLinear(), labelView,
            paramsUtil.wrapContent(), paramsUtil.wrapContent(),
            paramsUtil.getWidthPx(27f), paramsUtil.defaultMargin()
        )
        row.addView(labelView)

        // Truncates at the end, so a long name stays on one line inside the weighted width.
        tvOrgName = util.createSingleLineText(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        tvOrgName.setId(tvOrgName.hashCode())
        tvOrgName.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
        val valueParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        valueParams.rightMargin = paramsUtil.getWidthPx(30f)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            valueParams.setMarginEnd(paramsUtil.getWidthPx(30f))
        }
        tvOrgName.setLayoutParams(valueParams)
        row.addView(tvOrgName)
        return row
    }

    /** 分割线 */
    private fun createDivider(): View {
        // Thin horizontal line between rows; its 1-unit height is part of the fixed block heights
        // computed in buildFormViews.
        val paramsUtil = ParamsUtil.getInstance()
        val divider = View(activityContext)
        divider.setBackgroundColor(0xfff1f1f1.toInt())
        paramsUtil.applyLayoutParams(
            paramsUtil.typeLinear(), divider,
            paramsUtil.matchParent(), paramsUtil.getHeightPx(1f),
            paramsUtil.getWidthPx(30f), paramsUtil.defaultMargin()
        )
        return divider
    }

    // ================================================================== //
    //  初始化流程
    // ================================================================== //

    override fun onReady() {
        // 加载教学类别
        loadTeachCategories()
    }

    override fun initViews() {
        // 默认填入手机号
        val phone = UserSession.getInstance().phone
        // Pre-fills the phone before bindListeners runs, so no watcher fires here, and
        // updateCommitButton is therefore called by hand.
        etPhone.setText(phone)
        // No category labels exist yet at this point, so the empty selection leaves the button
        // disabled.
        updateCommitButton()

        // Shows the name received from the intent, which requires initLoadingData to have run
        // before this method.
        tvOrgName.setText(curMineMechanismName)
        // Bound last, so the setText calls above do not trigger listeners.
        bindListeners()
    }

    override fun initSystem() {
        super.initSystem()
        // Keeps the keyboard closed on entry and resizes the window when it opens, so the scroll
        // view shrinks above it.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun initLoadingData() {
        super.initLoadingData()
        StatusBarUtils.initStatusBar(this)
        // Each extra falls back to an empty string when it is absent, so the fields are never
        // null.
        val intent = intent
        if (intent != null) {
            jumpType = intent.getStringExtra("JumpType") ?: ""
            curMineMechanismName = intent.getStringExtra("CurMineMechanismName") ?: ""
            mechanismId = intent.getStringExtra("CurMechanismId") ?: ""
            cpId = intent.getStringExtra("SelectCpId") ?: ""
            userName = intent.getStringExtra("InputName") ?: ""
            idCard = intent.getStringExtra("InputCertNum") ?: ""
            idCardFace = intent.getStringExtra("CertPic") ?: ""
            idCardRear = intent.getStringExtra("CertNational") ?: ""
            idCardInHand = intent.getStringExtra("CertHand") ?: ""
        }
    }

    // ================================================================== //
    //  事件绑定
    // ================================================================== //

    private fun bindListeners() {
        // All three clickable views share this activity as listener; onClick routes by the view
        // that was clicked.
        btnCommit.setOnClickListener(this)
        tvArea.setOnClickListener(this)
        tvDate.setOnClickListener(this)

        // 注册所在地
        tvArea.addTextChangedListener(object : TextWatcher {
            // Only afterTextChanged does work; programmatic setText from the pickers also fires
            // it, so a picker result re-checks the button.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) { updateCommitButton() }
        })

        // 城市描述
        etArea.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) { updateCommitButton() }
        })

        // 加盟时间
        tvDate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) { updateCommitButton() }
        })

        // 校区面积
        etAcreage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) { updateCommitButton() }
        })

        // 联系电话
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) { updateCommitButton() }
        })

        // 教学类别选择变化
        lvTeachCategory.setOnLabelSelectChangeListener { _, _, _, _ -> updateCommitButton() }
    }

    /**
     * 根据各输入框状态更新提交按钮是否可用：所有项均已填写且至少选择一个教学类别。
     */
    private fun updateCommitButton() {
        // Enabled only when all five texts are non-empty and at least one category is selected.
        // Example: area, city text, date, acreage and phone filled but no label selected gives
        // false; selecting one label makes it true. Values are not trimmed, so whitespace counts
        // as filled.
        val area = tvArea.getText().toString()
        val cityDesc = etArea.getText().toString()
        val date = tvDate.getText().toString()
        val acreage = etAcreage.getText().toString()
        val phone = etPhone.getText().toString()
        // Returns the data objects of the selected labels; the type argument must match the type
        // passed to setLabels in setCategoryData.
        val selectedData = lvTeachCategory.getSelectLabelDatas<CpTeachCategoryListModel.DataBean>()
        btnCommit.setEnabled(
            area.isNotEmpty() && cityDesc.isNotEmpty() && date.isNotEmpty()
                && acreage.isNotEmpty() && phone.isNotEmpty()
                && selectedData != null && !selectedData.isEmpty()
        )
    }

    // ================================================================== //
    //  Listener
    // ================================================================== //

    override fun onClick(v: View) {
        // Drops the click when the helper reports it as too close to the previous one, which keeps
        // a double tap from opening two dialogs or sending two submits; 500 is the interval
        // passed.
        if (CommonUtils.isFastClickA(500)) return
        if (v == tvArea) {
            showAreaPicker()
        } else if (v == tvDate) {
            showDatePicker()
        } else if (v === btnCommit) {
            // A disabled view does not deliver clicks, so this call is reached only after
            // updateCommitButton has found every field filled.
            submitFranchise()
        }
    }

    // ================================================================== //
    //  地区选择器（NetAddressDialog）
    // ================================================================== //

    private fun showAreaPicker() {
        // Hides the keyboard first, so the dialog is not covered by it.
        KeyboardUtils.hideKeyboard(activityContext)
        val current = tvArea.getText().toString()
        val presetNames = ArrayList<String>()
        // Guarded because splitting an empty string yields one empty name; the space separator
        // matches the one joinNames uses in the callback below.
        if (!current.isEmpty()) {
            presetNames.addAll(current.split(" "))
        }

        val dialog = NetAddressDialog(activityContext)
        dialog.setPresetNames(presetNames)
        dialog.setOnAddressSelectedListener { names ->
            tvArea.setText(NetAddressDialog.joinNames(names, " "))
            // 自动填入省市级别
            val cities = NetAddressDialog.takeThreeNames(names).take(2)
            // Uses the first two of up to three names. Example: names province, city, district
            // give province = first and city = second; a single name leaves both unchanged.
            if (cities.size == 2) {
                province = cities[0]
                city = cities[1]
            }
        }
        // The selection arrives asynchronously through the listener; this method returns right
        // after showing the dialog.
        dialog.show()
    }

    // ================================================================== //
    //  日期选择器
    // ================================================================== //

    private fun showDatePicker() {
        // The range ends at the end of today, so today is the latest selectable day and future
        // dates are excluded.
        val paramsUtil = ParamsUtil.getInstance()
        KeyboardUtils.hideKeyboard(activityContext)
        val current = tvDate.getText().toString()

        val endDate = Calendar.getInstance()
        endDate.setTime(CommonUtils.getDayEnd(Date()))

        val startDate = Calendar.getInstance()
        // The Calendar month argument is zero-based, so 0 is the first month.
        startDate.set(1979, 0, 1)

        val selectedDate = Calendar.getInstance()
        // Reopening preselects the date already shown; text that is empty, lacks a hyphen or
        // parses to a non-positive value falls back to the current time.
        if (!current.isEmpty() && current.contains("-")) {
            val millis = CommonUtils.parseTimeMillis(current, "yyyy-MM-dd")
            if (millis > 0) {
                val d = Date()
                d.setTime(millis)
                selectedDate.setTime(d)
            } else {
                selectedDate.setTime(Date())
            }
        } else {
            selectedDate.setTime(Date())
        }

        // The result callback writes the date as yyyy-MM-dd, the same pattern the parsing above
        // reads back; that setText then triggers the tvDate watcher.
        val builder = TimePickerBuilder(activityContext) { date, _ ->
            tvDate.setText(CommonUtils.formatDateSafe(date, "yyyy-MM-dd"))
        }
            .setRangeDate(startDate, endDate)
            .setDate(selectedDate)
            .setOutSideCancelable(false)
            .setTextColorCenter(0xFF505050.toInt())
            .setTextColorOut(0xFF9B9BA5.toInt())
            .setContentTextSize(18)
            .setCyclic(false)
            .setGravity(Gravity.CENTER)
            .setOutSideColor(0xCCEDEBF2.toInt())
            .setDividerColor(0xFFF1F1F1.toInt())
            .setLineSpacingMultiplier(2f)
            .setType(booleanArrayOf(true, true, true, false, false, false))

        // The view is built first and then given a custom layout, whose callback styles its root
        // and adds a title and a confirm button.
        val timePickerView: TimePickerView = builder.build()
        timePickerView.setLayoutRes(com.valtarex.R.layout.pickerview_custom_time) { clView ->
            val mll = clView.findViewById<LinearLayout>(com.valtarex.R.id.ll_root)
            val flParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            // Fixed scaled width inside a centered wrap-content frame, so the dialog card stays
            // centered whatever the screen width.
            flParams.width = paramsUtil.scaleWidth(590f).toInt()
            mll.setLayoutParams(flParams)
            val bbd = GradientDrawable()
            bbd.setColor(Color.WHITE)
            bbd.setCornerRadius(paramsUtil.scaleWidth(12f))
            mll.setBackground(bbd)
            mll.setPadding(
                paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.scaleHeight(60f).toInt(),
                paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.scaleHeight(60f).toInt()
            )
            mll.setPaddingRelative(
                paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.scaleHeight(60f).toInt(),
                paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.scaleHeight(60f).toInt()
            )

            // 标题
            val head = AppCompatTextView(activityContext)
            paramsUtil.applyLayoutWithMargins(
                paramsUtil.typeLinear(), head,
                paramsUtil.wrapContent(), paramsUtil.wrapContent(),
                paramsUtil.defaultMargin(), paramsUtil.defaultMargin(),
                paramsUtil.defaultMargin(), paramsUtil.scaleHeight(23f).toInt()
            )
            paramsUtil.setScaledTextStyle(head, 0xFF505050.toInt(), 34f)
            head.setSingleLine(true)
            head.setMaxLines(1)
            head.setText(activityContext.getString(R.string.franchise_org_date_str))
            head.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            // Index 0 places the title above every child that the custom layout already has.
            mll.addView(head, 0)

            // 完成按钮
            val complete = AppCompatTextView(activityContext)
            paramsUtil.applyLayoutWithMargins(
                paramsUtil.typeLinear(), complete,
                paramsUtil.wrapContent(), paramsUtil.wrapContent(),
                paramsUtil.defaultMargin(), paramsUtil.scaleHeight(23f).toInt(),
                paramsUtil.defaultMargin(), paramsUtil.defaultMargin()
            )
            paramsUtil.setScaledTextStyle(complete, Color.WHITE, 36f)
            complete.setSingleLine(true)
            complete.setMaxLines(1)
            complete.setText(activityContext.getString(com.valtarex.R.string.base_complete))
            val cbd = GradientDrawable()
            cbd.setColor(0xFF868FBF.toInt())
            val bw = paramsUtil.scaleWidth(300f).toInt()
            // Keeps the button's aspect ratio at 300:68; for example, a scaled width of 300 px
            // gives a height of 68 px.
            cbd.setSize(bw, (bw * 68f / 300f).toInt())
            cbd.setCornerRadius(paramsUtil.scaleWidth(8f))
            complete.setBackground(cbd)
            complete.setGravity(Gravity.CENTER)
            // With the title now at index 0, index 2 places the button right after the layout's
            // first original child.
            mll.addView(complete, 2)

            complete.setOnClickListener {
                // returnData must come before dismiss, because it is what fires the result
                // callback that fills tvDate.
                timePickerView.returnData()
                timePickerView.dismiss()
            }
        }
        timePickerView.show()
    }

    // ================================================================== //
    //  教学类别
    // ================================================================== //

    /** 加载教学类别 */
    private fun loadTeachCategories() {
        // Called from onReady; the CpId filter comes from the intent, so the categories shown
        // depend on the launching screen.
        val request = LinkedHashMap<String?, Any?>()
        request["CpId"] = cpId

        EducationApi.getCpCategory(
            request,
            { result ->
                if (result!!.code == 0) {
                    // A code of 0 means success; the as? cast yields null when data is not a List,
                    // and element types are not checked at runtime, hence the suppression.
                    @Suppress("UNCHECKED_CAST")
                    val list = result.data as? List<CpTeachCategoryListModel.DataBean>
                    // A null or empty list only shows a toast and leaves the labels empty, so the
                    // button can never be enabled.
                    if (list != null && !list.isEmpty()) {
                        setCategoryData(list)
                    } else {
                        ToastUtils.show(activityContext.getString(R.string.base_volley_data_null))
                    }
                } else {
                    // Any non-zero code shows the server's message; the second lambda handles
                    // request failures the same way.
                    ToastUtils.show(result.message)
                }
            },
            { _, msg -> ToastUtils.show(msg) }
        )
    }

    private fun setCategoryData(list: List<CpTeachCategoryListModel.DataBean>) {
        // Each label's text is the bean's name, and the bean itself stays attached as label data
        // for getSelectLabelDatas.
        lvTeachCategory.setLabels<CpTeachCategoryListModel.DataBean>(list, LabelsView.LabelTextProvider<CpTeachCategoryListModel.DataBean> { _, _, bean -> bean.getName() })
    }

    // ================================================================== //
    //  提交加盟资料
    // ================================================================== //

    private fun submitFranchise() {
        // The area picker text is not read here; the region is sent as province and city from the
        // picker plus the free-text area field.
        val areaName = etArea.getText().toString()
        val createTime = tvDate.getText().toString()
        val schoolArea = etAcreage.getText().toString()
        val phone = etPhone.getText().toString()

        val categoryList = ArrayList<String>()
        // Collects the names, not ids, of the selected categories; a null name becomes an empty
        // string, so the list keeps one entry per selection.
        val selectedData = lvTeachCategory.getSelectLabelDatas<CpTeachCategoryListModel.DataBean>()
        if (selectedData != null && !selectedData.isEmpty()) {
            for (bean in selectedData) {
                categoryList.add(if (bean.getName() != null) bean.getName()!! else "")
            }
        }

        // LinkedHashMap keeps the keys in insertion order; the keys are sent exactly as written.
        val paramsMap = LinkedHashMap<String?, Any?>()
        paramsMap["UserId"] = UserSession.getInstance().getUserId()
        paramsMap["UserName"] = userName
        paramsMap["IdCard"] = idCard
        paramsMap["IdCardFace"] = idCardFace
        paramsMap["IdCardRear"] = idCardRear
        paramsMap["IdCardInHand"] = idCardInHand
        paramsMap["mechanismId"] = mechanismId
        paramsMap["Provice"] = province
        paramsMap["City"] = city
        paramsMap["Area"] = areaName
        paramsMap["CreateTime"] = createTime
        paramsMap["SchoolArea"] = schoolArea
        // Sent as a list of strings rather than a joined string.
        paramsMap["TeachingCategory"] = categoryList
        paramsMap["CpId"] = cpId
        paramsMap["ContactPhone"] = phone

        EducationApi.joinCp(
            paramsMap,
            { model ->
                if (model!!.code == 0) {
                    // The string event is posted before navigation, so other screens subscribed to
                    // it can react while this flow ends.
                    EventBus.getDefault().post("EB_FranchiseFinish")
                    // Passes the original jump type on to the confirmation screen.
                    ARouter.getInstance().build("/jduo/AFranchiseCommittedActivity").withString("JumpType", jumpType).navigation()
                    // Closes the form only on success; a failure keeps all input and shows the
                    // server message instead.
                    finish()
                } else {
                    ToastUtils.show(model.message)
                }
            },
            { _, msg -> ToastUtils.show(msg) }
        )
    }

    // ================================================================== //
    //  BaseActivity 必须实现的方法
    // ================================================================== //

    override fun getLayoutId(): Int = 0
}
