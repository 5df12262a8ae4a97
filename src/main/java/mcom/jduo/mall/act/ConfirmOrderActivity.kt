/*
 * Builds an order confirmation screen entirely in code and runs the order submission behind it.
 * The build methods add a title bar, a scrolling body and a bottom bar into one RelativeLayout
 * root. The body holds the address block, goods list, remark, freight and subtotal rows; the
 * bottom bar holds the payable amount and a submit button. Goods arrive through the launching
 * intent, a default address is fetched from the server, and another address can be picked through
 * a page that returns a result. Submitting either places the order and starts payment, or lets a
 * chosen principal pay by sending them a message with the order. Views live in lateinit fields, so
 * the build methods must run before any method that reads them.
 */
package mcom.jduo.mall.act

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.utils.EventLogger
import com.dorlelor.utils.log.LogUtils2
import com.dorlelor.views.view_dialog.ConfirmDialog
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.PayHelper
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.melnodex.model_message.group_event.MsgGroupManager
import com.melnodex.model_message.models.MsgDaIFuBean
import com.melnodex.model_message.constants.MsgTypes
import com.google.gson.Gson
import com.zalrabex.billing.utils.BigDecimalUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.mall.api.MallApi
import mcom.jduo.mall.api.PageRouter
import mcom.jduo.mall.adp.ConfirmOrderGoodsAdapter
import mcom.jduo.mall.bean.AddressListModel
import mcom.jduo.mall.bean.MallCarModel
import mcom.jduo.mall.bean.MyGoosModel
import mcom.jduo.mall.bean.OrderInfoModel
import mcom.jduo.mall.bean.TeacherModel
import org.greenrobot.eventbus.EventBus

/**
 * 确认订单，界面全部由代码构建
 */
@Route(path = "/jduo/ConfirmOrderActivity")
class ConfirmOrderActivity : BaseActivity(), View.OnClickListener {

    // ===== 顶部标题栏 =====
    private lateinit var _titleLayout: BaseLinearLayout
    /**
     * Public accessors for the title container; calling the getter before buildTitleBar assigns
     * the lateinit field throws UninitializedPropertyAccessException.
     */
    fun getTitleLayout(): BaseLinearLayout = _titleLayout
    fun setTitleLayout(v: BaseLinearLayout) { _titleLayout = v }

    /**
     * Taken from the CommonTitleLayout's own back view in buildTitleBar rather than created here.
     */
    private lateinit var _backIv: ImageView
    fun getBackIv(): ImageView = _backIv
    fun setBackIv(v: ImageView) { _backIv = v }

    /**
     * Icon added to the right of the title bar with R.drawable.iv_fenxiang_mall and left GONE when
     * it is built.
     */
    private lateinit var _rightIv: BaseImageView
    fun getRightIv(): BaseImageView = _rightIv
    fun setRightIv(v: BaseImageView) { _rightIv = v }

    // ===== 主体布局 =====
    private lateinit var _rootView: RelativeLayout
    /**
     * Root container created in createRootView; every top-level block (title, scroll body, hint
     * strip, divider, price bar) is added to it.
     */
    private fun getRootView(): RelativeLayout = _rootView
    private fun setRootView(v: RelativeLayout) { _rootView = v }

    /**
     * Only child of the NestedScrollView, which accepts a single direct child; rows appear on
     * screen in the order buildAddressViews and buildGoodsList add them.
     */
    private lateinit var _contentLayout: BaseLinearLayout
    private fun getContentLayout(): BaseLinearLayout = _contentLayout
    private fun setContentLayout(v: BaseLinearLayout) { _contentLayout = v }

    /**
     * Filled address block; it shares its slot with _rlAddressNormal, and showAddress keeps
     * exactly one of the two visible.
     */
    private lateinit var _addressLayout: BaseLinearLayout
    private fun getAddressLayout(): BaseLinearLayout = _addressLayout
    private fun setAddressLayout(v: BaseLinearLayout) { _addressLayout = v }

    private lateinit var _tvUserAddress: AppCompatTextView
    private fun getTvUserAddressTv(): AppCompatTextView = _tvUserAddress
    private fun setTvUserAddressTv(v: AppCompatTextView) { _tvUserAddress = v }

    private lateinit var _tvUserName: AppCompatTextView
    private fun getTvUserNameTv(): AppCompatTextView = _tvUserName
    private fun setTvUserNameTv(v: AppCompatTextView) { _tvUserName = v }

    private lateinit var _tvUserPhone: AppCompatTextView
    private fun getTvUserPhoneTv(): AppCompatTextView = _tvUserPhone
    private fun setTvUserPhoneTv(v: AppCompatTextView) { _tvUserPhone = v }

    /**
     * Tag in the address header; it is visible only while the shown address has isSchool == 1.
     */
    private lateinit var _tvIsSchool: AppCompatTextView
    private fun getTvIsSchoolTv(): AppCompatTextView = _tvIsSchool
    private fun setTvIsSchoolTv(v: AppCompatTextView) { _tvIsSchool = v }

    /**
     * Placeholder row prompting the user to pick an address; visible until showAddress receives an
     * address.
     */
    private lateinit var _rlAddressNormal: BaseLinearLayout
    private fun getRlAddressNormalLay(): BaseLinearLayout = _rlAddressNormal
    private fun setRlAddressNormalLay(v: BaseLinearLayout) { _rlAddressNormal = v }

    /**
     * Remark input; its trimmed text is sent as Remarks in submitOrder.
     */
    private lateinit var _etMessage: EditText
    private fun getEtMessageEt(): EditText = _etMessage
    private fun setEtMessageEt(v: EditText) { _etMessage = v }

    /**
     * Submit button in the bottom bar; initData writes its text, so buildPriceBar must have run
     * before initData.
     */
    private lateinit var _tvPostOrder: AppCompatTextView
    private fun getTvPostOrderTv(): AppCompatTextView = _tvPostOrder
    private fun setTvPostOrderTv(v: AppCompatTextView) { _tvPostOrder = v }

    /**
     * Right-hand value of the freight row; refreshPrices fills it from the adapter's getTotalPrice
     * only in the isPrivateSaleArea branch.
     */
    private lateinit var _tvTotalPrice: AppCompatTextView
    private fun getTvTotalPriceTv(): AppCompatTextView = _tvTotalPrice
    private fun setTvTotalPriceTv(v: AppCompatTextView) { _tvTotalPrice = v }

    /**
     * Item count in the last body row, written by refreshPrices from goodsAdapter.getTotalCount().
     */
    private lateinit var _tvOrderNum: AppCompatTextView
    private fun getTvOrderNumTv(): AppCompatTextView = _tvOrderNum
    private fun setTvOrderNumTv(v: AppCompatTextView) { _tvOrderNum = v }

    /**
     * Subtotal in the last body row; refreshPrices writes the same string here and to
     * _tvPriceOrder.
     */
    private lateinit var _tvCommodityTotal: AppCompatTextView
    private fun getTvCommodityTotalTv(): AppCompatTextView = _tvCommodityTotal
    private fun setTvCommodityTotalTv(v: AppCompatTextView) { _tvCommodityTotal = v }

    /**
     * Payable amount in the bottom bar, next to the submit button.
     */
    private lateinit var _tvPriceOrder: AppCompatTextView
    private fun getTvPriceOrderTv(): AppCompatTextView = _tvPriceOrder
    private fun setTvPriceOrderTv(v: AppCompatTextView) { _tvPriceOrder = v }

    /**
     * Badge beside the payable amount; refreshPrices shows it only when UserSession level is above
     * 2.
     */
    private lateinit var _ivPrivateSale: AppCompatImageView
    private fun getIvPrivateSaleIv(): AppCompatImageView = _ivPrivateSale
    private fun setIvPrivateSaleIv(v: AppCompatImageView) { _ivPrivateSale = v }

    // ===== 列表与数据 =====
    private lateinit var goodsAdapter: ConfirmOrderGoodsAdapter
    /**
     * Goods handed in by the caller under the "goods" extra; it stays null until initLoadingData
     * runs, and both refreshPrices and the submit handler check for null.
     */
    private var goodsList: List<MallCarModel.DataBean>? = null

    private val layoutHelper = ParamsUtil.getInstance()
    private val viewFactory = CreateViewUtil.getInstance()
    private val gson = Gson()
    /**
     * One rule map shared by every relative placement; entries are only ever added, so each later
     * placement call receives every rule stored before it, starting with BELOW from
     * buildContentView.
     */
    private val _layoutRules = HashMap<Int, Int>()

    // 已下单商品对应的购物车 id，下单成功后删除
    val cartIds: MutableList<String> = ArrayList()

    // 地址选择请求码
    val requestCode = 999

    // 地址相关临时状态
    private var addressId: String? = null
    /**
     * Province of the shown address, copied in showAddress and read by isPrivateSaleArea; it keeps
     * its initial value until an address is shown.
     */
    private var province: String = ""

    /**
     * Dismissed in onDestroy when it holds a dialog.
     */
    private var dialog: ConfirmDialog? = null

    // ===== 生命周期与构建 =====
    override fun createRootView(): View {
        // The root is stored before it is returned because the build methods reach it through
        // getRootView.
        setRootView(viewFactory.createRelativeLayout(activityContext))
        return getRootView()
    }

    /**
     * Reads the submit button, which buildPriceBar creates, so initViews must have run first or
     * the lateinit field throws; it then starts the default address request.
     */
    override fun initData() {
        if (hasSchoolPermission()) {
            getTvPostOrderTv().text = ""
        } else {
            getTvPostOrderTv().text = ""
        }
        loadDefaultAddress()
    }

    /**
     * Order matters: the title bar is built first because buildContentView positions the scroll
     * view below it, listeners are bound once every clickable view exists, and refreshPrices comes
     * last since it needs the adapter and price views; refreshPrices fills nothing while goodsList
     * is still null.
     */
    override fun initViews() {
        buildTitleBar()
        buildContentView()
        buildPriceBar()
        bindClickListeners()
        refreshPrices()
    }

    /**
     * The intent must carry a serializable list under "goods". A missing extra makes the cast to a
     * non-null List throw. The element type is not checked at runtime, so a wrong element type
     * only fails when an item is read.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        intent?.also {
            @Suppress("UNCHECKED_CAST")
            goodsList = it.getSerializableExtra("goods") as List<MallCarModel.DataBean>
        }
    }

    // ===== UI 构建 =====
    private fun buildTitleBar() {
        // 容器
        setTitleLayout(BaseLinearLayout(activityContext).apply {
            // Full-width vertical container that stacks the status bar spacer above the title row.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundColor(ThemeColors.colorCardWhite)
            orientation = LinearLayout.VERTICAL
        })

        // 状态栏占位
        val statusPlaceholder = View(activityContext).apply {
            // Spacer whose height is Dimens.statusBarHeight, added first so it sits above the
            // CommonTitleLayout in the vertical container.
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeLinear,
                this,
                layoutHelper.MATCH_PARENT,
                Dimens.statusBarHeight,
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue
            )
            id = hashCode()
        }
        getTitleLayout().addView(statusPlaceholder)

        // 标题栏
        val commonTitle = CommonTitleLayout(activityContext).apply {
            id = hashCode()
            // Title row height is 88 units passed through scaleHeight, then truncated to Int
            // pixels.
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeLinear,
                this,
                layoutHelper.MATCH_PARENT,
                layoutHelper.scaleHeight(88f).toInt(),
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue
            )
            titleTv.setText("")
        }
        getTitleLayout().addView(commonTitle)

        // 将标题栏内部控件保存到字段
        setBackIv(commonTitle.backIv)
        // addRightIv creates the icon; it gets 8 scaled units of padding on all four sides and
        // stays GONE after creation.
        setRightIv(commonTitle.addRightIv().apply {
            val p = layoutHelper.scaleHeight(8f).toInt()
            setPadding(p, p, p, p)
            setImageResource(R.drawable.iv_fenxiang_mall)
            visibility = View.GONE
        })

        // Added to the root before buildContentView runs, which reads this layout's id for its
        // BELOW rule.
        getRootView().addView(getTitleLayout())
    }

    private fun buildContentView() {
        // 中间可滚动主体
        val sv = NestedScrollView(activityContext)
        // The BELOW rule anchors the scroll view under the title container by id.
        _layoutRules[RelativeLayout.BELOW] = getTitleLayout().id
        layoutHelper.setRelativeRules(
            sv,
            layoutHelper.MATCH_PARENT,
            layoutHelper.MATCH_PARENT,
            layoutHelper.undefinedValue,
            layoutHelper.undefinedValue,
            layoutHelper.undefinedValue,
            layoutHelper.getHeightPx(168f),
            _layoutRules
        )
        getRootView().addView(sv)

        // NestedScrollView takes one direct child, so this vertical container holds every body
        // row.
        setContentLayout(BaseLinearLayout(activityContext).apply {
            setVertical()
            setBackgroundColor(ThemeColors.colorWhite)
            layoutHelper.setLinearWeightParams(
                this,
                layoutHelper.MATCH_PARENT,
                layoutHelper.MATCH_PARENT,
                0f
            )
        })
        sv.addView(getContentLayout())

        // 地址区
        buildAddressViews()

        // 商品列表与描述等
        buildGoodsList()
    }

    /**
     * Builds two address containers of equal height in the body: a filled block (icon, name,
     * phone, tag, detail line, arrow) and a placeholder prompt. Only the placeholder starts
     * visible.
     */
    private fun buildAddressViews() {
        // Horizontal padding of 30 width units, applied to both containers so their contents line
        // up.
        val pad = layoutHelper.getWidthPx(30f)

        // 有效地址容器
        setAddressLayout(BaseLinearLayout(activityContext).apply {
            setHorizontal()
            gravity = Gravity.CENTER_VERTICAL
            setPadding(pad, 0, pad, 0)
            layoutHelper.setLinearWeightParams(
                this,
                layoutHelper.MATCH_PARENT,
                layoutHelper.getHeightPx(150f),
                0f
            )
        })
        // Added before the placeholder container, so the two sit one above the other in the body;
        // only one of them is visible at a time.
        getContentLayout().addView(getAddressLayout())

        // 左侧图标+信息区（纵向）
        val leftLayout = BaseLinearLayout(activityContext).apply {
            setVertical()
            gravity = Gravity.CENTER_VERTICAL
            // Weight 1 lets the left block take whatever width remains after the arrow on the
            // right.
            layoutHelper.setLinearWeightParams(
                this,
                layoutHelper.WRAP_CONTENT,
                layoutHelper.MATCH_PARENT,
                1f
            )
        }
        getAddressLayout().addView(leftLayout)

        // 第一行（地址头：图标+姓名+电话+标签）
        val headerRow = BaseLinearLayout(activityContext).apply {
            setHorizontal()
            gravity = Gravity.CENTER_VERTICAL
        }
        leftLayout.addView(headerRow)

        headerRow.addView(BaseImageView(activityContext).apply {
            setImageResource(R.drawable.ic_dingwei_hei)
            layoutHelper.setLinearWeightParams(
                this,
                layoutHelper.getWidthPx(32f),
                layoutHelper.getHeightPx(38f),
                0f
            )
        })

        // Name and phone use the same colour, size and END ellipsis; the text stays empty until
        // showAddress fills it.
        setTvUserNameTv(viewFactory.createSingleLineText(
            activityContext,
            ThemeColors.colorBlue,
            layoutHelper.scaleWidth(28f),
            TextUtils.TruncateAt.END
        ))
        headerRow.addView(getTvUserNameTv().apply {
            layoutHelper.setLinearLayoutParams(
                this,
                layoutHelper.WRAP_CONTENT,
                layoutHelper.WRAP_CONTENT,
                layoutHelper.getWidthPx(12f),
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue
            )
        })

        setTvUserPhoneTv(viewFactory.createSingleLineText(
            activityContext,
            ThemeColors.colorBlue,
            layoutHelper.scaleWidth(28f),
            TextUtils.TruncateAt.END
        ))
        headerRow.addView(getTvUserPhoneTv().apply {
            layoutHelper.setLinearLayoutParams(
                this,
                layoutHelper.WRAP_CONTENT,
                layoutHelper.WRAP_CONTENT,
                layoutHelper.getWidthPx(12f),
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue
            )
        })

        // Smaller text (20 units) for the school tag, which shows fixed text with a stroked
        // background.
        setTvIsSchoolTv(viewFactory.createSingleLineText(
            activityContext,
            -9205342,
            layoutHelper.scaleWidth(20f),
            TextUtils.TruncateAt.END
        ))
        headerRow.addView(getTvIsSchoolTv().apply {
            text = ""
            gravity = Gravity.CENTER
            layoutHelper.setLinearLayoutParams(
                this,
                layoutHelper.getWidthPx(108f),
                layoutHelper.getHeightPx(36f),
                layoutHelper.getWidthPx(20f),
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue
            )
            layoutHelper.setStrokeBackground(
                this,
                -985606,
                -2431763,
                layoutHelper.scaleHeight(18f),
                layoutHelper.scaleWidth(2f),
                false
            )
            // Hidden by default; showAddress makes it visible when isSchool == 1.
            visibility = View.GONE
        })

        // 第二行（详细地址）
        setTvUserAddressTv(viewFactory.createSingleLineText(
            activityContext,
            -6579291,
            layoutHelper.scaleWidth(28f),
            TextUtils.TruncateAt.END
        ))
        // Second line of the left block, holding the full address text that showAddress builds.
        leftLayout.addView(getTvUserAddressTv().apply {
            layoutHelper.setLinearLayoutParams(
                this,
                layoutHelper.WRAP_CONTENT,
                layoutHelper.WRAP_CONTENT,
                layoutHelper.undefinedValue,
                layoutHelper.getHeightPx(15f),
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue
            )
        })

        // 右侧箭头
        getAddressLayout().addView(BaseImageView(activityContext).apply {
            // Arrow at the right edge; the whole container is clickable, not just this image.
            setImageResource(R.drawable.xiangyoujiantou)
            layoutHelper.setLinearWeightParams(
                this,
                layoutHelper.getWidthPx(13f),
                layoutHelper.getHeightPx(24f),
                0f
            )
        })

        // 未选择地址容器
        setRlAddressNormalLay(BaseLinearLayout(activityContext).apply {
            // Uses the same height (150 units) as the filled block, so swapping the two leaves the
            // rows below in place.
            setHorizontal()
            gravity = Gravity.CENTER_VERTICAL
            setPadding(pad, 0, pad, 0)
            layoutHelper.setLinearWeightParams(
                this,
                layoutHelper.MATCH_PARENT,
                layoutHelper.getHeightPx(150f),
                0f
            )
        })
        getContentLayout().addView(getRlAddressNormalLay())

        // 未选地址项
        getRlAddressNormalLay().addView(BaseImageView(activityContext).apply {
            setImageResource(R.drawable.ic_dingwei_hei)
            layoutHelper.setLinearWeightParams(
                this,
                layoutHelper.getWidthPx(32f),
                layoutHelper.getHeightPx(38f),
                0f
            )
        })

        getRlAddressNormalLay().addView(viewFactory.createSingleLineText(
            activityContext,
            -6579291,
            layoutHelper.scaleWidth(28f),
            TextUtils.TruncateAt.END
        ).apply {
            // Prompt shown while no address is set; tapping the container opens the address list.
            text = "请选择收货地址"
            layoutHelper.setLinearGravityParams(
                this,
                layoutHelper.WRAP_CONTENT,
                layoutHelper.WRAP_CONTENT,
                layoutHelper.getWidthPx(20f),
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue
            )
        })

        // 初始显示未选容器
        getRlAddressNormalLay().visibility = View.VISIBLE
        // Start state: placeholder visible, filled block GONE until showAddress(0, item) runs.
        getAddressLayout().visibility = View.GONE
    }

    /**
     * Appends the remaining body rows in order: section title, goods RecyclerView, remark row,
     * freight row and count/subtotal row, separated by 1-unit dividers.
     */
    private fun buildGoodsList() {
        // 分组标题
        getContentLayout().addView(
            viewFactory.createSingleLineText(
                activityContext,
                ThemeColors.colorBlue,
                layoutHelper.scaleWidth(34f),
                TextUtils.TruncateAt.END
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(layoutHelper.getWidthPx(30f), 0, 0, 0)
                layoutHelper.setLinearWeightParams(
                    this,
                    layoutHelper.MATCH_PARENT,
                    layoutHelper.getHeightPx(94f),
                    0f
                )
                text = ""
            }
        )

        // RecyclerView
        val rv = RecyclerView(activityContext).apply {
            // The list is stacked vertically inside the scroll view.
            layoutManager = LinearLayoutManager(this@ConfirmOrderActivity)
        }
        // The adapter receives the activity; rows appear only after refreshPrices passes goodsList
        // to setList.
        goodsAdapter = ConfirmOrderGoodsAdapter(this)
        rv.adapter = goodsAdapter
        getContentLayout().addView(rv)

        // Shared 20-unit inset used for the dividers and for the padding of the following rows.
        val padding = layoutHelper.getWidthPx(20f)

        // 分隔线
        getContentLayout().addView(
            View(activityContext).apply {
                // 1-unit divider; the same divider is repeated between each of the following rows.
                setBackgroundColor(-921103)
                layoutHelper.setLinearLayoutParams(
                    this,
                    layoutHelper.MATCH_PARENT,
                    layoutHelper.getHeightPx(1f),
                    padding,
                    layoutHelper.undefinedValue,
                    layoutHelper.undefinedValue,
                    layoutHelper.undefinedValue
                )
            }
        )

        // 留言行
        getContentLayout().addView(
            BaseLinearLayout(activityContext).apply {
                setHorizontal()
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, 0, padding, 0)
                layoutHelper.setLinearWeightParams(
                    this,
                    layoutHelper.MATCH_PARENT,
                    layoutHelper.getHeightPx(90f),
                    1f
                )
                addView(
                    viewFactory.createSingleLineText(
                        activityContext,
                        -11513776,
                        layoutHelper.scaleWidth(28f),
                        TextUtils.TruncateAt.END
                    ).apply {
                        text = ""
                        layoutHelper.setLinearWeightParams(
                            this,
                            layoutHelper.WRAP_CONTENT,
                            layoutHelper.WRAP_CONTENT,
                            0f
                        )
                    }
                )
                // The EditText is created and stored first, so the apply block below configures
                // the stored view and submitOrder can read it later.
                setEtMessageEt(EditText(activityContext))
                addView(
                    getEtMessageEt().apply {
                        gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                        hint = ""
                        setHintTextColor(-3355444)
                        setTextColor(ThemeColors.colorBlue)
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleWidth(28f))
                        // Setting the background to null removes the default EditText underline.
                        background = null
                        // InputLimitFilter returns null for every edit, which leaves typed text as
                        // it is.
                        filters = arrayOf(InputLimitFilter())
                        // Clears focus so the input does not start out active.
                        clearFocus()
                        layoutHelper.setLinearWeightParams(
                            this,
                            layoutHelper.WRAP_CONTENT,
                            layoutHelper.WRAP_CONTENT,
                            1f
                        )
                    }
                )
            }
        )

        // 分隔线
        getContentLayout().addView(
            View(activityContext).apply {
                setBackgroundColor(-921103)
                layoutHelper.setLinearLayoutParams(
                    this,
                    layoutHelper.MATCH_PARENT,
                    layoutHelper.getHeightPx(1f),
                    padding,
                    layoutHelper.undefinedValue,
                    layoutHelper.undefinedValue,
                    layoutHelper.undefinedValue
                )
            }
        )

        // 运费行
        getContentLayout().addView(
            BaseLinearLayout(activityContext).apply {
                setHorizontal()
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, 0, padding, 0)
                layoutHelper.setLinearWeightParams(
                    this,
                    layoutHelper.MATCH_PARENT,
                    layoutHelper.getHeightPx(85f),
                    1f
                )
                addView(viewFactory.createSingleLineText(
                    activityContext,
                    -11513776,
                    layoutHelper.scaleWidth(28f),
                    TextUtils.TruncateAt.END
                ).apply {
                    text = ""
                    layoutHelper.setLinearWeightParams(
                        this,
                        layoutHelper.WRAP_CONTENT,
                        layoutHelper.WRAP_CONTENT,
                        1f
                    )
                })
                // Stored in _tvTotalPrice; its text depends on the isPrivateSaleArea branch in
                // refreshPrices.
                setTvTotalPriceTv(viewFactory.createSingleLineText(
                    activityContext,
                    -11513776,
                    layoutHelper.scaleWidth(32f),
                    TextUtils.TruncateAt.END
                ))
                addView(getTvTotalPriceTv().apply {
                    layoutHelper.setLinearWeightParams(
                        this,
                        layoutHelper.WRAP_CONTENT,
                        layoutHelper.WRAP_CONTENT,
                        0f
                    )
                })
            }
        )

        // 分隔线
        getContentLayout().addView(
            View(activityContext).apply {
                setBackgroundColor(-921103)
                layoutHelper.setLinearLayoutParams(
                    this,
                    layoutHelper.MATCH_PARENT,
                    layoutHelper.getHeightPx(1f),
                    padding,
                    layoutHelper.undefinedValue,
                    layoutHelper.undefinedValue,
                    layoutHelper.undefinedValue
                )
            }
        )

        // 末行（件数+小计）
        getContentLayout().addView(
            BaseLinearLayout(activityContext).apply {
                setHorizontal()
                gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                setPadding(padding, 0, padding, 0)
                layoutHelper.setLinearWeightParams(
                    this,
                    layoutHelper.MATCH_PARENT,
                    layoutHelper.getHeightPx(85f),
                    1f
                )
                addView(
                    viewFactory.createSingleLineText(
                        activityContext,
                        -9211011,
                        layoutHelper.scaleWidth(28f),
                        TextUtils.TruncateAt.END
                    ).apply {
                        // apply stores the created view in _tvOrderNum while it is being added, so
                        // no separate local is needed.
                        setTvOrderNumTv(this)
                    }
                )
                addView(
                    viewFactory.createSingleLineText(
                        activityContext,
                        ThemeColors.colorBlue,
                        layoutHelper.scaleWidth(32f),
                        TextUtils.TruncateAt.END
                    ).apply {
                        // Same pattern: the subtotal view is stored in _tvCommodityTotal as it is
                        // added.
                        setTvCommodityTotalTv(this)
                    }
                )
            }
        )
    }

    /**
     * Adds three bottom-anchored pieces to the root: a hint strip offset 98 height units above the
     * bottom, a 1-unit divider at the same offset, and the 98-unit price bar holding the amount,
     * the badge and the submit button.
     */
    private fun buildPriceBar() {
        // 提示条
        val hintHost = BaseLinearLayout(activityContext).apply {
            gravity = Gravity.CENTER_VERTICAL
            // ALIGN_PARENT_BOTTOM joins the BELOW entry already in the shared map before this
            // placement call.
            _layoutRules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            setBackgroundColor(ThemeColors.colorWhite)
            layoutHelper.setRelativeRules(
                this,
                layoutHelper.MATCH_PARENT,
                layoutHelper.WRAP_CONTENT,
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue,
                layoutHelper.getHeightPx(98f),
                _layoutRules
            )
            // Left padding of 30 units, plus 30 units at the bottom, keeps the hint text off the
            // divider below it.
            setPadding(layoutHelper.getWidthPx(30f), 0, 0, layoutHelper.getHeightPx(30f))
        }
        getRootView().addView(hintHost)

        hintHost.addView(
            BaseImageView(activityContext).apply {
                setImageResource(R.drawable.tishi_cheng)
                layoutHelper.setLinearLayoutParams(
                    this,
                    layoutHelper.getWidthPx(23f),
                    layoutHelper.getHeightPx(30f),
                    layoutHelper.undefinedValue,
                    layoutHelper.undefinedValue,
                    layoutHelper.getWidthPx(14f),
                    layoutHelper.undefinedValue
                )
            }
        )

        hintHost.addView(
            viewFactory.createSingleLineText(
                activityContext,
                -6579291,
                layoutHelper.scaleWidth(26f),
                TextUtils.TruncateAt.END
            ).apply {
                text = "校长、负责人可按照校区批发价进行付款"
            }
        )

        // 底部分割线
        getRootView().addView(
            View(activityContext).apply {
                setBackgroundColor(-921103)
                _layoutRules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
                layoutHelper.setRelativeRules(
                    this,
                    layoutHelper.MATCH_PARENT,
                    layoutHelper.getHeightPx(1f),
                    layoutHelper.undefinedValue,
                    layoutHelper.undefinedValue,
                    layoutHelper.undefinedValue,
                    layoutHelper.getHeightPx(98f),
                    _layoutRules
                )
            }
        )

        // 合计 + 提交
        val priceBar = LinearLayout(this).apply {
            // Full-width bottom row; the amount block and the submit button share its width.
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(-1)
            gravity = Gravity.CENTER_VERTICAL
            _layoutRules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            layoutHelper.setRelativeRulesOnly(
                this,
                layoutHelper.MATCH_PARENT,
                layoutHelper.getHeightPx(98f),
                _layoutRules
            )
        }
        getRootView().addView(priceBar)

        val orderHost = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            // Width 0 with weight 1 makes orderHost fill all the width the fixed 232-unit submit
            // button leaves.
            layoutHelper.setLinearWeightParams(
                this,
                0,
                layoutHelper.MATCH_PARENT,
                1f
            )
            gravity = Gravity.CENTER_VERTICAL
        }
        priceBar.addView(orderHost)

        orderHost.addView(
            viewFactory.createSingleLineText(
                this,
                ThemeColors.colorBlue,
                layoutHelper.scaleWidth(28f),
                TextUtils.TruncateAt.END
            ).apply {
                text = ""
                layoutHelper.applyGravityLayoutParams(
                    layoutHelper.typeLinear,
                    this,
                    layoutHelper.WRAP_CONTENT,
                    layoutHelper.MATCH_PARENT,
                    layoutHelper.getWidthPx(30f),
                    layoutHelper.undefinedValue,
                    layoutHelper.undefinedValue,
                    layoutHelper.undefinedValue
                )
                gravity = Gravity.CENTER_VERTICAL
            }
        )

        // Payable amount text; refreshPrices writes it together with the subtotal.
        setTvPriceOrderTv(viewFactory.createSingleLineText(
            this, -943802, layoutHelper.scaleWidth(32f), TextUtils.TruncateAt.END
        ))
        orderHost.addView(getTvPriceOrderTv().apply {
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeLinear,
                this,
                layoutHelper.WRAP_CONTENT,
                layoutHelper.MATCH_PARENT,
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue
            )
            gravity = Gravity.CENTER_VERTICAL
        })

        // Badge image (R.drawable.xiaoqu_pifajia), GONE until refreshPrices finds a level above 2.
        setIvPrivateSaleIv(AppCompatImageView(this))
        orderHost.addView(getIvPrivateSaleIv().apply {
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeLinear,
                this,
                layoutHelper.getWidthPx(120f),
                layoutHelper.getHeightPx(36f),
                layoutHelper.getWidthPx(10f),
                layoutHelper.undefinedValue
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.xiaoqu_pifajia)
            visibility = View.GONE
        })

        // Submit button with a fixed width and a solid background; its click handler is set in
        // bindClickListeners.
        setTvPostOrderTv(viewFactory.createSingleLineText(
            this, -1, layoutHelper.scaleWidth(32f), TextUtils.TruncateAt.END
        ))
        priceBar.addView(getTvPostOrderTv().apply {
            text = ""
            gravity = Gravity.CENTER
            setBackgroundColor(-1009339)
            layoutHelper.setLinearWeightParams(
                this,
                layoutHelper.getWidthPx(232f),
                layoutHelper.MATCH_PARENT,
                0f
            )
        })
    }

    // ===== 交互逻辑 =====
    override fun onResume() {
        super.onResume()
        // Page timing start for the key "order_confirmation_page"; onPause ends the same key, so
        // each visible period is logged as one pair.
        EventLogger.onPageStart("order_confirmation_page")
    }

    override fun onPause() {
        super.onPause()
        EventLogger.onPageEnd("order_confirmation_page")
    }

    /**
     * Returns 0 because no layout resource is used; the screen comes from createRootView and the
     * build methods.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Left empty; each clickable view gets its own lambda in bindClickListeners.
     */
    override fun onClick(v: View) {}

    /**
     * Wires the submit button and both address containers; it must run after the build methods,
     * because the lateinit views it reads are only assigned there.
     */
    private fun bindClickListeners() {
        getTvPostOrderTv().setOnClickListener {
            // 提交订单
            if (TextUtils.isEmpty(addressId)) {
                ToastUtils.show(activityContext.getString(R.string.basetxt_please_address3021))
                return@setOnClickListener
            }
            if (goodsList == null) {
                ToastUtils.show(activityContext.getString(R.string.basetxt_no_commty_data1715))
                return@setOnClickListener
            }

            val subList = ArrayList<MyGoosModel>()
            // Copies each non-null cart entry into a MyGoosModel, replacing null goodsId and skuId
            // with empty text and a null num with 0; null entries are skipped.
            var i = 0
            while (i < goodsList!!.size) {
                val temp = MyGoosModel()
                val bean = goodsList!![i]
                if (bean != null) {
                    temp.goodsId = bean.goodsId ?: ""
                    temp.num = bean.num ?: 0
                    temp.skuId = bean.skuId ?: ""
                    subList.add(temp)
                    // Only non-empty cart ids are kept in cartIds, which deleteCartItems sends
                    // after the order succeeds.
                    val id = bean.id ?: ""
                    if (!TextUtils.isEmpty(id)) {
                        cartIds.add(id)
                    }
                }
                i++
            }
            val json = if (subList.size > 0) gson.toJson(subList) else ""
            // The JSON is only written to the log; the request sends subList itself.
            LogUtils2.d("$json")

            // A role level above 2 places the order directly with no payer; lower levels first
            // pick a principal, who is then sent a message with the order.
            if (hasSchoolPermission()) {
                submitOrder(subList, null)
            } else {
                fetchPrincipals(subList)
            }
        }

        // Both address containers open the same list with requestCode, which onActivityResult
        // matches when the pick comes back.
        getRlAddressNormalLay().setOnClickListener {
            // 选择地址
            PageRouter.openAddressList(activityContext, "", requestCode)
        }

        getAddressLayout().setOnClickListener {
            // 选择地址
            PageRouter.openAddressList(activityContext, "", requestCode)
        }
    }

    /**
     * Loads the people of the current school, lists their names in a picker, and submits the order
     * with the chosen person as payer.
     */
    private fun fetchPrincipals(list: ArrayList<MyGoosModel>) {
        showProgress(false)
        val body = HashMap<String, Any?>().apply {
            put("SchoolId", UserSession.getInstance().schoolId)
        }
        MallApi.getPersonWithSchoolId(
            body,
            { model ->
                cancelProgress()
                // With code 0 but null data the progress just closes and nothing else happens.
                if (model.code == 0) {
                    val dataList = model.data
                    if (dataList != null) {
                        LogUtils2.d("获取校长信息成功")
                        val items = ArrayList<String>()
                        // Names go into items in the same order as dataList, so picker index
                        // options1 points back to the same entry: with [A, B, C], picking index 1
                        // passes B to submitOrder.
                        for (k in dataList.indices) {
                            items.add(dataList[k].Name)
                        }
                        CreateViewUtil.getInstance().createSingleSelectPicker(
                            activityContext,
                            items,
                            "",
                            "选择负责人或校长代付款",
                            { options1, _, _, _ ->
                                val sea: TeacherModel.DataBean = dataList[options1]
                                submitOrder(list, sea)
                            }
                        )
                    }
                } else {
                    ToastUtils.show(model.message)
                }
            },
            { _, error ->
                cancelProgress()
                ToastUtils.show(error)
            }
        )
    }

    /**
     * Posts the order with the address, user, school, remark and goods list. On success it clears
     * the ordered cart items, then either messages the chosen payer or fetches payment info when
     * teacher is null.
     */
    private fun submitOrder(list: ArrayList<MyGoosModel>, teacher: TeacherModel.DataBean?) {
        showProgress(false)
        val userSession = UserSession.getInstance()
        val extId = userSession.userId
        val body = HashMap<String, Any?>().apply {
            // Non-null here because the submit handler returns early when addressId is empty.
            put("AddressId", addressId!!)
            put("SubUserId", extId)
            put("SubUserName", userSession.userName)
            put("SchoolId", userSession.schoolId)
            put("Remarks", getEtMessageEt().text.trim().toString())
            put("Detail", list)
        }

        MallApi.placeOrder(
            body,
            { model ->
                cancelProgress()
                if (model != null) {
                    if (model.code == 0) {
                        // 删除购物车商品
                        deleteCartItems()
                        val orderData = model.data
                        if (orderData != null) {
                            // Payer path: the order id, school id and the three amounts (null
                            // amounts become 0.0) go into a MsgDaIFuBean, which is serialised and
                            // sent as a text message to teacher.Id.
                            if (teacher != null) {
                                cancelProgress()
                                val msgDaIFuBean = MsgDaIFuBean().apply {
                                    text = "有一笔批发订单请帮我付款"
                                    data = MsgDaIFuBean.DataBean().apply {
                                        orderId = orderData.orderId ?: ""
                                        schoolId = UserSession.getInstance().schoolId
                                        retailMoney = orderData.totalRetailMoney ?: 0.0
                                        totalFreight = orderData.totalFreight ?: 0.0
                                        totalMoney = orderData.totalMoney ?: 0.0
                                    }
                                }
                                val content = Gson().toJson(msgDaIFuBean)
                                val teacherId = teacher.Id ?: ""
                                // The message is sent, and the screen closed, only when both the
                                // serialised content and the teacher id are non-empty; otherwise a
                                // toast is shown and the screen stays open.
                                if (content.isNotEmpty() && teacherId.isNotEmpty()) {
                                    MsgGroupManager.instance.sendText(
                                        MsgTypes.typeText,
                                        content,
                                        teacherId,
                                        1
                                    )
                                    finishWithResult(0)
                                } else {
                                    ToastUtils.show("发送消息所需必要参数为空")
                                }
                            } else {
                                // Without a payer the buyer pays directly, starting with the
                                // payment parameter request.
                                payOrder(orderData)
                            }
                        } else {
                            ToastUtils.show("订单数据为空")
                        }
                    } else {
                        ToastUtils.show("message:" + model.message)
                        LogUtils2.d("" + model.message)
                    }
                } else {
                    ToastUtils.show("")
                }
            },
            { _, error ->
                cancelProgress()
                ToastUtils.show("" + error)
                LogUtils2.e("tag", "volleyError:$error")
            }
        )
    }

    /**
     * Sends the collected cart ids for deletion; no request is made when none were collected.
     */
    private fun deleteCartItems() {
        if (cartIds.size == 0) return
        val body = HashMap<String, Any?>()
        body["CartIds"] = cartIds
        body["DeleteStatus"] = 2
        MallApi.cartDeleteGoods(
            body,
            { model ->
                EventBus.getDefault().post("EB_ConfirmActdeleteCartFinifh")
                // The EventBus event is posted before the code check, so subscribers hear it for
                // every server reply, whether it succeeded or not, but not on a network error.
                if (model.code == 0) {
                    LogUtils2.d("下单成功以后删除购物车成功：$cartIds")
                } else {
                    ToastUtils.show("" + model.message)
                }
            },
            { _, error -> ToastUtils.show(error) }
        )
    }

    /**
     * Requests payment parameters for the created order and hands them to startPayment. The !! on
     * orderId throws if the reply had no id, and totalMoney is only logged.
     */
    private fun payOrder(model: OrderInfoModel.DataBean) {
        showProgress(true)
        val totalMoney = model.totalMoney ?: 0.0
        LogUtils2.d("下单成功 订单金额为:$totalMoney")
        val body = HashMap<String, Any?>().apply {
            put("UserId", UserSession.getInstance().userId)
            put("UserName", UserSession.getInstance().userName)
            put("OrderId", model.orderId!!)
        }
        MallApi.getOrderPayInfo(
            body,
            { entity ->
                cancelProgress()
                if (entity.code == 0) {
                    val data = entity.data
                    if (data != null) {
                        LogUtils2.d("获取支付信息成功")
                        // A null payParam is passed on as an empty string.
                        startPayment(data.payParam ?: "")
                    } else {
                        ToastUtils.show("支付信息获取为空")
                    }
                } else {
                    ToastUtils.show(entity.message)
                }
            },
            { _, error ->
                cancelProgress()
                ToastUtils.show(error)
            }
        )
    }

    /**
     * The payment callback treats an empty message as success and closes the screen; any other
     * message is shown as a toast and the screen stays open.
     */
    private fun startPayment(payParam: String) {
        PayHelper.instance.pay(
            this,
            payParam,
            object : PayHelper.PayCallback {
                override fun onResult(msg: String) {
                    if (TextUtils.isEmpty(msg)) {
                        finishWithResult(0)
                    } else {
                        ToastUtils.show(msg)
                    }
                }
            }
        )
    }

    /**
     * Asks for the school's default address and shows it. On a network error only a toast appears,
     * and addressId keeps its prior value, so the placeholder stays up.
     */
    private fun loadDefaultAddress() {
        showProgress(false)
        val body = HashMap<String, Any?>().apply {
            put("SchoolId", UserSession.getInstance().schoolId)
        }
        MallApi.getDefaultAddress(
            body,
            { model ->
                cancelProgress()
                if (model.code == 0) {
                    val dataBean = model.data
                    if (dataBean != null) {
                        LogUtils2.d("获取收货地址成功" + dataBean.address)
                        showAddress(0, dataBean)
                    } else {
                        // A successful reply with no data shows the placeholder and clears
                        // addressId, the same as a failure code.
                        showAddress(2, null)
                    }
                } else {
                    ToastUtils.show(model.message)
                    showAddress(2, null)
                }
            },
            { _, error ->
                cancelProgress()
                ToastUtils.show(error)
            }
        )
    }

    // ===== 数据展示与结果回调 =====
    fun showAddress(num: Int, item: AddressListModel.DataBean?) {
        // num == 0 shows item, which must then be non-null because of item!!; every other value (2
        // at the call sites) clears addressId and shows the placeholder.
        if (num == 0) {
            // 显示完整地址
            getRlAddressNormalLay().visibility = View.GONE
            getAddressLayout().visibility = View.VISIBLE
            // String concatenation stores the id as text; it is later sent as AddressId.
            addressId = "" + item!!.id
            getTvUserNameTv().text = item.name
            getTvUserPhoneTv().text = item.phone
            province = item.province
            // The parts are joined with no separator: the label resource, then province, city,
            // area and address in that order.
            getTvUserAddressTv().text =
                activityContext.getString(R.string.basetxt_receipt_address1513) +
                        province + item.city + item.area + item.address
            if (item.isSchool == 1) {
                getTvIsSchoolTv().visibility = View.VISIBLE
            } else {
                getTvIsSchoolTv().visibility = View.GONE
            }
            // Prices are refreshed after province changes, because isPrivateSaleArea reads it.
            refreshPrices()
        } else {
            // 显示未填写地址
            addressId = ""
            getRlAddressNormalLay().visibility = View.VISIBLE
            getAddressLayout().visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply carrying this screen's request code (999) is handled; other
        // results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            val item = data?.getSerializableExtra("itemData")
            if (item != null) {
                // The extra must be an AddressListModel.DataBean, or this cast throws.
                showAddress(0, item as AddressListModel.DataBean)
            }
        }
    }

    /**
     * Dismisses the held dialog, if any, as the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (null != dialog) {
            if (null != dialog) {
                dialog!!.dismiss()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed by returning true and closes the screen through
        // finishWithResult(0), so default back handling does not run.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishWithResult(0)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // ===== 工具与收尾 =====
    private fun hasSchoolPermission(): Boolean {
        val session = UserSession.getInstance()
        // Compares the level that getRoleLevel maps from roleId: level 3 returns true (direct
        // order), level 2 returns false (principal picker).
        return session.getRoleLevel(session.roleId) > 2
    }

    private fun isPrivateSaleArea(): Boolean {
        return province.contains("") || province.contains("")
    }

    /**
     * Pushes goodsList into the adapter and writes the count, subtotal, payable amount and freight
     * texts from the adapter's totals; nothing changes while goodsList is null.
     */
    private fun refreshPrices() {
        val list = goodsList
        if (list != null) {
            goodsAdapter.setList(list)
            val price = activityContext.getString(R.string.basetxt_rmb32)
            var totalPrice = goodsAdapter.getTotalAmount()
            val totalFreight = goodsAdapter.getTotalPrice()
            val totalNum = goodsAdapter.getTotalCount()
            // Freight text: the currency resource string followed by the getTotalPrice value.
            val goodsTotalPrice = price + totalFreight
            if (isPrivateSaleArea()) {
                // In this branch totalPrice is replaced by BigDecimalUtils.add of the amount and
                // the freight with argument 2, and the freight row shows goodsTotalPrice.
                totalPrice = BigDecimalUtils.add(totalPrice, totalFreight, 2)
                getTvTotalPriceTv().text = goodsTotalPrice
            } else {
                getTvTotalPriceTv().text = ""
            }
            // One string serves both the body subtotal and the bottom payable amount: the currency
            // text followed by totalPrice, so a value of 58.5 shows as that text then 58.5.
            val allPrice = price + totalPrice
            getTvOrderNumTv().text = "" + totalNum + ""
            getTvCommodityTotalTv().text = allPrice
            getTvPriceOrderTv().text = allPrice
            val level = UserSession.getInstance().level
            // The badge uses UserSession.level, not the role level that hasSchoolPermission
            // checks.
            if (level > 2) {
                getIvPrivateSaleIv().visibility = View.VISIBLE
            } else {
                getIvPrivateSaleIv().visibility = View.GONE
            }
        }
    }

    /**
     * Only a positive code sets RESULT_OK before finishing; every call in this class passes 0, so
     * the screen finishes without setting a result.
     */
    private fun finishWithResult(resultCode: Int) {
        if (resultCode > 0) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    // ===== 输入过滤器 =====
    private class InputLimitFilter : InputFilter {
        /**
         * Under the InputFilter contract, returning null keeps the proposed text unchanged, so
         * every edit passes through.
         */
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            return null
        }
    }
}
