/*
 * Shows the courseware package market screen, built entirely in code: a title bar with an info
 * button, then a tab strip above a ViewPager, plus a no-data view. createContentView has to run
 * first, because bindListeners and loadCategories both use views that createLayout assigns.
 * loadCategories asks CourseApi for category names. A successful, non-empty reply goes to
 * setupFragments, which makes one CourseWareMarketFrag page per name and links the tabs to the
 * pager. An empty, failed or error reply shows the no-data view instead. The info button opens a
 * web route with the session's package URL.
 */
package com.course.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.course.R
import com.course.api.CourseApi
import com.course.fragment.CourseWareMarketFrag
import com.course.request.model.CourseMarketCategoryModel
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.x_tablayout.XTabLayout
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * 课件包市场
 */
@Route(path = "/course/CourseWareMarketAct")
class CourseWareMarketActivity : BaseActivity(), View.OnClickListener {

    private lateinit var btnAboutCWP: BaseImageView
    private lateinit var tabOptions: XTabLayout
    private lateinit var vpPage: ViewPager
    /**
     * Placeholder inflated from layout_no_data_new. It starts GONE and is shown whenever the
     * category request yields nothing usable.
     */
    private lateinit var vNoDataV: View

    /**
     * One page fragment per category, in tab order. It is assigned only in setupFragments, so
     * reading it before a successful category load throws UninitializedPropertyAccessException.
     */
    lateinit var fragments: ArrayList<CourseWareMarketFrag>

    override fun getLayoutId() = 0

    override fun createContentView(): View {
        return createLayout()
    }

    override fun initData() {
        loadCategories()
    }

    override fun initViews() {
        bindListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    override fun onClick(view: View?) {
        // This check runs before the view test, so it gates every click this listener receives.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        // Only the about button is handled. Its URL is the session's courseware_package with auth
        // parameters appended by CloudUrlBuilder, sent to the web route with a from tag and the
        // page title.
        if (view == btnAboutCWP) {
            //关于课件包
            var netUrl = UserSession.getInstance().courseware_package
            netUrl = CloudUrlBuilder.get().appendAuthParams(netUrl)

            ARouter.getInstance()
                    .build("/appsub/MatchWebCommonAct")
                    .withString("from", "AboutCWP")
                    .withString("actionUrl", netUrl)
                    .withString("mName", "关于课件包")
                    .navigation()
        }
    }

    @SuppressLint("InflateParams")
    private fun createLayout(): LinearLayout {
        val pu = ParamsUtil.getInstance()
        val cu = CreateViewUtil.getInstance()
        val mInflaterV = layoutInflater

        // The root is a vertical LinearLayout: the title bar on top, then a RelativeLayout that
        // fills the rest and holds the dividers, tabs, pager and no-data view.
        val mContentV = LinearLayout(mContext)
        mContentV.orientation = LinearLayout.VERTICAL
        pu.applyDefaultLayoutParams(pu.typePlain, mContentV, pu.matchParent, pu.matchParent, pu.undefinedValue, pu.undefinedValue)
        mContentV.setBackgroundColor(ThemeColors.getColorBgLight())

        val mTitledLayout = CommonTitleLayout(mContext)
        mContentV.addView(CreateViewUtil.getInstance().createTitledLayout(mContext, mTitledLayout))
        mTitledLayout.titleTv.text = getString(R.string.cwp_market)

        //关于
        btnAboutCWP = mTitledLayout.addRightIv()
        btnAboutCWP.id = btnAboutCWP.hashCode()
        // Rules for setRelativeRules: align to the parent's right edge and center vertically. They
        // go with a 40 by 40 height-scaled size and a 30 width-scaled value.
        val mRightLayoutParams = HashMap<Int, Int>()
        mRightLayoutParams[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        mRightLayoutParams[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        pu.setRelativeRules(btnAboutCWP, pu.getHeightPx(40f), pu.getHeightPx(40f), pu.undefinedValue, pu.undefinedValue, pu.getWidthPx(30f), pu.undefinedValue, mRightLayoutParams)
        btnAboutCWP.setImageResource(R.drawable.yiwen)

        val mContentLayout = RelativeLayout(mContext)
        pu.applyDefaultLayoutParams(pu.typeLinear, mContentLayout, pu.matchParent, pu.matchParent, pu.undefinedValue, pu.undefinedValue)
        mContentV.addView(mContentLayout)

        //分隔线
        val mDividerV = View(mContext)
        // Across the children of this RelativeLayout the last argument steps 0, 1, 89, 90 in
        // scaled height units. The 1-tall divider is at 0 and the 88-tall tabs at 1. The bottom
        // divider is at 89 (1 + 88) and the pager at 90 (89 + 1), so each sits just below the one
        // before.
        pu.applyDefaultLayoutParams(pu.typeRelative, mDividerV, pu.matchParent, pu.scaleHeight(1f).toInt(), pu.undefinedValue, pu.undefinedValue)
        mDividerV.setBackgroundColor(Color.parseColor("#f1f1f1"))
        mContentLayout.addView(mDividerV)

        //options
        val tabTextSize = pu.scaleHeight(34f)
        // tabTextSize is passed for both text-size arguments, so tab text keeps one size.
        tabOptions = cu.createTabLayout(mContext, ThemeColors.getColorDivider(), ThemeColors.getColorSlateLight(), pu.scaleHeight(4f).toInt(), ThemeColors.getColorRed(),
                ThemeColors.getColorSlateLight(), tabTextSize, tabTextSize, pu.scaleWidth(30f).toInt())
        tabOptions.id = tabOptions.hashCode()
        pu.applyDefaultLayoutParams(pu.typeRelative, tabOptions, pu.matchParent, pu.scaleHeight(88f).toInt(), pu.undefinedValue, pu.scaleHeight(1f).toInt())
        mContentLayout.addView(tabOptions)

        //分隔线
        val mBottomDividerV = View(mContext)
        pu.applyDefaultLayoutParams(pu.typeRelative, mBottomDividerV, pu.matchParent, pu.scaleHeight(1f).toInt(), pu.undefinedValue, pu.scaleHeight(89f).toInt())
        mBottomDividerV.setBackgroundColor(Color.parseColor("#f1f1f1"))
        mContentLayout.addView(mBottomDividerV)

        vpPage = ViewPager(mContext)
        // The pager needs a real id because FragmentPagerAdapter uses the container id when
        // tagging the fragments it adds.
        vpPage.id = vpPage.hashCode()
        pu.applyDefaultLayoutParams(pu.typeRelative, vpPage, pu.matchParent, pu.matchParent, pu.undefinedValue, pu.scaleHeight(90f).toInt())
        mContentLayout.addView(vpPage)

        // Inflated with a null parent, which is why the lint warning is suppressed. It is added
        // last, so when visible it is drawn over the tabs and pager.
        vNoDataV = mInflaterV.inflate(R.layout.layout_no_data_new, null)
        vNoDataV.id = vNoDataV.hashCode()
        pu.applyDefaultLayoutParams(pu.typeRelative, vNoDataV, pu.matchParent, pu.matchParent, pu.undefinedValue, pu.undefinedValue)
        mContentLayout.addView(vNoDataV)

        vNoDataV.visibility = View.GONE

        return mContentV
    }

    /**
     * Sends an empty map, and CourseApi adds the token fields. Code 0 with names builds the pages.
     * Three cases show the no-data view and leave the pager with no adapter: code 0 with null or
     * empty data, a non-zero code (toast of model.message) and a request error (toast of msg).
     */
    private fun loadCategories() {
        val params = mutableMapOf<String, Any>()
        CourseApi.getCourseWareCategoryList(params, { model: CourseMarketCategoryModel ->
            if (model.code == 0) {
                val mOptionsTemp = model.data
                if (mOptionsTemp != null && mOptionsTemp.isNotEmpty()) {
                    vNoDataV.visibility = View.GONE
                    setupFragments(mOptionsTemp)
                } else {
                    vNoDataV.visibility = View.VISIBLE
                }
            } else {
                ToastUtils.show(model.message)
                vNoDataV.visibility = View.VISIBLE
            }
        }, { code, msg ->
            ToastUtils.show(msg)
            vNoDataV.visibility = View.VISIBLE
        })
    }

    private fun bindListeners() {
        btnAboutCWP.setOnClickListener(this)
    }

    /**
     * Titles and fragments are built in one pass, so index i in mOptionsS and in fragments refers
     * to the same category. For example, ["A", "B"] gives two pages titled A and B, whose bundles
     * carry Category = A and Category = B.
     */
    private fun setupFragments(list: List<String>) {
        fragments = ArrayList()
        if (fragments.size > 0) {
            fragments.clear()
        }

        val mOptionsS = mutableListOf<String>()
        for (i in list.indices) {
            mOptionsS.add(list[i])

            val fragment = CourseWareMarketFrag()
            val bundle = Bundle()
            bundle.putString("Category", list[i])
            fragment.arguments = bundle
            fragments.add(fragment)
        }

        // The count comes from fragments and the titles from mOptionsS, so both lists must stay
        // the same length. getItem returns the instances built above rather than new ones.
        vpPage.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getPageTitle(position: Int): CharSequence? {
                return mOptionsS[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }
        }

        // Called after the adapter is set, so the tab layout can build one tab per page title.
        tabOptions.setupWithViewPager(vpPage)
    }
}
