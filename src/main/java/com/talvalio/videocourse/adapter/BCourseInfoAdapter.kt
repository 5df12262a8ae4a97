/*
 * Renders a header row followed by numbered text rows, one per BusinessListModel.DataList item.
 * Position 0 is always the header, a HeadHolder showing a banner image loaded from imageUrl above
 * a fixed title. Positions 1 to n map to items[position - 1] and use TextItemHolder, a single-line
 * label followed by a right arrow. setData replaces the items and the header image URL together
 * and redraws the whole list. A tap on a text row passes the item's index in the data list, not
 * its adapter position, to the registered listener.
 */
package com.talvalio.videocourse.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.dorlelor.utils.common.ScreenUtils
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.talvalio.R
import com.talvalio.model.BusinessListModel
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.zalrabex.billing.utils.CommonUtils

class BCourseInfoAdapter(
    val context: Context
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids: 0 marks the header at position 0 and 1 marks every text row after it.
     */
    private val itemViewType = 1
    private var headViewType = 0
    private val items: MutableList<BusinessListModel.DataList> = mutableListOf()
    /**
     * Refreshed on every onCreateViewHolder and later passed to the image loader when the header
     * is bound; binding always follows creation, so it is set by then.
     */
    private var screenWidth = 0
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Header banner URL, replaced only through setData.
     */
    private var imageUrl = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        screenWidth = ScreenUtils.getScreenWidth(context)
        if (viewType == headViewType) {
            return HeadHolder(LinearLayout(context))
        }
        return TextItemHolder(LinearLayout(context))
    }

    private fun onHeadClick(v: View) {

    }

    /**
     * The extra row is the header, so the count is never below 1; for example, 3 items give 4 rows
     * and an empty list gives only the header.
     */
    override fun getItemCount(): Int {
        return items.size + 1
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, itemData: BusinessListModel.DataList)
    }

    /**
     * Only position 0 gets the header type, so the header never scrolls below the items.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return headViewType
        }
        return itemViewType
    }

    /**
     * A null list just clears the rows; the header stays and shows the new imageUrl.
     */
    fun setData(items: MutableList<BusinessListModel.DataList>?, imageUrl: String) {
        this.items.clear()
        if (items != null) {
            this.items.addAll(items)
        }
        this.imageUrl = imageUrl
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        itemClickListener = onItemClickListener
    }

    /**
     * The header binds even when items is empty, and a text row binds only when items has data;
     * with 5 items, position 3 reads items[2] and shows "3" joined to its Name by the separator
     * character.
     */
    override fun onBindViewHolder(baseHolder: RecyclerView.ViewHolder, poiFromTop: Int) {
        if (items.isNotEmpty() || baseHolder is HeadHolder) {
            if (baseHolder is TextItemHolder) {
                val itemData = items.get(poiFromTop - 1)
                var text = poiFromTop.toString() + "、" + itemData.Name
                baseHolder.textView.text = text
                baseHolder.itemView.setOnClickListener { v ->
                    if (null != itemClickListener) {
                        // Subtracting 1 removes the header offset, so the listener receives the
                        // index into the list given to setData.
                        itemClickListener?.onItemClick(poiFromTop - 1, itemData)
                    }
                }
            } else if (baseHolder is HeadHolder) {
                val image = baseHolder.image
                // The banner is reloaded from imageUrl on each header bind, with screenWidth as
                // the size hint and a drawable resource as the placeholder.
                ImageLoader2.loadImage(
                    context,
                    image,
                    imageUrl,
                    screenWidth,
                    R.drawable.zhanwei_juxing,
                    false
                )
                baseHolder.itemView.setOnClickListener { v ->
                    onHeadClick(v)
                }
            }
        }
    }

    /**
     * Horizontal row in which the label gets width 0 and weight 1f, so it fills whatever space the
     * fixed-size arrow at weight 0f leaves.
     */
    inner class TextItemHolder(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        lateinit var textView: AppCompatTextView
        private lateinit var arrowImage: BaseImageView

        init {
            val p = ParamsUtil.getLazyInstance()
            val v = CreateViewUtil.getInstance()
            HashMap<String, Any>()
            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.gravity = Gravity.CENTER_VERTICAL
            p.applyDefaultLayoutParams(
                p.typePlain,
                itemV,
                p.matchParent,
                p.wrapContent,
                p.undefinedValue,
                p.undefinedValue
            )
            itemV.background =
                CommonUtils.createPressedDrawable(Color.WHITE, ThemeColors.getColorMask(), 0f)
            // TruncateAt.END keeps long names on one line, ending in an ellipsis.
            textView = v.createSingleLineText(
                context, -0xb5b5b6, p.scaleTextSize(28f),
                TextUtils.TruncateAt.END
            )
            textView.gravity = Gravity.CENTER_VERTICAL
            p.setLinearWeightLayoutParams(
                textView,
                0,
                p.scaleHeightInt(120f),
                p.scaleWidthInt(30f),
                p.undefinedValue,
                p.scaleWidthInt(30f),
                p.undefinedValue,
                1f
            )
            itemV.addView(textView)
            arrowImage = BaseImageView(context)
            arrowImage.setImageResource(R.drawable.xiangyoujiantou)
            p.setLinearWeightLayoutParams(
                arrowImage,
                p.scaleWidthInt(14f),
                p.scaleHeightInt(24f),
                p.undefinedValue,
                p.undefinedValue,
                p.scaleWidthInt(30f),
                p.undefinedValue,
                0f
            )
            itemV.addView(arrowImage)
        }
    }

    inner class HeadHolder(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        lateinit var image: BaseImageView
        private lateinit var titleView: AppCompatTextView
        private val screenWidth = ScreenUtils.getScreenWidth(context)
        /**
         * The banner height is a fixed fraction of the screen width; a 1080 px wide screen gives
         * 1080 × 0.3466 = 374.3, truncated to 374 px.
         */
        private val imageHeight = (screenWidth * 0.3466).toInt()

        init {
            val p = ParamsUtil.getLazyInstance()
            val v = CreateViewUtil.getInstance()
            HashMap<String, Any>()
            itemV.orientation = LinearLayout.VERTICAL
            p.applyDefaultLayoutParams(
                p.typePlain,
                itemV,
                p.matchParent,
                p.wrapContent,
                p.undefinedValue,
                p.undefinedValue
            )
            itemV.background =
                CommonUtils.createPressedDrawable(Color.WHITE, ThemeColors.getColorMask(), 0f)
            image = BaseImageView(context)
            // CENTER_CROP fills the full-width, fixed-height box and crops any image whose aspect
            // ratio differs from it.
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            p.applyDefaultLayoutParams(
                p.typeLinear,
                image,
                p.matchParent,
                imageHeight,
                p.undefinedValue,
                p.undefinedValue
            )
            itemV.addView(image)
            titleView = v.createSingleLineText(
                context, -0xcccccd, p.scaleTextSize(32f),
                TextUtils.TruncateAt.END
            )
            // The title text is fixed here and is not bound from item data.
            titleView.text = "课程列表"
            p.setLinearLayoutParams(
                titleView,
                p.wrapContent,
                p.wrapContent,
                p.scaleWidthInt(30f),
                p.scaleHeightInt(40f),
                p.scaleWidthInt(30f),
                p.undefinedValue
            )
            itemV.addView(titleView)
        }
    }
}
