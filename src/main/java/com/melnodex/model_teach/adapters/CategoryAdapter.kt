/*
 * Shows category icons in a RecyclerView, built in code rather than from XML layouts. setData
 * stores the list and redraws every row. Binding picks a bean's yellow_image when it is selected
 * and its gray_image otherwise. setItemSelected flips one bean's flag and rebinds just that row so
 * its icon swaps. Taps on an icon are throttled and passed to the listener along with the row
 * position and bean.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.AllCategoryModel
import com.zalrabex.bl.utils.CommonUtils

class CategoryAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: OnItemClickListener? = null
    val context = mContext
    /**
     * A null list and an empty list both mean no rows.
     */
    private var dataList: List<AllCategoryModel.DataBean>? = null


    fun setOnItemClickListener(itemClickListener: OnItemClickListener?) {
        this.listener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return createCategoryHolder(parent, viewType)
    }

    fun createCategoryHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {

        return CategoryViewHolder(BaseRelativeLayout(context))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because createCategoryHolder is the only source of holders, as there is a
        // single view type.
        bindCategoryHolder(viewHolder as CategoryAdapter.CategoryViewHolder, i)
    }

    override fun getItemCount(): Int {
        return if (dataList == null || dataList!!.isEmpty()) 0 else dataList!!.size
    }

    fun setData(dataList: List<AllCategoryModel.DataBean>?) {
        this.dataList = dataList
        notifyDataSetChanged()

    }

    /**
     * Changes the shared bean in place, so the caller's list sees the new flag too; position must
     * be inside the list.
     */
    fun setItemSelected(position: Int, selected: Boolean) {
        if (dataList == null || dataList!!.isEmpty()) {
            return
        }
        dataList!![position].isSelected = selected
        // Refreshes only this row, which reruns bindCategoryHolder and loads the other image.
        notifyItemRangeChanged(position, 1)

    }

    fun bindCategoryHolder(categoryViewHolderNew: CategoryViewHolder, position: Int) {
        if (dataList == null || dataList!!.isEmpty()) {
            return
        }
        val list = dataList!![position]

        val imageUrl = if (list.isSelected)
            list.yellow_image
        else
            list.gray_image

        // The placeholder drawable stays shown until the image loads.
        LoadImageUtils.instance.loadImage(context, categoryViewHolderNew.imageView, imageUrl, categoryViewHolderNew.imageView.width
                                              , R.drawable.pinleizhanwei)

        // The listener is set again on each bind, so a click reports the position and bean from
        // the latest bind of this holder.
        categoryViewHolderNew.imageView.setOnClickListener {

            // Taps that come within 500 ms of an earlier one are ignored.
            if (CommonUtils.isClickTooFrequent(500)) {
                return@setOnClickListener
            }
            if (listener != null) {
                listener!!.onItemClick(it, position, list)
            }
        }
    }

    inner class CategoryViewHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {

        val imageView: AppCompatImageView

        init {
            val modePlain = ParamsUtil.getModePlain()
            // The container and the image get the same scaled size of 150, so the icon fills its
            // square cell.
            val dw = modePlain.scaleWidthInt(150f)
            val dh = modePlain.scaleWidthInt(150f)

            modePlain.applyLayout(modePlain.modePlain
                                  , itemV, dw, dw
                                  , modePlain.noMargin, modePlain.noMargin)


            imageView = AppCompatImageView(context)
            imageView.id = imageView.hashCode()

            modePlain.applyLayout(modePlain.modeRelative
                                  , imageView, dh, dh
                                  , modePlain.noMargin, modePlain.noMargin)

            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            imageView.setImageResource(R.drawable.pinleizhanwei)
            itemV.addView(imageView)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, model: AllCategoryModel.DataBean)
    }
}
