/*
 * Shows one student's study progress records as a paged list under a header line holding a total
 * count. createContentView builds the header and a pull-to-refresh list in code, and initView
 * binds the refresh and load-more listeners that drive loading. Both listeners feed requestData,
 * which sends studentId, accountId and pageNo to ApiClient; its success and failure callbacks end
 * in showList. The requesting flag and pageNo are shared by every path, and the refresh layout's
 * current state picks whether rows replace or extend the adapter's data.
 */
package com.melnodex.modulestu.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDivider
import com.valtarex.model.StudyProgressModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.melnodex.modulestu.R
import com.melnodex.modulestu.adpters.SStuLearnRecordAdp
import com.zalrabex.billing.utils.ToastUtils

class StuLearnClassInfoFrag : BaseFragment() {

    /**
     * Stays null when the "ClassIds" argument is missing; handed to the adapter only on a refresh,
     * never on load-more.
     */
    private var classIds: ArrayList<String>? = null
    /**
     * Set only from a first-page response and then shown by updateInfoText; it stays 0 until one
     * arrives.
     */
    private var awayClassNum: Int = 0
    /**
     * Set by requestData and cleared by both callbacks, so at most one request is in flight.
     */
    private var requesting: Boolean = false
    private var studentId: String = ""
    private lateinit var rootLayout: LinearLayout
    private lateinit var infoText: AppCompatTextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var adapter: SStuLearnRecordAdp
    private var accountId: String = ""
    private var studentName: String = ""
    /**
     * 1 on refresh and incremented on each load-more, so the second pull-up asks for page 3.
     */
    private var pageNo: Int = 1

    override fun getLayoutId(): Int = 0

    override fun initArgs() {
        arguments?.let { args ->
            studentId = args.getString("StuId") ?: ""
            accountId = args.getString("StuAccountId") ?: ""
            studentName = args.getString("StuName") ?: ""
            classIds = args.getStringArrayList("ClassIds")
        }
    }

    override fun loadData() {
        // Starts the refresh animation; the first request comes from the refresh listener set in
        // bindRefreshListeners, not from this call directly.
        refreshLayout.autoRefresh()
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        HashMap<Any, Any>()
        
        rootLayout = createViewUtil.createVerticalLayout(getHostContext())
        // Gives the views an id taken from the object's hash code rather than a resource id.
        rootLayout.id = rootLayout.hashCode()
        
        val infoLayout = RelativeLayout(getHostContext())
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, 
            infoLayout, 
            paramsUtil.matchParent, 
            paramsUtil.getHeightPx(100f), 
            paramsUtil.undefinedValue, 
            paramsUtil.undefinedValue
        )
        infoLayout.setBackgroundColor(-0x1)
        rootLayout.addView(infoLayout)
        
        infoText = createViewUtil.createSingleLineText(
            getHostContext(), 
            -11513776, 
            paramsUtil.scaleHeight(34f), 
            null
        )
        infoText.setPadding(0, 0, 0, 0)
        infoText.setPaddingRelative(0, 0, 0, 0)
        infoText.setIncludeFontPadding(false)
        
        val relativeType = paramsUtil.typeRelative
        paramsUtil.applyDefaultLayoutParams(
            relativeType, 
            infoText, 
            paramsUtil.wrapContent, 
            paramsUtil.matchParent, 
            paramsUtil.getWidthPx(30f), 
            paramsUtil.undefinedValue
        )
        infoText.gravity = Gravity.CENTER_VERTICAL
        infoLayout.addView(infoText)
        
        recyclerView = RecyclerView(getHostContext())
        val content = getHostContext()
        // Nesting runs inward to outward: the RecyclerView sits inside refreshContent, which sits
        // inside refreshLayout, and only refreshLayout is added to rootLayout.
        refreshContent = createViewUtil.createRefreshContent(content, recyclerView)
        
        val layout = getHostContext()
        refreshLayout = createViewUtil.createRefreshLayout(layout, refreshContent)
        refreshLayout.id = refreshLayout.hashCode()
        
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, 
            refreshLayout, 
            paramsUtil.matchParent, 
            paramsUtil.matchParent, 
            paramsUtil.undefinedValue, 
            paramsUtil.undefinedValue
        )
        refreshLayout.setBackgroundColor(ThemeColors.getColorBgLight())
        refreshLayout.setEnableRefresh(true)
        // With load-more enabled, pulling up calls onLoadMore, which asks for the next page.
        refreshLayout.setEnableLoadMore(true)
        rootLayout.addView(refreshLayout)
        
        val horizontalDivider = LinearLayoutManager(getHostContext())
        recyclerView.setLayoutManager(horizontalDivider)
        recyclerView.setBackgroundColor(ThemeColors.getColorBgLight())
        
        adapter = SStuLearnRecordAdp(getHostContext())
        recyclerView.setAdapter(adapter)
        
        val decoration = RvItemDivider(
            0, 
            false, 
            true, 
            false, 
            false, 
            paramsUtil.getHeightPx(20f), 
            true
        )
        recyclerView.addItemDecoration(decoration)
        
        val noDataText = getHostContext().getString(R.string.look_other)
        refreshContent.setNoDataTextTwo(noDataText)
        val colorBlue = ThemeColors.getColorBlue()
        refreshContent.setNoDataTextOneColor(colorBlue)
        val colorGray = ThemeColors.getColorTextGray()
        refreshContent.setNoDataTextTwoColor(colorGray)
        
        return rootLayout
    }

    override fun initView(view: View, bundle: Bundle?) {
        // Fills the header with a count of 0 until the first page reports the real value.
        updateInfoText()
        refreshContent.showContent()
        bindRefreshListeners()
    }

    private fun onRefresh(event: RefreshLayout) {
        // Restarting at page 1 also makes onDataLoaded refresh the header count.
        pageNo = 1
        requestData()
    }

    private fun onLoadMore(event: RefreshLayout) {
        pageNo++
        requestData()
    }

    private fun bindRefreshListeners() {
        refreshLayout.setOnRefreshListener { param1: RefreshLayout -> this.onRefresh(param1) }
        refreshLayout.setOnLoadMoreListener { param1: RefreshLayout -> this.onLoadMore(param1) }
    }

    private fun requestData() {
        // A pull while a request is still pending sends nothing new; its refresh or load-more
        // state is closed only when that request's callback reaches showList.
        if (requesting) return
        requesting = true
        val params: MutableMap<String, Any> = mutableMapOf<String, Any>()
        params["StudentsId"] = studentId
        params["AccountId"] = accountId
        params["pageNo"] = pageNo
        // onDataLoaded handles any parsed response, even one with a non-zero code; onDataFailed
        // handles the failure callback.
        ApiClient.getStudyProgressReduceHours(
            params, 
            ::onDataLoaded, 
            { code: Int, message: String? -> this.onDataFailed(code, message) }
        )
    }

    private fun onDataLoaded(data: StudyProgressModel) {
        requesting = false
        // Only code 0 counts as success; any other code empties the result and shows the server's
        // message.
        if (data.code == 0) {
            val dataBean = data.data
            dataBean?.let {
                // Example: a page 1 response with classAwayNum 5 ends the header in 5; a null
                // classAwayNum shows 0, and later pages keep the value.
                if (pageNo == 1) {
                    val classInfo = it
                    awayClassNum = (classInfo.classAwayNum ?: 0)
                    updateInfoText()
                }
                showList(it.list)
            } ?: showList(null)
        } else {
            // Passing null still lets showList end the pending refresh or load-more state.
            showList(null)
            ToastUtils.show(data.message)
        }
    }

    private fun onDataFailed(code: Int, message: String?) {
        // Clearing the flag first lets the next pull start a request even after a failure.
        requesting = false
        showList(null)
        ToastUtils.show(message)
    }

    private fun showList(listData: List<StudyProgressModel.DataBean.ListBean>?) {
        // The state tells which pull began this request, so rows replace the list on a refresh and
        // extend it on a load-more.
        when (refreshLayout.state) {
            RefreshState.Refreshing -> {
                refreshLayout.finishRefresh()
                // Clears any no-more-data mark left by an earlier load-more, so pulling up can
                // fetch again after a refresh.
                refreshLayout.resetNoMoreData()
                if (listData.isNullOrEmpty()) {
                    refreshContent.showNoData()
                } else {
                    refreshContent.showContent()
                }
                // Replaces all adapter rows; null or empty input is passed on to the adapter
                // unchanged.
                adapter.setData(listData?.toMutableList(), classIds)
            }
            RefreshState.Loading -> {
                refreshLayout.finishLoadMore()
                // An empty or null page during load-more takes the extra
                // finishLoadMoreWithNoMoreData() branch; a refresh with no rows takes showNoData()
                // instead.
                if (listData.isNullOrEmpty()) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
                // Called even when the page is null or empty, right after the list is marked as
                // ended.
                adapter.appendItems(listData)
            }
            else -> {
                // Covers any other state, such as a response arriving after the pull was
                // cancelled: both animations stop and the rows are left as they are.
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }
        }
    }

    private fun updateInfoText() {
        // Builds the header from a fixed prefix, a space and the current awayClassNum.
        val text = "\u603b\u8ba1\u6d88\u8bfe $awayClassNum"
        infoText.text = text
    }
}
