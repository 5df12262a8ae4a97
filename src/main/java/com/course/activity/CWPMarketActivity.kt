/*
 * Shows course packs in category tabs and passes the chosen pack back to the caller or on to the
 * create-course route. buildLayout builds every view in code. initView reads the launch extras,
 * initData seeds the selection from them and wires the buttons, and onReady fetches categories,
 * which setupPages turns into one CwpMarketFragment per ViewPager tab. selectedData, category and
 * packId form shared selection state: updateSelection rewrites it and toggles the confirm button,
 * and onClick reads it on confirm. Empty or failed category loads reveal the no-data view.
 */
package com.course.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.appcompat.widget.AppCompatTextView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.course.R
import com.course.courselist.CwpMarketFragment
import com.course.request.CourseApi
import com.course.request.model.CourseMarkList
import com.course.request.model.MechanismCpCategoryModel
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.api.ApiUrlBuilder
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.x_tablayout.XTabLayout
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import java.io.Serializable

/**
 * The no-data layout is inflated with a null parent, which is what the InflateParams lint
 * suppression covers; the screen is opened through the ARouter path below.
 */
@SuppressLint("InflateParams")
@Route(path = "/course/courseCWPMarket")
class CWPMarketActivity : BaseActivity(), View.OnClickListener {

    private lateinit var btnAboutCWP: BaseImageView
    private lateinit var btnSure: AppCompatTextView
    private lateinit var tabOptions: XTabLayout
    private lateinit var vpPage: ViewPager
    private lateinit var vNoDataV: View
    /**
     * Filled only by setupPages. It is public and lateinit, so reading it before categories load
     * throws UninitializedPropertyAccessException.
     */
    lateinit var fragments: ArrayList<CwpMarketFragment>
    /**
     * Stays "List" unless the FromPage extra overrides it. Only "CreateNew" makes confirm return a
     * result; any other value takes the navigate-and-finish branch.
     */
    private var fromPage = "List"
    private var coursePackData: CourseMarkList.DataBean? = null
    /**
     * The pack the confirm button hands on. It is null while nothing is picked.
     */
    private var selectedData: CourseMarkList.DataBean? = null
    /**
     * An empty string here and in packId means no selection; updateSelection resets both to ""
     * when data is null.
     */
    private var category = ""
    private var packId = ""

    override fun createContentView(): View {
        return buildLayout()
    }

    private fun buildLayout(): LinearLayout {
        val layoutHelper = ParamsUtil.instanceLazy
        val factory = CreateViewUtil.instanceLazy
        val root = LinearLayout(activityContext).apply {
            orientation = LinearLayout.VERTICAL
            layoutHelper.applyLayout(
                layoutHelper.modePlain, this, layoutHelper.matchParent,
                layoutHelper.matchParent, layoutHelper.noMargin, layoutHelper.noMargin
            )
            setBackgroundColor(ColorPalette.colorLightGray)
        }

        val titleBar = CommonTitleLayout(activityContext)
        root.addView(factory.createTitledLayout(activityContext, titleBar))
        titleBar.titleTv.text = getString(R.string.cwp_market)

        // 11: ALIGN_PARENT_RIGHT, 15: CENTER_VERTICAL
        val rules = HashMap<Int, Int>()
        // -1 is RelativeLayout.TRUE, so both verbs are simply switched on with no anchor view.
        rules[11] = -1
        rules[15] = -1
        // Each view built here gets hashCode() as its id so RelativeLayout rules can refer to it.
        // This button starts GONE.
        btnAboutCWP = titleBar.addRightIv()
            .apply { id = hashCode() }
            .also { btn ->
                layoutHelper.applyRelativeLayoutRules(
                    btn,
                    layoutHelper.scaleHeight(56f).toInt(),
                    layoutHelper.scaleHeight(56f).toInt(),
                    layoutHelper.noMargin,
                    layoutHelper.noMargin,
                    layoutHelper.scaleWidth(171.6f).toInt(),
                    layoutHelper.noMargin,
                    rules
                )
                val pad = layoutHelper.scaleHeight(8f).toInt()
                btn.setPadding(pad, pad, pad, pad)
                btn.setImageResource(R.drawable.yiwen)
                btn.visibility = View.GONE
            }

        val btnW = layoutHelper.scaleHeightInt(120f)
        val btnH = layoutHelper.scaleHeightInt(54f)
        btnSure = factory.createSingleLineTextView(
            activityContext,
            Color.WHITE,
            layoutHelper.scaleHeight(26f),
            TextUtils.TruncateAt.END
        ).apply {
            id = hashCode()
            gravity = Gravity.CENTER
            // The same rules map is reused, so the confirm button is also right-aligned and
            // vertically centred in the title bar.
            rules[11] = -1
            rules[15] = -1
            layoutHelper.applyRelativeLayoutRules(
                this,
                btnW,
                btnH,
                layoutHelper.noMargin,
                layoutHelper.noMargin,
                layoutHelper.scaleWidth(30f).toInt(),
                layoutHelper.noMargin,
                rules
            )
            text = getString(R.string.base_sure)
            // Enabled and disabled colours matter because initData and updateSelection flip
            // isEnabled. When nothing is selected, the button shows its disabled text colour and
            // the 0xffeeeeee background.
            setTextColor(
                CommonUtils.createEnabledPressedColorStateList(
                    Color.WHITE,
                    ColorPalette.colorAlphaBlack,
                    ColorPalette.colorTextGray
                )
            )
            background = CommonUtils.createEnabledPressedBackground(
                ColorPalette.colorCyan,
                ColorPalette.colorGrayBlue,
                0xffeeeeee.toInt(),
                layoutHelper.scaleWidth(4f)
            )
        }
        titleBar.addView(btnSure)

        val mainContent = RelativeLayout(activityContext).apply {
            layoutHelper.applyLayout(
                layoutHelper.modeLinear,
                this,
                layoutHelper.matchParent,
                layoutHelper.matchParent,
                layoutHelper.noMargin,
                layoutHelper.noMargin
            )
        }
        root.addView(mainContent)

        // Children of mainContent are stacked by the last applyLayout argument. It steps 0, 1, 89,
        // 90 for divider, tabs, divider and pager, which is each previous offset plus the height
        // above it (1 + 88 = 89, 89 + 1 = 90).
        val topDivider = View(activityContext).apply {
            layoutHelper.applyLayout(
                layoutHelper.modeRelative,
                this,
                layoutHelper.matchParent,
                layoutHelper.scaleHeight(1f).toInt(),
                layoutHelper.noMargin,
                layoutHelper.noMargin
            )
            setBackgroundColor(Color.parseColor("#f1f1f1"))
        }
        mainContent.addView(topDivider)

        val indicatorHeight = layoutHelper.scaleHeight(34f)
        tabOptions = factory.createTabLayout(
            activityContext,
            ColorPalette.colorDividerLight,
            ColorPalette.colorCyan,
            layoutHelper.scaleHeight(4f).toInt(),
            ColorPalette.colorSilverGray,
            ColorPalette.colorCyan,
            indicatorHeight,
            indicatorHeight,
            layoutHelper.scaleWidth(30f).toInt()
        ).apply {
            id = hashCode()
            layoutHelper.applyLayout(
                layoutHelper.modeRelative,
                this,
                layoutHelper.matchParent,
                layoutHelper.scaleHeight(88f).toInt(),
                layoutHelper.noMargin,
                layoutHelper.scaleHeight(1f).toInt()
            )
        }
        mainContent.addView(tabOptions)

        val tabDivider = View(activityContext).apply {
            layoutHelper.applyLayout(
                layoutHelper.modeRelative,
                this,
                layoutHelper.matchParent,
                layoutHelper.scaleHeight(1f).toInt(),
                layoutHelper.noMargin,
                layoutHelper.scaleHeight(89f).toInt()
            )
            setBackgroundColor(Color.parseColor("#f1f1f1"))
        }
        mainContent.addView(tabDivider)

        vpPage = ViewPager(activityContext).apply {
            id = hashCode()
            layoutHelper.applyLayout(
                layoutHelper.modeRelative, this, layoutHelper.matchParent,
                layoutHelper.matchParent, layoutHelper.noMargin, layoutHelper.scaleHeight(90f).toInt()
            )
        }
        mainContent.addView(vpPage)

        // Added last and sized to match mainContent, so when visible it sits over the tabs and
        // pager.
        vNoDataV = (layoutInflater.inflate(R.layout.layout_no_data_new, null)).apply {
            id = hashCode()
            layoutHelper.applyLayout(
                layoutHelper.modeRelative,
                this,
                layoutHelper.matchParent,
                layoutHelper.matchParent,
                layoutHelper.noMargin,
                layoutHelper.noMargin
            )
        }
        mainContent.addView(vNoDataV)
        vNoDataV.visibility = View.GONE

        return root
    }

    override fun initView() {
        intent?.let {
            // A missing FromPage extra leaves the "List" default in place.
            fromPage = it.getStringExtra("FromPage") ?: fromPage
            // A missing extra yields null here, so no pack is preselected.
            coursePackData = it.getSerializableExtra("CoursePackData") as CourseMarkList.DataBean?
        }
    }

    override fun initData() {
        // Only the CreateNew flow with passed pack data preselects that pack.
        if (fromPage == "CreateNew" && coursePackData != null) {
            packId = coursePackData!!.packId ?: ""
            category = coursePackData!!.category ?: ""
            selectedData = coursePackData
        }
        // Needs btnSure already built by buildLayout. The button is enabled whenever pack data
        // arrived, even when fromPage is not CreateNew and selectedData therefore stays null.
        btnSure.isEnabled = coursePackData != null
        bindListeners()
    }

    override fun getLayoutId(): Int = 0

    override fun onReady() {
        requestCategories()
    }

    /**
     * Posts the user's MechanismId and routes each outcome. Code 0 with entries builds the pages;
     * code 0 with null or empty data shows the no-data view; a non-zero code toasts the server
     * message and shows it; a transport failure toasts the error and shows it.
     */
    private fun requestCategories() {
        val params = LinkedHashMap<String, Any>().apply {
            put("MechanismId", UserInfoUtil.instance.userMechanismId)
        }
        CourseApi.loadMechanismCpCategories(params, object : RequestClient.SuccessCallback<MechanismCpCategoryModel> {
            override fun responseSuccess(data: MechanismCpCategoryModel) {
                onCategoriesLoaded(data as MechanismCpCategoryModel)
            }

            private fun onCategoriesLoaded(resp: MechanismCpCategoryModel) {
                if (resp.code == 0) {
                    // The emptiness check runs before filterNotNull. A list holding only nulls
                    // hides the no-data view but builds zero pages.
                    if (resp.data == null || resp.data!!.isEmpty()) {
                        getNoDataView(this@CWPMarketActivity).visibility = View.VISIBLE
                    } else {
                        getNoDataView(this@CWPMarketActivity).visibility = View.GONE
                        // Null entries are dropped here, so tabs match only the non-null
                        // categories, in server order.
                        updateCategories(this@CWPMarketActivity, resp.data!!.filterNotNull())
                    }
                } else {
                    ToastUtil.showMessage(resp.message)
                    getNoDataView(this@CWPMarketActivity).visibility = View.VISIBLE
                }
            }
        }, object : RequestClient.FailCallback {
            override fun responseFail(code: Int, msg: String) {
                ToastUtil.showError(msg)
                getNoDataView(this@CWPMarketActivity).visibility = View.VISIBLE
            }
        })
    }

    /**
     * 根据分类列表构建 Tab + Fragment
     */
    private fun updateCategories(act: CWPMarketActivity, list: List<MechanismCpCategoryModel.DataBean>) {
        act.setupPages(list)
    }

    private fun setupPages(list: List<MechanismCpCategoryModel.DataBean>) {
        // Builds a fresh list on every call. The adapter below reads this property on each getItem
        // and getCount, so it serves the newest list.
        fragments = arrayListOf()
        if (this.fragments.size > 0) {
            this.fragments.clear()
        }
        // titles runs parallel to fragments. With categories A and B, index 0 gives the fragment
        // carrying A and the tab title A.Name.
        val titles = arrayListOf<String?>()
        for (i in list.indices) {
            val item = list[i]
            titles.add(item.Name)
            // Each fragment receives its category object under the CategoryData key.
            val fragment = CwpMarketFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("CategoryData", item)
                }
            }
            this.fragments.add(fragment)
        }
        // A new adapter replaces any earlier one, and the tab layout is rebound to the pager just
        // after so the tab titles come from getPageTitle.
        vpPage.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }
        }
        tabOptions.setupWithViewPager(vpPage)
    }

    private fun bindListeners() {
        btnAboutCWP.setOnClickListener(this)
        btnSure.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // When CommonUtils.isClickTooFrequent(500) returns true, the click is dropped.
        if (CommonUtils.isClickTooFrequent(500)) return
        when (v) {
            btnAboutCWP -> {
                // The courseware URL from user info gets auth parameters appended before it is
                // opened in the web page route.
                val url = ApiUrlBuilder.getInstance.appendAuthParams(
                    UserInfoUtil.instance.webCourseWareUrl
                )
                ARouter.getInstance().build("/main/SimpleShowWebAct")
                    .withString("WebUseUrl", url)
                    .navigation()
            }

            btnSure -> {
                // In CreateNew mode the selection goes back to the launching screen with result
                // code 666. The name and class hour are null when selectedData is null.
                if (fromPage == "CreateNew") {
                    val result = Intent().apply {
                        putExtra("SelectedData", selectedData as Serializable?)
                        putExtra("SelectedPackCategory", category)
                        putExtra("SelectedPackId", packId)
                        putExtra("SelectedPackName", selectedData?.name)
                        putExtra("SelectedPackClassHour", selectedData?.classHourArr)
                    }
                    setResult(666, result)
                    finish()
                } else {
                    // Otherwise a new course is opened with a null CourseId and the selected pack,
                    // and this screen closes.
                    ARouter.getInstance().build("/course/courseCreateNew")
                        .withString("CourseId", null)
                        .withSerializable("SelectedData", selectedData as Serializable?)
                        .navigation()
                    finish()
                }
            }
        }
    }

    /**
     * Read-only access to the current selection's category and packId; both are "" when nothing is
     * selected.
     */
    fun getCategory(): String = category

    fun getPackId(): String {
        return packId
    }

    /**
     * Replaces the whole selection in one call. Non-null data stores the given category and pack
     * id and enables confirm; null clears both to "" and disables it. The ids are taken as passed
     * and are not read from data.
     */
    fun updateSelection(fromFrag: String, curItemPackId: String, data: CourseMarkList.DataBean?) {
        selectedData = data
        if (data != null) {
            category = fromFrag
            this@CWPMarketActivity.packId = curItemPackId
        } else {
            category = ""
            this@CWPMarketActivity.packId = ""
        }
        btnSure.isEnabled = data != null
    }

    companion object {
        /**
         * Returns the activity's no-data view. It throws if called before buildLayout has assigned
         * it.
         */
        fun getNoDataView(act: CWPMarketActivity): View {
            return act.vNoDataV
        }
    }
}
