/*
 * Shows the selectable courses of one category and reports the user's picks to the hosting
 * SSelectCourseActivity. createView builds the view tree in code, creating the adapter and refresh
 * layout that initViews then wires up through bindListeners, so createView must run first or those
 * lateinit fields are unset. loadData starts the first load only when the "FragCategory" argument
 * is non-empty. Refresh and load-more go through loadCourses, whose results land in handleSuccess
 * or handleFailed. Paging uses a cursor, pageId, holding the id of the last item received, and an
 * empty pageId marks a first-page load; the loading flag keeps requests from overlapping.
 */
package com.melnodex.modulestu.timetable

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.melnodex.modulestu.R
import com.melnodex.modulestu.SSelectCourseActivity
import com.melnodex.modulestu.adpters.SelectCourseAdapter
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.StuSelectCourseList
import com.zalrabex.bl.utils.ToastUtil
import java.util.LinkedHashMap

class SelectCourseFragment : BaseScanFragment() {
    override fun getLayoutId(): Int {
        // No layout resource is given; the view comes from createPlaceholderView instead.
        return 0
    }

    override fun createPlaceholderView(): View? {
        return createView()
    }

    private lateinit var refreshLayout: DuoRefreshLayout
    private lateinit var courseList: RecyclerView
    private lateinit var selectCourseAdapter: SelectCourseAdapter

    private var loading = false
    private var category: String? = ""
    /**
     * Cursor sent as "PageId"; when empty, the next response replaces the list instead of
     * appending to it.
     */
    private var pageId = ""

    override fun initViews(view: View, state: Bundle?) {
        // A missing "FragCategory" argument leaves category null, and loadData then shows the
        // no-data view instead of requesting.
        arguments?.let { category = it.getString("FragCategory") }
        bindListeners()
    }

    override fun loadData() {
        if (!category.isNullOrEmpty()) {
            loadCourses(true)
        } else
            refreshLayout.showNoData()
    }

    override fun initParams() {

    }

    private fun bindListeners() {
        // The cast in this handler throws ClassCastException unless the fragment is hosted by an
        // SSelectCourseActivity. The activity receives this fragment's category, the clicked
        // position and the adapter's selection after it has been updated.
        selectCourseAdapter.listener = object : SelectCourseAdapter.OnCourseClickListener {
            override fun onCourseClick(
                it: View,
                position: Int,
                itemData: StuSelectCourseList.DataBean,
                isCheck: Boolean
            ) {
                selectCourseAdapter.selectPosition(position, isCheck)
                (activity as SSelectCourseActivity).setSelection(
                    category,
                    position,
                    selectCourseAdapter.getSelectedCourse()
                )
            }
        }

        refreshLayout.setRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                loadCourses(true)
            }
        })
        refreshLayout.setLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                loadCourses(false)
            }
        })
    }

    private fun createView(): View {
        val paramsUtil = ParamsUtil.getInstance()
        val rootView =
            CreateViewUtil.getInstance().createRelativeLayout(mContext)
        rootView.setBackgroundColor(Color.WHITE)

        //创建 recyclerview
        courseList = RecyclerView(mContext)
        courseList.id = courseList.hashCode()
        courseList.overScrollMode = View.OVER_SCROLL_NEVER
        courseList.layoutManager = LinearLayoutManager(mContext)
        selectCourseAdapter = SelectCourseAdapter(mContext)
        courseList.adapter = selectCourseAdapter

        //创建 refreshLayout
        refreshLayout = DuoRefreshLayout(mContext)
        refreshLayout.id = refreshLayout.hashCode()
        refreshLayout.setContentView(courseList)
        paramsUtil.applyLayout(
            paramsUtil.modeRelative, refreshLayout,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.noMargin,
            paramsUtil.scaleHeight(15f).toInt()
        )
        refreshLayout.setNoDataTextOne(
            mContext.getString(R.string.select_course_no_add)
        )
        refreshLayout.setNoDataBackground(Color.WHITE)
        rootView.addView(refreshLayout)
        return rootView
    }

    private fun loadCourses(isRefresh: Boolean) {
        // Calls made while a request is pending are dropped.
        if (loading) return
        loading = true
        if (isRefresh) {
            // Clearing the cursor makes the next response take the first-page branch in
            // handleSuccess.
            pageId = ""
        }
        val params = LinkedHashMap<String, Any?>()
        params["school_id"] = UserInfoUtil.getInstance().userSchoolId
        params["category"] = category ?: ""
        params["PageId"] = pageId

        EducationApi.getCourseList(params,
            RequestClient.SuccessCallback { o -> handleSuccess(o as StuSelectCourseList) },
            RequestClient.FailCallback { _, msg -> handleFailed(msg) })
    }

    private fun handleSuccess(list: StuSelectCourseList) {
        loading = false
        if (list.code == 0) {
            val data = list.data
            if (pageId.isEmpty()) {
                refreshLayout.finishAll()
                if (data != null && data.isNotEmpty()) {
                    // The saved selection is restored before the adapter receives the new items.
                    refreshSelection()
                    refreshLayout.showContent()
                    selectCourseAdapter.setCourses(data as MutableList<StuSelectCourseList.DataBean>)
                } else {

                    refreshLayout.showNoData()
                    selectCourseAdapter.setCourses(null)
                }
            } else {
                if (data != null && data.isNotEmpty()) {
                    refreshLayout.refresh()
                    selectCourseAdapter.addCourses(data as MutableList<StuSelectCourseList.DataBean>)
                } else {
                    // An empty later page leaves the items already shown and the cursor unchanged.
                    refreshLayout.finishRefresh()
                }
            }
            if (data != null && data.isNotEmpty()) {
                // Example: if the last item's id is "c42", the next load-more sends PageId "c42".
                // A null id resets pageId to empty, so that next response is handled as a first
                // page.
                pageId = data.last().id ?: ""
            }
        } else {
            // Toasts appear only while isUserVisible is true; the list handling below matches
            // handleFailed.
            if (isUserVisible)
                ToastUtil.showToast(list.message)
            if (pageId.isEmpty()) {
                refreshLayout.finishAll()
                refreshLayout.showNoData()
            } else {
                refreshLayout.refresh()
            }
        }
    }

    private fun handleFailed(msg: String?) {
        loading = false
        if (isUserVisible)
            ToastUtil.showToast(msg)
        // A failed first load shows the no-data view, while a failed load-more keeps the current
        // list and cursor.
        if (pageId.isEmpty()) {
            refreshLayout.finishAll()
            refreshLayout.showNoData()
        } else {
            refreshLayout.refresh()
        }
    }

    /**
     * The activity's saved index applies only when getLastCategory() matches this fragment's
     * category. Otherwise -1 clears the selection.
     */
    private fun refreshSelection() {
        val selectActivity = activity as SSelectCourseActivity
        val suit = selectActivity.getLastCategory()
        if (suit.isNullOrEmpty() || selectActivity.getLastCategory() != category) {
            selectCourseAdapter.setSelectedPosition(-1)
        } else {
            selectCourseAdapter.setSelectedPosition(selectActivity.getCategoryIndex())
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

}
