/*
 * Shows the category list of BusinessCourseActivity as a column of full-width banner images, one
 * per BusinessListModel.DataList item. The activity passes each parsed response to setData, which
 * swaps the contents and redraws every row. The activity also registers the item click listener in
 * initListeners. Each ItemHolder gets an image whose height is derived from the screen width.
 * onBindViewHolder loads the item's ImageUrl into that image and reports taps with the position
 * and the item.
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
import com.zalrabex.billing.utils.CommonUtils

class BusinessCourseAdapter(val context: Context) :
    RecyclerView.Adapter<BusinessCourseAdapter.ItemHolder>() {
    private val items: MutableList<BusinessListModel.DataList> = mutableListOf()
    /**
     * Set in onCreateViewHolder and handed to the image loader as the size hint during binding.
     */
    private var screenWidth = 0
    private var itemClickListener: OnItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        screenWidth = ScreenUtils.getScreenWidth(context)
        return ItemHolder(LinearLayout(context))
    }

    override fun getItemCount(): Int {
        // Rows match items exactly; an empty list produces no rows, and the activity then shows
        // its no-data view.
        return items.size
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, itemData: BusinessListModel.DataList)
    }

    /**
     * Clears before copying, so each call fully replaces the previous contents; null leaves the
     * list empty.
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
            // Position maps straight to the list index because this adapter has no header row.
            val itemData = items.get(poiFromTop)
            val imageUrl = itemData.ImageUrl
            val image = holder.image
            ImageLoader2.loadImage(context, image, imageUrl, screenWidth, R.drawable.zhanwei_juxing, false)
            holder.itemView.setOnClickListener { v ->
                if (null != itemClickListener) {
                    // Tapping passes the position and item to the activity, which opens the course
                    // list for that item.
                    itemClickListener?.onItemClick(poiFromTop, itemData)
                }
            }
        }
    }

    inner class ItemHolder(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        lateinit var image: BaseImageView
        private val screenWidth = ScreenUtils.getScreenWidth(context)
        /**
         * Each holder measures the screen itself rather than reading the adapter's screenWidth, so
         * the height does not depend on binding order.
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
            // CENTER_CROP lets images of any ratio fill the full-width, fixed-height box and crops
            // the excess.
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
