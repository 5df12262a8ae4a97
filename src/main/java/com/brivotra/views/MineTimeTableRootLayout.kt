/*
 * Builds a personal timetable screen in code: a coloured band behind a title bar, two text tabs
 * under the title, and a ViewPager holding a date fragment and a list fragment. The constructor
 * lays out the band, title and tabs; setupViewPager must be called afterwards with a
 * FragmentManager to create the pager. Tab taps and swipes both end in onPageSelected. That keeps
 * curSelectViewPn, the tab colours and the fragment refresh in step. The title's right-hand text
 * opens another route for the user's school.
 */
package com.brivotra.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.brivotra.R
import com.brivotra.fragments.MTDateFragment
import com.brivotra.fragments.MTListFragment
import com.zalrabex.billing.utils.Dimens

/**
 * Tab clicks read vpMainShop, which is lateinit and only assigned in setupViewPager, so a tab tap
 * before that call throws.
 */
class MineTimeTableRootLayout @JvmOverloads constructor(
    context: Context,
) : BaseRelativeLayout(context) {

    private lateinit var dateTab: BaseTextView
    private lateinit var listTab: BaseTextView
    private lateinit var vpMainShop: ViewPager
    private lateinit var titleLayout: CommonTitleLayout
    /**
     * Filled only by setupViewPager and shared by reference with the adapter, so list index equals
     * page position: 0 is the date fragment, 1 the list fragment.
     */
    private val fragList = ArrayList<Fragment>()
    /**
     * Index of the selected page, written by onPageSelected and read by updateTabStyle and
     * refreshCurrentFragment. Being public it can be set from outside; a value other than 0 or 1
     * makes refreshCurrentFragment fail on the list lookup.
     */
    var curSelectViewPn = 0

    /**
     * Serves fragments straight from the shared list, so the page count is the list size, two
     * after setupViewPager.
     */
    class VPAdp(manager: FragmentManager, fragList: ArrayList<Fragment>) :
        FragmentPagerAdapter(manager) {
        private var mFragList = fragList

        override fun getItem(position: Int): Fragment {
            return mFragList[position]
        }

        override fun getCount(): Int {
            return mFragList.size
        }
    }

    init {
        setBackgroundColor(ThemeColors.colorBgLight)
        val u = ParamsUtil.getLazyInstance()
        val rules = HashMap<Int, Int>()

        // Added first so it draws behind the title and tabs; its height adds the status bar height
        // so the band also covers the area under the status bar.
        val topRect = View(context)
        u.applyDefaultLayoutParams(
            u.typeRelative, topRect, u.matchParent,
            u.scaleHeight(228F).toInt() + Dimens.statusBarHeight,
            u.undefinedValue, u.undefinedValue
        )
        topRect.setBackgroundColor(ThemeColors.colorCardWhite)
        addView(topRect)

        titleLayout = CommonTitleLayout(context)
        // An id is required because the tab row and the pager are both positioned with
        // RelativeLayout.BELOW against this view.
        titleLayout.id = titleLayout.hashCode()
        u.applyDefaultLayoutParams(
            u.typeRelative, titleLayout, u.matchParent,
            u.scaleHeight(88F).toInt(), u.undefinedValue, Dimens.statusBarHeight
        )
        addView(titleLayout)

        val titleTv = titleLayout.titleTv
        titleTv.text = resources.getString(R.string.mine_timetable_tile)

        val rightTv = titleLayout.addRightTv()
        rightTv.text = resources.getString(R.string.mt_org)
        u.setScaledTextStyle(rightTv, 0XFF838CBA.toInt(), 32F)
        rightTv.setOnClickListener { onOrgClick(it) }

        val tabLayout = BaseLinearLayout(context)
        tabLayout.orientation = LinearLayout.HORIZONTAL
        tabLayout.gravity = Gravity.CENTER_HORIZONTAL

        rules[RelativeLayout.BELOW] = titleLayout.id
        u.setScaledRelativeRules(
            tabLayout, u.matchParent, 60,
            u.undefinedValue, 30,
            u.undefinedValue, u.undefinedValue,
            rules
        )
        addView(tabLayout)

        dateTab = BaseTextView(context)
        u.applyLayoutHeightScaled(
            u.typeLinear,
            dateTab, 120, 60,
            u.undefinedValue, u.undefinedValue
        )
        // Colour 0 is only a placeholder; updateTabStyle sets the real text colours once the pager
        // exists.
        u.setScaledTextStyle(dateTab, 0, 28F)
        dateTab.text = resources.getString(R.string.mt_date)
        dateTab.gravity = Gravity.CENTER
        tabLayout.addView(dateTab)

        listTab = BaseTextView(context)
        u.applyLayoutHeightScaled(
            u.typeLinear,
            listTab, 120, 60,
            u.undefinedValue, u.undefinedValue
        )
        u.setScaledTextStyle(listTab, 0, 28F)
        listTab.text = resources.getString(R.string.mt_list)
        listTab.gravity = Gravity.CENTER
        tabLayout.addView(listTab)

        // Setting currentItem fires onPageSelected when the page changes, which updates
        // curSelectViewPn first. The updateTabStyle call after it then repaints with the new
        // index. Tapping the tab that is already selected only repaints the same state.
        dateTab.setNoDoubleClick { onDateClick(this, it) }
        listTab.setNoDoubleClick { onListClick(this, it) }
    }

    private fun onDateClick(rootLayout: MineTimeTableRootLayout, view: View) {
        rootLayout.vpMainShop.currentItem = 0
        updateTabStyle()
    }

    private fun onListClick(rootLayout: MineTimeTableRootLayout, view: View) {
        rootLayout.vpMainShop.currentItem = 1
        updateTabStyle()
    }

    /**
     * Passes the session's school id as the "schoolID" extra to the routed page.
     */
    private fun onOrgClick(view: View) {
        val schoolId = UserSession.getInstance().schoolId
        ARouter.getInstance()
            .build("/stu/SchoolTimeTable")
            .withString("schoolID", schoolId)
            .navigation()
    }

    /**
     * Even index, for example page 0, gives the date tab a filled accent background with white
     * text and the list tab an outlined accent background with accent text. Page 1 swaps the two.
     */
    private fun updateTabStyle() {
        val u = ParamsUtil.getLazyInstance()
        val h = u.scaleHeight(8F)
        if (curSelectViewPn % 2 == 0) {
            u.setCustomBackground(dateTab, 0XFF9BA4CB.toInt(), 0, h, 0F, 0F, h, 0F, false)
            u.setCustomBackground(
                listTab,
                0,
                0XFF9BA4CB.toInt(),
                0F,
                h,
                h,
                0F,
                u.scaleHeight(2F),
                false
            )
            dateTab.setTextColor(0XFFFFFFFF.toInt())
            listTab.setTextColor(0XFF9BA4CB.toInt())
        } else {
            u.setCustomBackground(dateTab, 0, 0XFF9BA4CB.toInt(), h, 0F, 0F, h, 0F, false)
            u.setCustomBackground(
                listTab,
                0XFF9BA4CB.toInt(),
                0,
                0F,
                h,
                h,
                0F,
                u.scaleHeight(2F),
                false
            )
            listTab.setTextColor(0XFFFFFFFF.toInt())
            dateTab.setTextColor(0XFF9BA4CB.toInt())
        }
    }

    /**
     * Meant to be called once after construction; each call adds another pager and appends two
     * more fragments to fragList.
     */
    fun setupViewPager(manager: FragmentManager) {
        val u = ParamsUtil.getLazyInstance()
        val rules = HashMap<Int, Int>()

        vpMainShop = ViewPager(context)
        // FragmentPagerAdapter names its fragments after the container's id, so the pager needs an
        // id before the adapter is set.
        vpMainShop.id = vpMainShop.hashCode()
        // Anchored below the title like the tab row, with a larger offset so the pages start under
        // the tabs.
        rules[RelativeLayout.BELOW] = titleLayout.id
        u.setScaledRelativeRules(
            vpMainShop, u.matchParent, u.matchParent,
            u.undefinedValue, 140,
            u.undefinedValue, u.undefinedValue,
            rules
        )
        addView(vpMainShop)

        val dateFrag = MTDateFragment()
        val listFrag = MTListFragment()

        fragList.add(dateFrag)
        fragList.add(listFrag)

        val adp = VPAdp(manager, fragList)
        vpMainShop.adapter = adp
        vpMainShop.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Runs for both swipes and tab taps, so the index, tab colours and fragment refresh
            // never depend on which input changed the page.
            override fun onPageSelected(position: Int) {
                curSelectViewPn = position
                updateTabStyle()
                refreshCurrentFragment()
            }

        })
        vpMainShop.setCurrentItem(0)
        // Paints the initial date-selected state directly instead of relying on the listener to
        // fire for page 0.
        updateTabStyle()
    }

    /**
     * Picks the fragment by curSelectViewPn and calls the refresh method of its concrete type; any
     * other fragment type is ignored.
     */
    fun refreshCurrentFragment() {
        val frag = fragList[curSelectViewPn]
        if (frag is MTDateFragment) {
            frag.reload()
        } else if (frag is MTListFragment) {
            frag.autoRefresh()
        }
    }
}
