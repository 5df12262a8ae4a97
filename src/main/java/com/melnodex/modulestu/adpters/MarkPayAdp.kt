/*
 * Shows MarkPayBean entries as single-choice rows, each with an icon loaded from ImageIcon, the
 * Name and a check mark. At bind time each row's ReqVal is checked against totalAmount and
 * limitAmount to decide whether the row can be chosen. The chosen row shows a selected image,
 * other enabled rows show an unselected one, and disabled rows show a third image and ignore taps.
 * A tap on an enabled row makes it the only selection, redraws every row and then reports the
 * position and ReqVal to the listener. setItems, setTotalAmount and clearSelection redraw at once;
 * setLimitAmount and setSelectedPosition only store a value that shows at the next bind.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.MarkPayBean

class MarkPayAdp(val mContext: Context) : RecyclerView.Adapter<MarkPayAdp.VH>() {

  private var items: List<MarkPayBean>? = null
  /**
   * -1 means no row is selected. Only one position is kept, so choosing a row drops the previous
   * one.
   */
  private var selectedPosition = -1
  private var clickListener: OnItemClickListener? = null
  private var totalAmount: Double = 0.0
  /**
   * Compared with totalAmount by exact Double equality in onBindViewHolder, so 99.99 and 100.0
   * count as different.
   */
  private var limitAmount: Double = 0.0

  interface OnItemClickListener { fun onItemClick(view: View, position: Int, payMode: Int) }

  inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
    val icon: AppCompatImageView
    val nameText: AppCompatTextView
    val checkIcon: AppCompatImageView

    init {
      // One width-scaled size for both sides keeps the icon square.
      val photoSize = ParamsUtil.lazyInstance.getWidthPx(50f)
      ParamsUtil.lazyInstance.applyDefaultLayoutParams(ParamsUtil.lazyInstance.typePlain, itemV, ParamsUtil.lazyInstance.matchParent, ParamsUtil.lazyInstance.getHeightPx(111f), ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue)
      itemV.orientation = LinearLayout.HORIZONTAL
      itemV.gravity = Gravity.CENTER_VERTICAL
      icon = AppCompatImageView(mContext).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
      ParamsUtil.lazyInstance.applyDefaultLayoutParams(ParamsUtil.lazyInstance.typeLinear, icon, photoSize, photoSize, ParamsUtil.lazyInstance.getWidthPx(30f), ParamsUtil.lazyInstance.undefinedValue)
      itemV.addView(icon)
      nameText = CreateViewUtil.instance.createSingleLineText(mContext, 0xFF999999.toInt(), ParamsUtil.lazyInstance.scaleHeight(26f), TextUtils.TruncateAt.END).apply { gravity = Gravity.CENTER_VERTICAL }
      // Zero width with weight 1 gives the name all the space between icon and check mark. Long
      // names are then cut with an ellipsis instead of pushing the check mark off the row.
      ParamsUtil.lazyInstance.setLinearWeightLayoutParams(nameText, 0, ParamsUtil.lazyInstance.matchParent, ParamsUtil.lazyInstance.getWidthPx(20f), ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue, 1f)
      itemV.addView(nameText)
      checkIcon = AppCompatImageView(mContext)
      ParamsUtil.lazyInstance.applyLayoutParams(ParamsUtil.lazyInstance.typeLinear, checkIcon, ParamsUtil.lazyInstance.getWidthPx(40f), ParamsUtil.lazyInstance.getWidthPx(40f), ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.getWidthPx(30f), ParamsUtil.lazyInstance.undefinedValue)
      itemV.addView(checkIcon)
    }
  }

  fun setItems(data: List<MarkPayBean>) { items = data; notifyDataSetChanged() }

  fun setTotalAmount(amt: Double) { totalAmount = amt; notifyDataSetChanged() }

  fun clearSelection() { selectedPosition = -1; notifyDataSetChanged() }

  fun setClickListener(l: OnItemClickListener?) { clickListener = l }

  override fun getItemCount(): Int = items?.size ?: 0

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = VH(LinearLayout(mContext))

  override fun onBindViewHolder(holder: VH, position: Int) {
    // With no items set, or an empty list, the row is left unbound.
    val data = items ?: return
    if (data.isEmpty()) return
    val mark = data[position]
    val photoUrl = mark.ImageIcon ?: ""
    // holder.icon.width is the view's current width, which is 0 before the row has been laid out.
    ImageLoader2.getInstanceLazy().loadWithResPlaceholder(mContext, holder.icon, photoUrl, holder.icon.width, R.drawable.zhanwei_fang)
    holder.nameText.text = mark.Name ?: ""
    var enable = true
    val payMode = mark.ReqVal
    // pay mode 11 is selectable only when a positive limit equals the total; all other modes only otherwise
    if (limitAmount > 0) {
      // Example: limit 100 and total 100 enable only ReqVal 11. Limit 100 and total 80, or limit
      // 0, enable every mode except 11.
      if (limitAmount == totalAmount) {
        if (payMode != 11) enable = false
      } else {
        if (payMode == 11) enable = false
      }
    } else {
      if (payMode == 11) enable = false
    }
    // Only the check mark's enabled state is set here; the tap guard on the whole row is the
    // enable check inside the click handler.
    holder.checkIcon.isEnabled = enable
    if (enable) {
      if (selectedPosition == position) holder.checkIcon.setImageResource(R.drawable.yuan_yixuan)
      else holder.checkIcon.setImageResource(R.drawable.quan_weixuan)
    } else holder.checkIcon.setImageResource(R.drawable.icon_bukexuan)
    // The handler keeps the position and enable values from this bind. Each selection redraws all
    // rows, so they are rebound with current values.
    holder.itemView.setOnClickListener {
      if (!enable) return@setOnClickListener
      // The position is stored before the redraw so the old row binds as unselected and this one
      // as selected; the listener is called last.
      selectedPosition = position
      notifyDataSetChanged()
      clickListener?.onItemClick(it, position, mark.ReqVal)
    }
  }

  /**
   * Stores the position without redrawing, so the check marks change only at the next bind.
   */
  fun setSelectedPosition(pos: Int) { selectedPosition = pos }

  fun setLimitAmount(limit: Double) { limitAmount = limit }
}
