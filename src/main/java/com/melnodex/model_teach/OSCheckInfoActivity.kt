/*
 * Shows the school details held in the shared EventConstants.schoolModel for confirmation, then
 * submits them. createContentView makes a full-screen RelativeLayout root, and initViews fills it
 * with a centered rounded card that holds a title, five label/value rows built by addInfoRow, and
 * a submit button. Tapping the button runs submitInfo, which posts schoolModel.getMap() through
 * OrganizationApi.addSchool. When the server answers with code 0, it broadcasts two finish
 * actions, clears the shared model and closes. Tapping the root closes the screen without
 * submitting.
 */
package com.melnodex.model_teach

import android.graphics.Color
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_teach.constants.EventConstants
import com.melnodex.model_teach.organization.OrganizationApi
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.ToastUtils

/**
 * Registered with ARouter under this path, so the screen is opened by path string rather than by
 * class.
 */
@Route(path = "/teach/checkInfo")
class OSCheckInfoActivity : BaseActivity() {
    //底层布局--------------------------------------------------------------
    lateinit var rootFl: RelativeLayout

    /**
     * Card that holds the title, rows and button; addInfoRow appends to it, so it must be assigned
     * before any row is added.
     */
    lateinit var contentLL: BaseLinearLayout

    /**
     * initViews adds to rootFl, so this must have run first or the lateinit access throws.
     */
    override fun createContentView(): View {
        rootFl = RelativeLayout(activityContext)
        var params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootFl.layoutParams = params
        rootFl.setBackgroundColor(resources.getColor(R.color.color_f8))
        return rootFl
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
    }

    override fun initViews() {
        var paramsUtil = ParamsUtil.getLazyInstance()
        var rulesMap = HashMap<Int, Int>()

        //内容布局设置--------------------------------------------------------------------------
        contentLL = BaseLinearLayout(activityContext)
        contentLL.orientation = LinearLayout.VERTICAL
        contentLL.gravity = Gravity.CENTER_HORIZONTAL
        rulesMap.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        // Card width is the scaled 509 and its height wraps its content; CENTER_IN_PARENT places
        // it in the middle of the root.
        paramsUtil.setRelativeRules(contentLL, paramsUtil.scaleHeight(509F).toInt(), paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, rulesMap)
        var padding = paramsUtil.scaleHeight(60F).toInt()
        contentLL.setPadding(padding, padding, padding, padding)
        rootFl.addView(contentLL)
        var radius = paramsUtil.scaleHeight(12F)
        // Rounds all four corners by the scaled 12; the same radius is reused for the submit
        // button.
        paramsUtil.setCustomBackground(contentLL, resources.getColor(R.color.color_white), 0, radius, radius, radius, radius, 0F, false)

//标题布局
        var titleTV = BaseTextView(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, titleTV, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        paramsUtil.setScaledTextStyle(titleTV, resources.getColor(com.valtarex.R.color.color_50), 34f)
        titleTV.setText(resources.getString(R.string.os_check_info_title))
        titleTV.setGravity(Gravity.CENTER)
        contentLL.addView(titleTV)

        //设置详细信息行-----------------------------------------------------------------------------
        var level1 = resources.getString(R.string.os_check_info_city)
        // Row values are read from the shared model once, when the views are built; later changes
        // to the model do not update this screen.
        var level1Content = EventConstants.schoolModel.city
        addInfoRow(paramsUtil, rulesMap, level1, level1Content)

        var level2 = resources.getString(R.string.os_check_info_s_name)
        var level2Content = EventConstants.schoolModel.name
        addInfoRow(paramsUtil, rulesMap, level2, level2Content)

        var level3 = resources.getString(R.string.os_check_info_area)
        var spanString = SpannableString(level3)
        // Draws the label characters at index 1 and 2 (the end index 3 is exclusive) in #FFFFFF;
        // the string resource must be at least 3 characters long or setSpan throws.
        spanString.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFF")), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        var level3Content = EventConstants.schoolModel.address
        addInfoRow(paramsUtil, rulesMap, spanString, level3Content)

        var level4 = resources.getString(R.string.os_check_info_l_name)
        var spanString4 = SpannableString(level4)
        // Two single-character spans recolor index 1 and index 3 and leave index 2 in the label
        // color; the string needs at least 4 characters.
        spanString4.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFF")), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString4.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        var level4Content = EventConstants.schoolModel.leader
        addInfoRow(paramsUtil, rulesMap, spanString4, level4Content)

        var level5 = resources.getString(R.string.os_check_info_l_phone)
        var spanString5 = SpannableString(level5)
        spanString5.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFF")), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        var level5Content = EventConstants.schoolModel.leader_phone
        addInfoRow(paramsUtil, rulesMap, spanString5, level5Content)

        //完成按钮布局-------------------------------------------------------------------------------
        var submitTV = BaseTextView(activityContext)
        // Button has a fixed scaled size of 300 by 68 rather than wrapping its text.
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, submitTV, paramsUtil.scaleHeight(300F).toInt(), paramsUtil.scaleHeight(68F).toInt(), paramsUtil.undefinedValue, paramsUtil.scaleHeight(40F).toInt())
        paramsUtil.setScaledTextStyle(submitTV, resources.getColor(com.valtarex.R.color.color_white), 36f)
        submitTV.setGravity(Gravity.CENTER)
        submitTV.setText(resources.getString(R.string.os_check_info_over))
        paramsUtil.setCustomBackground(submitTV, resources.getColor(R.color.color_868fbf), 0, radius, radius, radius, radius, 0F, false)
        contentLL.addView(submitTV)
        submitTV.setOnClickListener {
            submitInfo()
        }
        //点击事件------------------------------------------------------------------------------------
        rootFl.setOnClickListener {
            finish()
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

//增加行显示项
    fun addInfoRow(pu: ParamsUtil, params: HashMap<Int, Int>, text: CharSequence, contentTxt: CharSequence): BaseTextView {
        //行布局
        var infoLL = BaseLinearLayout(activityContext)
        // Each call appends one horizontal row to contentLL, so the rows appear in the order they
        // are added. The label has a fixed scaled width of 140 and the value fills the remaining
        // width.
        infoLL.orientation = LinearLayout.HORIZONTAL
        pu.applyDefaultLayoutParams(pu.typeLinear, infoLL, pu.matchParent, pu.wrapContent, pu.undefinedValue, pu.scaleHeight(40F).toInt())
        contentLL.addView(infoLL)

        var level1TV = BaseTextView(activityContext)
        pu.applyDefaultLayoutParams(pu.typeLinear, level1TV, pu.scaleHeight(140F).toInt(), pu.wrapContent, pu.undefinedValue, pu.undefinedValue)
        pu.setScaledTextStyle(level1TV, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28f)
        level1TV.setText(text)
        infoLL.addView(level1TV)

        var level1ContentTV = BaseTextView(activityContext)
        pu.applyDefaultLayoutParams(pu.typeLinear, level1ContentTV, pu.matchParent, pu.wrapContent, pu.undefinedValue, pu.undefinedValue)
        pu.setScaledTextStyle(level1ContentTV, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28f)
        level1ContentTV.setText(contentTxt)
        infoLL.addView(level1ContentTV)

        // Returns the value view so a caller could update it later; initViews does not use the
        // return value.
        return level1ContentTV
    }

    override fun finish() {
        super.finish()
    }

//提交数据
    fun submitInfo() {
        // Both callbacks below cancel this progress indicator, on success and on failure.
        showProgress(false)
        //发起添加学校网络请求
        var infoMap = EventConstants.schoolModel.getMap()
        OrganizationApi.addSchool(infoMap, { model ->
            run {
                cancelProgress()
                // Only code 0 counts as success; any other code keeps the screen open with the
                // model intact.
                if (model.code == 0) {
                    Logger.info("数据正常")
                    //发送完成通知
                    CallBackUtil.getInstance().dispatchRawMessage(EventConstants.addSchoolInfoFinishBackAction, Message())
                    CallBackUtil.getInstance().dispatchRawMessage(EventConstants.addSchoolLeaderFinishBackAction, Message())
                    EventConstants.schoolModel.clear()
                    finish()
                } else {
                    // String templating turns a null message into the text "null" rather than
                    // failing.
                    ToastUtils.show("${model.message}")
                }
            }
        }, { errorCode, msg ->
            run {
                // On a transport-level failure the screen stays open and schoolModel is kept, so
                // the user can tap submit again.
                Logger.debug("getMechanismDetail:" + errorCode + "  " + msg)
                ToastUtils.show(msg.toString())
                cancelProgress()
            }
        })
    }
}
