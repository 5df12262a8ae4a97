/*
 * Shows a screen of generated sample entries grouped by day, with the whole view tree built in
 * code. createContentView returns an empty root, initView adds the title and a vertical
 * RecyclerView below it, and initData fills the adapter through loadHwList. loadHwList writes to
 * the adapter that initView creates, so initView has to run first.
 */
package com.melnodex.model_message

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_message.adapters.OverHWListAdp
import com.melnodex.model_message.models.OverHWItemModel
import com.melnodex.model_message.models.OverHWModel
import com.zalrabex.billing.utils.Dimens

@Route(path = "/msg/OverHWList")
class MsgOverHWListActivity : BaseActivity() {

    lateinit var rootFl: RelativeLayout
    lateinit var titleRl: CommonTitleLayout
    lateinit var rv: RecyclerView
    private lateinit var rvAdp: OverHWListAdp

    override fun createContentView(): View {
        rootFl = RelativeLayout(getActivityContext())
        rootFl.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootFl.setBackgroundColor(ThemeColors.colorBgLight)
        return rootFl
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
        loadHwList()
    }

    override fun initView() {
        val pu = ParamsUtil.lazyInstance
        val relativeRuleMap = hashMapOf<Int, Int>()

        titleRl = CommonTitleLayout(getActivityContext())
        titleRl.id = titleRl.hashCode()
        pu.applyLayout(pu.typeRelative, titleRl, pu.matchParent, pu.scaleHeight(88f).toInt(),pu.undefinedValue,Dimens.actionBarHeight.toInt())
        rootFl.addView(titleRl)
        titleRl.titleTv.setText(getStringById(R.string.msg_over_hw_list_title))
        titleRl.showLine()

        // rv
        rv = RecyclerView(getActivityContext())
        // The map is new, so BELOW is the only rule the list gets.
        relativeRuleMap[RelativeLayout.BELOW] = titleRl.id
        pu.setRelativeRules(rv, pu.matchParent, pu.matchParent, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, relativeRuleMap)
        val kLl = KLinearLayoutManager(getActivityContext(), KLinearLayoutManager.VERTICAL, false)
        rv.layoutManager = kLl
        rvAdp = OverHWListAdp(getActivityContext())
        rv.adapter = rvAdp
        rootFl.addView(rv)

    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    fun loadHwList () {
        val curTime = System.currentTimeMillis()
        var daysList = ArrayList<OverHWModel>()
        // There are sixteen days, from today (i = 0) back to i = 15. Each day is i * 86,400,000 ms
        // before curTime. At i = 15 the Int product is 1,296,000,000, which still fits before it
        // is subtracted from the Long.
        for (i in 0..15) {
            var dayInMill = curTime - i * 24 * 3600 * 1000
            var itemList = ArrayList<OverHWItemModel>()
            // There are six items per day, 96 in all. Each item's time is the day value minus j *
            // 3600, so j = 2 gives dayInMill - 7200, and its two texts end with j.
            for (j in 0..5) {
                var overHWItemModel = OverHWItemModel(j,"电吉他集体大班$j","电吉他集体课第一期 第14课$j", "已过关", 3, 0, dayInMill - j * 3600,"")
                itemList.add(overHWItemModel)
            }
            daysList.add(OverHWModel(i,dayInMill,itemList))
        }

        // The adapter receives all days in one call, with today first.
        rvAdp.setModelList(daysList)
    }

}
