/*
 * Builds in code the screen for inviting members to a campus, with a title bar that shows the
 * current campus and role and a card that lists three invite steps, a WeChat share button and a
 * QR-code button. createContentView assembles the views and stores the ones it must update later
 * in lateinit fields. initViews then fills them from UserSession, binds the click listeners and
 * starts loading the user's joined schools. The campus picker writes the chosen school into
 * schoolId, schoolName and curCampusText. Those fields feed both the shared invite link and the
 * QR-code screen.
 */
package com.melnodex.model_teach

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.WeChatShareUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.models.UserJoinSchoolListModel
import com.melnodex.model_teach.organization.OrganizationApi
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils

/**
 * ARouter registers this screen under this path, so other modules open it by the path string
 * rather than by class.
 */
@Route(path = "/teach/InviteMembersAct")
class InviteMembersActivity : BaseActivity(), View.OnClickListener {

    /**
     * All lateinit views are assigned only inside createTopSection and createBackgroundSection;
     * reading one before createContentView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var btnBack: AppCompatImageView
    private lateinit var rlTitleContent: BaseRelativeLayout
    private lateinit var tvCurCampus: AppCompatTextView
    private lateinit var ivTopExpandArrow: AppCompatImageView
    private lateinit var tvCurIdentity: AppCompatTextView
    private lateinit var tvInviteGroup: AppCompatTextView
    private lateinit var llBtnWx: BaseLinearLayout
    private lateinit var btnWX: AppCompatTextView
    private lateinit var llQRCode: BaseLinearLayout

    /**
     * Stays null until getMySchoolList succeeds with code 0, so the picker shows only a blank
     * option if it is opened before the load finishes or after it fails.
     */
    private var schoolList: List<UserJoinSchoolListModel.DataBean>? = null
    /**
     * The "mechanism-school" label that updateInviteGroupText bolds inside the step-one text; an
     * empty value clears that text.
     */
    private var curCampusText = ""
    /**
     * Seeded from UserSession in showCurrentUser and overwritten by the picker, then sent as
     * SchoolId both in the share URL and to the QR-code screen.
     */
    private var schoolId: String = ""
    private var schoolName: String = ""

    /**
     * Children are added in order, so the title section sits above the background section in the
     * vertical root.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val cv = CreateViewUtil.getInstance()
        // One rules map is shared by every setRelativeRules call in both sections; entries are put
        // into it just before the call for the view they target.
        val layoutParams = HashMap<Int, Int>()

        // 根布局 - 垂直方向
        val rootLayout = cv.createVerticalLayout(activityContext)

        // 顶部区域（标题栏）
        val topSection = createTopSection(paramsUtil, cv, layoutParams)
        rootLayout.addView(topSection)

        // 背景图区域
        val bgSection = createBackgroundSection(paramsUtil, cv, layoutParams)
        rootLayout.addView(bgSection)

        return rootLayout
    }

    /**
     * 顶部区域（标题栏）
     */
    private fun createTopSection(
        paramsUtil: ParamsUtil,
        cv: CreateViewUtil,
        layoutParams: HashMap<Int, Int>
    ): LinearLayout {
        // Full-width white container that holds a thin divider-height spacer followed by the title
        // bar.
        val topLayout = LinearLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            topLayout,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        topLayout.orientation = LinearLayout.VERTICAL
        topLayout.setBackgroundColor(ThemeColors.colorCardWhite)

        // 占位分割线
        val placeholder = View(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            placeholder,
            paramsUtil.matchParent,
            Dimens.dividerHeight,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        // Ids here come from hashCode so that RelativeLayout rules can refer to a view by id
        // without declared resources.
        placeholder.id = placeholder.hashCode()
        topLayout.addView(placeholder)

        // 标题栏
        val titleBar = RelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            titleBar,
            paramsUtil.matchParent,
            paramsUtil.scaleHeight(88f).toInt(),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        topLayout.addView(titleBar)

        // 返回按钮
        btnBack = AppCompatImageView(activityContext)
        btnBack.id = btnBack.hashCode()
        // View.NO_ID and RelativeLayout.TRUE are both -1, so using NO_ID as the value turns on a
        // rule that takes no anchor, such as CENTER_VERTICAL.
        layoutParams[RelativeLayout.CENTER_VERTICAL] = android.view.View.NO_ID
        paramsUtil.setRelativeRules(
            btnBack,
            paramsUtil.getHeightPx(56f),
            paramsUtil.getHeightPx(56f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.getHeightPx(16f), paramsUtil.undefinedValue, paramsUtil.getHeightPx(16f),
            layoutParams
        )
        btnBack.scaleType = ImageView.ScaleType.FIT_CENTER
        btnBack.setImageResource(R.drawable.fanhui_c)
        titleBar.addView(btnBack)

        // 校区选择区域
        rlTitleContent = BaseRelativeLayout(activityContext)
        rlTitleContent.id = rlTitleContent.hashCode()
        layoutParams[RelativeLayout.CENTER_IN_PARENT] = android.view.View.NO_ID
        // The campus block is centred, and both side insets are getHeightPx(60) plus
        // getWidthPx(30), which is more than the back button's 56-unit size plus its 30-unit
        // offset.
        paramsUtil.setRelativeRules(
            rlTitleContent,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.getHeightPx(60f) + paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(60f) + paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue,
            layoutParams
        )
        titleBar.addView(rlTitleContent)

        // 当前校区名称
        tvCurCampus = cv.createTextView(
            activityContext,
            ThemeColors.colorBlue,
            paramsUtil.scaleHeight(30f),
            Typeface.BOLD,
            TextUtils.TruncateAt.END
        )
        // This id is the anchor for the arrow's ALIGN_TOP, ALIGN_BOTTOM and RIGHT_OF rules and for
        // the identity label's BELOW rule, so it must be set before those rules are added.
        tvCurCampus.id = tvCurCampus.hashCode()
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            tvCurCampus,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        rlTitleContent.addView(tvCurCampus)

        // 下拉箭头
        ivTopExpandArrow = AppCompatImageView(activityContext)
        ivTopExpandArrow.id = ivTopExpandArrow.hashCode()
        // The arrow matches the campus text's vertical extent and sits to its right, so it moves
        // with the text as the campus name changes length.
        layoutParams[RelativeLayout.ALIGN_TOP] = tvCurCampus.id
        layoutParams[RelativeLayout.ALIGN_BOTTOM] = tvCurCampus.id
        layoutParams[RelativeLayout.RIGHT_OF] = tvCurCampus.id
        paramsUtil.setRelativeRules(
            ivTopExpandArrow,
            paramsUtil.getWidthPx(16f),
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(9f),
            paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue,
            layoutParams
        )
        ivTopExpandArrow.scaleType = ImageView.ScaleType.FIT_CENTER
        ivTopExpandArrow.setImageResource(R.drawable.arrow_fill)
        rlTitleContent.addView(ivTopExpandArrow)

        // 当前身份
        tvCurIdentity = cv.createTextView(
            activityContext,
            -5855578,
            paramsUtil.scaleHeight(24f),
            Typeface.BOLD,
            TextUtils.TruncateAt.END
        )
        tvCurIdentity.id = tvCurIdentity.hashCode()
        // The role label is centred under the campus name; showCurrentUser and the picker write it
        // as "( role )".
        layoutParams[RelativeLayout.CENTER_HORIZONTAL] = android.view.View.NO_ID
        layoutParams[RelativeLayout.BELOW] = tvCurCampus.id
        paramsUtil.setRelativeRules(
            tvCurIdentity,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(3f), paramsUtil.undefinedValue, paramsUtil.undefinedValue,
            layoutParams
        )
        rlTitleContent.addView(tvCurIdentity)

        return topLayout
    }

    /**
     * 背景图区域（包含步骤卡片）
     */
    private fun createBackgroundSection(
        paramsUtil: ParamsUtil,
        cv: CreateViewUtil,
        layoutParams: HashMap<Int, Int>
    ): RelativeLayout {
        // Holds a full-size background image with the card and every step, button and divider view
        // stacked over it by absolute offsets.
        val bgLayout = BaseRelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            bgLayout,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )

        // 背景图
        val bgImage = AppCompatImageView(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            bgImage,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        bgImage.scaleType = ImageView.ScaleType.CENTER_CROP
        bgImage.setImageResource(R.drawable.invite_page_bg)
        bgLayout.addView(bgImage)

        // 卡片背景
        val cardWidth = paramsUtil.getWidthPx(730f)
        val cardHeight = paramsUtil.getWidthPx(636f)
        val cardBg = AppCompatImageView(activityContext)
        layoutParams[RelativeLayout.CENTER_HORIZONTAL] = android.view.View.NO_ID
        paramsUtil.setRelativeRules(
            cardBg,
            cardWidth,
            cardHeight,
            paramsUtil.getWidthPx(10f),
            paramsUtil.getHeightPx(35f),
            paramsUtil.getWidthPx(10f),
            paramsUtil.undefinedValue,
            layoutParams
        )
        cardBg.scaleType = ImageView.ScaleType.CENTER_CROP
        cardBg.setImageResource(R.drawable.invite_card_bg)
        bgLayout.addView(cardBg)

        // 竖向分割线
        val divider = View(activityContext)
        // A 2-unit-wide, 160-unit-tall orange line whose offsets, 124 and 370 width units, place
        // it between the step dots.
        divider.setBackgroundColor(ThemeColors.colorOrange)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            divider,
            paramsUtil.getWidthPx(2f),
            paramsUtil.getWidthPx(160f),
            paramsUtil.getWidthPx(49f + 75f),
            paramsUtil.getWidthPx(85f + 285f)
        )
        bgLayout.addView(divider)

        // 步骤1圆点
        bgLayout.addView(createStepNumberView("1", paramsUtil.getWidthPx(49f + 59f), paramsUtil.getWidthPx(85f + 263f), paramsUtil, cv))

        // 步骤2圆点
        bgLayout.addView(createStepNumberView("2", paramsUtil.getWidthPx(49f + 59f), paramsUtil.getWidthPx(178f + 265f), paramsUtil, cv))

        // 步骤3圆点
        bgLayout.addView(createStepNumberView("3", paramsUtil.getWidthPx(49f + 59f), paramsUtil.getWidthPx(245f + 264f), paramsUtil, cv))

        // 步骤1文字
        tvInviteGroup = cv.createTextView(activityContext, -5855578, paramsUtil.safeDivide(cardHeight.toFloat(), 28f, 620f), null, null)
        tvInviteGroup.id = tvInviteGroup.hashCode()
        paramsUtil.applyMarginLayoutParams(
            paramsUtil.typeRelative,
            tvInviteGroup,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(80f + 79f),
            paramsUtil.getWidthPx(174f + 169f),
            paramsUtil.getWidthPx(15f),
            paramsUtil.undefinedValue
        )
        // Step one can wrap onto two lines, because updateInviteGroupText puts a line break before
        // the campus name, and this adds extra line spacing.
        tvInviteGroup.setLineSpacing(1f, 1.1f)
        bgLayout.addView(tvInviteGroup)

        // 步骤2文字
        val stepTwoText = cv.createTextView(activityContext, -5855578, paramsUtil.safeDivide(cardHeight.toFloat(), 28f, 620f), null, null)
        // Steps two and three use the same vertical offsets as their dots, 443 and 509, while step
        // one starts at 343 against its dot's 348.
        paramsUtil.applyMarginLayoutParams(
            paramsUtil.typeRelative,
            stepTwoText,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(80f + 79f),
            paramsUtil.getWidthPx(178f + 265f),
            paramsUtil.getWidthPx(15f),
            paramsUtil.undefinedValue
        )
        stepTwoText.text = activityContext.getString(R.string.invite_members_step_two)
        bgLayout.addView(stepTwoText)

        // 步骤3文字
        val stepThreeText = cv.createTextView(activityContext, -5855578, paramsUtil.safeDivide(cardHeight.toFloat(), 28f, 620f), null, null)
        paramsUtil.applyMarginLayoutParams(
            paramsUtil.typeRelative,
            stepThreeText,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(80f + 79f),
            paramsUtil.getWidthPx(245f + 264f),
            paramsUtil.getWidthPx(15f),
            paramsUtil.undefinedValue
        )
        stepThreeText.text = activityContext.getString(R.string.invite_members_step_three)
        bgLayout.addView(stepThreeText)

        // 微信分享按钮
        llBtnWx = BaseLinearLayout(activityContext)
        llBtnWx.orientation = LinearLayout.HORIZONTAL
        llBtnWx.gravity = Gravity.CENTER
        llBtnWx.id = llBtnWx.hashCode()
        // The full-width WeChat button is 88 units tall at a vertical offset of 802; the QR button
        // sits at 920, which leaves a 30-unit gap.
        paramsUtil.applyMarginLayoutParams(
            paramsUtil.typeRelative,
            llBtnWx,
            paramsUtil.matchParent,
            paramsUtil.getWidthPx(88f),
            paramsUtil.getWidthPx(40f),
            paramsUtil.getWidthPx(802f),
            paramsUtil.getWidthPx(40f),
            paramsUtil.undefinedValue
        )
        // The background changes colour while pressed; scaleWidth(8f) supplies its corner radius.
        llBtnWx.background = CommonUtils.createPressedDrawable(ThemeColors.colorSlateLight, ThemeColors.colorSlate, paramsUtil.scaleWidth(8f))
        bgLayout.addView(llBtnWx)

        val wxIcon = AppCompatImageView(activityContext)
        wxIcon.setImageResource(R.drawable.invite_weixin)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            wxIcon,
            paramsUtil.getWidthPx(40f),
            paramsUtil.getWidthPx(32f),
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(2f)
        )
        wxIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        llBtnWx.addView(wxIcon)

        btnWX = cv.createSingleLineText(activityContext, Color.WHITE, paramsUtil.safeDivide(cardHeight.toFloat(), 34f, 620f), null)
        btnWX.id = btnWX.hashCode()
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            btnWX,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(14f),
            paramsUtil.undefinedValue
        )
        btnWX.text = activityContext.getString(R.string.invite_type_wx)
        btnWX.gravity = Gravity.CENTER
        // The label's colour also changes while pressed, so the text reacts along with the button
        // background.
        btnWX.setTextColor(CommonUtils.createPressedColorList(Color.WHITE, ThemeColors.colorMask))
        llBtnWx.addView(btnWX)

        // 二维码按钮
        llQRCode = BaseLinearLayout(activityContext)
        llQRCode.orientation = LinearLayout.HORIZONTAL
        llQRCode.gravity = Gravity.CENTER
        llQRCode.id = llQRCode.hashCode()
        paramsUtil.applyMarginLayoutParams(
            paramsUtil.typeRelative,
            llQRCode,
            paramsUtil.matchParent,
            paramsUtil.getWidthPx(88f),
            paramsUtil.getWidthPx(40f),
            paramsUtil.getWidthPx(920f),
            paramsUtil.getWidthPx(40f),
            paramsUtil.undefinedValue
        )
        // A white fill with an outline is used so the QR button reads as secondary next to the
        // filled WeChat button.
        llQRCode.background = CommonUtils.createPressedDrawableWithStroke(
            Color.WHITE, ThemeColors.colorMask, paramsUtil.scaleWidth(8f),
            paramsUtil.getWidthPx(2f), ThemeColors.colorSlateLight, ThemeColors.colorSlate
        )
        bgLayout.addView(llQRCode)

        val qrIcon = AppCompatImageView(activityContext)
        qrIcon.setImageResource(R.drawable.invite_erweima)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            qrIcon,
            paramsUtil.getWidthPx(37f),
            paramsUtil.getWidthPx(37f),
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(2f)
        )
        qrIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        llQRCode.addView(qrIcon)

        val qrText = cv.createSingleLineText(activityContext, Color.WHITE, paramsUtil.safeDivide(cardHeight.toFloat(), 34f, 620f), null)
        qrText.id = qrText.hashCode()
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            qrText,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(20f),
            paramsUtil.undefinedValue
        )
        qrText.text = activityContext.getString(R.string.invite_join_campus_arcode)
        qrText.gravity = Gravity.CENTER
        // The text colours match the QR button's outline colours.
        qrText.setTextColor(CommonUtils.createPressedColorList(ThemeColors.colorSlateLight, ThemeColors.colorSlate))
        llQRCode.addView(qrText)

        return bgLayout
    }

    /**
     * 创建步骤数字圆点
     */
    private fun createStepNumberView(
        number: String,
        left: Int,
        top: Int,
        paramsUtil: ParamsUtil,
        cv: CreateViewUtil
    ): AppCompatTextView {
        // Puts the left and top arguments in the same last two positions that the divider uses for
        // its offsets, and draws a 34-unit square behind the digit.
        val tv = AppCompatTextView(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            tv,
            paramsUtil.getWidthPx(34f),
            paramsUtil.getWidthPx(34f),
            left,
            top
        )
        tv.setTextColor(Color.WHITE)
        // Text size comes from safeDivide applied to getWidthPx(620), 24 and 620, so it scales
        // with screen width the way the card texts scale with the card.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.safeDivide(paramsUtil.getWidthPx(620f).toFloat(), 24f, 620f))
        tv.text = number
        tv.gravity = Gravity.CENTER

        val bg = GradientDrawable()
        bg.setColor(ThemeColors.colorOrange)
        // A radius of 17, half the 34-unit size, rounds the square into a circle.
        bg.cornerRadius = paramsUtil.scaleWidth(17f)
        tv.background = bg

        return tv
    }

    /**
     * showCurrentUser must run first because it binds the click listeners; the school list then
     * loads in the background.
     */
    override fun initViews() {
        showCurrentUser()
        onInitData()
    }

    fun onInitData() {
        loadJoinSchools()
    }

    /**
     * Seeds the header and the share fields from the session, so the screen works without the
     * school list; the picker can only replace these values after the list loads.
     */
    fun showCurrentUser() {
        val userSession = UserSession.getInstance()
        val mechanismName = userSession.mechanismNickName
        val schoolName = userSession.schoolName
        schoolId = userSession.schoolId
        this.schoolName = schoolName
        // For example, a mechanism nick name "A" and a school "B" give the label "A-B", the same
        // format the picker builds from a list entry.
        val text = "$mechanismName-$schoolName"

        tvCurCampus.text = text
        curCampusText = text
        tvCurIdentity.text = "( " + userSession.roleName + " )"
        // Click listeners are attached only here, so until showCurrentUser runs no tap reaches
        // onClick.
        updateInviteGroupText()
        bindClickListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        btnBack.setOnClickListener(this)
        rlTitleContent.setOnClickListener(this)
        llBtnWx.setOnClickListener(this)
        llQRCode.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // When isFastClickA(500) reports a repeated tap, it is dropped before any branch runs,
        // which keeps double taps from opening two pickers or starting two shares.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        when {
            // Views are matched by reference against the stored fields, so only the four views
            // bound above trigger an action.
            view == btnBack -> finish()
            view == rlTitleContent -> showCampusPicker()
            view == llBtnWx -> shareInviteLink()
            // Passes the currently selected school as the SchoolId and SchoolName extras of the
            // QR-code route.
            view == llQRCode -> ARouter.getInstance()
                .build("/teach/CampusQRCodeAct")
                .withString("SchoolId", schoolId)
                .withString("SchoolName", schoolName)
                .navigation()
        }
    }

    /**
     * 显示校区选择器
     */
    private fun showCampusPicker() {
        // The arrow is flipped while the picker is open; the select callback and the dismiss
        // listener both set it back to 0.
        ivTopExpandArrow.rotation = 180f
        val optionList = ArrayList<String>()
        // A null or empty list still gives the picker one blank option; the select callback
        // recognises it by its empty text and ignores it.
        if (schoolList == null) {
            optionList.add("")
        } else if (schoolList!!.isEmpty()) {
            optionList.add("")
        } else {
            // Options are added in schoolList order, so the index the picker returns is also the
            // index of the matching school; with two schools, choosing option 1 selects
            // schoolList[1].
            for (i in schoolList!!.indices) {
                val schoolNickName = schoolList!![i].SchoolName
                val mechanismName = schoolList!![i].MechanismNickName
                optionList.add("$mechanismName-$schoolNickName")
            }
        }

        // The label currently shown is passed to the picker as the current selection.
        val curText = if (tvCurCampus.text.toString().isEmpty()) "" else tvCurCampus.text.toString()
        CreateViewUtil.getInstance()
            .createSingleSelectPicker(
                activityContext, optionList, curText,
                activityContext.getString(R.string.select_campus_str)
            ) { options1, _, _, _ ->
                if (schoolList != null && !schoolList!!.isEmpty() && optionList[options1].length > 0) {
                    val selectedSchool = schoolList!![options1]
                    val selectedSchoolName = selectedSchool.SchoolName
                    val mechanismName = selectedSchool.MechanismNickName
                    // The id, name, label and role are all updated together, so the share link,
                    // the QR screen and the header text all refer to the same chosen school.
                    schoolId = selectedSchool.SchoolId
                    schoolName = selectedSchoolName

                    val campusText = "$mechanismName-$selectedSchoolName"
                    tvCurCampus.text = campusText
                    tvCurIdentity.text = "( " + selectedSchool.RoleName + " )"
                    curCampusText = campusText
                    updateInviteGroupText()
                }
                ivTopExpandArrow.rotation = 0f
            }
            .setDismissListener { ivTopExpandArrow.rotation = 0f }
    }

    /**
     * 更新邀请组文字（加粗+不同颜色）
     */
    private fun updateInviteGroupText() {
        // With no campus label, the step-one text is cleared rather than shown with a gap in it.
        if (curCampusText.isNotEmpty()) {
            val text = activityContext.getString(R.string.invite_members_join) +
                " \n" + curCampusText + " " +
                activityContext.getString(R.string.invite_members_group)

            // The span covers the first occurrence of the label; for example, if the join string
            // were 4 characters, the label would start at 4 + 2 = 6 after " \n", and a 3-character
            // label "A-B" would end at 9.
            val startIndex = text.indexOf(curCampusText)
            val endIndex = startIndex + curCampusText.length
            val spannableStringBuilder = SpannableStringBuilder(text)
            spannableStringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The colour span uses the same start and end as the bold span, so the campus name is
            // both bold and gray; the returned text is what gets shown.
            val finalText = CommonUtils.applyColorSpan(
                spannableStringBuilder,
                ThemeColors.colorTextGray,
                startIndex,
                endIndex
            )
            tvInviteGroup.text = finalText
        } else {
            tvInviteGroup.text = ""
        }
    }

    /**
     * 分享邀请链接
     */
    private fun shareInviteLink() {
        // The inviter's id, name and avatar come from the session, while the school pair comes
        // from the picker fields, so the link follows the campus shown in the header.
        val userSession = UserSession.getInstance()
        // Each text parameter is encoded onto the built base URL. The school pair comes from the
        // currently selected campus.
        val targetUrl = CloudUrlBuilder.getInstance().buildIntlUrl(userSession.invitedUrl) +
            "&InvitedUserId=" + userSession.userId +
            "&InvitedUserName=" + Uri.encode(userSession.userName) +
            "&InvitedUserImg=" + Uri.encode(userSession.userAvatar) +
            "&SchoolId=" + schoolId +
            "&SchoolName=" + Uri.encode(schoolName)
        // The title joins the user's name with invite_you, and the description puts the displayed
        // campus label between invite_you_join and invite_you_group.
        val title = userSession.userName + activityContext.getString(R.string.invite_you)
        val curCampus = if (tvCurCampus.text.toString().isEmpty()) "" else tvCurCampus.text.toString()
        val description = (activityContext.getString(R.string.invite_you_join) + " " +
            curCampus + " " + activityContext.getString(R.string.invite_you_group))
        // Logs the full share URL, including the inviter's id and name.
        Logger.info("invite", "shareTargetUrl:$targetUrl")
        // The user's avatar URL is passed as the share thumbnail as well as being included in the
        // link.
        WeChatShareUtil.instance.shareWebWithSummary(
            this,
            title,
            description,
            targetUrl,
            userSession.userAvatar
        )
    }

    /**
     * Returns 0 as the layout id because the whole view tree is built in code by
     * createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * 加载已加入的学校列表
     */
    private fun loadJoinSchools() {
        // Sends the current user id and IsFilter = 1 as the request parameters.
        val params = HashMap<String, Any>()
        params["userId"] = UserSession.getInstance().userId
        params["IsFilter"] = 1
        // The success callback passes this activity to the companion handler, which writes the
        // result straight into schoolList.
        OrganizationApi.getMySchoolList(
            params,
            { model -> onJoinSchoolsLoaded(this@InviteMembersActivity, model) },
            { _, msg -> onJoinSchoolsError(msg) }
        )
    }

    companion object {

        private fun onJoinSchoolsLoaded(ctx: InviteMembersActivity, model: UserJoinSchoolListModel) {
            // Only code 0 replaces schoolList; any other code shows the server message and leaves
            // the previous list, or null, as it was.
            if (model.code == 0) {
                ctx.schoolList = model.data
            } else {
                ToastUtils.show(model.message)
            }
        }

        private fun onJoinSchoolsError(msg: String) {
            // On a failed request the error message is shown and schoolList keeps its current
            // value.
            ToastUtils.show(msg)
        }
    }
}
