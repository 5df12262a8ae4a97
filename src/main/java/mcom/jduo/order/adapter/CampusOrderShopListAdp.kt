/*
 * Binds order items to rows built entirely in code, each with an image, name, attributes, price,
 * quantity and an optional over-buy badge over the image. setGoodsList swaps the data and redraws.
 * setFlags chooses which badge flag is read and whether the badge is touched at all, and takes
 * effect at the next bind. VH lays out every view once, and onBindViewHolder fills text, loads the
 * image through Glide and attaches a click that routes to the commodity detail page.
 */
package mcom.jduo.order.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.valtarex.GoodsUtils
import com.valtarex.model.GoodsOrderBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R
import java.util.HashMap

/**
 * 校园订单商品
 */
class CampusOrderShopListAdp(mContext : AppCompatActivity) : RecyclerView.Adapter<CampusOrderShopListAdp.VH>() {
    val activity : AppCompatActivity
    /**
     * Null until setGoodsList runs; null and empty both yield zero rows.
     */
    private var goodsList: List<GoodsOrderBean.DetailBean> ?=null
    /**
     * Written only by setFlags: isStudentMode picks the per-item flag, and showOverBuy decides
     * whether a bind changes the badge visibility at all.
     */
    private var isStudentMode:Boolean = false
    private var showOverBuy:Boolean = false

    init {
        activity = mContext
    }

    // 商品点击
    private fun openDetail(goodsId: String, view: View?) {
        // Navigation runs only when isFastClickA(500) returns false, and the view argument is not
        // used; the detail route gets the goods id plus from set to Order.
        if (!CommonUtils.isFastClickA(500)) {
            ARouter.getInstance()
                .build("/jduo/CommodityDetailActivity")
                .withString("id", goodsId)
                .withString("from", "Order")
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
        // Guards the non-null assertion below, so nothing is bound while the list is null or
        // empty.
        if (goodsList.isNullOrEmpty())
            return
        val data = goodsList!![position]

        Glide.with(activity)
            .load(data.image ?: "")
            .apply(GoodsUtils.placeholderOptions(vh.cornerRadius))
            .into(vh.imageView)                        // 目标 AppCompatImageView
        vh.nameView.setText(data.goodsName ?: "")
        vh.countView.setText("x${data.num ?: 0}")
        vh.attrView.setText(GoodsUtils.joinAttributeValues(data.goodsAttributeArr))
        // A null price falls back to 0.0, giving "0.00"; a price of 12.5 becomes "12.50" before
        // setPrice styles it.
        val price: String = CommonUtils.formatWithPattern("0.00", data.retailPrice ?: 0.0);
        vh.setPrice(price)

        // Read into a local so the click lambda keeps the id of the item bound now; a null id
        // becomes an empty string.
        val goodsId = data.goodsId ?: ""

        //学生端购物超限标签 1-是 0-否
        //非学生端购物超限标签 1-是 0-否
        if (showOverBuy) {
            // A flag of 1 shows the badge and 0 or null hides it; student mode reads isStuOverBuy,
            // otherwise isDuoOverBuy is used.
            if (isStudentMode) {
                if ((data.isStuOverBuy ?: 0) == 1) {
                    vh.overBuyView.visibility = View.VISIBLE
                } else {
                    vh.overBuyView.visibility = View.GONE
                }
            } else {
                if ((data.isDuoOverBuy ?: 0) == 1) {
                    vh.overBuyView.visibility = View.VISIBLE
                } else {
                    vh.overBuyView.visibility= View.GONE
                }
            }
        }


        // Set on every bind, replacing the previous listener, so a recycled row opens the item it
        // currently shows.
        vh.itemView.setOnClickListener { v ->
            openDetail(goodsId, v)
        }
    }

    /**
     * Each holder gets a new RelativeLayout root and all children are created in VH's init, so
     * parent and viewType are not read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val root = RelativeLayout(activity)
        val vh = VH(root)
        return vh
    }

    fun setGoodsList(list: List<GoodsOrderBean.DetailBean>?) {
        this.goodsList = list
        notifyDataSetChanged()
    }

    // ==========  ViewHolder 动态创建全部视图 ==========
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        var imageView: AppCompatImageView   // 图片
        lateinit var nameView: AppCompatTextView    // 商品名称
        lateinit var countView: AppCompatTextView   // 数量
        lateinit var attrView: AppCompatTextView    // 属性值
        private  var priceView: AppCompatTextView   // 价格
        /**
         * Filled in init from lh.toPx(4f); reused for the Glide placeholder in onBindViewHolder
         * and for the badge's top-left corner.
         */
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
                // RelativeLayout rules need an id on the anchor view; the hash code serves as that
                // id so the badge's alignment rules can point at imageView.id.
                id = this.hashCode()
                scaleType = ImageView.ScaleType.FIT_CENTER

                // 2. 居中，左边距 20
                lh.layoutView(
                    lh.centerRule(),
                    this,
                    width = lh.toPx(180f),
                    height = lh.toPx(180f),
                    leftMargin = lh.toPx(20f),
                    lh.noMargin()
                )

                itemView.addView(this)

                background = createViewUtil.createRoundedBackground()
            }

            // The badge is aligned to the image's top and left (start) edges, so it overlays the
            // image's corner, whose rounding it matches below.
            var overBuyW = lh.toPx(60f)
            var overBuyH = lh.toPx(32f)
            overBuyView = ShapeableImageView(activity)
            val lp = RelativeLayout.LayoutParams(overBuyW,overBuyH)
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

            // 3. 商品名称
            nameView = createViewUtil.createTextView(activity, textColor = 0xFF505050.toInt(),
                textSize = lh.toSp(28f), maxLines = 2,
                ellipsize = TextUtils.TruncateAt.END)
            // The name is centred vertically between a start margin of lh.toPx(185f) and an end
            // margin of lh.toPx(220f), keeping it off the right-aligned price and count.
            lh.layoutText(
                lh.centerRule(),
                nameView,
                width = lh.matchParent(),
                height = lh.wrapContent(),
                endMargin = lh.toPx(220f),
                topMargin = lh.noMargin(),
                startMargin=lh.toPx(185f),
                bottomMargin =lh.noMargin(),
            )

            itemView.addView(nameView)

            attrView = createViewUtil.createSingleLineText(activity, 0xFF9B9BA5.toInt(),
                lh.toSp(28f), null)
            lh.layoutText(
                lh.centerRule(),
                attrView,
                width = lh.matchParent(),
                height = lh.wrapContent(),
                endMargin = lh.toPx(220f),
                topMargin = lh.toPxOffset(115f),
                startMargin=lh.toPx(20f),
                bottomMargin =lh.noMargin(),
            )

            itemView.addView(attrView)

            priceView = createViewUtil.createSingleLineText(activity, 0xFF505050.toInt(),
                lh.toSp(32f), null)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            lh.layoutWithRules(
                priceView,
                lh.wrapContent(),
                lh.wrapContent(),
                lh.noMargin(),
                lh.noMargin(),
                lh.toPx(20f),
                lh.noMargin(),
                rules
            )
            itemView.addView(priceView)

            countView = createViewUtil.createSingleLineText(activity, 0xFF9B9BA5.toInt(),
                lh.toSp(28f), null)
            // Same RIGHT and END rules as the price, so both hug the right edge; the count's top
            // offset of lh.toPxOffset(55f) puts it below the price.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            lh.layoutWithRules(
                countView,
                lh.wrapContent(),
                lh.wrapContent(),
                lh.noMargin(),
                lh.toPxOffset(55f),
                lh.toPx(20f),
                lh.noMargin(),
                rules
            )
            itemView.addView(countView)

        }

        // 格式化价格为 ￥1.99，符号和小数部分缩小显示
        fun setPrice(price: String) {
            // Example: "12.50" becomes "￥12.50"; range 0 to 1 covers the ￥ sign, and the dot is at
            // index 3, so ".50" (3 to 6) gets the 0.75 size while "12" stays full size.
            var text = "￥$price"
            var ssb = CommonUtils.applyRelativeSize(text, 0.75f, 0, 1)
            val startIndex: Int = text.indexOf(".")
            val endIndex: Int = text.length
            ssb = CommonUtils.applyRelativeSize(ssb, 0.75f, startIndex, endIndex)
            priceView.setText(ssb)
        }
    }

    /**
     * No redraw happens here; call it before setGoodsList, or before the next bind, for the flags
     * to show.
     */
    fun setFlags(studentMode:Boolean,overBuy:Boolean) {
       this.isStudentMode = studentMode
       this.showOverBuy = overBuy
    }
}
