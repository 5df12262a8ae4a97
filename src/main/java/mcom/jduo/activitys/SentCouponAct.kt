/*
 * Shows the coupons a school has issued, fetched from the server and filtered by buyer phone
 * number and redemption status. The whole view tree is built in code in createContentView, which
 * also assigns every lateinit view field and the adapter, so any method that touches them needs it
 * to have run first. initView sets the initial count label and listeners, and initData starts the
 * first loadCoupons call. After that, the search key writes phone and the filter dialog writes
 * status. Each then calls loadCoupons again, whose response updates the count label, the adapter
 * and the content or no-data state.
 */
package mcom.jduo.activitys

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.net.ApiClient
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valtarex.views.viewd.OptionDialog
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText

import mcom.jduo.adp.SentCouponAdp

/**
 * 已发卡券
 */
@Route(path = "/jduo/SentCouponAct")
class SentCouponAct : BaseActivity(), View.OnClickListener {

    /**
     * Rounded search bar that holds the search icon and the input field; assigned in
     * createContentView.
     */
    private lateinit var llSearch: LinearLayout
    private lateinit var etSearch: ClearEditText
    /**
     * Shows the current status label and the number of items from the last response, such as "全部
     * (3)".
     */
    private lateinit var tvCouponNum: AppCompatTextView
    /**
     * Clickable filter area; onClick compares the clicked view with it by reference to open the
     * status dialog.
     */
    private lateinit var btnFiltrate: LinearLayout
    private lateinit var refreshRoot: SmartRefreshLayout
    /**
     * Switches between showing the list and the "暂无卡券信息" placeholder after each load.
     */
    private lateinit var refreshC: DuoRefreshContent

    /**
     * Receives the coupon list from loadCoupons and backs the RecyclerView.
     */
    private lateinit var adp: SentCouponAdp

    /**
     * Sent to the server as "Status", and updateCouponCount maps it to the label text; any value
     * outside -1..2 is labelled as 全部.
     */
    private var status = -1//核销状态 -1代表全部 0表示未使用 1表示已核销 2表示退款
    /**
     * Sent as "Phone"; it is replaced only when the search key is pressed, not as the user types.
     */
    private var phone = ""

    /**
     * Shows progress, then queries with the school id, phone and status. Every branch dismisses
     * progress. The count shown is the size of the returned list, e.g. three items with status 1
     * give "已核销 (3)".
     */
    private fun loadCoupons() {
        showProgress(false)
        val params = hashMapOf<String, Any>(
            "SchoolId" to UserSession.getInstance().schoolId,
            "Phone" to phone, "Status" to status
        )
        // Both listeners run the same reset steps on failure: count 0 plus the no-data view, then
        // a toast with the server or error message.
        ApiClient.schoolLiveCoupon(params,
            successListener = {
                cancelProgress()
                when (it.code) {
                    // Code 0 is the only result whose data is used; every other code is handled as
                    // a failure.
                    0 -> {
                        val dataList = it.data
                        // A null list and an empty list are treated alike: count 0 and the no-data
                        // placeholder.
                        if (dataList.isNullOrEmpty()) {
                            updateCouponCount(0)
                            refreshC.showNoData()
                        } else {
                            updateCouponCount(dataList.size)
                            refreshC.showContent()
                        }
                        // The adapter is handed the result in both sub-cases, including a null or
                        // empty list.
                        adp.setItems(dataList)
                    }

                    else -> {
                        // Unlike the code 0 branch, this branch does not pass new items to the
                        // adapter.
                        updateCouponCount(0)
                        refreshC.showNoData()
                        ToastUtils.showToast(it.message)
                    }
                }
            },
            errorListener = { _, msg ->
                cancelProgress()
                updateCouponCount(0)
                refreshC.showNoData()
                ToastUtils.showToast(msg)
            })
    }

    /**
     * Wires the filter area to onClick and the keyboard search action to a phone-based reload.
     */
    private fun bindListeners() {
        btnFiltrate.setOnClickListener(this)
        // Returns true only for IME_ACTION_SEARCH so that action is consumed; any other action
        // returns false and keeps its default handling.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏键盘
                val inputManager = v.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Hides the soft keyboard only when the input method manager reports it is active.
                if (inputManager.isActive) {
                    inputManager.hideSoftInputFromWindow(v.applicationWindowToken, 0)
                }
                //按输入的手机号重新查询
                phone = etSearch.text.toString()
                // Reloads with the new phone and the unchanged status, so the filter choice
                // survives a new search.
                loadCoupons()
                // Marks the search action as handled.
                true
            } else false
        }
    }

    /**
     * Writes "label (count)" into tvCouponNum. The label comes from status at call time, so it
     * always matches the filter used by the request that supplied count.
     */
    private fun updateCouponCount(count: Int) {
        // These labels must match the option titles in showFilterDialog. Status 2 gives "已退款", and
        // any unknown value falls back to "全部".
        val statusStr = when (status) {
            -1 -> {
                "全部"
            }

            0 -> {
                "未使用"
            }

            1 -> {
                "已核销"
            }

            2 -> {
                "已退款"
            }

            else -> {
                "全部"
            }
        }
        // Example: status 0 with count 5 gives "未使用 (5)".
        tvCouponNum.text = "$statusStr ($count)"
    }

    /**
     * Builds a four-option dialog plus a cancel option. Picking an option sets status and reloads,
     * and the current phone is kept.
     */
    private fun showFilterDialog() {
        // Order here sets the order in the dialog, and each title must match a branch in
        // onOptionSelected below.
        val buttonTitles = arrayListOf("全部", "未使用", "已核销", "已退款")
        // One color per title; the list has the same length as buttonTitles.
        var buttonColors = arrayListOf(
            -0x797041, -0x797041, -0x797041, -0x797041
        )
        val optionDialog = OptionDialog(this)
        optionDialog.setOptions(buttonTitles, buttonColors)
        // The cancel entry is registered separately from the four status options.
        optionDialog.setCancelOptions(listOf("取消"), listOf(-0xafafb0))
        optionDialog.setOptionSelectListener(object : OptionDialog.OptionSelectListener {
            override fun onOptionSelected(
                view: View, optionText: String, dialog: OptionDialog
            ) {
                // Matched on the displayed text, so renaming a title without changing this branch
                // would send it to the else case, status -1.
                when (optionText) {
                    "全部" -> {
                        status = -1
                    }

                    "未使用" -> {
                        status = 0
                    }

                    "已核销" -> {
                        status = 1
                    }

                    "已退款" -> {
                        status = 2
                    }

                    else -> {
                        status = -1
                    }
                }
                // The count label changes only when the response arrives, through
                // updateCouponCount.
                loadCoupons()
            }
        })
        optionDialog.show()
    }

    /**
     * Builds a vertical root: title bar, search strip, a row with the count text and the filter
     * button, then a refresh layout wrapping the RecyclerView.
     */
    override fun createContentView(): View? {
        // Supplies the scaled pixel sizes and layout-param helpers used for every view below.
        val paramsOrzUtil = ParamsUtil.lazyInstance
        val createViewUtil = CreateViewUtil.instance

        val linearLayout = createViewUtil.createVerticalLayout(activityContext)
        val commonTitleLayout = CommonTitleLayout(activityContext)
        commonTitleLayout.titleTv.text = "已发卡券"
        linearLayout.addView(createViewUtil.createTitledLayout(activityContext, commonTitleLayout))

        // White 100-high strip that centres the search bar.
        val searchParent = LinearLayout(activityContext)
        searchParent.orientation = LinearLayout.VERTICAL
        searchParent.setGravity(Gravity.CENTER)
        paramsOrzUtil.applyDefaultLayoutParams(
            paramsOrzUtil.linearLayoutType,
            searchParent,
            paramsOrzUtil.matchParent,
            paramsOrzUtil.getHeightPx(100f),
            paramsOrzUtil.undefinedValue,
            paramsOrzUtil.undefinedValue
        )
        searchParent.setBackgroundColor(ThemeColors.colorCardWhite)
        linearLayout.addView(searchParent)

        //搜索布局
        llSearch = LinearLayout(activityContext)
        // Gives the bar an id taken from its own hashCode.
        llSearch.setId(llSearch.hashCode())
        // The bar is 690 wide with 30 on each side (690+30+30=750), and 66 high with 17 above and
        // below (17+66+17=100), so it fills its 100-high parent.
        paramsOrzUtil.applyMarginLayoutParams(
            paramsOrzUtil.linearLayoutType,
            llSearch,
            paramsOrzUtil.getWidthPx(690f),
            paramsOrzUtil.getHeightPx(66f),
            paramsOrzUtil.getWidthPx(30f),
            paramsOrzUtil.getHeightPx(17f),
            paramsOrzUtil.getWidthPx(30f),
            paramsOrzUtil.getHeightPx(17f)
        )
        searchParent.addView(llSearch)
        // White fill, rounded corners and a 1-unit stroke in ThemeColors.colorCream.
        val bg = GradientDrawable()
        bg.setColor(Color.WHITE)
        bg.setCornerRadius(paramsOrzUtil.scaleWidth(8f))
        bg.setStroke(paramsOrzUtil.scaleWidth(1f).toInt(), ThemeColors.colorCream)
        llSearch.orientation = LinearLayout.HORIZONTAL
        llSearch.setBackground(bg)
        llSearch.setGravity(Gravity.CENTER_VERTICAL)
        //搜索图标
        val searchIV = AppCompatImageView(activityContext)
        searchIV.scaleType = ImageView.ScaleType.FIT_CENTER
        val searchIvW = paramsOrzUtil.scaleWidth(37f).toInt()
        // Height is derived from the scaled width at a 36:37 ratio; a 37 px width gives 36 px.
        paramsOrzUtil.applyDefaultLayoutParams(
            paramsOrzUtil.linearLayoutType, searchIV, searchIvW, (searchIvW * 36f / 37f).toInt(),
            paramsOrzUtil.scaleWidth(26f).toInt(), paramsOrzUtil.scaleHeight(2f).toInt()
        )
        searchIV.setImageResource(mcom.jduo.R.drawable.sousuo)
        llSearch.addView(searchIV)
        //搜索输入框
        etSearch = ClearEditText(activityContext)
        etSearch.setBackgroundColor(Color.TRANSPARENT)
        paramsOrzUtil.applyMarginLayoutParams(
            paramsOrzUtil.linearLayoutType,
            etSearch,
            paramsOrzUtil.matchParent,
            paramsOrzUtil.matchParent,
            paramsOrzUtil.getWidthPx(20f),
            paramsOrzUtil.undefinedValue,
            paramsOrzUtil.getWidthPx(9f),
            paramsOrzUtil.undefinedValue
        )
        etSearch.setSingleLine()
        etSearch.setMaxLines(1)
        etSearch.setHintTextColor(-0x505051)
        etSearch.setTextColor(-0xafafb0)
        etSearch.setHint("搜索购买者手机号")
        etSearch.setGravity(Gravity.CENTER_VERTICAL)
        etSearch.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            paramsOrzUtil.scaleHeight(26f)
        )
        // This action is the one bindListeners checks for before reloading.
        etSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        etSearch.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
        etSearch.setCloseIconWidth(paramsOrzUtil.getHeightPx(23f))
        etSearch.setCompoundDrawablePadding(paramsOrzUtil.getWidthPx(10f))
        etSearch.setPadding(0, 0, paramsOrzUtil.getWidthPx(3f), 0)
        etSearch.setPaddingRelative(0, 0, paramsOrzUtil.getWidthPx(3f), 0)
        // Numeric keyboard, and LengthFilter(11) caps the input at 11 characters.
        etSearch.inputType = InputType.TYPE_CLASS_NUMBER
        etSearch.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        createViewUtil.setCursorDrawable(etSearch)
        llSearch.addView(etSearch)

        // RelativeLayout row so the count text sits at the start and the filter button at the end.
        val frameLayout = RelativeLayout(this)
        paramsOrzUtil.applyDefaultLayoutParams(
            paramsOrzUtil.linearLayoutType,
            frameLayout,
            paramsOrzUtil.matchParent,
            paramsOrzUtil.getHeightPx(100f),
            paramsOrzUtil.undefinedValue,
            paramsOrzUtil.undefinedValue
        )
        frameLayout.setBackgroundColor(Color.WHITE)
        linearLayout.addView(frameLayout)
        //卡券数量
        tvCouponNum = createViewUtil.createSingleLineText(
            activityContext, -0xafafb0, paramsOrzUtil.scaleHeight(34f), null
        )
        tvCouponNum.setPadding(0, 0, 0, 0)
        tvCouponNum.setPaddingRelative(0, 0, 0, 0)
        tvCouponNum.setIncludeFontPadding(false)
        paramsOrzUtil.applyDefaultLayoutParams(
            paramsOrzUtil.relativeLayoutType,
            tvCouponNum,
            paramsOrzUtil.wrapContent,
            paramsOrzUtil.matchParent,
            paramsOrzUtil.getWidthPx(30f),
            paramsOrzUtil.undefinedValue
        )
        tvCouponNum.setGravity(Gravity.CENTER_VERTICAL)
        frameLayout.addView(tvCouponNum)

        btnFiltrate = LinearLayout(activityContext)
        btnFiltrate.orientation = LinearLayout.HORIZONTAL
        btnFiltrate.setGravity(Gravity.CENTER_VERTICAL)
        // Rules for btnFiltrate: vertically centred, aligned to the parent's right and end edges.
        val gravityList: HashMap<Int, Int> = HashMap()
        gravityList[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        gravityList[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        gravityList[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        paramsOrzUtil.setRelativeRules(
            btnFiltrate,
            paramsOrzUtil.wrapContent,
            paramsOrzUtil.matchParent,
            paramsOrzUtil.undefinedValue,
            paramsOrzUtil.undefinedValue,
            paramsOrzUtil.getWidthPx(30f),
            paramsOrzUtil.undefinedValue,
            gravityList
        )
        frameLayout.addView(btnFiltrate)
        //筛选图标
        val iconIV = AppCompatImageView(activityContext)
        iconIV.setImageResource(R.drawable.statistics_filtrate)
        paramsOrzUtil.applyDefaultLayoutParams(
            paramsOrzUtil.linearLayoutType,
            iconIV,
            paramsOrzUtil.getHeightPx(20f),
            paramsOrzUtil.getHeightPx(21f),
            paramsOrzUtil.undefinedValue,
            paramsOrzUtil.undefinedValue
        )
        iconIV.scaleType = ImageView.ScaleType.FIT_CENTER
        // Tints the filter icon with the same color as the filter text below.
        iconIV.setColorFilter(-0x9b8724, PorterDuff.Mode.SRC_ATOP)
        btnFiltrate.addView(iconIV)
        //筛选文字
        val textView = createViewUtil.createSingleLineText(
            activityContext, -0x9b8724, paramsOrzUtil.scaleHeight(26f), null
        )
        paramsOrzUtil.applyDefaultLayoutParams(
            paramsOrzUtil.linearLayoutType,
            textView,
            paramsOrzUtil.wrapContent,
            paramsOrzUtil.matchParent,
            paramsOrzUtil.getWidthPx(7f),
            paramsOrzUtil.undefinedValue
        )
        textView.setGravity(Gravity.CENTER)
        textView.setPadding(0, 0, 0, 0)
        textView.setPaddingRelative(0, 0, 0, 0)
        textView.setIncludeFontPadding(false)
        // Label text comes from a string resource rather than a literal.
        textView.text = activityContext.getString(R.string.filtrate_str)
        btnFiltrate.addView(textView)

        val recyclerView = RecyclerView(activityContext)
        // Wraps the RecyclerView so loadCoupons can switch between content and no-data states.
        refreshC =
            createViewUtil.createRefreshContent(activityContext, recyclerView)
        refreshRoot =
            createViewUtil.createRefreshLayoutWithFlags(activityContext, refreshC, true)
        paramsOrzUtil.applyDefaultLayoutParams(
            paramsOrzUtil.linearLayoutType,
            refreshRoot,
            paramsOrzUtil.matchParent,
            paramsOrzUtil.matchParent,
            paramsOrzUtil.undefinedValue,
            paramsOrzUtil.undefinedValue
        )
        // Pull-to-refresh and load-more are both off, so reloads come only from the search action
        // and the filter dialog.
        refreshRoot.setEnableRefresh(false)
        refreshRoot.setEnableLoadMore(false)
        linearLayout.addView(refreshRoot)

        recyclerView.layoutManager = LinearLayoutManager(activityContext)
        // Created here, before initData's first loadCoupons, which calls adp.setItems.
        adp = SentCouponAdp(activityContext)
        recyclerView.adapter = adp
        recyclerView.addItemDecoration(
            RvItemDividerVH(
                0, false, true,
                paramsOrzUtil.getHeightPx(20f), true
            )
        )
        // Placeholder text shown whenever loadCoupons calls showNoData.
        refreshC.setNoDataTextOne("暂无卡券信息")
        // Starts in the content state until the first response arrives.
        refreshC.showContent()

        return linearLayout
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * First load, using status -1 and phone as initialised.
     */
    override fun initData() {
        loadCoupons()
    }

    /**
     * Shows "全部 (0)" before any data arrives, then attaches the listeners.
     */
    override fun initView() {
        updateCouponCount(0)
        bindListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    /**
     * A click for which CommonUtils.isFastClick(500) returns true is dropped before dispatch.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isFastClick(500)) return
        // btnFiltrate is the only view given this listener, so it is the only branch.
        when (v) {
            btnFiltrate -> {
                showFilterDialog()
            }
        }
    }

}
