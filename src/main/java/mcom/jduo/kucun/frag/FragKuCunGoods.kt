/*
 * Shows a school's stock goods as a paged, pull-to-refresh list with keyword search and a category
 * filter. It also shows an empty-stock guide and two bottom buttons that lead to stock in/out and
 * order acceptance screens. The whole view tree is built in code by createContentView and its two
 * builders; initView then binds listeners, and loadData or onVisible fetch categories and call
 * autoRefresh. Every goods request goes through loadGoodsPage, which sends the shared keyword,
 * categoryId and pageId state and hands the list to handleGoodsResult, where the refresh layout's
 * state decides whether items replace or extend the adapter. Search, category choice and pull-down
 * all end in autoRefresh, and the loading flag keeps at most one goods request in flight.
 */
package mcom.jduo.kucun.frag

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.GoodsUtils
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.valtarex.views.viewd.OptionDialog
import com.melnodex.modulestu.R
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardListener
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import mcom.jduo.kucun.SchoolRetailApi
import mcom.jduo.kucun.adp.KuCunGoodsAdp
import mcom.jduo.kucun.bean.GoodsKuCunModel
import mcom.jduo.mall.bean.ShopCategoryBean
import mcom.jduo.mall.api.MallApi

/**
 * The fragment is its own View.OnClickListener, so one onClick handles taps on the step images,
 * the filter button and both bottom buttons. The lateinit views are assigned in createContentView
 * and its builders, so any method that reads them must run after the view tree exists.
 */
class FragKuCunGoods : BaseFragment(), View.OnClickListener {
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var adapter: KuCunGoodsAdp

    private lateinit var btnSingle: AppCompatTextView
    private lateinit var btnOrder: AppCompatTextView

    private lateinit var etSearch: ClearEditText
    private lateinit var rlFiltrate: RelativeLayout
    private lateinit var btnFiltrate: LinearLayout
    private lateinit var tvCategory: AppCompatTextView
    private lateinit var tvRecord: AppCompatTextView

    private lateinit var nsvEmpty: NestedScrollView
    private lateinit var ivStep1: AppCompatImageView
    private lateinit var ivStep2: AppCompatImageView
    private lateinit var tvEmpty: AppCompatTextView

    /**
     * Set when the soft keyboard is shown and cleared after the hide that follows it, so only a
     * hide that ends a typing session starts a search.
     */
    private var keyboardVisible = false
    /**
     * True while a goods request is pending; loadGoodsPage returns at once while it is set, and
     * both the success and the failure callback reset it.
     */
    private var loading = false
    private var argValue = ""

    private var keyword = ""
    /**
     * Parallel lists filled by loadCategories index for index. showCategoryPicker later inserts a
     * leading entry into categoryNames only, so from then on the name at index i pairs with the id
     * at index i - 1.
     */
    private val categoryNames = mutableListOf<String>()
    private val categoryIds = mutableListOf<String>()
    /**
     * Paging cursor sent as PageId: the id of the last item of the latest non-empty page. The
     * refresh listener clears it before each reload.
     */
    private var pageId = ""
    /**
     * Category filter sent with every goods request; it is set only by the picker callback in
     * showCategoryPicker.
     */
    private var categoryId = ""

    /**
     * Returns 0 because the view tree is not inflated from a layout resource; createContentView
     * builds it in code.
     */
    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        val layoutUtil = ParamsUtil.instance
        val view = CreateViewUtil.instance

        // The root is a RelativeLayout, so children added later are drawn above earlier ones.
        val parentRoot = view.createRelativeLayout(baseActivity)

        val content = LinearLayout(baseActivity).apply {
            orientation = LinearLayout.VERTICAL
            layoutUtil.applyDefaultLayoutParams(layoutUtil.typeLinear, this, layoutUtil.matchParent, layoutUtil.matchParent, layoutUtil.undefinedValue, layoutUtil.undefinedValue)
            setBackgroundColor(-1)
        }
        parentRoot.addView(content)

        // Added after the main column, the match_parent empty guide sits on top of it and covers
        // the header, the list and the button row while visible. setEmptyViewVisible switches this
        // one view between GONE and VISIBLE.
        parentRoot.addView(buildEmptyView())

        val header = buildSearchHeader()
        content.addView(header)

        val divider0 = View(baseActivity).apply {
            setBackgroundColor(-921103)
        }
        layoutUtil.applyDefaultLayoutParams(layoutUtil.typeLinear, divider0, layoutUtil.matchParent, layoutUtil.getHeightPx(1f), layoutUtil.undefinedValue, layoutUtil.undefinedValue)
        content.addView(divider0)

        // The RecyclerView is wrapped first in the refresh content and then in the
        // SmartRefreshLayout. refreshContent is kept so handleGoodsResult can switch between the
        // list and the no-data state.
        val rvContent = RecyclerView(baseActivity)
        refreshContent = view.createRefreshContent(baseActivity, rvContent)
        refreshLayout = view.createRefreshLayoutWithFlags(baseActivity, refreshContent, true)
        // Weight 1 with a wrap_content height lets the refresh layout take all the height left
        // between the header and the fixed-height button row.
        layoutUtil.setLinearWeightParams(refreshLayout, layoutUtil.matchParent, layoutUtil.wrapContent, 1f)
        content.addView(refreshLayout)

        val layoutButton = LinearLayout(baseActivity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }
        layoutUtil.applyDefaultLayoutParams(layoutUtil.typeLinear, layoutButton, layoutUtil.matchParent, layoutUtil.getHeightPx(148f), layoutUtil.undefinedValue, layoutUtil.undefinedValue)
        content.addView(layoutButton)

        // Both bottom buttons are fixed-size single-line labels with font padding removed, so the
        // text sits centred inside the pressed-state backgrounds.
        btnSingle = view.createSingleLineText(baseActivity, -1, layoutUtil.scaleHeight(34f), null).apply {
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
        }
        layoutUtil.applyDefaultLayoutParams(layoutUtil.typeLinear, btnSingle, layoutUtil.getWidthPx(340f), layoutUtil.getHeightPx(88f), layoutUtil.undefinedValue, layoutUtil.undefinedValue)
        btnSingle.setTextColor(CommonUtils.createPressedColorList(-7958593, -7958614))
        val singleBgPressed = CommonUtils.createPressedDrawableWithStroke(
            -1, -921103, layoutUtil.scaleWidth(8f),
            layoutUtil.getWidthPx(2f), -7958593, -7958614
        )
        btnSingle.setBackground(singleBgPressed)
        btnSingle.setGravity(Gravity.CENTER)
        btnSingle.setText("非订单出入库")
        layoutButton.addView(btnSingle)

        btnOrder = view.createSingleLineText(baseActivity, -1, layoutUtil.scaleHeight(34f), null).apply {
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
        }
        // Unlike btnSingle, this button gets a start margin, which spaces the two buttons apart
        // inside the centred row.
        layoutUtil.applyDefaultLayoutParams(layoutUtil.typeLinear, btnOrder, layoutUtil.getWidthPx(340f), layoutUtil.getHeightPx(88f), layoutUtil.getWidthPx(20f), layoutUtil.undefinedValue)
        btnOrder.setTextColor(CommonUtils.createPressedColorList(-1, -921103))
        val orderBgPressed = CommonUtils.createPressedDrawable(
            -7958593, -7958614, layoutUtil.scaleWidth(8f)
        )
        btnOrder.setBackground(orderBgPressed)
        btnOrder.setGravity(Gravity.CENTER)
        btnOrder.setText("批发订单验收入库")
        layoutButton.addView(btnOrder)

        refreshContent.setNoDataTextOne("")
        rvContent.setLayoutManager(LinearLayoutManager(baseActivity))
        adapter = KuCunGoodsAdp(baseActivity)
        rvContent.setAdapter(adapter)
        rvContent.addItemDecoration(
            RvItemDivider(
                -921103,
                false, false, false, true,
                layoutUtil.getHeightPx(1f), true, true, layoutUtil.getWidthPx(30f)
            )
        )
        // Both gestures are enabled here. Their listeners are attached in bindListeners, and both
        // lead to loadGoodsPage.
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshContent.showContent()
        return parentRoot
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            argValue = it.getString("") ?: ""
        }

        // Passing true hides the guide until a goods response arrives whose isHave value decides
        // again.
        setEmptyViewVisible(true)
        setupEmptyHint()
        // Listeners are bound only here, after createContentView has assigned every lateinit view
        // they touch.
        bindListeners()
    }

    /**
     * Categories and the first goods page load independently. autoRefresh fires the refresh
     * listener, which clears the cursor and calls loadGoodsPage.
     */
    override fun loadData() {
        super.loadData()
        loadCategories()
        refreshLayout.autoRefresh()
    }

    /**
     * Repeats the same category reload and first-page refresh as loadData whenever BaseFragment
     * calls onVisible.
     */
    override fun onVisible() {
        loadCategories()
        refreshLayout.autoRefresh()
    }

    /**
     * Builds the empty-state guide: a header row, two step images that open goods search and the
     * scanner through onClick, and a hint text whose clickable parts are filled in by
     * setupEmptyHint.
     */
    private fun buildEmptyView(): NestedScrollView {
        val layoutUtil = ParamsUtil.instance
        val view = CreateViewUtil.instance

        nsvEmpty = NestedScrollView(baseActivity).apply {
            layoutUtil.applyDefaultLayoutParams(layoutUtil.typeRelative, this, layoutUtil.matchParent, layoutUtil.matchParent, layoutUtil.undefinedValue, layoutUtil.undefinedValue)
            setBackgroundColor(-460552)
        }

        val content = LinearLayout(baseActivity).apply {
            orientation = LinearLayout.VERTICAL
        }
        // The child of a NestedScrollView gets FrameLayout params, since NestedScrollView extends
        // FrameLayout.
        layoutUtil.applyDefaultLayoutParams(layoutUtil.typeFrame, content, layoutUtil.matchParent, layoutUtil.matchParent, layoutUtil.undefinedValue, layoutUtil.undefinedValue)
        nsvEmpty.addView(content)

        val layoutWei = LinearLayout(baseActivity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        layoutUtil.applyDefaultLayoutParams(layoutUtil.typeLinear, layoutWei, layoutUtil.matchParent, layoutUtil.getHeightPx(100f), layoutUtil.undefinedValue, layoutUtil.undefinedValue)
        layoutWei.setBackgroundColor(-1)
        content.addView(layoutWei)

        val ivLogo = AppCompatImageView(baseActivity).apply {
            setImageResource(R.drawable.kucun_weiluru)
        }
        layoutUtil.applyDefaultLayoutParams(layoutUtil.typeLinear, ivLogo, layoutUtil.getHeightPx(30f), layoutUtil.getHeightPx(33f), layoutUtil.getWidthPx(30f), layoutUtil.undefinedValue)
        layoutWei.addView(ivLogo)

        val tvTitle = view.createTextView(baseActivity, -11513776, layoutUtil.scaleHeight(28f))
        tvTitle.setText("现在库中还没有录入货品")
        layoutUtil.applyLayoutParamsWithMargins(layoutUtil.typeLinear, tvTitle, layoutUtil.matchParent, layoutUtil.wrapContent, layoutUtil.getWidthPx(12f), layoutUtil.undefinedValue, layoutUtil.getWidthPx(30f), layoutUtil.undefinedValue)
        layoutWei.addView(tvTitle)

        ivStep1 = AppCompatImageView(baseActivity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        // Width and height both go through getWidthPx, so the step image keeps its 690 by 298
        // proportion at every screen scale.
        layoutUtil.applyLayoutParamsWithMargins(layoutUtil.typeLinear, ivStep1, layoutUtil.getWidthPx(690f), layoutUtil.getWidthPx(298f), layoutUtil.getWidthPx(30f), layoutUtil.getHeightPx(30f), layoutUtil.getWidthPx(30f), layoutUtil.undefinedValue)
        ivStep1.setImageResource(R.drawable.shop_num1)
        content.addView(ivStep1)

        ivStep2 = AppCompatImageView(baseActivity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        layoutUtil.applyLayoutParamsWithMargins(layoutUtil.typeLinear, ivStep2, layoutUtil.getWidthPx(690f), layoutUtil.getWidthPx(283f), layoutUtil.getWidthPx(30f), layoutUtil.getHeightPx(30f), layoutUtil.getWidthPx(30f), layoutUtil.undefinedValue)
        ivStep2.setImageResource(R.drawable.shop_num2)
        content.addView(ivStep2)

        tvEmpty = view.createTextView(baseActivity, -6579291, layoutUtil.scaleHeight(28f))
        layoutUtil.applyLayoutParamsWithMargins(layoutUtil.typeLinear, tvEmpty, layoutUtil.matchParent, layoutUtil.wrapContent, layoutUtil.getWidthPx(30f), layoutUtil.getHeightPx(204f), layoutUtil.getWidthPx(30f), layoutUtil.getHeightPx(80f))
        content.addView(tvEmpty)

        return nsvEmpty
    }

    /**
     * Builds the white header: a rounded search field, then a filter row holding the chosen
     * category, the record totals and the filter button. refreshSearch hides that filter row while
     * a keyword is set.
     */
    private fun buildSearchHeader(): LinearLayout {
        val layoutUtil = ParamsUtil.instance
        val view = CreateViewUtil.instance

        val layout = LinearLayout(baseActivity).apply {
            setBackgroundColor(-1)
            orientation = LinearLayout.VERTICAL
            layoutUtil.applyDefaultLayoutParams(layoutUtil.typeLinear, this, layoutUtil.matchParent, layoutUtil.wrapContent, layoutUtil.undefinedValue, layoutUtil.undefinedValue)
        }

        val layoutSearch = LinearLayout(baseActivity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        layoutUtil.applyLayoutParamsWithMargins(layoutUtil.typeLinear, layoutSearch, layoutUtil.matchParent, layoutUtil.getHeightPx(80f), layoutUtil.getWidthPx(30f), layoutUtil.getHeightPx(15f), layoutUtil.getWidthPx(30f), layoutUtil.getHeightPx(15f))
        val searchBg = GradientDrawable().apply {
            setColor(-460552)
            cornerRadius = layoutUtil.scaleWidth(8f)
            setStroke(layoutUtil.getWidthPx(2f), ThemeColors.getColorCream())
        }
        layoutSearch.setBackground(searchBg)
        layoutSearch.setFocusable(true)
        layoutSearch.setFocusableInTouchMode(true)
        layout.addView(layoutSearch)

        val imgSearch = AppCompatImageView(baseActivity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        layoutUtil.applyDefaultLayoutParams(layoutUtil.typeLinear, imgSearch, layoutUtil.getHeightPx(42f), layoutUtil.getHeightPx(42f), layoutUtil.getWidthPx(30f), layoutUtil.undefinedValue)
        imgSearch.setImageResource(R.drawable.sousuo)
        layoutSearch.addView(imgSearch)

        etSearch = ClearEditText(baseActivity).apply {
            // Views built in code carry no id unless one is given; this one takes its id from its
            // own hash code.
            id = this.hashCode()
            setBackgroundColor(0x00000000)
        }
        layoutUtil.applyLayoutParamsWithMargins(layoutUtil.typeLinear, etSearch, layoutUtil.matchParent, layoutUtil.matchParent, layoutUtil.getWidthPx(18f), layoutUtil.undefinedValue, layoutUtil.getWidthPx(20f), layoutUtil.undefinedValue)
        etSearch.apply {
            setSingleLine()
            maxLines = 1
            setHintTextColor(-5263441)
            setTextColor(-11513776)
            hint = ""
            gravity = Gravity.CENTER_VERTICAL
            setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutUtil.scaleHeight(28f))
            // The search IME action is the action id that the editor action listener in
            // bindListeners checks for.
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setClearDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.clear_input))
            setCloseIconWidth(layoutUtil.getHeightPx(26f))
            setCompoundDrawablePadding(layoutUtil.getWidthPx(10f))
            // Padding is set twice. The relative call governs start and end, so the end padding
            // also holds in right-to-left layouts.
            setPadding(0, 0, layoutUtil.getWidthPx(3f), 0)
            setPaddingRelative(0, 0, layoutUtil.getWidthPx(3f), 0)
        }
        view.setCursorDrawable(etSearch)
        layoutSearch.addView(etSearch)

        rlFiltrate = RelativeLayout(baseActivity).apply {
            layoutUtil.applyDefaultLayoutParams(layoutUtil.typeLinear, this, layoutUtil.matchParent, layoutUtil.getHeightPx(140f), layoutUtil.undefinedValue, layoutUtil.undefinedValue)
            setBackgroundColor(-1)
        }
        layout.addView(rlFiltrate)

        tvCategory = view.createSingleLineText(baseActivity, -11513776, layoutUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        layoutUtil.applyLayoutParamsWithMargins(layoutUtil.typeRelative, tvCategory, layoutUtil.matchParent, layoutUtil.wrapContent, layoutUtil.getWidthPx(30f), layoutUtil.getHeightPx(26f), layoutUtil.getWidthPx(30f), layoutUtil.undefinedValue)
        tvCategory.setText("")
        tvCategory.setPadding(0, 0, 0, 0)
        tvCategory.setPaddingRelative(0, 0, 0, 0)
        tvCategory.setIncludeFontPadding(false)
        rlFiltrate.addView(tvCategory)

        tvRecord = view.createSingleLineText(baseActivity, -6579291, layoutUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        layoutUtil.applyLayoutParamsWithMargins(layoutUtil.typeRelative, tvRecord, layoutUtil.matchParent, layoutUtil.wrapContent, layoutUtil.getWidthPx(30f), layoutUtil.getHeightPx(83f), layoutUtil.undefinedValue, layoutUtil.undefinedValue)
        tvRecord.setPadding(0, 0, 0, 0)
        tvRecord.setPaddingRelative(0, 0, 0, 0)
        tvRecord.setIncludeFontPadding(false)
        rlFiltrate.addView(tvRecord)

        btnFiltrate = LinearLayout(baseActivity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        // The filter button is centred vertically and pinned to the right edge. ALIGN_PARENT_END
        // is added only on API 17 and above, since that rule does not exist on older platforms.
        val rules = HashMap<Int, Int>()
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        layoutUtil.setRelativeRules(btnFiltrate, layoutUtil.wrapContent, layoutUtil.getHeightPx(100f), layoutUtil.undefinedValue,
            layoutUtil.undefinedValue, layoutUtil.getWidthPx(30f), layoutUtil.undefinedValue,
            rules)
        rlFiltrate.addView(btnFiltrate)

        val bikeIcon = AppCompatImageView(baseActivity).apply {
            setImageResource(R.drawable.statistics_filtrate)
        }
        layoutUtil.applyDefaultLayoutParams(layoutUtil.typeLinear, bikeIcon, layoutUtil.getHeightPx(20f), layoutUtil.getHeightPx(21f), layoutUtil.undefinedValue, layoutUtil.undefinedValue)
        bikeIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        // SRC_ATOP tints the icon with the same colour value as the filter label placed beside it.
        bikeIcon.setColorFilter(-10192676, PorterDuff.Mode.SRC_ATOP)
        btnFiltrate.addView(bikeIcon)

        val turnText = view.createSingleLineText(baseActivity, -10192676, layoutUtil.scaleHeight(26f), null)
        layoutUtil.applyDefaultLayoutParams(layoutUtil.typeLinear, turnText, layoutUtil.wrapContent, layoutUtil.matchParent, layoutUtil.getWidthPx(7f), layoutUtil.undefinedValue)
        turnText.apply {
            gravity = Gravity.CENTER
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
        }
        turnText.setText(baseActivity.getString(R.string.filtrate_str))
        btnFiltrate.addView(turnText)

        return layout
    }

    /**
     * Taps go to onClick, the IME search key and the keyboard hide both lead to refreshSearch,
     * item taps go to GoodsItemClickListener, and pull or load-more gestures go to loadGoodsPage.
     */
    private fun bindListeners() {
        ivStep1.setOnClickListener(this)
        ivStep2.setOnClickListener(this)
        btnFiltrate.setOnClickListener(this)
        btnSingle.setOnClickListener(this)
        btnOrder.setOnClickListener(this)

        // The search key does not query directly: clearSearchFocus hides the keyboard, and the
        // keyboard listener below then calls refreshSearch. Returning true consumes the action;
        // any other action id is left to the default handling.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                clearSearchFocus()
                true
            } else {
                false
            }
        }

        // The search runs once the soft keyboard has been hidden after being shown
        val keyboardHelper = KeyboardListener.attach(baseActivity)
        keyboardHelper.addKeyboardListener(object : KeyboardListener.OnKeyboardChangeListener {
            override fun onKeyboardShow(height: Int) {
                keyboardVisible = true
            }

            override fun onKeyboardHide() {
                // A hide reported without a show before it is ignored, so it cannot start a
                // refresh.
                if (!keyboardVisible) {
                    return
                }
                refreshSearch()
                keyboardVisible = false
            }

            override fun onKeyboardHeight(height: Int) {
            }
        })

        adapter.setOnItemClickListener(GoodsItemClickListener())

        // A pull-down clears the cursor before the request, so it sends no last-item id and
        // fetches the first page. Load-more keeps the cursor stored from the previous page.
        refreshLayout.setOnRefreshListener { _ ->
            pageId = ""
            loadGoodsPage()
        }

        refreshLayout.setOnLoadMoreListener { _ ->
            loadGoodsPage()
        }
    }

    /**
     * The hint is a plain prefix plus two ClickableSpans, each covering its whole phrase.
     * LinkMovementMethod is what lets the TextView route taps to the spans, and the transparent
     * highlight stops a coloured box from appearing on tap.
     */
    private fun setupEmptyHint() {
        val middleText = "批发商城选购进货"
        val clickableMiddle = SpannableString(middleText)
        clickableMiddle.setSpan(ShoppingMallSpan(), 0, clickableMiddle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val endText = "批发订单验收入库"
        val clickableEnd = SpannableString(endText)
        clickableEnd.setSpan(RuKuOrderSpan(), 0, clickableEnd.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvEmpty.setMovementMethod(LinkMovementMethod.getInstance())
        tvEmpty.highlightColor = Color.TRANSPARENT
        tvEmpty.text = "如果您的仓库中没有商品，可以到 "
        tvEmpty.append(clickableMiddle)
        tvEmpty.append("，收到货后，再将 ")
        tvEmpty.append(clickableEnd)
    }

    /**
     * Fetches categories with Page set to 0 and rebuilds categoryNames and categoryIds together. A
     * failure, a non-zero code, or a null or empty list leaves the previous lists unchanged and
     * only logs the message where there is one.
     */
    private fun loadCategories() {
        val params = HashMap<String, Any>()
        params["Page"] = 0
        MallApi.getGoodsCategory(params,
            { categoryResult: ShopCategoryBean ->
                if (categoryResult.getCode() == 0) {
                    val data = categoryResult.getData()
                    if (data != null) {
                        val categoryList = data.getList()
                        if (categoryList != null && !categoryList.isEmpty()) {
                            if (!categoryNames.isEmpty()) {
                                categoryNames.clear()
                            }
                            if (!categoryIds.isEmpty()) {
                                categoryIds.clear()
                            }
                            // Entries with a null or empty name are skipped for both lists, which
                            // keeps them aligned. A null id is stored as an empty string, so every
                            // kept name still has a matching id slot.
                            for (categoryBean in categoryList) {
                                var name: String? = categoryBean.getName()
                                if (name == null) {
                                    name = ""
                                }
                                if (name != "") {
                                    var categoryName: String? = categoryBean.getName()
                                    if (categoryName == null) {
                                        categoryName = ""
                                    }
                                    categoryNames.add(categoryName)
                                    var categoryId: String? = categoryBean.getId()
                                    if (categoryId == null) {
                                        categoryId = ""
                                    }
                                    categoryIds.add(categoryId)
                                }
                            }
                        }
                    }
                } else {
                    Logger.e("tag", categoryResult.getMessage())
                }
            },
            { code: Int, msg: String? ->
                Logger.e("tag", msg)
            }
        )
    }

    /**
     * One method serves both refresh and load-more, sending SchoolId, CategoryId, Keywords and the
     * PageId cursor. handleGoodsResult decides from the refresh layout's state whether the result
     * replaces or extends the list.
     */
    private fun loadGoodsPage() {
        // A second call while a request is pending returns without sending anything.
        if (loading) {
            return
        }
        loading = true
        val userSession = UserSession.getInstance()
        val params = HashMap<String, String>()
        params["SchoolId"] = userSession.getSchoolId()
        params["CategoryId"] = categoryId
        params["Keywords"] = this.keyword
        params["PageId"] = pageId
        SchoolRetailApi.listSchoolGoods(params,
            { goodsKuCunModel: GoodsKuCunModel ->
                loading = false
                if (goodsKuCunModel.code == 0) {
                    val dataBean = goodsKuCunModel.data
                    if (dataBean != null) {
                        // Missing totals count as 0. A missing isHave falls back to 2, which is
                        // not 1, so setEmptyViewVisible receives false and the guide is shown.
                        val goodsTotal = dataBean.goodsTotal ?: 0
                        val inventorTotal = dataBean.inventorTotal ?: 0
                        val isHaveCode = dataBean.isHave ?: 2
                        updateRecordCount(goodsTotal, inventorTotal)
                        // 1 means the stock already has goods, so the empty guide is hidden
                        setEmptyViewVisible(isHaveCode == 1)
                        handleGoodsResult(dataBean.list)
                    } else {
                        handleGoodsResult(null)
                        ToastUtils.show("")
                    }
                } else {
                    handleGoodsResult(null)
                    ToastUtils.show(goodsKuCunModel.message)
                }
            },
            { code: Int, msg: String? ->
                loading = false
                // A failed request goes through the same path as an empty page, so the running
                // refresh or load-more animation still finishes.
                handleGoodsResult(null)
                ToastUtils.show(msg)
            }
        )
    }

    /**
     * Finishes whichever gesture is running: a refresh replaces all items and a load-more appends
     * them. In any other refresh state the result is dropped.
     */
    private fun handleGoodsResult(items: MutableList<GoodsKuCunModel.DataBean.ListBean>?) {
        if (refreshLayout.state == RefreshState.Refreshing) {
            refreshLayout.finishRefresh()
            // resetNoMoreData re-enables load-more after an earlier page ran out.
            refreshLayout.resetNoMoreData()
            // Example: a refresh returning 20 items shows the list and stores the 20th item's id
            // as the next cursor. An empty or null result shows the no-data state, and that same
            // result, null included, is still handed to setItems.
            if (items != null && !items.isEmpty()) {
                refreshContent.showContent()
                // The id of the last loaded item is the cursor for the next page
                pageId = items.last().getId() ?: ""
            } else {
                refreshContent.showNoData()
            }
            adapter.setItems(items)
        } else if (refreshLayout.state == RefreshState.Loading) {
            // An empty or null load-more page leaves the cursor unchanged and marks the end of the
            // data. That mark stays until the next refresh calls resetNoMoreData.
            if (items != null && !items.isEmpty()) {
                pageId = items.last().getId() ?: ""
                refreshLayout.finishLoadMore()
                adapter.addItems(items)
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * Stores the field text as keyword. A non-empty keyword hides the category and record row and
     * an empty one shows it; either way autoRefresh reloads from the first page with the new
     * keyword.
     */
    private fun refreshSearch() {
        val editable = etSearch.getText()
        var text = if (editable == null || editable.length == 0) "" else editable!!.toString()
        this.keyword = text
        if (text.length > 0) {
            rlFiltrate.setVisibility(View.GONE)
        } else {
            rlFiltrate.setVisibility(View.VISIBLE)
        }
        refreshLayout.autoRefresh()
    }

    /**
     * true sets the guide to GONE and false sets it to VISIBLE. loadGoodsPage passes true only
     * when isHave equals 1.
     */
    private fun setEmptyViewVisible(show: Boolean) {
        if (show) {
            nsvEmpty.setVisibility(View.GONE)
        } else {
            nsvEmpty.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Joins the goods total and the stock total into the single record line shown under the
     * category.
     */
    private fun updateRecordCount(goodsCount: Int, stockCount: Int) {
        val text = "" + goodsCount + "" + stockCount
        tvRecord.setText(text)
    }

    /**
     * Opens the picker with the current label preselected. The leading entry is inserted only when
     * it is missing, which happens again after loadCategories clears and refills the names.
     */
    private fun showCategoryPicker() {
        val current = tvCategory.getText().toString()
        if (!categoryNames.contains("")) {
            categoryNames.add(0, "")
        }
        // Index 0 clears the filter; any other index is shifted by one into categoryIds, so
        // picking index 3 sets categoryId to categoryIds[2] before the list reloads.
        CreateViewUtil.instance.showSingleSelectPicker(baseActivity, categoryNames, current, "") { options1, options2, options3, v ->
            tvCategory.setText(categoryNames[options1])
            // The first entry stands for all categories and has no id
            categoryId = if (options1 == 0) "" else categoryIds[options1 - 1]
            refreshLayout.autoRefresh()
        }
    }

    /**
     * Hiding the keyboard here is what lets the keyboard listener run the search. Focus is moved
     * to btnFiltrate before the field clears its own, so the focus lands on a view other than the
     * search field.
     */
    private fun clearSearchFocus() {
        KeyboardUtils.hideKeyboard(etSearch, baseActivity)
        btnFiltrate.setFocusable(true)
        btnFiltrate.setFocusableInTouchMode(true)
        btnFiltrate.requestFocus()
        etSearch.clearFocus()
    }

    override fun onClick(v: View?) {
        // A tap that isFastClickA judges to be within 500 ms of an earlier one is ignored;
        // otherwise the tapped view selects a route or the action dialog.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (v == ivStep1) {
            ARouter.getInstance().build("/jduo/GoodsSearchAct").navigation()
        } else if (v == ivStep2) {
            ARouter.getInstance().build("/jduo/ShopScanAct")
                .withString("ScanType", "GoodsManager").navigation()
        } else if (v == btnFiltrate) {
            showCategoryPicker()
        } else if (v == btnSingle) {
            showActionDialog()
        } else if (v == btnOrder) {
            ARouter.getInstance().build("/jduo/RuKuSchoolOrderAct").navigation()
        }
    }

    /**
     * Turns a tapped row into route extras for the goods allocation screen. Each null field
     * becomes an empty string, 0 or 0.0, so every extra gets a value, and the attribute array is
     * joined by GoodsUtils.
     */
    class GoodsItemClickListener internal constructor() : KuCunGoodsAdp.OnItemClickListener {
        override fun onItemClick(itemData: GoodsKuCunModel.DataBean.ListBean) {
            val goodsId = if (itemData.getSkuId() != null) itemData.getSkuId()!! else ""
            val goodsName = if (itemData.getGoodsName() != null) itemData.getGoodsName()!! else ""
            val goodsArr = itemData.getGoodsAttributeArr()
            val goodsType = GoodsUtils.joinAttributeValues(goodsArr)
            val retailPrice = if (itemData.getRetailPrice() != null) itemData.getRetailPrice()!! else 0.0
            val inventory = if (itemData.getInventory() != null) itemData.getInventory()!! else 0
            val forOutbound = if (itemData.getForOutbound() != null) itemData.getForOutbound()!! else 0
            val goodsIcon = if (itemData.getGoodsImage() != null) itemData.getGoodsImage()!! else ""
            val skuName = if (itemData.getSkuName() != null) itemData.getSkuName()!! else ""
            ARouter.getInstance().build("/jduo/GoodsAllocationAct")
                .withString("GoodsIcon", goodsIcon)
                .withString("", goodsId)
                .withString("ShopName", goodsName)
                .withString("ShopType", goodsType)
                .withDouble("ShopPrice", retailPrice)
                .withInt("InventNum", inventory)
                .withInt("OutNum", forOutbound)
                .withString("", skuName)
                .navigation()
        }
    }

    /**
     * Span for the mall phrase in the guide hint. It opens the mall screen unless the tap comes
     * within 500 ms of another, and it draws its text coloured without an underline.
     */
    class ShoppingMallSpan internal constructor() : ClickableSpan() {
        override fun onClick(widget: View) {
            if (!CommonUtils.isFastClickA(500)) {
                ARouter.getInstance().build("/jduo/ShoppingMallAct").navigation()
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.setUnderlineText(false)
            ds.setColor(-10192676)
        }
    }

    /**
     * Works like ShoppingMallSpan, but it routes to the same order acceptance screen that btnOrder
     * opens.
     */
    class RuKuOrderSpan internal constructor() : ClickableSpan() {
        override fun onClick(widget: View) {
            if (!CommonUtils.isFastClickA(500)) {
                ARouter.getInstance().build("/jduo/RuKuSchoolOrderAct").navigation()
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.setUnderlineText(false)
            ds.setColor(-10192676)
        }
    }

    /**
     * Action sheet behind btnSingle: two options drawn in one colour plus a cancel row. Choices
     * are handled by ActionDialogListener.
     */
    private fun showActionDialog() {
        val options = ArrayList<String>()
        options.add("")
        options.add("生成商品唯一码")
        val colors = ArrayList<Int>()
        colors.add(-7958593)
        colors.add(-7958593)
        val dialog = OptionDialog(baseActivity)
        dialog.setOptions(options, colors)
        dialog.setCancelOptions(listOf(""), listOf<Int>(-11513776))
        dialog.setOptionSelectListener(ActionDialogListener())
        dialog.show()
    }

    /**
     * Matches the chosen option text to an action. For the unique-code option this listener opens
     * the goods search screen and does not call dismiss.
     */
    class ActionDialogListener internal constructor() : OptionDialog.OptionSelectListener {
        override fun onOptionSelected(view: View, option: String, dialog: OptionDialog) {
            val text = option
            when (text) {
                "" -> dialog.dismiss()
                "生成商品唯一码" -> ARouter.getInstance().build("/jduo/GoodsSearchAct").navigation()
                "" -> ARouter.getInstance().build("/jduo/ShopScanAct")
                    .withString("ScanType", "GoodsManager")
                    .navigation()
            }
        }
    }

    /**
     * Does nothing; data loading starts in loadData and onVisible.
     */
    override fun initData() {
    }
}
