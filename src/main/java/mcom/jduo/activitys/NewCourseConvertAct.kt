/*
 * Shows how to reach the lesson consumption carry-over statistics on the web. It also offers a
 * copy action for the web host and an initialise button for higher-level users. createContentView
 * builds a scrolling area with the instructions, the host text, an underlined "copy" link, a step
 * line and a guide image, and puts a full-width button below it. initViews shows the button only
 * for user level above 2, inserts arrow images into the step text, sets a seconds-based time
 * window and registers the click handlers. initData then calls loadStats, which sends that window
 * to EducationApi.listDayConsumeStats and keeps the returned url. onClick copies webHost, or opens
 * ConvertInitExplainAct with that url and the school id.
 */
package mcom.jduo.activitys

import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DateUtils
import com.zalrabex.billing.utils.ToastUtil
import java.util.Calendar
import java.util.Date
import mcom.jduo.R
import mcom.jduo.api.EducationApi

@Route(path = "/jduo/NewCourseConvertAct")
class NewCourseConvertAct : BaseActivity(), View.OnClickListener {
    /**
     * stepText gets its spanned text in initViews; webLinkText and initButton are matched by
     * identity in onClick.
     */
    private lateinit var stepText: AppCompatTextView
    private lateinit var webLinkText: AppCompatTextView
    private lateinit var initButton: LinearLayout
    /**
     * Both are epoch seconds and stay 0 until initViews sets them. loadStats reads them, so they
     * must be set before initData runs.
     */
    private var startTime = 0L
    private var endTime = 0L
    /**
     * Shown next to the copy link and copied to the clipboard as is; the shown code never changes
     * it.
     */
    private var webHost = "web.example"
    private var courseType = "" // 课种类型
    private var courseId = ""
    /**
     * Filled only by a successful loadStats reply. It stays "" if the request fails, returns null
     * data, or is still pending when the button is tapped.
     */
    private var webUseUrl = ""   // 网页端-参考链接

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Sends the school, course type code, course id and time window, and stores the returned url
     * for the initialise button.
     */
    private fun loadStats() {
        showProgress(false)

        val userSession = UserSession.getInstance()
        val courseTypeCode = userSession.convertCourseType(courseType)
        // linkedMapOf keeps insertion order, so the parameters are serialised in the order written
        // here.
        val reqParInfo = linkedMapOf<String?, Any?>()
        reqParInfo["SchoolId"] = userSession.schoolId
        reqParInfo["Category"] = ""
        reqParInfo["CourseType"] = courseTypeCode
        reqParInfo["StartTime"] = startTime
        reqParInfo["EndTime"] = endTime
        reqParInfo["CourseId"] = courseId
        EducationApi.listDayConsumeStats(reqParInfo, { body ->
            cancelProgress()
            if (body.code == 0) {
                val musicDataSrc = body.data
                if (musicDataSrc != null) {
                    // A null url becomes "", so the later withString extra is never null.
                    webUseUrl = musicDataSrc.url ?: ""
                } else {
                    // A code of 0 with null data is reported through the base_volley_data_null
                    // string, and webUseUrl keeps its old value.
                    ToastUtil.show(getString(R.string.base_volley_data_null))
                }
            } else {
                ToastUtil.show(body.message)
            }

        }, { failCode, failDesc ->
            cancelProgress()
            // Unlike a code error, a transport failure shows both the description and the numeric
            // failCode.
            ToastUtil.show("$failDesc  FailCode:$failCode")
        })

    }

    override fun createContentView(): View {
        val layoutParamsUtil = ParamsUtil.getLazyInstance()
        val viewBuilder = CreateViewUtil.getInstance()
        val loadedView = HashMap<String, String>()
        val rootLayout = viewBuilder.createVerticalLayout(activityContext)
        val  fragTitle = viewBuilder.createTitledLayoutWithText(activityContext, "课消结转统计")
        fragTitle.id = fragTitle.hashCode()
        rootLayout.addView(fragTitle)
        val rootLayout2 = NestedScrollView(activityContext)
        // Height 0 with weight 1 makes the scroll view take all the space between the title and
        // the button added later.
        layoutParamsUtil.setLinearWeightParams(rootLayout2, layoutParamsUtil.matchParent, 0, 1.0f)
        rootLayout.addView(rootLayout2)
        val scrollViewContainer = LinearLayout(activityContext)
        scrollViewContainer.orientation = LinearLayout.VERTICAL
        // typeFrame is used because the parent is a NestedScrollView, which is a FrameLayout.
        layoutParamsUtil.applyDefaultLayoutParams(layoutParamsUtil.typeFrame, scrollViewContainer,
            layoutParamsUtil.matchParent, layoutParamsUtil.matchParent,
            layoutParamsUtil.undefinedValue, layoutParamsUtil.undefinedValue)
        rootLayout2.addView(scrollViewContainer)
        val mIntroText1 = viewBuilder.createTextView(activityContext, 0xFF505050.toInt(), layoutParamsUtil.scaleHeight(34.0f))
        mIntroText1.text="课消结转数据请使用电脑网页端查看，网址是"
        layoutParamsUtil.applyLinearParamsWithMargin(layoutParamsUtil.typeLinear, mIntroText1,
            layoutParamsUtil.wrapContent, layoutParamsUtil.wrapContent,
            layoutParamsUtil.getWidthPx(26.0f), layoutParamsUtil.getHeightPx(40.0f), layoutParamsUtil.getWidthPx(26.0f), layoutParamsUtil.undefinedValue)
        scrollViewContainer.addView(mIntroText1)
        val urlRoot = LinearLayout(activityContext)
        urlRoot.orientation = LinearLayout.HORIZONTAL
        urlRoot.gravity = Gravity.CENTER_VERTICAL
        layoutParamsUtil.applyLinearParamsWithMargin(layoutParamsUtil.typeLinear, urlRoot,
            layoutParamsUtil.wrapContent, layoutParamsUtil.wrapContent,
            layoutParamsUtil.getWidthPx(26.0f), layoutParamsUtil.getHeightPx(10.0f),
            layoutParamsUtil.getWidthPx(26.0f), layoutParamsUtil.undefinedValue)
        scrollViewContainer.addView(urlRoot)
        val mUrlHeaderText = viewBuilder.createTextView(activityContext, 0xFF505050.toInt(), layoutParamsUtil.scaleHeight(34.0f))
        layoutParamsUtil.applyDefaultLayoutParams(layoutParamsUtil.typeLinear, mUrlHeaderText,
            layoutParamsUtil.wrapContent, layoutParamsUtil.wrapContent,
            layoutParamsUtil.undefinedValue, layoutParamsUtil.undefinedValue)
        mUrlHeaderText.text = webHost
        urlRoot.addView(mUrlHeaderText)
        webLinkText = viewBuilder.createTextView(activityContext, 0xFF868FBF.toInt(), layoutParamsUtil.scaleHeight(34.0f))
        layoutParamsUtil.applyDefaultLayoutParams(layoutParamsUtil.typeLinear, webLinkText,
            layoutParamsUtil.wrapContent, layoutParamsUtil.wrapContent,
            layoutParamsUtil.getWidthPx(13.0f), layoutParamsUtil.undefinedValue)
        webLinkText.text = "复制网址"
        urlRoot.addView(webLinkText)
        // Assigning flags replaces every existing paint flag, including antialiasing, so the next
        // line must turn it back on.
        webLinkText.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        webLinkText.paint.isAntiAlias = true //抗锯齿
        // Left empty here; initViews sets its text with the arrow spans.
        stepText = viewBuilder.createTextView(activityContext, 0xFF505050.toInt(), layoutParamsUtil.scaleHeight(28.0f))
        layoutParamsUtil.applyLinearParamsWithMargin(layoutParamsUtil.typeLinear, stepText,
            layoutParamsUtil.wrapContent, layoutParamsUtil.wrapContent,
            layoutParamsUtil.getWidthPx(26.0f), layoutParamsUtil.getHeightPx(32.0f), layoutParamsUtil.getWidthPx(26.0f), layoutParamsUtil.undefinedValue)
        stepText.gravity = Gravity.CENTER_VERTICAL
        scrollViewContainer.addView(stepText)
        val stepText2 = viewBuilder.createTextView(activityContext, 0xFF505050.toInt(), layoutParamsUtil.scaleHeight(28.0f))
        layoutParamsUtil.applyLinearParamsWithMargin(layoutParamsUtil.typeLinear, stepText2,
            layoutParamsUtil.wrapContent, layoutParamsUtil.wrapContent,
            layoutParamsUtil.getWidthPx(26.0f), layoutParamsUtil.getHeightPx(16.0f), layoutParamsUtil.getWidthPx(26.0f), layoutParamsUtil.undefinedValue)
        stepText2.text="即可查看。"
        scrollViewContainer.addView(stepText2)

        val step1Iv = AppCompatImageView(activityContext)
        step1Iv.setImageResource(R.drawable.convert_yindao_tu)
        // Width and height both come from getWidthPx, so the guide image keeps its 478:1239
        // proportion on any screen height.
        layoutParamsUtil.applyLinearParamsWithMargin(layoutParamsUtil.typeLinear, step1Iv,
            layoutParamsUtil.getWidthPx(478.0f), layoutParamsUtil.getWidthPx(1239.0f),
            layoutParamsUtil.getWidthPx(30.0f),
            layoutParamsUtil.getHeightPx(32.0f),
            layoutParamsUtil.undefinedValue, layoutParamsUtil.getHeightPx(32.0f))
        scrollViewContainer.addView(step1Iv)

        // Added to rootLayout after the scroll view, so it stays fixed at the bottom and does not
        // scroll.
        initButton = LinearLayout(activityContext)
        initButton.id = initButton.hashCode()
        initButton.orientation = LinearLayout.HORIZONTAL
        initButton.gravity = Gravity.CENTER
        layoutParamsUtil.applyDefaultLayoutParams(layoutParamsUtil.typeLinear, initButton,
            layoutParamsUtil.matchParent, layoutParamsUtil.getHeightPx(88.0f), layoutParamsUtil.undefinedValue, layoutParamsUtil.undefinedValue)
        initButton.setBackgroundColor(0xFF868FBF.toInt())
        rootLayout.addView(initButton)
        val initBtnText = viewBuilder.createSingleLineText(activityContext, 0xFFFFFFFF.toInt(), layoutParamsUtil.scaleHeight(34.0f), null)
        // Clearing normal padding, relative padding and font padding lets the label centre exactly
        // inside the 88-unit-high button.
        initBtnText.setPadding(0, 0, 0, 0)
        initBtnText.setPaddingRelative(0, 0, 0, 0)
        initBtnText.setIncludeFontPadding(false)
        layoutParamsUtil.applyDefaultLayoutParams(layoutParamsUtil.typeLinear, initBtnText, layoutParamsUtil.wrapContent, layoutParamsUtil.wrapContent, layoutParamsUtil.undefinedValue, layoutParamsUtil.undefinedValue)
        initBtnText.gravity = Gravity.CENTER
        initBtnText.text = "初始化课消进度"
        initButton.addView(initBtnText)
        return rootLayout
    }

    override fun initData() {
        loadStats()
    }


    override fun initViews() {
        // 权限判定
        val userSession = UserSession.getInstance()
        // Levels of 2 or below use GONE, so the hidden button takes no space and the scroll view
        // fills the screen.
        if (userSession.getLevel(userSession.userId) > 2) {
            initButton.setVisibility(View.VISIBLE)
        } else {
            initButton.setVisibility(View.GONE)
        }

        val builder = SpannableString("点击【教学-校区教务-课消结转-课消结转统计】")
        val drawable1 = ImageSpan(this@NewCourseConvertAct, R.drawable.step_arrow1, ImageSpan.ALIGN_BASELINE)
        val drawable2 = ImageSpan(this@NewCourseConvertAct, R.drawable.step_arrow1, ImageSpan.ALIGN_BASELINE)
        val drawable3 = ImageSpan(this@NewCourseConvertAct, R.drawable.step_arrow1, ImageSpan.ALIGN_BASELINE)
        // Each span covers one character, the separator at indices 5, 10 and 15 of the string, and
        // draws the arrow in its place. A span object can be attached only once, so three
        // instances are needed. If the text changes, these indices must be updated.
        builder.setSpan(drawable1, 5, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(drawable2, 10, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(drawable3, 15, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        stepText.text = builder

        // Date().time is in milliseconds, and dividing by 1000L gives seconds; for example,
        // 1,700,000,000,000 ms becomes 1,700,000,000 s. The start comes from the date 7 days
        // before now, passed through getDayStart.
        startTime = CommonUtils.getDayStart(DateUtils.addToDate(Date(), Calendar.DATE, -7)).time/1000L
        endTime = CommonUtils.getDayEnd(Date()).time/1000L

        setClickListeners()

    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    private fun setClickListeners() {
        webLinkText.setOnClickListener(this)
        initButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // When isFastClickA(500) returns true, the method returns early and neither action runs.
        if (CommonUtils.isFastClickA(500)) return
        if (v === webLinkText) {
            // This copies webHost, not webUseUrl.
            CommonUtils.copyToClipboard(this@NewCourseConvertAct, "ConvertWebUrl", webHost)
            ToastUtil.show("已复制到剪贴板")
        } else if (v === initButton) {
            // webUseUrl is sent as it is at tap time, which is "" if loadStats has not succeeded;
            // 333 is the request code for the result.
            ARouter.getInstance()
                .build("/jduo/ConvertInitExplainAct")
                .withString("WebUseUrl", webUseUrl)
                .withString("SchoolId", UserSession.getInstance().schoolId)
                .navigation(this, 333)
        }
    }
}
