/*
 * Shows course categories as tabs over swipeable pages, with the whole view tree built in code. It
 * requests the category list once. On success it creates one CourseListFragment per category, each
 * carrying its category under the "CategoryData" argument, and keeps the tab strip and ViewPager
 * in step both ways. If the list is null or empty, the server code is not 0, or the request fails,
 * an empty-state view is shown instead. The title bar's right icon opens a web page, with auth
 * parameters appended to its URL, through an ARouter route.
 */
package com.brivotra.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserInfoUtil
import com.valtarex.api.ApiUrlBuilder
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.CommonTitleLayout
import com.brivotra.R
import com.brivotra.fragments.CourseListFragment
import com.brivotra.request.TeacherRequest
import com.brivotra.request.model.CourseCategoryList
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import com.zalrabex.bl.view.tablayout.MTabLayout

@Route(path = "/mine/mineUsableCWP")
class UsableCWPackageActivity : BaseActivity(),View.OnClickListener {

    private lateinit var tabOptions: MTabLayout
    private lateinit var vpPage: ViewPager
    private lateinit var vNoDataV: View
    private lateinit var btnAboutCWP: BaseImageView

    /**
     * No layout resource is given; the content comes from createContentView, which calls
     * buildLayout.
     */
    override fun getLayoutId(): Int = 0

    override fun createContentView(): View? = buildLayout()

    // Builds the page in code: title bar, tab strip, pager and an empty-state view
    @SuppressLint("InflateParams")
    private fun buildLayout(): View {
        val params = ParamsUtil.getInstance()
        val rootFl = LinearLayout(activityContext)
        rootFl.orientation = LinearLayout.VERTICAL
        params.applyLayout(params.typeFrame, rootFl, params.MATCH_PARENT, params.MATCH_PARENT, params.noMargin, params.noMargin)
        rootFl.setBackgroundColor(resources.getColor(R.color.color_app_base))
        val titleLayout = CommonTitleLayout(activityContext)
        rootFl.addView(CreateViewUtil.instanceLazy.createTitledLayout(activityContext,titleLayout))
        titleLayout.titleTv.text = getString(R.string.mine_courseware)
        btnAboutCWP = titleLayout.addRightIv()
        val imgPadding = params.scaleHeight(8f).toInt()
        btnAboutCWP.setPadding(imgPadding,imgPadding,imgPadding,imgPadding)
        btnAboutCWP.setImageResource(R.drawable.yiwen)
        // The container is a RelativeLayout whose children are placed by top margin: the divider
        // at 0 with height 1, the tabs at 1 with height 88, the shadow at 1 + 88 = 89 with height
        // 1, and the pager at 89 + 1 = 90, all in scaleHeight units.
        val containerRl = RelativeLayout(activityContext)
        params.applyLayout(params.TYPE_LINEAR, containerRl, params.MATCH_PARENT, params.MATCH_PARENT, params.noMargin, params.noMargin)
        rootFl.addView(containerRl)

        val lineV = View(activityContext)
        params.applyLayout(params.TYPE_RELATIVE, lineV, params.MATCH_PARENT, params.scaleHeight(1f).toInt(), params.noMargin, params.noMargin)
        lineV.setBackgroundColor(Color.parseColor("#f1f1f1"))
        containerRl.addView(lineV)

        tabOptions = MTabLayout(activityContext)
        tabOptions.id = tabOptions.hashCode()
        params.applyLayout(params.TYPE_RELATIVE, tabOptions, params.MATCH_PARENT, params.scaleHeight(88f).toInt(),
                params.noMargin, params.scaleHeight(1f).toInt())
        tabOptions.setDefaultMargin(params.scaleWidth(30f).toInt())
        tabOptions.setBackgroundColor(resources.getColor(R.color.color_fc))
        tabOptions.setIndicatorColor(resources.getColor(R.color.color_868fbf))
        tabOptions.setTxtSize(params.scaleHeight(34f))
        tabOptions.setTextColors(resources.getColor(R.color.color_868fbf), resources.getColor(R.color.color_af))
        containerRl.addView(tabOptions)

        val shadowV = View(activityContext)
        params.applyLayout(params.TYPE_RELATIVE,shadowV,params.MATCH_PARENT,params.scaleHeight(1f).toInt(),
                params.noMargin,params.scaleHeight(89f).toInt())
        shadowV.setBackgroundColor(Color.parseColor("#f1f1f1"))
        containerRl.addView(shadowV)

        vpPage = ViewPager(activityContext)
        // ViewPager needs a real id because FragmentPagerAdapter hosts its pages in the container
        // with that id, so a resource value that stays the same when the activity is recreated
        // is used for this view built in code.
        vpPage.id = R.string.mine_courseware
        params.applyLayout(params.TYPE_RELATIVE, vpPage, params.MATCH_PARENT, params.MATCH_PARENT,
                params.noMargin, params.scaleHeight(90f).toInt())
        containerRl.addView(vpPage)

        // It is inflated with no parent and then positioned by applyLayout. It is added last so
        // that, when visible, it lies over the tabs and pager and fills the whole container.
        vNoDataV = layoutInflater.inflate(R.layout.layout_no_data_new,null)
        vNoDataV.id = vNoDataV.hashCode()
        params.applyLayout(params.TYPE_RELATIVE,vNoDataV,params.MATCH_PARENT,params.MATCH_PARENT,
                params.noMargin,params.noMargin)
        containerRl.addView(vNoDataV)
        // Hidden until the category request answers; loadCategories then shows it or leaves it
        // hidden.
        vNoDataV.visibility = View.GONE
        return rootFl
    }

    override fun initData() {
        loadCategories()
    }

    override fun onReady() {
        bindClickListeners()
    }

    private fun loadCategories(){
        // The request is sent with an empty parameter map.
        val params = LinkedHashMap<String,Any>()
        TeacherRequest.getCategoryList(params, RequestClient.SuccessCallback {
            // The success result is cast to CourseCategoryList. A code of 0 means the data can be
            // used, and any other code is treated as an error.
            val list = it as CourseCategoryList
            if (list.code == 0){
                val cateList = list.data
                // With no categories, no tabs or pages are built and only the empty-state view is
                // shown.
                if (cateList == null || cateList.isEmpty()){
                    vNoDataV.visibility = View.VISIBLE
                }else{
                    vNoDataV.visibility = View.GONE
                    setupCategories(cateList)
                }
            }else{
                ToastUtil.showMessage(list.message)
                vNoDataV.visibility = View.VISIBLE
            }
        },RequestClient.FailCallback { errorId, errorInfo ->
            ToastUtil.showError(errorInfo)
            vNoDataV.visibility = View.VISIBLE
        })

    }

    /**
     * This is assigned only in setupCategories, so reading it before a successful, non-empty load
     * throws UninitializedPropertyAccessException.
     */
    lateinit var fragments: ArrayList<CourseListFragment>

    private fun setupCategories(bList: List<CourseCategoryList.DataBean>) {
        fragments = ArrayList<CourseListFragment>()
        if (fragments.size > 0) fragments.clear()
        val titles = ArrayList<String>()
        // Titles and fragments are added in the same order, so tab i and page i both belong to
        // bList[i]. For example, three categories give tabs 0..2 matching pages 0..2.
        for (index in bList.indices) {
            titles.add(bList[index].name)
            val fragment = CourseListFragment()
            val bundle = Bundle()
            bundle.putSerializable("CategoryData", bList[index])
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        tabOptions.setTitle(titles)
        // getItem hands back the prebuilt fragment at that index, and getCount equals the number
        // of categories, so the page count and tab count match.
        vpPage.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(index: Int): Fragment {
                return fragments[index]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        // Scroll offsets move the tab indicator while the user swipes, and a settled page marks
        // its tab as selected.
        vpPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                tabOptions.onPageScrolled(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                tabOptions.setSelectTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // A tab tap changes the pager's page. ViewPager then reports the new page through
        // onPageSelected, which selects the tab.
        tabOptions.setOnItemClickListener(object : MTabLayout.OnItemClickListener {
            override fun onItemClick(position: Int) {
                vpPage.currentItem = position
            }
        })
        // The pager already stands at page 0 after its adapter is set, so onPageSelected may not
        // fire here. The first tab is therefore selected directly.
        vpPage.currentItem = 0
        tabOptions.setSelectTab(0)
    }

    private fun bindClickListeners(){
        btnAboutCWP.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Returns early whenever CommonUtils.isClickTooFrequent(500) reports the click as too
        // frequent.
        if (CommonUtils.isClickTooFrequent(500)) return
        when(v){
            btnAboutCWP ->{
                // The courseware URL comes from the stored user info and is passed through
                // appendAuthParams. The result goes to the "/main/SimpleShowWebAct" route under
                // the key "WebUseUrl".
                val courseWeb = UserInfoUtil.getInstance().webCourseWareUrl
                val coursewareFrequentlyAskedQuestions =
                        ApiUrlBuilder.getInstance.appendAuthParams(courseWeb)
                ARouter.getInstance().build("/main/SimpleShowWebAct").withString("WebUseUrl",coursewareFrequentlyAskedQuestions).navigation()
            }
        }
    }

}
