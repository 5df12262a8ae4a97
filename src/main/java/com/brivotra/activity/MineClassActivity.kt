/*
 * Shows the current user's classes in a list with pull-to-refresh and load-more, and opens a
 * class's message screen when a row is tapped. The view tree is built in code, and initData only
 * attaches listeners, so createContentView must run first to set up the lateinit views and the
 * adapter. Both gestures go through loadData, which sends the school id, user id and an offset to
 * TeacherRequest. The success and failure callbacks share the loading flag and the page counter.
 * After each response page holds the number of rows shown, not a page index, so page 0 marks a
 * refresh or first load.
 */
package com.brivotra.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.brivotra.R
import com.brivotra.adapter.ClassListAdapter
import com.brivotra.models.MineClassListModel
import com.brivotra.request.TeacherRequest
import com.zalrabex.bl.utils.ToastUtil

@Route(path = "/mine/setting/mineClass")
class MineClassActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return 0
    }

    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var rvClassList: RecyclerView
    private lateinit var mineClassAdapter: ClassListAdapter
    /**
     * Sent as the "page" parameter. It is reset to 0 on refresh and then set to the adapter's item
     * count, so with 20 rows shown the next load-more sends page=20.
     */
    private var page = 0
    /**
     * Set before a request is sent and cleared in both callbacks, so only one request is in flight
     * at a time.
     */
    private var loading = false

    override fun initView() {

    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getModePlain()
        val createViewUtil = CreateViewUtil.getInstanceLazy()
        val rootLayout = createViewUtil.createVerticalLayout(activityContext)
        // title
        val title = getString(R.string.mine_class)
        val titleLayout = createViewUtil.createTitledLayoutWithText(activityContext, title)
        rootLayout.addView(titleLayout)
        // rv
        rvClassList = RecyclerView(activityContext)
        rvClassList.id = rvClassList.hashCode()
        val layoutManager = LinearLayoutManager(activityContext)
        rvClassList.layoutManager = layoutManager
        mineClassAdapter = ClassListAdapter(activityContext)
        rvClassList.adapter = mineClassAdapter
        // content
        refreshC = createViewUtil.createRefreshContent(activityContext, rvClassList)
        refreshC.id = refreshC.hashCode()
        // refresh
        refreshRoot = createViewUtil.createRefreshLayout(activityContext, refreshC)
        refreshRoot.id = refreshRoot.hashCode()
        // Both gestures are enabled here, but nothing happens until initListeners attaches the
        // handlers.
        refreshRoot.setEnableRefresh(true)
        refreshRoot.setEnableLoadMore(true)
        paramsUtil.applyLayout(paramsUtil.modeLinear, refreshRoot,
                paramsUtil.matchParent, paramsUtil.matchParent,
                paramsUtil.noMargin, paramsUtil.noMargin)
        rootLayout.addView(refreshRoot)
        // show content
        refreshC.showContent()
        return rootLayout
    }

    override fun initData() {
        initListeners()
    }

    private fun initListeners() {
        refreshRoot.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                loadData(true)
            }
        })
        refreshRoot.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                loadData(false)
            }
        })
        mineClassAdapter.setListener(object : ClassListAdapter.OnClassClickListener {
            override fun onItemClick(position: Int, itemData: MineClassListModel.DataBean) {
                // The tapped row's id is passed under the key "ClassId".
                ARouter.getInstance().build("/stu/ClassClubMsg")
                        .withString("ClassId", itemData.id).navigation()
            }
        })
    }

    override fun autoRefresh() {
        // Starts the refresh gesture, which reaches loadData(true) through the onRefresh listener.
        refreshRoot.autoRefresh()
    }

    private fun loadData(isRefresh: Boolean) {
        // A call made while a request is pending is dropped, so page cannot change while a
        // response is still due.
        if (loading) {
            return
        }
        loading = true
        if (isRefresh) {
            // A refresh restarts the offset at 0, which both callbacks read to tell a refresh from
            // a load-more.
            page = 0
        }
        val userInfo = UserInfoUtil.getInstance()
        val params = LinkedHashMap<String, Any>()
        params["school_id"] = userInfo.userSchoolId
        params["user_id"] = userInfo.userId
        params["page"] = page
        TeacherRequest.getClassList(params,
                RequestClient.SuccessCallback {
                    handleModel(it as MineClassListModel)
                },
                RequestClient.FailCallback { responseCode, message ->
                    loading = false
                    // On failure, page 0 means a refresh or first load; the empty state is
                    // displayed only when no rows are shown, and the offset is restored.
                    if (page == 0) {
                        refreshRoot.finishRefresh()
                        if (mineClassAdapter.itemCount == 0) refreshC.showNoData()
                        page = mineClassAdapter.itemCount
                    } else {
                        refreshRoot.finishLoadMore()
                    }
                    ToastUtil.show(message)
                })
    }

    private fun handleModel(it: MineClassListModel) {
        loading = false
        // Only code 0 counts as success. Any other code is handled like a failed request and shows
        // the server's message.
        if (it.code == 0) {
            if (page == 0) {
                refreshRoot.finishRefresh()
                // Clears any no-more-data state left by an earlier empty load-more, so paging can
                // continue after a refresh.
                refreshRoot.resetNoMoreData()
                val dataList = it.data
                if (dataList.isNullOrEmpty()) {
                    refreshC.showNoData()
                } else {
                    refreshC.showContent()
                }
                // The rows are replaced rather than appended. If 15 rows arrive, page becomes 15
                // and the next load-more asks from offset 15.
                mineClassAdapter.setItems(dataList)
                page = mineClassAdapter.itemCount
            } else {
                val dataList = it.data
                if (!dataList.isNullOrEmpty()) {
                    refreshRoot.finishLoadMore()
                } else {
                    // An empty load-more means the end has been reached, and the footer stays in
                    // that state until the next successful refresh resets it.
                    refreshRoot.finishLoadMoreWithNoMoreData()
                }
                mineClassAdapter.appendItems(dataList)
                page = mineClassAdapter.itemCount
            }
        } else {
            if (page == 0) {
                refreshRoot.finishRefresh()
                if (mineClassAdapter.itemCount == 0) refreshC.showNoData()
                // The offset goes back to the rows still shown, so a rejected refresh with 30 rows
                // on screen leaves the next load-more at 30.
                page = mineClassAdapter.itemCount
            } else {
                refreshRoot.finishLoadMore()
            }
            ToastUtil.show(it.message)
        }
    }
}
