/*
 * Lists the categories returned for Level 1 with an empty Pid in a pull-to-refresh list built in
 * code. A pull or autoRefresh runs startLoad, which calls ApiClient.listCategory. The callbacks
 * clear the loading flag, stop the refresh animation and choose between the rows and the empty
 * view. Tapping a row hands its id and name to PageNavigator.startBusinessCourse. Unlike
 * BCourseListActivity, it reads nothing from its intent and its title is fixed.
 */
package com.talvalio.videocourse

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melvolor.models.LibTeacherClassList
import com.talvalio.PageNavigator
import com.talvalio.model.BusinessListModel
import com.talvalio.videocourse.adapter.BusinessCollegeAdapter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.net.ApiClient
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.NoDataView
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.google.gson.Gson
import com.zalrabex.billing.utils.ToastUtils

import java.util.ArrayList

class BusinessCollegeActivity : BaseActivity() {

    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var classView: RecyclerView
    private lateinit var classAdapter: BusinessCollegeAdapter
    /**
     * Set in startLoad and cleared in both callbacks, so overlapping pulls send only one request.
     */
    private var loading = false
    private var classes: List<LibTeacherClassList.DataBean> = ArrayList()

    private fun loadCollegeList() {
        UserSession.getInstance()

        // Same request as the class list, but with Level 1 and an empty Pid in place of an intent
        // value, and always page 0.
        val params: MutableMap<String, Any> = mutableMapOf()
        params["Pid"] = ""
        params["Level"] = 1
        params["IsShow"] = 2
        params["page"] = 0

        ApiClient.listCategory(params,
            { model: BaseNetModel<*> ->
                onCollegeListLoaded(model)
            },
            { code, msg ->
                onCollegeListFailed(code, msg)
            }
        )
    }

    /**
     * The untyped data goes through a Gson round trip into BusinessListModel.DataBean. On code 0
     * the adapter is always reset, to an empty list if nothing parsed. On any other code the old
     * rows remain, the empty view shows and the server message is toasted.
     */
    private fun onCollegeListLoaded(model: BaseNetModel<*>) {
        loading = false
        if (model.code == 0) {
            refreshLayout.finishRefresh()
            val dataList = ArrayList<BusinessListModel.DataList>()
            if (model.data != null) {
                val jsonData = Gson().toJson(model.data)
                val data: BusinessListModel.DataBean? = Gson().fromJson(jsonData, BusinessListModel.DataBean::class.java)
                // A null or empty List both leave dataList empty, which selects the empty view.
                if (data != null && !data.List.isNullOrEmpty()) {
                    dataList.addAll(data.List)
                }
            }
            if (dataList.isNotEmpty()) {
                refreshContent.showContent()
            } else {
                refreshContent.showNoData()
            }
            classAdapter.setData(dataList)
        } else {
            refreshLayout.finishRefresh()
            refreshContent.showNoData()
            ToastUtils.show(model.message)
        }
    }

    /**
     * Only msg is shown; the adapter keeps its previous rows.
     */
    private fun onCollegeListFailed(code: Int, msg: String) {
        loading = false
        refreshLayout.finishRefresh()
        refreshContent.showNoData()
        ToastUtils.show(msg)
    }

    private fun setListeners() {
        refreshContent.setonBtnClickListener(RetryListener())
        // pulling the list reloads it
        refreshLayout.setOnRefreshListener { startLoad() }
        classAdapter.setOnItemClickListener(object : BusinessCollegeAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, itemData: BusinessListModel.DataList) {
                val id = itemData._id
                val level = itemData.Level
                val isShow = itemData.IsShow
                val name = itemData.Name
                // Passes the row's _id and Name; the empty string and 0 are fixed for every row.
                PageNavigator.startBusinessCourse(activityContext, "", 0, id, name)
            }
        })
    }

    /**
     * The only caller of loadCollegeList; it runs only once setListeners has attached the refresh
     * listener.
     */
    private fun startLoad() {
        if (!loading) {
            loading = true
            loadCollegeList()
        }
    }

    class RetryListener : NoDataView.OnBtnClickListener {
        override fun onBtnClick() {}
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initLoadingData() {
        super.initLoadingData()

    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val contentLayout = createViewUtil.createVerticalLayout(activityContext)
        val titleLayout =
            createViewUtil.createTitledLayoutWithText(activityContext, "示例学院")
        contentLayout.addView(titleLayout)
        classView = RecyclerView(activityContext)
        classView.id = classView.hashCode()
        classView.layoutManager = LinearLayoutManager(activityContext)
        classAdapter = BusinessCollegeAdapter(activityContext)
        classView.adapter = classAdapter
        // Rows are spaced by getHeightPx(20f), wider than the 1f divider in BCourseListActivity.
        classView.addItemDecoration(
            RvItemDividerVH(
                -0xe0e0f,
                false,
                true,
                paramsUtil.getHeightPx(20f),
                false
            )
        )
        refreshContent = createViewUtil.createRefreshContent(activityContext, classView)
        refreshContent.setNoDataTextOne("暂无内容")
        refreshContent.id = refreshContent.hashCode()
        // The refresh layout wraps the content/empty switcher, which wraps the RecyclerView; the
        // callbacks talk to both outer layers.
        refreshLayout = createViewUtil.createRefreshLayout(activityContext, refreshContent)
        refreshLayout.id = refreshLayout.hashCode()
        refreshLayout.setEnableRefresh(true)
        // Load-more is off since only page 0 is ever requested.
        refreshLayout.setEnableLoadMore(false)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            refreshLayout,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        contentLayout.addView(refreshLayout)
        refreshContent.showContent()
        return contentLayout
    }

    /**
     * Fires the refresh listener, which starts the load through startLoad.
     */
    public override fun autoRefresh() {
        refreshLayout.autoRefresh()
    }

    override fun initData() {
        setListeners()
    }

    override fun onResume() {
        super.onResume()
    }
}
