/*
 * Lists live sessions as two-line rows built in code. The first line holds the user name plus a
 * tappable viewer count with an arrow, and the second holds the duration and the start-end time.
 * setData replaces the backing list and redraws, and onBindViewHolder fills the texts from each
 * bean, putting empty strings or zeros in place of null fields. Taps on the viewer-count area, not
 * on the whole row, reach the listener given to setListener together with that row's bean.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.LiveHistoryModel

class OSDayLiveAdp(val context: Context) : RecyclerView.Adapter<OSDayLiveAdp.VH>() {
    /**
     * Null until setData is called; getItemCount then reports 0, so binding never runs.
     */
    private var dataList: ArrayList<LiveHistoryModel.DataBean>? = null

    private var listener: OnLiveItemClickListener? = null
    fun setListener(listener: OnLiveItemClickListener?) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (dataList != null && dataList!!.isNotEmpty()) {
            val itemData = dataList!![position]
            holder.titleText.text = (itemData.UserName ?: "")
            // Null counts and durations print as 0: ClientNum null gives "观看：0人", and Duration 45
            // gives "45 分钟".
            holder.clientCountText.text = "观看：" + (itemData.ClientNum ?: 0) + "人"
            holder.durationText.text = (itemData.Duration ?: 0L).toString() + " 分钟"
            // A missing start or end time leaves only the brackets and dash, so both null gives
            // "（-）".
            holder.timeText.text = "（" + (itemData.StartTime ?: "") + "-" + (itemData.EndTime
                    ?: "") + "）"
            // Only infoRow, the count-plus-arrow group, is clickable. The listener field is read
            // at tap time, so a listener set after binding still receives taps.
            holder.infoRow.setOnClickListener {
                listener?.onItemClick(itemData)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // There is a single view type, and the row layout is created in the VH initializer.
        return VH(LinearLayout(context))
    }

    override fun getItemCount(): Int {
        return if (dataList == null) 0 else dataList!!.size
    }

    /**
     * Stores the given list reference and redraws all rows; null clears the list.
     */
    fun setData(data: ArrayList<LiveHistoryModel.DataBean>?) {
        dataList = data
        notifyDataSetChanged()
    }

    /**
     * The item stacks two horizontal LinearLayouts. In rowOne the title's weight of 1 takes the
     * space left over after infoRow, which pushes the count and arrow to the end of the line.
     */
    inner class VH(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        val titleText: AppCompatTextView
        val clientCountText: AppCompatTextView
        val infoRow: LinearLayout
        val durationText: AppCompatTextView
        val timeText: AppCompatTextView

        init {
            val params = ParamsUtil.getInstance()
            val viewUtil = CreateViewUtil.getInstance()
            params.applyDefaultLayoutParams(params.typePlain, itemView,
                    params.matchParent, params.wrapContent,
                    params.undefinedValue, params.undefinedValue)
            itemView.orientation = LinearLayout.VERTICAL
            val rowOne = LinearLayout(context)
            rowOne.orientation = LinearLayout.HORIZONTAL
            rowOne.gravity = Gravity.CENTER_VERTICAL
            params.applyLayoutParams(params.typeLinear, rowOne, params.matchParent, params.wrapContent,
                    params.getWidthPx(30f), params.undefinedValue,
                    params.getWidthPx(30f), params.undefinedValue)
            itemView.addView(rowOne)
            titleText = viewUtil.createSingleLineText(context,
                    ThemeColors.colorBlue, params.scaleHeight(34f), TextUtils.TruncateAt.END)
            params.setLinearWeightParams(titleText, params.wrapContent,
                    params.wrapContent, 1f)
            titleText.setPadding(0, 0, 0, 0)
            // setPaddingRelative exists only from API 17, hence the version check. Together with
            // setPadding and includeFontPadding = false, this strips the text's built-in spacing,
            // and the same steps repeat for each text view below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                titleText.setPaddingRelative(0, 0, 0, 0)
            }
            titleText.includeFontPadding = false
            titleText.typeface = Typeface.DEFAULT_BOLD
            rowOne.addView(titleText)
            infoRow = LinearLayout(context)
            infoRow.orientation = LinearLayout.HORIZONTAL
            infoRow.gravity = Gravity.CENTER_VERTICAL
            params.applyDefaultLayoutParams(params.typeLinear, infoRow, params.wrapContent, params.wrapContent,
                    params.getWidthPx(3f), params.undefinedValue)
            rowOne.addView(infoRow)
            clientCountText = viewUtil.createSingleLineText(context,
                    -10192676, params.scaleHeight(24f), null)
            params.applyDefaultLayoutParams(params.typeLinear, clientCountText,
                    params.wrapContent, params.wrapContent,
                    params.undefinedValue, params.undefinedValue)
            clientCountText.setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                clientCountText.setPaddingRelative(0, 0, 0, 0)
            }
            clientCountText.includeFontPadding = false
            infoRow.addView(clientCountText)
            val rightIcon = ImageView(context)
            rightIcon.setImageResource(R.drawable.right_arrow_blue)
            // FIT_END scales the arrow into its 25-unit square and aligns it to the square's
            // bottom-right.
            rightIcon.scaleType = ImageView.ScaleType.FIT_END
            params.applyDefaultLayoutParams(params.typeLinear, rightIcon,
                    params.getHeightPx(25f), params.getHeightPx(25f),
                    params.getWidthPx(4f), params.undefinedValue)
            infoRow.addView(rightIcon)
            val rowTwo = LinearLayout(context)
            rowTwo.orientation = LinearLayout.HORIZONTAL
            rowTwo.gravity = Gravity.CENTER_VERTICAL
            params.applyLayoutParams(params.typeLinear, rowTwo, params.matchParent, params.wrapContent,
                    params.getWidthPx(30f), params.getHeightPx(30f),
                    params.getWidthPx(30f), params.undefinedValue)
            itemView.addView(rowTwo)
            durationText = viewUtil.createSingleLineText(context,
                    ThemeColors.colorBlue, params.scaleHeight(28f), null)
            params.applyDefaultLayoutParams(params.typeLinear, durationText,
                    params.wrapContent, params.wrapContent,
                    params.undefinedValue, params.undefinedValue)
            durationText.setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                durationText.setPaddingRelative(0, 0, 0, 0)
            }
            durationText.includeFontPadding = false
            rowTwo.addView(durationText)
            // Only the time text ellipsizes at its end; both texts wrap their content, so the
            // duration keeps its full width before the time is laid out.
            timeText = viewUtil.createSingleLineText(context,
                    ThemeColors.colorTextLight, params.scaleHeight(24f), TextUtils.TruncateAt.END)
            params.applyDefaultLayoutParams(params.typeLinear, timeText,
                    params.wrapContent, params.wrapContent,
                    params.getWidthPx(3f), params.undefinedValue)
            timeText.setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                timeText.setPaddingRelative(0, 0, 0, 0)
            }
            timeText.includeFontPadding = false
            rowTwo.addView(timeText)
        }
    }

    /**
     * A single callback that carries the bean of the tapped row.
     */
    interface OnLiveItemClickListener {
        fun onItemClick(itemData: LiveHistoryModel.DataBean)
    }
}
