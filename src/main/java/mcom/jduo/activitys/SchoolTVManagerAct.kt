/*
 * Shows the current school's authorized TVs in a pull-to-refresh list and lets the user unbind a
 * TV or edit its classroom remark. The view tree is built in code by createContentView, which sets
 * the lateinit fields that initData and the callbacks use later. A list load runs only through the
 * refresh listener registered in setupListeners, started by autoRefresh or after an unbind
 * succeeds. Each load result sets the title count, the content or no-data state and the adapter
 * data. A row's unbind action checks its fields, asks for confirmation and posts the auth code.
 */
package mcom.jduo.activitys

import android.content.res.Resources
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.valtarex.views.viewd.OptionDialog3
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.StatusBarHelper
import mcom.jduo.R
import mcom.jduo.adp.SchoolTVManagerAdp
import mcom.jduo.api.EducationApi
import mcom.jduo.request.model.TVListBean
import mcom.jduo.view.ClassroomRemarkDialog

/**
 * Registers this screen with ARouter under this path so it can be opened by route.
 */
@Route(path = "/jduo/SchoolTVManagerAct")
class SchoolTVManagerAct : BaseActivity() {

    /**
     * These lateinit fields are assigned in createContentView, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var adapter: SchoolTVManagerAdp
    private lateinit var titleView: android.widget.TextView

    /**
     * Returns Resources.ID_NULL (0) instead of a layout resource, because the view tree comes from
     * createContentView.
     */
    override fun getLayoutId(): Int = Resources.ID_NULL

    override fun initSystem() {
        super.initSystem()
        // Passing false keeps the status bar text from being dark, to match the white title
        // contents on the tinted bar.
        StatusBarHelper.setDarkStatusBarText(this, false)
    }

    override fun createContentView(): View {
        val pUtils = ParamsUtil.getLazyInstance()
        val cvUtil = CreateViewUtil.getInstance()
        // The root column holds the title bar first and then the refresh layout.
        val contentLayout = cvUtil.createVerticalLayout(activityContext)

        val commonTitleLayout = CommonTitleLayout(activityContext)
        titleView = commonTitleLayout.titleTv
        titleView.setTextColor(Color.WHITE)
        commonTitleLayout.backIv.setColorFilter(Color.WHITE)
        val commonTitleLayoutAdded = cvUtil.createTitledLayout(activityContext, commonTitleLayout)
        commonTitleLayoutAdded.setBackgroundColor(Color.parseColor("#868FBF"))
        contentLayout.addView(commonTitleLayoutAdded)

        val recyclerView = RecyclerView(this)
        // The refresh content wraps the list so it can switch between the list and a no-data view.
        refreshContent = cvUtil.createRefreshContent(this, recyclerView)
        // The list fills its parent, with two getWidthPx(30f) margins and the other two left
        // undefined.
        pUtils.applyRelativeLayoutParams(
            pUtils.typeRelative,
            recyclerView,
            pUtils.matchParent,
            pUtils.matchParent,
            pUtils.getWidthPx(30f),
            pUtils.undefinedValue,
            pUtils.getWidthPx(30f),
            pUtils.undefinedValue
        )

        refreshLayout = cvUtil.createRefreshLayout(this, refreshContent)
        pUtils.applyDefaultLayoutParams(
            pUtils.typeLinear,
            refreshLayout,
            pUtils.matchParent,
            pUtils.matchParent,
            pUtils.undefinedValue,
            pUtils.undefinedValue
        )
        contentLayout.addView(refreshLayout)

        // The whole list comes back in one response, so only pull-to-refresh is enabled and there
        // is no load-more paging.
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(false)

        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = SchoolTVManagerAdp(this)
        recyclerView.adapter = adapter
        // Puts getHeightPx(20f) of space between list items.
        val schoolTvDivider = RvItemDividerVH(
            0,
            false,
            true,
            pUtils.getHeightPx(20f),
            true
        )
        recyclerView.addItemDecoration(schoolTvDivider)

        refreshContent.setNoDataTextOne(getString(R.string.school_tv_notip))
        // Starts in the content state; the no-data view appears only after a load returns nothing
        // or fails.
        refreshContent.showContent()

        return contentLayout
    }

    /**
     * Starting a refresh fires the listener from setupListeners, which calls loadTvList.
     */
    override fun autoRefresh() {
        refreshLayout.autoRefresh()
    }

    override fun initData() {
        // The title reads "(0)" until the first load finishes.
        updateTitleCount(0)
        setupListeners()
    }

    private fun setupListeners() {
        refreshLayout.setOnRefreshListener { loadTvList() }
        adapter.setActionListener(object : SchoolTVManagerAdp.OnTvActionListener {
            // Unbinding needs both machineCode and schoolId, with null counted as empty. If either
            // is missing, the user gets a hint to set the campus and classroom remark first.
            override fun onUnbind(position: Int, itemData: TVListBean) {
                val machineCode = itemData.machineCode.orEmpty()
                val schoolId = itemData.schoolId.orEmpty()
                if (machineCode.isEmpty() || schoolId.isEmpty()) {
                    showBindHint()
                } else {
                    val authCode = itemData.authCode.orEmpty()
                    // The auth code is the only parameter the unbind request sends, so an empty
                    // one stops the flow with a toast.
                    if (authCode.isNotEmpty()) {
                        showUnbindDialog(authCode)
                    } else {
                        ToastUtils.show("auth code is empty")
                    }
                }
            }

            override fun onClassroomSelect(position: Int, itemData: TVListBean) {
                // Passes the row position through so the dialog's result updates only that row.
                showEditDialog(
                    position,
                    itemData.campus.orEmpty(),
                    itemData.id.orEmpty()
                )
            }
        })
    }

    private fun showEditDialog(position: Int, campus: String, tvId: String) {
        val dialog = ClassroomRemarkDialog(this)
        dialog.setBackdropColor(0xEEEBEDF2.toInt())
        dialog.setContent(campus, tvId)
        dialog.setSureListener(object : ClassroomRemarkDialog.OnSureListener {
            override fun onSure(
                v: View?,
                optionText: String?,
                name: String,
                optionDialog: ClassroomRemarkDialog
            ) {
                // The adapter is updated in place only when the pressed option's text equals
                // base_sure; this method sends no network request.
                if (optionText == getString(R.string.base_sure)) {
                    adapter.updateCampus(position, name)
                }
            }
        })
        dialog.show()
    }

    private fun updateTitleCount(count: Int) {
        // For example, a count of 3 gives the school_tv string followed by " (3)".
        titleView.text = getString(R.string.school_tv) + " ($count)"
    }

    private fun loadTvList() {
        val params = HashMap<String, String>()
        // Sends the current school id as SchoolId.
        params["SchoolId"] = UserSession.getInstance().currentSchoolId()
        EducationApi.loadAuthorizedTvList(
            params,
            { bean ->
                finishRefreshByState()
                // A code of 0 means success; any other code shows the server message and the empty
                // state.
                if (bean.code == 0) {
                    val list = bean.data
                    if (list.isNullOrEmpty()) {
                        updateTitleCount(0)
                        refreshContent.showNoData()
                    } else {
                        updateTitleCount(list.size)
                        refreshContent.showContent()
                    }
                    // The list is passed even when it is null or empty, so the adapter receives
                    // the result in every success case.
                    adapter.setBeans(list)
                } else {
                    updateTitleCount(0)
                    refreshContent.showNoData()
                    ToastUtils.show(bean.message)
                }
            },
            { _, message ->
                updateTitleCount(0)
                refreshContent.showNoData()
                finishRefreshByState()
                ToastUtils.show(message)
            }
        )
    }

    private fun submitUnbind(authCode: String) {
        // The loading dialog is dismissed in both the success and the failure callback.
        loadingData.show()
        val params = HashMap<String, String>()
        params["AuthCode"] = authCode
        EducationApi.removeTvBinding(
            params,
            { model ->
                loadingData.dismiss()
                if (model.code == 0) {
                    // After a successful unbind, a refresh reloads the list and the title count.
                    refreshLayout.autoRefresh()
                } else {
                    ToastUtils.show(model.message)
                }
            },
            { _, message ->
                loadingData.dismiss()
                ToastUtils.show(message)
            }
        )
    }

    private fun showBindHint() {
        // This dialog has one option and no click listener, so it only shows the hint.
        val dialog = OptionDialog3(this)
        dialog.setMessage("为方便识别是哪台一体机，需先选择一体机所在校区、备注所在教室后方可解绑！可对照一体机右下角固定资产码进行确认。")
        dialog.setOptions(listOf(""), listOf(0))
        dialog.show()
    }

    private fun showUnbindDialog(authCode: String) {
        val dialog = OptionDialog3(this)
        dialog.setMessage("解绑后您可以再一体机上重新绑定，确定要将此一体机解绑吗？")
        dialog.setOptions(listOf("", ""), listOf(1, 0))
        // submitUnbind runs only when the clicked option's text passes this check.
        dialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(v: View, optionText: String, optionDialog: OptionDialog3) {
                if (optionText == "") {
                    submitUnbind(authCode)
                }
            }
        })
        dialog.show()
    }


    override fun initLoadingData() {
        super.initLoadingData()
    }

    // Ends whichever refresh or load-more is in progress; otherwise ends both.
    private fun finishRefreshByState() {
        // Both loadTvList callbacks call this, so the refresh indicator ends whether the request
        // succeeds or fails.
        when (refreshLayout.state) {
            RefreshState.Refreshing -> refreshLayout.finishRefresh()
            RefreshState.Loading -> refreshLayout.finishLoadMore()
            else -> {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }
        }
    }
}
