/*
 * Shows a paged list of remission items from ApiClient.reduceList, filtered by an enable/disable
 * tab pair, and opens /jduo/SetRemissionAct to add or edit an item. createContentView builds every
 * view and fills the lateinit fields, so it must run before initView, which attaches the
 * listeners. Loads start through refresh.autoRefresh(), whose refresh listener calls loadList.
 * Results come back to updateList, which picks its branch from the layout's current state. pageNo,
 * isEnable, loadSeq and tabReload are shared by the listeners and the callbacks, and they decide
 * which page and which filter are requested and which response is applied.
 */
package mcom.jduo.discount.frag

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.DiscountListBean.ListBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.discount.adp.RemissionAdp
import java.util.HashMap

class RemissionFrag : BaseFragment() {

    /**
     * refreshC wraps the RecyclerView and switches between the list and the no-data view. refresh
     * drives pull-down and load-more and gives the state that updateList reads.
     */
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var refresh: SmartRefreshLayout
    private lateinit var adp: RemissionAdp

    private lateinit var btnEnable: AppCompatTextView
    private lateinit var btnDisable: AppCompatTextView
    private lateinit var btnAdd: AppCompatTextView

    /**
     * The selected tab. It is sent as IsOnlyEnable (1 or 0) and passed to the edit screen.
     */
    private var isEnable = true
    /**
     * The page most recently requested. It is set to 1 on refresh, raised before each load-more
     * and lowered again when that load-more fails.
     */
    private var pageNo = 1
    /**
     * Each request keeps its own copy of this counter, and only the newest one is applied. For
     * example, if request 3 is running and a tab switch starts request 4, then request 3's reply
     * sees 3 != 4 and is dropped.
     */
    private var loadSeq = 0
    /**
     * Set by reloadTab, which has already finished the refresh state. It makes updateList still
     * take the Refreshing branch and replace the list.
     */
    private var tabReload = false

    /**
     * Reloads page 1 each time the fragment becomes visible, through the refresh listener.
     */
    override fun onVisible() {
        refresh.autoRefresh()
    }

    override fun createContentView(): View {
        val c = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()

        val root = createViewUtil.createVerticalLayout(baseActivity)

        buildButtons(c, createViewUtil, root)

        val rv = RecyclerView(baseActivity)

        refreshC = createViewUtil.createRefreshContent(baseActivity, rv)
        refresh = createViewUtil.createRefreshLayout(baseActivity, refreshC)
        // Height 0 with weight 1 makes the list fill the space between the button row and the add
        // button.
        c.setLinearWeightParams(refresh, c.matchParent, 0, 1f)
        root.addView(refresh)

        btnAdd = createViewUtil.createTextView(baseActivity, Color.WHITE, c.scaleHeight(34f))
        btnAdd.gravity = Gravity.CENTER
        c.applyDefaultLayoutParams(
            c.typeLinear, btnAdd, c.matchParent, c.getHeightPx(88f), c.undefinedValue, c.undefinedValue
        )
        btnAdd.setBackgroundColor(0xff868fbf.toInt())
        btnAdd.text = baseActivity.getString(R.string.discount_add_remission)
        root.addView(btnAdd)

        rv.layoutManager = LinearLayoutManager(baseActivity)
        adp = RemissionAdp(baseActivity)
        rv.adapter = adp
        rv.addItemDecoration(
            RvItemDividerVH(
                0xfff1f1f1.toInt(),
                false, true,
                c.getHeightPx(1f),
                true, true,
                c.getWidthPx(30f)
            )
        )

        refreshC.showContent()

        return root
    }

    private fun buildButtons(c: ParamsUtil, createViewUtil: CreateViewUtil, root: LinearLayout) {
        // Horizontal padding shared by both tab buttons.
        val r = c.getWidthPx(15f)

        val hor = LinearLayout(baseActivity)
        hor.orientation = LinearLayout.HORIZONTAL
        hor.gravity = Gravity.CENTER_VERTICAL
        c.applyDefaultLayoutParams(
            c.typeLinear,
            hor,
            c.matchParent,
            c.getHeightPx(60f),
            c.undefinedValue,
            c.undefinedValue,
        )
        root.addView(hor)

        btnEnable = AppCompatTextView(baseActivity)
        // The text color and background switch on state_selected, so refreshButtonState only has
        // to toggle isSelected to restyle the tabs.
        btnEnable.setTextColor(
            CommonUtils.createDisabledColorList(
                android.R.attr.state_selected,
                0xff9c9c9c.toInt(), 0xff9795ba.toInt()
            )
        )
        btnEnable.setTextSize(TypedValue.COMPLEX_UNIT_PX, c.scaleHeight(20f))
        btnEnable.background = CommonUtils.createCustomStateDrawable(
            android.R.attr.state_selected,
            0xfff3f3f3.toInt(), 0xfff0f1fe.toInt(), c.scaleHeight(20f)
        )
        c.applyDefaultLayoutParams(
            c.typeLinear,
            btnEnable,
            c.wrapContent,
            c.getHeightPx(40f),
            c.getWidthPx(30f),
            c.undefinedValue,
        )
        btnEnable.setPadding(r, 0, r, 0)
        btnEnable.setPaddingRelative(r, 0, r, 0)
        btnEnable.text = baseActivity.getString(R.string.btn_enable)
        btnEnable.gravity = Gravity.CENTER
        hor.addView(btnEnable)

        btnDisable = AppCompatTextView(baseActivity)
        btnDisable.setTextColor(
            CommonUtils.createDisabledColorList(
                android.R.attr.state_selected,
                0xff9c9c9c.toInt(), 0xff9795ba.toInt()
            )
        )
        btnDisable.setTextSize(TypedValue.COMPLEX_UNIT_PX, c.scaleHeight(20f))
        btnDisable.background = CommonUtils.createCustomStateDrawable(
            android.R.attr.state_selected,
            0xfff3f3f3.toInt(), 0xfff0f1fe.toInt(), c.scaleHeight(20f)
        )
        c.applyDefaultLayoutParams(
            c.typeLinear,
            btnDisable,
            c.wrapContent,
            c.getHeightPx(40f),
            c.getWidthPx(30f),
            c.undefinedValue,
        )
        btnDisable.setPadding(r, 0, r, 0)
        btnDisable.setPaddingRelative(r, 0, r, 0)
        btnDisable.text = baseActivity.getString(R.string.btn_disable)
        btnDisable.gravity = Gravity.CENTER
        hor.addView(btnDisable)

        // A freshly built view starts on the enable tab with the matching selection shown.
        isEnable = true
        refreshButtonState()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        btnEnable.setOnClickListener {
            // Taps that isFastClickA(500) reports as too quick are ignored, so one tap cannot
            // start two reloads.
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            isEnable = true
            refreshButtonState()
            // Switching tabs reloads from page 1 with the new filter, through the refresh
            // listener, or directly when a load is already running.
            if (!refresh.autoRefresh()) reloadTab()
        }
        btnDisable.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            isEnable = false
            refreshButtonState()
            if (!refresh.autoRefresh()) reloadTab()
        }

        // A refresh always starts from page 1. A load-more raises pageNo before asking, and
        // updateList lowers it again if the request fails.
        refresh.setOnRefreshListener { pageNo = 1; loadList() }
        refresh.setOnLoadMoreListener { pageNo++; loadList() }

        btnAdd.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            // Opens the edit screen in new mode, with no item data.
            ARouter.getInstance()
                .build("/jduo/SetRemissionAct")
                .withString("From", "New")
                .navigation()
        }
        adp.setOnItemClickListener(object : RemissionAdp.OnItemClickListener {
            override fun onItemClick(itemData: ListBean) {
                // Null fields fall back to an empty string or 0L, so every extra is always set.
                val discountId = itemData.id ?: ""
                val discountName = itemData.reduceName ?: ""
                val discountDesc = itemData.tips ?: ""
                val discountNum = itemData.reduceAmount ?: 0L
                ARouter.getInstance()
                    .build("/jduo/SetRemissionAct")
                    .withString("DiscountId", discountId)
                    .withString("DiscountName", discountName)
                    .withString("DiscountDesc", discountDesc)
                    .withLong("DiscountNum", discountNum)
                    .withBoolean("IsEnable", isEnable)
                    .navigation()
            }
        })
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // The same load as onVisible. The tab buttons treat a false return from autoRefresh as a
        // load already running.
        refresh.autoRefresh()
    }

    override fun initData() {}

    // The view is built in code by createView, so there is no layout resource.
    override fun getLayoutId(): Int = 0

    /**
     * Keeps the two buttons opposite, so exactly one tab is selected.
     */
    private fun refreshButtonState() {
        btnEnable.isSelected = isEnable
        btnDisable.isSelected = !isEnable
    }

    // Used when autoRefresh cannot start because a load is already running. That load's result
    // is dropped and page 1 of the selected tab is loaded in its place.
    private fun reloadTab() {
        // Closing both indicators takes the layout out of Refreshing or Loading. After that, its
        // state no longer shows a refresh, so tabReload carries that information instead.
        refresh.finishRefresh()
        refresh.finishLoadMore()
        pageNo = 1
        tabReload = true
        loadList()
    }

    private fun loadList() {
        // Request parameters: school, page and the tab filter.
        val m = HashMap<String, Any>()
        m["SchoolId"] = UserSession.getInstance().schoolId
        m["PageNo"] = pageNo
        m["IsOnlyEnable"] = if (isEnable) 1 else 0
        // Pre-increment, so this request owns the newest number and any earlier reply becomes
        // stale.
        val seq = ++loadSeq
        ApiClient.reduceList(m, {
            // A reply to a request that a newer one has replaced is ignored, so it cannot
            // overwrite the newer list.
            if (seq != loadSeq) return@reduceList
            if (it.code == 0) {
                val data = it.data
                if (data != null) {
                    // A null list here is handled like a failed request: the refresh clears the
                    // list, and a load-more steps pageNo back.
                    updateList(data.list)
                } else {
                    updateList(null)
                    ToastUtils.show("data is null")
                }
            } else {
                // A non-zero code counts as a failure: the list update gets null and the server
                // message is shown.
                updateList(null)
                ToastUtils.show(it.message)
            }
        }, { code, message ->
            if (seq != loadSeq) return@reduceList
            // Transport failure. It is handled like a failed response, using the message from the
            // callback.
            updateList(null)
            ToastUtils.show(message)
        })
    }

    private fun updateList(newData: List<ListBean>?) {
        // Which branch runs depends on the state set by the call that started the load.
        // autoRefresh, pull-down and a tab reload give Refreshing, and scrolling to the end gives
        // Loading.
        when (if (tabReload) RefreshState.Refreshing else refresh.state) {
            // Replaces the whole list. resetNoMoreData lets load-more work again after an earlier
            // empty page. A null or empty result shows the no-data view.
            RefreshState.Refreshing -> {
                tabReload = false
                refresh.finishRefresh()
                refresh.resetNoMoreData()
                if (newData.isNullOrEmpty()) {
                    refreshC.showNoData()
                } else {
                    refreshC.showContent()
                }
                adp.setItems(newData?.toMutableList())
            }

            // For example, if loading page 3 fails, pageNo goes back to 2, and the next load-more
            // asks for page 3 again.
            RefreshState.Loading -> {
                // An empty page ends paging until the next refresh. A failed request (null) steps
                // pageNo back, so the next load-more asks for the same page again.
                refresh.finishLoadMore(newData != null)
                if (newData == null) {
                    pageNo--
                } else if (newData.isEmpty()) {
                    refresh.finishLoadMoreWithNoMoreData()
                }
                // Called with whatever came back, including null after a failure or an empty page.
                adp.appendItems(newData)
            }

            else -> {
                // The reply arrived while the layout was neither refreshing nor loading and no tab
                // reload was pending. Only the indicators are closed, and the list is left as it
                // is.
                refresh.finishRefresh()
                refresh.finishLoadMore()
            }
        }
    }
}
