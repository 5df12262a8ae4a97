/*
 * Builds a two-tab order screen entirely in code: a vertical column holding a title row, a divider
 * and a ViewPager, with a tab strip placed inside the title row. The back icon is created by
 * CommonTitleLayout and only captured here. The required order is createContentView first, then
 * initViews and initLoadingData, because the lateinit views they touch are assigned only while the
 * content is built. The tab strip and the pager are then kept in step in both directions. A tap on
 * the back icon finishes the activity.
 */
package mcom.jduo.order.act

import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.BaseFragVpStateAdp
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.view.tablayout.MTabLayout
import mcom.jduo.order.fragment.FragCampusOrder

/**
 * Registers the activity with ARouter under this path, so other code can open it by path string.
 */
@Route(path = "/jduo/CampusOrderAct")
class CampusOrderAct : BaseActivity(), View.OnClickListener {

    // region 组件
    private lateinit var tabRoot: MTabLayout
    private lateinit var backIv: ImageView
    private lateinit var viewPager: ViewPager

    // endregion
    // region 监听器
    override fun initViews() {
        bindBackListener()
    }

    override fun createContentView(): View {
        return getViewContent()
    }

    /**
     * Zero means no layout resource is used; the whole view tree comes from getViewContent.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    fun releaseResources() {}

    // endregion
    // region 组件和监听器
    private fun bindBackListener() {
        // backIv is lateinit and is only set in getViewContent, so this throws if it runs before
        // createContentView.
        backIv.setOnClickListener(this)
    }

    private fun getViewContent(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val util = CreateViewUtil.getInstance()
        // 【布局】
        val content = util.createVerticalLayout(this)
        val titleLayout = CommonTitleLayout(this)
        content.addView(util.createTitledLayout(this, titleLayout))
        // The back icon belongs to CommonTitleLayout; only a reference is kept here so onClick can
        // compare against it.
        backIv = titleLayout.backIv
        // 【标签层】
        val minWidth = paramsUtil.getWidthPx(30.0f) + paramsUtil.getHeightPx(56.0f)
        tabRoot = MTabLayout(this)
        tabRoot.setStartMargin(minWidth)
        tabRoot.setEndMargin(minWidth)
        tabRoot.setDefaultMargin(paramsUtil.getWidthPx(40.0f))
        tabRoot.setTextColors(-7958593, -10658714)
        tabRoot.setIndicatorColor(-7958593)
        tabRoot.setTxtSize(paramsUtil.scaleHeight(34.0f))
        var tmpParams = paramsUtil.relativeLayoutParams
        paramsUtil.setRelativeLayoutParams(
            tmpParams,
            tabRoot,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            minWidth,
            paramsUtil.undefinedValue,
            minWidth,
            paramsUtil.undefinedValue
        )
        tabRoot.setBackgroundColor(-1)
        // Added into the title layout rather than the column, so the tabs share the title row
        // instead of sitting below it.
        titleLayout.addView(tabRoot)
        // 【分割线】
        val line = View(this)
        line.setBackgroundColor(-921103)
        tmpParams = paramsUtil.linearLayoutParams
        paramsUtil.applyDefaultLayoutParams(
            tmpParams,
            line,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(1.0f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        content.addView(line)
        // 【内容页】
        viewPager = ViewPager(this)
        // A ViewPager made in code has no id, and a fragment pager adapter needs one to attach its
        // pages, so the hash code serves as it.
        viewPager.setId(viewPager.hashCode())
        tmpParams = paramsUtil.linearLayoutParams
        paramsUtil.applyDefaultLayoutParams(
            tmpParams,
            viewPager,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        content.addView(viewPager)
        // 【组装】
        return content
    }

    // endregion
    // region 数据及状态
    override fun initLoadingData() {
        super.initLoadingData()
        initTabsAndPager()
    }

    /**
     * Titles and fragments are filled in the same order, so tab i always maps to page i; a new tab
     * must go into both lists at the same index. Both pages are FragCampusOrder, told apart only
     * by the "Place" or "Receive" argument.
     */
    private fun initTabsAndPager() {
        // 【标签】
        val titles: MutableList<String> = ArrayList()
        titles.add("校区下单")
        titles.add("校区接单")
        // 【页面】
        val fragments: MutableList<BaseFragment> = ArrayList()
        fragments.add(FragCampusOrder.newInstance("Place"))
        fragments.add(FragCampusOrder.newInstance("Receive"))
        // 【初始化】
        tabRoot.setTitle(titles)
        tabRoot.setSelectTab(0)
        viewPager.setAdapter(BaseFragVpStateAdp(supportFragmentManager, fragments))
        viewPager.setCurrentItem(0)
        // The pager drives the tabs: scroll offsets move the indicator during a swipe, and
        // selection marks the tab the pager settles on.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, positionOffsetPixels: Int) {
                tabRoot.onPageScrolled(i, v)
            }

            override fun onPageSelected(i: Int) {
                tabRoot.setSelectTab(i)
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
        // Tab taps drive the pager through jumpToPage, and the resulting page change comes back
        // through onPageSelected.
        tabRoot.setOnItemClickListener { i: Int -> jumpToPage(this, i) }
    }

    // endregion
    // region 点击事件
    override fun onClick(v: View?) {
        // Returns early when the fast-click check reports true for the 500 window, so a quick
        // double tap cannot act twice.
        if (CommonUtils.isFastClickA(500)) return
        if (v === backIv) {
            finish()
        }
    }

    // endregion
    // region 子逻辑及方法
    companion object {
        /**
         * Lives in the companion, so it takes the activity explicitly to reach its private
         * viewPager.
         */
        private fun jumpToPage(act: CampusOrderAct, position: Int) {
            act.viewPager.setCurrentItem(position)
        }
    }
    // endregion
}
