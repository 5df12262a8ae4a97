/*
 * Lists the current user's school addresses on a screen built wholly in code: a title bar at the
 * top, a pull-to-refresh list below it and a fixed add button at the bottom. Each onResume starts
 * an automatic refresh, and the refresh listener calls loadAddressList, which fetches by user and
 * school id and passes the result to the adapter. Both the add button and an item's "edit" action
 * open the "ama" route. Any other item action sends the item back through setResult(RESULT_OK) and
 * closes the screen. refreshRoot, the adapter and the button are lateinit, so initViews must have
 * run before onResume or any listener fires.
 */
package mcom.jduo.mall.act

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.utils.ClickUtils
import com.dorlelor.utils.log.LogUtils2
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.mall.adp.AddressListAdapter
import mcom.jduo.mall.bean.AddressListModel
import mcom.jduo.mall.api.MallApi
import mcom.jduo.mall.api.PageRouter

class AddressListActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read from the "id" extra in initLoadingData and written to the log.
     */
    private var productId: String? = null
    private val sizeHelper = ParamsUtil.lazyInstance
    private val styleHelper = CreateViewUtil.instance
    /**
     * One map is shared by both views. The list's rules are applied while it holds only BELOW the
     * title. ALIGN_PARENT_BOTTOM is added afterwards, so at its call the button gets both rules.
     */
    private val constraints = HashMap<Int, Int>()

    // ===== UI 控件 =====
    private lateinit var addressAdapter: AddressListAdapter


    lateinit var rootV: RelativeLayout
    private lateinit var refreshRoot: SmartRefreshLayout
    lateinit var rootTitle: BaseLinearLayout
    private lateinit var tvAddAddress: AppCompatTextView
    lateinit var ivBack: ImageView
    private lateinit var rvCommentList: RecyclerView
    private lateinit var refreshC: DuoRefreshContent
    lateinit var ivRight: BaseImageView


    /**
     * Builds a vertical bar with a spacer the height of the status bar above an 88-unit title
     * layout, and adds a share icon that stays hidden. It adds the bar to rootV, so
     * createContentView must already have run.
     */
    private fun initTitleBar() {
        rootTitle = BaseLinearLayout(activityContext)
        rootTitle.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        rootTitle.setBackgroundColor(ThemeColors.colorCardWhite)
        rootTitle.setOrientation(LinearLayout.VERTICAL)
        var other = View(activityContext)
        sizeHelper.applyDefaultLayoutParams(
            sizeHelper.typeLinear,
            other,
            sizeHelper.matchParent,
            Dimens.statusBarHeight,
            sizeHelper.undefinedValue,
            sizeHelper.undefinedValue
        )
        other.id = other.hashCode()
        rootTitle.addView(other)
        val rootTitleBar = CommonTitleLayout(activityContext).also {
            it.id = it.hashCode()
            sizeHelper.applyDefaultLayoutParams(
                sizeHelper.typeLinear,
                it,
                sizeHelper.matchParent,
                sizeHelper.scaleHeight(88f).toInt(),
                sizeHelper.undefinedValue,
                sizeHelper.undefinedValue
            )
            it.titleTv.text = ("收货地址管理")
            rootTitle.addView(it)
        }
        ivBack = rootTitleBar.backIv
        ivRight = rootTitleBar.addRightIv()
        val pad = sizeHelper.scaleHeight(8f).toInt()
        ivRight.setPadding(pad, pad, pad, pad)
        ivRight.setImageResource(R.drawable.iv_fenxiang_mall)
        ivRight.setVisibility(View.GONE)
        rootV.addView(rootTitle)
    }


    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            productId = intent.getStringExtra("id")
            LogUtils2.debug("商品Id：$productId")
        }

    }

    /**
     * Refreshes on every resume, so the list reloads after returning from the add or edit page;
     * the actual request is made by the refresh listener, not here.
     */
    override fun onResume() {
        super.onResume()
        refreshRoot.autoRefresh();
    }

    /**
     * Both the success and the error callbacks call finishRefresh, so the refresh indicator stops
     * either way. A non-zero code only shows the server message and leaves the old list in place,
     * and so does code 0 with null data.
     */
    private fun loadAddressList() {
        val params = HashMap<String, String>()
        params["UserId"] = UserSession.getInstance().getUserId()
        params["SchoolId"] = UserSession.getInstance().getSchoolId()

        MallApi.getSchoolAddressList(
            params = params,
            sl = { model: AddressListModel ->
                refreshRoot.finishRefresh()
                if (model.code == 0) {
                    model.data?.let {
                        addressAdapter.setItems(it)
                    }
                    LogUtils2.debug("获取地址列表成功了")

                } else {

                    ToastUtils.show(model.message)
                }
            },
            el = { _, msg ->
                ToastUtils.show(msg)
                refreshRoot.finishRefresh()
            })
    }

    /**
     * No layout resource is used; the view tree comes from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        rootV = styleHelper.createRelativeLayout(activityContext)
        return rootV
    }

    /**
     * The title bar must be built first because the list's BELOW rule reads rootTitle.id.
     * setListeners runs last because it uses refreshRoot, tvAddAddress and addressAdapter.
     */
    override fun initViews() {
        initTitleBar()
        rvCommentList = RecyclerView(activityContext).also {
            it.id = it.hashCode()
            it.layoutManager = LinearLayoutManager(activityContext)
            addressAdapter = AddressListAdapter(activityContext)
            it.adapter = addressAdapter
            // Draws a 1-unit bottom line under each item, inset 30 units from the start, with no
            // line after the edge item.
            val divider = RvItemDivider(
                color = 0xFFF1F1F1.toInt(),
                left = false,
                top = false,
                right = false,
                bottom = true,
                spacing = sizeHelper.getHeightPx(1f),
                includeEdge = false,
                insetStart = true,
                insetStartSize = sizeHelper.getWidthPx(30f)
            )
            it.addItemDecoration(divider)
        }
        refreshC = styleHelper.createRefreshContent(activityContext, rvCommentList).also {
            it.id = it.hashCode()
        }
        refreshRoot = styleHelper.createRefreshLayout(activityContext, refreshC).also {
            it.id = it.hashCode()
            it.setEnableRefresh(true)
            // Pull-to-refresh is on and load-more is off, so the whole list comes back from a
            // single request.
            it.setEnableLoadMore(false)
            constraints[RelativeLayout.BELOW] = rootTitle.id
        }
        // Fills the space below the title. The getHeightPx(100f) argument is the same height the
        // bottom button uses.
        sizeHelper.setRelativeRules(
            refreshRoot,
            sizeHelper.matchParent,
            sizeHelper.matchParent,
            sizeHelper.undefinedValue,
            sizeHelper.undefinedValue,
            sizeHelper.undefinedValue,
            sizeHelper.getHeightPx(100f),
            constraints
        )
        rootV.addView(refreshRoot)
        refreshC.showContent()

        tvAddAddress = styleHelper.createSingleLineText(
            context = activityContext,
            textColor = -2464154,
            textSize = sizeHelper.scaleWidth(30f),
            ellipsize = TextUtils.TruncateAt.END
        )
        tvAddAddress.text = "新增收货地址"
        tvAddAddress.setGravity(Gravity.CENTER)
        // Added to the shared map after the list's rules were applied, so only the button gets
        // this rule.
        constraints[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        sizeHelper.setRelativeRulesOnly(
            v = tvAddAddress,
            width = sizeHelper.matchParent,
            height = sizeHelper.getHeightPx(100f),
            rules = constraints
        )
        tvAddAddress.setBackgroundColor(ThemeColors.colorWhite)
        rootV.addView(tvAddAddress)

        setListeners()
    }


    override fun onReady() {

    }

    override fun onClick(v: View?) {

    }

    /**
     * 设置监听事件
     */
    private fun setListeners() {
        // This listener is the only path to loadAddressList, both for autoRefresh in onResume and
        // for a manual pull.
        refreshRoot.setOnRefreshListener { refreshEvent -> loadAddressList() };
        tvAddAddress.setOnClickListener(View.OnClickListener { v ->
            if (ClickUtils.isFastClick(500)) return@OnClickListener
            PageRouter.navigate(activityContext, "ama", null, 0)
        });
        // Fast taps within 500 ms are ignored. An action equal to "edit" opens the "ama" route
        // with the item. Any other action returns the item to the caller, but only when it is
        // non-null.
        addressAdapter.setOnAddressClickListener { itemData, position, action ->
            if (ClickUtils.isFastClick(500)) return@setOnAddressClickListener
            if (ClickUtils.isSameText("edit", action)) {
                PageRouter.navigate(activityContext, "ama", itemData, 0)
            } else {
                if (itemData != null) {
                    // The extra goes into this activity's own launching intent, so that intent is
                    // what goes back to the caller, along with any extras it arrived with, such as
                    // "id".
                    intent.putExtra("itemData", itemData)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }
}
