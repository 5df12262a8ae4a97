/*
 * Builds the coin screen in code: a white band behind the status bar and title, a title bar whose
 * right text opens a detail route, and a background image with a centred balance and unit. The
 * constructor lays out only this header. initTabsAndPager must be called afterwards with a
 * FragmentManager to add the two-tab bar and the ViewPager below the title. Until then, mtlTab and
 * vpMainShop are uninitialised and fragList is empty. Swipes and tab clicks both update
 * curSelectViewPn, and notifyFragmentSelected then refreshes whichever fragment that index points
 * to.
 */
package com.brivotra.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.brivotra.R
import com.brivotra.fragments.MCChargeFragment
import com.brivotra.fragments.MCMissionFragment
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.bl.view.tablayout.MTabLayout

class MineCoinRootLayout(context: Context) : BaseRelativeLayout(context) {

    /**
     * Index into fragList of the page being shown. notifyFragmentSelected reads it, so it must
     * stay within 0 until fragList.size - 1.
     */
    var curSelectViewPn =0
    var tabName = ArrayList<String>()
    lateinit var mtlTab: MTabLayout
    lateinit var vpMainShop: ViewPager
    var fragList = ArrayList<Fragment>()
    /**
     * Its id is the anchor for every RelativeLayout.BELOW rule in this view.
     */
    var titleRl :CommonTitleLayout
    init {
        setBackgroundColor(resources.getColor(R.color.color_f8))
        val utils = ParamsUtil.getLazyInstance()
        // One map is reused for several children, and entries are never removed, so later children
        // also receive the earlier rules.
        val rules = HashMap<Int, Int>()
        val statusView = View(context)
        // The height is the scaled 88 title height plus Dimens.statusBarHeight, so this white band
        // spans both the status bar and the title row.
        utils.applyDefaultLayoutParams(
            utils.getTypeRelative(), statusView, utils.getMatchParent(),utils.scaleHeight(88f).toInt()+Dimens.statusBarHeight,
            utils.getUndefinedValue(), utils.getUndefinedValue()
        )
        statusView.setBackgroundColor(resources.getColor(R.color.color_white))
        addView(statusView)

        titleRl = CommonTitleLayout(context)
        // A RelativeLayout can only place siblings BELOW a view that has an id, so the hash code
        // is used as one.
        titleRl.id=titleRl.hashCode()
        utils.applyDefaultLayoutParams(
            utils.getTypeRelative(), titleRl, utils.getMatchParent(), utils.scaleHeight(88f).toInt(),
            utils.getUndefinedValue(), Dimens.statusBarHeight
        )
        addView(titleRl)
        titleRl.titleTv.text=resources.getString(R.string.mine_coin_title)
        val tv = titleRl.addRightTv()
        tv.text=resources.getString(R.string.mc_detail)
        utils.setScaledTextStyle(tv,resources.getColor(R.color.color_838CBA),32f)
        tv.setOnClickListener{
            ARouter.getInstance().build("/mine/mineCoin/mcDetail").navigation()
        }


        val topBgLayout = BaseRelativeLayout(context)
        rules.put(RelativeLayout.BELOW,titleRl.id)
        utils.setScaledRelativeRules(
            topBgLayout, utils.getMatchParent(), 269,
            utils.getUndefinedValue(), utils.getUndefinedValue(),
            utils.getUndefinedValue(), utils.getUndefinedValue(), rules
        )
        addView(topBgLayout)
        val topBgIv = BaseImageView(context)
        utils.setScaledRelativeRules(
            topBgIv, utils.getMatchParent(), utils.getMatchParent(),
            utils.getUndefinedValue(), utils.getUndefinedValue(),
            utils.getUndefinedValue(), utils.getUndefinedValue(), rules
        )
        topBgIv.scaleType = ImageView.ScaleType.CENTER_CROP
        topBgIv.setImageResource(R.drawable.mine_top_bg)
        topBgLayout.addView(topBgIv)

        //金币余额
        val bottomLinear = BaseLinearLayout(context)
        bottomLinear.orientation = LinearLayout.VERTICAL
        // rules still holds the BELOW entry from above, so bottomLinear is passed both that rule
        // and CENTER_VERTICAL.
        rules.put(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE)
        utils.setScaledRelativeRules(
            bottomLinear, utils.getMatchParent(), utils.getWrapContent(),
            utils.getUndefinedValue(), utils.getUndefinedValue(),
            utils.getUndefinedValue(), utils.getUndefinedValue(), rules
        )
        topBgLayout.addView(bottomLinear)
        //当前余额数值
        val tobottomTitleLabel = BaseTextView(context)
        utils.applyMixedScaledLayout(utils.getTypeLinear(),tobottomTitleLabel,utils.getMatchParent(),utils.getWrapContent(),
            utils.getUndefinedValue(),utils.getUndefinedValue())
        utils.setScaledTextStyle(tobottomTitleLabel,resources.getColor(R.color.color_FFAC39),62f)
        tobottomTitleLabel.gravity= Gravity.CENTER
        tobottomTitleLabel.text= "0"
        bottomLinear.addView(tobottomTitleLabel)
        //余额单位
        val bottomTitleContent = BaseTextView(context)
        utils.applyMixedScaledLayout(utils.getTypeLinear(),bottomTitleContent,utils.getMatchParent(),utils.getWrapContent(),
            utils.getUndefinedValue(),5)
        utils.setScaledTextStyle(bottomTitleContent,resources.getColor(R.color.color_9b9ba5),31f)
        bottomTitleContent.gravity= Gravity.CENTER
        bottomTitleContent.text= resources.getString(R.string.mc_coin_unit)
        bottomLinear.addView(bottomTitleContent)
    }

    /**初始化滑动Viewpager以及tabs */
    @SuppressLint("ResourceType")
    fun initTabsAndPager(manager: FragmentManager) {
        val utils = ParamsUtil.getLazyInstance()
        val rules = HashMap<Int, Int>()

        // This uses a fresh rules map, so the tab bar and the pager get only the BELOW rule, not
        // the header's CENTER_VERTICAL.
        mtlTab = MTabLayout(context)
        rules.put(RelativeLayout.BELOW,titleRl.id)
        utils.setScaledRelativeRules(
            mtlTab, utils.getMatchParent(), 88,
            utils.getUndefinedValue(), 280,
            utils.getUndefinedValue(), utils.getUndefinedValue(), rules
        )
        addView(mtlTab)
        mtlTab.setDefaultMargin(30)// 设置间距
        mtlTab.setMDivider(true)// 是否显示分割线
        mtlTab.setTextColors(resources.getColor(R.color.color_868fbf),resources.getColor(R.color.color_9b9ba5))
        mtlTab.setTxtSize(utils.scaleHeight(34f))
        mtlTab.setBackgroundColor(resources.getColor(R.color.color_white))
        // The order must match fragList below: title 0 is the charge page and title 1 is the
        // mission page.
        tabName.add(resources.getString(R.string.mc_charge_coin))
        tabName.add(resources.getString(R.string.mc_mission))
        mtlTab.setTitle(tabName)
        mtlTab.setSelectTab(0)

        vpMainShop = ViewPager(context)
        // FragmentPagerAdapter attaches its fragments to the pager's container id, so the pager
        // needs an id before the adapter is set.
        vpMainShop.id=vpMainShop.hashCode()
        rules.put(RelativeLayout.BELOW,titleRl.id)
        // The pager's offset of 368 is the tab bar's 280 plus its 88 height, which places the
        // pages directly under the tabs.
        utils.setScaledRelativeRules(
            vpMainShop, utils.getMatchParent(), utils.getMatchParent(),
            utils.getUndefinedValue(), 368,
            utils.getUndefinedValue(), utils.getUndefinedValue(), rules
        )
        addView(vpMainShop)
        val chargeFragment = MCChargeFragment()
        val missionFragment = MCMissionFragment()
        fragList.add(chargeFragment)
        fragList.add(missionFragment)
        // The adapter holds the same list instances, so positions map directly to fragList and
        // curSelectViewPn.
        val adpter = VPAdpter(manager, fragList)
        vpMainShop.adapter = adpter
        // 联动
        vpMainShop.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float,positionOffsetPixels: Int) {
                // Forwards scroll progress so the tab indicator follows the finger during a swipe.
                mtlTab.onPageScrolled(position, positionOffset)
            }
            // Fires for swipes and for setCurrentItem calls that change the page. It keeps the tab
            // highlight, curSelectViewPn and the fragment refresh in step.
            override fun onPageSelected(position: Int) {
                mtlTab.setSelectTab(position)
                curSelectViewPn = position
                notifyFragmentSelected()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        mtlTab.setOnItemClickListener(object : MTabLayout.OnItemClickListener {
            override fun onItemClick(idx: Int) {
                // When the page changes, setCurrentItem reports it through onPageSelected, which
                // already updates curSelectViewPn and refreshes. In that case the check below
                // finds idx equal and does not refresh a second time.
                vpMainShop.setCurrentItem(idx)
                if (idx != curSelectViewPn) {
                    notifyFragmentSelected()
                }
                curSelectViewPn = idx
            }
        })
        // Page 0 is already current on a new pager, so this call fires no onPageSelected and no
        // fragment refresh happens here.
        vpMainShop.setCurrentItem(0)
    }

    /**
     * Returns the prebuilt fragments from the list instead of creating new ones, and the page
     * count follows the list size.
     */
    class VPAdpter(manager: FragmentManager, list: ArrayList<Fragment>) :
        FragmentPagerAdapter(manager) {
        private var mFragList: ArrayList<Fragment> = list

        override fun getItem(position: Int): Fragment {
            return mFragList[position]
        }

        override fun getCount(): Int {
            return mFragList.size
        }
    }

    /**
     * Throws if curSelectViewPn is outside fragList, which includes any call made before
     * initTabsAndPager fills the list. A fragment of any type other than these two is left
     * untouched.
     */
    fun notifyFragmentSelected(){
        val fragment = fragList[curSelectViewPn]
        if (fragment is MCChargeFragment){
            fragment.selectDay(0)
        }else if (fragment is MCMissionFragment){
            fragment.refreshMissions(1)
        }
    }

}
