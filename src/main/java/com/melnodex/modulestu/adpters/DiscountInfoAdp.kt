/*
 * Shows a list of image URLs as 84-unit square thumbnails loaded through ImageLoader2, each with a
 * small 33-unit icon in its bottom corner. setImageUrls swaps in the list by reference and rebinds
 * all rows. A tapped thumbnail goes, after a 500 ms fast-click check, to the ImageClickListener
 * with the view, its position and its URL.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils

class DiscountInfoAdp(mContext: Context): RecyclerView.Adapter<DiscountInfoAdp.VHPic>() {
    val context = mContext
    /**
     * A null list counts as zero items; the list is kept by reference, not copied.
     */
    private var imageUrls: MutableList<String>? = null

    private var itemClickListener: ImageClickListener? = null

    // 定义点击回调接口
    interface ImageClickListener {
        fun onItemClick(view: View, position: Int, imgUrl: String)
    }

    override fun getItemCount(): Int {
        return if (imageUrls == null) { 0 } else { imageUrls!!.size }
    }

    override fun onBindViewHolder(holder: VHPic, position: Int) {
        if (imageUrls != null && imageUrls!!.isNotEmpty()) {
            val imgUrl = imageUrls!![position]
            // The view's current width is passed as the load size; before the first layout pass it
            // can still be 0. R.drawable.zhanwei_fang is the placeholder during loading.
            ImageLoader2.getInstanceLazy().loadWithResPlaceholder(
                 context,holder.picView,
                 imgUrl,
                holder.picView.width, R.drawable.zhanwei_fang)

            // position and imgUrl are captured at bind time, so a click reports those values even
            // if the list changes without a rebind.
            holder.itemView.setOnClickListener { view ->
                handleItemClick(this, position, imgUrl, view)
            }
        }

    }

    /**
     * 点击事件处理
     */
    private fun handleItemClick(
        adp: DiscountInfoAdp,
        position: Int,
        imgUrl: String,
        view: View
    ) {
        // The listener is called only when CommonUtils.isFastClickA(500) returns false, so quick
        // repeat taps can be ignored.
        if (!CommonUtils.isFastClickA(500)) {
            adp.itemClickListener?.onItemClick(view, position, imgUrl)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHPic {
        return VHPic(RelativeLayout(context))
    }

    /**
     * Passing null empties the list; either way every row is rebound.
     */
    fun setImageUrls(imgUrl: MutableList<String>?) {
        imageUrls = imgUrl
        notifyDataSetChanged()
    }

    /**
     * 设置点击监听器
     */
    fun setOnItemClickListener(listener: ImageClickListener?) {
        this.itemClickListener = listener
    }

    inner class VHPic(itemV: RelativeLayout): RecyclerView.ViewHolder(itemV) {
        val picView: AppCompatImageView
        private val zoomIcon: AppCompatImageView
        init {
            val ln = ParamsUtil.getLazyInstance()
            // One size value ph is used for both the row and the picture, so the thumbnail fills
            // its square cell exactly.
            val ph = ln.getWidthPx(84f)
            ln.applyDefaultLayoutParams(
                ln.getTypePlain(), itemV,
                ph,ph,
                ln.getUndefinedValue(), ln.getUndefinedValue())
            picView = AppCompatImageView(context)
            picView.id = picView.hashCode()
            ln.applyDefaultLayoutParams(
                ln.getTypeRelative(), picView,
                ph,ph,
                ln.getUndefinedValue(), ln.getUndefinedValue())
            // CENTER_CROP fills the square and crops whatever the image has beyond it.
            picView.scaleType = ImageView.ScaleType.CENTER_CROP
            // The placeholder is set once here, so a new holder shows it before any load starts.
            picView.setImageResource(R.drawable.zhanwei_fang)
            itemV.addView(picView)

            val rules = HashMap<Int, Int>()

            zoomIcon = AppCompatImageView(context)
            // Both RIGHT and END are set so the badge stays in the
            // corner in right-to-left layouts as well.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            // The icon is 33 by 33 width units, with a 6-unit value on the right and bottom sides
            // passed with the rules map.
            ln.setRelativeRules(
                zoomIcon,
                ln.getWidthPx(33f), ln.getWidthPx(33f),
                ln.getUndefinedValue(), ln.getUndefinedValue(),
                ln.getWidthPx(6f), ln.getWidthPx(6f), rules)
            zoomIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            zoomIcon.setImageResource(R.drawable.fangda)
            itemV.addView(zoomIcon)
        }
    }

}
