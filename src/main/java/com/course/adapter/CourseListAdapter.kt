/*
 * Shows course records in a RecyclerView, with every row built in code instead of inflated from a
 * layout. Callers load records with setData, append more with addData, or drop one with
 * removeItem; getLastCourseId reads the id of the final record. onBindViewHolder copies one record
 * into the holder's views and sends row taps, long presses and taps on the count text to the
 * OnItemClickListener set through setOnItemClickListener. setSelectedPosition and onBindViewHolder
 * share selectedPosition: the first picks the highlighted row and asks for a rebind, and the
 * second marks a row selected when its position equals that value.
 */
package com.course.adapter

import android.content.Context
import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.course.R
import com.course.request.model.CourseList
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.bl.utils.CommonUtils

class CourseListAdapter(val context: Context) : RecyclerView.Adapter<CourseListAdapter.CourseViewHolder>() {

    /**
     * Null until setData is called, and getItemCount then reports 0. setData keeps the caller's
     * list reference without copying it, so addData and removeItem also change the caller's list.
     */
    private var courseList: MutableList<CourseList.DataBean>? = null
    /**
     * Index of the highlighted row, or -1 when no row is highlighted.
     */
    private var selectedPosition: Int = -1

    // last position that was selected, refreshed when the selection changes
    private var lastSelectedPosition: Int = -1

    /**
     * Receives the callbacks from every bound row; while it is null, taps and long presses are
     * ignored.
     */
    private var listener: OnItemClickListener? = null

    /**
     * Every holder starts from a fresh BaseRelativeLayout and its init block builds all child
     * views, so one view type serves all rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        val itemView = BaseRelativeLayout(context)
        return CourseViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return courseList?.size ?: 0
    }

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        // Binding is skipped when the list is null or empty, which matches getItemCount returning
        // 0 in those cases.
        courseList?.takeIf { it.isNotEmpty() }?.let {
            val data = it[position]
            holder.nameView.text = data.name
            // A non-empty courseware_packId picks the first drawable; an empty or null one picks
            // the second.
            if (data.courseware_packId?.isNotEmpty() == true){
                holder.iconView.setImageResource(R.drawable.kejian)
            } else{
                holder.iconView.setImageResource(R.drawable.wukejianbao)
            }
            holder.typeView.text = data.course_type
            holder.hourView.text = "${context.getString(R.string.course_time_str)} ${data.class_hour}"
            holder.countView.text = "${context.getString(R.string.course_use_class_str)} ${data.class_count}"
            val price = com.zalrabex.billing.utils.CommonUtils.formatCents(data.price)
            holder.priceView.text = "${context.getString(R.string.course_selling_price_str)} $price ${context.getString(R.string.yuan_str)}"
            // This is set on every bind because holders are reused, so a recycled row that was
            // highlighted loses the highlight when bound to another position.
            holder.itemView.isSelected = selectedPosition == position
            // The lambda captures position and data from this bind. The listener is called only
            // when CommonUtils.isClickTooFrequent(500) returns false.
            holder.countView.setOnClickListener { view ->
                if (!CommonUtils.isClickTooFrequent(500)){
                    listener?.onCountClick(view, position, data)
                }
            }
            holder.itemView.setOnClickListener { view ->
                if (!CommonUtils.isClickTooFrequent(500)){
                    listener?.onItemClick(view, position, data)
                }
            }
            // Returning true marks the long press as consumed, so Android does not also deliver a
            // click for the same press.
            holder.itemView.setOnLongClickListener { view ->
                listener?.onItemLongClick(view, position, data)
                true
            }
        }
    }

    /**
     * Replaces the list reference and rebinds every row; passing null empties the adapter.
     */
    fun setData(courseList: MutableList<CourseList.DataBean>?){
        this.courseList = courseList
        notifyDataSetChanged()
    }

    /**
     * Appends only when a list is already set and the new batch has items; before any setData call
     * the new items are dropped.
     */
    fun addData(courseList: MutableList<CourseList.DataBean>?){
        if (this.courseList != null) {
            if (!courseList.isNullOrEmpty()) {
                this.courseList?.addAll(courseList)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns an empty string when the list is null or empty, or when the last record's id is
     * null.
     */
    fun getLastCourseId(): String{
        return courseList?.takeIf { it.isNotEmpty() }?.let {
            it.lastOrNull()?.id ?: ""
        } ?: ""
    }

    /**
     * With a non-empty list, say row 2 is highlighted and 5 is passed: row 2 is rebound, both
     * fields become 5, and row 5 is rebound below. Passing -1 afterwards sets selectedPosition to
     * -1 but leaves lastSelectedPosition at 5, so row 5 is rebound without its highlight. A null
     * or empty list leaves both fields as they were.
     */
    fun setSelectedPosition(position: Int){
        courseList?.takeIf { it.isNotEmpty() }?.let {
            if (position >= 0 && position < it.size){
                if (lastSelectedPosition != -1 && lastSelectedPosition != position){
                    notifyItemRangeChanged(lastSelectedPosition, 1)
                }
                selectedPosition = position
                lastSelectedPosition = position
            } else{
                selectedPosition = -1
            }
            // The row recorded in lastSelectedPosition is rebound here. After clearing, that is
            // the row whose highlight must be redrawn.
            if (lastSelectedPosition != -1){
                notifyItemRangeChanged(lastSelectedPosition, 1)
            }
        }
    }

    /**
     * Indexes outside the list are ignored. After a removal the whole list is rebound, so rows
     * after the removed one get listeners that capture their new positions.
     */
    fun removeItem(position: Int){
        courseList?.takeIf { p -> p.isNotEmpty() }?.let { dataList ->
            if (position in 0..(dataList.size - 1)){
                dataList.removeAt(position)
                notifyDataSetChanged()
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?){
        this.listener = listener
    }

    /**
     * Lays out the row once when the holder is created; binding later changes only text, icon and
     * selected state.
     */
    inner class CourseViewHolder(itemView: BaseRelativeLayout): RecyclerView.ViewHolder(itemView){
        val nameView: AppCompatTextView
        val iconView: AppCompatImageView
        val typeView: AppCompatTextView
        val hourView: AppCompatTextView
        val priceView: AppCompatTextView
        val countView: AppCompatTextView
        init {
            val paramsUtil = ParamsUtil.getInstance()
            val createViewUtil = CreateViewUtil.getInstanceLazy()
            
            // The row height is scaleHeight(169f). The name strip sits at a scaled top margin of
            // 40 and the lower text line at 100, so both lie inside that height.
            val itemHeight = paramsUtil.scaleHeight(169f).toInt()
            val marginLeft = paramsUtil.scaleWidth(30f).toInt()

            // The row takes its own hashCode as its id, the same scheme its children use below.
            itemView.id = itemView.hashCode()
            paramsUtil.applyLayout(paramsUtil.modePlain, itemView,
                    paramsUtil.matchParent,
                    itemHeight,
                    paramsUtil.noMargin,
                    paramsUtil.noMargin)
            // The background is built for android.R.attr.state_selected, the state that isSelected
            // in onBindViewHolder switches on and off.
            itemView.background = CommonUtils.createStateBackground(android.R.attr.state_selected, Color.WHITE, 0x1A000000, 0f)

            // The name and the icon sit side by side in this horizontal strip, centred vertically
            // and inset by marginLeft on both sides.
            val linearLayout = BaseLinearLayout(context)
            linearLayout.orientation = LinearLayout.HORIZONTAL
            linearLayout.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyLayoutWithMargins(paramsUtil.modeRelative, linearLayout,
                    paramsUtil.matchParent,
                    paramsUtil.wrapContent,
                    marginLeft, paramsUtil.scaleHeight(40f).toInt(),
                    marginLeft, paramsUtil.noMargin)
            itemView.addView(linearLayout)

            nameView = createViewUtil.createSingleLineTextView(context, ColorPalette.getColorBlueGray(), paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
            nameView.id = nameView.hashCode()
            paramsUtil.applyLayout(paramsUtil.modeLinear, nameView,
                    paramsUtil.wrapContent,
                    paramsUtil.wrapContent,
                    paramsUtil.noMargin,
                    paramsUtil.noMargin)
            linearLayout.addView(nameView)

            iconView = AppCompatImageView(context)
            iconView.id = iconView.hashCode()
            val iconWidth = paramsUtil.scaleWidth(132f).toInt()
            // keep the icon's 132:36 aspect ratio
            val iconHeight = (36f * iconWidth / 132f).toInt()
            paramsUtil.applyLayout(paramsUtil.modeLinear, iconView,
                    iconWidth,
                    iconHeight,
                    paramsUtil.scaleWidth(10f).toInt(),
                    paramsUtil.proportion(itemHeight.toFloat(), 3f, 169f).toInt())
            // FIT_START scales the drawable within its box while keeping its proportions and
            // anchors it at the start edge.
            iconView.scaleType = ImageView.ScaleType.FIT_START
            linearLayout.addView(iconView)

            val rules = HashMap<Int, Int>()

            typeView = createViewUtil.createSingleLineTextView(context, ColorPalette.getColorTextGray(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            // RelativeLayout rules refer to siblings by id, so typeView needs an id before
            // hourView can be placed to its right.
            typeView.id = typeView.hashCode()
            paramsUtil.applyLayoutWithMargins(paramsUtil.modeRelative, typeView,
                    paramsUtil.wrapContent, paramsUtil.wrapContent,
                    marginLeft, paramsUtil.scaleHeight(100f).toInt(),
                    paramsUtil.scaleWidth(10f).toInt(), paramsUtil.noMargin)
            itemView.addView(typeView)

            hourView = createViewUtil.createSingleLineTextView(context, ColorPalette.getColorTextGray(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            hourView.id = hourView.hashCode()

            // hourView follows typeView on the lower text line at the same scaled top margin of
            // 100.
            rules.put(RelativeLayout.RIGHT_OF, typeView.id)
            paramsUtil.applyRelativeLayoutRules(hourView,
                    paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.noMargin, paramsUtil.scaleHeight(100f).toInt(),
                    paramsUtil.scaleWidth(10f).toInt(), paramsUtil.noMargin,
                    rules)
            itemView.addView(hourView)

            priceView = createViewUtil.createSingleLineTextView(context, ColorPalette.getColorTextGray(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            priceView.id = priceView.hashCode()

            // priceView is placed against the parent's right and end edges, with a scaled inset of
            // 30 from that side.
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
            rules.put(RelativeLayout.ALIGN_PARENT_END, -1)
            paramsUtil.applyRelativeLayoutRules(priceView,
                    paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.scaleWidth(10f).toInt(), paramsUtil.scaleHeight(100f).toInt(),
                    paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin,
                    rules)
            itemView.addView(priceView)

            countView = createViewUtil.createSingleLineTextView(context, ColorPalette.getColorCyan(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            countView.id = countView.hashCode()

            // countView follows hourView on the same line. It is the only view with a listener of
            // its own, which calls onCountClick.
            rules.put(RelativeLayout.RIGHT_OF, hourView.id)
            paramsUtil.applyRelativeLayoutRules(countView,
                    paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.noMargin, paramsUtil.scaleHeight(100f).toInt(),
                    paramsUtil.noMargin, paramsUtil.noMargin,
                    rules)
            itemView.addView(countView)

            // A thin divider sits at the bottom of the row, inset from the left by marginLeft. Its
            // height comes from proportion with the scaled row height, 1 and 169.
            val boldLineView = View(context)
            rules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
            paramsUtil.applyRelativeLayoutRules(boldLineView,
                    paramsUtil.matchParent, paramsUtil.proportion(itemHeight.toFloat(), 1f, 169f).toInt(),
                    marginLeft, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin,
                    rules)
            itemView.addView(boldLineView)
            boldLineView.setBackgroundColor(ColorPalette.getColorPaleYellow())

        }
    }

    /**
     * Each callback receives the tapped view, the position captured when the row was bound, and
     * that row's record.
     */
    interface OnItemClickListener{
        fun onItemClick(view: View, position: Int, course: CourseList.DataBean)

        fun onItemLongClick(view: View, position: Int, course: CourseList.DataBean)

        fun onCountClick(view: View, position: Int, course: CourseList.DataBean)
    }


}
