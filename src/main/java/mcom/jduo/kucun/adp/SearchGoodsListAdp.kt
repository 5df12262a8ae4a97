/*
 * Shows goods search results as RecyclerView rows built entirely in code. Each row has a rounded
 * image, name, attributes, retail price, category and brand tags, a SKU line and a button. setData
 * replaces the held list and addData appends to it. onBindViewHolder copies one DataBean into the
 * views that VH builds once per holder. A tap on the button goes through onItemClick, which drops
 * it when CommonUtils.isFastClickA(500) is true, and only then reaches the listener set with
 * setOnItemClickListener.
 */
package mcom.jduo.kucun.adp

import android.graphics.Color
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
import com.bumptech.glide.Glide
import com.valtarex.GoodsUtils
import com.valtarex.image.GlideOptions
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.zalrabex.billing.utils.CommonUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import mcom.jduo.R
import mcom.jduo.kucun.bean.SearchGoodsListModel
import java.util.ArrayList
import java.util.HashMap

class SearchGoodsListAdp(val mContext: AppCompatActivity) : RecyclerView.Adapter<SearchGoodsListAdp.VH>() {

        /**
         * The list is held by reference, not copied, so after setData(list) any addData call
         * appends into the caller's same list; null means no rows.
         */
        private var items: MutableList<SearchGoodsListModel.DataBean>? = null
        /**
         * Stays null until setOnItemClickListener is called, and until then taps reach no one.
         */
        private var itemClickListener: OnItemClickListener? = null

        /**
         * Replaces the whole list and redraws every row; passing null empties the adapter.
         */
        fun setData(list: MutableList<SearchGoodsListModel.DataBean>?) {
            this.items = list
            notifyDataSetChanged()
        }

        /**
         * Appends and announces only the new range. For example, with 10 rows held and 5 added,
         * this calls notifyItemRangeInserted(10, 5). It creates a list first if none was set. The
         * start index must be read before addAll, or it would point past the new rows.
         */
        fun addData(dList: MutableList<SearchGoodsListModel.DataBean>) {
            if (items == null) {
                items = ArrayList()
            }
            val size = items!!.size
            items!!.addAll(dList)
            notifyItemRangeInserted(size, dList.size)
        }

        /**
         * Null and empty both count as 0 rows.
         */
        override fun getItemCount(): Int = if (items == null || items!!.isEmpty()) 0 else items!!.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): VH {
            // Row content comes from VH's init, not from an XML layout; viewType is not read, so
            // every row has the same structure.
            val itemView = RelativeLayout(mContext)
            return VH(itemView)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            // Guards against binding while the list is null or empty.
            if (items == null || items!!.isEmpty()) return
            // position comes from RecyclerView and stays below getItemCount, so it indexes items
            // directly.
            val itemData = items!![position]

            // A null image URL becomes an empty string. All corners are rounded with the holder's
            // cornerRadius, and R.drawable.zhanwei_fang goes to GlideOptions as its drawable
            // argument.
            val imageUrl = itemData.goodsImage.orEmpty()
            Glide
                .with(mContext)
                .load(imageUrl)
                .apply(
                    GlideOptions.centerCropRoundedCorners(
                        holder.cornerRadius,
                        RoundedCornersTransformation.CornerType.ALL,
                        R.drawable.zhanwei_fang
                    )
                )
                .into(holder.goodsImage)

            val goodsName = itemData.goodsName.orEmpty()
            holder.name.text = goodsName

            val attrsText = GoodsUtils.joinAttributeValues(itemData.goodsAttributeArr)
            holder.attrs.text = attrsText

            // A null price is formatted as 0.00 with the pattern 0.00, after the retail price
            // label.
            val retailPrice = "零售价：￥" + CommonUtils.formatWithPattern("0.00", itemData.retailPrice ?: 0.00)
            holder.retail.text = retailPrice

            // A null inventory shows as 0. This view sits inside the hidden container, which VH
            // sets to GONE, so the text is bound but not displayed.
            val inventoryCount = "库存 ${itemData.inventory ?: 0}"
            holder.inventory.text = inventoryCount

            val brandName = itemData.brandName.orEmpty()
            holder.brand.text = brandName

            val categoryName = itemData.categoryName.orEmpty()
            holder.category.text = categoryName

            // A null SKU name leaves only the label.
            val skuName = "货品名：${itemData.skuName ?: ""}"
            holder.sku.text = skuName

            // The listener is set again on each bind so a recycled holder reports the item it
            // currently shows. Only the button is clickable, not the whole row.
            holder.button.setOnClickListener {
                onItemClick(itemData, it)
            }
        }

        /**
         * Returns before notifying when isFastClickA(500) reports true; v is not read.
         */
        private fun onItemClick(itemData: SearchGoodsListModel.DataBean?, v: View) {
            if (CommonUtils.isFastClickA(500)) return
            itemClickListener?.onItemClick(itemData)
        }

        fun setOnItemClickListener(listener: OnItemClickListener?) {
            this.itemClickListener = listener
        }

        /**
         * Receives the bound DataBean of the row whose button was tapped.
         */
        interface OnItemClickListener {
            fun onItemClick(item: SearchGoodsListModel.DataBean?)
        }

        /**
         * Builds the row views in a RelativeLayout once per holder; onBindViewHolder only sets
         * text, images and listeners.
         */
        inner class VH(itemView: RelativeLayout) : RecyclerView.ViewHolder(itemView) {

            val goodsImage: AppCompatImageView
            val name: AppCompatTextView
            val attrs: AppCompatTextView
            val retail: AppCompatTextView
            val category: AppCompatTextView
            /**
             * Row holding the inventory text; it is private and set to GONE in init.
             */
            private val hidden: LinearLayout
            val inventory: AppCompatTextView
            val brand: AppCompatTextView
            val sku: AppCompatTextView
            val button: AppCompatTextView

            /**
             * Set from scaleW(8f) and read at bind time for the Glide corner rounding.
             */
            val cornerRadius: Int

            init {
                val wrapper = itemView

                val helper = ParamsUtil()
                val factory = CreateViewUtil.getInstance()

                val whatMap = HashMap<Int, Int>()

                //最大布局
                helper.layout(
                    helper.recyclerType(),
                    wrapper,
                    helper.matchParent(), helper.wrapContent(),
                    helper.noMargin(), helper.noMargin()
                )
                wrapper.setBackgroundColor(Color.WHITE)

                //圆角
                cornerRadius = helper.scaleW(8f)

                //商品图片
                goodsImage = AppCompatImageView(mContext)
                goodsImage.scaleType = ImageView.ScaleType.FIT_CENTER
                helper.layout(
                    helper.relativeType(),
                    goodsImage,
                    helper.scaleH(220f), helper.scaleH(220f),
                    helper.scaleW(30f), helper.scaleH(20f)
                )
                wrapper.addView(goodsImage)
                goodsImage.background = factory.imageBackground()

                // left offset of the text column next to the image
                val textLeft = helper.scaleH(220f) + helper.scaleW(50f)

                //商品名称
                name = factory.newMultiLineTextView(
                    mContext,
                    0xff505050.toInt(), helper.scaleText(28f),
                    2,
                    TextUtils.TruncateAt.END
                )
                // The image starts at scaleW(30) and is scaleH(220) wide. So textLeft =
                // scaleH(220) + scaleW(50) leaves a scaleW(20) gap after the image. Name, attrs,
                // retail and the hidden row share this left edge. The name wraps to at most 2
                // lines with an end ellipsis.
                helper.layoutMargins(
                    helper.relativeType(),
                    name,
                    helper.matchParent(), helper.wrapContent(),
                    textLeft, helper.scaleH(30f),
                    helper.scaleW(20f)
                )
                wrapper.addView(name)

                //商品属性
                attrs = factory.newTextView(
                    mContext,
                    0xff9b9ba5.toInt(), helper.scaleText(28f),
                    null
                )
                // Rows are placed by the top offsets passed in this block, in scaleH units: name
                // 30, attrs 110, retail 158, tags 206, sku 260, divider 310, button 330. Nothing
                // here ties one row to the next, so changing a row's height means adjusting the
                // later offsets too.
                helper.layoutMargins(
                    helper.relativeType(),
                    attrs,
                    helper.matchParent(), helper.wrapContent(),
                    textLeft, helper.scaleH(110f),
                    helper.scaleW(30f)
                )
                wrapper.addView(attrs)

                //零售价
                retail = factory.newTextView(
                    mContext,
                    0xff9b9ba5.toInt(), helper.scaleText(28f),
                    null
                )
                helper.layoutMargins(
                    helper.relativeType(),
                    retail,
                    helper.matchParent(), helper.wrapContent(),
                    textLeft, helper.scaleH(158f),
                    helper.scaleW(30f)
                )
                wrapper.addView(retail)

                //标签
                val tags = LinearLayout(mContext)
                tags.orientation = LinearLayout.HORIZONTAL
                // END gravity pushes category and brand to the right end of the full-width tag
                // row.
                tags.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                helper.layoutMargins(
                    helper.relativeType(),
                    tags,
                    helper.matchParent(), helper.scaleH(36f),
                    helper.noMargin(), helper.scaleH(206f),
                    helper.scaleW(30f)
                )
                wrapper.addView(tags)
                val tagPadding = helper.scaleW(10f)

                //类目
                category = factory.newTextView(
                    mContext,
                    0xff9b9ba5.toInt(), helper.scaleText(20f),
                    null
                )
                category.gravity = Gravity.CENTER
                helper.layout(
                    helper.linearType(),
                    category,
                    helper.wrapContent(), helper.scaleH(36f)
                )
                // The tag stays at least scaleW(90) wide for short names, and tagPadding adds
                // scaleW(10) on each side for long ones.
                category.minWidth = helper.scaleW(90f)
                category.minimumWidth = helper.scaleW(90f)
                category.setPadding(tagPadding, 0, tagPadding, 0)
                category.setPaddingRelative(tagPadding, 0, tagPadding, 0)
                category.background = CommonUtils.createPressedDrawableWithStroke(
                    0xfff8f8f8.toInt(),
                    0xfff8f8f8.toInt(),
                    helper.scaleRadius(4f),
                    helper.scaleW(2f),
                    0xfff1f1f1.toInt(),
                    0xfff1f1f1.toInt()
                )
                tags.addView(category)

                //品牌
                brand = factory.newTextView(
                    mContext,
                    0xff9b9ba5.toInt(), helper.scaleText(20f),
                    null
                )
                brand.gravity = Gravity.CENTER
                // The extra scaleW(10f) argument spaces brand away from category, which gets no
                // such argument.
                helper.layout(
                    helper.linearType(),
                    brand,
                    helper.wrapContent(), helper.scaleH(36f),
                    helper.scaleW(10f)
                )
                brand.minWidth = helper.scaleW(90f)
                brand.minimumWidth = helper.scaleW(90f)
                brand.setPadding(tagPadding, 0, tagPadding, 0)
                brand.setPaddingRelative(tagPadding, 0, tagPadding, 0)
                brand.background = CommonUtils.createPressedDrawableWithStroke(
                    0xfff8f8f8.toInt(),
                    0xfff8f8f8.toInt(),
                    helper.scaleRadius(4f),
                    helper.scaleW(2f),
                    0xfff1f1f1.toInt(),
                    0xfff1f1f1.toInt(),
                )
                tags.addView(brand)

                //库存
                hidden = LinearLayout(mContext)
                hidden.orientation = LinearLayout.HORIZONTAL
                hidden.gravity = Gravity.CENTER_VERTICAL
                helper.layout(
                    helper.relativeType(),
                    hidden,
                    helper.wrapContent(), helper.wrapContent(),
                    textLeft, helper.scaleH(210f)
                )
                wrapper.addView(hidden)
                // Stays GONE; nothing in this adapter makes it visible.
                hidden.visibility = View.GONE

                inventory = factory.newTextView(
                    mContext,
                    0xff9b9ba5.toInt(), helper.scaleText(28f),
                    null
                )
                helper.layout(
                    helper.linearType(),
                    inventory,
                    helper.wrapContent(), helper.wrapContent()
                )
                hidden.addView(inventory)

                //sku
                sku = factory.newTextView(
                    mContext,
                    0xff9b9ba5.toInt(), helper.scaleText(28f),
                    null
                )
                // Unlike the other text rows, sku starts at scaleW(30), under the image rather
                // than beside it.
                helper.layoutMargins(
                    helper.relativeType(),
                    sku,
                    helper.matchParent(), helper.wrapContent(),
                    helper.scaleW(30f), helper.scaleH(260f),
                    helper.scaleW(30f)
                )
                wrapper.addView(sku)

                //分割线
                val divider = View(mContext)
                divider.setBackgroundColor(0xfff1f1f1.toInt())
                helper.layout(
                    helper.relativeType(),
                    divider,
                    helper.matchParent(), helper.scaleH(1f),
                    helper.scaleW(30f), helper.scaleH(310f)
                )
                wrapper.addView(divider)

                //生成商品唯一码
                button = factory.newTextView(
                    mContext,
                    0xff505050.toInt(), helper.scaleText(26f),
                    null
                )
                button.gravity = Gravity.CENTER
                // The button is scaleW(260) by scaleH(60), placed at scaleW(460) from the left and
                // scaleH(330) from the top. The last argument, scaleH(20), is what leaves space
                // below it in the wrap_content row.
                helper.layoutMargins(
                    helper.relativeType(),
                    button,
                    helper.scaleW(260f), helper.scaleH(60f),
                    helper.scaleW(460f), helper.scaleH(330f),
                    helper.noMargin(), helper.scaleH(20f)
                )
                button.text = "生成商品唯一码"
                button.background = CommonUtils.createPressedDrawableWithStroke(
                    0xffffffff.toInt(),
                    0xfff1f1f1.toInt(),
                    helper.scaleText(30f),
                    helper.scaleW(1f),
                    0xff979797.toInt(),
                    0xff979797.toInt()
                )
                wrapper.addView(button)
            }
        }


}
