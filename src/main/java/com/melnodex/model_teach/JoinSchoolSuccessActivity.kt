/*
 * Confirms to the user that a request to join a school was sent and waits for confirmation.
 * createContentView builds a titled vertical layout with a white rounded card holding a check icon
 * and three centred single-line texts. initLoadingData reads JoinMechanismNickname and
 * JoinSchoolName from the intent. initViews combines them through buildMechanismLabel and
 * overwrites the middle line, so that line's text set during view creation is visible only until
 * initViews runs.
 */
package com.melnodex.model_teach

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.billing.utils.CommonUtils

@Route(path = "/teach/JoinSchoolSuccessAct")
class JoinSchoolSuccessActivity : BaseActivity() {
    /**
     * Created in createContentView and rewritten in initViews, which needs it to exist already.
     */
    private lateinit var tvSchoolName: AppCompatTextView

    /**
     * Both strings default to "" and stay so when the intent lacks the extra.
     */
    private var mechanismNickname = ""
    private var schoolName = ""
    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()
        val factory = CreateViewUtil.getInstance()
        val rootLayout: LinearLayout = factory.createVerticalLayout(activityContext)
        // The title text is set on the title layout before createTitledLayout wraps it.
        val titleLayout = CommonTitleLayout(activityContext)
        titleLayout.titleTv.setText(activityContext.getString(R.string.base_invite_you_join))
        rootLayout.addView(
            factory.createTitledLayout(
                activityContext,
                titleLayout
            )
        )

        val body = BaseLinearLayout(activityContext)
        // The card fills the width, is 510 units tall on the height scale and has 30-unit insets
        // on all four sides.
        paramsUtil.applyLayoutParams(
            paramsUtil.typeLinear, body, paramsUtil.matchParent,
            paramsUtil.getHeightPx(510f),
            paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(30f),
            paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(30f)
        )
        // Both state colours are white, so the card looks the same whether pressed or not; the
        // corner radius is 8 units scaled by width.
        val bg: Drawable = CommonUtils.createPressedDrawable(
            Color.WHITE, Color.WHITE,
            paramsUtil.scaleWidth(8f)
        )
        body.setBackground(bg)
        body.setOrientation(LinearLayout.VERTICAL)
        // Centre gravity places the icon and texts in the middle of the card both ways.
        body.setGravity(Gravity.CENTER)
        rootLayout.addView(body)

        val roundImage = AppCompatImageView(activityContext)
        // An 80 by 80 square, both sides from getHeightPx.
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, roundImage,
            paramsUtil.getHeightPx(80f), paramsUtil.getHeightPx(80f),
            paramsUtil.undefinedValue, paramsUtil.undefinedValue
        )
        roundImage.setScaleType(ImageView.ScaleType.FIT_CENTER)
        roundImage.setImageResource(R.drawable.duigou_cheng)
        body.addView(roundImage)

        val notifyText01 = factory.createSingleLineText(
            activityContext, ThemeColors.colorTextGray,
            paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, notifyText01, paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.undefinedValue, paramsUtil.getHeightPx(36f)
        )
        notifyText01.setText(activityContext.getString(R.string.applied_to_join))
        body.addView(notifyText01)

        tvSchoolName = factory.createSingleLineText(
            activityContext, ThemeColors.colorBlue,
            paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        tvSchoolName.setId(tvSchoolName.hashCode())
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, tvSchoolName, paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.undefinedValue, paramsUtil.getHeightPx(23f)
        )
        // Shows the same text as the line above until initViews replaces it.
        tvSchoolName.setText(activityContext.getString(R.string.applied_to_join))
        body.addView(tvSchoolName)

        val notifyText02 = factory.createSingleLineText(
            activityContext, ThemeColors.colorTextGray,
            paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, notifyText02, paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.undefinedValue, paramsUtil.getHeightPx(23f)
        )
        notifyText02.setText(activityContext.getString(R.string.wait_principal_confirm))
        body.addView(notifyText02)
        return rootLayout
    }

    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            mechanismNickname =
                intent.getStringExtra("JoinMechanismNickname") ?: ""
            schoolName =
                intent.getStringExtra("JoinSchoolName") ?: ""
        }
    }

    override fun initViews() {
        // The final text is the label, a space, then this string; with label "L" and text "T" the
        // line reads "L T". With empty extras, it depends on what buildMechanismLabel returns for
        // two empty strings.
        val applyText = getString(R.string.invite_members_group)
        val applyText2 =
            UserSession.getInstance().buildMechanismLabel(mechanismNickname, schoolName)
        tvSchoolName.setText(applyText2 + " " + applyText)
    }

    fun loadData() {
    }
}
