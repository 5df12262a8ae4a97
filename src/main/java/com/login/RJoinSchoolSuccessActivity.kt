/*
 * Builds, in code rather than from a layout resource, the screen shown after a request to join a
 * school: a title bar, then a white card holding a check icon and three centred single-line texts.
 * createContentView builds the view tree and keeps the back icon and the school-name text in
 * fields. initViews reads the name from the launching intent and wires the back icon, and initData
 * writes that name into its text. The back icon and the system back key share one gate and one
 * exit path that opens the main route and closes this task's activities.
 */
package com.login

import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ColorPalette
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.bl.utils.CommonUtils

/**
 * 描述：申请加入学校成功页
 */
@Route(path = "/login/RJoinSchoolSuccessAct")
class RJoinSchoolSuccessActivity : BaseActivity() {
    /**
     * Returns 0 because no layout resource is used; the whole tree comes from createContentView.
     */
    override fun getLayoutId() = 0

    /**
     * Stays empty when there is no intent or it lacks the "JoinSchoolName" extra.
     */
    private var schoolName: String = ""
    /*Layout*/
    private lateinit var ivBack: ImageView
    /**
     * Kept as a field so initData can replace the placeholder text set while building.
     */
    private lateinit var tvSchoolName: AppCompatTextView

    override fun createContentView(): View {
        val params = ParamsUtil.getModePlain()
        val utils = CreateViewUtil.getInstanceLazy()
        val rootLayout = utils.createVerticalLayout(activityContext)
        val titleLayout = CommonTitleLayout(activityContext)
        titleLayout.titleTv.text = activityContext.getString(R.string.register_invite)
        ivBack = titleLayout.backIv
        rootLayout.addView(utils.createTitledLayout(activityContext, titleLayout))

        val mainLayout = BaseLinearLayout(activityContext)
        // The card fills the width and is 510 scaled units tall, with a 30-unit margin on every
        // side; horizontal values are scaled by width and vertical ones by height.
        params.applyLayoutWithMargins(
            params.getModeLinear(), mainLayout, params.getMatchParent(), params.scaleHeightInt(510f),
            params.scaleWidthInt(30f), params.scaleHeightInt(30f), params.scaleWidthInt(30f), params.scaleHeightInt(30f)
        )

        mainLayout.background = CommonUtils.createPressedBackground(Color.WHITE, Color.WHITE, params.scaleWidth(8.0f))
        mainLayout.orientation = LinearLayout.VERTICAL
        mainLayout.gravity = Gravity.CENTER
        rootLayout.addView(mainLayout)

        val decorIv = AppCompatImageView(activityContext)
        // Both sides use the height scale, so the icon stays square at 80 by 80 scaled units.
        params.applyLayout(
            params.getModeLinear(), decorIv, params.scaleHeightInt(80f), params.scaleHeightInt(80f),
            params.getNoMargin(), params.getNoMargin()
        )
        decorIv.scaleType = ImageView.ScaleType.FIT_CENTER
        decorIv.setImageResource(R.drawable.duigou_cheng)
        mainLayout.addView(decorIv)

        val joinTv = utils.createSingleLineText(
            activityContext, ColorPalette.colorTextGray, params.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        params.applyLayout(
            params.getModeLinear(), joinTv, params.getWrapContent(), params.getWrapContent(),
            params.getNoMargin(), params.scaleHeightInt(36f)
        )
        joinTv.text = activityContext.getString(R.string.applied_to_join)
        mainLayout.addView(joinTv)

        tvSchoolName = utils.createSingleLineText(
            activityContext, ColorPalette.colorBlueGray,
            params.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        tvSchoolName.id = tvSchoolName.hashCode()
        params.applyLayout(
            params.getModeLinear(), tvSchoolName, params.getWrapContent(), params.getWrapContent(),
            params.getNoMargin(), params.scaleHeightInt(23f)
        )
        // A placeholder only; initData overwrites it with the school name.
        tvSchoolName.text = activityContext.getString(R.string.applied_to_join)
        mainLayout.addView(tvSchoolName)


        val waitTv = utils.createSingleLineText(
            activityContext, ColorPalette.colorTextGray, params.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        params.applyLayout(
            params.getModeLinear(), waitTv, params.getWrapContent(), params.getWrapContent(),
            params.getNoMargin(), params.scaleHeightInt(23f)
        )
        waitTv.text = activityContext.getString(R.string.wait_principal_confirm)
        mainLayout.addView(waitTv)

        return rootLayout
    }


    override fun initData() {
        // Relies on initViews having already read the extra; otherwise the empty default is shown.
        tvSchoolName.text = schoolName
    }

    private fun setListener() {
        ivBack.setOnClickListener {
            // A true result drops the tap, so navigation only runs when the check returns false;
            // onBackPressed uses the same 500 gate.
            if (CommonUtils.isClickTooFrequent(500)) {
                return@setOnClickListener
            }
            applyFullscreen()
        }
    }

    /**
     * Starts the "/jduo/main" route first, then finishAffinity closes this activity and those
     * below it with the same affinity, so going back cannot return to this flow.
     */
    private fun applyFullscreen() {
        ARouter.getInstance()
            .build("/jduo/main")
            .navigation()
        finishAffinity()
    }

    /**
     * Replaces the default finish with the same exit path as the back icon.
     */
    override fun onBackPressed() {
        if (CommonUtils.isClickTooFrequent(500)) {
            return
        }
        applyFullscreen()
    }

    override fun initViews() {
        setListener()
        // A missing extra becomes the empty string rather than null.
        if (intent != null) {
            schoolName = intent.getStringExtra("JoinSchoolName") ?: ""
        }
    }
}
