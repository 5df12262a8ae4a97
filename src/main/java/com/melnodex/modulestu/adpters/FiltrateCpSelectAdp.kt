/*
 * Shows client entries as 64-unit square images, with at most one marked as selected by CpId.
 * Binding loads CpXzImage for the entry whose CpId equals selectedCpId and CpWxImage for all
 * others. Binding also updates selectedName. Taps go straight to the CpClickListener without a
 * fast-click check. The adapter never changes the selection itself; the caller does so through
 * setSelectedCpId, which rebinds every row.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.StuClientModel

class FiltrateCpSelectAdp(mContext: Context): RecyclerView.Adapter<FiltrateCpSelectAdp.VH>() {
    val context = mContext
    /**
     * An empty string means nothing is selected; in that case every item gets CpWxImage.
     */
    var selectedCpId: String = ""
        private set
    /**
     * Written only in onBindViewHolder: it takes the matching item's Name when that row is bound,
     * and "" is written when any row binds with nothing selected. Until the matching row has been
     * bound, it keeps its earlier value.
     */
    var selectedName = ""
        private set
    private var items: MutableList<StuClientModel>? = null

    private var itemClickListener: CpClickListener? = null

    // 定义点击回调接口
    interface CpClickListener {
        fun onItemClick(position: Int, clientModel: StuClientModel)
    }


    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items != null && items!!.isNotEmpty()) {
            val item = items!![position]
            if (selectedCpId.isNotEmpty()) {
                // The match is exact string equality on CpId.
                if (selectedCpId == item.CpId) {
                    // 选中
                    selectedName = item.Name
                    ImageLoader2.getInstanceLazy().loadWithResPlaceholder(
                        context, holder.imageView,
                        item.CpXzImage, holder.imageView.width, R.drawable.zhanwei_yuan_duo
                    )
                } else {
                    // 未选中
                    ImageLoader2.getInstanceLazy().loadWithResPlaceholder(
                        context, holder.imageView,
                        item.CpWxImage, holder.imageView.width, R.drawable.zhanwei_yuan_duo
                    )
                }
            } else {
                // 清空
                selectedName = ""
                ImageLoader2.getInstanceLazy().loadWithResPlaceholder(
                    context, holder.imageView,
                    item.CpWxImage, holder.imageView.width, R.drawable.zhanwei_yuan_duo
                )
            }

            // The listener is on the image view rather than itemView; the image fills the cell, so
            // the whole cell reacts. Position and item are captured at bind time.
            holder.imageView.setOnClickListener { view ->
                handleItemClick(this, position, item, view)
            }
        }

    }

    /**
     * 点击事件处理
     */
    private fun handleItemClick(adp: FiltrateCpSelectAdp, position: Int, itemData: StuClientModel, view: View) {
        // No debounce here, unlike the other adapters that call CommonUtils.isFastClickA before
        // reporting.
        adp.itemClickListener?.onItemClick(position, itemData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BaseRelativeLayout(context))
    }

    /**
     * Called with no argument, it clears the selection; every row is rebound so each image can
     * switch between its two forms.
     */
    fun setSelectedCpId(selectCpId: String = "") {
        selectedCpId = selectCpId
        notifyDataSetChanged()
    }

    /**
     * The list is kept by reference, and null means zero items.
     */
    fun setItems(list: MutableList<StuClientModel>?) {
        items = list
        notifyDataSetChanged()
    }

    /**
     * 设置点击监听器
     */
    fun setOnItemClickListener(listener: CpClickListener?) {
        this.itemClickListener = listener
    }

    inner class VH(itemV: BaseRelativeLayout): RecyclerView.ViewHolder(itemV) {
        val imageView: AppCompatImageView
        init {
            val ln = ParamsUtil.getLazyInstance()
            val h = ln.getWidthPx(64f)
            ln.applyDefaultLayoutParams(
                ln.getTypePlain(), itemV,
                h,h,
                ln.getUndefinedValue(), ln.getUndefinedValue())

            imageView = AppCompatImageView(context)
            imageView.id = imageView.hashCode()
            ln.applyDefaultLayoutParams(
                ln.getTypeRelative(), imageView,
                h,h,
                ln.getUndefinedValue(), ln.getUndefinedValue())
            // FIT_CENTER scales the whole image into the 64-unit square without cropping.
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            imageView.setImageResource(R.drawable.zhanwei_yuan_duo)
            itemV.addView(imageView)
        }
    }

}
