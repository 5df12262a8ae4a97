/*
 * Binds the items of a DaiFu order to rows built in code, with two price layouts. setGoodsList
 * replaces the data and redraws; setShowOverBuy and setPriceLevel only store values, so they apply
 * from the next bind. A priceLevel above 2 shows a plain retail line plus a separate wholesale
 * row, and lower levels show one styled retail price. The over-buy badge reads only isDuoOverBuy,
 * and tapping a row opens the commodity detail page.
 */
package mcom.jduo.order.adapter

import android.os.Build
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.valtarex.GoodsUtils
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.order.bean.DaiFuOrderBean
import java.util.HashMap

/**
 * 订单商品
 */
class DealDaiFuAdp(mContext : AppCompatActivity) : RecyclerView.Adapter<DealDaiFuAdp.VH>() {
    val activity : AppCompatActivity
    private var goodsList: List<DaiFuOrderBean.DataBean.DetailBean> ?=null
    private var showOverBuy:Boolean = false
    /**
     * Default 0; values of 3 and up reveal priceRow with the wholesale price, and 0 to 2 hide it.
     */
    private var priceLevel:Int = 0

    init {
        activity = mContext
    }

    // 商品点击
    private fun openDetail(goodsId: String, view: View?) {
        // Same fast-click gate as in the campus adapter; here the route gets from set to DaiFu,
        // and the view argument is not used.
        if (!CommonUtils.isFastClickA(500)) {
            ARouter.getInstance().build("/jduo/CommodityDetailActivity")
                .withString("id", goodsId)
                .withString("from", "DaiFu")
                .navigation()
        }
    }

    override fun getItemCount(): Int {
        return if (goodsList.isNullOrEmpty()) {
            0
        } else {
            (goodsList?.size ?: 0)
        }
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        if (goodsList.isNullOrEmpty())
            return
        // The early return above guarantees the list is non-null here.
        val data = goodsList!![position]

        Glide.with(activity)
            .load(data.image ?: "")
            .apply(GoodsUtils.placeholderOptions(vh.cornerRadius))
            .into(vh.imageView)                        // 目标 AppCompatImageView
        vh.nameView.setText(data.goodsName ?: "")
        vh.quantityView.setText("x${data.num ?: 0}")
        vh.attrView.setText(GoodsUtils.joinAttributeValues(data.goodsAttributeArr))

        // Example: priceLevel 3, retail 12.5 and wholesale 10 give "零售价：￥12.50" as plain text in
        // the view's grey, and the row shows "￥10.00" with ￥ and ".00" at 0.75 size.
        var retailPrice = data.retailPrice ?: 0.0;
        if (priceLevel > 2) {
            vh.priceRow.visibility = View.VISIBLE
            vh.retailView.text = "零售价：￥" + CommonUtils.formatWithPattern("0.00", retailPrice)

            var wholesalePrice = data.wholesalePrice ?: 0.0;
            vh.wholesaleView.text = vh.formatPrice(CommonUtils.formatWithPattern("0.00", wholesalePrice))
        } else {
            vh.priceRow.visibility = View.GONE
            var price: String = CommonUtils.formatWithPattern("0.00", retailPrice);
            // At priceLevel 2 or below the label keeps the view's grey, while the appended price
            // carries formatPrice's darker color and smaller ￥ and decimals, e.g. "零售价：￥12.50".
            vh.retailView.text = SpannableStringBuilder("零售价：").append(vh.formatPrice(price))
        }

        val goodsId = data.goodsId ?: ""
        if (showOverBuy) {
            // Only the non-student flag is read: 1 shows the badge and 0 or null hides it; with
            // showOverBuy off, the badge visibility is not changed.
            if ((data.isDuoOverBuy ?: 0) == 1) {
                vh.overBuyView.visibility = View.VISIBLE
            } else {
                vh.overBuyView.visibility= View.GONE
            }
        }


        // Replaced on every bind, so a recycled row opens the item it now shows; goodsId is
        // captured as a local for that.
        vh.itemView.setOnClickListener { v ->
            openDetail(goodsId, v)
        }
    }

    /**
     * A new RelativeLayout root per holder; parent and viewType are not read because VH builds
     * every child.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val root = RelativeLayout(activity)
        val vh = VH(root)
        return vh
    }

    fun setGoodsList(list: List<DaiFuOrderBean.DataBean.DetailBean>?) {
        this.goodsList = list
        notifyDataSetChanged()
    }

    // ==========  ViewHolder 动态创建全部视图 ==========
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        var imageView: AppCompatImageView   // 图片
        lateinit var nameView: AppCompatTextView    // 商品名称
         lateinit var quantityView: AppCompatTextView   // 数量
         var priceRow: LinearLayout   // 校区批发价
         lateinit var retailView : AppCompatTextView //零售价
         lateinit var wholesaleView: AppCompatTextView //校区批发价
         lateinit var attrView: AppCompatTextView    // 属性值

        var cornerRadius:Int = 0
        var overBuyView: ShapeableImageView

        init {
            val itemView = itemV
            val lh = ParamsUtil()

            val createViewUtil = CreateViewUtil.getInstance();
            // 布局规则集合（动态传给 ParamsUtil 用）
            val rules = HashMap<Int?, Int?>()

            // 1. item 根布局
            lh.layoutView(
                lh.rootRule(),
                itemView,
                lh.matchParent(),
                lh.wrapContent(),
                lh.noMargin(),
                lh.noMargin()
            )

            // 圆角半径：4dp
            cornerRadius = lh.toPx(4f)
            // 2. imageView（居中）
            imageView = AppCompatImageView(activity).apply {
                // The hash code serves as the view id so the badge's RelativeLayout rules can
                // anchor to imageView.id.
                id = this.hashCode()
                scaleType = ImageView.ScaleType.FIT_CENTER

                lh.layoutView(
                    lh.centerRule(),
                    this, width = lh.toPx(180f),
                    height = lh.toPx(180f),
                    leftMargin = lh.noMargin(),
                    topMargin = lh.noMargin()
                )

                itemView.addView(this)

                background = createViewUtil.createRoundedBackground()
            }
            // The badge matches the image's top and left (start) edges and gets the same top-left
            // rounding, so it sits over the image's corner.
            val width = lh.toPx(60f)
            val height = lh.toPx(32f)
            overBuyView = ShapeableImageView(activity)
            val lp = RelativeLayout.LayoutParams(width,height)
            lp.addRule(RelativeLayout.ALIGN_TOP,imageView.id)
            lp.addRule(RelativeLayout.ALIGN_LEFT,imageView.id)
            lp.addRule(RelativeLayout.ALIGN_START,imageView.id)
            overBuyView.layoutParams = lp
            itemView.addView(overBuyView)

            // 圆角（单位：像素）
            overBuyView.shapeAppearanceModel =
                ShapeAppearanceModel.builder()
                    .setTopLeftCornerSize(cornerRadius.toFloat())
                    .build()

            overBuyView.setImageResource(R.drawable.yushou_fang)
            overBuyView.visibility = View.GONE

            // One value shared as the name's start margin and as the end margin of attrView and
            // retailView.
            var singleLinew = lh.toPx(190f)
            // 3. 商品名称
            nameView = createViewUtil.createTextView(activity, textColor = 0xFF505050.toInt(),
                textSize = lh.toSp(28f), maxLines = 2,
                ellipsize = TextUtils.TruncateAt.END)
            lh.layoutView(
                lh.centerRule(),
                nameView,
                width = lh.matchParent(),
                height = lh.wrapContent(),
                leftMargin = singleLinew,
                topMargin = lh.noMargin()
            )

            itemView.addView(nameView)

            attrView = createViewUtil.createSingleLineText(activity, 0xFF9B9BA5.toInt(),
                lh.toSp(28f), null)

            lh.layoutText(
                lh.centerRule(),
                attrView,
                width = lh.matchParent(),
                height = lh.wrapContent(),
                endMargin = singleLinew,
                topMargin = lh.toPxOffset(94f),
                startMargin=lh.toPx(50f),
                bottomMargin =lh.noMargin(),
            )

            itemView.addView(attrView)

            quantityView = createViewUtil.createSingleLineText(activity, 0xFF9B9BA5.toInt(),
                lh.toSp(28f), null)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            // ALIGN_PARENT_END exists only from API 17 (JELLY_BEAN_MR1), so it is added only
            // there; RIGHT alone covers older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            lh.layoutWithRules(
                quantityView,
                lh.wrapContent(),
                lh.wrapContent(),
                lh.noMargin(),
                lh.toPxOffset(94f),
                lh.noMargin(),
                lh.noMargin(),
                rules
            )
            itemView.addView(quantityView)

            retailView = createViewUtil.createSingleLineText(activity, 0xFF9B9BA5.toInt(),
                lh.toSp(24f), null)
            // The retail line is offset lh.toPxOffset(144f) from the top, below the attributes at
            // 94.
            lh.layoutText(
                lh.centerRule(),
                retailView,
                lh.wrapContent(),
                lh.wrapContent(),
                endMargin = singleLinew,
                topMargin = lh.toPxOffset(144f),
                startMargin= lh.noMargin(),
                bottomMargin =lh.noMargin(),
            )
            retailView.gravity = Gravity.BOTTOM
            itemView.addView(retailView)

            // Holds the wholesale label and value side by side; shown only when priceLevel is
            // above 2.
            priceRow = LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }

            // Sets the same RIGHT and END rules as for quantityView, pinning priceRow to the right
            // edge at a top offset of lh.toPxOffset(135f), below the quantity at 94.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            lh.layoutWithRules(
                priceRow,
                lh.wrapContent(),
                lh.toPxOffset(45f),
                lh.noMargin(),
                lh.toPxOffset(135f),
                lh.noMargin(),
                lh.noMargin(),
                rules
            )
            itemView.addView(priceRow)

            // 校区批发价标签
            createViewUtil.createSingleLineText(activity, 0xFF9B9BA5.toInt(),
                lh.toSp(24f), null).also {
                // This label is built inline, added to priceRow and kept in no field, since its
                // text is fixed.
                lh.layoutLinear(lh.startRule(), it, lh.wrapContent(), lh.matchParent())
                it.gravity = Gravity.CENTER_VERTICAL
                it.text = "校区批发价："
                priceRow.addView(it)
            }

            wholesaleView = createViewUtil.createSingleLineText(activity, 0xFF505050.toInt(),
                lh.toSp(32f), null)

            // Same lh.toPxOffset(45f) height as priceRow, so the value fills the row while the
            // label matches its parent.
            lh.layoutLinear(
                lh.startRule(),
                wholesaleView,
                lh.wrapContent(),
                lh.toPxOffset(45f)
            )
            priceRow.addView(wholesaleView)
        }


        // 格式化价格为 ￥1.99，符号和小数部分缩小显示
        fun formatPrice(price: String): SpannableStringBuilder {
            var text = "￥$price"
            // Example: "10.00" becomes "￥10.00"; the whole text gets color 0xFF505050, then ￥ (0
            // to 1) and ".00" (dot at index 3 through length 6) get the 0.75 size, leaving "10"
            // full size.
            var ssb = CommonUtils.applyColorSpan(text,0xFF505050.toInt(), 0, text.length)
            ssb = CommonUtils.applyRelativeSize(ssb, 0.75f, 0, 1)
            ssb = CommonUtils.applyRelativeSize(ssb, 0.75f, text.indexOf("."), text.length)
            return ssb
        }

    }


    /**
     * Only stores the flag; set it before setGoodsList so the first bind uses it.
     */
    fun setShowOverBuy(b: Boolean) {
        showOverBuy = b
    }

    /**
     * Only stores the level; no redraw follows, so set it before setGoodsList.
     */
    fun setPriceLevel(l: Int) {
        priceLevel = l
    }
}
