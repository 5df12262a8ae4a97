package com.brivotra.activity

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.view_dialog.LoadingDialog
import com.brivotra.R
import com.zalrabex.billing.utils.CommonUtils
import org.greenrobot.eventbus.EventBus

import java.util.Locale

/**
 * ARouter opens this screen by this path string. Callers that build the path by hand must match it
 * exactly.
 */
@Route(path = "/mine/SelectLanguageAct")
class SelectLanguageAct : BaseActivity(), View.OnClickListener {

    // View Components
    private lateinit var chineseLayout: LinearLayout
    private lateinit var chineseIcon: AppCompatImageView
    private lateinit var englishLayout: LinearLayout
    private lateinit var englishIcon: AppCompatImageView
    private lateinit var dataLoading: LoadingDialog

    // State variable to reflect the current language setting (true for 'Chinese')
    private var isChinese: Boolean = true

    /**
     * Builds the main layout structure for the Language Selection Activity.
     * @return The root LinearLayout view of the activity's content.
     */
    override fun createContentView(): View {
        val param: ParamsUtil = ParamsUtil.getInstance()
        val createViewUtil: CreateViewUtil = CreateViewUtil.getInstance()

        // 1. Main Content Layout
        val mainContentView: LinearLayout = createViewUtil.createVerticalLayout(activityContext)

        // 2. Navigation Bar (Top Bar)
        val topbarView: View = createViewUtil.createTitledLayoutWithText(activityContext, getString(R.string.lang_title))
        mainContentView.addView(topbarView)

        // 3. Body Container
        val bodyLayout: LinearLayout = LinearLayout(activityContext).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
            param.setLinearParams(this, param.matchParent(), param.wrapContent(), param.zero(), param.scaleHeightInt(30f), param.zero(), param.zero())
            mainContentView.addView(this)
            setBackgroundColor(Color.WHITE)
        }

        // 4. Chinese Language Option (Clickable Layout)
        chineseLayout = LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            param.setLinearParams(this, param.matchParent(), param.scaleHeightInt(100f), param.zero(), param.zero(), param.zero(), param.zero())
            bodyLayout.addView(this)
        }

        // Chinese Text View
        val tv: AppCompatTextView = createViewUtil.createTextView(
            activityContext,
            ThemeColors.getColorBlue(),
            param.textSize(34f),
            ellipsize = TextUtils.TruncateAt.END
        )
        // Weight 1 lets the label take all the free width, which pushes the check icon to the
        // row's end.
        param.pLinearSpace(tv, param.wrapContent(), param.matchParent(), param.scaleWidthInt(30f), param.zero(), param.zero(), param.zero(), 1f)
        tv.typeface = Typeface.DEFAULT
        tv.gravity = Gravity.CENTER_VERTICAL
        chineseLayout.addView(tv)
        tv.text = activityContext.getString(R.string.lang_cn)

        // Chinese Checkmark Icon
        chineseIcon = AppCompatImageView(activityContext).apply {
            param.setLinearParams(this, param.scaleHeightInt(30f), param.scaleHeightInt(30f), param.zero(), param.zero(), param.scaleWidthInt(30f), param.zero())
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.gou_huang)
            chineseLayout.addView(this)
            // Both icons stay hidden until initData calls updateLanguageIcons.
            visibility = View.INVISIBLE // Hidden initially
        }

        // Separator Line
        val line: View = View(this).apply {
            // 设置浅灰色 (0xFFF1F1F1)
            val colorNormalBg = -921103
            setBackgroundColor(colorNormalBg)
                param.setLinearParams(this, param.matchParent(), param.scaleHeightInt(1f), param.scaleWidthInt(30f), param.zero(), param.zero(), param.zero())
            bodyLayout.addView(this)
        }

        // 5. English Language Option (Clickable Layout)
        englishLayout = LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            param.setLinearParams(this, param.matchParent(), param.scaleHeightInt(100f), param.zero(), param.zero(), param.zero(), param.zero())
            bodyLayout.addView(this)
        }

        // English Text View
        val tvEnglish: AppCompatTextView = createViewUtil.createTextView(
            activityContext,
            ThemeColors.getColorBlue(),
            param.textSize(34f),
            ellipsize = TextUtils.TruncateAt.END
        )
        param.pLinearSpace(tvEnglish, param.wrapContent(), param.matchParent(), param.scaleWidthInt(30f), param.zero(), param.zero(), param.zero(), 1f)
        tvEnglish.typeface = Typeface.DEFAULT
        tvEnglish.gravity = Gravity.CENTER_VERTICAL
        englishLayout.addView(tvEnglish)
        tvEnglish.text = activityContext.getString(R.string.lang_en)

        // English Checkmark Icon
        englishIcon = AppCompatImageView(activityContext).apply {
            param.setLinearParams(this, param.scaleHeightInt(30f), param.scaleHeightInt(30f), param.zero(), param.zero(), param.scaleWidthInt(30f), param.zero())
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.gou_huang)
            englishLayout.addView(this)
            visibility = View.INVISIBLE // Hidden initially
        }

        return mainContentView
    }

    /**
     * Binds the click listeners of the language options.
     */
    override fun onReady() {
        bindClickListeners()
    }

    /**
     * A stored language wins over the system locale. Any stored value other than "zh" counts as
     * English, so a stored "fr" checks English. With nothing stored, any system language starting
     * with "zh" checks Chinese.
     */
    override fun initData() {
        val storedLang: String = UserSession.getInstance().getLanguage()
        if (!TextUtils.isEmpty(storedLang)) {
            // Case 1: a language has been stored
            isChinese = CommonUtils.isEqualOrBothEmpty(storedLang, "zh")
        } else {
            // Case 2: nothing stored, fall back to the system language
            val systemLang: String = Locale.getDefault().language // e.g., "en", "zh", "fr"
            // If the system language starts with "zh", set Chinese to true.
            isChinese = systemLang.startsWith("zh")
        }
        // Update the UI to reflect the current selection
        updateLanguageIcons()

    }

    /**
     * No layout resource is used, because the whole view tree is built in code by
     * createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Initializes the loading dialog configuration.
     */
    override fun initLoadingData() {
        // The base setup runs first, then this screen's dialog is configured.
        super.initLoadingData()
        dataLoading = LoadingDialog(activityContext).apply {
            // The user cannot dismiss the dialog.
            setCancelable(false)
            // transparent: the overlay's shade at alpha 0
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Handles click events for the language options.
     * Prevents fast clicks to avoid double execution.
     */
    override fun onClick(v: View) {
        // Taps within 500 ms of the previous one are dropped. Without this, a double tap would
        // store the language, post the event and open the main screen twice.
        if (CommonUtils.isFastClickA(500)) return

        when (v) {
            chineseLayout -> {
                // Tapping the language that is already checked still reapplies it and leaves this
                // screen.
                isChinese = true // 仅仅修改选中标识
                updateLanguageIcons()
                applyLanguage()  // 执行语言切换逻辑
            }
            englishLayout -> {
                isChinese = false // 仅仅修改选中标识
                updateLanguageIcons()
                applyLanguage() // 执行语言切换逻辑
            }
        }
    }

    // === Helper Methods ===

    private fun applyLanguage() {
        // Only "zh" and "en" are stored. initData treats only "zh" as Chinese, so the two codes
        // must stay in step.
        if (isChinese) {
            UserSession.getInstance().setLanguage("zh") // 中文使用 "zh"
        } else {
            UserSession.getInstance().setLanguage("en") // 英文使用 "en"
        }
        val context: Context = this.activityContext
        val res: Resources = context.resources
        val config = res.configuration
        // 设置新语言
        val locale = if (isChinese) {
            // The resource locale is zh-CN, while the stored code is just "zh".
            Locale.CHINA // 中文：zh-CN
        } else {
            Locale.ENGLISH // 英文：en
        }

        // This changes the configuration of this context's Resources in place, so strings loaded
        // afterwards through it use the new locale.
        config.setLocale(locale)
        val dm = res.displayMetrics

        // 使用新的 Configuration 更新 Resources 对象
        res.updateConfiguration(config, dm)
            // The event is posted before navigating, so subscribers can reload text. The string
            // must match what subscribers compare against.
            EventBus.getDefault().post("EB_ChangeLanguage")
        navigateToMain()
    }

    /**
     * Updates the visibility of the check icons based on the current selection.
     */
    private fun updateLanguageIcons() {
        if (isChinese) {
            // Exactly one check icon is visible at a time. INVISIBLE rather than GONE keeps the
            // icon's space, so row layout does not shift.
            chineseIcon.visibility = View.VISIBLE
            englishIcon.visibility = View.INVISIBLE
        } else {
            chineseIcon.visibility = View.INVISIBLE
            englishIcon.visibility = View.VISIBLE
        }
    }

    private fun bindClickListeners() {
        // onClick matches the clicked view against these two layouts by identity. Any other view
        // is ignored.
        chineseLayout.setOnClickListener(this)
        englishLayout.setOnClickListener(this)
    }

    private fun navigateToMain() {
        val path = "/jduo/main" // 主页路由路径
        // CLEAR_TOP with SINGLE_TOP reuses an existing main screen and drops the activities above
        // it. The extra's key and value must match what the main route reads.
        ARouter.getInstance().build(path)
            .withString("ToJDMainPage", "MainTeach")
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .navigation(activityContext)
        // Finishing keeps Back from returning to this picker.
        finish()
    }
}
