/*
 * Shows category images in fixed square cells; a cell draws yellow_image when the model's
 * isSelected is true and gray_image otherwise. Taps go to OnCategoryClickListener with the
 * position and the selection state at bind time. The caller reports the new state back through
 * updateSelection, which stores it on the model and rebinds that cell so the image swaps. context
 * must be assigned before any cell is created.
 */
package com.login.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.login.request.model.CategoryListModel
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.billing.utils.CommonUtils

class SelectCategoryAdp : RecyclerView.Adapter<SelectCategoryAdp.VH>() {

    lateinit var context : Context
    private var listener : OnCategoryClickListener? = null
    private var categories : List<CategoryListModel.DataBean>? = null

    fun setListener(listener: OnCategoryClickListener) {
        this.listener = listener
    }

    fun setCategories(categories: List<CategoryListModel.DataBean>?) {
        this.categories = categories
        notifyDataSetChanged()
    }

    /** 记下该位置的选中状态并重绘该格 */
    fun updateSelection(position: Int, selected: Boolean) {
        // An out-of-range position or a null list leaves the data untouched, but the cell is still
        // asked to redraw.
        categories?.getOrNull(position)?.isSelected = selected
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return categories?.run {
            size
        }?: 0
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        categories?.run {
            if (isEmpty()) return@run
            val data = this[position]
            val select = data.isSelected
            // Example: a model with isSelected true binds yellow_image; after updateSelection(pos,
            // false), the rebind picks gray_image.
            val category_image = if (select) data.yellow_image else data.gray_image

            ImageLoader2.instance.loadWithResPlaceholder(context,holder.imageView,category_image,holder.imageView.width,R.drawable.pinleizhanwei)
            holder.imageView.setOnClickListener {
                //防止快速点击造成误点
                if (CommonUtils.isFastClickA(500)){
                    return@setOnClickListener
                }
                listener?.run {
                    // select was captured at bind time; it stays current only because
                    // updateSelection triggers a rebind of this cell.
                    onCategoryClick(position,select,data)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BaseRelativeLayout(context))
    }

    inner class VH : RecyclerView.ViewHolder{

        lateinit var imageView : AppCompatImageView

        /**
         * The cell and its image are both 150 units square, and both sides are scaled by width, so
         * cells stay square on any screen.
         */
        constructor(itemV: BaseRelativeLayout):super(itemV){
            val p = ParamsUtil.lazyInstance
            val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            params.width = p.getWidthPx(150f)
            params.height = p.getWidthPx(150f)
            itemV.layoutParams = params

            imageView = AppCompatImageView(context)

            imageView.id = imageView.hashCode()

            imageView.scaleType = ImageView.ScaleType.FIT_CENTER

            p.applyDefaultLayoutParams(p.typeRelative,imageView,
                p.getWidthPx(150f), p.getWidthPx(150f),
                p.undefinedValue, p.undefinedValue)

            itemV.addView(imageView)
        }
    }

    interface OnCategoryClickListener{
        fun onCategoryClick(position : Int,itemHasSelected : Boolean,itemData : CategoryListModel.DataBean)
    }
}
