/*
 * Builds a screen entirely in code: a status-bar spacer, a title bar, a tab strip, a divider and a
 * three-page ViewPager, stacked in a vertical LinearLayout. rootLayout must exist before initView
 * adds children to it, and tabs must be filled before setupViewPager hands them to liveTab. Page
 * swipes, tab taps and taps on the title's right-hand text all go through setEditStatus.
 * setEditStatus keeps the right-hand text in step with editStatus and passes each change on to
 * historyFragment.
 */
package com.brivotra.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.brivotra.R
import com.brivotra.fragments.LiveLookHistoryFragment
import com.brivotra.fragments.LiveNoticeFragment
import com.brivotra.fragments.LiveProductionFragment
import com.brivotra.views.ItemMarker
import com.brivotra.views.MineLiveLookHistoryEditStatus
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.bl.view.tablayout.MTabLayout

@Route(path = "/mine/mineLive")
class MineLiveActivity: BaseActivity(), ItemMarker {
    /**
     * Tab titles in page order; the title at index i labels fragments[i], so both lists must keep
     * the same order.
     */
    lateinit var tabs: ArrayList<String>
    lateinit var fragments: ArrayList<BaseScanFragment>
    private lateinit var rootLayout: LinearLayout
    private lateinit var statusView: View
    private lateinit var titleRoot: CommonTitleLayout
    private lateinit var titleRight: BaseTextView
    private lateinit var liveTab: MTabLayout
    private lateinit var viewPager: ViewPager
    /**
     * Kept apart from fragments so setEditStatus can reach it directly; it is assigned in
     * setupViewPager, so setEditStatus must not run before that.
     */
    private lateinit var historyFragment: LiveLookHistoryFragment

    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        rootLayout = LinearLayout(getActivityContext())
        rootLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(resources.getColor(R.color.color_app_base))
        rootLayout.orientation = LinearLayout.VERTICAL
        return rootLayout
    }

    /**
     * Fills the three titles, which setupViewPager later passes to liveTab.
     */
    override fun initViews() {
        fragments = arrayListOf()
        tabs = arrayListOf()
        tabs.add(getString(R.string.mine_live_product))
        tabs.add(getString(R.string.mine_live_subscribe))
        tabs.add(getString(R.string.mine_live_history))
    }

    override fun initView() {
        val paramsUtil = ParamsUtil.getInstance()
        statusView = View(getActivityContext())
        paramsUtil.applyLayout(
                paramsUtil.getModeLinear(),
                statusView,
                paramsUtil.getMatchParent(),
                Dimens.statusBarHeight,
                paramsUtil.getNoMargin(),
                paramsUtil.getNoMargin()
        )
        statusView.setBackgroundColor(resources.getColor(R.color.color_title_base))
        statusView.id = statusView.hashCode()
        rootLayout.addView(statusView)
        titleRoot = CommonTitleLayout(getActivityContext())
        titleRoot.id = titleRoot.hashCode()
        paramsUtil.applyLayout(
                paramsUtil.getModeLinear(),
                titleRoot,
                paramsUtil.getMatchParent(),
                paramsUtil.scaleHeight(88f).toInt(),
                paramsUtil.getNoMargin(),
                paramsUtil.getNoMargin()
        )
        rootLayout.addView(titleRoot)
        titleRoot.setBackgroundColor(resources.getColor(R.color.color_title_base))
        titleRoot.titleTv.text = resources.getString(R.string.mine_live)
        titleRight = titleRoot.addRightTv()
        // Starts blank; setEditStatus sets the visible label from the current status.
        titleRight.text = ""
        paramsUtil.setTextStyleScaled(titleRight, resources.getColor(R.color.color_838CBA), 32f)
        liveTab = MTabLayout(getActivityContext())
        liveTab.id = liveTab.hashCode()
        paramsUtil.applyLayout(
                paramsUtil.getModeLinear(),
                liveTab,
                paramsUtil.getMatchParent(),
                paramsUtil.scaleHeight(88f).toInt(),
                paramsUtil.getNoMargin(),
                paramsUtil.scaleHeight(3f).toInt()
        )
        liveTab.setBackgroundColor(resources.getColor(R.color.color_fc))
        liveTab.setIndicatorColor(resources.getColor(R.color.color_868fbf))
        liveTab.setTxtSize(paramsUtil.scaleHeight(34f))
        liveTab.setTextColors(resources.getColor(R.color.color_868fbf), resources.getColor(R.color.color_af))
        rootLayout.addView(liveTab)
        val lineView = View(getActivityContext())
        lineView.setBackgroundColor(resources.getColor(R.color.color_d8))
        paramsUtil.applyLayout(
                paramsUtil.getModeLinear(),
                lineView,
                paramsUtil.getMatchParent(),
                paramsUtil.scaleHeight(1f).toInt(),
                paramsUtil.getNoMargin(),
                paramsUtil.getNoMargin()
        )
        rootLayout.addView(lineView)

        viewPager = ViewPager(getActivityContext())
        // FragmentPagerAdapter names its fragments from the container's id, so the ViewPager needs
        // a non-default id before the adapter is attached.
        viewPager.id = viewPager.hashCode()
        paramsUtil.applyLayout(
                paramsUtil.getModeLinear(),
                viewPager,
                paramsUtil.getMatchParent(),
                paramsUtil.getMatchParent(),
                paramsUtil.getNoMargin(),
                paramsUtil.getNoMargin()
        )
        rootLayout.addView(viewPager)
        setupViewPager()
    }

    /**
     * Starts at NONE, so the NONE call at the end of setupViewPager returns early and does not
     * touch historyFragment on first setup.
     */
    private var editStatus: MineLiveLookHistoryEditStatus = MineLiveLookHistoryEditStatus.NONE

    private fun setupViewPager() {
        // Clearing lets a repeated setup rebuild the pages without duplicating them.
        if (fragments.size > 0) {
            fragments.clear()
        }
        liveTab.setTitle(tabs)
        fragments.add(LiveProductionFragment())
        fragments.add(LiveNoticeFragment())
        historyFragment = LiveLookHistoryFragment()
        historyFragment.setMainLiveView(this)
        fragments.add(historyFragment)
        viewPager.adapter = object: FragmentPagerAdapter(supportFragmentManager) {
            // Returns the prebuilt instances, so historyFragment is the same object that
            // setEditStatus talks to.
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = fragments.size
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                liveTab.onPageScrolled(position, positionOffset)
            }

            // Leaving the history page resets any edit mode. For example, if page 2 is EDITING and
            // the user swipes to page 1, the status becomes NONE, the label is cleared and the
            // fragment is told NONE. Returning to page 2 gives SHOW_EDIT, not EDITING.
            override fun onPageSelected(position: Int) {
                liveTab.setSelectTab(position)
                // Only the history page (index 2) offers editing
                setEditStatus(if (position == 2) MineLiveLookHistoryEditStatus.SHOW_EDIT else MineLiveLookHistoryEditStatus.NONE)
            }
        })
        liveTab.setOnItemClickListener(object : MTabLayout.OnItemClickListener{
            override fun onItemClick(position: Int) {
                // Tab taps only move the pager; the tab highlight and edit status follow from
                // onPageSelected.
                viewPager.currentItem = position
            }
        })
        // Selection and status are also set directly here rather than relying on the page listener
        // for the initial page.
        viewPager.currentItem = 0
        liveTab.setSelectTab(0)
        setEditStatus(MineLiveLookHistoryEditStatus.NONE)
    }

    /**
     * Ignores a status equal to the current one, so repeated calls neither rewrite the label nor
     * notify the fragment. Otherwise the label is chosen from the status: SHOW_EDIT offers the
     * edit label, EDITING offers the cancel label, and NONE hides it. The new status is stored
     * before it is forwarded.
     */
    private fun setEditStatus(status: MineLiveLookHistoryEditStatus) {
        if (status == editStatus) return
        when(status) {
            MineLiveLookHistoryEditStatus.NONE -> titleRight.text = ""
            MineLiveLookHistoryEditStatus.SHOW_EDIT -> titleRight.text = getString(R.string.edit)
            MineLiveLookHistoryEditStatus.EDITING -> titleRight.text = getString(R.string.cancel)
        }
        editStatus = status
        historyFragment.setEditStatus(editStatus)
    }

    override fun onReady() {
        // A tap toggles between SHOW_EDIT and EDITING. While the status is NONE, the tap passes
        // the same status back and setEditStatus returns at once, so the blank label does nothing.
        titleRight.setOnClickListener {
            when(editStatus) {
                MineLiveLookHistoryEditStatus.SHOW_EDIT -> setEditStatus(MineLiveLookHistoryEditStatus.EDITING)
                MineLiveLookHistoryEditStatus.EDITING -> setEditStatus(MineLiveLookHistoryEditStatus.SHOW_EDIT)
                MineLiveLookHistoryEditStatus.NONE -> setEditStatus(MineLiveLookHistoryEditStatus.NONE)
            }
        }
    }
}
