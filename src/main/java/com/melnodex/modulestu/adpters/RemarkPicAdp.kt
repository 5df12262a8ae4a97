/*
 * Shows a list of image URLs as square tiles, each with a zoom badge in its bottom corner, and
 * loads each picture through ImageLoader2 with a placeholder drawable. A tap reports the view,
 * position and URL to the listener. A tap is dropped when CommonUtils.isFastClickA(500) reports it
 * as too quick after the previous one. setPics replaces the whole list and redraws; a null or
 * empty list shows no tiles.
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
import java.util.HashMap

class RemarkPicAdp(val mContext: Context) : RecyclerView.Adapter<RemarkPicAdp.VHPic>() {

  private var pics: List<String>? = null
  private var listener: OnPicClickListener? = null

  interface OnPicClickListener { fun onPicClick(view: View, position: Int, url: String) }

  inner class VHPic(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
    val image: AppCompatImageView
    private val zoomIcon: AppCompatImageView

    init {
      // One width-scaled size is used for both the tile and the image, so the image fills the tile
      // and CENTER_CROP trims whatever does not fit the square.
      val itemSize = ParamsUtil.lazyInstance.getWidthPx(156f)
      ParamsUtil.lazyInstance.applyDefaultLayoutParams(ParamsUtil.lazyInstance.typePlain, itemV, itemSize, itemSize, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue)
      image = AppCompatImageView(mContext).apply { id = hashCode() }
      ParamsUtil.lazyInstance.applyDefaultLayoutParams(ParamsUtil.lazyInstance.typeRelative, image, itemSize, itemSize, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue)
      image.scaleType = ImageView.ScaleType.CENTER_CROP
      // The placeholder stays visible until the loader sets the picture in onBindViewHolder.
      image.setImageResource(R.drawable.zhanwei_fang)
      itemV.addView(image)

      val rules = HashMap<Int, Int>()
      zoomIcon = AppCompatImageView(mContext)
      // These rules pin the badge to the parent's bottom and end/right edges. It draws above the
      // image because it is added later.
      rules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
      rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
      rules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
      ParamsUtil.lazyInstance.setRelativeRules(zoomIcon, ParamsUtil.lazyInstance.getWidthPx(38f), ParamsUtil.lazyInstance.getWidthPx(38f), ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.getWidthPx(10f), ParamsUtil.lazyInstance.getWidthPx(10f), rules)
      zoomIcon.scaleType = ImageView.ScaleType.FIT_CENTER
      zoomIcon.setImageResource(R.drawable.fangda)
      itemV.addView(zoomIcon)
    }
  }

  /**
   * Null is accepted and gives zero items.
   */
  fun setPics(list: List<String>?) { pics = list; notifyDataSetChanged() }

  fun setListener(l: OnPicClickListener?) { listener = l }

  override fun getItemCount(): Int = pics?.size ?: 0

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHPic = VHPic(RelativeLayout(mContext))

  override fun onBindViewHolder(holder: VHPic, position: Int) {
    val data = pics ?: return
    if (data.isEmpty()) return
    val url = data[position]
    // The width passed is the image view's current width, which is 0 before the first layout.
    ImageLoader2.getInstanceLazy().loadWithResPlaceholder(mContext, holder.image, url, holder.image.width, R.drawable.zhanwei_fang)
    // The URL and position used on tap are the values captured at this bind.
    holder.itemView.setOnClickListener { view ->
      if (CommonUtils.isFastClickA(500)) return@setOnClickListener
      listener?.onPicClick(view, position, url)
    }
  }
}
