/*
 * Shows a list of classrooms as fixed-height rows built entirely in code. Each row has a name, a
 * slash-joined list of education categories, a capacity line and a timetable button on the right.
 * setData hands in the backing list, and addData and removeItem change that list in place; every
 * such change redraws through notifyDataSetChanged. Row clicks, long clicks and button taps go to
 * the listener set through setListener, along with the bound position and bean. A row looks
 * selected when its bean has IsEnable equal to 1 or when its position matches the one set through
 * setSelectedPosition, which redraws the old and new rows so the position-based highlight moves
 * between them.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.ClassRoomListModel
import com.zalrabex.billing.utils.CommonUtils

class OSClassRoomAdp(val context: Context) : RecyclerView.Adapter<OSClassRoomAdp.VHClassroom>() {

    /**
     * Holds the caller's list by reference and is null until setData is called; while null,
     * getItemCount returns 0 and addData does nothing.
     */
    private var dataList: MutableList<ClassRoomListModel.DataBean>? = null

    /**
     * Position picked through setSelectedPosition, or -1 when none is picked; onBindViewHolder
     * reads it to mark a row selected.
     */
    private var selectedPosition = -1
    /**
     * Last valid position given to setSelectedPosition. Unlike selectedPosition, an out-of-range
     * call does not reset it to -1, so that row can still be redrawn to clear its highlight.
     */
    private var lastSelectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHClassroom {
        // Every row has the same view type, and the whole row layout is built in the VHClassroom
        // initializer rather than inflated.
        return VHClassroom(BaseRelativeLayout(context))
    }

    override fun onBindViewHolder(holder: VHClassroom, position: Int) {
        // The guard passes only when a list is set and non-empty, so the !! below cannot meet null
        // here.
        if (itemCount > 0) {
            val bean = dataList!![position]
            val name = bean.name
            holder.nameText.text = name
            var subject = ""
            val educationCategoryList = bean.education_category
            // Categories are joined with '/': for ["Math", "Art", "Music"] the loop yields
            // "Math/Art/Music", and a null or empty list leaves the text empty.
            if (!educationCategoryList.isNullOrEmpty()) {
                val size = educationCategoryList.size
                if (size > 0) {
                    for (index in 0 until size) {
                        if (index == 0) {
                            subject = educationCategoryList[0]
                        } else {
                            subject += "/${educationCategoryList[index]}"
                        }
                    }
                }
            }
            holder.categoryText.text = subject
            // The capacity line is the two string resources followed directly by max_number, with
            // no spacing added between them.
            val number = context.getString(R.string.os_crm_person_tag) + context.getString(R.string.base_colon) + bean.max_number
            holder.countText.text = number
            // IsEnable == 1 wins over the selection check, so such rows stay highlighted whatever
            // setSelectedPosition chose. The explicit false branch matters because a recycled view
            // may still carry isSelected from the row it showed before.
            if (bean.IsEnable == 1) {
                holder.itemView.isSelected = true
            } else if (selectedPosition == position) {
                holder.itemView.isSelected = true
            } else {
                holder.itemView.isSelected = false
            }

            // A click is dropped whenever CommonUtils.isFastClickA(500) returns true; otherwise
            // the listener, if one is set, gets the position and bean captured at bind time.
            holder.itemView.setOnClickListener { v ->
                if (CommonUtils.isFastClickA(500)) return@setOnClickListener
                listener?.onItemClick(v, position, bean)
            }
            // Returning true marks the long press as handled, so Android does not also fire the
            // click listener for it; no fast-click check applies here.
            holder.itemView.setOnLongClickListener { v ->
                listener?.onItemLongClick(v, position, bean)
                true
            }
            holder.timetableButton.setOnClickListener { v ->
                if (CommonUtils.isFastClickA(500)) return@setOnClickListener
                listener?.onButtonClick(v, position, bean)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (dataList == null) 0 else dataList!!.size
    }

    /**
     * Stores the list reference without copying it and redraws every row; passing null empties the
     * view.
     */
    fun setData(dataList: MutableList<ClassRoomListModel.DataBean>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    /**
     * Appends to the list already held, which is the same object the caller passed to setData. It
     * does nothing before setData or when given a null or empty list.
     */
    fun addData(list: MutableList<ClassRoomListModel.DataBean>?) {
        if (this.dataList == null || list.isNullOrEmpty())
            return
        this.dataList!!.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Builds the row in code as a RelativeLayout whose height comes from params.scaleHeight(196f).
     * The timetable button is aligned to the parent's right and centred vertically, three text
     * views sit to its left, and a divider lies at the bottom.
     */
    inner class VHClassroom constructor(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        val nameText: AppCompatTextView
        val categoryText: AppCompatTextView
        val countText: AppCompatTextView
        val timetableButton: AppCompatTextView

        init {
            val params = ParamsUtil.getInstance()
            val viewUtil = CreateViewUtil.getInstance()
            // A single rule map is shared by all children, so earlier rules carry over to later views
            val rules = HashMap<Int, Int>()
            // RelativeLayout rules refer to view ids, so each view takes one from its hashCode,
            // and the row itself takes one too.
            val tag = itemV.hashCode()
            val height = params.scaleHeight(196f).toInt()
            itemV.id = tag
            params.applyDefaultLayoutParams(params.typePlain, itemV, params.matchParent, height, params.undefinedValue, params.undefinedValue)
            //绑定系统定义了选中的状态值，不能随便改
            val selectedDrawable = CommonUtils.createCustomStateDrawable(android.R.attr.state_selected, Color.WHITE,
                    0x1A000000, 0f)
            // The drawable switches between two colours on state_selected, which is the state
            // onBindViewHolder toggles through itemView.isSelected.
            itemV.background = selectedDrawable

            timetableButton = viewUtil.createSingleLineText(context, ThemeColors.colorSlateLight,
                    params.scaleHeight(28f), null)
            timetableButton.id = timetableButton.hashCode()
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            params.setRelativeRules(timetableButton, params.getHeightPx(180f),
                    params.getHeightPx(60f), params.undefinedValue, params.undefinedValue,
                    params.getWidthPx(30f), params.undefinedValue, rules)
            timetableButton.gravity = Gravity.CENTER
            // The text colour and the background both take pressed-state lists, so the button
            // switches to colorSlate while it is held.
            timetableButton.setTextColor(
                    CommonUtils.createPressedColorList(ThemeColors.colorSlateLight, ThemeColors.colorSlate))
            val timetableBg = CommonUtils.createPressedDrawableWithStroke(Color.WHITE, ThemeColors.colorMask,
                    params.scaleHeight(30f), params.getHeightPx(2f), ThemeColors.colorSlateLight,
                    ThemeColors.colorSlate)
            timetableButton.background = timetableBg
            timetableButton.text = context.getString(R.string.os_crm_timetable)
            itemV.addView(timetableButton)
            nameText = viewUtil.createSingleLineText(context, ThemeColors.colorBlue,
                    params.scaleHeight(34f), TextUtils.TruncateAt.END)
            nameText.id = nameText.hashCode()
            // LEFT_OF makes the matchParent width end at the button's left edge, so the name never
            // runs under the button.
            rules[RelativeLayout.LEFT_OF] = timetableButton.id
            // The three text views get the same arguments except the fourth (getHeightPx of 30, 90
            // and 138), which is what sets them apart within the row.
            params.setRelativeRules(nameText, params.matchParent, params.wrapContent,
                    params.getWidthPx(30f), params.getHeightPx(30f), params.getWidthPx(5f),
                    params.getHeightPx(30f), rules)
            itemV.addView(nameText)
            categoryText = viewUtil.createSingleLineText(context, ThemeColors.colorBlue,
                    params.scaleHeight(28f), TextUtils.TruncateAt.END)
            categoryText.id = categoryText.hashCode()
            // Setting LEFT_OF again stores the same id that is already in the shared map, so it
            // changes nothing.
            rules[RelativeLayout.LEFT_OF] = timetableButton.id
            params.setRelativeRules(categoryText, params.matchParent, params.wrapContent,
                    params.getWidthPx(30f), params.getHeightPx(90f), params.getWidthPx(5f),
                    params.getHeightPx(30f), rules)
            itemV.addView(categoryText)
            countText = viewUtil.createSingleLineText(context, ThemeColors.colorTextGray,
                    params.scaleHeight(24f), TextUtils.TruncateAt.END)
            countText.id = countText.hashCode()
            rules[RelativeLayout.LEFT_OF] = timetableButton.id
            params.setRelativeRules(countText, params.matchParent, params.wrapContent,
                    params.getWidthPx(30f), params.getHeightPx(138f), params.getWidthPx(5f),
                    params.getHeightPx(30f), rules)
            itemV.addView(countText)
            countText.visibility = View.VISIBLE
            val divider = View(context)
            divider.setBackgroundColor(ThemeColors.colorCream)
            // ALIGN_PARENT_BOTTOM is added to the shared map last, so the divider is the only view
            // that receives it.
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            params.setRelativeRules(divider, params.matchParent, params.getHeightPx(1f),
                    params.getWidthPx(30f), params.undefinedValue, params.undefinedValue,
                    params.undefinedValue, rules)
            itemV.addView(divider)
        }
    }

    private var listener: OnClassRoomActionListener? = null

    fun setListener(listener: OnClassRoomActionListener?) {
        this.listener = listener
    }

    /**
     * Ignores out-of-range positions and a null or empty list; otherwise it removes the bean from
     * the caller's list and redraws all rows.
     */
    fun removeItem(position: Int) {
        if (dataList == null || dataList!!.isEmpty() || position < 0 || position >= dataList!!.size)
            return
        dataList!!.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Each callback receives the view, the position bound into the row and that row's bean; with
     * no listener set, events are ignored.
     */
    interface OnClassRoomActionListener {
        fun onItemClick(v: View, position: Int, itemData: ClassRoomListModel.DataBean)
        fun onItemLongClick(v: View, position: Int, itemData: ClassRoomListModel.DataBean)
        fun onButtonClick(v: View, position: Int, itemData: ClassRoomListModel.DataBean)
    }

    /**
     * With three rows and no earlier choice, setSelectedPosition(2) sets both fields to 2 and
     * redraws row 2 highlighted. A later setSelectedPosition(7) resets selectedPosition to -1
     * while lastSelectedPosition stays 2, so row 2 is redrawn without its highlight. A null or
     * empty list returns before any state changes.
     */
    fun setSelectedPosition(position: Int) {
        if (dataList == null || dataList!!.isEmpty())
            return
        if (position < 0 || position >= dataList!!.size) {
            selectedPosition = -1
        } else {
            // The row selected until now is redrawn too, so it loses its selected look.
            if (selectedPosition != -1) notifyItemRangeChanged(selectedPosition, 1)
            selectedPosition = position
            lastSelectedPosition = position
        }
        // The last valid choice is redrawn as well; nothing is until one has been made.
        if (lastSelectedPosition != -1)
            notifyItemRangeChanged(lastSelectedPosition, 1)
    }

}
