/*
 * Shows each cart item on the order confirmation screen as a row with its image, name, joined
 * attribute values, price, quantity and an optional presale badge, and also sums the list into
 * totals. The caller fills the list through setGoodsList or setList, and each of these refreshes
 * the whole RecyclerView. onBindViewHolder then hands each position to bindItem, which fills the
 * views that VH builds in code. Row clicks are forwarded to the OnGoodsClickListener held in
 * listener. getTotalPrice, getTotalCount and getTotalAmount all read the same goods list, so their
 * results follow whichever list was set last.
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
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.billing.utils.BigDecimalUtils
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.mall.bean.MallCarModel

class ConfirmOrderGoodsAdapter(val context: Context) :
        RecyclerView.Adapter<ConfirmOrderGoodsAdapter.VH>() {

    /**
     * Backing list for every count, bind and total; setGoodsList refills this same instance, while
     * setList swaps in a new copy.
     */
    private var goods = mutableListOf<MallCarModel.DataBean>()
    /**
     * Receives row clicks; every call goes through ?., so while this is null, clicks do nothing.
     */
    private var listener: OnGoodsClickListener? = null

    /**
     * Copies one item's fields into the holder's views; the size check guards the index lookup,
     * and pos is the adapter position passed from onBindViewHolder.
     */
    private fun bindItem(vh: VH, pos: Int) {
        if (goods.size > 0) {
            val goodBean = goods[pos]

            // A null or empty name shows as empty text.
            var goodsName = goodBean.goodsName ?: ""
            goodsName = if (TextUtils.isEmpty(goodsName)) "" else goodsName
            vh.nameView.text = goodsName

            // Joins attribute values with "-" and adds no trailing separator, e.g. values Red and
            // XL give "Red-XL"; a null array leaves the text empty.
            val attributeArr = goodBean.goodsAttributeArr
            var typeStr = ""
            if (attributeArr != null) {
                for (i in 0 until attributeArr.size) {
                    if (i == attributeArr.size - 1) {
                        typeStr += attributeArr[i].attributeValue
                    } else {
                        typeStr += attributeArr[i].attributeValue + "-"
                    }
                }
            }
            typeStr = if (TextUtils.isEmpty(typeStr)) "" else typeStr
            vh.attrView.text = typeStr

            // The price text is this string resource followed by retailPrice formatted with the
            // pattern 0.00, so 12.5 becomes "12.50" after the prefix and a null price shows as
            // "0.00".
            val rmbSymbol = if (TextUtils.isEmpty("")) context.getString(R.string.basetxt_rmb33) else ""
            val priceStr = rmbSymbol +
                    CommonUtils.formatWithPattern("0.00", goodBean.retailPrice ?: 0.0)
            vh.priceView.text = priceStr

            // Null, zero or negative quantities display as "x1"; only the label is clamped, and
            // the totals below read num as stored.
            var count = goodBean.num ?: 0
            if (count < 1) {
                count = 1
            }
            val countStr = "x$count"
            vh.countView.text = countStr

            val goodsImage = goodBean.image ?: ""
            ImageLoader2.loadImage(context, vh.image, goodsImage, 300, R.drawable.zhanwei_fang)

            // INVISIBLE rather than GONE keeps the name's space in the row, so the price column
            // stays in place while an item is being edited.
            if (goodBean.isEdit) {
                vh.nameView.visibility = View.INVISIBLE
            } else {
                vh.nameView.visibility = View.VISIBLE
            }

            // The position and item are captured at bind time; this listener replaces the one
            // onBindViewHolder set just before, and both forward the same values.
            vh.itemView.setOnClickListener {
                onGoodsClicked(
                        pos,
                        goodBean,
                        it
                )
            }

            // Only the value 1 shows the presale badge; any other value, including 0, hides it.
            if (goodBean.isDuoOverBuy == 1) {
                vh.presaleImage.visibility = View.VISIBLE
            } else {
                vh.presaleImage.visibility = View.GONE
            }
        }
    }

    /**
     * Forwards the position and item to listener, if one is set.
     */
    private fun onGoodsClicked(pos: Int, itemData: MallCarModel.DataBean, view: View) {
        listener?.onItemClick(pos, itemData)
    }

    override fun getItemCount(): Int {
        return goods.size
    }

    /**
     * 计算商品偏远地区运费总额（运费 × 数量）
     */
    fun getTotalPrice(): String {
        // Sums remoteCourierFees × num over all items as decimal strings through BigDecimalUtils,
        // starting from "0"; a null fee or count is treated as 0. Example: fee 5.0 with num 2 and
        // fee 3.5 with num 1 give 10 plus 3.5, so 13.5. An empty list returns "0".
        var totalPrice = "0"
        goods.forEach {
            val goodsPrice = it.remoteCourierFees ?: 0.0
            val goodsCount = it.num ?: 0
            totalPrice = BigDecimalUtils.add(
                    totalPrice,
                    BigDecimalUtils.multiply(
                            goodsCount.toString(),
                            goodsPrice.toString(),
                            2
                    ), 2
            )
        }
        return totalPrice
    }

    /**
     * 获取购物车商品的总个数
     */
    fun getTotalCount(): Int {
        // A null num counts as 0; the result is the raw sum, without the x1 clamp used for
        // display.
        var totalCount = 0
        goods.forEach { totalCount += it.num ?: 0 }
        return totalCount
    }


    /**
     * 计算购物车商品的总金额，用户等级大于2且有批发价时按批发价计算
     */
    fun getTotalAmount(): String {
        // Starting from "0", each item adds num × price as decimal strings; an empty list returns
        // "0".
        var totalAmount = "0"
        goods.forEach {
            val num = it.num ?: 0
            var price = 0.0
            // Wholesale pricing applies only when the session level is above 2 and wholesalePrice
            // is positive, with a null wholesale price counting as 0. Example: num 3, retail 10.0
            // and wholesale 8.0 add 24 at level 3 but 30 at level 2.
            if (UserSession.instance.level > 2 && it.wholesalePrice ?: 0.0 > 0.0) {
                price = it.wholesalePrice ?: 0.0
            } else {
                price = it.retailPrice ?: 0.0
            }
            totalAmount = BigDecimalUtils.add(
                    totalAmount,
                    BigDecimalUtils.multiply("${num}", "$price", 2),
                    2
            )
        }
        return totalAmount
    }

    /**
     * Sets a click listener and then delegates to bindItem, which installs its own listener on the
     * same view.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (goods.isNotEmpty()) {
            val goodBean = goods[position]
            holder.itemView.setOnClickListener {
                onGoodsItemClicked(
                    position,
                    goodBean,
                    it
                )
            }
            bindItem(holder, position)
        }
    }

    private fun onGoodsItemClicked(pos: Int, itemData: MallCarModel.DataBean, view: View) {
        listener?.onItemClick(pos, itemData)
    }

    /**
     * Every row is built in code from a new BaseRelativeLayout; all view types get the same row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
                BaseRelativeLayout(context)
        )
    }

    /**
     * Builds the row's view tree once per holder; after that, bindItem only changes text, images
     * and visibility.
     */
    inner class VH(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        val image: ImageView
        val nameView: TextView
        val priceView: TextView
        val countView: TextView
        val attrView: TextView
        val presaleImage: AppCompatImageView
        init {
            val paramsUtil = ParamsUtil.lazyInstance
            val viewUtil = CreateViewUtil.instance
            val rulesMap = HashMap<Int, Int>()

            paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.typePlain, itemV, paramsUtil.matchParent, paramsUtil.wrapContent,
                    paramsUtil.undefinedValue, paramsUtil.undefinedValue
            )
            itemV.setBackground(
                    CommonUtils.createPressedDrawable(
                            Color.WHITE,
                            ThemeColors.colorWhite,
                            0f
                    )
            )

            // 用于显示商品的图片
            image = BaseImageView(context)
            // An id is required because the presale badge's RelativeLayout rules below refer to
            // image.id; without it, the view keeps View.NO_ID.
            image.setId(image.hashCode())
            run {
                val size = paramsUtil.getWidthPx(180.0f)
                paramsUtil.setRelativeLayoutParams(
                        image,
                        size,
                        size,
                        paramsUtil.getWidthPx(20.0f),
                        paramsUtil.getHeightPx(15.0f),
                        paramsUtil.undefinedValue,
                        paramsUtil.getHeightPx(15.0f)
                )
            }
            itemV.addView(image)

            // 用于显示商品的描述
            val linearLayout = BaseLinearLayout(context)
            linearLayout.setHorizontal()
            // The 220 start offset equals the image's 20 offset plus its 180 size plus another 20,
            // which places the text block beside the image.
            paramsUtil.setRelativeLayoutParams(
                    linearLayout,
                    paramsUtil.matchParent,
                    paramsUtil.wrapContent,
                    paramsUtil.getWidthPx(220.0f),
                    paramsUtil.getHeightPx(15.0f),
                    paramsUtil.getWidthPx(20.0f),
                    paramsUtil.undefinedValue
            )
            itemV.addView(linearLayout)

            // 商品名称
            nameView = viewUtil.createTextView(
                    context,
                    -11513776,
                    paramsUtil.scaleWidth(28.0f),
                    2,
                    TextUtils.TruncateAt.END
            )
            // Weight 1 lets the name take whatever width the price column, which has weight 0,
            // leaves over.
            paramsUtil.setLinearWeightParams(
                    nameView,
                    paramsUtil.wrapContent,
                    paramsUtil.wrapContent,
                    1.0f
            )
            linearLayout.addView(nameView)

            // 商品的价格和数量列表
            val priceColumn = BaseLinearLayout(context)
            priceColumn.setVertical()
            // Right gravity aligns the price and the count on their right edges.
            priceColumn.setGravity(Gravity.RIGHT)
            paramsUtil.setLinearWeightParams(
                    priceColumn,
                    paramsUtil.wrapContent,
                    paramsUtil.wrapContent,
                    0.0f
            )
            linearLayout.addView(priceColumn)

            // 价格
            priceView = viewUtil.createSingleLineText(
                    context,
                    -11513776,
                    paramsUtil.scaleWidth(32.0f),
                    TextUtils.TruncateAt.END
            )
            paramsUtil.setLinearWeightParams(
                    priceView,
                    paramsUtil.wrapContent,
                    paramsUtil.wrapContent,
                    0.0f
            )

            priceColumn.addView(priceView)

            // 数量
            countView = viewUtil.createSingleLineText(
                    context,
                    -6579291,
                    paramsUtil.scaleWidth(28.0f),
                    TextUtils.TruncateAt.END
            )
            paramsUtil.setLinearWeightParams(
                    countView,
                    paramsUtil.wrapContent,
                    paramsUtil.wrapContent,
                    .0f
            )
            priceColumn.addView(countView)

            // 规格
            attrView = viewUtil.createSingleLineText(
                    context,
                    -6579291,
                    paramsUtil.scaleWidth(28.0f),
                    TextUtils.TruncateAt.END
            )
            // attrView sits directly in the RelativeLayout with the same 220 offset as the text
            // row, and is placed by a fixed 125 offset from the top rather than below the name.
            paramsUtil.setRelativeLayoutParams(
                    attrView,
                    paramsUtil.wrapContent,
                    paramsUtil.wrapContent,
                    paramsUtil.getWidthPx(220.0f),
                    paramsUtil.getHeightPx(125.0f),
                    paramsUtil.undefinedValue,
                    paramsUtil.undefinedValue
            )
            itemV.addView(attrView)

            // 预售角标，贴在商品图片左上角
            val width=paramsUtil.getWidthPx(60.0f)
            val height=paramsUtil.getWidthPx(32.0f)
            presaleImage = AppCompatImageView(context)
            // The badge gets plain RelativeLayout params so it can be anchored to the image's id
            // on the top edge and on the left or start edge.
            val parm = RelativeLayout.LayoutParams(width, height)
            parm.addRule(RelativeLayout.ALIGN_TOP,image.id)
            parm.addRule(RelativeLayout.ALIGN_LEFT,image.id)
            parm.addRule(RelativeLayout.ALIGN_START,image.id)
            presaleImage.layoutParams=parm
            itemV.addView(presaleImage)
            presaleImage.setImageResource(R.drawable.yushou_fang)
            // Hidden by default; bindItem shows it only for items whose isDuoOverBuy equals 1.
            presaleImage.visibility = View.GONE
        }
    }


    /**
     * Copies the given items into the existing list and rebinds all rows; null empties the list.
     */
    fun setGoodsList(list: List<MallCarModel.DataBean>?) {
        goods.clear()
        list?.let { goods.addAll(it) }
        notifyDataSetChanged()
    }

    interface OnGoodsClickListener {
        fun onItemClick(pos: Int, goods: MallCarModel.DataBean)
    }

    /**
     * Replaces goods with a new mutable copy of the list and rebinds all rows, so later additions
     * or removals in the caller's list do not reach the adapter.
     */
    fun setList(list: List<MallCarModel.DataBean>) {
        goods = list.toMutableList()
        notifyDataSetChanged()
    }
}
