/*
 * Lists course categories as rounded white cards with a right arrow, all built in code. setData
 * stores a single categoryType string together with the list. onBindViewHolder shows each item's
 * name above that same categoryType text on every row. A click passes the item, its position and
 * categoryType to the listener given to setListener, unless CommonUtils.isFastClickA(500) returns
 * true.
 */
package com.course.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.course.R
import com.valtarex.model.CourseCategoryList.DataBean
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.zalrabex.billing.utils.CommonUtils

class SSlcClassCourseAdp(val context: Context) : RecyclerView.Adapter<SSlcClassCourseAdp.VH>() {
    
    /**
     * categoryType here is the string last passed to setData, not a value read from the item.
     */
    interface CourseCategoryClickListener {
        fun onItemClick(item: DataBean, position: Int, categoryType: String)
    }
    
    private var items: List<DataBean>? = null
    private var listener: CourseCategoryClickListener? = null
    /**
     * Shared by all rows and changed only by setData.
     */
    private var categoryType: String = ""
    
    override fun getItemCount(): Int = items?.size ?: 0
    
    override fun onBindViewHolder(holder: VH, position: Int) {
        items?.let { list ->
            if (list.isEmpty()) return
            val item = list[position]
            
            // 设置分类名称
            holder.nameTxtV.text = item.name
            
            // 设置分类类型
            holder.subTxtV.text = categoryType
            
            // The position and item come from this bind; setData rebinds all rows, so they are
            // replaced after each data change.
            holder.itemView.setOnClickListener {
                if (!CommonUtils.isFastClickA(500)) {
                    listener?.onItemClick(item, position, categoryType)
                }
            }
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(RelativeLayout(context))
    
    /**
     * Replaces the type text and the list together, then rebinds every row so all subtitles show
     * the new type.
     */
    fun setData(categoryType: String, categoryList: List<DataBean>) {
        this.categoryType = categoryType
        this.items = categoryList
        notifyDataSetChanged()
    }
    
    fun setListener(l: CourseCategoryClickListener?) {
        listener = l
    }
    
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        val nameTxtV: AppCompatTextView
        val subTxtV: AppCompatTextView
        
        init {
            val px = ParamsUtil.getInstance()
            val createViewUtil = CreateViewUtil.getInstance()
            // The rules map is reused for the card, the arrow and the subtitle, and no entry is
            // removed. The arrow's call also receives the card's CENTER_VERTICAL, and the
            // subtitle's call receives every key set before it.
            val rules = hashMapOf<Int, Int>()
            
            // 设置容器
            px.setViewSize(
                itemV, px.MATCH_PARENT, px.getHeightPx(150f)
            )
            
            // The inner card fills the row, which is getHeightPx(150f) tall, and is inset by
            // getWidthPx(20f) on the left and right.
            val bgRLLayout = RelativeLayout(context).apply {
                rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                px.setRelativeParamsWithMargins(
                    this,
                    px.MATCH_PARENT, px.MATCH_PARENT,
                    px.getWidthPx(20f),
                    px.undefinedValue,
                    px.getWidthPx(20f),
                    px.undefinedValue,
                    rules
                )
                // White background with rounded corners. The outline below uses the same
                // scaleHeight(8f) radius, so the clip and the shadow follow the drawn corners.
                val gradientDrawable = GradientDrawable().apply {
                    cornerRadius = px.scaleHeight(8f)
                    setColor(Color.WHITE)
                }
                background = gradientDrawable
                // Elevation, outline clipping and a custom ViewOutlineProvider exist only from API
                // 21; older devices get only the flat rounded background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    elevation = 13f
                    clipToOutline = true
                    outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                outline.setRoundRect(0, 0, view.width, view.height, px.scaleHeight(8f))
                            }
                        }
                    }
                    // Ambient and spot shadow colors can be set only from API 28.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        outlineAmbientShadowColor = 0xFFEEECEC.toInt()
                        outlineSpotShadowColor = 0xFFEEECEC.toInt()
                    }
                }
                itemV.addView(this)
            }
            
            // 右箭头图标
            val arrowImgV = ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_END
                
                rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                
                // ALIGN_PARENT_END exists only from API 17; ALIGN_PARENT_RIGHT covers older
                // versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                }
                
                setImageResource(R.drawable.arrow_right)
                // The arrow is a square of getHeightPx(26f) on each side, centered vertically and
                // kept getWidthPx(30f) from the card's right edge.
                px.setRelativeParamsWithMargins(
                    this, px.getHeightPx(26f), px.getHeightPx(26f),
                    px.undefinedValue, px.undefinedValue, px.getWidthPx(30f), px.undefinedValue,
                    rules
                )
                bgRLLayout.addView(this)
            }
            
            // 分类名称
            nameTxtV = createViewUtil.createSingleLineText(
                context,
                0xFF5E5E5E.toInt(), px.scaleHeight(34f), TextUtils.TruncateAt.END
            ).apply {
                // The name needs an id because the subtitle is placed BELOW it.
                id = hashCode()
                // Both texts have an end margin of getWidthPx(60f), which keeps them clear of the
                // arrow, whose right margin is getWidthPx(30f).
                px.setParamsWithMargins(
                    px.typeRelative,
                    this,
                    px.MATCH_PARENT, px.WRAP_CONTENT,
                    px.getWidthPx(30f),
                    px.getHeightPx(30f),
                    px.getWidthPx(60f),
                    px.undefinedValue
                )
                bgRLLayout.addView(this)
            }
            
            // 分类类型
            subTxtV = createViewUtil.createSingleLineText(
                context,
                0xFF9B9BA5.toInt(), px.scaleHeight(28f), TextUtils.TruncateAt.END
            ).apply {
                // Placed under the name through the name's id; the subtitle gets no id of its own
                // because no rule refers to it.
                rules[RelativeLayout.BELOW] = nameTxtV.id
                px.setRelativeParamsWithMargins(
                    this,
                    px.MATCH_PARENT, px.WRAP_CONTENT,
                    px.getWidthPx(30f),
                    px.getHeightPx(11f),
                    px.getWidthPx(60f),
                    px.undefinedValue, rules
                )
                bgRLLayout.addView(this)
            }
        }
    }
}
