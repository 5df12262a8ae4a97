/*
 * Builds, entirely in code, a confirmation screen shown after something has been submitted, with a
 * done image, two tip lines and a back button. createContentView makes the title bar and a
 * vertical container, then buildCommittedView fills that container and assigns the tip and button
 * fields that initView later uses. initView and goBack both branch on jumpType, which
 * initLoadingData overwrites from the launching Intent's "JumpType" extra. "CompleteInfo" shows
 * the completion text, hides the second tip and simply closes on back; any other value shows the
 * default text and routes to the main page's mine tab.
 */
package mcom.jduo

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.billing.utils.CommonUtils

/**
 * ARouter resolves this path to the activity; callers may pass the "JumpType" string extra to pick
 * the screen's variant.
 */
@Route(path = "/jduo/AFranchiseCommittedActivity")
class AFranchiseCommittedActivity : BaseActivity(),
        View.OnClickListener {
    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView

    private lateinit var viewCommitted: BaseLinearLayout
    private lateinit var tvTipsOne: AppCompatTextView
    private lateinit var tvTipsTwo: AppCompatTextView
    private lateinit var btnBack: AppCompatTextView

    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.lazyInstance
        val viewUtil = com.valtarex.utils.CreateViewUtil.getInstance()
        val lyVertical = viewUtil.createVerticalLayout(activityContext)

        //titleLayout
        val titleLayout = CommonTitleLayout(activityContext)
        lyVertical.addView(viewUtil.createTitledLayout(activityContext, titleLayout))

        tvTitle = titleLayout.titleTv
        // Views created in code start with no id, so each one gets its own hash code as its id.
        tvTitle.id = tvTitle.hashCode()
        tvTitle.text = getString(R.string.franchise_title_four)

        ivBack = titleLayout.backIv
        ivBack.id = ivBack.hashCode()

        viewCommitted = BaseLinearLayout(activityContext)
        viewCommitted.id = viewCommitted.hashCode()
        viewCommitted.gravity = Gravity.CENTER_HORIZONTAL
        viewCommitted.orientation = LinearLayout.VERTICAL
        paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative, viewCommitted,
                paramsUtil.matchParent, paramsUtil.matchParent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        lyVertical.addView(viewCommitted)

        // Must run before initView, which sets listeners and texts on the fields this call
        // assigns.
        buildCommittedView()

        return lyVertical
    }

    /**
     * Builds a white panel whose height comes from getHeightPx(500f), holding the image and both
     * tips, and then the back button beneath it, all inside viewCommitted.
     */
    private fun buildCommittedView() {
        val paramsUtil = ParamsUtil.lazyInstance
        val viewUtil = com.valtarex.utils.CreateViewUtil.getInstance()

        //ContentLayout
        val lyContent = LinearLayout(activityContext)
        lyContent.orientation = LinearLayout.VERTICAL
        lyContent.gravity = Gravity.CENTER
        lyContent.setBackgroundColor(Color.WHITE)
        paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear, lyContent,
                paramsUtil.matchParent, paramsUtil.getHeightPx(500f),
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        viewCommitted.addView(lyContent)

        //imgView
        val imgView = AppCompatImageView(activityContext)
        imgView.scaleType = ImageView.ScaleType.FIT_CENTER
        imgView.setImageResource(R.drawable.wancheng)
        paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear, imgView,
                paramsUtil.getHeightPx(100f), paramsUtil.getHeightPx(100f),
                paramsUtil.undefinedValue, paramsUtil.getHeightPx(106f))
        lyContent.addView(imgView)

        //tvTipsOne
        tvTipsOne = viewUtil.createSingleLineText(activityContext,
                -13290688,
                paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        // This is only the first text; initView replaces it according to jumpType.
        tvTipsOne.text = getString(R.string.warn_auth_info_commit_completion)
        paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear, tvTipsOne,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.undefinedValue, paramsUtil.getHeightPx(50f))
        lyContent.addView(tvTipsOne)

        //tvTipsTwo
        tvTipsTwo = viewUtil.createTextView(activityContext,
                -6579291,
                paramsUtil.scaleHeight(28f), null, null)
        // This tip stays visible only for jumpType values other than "CompleteInfo"; initView
        // hides it otherwise.
        tvTipsTwo.text = getString(R.string.franchise_committed_tips_two)
        paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear, tvTipsTwo,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.undefinedValue, paramsUtil.getHeightPx(20f))
        lyContent.addView(tvTipsTwo)

        //btnBack
        btnBack = viewUtil.createSingleLineText(activityContext,
                Color.WHITE,
                paramsUtil.scaleHeight(30f), TextUtils.TruncateAt.END)
        // onClick matches this button by reference, so the id is not what routes its clicks.
        btnBack.id = btnBack.hashCode()
        btnBack.setTextColor(CommonUtils.createPressedColorList(
                Color.WHITE, ThemeColors.colorMask))
        btnBack.background =
                CommonUtils.createPressedDrawable(ThemeColors.colorSlateLight,
                        ThemeColors.colorSlate, paramsUtil.scaleWidth(8f))
        btnBack.text = getString(R.string.back_homepage)
        btnBack.gravity = Gravity.CENTER
        paramsUtil.applyDefaultLayoutParamsWithMargins(
                paramsUtil.typeLinear, btnBack,
                paramsUtil.matchParent, paramsUtil.getHeightPx(88f),
                paramsUtil.getWidthPx(85f), paramsUtil.getHeightPx(141f),
                paramsUtil.getWidthPx(85f), paramsUtil.undefinedValue)
        // Added to viewCommitted rather than lyContent, so the button sits below the white panel
        // instead of inside it.
        viewCommitted.addView(btnBack)
    }

    /**
     * Nothing is loaded here; the screen shows only fixed texts.
     */
    override fun onReady() {

    }

    /**
     * Any jumpType other than "CompleteInfo", including the empty string from a missing extra,
     * gets the default submission text with the second tip shown.
     */
    override fun initView() {
        ivBack.setOnClickListener(this)
        btnBack.setOnClickListener(this)

        if (jumpType == "CompleteInfo") {
            tvTipsOne.text = getString(R.string.id_card_info_completion)
            tvTipsTwo.visibility = View.GONE
        } else {
            tvTipsOne.text = getString(R.string.warn_auth_info_commit_completion)
            tvTipsTwo.visibility = View.VISIBLE
        }
    }

    /**
     * Holds "JoinFranchise" until the Intent is read; a missing extra sets it to "" instead, and
     * both behave alike because only "CompleteInfo" is tested.
     */
    private var jumpType: String = "JoinFranchise"
    override fun initLoadingData() {
        super.initLoadingData()

        // Without an Intent the default value is kept.
        if (intent != null) {
            jumpType = intent.getStringExtra("JumpType") ?: ""
        }
    }

    /**
     * For "CompleteInfo" the screen just closes and returns to whatever started it; otherwise it
     * navigates to the main page first and then closes.
     */
    private fun goBack() {
        if (jumpType == "CompleteInfo") {
            finish()
        } else {
            // Return to the main page's "mine" tab, clearing activities above it
            ARouter.getInstance().build("/jduo/main")
                    .withString("ToJDMainPage", "MainMine")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .navigation(activityContext)
            finish()
        }
    }

    /**
     * System back goes through goBack, so it behaves exactly like the two on-screen back controls;
     * goBack itself finishes the activity.
     */
    override fun onBackPressed() {
        goBack()
    }

    override fun onClick(view: View?) {
        // Clicks are ignored whenever isFastClickA(500) returns true, so those taps never reach
        // goBack.
        if (!CommonUtils.isFastClickA(500)) {
            when (view) {
                // Only the title's back icon and the back button react; clicks from any other view
                // fall through.
                ivBack, btnBack -> goBack()
            }
        }
    }
}
