/*
 * Builds a screen listing a school's wholesale orders awaiting receipt and lets the user open the
 * scan screen for one of them. The view tree is built in code, and the lateinit views it assigns
 * are then used by bindListeners, so it must run before them. Each onStart calls loadOrders, which
 * sends the current school id to SchoolRetailApi.acceptWholesaleOrders. The success callback
 * passes the order list to the adapter and switches between the list and the empty placeholder,
 * and the error callback clears the list. The loading flag, set before the request and cleared in
 * both callbacks, stops overlapping requests.
 */
package mcom.jduo.kucun.act

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.UserSession
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zalrabex.billing.utils.StatusBarHelper
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.CommonUtils

import mcom.jduo.R
import mcom.jduo.kucun.SchoolRetailApi
import mcom.jduo.kucun.adp.RuKuSchoolOrderAdp
import mcom.jduo.kucun.bean.VerifySchoolOrderModel
import mcom.jduo.kucun.dialog.UniqueCodeDialog2

@Route(path = "/jduo/RuKuSchoolOrderAct")
class RuKuSchoolOrderAct : BaseActivity(), View.OnClickListener {
    // UI 组件
    private lateinit var ivBack: AppCompatImageView
    private lateinit var llTip: LinearLayout
    private lateinit var ivCloseTip: AppCompatImageView
    private lateinit var refresh: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var adp: RuKuSchoolOrderAdp

    // 状态
    private var loading = false

    // 生命周期
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Stacks, top to bottom, a status-bar spacer, the header with back button and title, a
     * divider, the closable tip row, and the refresh list that takes the remaining height.
     */
    override fun createContentView(): View {
        val layHelper = ParamsUtil()
        val viewCreator = CreateViewUtil.getInstance()
        var rootView: View = LinearLayout(this).apply {
            layHelper.setupLinear(this, layHelper.matchParent(), layHelper.matchParent())
            orientation = LinearLayout.VERTICAL

            // 资源引用
            val barColor = -197380
            val blackText = -10592674
            val headerBg = -197380
            val dividerColor = -921103
            val rootBg = -460552
            val placeholderMsg = "暂无订单"

            // 顶部状态栏占位
            val statusBarSpace = View(activityContext).apply {
                setBackgroundColor(barColor)
                // The spacer is as tall as ScreenUtils.getStatusBarHeight, so the header starts
                // just below the status bar.
                layHelper.layoutView(
                    layHelper.defaultGravity(),
                    this,
                    layHelper.matchParent(),
                    ScreenUtils.getStatusBarHeight(activityContext),
                    layHelper.zero(),
                    layHelper.zero()
                )
            }
            addView(statusBarSpace)

            // 标题栏
            val titleMargin = layHelper.dp(56f) + layHelper.dpMargin(40f)
            val headerLayout = RelativeLayout(this@RuKuSchoolOrderAct).apply {
                layHelper.layoutView(
                    layHelper.defaultGravity(),
                    this,
                    layHelper.matchParent(),
                    layHelper.dp(94f),
                    layHelper.zero(),
                    layHelper.zero()
                )
                setBackgroundColor(headerBg)
                ivBack = AppCompatImageView(this@RuKuSchoolOrderAct).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    layHelper.layoutView(
                        layHelper.generateViewId(),
                        this,
                        layHelper.dp(56f),
                        layHelper.dp(56f),
                        layHelper.dpMargin(30f),
                        layHelper.dp(19f)
                    )
                    setImageResource(R.drawable.fanhui_c)
                    // Inside apply the receiver is the image view, which has no addView, so this
                    // call resolves to the enclosing RelativeLayout and adds the button to the
                    // header.
                    addView(this)
                }
                val titleText = viewCreator.createTextView(
                    this@RuKuSchoolOrderAct,
                    blackText,
                    layHelper.sp(36f),
                    2, TextUtils.TruncateAt.END
                ).apply {
                    gravity = Gravity.CENTER
                    text = "校区批发订单验收入库"
                    layHelper.layoutViewMargins(
                        layHelper.generateViewId(),
                        this,
                        layHelper.matchParent(),
                        layHelper.matchParent(),
                        titleMargin, layHelper.zero(), titleMargin, layHelper.zero()
                    )
                    // As with the back button, this resolves to the header layout's addView.
                    addView(this)
                }
            }
            addView(headerLayout)
            val headerDivider = View(activityContext).apply {
                setBackgroundColor(dividerColor)
                layHelper.layoutView(
                    layHelper.defaultGravity(), this,
                    layHelper.matchParent(),
                    layHelper.dp(1f),
                    layHelper.zero(),
                    layHelper.zero()
                )
            }
            addView(headerDivider)

            // 提示栏
            llTip = LinearLayout(this@RuKuSchoolOrderAct).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layHelper.layoutViewMargins(
                    layHelper.defaultGravity(),
                    this,
                    layHelper.matchParent(),
                    layHelper.dp(90f),
                    layHelper.zero(),
                    layHelper.zero(),
                    layHelper.zero(),
                    layHelper.zero()
                )
                setBackgroundColor(rootBg)
            }
            addView(llTip)
            val tipIcon = AppCompatImageView(this@RuKuSchoolOrderAct).apply {
                setImageResource(R.drawable.tishi_cheng)
                layHelper.layoutIcon(
                    layHelper.defaultGravity(),
                    this,
                    layHelper.dp(24f),
                    layHelper.dp(30f),
                    layHelper.dpMargin(30f)
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
                llTip.addView(this)
            }
            val tipText = viewCreator.createStyledText(
                this@RuKuSchoolOrderAct,
                -6579291,
                layHelper.sp(26f)
            ).apply {
                // Weight 1 lets the tip text take the width left between the icon and the close
                // button.
                layHelper.layoutText(
                    this,
                    layHelper.wrapContent(),
                    layHelper.matchParent(),
                    1f,
                    layHelper.dpMargin(14f)
                )
                gravity = Gravity.CENTER_VERTICAL
                text = "订单所有商品都扫码入库后，该订单会自动确认收货"
                llTip.addView(this)
            }
            ivCloseTip = AppCompatImageView(this@RuKuSchoolOrderAct).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                layHelper.layoutCloseIcon(
                    layHelper.defaultGravity(),
                    this,
                    layHelper.dpMargin(21f),
                    layHelper.dpMargin(21f),
                    layHelper.dpMargin(23f),
                    layHelper.zero(),
                    layHelper.dpMargin(30f)
                )
                setImageResource(R.drawable.close_login)
                setColorFilter(-0x404041)
                llTip.addView(this)
            }

            // 刷新列表
            val recycler = RecyclerView(this@RuKuSchoolOrderAct).apply { setBackgroundColor(rootBg) }
            // The RecyclerView is wrapped in a DuoRefreshContent, which switches between the list
            // and the no-data message, and that in turn goes into the SmartRefreshLayout.
            refreshC = viewCreator.createRefreshContent(this@RuKuSchoolOrderAct, recycler)
            refresh = viewCreator.createRefreshLayout(this@RuKuSchoolOrderAct, refreshC).apply {
                // Weight 1 with wrap-content height lets the list fill the space under the fixed
                // rows, and it grows when the tip row is hidden.
                layHelper.layoutWeight(this, layHelper.matchParent(), layHelper.wrapContent(), 1f)
                setBackgroundColor(rootBg)
            }
            addView(refresh)
            // Pull-to-refresh and load-more are both off, so the list reloads only through
            // onStart.
            refresh.setEnableRefresh(false)
            refresh.setEnableLoadMore(false)
            refreshC.setNoDataTextOne(placeholderMsg)

            val layoutManager = LinearLayoutManager(this@RuKuSchoolOrderAct)
            recycler.layoutManager = layoutManager
            adp = RuKuSchoolOrderAdp(this@RuKuSchoolOrderAct)
            recycler.adapter = adp
            val itemDecoration = RvItemDivider(rootBg, false, false, false, true, layHelper.dp(20f), true)
            recycler.addItemDecoration(itemDecoration)
            // Starts in content state; onOrdersLoaded switches to the no-data view when a
            // successful response has no orders.
            refreshC.showContent()
        }
        return rootView
    }

    override fun initViews() {
        bindListeners()
    }

    override fun initSystem() {
        super.initSystem()
        StatusBarHelper.setLightStatusBar(this, true)
    }

    fun releaseResources() {

    }

    private fun bindListeners() {

        ivBack.setOnClickListener(this)
        ivCloseTip.setOnClickListener(this)

        // Tapping an order opens the scan screen for it, and tapping its code image shows that
        // image in a dialog.
        adp.setListener(object : RuKuSchoolOrderAdp.OrderListener {
            override fun onOrderClick(itemData: VerifySchoolOrderModel.DataBean) {

                val menuInstance = ARouter.getInstance().build("/jduo/ShopScanAct")
                    .withString("ScanType", "GoodsManager")
                    .withString("ScanOrderId", itemData.id ?: "")
                menuInstance.navigation()
            }

            override fun onCodeImageClick(codeImageUrl: String) {

                UniqueCodeDialog2(this@RuKuSchoolOrderAct)
                    .setCodeImagePath(codeImageUrl)
                    .show()
            }
        })
    }

    /**
     * Runs a single order request at a time and shows the loading dialog until either callback
     * dismisses it.
     */
    private fun loadOrders() {
        if (loading)
            return
        loading = true
        loadingData.show()

        val hashMap: HashMap<String, String> = HashMap()
        // The request carries only the SchoolId taken from the user session.
        hashMap["SchoolId"] = UserSession.getInstance().schoolId
        SchoolRetailApi.acceptWholesaleOrders(
            hashMap,
            { onOrdersLoaded(it) },
            { errorCode, errorMessage -> onOrdersError(errorCode, errorMessage) }
        )
    }

    /**
     * Code 0 means success; for example, an empty or null list shows the placeholder, yet the
     * adapter still receives that same value.
     */
    private fun onOrdersLoaded(model: VerifySchoolOrderModel) {
        loading = false
        loadingData.dismiss()

        if (model.code == 0) {
            val data = model.data
            if (data != null && !data.isEmpty()) {
                refreshC.showContent()
            } else {
                refreshC.showNoData()
            }
            adp.setOrders(data)
        } else {
            adp.setOrders(null)
            ToastUtils.show(model.message)
        }
    }

    /**
     * Clears the list and shows the error text as a toast.
     */
    private fun onOrdersError(errorCode: Int, error: String) {
        loading = false
        loadingData.dismiss()

        ToastUtils.show(error)
        adp.setOrders(null)
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    override fun onClick(v: View?) {
        // Returns early when CommonUtils.isFastClickA(500) reports a repeat, so a double tap does
        // not act twice.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (v == ivBack) {
            finish()
        } else if (v == ivCloseTip) {
            llTip.visibility = View.GONE
        }
    }

    /**
     * Reloading on every start means that returning from the scan screen shows the current orders,
     * and the loading flag drops a call made while one is in flight.
     */
    override fun onStart() {
        super.onStart()
        loadOrders()
    }
}
