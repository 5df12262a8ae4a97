/*
 * Builds the About screen in code and routes taps on its menu rows. createContentView assembles a
 * title bar and a white column holding the logo, the version text and six rows, mostly separated
 * by dividers, and stores the rows in lateinit fields. initViews reads those fields, so
 * createContentView must have run first or a lateinit access throws. onClick sends two rows to a
 * web route with auth parameters appended, two rows to fixed pages and one row to the permission
 * screen. The recession row starts a two-dialog confirm chain that ends in clearLocalData, which
 * wipes the session, a preference and the app's data.
 */
package com.brivotra.activity

import android.graphics.Color
import android.text.TextUtils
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
import com.valtarex.config.DbConstants
import com.valtarex.config.ExpressCompanyConfig
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.api.ApiUrlBuilder
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import app.display.PrefsHelper
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.brivotra.R
import com.brivotra.views.ClearDataDialog
import com.zalrabex.billing.utils.CommonUtils

/**
 * Registered with ARouter, so callers open this screen by building this path rather than through
 * an explicit Intent.
 */
@Route(path = "/mine/AboutAct")
class AboutActivity : BaseActivity(), View.OnClickListener {
    /**
     * Container placed under the title bar; holds the white content column.
     */
    private lateinit var rlCRoot: RelativeLayout
    /**
     * Filled in initViews with the app name and version.
     */
    private lateinit var tvAppVersion: AppCompatTextView
    /**
     * Each row field is built by createMenuItem. onClick compares these references to decide what
     * a tap does.
     */
    private lateinit var rlUseTerms: RelativeLayout
    private lateinit var rlPrivacyPolicy: RelativeLayout
    private lateinit var rlRecession: RelativeLayout
    private lateinit var rlPermission: RelativeLayout
    private lateinit var rlSdk: RelativeLayout
    private lateinit var rlInfo: RelativeLayout

    /**
     * Returns 0 because no layout resource is used; the view tree comes from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val params = HashMap<Int, Int>()
        val ret = viewUtil.createVerticalLayout(activityContext)
        ret.addView(viewUtil.createTitledLayoutWithText(activityContext, activityContext.getString(R.string.setting_about)))
        rlCRoot = BaseRelativeLayout(activityContext)
        // Uses the object's hash code as the view id, so the view gets an id without declaring a
        // resource id.
        rlCRoot.setId(rlCRoot.hashCode())
        // Typed as linear params because the parent, ret, is a vertical LinearLayout.
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, rlCRoot, paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        ret.addView(rlCRoot)
        val contentLayout = BaseLinearLayout(activityContext)
        contentLayout.setOrientation(LinearLayout.VERTICAL)
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL)
        // Relative params because the parent is rlCRoot, a RelativeLayout. The height wraps
        // content, so the white background ends after the last row.
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, contentLayout, paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        contentLayout.setBackgroundColor(Color.WHITE)
        rlCRoot.addView(contentLayout)
        var ivPhoto = AppCompatImageView(activityContext)
        // Width and height both come from getHeightPx(140), so the logo stays square at any screen
        // size.
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, ivPhoto, paramsUtil.getHeightPx(140.0f),
            paramsUtil.getHeightPx(140.0f), paramsUtil.undefinedValue, paramsUtil.getHeightPx(55.0f))
        ivPhoto.setImageResource(R.drawable.app_logo_square)
        ivPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER)
        contentLayout.addView(ivPhoto)
        // Gray single-line text; an overlong version string is cut with an ellipsis at the end.
        tvAppVersion = viewUtil.createSingleLineText(activityContext, ThemeColors.getColorTextGray(),
            paramsUtil.scaleHeight(26.0f), TextUtils.TruncateAt.END)
        tvAppVersion.setId(tvAppVersion.hashCode())
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, tvAppVersion, paramsUtil.wrapContent,
            paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.getHeightPx(23.0f),
            paramsUtil.undefinedValue, paramsUtil.getHeightPx(55.0f))
        contentLayout.addView(tvAppVersion)
        contentLayout.addView(createDivider())
        var text = activityContext.getString(R.string.about_use_terms_str)
        rlUseTerms = createMenuItem(text)
        rlUseTerms.setId(rlUseTerms.hashCode())
        contentLayout.addView(rlUseTerms)
        contentLayout.addView(createDivider())
        text = activityContext.getString(R.string.about_privacy_policy_str)
        rlPrivacyPolicy = createMenuItem(text)
        rlPrivacyPolicy.setId(rlPrivacyPolicy.hashCode())
        contentLayout.addView(rlPrivacyPolicy)
        // Added directly after the privacy row with no divider between them, unlike the other
        // rows.
        text = activityContext.getString(R.string.about_tab_recession)
        rlRecession = createMenuItem(text)
        rlRecession.setId(rlRecession.hashCode())
        contentLayout.addView(rlRecession)
        contentLayout.addView(createDivider())
        text = activityContext.getString(R.string.about_tab_permission)
        rlPermission = createMenuItem(text)
        rlPermission.setId(rlPermission.hashCode())
        contentLayout.addView(rlPermission)
        contentLayout.addView(createDivider())
        text = activityContext.getString(R.string.about_tab_sdk)
        rlSdk = createMenuItem(text)
        rlSdk.setId(rlSdk.hashCode())
        contentLayout.addView(rlSdk)
        contentLayout.addView(createDivider())
        text = activityContext.getString(R.string.about_tab_info)
        rlInfo = createMenuItem(text)
        rlInfo.setId(rlInfo.hashCode())
        contentLayout.addView(rlInfo)
        // Returns the outer vertical layout, which holds the title bar and rlCRoot.
        return ret
    }

    override fun initViews() {
        // For example, an app name "App" and version "2.3.1" produce "App v2.3.1".
        val versionName =
            activityContext.getString(R.string.share_app_name) + " v" + CloudUrlBuilder.getInstance()
                .getAppVersionName(activityContext)
        tvAppVersion.setText(versionName)
        // All six rows share this activity as listener; onClick tells them apart by reference.
        rlUseTerms.setOnClickListener(this)
        rlPrivacyPolicy.setOnClickListener(this)
        rlRecession.setOnClickListener(this)
        rlPermission.setOnClickListener(this)
        rlSdk.setOnClickListener(this)
        rlInfo.setOnClickListener(this)
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    override fun onClick(v: View?) {
        // When isFastClickA(500) returns true, the tap is ignored and none of the branches below
        // runs.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        // Kotlin == calls equals, which View does not override, so this is an identity check
        // against the stored rows.
        if (v == rlUseTerms) {
            //jump_web_htp
            val url = ApiUrlBuilder.getInstance.appendAuthParams(UserSession.getInstance().serviceProtocol)
            // The web screen takes its address from the "WebUseUrl" extra; every web branch here
            // uses the same key.
            ARouter.getInstance().build("/main/SimpleShowWebAct")
                .withString("WebUseUrl", url).navigation()
        } else if (v == rlPrivacyPolicy) {
            val url = ApiUrlBuilder.getInstance.appendAuthParams(UserSession.getInstance().privacyProtocol)
            ARouter.getInstance().build("/main/SimpleShowWebAct")
                .withString("WebUseUrl", url).navigation()
        } else if (v == rlRecession) {
            // Opens no page; shows the first confirmation dialog of the data-clearing chain.
            showLogoutDialog()
        } else if (v == rlPermission) {
            //jump_auth_per
            ARouter.getInstance().build("/mine/PermissionManagerAct").navigation()
        } else if (v == rlSdk) {
            //jump_web_sdk
            val url = "https://cdn.example/agreement/JT_ThirdDirectory.html"
            // Unlike the terms and privacy rows, this fixed address is passed on without
            // appendAuthParams.
            ARouter.getInstance().build("/main/SimpleShowWebAct")
                .withString("WebUseUrl", url).navigation()
        } else if (v == rlInfo) {
            //jump_web_info
            val url = "https://cdn.example/agreement/JT_InformationCollection.html"
            ARouter.getInstance().build("/main/SimpleShowWebAct")
                .withString("WebUseUrl", url).navigation()
        }
    }

    override fun initData() {}
    /**
     * Builds one tappable row: full width, height from scaleHeight(100), a blue title on the left
     * and a right arrow on the right. The row has no listener yet; initViews attaches one.
     */
    private fun createMenuItem(title: String): RelativeLayout {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val params = HashMap<Int, Int>()
        val ret = RelativeLayout(activityContext)
        ret.setGravity(Gravity.CENTER_VERTICAL)
        // scaleHeight returns a non-Int value, so toInt truncates it; for example, 99.7 becomes 99
        // px.
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, ret, paramsUtil.matchParent,
            paramsUtil.scaleHeight(100.0f).toInt(), paramsUtil.undefinedValue,
            paramsUtil.undefinedValue)
        // The background is white normally and the theme cream color while pressed.
        ret.setBackground(
            CommonUtils.createPressedDrawable(
                Color.WHITE, ThemeColors.getColorCream(),
                0f
            )
        )
        var text = viewUtil.createSingleLineText(activityContext, ThemeColors.getColorBlue(),
            paramsUtil.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        text.setId(text.hashCode())
        text.setText(title)
        // The title's height matches the row, and the gravity set below centers the text
        // vertically.
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, text, paramsUtil.wrapContent, paramsUtil.matchParent,
            paramsUtil.getWidthPx(30.0f), paramsUtil.undefinedValue)
        text.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        ret.addView(text)
        val ivTab = AppCompatImageView(activityContext)
        // The rule map is created fresh on each call, so rules never carry over between rows.
        // These two rules pin the arrow to the right edge and center it vertically.
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // Sets a 26 by 26 arrow icon together with the rules above.
        paramsUtil.setRelativeRules(ivTab, paramsUtil.getWidthPx(26.0f), paramsUtil.getHeightPx(26.0f),
            paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.getWidthPx(30.0f),
            paramsUtil.undefinedValue, params)
        ivTab.setScaleType(ImageView.ScaleType.FIT_CENTER)
        ivTab.setImageResource(R.drawable.to_right_arrow)
        ret.addView(ivTab)
        return ret
    }

    /**
     * Returns a full-width line, getHeightPx(1.1) tall, in a fixed color, for placing between
     * rows.
     */
    private fun createDivider(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val ret = View(activityContext)
        ret.setBackgroundColor(-0xe0e0f)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, ret, paramsUtil.matchParent,
            paramsUtil.getHeightPx(1.1f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        return ret
    }

    /**
     * 清除本地所有数据并重置到初始状态
     */
    private fun clearLocalData() {
        // 清除用户会话数据
        UserSession.getInstance().clearSession()

        // 设置配置标记
        ExpressCompanyConfig.loaded = true

        // 分发退出消息
        CallBackUtil.getInstanceLazy().dispatchMessage(
            DbConstants.logoutAction, 0, 0, 0, ""
        )

        // 重置用户协议同意状态
        val helper = PrefsHelper.getInstance(activityContext)
        // Writes an explicit false rather than removing the key, so later reads of SP_UseAgree see
        // false.
        helper.putValue("SP_UseAgree", false)
        // 清除应用所有数据
        runPmClear()
    }

    /**
     * 执行清除应用所有数据的命令
     */
    private fun runPmClear() {
        // exec runs the package manager clear command in a child process and returns its Process
        // handle, which is discarded here.
        Runtime.getRuntime().exec("pm clear com.zalrabex.duoteach")
    }

    /**
     * 显示清除数据对话框
     */
    private fun showClearDataDialog() {
        // Second dialog of the chain, built without a text resource id.
        val dialog = ClearDataDialog(activityContext)
        dialog.setListener(object : ClearDataDialog.Listener {
            override fun onConfirm(d: ClearDataDialog) {
                d.dismiss()
                // Only this second confirmation actually clears data.
                clearLocalData()
            }

            override fun onCancel(d: ClearDataDialog) {
                d.dismiss()
                // Cancelling at this second step closes the About screen, while cancelling at the
                // first step only closes the dialog.
                finish()
            }
        })
        dialog.show()
    }

    private fun showLogoutDialog() {
        // First dialog, built with the recession string.
        val dialog = ClearDataDialog(activityContext, R.string.about_tab_recession)
        dialog.setListener(object : ClearDataDialog.Listener {
            override fun onCancel(d: ClearDataDialog) {
                d.dismiss()
            }
            override fun onConfirm(d: ClearDataDialog) {
                d.dismiss()
                // Confirming here only advances to the second dialog, so data is cleared only
                // after two confirmations.
                showClearDataDialog()
            }
        })
        dialog.show()
    }
}
