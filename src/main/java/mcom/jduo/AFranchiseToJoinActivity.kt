/*
 * Builds the "join a franchise" screen in code: a title bar above a RecyclerView wrapped in a
 * refresh layout, filled once from a join-info request. initLoadingData registers for EventBus,
 * creates the loading dialog and reads the CpId and CpName extras. initData then shows the dialog
 * and requests the list, so initLoadingData must already have run or the lateinit dialog is unset.
 * Item clicks go to JoinItemClickListener, and a String event "EB_FranchiseFinish" closes the
 * screen.
 */
package mcom.jduo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.UserJoinCpInfoModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.adp.FranchiseToJoinAdp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 加盟 - 我要加盟
 */
@Route(path = "/jduo/AFranchiseToJoinActivity")
class AFranchiseToJoinActivity : BaseActivity() {

    /**
     * Both default to empty and are only set from intent extras in initLoadingData, then sent
     * unchanged as request parameters.
     */
    private var cpId: String = ""
    private var cpName: String = ""

    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView

    private lateinit var rvList: RecyclerView

    private lateinit var toJoinAdp: FranchiseToJoinAdp
    private lateinit var loadingD: LoadingDialog

    override fun createContentView(): View {

        val mParams = ParamsUtil.getLazyInstance()

        // 顶部导航栏
        val baseLayout = CreateViewUtil.getInstance().createVerticalLayout(activityContext)
        val mCommonTitle = CommonTitleLayout(activityContext)
        val bodyLayout = CreateViewUtil.getInstance().createTitledLayout(activityContext, mCommonTitle)
        baseLayout.addView(bodyLayout)

        //标题
        tvTitle = mCommonTitle.titleTv
        tvTitle.id = tvTitle.hashCode()
        tvTitle.text = getString(R.string.franchise_title_to_join)

        ivBack = mCommonTitle.backIv
        ivBack.id = ivBack.hashCode()

        //中部列表
        rvList = RecyclerView(activityContext)
        rvList.id = rvList.hashCode()
        rvList.layoutManager = LinearLayoutManager(activityContext)

        toJoinAdp = FranchiseToJoinAdp(activityContext)
        rvList.adapter = toJoinAdp
        rvList.addItemDecoration(RvItemDividerVH(0, false, true, mParams.getHeightPx(20f), true))

        val rvContent = CreateViewUtil.getInstance().createRefreshContent(activityContext, rvList)
        val refreshLayout = CreateViewUtil.getInstance().createRefreshLayout(activityContext, rvContent)

        // 刷新控件的行为开关
        refreshLayout.id = refreshLayout.hashCode()
        // Pull-to-refresh and load-more are both off, so the list is loaded only once; the layout
        // still allows overscroll bounce and drag.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        refreshLayout.setEnableOverScrollBounce(true)
        refreshLayout.setEnableOverScrollDrag(true)

        // Makes the refresh layout fill both width and height inside the vertical base layout.
        mParams.applyDefaultLayoutParams(mParams.getTypeLinear(), refreshLayout, mParams.getMatchParent(), mParams.getMatchParent(), mParams.getUndefinedValue(), mParams.getUndefinedValue())

        baseLayout.addView(refreshLayout)

        return baseLayout
    }

    override fun getLayoutId(): Int {
        // No layout resource is used here; the whole view tree comes from createContentView.
        return 0
    }

    override fun initData() {
        // The dialog is shown before the request, and both the success and failure callbacks
        // dismiss it.
        loadingD.showLoading()
        loadJoinCpInfo()
    }

    override fun initViews() {
        toJoinAdp.setListener(JoinItemClickListener())
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Registration here is paired with the unregister in onDestroy, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().register(this)

        loadingD = LoadingDialog(activityContext)
        // Not cancelable, so the user cannot dismiss it while the request is still running.
        loadingD.setCancelable(false)
        loadingD.setDimEnabled(true)
        loadingD.mode = 0

        // A missing extra becomes an empty string, not null.
        if (intent != null) {
            cpId = intent.getStringExtra("CpId") ?: ""
            cpName = intent.getStringExtra("CpName") ?: ""
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Every other String event is ignored.
        if (event == "EB_FranchiseFinish") {
            finish()
        }
    }

    private fun loadJoinCpInfo() {

        // LinkedHashMap keeps the insertion order: UserId, then CpId, then CpName.
        val urlParams = LinkedHashMap<String, Any>()
        urlParams["UserId"] = UserSession.instance.getUserId()
        urlParams["CpId"] = cpId
        urlParams["CpName"] = cpName

        ApiClient.instance.getUserJoinCpInfo(urlParams, { model ->
            loadingD.dismissLoading()
            // Code 0 means success. Any other code shows the server message and clears the list by
            // passing null.
            if (model.code == 0) {
                toJoinAdp.setData(model.data)
            } else {
                ToastUtils.showToastSafe(model.message)
                toJoinAdp.setData(null)
            }
        }, { _, message ->
            loadingD.dismissLoading()
            ToastUtils.showToastSafe(message)
            toJoinAdp.setData(null)
        })
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the activity; it uses only the
     * clicked item and ARouter.
     */
    class JoinItemClickListener : FranchiseToJoinAdp.JoinClickListener {
        override fun onJoinClick(itemData: UserJoinCpInfoModel.DataBean) {
            // Status 1 and status 3 only show a toast. Any other status, such as 0 or 2, opens the
            // principal info page with JumpType "JoinFranchise" and the item's mechanism name,
            // mechanism id and cpId, each null sent as "".
            when (itemData.status) {
                1 -> {
                    ToastUtils.showToastSafe("已加盟成功")
                }

                3 -> {
                    ToastUtils.showToastSafe("加盟认证中请耐心等待")
                }

                else -> {
                    //跳转加盟认证页
                    ARouter.getInstance()
                        .build("/jduo/AFranchisePrincipalInfoActivity")
                        .withString("JumpType", "JoinFranchise")
                        .withString("CurMineMechanismName", itemData.mechanismName ?: "")
                        .withString("CurMechanismId", itemData.mechanismId ?: "")
                        .withString("SelectCpId", itemData.cpId ?: "")
                        .navigation()
                }
            }
        }
    }
}
