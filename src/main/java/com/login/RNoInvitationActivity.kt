/*
 * Builds in code the screen for a user with no organization. It has a header with back and scan
 * icons and a centred title, followed by a scrolling column of three rounded cards: a logo with a
 * greeting, a tip line between two icons, and a help text with a join button. createContentView
 * stores the clickable views and the greeting view in lateinit fields, then initViews fills in the
 * greeting from UserSession and attaches listeners, so the two must run in that order. Back goes
 * to the main route, scan asks the inherited scanManager for permission, and join opens the
 * join-organization route.
 */
package com.login

import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import java.util.HashMap

@Route(path = "/login/RNoInvitationAct")
class RNoInvitationActivity : BaseActivity(), View.OnClickListener {

    private lateinit var backButton: AppCompatImageView
    private lateinit var scanButton: AppCompatImageView
    private lateinit var titleView: AppCompatTextView
    private lateinit var joinButton: AppCompatTextView
    /**
     * Created empty in createContentView and filled in initViews with a greeting built from the
     * session's user name.
     */
    private lateinit var teacherNameView: AppCompatTextView

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getInstance()

        // One map is reused for every RelativeLayout rule set below. A value of -1 equals
        // RelativeLayout.TRUE, which turns on a rule that has no anchor view.
        val rules = HashMap<Int, Int>()
        val rootLayout = createViewUtil.createRelativeLayout(activityContext)
        rootLayout.setBackgroundColor(ThemeColors.colorBgLight)

        val headerLayout = BaseRelativeLayout(activityContext)
        // The id is required because the scroll view's BELOW rule anchors to it.
        headerLayout.id = headerLayout.hashCode()
        headerLayout.setBackgroundColor(ThemeColors.colorHeaderBg)
        // With wrap_content height the header is only as tall as its children need: a 56-unit icon
        // plus a top margin that includes the status bar and a 20-unit bottom margin.
        paramsUtil.setParams(
            paramsUtil.typeRelative,
            headerLayout,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        rootLayout.addView(headerLayout)

        // Adding the status bar height keeps the icons out from under it. The back and scan icons
        // share this value so they sit at the same height.
        val topMargin = Dimens.statusBarHeight + paramsUtil.getHeightPx(12f)

        backButton = AppCompatImageView(activityContext)
        backButton.id = backButton.hashCode()
        paramsUtil.setMarginLayoutParams(
            paramsUtil.typeRelative,
            backButton,
            paramsUtil.getHeightPx(56f),
            paramsUtil.getHeightPx(56f),
            paramsUtil.getWidthPx(30f),
            topMargin,
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(20f)
        )
        headerLayout.addView(backButton)
        backButton.setImageResource(R.drawable.fanhui_c)

        scanButton = AppCompatImageView(activityContext)
        scanButton.id = scanButton.hashCode()
        // ALIGN_PARENT_END exists only from API 17, so it is added only there. ALIGN_PARENT_RIGHT
        // is always added, so older versions still pin the icon to the right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rules[RelativeLayout.ALIGN_PARENT_END] = -1
        }
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        paramsUtil.setRelativeRules(
            scanButton,
            paramsUtil.getHeightPx(56f),
            paramsUtil.getHeightPx(56f),
            paramsUtil.undefinedValue,
            topMargin,
            paramsUtil.getWidthPx(30f),
            paramsUtil.getHeightPx(20f),
            rules
        )
        headerLayout.addView(scanButton)
        scanButton.setImageResource(R.drawable.scan_circle)

        titleView = createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.colorBlue,
            paramsUtil.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        titleView.id = titleView.hashCode()
        // Each side margin is the icons' 30-width-unit inset plus 60 height units, which is 4
        // height units more than the 56-unit icon size. This keeps the centred, ellipsized title
        // from overlapping either icon.
        val titleMargin = paramsUtil.getWidthPx(30f) + paramsUtil.getHeightPx(60f)
        // This places the title 10 height units lower than the icons' top margin.
        val titleTopMargin = Dimens.statusBarHeight + paramsUtil.getHeightPx(22f)
        // rules is shared, so the rules added above still apply here and below
        rules[RelativeLayout.CENTER_HORIZONTAL] = -1
        paramsUtil.setRelativeRules(
            titleView,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            titleMargin,
            titleTopMargin,
            titleMargin,
            paramsUtil.undefinedValue,
            rules
        )
        headerLayout.addView(titleView)
        titleView.text = activityContext.getString(R.string.organization_str)

        val scrollView = NestedScrollView(activityContext)
        // By this point the map holds ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL and BELOW, plus
        // ALIGN_PARENT_END on API 17 and up. All of them are passed to the scroll view.
        rules[RelativeLayout.BELOW] = headerLayout.id
        paramsUtil.setRelativeRulesOnly(
            scrollView,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            rules
        )
        scrollView.setBackgroundColor(-460552)
        rootLayout.addView(scrollView)

        val scrollContent = LinearLayout(activityContext)
        scrollContent.orientation = LinearLayout.VERTICAL
        scrollContent.gravity = Gravity.CENTER_HORIZONTAL
        // NestedScrollView is a FrameLayout, so its single child takes frame params. A
        // wrap_content height lets the column grow taller than the screen and scroll.
        paramsUtil.setParams(
            paramsUtil.typeFrame,
            scrollContent,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        scrollContent.setBackgroundColor(-460552)
        scrollView.addView(scrollContent)

        val card1 = LinearLayout(activityContext)
        card1.orientation = LinearLayout.VERTICAL
        card1.gravity = Gravity.CENTER_HORIZONTAL
        paramsUtil.setMarginLayoutParams(
            paramsUtil.typeLinear,
            card1,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(30f),
            paramsUtil.getHeightPx(20f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue
        )
        // The same colour is given for normal and pressed, so the card gets its rounded corners
        // without any visible press state.
        card1.background = CommonUtils.createPressedDrawable(-0x1, -0x1, paramsUtil.scaleWidth(12f))
        scrollContent.addView(card1)

        val logoView = AppCompatImageView(activityContext)
        logoView.id = logoView.hashCode()
        paramsUtil.setParams(
            paramsUtil.typeLinear,
            logoView,
            paramsUtil.getHeightPx(552f),
            paramsUtil.getHeightPx(432f),
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(16f)
        )
        logoView.setImageResource(R.drawable.add_organization_duo)
        logoView.scaleType = ImageView.ScaleType.FIT_CENTER
        card1.addView(logoView)

        teacherNameView = createViewUtil.createSingleLineText(
            activityContext,
            -8155974,
            paramsUtil.scaleHeight(42f),
            TextUtils.TruncateAt.END
        )
        teacherNameView.id = teacherNameView.hashCode()
        paramsUtil.setMarginLayoutParams(
            paramsUtil.typeLinear,
            teacherNameView,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(47f),
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(52f)
        )
        card1.addView(teacherNameView)

        val card2 = LinearLayout(activityContext)
        card2.orientation = LinearLayout.HORIZONTAL
        card2.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.setMarginLayoutParams(
            paramsUtil.typeLinear,
            card2,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(30f),
            paramsUtil.getHeightPx(20f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue
        )
        card2.background = CommonUtils.createPressedDrawable(-0x1, -0x1, paramsUtil.scaleWidth(12f))
        scrollContent.addView(card2)

        val leftIcon = AppCompatImageView(activityContext)
        leftIcon.setImageResource(R.drawable.xietiao)
        paramsUtil.setMarginLayoutParams(
            paramsUtil.typeLinear,
            leftIcon,
            paramsUtil.getHeightPx(26f),
            paramsUtil.getHeightPx(39f),
            paramsUtil.getWidthPx(69f),
            paramsUtil.getHeightPx(48f),
            paramsUtil.getWidthPx(28f),
            paramsUtil.getHeightPx(48f)
        )
        card2.addView(leftIcon)

        val contentText = createViewUtil.createTextView(
            activityContext,
            ThemeColors.colorSlateLight,
            paramsUtil.scaleHeight(28f)
        )
        // Width 0 with weight 1 makes the tip text take all the space left between the two
        // fixed-size icons.
        paramsUtil.setLinearWeightLayoutParams(
            contentText,
            0,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(25f),
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(25f),
            1f
        )
        contentText.gravity = Gravity.CENTER
        contentText.text = activityContext.getString(R.string.base_no_organization_tip)
        card2.addView(contentText)

        val rightIcon = AppCompatImageView(activityContext)
        rightIcon.setImageResource(R.drawable.xietiao)
        // These margins mirror the left icon's 69 and 28 width units, which keeps the tip text
        // centred inside the card.
        paramsUtil.setMarginLayoutParams(
            paramsUtil.typeLinear,
            rightIcon,
            paramsUtil.getHeightPx(26f),
            paramsUtil.getHeightPx(39f),
            paramsUtil.getWidthPx(28f),
            paramsUtil.getHeightPx(48f),
            paramsUtil.getWidthPx(69f),
            paramsUtil.getHeightPx(48f)
        )
        card2.addView(rightIcon)

        val card3 = LinearLayout(activityContext)
        card3.orientation = LinearLayout.VERTICAL
        card3.gravity = Gravity.CENTER_HORIZONTAL
        paramsUtil.setMarginLayoutParams(
            paramsUtil.typeLinear,
            card3,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(30f),
            paramsUtil.getHeightPx(20f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.getHeightPx(20f)
        )
        card3.background = CommonUtils.createPressedDrawable(-0x1, -0x1, paramsUtil.scaleWidth(12f))
        scrollContent.addView(card3)

        val helpText = createViewUtil.createTextView(
            activityContext,
            ThemeColors.colorSlateLight,
            paramsUtil.scaleHeight(28f),
            1
        )
        paramsUtil.setMarginLayoutParams(
            paramsUtil.typeLinear,
            helpText,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(30f),
            paramsUtil.getHeightPx(40f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue
        )
        helpText.gravity = Gravity.CENTER
        helpText.text = activityContext.getString(R.string.base_no_organization_info2)
        // Shrinks the text in steps of 1 between 9 and 28 height units until it fits. The last
        // argument, 0, is TypedValue.COMPLEX_UNIT_PX, which matches the pixel values from
        // getHeightPx. The 28 maximum equals the size the view was created with.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            helpText,
            paramsUtil.getHeightPx(9f),
            paramsUtil.getHeightPx(28f),
            1,
            0
        )
        card3.addView(helpText)

        joinButton = createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.colorSlateLight,
            paramsUtil.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        joinButton.id = joinButton.hashCode()
        paramsUtil.setMarginLayoutParams(
            paramsUtil.typeLinear,
            joinButton,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(88f),
            paramsUtil.getWidthPx(40f),
            paramsUtil.getHeightPx(30f),
            paramsUtil.getWidthPx(40f),
            paramsUtil.getHeightPx(40f)
        )
        joinButton.setTextColor(
            CommonUtils.createPressedColorList(
                ThemeColors.colorSlateLight,
                ThemeColors.colorSlate
            )
        )
        // Corner radius and stroke width use width-based scaling here, whereas the invite button
        // in RJoinOrganizationActivity uses height-based values.
        joinButton.background = CommonUtils.createPressedDrawableWithStroke(
            -0x1,
            ThemeColors.colorMask,
            paramsUtil.scaleWidth(8f),
            paramsUtil.getWidthPx(2f),
            ThemeColors.colorSlateLight,
            ThemeColors.colorSlate
        )
        joinButton.gravity = Gravity.CENTER
        joinButton.text = activityContext.getString(R.string.base_btn_join_campus)
        card3.addView(joinButton)

        return rootLayout
    }

    override fun initViews() {
        // Joins welcome_str, a space, the session user name, teacher_str and a full-width
        // exclamation mark. For a user name A the result is welcome_str + " A" + teacher_str +
        // "！", with no space before teacher_str.
        val displayName = activityContext.getString(R.string.welcome_str) + " " +
            UserSession.instance.getUserName() +
            activityContext.getString(R.string.teacher_str) + "！"
        teacherNameView.text = displayName
        // Listeners are attached last, once every lateinit button assigned in createContentView
        // exists.
        initListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    fun onFirstResume() {
    }

    private fun initListeners() {
        backButton.setOnClickListener(this)
        scanButton.setOnClickListener(this)
        joinButton.setOnClickListener(this)
    }

    override fun onBackPressed() {
        // The system back key is routed to goToMain. When isFastClickA(500) returns true the press
        // is dropped and the screen stays open.
        if (!CommonUtils.isFastClickA(500)) {
            goToMain()
        }
    }

    override fun onClick(v: View?) {
        // Acts only when isFastClickA(500) returns false. The back icon and the back key both end
        // in the same goToMain call.
        if (!CommonUtils.isFastClickA(500)) {
            if (v == backButton) {
                goToMain()
            } else if (v == scanButton) {
                scanManager.requestScanPermission()
            } else if (v == joinButton) {
                // Opens the screen built by RJoinOrganizationActivity, with no extras.
                ARouter.getInstance().build("/login/RJoinOrganizationAct").navigation()
            }
        }
    }

    fun getMenuResId(): Int {
        return 0
    }

    private fun goToMain() {
        // Calling finish after navigating removes this screen from the back stack, so going back
        // from main does not return here.
        ARouter.getInstance().build("/jduo/main").navigation()
        finish()
    }
}
