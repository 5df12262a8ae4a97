/*
 * Shows a searchable, status-filtered, paged list of contracts. createContentView builds the
 * title, a search row with a filter button and a pull-to-refresh list. initViews wires keyboard,
 * IME, refresh, item and filter events, and initData fills the status labels and starts the first
 * refresh. Every trigger (pull, load-more, search, status pick) adjusts pageIndex, keywords or
 * statusIndex and then calls loadContracts, which sends those values to ApiClient.getAllContracts.
 * loadSeq numbers each request so that only the newest response changes the list.
 */
package mcom.jduo

import android.graphics.Color
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.model.AllContractBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardListener
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import mcom.jduo.adp.AllContractAdp

/**
 * Contract manager page to browse and filter contracts.
 * It combines title, keyword input, contract list, and keyboard-triggered search.
 */
@Route(path = "/jduo/ContractManagerAct")
class ContractManagerAct : BaseActivity() {

    private lateinit var titleTv: TextView
    private lateinit var backIv: ImageView
    private lateinit var contentLayout: LinearLayout
    private lateinit var searchEdit: ClearEditText
    /**
     * Opens the status picker, and also takes focus whenever clearSearchFocus pulls focus away
     * from the search box.
     */
    private lateinit var filtrateButton: LinearLayout
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var listView: RecyclerView
    private lateinit var adapter: AllContractAdp

    // Set when the keyboard opens; one search runs when it closes again.
    private var searchPending = false
    /**
     * Zero-based page sent as Page; 0 means the response replaces the list, and higher values
     * append to it.
     */
    private var pageIndex = 0
    /**
     * Incremented once per request; a callback whose captured sequence no longer equals it is
     * stale and skips all list updates.
     */
    private var loadSeq = 0
    /**
     * Last submitted search text, never null; sent as Keywords and handed to the adapter as its
     * search key.
     */
    private var keywords = ""
    /**
     * Picker labels; a label's position is also the API status value, except position 0, which
     * maps to -1.
     */
    private val statusOptions = mutableListOf<String>()
    // statusIndex always means the real API status value.
    // It starts as -1 because the list initial status is "all".
    private var statusIndex = -1

    /**
     * Builds the whole view tree in code. contentLayout must exist before initSearchBar and
     * initRefreshList run, and calling them in this order places the search row above the list.
     */
    override fun createContentView(): View {
        val params = ParamsUtil.instance
        val viewUtil = CreateViewUtil.instance
        val rootLayout = viewUtil.createVerticalLayout(activityContext)

        val titleLayout = CommonTitleLayout(activityContext)
        val wrappedTitle = viewUtil.createTitledLayout(activityContext, titleLayout)
        rootLayout.addView(wrappedTitle)
        titleTv = titleLayout.titleTv
        // Gives the view an id taken from the object's hash code rather than from a resource id.
        titleTv.id = titleTv.hashCode()
        titleTv.text = getString(R.string.contract_manager)
        backIv = titleLayout.backIv
        backIv.id = backIv.hashCode()

        contentLayout = LinearLayout(activityContext).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        params.setTypedParams(
            params.typeRelative,
            contentLayout,
            params.matchParent,
            params.matchParent,
            params.undefinedValue,
            params.undefinedValue
        )
        rootLayout.addView(contentLayout)

        initSearchBar()
        initRefreshList()

        return rootLayout
    }

    /**
     * Relies on searchEdit and refreshLayout already built by createContentView. Clearing first
     * keeps a repeated call from duplicating labels, and autoRefresh fires the refresh listener,
     * which loads page 0.
     */
    override fun initData() {
        clearSearchFocus()
        if (statusOptions.isNotEmpty()) {
            statusOptions.clear()
        }
        statusOptions.add("全部")
        statusOptions.add("已通过")
        statusOptions.add("未通过")
        statusOptions.add("待审核")
        statusOptions.add("转账待确认")
        statusOptions.add("已发起")
        statusOptions.add("已过期")
        statusOptions.add("资料已填")
        refreshLayout.autoRefresh()
    }

    override fun initViews() {
        // Opening the keyboard marks a search as pending, and the next close runs one
        // searchContracts and resets the flag, so closing the keyboard commits the typed text even
        // without the search key.
        KeyboardListener.attach(this)
            .setListener(object : KeyboardListener.Callback {
                override fun onKeyboardShow(height: Int) {
                    searchPending = true
                }

                override fun onKeyboardHide() {
                    if (searchPending) {
                        searchContracts()
                        searchPending = false
                    }
                }

                override fun onKeyboardHeightChange(height: Int) {
                    // no-op
                }
            })

        // Returning true consumes the search action; any other action returns false and is left to
        // default handling.
        searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchContracts()
                true
            } else {
                false
            }
        }

        // Pull-to-refresh always restarts at page 0, which loadContracts treats as replacing the
        // list.
        refreshLayout.setOnRefreshListener {
            pageIndex = 0
            loadContracts()
        }
        refreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request; if that load fails, loadContracts steps it
            // back so the same page is requested again.
            pageIndex += 1
            loadContracts()
        }

        adapter.setListener(object : AllContractAdp.ContractActionListener {
            override fun onTitleClicked(itemData: AllContractBean.ListBean) {
                // no-op
            }

            override fun onDetailClicked(itemData: AllContractBean.ListBean) {
                // Opens the contract's detail route and passes only the Id of the tapped row.
                val contractId = itemData.Id
                ARouter.getInstance()
                    .build("/jduo/JMManagerAct")
                    .withString("ContractId", contractId)
                    .navigation()
            }
        })

        filtrateButton.setOnClickListener {
            // The picker opens only when CommonUtils.isFastClick(500) returns false.
            if (!CommonUtils.isFastClick(500)) {
                showStatusPicker()
            }
        }
    }

    /**
     * Example: with statusIndex 3 the picker opens on statusOptions[3]. Picking position 0 stores
     * -1, so the next opening falls back to position 0.
     */
    private fun showStatusPicker() {
        // statusIndex may be -1 when "全部" is selected.
        // Picker initial position should map to list index, so -1 falls back to 0.
        val pickerIndex = if (statusIndex == -1) 0 else statusIndex
        val selectedStatusText = statusOptions[pickerIndex]
        CreateViewUtil.instance
            .showSingleSelectPicker(
                activityContext,
                statusOptions,
                selectedStatusText,
                ""
            ) { selectedIndex, _, _, _ ->
                // API status code should use -1 for list index 0 ("all").
                statusIndex = if (selectedIndex == 0) -1 else selectedIndex
                // A new filter always restarts from the first page and keeps the current keywords.
                pageIndex = 0
                loadContracts()
            }
    }

    /**
     * Wraps listView in refreshContent, which can switch between the list and a no-data view, and
     * then in refreshLayout. Weight 1 lets the list take the height left under the search row.
     */
    private fun initRefreshList() {
        val params = ParamsUtil.instance
        val viewUtil = CreateViewUtil.instance

        listView = RecyclerView(activityContext)
        refreshContent = viewUtil.createRefreshContent(activityContext, listView)
        refreshLayout = viewUtil.createRefreshLayout(activityContext, refreshContent)

        params.setWeightParams(
            refreshLayout,
            params.matchParent,
            params.wrapContent,
            1f
        )
        contentLayout.addView(refreshLayout)

        // Enables the load-more gesture that advances pageIndex in initViews.
        refreshLayout.setEnableLoadMore(true)
        listView.layoutManager = LinearLayoutManager(activityContext)
        adapter = AllContractAdp(activityContext)
        listView.adapter = adapter
        listView.setBackgroundColor(Color.WHITE)

        refreshContent.showContent()
        refreshContent.setNoDataBackground(ThemeColors.getColorBgLight())
    }

    /**
     * Builds one row: a weighted search box holding an icon and the ClearEditText, followed by the
     * filter button with an icon and a label. searchEdit and filtrateButton are assigned here and
     * later used by initViews and clearSearchFocus.
     */
    private fun initSearchBar() {
        val params = ParamsUtil.instance
        val viewUtil = CreateViewUtil.instance
        val horizontalLayout = LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        params.setMarginParams(
            horizontalLayout,
            params.matchParent,
            params.wrapContent,
            params.undefinedValue,
            params.undefinedValue,
            params.undefinedValue,
            params.undefinedValue
        )
        contentLayout.addView(horizontalLayout)

        val searchLayout = LinearLayout(activityContext)
        searchLayout.orientation = LinearLayout.HORIZONTAL
        searchLayout.gravity = Gravity.CENTER_VERTICAL
        params.setWeightMarginParams(
            searchLayout,
            params.wrapContent,
            params.heightPx(98f),
            params.widthPx(30f),
            params.heightPx(15f),
            params.widthPx(30f),
            params.heightPx(15f),
            1f
        )
        searchLayout.background =
            CommonUtils.createPressedDrawable(Color.WHITE, -0x1, params.scaleHeight(8f))
        // Raises the search box above its siblings on the z axis.
        searchLayout.z = 6f
        horizontalLayout.addView(searchLayout)

        val searchIconIv = AppCompatImageView(activityContext)

        params.setTypedParams(
            params.typeLinear,
            searchIconIv,
            params.heightPx(41f),
            params.heightPx(41f),
            params.widthPx(38f),
            params.undefinedValue
        )
        searchIconIv.setImageResource(com.melnodex.model_main.R.drawable.dd_main_sousuo)
        searchLayout.addView(searchIconIv)

        searchEdit = ClearEditText(activityContext)
        searchEdit.id = searchEdit.hashCode()
        searchEdit.setBackgroundColor(Color.TRANSPARENT)
        params.setWeightMarginParams(
            searchEdit,
            params.matchParent,
            params.wrapContent,
            params.widthPx(18f),
            params.undefinedValue,
            params.widthPx(20f),
            params.undefinedValue,
            1f
        )
        searchEdit.setSingleLine()
        searchEdit.maxLines = 1
        searchEdit.setHintTextColor(-0x333334)
        searchEdit.setTextColor(-0xafafb0)
        searchEdit.hint = "搜索加盟区域"
        searchEdit.gravity = Gravity.CENTER_VERTICAL
        searchEdit.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            params.scaleHeight(28f)
        )
        // Makes the keyboard's action key report IME_ACTION_SEARCH, which the editor listener in
        // initViews handles.
        searchEdit.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchEdit.setClearDrawable(
            ContextCompat.getDrawable(
                activityContext,
                com.melnodex.modulestu.R.drawable.clear_input
            )
        )
        searchEdit.setCloseIconWidth(params.heightPx(26f))
        searchEdit.setCompoundDrawablePadding(params.widthPx(10f))
        searchEdit.setPadding(0, 0, params.widthPx(3f), 0)
        searchEdit.setPaddingRelative(0, 0, params.widthPx(3f), 0)
        viewUtil.setCursorDrawable(searchEdit)
        searchLayout.addView(searchEdit)

        filtrateButton = LinearLayout(activityContext)
        filtrateButton.orientation = LinearLayout.HORIZONTAL
        filtrateButton.gravity = Gravity.CENTER_VERTICAL
        params.setMarginParams(
            filtrateButton,
            params.wrapContent,
            params.heightPx(98f),
            params.undefinedValue,
            params.undefinedValue,
            params.widthPx(30f),
            params.undefinedValue
        )
        horizontalLayout.addView(filtrateButton)

        val filtrateIconIv = AppCompatImageView(activityContext)
        filtrateIconIv.setImageResource(com.melnodex.modulestu.R.drawable.statistics_filtrate)
        params.setTypedParams(
            params.typeLinear,
            filtrateIconIv,
            params.heightPx(20f),
            params.heightPx(21f),
            params.undefinedValue,
            params.undefinedValue
        )
        filtrateIconIv.scaleType = ImageView.ScaleType.FIT_CENTER
        filtrateIconIv.setColorFilter(-0x9b8724, PorterDuff.Mode.SRC_ATOP)
        filtrateButton.addView(filtrateIconIv)


        val filtrateTv = viewUtil.createSingleLineText(
            activityContext,
            -0x9b8724,
            params.scaleHeight(26f),
            null
        )
        params.setTypedParams(
            params.typeLinear,
            filtrateTv,
            params.wrapContent,
            params.wrapContent,
            params.widthPx(7f),
            params.undefinedValue
        )
        filtrateTv.gravity = Gravity.CENTER_VERTICAL
        filtrateTv.setPadding(0, 0, 0, 0)
        filtrateTv.setPaddingRelative(0, 0, 0, 0)
        filtrateTv.includeFontPadding = false
        filtrateTv.text = activityContext.getString(com.melnodex.modulestu.R.string.filtrate_str)

        filtrateButton.addView(filtrateTv)

    }

    /**
     * Hides the keyboard and makes filtrateButton focusable before moving focus to it, so the
     * search box is left without focus.
     */
    private fun clearSearchFocus() {
        KeyboardUtils.hideKeyboard(searchEdit, this)
        searchEdit.clearFocus()
        filtrateButton.isFocusable = true
        filtrateButton.isFocusableInTouchMode = true
        filtrateButton.requestFocus()
    }

    private fun searchContracts() {
        clearSearchFocus()
        val inputText = searchEdit.text
        // Null and empty text both become an empty string.
        keywords = if (inputText.isNullOrEmpty()) "" else searchEdit.text.toString()
        // The adapter gets the same keyword that is sent with the request.
        adapter.setSearchKey(keywords)
        pageIndex = 0
        loadContracts()
    }

    /**
     * Captures requestPage and requestSeq before the call. The refresh or load-more indicator is
     * finished for requestPage even when the response turns out stale. After the stale check,
     * pageIndex matches requestPage, because each earlier change to it was followed by a newer
     * request.
     */
    private fun loadContracts() {
        // Single request executor for both first-page refresh and pagination.
        // Empty keyword should be sent as empty string, not null.
        val params = LinkedHashMap<String, Any>()
        params["Status"] = statusIndex
        // Type is always sent as -1; only Status, Keywords and Page vary.
        params["Type"] = -1
        params["Keywords"] = keywords
        params["Page"] = pageIndex
        val timeStamp = System.currentTimeMillis()
        val requestPage = pageIndex
        val requestSeq = ++loadSeq
        ApiClient.getAllContracts(
            params,
            { bean ->
                if (requestPage == 0) {
                    refreshLayout.finishRefresh()
                } else {
                    refreshLayout.finishLoadMore()
                }
                // Drops responses from requests superseded by a later loadContracts call.
                if (requestSeq != loadSeq) return@getAllContracts
                if (bean.code == 0) {
                    val rows = bean.data?.List
                    // Example: an empty page 0 clears the list and shows the no-data view, while
                    // an empty page 2 only tells refreshLayout that no more data exists.
                    if (rows.isNullOrEmpty()) {
                        if (pageIndex == 0) {
                            adapter.setData(null)
                            refreshContent.showNoData()
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    } else {
                        if (pageIndex == 0) {
                            refreshContent.showContent()
                            // Page 0 replaces the rows, and later pages append after the existing
                            // ones.
                            adapter.setData(rows.toMutableList())
                        } else {
                            adapter.appendData(rows.toMutableList())
                        }
                    }
                } else {
                    // A non-zero code shows the server message and is then handled like an empty
                    // result, except that a failed later page is also stepped back.
                    ToastUtils.show(bean.message)
                    if (pageIndex == 0) {
                        adapter.setData(null)
                        refreshContent.showNoData()
                    } else {
                        refreshLayout.finishLoadMore()
                        // Example: a failed load of page 3 sets pageIndex back to 2, so the next
                        // load-more asks for page 3 again.
                        pageIndex -= 1
                    }
                }
            },
            { _, error ->
                if (requestSeq != loadSeq) {
                    // For a stale error only the load-more indicator is closed; a stale page-0
                    // error leaves the refresh indicator as it is.
                    if (requestPage != 0) refreshLayout.finishLoadMore()
                    return@getAllContracts
                }
                ToastUtils.show(error)
                // Network failures mirror the non-zero-code branch, and page 0 also finishes the
                // refresh indicator here.
                if (pageIndex == 0) {
                    refreshLayout.finishRefresh()
                    adapter.setData(null)
                    refreshContent.showNoData()
                } else {
                    refreshLayout.finishLoadMore()
                    pageIndex -= 1
                }
            }
        )
    }

    /**
     * No layout resource id is supplied; the view tree comes from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }
}
