/*
 * Lets the user pick a promotion method for a lead from a paged list loaded for the current
 * session's school, then hands the choice back through an EventBus event. The views are built in
 * code in createContentView, and initData must run after it because it uses the adapter and starts
 * the first load with autoRefresh. Refresh and load-more both go through requestPromotionList,
 * which shares the page field with showList and showLoadMoreFailed. Confirming either posts the
 * event at once (from "AddClue") or first saves the choice for the lead and posts only on success.
 */
package mcom.jduo.leads.act

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.leads.ClueMethodBean
import com.valtarex.bean.leads.EBCluesBean
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.leads.adp.SelectPromotionMethodAdp
import org.greenrobot.eventbus.EventBus

/**
 * 选择来源推广方式
 */
@Route(path = "/jduo/SelectPromotionMethodAct")
class SelectPromotionMethodAct : BaseActivity(), View.OnClickListener {

    /**
     * Each lateinit view is assigned in createContentView; touching one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivBack: AppCompatImageView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var rvC: RecyclerView
    private lateinit var rvManager: LinearLayoutManager
    private lateinit var tvBtmSure: AppCompatTextView
    private lateinit var adp: SelectPromotionMethodAdp

    /**
     * Intent extras read in initLoadingData, each defaulting to "" when missing; from and inputTag
     * are copied into the result event.
     */
    private var from: String = ""
    private var inputTag: String = ""
    /**
     * A non-empty oldMethodId preselects that method in the adapter before the first load.
     */
    private var oldMethodId: String = ""
    private var oldMethodName: String = ""
    /**
     * Sent as CluesId when the choice is saved through requestSaveClueOrigin.
     */
    private var nClueId: String = ""

    private fun bindRefreshAndClick() {
        ivBack.setOnClickListener(this)
        tvBtmSure.setOnClickListener(this)
        // Resetting to page 1 makes showList replace the adapter's list instead of appending.
        refreshRoot.setOnRefreshListener {
            page = 1
            requestPromotionList()
        }
        refreshRoot.setOnLoadMoreListener {
            // The page is raised before the request; if it fails, showLoadMoreFailed lowers it
            // again, so page 2 becomes 3 and drops back to 2 for the next pull.
            page++
            requestPromotionList()
        }
    }

    /**
     * 保存已选择的来源推广方式
     */
    private fun requestSaveClueOrigin() {
        // The loading view is hidden in both the response and the failure callback.
        loadingData.showLoading()
        val body = HashMap<String, Any>()
        body.put("CluesId", nClueId)
        body.put("PromotionMethodsId", adp.getSelectedId())
        ApiClient.updatePromotionMethod(body, { response ->
            loadingData.hideLoading()
            // Only code 0 counts as saved; any other code keeps the screen open and shows the
            // server message.
            if (response.code == 0) {
                val eb = EBCluesBean()
                eb.event = "EB_CluesInputFinish"
                eb.from = from
                eb.inputTag = inputTag
                eb.inputResult = adp.getSelectedId()
                eb.content1 = adp.getSelectedName()
                // Same event as the AddClue path in onClick, so listeners see one result shape
                // whichever path was taken.
                EventBus.getDefault().post(eb)
                finish()
            } else {
                ToastUtils.show(response.message)
            }
        }, { _, msg ->
            loadingData.hideLoading()
            ToastUtils.show(msg)
        })
    }

    /**
     * 当前页码
     */
    private var page = 1

    /**
     * Every outcome ends in showList or showLoadMoreFailed, so the refresh or load-more animation
     * is always finished. Errors are toasted only on page 1, and a failed page 1 shows the no-data
     * view.
     */
    private fun requestPromotionList() {
        val session = UserSession.getInstance()
        val body = HashMap<String, Any>()
        body.put("SchoolId", session.getSchoolId())
        body.put("Page", page)
        ApiClient.showPromotionList(body, { response ->
            if (response.code == 0) {
                val data = response.data
                if (data != null) {
                    showList(data.List)
                } else {
                    if (page == 1) {
                        ToastUtils.show("data is null")
                    }
                    // A null data object on page 3 drops page back to 2; on page 1 it clears the
                    // list.
                    if (page > 1) showLoadMoreFailed() else showList(null)
                }
            } else {
                if (page == 1) {
                    ToastUtils.show(response.message)
                }
                if (page > 1) showLoadMoreFailed() else showList(null)
            }
        }, { _, message ->
            if (page == 1) {
                ToastUtils.show(message)
            }
            if (page > 1) showLoadMoreFailed() else showList(null)
        })
    }

    /**
     * A failed load-more page leaves more to load, and the page is stepped back for the next pull.
     */
    private fun showLoadMoreFailed() {
        refreshRoot.finishLoadMore(false)
        page--
    }

    /**
     * Page 1 replaces the adapter's list and shows the no-data view when empty; later pages are
     * appended. A null list from a failed first page goes through the same path, so it shows
     * the no-data view.
     */
    private fun showList(data: List<ClueMethodBean.ListBean>?) {
        // The layout's current state decides which animation to close. The else branch closes
        // both, which covers a response that arrives while neither is running.
        when (refreshRoot.state) {
            RefreshState.Refreshing -> refreshRoot.finishRefresh()
            RefreshState.Loading -> {
                refreshRoot.finishLoadMore()
                // An empty load-more page also calls finishLoadMoreWithNoMoreData() after
                // finishLoadMore().
                if (data == null || data.isEmpty()) {
                    refreshRoot.finishLoadMoreWithNoMoreData()
                }
            }
            else -> {
                refreshRoot.finishRefresh()
                refreshRoot.finishLoadMore()
            }
        }
        // Page 1 covers both the first load and every pull-to-refresh, since the refresh listener
        // resets page before requesting.
        if (page == 1) {
            adp.setMethods(data)
            if (data == null || data.isEmpty()) {
                refreshC.showNoData()
            } else {
                refreshC.showContent()
            }
        } else {
            // An empty later page is still passed to appendMethods after the footer was set to no
            // more data above.
            adp.appendMethods(data)
        }
    }

    /**
     * Builds a vertical stack: status-bar spacer, title bar, a weighted refresh area holding the
     * RecyclerView, and the confirm button at the bottom.
     */
    override fun createContentView(): View {
        val lazyInstance = ParamsUtil.getLazyInstance()
        val cViewUtil = CreateViewUtil.getInstance()

        val root = LinearLayout(this)
        lazyInstance.applyDefaultLayoutParams(
            lazyInstance.getTypePlain(),
            root,
            lazyInstance.getMatchParent(),
            lazyInstance.getMatchParent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        root.setOrientation(LinearLayout.VERTICAL)
        root.setBackgroundColor(ThemeColors.getColorBgLight())
        /**
         * 手机状态栏
         */
        val top = View(getActivityContext())
        top.setBackgroundColor(ThemeColors.getColorCardWhite())
        // The spacer's height matches the status bar so the title bar starts below it.
        val statusBarHeight: Int = ScreenUtils.getStatusBarHeight(getActivityContext())
        lazyInstance.applyDefaultLayoutParams(
            lazyInstance.getTypeLinear(),
            top,
            lazyInstance.getMatchParent(),
            statusBarHeight,
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        root.addView(top)
        // 标题左右留出返回按钮的位置
        val titleInset = lazyInstance.getHeightPx(56.0f) + lazyInstance.getWidthPx(60.0f)

        val titleBar = RelativeLayout(this)
        lazyInstance.applyDefaultLayoutParams(
            lazyInstance.getTypeLinear(),
            titleBar,
            lazyInstance.getMatchParent(),
            lazyInstance.getHeightPx(88.0f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        titleBar.setBackgroundColor(ThemeColors.getColorCardWhite())
        root.addView(titleBar)

        ivBack = AppCompatImageView(this)
        ivBack.setScaleType(ImageView.ScaleType.FIT_CENTER)
        lazyInstance.applyDefaultLayoutParams(
            lazyInstance.getTypeRelative(),
            ivBack,
            lazyInstance.getHeightPx(56f),
            lazyInstance.getHeightPx(56f),
            lazyInstance.getWidthPx(30.0f),
            lazyInstance.getHeightPx(16.0f)
        )
        ivBack.setImageResource(R.drawable.fanhui_c)
        titleBar.addView(ivBack)

        // 标题
        tvTitle = cViewUtil.createTextView(this, -0xafafb0, lazyInstance.scaleHeight(36f), 1)
        tvTitle.setGravity(Gravity.CENTER)
        tvTitle.setText("来源推广方式")

        lazyInstance.applyLayoutParamsByType(
            lazyInstance.getTypeRelative(),
            tvTitle,
            lazyInstance.getMatchParent(),
            lazyInstance.getMatchParent(),
            titleInset,
            lazyInstance.getUndefinedValue(),
            titleInset,
            lazyInstance.getUndefinedValue()
        )
        // Uniform auto-size lets a long title shrink in 1 px steps from heightPx(36) down to 9 px
        // instead of overflowing the inset area.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvTitle,
            9,
            lazyInstance.getHeightPx(36.0f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        titleBar.addView(tvTitle)

        rvC = RecyclerView(getActivityContext())
        refreshC = cViewUtil.createRefreshContent(getActivityContext(), rvC)
        // Nesting is refreshRoot wrapping refreshC wrapping rvC; refreshC switches between the
        // list and the no-data view.
        refreshRoot = cViewUtil.createRefreshLayoutWithFlags(getActivityContext(), refreshC, false)
        // Height 0 with weight 1 gives the list all space left between the title bar and the
        // confirm button.
        lazyInstance.setLinearWeightParams(
            refreshRoot,
            lazyInstance.getMatchParent(),
            0,
            1.0f
        )
        refreshRoot.setEnableScrollContentWhenLoaded(false)
        // Load-more can trigger even when the first page does not fill the screen.
        refreshRoot.setEnableLoadMoreWhenContentNotFull(true)
        refreshRoot.setEnableRefresh(true)
        refreshRoot.setEnableLoadMore(true)
        root.addView(refreshRoot)

        refreshC.setBackgroundColor(Color.WHITE)
        refreshC.setNoDataBackground(Color.WHITE)

        tvBtmSure = AppCompatTextView(getActivityContext())
        lazyInstance.applyDefaultLayoutParams(
            lazyInstance.getTypeLinear(),
            tvBtmSure,
            lazyInstance.getMatchParent(),
            lazyInstance.getHeightPx(88.0f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        tvBtmSure.setGravity(Gravity.CENTER)
        tvBtmSure.setTextColor(Color.WHITE)
        tvBtmSure.setTextSize(TypedValue.COMPLEX_UNIT_PX, lazyInstance.scaleHeight(34.0f))
        tvBtmSure.setText(getActivityContext().getString(R.string.base_sure))
        tvBtmSure.setBackgroundColor(-0x797041)
        root.addView(tvBtmSure)

        rvManager = LinearLayoutManager(getActivityContext(), RecyclerView.VERTICAL, false)
        rvC.setLayoutManager(rvManager)

        adp = SelectPromotionMethodAdp(getActivityContext())
        rvC.setAdapter(adp)

        rvC.addItemDecoration(RvItemDividerVH(-0x222223, false, true, lazyInstance.getHeightPx(1.0f), true, true, lazyInstance.getWidthPx(30.0f)))
        // Content is shown at first so the list area is visible before the first response arrives.
        refreshC.showContent()

        return root
    }

    /**
     * No layout resource is given; the view hierarchy comes from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * autoRefresh fires the refresh listener, so bindRefreshAndClick must already have run for the
     * first page to load.
     */
    override fun initData() {
        if (!TextUtils.isEmpty(oldMethodId)) {
            adp.preselect(oldMethodId, oldMethodName)
        }
        // Starts the first load by way of the refresh listener, which sets page to 1.
        refreshRoot.autoRefresh()
    }

    override fun initViews() {
        bindRefreshAndClick()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            from = intent.getStringExtra("From") ?: ""
            inputTag = intent.getStringExtra("InputTag") ?: ""
            oldMethodId = intent.getStringExtra("OldMethodId") ?: ""
            oldMethodName = intent.getStringExtra("OldMethodName") ?: ""
            nClueId = intent.getStringExtra("ClueId") ?: ""
        }
    }

    override fun onClick(v: View) {
        // A repeat click reported by isFastClick(500) is ignored, which keeps a double tap from
        // saving or posting twice.
        if (CommonUtils.isFastClick(500)) {
            return
        }

        if (v == ivBack) {
            finish()
        } else if (v == tvBtmSure) {
            // An empty selected id means nothing has been picked yet.
            if (adp.getSelectedId().isEmpty()) {
                ToastUtils.show("请选择来源推广方式")
                return
            }

            // From "AddClue" the choice is returned without a server call; any other source first
            // saves it against nClueId and posts only after a successful save.
            if (from == "AddClue") {
                val eb = EBCluesBean()
                eb.event = "EB_CluesInputFinish"
                eb.from = from
                eb.inputTag = inputTag
                eb.inputResult = adp.getSelectedId()
                eb.content1 = adp.getSelectedName()
                EventBus.getDefault().post(eb)
                finish()
            } else {
                requestSaveClueOrigin()
            }
        }
    }
}
