/*
 * Displays one order that a principal pays on a teacher's behalf, and lets a user with a high
 * enough role rank pay it. All views are built in code by createContentView and createAddressView.
 * initViews then hides the status row, pay button, total row and no-data overlay until data
 * arrives. initData starts a chain: loadMyRole fetches the user's role for the school passed in
 * the intent and stores its rank in roleCode and the adapter. loadOrder then fetches the order by
 * orderId, and bindOrder shows or hides views by order status and roleCode. The pay button
 * requests payment parameters, hands them to PayHelper, and reloads the order when the payment
 * result text is empty.
 */
package mcom.jduo.order.act

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.UserInfoUtil
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.PayHelper
import com.valtarex.views.NoDataView
import com.melnodex.model_teach.organization.OrganizationApi
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.StatusBarUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.order.adapter.DealDaiFuAdp
import mcom.jduo.order.bean.DaiFuOrderBean
import mcom.jduo.v2.OrderApi

/**
 * Registered with the router under this path; callers pass the OrderId and SchoolId extras that
 * initLoadingData reads, plus the optional money extras.
 */
@Route(path = "/jduo/DealDaiFuAct")
class DealDaiFuAct : BaseActivity(), View.OnClickListener {

    //传入订单ID，查询订单的详情
    private var orderId = ""
    /**
     * School sent to getMyRole, so it decides which role rank loadMyRole stores; it is an empty
     * string when the extra is missing.
     */
    private var schoolId = ""


    /**
     * Tapping it finishes the activity through onClick.
     */
    private lateinit var ivBack: AppCompatImageView

    private lateinit var tvTitle: AppCompatTextView

    /**
     * Holds the whole order screen; it sits beneath noDataV in the same RelativeLayout, so the
     * overlay hides it when visible.
     */
    private lateinit var llOrder: LinearLayout
    /**
     * Status row; bindOrder hides it for an unpaid order when roleCode is above 2 and shows it in
     * every other bound case.
     */
    private lateinit var llStatus: LinearLayout
    /**
     * Shown only for an unpaid order (status 1) viewed with roleCode 2 or lower.
     */
    private lateinit var ivDaiFu: AppCompatImageView
    /**
     * Shown only for statuses 2, 3 and 4, tinted orange by a color filter in createContentView.
     */
    private lateinit var ivComplete: AppCompatImageView
    private lateinit var tvStatus: AppCompatTextView

    /**
     * Holds the payment time and is shown only for statuses 2 to 4.
     */
    private lateinit var tvCompleteTime: AppCompatTextView

    //地址信息
    private lateinit var tvPerson: AppCompatTextView
    /**
     * Person and phone come from addressInfo in bindOrder and stay empty when the order has no
     * address.
     */
    private lateinit var tvPhone: AppCompatTextView
    /**
     * Visible only when addressInfo.isSchool equals 1; initViews hides it first.
     */
    private lateinit var tvSchoolTag: AppCompatTextView
    /**
     * Joined province, city, area and street text built in bindOrder.
     */
    private lateinit var tvAddress: AppCompatTextView

    //商品列表信息
    private lateinit var adp: DealDaiFuAdp

    //订单金额信息
    private lateinit var llTotal: LinearLayout
    /**
     * Both freight and total receive formatPrice output, so the currency sign and decimals are
     * drawn smaller.
     */
    private lateinit var tvFreight: AppCompatTextView
    /**
     * Only visible inside llTotal, which bindOrder shows only when roleCode is above 2.
     */
    private lateinit var tvTotal: AppCompatTextView

    //去支付按钮
    private lateinit var btnToPay: AppCompatTextView

    //无数据视图
    private lateinit var noDataV: NoDataView


    /**
     * Puts the status bar in light mode to match the pale spacer and title bar that
     * createContentView draws at the top.
     */
    override fun initSystem() {
        super.initSystem()
        StatusBarUtils.setStatusBarLightMode(this, true)
    }

    /**
     * Amounts passed by the caller through the intent; each stays 0.0 when its extra is absent.
     */
    private var retailMoney = 0.0
    private var totalFreight = 0.0
    private var totalMoney = 0.0

    /**
     * A missing string extra becomes an empty string and a missing double becomes 0.0; with a null
     * intent every field keeps its initial value.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            orderId = intent.getStringExtra("OrderId") ?: ""
            schoolId = intent.getStringExtra("SchoolId") ?: ""

            retailMoney = intent.getDoubleExtra("RetailMoney", 0.0)
            totalFreight = intent.getDoubleExtra("TotalFreight", 0.0)
            totalMoney = intent.getDoubleExtra("TotalMoney", 0.0)
        }
    }

    /**
     * Rank from getRoleRank, stays 0 until loadMyRole succeeds. bindOrder compares it with 2 to
     * choose between the pay button with total and the read-only status row.
     */
    private var roleCode = 0

    //界面由代码创建，不使用布局资源
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds the root column: status bar spacer, title bar, divider, then a content RelativeLayout
     * that stacks llOrder under noDataV. Every lateinit view field used by initViews and bindOrder
     * is assigned here or in createAddressView. Those methods therefore throw
     * UninitializedPropertyAccessException if they run before this.
     */
    override fun createContentView(): View {
        val h = ParamsUtil()
        val u = CreateViewUtil.getInstance()
        val root = LinearLayout(this).apply {
            h.setRootParams(this, h.matchParent(), h.matchParent())
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFF8F8F8.toInt())
        }
        // Spacer as tall as the status bar, painted like the title bar so the two read as one
        // strip.
        View(activityContext).apply {
            setBackgroundColor(0xFFFCFCFC.toInt())
            val notch = ScreenUtils.getStatusBarHeight(activityContext)
            h.setParams(h.linearType(), this, h.matchParent(), notch, h.noMargin(), h.noMargin())
            root.addView(this)
        }
        // Width of the back icon (56 scaled height units) plus a 40-unit gap. It is used as both
        // the left and right title margin so the centered title never runs under the icon and
        // stays centered across the bar.
        val textLeftPadding = h.scaleHeightInt(56f) + h.scaleWidthInt(40f)
        val titleY = h.scaleHeightInt(94f)
        val titleH = titleY
        // The title bar height equals titleY, 94 scaled height units. The icon's 56-unit height
        // plus its 19-unit top margin leaves it roughly centered.
        RelativeLayout(this).apply titleBar@{
            h.setParams(h.linearType(), this, h.matchParent(), titleH, h.noMargin(), h.noMargin())
            setBackgroundColor(0xFFFCFCFC.toInt())
            root.addView(this)
            AppCompatImageView(this@DealDaiFuAct).apply {
                ivBack = this
                scaleType = ImageView.ScaleType.FIT_CENTER
                h.setParams(h.relativeType(), this, h.scaleHeightInt(56f), h.scaleHeightInt(56f), h.scaleWidthInt(30f), h.scaleHeightInt(19f))
                setImageResource(R.drawable.fanhui_c)
                this@titleBar.addView(this)
            }
            u.createTextView(this@DealDaiFuAct, 0xFF5E5E5E.toInt(), h.scaleSize(36f), 2, TextUtils.TruncateAt.END).apply {
                tvTitle = this
                gravity = Gravity.CENTER
                text = "校长代付款"
                h.setParamsWithMargins(h.relativeType(), this, h.matchParent(), h.matchParent(), textLeftPadding, h.noMargin(), textLeftPadding, h.noMargin())
                this@titleBar.addView(this)
            }
            // Added to root rather than to the title bar, so it lands directly below the bar,
            // which was added to root first.
            View(activityContext).apply {
                setBackgroundColor(0xFFF1F1F1.toInt())
                h.setParams(h.linearType(), this, h.matchParent(), h.scaleHeightInt(1f), h.noMargin(), h.noMargin())
                root.addView(this)
            }
        }

        // Fills the height left under the title bar; children added later draw on top, which is
        // why noDataV is added after llOrder.
        RelativeLayout(this).apply content@{
            h.setSize(h.linearType(), this, h.matchParent(), h.matchParent())
            setBackgroundColor(0xFFFFFFFF.toInt())
            root.addView(this)

            LinearLayout(this@DealDaiFuAct).apply {
                llOrder = this
                orientation = LinearLayout.VERTICAL
                h.setParams(h.relativeType(), this, h.matchParent(), h.matchParent(), h.noMargin(), h.noMargin())
                this@content.addView(this)

                LinearLayout(this@DealDaiFuAct).apply {
                    llStatus = this
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    h.setSize(h.linearType(), this, h.matchParent(), h.scaleHeightInt(100f))
                    llOrder.addView(this)

                    // Both status icons are created in the same slot before the text; bindOrder
                    // shows at most one of them at a time.
                    AppCompatImageView(this@DealDaiFuAct).apply {
                        ivDaiFu = this
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        h.setSizeWithMargins(h.linearType(), this, h.scaleHeightInt(38f), h.scaleHeightInt(51f), h.scaleWidthInt(30f), h.noMargin(), h.scaleWidthInt(13f))
                        setImageResource(R.drawable.daifu_zhuangtai)
                        llStatus.addView(this)
                    }

                    AppCompatImageView(this@DealDaiFuAct).apply {
                        ivComplete = this
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        h.setSizeWithMargins(h.linearType(), this, h.scaleHeightInt(39f), h.scaleHeightInt(39f), h.scaleWidthInt(30f), h.noMargin(), h.scaleWidthInt(13f))
                        setImageResource(R.drawable.shop_yiruku)
                        setColorFilter(0xFFF19946.toInt())
                        llStatus.addView(this)
                    }

                    // Weight 1 with zero width lets the status text take the leftover width,
                    // pushing tvCompleteTime to the right end of the row.
                    u.confirmReceiptFor(this@DealDaiFuAct, 0xFF505050.toInt(), h.scaleSize(34f)).apply {
                        tvStatus = this
                        h.setWeight(this, 0, h.matchParent(), 1f)
                        gravity = Gravity.CENTER_VERTICAL
                        llStatus.addView(this)
                    }

                    u.confirmReceiptFor(this@DealDaiFuAct, 0xFF9B9BA5.toInt(), h.scaleSize(24f)).apply {
                        tvCompleteTime = this
                        h.setSizeWithMargins(h.linearType(), this, h.wrapContent(), h.matchParent(), h.scaleWidthInt(9f), h.noMargin(), h.scaleWidthInt(30f))
                        gravity = Gravity.CENTER_VERTICAL
                        llStatus.addView(this)
                    }
                }

                llOrder.addView(createDividerView())


                // Zero height with weight 1 gives the scroll view whatever height the status row,
                // tip block and pay button leave. Those stay fixed while the address, goods and
                // amounts scroll.
                NestedScrollView(this@DealDaiFuAct).apply scrollView@{
                    h.setWeight(this, h.matchParent(), 0, 1f)
                    llOrder.addView(this)

                    LinearLayout(this@DealDaiFuAct).apply scrollContent@{
                        orientation = LinearLayout.VERTICAL
                        h.setSize(h.frameType(), this, h.matchParent(), h.matchParent())
                        this@scrollView.addView(this)

                        this.addView(createAddressView())

                        addView(createDividerView())

                        // Wrap-content list inside the scroll view; the adapter created here later
                        // gets its price level from loadMyRole and its goods from bindOrder.
                        RecyclerView(this@DealDaiFuAct).apply {
                            h.setParamsWithMargins(h.linearType(), this, h.matchParent(), h.wrapContent(), h.scaleWidthInt(30f), h.scaleHeightInt(30f), h.scaleWidthInt(30f), h.scaleHeightInt(30f))
                            this@scrollContent.addView(this)
                            layoutManager = LinearLayoutManager(this@DealDaiFuAct)
                            adp = DealDaiFuAdp(this@DealDaiFuAct)
                            adapter = adp
                            addItemDecoration(RvItemDividerVH(0, false, true, h.scaleHeightInt(20f)))
                        }

                        addView(createDividerView())

                        LinearLayout(this@DealDaiFuAct).apply freightRow@{
                            orientation = LinearLayout.HORIZONTAL
                            gravity = Gravity.CENTER_VERTICAL
                            h.setSizeWithMargins(h.linearType(), this, h.matchParent(), h.scaleHeightInt(85f), h.scaleWidthInt(30f), h.noMargin(), h.scaleWidthInt(30f))
                            this@scrollContent.addView(this)

                            u.createSingleLineText(this@DealDaiFuAct, 0xFF505050.toInt(), h.scaleSize(28f), null).apply {
                                h.setWeight(this, 0, h.matchParent(), 1f)
                                gravity = Gravity.CENTER_VERTICAL
                                text = "运费"
                                this@freightRow.addView(this)
                            }

                            // Starts with the label text and is overwritten with the formatted
                            // freight once bindOrder runs.
                            u.createSingleLineText(this@DealDaiFuAct, 0xFF505050.toInt(), h.scaleSize(32f), null).apply {
                                tvFreight = this
                                h.setSize(h.linearType(), this, h.wrapContent(), h.wrapContent())
                                gravity = Gravity.BOTTOM
                                text = "运费"
                                this@freightRow.addView(this)
                            }
                        }
                        addView(createDividerView())

                        // END gravity right-aligns the label and amount; the row stays hidden
                        // unless roleCode is above 2.
                        LinearLayout(this@DealDaiFuAct).apply {
                            llTotal = this
                            orientation = LinearLayout.HORIZONTAL
                            gravity = Gravity.END
                            h.setSizeWithMargins(h.linearType(), this, h.matchParent(), h.wrapContent(), h.scaleWidthInt(30f), h.noMargin(), h.scaleWidthInt(30f))
                            this@scrollContent.addView(this)

                            u.createSingleLineText(this@DealDaiFuAct, 0xFF73737D.toInt(), h.scaleSize(28f), null).apply {
                                h.setParams(h.linearType(), this, h.wrapContent(), h.scaleHeightInt(40f), h.noMargin(), h.scaleHeightInt(23f))
                                gravity = Gravity.CENTER_VERTICAL
                                text = "代付金额："
                                llTotal.addView(this)
                            }


                            u.createSingleLineText(this@DealDaiFuAct, 0xFFF19946.toInt(), h.scaleSize(32f), null).apply {
                                tvTotal = this
                                h.setParams(h.linearType(), this, h.wrapContent(), h.scaleHeightInt(45f), h.noMargin(), h.scaleHeightInt(20f))
                                gravity = Gravity.BOTTOM
                                llTotal.addView(this)
                            }
                        }
                    }
                }
                //提示信息
                RelativeLayout(this@DealDaiFuAct).apply tipLayout@{
                    h.setParamsWithMargins(h.linearType(), this, h.matchParent(), h.wrapContent(), h.noMargin(), h.scaleHeightInt(9f), h.noMargin(), h.scaleHeightInt(30f))
                    llOrder.addView(this)

                    AppCompatImageView(this@DealDaiFuAct).apply {

                        setImageResource(R.drawable.tishi_cheng)
                        h.setSize(h.relativeType(), this, h.scaleWidthInt(24f), h.scaleWidthInt(30f), h.scaleWidthInt(30f))
                        this@tipLayout.addView(this)
                    }

                    u.createSingleLineText(this@DealDaiFuAct, 0xFF505050.toInt(), h.scaleSize(26f), null).apply {
                        text = "代付款说明"
                        h.setSizeWithMargins(h.relativeType(), this, h.matchParent(), h.scaleHeightInt(40f), h.scaleWidthInt(67f), h.noMargin(), h.scaleWidthInt(30f))
                        gravity = Gravity.CENTER_VERTICAL
                        this@tipLayout.addView(this)
                    }

                    u.confirmReceiptFor(this@DealDaiFuAct, 0xFF9B9BA5.toInt(), h.scaleSize(26f)).apply {
                        h.setSizeWithMargins(h.relativeType(), this, h.matchParent(), h.wrapContent(), h.scaleWidthInt(30f), h.scaleHeightInt(60f), h.scaleWidthInt(30f))
                        text = "老师在九拍教师批发商城中的下单商品，无法自己支付购买，需要请校长进行代付款，校长可以按照商品批发价进行支付，老师无法看到批发价格"
                        this@tipLayout.addView(this)
                    }
                }

                // Pay button at the bottom of llOrder. The pressed drawable swaps between the two
                // colors on touch, and a radius of 0 gives square corners.
                u.confirmReceiptFor(this@DealDaiFuAct, 0xFFFFFFFF.toInt(), h.scaleSize(34f)).apply {
                    btnToPay = this
                    h.setSize(h.linearType(), this, h.matchParent(), h.scaleHeightInt(98f))
                    text = "立即代付款"
                    gravity = Gravity.CENTER
                    background = CommonUtils.createPressedDrawable(0xFF868FBF.toInt(), 0xFF868FAA.toInt(), h.scaleRadius(0f))
                    llOrder.addView(this)
                }
            }

            //无数据视图
            NoDataView(this@DealDaiFuAct).apply {
                noDataV = this
                h.setParams(h.relativeType(), this, h.matchParent(), h.matchParent(), h.noMargin(), h.noMargin())
                isClickable = true
                this@content.addView(this)
            }
        }

        return root
    }


    /**
     * A new view is returned on every call because one View can have only one parent, and the
     * screen needs several dividers.
     */
    private fun createDividerView(): View {
        val h = ParamsUtil()
        val divider = View(this).apply {
            h.setSize(h.linearType(), this, h.matchParent(), h.scaleHeightInt(1f))
            setBackgroundColor(0xFFF1F1F1.toInt())
        }
        return divider
    }

    /**
     * The address block is a RelativeLayout without positioning rules, so its children are placed
     * by margins alone. The row has a 30-unit top margin and 40-unit height, ending at 70;
     * tvAddress's 85-unit top margin puts it 15 units below.
     */
    private fun createAddressView(): RelativeLayout {
        val h = ParamsUtil()
        val u = CreateViewUtil.getInstance()
        var param = HashMap<String, String>()
        return RelativeLayout(this).apply address@{
            h.setParams(h.linearType(), this, h.matchParent(), h.wrapContent(), h.noMargin(), h.noMargin())

            LinearLayout(this@DealDaiFuAct).apply row@{
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                h.setParams(h.relativeType(), this, h.matchParent(), h.scaleHeightInt(40f), h.scaleWidthInt(30f), h.scaleHeightInt(30f))
                this@address.addView(this)
                this.addView(AppCompatImageView(this@DealDaiFuAct).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    h.setSize(h.linearType(), this, h.scaleHeightInt(32f), h.scaleHeightInt(38f), h.noMargin())
                    setImageResource(R.drawable.address_tag)
                    setColorFilter(0xFF505050.toInt())
                })

                // Each text view is added to the row inside its apply block and returned, so the
                // field and the on-screen view are the same object.
                tvPerson = u.createSingleLineText(this@DealDaiFuAct, 0xFF505050.toInt(), h.scaleSize(28f), null).apply {
                    h.setSize(h.linearType(), this, h.wrapContent(), h.matchParent(), h.scaleWidthInt(12f))
                    gravity = Gravity.CENTER_VERTICAL
                    this@row.addView(this)
                }

                tvPhone = u.createSingleLineText(this@DealDaiFuAct, 0xFF505050.toInt(), h.scaleSize(28f), null).apply {
                    h.setSize(h.linearType(), this, h.wrapContent(), h.matchParent(), h.scaleWidthInt(20f))
                    gravity = Gravity.CENTER_VERTICAL
                    this@row.addView(this)
                }

                val itemPadding = h.scaleWidthInt(14f)
                // Pill-shaped tag with fill and stroke colors that don't change on press; the
                // horizontal padding keeps the label off the rounded edges.
                tvSchoolTag = u.createSingleLineText(this@DealDaiFuAct, 0xFF7389A2.toInt(), h.scaleSize(20f), null).apply {
                    h.setSize(h.linearType(), this, h.wrapContent(), h.scaleHeightInt(36f), h.scaleWidthInt(20f))
                    gravity = Gravity.CENTER
                    text = "所在校区"
                    background = CommonUtils.createPressedDrawableWithStroke(0xFFF0F5FA.toInt(), 0xFFF0F5FA.toInt(), h.scaleSize(18f), h.scaleWidthInt(2f), 0xFFDAE4ED.toInt(), 0xFFDAE4ED.toInt())
                    setPadding(itemPadding, 0, itemPadding, 0)
                    setPaddingRelative(itemPadding, 0, itemPadding, 0)
                    this@row.addView(this)
                }
            }

            tvAddress = u.confirmReceiptFor(this@DealDaiFuAct, 0xFF9B9BA5.toInt(), h.scaleSize(28f), 2).apply {
                h.setParamsWithMargins(h.relativeType(), this, h.matchParent(), h.wrapContent(), h.scaleWidthInt(30f), h.scaleHeightInt(85f), h.scaleWidthInt(30f), h.scaleHeightInt(30f))
                gravity = Gravity.CENTER_VERTICAL
                this@address.addView(this)
            }
        }
    }


    /**
     * Starts the loading chain; the order is requested only after the role has been resolved.
     */
    override fun initData() {
        loadMyRole()
    }

    /**
     * The loading dialog shown here stays up through loadOrder and is dismissed there. Each
     * failure branch here dismisses it itself, shows the no-data overlay and toasts a message.
     */
    private fun loadMyRole() {
        loadingData.show()

        val userService = UserSession.getInstance()
        val map = LinkedHashMap<String, Any>().apply {
            put("schoolId", schoolId)
            put("userId", userService.getUserId())
        }

        // A response counts as success only with code 0 and non-null data. The price level is set
        // on the adapter before loadOrder so goods are bound with the right level.
        OrganizationApi.getMyRole(map, listener = {
            if (it.code == 0) {
                it.data?.let {
                    // A null roleId is passed as an empty string, so getRoleRank decides the rank
                    // for that case as well.
                    roleCode = UserInfoUtil.instance.getRoleRank(it.roleId ?: "")
                    adp.setPriceLevel(roleCode)
                    loadOrder()
                } ?: let {
                    loadingData.dismiss()
                    showNoData("")
                    ToastUtils.showToast("data is empty")
                }
            } else {
                loadingData.dismiss()
                showNoData("")
                ToastUtils.showToast(it.message)
            }
        }, errorListener = { errorCode, response ->
            loadingData.dismiss()
            showNoData("")
            ToastUtils.showToast(response)
        })

    }

    /**
     * Called from loadMyRole and again after a successful payment; both callbacks dismiss the
     * loading dialog before acting on the result.
     */
    private fun loadOrder() {
        val map = HashMap<String, Any>().apply {
            put("OrderId", orderId)
        }

        OrderApi.getOrderInfo(map, successListener = {
            loadingData.dismiss()
            if (it.code == 0) {
                it.data?.let {
                    bindOrder(it)
                } ?: let {
                    showNoData("")
                    ToastUtils.showToast("data is empty")
                }
            } else {
                showNoData("")
                ToastUtils.showToast(it.message)
            }
        }, errorListener = { errorCode, response ->
            loadingData.dismiss()
            showNoData("")
            ToastUtils.showToast(response)
        })
    }

    /**
     * Chooses the visible views from the order status, then binds address, goods and amounts.
     * Statuses outside 1 to 4 return early with the overlay shown, so for those nothing below the
     * when is bound.
     */
    private fun bindOrder(data: DaiFuOrderBean.DataBean) {
        // A null status becomes 0 and falls into the else branch, which shows the generic no-data
        // text.
        val orderStatus = data.orderStatus ?: 0
        when (orderStatus) {
            1 -> { //待支付
                noDataV.visibility = View.GONE

                // Above rank 2 the user sees the pay button and no status row; at 2 or below the
                // status row shows the waiting icon and text instead.
                if (roleCode > 2) {
                    btnToPay.visibility = View.VISIBLE
                    llStatus.visibility = View.GONE
                    ivDaiFu.visibility = View.GONE
                    ivComplete.visibility = View.GONE
                    tvStatus.visibility = View.GONE
                    tvCompleteTime.visibility = View.GONE
                } else {
                    btnToPay.visibility = View.GONE
                    llStatus.visibility = View.VISIBLE
                    ivDaiFu.visibility = View.VISIBLE
                    ivComplete.visibility = View.GONE
                    tvStatus.visibility = View.VISIBLE
                    tvCompleteTime.visibility = View.GONE
                }

                tvStatus.text = "等待校长代付款"
            }
            // Every completed status shows the payer's name, the completion icon and the time. It
            // hides the pay button regardless of roleCode, so the order can't be paid twice from
            // this screen.
            2, 3, 4 -> {
                noDataV.visibility = View.GONE

                btnToPay.visibility = View.GONE
                llStatus.visibility = View.VISIBLE
                ivDaiFu.visibility = View.GONE
                ivComplete.visibility = View.VISIBLE
                tvStatus.visibility = View.VISIBLE
                tvCompleteTime.visibility = View.VISIBLE

                tvStatus.text = "${data.payUserName ?: ""}  已经完成代付款"
                // payAt is multiplied by 1000 before formatting, so it is treated as seconds; for
                // example, payAt 1 becomes 1000 ms. A null payAt becomes 0.
                tvCompleteTime.text = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm", (data.payAt ?: 0L) * 1000)
            }
            // Shows the expired-order message; the return skips binding the address, goods and
            // totals.
            5, 6 -> {
                noDataV.visibility = View.VISIBLE
                showNoData("来晚了，订单已失效")
                return
            }
            else -> {
                noDataV.visibility = View.VISIBLE
                showNoData("")
                return
            }
        }

        var name = ""
        var phone = ""
        var province = ""
        var city = ""
        var area = ""
        var address = ""
        var fullAddress = ""

        // With no addressInfo the texts are set to empty strings and tvSchoolTag keeps its
        // previous visibility.
        data.addressInfo?.let {
            name = it.name ?: ""
            phone = it.phone ?: ""
            province = it.province ?: ""
            city = it.city ?: ""
            area = it.area ?: ""
            address = it.address ?: ""
            // Parts are joined with single spaces even when empty; province "A", city "B", empty
            // area and address "C" give "A B  C".
            fullAddress = "$province $city $area $address"

            tvSchoolTag.visibility = if ((it.isSchool ?: 0) == 1) View.VISIBLE else View.GONE
        }


        tvPerson.text = name
        tvPhone.text = phone
        tvAddress.text = fullAddress

        // Only statuses 1 and 2 turn this adapter flag on; 3 and 4 bind with it off.
        adp.setShowOverBuy(orderStatus == 1 || orderStatus == 2)

        adp.setGoodsList(data.detail)
        // Freight is formatted with two decimals first; 8.0 becomes "8.00" and then "￥8.00" with
        // the sign and ".00" shrunk. A null freight shows as 0.00.
        tvFreight.text = formatPrice(CommonUtils.formatWithPattern("0.00", data.totalFreight ?: 0.0))

        // The total follows the same roleCode rule as the pay button, so a user at rank 2 or lower
        // never sees this amount.
        if (roleCode > 2) {
            llTotal.visibility = View.VISIBLE
            tvTotal.text = formatPrice(CommonUtils.formatWithPattern("0.00", data.totalMoney ?: 0.0))
        } else {
            llTotal.visibility = View.GONE
        }
    }


    /**
     * Shrinks the currency sign and everything from the first dot to 75%. For "12.50" the text is
     * "￥12.50", length 6 with the dot at index 3, so "￥" (0 to 1) and ".50" (3 to 6) are scaled.
     */
    private fun formatPrice(price: String): SpannableStringBuilder {
        var strPrice = "￥$price"
        var str = CommonUtils.applyRelativeSize(strPrice, 0.75f, 0, 1)
        str = CommonUtils.applyRelativeSize(str, 0.75f, strPrice.indexOf("."), strPrice.length)
        return str
    }


    /**
     * Resets every status-dependent view to hidden so nothing shows before bindOrder decides. It
     * relies on createContentView having assigned the lateinit fields.
     */
    override fun initViews() {
        noDataV.visibility = View.GONE

        llStatus.visibility = View.GONE
        btnToPay.visibility = View.GONE

        llTotal.visibility = View.GONE

        ivDaiFu.visibility = View.GONE
        ivComplete.visibility = View.GONE
        tvStatus.visibility = View.GONE
        tvCompleteTime.visibility = View.GONE

        tvSchoolTag.visibility = View.GONE

        bindListeners()
    }

    /**
     * Both views share this activity as their listener; onClick tells them apart by reference.
     */
    private fun bindListeners() {
        ivBack.setOnClickListener(this)
        btnToPay.setOnClickListener(this)
    }

    /**
     * Clicks within 500 ms of the last one are dropped, which keeps a double tap from sending two
     * pay requests.
     */
    override fun onClick(view: View) {
        if (CommonUtils.isFastClickA(500)) return
        when (view) {
            ivBack -> finish()
            btnToPay -> {
                requestPay()
            }
        }
    }

    //获取支付参数，然后拉起支付
    private fun requestPay() {
        // The dialog is dismissed in both callbacks before the payment sheet or the error toast
        // appears.
        loadingData.show()

        val userService = UserSession.getInstance()
        val params = HashMap<String, Any>().apply {
            put("OrderId", orderId)
            put("UserId", userService.getUserId())
            put("UserName", userService.getUserName())
        }

        OrderApi.payOrder(params, successListener = {
            loadingData.dismiss()
            if (it.code == 0) {
                // A missing data object or payParam leaves an empty string, which is still passed
                // on to startPay.
                var payParam = ""
                it.data?.let {
                    payParam = it.payParam ?: ""
                }
                startPay(payParam)
            } else {
                ToastUtils.showToast(it.message)
            }
        }, errorListener = { errorCode, response ->
            loadingData.dismiss()
            ToastUtils.showToast(response)
        })
    }

    //开始支付，成功后刷新订单
    private fun startPay(payParam: String) {
        // An empty result text is treated as success and triggers loadOrder, which rebinds the
        // screen from the server's current status. Any other text is shown as a toast and the
        // screen is left as it was.
        PayHelper.getInstance().pay(this@DealDaiFuAct, payParam, object : PayHelper.PayCallback {
            override fun onResult(resultText: String) {
                if (TextUtils.isEmpty(resultText)) {
                    //支付成功
                    loadOrder()
                } else {
                    ToastUtils.showToast(resultText)
                }
            }
        })

    }


    //没有数据提示
    private fun showNoData(msg: String) {
        // An empty message is replaced by the default text. Network failures and unknown statuses
        // therefore show the generic line, while statuses 5 and 6 pass their own. The overlay is
        // made visible on every call.
        var msg = msg
        if (msg.isEmpty()) {
            msg = "这里什么都没有"
        }
        noDataV.setNoDataOneText(msg)
        noDataV.visibility = View.VISIBLE
    }
}
