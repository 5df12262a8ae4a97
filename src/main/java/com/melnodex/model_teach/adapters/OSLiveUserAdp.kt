/*
 * Shows per-user live statistics in a fixed-height horizontal row: avatar and name, live count,
 * total flux and minutes. setData swaps the backing list and redraws everything. onBindViewHolder
 * formats each bean, turning null numbers into 0 and null strings into empty text. The row splits
 * its width among four columns by weights that add up to the weightSum set on it.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.talvalio.model.LiveStatisticsModel
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.melnodex.model_teach.R

class OSLiveUserAdp(val context: Context) : RecyclerView.Adapter<OSLiveUserAdp.VH>() {
    /**
     * Null until setData is called, in which case getItemCount is 0 and nothing is bound.
     */
    private var dataList: ArrayList<LiveStatisticsModel.ListData>? = null
    fun setData(data: ArrayList<LiveStatisticsModel.ListData>?) {
        dataList = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (dataList != null && dataList!!.isNotEmpty()) {
            val itemData = dataList!![position]
            // A null head_image is passed as an empty string, and R.drawable.zhanwei_yuan goes in
            // as the last argument of loadPhoto.
            ImageLoader2.getInstanceLazy().loadPhoto(context, holder.avatar,
                    (itemData.head_image ?: ""), R.drawable.zhanwei_yuan)
            holder.nameText.text = (itemData.user_name ?: "")
            // Counts get a unit suffix, so live_count 3 shows "3场" and minutes null shows "0分钟";
            // the flux appears as the string it arrives as.
            holder.liveCountText.text = (itemData.live_count ?: 0).toString() + "场"
            holder.fluxText.text = (itemData.user_total_flux ?: "")
            holder.minutesText.text = (itemData.minutes ?: 0L).toString() + "分钟"
        }
    }

    override fun getItemCount(): Int {
        return if (dataList == null) 0 else dataList!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // There is a single view type, and the row layout is built in the VH initializer.
        return VH(LinearLayout(context))
    }

    inner class VH(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView
        val nameText: AppCompatTextView
        val liveCountText: AppCompatTextView
        val fluxText: AppCompatTextView
        val minutesText: AppCompatTextView

        init {
            val params = ParamsUtil.getInstance()
            val viewUtil = CreateViewUtil.getInstance()
            params.applyDefaultLayoutParams(params.typePlain, itemView, params.matchParent, params.getHeightPx(64f), params.undefinedValue, params.undefinedValue)
            itemView.orientation = LinearLayout.HORIZONTAL
            itemView.gravity = Gravity.CENTER_VERTICAL
            // The weights 1.1 + 0.9 + 1 + 1 equal this 4 and every column has width 0, so a 400px
            // row gives the name column 110px, the count 90px and each of the last two 100px.
            itemView.weightSum = 4f
            val nameLayout = BaseLinearLayout(context)
            nameLayout.gravity = Gravity.CENTER_VERTICAL
            nameLayout.orientation = LinearLayout.HORIZONTAL
            params.setLinearWeightParams(nameLayout, params.getWidthPx(0f), params.matchParent, 1.1f)
            itemView.addView(nameLayout)
            avatar = ImageView(context)
            params.applyDefaultLayoutParams(params.typeLinear, avatar, params.getHeightPx(50f), params.getHeightPx(50f), params.undefinedValue, params.undefinedValue)
            nameLayout.addView(avatar)
            nameText = viewUtil.createSingleLineText(context, ThemeColors.colorBlue, params.scaleHeight(23f), TextUtils.TruncateAt.END)
            nameText.gravity = Gravity.CENTER_VERTICAL
            // The name fills the column's height, so CENTER_VERTICAL lines it up with the 50-unit
            // avatar; it ellipsizes at the end when too long.
            params.applyDefaultLayoutParams(params.typeLinear, nameText, params.wrapContent, params.matchParent, params.getWidthPx(9f), params.undefinedValue)
            nameLayout.addView(nameText)
            liveCountText = viewUtil.createSingleLineText(context, -6579301, params.scaleHeight(23f), TextUtils.TruncateAt.END)
            liveCountText.gravity = Gravity.CENTER
            params.setLinearWeightParams(liveCountText, params.getWidthPx(0f), params.matchParent, 0.9f)
            itemView.addView(liveCountText)
            // Flux and minutes ellipsize in the middle, so both ends of a long value stay visible.
            fluxText = viewUtil.createSingleLineText(context, -6579301, params.scaleHeight(23f), TextUtils.TruncateAt.MIDDLE)
            fluxText.gravity = Gravity.CENTER
            params.setLinearWeightParams(fluxText, params.getWidthPx(0f), params.matchParent, 1f)
            itemView.addView(fluxText)
            minutesText = viewUtil.createSingleLineText(context, -6579301, params.scaleHeight(23f), TextUtils.TruncateAt.MIDDLE)
            // Minutes sit at the end of their column, while the count and flux are centred in
            // theirs.
            minutesText.gravity = Gravity.CENTER_VERTICAL or Gravity.END
            params.setLinearWeightParams(minutesText, params.getWidthPx(0f), params.matchParent, 1f)
            itemView.addView(minutesText)
        }
    }

}
