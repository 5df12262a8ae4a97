/*
 * Shows one student's learning record as two swipeable pages, one for class info and one for
 * homework, with a tab strip linked to the pager. The screen is built in code as a vertical
 * layout: a status-bar-height spacer, an 88-unit title row holding the tabs and a back button,
 * then the pager. initLoadingData reads the student id, account id, name and class id list from
 * the intent, then builds both fragments with identical argument bundles. The adapter serves pages
 * from the fragments list and takes tab titles from a matching list of string resources.
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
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
import com.melnodex.modulestu.fragments.StuLearnClassInfoFrag
import com.melnodex.modulestu.fragments.StuLearnHomeworkFrag
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens

@Route(path = "/stu/SStuLearnRecordAct")
class SStuLearnRecordActivity : BaseActivity() {

    private lateinit var vpContent: ViewPager
    private lateinit var tabOptions: XTabLayout

    private lateinit var btnBack: AppCompatImageView

    /**
     * These are filled in initLoadingData; classIds stays null when the intent carries no list,
     * and that null is passed on to both fragments.
     */
    private var stuId = ""
    private var stuAccountId = ""
    private var classIds: ArrayList<String>? = null
    private var stuName = ""

    /**
     * The adapter reads this list on every call, so its order sets the page order, and it must
     * line up with the tab titles.
     */
    private val fragments: MutableList<BaseFragment> = mutableListOf()

    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {

        val paramsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()

        //创建线性布局，来容纳标题栏和列表
        val vLayout1 = viewUtil.createVerticalLayout(getActivityContext())

        // The spacer's height is Dimens.statusBarHeight, which pushes the title row below the
        // status bar.
        val vw = View(this)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(), vw,
            paramsUtil.getMatchParent(), Dimens.statusBarHeight,
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue()
        )
        vw.id = vw.hashCode()
        vw.setBackgroundColor(ThemeColors.colorCardWhite)
        vLayout1.addView(vw)

        val titleRl = RelativeLayout(this)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(), titleRl,
            paramsUtil.getMatchParent(), paramsUtil.getHeightPx(88f),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue()
        )
        vLayout1.addView(titleRl)

        // The tab strip takes the full title row, so the back button is added after it and drawn
        // on top at the left edge.
        tabOptions = viewUtil.createTabLayout(
            this,
            Color.WHITE,
            ThemeColors.colorSlateLight,
            paramsUtil.scaleHeight(4f).toInt(),
            ThemeColors.colorRed,
            ThemeColors.colorSlateLight,
            paramsUtil.scaleHeight(34f),
            paramsUtil.scaleHeight(34f),
            paramsUtil.getWidthPx(99f)
        )

        tabOptions.id = tabOptions.hashCode()
        //设置tab布局列表的参数
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeRelative(), tabOptions,
            paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(88f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        // 固定模式
        tabOptions.tabMode = 1

        //把tab布局列表加入到标题栏中
        titleRl.addView(tabOptions)

        // 创建返回键
        btnBack = AppCompatImageView(this)
        // The back button is a 56-unit square, centred vertically with a left margin of 30 scaled
        // units.
        val rlParams = RelativeLayout.LayoutParams(
            paramsUtil.scaleHeight(56f).toInt(),
            paramsUtil.scaleHeight(56f).toInt()
        )
        rlParams.leftMargin = paramsUtil.scaleWidth(30f).toInt()
        rlParams.addRule(RelativeLayout.CENTER_VERTICAL)
        btnBack.layoutParams = rlParams
        btnBack.scaleType = ImageView.ScaleType.FIT_CENTER // 设置缩放类型，按比例缩放并居中显示
        btnBack.setImageResource(com.valtarex.R.drawable.fanhui_c)
        titleRl.addView(btnBack)

        // 创建viewpager，与tablayout联动切换fragment
        vpContent = ViewPager(getActivityContext())
        vpContent.id = vpContent.hashCode()
        //设置viewpager列表的参数
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(), vpContent,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        //把viewpager加入到线性布局里
        vLayout1.addView(vpContent)

        return vLayout1
    }

    override fun initViews() {
        // Starts on the class info page; a back tap within the fast-click window is ignored.
        vpContent.currentItem = 0

        btnBack.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            finish()
        }
    }

    override fun onReady() {

    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Extras are read before setupTabsAndPager, so the fragments receive the values from this
        // intent; missing strings become empty.
        if (intent != null) {
            stuId = intent.getStringExtra("StuId") ?: ""
            stuAccountId = intent.getStringExtra("StuAccountId") ?: ""
            stuName = intent.getStringExtra("StuName") ?: ""
            classIds = intent.getStringArrayListExtra("ClassIds")
        }
        setupTabsAndPager()
    }

    /**
     * The same four values go into a separate Bundle for each fragment, so each fragment gets its
     * own arguments object.
     */
    private fun setupTabsAndPager() {
        //创建tab标题
        val tabList = listOf(
            getString(R.string.stu_record_tab1),
            getString(R.string.stu_record_tab2)
        )

        val classInfoFrag = StuLearnClassInfoFrag()
        val classInfoArgs = Bundle()
        classInfoArgs.putString("StuId", stuId)
        classInfoArgs.putString("StuAccountId", stuAccountId)
        classInfoArgs.putString("StuName", stuName)
        classInfoArgs.putStringArrayList("ClassIds", classIds)
        classInfoFrag.arguments = classInfoArgs

        val homeworkFrag = StuLearnHomeworkFrag()
        val homeworkArgs = Bundle()
        homeworkArgs.putString("StuId", stuId)
        homeworkArgs.putString("StuAccountId", stuAccountId)
        homeworkArgs.putString("StuName", stuName)
        homeworkArgs.putStringArrayList("ClassIds", classIds)
        homeworkFrag.arguments = homeworkArgs

        //把两个Fragment加入到Fragment列表中，作为适配器的数据
        fragments.add(classInfoFrag)
        fragments.add(homeworkFrag)


        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state and the other page stops at started.
        vpContent.adapter = object : FragmentPagerAdapter(
            supportFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {

            // The count comes from fragments, while titles are looked up by the same position in
            // tabList; both hold two entries, so positions 0 and 1 match.
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getPageTitle(position: Int): CharSequence {
                return tabList[position]
            }
        }

        // The link is made only after the adapter is assigned, so the tabs are built from the two
        // pages.
        tabOptions.setupWithViewPager(vpContent)
    }
}
