/*
 * Shows an order's parcels in a list and opens a LogisticsDialog for the parcel tapped.
 * initLoadingData reads the order and a flag from the intent. createContentView builds the whole
 * layout in code: a status bar spacer, a title bar with a back icon, an info line and a
 * RecyclerView backed by MultiLogisticsAdp. initData then feeds the adapter the order's two
 * warehouse map entries and sorts the order's couriers into a warehouse courier and a default
 * courier. It also binds the click listeners, so it needs createContentView to have run first, or
 * its lateinit views throw on access.
 */
package mcom.jduo.order.act

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.CourierBean
import com.valtarex.model.GoodsOrderBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.wuliu.LogisticsDialog
import com.gardera.content.adp.MultiLogisticsAdp
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.StatusBarHelper

import mcom.jduo.R

/**
 * 显示给定订单的物流信息
 */
@Route(path = "/jduo/MultiLogisticsAct")
class MultiLogisticsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set from the intent extra "OrderData"; stays null when there is no intent.
     */
    private var goodsOrder: GoodsOrderBean? = null
    /**
     * Read in initLoadingData and only passed on to LogisticsDialog.
     */
    private var showAllParcels = false
    /**
     * Filled in initData from couriers whose wareHouseType is non-empty; with several such
     * couriers, the last one in the list wins.
     */
    private var courierWareHouse: CourierBean? = null
    /**
     * Filled in initData from couriers whose wareHouseType is null or empty; with several, the
     * last one wins.
     */
    private var courierDefault: CourierBean? = null

    private lateinit var adapter: MultiLogisticsAdp

    /**
     * Opens the dialog for one courier, turning null fields into "" or 0. Both callers pass an
     * empty pid.
     */
    private fun launchLogistics(courierInfo: CourierBean, pid: String) {
        var orderId = ""
        if (goodsOrder != null) {
            // With no order, orderId stays empty rather than null.
            orderId = goodsOrder!!.id ?: ""
        }
        // For example, a null courierType is sent as 0.
        val courierType = courierInfo.courierType ?: 0
        val courierCompany = courierInfo.courierCompany ?: ""
        val courierNumber = courierInfo.courierNumber ?: ""
        LogisticsDialog(activityContext)
            .setCourierInfo(
                courierCompany, courierNumber,
                orderId, courierType, showAllParcels, pid
            ).showDialog()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        if(intent != null) {
            showAllParcels = intent.getBooleanExtra("", false)
            goodsOrder = intent.getSerializableExtra("OrderData") as GoodsOrderBean
        }
    }

    //region 初始化与UI绘制
    private lateinit var backIcon: AppCompatImageView

    /**
     * Every size goes through ParamsUtil scaling, so the layout follows the screen size. Must run
     * before initData, which writes to titleView, adapter and backIcon.
     */
    override fun createContentView(): View {
        val helper = ParamsUtil()
        val createView = CreateViewUtil.instance

        //总布局
        val mainLayout = LinearLayout(this)
        helper.applyRootParams(mainLayout, helper.matchParent(), helper.matchParent())
        mainLayout.orientation = LinearLayout.VERTICAL
        mainLayout.setBackgroundColor(ThemeColors.colorBgLight)

        //状态栏高度补充
        val statusBar = View(activityContext)
        statusBar.setBackgroundColor(-0x30304)
        // The spacer is as tall as the system status bar, so the title bar starts just below it.
        val statusBarHeight = ScreenUtils.getStatusBarHeight(activityContext)
        helper.applyParams(
            helper.linearParamsType(), statusBar, helper.matchParent(), statusBarHeight, helper.defaultMargin(), helper.defaultMargin()
        )
        mainLayout.addView(statusBar)

        //标题使用的边距
        val titleMargins = helper.scaleHeightInt(56f) + helper.scaleWidthInt(40f)
        //title布局
        val titleLayout: RelativeLayout = RelativeLayout(this)
        helper.applyParams(
            helper.linearParamsType(), titleLayout, helper.matchParent(),
            helper.scaleHeightInt(94f), helper.defaultMargin(), helper.defaultMargin()
        )
        titleLayout.setBackgroundColor(-0x30304)
        mainLayout.addView(titleLayout)

        //返回按钮
        backIcon = AppCompatImageView(this)
        backIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        // The icon is 56 scaled units square with a top margin of 19. 19 + 56 + 19 = 94, the title
        // bar height, so the icon sits vertically centred.
        helper.applyParams(
            helper.relativeParamsType(),
            backIcon, helper.scaleHeightInt(56f), helper.scaleHeightInt(56f),
            helper.scaleWidthInt(30f), helper.scaleHeightInt(19f)
        )
        backIcon.setImageResource(R.drawable.fanhui_c)
        titleLayout.addView(backIcon)

        //标题
        val titleWidget: TextView = createView.createTextView(
            this, -0xa1a1a2, helper.scaleTextSize(36f),
            2,
            TextUtils.TruncateAt.END
        )
        titleWidget.gravity = Gravity.CENTER
        titleWidget.text = ""
        helper.applyParamsWithMargins(
            helper.relativeParamsType(),
            titleWidget, helper.matchParent(), helper.matchParent(), titleMargins,
            helper.defaultMargin(), titleMargins, helper.defaultMargin()
        )
        titleLayout.addView(titleWidget)

        //分割线
        val line = View(activityContext)
        line.setBackgroundColor(-0xe0e0f)
        helper.applyParams(
            helper.linearParamsType(), line, helper.matchParent(), helper.scaleHeightInt(1f),
            helper.defaultMargin(), helper.defaultMargin()
        )
        mainLayout.addView(line)


        //信息提示布局
        val infoLayout =  LinearLayout(this)
        infoLayout.orientation = LinearLayout.HORIZONTAL
        infoLayout.setBackgroundColor(-0x70708)
        helper.applyParamsWithOffsets(
            helper.linearParamsType(), infoLayout, helper.matchParent(),
            helper.wrapContent()
        )
        mainLayout.addView(infoLayout)

        //提示文本部件
        titleView = createView.createAppCompatTextView(this, -0x8c8c83, helper.scaleTextSize(26f))
        helper.applyParamsWithMargins(
            helper.linearParamsType(), titleView, helper.matchParent(),
            helper.wrapContent(),
            helper.scaleWidthInt(30f), helper.scaleHeightInt(20f),
            helper.scaleWidthInt(30f), helper.scaleHeightInt(20f)
        )
        infoLayout.addView(titleView)

        //可滚动的内容视图
        val rc: RecyclerView = RecyclerView(this)
        helper.applyParams(
            helper.linearParamsType(), rc, helper.matchParent(), helper.matchParent(), helper.defaultMargin(), helper.defaultMargin()
        )
        mainLayout.addView(rc)
        rc.layoutManager = LinearLayoutManager(this)
        adapter = MultiLogisticsAdp(this)
        rc.adapter = adapter
        // Adds scaleHeight(20) of spacing between parcel rows.
        val divider = RvItemDividerVH(0, false, true, helper.scaleHeightInt(20f))
        rc.addItemDecoration(divider)
        return mainLayout
    }

    private lateinit var titleView: AppCompatTextView

    /**
     * If goodsOrder is null, the adapter gets two nulls and both couriers stay null, so taps open
     * nothing.
     */
    override fun initData() {
        titleView.text = "以下商品被拆为两个包裹"
        var warehouseCh: GoodsOrderBean.MapData? = null
        var warehouseDe: GoodsOrderBean.MapData? = null
        if(null != goodsOrder) {
            if(null != goodsOrder!!.wareHouseMap) {
                warehouseCh = goodsOrder!!.wareHouseMap?.xc
                warehouseDe = goodsOrder!!.wareHouseMap?.dc
            }

            val courierList = goodsOrder!!.courier
            if(!courierList.isNullOrEmpty()) {
                // Example: couriers [A with wareHouseType "", B with "x"] give courierDefault = A
                // and courierWareHouse = B. A null type counts as "".
                for (item in courierList) {
                    val wareHouseType = item.wareHouseType ?: ""
                    if("" == wareHouseType) {
                        courierDefault = item
                    } else {
                        courierWareHouse = item
                    }
                }
            }
        }

        // The warehouse entries go in first, then the listeners are bound, so a tap always finds
        // the couriers already sorted.
        adapter.setData(warehouseCh, warehouseDe)
        bindListeners()
    }

    private fun bindListeners() {
        backIcon.setOnClickListener(this)
        adapter.setOnItemClickListener(object: MultiLogisticsAdp.OnItemClickListener{
            // Position 0 opens the warehouse courier and any other position opens the default
            // courier. If the matching courier was never found, the tap does nothing.
            override fun onItemClick(position: Int) {
                if(0 == position) {
                    if(null != courierWareHouse) {
                        launchLogistics(courierWareHouse!!, "")
                    }
                } else {
                    if(null != courierDefault) {
                        launchLogistics(courierDefault!!, "")
                    }
                }
            }
        })
    }

    override fun initSystem() {
        super.initSystem()
        // Asks for a light status bar to match the light spacer drawn behind it.
        StatusBarHelper.setLightStatusBar(this, true)
    }
    //endregion

    override fun onClick(v: View) {
        // Returns early when CommonUtils.isFastClick(500) reports a repeated click, so a double
        // tap does not act twice.
        if (CommonUtils.isFastClick(500)) return

        if(v == backIcon) {
            finish()
        }
    }

    /**
     * Returns 0 because the view comes from createContentView, not from a layout resource.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Left empty; the views are made and bound in createContentView and initData.
     */
    override fun initView() {

    }
}
