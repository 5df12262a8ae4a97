/*
 * Shows the classes a course is stored in, built entirely in code as a vertical root with a title
 * bar above a refresh-wrapped list. initView reads the course id from the launching intent, then
 * onReady requests the first page from CourseApi with the school id, course id and page number.
 * The callbacks fill the adapter and switch the refresh content between the list and its no-data
 * state, toasting the message on any error. The loading and page fields are shared between the
 * request and its callbacks.
 */
package com.course.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.course.R
import com.course.adapter.UseCourseClassAdapter
import com.course.request.CourseApi
import com.course.request.model.UseCourseClassList
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zalrabex.bl.utils.ToastUtil

/**
 * 使用课程-存放班级列表
 */
@Route(path = "/course/courseUseCCL")
class UseCourseClassListActivity : BaseActivity() {

    override fun createContentView(): View {
        val modePlain = ParamsUtil.getInstanceLazy()
        val root = CreateViewUtil.getInstanceLazy().createVerticalLayout(activityContext)
        root.addView(CreateViewUtil.getInstanceLazy().createTitledLayoutWithText(activityContext, getString(R.string.class_str)))
        //recyclerView
        classList = RecyclerView(activityContext)
        classList.id = classList.hashCode()
        val layoutManager = LinearLayoutManager(activityContext)
        classList.layoutManager = layoutManager

        classAdapter = UseCourseClassAdapter(activityContext)
        classList.adapter = classAdapter

        //smartRefreshLayout
        refreshContent = CreateViewUtil.getInstanceLazy().createRefreshContent(activityContext, classList)
        refreshContent.id = refreshContent.hashCode()
        refreshRoot = CreateViewUtil.getInstanceLazy().createRefreshLayout(activityContext, refreshContent)
        refreshRoot.id = refreshRoot.hashCode()
        // Pull-to-refresh and load-more are both off, so the list is loaded once, from onReady.
        refreshRoot.setEnableRefresh(false)
        refreshRoot.setEnableLoadMore(false)

        modePlain.applyLayout(
                modePlain.modeLinear,
                refreshRoot,
                modePlain.matchParent,
                modePlain.matchParent,
                modePlain.defaultMargin,
                modePlain.defaultMargin)
        root.addView(refreshRoot)

        return root
    }

    /**
     * The layout comes from createContentView, so no layout resource id is given.
     */
    override fun getLayoutId(): Int = 0

    override fun initView() {
        // A missing intent or extra leaves the id as an empty string, which is then sent as
        // course_id.
        CourseId = if (intent != null) intent.getStringExtra("CourseId") ?: "" else ""
        CourseCategory = if (intent != null) intent.getStringExtra("CourseCategory") ?: "" else ""
    }

    override fun initData() {}

    override fun onReady() {
        loadClasses(true)
    }

    private fun loadClasses(isFirstPage: Boolean) {
        // Skips the call while a request is pending; both callbacks clear the flag, so a later
        // call can run again.
        if (!loading) {
            loading = true
            // Resetting to 0 makes the callback replace the list rather than append to it.
            if (isFirstPage) page = 0

            val map = mutableMapOf<String, Any>()
            map["school_id"] = UserInfoUtil.getInstance().userSchoolId
            map["course_id"] = CourseId
            map["page"] = page

            CourseApi.loadClassList(
                    map,
                    object : RequestClient.SuccessCallback<UseCourseClassList> {
                        override fun responseSuccess(resultObj: UseCourseClassList) {
                            resultObj.run {
                                loading = false
                                // A code of 0 is treated as success; any other code is handled
                                // like a failure.
                                if (this.code == 0) {
                                    // On page 0 the adapter is replaced: the content view shows
                                    // when data has at least one entry, otherwise the no-data
                                    // view.
                                    if (page == 0) {
                                        val data = this.data
                                        if (data != null && data.isNotEmpty()) {
                                            refreshContent.showContent()
                                        } else {
                                            refreshContent.showNoData()
                                        }
                                        // Null elements are dropped; a null data field passes null
                                        // to setData.
                                        classAdapter.setData(data?.filterNotNull()?.toMutableList())
                                    } else {
                                        val dataList = this.data
                                        val hasMore = dataList != null && !dataList.isEmpty()
                                        // Later pages are appended to the items already shown,
                                        // again without null elements.
                                        classAdapter.addData(dataList?.filterNotNull()?.toMutableList())
                                    }
                                } else {
                                    // Only the first page falls back to the no-data view, so items
                                    // already shown stay visible when a later page fails.
                                    if (page == 0) {
                                        refreshContent.showNoData()
                                    }
                                    ToastUtil.show(this.message)
                                }
                            }
                        }
                    },
                    object : RequestClient.FailCallback {
                        // Network or transport failures reset the same state as an error code:
                        // loading cleared, no-data on page 0, message toasted.
                        override fun responseFail(code: Int, message: String?) {
                            loading = false
                            if (page == 0) {
                                refreshContent.showNoData()
                            }
                            ToastUtil.show(message)
                        }
                    }
            )
        }
    }

    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var classList: RecyclerView
    private lateinit var classAdapter: UseCourseClassAdapter

    /**
     * Zero-based page number sent with each request; in this class it is only ever set to 0.
     */
    private var page = 0
    private var loading = false
    private var CourseId = ""//课程id
    private var CourseCategory = ""//课程分类


}
