/*
 * Builds an order screen with five status tabs over a swipeable pager of child order lists, and
 * lays it out in code. createContentView creates the tab strip, a one-pixel divider and the pager,
 * and assigns the lateinit fields that setupTabs later reads. This means initView must follow
 * createContentView. Listeners in both directions keep the selected tab and the current page on
 * the same index.
 */
package mcom.jduo.order.fragment

import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import androidx.viewpager.widget.ViewPager
import com.valtarex.BaseFragVpStateAdp
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.view.tablayout.MTabLayout

class FragMineOrderPlace : BaseFragment() {
    private lateinit var vp: ViewPager
    private lateinit var tab: MTabLayout

    /**
     * Holds one child page per title, in tab order; the adapter is built from this list, so tab i
     * shows page i.
     */
    private val fragments = ArrayList<BaseFragment>()

    companion object {
        fun newInstance(): FragMineOrderPlace {
            val args = Bundle()
            val frag = FragMineOrderPlace()
            frag.arguments = args
            return frag
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setupTabs()
        onViewsReady()
    }

    // 初始化Tab和viewPager
    private fun setupTabs() {
        // Clearing the list first stops a repeated call on the same instance from stacking a
        // second set of children after the first.
        if (!fragments.isEmpty()) {
            fragments.clear()
        }
        val titles = ArrayList<String>()

        titles.add("待付款")
        titles.add("待发货")
        titles.add("待收货")
        titles.add("已完成")
        titles.add("已失效")

        val size = titles.size
        if (size > 0) {
            var index = 0
            // The do-while runs once per title: nextIndex goes 1, 2, 3, 4, 5 and the loop ends
            // when it reaches size (5), so five children are built.
            do {
                val nextIndex = index + 1
                // Each child gets the "MinePlace" tag and nextIndex, so the tabs map to the codes
                // 1 through 5 in title order.
                fragments.add(FragMineOrderChild.newInstance("MinePlace", nextIndex))
                index = nextIndex
            } while (nextIndex < size)
        }

        // Tabs
        tab.setTitle(titles)
        tab.setSelectTab(0)

        // viewPager
        val adapter = BaseFragVpStateAdp(childFragmentManager, fragments)
        vp.adapter = adapter
        vp.currentItem = 0

        // ViewPager监听切换，联动Tab滚动
        vp.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    tab.onPageScrolled(position, positionOffset)
                }

                override fun onPageSelected(position: Int) {
                    tab.setSelectTab(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            }
        )

        // Tab点击切换Fragment
        tab.setOnItemClickListener { position -> vp.setCurrentItem(position) }
    }

    /**
     * Always returns 0; lazyLoad and release below do nothing in this class.
     */
    fun getPageType(): Int {
        return 0
    }

    fun lazyLoad() {}

    fun release() {}

    override fun createContentView(): View {
        val pu = ParamsUtil.getLazyInstance()

        val root = CreateViewUtil.getInstance().createVerticalLayout(getHostContext())

        // Tab
        tab = MTabLayout(getHostContext())
        tab.setDefaultMargin(pu.getWidthPx(30f))
        tab.setTextColors(0xFF868FBF.toInt(), 0xFF5D5C66.toInt())
        tab.setIndicatorColor(0xFF868FBF.toInt())
        tab.setTxtSize(pu.scaleHeight(28f))

        val tabParams = pu.getTypeLinear()
        // The tab strip fills the width and is getHeightPx(88f) tall, and the remaining two
        // arguments are left as pu.undefinedValue.
        pu.applyDefaultLayoutParams(
            tabParams,
            tab,
            pu.matchParent,
            pu.getHeightPx(88f),
            pu.undefinedValue,
            pu.undefinedValue
        )
        (tab as HorizontalScrollView).setBackgroundColor(-0x1)
        root.addView(tab)

        // Line
        val lineView = View(getHostContext())
        lineView.setBackgroundColor(0xFFF1F1F1.toInt())
        val lineParams = pu.getTypeLinear()
        pu.applyDefaultLayoutParams(
            lineParams,
            lineView,
            pu.matchParent,
            pu.getHeightPx(1f),
            pu.undefinedValue,
            pu.undefinedValue
        )
        root.addView(lineView)

        // ViewPager
        vp = ViewPager(getHostContext())
        // Gives the pager, which is built in code, an id, because a pager that hosts child
        // fragments through a fragment manager needs one to attach them.
        vp.id = vp.hashCode()

        val viewPagerParams = pu.getTypeLinear()
        pu.applyDefaultLayoutParams(
            viewPagerParams,
            vp,
            pu.matchParent,
            pu.matchParent,
            pu.undefinedValue,
            pu.undefinedValue
        )
        // The pager is added last with matchParent height, so it takes the space below the tab
        // strip and divider.
        root.addView(vp)

        return root
    }

    // 当tab和viewPager创建完成时
    private fun onViewsReady() {}
}
