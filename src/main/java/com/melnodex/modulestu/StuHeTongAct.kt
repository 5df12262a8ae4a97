/*
 * Shows one student's contracts in a pull-to-refresh list and opens a tapped contract in the PDF
 * screen through ARouter. initLoadingData reads the intent extras and registers with EventBus.
 * createContentView builds the views in code, and initData sets the title and wires the listeners.
 * A refresh can come from the user, from autoRefresh or from the "EB_StuContractSigned" event; it
 * runs loadContracts, which either fills the adapter or shows the no-data state. A tapped contract
 * opens its stored PDF URL directly, or first requests a preview PDF from the server when no URL
 * is stored.
 */
package com.melnodex.modulestu

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.MineContractBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melnodex.modulestu.adpters.StuHeTongAdp
import com.zalrabex.billing.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 学员端 - 合同查看
 */
@Route(path = "/stu/StuHeTongAct")
class StuHeTongAct : BaseActivity() {

    private lateinit var refresh: SmartRefreshLayout
    private lateinit var tvTitle: TextView
    private lateinit var refreshC: DuoRefreshContent
    private var schoolId = ""

    private var stuUserId = ""
    /**
     * The only intent value sent to the server, where loadContracts passes it as studentAccountId.
     */
    private var schoolStuId = ""

    private var stuName = ""
    /**
     * Used as the prefix of the screen title.
     */
    private var stuRemarkName = ""

    private lateinit var adp: StuHeTongAdp


    override fun getLayoutId(): Int {
        // No layout resource is given; the view tree comes from createContentView below.
        return 0
    }

    override fun createContentView(): View {
        val p = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val vLayout = viewUtil.createVerticalLayout(activityContext)
        val titleLayout = CommonTitleLayout(activityContext)
        tvTitle = titleLayout.titleTv
        vLayout.addView(viewUtil.createTitledLayout(activityContext, titleLayout))
        val rv = RecyclerView(activityContext)
        // The RecyclerView sits inside a DuoRefreshContent, which lets refreshC switch between the
        // list and the no-data view; that content in turn sits inside the SmartRefreshLayout.
        refreshC = viewUtil.createRefreshContent(activityContext, rv)
        refresh = viewUtil.createRefreshLayout(activityContext, refreshC)
        val vlp = p.typeLinear
        refresh.let { v ->
            p.applyDefaultLayoutParams(vlp, v, p.matchParent, p.matchParent, p.undefinedValue, p.undefinedValue)
            vLayout.addView(v)


            rv.layoutManager = LinearLayoutManager(activityContext)
            adp = StuHeTongAdp(activityContext)
            rv.adapter = adp
            // Adds opaque light-grey (0xFFF1F1F1) dividers between rows.
            rv.addItemDecoration(RvItemDividerVH(0xFFF1F1F1.toInt(), false, true, p.getHeightPx(1f)))

            // Load-more is turned off because one response returns the whole contract list.
            refresh.setEnableLoadMore(false)
            // The list area starts in its content state, so the empty view does not appear before
            // the first load.
            refreshC.showContent()
        }
        return vLayout
    }

    override fun initData() {
        // If no remark name was passed, the title is just the resource text.
        tvTitle.text = "$stuRemarkName${getString(R.string.de_hetong_str)}"
        setListeners()


    }

    override fun autoRefresh() {
        refresh.autoRefresh()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Pairs with the unregister in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this)
        intent?.let {
            schoolId = it.getStringExtra("SchoolId") ?: ""
            stuUserId = it.getStringExtra("StuUserId") ?: ""
            schoolStuId = it.getStringExtra("SchoolStuId") ?: ""
            stuName = it.getStringExtra("StuName") ?: ""
            stuRemarkName = it.getStringExtra("StuRemarkName") ?: ""
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // All other string events are ignored; this one reloads the list through autoRefresh,
        // which fires the refresh listener set below.
        if ("EB_StuContractSigned" == event) {
            autoRefresh()
        }
    }

    private fun setListeners() {
        refresh.setOnRefreshListener {
            loadContracts()
        }

        adp.setListener(object : StuHeTongAdp.OnContractClickListener {
            override fun onContractClick(itemData: MineContractBean.DataBean, contractName: String) {
                val contractUrl = itemData.contractUrl
                // A null or empty contractUrl means no PDF is stored yet, so a preview is
                // requested first.
                if (TextUtils.isEmpty(contractUrl)) {
                    previewContract(itemData)
                } else {
                    //有生成的pdf，直接显示
                    ARouter.getInstance().build("/jduo/PdfHeTongAct")
                        .withString("pdfFileUrl", contractUrl)
                        .withString("contractName", itemData.contractName)
                        .withString("contractId", itemData.id)
                        .withInt("contractStatus", itemData.contractStatus)
                        .navigation()
                }
            }
        })
    }


    private fun loadContracts() {
        val params: MutableMap<String, Any> = HashMap()
        params["studentAccountId"] = schoolStuId
        // Every outcome calls finishRefresh so the spinner stops; a nonzero code and a request
        // failure both clear the list and show the message.
        ApiClient.getSchoolStudentContract(params, { stuHeTongBean ->
            refresh.finishRefresh()
            if (stuHeTongBean.code == 0) {
                val contracts = stuHeTongBean.data
                if (!contracts.isNullOrEmpty()) {
                    refreshC.showContent()
                    adp.setContracts(contracts)
                } else {
                    // Passing null clears the old rows, so stale contracts are not left behind the
                    // no-data view.
                    adp.setContracts(null)
                    refreshC.showNoData()
                }
            } else {
                adp.setContracts(null)
                refreshC.showNoData()

                ToastUtils.show(stuHeTongBean.message)
            }
        }, { code, message ->
            refresh.finishRefresh()
            adp.setContracts(null)
            refreshC.showNoData()

            ToastUtils.show(message)
        })
    }


    private fun previewContract(item: MineContractBean.DataBean) {
        // The loading indicator is dismissed in both the success and the failure callback.
        loadingData.showLoading()
        val params: MutableMap<String, Any> = HashMap()
        // A null id is sent as an empty string rather than being left out.
        params["contractId"] = item.id ?: ""
        ApiClient.getPreviewContract(params, { contractPreview ->
            loadingData.dismissLoading()
            if (contractPreview.code == 0) {
                val previewData = contractPreview.data
                if (previewData != null) {
                    val pdfUrl = previewData.pdfUrl
                    if (!TextUtils.isEmpty(pdfUrl)) {
                        // Uses the same route and extras as the direct path, but the URL comes
                        // from the preview response.
                        ARouter.getInstance().build("/jduo/PdfHeTongAct")
                            .withString("pdfFileUrl", pdfUrl)
                            .withString("contractName", item.contractName)
                            .withString("contractId", item.id)
                            .withInt("contractStatus", item.contractStatus)
                            .navigation()
                    } else {
                        ToastUtils.show("pdf url is empty")
                    }
                } else {
                    ToastUtils.show("data is empty")
                }
            } else {
                ToastUtils.show(contractPreview.message)
            }
        }, { _, message ->
            loadingData.dismissLoading()
            ToastUtils.show(message)
        })
    }


}
