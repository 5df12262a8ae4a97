/*
 * Shows a school's invoiceable bills in a pull-to-refresh list, lets the user tick some, and
 * passes the chosen ids and summed amount to an apply screen. The whole view tree is built in code
 * in createContentView, and initView then reads SchoolId and wires the listeners. Refresh and
 * load-more both go through requestInvoices. Its replies land in onInvoicesLoaded or
 * onInvoicesFailed, which branch on whether pageId is empty, meaning a first page versus a later
 * one. Each adapter selection change recomputes the total through updateSelection, which drives
 * updatePriceView and the apply button's enabled state.
 */
package com.brivotra.fragments

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshEvent
import com.brivotra.R
import com.brivotra.adapter.ApplyBillSelectAdp
import com.brivotra.api.MineApi
import com.brivotra.models.SchoolInvoiceModel
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

class ApplyBillSelectFrag: BaseFragment() {

    private lateinit var rootLayout: LinearLayout
    private lateinit var refreshLayout: DuoRefreshLayout   //刷新布局

    private lateinit var recyclerView: RecyclerView

    private lateinit var adapter: ApplyBillSelectAdp
    /**
     * True from requestInvoices until either callback runs; it drops a second request and makes
     * onRefresh return early.
     */
    private var loading = false

    private lateinit var priceTabView: AppCompatTextView

    //总价值
    private lateinit var priceView: AppCompatTextView

    /**
     * Set only for totals above zero; a zero total disables the button instead of clearing this
     * value. It is sent as SelectPrice.
     */
    private var selectedPrice:Long = 0
    /**
     * Ids of selected bills that have a non-empty id, rebuilt in updateSelection. It is null until
     * something is selected and is passed as SelectIds.
     */
    private var selectedIds: ArrayList<String>? = null

    private lateinit var applyButton: AppCompatTextView

    /**
     * Read from the SchoolId argument in initView and sent with every request and with the apply
     * navigation.
     */
    private var schoolId: String = ""

    /**
     * Paging cursor: when empty, the next reply is treated as the first page; otherwise it holds
     * the id of the first bill of the last non-empty page and is sent as PageId.
     */
    private var pageId: String = ""

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {

    }

    /**
     * Stacks, from top to bottom, the weighted refresh list, a hint row with icon and text, and a
     * 120-unit price bar holding the label, the amount and the right-aligned apply button. Every
     * view field is assigned here, so initView and the listeners depend on this running first.
     */
    override fun createContentView(): View {
        val createViewUtil = CreateViewUtil.instance
        val params = ParamsUtil.lazyInstance

        rootLayout = createViewUtil.createVerticalLayout(hostActivity())
        rootLayout.setBackgroundColor(Color.WHITE)

        recyclerView = RecyclerView(hostActivity())
        recyclerView.setBackgroundColor(Color.WHITE)

        refreshLayout = DuoRefreshLayout(hostActivity())
        refreshLayout.setContentView(recyclerView)
        // Weight 1 lets the list take all the height left after the hint row and the price bar.
        params.setLinearWeightParams(refreshLayout, params.matchParent, params.wrapContent, 1f)
        refreshLayout.setNoDataTextOne("暂无可开发票")
        refreshLayout.setNoDataBackground(Color.WHITE)
        refreshLayout.setNoDataTextOneColor(ThemeColors.colorTextGray)
        rootLayout.addView(refreshLayout)

        val tishiLayout = LinearLayout(hostActivity())
        tishiLayout.orientation = LinearLayout.HORIZONTAL
        params.setParams(params.typeLinear, tishiLayout, params.matchParent, params.wrapContent, params.undefinedValue, params.getHeightPx(3f), params.undefinedValue, params.getHeightPx(13f))
        rootLayout.addView(tishiLayout)

        val tishiIcon = AppCompatImageView(hostActivity())
        tishiIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        params.applyDefaultLayoutParams(params.typeLinear, tishiIcon, params.getHeightPx(24f), params.getHeightPx(30f), params.getWidthPx(30f), params.getHeightPx(3f))
        tishiIcon.setImageResource(R.drawable.tishi_cheng)
        tishiLayout.addView(tishiIcon)

        val tishiTextView = createViewUtil.createTextView(hostActivity(), -6579291, params.scaleHeight(24f))
        tishiTextView.setPadding(0,0,0,0)
        tishiTextView.setPaddingRelative(0,0,0,0)
        tishiTextView.includeFontPadding = false
        params.setParams(params.typeLinear, tishiTextView, params.matchParent, params.wrapContent, params.getWidthPx(16f), params.undefinedValue, params.getWidthPx(30f), params.undefinedValue)
        tishiTextView.text = "网课流量服务费包括网课流量费、连麦费、回放流量费，可开上个月实际消耗费用的发票，使用流量卡充值的费用会优先被扣除，且不可开发票"
        tishiTextView.setLineSpacing(3f, 1.2f)
        tishiLayout.addView(tishiTextView)

        val priceLayout = RelativeLayout(hostActivity())
        params.applyDefaultLayoutParams(params.typeLinear, priceLayout, params.matchParent, params.getHeightPx(120f), params.undefinedValue, params.undefinedValue)
        priceLayout.setBackgroundColor(Color.parseColor("#FCFCFC"))
        rootLayout.addView(priceLayout)

        priceTabView = createViewUtil.createSingleLineText(hostActivity(), -6579291, params.scaleHeight(34f), null)
        // Gives the label an id so that priceView's RIGHT_OF and END_OF rules can point at it.
        priceTabView.id = priceTabView.hashCode()
        priceTabView.setPadding(0,0,0,0)
        priceTabView.setPaddingRelative(0,0,0,0)
        priceTabView.includeFontPadding = false
        priceTabView.text = "开票金额："
        params.setParams(params.typeRelative, priceTabView, params.wrapContent, params.matchParent, params.getWidthPx(36f), params.undefinedValue, params.getWidthPx(3f), params.undefinedValue)
        priceTabView.gravity = Gravity.CENTER_VERTICAL
        priceLayout.addView(priceTabView)


        applyButton = createViewUtil.createSingleLineText(hostActivity(), Color.WHITE, params.scaleHeight(34f), null)
        applyButton.setPadding(0,0,0,0)
        applyButton.setPaddingRelative(0,0,0,0)
        applyButton.includeFontPadding = false
        val applyButtonRelativeRules: HashMap<Int, Int> = hashMapOf()
        applyButtonRelativeRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        applyButtonRelativeRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // ALIGN_PARENT_END exists only from API 17, so older devices rely on ALIGN_PARENT_RIGHT
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            applyButtonRelativeRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        params.setRelativeParams(applyButton, params.getWidthPx(200f), params.getHeightPx(88f), params.undefinedValue, params.undefinedValue, params.getWidthPx(30f), params.undefinedValue, applyButtonRelativeRules)
        applyButton.text = "申请开票"
        applyButton.gravity = Gravity.CENTER
        applyButton.setTextColor(CommonUtils.createColorStateList(Color.WHITE, ThemeColors.colorMask, ThemeColors.colorTextGray))
        applyButton.background = CommonUtils.createThreeStateDrawable(ThemeColors.colorSlateLight, ThemeColors.colorSlate, ThemeColors.colorGrayLight, params.scaleWidth(8f))
        priceLayout.addView(applyButton)

        priceView = createViewUtil.createSingleLineText(hostActivity(), -943802, params.scaleHeight(36f), null)
        priceView.setPadding(0,0,0,0)
        priceView.setPaddingRelative(0,0,0,0)
        priceView.includeFontPadding = false
        // 沿用按钮的规则表，在其基础上追加位于标签右侧的规则
        applyButtonRelativeRules[RelativeLayout.RIGHT_OF] = priceTabView.id
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            applyButtonRelativeRules[RelativeLayout.END_OF] = priceTabView.id
        }
        params.setRelativeParams(priceView, params.wrapContent, params.matchParent, applyButtonRelativeRules)
        priceView.gravity = Gravity.CENTER_VERTICAL
        priceLayout.addView(priceView)

        recyclerView.layoutManager = LinearLayoutManager(hostActivity())
        adapter = ApplyBillSelectAdp(hostActivity())
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            RvItemDivider(-921103, false, false, false, true, params.getHeightPx(1f), true, true, params.getWidthPx(30f)))

        // Starts in the content state; the empty-state text set above appears only when a first
        // page comes back empty or fails.
        refreshLayout.showContent()
        return rootLayout
    }


    /**
     * Resets the no-more-data state on each visibility change, but only while no request is in
     * flight.
     */
    override fun onVisible() {
        super.onVisible()
        if(!loading){
            stopLoading()
        }
    }

    /**
     * A zero total at start leaves the button disabled and the label prompting for a selection.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        val bundle = arguments
        if(bundle != null){
            schoolId = bundle.getString("SchoolId") ?: ""
        }
        updatePriceView(0)
        bindListeners()
    }


    /**
     * Recomputes from the adapter's full selectedList rather than from the changed item. Example:
     * bills with invoiceMoney 1200 and 350 and ids "a" and null give a total of 1550 and
     * selectedIds ["a"]. An empty selection only resets the view and leaves selectedIds as it was.
     */
    private fun updateSelection() {
        val selected = adapter.selectedList
        if (selected.isNotEmpty()) {
            // 更新已选择项的ID和总金额
            val selectedIds: ArrayList<String> = arrayListOf()
            var totalMoney = 0L
            // 提取已选择项的信息
            for (bill in selected) {
                totalMoney += bill.invoiceMoney
                (bill.id ?: "").let {
                    // Bills without an id still count toward the total but are not sent as ids.
                    if(it.isNotEmpty()){
                        selectedIds.add(it)
                    }
                }
            }
            // 更新视图
            this.selectedIds = selectedIds
            updatePriceView(totalMoney)
        } else {
            updatePriceView(0)
        }
    }

    /**
     * Sends SchoolId and the current pageId; while a reply is pending, the loading flag makes
     * further calls return at once.
     */
    private fun requestInvoices(){
        if(loading){
            return
        }
        loading = true
        val params = hashMapOf<String, String>()
        params["SchoolId"] = schoolId
        params["PageId"] = pageId
        MineApi.getSchoolInvoiceLog(params,this::onInvoicesLoaded,this::onInvoicesFailed)
    }

    /**
     * Code 0 means success. With pageId empty, the bill list replaces the adapter's data.
     * Otherwise a non-empty page is appended and pageId moves to that page's first id, while an
     * empty later page ends with finishRefresh and keeps pageId.
     */
    private fun onInvoicesLoaded(model: SchoolInvoiceModel){
        loading = false
        if (model.code==0){
            val bills = model.data
            if(pageId.isEmpty()){
                refreshLayout.autoRefresh()
                if(bills != null && bills.isNotEmpty()){
                    refreshLayout.showContent()
                    // A null first element yields an empty pageId, so the next load is again
                    // handled as a first page.
                    pageId = bills.first()?.id ?: ""
                }else{
                    refreshLayout.showNoData()
                }
                adapter.setData(bills)
            }else{
                if(bills != null && bills.isNotEmpty()){
                    refreshLayout.finishLoadMore()
                    pageId = bills.first()?.id ?: ""
                    adapter.appendData(bills)
                }else{
                    refreshLayout.finishRefresh()
                }
            }

        }else{
            // On an error code, a first page clears the list and shows the empty state, while a
            // later page only ends load-more and keeps the loaded items.
            if(pageId.isEmpty()){
                refreshLayout.autoRefresh()
                adapter.setData(null)
                refreshLayout.showNoData()
            }else{
                refreshLayout.finishLoadMore()
            }
            ToastUtils.show(model.message)
        }
    }

    /**
     * Handles a failed call the same way as an error code, with the same first-page and later-page
     * split, and then shows the text as a toast.
     */
    private fun onInvoicesFailed(code: Int, text: String){
        loading = false
        if(pageId.isEmpty()){
            refreshLayout.autoRefresh()
            adapter.setData(null)
            refreshLayout.showNoData()
        }else{
            refreshLayout.finishLoadMore()
        }
        ToastUtils.show(text)
    }

    /**
     * Called from initView, after createContentView has set applyButton, refreshLayout and
     * adapter.
     */
    private fun bindListeners(){
        //申请开票
        applyButton.setOnClickListener(this::onApplyClick)
        refreshLayout.setRefreshListener(this::onRefresh)
        refreshLayout.setLoadMoreListener(this::onLoadMore)
        adapter.setOnSelectListener(object : ApplyBillSelectAdp.OnSelectListener {
            override fun onItemSelected(it: View, position: Int, itemData: SchoolInvoiceModel.DataBean) {
                // 更新已选择项
                updateSelection()
            }
            override fun onSelectionCleared() {
                updateSelection()
            }
        })
    }

    /**
     * Navigation runs only when CommonUtils.isFastClick(500) returns false. It sends schoolId, the
     * last positive total and selectedIds, which is still null if nothing has been selected yet.
     */
    private fun onApplyClick(view: View){
        if(!CommonUtils.isFastClick(500)){
            ARouter.getInstance().build("/mine/ApplyBillInfoAct")
                .withString("SchoolId", schoolId)
                .withLong("SelectPrice", selectedPrice)
                .withStringArrayList("SelectIds", selectedIds)
                .navigation()
        }
    }

    private fun onRefresh(event: RefreshEvent){
        // A pull while a page loads only ends the pull, so that page's reply is still appended.
        if(loading){
            refreshLayout.autoRefresh()
            return
        }
        // Clearing pageId makes the reply replace the list instead of being appended.
        pageId = ""
        requestInvoices()
    }

    private fun onLoadMore(event: RefreshEvent){
        // Keeps pageId so the request continues from the cursor; if pageId is still empty, the
        // reply is handled as a first page.
        requestInvoices()
    }

    private fun stopLoading(){
        refreshLayout.resetNoMoreData()
    }

    /**
     * Only resets the no-more-data state; no request is started here.
     */
    override fun loadData() {
        stopLoading()
    }

    /**
     * Example: 1550 enables the button, stores selectedPrice 1550 and shows "￥" +
     * CommonUtils.formatCents(1550) + "元". A value of 0 or below disables the button, shows the
     * prompt and clears the amount.
     */
    private fun updatePriceView(price: Long) {
        if(price>0){
            //把总价格更新到UI 上
            applyButton.isEnabled = true
            selectedPrice = price
            priceTabView.text = "开票金额："
            val priceStr = "￥" + CommonUtils.formatCents(price) + "元"
            priceView.text = priceStr
        }else{
            applyButton.isEnabled = false
            priceTabView.text = "请选择可开发票"
            priceView.text = ""
        }
    }

}
