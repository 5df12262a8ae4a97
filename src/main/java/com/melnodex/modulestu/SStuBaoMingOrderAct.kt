/*
 * Lists a student's unpaid registration orders in a pull-to-refresh RecyclerView, where each row
 * can be cancelled or passed to payOrder. The student id and two other values come from the intent
 * in initLoadingData. Every refresh goes through requestOrders, and isLoading keeps overlapping
 * pulls down to one request. A successful cancel calls autoRefresh on the layout, which fires the
 * same refresh listener and reloads the list. initData wires the views that createContentView
 * builds, so those views must exist first.
 */
package com.melnodex.modulestu

import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.melnodex.modulestu.adpters.SStuBMOrderAdp
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.StuAccountModel
import com.melnodex.modulestu.models.StuBaoMingOrderBean
import com.zalrabex.billing.utils.ToastUtils

@Route(path = "/stu/SStuBaoMingOrderAct")
class SStuBaoMingOrderAct : BaseActivity() {
    private lateinit var refresh: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var rvResult: RecyclerView
    private lateinit var adp: SStuBMOrderAdp

    /**
     * Set when a list request starts and cleared in both of its callbacks.
     */
    private var isLoading = false
    private var studentId = ""
    private var studentRemark = ""
    private var joinSchool = ""
    private lateinit var loadingDialog: LoadingDialog

    override fun getLayoutId(): Int = 0

    /**
     * Delegates to the refresh layout, so the header animates and the refresh listener fires as if
     * the user had pulled.
     */
    override fun autoRefresh() {
        refresh.autoRefresh()
    }

    override fun initData() {
        setupRefreshAndAdapter()
    }

    private fun payOrder(qrCodeUrl: String, orderId: String, money: Double) {

    }

    private fun setupRefreshAndAdapter() {
        // Both a manual pull and autoRefresh end up here.
        refresh.setOnRefreshListener { requestOrders() }
        adp.setOnItemClickListener(object : SStuBMOrderAdp.OnItemClickListener {

            override fun onPayClick(it: View, position: Int, itemData: StuAccountModel.DataBean) {
                // Null fields fall back to "", "" and 0.0 before they reach payOrder.
                val qrCodeUrl = itemData.qrCodeUrl ?: ""
                val orderId = itemData.id ?: ""
                val money = itemData.actualMoney ?: 0.0
                payOrder(qrCodeUrl, orderId, money)
            }

            override fun onCloseClick(it: View, position: Int, itemData: StuAccountModel.DataBean) {
                val orderId = itemData.id ?: ""
                // An item with a null id is sent for cancelling as "".
                requestCancelOrder(orderId)
            }
        })
    }

    private fun requestCancelOrder(orderId: String) {
        loadingData.show()
        val queryParam = HashMap<String, Any>()
        // The server key is "OrderNo", but its value is the item's id field.
        queryParam["OrderNo"] = orderId
        EducationApi.instance.closeOrder(queryParam, { baseBean: BaseNetModel<*> ->
            loadingData.dismiss()
            if (baseBean.code == 0) {
                // After a successful cancel the list is reloaded from the server instead of
                // removing the row locally, so the rows always match what the server still reports
                // as unpaid.
                refresh.autoRefresh()
            } else {
                ToastUtils.show(baseBean.message)
            }
        }, { _: Int, message: String? ->
            loadingData.dismiss()
            ToastUtils.show(message)
        })
    }

    private fun requestOrders() {
        // Returns at once while a previous request is still pending, so a second pull does not
        // send a duplicate call.
        if (isLoading) return
        isLoading = true
        val queryParam = mutableMapOf<String, Any>()
        queryParam["StudentsId"] = studentId
        EducationApi.instance.listUnpaidOrders(queryParam, { bean: StuBaoMingOrderBean ->
            isLoading = false
            // finishRefresh runs in every outcome, so the refresh header stops even when an error
            // occurs.
            refresh.finishRefresh()
            if (bean.code == 0) {
                val data: List<StuAccountModel.DataBean>? = bean.data as List<StuAccountModel.DataBean>?
                if (data == null || data.isEmpty()) {
                    refreshC.showNoData()
                    // Passing null clears the adapter while showNoData swaps in the empty state.
                    adp.setItems(null)
                } else {
                    refreshC.showContent()
                    adp.setItems(data.toMutableList())
                }
            } else {
                // On a non-zero code only a toast is shown, and the rows from the previous load
                // stay on screen.
                ToastUtils.show(bean.message)
            }
        }, { _: Int, message: String? ->
            isLoading = false
            refresh.finishRefresh()
            ToastUtils.show(message)
        })
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val linearLayout = createViewUtil.createVerticalLayout(activityContext)
        val titledLayoutWithText = createViewUtil.createTitledLayoutWithText(activityContext, "未支付订单")
        linearLayout.addView(titledLayoutWithText)
        val linearLayoutInner = LinearLayout(activityContext)
        linearLayoutInner.orientation = LinearLayout.HORIZONTAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), linearLayoutInner, paramsUtil.matchParent,
                paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        linearLayoutInner.setBackgroundColor(-0x70708)
        linearLayout.addView(linearLayoutInner)

        val imageView = AppCompatImageView(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), imageView, paramsUtil.getWidthPx(24f),
                paramsUtil.getWidthPx(30f), paramsUtil.getWidthPx(20f), paramsUtil.getHeightPx(30f))
        imageView.setImageResource(R.drawable.tishi_cheng)
        linearLayoutInner.addView(imageView)

        val textView = createViewUtil.createTextView(activityContext, -0xe66ba, paramsUtil.scaleHeight(26f))
        paramsUtil.applyLayoutParamsWithMargins(paramsUtil.getTypeLinear(), textView, paramsUtil.matchParent,
                paramsUtil.wrapContent, paramsUtil.getWidthPx(12f), paramsUtil.getHeightPx(28f),
                paramsUtil.getWidthPx(20f), paramsUtil.getHeightPx(27f))
        textView.text = "30分钟未支付，订单会自动关闭"
        linearLayoutInner.addView(textView)

        rvResult = RecyclerView(activityContext)
        // The RecyclerView is wrapped in a DuoRefreshContent, which switches between content and
        // no-data states, and that in turn sits inside the SmartRefreshLayout.
        refreshC = createViewUtil.createRefreshContent(activityContext, rvResult)
        refreshC.id = refreshC.hashCode()
        refresh = createViewUtil.createRefreshLayout(activityContext, refreshC)
        refresh.id = refresh.hashCode()
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeRelative(), refresh, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue,
                paramsUtil.undefinedValue)
        refresh.setEnableRefresh(true)
        // Pull-down only, which matches the single unpaged request in requestOrders.
        refresh.setEnableLoadMore(false)
        linearLayout.addView(refresh)
        rvResult.layoutManager = LinearLayoutManager(activityContext)
        adp = SStuBMOrderAdp(activityContext)
        rvResult.adapter = adp
        rvResult.addItemDecoration(RvItemDivider(0, false, false, false, true,
                paramsUtil.getHeightPx(20f), true))
        // Starts in the content state until the first load decides otherwise.
        refreshC.showContent()
        return linearLayout
    }

    override fun initLoadingData() {
        super.initLoadingData()
        loadingDialog = LoadingDialog(activityContext)
        // Missing extras become empty strings; an empty StuId is still sent as StudentsId.
        if (intent != null) {
            studentId = intent.getStringExtra("StuId") ?: ""
            studentRemark = intent.getStringExtra("StuRemark") ?: ""
            joinSchool = intent.getStringExtra("JoinSchool") ?: ""
        }
    }
}
