/*
 * Builds a course-list screen in code inside one RelativeLayout: a title bar with an add button, a
 * tab strip between two dividers, a pager of category fragments, a bottom market button on a white
 * strip, and a hidden empty-state view. initData attaches the two button click handlers, and
 * onReady starts the category request for the user's mechanism id. A successful response with data
 * turns each category into a CourseListFragment that carries that category, then binds the tab
 * strip to the pager. An error code, a failed request or an empty list shows the empty-state view
 * instead.
 */
package com.course

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.appcompat.widget.AppCompatTextView
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.course.courselist.CourseListFragment
import com.course.request.CourseApi
import com.course.request.model.MechanismCategoryList
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.NoDataView
import com.valtarex.views.x_tablayout.XTabLayout
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil

/**
 * @Description course list
 */
@Route(path = "/course/courseList")
class CourseListActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned only in setupFragments, so the adapter's reads through applyFullscreen depend on
     * that method having run first.
     */
    private lateinit var frags: ArrayList<CourseListFragment>

    private lateinit var rootV: RelativeLayout
    private lateinit var noDataV: NoDataView
    private lateinit var btnAddCourse: BaseTextView
    private lateinit var btnToMarket: AppCompatTextView
    private lateinit var tabOptions: XTabLayout
    private lateinit var vpCourse: ViewPager
    private lateinit var bgBtnToMarket: View

    /**
     * No layout resource id is given; the whole content tree comes from createContentView.
     */
    override fun getLayoutId() = 0

    override fun createContentView(): View {
        // rootV must exist before buildViews runs, because every child view is added to it there.
        rootV = CreateViewUtil.instanceLazy.createRelativeLayout(activityContext)
        return buildViews()
    }


    @SuppressLint("SetTextI18n")
    private fun buildViews(): RelativeLayout {
        val paramsUtil = ParamsUtil.instanceLazy
        val totalWidth = paramsUtil.scaleWidth(670f).toInt()
        // Keeps the button at an 88:670 height-to-width ratio; for example, a scaled width of 1000
        // gives 1000 * 88 / 670 = 131.3, truncated to 131.
        val addCourseButtonHeight = (totalWidth * 88f / 670f).toInt()
        val tabLayoutHeight = paramsUtil.scaleHeight(88f)
        // The same value sets the white bottom strip's height and a margin of the pager, so the
        // two sizes stay equal.
        val viewPagerTopMargin = addCourseButtonHeight + paramsUtil.scaleHeight(80f).toInt()
        // Used as the top offset for both the first divider and the empty-state view.
        val viewPagerTop = Dimens.statusBarHeight + tabLayoutHeight.toInt()

        /** 标题 */
        val commonTitleLayout = CommonTitleLayout(activityContext)
        val commonTitleRoot = CreateViewUtil.instanceLazy.createTitledLayout(activityContext, commonTitleLayout)
        btnAddCourse = commonTitleLayout.addRightTv()
        // Views get ids from their hash codes so that later RelativeLayout.BELOW rules can refer
        // to them.
        btnAddCourse.id = btnAddCourse.hashCode()
        paramsUtil.setTextStyleScaled(btnAddCourse, ColorPalette.colorPaleRed, 26f)
        btnAddCourse.text = "+${getString(R.string.add_new_course)}"
        btnAddCourse.setTextColor(CommonUtils.createPressedColorStateList(ColorPalette.colorPaleRed, ColorPalette.colorTranslucentRed))
        rootV.addView(commonTitleRoot)
        commonTitleLayout.titleTv.text = getString(R.string.course_list_str)

        /** 标题栏下分割线 */
        val dividerToTitle = View(activityContext)
        dividerToTitle.setBackgroundColor(ColorPalette.colorPaleYellow)
        dividerToTitle.id = dividerToTitle.hashCode()
        paramsUtil.applyLayout(
                paramsUtil.modeRelative,
                dividerToTitle,
                paramsUtil.matchParent,
                paramsUtil.scaleHeight(1f).toInt(),
                paramsUtil.noMargin,
                viewPagerTop
        )
        rootV.addView(dividerToTitle)

        /** TabLayout */
        val tabLayoutRules = HashMap<Int, Int>().apply { put(RelativeLayout.BELOW, dividerToTitle.id) }
        tabOptions = XTabLayout(activityContext)
        tabOptions.id = tabOptions.hashCode()
        // The rule map holds only BELOW the first divider here; the same map object is changed and
        // passed again for each later view.
        paramsUtil.applyRelativeSizeRules(tabOptions, paramsUtil.matchParent, tabLayoutHeight.toInt(), tabLayoutRules)
        tabOptions.setTabMode(0)
        tabOptions.setBackgroundColor(ColorPalette.colorDividerLight)
        tabOptions.isHorizontalScrollBarEnabled = false
        tabOptions.setSelectedTabIndicatorColor(ColorPalette.colorCyan)
        tabOptions.setSelectedTabIndicatorHeight(paramsUtil.scaleHeight(4f).toInt())
        tabOptions.setTabTextColors(ColorPalette.colorSilverGray, ColorPalette.colorCyan)
        tabOptions.setTabTextSize(paramsUtil.scaleHeight(34f))
        tabOptions.setTabSelectedTextSize(paramsUtil.scaleHeight(34f))
        tabOptions.setTabPaddingStart(paramsUtil.scaleWidth(30f).toInt())
        tabOptions.setTabPaddingEnd(paramsUtil.scaleWidth(30f).toInt())
        tabOptions.setTabTextSelectedBold(true)
        tabOptions.setTabDividerWidthWidthText(true)
        tabOptions.setRequestedTabMinWidth(0)
        rootV.addView(tabOptions)

        /** TabLayout底下的分割线 */
        val dividerBelowTab = View(activityContext)
        dividerBelowTab.setBackgroundColor(ColorPalette.colorPaleYellow)
        dividerBelowTab.id = dividerBelowTab.hashCode()
        // This put replaces the BELOW target, so the second divider sits under the tab strip.
        tabLayoutRules.put(RelativeLayout.BELOW, tabOptions.id)
        paramsUtil.applyRelativeSizeRules(dividerBelowTab, paramsUtil.matchParent, paramsUtil.scaleHeight(1f).toInt(), tabLayoutRules)
        rootV.addView(dividerBelowTab)

        /** ViewPager */
        vpCourse = ViewPager(activityContext)
        vpCourse.id = vpCourse.hashCode()
        // The pager now goes below the second divider.
        tabLayoutRules.put(RelativeLayout.BELOW, dividerBelowTab.id)
        paramsUtil.applyRelativeLayoutRules(
                vpCourse, paramsUtil.matchParent, paramsUtil.matchParent,
                paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, viewPagerTopMargin, tabLayoutRules
        )
        rootV.addView(vpCourse)

        bgBtnToMarket = View(activityContext)
        // From here on the map also keeps ALIGN_PARENT_BOTTOM, so this strip has BELOW and bottom
        // alignment with a fixed height.
        tabLayoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        paramsUtil.applyRelativeSizeRules(bgBtnToMarket, paramsUtil.matchParent, viewPagerTopMargin, tabLayoutRules)
        bgBtnToMarket.setBackgroundColor(Color.WHITE)
        rootV.addView(bgBtnToMarket)

        btnToMarket = AppCompatTextView(activityContext)
        btnToMarket.id = btnToMarket.hashCode()
        tabLayoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        // The button gets BELOW, ALIGN_PARENT_BOTTOM and CENTER_HORIZONTAL; it is added after the
        // white strip, so it draws on top of it.
        tabLayoutRules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        paramsUtil.applyRelativeLayoutRules(btnToMarket, totalWidth, addCourseButtonHeight,
                paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.scaleHeight(40f).toInt(),
                tabLayoutRules)
        rootV.addView(btnToMarket)
        btnToMarket.text = getString(R.string.select_from_course_market)
        btnToMarket.setMaxLines(1)
        btnToMarket.setSingleLine()
        btnToMarket.gravity = Gravity.CENTER
        btnToMarket.setTextColor(CommonUtils.createPressedColorStateList(Color.WHITE, ColorPalette.colorAlphaBlack))
        // The corner value comes from the button width through proportion with 8 and 670, the same
        // base width used for the height.
        btnToMarket.background = CommonUtils.createPressedBackground(ColorPalette.colorCyan,
            ColorPalette.colorGrayBlue, paramsUtil.proportion(totalWidth.toFloat(), 8f, 670f))


        noDataV = NoDataView(activityContext)
        noDataV.id = noDataV.hashCode()
        paramsUtil.applyLayout(
                paramsUtil.modeRelative, noDataV, paramsUtil.matchParent, paramsUtil.matchParent,
                paramsUtil.noMargin, viewPagerTop
        )
        noDataV.setNoDataOneColor(ColorPalette.colorTextGray)
        noDataV.setNoDataOneText(getString(R.string.no_course_str))
        noDataV.setImageResource(R.drawable.kong_wuneirong)
        rootV.addView(noDataV)
        // Starts hidden; only the request callbacks make it visible.
        noDataV.visibility = View.GONE

        return rootV
    }

    override fun initView() {
    }

    override fun initData() {
        btnAddCourse.setOnClickListener(this)
        btnToMarket.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Taps that come within the 500 interval of the previous accepted tap are ignored before
        // any navigation happens.
        if (CommonUtils.isClickTooFrequent(500)) {
            return
        }

        // Picks the target route by comparing the clicked view with the two button fields.
        when (v) {
            btnAddCourse -> {
                // Opens the create route with a null CourseId extra.
                ARouter.getInstance().build("/course/courseCreateNew")
                        .withString("CourseId", null).navigation()
            }
            btnToMarket -> {
                ARouter.getInstance().build("/course/courseCWPMarket").withString("FromPage", "List").navigation()
            }
        }

    }

    override fun onReady() {
        // Each onReady call sends a new category request and rebuilds the pages when it succeeds.
        requestCategories()
    }

    private fun requestCategories() {
        // The request's only parameter is the current user's mechanism id.
        val data = mapOf(
                "mechanism_id" to UserInfoUtil.instance.userMechanismId
        )

        CourseApi.loadMechanismCategories(data,
                RequestClient.SuccessCallback {
                    // The success payload is cast to MechanismCategoryList; any other type would
                    // throw a ClassCastException here.
                    it as MechanismCategoryList
                    if (it.code == 0) {
                        val data = it.data
                        // Null or empty data shows the empty view; a list that holds only nulls
                        // passes this check and reaches setupFragments as an empty list.
                        if (data.isNullOrEmpty()) {
                            noDataV.visibility = View.VISIBLE
                        } else {
                            noDataV.visibility = View.GONE
                            setupFragments(data.filterNotNull())
                        }
                    } else {
                        // A non-zero code counts as a failure: the server message is shown and the
                        // empty view appears.
                        ToastUtil.showError(it.message)
                        noDataV.visibility = View.VISIBLE
                    }
                }
        , RequestClient.FailCallback{ errorCode, data ->
            ToastUtil.showFailure(data)
            // On a transport failure, the callback's data goes to the failure toast and the empty
            // view is shown.
            noDataV.visibility = View.VISIBLE
        })
    }

    private fun setupFragments(courseList: List<MechanismCategoryList.DataBean>) {
        // A fresh list replaces any earlier fragments each time categories are loaded.
        frags = ArrayList()
        if (frags.size > 0) {
            frags.clear()
        }

        // Titles are kept in category order, so title i labels fragment i.
        val testTitles = ArrayList<String>()
        for (index in 0 until courseList.size) {
            testTitles.add(courseList[index].name)
        }
        for (index in 0 until testTitles.size) {
            val courseListFragment = CourseListFragment()
            val bundle = Bundle()
            // Each fragment receives its own category under the key "CourseCategory", so DataBean
            // has to be Serializable.
            bundle.putSerializable("CourseCategory", courseList[index])
            courseListFragment.arguments = bundle
            frags.add(courseListFragment)
        }

        // getItem and getCount read through applyFullscreen, so the adapter always sees the
        // current frags list; getPageTitle reads the captured titles list.
        val adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return applyFullscreen()[position]
            }

            override fun getCount(): Int {
                return applyFullscreen().size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return testTitles[position]
            }
        }

        vpCourse.adapter = adapter

        // Binds the tab strip to the pager; tab labels come from the adapter's getPageTitle.
        tabOptions.setupWithViewPager(vpCourse)
    }

    /**
     * Returns the live frags list itself; calling it before setupFragments has run throws
     * UninitializedPropertyAccessException.
     */
    fun applyFullscreen(): ArrayList<CourseListFragment> {
        return frags
    }
}
