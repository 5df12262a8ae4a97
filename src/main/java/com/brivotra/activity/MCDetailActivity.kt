/*
 * Builds a coin detail screen entirely in code: a full-size RelativeLayout root, a 300-high banner
 * view, a title bar, and a vertical RecyclerView fed by MCCoinDetailAdp. createContentView creates
 * and stores the root that initViews later fills, and initData fills the adapter with generated
 * rows rather than fetched data. The root, the list and the adapter are fields shared across these
 * lifecycle methods, so each must be assigned before a method reads it.
 */
package com.brivotra.activity

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.KLinearLayoutManager
import com.brivotra.R
import com.brivotra.adapter.MCCoinDetailAdp
import com.brivotra.models.MCCoinDetailMissionModel
import com.brivotra.models.MCCoinDetailModel
import com.zalrabex.billing.utils.Dimens

@Route(path = "/mine/mineCoin/mcDetail")
class MCDetailActivity: BaseActivity() {

    private lateinit var rvAdp: MCCoinDetailAdp
    lateinit var rootFl: RelativeLayout
    lateinit var rv: RecyclerView

    override fun getLayoutId(): Int {

        // Returns 0 because no layout resource is used; the view tree is built in code in
        // createContentView.
        return 0
    }

    override fun initData() {
        loadMockList()
    }

    override fun createContentView() : View {
        val relativeLayout = RelativeLayout(getActivityContext())
        rootFl = relativeLayout

        val rootParam = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        relativeLayout.setBackgroundColor(resources.getColor(R.color.color_f8))
        rootFl.layoutParams = rootParam
        return rootFl
    }

    override fun initViews() {
        val param = ParamsUtil.getLazyInstance()
        val rules = HashMap<Int, Int>()

        val bannerImg = View(getActivityContext())

        // The banner is the RelativeLayout's first child, so the title and list added after it are
        // drawn above it where they overlap.
        param.applyMixedScaledLayout(param.typeRelative, bannerImg, param.matchParent, 300, param.undefinedValue, param.undefinedValue)
        rootFl.addView(bannerImg)

        //标题处
        val titleLay = CommonTitleLayout(getActivityContext())
        // The hash code gives the title a view id, which the list's BELOW rule uses to place the
        // list under the title bar.
        titleLay.id = titleLay.hashCode()
        param.applyDefaultLayoutParams(param.typeRelative, titleLay, param.matchParent,
            param.scaleHeight(88f).toInt(), param.undefinedValue, Dimens.topOffset)
        rootFl.addView(titleLay)
        titleLay.titleTv.text = resources.getString(R.string.mc_detail_title)

        //recycleView
        rv = RecyclerView(getActivityContext())
        rules[RelativeLayout.BELOW] = titleLay.id
        param.setScaledRelativeRules(rv, param.matchParent, param.matchParent,
            param.undefinedValue, param.undefinedValue, param.undefinedValue, param.undefinedValue
            , rules)
        rv.layoutManager = KLinearLayoutManager(getActivityContext(), RecyclerView.VERTICAL, false)


        rvAdp = MCCoinDetailAdp(getActivityContext())
        rv.adapter = rvAdp




        rootFl.addView(rv)

        rv.setBackgroundColor(resources.getColor(R.color.color_white))

    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    fun loadMockList() {
        val dayDetailModelList = arrayListOf<MCCoinDetailModel>()
        // Generates 6 days (0 to 5), each with 11 missions (0 to 10). The third value i-5 runs
        // from -5 for mission 0 to 5 for mission 10, giving five negative values, one zero and
        // five positive ones per day.
        for (days in 0..5) {
            var missionModel = arrayListOf<MCCoinDetailMissionModel>()
            for (i in 0..10) {
                var model = MCCoinDetailMissionModel(i, "第${days}天任务${i}", i-5)
                missionModel.add(model)
            }

            // Each day's timestamp is now plus that many days in milliseconds, so days = 2 adds
            // 172,800,000. The product is computed as an Int. Its largest value, 432,000,000 for
            // days = 5, fits in an Int before being added to the Long.
            var detail = MCCoinDetailModel(days, (System.currentTimeMillis()+86400000*days), missionModel)
            dayDetailModelList.add(detail)

        }
        // rvAdp must already be assigned in initViews, or this call throws on the uninitialized
        // lateinit.
        rvAdp.setData(dayDetailModelList)
    }

}
