/*
 * Shows one full-width banner image per BusinessListModel.DataList item and reports taps to an
 * optional listener. setData replaces the list and redraws every row. onCreateViewHolder builds an
 * ItemHolder whose image height is derived from the screen width. onBindViewHolder loads the
 * item's ImageUrl into that image and attaches a click handler carrying the adapter position. Each
 * bind also logs the image view's measured and laid-out widths.
 */
package com.talvalio.videocourse.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.dorlelor.utils.common.ScreenUtils
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.talvalio.R
import com.talvalio.model.BusinessListModel
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils

class BusinessCollegeAdapter(val context: Context) :
    RecyclerView.Adapter<BusinessCollegeAdapter.ItemHolder>() {
    private val items: MutableList<BusinessListModel.DataList> = mutableListOf()
    /**
     * Updated in each onCreateViewHolder and used only as the size hint for the image loader.
     */
    private var screenWidth = 0
    private var itemClickListener: OnItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        screenWidth = ScreenUtils.getScreenWidth(context)
        return ItemHolder(LinearLayout(context))
    }

    override fun getItemCount(): Int {
        // There is no header row, so adapter positions match list indices one-to-one.
        return items.size
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, itemData: BusinessListModel.DataList)
    }

    /**
     * A null argument empties the list, so the RecyclerView shows no rows.
     */
    fun setData(items: MutableList<BusinessListModel.DataList>?) {
        this.items.clear()
        if (items != null) {
            this.items.addAll(items)
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        itemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: ItemHolder, poiFromTop: Int) {
        if (items.isNotEmpty()) {
            // Adapter position indexes items directly because no header offset exists.
            val itemData = items.get(poiFromTop)
            val imageUrl = itemData.ImageUrl
            val image = holder.image
            // Both widths stay 0 until the view has been measured and laid out; they are read only
            // for the debug log below.
            val measuredWidth = image.measuredWidth
            val width = image.width
            Logger.d("measuredWidth:$measuredWidth" + "width:$width")
            ImageLoader2.loadImage(context, image, imageUrl, screenWidth, R.drawable.zhanwei_juxing, false)
            holder.itemView.setOnClickListener { v ->
                if (null != itemClickListener) {
                    // The listener receives the same position used to look up itemData, along with
                    // that item.
                    itemClickListener?.onItemClick(poiFromTop, itemData)
                }
            }
        }
    }

    inner class ItemHolder(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        lateinit var image: BaseImageView
        private val screenWidth = ScreenUtils.getScreenWidth(context)
        /**
         * Height follows screen width; a 720 px wide screen gives 720 × 0.3466 = 249.6, truncated
         * to 249 px.
         */
        private val imageHeight = (screenWidth * 0.3466).toInt()

        init {
            val p = ParamsUtil.getLazyInstance()
            CreateViewUtil.getInstance()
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
            // CENTER_CROP fills the fixed-height box and crops whatever overflows it.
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
        }
    }
}
