/*
 * Shows the course-pack content a school can use, one tab per class hour, with a picker in the
 * title bar for switching course packs. The screen reads its target school, category, pack and
 * hour from the intent, then asks CourseListRepository for the usable packs. It selects one pack
 * and parses that pack's class-hour JSON into classHourIds. It then fills a ViewPager with one
 * SPrePareLessonFragment per hour. The fields courseList, selectedCourse, classHourIds and
 * selectedIndex carry state between these steps. loadCourses relies on dataLoading and the intent
 * fields set in initLoadingData, and showCourse relies on the views built in createRootView.
 */
package com.melnodex.modulestu

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.course.CourseListRepository
import com.valtarex.model.CourseSchoolCanUseList
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.NoDataView
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.x_tablayout.XTabLayout
import com.melnodex.modulestu.fragments.SPrePareLessonFragment
import com.melnodex.modulestu.utils.FragmentVPAdapter
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils

import org.json.JSONArray

@Route(path = "/stu/PrePareLession")
class SPrePareLessonActivity : BaseActivity() {

    /**
     * Shown while the course request runs and dismissed in onCoursesLoaded, on both the success
     * and the error path.
     */
    private lateinit var dataLoading: LoadingDialog

    /**
     * Only the success callback sets this, to the repository's usable list. On an error it keeps
     * its previous value, which is null on the first load, and onCoursesLoaded treats null as "no
     * courses".
     */
    private var courseList: List<CourseSchoolCanUseList.ListBean>? = null
    private var selectedCourse: CourseSchoolCanUseList.ListBean? = null
    /**
     * Position in classHourIds of the page to open first. showCourse sets it before setupViewPager
     * reads it.
     */
    private var selectedIndex = 0
    /**
     * Blocks a second request while one is in flight. onCoursesLoaded resets it on both success
     * and error, so a failed load does not block later calls.
     */
    private var isLoading = false

    private lateinit var tvTitle: TextView
    private lateinit var llCourse: LinearLayout
    private lateinit var tvCourse: AppCompatTextView
    private lateinit var ivCourse: AppCompatImageView
    private lateinit var noDataView: NoDataView
    private lateinit var tabOptions: XTabLayout
    private lateinit var viewPager: ViewPager

    /**
     * classHour, packNum and packId only decide which pack and page start selected and which page
     * number the first page gets. They do not filter the course list.
     */
    private var classHour = 0
    private var packNum = 0
    private var fromPage = ""
    private var schoolId = ""
    private var schoolName = ""
    private var className = ""
    private var category = ""
    private var packId = ""
    /**
     * Hour ids of the selected course, in JSON array order. The tab count and the tab order both
     * follow this list.
     */
    private val classHourIds = ArrayList<Int>()

    override fun initData() {
        loadCourses()
    }

    override fun onReady() {
        llCourse.setOnClickListener {
            if (!CommonUtils.isFastClick(500)) {
                this.showCoursePicker()
            }
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
        dataLoading = LoadingDialog(activityContext)

        // A missing extra becomes "" or 0. An empty packId disables pack matching, and a classHour
        // not found among the ids makes the first tab the default.
        if (intent != null) {
            fromPage = intent.getStringExtra("SPreLookFromPage") ?: ""
            schoolId = intent.getStringExtra("SchoolId") ?: ""
            schoolName = intent.getStringExtra("SchoolName") ?: ""
            className = intent.getStringExtra("ClassName") ?: ""
            category = intent.getStringExtra("Category") ?: ""
            packId = intent.getStringExtra("PackId") ?: ""
            classHour = intent.getIntExtra("ClassHour", 0)
            packNum = intent.getIntExtra("PackNum", 0)
        }
    }

    override fun createRootView(): LinearLayout {
        val lp = ParamsUtil.getInstance()
        val CU = CreateViewUtil.getInstance()
        val args = hashMapOf<Int, Int>()

        val layout = CU.createVerticalLayout(activityContext)
        val titleLayout = CommonTitleLayout(activityContext)
        tvTitle = titleLayout.titleTv
        layout.addView(CU.createTitledLayout(activityContext, titleLayout))

        tvTitle.text = "查看课件"

        // The same margin is used as the selector's start and end offsets inside the title layout.
        // The text width below subtracts it twice, plus 30 width units for the arrow's 20-unit
        // width and 10-unit start offset.
        val margin = lp.getHeightPx(56f) + lp.getWidthPx(30f)

        llCourse = LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            args[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            // args carries the CENTER_HORIZONTAL rule, so the selector is centred in the title bar
            // between the two margins.
            lp.setRelativeRules(this, lp.wrapContent, lp.matchParent, margin, lp.undefinedValue, margin, lp.undefinedValue, args)
            titleLayout.addView(this)
        }

        val screenWidth = ScreenUtils.getScreenWidth(activityContext) - margin * 2 - lp.getWidthPx(30f)
        // maxWidth caps the course name, so a long name cannot push the arrow out of the space
        // left between the margins.
        tvCourse = CU.createSingleLineText(activityContext, 0xFF505050.toInt(), lp.scaleHeight(36f)).apply {
            lp.applyDefaultLayoutParams(lp.typeLinear, this, lp.wrapContent, lp.matchParent, lp.undefinedValue, lp.undefinedValue)
            maxWidth = screenWidth
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            gravity = Gravity.CENTER_VERTICAL
            llCourse.addView(this)
        }

        ivCourse = AppCompatImageView(activityContext).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            lp.applyDefaultLayoutParams(lp.typeLinear, this, lp.getWidthPx(20f), lp.getWidthPx(13f), lp.getWidthPx(10f), lp.undefinedValue)
            setImageResource(R.drawable.arrow_fill)
            llCourse.addView(this)
        }

        val content = RelativeLayout(activityContext).apply {
            lp.applyDefaultLayoutParams(lp.typeLinear, this, lp.matchParent, lp.matchParent, lp.undefinedValue, lp.undefinedValue)
            layout.addView(this)
        }

        // The content area stacks its children by top offset, in scaled height units: a divider at
        // 0 with height 1, the tabs at 1 with height 88, a second divider at 89, and the pager
        // from 90 down.
        View(activityContext).apply {
            lp.applyDefaultLayoutParams(lp.typeRelative, this, lp.matchParent, lp.scaleHeight(1f).toInt(), lp.undefinedValue, lp.undefinedValue)
            setBackgroundColor(0xFFF1F1F1.toInt())
            content.addView(this)
        }

        val tabHeight = lp.scaleHeight(34f)
        tabOptions = CU.createTabLayout(activityContext,
            ThemeColors.colorDivider, ThemeColors.colorSlateLight, lp.scaleHeight(4f).toInt(),
            ThemeColors.colorRed, ThemeColors.colorSlateLight,
            tabHeight, tabHeight, lp.scaleWidth(30f).toInt()
        ).apply {
            // Views built in code have no id, so one is derived from the object's hash.
            id = hashCode()
            lp.applyDefaultLayoutParams(lp.typeRelative, this, lp.matchParent, lp.scaleHeight(88f).toInt(), lp.undefinedValue, lp.scaleHeight(1f).toInt())
            content.addView(this)
        }

        View(activityContext).apply {
            lp.applyDefaultLayoutParams(lp.typeRelative, this, lp.matchParent, lp.scaleHeight(1f).toInt(), lp.undefinedValue, lp.scaleHeight(89f).toInt())
            setBackgroundColor(0xFFF1F1F1.toInt())
            content.addView(this)
        }

        viewPager = ViewPager(activityContext).apply {
            id = hashCode()
            lp.applyDefaultLayoutParams(lp.typeRelative, this, lp.matchParent, lp.matchParent, lp.undefinedValue, lp.scaleHeight(90f).toInt())
            content.addView(this)
        }

        // Fills the whole content area on top of the pager and starts hidden. showCourse and
        // onCoursesLoaded switch it on when there is nothing to show.
        noDataView = NoDataView(activityContext).apply {
            lp.applyDefaultLayoutParams(lp.typeRelative, this, lp.matchParent, lp.matchParent, lp.undefinedValue, lp.undefinedValue)
            setNoDataOneColor(ThemeColors.colorTextGray)
            setNoDataOneText("当前没有可用的课件包")
            setNoDataBottomText("如您的机构在线下已加盟，请找加盟方联系人获取二维码，扫码进行加盟认证")
            setImageResource(R.drawable.kong_wuneirong)
            visibility = View.GONE
            content.addView(this)
        }

        return layout
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Returns without showing anything when no courses are loaded. The picker lists each name,
     * with null names shown as empty, and preselects the current name. Only the first option index
     * is used, as a position in courseList.
     */
    private fun showCoursePicker() {
        if (courseList.isNullOrEmpty()) {
            return
        }
        CreateViewUtil.getInstance().showSingleSelectPicker(this, courseList!!.map { it.name ?: "" }, selectedCourse?.name ?: "", "选择课程", { options1: Int, options2: Int, options3: Int, v: View ->
            showCourse(courseList!![options1])
        })
    }

    /**
     * With a null bean, only the no-data state is shown. Otherwise the course's classHourArr JSON
     * is parsed into classHourIds. A malformed string makes the JSONArray constructor throw, and
     * this method does not catch it.
     */
    private fun showCourse(bean: CourseSchoolCanUseList.ListBean?) {
        selectedCourse = bean
        if (selectedCourse == null) {
            noDataView.setVisibility(View.VISIBLE)
            llCourse.setVisibility(View.VISIBLE)
            tvTitle.setVisibility(View.GONE)
            return
        }
        Logger.log("PK", "mCourseData:$selectedCourse")
        tvCourse.text = selectedCourse!!.name ?: ""
        // Clearing first keeps the previous course's hour ids from carrying into the new course's
        // tabs.
        if (classHourIds.isNotEmpty()) {
            classHourIds.clear()
        }
        val classHourArr = selectedCourse!!.classHourArr ?: ""
        if (classHourArr.isNotEmpty()) {
            val array = JSONArray(classHourArr)
            val arrayLength = array.length()
            if (arrayLength > 0) {
                for (i in 0 until arrayLength) {
                    val `object` = array.optJSONObject(i)
                    // Elements without an "hourId" key are skipped. For example,
                    // [{"hourId":3},{"x":1},{"hourId":5}] yields [3, 5].
                    if (`object`.has("hourId")) {
                        classHourIds.add(`object`.optInt("hourId"))
                    }
                }
            }
        }
        if (classHourIds.isNotEmpty()) {
            noDataView.setVisibility(View.GONE)
            llCourse.setVisibility(View.VISIBLE)
            tvTitle.setVisibility(View.GONE)
            // 匹配目标课时，默认定位到该课时
            selectedIndex = if (classHourIds.contains(classHour)) classHourIds.indexOf(classHour) else 0
            setupViewPager()
        } else {
            noDataView.setVisibility(View.VISIBLE)
            llCourse.setVisibility(View.VISIBLE)
            tvTitle.setVisibility(View.GONE)
        }
    }

    /**
     * The listener is registered before withParams starts the request, and both callbacks end in
     * onCoursesLoaded. On an error, the message is toasted only when it is non-empty.
     */
    private fun loadCourses() {
        if (isLoading) {
            return
        }
        isLoading = true
        dataLoading.show()
        CourseListRepository.setListener(object : CourseListRepository.ListCallback {
            override fun onSuccess(allResult: List<CourseSchoolCanUseList.ListBean>, useResult: List<CourseSchoolCanUseList.ListBean>) {
                courseList = useResult
                onCoursesLoaded()
            }

            override fun onError(failMsg: String) {
                onCoursesLoaded()
                if (failMsg.isNotEmpty()) {
                    ToastUtils.show(failMsg)
                }
            }
        }).withParams(schoolId, category, UserSession.getInstance().getUserId())
    }

    private fun onCoursesLoaded() {
        isLoading = false
        dataLoading.dismiss()
        // 优先匹配传入的 packId，不命中则默认使用第一个课程包
        val firstCourse: CourseSchoolCanUseList.ListBean? = when {
            courseList.isNullOrEmpty() -> null
            // A null packId on a bean compares as "". With packIds ["a", "b"], a passed "b"
            // selects the second pack, while "c" or an empty packId selects the first.
            packId.isNotEmpty() -> courseList!!.firstOrNull { (it.packId ?: "") == packId } ?: courseList!![0]
            else -> courseList!![0]
        }
        // When a pack exists, the picker replaces the plain title. When none exists, the title
        // returns, the picker hides, and the empty view shows.
        if (firstCourse != null) {
            noDataView.setVisibility(View.GONE)
            llCourse.setVisibility(View.VISIBLE)
            tvTitle.setVisibility(View.GONE)
            showCourse(firstCourse)
        } else {
            noDataView.setVisibility(View.VISIBLE)
            llCourse.setVisibility(View.GONE)
            tvTitle.setVisibility(View.VISIBLE)
        }
    }

    /**
     * The tab title and the fragment for each hour id are added at the same position, so tab i
     * always shows hour classHourIds[i].
     */
    private fun setupViewPager() {
        val fragments = ArrayList<SPrePareLessonFragment>()
        val titles = ArrayList<String>()
        if (classHourIds.isNotEmpty()) {
            for (i in classHourIds.indices) {
                val currentClassHour = classHourIds[i]
                titles.add("${currentClassHour}课时")
                val currentPackId = selectedCourse!!.packId ?: ""
                val currentCpId = selectedCourse!!.cpId ?: ""
                // 仅在定位到的课时且 packId 命中时使用传入的 packNum，其余课时默认从 1 开始
                val initialPackNum = if (packNum > 0 && packId.isNotEmpty() && packId == currentPackId
                    && i == selectedIndex && packNum <= currentClassHour) packNum else 1
                fragments.add(SPrePareLessonFragment().newInstance(fromPage, currentCpId, currentPackId, currentClassHour, initialPackNum, schoolName, className))
            }
        }
        // Each call builds a new adapter and fragment list for the currently selected course.
        val adapter = FragmentVPAdapter(supportFragmentManager, fragments, titles)
        viewPager.adapter = adapter
        tabOptions.setupWithViewPager(viewPager)
        if (classHourIds.isNotEmpty()) {
            // A limit equal to the page count keeps every hour's fragment alive while the user
            // swipes between tabs.
            viewPager.offscreenPageLimit = classHourIds.size
        }
        // Set after the adapter is attached, so selectedIndex points into the new page list.
        viewPager.currentItem = selectedIndex
    }

}
