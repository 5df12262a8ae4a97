/*
 * Builds a screen with a title bar holding an add button, a tab strip and a pager of two
 * FragStarsGoods pages, one created with FragType "Used" and one with "Unused". createContentView
 * makes the views and fills the lateinit fields, so it must run before initLoadingData and
 * initData touch them. initLoadingData subscribes to EventBus and attaches the pager adapter;
 * initData then wires the click and page listeners. Page selection and string events both end in
 * refreshData on the page that is affected, and the EventBus subscription is dropped again in
 * onDestroy.
 */
package mcom.jduo.star

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.x_tablayout.XTabLayout
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.star.frag.FragStarsGoods
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/jduo/StarsGoodsAct")
class StarsGoodsAct : BaseActivity(), View.OnClickListener {

    private lateinit var rootV: LinearLayout
    private lateinit var btnAddGoods: AppCompatTextView
    private lateinit var tabOptions: XTabLayout
    private lateinit var vpContent: ViewPager
    /**
     * Holds the page fragments in pager order: index 0 is "Used" and index 1 is "Unused". The
     * adapter, the page listener and the event handler all index this list by pager position.
     */
    private val fragments = mutableListOf<FragStarsGoods>()

    override fun getLayoutId(): Int {
        return 0
    }

    fun onPreInit() { }

    override fun initData() {
        addPageChangeListener()
        vpContent.currentItem = 0
    }

    private fun addPageChangeListener() {
        btnAddGoods.setOnClickListener(this)
        vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

            override fun onPageSelected(position: Int) {
                // The position comes from the adapter built on the same list, so it is always 0 or
                // 1.
                fragments[position].refreshData()
            }

            override fun onPageScrollStateChanged(state: Int) { }
        })
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Registration here is paired with unregister in onDestroy, so this activity gets string
        // events until it is destroyed.
        EventBus.getDefault().register(this)
        setupViewPager()
    }

    private fun setupViewPager() {
        val titles = listOf("启用", "禁用")
        val fragUsed = FragStarsGoods()
        val bundleUsed = Bundle().apply { putString("FragType", "Used")}
        fragUsed.arguments = bundleUsed
        fragments.add(fragUsed)

        val fragUnused = FragStarsGoods()
        val bundleUnused = Bundle().apply { putString("FragType", "Unused")}
        fragUnused.arguments = bundleUnused
        fragments.add(fragUnused)

        // Under this behavior only the visible page is moved to RESUMED and the other page stops
        // at STARTED. getItem returns the instances made above rather than creating new ones.
        vpContent.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return fragments.size
            }
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }
            override fun getPageTitle(position: Int): CharSequence {
                // The titles list has the same order as fragments, so the first tab is labelled
                // for the "Used" page and the second for the "Unused" page.
                return titles[position]
            }
        }
        // Run this after the adapter is set, because the tabs are built from the adapter's count
        // and page titles.
        tabOptions.setupWithViewPager(vpContent)
    }

    override fun onClick(v: View?) {
        // Returns without doing anything whenever the check returns true for this 500 window.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        when(v) {
            btnAddGoods -> {
                // The "Add" value for FromTab opens the edit screen in add mode. The result comes
                // back here as the EB_StarGoodsAddOk event.
                ARouter.getInstance().build("/jduo/EditStarsGoodsAct")
                    .withString("FromTab", "Add")
                    .navigation()
            }
        }
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val middleLayoutParams = HashMap<Int, Int>()
        rootV = viewUtil.createVerticalLayout(this).apply {
            setBackgroundColor(Color.WHITE)
        }

        val topLayout = CommonTitleLayout(this@StarsGoodsAct).also {
            it.titleTv.text = "兑换品设置"
            btnAddGoods = viewUtil.createSingleLineText(this, -943802, paramsUtil.scaleHeight(28F), null).apply {
                this.text = "+新增兑换品"
                this.gravity = Gravity.CENTER_VERTICAL
            }
            // Pin the button to the right end of the title bar
            middleLayoutParams[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            // ALIGN_PARENT_END is set as well as ALIGN_PARENT_RIGHT so the button keeps to the
            // trailing edge in right-to-left layouts too.
            middleLayoutParams[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            paramsUtil.apply {
                setRelativeRules(btnAddGoods, wrapContent, matchParent,undefinedValue,undefinedValue,getWidthPx(30F),undefinedValue, middleLayoutParams)
            }
            it.addView(btnAddGoods)
        }
        rootV.addView(viewUtil.createTitledLayout(this, topLayout))

        val viewTopLine = View(activityContext).apply {
            setBackgroundColor(ThemeColors.colorCream)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, this, paramsUtil.matchParent, paramsUtil.getHeightPx(1F), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        }
        rootV.addView(viewTopLine)

        tabOptions = viewUtil.createTabLayout(activityContext, Color.WHITE, ThemeColors.colorSlateLight, paramsUtil.scaleHeight(4F).toInt(),
            ThemeColors.colorRed, ThemeColors.colorSlateLight, paramsUtil.scaleHeight(34F),
            paramsUtil.scaleHeight(34F), paramsUtil.getWidthPx(103F)).also {
            // A view id is set so the tab layout is not left without one.
            it.id = it.hashCode()
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, it, paramsUtil.matchParent, paramsUtil.getHeightPx(88F), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            // 在手机直接添加TabLayout，默认是水平滚动横排模式。但是如果想要设置tab均分占满整个屏幕，最好将mode设置为MODE_FIXED
            it.setTabMode(1)
        }
        rootV.addView(tabOptions)

        val viewTabBottom = View(activityContext).apply {
            setBackgroundColor(ThemeColors.colorCream)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, this, paramsUtil.matchParent, paramsUtil.getHeightPx(1F), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        }
        rootV.addView(viewTabBottom)

        vpContent = ViewPager(activityContext).apply {
            // FragmentPagerAdapter needs the pager to have a view id, because it tags the
            // fragments it attaches with that id.
            this.id = this.hashCode()
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, this, paramsUtil.matchParent, paramsUtil.matchParent,paramsUtil.undefinedValue,paramsUtil.undefinedValue)
        }
        rootV.addView(vpContent)

        return rootV
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // When an item has been added, the pager jumps to the "Used" page and refreshes it. If the
        // pager is already on page 0, setting currentItem does not fire onPageSelected, so the
        // explicit refresh covers that case.
        if(event == "EB_StarGoodsAddOk") {
            vpContent.currentItem = 0
            fragments[0].refreshData()
        } else if(event == "EB_StarGoodsResetOk") {
            // When an item is reset, only the page on screen is refreshed, for example
            // fragments[1] while the "Unused" tab is showing.
            fragments[vpContent.currentItem].refreshData()
        }
    }
}
