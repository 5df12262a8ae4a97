/*
 * Builds, entirely in code, a screen with a title bar, a logo, a tappable image and an outlined
 * text button, and handles taps on the last two. createContentView creates the view tree and
 * stores the two clickable views in lateinit fields. initViews then attaches this activity as
 * their click listener, so createContentView has to run before initViews. onClick ignores taps
 * that come too fast. A tap on the image asks the inherited scanManager for scan permission, and a
 * tap on the button opens the invitation registration route with a string extra saying which
 * screen it came from.
 */
package com.login

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens

@Route(path = "/login/RJoinOrganizationAct")
class RJoinOrganizationActivity : BaseActivity(), View.OnClickListener {

    /**
     * Root of the tree that createContentView returns. It is a RelativeLayout so that the content
     * column can be placed with the BELOW rule.
     */
    private lateinit var rootLayout: RelativeLayout
    private lateinit var scanButton: AppCompatImageView
    private lateinit var inviteButton: AppCompatTextView

    override fun createContentView(): View {
        rootLayout = RelativeLayout(activityContext)
        rootLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootLayout.setBackgroundColor(ThemeColors.colorBgLight)

        val paramsUtil = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getInstance()

        val titleLayout = CommonTitleLayout(activityContext)
        // The content layout's BELOW rule names this id, so the id has to be set before that rule
        // is built.
        titleLayout.id = titleLayout.hashCode()
        paramsUtil.setParams(
            paramsUtil.typeRelative,
            titleLayout,
            paramsUtil.matchParent,
            paramsUtil.scaleHeight(88f).toInt(),
            paramsUtil.undefinedValue,
            Dimens.titleTopMargin
        )
        rootLayout.addView(titleLayout)
        titleLayout.titleTv.text = resources.getString(R.string.join_organization_str)

        val contentLayout = BaseLinearLayout(activityContext)
        contentLayout.orientation = LinearLayout.VERTICAL
        // Full width and height combined with BELOW the title means the content column fills
        // whatever space is left under the title bar.
        contentLayout.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        ).apply {
            addRule(RelativeLayout.BELOW, titleLayout.id)
        }
        contentLayout.gravity = Gravity.CENTER_HORIZONTAL
        contentLayout.setBackgroundColor(-460552)
        rootLayout.addView(contentLayout)

        val logoView = AppCompatImageView(activityContext)
        logoView.id = logoView.hashCode()
        paramsUtil.setParams(
            paramsUtil.typeLinear,
            logoView,
            paramsUtil.getHeightPx(552f),
            paramsUtil.getHeightPx(432f),
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(30f)
        )
        logoView.setImageResource(R.drawable.add_organization_duo)
        logoView.scaleType = ImageView.ScaleType.FIT_CENTER
        contentLayout.addView(logoView)

        scanButton = AppCompatImageView(activityContext)
        scanButton.id = scanButton.hashCode()
        // Width and margins are passed here as plain integers, not as getHeightPx results like the
        // logo's, so how they are scaled is decided inside applyMixedScaledLayout.
        paramsUtil.applyMixedScaledLayout(
            paramsUtil.typeLinear,
            scanButton,
            paramsUtil.matchParent,
            238,
            paramsUtil.undefinedValue,
            83
        )
        scanButton.scaleType = ImageView.ScaleType.FIT_CENTER
        scanButton.setImageResource(R.drawable.join_method_tips)
        contentLayout.addView(scanButton)

        inviteButton = createViewUtil.createSingleLineText(
            activityContext,
            -0x1,
            paramsUtil.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        inviteButton.id = inviteButton.hashCode()
        paramsUtil.applyMixedScaledLayout(
            paramsUtil.typeLinear,
            inviteButton,
            360,
            88,
            paramsUtil.undefinedValue,
            89
        )
        // Background and text colour each take a normal and a pressed value, so the button's look
        // changes while it is held down.
        inviteButton.background = CommonUtils.createPressedDrawableWithStroke(
            -0x1,
            ThemeColors.colorMask,
            paramsUtil.scaleHeight(8f),
            paramsUtil.getHeightPx(2f),
            ThemeColors.colorSlateLight,
            ThemeColors.colorSlate
        )
        inviteButton.gravity = Gravity.CENTER
        inviteButton.setTextColor(
            CommonUtils.createPressedColorList(
                ThemeColors.colorSlateLight,
                ThemeColors.colorSlate
            )
        )
        inviteButton.text = resources.getText(R.string.my_receive_invite)
        contentLayout.addView(inviteButton)

        return rootLayout
    }

    override fun initViews() {
        // Listeners are attached here and not in createContentView. Both lateinit buttons must
        // already be assigned by then, or reading them throws
        // UninitializedPropertyAccessException.
        initListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    fun onFirstResume() {
    }

    private fun initListeners() {
        scanButton.setOnClickListener(this)
        inviteButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A tap is acted on only when CommonUtils.isFastClickA(500) returns false; otherwise it is
        // dropped. Any view other than the two buttons is ignored in both cases.
        if (!CommonUtils.isFastClickA(500)) {
            if (v == scanButton) {
                scanManager.requestScanPermission()
            } else if (v == inviteButton) {
                // Passes FromPage with the value JoinOrganization as a string extra on this
                // navigation.
                ARouter.getInstance()
                    .build("/login/RegisterInvitationAct")
                    .withString("FromPage", "JoinOrganization")
                    .navigation()
            }
        }
    }

    fun getMenuResId(): Int {
        return 0
    }
}
