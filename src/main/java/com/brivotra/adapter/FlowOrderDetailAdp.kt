/*
 * Builds order detail rows in code: a product image, a two-line name, an attribute line, and a
 * right-aligned price with the quantity below it. setItems replaces the list and rebinds every
 * row. onBindViewHolder loads the image through Glide with padding computed once per holder. It
 * fills the texts with fallbacks for null fields and hands a "0.00"-formatted retail price to
 * VH.setPrice, which shrinks the currency sign and the decimals with spans.
 */
package com.brivotra.adapter

import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.valtarex.GoodsUtils
import com.valtarex.model.GoodsOrderBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils

class FlowOrderDetailAdp(
    val activity: AppCompatActivity
) : RecyclerView.Adapter<FlowOrderDetailAdp.VH>() {
    private var items: List<GoodsOrderBean.DetailBean>? = null

    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Computed once per holder from a width-scaled 4 and passed to the Glide placeholder
         * options on each bind.
         */
        val imagePadding: Int
        val imageView: AppCompatImageView
        val nameText: AppCompatTextView
        val attrText: AppCompatTextView
        val priceText: AppCompatTextView
        val numText: AppCompatTextView

        init {
            val layoutHelper = ParamsUtil.instance
            val createViewUtil = CreateViewUtil.getInstance()
            val layoutMap = HashMap<Int, Int>()

            layoutHelper.applyLayoutParams(
                layoutHelper.typePlain,
                itemV,
                layoutHelper.matchParent,
                layoutHelper.wrapContent,
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue
            )

            imagePadding = layoutHelper.getWidthPx(4f)
            imageView = AppCompatImageView(activity)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            // A square of 180 per side, both scaled by width, with a width-scaled 20 as its first
            // margin.
            layoutHelper.applyLayoutParams(
                layoutHelper.typeRelative,
                imageView,
                layoutHelper.getWidthPx(180f),
                layoutHelper.getWidthPx(180f),
                layoutHelper.getWidthPx(20f),
                layoutHelper.undefinedValue
            )
            itemV.addView(imageView)
            imageView.background = createViewUtil.createRoundedBackground()


            nameText = createViewUtil.createTextView(
                activity,
                -0xafafb0,
                layoutHelper.scaleTextSize(28f),
                2,
                TextUtils.TruncateAt.END
            )
            // Name and attribute texts share a width-scaled first margin of 220, one column past
            // the 180-wide image and its 20 margin; the name's third margin of 185 leaves room for
            // the right-aligned price and count.
            layoutHelper.applyRelativeLayoutParams(
                layoutHelper.typeRelative,
                nameText,
                layoutHelper.matchParent,
                layoutHelper.wrapContent,
                layoutHelper.getWidthPx(220f),
                layoutHelper.undefinedValue,
                layoutHelper.getWidthPx(185f),
                layoutHelper.undefinedValue
            )
            itemV.addView(nameText)


            attrText = createViewUtil.createSingleLineText(
                activity,
                -0x64645b,
                layoutHelper.scaleTextSize(28f),
                null
            )
            // Its height-scaled second margin of 115 sets it lower in the row than the name.
            layoutHelper.applyRelativeLayoutParams(
                layoutHelper.typeRelative,
                attrText,
                layoutHelper.matchParent,
                layoutHelper.wrapContent,
                layoutHelper.getWidthPx(220f),
                layoutHelper.getHeightPx(115f),
                layoutHelper.getWidthPx(20f),
                layoutHelper.undefinedValue
            )
            itemV.addView(attrText)


            priceText = createViewUtil.createSingleLineText(
                activity,
                -0xafafb0,
                layoutHelper.scaleTextSize(32f),
                null
            )
            // ALIGN_PARENT_END exists only from API 17, so it is added only on JELLY_BEAN_MR1 and
            // later; ALIGN_PARENT_RIGHT covers older versions.
            layoutMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }

            layoutHelper.setRelativeParams(
                priceText,
                layoutHelper.wrapContent,
                layoutHelper.wrapContent,
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue,
                layoutHelper.getWidthPx(20f),
                layoutHelper.undefinedValue,
                layoutMap
            )
            itemV.addView(priceText)


            numText = createViewUtil.createSingleLineText(
                activity,
                -0x64645b,
                layoutHelper.scaleTextSize(28f),
                null
            )
            // The map still holds the rules set for priceText, so these puts leave it unchanged
            // and numText gets the same right alignment.
            layoutMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }

            // The height-scaled 55 in the second margin slot sets the count below the price.
            layoutHelper.setRelativeParams(
                numText,
                layoutHelper.wrapContent,
                layoutHelper.wrapContent,
                layoutHelper.undefinedValue,
                layoutHelper.getHeightPx(55f),
                layoutHelper.getWidthPx(20f),
                layoutHelper.undefinedValue,
                layoutMap
            )
            itemV.addView(numText)
        }

        // Shrinks the currency sign and the decimal part of the price
        fun setPrice(price: String) {
            // Example: "12.50" becomes "￥12.50"; the first span covers index 0 to 1, the sign, and
            // the second runs from indexOf(".") = 3 to length 6, covering ".50".
            val priceStr = "￥$price"
            var spanStr = CommonUtils.applyRelativeSize(priceStr, 0.75f, 0, 1)
            // The first call's result is passed back in so that both spans land on one text; the
            // decimal part is found only when the price string holds a '.'.
            spanStr = CommonUtils.applyRelativeSize(spanStr, 0.75f, priceStr.indexOf("."), priceStr.length)
            priceText.text = spanStr
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemV = RelativeLayout(activity)
        return VH(itemV)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items == null || items!!.isEmpty()) return

        val bean = items!![position]


        // Glide.with(activity) ties the request to the activity's lifecycle, and calling into() on
        // a reused imageView replaces any load still pending for that view.
        val glideR: RequestBuilder<Drawable> =
            Glide.with(activity).load(bean.image ?: "")
        glideR.apply(GoodsUtils.placeholderOptions(holder.imagePadding))
            .into(holder.imageView)

        holder.nameText.text = bean.goodsName ?: ""
        // A null num shows as x0.
        holder.numText.text = "x" + (bean.num ?: 0)

        holder.attrText.text =
            GoodsUtils.joinAttributeValues(bean.goodsAttributeArr)
        // A null retailPrice is formatted as 0.0, so the row shows a zero price.
        holder.setPrice(CommonUtils.formatWithPattern("0.00", bean.retailPrice ?: 0.0))
    }

    override fun getItemCount(): Int {
        return if (items == null || items!!.isEmpty()) 0 else items!!.size
    }

    fun setItems(items: List<GoodsOrderBean.DetailBean>?) {
        this.items = items
        this.notifyDataSetChanged()
    }
}
