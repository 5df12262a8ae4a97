/*
 * Shows the goods lines of one mall order in a RecyclerView, with each row's views built in code
 * by VH rather than inflated from a layout. updateData stores the order status and replaces the
 * list. bindItem then fills each row with the name, the attribute text, the formatted price, the
 * count and the image. The shared status decides for every row whether the comment label shows.
 * Taps go either to the goods comment page through PageRouter or to the goods detail screen
 * through ARouter.
 */
package mcom.jduo.mall.adp

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.base.AppConfig
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.valtarex.GoodsUtils
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.billing.utils.CommonUtils
import kotlin.jvm.internal.Ref
import mcom.jduo.R
import mcom.jduo.mall.bean.MallOrderModel
import mcom.jduo.mall.api.PageRouter
import java.util.Locale

class OrderGoodsAdapter(val context: Context) :
    RecyclerView.Adapter<OrderGoodsAdapter.VH>() {

    /**
     * Adapter-owned list of order lines; updateData clears and refills it, so the caller's list
     * object is not held here.
     */
    private var items: MutableList<MallOrderModel.Detail> = mutableListOf()

    /**
     * Order status shared by all rows, -1 until updateData runs; only the value 4 lets a row's
     * comment label appear.
     */
    private var status = -1
    private var itemClickListener: OnItemClickListener? = null

    private fun bindItem(vh: VH, position: Int) {
        // Skips binding entirely when the list is empty.
        if (items.size <= 0) return

        val goodsListBean = items[position]

        var imgUrl = goodsListBean.Image

        // The name sits in a holder object that is passed to the comment click handler, which
        // reads its element when the label is tapped; a null or empty GoodsName becomes an empty
        // string.
        val name = Ref.ObjectRef<String?>()
        name.element=goodsListBean.GoodsName
        if (TextUtils.isEmpty(name.element)) {
            name.element = ""
        }
        vh.tvOrderName.setText(name.element)

        // GoodsUtils joins the attribute values into one text, and that same text is later sent to
        // the comment page as skuV.
        val skuV = GoodsUtils.joinAttributeValues(goodsListBean.GoodsAttributeArr)
        vh.tvOrderSkuv.setText(skuV)

        var price = goodsListBean.RetailPrice
        // Zero or negative prices are shown as 0.00.
        if (price <= 0) {
            price = 0.0
        }
        // The currency prefix is the basetxt_rmb32 string resource, read through the app-wide
        // AppConfig context rather than the adapter's own context.
        val rmbSymbol =
            if (TextUtils.isEmpty("")) AppConfig.context.getResources()
                .getString(R.string.basetxt_rmb32)
            else ""
        // Locale.CHINA fixes the decimal separator and %.2f rounds to two places, so a price of
        // 12.5 shows as the prefix, a space, then 12.50.
        var priceStr = rmbSymbol + " " + String.format(Locale.CHINA, "%.2f", price)
        vh.tvOrderPrice.setText(priceStr)

        val num = goodsListBean.Num
        // The count is shown as x followed by Num, for example x3, and only when Num is positive.
        if (num > 0) {
            priceStr = "x" + num
            vh.tvOgoodsNum.setText(priceStr)
        }

        // With an image URL the loader fetches it, passing 300 and the square placeholder; without
        // a URL the placeholder is set directly.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader2.loadImage(context, vh.ivOrderIcon,
                imgUrl, 300, R.drawable.zhanwei_fang)
        } else {
            vh.ivOrderIcon.setImageResource(R.drawable.zhanwei_fang)
        }

        // The label shows only when the whole order has status 4 and this line's IsComment is 0;
        // for example, status 4 with IsComment 1 hides it.
        if (status == 4 && goodsListBean.IsComment == 0) {
            vh.tvCommentGoods.setVisibility(View.VISIBLE)
        } else {
            vh.tvCommentGoods.setVisibility(View.GONE)
        }

        // Listeners are set again on every bind, so a recycled holder acts on the item it
        // currently shows.
        vh.tvCommentGoods.setOnClickListener { view ->
            onCommentClick(
                goodsListBean, this@OrderGoodsAdapter,
                imgUrl, skuV, name, view
            )
        }


        // Tapping the row opens the goods detail screen for this line's GoodsId.
        vh.itemView.setOnClickListener {view->
            openGoodsDetail(goodsListBean, view)
        }
    }


    /**
     * Opens the comment page with the line's goods id, image, SKU id and attribute text, plus the
     * name read from the holder.
     */
    private fun onCommentClick(
        goodsListBean: MallOrderModel.Detail,
        adapter: OrderGoodsAdapter,
        imgUrl: String,
        skuV: String,
        name: Ref.ObjectRef<String?>,
        view: View
    ) {
        var goodsId: String? = goodsListBean.GoodsId
        PageRouter.openGoodsComment(adapter.context, goodsId, imgUrl, goodsListBean.SkuId, skuV, name.element)
    }

    /**
     * Navigates by ARouter path, sends a null GoodsId as an empty id, and tags the source as
     * MyOrder.
     */
    private fun openGoodsDetail(goodsListBean: MallOrderModel.Detail,view: View) {
        ARouter.getInstance().build("/jduo/CommodityDetailActivity")
            .withString("id", goodsListBean.GoodsId ?: "")
            .withString("from", "MyOrder")
            .navigation()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        // Binding is skipped for an empty list; the item is captured here, so the click lambda
        // reports the line bound at this position.
        if (items.isNotEmpty()) {
            val itemData = items[position]
            vh.itemView.setOnClickListener { view ->
                dispatchItemClick(this@OrderGoodsAdapter, position, itemData, view)
            }
            bindItem(vh, position)
        }
    }

    /**
     * Every row uses the same code-built layout, so viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BaseRelativeLayout(context))
    }

    /**
     * Forwards the position and the item to the registered listener, and does nothing while no
     * listener is set.
     */
    private fun dispatchItemClick(
        adapter: OrderGoodsAdapter,
        position: Int,
        itemData: MallOrderModel.Detail,
        view: View
    ) {
        val listener = adapter.itemClickListener
        listener?.onItemClick(position, itemData)
    }

    /**
     * Rows appear only after this call; the status applies to every line, and the full reset
     * redraws all rows.
     */
    fun updateData(data: List<MallOrderModel.Detail>, status: Int) {
        this.status = status
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Builds the row tree in code: a RelativeLayout holding the icon, a horizontal name-and-price
     * row, the attribute line and the comment label, and keeps references to them for bindItem.
     */
    inner class VH(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        lateinit var ivOrderIcon: ImageView
        lateinit var tvOgoodsNum: TextView
        lateinit var tvOrderSkuv: TextView
        lateinit var tvCommentGoods: TextView
        lateinit var tvOrderPrice: TextView
        lateinit var tvOrderName: TextView

        init {
            with(ParamsUtil.getLazyInstance()) paramsUtil@{
                with(CreateViewUtil.getInstance()) viewUtil@{
                    var mMap = HashMap<Int, Int>()
                    // The root fills the parent's width and wraps its height.
                    applyDefaultLayoutParams(
                        typePlain,
                        itemV,
                        matchParent,
                        wrapContent,
                        undefinedValue,
                        undefinedValue
                    )
                    // Pressed-state drawable built by CommonUtils from white and the theme's
                    // white.
                    itemV.setBackground(
                        CommonUtils.createPressedDrawable(
                            Color.WHITE,
                            ThemeColors.getColorWhite(), 0f
                        )
                    )
                    ivOrderIcon = BaseImageView(context)
                    // The icon is a square 180 design units per side, converted by getWidthPx,
                    // with a width-based margin of 20 and height-based margins of 15.
                    val lstSize = getWidthPx(180.0f)
                    val margin20 = getWidthPx(20.0f)
                    val margin15 = getHeightPx(15.0f)
                    setRelativeLayoutParams(
                        ivOrderIcon,
                        lstSize,
                        lstSize,
                        margin20,
                        margin15,
                        undefinedValue,
                        margin15
                    )
                    itemV.addView(ivOrderIcon)

                    var lstLL = BaseLinearLayout(context)
                    lstLL.setHorizontal()
                    // The row is offset by 220 units, which equals the 20-unit icon margin plus
                    // the 180-unit icon width plus another 20, so its text clears the icon.
                    setRelativeLayoutParams(
                        lstLL, matchParent, wrapContent, getWidthPx(220F), margin15, margin20,
                        undefinedValue
                    )
                    itemV.addView(lstLL)

                    tvOrderName = createTextView(context, 0xff505050.toInt(), scaleWidth(28.0f), 2,
                        TextUtils.TruncateAt.END
                    )
                    // Weight 1 lets the name take whatever width the price column leaves.
                    setLinearWeightParams(tvOrderName, wrapContent, wrapContent, 1f)
                    lstLL.addView(tvOrderName)

                    // Price and count stack vertically and are right-aligned; weight 0 keeps the
                    // column at its natural width.
                    var llyMore = BaseLinearLayout(context)
                    llyMore.setVertical()
                    llyMore.setGravity(Gravity.RIGHT)
                    setLinearWeightParams(llyMore, wrapContent, wrapContent, 0f)
                    lstLL.addView(llyMore)
                    tvOrderPrice = createSingleLineText(
                        context,
                        0xff505050.toInt(),
                        scaleWidth(32.0f),
                        TextUtils.TruncateAt.END
                    )
                    setLinearWeightParams(tvOrderPrice, wrapContent, wrapContent, 0f)
                    llyMore.addView(tvOrderPrice)
                    tvOgoodsNum = createSingleLineText(
                        context,
                        0xff9b9ba5.toInt(),
                        scaleWidth(28.0f),
                        TextUtils.TruncateAt.END
                    )
                    setLinearWeightParams(tvOgoodsNum, wrapContent, wrapContent, 0f)
                    llyMore.addView(tvOgoodsNum)
                    tvOrderSkuv = createSingleLineText(
                        context,
                        0xff9b9ba5.toInt(),
                        scaleWidth(28.0f),
                        TextUtils.TruncateAt.END
                    )
                    // The attribute line goes straight onto the root at the same 220 offset and
                    // 125 units down, outside the name row.
                    setRelativeLayoutParams(
                        tvOrderSkuv,
                        wrapContent,
                        wrapContent,
                        getWidthPx(220F),
                        getHeightPx(125.0f),
                        undefinedValue,
                        undefinedValue
                    )
                    itemV.addView(tvOrderSkuv)

                    // Mode 0 selects the filled style; the label starts hidden, and bindItem
                    // decides its visibility.
                    tvCommentGoods = createLabel("评价商品", 0, this@viewUtil, this@paramsUtil)
                    // These rules pin the label to the root's bottom-right corner, and the 20 and
                    // 15 margins keep it off the edges.
                    mMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                    mMap.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                    setRelativeRules(
                        tvCommentGoods,
                        wrapContent,
                        getHeightPx(52.0f),
                        undefinedValue,
                        undefinedValue,
                        margin20,
                        margin15, mMap
                    )
                    itemV.addView(tvCommentGoods)
                }
            }
        }

        /**
         * Builds a centered single-line label 52 units high with 20-unit side padding. Mode 1
         * draws a stroked outline on white with tinted text; any other mode gives a filled rounded
         * tint with white text.
         */
        private fun createLabel(
            moreTxt: String,
            mode: Int,
            cvu: CreateViewUtil,
            pu: ParamsUtil
        ): TextView {
            var labelTxtColor =
                if (mode == 1) 0xff868fbf.toInt() else 0xffffffff.toInt()
            val label: TextView = cvu.createSingleLineText(
                context,
                labelTxtColor,
                pu.scaleWidth(24.0f),
                TextUtils.TruncateAt.END
            )
            label.gravity = Gravity.CENTER
            label.setPadding(pu.getWidthPx(20.0f), 0, pu.getWidthPx(20.0f), 0)
            pu.setRelativeLayoutParams(
                label, pu.wrapContent,
                pu.getHeightPx(52.0f), pu.undefinedValue, pu.undefinedValue,
                pu.getWidthPx(20.0f), pu.undefinedValue
            )
            label.text = moreTxt
            if (mode == 1) {
                pu.setStrokeBackground(
                    label,
                    Color.WHITE,
                    0xff838cba.toInt(),
                    pu.scaleWidth(8.0f),
                    pu.scaleWidth(2.0f),
                    false
                )
            } else {
                pu.setRoundBackground(label, 0xff868fbf.toInt(), pu.scaleWidth(8.0f), false)
            }
            label.visibility = View.GONE
            return label
        }
    }

    /**
     * Callback that receives the adapter position and the bound order line.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, model: MallOrderModel.Detail)
    }
}
