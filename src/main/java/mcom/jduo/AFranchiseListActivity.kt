/*
 * Shows the current user's contracts in a pull-to-refresh list, grouped by mechanism, over a
 * background image. createContentView builds the title bar and container, and buildListView adds
 * the tips row, the RecyclerView, its adapter and the refresh wrappers. initView then connects
 * pull-to-refresh to loadContracts and item clicks to ContractItemHandler, and onReady starts the
 * first refresh. loadContracts requests contracts by user id, and showContracts groups the result
 * before handing it to the adapter. The activity listens on the default EventBus between
 * initLoadingData and onDestroy, where plain string events either close it or reload the list.
 */
package mcom.jduo

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.JmAuthBean
import com.valtarex.divider.RvItemDivider
import com.valtarex.model.ContractInfoBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.adp.FranchiseListAdp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter resolves this path to the activity.
 */
@Route(path = "/jduo/AFranchiseListActivity")
class AFranchiseListActivity : BaseActivity() {
    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView

    private lateinit var viewSelectList: BaseRelativeLayout
    private lateinit var refresh: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var rvList: RecyclerView

    /**
     * Receives a list of contract groups, one list per mechanism, from showContracts.
     */
    private lateinit var franchiseListAdp: FranchiseListAdp

    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.lazyInstance
        val viewUtil = com.valtarex.utils.CreateViewUtil.getInstance()
        val lyVertical = viewUtil.createVerticalLayout(activityContext)

        //titleLayout
        val titleLayout = CommonTitleLayout(activityContext)
        lyVertical.addView(viewUtil.createTitledLayout(activityContext, titleLayout))

        tvTitle = titleLayout.titleTv
        tvTitle.id = tvTitle.hashCode()
        tvTitle.text = getString(R.string.franchise_title_one)

        ivBack = titleLayout.backIv
        ivBack.id = ivBack.hashCode()

        viewSelectList = BaseRelativeLayout(activityContext)
        viewSelectList.id = viewSelectList.hashCode()
        paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative, viewSelectList,
                paramsUtil.matchParent, paramsUtil.matchParent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        lyVertical.addView(viewSelectList)

        // Must run before initView and onReady, which use refresh and franchiseListAdp.
        buildListView()

        return lyVertical
    }

    /**
     * The background image is added to viewSelectList first, so lyBase, added after it to the same
     * relative layout, draws on top of it.
     */
    private fun buildListView() {
        val paramsUtil = ParamsUtil.lazyInstance
        val viewUtil = com.valtarex.utils.CreateViewUtil.getInstance()

        //listBg
        val imgView = AppCompatImageView(activityContext)
        imgView.scaleType = ImageView.ScaleType.CENTER_CROP
        imgView.setImageResource(R.drawable.franchise_list_bg)
        paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative, imgView,
                paramsUtil.matchParent, paramsUtil.matchParent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        viewSelectList.addView(imgView)

        //BaseLinearLayout
        val lyBase = BaseLinearLayout(activityContext)
        lyBase.orientation = LinearLayout.VERTICAL
        lyBase.gravity = Gravity.CENTER_HORIZONTAL
        paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative, lyBase,
                paramsUtil.matchParent, paramsUtil.matchParent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        viewSelectList.addView(lyBase)

        //tipsView
        val tipsView = BaseLinearLayout(activityContext)
        tipsView.orientation = LinearLayout.HORIZONTAL
        tipsView.gravity = Gravity.START
        paramsUtil.applyDefaultLayoutParamsWithMargins(
                paramsUtil.typeLinear, tipsView,
                paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(27f),
                paramsUtil.undefinedValue, paramsUtil.getHeightPx(20f))
        lyBase.addView(tipsView)

        //tipsIcon
        val tipsIcon = AppCompatImageView(activityContext)
        tipsIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear, tipsIcon,
                paramsUtil.getHeightPx(24f), paramsUtil.getHeightPx(30f),
                paramsUtil.undefinedValue, paramsUtil.getHeightPx(3f))
        tipsIcon.setImageResource(R.drawable.tishi_cheng)
        tipsView.addView(tipsIcon)

        //tipsText
        val tipsText = viewUtil.createTextView(activityContext,
                ThemeColors.colorTextGray,
                paramsUtil.scaleHeight(26f), null, null)
        paramsUtil.applyDefaultLayoutParamsWithMargins(
                paramsUtil.typeLinear, tipsText,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.getWidthPx(13f), paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(82f), paramsUtil.undefinedValue)
        tipsText.text = activityContext.getString(R.string.franchise_desc)
        tipsView.addView(tipsText)

        // rvList is wrapped by refreshC, which is wrapped by refresh; only refresh is added to
        // lyBase, carrying the other two with it.
        rvList = RecyclerView(activityContext)
        refreshC = viewUtil.createRefreshContent(activityContext, rvList)
        refresh = viewUtil.createRefreshLayout(activityContext, refreshC)
        paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear, refresh,
                paramsUtil.matchParent, paramsUtil.matchParent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        lyBase.addView(refresh)
        // Loading more is disabled because the whole list comes back from a single request.
        refresh.setEnableLoadMore(false)

        rvList.layoutManager = LinearLayoutManager(activityContext)
        franchiseListAdp = FranchiseListAdp(activityContext)
        rvList.adapter = franchiseListAdp
        rvList.addItemDecoration(
                RvItemDivider(0, false,
                        false, false,
                        true, paramsUtil.getHeightPx(20f), true))

        // Starts in the content state; loadContracts later switches to showNoData when nothing
        // comes back.
        refreshC.showContent()
    }

    override fun initView() {
        // Both a manual pull and the autoRefresh in onReady end up in loadContracts.
        refresh.setOnRefreshListener { loadContracts() }
        // The handler keeps no reference to the activity and navigates through the global ARouter
        // instance.
        franchiseListAdp.setListener(ContractItemHandler())
    }

    /**
     * Example: contracts with mechanismId A, B, A and null give two-then-one-then-one items as
     * groups [A1, A2], [B], [null]; a null id falls into the "" key, sharing a group with empty
     * ids, and items keep their input order within each group.
     */
    private fun showContracts(contractList: List<ContractInfoBean>) {
        // One group per mechanism, in the order first seen
        val groupMap = mutableMapOf<String, ArrayList<ContractInfoBean>>()
        for (t in contractList) {
            val organizationId = t.mechanismId ?: ""
            val contractGroup = groupMap[organizationId]
                    ?: ArrayList<ContractInfoBean>().also {
                        groupMap[organizationId] = it
                    }
            contractGroup.add(t)
        }
        franchiseListAdp.setContracts(groupMap.values.toList())
    }

    /**
     * A long press opens the contract's detail screen by id, while a tap wraps the item in a
     * JmAuthBean and opens the category screen with FromPage set to "JmAuth".
     */
    class ContractItemHandler : FranchiseListAdp.ContractActionListener {
        override fun onContractLongClick(itemData: ContractInfoBean) {
            // A null id is sent on as an empty string rather than skipping the navigation.
            val contractId = itemData._id ?: ""
            ARouter.getInstance().build("/jduo/JiaMDetailAct")
                    .withString("ContractId", contractId)
                    .navigation()
        }

        override fun onContractClick(itemData: ContractInfoBean) {
            val jmAuthBean = JmAuthBean(itemData)
            ARouter.getInstance().build("/teach/NewOrgTeachCategoryAct")
                    .withString("FromPage", "JmAuth")
                    .withSerializable("JmAuthBean", jmAuthBean)
                    .navigation()
        }
    }

    /**
     * Every outcome calls refresh.finishRefresh() first. Only code 0 with non-empty data shows the
     * groups. A
     * non-zero code or a failure shows the message as a toast, and every non-list outcome clears
     * the adapter and shows no-data.
     */
    private fun loadContracts() {
        val params = mutableMapOf<String, Any>()
        // The session's user id is the only request parameter.
        params["UserId"] = UserSession.getInstance().userId

        // The first callback receives the parsed response; the second, for failures, ignores its
        // first argument and uses only the message.
        ApiClient.getContractsByUserId(params, { mainTeachBean ->
            refresh.finishRefresh()
            if (mainTeachBean.code == 0) {
                val contractBeans = mainTeachBean.data
                // Null and empty data are treated alike, as no contracts.
                if (!contractBeans.isNullOrEmpty()) {
                    refreshC.showContent()
                    showContracts(contractBeans)
                } else {
                    // Passing null clears rows left over from an earlier load, so stale contracts
                    // do not stay visible under the no-data state.
                    franchiseListAdp.setContracts(null)
                    refreshC.showNoData()
                }
            } else {
                ToastUtils.showToast(mainTeachBean.message)
                franchiseListAdp.setContracts(null)
                refreshC.showNoData()
            }
        }, { _, message ->
            refresh.finishRefresh()
            ToastUtils.showToast(message)
            franchiseListAdp.setContracts(null)
            refreshC.showNoData()
        })
    }

    override fun onReady() {
        // Runs the refresh animation and its listener, so the first load also goes through
        // loadContracts; the EB_JmAuthFinish event reuses this to reload.
        refresh.autoRefresh()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Paired with the unregister in onDestroy; while registered, every String posted on the
        // default bus reaches onMessageEvent.
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread, so finish and onReady run where views may be touched; strings
     * not listed below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        when (event) {
            "EB_FranchiseFinish" -> {
                finish()
            }

            "EB_DiyRenewalFinish" -> {
                finish()
            }

            "EB_JmAuthFinish" -> {
                // After authentication the screen stays open and reruns onReady instead of
                // finishing.
                onReady()
            }
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no event reaches an activity that is being
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
