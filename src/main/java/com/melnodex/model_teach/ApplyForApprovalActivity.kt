/*
 * Shows a single "加入校区" page in a ViewPager under a titled header, with the tab strip built but
 * hidden. createContentView builds the view tree and assigns the lateinit tabOptions and vpView.
 * initLoadingData takes schoolId from the intent or, failing that, from UserSession. It then
 * creates ApplyForJoinFrag with that id as its "SchoolId" argument and calls initTabAndVp to
 * attach the adapter. Because initTabAndVp uses both lateinit views, it only works after
 * createContentView has run.
 */
package com.melnodex.model_teach

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.x_tablayout.XTabLayout
import com.melnodex.model_teach.fragments.ApplyForJoinFrag

/**申请审批 页面
 */
@Route(path = "/teach/ApplyForApprovalAct")
class ApplyForApprovalActivity : BaseActivity() {
    /**
     * Page titles by pager position. getPageTitle reads tabTitles[position], so this list must
     * hold at least as many entries as fragmentList; today each has one.
     */
    private var tabTitles: MutableList<String> = mutableListOf()
    private lateinit var tabOptions: XTabLayout
    private lateinit var vpView: ViewPager
    private var schoolId = ""
    private var toPage = ""
    private lateinit var mJoinFrag: ApplyForJoinFrag


    //初始化tab与viewpager
    private fun initTabAndVp() {
        // Adding a page means adding a fragment here and a title in initLoadingData together.
        // Otherwise getPageTitle throws IndexOutOfBoundsException for the new position.
        val fragmentList = listOf(mJoinFrag)
        val fragmentAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return fragmentList.size
            }

            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }

            override fun getPageTitle(position: Int): CharSequence {
                return tabTitles[position]
            }
        }
        vpView.adapter = fragmentAdapter
        // setupWithViewPager creates the tabs from the adapter's page titles, so the adapter has
        // to be set on vpView first.
        tabOptions.setupWithViewPager(vpView)
        vpView.currentItem = 0
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        // 垂直根布局
        val layout = createViewUtil.createVerticalLayout(activityContext)
        // 标题
        val title = createViewUtil.createTitledLayoutWithText(activityContext, "申请审批")
        layout.addView(title)
        // 线
        val lineH = paramsUtil.scaleHeight(1f).toInt()
        val line = View(activityContext)
        line.setBackgroundColor(ThemeColors.getColorCream())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), line, paramsUtil.getMatchParent(), lineH,
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        layout.addView(line)
        // tab 标签
        val tabLayout = RelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), tabLayout, paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(88f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        layout.addView(tabLayout)
        tabOptions = createViewUtil.createTabLayout(activityContext, 0xFFFCFCFC.toInt(),
            ThemeColors.getColorSlateLight(), paramsUtil.scaleHeight(4f).toInt(),
            ThemeColors.getColorRed(), ThemeColors.getColorSlateLight(),
            paramsUtil.scaleHeight(34f), paramsUtil.scaleHeight(34f), paramsUtil.getWidthPx(121f))
        tabOptions.id = tabOptions.hashCode()
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeRelative(), tabOptions, paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(88f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        tabLayout.addView(tabOptions)
        // With only one page the tab row is hidden, though tabOptions stays linked to the pager
        // and would show its title if made visible.
        tabLayout.visibility=View.GONE
        // viewpager
        vpView = ViewPager(activityContext)
        // FragmentPagerAdapter adds its fragments to the container by the container's id, so the
        // ViewPager needs a non-default id before the adapter is attached.
        vpView.id = vpView.hashCode()
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), vpView, paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        layout.addView(vpView)
        return layout
    }


    override fun initViews() {
        initListener()
    }

    fun initListener() {
    }

    override fun getLayoutId(): Int {
        // Returns 0 because no layout resource is used; the whole tree is built in code by
        // createContentView.
        return 0
    }

    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            // A missing extra becomes "" rather than null, so the isEmpty check below covers both
            // a missing and a blank value.
            schoolId = intent.getStringExtra("SchoolId") ?: ""
            toPage = intent.getStringExtra("ToPage") ?: ""
        }
        tabTitles.add("加入校区")
        // Example: if the activity is opened without a "SchoolId" extra, schoolId is "" here and
        // is replaced by the current school id from UserSession.
        if (schoolId.isEmpty()) {
            schoolId = UserSession.getInstance().getSchoolId()
        }
        val bundle = Bundle()
        bundle.putString("SchoolId", schoolId)
        //加入校区fragment
        mJoinFrag = ApplyForJoinFrag()
        mJoinFrag.arguments = bundle
        initTabAndVp()
    }

    override fun onStart() {
        super.onStart()
    }
}
