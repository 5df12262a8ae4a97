/*
 * Runs a goods search screen for generating unique product codes, with its whole view tree built
 * in code. Typing in the search box fetches paged name suggestions into a pane shown while the
 * keyboard is up. Pressing search, hiding the keyboard or tapping a suggestion switches to a paged
 * goods list. Tapping a goods item opens UniqueCodeDialog, whose generate action posts a barcode
 * request and routes to a barcode page with the returned URLs. Loading flags, page ids, the shared
 * keywords and the goodsPicking flag tie these steps together, so the order in which they are set
 * matters.
 */
package mcom.jduo.kucun.act

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.GoodsUtils
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardListener
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.StatusBarHelper
import com.zalrabex.bl.view.custom_view.ClearEditText
import mcom.jduo.kucun.SchoolRetailApi
import mcom.jduo.kucun.adp.SearchGoodsListAdp
import mcom.jduo.kucun.adp.SearchGoodsNameAdp
import mcom.jduo.kucun.bean.SearchGoodsListModel
import mcom.jduo.kucun.bean.SearchGoodsNameModel
import mcom.jduo.kucun.dialog.UniqueCodeDialog
import java.util.HashMap

/**
 * Reachable through ARouter by this path. The click listener only serves the back button in the
 * title bar.
 */
@Route(path = "/jduo/GoodsSearchAct")
class SearchGoodsActivity : BaseActivity(), View.OnClickListener {

    private lateinit var ivBack: AppCompatImageView

    /**
     * Source of the keywords for both the name and the list requests. Every text change runs a
     * name search.
     */
    private lateinit var searchEdit: ClearEditText

    /**
     * Name suggestion pane. Its RecyclerView is added to it directly, and its bottom margin is
     * kept equal to keyboardHeight.
     */
    private lateinit var nameRefresh: SmartRefreshLayout
    private lateinit var nameAdapter: SearchGoodsNameAdp

    /**
     * Result pane. Pull-to-refresh is off and only load-more is on, so further pages come from
     * scrolling to the end.
     */
    private lateinit var listRefresh: SmartRefreshLayout
    /**
     * Wraps the list RecyclerView and switches between the list and an empty state in
     * showGoodsList.
     */
    private lateinit var listContent: DuoRefreshContent
    private lateinit var listAdapter: SearchGoodsListAdp

    /**
     * Info screen shown at start. It is hidden once typing begins or the keyboard shows, and it
     * also takes focus in hideKeyboard.
     */
    private lateinit var noDataView: NoDataView

    /**
     * Stays 0 until the first keyboard show with a positive height. It is never updated after
     * that.
     */
    private var keyboardHeight = 0
    /**
     * Guards onKeyboardHide so a hide only runs a search after a recorded show. A suggestion tap
     * clears it first so that the hide which follows does not search a second time.
     */
    private var keyboardVisible = false
    /**
     * True while UniqueCodeDialog is open. Keyboard events then leave the panes as they are.
     */
    private var goodsPicking = false

    private var nameLoading = false
    /**
     * Keywords of the names request now in flight, compared with keywords when the response
     * arrives.
     */
    private var nameKeywords = ""
    private var listLoading = false
    /**
     * Shared by both requests and refreshed from searchEdit by searchByInput and resetSearch.
     */
    private var keywords = ""
    /**
     * An empty value asks for the first page. Otherwise it holds the id of the last name item
     * shown.
     */
    private var namePageId = ""
    private var listPageId = ""
    /**
     * Set from a tapped suggestion and sent as GoodsId. The search key and a keyboard hide clear
     * it, so the list then goes by keywords alone.
     */
    private var selectedGoodsId = ""

    override fun initBeforeCreate() {
    }

    /**
     * Stacks from top to bottom a status bar spacer, the title bar, a divider, the search bar and
     * a content area that fills the remaining height.
     */
    override fun createContentView(): View {
        val layoutHelper = ParamsUtil()
        val createViewUtil = CreateViewUtil.getInstance()

        val rootView = LinearLayout(this)
        layoutHelper.setRootParams(rootView, layoutHelper.matchParent(), layoutHelper.matchParent())
        rootView.orientation = LinearLayout.VERTICAL
        rootView.setBackgroundColor(Color.WHITE)

        val statusBar = View(activityContext)
        statusBar.setBackgroundColor(-0x30304)
        // The spacer takes the status bar height so the title bar starts below it.
        val statusBarHeight = ScreenUtils.getStatusBarHeight(activityContext)
        layoutHelper.setTopLeftParams(layoutHelper.linearType(),
                statusBar, layoutHelper.matchParent(),
                statusBarHeight,
                layoutHelper.noMargin(),
                layoutHelper.noMargin())
        rootView.addView(statusBar)

        // Side margin of the title, keeping it clear of the back button
        val reusableMargin = layoutHelper.heightPx(56F) + layoutHelper.widthPx(40F)

        val titleBar = RelativeLayout(this)
        layoutHelper.setTopLeftParams(layoutHelper.linearType(),
                titleBar, layoutHelper.matchParent(),
                layoutHelper.heightPx(94F),
                layoutHelper.noMargin(),
                layoutHelper.noMargin())
        titleBar.setBackgroundColor(-0x30304)
        rootView.addView(titleBar)

        // A 56-unit icon with a 19-unit top margin inside the 94-unit title bar leaves 19 units
        // below it (19 + 56 + 19 = 94), so it is centred vertically.
        ivBack = AppCompatImageView(this)
        ivBack.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutHelper.setTopLeftParams(layoutHelper.relativeType(),
                ivBack, layoutHelper.heightPx(56F),
                layoutHelper.heightPx(56F),
                layoutHelper.widthPx(30F),
                layoutHelper.heightPx(19F))
        ivBack.setImageResource(mcom.jduo.R.drawable.fanhui_c)
        titleBar.addView(ivBack)

        val tvTitle = createViewUtil.createTextView(
                this,
                -0xa1a1a2,
                layoutHelper.textPx(36F),
                2,
                TextUtils.TruncateAt.END)
        tvTitle.gravity = Gravity.CENTER
        tvTitle.text = "生成商品唯一编码"
        // The same margin on both sides keeps the centred title symmetric in the bar.
        layoutHelper.setParams(layoutHelper.relativeType(),
                tvTitle, layoutHelper.matchParent(),
                layoutHelper.matchParent(),
                reusableMargin,
                layoutHelper.noMargin(),
                reusableMargin,
                layoutHelper.noMargin())
        titleBar.addView(tvTitle)

        val line = View(activityContext)
        line.setBackgroundColor(-0xe0e0f)
        layoutHelper.setTopLeftParams(layoutHelper.linearType(),
                line, layoutHelper.matchParent(),
                layoutHelper.heightPx(1F),
                layoutHelper.noMargin(),
                layoutHelper.noMargin())
        rootView.addView(line)

        val searchBar = createSearchBar()
        rootView.addView(searchBar)

        val contentLayout = RelativeLayout(activityContext)
        layoutHelper.setTopLeftParams(layoutHelper.linearType(),
                contentLayout, layoutHelper.matchParent(),
                layoutHelper.matchParent())
        contentLayout.setBackgroundColor(Color.WHITE)
        rootView.addView(contentLayout)

        // Each create call assigns the lateinit pane before it is added. In a RelativeLayout later
        // children draw on top, so noDataView sits above nameRefresh, which sits above
        // listRefresh. Visibility then decides which one is seen.
        createListView()
        contentLayout.addView(listRefresh)
        createNameView()
        contentLayout.addView(nameRefresh)

        val info = "如果您有库存商品，还没有贴唯一码，可在这里生成商品唯一码后，将条码打印出来，贴到商品上，再扫码入库，这样可以被系统统计到库存情况，并获得系统派单"
        // The image of this view is hidden further down, so only the info text shows.
        noDataView = NoDataView(this, "", "", info)
        noDataView.setBackgroundColor(Color.WHITE)
        layoutHelper.setTopLeftParams(layoutHelper.relativeType(),
                noDataView, layoutHelper.matchParent(),
                layoutHelper.matchParent())
        noDataView.iv.visibility = View.GONE
        contentLayout.addView(noDataView)

        return rootView
    }

    /**
     * Builds an 80-unit high rounded box with a 30-unit margin on every side, holding a search
     * icon and the editor.
     */
    private fun createSearchBar(): LinearLayout {
        val layoutHelper = ParamsUtil()
        val createViewUtil = CreateViewUtil.getInstance()

        val bar = LinearLayout(activityContext)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.setParams(layoutHelper.linearType(),
                bar, layoutHelper.matchParent(),
                layoutHelper.heightPx(80F),
                layoutHelper.widthPx(30F),
                layoutHelper.heightPx(30F),
                layoutHelper.widthPx(30F),
                layoutHelper.heightPx(30F))
        val drawable = GradientDrawable()
        drawable.setColor(-0x70708)
        drawable.cornerRadius = layoutHelper.radiusPx(8F)
        drawable.setStroke(layoutHelper.widthPx(2F), ThemeColors.getColorCream())
        bar.background = drawable
        bar.isFocusable = true
        bar.isFocusableInTouchMode = true

        val ivSearch = AppCompatImageView(activityContext)
        ivSearch.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutHelper.setTopLeftParams(layoutHelper.linearType(),
                ivSearch, layoutHelper.heightPx(42F),
                layoutHelper.heightPx(42F),
                layoutHelper.widthPx(30F),
                layoutHelper.noMargin())
        ivSearch.setImageResource(R.drawable.sousuo)
        bar.addView(ivSearch)

        searchEdit = ClearEditText(activityContext)
        searchEdit.id = searchEdit.hashCode()
        searchEdit.setBackgroundColor(Color.TRANSPARENT)
        layoutHelper.setParams(layoutHelper.linearType(),
                searchEdit, layoutHelper.matchParent(),
                layoutHelper.matchParent(),
                layoutHelper.widthPx(18F),
                layoutHelper.noMargin(),
                layoutHelper.widthPx(20F),
                layoutHelper.noMargin())
        searchEdit.setSingleLine()
        searchEdit.maxLines = 1
        searchEdit.setHintTextColor(-0x505051)
        searchEdit.setTextColor(-0xafafb0)
        searchEdit.hint = "搜索您要生成唯一码的商品"
        searchEdit.gravity = Gravity.CENTER_VERTICAL
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.textPx(28F))
        // The search action chosen here is the one matched in the editor action listener in
        // initListeners.
        searchEdit.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchEdit.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
        searchEdit.setCloseIconWidth(layoutHelper.heightPx(26F))
        searchEdit.compoundDrawablePadding = layoutHelper.widthPx(10F)
        searchEdit.setPadding(0, 0, layoutHelper.widthPx(3F), 0)
        searchEdit.setPaddingRelative(0, 0, layoutHelper.widthPx(3F), 0)
        createViewUtil.setCursorDrawable(searchEdit)
        bar.addView(searchEdit)

        return bar
    }

    /**
     * Builds the RecyclerView, wraps it in a refresh content and then in a refresh layout, and
     * adds a 20-unit divider. It calls showContent up front so the empty state is not shown before
     * the first load.
     */
    private fun createListView() {
        val layoutHelper = ParamsUtil()
        val createViewUtil = CreateViewUtil.getInstance()
        val recyclerView = RecyclerView(this)
        recyclerView.isVerticalScrollBarEnabled = false
        listContent = createViewUtil.createRefreshContent(this, recyclerView)
        listRefresh = createViewUtil.createRefreshLayout(this, listContent)
        layoutHelper.setTopLeftParams(layoutHelper.relativeType(),
                listRefresh,
                layoutHelper.matchParent(),
                layoutHelper.matchParent())
        listRefresh.setBackgroundColor(-0x70708)
        listRefresh.setEnableRefresh(false)
        listRefresh.setEnableLoadMore(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        listAdapter = SearchGoodsListAdp(this)
        recyclerView.adapter = listAdapter
        recyclerView.addItemDecoration(RvItemDivider(
                -0x70708,
                false,
                false,
                false,
                true,
                layoutHelper.heightPx(20F),
                true
        ))
        listContent.showContent()
    }

    /**
     * Builds the suggestion pane. layoutNameHeader runs before the first keyboard show, while
     * keyboardHeight is still 0, so there is no bottom margin at first.
     */
    private fun createNameView() {
        val layoutHelper = ParamsUtil()
        val createViewUtil = CreateViewUtil.getInstance()

        nameRefresh = createViewUtil.createEmptyRefreshLayout(this)
        layoutNameHeader()

        val recyclerView = RecyclerView(this)
        layoutHelper.setTopLeftParams(layoutHelper.groupType(),
                recyclerView, layoutHelper.matchParent(),
                layoutHelper.matchParent())
        nameRefresh.addView(recyclerView)
        recyclerView.isVerticalScrollBarEnabled = false
        nameRefresh.setEnableRefresh(false)
        nameRefresh.setEnableLoadMore(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        nameAdapter = SearchGoodsNameAdp(this)
        recyclerView.adapter = nameAdapter
    }

    // Keeps the bottom of the name list above the soft keyboard
    private fun layoutNameHeader() {
        val layoutHelper = ParamsUtil()
        layoutHelper.setParams(layoutHelper.relativeType(),
                nameRefresh, layoutHelper.matchParent(),
                layoutHelper.matchParent(),
                layoutHelper.noMargin(), layoutHelper.noMargin(), layoutHelper.noMargin(), keyboardHeight)
    }

    /**
     * Starts with only the info screen visible and both panes invisible, then registers every
     * listener.
     */
    override fun initViews() {
        noDataView.visibility = View.VISIBLE
        nameRefresh.visibility = View.INVISIBLE
        listRefresh.visibility = View.INVISIBLE
        hideKeyboard()
        initListeners()
    }

    private fun initListeners() {
        ivBack.setOnClickListener(this)

        // A keyboard show brings up the name pane. A keyboard hide commits the search, unless the
        // goods dialog is open.
        KeyboardListener.create(this).setListener(object : KeyboardListener.OnKeyboardChangeListener {
            override fun onKeyboardShow(height: Int) {
                keyboardVisible = true
                if (!goodsPicking) {
                    if (noDataView.visibility == View.VISIBLE) {
                        noDataView.visibility = View.GONE
                    }
                    nameRefresh.visibility = View.VISIBLE
                    listRefresh.visibility = View.GONE
                    // Example: a first show reporting 800 sets keyboardHeight to 800 and moves the
                    // pane's bottom margin to 800. Later heights are ignored, because
                    // onKeyboardHeightChange does nothing.
                    if (keyboardHeight == 0 && height > 0) {
                        keyboardHeight = height
                        layoutNameHeader()
                    }
                }
            }

            override fun onKeyboardHide() {
                if (keyboardVisible) {
                    if (!goodsPicking) {
                        selectedGoodsId = ""
                        resetSearch()
                    }
                    keyboardVisible = false
                }
            }

            override fun onKeyboardHeightChange(height: Int) {
            }
        })

        // The search key clears any picked goods id and loads the list from the first page. If the
        // keyboard hide then also calls resetSearch while that request is still in flight,
        // loadGoodsList returns at once.
        searchEdit.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
                selectedGoodsId = ""
                resetSearch()
                return@OnEditorActionListener true
            }
            false
        })

        // Every text change runs searchByInput, including the setText done when a suggestion is
        // tapped.
        searchEdit.setOnInputListener(object : ClearEditText.InputListener {
            override fun onAfterTextChanged(editable: Editable?) {
                searchByInput()
            }

            override fun onTextChanged2(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onBeforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })

        // setText runs first. Through the input listener it sets keywords to the goods name and
        // starts a name load. resetSearch then hides the name pane and loads the list with that
        // name and the picked id. keyboardVisible is cleared first so the keyboard hide that
        // follows does not search again or clear the id.
        nameAdapter.setOnItemClickListener(object : SearchGoodsNameAdp.OnItemClickListener {
            override fun onItemClick(itemData: SearchGoodsNameModel.DataBean?) {
                selectedGoodsId = itemData?.id ?: ""
                searchEdit.setText(itemData?.goodsName ?: "")
                keyboardVisible = false
                resetSearch()
            }
        })

        listAdapter.setOnItemClickListener(object : SearchGoodsListAdp.OnItemClickListener {
            override fun onItemClick(itemData: SearchGoodsListModel.DataBean?) {
                showGoodsActions(itemData!!)
            }
        })

        // Load-more fetches the next page, using the page id stored by the last showGoodsNames or
        // showGoodsList.
        nameRefresh.setOnLoadMoreListener { onNameRefresh(it) }
        listRefresh.setOnLoadMoreListener { onListRefresh(it) }
    }

    /**
     * Missing fields become empty strings. goodsPicking stays true until the dialog's generate or
     * dismiss callback clears it.
     */
    private fun showGoodsActions(bean: SearchGoodsListModel.DataBean) {
        val goodsName = bean.goodsName ?: ""
        val brandName = bean.brandName ?: ""
        val categoryName = bean.categoryName ?: ""
        val goodsId = bean.goodsId ?: ""
        val skuId = bean.skuId ?: ""
        val attribute = GoodsUtils.joinAttributeValues(bean.goodsAttributeArr)
        val skuName = bean.skuName ?: ""
        goodsPicking = true
        UniqueCodeDialog(this)
                .setDismissOnTap(true)
                .setDismissOnBack(true)
                .setGoodsInfo(goodsName, categoryName, brandName, attribute, goodsId, skuId, skuName)
                .setGenerateListener(object : UniqueCodeDialog.GenerateListener {
                    override fun onGenerate(goodsId: String, skuId: String, amount: Int, goodsAttr: String) {
                        goodsPicking = false
                        generateBarcode(goodsId, skuId, amount, goodsAttr)
                    }
                })
                .setDismissListener(object : UniqueCodeDialog.DismissListener {
                    override fun onDismiss() {
                        goodsPicking = false
                    }
                })
                .show()
    }

    /**
     * Switches to the result pane and requests the first list page with the current text. It does
     * not clear selectedGoodsId; callers that need a plain keyword search clear it first.
     */
    private fun resetSearch() {
        if (noDataView.visibility == View.VISIBLE) {
            noDataView.visibility = View.GONE
        }
        nameRefresh.visibility = View.GONE
        listRefresh.visibility = View.VISIBLE
        hideKeyboard()
        keywords = if (searchEdit.text.isNullOrEmpty()) "" else searchEdit.text.toString()
        listPageId = ""
        loadGoodsList()
    }

    private fun onNameRefresh(event: RefreshLayout) {
        loadGoodsNames()
    }

    private fun onListRefresh(event: RefreshLayout) {
        loadGoodsList()
    }

    /**
     * Hides the soft input, then moves focus onto noDataView and clears it from the editor, so the
     * cursor leaves the search box.
     */
    private fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(searchEdit, this)
        noDataView.isFocusable = true
        noDataView.isFocusableInTouchMode = true
        noDataView.requestFocus()
        searchEdit.clearFocus()
    }

    /**
     * Shows the name pane and requests the first page of suggestions for the current text.
     */
    private fun searchByInput() {
        if (noDataView.visibility == View.VISIBLE) {
            noDataView.visibility = View.GONE
        }
        nameRefresh.visibility = View.VISIBLE
        listRefresh.visibility = View.GONE
        keywords = if (searchEdit.text.isNullOrEmpty()) "" else searchEdit.text.toString()
        namePageId = ""
        loadGoodsNames()
    }

    /**
     * The full-screen loading indicator appears only when the layout is not in a load-more, since
     * a load-more has its own footer.
     */
    private fun loadGoodsNames() {
        // A call made while a names request is in flight returns at once. Keywords typed
        // meanwhile are sent when that request ends.
        if (nameLoading) {
            return
        }
        nameLoading = true
        nameKeywords = keywords
        if (nameRefresh.state == RefreshState.None) {
            loadingData.show()
        }
        val params = HashMap<String, Any>()
        params["Keywords"] = keywords
        params["PageId"] = namePageId
        SchoolRetailApi.listGoodsNames(params, { onGoodsNamesLoaded(it) }, { code, message -> onGoodsNamesFailed(code, message) })
    }

    private fun onGoodsNamesLoaded(model: SearchGoodsNameModel) {
        nameLoading = false
        // Code 0 is success. Any other code, and a network failure outside a load-more, still
        // passes through showGoodsNames with null. That way the loading indicator and the refresh
        // state are always ended.
        if (model.code == 0) {
            showGoodsNames(model.data)
        } else {
            showGoodsNames(null)
            ToastUtils.show(model.message)
        }
        reloadNamesIfStale()
    }

    /**
     * Example: a request goes out for "ab", and "abc" typed meanwhile is dropped by the guard.
     * When the "ab" response arrives it is shown, then "ab" differs from "abc", so the first page
     * is fetched again for "abc".
     */
    private fun reloadNamesIfStale() {
        if (nameKeywords != keywords) {
            namePageId = ""
            loadGoodsNames()
        }
    }

    /**
     * During a load-more the existing items stay and the footer is marked as failed. Otherwise the
     * pane is filled with null, as on an error code.
     */
    private fun onGoodsNamesFailed(code: Int, message: String) {
        nameLoading = false
        if (nameRefresh.state == RefreshState.Loading) {
            nameRefresh.finishLoadMore(false)
        } else {
            showGoodsNames(null)
        }
        ToastUtils.show(message)
        reloadNamesIfStale()
    }

    /**
     * Same guard as loadGoodsNames. Nothing re-sends a call that returns here, so the results come
     * from the request already in flight.
     */
    private fun loadGoodsList() {
        if (listLoading) {
            return
        }
        listLoading = true
        if (listRefresh.state == RefreshState.None) {
            loadingData.show()
        }
        val params = HashMap<String, Any>()
        // GoodsId is empty unless a suggestion was tapped.
        params["GoodsId"] = selectedGoodsId
        params["Keywords"] = keywords
        params["PageId"] = listPageId
        SchoolRetailApi.getGoodsList(params, { onGoodsListLoaded(it) }, { code, message -> onGoodsListFailed(code, message) })
    }

    /**
     * A code of 0 is success. Any other code empties the list through showGoodsList and shows the
     * server message.
     */
    private fun onGoodsListLoaded(model: SearchGoodsListModel) {
        listLoading = false
        if (model.code == 0) {
            showGoodsList(model.data)
        } else {
            showGoodsList(null)
            ToastUtils.show(model.message)
        }
    }

    /**
     * Mirrors onGoodsNamesFailed for the result pane.
     */
    private fun onGoodsListFailed(code: Int, message: String) {
        listLoading = false
        if (listRefresh.state == RefreshState.Loading) {
            listRefresh.finishLoadMore(false)
        } else {
            showGoodsList(null)
        }
        ToastUtils.show(message)
    }

    // The id of the last item is the page id for the next page
    private fun showGoodsNames(list: MutableList<SearchGoodsNameModel.DataBean>?) {
        if (nameRefresh.state == RefreshState.None) {
            loadingData.dismiss()
            nameRefresh.resetNoMoreData()
            if (!list.isNullOrEmpty()) {
                namePageId = list.last().id ?: ""
            }
            nameAdapter.setData(list)
        } else if (nameRefresh.state == RefreshState.Loading) {
            if (!list.isNullOrEmpty()) {
                nameRefresh.finishLoadMore()
                namePageId = list.last().id ?: ""
                nameAdapter.addData(list)
            } else {
                nameRefresh.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * Works like showGoodsNames. In addition, a first page that is empty or null shows the empty
     * state instead of the list.
     */
    private fun showGoodsList(list: MutableList<SearchGoodsListModel.DataBean>?) {
        if (listRefresh.state == RefreshState.None) {
            loadingData.dismiss()
            listRefresh.resetNoMoreData()
            if (!list.isNullOrEmpty()) {
                listContent.showContent()
                listPageId = list.last().id ?: ""
            } else {
                listContent.showEmpty()
            }
            listAdapter.setData(list)
        } else if (listRefresh.state == RefreshState.Loading) {
            if (!list.isNullOrEmpty()) {
                listRefresh.finishLoadMore()
                listPageId = list.last().id ?: ""
                listAdapter.addData(list)
            } else {
                listRefresh.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * Shows the loading indicator, then posts the picked goods, SKU, count and attribute with the
     * session's school id.
     */
    private fun generateBarcode(goodsId: String, skuId: String, barcodeNum: Int, attribute: String) {
        loadingData.show()
        val params = HashMap<String, Any>()
        params["GoodsId"] = goodsId
        params["SkuId"] = skuId
        params["BarcodeNum"] = barcodeNum
        params["Attribute"] = attribute
        params["SchoolId"] = UserSession.getInstance().getSchoolId()
        SchoolRetailApi.createBarcode(params, { onBarcodeLoaded(it) }, { code, message -> onBarcodeFailed(code, message) })
    }

    /**
     * On code 0 with data present, routes to the barcode page and passes the data as the string
     * list "BarcodeUrlList". A null data field shows a toast instead.
     */
    private fun onBarcodeLoaded(model: BaseNetModel<*>) {
        loadingData.dismiss()
        if (model.code == 0) {
            val barcodeUrls = model.data
            if (barcodeUrls != null) {
                ARouter.getInstance().build("/jduo/ShowGoodsBarcodeAct")
                        .withStringArrayList("BarcodeUrlList", barcodeUrls as ArrayList<String>)
                        .navigation()
            } else {
                ToastUtils.show("data is null")
            }
        } else {
            ToastUtils.show(model.message)
        }
    }

    private fun onBarcodeFailed(code: Int, message: String) {
        loadingData.dismiss()
        ToastUtils.show(message)
    }

    /**
     * After the base setup, switches the status bar to light mode to match the title bar.
     */
    override fun initSystem() {
        super.initSystem()
        StatusBarHelper.setLightMode(this, true)
    }

    /**
     * Returns 0. All of this screen's views are built in createContentView.
     */
    override fun getLayoutId(): Int = 0

    override fun initLoadingData() {
        super.initLoadingData()
    }

    /**
     * When CommonUtils.isFastClick(500) returns true the click is dropped. Otherwise a tap on the
     * back button finishes the activity.
     */
    override fun onClick(v: View) {
        if (CommonUtils.isFastClick(500)) {
            return
        }
        if (v == ivBack) {
            finish()
        }
    }
}
