/*
 * Shows one class hour of a lesson pack as two cards, one listing lesson resources and one listing
 * homework, with previous and next arrows that step through the hours. Arguments written by
 * newInstance are read back in initArgs, createContentView builds the whole view tree in code,
 * initView binds the listeners, and loadData starts the first request. Each request chains
 * getCoursewareDetail and then getCoursewareHomework with the same parameter map. The loading flag
 * and dialog stay on until a callback at the end of that chain clears them. lookNum is the shared
 * hour cursor: the arrows change it before requesting, a successful lessons response replaces it
 * with the server's number, and a failure rolls it back to loadedNum once one exists.
 */
package com.melnodex.modulestu.fragments

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.SPreHomeWorkModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.NoDataView
import com.valtarex.views.view_dialog.LoadingDialog
import com.melnodex.modulestu.R
import com.melnodex.modulestu.adpters.SPrePareHWAdp
import com.melnodex.modulestu.adpters.SPrePareLessonAdp
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.LessonsModel
import com.zalrabex.billing.utils.JsonUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * Every view field is lateinit and assigned only in createContentView, so initView, bindListeners
 * and every request callback must run after the tree is built.
 */
class SPrePareLessonFragment : BaseFragment() {
    private lateinit var fragRootView: LinearLayout
    private lateinit var tvSchedule: AppCompatTextView
    private lateinit var btnPre: BaseImageView
    private lateinit var btnNext: BaseImageView
    private lateinit var rvCourseContent: RecyclerView
    private lateinit var adpCourseContent: SPrePareLessonAdp
    private lateinit var rvHw: RecyclerView
    private lateinit var adpHw: SPrePareHWAdp
    private lateinit var tvNoHw: AppCompatTextView
    private lateinit var noDataView: NoDataView
    private lateinit var dataLoading: LoadingDialog

    /**
     * These argument fields fall back to empty strings or 0 when the fragment has no arguments,
     * and they are sent unchanged in requests and route extras.
     */
    private var fromPage: String = ""
    private var cpId: String = ""
    private var schoolName: String = ""
    private var className: String = ""
    private var packId: String = ""
    /**
     * Sent as ClassHour in both requests and as maxHour when routing; the total shown in the label
     * comes from the response instead.
     */
    private var classHour: Int = 0
    /**
     * Keeps 1 when the fragment has no arguments. initArgs sets it to 0 when arguments exist
     * without "LookNum".
     */
    private var lookNum: Int = 1
    /**
     * Hour number of the last successful lessons response, or null before one arrives.
     */
    private var loadedNum: Int? = null
    /**
     * Filled from the lessons response, so a route opened before any successful load carries an
     * empty courseName.
     */
    private var packName: String = ""

    /**
     * Set true in requestData and cleared only by a callback of requestLessons or requestHomeWork,
     * so at most one lessons/homework chain runs at a time.
     */
    private var loading = false

    /**
     * No layout resource is used. The view tree is built in code by createContentView.
     */
    override fun getLayoutId(): Int = 0

    override fun initArgs() {
        // Created here because loadData → requestData calls show() on it.
        dataLoading = LoadingDialog(getBaseActivity())
        // A missing string key becomes an empty string and a missing ClassHour becomes 0.
        arguments?.let { args ->
            fromPage = args.getString("SPreLookFromPage") ?: ""
            cpId = args.getString("CpId") ?: ""
            schoolName = args.getString("SchoolName") ?: ""
            className = args.getString("ClassName") ?: ""
            packId = args.getString("PackId") ?: ""
            classHour = args.getInt("ClassHour", 0)
            lookNum = args.getInt("LookNum", 0)
        }
    }

    /**
     * Declared as an instance member, so callers need an existing fragment to call it; it returns
     * a new fragment and leaves the receiver unchanged. The pkId parameter is stored under
     * "PackId", and every key matches one read in initArgs.
     */
    fun newInstance(
        fromPage: String,
        cpId: String,
        pkId: String,
        classHour: Int,
        lookNum: Int,
        schoolName: String,
        className: String
    ): SPrePareLessonFragment {
        val fragment = SPrePareLessonFragment()
        val bundle = Bundle()
        bundle.putString("SPreLookFromPage", fromPage)
        bundle.putString("CpId", cpId)
        bundle.putString("PackId", pkId)
        bundle.putInt("ClassHour", classHour)
        bundle.putInt("LookNum", lookNum)
        bundle.putString("SchoolName", schoolName)
        bundle.putString("ClassName", className)
        fragment.setArguments(bundle)
        return fragment
    }

    override fun loadData() {
        requestData()
    }

    /**
     * Builds a header row whose height comes from getHeightPx(90f), with the hour label centred
     * and an arrow on each side. Below it, one RelativeLayout fills the rest and stacks a
     * NestedScrollView, holding the lesson card and the homework card, under a NoDataView.
     */
    override fun createContentView(): View {
        val newParams2 = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        // One map is filled for all three relative views and never cleared, so each later call
        // also receives the entries put in for the earlier views.
        val rules = HashMap<Int, Int>()
        fragRootView = createViewUtil.createVerticalLayout(getBaseActivity())
        val relativeLayout = RelativeLayout(getBaseActivity())
        newParams2.applyDefaultLayoutParams(
            newParams2.typeLinear,
            relativeLayout,
            newParams2.MatchParent,
            newParams2.getHeightPx(90f),
            newParams2.UndefinedValue,
            newParams2.UndefinedValue
        )
        fragRootView.addView(relativeLayout)

        tvSchedule = createViewUtil.createSingleLineText(
            getBaseActivity(),
            ThemeColors.getColorSlateLight(),
            newParams2.scaleHeight(34f),
            null
        )
        // RelativeLayout rules reference siblings by id, so the label needs an id before the
        // arrows' LEFT_OF and RIGHT_OF rules can point at it.
        tvSchedule.id = tvSchedule.hashCode()
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        newParams2.setRelativeRulesOnly(
            tvSchedule,
            newParams2.WrapContent,
            newParams2.WrapContent,
            rules
        )
        tvSchedule.gravity = Gravity.CENTER
        relativeLayout.addView(tvSchedule)

        // space1 is the vertical and space2 the horizontal padding of each arrow, shrinking the
        // image inside its square touch area.
        val space1 = newParams2.getHeightPx(31f)
        val space2 = newParams2.getHeightPx(37f)

        btnPre = BaseImageView(getBaseActivity())
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules[RelativeLayout.LEFT_OF] = tvSchedule.id
        rules[RelativeLayout.START_OF] = tvSchedule.id
        newParams2.setRelativeRules(
            btnPre,
            newParams2.getHeightPx(90f),
            newParams2.getHeightPx(90f),
            newParams2.UndefinedValue,
            newParams2.UndefinedValue,
            newParams2.getHeightPx(13f),
            newParams2.UndefinedValue,
            rules
        )
        btnPre.setPadding(space2, space1, space2, space1)
        btnPre.setScaleType(ImageView.ScaleType.FIT_CENTER)
        btnPre.setImageResource(R.drawable.class_jiaoan_zuo)
        relativeLayout.addView(btnPre)
        // The arrows start hidden and are shown only by updateNavigation after a successful
        // lessons response.
        btnPre.visibility = View.GONE

        btnNext = BaseImageView(getBaseActivity())
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules[RelativeLayout.RIGHT_OF] = tvSchedule.id
        rules[RelativeLayout.END_OF] = tvSchedule.id
        newParams2.setRelativeRules(
            btnNext,
            newParams2.getHeightPx(90f),
            newParams2.getHeightPx(90f),
            newParams2.getHeightPx(13f),
            newParams2.UndefinedValue,
            newParams2.UndefinedValue,
            newParams2.UndefinedValue,
            rules
        )
        btnNext.setPadding(space2, space1, space2, space1)
        btnNext.setScaleType(ImageView.ScaleType.FIT_CENTER)
        btnNext.setImageResource(R.drawable.class_jiaoan_you)
        relativeLayout.addView(btnNext)
        btnNext.visibility = View.GONE

        // The scroll content and the NoDataView share this RelativeLayout, and the NoDataView is
        // added last, so when visible it draws over the cards.
        val relative2 = RelativeLayout(getBaseActivity())
        newParams2.applyDefaultLayoutParams(
            newParams2.typeLinear,
            relative2,
            newParams2.MatchParent,
            newParams2.MatchParent,
            newParams2.UndefinedValue,
            newParams2.UndefinedValue
        )
        fragRootView.addView(relative2)

        val contentScrollView = NestedScrollView(getBaseActivity())
        newParams2.applyDefaultLayoutParams(
            newParams2.typeRelative,
            contentScrollView,
            newParams2.MatchParent,
            newParams2.MatchParent,
            newParams2.UndefinedValue,
            newParams2.UndefinedValue
        )
        contentScrollView.overScrollMode = View.OVER_SCROLL_NEVER
        relative2.addView(contentScrollView)

        val contentLinear = LinearLayout(getBaseActivity())
        contentLinear.orientation = LinearLayout.VERTICAL
        contentLinear.gravity = Gravity.CENTER_HORIZONTAL
        newParams2.applyDefaultLayoutParams(
            newParams2.typeFrame,
            contentLinear,
            newParams2.MatchParent,
            newParams2.MatchParent,
            newParams2.UndefinedValue,
            newParams2.UndefinedValue
        )
        // Letting the container hold focus keeps focus from landing on a child list during layout,
        // which could otherwise scroll the NestedScrollView to it.
        contentLinear.isFocusable = true
        contentLinear.isFocusableInTouchMode = true
        contentScrollView.addView(contentLinear)

        rvCourseContent = RecyclerView(getBaseActivity())
        newParams2.applyMarginLayoutParams(
            newParams2.typeLinear,
            rvCourseContent,
            newParams2.MatchParent,
            newParams2.WrapContent,
            newParams2.getWidthPx(30f),
            newParams2.UndefinedValue,
            newParams2.getWidthPx(30f),
            newParams2.getHeightPx(20f)
        )
        val rvContentBg = GradientDrawable()
        rvContentBg.setColor(Color.WHITE)
        rvContentBg.cornerRadius = newParams2.scaleWidth(8f)
        rvCourseContent.background = rvContentBg
        // The lesson card is a rounded white background drawn directly on the RecyclerView, with
        // side margins from getWidthPx(30f).
        contentLinear.addView(rvCourseContent)

        // The outer NestedScrollView does the scrolling, so the list itself never scrolls.
        rvCourseContent.layoutManager = object : LinearLayoutManager(getBaseActivity()) {
            override fun canScrollVertically(): Boolean = false
            override fun canScrollHorizontally(): Boolean = false
        }
        adpCourseContent = SPrePareLessonAdp(getBaseActivity())
        rvCourseContent.adapter = adpCourseContent
        rvCourseContent.addItemDecoration(
            RvItemDividerVH(
                0xFFF1F1F1.toInt(), false, true, newParams2.getHeightPx(1f), false, true,
                newParams2.getWidthPx(20f), true, newParams2.getWidthPx(20f)
            )
        )

        // The homework card stacks a fixed title, a divider, the homework list and the no-homework
        // text; the list and that text take turns showing.
        val hwContent = LinearLayout(getBaseActivity())
        hwContent.orientation = LinearLayout.VERTICAL
        hwContent.gravity = Gravity.CENTER_HORIZONTAL
        newParams2.applyMarginLayoutParams(
            newParams2.typeLinear,
            hwContent,
            newParams2.MatchParent,
            newParams2.WrapContent,
            newParams2.getWidthPx(30f),
            newParams2.UndefinedValue,
            newParams2.getWidthPx(30f),
            newParams2.getHeightPx(20f)
        )
        val hwContentBg = GradientDrawable()
        hwContentBg.setColor(Color.WHITE)
        hwContentBg.cornerRadius = newParams2.scaleWidth(8f)
        hwContent.background = hwContentBg
        contentLinear.addView(hwContent)

        val hwTitle = createViewUtil.createSingleLineText(
            getBaseActivity(),
            0xFF5E5E5E.toInt(),
            newParams2.scaleHeight(34f),
            null
        )
        hwTitle.gravity = Gravity.CENTER_VERTICAL
        hwTitle.text = "作业内容"
        newParams2.applyDefaultLayoutParams(
            newParams2.typeLinear,
            hwTitle,
            newParams2.MatchParent,
            newParams2.getHeightPx(100f),
            newParams2.getWidthPx(30f),
            newParams2.UndefinedValue
        )
        hwContent.addView(hwTitle)

        val divider = View(getBaseActivity())
        divider.setBackgroundColor(0xFFF1F1F1.toInt())
        newParams2.applyMarginLayoutParams(
            newParams2.typeLinear,
            divider,
            newParams2.MatchParent,
            newParams2.getHeightPx(1f),
            newParams2.getWidthPx(20f),
            newParams2.UndefinedValue,
            newParams2.getWidthPx(20f),
            newParams2.UndefinedValue
        )
        hwContent.addView(divider)

        rvHw = RecyclerView(getBaseActivity())
        newParams2.applyDefaultLayoutParams(
            newParams2.typeLinear,
            rvHw,
            newParams2.MatchParent,
            newParams2.WrapContent,
            newParams2.UndefinedValue,
            newParams2.UndefinedValue
        )
        hwContent.addView(rvHw)

        // Shown instead of homework rows when homeResList is null or empty, when data is null, on
        // a failure code or on a request error. It is hidden only when homeResList has entries.
        tvNoHw = createViewUtil.createTextView(getBaseActivity(), 0xFF9B9BA5.toInt(), newParams2.scaleHeight(28f))
        newParams2.applyDefaultLayoutParams(
            newParams2.typeLinear,
            tvNoHw,
            newParams2.MatchParent,
            newParams2.getHeightPx(100f),
            newParams2.getWidthPx(30f),
            newParams2.UndefinedValue
        )
        tvNoHw.gravity = Gravity.CENTER_VERTICAL
        // Padding is cleared in both absolute and start/end form, and font padding is turned off,
        // so the text sits flush in its fixed-height row.
        tvNoHw.setPadding(0, 0, 0, 0)
        tvNoHw.setPaddingRelative(0, 0, 0, 0)
        tvNoHw.includeFontPadding = false
        tvNoHw.text = "本课无可下发作业"
        hwContent.addView(tvNoHw)

        rvHw.layoutManager = object : LinearLayoutManager(getBaseActivity()) {
            override fun canScrollVertically(): Boolean = false
            override fun canScrollHorizontally(): Boolean = false
        }
        adpHw = SPrePareHWAdp(getBaseActivity())
        rvHw.adapter = adpHw
        rvHw.addItemDecoration(
            RvItemDividerVH(
                0xFFF1F1F1.toInt(), false, true, newParams2.getHeightPx(1f), false, true,
                newParams2.getWidthPx(20f), true, newParams2.getWidthPx(20f)
            )
        )
        adpHw.selectMode = true

        // Shown when the lessons request fails or returns no data and hidden on a successful
        // lessons response; homework failures leave it unchanged.
        noDataView = NoDataView(getBaseActivity())
        newParams2.applyDefaultLayoutParams(
            newParams2.typeRelative,
            noDataView,
            newParams2.MatchParent,
            newParams2.MatchParent,
            newParams2.UndefinedValue,
            newParams2.UndefinedValue
        )
        noDataView.setNoDataOneColor(ThemeColors.getColorTextGray())
        noDataView.setNoDataOneText("这里什么都没有")
        noDataView.setImageResource(R.drawable.kong_wuneirong)
        relative2.addView(noDataView)
        noDataView.visibility = View.GONE

        return fragRootView
    }

    /**
     * Runs after createContentView, so the adapters already exist when bindListeners attaches
     * listeners to them.
     */
    override fun initView(view: View, bundle: Bundle?) {
        btnPre.visibility = View.GONE
        btnNext.visibility = View.GONE
        tvNoHw.visibility = View.GONE
        bindListeners()
    }

    private fun bindListeners() {
        btnPre.setNoDoubleClick { view -> onPreClick(view) }
        btnNext.setNoDoubleClick { view -> onNextClick(view) }
        adpCourseContent.listener = (object : SPrePareLessonAdp.OnLessonClickListener {
            override fun onItemClick(position: Int, itemData: LessonsModel.DataBean.ResourceBean) {
                // The cpId values "jp" and "ctjt" and the "H5Look" entry page only get a toast.
                // Every other case opens the "/ftp/PreviousCourse" route with the current pack,
                // school, class, total hours and lookNum as currentNum. The clicked position and
                // item are not passed on.
                if (cpId == "jp" || cpId == "ctjt" || fromPage == "H5Look") {
                    ToastUtils.showWithIcon("请在一体机上查看具体课件内容", R.drawable.dd_live_tixing)
                } else {
                    ARouter.getInstance().build("/ftp/PreviousCourse").withString("classId", "")
                        .withString("cpId", cpId).withString("pkId", packId)
                        .withString("courseName", packName).withString("schoolName", schoolName)
                        .withString("className", className).withInt("maxHour", classHour)
                        .withInt("currentNum", lookNum).navigation()
                }
            }
        })
        adpHw.listener = (object : SPrePareHWAdp.OnHomeWorkActionListener {
            override fun onItemClick(position: Int, itemData: SPreHomeWorkModel.DataBean.HomeResListBean) {
                // Uses the same test and route as the lesson click, so a homework tap opens the
                // same screen with the same hour context.
                if (cpId == "jp" || cpId == "ctjt" || fromPage == "H5Look") {
                    ToastUtils.showWithIcon("请在一体机上查看具体课件内容", R.drawable.dd_live_tixing)
                } else {
                    ARouter.getInstance().build("/ftp/PreviousCourse").withString("classId", "")
                        .withString("cpId", cpId).withString("pkId", packId)
                        .withString("courseName", packName).withString("schoolName", schoolName)
                        .withString("className", className).withInt("maxHour", classHour)
                        .withInt("currentNum", lookNum).navigation()
                }
            }

            override fun onSettingClick(position: Int, itemData: SPreHomeWorkModel.DataBean.HomeResListBean) {
            }
        })
    }

    private fun onPreClick(view: View?) {
        // lookNum changes before the request so requestLessons sends the new value as Number.
        // Example: on hour 3, tapping here sends Number 2. btnPre is hidden on hour 1, so from a
        // loaded state this never sends 0.
        lookNum -= 1
        requestData()
    }

    private fun onNextClick(view: View?) {
        // Example: on hour 3 of 5, tapping here sends Number 4. btnNext is hidden once the current
        // hour equals the total.
        lookNum += 1
        requestData()
    }

    // Ignored while a request is still running.
    private fun requestData() {
        if (!loading) {
            loading = true
            dataLoading.show()
            requestLessons()
        }
    }

    private fun requestLessons() {
        // A LinkedHashMap keeps the insertion order PackId, ClassHour, Number. The same map is
        // passed on unchanged to the homework request.
        val paramMap: MutableMap<String, Any> = LinkedHashMap()
        paramMap["PackId"] = packId
        paramMap["ClassHour"] = classHour
        paramMap["Number"] = lookNum
        EducationApi.getCoursewareDetail(paramMap, { model: LessonsModel ->
            val code = model.code
            // Both 0 and 200 count as success codes, here and in requestHomeWork.
            if (code == 0 || code == 200) {
                val bean: LessonsModel.DataBean? = model.data
                if (bean != null) {
                    packName = bean.packName ?: ""
                    noDataView.visibility = View.GONE
                    // Takes the server's hour number instead of the requested one, so lookNum and
                    // loadedNum follow the hour that was actually returned.
                    lookNum = bean.number
                    loadedNum = bean.number
                    // The total comes from the response's class_hour, not from the classHour
                    // argument.
                    updateNavigation(bean.number, bean.class_hour)
                    adpCourseContent.items = bean.resource
                    // The homework is loaded with the same parameters; it ends the loading state.
                    requestHomeWork(paramMap)
                } else {
                    // Clears only the lesson list; the arrows and hour label keep the values from
                    // the last successful load.
                    adpCourseContent.items = null
                    loading = false
                    dataLoading.dismiss()
                    ToastUtils.show(getBaseActivity().getString(R.string.base_volley_data_null))
                    noDataView.visibility = View.VISIBLE
                    // Undoes an arrow's change by going back to the last hour that loaded. Before
                    // any success loadedNum is null, so lookNum keeps the value that failed.
                    loadedNum?.let { lookNum = it }
                }
            } else {
                adpCourseContent.items = null
                loading = false
                dataLoading.dismiss()
                ToastUtils.show(model.message)
                noDataView.visibility = View.VISIBLE
                loadedNum?.let { lookNum = it }
            }
        }, { errorCode: Int, errorMsg: String? ->
            adpCourseContent.items = null
            loading = false
            dataLoading.dismiss()
            noDataView.visibility = View.VISIBLE
            loadedNum?.let { lookNum = it }
            ToastUtils.show(errorMsg)
        })
    }

    private fun requestHomeWork(paramMap: Map<String, Any>) {
        EducationApi.getCoursewareHomework(paramMap, { model: SPreHomeWorkModel ->
            loading = false
            dataLoading.dismiss()
            val code = model.code
            if (code == 0 || code == 200) {
                val bean: SPreHomeWorkModel.DataBean? = model.data
                if (bean != null) {
                    // Rows are appended in this order: homeResList, audioPracticeList marked
                    // isGenLian, the parsed vip_video_urls marked isVip and isVideo, vipResList
                    // marked isVip, and vipAudioPracticeList marked isVipGenLian. Example: 2 home
                    // items, 1 practice item and nothing else give 3 rows.
                    val homeResList: MutableList<SPreHomeWorkModel.DataBean.HomeResListBean> = mutableListOf()
                    val resList: MutableList<SPreHomeWorkModel.DataBean.HomeResListBean>? = bean.homeResList
                    // The extra lists are merged only when homeResList has entries. If it is null
                    // or empty, all of them are dropped and the no-homework text shows.
                    if (resList != null && resList.isNotEmpty()) {
                        tvNoHw.visibility = View.GONE
                        homeResList.addAll(resList)
                        val practiceList: MutableList<SPreHomeWorkModel.DataBean.HomeResListBean>? = bean.audioPracticeList
                        if (practiceList != null && practiceList.isNotEmpty()) {
                            for (item in practiceList) {
                                item.isGenLian = true
                            }
                            homeResList.addAll(practiceList)
                        }

                        // vip_video_urls holds JSON array text. Null, an empty string and the
                        // literal text "null" are all skipped before parsing.
                        var vipVideoUrls: String? = bean.vip_video_urls
                        if (vipVideoUrls == null) vipVideoUrls = ""
                        if (vipVideoUrls!!.isNotEmpty() && vipVideoUrls != "null") {
                            val vipVideoList: MutableList<SPreHomeWorkModel.DataBean.HomeResListBean>? =
                                JsonUtils.parseArray(vipVideoUrls, SPreHomeWorkModel.DataBean.HomeResListBean::class.java)
                            // A parse that yields null or an empty list adds nothing, and the
                            // other lists are still merged.
                            if (vipVideoList != null && vipVideoList.isNotEmpty()) {
                                for (item in vipVideoList) {
                                    item.isVip = true
                                    item.isVideo = true
                                }
                                homeResList.addAll(vipVideoList)
                            }
                        }

                        val vipResList: MutableList<SPreHomeWorkModel.DataBean.HomeResListBean>? = bean.vipResList
                        if (vipResList != null && vipResList.isNotEmpty()) {
                            for (item in vipResList) {
                                item.isVip = true
                            }
                            homeResList.addAll(vipResList)
                        }

                        val vipAudioList: MutableList<SPreHomeWorkModel.DataBean.HomeResListBean>? = bean.vipAudioPracticeList
                        if (vipAudioList != null && vipAudioList.isNotEmpty()) {
                            for (item in vipAudioList) {
                                item.isVipGenLian = true
                            }
                            homeResList.addAll(vipAudioList)
                        }
                    } else {
                        tvNoHw.visibility = View.VISIBLE
                    }
                    // Assigned even when the list is empty, so loading a new hour replaces the
                    // previous hour's homework.
                    adpHw.homeWorkList = homeResList
                } else {
                    adpHw.homeWorkList = null
                    tvNoHw.visibility = View.VISIBLE
                }
            } else {
                // On a failure code the list is cleared and the server message is shown, while the
                // lesson card from this request stays filled.
                adpHw.homeWorkList = null
                tvNoHw.visibility = View.VISIBLE
                ToastUtils.show(model.message)
            }
        }, { errorCode: Int, errorMsg: String? ->
            adpHw.homeWorkList = null
            tvNoHw.visibility = View.VISIBLE
            loading = false
            dataLoading.dismiss()
            ToastUtils.show(errorMsg)
        })
    }

    /**
     * Arrows show only when there is more than one hour and the current hour does not exceed the
     * total. Examples: 1/5 shows only Next, 3/5 shows both, 5/5 shows only Pre, and 1/1 or 6/5
     * shows neither.
     */
    private fun updateNavigation(currentHour: Int, totalHour: Int) {
        if (totalHour > 1 && totalHour >= currentHour) {
            if (currentHour == totalHour) {
                btnPre.visibility = View.VISIBLE
                btnNext.visibility = View.GONE
            } else if (currentHour == 1) {
                btnPre.visibility = View.GONE
                btnNext.visibility = View.VISIBLE
            } else {
                btnPre.visibility = View.VISIBLE
                btnNext.visibility = View.VISIBLE
            }
        } else {
            btnPre.visibility = View.GONE
            btnNext.visibility = View.GONE
        }
        // The label is set in every case, even when both arrows are hidden, for example "3/5".
        tvSchedule.text = "$currentHour/$totalHour"
    }
}
