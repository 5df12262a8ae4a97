/*
 * Builds function entries entirely in code, each an icon above a one-line label, and reports taps
 * through OnItemClickListener. setFunctionList divides the screen width evenly among the entries
 * and stores it in itemWidth. When that width changes, it sets sizeChanged. VH reads itemWidth
 * when it is constructed, so new holders start at the current size. Holders being rebound while
 * sizeChanged is set recompute their layout params in updateSizes before the icon and text are
 * set.
 */
package com.talvalio.homepage.viewholder

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.talvalio.model.FunctionDoorModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DensityUtils
import com.zalrabex.billing.utils.ScreenUtils

class FunctionDoorAdp(val context: Context) : RecyclerView.Adapter<FunctionDoorAdp.VH>() {

    /**
     * This is an inner class so that both init and updateSizes can read the adapter's itemWidth
     * and context.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        private val styler = ParamsUtil.getInstance()

        lateinit var icon: AppCompatImageView
            private set

        lateinit var label: AppCompatTextView
            private set

        init {
            val creator = CreateViewUtil.getInstance()
            val labelH = styler.getWidthPx(3F)

            itemV.orientation = LinearLayout.VERTICAL
            itemV.gravity = Gravity.CENTER
            styler.applyDefaultLayoutParams(
                    styler.typePlain,
                    itemV,
                    styler.wrapContent,
                    styler.matchParent,
                    styler.undefinedValue,
                    styler.undefinedValue
            )

            // icon-size, maxSize: 44x44dp
            var iconSize = (itemWidth * 0.8F).toInt()
            // The icon is 80% of itemWidth, capped at 44dp. For example, 1080px split across 5
            // entries gives itemWidth 216 and a raw icon size of 172; if 44dp is 132px on the
            // device, the icon ends up at 132.
            val maxIconSize = DensityUtils.dp2px(context, 44F)

            if (iconSize > maxIconSize) {
                iconSize = maxIconSize
            }

            // label
            // text-size: 11sp, min-text-size: 3dp
            val textSize = DensityUtils.sp2px(context, 11F)
            // minTextSize is converted with dp2px while textSize uses sp2px. Both become pixel
            // values because the auto-size call below uses COMPLEX_UNIT_PX.
            val minTextSize = DensityUtils.dp2px(context, 3F)

            // icon
            icon = AppCompatImageView(context)
            icon.scaleType = ImageView.ScaleType.FIT_CENTER
            styler.applyDefaultLayoutParams(
                    styler.typeLinear,
                    icon,
                    iconSize,
                    iconSize,
                    styler.undefinedValue,
                    styler.undefinedValue
            )
            itemV.addView(icon)

            val labelPL = DensityUtils.dp2px(context, 15F)
            val labelPT = DensityUtils.dp2px(context, 9F)

            // label
            label = creator.createTextView(context, 0xFF353340.toInt(), textSize.toFloat())
            label.setPadding(labelH, 0, labelH, 0)
            // Both padding calls use the same values, so the label is padded the same way in
            // either layout direction.
            label.setPaddingRelative(labelH, 0, labelH, 0)
            label.includeFontPadding = false
            label.gravity = Gravity.CENTER
            label.setLines(1)
            label.maxLines = 1
            styler.applyDefaultLayoutParams(
                    styler.typeLinear,
                    label,
                    itemWidth,
                    labelPL,
                    styler.undefinedValue,
                    labelPT
            )

            // Compatible: auto-size for device < API-26
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    label,
                    minTextSize,
                    textSize.toInt(),
                    1,
                    TypedValue.COMPLEX_UNIT_PX
            )

            itemV.addView(label)
        }

        /**
         * Repeats the size math from init on views that already exist. Any change to the icon or
         * label sizing there must be mirrored here, or reused holders will differ from new ones.
         */
        fun updateSizes() {
            var iconSize = (itemWidth * 0.8F).toInt()
            val maxIconSize = DensityUtils.dp2px(context, 44F)

            if (iconSize > maxIconSize) {
                iconSize = maxIconSize
            }

            styler.applyDefaultLayoutParams(
                    styler.typeLinear,
                    icon,
                    iconSize,
                    iconSize,
                    styler.undefinedValue,
                    styler.undefinedValue
            )

            val labelPL = DensityUtils.dp2px(context, 15F)
            val labelPT = DensityUtils.dp2px(context, 9F)

            styler.applyDefaultLayoutParams(
                    styler.typeLinear,
                    label,
                    itemWidth,
                    labelPL,
                    styler.undefinedValue,
                    labelPT
            )
        }
    }

    interface OnItemClickListener {

        fun onItemClick(position: Int)
    }

    private var listener: OnItemClickListener? = null

    /**
     * This stays null until setFunctionList is first called, and getItemCount reports 0 until
     * then.
     */
    private var dataList: ArrayList<FunctionDoorModel>? = null
    private var itemWidth = 0

    /**
     * The flag stays true until the next setFunctionList call with an unchanged width. Every bind
     * in between calls updateSizes, even on holders that were already resized.
     */
    private var sizeChanged = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(context))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // A null or empty list skips binding entirely. This guards the non-null assertion on the
        // next line.
        if (dataList?.isNotEmpty() != true) {
            return
        }

        val data = dataList!![position]

        if (sizeChanged) {
            holder.updateSizes()
        }

        holder.icon.setImageResource(data.iconRes)
        holder.label.text = data.functionName

        // The listener receives the item's functionCode, not its adapter position, even though the
        // callback parameter is named position.
        val funId: Int = data.functionCode
        holder.itemView.setOnClickListener { v: View? ->
            if (CommonUtils.isFastClickA(500)) {
                return@setOnClickListener
            }

            listener?.onItemClick(funId)
        }
    }

    override fun getItemCount(): Int {
        return if (dataList == null || dataList!!.isEmpty()) {
            0
        } else {
            dataList!!.size
        }
    }

    fun setFunctionList(functionList: ArrayList<FunctionDoorModel>) {
        dataList = functionList
        var w = ScreenUtils.getScreenWidth(context)

        val functionCount = functionList.size

        // If the list is empty, w stays at the full screen width, which avoids dividing by zero.
        // With 4 entries on a 1080px screen, w becomes 270.
        if (functionCount > 0) {
            w /= functionCount
        }

        if (itemWidth != w) {
            itemWidth = w
            sizeChanged = true
        } else {
            sizeChanged = false
        }

        // Every item is rebound, so the sizeChanged flag reaches all visible holders through
        // onBindViewHolder.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener? ) {
        this.listener = listener
    }
}
