/*
 * Shows category images in a RecyclerView, one square cell per item, where each cell's image
 * switches between the item's yellow and gray image based on its selected flag. The caller
 * supplies the list with setDataList, registers a listener, and flips selection with
 * setItemSelected, which rebinds just that row. Taps reach the listener only after passing a 500
 * ms fast-click check.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.AllCategoryModel
import com.zalrabex.billing.utils.CommonUtils

class AddTeachCategoryAdp(val mContext: Context) : RecyclerView.Adapter<AddTeachCategoryAdp.VH>() {

    /**
     * Null until setDataList runs. The adapter keeps the reference the caller passes, so
     * setItemSelected changes the same beans the caller holds.
     */
    private var dataList: List<AllCategoryModel.DataBean>? = null

    private var itemClickListener: OnItemClickListener? = null
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, dataBean: AllCategoryModel.DataBean)
    }

    /**
     * A null list and an empty list both give 0, so onBindViewHolder is never asked for a row.
     */
    override fun getItemCount(): Int {
        return dataList?.let {
            if (it.isNotEmpty()) {
                it.size
            } else {
                0
            }
        } ?:0
    }

    inner class VH(itemV: BaseRelativeLayout): RecyclerView.ViewHolder(itemV){

        val imageView: AppCompatImageView

        init {
            val pu = ParamsUtil.getLazyInstance()
            // Cell and image use the same 150 width-scaled size, so the image fills the whole
            // cell.
            val cellSize = pu.getWidthPx(150f)
            val imageSize = pu.getWidthPx(150f)

            pu.applyDefaultLayoutParams(pu.typePlain, itemV, cellSize, cellSize, pu.undefinedValue, pu.undefinedValue)

            imageView = AppCompatImageView(mContext)
            imageView.id = imageView.hashCode()
            pu.applyDefaultLayoutParams(pu.typeRelative, imageView, imageSize, imageSize, pu.undefinedValue, pu.undefinedValue)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            imageView.setImageResource(R.drawable.pinleizhanwei)
            itemV.addView(imageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView = BaseRelativeLayout(mContext)
        return VH(itemView)
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        dataList?.let {
            if (it.isNotEmpty()) {
                val customData = it[position]

                // A selected item shows yellow_image; any other item shows gray_image.
                val imgUrl = if (customData.isSelected) it[position].yellow_image else it[position].gray_image

                ImageLoader2.getInstanceLazy().loadWithResPlaceholder(mContext, vh.imageView, imgUrl, vh.imageView.width, R.drawable.pinleizhanwei)

                // The listener is set again on every bind, so a reused holder reports its current
                // position and bean, not those of an earlier row.
                vh.imageView.setOnClickListener {
                    if (!CommonUtils.isFastClickA(500)) {
                        itemClickListener?.onItemClick(it, position, customData)
                    }
                }
            }
        }
    }

    fun setDataList(dataList: List<AllCategoryModel.DataBean>?){
        this.dataList = dataList

        notifyDataSetChanged()
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener?){
        this.itemClickListener = clickListener
    }

    /**
     * Position must be a valid index into the current list. A null or empty list is ignored. Only
     * that one row is notified, so only its image switches.
     */
    fun setItemSelected(position: Int, isSelected: Boolean){
        dataList?.let {
            if (it.isNotEmpty()) {
                it[position].isSelected = isSelected
                notifyItemRangeChanged(position, 1)
            }
        }
    }
}
