/*
 * Builds a discount-management screen in code and shows two tabbed pages in a ViewPager.
 * createContentView stacks a title bar, a divider, the XTabLayout, a second divider, a tip row
 * with an icon and text, and then the pager, storing the tab layout and pager in lateinit fields.
 * setupTabs reads those fields, so createContentView must have run before initLoadingData calls
 * it. initLoadingData registers with EventBus and then fills the fragments list, attaches the
 * adapter and links the tabs. onMessageEvent reads the pager's current index to choose which
 * fragment in that shared list to refresh, and onDestroy ends the EventBus registration.
 */
package mcom.jduo.discount

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.x_tablayout.XTabLayout
import mcom.jduo.R
import mcom.jduo.discount.frag.DiscountFrag
import mcom.jduo.discount.frag.RemissionFrag
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered with ARouter under this path, so other modules can open the screen by route string
 * instead of by class reference.
 */
@Route(path = "/jduo/DiscountManagerAct")
class DiscountManagerAct : BaseActivity() {
    private lateinit var tabOptions : XTabLayout
    private lateinit var vpContent : ViewPager
    /**
     * Pages in tab order, filled only by setupTabs: index 0 is DiscountFrag and index 1 is
     * RemissionFrag. onMessageEvent casts by these positions, so reordering here also means
     * changing that method and the tab titles.
     */
    private val fragments: MutableList<BaseFragment> = ArrayList<BaseFragment>()

    override fun createContentView(): View {
        val helper =  ParamsUtil.getInstance()
        val viewFactory = CreateViewUtil.getInstance()
        val rootLayout = viewFactory.createVerticalLayout(this)
        val title= CommonTitleLayout(this)
        title.titleTv.text=getString(R.string.discount_manager)
        rootLayout.addView(viewFactory.createTitledLayout(this, title))
        // 添加divider分隔线
        val dividerV = View(activityContext).apply {
            setBackgroundColor(ThemeColors.colorCream)
        }
        // A one-pixel-high strip in the cream theme colour that separates the title from the tabs;
        // the same settings are used again below the tabs.
        helper.applyDefaultLayoutParams(helper.typePlain, dividerV, helper.matchParent, helper.getHeightPx(1f), helper.undefinedValue, helper.undefinedValue)
        rootLayout.addView(dividerV)


        tabOptions = viewFactory.createTabLayout(activityContext, Color.WHITE, ThemeColors.colorSlateLight, helper.scaleWidth(4f).toInt(),
            ThemeColors.colorRed, ThemeColors.colorSlateLight, helper.scaleWidth(34f), helper.scaleWidth(34f),helper.getWidthPx(103f))
        tabOptions.id=tabOptions.hashCode()
        helper.applyDefaultLayoutParams(helper.typePlain, tabOptions, helper.matchParent, helper.getHeightPx(88f), helper.undefinedValue, helper.undefinedValue)
        tabOptions.setTabMode(1)
        rootLayout.addView(tabOptions)
        val dividerV1 = View(activityContext).apply {
            setBackgroundColor(ThemeColors.colorCream)
        }
        helper.applyDefaultLayoutParams(helper.typePlain, dividerV1, helper.matchParent, helper.getHeightPx(1f), helper.undefinedValue, helper.undefinedValue)
        rootLayout.addView(dividerV1)


        // 提示栏（图标 + 文字）
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        helper.applyDefaultLayoutParams(helper.typePlain, layout, helper.matchParent, helper.wrapContent, helper.undefinedValue, helper.undefinedValue)
        layout.setBackgroundColor(0xFFF8F8F8.toInt())
        rootLayout.addView(layout)
        // 提示图标
        val tipImage = AppCompatImageView(this).apply {
            helper.applyDefaultLayoutParams(helper.typePlain, this, helper.getWidthPx(24f), helper.getWidthPx(30f), helper.getWidthPx(30f), helper.getHeightPx(36f))
            setImageResource(R.drawable.tishi_cheng)
        }
        layout.addView(tipImage)
        val tv = viewFactory.createTextView(this@DiscountManagerAct, 0xffafafaf.toInt(), helper.scaleWidth(26f))
        helper.applyDefaultLayoutParams(helper.typePlain,tv,helper.matchParent, helper.wrapContent, helper.getWidthPx(17f), helper.getHeightPx(30f), helper.getWidthPx(30f),helper.getHeightPx(20f))
        tv.setText(  getString(R.string.discount_tip))
        layout.addView(tv)



        vpContent = ViewPager(activityContext)
        // FragmentPagerAdapter attaches its fragments to the pager's container by view id, so the
        // pager needs a real id before the adapter is set.
        vpContent.id=vpContent.hashCode()
        helper.applyDefaultLayoutParams(helper.typePlain, vpContent, helper.matchParent, helper.matchParent, helper.undefinedValue, helper.undefinedValue)
        rootLayout.addView(vpContent)

        return rootLayout
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
    }

    fun resetToFirstPage() {
        // Jumps back to the first page, the discount list; vpContent must already have been
        // created by createContentView.
        vpContent.currentItem=0
    }

    private fun setupTabs() {
        // Titles are listed in the same order as the fragments added below, because getPageTitle
        // and getItem share the position index.
        val tabs = listOf(getString(R.string.discount_tab1), getString(R.string.discount_tab2))
        fragments.add(DiscountFrag())
        fragments.add(RemissionFrag())
        // With this behaviour only the page on screen reaches RESUMED and the other page stops at
        // STARTED. getItem returns the stored instances instead of creating new ones.
        vpContent.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = fragments.size
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getPageTitle(position: Int): CharSequence? = tabs[position]
        }
        // Called after the adapter is assigned, so the tab layout has pages and titles to read
        // when it links to the pager.
        tabOptions.setupWithViewPager(vpContent)

    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Registration comes before setupTabs in the same call, and it is undone in onDestroy, so
        // refresh events reach only a live screen.
        EventBus.getDefault().register(this)
        setupTabs()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * MAIN delivery runs this on the UI thread, which is required to read the pager and to call
     * into the fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Any other string is ignored. The page on screen is refreshed through its onVisible:
        // index 0 picks DiscountFrag and every other index picks RemissionFrag.
        if (event == "EB_RefreshDiscountManager") {
            if( vpContent.currentItem==0) {
                (fragments[0] as DiscountFrag).onVisible()
            }else{
                (fragments[1] as RemissionFrag).onVisible()
            }
        }
    }

}
