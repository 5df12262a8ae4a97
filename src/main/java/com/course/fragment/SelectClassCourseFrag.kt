/*
 * Lists course categories in a pull-to-refresh list. Once a category is tapped, it fetches that
 * category's enabled courses and opens the class member screen for the chosen course.
 * Pull-to-refresh calls loadCategories, which is guarded by the requesting flag and fills the
 * adapter together with the category from the arguments. A tap calls loadCourses, which shows a
 * loading dialog. A single result opens the member screen directly, while several results go
 * through showCoursePicker first. Both paths store the choice in selectedCourse before
 * openClassMembers passes it on as a serializable extra. When no categories are shown, the empty
 * view's button opens the course creation page.
 */
package com.course.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.course.adapter.SSlcClassCourseAdp
import com.course.api.CourseApi
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.CourseCategoryList
import com.valtarex.model.CourseSubBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * 选择班级课程碎片，展示课程分类列表，选择后跳转班级成员页面
 */
class SelectClassCourseFrag : BaseFragment() {

    private lateinit var rootView: RelativeLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshRoot: DuoRefreshLayout
    private lateinit var adapter: SSlcClassCourseAdp
    private lateinit var loadingDialog: LoadingDialog

    // 网络请求进行中的标志位，防止重复发起请求
    private var requesting: Boolean = false
    // 当前已选中的课程，供业务逻辑使用
    private var selectedCourse: CourseSubBean? = null
    // 分类标识，由启动参数传入
    private var category: String = ""

    // region 生命周期回调

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // 从启动参数中读取分类信息
        arguments?.getString("Category")?.let {
            // Only a non-null argument replaces the empty default.
            category = it
        }
        // Both calls use refreshRoot and adapter, so they depend on createContentView having built
        // them already.
        initViews()
        setupListeners()
    }

    override fun onVisible() {
        super.onVisible()
        // 页面可见且未在请求时重置刷新状态
        if (!requesting) {
            refreshRoot.resetNoMoreData()
        }
    }

    /**
     * Uses the same guard as onVisible, so a pending category request is not disturbed by either
     * entry point.
     */
    override fun loadData() {
        if (!requesting) {
            refreshRoot.resetNoMoreData()
        }
    }

    override fun onLazyDestroy() {
    }

    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        val util = ParamsUtil.getInstance()

        rootView = CreateViewUtil.getInstance().createRelativeLayout(mContext)
        rootView.id = rootView.hashCode()
        recyclerView = RecyclerView(mContext)
        recyclerView.id = recyclerView.hashCode()
        util.applyDefaultLayoutParams(util.typeRelative, recyclerView, util.matchParent, util.matchParent, util.undefinedValue, util.undefinedValue, util.undefinedValue, util.undefinedValue)
        recyclerView.setBackgroundColor(ThemeColors.getColorBgLight())
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter = SSlcClassCourseAdp(mContext)
        recyclerView.adapter = adapter
        // 分割线高度 20dp
        val divider = RvItemDividerVH(0, false, true, util.getHeightPx(20.0f), true)
        recyclerView.addItemDecoration(divider)

        refreshRoot = DuoRefreshLayout(mContext)
        refreshRoot.id = refreshRoot.hashCode()
        // The recycler view is the refresh layout's content, and the refresh layout is the only
        // child added to the root.
        refreshRoot.setContentView(recyclerView)
        util.applyLayoutParamsWithMargins(
            util.typeRelative,
            refreshRoot,
            util.matchParent,
            util.matchParent,
            util.undefinedValue,
            util.undefinedValue,
            util.undefinedValue,
            util.undefinedValue
        )
        rootView.addView(refreshRoot)
        // 开启下拉刷新，关闭加载更多
        refreshRoot.setRefreshEnable(true)
        refreshRoot.setLoadMoreEnable(false)

        return rootView
    }

    // endregion

    // region 初始化

    private fun initViews() {
        // Created once here and reused by every loadCourses call.
        loadingDialog = LoadingDialog(mContext)
        loadingDialog.setStyle(0)
        // Starts in the content state; categories are only fetched through the refresh listener.
        refreshRoot.showContent()
    }

    // endregion

    // region 事件绑定

    private fun setupListeners() {
        // The only caller of loadCategories, which returns early if a load is already pending.
        refreshRoot.setRefreshListener { _ ->
            loadCategories()
        }

        // 无数据状态时跳转新建课程页
        refreshRoot.getNoDataV().btn.setOnClickListener { _ ->
            if (CommonUtils.isFastClick(500)) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/course/courseCreateNew").navigation()
        }

        adapter.setListener(object : SSlcClassCourseAdp.CourseCategoryClickListener {
            override fun onItemClick(
                itemData: CourseCategoryList.DataBean,
                pos: Int,
                categoryType: String
            ) {
                // categoryType is passed on, and loadCourses maps it to a course type through
                // UserSession.
                loadCourses(itemData, categoryType)
            }
        })
    }

    // endregion

    // region 网络请求

    /**
     * 拉取课程分类列表
     */
    private fun loadCategories() {
        // Overlapping category loads are dropped; both callbacks clear the flag before touching
        // the views.
        if (requesting) return

        requesting = true
        val params: MutableMap<String, String> = LinkedHashMap()
        params["mechanism_id"] = UserSession.getInstance().getMechanismId()

        CourseApi.getCourseCategoryList(params, { response ->
            requesting = false
            refreshRoot.autoRefresh()
            if (response.code == 0) {
                val dataList = response.data
                if (dataList != null && dataList.isNotEmpty()) {
                    refreshRoot.showContent()
                    // The category from the arguments is handed to the adapter together with each
                    // successfully loaded list.
                    adapter.setData(category, dataList)
                } else {
                    refreshRoot.showNoData()
                }
            } else {
                // A server error and a network failure both end in the empty view, whose button
                // leads to course creation.
                refreshRoot.showNoData()
                if (isAdded) {
                    ToastUtils.show(response.message)
                }
            }
        }, { _, msg ->
            requesting = false
            refreshRoot.autoRefresh()
            refreshRoot.showNoData()
            if (isAdded) {
                ToastUtils.show(msg)
            }
        })
    }

    /**
     * 根据分类拉取课程列表，单节课直接跳转成员页，多节课弹出选择框
     */
    private fun loadCourses(categoryFilter: CourseCategoryList.DataBean, categoryType: String) {
        // The dialog stays up until one of the two callbacks dismisses it.
        loadingDialog.show()

        val categoryName = categoryFilter.name
        val params = HashMap<String, Any>()
        params["SchoolId"] = UserSession.getInstance().getSchoolId()
        params["Category"] = categoryName
        // IsShowDel and IsOnlyEnable are sent as integers, so this map holds Any values, unlike
        // the String-only map used for categories.
        params["CourseType"] = UserSession.getInstance().getCourseTypeOf(categoryType)
        params["IsShowDel"] = 0
        params["IsOnlyEnable"] = 1

        ApiClient.getCourseSubList(params, { response ->
            loadingDialog.dismiss()
            if (response.code == 0) {
                val dataList = response.data
                if (dataList != null && dataList.isNotEmpty()) {
                    // Example: three courses open the picker, exactly one is selected at once, and
                    // an empty or null list only shows a toast.
                    if (dataList.size > 1) {
                        showCoursePicker(dataList)
                    } else {
                        selectedCourse = dataList[0]
                        openClassMembers()
                    }
                } else {
                    ToastUtils.show("data is empty")
                }
            } else {
                ToastUtils.show(response.message)
            }
        }, { _, msg ->
            loadingDialog.dismiss()
            ToastUtils.show(msg)
        })
    }

    // endregion

    // region 课程选择

    /**
     * 展示课程选择器，选中后跳转班级成员页
     */
    private fun showCoursePicker(courseList: List<CourseSubBean>) {
        // Names are collected in list order, so the picker's index maps straight back to
        // courseList; a null name appears as an empty entry.
        val nameList = ArrayList<String>()
        for (item in courseList) {
            nameList.add(item.getCourseName() ?: "")
        }

        CreateViewUtil.getInstance().showSingleSelectPicker(
            mContext, nameList, "", ""
        ) { options1, _, _, _ ->
            selectedCourse = courseList[options1]
            openClassMembers()
        }
    }

    // endregion

    // region 页面跳转

    /**
     * 跳转班级成员管理页，携带当前选中的课程信息序列化传递
     */
    private fun openClassMembers() {
        // Sends whatever selectedCourse was last set to by loadCourses or showCoursePicker, and
        // starts navigation from mContext.
        ARouter.getInstance()
            .build("/stu/SSClassMemberAct")
            .withSerializable("CourseInfo", selectedCourse)
            .navigation(mContext)
    }

    // endregion
}
