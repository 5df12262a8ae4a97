/*
 * Shows a student's homework as a paged list: a title bar sits over a DuoRefreshLayout that wraps
 * a RecyclerView driven by MineHwAdp. The refresh and load-more listeners both call loadHomework.
 * It sends the student id, the session's teacher id and a paging cursor to
 * ApiClient.getMyHomeworkList, then replaces or appends the adapter data. isLoading blocks
 * overlapping requests, and an empty pageId marks a response as a first page. Tapping a row opens
 * the homework details route only when its stuSummitStatus is 1.
 */
package com.brivotra.activity

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.model.MineHwListModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.brivotra.R
import com.brivotra.adapter.MineHwAdp
import com.zalrabex.billing.utils.ToastUtils

@Route(path = "/mine/MineHwAct")
class MineHwActivity : BaseActivity() {
    private lateinit var refreshLayout: DuoRefreshLayout
    private lateinit var rvHw: RecyclerView
    private lateinit var mineHwAdp: MineHwAdp
    private var isLoading = false
    /**
     * Read from the launching intent's userID extra in initLoadingData. It is sent as the
     * request's StudentsId and passed as the StudentId extra when a homework is opened.
     */
    var studentId: String = ""
    // Paging cursor: id of the last loaded homework, empty on refresh
    private var pageId = ""

    private fun loadHomework(isRefresh: Boolean) {
        // A call made while a request is in flight is dropped, not queued. The success and failure
        // callbacks both clear the flag, so later calls can go through.
        if (!isLoading) {
            isLoading = true
            if (isRefresh) {
                // Clearing the cursor makes the request ask for the first page. It also makes the
                // response handling below treat the result as a refresh.
                pageId = ""
            }
            val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
            params["StudentsId"] = studentId
            params["TeacherId"] = UserSession.getInstance().getTeacherId()
            params["PageId"] = pageId
            ApiClient.getMyHomeworkList(params, { res ->
                this.isLoading = false
                if (res.code == 0) {
                    val array: List<MineHwListModel.DataBean>? = res.data
                    // Refresh versus append is decided from the cursor, not from isRefresh. After
                    // an empty first page the cursor stays empty, so a later load-more is handled
                    // as a refresh and replaces the list.
                    val isRefreshData = pageId.isEmpty()

                    if (isRefreshData) {

                        refreshLayout.autoRefresh()
                        if (array != null && array.size > 0) {
                            refreshLayout.showContent()
                            mineHwAdp.setData(array)
                            // A null homeworkId resets the cursor to empty, so the next load-more
                            // asks for the first page again.
                            pageId = array.last().homeworkId ?: ""
                        } else {
                            refreshLayout.showNoData()
                            mineHwAdp.setData(null)
                        }
                    } else {
                        if (array != null && array.size > 0) {



                            refreshLayout.finishLoadMore()
                            mineHwAdp.addData(array)
                            pageId = array.last().homeworkId ?: ""
                        } else {
                            refreshLayout.finishRefresh()
                        }
                    }
                } else {
                    // A non-zero code shows the no-data state for a first-page request and ends
                    // the load-more for a later page. In both cases the server message is shown.
                    val isRefreshData = pageId.isEmpty()
                    if (isRefreshData) {
                        refreshLayout.autoRefresh()
                        refreshLayout.showNoData()
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                    ToastUtils.show(res.message)
                }
            }) { code, msg ->
                isLoading = false
                val isRefresh = pageId.isEmpty()
                if (isRefresh) {
                    refreshLayout.autoRefresh()
                    refreshLayout.showNoData()
                } else {
                    refreshLayout.finishLoadMore()
                }
                ToastUtils.show(msg)
            }
        }
    }

    override fun getLayoutId(): Int {

        return 0
    }

    override fun initData() {
    }

    override fun createContentView(): View {
        val param = ParamsUtil.getLazyInstance()
        val helper = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()
        val rootLayout = helper.createRelativeLayout(getActivityContext())

        //标题处
        val title = this@MineHwActivity.getString(R.string.mine_hw)
        val titleLayout = helper.createTitledLayoutWithText(getActivityContext(), title)
        titleLayout.id = titleLayout.hashCode()
        rootLayout.addView(titleLayout)

        rvHw = RecyclerView(getActivityContext())
        rvHw.id = rvHw.hashCode()
        rvHw.setBackgroundColor(Color.WHITE)
        rvHw.layoutManager = LinearLayoutManager(getActivityContext())
        rvHw.setHasFixedSize(true)
        mineHwAdp = MineHwAdp(getActivityContext())
        rvHw.adapter = mineHwAdp
        refreshLayout = DuoRefreshLayout(getActivityContext())
        refreshLayout.id = refreshLayout.hashCode()
        // The RecyclerView lives inside the refresh layout, so only the refresh layout is added to
        // the root.
        refreshLayout.setContentView(rvHw)
        rules[RelativeLayout.BELOW] = titleLayout.id
        param.setRelativeRulesOnly(refreshLayout, param.matchParent, param.matchParent, rules)
        rootLayout.addView(refreshLayout)
        refreshLayout.showContent()
        return rootLayout
    }

    override fun initViews() {
        refreshLayout.setRefreshListener { loadHomework(true) }
        refreshLayout.setLoadMoreListener{  loadHomework(false) }
        mineHwAdp.setOnItemClickListener(object : MineHwAdp.OnItemClickListener {
            override fun onItemClick(itemId: Int, itemData: MineHwListModel.DataBean) {
                // The elvis binds tighter than ==, so a missing homework or status counts as 0 and
                // shows the toast instead of navigating. Null class or homework ids are passed as
                // empty strings.
                if (itemData.homework?.stuSummitStatus ?: 0 == 1) {
                    ARouter.getInstance().build("/msg/HomeworkDetailsActivity")
                        .withString("ClassId", itemData.classId ?: "")
                        .withString("HomeworkId", itemData.homeworkId ?: "")
                        .withString("StudentId", studentId)
                        .navigation()
                } else {
                    ToastUtils.show("作业还未上传")
                }

            }
        })



    }

    override fun initLoadingData() {
        super.initLoadingData()
        studentId = ParamsUtil.getLazyInstance().nullToEmpty(intent.getStringExtra("userID"))

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the refresh layout's no-more-data state is reset each time the
        // screen returns.
        this.refreshLayout.resetNoMoreData()
    }

}
