/*
 * Renders one parcel's goods as a vertical list of rounded image tiles. Each tile has a bottom
 * label that shows the quantity only when it exceeds one. setItems replaces the backing list and
 * refreshes it. The item count follows the list's size, and a null list means zero items. Images
 * load through Glide with placeholder options built from the holder's corner size.
 */
package com.gardera.content.adp

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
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
import com.valtarex.model.GoodsOrderBean.ListBean
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import mcom.jduo.R

class MultiWlChildAdp(val mContext: AppCompatActivity): RecyclerView.Adapter<MultiWlChildAdp.VH>() {
    /**
     * Null until setItems is first called; the passed reference is stored as given.
     */
    private var items: List<ListBean>? = null


    inner class VH(itemV: LinearLayout): RecyclerView.ViewHolder(itemV) {
        /**
         * One size used three ways: as the image background's corner size, the label's bottom
         * corner radius, and the Glide placeholder option argument.
         */
        val padding: Int
        val image: AppCompatImageView
        val label: AppCompatTextView
        init {
            val paramsUtil = ParamsUtil()
            val viewUtil = CreateViewUtil.getInstance()
            itemV.orientation = LinearLayout.VERTICAL
            paramsUtil.applyParams(paramsUtil.recyclerType(), itemV, paramsUtil.matchParent(), paramsUtil.wrapContent(), paramsUtil.noMargin(), paramsUtil.noMargin())
            itemV.setBackgroundColor(Color.WHITE)
            padding = paramsUtil.widthPx(8f)
            //包裹img布局
            val contentLayout = RelativeLayout(mContext)
            paramsUtil.setMarginParams(paramsUtil.linearType(), contentLayout, paramsUtil.widthPx(176f), paramsUtil.widthPx(160f), paramsUtil.noMargin(), paramsUtil.noMargin(), paramsUtil.noMargin(), paramsUtil.heightPx(20f))
            itemV.addView(contentLayout)
            image = AppCompatImageView(mContext)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            paramsUtil.setMargins(paramsUtil.relativeType(), image, paramsUtil.widthPx(160f), paramsUtil.widthPx(160f), paramsUtil.widthPx(8f), paramsUtil.noMargin(), paramsUtil.widthPx(8f))
            image.setImageResource(R.drawable.zhanwei_fang)
            contentLayout.addView(image)
            image.background = GoodsUtils.createRoundedBackground(padding.toFloat())
            label = viewUtil.createTextView(mContext, -11513776, paramsUtil.textPx(26f), 1, TextUtils.TruncateAt.END)
            // The full-width label is pinned to the container's bottom, so it overlaps the lower
            // part of the image.
            paramsUtil.setRelativeRules(label, paramsUtil.matchParent(), paramsUtil.heightPx(44f), hashMapOf(RelativeLayout.ALIGN_PARENT_BOTTOM to RelativeLayout.TRUE))
            label.gravity = Gravity.CENTER
            contentLayout.addView(label)
            val drawable = GradientDrawable()
            drawable.setColor(Color.WHITE)
            // cornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. Here the top corners are square and only the bottom two are rounded by
            // padding.
            drawable.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, padding.toFloat(), padding.toFloat(), padding.toFloat(), padding.toFloat())
            label.background = drawable
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The empty-list guard skips binding. get(position) is in range because getItemCount
        // reports the same list's size.
        items?.takeIf { it.isNotEmpty() }?.get(position)?.let {
            // A null image URL is passed to Glide as an empty string.
            Glide.with(mContext).load(it.image ?: "").apply(GoodsUtils.placeholderOptions(holder.padding)).into(holder.image)
            val num = it.num ?: 0
            // A num of 0, 1 or null hides the label; 3 shows "3件".
            if (num > 1) {
                holder.label.visibility = View.VISIBLE
                holder.label.text = "${num}件"
            } else {
                holder.label.visibility = View.GONE
                // The text is cleared as well, so a recycled holder carries no old quantity.
                holder.label.text = ""
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list reports zero items, so onBindViewHolder is never called for it.
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // parent and viewType are unused; every tile is built the same way.
        return VH(LinearLayout(mContext))
    }

    fun setItems(items: List<ListBean>?) {
        this.items = items
        notifyDataSetChanged()
    }
}
