/*
 * Shows a single-choice list of ClassHourArrModel rows, each with a check icon and the item's
 * hourName. selectedPosition starts at 0, so the first row is checked until the user taps another.
 * Tapping a row's check container updates selectedPosition and selectedModel, then rebinds every
 * row. getSelectedModel returns the model recorded for the checked row, which onBindViewHolder
 * stores whenever that row is bound.
 */
package com.course.adapter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.course.R
import com.course.request.model.ClassHourArrModel
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil

/**
 * 选择课程期数适配器
 */
class SelectCourseTimeAdp(val mContext: Context) : RecyclerView.Adapter<SelectCourseTimeAdp.VH>() {
    
    private var items: List<ClassHourArrModel>? = null
    /**
     * setData does not reset this index, so a new list keeps the same index checked. An index past
     * the end of the new list checks no row and leaves the old selectedModel in place.
     */
    private var selectedPosition = 0
    /**
     * Stays null until the row at selectedPosition has been bound or a row is tapped.
     */
    private var selectedModel: ClassHourArrModel? = null
    
    /**
     * Equals the list size, or 0 when the list is null.
     */
    override fun getItemCount(): Int = items?.takeIf { it.isNotEmpty() }?.size ?: 0
    
    override fun onBindViewHolder(holder: VH, position: Int) {
        items?.let { list ->
            if (list.isEmpty()) return
            val item = list[position]
            holder.lessonTxtV.text = item.hourName
            holder.checkBoxImgV.isSelected = position == selectedPosition
            // Binding the checked row is what records its model, so the default first row is
            // selected without any click.
            if (position == selectedPosition) {
                selectedModel = item
            }
            
            // Only the check container reacts to taps. notifyDataSetChanged is needed so the
            // previously checked row is rebound and unchecked.
            holder.checkBoxContainer.setOnClickListener {
                selectedPosition = position
                setSelectedModel(item)
                notifyDataSetChanged()
            }
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LinearLayout(mContext))
    
    fun setData(items: List<ClassHourArrModel>?) {
        this.items = items
        notifyDataSetChanged()
    }
    
    fun getSelectedModel(): ClassHourArrModel? = selectedModel
    
    /**
     * Changes only selectedModel and leaves selectedPosition alone, so the next bind of the
     * checked row overwrites this value.
     */
    fun setSelectedModel(model: ClassHourArrModel?) {
        selectedModel = model
    }
    
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val checkBoxImgV: AppCompatImageView
        val checkBoxContainer: LinearLayout
        val lessonTxtV: AppCompatTextView
        
        init {
            val px = ParamsUtil.getInstance()
            val createViewUtil = CreateViewUtil.getInstance()
            
            // 设置容器
            with(itemV) {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                px.setParams(px.RECYCLER_PARAMS, this, px.MATCH_PARENT, px.WRAP_CONTENT, px.MKV, px.MKV)
            }
            
            // 复选框容器
            checkBoxContainer = LinearLayout(mContext).apply {
                id = hashCode()
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                px.setParams(
                    px.LINEAR_PARAMS, this, px.MATCH_PARENT, px.getHeightPx(50f), px.MKV, px.MKV
                )
                itemV.addView(this)
            }
            
            // 复选框图标
            checkBoxImgV = AppCompatImageView(mContext).apply {
                id = hashCode()
                px.setParams(
                    px.LINEAR_PARAMS, this, px.getHeightPx(40f), px.getHeightPx(40f),
                    px.getWidthPx(68f), px.getHeightPx(1f)
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
                // The isSelected flag set in onBindViewHolder decides which of the two drawables
                // this state drawable shows.
                val stateDrawable = createViewUtil.createSelectedStateDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.quan_weixuan),
                    ContextCompat.getDrawable(mContext, R.drawable.yuan_yixuan)
                )
                setImageDrawable(stateDrawable)
                checkBoxContainer.addView(this)
            }
            
            // 期数文字
            lessonTxtV = createViewUtil.createSingleLineText(
                mContext,
                ThemeColors.colorTextGray, px.scaleHeight(28f), TextUtils.TruncateAt.END
            ).apply {
                id = hashCode()
                // Margins of getWidthPx(23f) and getWidthPx(15f) separate the period text from the
                // icon and the row's end.
                px.setParamsWithMargins(
                    px.LINEAR_PARAMS, this, px.MATCH_PARENT, px.WRAP_CONTENT,
                    px.getWidthPx(23f), px.MKV,
                    px.getWidthPx(15f), px.MKV
                )
                checkBoxContainer.addView(this)
            }
        }
    }
}
