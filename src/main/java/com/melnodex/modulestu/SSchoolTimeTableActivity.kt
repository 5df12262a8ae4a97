/*
 * Shows a school's classrooms as tabs, with each tab hosting an MSTTFragment bound to one
 * classroom id. initLoadingData reads the school id from the launching intent, and every onStart
 * reloads the classroom list through EducationApi. A successful, non-empty result rebuilds the
 * fragment list and attaches a new pager adapter; an empty or failed result shows the no-data view
 * instead. createContentView builds the whole view tree in code, and the lateinit views it assigns
 * must exist before initData or a load callback touches them. initData sets the title and shows
 * the add controls only for role levels above 1.
 */
package com.melnodex.modulestu

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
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
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.fragments.MSTTFragment
import com.melnodex.modulestu.models.ClassRoomListModel
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

@Route(path = "/stu/SchoolTimeTable")
class SSchoolTimeTableActivity : BaseActivity() {
    private lateinit var rootV: LinearLayout
    private lateinit var tvTitle: TextView
    private lateinit var btnCreateNewClass: AppCompatTextView
    private lateinit var tabOptions: XTabLayout
    private lateinit var vpPage: ViewPager
    private lateinit var noDataV: NoDataView
    /**
     * Rebuilt on each successful load. The pager adapter reads this same list, so its positions
     * line up with the tab titles.
     */
    private val fragments = ArrayList<MSTTFragment>()

    /**
     * Stays empty when the intent has no "schoolID" extra, and is then still sent as school_id.
     */
    private var schoolId = ""

    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            schoolId = intent.getStringExtra("schoolID") ?: ""
        }
    }

    /**
     * Because the reload happens in onStart, returning from any other screen, such as the
     * add-classroom route, fetches the list again.
     */
    override fun onStart() {
        super.onStart()
        loadClassRooms()
    }

    /**
     * Left empty because refreshing is driven by onStart instead.
     */
    override fun autoRefresh() {

    }

    /**
     * Request code 1101 together with AppContext.RESULT_CODE passes that same result code on to
     * this screen's caller with an empty Intent, then closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1101 && resultCode == AppContext.RESULT_CODE) {
            setResult(resultCode, Intent())
            finish()
        }
    }

    private fun loadClassRooms() {
        loadingData.show()
        val queryParam = mutableMapOf<String, Any>()
        queryParam["school_id"] = schoolId

        // Always requests page 0; nothing here asks for later pages.
        queryParam["page"] = 0

        EducationApi.listClassrooms(queryParam, { baseBean: ClassRoomListModel ->
            loadingData.dismiss()
            // Code 0 is the success case. Any other code shows the server message and the no-data
            // view.
            if (baseBean.code == 0) {
                // The payload is cast unchecked, and both null and an empty list count as having
                // no classrooms.
                val data: List<ClassRoomListModel.DataBean>? = baseBean.data as List<ClassRoomListModel.DataBean>?
                if (data == null || data.isEmpty()) {
                    noDataV.visibility = View.VISIBLE
                } else {
                    noDataV.visibility = View.GONE
                    setupPager(data)
                }
            } else {
                ToastUtils.show(baseBean.message)
                noDataV.visibility = View.VISIBLE
            }
        }, { _: Int, message: String? ->
            loadingData.dismiss()
            ToastUtils.show(message)
            noDataV.visibility = View.VISIBLE
        })
    }

    private fun setupPager(data: List<ClassRoomListModel.DataBean>) {
        // Clearing drops the fragments from an earlier load so indexes restart at 0. For example,
        // a load of 3 classrooms followed by a load of 2 leaves 2 entries, not 5.
        if (fragments.size > 0) {
            fragments.clear()
        }
        val tabTitles = ArrayList<String>()
        data.forEach {
            tabTitles.add(it.name)
            val fragment = MSTTFragment()
            val bundle = Bundle()
            // Each fragment finds its classroom through the "ClassRoomId" argument.
            bundle.putString("ClassRoomId", it._id)
            fragment.arguments = bundle
            fragments.add(fragment)
        }

        val adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): MSTTFragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            // FragmentPagerAdapter tags the fragments it keeps with this id. Deriving it from the
            // classroom _id rather than from the position means a reload that puts a different
            // classroom at position 0 does not get the old fragment back.
            override fun getItemId(position: Int): Long {
                return data[position]._id.hashCode().toLong()
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return tabTitles[position]
            }
        }

        vpPage.adapter = adapter
        // The tab labels come from getPageTitle, so tabTitles must stay index-aligned with
        // fragments.
        tabOptions.setupWithViewPager(vpPage)
    }

    override fun initData() {
        val userSession = UserSession.getInstance()
        val schoolTitle = userSession.schoolName + " 排课表"
        tvTitle.text = schoolTitle
        val currentRole = userSession.roleId
        // Role level decides the add controls. Above 1, the header create button is shown and the
        // no-data view gets an add-classroom button label; otherwise the button is hidden and the
        // label is empty.
        val currentRoleLevel = userSession.getRoleLevel(currentRole)
        if (currentRoleLevel > 1) {
            btnCreateNewClass.visibility = View.VISIBLE
        } else {
            btnCreateNewClass.visibility = View.GONE
        }
        if (currentRoleLevel > 1) {
            noDataV.setNoDataBtnText("添加教室")
        } else {
            noDataV.setNoDataBtnText("")
        }

        setupListeners()
    }

    private fun setupListeners() {
        noDataV.setOnBtnClickListener(AddClassRoomClickListener())
        // Opens the /course/SlcClassCourseAct route with no extras.
        btnCreateNewClass.setOnClickListener { ARouter.getInstance().build("/course/SlcClassCourseAct").navigation() }
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        // Relative rules for the create button: vertically centred, aligned to the parent's end
        val centerInParent = HashMap<Int, Int>()

        rootV = createViewUtil.createVerticalLayout(activityContext)
        val commonTitleLayout = CommonTitleLayout(activityContext)
        tvTitle = commonTitleLayout.titleTv
        centerInParent[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        centerInParent[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        val commonTitleWrapper = createViewUtil.createTitledLayout(activityContext, commonTitleLayout)
        rootV.addView(commonTitleWrapper)
        // This button is added into the title bar itself, so the relative rules below position it
        // within that bar.
        btnCreateNewClass = createViewUtil.createSingleLineText(activityContext, ThemeColors.getColorOrange(), paramsUtil.scaleHeight(26f), null)
        centerInParent[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // ALIGN_PARENT_END exists only from API 17, so it is added only on those versions;
        // ALIGN_PARENT_RIGHT covers older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            centerInParent[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        paramsUtil.setRelativeRules(btnCreateNewClass, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, centerInParent)
        btnCreateNewClass.gravity = Gravity.CENTER_VERTICAL
        var text = "+"
        val addText = getString(R.string.s_class_add)
        text += addText
        btnCreateNewClass.text = text
        commonTitleLayout.addView(btnCreateNewClass)

        // This RelativeLayout under the title stacks the divider, tab strip, split line, pager and
        // no-data view using vertical offsets.
        val relativeLayout = RelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), relativeLayout, paramsUtil.matchParent,
                paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        rootV.addView(relativeLayout)


        val view = View(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeRelative(), view, paramsUtil.matchParent,
                paramsUtil.getHeightPx(1f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        view.setBackgroundColor(-0xe0e0f)
        relativeLayout.addView(view)

        val padding = paramsUtil.scaleHeight(34f)
        tabOptions = createViewUtil.createTabLayout(activityContext, ThemeColors.getColorDivider(), ThemeColors.getColorSlateLight(),
                paramsUtil.getHeightPx(4f), ThemeColors.getColorRed(), ThemeColors.getColorSlateLight(), padding,
                padding, paramsUtil.getWidthPx(30f))
        tabOptions.id = tabOptions.hashCode()
        val relativeParamsType = paramsUtil.getTypeRelative()
        // The vertical values form a chain in getHeightPx units. The top divider is 1 high, and
        // the tab strip sits at 1 with a height of 88. The split line follows at 89 (1 + 88), and
        // the pager starts at 90 (89 + 1).
        paramsUtil.applyDefaultLayoutParams(relativeParamsType, tabOptions, paramsUtil.matchParent,
                paramsUtil.getHeightPx(88f), paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(1f))
        relativeLayout.addView(tabOptions)

        val tab_split_line = View(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeRelative(), tab_split_line,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(1f), paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(89f))
        tab_split_line.setBackgroundColor(-0xe0e0f)
        relativeLayout.addView(tab_split_line)

        vpPage = ViewPager(activityContext)
        // The pager needs a real id because FragmentPagerAdapter adds its fragments into the
        // container by that id and builds their tags from it.
        vpPage.id = vpPage.hashCode()
        paramsUtil.applyDefaultLayoutParams(relativeParamsType, vpPage,
                paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.getHeightPx(90f))
        relativeLayout.addView(vpPage)

        noDataV = NoDataView(activityContext)
        // Added last with a full-size match, so when visible it covers the tab strip and pager.
        noDataV.id = noDataV.hashCode()
        paramsUtil.applyDefaultLayoutParams(relativeParamsType, noDataV, paramsUtil.matchParent,
                paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        noDataV.setNoDataOneText(getString(R.string.s_school_no_classroom))
        noDataV.setImageResource(R.drawable.kong_wuneirong)
        relativeLayout.addView(noDataV)

        // Hidden at first; only a load result makes it visible.
        noDataV.visibility = View.GONE
        return rootV
    }

    /**
     * A nested class with no reference to the activity. The 500 ms fast-click check drops repeated
     * taps before they navigate.
     */
    class AddClassRoomClickListener : NoDataView.OnBtnClickListener {

        override fun onBtnClick() {
            if (CommonUtils.isFastClick(500)) return
            ARouter.getInstance().build("/teach/ClassRoomAdd").navigation()
        }
    }

    /**
     * No layout resource is returned; the view tree comes from createContentView.
     */
    override fun getLayoutId(): Int = 0
}
