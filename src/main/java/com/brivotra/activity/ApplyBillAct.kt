/*
 * Builds an invoice-application screen entirely in code: a titled header, a tab strip between two
 * thin dividers, and a ViewPager filling the rest of a vertical layout. initLoadingData reads the
 * school id from the launching intent and creates the two pages, both given the same arguments
 * Bundle. It then calls initTabAndVp to attach a pager adapter and link the tab strip to the
 * pager. initTabAndVp uses vpView and tabOptions, which only createContentView assigns, so the
 * view tree must be built before the loading step runs.
 */
package com.brivotra.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.x_tablayout.XTabLayout
import com.brivotra.fragments.ApplyBillRecordFrag
import com.brivotra.fragments.ApplyBillSelectFrag

@Route(path = "/mine/ApplyBillAct")
class ApplyBillAct : BaseActivity(), View.OnClickListener {

    private lateinit var vpView: ViewPager
    private lateinit var tabOptions: XTabLayout
    /**
     * Stays empty when there is no intent or no "SchoolId" extra, and is passed on unchanged to
     * both pages.
     */
    private var schoolId = ""
    private lateinit var tabNames: List<String>
    private lateinit var mSelectFrag: ApplyBillSelectFrag
    private lateinit var mRecordFrag: ApplyBillRecordFrag

    /**
     * 0 is not a valid layout resource; the view tree is built in code by createContentView
     * instead.
     */
    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        val params = ParamsUtil.getLazyInstance()
        val factory = CreateViewUtil.getInstance()
        val rootLayout = factory.createVerticalLayout(activityContext)

        val headerView = factory.createTitledLayoutWithText(activityContext, "申请开票")
        rootLayout.addView(headerView)

        // One height value is computed here and shared by the dividers above and below the tab
        // strip.
        val dividerHeight = params.getHeightPx(1f)
        val dividerTop = View(activityContext).also {
            it.setBackgroundColor(ThemeColors.colorCream)
            params.applyDefaultLayoutParams(
                params.typeLinear, it,
                params.matchParent, dividerHeight,
                params.undefinedValue, params.undefinedValue
            )
        }
        rootLayout.addView(dividerTop)

        tabOptions = factory.createTabLayout(
            activityContext,
            -460552,
            ThemeColors.colorSlateLight,
            params.scaleHeight(4f).toInt(),
            ThemeColors.colorRed,
            ThemeColors.colorSlateLight,
            params.scaleHeight(34f),
            params.scaleHeight(34f),
            params.getWidthPx(121f)
        ).also {
            it.id = it.hashCode()
            params.applyDefaultLayoutParams(
                params.typeLinear, it,
                params.matchParent,
                params.getHeightPx(88f),
                params.undefinedValue,
                params.undefinedValue
            )
        }
        rootLayout.addView(tabOptions)

        val dividerBottom = View(activityContext).also {
            it.setBackgroundColor(ThemeColors.colorCream)
            params.applyDefaultLayoutParams(
                params.typeLinear, it,
                params.matchParent, dividerHeight,
                params.undefinedValue, params.undefinedValue
            )
        }
        rootLayout.addView(dividerBottom)

        vpView = ViewPager(activityContext).also {
            // FragmentPagerAdapter names its fragments from the container id, so the pager needs a
            // non-zero id before an adapter is set, and one that stays the same across recreation.
            it.id = android.R.id.tabcontent
            // With only two pages, a limit of 2 keeps both fragments alive once created, so
            // switching tabs does not rebuild either page.
            it.offscreenPageLimit = 2
            params.applyDefaultLayoutParams(
                params.typeLinear, it,
                params.matchParent,
                params.matchParent,
                params.undefinedValue,
                params.undefinedValue
            )
        }
        rootLayout.addView(vpView)

        return rootLayout
    }

    override fun initView() {
        setupListeners()
    }

    override fun initData() {}

    override fun onClick(view: View?) {}

    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            schoolId = intent.getStringExtra("SchoolId") ?: ""
        }
        // Order must match the fragment order in initTabAndVp, since getPageTitle and getItem both
        // index by the same position.
        tabNames = listOf("可开票", "已申请")

        // A single Bundle instance is given to both fragments, so both read the same SchoolId.
        val arguments = Bundle()
        arguments.putString("SchoolId", schoolId)

        mSelectFrag = ApplyBillSelectFrag()
        mSelectFrag.arguments = arguments

        mRecordFrag = ApplyBillRecordFrag()
        mRecordFrag.arguments = arguments

        // Needs mSelectFrag, mRecordFrag and tabNames from the lines above, and vpView and
        // tabOptions from createContentView; an unassigned lateinit would throw.
        initTabAndVp()
    }

    private fun setupListeners() {}

    private fun initTabAndVp() {
        val fragments = arrayOf<BaseFragment>(mSelectFrag, mRecordFrag)
        val fragmentList = fragments.toList()

        // FragmentPagerAdapter calls getItem only when the manager holds no fragment under that
        // page's tag, so after recreation the restored fragments are shown rather than these new
        // instances.
        val adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = fragmentList.size

            override fun getItem(position: Int): Fragment = fragmentList[position]

            override fun getPageTitle(position: Int): CharSequence = tabNames[position]
        }

        vpView.adapter = adapter
        // The adapter is attached first, so the pager already has its pages and titles when the
        // tab strip is linked to it.
        tabOptions.setupWithViewPager(vpView)
    }
}
