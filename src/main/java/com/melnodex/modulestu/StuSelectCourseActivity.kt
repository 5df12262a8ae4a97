/*
 * Lets the user pick a course for a student, with one tab per course category, each backed by a
 * StuSelectCourseFrag. initLoadingData copies the student, school and clue details from the intent
 * extras and then builds the pager, so every fragment gets the same values plus its own Category
 * argument. setupPager uses viewPager and tabLayout, so createContentView must have run before
 * initLoadingData. The activity is registered on EventBus from initLoadingData until onDestroy,
 * and it closes itself when the "EB_AddStuFinish" string event is posted.
 */
package com.melnodex.modulestu

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.NoDataView
import com.valtarex.views.x_tablayout.XTabLayout
import com.melnodex.modulestu.fragments.StuSelectCourseFrag
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/stu/StuSelectCourseAct")
class StuSelectCourseActivity : BaseActivity() {
    private lateinit var rootLayout: LinearLayout
    private lateinit var tabLayout: XTabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var noDataView: NoDataView

    private var schoolId = ""
    private var joinSchoolId = ""
    private var stuId = ""
    private var stuName = ""
    private var stuPhone = ""
    private var stuRemark = ""
    private var clueId = ""
    private var promotionMethodsId = ""
    private var promotionMethods = ""
    private var stuGenderNum = ""
    private var stuBirth = ""
    private var stuAddName = ""

    /**
     * One fragment per category, in the same order as the tab titles; the pager reads its pages
     * from this list by position.
     */
    private val fragments = arrayListOf<StuSelectCourseFrag>()

    private fun setupPager() {
        // Clearing first stops a repeated call from adding a second set of pages.
        if (fragments.size > 0) {
            fragments.clear()
        }

        // Two labels, group lessons and one-to-one. Each label is both a tab title and the
        // Category argument, so index 0 maps to the first fragment and the first title.
        val categoryList = arrayListOf<String>()
        categoryList.add("集体课")
        categoryList.add("1 对 1")

        categoryList.forEachIndexed { index, category ->
            val frag = StuSelectCourseFrag()
            val bundle = Bundle()
            bundle.putString("Category", category)
            bundle.putString("SchoolId", schoolId)
            bundle.putString("JoinSchoolId", joinSchoolId)
            bundle.putString("StuId", stuId)
            bundle.putString("StuName", stuName)
            bundle.putString("StuPhone", stuPhone)
            bundle.putString("StuRemark", stuRemark)
            bundle.putString("StuGenderNum", stuGenderNum)
            bundle.putString("StuBirth", stuBirth)
            bundle.putString("StuAddName", stuAddName)

            // The clue and promotion fields are passed on unchanged, and they are empty strings
            // when the intent lacked them.
            bundle.putString("ClueId", clueId)
            bundle.putString("PromotionMethodsId", promotionMethodsId)
            bundle.putString("PromotionMethods", promotionMethods)

            frag.arguments = bundle
            fragments.add(frag)
        }
        // getItem and getPageTitle index fragments and categoryList with the same position, so the
        // two lists must keep the same length and order.
        val pagerAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): StuSelectCourseFrag {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return categoryList[position]
            }
        }
        viewPager.adapter = pagerAdapter
        // The tabs are linked after the adapter is set, so they can read the pager's page titles.
        tabLayout.setupWithViewPager(viewPager)
    }


    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        val p = ParamsUtil.getLazyInstance()
        val createV = CreateViewUtil.getInstance()
        rootLayout = createV.createVerticalLayout(activityContext)

        val headerLayout = CommonTitleLayout(activityContext)
        headerLayout.titleTv.text = "选择课程"
        val titledLayout = createV.createTitledLayout(activityContext, headerLayout)
        rootLayout.addView(titledLayout)

        val contentRoot = RelativeLayout(activityContext)
        p.applyDefaultLayoutParams(
            p.getTypeLinear(),
            contentRoot,
            p.getMatchParent(),
            p.getMatchParent(),
            p.getUndefinedValue(),
            p.getUndefinedValue()
        )
        rootLayout.addView(contentRoot)

        // A thin top line; the tabs, a divider and then the pager are placed below it.
        val view = View(activityContext)
        p.applyDefaultLayoutParams(
            p.getTypeRelative(),
            view,
            p.getMatchParent(),
            p.getHeightPx(1f),
            p.getUndefinedValue(),
            p.getUndefinedValue(),
        )
        view.setBackgroundColor(0xFFF1F1F1.toInt())
        contentRoot.addView(view)

        val tabHeight = p.scaleHeight(34f)
        tabLayout = createV.createTabLayout(
            activityContext,
            ThemeColors.colorDivider,
            ThemeColors.colorSlateLight,
            p.scaleHeight(4f).toInt(),
            ThemeColors.colorRed,
            ThemeColors.colorSlateLight,
            tabHeight,
            tabHeight,
            p.getWidthPx(60f)
        )
        tabLayout.id = tabLayout.hashCode()
        // The last offsets, 1 here and 89 and 90 for the divider and the pager, follow the 1-unit
        // line and the 88-unit tab strip, so the three stack without overlapping.
        p.applyDefaultLayoutParams(
            p.getTypeRelative(),
            tabLayout,
            p.getMatchParent(),
            p.scaleHeight(88f).toInt(),
            p.getUndefinedValue(),
            p.getHeightPx(1f),
        )
        tabLayout.tabMode = 1
        contentRoot.addView(tabLayout)

        val dividerView = View(activityContext)
        p.applyDefaultLayoutParams(
            p.getTypeRelative(),
            dividerView,
            p.getMatchParent(),
            p.getHeightPx(1f),
            p.getUndefinedValue(),
            p.getHeightPx(89f),
        )
        dividerView.setBackgroundColor(0xFFF1F1F1.toInt())
        contentRoot.addView(dividerView)

        // FragmentPagerAdapter builds its fragment tags from the container's id, so the pager is
        // given an id taken from its hash code.
        viewPager = ViewPager(activityContext)
        viewPager.id = viewPager.hashCode()
        p.applyDefaultLayoutParams(
            p.getTypeRelative(),
            viewPager,
            p.getMatchParent(),
            p.getMatchParent(),
            p.getUndefinedValue(),
            p.getHeightPx(90f),
        )
        contentRoot.addView(viewPager)

        noDataView = NoDataView(activityContext)
        noDataView.id = noDataView.hashCode()
        p.applyDefaultLayoutParams(
            p.getTypeRelative(),
            noDataView,
            p.getMatchParent(),
            p.getMatchParent(),
            p.getUndefinedValue(),
            p.getUndefinedValue(),
        )
        contentRoot.addView(noDataView)
        // Starts hidden; it is added last and fills the content area, so it covers the pager
        // whenever it is made visible.
        noDataView.visibility = View.GONE
        noDataView.setBackgroundColor(ThemeColors.colorBgLight)

        return rootLayout
    }


    override fun initLoadingData() {
        super.initLoadingData()
        // Registered here and unregistered in onDestroy, so the subscriber below runs only while
        // the activity exists.
        EventBus.getDefault().register(this)
        if (null != intent) {
            schoolId = intent.getStringExtra("SchoolId") ?: ""
            joinSchoolId = intent.getStringExtra("JoinSchoolId") ?: ""

            stuId = intent.getStringExtra("StuId") ?: ""
            stuName = intent.getStringExtra("StuName") ?: ""
            stuPhone = intent.getStringExtra("StuPhone") ?: ""
            stuRemark = intent.getStringExtra("StuRemark") ?: ""

            clueId = intent.getStringExtra("ClueId") ?: ""
            promotionMethodsId = intent.getStringExtra("PromotionMethodsId") ?: ""
            promotionMethods = intent.getStringExtra("PromotionMethods") ?: ""

            stuGenderNum = intent.getStringExtra("StuGenderNum") ?: ""
            stuBirth = intent.getStringExtra("StuBirth") ?: ""
            stuAddName = intent.getStringExtra("StuAddName") ?: ""
        }

        // Called after the extras are read, because setupPager copies the fields into each
        // fragment's arguments at that moment; later changes to the fields do not reach the
        // fragments.
        setupPager()
    }

    override fun autoRefresh() {
    }


    override fun initData() {
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread for every String posted on the default bus; only the
     * add-student-finished message has an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: String) {
        if (msg == "EB_AddStuFinish") {
            // 删除当前页面
            finish()
        }
    }
}
