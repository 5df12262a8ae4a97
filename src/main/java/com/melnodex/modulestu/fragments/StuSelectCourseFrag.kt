/*
 * Builds a course-selection screen in code: a refresh layout wraps a RecyclerView whose adapter
 * reports the category a user taps. The fragment then fetches that category's sub-courses, shows a
 * picker when there are several, checks the student's account for the chosen course, and either
 * opens a confirm dialog or routes to enrollment. Strings read from the arguments in initView are
 * kept in fields and later packed, with selectedCourse, into a BaoMingBean. selectedCourse is
 * shared state: loadCourseList or the picker sets it before checkStudentAccount and
 * navigateToEnroll read it. initView needs refreshRoot and adapter from createContentView, and the
 * dialog calls need mLoading from initData.
 */
package com.melnodex.modulestu.fragments

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.bean.BaoMingBean
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.CourseCategoryList
import com.valtarex.model.CourseSubBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.melnodex.modulestu.adpters.StuSelectCourseAdp
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.views.ClassConsumeDialog
import com.zalrabex.billing.utils.ToastUtils

/**
 * 选课页
 */
class StuSelectCourseFrag : BaseFragment() {

    /**
     * Root view returned to the base fragment; its only child is refreshRoot, which in turn holds
     * the list.
     */
    private lateinit var rootFragV: RelativeLayout
    private lateinit var refreshRoot: DuoRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: StuSelectCourseAdp
    /**
     * True while the category request is in flight; loadCategories returns early while it is set,
     * and loadData and onVisible skip resetting the refresh layout.
     */
    private var isLoading = false
    /**
     * Created in initData, so loadCourseList and checkStudentAccount must not run before it; each
     * of them shows it and dismisses it in both callbacks.
     */
    private lateinit var mLoading: LoadingDialog

    // 生命周期：视图 + 数据
    @Override
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()

        // 1. 根布局
        rootFragV = CreateViewUtil.getInstance().createRelativeLayout(mContext)
        // Views built in code have no resource id, so each gets one from its own hash code.
        rootFragV.id = rootFragV.hashCode()

        // 2. RecyclerView
        recyclerView = RecyclerView(mContext)
        recyclerView.id = recyclerView.hashCode()
        val rv_params = paramsUtil.getTypeRelative()
        // The list fills its parent in both directions, with the remaining layout values left
        // undefined.
        paramsUtil.applyDefaultLayoutParams(rv_params, recyclerView, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        recyclerView.setBackgroundColor(ThemeColors.getColorBgLight())
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter = StuSelectCourseAdp(mContext)
        recyclerView.adapter = adapter
        // Item spacing comes from getHeightPx(20.0f), so the gap scales with the screen rather
        // than being a fixed pixel count.
        recyclerView.addItemDecoration(RvItemDividerVH(0, false, true, paramsUtil.getHeightPx(20.0f), true))

        // 3. 刷新布局
        refreshRoot = DuoRefreshLayout(mContext)
        refreshRoot.id = refreshRoot.hashCode()
        // The refresh layout owns the RecyclerView as its content, so refreshRoot, not the list,
        // is added to the root.
        refreshRoot.setContentView(recyclerView)
        val refresh_params = paramsUtil.getTypeRelative()
        paramsUtil.applyLayoutParams(
            refresh_params, refreshRoot,
            paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue
        )
        rootFragV.addView(refreshRoot)

        refreshRoot.setRefreshEnable(true)
        // Categories arrive as one list, so only pull-to-refresh is enabled and there is no
        // paging.
        refreshRoot.setLoadMoreEnable(false)
        refreshRoot.setNoDataBackground(ThemeColors.getColorBgLight())
        // This empty-state text appears whenever showNoData is called, which happens on an error
        // code, on an empty or null list, and on a failed request.
        refreshRoot.setNoDataTextOne("还没有课程呀")
        refreshRoot.setNoDataTextOneColor(ThemeColors.getColorBlue())

        return rootFragV
    }

    @Override
    override fun getLayoutId(): Int {
        // No layout resource is used; the whole view tree comes from createContentView.
        return 0
    }

    @Override
    override fun initData() {
        mLoading = LoadingDialog(mContext)
        mLoading.setStyle(0)
    }

    /**
     * Every argument field defaults to an empty string, so a missing key or a missing bundle never
     * leaves a null to pass into BaoMingBean or the route extras.
     */
    private var categoryName = ""
    private var schoolId = ""
    private var joinSchoolId = ""
    private var userId = ""
    private var stuId = ""
    private var stuPhone = ""
    private var stuRemark = ""
    private var clueId = ""
    private var promotionMethodsId = ""
    private var promotionMethods = ""
    private var stuGenderNum = ""
    private var stuBirth = ""
    private var stuAddName = ""

    /** 当前选中的课程 */
    private var selectedCourse: CourseSubBean? = null
    /**
     * Blocks a second account check while one is pending; both callbacks clear it, so a failed
     * request does not leave it stuck.
     */
    private var isCheckingAccount = false

    @Override
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // With no arguments bundle at all, every field keeps its empty default.
        arguments?.let { args ->
            categoryName = args.getString("Category") ?: ""
            schoolId = args.getString("SchoolId") ?: ""
            joinSchoolId = args.getString("JoinSchoolId") ?: ""
            userId = args.getString("") ?: ""
            stuId = args.getString("") ?: ""
            stuPhone = args.getString("StuPhone") ?: ""
            stuRemark = args.getString("StuRemark") ?: ""
            clueId = args.getString("ClueId") ?: ""
            promotionMethodsId = args.getString("PromotionMethodsId") ?: ""
            promotionMethods = args.getString("PromotionMethods") ?: ""
            stuGenderNum = args.getString("StuGenderNum") ?: ""
            stuBirth = args.getString("StuBirth") ?: ""
            stuAddName = args.getString("StuAddName") ?: ""
        }
        // The content area is shown at once, before any categories have loaded.
        refreshRoot.showContent()
        setupListeners()
    }

    @Override
    override fun loadData() {
        // loadData only clears the no-more-data flag; the categories themselves are fetched by the
        // refresh listener.
        if (!isLoading) {
            refreshRoot.resetNoMoreData()
        }
    }

    @Override
    override fun onVisible() {
        super.onVisible()
        if (!isLoading) {
            refreshRoot.resetNoMoreData()
        }
    }

    private fun setupListeners() {
        // The refresh event is ignored; each pull simply calls loadCategories, which the isLoading
        // guard keeps to one request at a time.
        refreshRoot.setRefreshListener { event -> loadCategories() }
        adapter.setListener(object : StuSelectCourseAdp.OnCourseSelectListener {
            override fun onCourseSelected(itemData: CourseCategoryList.DataBean?, position: Int, categoryType: String) {
                // The adapter may pass a nullable item, but the non-null assertion throws if it is
                // actually null.
                loadCourseList(itemData!!, categoryType)
            }
        })
    }

    // ==================== 网络请求 ====================

    private fun loadCategories() {
        if (isLoading) return
        // The flag is set before the request and cleared first thing in both callbacks.
        isLoading = true

        val params: MutableMap<String, Any?> = LinkedHashMap()
        // The request is scoped only by the mechanism id from the session.
        params["mechanism_id"] = UserSession.getInstance().getMechanismId()

        EducationApi.listCourseCategories(
            params,
            { bean ->
                isLoading = false
                refreshRoot.autoRefresh()
                if (bean.code == 0) {
                    val list = bean.data
                    if (list != null && list.isNotEmpty()) {
                        refreshRoot.showContent()
                        // The adapter gets a copy of the response list together with the category
                        // name from the arguments.
                        adapter.updateCourses(categoryName, ArrayList(list))
                    } else {
                        refreshRoot.showNoData()
                    }
                } else {
                    refreshRoot.showNoData()
                    // The toast is shown only while the fragment is attached, as is the one in the
                    // failure path.
                    if (isAdded) {
                        ToastUtils.show(bean.message)
                    }
                }
            },
            { code, message ->
                isLoading = false
                refreshRoot.autoRefresh()
                refreshRoot.showNoData()
                if (isAdded) {
                    ToastUtils.show(message)
                }
            }
        )
    }

    /** 加载子课程列表，多条时展示选择器 */
    private fun loadCourseList(itemData: CourseCategoryList.DataBean, categoryType: String) {
        mLoading.show()
        val items = itemData.name ?: ""
        val map: MutableMap<String, Any> = HashMap()
        // SchoolId comes from the session here, whereas checkStudentAccount sends the schoolId
        // argument.
        map["SchoolId"] = UserSession.getInstance().getSchoolId()
        map["Category"] = items
        // The adapter's category type is converted by the session before sending; navigateToEnroll
        // converts it the same way.
        map["CourseType"] = UserSession.getInstance().convertCourseType(categoryType)
        map["IsShowDel"] = 0
        map["IsOnlyEnable"] = 1

        ApiClient.getCourseSubList(
            map,
            { bean ->
                mLoading.dismiss()
                if (bean.code == 0) {
                    val data = bean.data
                    // Both a null and an empty list end in a toast, with no picker and no account
                    // check.
                    if (data == null || data.isEmpty()) {
                        ToastUtils.show("data is empty")
                    } else {
                        // For example, three sub-courses open the picker with three names, while a
                        // single sub-course is stored as selectedCourse and checked right away.
                        if (data.size > 1) {
                            // 多条课程，展示选择器
                            showCoursePicker(itemData, categoryType, data)
                        } else {
                            selectedCourse = data[0]
                            // 只有一条课程，直接查询账户
                            checkStudentAccount(itemData, categoryType)
                        }
                    }
                } else {
                    // On a non-zero code, only the message is toasted and selectedCourse is left
                    // as it was.
                    ToastUtils.show(bean.message)
                }
            },
            { code, message ->
                mLoading.dismiss()
                ToastUtils.show(message)
            }
        )
    }

    /** 检查学生账户状态 */
    private fun checkStudentAccount(itemData: CourseCategoryList.DataBean, categoryType: String) {
        if (isCheckingAccount) return
        isCheckingAccount = true
        mLoading.show()

        val courseType = UserSession.getInstance().convertCourseType(categoryType)
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["SchoolId"] = schoolId
        params["UserId"] = userId
        // Category is the tapped item's name, while CourseId comes from selectedCourse, falling
        // back to an empty string.
        params["Category"] = itemData.name
        params["CourseType"] = courseType
        params["CourseId"] = selectedCourse?.id ?: ""

        EducationApi.getStudentInfo(
            params,
            { model ->
                isCheckingAccount = false
                mLoading.dismiss()
                val name = itemData.name
                if (model.code == 0) {
                    val data = model.data
                    if (data != null) {
                        // Status 2 skips the pay check and goes straight to enrollment, passing
                        // the account id when an account is present.
                        if (data.status == 2) {
                            val account = data.account
                            if (account != null) {
                                val accountId = account.accountId ?: ""
                                navigateToEnroll(name, categoryType, "", accountId)
                            } else {
                                navigateToEnroll(name, categoryType, "", "")
                            }
                        } else {
                            val account = data.account
                            if (account != null) {
                                val payStatus = account.payStatus
                                val total = account.totalNumber
                                val used = account.usedNumber
                                val accountId = account.accountId ?: ""
                                // For example, with payStatus 1, totalNumber 10 and usedNumber 3,
                                // the dialog asks about paying and shows a 10/3 lesson progress;
                                // any other payStatus navigates directly.
                                when (payStatus) {
                                    1 -> {
                                        showConfirmDialog(name, categoryType, "还未交费，是否现在交费？", "", total, used, accountId)
                                    }
                                    2 -> {
                                        showConfirmDialog(name, categoryType, "是否现在继续报课？", "", total, used, accountId)
                                    }
                                    else -> {
                                        navigateToEnroll(name, categoryType, "", accountId)
                                    }
                                }
                            } else {
                                navigateToEnroll(name, categoryType, "", "")
                            }
                        }
                    } else {
                        // A success code with null data still routes to enrollment, passing no
                        // account id.
                        navigateToEnroll(name, categoryType, "", "")
                    }
                } else {
                    // A non-zero code only shows the message and does not navigate.
                    ToastUtils.show(model.message)
                }
            },
            { code, message ->
                isCheckingAccount = false
                mLoading.dismiss()
                ToastUtils.show(message)
            }
        )
    }

    // ==================== 交互 ====================

    /** 展示课程选择器 */
    private fun showCoursePicker(itemData: CourseCategoryList.DataBean, categoryType: String, subList: List<CourseSubBean>) {
        val items = ArrayList<String>()
        for (bean in subList) {
            // A null name becomes an empty entry rather than being dropped, so each picker index
            // still matches the same position in subList.
            items.add(bean.courseName ?: "")
        }
        CreateViewUtil.getInstance().showSingleSelectPicker(
            mContext,
            items,
            "",
            ""
        ) { options1, _, options3, v ->
            selectedCourse = subList[options1]
            checkStudentAccount(itemData, categoryType)
        }
    }

    /** 展示确认对话框 */
    private fun showConfirmDialog(itemName: String?, categoryType: String, content: String, reserve: String,
                                  total: Int, used: Int, accountId: String) {
        ClassConsumeDialog(mContext)
            .setAnimated(true)
            .setOverlayColor(-0x1114120E)
            .setTitle("$itemName $categoryType")
            .setLessonProgress(total, used)
            .setContent(content)
            .setConfirmText(reserve)
            .setChargeListener(object : ClassConsumeDialog.ChargeListener {
                override fun onCharge(view: View, reserve: String, dialog: ClassConsumeDialog) {
                    if ("" == reserve) {
                        // Confirming routes with the same account id that opened the dialog.
                        navigateToEnroll(itemName, categoryType, "", accountId)
                    } else if ("" == reserve) {
                        navigateToEnroll(itemName, categoryType, "", accountId)
                    }
                }
            })
            .show()
    }

    /** 组装报名信息并跳转 */
    private fun navigateToEnroll(categoryName: String?, categoryType: String, status: String, accounID: String) {
        // categoryType is converted again here, so callers pass the unconverted value.
        val type = UserSession.getInstance().convertCourseType(categoryType)
        // Arguments are positional; with no selectedCourse, the course id and name are empty and
        // the time, number and price become 0, 0 and 0.0.
        val bean = BaoMingBean(
            status, schoolId, joinSchoolId, userId, accounID,
            stuId, stuPhone, stuRemark, categoryName ?: "", type,
            selectedCourse?.id ?: "", selectedCourse?.courseName ?: "",
            selectedCourse?.courseTime ?: 0,
            selectedCourse?.courseNumber ?: 0,
            selectedCourse?.coursePrice ?: 0.0,
            stuGenderNum, stuBirth, stuAddName
        )
        // The bean travels as a Serializable extra alongside the clue and promotion strings read
        // from the arguments.
        ARouter.getInstance().build("")
            .withSerializable("BmInfo", bean)
            .withString("ClueId", clueId)
            .withString("PromotionMethodsId", promotionMethodsId)
            .withString("PromotionMethods", promotionMethods)
            .navigation()
    }
}
