/*
 * Presents a single-choice list of SelectCPModel rows, each with a remote icon, a name and a check
 * mark that shows the current choice. The adapter keeps the caller's list and one selectedIndex.
 * Binding marks the row at that index as selected, and a tap or selectItem moves the index and
 * refreshes only the old and new rows. selectedModel gives callers the chosen entry, or null when
 * the index is not valid for the current list.
 */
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
     * Starts at 0, so the first row shows as checked once data arrives. setCpList does not reset
     * it.
     */
    private var selectedIndex = 0

    /**
     * Null for a null or empty list or an out-of-range index. With three items, index 2 returns
     * the last one and index 3 returns null.
     */
    val selectedModel: SelectCPModel?
        get() {
            val list = cpList
            if (list == null){
                return null
            }
            if (list.isEmpty()){
                return null
            }
            return if (selectedIndex < 0 || selectedIndex >= list.size) {
                null
            } else {
                list[selectedIndex]
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BaseRelativeLayout(context))
    }

    override fun getItemCount(): Int {
        val list = cpList
        return if (list == null){
            0
        }else{
            if (list.isEmpty()){
                0
            }else{
                list.size
            }
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val list = cpList
        if (list == null){
            return
        }
        if (list.isEmpty()){
            return
        }
        // Guards mirror getItemCount, so indexing only happens when rows exist.
        val model = list[position]
        // The check icon's drawable changes with the selected state, so this line alone draws the
        // check mark.
        holder.checkIcon.isSelected = selectedIndex == position

        holder.nameView.text = model.name

        // Loads the model's URL into the icon, passing the icon's current width and a placeholder
        // drawable.
        ImageLoader2.instance.loadWithSize(
            context,
            holder.icon,
            model.iconUrl,
            holder.icon.width,
            R.drawable.zhanwei_yuan_duo
        )

        holder.itemView.setOnClickListener {
            // Taps that CommonUtils.isFastClick(500) flags are ignored, as are taps on the row
            // already chosen.
            if (CommonUtils.isFastClick(500)){
                return@setOnClickListener
            }
            if (selectedIndex == position){
                return@setOnClickListener
            }
            // The old index is kept so that both the previously checked row and the new one are
            // rebound.
            val old = selectedIndex
            setSelectedIndex(position)
            notifyItemRangeChanged(old, 1)
            notifyItemRangeChanged(selectedIndex, 1)
        }
    }

    /**
     * Keeps selectedIndex across list changes; if it falls outside the new list, selectedModel
     * returns null.
     */
    fun setCpList(cpList: MutableList<SelectCPModel>?) {
        this.cpList = cpList
        notifyDataSetChanged()
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    /**
     * Stores the index without a range check or refresh; callers must notify the adapter
     * themselves.
     */
    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    /**
     * Does nothing for a null or empty list or an out-of-range index. Otherwise it moves the
     * selection and refreshes both rows, with no debounce and no same-index check.
     */
    fun selectItem(index: Int) {
        val list = cpList
        if (list == null){
            return
        }
        if (list.isEmpty()){
            return
        }
        if (index < 0 || index >= list.size) {
            return
        }
        val old = selectedIndex
        selectedIndex = index
        notifyItemRangeChanged(old, 1)
        notifyItemRangeChanged(selectedIndex, 1)
    }

    inner class VH(itemView: BaseRelativeLayout) : RecyclerView.ViewHolder(itemView) {
        /**
         * hashCode gives each child view an id inside the row.
         */
        val icon = AppCompatImageView(context).apply {
            id = hashCode()
        }
        val checkIcon = AppCompatImageView(context).apply {
            id = hashCode()
        }
        val nameView: AppCompatTextView

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val viewUtil = CreateViewUtil.getInstance()
            val rules = HashMap<Int,Int>()
            // Each row spans the full width and 100 height units.
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typePlain,itemView,paramsUtil.matchParent,paramsUtil.getHeightPx(100f),paramsUtil.undefinedValue,paramsUtil.undefinedValue)

            // Pressed-state background, so a row gives feedback while touched.
            itemView.background = CommonUtils.createPressedDrawable(-0x1, -0xe0e0f, 0f)
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            // The icon is 54 square, vertically centred, with 32 on its left.
            paramsUtil.setRelativeRules(icon,paramsUtil.getHeightPx(54f),paramsUtil.getHeightPx(54f),paramsUtil.getWidthPx(32f),paramsUtil.undefinedValue,paramsUtil.undefinedValue,paramsUtil.undefinedValue,rules
            )
            icon.scaleType = ImageView.ScaleType.FIT_CENTER
            itemView.addView(icon)
            nameView = viewUtil.createSingleLineText(context, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
            nameView.id = nameView.hashCode()
            // The name's margins keep it clear of the icon on the left and the check icon on the
            // right, and it is vertically centred between them.
            paramsUtil.applyLayoutWithMargins(paramsUtil.typeRelative, nameView,paramsUtil.matchParent,paramsUtil.matchParent,
                paramsUtil.getWidthPx(108f), paramsUtil.undefinedValue, paramsUtil.getWidthPx(88f), paramsUtil.undefinedValue)
            nameView.setGravity(Gravity.CENTER_VERTICAL)
            itemView.addView(nameView)

            checkIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            // The same map is reused, so the check icon stays vertically centred and gains right
            // alignment; end alignment is added only on API 17 and up, where that rule exists.
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
            ) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            paramsUtil.setRelativeRules(checkIcon,paramsUtil.getHeightPx(44f),paramsUtil.getHeightPx(44f),paramsUtil.undefinedValue,paramsUtil.undefinedValue,paramsUtil.getWidthPx(40f),paramsUtil.undefinedValue,rules)

            // Built from two drawables around the selected state; onBindViewHolder drives it
            // through checkIcon.isSelected.
            checkIcon.setImageDrawable(viewUtil.createSelectedStateDrawable(
                ContextCompat.getDrawable(context, R.drawable.quan_weixuan),
                ContextCompat.getDrawable(context, R.drawable.yuan_yixuan)))
            itemView.addView(checkIcon)
        }
    }
}
