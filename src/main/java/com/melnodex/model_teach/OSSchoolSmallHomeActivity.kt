/*
 * Shows a school's small home page on a white full-screen RelativeLayout. createContentView
 * creates only that empty root; initData fills it with a SchoolSmallHomeLayout covering the screen
 * and then a title bar. The title bar is added after the content, so it sits on top and its
 * transparent background lets the content show through. It carries a white title and back icon and
 * a small text button at its right edge. The initViews, initListeners and initEvents chain ends in
 * an empty method.
 */
package com.melnodex.model_teach

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.melnodex.model_teach.views.SchoolSmallHomeLayout
import com.zalrabex.billing.utils.Dimens

@Route(path = "/teach/SchoolSmallHome")
class OSSchoolSmallHomeActivity : BaseActivity() {

    override fun createContentView(): View {
        // Stored in a field because initData later adds the content and the title bar to it.
        rootLayout = RelativeLayout(activityContext)
        val mainParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(resources.getColor(R.color.color_white))
        rootLayout.setLayoutParams(mainParams)
        return rootLayout
    }

    override fun initViews() {
        initListeners()
    }

    fun initListeners() {
        initEvents()
    }

    override fun initData() {
        val mUiParams: ParamsUtil = ParamsUtil.getLazyInstance()

        // The content layout gets the activity's support fragment manager along with the context.
        contentLayout = SchoolSmallHomeLayout(activityContext, supportFragmentManager)
        mUiParams.setRelativeParams(contentLayout, mUiParams.matchParent(), mUiParams.matchParent(),
                mUiParams.undefinedValue, mUiParams.undefinedValue, mUiParams.undefinedValue, mUiParams.undefinedValue, hashMapOf())
        contentLayout.setBackgroundColor(resources.getColor(R.color.color_f8))
        rootLayout.addView(contentLayout)

            //标题
        var titleLayout:CommonTitleLayout = CommonTitleLayout(activityContext)
        titleLayout.id = titleLayout.hashCode()
        // Title bar height is 88 scaled units, offset from the top by Dimens.topMargin.
        mUiParams.setParams(mUiParams.relativeType(), titleLayout, mUiParams.matchParent(), mUiParams.scaleSize(88f).toInt(), mUiParams.undefinedValue, Dimens.topMargin)
        rootLayout.addView(titleLayout)
        titleLayout.titleTv.text = resources.getString(R.string.os_summary_set_title)
        titleLayout.titleTv.setTextColor(resources.getColor(R.color.color_white))
        titleLayout.backIv.setImageResource(R.drawable.dd_os_fanhuibai)
        // Transparent, so the content layout underneath stays visible behind the title.
        titleLayout.setBackgroundColor(resources.getColor(R.color.color_transparent))

        var bt = BaseTextView(activityContext)
        // Button is 120 by 54 scaled units with a 30-unit right margin, vertically centered at the
        // title bar's right edge.
        mUiParams.setRelativeParams(bt,mUiParams.scaleSize(120f).toInt(),mUiParams.scaleSize(54f).toInt(),mUiParams.undefinedValue,mUiParams.undefinedValue,mUiParams.pw(30f).toInt(),mUiParams.undefinedValue, hashMapOf(
            RelativeLayout.CENTER_VERTICAL to RelativeLayout.TRUE,
            RelativeLayout.ALIGN_PARENT_RIGHT to RelativeLayout.TRUE))
        mUiParams.setScaledTextStyle(bt,resources.getColor(com.valtarex.R.color.color_9b9ba5),26f)
        bt.text="测试"
        bt.gravity=Gravity.CENTER
        // The same 8-unit scaled value is passed for four of setCustomBackground's arguments.
        val mDrawableMarginHor = mUiParams.scaleSize(8f)
        mUiParams.setCustomBackground(
            bt, resources.getColor(R.color.color_e),
            0, mDrawableMarginHor, mDrawableMarginHor, mDrawableMarginHor, mDrawableMarginHor, 0F, false
        )
        titleLayout.addView(bt)
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * 初始化事件
     */
    fun initEvents() {

    }

    /**
     * Both fields are lateinit: rootLayout is set in createContentView and contentLayout in
     * initData, and reading either before that throws.
     */
    lateinit  var rootLayout:RelativeLayout
    lateinit  var contentLayout : SchoolSmallHomeLayout
}
