/*
 * Shows one course session's lesson-plan resources and its homework, with arrows to step between
 * sessions. initView reads the course id, the starting session and dealType from the intent, and
 * initData builds every view in code under the root from createContentView. Each load, whether
 * from onResume, the refresh button or an arrow, asks for courseware detail for session
 * currentCourse + offset. When that reply has resources, loadHomework fetches homework for the
 * same session. lessonLoading and homeworkLoading block new loads until both replies arrive, and
 * maxCount from the server bounds the arrows.
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ColorPalette
import com.valtarex.net.NetManager2
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.NoDataView
import com.valtarex.views.SigleItem
import com.melnodex.modulestu.adpters.SPrePareHWAdp
import com.melnodex.modulestu.adpters.SPrePareLissionAdp
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.json.GsonParser
import com.melnodex.modulestu.models.DDHWModel
import com.melnodex.modulestu.models.LessonsModel
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

// Another version of SPrePareLessonActivity, which holds the route /stu/PrePareLession: the route's callers send that screen's
// extras (SchoolId, Category, PackId, ClassHour), and ARouter keeps one class a path
class SPrePareLessionActivity : BaseActivity() {
    /**
     * Set in createContentView and used as the parent for every view in initData, so
     * createContentView must run first or this lateinit read throws.
     */
    lateinit var rootLayout: RelativeLayout
    lateinit var titleLayout: CommonTitleLayout
    lateinit var classTypeView: BaseTextView

    lateinit var lessonNavLayout: NIvTvIvLayout
    lateinit var lessonRecyclerView: RecyclerView
    lateinit var homeworkLayout: BaseLinearLayout
    lateinit var homeworkRecyclerView: RecyclerView
    lateinit var leftArrow: BaseImageView
    lateinit var rightArrow: BaseImageView

    /**
     * Only the value 1 lets updateNavigation show the arrows; every other value keeps them hidden.
     */
    private var dealType = 0
    private var courseId = ""//课程ID
    /**
     * Zero-based session index; initView overwrites the initializer with the intent extra, which
     * falls back to 0 when absent.
     */
    private var currentCourse = 1//当前课次
    private var classId = ""//班级ID

    private lateinit var lessonAdapter: SPrePareLissionAdp

    private lateinit var scrollLayout: NestedScrollView
    private lateinit var scrollRoot: BaseLinearLayout
    private lateinit var noDataView: NoDataView
    private lateinit var homeworkAdapter: SPrePareHWAdp
    /**
     * Shift from currentCourse chosen with the arrows; the session actually requested and shown is
     * currentCourse + offset.
     */
    private var offset = 0

    /**
     * True from the start of loadLesson until either of its callbacks runs.
     */
    var lessonLoading = false
    /**
     * Highest valid zero-based session index, class_hour - 1; it stays 0 until the first reply, so
     * the arrows cannot move before that.
     */
    var maxCount = 0
    /**
     * True while a homework request is in flight; also blocks lesson reloads and arrow moves.
     */
    var homeworkLoading = false

    override fun getLayoutId(): Int {
        // No layout resource; the content view comes from createContentView.
        return 0
    }

    override fun createContentView(): View {
        rootLayout = RelativeLayout(activityContext)
        rootLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(resources.getColor(R.color.color_f8))
        return rootLayout
    }

    override fun initView() {
        val params = ParamsUtil.instance
        classId = params.nullToEmpty(intent.getStringExtra("classID"))
        courseId = params.nullToEmpty(intent.getStringExtra("courseId"))
        // A missing extra gives session 0.
        currentCourse = intent.getIntExtra("courseCurrent", 0)
        dealType = intent.getIntExtra("dealType", 0)
    }

    override fun initData() {
        val params = ParamsUtil.instance
        val rules = HashMap<Int, Int>()
        titleLayout = CommonTitleLayout(activityContext)
        // The hashCode id lets the noDataView, scrollLayout and header rules refer to the title
        // bar with RelativeLayout.BELOW.
        titleLayout.id = titleLayout.hashCode()
        params.applyLayout(params.modeRelative, titleLayout, params.matchParent, params.scaleHeight(88F).toInt(), params.noMargin, Dimens.titleMargin)
        rootLayout.addView(titleLayout)
        titleLayout.titleTv.text = "本次课程教案"
        titleLayout.initTitleBar()

        //课程名称与课次切换
        setupHeader()

        // noDataView and scrollLayout take the same place below the title, 180 scaled units down,
        // and the load callbacks always show one and hide the other.
        noDataView = NoDataView(activityContext)
        rules[RelativeLayout.BELOW] = titleLayout.id
        params.applyRelativeLayoutRules(noDataView, params.matchParent, params.matchParent, params.noMargin, params.scaleHeightInt(180F), params.noMargin, params.noMargin, rules)
        noDataView.setNoDataOneColor(ColorPalette.colorTextGray)
        noDataView.setNoDataOneText("这里什么都没有")
        noDataView.setImageResource(R.drawable.kong_wuneirong)
        rootLayout.addView(noDataView)
        noDataView.setNoDataBtnText("刷新试试")
        // Hidden until a load fails or returns no resources.
        noDataView.visibility = View.GONE

        scrollLayout = NestedScrollView(activityContext)
        scrollLayout.setId(scrollLayout.hashCode())
        rules[RelativeLayout.BELOW] = titleLayout.id
        params.applyRelativeLayoutRules(scrollLayout, params.matchParent, params.matchParent, params.noMargin, params.scaleHeightInt(180F), params.noMargin, params.noMargin, rules)
        rootLayout.addView(scrollLayout)

        // Vertical stack inside the scroll view: the lesson card first, then the homework card
        // added by setupHomework.
        scrollRoot = BaseLinearLayout(activityContext)
        scrollRoot.setVertical()
        params.applyLayout(params.typeFrame, scrollRoot, params.matchParent, params.matchParent, params.noMargin, params.noMargin)
        // A focusable container keeps initial focus off the RecyclerViews inside it.
        scrollRoot.isFocusable = true
        scrollRoot.isFocusableInTouchMode = true
        scrollLayout.addView(scrollRoot)

        //教案列表
        lessonRecyclerView = RecyclerView(activityContext)
        params.applyLinearLayout(lessonRecyclerView, params.matchParent, params.wrapContent, params.dimen30, params.scaleHeightInt(20F), params.dimen30, params.scaleHeightInt(20F))
        lessonRecyclerView.layoutManager = KLinearLayoutManager(activityContext, RecyclerView.VERTICAL, false).setScrollLocked(true)
        lessonAdapter = SPrePareLissionAdp(activityContext)
        lessonRecyclerView.minimumHeight = params.scaleHeightInt(300F)
        lessonRecyclerView.adapter = lessonAdapter
        // View elevation exists only from API 21, so older devices get the flat white card.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lessonRecyclerView.elevation = params.scaleHeight(10F)
        }
        lessonRecyclerView.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = params.scaleWidth(8F)
        }
        scrollRoot.addView(lessonRecyclerView)

        // Runs last so the homework card lands below the lesson card in scrollRoot.
        setupHomework()
    }

    /**
     * Builds a white rounded card with a fixed "作业内容" title row over a homework list; the card
     * stays hidden until loadHomework finds at least one item.
     */
    fun setupHomework() {
        val params = ParamsUtil.instance
        homeworkLayout = BaseLinearLayout(activityContext)
        homeworkLayout.setVertical()
        params.applyLinearLayout(homeworkLayout, params.matchParent, params.wrapContent, params.dimen30, params.noMargin, params.dimen30, params.scaleHeightInt(20F))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            homeworkLayout.elevation = params.scaleHeight(10F)
        }
        homeworkLayout.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = params.scaleWidth(8F)
        }
        scrollRoot.addView(homeworkLayout)

        val homeworkContentItem = SigleItem(activityContext)
        params.applyLinearLayout(homeworkContentItem, params.matchParent, params.scaleHeightInt(100F), params.dimen30, params.noMargin, params.dimen30, params.noMargin)
        homeworkLayout.addView(homeworkContentItem)
        homeworkContentItem.addNameTv(params.dimen34, getColor2(R.color.color_50), "作业内容", params.noMargin, params.noMargin)
        homeworkContentItem.addDividerLine(getColor2(R.color.color_f1), 0, 0)

        homeworkRecyclerView = RecyclerView(activityContext)
        params.applyLinearLayout(homeworkRecyclerView, params.matchParent, params.wrapContent, params.noMargin, params.noMargin, params.noMargin, params.scaleHeightInt(20F))
        homeworkRecyclerView.layoutManager = KLinearLayoutManager(activityContext, RecyclerView.VERTICAL, false).setScrollLocked(true)
        homeworkAdapter = SPrePareHWAdp(activityContext)
        homeworkRecyclerView.adapter = homeworkAdapter
        homeworkLayout.addView(homeworkRecyclerView)
        homeworkLayout.visibility = View.GONE
    }


    /**
     * Builds a 280-unit band below the title. It holds the course name and an "n/m" session
     * counter, centred between a left and a right arrow image.
     */
    fun setupHeader() {
        val params = ParamsUtil.instance
        val rules = HashMap<Int, Int>()
        val headerLayout = BaseRelativeLayout(activityContext)
        rules[RelativeLayout.BELOW] = titleLayout.id
        params.applyRelativeSizeRules(headerLayout, params.matchParent, params.scaleHeightInt(280F), rules)
        val headerColor = 0xFFEBF5F5.toInt()
        // With three evenly spaced stops, the top half is solid headerColor and the bottom half
        // fades to 0xFFF8F8F8.
        headerLayout.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(headerColor, headerColor, 0xFFF8F8F8.toInt()))
        rootLayout.addView(headerLayout)

        val csView = BaseLinearLayout(activityContext)
        csView.setVertical()
        csView.gravity = Gravity.CENTER
        // The side margins of dimen30 plus 80 units leave room for the 80-unit-wide arrows at each
        // edge.
        params.applyRelativeLayoutRules(csView, params.matchParent, params.scaleHeightInt(180F), params.dimen30 + params.scaleWidthInt(80F), params.noMargin, params.dimen30 + params.scaleWidthInt(80F), params.noMargin, rules)
        headerLayout.addView(csView)
        classTypeView = BaseTextView(activityContext)
        params.applyRelativeLayoutRules(classTypeView, params.matchParent, params.wrapContent, params.noMargin, params.noMargin, params.noMargin, params.noMargin, rules)
        params.setTextStyleScaled(classTypeView, Color.parseColor("#5D8D84"), 42F)
        classTypeView.text = ""
        classTypeView.gravity = Gravity.CENTER
        csView.addView(classTypeView)

        // lessonNavLayout carries the counter text that updateNavigation writes into its textView.
        lessonNavLayout = NIvTvIvLayout(activityContext)
        params.applyLinearLayout(lessonNavLayout, params.wrapContent, params.wrapContent, params.noMargin, params.scaleHeightInt(20F), params.noMargin, params.noMargin)
        csView.addView(lessonNavLayout)
        lessonNavLayout.addRightImage(params.scaleWidthInt(80F), params.dimen2, R.color.color_5D8D84)
        lessonNavLayout.addText(Color.parseColor("#5D8D84"), params.scaleHeightInt(20F), params.scaleHeightInt(20F), params.dimen34, "")
        lessonNavLayout.addRightImage(params.scaleWidthInt(80F), params.dimen2, R.color.color_5D8D84)

        leftArrow = BaseImageView(activityContext)
        params.applyRelativeLayoutRules(leftArrow, params.scaleWidthInt(80F), params.scaleHeightInt(180F), params.dimen30, params.noMargin, params.noMargin, params.noMargin, rules)
        leftArrow.setPadding(params.scaleWidthInt(30F), 0, params.scaleWidthInt(30F), 0)
        leftArrow.scaleType = ImageView.ScaleType.FIT_CENTER
        leftArrow.setImageResource(R.drawable.class_jiaoan_zuo)
        headerLayout.addView(leftArrow)
        // Both arrows start hidden; only updateNavigation shows them, after a reply has set
        // maxCount.
        leftArrow.visibility = View.GONE

        rightArrow = BaseImageView(activityContext)
        // The shared rules map gains this entry only after
        // leftArrow was laid out, so the left arrow stays on the left.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        params.applyRelativeLayoutRules(rightArrow, params.scaleWidthInt(80F), params.scaleHeightInt(180F), params.noMargin, params.noMargin, params.dimen30, params.noMargin, rules)
        rightArrow.setPadding(params.scaleWidthInt(30F), 0, params.scaleWidthInt(30F), 0)
        rightArrow.scaleType = ImageView.ScaleType.FIT_CENTER
        rightArrow.setImageResource(R.drawable.class_jiaoan_you)
        headerLayout.addView(rightArrow)
        rightArrow.visibility = View.GONE


        leftArrow.setNoDoubleClick(View.OnClickListener {
            goPrevious()
        })

        rightArrow.setNoDoubleClick(View.OnClickListener {
            goNext()
        })
    }

    /**
     * The no-data button retries the current session, skipped when
     * CommonUtils.isClickTooFrequent(500) reports a too-recent click.
     */
    override fun onReady() {
        noDataView.btn.setOnClickListener {
            if (!CommonUtils.isClickTooFrequent(500)) {
                loadLessonIfIdle()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This is also the first load, and it repeats whenever the screen comes back to the front,
        // keeping the current offset.
        loadLessonIfIdle()
    }

    /**
     * Moves one session back. Example: currentCourse 2, offset 0, maxCount 5 gives target 1, which
     * is inside 0..maxCount, so offset becomes -1.
     */
    private fun goPrevious() {
        if (lessonLoading || homeworkLoading) {
            return
        }
        // With maxCount 0 or 1 (at most two sessions), the arrows never move.
        if (maxCount <= 1) {
            return
        }
        val nextOffset = offset - 1
        if (currentCourse + nextOffset < 0 || currentCourse + nextOffset > maxCount) {
            return
        }
        // offset changes before the load so the request uses the new session; updateNavigation
        // then updates the counter before the reply arrives.
        offset = nextOffset
        loadLessonIfIdle()
        updateNavigation()
    }

    /**
     * Moves one session forward. Example: currentCourse 4, offset 0, maxCount 5 gives target 5,
     * which is allowed; a further press would target 6 > 5 and return.
     */
    private fun goNext() {
        if (lessonLoading || homeworkLoading) {
            return
        }
        if (maxCount <= 1) {
            return
        }
        val nextOffset = offset + 1
        if (currentCourse + nextOffset < 0 || currentCourse + nextOffset > maxCount) {
            return
        }
        offset = nextOffset
        loadLessonIfIdle()
        updateNavigation()
    }

    /**
     * Shows or hides the arrows for the session now selected and rewrites the counter.
     */
    private fun updateNavigation() {
        if (dealType == 1) {
            val course = currentCourse + offset
            if (maxCount < 2) {
                leftArrow.visibility = View.GONE
                rightArrow.visibility = View.GONE
            } else if (course > 0 && course < maxCount) {
                leftArrow.visibility = View.VISIBLE
                rightArrow.visibility = View.VISIBLE
            } else {
                leftArrow.visibility = if (course <= 0) View.GONE else View.VISIBLE
                rightArrow.visibility = if (course <= 0) View.VISIBLE else View.GONE
            }
        } else {
            leftArrow.visibility = View.GONE
            rightArrow.visibility = View.GONE
        }
        // One-based label: course index 3 with maxCount 5 reads "4/6".
        lessonNavLayout.textView?.text = "${currentCourse + offset + 1}/${maxCount + 1}"
    }

    /**
     * Because loadHomework starts from the lesson reply, checking both flags keeps a new lesson
     * load from starting before the homework reply arrives.
     */
    private fun loadLessonIfIdle() {
        if (!lessonLoading && !homeworkLoading) {
            loadLesson()
        }
    }

    /**
     * Requests the resource list for session currentCourse + offset. On success with resources, it
     * fills the lesson card and chains loadHomework; otherwise it shows the no-data view.
     */
    fun loadLesson() {
        if (lessonLoading) {
            return
        }
        lessonLoading = true
        // The progress started here is cancelled by this request's failure paths or, on success
        // with resources, by loadHomework's callbacks.
        showProgress(true)

        val map = mutableMapOf<String, Any>()
        map["CourseId"] = courseId
        // The zero-based index is sent as is; only the label adds one.
        map["Number"] = currentCourse + offset
        EducationApi.getCoursewareDetail(map,
                NetManager2.SuccessListener {
                    lessonLoading = false
                    if (it.code == 0) {
                        val lessonList = ArrayList<LessonsModel.DataBean.ResourceBean>()
                        it.data?.let { data ->
                            maxCount = data.class_hour - 1
                            updateNavigation()
                            val sId = data.course_name
                            classTypeView.text = "${sId}"
                            val resource = data.resource
                            // A null or empty resource list leaves lessonList empty, which takes
                            // the no-data branch below.
                            if (resource != null && resource.size > 0) {
                                lessonList.addAll(resource)
                            }
                        }
                        if (lessonList.isNotEmpty()) {
                            noDataView.visibility = View.GONE
                            scrollLayout.visibility = View.VISIBLE
                            lessonAdapter.setList(lessonList)
                            // Progress stays up here; the homework callbacks cancel it.
                            loadHomework()
                        } else {
                            cancelProgress()
                            scrollLayout.visibility = View.GONE
                            noDataView.visibility = View.VISIBLE
                        }
                    } else {
                        // A non-zero code shows the server's message and swaps in the no-data
                        // view.
                        cancelProgress()
                        ToastUtil.show(it.message)
                        scrollLayout.visibility = View.GONE
                        noDataView.visibility = View.VISIBLE
                    }
                },
                NetManager2.ErrorListener { code, message ->
                    lessonLoading = false
                    // A failed request clears the flag above and shows the no-data view, so the
                    // refresh button can retry.
                    cancelProgress()
                    scrollLayout.visibility = View.GONE
                    noDataView.visibility = View.VISIBLE
                    ToastUtil.show(message)
                })
    }

    /**
     * Fetches homework for the same CourseId and Number as the lesson just shown, so the card
     * always matches the selected session.
     */
    fun loadHomework() {
        if (homeworkLoading) {
            return
        }
        homeworkLoading = true
        val map = mutableMapOf<String, Any>()
        map["CourseId"] = courseId
        map["Number"] = currentCourse + offset
        EducationApi.getCoursewareHomework(map,
                NetManager2.SuccessListener {
                    homeworkLoading = false
                    // Cancelled on success here and in the error callback below, which ends the
                    // progress that loadLesson started.
                    cancelProgress()
                    if (it.code == 0) {
                        // The homework comes parsed into the model; a reply without data hides the card.
                        if (it.data != null) {
                            val hWModel = it.data
                            if (hWModel != null) {
                                val homeResList = hWModel.homeResList
                                // An empty or null list hides the card rather than showing an
                                // empty title row.
                                if (homeResList != null && homeResList.isNotEmpty()) {
                                    homeworkLayout.visibility = View.VISIBLE
                                    homeworkAdapter.homeWorkList = homeResList
                                } else {
                                    homeworkLayout.visibility = View.GONE
                                }
                            } else {
                                homeworkLayout.visibility = View.GONE
                            }
                        } else {
                            homeworkLayout.visibility = View.GONE
                        }
                    } else {
                        // A non-zero code hides only the homework card; the lesson list already
                        // shown stays.
                        ToastUtil.show(it.message)
                        homeworkLayout.visibility = View.GONE
                    }
                },
                NetManager2.ErrorListener { code, message ->
                    homeworkLoading = false
                    // Network failure clears the flag and progress and hides only the homework
                    // card, leaving the lesson list shown.
                    cancelProgress()
                    ToastUtil.show(message)
                    homeworkLayout.visibility = View.GONE
                })

    }
}
