package com.valtarex.views.viewd

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.billing.utils.CommonUtils

/**CP 列表*/
class SelectCPAdp (val context: Context) : RecyclerView.Adapter<SelectCPAdp.VH>() {
    private var cpList: MutableList<SelectCPModel>? = null
    /**
     * Starts at 0, so the first row shows as checked until another is chosen.
     */
    private var selectedIndex = 0

    /**
     * Null when the list is null or empty, or when selectedIndex is outside it.
     */
    val selectedModel: SelectCPModel?
        get() {
            val b1 = cpList
            if (b1 == null){
                return null
            }
            if (b1.isEmpty()){
                return null
            }
            return if (selectedIndex < 0 || selectedIndex >= b1.size) {
                null
            } else {
                b1[selectedIndex]
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BaseRelativeLayout(context))
    }

    override fun getItemCount(): Int {
        val b1 = cpList
        return if (b1 == null){
            0
        }else{
            if (b1.isEmpty()){
                0
            }else{
                b1.size
            }
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val b1 = cpList
        if (b1 == null){
            return
        }
        if (b1.isEmpty()){
            return
        }
        val model = b1[position]
        holder.checkIcon.isSelected = selectedIndex == position

        holder.nameView.text = model.name

        // holder.icon.width is 0 until the view has been laid out, so a fresh holder passes 0.
        ImageLoader2.instance.loadWithSize(
            context,
            holder.icon,
            model.iconUrl,
            holder.icon.width,
            R.drawable.zhanwei_yuan_duo
        )

        // Taps inside 500 ms of the last click are ignored, and tapping the checked row does
        // nothing. Otherwise only the old and new rows are rebound. For example, moving from row 2
        // to row 5 rebinds rows 2 and 5.
        holder.itemView.setOnClickListener {
            if (CommonUtils.isFastClick(500)){
                return@setOnClickListener
            }
            if (selectedIndex == position){
                return@setOnClickListener
            }
            // Captured before setSelectedIndex overwrites it.
            val old = selectedIndex
            setSelectedIndex(position)
            notifyItemRangeChanged(old, 1)
            notifyItemRangeChanged(selectedIndex, 1)
        }
    }

    fun setCpList(cpList: MutableList<SelectCPModel>?) {
        this.cpList = cpList
        notifyDataSetChanged()
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    /**
     * Stores the index with no range check and no notify. The caller must refresh rows, unlike
     * selectItem, which checks the range.
     */
    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    fun selectItem(index: Int) {
        val b1 = cpList
        if (b1 == null){
            return
        }
        if (b1.isEmpty()){
            return
        }
        if (index < 0 || index >= b1.size) {
            return
        }
        val old = selectedIndex
        selectedIndex = index
        notifyItemRangeChanged(old, 1)
        notifyItemRangeChanged(selectedIndex, 1)
    }

    inner class VH(itemView: BaseRelativeLayout) : RecyclerView.ViewHolder(itemView) {
        val icon = AppCompatImageView(context).apply {
            id = hashCode()
        }
        val checkIcon = AppCompatImageView(context).apply {
            id = hashCode()
        }
        val nameView: AppCompatTextView

        init {
            val c = ParamsUtil.getLazyInstance()
            val x1 = CreateViewUtil.getInstance()
            val rules = HashMap<Int,Int>()
            // Row height is 100. The icon takes 32 to 86, and the name starts at 108. Its 88 end
            // margin covers the 44-wide check icon plus its 40 end margin.
            c.applyDefaultLayoutParams(c.typePlain,itemView,c.matchParent,c.getHeightPx(100f),c.undefinedValue,c.undefinedValue)

            itemView.background = CommonUtils.createPressedDrawable(-0x1, -0xe0e0f, 0f)
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            c.setRelativeRules(icon,c.getHeightPx(54f),c.getHeightPx(54f),c.getWidthPx(32f),c.undefinedValue,c.undefinedValue,c.undefinedValue,rules
            )
            icon.scaleType = ImageView.ScaleType.FIT_CENTER
            itemView.addView(icon)
            nameView = x1.createSingleLineText(context, ThemeColors.colorBlue, c.scaleHeight(34f), TextUtils.TruncateAt.END)
            nameView.id = nameView.hashCode()
            c.applyLayoutWithMargins(c.typeRelative, nameView,c.matchParent,c.matchParent,
                c.getWidthPx(108f), c.undefinedValue, c.getWidthPx(88f), c.undefinedValue)
            nameView.setGravity(Gravity.CENTER_VERTICAL)
            itemView.addView(nameView)

            checkIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            // The rules map is shared with the icon, so CENTER_VERTICAL is already there and is
            // set again with the right-edge rules.
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
            ) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            c.setRelativeRules(checkIcon,c.getHeightPx(44f),c.getHeightPx(44f),c.undefinedValue,c.undefinedValue,c.getWidthPx(40f),c.undefinedValue,rules)

            checkIcon.setImageDrawable(x1.createSelectedStateDrawable(
                ContextCompat.getDrawable(context, R.drawable.quan_weixuan),
                ContextCompat.getDrawable(context, R.drawable.yuan_yixuan)))
            itemView.addView(checkIcon)
        }
    }
}
