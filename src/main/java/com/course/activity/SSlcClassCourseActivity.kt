/*
 * Builds a course-selection screen entirely in code: a title bar, then a tab strip above a
 * ViewPager with one SelectClassCourseFrag page per category, and a full-size empty-state view
 * whose button routes to course creation. The lateinit views are assigned only in
 * createContentView, so initData and setupPages must run after it or they throw. initLoadingData
 * registers the activity on the default EventBus and fills the pager, and onDestroy unregisters
 * it. A string event posted on that bus can close the screen.
 */
package com.course.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.course.R
import com.course.fragment.SelectClassCourseFrag
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.NoDataView
import com.valtarex.views.x_tablayout.XTabLayout
import com.zalrabex.billing.utils.CommonUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap

@Route(path = "/course/SlcClassCourseAct")
class SSlcClassCourseActivity : BaseActivity() {

    private lateinit var rootV: LinearLayout
    private lateinit var tabOptions: XTabLayout
    private lateinit var vpPage: ViewPager
    private lateinit var noDataV: NoDataView

    /**
     * Owned by the activity and read by the pager adapter by index, so its order must match the
     * categories list built in setupPages.
     */
    private val fragments: ArrayList<SelectClassCourseFrag> = ArrayList()

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val paramsMap = HashMap<String, Any?>()

        rootV = createViewUtil.createVerticalLayout(activityContext)
        val titleLayout = CommonTitleLayout(activityContext)
        titleLayout.titleTv.text = getString(R.string.c_slc_class_course_tiltle)
        val commonTitle = createViewUtil.createTitledLayout(activityContext, titleLayout)
        rootV.addView(commonTitle)

        val contentLayout = RelativeLayout(activityContext)
        paramsUtil.setParams(paramsUtil.linearType(), contentLayout, paramsUtil.matchParent(), paramsUtil.matchParent(),
            paramsUtil.zero(), paramsUtil.zero())
        rootV.addView(contentLayout)

        val topLineView = View(activityContext)
        paramsUtil.setParams(paramsUtil.relativeType(), topLineView, paramsUtil.matchParent(), paramsUtil.scaleHeightInt(1F),
            paramsUtil.zero(), paramsUtil.zero())
        // Same colour literal as the divider under the tabs, so both thin lines look alike.
        topLineView.setBackgroundColor(-0xe0e0f)
        contentLayout.addView(topLineView)

        val tabHeight = paramsUtil.scaleSize(34F)

        tabOptions = createViewUtil.createTabLayout(
            activityContext,
            ThemeColors.getColorDivider(),
            ThemeColors.getColorSlateLight(),
            paramsUtil.scaleSize(4F).toInt(),
            ThemeColors.getColorRed(),
            ThemeColors.getColorSlateLight(),
            tabHeight,
            tabHeight,
            paramsUtil.scaleWidth(60F).toInt()
        )
        tabOptions.id = tabOptions.hashCode()
        // The last offsets of the views in contentLayout are 0, 1, 89 and 90 (scaled). They match
        // the heights above them (1 for the top line, 88 for the tabs, 1 for the divider), so the
        // line, tabs, divider and pager stack in that order without overlapping.
        paramsUtil.setParams(paramsUtil.relativeType(), tabOptions, paramsUtil.matchParent(), paramsUtil.scaleSize(88F).toInt(),
            paramsUtil.zero(), paramsUtil.scaleHeightInt(1F))
        tabOptions.tabMode = 1
        contentLayout.addView(tabOptions)

        val tabLineView = View(activityContext)
        paramsUtil.setParams(paramsUtil.relativeType(), tabLineView, paramsUtil.matchParent(), paramsUtil.scaleHeightInt(1F),
            paramsUtil.zero(), paramsUtil.scaleHeightInt(89F))
        tabLineView.setBackgroundColor(-0xe0e0f)
        contentLayout.addView(tabLineView)

        vpPage = ViewPager(activityContext)
        // FragmentPagerAdapter builds its fragment tags from the container's id, so the pager
        // needs a real id before an adapter is attached.
        vpPage.id = vpPage.hashCode()
        paramsUtil.setParams(paramsUtil.relativeType(), vpPage, paramsUtil.matchParent(), paramsUtil.matchParent(),
            paramsUtil.zero(), paramsUtil.scaleHeightInt(90F))
        contentLayout.addView(vpPage)

        // Added last and sized to the whole content area, so when it is shown it covers the tabs
        // and pager. It starts GONE.
        noDataV = NoDataView(activityContext)
        noDataV.id = noDataV.hashCode()
        paramsUtil.setParams(paramsUtil.relativeType(), noDataV, paramsUtil.matchParent(), paramsUtil.matchParent(),
            paramsUtil.zero(), paramsUtil.zero())
        contentLayout.addView(noDataV)

        noDataV.visibility = View.GONE
        noDataV.setBackgroundColor(ThemeColors.getColorBgLight())
        noDataV.setNoDataOneText("还没有课程呀")
        noDataV.setNoDataOneColor(ThemeColors.getColorBlue())
        noDataV.setNoDataOneSize(paramsUtil.scaleSize(32F))
        noDataV.setNoDataTwoText("快去创建你的课程吧~")
        noDataV.setNoDataTwoColor(ThemeColors.getColorTextGray())
        noDataV.setNoDataTwoSize(paramsUtil.scaleSize(24F))
        noDataV.setNoDataBtnText("新增课程")

        return rootV
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {}

    override fun initData() {
        // Bound here rather than in initView because the button belongs to noDataV, which exists
        // only after createContentView.
        noDataV.btn.setOnClickListener(this::onCourseCreateClick)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Must stay paired with the unregister in onDestroy; EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this)

        setupPages()
    }

    private fun setupPages() {
        // Clearing first means a repeated call rebuilds the two pages instead of appending a
        // second set after the first.
        if (fragments.size > 0) {
            fragments.clear()
        }

        val categories = ArrayList<String>()
        categories.add("集体课")
        categories.add("1 对 1")

        val size = categories.size
        for (i in 0 until size) {
            val frag = SelectClassCourseFrag()
            val frgArgs = Bundle()
            // Each fragment receives its own category label under the key "Category". The first
            // page gets the group-class label and the second gets the one-to-one label.
            frgArgs.putSerializable("Category", categories[i])
            frag.arguments = frgArgs
            fragments.add(frag)
        }

        val adapter: FragmentPagerAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): SelectClassCourseFrag {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            // These titles become the tab labels once setupWithViewPager links the tab strip to
            // this adapter.
            override fun getPageTitle(position: Int): CharSequence {
                return categories[position]
            }
        }
        vpPage.adapter = adapter
        // Called after the adapter is set so the tabs are generated from the adapter's page count
        // and titles.
        tabOptions.setupWithViewPager(vpPage)
    }

    private fun onCourseCreateClick(view: View) {
        // Taps that CommonUtils.isFastClickA(500) reports as rapid repeats are dropped, so one
        // burst of taps opens the creation route only once.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        ARouter.getInstance().build("/course/courseCreateNew").navigation()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // Closes this screen once a class has been created
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Any other string on the default bus is ignored; only this exact value finishes the
        // activity.
        if (event == "EB_CreateClassFinish") {
            finish()
        }
    }
}
