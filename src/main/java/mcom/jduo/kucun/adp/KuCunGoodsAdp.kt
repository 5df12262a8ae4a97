/*
 * Shows goods-stock records in rows that are built entirely in code. Each row has an image, a
 * name, category and brand tags, the joined attribute values, a formatted retail price and a
 * stock/outbound line. setItems replaces the whole list, while addItems appends and reports only
 * the new range. onCreateViewHolder gives each VH an empty LinearLayout, and VH's init builds the
 * child views once; onBindViewHolder then only fills in text, images and visibility. A row tap
 * goes to the listener set with setOnItemClickListener, after a 500 ms fast-click check.
 */
package mcom.jduo.kucun.adp

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valtarex.GoodsUtils
import com.valtarex.image.GlideOptions
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import mcom.jduo.R
import mcom.jduo.kucun.bean.GoodsKuCunModel

class KuCunGoodsAdp(val context: AppCompatActivity) :
    RecyclerView.Adapter<KuCunGoodsAdp.VH>() {

    /**
     * Null until setItems or addItems runs. setItems keeps the caller's list object itself, so a
     * later addItems appends into that same list.
     */
    private var items: MutableList<GoodsKuCunModel.DataBean.ListBean>? = null
    private var listener: OnItemClickListener? = null

    /**
     * Passing null empties the adapter, and getItemCount then returns 0. notifyDataSetChanged
     * makes every visible row rebind.
     */
    fun setItems(list: MutableList<GoodsKuCunModel.DataBean.ListBean>?) {
        this.items = list
        notifyDataSetChanged()
    }
    /**
     * start is the size before appending, so with 10 existing items and 5 new ones, positions 10
     * to 14 are reported as inserted and the old rows are not rebound. A new ArrayList is created
     * only when nothing was set before.
     */
    fun addItems(dList:MutableList<GoodsKuCunModel.DataBean.ListBean>) {
        if(items == null) items = ArrayList()
        val start = items!!.size
        items!!.addAll(dList)
        notifyItemRangeInserted(start, dList.size)
    }

    /**
     * A null list and an empty list both give 0 rows.
     */
    override fun getItemCount(): Int {
        return if (items != null && items!!.isNotEmpty()) {
            items!!.size
        } else {
            0
        }
    }

    /**
     * The guard covers only a null or empty list; position is not range-checked here.
     */
    override fun onBindViewHolder(vh: VH, position: Int) {
        if (items == null || items!!.isEmpty()) return
        val itemData = items!![position]

        // A missing URL becomes an empty string. vh.padding (8 dp, set in VH) is passed as the
        // rounding value, together with CornerType.ALL and the placeholder drawable.
        val imageUrl = itemData.goodsImage ?: ""
        Glide.with(context)
            .load(imageUrl)
            .apply(GlideOptions.centerCropRoundedCorners(
                vh.padding,
                RoundedCornersTransformation.CornerType.ALL,
                    R.drawable.zhanwei_fang)
            )
            .into(vh.image)

        val nameStr = itemData.goodsName ?: ""
        vh.name.text = nameStr

        val attrs = GoodsUtils.joinAttributeValues(itemData.goodsAttributeArr)
        vh.attrs.text = attrs

        // A missing price becomes 0.0 before it is formatted with the "0.00" pattern after the
        // label prefix.
        val retailPrice = itemData.retailPrice ?: 0.0
        var retailPriceStr = "零售价：￥"+CommonUtils.formatWithPattern("0.00",retailPrice)
        vh.price.text = retailPriceStr
  
        // Missing counts show as 0. For example, inventory 5 with a null forOutbound gives "库存5
        // 待出0".
        val inventory =itemData.inventory ?: 0
  
        val forOutbound =itemData.forOutbound ?: 0
  
        vh.stockRow.text = "库存${inventory}  待出${forOutbound}"

        // An empty or missing brand hides the tag with GONE, so it takes no space in the tag row.
        // Rows are recycled, so visibility is set both ways on every bind.
        val brandName = itemData.brandName ?: ""
        vh.brandTag.text = brandName
        vh.brandTag.visibility = if (brandName.isEmpty()) View.GONE else View.VISIBLE

        // Same rule as the brand tag: an empty category hides the tag, and a non-empty one shows
        // it again on a recycled row.
        val categoryName = itemData.categoryName ?: ""
        vh.categoryTag.text = categoryName
        vh.categoryTag.visibility = if (categoryName.isEmpty()) View.GONE else View.VISIBLE

        // The listener is read when the click happens, so a listener set after binding still gets
        // clicks. itemData is the record captured at bind time.
        vh.itemView.setOnClickListener{
            if(!CommonUtils.isFastClickA(500)){
                listener?.onItemClick(itemData)
            }
        }

    }

    /**
     * viewType is ignored, so every row has the same structure. All child views are added in VH's
     * init.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(context))
    }

    /**
     * Holds the views created in init for onBindViewHolder to fill. padding is reused as the image
     * rounding value.
     */
    inner class VH(itemV: LinearLayout) :
        RecyclerView.ViewHolder(itemV) {

        lateinit var image: AppCompatImageView
        lateinit var name: AppCompatTextView
        lateinit var attrs: AppCompatTextView
        lateinit var price: AppCompatTextView
        lateinit var stockRow: AppCompatTextView
        lateinit var brandTag: AppCompatTextView
        lateinit var categoryTag: AppCompatTextView
        var padding: Int = 0

        init {
            val h = ParamsUtil()
            val util = CreateViewUtil.instance
            val memoryGroup = HashMap<Int, Int>()

            itemV.orientation = LinearLayout.VERTICAL
            // The root is full-width with wrap-content height, so the row's height comes from
            // goodsRow.
            h.setLayout(h.gravityStart(), itemV,h.matchParent(), h.wrapContent(),h.zero(), h.zero())
            itemV.setBackgroundColor(Color.WHITE)
            padding = h.dp(8f)

            // Horizontal row: a 220-unit image on the left, then the vertical text column
            // infoColumn.
            val goodsRow = LinearLayout(context)
            h.setContentLayout(h.centerGravity(),goodsRow, h.matchParent(), h.wrapContent())
            goodsRow.orientation = LinearLayout.HORIZONTAL
            itemV.addView(goodsRow)

            // FIT_CENTER keeps the image's aspect ratio inside the 220 square. The rounded
            // background shows behind letterboxed areas.
            image = AppCompatImageView(context)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            h.setLayoutMargins(h.centerGravity(),image,h.dpSize(220f),h.dpSize(220f),h.dp(30f),h.dpSize(30f),h.zero(),h.dpSize(30f))
            goodsRow.addView(image)
            image.background = util.createRoundedBackground()

            val infoColumn = LinearLayout(context)
            infoColumn.orientation = LinearLayout.VERTICAL
            h.setLayoutMargins(h.verticalCenter(), infoColumn,h.matchParent(),h.wrapContent(),h.dp(20f),h.dpSize(30f),h.dp(30f),h.dpSize(30f))
            goodsRow.addView(infoColumn)

            name = util.createTextView(context,-0xafafb0,h.fontSize(28f),2,TextUtils.TruncateAt.END)
            h.setContentLayout(h.centerGravity(),name, h.matchParent(), h.wrapContent())
            infoColumn.addView(name)

            // categoryTag is added before brandTag, so it sits first in the horizontal row.
            val tagRow = LinearLayout(context)
            tagRow.orientation = LinearLayout.HORIZONTAL
            tagRow.gravity = Gravity.CENTER_VERTICAL
            h.setLayout(h.centerGravity(),tagRow,h.matchParent(),h.dpSize(36f),h.zero(),h.dpSize(7f))
            infoColumn.addView(tagRow)

            val paddingH = h.dp(10f)
            categoryTag = util.createSingleLineText(context,-0x64645b,h.fontSize(20f),null)
            categoryTag.gravity = Gravity.CENTER
            h.setTextLayout(h.centerGravity(),categoryTag,h.wrapContent(),h.dpSize(36f),h.zero(),h.zero(),h.dp(10f))
            // minWidth (TextView) and minimumWidth (View) are separate properties. Setting both
            // keeps a short label at least 90 wide.
            categoryTag.minWidth = h.dp(90f)
            categoryTag.minimumWidth = h.dp(90f)
            // Both the absolute and the relative form get the same horizontal padding, so
            // start/end padding matches left/right.
            categoryTag.setPadding(paddingH, 0, paddingH, 0)
            categoryTag.setPaddingRelative(paddingH, 0, paddingH, 0)
            categoryTag.background = CommonUtils.createPressedDrawableWithStroke(0xFFF8F8F8.toInt(), 0xFFF8F8F8.toInt(), h.cornerRadius(4f), h.dp(2f), 0xFFF1F1F1.toInt(), 0xFFF1F1F1.toInt())
            tagRow.addView(categoryTag)

            // Built the same way as categoryTag, with the same minimum width, padding and
            // background, so both tags look alike.
            brandTag = util.createSingleLineText(context,-0x64645b,h.fontSize(20f),null)
            brandTag.gravity = Gravity.CENTER
            h.setContentLayout(h.centerGravity(),brandTag, h.wrapContent(), h.dpSize(36f))
            brandTag.minWidth = h.dp(90f)
            brandTag.minimumWidth = h.dp(90f)
            brandTag.setPadding(paddingH, 0, paddingH, 0)
            brandTag.setPaddingRelative(paddingH, 0, paddingH, 0)
            brandTag.background = CommonUtils.createPressedDrawableWithStroke(0xFFF8F8F8.toInt(), 0xFFF8F8F8.toInt(), h.cornerRadius(4f), h.dp(2f), 0xFFF1F1F1.toInt(), 0xFFF1F1F1.toInt())
            tagRow.addView(brandTag)

            attrs = util.createSingleLineText(context,-0x64645b,h.fontSize(28f),null)
            h.setLayout(h.centerGravity(),attrs,h.matchParent(),h.wrapContent(),h.zero(),h.dpSize(11f))
            infoColumn.addView(attrs)

            price = util.createSingleLineText(context,-0x64645b,h.fontSize(28f),null)
            h.setLayout(h.centerGravity(),price,h.matchParent(),h.wrapContent(),h.zero(),h.dpSize(19f))
            infoColumn.addView(price)
            // stockLine wraps its content, so the arrow sits right after the stock text instead of
            // at the far edge of the column.
            val stockLine = LinearLayout(context)
            stockLine.orientation = LinearLayout.HORIZONTAL
            stockLine.gravity = Gravity.CENTER_VERTICAL
            h.setLayout(h.centerGravity(),stockLine,h.wrapContent(),h.wrapContent(),h.zero(),h.dpSize(20f))
            infoColumn.addView(stockLine)
            stockRow = util.createSingleLineText(context,-0x64645b,h.fontSize(28f),null)
            h.setContentLayout(h.centerGravity(),stockRow,h.wrapContent(),h.wrapContent())
            stockLine.addView(stockRow)

            val stockArrow = AppCompatImageView(context)
            stockArrow.setImageResource(R.drawable.xiangyoujiantou)
            h.setContentLayout(h.centerGravity(),stockArrow,h.dpSize(26f),h.dpSize(26f))
            stockArrow.scaleType = ImageView.ScaleType.FIT_END
            stockLine.addView(stockArrow)
        }
    }

    /**
     * Passing null removes the listener; clicks then do nothing.
     */
    fun setOnItemClickListener(newListener: OnItemClickListener?) {
        this.listener = newListener
    }

    interface OnItemClickListener {
        fun onItemClick(itemData: GoodsKuCunModel.DataBean.ListBean)
    }
}
