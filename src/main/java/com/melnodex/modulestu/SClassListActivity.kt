/*
 * Shows the mechanism's class categories as swipeable pages under a tab strip, with two icons in
 * the title bar that open other routes. createContentView builds the whole view tree in code and
 * keeps references to the icons, tab layout, pager and empty-state view. initView wires the icon
 * clicks, and initData requests the categories. loadClassList passes a non-empty result to
 * initViewPager, which creates one SClassItemFragment per category and binds them to the pager,
 * while an error or an empty result shows noDataView instead. The fragments list is shared between
 * initViewPager and the anonymous adapter, which reads it on every call.
 */
package com.melnodex.modulestu

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.NoDataView
import com.valtarex.views.x_tablayout.XTabLayout
import com.melnodex.modulestu.fragments.SClassItemFragment
import com.melnodex.modulestu.models.MechanismCategoryList
import com.melnodex.modulestu.api.EducationApi
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

@Route(path = "/stu/ClassListAct")
class SClassListActivity : BaseActivity(), View.OnClickListener {
    private lateinit var rootLayout: LinearLayout

    private lateinit var sousuoIv: AppCompatImageView
    private lateinit var tianjiaIv: AppCompatImageView

    private lateinit var xTabLayout: XTabLayout
    private lateinit var viewPager: ViewPager
    /**
     * Filled by initViewPager and read live by the pager adapter, so its size is the page count
     * and its order is the page order.
     */
    private val fragments = ArrayList<SClassItemFragment>()

    private lateinit var noDataView:NoDataView

    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View? {
        val params = ParamsUtil.getLazyInstance()

        rootLayout = CreateViewUtil.getInstance().createVerticalLayout(getActivityContext())
        //title
        val title = CommonTitleLayout(getActivityContext())
        title.titleTv.setText("班级管理")

        // One padding value is applied to all four sides of both title icons, shrinking the image
        // drawn inside each 56-high square.
        val margin = params.getHeightPx(9.0f)
        sousuoIv = AppCompatImageView(getActivityContext())
        sousuoIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
        // Both icons pin to the parent's right and end edge and centre vertically in the title.
        val rules = HashMap<Int, Int>()
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        // The two icons get identical rules and differ only in the getWidthPx argument, 100 here
        // versus 20 for tianjiaIv; with both pinned to the same edge, that value is all that
        // separates them.
        ParamsUtil.getLazyInstance().setRelativeRules(
            sousuoIv, params.getHeightPx(56.0f),
            params.getHeightPx(56.0f), params.getUndefinedValue(),
            params.getUndefinedValue(), params.getWidthPx(100.0f), params.getUndefinedValue()
            , rules
        )
        sousuoIv.setImageResource(R.drawable.sousuo_class)
        // Both icons receive the same colour filter value, so they are drawn in one tint whatever
        // colours their drawables hold.
        sousuoIv.setColorFilter(-8222826)
        sousuoIv.setPadding(margin, margin, margin, margin)
        sousuoIv.setPaddingRelative(margin, margin, margin, margin)
        title.addView(sousuoIv)

        tianjiaIv = AppCompatImageView(getActivityContext())
        tianjiaIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
        val rules0 = HashMap<Int, Int>()
        rules0[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules0[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules0[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        ParamsUtil.getLazyInstance().setRelativeRules(
            tianjiaIv, params.getHeightPx(56.0f),
            params.getHeightPx(56.0f), params.getUndefinedValue(),
            params.getUndefinedValue(), params.getWidthPx(20.0f), params.getUndefinedValue()
            , rules0
        )
        tianjiaIv.setImageResource(R.drawable.tianjia_class)
        tianjiaIv.setColorFilter(-8222826)
        tianjiaIv.setPadding(margin, margin, margin, margin)
        tianjiaIv.setPaddingRelative(margin, margin, margin, margin)
        title.addView(tianjiaIv)

        // The title is wrapped by createTitledLayout and added first, so it sits above the content
        // container in the vertical root.
        rootLayout.addView(
            CreateViewUtil.getInstance().createTitledLayout(getActivityContext(), title)
        )

        // The content area stacks its children by explicit offsets: a divider at the top, then the
        // tabs, a second divider and the pager, with noDataView laid over them.
        val containerLayout = RelativeLayout(getActivityContext())
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            containerLayout,
            params.getMatchParent(),
            params.getMatchParent(),
            params.getUndefinedValue(),
            params.getUndefinedValue()
        )
        rootLayout.addView(containerLayout)

        val divideLine0 = View(getActivityContext())
        params.applyDefaultLayoutParams(
            params.getTypeRelative(),
            divideLine0,
            params.getMatchParent(),
            params.getHeightPx(1.0f),
            params.getUndefinedValue(),
            params.getUndefinedValue()
        )
        divideLine0.setBackgroundColor(-921103)
        containerLayout.addView(divideLine0)

        val tabHei = params.scaleHeight(34.0f)
        val tabMargin = params.scaleWidth(30.0f).toInt()
        xTabLayout = CreateViewUtil.getInstance().createTabLayout(
            getActivityContext(), ThemeColors.getColorDivider(),
            ThemeColors.getColorSlateLight(), params.scaleHeight(4.0f).toInt(),
            ThemeColors.getColorRed(), ThemeColors.getColorSlateLight(),
            tabHei, tabHei, tabMargin
        )
        xTabLayout.setId(xTabLayout.hashCode())
        // The last argument stacks the children: 1 clears the 1-high top divider, and the tabs
        // span 88, so the second divider starts at 1 + 88 = 89 and the pager at 89 + 1 = 90.
        params.applyDefaultLayoutParams(
            params.getTypeRelative(),
            xTabLayout, params.getMatchParent(), params.scaleHeight(88.0f).toInt(),
            params.getUndefinedValue(), params.getHeightPx(1.0f)
        )
        containerLayout.addView(xTabLayout)

        val divideLine215 = View(getActivityContext())
        params.applyDefaultLayoutParams(
            params.getTypeRelative(),
            divideLine215,
            params.getMatchParent(),
            params.getHeightPx(1.0f),
            params.getUndefinedValue(),
            params.getHeightPx(89.0f)
        )
        divideLine215.setBackgroundColor(-921103)
        containerLayout.addView(divideLine215)

        viewPager = ViewPager(getActivityContext())
        // ViewPager needs a real view id because FragmentPagerAdapter adds its fragments to the
        // container by id; the hash code supplies one without an id resource.
        viewPager.setId(viewPager.hashCode())
        params.applyDefaultLayoutParams(
            params.getTypeRelative(),
            viewPager, params.getMatchParent(), params.getMatchParent(),
            params.getUndefinedValue(), params.getHeightPx(90.0f)
        )
        containerLayout.addView(viewPager)

        // Added after the pager and sized to fill the container, so when visible it is drawn over
        // the tabs and pager; it starts GONE, and only loadClassList makes it visible.
        noDataView = NoDataView(getActivityContext())
        noDataView.setId(noDataView.hashCode())
        params.applyDefaultLayoutParams(
            params.getTypeRelative(),
            noDataView, params.getMatchParent(), params.getMatchParent(),
            params.getUndefinedValue(), params.getUndefinedValue()
        )
        noDataView.setNoDataOneText("还没有班级")
        containerLayout.addView(noDataView)
        noDataView.visibility = View.GONE

        return rootLayout
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    override fun initData() {
        loadClassList()
    }

    override fun initView() {
        setListener()
    }

    /**
     * Requests the categories for the mechanism id held by UserSession; both callbacks cancel the
     * progress first, whatever the outcome.
     */
    private fun loadClassList() {
        showProgress(true)
        val map = mutableMapOf<String, Any>()
        map["mechanism_id"] = UserSession.getInstance().getMechanismId()
        EducationApi.listMechanismCategories(map, {
            cancelProgress()
            // Only code 0 with a non-empty list builds pages. An empty list, a non-zero code
            // (after its message is toasted) and a request failure all end with noDataView
            // visible.
            if (it.code == 0) {
                if (it.data.isNullOrEmpty()) {
                    noDataView.visibility = View.VISIBLE
                } else {
                    initViewPager(it.data)
                }
            } else {
                ToastUtils.show(it.message)
                noDataView.visibility = View.VISIBLE
            }
        }, {code,msg->
            cancelProgress()
            // The failure callback ignores code and shows only msg.
            ToastUtils.show(msg)
            noDataView.visibility = View.VISIBLE
        })
    }

    private fun setListener() {
        sousuoIv.setOnClickListener(this)
        tianjiaIv.setOnClickListener(this)
    }

    /**
     * Rebuilds the page set from dataArr. For example, three categories give three fragments and
     * three titles at matching indexes, because each loop pass adds one of each.
     */
    private fun initViewPager(dataArr: List<MechanismCategoryList.DataBean>?) {
        // Clearing first keeps a repeated call from appending new pages after the pages of an
        // earlier adapter.
        if (fragments.size > 0) {
            fragments.clear()
        }

        val titles = ArrayList<String>()

        // A null or empty dataArr leaves both lists empty, which gives an adapter with zero pages.
        if (dataArr != null && dataArr.isNotEmpty()) {
            for (i in dataArr.indices) {
                titles.add(dataArr[i].name)
                val classItemFragment = SClassItemFragment()
                val bundle = Bundle()
                // Each fragment receives its own category under the key CategoryData, and
                // SClassItemFragment has to read that same key; putSerializable requires DataBean
                // to be Serializable.
                bundle.putSerializable("CategoryData", dataArr[i])
                classItemFragment.setArguments(bundle)
                fragments.add(classItemFragment)
            }
        }
        // The adapter closes over fragments and titles, so getItem, getCount and getPageTitle all
        // index the same positions; supportFragmentManager hosts the page fragments.
        viewPager.setAdapter(object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): SClassItemFragment {
                return fragments.get(position)
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return titles.get(position)
            }
        })
        // Called after setAdapter, so the pager already has its adapter when it is handed to the
        // tab layout.
        xTabLayout.setupWithViewPager(viewPager)
    }

    /**
     * Both icons share this listener. A click is dropped whenever CommonUtils.isFastClickA(500)
     * returns true, and otherwise the clicked view is matched against the stored icons.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        when (v) {
            sousuoIv -> {
                ARouter.getInstance().build("/stu/SClassSearchActivity").navigation()
            }
            tianjiaIv -> {
                ARouter.getInstance().build("/course/SlcClassCourseAct").navigation()
            }
        }
    }
}
