/*
 * Shows a paged list of refund applications for one school and lets the user approve or withdraw
 * each one. createContentView builds the views and the adapter, and onViewCreated then reads the
 * school id and wires the listeners. Each resume triggers a refresh, which runs loadList from the
 * first page. Paging uses a cursor: pageId holds the id of the last loaded item and is cleared on
 * refresh, so a response either replaces the list or is appended to it. Approve and withdraw both
 * go through updateStatus, which reloads the list when it succeeds.
 */
package com.melnodex.model_teach.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valtarex.views.viewd.OptionDialog3
import com.melnodex.model_teach.adapters.ApplyForReturnAdp
import com.melnodex.model_teach.models.ApplyForReturnModel
import com.melnodex.model_teach.organization.OrganizationApi
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * 申请退费
 */
class ApplyForReturnFrag : BaseFragment() {
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var rvList: RecyclerView
    private lateinit var adp: ApplyForReturnAdp

    /**
     * Overlay that covers the list while a status update is in flight.
     */
    private lateinit var dlxLoading: LoadingLayout

    /**
     * Sent as SchoolId with every list request, and stays empty when no argument is supplied.
     */
    private var schoolId = ""
    /**
     * List cursor: empty means first page; after a page whose last item has id "57", the next
     * load-more sends PageId "57".
     */
    private var pageId = ""

    override fun onDestroyView() {

    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (arguments != null) {
            schoolId = arguments!!.getString("SchoolId") ?: ""
        }

        // Uses refreshRoot and adp, so createContentView must already have assigned them.
        setupListeners()
    }

    private fun setupListeners() {
        refreshRoot.setOnRefreshListener {
            // Clearing the cursor makes loadList treat the response as a first page, replacing the
            // adapter data instead of appending.
            pageId = ""
            loadList()
        }

        // Keeps the current cursor so the next page is appended.
        refreshRoot.setOnLoadMoreListener {
            loadList()
        }

        adp.setListener(object : ApplyForReturnAdp.OnItemActionListener {
            override fun onItemClick(
                view: View,
                position: Int,
                itemData: ApplyForReturnModel.DataBean
            ) {
                val userId = itemData.user?.id ?: ""
                ARouter.getInstance().build("")
                    .withString("", userId)
                    .withString("SchoolId", itemData.schoolId ?: "")
                    .navigation()
            }

            override fun onActionClick(
                isConfirm: Boolean,
                view: View,
                position: Int,
                itemData: ApplyForReturnModel.DataBean
            ) {
                // Approval is sent at once as status 1; withdrawal asks first, and the dialog
                // sends status 2.
                if (isConfirm) {
                    updateStatus(itemData, 1)
                } else {
                    showCancelDialog(itemData)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Refreshes whenever the fragment becomes visible, which goes through the refresh listener
        // and resets the cursor.
        refreshRoot.autoRefresh()
    }

    fun onRetry() {
        refreshRoot.autoRefresh()
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.instance

        val r = createViewUtil.createRelativeLayout(baseActivity)

        rvList = RecyclerView(baseActivity)
        rvList.setBackgroundColor(ThemeColors.getColorBgLight())
        refreshC = createViewUtil.createRefreshContent(baseActivity, rvList)
        refreshRoot = createViewUtil.createRefreshLayout(baseActivity, refreshC)
        // The layout receives an id from its hash code before being placed in the RelativeLayout.
        refreshRoot.setId(refreshRoot.hashCode())
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeRelative(),
            refreshRoot,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        r.addView(refreshRoot)

        dlxLoading = LoadingLayout(baseActivity)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeRelative(),
            dlxLoading,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        // Added after refreshRoot, so it is drawn above the list.
        r.addView(dlxLoading)

        dlxLoading.visibility = View.GONE

        refreshC.setNoDataTextOne("这里什么都没有")

        refreshC.showContent()

        rvList.setLayoutManager(LinearLayoutManager(baseActivity))
        adp = ApplyForReturnAdp(baseActivity)
        rvList.setAdapter(adp)
        rvList.addItemDecoration(
            RvItemDividerVH(
                0, false,
                true, paramsUtil.getHeightPx(30f), true
            )
        )

        return r
    }

    private fun loadList() {
        val m = mutableMapOf<String, Any>()
        m["SchoolId"] = schoolId
        m["PageId"] = pageId
        OrganizationApi.getQuitApplyList(m, { model ->
            if (model.code == 0) {
                val list = model.data
                // An empty first page shows the empty state and clears the adapter, while an empty
                // later page only marks that there is no more data.
                if (list.isNullOrEmpty()) {
                    if (pageId.isEmpty()) {
                        refreshRoot.finishRefresh()
                        refreshRoot.resetNoMoreData()
                        refreshC.showNoData()
                        adp.setData(null)
                    } else {
                        refreshRoot.finishLoadMoreWithNoMoreData()
                    }
                    return@getQuitApplyList
                }
                if (pageId.isEmpty()) {
                    refreshRoot.finishRefresh()
                    refreshRoot.resetNoMoreData()
                    refreshC.showContent()
                    adp.setData(list)
                } else {
                    refreshRoot.finishLoadMore()
                    adp.addData(list)
                }
                // If the last item's id is null the cursor becomes empty, so the next load-more is
                // handled as a first page.
                pageId = list.last().id ?: ""
                return@getQuitApplyList
            }
            // On a non-zero code, a first page shows the empty state and a later page only stops
            // the load-more spinner; the server message is then shown.
            if (pageId.isEmpty()) {
                refreshRoot.finishRefresh()
                refreshRoot.resetNoMoreData()
                refreshC.showNoData()
                adp.setData(null)
            } else {
                refreshRoot.finishLoadMore()
            }
            ToastUtils.show(model.message)
        }, { _, msg ->
            if (pageId.isEmpty()) {
                // The failure callback mirrors the non-zero-code branch, then shows the error
                // message.
                refreshRoot.finishRefresh()
                refreshRoot.resetNoMoreData()
                refreshC.showNoData()
                adp.setData(null)
            } else {
                refreshRoot.finishLoadMore()
            }
            ToastUtils.show(msg)
        })
    }

    private fun updateStatus(
        bean: ApplyForReturnModel.DataBean,
        status: Int
    ) {
        // Started before the request and stopped in both callbacks, so the overlay ends on success
        // and on failure.
        dlxLoading.startAnim()

        val m = mutableMapOf<String, Any>()
        m["ApplyId"] = bean.id ?: ""
        // Set to 1 from the confirm action and to 2 from the withdraw dialog.
        m["Status"] = status

        OrganizationApi.updateQuitApplyStatus(m, { model ->
            dlxLoading.stopAnim()
            if (model.code == 0) {
                // On success the list reloads from the first page, so the changed item shows its
                // new status.
                refreshRoot.autoRefresh()
            } else {
                ToastUtils.show(model.message)
            }
        }, { code, msg ->
            dlxLoading.stopAnim()
            ToastUtils.show(msg)
        })
    }

    private fun showCancelDialog(bean: ApplyForReturnModel.DataBean) {
        // A missing refund amount is formatted as 0.0 in the prompt.
        val tip = "要撤销这笔退费${CommonUtils.formatTwoDecimals(bean.refundMoney ?: 0.0)}元的申请吗？"
        val d = OptionDialog3(baseActivity)
        d.setTitle(tip)
        // Two options, paired in order with the values 1 and 0.
        d.setOptions(listOf("", ""), listOf(1, 0))
        d.setOnOptionClickListener(object : OptionDialog3.OnOptionClickListener {
            override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
                // Only the option whose text matches sends status 2; choosing any other option
                // sends no request.
                if (optionText == "") {
                    updateStatus(bean, 2)
                }
            }
        })
        d.show()
    }
}
