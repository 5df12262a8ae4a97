/*
 * Shows a list of categories, each as one square image whose source is yellow_image when the item
 * is selected and gray_image otherwise. The host fills the list with setCategories and changes
 * selection with setItemSelected, which rebinds only that row so its image swaps. A tap on an
 * image goes to the CategorySelectListener with the position, the selection flag as it was at bind
 * time and the item; the tap itself changes no selection.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.valtarex.R
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.models.CategoryListModel
import com.zalrabex.bl.utils.CommonUtils

class CategoryAdapter2(private val mContext: Context) : RecyclerView.Adapter<CategoryAdapter2.CategoryHolder>() {
    /**
     * Stays null until setCategories is called; every reader treats null and empty alike as zero
     * items.
     */
    private var categories: MutableList<CategoryListModel.DataBean>? = null

    fun getContext(): Context {
        return mContext
    }

    private var listener: CategorySelectListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        val holder: CategoryHolder
        holder = CategoryHolder(BaseRelativeLayout(mContext))
        return holder
    }

    fun setCategories(categories: MutableList<CategoryListModel.DataBean>?) {
        this.categories = categories
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return if (categories != null && !categories!!.isEmpty()) categories!!.size else 0
    }

    /**
     * Sets only this item's flag and rebinds that one row; clearing a previously selected item is
     * up to the caller. Only emptiness is checked, so a position outside the list throws.
     */
    fun setItemSelected(position: Int, isSelected: Boolean) {
        if (categories != null && !categories!!.isEmpty()) {
            categories!![position].isSelected = isSelected
            notifyItemRangeChanged(position, 1)
        }

    }

    override fun onBindViewHolder(vh: CategoryHolder, position: Int) {

        if (categories == null || categories!!.isEmpty()) {
            return
        }


        val item = categories!![position]
        val isSelected = item.isSelected
        // For example, after setItemSelected(2, true) row 2 is rebound and shows its yellow_image.
        val imageUrl = if (isSelected)
            item.yellow_image
        else
            item.gray_image

        // The width passed is the image view's current width, which is 0 until that view has been
        // laid out.
        LoadImageUtils.instance.loadImage(mContext, vh.getImage(), imageUrl,
                vh.getImage().width, R.drawable.pinleizhanwei)

        // Each bind replaces the listener, so a recycled holder reports the position, item and
        // selection flag it was last bound with.
        vh.getImage().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (CommonUtils.isClickTooFrequent(500)) {
                    return
                }

                if (listener != null) {
                    listener!!.onItemSelected(position, isSelected, item)
                }
            }
        })
    }

    fun setListener(listener: CategorySelectListener) {
        this.listener = listener
    }

    interface CategorySelectListener {
        fun onItemSelected(position: Int, isSelected: Boolean, item: CategoryListModel.DataBean)
    }

    inner class CategoryHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {

        private val image: AppCompatImageView

        init {

            val paramsUtil = ParamsUtil.getInstance()

            // The row is a square 150 units wide after ParamsUtil.scaleWidthInt, and the image
            // inside takes the same size.
            val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.width = paramsUtil.scaleWidthInt(150f)
            params.height = paramsUtil.scaleWidthInt(150f)
            itemV.layoutParams = params

            image = AppCompatImageView(getContext())
            image.setId(image.hashCode())
            image.setScaleType(ImageView.ScaleType.FIT_CENTER)
            paramsUtil.applyLayout(paramsUtil.modeRelative,
                    image,
                    paramsUtil.scaleWidthInt(150f), paramsUtil.scaleWidthInt(150f),
                    paramsUtil.noMargin, paramsUtil.noMargin)

            itemV.addView(image)
        }

        fun getImage(): AppCompatImageView {
            return image
        }


    }

}
