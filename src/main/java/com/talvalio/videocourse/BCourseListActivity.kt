/*
 * Shows one course's classes in a pull-to-refresh list that is built in code. The course id, title
 * and image URL come from the launching intent. A pull or autoRefresh runs startLoad, which posts
 * a category request through ApiClient. Either callback clears the loading flag, stops the refresh
 * animation and switches between the rows and the empty view. Tapping a row opens video playback
 * for that item.
 */
package com.talvalio.videocourse

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melvolor.models.LibTeacherClassList
import com.talvalio.PageNavigator
import com.talvalio.model.BusinessListModel
import com.talvalio.videocourse.adapter.BCourseInfoAdapter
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
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.ToastUtils

import java.util.ArrayList

class BCourseListActivity : BaseActivity() {

    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var classView: RecyclerView
    private lateinit var classAdapter: BCourseInfoAdapter
    /**
     * Set by startLoad and cleared by both network callbacks, so a pull made while a request is in
     * flight sends no second request.
     */
    private var loading = false
    private var pid = ""
    /**
     * Readable from outside but set only here: the title in createContentView and the image URL in
     * initLoadingData. Each defaults to an empty string when the intent extra is missing.
     */
    var courseTitle = ""
        private set
    var imageUrl = ""
        private set
    private var classes: List<LibTeacherClassList.DataBean> = ArrayList()

    private fun loadClassList() {

        // Asks for the children of the intent-supplied pid at Level 3, always page 0, so the
        // screen only ever shows this single page.
        val params: MutableMap<String, Any> = mutableMapOf()
        params["Pid"] = pid
        params["Level"] = 3
        params["IsShow"] = 2
        params["page"] = 0

        ApiClient.listCategory(params,
            { model: BaseNetModel<*> ->
                onClassListLoaded(model)
            },
            { code, msg ->
                onClassListFailed(code, msg)
            }
        )
    }

    /**
     * model.data is star-projected, so it is written back to JSON with Gson and parsed as
     * BusinessListModel.DataBean. On code 0 the adapter always gets the parsed list, even an empty
     * one, which clears stale rows. On any other code the old rows stay, the empty view is shown
     * and the server message is toasted.
     */
    private fun onClassListLoaded(model: BaseNetModel<*>) {
        loading = false
        if (model.code == 0) {
            refreshLayout.finishRefresh()
            val dataList = ArrayList<BusinessListModel.DataList>()
            if (model.data != null) {
                val jsonData = Gson().toJson(model.data)
                val data: BusinessListModel.DataBean? = Gson().fromJson(jsonData, BusinessListModel.DataBean::class.java)
                if (data != null && !data.List.isNullOrEmpty()) {
                    dataList.addAll(data.List)
                }
            }
            if (dataList.isNotEmpty()) {
                refreshContent.showContent()
            } else {
                refreshContent.showNoData()
            }
            classAdapter.setData(dataList, imageUrl)
        } else {
            refreshLayout.finishRefresh()
            refreshContent.showNoData()
            ToastUtils.show(model.message)
        }
    }

    /**
     * The code is ignored and only msg is toasted; as in the error branch, the adapter keeps its
     * old rows.
     */
    private fun onClassListFailed(code: Int, msg: String) {
        loading = false
        refreshLayout.finishRefresh()
        refreshContent.showNoData()
        ToastUtils.show(msg)
    }

    private fun setListeners() {
        refreshContent.setonBtnClickListener(RetryListener())
        // pulling the list reloads it
        refreshLayout.setOnRefreshListener { startLoad() }
        classAdapter.setOnItemClickListener(object : BCourseInfoAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, itemData: BusinessListModel.DataList) {
                val id = itemData._id
                val name = itemData.Name
                val pName = itemData.PName

                Logger.d("name:$name" + "pName:$pName")

                // Passes the whole tapped row, its adapter position as text and courseTitle; the
                // empty string and 0 are the same for every row.
                PageNavigator.startVideoBusinessPlay(activityContext, "", 0, itemData, position.toString(), courseTitle)
            }
        })
    }

    /**
     * Reached only through the refresh listener, so nothing loads until initData has called
     * setListeners.
     */
    private fun startLoad() {
        if (!loading) {
            loading = true
            loadClassList()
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
        pid = intent.getStringExtra("pid") ?: ""
        imageUrl = intent.getStringExtra("imageUrl") ?: ""
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        // Must be set before the title bar below is created, because the bar takes its text at
        // creation.
        courseTitle = intent.getStringExtra("title") ?: ""
        val contentLayout = createViewUtil.createVerticalLayout(activityContext)
        val titleLayout =
            createViewUtil.createTitledLayoutWithText(activityContext, courseTitle)
        contentLayout.addView(titleLayout)
        classView = RecyclerView(activityContext)
        classView.id = classView.hashCode()
        classView.layoutManager = LinearLayoutManager(activityContext)
        classAdapter = BCourseInfoAdapter(activityContext)
        classView.adapter = classAdapter
        classView.addItemDecoration(
            RvItemDividerVH(
                -0xe0e0f,
                false,
                true,
                paramsUtil.getHeightPx(1f),
                false
            )
        )
        // The RecyclerView sits inside the content/empty switcher, which sits inside the refresh
        // layout; finishRefresh and the refresh listener act on that outer layout.
        refreshContent = createViewUtil.createRefreshContent(activityContext, classView)
        refreshContent.setNoDataTextOne("暂无内容")
        refreshContent.id = refreshContent.hashCode()
        refreshLayout = createViewUtil.createRefreshLayout(activityContext, refreshContent)
        refreshLayout.id = refreshLayout.hashCode()
        refreshLayout.setEnableRefresh(true)
        // Load-more stays off because every request asks for page 0.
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
     * Starts the refresh layout's refresh, whose listener then runs startLoad.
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
