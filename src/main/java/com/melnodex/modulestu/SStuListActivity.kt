/*
 * Builds the student list screen entirely in code and routes its clicks to other screens through
 * ARouter. createContentView creates a title bar with two icons, a search box, a tab strip and a
 * pager, and stores them in lateinit fields. initView then uses those fields to fill four tab
 * titles and attach one StuListFragment per tab, and initData registers this activity as the click
 * listener. That order matters because initView and initData read fields that only
 * createContentView assigns. A single onClick checks which view was tapped and opens the matching
 * route.
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.appcompat.widget.AppCompatImageView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ColorPalette
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.x_tablayout.XTabLayout
import com.melnodex.modulestu.timetable.StuListFragment
import com.zalrabex.bl.utils.CommonUtils

/**
 * Registers this activity under this route path so other code can open it through ARouter.
 */
@Route(path = "/stu/SStuListAct")
class SStuListActivity : BaseActivity(),View.OnClickListener{

    /**
     * Tab titles; their count sets both the number of pages and the number of fragments created.
     */
    private lateinit var tabs: List<String>
    /**
     * One fragment per tab, indexed by pager position.
     */
    private lateinit var frags: MutableList<StuListFragment>

    /**
     * These lateinit views are assigned in createContentView, and reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var ivFinancialH: AppCompatImageView
    private lateinit var ivAddNewStu: AppCompatImageView
    private lateinit var llSearch: BaseLinearLayout
    private lateinit var tabOptions: XTabLayout
    private lateinit var vpPage: ViewPager

    override fun createContentView(): View {
        val p = ParamsUtil.getInstanceLazy()
        val u = CreateViewUtil.getInstanceLazy()
        val root = u.createVerticalLayout(activityContext)
        root.gravity = Gravity.CENTER_HORIZONTAL
        val titleLayout = CommonTitleLayout(activityContext)
        val commonTitleLayout = u.createTitledLayout(activityContext,
                titleLayout)
        titleLayout.titleTv.text = getString(R.string.s_stu_list_str)
        root.addView(commonTitleLayout)

        // One map is reused for both title icons; the second icon writes the same two keys, so
        // both get identical rules.
        val rulesMap = HashMap<Int, Int>()

        ivFinancialH = AppCompatImageView(activityContext)
        // Gives the view an id of its own instead of NO_ID, taken from its identity hash.
        ivFinancialH.id = ivFinancialH.hashCode()
        rulesMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rulesMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // Both icons align right and centre vertically, and differ only in size and in the scaled
        // offset argument (114 here, 30 for the add icon).
        p.applyRelativeLayoutRules(
                ivFinancialH,
                p.scaleWidth(36f).toInt(),
                p.scaleWidth(36f).toInt(),
                p.getNoMargin(),
                p.getNoMargin(),
                p.scaleWidth(114f).toInt(),
                p.getNoMargin(), rulesMap)
        ivFinancialH.scaleType= ImageView.ScaleType.FIT_CENTER
        ivFinancialH.setImageResource(R.drawable.financial_history)
        titleLayout.addView(ivFinancialH)

        ivAddNewStu = AppCompatImageView(activityContext)
        ivAddNewStu.id = ivAddNewStu.hashCode()
        rulesMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rulesMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        p.applyRelativeLayoutRules(
                ivAddNewStu,
                p.scaleWidth(38f).toInt(),
                p.scaleWidth(38f).toInt(),
                p.getNoMargin(),
                p.getNoMargin(),
                p.scaleWidth(30f).toInt(),
                p.getNoMargin(), rulesMap)
        ivAddNewStu.scaleType= ImageView.ScaleType.FIT_CENTER
        ivAddNewStu.setImageResource(R.drawable.stu_xinzeng)
        titleLayout.addView(ivAddNewStu)

        llSearch = BaseLinearLayout(activityContext)
        llSearch.id=llSearch.hashCode()
        p.applyLayoutWithMargins(p.getModeLinear(),
                llSearch,
                p.scaleWidth(690f).toInt(),
                p.scaleHeight(66f).toInt(),
                p.scaleWidth(30f).toInt(),
                p.scaleHeight(17f).toInt(),
                p.scaleWidth(30f).toInt(),
                p.getNoMargin())
        root.addView(llSearch)

        // Draws the search box as a white rounded rectangle with a thin pale yellow border, with
        // sizes scaled like the rest of the layout.
        val linearDrawable=GradientDrawable()
        linearDrawable.setColor(Color.WHITE)
        linearDrawable.cornerRadius=p.scaleWidth(8f)
        linearDrawable.setStroke(p.scaleWidth(1f).toInt(), ColorPalette.getColorPaleYellow())
        llSearch.orientation=LinearLayout.HORIZONTAL
        llSearch.background= linearDrawable
        llSearch.gravity=Gravity.CENTER_VERTICAL

        val searchImg=AppCompatImageView(activityContext)
        searchImg.scaleType= ImageView.ScaleType.FIT_CENTER
        val seatchIconSize=p.scaleWidth(37f).toInt()
        // The icon height keeps a 36:37 ratio to its width; for a scaled width of 37 the height is
        // 37*36/37 = 36, and toInt truncates any fraction.
        p.applyLayout(p.getModeLinear(),
                searchImg,
                seatchIconSize,
                (seatchIconSize*36f/37).toInt(),
                p.scaleWidth(26f).toInt(),
                p.scaleHeight(2f).toInt())
        searchImg.setImageResource(R.drawable.sousuo)
        llSearch.addView(searchImg)

        // A plain text label, not an input field; tapping anywhere in llSearch opens the search
        // screen through onClick.
        val searchTxt=u.createSingleLineTextView(activityContext,
                ColorPalette.getColorSilverGray(),
                p.scaleHeight(26f),
                TextUtils.TruncateAt.END)
        searchTxt.text=getString(R.string.search_str)
        p.applyLayout(p.getModeLinear(),
                searchTxt,
                p.getMatchParent(),
                p.getMatchParent(),
                p.scaleWidth(20f).toInt(),p.getNoMargin())
        llSearch.addView(searchTxt)

        tabOptions=u.createTabLayout(activityContext, com.valtarex.ThemeColors.colorDivider, com.valtarex.ThemeColors.colorSlateLight, p.scaleHeight(4f).toInt(),
                com.valtarex.ThemeColors.colorRed, com.valtarex.ThemeColors.colorSlateLight, p.scaleHeight(34f), p.scaleHeight(34f), p.scaleWidth(48f).toInt())
        tabOptions.id=tabOptions.hashCode()
        p.applyLayout(p.getModeLinear(),
                tabOptions,
                p.getWrapContent(),
                p.scaleHeight(89f).toInt(),
                p.getNoMargin(),
                p.scaleHeight(17f).toInt())
        tabOptions.setBackgroundColor(Color.WHITE)
        root.addView(tabOptions)

        vpPage= ViewPager(activityContext)
        // FragmentPagerAdapter adds its fragments into the pager by container id, so the pager
        // needs a real id.
        vpPage.id=vpPage.hashCode()
        vpPage.setBackgroundColor(Color.WHITE)
        p.applyLayout(p.getModeLinear(),
                vpPage,
                p.getWrapContent(),
                p.getWrapContent(),
                p.getNoMargin(),
                p.scaleHeight(20f).toInt())
        root.addView(vpPage)

        return root
    }

    fun setListener() {

    }

    /**
     * Returns 0 because the layout is built in code by createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        // The order of these four titles sets the order of the pages.
        tabs = listOf(
                getString(R.string.s_stu_category_all),
                getString(R.string.s_stu_category_nc),
                getString(R.string.s_stu_category_hc),
                getString(R.string.s_stu_category_oc))
        applyFullscreen()
    }

    // Creates one list fragment per tab and binds the pager to the tab layout.
    private fun applyFullscreen() {
        // A new list is built on each call, one fragment per title, so frags.size equals tabs.size
        // and getItem never indexes past the end.
        frags = ArrayList()
        for (i in tabs.indices) {
           frags.add(StuListFragment())
        }

        // getItem hands back the prebuilt fragments instead of creating them, and the page count
        // and titles both come from tabs.
        vpPage.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return frags[position]
            }

            override fun getCount(): Int {
                return tabs.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return tabs[position]
            }
        }
        // Links the tab strip to the pager so that the tabs take their labels from getPageTitle.
        tabOptions.setupWithViewPager(vpPage)

    }

    override fun initData() {
        // Listeners are attached here, once the views from createContentView exist; all three
        // share onClick.
        ivFinancialH.setOnClickListener(this)
        ivAddNewStu.setOnClickListener(this)
        llSearch.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Ignore repeated clicks within 500 ms.
        if (CommonUtils.isClickTooFrequent(500)){
            return
        }
        // Matches the clicked view by equality against the stored fields, and each branch returns
        // after starting navigation.
        if (v==ivFinancialH){
            ARouter.getInstance().build("/stu/SFinancialHistoryActivity").navigation()
            return
        }
        if (v==ivAddNewStu){
            ARouter.getInstance().build("/stu/SAddNewStuAct").navigation()
            return
        }
        if (v==llSearch){
            ARouter.getInstance().build("/stu/SStuClassDataAct").navigation()
            return
        }
    }

}
