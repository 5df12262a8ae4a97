/*
 * Shows a paged, searchable and filterable list of clue records inside a host activity, with the
 * whole view tree built in code. initView reads the FragType argument so configureForType can seed
 * the base status and teacher id lists and set which controls show, then binds the listeners.
 * Every list request goes through loadLeads, which merges the search text, the page number, the
 * filter lists (or the base lists when those are empty) and the range values into one parameter
 * map. Each reply ends in showLeads or showLoadMoreFailed. Batch selection is switched on from an
 * option dialog and off again after an action is launched or when the host asks, and the host,
 * cast to LeadsAct, is told on each switch and on each selection change.
 */
package mcom.jduo.leads

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.bean.leads.AllCluesBean
import com.valtarex.bean.leads.CluesFilterBean
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.viewd.OptionDialog
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import mcom.jduo.R
import mcom.jduo.activitys.LeadsAct

/**
 * Handles its own clicks on the filter, batch and confirm views through onClick. The lists and
 * range values below are the only query state, and loadLeads reads all of them on every request.
 */
class LeadsFrag : BaseFragment(), View.OnClickListener {
    /**
     * Both option texts serve as dialog labels and as the match keys in OptionClickListener, so a
     * label and its key cannot drift apart.
     */
    private val assignFollow = "分配线索"
    private val resetStatus = "修改线索状态"
    /**
     * Action codes stored in actionType and passed to adapter.setEditMode; selectNone gives the
     * plain list.
     */
    private val selectAssign = 1
    private val selectStatus = 2
    private val selectNone = 0

    private lateinit var loadingView: LoadingDialog
    /**
     * Read from the FragType argument. Values 1 to 6 pick a preset in configureForType, any other
     * value seeds nothing, and applyFilter drops filters sent for a different type.
     */
    private var fragType = 0
    /**
     * The last filter applied, sent back as OldFilter whenever the filter screen opens;
     * resetFilter sets it to null.
     */
    private var filterOption: CluesFilterBean? = null
    /**
     * Chooses which route the confirm button opens; set by OptionClickListener and set back to
     * selectNone by enterSelectMode.
     */
    private var actionType = selectNone
    /**
     * The range values use 0 for unset. All of them are sent on every request, but applyFilter
     * counts a pair as an active filter only when both ends are above 0.
     */
    private var applyStartTime: Long = 0L
    private var applyEndTime: Long = 0L
    private var inStartTime: Long = 0L
    private var inEndTime: Long = 0L
    private var ageStart: Int = 0
    private var ageEnd: Int = 0

    private lateinit var searchLayout: LinearLayout
    private lateinit var searchEdit: ClearEditText
    private lateinit var filterLayout: LinearLayout
    private lateinit var filterIcon: AppCompatImageView
    private lateinit var filterText: AppCompatTextView
    private lateinit var batchLayout: LinearLayout
    private lateinit var batchIcon: AppCompatImageView
    private lateinit var batchText: AppCompatTextView
    private lateinit var dataNumText: AppCompatTextView
    private lateinit var bottomLayout: LinearLayout
    private lateinit var selectNumText: AppCompatTextView
    private lateinit var sureText: AppCompatTextView
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: LeadsListAdp

    private var searchKeyword = ""

    /**
     * Base constraints from the type preset; loadLeads sends them only when the matching filter
     * list is empty.
     */
    private val teacherIds = mutableListOf<String>()
    private val statusIds = mutableListOf<Int>()
    private val sourceCluesIds = mutableListOf<String>()
    /**
     * Filled from the filter's WeekList.
     */
    private val intendedTimes = mutableListOf<Int>()//预计入学时间
    private val visitTimes = arrayListOf<Long>()
    private val promotionMethodIds = arrayListOf<String>()
    private val promotionPersonIds = arrayListOf<String>()
    /**
     * Filter overrides for the base lists. Example: type 4 seeds statusIds with [8]; a filter with
     * ClueStatus [3] sends [3]; after resetFilter the request sends [8] again.
     */
    private val followTeacherIds = mutableListOf<String>()
    private val clueStatusFilter = mutableListOf<Int>()

    /**
     * Page numbers start at 1. Refresh and search set 1 and load more adds 1, while a failed load
     * more takes 1 back off. showLeads uses this value to choose between replacing and appending
     * rows.
     */
    private var pageNo = 1

    /**
     * Returns 0; the view tree comes from createContentView instead.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initArgs() {
        // loadingView is lateinit, so it must be set here before any search or reply touches it.
        loadingView = LoadingDialog(mContext)
    }

    /**
     * Builds a vertical root: a header with the search row and the count line, then the refresh
     * layout weighted to fill the middle, then the batch bottom bar. Every size goes through the
     * ParamsUtil scaling helpers, and the root is returned.
     */
    override fun createContentView(): View {
        val inst = ParamsUtil.getLazyInstance()
        val cvUtil = CreateViewUtil.getLazyInstance()
        val layout = cvUtil.createVerticalLayout(mContext)
        val content = LinearLayout(mContext)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.START
        // widthPx is a scratch value that is reassigned before each later use, once from
        // getHeightPx for the count line margin.
        var widthPx = inst.getWidthPx(30f)
        inst.setParamsWithMargins(
            inst.typeLinear, content,
            inst.matchParent, inst.getHeightPx(122f),
            widthPx, inst.undefinedValue, widthPx, inst.undefinedValue
        )
        layout.addView(content)
        val searchParent = LinearLayout(mContext)
        searchParent.orientation = LinearLayout.HORIZONTAL
        searchParent.gravity = Gravity.CENTER_VERTICAL
        inst.applyDefaultLayoutParams(
            inst.typeLinear, searchParent,
            inst.matchParent, inst.getHeightPx(52f),
            inst.undefinedValue, inst.getHeightPx(24f)
        )
        content.addView(searchParent)
        searchLayout = LinearLayout(mContext)
        searchLayout.orientation = LinearLayout.HORIZONTAL
        searchLayout.gravity = Gravity.CENTER_VERTICAL
        // Width 0 with weight 1 lets the search box take whatever width the filter and batch
        // entries leave.
        inst.setLinearWeightLayoutParams(
            searchLayout, 0, inst.matchParent,
            inst.undefinedValue, inst.undefinedValue,
            inst.undefinedValue, inst.undefinedValue, 1f
        )
        searchLayout.background = CommonUtils.createPressedDrawableWithStroke(0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), inst.scaleWidth(4f), inst.getWidthPx(1f), 0xFFF0F0F0.toInt(), 0xFFF0F0F0.toInt())
        searchParent.addView(searchLayout)
        val searchIcon = AppCompatImageView(mContext)
        inst.applyDefaultLayoutParams(
            inst.typeLinear, searchIcon,
            inst.getWidthPx(28f), inst.getHeightPx(28f),
            inst.getWidthPx(20f), inst.undefinedValue
        )
        searchIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        searchIcon.setImageResource(R.drawable.sousuo)
        searchLayout.addView(searchIcon)
        searchEdit = ClearEditText(mContext)
        searchEdit.setBackgroundColor(Color.TRANSPARENT)
        inst.setLinearWeightLayoutParams(
            searchEdit, 0, inst.matchParent,
            inst.getWidthPx(13f), inst.undefinedValue,
            inst.getWidthPx(10f), inst.undefinedValue, 1f
        )
        searchEdit.setSingleLine()
        searchEdit.maxLines = 1
        searchEdit.setHintTextColor(0xFF999999.toInt())
        searchEdit.setTextColor(0xFF999999.toInt())
        searchEdit.hint = "搜索线索姓名或联系方式"
        searchEdit.gravity = Gravity.CENTER_VERTICAL
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, inst.scaleHeight(22f))
        // The search key on the keyboard reaches runSearch through the editor listener in
        // bindListeners.
        searchEdit.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchEdit.setClearDrawable(
            ContextCompat.getDrawable(
                mContext,
                com.melnodex.model_main.R.drawable.clear_input
            )
        )
        searchEdit.setCloseIconWidth(inst.getHeightPx(26f))
        searchEdit.compoundDrawablePadding = inst.getWidthPx(10f)
        searchEdit.setPadding(0, 0, inst.getWidthPx(3f), 0)
        searchEdit.setPaddingRelative(0, 0, inst.getWidthPx(3f), 0)
        cvUtil.setCursorDrawable(searchEdit)
        searchLayout.addView(searchEdit)
        filterLayout = LinearLayout(mContext)
        filterLayout.orientation = LinearLayout.HORIZONTAL
        filterLayout.gravity = Gravity.CENTER_VERTICAL
        widthPx = inst.getWidthPx(25f)
        inst.applyDefaultLayoutParams(
            inst.typeLinear, filterLayout,
            inst.wrapContent, inst.matchParent,
            widthPx, inst.undefinedValue
        )
        searchParent.addView(filterLayout)
        filterIcon = AppCompatImageView(mContext)
        inst.applyDefaultLayoutParams(
            inst.typeLinear, filterIcon,
            inst.getWidthPx(40f), inst.getHeightPx(40f),
            inst.undefinedValue, inst.undefinedValue
        )
        filterIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        filterIcon.setImageResource(R.drawable.icon_shaixuan_liang)
        filterLayout.addView(filterIcon)
        filterText = AppCompatTextView(mContext)
        inst.applyDefaultLayoutParams(
            inst.typeLinear, filterText,
            inst.wrapContent, inst.matchParent,
            inst.getWidthPx(9f), inst.undefinedValue
        )
        filterText.gravity = Gravity.CENTER
        filterText.setTextColor(0xFF505050.toInt())
        filterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, inst.scaleHeight(30f))
        filterText.text = mContext.getString(R.string.filtrate_str)
        filterLayout.addView(filterText)
        batchLayout = LinearLayout(mContext)
        batchLayout.orientation = LinearLayout.HORIZONTAL
        batchLayout.gravity = Gravity.CENTER_VERTICAL
        widthPx = inst.getWidthPx(30f)
        inst.applyDefaultLayoutParams(
            inst.typeLinear, batchLayout,
            inst.wrapContent, inst.matchParent,
            widthPx, inst.undefinedValue
        )
        searchParent.addView(batchLayout)
        batchIcon = AppCompatImageView(mContext)
        inst.applyDefaultLayoutParams(
            inst.typeLinear, batchIcon,
            inst.getWidthPx(40f), inst.getHeightPx(40f),
            inst.undefinedValue, inst.undefinedValue
        )
        batchIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        batchIcon.setImageResource(R.drawable.icon_piliang_liang)
        batchLayout.addView(batchIcon)
        batchText = AppCompatTextView(mContext)
        inst.applyDefaultLayoutParams(
            inst.typeLinear, batchText,
            inst.wrapContent, inst.matchParent,
            inst.getWidthPx(9f), inst.undefinedValue
        )
        batchText.gravity = Gravity.CENTER
        batchText.setTextColor(0xFF505050.toInt())
        batchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, inst.scaleHeight(30f))
        batchText.text = "批量"
        batchLayout.addView(batchText)
        dataNumText = AppCompatTextView(mContext)
        dataNumText.setTextColor(0xFF666666.toInt())
        dataNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, inst.scaleHeight(22f))
        widthPx = inst.getHeightPx(8f)
        inst.applyDefaultLayoutParams(
            inst.typeLinear, dataNumText,
            inst.matchParent, inst.wrapContent,
            inst.undefinedValue, widthPx
        )
        content.addView(dataNumText)
        dataNumText.text = "共0条线索"
        recyclerView = RecyclerView(mContext)
        // The RecyclerView is wrapped first in the content view that switches between list and
        // no-data states, then in the refresh layout.
        refreshContent = cvUtil.createRefreshContent(mContext, recyclerView)
        refreshRoot = cvUtil.createRefreshLayoutWithFlags(mContext, refreshContent, false)
        // Height 0 with weight 1 makes the list fill the space between the header and the bottom
        // bar.
        inst.setWeightParams(refreshRoot, inst.matchParent, 0, 1f)
        refreshRoot.setEnableScrollContentWhenLoaded(false)
        // Allows load more even when the first page does not fill the screen.
        refreshRoot.setEnableLoadMoreWhenContentNotFull(true)
        refreshRoot.setEnableRefresh(true)
        refreshRoot.setEnableLoadMore(true)
        layout.addView(refreshRoot)
        refreshContent.setBackgroundColor(0xFFFFFFFF.toInt())
        refreshContent.setNoDataBackground(0xFFFFFFFF.toInt())
        bottomLayout = LinearLayout(mContext)
        bottomLayout.orientation = LinearLayout.HORIZONTAL
        bottomLayout.gravity = Gravity.CENTER_VERTICAL
        inst.applyDefaultLayoutParams(
            inst.typeLinear, bottomLayout,
            inst.matchParent, inst.getHeightPx(88f),
            inst.undefinedValue, inst.undefinedValue
        )
        layout.addView(bottomLayout)
        widthPx = inst.getWidthPx(30f)
        selectNumText = AppCompatTextView(mContext)
        inst.setWeightParams(selectNumText, 0, inst.matchParent, 1f)
        selectNumText.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        selectNumText.setTextColor(0xFF505050.toInt())
        selectNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, inst.scaleHeight(34f))
        selectNumText.text = "已选：0"
        selectNumText.setBackgroundColor(0xFFF5F5F5.toInt())
        selectNumText.setPadding(widthPx, 0, widthPx, 0)
        selectNumText.setPaddingRelative(widthPx, 0, widthPx, 0)
        bottomLayout.addView(selectNumText)
        sureText = AppCompatTextView(mContext)
        inst.setWeightParams(sureText, 0, inst.matchParent, 1f)
        sureText.gravity = Gravity.CENTER
        sureText.setTextColor(0xFFFFFFFF.toInt())
        sureText.setTextSize(TypedValue.COMPLEX_UNIT_PX, inst.scaleHeight(34f))
        sureText.text = mContext.getString(R.string.base_sure)
        sureText.setBackgroundColor(0xFF868FBF.toInt())
        sureText.setPadding(widthPx, 0, widthPx, 0)
        sureText.setPaddingRelative(widthPx, 0, widthPx, 0)
        bottomLayout.addView(sureText)
        layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        adapter = LeadsListAdp(mContext)
        recyclerView.adapter = adapter
        val divider = RvItemDividerVH(
            0xFFDDDDDD.toInt(), false, true,
            inst.getHeightPx(1f), true, true, inst.getWidthPx(30f)
        )
        recyclerView.addItemDecoration(divider)
        // Start state: content shown, batch entry and bottom bar hidden until configureForType or
        // batch mode changes them.
        refreshContent.showContent()
        batchLayout.visibility = View.GONE
        bottomLayout.visibility = View.GONE
        return layout
    }

    /**
     * A missing argument bundle or key leaves fragType at 0, so no preset is applied. Focus moves
     * to the search container so the edit field does not start focused.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.apply {
            fragType = getInt("FragType")
        }
        configureForType()
        searchLayout.isFocusable = true
        searchLayout.isFocusableInTouchMode = true
        searchLayout.requestFocus()
        bindListeners()
    }

    /**
     * @param enabled - 搜索、筛选和批量控件是否可用
     **/
    private fun setControlsEnabled(enabled: Boolean){
        // false is the batch-selection look: search, filter and batch are disabled and grayed, and
        // the bottom bar with the count and confirm button shows. true restores the colors and
        // hides the bar; the batch entry's visibility is left alone.
        searchLayout.isEnabled = enabled
        searchEdit.isEnabled = enabled
        filterLayout.isEnabled = enabled
        batchLayout.isEnabled = enabled
        if (enabled){
            filterIcon.clearColorFilter()
            filterText.setTextColor(0xFF505050.toInt())
            batchIcon.clearColorFilter()
            batchText.setTextColor(0xFF505050.toInt())
            searchEdit.setHintTextColor(0xFF999999.toInt())
            searchEdit.setTextColor(0xFF999999.toInt())
            bottomLayout.visibility = View.GONE
        }else{
            filterIcon.setColorFilter(0xFFC3C3C3.toInt())
            filterText.setTextColor(0xFFC3C3C3.toInt())
            batchIcon.setColorFilter(0xFFC3C3C3.toInt())
            batchText.setTextColor(0xFFC3C3C3.toInt())
            searchEdit.setHintTextColor(0xFFC3C3C3.toInt())
            searchEdit.setTextColor(0xFFC3C3C3.toInt())
            bottomLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The base lists are cleared first, so a repeated call does not add duplicate ids. Type 1 is
     * the only type that shows the batch entry, and it seeds no ids, so its requests send empty
     * base lists. Types 2, 4, 5 and 6 add the current user's id to teacherIds. Type 3 seeds
     * statuses only. The type is also passed to the adapter.
     */
    private fun configureForType(){
        val currUser = UserSession.instance
        if (statusIds.isNotEmpty()){
            statusIds.clear()
        }
        if (teacherIds.isNotEmpty()){
            teacherIds.clear()
        }
        when(fragType){
            1->{
                batchLayout.visibility = View.VISIBLE
                bottomLayout.visibility = View.GONE
            }
            2->{
                statusIds.add(2)
                statusIds.add(14)
                statusIds.add(3)
                statusIds.add(4)
                statusIds.add(5)
                statusIds.add(6)
                statusIds.add(7)
                statusIds.add(15)
                statusIds.add(13)
                teacherIds.add(currUser.userId)
                batchLayout.visibility = View.GONE
                bottomLayout.visibility = View.GONE
            }
            3->{
                statusIds.add(4)
                statusIds.add(6)
                batchLayout.visibility = View.GONE
                bottomLayout.visibility = View.GONE
            }
            4->{
                statusIds.add(8)
                teacherIds.add(currUser.userId)
                batchLayout.visibility = View.GONE
                bottomLayout.visibility = View.GONE
            }
            5->{
                statusIds.add(16)
                statusIds.add(9)
                statusIds.add(17)
                statusIds.add(18)
                statusIds.add(19)
                statusIds.add(20)
                statusIds.add(22)
                teacherIds.add(currUser.userId)
                batchLayout.visibility = View.GONE
                bottomLayout.visibility = View.GONE
            }
            6->{
                statusIds.add(10)
                teacherIds.add(currUser.userId)
                batchLayout.visibility = View.GONE
                bottomLayout.visibility = View.GONE
            }
        }
        adapter.setFollowUpMode(fragType)
    }

    /**
     * - 显示线索数据并结束刷新状态
     * @param datas - 数据集合
     * @param dataNum - 数据条数
     */
    private fun showLeads(datas: List<AllCluesBean.ListBean>?, dataNum:Int){
        // The refresh state decides how loading ends: a pull refresh ends the refresh, and a load
        // more ends the load more and marks no more data when the page is null or empty. Any other
        // state, such as a search started from the keyboard, ends both. Page 1 replaces the rows
        // and toggles the no-data view, while later pages append. dataNum, not the row count,
        // fills the total text.
        loadingView.hideLoading()
        when(refreshRoot.state){
            RefreshState.Refreshing->{
                refreshRoot.finishRefresh()
            }
            RefreshState.Loading->{
                refreshRoot.finishLoadMore()
                if (datas == null || datas.isEmpty()){//已加载完毕
                    refreshRoot.finishLoadMoreWithNoMoreData()
                }
            }
            else->{
                refreshRoot.finishRefresh()
                refreshRoot.finishLoadMore()
            }
        }
        if (pageNo == 1){
            adapter.setItems(datas)
            if (datas == null || datas.isEmpty()){
                refreshContent.showNoData()
            }else{
                refreshContent.showContent()
            }
        }else{
            adapter.appendItems(datas)
        }
        val showNum = "共" + dataNum + "条线索"
        dataNumText.text = showNum
    }

    /**
     * finishLoadMore(false) reports a failed load, and stepping pageNo back makes the next pull
     * ask for the same page. Example: page 2 is shown, a pull sets 3, the request fails, pageNo
     * returns to 2, and the next pull asks for 3 again.
     */
    private fun showLoadMoreFailed(){
        loadingView.hideLoading()
        refreshRoot.finishLoadMore(false)
        pageNo -= 1
    }

    /**
     * Hides the keyboard and moves focus off the field, then copies the text into searchKeyword,
     * the only value the request reads, so typing alone does not change the query. The search
     * restarts at page 1 with the loading dialog.
     */
    private fun runSearch(){
        KeyboardUtils.hideKeyboard(searchEdit, mContext)
        searchEdit.clearFocus()
        searchLayout.isFocusable = true
        searchLayout.isFocusableInTouchMode = true
        searchLayout.requestFocus()
        searchKeyword = searchEdit.text.toString()
        pageNo = 1
        loadLeads()
        loadingView.showLoading()
    }

    /**
     * Turns batch selection on despite the name. The count is reset, the host's enterEdit runs,
     * the controls are grayed and the bottom bar shown, and pull refresh is turned off so the rows
     * are not replaced while being picked. The adapter gets the current actionType, so callers
     * must set actionType first, as OptionClickListener does.
     */
    private fun exitSelectMode(){
        selectNumText.text = "已选：0"
        (mContext as LeadsAct).enterEdit()
        setControlsEnabled(false)
        refreshRoot.setEnableRefresh(false)
        adapter.setEditMode(actionType)
    }

    /**
     * - Search - 查询关键词
     * - Page - 页码
     * - page_num - 页长，20
     * - ClueStatus - 线索状态
     * - AgeStart - 年龄起始
     * - AgeEnd - 年龄末尾
     * - FollowTeacherId - 跟进老师Id
     * - IntendedTime - 预计入学时间
     * - VisitTime - 拜访时间
     * - PromotionMethodsId - 推广方式Id
     * - PromotionPersonId - 推广人Id
     * - SourceCluesId - 线索来源Id
     * - InStartTime - 录入起始时间
     * - InEndTime - 录入结束时间
     * - ApplyStartTime - 预约起始时间
     * - ApplyEndTime - 预约结束时间
     */
    private fun loadLeads(){
        val currUser = UserSession.instance
        val mapParams = HashMap<String, Any>()
        // SchoolId comes from the session on every request.
        mapParams["SchoolId"] = currUser.schoolId
        mapParams["Page"] = pageNo
        mapParams["page_num"] = 20
        mapParams["Search"] = searchKeyword
        // The filter's statuses replace the base statuses instead of adding to them;
        // FollowTeacherId below follows the same rule.
        if (clueStatusFilter.isNotEmpty()){
            mapParams["ClueStatus"] = clueStatusFilter
        }else{
            mapParams["ClueStatus"] = statusIds
        }
        mapParams["AgeStart"] = ageStart
        mapParams["AgeEnd"] = ageEnd
        if (followTeacherIds.isNotEmpty()){
            mapParams["FollowTeacherId"] = followTeacherIds
        }else{
            mapParams["FollowTeacherId"] = teacherIds
        }
        mapParams["IntendedTime"] = intendedTimes
        mapParams["VisitTime"] = visitTimes
        mapParams["PromotionMethodsId"] = promotionMethodIds
        mapParams["PromotionPersonId"] = promotionPersonIds
        mapParams["SourceCluesId"] = sourceCluesIds
        mapParams["InStartTime"] = inStartTime
        mapParams["InEndTime"] = inEndTime
        mapParams["ApplyStartTime"] = applyStartTime
        mapParams["ApplyEndTime"] = applyEndTime
        // A reply with code 0 and data goes to showLeads, which receives the server total Nums. On
        // page 1 every failure shows a toast and ends in showLeads(null, 0), which empties the
        // list, shows no-data and sets the count to 0.
        ApiClient.showAllClues(mapParams,
            { response ->
                if (response.code == 0) {
                    val data = response.data
                    if (data != null){
                        showLeads(data.List, data.Nums)
                    }else{
                        // Failure toasts appear only for the first page. A failed load-more only
                        // settles the load-more state and keeps the current count text.
                        if (pageNo == 1) ToastUtils.show("data is null")
                        if (pageNo > 1) showLoadMoreFailed() else showLeads(null, 0)
                    }
                }else{
                    if (pageNo == 1) ToastUtils.show(response.message)
                    if (pageNo > 1) showLoadMoreFailed() else showLeads(null, 0)
                }
            },
            { _, errMsg ->
                if (pageNo == 1) ToastUtils.show(errMsg)
                if (pageNo > 1) showLoadMoreFailed() else showLeads(null, 0)
            })
    }

    /**
     * The clear icon and the keyboard search key both run runSearch, so clearing the field
     * searches again with an empty keyword.
     */
    private fun bindListeners(){
        filterLayout.setOnClickListener(this)
        batchLayout.setOnClickListener(this)
        sureText.setOnClickListener(this)
        searchEdit.setClearListener{
            runSearch()
        }
        searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                runSearch()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Pull refresh always restarts from page 1, which is the path refreshData takes through
        // autoRefresh.
        refreshRoot.setOnRefreshListener { //下拉刷新
            pageNo = 1
            loadLeads()
        }
        refreshRoot.setOnLoadMoreListener { //上拉加载更多
            // The page is advanced before the request and is stepped back if that request fails.
            pageNo += 1
            loadLeads()
        }
        adapter.setListener(object : LeadsListAdp.OnLeadsActionListener{
            override fun onSelectionChanged() {//数据选择
                // The host gets true only when every selectable row is selected. Example: 5
                // selectable and 5 selected sends true; 5 and 4 sends false. The bottom count
                // shows the selected size.
                val selectable = adapter.selectableCount
                val selectedIds = adapter.selectedIds
                val selStatus = selectable == selectedIds.size
                (mContext as LeadsAct).setSel(selStatus)
                val showNum = "已选：" + selectedIds.size
                selectNumText.text = showNum
            }

            override fun onItemClicked(itemData: AllCluesBean.ListBean) {//跳转线索详情
                // Opens the detail route with the row's Id as ClueId.
                ARouter.getInstance().build("/jduo/EditClueDetailAct")
                    .withString("ClueId", itemData.Id)
                    .navigation()
            }
        })
    }

    /**
     * isFastClick(500) drops taps that come too close together, and a null view is ignored.
     */
    override fun onClick(v: View?) {
        if (v == null || CommonUtils.isFastClick(500)){
            return
        }
        if (v == filterLayout){
            // The base statuses are copied into an ArrayList because withIntegerArrayList takes
            // that type. The filter screen gets the type, the last filter and these statuses.
            val oldStatus = arrayListOf<Int>()
            oldStatus.addAll(statusIds)
            ARouter.getInstance().build("/jduo/CluesFilterOptionAct")
                .withInt("FragType", fragType)
                .withSerializable("OldFilter", filterOption)
                .withIntegerArrayList("ClueStatus", oldStatus)
                .navigation()
        }else if (v == batchLayout){//批量
            showActionMenu()
        }else if (v == sureText){//分配或修改状态
            when(actionType){
                selectAssign->{//分配线索
                    // An empty selection shows a toast and returns, so batch mode stays on.
                    val selectedIds = adapter.selectedIds
                    if (selectedIds.isEmpty()){
                        ToastUtils.show("请选择要操作的线索")
                        return
                    }
                    ARouter.getInstance().build("/jduo/SelectFollowTeacherAct")
                        .withString("From", "LeadsList")
                        .withStringArrayList("CluesIds", selectedIds)
                        .navigation()
                    // Batch mode ends as soon as the route is opened, not when that screen
                    // returns.
                    enterSelectMode()
                }
                selectStatus->{//修改线索状态
                    val selectedIds = adapter.selectedIds
                    if (selectedIds.isEmpty()){
                        ToastUtils.show("请选择要操作的线索")
                        return
                    }
                    ARouter.getInstance().build("/jduo/ResetClueStatusAct")
                        .withString("From", "CluesList")
                        .withStringArrayList("ClueIds", selectedIds)
                        .navigation()
                    // This route takes ClueIds and From "CluesList"; the assign route above takes
                    // CluesIds and "LeadsList".
                    enterSelectMode()
                }
            }
        }
    }

    /**
     * Shows two actions in the same color plus a cancel row. The listener compares the chosen text
     * with the two labels.
     */
    private fun showActionMenu(){
        val content = mutableListOf<String>()
        val color = mutableListOf<Int>()
        content.add(assignFollow)
        color.add(0xFF868FBF.toInt())
        content.add(resetStatus)
        color.add(0xFF868FBF.toInt())
        val cancel = mContext.getString(R.string.cancel)
        val optionDlg = OptionDialog(mContext)
        optionDlg.setOptions(content, color)
        optionDlg.setCancelOptions(mutableListOf(cancel))
        optionDlg.setOptionSelectListener(OptionClickListener(assignFollow, this, resetStatus))
        optionDlg.show()
    }

    /**
     * A nested class, not an inner one, so the fragment is passed in explicitly. As a nested class
     * it can still reach the fragment's private members. Any other text, such as cancel, matches
     * neither branch and does nothing.
     */
    class OptionClickListener(private val assignText:String, private val frag:LeadsFrag, private val statusText:String): OptionDialog.OptionSelectListener{
        override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
            when(optionText){
                assignText->{//分配线索
                    frag.actionType = frag.selectAssign
                    frag.exitSelectMode()
                }
                statusText->{//修改状态
                    frag.actionType = frag.selectStatus
                    frag.exitSelectMode()
                }
            }
        }
    }

    /**
     * - 外部调用 - 退出批量操作，恢复普通列表
     */
    fun enterSelectMode(){
        selectNumText.text = "已选：0"
        actionType = selectNone
        (mContext as LeadsAct).exitEdit()
        setControlsEnabled(true)
        refreshRoot.setEnableRefresh(true)
        adapter.setEditMode(actionType)
    }

    /**
     * 外部调用 - 全选及取消全选
     * @param select - true 全选， false 取消全选
     **/
    fun selectAll(select: Boolean){
        // Only the adapter's selection changes here; the count text and the host flag update only
        // through onSelectionChanged.
        adapter.selectAll(select)
    }

    /** The first showing of the page loads its list */
    override fun loadData() {
        refreshData()
    }

    /**
     * 刷新页面
     **/
    fun refreshData(){
        // autoRefresh starts the refresh layout's own refresh, which fires the refresh listener.
        // That listener sets page 1 and calls loadLeads, so the refresh header shows progress
        // instead of the loading dialog.
        refreshRoot.autoRefresh()
    }

    /**
     * 外部调用 - 重置筛选信息
     **/
    fun resetFilter(){
        // Clears the search text, every filter list and every range, and restores the unfiltered
        // icon. The base lists from configureForType are kept, so the next query returns to the
        // type preset.
        searchKeyword = ""
        searchEdit.setText("")
        filterOption = null
        filterIcon.setImageResource(R.drawable.icon_shaixuan_liang)
        if (clueStatusFilter.isNotEmpty()){
            clueStatusFilter.clear()
        }
        applyStartTime = 0L
        applyEndTime = 0L
        inStartTime = 0L
        inEndTime = 0L
        ageStart = 0
        ageEnd = 0
        if (intendedTimes.isNotEmpty()){
            intendedTimes.clear()
        }
        if (followTeacherIds.isNotEmpty()){
            followTeacherIds.clear()
        }
        if (visitTimes.isNotEmpty()){
            visitTimes.clear()
        }
        if (promotionMethodIds.isNotEmpty()){
            promotionMethodIds.clear()
        }
        if (promotionPersonIds.isNotEmpty()){
            promotionPersonIds.clear()
        }
        if (sourceCluesIds.isNotEmpty()){
            sourceCluesIds.clear()
        }
        refreshData()
    }

    /**
     * 外部调用 - 使用筛选数据
     * @param fragType - 用以区分当前线索列表，区分当前数据查询
     * @param cluesFilter - 线索筛选条件
     **/
    fun applyFilter(fragType: Int, cluesFilter: CluesFilterBean){
        // Filters sent for another list type are ignored.
        if (fragType != this.fragType){
            return
        }
        filterOption = cluesFilter
        // Each list is cleared and then refilled from the filter. hasFilter becomes true for any
        // non-empty list or any range with both ends above 0, and it picks the icon. Example:
        // AgeStart 18 with AgeEnd 0 leaves the icon unselected, yet both values are still stored
        // and sent.
        var hasFilter = false
        if (clueStatusFilter.isNotEmpty()){
            clueStatusFilter.clear()
        }
        val filterStatus = cluesFilter.ClueStatus
        if (filterStatus.isNotEmpty()){
            clueStatusFilter.addAll(filterStatus)
            hasFilter = true
        }
        applyStartTime = cluesFilter.ApplyStartTime
        applyEndTime = cluesFilter.ApplyEndTime
        if (applyStartTime > 0 && applyEndTime > 0){
            hasFilter = true
        }
        inStartTime = cluesFilter.InStartTime
        inEndTime = cluesFilter.InEndTime
        if (inStartTime > 0 && inEndTime > 0){
            hasFilter = true
        }
        ageStart = cluesFilter.AgeStart
        ageEnd = cluesFilter.AgeEnd
        if (ageStart > 0 && ageEnd > 0){
            hasFilter = true
        }
        if (intendedTimes.isNotEmpty()){
            intendedTimes.clear()
        }
        val weekList = cluesFilter.WeekList
        if (weekList.isNotEmpty()){
            intendedTimes.addAll(weekList)
            hasFilter = true
        }
        if (followTeacherIds.isNotEmpty()){
            followTeacherIds.clear()
        }
        val followTeacher = cluesFilter.FollowTeacherId
        if (followTeacher.isNotEmpty()){
            followTeacherIds.addAll(followTeacher)
            hasFilter = true
        }
        if (visitTimes.isNotEmpty()){
            visitTimes.clear()
        }
        val visitTime = cluesFilter.VisitTime
        if (visitTime.isNotEmpty()){
            visitTimes.addAll(visitTime)
            hasFilter = true
        }
        if (promotionMethodIds.isNotEmpty()){
            promotionMethodIds.clear()
        }
        val promotionMethod = cluesFilter.PromotionMethodsId
        if (promotionMethod.isNotEmpty()){
            promotionMethodIds.addAll(promotionMethod)
            hasFilter = true
        }
        if (promotionPersonIds.isNotEmpty()){
            promotionPersonIds.clear()
        }
        val promotionPerson = cluesFilter.PromotionPersonId
        if (promotionPerson.isNotEmpty()){
            promotionPersonIds.addAll(promotionPerson)
            hasFilter = true
        }
        if (sourceCluesIds.isNotEmpty()){
            sourceCluesIds.clear()
        }
        val sourceClues = cluesFilter.SourceCluesId
        if (sourceClues.isNotEmpty()){
            sourceCluesIds.addAll(sourceClues)
            hasFilter = true
        }
        if (hasFilter){
            filterIcon.setImageResource(R.drawable.icon_shaixuan_select)
        }else{
            filterIcon.setImageResource(R.drawable.icon_shaixuan_liang)
        }
        // The new filter takes effect through a full refresh from page 1.
        refreshData()
    }
}
