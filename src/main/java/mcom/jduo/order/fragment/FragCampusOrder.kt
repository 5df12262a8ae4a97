/*
 * Shows a tab strip above a ViewPager of order-list pages, with one page per order status.
 * createContentView builds the tab row, a divider and the pager. initView then reads the order
 * type from the arguments and calls setupTabs, which has to run after the views exist because it
 * writes into tab and vp. setupTabs makes one FragCampusOrderChild per title and hands them to the
 * pager adapter. It keeps tab and pager in step both ways: pager scrolls and selections move the
 * tab, and tab clicks go through switchPage to move the pager.
 */
package mcom.jduo.order.fragment

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.view.tablayout.MTabLayout
import mcom.jduo.order.adapter.CampusOrderFragStateAdp

class FragCampusOrder : BaseFragment() {

    private lateinit var tab: MTabLayout
    private lateinit var vp: ViewPager

    private var orderType: String = "Place" // Place or Receive

    private val children = ArrayList<FragCampusOrderChild>()

    override fun createContentView(): View {
        val c = ParamsUtil.getLazyInstance()
        val x = CreateViewUtil.getInstance()

        val layout = x.createVerticalLayout(getBaseActivity())

        tab = MTabLayout(getBaseActivity())
        tab.setDefaultMargin(c.getWidthPx(30f))
        tab.setTextColors(-0x797041, -0xA2A39A)
        tab.setIndicatorColor(-0x797041)
        tab.setTxtSize(c.scaleHeight(28f))
        c.applyDefaultLayoutParams(c.getTypeLinear(), tab, c.getMatchParent(), c.getHeightPx(88f), c.getUndefinedValue(), c.getUndefinedValue())
        tab.setBackgroundColor(-0x1)
        layout.addView(tab)

        val line = View(getBaseActivity())
        line.setBackgroundColor(-0xE0E0F)
        c.applyDefaultLayoutParams(c.getTypeLinear(), line, c.getMatchParent(), c.getHeightPx(1f), c.getUndefinedValue(), c.getUndefinedValue())
        layout.addView(line)

        vp = ViewPager(getBaseActivity())
        // The pager needs a view id so the child fragment manager can attach the page fragments to
        // it, and hashCode gives one without a layout resource.
        vp.id = vp.hashCode()
        c.applyDefaultLayoutParams(c.getTypeLinear(), vp, c.getMatchParent(), c.getMatchParent(), c.getUndefinedValue(), c.getUndefinedValue())
        layout.addView(vp)

        return layout
    }

    override fun initView(view: View, bundle: Bundle?) {
        val args = arguments
        if (args != null) {
            // Any value other than "Place" selects the second, three-title set in setupTabs.
            orderType = args.getString("OrderType", "Place")
        }
        setupTabs()
        initData()
    }

    fun onReload() {}

    private fun setupTabs() {
        // Clearing first keeps the children list and the titles the same length, so each tab index
        // matches the page at that index.
        if (!children.isEmpty()) children.clear()

        val titles = ArrayList<String>()
        if (orderType == "Place") {
            titles.add("待发货")
            titles.add("待收货")
            titles.add("已完成")
            titles.add("已失效")
        } else {
            titles.add("校区待发货")
            titles.add("校区已发货")
            titles.add("已完成")
        }

        // order status of each tab is its index plus 2
        val tabCount = titles.size
        // Worked case for the three-title set: i runs 0, 1, 2 and gives statuses 2, 3, 4, and the
        // loop stops when nextIdx reaches 3. The four-title set gives statuses 2 to 5.
        if (tabCount > 0) {
            var i = 0
            do {
                val nextIdx = i + 1
                val status = i + 2
                children.add(FragCampusOrderChild.newInstance(orderType, status))
                if (nextIdx >= tabCount) break
                i = nextIdx
            } while (true)
        }

        tab.setTitle(titles)
        tab.setSelectTab(0)

        val fm = childFragmentManager
        // The adapter gets the same list that onPageSelected indexes, so children[position] is the
        // page shown at that position.
        vp.adapter = CampusOrderFragStateAdp(fm, children)
        vp.setCurrentItem(0)

        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                tab.onPageScrolled(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                tab.setSelectTab(position)
                // a page the pager kept is never hidden, so onVisible comes from here
                children[position].onVisible()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // When the clicked index differs from the current page, setting the pager's item fires
        // onPageSelected, which also updates the tab and tells that page it is visible.
        tab.setOnItemClickListener { index ->
            switchPage(this@FragCampusOrder, index)
        }
    }

    override fun initData() {}

    override fun getLayoutId(): Int = 0

    override fun onLazyLoad() {}

    companion object {

        /**
         * Stores the type under the key that initView reads back, so "Place" gives the four place
         * tabs and any other value gives the receive tabs.
         */
        fun newInstance(orderType: String): FragCampusOrder {
            val frag = FragCampusOrder()
            val args = Bundle()
            args.putString("OrderType", orderType)
            frag.arguments = args
            return frag
        }

        @JvmStatic
        private fun switchPage(frag: FragCampusOrder, index: Int) {
            frag.vp.setCurrentItem(index)
        }
    }
}
