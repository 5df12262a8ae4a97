/*
 * Shows function entries as one row whose width is shared equally among all entries, each an icon
 * over a one-line label. The list is replaced through setFunctions, and each item's width is
 * recalculated on every bind from the current count, so changing the number of entries resizes
 * them all after the full refresh. Clicks send only the entry's functionTag.
 */
package mcom.jduo.find.adp

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.talvalio.model.FunctionDoorModel
import com.valtarex.ThemeColors
import com.valtarex.config.MainFindVHEnum
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.ScreenUtils
import mcom.jduo.find.FindItemClickListener

/**
 * 功能入口：所有入口等分一行（行宽为屏幕宽度减去两侧 20 的边距），图标在上文字在下。
 * 点击回调 (VHFunction, false, null, 入口标识)。
 */
class FindFunctionAdp(private val context: Context) : RecyclerView.Adapter<FindFunctionAdp.VH>() {

    private val sizer = ParamsUtil.getLazyInstance()
    private val functions: MutableList<FunctionDoorModel> = ArrayList()
    private var listener: FindItemClickListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setFunctions(list: List<FunctionDoorModel>) {
        functions.clear()
        // Copies the entries; the caller's list is not kept.
        functions.addAll(list)
        notifyDataSetChanged()
    }

    fun setListener(listener: FindItemClickListener?) {
        // No rebind needed: the click lambda reads listener at tap time.
        this.listener = listener
    }

    override fun getItemCount(): Int = functions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = VH(LinearLayout(context))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val function = functions[position]
        // Screen width minus 20 design units on each side, converted to pixels.
        val rowWidth = ScreenUtils.getScreenWidth(context) - sizer.getWidthPx(20f) * 2
        // Integer division; e.g. a 1000 px row and 3 entries give 333 px each, with 1 px left
        // unused. Binding only happens when functions is non-empty, so the divisor is never zero
        // here.
        holder.itemView.layoutParams = RecyclerView.LayoutParams(rowWidth / functions.size, RecyclerView.LayoutParams.WRAP_CONTENT)
        holder.iconView.setImageResource(function.iconRes)
        holder.nameView.text = function.functionName
        holder.itemView.setOnClickListener {
            listener?.onFindItemClick(MainFindVHEnum.VHFunction, false, null, function.functionTag, "", "")
        }
    }

    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val iconView = AppCompatImageView(context)
        val nameView = AppCompatTextView(context)

        init {
            itemV.orientation = LinearLayout.VERTICAL
            itemV.gravity = Gravity.CENTER
            val iconSize = sizer.getWidthPx(88f)
            iconView.scaleType = ImageView.ScaleType.FIT_CENTER
            val iconParams = LinearLayout.LayoutParams(iconSize, iconSize)
            iconParams.topMargin = sizer.getHeightPx(20f)
            itemV.addView(iconView, iconParams)

            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(24f))
            nameView.setTextColor(ThemeColors.getColorBlue())
            nameView.maxLines = 1
            nameView.ellipsize = TextUtils.TruncateAt.END
            nameView.gravity = Gravity.CENTER
            itemV.addView(nameView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sizer.getHeightPx(60f)))
        }
    }
}
