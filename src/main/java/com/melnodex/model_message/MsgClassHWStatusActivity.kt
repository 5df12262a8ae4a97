/*
 * Shows a class homework record as a collapsible header above two tab pages, each backed by a
 * fragment. The activity reads class, homework and course-pack values from intent extras into its
 * string and int fields, and builds its whole view tree in code, storing the views in lateinit
 * fields. createContentView builds the views, initLoadingData copies the extras and wires the
 * pager to them, and initViews fills the header texts and the detail link, so the views must exist
 * before the other two run. The detail row routes through ARouter to /msg/HomeworkInfoAct with the
 * class and homework ids.
 */
package com.melnodex.model_message

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.NoDataView
import com.valtarex.views.smartrefresh.DuoRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valtarex.views.x_tablayout.XTabLayout
import com.melnodex.model_message.fragments.MsgUserHomeWorkFragment
import com.melnodex.model_message.fragments.MsgUserNoHomeWorkFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.zalrabex.billing.utils.CommonUtils

/**
 * ARouter resolves this path to the activity, so callers reach it through ARouter navigation and
 * pass values as extras under the keys read in initLoadingData.
 */
@Route(path = "/msg/MsgClassHWStatus")
class MsgClassHWStatusActivity : BaseActivity() {
    /**
     * The views below are created by createContentView and buildContentLayout. Touching any of
     * them before those run throws UninitializedPropertyAccessException.
     */
    private lateinit var rootView: LinearLayout
    private lateinit var tvTitle: TextView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var noDataView: NoDataView

    private lateinit var coordinatorRoot: CoordinatorLayout
    private lateinit var tvCategory: AppCompatTextView
    private lateinit var tvPackInfo: AppCompatTextView
    private lateinit var llLookDetail: LinearLayout
    private lateinit var tabOptions: XTabLayout
    private lateinit var vpPage: ViewPager

    /**
     * Both fragments are created in initViewPager and live for the activity's lifetime, in the
     * list order the pager uses.
     */
    private lateinit var haveCommitFragment: MsgUserHomeWorkFragment
    private lateinit var noCommitFragment: MsgUserNoHomeWorkFragment

    /**
     * These fields start empty or zero and are overwritten from intent extras in initLoadingData.
     * A missing string extra stays "" and a missing int stays 0.
     */
    private var classId = ""
    private var className = ""
    private var homeworkId = ""
    private var courseType = ""
    private var category = ""
    private var pkId = ""
    private var pkName = ""
    private var classHour = 0
    private var pkNum = 0
    private var homeworkContent = ""
    private var studyContent = ""
    private var courseId = ""
    private var courseSubName = ""
    /**
     * Index 0 is the haveCommitFragment page and index 1 the noCommitFragment page, matching the
     * order of the titles built in initViewPager.
     */
    private lateinit var fragments: List<BaseFragment>

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Each getStringExtra result is null when its key is absent, and the elvis operator turns
        // that into "", so later string use never meets null.
        if (intent != null) {
            classId = intent.getStringExtra("ClassId") ?: ""
            className = intent.getStringExtra("ClassName") ?: ""
            homeworkId = intent.getStringExtra("HomeworkId") ?: ""
            courseType = intent.getStringExtra("CourseType") ?: ""
            category = intent.getStringExtra("Category") ?: ""
            pkId = intent.getStringExtra("PkId") ?: ""
            pkName = intent.getStringExtra("PkName") ?: ""
            classHour = intent.getIntExtra("ClassHour", 0)
            pkNum = intent.getIntExtra("PkNum", 0)
            homeworkContent = intent.getStringExtra("HomeworkContent") ?: ""
            studyContent = intent.getStringExtra("StudyContent") ?: ""
            courseId = intent.getStringExtra("CourseId") ?: ""
            courseSubName = intent.getStringExtra("CourseSubName") ?: ""
        }
        // This call reads vpPage and tabOptions, so it relies on createContentView having run
        // first. It also reads the fields set just above, which is why it comes after them.
        initViewPager()
    }

    override fun createContentView(): View {
        // Builds a vertical column with the title bar, a thin divider and a refresh container that
        // fills the remaining height.
        val params = ParamsUtil.getInstance()
        val viewUtil = CreateViewUtil.getInstance()
        rootView = viewUtil.createVerticalLayout(activityContext)
        val titleLayout = CommonTitleLayout(activityContext)
        tvTitle = titleLayout.titleTv
        rootView.addView(viewUtil.createTitledLayout(activityContext, titleLayout))

        val lineH = View(activityContext)
        params.applyDefaultLayoutParams(
            params.getTypeLinear(), lineH,
            params.getMatchParent(), params.getHeightPx(1f), params.getUndefinedValue(), params.getUndefinedValue()
        )
        // The colour is a packed ARGB int, like the other negative colour literals in this class.
        lineH.setBackgroundColor(-921103)
        rootView.addView(lineH)

        refreshLayout = SmartRefreshLayout(activityContext)
        // Refresh and load-more are both switched off below, so the header is configured but never
        // pulled. The container acts only as a host for whichever content view is set.
        refreshLayout.setRefreshHeader(DuoRefreshHeader(activityContext), -1, params.getHeightPx(100f))
        refreshLayout.setEnableNestedScroll(true)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        params.applyDefaultLayoutParams(
            params.getTypeLinear(), refreshLayout,
            params.getMatchParent(), params.getMatchParent(), params.getUndefinedValue(), params.getUndefinedValue()
        )
        rootView.addView(refreshLayout)

        noDataView = NoDataView(activityContext)
        params.applyDefaultLayoutParams(
            params.getTypePlain(), noDataView,
            params.getMatchParent(), params.getMatchParent(), params.getUndefinedValue(), params.getUndefinedValue()
        )
        // The empty-state view is the first content. buildContentLayout creates coordinatorRoot
        // without attaching it, and initViews later replaces this placeholder with it.
        refreshLayout.setRefreshContent(noDataView)
        buildContentLayout()
        return rootView
    }

    override fun initViews() {
        // Swaps the placeholder for the real content built in buildContentLayout.
        refreshLayout.setRefreshContent(coordinatorRoot)
        tvTitle.text = className
        // The formatted title comes from UserSession and combines category, courseType and
        // courseSubName, with the colour int as the last argument.
        tvCategory.text = UserSession.getInstance()
            .formatCourseTitle(category, courseType, courseSubName, -6579291)
        // An empty pkId chooses the string resource. Otherwise the pack name is followed by
        // progress, so pkName "Math", pkNum 3 and classHour 12 give "Math 3/12".
        val packStr = if (pkId.isNotEmpty()) {
            "$pkName $pkNum/$classHour"
        } else {
            getString(R.string.msg_hw_no_course)
        }
        tvPackInfo.text = packStr
        llLookDetail.setOnClickListener {
            // Navigation is skipped whenever CommonUtils.isFastClickA(500) returns true for this
            // click.
            if (!CommonUtils.isFastClickA(500)) {
                ARouter.getInstance()
                    .build("/msg/HomeworkInfoAct")
                    .withString("ClassId", classId)
                    .withString("HomeworkId", homeworkId)
                    .navigation()
            }
        }
    }

    /**
     * Builds the coordinator tree: an app bar holding a collapsing header and the tabs, with the
     * pager below it. Every view created here that is used later is stored in a field.
     */
    private fun buildContentLayout() {
        val params = ParamsUtil.getInstance()
        val viewUtil = CreateViewUtil.getInstance()
        coordinatorRoot = CoordinatorLayout(activityContext)
        // Views are given ids from their hash codes so that the coordinator, app bar and pager
        // have non-default ids.
        coordinatorRoot.id = coordinatorRoot.hashCode()
        params.applyDefaultLayoutParams(
            params.getTypePlain(), coordinatorRoot,
            params.getMatchParent(), params.getMatchParent(), params.getUndefinedValue(), params.getUndefinedValue()
        )
        coordinatorRoot.setBackgroundColor(-1)

        val appBar = AppBarLayout(activityContext)
        appBar.id = appBar.hashCode()
        params.applyDefaultLayoutParams(
            params.getTypePlain(), appBar,
            params.getMatchParent(), params.getWrapContent(), params.getUndefinedValue(), params.getUndefinedValue()
        )
        // Overrides the params applied above with CoordinatorLayout's own LayoutParams type, which
        // the coordinator uses for scroll behaviors.
        appBar.layoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        appBar.elevation = 0f
        appBar.translationZ = 0f
        coordinatorRoot.addView(appBar)

        val collapsingLayout = CollapsingToolbarLayout(activityContext)
        // With SCROLL and EXIT_UNTIL_COLLAPSED, the header scrolls off together with the content
        // until it reaches its minimum height.
        collapsingLayout.layoutParams = AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        }
        // Turning the title off stops the collapsing layout from drawing a title of its own over
        // the custom header.
        collapsingLayout.setTitleEnabled(false)
        appBar.addView(collapsingLayout)

        val headerLayout = LinearLayout(activityContext)
        headerLayout.layoutParams = CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        headerLayout.gravity = Gravity.CENTER_HORIZONTAL
        headerLayout.orientation = LinearLayout.VERTICAL
        headerLayout.setBackgroundColor(ThemeColors.getColorBgLight())
        collapsingLayout.addView(headerLayout)

        val infoLayout = LinearLayout(activityContext)
        infoLayout.orientation = LinearLayout.VERTICAL
        params.applyDefaultLayoutParams(
            params.getTypeLinear(), infoLayout,
            params.getMatchParent(), params.getWrapContent(), params.getUndefinedValue(), params.getUndefinedValue()
        )
        infoLayout.setBackgroundColor(-1)
        // The info block sits inside the header column, which carries a separate background
        // colour.
        headerLayout.addView(infoLayout)

        // Text size comes from scaleHeight(34f), and the auto-size call below then adjusts it to
        // fit a single line.
        tvCategory = viewUtil.createSingleLineText(
            activityContext,
            ThemeColors.getColorBlue(),
            params.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        // The arguments after the size pair are the left, top and right margins, with an undefined
        // bottom.
        params.applyPaddedLayoutParams(
            params.getTypeLinear(), tvCategory,
            params.getMatchParent(), params.getWrapContent(),
            params.getWidthPx(30f), params.getHeightPx(30f),
            params.getWidthPx(30f), params.getUndefinedValue()
        )
        // The last argument is the unit, px. Text shrinks from 34 scaled px down
        // to 9 px in 1 px steps to fit one line.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvCategory, 9, params.getHeightPx(34f), 1, TypedValue.COMPLEX_UNIT_PX)
        tvCategory.gravity = Gravity.CENTER_VERTICAL
        infoLayout.addView(tvCategory)

        tvPackInfo = viewUtil.createSingleLineText(
            activityContext,
            ThemeColors.getColorTextGray(),
            params.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        params.applyPaddedLayoutParams(
            params.getTypeLinear(), tvPackInfo,
            params.getMatchParent(), params.getWrapContent(),
            params.getWidthPx(30f), params.getHeightPx(14f),
            params.getWidthPx(30f), params.getUndefinedValue()
        )
        infoLayout.addView(tvPackInfo)

        // This row is the tappable detail link, a label followed by an arrow. Its click handler is
        // attached in initViews, once the field values are known.
        llLookDetail = LinearLayout(activityContext)
        llLookDetail.orientation = LinearLayout.HORIZONTAL
        llLookDetail.gravity = Gravity.CENTER_VERTICAL
        params.applyPaddedLayoutParams(
            params.getTypeLinear(), llLookDetail,
            params.getMatchParent(), params.getWrapContent(),
            params.getWidthPx(30f), params.getHeightPx(26f),
            params.getWidthPx(30f), params.getHeightPx(30f)
        )
        infoLayout.addView(llLookDetail)

        val tvLookDetail = viewUtil.createSingleLineText(
            activityContext,
            -7958593,
            params.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        params.applyDefaultLayoutParams(
            params.getTypeLinear(), tvLookDetail,
            params.getWrapContent(), params.getWrapContent(), params.getUndefinedValue(), params.getUndefinedValue()
        )
        tvLookDetail.text = getString(R.string.msg_hw_look_detail)
        llLookDetail.addView(tvLookDetail)

        val imgArrow = AppCompatImageView(activityContext)
        imgArrow.setImageResource(R.drawable.arrow_right)
        params.applyDefaultLayoutParams(
            params.getTypeLinear(), imgArrow,
            params.getWidthPx(26f), params.getWidthPx(26f), params.getUndefinedValue(), params.getUndefinedValue()
        )
        // The tint uses the same colour int as the label text, so the arrow matches it.
        imgArrow.setColorFilter(-7958593)
        imgArrow.scaleType = ImageView.ScaleType.FIT_END
        llLookDetail.addView(imgArrow)

        tabOptions = XTabLayout(activityContext)
        // The tabs are added to the app bar after the collapsing layout and get no scroll flags,
        // so they stay at the top of the screen once the header has scrolled away.
        tabOptions.layoutParams = AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params.getHeightPx(88f))
        tabOptions.setTabMode(1)
        tabOptions.setBackgroundColor(ThemeColors.getColorDivider())
        tabOptions.setHorizontalScrollBarEnabled(false)
        tabOptions.setSelectedTabIndicatorColor(ThemeColors.getColorSlateLight())
        tabOptions.setSelectedTabIndicatorHeight(params.getHeightPx(4f))
        tabOptions.setTabTextColors(ThemeColors.getColorRed(), ThemeColors.getColorSlateLight())
        tabOptions.setTabTextSize(params.scaleHeight(34f))
        tabOptions.setTabSelectedTextSize(params.scaleHeight(34f))
        tabOptions.setTabTextSelectedBold(true)
        tabOptions.setTabDividerWidthWidthText(true)
        // The tab mode and tab gravity are given as raw ints to the XTabLayout setters.
        tabOptions.setTabGravity(0)
        appBar.addView(tabOptions)

        val scrollBehavior = AppBarLayout.ScrollingViewBehavior()
        vpPage = ViewPager(activityContext)
        // A FragmentPagerAdapter adds its fragments into the pager's container id and builds their
        // tags from it, so the pager needs a real id before the adapter is attached.
        vpPage.id = vpPage.hashCode()
        val vpParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // ScrollingViewBehavior places the pager below the app bar and passes its scrolling to it.
        vpParams.setBehavior(scrollBehavior)
        vpPage.layoutParams = vpParams
        vpPage.setBackgroundColor(-1)
        coordinatorRoot.addView(vpPage)
    }

    /**
     * Builds both fragments with their argument bundles and attaches an adapter and the tabs to
     * the pager. It is called from initLoadingData after the intent fields are filled.
     */
    private fun initViewPager() {
        val titles = listOf(
            activityContext.getString(R.string.msg_hw_yes),
            activityContext.getString(R.string.msg_hw_no)
        )
        haveCommitFragment = MsgUserHomeWorkFragment()
        // This fragment receives only the class and homework ids.
        val yesArgs = Bundle()
        yesArgs.putString("ClassId", classId)
        yesArgs.putString("HomeworkId", homeworkId)
        haveCommitFragment.arguments = yesArgs

        noCommitFragment = MsgUserNoHomeWorkFragment()
        // The second fragment receives almost every intent value under the same keys this activity
        // reads them with.
        val noArgs = Bundle()
        noArgs.putString("ClassId", classId)
        noArgs.putString("ClassName", className)
        noArgs.putString("HomeworkId", homeworkId)
        noArgs.putString("CourseType", courseType)
        noArgs.putString("Category", category)
        noArgs.putString("PkId", pkId)
        noArgs.putString("PkName", pkName)
        noArgs.putInt("ClassHour", classHour)
        noArgs.putInt("PkNum", pkNum)
        noArgs.putString("HomeworkContent", homeworkContent)
        noArgs.putString("StudyContent", studyContent)
        noArgs.putString("CourseSubName", courseSubName)
        noCommitFragment.arguments = noArgs

        fragments = listOf(haveCommitFragment, noCommitFragment)
        // The adapter serves the fragment instances built above. getItem is called only for
        // positions whose fragment is not already in the fragment manager.
        vpPage.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(posi: Int): Fragment {
                return fragments[posi]
            }

            // Titles and fragments share indices, so position 0 gets the first title string and
            // position 1 the second.
            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }
        }
        tabOptions.setupWithViewPager(vpPage)
        // With a limit of 2 and only two pages, switching tabs never tears down either fragment's
        // view.
        vpPage.offscreenPageLimit = 2
    }
}
