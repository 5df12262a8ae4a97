/*
 * Shows a list of category icons, each drawn with its yellow image when selected and its gray
 * image otherwise. setItems supplies the list, and taps are passed to OnCategorySelectListener
 * with the item and the selection it had when bound. Selection changes only through
 * setItemSelected, which writes the new state back and rebinds that one row.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.bean.login.CategoryListModel
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.billing.utils.CommonUtils

class SelectCategoryAdp(private val context: Context):RecyclerView.Adapter<SelectCategoryAdp.VH>(){
    /**
     * Keeps the caller's list itself, so setItemSelected changes the flags on that list's beans.
     */
    private var items:MutableList<CategoryListModel.DataBean>? = null
    private var listener:OnCategorySelectListener? = null

    fun setItems(items:MutableList<CategoryListModel.DataBean>?)
    {
        this.items = items
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        // Null and empty both count as zero items.
        return items?.apply {
            if(this.isEmpty())
                return 0
        }?.size?:0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BaseRelativeLayout(context))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        items?.apply {
            if(!this.isNullOrEmpty())
            {
                val item = this[position]
                // Captured at bind time; setItemSelected rebinds the row, so the listener then
                // gets the current value.
                val isSelected = item.isSelected
                val imgUrl = if(isSelected) item.yellow_image else item.gray_image
                ImageLoader2.instance.loadWithResPlaceholder(context,holder.imageView,imgUrl ,holder.imageView.width,R.drawable.pinleizhanwei)
                holder.imageView.setOnClickListener {
                    if(!CommonUtils.isFastClickA(500))
                        listener?.onItemSelected(position,isSelected,item)
                }
            }
        }
    }

    fun setOnCategorySelectListener(listener: OnCategorySelectListener){this.listener = listener}
    fun getContext():Context{return context}

    /**
     * Each row is a 150-unit square set directly as RecyclerView.LayoutParams, with the icon
     * filling it at fit center.
     */
    inner class VH(itemV:BaseRelativeLayout):RecyclerView.ViewHolder(itemV){
        var imageView:AppCompatImageView
            private set
        init {
            val dUtil = ParamsUtil.getLazyInstance()
            itemV.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.WRAP_CONTENT).apply {
                this.width = dUtil.getWidthPx(150f)
                this.height = dUtil.getWidthPx(150f)
            }
            imageView = AppCompatImageView(context)
            imageView.id = imageView.hashCode()
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            dUtil.applyDefaultLayoutParams(dUtil.getTypeRelative(),imageView,dUtil.getWidthPx(150f),dUtil.getWidthPx(150f),dUtil.getUndefinedValue(),dUtil.getUndefinedValue())
            itemV.addView(imageView)
        }
    }

    interface OnCategorySelectListener {
        fun onItemSelected(pos:Int,isSelected:Boolean,item:CategoryListModel.DataBean)
    }

    /**
     * pos must be inside the list; only the changed row is rebound.
     */
    fun setItemSelected(pos:Int,isSelected:Boolean)
    {
        items?.apply {
            if(!this.isNullOrEmpty())
            {
                this[pos].isSelected = isSelected
                notifyItemRangeChanged(pos,1)
            }
        }
    }
}
